/*
 * Shows one submitted attachment, passed as the "attach" extra, with an icon chosen by its suffix,
 * its name and its formatted size, and lets the user download or open it. onCreate decides which
 * control shows. If the datum-base row for the attachment's id has a non-empty local path and that
 * file exists under DOWNLOAD_DIR, the open layout shows; otherwise the download button does.
 * Downloading hands the URL, DOWNLOAD_DIR and the attachment name to FileDownloader, and
 * PreviewFileHandler receives the outcome.
 */
package net.ralrivel.project.megrez.function.study.homework;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import java.io.File;

import net.ralrivel.project.cjjsdx.R;
import net.ralrivel.project.megrez.base.SubFragmentActivity;
import net.ralrivel.project.megrez.dao.DatumeBaseDao;
import net.ralrivel.project.megrez.dictionary.FileTypeEnum;
import net.ralrivel.project.megrez.entity.UserTextAccessorys;
import net.ralrivel.project.megrez.global.ApiPaths;
import net.ralrivel.project.megrez.widget.dialog.LoadingDialog;
import net.ralrivel.project.megrezlib.util.FileDownloader;
import net.ralrivel.project.megrezlib.util.FileOpener;
import net.ralrivel.project.megrezlib.util.FileUtils;
import net.ralrivel.project.megrezlib.util.StringUtils2;

/**
 * One submitted file attachment ("attach"): its name and size, a button that downloads it into
 * the datum base (PreviewFileHandler stores the row), and, once saved, a button that opens it.
 */
public class HomeworkPreviewFileActivity extends SubFragmentActivity implements View.OnClickListener {

    UserTextAccessorys attach;
    String fileName;
    View downloadButton;
    View savedLayout;

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.homework_preview_file_download_btn:
                // The button stops taking taps before the download starts, so repeated taps cannot
                // start more downloads.
                downloadButton.setClickable(false);
                LoadingDialog.show(this);
                new FileDownloader(attach.getUrl(), ApiPaths.DOWNLOAD_DIR).download(fileName, new PreviewFileHandler(this));
                break;
            case R.id.homework_preview_file_open_btn:
                // The path is joined as plain strings, so it names the file only when DOWNLOAD_DIR
                // ends with a separator. It uses the attachment name, the same name the download
                // is given.
                File file = new File(ApiPaths.DOWNLOAD_DIR + fileName);
                if (file.exists()) {
                    FileOpener.open(file, this);
                } else {
                    Toast.makeText(this, "打开失败，文件已损坏或不存在！", Toast.LENGTH_SHORT).show();
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_homework_preview_file);
        setHeaderVisibility(View.GONE, View.VISIBLE, View.GONE, View.VISIBLE, View.GONE, View.GONE);
        setHeaderTitle("预览");
        // The caller must pass "attach"; without it, attach is null and the next line throws.
        attach = (UserTextAccessorys) getIntent().getSerializableExtra("attach");
        fileName = attach.getName();

        // A name without a dot yields the whole name as its suffix. An unknown suffix, or a type
        // whose icon id is 0, falls back to the generic file icon.
        FileTypeEnum type = FileTypeEnum.fromSuffix(fileName.substring(fileName.lastIndexOf(".") + 1).toLowerCase());
        ((ImageView) findViewById(R.id.homework_preview_file_type_icon)).setImageResource(
                type != null && type.getIconResId() != 0 ? type.getIconResId() : R.mipmap.file);
        ((TextView) findViewById(R.id.homework_preview_file_name)).setText(fileName);
        ((TextView) findViewById(R.id.homework_preview_file_size)).setText(FileUtils.formatFileSize(attach.getAttachSize()));
        downloadButton = findViewById(R.id.homework_preview_file_download_btn);
        downloadButton.setOnClickListener(this);
        savedLayout = findViewById(R.id.homework_preview_file_saved_layout);
        findViewById(R.id.homework_preview_file_open_btn).setOnClickListener(this);

        // Already in the datum base with its file present: offer opening instead of saving.
        UserTextAccessorys saved = new DatumeBaseDao(this).findAccessorysByResId(attach.getId());
        // All three checks are needed: a missing row, an empty local path or a deleted file each
        // lead back to offering the download.
        boolean present = saved != null && StringUtils2.isNotEmpty(saved.getLocalUrl())
                && new File(ApiPaths.DOWNLOAD_DIR + saved.getLocalUrl()).exists();
        downloadButton.setVisibility(present ? View.GONE : View.VISIBLE);
        savedLayout.setVisibility(present ? View.VISIBLE : View.GONE);
    }
}
