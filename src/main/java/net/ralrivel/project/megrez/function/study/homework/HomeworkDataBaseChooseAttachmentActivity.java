/*
 * Offers two tabs, photos and other files, each listing files from a fixed app directory, and
 * returns what the user picks. onCreate reads the current attachments and the notice id from the
 * intent, builds both pages, then selects tab 0. Each tab switch shows a loading dialog and, when
 * external storage is mounted, starts a background PhotoScanTask or FileScanTask. listPhotoPaths
 * and listFilePaths do the scanning and filtering, and loadHandler, a ChooseAttachmentHandler, is
 * bound to this activity. The confirm button returns photos with result 1003 under "imagePaths" or
 * files with result 1005 under "filePaths", depending on currentTab.
 */
package net.ralrivel.project.megrez.function.study.homework;

import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;
import android.widget.Toast;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.ralrivel.project.cjjsdx.R;
import net.ralrivel.project.megrez.base.HeaderButton;
import net.ralrivel.project.megrez.base.SubFragmentActivity;
import net.ralrivel.project.megrez.dao.NoticeAttachDao;
import net.ralrivel.project.megrez.function.study.homework.adapter.DatabaseFileAdapter;
import net.ralrivel.project.megrez.function.study.homework.adapter.DatabasePhotoAdapter;
import net.ralrivel.project.megrez.global.ApiPaths;
import net.ralrivel.project.megrez.widget.dialog.LoadingDialog;
import net.ralrivel.project.megrezlib.util.StringUtils2;
import net.ralrivel.project.megrezlib.widget.tabindicator.IndicatorChangeListener;
import net.ralrivel.project.megrezlib.widget.tabindicator.ViewPagerIndicatorView;

/**
 * 从相机胶卷中浏览所有照片和从其它下文件
 */

public class HomeworkDataBaseChooseAttachmentActivity extends SubFragmentActivity implements View.OnClickListener, IndicatorChangeListener {

    /**
     * These ids are compared only with currentTab. They are not the indicator's indexes, which
     * start at 0.
     */
    private static int PHOTO_TAB = 1;
    private static int FILE_TAB = 2;

    /**
     * 顶部选项卡
     */
    private ViewPagerIndicatorView indicatorView;
    /**
     * 相册
     */
    private ViewGroup photoPage;
    /**
     * 文件夹
     */
    private ViewGroup filePage;

    /**
     * 相机胶卷文件夹
     */
    GridView photoGridView;
    TextView photoNoDataView;
    DatabasePhotoAdapter photoAdapter;

    /**
     * 其它文件夹
     */
    RecyclerView fileRecyclerView;
    TextView fileNoDataView;
    DatabaseFileAdapter fileAdapter;
    long selectedAttachTotalSize;
    ArrayList<String> selectedList;
    private String oldNoticeId;

    int totalSelectable = 0;//相册可选总数
    int selectedCount = 0;//相册已选数
    int imageTotalNum;
    int attachTotalNum;

    /**
     * Decides in onClick which adapter's selection is returned and with which result code.
     */
    private int currentTab = PHOTO_TAB;//默认进入图库

    /**
     * The header's sure button and title, which show the selection count.
     */
    HeaderButton sureButton;
    TextView selectedCountText;

    private void bindViews() {
        LayoutInflater inflater = getLayoutInflater();

        indicatorView = (ViewPagerIndicatorView) findViewById(R.id.activity_notice_database_choose_attachment_viewPagerIndicatorView);
        photoPage = (ViewGroup) inflater.inflate(R.layout.notice_database_choose_photo_list, null);
        filePage = (ViewGroup) inflater.inflate(R.layout.notice_database_choose_file_list, null);

        // A LinkedHashMap keeps insertion order, so "图片" becomes tab index 0 and "文件" index 1,
        // which onIndicateChanged relies on.
        Map<String, View> views = new LinkedHashMap<String, View>();
        views.put("图片", photoPage);
        views.put("文件", filePage);

        indicatorView.setupLayout(views);
        indicatorView.setIndicateChangeListener(this);

        //图片
        photoGridView = (GridView) photoPage.findViewById(R.id.notice_database_choose_photo_gridView);
        photoNoDataView = (TextView) photoPage.findViewById(R.id.notice_database_choose_photo_no_data);

        //文件
        fileRecyclerView = (RecyclerView) filePage.findViewById(R.id.notice_database_choose_file_recyclerView);
        // A vertical linear layout lists the files one per row.
        LinearLayoutManager mLinearLayoutManager = new LinearLayoutManager(this);
        mLinearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        fileRecyclerView.setLayoutManager(mLinearLayoutManager);
        fileNoDataView = (TextView) filePage.findViewById(R.id.notice_database_choose_file_no_data);
    }

    /**
     * 加载照片
     */
    private void loadPhotos() {
        // The dialog is shown before the storage check, so the unmounted branch must dismiss it
        // itself.
        LoadingDialog.show(this);
        String state = Environment.getExternalStorageState();
        //sd card
        if (state.equals(Environment.MEDIA_MOUNTED)) {
            // Every call starts a new thread, so switching tabs back and forth starts a fresh scan
            // each time.
            new Thread(new PhotoScanTask(this)).start();
        } else {
            Toast.makeText(HomeworkDataBaseChooseAttachmentActivity.this, "暂无外部存储", Toast.LENGTH_SHORT).show();
            LoadingDialog.dismiss();
        }
    }

    /**
     * 加载文件
     */
    private void loadFiles() {
        LoadingDialog.show(this);
        String state = Environment.getExternalStorageState();
        //sd card
        if (state.equals(Environment.MEDIA_MOUNTED)) {
            new Thread(new FileScanTask(this)).start();
        } else {
            Toast.makeText(HomeworkDataBaseChooseAttachmentActivity.this, "暂无外部存储", Toast.LENGTH_SHORT).show();
            LoadingDialog.dismiss();
        }
    }

    Handler loadHandler = new ChooseAttachmentHandler(this);

    /**
     * Returns null when the photo directory does not exist. It returns an empty list when the
     * directory exists but is empty or cannot be listed, so callers must tell these two cases
     * apart. A file is kept unless it is already in selectedList or, when editing a notice,
     * NoticeAttachDao already records its name for oldNoticeId. Both checks run only when
     * selectedList is non-empty.
     */
    final List<String> listPhotoPaths() {
        List<String> photoPaths = null;
        String photoDir = ApiPaths.PHOTO_DIR;
        File photoDirFile = new File(photoDir);
        if (photoDirFile.exists()) {
            photoPaths = new ArrayList<String>();
            File[] files = photoDirFile.listFiles();
            if (files != null) {
                List<File> fileList = Arrays.asList(files);
                // One DAO serves every lookup in this pass.
                NoticeAttachDao noticeAttachDao = new NoticeAttachDao(this);
                for (Iterator<File> iterator = fileList.iterator(); iterator
                        .hasNext(); ) {
                    File temp = iterator.next();
                    String path = temp.getAbsolutePath();
                    try {
                        if (null != selectedList && !selectedList.isEmpty()) {
                            if (selectedList.contains(path)) {//已经选过了，不用再选
                                continue;
                            }
                            //编辑操作，并且已列表中已经添加过
                            if (StringUtils2.isNotEmpty(oldNoticeId)) {
                                // The name is the part after the last slash, so ".../img/a.jpg" is
                                // looked up as "a.jpg".
                                String name = path.substring(path.lastIndexOf("/") + 1);
                                boolean exists = noticeAttachDao.exists(oldNoticeId, name);
                                if (exists) {
                                    continue;
                                }
                            }
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    photoPaths.add(path);
                }
            }
        }

        return photoPaths;
    }

    /**
     * Applies the same rules as listPhotoPaths to the file directory. It returns null for a
     * missing directory and an empty list for an empty one, and it skips paths already chosen or
     * already attached to the notice being edited.
     */
    final List<String> listFilePaths() {
        List<String> filePaths = null;
        String fileDir = ApiPaths.FILE_DIR;
        File fileDirFile = new File(fileDir);
        if (fileDirFile.exists()) {
            filePaths = new ArrayList<String>();
            File[] files = fileDirFile.listFiles();
            if (files != null) {
                List<File> fileList = Arrays.asList(files);
                NoticeAttachDao noticeAttachDao = new NoticeAttachDao(this);
                for (Iterator<File> iterator = fileList.iterator(); iterator
                        .hasNext(); ) {
                    File temp = iterator.next();
                    String path = temp.getAbsolutePath();
                    try {
                        if (null != selectedList && !selectedList.isEmpty()) {
                            if (selectedList.contains(path)) {//已经选过了，不用再选
                                continue;
                            }
                            //编辑操作，并且已列表中已经添加过
                            if (StringUtils2.isNotEmpty(oldNoticeId)) {
                                String name = path.substring(path.lastIndexOf("/") + 1);
                                boolean exists = noticeAttachDao.exists(oldNoticeId, name);
                                if (exists) {
                                    continue;
                                }
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    filePaths.add(path);
                }
            }
        }

        return filePaths;
    }

    /**
     * Called by the indicator on each tab change and once by onCreate with index 0. Index 0 means
     * photos and any other index means files. The selected count is reset to zero before the list
     * reloads, and the title shows it against totalSelectable.
     */
    @Override
    public void onIndicateChanged(int selectedTabIndex) {
        selectedCount = 0;
        if (selectedTabIndex == 0) {
            currentTab = PHOTO_TAB;
            loadPhotos();
            titleText.setText("已选择" + "(" + selectedCount + "/" + totalSelectable + ")");
        } else {
            currentTab = FILE_TAB;
            loadFiles();
            titleText.setText("已选择" + "(" + selectedCount + "/" + totalSelectable + ")");
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            //选择完成
            case R.id.base_header_right_image_btn:
                ArrayList<String> selectedFiles = null;
                // An empty selection breaks out of the switch before finish is reached, so the
                // screen stays open with a prompt.
                if (currentTab == PHOTO_TAB) {//点击了相册
                    if (null != photoAdapter) {
                        selectedFiles = photoAdapter.getSelectedFiles();
                    }

                    if (null == selectedFiles || selectedFiles.isEmpty()) {
                        Toast.makeText(this, "请选择图片！", Toast.LENGTH_SHORT).show();
                        break;
                    }
                    Intent intent = new Intent();
                    intent.putStringArrayListExtra("imagePaths", selectedFiles);
                    setResult(1003, intent);
                }

                if (currentTab == FILE_TAB) {//点击了文件
                    if (null != fileAdapter) {
                        selectedFiles = fileAdapter.getSelectedFiles();
                    }
                    if (null == selectedFiles || selectedFiles.isEmpty()) {
                        Toast.makeText(this, "请选择文件！", Toast.LENGTH_SHORT).show();
                        break;
                    }
                    Intent intent = new Intent();
                    // Files use a different key and result code from photos, so the caller can
                    // tell the two kinds apart.
                    intent.putExtra("filePaths", selectedFiles);
                    setResult(1005, intent);
                }

                //选择完成，则finish掉
                finish();
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(getLayoutInflater().inflate(R.layout.activity_notice_database_choose_attachment, null));

        setHeaderVisibility(View.GONE, View.VISIBLE, View.GONE, View.VISIBLE, View.VISIBLE, View.GONE);
        rightImageButton.setImageResource(R.mipmap.blue_sure);
        rightImageButton.setOnClickListener(this);
        titleText.setText("已选择");
        sureButton = rightImageButton;
        selectedCountText = titleText;

        // A null extra skips both filters in the scans, so every file in the directory is offered.
        selectedList = (ArrayList<String>) getIntent().getSerializableExtra("selectedList");
        selectedAttachTotalSize = getIntent().getLongExtra("selectedAttachTotalSize", 0);
        oldNoticeId = getIntent().getStringExtra("oldNoticeId");
        imageTotalNum = getIntent().getIntExtra("imageTotalNum", 0);
        attachTotalNum = getIntent().getIntExtra("attachTotalNum", 0);

        bindViews();

        // Loads the photo tab directly at start-up, after bindViews has created both pages.
        onIndicateChanged(0);
    }

    @Override
    public void onResume() {
        super.onResume();
    }
}
