/*
 * Callbacks a top course screen implements to receive either the fetched course digests or a
 * failure description.
 */
package com.belretra.xfdd.module.course;

import com.hannesdorfmann.mosby3.mvp.MvpView;
import com.belretra.xfdd.data.model.CourseDigest;

import java.util.List;

public interface TopCourseListView extends MvpView {
    void getTopCourseSucceed(List<CourseDigest> data);
    void getTopCourseFailed(String desc);
}
