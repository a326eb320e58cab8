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
 * Applies the results of receiver-list requests to the chooser screen. msg.arg1 selects which
 * request answered. A non-zero msg.arg2 means failure, and msg.obj then holds the String shown as
 * a toast. Zero means success, and msg.obj holds that request's payload type.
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

        // Hidden before the switch, so failures and unknown arg1 values also close the loading
        // dialog.
        LoadingDialog.hide();
        switch (msg.arg1)
        {
            // organizations and their users
            case 589864:
                if (msg.arg2 != 0)
                {
                    String message1 = (String) msg.obj;
                    Toast.makeText(activity, message1, Toast.LENGTH_SHORT).show();
                }
                else
                {
                    // Reset to 0 because this result is shown as the top level, and
                    // OrgReceiverAdapter below receives this level.
                    activity.orgLevel = 0;
                    NoticeReceiverDataEntity data3 = (NoticeReceiverDataEntity) msg.obj;
                    List<NoticeReceiverOrgsEntity> orgs1 = data3.getOrgs();
                    List<NoticeReceiverUsersEntity> users1 = data3.getUsers();
                    List<NoticeChooseReceiverEntity> organList = new ArrayList<NoticeChooseReceiverEntity>();
                    List<NoticeChooseReceiverEntity> userList = new ArrayList<NoticeChooseReceiverEntity>();
                    // Shows the org views and hides the search views, so this result replaces any
                    // search result on screen.
                    activity.orgContentLayout.setVisibility(View.VISIBLE);
                    activity.orgListView.setVisibility(View.VISIBLE);
                    activity.orgUserListView.setVisibility(View.VISIBLE);
                    activity.searchUserListView.setVisibility(View.GONE);
                    activity.searchEmptyView.setVisibility(View.GONE);
                    if (orgs1 != null && !orgs1.isEmpty())
                    {
                        for (NoticeReceiverOrgsEntity org1 : orgs1)
                        {
                            NoticeChooseReceiverEntity value = new NoticeChooseReceiverEntity();
                            value.setId(org1.getId());
                            value.setCode(org1.getCode());
                            // Every org and user built from this result takes the activity's
                            // current parentCode.
                            value.setParentCode(activity.parentCode);
                            value.setName(org1.getName());
                            value.setUserCount(org1.getUserCount());

                            // hasChildren follows the user count alone: an org with userCount 0
                            // gets False, and any count above 0 gets True.
                            value.setHasChildren(org1.getUserCount() > 0 ? BooleanEnum.True.getValue() : BooleanEnum.False.getValue());
                            value.setType(NoticeReceiveTypeEnum.Org.getValue());
                            // Applied to each entity before it goes into the list handed to the
                            // adapter, so selections already made show as checked.
                            activity.syncCheckedState(value);
                            organList.add(value);
                        }
                    }
                    if (users1 != null && !users1.isEmpty())
                    {
                        for (NoticeReceiverUsersEntity value : users1)
                        {
                            NoticeChooseReceiverEntity user = new NoticeChooseReceiverEntity();
                            user.setId(value.getId());
                            user.setName(value.getName());
                            // Each user counts as exactly one person in the selected totals.
                            user.setUserCount(1);
                            user.setAccount(value.getAccount());
                            user.setParentCode(activity.parentCode);
                            user.setType(NoticeReceiveTypeEnum.OrgUser.getValue());
                            activity.syncCheckedState(user);
                            userList.add(user);
                        }
                    }
                    // An adapter is built only for a non-empty list. An empty result leaves the
                    // list view's earlier adapter in place.
                    if (organList != null && !organList.isEmpty())
                    {
                        activity.orgAdapter = new OrgReceiverAdapter(activity, organList,
                            new ChooseReceiverOrgCallback(this, organList), activity.orgNavigationView, activity.orgLevel);
                        activity.orgListView.setAdapter(activity.orgAdapter);
                    }
                    if (userList != null && !userList.isEmpty())
                    {
                        activity.orgUserAdapter = new ReceiverMemberAdapter(activity, userList,
                            new ChooseReceiverUserCallback(this, userList));
                        activity.orgUserListView.setAdapter(activity.orgUserAdapter);
                    }
                    // Runs after both adapters are set, so the counts and confirm button reflect
                    // the rebuilt lists.
                    activity.refreshSelectedCount();
                    activity.refreshConfirmButton();
                }
                break;

            // plain user list
            case 589924:
                if (msg.arg2 != 0)
                {
                    String message2 = (String) msg.obj;
                    Toast.makeText(activity, message2, Toast.LENGTH_SHORT).show();
                }
                else
                {
                    // Unlike the org result, this payload is a bare list of users.
                    List<NoticeReceiverUsersEntity> obj = (List<NoticeReceiverUsersEntity>) msg.obj;
                    List<NoticeChooseReceiverEntity> uList = new ArrayList<NoticeChooseReceiverEntity>();
                    ChooseReceiverResultEntity checkedResults = activity.resultHolder.getResult();
                    List<NoticeChooseReceiverEntity> userList = null;
                    boolean isCheck = false;
                    // Checked state is restored by matching against the users already in
                    // resultHolder. List.contains matches by equals of NoticeChooseReceiverEntity.
                    if (checkedResults == null)
                    {
                        isCheck = false;
                    }
                    else
                    {
                        userList = checkedResults.getUsers();
                        // True only for a non-null, non-empty list, which also keeps userList
                        // non-null wherever it is used in the loop.
                        isCheck = userList == null || userList.isEmpty() ? false : true;
                    }
                    if (obj != null && !obj.isEmpty())
                    {
                        for (NoticeReceiverUsersEntity users2 : obj)
                        {
                            NoticeChooseReceiverEntity user = new NoticeChooseReceiverEntity();
                            user.setId(users2.getId());
                            user.setName(users2.getName());
                            user.setUserCount(1);
                            user.setAccount(users2.getAccount());
                            user.setParentCode(activity.parentCode);
                            user.setType(NoticeReceiveTypeEnum.OrgUser.getValue());
                            if (isCheck)
                            {
                                if (userList.contains(user))
                                {
                                    user.setChecked(BooleanEnum.True.getValue());
                                }
                            }
                            uList.add(user);
                        }
                    }
                    // The org lists are hidden either way. The search list or the empty view takes
                    // their place.
                    activity.orgListView.setVisibility(View.GONE);
                    activity.orgUserListView.setVisibility(View.GONE);
                    if (uList != null && !uList.isEmpty())
                    {
                        activity.searchUserAdapter = new ReceiverMemberAdapter(activity, uList,
                            new ChooseReceiverOrgUserCallback(this, uList));
                        activity.searchUserListView.setAdapter(activity.searchUserAdapter);
                        activity.orgContentLayout.setVisibility(View.VISIBLE);
                        activity.searchUserListView.setVisibility(View.VISIBLE);
                        activity.searchEmptyView.setVisibility(View.GONE);
                    }
                    else
                    {
                        // With no matches, the whole content layout is hidden and only the empty
                        // view shows.
                        activity.orgContentLayout.setVisibility(View.GONE);
                        activity.searchUserListView.setVisibility(View.GONE);
                        activity.searchEmptyView.setVisibility(View.VISIBLE);
                    }
                }
                break;
            // study teams
            case 589847:
                if (msg.arg2 != 0)
                {
                    String message3 = (String) msg.obj;
                    Toast.makeText(activity, message3, Toast.LENGTH_SHORT).show();
                }
                else
                {
                    NoticeReceiverDataEntity obj = (NoticeReceiverDataEntity) msg.obj;
                    List<NoticeReceiverTeamsEntity> teams = obj.getTeams();
                    List<NoticeChooseReceiverEntity> uList = new ArrayList<NoticeChooseReceiverEntity>();
                    // Teams get their checked state by matching against the teams already chosen
                    // in resultHolder.
                    ChooseReceiverResultEntity checkedResults = activity.resultHolder.getResult();
                    List<NoticeChooseReceiverEntity> tList = null;
                    boolean isCheck = false;
                    if (checkedResults == null)
                    {
                        isCheck = false;
                    }
                    else
                    {
                        tList = checkedResults.getTeams();
                        isCheck = tList == null || tList.isEmpty() ? false : true;
                    }
                    if (teams != null && !teams.isEmpty())
                    {
                        for (NoticeReceiverTeamsEntity team : teams)
                        {
                            NoticeChooseReceiverEntity user = new NoticeChooseReceiverEntity();
                            user.setId(team.getId());
                            user.setName(team.getName());
                            user.setUserCount(team.getUserCount());
                            user.setType(NoticeReceiveTypeEnum.StudyTeam.getValue());
                            if (isCheck)
                            {
                                if (tList.contains(user))
                                {
                                    user.setChecked(BooleanEnum.True.getValue());
                                }
                            }
                            uList.add(user);
                        }
                        activity.teamAdapter = new TeamReceiverAdapter(activity, uList,
                            new ChooseReceiverTeamCallback(this, uList));
                        activity.teamListView.setAdapter(activity.teamAdapter);
                        activity.refreshSelectedCount();
                        activity.refreshConfirmButton();
                    }
                    else
                    {
                        // The counts are refreshed even for an empty result before the list is
                        // swapped for the empty view.
                        activity.refreshSelectedCount();
                        activity.refreshConfirmButton();

                        activity.teamListView.setVisibility(View.GONE);
                        activity.teamEmptyView.setVisibility(View.VISIBLE);
                    }
                }
                break;
            // one page of students
            case 589923:
                if (msg.arg2 != 0)
                {
                    String message4 = (String) msg.obj;
                    Toast.makeText(activity, message4, Toast.LENGTH_SHORT).show();
                }
                else
                {
                    List<NoticeChooseReceiverEntity> entities = null;

                    // A null payload leaves entities null, so the empty branch runs. studentTotal
                    // and studentPageCount then keep their earlier values.
                    NoticeReceiverStudentDataEntity students = (NoticeReceiverStudentDataEntity) msg.obj;
                    if (students != null)
                    {
                        entities = students.getStudents();
                        activity.studentTotal = students.getTotal();
                        // Ceiling division, for example a total of 45 with pageSize 20 gives 3
                        // pages, and a total of 40 gives 2. pageSize must be non-zero, or integer
                        // division throws ArithmeticException.
                        activity.studentPageCount =
                            activity.studentTotal % activity.pageSize == 0 ? activity.studentTotal / activity.pageSize : activity.studentTotal / activity.pageSize + 1;
                    }

                    ChooseReceiverResultEntity checkedResults = activity.resultHolder.getResult();
                    List<NoticeChooseReceiverEntity> sList = null;
                    boolean isCheck = false;
                    if (checkedResults == null)
                    {
                        isCheck = false;
                    }
                    else
                    {
                        // Students are matched against the checked users list, the same list the
                        // plain user result uses.
                        sList = checkedResults.getUsers();
                        isCheck = sList == null || sList.isEmpty() ? false : true;
                    }
                    if (entities != null && !entities.isEmpty())
                    {
                        for (NoticeChooseReceiverEntity noticeReceiverUsersEntity : entities)
                        {
                            // The payload entities are changed in place: realName becomes the
                            // display name and the type becomes Student.
                            noticeReceiverUsersEntity.setName(noticeReceiverUsersEntity.getRealName());
                            noticeReceiverUsersEntity.setUserCount(1);
                            noticeReceiverUsersEntity.setType(NoticeReceiveTypeEnum.Student.getValue());
                            if (isCheck)
                            {
                                if (sList.contains(noticeReceiverUsersEntity))
                                {
                                    noticeReceiverUsersEntity.setChecked(BooleanEnum.True.getValue());
                                }
                            }
                        }
                        activity.studentListView.setVisibility(View.VISIBLE);
                        activity.studentEmptyView.setVisibility(View.GONE);

                        // A new adapter is built for the first page or after a refresh. Later
                        // pages are appended to the existing adapter.
                        if (activity.studentAdapter == null || activity.studentRefreshing)
                        {
                            activity.studentList = entities;
                            activity.studentAdapter = new ReceiverMemberAdapter(activity, activity.studentList, new ChooseReceiverStudentCallback(this));
                            activity.studentListView.setAdapter(activity.studentAdapter);
                        }
                        else
                        {
                            activity.studentAdapter.addReceivers(entities);
                        }
                        // Cleared only when a page has students. An empty page leaves the flag
                        // set, so the next non-empty page rebuilds the adapter.
                        activity.studentRefreshing = false;
                        activity.refreshSelectedCount();
                        activity.refreshConfirmButton();
                    }
                    else
                    {
                        activity.refreshSelectedCount();
                        activity.refreshConfirmButton();

                        activity.studentListView.setVisibility(View.GONE);
                        activity.studentEmptyView.setVisibility(View.VISIBLE);
                    }
                }
                break;

            default:
                break;
        }
    }

}
