/*
 * Callbacks CourseTypesPresenter invokes on the main thread with the category list or an error
 * message.
 */
package com.belretra.xfdd.module.course;

import com.belretra.xfdd.base.BaseView;
import com.belretra.xfdd.data.model.Navigation;

import java.util.ArrayList;

public interface CourseTypesView extends BaseView {
    void getCourseClassifySucceed(ArrayList<Navigation> list);

    void getCourseClassifyFailed(String message);
}
