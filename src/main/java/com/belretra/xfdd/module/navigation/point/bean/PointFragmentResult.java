/*
 * Pairs one classify Navigation with its course cards; getHome delivers a list of these, one per
 * home group.
 */
package com.belretra.xfdd.module.navigation.point.bean;

import com.belretra.xfdd.data.model.Navigation;

import java.util.List;

/**
 * A course group: its classify and its courses.
 */
public class PointFragmentResult {
    private Navigation classify;
    private List<PointFragmentCourse> course;

    public Navigation getClassify() {
        return classify;
    }

    public List<PointFragmentCourse> getCourse() {
        return course;
    }
}
