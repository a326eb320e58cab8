package net.ralrivel.project.megrez.function.study;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.ralrivel.project.cjjsdx.R;
import net.ralrivel.project.megrez.entity.OtsArrangementEntity;
import net.ralrivel.project.megrez.entity.OtsExamListEntity;
import net.ralrivel.project.megrez.function.common.RequestHelper;
import net.ralrivel.project.megrez.global.ApiMethods;
import net.ralrivel.project.megrez.global.ApiPaths;
import net.ralrivel.project.megrez.global.UserManager;

/**
 * The current user's exam arrangements as a page of its own.
 */
public class ExamArrangeFragment extends Fragment {
	OtsExamListEntity examList;
	List<OtsArrangementEntity> arrangements;
	View rootView;
	ListView listView;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.fragment_exam_arrange, container, false);
		listView = (ListView) rootView.findViewById(R.id.exam_arrange_list);
		Map<String, String> params = new HashMap<String, String>();
		params.put("userId", UserManager.getInstance().getCurrentUser().getUserId());
		RequestHelper.request(ApiMethods.examArrangeList, ApiPaths.otsPath, params, new ExamArrangeFragmentHandler(this),
				589936, OtsExamListEntity.class);
		return rootView;
	}
}
