/*
 * Test list screen that fills a ListView through TestListAdapter with five MyTestEntity items
 * built locally, all with the same date and time. The previous and next batch arrows use this
 * activity as their listener, but onClick matches no id, so only the base class handles their
 * clicks. onCreate sets the layout and the header before initViews, which must come before
 * initAdapter because the adapter receives testListView.
 */
package net.ralrivel.project.megrez.function.educational;

import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import net.ralrivel.project.cjjsdx.R;
import net.ralrivel.project.megrez.base.SubFragmentActivity;
import net.ralrivel.project.megrez.entity.MyTestEntity;
import net.ralrivel.project.megrez.function.educational.adapter.TestListAdapter;

public class MyTestActivity extends SubFragmentActivity implements OnClickListener {

    private ListView testListView;
    private TestListAdapter adapter;
    private TextView addressTextView;
    private TextView batchTextView;
    private ImageView lastBatchImageView;
    private ImageView nextBatchImageView;

    private void initViews() {
        testListView = (ListView) findViewById(R.id.test_lv);
        addressTextView = (TextView) findViewById(R.id.address_txt);
        batchTextView = (TextView) findViewById(R.id.test_batch_txt);
        lastBatchImageView = (ImageView) findViewById(R.id.batch_last_img);
        lastBatchImageView.setOnClickListener(this);
        nextBatchImageView = (ImageView) findViewById(R.id.batch_next_img);
        nextBatchImageView.setOnClickListener(this);
    }

    private void initAdapter(){
        // The data is built fresh on each call, so calling this again replaces the adapter with a
        // new one over a new list.
        adapter = new TestListAdapter(MyTestActivity.this, createTestData(), testListView);
        testListView.setAdapter(adapter);
    }

    /**
     * Builds the list in order. Every entry gets the same date and time strings, and no other
     * field is set here.
     */
    private List<MyTestEntity> createTestData(){
        List<MyTestEntity> list = new ArrayList<MyTestEntity>();
        MyTestEntity entity1 = new MyTestEntity();
        entity1.setDate("2015-1-2");
        entity1.setTime("9:00-11:00");
        list.add(entity1);
        MyTestEntity entity2 = new MyTestEntity();
        entity2.setDate("2015-1-2");
        entity2.setTime("9:00-11:00");
        list.add(entity2);
        MyTestEntity entity3 = new MyTestEntity();
        entity3.setDate("2015-1-2");
        entity3.setTime("9:00-11:00");
        list.add(entity3);
        MyTestEntity entity4 = new MyTestEntity();
        entity4.setDate("2015-1-2");
        entity4.setTime("9:00-11:00");
        list.add(entity4);
        MyTestEntity entity5 = new MyTestEntity();
        entity5.setDate("2015-1-2");
        entity5.setTime("9:00-11:00");
        list.add(entity5);

        return list;
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            default:
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_test);
        setHeaderVisibility(8, 0, 8, 0, 8, 8);
        setHeaderTitle("我的考试");

        initViews();
        initAdapter();
    }

}
