/*
 * Holds a student's registration record as strings: identity document, personal details, study
 * level and specialty, grade and archive batch, learning center, occupation and mobile number. The
 * values are read through getters.
 */
package net.ralrivel.project.megrez.entity;

import net.ralrivel.project.megrezlib.entity.CommonEntity;

public class SchoolRegisterInfoEntity extends CommonEntity {

	/**
	 * Account name, kept apart from realName.
	 */
	private String userName; //用户姓名
	private String realName; //用户真实姓名
	private String studentCertificateId; //学员证书ID
	private String certificateNo; //证书号码
	private String cerificateName; //证件类型
	private String sex; //性别
	/**
	 * Kept as a String and never parsed into a date here.
	 */
	private String birthday; //出生日期
	private String marriage; //婚姻状况
	private String nativePlace; //地址
	private String levelName; //层次名称(本科、专科等)
	private String specialtyName; //专业名称
	private String recruitBatchName; //年级名称
	/**
	 * A batch name kept apart from recruitBatchName and fileBatchName.
	 */
	private String batchName;
	private String orgName; //所属学习中心名称
	private String profession; //职业
	private String fileBatchName; //归档年级
	private String mobile; //手机
	
	
	
	
	public String getRealName() {
		return realName;
	}
	public String getCertificateNo() {
		return certificateNo;
	}
	public String getCerificateName() {
		return cerificateName;
	}
	public String getSex() {
		return sex;
	}
	
	public String getLevelName() {
		return levelName;
	}
	public String getSpecialtyName() {
		return specialtyName;
	}
	
	public String getOrgName() {
		return orgName;
	}
	public String getNativePlace() {
		return nativePlace;
	}
	
	public String getStudentCertificateId() {
		return studentCertificateId;
	}
	public String getRecruitBatchName() {
		return recruitBatchName;
	}
	public String getFileBatchName() {
		return fileBatchName;
	}

	
	
}
