/*
 * Stand-in for the Aliyun player's PlayParameter (the player is a renderer, not rebuilt here): the
 * video that plays, by course video id and player video id.
 */
package com.aliyun.vodplayerview.constants;

public class PlayParameter {
    public static int PLAY_PARAM_PVID = -1;
    public static String PLAY_PARAM_VID = "";
}
