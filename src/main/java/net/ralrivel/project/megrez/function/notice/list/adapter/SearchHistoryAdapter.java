/*
 * Lists search-history strings in a RecyclerView, one text row each. A tap on a row's container
 * passes the tapped position, not the string, to the listener.
 */
package net.ralrivel.project.megrez.function.notice.list.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

import net.ralrivel.project.cjjsdx.R;

/**
 * Uses the raw Adapter type, so onBindViewHolder casts each holder to SearchHistoryViewHolder.
 */
public class SearchHistoryAdapter extends RecyclerView.Adapter implements View.OnClickListener {
    private Context context;
    private List<String> items;
    private SearchHistoryListener listener;

    public SearchHistoryAdapter(Context context, List<String> items,
                                SearchHistoryListener listener) {
        this.context = context;
        this.items = items;
        this.listener = listener;
    }

    /**
     * Inflates one history row and hands this adapter to the holder.
     */
    public SearchHistoryViewHolder createHolder(ViewGroup parent, int viewType) {
        SearchHistoryViewHolder holder = new SearchHistoryViewHolder(this,
                LayoutInflater.from(context)
                        .inflate(R.layout.notice_search_history_list_item, parent, false));
        return holder;
    }

    public void bindHolder(SearchHistoryViewHolder holder, int position) {
        holder.container.setOnClickListener(this);
        // onClick reads this tag back as the position.
        holder.container.setTag(position);
        holder.textView.setText(this.items.get(position));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * The id equals the position, so it does not stay with a given entry if the list shifts.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindHolder((SearchHistoryViewHolder) holder, position);
    }

    @Override
    public void onClick(View v) {
        int position = (int) v.getTag();
        // Only the row container's id is handled; the listener may be null and is then skipped.
        if (v.getId() == R.id.notice_search_history_list_item_linearlayout) {
            if (listener != null) {
                listener.onItemClick(position);
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }
}
