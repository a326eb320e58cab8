/*
 * Logs an account in exactly as LoginHandler does; adds nothing else.
 */
package net.ralrivel.project.megrez.login;

public class MingdeLoginHandler extends LoginHandler {

    public MingdeLoginHandler(String account) {
        super(account);
    }
}
