/*
 * Innermost list of the subscription screen: each row shows one course arrangement, with a state
 * label whose text, background and colour come from the item's isCheck value. When the screen
 * state is "3", the state label and subject icon are hidden instead. Each bind attaches a
 * SubscribeStateClickListener that reads this adapter's context and list, so those two fields stay
 * package-visible.
 */
package net.ralrivel.project.megrez.function.exam.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

import net.ralrivel.project.cjjsdx.R;
import net.ralrivel.project.megrez.dictionary.SubscribeStateEnum;
import net.ralrivel.project.megrez.entity.ExamArrangeListEntity;

/**
 * 功能描述：课程适配器
 */

public class ExamArrangeListAdapter extends BaseAdapter {
    /**
     * Read directly by SubscribeStateClickListener when a label is tapped, so changing this list
     * changes what a tap opens.
     */
    List<ExamArrangeListEntity> examArrangeList;//考试安排课程列表
    Context context; //上下文
    /**
     * Fixed per adapter, so every row in this list gets the same "3" treatment.
     */
    private String subscribeState;//预约状态

    /**
     * @param context          上下文对象
     * @param examArrangeList  考试安排课程列表
     * @param subscribeState   传递的预约状态
     */
    public ExamArrangeListAdapter(Context context, List<ExamArrangeListEntity> examArrangeList, String subscribeState) {
        this.context = context;
        this.examArrangeList = examArrangeList;
        this.subscribeState = subscribeState;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the list view shows no rows instead of failing.
        return examArrangeList == null ? 0 : examArrangeList.size();
    }

    @Override
    public Object getItem(int position) {
        return examArrangeList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * 根据索引就某一个ItemView
     *
     * @param position    子listview的索引
     * @param convertView 给当前View赋值
     * @param parent      父view
     * @return 返回当前View
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ArrangeViewHolder childHolder;
        // A recycled row is reused only if it already carries a holder; otherwise a new row is
        // inflated and tagged.
        if (convertView == null || (ArrangeViewHolder) convertView.getTag() == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.exam_subscribe_child_listview_item, parent, false);
            childHolder = new ArrangeViewHolder(this);
            childHolder.subjectText = (TextView) convertView.findViewById(R.id.exam_subject);
            childHolder.underLine = convertView.findViewById(R.id.listview_under_line);
            childHolder.stateText = (TextView) convertView.findViewById(R.id.subscribe_state);
            convertView.setTag(childHolder);
        } else {
            childHolder = (ArrangeViewHolder) convertView.getTag();
        }
        String courseResourceName = examArrangeList.get(position).getCourseResourceName();
        childHolder.subjectText.setText(courseResourceName);
        // For example, with 3 arrangements only row 2 hides its line; a single-item list hides it
        // on row 0.
        if (position == getCount() - 1) {//隐藏最后一行的分割线
            childHolder.underLine.setVisibility(View.GONE);
        } else {
            childHolder.underLine.setVisibility(View.VISIBLE);
        }
        //判断预约状态，隐藏预约状态文字且去除课程名称旁小图标
        if ("3".equals(subscribeState)) {
            // Under state "3" the icon is cleared, the label is hidden and the subject is kept to
            // one line. The switch below still runs, so an isCheck of 2 adds the icon back.
            childHolder.subjectText.setCompoundDrawables(null, null, null, null);
            childHolder.stateText.setVisibility(View.GONE);
            childHolder.subjectText.setLines(1);
        } else {
            // Recycled rows may arrive with the label hidden, so it is shown again here; case 3
            // below can still hide it.
            childHolder.stateText.setVisibility(View.VISIBLE);
        }
        final String stateNo = SubscribeStateEnum.NoCanSubscribe.getLabel();//不可预约
        final String stateCanSubscribe = SubscribeStateEnum.CanSubscribe.getLabel();//可预约
        final String stateAlreadyCanCancel = SubscribeStateEnum.AlreadySubscribeCanCancel.getLabel();//已预约,可取消
        final String stateAlreadyNoCancel = SubscribeStateEnum.AlreadySubscribeNoCanCancel.getLabel();//已预约,不可取消
        int isCheck = examArrangeList.get(position).getIsCheck();//课程预约状态0:不可预约,1:可预约,2:已预约,可取消，3:已预约,不可取消

        // A value outside 0 to 3 changes nothing, so the row keeps the label and styling of
        // whatever item last used this recycled view.
        switch (isCheck) {
            case 0:
                childHolder.stateText.setText(stateNo);
                childHolder.subjectText.setCompoundDrawables(null, null, null, null);
                childHolder.stateText.setBackgroundResource(R.drawable.subscribe_no_choose);
                childHolder.stateText.setTextColor(context.getResources().getColor(R.color.no_exam_subscribe));
                break;
            case 1:
                childHolder.stateText.setText(stateCanSubscribe);
                childHolder.subjectText.setCompoundDrawables(null, null, null, null);
                childHolder.stateText.setBackgroundResource(R.drawable.subscribe_choose);
                childHolder.stateText.setTextColor(context.getResources().getColor(R.color.cancel_subscribe_textcolor));
                break;
            case 2:
                childHolder.stateText.setText(stateAlreadyCanCancel);
                Drawable canCancelDrawable = context.getResources().getDrawable(R.mipmap.already_subscribe);
                // setCompoundDrawables draws using the drawable's own bounds, so without these 60
                // by 60 pixel bounds the icon would not appear.
                canCancelDrawable.setBounds(0, 0, 60, 60);
                childHolder.subjectText.setCompoundDrawables(null, null, canCancelDrawable, null);
                childHolder.subjectText.setCompoundDrawablePadding(20);
                childHolder.stateText.setBackgroundResource(R.drawable.cancel_subscribe_choose);
                childHolder.stateText.setTextColor(context.getResources().getColor(R.color.cancel_subscribe_button));
                break;
            case 3:
                childHolder.stateText.setVisibility(View.GONE);
                childHolder.subjectText.setCompoundDrawables(null, null, null, null);
                break;
            default:
                break;
        }
        // A new listener is attached on each bind and captures this row's isCheck and position, so
        // a tap acts on the item now shown and not on the view's earlier item.
        childHolder.stateText.setOnClickListener(new SubscribeStateClickListener(this, isCheck, position, stateNo, stateCanSubscribe, stateAlreadyCanCancel, stateAlreadyNoCancel));

        return convertView;

    }
}
