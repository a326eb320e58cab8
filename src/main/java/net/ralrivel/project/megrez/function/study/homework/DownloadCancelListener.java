package net.ralrivel.project.megrez.function.study.homework;

import net.ralrivel.project.megrez.widget.dialog.DialogListener;

/**
 * Listener of the "下载中" dialog of the picture preview; it keeps the click listener whose
 * download button started the dialog.
 */
class DownloadCancelListener implements DialogListener {
    final DownloadClickListener clickListener;

    DownloadCancelListener(DownloadClickListener clickListener) {
        this.clickListener = clickListener;
    }
}
