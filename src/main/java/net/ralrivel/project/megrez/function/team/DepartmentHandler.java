/*
 * Receives department member data for the department activity and closes the loading dialog. A
 * nonzero arg2 marks failure, and the error text carried in obj is shown as a short toast. On
 * success the logged-in user is removed from the list before the adapter is built and attached to
 * the list view.
 */
package net.ralrivel.project.megrez.function.team;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import java.util.Iterator;
import java.util.List;

import net.ralrivel.project.megrez.entity.DepartmentEntity;
import net.ralrivel.project.megrez.function.team.adapter.DepartmentAdapter;
import net.ralrivel.project.megrez.widget.dialog.LoadingDialog;

/**
 * 获取部门内成员数据
 *
 */
class DepartmentHandler extends Handler {
    final ActivityDepartment activity;

    DepartmentHandler(ActivityDepartment inst) {
        activity = inst;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        LoadingDialog.dismiss();

        switch (msg.arg1) {

            case 589921: {

                if (msg.arg2 != 0) {
                    String errorReason = (String) msg.obj;
                    Toast.makeText(activity, errorReason, Toast.LENGTH_SHORT).show();
                    return;
                }

                List<DepartmentEntity> departmentList = (List<DepartmentEntity>) msg.obj;
                //从该列表中删除掉当前登陆用户
                for (Iterator<DepartmentEntity> iterator = departmentList.iterator();
                     iterator.hasNext(); ) {
                    String userId = iterator.next().getUserId();
                    if (userId.equals(activity.userManager.getInstance().getCurrentUser().getUserId())) {
                        iterator.remove();
                    }
                }
                // The adapter gets the filtered list, so the current user never appears in it.
                activity.departmentAdapter = new DepartmentAdapter(activity, departmentList, activity.departmentListView);
                activity.departmentListView.setAdapter(activity.departmentAdapter);
                break;
            }
            default:
                break;
        }

    }
}
