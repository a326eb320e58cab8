package net.ralrivel.project.megrez.webserver;

/**
 * Address of the on-device web server (VideoWebServer). The port is chosen when the server starts.
 */
public class ServerConfig {
    public static String host = "127.0.0.1";
    public static int port;
}
