package net.ralrivel.project.megrez.function.study;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import java.util.HashMap;

import net.ralrivel.project.megrez.entity.SubmitWorkDataEntity;
import net.ralrivel.project.megrez.global.MegrezApplication;
import net.ralrivel.project.megrez.widget.dialog.LoadingDialog;

/**
 * Reply of the submit (589921): the answers are marked right or wrong on this side too, and the
 * score screen opens with the server's score.
 */
class SubmitWorkCallback extends Handler {
	final WorkDoActivity activity;
	/** The submit's form fields; WorkSubmitter fills them. */
	final HashMap<String, String> params;

	SubmitWorkCallback(WorkDoActivity activity, HashMap<String, String> params) {
		this.activity = activity;
		this.params = params;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		LoadingDialog.dismiss();
		if (msg.arg1 != 589921) {
			return;
		}
		if (msg.arg2 != 0) {
			Toast.makeText(MegrezApplication.getInstance(), (String) msg.obj, Toast.LENGTH_SHORT).show();
			return;
		}
		activity.calculateScore();
		activity.openScoreActivity((SubmitWorkDataEntity) msg.obj);
	}
}
