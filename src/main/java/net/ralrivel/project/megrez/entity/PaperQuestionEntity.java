/*
 * Carries one question of a paper: its options, score, right answer, explanation, the user's text
 * answer and a right/wrong flag. It can nest, because subquestionList holds child questions of the
 * same type, and each child records its place through index and parentIndex. Many setters are
 * aliases that write into the same few fields, so input using stem, sequenceNumber, solvingProcess
 * or answer ends up in name, number, parse and solution. Because the aliases share storage,
 * whichever setter runs last sets the value, and every getter for that field returns it.
 */
package net.ralrivel.project.megrez.entity;

import java.util.List;

import net.ralrivel.project.megrezlib.entity.CommonEntity;

public class PaperQuestionEntity extends CommonEntity {

	private static final long serialVersionUID = 1L;
	/**
	 * Kept apart from the string passed to setAnswer, which goes into solution and leaves this
	 * object untouched.
	 */
	private OtsPaperQuestionAnswer answer;
	/**
	 * Position of this question; for a sub-question, setSubQuestionSequence also writes its place
	 * within the parent here.
	 */
	private int index;
	/**
	 * Index of the enclosing question when this one is a sub-question; setParentIndex and
	 * setParentQuestionIndex both write it.
	 */
	private int parentIndex;
	private String name;
	private String questionId;
	/**
	 * Numeric type code; getType and setAnswerType read and write this same field.
	 */
	private int questionType;
	private float score;
	/**
	 * Right answer as text; setAnswer also writes here, so a later setSolution call replaces it.
	 */
	private String solution;
	/**
	 * Explanation text; setSolvingProcess writes the same field.
	 */
	private String parse;
	private List<PaperOptionEntity> options;
	/**
	 * Child questions of a composite question; null until set, and also reached through
	 * getChildQuestions and setSubQuestions.
	 */
	private List<PaperQuestionEntity> subquestionList;
	private String userShortAnswer;
	private boolean isRight;
	private String number;
	private String questionTypeName;
	private String orderNumber;     // 题号
	
	
	
	
	public String getQuestionId() {
		return questionId;
	}

	public void setScore(float score) {
		this.score = score;
	}

	public void setQuestionType(int questionType) {
		this.questionType = questionType;
	}

	public void setQuestionId(String questionId) {
		this.questionId = questionId;
	}

	public void setOptions(List<PaperOptionEntity> options) {
		this.options = options;
	}

	public void setRight(boolean isRight) {
		this.isRight = isRight;
	}

	public String getName() {
		return name;
	}

	public void setIndex(int index) {
		this.index = index;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setSubquestionList(List<PaperQuestionEntity> subquestionList) {
		this.subquestionList = subquestionList;
	}

	public String getNumber() {
		return number;
	}

	public void setParentIndex(int parentIndex) {
		this.parentIndex = parentIndex;
	}

	public void setNumber(String number) {
		this.number = number;
	}

	public String getParse() {
		return parse;
	}

	public void setParse(String parse) {
		this.parse = parse;
	}

	public void setSolution(String solution) {
		this.solution = solution;
	}

	public boolean isRight() {
		return isRight;
	}

	public String getSolution() {
		return solution;
	}

	public void setUserShortAnswer(String userShortAnswer) {
			this.userShortAnswer = userShortAnswer;
	}

	public List<PaperOptionEntity> getOptions() {
		return options;
	}

	public void setQuestionTypeName(String questionTypeName) {
		this.questionTypeName = questionTypeName;
	}

	public int getQuestionType() {
		return questionType;
	}

	public String getUserShortAnswer() {
		return userShortAnswer;
	}

	public float getScore() {
		return score;
	}

	public int getIndex() {
		return index;
	}

	public List<PaperQuestionEntity> getSubquestionList() {
		return subquestionList;
	}

	public String getQuestionTypeName() {
		return questionTypeName;
	}

	public int getParentIndex() {
		return parentIndex;
	}

	

	/** Same as getQuestionType. */
	public int getType() {
		return questionType;
	}

	/** Same as setQuestionType. */
	public void setAnswerType(int answerType) {
		this.questionType = answerType;
	}

	/** Same as getQuestionId. */
	public String getId() {
		return questionId;
	}

	/** Same as getSubquestionList. */
	public List<PaperQuestionEntity> getChildQuestions() {
		return subquestionList;
	}

	/** Same as setSubquestionList. */
	public void setSubQuestions(List<PaperQuestionEntity> subQuestions) {
		this.subquestionList = subQuestions;
	}

	/** The stem is the question's name. */
	public void setStem(String stem) {
		// Overwrites name, so a later setName call replaces the stem.
		this.name = stem;
	}

	/** The sequence number is the question's number. */
	public void setSequenceNumber(String sequenceNumber) {
		this.number = sequenceNumber;
	}

	/** The solving process is the question's parse. */
	public void setSolvingProcess(String solvingProcess) {
		this.parse = solvingProcess;
	}

	/** The formatted right answer (option labels, e.g. "AC") is the question's solution. */
	public void setAnswer(String answer) {
		// Writes solution only; the answer field is not changed.
		this.solution = answer;
	}

	/** Same as setParentIndex. */
	public void setParentQuestionIndex(int parentQuestionIndex) {
		this.parentIndex = parentQuestionIndex;
	}

	/** A sub-question's position in its composite is its index. */
	public void setSubQuestionSequence(int subQuestionSequence) {
		this.index = subQuestionSequence;
	}
}
