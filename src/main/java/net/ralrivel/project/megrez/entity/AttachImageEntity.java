/*
 * Describes one image folder: its name, the path of its top image and an image count. The count
 * can be set here but not read back.
 */
package net.ralrivel.project.megrez.entity;

import java.io.Serializable;

public class AttachImageEntity implements Serializable {
	private String topImagePath;
	private int imageCounts;
	private String folderName;

	public String getTopImagePath() {
		return topImagePath;
	}

	public void setImageCounts(int imageCounts) {
		this.imageCounts = imageCounts;
	}

	public void setTopImagePath(String topImagePath) {
		this.topImagePath = topImagePath;
	}

	public String getFolderName() {
		return folderName;
	}

	public void setFolderName(String folderName) {
		this.folderName = folderName;
	}

}
