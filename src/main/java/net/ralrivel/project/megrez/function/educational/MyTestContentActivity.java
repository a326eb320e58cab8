/*
 * Shows an exam's details, with the header title "我的考试". onCreate sets the header visibility flags
 * and title, inflates the layout, and then looks up seven text views for course, date, time, name,
 * seat number, way and note.
 */
package net.ralrivel.project.megrez.function.educational;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import net.ralrivel.project.cjjsdx.R;
import net.ralrivel.project.megrez.base.SubFragmentActivity;

public class MyTestContentActivity extends SubFragmentActivity implements View.OnClickListener {

    private TextView courseContentText;
    private TextView dateText;
    private TextView timeText;
    private TextView nameText;
    private TextView seatNumText;
    private TextView wayText;
    private TextView noteText;

    /**
     * Needs setContentView to have run first, because every findViewById here resolves against
     * activity_my_test_content.
     */
    private void initViews() {
        courseContentText = (TextView) findViewById(R.id.my_testcontent_course_content_txt);
        dateText = (TextView) findViewById(R.id.my_testcontent_date_content_txt);
        timeText = (TextView) findViewById(R.id.my_testcontent_time_content_txt);
        nameText = (TextView) findViewById(R.id.my_testcontent_name_content_txt);
        seatNumText = (TextView) findViewById(R.id.my_testcontent_seat_num_content_txt);
        wayText = (TextView) findViewById(R.id.my_testcontent_way_content_txt);
        noteText = (TextView) findViewById(R.id.my_testcontent_note_content_txt);
    }
    private void initData() {

    }

    @Override
    public void onClick(View v) {
        // Calls the base class first, so header button clicks from SubFragmentActivity still work.
        super.onClick(v);
        switch (v.getId()){

        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHeaderVisibility(View.GONE, View.VISIBLE, View.GONE, View.VISIBLE, View.GONE, View.GONE);
        setHeaderTitle("我的考试");
        // Comes before initViews, because the views it looks up only exist once this layout is
        // set.
        setContentView(R.layout.activity_my_test_content);
        initViews();
        initData();
    }
}
