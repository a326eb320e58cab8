package net.ralrivel.project.megrez.function.notice.release;

/**
 * The four attachment sources of NoticeAttachmentDialog: album, camera, datum base, local files.
 */
interface AttachmentChooseListener {

    void chooseImageAttachment();

    void captureImageAttachment();

    void chooseDatabaseAttachment();

    void chooseLocalFileAttachment();
}
