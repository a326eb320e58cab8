package net.ralrivel.project.megrez.dictionary;

import net.ralrivel.project.cjjsdx.R;

/**
 * 通知发布状态，with the label and text colour the notice lists show for it.
 */
public enum ReleaseStateEnum {
    Releasing(1, "发布中", R.color.release_state_releasing),
    ReleasedSuccess(2, "发布成功", R.color.release_state_success),
    ReleaseFailed(3, "发布失败", R.color.release_state_failed);

    private final int value;
    private final String label;
    private final int colorRes;

    ReleaseStateEnum(int value, String label, int colorRes) {
        this.value = value;
        this.label = label;
        this.colorRes = colorRes;
    }

    public int getValue() {
        return value;
    }

    public String getLabel() {
        return label;
    }

    /** Same as getLabel. */
    public String getText() {
        return label;
    }

    public int getColorResId() {
        return colorRes;
    }

    /** Same as getColorResId. */
    public int getColorRes() {
        return colorRes;
    }

    /**
     * The state with this value, or null when none has it.
     */
    public static ReleaseStateEnum parse(int value) {
        for (ReleaseStateEnum state : values()) {
            if (state.value == value) {
                return state;
            }
        }
        return null;
    }

    /** Same as parse. */
    public static ReleaseStateEnum fromValue(int value) {
        return parse(value);
    }
}
