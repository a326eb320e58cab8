/*
 * Opens the exam screen and asks the server for the current user's exam list. The request carries
 * only the user id; its reply goes to an ExamActivityHandler built on this activity, with the
 * loading dialog left up while the request runs.
 */
package net.ralrivel.project.megrez.function.study;

import android.os.Bundle;
import android.view.View;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.ralrivel.project.cjjsdx.R;
import net.ralrivel.project.megrez.base.SubFragmentActivity;
import net.ralrivel.project.megrez.entity.OtsArrangementEntity;
import net.ralrivel.project.megrez.entity.OtsExamListEntity;
import net.ralrivel.project.megrez.function.common.RequestHelper;
import net.ralrivel.project.megrez.global.ApiMethods;
import net.ralrivel.project.megrez.global.ApiPaths;
import net.ralrivel.project.megrez.global.UserManager;
import net.ralrivel.project.megrez.widget.dialog.LoadingDialog;

/**
 * 考试: loads the current user's exam arrangements; ExamActivityHandler opens the exam paper.
 */
public class ExamActivity extends SubFragmentActivity {
	/**
	 * Nothing in this class assigns these; being package-private, they can be set from elsewhere
	 * in the package.
	 */
	OtsExamListEntity examList;
	List<OtsArrangementEntity> arrangements;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_exam);
		setHeaderVisibility(View.GONE, View.VISIBLE, View.GONE, View.VISIBLE, View.GONE, View.GONE);
		setHeaderTitle("考试");
		Map<String, String> params = new HashMap<String, String>();
		params.put("userId", UserManager.getInstance().getCurrentUser().getUserId());
		// The dialog is shown before the request starts and is not closed here.
		LoadingDialog.show(this);
		// The same method, path, code and reply class as ExamArrangeActivity, so both screens read
		// the same list.
		RequestHelper.request(ApiMethods.findExamList, ApiPaths.otsPath, params, new ExamActivityHandler(this), 589936,
				OtsExamListEntity.class);
	}
}
