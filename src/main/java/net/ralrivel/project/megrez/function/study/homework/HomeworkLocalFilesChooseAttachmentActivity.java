/*
 * Builds a flat list of every non-picture document of a known type on mounted external storage,
 * shows it through LocalFileAdapter, and returns the picked paths to the caller. attachTotalNum is
 * read once in onCreate and used in two places: the title counts it plus the adapter's current
 * picks against 10, and the adapter receives it when built. onSelectChanged refreshes the title
 * after each toggle. The header's right button ends the screen with the chosen paths.
 */
package net.ralrivel.project.megrez.function.study.homework;

import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import net.ralrivel.project.cjjsdx.R;
import net.ralrivel.project.megrez.base.SubFragmentActivity;
import net.ralrivel.project.megrez.dictionary.FileTypeEnum;
import net.ralrivel.project.megrez.function.study.homework.adapter.LocalFileAdapter;
import net.ralrivel.project.megrez.function.study.homework.adapter.OnLocalFileChooseListener;

/**
 * Lists the documents on external storage (known non-picture types) to attach. "attachTotalNum"
 * files are attached already; with them at most 10. The chosen paths go back under "filePaths"
 * with RESULT_OK.
 */
public class HomeworkLocalFilesChooseAttachmentActivity extends SubFragmentActivity implements View.OnClickListener, OnLocalFileChooseListener {

    private LocalFileAdapter adapter;
    private int attachTotalNum;

    /**
     * Every file below dir whose suffix FileTypeEnum knows, pictures (album) excepted.
     */
    static void collectFiles(File dir, List<String> out) {
        // listFiles gives null for an unreadable directory or on an I/O error, so that branch is
        // skipped instead of the whole scan failing.
        File[] files = dir.listFiles();
        if (files == null) {
            return;
        }
        for (File f : files) {
            if (f.isDirectory()) {
                // Directories whose names start with a dot are not entered, but files with such
                // names are still checked.
                if (!f.getName().startsWith(".")) {
                    collectFiles(f, out);
                }
                continue;
            }
            // A name with no dot gives lastIndexOf -1, so the whole name becomes the suffix. For
            // example, "Notes.DOCX" gives "docx" and "README" gives "readme".
            String suffix = f.getName().substring(f.getName().lastIndexOf(".") + 1).toLowerCase();
            if (FileTypeEnum.fromSuffix(suffix) != null && !suffix.equals("jpg") && !suffix.equals("jpeg") && !suffix.equals("png")) {
                out.add(f.getAbsolutePath());
            }
        }
    }

    @Override
    public void onSelectChanged(boolean isNew) {
        // For example, 3 already attached and 2 picked here shows 已选择(5/10).
        titleText.setText("已选择(" + (attachTotalNum + adapter.getSelectedFiles().size()) + "/10)");
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.base_header_right_image_btn) {
            ArrayList<String> selected = adapter.getSelectedFiles();
            // An empty pick keeps the screen open with a toast instead of returning an empty
            // result.
            if (selected.isEmpty()) {
                Toast.makeText(this, "请选择文件！", Toast.LENGTH_SHORT).show();
                return;
            }
            Intent intent = new Intent();
            // Intent has no ArrayList overload, so the list goes in as a Serializable extra.
            intent.putExtra("filePaths", selected);
            setResult(RESULT_OK, intent);
            finish();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_homework_local_files_choose_attachment);
        setHeaderVisibility(View.GONE, View.VISIBLE, View.GONE, View.VISIBLE, View.VISIBLE, View.GONE);
        rightImageButton.setImageResource(R.mipmap.blue_sure);
        rightImageButton.setOnClickListener(this);
        attachTotalNum = getIntent().getIntExtra("attachTotalNum", 0);
        titleText.setText("已选择(" + attachTotalNum + "/10)");

        List<String> files = new ArrayList<String>();
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            collectFiles(Environment.getExternalStorageDirectory(), files);
        }
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.homework_local_files_recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new LocalFileAdapter(this, files, 10, 0, attachTotalNum, this);
        recyclerView.setAdapter(adapter);
        TextView noData = (TextView) findViewById(R.id.homework_local_files_no_data);
        noData.setVisibility(files.isEmpty() ? View.VISIBLE : View.GONE);
    }
}
