/*
 * Stand-in for the Umeng share SDK's SHARE_MEDIA (a share service, not rebuilt): the platforms
 * named in a share.
 */
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
    WEIXIN, WEIXIN_CIRCLE
}
