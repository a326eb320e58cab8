/*
 * Holds one topic of a course with its ordered video list and two boolean flags, checked and
 * extend. isVirtual marks whether the entry stands for a chapter.
 */
package net.ralrivel.project.megrez.entity;

import java.io.Serializable;
import java.util.List;

public class StudyCourseListDetailEntity implements Serializable {
	
	

	private String id;
	
	private String name;
	private int sequence;
	
	private boolean checked;
	private boolean extend;
	
	private int isVirtual;			// 0：不代表章节，1：代表章节
	
	
	private List<StudyCourseVideoListEntity> videoList;

	public List<StudyCourseVideoListEntity> getVideoList() {
		return videoList;
	}

	public StudyCourseVideoListEntity getVideoAt(int index) {
		// Delegates to List.get, so an index outside 0 to size-1 throws IndexOutOfBoundsException,
		// and a null list throws NullPointerException.
		return videoList.get(index);
	}
	
	public void setChecked(boolean checked) {
		this.checked = checked;
	}

	public int getIsVirtual() {
		return isVirtual;
	}
	
	public void setExtend(boolean extend) {
		this.extend = extend;
	}

	public int getSequence() {
		return sequence;
	}

	public String getName() {
		return name;
	}

	public boolean isChecked() {
		return checked;
	}

	public boolean isExtend() {
		return extend;
	}
	


	/** Same as setExtend: the topic of the selected video is the one opened. */
	public void setSelected(boolean selected) {
		// Writes extend, not checked, so isExtend reports the new value.
		this.extend = selected;
	}
}
