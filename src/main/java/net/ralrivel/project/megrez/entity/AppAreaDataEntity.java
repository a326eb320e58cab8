/*
 * Wraps a server reply that carries a list of areas, readable through its one getter.
 */
package net.ralrivel.project.megrez.entity;

import java.util.List;

import net.ralrivel.project.megrezlib.entity.CommonEntity;

public class AppAreaDataEntity extends CommonEntity {

	private List<AppAreaEntity> areaList;

	public List<AppAreaEntity> getAreaList() {
		return areaList;
	}

}
