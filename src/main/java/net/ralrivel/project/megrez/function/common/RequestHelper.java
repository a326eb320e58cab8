/*
 * Runs every server call on a shared thread pool and hands the result to an Android Handler, so
 * callers never block the main thread. The request, send, sendRequest and other form entry points
 * all end in post, which URL-encodes the fields and POSTs them. The upload entry points end in
 * upload, which writes a multipart body. Both pass the open connection to reply, which reads the
 * whole body, checks the JSON code, and either delivers the parsed data or passes an error text to
 * fail. An exception during a call becomes an error message with a fixed text instead of being
 * thrown to the caller.
 */
package net.ralrivel.project.megrez.function.common;

import android.os.Handler;
import android.os.Message;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;

import net.ralrivel.project.megrez.global.AppConfig;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Type;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Calls the school's server off the main thread. A request is one POST of form fields (the method
 * name plus the parameters) to the base address + path; the reply {"code":0,"message":"","data":...}
 * comes back to the handler as a Message: arg1 = the request code, arg2 = 0 with obj = the data
 * parsed into the reply type, else arg2 = 1 with obj = the error text.
 */
public class RequestHelper {
    /**
     * A cached pool creates threads as needed and reuses idle ones, so several requests can run at
     * once with no ordering between their replies.
     */
    private static final ExecutorService executor = Executors.newCachedThreadPool();
    /**
     * One Gson instance is shared by all worker threads, since Gson is thread-safe.
     */
    private static final Gson gson = new Gson();

    public static void request(String method, String path, Map<String, ?> params, Handler handler, int code, Class<?> type) {
        // The same handler receives both the parsed data and any error text.
        post(method, path, params, handler, handler, code, type);
    }

    public static void request(String method, String path, Map<String, ?> params, Handler handler, int code, TypeToken<?> type) {
        // A TypeToken carries generic types such as List<PeopleEntity>, which a Class cannot
        // express.
        post(method, path, params, handler, handler, code, type.getType());
    }

    public static void send(String method, String path, Map<String, ?> params, Handler handler, int code, Class<?> type) {
        // Behaves exactly like request with a Class reply type.
        request(method, path, params, handler, code, type);
    }

    public static void sendRequest(String method, String path, Map<String, ?> params, Handler handler, int code, Class<?> type) {
        request(method, path, params, handler, code, type);
    }

    public static void sendRequest(String method, String path, Map<String, ?> params, Handler handler, int code, TypeToken<?> type) {
        request(method, path, params, handler, code, type);
    }

    public static void requestWithClass(String method, String path, Map<String, ?> params, Handler handler, int code, Class<?> type) {
        request(method, path, params, handler, code, type);
    }

    public static void requestWithType(String method, String path, Map<String, ?> params, Handler handler, int code, TypeToken<?> type) {
        request(method, path, params, handler, code, type);
    }

    public static void sendRequestWithCallback(String method, String path, Map<String, ?> params, Handler handler, int code, TypeToken<?> type) {
        request(method, path, params, handler, code, type);
    }

    /** Successful replies go to the handler with an empty body; failures go to the error handler. */
    public static void requestWithErrorCallback(String method, String path, Map<String, ?> params, Handler handler, int code, Handler errorHandler) {
        // Parsing into Object.class yields Gson's generic map, list, string, number or boolean
        // form of data, or null when data is absent.
        post(method, path, params, handler, errorHandler, code, Object.class);
    }

    public static void uploadFile(String url, Handler handler, int code, String fileField, File file, Map<String, String> params, Class<?> type) {
        // The three upload entry points behave the same, and url is used as given, without the
        // base address.
        upload(url, handler, code, fileField, file, params, type);
    }

    public static void uploadImage(String url, Handler handler, int code, String fileField, File file, Map<String, String> params, Class<?> type) {
        upload(url, handler, code, fileField, file, params, type);
    }

    public static void uploadAttach(String url, Handler handler, int code, String fileField, File file, Map<String, String> params, Class<?> type) {
        upload(url, handler, code, fileField, file, params, type);
    }

    private static void post(final String method, final String path, final Map<String, ?> params, final Handler handler,
                             final Handler errorHandler, final int code, final Type type) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    // method always comes first, followed by each non-null parameter in the map's
                    // iteration order. For example, method getList with {page:1, q:null} gives
                    // method=getList&page=1.
                    StringBuilder form = new StringBuilder("method=").append(URLEncoder.encode(method, "UTF-8"));
                    if (params != null) {
                        for (Map.Entry<String, ?> e : params.entrySet()) {
                            // A null value leaves its key out of the form entirely.
                            if (e.getValue() != null) {
                                form.append('&').append(URLEncoder.encode(e.getKey(), "UTF-8")).append('=')
                                        .append(URLEncoder.encode(String.valueOf(e.getValue()), "UTF-8"));
                            }
                        }
                    }
                    // path is appended to the base address as is, so it must begin exactly where
                    // the base address ends.
                    HttpURLConnection conn = open(AppConfig.getInstance().getBaseUrl() + path);
                    conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
                    // Closing the stream completes the request body before reply reads the
                    // response.
                    try (OutputStream out = conn.getOutputStream()) {
                        out.write(form.toString().getBytes(StandardCharsets.UTF_8));
                    }
                    reply(conn, handler, errorHandler, code, type);
                } catch (Exception e) {
                    // Connection, I/O and JSON errors are all reported here with the same text,
                    // including a reply that has no code field.
                    fail(errorHandler, code, "网络连接失败");
                }
            }
        });
    }

    private static void upload(final String url, final Handler handler, final int code, final String fileField,
                               final File file, final Map<String, String> params, final Type type) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    // nanoTime makes the boundary differ from call to call; multipart requires
                    // that it does not appear inside the file bytes.
                    String boundary = "----megrez" + System.nanoTime();
                    HttpURLConnection conn = open(url);
                    conn.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
                    try (OutputStream out = conn.getOutputStream()) {
                        if (params != null) {
                            for (Map.Entry<String, String> e : params.entrySet()) {
                                // Each text field is its own part and is written before the file
                                // part. For key a and value 1, the part is the boundary line, the
                                // Content-Disposition line, a blank line, then 1.
                                out.write(("--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + e.getKey()
                                        + "\"\r\n\r\n" + e.getValue() + "\r\n").getBytes(StandardCharsets.UTF_8));
                            }
                        }
                        out.write(("--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + fileField
                                + "\"; filename=\"" + file.getName() + "\"\r\nContent-Type: application/octet-stream\r\n\r\n")
                                .getBytes(StandardCharsets.UTF_8));
                        // The whole file is read into memory in one call before it is written.
                        out.write(Files.readAllBytes(file.toPath()));
                        // The closing boundary ends in -- and marks the end of the multipart body.
                        out.write(("\r\n--" + boundary + "--\r\n").getBytes(StandardCharsets.UTF_8));
                    }
                    // Uploads have no separate error handler, so success and failure both go to
                    // handler.
                    reply(conn, handler, handler, code, type);
                } catch (Exception e) {
                    fail(handler, code, "上传失败");
                }
            }
        });
    }

    private static HttpURLConnection open(String url) throws Exception {
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        // Allows 15 s to connect and 30 s per read; a timeout throws and is reported through fail
        // by the caller.
        conn.setConnectTimeout(15000);
        conn.setReadTimeout(30000);
        conn.setRequestMethod("POST");
        // getOutputStream needs this set to write the POST body.
        conn.setDoOutput(true);
        return conn;
    }

    private static void reply(HttpURLConnection conn, Handler handler, Handler errorHandler, int code, Type type) throws Exception {
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        // getInputStream throws on HTTP error statuses, so those reach the caller's catch and
        // report its fixed failure text.
        try (InputStream in = conn.getInputStream()) {
            byte[] buf = new byte[8192];
            // Reads in 8192-byte chunks until the stream ends.
            for (int n; (n = in.read(buf)) > 0; ) {
                body.write(buf, 0, n);
            }
        }
        // The reply must be a JSON object; an array or malformed text throws.
        JsonObject json = JsonParser.parseString(body.toString("UTF-8")).getAsJsonObject();
        // Any non-zero code is an error, and the server's message text is what the caller
        // receives.
        if (json.get("code").getAsInt() != 0) {
            fail(errorHandler, code, json.get("message").getAsString());
            return;
        }
        JsonElement data = json.get("data");
        // A missing or JSON-null data field is delivered as obj = null with arg2 = 0, so success
        // handlers must accept null.
        Object entity = data == null || data.isJsonNull() ? null : gson.fromJson(data, type);
        // The arguments are what, arg1, arg2 and obj: what is always 0, arg1 is the request code,
        // and arg2 0 marks success.
        handler.sendMessage(Message.obtain(handler, 0, code, 0, entity));
    }

    private static void fail(Handler handler, int code, String text) {
        // arg2 = 1 marks the error, and obj is the text to show.
        handler.sendMessage(Message.obtain(handler, 0, code, 1, text));
    }
}
