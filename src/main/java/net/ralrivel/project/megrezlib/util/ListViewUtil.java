/*
 * Measures each row the adapter makes, adds the dividers between rows, and writes the sum as the
 * ListView's layout height, so a list inside a scrolling parent shows all its rows.
 */
package net.ralrivel.project.megrezlib.util;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;

/** Sizes a ListView inside a scrolling parent to the height of all its rows. */
public class ListViewUtil {

    private ListViewUtil() {
    }

    public static void setListViewHeightBasedOnChildren(ListView listView) {
        ListAdapter adapter = listView.getAdapter();
        if (adapter == null) {
            return;
        }
        int height = 0;
        // Once the list has a width, rows are measured up to that width so wrapping text gets its
        // real height. Before layout the width is 0, so the width is left unspecified.
        int widthSpec = View.MeasureSpec.makeMeasureSpec(listView.getWidth(),
                listView.getWidth() > 0 ? View.MeasureSpec.AT_MOST : View.MeasureSpec.UNSPECIFIED);
        for (int i = 0; i < adapter.getCount(); i++) {
            // A null convertView makes the adapter build a new row for every position.
            View item = adapter.getView(i, null, listView);
            item.measure(widthSpec, View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            height += item.getMeasuredHeight();
        }
        ViewGroup.LayoutParams params = listView.getLayoutParams();
        // Dividers sit only between rows: 4 rows with 2px dividers add 6px. An empty adapter adds
        // 0 because of the max.
        height += listView.getDividerHeight() * Math.max(0, adapter.getCount() - 1);
        if (params == null) {
            // A list without layout params gets new ones that fill the parent's width.
            params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height);
        } else {
            params.height = height;
        }
        listView.setLayoutParams(params);
    }

    public static void setListViewHeight(ListView listView) {
        setListViewHeightBasedOnChildren(listView);
    }
}
