/*
 * Requests the current user's exam arrangements each time the screen resumes and sends the reply
 * to one MySubscribeHandler made in onCreate. The views and fields are package-private so code in
 * this package can fill them.
 */
package net.ralrivel.project.megrez.function.exam;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import java.util.HashMap;
import java.util.Map;

import net.ralrivel.project.cjjsdx.R;
import net.ralrivel.project.megrez.base.SubFragmentActivity;
import net.ralrivel.project.megrez.entity.ExamSubscribeEntity;
import net.ralrivel.project.megrez.function.common.RequestHelper;
import net.ralrivel.project.megrez.function.exam.adapter.ExamSubscribeGroupAdapter;
import net.ralrivel.project.megrez.global.ApiMethods;
import net.ralrivel.project.megrez.global.ApiPaths;
import net.ralrivel.project.megrez.widget.dialog.LoadingDialog;

/**
 * 功能描述：我的考试预约：按日期、轮次列出课程及其预约状态。
 * 每次回到本页重新加载，预约或取消后的状态随之更新。extra "stateStr" 为 "3" 时只读显示。
 */
public class MySubscribeActivity extends SubFragmentActivity {

    /**
     * Looked up in onCreate; onResume only sends the request, so these are in place before any
     * reply arrives.
     */
    View noDataView;
    View reselectView;
    ListView subscribeListView;
    String stateStr;
    ExamSubscribeGroupAdapter groupAdapter;
    TextView examBatchText;
    TextView returnMessageText;

    /**
     * Created once, so every request made on resume reports to the same handler instance.
     */
    private MySubscribeHandler handler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_subscribe);
        setHeaderVisibility(View.GONE, View.VISIBLE, View.GONE, View.VISIBLE, View.GONE, View.GONE);
        setHeaderTitle(getString(R.string.exam_subscribe_title));
        noDataView = findViewById(R.id.subscribe_no_data);
        reselectView = findViewById(R.id.subscribe_reselect);
        subscribeListView = (ListView) findViewById(R.id.subscribe_listview);
        examBatchText = (TextView) findViewById(R.id.subscribe_exam_batch);
        returnMessageText = (TextView) findViewById(R.id.subscribe_return_message);
        handler = new MySubscribeHandler(this);
    }

    @Override
    protected void onResume() {
        // Each resume shows a new loading dialog and sends a new request, even if an earlier
        // request has not replied yet.
        super.onResume();
        Map<String, String> params = new HashMap<String, String>();
        params.put("userId", userManager.getCurrentUser().getUserId());
        LoadingDialog.show(this);
        // Unlike MyExamActivity, the reply type is ExamSubscribeEntity.class, a single object
        // rather than a TypeToken list; 589926 is the code for this request.
        RequestHelper.request(ApiMethods.examArrangeList, ApiPaths.STUDENT_SERVICE, params, handler, 589926, ExamSubscribeEntity.class);
    }
}
