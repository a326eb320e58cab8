/*
 * Educational tab fragment with four entry rows: teaching plan, grades query, tests and teaching.
 * Each row opens its own activity from onClick. The view is inflated once and cached in rootView,
 * so the row listeners are set only on the first call.
 */
package net.ralrivel.project.megrez.function.educational;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import net.ralrivel.project.cjjsdx.R;
import net.ralrivel.project.megrez.base.BaseFragment;

/**
 * Educational tab: entries for the teaching plan, grades, exams and teaching.
 */
public class EducationalFragment extends BaseFragment implements OnClickListener {

	private View rootView;
    private RelativeLayout teachingPlanLayout;

	@Override
	public void onClick(View v) {
		// The position of the default label does not matter; any id other than the four rows
		// reaches it and does nothing.
		switch (v.getId()) {
		default:
			break;
		case R.id.teaching_plan_rel:
            startActivity(new Intent(context, MyTeachingPlanActivity.class));
			break;
		case R.id.query_grades_rel:
			startActivity(new Intent(context, QueryGradesActivity.class));
			break;
		case R.id.my_test_rel:
			startActivity(new Intent(context, MyTestActivity.class));
			break;
		case R.id.my_teaching_rel:
			startActivity(new Intent(context, MyTeachingActivity.class));
			break;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setBackButtonVisible(false);
		setHeaderVisibility(0, 8, 0, 8, 8);
		setHeaderTitle("教务");
		// Header button clicks go to onClick, where only the entry rows start anything.
		headerButton.setOnClickListener(this);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
        // With no container there is no view. Later calls return the cached rootView instead of
        // inflating again.
        if(container == null){
            return null;
        }
        if(rootView != null){
            return rootView;
        }
		rootView = inflater.inflate(R.layout.activity_educational,
				container, false);
		teachingPlanLayout = (RelativeLayout) rootView
                .findViewById(R.id.teaching_plan_rel);
        teachingPlanLayout.setOnClickListener(this);
        rootView.findViewById(R.id.query_grades_rel).setOnClickListener(this);
        rootView.findViewById(R.id.my_test_rel).setOnClickListener(this);
        rootView.findViewById(R.id.my_teaching_rel).setOnClickListener(this);

		return rootView;
	}

	/**
	 * Nothing is refreshed on resume, since the rows are static.
	 */
	@Override
	public void onResume() {
		super.onResume();
	}
}
