package net.ralrivel.project.megrez.service;

import android.content.Context;

import net.ralrivel.project.megrez.function.chat.ChatMessageListener;
import net.ralrivel.project.megrez.global.NotificationHelper;
import net.ralrivel.project.megrez.webserver.VideoWebServer;

/**
 * Starts the app's background parts when the application starts (MegrezApplication.onCreate).
 * Each part is started here:
 * <ul>
 * <li>notices: NotificationHelper.getInstance(), which listens for notice and chat
 * messages;</li>
 * <li>study: the on-device web server that serves cached videos to the player.</li>
 * </ul>
 */
public class ServiceInitializer {
    private static ServiceInitializer instance;

    private Context context;

    public static synchronized ServiceInitializer getInstance() {
        if (instance == null) {
            instance = new ServiceInitializer();
        }
        return instance;
    }

    public void init(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        VideoWebServer.start(this.context);
        NotificationHelper.getInstance();
        ChatMessageListener.register();
    }

    /**
     * The application context the parts were started with; null before init.
     */
    public Context getContext() {
        return context;
    }
}
