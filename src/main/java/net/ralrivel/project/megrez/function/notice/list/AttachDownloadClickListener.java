/*
 * Starts saving the attachment shown in the preview pager to the local download directory. A click
 * disables the button layout and shows a cancellable loading dialog. It then hands the download to
 * FileDownloader along with an AttachDownloadHandler, which later re-enables the layout and
 * records the file in the library.
 */
package net.ralrivel.project.megrez.function.notice.list;

import android.view.View;
import android.widget.LinearLayout;

import net.ralrivel.project.megrez.dictionary.FileTypeEnum;
import net.ralrivel.project.megrez.entity.NoticeAttachEntity;
import net.ralrivel.project.megrez.global.ApiPaths;
import net.ralrivel.project.megrez.global.AppConfig;
import net.ralrivel.project.megrez.widget.dialog.LoadingDialog;
import net.ralrivel.project.megrezlib.util.FileDownloader;

/**
 * 保存到资料库点击处理类
 */
class AttachDownloadClickListener implements View.OnClickListener {
    /**
     * Gives the listener the hosting activity, its pager and the attachment list.
     */
    final PreviewImageAdapter adapter;
    final  LinearLayout layout;

    AttachDownloadClickListener(PreviewImageAdapter adapter, LinearLayout layout) {
        this.adapter = adapter;
        this.layout = layout;
    }

    @Override
    public void onClick(View v) {
        // Stays unclickable until AttachDownloadHandler handles the result, so taps on the layout
        // are ignored while the download runs.
        layout.setClickable(false);
        LoadingDialog.show(adapter.activity, "下载中，请稍后...", new DownloadCancelListener(this));
        // No page position is kept here: the attachment is read from the pager's current item at
        // click time.
        NoticeAttachEntity attachEntity = adapter.attachments.get(adapter.activity.viewPager.getCurrentItem());
        FileTypeEnum fileTypeEnum = FileTypeEnum.parse(attachEntity.getFileType());
        String suffix = fileTypeEnum.getSuffix();
        String fileName = attachEntity.getAttachName();
        // The remote URL is the configured resource base joined with the attachment's relative
        // URL. The file is requested under the attachment's name.
        new FileDownloader(AppConfig.getInstance().getResourceUrl() + attachEntity.getUrl(), ApiPaths.DOWNLOAD_DIR).download(fileName,
                new AttachDownloadHandler(this, attachEntity, fileName));
    }
}
