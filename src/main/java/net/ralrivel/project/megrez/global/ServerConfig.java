/*
 * Stateless singleton whose getters ask AppConfig on every call, so a server change in the
 * settings shows up at once.
 */
package net.ralrivel.project.megrez.global;

/**
 * The file-server address under a second name; AppConfig holds it.
 */
public class ServerConfig {
    private static ServerConfig instance;

    public static synchronized ServerConfig getInstance() {
        if (instance == null) {
            instance = new ServerConfig();
        }
        return instance;
    }

    public String getFileServerUrl() {
        return AppConfig.getInstance().getFileServerUrl();
    }

    /**
     * Returns the same value as getFileServerUrl, since AppConfig.getServerUrl returns that.
     */
    public String getServerUrl() {
        return AppConfig.getInstance().getServerUrl();
    }
}
