/*
 * Maps a caller-owned list of PlayHistoryEntity to rows. The list is kept by reference, so
 * getCount and getView always read its current contents. Item clicks go to whatever listener is
 * installed through setItemClickListener on the ListView given at construction.
 */
package net.ralrivel.project.megrez.function.educational.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import java.util.List;

import net.ralrivel.project.cjjsdx.R;
import net.ralrivel.project.megrez.entity.PlayHistoryEntity;

/**
 * The play history rows: video name, course name, where it was left and when it was played. The
 * item click listener is set on the list the rows are shown in.
 */
public class PlayHistoryAdapter extends BaseAdapter {
    private final Context context;
    private final List<PlayHistoryEntity> histories;
    private final ListView listView;

    public PlayHistoryAdapter(Context context, List<PlayHistoryEntity> histories, ListView listView) {
        this.context = context;
        this.histories = histories;
        this.listView = listView;
    }

    /**
     * Installs the listener on the ListView passed to the constructor instead of on individual
     * rows.
     */
    public void setItemClickListener(AdapterView.OnItemClickListener listener) {
        listView.setOnItemClickListener(listener);
    }

    @Override
    public int getCount() {
        return histories.size();
    }

    @Override
    public Object getItem(int position) {
        return histories.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are just positions, so an id changes when the list is reordered.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // A row is inflated only when no recycled view is offered; a recycled row keeps its
            // views, and every text is set again below.
            convertView = LayoutInflater.from(context).inflate(R.layout.play_history_item, parent, false);
        }
        PlayHistoryEntity history = histories.get(position);
        // Position is in milliseconds and integer division drops the remainder. For example,
        // 125900 ms gives 125 s, which is shown as 2 minutes and 5 seconds through the
        // play_history_position format.
        long seconds = history.getHistoryPosition() / 1000;
        ((TextView) convertView.findViewById(R.id.play_history_name_txt)).setText(history.getName());
        ((TextView) convertView.findViewById(R.id.play_history_course_txt)).setText(history.getCourseVersionName());
        ((TextView) convertView.findViewById(R.id.play_history_position_txt)).setText(
                String.format(context.getString(R.string.play_history_position), seconds / 60, seconds % 60));
        ((TextView) convertView.findViewById(R.id.play_history_date_txt)).setText(history.getModifyTime());
        return convertView;
    }
}
