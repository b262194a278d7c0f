/*
 * Callbacks that FamilyPresenterTwo uses to hand a fragment either the family home categories or a
 * failure message.
 */
package com.belretra.xfdd.module.navigation.family.two;

import com.hannesdorfmann.mosby3.mvp.MvpView;
import com.belretra.xfdd.module.navigation.point.bean.PointFragmentResult;

import java.util.List;

public interface FamilyViewTwo extends MvpView {
    void getFamilyHomeSucceed(List<PointFragmentResult> classifyCourseDigestList);
    void getFamilyHomeFailed(String msg);
}
