/*
 * File attachment preview: onCreate shows the attachment's icon, name and size from the attach
 * extra, and uses the DatumeBaseDao record and the download folder to decide whether to offer
 * saving. Tapping save downloads the file into ApiPaths.DOWNLOAD_DIR under its attachment name,
 * and PreviewFileHandler receives the result.
 */
package net.ralrivel.project.megrez.function.notice.list;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.File;

import net.ralrivel.project.cjjsdx.R;
import net.ralrivel.project.megrez.base.SubFragmentActivity;
import net.ralrivel.project.megrez.dao.DatumeBaseDao;
import net.ralrivel.project.megrez.dictionary.FileTypeEnum;
import net.ralrivel.project.megrez.entity.NoticeAttachEntity;
import net.ralrivel.project.megrez.global.ApiPaths;
import net.ralrivel.project.megrez.widget.dialog.LoadingDialog;
import net.ralrivel.project.megrezlib.util.FileDownloader;
import net.ralrivel.project.megrezlib.util.FileUtils;

/**
 * 通知文件附件预览：文件名、大小，保存到资料库（已在资料库中时显示已保存）
 */
public class NoticePreviewFileActivity extends SubFragmentActivity implements View.OnClickListener {
    View saveButton;
    View savedLayout;
    NoticeAttachEntity attachEntity;
    /**
     * 保存到下载目录中的文件名
     */
    String filePath;

    /**
     * Download results started from onClick are delivered to this handler.
     */
    private Handler handler = new PreviewFileHandler(this);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout(getLayoutInflater().inflate(R.layout.activity_notice_preview_file, null), false, false);
        setHeaderVisibility(8, 0, 8, 0, 8, 8);
        setHeaderTitle(getString(R.string.notice_preview_file_title));
        attachEntity = (NoticeAttachEntity) getIntent().getSerializableExtra("attach");
        // The attachment name doubles as the file name inside the download folder.
        filePath = attachEntity.getAttachName();
        // An icon id of 0 means the file type has no icon of its own, so the default image is
        // used.
        int icon = FileTypeEnum.parse(attachEntity.getFileType()).getIconResId();
        ((ImageView) findViewById(R.id.activity_notice_preview_file_icon)).setImageResource(icon == 0 ? R.mipmap.default_img : icon);
        ((TextView) findViewById(R.id.activity_notice_preview_file_name)).setText(attachEntity.getAttachName());
        ((TextView) findViewById(R.id.activity_notice_preview_file_size)).setText(FileUtils.formatFileSize(attachEntity.getAttachSize()));
        saveButton = findViewById(R.id.activity_notice_preview_file_save);
        savedLayout = findViewById(R.id.activity_notice_preview_file_saved);
        saveButton.setOnClickListener(this);
        // 资料库中已有记录且文件仍在下载目录中时，显示已保存
        NoticeAttachEntity saved = new DatumeBaseDao(this).findByResId(attachEntity.getId());
        // Both checks must pass: a record whose file was removed from disk brings the save button
        // back.
        boolean exists = saved != null && new File(ApiPaths.DOWNLOAD_DIR + saved.getLocalUrl()).exists();
        saveButton.setVisibility(exists ? View.GONE : View.VISIBLE);
        savedLayout.setVisibility(exists ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v == saveButton) {
            // Made unclickable first, so further taps cannot start another download while this one
            // runs.
            saveButton.setClickable(false);
            LoadingDialog.show(this, "下载中，请稍后...");
            // The download fetches the attachment's URL, and its result is delivered to handler.
            new FileDownloader(attachEntity.getUrl(), ApiPaths.DOWNLOAD_DIR).download(filePath, handler);
        }
    }
}
