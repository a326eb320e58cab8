/*
 * Holds a correct answer as a single id or a list of ids, plus untyped pairs. id and idList have
 * getters and pairList has none. This class does not say which of them a given question uses.
 */
package net.ralrivel.project.megrez.entity;

import java.io.Serializable;
import java.util.List;

/**
 * 答案
 */
public class OtsPaperQuestionAnswer implements Serializable {

    private static final long serialVersionUID = 6703585372017272035L;
    private String id;
    private List<String> idList;
    private List<Object> pairList;

    public String getId() {
        return id;
    }

    public List<String> getIdList() {
        return idList;
    }
}
