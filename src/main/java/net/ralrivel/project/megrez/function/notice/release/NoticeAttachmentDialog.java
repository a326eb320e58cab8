/*
 * Shows a full-width dialog with four source buttons and a grid of chosen attachments. Button
 * clicks are only forwarded to the AttachmentChooseListener; attachments come in through
 * addAttachments. The first non-empty batch becomes the backing list of an AttachmentAdapter and
 * later batches are inserted at its front. After each change notifyCountChanged pushes the
 * adapter's count and list to the AttachmentCountCallback, and getCount and getTotalSize answer
 * from that state.
 */
package net.ralrivel.project.megrez.function.notice.release;

import android.app.Dialog;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.GridView;
import android.widget.ImageButton;

import java.util.ArrayList;

import net.ralrivel.project.cjjsdx.R;
import net.ralrivel.project.megrez.entity.NoticeAttachEntity;
import net.ralrivel.project.megrez.function.notice.release.adapter.AttachmentAdapter;

/**
 * 公告选择附件对话框
 */

public class NoticeAttachmentDialog extends Dialog implements View.OnClickListener {

    private Context context;

    private ImageButton albumButton;
    private ImageButton photographButton;
    private ImageButton databaseButton;
    private ImageButton localFileButton;

    /**
     * attachment gridview
     */
    private GridView attachmentGrid;
    /**
     * 附件
     */
    ArrayList<NoticeAttachEntity> attachments;
    /**
     * 适配器
     */
    AttachmentAdapter adapter;
    /**
     * 个数
     */
    private int attachmentCount;
    /**
     * 监听
     */
    private AttachmentChooseListener listener;
    /**
     * 回调
     */
    private AttachmentCountCallback countCallback;

    public NoticeAttachmentDialog(Context context) {
        super(context, R.style.common_dialog_style);
        // The count starts at 0 and stays there until an adapter exists and notifyCountChanged
        // runs.
        this.attachmentCount = 0;
        this.context = context;
        initView();
    }

    private void initView() {
        LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = layoutInflater.inflate(R.layout.dialog_notice_choose_attachment, null);
        setContentView(view);

        //初始化相关控件
        albumButton = (ImageButton) view.findViewById(R.id.dialog_notice_choose_attachment_album_ibtn);
        photographButton = (ImageButton) view.findViewById(R.id.dialog_notice_choose_attachment_photograph_ibtn);
        databaseButton = (ImageButton) view.findViewById(R.id.dialog_notice_choose_attachment_database_ibtn);
        localFileButton = (ImageButton) view.findViewById(R.id.dialog_notice_choose_attachment_local_file_ibtn);
        attachmentGrid = (GridView) view.findViewById(R.id.dialog_notice_choose_attachment_gv);

        //设置监听事件
        view.setOnClickListener(this);
        albumButton.setOnClickListener(this);
        photographButton.setOnClickListener(this);
        databaseButton.setOnClickListener(this);
        localFileButton.setOnClickListener(this);

        //对话框的样式
        Window win = this.getWindow();
        WindowManager.LayoutParams params = win.getAttributes();
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        int width = dm.widthPixels;
        // Stretches the window to the full screen width in pixels; the height is left unchanged.
        params.width = width;
        win.setAttributes(params);
    }

    /**
     * 刷新附件的数量
     */
    final void notifyCountChanged() {
        // entities stays null when no adapter exists yet, and the callback then gets null along
        // with the cached count.
        ArrayList<NoticeAttachEntity> entities = null;
        if (adapter != null) {
            entities = adapter.getAttachments();
            // The count comes from the adapter rather than from attachments.size(), and a negative
            // result is clamped to 0.
            attachmentCount = adapter.getCount();
            if (attachmentCount <= 0) {
                attachmentCount = 0;
            }
        }
        // Without a callback the count is still cached for getCount.
        if (countCallback != null) {
            countCallback.onAttachmentsSelected(attachmentCount, entities);
        }
    }

    /**
     * Gets attachments.
     *
     * @return the attachments ArrayList
     */
    public ArrayList<NoticeAttachEntity> getAttachments() {
        // Null until the first non-empty addAttachments call; afterwards the same list the adapter
        // shows.
        return attachments;
    }

    /**
     * 将附件添加到列表的开头
     */
    public void addAttachments(ArrayList<NoticeAttachEntity> attachmentList) {
        // Null or empty input is ignored, so an empty adapter is never created.
        if (attachmentList != null && !attachmentList.isEmpty()) {
            if (adapter == null) {
                // The caller's list itself is kept as the backing list, so later inserts change
                // that list too.
                attachments = attachmentList;
                adapter = new AttachmentAdapter(context, attachments);
                adapter.setDeleteListener(new AttachmentAdapterListener(this));
                attachmentGrid.setAdapter(adapter);
                notifyCountChanged();
            } else {
                // New items go before existing ones while keeping their own order: existing [A, B]
                // plus [C, D] gives [C, D, A, B].
                attachments.addAll(0, attachmentList);
                adapter.notifyDataSetChanged();
                notifyCountChanged();
            }
        }
    }

    /**
     * 设置回调
     *
     * @param countCallback the count callback
     */
    public void setCountCallback(AttachmentCountCallback countCallback) {
        this.countCallback = countCallback;
    }

    /**
     * 设置监听事件
     *
     * @param listener the listener
     */
    public void setListener(AttachmentChooseListener listener) {
        this.listener = listener;
    }

    /**
     * 获取文件总大小
     *
     * @return the total size
     */
    public long getTotalSize() {
        // Sums getAttachSize over the current list in a long; 0 before any attachment is added.
        long totalSize = 0L;
        if (attachments != null && !attachments.isEmpty()) {
            for (NoticeAttachEntity entity : attachments) {
                totalSize += entity.getAttachSize();
            }
        }
        return totalSize;
    }

    /**
     * 获取附件数
     *
     * @return the count
     */
    public int getCount() {
        // Returns the value cached by the last notifyCountChanged, not a live count of the list.
        return attachmentCount;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The inflated root view is registered as a click target in initView; a click on the
            // view with this id dismisses the dialog.
            case R.id.dialog_notice_choose_attachment_root:
                dismiss();
                break;
            case R.id.dialog_notice_choose_attachment_album_ibtn:
                // Each source button does nothing when no listener has been set.
                if (listener != null) {
                    listener.chooseImageAttachment();
                }
                break;
            case R.id.dialog_notice_choose_attachment_photograph_ibtn:
                if (listener != null) {
                    listener.captureImageAttachment();
                }
                break;
            case R.id.dialog_notice_choose_attachment_database_ibtn:
                if (listener != null) {
                    listener.chooseDatabaseAttachment();
                }
                break;
            case R.id.dialog_notice_choose_attachment_local_file_ibtn:
                if (listener != null) {
                    listener.chooseLocalFileAttachment();
                }
                break;
        }
    }

}
