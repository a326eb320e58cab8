/*
 * Checks the byte, kilobyte and megabyte size strings.
 */
package net.ralrivel.project.megrezlib.util;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

public class FileUtilsTest {

    /** The sizes shown on attachment and cache rows. */
    @Test
    public void formatsFileSizes() {
        assertEquals("512B", FileUtils.formatFileSize(512));
        // 1536 / 1024 = 1.5, and 2359296 / 1048576 = 2.25 on the next line.
        assertEquals("1.5KB", FileUtils.formatFileSize(1536));
        assertEquals("2.25MB", FileUtils.formatSize(2359296));
    }
}
