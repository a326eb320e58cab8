package net.ralrivel.project.megrez;

import android.content.Context;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;

import com.google.gson.JsonObject;

import net.ralrivel.project.megrez.school.OrgProvider;

import java.io.File;
import java.util.function.BooleanSupplier;

import stubs.server.StubServer;

import static org.robolectric.Shadows.shadowOf;

/** Runs the stub server for a test or the start, and points the app's settings at it. */
public class TestServer {
    public static StubServer server;

    /** Starts a server with the shipped data and points the settings at it. */
    public static StubServer start() throws Exception {
        return start("cjjsdx");
    }

    /** Starts a server with the shipped data; the settings name the given org. */
    public static StubServer start(String orgCode) throws Exception {
        File dir = new File("stubs/server/data");
        JsonObject data = StubServer.loadData(dir);
        data.addProperty("fileRoot", new File(dir, "files").getAbsolutePath());
        return start(data, orgCode);
    }

    /** Starts a server with the given data; the build's settings name this org. */
    public static StubServer start(JsonObject data, String orgCode) throws Exception {
        stop();
        server = new StubServer(data);
        int port = server.start(0);
        Context context = RuntimeEnvironment.getApplication();
        context.getSharedPreferences("megrez_settings", Context.MODE_PRIVATE).edit()
                .putString("server_url", "http://127.0.0.1:" + port).putString("org_code", orgCode).commit();
        new OrgProvider();
        return server;
    }

    public static void stop() {
        if (server != null) {
            server.stop();
        }
    }

    /** Logs the user in through the org's login handler, as the login screen does. */
    public static void login(String username, String password) {
        final boolean[] done = {false};
        OrgProvider.getInstance().createLoginHandler(username).login(password, new android.os.Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(android.os.Message msg) {
                done[0] = true;
            }
        });
        await(() -> done[0]);
    }

    /** Idles the main looper until the condition holds (replies arrive from other threads). */
    public static void await(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting");
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }
}
