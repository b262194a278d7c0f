/*
 * Callbacks for a course detail load: the loaded detail, or a failure message.
 */
package com.belretra.xfdd.module.course;

import com.belretra.xfdd.base.BaseView;
import com.belretra.xfdd.data.model.CourseDetail;

public interface CourseDetailView extends BaseView {
    void getCourseDetailSucceed(CourseDetail courseDetail);

    void getCourseDetailFailed(String message);
}
