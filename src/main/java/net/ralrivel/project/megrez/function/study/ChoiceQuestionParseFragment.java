/*
 * Shows the worked answer for a choice question: the question, its options with the correct ones
 * marked, a line giving the correct answer and optionally the user's answer, and the explanation
 * text. onCreateView builds everything once from the arguments. renderOptions fills the option
 * rows and both answer views in one pass, so the answer views stay empty for types other than 1
 * and 2. An option counts as correct when its letter appears in entity.getSolution(), and the
 * user's answer is rebuilt from the options' checked flags. Nothing here is clickable; the
 * fragment only displays.
 */
package net.ralrivel.project.megrez.function.study;

import android.os.Bundle;
import android.text.Html;
import android.text.Spanned;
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

public class ChoiceQuestionParseFragment extends WorkDoBaseFragment {

    private View rootView;
    private PaperQuestionEntity entity;
    private LinearLayout optionsLayout;
    private TextView questionView;
    private LayoutInflater inflater;
    private Integer questionType;
    private TextView answerOptionView;     // 解析中答案的那部分TextView（"答案：A")
    private TextView answerContentView;    // 解析中答案的内容部分TextView ("这是一个选择题就选A啦～")
    /**
     * Set from the isContainUserAnswer argument in onCreateView.
     */
    private boolean showUserAnswer = false;
    /**
     * Resolved from main_color in onCreateView before renderOptions uses it in font tags.
     */
    private int rightColor;

    public static ChoiceQuestionParseFragment newInstance(PaperQuestionEntity paperQuestionEntity,
            boolean isContainUserAnswer, float fontSize) {
        ChoiceQuestionParseFragment f = new ChoiceQuestionParseFragment();
        Bundle args = new Bundle();
        args.putSerializable("paperQuestionEntity", paperQuestionEntity);
        args.putFloat("fontSize", fontSize);
        args.putBoolean("isContainUserAnswer", isContainUserAnswer);
        f.setArguments(args);
        return f;
    }

    private void clearOptions() {
        optionsLayout.removeAllViews();
        optionsLayout.setVisibility(View.GONE);
    }

    /**
     * get the parse content of a question
     * */
    private String getAnswerContent() {
        // A null explanation becomes an empty string, so the HTML wrapper in renderOptions never
        // receives null.
        String parse = entity.getParse();
        if (parse == null) {
            parse = "";
        }
        return parse.trim();
    }

    /**
     * Render question options.
     * */
    private void renderOptions(float fontSize) {
        // Rows are reused when their count matches the number of options and are rebuilt
        // otherwise. The letter label must be child 0 and the text child 1. In the same pass, the
        // letters of checked options are collected in order: with B and D checked, userAnswer is
        // "BD".
        @SuppressWarnings("unchecked")
        List<PaperOptionEntity> options = entity.getOptions();
        int rowCount = optionsLayout.getChildCount();
        int optionCount = options.size();
        StringBuilder userAnswer = new StringBuilder();
        String answerText = null;
        optionsLayout.setVisibility(View.VISIBLE);
        if (rowCount == 0 || optionCount != rowCount) {
            optionsLayout.removeAllViews();
            for (int i = 0; i < options.size(); i++) {
                LinearLayout optionView = (LinearLayout) inflater.inflate(R.layout.work_do_choice_parse_option_list_item, null);
                optionsLayout.addView(optionView);
            }
        }
        for (int i = 0; i < optionCount; i++) {
            LinearLayout ll = (LinearLayout) optionsLayout.getChildAt(i);
            TextView tvOptionIndex = (TextView) ll.getChildAt(0);
            TextView tvOptionText = (TextView) ll.getChildAt(1);
            tvOptionIndex.setText(OptionLabels.LETTERS[i]);
            // 如果该选项是答案则将其标出
            if (entity.getSolution().contains(OptionLabels.LETTERS[i])) {
                tvOptionIndex.setSelected(true);
                tvOptionIndex.setBackgroundResource(R.drawable.work_do_parse_right_option_bg);
                tvOptionText.setTextColor(rightColor);
            }
            // 如果该选项用户已选择则记录该选项(OptionIndex)
            if (options.get(i).isChecked()) {
                userAnswer.append(OptionLabels.LETTERS[i]);
            }
            tvOptionText.setTextSize(fontSize);
            tvOptionText.setText(Html.fromHtml("<html><head><body>"
                    + options.get(i).getName() + "</body></head></html>"));
        }
        // 设置标准答案前面的文字提示
        Spanned spanSolutionText;
        // The correct answer is coloured with rightColor in both output formats.
        String solutionAfterChanged = "<font color=\"" + rightColor + "\">" + entity.getSolution() + "</font>";
        // An empty selection shows "未选择". The colour comes from entity.isRight(), not from
        // comparing userAnswer with the solution, so solution "AC" with answer "A" is shown red
        // only if the entity says it is wrong.
        if (showUserAnswer) {
            answerText = userAnswer.toString();
            if (StringUtils2.isEmpty(answerText)) {
                answerText = "未选择";
            }
            // 用户答对时用主色显示，答错时用红色显示
            if (entity.isRight()) {
                answerText = "<font color=\"" + rightColor + "\">" + answerText + "</font>";
            }
            else {
                answerText = "<font color=\"#EB6877\">" + answerText + "</font>";
            }
            // This format string takes two arguments, solution first and user answer second; the
            // other format takes only the solution.
            spanSolutionText = Html.fromHtml(String.format(getString(R.string.study_work_contain_user_answer_option), solutionAfterChanged, answerText));
        }
        else {
            spanSolutionText = Html.fromHtml(String.format(getString(R.string.study_work_answer_option), solutionAfterChanged));
        }
        HtmlImageGetter imgGetter = new HtmlImageGetter(getActivity());
        imgGetter.setTextView(answerContentView);
        answerOptionView.setText(spanSolutionText);
        answerContentView.setText(Html.fromHtml("<html><head><body>"
                + getAnswerContent() + "</body></head></html>", imgGetter
                , null));
    }

    @Override
    public void setFontSize(float fontSize) {
        questionView.setTextSize(fontSize);
        answerOptionView.setTextSize(fontSize);
        answerContentView.setTextSize(fontSize);
        for (int i = 0; i < optionsLayout.getChildCount(); i++) {
            View ll = optionsLayout.getChildAt(i);
            TextView tvOptionText = (TextView) ll.findViewById(R.id.work_do_parse_option_list_item_tv_text);
            tvOptionText.setTextSize(fontSize);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (container == null) {
            return null;
        }

        if (rootView != null) {
            return rootView;
        }
        rightColor = getResources().getColor(R.color.main_color);
        this.inflater = inflater;
        rootView = inflater.inflate(R.layout.work_choice_question_parse_fragment, null);
        questionView = (TextView) rootView.findViewById(R.id.work_choice_question_parse_fragment_question);
        optionsLayout = (LinearLayout) rootView.findViewById(R.id.work_choice_question_parse_fragment_options);
        answerOptionView = (TextView) rootView.findViewById(R.id.work_choice_question_parse_fragment_answer_option);
        answerContentView = (TextView) rootView.findViewById(R.id.work_choice_question_parse_fragment_answer_content);
        entity = (PaperQuestionEntity) getArguments().getSerializable("paperQuestionEntity");
        // The answer line omits the user's answer when this argument is missing.
        showUserAnswer = getArguments().getBoolean("isContainUserAnswer", false);
        float fontSize = getArguments().getFloat("fontSize");
        questionType = entity.getQuestionType();
        HtmlImageGetter imgGetter = new HtmlImageGetter(getActivity());
        imgGetter.setTextView(questionView);
        questionView.setTextSize(fontSize);
        // 如果题目主体为空，就不显示。 convert html question code to
        // text view display content
        if (StringUtils2.isEmpty(entity.getName())) {
            questionView.setVisibility(View.GONE);
        }
        else {
            String question = entity.getName().replace("<p>", "").replace("</p>", "").trim();
            questionView.setText(Html.fromHtml("<html><head><body>" + question + "</body></head></html>", imgGetter, null));
        }
        // Types 1 and 2 render the options and both answer views; any other type only empties and
        // hides the options list.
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
