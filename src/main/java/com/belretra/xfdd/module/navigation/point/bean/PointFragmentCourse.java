/*
 * One course card inside a PointFragmentResult; its fields are private with getters only, so its
 * values come from the response it was read from.
 */
package com.belretra.xfdd.module.navigation.point.bean;

/**
 * A course card of a home group; pgIsPay 1 免费, 2 VIP免费.
 */
public class PointFragmentCourse {
    private int pgId;
    private String pgTitle;
    private String pgSummary;
    private String pgThumbBig;
    private String pgThumbSquare;
    /**
     * pgClickCount is a long, so counts past the int range still fit.
     */
    private long pgClickCount;
    private int pgIsPay;
    private String teacherName;

    public int getPgId() {
        return pgId;
    }

    public String getPgTitle() {
        return pgTitle;
    }

    public String getPgSummary() {
        return pgSummary;
    }

    public String getPgThumbBig() {
        return pgThumbBig;
    }

    public String getPgThumbSquare() {
        return pgThumbSquare;
    }

    public long getPgClickCount() {
        return pgClickCount;
    }

    public int getPgIsPay() {
        return pgIsPay;
    }

    public String getTeacherName() {
        return teacherName;
    }
}
