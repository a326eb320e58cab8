/*
 * Logs an account in exactly as LoginHandler does; adds nothing else.
 */
package net.ralrivel.project.megrez.login;

public class XinglinLoginHandler extends LoginHandler {

    public XinglinLoginHandler(String account) {
        super(account);
    }
}
