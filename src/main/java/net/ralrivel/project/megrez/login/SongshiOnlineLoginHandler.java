/*
 * Logs an account in exactly as LoginHandler does; adds nothing else.
 */
package net.ralrivel.project.megrez.login;

public class SongshiOnlineLoginHandler extends LoginHandler {

    public SongshiOnlineLoginHandler(String account) {
        super(account);
    }
}
