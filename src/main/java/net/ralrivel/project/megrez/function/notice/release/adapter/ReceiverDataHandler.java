/*
 * Handles the reply to showOrgDetail's request for one org's next level and fills that page's two
 * lists. On success it wraps each sub-org and each user in a NoticeChooseReceiverEntity whose
 * parent code is the tapped org's code and passes it through cacheReceiver. It then gives the org
 * rows a new ReceiverChooseAdapter and the user rows a ReceiverMemberAdapter, each with callbacks
 * that hold this handler. The loading dialog is dismissed and the data-change listener fired for
 * every message, whatever its outcome.
 */
package net.ralrivel.project.megrez.function.notice.release.adapter;

import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.RecyclerView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

import net.ralrivel.project.megrez.dictionary.BooleanEnum;
import net.ralrivel.project.megrez.dictionary.NoticeReceiveTypeEnum;
import net.ralrivel.project.megrez.entity.NoticeChooseReceiverEntity;
import net.ralrivel.project.megrez.entity.NoticeReceiverDataEntity;
import net.ralrivel.project.megrez.entity.NoticeReceiverOrgsEntity;
import net.ralrivel.project.megrez.entity.NoticeReceiverUsersEntity;
import net.ralrivel.project.megrez.widget.dialog.LoadingDialog;

class ReceiverDataHandler extends Handler {
    /**
     * Adapter whose row was tapped; its context, navigation view and data-change listener are
     * reused here.
     */
    final ReceiverChooseAdapter adapter;
    /**
     * Org whose children this reply holds; its code becomes each new row's parent code.
     */
    final NoticeChooseReceiverEntity orgEntity;
    final RecyclerView orgList;
    final RecyclerView userList;

    ReceiverDataHandler(final ReceiverChooseAdapter adapter, final NoticeChooseReceiverEntity orgEntity, final RecyclerView rvOrgs, final RecyclerView rvMembers) {
        this.adapter = adapter;
        this.orgEntity = orgEntity;
        this.orgList = rvOrgs;
        this.userList = rvMembers;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        // Dismissed before any branch, so errors and unknown codes also close the dialog.
        LoadingDialog.dismiss();
        // Only the request code used by showOrgDetail is handled; any other arg1 just dismisses
        // the dialog and notifies.
        switch (msg.arg1) {
            case 589872: {
                // The code treats a non-zero arg2 as failure with a message string in obj, and
                // otherwise casts obj to the parsed reply.
                if (msg.arg2 != 0) {
                    final String errorMsg = (String) msg.obj;
                    Toast.makeText(adapter.context, errorMsg, Toast.LENGTH_SHORT).show();
                } else {
                    NoticeReceiverDataEntity returnObj = (NoticeReceiverDataEntity) msg.obj;
                    List<NoticeReceiverOrgsEntity> orgs = returnObj.getOrgaList();
                    List<NoticeReceiverUsersEntity> users = returnObj.getUserList();
                    List<NoticeChooseReceiverEntity> orgEntities = new ArrayList<>();
                    List<NoticeChooseReceiverEntity> userEntites = new ArrayList<>();
                    if (orgs != null && !orgs.isEmpty()) {
                        for (NoticeReceiverOrgsEntity org : orgs) {
                            NoticeChooseReceiverEntity entity = new NoticeChooseReceiverEntity();
                            //将原数据保存在Entity之中
                            entity.setId(org.getId());
                            //用于请求学生和教员数据
                            entity.setOrgCode(org.getCode());
                            //记录上级单位编码
                            entity.setParentOrgCode(orgEntity.getOrgCode());
                            entity.setName(org.getName());
                            entity.setUserCount(org.getUserCount());
                            //有人员时标记为父单位
                            entity.setIsParent(org.getUserCount() > 0 ? BooleanEnum.True.getValue() : BooleanEnum.False.getValue());
                            entity.setReceiveType(NoticeReceiveTypeEnum.Org.getValue());
                            // Caching before the adapter is built lets the row pick up a check
                            // from an earlier visit or from its checked parent.
                            adapter.cacheReceiver(entity);
                            orgEntities.add(entity);
                        }

                    }

                    if (users != null && !users.isEmpty()) {
                        for (NoticeReceiverUsersEntity user : users) {
                            NoticeChooseReceiverEntity entity = new NoticeChooseReceiverEntity();
                            entity.setId(user.getUserId());
                            entity.setName(user.getRealName());
                            //单个用户人数记为1
                            entity.setUserCount(1);
                            entity.setImgUrl(user.getAvatar());
                            //记录上级单位编码
                            entity.setParentOrgCode(orgEntity.getOrgCode());
                            entity.setReceiveType(NoticeReceiveTypeEnum.OrgUser.getValue());
                            // Users go through the same caching, so a user under an already
                            // checked org appears checked.
                            adapter.cacheReceiver(entity);
                            userEntites.add(entity);
                        }
                    }

                    // A reply with no sub-orgs or no users leaves the matching list without an
                    // adapter.
                    if (orgEntities != null && !orgEntities.isEmpty()) {
                        final ReceiverChooseAdapter orgChooseAdapter = new ReceiverChooseAdapter(adapter.context, adapter.navigationView, orgEntities);
                        // The child adapter gets its own check and data-change callbacks, built
                        // from this handler and the new rows.
                        orgChooseAdapter.setCheckListener(new OrgItemCheckCallback(this, orgEntities));
                        orgChooseAdapter.setDataChangeListener(new ReceiverDataChangeCallback(this));
                        orgList.setAdapter(orgChooseAdapter);
                    }

                    if (userEntites != null && !userEntites.isEmpty()) {
                        // Users get a separate adapter whose check callback also holds this
                        // handler and the user rows.
                        final ReceiverMemberAdapter memberAdapter = new ReceiverMemberAdapter(adapter.context, userEntites, new MemberCheckCallback(this, userEntites));
                        userList.setAdapter(memberAdapter);
                    }
                }
                break;
            }
            default:
                break;
        }
        // Runs after every message, including errors, so the caller can refresh its summary each
        // time.
        if (adapter.dataChangeListener != null) {
            adapter.dataChangeListener.onDataChanged();
        }
    }
}
