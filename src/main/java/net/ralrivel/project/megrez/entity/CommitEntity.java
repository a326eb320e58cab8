/*
 * Carries an int code and a data string with no accessors, plus a fixed serial version id.
 */
package net.ralrivel.project.megrez.entity;

import net.ralrivel.project.megrezlib.entity.CommonEntity;

public class CommitEntity extends CommonEntity {
	private static final long serialVersionUID = -1039890435342533112L;

	private int code;
	private String data;

}
