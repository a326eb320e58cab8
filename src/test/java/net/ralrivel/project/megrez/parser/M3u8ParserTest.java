/*
 * Checks playlist parsing: relative segment lines resolve against the playlist URL's directory,
 * absolute URLs are kept as written, and tag and blank lines are skipped.
 */
package net.ralrivel.project.megrez.parser;

import org.junit.Test;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

public class M3u8ParserTest {

    @Test
    public void listsTheSegmentsResolvedAgainstThePlaylistAddress() throws Exception {
        File playlist = File.createTempFile("playlist", ".m3u8");
        Files.write(playlist.toPath(), "#EXTM3U\n#EXTINF:10.0,\nv1_0.ts\n\n#EXTINF:10.0,\nhd/v1_1.ts\nhttp://cdn/x/v1_2.ts\n#EXT-X-ENDLIST\n"
                .getBytes(StandardCharsets.UTF_8));
        assertEquals(Arrays.asList("http://h/files/video/v1_0.ts", "http://h/files/video/hd/v1_1.ts", "http://cdn/x/v1_2.ts"),
                M3u8Parser.parseTsUrls(playlist.getPath(), "http://h/files/video/v1.m3u8"));
        // A playlist file that does not exist makes parseTsList return null rather than throw.
        assertNull(M3u8Parser.parseTsList(playlist.getPath() + ".missing", "http://h/files/video/v1.m3u8"));
    }
}
