/*
 * Maps a row position to activity.studentList and passes that student to updateResultReceiver; the
 * adapter must show that same list in that order.
 */
package net.ralrivel.project.megrez.function.notice.release;

import net.ralrivel.project.megrez.function.notice.release.adapter.ReceiverCheckListener;

/**
 * A student of the student tab is chosen or dropped.
 */
class ChooseReceiverStudentCallback implements ReceiverCheckListener {
    final ChooseReceiverHandler handler;

    ChooseReceiverStudentCallback(ChooseReceiverHandler handler) {
        this.handler = handler;
    }

    @Override
    public void onCheckChanged(int position, boolean checked) {
        handler.activity.updateResultReceiver(checked, handler.activity.studentList.get(position));
    }
}
