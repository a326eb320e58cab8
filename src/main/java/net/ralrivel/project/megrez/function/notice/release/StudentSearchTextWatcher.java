/*
 * Copies every edit of the student search box into the activity's shared searchKeyword and starts
 * no request. Unlike the colleague watcher, emptying this box does not reload anything.
 */
package net.ralrivel.project.megrez.function.notice.release;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Keeps the shared search keyword in step with the student search box.
 */
class StudentSearchTextWatcher implements TextWatcher {
    final NoticeChooseReceiverActivity activity;

    StudentSearchTextWatcher(NoticeChooseReceiverActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        activity.searchKeyword = s.toString();
    }
}
