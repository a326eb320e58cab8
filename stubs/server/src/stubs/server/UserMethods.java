package stubs.server;

import com.google.gson.JsonObject;

/** The stub server's user methods: login and the current user's information. */
class UserMethods {

    static void register(StubServer s) {
        s.register("megrez.user.login", p -> {
            JsonObject user = s.find("users", "username", p.get("username"));
            if (user == null || !user.get("password").getAsString().equals(p.get("password"))) {
                throw new StubServer.Fail("用户名或密码错误");
            }
            if (p.get("orgaCode") != null && !p.get("orgaCode").equals(user.get("schoolCode").getAsString())) {
                throw new StubServer.Fail("该用户不属于本机构");
            }
            return withoutPassword(user);
        });
        s.register("megrez.user.findUserInfo", p -> withoutPassword(s.user(p)));
    }

    static JsonObject withoutPassword(JsonObject user) {
        JsonObject copy = user.deepCopy();
        copy.remove("password");
        return copy;
    }
}
