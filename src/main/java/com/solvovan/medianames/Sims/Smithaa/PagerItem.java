package com.solvovan.medianames.Sims.Smithaa;

/**
 * A page item with a title and a relative width.
 */
public class PagerItem {

    private final CharSequence title;
    private final float width;

    protected PagerItem(final CharSequence title, final float width) {
        this.title = title;
        this.width = width;
    }

}
