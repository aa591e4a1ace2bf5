/*
 * Pairs a page title and relative width with a layout resource, built through the static
 * factories, and inflates that layout on demand with initiate, leaving attachment to the caller.
 */
package com.solvovan.medianames.Sims.Smithaa;

import android.support.annotation.LayoutRes;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class ViewPagerItem extends PagerItem {

    /**
     * Layout resource inflated by initiate; it is fixed at construction.
     */
    private final int resource;

    protected ViewPagerItem(final CharSequence title, final float width,
                            @LayoutRes final int resource) {
        super(title, width);
        this.resource = resource;
    }

    public static ViewPagerItem of(final CharSequence title,
                                   @LayoutRes final int resource) {
        // Width defaults to 1.
        return of(title, 1, resource);
    }

    /**
     * Both factories end here, so this is the single place a ViewPagerItem is created from outside
     * subclasses.
     */
    public static ViewPagerItem of(final CharSequence title, final float width,
                                   @LayoutRes final int resource) {
        return new ViewPagerItem(title, width, resource);
    }

    public View initiate(final LayoutInflater inflater,
                         final ViewGroup container) {
        // attachToRoot is false, so the view takes the container's layout params but the caller
        // must add it.
        return inflater.inflate(this.resource, container, false);
    }

}
