package net.ralrivel.project.megrezlib.widget;

import android.widget.BaseAdapter;

/** The breadcrumb titles of a {@link NavigationPagesView}, one for each page. */
public abstract class NavigationPagesViewAdapter extends BaseAdapter {

    /** Drops the titles after position (the view has gone back to that page). */
    public abstract void truncateAfter(int position);
}
