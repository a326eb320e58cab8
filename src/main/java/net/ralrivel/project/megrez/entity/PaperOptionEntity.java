/*
 * Holds one choice in a question's option list (PaperQuestionEntity.options): a display name, a
 * number and a checked flag. It is Serializable so it can be passed as a whole. The alias methods
 * map other names onto these fields: setContent writes name, and getId and setId use number.
 */
package net.ralrivel.project.megrez.entity;

import java.io.Serializable;

public class PaperOptionEntity implements Serializable{

	private static final long serialVersionUID = 1L;
	private String name;
	private String number;
	/**
	 * Both isChecked and isSelected return this flag, so the two always agree.
	 */
	private boolean checked;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setChecked(boolean checked) {
		this.checked = checked;
	}

	public String getNumber() {
		return number;
	}

	public void setNumber(String number) {
		this.number = number;
	}

	public boolean isChecked() {
		return checked;
	}


	/** Same as isChecked. */
	public boolean isSelected() {
		return checked;
	}

	/** The content is the option's name. */
	public void setContent(String content) {
		this.name = content;
	}

	/** The option's id is its number. */
	public String getId() {
		return number;
	}

	public void setId(String id) {
		this.number = id;
	}
}
