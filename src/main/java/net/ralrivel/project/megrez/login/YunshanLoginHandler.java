/*
 * Logs an account in exactly as LoginHandler does; adds nothing else.
 */
package net.ralrivel.project.megrez.login;

public class YunshanLoginHandler extends LoginHandler {

    public YunshanLoginHandler(String account) {
        super(account);
    }
}
