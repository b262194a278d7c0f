/*
 * Result body of navigation and course/classify; the entries sit under the JSON key navigation.
 */
package com.belretra.xfdd.data.model;

import java.util.ArrayList;

public class NavigationResult {
    private ArrayList<Navigation> navigation;

    public ArrayList<Navigation> getNavigation() {
        return navigation;
    }
}
