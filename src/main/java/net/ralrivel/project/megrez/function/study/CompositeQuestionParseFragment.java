/*
 * Shows a composite question's stem above a ViewPager of its sub-questions' analysis pages, built
 * by ParsePagerAdapter from this fragment. A counter such as "2/5" updates on each page change.
 * onCreateView reads the arguments set by newInstance once and caches the root view. setFontSize
 * applies a size to the stem and to every sub-page already in the array.
 */
package net.ralrivel.project.megrez.function.study;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.List;

import net.ralrivel.project.cjjsdx.R;
import net.ralrivel.project.megrez.entity.PaperQuestionEntity;
import net.ralrivel.project.megrezlib.util.StringUtils2;

/**
 * A composite question in analysis form: the stem on top and the sub-questions' analysis pages
 * (ParsePagerAdapter) below, with a "2/5" counter.
 */
public class CompositeQuestionParseFragment extends WorkDoBaseFragment {

    /**
     * There is one slot per sub-question; a slot may be null, and setFontSize skips those slots.
     */
    WorkDoBaseFragment[] pages;
    List<PaperQuestionEntity> questions;
    PaperQuestionEntity entity;
    float fontSize;
    boolean containUserAnswer;
    private View rootView;
    private TextView titleView;
    private TextView pageIndexView;

    public static CompositeQuestionParseFragment newInstance(PaperQuestionEntity paperQuestionEntity,
            boolean isContainUserAnswer, float fontSize) {
        CompositeQuestionParseFragment f = new CompositeQuestionParseFragment();
        Bundle args = new Bundle();
        args.putSerializable("paperQuestionEntity", paperQuestionEntity);
        args.putFloat("fontSize", fontSize);
        args.putBoolean("isContainUserAnswer", isContainUserAnswer);
        f.setArguments(args);
        return f;
    }

    /**
     * titleView is assigned only in onCreateView, so this must be called after the view has been
     * created.
     */
    @Override
    public void setFontSize(float fontSize) {
        this.fontSize = fontSize;
        titleView.setTextSize(fontSize);
        for (WorkDoBaseFragment page : pages) {
            if (page != null) {
                page.setFontSize(fontSize);
            }
        }
    }

    private void showPageIndex(int index) {
        // Example: index 1 with five sub-questions shows "2/5".
        pageIndexView.setText((index + 1) + "/" + questions.size());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A repeated onCreateView returns the cached view and does not inflate it again or reread
        // the arguments, so the pages and font size are kept.
        if (rootView != null) {
            return rootView;
        }
        entity = (PaperQuestionEntity) getArguments().getSerializable("paperQuestionEntity");
        fontSize = getArguments().getFloat("fontSize");
        containUserAnswer = getArguments().getBoolean("isContainUserAnswer", false);
        questions = entity.getSubquestionList();
        pages = new WorkDoBaseFragment[questions.size()];
        rootView = inflater.inflate(R.layout.work_do_composite_question_fragment, null);
        titleView = (TextView) rootView.findViewById(R.id.work_do_question);
        titleView.setTextSize(fontSize);
        // An empty name gives an empty stem; otherwise the trimmed name is rendered as HTML.
        titleView.setText(Html.fromHtml(StringUtils2.isEmpty(entity.getName()) ? "" : entity.getName().trim()));
        pageIndexView = (TextView) rootView.findViewById(R.id.tv_pager);
        ViewPager viewPager = (ViewPager) rootView.findViewById(R.id.view_pager);
        viewPager.setAdapter(new ParsePagerAdapter(this, getChildFragmentManager()));
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showPageIndex(position);
            }
        });
        // The page listener does not fire for the first page, so the counter is set by hand to
        // "1/n".
        showPageIndex(0);
        return rootView;
    }
}
