/*
 * Converts a server paper into a flat list of question entities. convertPaper walks each section's
 * questions in order, maps each answer-mode code to its type value, and skips modes it does not
 * know. convertQuestion copies the shared fields and adds parts by type: options and a formatted
 * answer for selection and judgement questions, and sub-questions for composites. convertOptions
 * builds the option lists at both levels. Top-level questions other than composites get a parent
 * index of -1.
 */
package net.ralrivel.project.megrez.function.study.converter;

import java.util.ArrayList;
import java.util.List;

import net.ralrivel.project.megrez.dictionary.QuestionTypeEnum;
import net.ralrivel.project.megrez.entity.OtsAnswerArea;
import net.ralrivel.project.megrez.entity.OtsOptionChoice;
import net.ralrivel.project.megrez.entity.OtsPaper;
import net.ralrivel.project.megrez.entity.OtsPaperQuestion;
import net.ralrivel.project.megrez.entity.OtsPsOutputDto;
import net.ralrivel.project.megrez.entity.OtsSubQuestion;
import net.ralrivel.project.megrez.entity.PaperOptionEntity;
import net.ralrivel.project.megrez.entity.PaperQuestionEntity;
import net.ralrivel.project.megrez.function.study.paper.PaperAnswerUtils;

public class PaperConverter {

	/**
	 * Copies the id and content of each choice, in order. Returns an empty list, not null, when
	 * the answer area is null or has no choices.
	 */
	private static List<PaperOptionEntity> convertOptions(OtsAnswerArea answerArea ){
		List<PaperOptionEntity> options = new ArrayList<PaperOptionEntity>();
    	if(answerArea != null){
    		List<OtsOptionChoice> optionChoices = answerArea.getOptionList();
        	if(optionChoices != null && (! optionChoices.isEmpty())){
        		for(OtsOptionChoice  otsOptionChoice: optionChoices){
        			PaperOptionEntity entity = new PaperOptionEntity();
        			entity.setId(otsOptionChoice.getId());
        			entity.setContent(otsOptionChoice.getContent());
        			options.add(entity);
        		}
        	}
    	}
		return 	options;
	}
	
	/**
	 * otsPaper must not be null, and each question's answer mode must be non-null, because equals
	 * is called on it. Null or empty sections and question lists add nothing, so the result may be
	 * empty but is never null.
	 */
	public static List<PaperQuestionEntity> convertPaper(OtsPaper otsPaper){
		List<PaperQuestionEntity> questions = new ArrayList<PaperQuestionEntity>();
    	
    	List<OtsPsOutputDto> psoutputDtos = otsPaper.getPsOutputDto();
    	if(psoutputDtos != null && !psoutputDtos.isEmpty()) {
    		// The position the next question takes in the result, across all sections, so a
    		// composite's index is its page even when questions of unknown modes are left out.
    		int compositeIndex = 0;
			for(OtsPsOutputDto otsPsOutputDto: psoutputDtos) {
				List<OtsPaperQuestion> otsPaperQuestions = otsPsOutputDto.getPaperQuestionList();
				if(otsPaperQuestions != null && ! otsPaperQuestions.isEmpty()) {
					for(OtsPaperQuestion otsPaperQuestion : otsPaperQuestions) {
						
						if(otsPaperQuestion.getAnswerMode().equals(QuestionTypeEnum.SingleSelection.getCode())){
							questions.add(convertQuestion(otsPaperQuestion, QuestionTypeEnum.SingleSelection.getValue(), -1));
						}else if(otsPaperQuestion.getAnswerMode().equals(QuestionTypeEnum.MultiSelection.getCode())){
							questions.add(convertQuestion(otsPaperQuestion, QuestionTypeEnum.MultiSelection.getValue(), -1));
						}else if(otsPaperQuestion.getAnswerMode().equals(QuestionTypeEnum.Judgement.getCode())){
							questions.add(convertQuestion(otsPaperQuestion, QuestionTypeEnum.Judgement.getValue(), -1));
						}else if(otsPaperQuestion.getAnswerMode().equals(QuestionTypeEnum.Composite.getCode())){
							questions.add(convertQuestion(otsPaperQuestion, QuestionTypeEnum.Composite.getValue(), compositeIndex));
						}else if(otsPaperQuestion.getAnswerMode().equals(QuestionTypeEnum.EssayQuestion.getCode())){
							questions.add(convertQuestion(otsPaperQuestion, QuestionTypeEnum.EssayQuestion.getValue(), -1));
						}else if(otsPaperQuestion.getAnswerMode().equals(QuestionTypeEnum.BlankFilling.getCode())){
							questions.add(convertQuestion(otsPaperQuestion, QuestionTypeEnum.BlankFilling.getValue(), -1));
						}
						// Example: a section holds a single selection, then an unknown mode, then
						// a composite. After the first add the size is 1, and the unknown question
						// leaves it at 1. The composite is then passed 1 and lands at index 1.
						compositeIndex = questions.size();
					}
				}
			}
		}
    	
    	return questions;
	}
    
    /**
     * parentQuestionIndex is -1 for plain questions and the composite's own index in the result
     * list for composites. It is copied onto every sub-question.
     */
    private static PaperQuestionEntity convertQuestion(OtsPaperQuestion otsPaperQuestion, int answerType, int parentQuestionIndex) {
    	PaperQuestionEntity entity = new PaperQuestionEntity();
    	entity.setQuestionId(otsPaperQuestion.getQuestionId());
    	entity.setScore(otsPaperQuestion.getScore());
    	entity.setAnswerType(answerType);
    	entity.setQuestionTypeName(otsPaperQuestion.getQuestiontypename());
    	entity.setSequenceNumber(otsPaperQuestion.getSequenceNumber());
    	entity.setStem(otsPaperQuestion.getStem());
    	entity.setSolvingProcess(otsPaperQuestion.getSolvingProcess());
    	entity.setParentQuestionIndex(parentQuestionIndex);
    	
    	// Blank-filling questions match none of the branches below and keep only the shared
    	// fields.
    	if (answerType == QuestionTypeEnum.SingleSelection.getValue()
    			|| answerType == QuestionTypeEnum.MultiSelection.getValue()
    			|| answerType == QuestionTypeEnum.Judgement.getValue()) {
    		List<PaperOptionEntity> options = convertOptions(otsPaperQuestion.getAnswerArea()); 
			entity.setOptions(options);
			// 转化答案
			if (answerType == QuestionTypeEnum.SingleSelection.getValue()) {
				// Judgement answers are formatted the same way as single selection, against the
				// judgement's own options; only multiple selection uses formatMultiAnswer.
				entity.setAnswer(PaperAnswerUtils.formatSingleAnswer(otsPaperQuestion.getAnswer(), options));
			} else if (answerType == QuestionTypeEnum.MultiSelection.getValue()) {
				entity.setAnswer(PaperAnswerUtils.formatMultiAnswer(otsPaperQuestion.getAnswer(), options));
			} else if (answerType == QuestionTypeEnum.Judgement.getValue()) {
				entity.setAnswer(PaperAnswerUtils.formatSingleAnswer(otsPaperQuestion.getAnswer(), options));
			}
    	} else if (answerType == QuestionTypeEnum.EssayQuestion.getValue()) {
    		entity.setSolvingProcess(otsPaperQuestion.getSolvingProcess());  // 参考答案
    	} else if (answerType == QuestionTypeEnum.Composite.getValue()) {
    		// The composite's sub-question list must be non-null, because the loop iterates it
    		// directly.
    		List<OtsSubQuestion> subOtsQuestions= otsPaperQuestion.getSubqustionList();
    		List<PaperQuestionEntity> subQuestions = new ArrayList<PaperQuestionEntity>();
    		// The 0-based position of each sub-question inside its composite.
    		int subQuestionSequence = 0;
    		for (OtsSubQuestion subOtsQuestion : subOtsQuestions) {
    			PaperQuestionEntity subQuestion = new PaperQuestionEntity();
    			subQuestion.setQuestionId(subOtsQuestion.getQuestionId());
    			subQuestion.setScore(subOtsQuestion.getScore());
    			subQuestion.setParentQuestionIndex(parentQuestionIndex);
    			subQuestion.setSubQuestionSequence(subQuestionSequence);
    			// Stays -1 for sub-question modes other than single, multiple and judgement, and
    			// those sub-questions get no options or answer.
    			int answerMode = -1;
    			
    			if (subOtsQuestion.getAnswerMode().equals(QuestionTypeEnum.SingleSelection.getCode())) {
    				answerMode = QuestionTypeEnum.SingleSelection.getValue();
    				List<PaperOptionEntity> options = convertOptions(subOtsQuestion.getAnswerArea()); 
        			subQuestion.setOptions(options);
    				subQuestion.setAnswer(PaperAnswerUtils.formatSingleAnswer(subOtsQuestion.getAnswer(), options));
    			} else if (subOtsQuestion.getAnswerMode().equals(QuestionTypeEnum.MultiSelection.getCode())) {
    				answerMode = QuestionTypeEnum.MultiSelection.getValue();
    				List<PaperOptionEntity> options = convertOptions(subOtsQuestion.getAnswerArea()); 
        			subQuestion.setOptions(options);
    				subQuestion.setAnswer(PaperAnswerUtils.formatMultiAnswer(subOtsQuestion.getAnswer(), options));
    			} else if (subOtsQuestion.getAnswerMode().equals(QuestionTypeEnum.Judgement.getCode())) {
    				answerMode = QuestionTypeEnum.Judgement.getValue();
    				List<PaperOptionEntity> options = convertOptions(subOtsQuestion.getAnswerArea()); 
        			subQuestion.setOptions(options);
    				subQuestion.setAnswer(PaperAnswerUtils.formatSingleAnswer(subOtsQuestion.getAnswer(), options));
    			}
    			
    			subQuestion.setAnswerType(answerMode);
    			// Sub-questions take their display number from getSequence as text, while
    			// top-level ones copy getSequenceNumber.
    			subQuestion.setSequenceNumber(String.valueOf(subOtsQuestion.getSequence()));
    			subQuestion.setStem(subOtsQuestion.getStem());
    			subQuestion.setSolvingProcess(subOtsQuestion.getSolvingProcess());
    			subQuestions.add(subQuestion);
    			subQuestionSequence++;
    		}
    		entity.setSubQuestions(subQuestions);
    	}
		
		return entity;
	}
}
