/*
 * Holds the module names an upload can carry; Notice, with value "notice", is the only one.
 */
package net.ralrivel.project.megrez.dictionary;

/**
 * 上传文件所属的业务模块，sent as the upload's modelName.
 */
public enum FileModelEnum {
    Notice("notice");

    private final String value;

    FileModelEnum(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
