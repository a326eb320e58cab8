package net.ralrivel.project.megrez.function.study;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import java.util.Map;

import net.ralrivel.project.megrez.widget.dialog.LoadingDialog;

/**
 * Reply of the assessment request (589920): its "id" is the paper's resource package, and the
 * paper is requested with it.
 */
class LoadCourseActivityCallback extends Handler {
	final WorkDoActivity activity;

	LoadCourseActivityCallback(WorkDoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		if (msg.arg1 != 589920) {
			return;
		}
		Map<?, ?> result = (Map<?, ?>) msg.obj;
		if (result == null || result.get("id") == null) {
			LoadingDialog.dismiss();
			activity.noDataParent.setVisibility(View.VISIBLE);
			activity.contentParent.setVisibility(View.GONE);
			return;
		}
		activity.resourcePackageId = String.valueOf(result.get("id"));
		activity.requestData();
	}
}
