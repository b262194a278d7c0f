package com.belretra.xfdd.module.navigation.point;

/**
 * A download offer of the home tab; PointView receives it, nothing asks for it yet.
 */
public class Downloads {
}
