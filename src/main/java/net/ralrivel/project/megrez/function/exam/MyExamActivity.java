/*
 * Shows a loading dialog and asks the student service for the current user's exam room list.
 * MyExamHandler receives the reply and either fills examListView or shows noDataView.
 */
package net.ralrivel.project.megrez.function.exam;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.google.gson.reflect.TypeToken;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.ralrivel.project.cjjsdx.R;
import net.ralrivel.project.megrez.base.SubFragmentActivity;
import net.ralrivel.project.megrez.entity.MyExamEntity;
import net.ralrivel.project.megrez.function.common.RequestHelper;
import net.ralrivel.project.megrez.global.ApiMethods;
import net.ralrivel.project.megrez.global.ApiPaths;
import net.ralrivel.project.megrez.widget.dialog.LoadingDialog;

/**
 * 功能描述：我的考场：按日期列出考场（MyExamAdapter），点一个考场看详情（ExamPlanActivity）
 */
public class MyExamActivity extends SubFragmentActivity {

    /**
     * Package-private so MyExamHandler can switch between the list and the empty view.
     */
    ListView examListView;
    View noDataView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_exam);
        setHeaderVisibility(View.GONE, View.VISIBLE, View.GONE, View.VISIBLE, View.GONE, View.GONE);
        setHeaderTitle(getString(R.string.my_exam_title));
        examListView = (ListView) findViewById(R.id.my_exam_listview);
        noDataView = findViewById(R.id.my_exam_no_data);
        Map<String, String> params = new HashMap<String, String>();
        params.put("userId", userManager.getCurrentUser().getUserId());
        // The dialog is shown before the request is sent; MyExamHandler dismisses it on every
        // message it receives.
        LoadingDialog.show(this);
        // 589925 is the value MyExamHandler checks in arg1. The anonymous TypeToken keeps the
        // List<MyExamEntity> element type, which a plain List.class would lose to erasure.
        RequestHelper.request(ApiMethods.examRoomList, ApiPaths.STUDENT_SERVICE, params, new MyExamHandler(this), 589925,
                new TypeToken<List<MyExamEntity>>() {
                });
    }
}
