/*
 * Stand-in for the school's server (not available here): the JDK's HTTP server and Gson, state in
 * memory seeded from JSON data files. Each area's methods live in a *Methods class registered in
 * the constructor. Wire format: POST form fields (method + parameters) to any path; the reply is
 * {"code":0,"message":"","data":...}. Multipart uploads go to /upload; files are served under /files/.
 */
package stubs.server;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;

public class StubServer {

    /** One server method: reads the form parameters, works on the data, returns the reply's data. */
    public interface Method {
        Object call(Map<String, String> params) throws Exception;
    }

    /** Thrown by a method to answer with a non-zero code and this message. */
    public static class Fail extends Exception {
        public Fail(String message) {
            super(message);
        }
    }

    public final JsonObject data;
    public final File fileDir;
    private final Map<String, Method> methods = new HashMap<>();
    private final Gson gson = new Gson();
    private HttpServer http;

    public StubServer(JsonObject data) throws IOException {
        this.data = data;
        this.fileDir = Files.createTempDirectory("megrez-stub-files").toFile();
        UserMethods.register(this);
        NoticeMethods.register(this);
        ReleaseMethods.register(this);
        HomeworkMethods.register(this);
        PaperMethods.register(this);
        ExamThesisMethods.register(this);
        StudyMethods.register(this);
        TeamMethods.register(this);
    }

    public void register(String name, Method method) {
        methods.put(name, method);
    }

    /** Reads every *.json file of the folder and merges them: arrays under one key are joined. */
    public static JsonObject loadData(File dir) throws IOException {
        JsonObject merged = new JsonObject();
        File[] files = dir.listFiles((d, n) -> n.endsWith(".json"));
        java.util.Arrays.sort(files);
        for (File f : files) {
            try (Reader r = Files.newBufferedReader(f.toPath(), StandardCharsets.UTF_8)) {
                for (Map.Entry<String, JsonElement> e : JsonParser.parseReader(r).getAsJsonObject().entrySet()) {
                    if (merged.has(e.getKey()) && e.getValue().isJsonArray()) {
                        merged.getAsJsonArray(e.getKey()).addAll(e.getValue().getAsJsonArray());
                    } else {
                        merged.add(e.getKey(), e.getValue());
                    }
                }
            }
        }
        return merged;
    }

    /** Starts on the loopback address; port 0 takes a free one. Returns the port. */
    public int start(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/upload", this::upload);
        http.createContext("/files/", this::file);
        http.createContext("/", this::call);
        http.setExecutor(java.util.concurrent.Executors.newCachedThreadPool());
        http.start();
        data.addProperty("baseUrl", "http://127.0.0.1:" + http.getAddress().getPort());
        return http.getAddress().getPort();
    }

    public void stop() {
        if (http != null) {
            http.stop(0);
        }
    }

    /** The array stored under the key, created empty when missing. */
    public JsonArray list(String key) {
        if (!data.has(key)) {
            data.add(key, new JsonArray());
        }
        return data.getAsJsonArray(key);
    }

    /** The first object of the array whose field equals the value, or null. */
    public JsonObject find(String key, String field, String value) {
        for (JsonElement e : list(key)) {
            JsonObject o = e.getAsJsonObject();
            if (o.has(field) && o.get(field).getAsString().equals(value)) {
                return o;
            }
        }
        return null;
    }

    /** The calling user, named by the userId parameter. */
    public JsonObject user(Map<String, String> params) throws Fail {
        JsonObject user = find("users", "userId", String.valueOf(params.get("userId")));
        if (user == null) {
            throw new Fail("用户不存在");
        }
        return user;
    }

    private synchronized Object dispatch(Map<String, String> params) throws Exception {
        Method method = methods.get(params.get("method"));
        if (method == null) {
            throw new Fail("unknown method " + params.get("method"));
        }
        return method.call(params);
    }

    private void call(HttpExchange ex) throws IOException {
        JsonObject reply = new JsonObject();
        try {
            Object result = dispatch(parseForm(new String(readAll(ex.getRequestBody()), StandardCharsets.UTF_8)));
            reply.addProperty("code", 0);
            reply.addProperty("message", "");
            reply.add("data", gson.toJsonTree(result));
        } catch (Exception e) {
            reply.addProperty("code", 1);
            reply.addProperty("message", e instanceof Fail ? e.getMessage() : String.valueOf(e));
        }
        send(ex, 200, gson.toJson(reply).getBytes(StandardCharsets.UTF_8), "application/json; charset=utf-8");
    }

    /** Stores the multipart file part; answers its address with the form fields (asyCode ...), which are also kept under "uploads". */
    private void upload(HttpExchange ex) throws IOException {
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        byte[] boundary = ("--" + type.substring(type.indexOf("boundary=") + 9)).getBytes(StandardCharsets.ISO_8859_1);
        byte[] body = readAll(ex.getRequestBody());
        JsonObject fields = new JsonObject();
        int start = indexOf(body, boundary, 0);
        while (start >= 0) {
            int headEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            int next = indexOf(body, boundary, headEnd);
            if (headEnd < 0 || next < 0) {
                break;
            }
            String head = new String(body, start, headEnd - start, StandardCharsets.UTF_8);
            String name = between(head, "name=\"", "\"");
            int end = next - 2;
            if (head.contains("filename=\"")) {
                String fileName = System.nanoTime() + "_" + new File(between(head, "filename=\"", "\"")).getName();
                Files.write(new File(fileDir, fileName).toPath(), java.util.Arrays.copyOfRange(body, headEnd + 4, end));
                fields.addProperty("attachUrl", "/files/" + fileName);
                fields.addProperty("thumbnail", "/files/" + fileName);
                fields.addProperty("fileId", fileName);
            } else {
                fields.addProperty(name, new String(body, headEnd + 4, end - headEnd - 4, StandardCharsets.UTF_8));
            }
            start = next;
        }
        synchronized (this) {
            list("uploads").add(fields);
        }
        JsonObject reply = new JsonObject();
        reply.addProperty("code", 0);
        reply.addProperty("message", "");
        reply.add("data", fields);
        send(ex, 200, gson.toJson(reply).getBytes(StandardCharsets.UTF_8), "application/json; charset=utf-8");
    }

    /** Serves an uploaded file, else one shipped in the data folder's files/. */
    private void file(HttpExchange ex) throws IOException {
        String name = URLDecoder.decode(ex.getRequestURI().getPath().substring("/files/".length()), "UTF-8");
        File f = new File(fileDir, name);
        if (!f.isFile() && data.has("fileRoot")) {
            f = new File(data.get("fileRoot").getAsString(), name);
        }
        if (name.contains("..") || !f.isFile()) {
            send(ex, 404, new byte[0], "text/plain");
            return;
        }
        send(ex, 200, Files.readAllBytes(f.toPath()), "application/octet-stream");
    }

    private static Map<String, String> parseForm(String body) throws IOException {
        Map<String, String> params = new HashMap<>();
        for (String pair : body.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                params.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        return params;
    }

    private static String between(String s, String from, String to) {
        int a = s.indexOf(from);
        if (a < 0) {
            return "";
        }
        a += from.length();
        return s.substring(a, s.indexOf(to, a));
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = Math.max(from, 0); i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        in.transferTo(out);
        return out.toByteArray();
    }

    private static void send(HttpExchange ex, int status, byte[] body, String type) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    /** Runs alone: java stubs.server.StubServer [port] [dataDir]. */
    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        File dir = new File(args.length > 1 ? args[1] : "stubs/server/data");
        StubServer server = new StubServer(loadData(dir));
        server.data.addProperty("fileRoot", new File(dir, "files").getAbsolutePath());
        System.out.println("stub server on port " + server.start(port));
    }
}
