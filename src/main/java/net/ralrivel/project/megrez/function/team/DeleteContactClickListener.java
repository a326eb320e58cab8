/*
 * On click, asks the detail activity to delete the shown contact by username, blocks the calling
 * thread for one second, then finishes the activity; an interrupt only prints the stack trace and
 * the activity still finishes.
 */
package net.ralrivel.project.megrez.function.team;

import android.view.View;

/**
 * 删除联系人按钮点击事件监听
 *
 */
class DeleteContactClickListener implements View.OnClickListener {
    final ActivityContactDetail activity;

    DeleteContactClickListener(ActivityContactDetail inst) {
        activity = inst;
    }

    @Override
    public void onClick(View v) {
        activity.deleteContact(activity.userInfoReceiver.getUserInfo().getUsername());
        try {
            Thread.sleep(1000);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        activity.finish();
    }
}
