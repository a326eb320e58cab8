/*
 * One selectable filter option. id and name are read-only here, and isSelected is the only field
 * with a setter, so selection is the only state callers change.
 */
package net.ralrivel.project.megrez.entity;

import java.io.Serializable;

public class NoticeReceiverFilterEntity implements Serializable {
    private String id;
    private String name;
    private boolean isSelected;

    public String getId() {
        return id;
    }

    public void setIsSelected(boolean isSelected) {
        this.isSelected = isSelected;
    }

    public String getName() {
        return name;
    }

    /**
     * Named getIsSelected rather than isSelected, matching the setter.
     */
    public boolean getIsSelected() {
        return isSelected;
    }
}
