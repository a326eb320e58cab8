/*
 * Lists the notice receivers chosen so far in two lists, departments and classes in one and users
 * in the other, and writes the reduced selection back on confirm. onCreate reads the count and
 * sourceType from the intent, binds the views, and then calls loadReceivers. loadReceivers merges
 * the sorted, checked receivers from receiverStore with the team and user lists stored in
 * ReceiverSelection, and gives each adapter a remove callback that holds both lists. The sure
 * button unchecks and removes what checkedReceivers holds, calls saveSelectedReceivers and
 * finishes. The sure button and loadReceivers share selectedOrgTeams and selectedUsers, which are
 * set only by loadReceivers.
 */
package net.ralrivel.project.megrez.function.notice.release;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ScrollView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import net.ralrivel.project.cjjsdx.R;
import net.ralrivel.project.megrez.base.SubFragmentActivity;
import net.ralrivel.project.megrez.dictionary.BooleanEnum;
import net.ralrivel.project.megrez.dictionary.NoticeReceiveTypeEnum;
import net.ralrivel.project.megrez.entity.ChooseReceiverResultEntity;
import net.ralrivel.project.megrez.entity.NoticeChooseReceiverEntity;
import net.ralrivel.project.megrez.function.notice.release.adapter.OrgTeamAdapter;
import net.ralrivel.project.megrez.global.ImageUrlHelper;
import net.ralrivel.project.megrezlib.widget.CourseLayoutManager;

/**
 * Shows the receivers chosen so far. The sure button unchecks and removes the entries held in
 * checkedReceivers (unchecking the members of a removed group too), snapshots the selection, and
 * finishes with a result code chosen by sourceType.
 */
public class NoticeChooseReceiverResultActivity extends SubFragmentActivity
        implements View.OnClickListener {

    /**
     * The sure button maps SOURCE_TYPE_DEFAULT to result code 1222 and SOURCE_TYPE_OTHER to 1224.
     * Any other value finishes without setting a result code. Both fields are public and
     * non-final.
     */
    public static int SOURCE_TYPE_DEFAULT = 1;
    public static int SOURCE_TYPE_OTHER = 2;
    /**
     * Read from the "sourceType" intent extra, which defaults to SOURCE_TYPE_DEFAULT.
     */
    private int sourceType;

    //当前所选的接收人总数
    int selectedNum;

    private TextView noDataText; //暂无数据提示
    private ScrollView orgTeamScrollView; //部门、班级和用户的滚动视图
    private RecyclerView orgTeamRecyclerView; //部门和班级列表
    private RecyclerView userRecyclerView; //用户列表
    private Button sureButton; //确定按钮

    /**
     * Each adapter is created only when its list is non-empty, so either one may stay null.
     */
    OrgTeamAdapter orgTeamAdapter;
    OrgTeamAdapter userAdapter;

    /**
     * The shown code only reads, clears and nulls this list. When it is null or empty, the sure
     * button removes nothing and goes straight to saving.
     */
    ArrayList<NoticeChooseReceiverEntity> checkedReceivers;

    //已选的部门或班级，以及已选的用户
    private ArrayList<NoticeChooseReceiverEntity> selectedOrgTeams;
    private ArrayList<NoticeChooseReceiverEntity> selectedUsers;

    /**
     * Clamps a negative count to zero before writing the title, so -3 shows as 0. It shows the
     * scroll view unless both lists are null or empty, in which case the no-data hint replaces it.
     */
    final void refreshSelectedState(List<NoticeChooseReceiverEntity> orgTeamList, List<NoticeChooseReceiverEntity> userList) {
        selectedNum = selectedNum > 0 ? selectedNum : 0;
        titleText.setText(String.format(getString(R.string.notice_choose_receiver_selected_num),
                selectedNum));

        if ((orgTeamList == null || orgTeamList.isEmpty())
                && (userList == null || userList.isEmpty())) {
            orgTeamScrollView.setVisibility(View.GONE);
            noDataText.setVisibility(View.VISIBLE);
        } else {
            orgTeamScrollView.setVisibility(View.VISIBLE);
            noDataText.setVisibility(View.GONE);
        }
    }

    private void initViews() {
        orgTeamScrollView = (ScrollView) findViewById(R.id.activity_notice_choose_receiver_result_org_team_sv);
        noDataText = (TextView) (findViewById(R.id.activity_notice_choose_receiver_result_no_data));

        orgTeamRecyclerView = (RecyclerView) findViewById(R.id.activity_notice_choose_receiver_result_org_team_RecyclerView);
        orgTeamRecyclerView.setLayoutManager(new CourseLayoutManager(this));

        userRecyclerView = (RecyclerView) findViewById(R.id.activity_notice_choose_receiver_result_user_RecyclerView);
        userRecyclerView.setLayoutManager(new CourseLayoutManager(this));

        sureButton = (Button) findViewById(R.id.activity_notice_choose_receiver_result_sure_btn);
        sureButton.setOnClickListener(this);
    }

    /**
     * Builds the two display lists. The sorted store list is walked once, and a kept department or
     * class becomes lastOrgTeamEntity. After that, any checked entry whose parent org code
     * contains that org code is skipped, so a group shows as one row instead of with its members.
     * The match is a substring test, so with "A1" remembered, a parent code of "A1B" is skipped
     * too. Only the most recent group is remembered, so members must follow their group after
     * sorting.
     */
    private void loadReceivers() {
        List<NoticeChooseReceiverEntity> orgTeamList = new ArrayList<NoticeChooseReceiverEntity>();
        List<NoticeChooseReceiverEntity> userList = new ArrayList<NoticeChooseReceiverEntity>();

        //为了同一个部门班级接收人只显示一条数据，此处需要按部门班级分组
        ArrayList<NoticeChooseReceiverEntity> receivers = receiverStore.getOrgList();
        if (receivers != null && !receivers.isEmpty()) {
            Collections.sort(receivers, new ChooseReceiverResultComparator(this));
            NoticeChooseReceiverEntity lastOrgTeamEntity = null;
            for (NoticeChooseReceiverEntity entity : receivers) {
                // Unchecked entries are skipped without changing lastOrgTeamEntity.
                if (entity.getIsChecked() == BooleanEnum.False.getValue()) {
                    continue;
                }
                //跳过上一个部门或班级下面的接收人
                if (lastOrgTeamEntity != null && entity.getParentOrgCode().contains(lastOrgTeamEntity.getOrgCode())) {
                    continue;
                }

                //部门用户放到用户列表里
                if (entity.getReceiveType() == NoticeReceiveTypeEnum.OrgUser.getValue()) {
                    userList.add(entity);
                } else {
                    // A group with a user count of zero is not listed, but it still becomes
                    // lastOrgTeamEntity, so its members stay hidden.
                    if (entity.getUserCount() > 0) {
                        orgTeamList.add(entity);
                    }
                    lastOrgTeamEntity = entity;
                }
            }
        }

        //读取之前所选的班级或部门与用户的列表
        ChooseReceiverResultEntity resultEntity = ReceiverSelection.getChooseReceiverResult();
        // The stored team and user lists are appended after the grouped entries. The same list
        // objects are kept in the fields that the sure button later edits in place. When no result
        // entity exists, both fields keep whatever value they already had.
        if (resultEntity != null) {
            selectedOrgTeams = resultEntity.getReceiveTeamList();
            if (selectedOrgTeams != null && !selectedOrgTeams.isEmpty()) {
                orgTeamList.addAll(selectedOrgTeams);
            }

            selectedUsers = resultEntity.getReceiveUserList();
            if (selectedUsers != null && !selectedUsers.isEmpty()) {
                userList.addAll(selectedUsers);
            }
        }

        if (orgTeamList != null && !orgTeamList.isEmpty()) {
            orgTeamAdapter = new OrgTeamAdapter(this, orgTeamList);
            // The user adapter's callback receives the same two lists in the opposite order.
            orgTeamAdapter.setRemoveCallback(new ChooseReceiverResultRemoveCallback(this, orgTeamList, userList));
            orgTeamRecyclerView.setAdapter(orgTeamAdapter);
        }
        if (userList != null && !userList.isEmpty()) {
            userAdapter = new OrgTeamAdapter(this, userList);
            userAdapter.setRemoveCallback(new ChooseReceiverResultSecondaryRemoveCallback(this, userList, orgTeamList));
            userRecyclerView.setAdapter(userAdapter);
        }

        refreshSelectedState(orgTeamList, userList);
    }

    /**
     * Stores shallow ArrayList.clone copies, so the entity objects themselves are shared with the
     * originals. An empty or null org list leaves the last org list untouched, while empty team or
     * user lists set their temp slot to null. clearWorkingData runs last, after the copies are
     * taken.
     */
    private void saveSelectedReceivers() {
        //以副本保存当前所选的接收人、部门班级和用户列表
        ImageUrlHelper helper = ImageUrlHelper.getInstance();
        ArrayList<NoticeChooseReceiverEntity> receivers = helper.getOrgList();
        if (receivers != null && !receivers.isEmpty()) {
            helper.setLastOrgList((ArrayList<NoticeChooseReceiverEntity>) receivers.clone());
        }

        ChooseReceiverResultEntity resultEntity = helper.getChooseReceiverResult();
        if (resultEntity != null) {
            ArrayList<NoticeChooseReceiverEntity> orgTeams = resultEntity.getReceiveTeamList();
            if (orgTeams != null && !orgTeams.isEmpty()) {
                resultEntity.setTempReceiveTeamList((ArrayList<NoticeChooseReceiverEntity>) orgTeams.clone());
            } else {
                resultEntity.setTempReceiveTeamList(null);
            }

            ArrayList<NoticeChooseReceiverEntity> users = resultEntity.getReceiveUserList();
            if (users != null && !users.isEmpty()) {
                resultEntity.setTempReceiveUserList((ArrayList<NoticeChooseReceiverEntity>) users.clone());
            } else {
                resultEntity.setTempReceiveUserList(null);
            }
        }

        helper.clearWorkingData();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.activity_notice_choose_receiver_result_sure_btn:
                //确认按钮
                //把checkedReceivers中的接收人在原始的已选列表中取消选中，并从班级与用户列表中删除

                if (checkedReceivers != null && !checkedReceivers.isEmpty()) {
                    //取消原始已选列表中对应接收人的选中状态
                    ArrayList<NoticeChooseReceiverEntity> receivers = receiverStore.getOrgList();
                    if (receivers != null && !receivers.isEmpty()) {
                        // The list is sorted again before the walk, this time with
                        // ChooseReceiverResultSortComparator.
                        Collections.sort(receivers, new ChooseReceiverResultSortComparator(this));
                        NoticeChooseReceiverEntity lastOrgTeamEntity = null;
                        for (NoticeChooseReceiverEntity entity : receivers) {
                            if (entity.getIsChecked() == BooleanEnum.False.getValue()) {
                                continue;
                            }
                            // Entries listed in checkedReceivers are unchecked, and so is every
                            // entry under the last removed department or class, whose members the
                            // list did not show.
                            if (!checkedReceivers.contains(entity) && (lastOrgTeamEntity == null
                                    || !entity.getParentOrgCode().contains(lastOrgTeamEntity.getOrgCode()))) {
                                continue;
                            }
                            //上一个部门或班级下面的接收人
                            if (lastOrgTeamEntity != null && entity.getParentOrgCode().contains(lastOrgTeamEntity.getOrgCode())) {
                                entity.setIsChecked(BooleanEnum.False.getValue());
                                continue;
                            }

                            // Both branches uncheck the entry, but only a department or class
                            // becomes the new lastOrgTeamEntity. For example, removing group "A1"
                            // also unchecks a following member with parent "A1B" even if
                            // checkedReceivers does not list it.
                            if (entity.getReceiveType() == NoticeReceiveTypeEnum.OrgUser.getValue()) {
                                entity.setIsChecked(BooleanEnum.False.getValue());
                            } else {
                                entity.setIsChecked(BooleanEnum.False.getValue());

                                lastOrgTeamEntity = entity;
                            }
                        }
                    }

                    //移除选中的班级与部门
                    if (selectedOrgTeams != null && !selectedOrgTeams.isEmpty()) {
                        // Removing through the iterator avoids a ConcurrentModificationException.
                        // The contains test relies on the entity's equals.
                        Iterator<NoticeChooseReceiverEntity> iterator = selectedOrgTeams.iterator();
                        while (iterator.hasNext()) {
                            NoticeChooseReceiverEntity entity = iterator.next();
                            if (checkedReceivers.contains(entity)) {
                                iterator.remove();
                            }
                        }

                        //保存已选择的班级或部门列表
                        ChooseReceiverResultEntity resultEntity = ReceiverSelection.getChooseReceiverResult();
                        // A result entity is created when none is stored, and the edited list
                        // object itself is stored in it, not a copy.
                        if (resultEntity == null) {
                            resultEntity = new ChooseReceiverResultEntity();
                        }
                        resultEntity.setReceiveTeamList(selectedOrgTeams);
                        ReceiverSelection.setChooseReceiverResult(resultEntity);
                    }

                    //移除选中的用户
                    if (selectedUsers != null && !selectedUsers.isEmpty()) {
                        Iterator<NoticeChooseReceiverEntity> iterator = selectedUsers.iterator();
                        while (iterator.hasNext()) {
                            NoticeChooseReceiverEntity entity = iterator.next();
                            if (checkedReceivers.contains(entity)) {
                                iterator.remove();
                            }
                        }

                        //保存已选择的用户列表
                        ChooseReceiverResultEntity resultEntity = ReceiverSelection.getChooseReceiverResult();
                        if (resultEntity == null) {
                            resultEntity = new ChooseReceiverResultEntity();
                        }
                        resultEntity.setReceiveUserList(selectedUsers);
                        ReceiverSelection.setChooseReceiverResult(resultEntity);
                    }

                    // Clearing empties the same list object for any code that still holds it.
                    // Nulling it makes a later confirm skip the removal pass.
                    checkedReceivers.clear();
                    checkedReceivers = null;
                }

                // Runs on every confirm, including when nothing was removed, so the snapshot
                // always reflects the current store.
                saveSelectedReceivers();

                if (sourceType == SOURCE_TYPE_DEFAULT) {
                    setResult(1222);
                }
                if (sourceType == SOURCE_TYPE_OTHER) {
                    setResult(1224);
                }

                finish();
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        View view = getLayoutInflater().inflate(R.layout.activity_notice_choose_receiver_result, null);
        setContentView(view);
        setHeaderVisibility(8, 0, 8, 0, 8, 8);

        //获取上个页面传来的所选人总数
        selectedNum = getIntent().getIntExtra("totalNum", 0);

        sourceType = getIntent().getIntExtra("sourceType", SOURCE_TYPE_DEFAULT);

        titleText.setText(String.format(getString(R.string.notice_choose_receiver_selected_num),
                selectedNum));
        // initViews must run before loadReceivers, which sets adapters on these RecyclerViews and
        // toggles their visibility.
        initViews();
        loadReceivers();
    }

    @Override
    public void onResume() {
        // Only delegates to the base class.
        super.onResume();
    }
}
