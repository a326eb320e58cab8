/*
 * Grid adapter for one type section of AnswerSheetByTypePopupWindow. Each cell shows the
 * question's own number. For choice and judgement types, a cell is highlighted when any option is
 * checked, using the popup's containsSelectedOption. Clicking a cell sends the question's index to
 * the popup's questionListener and then closes the popup.
 */
package net.ralrivel.project.megrez.function.study;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;

import java.util.List;

import net.ralrivel.project.cjjsdx.R;
import net.ralrivel.project.megrez.dictionary.QuestionTypeEnum;
import net.ralrivel.project.megrez.entity.PaperQuestionEntity;

/**
 * 题目快速索引 适配器
 */
class TypeGridAdapter extends BaseAdapter implements View.OnClickListener {

    /**
     * The questions of a single type section, in display order. Click handling resolves cells by
     * their position in this list.
     */
    private List<PaperQuestionEntity> questions;
    private Context context;
    /**
     * 题型
     */
    private int questionType;

    /**
     * Text colours of a freshly inflated cell, used for unselected cells.
     */
    private ColorStateList defaultTextColors;

    /**
     * The popup that owns this grid. Its selection check, listener and dismiss are used here.
     */
    final AnswerSheetByTypePopupWindow owner;

    public TypeGridAdapter(AnswerSheetByTypePopupWindow owner, Context context,
                           List<PaperQuestionEntity> questions, int type) {
        super();
        this.owner = owner;
        this.context = context;
        this.questions = questions;
        this.questionType = type;
    }

    public int getCount() {
        // A null list yields an empty grid.
        return questions == null ? 0 : questions.size();
    }

    public Object getItem(int position) {
        return questions.get(position);
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View view, ViewGroup viewGroup) {
        TypeItemHolder holder = null;
        final PaperQuestionEntity questionEntity = questions.get(position);
        // A recycled view is reused only when it carries a holder. Otherwise a new cell is
        // inflated.
        if (view != null && (holder = (TypeItemHolder) view.getTag()) != null) {

        } else {
            holder = new TypeItemHolder(this);
            view = LayoutInflater.from(context).inflate(
                    R.layout.answer_sheet_popupwindow_gridview_item, null);
            holder.button = (Button) view
                    .findViewById(R.id.answer_sheet_popupwindow_gridview_item_check_btn);
            // Taken from the first inflated button, before any cell has been turned white.
            if (defaultTextColors == null) {
                defaultTextColors = holder.button.getTextColors();
            }
            view.setTag(holder);

        }
        // The label comes from the entity's number field, not from the grid position.
        String numString = questionEntity.getNumber();
        holder.button.setText(numString);
        holder.button.setOnClickListener(this);

        // The position is stored so onClick can look the entity up in questions.
        holder.button.setTag(position);

        // Selection styling applies only to single-selection, multi-selection and judgement types.
        // Other types skip this block.
        if (questionType == QuestionTypeEnum.SingleSelection.getValue()
                || questionType == QuestionTypeEnum.MultiSelection.getValue()
                || questionType == QuestionTypeEnum.Judgement.getValue()) {

            // 设置选中状态
            boolean checked = owner
                    .containsSelectedOption(questionEntity.getOptions());
            holder.button.setSelected(checked);
            if (checked) {
                holder.button.setTextColor(Color.WHITE);
            } else if (defaultTextColors != null) {
                holder.button.setTextColor(defaultTextColors);
            }

        }

        return view;
    }

    public void onClick(View v) {
        // 跳到指定的题目上
        PaperQuestionEntity entity = questions.get((Integer) v.getTag());
        // Falls back to index 0 when the list holds null at that position.
        int index = entity != null ? entity.getIndex() : 0;

        if (owner.questionListener != null) {
            owner.questionListener.onQuestionSelected(index);
        }

        // The popup closes after each cell click, even when no listener is set.
        owner.dismiss();
    }
}
