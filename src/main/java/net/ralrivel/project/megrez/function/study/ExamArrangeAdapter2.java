/*
 * List adapter that shows the name of each exam arrangement held by the fragment. It reuses row
 * views through a holder stored in each view's tag.
 */
package net.ralrivel.project.megrez.function.study;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import net.ralrivel.project.cjjsdx.R;
import net.ralrivel.project.megrez.entity.OtsArrangementEntity;

/**
 * ExamArrangeFragment 内 ListView 的 Adapter
 */
class ExamArrangeAdapter2 extends BaseAdapter {
    /**
     * The list is read from the fragment on every call rather than copied, so the adapter always
     * shows the fragment's current arrangements.
     */
    final ExamArrangeFragment fragment;
    private Context context;

    public ExamArrangeAdapter2(ExamArrangeFragment examArrangeFragment, Context context) {
        fragment = examArrangeFragment;
        this.context = context;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the list shows no rows.
        return fragment.arrangements == null ? 0 : fragment.arrangements.size();
    }

    @Override
    public Object getItem(int position) {
        return fragment.arrangements.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Item ids are just positions, so an id does not stay with an arrangement when the list
        // changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        OtsArrangementEntity entity = (OtsArrangementEntity) fragment.arrangements.get(position);
        ExamArrangeHolder holder;
        // A recycled view without a holder tag is handled like a missing view and replaced by a
        // fresh inflation.
        if (convertView == null || (ExamArrangeHolder) convertView.getTag() == null) {
            holder = new ExamArrangeHolder(this);
            LayoutInflater inflater = LayoutInflater.from(context);
            // With no parent passed to inflate, the layout_ attributes on the row's root view are
            // not applied.
            convertView = inflater.inflate(R.layout.exam_arrange_list_item, null);
            holder.nameView = (TextView) convertView.findViewById(R.id.tv_name);
            convertView.setTag(holder);
        } else {
            holder = (ExamArrangeHolder) convertView.getTag();
        }

        holder.nameView.setText(entity.getName());
        return convertView;
    }
}
