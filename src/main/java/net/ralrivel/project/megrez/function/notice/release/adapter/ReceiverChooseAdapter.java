/*
 * Shows a receiver picker's orgs or users as checkable rows and keeps their checked state in step
 * with the list held by ImageUrlHelper. A tap on a row's container toggles only that row and
 * reports the new state to the OnItemCheckListener. updateSelection applies such a change to the
 * shared list, cascading it down to child rows and up through parent orgs, then writes the list
 * back and fires OnDataChangeListener. A tap on the arrow opens a new navigation page for that org
 * and sends a request whose reply ReceiverDataHandler turns into child adapters, caching each new
 * row through cacheReceiver. refreshSelection copies cascaded checks from the shared list back
 * onto this adapter's own rows.
 */
package net.ralrivel.project.megrez.function.notice.release.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.widget.CompoundButtonCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.ralrivel.project.cjjsdx.R;
import net.ralrivel.project.megrez.adapter.NavigationPagesAdapter;
import net.ralrivel.project.megrez.dictionary.BooleanEnum;
import net.ralrivel.project.megrez.dictionary.NoticeReceiveTypeEnum;
import net.ralrivel.project.megrez.entity.NoticeChooseReceiverEntity;
import net.ralrivel.project.megrez.entity.NoticeReceiverDataEntity;
import net.ralrivel.project.megrez.function.common.RequestHelper;
import net.ralrivel.project.megrez.global.ApiMethods;
import net.ralrivel.project.megrez.global.ApiPaths;
import net.ralrivel.project.megrez.global.ImageUrlHelper;
import net.ralrivel.project.megrez.widget.dialog.LoadingDialog;
import net.ralrivel.project.megrezlib.widget.CourseLayoutManager;
import net.ralrivel.project.megrezlib.widget.NavigationPagesView;

public class ReceiverChooseAdapter extends RecyclerView.Adapter implements View.OnClickListener {
    /**
     * Package-visible so ReceiverDataHandler can reuse it for toasts and for the child adapters it
     * creates.
     */
    Context context;
    /**
     * Navigation pager that showOrgDetail adds a title and a page to; it is passed on unchanged to
     * each child adapter.
     */
    NavigationPagesView navigationView;
    /**
     * Rows shown by this adapter, held by reference; the position tags set in bindItem index into
     * it, and refreshSelection updates their checked flags in place.
     */
    private List<NoticeChooseReceiverEntity> receivers;
    /**
     * Receives a row's new checked state after a container tap; when null, only that row's own
     * flag changes.
     */
    private OnItemCheckListener checkListener;
    /**
     * Package-visible so ReceiverDataHandler can fire it after each reply; null is allowed
     * everywhere it is read.
     */
    OnDataChangeListener dataChangeListener;
    /**
     * Constant state of the checkbox's original button drawable, captured from the first inflated
     * holder so bindItem can restore the default look on recycled rows that showed the gray icon.
     */
    private Drawable.ConstantState defaultCheckDrawable;

    /**
     * A null list gives zero items through getItemCount, so bindItem and onClick are never reached
     * for it.
     */
    public ReceiverChooseAdapter(Context context, NavigationPagesView navigationView, List<NoticeChooseReceiverEntity> data) {
        this.context = context;
        this.navigationView = navigationView;
        this.receivers = data;
    }

    /**
     * 取消勾选指定单位及其所有上级单位
     *
     * @param orgCode 单位编码
     */
    private void unselectAncestors(String orgCode) {
        // Finds the cached entity whose org code equals orgCode; if several match, the last one in
        // the list wins.
        ArrayList<NoticeChooseReceiverEntity> items = ImageUrlHelper.getInstance().getOrgList();
        if (items != null && !items.isEmpty()) {
            NoticeChooseReceiverEntity parentEntity = null;
            for (NoticeChooseReceiverEntity entity : items) {
                if (orgCode.equals(entity.getOrgCode())) {
                    parentEntity = entity;
                }
            }

            if (parentEntity != null) {
                int index = items.indexOf(parentEntity);
                if (index != -1) {
                    // Clears that org and then recurses on its parent code, so a user under org A,
                    // itself under B, clears A and then B; the chain stops at the first code with
                    // no cached entity.
                    items.get(index).setIsChecked(BooleanEnum.False.getValue());
                    unselectAncestors(parentEntity.getParentOrgCode());
                    // Written back after the recursive call returns, so each level stores the list
                    // once more on the way out.
                    ImageUrlHelper.getInstance().setOrgList(items);
                }
            }
        }
    }

    /**
     * 打开单位的下级为选择的下级单位
     *
     * @param entity 父单位
     */
    private void showOrgDetail(NoticeChooseReceiverEntity entity) {
        // The dialog is dismissed in ReceiverDataHandler.handleMessage when the reply arrives.
        LoadingDialog.show(context);
        NavigationPagesAdapter orgNavigationAdapter = (NavigationPagesAdapter) navigationView.getNavigationAdapter();
        // The org name becomes the title for the page that addPage appends at the end below.
        orgNavigationAdapter.getItems().add(entity.getName());
        orgNavigationAdapter.notifyDataSetChanged();
        final ScrollView orgContentView = (ScrollView) View.inflate(context, R.layout.notice_choose_receiver_navigation_pages_view_content, null);
        final RecyclerView orgRecyclerView = (RecyclerView) orgContentView.findViewById(R.id.rv_orgs);
        orgRecyclerView.setLayoutManager(new CourseLayoutManager(orgRecyclerView.getContext()));
        final RecyclerView memberRecyclerView = (RecyclerView) orgContentView.findViewById(R.id.rv_members);
        memberRecyclerView.setLayoutManager(new CourseLayoutManager(memberRecyclerView.getContext()));

        Map<String, String> params = new HashMap<>();
        params.put("code", entity.getOrgCode());
        // The reply goes to a handler bound to this entity and to both new lists; the request code
        // 589872 must equal the case checked in its handleMessage, otherwise the lists never
        // receive adapters.
        RequestHelper.sendRequest(ApiMethods.findNextLevelOrganizationAndUsers, ApiPaths.orgUsers, params, new ReceiverDataHandler(this, entity, orgRecyclerView, memberRecyclerView), 589872, NoticeReceiverDataEntity.class);
        // The page is added right away, still empty, and is filled when the handler processes the
        // reply.
        navigationView.addPage(orgContentView, navigationView.getPageCount());
        // Sets the navigation click callback again on every call, each time to one built with this
        // adapter.
        navigationView.setNavigationOnItemClick(new NavigationItemClickCallback(this));
    }

    /**
     * 点击checkbox更新被选中的项
     *
     * @param isChecked 将要被选中的项的勾选状态
     * @param entity    当前项数据
     */
    void updateSelection(boolean isChecked, NoticeChooseReceiverEntity entity) {
        // Works on the shared cached list rather than on this adapter's rows, and does nothing
        // when that list is null or empty.
        ArrayList<NoticeChooseReceiverEntity> items = ImageUrlHelper.getInstance().getOrgList();
        if (items != null && !items.isEmpty()) {
            //按上级单位编码对选中数据进行排序
            Collections.sort(items, new ParentCodeComparator(this));

            //点击单位checkbox
            if (entity.getReceiveType() == NoticeReceiveTypeEnum.Org.getValue()) {
                //选中单位
                if (isChecked) {
                    // Checks every cached entry with the same org code, then cascades: all
                    // descendants get checked, and each ancestor is checked only when none of its
                    // children remains unchecked.
                    for (NoticeChooseReceiverEntity item : items) {
                        if (entity.getOrgCode().equals(item.getOrgCode())) {
                            item.setIsChecked(BooleanEnum.True.getValue());
                        }
                    }
                    //点击某单位，其下级所有单位自动选择为True
                    selectByParentCode(entity.getOrgCode());
                    //点击某单位，当所有的平级单位被选中时，自动选择上级单位的勾选状态
                    selectAncestorIfComplete(entity.getParentOrgCode());
                    // The helpers above already write the list back; this final store and the
                    // notification come after all cascading has finished.
                    ImageUrlHelper.getInstance().setOrgList(items);
                    notifyDataChanged();
                }
                //反选单位
                else {
                    // Unchecking an org clears the org, every descendant and every ancestor up the
                    // chain, since no ancestor can stay fully selected.
                    for (NoticeChooseReceiverEntity item : items) {
                        if (entity.getOrgCode().equals(item.getOrgCode())) {
                            item.setIsChecked(BooleanEnum.False.getValue());
                        }
                    }
                    //点击某单位，其下级所有单位自动选择为false
                    unselectByParentCode(entity.getOrgCode());
                    //点击某单位，其所有上级单位自动取消勾选
                    unselectAncestors(entity.getParentOrgCode());
                    ImageUrlHelper.getInstance().setOrgList(items);
                    notifyDataChanged();
                }
            }
            //点击教员学生checkbox
            else if (entity.getReceiveType() == NoticeReceiveTypeEnum.OrgUser.getValue()) {
                //选中教员学生
                if (isChecked) {
                    // Users are matched by id rather than org code; checking the last unchecked
                    // user may complete its org, which may in turn complete higher orgs.
                    for (NoticeChooseReceiverEntity item : items) {
                        if (entity.getId().equals(item.getId())) {
                            item.setIsChecked(BooleanEnum.True.getValue());
                        }
                    }
                    //点击某单位下教员学生，当所有的单位下教员学生勾选时，自动选择上级单位的勾选状态
                    selectAncestorIfComplete(entity.getParentOrgCode());
                    ImageUrlHelper.getInstance().setOrgList(items);
                    notifyDataChanged();
                }
                //反选教员学生
                else {
                    // Unchecking a user leaves its sibling users as they are but clears every
                    // ancestor org above it.
                    for (NoticeChooseReceiverEntity item : items) {
                        if (entity.getId().equals(item.getId())) {
                            item.setIsChecked(BooleanEnum.False.getValue());
                        }
                    }
                    //点击某单位下教员学生，其所有上级单位自动取消勾选
                    unselectAncestors(entity.getParentOrgCode());
                    ImageUrlHelper.getInstance().setOrgList(items);
                    notifyDataChanged();
                }
            }
        }
    }

    /**
     * 通知监听器数据源发生变化
     */
    private void notifyDataChanged() {
        // Without a listener the change is still stored in the shared list, just not reported.
        if (null != dataChangeListener) {
            dataChangeListener.onDataChanged();
        }
    }

    /**
     * 点击子单位checkbox或学生checkbox，当所有的平级单位被选中时，自动选择父级单位
     *
     * @param parentCode 上级单位编码
     */
    private void selectAncestorIfComplete(String parentCode) {
        // Scans all cached entries once: isAllSelected becomes true as soon as any child of
        // parentCode is found unchecked, and the parent entry is remembered by matching its org
        // code.
        ArrayList<NoticeChooseReceiverEntity> receivers = ImageUrlHelper.getInstance().getOrgList();
        if (receivers != null && !receivers.isEmpty()) {
            NoticeChooseReceiverEntity parentEntity = null;
            boolean isAllSelected = false;
            for (NoticeChooseReceiverEntity entity : receivers) {
                if (entity.getParentOrgCode().equals(parentCode) && entity.getIsChecked() == BooleanEnum.False.getValue()) {
                    isAllSelected = true;
                }

                if (parentCode.equals(entity.getOrgCode())) {
                    parentEntity = entity;
                }
            }

            // So the parent is checked only while the flag stayed false; children X checked and Y
            // unchecked leave the parent alone, while both checked mark it and repeat the test one
            // level up.
            if (!isAllSelected && parentEntity != null) {
                int index = receivers.indexOf(parentEntity);
                if (index != -1) {
                    receivers.get(index).setIsChecked(BooleanEnum.True.getValue());
                    // Recursion ends at the first parent code that no cached entity carries as its
                    // org code.
                    selectAncestorIfComplete(parentEntity.getParentOrgCode());
                    ImageUrlHelper.getInstance().setOrgList(receivers);
                }
            }
        }
    }

    /**
     * 为点击checkbox的List缓存数据
     *
     * @param entity 当前数据
     */
    void cacheReceiver(NoticeChooseReceiverEntity entity) {
        // ReceiverDataHandler calls this for each row built from a reply, before that row's
        // adapter exists, so the row starts out reflecting the cached state and its parent's
        // state.
        ArrayList<NoticeChooseReceiverEntity> receivers = ImageUrlHelper.getInstance().getOrgList();
        // On the first call the list starts with just this entity, and its checked flag is left as
        // it came.
        if (receivers == null) {
            receivers = new ArrayList<>();
            receivers.add(entity);
        } else {
            // indexOf relies on NoticeChooseReceiverEntity.equals to recognise an entry cached on
            // an earlier visit to the same level.
            int index = receivers.indexOf(entity);
            if (index == -1) {
                // A new entry is checked when its parent org is checked, and is then appended.
                markSelectedIfParentSelected(entity);
                receivers.add(entity);
            } else {
                NoticeChooseReceiverEntity item = receivers.get(index);
                // A known unchecked entry may now have a checked parent, so the fresh entity
                // inherits from the parent; a known checked entry passes its check straight onto
                // the fresh entity.
                if (item.getIsChecked() == BooleanEnum.False.getValue()) {
                    markSelectedIfParentSelected(entity);
                } else {
                    entity.setIsChecked(BooleanEnum.True.getValue());
                }
            }
        }
        // Only the working list is stored; the confirmed list changes on confirm alone.
        ImageUrlHelper.getInstance().setOrgList(receivers);
    }


    /**
     * 根据缓存数据更新列表中单位被选中的状态
     */
    public void refreshSelection() {
        //没点击勾选框但被关联选中的的数据需要在这里更新
        ArrayList<NoticeChooseReceiverEntity> receivers = ImageUrlHelper.getInstance().getOrgList();
        // Only adds checks: a row checked here but unchecked in the cached list stays checked.
        if (receivers != null && !receivers.isEmpty()) {
            for (NoticeChooseReceiverEntity entity : this.receivers) {
                int index = receivers.indexOf(entity);
                if (index != -1 && receivers.get(index).getIsChecked() == BooleanEnum.True.getValue()) {
                    entity.setIsChecked(BooleanEnum.True.getValue());
                }
            }
            // The full rebind happens only when the cached list has entries.
            notifyDataSetChanged();
        }

    }

    /**
     * 取消勾选指定单位下的所有下级单位和人员
     *
     * @param parentCode 上级单位编码
     */
    private void unselectByParentCode(String parentCode) {
        ArrayList<NoticeChooseReceiverEntity> data = ImageUrlHelper.getInstance().getOrgList();
        if (data != null && !data.isEmpty()) {
            // Clears every direct child of parentCode and recurses only into child orgs, since
            // users have no children; org A with sub-org B and user U clears B, U and everything
            // under B.
            for (NoticeChooseReceiverEntity entity : data) {
                if (parentCode.equals(entity.getParentOrgCode())) {
                    entity.setIsChecked(BooleanEnum.False.getValue());
                    if (entity.getReceiveType() == NoticeReceiveTypeEnum.Org.getValue()) {
                        unselectByParentCode(entity.getOrgCode());
                    }
                }
            }
            // Each recursive level writes the list back too, so the outermost call stores it last.
            ImageUrlHelper.getInstance().setOrgList(data);
        }
    }

    /**
     * 如果父级单位被选中，则标记新进入列表的当前数据为被选中的状态
     *
     * @param entity 当前数据
     */
    private void markSelectedIfParentSelected(NoticeChooseReceiverEntity entity) {
        ArrayList<NoticeChooseReceiverEntity> data = ImageUrlHelper.getInstance().getOrgList();
        // Only ever sets the flag to true; a null entity or an empty cache leaves it untouched.
        if (entity != null && data != null && !data.isEmpty()) {
            for (NoticeChooseReceiverEntity item : data) {
                if (entity.getParentOrgCode().equals(item.getOrgCode()) && item.getIsChecked() == BooleanEnum.True.getValue()) {
                    entity.setIsChecked(BooleanEnum.True.getValue());
                }
            }
        }
    }

    /**
     * 勾选指定单位下的所有下级单位和人员
     *
     * @param parentCode 上级单位编码
     */
    private void selectByParentCode(String parentCode) {
        ArrayList<NoticeChooseReceiverEntity> data = ImageUrlHelper.getInstance().getOrgList();
        if (data != null && !data.isEmpty()) {
            // Mirrors unselectByParentCode: checks every direct child and recurses into child
            // orgs, so the whole subtree ends up checked.
            for (NoticeChooseReceiverEntity entity : data) {
                if (parentCode.equals(entity.getParentOrgCode())) {
                    entity.setIsChecked(BooleanEnum.True.getValue());
                    if (entity.getReceiveType() == NoticeReceiveTypeEnum.Org.getValue()) {
                        selectByParentCode(entity.getOrgCode());
                    }
                }
            }
            ImageUrlHelper.getInstance().setOrgList(data);
        }
    }

    public ReceiverViewHolder inflateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.notice_choose_receiver_detail_org_list_item, parent, false);
        ReceiverViewHolder holder = new ReceiverViewHolder(this, view);
        // Captured once, from the first holder, before bindItem can swap in the gray icon on any
        // checkbox.
        if (defaultCheckDrawable == null) {
            Drawable drawable = CompoundButtonCompat.getButtonDrawable(holder.checkBox);
            if (drawable != null) {
                defaultCheckDrawable = drawable.getConstantState();
            }
        }
        return holder;
    }

    /**
     * @param listener 当List数据源发生变化时，接受监听
     */
    public void setDataChangeListener(OnDataChangeListener listener) {
        this.dataChangeListener = listener;
    }

    /**
     * @param listener 当List某项checkbox被点击时，接收监听，并做出连锁反应
     */
    public void setCheckListener(OnItemCheckListener listener) {
        this.checkListener = listener;
    }

    public void bindItem(ReceiverViewHolder holder, int position) {
        NoticeChooseReceiverEntity item = receivers.get(position);
        //监听单位名称点击，用于选择checkbox
        holder.container.setOnClickListener(this);
        // Tags are reset on each bind so a recycled view always points at the row it now shows.
        holder.container.setTag(position);
        holder.nameView.setText(item.getName());
        holder.numView.setText(String.valueOf(item.getUserCount()));
        //监听箭头点击，用于显示下级
        holder.arrowParent.setOnClickListener(this);
        holder.arrowParent.setTag(position);

        //根据数据显示状态
        holder.checkBox.setChecked(item.getIsChecked() == BooleanEnum.True.getValue());
        //根据checkbox的状态还有单位人数决定显示checkbox按钮样式
        if (item.getIsChecked() == BooleanEnum.True.getValue() && item.getUserCount() == 0) {
            // The gray icon marks rows checked by cascade even though they have no users, since
            // onClick refuses to check such rows directly.
            holder.checkBox.setButtonDrawable(R.mipmap.checked_gray);
        } else if (defaultCheckDrawable != null) {
            // newDrawable gives each row its own drawable built from the shared constant state.
            holder.checkBox.setButtonDrawable(defaultCheckDrawable.newDrawable());
        }
        // The arrow shows only for orgs flagged as parent, which ReceiverDataHandler sets when the
        // user count is above zero; INVISIBLE rather than GONE keeps the row layout unchanged.
        holder.arrowParent.setVisibility(item.getIsParent() == BooleanEnum.True.getValue() && item.getReceiveType() == NoticeReceiveTypeEnum.Org.getValue() ? View.VISIBLE : View.INVISIBLE);
    }

    @Override
    public int getItemCount() {
        return receivers == null ? 0 : receivers.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItem((ReceiverViewHolder) holder, position);
    }

    @Override
    public void onClick(View v) {
        // The position comes from the tag set in bindItem for the tapped view.
        int position = (int) v.getTag();
        NoticeChooseReceiverEntity entity = receivers.get(position);
        // An arrow tap opens the org's next level on a new page.
        if (v.getId() == R.id.notice_choose_receiver_detail_org_list_item_arrow_parent) {
            showOrgDetail(entity);
        }
        if (v.getId() == R.id.notice_choose_receiver_detail_org_list_item_container) {
            //不允许空单位被选中
            if (entity.getUserCount() == 0) {
                Toast.makeText(context, context.getString(R.string.notice_choose_org_receiver_tip), Toast.LENGTH_SHORT).show();
            } else {
                // Toggles only this row and redraws it, then leaves cascading to the listener; a
                // row at False becomes True and the listener receives true.
                entity.setIsChecked(entity.getIsChecked() == BooleanEnum.True.getValue() ? BooleanEnum.False.getValue() : BooleanEnum.True.getValue());
                notifyItemChanged(position);
                if (null != checkListener) {
                    checkListener.onItemCheck(position, entity.getIsChecked() == BooleanEnum.True.getValue());
                }
            }
        }

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return inflateViewHolder(parent, viewType);
    }
}
