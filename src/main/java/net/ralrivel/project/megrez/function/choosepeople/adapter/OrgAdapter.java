/*
 * Backs one page of the people picker with a list of organizations that can be checked, drilled
 * into, or opened in full. onClick tells the three tappable areas of a row apart by view id, and
 * finds the org through the position tag that bindItem stored. Drilling in adds a breadcrumb and a
 * new page to the NavigationPagesView, then sends a request. OrgsDataHandler turns the reply into
 * a child OrgAdapter and a PeopleMemberAdapter for that page. Every level shares one
 * ChoosePeopleResultEntity and one count TextView; updateSelection edits the result and
 * updateCount redraws the count.
 */
package net.ralrivel.project.megrez.function.choosepeople.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import net.ralrivel.project.cjjsdx.R;
import net.ralrivel.project.megrez.adapter.NavigationPagesAdapter;
import net.ralrivel.project.megrez.dictionary.BooleanEnum;
import net.ralrivel.project.megrez.entity.ChoosePeopleResultEntity;
import net.ralrivel.project.megrez.entity.CommonChooseEntity;
import net.ralrivel.project.megrez.entity.OrgEntity;
import net.ralrivel.project.megrez.entity.OrgsDataEntity;
import net.ralrivel.project.megrez.entity.PeopleEntity;
import net.ralrivel.project.megrez.function.choosepeople.ChoosePeopleOrgUsersActivity;
import net.ralrivel.project.megrez.function.common.RequestHelper;
import net.ralrivel.project.megrez.global.ApiMethods;
import net.ralrivel.project.megrez.global.ApiPaths;
import net.ralrivel.project.megrez.widget.dialog.loading.LoadingDialog;
import net.ralrivel.project.megrezlib.widget.CourseLayoutManager;
import net.ralrivel.project.megrezlib.widget.NavigationPagesView;

/**
 * 组织适配器
 */
public class OrgAdapter extends RecyclerView.Adapter implements View.OnClickListener {

    /**
     * Package-visible so OrgsDataHandler can pass the same context, pages view, count view, count
     * and result to the adapter it builds for the next level.
     */
    Context context;
    NavigationPagesView pagesView;
    private List<OrgEntity> orgs;
    private OnOrgCheckedListener listener;
    TextView countView;
    /**
     * Running total shown in countView. updateCount rebuilds it from result each time, so the
     * value given to the constructor lasts only until the first selection change.
     */
    int selectedCount;
    /**
     * Selection shared by every level. It must be non-null before updateSelection or updateCount
     * runs, because both call its getters.
     */
    ChoosePeopleResultEntity result;

    public OrgAdapter(Context context, NavigationPagesView pagesView,
                      List<OrgEntity> orgs, OnOrgCheckedListener listener,
                      TextView countView, int selectedCount, ChoosePeopleResultEntity result) {
        this.context = context;
        this.pagesView = pagesView;
        this.orgs = orgs;
        this.listener = listener;
        this.countView = countView;
        this.selectedCount = selectedCount;
        this.result = result;
    }

    /**
     * Recounts from scratch: each selected org adds its userCount, and each selected person adds
     * theirs, which OrgsDataHandler sets to 1. For example, one org of 12 plus two people gives
     * 14, shown as the "selected N people" text.
     */
    private void updateCount() {
        selectedCount = 0;
        ArrayList<OrgEntity> orgs = result.getOrgs();
        if (orgs != null && !orgs.isEmpty()) {
            for (OrgEntity org : orgs) {
                selectedCount += org.getUserCount();
            }
        }
        ArrayList<PeopleEntity> people = result.getPeople();
        if (people != null && !people.isEmpty()) {
            for (PeopleEntity person : people) {
                selectedCount += person.getUserCount();
            }
        }
        countView.setText("已选择" + selectedCount + "人");
    }

    /**
     * Applies one check or uncheck to the shared result, then recounts; isOrg says whether c is an
     * OrgEntity or a PeopleEntity. A list that is missing from result starts empty and is stored
     * back through the setter, so a null list becomes a real one.
     */
    final void updateSelection(boolean isChecked, boolean isOrg, CommonChooseEntity c) {
        if (isOrg) {
            ArrayList<OrgEntity> orgs = result.getOrgs();
            if (orgs == null) {
                orgs = new ArrayList<>();
            }
            // Checking an org drops selected people whose code equals the org's code. People
            // loaded under an org carry that org's code, and the org's userCount already counts
            // them.
            if (isChecked) {
                // 移除编码与该组织相同的已选成员
                ArrayList<PeopleEntity> people = result.getPeople();
                if (people != null && !people.isEmpty()) {
                    Iterator<PeopleEntity> iterator = people.iterator();
                    while (iterator.hasNext()) {
                        PeopleEntity pe = iterator.next();
                        if (pe.getCode().equals(c.getCode())) {
                            iterator.remove();
                        }
                    }
                }
                orgs.add((OrgEntity) c);
            }
            if (!isChecked && orgs.contains(c)) {
                orgs.remove(c);
            }
            // Runs right after the removal above, so unchecking an org also clears any people
            // stored under its code.
            if (!isChecked && !orgs.contains(c)) {
                // 移除编码与该组织相同的已选成员
                ArrayList<PeopleEntity> people = result.getPeople();
                if (people != null && !people.isEmpty()) {
                    Iterator<PeopleEntity> iterator = people.iterator();
                    while (iterator.hasNext()) {
                        PeopleEntity pe = iterator.next();
                        if (pe.getCode().equals(c.getCode())) {
                            iterator.remove();
                        }
                    }
                    result.setPeople(people);
                }
            }
            result.setOrgs(orgs);
            updateCount();
        } else {
            ArrayList<PeopleEntity> people = result.getPeople();
            if (people == null) {
                people = new ArrayList<>();
            }
            // The contains test keeps a person from being listed twice, which would make
            // updateCount count them twice.
            if (isChecked && !people.contains(c)) {
                people.add((PeopleEntity) c);
            }
            if (!isChecked && people.contains(c)) {
                people.remove(c);
            }
            result.setPeople(people);
            updateCount();
        }
    }

    public OrgViewHolder createItemHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.choose_org_list_item, parent, false);
        return new OrgViewHolder(this, view);
    }

    /**
     * Replaces the shared selection object; later selections, counts and the show-all intent use
     * the new one.
     */
    public void setResult(ChoosePeopleResultEntity result) {
        this.result = result;
    }

    /**
     * Binds one org row and stores the position in the tag of each clickable area so onClick can
     * find the org again. A parent org shows the drill-down arrow while it is available and the
     * show-all entry once it is not. A container click makes available the reverse of checked, so
     * checking a parent org swaps the arrow for show-all. Non-parent orgs show neither.
     */
    public void bindItem(OrgViewHolder holder, int position) {
        OrgEntity org = orgs.get(position);

        holder.container.setOnClickListener(this);
        holder.container.setTag(position);
        holder.name.setText(org.getName());

        holder.arrowParent.setOnClickListener(this);
        holder.arrowParent.setTag(position);

        holder.showAllParent.setOnClickListener(this);
        holder.showAllParent.setTag(position);

        holder.checkBox.setChecked(org.getIsChecked() == BooleanEnum.True.getValue());

        holder.arrowParent.setVisibility((org.getIsParent() == BooleanEnum.True.getValue() && org.isAvailable()) ? View.VISIBLE : View.GONE);
        holder.showAllParent.setVisibility((org.getIsParent() == BooleanEnum.True.getValue() && !org.isAvailable()) ? View.VISIBLE : View.GONE);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItem((OrgViewHolder) holder, position);
    }

    @Override
    public int getItemCount() {
        return orgs.size();
    }

    @Override
    public void onClick(View v) {
        // The tag is the boxed position stored by bindItem.
        int position = (int) v.getTag();
        OrgEntity org = orgs.get(position);

        switch (v.getId()) {
            case R.id.choose_org_list_item_arrow_parent:
                // OrgsDataHandler dismisses this dialog when the reply arrives, whether the
                // request succeeded or failed.
                LoadingDialog.show(context);

                // Appends the org name to the breadcrumb items, so the breadcrumb grows by one
                // with each page added.
                NavigationPagesAdapter adapter = (NavigationPagesAdapter) pagesView.getNavigationAdapter();
                adapter.getItems().add(org.getName());
                adapter.notifyDataSetChanged();

                // The page is built before the request so the handler can fill its two lists when
                // the data comes back.
                ScrollView view = (ScrollView) View.inflate(context, R.layout.choose_people_navigation_pages_view_content, null);

                RecyclerView rvOrgs = (RecyclerView) view.findViewById(R.id.rv_orgs);
                rvOrgs.setLayoutManager(new CourseLayoutManager(rvOrgs.getContext()));
                RecyclerView rvMembers = (RecyclerView) view.findViewById(R.id.rv_members);
                rvMembers.setLayoutManager(new CourseLayoutManager(rvMembers.getContext()));

                Map<String, String> params = new HashMap<>();
                params.put("code", org.getCode());
                // The number passed here is the request id that OrgsDataHandler compares with
                // msg.arg1. If the two differ, the reply only closes the dialog.
                RequestHelper.sendRequest(ApiMethods.findNextLevelOrganizationAndUsers, ApiPaths.BASE_PATH, params,
                        new OrgsDataHandler(this, org, rvOrgs, rvMembers), 589872, OrgsDataEntity.class);

                // Added after the current last page while its lists are still empty.
                pagesView.addPage(view, pagesView.getPageCount());
                break;
            case R.id.choose_org_list_item_container:
                // Orgs with no users can't be picked; a toast explains why instead.
                if (org.getUserCount() == 0) {
                    Toast.makeText(context, context.getString(R.string.notice_choose_org_receiver_tip), Toast.LENGTH_SHORT).show();
                } else {
                    org.setIsChecked(org.getIsChecked() == BooleanEnum.True.getValue() ? BooleanEnum.False.getValue() : BooleanEnum.True.getValue());
                    org.setAvailable(org.getIsChecked() != BooleanEnum.True.getValue());
                    // Redraws this row so the checkbox and the arrow/show-all swap match the new
                    // state before the listener is told.
                    notifyItemChanged(position);
                    if (listener != null) {
                        listener.onCheckedChanged(position, org.getIsChecked() == BooleanEnum.True.getValue());
                    }
                }
                break;
            case R.id.choose_org_list_item_show_all_parent:
                // Opens the full member list of this org with its code and the current selection;
                // the reply comes back through onActivityResult with request code 1307. The cast
                // below requires context to be an Activity.
                Intent intent = new Intent(context, ChoosePeopleOrgUsersActivity.class);
                intent.putExtra("parentOrgCode", org.getCode());
                intent.putExtra("choosePeopleResultEntity", result);
                ((Activity) context).startActivityForResult(intent, 1307);
                break;
        }
    }
}
