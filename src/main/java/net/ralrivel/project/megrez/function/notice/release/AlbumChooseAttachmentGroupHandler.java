/*
 * Builds the album group list once a message arrives on this handler; the message contents are
 * never read. It stops the activity's load thread if one exists, then asks the activity for its
 * groups. It wires those groups into a fresh adapter and click listener, updates the
 * selected/total label and hides the loading dialog.
 */
package net.ralrivel.project.megrez.function.notice.release;

import android.os.Handler;
import android.os.Message;

import java.util.List;

import net.ralrivel.project.cjjsdx.R;
import net.ralrivel.project.megrez.function.notice.release.adapter.AlbumChooseAttachmentGroupAdapter;
import net.ralrivel.project.megrez.widget.dialog.LoadingDialog;

class AlbumChooseAttachmentGroupHandler extends Handler
{
    final AlbumChooseAttachmentGroupActivity activity;

    AlbumChooseAttachmentGroupHandler(AlbumChooseAttachmentGroupActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg)
    {
        // Interrupting the loader first keeps it from running on while the list below is built
        // from the activity's current groups.
        if (activity.loadThread != null)
        {
            activity.loadThread.interrupt();
        }

        List datas = activity.collectGroups();
        activity.adapter = new AlbumChooseAttachmentGroupAdapter(activity, datas, R.layout.notice_album_choose_attachment_group_list_item);
        // The listener and the adapter get the same datas list, so a clicked position points at
        // the same group in both.
        activity.adapter.setOnItemClickListener(new AlbumImageClickListener(this, datas));
        activity.recyclerView.setAdapter(activity.adapter);

        // The label shows selectedCount over totalCount as read at this moment, for example 3 and
        // 20 give the text with (3/20).
        activity.selectedText.setText("已选择(" + activity.selectedCount + "/" + activity.totalCount + ")");
        
        // The dialog is hidden only at the end, after the list and the label are in place.
        LoadingDialog.hide();
    }
}
