/*
 * Plain JUnit tests, with no Android runner, of the answer check and of the filter that keeps the
 * questions still to review. question() builds a question from a type, a solution string and one
 * option per checked flag, in order. The javadoc's rule is shown by worked cases: option 0 stands
 * for A, option 1 for B, and so on. The second test checks which question kinds the filter keeps
 * and that it leaves the input composite's child list alone.
 */
package net.ralrivel.project.megrez.function.study.paper;

import net.ralrivel.project.megrez.dictionary.QuestionTypeEnum;
import net.ralrivel.project.megrez.entity.PaperOptionEntity;
import net.ralrivel.project.megrez.entity.PaperQuestionEntity;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The scoring rule: a question is right when its checked options are exactly its solution's labels. */
public class PaperAnswerUtilsTest {

    /**
     * Options carry only the checked flag, so each one's label comes from its position alone.
     */
    private static PaperQuestionEntity question(QuestionTypeEnum type, String solution, boolean... checked) {
        PaperQuestionEntity q = new PaperQuestionEntity();
        q.setQuestionType(type.getValue());
        q.setSolution(solution);
        List<PaperOptionEntity> options = new ArrayList<PaperOptionEntity>();
        for (boolean c : checked) {
            PaperOptionEntity option = new PaperOptionEntity();
            option.setChecked(c);
            options.add(option);
        }
        q.setOptions(options);
        return q;
    }

    @Test
    public void rightOnlyWhenTheCheckedOptionsAreExactlyTheSolution() {
        // A and C are checked and the solution is "AC", so it is right.
        assertTrue(PaperAnswerUtils.isAnswerCorrect(question(QuestionTypeEnum.MultiSelection, "AC", true, false, true)));
        // C is missing, so it is wrong.
        assertFalse(PaperAnswerUtils.isAnswerCorrect(question(QuestionTypeEnum.MultiSelection, "AC", true, false, false)));
        // B is extra, so it is wrong even though A and C are both checked.
        assertFalse(PaperAnswerUtils.isAnswerCorrect(question(QuestionTypeEnum.MultiSelection, "AC", true, true, true)));
        assertFalse(PaperAnswerUtils.isAnswerCorrect(question(QuestionTypeEnum.SingleSelection, "B", false, false)));
        // An empty solution with one box checked is wrong. An empty solution with no options has
        // two empty sets, so the next line is right.
        assertFalse(PaperAnswerUtils.isAnswerCorrect(question(QuestionTypeEnum.SingleSelection, "", true, false)));
        assertTrue(PaperAnswerUtils.isAnswerCorrect(question(QuestionTypeEnum.SingleSelection, "")));
    }

    @Test
    public void wrongQuestionsKeepEssaysAndTheWrongChildrenOfComposites() {
        PaperQuestionEntity right = question(QuestionTypeEnum.SingleSelection, "A", true);
        right.setRight(true);
        PaperQuestionEntity wrong = question(QuestionTypeEnum.Judgement, "A", false);
        PaperQuestionEntity essay = question(QuestionTypeEnum.EssayQuestion, "");
        PaperQuestionEntity blank = question(QuestionTypeEnum.BlankFilling, "");
        PaperQuestionEntity child = question(QuestionTypeEnum.SingleSelection, "A", true);
        child.setRight(true);
        PaperQuestionEntity wrongChild = question(QuestionTypeEnum.SingleSelection, "A", false);
        PaperQuestionEntity composite = question(QuestionTypeEnum.Composite, "");
        composite.setSubquestionList(Arrays.asList(child, wrongChild));
        List<PaperQuestionEntity> kept = PaperAnswerUtils.filterPendingQuestions(Arrays.asList(right, wrong, essay, blank, composite));
        // Of five questions, the right one and the blank-filling one are dropped. The rest are
        // kept in order: the wrong judgement, the essay and the composite.
        assertEquals(3, kept.size());
        assertEquals(wrong, kept.get(0));
        assertEquals(essay, kept.get(1));
        // The composite's kept entry holds only its wrong child.
        assertEquals(Arrays.asList(wrongChild), kept.get(2).getSubquestionList());
        // The original composite still has both children, so the filter does not trim the input's
        // list.
        assertEquals(2, composite.getSubquestionList().size());
    }
}
