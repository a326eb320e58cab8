/*
 * Attached to the not-learned course list by StudyCourseHandler, this listener ignores which row
 * was tapped and shows one fixed short toast, using the list view's own context.
 */
package net.ralrivel.project.megrez.function.study;

import android.os.Handler;
import android.widget.Toast;
import android.view.View;
import android.widget.AdapterView;

class CourseNotStartedClickListener implements AdapterView.OnItemClickListener {
    final Handler handler;
    CourseNotStartedClickListener(Handler handler){
        this.handler=handler;
    }
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Toast.makeText(parent.getContext(), "课程还没开始，下学期再看吧", Toast.LENGTH_SHORT).show();

    }
}
