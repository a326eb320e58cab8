/*
 * Carries an attachment's URL, thumbnail and asyCode as read-only strings. Nothing in this class
 * assigns them, so they stay null unless filled from outside.
 */
package net.ralrivel.project.megrez.entity;

import net.ralrivel.project.megrezlib.entity.CommonEntity;

public class CommonAttachDataEntity extends CommonEntity{
	private String attachUrl;
	private String thumbnail;
	private String asyCode;
    public String getAttachUrl() {
        return attachUrl;
    }
    /**
     * @return the thumbnail
     */
    public String getThumbnail() {
        return thumbnail;
    }
    /**
     * @return the asyCode
     */
    public String getAsyCode() {
        return asyCode;
    }

}
