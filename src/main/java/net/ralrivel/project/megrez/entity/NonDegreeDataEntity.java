/*
 * Holds the current project of a non-degree learner, with the not-yet-started project kept as a
 * plain string.
 */
package net.ralrivel.project.megrez.entity;

import net.ralrivel.project.megrezlib.entity.CommonEntity;

public class NonDegreeDataEntity extends CommonEntity
{

	/**当前项目。<br>*/
	private CurrentProjectEntity currentProject;
	
	/**未开始项目。<br>*/
	private String unStartProject; 

	public CurrentProjectEntity getCurrentProject()
	{
		return currentProject;
	}

	
}
