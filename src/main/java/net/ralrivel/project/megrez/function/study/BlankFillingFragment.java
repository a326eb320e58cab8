/*
 * Shows a fill-in-the-blank question. newInstance stores the question entity and font size as
 * arguments, and onCreateView renders the question HTML once, using an image getter and a
 * VarTagHandler. The handler receives the host activity, the absolute-layout container and the
 * question view. hostActivity is captured in onAttach, which runs before onCreateView, because the
 * tag handler is built with it. LinkMovementHelper is set as the movement method so that spans
 * inside the question can react to touches.
 */
package net.ralrivel.project.megrez.function.study;

import android.app.Activity;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsoluteLayout;
import android.widget.TextView;

import net.ralrivel.project.cjjsdx.R;
import net.ralrivel.project.megrez.entity.PaperQuestionEntity;
import net.ralrivel.project.megrez.function.study.blank.LinkMovementHelper;
import net.ralrivel.project.megrez.function.study.blank.VarTagHandler;
import net.ralrivel.project.megrezlib.widget.HtmlImageGetter;

import org.apache.commons.lang.StringUtils;

/**
 * Description:填空题的Fragment
 * */
public class BlankFillingFragment extends WorkDoBaseFragment implements View.OnClickListener {

    private View                rootView;
    private TextView            questionView;

    private PaperQuestionEntity entity;
    private Activity            hostActivity;
    private AbsoluteLayout container;

    public static BlankFillingFragment newInstance(PaperQuestionEntity paperQuestionEntity, float fontSize) {
        BlankFillingFragment f = new BlankFillingFragment();
        Bundle args = new Bundle();
        args.putSerializable("paperQuestionEntity", paperQuestionEntity);
        args.putFloat("fontSize", fontSize);
        f.setArguments(args);
        return f;
    }

    @Override
    public void setFontSize(float fontSize) {
        questionView.setTextSize(fontSize);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        hostActivity = activity;
    }

    @Override
    public void onClick(View v) {}

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // With no container there is nothing to attach to, so nothing is inflated; rootView stays
        // null, and a later call that has a container builds the view.
        if (container == null) {
            return null;
        }

        // Reuses the built view so the question HTML and its blanks are not parsed a second time.
        if (rootView != null) {
            return rootView;
        }
        rootView = inflater.inflate(R.layout.work_blank_filling_question_fragment, null);
        this.container = (AbsoluteLayout) rootView.findViewById(R.id.work_do_blank_filling_container);
        questionView = (TextView) rootView.findViewById(R.id.work_do_blank_filling_question);
        entity = (PaperQuestionEntity) getArguments().getSerializable("paperQuestionEntity");
        float fontSize = getArguments().getFloat("fontSize");
        HtmlImageGetter imgGetter = new HtmlImageGetter(getActivity());
        imgGetter.setTextView(questionView);
        if (!StringUtils.isEmpty(entity.getName())) {
            // Paragraph tags are stripped before Html.fromHtml, so the question text is not
            // wrapped in paragraph breaks.
            String question = entity.getName().replace("<p>", "").replace("</p>", "").trim();
            questionView.setTextSize(fontSize);
            questionView.setText(Html.fromHtml("<html><head><body>" + question + "</body></head></html>"
                    , imgGetter, new VarTagHandler(hostActivity, this.container, questionView)));
            questionView.setClickable(true);
            questionView.setMovementMethod(LinkMovementHelper.getInstance());
        }
        else {
            // With an empty or null name, the question view is hidden and the tag handler never
            // runs.
            questionView.setVisibility(View.GONE);
        }
        return rootView;

    }
}
