/*
 * Handles a failed paper request: it closes the loading dialog, shows the text carried in msg.obj
 * as a toast, and swaps the content area for the no-data view.
 */
package net.ralrivel.project.megrez.function.study;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import net.ralrivel.project.megrez.global.MegrezApplication;
import net.ralrivel.project.megrez.widget.dialog.LoadingDialog;

/**
 * A failed assessment request: the error is shown and the paper stays empty.
 */
class RequestErrorCallback extends Handler {
	final WorkDoActivity activity;

	RequestErrorCallback(WorkDoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		LoadingDialog.dismiss();
		// String.valueOf shows a null msg.obj as the text "null" instead of throwing.
		Toast.makeText(MegrezApplication.getInstance(), String.valueOf(msg.obj), Toast.LENGTH_SHORT).show();
		activity.noDataParent.setVisibility(View.VISIBLE);
		activity.contentParent.setVisibility(View.GONE);
	}
}
