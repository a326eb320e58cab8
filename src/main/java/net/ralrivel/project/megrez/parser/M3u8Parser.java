package net.ralrivel.project.megrez.parser;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.URI;
import java.util.ArrayList;

/**
 * Reads a saved m3u8 playlist and lists the full URLs of its segments, each resolved against the
 * URL the playlist was fetched from.
 */
public class M3u8Parser {

    /**
     * Null when the file cannot be read.
     */
    public static ArrayList<String> parseTsList(String localM3u8Path, String videoUrl) {
        ArrayList<String> urls = new ArrayList<String>();
        try {
            BufferedReader reader = new BufferedReader(new InputStreamReader(new FileInputStream(localM3u8Path), "UTF-8"));
            try {
                URI base = URI.create(videoUrl);
                String line;
                while ((line = reader.readLine()) != null) {
                    line = line.trim();
                    if (line.length() > 0 && !line.startsWith("#")) {
                        urls.add(base.resolve(line).toString());
                    }
                }
            } finally {
                reader.close();
            }
        } catch (IOException e) {
            return null;
        } catch (IllegalArgumentException e) {
            return null;
        }
        return urls;
    }

    public static ArrayList<String> parseTsUrls(String localM3u8Path, String videoUrl) {
        return parseTsList(localM3u8Path, videoUrl);
    }
}
