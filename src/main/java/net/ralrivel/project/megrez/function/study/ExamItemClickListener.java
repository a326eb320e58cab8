/*
 * Reacts to a tap on an exam row. Exams that are not started, ended or awaiting comments only have
 * their status shown through the detail screen. Any other state opens the exam guide screen with
 * the exam's state, ids, score, retry time and commit count.
 */
package net.ralrivel.project.megrez.function.study;

import android.content.Intent;

import java.util.List;

import net.ralrivel.project.megrez.dictionary.ExamStateEnum;
import net.ralrivel.project.megrez.entity.ExamEntity;
import net.ralrivel.project.megrez.function.study.adapter.ExamItemListener;

class ExamItemClickListener implements ExamItemListener {
    final StudyDetailHandler detailHolder;
    final List examList;

    ExamItemClickListener(StudyDetailHandler detailHolder, List examList) {
        this.detailHolder = detailHolder;
        this.examList = examList;
    }

    @Override
    public void onExamItemClick(int position) {
        ExamEntity exam = (ExamEntity) examList.get(position);
        // Exactly three states go to showExamStatus. Every other state value, including one not
        // listed in ExamStateEnum, opens the guide screen.
        if (exam.getState() == ExamStateEnum.NotStarted.getValue() ||
                exam.getState() == ExamStateEnum.Ended.getValue() ||
                exam.getState() == ExamStateEnum.UnComments.getValue()) {
            detailHolder.detail.showExamStatus(exam);
        } else {
            // Opened by class name: the exam screens are built apart from this one.
            Intent intent = new Intent().setClassName(
                    detailHolder.detail.activity,
                    "net.ralrivel.project.megrez.function.study.ExamGuideActivity");
            intent.putExtra("examState", exam.getState());
            intent.putExtra("resourceId", exam.getResourceId());
            // The exam's assessment id is sent under the extra key resourcePackageId.
            intent.putExtra("resourcePackageId", exam.getAssessmentId());
            intent.putExtra("courseVersionId", detailHolder.detail.courseVersionId);
            // examId, score, retryTime and commitNum are copied unchanged from the tapped exam
            // entity.
            intent.putExtra("examId", exam.getId());
            intent.putExtra("score", exam.getScore());
            intent.putExtra("retryTime", exam.getRetryTime());
            intent.putExtra("commitNum", exam.getCommitNum());

            detailHolder.detail.startActivity(intent);
        }

    }
}
