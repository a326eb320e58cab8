/*
 * Keeps the chosen-people label in step with checkbox changes: each check adds one to the
 * activity's selectedMode and each uncheck subtracts one, e.g. three checks then one uncheck shows
 * 已选择2人.
 */
package net.ralrivel.project.megrez.function.notice.release;

import net.ralrivel.project.megrez.function.notice.release.adapter.ReceiverCheckCallback;

/**
 * Counts the people still checked in the chosen-receivers list.
 */
class ChooseReceiverDetailCallback implements ReceiverCheckCallback {
    final ChooseReceiverDetailHandler handler;

    ChooseReceiverDetailCallback(ChooseReceiverDetailHandler handler) {
        this.handler = handler;
    }

    @Override
    public void onReceiverChecked(int position, boolean checked) {
        handler.activity.selectedMode = checked ? handler.activity.selectedMode + 1 : handler.activity.selectedMode - 1;
        handler.activity.numText.setText("已选择" + handler.activity.selectedMode + "人");
    }
}
