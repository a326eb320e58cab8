/*
 * Opens ExamPlanActivity for a tapped exam room. The room's details, and the batch code of its
 * date group, are copied from MyExamAdapter's data into intent extras.
 */
package net.ralrivel.project.megrez.function.exam.adapter;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import java.util.List;

import net.ralrivel.project.megrez.entity.ExamRoomListEntity;
import net.ralrivel.project.megrez.function.exam.ExamPlanActivity;

/**
 * 功能描述：考场列表条目点击监听器
 */
class ExamRoomItemClickListener implements AdapterView.OnItemClickListener {
    /**
     * Gives access to the launching context and to the groups list used for the batch code.
     */
    final MyExamAdapter adapter;
    /**
     * A raw list: each element is cast to ExamRoomListEntity when read, so it must hold only that
     * type.
     */
    final List rooms;
    /**
     * Index into adapter.groups of the date row this room list belongs to, captured when the row
     * was bound.
     */
    final int group;

    ExamRoomItemClickListener(MyExamAdapter adapter, List rooms, int group) {
        this.adapter = adapter;
        this.rooms = rooms;
        this.group = group;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        // The adapter's context both builds the intent and starts it.
        Intent intent = new Intent(adapter.context, ExamPlanActivity.class);

        // The batch code comes from the tapped room's date group; all other extras, the place
        // address too, follow the tapped position.
        intent.putExtra("examBatch", adapter.groups.get(group).getExamBatchCode());
        intent.putExtra("examPlaceName", ((ExamRoomListEntity) rooms.get(position)).getExamPlaceAddress());
        intent.putExtra("courseResourceName", ((ExamRoomListEntity) rooms.get(position)).getCourseResourceName());
        intent.putExtra("examBoutName", ((ExamRoomListEntity) rooms.get(position)).getExamBoutName());
        intent.putExtra("examDate", ((ExamRoomListEntity) rooms.get(position)).getExamDate());
        intent.putExtra("examStartAndEndTime", ((ExamRoomListEntity) rooms.get(position)).getExamStartAndEndTime());
        intent.putExtra("classRoomName", ((ExamRoomListEntity) rooms.get(position)).getClassRoomName());
        intent.putExtra("seatNo",((ExamRoomListEntity) rooms.get(position)).getSeatNo());
        intent.putExtra("examType", ((ExamRoomListEntity) rooms.get(position)).getExamType());
        intent.putExtra("remark", ((ExamRoomListEntity) rooms.get(position)).getRemark());

        adapter.context.startActivity(intent);
    }
}
