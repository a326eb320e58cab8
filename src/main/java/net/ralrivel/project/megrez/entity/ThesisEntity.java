/*
 * A chosen thesis as an id and name pair with getters only; the ids compare as strings.
 */
package net.ralrivel.project.megrez.entity;

import net.ralrivel.project.megrezlib.entity.CommonEntity;

/**
 * 论文申请入口中已选的一个志愿论文；id "0" 是"其他"。
 */
public class ThesisEntity extends CommonEntity {
	private String id;
	private String name;

	public String getId() {
		return id;
	}

	public String getName() {
		return name;
	}
}
