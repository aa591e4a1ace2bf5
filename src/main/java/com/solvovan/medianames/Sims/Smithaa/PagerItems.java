/*
 * Base for a list of pager items of type T that also keeps the Context passed to its constructor,
 * which getContext returns.
 */
package com.solvovan.medianames.Sims.Smithaa;

import android.content.Context;

import java.util.ArrayList;

public abstract class PagerItems<T extends PagerItem> extends ArrayList<T> {

    private final Context context;

    protected PagerItems(final Context context) {
        this.context = context;
    }

    public Context getContext() {
        return this.context;
    }

}
