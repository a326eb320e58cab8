/*
 * Fills a ListView with one text row per thesis entity, showing a volunteer label, a colon and the
 * entity's name. Rows are recycled through the convertView tag, which holds the text view found
 * when the row was inflated. The label comes from VolunteerEnum: an entity with id "0" gets the
 * Other label, and any other entity gets the label parsed from its position plus one.
 */
package net.ralrivel.project.megrez.function.thesis.adapter;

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
import net.ralrivel.project.megrez.dictionary.VolunteerEnum;
import net.ralrivel.project.megrez.entity.ThesisEntity;
import net.ralrivel.project.megrezlib.util.StringUtils2;

public class ThesisVolunteerListAdapter extends BaseAdapter implements View.OnClickListener {

    private Context context;
    private List<ThesisEntity> thesisList;
    private AdapterView.OnItemClickListener itemClickListener;

    private ListView listView;

    public ThesisVolunteerListAdapter(Context context,
                                      List<ThesisEntity> thesisList, ListView listView) {
        this.context = context;
        this.thesisList = thesisList;
        this.listView = listView;
    }

    @Override
    public int getCount() {
        // The list must be non-null, and its size is the row count.
        return thesisList.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ThesisEntity entity = thesisList.get(position);
        VolunteerListItemHolder viewHolder = null;

        // A recycled view without a holder tag is treated the same as having no view, and a new
        // row is inflated.
        if (convertView == null || (VolunteerListItemHolder) convertView.getTag() == null) {
            viewHolder = new VolunteerListItemHolder();
            LayoutInflater layoutInflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = layoutInflater.inflate(R.layout.volunteer_list_item,
                    null);
            viewHolder.textView = (TextView) convertView
                    .findViewById(R.id.thesis_volunteer_txt);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (VolunteerListItemHolder) convertView.getTag();
        }

        // An entity with id "0" is labelled Other whatever its position. For example, at position
        // 1 it still shows the Other label followed by its name.
        if (entity.getId().equals("0")) {
            viewHolder.textView.setText(VolunteerEnum
                    .parse(VolunteerEnum.Other.getValue()).getLabel()
                    + ":" + entity.getName());
        } else {
            if (!StringUtils2.isEmpty(entity.getName())) {
                // Labels follow row order: position 0 parses value 1, position 1 parses value 2,
                // and so on.
                viewHolder.textView.setText(VolunteerEnum.parse(position + 1).getLabel()
                        + ":" + entity.getName());
            } else {
                // The text is cleared because a recycled row may still show an earlier entity's
                // label.
                viewHolder.textView.setText("");
            }
        }

        return convertView;
    }

    @Override
    public void onClick(View v) {
        int position = (int) v.getTag();
        if (itemClickListener != null) {
            itemClickListener.onItemClick(null, v, position, 0);
        }
    }
}
