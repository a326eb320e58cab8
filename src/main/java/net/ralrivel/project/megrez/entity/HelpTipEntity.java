/*
 * Holds one help tip with a title and content for display, and its sequence is stored without a
 * getter.
 */
package net.ralrivel.project.megrez.entity;

import net.ralrivel.project.megrezlib.entity.CommonEntity;

public class HelpTipEntity extends CommonEntity {
    private String content;

    private String title;

    private int sequence;

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }
}
