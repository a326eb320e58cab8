/*
 * Shows an answer sheet popup whose sections are keyed by a display string, with one header and
 * one question grid per key. The constructor inflates the layout, wires the return and submit
 * buttons, sets the window's size and focus, and builds the sections from the HashMap. Each
 * section gets a QuestionGridAdapter that reports the clicked question's parent index and index
 * through questionListener and then dismisses this window. Dismissing always makes the parent
 * activity's window fully opaque again.
 */
package net.ralrivel.project.megrez.function.study;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import net.ralrivel.project.cjjsdx.R;
import net.ralrivel.project.megrez.entity.PaperQuestionEntity;
import net.ralrivel.project.megrezlib.widget.GridViewForScrollView;

/**
 * 答题卡弹窗
 */
public class AnswerSheetPopupWindow extends PopupWindow implements
        View.OnClickListener {


    /**
     * 父亲指针
     */
    private Activity parent;

    /**
     * 试卷题目组集合
     */
    private HashMap<String, List<PaperQuestionEntity>> questionGroups;

    /**
     * 内容视图
     */
    private View contentView;

    /**
     * 填充器
     */
    private LayoutInflater lif;


    /**
     * 题目类型+题目 容器
     */
    private LinearLayout questiontypes;

    /**
     * 题目选中监听
     */
    OnQuestionSelectedListener questionListener;

    /**
     * 按钮触发
     */
    private OnSubmitClickListener submitListener;

    /**
     * QuestionGridAdapter reads this when a cell is clicked, so the listener can be set after
     * construction. If it is null, a click only closes the popup.
     */
    public void setQuestionListener(OnQuestionSelectedListener l) {
        questionListener = l;
    }

    /**
     * If this is null, pressing submit has no effect. Submitting does not close the popup.
     */
    public void setSubmitListener(OnSubmitClickListener l) {
        submitListener = l;
    }

    @Override
    public void dismiss() {
        // Closes the popup, then makes the activity window fully opaque again. Cell clicks and the
        // return button both pass through here.
        super.dismiss();
        WindowManager.LayoutParams lp = parent.getWindow().getAttributes();
        lp.alpha = 1f;
        parent.getWindow().setAttributes(lp);
    }

    /**
     * 提交按钮
     */
    private Button submitButton;

    /**
     * 返回按钮
     */
    private ImageView returnButton;

    // 参数1，当前活动的实例

    // 参数2，集合<题目类型，题目组>

    @SuppressLint("InflateParams")
    public AnswerSheetPopupWindow(Activity parent,
                                  HashMap<String, List<PaperQuestionEntity>> questionGroups) {
        super();
        this.parent = parent;
        this.questionGroups = questionGroups;

        // The inflater is kept in a field because every section built later reuses it.
        lif = (LayoutInflater) parent
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // 设置界面
        contentView = lif.inflate(R.layout.dialog_answer_sheet_popupwindow, null);

        // Each group's header and grid are appended to this container.
        questiontypes = (LinearLayout) contentView
                .findViewById(R.id.questiontypes);

        // The return icon closes the popup through the overriding dismiss.
        returnButton = (ImageView) contentView.findViewById(R.id.header_left_return);
        returnButton.setOnClickListener(this);
        submitButton = (Button) contentView.findViewById(R.id.submit_btn);
        submitButton.setOnClickListener(this);

        // // 设置弹出窗体的View
        this.setContentView(contentView);
        // 设置弹出窗体的宽
        this.setWidth(LayoutParams.MATCH_PARENT);
        // 设置弹出窗体的高
        this.setHeight(LayoutParams.WRAP_CONTENT);
        // // 设置弹出窗体可点击
        this.setFocusable(true);
        // With focus enabled, this lets a touch outside the popup close it.
        this.setOutsideTouchable(true);
        // // 刷新状态
        this.update();

        // 初始化填充数据
        buildSections();

    }



    /**
     * 初始化题目组
     */
    private void buildSections() {
        // Iterates in HashMap order, which is unspecified, so sections may not appear in the order
        // the groups were inserted.
        Iterator<String> iter = questionGroups.keySet().iterator();
        while (iter.hasNext()) {
            String strKey = iter.next();
            List<PaperQuestionEntity> value = questionGroups.get(strKey);
            // Passing questiontypes as the root attaches the new row directly, so the row is found
            // as the container's last child.
            lif.inflate(R.layout.answer_sheet_popupwindow_item, questiontypes);

            LinearLayout li = (LinearLayout) questiontypes
                    .getChildAt(questiontypes.getChildCount() - 1);

            TextView questiontype = (TextView) li
                    .findViewById(R.id.answer_sheet_popupwindow_list_item_question_type);
            // The map key itself is used as the header text, with no lookup.
            questiontype.setText(strKey);

            GridViewForScrollView options = (GridViewForScrollView) li
                    .findViewById(R.id.answer_sheet_popupwindow_list_item_options_gridView);

            // 数据+适配器
            options.setAdapter(new QuestionGridAdapter(this, parent, value));
        }
    }

    // 处理事件

    public void onClick(View v) {
        // Submit is forwarded only when a listener is set.
        if (v.getId() == R.id.submit_btn && submitListener != null) {
            submitListener.onClick();
        }
        if (v.getId() == R.id.up_btn) {
            this.dismiss();
        }
        // Closes the sheet when the header's back icon is pressed.
        if (v.getId() == R.id.header_left_return) {
            this.dismiss();
        }
    }

}
