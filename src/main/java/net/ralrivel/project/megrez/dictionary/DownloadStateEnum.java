package net.ralrivel.project.megrez.dictionary;

/**
 * 视频缓存的下载状态 (download_state columns). Values are positive: the DAOs write only positive
 * states.
 */
public enum DownloadStateEnum {
    Waiting(1, "等待中"),
    Downloading(2, "下载中"),
    Paused(3, "已暂停"),
    Succeed(4, "已完成"),
    Failed(5, "下载失败");

    private final int value;
    private final String label;

    DownloadStateEnum(int value, String label) {
        this.value = value;
        this.label = label;
    }

    public int getValue() {
        return value;
    }

    public String getLabel() {
        return label;
    }

    /**
     * The state with this value, or null when none has it.
     */
    public static DownloadStateEnum fromValue(int value) {
        for (DownloadStateEnum state : values()) {
            if (state.value == value) {
                return state;
            }
        }
        return null;
    }
}
