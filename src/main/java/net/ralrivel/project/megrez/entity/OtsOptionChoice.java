/*
 * A choice option that adds content text and an isInput flag to the id, sequence and score of
 * OtsBaseOption. Only content has a getter here.
 */
package net.ralrivel.project.megrez.entity;

/**
 * 选择项
 */
public class OtsOptionChoice extends OtsBaseOption {

    private static final long serialVersionUID = 7677313911526829772L;
    private String content;
    private boolean isInput;

    public String getContent() {
        return content;
    }
}
