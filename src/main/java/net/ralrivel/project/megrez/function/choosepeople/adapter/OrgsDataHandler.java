/*
 * Handles the reply to the next-level request that OrgAdapter sends when an org is drilled into,
 * and fills that page's two lists. Suborgs go to a new OrgAdapter that shares the parent adapter's
 * context, pages view, count view, count and result, so selections at any depth land in the same
 * result. People go to a PeopleMemberAdapter. On failure the server's message is shown as a toast.
 */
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
        // Runs before the id check, so the dialog that OrgAdapter showed closes for any message.
        LoadingDialog.dismiss();
        switch (msg.arg1) {
            // Must equal the id that OrgAdapter passes to sendRequest.
            case 589872: {
                // arg2 of 0 means success, with an OrgsDataEntity in obj; any other value means
                // obj holds the error text.
                if (msg.arg2 == 0) {
                    OrgsDataEntity data = (OrgsDataEntity) msg.obj;

                    List<OrgEntity> orgs = data.getOrgaList();
                    List<PeopleEntity> people = data.getUserList();

                    List<OrgEntity> orgItems = new ArrayList<>();
                    List<PeopleEntity> peopleItems = new ArrayList<>();

                    if (orgs != null && !orgs.isEmpty()) {
                        for (OrgEntity subOrg : orgs) {
                            // A suborg is marked as a parent, which enables drill-down in
                            // OrgAdapter, when it has users and its leaf value is True or False. A
                            // suborg with no users is never a parent.
                            subOrg.setIsParent((subOrg.getLeaf() == BooleanEnum.False.getValue() && subOrg.getUserCount() > 0) || (subOrg.getLeaf() == BooleanEnum.True.getValue() && subOrg.getUserCount() > 0) ? BooleanEnum.True.getValue() : BooleanEnum.False.getValue());
                            orgItems.add(subOrg);
                        }
                    }

                    if (people != null && !people.isEmpty()) {
                        for (PeopleEntity person : people) {
                            // Each person counts as one in OrgAdapter.updateCount. Each also takes
                            // the parent org's code, so checking that org drops them from the
                            // selection.
                            person.setUserCount(1);
                            person.setCode(org.getCode());
                            peopleItems.add(person);
                        }
                    }

                    // With an empty list the RecyclerView gets no adapter and stays blank.
                    if (orgItems != null && !orgItems.isEmpty()) {
                        OrgAdapter adapter = new OrgAdapter(this.adapter.context, this.adapter.pagesView,
                                orgItems, new SubOrgCheckedListener(this, orgItems), this.adapter.countView, this.adapter.selectedCount, this.adapter.result);
                        orgsView.setAdapter(adapter);
                    }

                    if (peopleItems != null && !peopleItems.isEmpty()) {
                        PeopleMemberAdapter adapter = new PeopleMemberAdapter(this.adapter.context,
                                peopleItems, new SubMemberCheckedListener(this, peopleItems));
                        peopleView.setAdapter(adapter);
                    }
                } else {
                    // On failure the handler treats obj as the message text.
                    String message = (String) msg.obj;
                    Toast.makeText(adapter.context, message, Toast.LENGTH_SHORT).show();
                }
                break;
            }
        }
    }
}
