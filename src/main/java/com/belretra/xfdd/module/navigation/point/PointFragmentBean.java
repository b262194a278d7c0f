/*
 * Wraps one Downloads value and gives the wrapper value semantics: equals, hashCode and toString
 * each depend only on that field, read through getDownloads, so two instances holding equal
 * Downloads compare equal and hash alike.
 */
package com.belretra.xfdd.module.navigation.point;

public class PointFragmentBean {
    private Downloads downloads;

    public void setDownloads(Downloads downloads) {
        this.downloads = downloads;
    }

    @Override
    public String toString() {
        return "PointFragmentBean(downloads=" + getDownloads() + ")";
    }

    public Downloads getDownloads() {
        return this.downloads;
    }

    protected boolean canEqual(final Object other) {
        return other instanceof PointFragmentBean;
    }

    @Override
    public boolean equals(final Object o) {
        if (o == this) return true;
        if (!(o instanceof PointFragmentBean)) return false;
        final PointFragmentBean other = (PointFragmentBean) o;
        // Asking the other object's canEqual lets a subclass that narrows canEqual refuse the
        // match, which keeps equals symmetric.
        if (!other.canEqual(this)) return false;
        final Object thisDownloads = this.getDownloads();
        final Object otherDownloads = other.getDownloads();
        if (thisDownloads == null ? otherDownloads != null : !thisDownloads.equals(otherDownloads)) return false;
        return true;
    }

    @Override
    public int hashCode() {
        final int PRIME = 59;
        int result = 1;
        final Object downloads = this.getDownloads();
        // A null field contributes 43, so a bean without downloads hashes to 1 * 59 + 43 = 102.
        result = result * PRIME + (downloads == null ? 43 : downloads.hashCode());
        return result;
    }
}
