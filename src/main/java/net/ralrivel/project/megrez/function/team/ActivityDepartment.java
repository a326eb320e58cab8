/*
 * Shows the current user's unit members in a list fetched from the server. onCreate sets the
 * layout and the header title, shows the loading dialog and sends findOrganizationUsers with the
 * user's id and unit code. The reply goes to DepartmentHandler under request code 589921.
 * departmentAdapter is never assigned in this class, so it stays null until other code sets it.
 */
package net.ralrivel.project.megrez.function.team;

import android.os.Bundle;
import android.os.Handler;
import android.widget.ListView;

import com.google.gson.reflect.TypeToken;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.ralrivel.project.cjjsdx.R;
import net.ralrivel.project.megrez.base.SubFragmentActivity;
import net.ralrivel.project.megrez.entity.DepartmentEntity;
import net.ralrivel.project.megrez.function.common.RequestHelper;
import net.ralrivel.project.megrez.function.team.adapter.DepartmentAdapter;
import net.ralrivel.project.megrez.global.ApiMethods;
import net.ralrivel.project.megrez.global.ApiPaths;
import net.ralrivel.project.megrez.widget.dialog.LoadingDialog;

/**
 * The members of the logged-in user's department (unit), without the user.
 */
public class ActivityDepartment extends SubFragmentActivity {

    ListView departmentListView;
    DepartmentAdapter departmentAdapter;
    /**
     * Created with the field, so it exists before onCreate passes it to the request as the reply
     * target.
     */
    private Handler handler = new DepartmentHandler(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_member_list);
        setHeaderVisibility(8, 0, 8, 0, 8, 8);
        // The header shows the name of the user's unit, the same unit whose code is sent below.
        setHeaderTitle(userManager.getCurrentUser().getOrgaName());
        departmentListView = (ListView) findViewById(R.id.member_list);

        LoadingDialog.show(this);
        Map<String, String> params = new HashMap<String, String>();
        params.put("userId", userManager.getCurrentUser().getUserId());
        params.put("orgaCode", userManager.getCurrentUser().getOrgaCode());
        // A TypeToken is passed instead of a Class because the generic type List<DepartmentEntity>
        // has no class literal.
        RequestHelper.request(ApiMethods.findOrganizationUsers, ApiPaths.DEFAULT_PATH, params, handler, 589921,
                new TypeToken<List<DepartmentEntity>>() {
                });
    }
}
