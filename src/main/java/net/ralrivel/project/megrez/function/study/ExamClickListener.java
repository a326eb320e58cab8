/*
 * Opens ExamGuideActivity for the tapped exam, passing its state and resource id as the
 * "examState" and "resourceId" extras.
 */
package net.ralrivel.project.megrez.function.study;

import android.content.Intent;

import java.util.List;

import net.ralrivel.project.megrez.entity.ExamEntity;
import net.ralrivel.project.megrez.function.study.adapter.ExamItemListener;

// 考试点击事件监听器
class ExamClickListener implements ExamItemListener {
    final List items;
    final CourseDataHandler handler;

    ExamClickListener(CourseDataHandler handler, List items) {
        this.handler = handler;
        this.items = items;
    }

    @Override
    public void onExamItemClick(int position) {
        // position indexes the same items list that CourseDataHandler gives to
        // HomeworkListAdapter.
        ExamEntity examEntity = (ExamEntity) items.get(position);
        Intent intent = new Intent(handler.detailActivity, ExamGuideActivity.class);
        intent.putExtra("examState", examEntity.getState());
        intent.putExtra("resourceId", examEntity.getResourceId());
        handler.detailActivity.startActivity(intent);
    }

}
