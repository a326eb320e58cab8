package net.ralrivel.project.megrez.function.study;

import android.view.View;
import android.widget.AdapterView;

/**
 * A click on any row of the finished list only shows a message, and no course is opened.
 */
class CourseFinishedClickListener implements AdapterView.OnItemClickListener {
    final StudyCourseHandler handler;
    CourseFinishedClickListener(StudyCourseHandler studycoursehandler) {
        handler = studycoursehandler;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        handler.activity.showMessage("课程已学完了，不必再上这门课了");
    }
}
