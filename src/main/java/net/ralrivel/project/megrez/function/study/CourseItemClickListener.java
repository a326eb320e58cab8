/*
 * Handles a tap on a course in the non-degree course list. When the activity allows study, it
 * opens the study detail screen for that course, passing the course's version id, name and image
 * path plus the activity's project and train ids. Otherwise it shows a message chosen by the
 * project state.
 */
package net.ralrivel.project.megrez.function.study;

import android.content.Intent;

import java.util.List;

import net.ralrivel.project.megrez.entity.CourseListEntity;
import net.ralrivel.project.megrez.function.study.adapter.CourseClickListener;

class CourseItemClickListener implements CourseClickListener{
    final NonDegreeHandler handler;
    final List courses;
    final String state;
    CourseItemClickListener(NonDegreeHandler nondegreeHandler, List list, String s){
        handler=nondegreeHandler;
        courses=list;
        state=s;
    }
    @Override
    public void onCourseClick(int pos) {
        // canStudy is a string compared with the literal "true", so null or any other value takes
        // the message branch.
        if ("true".equals(handler.activity.canStudy)) {
            Intent intent = new Intent(handler.activity, ActivityStudyDetail.class);
            intent.putExtra("courseVersionId", ((CourseListEntity) courses.get(pos)).getCourseVersionId());
            intent.putExtra("courseName", ((CourseListEntity) courses.get(pos)).getCourseVersionName());
            intent.putExtra("courseImagePath", ((CourseListEntity) courses.get(pos)).getCourseImgPath());
            intent.putExtra("userProjectId", handler.activity.userProjectId);
            intent.putExtra("trainId", handler.activity.trainId);
            handler.activity.startActivity(intent);
        } else {
            // state is the project state name passed in by NonDegreeHandler. Only an exact match
            // on this literal gives the first message; any other value, null included, gives the
            // second.
            if ("已结束".equals(state)) {
                handler.activity.showMessage("课程已学完了，不必再上这门课了");
            } else {
                handler.activity.showMessage("课程还未开始，等开始再看吧！");
            }
        }
    }
}
