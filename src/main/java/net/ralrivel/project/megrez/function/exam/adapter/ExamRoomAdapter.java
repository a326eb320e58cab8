/*
 * Lists the exam rooms of one date group for the "my exams" screen. Each row shows the time, bout
 * name and subject, plus one of three icons (morning, afternoon or night) chosen from the start
 * time. groupIndex and groupCount place the row within the outer list, so the top connector bar
 * and bottom divider join the groups into one timeline.
 */
package net.ralrivel.project.megrez.function.exam.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import net.ralrivel.project.cjjsdx.R;
import net.ralrivel.project.megrez.entity.ExamRoomListEntity;

/**
 * 功能描述：我的考试安排安排列表界面适配器
 */
public class ExamRoomAdapter extends BaseAdapter {
    private List<ExamRoomListEntity> rooms;//考场列表
    private Context context;//上下文
    /**
     * Compared with 0 to find the first group, whose first row drops its upper bar.
     */
    private int groupIndex;//父list的index
    /**
     * Compared with groupIndex to find the last group, whose last row keeps its divider.
     */
    private int groupCount;//父list的长度

    /**
     * @param rooms 考场整体信息数据对象
     * @param context        上下文对象
     * @param groupIndex  父list的index
     * @param groupCount  父list的长度
     */
    public ExamRoomAdapter(List<ExamRoomListEntity> rooms, Context context, int groupIndex, int groupCount) {
        this.rooms = rooms;
        this.context = context;
        this.groupIndex = groupIndex;
        this.groupCount = groupCount;
    }

    @Override
    public int getCount() {
        return rooms == null ? 0 : rooms.size();
    }

    @Override
    public Object getItem(int position) {
        return rooms.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * 根据父listview的索引获就某一个itemview
     *
     * @param position    子listview的索引
     * @param convertView    给当前View赋值
     * @param parent         父view
     * @return 返回当前View
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ExamRoomViewHolder childHolder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.my_exam_child_item, parent, false);
            childHolder = new ExamRoomViewHolder(this);
            childHolder.examTimeText = (TextView) convertView.findViewById(R.id.exam_time);
            childHolder.examNumberText = (TextView) convertView.findViewById(R.id.exam_number);
            childHolder.subjectText = (TextView) convertView.findViewById(R.id.exam_subject);
            childHolder.verticalBarUp = convertView.findViewById(R.id.vertical_bar_up);
            childHolder.morningImage = (ImageView) convertView.findViewById(R.id.imageview_morning);
            childHolder.afternoonImage = (ImageView) convertView.findViewById(R.id.imageview_afternoon);
            childHolder.nightImage = (ImageView) convertView.findViewById(R.id.imageview_night);
            childHolder.underLine = convertView.findViewById(R.id.listview_under_line);
            convertView.setTag(childHolder);
        } else {
            childHolder = (ExamRoomViewHolder) convertView.getTag();
        }

        // The start time for the icon choice is read from this combined "start--end" string.
        String str = rooms.get(position).getExamStartAndEndTime();

        childHolder.examTimeText.setText(rooms.get(position).getExamStartAndEndTime());//显示考试时间
        childHolder.examNumberText.setText(rooms.get(position).getExamBoutName());//显示考场
        childHolder.subjectText.setText(rooms.get(position).getCourseResourceName());//显示科目
        // Only the very first row of the first group hides its upper bar. INVISIBLE keeps the
        // bar's space, so row heights stay aligned.
        if (position == 0 && groupIndex == 0) {
            childHolder.verticalBarUp.setVisibility(View.INVISIBLE);
        } else {
            childHolder.verticalBarUp.setVisibility(View.VISIBLE);
        }
        // The last room of each group drops its divider except in the final group. For example,
        // with groupCount 3, the last rows of groups 0 and 1 hide it and the last row of group 2
        // shows it.
        if (position == rooms.size() - 1 && groupIndex != groupCount - 1) {
            childHolder.underLine.setVisibility(View.GONE);
        } else {
            childHolder.underLine.setVisibility(View.VISIBLE);
        }

        // For example, "09:00--11:00" gives start "09:00". A string without "--" is taken whole as
        // the start.
        String[] splitStr = str.split("--");
        String start = splitStr[0];
        // Both the start and the two boundaries are parsed with the same pattern, so the
        // comparisons below measure only the time of day.
        SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");
        try {
            Date startTime = sdf.parse(start);
            Date amTime = sdf.parse("12:00");
            Date pmTime = sdf.parse("17:00");
            // The boundaries work like this: "12:00" counts as morning, "12:30" as afternoon, and
            // "17:00" falls to night because both limits of the afternoon range are strict.
            if (startTime.getTime() <= amTime.getTime()) {
                childHolder.morningImage.setVisibility(View.VISIBLE);
                childHolder.afternoonImage.setVisibility(View.INVISIBLE);
                childHolder.nightImage.setVisibility(View.INVISIBLE);
            } else if (amTime.getTime() < startTime.getTime() && startTime.getTime() < pmTime.getTime()) {
                childHolder.morningImage.setVisibility(View.INVISIBLE);
                childHolder.afternoonImage.setVisibility(View.VISIBLE);
                childHolder.nightImage.setVisibility(View.INVISIBLE);
            } else {
                childHolder.morningImage.setVisibility(View.INVISIBLE);
                childHolder.afternoonImage.setVisibility(View.INVISIBLE);
                childHolder.nightImage.setVisibility(View.VISIBLE);
            }

        } catch (ParseException e) {
            // If parsing fails, the icons keep the visibility from the layout or from the item
            // that last used this recycled row.
            e.printStackTrace();
        }

        return convertView;

    }
}
