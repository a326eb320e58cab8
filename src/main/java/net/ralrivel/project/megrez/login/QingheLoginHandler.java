/*
 * Logs an account in exactly as LoginHandler does; adds nothing else.
 */
package net.ralrivel.project.megrez.login;

public class QingheLoginHandler extends LoginHandler {

    public QingheLoginHandler(String account) {
        super(account);
    }
}
