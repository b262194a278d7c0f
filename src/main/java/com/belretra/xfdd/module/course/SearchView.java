/*
 * Callbacks SearchPresenter invokes with one page of results and its number, or with an error
 * message.
 */
package com.belretra.xfdd.module.course;

import com.belretra.xfdd.base.BaseView;
import com.belretra.xfdd.data.model.CourseDigest;

import java.util.List;

public interface SearchView extends BaseView {

    void searchCourseListSucceed(List<CourseDigest> list, int page);

    void searchCourseListFailed(String message);
}
