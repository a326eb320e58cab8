/*
 * Lists the current user's exam results by course. onCreate finds the list and empty views and
 * requests the course result list. The reply goes to an ExamQueryHandler built on this activity,
 * which gets the views and adapter through the package-private fields.
 */
package net.ralrivel.project.megrez.function.study;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import java.util.HashMap;
import java.util.Map;

import net.ralrivel.project.cjjsdx.R;
import net.ralrivel.project.megrez.base.SubFragmentActivity;
import net.ralrivel.project.megrez.entity.ExamQueryListEntity;
import net.ralrivel.project.megrez.function.common.RequestHelper;
import net.ralrivel.project.megrez.function.study.adapter.ExamQueryAdapter;
import net.ralrivel.project.megrez.global.ApiMethods;
import net.ralrivel.project.megrez.global.ApiPaths;
import net.ralrivel.project.megrez.global.UserManager;
import net.ralrivel.project.megrez.widget.dialog.LoadingDialog;

/**
 * 成绩查询: the current user's exam results by course.
 */
public class ExamQueryActivity extends SubFragmentActivity {
	ListView listView;
	/**
	 * Nothing here sets the adapter or hides either view; that is left to the code handling the
	 * reply.
	 */
	View emptyView;
	ExamQueryAdapter adapter;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_exam_query);
		setHeaderVisibility(View.GONE, View.VISIBLE, View.GONE, View.VISIBLE, View.GONE, View.GONE);
		setHeaderTitle("成绩查询");
		listView = (ListView) findViewById(R.id.exam_query_list);
		emptyView = findViewById(R.id.exam_query_empty);
		Map<String, String> params = new HashMap<String, String>();
		params.put("userId", UserManager.getInstance().getCurrentUser().getUserId());
		LoadingDialog.show(this);
		// Reply code 589954 and class ExamQueryListEntity tell the handler which request and type
		// it gets.
		RequestHelper.request(ApiMethods.examCourseList, ApiPaths.otsPath, params, new ExamQueryHandler(this), 589954,
				ExamQueryListEntity.class);
	}
}
