/*
 * Provides answerable pages for each sub-question of a CompositeQuestionFragment and caches them
 * in that fragment's pages array. Each created page is given this adapter as its answer listener.
 * When a page reports an answer, onAnswer either moves the ViewPager to the next question or
 * notifies the composite fragment's listener that the question was answered.
 */
package net.ralrivel.project.megrez.function.study;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.view.ViewGroup;

import net.ralrivel.project.megrez.dictionary.QuestionTypeEnum;
import net.ralrivel.project.megrez.entity.PaperQuestionEntity;

/**
 * 学习 页面适配器
 */
class StudyPagerAdapter extends FragmentStatePagerAdapter implements
        OnAnswerListener {
    final CompositeQuestionFragment fragment;

    public StudyPagerAdapter(CompositeQuestionFragment fragment,
                             FragmentManager fm) {
        super(fm);
        this.fragment = fragment;
    }

    @Override
    public void onAnswer(PaperQuestionEntity entity, int index) {
        // Advances only when the question is not the last page and is single-selection or
        // judgement. For example, with 5 pages, answering index 2 moves to page 3, while answering
        // index 4 does not. Multi-selection answers always take the else branch. The new page is
        // entity.getIndex() + 1, so each entity's index must equal its pager position.
        if ((entity.getIndex() < fragment.pages.length - 1)
                && (entity.getQuestionType() == QuestionTypeEnum.SingleSelection
                .getValue() || entity.getQuestionType() == QuestionTypeEnum.Judgement
                .getValue())) {
            // 当题_index小于题目总数-1时和题目类型为判断或者单选时，自动跳转下一题

            fragment.viewPager.setCurrentItem(entity.getIndex() + 1);

            // Reports the move together with the composite entity, the answered entity and the new
            // page index.
            if (fragment.listener != null) {
                fragment.listener.onNextQuestion(fragment.entity, entity,
                        entity.getIndex() + 1);
            }
        } else {
            // 通知页面切换监听器
            if (fragment.listener != null) {
                // Reports the answer without moving, using the answered entity's own index.
                fragment.listener.onQuestionAnswered(fragment.entity, entity,
                        entity.getIndex());
            }
        }

    }

    @Override
    public void destroyItem(ViewGroup view, int position, Object fragment) {
        // Only delegates to the base class.
        super.destroyItem(view, position, fragment);
    }

    public int getCount() {
        // The count follows the pages array. The questions list must cover every position, because
        // getItem reads it first.
        return fragment.pages.length;
    }

    public Fragment getItem(int position) {
        WorkDoBaseFragment page = null;
        // The entity is fetched before the cache check, so a cached position still needs a valid
        // entry in questions.
        final PaperQuestionEntity _entity = fragment.questions.get(position);
        if (fragment.pages[position] == null) {
            if (_entity.getQuestionType() == QuestionTypeEnum.SingleSelection
                    .getValue()
                    || _entity.getQuestionType() == QuestionTypeEnum.MultiSelection
                    .getValue()) {
                // Single- and multi-selection questions share the choice page, which gets the
                // composite's font size.
                page = ChoiceQuestionFragment.newInstance(_entity, fragment.fontSize, true);
                // Registering this adapter routes the page's answers to onAnswer above.
                page.setListener(this);
            } else if (_entity.getQuestionType() == QuestionTypeEnum.Judgement
                    .getValue()) {
                page = JudgeQuestionFragment.newInstance(_entity,
                        fragment.fontSize);
                page.setListener(this);
            }

            // A null page is cached for other types, so later requests also fall through to the
            // placeholder.
            fragment.pages[position] = page;
        } else {
            page = fragment.pages[position];
        }

        // Returns a blank Fragment rather than null for unsupported question types.
        return page != null ? page : new Fragment();
    }

}
