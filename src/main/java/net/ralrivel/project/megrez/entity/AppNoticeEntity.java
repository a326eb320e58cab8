/*
 * Carries a notice's title, resource id and author. Only the title has a getter, and the class has
 * no setters.
 */
package net.ralrivel.project.megrez.entity;

import java.io.Serializable;

public class AppNoticeEntity implements Serializable {
	private static final long serialVersionUID = 1L;
	
	private String title;
	private String resId;
	private String author;

    /**
     * @return the title
     */
    public String getTitle() {
        return title;
    }

}
