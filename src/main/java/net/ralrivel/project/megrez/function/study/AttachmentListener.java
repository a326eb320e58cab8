/*
 * Dialog listener tied to an attachment activity; it only keeps a reference to that activity.
 */
package net.ralrivel.project.megrez.function.study;

import net.ralrivel.project.megrez.widget.dialog.DialogListener;

/**
 * 附件页面dialog监听器
 */
class AttachmentListener implements DialogListener {

    final AttachmentActivity activity;

    AttachmentListener(AttachmentActivity activity) {
        this.activity = activity;
    }
}
