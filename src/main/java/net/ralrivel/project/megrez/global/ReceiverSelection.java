/*
 * Thin facade over ImageUrlHelper's receiver choice. Both the static and the instance accessors
 * read and write the one result entity held there, and save and clear forward there too. The class
 * keeps no state of its own beyond its singleton.
 */
package net.ralrivel.project.megrez.global;

import net.ralrivel.project.megrez.entity.ChooseReceiverResultEntity;

/**
 * The notice screens' receiver choice under the names the release screens use; the choice itself
 * is kept by ImageUrlHelper.
 */
public class ReceiverSelection {
    private static ReceiverSelection instance;

    public static synchronized ReceiverSelection getInstance() {
        if (instance == null) {
            instance = new ReceiverSelection();
        }
        return instance;
    }

    public static ChooseReceiverResultEntity getChooseReceiverResult() {
        return ImageUrlHelper.getInstance().getChooseReceiverResult();
    }

    public static void setChooseReceiverResult(ChooseReceiverResultEntity result) {
        ImageUrlHelper.getInstance().setChooseReceiverResult(result);
    }

    public ChooseReceiverResultEntity getResultEntity() {
        return getChooseReceiverResult();
    }

    public void setResultEntity(ChooseReceiverResultEntity result) {
        setChooseReceiverResult(result);
    }

    /**
     * Copies ImageUrlHelper's working org list into the confirmed one as a shallow clone; the
     * result entity is left untouched.
     */
    public void saveSelection() {
        ImageUrlHelper.getInstance().saveSelection();
    }

    /**
     * Clears the working and confirmed lists, the temporary receivers and the result entity.
     */
    public void clearSelection() {
        ImageUrlHelper.getInstance().clearSelection();
    }
}
