/*
 * Opens the homework detail screen for a tapped homework row. It passes the row's state label and
 * its course activity, course topic, homework and activity ids. It also passes the detail screen's
 * train id, study note and course version id.
 */
package net.ralrivel.project.megrez.function.study;

import android.content.Intent;

import java.util.List;

import net.ralrivel.project.megrez.entity.UserHomeWrokListEntity;
import net.ralrivel.project.megrez.function.study.adapter.HomeworkItemListener;

class HomeworkItemClickListener implements HomeworkItemListener {
    final StudyDetailHandler detailHolder;
    final List homeworkList;

    HomeworkItemClickListener(StudyDetailHandler detailHolder, List homeworkList) {
        this.detailHolder = detailHolder;
        this.homeworkList = homeworkList;
    }

    @Override
    public void onHomeworkItemClick(int position) {
        // Each extra is read by position from the same list, so the list must not change while
        // this method runs.
        String assessmentStateLabel =
                ((UserHomeWrokListEntity) homeworkList.get(position)).getAssessmentStateLabel();
        // Opened by class name: the homework screens are built apart from this one.
        Intent intent = new Intent().setClassName(
                detailHolder.detail,
                "net.ralrivel.project.megrez.function.study.homework.HomeworkDetailActivity");
        intent.putExtra("assessmentStateLabel", assessmentStateLabel);
        intent.putExtra("trainId", detailHolder.detail.trainId);
        // The study note field of the detail screen is sent under the key projectId.
        intent.putExtra("projectId", detailHolder.detail.studyNote);
        intent.putExtra("courseVersionId", detailHolder.detail.courseVersionId);
        intent.putExtra("courseActivityId",
                ((UserHomeWrokListEntity) homeworkList.get(position)).getCourseActivityId());
        intent.putExtra("courseTopicId",
                ((UserHomeWrokListEntity) homeworkList.get(position)).getCourseTopicId());
        intent.putExtra("homeworkId",
                ((UserHomeWrokListEntity) homeworkList.get(position)).getHomeworkId());
        intent.putExtra("activityId",
                ((UserHomeWrokListEntity) homeworkList.get(position)).getActivityId());
        detailHolder.detail.startActivity(intent);
    }
}
