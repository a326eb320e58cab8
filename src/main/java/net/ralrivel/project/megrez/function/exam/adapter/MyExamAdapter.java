/*
 * Outer list of the "my exams" screen: one row per exam date, each holding a nested MyListView of
 * rooms built by ExamRoomAdapter. This row's position and the total group count are passed down
 * for the timeline lines. Tapping a room goes through ExamRoomItemClickListener, which reads this
 * adapter's groups and context to open the room's details.
 */
package net.ralrivel.project.megrez.function.exam.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

import net.ralrivel.project.cjjsdx.R;
import net.ralrivel.project.megrez.entity.ExamRoomListEntity;
import net.ralrivel.project.megrez.entity.MyExamEntity;
import net.ralrivel.project.megrez.function.exam.MyListView;

public class MyExamAdapter extends BaseAdapter {
    /**
     * Package-visible because ExamRoomItemClickListener reads it to get the tapped room's batch
     * code.
     */
    List<MyExamEntity> groups;
    /**
     * Package-visible because ExamRoomItemClickListener starts the details screen from it.
     */
    Context context;

    /**
     * @param groups  日期list
     * @param context 上下文
     */
    public MyExamAdapter(List<MyExamEntity> groups, Context context) {
        this.groups = groups;
        this.context = context;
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
     * 根据索引获就某一个item
     *
     * @param position 父list的index
     * @param convertView    convertView
     * @param parent         parent
     * @return view
     */
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        MyExamGroupHolder groupHolder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.my_exam_group_item, parent, false);
            groupHolder = new MyExamGroupHolder(this);
            groupHolder.examDateText = (TextView) convertView.findViewById(R.id.exam_date);
            groupHolder.roomListView = (MyListView) convertView.findViewById(R.id.child_listview);
            convertView.setTag(groupHolder);
        } else {
            groupHolder = (MyExamGroupHolder) convertView.getTag();
        }
        // Declared final because the click listener below captures the same list the room adapter
        // shows.
        final List<ExamRoomListEntity> rooms = groups.get(position).getExamRoomList();
        groupHolder.examDateText.setText(groups.get(position).getExamDate());
        if (rooms != null && !rooms.isEmpty()) {
            // A new room adapter is built on every bind, so a recycled row always shows the rooms
            // of its current date.
            ExamRoomAdapter roomAdapter = new ExamRoomAdapter(rooms,context,position,groups.size());
            groupHolder.roomListView.setAdapter(roomAdapter);
        } else {
            // Clearing the adapter stops a recycled row from showing rooms from its previous date.
            groupHolder.roomListView.setAdapter(null);
        }
        groupHolder.roomListView.setDividerHeight(0);
        // A new listener is attached on each bind, capturing this row's rooms and position so a
        // tap maps to the right date group.
        groupHolder.roomListView.setOnItemClickListener(new ExamRoomItemClickListener(this,rooms,position));
        return convertView;
    }
}
