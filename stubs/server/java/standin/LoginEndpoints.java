// Stand-in for the app's company server: a replacement written for this project,
// in-memory, seeded from stubs/server/seed.json.
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import java.util.Map;

/** Login: the password is checked and the user's profile comes back with a session token. */
final class LoginEndpoints {
    private LoginEndpoints() {
    }

    static void register(StandInServer server) {
        State state = server.state();

        server.post("/api/login", (params, remote) -> {
            String login = params.containsKey("mobile") ? params.get("mobile") : params.getOrDefault("username", "");
            User u = state.userByLogin(login);
            if (u == null || !u.password.equals(params.get("password"))) {
                return failed("Invalid username or password");
            }
            if (u.locked) {
                return failed("Your account is locked. Ask your distributor to unlock it.");
            }
            JsonObject reply = profile(state, u);
            reply.addProperty("statuscode", "Login successful");
            reply.addProperty("otpstatus", false);
            reply.addProperty("apiToken", state.issueToken(u));
            if (!reply.has("filesdomain")) {
                // Where the app fetches photos and slips: this server.
                reply.addProperty("filesdomain", server.url() + "/");
            }
            return reply;
        });
    }

    /** A FAILED reply whose message is where the login reply carries it (statuscode). */
    static JsonObject failed(String message) {
        JsonObject reply = Reply.failed(message);
        reply.addProperty("statuscode", message);
        return reply;
    }

    /** The login reply's profile part: the user's fields, wallets and flags. */
    static JsonObject profile(State state, User u) {
        JsonObject reply = Reply.success();
        for (Map.Entry<String, com.google.gson.JsonElement> e : u.profile.entrySet()) {
            reply.add(e.getKey(), e.getValue());
        }
        reply.addProperty("userid", u.userid);
        reply.addProperty("username", u.username);
        reply.addProperty("role", u.role);
        reply.addProperty("firstname", u.firstname);
        reply.addProperty("lastname", u.lastname);
        reply.addProperty("email", u.email);
        reply.addProperty("mobile", u.mobile);
        reply.addProperty("balance", u.wallets.main.toPlainString());
        reply.addProperty("dmrbalance", u.wallets.dmr.toPlainString());
        JsonObject last = new JsonObject();
        for (Txn t : state.transactions) {
            if (t.userid.equals(u.userid) && (t.service.equals("MOBILE") || t.service.equals("DTH"))) {
                last.addProperty("providername", t.operator);
                last.addProperty("mn", t.number);
                last.addProperty("amt", t.amount.toPlainString());
                last.addProperty("timestamp", t.timestamp);
                last.addProperty("status", t.status);
            }
        }
        reply.add("lastrecharge", last);
        if (!reply.has("notices")) {
            reply.add("notices", new JsonArray());
        }
        return reply;
    }
}
