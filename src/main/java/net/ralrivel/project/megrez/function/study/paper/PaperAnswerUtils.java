/*
 * Static helpers for exam answers. They turn stored answers into option labels, grade choice
 * questions, group questions by type name and pick out the questions that need review. Option
 * labels come from OptionLabels.LABELS by option position. So formatSingleAnswer,
 * formatMultiAnswer and isAnswerCorrect all assume the options list is no longer than that array.
 * groupQuestions and filterPendingQuestions both flatten or rebuild composite questions from their
 * subquestion lists.
 */
package net.ralrivel.project.megrez.function.study.paper;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import net.ralrivel.project.megrez.dictionary.QuestionTypeEnum;
import net.ralrivel.project.megrez.entity.OtsPaperQuestionAnswer;
import net.ralrivel.project.megrez.entity.PaperOptionEntity;
import net.ralrivel.project.megrez.entity.PaperQuestionEntity;
import net.ralrivel.project.megrez.global.OptionLabels;
import net.ralrivel.project.megrezlib.util.StringUtils2;

/**
 * 考试答案辅助类
 */
public class PaperAnswerUtils {

    /**
     * 判断题格式化用户答案
     *
     * @param otsPaperQuestionAnswer otsPaperQuestionAnswer学生考试答案
     * @param options                options选项
     * @return 判断题格式化的用户答案
     */
    public static String formatSingleAnswer(OtsPaperQuestionAnswer otsPaperQuestionAnswer, List<PaperOptionEntity> options) {
        // Matches the answer's id against each option's number and appends the label at that
        // option's position. With option numbers "11", "12" and "13" and id "12", the result is
        // the label at index 1. A null answer, or an id that matches no option, gives an empty
        // string. Two options with the same number would each add a label.
        StringBuilder usrAnswerBuffer = new StringBuilder();
        if (otsPaperQuestionAnswer != null) {
            String usrAnswerNum = otsPaperQuestionAnswer.getId();
            for (int l = 0; l < options.size(); l++) {//先遍历选项
                if (options.get(l).getNumber().equals(usrAnswerNum)) {
                    usrAnswerBuffer.append(OptionLabels.LABELS[l]);
                }
            }
        }
        return usrAnswerBuffer.toString();
    }

    /**
     * 格式化并且对试题进行分组
     *
     * @param paperQuestionEntities 试题列表
     * @return 格式化后的分组的试题
     */
    public static LinkedHashMap<String, List<PaperQuestionEntity>> groupQuestions(
            List<PaperQuestionEntity> paperQuestionEntities) {
        // Keys appear in the order in which each type name is first seen, since LinkedHashMap
        // keeps insertion order. Null or empty input gives an empty map.
        LinkedHashMap<String, List<PaperQuestionEntity>> groupQuestionsMap = new LinkedHashMap<String, List<PaperQuestionEntity>>();
        if (paperQuestionEntities != null && paperQuestionEntities.size() > 0) {
            for (int i = 0; i < paperQuestionEntities.size(); i++) {
                PaperQuestionEntity question = paperQuestionEntities.get(i);
                String key = question.getQuestionTypeName();
                //如果这题是复合题
                if (question.getQuestionType() == QuestionTypeEnum.Composite.getValue()) {
                    List<PaperQuestionEntity> subList = question.getSubquestionList();
                    for (int j = 0; j < subList.size(); j++) {
                        if (groupQuestionsMap.containsKey(key)) {
                            List<PaperQuestionEntity> value = groupQuestionsMap.get(key);
                            value.add(subList.get(j));
                        } else {
                            List<PaperQuestionEntity> value = new ArrayList<PaperQuestionEntity>();
                            value.add(subList.get(j));
                            groupQuestionsMap.put(key, value);
                        }
                    }

                } else {
                    if (groupQuestionsMap.containsKey(key)) {
                        List<PaperQuestionEntity> value = groupQuestionsMap.get(key);
                        value.add(question);
                    } else {
                        List<PaperQuestionEntity> value = new ArrayList<PaperQuestionEntity>();
                        value.add(question);
                        groupQuestionsMap.put(key, value);
                    }
                }
            }
        }

        return groupQuestionsMap;
    }


    /**
     * 判断单选题和多选题正确与否
     *
     * @param paperQuestion 试题
     * @return 正确与否
     */
    public static boolean isAnswerCorrect(PaperQuestionEntity paperQuestion) {
        // The flag starts true and can only turn false. So a question with no options counts as
        // correct even without a solution, while a question with options and an empty solution is
        // marked wrong.
        boolean isAnswerCorrect = true;
        for (int j = 0; j < paperQuestion.getOptions().size(); j++) {//遍历某道多选题的所有选项
            PaperOptionEntity option = paperQuestion.getOptions().get(j);
            if (StringUtils2.isEmpty(paperQuestion.getSolution())) {//如果未填写正确答案
                isAnswerCorrect = false;
            } else {
                // The solution is tested by substring, option by option. An option is right only
                // when it is checked exactly if its label appears in the solution. With a solution
                // holding the labels at indexes 0 and 2, checking only option 0 makes the answer
                // wrong.
                if (paperQuestion.getSolution().contains(OptionLabels.LABELS[j])) {//如果答案包含的选项,但是用户还没有选
                    if (!option.isChecked()) {
                        isAnswerCorrect = false;
                    }
                } else {//如果答案不包含选项,但是用户却选了
                    if (option.isChecked()) {
                        isAnswerCorrect = false;
                    }
                }
            }
        }
        return isAnswerCorrect;
    }

    /**
     * 格式化多选答案
     *
     * @param otsPaperQuestionAnswer OtsPaperQuestionAnswer
     * @param options                options
     * @return 多选题格式化答案
     */
    public static String formatMultiAnswer(OtsPaperQuestionAnswer otsPaperQuestionAnswer,
                                           List<PaperOptionEntity> options) {
        // Labels follow option order, not the order of the answer's id list, and each option adds
        // at most one label. A null answer gives an empty string.
        StringBuilder usrAnswerBuffer = new StringBuilder();
        if (otsPaperQuestionAnswer != null) {
            List<String> usrAnswers = otsPaperQuestionAnswer.getIdList();
            for (int l = 0; l < options.size(); l++) {
                if (usrAnswers.contains(options.get(l).getNumber())) {
                    usrAnswerBuffer.append(OptionLabels.LABELS[l]);
                }
            }
        }
        return usrAnswerBuffer.toString();
    }

    /**
     * 筛选出答错的选择题、所有问答题，以及含答错小题的复合题
     *
     * @param questions 试题列表
     * @return 筛选后的试题
     */
    public static ArrayList<PaperQuestionEntity> filterPendingQuestions(List<PaperQuestionEntity> questions) {
        // Keeps the input order. Questions of any type not named below are dropped.
        ArrayList<PaperQuestionEntity> pendingQuestions = new ArrayList<>();
        int count = questions.size();
        for (int i = 0; i < count; i++) {
            PaperQuestionEntity curQuestion = questions.get(i);
            if (curQuestion.getQuestionType() == QuestionTypeEnum.SingleSelection.getValue()
                    || curQuestion.getQuestionType() == QuestionTypeEnum.MultiSelection.getValue()
                    || curQuestion.getQuestionType() == QuestionTypeEnum.Judgement.getValue()) {
                //不正确
                if (!curQuestion.isRight())
                    pendingQuestions.add(curQuestion);
            }
            //非选择题
            else if (curQuestion.getQuestionType() == QuestionTypeEnum.EssayQuestion.getValue()) {
                // Essay questions are always kept, because they are not graded here.
                pendingQuestions.add(curQuestion);
            }
            //复合题
            else if (curQuestion.getQuestionType() == QuestionTypeEnum.Composite.getValue()) {
                // Only wrong subquestions are carried over, and a composite whose subquestions are
                // all right is left out.
                List<PaperQuestionEntity> cmpList = new ArrayList<>();
                int subCount = curQuestion.getSubquestionList().size();
                for (int j = 0; j < subCount; j++) {
                    PaperQuestionEntity subQuestion
                            = curQuestion.getSubquestionList().get(j);
                    //不正确
                    if (!subQuestion.isRight()) {
                        cmpList.add(subQuestion);
                    }
                }

                if (cmpList.size() > 0) {
                    // A new entity is built instead of changing the input, so the caller's
                    // composite keeps its full subquestion list. The new entity takes the parent's
                    // fields but only the wrong subquestions.
                    PaperQuestionEntity pq = new PaperQuestionEntity();
                    pq.setRight(curQuestion.isRight());
                    pq.setOptions(curQuestion.getOptions());
                    pq.setIndex(curQuestion.getIndex());
                    pq.setScore(curQuestion.getScore());
                    pq.setName(curQuestion.getName());
                    pq.setNumber(curQuestion.getNumber());
                    pq.setQuestionType(curQuestion.getQuestionType());
                    pq.setParentIndex(curQuestion.getParentIndex());
                    pq.setParse(curQuestion.getParse());
                    pq.setQuestionId(curQuestion.getQuestionId());
                    pq.setQuestionType(curQuestion.getQuestionType());
                    pq.setQuestionTypeName(curQuestion.getQuestionTypeName());
                    pq.setSolution(curQuestion.getSolution());
                    pq.setUserShortAnswer(curQuestion.getUserShortAnswer());
                    pq.setSubquestionList(cmpList);

                    pendingQuestions.add(pq);
                }
            }
        }
        return pendingQuestions;
    }

}
