/*
 * Discovery tab fragment with two entry rows, one opening ExamActivity and one opening
 * DatumbaseActivity, that chooses which row to show for the current user. onCreateView inflates
 * the view once and caches it in rootView along with the row fields. onResume runs after the view
 * exists and toggles the rows each time the tab comes back. setMenuVisibility hides or shows the
 * whole cached view as the tab loses or gains menu visibility.
 */
package net.ralrivel.project.megrez.function.discovery;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.easemob.chatuidemo.domain.User;

import net.ralrivel.project.cjjsdx.R;
import net.ralrivel.project.megrez.base.BaseFragment;
import net.ralrivel.project.megrez.school.AppConfig;
import net.ralrivel.project.megrez.dictionary.RoleTypeEnum;
import net.ralrivel.project.megrez.function.datumbase.DatumbaseActivity;
import net.ralrivel.project.megrez.function.study.ExamActivity;
import net.ralrivel.project.megrez.global.UserManager;

public class DiscoveryFragment extends BaseFragment implements
		OnClickListener{
    private View rootView;
	private RelativeLayout examLayout;
	private RelativeLayout databaseLayout;
	private LinearLayout devWorkingLayout;

	@Override
	public void onClick(View v) {
		// Only the two row ids produce an intent; any other view leaves it null, so the click is
		// ignored.
		Intent intent = null;
		switch (v.getId()){
			case R.id.fragment_discovery_exam_rlay :
				intent = new Intent(getActivity(), ExamActivity.class);
				break;
			case R.id.fragment_discovery_database_rlay:
				intent = new Intent(getActivity(), DatumbaseActivity.class);
				break;
			default:
				break;
		}
		if(intent == null) return;
		startActivity(intent);
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setHeaderViewsVisibility(8, 8, 0, 8, 8, 8);
	}


	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
        // With no parent container no view is built. A rootView from an earlier call is returned
        // as it is, so the row listeners are attached only once.
        if(container == null){
            return null;
        }
        if(rootView != null){
            return rootView;
        }
		rootView = inflater.inflate(R.layout.fragment_discovery, container, false);
		examLayout = (RelativeLayout) rootView
                .findViewById(R.id.fragment_discovery_exam_rlay);
		examLayout.setOnClickListener(this);
		databaseLayout = (RelativeLayout) rootView
				.findViewById(R.id.fragment_discovery_database_rlay);
		databaseLayout.setOnClickListener(this);
		devWorkingLayout = (LinearLayout) rootView
                .findViewById(R.id.fragment_discovery_dev_working_llay);

		return rootView;
	}
	
	@Override
	public void onResume() {
		super.onResume();
		// Non-students, and students whose school code is one of the six listed, get the database
		// row and not the exam row. Students at any other school get the reverse. With no current
		// user, both rows keep their current visibility.
		boolean isStudent = false;
		User user = UserManager.getInstance().getCurrentUser();
		if(user != null){
			isStudent = user.getRoleCode() == RoleTypeEnum.Student.getValue();
			String schoolCode = AppConfig.getInstance().getSchoolCode();
			boolean resData = true;
			if(isStudent && !"sduttsyxy".equals(schoolCode)&&!"megrez".equals(schoolCode)
			&&!"xueqi".equals(schoolCode)&&!"hcxy".equals(schoolCode)&&!"bj_app5".equals(schoolCode)&& !"cjjsdx".equals(schoolCode)){
				resData = false;
			}
			examLayout.setVisibility(resData ? View.GONE : View.VISIBLE);
			databaseLayout.setVisibility(resData ? View.VISIBLE : View.GONE);
		}
	}

    @Override
    public void setMenuVisibility(boolean menuVisible) {
        super.setMenuVisibility(menuVisible);
        // Before the view exists there is nothing to hide, and the call only reaches the base
        // class.
        if(getView() == null){
            return;
        }
        getView().setVisibility(menuVisible ? View.VISIBLE : View.GONE);
    }
}
