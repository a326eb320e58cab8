/*
 * Opens SubscribeExamPlanActivity when the state label of a course arrangement is tapped. The
 * arrangement's fields and the label text matching its isCheck value are passed as intent extras.
 * A tap on an item whose isCheck is 0 does nothing. The labels are resolved by
 * ExamArrangeListAdapter and handed in, so the extra carries the same text the row displayed.
 */
package net.ralrivel.project.megrez.function.exam.adapter;

import android.content.Intent;
import android.view.View;

import net.ralrivel.project.megrez.function.exam.SubscribeExamPlanActivity;

/**
 * 功能描述：预约状态按钮点击监听器
 */
class SubscribeStateClickListener implements View.OnClickListener {
    /**
     * Supplies the context and the arrangement list that are read when the tap happens.
     */
    final ExamArrangeListAdapter adapter;
    /**
     * Captured when the row was bound, so the action follows the state shown at that time even if
     * the list changes later.
     */
    final int isCheck;
    final int position;
    final String stateNo;
    final String stateCanSubscribe;
    final String stateAlreadyCanCancel;
    final String stateAlreadyNoCancel;

    SubscribeStateClickListener(ExamArrangeListAdapter adapter, int isCheck, int position, String stateNo, String stateCanSubscribe, String stateAlreadyCanCancel, String stateAlreadyNoCancel) {
        this.adapter = adapter;
        this.isCheck = isCheck;
        this.position = position;
        this.stateNo = stateNo;
        this.stateCanSubscribe = stateCanSubscribe;
        this.stateAlreadyCanCancel = stateAlreadyCanCancel;
        this.stateAlreadyNoCancel = stateAlreadyNoCancel;
    }

    @Override
    public void onClick(View v) {
        // Items that cannot be subscribed ignore the tap; every other value opens the details
        // screen.
        if (isCheck != 0) {
            Intent intent = new Intent(adapter.context, SubscribeExamPlanActivity.class);
            // Reads adapter.examArrangeList by the captured position at tap time, so it reads
            // whatever element is at that position when the tap occurs.
            intent.putExtra("courseResourceName",adapter.examArrangeList.get(position).getCourseResourceName());
            intent.putExtra("examBoutName",adapter.examArrangeList.get(position).getExamBoutName());
            intent.putExtra("examDate",adapter.examArrangeList.get(position).getExamDate());
            intent.putExtra("examDateTime",adapter.examArrangeList.get(position).getExamDateTime());
            intent.putExtra("examType",adapter.examArrangeList.get(position).getExamType());
            intent.putExtra("remark",adapter.examArrangeList.get(position).getRemark());
            intent.putExtra("courseResourceID",adapter.examArrangeList.get(position).getCourseResourceID());
            intent.putExtra("studentID",adapter.examArrangeList.get(position).getStudentID());
            intent.putExtra("stationID",adapter.examArrangeList.get(position).getStationID());
            intent.putExtra("examBoutID",adapter.examArrangeList.get(position).getExamBoutID());
            intent.putExtra("examBatchID",adapter.examArrangeList.get(position).getExamBatchID());
            if (isCheck == 0) {
                intent.putExtra("SubscribeState", stateNo);
            }
            // Each value from 1 to 3 adds its matching label as the "SubscribeState" extra. Any
            // other non-zero value opens the screen without that extra.
            if (isCheck == 1) {
                intent.putExtra("SubscribeState", stateCanSubscribe);
            }
            if (isCheck == 2) {
                intent.putExtra("SubscribeState", stateAlreadyCanCancel);
            }
            if (isCheck == 3) {
                intent.putExtra("SubscribeState", stateAlreadyNoCancel);
            }
            // The screen is started from the adapter's context, the same one that inflated the
            // row.
            adapter.context.startActivity(intent);
        }
    }
}
