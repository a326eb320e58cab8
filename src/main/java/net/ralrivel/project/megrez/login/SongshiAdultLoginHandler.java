/*
 * Logs an account in exactly as LoginHandler does; adds nothing else.
 */
package net.ralrivel.project.megrez.login;

public class SongshiAdultLoginHandler extends LoginHandler {

    public SongshiAdultLoginHandler(String account) {
        super(account);
    }
}
