/*
 * Shows one essay question from a serialized PaperQuestionEntity and lets the user type an answer.
 * newInstance packs the question and font size into the arguments, and onCreateView reads them
 * back once and keeps the built view. The stem is parsed as HTML, and each link in it is rebuilt
 * as an AttachmentClickSpan over the same text. Each edit of the answer box goes to an
 * EssayTextWatcher built on this fragment, which reaches the question and box through the
 * package-private fields.
 */
package net.ralrivel.project.megrez.function.study;

import android.content.Context;
import android.os.Bundle;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.URLSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import net.ralrivel.project.cjjsdx.R;
import net.ralrivel.project.megrez.entity.PaperQuestionEntity;
import net.ralrivel.project.megrez.global.AppConfig;
import net.ralrivel.project.megrezlib.util.StringUtils2;

/**
 * An essay question: the stem, whose file links open AttachmentActivity, and a box for the
 * answer, which EssayTextWatcher keeps on the question.
 */
public class EssayQuestionFragment extends WorkDoBaseFragment {

    /**
     * Keeps the inflated view so that a second onCreateView call returns it instead of building
     * the page again.
     */
    private View        rootView;
    private TextView    titleView;
    /**
     * Package-private, like the two fields below, so that EssayTextWatcher and AttachmentClickSpan
     * in this package can reach them.
     */
    EditText            answerEditText;
    PaperQuestionEntity questionEntity;
    Context             context;

    /**
     * The question travels as a Serializable argument, so it is still there when the system
     * recreates the fragment from its arguments.
     */
    public static EssayQuestionFragment newInstance(PaperQuestionEntity paperQuestionEntity, float fontSize) {
        EssayQuestionFragment f = new EssayQuestionFragment();
        Bundle args = new Bundle();
        args.putSerializable("paperQuestionEntity", paperQuestionEntity);
        args.putFloat("fontSize", fontSize);
        f.setArguments(args);
        return f;
    }

    @Override
    public void setFontSize(float fontSize) {
        // Both views are only set in onCreateView, so this must not be called before the view
        // exists.
        titleView.setTextSize(fontSize);
        answerEditText.setTextSize(fontSize);
    }

    /** The stem with each link turned into a span that opens the linked file. */
    private CharSequence stemWithAttachments(String stem) {
        // Html.fromHtml turns each anchor into a URLSpan; the builder makes the parsed text
        // editable so those spans can be swapped.
        SpannableStringBuilder text = new SpannableStringBuilder(Html.fromHtml(stem.trim()));
        for (URLSpan link : text.getSpans(0, text.length(), URLSpan.class)) {
            int start = text.getSpanStart(link);
            int end = text.getSpanEnd(link);
            // The old span is taken off before the new one is laid over the same range, so a tap
            // starts only the new one.
            text.removeSpan(link);
            // A relative link names a file on the file server.
            String path = link.getURL().startsWith("http") ? link.getURL()
                    : AppConfig.getInstance().getFileServerUrl() + link.getURL();
            // The span gets the full address and the link's visible text, read from the range the
            // old span covered.
            text.setSpan(new AttachmentClickSpan(this, path, text.subSequence(start, end).toString()),
                    start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return text;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A fragment whose view is rebuilt keeps its first page, including any answer already
        // typed.
        if (rootView != null) {
            return rootView;
        }
        context = getActivity();
        // No parent is given, so the layout's root parameters are not applied from a container.
        rootView = inflater.inflate(R.layout.work_essay_question_fragment, null);
        titleView = (TextView) rootView.findViewById(R.id.work_do_essay_question);
        answerEditText = (EditText) rootView.findViewById(R.id.work_do_essay_answer);
        questionEntity = (PaperQuestionEntity) getArguments().getSerializable("paperQuestionEntity");
        float fontSize = getArguments().getFloat("fontSize");
        titleView.setTextSize(fontSize);
        answerEditText.setTextSize(fontSize);
        // With an empty stem the title view keeps whatever text the layout gives it.
        if (StringUtils2.isNotEmpty(questionEntity.getName())) {
            titleView.setText(stemWithAttachments(questionEntity.getName()));
            // Without LinkMovementMethod a TextView does not pass taps on to its clickable spans.
            titleView.setMovementMethod(LinkMovementMethod.getInstance());
        }
        answerEditText.addTextChangedListener(new EssayTextWatcher(this));
        return rootView;
    }
}
