/*
 * Carries a version-check reply: name, int code, long size, summary, package URL and an int
 * forceUpdate. Only the code, URL and forceUpdate are exposed.
 */
package net.ralrivel.project.megrez.entity;

import net.ralrivel.project.megrezlib.entity.CommonEntity;

public class AppVersionResponseEntity extends CommonEntity {

	private String versionName;
	private int versionCode;
	private long size;
	private String summary;
	private String packageUrl;
	private int forceUpdate;

	public int getVersionCode() {
		return versionCode;
	}

	public String getPackageUrl() {
		return packageUrl;
	}

	public int getForceUpdate() {
		return forceUpdate;
	}

	
}
