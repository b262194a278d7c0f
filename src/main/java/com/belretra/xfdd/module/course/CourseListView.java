/*
 * Callback interface a view implements to receive one page of course digests, or notice of a
 * failure.
 */
package com.belretra.xfdd.module.course;

import com.hannesdorfmann.mosby3.mvp.MvpView;
import com.belretra.xfdd.data.model.CourseDigest;

import java.util.List;

public interface CourseListView extends MvpView {
    void getCourseListSucceed(List<CourseDigest> list, int page);

    void getCourseListFailed();
}
