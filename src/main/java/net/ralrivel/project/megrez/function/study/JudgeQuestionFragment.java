/*
 * Shows a judgement question with a single choice, using the choice-question layout. onCreateView
 * adds one row per option, tagged with its index. A tap checks only that option on the entity,
 * repaints the labels through showChecked and then tells the listener. The checked state lives on
 * the PaperQuestionEntity, so a rebuilt page shows the stored answer.
 */
package net.ralrivel.project.megrez.function.study;

import android.graphics.Color;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

import net.ralrivel.project.cjjsdx.R;
import net.ralrivel.project.megrez.entity.PaperOptionEntity;
import net.ralrivel.project.megrez.entity.PaperQuestionEntity;
import net.ralrivel.project.megrez.global.OptionLabels;
import net.ralrivel.project.megrezlib.util.StringUtils2;
import net.ralrivel.project.megrezlib.widget.HtmlImageGetter;

/**
 * A judgement question: the stem and its true/false options, of which one is picked. Every tap
 * is reported to the listener.
 */
public class JudgeQuestionFragment extends WorkDoBaseFragment implements View.OnClickListener {

    private View                rootView;
    private PaperQuestionEntity entity;
    private LinearLayout        optionsLayout;
    private TextView            titleView;
    /**
     * May be null; a tap still records the choice on the entity but tells no one.
     */
    private OnAnswerListener    listener;

    public static JudgeQuestionFragment newInstance(PaperQuestionEntity paperQuestionEntity, float fontSize) {
        JudgeQuestionFragment f = new JudgeQuestionFragment();
        Bundle args = new Bundle();
        args.putSerializable("paperQuestionEntity", paperQuestionEntity);
        args.putFloat("fontSize", fontSize);
        f.setArguments(args);
        return f;
    }

    @Override
    public void setListener(OnAnswerListener listener) {
        this.listener = listener;
    }

    @Override
    public void setFontSize(float fontSize) {
        titleView.setTextSize(fontSize);
        for (int i = 0; i < optionsLayout.getChildCount(); i++) {
            TextView text = (TextView) optionsLayout.getChildAt(i).findViewById(R.id.work_do_option_list_item_tv_text);
            text.setTextSize(fontSize);
        }
    }

    /** Shows the checked option with a selected white label, the others dark. */
    private void showChecked() {
        List<PaperOptionEntity> options = entity.getOptions();
        // Option i is row i, because onCreateView adds the rows in option order and nothing else
        // goes into this layout.
        for (int i = 0; i < options.size(); i++) {
            // The label is the first child of each row, as set up in onCreateView.
            TextView label = (TextView) ((LinearLayout) optionsLayout.getChildAt(i)).getChildAt(0);
            label.setSelected(options.get(i).isChecked());
            label.setTextColor(options.get(i).isChecked() ? Color.WHITE
                    : getResources().getColor(R.color.common_text_color_black_dark));
        }
    }

    @Override
    public void onClick(View v) {
        // The tag is the option index set when the row was made.
        int index = (Integer) v.getTag();
        List<PaperOptionEntity> options = entity.getOptions();
        // Only one option can be checked; e.g. with two options, tapping index 1 leaves them false
        // and true.
        for (int i = 0; i < options.size(); i++) {
            options.get(i).setChecked(i == index);
        }
        // The labels are repainted before the listener runs, so the listener sees the new choice
        // on screen.
        showChecked();
        if (listener != null) {
            listener.onAnswer(entity, index);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (rootView != null) {
            return rootView;
        }
        // Same layout and ids as a choice question; only the way options are picked differs.
        rootView = inflater.inflate(R.layout.work_choice_question_fragment, null);
        titleView = (TextView) rootView.findViewById(R.id.work_do_choice_question);
        optionsLayout = (LinearLayout) rootView.findViewById(R.id.choice_options_list);
        entity = (PaperQuestionEntity) getArguments().getSerializable("paperQuestionEntity");
        float fontSize = getArguments().getFloat("fontSize");
        titleView.setTextSize(fontSize);
        // An empty stem hides the title entirely instead of showing a blank line.
        if (StringUtils2.isEmpty(entity.getName())) {
            titleView.setVisibility(View.GONE);
        } else {
            // The getter is given the view so the stem's images can be put into that view.
            HtmlImageGetter imgGetter = new HtmlImageGetter(getActivity());
            imgGetter.setTextView(titleView);
            titleView.setText(Html.fromHtml(entity.getName().trim(), imgGetter, null));
        }
        List<PaperOptionEntity> options = entity.getOptions();
        for (int i = 0; i < options.size(); i++) {
            LinearLayout optionView = (LinearLayout) inflater.inflate(R.layout.work_do_choice_option_list_item, null);
            ((TextView) optionView.getChildAt(0)).setText(OptionLabels.LETTERS[i]);
            TextView text = (TextView) optionView.getChildAt(1);
            text.setTextSize(fontSize);
            text.setText(Html.fromHtml(options.get(i).getName()));
            // The index tag is how onClick knows which option was tapped.
            optionView.setTag(i);
            // One listener, this fragment, serves every row.
            optionView.setOnClickListener(this);
            optionsLayout.addView(optionView);
        }
        // Marks any option already checked on the entity, such as one chosen before the page was
        // rebuilt.
        showChecked();
        return rootView;
    }
}
