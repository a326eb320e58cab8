package net.ralrivel.project.megrez.function.notice.release;

import net.ralrivel.project.megrez.function.notice.release.adapter.AttachmentDeleteListener;

/**
 * Removes a deleted row from the dialog's attachments and reports the new count.
 */
class AttachmentAdapterListener implements AttachmentDeleteListener {
    final NoticeAttachmentDialog dialog;

    AttachmentAdapterListener(NoticeAttachmentDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onDelete(int position) {
        dialog.attachments.remove(position);
        dialog.adapter.notifyDataSetChanged();
        dialog.notifyCountChanged();
    }
}
