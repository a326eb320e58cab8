/*
 * Lists the current user's exam arrangements. onCreate wires the list to an ExamArrangeAdapter and
 * sends the exam-list request, whose reply goes to ExamArrangeActivityHandler. That handler then
 * calls either showEmpty or refreshList, which switch between the list and the empty message.
 */
package net.ralrivel.project.megrez.function.study;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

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
 * 考试安排: the current user's exam arrangements by name.
 */
public class ExamArrangeActivity extends SubFragmentActivity {
	/**
	 * Package-private so the handler and adapter in this package can share the loaded data through
	 * the activity.
	 */
	OtsExamListEntity examList;
	List<OtsArrangementEntity> arrangements;
	private ListView listView;
	private TextView emptyView;
	private ExamArrangeAdapter adapter;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_exam_arrange);
		setHeaderVisibility(View.GONE, View.VISIBLE, View.GONE, View.VISIBLE, View.GONE, View.GONE);
		setHeaderTitle("考试安排");
		listView = (ListView) findViewById(R.id.exam_arrange_list);
		emptyView = (TextView) findViewById(R.id.exam_arrange_empty);
		// The activity is passed in both arguments.
		adapter = new ExamArrangeAdapter(this, this);
		listView.setAdapter(adapter);
		Map<String, String> params = new HashMap<String, String>();
		params.put("userId", UserManager.getInstance().getCurrentUser().getUserId());
		LoadingDialog.show(this);
		// Reply code 589936 and class OtsExamListEntity match ExamActivity's request.
		RequestHelper.request(ApiMethods.findExamList, ApiPaths.otsPath, params, new ExamArrangeActivityHandler(this),
				589936, OtsExamListEntity.class);
	}

	/** Shows the message (a default one when null) in place of the list. */
	final void showEmpty(String message) {
		listView.setVisibility(View.GONE);
		emptyView.setVisibility(View.VISIBLE);
		// A null message gives the default text, so a caller without a server message can still
		// show the empty state.
		emptyView.setText(message == null ? "暂无考试安排" : message);
	}

	/**
	 * Shows the list again and has the adapter reread its data; call it after the arrangements
	 * have changed.
	 */
	final void refreshList() {
		emptyView.setVisibility(View.GONE);
		listView.setVisibility(View.VISIBLE);
		adapter.notifyDataSetChanged();
	}
}
