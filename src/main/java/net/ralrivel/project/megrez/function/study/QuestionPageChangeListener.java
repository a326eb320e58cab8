/*
 * Tells a composite question fragment each newly selected sub-question page so it can update its
 * counter.
 */
package net.ralrivel.project.megrez.function.study;

import android.support.v4.view.ViewPager;

/**
 * Keeps a composite question's "2/5" counter in step with its sub-question pager.
 */
class QuestionPageChangeListener implements ViewPager.OnPageChangeListener {
    final CompositeQuestionFragment fragment;

    QuestionPageChangeListener(CompositeQuestionFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // position is zero-based; any conversion for display is left to updatePageIndex.
        fragment.updatePageIndex(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
