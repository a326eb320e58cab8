/*
 * Applies the result of the exam subscription schedule request to MySubscribeActivity's views. It
 * first closes the loading dialog; on failure it shows the no-data view and a toast with the error
 * text; on success it builds an ExamSubscribeGroupAdapter from the returned date list and sets the
 * no-data, reselect and list views. The handler writes straight into the activity's fields
 * (noDataView, reselectView, subscribeListView, groupAdapter, stateStr and two text views), so
 * those must exist before any message arrives. On success, visibility is decided twice: first by
 * whether the list has items, then by the return code, and the second pass wins.
 */
package net.ralrivel.project.megrez.function.exam;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import java.util.List;

import net.ralrivel.project.megrez.entity.DataListEntity;
import net.ralrivel.project.megrez.entity.ExamSubscribeEntity;
import net.ralrivel.project.megrez.function.exam.adapter.ExamSubscribeGroupAdapter;
import net.ralrivel.project.megrez.global.MegrezApplication;
import net.ralrivel.project.megrez.widget.dialog.LoadingDialog;

/**
 *
 * 功能描述：我的考试安排消息处理器
 *
 */
class MySubscribeHandler extends Handler {

    /**
     * Fixed at construction, so every message updates this same activity instance.
     */
    private final MySubscribeActivity activity;

    MySubscribeHandler(MySubscribeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        // Called before the switch, so the loading dialog closes for every message, including ones
        // whose arg1 is not handled below.
        LoadingDialog.dismissLoading();
        switch (msg.arg1) {
            // Only messages with this arg1 value are acted on; any other value falls to the empty
            // default.
            case 589926:

                // arg2 carries the outcome: non-zero means failure, and obj is then the error text
                // as a String; zero means success, and obj is an ExamSubscribeEntity.
                if (msg.arg2 != 0) {//失败消息处理
                    String errors = (String) msg.obj;
                    activity.noDataView.setVisibility(View.VISIBLE);
                    activity.reselectView.setVisibility(View.GONE);
                    activity.subscribeListView.setVisibility(View.GONE);
                    Toast.makeText(MegrezApplication.getInstance(), errors, Toast.LENGTH_SHORT).show();
                } else {//成功消息处理
                    Intent intent = activity.getIntent();
                    // Reread from the launching intent on each success, so the reselect check and
                    // the new adapter both see the current state extra.
                    activity.stateStr = intent.getStringExtra("stateStr");
                    ExamSubscribeEntity data = (ExamSubscribeEntity) msg.obj;
                    if (data != null) {
                        String returnCode = data.getReturnCode();
                        List<DataListEntity> dataList = data.getDataList();
                        if (dataList != null && !dataList.isEmpty()) {//显示视图
                            // The reselect view shows when the state extra is "3" or the server
                            // code is "-5". For example, state "1" with code "0" hides it.
                            if ("3".equals(activity.stateStr) || "-5".equals(returnCode)) {
                                activity.reselectView.setVisibility(View.VISIBLE);
                            } else {
                                activity.reselectView.setVisibility(View.GONE);
                            }
                            activity.noDataView.setVisibility(View.GONE);
                            activity.subscribeListView.setVisibility(View.VISIBLE);
                            // A new adapter is built on every success instead of updating the old
                            // one, so the list shows only this response's dates.
                            activity.groupAdapter = new ExamSubscribeGroupAdapter(activity, dataList, activity.stateStr);
                            activity.subscribeListView.setAdapter(activity.groupAdapter);
                            activity.subscribeListView.setDividerHeight(0);
                            activity.examBatchText.setText(data.getExamBatchCode());
                            activity.returnMessageText.setText(data.getReturnMessage());
                        } else {
                            activity.noDataView.setVisibility(View.VISIBLE);
                            activity.reselectView.setVisibility(View.GONE);
                            activity.subscribeListView.setVisibility(View.GONE);
                        }
                        // This second pass overrides the first for known codes. "0" forces the
                        // list on even when the data list was empty. "-1" to "-4" force the
                        // no-data view. "-5" shows both the list and the reselect view. Any other
                        // code keeps the first pass's result.
                        switch (returnCode) {
                            case "0":
                                activity.noDataView.setVisibility(View.GONE);
                                activity.reselectView.setVisibility(View.GONE);
                                activity.subscribeListView.setVisibility(View.VISIBLE);
                                break;
                            case "-1":
                                activity.noDataView.setVisibility(View.VISIBLE);
                                activity.reselectView.setVisibility(View.GONE);
                                activity.subscribeListView.setVisibility(View.GONE);
                                break;
                            case "-2":
                                activity.noDataView.setVisibility(View.VISIBLE);
                                activity.reselectView.setVisibility(View.GONE);
                                activity.subscribeListView.setVisibility(View.GONE);
                                break;
                            case "-3":
                                activity.noDataView.setVisibility(View.VISIBLE);
                                activity.reselectView.setVisibility(View.GONE);
                                activity.subscribeListView.setVisibility(View.GONE);
                                break;
                            case "-4":
                                activity.noDataView.setVisibility(View.VISIBLE);
                                activity.reselectView.setVisibility(View.GONE);
                                activity.subscribeListView.setVisibility(View.GONE);
                                break;
                            case "-5":
                                activity.noDataView.setVisibility(View.GONE);
                                activity.reselectView.setVisibility(View.VISIBLE);
                                activity.subscribeListView.setVisibility(View.VISIBLE);
                                break;
                            default:
                                break;
                        }
                    } else {
                        // A null entity is handled the same way as an empty list.
                        activity.noDataView.setVisibility(View.VISIBLE);
                        activity.reselectView.setVisibility(View.GONE);
                        activity.subscribeListView.setVisibility(View.GONE);
                    }
                }
                break;
            default:
                break;
        }
    }
}
