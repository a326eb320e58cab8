/*
 * Shows a grid of image paths passed in by the caller and lets the user pick photos under a cap of
 * nine in total, then returns the picks. onCreate reads the caller's extras and binds the views.
 * refreshAdapter then counts how many photos are already attached, works out the remaining quota
 * and builds the AlbumChooseAdapter. The finish button reads the adapter's selection and sends it
 * back with result code 1099 under "imagePaths", which the album-group screen waits for on request
 * 1098.
 */
package net.ralrivel.project.megrez.function.study.homework;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import net.ralrivel.project.cjjsdx.R;
import net.ralrivel.project.megrez.base.SubFragmentActivity;
import net.ralrivel.project.megrez.dictionary.FileTypeEnum;
import net.ralrivel.project.megrez.function.study.homework.adapter.AlbumChooseAdapter;

/**
 * 从相机胶卷中浏览所有照片
 */

public class HomeworkAlbumChooseAttachmentActivity extends SubFragmentActivity implements View.OnClickListener {

    private GridView gridView;

    Button finishButton;

    AlbumChooseAdapter adapter;

    private ArrayList<String> selectedImgs;//已选图片
    private long selectedAttachTotalSize;
    private String oldNoticeId;
    private HashSet<String> selectedPaths = new HashSet<>();//该相册中已选择的图片路径集合

    int remainingCount = 0;//相册中剩余可选数
    int preselectedCount = 0;//原本已经选的个数

    int imageTotalNum;
    private List<String> imageDataList;

    /**
     * Must run before refreshAdapter, which sets the grid's adapter and the finish button's label.
     */
    private void bindViews() {
        gridView = (GridView) findViewById(R.id.activity_notice_album_choose_attachment_gridView);

        finishButton = (Button) findViewById(R.id.activity_notice_album_choose_attachment_finished_btn);
        finishButton.setOnClickListener(this);
    }

    /**
     * Only paths ending in a Jpg, Jpeg or Png suffix count against the nine-photo cap. For
     * example, two .jpg paths and one .pdf leave 9 - 2 = 7 choices. A null or empty selectedImgs
     * leaves all nine. A new adapter replaces any earlier one, so calling this again drops the
     * selection the old adapter held.
     */
    private void refreshAdapter() {
        int selectedPhotos = 0;//已选相册中选中的图片
        //排除掉未附加的文件
        if (!(null == selectedImgs || selectedImgs.isEmpty())) {
            for (String temp : selectedImgs) {
                if (temp.endsWith(FileTypeEnum.Jpg.getSuffix()) || temp.endsWith(FileTypeEnum.Jpeg.getSuffix()) || temp.endsWith(FileTypeEnum.Png.getSuffix())) {
                    selectedPhotos = selectedPhotos + 1;
                }
            }
        }
        //剩余可选择的相片
        remainingCount = 9 - selectedPhotos;
        adapter = new AlbumChooseAdapter(this, imageDataList, remainingCount, selectedAttachTotalSize, R.layout.notice_album_choose_attachment_list_item, imageTotalNum,
                new AlbumChooseListener(this));

        gridView.setAdapter(adapter);

        int allCount = imageTotalNum;
        // The first placeholder is preselectedCount plus imageTotalNum, and the second is the
        // remaining quota.
        finishButton.setText(String.format(getString(R.string.notice_album_choose_attachment_finished_btn), (preselectedCount + allCount), remainingCount));
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            //选择完成
            case R.id.activity_notice_album_choose_attachment_finished_btn:
                ArrayList<String> selectedFiles = null;
                if (null != adapter) {
                    selectedFiles = adapter.getSelectedFiles();
                }

                // With nothing chosen the screen stays open with a prompt. The adapter is null
                // only before refreshAdapter has run.
                if (null == selectedFiles || selectedFiles.isEmpty()) {
                    Toast.makeText(this, "请选择图片！", Toast.LENGTH_SHORT).show();
                } else {
                    Intent intent = new Intent();
                    intent.putStringArrayListExtra("imagePaths", selectedFiles);
                    // The result intent carries only the paths, and the group screen copies them
                    // into its own result.
                    setResult(1099, intent);
                    finish();
                }
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(getLayoutInflater().inflate(R.layout.activity_notice_album_choose_attachment, null));

        setHeaderVisibility(View.GONE, View.VISIBLE, View.GONE, View.VISIBLE, View.GONE, View.GONE);

        titleText.setText("相机胶卷");

        // An absent extra gives null, which refreshAdapter treats as no earlier picks.
        selectedImgs = (ArrayList<String>) getIntent().getSerializableExtra("selectedImgs");
        selectedAttachTotalSize = getIntent().getLongExtra("selectedAttachTotalSize", 0);
        oldNoticeId = getIntent().getStringExtra("oldNoticeId");
        //每个相册下的图片集合
        imageDataList = getIntent().getStringArrayListExtra("imageDataList");
        imageTotalNum = getIntent().getIntExtra("imageTotalNum", 0);

        bindViews();
        refreshAdapter();
    }

    @Override
    public void onResume() {
        super.onResume();
    }
}
