/*
 * Lets the user pick who receives a notice. It loads the pickable receivers from the server and
 * keeps a headcount of the current selection in a label. onCreate fills the header, builds a
 * navigation bar whose tabs are the school name and then the user's organisation name, and adds
 * one empty page. It then calls loadReceivers, whose response comes back through
 * ReceiverDataHandler. The confirm button ends the screen with result 1206, while back ends it
 * without setting a result.
 */
package net.ralrivel.project.megrez.function.notice.release;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import net.ralrivel.project.cjjsdx.R;
import net.ralrivel.project.megrez.adapter.NavigationPagesAdapter;
import net.ralrivel.project.megrez.base.SubFragmentActivity;
import net.ralrivel.project.megrez.dictionary.NoticeReceiveTypeEnum;
import net.ralrivel.project.megrez.entity.NoticeChooseReceiverEntity;
import net.ralrivel.project.megrez.entity.NoticeReceiverDataEntity;
import net.ralrivel.project.megrez.function.common.RequestHelper;
import net.ralrivel.project.megrez.function.notice.release.adapter.OrgReceiverAdapter;
import net.ralrivel.project.megrez.function.notice.release.adapter.ReceiverMemberAdapter;
import net.ralrivel.project.megrez.function.notice.release.adapter.TeamReceiverAdapter;
import net.ralrivel.project.megrez.global.ApiMethods;
import net.ralrivel.project.megrez.global.ApiPaths;
import net.ralrivel.project.megrez.school.OrgProvider;
import net.ralrivel.project.megrez.widget.dialog.LoadingDialog;
import net.ralrivel.project.megrezlib.widget.NavigationPagesView;

public class copyNoticeChooseReceiverActivity extends SubFragmentActivity implements View.OnClickListener {

    NavigationPagesView navigationView;
    private NavigationPagesAdapter navigationAdapter;
    private List<String> tabTitles;

    RecyclerView orgRecycler;
    OrgReceiverAdapter orgAdapter;
    RecyclerView groupRecycler;
    ReceiverMemberAdapter groupAdapter;
    RecyclerView userRecycler;
    TeamReceiverAdapter userAdapter;
    TextView selectedCountText;
    String orgaCode;
    /**
     * Counts people, not list entries: each chosen receiver adds its own user count, so one entry
     * covering 30 people adds 30.
     */
    int selectedCount;
    /**
     * Built with this activity so that the response requested by loadReceivers is delivered back
     * to this screen.
     */
    private Handler handler = new ReceiverDataHandler(
            copyNoticeChooseReceiverActivity.this);

    /**
     * Recomputes the total from scratch instead of adjusting it, so it stays correct after
     * removals. A null or empty list gives 0. Example: entries with user counts 1, 30 and 5 give
     * 36, shown in the label as 已选择36人.
     */
    private void updateSelectedCount(List<NoticeChooseReceiverEntity> receivers) {
        selectedCount = 0;
        if (receivers != null && !receivers.isEmpty()) {
            for (NoticeChooseReceiverEntity receiver : receivers) {
                selectedCount += receiver.getUserCount();
            }
        }
        selectedCountText.setText("已选择" + selectedCount + "人");
    }

    private void updateReceiverSelection(boolean checked,
                                         NoticeChooseReceiverEntity current) {
        List<NoticeChooseReceiverEntity> selectedReceivers = null;
        if (checked && !selectedReceivers.contains(current)) {
            if (selectedReceivers == null || selectedReceivers.isEmpty()) {
                selectedReceivers.add(current);
                selectedCount = current.getUserCount();
                selectedCountText.setText("已选择" + selectedCount + "人");
                return;
            }
            //如果选择了整个机构，则将包含在机构内的成员去掉
            if (current.getReceiveType() == NoticeReceiveTypeEnum.Org
                    .getValue()) {
                Iterator<NoticeChooseReceiverEntity> iterator = selectedReceivers
                        .iterator();
                while (iterator.hasNext()) {
                    NoticeChooseReceiverEntity selected = iterator.next();
                    if (selected.getReceiveType() == NoticeReceiveTypeEnum.OrgUser
                            .getValue() && selected.getOrgCode().equals(current.getOrgCode())) {
                        iterator.remove();
                        selectedReceivers.remove(selected);
                    }
                }
            }
            selectedReceivers.add(current);
        }

        if (!checked && selectedReceivers.contains(current)) {
            selectedReceivers.remove(current);
        }
        if (!checked && !selectedReceivers.contains(current)
                && current.getReceiveType() == NoticeReceiveTypeEnum.Org
                .getValue()) {
            Iterator<NoticeChooseReceiverEntity> iterator = selectedReceivers
                    .iterator();
            while (iterator.hasNext()) {
                NoticeChooseReceiverEntity selected = iterator.next();
                if (selected.getReceiveType() == NoticeReceiveTypeEnum.OrgUser
                        .getValue() && selected.getOrgCode().equals(current.getOrgCode())) {
                    iterator.remove();
                    selectedReceivers.remove(selected);
                }
            }
        }
        updateSelectedCount(selectedReceivers);
    }

    /**
     * Shows the loading dialog first, then builds a request that carries only the current user's
     * id. With no current user it returns before any request is sent.
     */
    private void loadReceivers() {
        LoadingDialog.show(copyNoticeChooseReceiverActivity.this);
        Map<String, String> params = new HashMap<String, String>();
        if (userManager.getCurrentUser() != null) {
            params.put("userId", userManager.getCurrentUser().getUserId());
        } else {
            return;
        }
        // The API method, URL, parameters and expected NoticeReceiverDataEntity type go to
        // RequestHelper, which reports the outcome through handler.
        RequestHelper.request(ApiMethods.findReceiverForSendNotice, ApiPaths.receiverDataUrl,
                params, handler, 589864,
                NoticeReceiverDataEntity.class);
    }

    /**
     * Only closes the screen and sets no result, so the caller never receives the 1206 that the
     * confirm button sends.
     */
    private void goBack() {
        finish();
    }

    /**
     * Acts only when request 1213 returns result 1214. It reads the child's checkedResult flag and
     * the organisation code it reports.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1213
                && resultCode == 1214) {
            boolean isCheckAll = data.getBooleanExtra("checkedResult", false);
            String orgCode = data.getStringExtra("orgCode");
            List<NoticeChooseReceiverEntity> selectedReceivers = null;
            if (!isCheckAll && selectedReceivers != null && !selectedReceivers.isEmpty()) {
                Iterator<NoticeChooseReceiverEntity> iterator = selectedReceivers
                        .iterator();
                selectedCount = 0;
                while (iterator.hasNext()) {
                    NoticeChooseReceiverEntity selected = iterator.next();
                    if (selected.getReceiveType() == NoticeReceiveTypeEnum.Org
                            .getValue() && selected.getOrgCode().equals(orgCode)) {
                        iterator.remove();
                        selectedReceivers.remove(selected);
                    } else {
                        selectedCount += selected.getUserCount();
                    }
                }
                selectedCountText.setText("已选择" + selectedCount + "人");
            }
        }
    }

    /**
     * The confirm button sets result 1206. The release screen's onActivityResult answers 1206 on
     * request 1205 by rebuilding its receiver names.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.base_back_btn:
                goBack();
                break;
            case R.id.base_header_right_image_btn:
                setResult(1206, new Intent());
                finish();
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notice_choose_receiver_org_detail);

        // Each argument is a view visibility value, where 0 is View.VISIBLE and 8 is View.GONE.
        setHeaderVisibility(8, 0, 8, 0, 0, 8);
        rightImageButton.setImageResource(R.mipmap.sure);
        rightImageButton.setOnClickListener(this);
        titleText.setText("选择接收人");

        // Needs a logged-in user, because getCurrentUser() is dereferenced here without the null
        // check that loadReceivers makes.
        orgaCode = userManager.getCurrentUser().getOrgaCode();
        navigationView = (NavigationPagesView) findViewById(R.id.activity_notice_choose_receiver_org_detail_detail_npv_title);
        selectedCountText = (TextView) findViewById(R.id.activity_notice_choose_receiver_detail_num_txt);
        String schoolName = OrgProvider.getInstance().getOrgName();
        String orgaName = userManager.getCurrentUser().getOrgaName();
        tabTitles = new ArrayList<String>();
        // The tab order is fixed: the school name comes first, then the user's organisation name.
        tabTitles.add(schoolName);
        tabTitles.add(orgaName);
        navigationAdapter = new NavigationPagesAdapter(
                copyNoticeChooseReceiverActivity.this, tabTitles);
        navigationAdapter.truncateAfter(1);
        navigationView.setNavigationAdapter(navigationAdapter);
        // An empty LinearLayout goes in as page 0. loadReceivers runs last, after every view used
        // by the label and navigation has been looked up.
        View content = new LinearLayout(copyNoticeChooseReceiverActivity.this);
        navigationView.addPage(content, 0);
        loadReceivers();
    }

    /**
     * On the first back press (repeat count 0), goBack closes the screen and the default handling
     * is skipped. Auto-repeated back events go to super.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getRepeatCount() == 0) {
            goBack();
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

}
