/*
 * Receives the results of the receiver-choosing background loads and writes them into
 * NoticeChooseReceiverActivity's lists, adapters and visibility state. arg1 selects one of four
 * events: the org tree, a flat user list, study teams, or a page of students. arg2 non-zero means
 * failure, with a String message in obj. Each success path turns server rows into
 * NoticeChooseReceiverEntity items with a receive type and a user count. Where receiverStore holds
 * a previous choice, items found in it are pre-checked. Most success paths end by calling
 * activity.updateSelectedCount. The handler reads and replaces the activity's fields directly, so
 * it relies on running on the thread that owns those views.
 */
package net.ralrivel.project.megrez.function.notice.release;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

import net.ralrivel.project.megrez.dictionary.BooleanEnum;
import net.ralrivel.project.megrez.dictionary.NoticeReceiveTypeEnum;
import net.ralrivel.project.megrez.entity.ChooseReceiverResultEntity;
import net.ralrivel.project.megrez.entity.NoticeChooseReceiverEntity;
import net.ralrivel.project.megrez.entity.NoticeReceiverDataEntity;
import net.ralrivel.project.megrez.entity.NoticeReceiverOrgsEntity;
import net.ralrivel.project.megrez.entity.NoticeReceiverStudentDataEntity;
import net.ralrivel.project.megrez.entity.NoticeReceiverTeamsEntity;
import net.ralrivel.project.megrez.entity.NoticeReceiverUsersEntity;
import net.ralrivel.project.megrez.function.notice.release.adapter.OrgReceiverAdapter;
import net.ralrivel.project.megrez.function.notice.release.adapter.ReceiverMemberAdapter;
import net.ralrivel.project.megrez.function.notice.release.adapter.TeamReceiverAdapter;
import net.ralrivel.project.megrez.widget.dialog.LoadingDialog;

/**
 * Holds the activity it was built with. The callbacks created here receive this handler, not the
 * activity.
 */
class ChooseReceiverHandler extends Handler
{
    final NoticeChooseReceiverActivity activity;

    ChooseReceiverHandler(NoticeChooseReceiverActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg)
    {
        super.handleMessage(msg);

        // The loading dialog is dismissed before the switch, so it closes for every message,
        // including failures and unknown event codes.
        LoadingDialog.hide();
        switch (msg.arg1)
        {
            // organizations and their users
            case NoticeChooseReceiverActivity.EVENT_GET_ORG_TEACHER_TREE_THREAD:
                if (msg.arg2 != 0)
                {
                    String errorText = (String) msg.obj;
                    Toast.makeText(activity, errorText, Toast.LENGTH_SHORT).show();
                }
                else
                {
                    // This result is the top level: OrgReceiverAdapter below receives level 0.
                    NoticeReceiverDataEntity data = (NoticeReceiverDataEntity) msg.obj;
                    // Either list in the payload may be null; each is checked before use, and a
                    // missing list just yields no entries.
                    List<NoticeReceiverOrgsEntity> orgs = data.getOrgaList();
                    List<NoticeReceiverUsersEntity> users = data.getUserList();
                    List<NoticeChooseReceiverEntity> organList = new ArrayList<NoticeChooseReceiverEntity>();
                    List<NoticeChooseReceiverEntity> userList = new ArrayList<NoticeChooseReceiverEntity>();
                    // The tree views are shown and the flat user list and no-data text are hidden,
                    // which resets the screen if the flat list was showing before.
                    activity.orgScroll.setVisibility(View.VISIBLE);
                    activity.orgsList.setVisibility(View.VISIBLE);
                    activity.orgMembersList.setVisibility(View.VISIBLE);
                    activity.orgUsersList.setVisibility(View.GONE);
                    activity.orgNoDataText.setVisibility(View.GONE);
                    if (orgs != null && !orgs.isEmpty())
                    {
                        for (NoticeReceiverOrgsEntity org : orgs)
                        {
                            NoticeChooseReceiverEntity value = new NoticeChooseReceiverEntity();
                            value.setId(org.getId());
                            value.setOrgCode(org.getCode());
                            // Every org and user built from this result takes the user's own org
                            // code as its parent.
                            value.setParentOrgCode(activity.orgaCode);
                            value.setName(org.getName());
                            value.setUserCount(org.getUserCount());

                            // An org counts as a parent only when it has at least one user. For
                            // example, userCount 0 gives False and userCount 4 gives True.
                            value.setIsParent(org.getUserCount() > 0 ? BooleanEnum.True.getValue() : BooleanEnum.False.getValue());
                            value.setReceiveType(NoticeReceiveTypeEnum.Org.getValue());
                            // Each org entity is passed to the activity before it joins organList,
                            // so the activity's handling runs before any adapter sees the item.
                            activity.saveSelectedReceiver(value);
                            organList.add(value);
                        }
                    }
                    if (users != null && !users.isEmpty())
                    {
                        for (NoticeReceiverUsersEntity value : users)
                        {
                            NoticeChooseReceiverEntity user = new NoticeChooseReceiverEntity();
                            user.setId(value.getUserId());
                            user.setName(value.getRealName());
                            // A single user always counts as one receiver, while an org's count
                            // comes from the server.
                            user.setUserCount(1);
                            user.setParentOrgCode(activity.orgaCode);
                            user.setReceiveType(NoticeReceiveTypeEnum.OrgUser.getValue());
                            activity.saveSelectedReceiver(user);
                            userList.add(user);
                        }
                    }
                    // When there are no orgs, no new adapter is set, so whatever adapter orgsList
                    // already had stays in place.
                    if (organList != null && !organList.isEmpty())
                    {
                        activity.orgAdapter = new OrgReceiverAdapter(activity, organList,
                            new ChooseReceiverOrgCallback(this, organList), null, 0);
                        activity.orgsList.setAdapter(activity.orgAdapter);
                    }
                    if (userList != null && !userList.isEmpty())
                    {
                        // The member adapter is likewise replaced only when this result has users.
                        activity.orgUserAdapter = new ReceiverMemberAdapter(activity, userList,
                            new ChooseReceiverUserCallback(this, userList));
                        activity.orgMembersList.setAdapter(activity.orgUserAdapter);
                    }
                    // Runs after both adapters are set, so the count reflects the rebuilt lists.
                    activity.updateSelectedCount();
                }
                break;

            // plain user list
            case NoticeChooseReceiverActivity.EVENT_GET_ORG_USER_LIST_THREAD:
                if (msg.arg2 != 0)
                {
                    String errorText = (String) msg.obj;
                    Toast.makeText(activity, errorText, Toast.LENGTH_SHORT).show();
                }
                else
                {
                    // For this event the payload is a bare List of users, cast unchecked.
                    List<NoticeReceiverUsersEntity> users = (List<NoticeReceiverUsersEntity>) msg.obj;
                    List<NoticeChooseReceiverEntity> uList = new ArrayList<NoticeChooseReceiverEntity>();
                    // isCheck becomes true only when the store holds a result whose receive-user
                    // list is non-null and non-empty; otherwise no item is pre-checked.
                    ChooseReceiverResultEntity checkedResults = activity.receiverStore.getChooseReceiverResult();
                    List<NoticeChooseReceiverEntity> userList = null;
                    boolean isCheck = false;
                    if (checkedResults == null)
                    {
                        isCheck = false;
                    }
                    else
                    {
                        userList = checkedResults.getReceiveUserList();
                        isCheck = userList == null || userList.isEmpty() ? false : true;
                    }
                    if (users != null && !users.isEmpty())
                    {
                        for (NoticeReceiverUsersEntity users2 : users)
                        {
                            NoticeChooseReceiverEntity user = new NoticeChooseReceiverEntity();
                            user.setId(users2.getUserId());
                            user.setName(users2.getRealName());
                            user.setUserCount(1);
                            user.setParentOrgCode(activity.orgaCode);
                            user.setReceiveType(NoticeReceiveTypeEnum.OrgUser.getValue());
                            if (isCheck)
                            {
                                // List.contains uses equals, so a freshly built entity matches a
                                // stored one only through how NoticeChooseReceiverEntity defines
                                // equality.
                                if (userList.contains(user))
                                {
                                    user.setIsChecked(BooleanEnum.True.getValue());
                                }
                            }
                            uList.add(user);
                        }
                    }
                    // The tree lists are hidden for this view. A non-empty result shows
                    // orgUsersList inside orgScroll; an empty one hides both and shows
                    // orgNoDataText.
                    activity.orgsList.setVisibility(View.GONE);
                    activity.orgMembersList.setVisibility(View.GONE);
                    if (uList != null && !uList.isEmpty())
                    {
                        // searchUserAdapter is a separate field from orgUserAdapter, so the tree's
                        // member adapter is not overwritten by this list.
                        activity.searchUserAdapter = new ReceiverMemberAdapter(activity, uList,
                            new ChooseReceiverOrgUserCallback(this, uList));
                        activity.orgUsersList.setAdapter(activity.searchUserAdapter);
                        activity.orgScroll.setVisibility(View.VISIBLE);
                        activity.orgUsersList.setVisibility(View.VISIBLE);
                        activity.orgNoDataText.setVisibility(View.GONE);
                    }
                    else
                    {
                        activity.orgScroll.setVisibility(View.GONE);
                        activity.orgUsersList.setVisibility(View.GONE);
                        activity.orgNoDataText.setVisibility(View.VISIBLE);
                    }
                }
                break;
            // study teams
            case NoticeChooseReceiverActivity.EVENT_GET_TERM_AND_TEAM_AND_STUDENT_COUNT_LIST:
                if (msg.arg2 != 0)
                {
                    String errorText = (String) msg.obj;
                    Toast.makeText(activity, errorText, Toast.LENGTH_SHORT).show();
                }
                else
                {
                    NoticeReceiverDataEntity data = (NoticeReceiverDataEntity) msg.obj;
                    List<NoticeReceiverTeamsEntity> teams = data.getTeamList();
                    List<NoticeChooseReceiverEntity> uList = new ArrayList<NoticeChooseReceiverEntity>();
                    // Pre-checking works as for users, but against the store's receive-team list.
                    ChooseReceiverResultEntity checkedResults = activity.receiverStore.getChooseReceiverResult();
                    List<NoticeChooseReceiverEntity> tList = null;
                    boolean isCheck = false;
                    if (checkedResults == null)
                    {
                        isCheck = false;
                    }
                    else
                    {
                        tList = checkedResults.getReceiveTeamList();
                        isCheck = tList == null || tList.isEmpty() ? false : true;
                    }
                    if (teams != null && !teams.isEmpty())
                    {
                        for (NoticeReceiverTeamsEntity team : teams)
                        {
                            NoticeChooseReceiverEntity user = new NoticeChooseReceiverEntity();
                            user.setId(team.getId());
                            user.setName(team.getName());
                            // A team's user count is its member count, so choosing a team counts
                            // all its members.
                            user.setUserCount(team.getMemberCount());
                            user.setReceiveType(NoticeReceiveTypeEnum.StudyTeam.getValue());
                            if (isCheck)
                            {
                                if (tList.contains(user))
                                {
                                    user.setIsChecked(BooleanEnum.True.getValue());
                                }
                            }
                            uList.add(user);
                        }
                        // The adapter is rebuilt only for a non-empty team list.
                        // updateSelectedCount runs on both branches, so the count is refreshed
                        // even when no teams arrive.
                        activity.teamAdapter = new TeamReceiverAdapter(activity, uList,
                            new ChooseReceiverTeamCallback(this, uList));
                        activity.studyGroupList.setAdapter(activity.teamAdapter);
                        activity.studyGroupList.setVisibility(View.VISIBLE);
                        activity.studyGroupNoDataText.setVisibility(View.GONE);
                        activity.updateSelectedCount();
                    }
                    else
                    {
                        activity.updateSelectedCount();

                        // With no teams, the list is hidden and the no-data text shown;
                        // teamAdapter keeps its previous value.
                        activity.studyGroupList.setVisibility(View.GONE);
                        activity.studyGroupNoDataText.setVisibility(View.VISIBLE);
                    }
                }
                break;
            // one page of students
            case NoticeChooseReceiverActivity.EVENT_GET_STUDENT_LIST_THREAD:
                if (msg.arg2 != 0)
                {
                    String errorText = (String) msg.obj;
                    Toast.makeText(activity, errorText, Toast.LENGTH_SHORT).show();
                }
                else
                {
                    List<NoticeChooseReceiverEntity> entities = null;

                    // A null payload leaves entities null and the page totals unchanged, so this
                    // path falls to the no-data branch below.
                    NoticeReceiverStudentDataEntity students = (NoticeReceiverStudentDataEntity) msg.obj;
                    if (students != null)
                    {
                        entities = students.getAppTutorScope();
                        activity.totalRecordsState = students.getUserTotalCount();
                        // Total pages is the record count divided by pageSize, rounded up. For
                        // example, 45 records at 20 per page give 45/20 + 1 = 3, and 40 records
                        // give 2. A pageSize of 0 throws ArithmeticException.
                        activity.totalPagesState =
                            activity.totalRecordsState % activity.pageSize == 0 ? activity.totalRecordsState / activity.pageSize : activity.totalRecordsState / activity.pageSize + 1;
                    }

                    ChooseReceiverResultEntity checkedResults = activity.receiverStore.getChooseReceiverResult();
                    List<NoticeChooseReceiverEntity> sList = null;
                    boolean isCheck = false;
                    if (checkedResults == null)
                    {
                        isCheck = false;
                    }
                    else
                    {
                        // Students are matched against the store's receive-user list, the same
                        // list the flat user view uses.
                        sList = checkedResults.getReceiveUserList();
                        isCheck = sList == null || sList.isEmpty() ? false : true;
                    }
                    if (entities != null && !entities.isEmpty())
                    {
                        for (NoticeChooseReceiverEntity noticeReceiverUsersEntity : entities)
                        {
                            // The server entities are edited in place. The name is copied from
                            // realName, each counts as one receiver, and each is typed Student.
                            noticeReceiverUsersEntity.setName(noticeReceiverUsersEntity.getRealName());
                            noticeReceiverUsersEntity.setUserCount(1);
                            noticeReceiverUsersEntity.setReceiveType(NoticeReceiveTypeEnum.Student.getValue());
                            if (isCheck)
                            {
                                if (sList.contains(noticeReceiverUsersEntity))
                                {
                                    noticeReceiverUsersEntity.setIsChecked(BooleanEnum.True.getValue());
                                }
                            }
                        }
                        activity.studentUsersList.setVisibility(View.VISIBLE);
                        activity.studentNoDataText.setVisibility(View.GONE);

                        // A new adapter is built when none exists or when pageCountState is 1,
                        // which starts the list over. Any later page is appended; for example,
                        // page 2 adds its rows after page 1's.
                        if (activity.studentAdapter == null || activity.pageCountState == 1)
                        {
                            // studentList is swapped for this page's list only when the adapter is
                            // rebuilt; appended pages go through addReceivers instead.
                            activity.studentList = entities;
                            activity.studentAdapter = new ReceiverMemberAdapter(activity, activity.studentList, new ChooseReceiverStudentCallback(this));
                            activity.studentUsersList.setAdapter(activity.studentAdapter);
                        }
                        else
                        {
                            activity.studentAdapter.addReceivers(entities);
                        }
                        activity.updateSelectedCount();
                    }
                    else
                    {
                        // For an empty or missing page, the count is updated, the student list is
                        // hidden and the no-data text is shown; studentAdapter is left as it is.
                        activity.updateSelectedCount();

                        activity.studentUsersList.setVisibility(View.GONE);
                        activity.studentNoDataText.setVisibility(View.VISIBLE);
                    }
                }
                break;

            default:
                break;
        }
    }

}
