package net.ralrivel.project.megrez.webserver;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;

import net.ralrivel.project.megrez.global.AppConfig;

/**
 * Plain HTTP calls of the video code: a form POST answering its body, and the address of a video
 * path on the file server.
 */
public class HttpRequest {

    /** POSTs the parameters as a form and returns the reply body; throws unless the status is 200. */
    public static String post(String url, Map<String, String> params) throws IOException {
        StringBuilder form = new StringBuilder();
        for (Map.Entry<String, String> entry : params.entrySet()) {
            if (form.length() > 0) {
                form.append('&');
            }
            form.append(URLEncoder.encode(entry.getKey(), "UTF-8")).append('=')
                    .append(URLEncoder.encode(entry.getValue() == null ? "" : entry.getValue(), "UTF-8"));
        }
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setConnectTimeout(5000);
        connection.setReadTimeout(15000);
        connection.setRequestMethod("POST");
        connection.setDoOutput(true);
        connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        OutputStream out = connection.getOutputStream();
        out.write(form.toString().getBytes("UTF-8"));
        out.close();
        if (connection.getResponseCode() != 200) {
            throw new IOException("HTTP " + connection.getResponseCode() + " " + url);
        }
        InputStream in = connection.getInputStream();
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int n;
        while ((n = in.read(buffer)) != -1) {
            body.write(buffer, 0, n);
        }
        in.close();
        return body.toString("UTF-8");
    }

    /** The full address of a video path: kept when absolute, else on the file server; "" for none. */
    public static String resolveVideoUrl(String videoPath) {
        if (videoPath == null || videoPath.trim().isEmpty()) {
            return "";
        }
        if (videoPath.startsWith("http://") || videoPath.startsWith("https://")) {
            return videoPath;
        }
        return AppConfig.getInstance().getFileServerUrl() + (videoPath.startsWith("/") ? videoPath.substring(1) : videoPath);
    }
}
