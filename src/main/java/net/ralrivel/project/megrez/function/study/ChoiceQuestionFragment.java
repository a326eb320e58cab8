/*
 * Shows a single- or multiple-choice question and records the user's picks on the option entities
 * themselves. onCreateView builds the view once from the arguments. renderOptions creates or
 * reuses one row per option, labels each row with a letter and tags it with its index. onClick
 * reads that tag back, toggles the matching option and reports the change through the listener. In
 * single selection a click first clears every option, so at most one stays checked. Because the
 * checked state lives in PaperOptionEntity.isChecked, a later render shows the same selection.
 */
package net.ralrivel.project.megrez.function.study;

import android.app.Activity;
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
import net.ralrivel.project.megrez.dictionary.QuestionTypeEnum;
import net.ralrivel.project.megrez.entity.PaperOptionEntity;
import net.ralrivel.project.megrez.entity.PaperQuestionEntity;
import net.ralrivel.project.megrez.global.MegrezApplication;
import net.ralrivel.project.megrez.global.OptionLabels;
import net.ralrivel.project.megrezlib.widget.HtmlImageGetter;

import org.apache.commons.lang.StringUtils;

public class ChoiceQuestionFragment extends WorkDoBaseFragment implements View.OnClickListener {

    private View                rootView;
    private PaperQuestionEntity entity;
    private LinearLayout        optionsLayout;
    private TextView            titleView;
    private Activity            hostActivity;
    private LayoutInflater      inflater;
    private Integer             questionType;
    /**
     * Kept here as well as passed to super, so onClick can report answers; it stays null until
     * setListener is called.
     */
    private OnAnswerListener    listener;
    /**
     * True when this question is a child page of a composite question; its rows then get no
     * selector background, and the root view is white instead of the tinted colour.
     */
    private boolean             isComposite;

    public static ChoiceQuestionFragment newInstance(PaperQuestionEntity paperQuestionEntity,
            float fontSize, boolean isCompositeChild) {
        ChoiceQuestionFragment f = new ChoiceQuestionFragment();
        Bundle args = new Bundle();
        args.putSerializable("paperQuestionEntity", paperQuestionEntity);
        args.putFloat("fontSize", fontSize);
        args.putBoolean("isCompositeChild", isCompositeChild);
        f.setArguments(args);
        return f;
    }

    /**
     * Used for question types other than 1 and 2, which have no option rows.
     */
    private void clearOptions() {
        optionsLayout.removeAllViews();
        optionsLayout.setVisibility(View.GONE);
    }

    @SuppressWarnings("deprecation")
    private void renderOptions(float fontSize) {
        @SuppressWarnings("unchecked")
        List<PaperOptionEntity> options = entity.getOptions();
        int rowCount = optionsLayout.getChildCount();
        int optionCount = options.size();
        optionsLayout.setVisibility(View.VISIBLE);
        if (rowCount == 0 || optionCount != rowCount) {
            optionsLayout.removeAllViews();
            for (int i = 0; i < options.size(); i++) {
                LinearLayout optionView = (LinearLayout) inflater.inflate(R.layout.work_do_choice_option_list_item, null);
                if (!isComposite) {
                    optionView.setBackgroundDrawable(MegrezApplication
                            .getInstance()
                            .getResources()
                            .getDrawable(R.drawable.work_do_choice_option_selector));
                }
                optionsLayout.addView(optionView);
            }
        }
        for (int i = 0; i < optionCount; i++) {
            LinearLayout ll = (LinearLayout) optionsLayout.getChildAt(i);
            TextView tvOptionIndex = (TextView) ll.getChildAt(0);
            TextView tvOptionText = (TextView) ll.getChildAt(1);
            // Labels are taken from OptionLabels.LETTERS by position, so more options than that
            // array has entries would throw here.
            tvOptionIndex.setText(OptionLabels.LETTERS[i]);
            if (options.get(i).isChecked()) {
                tvOptionIndex.setSelected(true);
                tvOptionIndex.setTextColor(Color.WHITE);
            }
            else {
                tvOptionIndex.setSelected(false);
                tvOptionIndex.setTextColor(getResources().getColor(R.color.common_text_color_black_dark));
            }
            tvOptionText.setTextSize(fontSize);
            tvOptionText.setText(Html.fromHtml("<html><head><body>"
                    + options.get(i).getName() + "</body></head></html>"));
            // The index tag is what onClick uses to find the option entity; rows and options must
            // stay in the same order.
            ll.setOnClickListener(this);
            ll.setTag(i);
        }
    }

    @Override
    public void setFontSize(float fontSize) {
        titleView.setTextSize(fontSize);
        for (int i = 0; i < optionsLayout.getChildCount(); i++) {
            View ll = optionsLayout.getChildAt(i);
            TextView tvOptionText = (TextView) ll.findViewById(R.id.work_do_option_list_item_tv_text);
            tvOptionText.setTextSize(fontSize);
        }
    }

    @Override
    public void setListener(OnAnswerListener listener) {
        super.setListener(listener);
        this.listener = listener;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        hostActivity = activity;
    }

    @Override
    public void onClick(View v) {
        // The row's tag gives the option index, and its parent's children are expected to line up
        // with the entity's options.
        final int index = (Integer) (v.getTag());
        LinearLayout parent = (LinearLayout) v.getParent();
        LinearLayout clickedview = (LinearLayout) v;
        @SuppressWarnings("rawtypes")
        PaperOptionEntity option = entity.getOptions().get(index);
        // In single selection every option and label is cleared before the toggle. So clicking the
        // option that is already checked, say B, first unchecks B and then toggles it back on,
        // which means the only selected option cannot be deselected by clicking it.
        if (questionType == QuestionTypeEnum.SingleSelection.getValue()) {
            List<PaperOptionEntity> options = entity.getOptions();
            for (int i = 0; i < options.size(); i++) {
                LinearLayout ll = (LinearLayout) parent.getChildAt(i);
                TextView tv = (TextView) ll.getChildAt(0);
                tv.setSelected(false);
                options.get(i).setChecked(false);
                tv.setTextColor(getResources().getColor(R.color.common_text_color_black_dark));
            }
        }
        // In multiple selection this plain toggle means clicking A twice leaves A unchecked.
        option.setChecked(!option.isChecked());
        TextView tv = (TextView) clickedview.getChildAt(0);
        if (option.isChecked()) {
            tv.setSelected(true);
            tv.setTextColor(Color.WHITE);
        }
        else {
            tv.setSelected(false);
            tv.setTextColor(getResources().getColor(R.color.common_text_color_black_dark));
        }
        // The listener receives the entity and the clicked index after the state has changed,
        // whether the click checked or unchecked the option.
        if (listener != null) {
            listener.onAnswer(entity, index);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // With no container nothing is built, and rootView stays null for a later call.
        if (container == null) {
            return null;
        }

        if (rootView != null) {
            return rootView;
        }
        this.inflater = inflater;
        rootView = inflater.inflate(R.layout.work_choice_question_fragment, null);
        titleView = (TextView) rootView.findViewById(R.id.work_do_choice_question);
        optionsLayout = (LinearLayout) rootView.findViewById(R.id.choice_options_list);
        entity = (PaperQuestionEntity) getArguments().getSerializable("paperQuestionEntity");
        float fontSize = getArguments().getFloat("fontSize");
        // This flag must be read before renderOptions, which uses it to choose the row background.
        isComposite = getArguments().getBoolean("isCompositeChild");
        questionType = entity.getQuestionType();
        if (isComposite) {
            rootView.setBackgroundColor(Color.WHITE);
        }
        else {
            rootView.setBackgroundColor(Color.parseColor("#E9EEF4"));
        }

        HtmlImageGetter imgGetter = new HtmlImageGetter(getActivity());
        imgGetter.setTextView(titleView);
        if (!StringUtils.isEmpty(entity.getName())) {
            String question = entity.getName().replace("<p>", "").replace("</p>", "").trim();
            titleView.setTextSize(fontSize);
            titleView.setText(Html.fromHtml("<html><head><body>" + question + "</body></head></html>", imgGetter
                    , null));
        }
        else {
            titleView.setVisibility(View.GONE);
        }
        // Types 1 and 2 show the option rows; any other type empties and hides the options list.
        switch (questionType) {
            case 1:
                renderOptions(fontSize);
            case 2:
                renderOptions(fontSize);
                break;
            default:
                clearOptions();
                break;
        }
        return rootView;

    }
}
