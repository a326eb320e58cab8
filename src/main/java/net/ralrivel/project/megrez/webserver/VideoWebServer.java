/*
 * Serves HTTP on a loopback port. start binds the socket and runs the accept loop on a daemon
 * thread. Each connection gets its own thread, which reads the request line, headers and body,
 * then answers either an m3u8 address or a cached file. m3u8Address uses CourseCacheDao to choose
 * between the local playlist and the file-server address, and localPlaylist rewrites a cached
 * playlist so its segments are fetched back from this server. ServerConfig.port holds the real
 * port only after start has run.
 */
package net.ralrivel.project.megrez.webserver;

import android.content.Context;
import android.util.Log;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;

import net.ralrivel.project.megrez.dao.CourseCacheDao;
import net.ralrivel.project.megrez.entity.StudyCourseVideoListEntity;
import net.ralrivel.project.megrez.global.ApiPaths;

/**
 * The on-device web server the player asks for a video's m3u8 address (ApiEndpoints.m3u8Path). A
 * downloaded video gets the address of its local playlist, which this server serves from the
 * video cache folder with its segments; any other video gets its address on the file server.
 */
public class VideoWebServer implements Runnable {
    private static final String TAG = "VideoWebServer";
    private static VideoWebServer instance;

    /**
     * Not final because a repeated start swaps in the newest application context, which
     * m3u8Address hands to the DAO.
     */
    private Context context;
    private final ServerSocket serverSocket;

    private VideoWebServer(Context context, ServerSocket serverSocket) {
        this.context = context;
        this.serverSocket = serverSocket;
    }

    /** Starts the server once, on a free loopback port written to ServerConfig.port. */
    public static synchronized void start(Context context) {
        // A second start while the socket is open keeps the existing port and thread.
        if (isRunning()) {
            instance.context = context.getApplicationContext();
            return;
        }
        try {
            ServerSocket socket = new ServerSocket(0, 50, InetAddress.getByName(ServerConfig.host));
            // Set before the thread starts, so every address m3u8Address builds carries the bound
            // port.
            ServerConfig.port = socket.getLocalPort();
            instance = new VideoWebServer(context.getApplicationContext(), socket);
            Thread thread = new Thread(instance, TAG);
            thread.setDaemon(true);
            thread.start();
        } catch (IOException e) {
            // On failure isRunning stays false, so a later start tries again.
            Log.e(TAG, "start failed: " + e);
        }
    }

    static synchronized boolean isRunning() {
        return instance != null && !instance.serverSocket.isClosed();
    }

    @Override
    public void run() {
        // Runs until the socket is closed; an accept error is only logged, and the loop goes on.
        while (!serverSocket.isClosed()) {
            try {
                final Socket client = serverSocket.accept();
                // One thread per connection, so a long file read does not hold up other requests.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        handle(client);
                    }
                }).start();
            } catch (IOException e) {
                Log.e(TAG, e.toString());
            }
        }
    }

    private void handle(Socket client) {
        try {
            InputStream in = new BufferedInputStream(client.getInputStream());
            // A request line such as "POST /video/m3u8 HTTP/1.1" splits on spaces, so request[1]
            // is the path with any query.
            String[] request = readLine(in).split(" ");
            int length = 0;
            // Headers end at the first empty line. readLine also returns "" at end of stream,
            // which ends the loop too.
            for (String header = readLine(in); !header.isEmpty(); header = readLine(in)) {
                if (header.toLowerCase().startsWith("content-length:")) {
                    // 15 is the length of "content-length:"; without this header the body stays
                    // empty.
                    length = Integer.parseInt(header.substring(15).trim());
                }
            }
            byte[] body = new byte[length];
            // Loops because read may return fewer bytes than asked; on an early end of stream the
            // unread tail stays zero bytes.
            for (int read = 0; read < length; ) {
                int n = in.read(body, read, length - read);
                if (n < 0) {
                    break;
                }
                read += n;
            }
            // The query is dropped before decoding, so "/cache/a%20b/x.ts?t=1" becomes "/cache/a
            // b/x.ts".
            String path = URLDecoder.decode(request[1].split("\\?")[0], "UTF-8");
            OutputStream out = client.getOutputStream();
            if (path.equals(ApiEndpoints.m3u8Path)) {
                String address = m3u8Address(parseForm(new String(body, "UTF-8")));
                // An empty address (not downloaded and no videoPath) is answered with 404 and an
                // empty body.
                respond(out, address.isEmpty() ? 404 : 200, address.getBytes("UTF-8"));
            } else if (path.startsWith(ApiEndpoints.cachePath) && !path.contains("..")) {
                // The rest of the path is appended directly to VIDEO_CACHE_DIR, e.g.
                // /cache/lesson1/lesson1.m3u8 becomes VIDEO_CACHE_DIR + "lesson1/lesson1.m3u8".
                File file = new File(ApiPaths.VIDEO_CACHE_DIR + path.substring(ApiEndpoints.cachePath.length()));
                respond(out, file.isFile() ? 200 : 404, !file.isFile() ? new byte[0]
                        : file.getName().endsWith(".m3u8") ? localPlaylist(file) : readFile(file));
            } else {
                respond(out, 404, new byte[0]);
            }
        } catch (Exception e) {
            // A failure, such as a request line with no path, ends with the connection closed and
            // no reply unless one was already written.
            Log.e(TAG, e.toString());
        } finally {
            try {
                client.close();
            } catch (IOException e) {
                Log.e(TAG, e.toString());
            }
        }
    }

    /** The local playlist's address when the video is downloaded, else its file-server address. */
    String m3u8Address(Map<String, String> params) {
        String videoId = params.get("videoId");
        String resourceId = params.get("resourceId");
        String courseVersionId = params.get("courseVersionId");
        try {
            CourseCacheDao dao = new CourseCacheDao(context);
            // Only a complete download is served locally; a partial one gets the file-server
            // address.
            if (dao.isDownloadComplete(videoId, resourceId, courseVersionId)) {
                StudyCourseVideoListEntity cached = dao.findVideo(videoId, resourceId, courseVersionId);
                String url = cached.getVideoUrl();
                String fileName = url.substring(url.lastIndexOf("/") + 1);
                String folder = fileName.contains(".") ? fileName.substring(0, fileName.lastIndexOf(".")) : fileName;
                return "http://" + ServerConfig.host + ":" + ServerConfig.port + ApiEndpoints.cachePath + folder + "/" + fileName;
            }
        } catch (Exception e) {
            // A failed lookup, such as no cached entry or a null videoUrl, falls back to the
            // file-server address below.
            Log.e(TAG, e.toString());
        }
        return HttpRequest.resolveVideoUrl(params.get("videoPath"));
    }

    /** The downloaded playlist with each segment named by its file, so it is read from here. */
    private static byte[] localPlaylist(File file) throws IOException {
        StringBuilder playlist = new StringBuilder();
        BufferedReader reader = new BufferedReader(new InputStreamReader(new FileInputStream(file), "UTF-8"));
        for (String line = reader.readLine(); line != null; line = reader.readLine()) {
            String trimmed = line.trim();
            playlist.append(trimmed.isEmpty() || trimmed.startsWith("#") ? line : trimmed.substring(trimmed.lastIndexOf("/") + 1)).append('\n');
        }
        reader.close();
        return playlist.toString().getBytes("UTF-8");
    }

    /**
     * Loads the whole file into memory before the response is written.
     */
    private static byte[] readFile(File file) throws IOException {
        InputStream in = new FileInputStream(file);
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) != -1) {
            bytes.write(buffer, 0, n);
        }
        in.close();
        return bytes.toByteArray();
    }

    private static String readLine(InputStream in) throws IOException {
        StringBuilder line = new StringBuilder();
        int c;
        // Reads the stream byte by byte, so the body that follows the headers stays in the stream.
        // Each byte becomes one char, so only single-byte text comes through unchanged.
        while ((c = in.read()) != -1 && c != '\n') {
            // Dropping carriage returns lets both CRLF and bare LF line endings work.
            if (c != '\r') {
                line.append((char) c);
            }
        }
        return line.toString();
    }

    private static Map<String, String> parseForm(String body) throws IOException {
        Map<String, String> params = new HashMap<String, String>();
        for (String pair : body.split("&")) {
            int eq = pair.indexOf('=');
            // eq > 0 skips pairs with no "=" and pairs with an empty name; a later duplicate name
            // overwrites the earlier one.
            if (eq > 0) {
                params.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        return params;
    }

    private static void respond(OutputStream out, int status, byte[] body) throws IOException {
        // HTTP/1.0 with Connection: close fits one request per socket. Any status other than 200
        // carries the reason "Not Found".
        out.write(("HTTP/1.0 " + status + (status == 200 ? " OK" : " Not Found") + "\r\nContent-Length: " + body.length
                + "\r\nConnection: close\r\n\r\n").getBytes("UTF-8"));
        out.write(body);
        out.flush();
    }
}
