/*
 * Turns the exam room reply into screen state. On success the list goes to a new MyExamAdapter; on
 * failure the message is toasted and the screen is handled as an empty list.
 */
package net.ralrivel.project.megrez.function.exam;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import java.util.List;

import net.ralrivel.project.megrez.entity.MyExamEntity;
import net.ralrivel.project.megrez.function.exam.adapter.MyExamAdapter;
import net.ralrivel.project.megrez.widget.dialog.LoadingDialog;

/**
 * 功能描述：我的考场消息处理器：有考场时显示列表，否则显示空视图
 */
class MyExamHandler extends Handler {

    private final MyExamActivity activity;

    MyExamHandler(MyExamActivity activity) {
        this.activity = activity;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        // Dismissed before the code check, so a message carrying another code still closes the
        // dialog.
        LoadingDialog.dismissLoading();
        if (msg.arg1 != 589925) {
            return;
        }
        // An arg2 of 0 means obj is the parsed list. Any other value means obj is a message
        // String, so groups stays null.
        List<MyExamEntity> groups = msg.arg2 == 0 ? (List<MyExamEntity>) msg.obj : null;
        if (msg.arg2 != 0) {
            Toast.makeText(activity, (String) msg.obj, Toast.LENGTH_SHORT).show();
        }
        boolean empty = groups == null || groups.isEmpty();
        activity.noDataView.setVisibility(empty ? View.VISIBLE : View.GONE);
        activity.examListView.setVisibility(empty ? View.GONE : View.VISIBLE);
        // The adapter is set even when groups is null or empty, while the list itself stays hidden
        // in that case.
        activity.examListView.setAdapter(new MyExamAdapter(groups, activity));
        activity.examListView.setDividerHeight(0);
    }
}
