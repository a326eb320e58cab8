/*
 * Shows one attachment whose name and remote path arrive as intent extras, and lets the user
 * either download it into the download directory or open the copy already there. onCreate reads
 * both extras before calling initViews and refreshButtons, because both depend on fileName.
 * initViews picks an icon from the extension and shows the name, and refreshButtons checks the
 * disk to decide whether the download row or the open row is visible. Clicks on either row come
 * back through onClick, which routes to downloadFile or openFile. downloadFile shows a loading
 * dialog and passes progress and results to listener and handler objects built with this activity.
 */
package net.ralrivel.project.megrez.function.study;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.io.File;

import net.ralrivel.project.cjjsdx.R;
import net.ralrivel.project.megrez.base.SubFragmentActivity;
import net.ralrivel.project.megrez.dao.DatumeBaseDao;
import net.ralrivel.project.megrez.entity.NoticeAttachEntity;
import net.ralrivel.project.megrez.global.ApiPaths;
import net.ralrivel.project.megrez.global.MegrezApplication;
import net.ralrivel.project.megrez.widget.dialog.LoadingDialog;
import net.ralrivel.project.megrezlib.util.FileDownloader;
import net.ralrivel.project.megrezlib.util.FileOpener;
import net.ralrivel.project.megrezlib.util.StringUtils2;
import net.ralrivel.project.megrezlib.widget.ImageLoader;

public class AttachmentActivity extends SubFragmentActivity implements View.OnClickListener {
    /**
     * Hidden only when the attachment is an image; for other types it keeps its layout visibility.
     */
    private TextView  fileTipView;              // 文件提示文字

    /**
     * refreshButtons shows exactly one of these two rows, depending on whether the file exists
     * locally.
     */
    LinearLayout         downloadLayout, openLayout;        // 底部下载布局和打开文件布局
    /**
     * Set to fileName when a download starts, or replaced by the local url of a database record in
     * refreshButtons.
     */
    String                       localPath;                         // 附件的本地保存路径
    String                       fileName;                          // 附件名
    private String               filePath;                          // 附件的远程路径

    private ImageView            fileIcon;                          // 文件类型图标
    private TextView             fileNameView;                      // 文件名
    private TextView             fileSizeView;                      // 文件大小

    /**
     * Looks up the views and registers this activity as click listener for both rows, then chooses
     * the icon and the displayed name. It must run after fileName and filePath are read from the
     * intent; when fileName is empty, the icon and name views keep their layout defaults.
     */
    private void initViews() {
        fileTipView = (TextView) findViewById(R.id.activity_notice_preview_file_tip);
        fileIcon = (ImageView) findViewById(R.id.activity_attachment_preview_file_type_icon);
        fileNameView = (TextView) findViewById(R.id.activity_attachment_preview_file_name);
        fileSizeView = (TextView) findViewById(R.id.activity_attachment_preview_file_size);
        downloadLayout = (LinearLayout) findViewById(R.id.activity_attachment_preview_file_download_parent);
        downloadLayout.setOnClickListener(this);
        openLayout = (LinearLayout) findViewById(R.id.activity_attachment_preview_file_open_parent);
        openLayout.setOnClickListener(this);
        if (StringUtils2.isNotEmpty(fileName)) {
            // The extension is taken from the last dot and lowercased, so "Report.Final.PDF" gives
            // ".pdf"; a name with no dot gives an empty extension and falls through to the generic
            // icon.
            int lastDot = fileName.lastIndexOf(".");
            String lowerName = lastDot < 0 ? "" : fileName.substring(lastDot, fileName.length())
                    .toLowerCase();
            // Word文件图标
            if (lowerName.equals(".docx") || lowerName.equals(".doc")) {
                fileIcon.setImageResource(R.mipmap.file_type_doc);
            }
            // PPT
            else if (lowerName.equals(".ppt") || lowerName.equals(".pptx")) {
                fileIcon.setImageResource(R.mipmap.file_type_ppt);
            }
            // EXCEL
            else if (lowerName.equals(".xls") || lowerName.equals(".xlsx")) {
                fileIcon.setImageResource(R.mipmap.file_type_xls);
            }
            // PDF
            else if (lowerName.equals(".pdf")) {
                fileIcon.setImageResource(R.mipmap.file_type_pdf);
            }
            // Text
            else if (lowerName.equals(".txt")) {
                fileIcon.setImageResource(R.mipmap.file_type_txt);
            }
            else if (lowerName.equals(".png") || lowerName.equals(".jpg")
                     || lowerName.equals(".jpeg") || lowerName.equals(".gif")
                     || lowerName.equals(".bmp")) {
                // For image types the icon shows the remote image itself, loaded only when a
                // remote path was given; the default_avatar drawable is passed along with the
                // request.
                if (StringUtils2.isNotEmpty(filePath)) {
                    ImageLoader.getInstance().displayImage(MegrezApplication.getInstance(), filePath, fileIcon,
                                          getResources().getDrawable(R.mipmap.default_avatar), null);
                }
                fileTipView.setVisibility(View.GONE);
            }
            else {
                fileIcon.setImageResource(R.mipmap.file);
            }
            // The name is cut at the first dot, while the extension came from the last dot:
            // "Report.Final.PDF" shows "Report".
            fileNameView.setText(lastDot < 0 ? fileName : fileName.substring(0, fileName.indexOf(".")));
        }
    }

    /**
     * refresh button state
     * */
    private void refreshButtons() {
        // The rows depend on whether DOWNLOAD_DIR/fileName exists. When it does, a stored
        // attachment record is also looked up, and if its local url points at an existing file the
        // open row is shown again.
        File file = new File(ApiPaths.DOWNLOAD_DIR + "/" + fileName);
        if (null != file && file.exists()) {
            downloadLayout.setVisibility(View.GONE);
            openLayout.setVisibility(View.VISIBLE);
            // The lookup key comes from StringUtils2.generateId(); a found record overwrites
            // localPath with its local url.
            NoticeAttachEntity noticeAttach = new DatumeBaseDao(this).findByResId(StringUtils2
                    .generateId());
            if (null != noticeAttach) {
                localPath = noticeAttach.getLocalUrl();
                File dbfile = new File(ApiPaths.DOWNLOAD_DIR + localPath);
                // 判断本地DB中该附件的路径是否有效
                if (StringUtils2.isNotEmpty(localPath) && dbfile.exists()) {
                    downloadLayout.setVisibility(View.GONE);
                    openLayout.setVisibility(View.VISIBLE);
                }
            }
        }
        else {
            downloadLayout.setVisibility(View.VISIBLE);
            openLayout.setVisibility(View.GONE);
        }
    }

    /**
     * 下载文件
     * */
    private void downloadFile() {
        // Disabling the row stops further taps from starting a second download while this one
        // runs.
        downloadLayout.setClickable(false);
        LoadingDialog.show(this, "下载中，请稍后...",
                            new AttachmentListener(this));
        // The file is saved under fileName in DOWNLOAD_DIR, which is the name refreshButtons and
        // openFile look for.
        localPath = fileName;
        FileDownloader fileDownloader = new FileDownloader(filePath, ApiPaths.DOWNLOAD_DIR);
        fileDownloader.download(localPath, new SaveResultHandler(this));
    }

    /**
     * 打开文件
     * */
    private void openFile() {
        // If the expected file is absent, a short toast is shown instead of opening it.
        String downloadPath = ApiPaths.DOWNLOAD_DIR + fileName;
        File file = new File(downloadPath);
        if (!file.exists()) {
            Toast.makeText(this, "打开失败，文件已损坏或不存在！", Toast.LENGTH_SHORT).show();
        }
        else {
            FileOpener.open(file, this);
        }
    }

    @Override
    public void onClick(View v) {
        // The base class's click handling runs first; after that, only the two row ids are handled
        // here and any other id is ignored.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.activity_attachment_preview_file_download_parent:
                downloadFile();
                break;
            case R.id.activity_attachment_preview_file_open_parent:
                openFile();
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LayoutInflater inflater = getLayoutInflater();
        View contentView = inflater.inflate(R.layout.activity_attachment_preview_file, null);
        setContentLayout(contentView, false, false);
        /** 初始化顶部和底部菜单布局 **/
        setBarVisibility(View.GONE, 0, View.GONE, 0, View.GONE, View.GONE);
        titleView.setText("查看附件详情");
        // Both extras must be read before initViews and refreshButtons, which use them straight
        // away.
        fileName = getIntent().getStringExtra("fileName");
        filePath = getIntent().getStringExtra("filePath");
        initViews();
        refreshButtons();
    }

    @Override
    public void onResume() {
        super.onResume();
    }
}
