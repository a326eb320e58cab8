/*
 * Holds a team's id, name and member count. Id and name are readable, but the int member count has
 * no getter here.
 */
package net.ralrivel.project.megrez.entity;

import java.io.Serializable;

public class AppTeamEntity implements Serializable {
    private static final long serialVersionUID = 1L;
    
    private String id;
    private String name;
    private int memberCount;
    
    /**
     * @return the id
     */
    public String getId() {
        return id;
    }
    /**
     * @return the name
     */
    public String getName() {
        return name;
    }

}
