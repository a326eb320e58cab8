/*
 * Lists one page's sub-units with their name and member count. A tap adds the unit's name to the
 * shared breadcrumb list and appends a new page holding two RecyclerViews. It then requests that
 * unit's next level and users by its code, with a TeamOrgHandler to fill those views. Nothing here
 * removes pages or titles, so tapping the same unit twice adds two pages.
 */
package net.ralrivel.project.megrez.function.team.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.ralrivel.project.cjjsdx.R;
import net.ralrivel.project.megrez.adapter.NavigationPagesAdapter;
import net.ralrivel.project.megrez.entity.AppOrganizationEntity;
import net.ralrivel.project.megrez.entity.StudyTeamEntity;
import net.ralrivel.project.megrez.function.common.RequestHelper;
import net.ralrivel.project.megrez.global.ApiMethods;
import net.ralrivel.project.megrez.global.ApiPaths;
import net.ralrivel.project.megrez.widget.dialog.LoadingDialog;
import net.ralrivel.project.megrezlib.widget.CourseLayoutManager;
import net.ralrivel.project.megrezlib.widget.NavigationPagesView;

/**
 * The sub-units of a page (name and member count). A tap opens the unit as the next page, with
 * its own sub-units and members (TeamOrgHandler), and adds its breadcrumb.
 */
public class TeamAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener {
    final Context context;
    final NavigationPagesView pagesView;
    private final List<AppOrganizationEntity> orgs;

    public TeamAdapter(Context context, NavigationPagesView pagesView, List<AppOrganizationEntity> orgs) {
        this.context = context;
        this.pagesView = pagesView;
        this.orgs = orgs;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new RecyclerView.ViewHolder(LayoutInflater.from(context).inflate(R.layout.team_org_list_item, parent, false)) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        AppOrganizationEntity org = orgs.get(position);
        ((TextView) holder.itemView.findViewById(R.id.team_org_list_item_name)).setText(org.getName());
        ((TextView) holder.itemView.findViewById(R.id.team_org_list_item_count)).setText(String.valueOf(org.getUserCount()));
        // The position tag is how onClick finds the tapped unit; the adapter is the listener for
        // every row.
        holder.itemView.setTag(position);
        holder.itemView.setOnClickListener(this);
    }

    @Override
    public int getItemCount() {
        return orgs.size();
    }

    @Override
    public void onClick(View v) {
        AppOrganizationEntity org = orgs.get((Integer) v.getTag());
        LoadingDialog.show(context);
        // This is the title list ActivityTeamDetail created, so appending here extends the
        // breadcrumb trail shown above the pages.
        NavigationPagesAdapter titles = (NavigationPagesAdapter) pagesView.getNavigationAdapter();
        titles.getItems().add(org.getName());
        titles.notifyDataSetChanged();

        // Inflated with no parent because the page is attached by addPage below, not by the
        // inflater.
        ScrollView page = (ScrollView) LayoutInflater.from(context).inflate(R.layout.default_navigation_pages_view_content, null);
        RecyclerView orgsView = (RecyclerView) page.findViewById(R.id.rv_parent);
        orgsView.setLayoutManager(new CourseLayoutManager(context));
        RecyclerView membersView = (RecyclerView) page.findViewById(R.id.rv_members);
        membersView.setLayoutManager(new CourseLayoutManager(context));
        // Inserted at the current page count, which appends it after every existing page.
        pagesView.addPage(page, pagesView.getPageCount());

        Map<String, String> params = new HashMap<String, String>();
        params.put("code", org.getCode());
        // TeamOrgHandler receives this page's two RecyclerViews, so the reply fills the page just
        // added and not an earlier one.
        RequestHelper.request(ApiMethods.findNextLevelOrganizationAndUsers, ApiPaths.BASE_PATH, params,
                new TeamOrgHandler(this, orgsView, membersView), 589872, StudyTeamEntity.class);
    }
}
