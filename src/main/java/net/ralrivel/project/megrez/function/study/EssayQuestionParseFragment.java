/*
 * Shows an essay question read-only, for review after a paper is done. The question comes in the
 * arguments from newInstance; onCreateView builds the three text views once and caches the page.
 * The stem and reference answer are read as HTML, while the user's answer is shown as plain text.
 */
package net.ralrivel.project.megrez.function.study;

import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import net.ralrivel.project.cjjsdx.R;
import net.ralrivel.project.megrez.entity.PaperQuestionEntity;
import net.ralrivel.project.megrezlib.util.StringUtils2;

/**
 * An essay question in analysis form: the stem, the user's answer and the reference answer.
 */
public class EssayQuestionParseFragment extends WorkDoBaseFragment {

    /**
     * Cached page; later onCreateView calls return it unchanged.
     */
    private View rootView;
    private TextView questionView;
    private TextView userAnswerView;
    private TextView referenceView;

    public static EssayQuestionParseFragment newInstance(PaperQuestionEntity paperQuestionEntity, float fontSize) {
        EssayQuestionParseFragment f = new EssayQuestionParseFragment();
        Bundle args = new Bundle();
        args.putSerializable("paperQuestionEntity", paperQuestionEntity);
        args.putFloat("fontSize", fontSize);
        f.setArguments(args);
        return f;
    }

    @Override
    public void setFontSize(float fontSize) {
        // All three views come from onCreateView, which must have run first.
        questionView.setTextSize(fontSize);
        userAnswerView.setTextSize(fontSize);
        referenceView.setTextSize(fontSize);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (rootView != null) {
            return rootView;
        }
        rootView = inflater.inflate(R.layout.work_essay_question_parse_fragment, null);
        questionView = (TextView) rootView.findViewById(R.id.work_essay_parse_question);
        userAnswerView = (TextView) rootView.findViewById(R.id.work_essay_parse_user_answer);
        referenceView = (TextView) rootView.findViewById(R.id.work_essay_parse_reference);
        PaperQuestionEntity entity = (PaperQuestionEntity) getArguments().getSerializable("paperQuestionEntity");
        // An empty or null stem gives an empty text rather than an exception from trim.
        questionView.setText(Html.fromHtml(StringUtils2.isEmpty(entity.getName()) ? "" : entity.getName().trim()));
        String answer = entity.getUserShortAnswer();
        // The typed answer is not parsed as HTML, so any markup in it shows as written; an empty
        // answer reads "未作答".
        userAnswerView.setText("你的答案：" + (StringUtils2.isEmpty(answer) ? "未作答" : answer));
        // A null parse leaves only the "参考答案：" label.
        referenceView.setText(Html.fromHtml("参考答案：" + (entity.getParse() == null ? "" : entity.getParse())));
        // Runs only after all three views are found, since setFontSize touches each of them.
        setFontSize(getArguments().getFloat("fontSize"));
        return rootView;
    }
}
