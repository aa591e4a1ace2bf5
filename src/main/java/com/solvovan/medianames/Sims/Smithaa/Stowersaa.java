package com.solvovan.medianames.Sims.Smithaa;

/**
 * A page item with a title and a relative width.
 */
public class Stowersaa {

    private final CharSequence title;
    private final float width;

    protected Stowersaa(final CharSequence title, final float width) {
        this.title = title;
        this.width = width;
    }

}
