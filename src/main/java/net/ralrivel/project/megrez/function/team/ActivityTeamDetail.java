/*
 * Opens a paged, breadcrumbed browser of the user's unit. onCreate seeds the breadcrumbs with the
 * school and unit names and adds an empty first page. It then requests findMyTeamAndOrganizations
 * for the user, with TeamDetailHandler as the reply target and StudyTeamEntity as the reply type.
 * TeamAdapter later appends one page and one breadcrumb for each sub-unit tapped, using the same
 * navigation adapter created here.
 */
package net.ralrivel.project.megrez.function.team;

import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.RecyclerView;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.ralrivel.project.cjjsdx.R;
import net.ralrivel.project.megrez.adapter.NavigationPagesAdapter;
import net.ralrivel.project.megrez.base.SubFragmentActivity;
import net.ralrivel.project.megrez.entity.AppOrganizationEntity;
import net.ralrivel.project.megrez.entity.StudyTeamEntity;
import net.ralrivel.project.megrez.function.common.RequestHelper;
import net.ralrivel.project.megrez.function.team.adapter.TeamAdapter;
import net.ralrivel.project.megrez.function.team.adapter.TeamMemberAdapter;
import net.ralrivel.project.megrez.global.ApiMethods;
import net.ralrivel.project.megrez.global.ApiPaths;
import net.ralrivel.project.megrez.school.OrgProvider;
import net.ralrivel.project.megrez.widget.dialog.LoadingDialog;
import net.ralrivel.project.megrezlib.widget.NavigationPagesView;

/**
 * The user's classes and teaching offices: the sub-units of the user's unit with their members,
 * each sub-unit opening a further page (breadcrumbs: school, unit, opened sub-units).
 */
public class ActivityTeamDetail extends SubFragmentActivity {

    NavigationPagesView navigationPagesView;
    RecyclerView parentRecyclerView;
    RecyclerView membersRecyclerView;
    /**
     * Never assigned in this class, so it stays null until other code sets it.
     */
    List<AppOrganizationEntity> organizationList;
    TeamAdapter teamAdapter;
    TeamMemberAdapter memberAdapter;
    /**
     * Created with the field, so it is ready before onCreate hands it to RequestHelper.
     */
    private Handler handler = new TeamDetailHandler(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_team_detail);
        setHeaderVisibility(8, 0, 8, 0, 8, 8);
        setHeaderTitle(getString(R.string.team_detail_title));
        navigationPagesView = (NavigationPagesView) findViewById(R.id.team_detail_npv);

        // These titles are index 0 (school) and 1 (user's unit). TeamAdapter.onClick appends to
        // this same list through getItems(), so breadcrumbs read school, unit, then each opened
        // sub-unit in tap order.
        List<String> titles = new ArrayList<String>();
        titles.add(OrgProvider.getInstance().getOrgName());
        titles.add(userManager.getCurrentUser().getOrgaName());
        navigationPagesView.setNavigationAdapter(new NavigationPagesAdapter(this, titles));
        // The first page is an empty LinearLayout at index 0. TeamAdapter adds each later page at
        // getPageCount(), which places it after this one.
        navigationPagesView.addPage(new LinearLayout(this), 0);

        LoadingDialog.show(this);
        Map<String, String> params = new HashMap<String, String>();
        params.put("userId", userManager.getCurrentUser().getUserId());
        // The request code 589847 and StudyTeamEntity.class travel with the request alongside the
        // handler.
        RequestHelper.request(ApiMethods.findMyTeamAndOrganizations, ApiPaths.DEFAULT_PATH, params, handler, 589847,
                StudyTeamEntity.class);
    }
}
