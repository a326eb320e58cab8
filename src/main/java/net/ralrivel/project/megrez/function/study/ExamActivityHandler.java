/*
 * Handles the exam-list reply for ExamActivity on the thread that owns this handler. The loading
 * dialog is closed first. A reply with a nonzero arg2 carries an error string in obj, which is
 * shown as a toast. Otherwise the exam list and its arrangements are stored on the activity, and
 * WorkDoActivity is opened for the first arrangement.
 */
package net.ralrivel.project.megrez.function.study;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import net.ralrivel.project.megrez.entity.OtsArrangementEntity;
import net.ralrivel.project.megrez.entity.OtsExamListEntity;
import net.ralrivel.project.megrez.global.MegrezApplication;
import net.ralrivel.project.megrez.global.UserManager;
import net.ralrivel.project.megrez.widget.dialog.LoadingDialog;

class ExamActivityHandler extends Handler {
	final ExamActivity activity;

	ExamActivityHandler(ExamActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message message) {
		super.handleMessage(message);
		// Runs before the switch, so the dialog closes for every message, including messages whose
		// arg1 matches no case.
		LoadingDialog.dismiss();
		// Only arg1 589936 is acted on; any other value ends here.
		switch (message.arg1) {
		case 589936:
			if (message.arg2 != 0) {
				String str = (String) message.obj;
				Toast.makeText(MegrezApplication.getInstance(), str, Toast.LENGTH_SHORT).show();
				return;
			}
			// obj is read as OtsExamListEntity only when arg2 is zero; a null obj would throw at
			// getArrangements.
			this.activity.examList = ((OtsExamListEntity) message.obj);
			this.activity.arrangements = this.activity.examList
					.getArrangements();
			if ((this.activity.arrangements == null)
					|| (this.activity.arrangements.isEmpty())) {
				Toast.makeText(this.activity, "暂无此项类型题", Toast.LENGTH_SHORT).show();
				return;
			}

			// Only the first arrangement is opened; any others stay in activity.arrangements.
			OtsArrangementEntity arrangementEntity = this.activity.arrangements.get(0);
			Intent intent = new Intent(this.activity, WorkDoActivity.class);
			intent.putExtra("resourceId",
					arrangementEntity.getId());
			// Filled from the current user's id, so getCurrentUser() must return a user when this
			// reply arrives.
			intent.putExtra("resourcePackageId",
					UserManager.getInstance().getCurrentUser().getUserId());
			// This path always sends testPaperType 1.
			intent.putExtra("testPaperType", 1);
			intent.putExtra("name",
					arrangementEntity.getName());
			this.activity.startActivity(intent);

		}
	}
}
