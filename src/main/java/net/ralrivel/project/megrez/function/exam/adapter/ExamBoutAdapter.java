package net.ralrivel.project.megrez.function.exam.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

import net.ralrivel.project.cjjsdx.R;
import net.ralrivel.project.megrez.entity.BoutListEntity;
import net.ralrivel.project.megrez.entity.ExamArrangeListEntity;
import net.ralrivel.project.megrez.function.exam.MyListView;

/**
 * 功能描述：我的考试安排轮次ListView界面适配器
 */

public class ExamBoutAdapter extends BaseAdapter {
    /**
     * This is the middle level of the subscribe list. It has one row per bout inside a date group,
     * and each row nests a MyListView of that bout's arrangements.
     */
    private Context context;//上下文
    private List<BoutListEntity> bouts;//轮次list
    private String subscribeState;//预约状态
    private int groupIndex;//内层ListView的位置,即一级排课日期list的position
    private int groupCount;//内层ListView的最大值,即一级排课日期list的总长度

    /**
     * @param context        上下文
     * @param bouts          轮次list
     * @param subscribeState 传递的预约状态
     * @param groupIndex     内层ListView的位置,即一级排课日期list的position
     * @param groupCount     内层ListView的最大值,即一级排课日期list的总长度
     */
    public ExamBoutAdapter(Context context, List<BoutListEntity> bouts, String subscribeState, int groupIndex, int groupCount) {
        this.context = context;
        this.bouts = bouts;
        this.subscribeState = subscribeState;
        this.groupIndex = groupIndex;
        this.groupCount = groupCount;
    }

    @Override
    public int getCount() {
        return bouts == null ? 0 : bouts.size();
    }

    @Override
    public Object getItem(int position) {
        return bouts.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * 根据索引获就某一个item对象
     *
     * @param position 轮次索引
     * @param convertView    给当前View赋值
     * @param parent         父view
     * @return 返回当前View
     */
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        BoutViewHolder childHolder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.exam_subscribe_child_item, parent, false);
            childHolder = new BoutViewHolder(this);
            childHolder.examTimeText = (TextView) convertView.findViewById(R.id.exam_time);
            childHolder.examNumberText = (TextView) convertView.findViewById(R.id.exam_number);
            childHolder.arrangeListView = (MyListView) convertView.findViewById(R.id.exam_subscribe_child_listview);
            childHolder.matchUnderLine = convertView.findViewById(R.id.under_line_match);
            childHolder.leftUnderLine = convertView.findViewById(R.id.under_line_left);
            convertView.setTag(childHolder);
        } else {
            childHolder = (BoutViewHolder) convertView.getTag();
        }
        childHolder.examTimeText.setText(bouts.get(position).getExamDateTime());
        childHolder.examNumberText.setText(bouts.get(position).getExamBoutName());
        List<ExamArrangeListEntity> examArrangeList = bouts.get(position).getExamArrangeList();
        if (examArrangeList != null && !examArrangeList.isEmpty()) {
            // A new ExamArrangeListAdapter is built on every bind, carrying the subscribe state
            // down to each course row.
            ExamArrangeListAdapter adapter = new ExamArrangeListAdapter(context, examArrangeList, subscribeState);
            childHolder.arrangeListView.setAdapter(adapter);
        } else {
            childHolder.arrangeListView.setAdapter(null);
        }
        // The short left underline is used only when this bout is not the last in its date, has
        // exactly one arrangement, and its date is not the last group. Every other case gets the
        // full-width line. Example: with 3 bouts, groupCount 4 and groupIndex 1, bout 0 with one
        // arrangement gets the left line and bout 2 gets the full one.
        if (position != bouts.size() - 1&&examArrangeList != null&&examArrangeList.size()==1&&groupIndex!=groupCount-1) {
            childHolder.leftUnderLine.setVisibility(View.VISIBLE);
            childHolder.matchUnderLine.setVisibility(View.GONE);
        }else {
            childHolder.leftUnderLine.setVisibility(View.GONE);
            childHolder.matchUnderLine.setVisibility(View.VISIBLE);
        }
        childHolder.arrangeListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

            }
        });
        childHolder.arrangeListView.setDividerHeight(0);
        // The inner list is disabled, so its item clicks are off. Actions on each course row come
        // from the listener that ExamArrangeListAdapter sets on the state label.
        childHolder.arrangeListView.setEnabled(false);
        return convertView;
    }
}
