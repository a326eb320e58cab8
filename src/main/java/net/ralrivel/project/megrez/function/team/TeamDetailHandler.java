/*
 * Fills page 1 of the team detail activity's navigation pages view from a loaded team result.
 * After the loading dialog closes, a nonzero arg2 toasts the error text in obj and stops. With no
 * organizations, a no-data layout becomes the page. Otherwise an inflated scroll page holds two
 * recycler views, one for organizations and one for members, and each gets a CourseLayoutManager
 * and an adapter before the page is installed.
 */
package net.ralrivel.project.megrez.function.team;

import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.RecyclerView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

import net.ralrivel.project.cjjsdx.R;
import net.ralrivel.project.megrez.entity.AppOrganizationEntity;
import net.ralrivel.project.megrez.entity.StudyTeamEntity;
import net.ralrivel.project.megrez.function.team.adapter.TeamAdapter;
import net.ralrivel.project.megrez.function.team.adapter.TeamMemberAdapter;
import net.ralrivel.project.megrez.widget.dialog.LoadingDialog;
import net.ralrivel.project.megrezlib.widget.CourseLayoutManager;

/**
 * 班级教研室
 *
 */
class TeamDetailHandler extends Handler {
    final ActivityTeamDetail activity;

    TeamDetailHandler(ActivityTeamDetail inst) {
        activity = inst;
    }

    @Override
    public void handleMessage(Message msg) {

        // Messages with any other arg1 match no case and pass through the switch with no effect
        // beyond closing the dialog.
        LoadingDialog.dismiss();
        super.handleMessage(msg);

        switch (msg.arg1) {

            case 589847: {
                if (msg.arg2 != 0) {
                    String errorReason = (String) msg.obj;
                    Toast.makeText(activity, errorReason, Toast.LENGTH_SHORT).show();
                    return;
                }

                StudyTeamEntity entity = (StudyTeamEntity) msg.obj;

                // The organization list must be non-null at this point; an empty list shows the
                // no-data page even when the result has users.
                if (entity.getOrgaList().isEmpty()) {

                    RelativeLayout no_data_page = (RelativeLayout) activity.getLayoutInflater().inflate(R.layout.layout_no_data, null);
                    activity.navigationPagesView.setPageView(no_data_page, 1);
                } else {
                    ScrollView teaching_team_page = (ScrollView) activity.getLayoutInflater().inflate(R.layout.default_navigation_pages_view_content, null);

                    //设置列表
                    activity.parentRecyclerView = (RecyclerView) teaching_team_page.findViewById(R.id.rv_parent);
                    //创建RecyclerView.LayoutManager
                    CourseLayoutManager layoutManager = new CourseLayoutManager(activity.parentRecyclerView.getContext());
                    //设置布局管理器
                    activity.parentRecyclerView.setLayoutManager(layoutManager);

                    //设置 适配器相关数据

                    activity.organizationList = new ArrayList<AppOrganizationEntity>();
                    // Each organization is copied into a new entity that holds only its name, user
                    // count and code, and these copies fill organizationList.
                    List<AppOrganizationEntity> orgs = entity.getOrgaList();

                    if (orgs != null && !orgs.isEmpty()) {
                        for (AppOrganizationEntity e : orgs) {
                            AppOrganizationEntity ne = new AppOrganizationEntity();
                            ne.setName(e.getName());
                            ne.setUserCount(e.getUserCount());
                            ne.setCode(e.getCode());
                            activity.organizationList.add(ne);
                        }
                    }
                    // organizationList is recreated on each success, so the adapter built here
                    // sees only this result's organizations; it also receives navigationPagesView.
                    activity.teamAdapter = new TeamAdapter(activity.parentRecyclerView.getContext(), activity.navigationPagesView, activity.organizationList);
                    //设置适配器
                    activity.parentRecyclerView.setAdapter(activity.teamAdapter);

                    // Members come straight from entity.getUserList() without the copying done for
                    // organizations.
                    activity.membersRecyclerView = (RecyclerView) teaching_team_page.findViewById(R.id.rv_members);
                    //创建RecyclerView.LayoutManager
                    CourseLayoutManager gridLayoutManager = new CourseLayoutManager(activity.membersRecyclerView.getContext());
                    //设置布局管理器
                    activity.membersRecyclerView.setLayoutManager(gridLayoutManager);
                    //设置适配器相关数据
                    activity.memberAdapter = new TeamMemberAdapter(activity, entity.getUserList());
                    //设置适配器
                    activity.membersRecyclerView.setAdapter(activity.memberAdapter);

                    // The page is installed last, after both recycler views have their managers
                    // and adapters.
                    activity.navigationPagesView.setPageView(teaching_team_page, 1);
                }

                break;
            }
        }
    }
}
