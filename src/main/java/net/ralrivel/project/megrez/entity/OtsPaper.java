/*
 * Describes one exam paper: metadata such as name, number, score and difficulty, plus its sections
 * as a list of OtsPsOutputDto. Both lists start empty, not null, so getPsOutputDto can be iterated
 * without a null check unless the field is replaced. Only that list is exposed.
 */
package net.ralrivel.project.megrez.entity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class OtsPaper implements Serializable {

    private static final long serialVersionUID = 1819375421132364826L;
    private String creatorId;
    private String name;
    private String number;
    private int achievementType;
    private int isPrivate;
    private int judgementmode;
    private float score;
    private int comprehensive;
    private int difficultyDegree;
    private String paperCategoryId;
    private String questionCategoryId;
    private List<String> questionCategoryItemCodes = new ArrayList<>();
    private int currentQuestionNum;
    private int paperForm;
    private int usedCount;
    private int answerTimeLength;
    private List<OtsPsOutputDto> psOutputDto = new ArrayList<>();

    public List<OtsPsOutputDto> getPsOutputDto() {
        return psOutputDto;
    }
}
