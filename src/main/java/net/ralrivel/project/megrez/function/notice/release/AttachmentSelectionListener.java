/*
 * Receives the attachment dialog's selection callback, stores the list and count on
 * NoticeReleaseActivity, and shows the count in the attachment label through a formatted string
 * resource.
 */
package net.ralrivel.project.megrez.function.notice.release;

import java.util.ArrayList;

import net.ralrivel.project.cjjsdx.R;
import net.ralrivel.project.megrez.entity.NoticeAttachEntity;

class AttachmentSelectionListener implements AttachmentCountCallback {
    final NoticeReleaseActivity activity;


    AttachmentSelectionListener(NoticeReleaseActivity innerInstance) {
        this.activity = innerInstance;
    }

    @Override
    public void onAttachmentsSelected(int i, ArrayList<NoticeAttachEntity> arraylist) {
        activity. attachList = arraylist;
        activity. attachCount = i;
        // The shown number comes from i, not from the list size, so the label follows whatever
        // count the caller reports.
        activity.attachmentTextView.setText(String.format(activity.getString(R.string.notice_released_detail_attachment_num), new Object[]{
                Integer.valueOf(activity.attachCount)
        }));
    }

}
