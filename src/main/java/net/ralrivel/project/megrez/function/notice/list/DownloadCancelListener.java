/*
 * Dialog listener that only holds the attachment-download click listener owning the loading
 * dialog; it declares no methods of its own.
 */
package net.ralrivel.project.megrez.function.notice.list;

import net.ralrivel.project.megrez.widget.dialog.DialogListener;

/**
 * 保存到资料库时加载对话框的所有者：正在下载的附件点击处理
 */
class DownloadCancelListener implements DialogListener {
    final AttachDownloadClickListener listener;

    DownloadCancelListener(AttachDownloadClickListener listener) {
        this.listener = listener;
    }
}
