package net.ralrivel.project.megrez.dictionary;

import net.ralrivel.project.cjjsdx.R;

/**
 * 附件文件类型：its extension (without the dot) and its list icon (0 for images and voice, which
 * show as themselves).
 */
public enum FileTypeEnum {
    Jpg(1, "jpg", 0),
    Jpeg(2, "jpeg", 0),
    Png(3, "png", 0),
    Doc(4, "doc", R.mipmap.file_type_doc),
    Docx(5, "docx", R.mipmap.file_type_doc),
    Ppt(6, "ppt", R.mipmap.file_type_ppt),
    Pptx(7, "pptx", R.mipmap.file_type_ppt),
    Xls(8, "xls", R.mipmap.file_type_xls),
    Xlsx(9, "xlsx", R.mipmap.file_type_xls),
    Txt(10, "txt", R.mipmap.file_type_txt),
    Pdf(11, "pdf", R.mipmap.file_type_pdf),
    Wav(12, "wav", 0);

    private final int value;
    private final String extension;
    private final int iconResId;

    FileTypeEnum(int value, String extension, int iconResId) {
        this.value = value;
        this.extension = extension;
        this.iconResId = iconResId;
    }

    public int getValue() {
        return value;
    }

    public String getLabel() {
        return extension;
    }

    /** Same as getLabel. */
    public String getSuffix() {
        return extension;
    }

    /** Same as getLabel. */
    public String getExtension() {
        return extension;
    }

    public int getIconResId() {
        return iconResId;
    }

    /**
     * The type with this value, or null when none has it.
     */
    public static FileTypeEnum parse(int value) {
        for (FileTypeEnum type : values()) {
            if (type.value == value) {
                return type;
            }
        }
        return null;
    }

    /**
     * The type of this extension (no dot, any case), or null when none has it.
     */
    public static FileTypeEnum parse(String extension) {
        for (FileTypeEnum type : values()) {
            if (type.extension.equalsIgnoreCase(extension)) {
                return type;
            }
        }
        return null;
    }

    /** Same as parse(String). */
    public static FileTypeEnum fromExtension(String extension) {
        return parse(extension);
    }

    /** Same as parse(String). */
    public static FileTypeEnum fromSuffix(String suffix) {
        return parse(suffix);
    }
}
