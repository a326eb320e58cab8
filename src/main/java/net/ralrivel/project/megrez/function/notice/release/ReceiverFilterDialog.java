/*
 * Builds a screen-sized dialog with three tag groups (batch, level and specialty) and immediately
 * requests the options for the current user. The reply goes to ReceiverFilterHandler, which fills
 * the adapters and attaches click listeners that flip each entry's selected flag in place. When
 * the filter button is pressed, the dialog gathers the selected entries of each group, passes the
 * three lists to the ReceiverFilterListener and closes. The handler and tag listeners reach the
 * flow layouts and adapters through package-visible fields.
 */
package net.ralrivel.project.megrez.function.notice.release;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.ralrivel.project.cjjsdx.R;
import net.ralrivel.project.megrez.entity.NoticeReceiverFilterDataEntity;
import net.ralrivel.project.megrez.entity.NoticeReceiverFilterEntity;
import net.ralrivel.project.megrez.function.common.RequestHelper;
import net.ralrivel.project.megrez.global.ApiMethods;
import net.ralrivel.project.megrez.global.ApiPaths;
import net.ralrivel.project.megrez.global.UserManager;
import net.ralrivel.project.megrez.parser.ScreenHeightHelper;
import net.ralrivel.project.megrez.widget.loading.LoadingDialog;
import net.ralrivel.project.megrez.widget.flowlayout.FlowLayout;
import net.ralrivel.project.megrez.widget.flowlayout.TagFlowAdapter;
import net.ralrivel.project.megrez.widget.flowlayout.TagFlowLayout;

/**
 * 公告接收人筛选对话框
 */

public class ReceiverFilterDialog extends Dialog implements View.OnClickListener {

    /**
     * Used for inflation, resources and toasts; initView casts it to Activity, so it must be one.
     */
    Context context;

    private Button cancelButton;
    TagFlowLayout batchFlowLayout;
    TagFlowLayout levelFlowLayout;
    TagFlowLayout specialtyFlowLayout;
    private Button filterButton;

    /**
     * Each adapter stays null until the request returns a non-empty list for its group.
     */
    TagFlowAdapter batchAdapter;
    TagFlowAdapter levelAdapter;
    TagFlowAdapter specialtyAdapter;

    /**
     * Field initializers run before the constructor body, so this handler already exists when
     * loadFilterData passes it to the request.
     */
    private Handler handler = new ReceiverFilterHandler(this);
    private ReceiverFilterListener filterListener;

    public ReceiverFilterDialog(Context context) {
        super(context, R.style.common_dialog_style);
        this.context = context;
        initView();
        // Loading starts after initView, since the handler sets adapters on the flow layouts found
        // there.
        loadFilterData();
    }

    /**
     * 根据筛选项创建标签视图
     */
    final TextView createTagView(FlowLayout parent, NoticeReceiverFilterEntity entity) {
        TextView tagView = (TextView) LayoutInflater.from(context).inflate(R.layout.notice_choose_receiver_tag_flowlayout_item, parent, false);
        tagView.setText(entity.getName());
        // Unselected styling is applied first and replaced when the entity is selected, so each
        // view reflects the current flag.
        tagView.setBackgroundResource(R.drawable.notice_choose_receiver_tag_flowlayout_unselected_bg);
        tagView.setTextColor(context.getResources().getColor(R.color.black));
        if(entity.getIsSelected()) {
            tagView.setBackgroundResource(R.drawable.notice_choose_receiver_tag_flowlayout_selected_bg);
            tagView.setTextColor(context.getResources().getColor(R.color.white));
        }
        return tagView;
    }

    private void initView() {
        LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = layoutInflater.inflate(R.layout.dialog_notice_choose_receiver_filter, null);
        setContentView(view);

        //初始化相关控件
        cancelButton = (Button) view.findViewById(R.id.dialog_notice_choose_attachment_cancel_btn);
        batchFlowLayout = (TagFlowLayout) view.findViewById(R.id.dialog_notice_choose_attachment_filter_batch_tfl);
        levelFlowLayout = (TagFlowLayout) view.findViewById(R.id.dialog_notice_choose_attachment_filter_level_tfl);
        specialtyFlowLayout = (TagFlowLayout) view.findViewById(R.id.dialog_notice_choose_attachment_filter_specialty_tfl);
        filterButton = (Button) view.findViewById(R.id.dialog_notice_choose_attachment_filter_btn);

        //设置监听事件
        cancelButton.setOnClickListener(this);
        filterButton.setOnClickListener(this);

        //对话框的样式
        Window win = this.getWindow();
        WindowManager.LayoutParams params = win.getAttributes();
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        int width = dm.widthPixels;
        params.width = width;
        // Height comes from ScreenHeightHelper, which takes an Activity; a non-Activity context
        // throws ClassCastException here.
        int height = new ScreenHeightHelper((Activity) context).getHeight();
        params.height = height;
        win.setAttributes(params);
    }


    /**
     * 加载筛选数据
     */
    private void loadFilterData() {
        // The loading indicator shown here is dismissed by ReceiverFilterHandler for any reply.
        LoadingDialog.show(context);
        Map<String, String> paramsMap = new HashMap<String, String>();
        // Assumes a current user is set; its id is the only request parameter.
        paramsMap.put("userId", UserManager.getInstance().getCurrentUser().getUserId());
        // Reply code 589922 must match the case in ReceiverFilterHandler, which casts message.obj
        // on success to the class passed here.
        RequestHelper.request(ApiMethods.tutorScope, ApiPaths.tutorScope, paramsMap, handler, 589922, NoticeReceiverFilterDataEntity.class);
    }

    /**
     * 设置监听事件
     *
     * @param listener the listener
     */
    public void setFilterListener(ReceiverFilterListener listener) {
        this.filterListener = listener;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.dialog_notice_choose_attachment_cancel_btn:
                dismiss();
                break;
           case R.id.dialog_notice_choose_attachment_filter_btn:
                // Three fresh lists are always built, so the listener gets empty lists, never
                // null, for groups that failed to load or had no selection.
                List<NoticeReceiverFilterEntity> batchs = new ArrayList<NoticeReceiverFilterEntity>();
                List<NoticeReceiverFilterEntity> levels=new ArrayList<NoticeReceiverFilterEntity>();
                List<NoticeReceiverFilterEntity> specialties = new ArrayList<NoticeReceiverFilterEntity>();
                // A null adapter means the group never received data; its list stays empty.
                if (batchAdapter != null) {
                    List<NoticeReceiverFilterEntity> list = batchAdapter.getData();
                    if (list != null && !list.isEmpty()) {
                        for (NoticeReceiverFilterEntity var: list) {
                            // Only entries whose flag was flipped on by the tag listeners are
                            // kept, in adapter order.
                            if (var.getIsSelected()) {
                                batchs.add(var);
                            }
                        }
                    }
                }
                if (levelAdapter != null) {
                    List<NoticeReceiverFilterEntity> list = levelAdapter.getData();
                    if (list != null && !list.isEmpty()) {
                        for (NoticeReceiverFilterEntity var: list) {
                            if (var.getIsSelected()) {
                                levels.add(var);
                            }
                        }
                    }
                }
                if (specialtyAdapter != null) {
                    List<NoticeReceiverFilterEntity> list = specialtyAdapter.getData();
                    if (list != null && !list.isEmpty()) {
                        for (NoticeReceiverFilterEntity var: list) {
                            if (var.getIsSelected()) {
                                specialties.add(var);
                            }
                        }
                    }
                }
               if (filterListener!=null){
                   filterListener.onClick(batchs,levels,specialties);
               }
                // The dialog closes whether or not a listener is set.
                dismiss();
                break;
        }
    }

}
