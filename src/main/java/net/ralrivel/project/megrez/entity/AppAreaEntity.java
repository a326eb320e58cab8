/*
 * Holds one area as id, name, code and parent id strings. Only id and name have getters, and
 * nothing in the class sets any field.
 */
package net.ralrivel.project.megrez.entity;

import java.io.Serializable;

public class AppAreaEntity implements Serializable {
    private static final long serialVersionUID = 1L;

    private String id;
    private String name;

    private String code;
    private String parentId;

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
