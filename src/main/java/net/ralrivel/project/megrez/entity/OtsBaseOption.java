/*
 * Base for answer options with id, sequence and score; OtsOptionChoice extends it. Only id has a
 * getter.
 */
package net.ralrivel.project.megrez.entity;

import java.io.Serializable;

public class OtsBaseOption implements Serializable {

    private static final long serialVersionUID = -3237189084732187161L;
    private String id;
    private int sequence;
    private float score;

    public String getId() {
        return id;
    }
}
