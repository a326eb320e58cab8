/*
 * Shows a composite question: the shared stem at the top, a page counter, and a ViewPager of
 * sub-question pages below, with a handle the user drags to resize the top area. onCreateView
 * sizes the pages array to the sub-question list before attaching a StudyPagerAdapter and a
 * QuestionPageChangeListener, both built with this fragment. Slots in pages may still be null, and
 * setFontSize skips those. updatePageIndex writes "current/total" with the current number
 * highlighted. Unlike the other question fragments, this one builds a new view on every
 * onCreateView call.
 */
package net.ralrivel.project.megrez.function.study;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.List;

import net.ralrivel.project.cjjsdx.R;
import net.ralrivel.project.megrez.entity.PaperQuestionEntity;

public class CompositeQuestionFragment extends WorkDoBaseFragment implements View.OnClickListener, View.OnTouchListener {

    private LinearLayout        pagerContainer;
    private RelativeLayout      topLayout;
    PaperQuestionEntity         entity;
    List<PaperQuestionEntity>   questions;
    float                       fontSize;

    private TextView            pageIndexView;
    private TextView            titleView;
    private ImageView           touchHandle;
    private StringBuilder       indexBuilder;
    /**
     * One slot per sub-question, in list order; a slot stays null until it is filled.
     */
    WorkDoBaseFragment[]        pages;
    ViewPager                   viewPager;
    /**
     * Drag state: the top area's height and the finger's raw Y at the last accepted position.
     */
    int dragStartHeight = 0;
    int dragStartY = 0;
    private int highlightColor;

    QuestionPageListener        listener;

    public static CompositeQuestionFragment newInstance(PaperQuestionEntity paperQuestionEntity
            , float fontSize) {
        CompositeQuestionFragment f = new CompositeQuestionFragment();
        Bundle args = new Bundle();
        args.putSerializable("paperQuestionEntity", paperQuestionEntity);
        args.putFloat("fontSize", fontSize);
        f.setArguments(args);
        return f;
    }

    /**
     * Takes a zero-based index: index 1 with 3 sub-questions shows a highlighted "2" followed by
     * "/3".
     */
    final void updatePageIndex(int index) {
        indexBuilder.delete(0, indexBuilder.length());
        indexBuilder.append("<font color=\"" + highlightColor + "\">");
        indexBuilder.append(index + 1);
        indexBuilder.append("</font>");
        indexBuilder.append("/");
        indexBuilder.append(questions.size());
        pageIndexView.setText(Html.fromHtml(indexBuilder.toString()));
    }

    @Override
    public void setFontSize(float fontSize) {
        titleView.setTextSize(fontSize);
        pageIndexView.setTextSize(fontSize);
        // Sub-pages that have not been created yet are skipped; they pick up their size from their
        // own arguments.
        for (WorkDoBaseFragment f : pages) {
            if (f == null) {
                continue;
            }
            f.setFontSize(fontSize);
        }
    }

    public void setCurrentPage(int page) {
        // Requires onCreateView to have created viewPager.
        viewPager.setCurrentItem(page);
    }

    public void setListener(QuestionPageListener listener) {
        // Only stored here; it is separate from the answer listener held by WorkDoBaseFragment.
        this.listener = listener;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Override
    public void onClick(View v) {}

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        highlightColor = getResources().getColor(R.color.common_header_color);
        indexBuilder = new StringBuilder();
        fontSize = getArguments().getFloat("fontSize");
        entity = (PaperQuestionEntity) getArguments().getSerializable("paperQuestionEntity");
        questions = entity.getSubquestionList();
        pages = new WorkDoBaseFragment[questions.size()];
        pagerContainer = (LinearLayout) inflater.inflate(R.layout.work_do_composite_question_fragment, null);
        viewPager = (ViewPager) pagerContainer.findViewById(R.id.view_pager);
        viewPager.setAdapter(new StudyPagerAdapter(this, getChildFragmentManager()));
        viewPager.addOnPageChangeListener(new QuestionPageChangeListener(this));
        topLayout = (RelativeLayout) pagerContainer.findViewById(R.id.layout_top);
        touchHandle = (ImageView) pagerContainer.findViewById(R.id.iv_touch);
        touchHandle.setOnTouchListener(this);
        titleView = (TextView) pagerContainer.findViewById(R.id.work_do_question);
        // Unlike the other question fragments, this code does not check the stem; getName() must
        // not be null.
        titleView.setText(Html.fromHtml("<html><head><body>" + entity.getName().trim()+ "</body></head></html>"));
        pageIndexView = (TextView) pagerContainer.findViewById(R.id.tv_pager);
        // The counter starts at the first page, for example "1/4".
        updatePageIndex(0);
        return pagerContainer;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                dragStartHeight = topLayout.getHeight();
                dragStartY = (int) event.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                int curY = (int) event.getRawY();
                int delta = (curY - dragStartY);
                int newHeight = dragStartHeight + delta;
                if(newHeight > touchHandle.getHeight() && newHeight < pagerContainer.getHeight()) { //Keep the height between the handle and the container height
                    dragStartHeight = newHeight;
                    // Changes the existing layout params in place; the requestLayout call below is
                    // what makes the new height take effect.
                    topLayout.getLayoutParams().height = dragStartHeight;
                    dragStartY = curY;
                }
                pagerContainer.requestLayout();
                break;
        }
        return true;
    }
}
