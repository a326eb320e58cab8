/*
 * Holds a question's answer area: choice options, input areas typed as plain Object, and a reorder
 * flag. Only optionList has a getter.
 */
package net.ralrivel.project.megrez.entity;

import java.io.Serializable;
import java.util.List;

public class OtsAnswerArea implements Serializable {

    private static final long serialVersionUID = -2694837855930451917L;
    private List<OtsOptionChoice> optionList;

    private List<Object> inputAreaList;
    private boolean reorder;

    public List<OtsOptionChoice> getOptionList() {
        return optionList;
    }
}
