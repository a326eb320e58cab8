/*
 * Grid adapter for one section of AnswerSheetPopupWindow. Cells are numbered 1 to n by position,
 * and a cell is shown as selected when any option of its question is checked. Clicking a cell
 * reports that question's parent index and index to the popup's questionListener, then closes the
 * popup.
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
import net.ralrivel.project.megrez.entity.PaperOptionEntity;
import net.ralrivel.project.megrez.entity.PaperQuestionEntity;

/**
 * 题目快速索引 适配器
 */
class QuestionGridAdapter extends BaseAdapter implements View.OnClickListener {

    private List<PaperQuestionEntity> questions;
    private Context context;
    /**
     * Holds the text colours of the first inflated button. Unchecked cells get these back after a
     * recycled view had turned white.
     */
    private ColorStateList defaultTextColors;

    final AnswerSheetPopupWindow parent;

    public QuestionGridAdapter(AnswerSheetPopupWindow parent, Context context,
                               List<PaperQuestionEntity> questions) {
        super();
        this.parent = parent;
        this.context = context;
        this.questions = questions;
    }

    public int getCount() {
        // A null list shows an empty grid instead of failing.
        return questions == null ? 0 : questions.size();
    }

    public Object getItem(int position) {
        return questions.get(position);
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View view, ViewGroup viewGroup) {
        QuestionItemHolder holder = null;
        final PaperQuestionEntity questionEntity = questions.get(position);
        // A recycled view is reused only when it carries a holder. Otherwise a fresh cell is
        // inflated.
        if (view != null && (holder = (QuestionItemHolder) view.getTag()) != null) {

        } else {
            holder = new QuestionItemHolder(this);
            view = LayoutInflater.from(context).inflate(
                    R.layout.answer_sheet_popupwindow_gridview_item, null);
            holder.button = (Button) view
                    .findViewById(R.id.answer_sheet_popupwindow_gridview_item_check_btn);
            // Captured only once, from a freshly inflated button, before any white text has been
            // applied.
            if (defaultTextColors == null) {
                defaultTextColors = holder.button.getTextColors();
            }

            view.setTag(holder);

        }
        // The label is the position plus one; for example, position 0 shows "1". It does not
        // depend on the entity's own index.
        holder.button.setText(String.valueOf((position + 1)));
        // The adapter itself handles clicks for every cell in the grid.
        holder.button.setOnClickListener(this);

        // 设置选中状态
        boolean checked = false;
        // A question with null or empty options stays unchecked.
        if (questionEntity.getOptions() != null
                && questionEntity.getOptions().size() > 0) {
            for (PaperOptionEntity option : questionEntity.getOptions()) {
                if (option.isChecked()) {
                    checked = true;
                    break;
                }
            }
        }

        // Both the selected state and the text colour are set in every case, because a recycled
        // cell may still hold the previous question's state.
        holder.button.setSelected(checked);
        if (checked) {
            holder.button.setTextColor(Color.WHITE);
        } else if (defaultTextColors != null) {
            holder.button.setTextColor(defaultTextColors);
        }
        // The entity is stored on the button so onClick can find the clicked question.
        holder.button.setTag(questionEntity);
        return view;
    }

    public void onClick(View v) {
        // 跳到指定的题目上
        PaperQuestionEntity e = (PaperQuestionEntity) v.getTag();
        if (parent.questionListener != null) {
            // Passes both indexes from the entity so the receiver can locate a sub-question inside
            // its parent.
            parent.questionListener.onQuestionSelected(e.getParentIndex(),
                    e.getIndex());
        }

        // The popup closes after every cell click, whether or not a listener is set.
        parent.dismiss();
    }
}
