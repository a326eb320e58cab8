/*
 * Handles the exam data reply for the analysis screen: it closes the loading dialog, toasts the
 * failure text, or stores the data, converts its paper into the question list and lets the
 * activity fill the pager.
 */
package net.ralrivel.project.megrez.function.study;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import net.ralrivel.project.megrez.entity.OtsData;
import net.ralrivel.project.megrez.function.study.converter.PaperConverter;
import net.ralrivel.project.megrez.global.MegrezApplication;
import net.ralrivel.project.megrez.widget.dialog.LoadingDialog;

class ParseDataHandler extends Handler {

	final WorkDoParseActivity activity;

	ParseDataHandler(WorkDoParseActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		// Runs before the switch, so the dialog closes for every message code, including ones
		// ignored below.
		LoadingDialog.dismiss();
		switch (msg.arg1) {
		case 589912:
			// A non-zero arg2 marks failure, with msg.obj holding the text to toast.
			if (msg.arg2 != 0) {
				String result = (String) msg.obj;
				Toast.makeText(MegrezApplication.getInstance(), result, Toast.LENGTH_SHORT).show();
				break;
			}
			// 得到考试简介
			activity.otsData = (OtsData) msg.obj;
			// Missing data or a missing paper shows the no-data message and leaves
			// activity.questions as it was.
			if (activity.otsData == null || activity.otsData.getPaper() == null) {
				activity.showNoDataMessage("没有试题信息");
				break;
			}

			// 转换Paper为questionList
			activity.questions = PaperConverter.convertPaper(activity.otsData.getPaper());

			// 填ViewPager
			activity.showQuestions();
			break;
		}
	}
}
