/*
 * Builds one text block from ten intent extras. Each key in KEYS is paired with the label at the
 * same index of exam_plan_labels, and each pair is written as one line.
 */
package net.ralrivel.project.megrez.function.exam;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import net.ralrivel.project.cjjsdx.R;
import net.ralrivel.project.megrez.base.SubFragmentActivity;

/**
 * 功能描述：考场详情：显示 ExamRoomItemClickListener 传来的考场信息
 */
public class ExamPlanActivity extends SubFragmentActivity {

    /** 与 exam_plan_labels 一一对应的 extras */
    private static final String[] KEYS = {"examBatch", "examPlaceName", "courseResourceName", "examBoutName", "examDate",
            "examStartAndEndTime", "classRoomName", "seatNo", "examType", "remark"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_exam_plan);
        setHeaderVisibility(View.GONE, View.VISIBLE, View.GONE, View.VISIBLE, View.GONE, View.GONE);
        setHeaderTitle(getString(R.string.exam_plan_title));
        Intent intent = getIntent();
        // labels must have at least KEYS.length entries, or labels[i] throws
        // ArrayIndexOutOfBoundsException.
        String[] labels = getResources().getStringArray(R.array.exam_plan_labels);
        StringBuilder info = new StringBuilder();
        for (int i = 0; i < KEYS.length; i++) {
            String value = intent.getStringExtra(KEYS[i]);
            // A missing extra becomes an empty value, because appending a null String would print
            // the word null.
            info.append(labels[i]).append(value == null ? "" : value).append('\n');
        }
        ((TextView) findViewById(R.id.exam_plan_info)).setText(info.toString().trim());
    }
}
