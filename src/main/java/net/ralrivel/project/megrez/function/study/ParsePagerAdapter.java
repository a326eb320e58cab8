/*
 * Supplies read-only parse pages for the sub-questions of a CompositeQuestionParseFragment and
 * caches each created page in that fragment's pages array. Single- and multi-selection questions
 * get choice parse pages, and judgement questions get judge parse pages. Both kinds receive the
 * composite's containUserAnswer flag and font size. Any other type gets a blank Fragment.
 */
package net.ralrivel.project.megrez.function.study;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.view.ViewGroup;

import net.ralrivel.project.megrez.dictionary.QuestionTypeEnum;
import net.ralrivel.project.megrez.entity.PaperQuestionEntity;

class ParsePagerAdapter extends FragmentStatePagerAdapter {

    final CompositeQuestionParseFragment fragment;

    public ParsePagerAdapter(CompositeQuestionParseFragment fragment,
                             FragmentManager fm) {
        super(fm);
        this.fragment = fragment;

    }

    @Override
    public void destroyItem(ViewGroup view, int position, Object fragment) {
        // Only delegates to the base class, which releases the fragment state for that position.
        super.destroyItem(view, position, fragment);
    }

    public int getCount() {
        // The page count comes from the pages array, so the questions list must have at least that
        // many entries.
        return fragment.pages.length;
    }

    public Fragment getItem(int position) {
        WorkDoBaseFragment page = null;
        // The entity is read before the cache check, so every position must exist in questions
        // even when the page is cached.
        final PaperQuestionEntity _entity = fragment.questions.get(position);
        // A cached page is returned as the same instance, which keeps its state across pager
        // requests.
        if (fragment.pages[position] == null) {
            if (_entity.getQuestionType() == QuestionTypeEnum.SingleSelection
                    .getValue()
                    || _entity.getQuestionType() == QuestionTypeEnum.MultiSelection
                    .getValue()) {
                // Parse pages show the user's answer when the composite page does.
                page = ChoiceQuestionParseFragment.newInstance(_entity, fragment.containUserAnswer, fragment.fontSize);
            } else if (_entity.getQuestionType() == QuestionTypeEnum.Judgement
                    .getValue()) {
                // Judgement questions get the judge parse page with the same answer flag and font
                // size as choice questions.
                page = JudgeQuestionParseFragment.newInstance(_entity, fragment.containUserAnswer,
                        fragment.fontSize);
            }
            // For other types the array slot is set to null, so the next request for that position
            // builds again and still finds no page.
            fragment.pages[position] = page;
        } else {
            page = fragment.pages[position];
        }

        // getItem must return a Fragment, so an unsupported type gets an empty placeholder page.
        return page != null ? page : new Fragment();
    }

}
