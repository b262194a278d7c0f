/*
 * Result body of course/top and course/list; the courses sit under the JSON key products.
 */
package com.belretra.xfdd.data.model;

import java.util.List;

/**
 * One page of courses.
 */
public class CourseDigestResultPage {
    private List<CourseDigest> products;

    public List<CourseDigest> getProducts() {
        return products;
    }
}
