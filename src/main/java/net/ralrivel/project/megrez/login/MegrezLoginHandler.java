/*
 * Logs an account in exactly as LoginHandler does; adds nothing else.
 */
package net.ralrivel.project.megrez.login;

public class MegrezLoginHandler extends LoginHandler {

    public MegrezLoginHandler(String account) {
        super(account);
    }
}
