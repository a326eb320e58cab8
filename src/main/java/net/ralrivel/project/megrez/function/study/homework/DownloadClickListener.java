/*
 * Starts saving the image currently shown in the preview pager. On a tap it disables the tapped
 * control and shows a cancellable loading dialog. It then downloads the attachment's URL into
 * ApiPaths.DOWNLOAD_DIR under the base name of the attachment. DownloadHandler receives the
 * result, re-enables the control and records the file.
 */
package net.ralrivel.project.megrez.function.study.homework;

import android.view.View;
import android.widget.LinearLayout;

import net.ralrivel.project.megrez.entity.UserTextAccessorys;
import net.ralrivel.project.megrez.global.ApiPaths;
import net.ralrivel.project.megrezlib.util.FileDownloader;
import net.ralrivel.project.megrez.widget.dialog.LoadingDialog;

class DownloadClickListener implements View.OnClickListener {
    final ImagePagerAdapter adapter;
    final LinearLayout layout;

    DownloadClickListener(ImagePagerAdapter adapter, LinearLayout layout) {
        this.adapter = adapter;
        this.layout = layout;
    }

    @Override
    public void onClick(View v) {
        // Blocks repeat taps while a download runs; DownloadHandler makes the control clickable
        // again when any result message arrives.
        layout.setClickable(false);
        LoadingDialog.show(adapter.activity, "下载中，请稍后...", new DownloadCancelListener(this));
        // The attachment is taken from the pager's current position at tap time, not fixed when
        // the page was built.
        UserTextAccessorys homeworkAccessory = adapter.attachments.get(adapter.activity.viewPager.getCurrentItem());
        String fileName = baseName(homeworkAccessory.getName());
        FileDownloader fileDownloader = new FileDownloader(homeworkAccessory.getUrl(), ApiPaths.DOWNLOAD_DIR);
        fileDownloader.download(fileName, new DownloadHandler(this, homeworkAccessory, fileName));
    }

    /**
     * Cuts everything up to the last '/' or '\\': "a/b\\c.png" gives "c.png". With no separator,
     * max(-1, -1) + 1 = 0 and the whole name is kept; null is returned as null.
     */
    private static String baseName(String name) {
        if (name == null) {
            return null;
        }
        int separator = Math.max(name.lastIndexOf('/'), name.lastIndexOf('\\'));
        return name.substring(separator + 1);
    }
}
