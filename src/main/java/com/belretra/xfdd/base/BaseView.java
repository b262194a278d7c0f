/*
 * Adds nothing to Mosby's MvpView; a common app type for views.
 */
package com.belretra.xfdd.base;

import com.hannesdorfmann.mosby3.mvp.MvpView;

public interface BaseView extends MvpView {
}
