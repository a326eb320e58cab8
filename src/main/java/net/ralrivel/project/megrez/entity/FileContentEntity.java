/*
 * Pairs a file's name with its path as a serializable value. It is the only class in the package
 * where both fields have setters.
 */
package net.ralrivel.project.megrez.entity;

import java.io.Serializable;

public class FileContentEntity implements Serializable
{
    private static final long serialVersionUID = 1L;
    private String name;
    private String path;
    public String getName()
    {
        return name;
    }
    public void setName(String name)
    {
        this.name = name;
    }
    public String getPath()
    {
        return path;
    }
    public void setPath(String path)
    {
        this.path = path;
    }
}
