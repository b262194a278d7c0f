package com.belretra.xfdd.data.model;

/**
 * A navigation entry or a course classify. navigationStyle picks the thumbnail of its course cards.
 */
public class Navigation {
    private int navigationId;
    private String navigationName;
    private int navigationType;
    private int navigationStyle;
    private String navigationMobileIcon;

    public int getNavigationId() {
        return navigationId;
    }

    public String getNavigationName() {
        return navigationName;
    }

    public int getNavigationType() {
        return navigationType;
    }

    public int getNavigationStyle() {
        return navigationStyle;
    }

    public String getNavigationMobileIcon() {
        return navigationMobileIcon;
    }
}
