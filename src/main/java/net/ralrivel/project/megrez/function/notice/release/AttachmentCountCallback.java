package net.ralrivel.project.megrez.function.notice.release;

import java.util.ArrayList;

import net.ralrivel.project.megrez.entity.NoticeAttachEntity;

/**
 * Told by NoticeAttachmentDialog whenever its attachment list changes.
 */
interface AttachmentCountCallback {

    void onAttachmentsSelected(int count, ArrayList<NoticeAttachEntity> attachments);
}
