/*
 * Shows a judgement question for review. Each option row is marked as right when its label appears
 * in the solution text. The solution goes in the main colour, followed by the user's pick when the
 * caller asks for it, and then the parse. All values come from the arguments set by newInstance;
 * the page is built once and cached.
 */
package net.ralrivel.project.megrez.function.study;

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

/**
 * A judgement question in analysis form: the right option is marked, and below come the
 * solution, optionally the user's own pick, and the parse text.
 */
public class JudgeQuestionParseFragment extends WorkDoBaseFragment {

    /**
     * Cached page, returned unchanged by later onCreateView calls.
     */
    private View rootView;
    private TextView questionView;
    private LinearLayout optionsLayout;
    private TextView answerOptionView;
    private TextView answerContentView;

    /**
     * isContainUserAnswer chooses between the string with the user's pick and the one with only
     * the solution.
     */
    public static JudgeQuestionParseFragment newInstance(PaperQuestionEntity paperQuestionEntity,
            boolean isContainUserAnswer, float fontSize) {
        JudgeQuestionParseFragment f = new JudgeQuestionParseFragment();
        Bundle args = new Bundle();
        args.putSerializable("paperQuestionEntity", paperQuestionEntity);
        args.putFloat("fontSize", fontSize);
        args.putBoolean("isContainUserAnswer", isContainUserAnswer);
        f.setArguments(args);
        return f;
    }

    @Override
    public void setFontSize(float fontSize) {
        questionView.setTextSize(fontSize);
        answerOptionView.setTextSize(fontSize);
        answerContentView.setTextSize(fontSize);
        for (int i = 0; i < optionsLayout.getChildCount(); i++) {
            TextView text = (TextView) optionsLayout.getChildAt(i).findViewById(R.id.work_do_parse_option_list_item_tv_text);
            text.setTextSize(fontSize);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (rootView != null) {
            return rootView;
        }
        // The same main colour marks right rows and, written as its decimal integer, the colour of
        // the font tags.
        int rightColor = getResources().getColor(R.color.main_color);
        rootView = inflater.inflate(R.layout.work_choice_question_parse_fragment, null);
        questionView = (TextView) rootView.findViewById(R.id.work_choice_question_parse_fragment_question);
        optionsLayout = (LinearLayout) rootView.findViewById(R.id.work_choice_question_parse_fragment_options);
        answerOptionView = (TextView) rootView.findViewById(R.id.work_choice_question_parse_fragment_answer_option);
        answerContentView = (TextView) rootView.findViewById(R.id.work_choice_question_parse_fragment_answer_content);
        PaperQuestionEntity entity = (PaperQuestionEntity) getArguments().getSerializable("paperQuestionEntity");
        float fontSize = getArguments().getFloat("fontSize");
        questionView.setTextSize(fontSize);
        questionView.setText(Html.fromHtml(StringUtils2.isEmpty(entity.getName()) ? "" : entity.getName().trim()));
        // A null solution becomes empty, so no row is marked right.
        String solution = entity.getSolution() == null ? "" : entity.getSolution();
        String userAnswer = "";
        List<PaperOptionEntity> options = entity.getOptions();
        for (int i = 0; i < options.size(); i++) {
            LinearLayout row = (LinearLayout) inflater.inflate(R.layout.work_do_choice_parse_option_list_item, null);
            TextView label = (TextView) row.getChildAt(0);
            TextView text = (TextView) row.getChildAt(1);
            label.setText(OptionLabels.JUDGEMENT_LABELS[i]);
            // This is a text search, so a solution that holds both labels marks both rows.
            if (solution.contains(OptionLabels.JUDGEMENT_LABELS[i])) {
                label.setSelected(true);
                label.setBackgroundResource(R.drawable.work_do_parse_right_option_bg);
                text.setTextColor(rightColor);
            }
            // Labels of all checked options are joined in option order; with nothing checked the
            // string stays empty.
            if (options.get(i).isChecked()) {
                userAnswer += OptionLabels.JUDGEMENT_LABELS[i];
            }
            text.setTextSize(fontSize);
            text.setText(Html.fromHtml(options.get(i).getName()));
            optionsLayout.addView(row);
        }
        // The solution is wrapped in a font tag so it shows in the main colour inside the
        // formatted string.
        String solutionText = "<font color=\"" + rightColor + "\">" + solution + "</font>";
        if (getArguments().getBoolean("isContainUserAnswer", false)) {
            // A right answer takes the main colour; any other answer, including none, takes the
            // fixed hex colour.
            String color = entity.isRight() ? String.valueOf(rightColor) : "#EB6877";
            // An empty pick reads "未选择" instead of leaving a blank.
            String picked = "<font color=\"" + color + "\">" + (userAnswer.isEmpty() ? "未选择" : userAnswer) + "</font>";
            // The string takes two %s values: the coloured solution, then the coloured pick.
            answerOptionView.setText(Html.fromHtml(String.format(getString(R.string.study_work_contain_user_answer_option),
                    solutionText, picked)));
        } else {
            answerOptionView.setText(Html.fromHtml(String.format(getString(R.string.study_work_answer_option), solutionText)));
        }
        answerContentView.setTextSize(fontSize);
        // A null parse leaves the section empty.
        answerContentView.setText(Html.fromHtml(entity.getParse() == null ? "" : entity.getParse().trim()));
        return rootView;
    }
}
