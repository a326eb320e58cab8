/*
 * Fills NoticeChooseReceiverOrgDetailActivity with one level of an org tree when a load result
 * arrives. On success it resets the selected count and turns the sub-orgs and users into
 * NoticeChooseReceiverEntity items under the activity's parentCode. Each item is registered
 * through activity.addReceiver. It then builds the org and member adapters with their callbacks
 * and shows the navigation bar. It ends by calling refreshSelectedCount so the count matches the
 * new level.
 */
package net.ralrivel.project.megrez.function.notice.release;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

import net.ralrivel.project.megrez.dictionary.BooleanEnum;
import net.ralrivel.project.megrez.dictionary.NoticeReceiveTypeEnum;
import net.ralrivel.project.megrez.entity.NoticeChooseReceiverEntity;
import net.ralrivel.project.megrez.entity.NoticeReceiverDataEntity;
import net.ralrivel.project.megrez.entity.NoticeReceiverOrgsEntity;
import net.ralrivel.project.megrez.entity.NoticeReceiverUsersEntity;
import net.ralrivel.project.megrez.function.notice.release.adapter.ReceiverChooseAdapter;
import net.ralrivel.project.megrez.function.notice.release.adapter.ReceiverMemberAdapter;

class ChooseReceiverOrgDetailHandler extends Handler
{
    final NoticeChooseReceiverOrgDetailActivity activity;

    ChooseReceiverOrgDetailHandler(NoticeChooseReceiverOrgDetailActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg)
    {
        super.handleMessage(msg);

        // arg1 is the event code and only 589872 is handled. arg2 non-zero means obj holds an
        // error String.
        switch (msg.arg1)
        {
            case 589872:
                if (msg.arg2 != 0)
                {
                    String message = (String) msg.obj;
                    Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
                }
                else
                {
                    // The count is zeroed before the lists are rebuilt; refreshSelectedCount at
                    // the end works it out again for this level.
                    activity.selectedCount = 0;
                    NoticeReceiverDataEntity obj = (NoticeReceiverDataEntity) msg.obj;
                    List<NoticeReceiverOrgsEntity> orgs = obj.getOrgaList();
                    List<NoticeReceiverUsersEntity> users = obj.getUserList();

                    List<NoticeChooseReceiverEntity> organList = new ArrayList<NoticeChooseReceiverEntity>();
                    List<NoticeChooseReceiverEntity> usersList = new ArrayList<NoticeChooseReceiverEntity>();

                    if (orgs != null && !orgs.isEmpty())
                    {
                        for (NoticeReceiverOrgsEntity noticeReceiverOrgsEntity : orgs)
                        {
                            NoticeChooseReceiverEntity value = new NoticeChooseReceiverEntity();
                            value.setId(noticeReceiverOrgsEntity.getId());
                            value.setOrgCode(noticeReceiverOrgsEntity.getCode());
                            // All items in this result take the activity's parentCode as their
                            // parent, linking them to the org whose detail is open.
                            value.setParentOrgCode(activity.parentCode);
                            value.setName(noticeReceiverOrgsEntity.getName());
                            value.setUserCount(noticeReceiverOrgsEntity.getUserCount());
                            value.setReceiveType(NoticeReceiveTypeEnum.Org.getValue());
                            // An org is a parent only if it has at least one user: userCount 0
                            // gives False, and 7 gives True.
                            value.setIsParent(noticeReceiverOrgsEntity.getUserCount() > 0 ? BooleanEnum.True.getValue() : BooleanEnum.False.getValue());
                            // Each item goes through addReceiver before it is added to the list,
                            // the same order used for users below.
                            activity.addReceiver(value);
                            organList.add(value);
                        }
                    }
                    if (users != null && !users.isEmpty())
                    {
                        for (NoticeReceiverUsersEntity noticeReceiverUsersEntity : users)
                        {
                            NoticeChooseReceiverEntity bean = new NoticeChooseReceiverEntity();
                            bean.setId(noticeReceiverUsersEntity.getUserId());
                            bean.setName(noticeReceiverUsersEntity.getRealName());
                            // A user always counts as one receiver and is typed OrgUser.
                            bean.setUserCount(1);
                            bean.setParentOrgCode(activity.parentCode);
                            bean.setReceiveType(NoticeReceiveTypeEnum.OrgUser.getValue());
                            activity.addReceiver(bean);
                            usersList.add(bean);
                        }
                    }

                    // Adapters are replaced only for non-empty lists; an empty list leaves the
                    // earlier adapter on that view.
                    if (organList != null && !organList.isEmpty())
                    {
                        activity.orgAdapter = new ReceiverChooseAdapter(activity, activity.navigationView, organList);
                        // Both callbacks hold the same organList as the adapter, so the positions
                        // they get index the same entities.
                        activity.orgAdapter.setDataChangeListener(new ChooseReceiverOrgSelectCallback(this, organList));
                        activity.orgAdapter.setCheckListener(new ChooseReceiverOrgRemoveCallback(this, organList));
                        activity.parentList.setAdapter(activity.orgAdapter);
                    }
                    if (usersList != null && !usersList.isEmpty())
                    {
                        activity.memberAdapter = new ReceiverMemberAdapter(activity, usersList, new ChooseReceiverOrgUserListCallback(this, usersList));
                        activity.membersList.setAdapter(activity.memberAdapter);
                    }

                    // The navigation bar is shown and its click handler is set again on every
                    // successful load, not just the first one.
                    activity.navigationView.showNavigation(activity.contentView, 1);
                    activity.navigationView.setNavigationOnItemClick(new ChooseReceiverOrgNavigationCallback(this));

                    // The count is refreshed last, after every item has been registered and both
                    // adapters are set.
                    activity.refreshSelectedCount();
                }
                break;

            default:
                break;
        }
    }
}
