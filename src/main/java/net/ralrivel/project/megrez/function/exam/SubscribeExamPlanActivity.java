/*
 * Fills the session details from six extras, shows the state passed as SubscribeState, and shows
 * the subscribe layout or the subscribed layout depending on which of two SubscribeStateEnum
 * labels that state matches. Both buttons post to the student service with the user id and the
 * five ID_KEYS extras. subscribeButton calls addExamArrange with SubscribeExamPlanHandler, and
 * retryButton calls cancelExamArrange with SubscribeExamPlanRetryHandler, each with its own
 * request code.
 */
package net.ralrivel.project.megrez.function.exam;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import java.util.HashMap;
import java.util.Map;

import net.ralrivel.project.cjjsdx.R;
import net.ralrivel.project.megrez.base.SubFragmentActivity;
import net.ralrivel.project.megrez.dictionary.SubscribeStateEnum;
import net.ralrivel.project.megrez.entity.SubscribeStateEntity;
import net.ralrivel.project.megrez.function.common.RequestHelper;
import net.ralrivel.project.megrez.global.ApiMethods;
import net.ralrivel.project.megrez.global.ApiPaths;
import net.ralrivel.project.megrez.widget.dialog.LoadingDialog;

/**
 * 功能描述：预约考试场次：显示一门课的场次信息，可预约（状态"可预约"）或取消预约（"已预约,可取消"）。
 * 场次由 extras 传入（SubscribeStateClickListener）。
 */
public class SubscribeExamPlanActivity extends SubFragmentActivity {

    /** 与场次信息行一一对应的 extras */
    private static final String[] INFO_KEYS = {"courseResourceName", "examBoutName", "examDate", "examDateTime", "examType", "remark"};
    /** 预约请求带上的场次编号 */
    private static final String[] ID_KEYS = {"courseResourceID", "studentID", "stationID", "examBoutID", "examBatchID"};

    Button subscribeButton;
    Button retryButton;
    View subscribeLayout;
    View subscribedLayout;
    View tipView;
    /**
     * Compared with equals against the SubscribeState extra; a state equal to neither label hides
     * both action layouts.
     */
    final String subscribedState = SubscribeStateEnum.AlreadySubscribeCanCancel.getLabel();
    final String retryState = SubscribeStateEnum.CanSubscribe.getLabel();

    private TextView stateText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_subscribe_exam_plan);
        setHeaderVisibility(View.GONE, View.VISIBLE, View.GONE, View.VISIBLE, View.GONE, View.GONE);
        setHeaderTitle(getString(R.string.exam_subscribe_plan_title));
        Intent intent = getIntent();
        // The labels array must hold at least INFO_KEYS.length entries, matched by index.
        String[] labels = getResources().getStringArray(R.array.exam_subscribe_plan_labels);
        TextView infoText = (TextView) findViewById(R.id.subscribe_plan_info);
        StringBuilder info = new StringBuilder();
        for (int i = 0; i < INFO_KEYS.length; i++) {
            info.append(labels[i]).append(nullToEmpty(intent.getStringExtra(INFO_KEYS[i]))).append('\n');
        }
        infoText.setText(info.toString().trim());
        stateText = (TextView) findViewById(R.id.subscribe_plan_state);
        subscribeButton = (Button) findViewById(R.id.subscribe_plan_button);
        retryButton = (Button) findViewById(R.id.subscribe_plan_retry_button);
        subscribeLayout = findViewById(R.id.subscribe_plan_subscribe_layout);
        subscribedLayout = findViewById(R.id.subscribe_plan_subscribed_layout);
        tipView = findViewById(R.id.subscribe_plan_tip);
        // The activity itself is the click listener, so onClick below tells the two buttons apart
        // by reference.
        subscribeButton.setOnClickListener(this);
        retryButton.setOnClickListener(this);

        String state = intent.getStringExtra("SubscribeState");
        updateSubscribeState(state);
        boolean subscribed = subscribedState.equals(state);
        // subscribeLayout follows retryState, the CanSubscribe label, and subscribedLayout follows
        // subscribedState; a null state matches neither.
        subscribeLayout.setVisibility(retryState.equals(state) ? View.VISIBLE : View.GONE);
        subscribedLayout.setVisibility(subscribed ? View.VISIBLE : View.GONE);
        // INVISIBLE rather than GONE keeps the tip's space in the layout once subscribed.
        tipView.setVisibility(subscribed ? View.INVISIBLE : View.VISIBLE);
    }

    void updateSubscribeState(String state) {
        // TextView.setText accepts null, which leaves the label empty.
        stateText.setText(state);
    }

    void showFailureMessage(String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v == subscribeButton) {
            // The button stops taking clicks before the request is sent, so a second tap cannot
            // send the same request again.
            subscribeButton.setClickable(false);
            send(ApiMethods.addExamArrange, new SubscribeExamPlanHandler(this), 589929);
        } else if (v == retryButton) {
            retryButton.setClickable(false);
            send(ApiMethods.cancelExamArrange, new SubscribeExamPlanRetryHandler(this), 589928);
        }
    }

    private void send(String method, android.os.Handler handler, int code) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("userId", userManager.getCurrentUser().getUserId());
        // A missing extra puts a null value into the HashMap, which accepts null values.
        for (String key : ID_KEYS) {
            params.put(key, getIntent().getStringExtra(key));
        }
        LoadingDialog.show(this);
        RequestHelper.request(method, ApiPaths.STUDENT_SERVICE, params, handler, code, SubscribeStateEntity.class);
    }

    private static String nullToEmpty(String s) {
        // Keeps StringBuilder.append from writing the text null for a missing extra.
        return s == null ? "" : s;
    }
}
