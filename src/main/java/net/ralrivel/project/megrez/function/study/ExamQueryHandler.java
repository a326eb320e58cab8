/*
 * Applies the exam query result to ExamQueryActivity. On success it shows the empty view when
 * there are no records, or builds an ExamQueryAdapter over the records for the activity's list
 * view. On failure it toasts the error text carried in obj.
 */
package net.ralrivel.project.megrez.function.study;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import java.util.List;

import net.ralrivel.project.megrez.entity.ExamQueryEntity;
import net.ralrivel.project.megrez.entity.ExamQueryListEntity;
import net.ralrivel.project.megrez.function.study.adapter.ExamQueryAdapter;
import net.ralrivel.project.megrez.widget.dialog.LoadingDialog;

class ExamQueryHandler extends Handler {

    final ExamQueryActivity activity;
    ExamQueryHandler(ExamQueryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        // The loading dialog is closed for every message, before the code is checked.
        LoadingDialog.dismiss();
        switch (msg.arg1){
            case 589954:
                if(msg.arg2==0){
                    ExamQueryListEntity data=(ExamQueryListEntity)msg.obj;

                    List<ExamQueryEntity> examQueryList = data.getDataList();
                    // The early return only reveals the empty view and leaves the list's adapter
                    // untouched, so any earlier adapter stays in place.
                    if (data.getDataList() == null || data.getDataList().isEmpty()) {
                        activity.emptyView.setVisibility(View.VISIBLE);
                        return;
                    } else {
                        activity.adapter = new ExamQueryAdapter(activity,examQueryList,activity.listView);
                        activity.listView.setAdapter(activity.adapter);
                    }
                }else{
                    String errorMessage = (String) msg.obj;
                    Toast.makeText(activity,errorMessage,Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }
}
