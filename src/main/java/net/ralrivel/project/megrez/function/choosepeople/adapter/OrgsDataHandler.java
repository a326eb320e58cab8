package net.ralrivel.project.megrez.function.choosepeople.adapter;

import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.RecyclerView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

import net.ralrivel.project.megrez.dictionary.BooleanEnum;
import net.ralrivel.project.megrez.entity.OrgEntity;
import net.ralrivel.project.megrez.entity.OrgsDataEntity;
import net.ralrivel.project.megrez.entity.PeopleEntity;
import net.ralrivel.project.megrez.widget.dialog.loading.LoadingDialog;

/**
 * Takes the next-level response for one org and fills that page's two lists. The new adapters
 * share the parent adapter's context, count view and result.
 */
class OrgsDataHandler extends Handler {
    final OrgAdapter adapter;
    final OrgEntity org;
    final RecyclerView orgsView;
    final RecyclerView peopleView;

    OrgsDataHandler(OrgAdapter adapter, OrgEntity org, RecyclerView orgsView, RecyclerView peopleView) {
        this.adapter = adapter;
        this.org = org;
        this.orgsView = orgsView;
        this.peopleView = peopleView;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        // Dismissed for every message, to match the show in OrgAdapter.onClick.
        LoadingDialog.dismiss();
        switch (msg.arg1) {
            case 589872: {
                // An arg2 of 0 carries an OrgsDataEntity in obj. Any other value carries error
                // text, which is shown as a toast.
                if (msg.arg2 == 0) {
                    OrgsDataEntity ent = (OrgsDataEntity) msg.obj;

                    List<OrgEntity> orgs = ent.getOrgaList();
                    List<PeopleEntity> people = ent.getUserList();

                    List<OrgEntity> orgs_ = new ArrayList<>();
                    List<PeopleEntity> people_ = new ArrayList<>();

                    if (orgs != null && !orgs.isEmpty()) {
                        for (OrgEntity org_ : orgs) {
                            // isParent is true when the org has users and its leaf flag equals
                            // either the true or the false value. An org with zero users is never
                            // a parent, so it gets no arrow.
                            org_.setIsParent((org_.getLeaf() == BooleanEnum.False.getValue() && org_.getUserCount() > 0) || (org_.getLeaf() == BooleanEnum.True.getValue() && org_.getUserCount() > 0) ? BooleanEnum.True.getValue() : BooleanEnum.False.getValue());
                            orgs_.add(org_);
                        }
                    }

                    if (people != null && !people.isEmpty()) {
                        for (PeopleEntity people_0 : people) {
                            // Each person counts as one in updateCount. Each also takes the opened
                            // org's code, so checking or unchecking that org removes them from the
                            // selection.
                            people_0.setUserCount(1);
                            people_0.setCode(org.getCode());
                            people_.add(people_0);
                        }
                    }

                    // If a list comes back empty it gets no adapter, and that section stays blank.
                    if (orgs_ != null && !orgs_.isEmpty()) {
                        // selectedCount is copied now, but updateCount recomputes it from result
                        // on the next change.
                        OrgAdapter adapter = new OrgAdapter(this.adapter.context, this.adapter.pagesView,
                                orgs_, new SubOrgCheckedListener(this, orgs_), this.adapter.countView, this.adapter.selectedCount, this.adapter.result);
                        orgsView.setAdapter(adapter);
                    }

                    if (people_ != null && !people_.isEmpty()) {
                        PeopleMemberAdapter adapter = new PeopleMemberAdapter(this.adapter.context,
                                people_, new SubMemberCheckedListener(this, people_));
                        peopleView.setAdapter(adapter);
                    }
                } else {
                    String message = (String) msg.obj;
                    Toast.makeText(adapter.context, message, Toast.LENGTH_SHORT).show();
                }
                break;
            }
        }
    }
}
