/*
 * Lists image albums as a grid so the user can choose a folder, and relays the photos picked
 * inside a folder back to its own caller. onCreate reads the caller's extras and then calls
 * scanAlbums. When external storage is mounted, scanAlbums shows a loading dialog and starts
 * loadThread, which runs an AlbumScanTask tied to this activity; loadHandler is an
 * AlbumGroupHandler bound to it. buildAlbumEntities turns albumMap, which maps folder names to
 * image paths, into one entity per album for the grid. When the photo screen returns result 1099
 * for request 1098, the chosen paths go back to the caller with result 1001.
 */
package net.ralrivel.project.megrez.function.study.homework;

import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import net.ralrivel.project.cjjsdx.R;
import net.ralrivel.project.megrez.base.SubFragmentActivity;
import net.ralrivel.project.megrez.entity.AttachImageEntity;
import net.ralrivel.project.megrez.function.notice.release.adapter.AlbumChooseAttachmentGroupAdapter;
import net.ralrivel.project.megrez.widget.dialog.LoadingDialog;

/**
 * 选择文件夹
 */

public class HomeworkAlbumChooseAttachmentGroupActivity extends SubFragmentActivity implements View.OnClickListener {

    GridView gridView;

    AlbumChooseAttachmentGroupAdapter adapter;
    private List<String> pendingPaths;

    ArrayList<String> selectedImgs;//已选图片路径
    long selectedAttachTotalSize;
    String oldNoticeId;

    /**
     * Keyed by folder name. Each list must hold at least one path, because buildAlbumEntities
     * reads its first element.
     */
    HashMap<String, List<String>> albumMap = new HashMap<>();
    HashSet<String> selectedPathSet = new HashSet<>();//已选择的图片路径集合

    int imageTotalNum;

    int preselectedCount = 0;//原本已经选的个数

    int maxSelectable = 9;//可选择图片总数

    TextView selectedText;

    private void bindViews() {
        gridView = (GridView) findViewById(R.id.activity_notice_album_choose_attachment_group_gridView);
        selectedText = (TextView) findViewById(R.id.activity_notice_album_choose_attachment_group_selected);
    }

    /**
     * Returns null rather than an empty list when no album is known, so callers must check for
     * null. Entities come in HashMap iteration order, which is not stable. For example, an entry
     * "Camera" with three paths yields folder name "Camera", count 3, and the first path as its
     * cover image.
     */
    final List<AttachImageEntity> buildAlbumEntities() {
        List<AttachImageEntity> albums = null;
        if (albumMap.size() == 0) {
            albums = null;
        } else {
            albums = new ArrayList<AttachImageEntity>();
            Set<Map.Entry<String, List<String>>> entrySet = albumMap.entrySet();
            Iterator<Map.Entry<String, List<String>>> iterator = entrySet.iterator();
            while (iterator.hasNext()) {
                AttachImageEntity entity = new AttachImageEntity();
                Map.Entry<String, List<String>> entry = iterator.next();

                String folderName = entry.getKey();
                List<String> dataList = entry.getValue();

                entity.setFolderName(folderName);
                entity.setImageCounts(dataList.size());
                entity.setTopImagePath(dataList.get(0));//第一张图片

                albums.add(entity);
            }
        }
        return albums;
    }

    /**
     * The dialog appears only when the scan thread starts. Without mounted storage the user gets a
     * toast and no albums.
     */
    private void scanAlbums() {
        String state = Environment.getExternalStorageState();
        //sd card
        if (state.equals(Environment.MEDIA_MOUNTED)) {
            LoadingDialog.show(this);

            loadThread.start();
        } else {
            Toast.makeText(this, "暂无外部存储", Toast.LENGTH_SHORT).show();
        }
    }

    Handler loadHandler = new AlbumGroupHandler(this);

    /**
     * The thread is built once with the activity, and a Java Thread can be started only once, so
     * scanAlbums must not run twice on the same instance.
     */
    Thread loadThread = new Thread(new AlbumScanTask(this));

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Both codes must match. 1099 is what the photo screen sets when it finishes, so a cancel
        // or any other result leaves this screen open.
        if (requestCode == 1098
                && resultCode == 1099) {//选择完成了
            Intent intent = new Intent();

            // The list is passed on unchanged under the same "imagePaths" key.
            ArrayList<String> selectedFiles = data.getStringArrayListExtra("imagePaths");
            intent.putStringArrayListExtra("imagePaths", selectedFiles);

            //直接finish掉
            setResult(1001, intent);
            finish();
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);

        switch (v.getId()) {

            //相册选择完成
            case R.id.base_header_right_image_btn:
                ArrayList<String> selectedFiles = null;

                if (null == selectedFiles || selectedFiles.isEmpty()) {
                    Toast.makeText(this, "请选择图片！", Toast.LENGTH_SHORT).show();
                } else {
                    Intent intent = new Intent();
                    intent.putStringArrayListExtra("imagePaths", selectedFiles);
                    setResult(1001, intent);
                    finish();
                }
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(getLayoutInflater().inflate(R.layout.activity_notice_album_choose_attachment_group, null));

        setHeaderVisibility(View.GONE, View.VISIBLE, View.GONE, View.VISIBLE, View.VISIBLE, View.GONE);
        // The right header button acts as the confirm button and is routed to onClick.
        rightImageButton.setImageResource(R.mipmap.blue_sure);
        rightImageButton.setOnClickListener(this);
        titleText.setText("相机胶卷");

        pendingPaths = new ArrayList<>();

        selectedImgs = (ArrayList<String>) getIntent().getSerializableExtra("selectedImgs");
        selectedAttachTotalSize = getIntent().getLongExtra("selectedAttachTotalSize", 0);
        oldNoticeId = getIntent().getStringExtra("oldNoticeId");
        imageTotalNum = getIntent().getIntExtra("imageTotalNum", 0);

        bindViews();

        // Needs bindViews to have run first.
        scanAlbums();

    }

    @Override
    public void onResume() {
        super.onResume();
    }
}
