/*
 * Attached to the learned course list by StudyCourseHandler, this listener ignores which row was
 * tapped and shows one fixed short toast, using the list view's own context.
 */
package net.ralrivel.project.megrez.function.study;

import android.os.Handler;
import android.widget.Toast;
import android.view.View;
import android.widget.AdapterView;

class CourseFinishedClickListener implements AdapterView.OnItemClickListener {
    final Handler handler;
    CourseFinishedClickListener(Handler handler) {
        this.handler = handler;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Toast.makeText(parent.getContext(), "课程已学完了，不必再上这门课了", Toast.LENGTH_SHORT).show();
    }
}
