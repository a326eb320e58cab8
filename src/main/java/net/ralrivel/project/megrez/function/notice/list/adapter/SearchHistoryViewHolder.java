/*
 * Holds the container and text views of one search-history row, found by id once when the holder
 * is built.
 */
package net.ralrivel.project.megrez.function.notice.list.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import net.ralrivel.project.cjjsdx.R;

class SearchHistoryViewHolder extends RecyclerView.ViewHolder {

    final SearchHistoryAdapter adapter;

    public SearchHistoryViewHolder(SearchHistoryAdapter adapter, View itemView) {
        super(itemView);
        this.adapter = adapter;
        // Both casts assume the inflated layout has these view types under these ids.
        container = (LinearLayout) itemView.findViewById(R.id.notice_search_history_list_item_linearlayout);
        textView = (TextView) itemView.findViewById(R.id.notice_search_history_list_item_txt);
    }

    LinearLayout container;
    TextView textView;
}
