/*
 * Builds the receiver-selection page of copyNoticeChooseReceiverActivity from a receiver data
 * message. A message whose arg1 is 589864 carries either an error text (non-zero arg2) or a
 * NoticeReceiverDataEntity. The handler turns its orgs, users and teams into
 * NoticeChooseReceiverEntity lists and marks check state against a selection list. It then wires
 * each non-empty list into a recycler through an adapter and check listener, and adds the inflated
 * page to the navigation view. Recyclers and adapters are stored in activity fields, replacing
 * earlier ones.
 */
package net.ralrivel.project.megrez.function.notice.release;

import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.RecyclerView;
import android.widget.ScrollView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

import net.ralrivel.project.cjjsdx.R;
import net.ralrivel.project.megrez.dictionary.BooleanEnum;
import net.ralrivel.project.megrez.dictionary.NoticeReceiveTypeEnum;
import net.ralrivel.project.megrez.entity.NoticeChooseReceiverEntity;
import net.ralrivel.project.megrez.entity.NoticeReceiverDataEntity;
import net.ralrivel.project.megrez.entity.NoticeReceiverOrgsEntity;
import net.ralrivel.project.megrez.entity.NoticeReceiverTeamsEntity;
import net.ralrivel.project.megrez.entity.NoticeReceiverUsersEntity;
import net.ralrivel.project.megrez.function.notice.release.adapter.OrgReceiverAdapter;
import net.ralrivel.project.megrez.function.notice.release.adapter.ReceiverMemberAdapter;
import net.ralrivel.project.megrez.function.notice.release.adapter.TeamReceiverAdapter;
import net.ralrivel.project.megrez.widget.loading.LoadingDialog;
import net.ralrivel.project.megrezlib.widget.CourseLayoutManager;

class ReceiverDataHandler extends Handler {
    final copyNoticeChooseReceiverActivity activity;

    /**
     * The no-argument Handler constructor binds to the creating thread's Looper, so this must be
     * created on the UI thread for the view work in handleMessage.
     */
    ReceiverDataHandler(copyNoticeChooseReceiverActivity copinstance) {
        activity = copinstance;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        // The loading dialog is dismissed for every message, including those with other arg1
        // values that are otherwise ignored.
        LoadingDialog.dismissLoading();
        boolean result = false;

        switch (msg.arg1) {
            case 589864:

                // A non-zero arg2 marks failure, and msg.obj must then be a String. On success it
                // must be a NoticeReceiverDataEntity, or the casts throw ClassCastException.
                if (msg.arg2 != 0) {
                    // Load data failed
                    String errorMsg = (String) msg.obj;
                    Toast.makeText(activity, errorMsg, Toast.LENGTH_SHORT).show();
                } else {
                    // Load data successfully
                    activity.selectedCountText.setText("已选择" + activity.selectedCount + "人");
                    NoticeReceiverDataEntity receiverDataEntity = (NoticeReceiverDataEntity) msg.obj;
                    List<NoticeReceiverOrgsEntity> orgReceiverDataEntities = receiverDataEntity.getOrgs();
                    List<NoticeReceiverUsersEntity> userReceiverDataEntities = receiverDataEntity.getUsers();
                    List<NoticeReceiverTeamsEntity> teamReceiverDataEntities = receiverDataEntity.getTeams();
                    List<NoticeChooseReceiverEntity> orgReceivers = new ArrayList<NoticeChooseReceiverEntity>();
                    List<NoticeChooseReceiverEntity> memberReceivers = new ArrayList<NoticeChooseReceiverEntity>();
                    List<NoticeChooseReceiverEntity> groupReceivers = new ArrayList<NoticeChooseReceiverEntity>();
                    // The layout is inflated with no parent; it becomes visible only once added to
                    // the navigation view at the end.
                    ScrollView layout = (ScrollView) activity.getLayoutInflater().inflate(R.layout.notice_choose_receiver_navigation_pages_view_content, null);

                    // orgRecycler and groupRecycler are looked up in this new layout, replacing
                    // the activity's references on every success message.
                    activity.orgRecycler = (RecyclerView) layout.findViewById(R.id.rv_orgs);
                    CourseLayoutManager orgsLayoutManager = new CourseLayoutManager(activity.orgRecycler.getContext());
                    activity.orgRecycler.setLayoutManager(orgsLayoutManager);

                    activity.groupRecycler = (RecyclerView) layout.findViewById(R.id.rv_members);

                    CourseLayoutManager groupsLayoutManager = new CourseLayoutManager(activity.groupRecycler.getContext());
                    activity.groupRecycler.setLayoutManager(groupsLayoutManager);

                    // no receivers are preselected on this page
                    List<NoticeChooseReceiverEntity> selectedReceivers = null;
                    // result is true only when selectedReceivers has entries, and it gates every
                    // check-state lookup in the three loops below.
                    result = selectedReceivers != null && !selectedReceivers.isEmpty();
                    // complete organization info
                    if (null != orgReceiverDataEntities && !orgReceiverDataEntities.isEmpty()) {
                        NoticeChooseReceiverEntity orgReceiver = null;
                        for (NoticeReceiverOrgsEntity organization : orgReceiverDataEntities) {
                            orgReceiver = new NoticeChooseReceiverEntity();
                            orgReceiver.setId(organization.getId());
                            orgReceiver.setOrgCode(organization.getOrgCode());
                            orgReceiver.setName(organization.getName());
                            orgReceiver.setUserCount(organization.getUserCount());
                            // isParent becomes True whenever the org has users and its own
                            // isParent is either enum value. For example, isParent False with 5
                            // users gives True, while isParent True with 0 users gives False.
                            orgReceiver.setIsParent((organization.getIsParent() == BooleanEnum.False.getValue() && organization.getUserCount() > 0) || (organization.getIsParent() == BooleanEnum.True.getValue() && organization.getUserCount() > 0) ? BooleanEnum.True.getValue() : BooleanEnum.False.getValue());
                            orgReceiver.setReceiveType(NoticeReceiveTypeEnum.Org.getValue());
                            // An org is shown checked and disabled if it is itself in the
                            // selection, or if any selected single user (OrgUser type) has the
                            // same org code.
                            if (result) {
                                if (selectedReceivers.contains(orgReceiver)) {
                                    orgReceiver.setIsChecked(BooleanEnum.True.getValue());
                                    orgReceiver.setAvailable(false);
                                }

                                boolean isChecked = false;
                                for (NoticeChooseReceiverEntity tmpSelectedReceiver : selectedReceivers) {
                                    if (tmpSelectedReceiver.getReceiveType() == NoticeReceiveTypeEnum.OrgUser.getValue()) {
                                        // This matches on org codes, which member entities get
                                        // from activity.orgaCode in the loop below.
                                        if (orgReceiver.getOrgCode().equals(tmpSelectedReceiver.getOrgCode())) {
                                            isChecked = true;
                                            break;
                                        }
                                    }
                                }
                                if (isChecked) {
                                    orgReceiver.setIsChecked(BooleanEnum.True.getValue());
                                    orgReceiver.setAvailable(false);
                                }
                            }
                            orgReceivers.add(orgReceiver);
                        }
                    }
                    // complete member info
                    if (null != userReceiverDataEntities && !userReceiverDataEntities.isEmpty()) {
                        for (NoticeReceiverUsersEntity memberEntity : userReceiverDataEntities) {
                            NoticeChooseReceiverEntity memberReceiver = new NoticeChooseReceiverEntity();
                            memberReceiver.setId(memberEntity.getUserId());
                            memberReceiver.setName(memberEntity.getRealName());
                            memberReceiver.setUserCount(1);
                            memberReceiver.setImgUrl(memberEntity.getImgUrl());
                            memberReceiver.setOrgCode(activity.orgaCode);
                            memberReceiver.setReceiveType(NoticeReceiveTypeEnum.OrgUser.getValue());
                            // contains relies on NoticeChooseReceiverEntity.equals to match the
                            // freshly built entity against a selected one.
                            if (result && selectedReceivers.contains(memberReceiver)) {
                                memberReceiver.setIsChecked(BooleanEnum.True.getValue());
                            } else {
                                memberReceiver.setIsChecked(BooleanEnum.False.getValue());
                            }
                            memberReceivers.add(memberReceiver);
                        }
                    }
                    // complete team info
                    if (null != teamReceiverDataEntities && !teamReceiverDataEntities.isEmpty()) {
                        for (NoticeReceiverTeamsEntity teamEntity : teamReceiverDataEntities) {
                            NoticeChooseReceiverEntity teamReceiver = new NoticeChooseReceiverEntity();
                            teamReceiver.setId(teamEntity.getId());
                            teamReceiver.setName(teamEntity.getName());
                            // Teams keep the team's own user count, unlike members, which always
                            // count as 1.
                            teamReceiver.setUserCount(teamEntity.getUserCount());
                            teamReceiver.setReceiveType(NoticeReceiveTypeEnum.StudyTeam.getValue());
                            if (result && selectedReceivers.contains(teamReceiver)) {
                                teamReceiver.setIsChecked(BooleanEnum.True.getValue());
                            } else {
                                teamReceiver.setIsChecked(BooleanEnum.False.getValue());
                            }
                            groupReceivers.add(teamReceiver);
                        }
                    }


                    // An adapter is created only for a non-empty list; otherwise the new recycler
                    // is left without an adapter and shows nothing.
                    if (null != orgReceivers && !orgReceivers.isEmpty()) {
                        // The adapter and its check listener share the same orgReceivers list; the
                        // adapter also receives selectedCount as an int value at this moment.
                        activity.orgAdapter = new OrgReceiverAdapter(activity, orgReceivers,
                                new OrgReceiverCheckListener(this, orgReceivers), null, activity.selectedCount);

                        activity.orgRecycler.setAdapter(activity.orgAdapter);
                    }

                    if (null != memberReceivers && !memberReceivers.isEmpty()) {
                        activity.memberAdapter = new ReceiverMemberAdapter(activity, memberReceivers,
                                new MemberReceiverCheckListener(this, memberReceivers));
                        // Member entries go into groupRecycler, the view found as rv_members, and
                        // the adapter is stored as activity.memberAdapter.
                        activity.groupRecycler.setAdapter(activity.memberAdapter);
                    }

                    if (null != groupReceivers && !groupReceivers.isEmpty()) {
                        activity.userAdapter = new TeamReceiverAdapter(activity, groupReceivers,
                                new TeamReceiverCheckListener(this, groupReceivers));
                        // userRecycler is not looked up in this layout, so it must already be set
                        // on the activity when a success message with teams arrives.
                        activity.userRecycler.setAdapter(activity.userAdapter);
                    }
                    // The page is added at index 1 only after its adapters are attached, and a new
                    // page is added on every success message.
                    activity.navigationView.addPageView(layout, 1);
                    activity.updateSelectedCount(null);
                }

                break;
            default:
                break;
        }
    }
};
