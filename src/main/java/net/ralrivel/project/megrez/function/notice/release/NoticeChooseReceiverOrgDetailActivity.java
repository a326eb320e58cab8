/*
 * Lets the user tick organisations and their members one level below parentCode, and keeps a
 * running count of receivers. onCreate reads the level from the intent, builds a navigation bar
 * with two titles and two lists, then loadOrgData requests the next level and the reply goes to
 * handler. Every tick or untick goes through updateReceiverSelection, which spreads the flag down
 * to descendants and up to parents and ends in refreshSelectedCount. The sure and back buttons
 * both return result 1214 with "totalNum". The count button opens the result screen, and a 1224
 * reply from it closes this screen too.
 */
package net.ralrivel.project.megrez.function.notice.release;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.ralrivel.project.cjjsdx.R;
import net.ralrivel.project.megrez.adapter.NavigationPagesAdapter;
import net.ralrivel.project.megrez.base.SubFragmentActivity;
import net.ralrivel.project.megrez.dictionary.BooleanEnum;
import net.ralrivel.project.megrez.dictionary.NoticeReceiveTypeEnum;
import net.ralrivel.project.megrez.entity.ChooseReceiverResultEntity;
import net.ralrivel.project.megrez.entity.NoticeChooseReceiverEntity;
import net.ralrivel.project.megrez.entity.NoticeReceiverDataEntity;
import net.ralrivel.project.megrez.function.common.RequestHelper;
import net.ralrivel.project.megrez.function.notice.release.adapter.ReceiverChooseAdapter;
import net.ralrivel.project.megrez.function.notice.release.adapter.ReceiverMemberAdapter;
import net.ralrivel.project.megrez.global.ApiMethods;
import net.ralrivel.project.megrez.global.ApiPaths;
import net.ralrivel.project.megrez.global.ImageUrlHelper;
import net.ralrivel.project.megrezlib.widget.CourseLayoutManager;
import net.ralrivel.project.megrezlib.widget.NavigationPagesView;

/**
 * One organisation level of the receiver picker. Edits go to the temp receiver list held by
 * ImageUrlHelper; the sure and back buttons commit them through saveSelection before finishing.
 */
public class NoticeChooseReceiverOrgDetailActivity extends SubFragmentActivity implements View.OnClickListener {

    NavigationPagesView navigationView;
    private NavigationPagesAdapter navigationAdapter;
    private List<String> titles;//导航条的标题
    /**
     * Second navigation title, taken from the "firstLevelOrgName" extra.
     */
    private String firstLevelOrgName;//一级机构名称
    ScrollView contentView;//所有内容的容器
    RecyclerView parentList;//父机构数组
    RecyclerView membersList;//子机构和人员数组
    /**
     * Read from the "parentChecked" extra, and False when the extra is absent; no method of this
     * class reads it after onCreate.
     */
    private int parentChecked;// 父机构选择与否
    ReceiverChooseAdapter orgAdapter;
    /**
     * Org code of this level, taken from the "parentCode" extra; loadOrgData sends it under the
     * key "code".
     */
    String parentCode;
    /**
     * Receives the reply to loadOrgData, tagged with 589872.
     */
    private Handler handler = new ChooseReceiverOrgDetailHandler(this);
    ReceiverMemberAdapter memberAdapter;
    private Button selectedNumBtn;
    private Button sureBtn;
    /**
     * Rebuilt from zero by each refreshSelectedCount; the buttons read it, so it is only as
     * current as the last call to that method.
     */
    int selectedCount;//已选择的接收人个数
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notice_choose_receiver_org_detail);
        setHeaderVisibility(8, 0, 8, 0, 0, 8);
        titleText.setText("选择接收人");
        firstLevelOrgName = getIntent().getStringExtra("firstLevelOrgName");
        parentCode = getIntent().getStringExtra("parentCode");
        parentChecked = getIntent().getIntExtra("parentChecked", BooleanEnum.False.getValue());
        navigationView = (NavigationPagesView) findViewById(R.id.activity_notice_choose_receiver_org_detail_detail_npv_title);
        titles = new ArrayList<>();
        titles.add("选同事");
        titles.add(firstLevelOrgName);
        navigationAdapter = new NavigationPagesAdapter(this, titles);
        navigationAdapter.truncateAfter(1);
        navigationView.setNavigationAdapter(navigationAdapter);
        // The navigation starts with an empty placeholder page at index 0.
        navigationView.addPage(new LinearLayout(this), 0);

        // Inflated without a parent and not attached here; the parent and member lists below are
        // looked up inside it.
        contentView = (ScrollView) getLayoutInflater().inflate(R.layout.default_navigation_pages_view_content, null);

        parentList = (RecyclerView) contentView.findViewById(R.id.rv_parent);
        CourseLayoutManager courseLayoutManager = new CourseLayoutManager(parentList.getContext());
        parentList.setLayoutManager(courseLayoutManager);

        membersList = (RecyclerView) contentView.findViewById(R.id.rv_members);
        CourseLayoutManager membersLayoutManager = new CourseLayoutManager(this);
        membersList.setLayoutManager(membersLayoutManager);

        selectedNumBtn = (Button) findViewById(R.id.activity_notice_choose_receiver_org_detail_selected_num_btn);
        selectedNumBtn.setOnClickListener(this);
        sureBtn = (Button) findViewById(R.id.activity_notice_choose_receiver_org_detail_sure_btn);
        sureBtn.setOnClickListener(this);
        loadOrgData();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A 1224 reply from the result screen started below also closes this screen, with result
        // 1214, but without a "totalNum" extra and without calling saveSelection.
        if (requestCode == 1223
                && resultCode == 1224
                ) {
            setResult(1214, new Intent());
            finish();
        }

    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        Intent intent;
        switch (v.getId()) {
            case R.id.base_back_btn:
                // Like the sure button, back hands the choice on to the release screen.
                saveSelection();
                intent = new Intent();
                intent.putExtra("totalNum", selectedCount);
                setResult(1214, intent);
                finish();
                break;
            case R.id.activity_notice_choose_receiver_org_detail_selected_num_btn:
                // The result screen opens only when at least one receiver is counted; its request
                // code 1223 is the one onActivityResult matches.
                if (selectedCount <= 0) {
                    Toast.makeText(this, "请先选择接收人!", Toast.LENGTH_LONG).show();
                } else {
                    intent = new Intent(this, NoticeChooseReceiverResultActivity.class);
                    intent.putExtra("totalNum", selectedCount);
                    intent.putExtra("sourceType", NoticeChooseReceiverResultActivity.SOURCE_TYPE_OTHER);
                    startActivityForResult(intent, 1223);
                }
                break;
            case R.id.activity_notice_choose_receiver_org_detail_sure_btn:
                // The committed lists are written before this screen finishes; totalNum carries
                // the count from the last refreshSelectedCount.
                saveSelection();
                intent = new Intent();
                intent.putExtra("totalNum", selectedCount);
                setResult(1214, intent);
                finish();
                break;
        }
    }

    /**
     * Commits the temp selection. The committed list is a shallow ArrayList clone, so later
     * changes to the temp list's membership or order do not reach it, but the entities are shared.
     * Empty participant lists are stored as null. clearWorkingData runs only after the copies are
     * taken.
     */
    private void saveSelection() {
        ImageUrlHelper helper = ImageUrlHelper.getInstance();
        ArrayList<NoticeChooseReceiverEntity> receivers = helper.getOrgList();//获取所有接收人
        // A null or empty temp list leaves the previous committed list as it was instead of
        // clearing it.
        if (receivers != null && !receivers.isEmpty()) {
            helper.setLastOrgList((ArrayList<NoticeChooseReceiverEntity>) receivers.clone());
        }
        ChooseReceiverResultEntity resultEntity = helper.getChooseResult();//获取已选结果实体类
        if (resultEntity != null) {
            ArrayList<NoticeChooseReceiverEntity> attendUsers = resultEntity.getReceiveTeamList();//获取参与者
            if (attendUsers != null && !attendUsers.isEmpty()) {
                resultEntity.setTempReceiveTeamList((ArrayList<NoticeChooseReceiverEntity>) attendUsers.clone());
            }else {
                resultEntity.setTempReceiveTeamList( null);
            }
            ArrayList<NoticeChooseReceiverEntity> unAttendUsers = resultEntity.getReceiveUserList();//获取不参与者
            if (unAttendUsers != null && !unAttendUsers.isEmpty()) {
                resultEntity.setTempReceiveUserList((ArrayList<NoticeChooseReceiverEntity>)unAttendUsers.clone());
            }else {
                resultEntity.setTempReceiveUserList( null);
            }
        }
        helper.clearWorkingData();
    }

    /**
     * 将接收人加入列表，新接收人的已选状态与其父级机构一致
     */
    final void addReceiver(NoticeChooseReceiverEntity entity) {
        // Without a list, the entity starts a new one as it is, with no parent lookup. An equal
        // entry that is unchecked makes the entity follow its parent, but the entity is not added
        // again. An equal entry that is checked forces the entity to checked. Only the temp list
        // is stored; the committed list changes through saveSelection alone.
        ArrayList<NoticeChooseReceiverEntity> list = ImageUrlHelper.getInstance().getOrgList();
        if (list == null) {
            list = new ArrayList<>();
            list.add(entity);
        } else {
            int index = list.indexOf(entity);
            if (index == -1) {
                // markIfParentChecked only ever raises the flag to True, so an entity that arrives
                // already checked stays checked.
                markIfParentChecked(entity);
                list.add(entity);
            } else if (list.get(index).getIsChecked() == BooleanEnum.False.getValue()) {
                markIfParentChecked(entity);
            } else {
                entity.setIsChecked(BooleanEnum.True.getValue());
            }
        }
        // The list is stored in every branch, including the one that has just created it.
        ImageUrlHelper.getInstance().setOrgList(list);
    }

    /**
     * Only Org and OrgUser entries are handled; any other receive type returns after the sort
     * without storing the list or refreshing the count.
     */
    final void updateReceiverSelection(boolean isChecked, NoticeChooseReceiverEntity entity) {
        //    1、更新接收人结果列表
        //    2、如果是下属机构
        //      勾选之后，更新本机构的所有下属机构和人员为已选，并更新上级机构的选中状态
        //      取消勾选之后，更新本机构的所有下属机构和人员为未选，并取消上级机构的选中状态
        //    3、如果是人员
        //      勾选或取消勾选之后，更新人的所属机构的选中状态
        //    4、更新选中个数（人数）

        ArrayList<NoticeChooseReceiverEntity> list = ImageUrlHelper.getInstance().getOrgList();//获取所有接收人
        // An empty temp list returns before the sort, so selectedCount and its button keep their
        // old values.
        if (list == null || list.isEmpty()) {
            return;
        }
        //对列表进行排序
        Collections.sort(list, new ChooseReceiverOrgDetailComparator(this));
        String tempCode = "";
        if (entity.getReceiveType() == NoticeReceiveTypeEnum.Org.getValue()) {
            if (isChecked) {
                tempCode = entity.getOrgCode();
                // Every entry that shares the org code is flagged, not only the entity passed in,
                // so repeated entries for one org stay in step.
                for (NoticeChooseReceiverEntity receiverEntity : list) {
                    if (tempCode.equals(receiverEntity.getOrgCode())) {
                        receiverEntity.setIsChecked(BooleanEnum.True.getValue());
                    }
                }
                // Descendants are updated first, then selectParent walks upward. For example,
                // checking org A under P, where P's children are A and B, checks P only if B is
                // already checked; P's own parent is then treated the same way.
                selectDescendants(entity.getOrgCode());
                selectParent(entity.getParentOrgCode());
                ImageUrlHelper.getInstance().setOrgList(list);
                refreshSelectedCount();
            } else {
                tempCode = entity.getOrgCode();
                for (NoticeChooseReceiverEntity receiverEntity : list) {
                    if (tempCode.equals(receiverEntity.getOrgCode())) {
                        receiverEntity.setIsChecked(BooleanEnum.False.getValue());
                    }
                }
                unselectDescendants(entity.getOrgCode());
                // unselectParent clears every ancestor whatever their other children hold, so
                // unticking one org leaves its whole parent chain unchecked.
                unselectParent(entity.getParentOrgCode());
                ImageUrlHelper.getInstance().setOrgList(list);
                refreshSelectedCount();
            }
        } else if (entity.getReceiveType() == NoticeReceiveTypeEnum.OrgUser.getValue()) {
            if (isChecked) {
                tempCode = entity.getId();
                // People are matched by id rather than by org code; they have no descendants, so
                // only the parent chain is updated.
                for (NoticeChooseReceiverEntity receiverEntity : list) {
                    if (tempCode.equals(receiverEntity.getId())) {
                        receiverEntity.setIsChecked(BooleanEnum.True.getValue());
                    }
                }
                selectParent(entity.getParentOrgCode());
                ImageUrlHelper.getInstance().setOrgList(list);
                refreshSelectedCount();
            } else {
                tempCode = entity.getId();
                for (NoticeChooseReceiverEntity receiverEntity : list) {
                    if (tempCode.equals(receiverEntity.getId())) {
                        receiverEntity.setIsChecked(BooleanEnum.False.getValue());
                    }
                }

                unselectParent(entity.getParentOrgCode());
                ImageUrlHelper.getInstance().setOrgList(list);
                refreshSelectedCount();
            }
        }
    }

    /**
     * 新接收人的已选状态要与其父级机构一致
     */
    private void markIfParentChecked(NoticeChooseReceiverEntity entity) {
        ArrayList<NoticeChooseReceiverEntity> list = ImageUrlHelper.getInstance().getOrgList();//获取所有接收人
        if (entity == null || list == null || list.isEmpty()) {
            return;
        }
        String parentCode = entity.getParentOrgCode();
        // Any matching parent entry that is True makes the entity True; the flag is never cleared
        // here, and an entity with no parent entry keeps its flag.
        for (NoticeChooseReceiverEntity receiverEntity : list) {
            if (parentCode.equals(receiverEntity.getOrgCode())) {
                if (receiverEntity.getIsChecked() == BooleanEnum.True.getValue()) {
                    entity.setIsChecked( BooleanEnum.True.getValue());
                }
            }
        }
    }

    /**
     * Walks up the chain: each call clears the entry whose org code equals parentCode, then
     * repeats with that entry's own parent, and stops when no entry carries the code.
     */
    private void unselectParent(String parentCode) {
        ArrayList<NoticeChooseReceiverEntity> list = ImageUrlHelper.getInstance().getOrgList();//获取所有接收人
        if (list == null || list.isEmpty()) {
            return;
        }
        NoticeChooseReceiverEntity oParentData = null;
        // The loop keeps overwriting, so when codes repeat, the last matching entry is the one
        // kept.
        for (NoticeChooseReceiverEntity receiverEntity : list) {
            if (parentCode.equals(receiverEntity.getOrgCode())) {
                oParentData = receiverEntity;
            }
        }
        if (oParentData != null) {
            int index = list.indexOf(oParentData);
            if (index == -1) return;
            list.get(index).setIsChecked(BooleanEnum.False.getValue());
            unselectParent(oParentData.getParentOrgCode());
        }
        // The list is stored at every level of the recursion, including the level where no parent
        // was found.
        ImageUrlHelper.getInstance().setOrgList(list);
    }

    /**
     * Climbs the chain like unselectParent, but a parent is checked only when every entry that
     * names parentCode as its parent is checked, so one unchecked sibling stops the climb at that
     * level.
     */
    private void selectParent(String parentCode) {
        ArrayList<NoticeChooseReceiverEntity> list = ImageUrlHelper.getInstance().getOrgList();//获取所有接收人
        if (list == null || list.isEmpty()) {
            return;
        }
        NoticeChooseReceiverEntity oParentData = null;
        boolean parentUnSelectedFlg = false;
        for (NoticeChooseReceiverEntity receiverEntity : list) {
            // One pass both looks for an unchecked child of parentCode and picks out the parent
            // entry itself; only the value False counts as unchecked.
            if ( receiverEntity.getParentOrgCode().equals(parentCode) && receiverEntity.getIsChecked() == BooleanEnum.False.getValue()) {
                parentUnSelectedFlg = true;
            }
            if (parentCode.equals(receiverEntity.getOrgCode())) {
                oParentData = receiverEntity;
            }
        }
        // 只有全部下属都已选中时，父机构才被选中
        if (!parentUnSelectedFlg) {
            if (oParentData != null) {
                int index = list.indexOf(oParentData);
                if (index == -1) return;
                list.get(index).setIsChecked(BooleanEnum.True.getValue());

                selectParent(oParentData.getParentOrgCode());
            }
            // When all children are checked but no parent entry exists, the list is stored
            // unchanged.
            ImageUrlHelper.getInstance().setOrgList(list);
        }
    }

    private void loadOrgData() {
        Map<String, String> param = new HashMap<>();
        // Asks for the organisations and users directly under parentCode; the reply goes to
        // handler with code 589872 and is read as NoticeReceiverDataEntity.
        param.put("code", parentCode);

        RequestHelper.sendRequest(ApiMethods.findNextLevelOrganizationAndUsers, ApiPaths.DEFAULT, param, handler, 589872, NoticeReceiverDataEntity.class);
    }

    /**
     * Works depth-first: each entry whose parent code is code becomes True, and org entries
     * recurse into their own code, so people are the leaves. For example, code P with child org A
     * and A's user U sets A first and then U.
     */
    private void selectDescendants(String code) {
        ArrayList<NoticeChooseReceiverEntity> list = ImageUrlHelper.getInstance().getOrgList();//获取所有接收人
        if (list == null || list.isEmpty()) {
            return;
        }
        for (NoticeChooseReceiverEntity receiverEntity : list) {
            if (code.equals(receiverEntity.getParentOrgCode())) {
                receiverEntity.setIsChecked( BooleanEnum.True.getValue());
                if (receiverEntity.getReceiveType() == NoticeReceiveTypeEnum.Org.getValue()) {
                    selectDescendants(receiverEntity.getOrgCode());
                }
            }
        }
        ImageUrlHelper.getInstance().setOrgList(list);
    }

    /**
     * Mirrors selectDescendants, setting False along the same depth-first path.
     */
    private void unselectDescendants(String code) {
        ArrayList<NoticeChooseReceiverEntity> list = ImageUrlHelper.getInstance().getOrgList();//获取所有接收人
        if (list == null || list.isEmpty()) {
            return;
        }
        for (NoticeChooseReceiverEntity receiverEntity : list) {
            if (code.equals(receiverEntity.getParentOrgCode())) {
                receiverEntity.setIsChecked( BooleanEnum.False.getValue());
                if (receiverEntity.getReceiveType() == NoticeReceiveTypeEnum.Org.getValue()) {
                    unselectDescendants(receiverEntity.getOrgCode());
                }
            }
        }
        ImageUrlHelper.getInstance().setOrgList(list);
    }

    /**
     * Rebuilds selectedCount from the sorted temp list plus both lists of the choose result, then
     * shows the total on the count button.
     */
    final void refreshSelectedCount() {
        selectedCount = 0;
        ArrayList<NoticeChooseReceiverEntity> list = imageUrlHelper.getOrgList();//获取所有接收人
        if (list != null && !list.isEmpty()) {
            Collections.sort(list, new ChooseReceiverOrgDetailSortComparator(this));
            NoticeChooseReceiverEntity pre = null;
            for (NoticeChooseReceiverEntity receiverEntity : list) {
                if (receiverEntity.getIsChecked() != BooleanEnum.False.getValue()) {//isSelected
                    //以第一个最大的机构的最大人数为基准，小机构不能重复加和
                    if (pre == null || !receiverEntity.getParentOrgCode().contains(pre.getOrgCode())) {
                        // Both branches add the user count, but only an org entry becomes the new
                        // pre, so a person never covers anyone.
                        if (receiverEntity.getReceiveType() == NoticeReceiveTypeEnum.OrgUser.getValue()) {
                            selectedCount += receiverEntity.getUserCount();
                        } else {
                            selectedCount += receiverEntity.getUserCount();
                            pre = receiverEntity;
                        }

                    }
                }
            }
        }
        // Every entry of the team list and the user list of the choose result is added on top of
        // the org total.
        ChooseReceiverResultEntity receiverResultEntity = imageUrlHelper.getChooseResult();//获取已选结果实体类
        if (receiverResultEntity != null) {
            ArrayList<NoticeChooseReceiverEntity> attendUsers = receiverResultEntity.getReceiveTeamList();//获取参与者
            if (attendUsers != null && !attendUsers.isEmpty()) {
                for (NoticeChooseReceiverEntity user : attendUsers) {
                    selectedCount += user.getUserCount();
                }
            }
            ArrayList<NoticeChooseReceiverEntity> unAttendUsers = receiverResultEntity.getReceiveUserList();//获取不参与者
            if (unAttendUsers != null && !unAttendUsers.isEmpty()) {
                for (NoticeChooseReceiverEntity user : unAttendUsers) {
                    selectedCount += user.getUserCount();
                }
            }
        }

        selectedNumBtn.setText(String.format(getString(R.string.notice_choose_receiver_selected_num), selectedCount));
    }

}
