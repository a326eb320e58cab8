package net.ralrivel.project.megrez.adapter;

import android.widget.TextView;

/** The views of one breadcrumb row of {@link NavigationPagesAdapter}. */
class ViewHolder {
    TextView title;
}
