/*
 * A thesis option with a mutable id and name. The two-argument constructor builds entries in code,
 * such as an empty volunteer slot. The no-argument one leaves every field unset, and isDefined has
 * a setter but no getter in this class.
 */
package net.ralrivel.project.megrez.entity;

import net.ralrivel.project.megrezlib.entity.CommonEntity;

/**
 * 一个可选的志愿论文（或一个空的志愿位）。
 */
public class ThesisUserEntity extends CommonEntity {
	private String id;
	private String name;
	private int isDefined;

	public ThesisUserEntity() {
	}

	public ThesisUserEntity(String id, String name) {
		this.id = id;
		this.name = name;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setIsDefined(int isDefined) {
		this.isDefined = isDefined;
	}
}
