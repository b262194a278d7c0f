/*
 * One course entry of a list page or ranking, filled from JSON by field name: id, title, summary
 * and square thumbnail URL.
 */
package com.belretra.xfdd.data.model;

/**
 * One course row of a course list.
 */
public class CourseDigest {
    private int pgId;
    private String pgTitle;
    private String pgSummary;
    private String pgThumbSquare;

    public int getPgId() {
        return pgId;
    }

    public String getPgTitle() {
        return pgTitle;
    }

    public String getPgSummary() {
        return pgSummary;
    }

    public String getPgThumbSquare() {
        return pgThumbSquare;
    }
}
