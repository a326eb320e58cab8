/*
 * Lists cached course videos, grouped under their courses as read from CourseCacheDao, along with
 * the free and total space of external storage. The user can queue unfinished downloads, or select
 * entries to delete or to download again. onCreate sets the layout, binds the views and loads the
 * list, and only then registers a receiver for download broadcasts, which onDestroy unregisters.
 * The click handlers share cacheCourses, the adapter and editMode: the header button flips
 * editMode, and the begin and delete controls act on the adapter's selection. Downloads go to the
 * shared DownloadQueue as StudyCourseVideoListEntity copies of the cache entries.
 */
package net.ralrivel.project.megrez.function.educational;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Environment;
import android.os.StatFs;
import android.text.format.Formatter;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import net.ralrivel.project.cjjsdx.R;
import net.ralrivel.project.megrez.base.SubFragmentActivity;
import net.ralrivel.project.megrez.dao.CourseCacheDao;
import net.ralrivel.project.megrez.dictionary.DownloadStateEnum;
import net.ralrivel.project.megrez.entity.CourseCacheEntity;
import net.ralrivel.project.megrez.entity.CourseEntity;
import net.ralrivel.project.megrez.entity.StudyCourseVideoListEntity;
import net.ralrivel.project.megrez.function.educational.adapter.CourseCacheAdapter;
import net.ralrivel.project.megrez.global.DownloadQueue;
import net.ralrivel.project.megrez.global.MegrezApplication;
import net.ralrivel.project.megrezlib.widget.dialog.ConfirmDialog2;

public class CourseCacheActivity extends SubFragmentActivity implements OnClickListener {

    private ListView listView;
    /**
     * Kept so that onDestroy can unregister the same instance that was registered.
     */
    private BroadcastReceiver downloadReceiver;

    CourseCacheAdapter adapter;
    ImageView deleteImageView;
    private ProgressBar progressBar;
    private TextView sizeTextView;
    LinearLayout noDataLayout;
    TextView beginTextView;
    private Toast toast;

    /**
     * True while the list is in selection mode. It decides what the begin control does, and the
     * header button flips it.
     */
    Boolean editMode = false;
    /**
     * Courses from the DAO, each holding its cached knowledge items. It stays null if the DAO call
     * throws on the first load.
     */
    List<CourseEntity> cacheCourses = null;

    /**
     * Copies every cache entry into a new StudyCourseVideoListEntity and hands the whole list to
     * DownloadQueue in a single enqueueAll call. A null or empty list returns before the queue is
     * touched. Both id and videoId take the cache entry's video id.
     */
    void addCoursesToStudyList(List<CourseCacheEntity> caches) {
        if (caches == null || caches.isEmpty()) {
            return;
        }
        List<StudyCourseVideoListEntity> courses = new ArrayList<StudyCourseVideoListEntity>();

        for (CourseCacheEntity item : caches) {
            StudyCourseVideoListEntity course = new StudyCourseVideoListEntity();
            course.setId(item.getVideoId());
            course.setName(item.getVideoName());
            course.setVideoPath(item.getVideoPath());
            course.setVideoUrl(item.getVideoUrl());
            course.setLocalPath(item.getLocalPath());
            course.setCourseName(item.getCourseName());
            course.setResourceId(item.getResourceId());
            course.setVideoId(item.getVideoId());
            course.setCourseVersionId(item.getCourseVersionId());
            course.setDownloadState(item.getDownloadState());
            course.setM3u8DownloadState(item.getM3u8DownloadState());
            course.setTsCount(item.getTsCount());
            courses.add(course);
        }
        DownloadQueue.getInstance().enqueueAll(courses);
    }

    /**
     * Single-entry form of the same field copy, passed to enqueue. A field added to one mapping
     * must be added to the other, or the two paths will queue different data.
     */
    private void addCourseToStudyList(CourseCacheEntity cache) {
        if (cache == null) {
            return;
        }
            StudyCourseVideoListEntity course = new StudyCourseVideoListEntity();
            course.setId(cache.getVideoId());
            course.setName(cache.getVideoName());
            course.setVideoPath(cache.getVideoPath());
            course.setVideoUrl(cache.getVideoUrl());
            course.setLocalPath(cache.getLocalPath());
            course.setCourseName(cache.getCourseName());
            course.setResourceId(cache.getResourceId());
            course.setVideoId(cache.getVideoId());
            course.setCourseVersionId(cache.getCourseVersionId());
            course.setDownloadState(cache.getDownloadState());
            course.setM3u8DownloadState(cache.getM3u8DownloadState());
            course.setTsCount(cache.getTsCount());
        DownloadQueue.getInstance().enqueue(course);
    }

    public static boolean isWifiConnected(Context context) {
        // Only the Wi-Fi network's connection state is checked, so a device that has mobile data
        // alone counts as not connected.
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        return cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI).isConnected();
    }

    /**
     * Deletes depth first, because File.delete cannot remove a directory that still has entries:
     * for a folder a holding b.txt, b.txt goes first, then a. The first child that fails to delete
     * stops the walk with false and leaves the remaining entries and the folder in place.
     */
    static boolean deleteRecursively(File path) {
        boolean result = false;
        if (path.isDirectory()) {
            String[] sonFiles = path.list();
            for (int i = 0; i < sonFiles.length; ++i) {
                File son = new File(path, sonFiles[i]);
                result = deleteRecursively(son);
                if (!result) {
                    return false;
                }
            }
        }
        result = path.delete();
        return result;
    }

    private void showToast(String str) {
        // Each call replaces the stored toast. The toast is centred, and the download icon is
        // inserted at index 0 of its layout, ahead of the existing text.
        toast = Toast.makeText(MegrezApplication.getInstance(), str, Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0, 0);
        LinearLayout ll = (LinearLayout) toast.getView();
        ImageView iv = new ImageView(CourseCacheActivity.this);
        iv.setImageResource(R.mipmap.manage_download);
        // From Android 11 on a text toast has no view of its own; it then shows without the icon.
        if (ll != null) ll.addView(iv, 0);
        toast.show();
    }

    private void registerDownloadReceiver() {
        // Registered with the activity as context, so it stays active until onDestroy unregisters
        // it.
        IntentFilter intentFilter = new IntentFilter("net.ralrivel.project.intent.action.DOWNLOAD_MESSAGE");
        intentFilter.addCategory(Intent.CATEGORY_DEFAULT);
        downloadReceiver = new DownloadMessageReceiver(this);
        this.registerReceiver(downloadReceiver, intentFilter);
    }

    private void initViews(){
        // headerRightButton comes from the base activity and serves as the edit/cancel toggle. The
        // delete icon starts hidden and is shown only in edit mode.
        listView = (ListView) findViewById(R.id.course_cache_lv);
        headerRightButton.setOnClickListener(this);
        deleteImageView = (ImageView) findViewById(R.id.course_cache_delete_iv);
        deleteImageView.setOnClickListener(this);
        deleteImageView.setVisibility(View.GONE);
        sizeTextView = (TextView) findViewById(R.id.course_cache_size_txt);
        progressBar = (ProgressBar) findViewById(R.id.course_cache_progressbar);
        noDataLayout = (LinearLayout) findViewById(R.id.course_cache_no_data_lin);
        beginTextView = (TextView) findViewById(R.id.course_cache_begin_txt);
        beginTextView.setOnClickListener(this);
    }

    void loadCourseCache(){
        // A failing DAO call is logged and leaves cacheCourses unchanged, which is null on the
        // first load, so the empty state below follows.
        CourseCacheDao dao = new CourseCacheDao(CourseCacheActivity.this);
        try {
            cacheCourses = dao.getCourses();
        } catch (Exception e) {
            e.printStackTrace();
        }
        //显示SD卡空间
        File sdcardDir = Environment.getExternalStorageDirectory();
        StatFs sf = new StatFs(sdcardDir.getPath());
        // Sizes in bytes are block counts times block size, all computed in long. With 4096-byte
        // blocks, 1,000,000 in total and 250,000 free, the bar gets 250,000 * 100 / 1,000,000 =
        // 25. The product stays in long until the cast to int.
        long blockSize = sf.getBlockSize();
        long availCount = sf.getAvailableBlocks();
        long allCount = sf.getBlockCount();

        String totalSpace = Formatter.formatFileSize(this, allCount * blockSize);
        String availSpace = Formatter.formatFileSize(this, availCount * blockSize);
        sizeTextView.setText("可用" + availSpace + "/总空间" + totalSpace);

        progressBar.setProgress((int) (availCount * 100 / allCount));
        // Empty state: the no-data panel is shown, the edit button is greyed and made unclickable,
        // and the begin control is hidden. The adapter is created only in the else branch, so the
        // handlers that read it cannot be reached.
        if (cacheCourses == null || cacheCourses.isEmpty()) {
            noDataLayout.setVisibility(View.VISIBLE);
            headerRightButton.setTextColor(getResources().getColor(R.color.transparent_pray));
            headerRightButton.setClickable(false);
            beginTextView.setVisibility(View.GONE);
        } else {
            listView.setSelection(130);
            // The last argument matches the value that setSelectMode receives when edit mode ends.
            adapter = new CourseCacheAdapter(this, cacheCourses, listView, true);
            listView.setAdapter(adapter);
        }
    }

    private void showDeleteDialog(){
        // Confirm goes to CourseCacheClearListener and cancel goes to DeleteCancelListener, each
        // built with this activity and the dialog.
        ConfirmDialog2 dlg = new ConfirmDialog2(this, "您确认删除此课程吗？", "確定", "取消");
        dlg.setConfirmTextColor(R.color.royalblue);
        dlg.setCancelTextColor(R.color.gray);
        dlg.show(new CourseCacheClearListener(this, dlg), new DeleteCancelListener(this, dlg));
    }

    private void showRedownloadDialog(){
        // Same dialog as for deletion, except that confirm goes to RedownloadConfirmListener; the
        // cancel listener is shared.
        ConfirmDialog2 dlg = new ConfirmDialog2(this, "您确认重新下载这些课程吗？", "確定", "取消");
        dlg.setConfirmTextColor(R.color.royalblue);
        dlg.setCancelTextColor(R.color.gray);
        dlg.show(new RedownloadConfirmListener(this, dlg), new DeleteCancelListener(this, dlg));
    }

    public void queueUnfinishedDownloads(){
        // Without Wi-Fi this returns silently, with no toast. Otherwise the toast shows first,
        // then each knowledge item whose cache state is not Succeed is enqueued one at a time.
        // Courses with a null or empty knowledge list are skipped. cacheCourses must be non-null
        // here.
        if (!isWifiConnected(this)) {
            return;
        }
        showToast("下载开始，请稍等。。。");
        for (int i = 0; i < cacheCourses.size(); i++) {
            List<CourseCacheEntity> caches = cacheCourses.get(i).getKnowledgeList();
            if (caches != null && !caches.isEmpty()) {
                for (CourseCacheEntity cache : caches) {
                    if (cache.getCacheState() != DownloadStateEnum.Succeed.getValue()) {
                        addCourseToStudyList(cache);
                    }
                }
            }
        }
    }

    @Override
    public void onClick(View view) {
        // The base class handles its own header views first; only this screen's ids are matched
        // below.
        super.onClick(view);
        switch (view.getId()) {
            case R.id.course_cache_begin_txt: {
                List<CourseCacheEntity> selectedItems = adapter.getSelectedItems();
                // Outside edit mode the begin control queues everything unfinished. In edit mode
                // it asks to download the selected entries again, and only warns when nothing is
                // selected.
                if (!editMode) {
                    queueUnfinishedDownloads();
                } else {
                    if (selectedItems == null || selectedItems.isEmpty()) {
                        Toast.makeText(CourseCacheActivity.this, "当前没有选中文件", Toast.LENGTH_SHORT).show();
                    } else {
                        showRedownloadDialog();
                    }
                }
                break;
            }
            case R.id.course_cache_delete_iv: {
                List<CourseCacheEntity> selectedItems = adapter.getSelectedItems();
                // Deletion needs at least one selected entry and always goes through the confirm
                // dialog.
                if (selectedItems == null || selectedItems.isEmpty()) {
                    Toast.makeText(CourseCacheActivity.this, "没有勾选任何内容", Toast.LENGTH_SHORT).show();
                } else {
                    showDeleteDialog();
                }
                break;
            }
            // On entering edit mode, every entry is unchecked and the adapter selection is cleared,
            // so no earlier selection carries over. setSelectMode always receives the opposite of
            // editMode.
            case R.id.base_header_right_btn: {
                if (!editMode) {
                    for(CourseEntity courseCacheEntity : cacheCourses){
                        List<CourseCacheEntity> knowledges = courseCacheEntity.getKnowledgeList();
                        for (int i = 0; i < knowledges.size(); i++) {
                            knowledges.get(i).setChecked(false);
                        }
                    }

                    headerRightButton.setText("取消");

                    adapter.clearSelection();
                    deleteImageView.setVisibility(View.VISIBLE);
                    adapter.setSelectMode(false);

                    editMode = true;
                    adapter.notifyDataSetChanged();
                } else {
                    // Leaving edit mode keeps the current checks and selection; they are cleared
                    // only on the next entry into edit mode.
                    headerRightButton.setText("编辑");

                    deleteImageView.setVisibility(View.GONE);
                    adapter.setSelectMode(true);

                    editMode = false;

                    adapter.notifyDataSetChanged();
                }
                break;
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHeaderVisibility(8, 0, 8, 0, 8, 0);
        setContentView(R.layout.activity_my_course_cache);
        setHeaderTitle("课程缓存");
        headerRightButton.setText("编辑");
        initViews();
        loadCourseCache();
        registerDownloadReceiver();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (downloadReceiver != null){
            unregisterReceiver(downloadReceiver);
        }
    }
}
