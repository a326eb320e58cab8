/*
 * Handles the exam-list reply for ExamArrangeFragment after closing the loading dialog. An error
 * reply is shown as a toast. An empty result swaps the list view for the no-data view. Otherwise
 * the arrangements are stored, and a new ExamArrangeAdapter2 is attached to the fragment's list
 * view.
 */
package net.ralrivel.project.megrez.function.study;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import net.ralrivel.project.cjjsdx.R;
import net.ralrivel.project.megrez.entity.OtsExamListEntity;
import net.ralrivel.project.megrez.global.MegrezApplication;
import net.ralrivel.project.megrez.widget.dialog.LoadingDialog;

class ExamArrangeFragmentHandler extends Handler {
	final ExamArrangeFragment fragment;

	ExamArrangeFragmentHandler(ExamArrangeFragment fragment) {
		this.fragment = fragment;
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
			this.fragment.examList = ((OtsExamListEntity) message.obj);

			// Null list, null arrangements or an empty list all hide the list and show
			// work_do_no_data_parent, which is looked up in rootView, so the fragment's view must
			// already exist.
			if ((this.fragment.examList == null)
					|| ((this.fragment.examList.getArrangements() == null) || (this.fragment.examList
							.getArrangements().size() <= 0))) {
				this.fragment.listView.setVisibility(View.GONE);
				this.fragment.rootView.findViewById(
						R.id.work_do_no_data_parent).setVisibility(
						View.VISIBLE);
				return;
			}
			this.fragment.arrangements = this.fragment.examList
					.getArrangements();
			// A new adapter is built on every successful reply. Arrangements must be assigned
			// first, and getActivity() returns null if the fragment has been detached when the
			// message arrives.
			this.fragment.listView.setAdapter(new ExamArrangeAdapter2(
					this.fragment, fragment.getActivity()));
		}
	}
}
