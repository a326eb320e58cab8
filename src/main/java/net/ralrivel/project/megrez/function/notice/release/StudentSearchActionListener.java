package net.ralrivel.project.megrez.function.notice.release;

import android.view.KeyEvent;
import android.widget.TextView;

/**
 * The search key of the student tab loads the first page of students matching the text.
 */
class StudentSearchActionListener implements TextView.OnEditorActionListener {
    final NoticeChooseReceiverActivity activity;

    StudentSearchActionListener(NoticeChooseReceiverActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (event != null && event.getAction() != KeyEvent.ACTION_DOWN) {
            return true;
        }
        activity.reloadStudents();
        return true;
    }
}
