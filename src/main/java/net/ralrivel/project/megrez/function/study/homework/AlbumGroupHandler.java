/*
 * Rebuilds the album group grid once the group activity posts a message; the message's contents
 * are not read. It stops the loading thread, builds the group entities, and binds them through a
 * new adapter wired to AlbumGroupClickListener. It then refreshes the selection label and closes
 * the loading dialog.
 */
package net.ralrivel.project.megrez.function.study.homework;

import android.os.Handler;
import android.os.Message;

import java.util.List;

import net.ralrivel.project.cjjsdx.R;
import net.ralrivel.project.megrez.function.notice.release.adapter.AlbumChooseAttachmentGroupAdapter;
import net.ralrivel.project.megrez.widget.dialog.LoadingDialog;

final class AlbumGroupHandler extends Handler {
    final HomeworkAlbumChooseAttachmentGroupActivity activity;

    AlbumGroupHandler(HomeworkAlbumChooseAttachmentGroupActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message m) {
        // If there is no load thread, this step is skipped; otherwise the thread is interrupted
        // before the grid is rebuilt.
        if (activity.loadThread != null) {
            activity.loadThread.interrupt();
        }
        List items = activity.buildAlbumEntities();
        activity.adapter = new AlbumChooseAttachmentGroupAdapter(activity, items,
                R.layout.notice_album_choose_attachment_group_list_item);

        // The listener gets the same items list that the adapter shows, so a clicked position
        // indexes the matching entity.
        activity.adapter.setOnItemClickCallback(new AlbumGroupClickListener(this, items));
        activity.gridView.setAdapter(activity.adapter);
        // Label is "已选择(x/y)", where x = imageTotalNum + preselectedCount and y = maxSelectable.
        // For example, 2, 0 and 9 give "已选择(2/9)".
        activity.selectedText.setText("已选择("+ (activity.imageTotalNum + activity.preselectedCount) + "/" + activity.maxSelectable + ")");

        LoadingDialog.dismiss();
    }
}
