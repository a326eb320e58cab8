/*
 * Outer list of the exam subscription screen: one row per exam date, each holding a nested
 * ListView. Each nested list gets a new ExamBoutAdapter with that date's bouts, the subscription
 * state, and this row's position and the total group count, so the bout rows can tell whether they
 * sit in the last date. Adapters nest three deep in this way: date, then bout, then course
 * arrangement.
 */
package net.ralrivel.project.megrez.function.exam.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import java.util.List;

import net.ralrivel.project.cjjsdx.R;
import net.ralrivel.project.megrez.entity.BoutListEntity;
import net.ralrivel.project.megrez.entity.DataListEntity;

/**
 * 功能描述：我的考试安排日期列表界面适配器
 */

public class ExamSubscribeGroupAdapter extends BaseAdapter {
    private List<DataListEntity> groups;//排课日期list
    private Context context;//上下文
    private String subscribeState;//预约状态

    /**
     * @param context        上下文
     * @param groups         排课日期list
     * @param subscribeState 传递的预约状态
     */
    public ExamSubscribeGroupAdapter(Context context, List<DataListEntity> groups, String subscribeState) {
        this.context = context;
        this.groups = groups;
        this.subscribeState = subscribeState;
    }

    @Override
    public int getCount() {
        return groups == null ? 0 : groups.size();
    }

    @Override
    public Object getItem(int position) {
        return groups.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * 根据索引获就某一个item对象
     *
     * @param position    排课日期list索引
     * @param convertView 给当前View赋值
     * @param parent      父view
     * @return 返回当前View
     */
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        SubscribeGroupHolder groupHolder;

        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.exam_subscribe_group_item, parent, false);
            groupHolder = new SubscribeGroupHolder(this);
            groupHolder.examDateText = (TextView) convertView.findViewById(R.id.exam_date);
            groupHolder.boutListView = (ListView) convertView.findViewById(R.id.exam_subscribe_group_listview);
            groupHolder.upLine = convertView.findViewById(R.id.textview_up_line);
            convertView.setTag(groupHolder);
        } else {
            groupHolder = (SubscribeGroupHolder) convertView.getTag();
        }
        // Only state "3" changes the date background; other states leave the layout's background,
        // or whatever a recycled row already had.
        if ("3".equals(subscribeState)) {
            groupHolder.examDateText.setBackgroundResource(R.color.common_text_color_eee);
        }
        // Only the first date row shows the upper line, so the visual line starts at the top of
        // the list.
        if (position == 0) {
            groupHolder.upLine.setVisibility(View.VISIBLE);
        } else {
            groupHolder.upLine.setVisibility(View.GONE);
        }
        groupHolder.examDateText.setText(groups.get(position).getExamDate());
        List<BoutListEntity> bouts = groups.get(position).getBoutList();
        if (bouts != null && !bouts.isEmpty()) {
            // The position and groups.size() are passed so the bout rows can recognise the last
            // date; for example, with 4 dates, the row at position 3 is the last.
            ExamBoutAdapter examBoutAdapter = new ExamBoutAdapter(context, bouts, subscribeState, position,groups.size());
            groupHolder.boutListView.setAdapter(examBoutAdapter);
            groupHolder.boutListView.setDividerHeight(0);
            examBoutAdapter.notifyDataSetChanged();
        } else {
            // Clearing the adapter stops a recycled row from showing bouts from the date it
            // displayed before.
            groupHolder.boutListView.setAdapter(null);
        }
        return convertView;

    }
}
