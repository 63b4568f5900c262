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

        // Password login. From the login screen (the "mobile" field), a user whose profile says
        // "otplogin" gets an OTP by text instead of a token (LOGINOTP). The main screen's and the
        // profile's re-logins (the "username" field) go to the same check.
        Handler login = (params, remote) -> {
            String name = params.containsKey("mobile") ? params.get("mobile") : params.getOrDefault("username", "");
            User u = state.userByLogin(name);
            if (u == null || !u.password.equals(params.get("password"))) {
                return failed("Invalid username or password");
            }
            if (u.locked) {
                return failed("Your account is locked. Ask your distributor to unlock it.");
            }
            if (params.containsKey("mobile") && u.profile.has("otplogin") && u.profile.get("otplogin").getAsBoolean()) {
                return otpSent(server, u);
            }
            JsonObject reply = profile(server, u);
            reply.addProperty("statuscode", "Login successful");
            reply.addProperty("otpstatus", false);
            reply.addProperty("apiToken", state.issueToken(u));
            return reply;
        };
        server.post("/api/login", login);
        server.post("/api/pending-requests", login);
        server.post("/api/user-details", login);

        server.post("/api/login/resend-otp", (params, remote) -> {
            User u = state.userByLogin(params.getOrDefault("phone", ""));
            return u == null || !state.otps.containsKey(u.mobile) ? failed("No OTP login is open for this number") : otpSent(server, u);
        });

        server.post("/api/login/verify-otp", (params, remote) -> {
            User u = state.userByLogin(params.getOrDefault("phone", ""));
            if (u == null || !state.otps.containsKey(u.mobile) || !state.otps.get(u.mobile).equals(params.get("otp"))) {
                return failed("Invalid OTP");
            }
            state.otps.remove(u.mobile);
            JsonObject reply = Reply.success();
            reply.addProperty("statuscode", "Login successful");
            reply.addProperty("apiToken", state.issueToken(u));
            return reply;
        });
    }

    /** A new OTP texted to the user, and the login reply that says so (no token yet). */
    private static JsonObject otpSent(StandInServer server, User u) {
        String otp = String.format("%06d", new java.security.SecureRandom().nextInt(1000000));
        server.state().otps.put(u.mobile, otp);
        server.state().sendSms(u.mobile, otp + " is your login OTP.");
        JsonObject reply = profile(server, u);
        reply.addProperty("status", "LOGINOTP");
        reply.addProperty("statuscode", "OTP sent to your mobile");
        reply.addProperty("otpstatus", true);
        return reply;
    }

    /** A FAILED reply whose message is where the login reply carries it (statuscode). */
    static JsonObject failed(String message) {
        JsonObject reply = Reply.failed(message);
        reply.addProperty("statuscode", message);
        return reply;
    }

    /** The login reply's profile part: the user's fields, wallets and flags. */
    static JsonObject profile(StandInServer server, User u) {
        State state = server.state();
        JsonObject reply = Reply.success();
        for (Map.Entry<String, com.google.gson.JsonElement> e : u.profile.entrySet()) {
            reply.add(e.getKey(), e.getValue());
        }
        if (!reply.has("filesdomain")) {
            // Where the app fetches photos and slips: this server.
            reply.addProperty("filesdomain", server.url() + "/");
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
        KycEndpoints.addRecord(reply, state, u);
        if (!reply.has("notices")) {
            reply.add("notices", new JsonArray());
        }
        return reply;
    }
}
