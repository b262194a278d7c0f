/*
 * Course detail as parsed from the course/detail response: title, summary, large thumbnail and the
 * list of videos. The video entries are Parcelable so CourseDetailActivity can hand the list to
 * VideoListFragment through fragment arguments.
 */
package com.belretra.xfdd.data.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

/**
 * A course with its videos.
 */
public class CourseDetail {
    private String pgTitle;
    private String pgSummary;
    private String pgThumbBig;
    /**
     * An ArrayList rather than a List because Bundle.putParcelableArrayList takes an ArrayList.
     */
    private ArrayList<VideoBean> videos;

    public String getPgTitle() {
        return pgTitle;
    }

    public String getPgSummary() {
        return pgSummary;
    }

    public String getPgThumbBig() {
        return pgThumbBig;
    }

    public ArrayList<VideoBean> getVideos() {
        return videos;
    }

    /**
     * One video of the course. pvIsPay 1 marks a free video.
     */
    public static class VideoBean implements Parcelable {
        private int pvId;
        private String pvTitle;
        private int pvIsPay;
        private String videoId;

        /**
         * Reads the fields in exactly the order writeToParcel writes them (int, string, int,
         * string); changing one side without the other scrambles the fields.
         */
        protected VideoBean(Parcel in) {
            pvId = in.readInt();
            pvTitle = in.readString();
            pvIsPay = in.readInt();
            videoId = in.readString();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(pvId);
            dest.writeString(pvTitle);
            dest.writeInt(pvIsPay);
            dest.writeString(videoId);
        }

        @Override
        public int describeContents() {
            // No file descriptors inside, so no content flags.
            return 0;
        }

        /**
         * Parcelable requires this public static CREATOR field to rebuild entries from a parcel.
         */
        public static final Creator<VideoBean> CREATOR = new Creator<VideoBean>() {
            @Override
            public VideoBean createFromParcel(Parcel in) {
                return new VideoBean(in);
            }

            @Override
            public VideoBean[] newArray(int size) {
                return new VideoBean[size];
            }
        };

        public int getPvId() {
            return pvId;
        }

        public String getPvTitle() {
            return pvTitle;
        }

        public int getPvIsPay() {
            return pvIsPay;
        }

        public String getVideoId() {
            return videoId;
        }
    }
}
