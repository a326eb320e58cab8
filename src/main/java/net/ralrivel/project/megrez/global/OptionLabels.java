package net.ralrivel.project.megrez.global;

/**
 * Labels of a question's options by position; a solution lists the labels of its right options
 * (e.g. "AC"). A judgement question has two options, right and wrong, labelled like the others.
 */
public class OptionLabels {
    public static final String[] LETTERS = {"A", "B", "C", "D", "E", "F", "G", "H", "I", "J"};
    public static final String[] CHOICE_LABELS = LETTERS;
    public static final String[] LABELS = LETTERS;
    public static final String[] labels = LETTERS;
    public static final String[] JUDGEMENT_LABELS = {"A", "B"};
}
