/*
 * Top-level data for one test attempt: arrangement, answer-record and score ids, the OtsPaper,
 * layout and timing ints, and several flags. Only the three ids and the paper can be read. paper
 * starts as a new empty OtsPaper, so getPaper returns a non-null object unless the field is later
 * overwritten.
 */
package net.ralrivel.project.megrez.entity;

import java.io.Serializable;

import net.ralrivel.project.megrezlib.entity.CommonEntity;

public class OtsData extends CommonEntity implements Serializable {

    private static final long serialVersionUID = 5795606716756171458L;
    private String arrangementId;
    private String answerPaperRecordId;
    private String studentTestActivityScoreId;

    /**
     * Created up front, so a caller can walk getPaper().getPsOutputDto() on a fresh instance and
     * get an empty list, not a NullPointerException.
     */
    private OtsPaper paper = new OtsPaper();
    private int paperLayoutMode;
    private int paperTime;
    private int useTime;
    private int paperOrder;

    private String tenant;
    private String realpath;
    private String currentStatus;
    private String resourcePackageId;
    private boolean timeLimitEnabled;
    private boolean startPaperResponse;
    private boolean delayPapersAutoGradePolicy;

    public String getArrangementId() {
        return arrangementId;
    }

    public String getAnswerPaperRecordId() {
        return answerPaperRecordId;
    }

    public String getStudentTestActivityScoreId() {
        return studentTestActivityScoreId;
    }

    public OtsPaper getPaper() {
        return paper;
    }
}
