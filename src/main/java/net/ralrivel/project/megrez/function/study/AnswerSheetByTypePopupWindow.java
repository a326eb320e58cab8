/*
 * Shows an answer sheet popup that groups questions by integer question type, with one header and
 * one grid of cells per type, in ascending key order. The constructor inflates the layout, wires
 * the submit and return buttons, sets the window's size and focus, and then builds the sections.
 * Each section gets a TypeGridAdapter that reads this window's questionListener when a cell is
 * clicked and then calls dismiss on this window. The submit button forwards to submitListener.
 * Every dismiss also sets the parent activity's window alpha back to fully opaque.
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

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;

import net.ralrivel.project.cjjsdx.R;
import net.ralrivel.project.megrez.dictionary.QuestionTypeEnum;
import net.ralrivel.project.megrez.entity.PaperOptionEntity;
import net.ralrivel.project.megrez.entity.PaperQuestionEntity;
import net.ralrivel.project.megrezlib.widget.GridViewForScrollView;

/**
 * 答题卡弹窗（按题型分组）
 */
public class AnswerSheetByTypePopupWindow extends PopupWindow implements
        View.OnClickListener {



    /**
     * 父亲指针
     */
    private Activity parent;

    /**
     * 试卷题目组集合
     */
    private Map<Integer, List<PaperQuestionEntity>> questionGroups;

    /**
     * 内容视图
     */
    private View contentView;

    /**
     * 填充器
     */
    private LayoutInflater lif;

    /**
     * 题目选中监听
     */
    OnTypeQuestionSelectedListener questionListener;

    /**
     * 题目类型+题目 容器
     */
    private LinearLayout questiontypes;

    /**
     * 提交按钮点击事件
     */
    private OnTypeSubmitClickListener submitListener;

    /**
     * TypeGridAdapter reads this field only when a cell is clicked, so the listener can be set or
     * replaced after construction. If it is null, a cell click only closes the popup.
     */
    public void setQuestionListener(OnTypeQuestionSelectedListener l) {
        questionListener = l;
    }

    /**
     * If this is null, the submit button does nothing. Submitting does not close the popup.
     */
    public void setSubmitListener(OnTypeSubmitClickListener l) {
        submitListener = l;
    }

    @Override
    public void dismiss() {
        // Closes the popup first, then makes the activity window fully opaque again. This runs on
        // every close path that goes through this method, including cell clicks and the return
        // button.
        super.dismiss();
        WindowManager.LayoutParams lp = parent.getWindow().getAttributes();
        lp.alpha = 1f;
        parent.getWindow().setAttributes(lp);
    }

    /**
     * 提交按钮
     *
     */
    private Button submitButton;

    /**
     * 返回按钮
     */
    private ImageView returnButton;

    // 参数1，当前活动的实例 参数2,获取集合<题型,试题>

    @SuppressLint("InflateParams")
    public AnswerSheetByTypePopupWindow(Activity parent,
                                        Map<Integer, List<PaperQuestionEntity>> groups) {
        super();

        this.parent = parent;
        // 初始化分组对象
        this.questionGroups = groups;

        // The inflater is kept in a field because buildSections reuses it for every section.
        lif = (LayoutInflater) parent
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // 设置界面
        contentView = lif.inflate(R.layout.dialog_answer_sheet_popupwindow, null);

        // Every type section is appended to this container, in sorted order.
        questiontypes = (LinearLayout) contentView
                .findViewById(R.id.questiontypes);

        submitButton = (Button) contentView.findViewById(R.id.submit_btn);
        submitButton.setOnClickListener(this);

        returnButton = (ImageView) contentView.findViewById(R.id.header_left_return);
        returnButton.setOnClickListener(this);

        // // 设置弹出窗体的View
        this.setContentView(contentView);
        // 设置弹出窗体的宽
        this.setWidth(LayoutParams.MATCH_PARENT);
        // 设置弹出窗体的高
        this.setHeight(LayoutParams.WRAP_CONTENT);
        // // 设置弹出窗体可点击
        this.setFocusable(true);
        // Together with setFocusable(true), this lets a touch outside the popup close it.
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
        // The entries are copied into a list because map iteration order is not fixed. Sorting by
        // EntryKeyComparator puts sections in ascending key order; for example, keys {3, 1, 2}
        // become 1, 2, 3.
        List<Entry<Integer, List<PaperQuestionEntity>>> flitems = new ArrayList<>(
                questionGroups.entrySet());
        Collections.sort(flitems,
                new EntryKeyComparator(this));

        for (int i = 0; i < flitems.size(); i++) {
            int key = flitems.get(i).getKey();
            List<PaperQuestionEntity> value = flitems.get(i).getValue();
            // 填充一个子节点
            lif.inflate(R.layout.answer_sheet_popupwindow_item, questiontypes);

            // Because the row was just appended, it is the last child. The cast requires the item
            // layout's root to be a LinearLayout.
            LinearLayout li = (LinearLayout) questiontypes
                    .getChildAt(questiontypes.getChildCount() - 1);

            TextView questiontype = (TextView) li
                    .findViewById(R.id.answer_sheet_popupwindow_list_item_question_type);
            // The numeric key becomes an enum value, and that value's label is used as the section
            // header.
            final QuestionTypeEnum enumType = QuestionTypeEnum.fromValue(key);
            final String enumText = enumType.getLabel();
            questiontype.setText(enumText);

            // The question type key is passed to the adapter so it can decide whether to show
            // selection highlighting.
            GridViewForScrollView options = (GridViewForScrollView) li
                    .findViewById(R.id.answer_sheet_popupwindow_list_item_options_gridView);

            // 数据+适配器
            options.setAdapter(new TypeGridAdapter(this, parent, value, key));

        }
    }

    /**
     * 判断是否选中
     *
     * @param questionEntity
     */
    public boolean containsSelectedOption(List<PaperOptionEntity> questionEntity) {

        // Returns true at the first checked option. An empty list returns false. TypeGridAdapter
        // uses the result to decide whether a cell is highlighted.
        for (PaperOptionEntity e : questionEntity) {
            if (e.isChecked()) {
                return true;
            }
        }

        return false;

    }

    // 处理事件

    public void onClick(View v) {

        // Submit runs only when a listener is set, and the popup stays open afterwards.
        if (v.getId() == R.id.submit_btn && submitListener != null) {
            submitListener.onClick();
        }
        if (v.getId() == R.id.up_btn) {
            this.dismiss();
        }
        // The return icon in the header closes the sheet through the overriding dismiss, so the
        // opacity is restored.
        if (v.getId() == R.id.header_left_return) {
            this.dismiss();
        }
    }

}
