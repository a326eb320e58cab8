/*
 * Handles the exam-list reply for ExamArrangeActivity after closing the loading dialog. An error
 * reply is shown as a toast. A reply with no arrangements shows the empty state. Otherwise the
 * arrangements are stored and the activity is asked to refresh its list.
 */
package net.ralrivel.project.megrez.function.study;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import net.ralrivel.project.megrez.entity.OtsExamListEntity;
import net.ralrivel.project.megrez.global.MegrezApplication;
import net.ralrivel.project.megrez.widget.dialog.LoadingDialog;

class ExamArrangeActivityHandler extends Handler {
	final ExamArrangeActivity activity;

	ExamArrangeActivityHandler(ExamArrangeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message message) {
		super.handleMessage(message);
		LoadingDialog.dismiss();
		switch (message.arg1) {
		case 589936:
			if (message.arg2 != 0) {
				String str = (String) message.obj;
				Toast.makeText(MegrezApplication.getInstance(), str, Toast.LENGTH_SHORT).show();
				return;
			}
			this.activity.examList = ((OtsExamListEntity) message.obj);

			// A null list, null arrangements and an empty list all lead to showEmpty(null); in
			// those cases activity.arrangements keeps its previous value.
			if ((this.activity.examList == null)
					|| ((this.activity.examList.getArrangements() == null) || (this.activity.examList
							.getArrangements().size() <= 0))) {
				this.activity.showEmpty(null);
				return;
			}

			// Must be set before refreshList, because ExamArrangeAdapter reads
			// activity.arrangements on every call.
			this.activity.arrangements = this.activity.examList
					.getArrangements();
			this.activity.refreshList();
		}
	}
}
