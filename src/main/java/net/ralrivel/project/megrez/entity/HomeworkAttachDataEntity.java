package net.ralrivel.project.megrez.entity;

import net.ralrivel.project.megrezlib.entity.CommonEntity;

/**
 * 作业所有附件
 */

public class HomeworkAttachDataEntity extends CommonEntity {

	/** 自己的作业附件ID。 */
	private String fileId;


	/** 自己的作业附件url。 */

	private String attachUrl;

	/** 作业文件异步编码。 */

	private String asyCode;


}
