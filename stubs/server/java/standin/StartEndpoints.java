// Stand-in for the app's company server: a replacement written for this project,
// in-memory, seeded from stubs/server/seed.json.
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import java.math.BigDecimal;
import java.security.SecureRandom;
import java.util.Base64;
import java.util.List;
import java.util.Map;
import java.util.function.BiFunction;

/**
 * The start path: the app's details at the login screen, forgotten passwords, registration, and
 * what the main screen and its home dashboard ask for with the session token (an unknown token
 * gets FAILED "LOGIN FAILED"), the profile's changes, logout.
 */
final class StartEndpoints {
    private static final SecureRandom RANDOM = new SecureRandom();

    private StartEndpoints() {
    }

    static void register(StandInServer server) {
        State state = server.state();

        server.post("/api/app-info", (params, remote) -> {
            if (blank(params.get("source"))) {
                return Reply.failed("Invalid request");
            }
            return InfoEndpoints.company(state);
        });

        server.post("/api/forgot-password", (params, remote) -> {
            User u = state.userByLogin(params.getOrDefault("mobile", ""));
            if (u == null) {
                return Reply.failed("No account has this mobile number");
            }
            StringBuilder password = new StringBuilder();
            for (int i = 0; i < 8; i++) {
                password.append("abcdefghjkmnpqrstuvwxyz23456789".charAt(RANDOM.nextInt(31)));
            }
            u.password = password.toString();
            state.sendSms(u.mobile, "Your new password is " + u.password);
            return message("A new password was sent to your mobile");
        });

        server.post("/api/register", (params, remote) -> {
            for (String field : List.of("firstname", "lastname", "email", "mobile", "password", "pin")) {
                if (blank(params.get(field))) {
                    return Reply.failed("Please fill in " + field);
                }
            }
            if (!params.get("mobile").matches("\\d{10}")) {
                return Reply.failed("Invalid mobile number");
            }
            if (state.userByLogin(params.get("mobile")) != null) {
                return Reply.failed("This mobile number is already registered");
            }
            String code = params.getOrDefault("referralcode", "");
            User referrer = null;
            for (User u : state.users) {
                if (u.profile.has("referalcode") && u.profile.get("referalcode").getAsString().equalsIgnoreCase(code)) {
                    referrer = u;
                }
            }
            if (!code.isEmpty() && referrer == null) {
                return Reply.failed("Invalid referral code");
            }
            User u = new User();
            u.userid = String.valueOf(1001 + state.users.size());
            u.role = "Vendor";
            u.username = params.get("mobile");
            u.mobile = params.get("mobile");
            u.password = params.get("password");
            u.pin = params.get("pin");
            u.firstname = params.get("firstname");
            u.lastname = params.get("lastname");
            u.email = params.get("email");
            if (referrer != null) {
                u.profile.addProperty("referredby", referrer.userid);
            }
            state.users.add(u);
            return message("Registration successful. Please log in.");
        });

        signedIn(server, "/api/dashboard", (u, params) -> {
            JsonObject reply = Reply.success();
            reply.add("banners", banners(server.url() + "/files/", state.banners));
            reply.add("banners2", banners(server.url() + "/files/", state.banners2));
            // the services' operators, each list field's options tagged with the operator's code
            JsonArray operators = new JsonArray();
            for (JsonObject op : state.operators) {
                JsonObject row = op.deepCopy();
                row.addProperty("providericon", server.url() + "/icons/" + op.get("providercode").getAsString() + ".png");
                for (int n = 1; n <= 10; n++) {
                    for (com.google.gson.JsonElement option : row.has("field" + n + "options") ? row.getAsJsonArray("field" + n + "options") : new JsonArray()) {
                        option.getAsJsonObject().add("id", op.get("providercode"));
                    }
                }
                operators.add(row);
            }
            reply.add("operators", operators);
            JsonArray types = new JsonArray();
            state.providertypes.forEach(types::add);
            reply.add("providertypes", types);
            return reply;
        });
        signedIn(server, "/api/app-settings", (u, params) -> {
            // with the operators of the plan and offer services
            JsonObject settings = state.settings.deepCopy();
            JsonArray offerOperators = new JsonArray();
            JsonArray planOperators = new JsonArray();
            for (JsonObject op : state.operators) {
                String code = op.get("providercode").getAsString();
                JsonObject offer = new JsonObject();
                offer.add("operator", op.get("providername"));
                offer.addProperty("code", code);
                offer.addProperty("simple", op.has("plans") ? code : "");
                offer.addProperty("roffer", op.has("offers") ? code : "");
                offerOperators.add(offer);
                JsonObject plan = new JsonObject();
                plan.add("operator", op.get("providername"));
                plan.addProperty("code", code);
                plan.addProperty("custinfo", op.get("providertype").getAsString().equals("DTH") ? code : "");
                plan.addProperty("plan", op.has("plans") ? code : "");
                planOperators.add(plan);
            }
            settings.add("offeroperators", offerOperators);
            settings.add("planoperators", planOperators);
            // The PIN is the user's own, turned on and off from the PIN screen (SettingsEndpoints).
            settings.addProperty("enablepin", u.profile.has("enablepin") && u.profile.get("enablepin").getAsBoolean());
            return with("settings", settings);
        });
        signedIn(server, "/api/notice", (u, params) -> with("notice", state.notice));
        signedIn(server, "/api/limits", (u, params) -> with("limits", state.limits));
        signedIn(server, "/api/profile", (u, params) -> {
            JsonObject profile = new JsonObject();
            profile.addProperty("profilepicturepath", photo(state, u));
            return with("profile", profile);
        });
        signedIn(server, "/api/wallet-summary", (u, params) -> {
            JsonObject wallet = new JsonObject();
            wallet.addProperty("balance", u.wallets.main.toPlainString());
            wallet.addProperty("dmrbalance", u.wallets.dmr.toPlainString());
            return with("wallet", wallet);
        });
        signedIn(server, "/api/user-info", (u, params) -> {
            int unread = 0;
            for (Notification n : state.notificationsOf(u.userid)) {
                unread += n.read ? 0 : 1;
            }
            JsonObject reply = Reply.success();
            reply.addProperty("unread", String.valueOf(unread));
            return reply;
        });
        signedIn(server, "/api/last-transactions", (u, params) -> {
            JsonArray rows = new JsonArray();
            for (int i = state.transactions.size() - 1; i >= 0 && rows.size() < 10; i--) {
                Txn t = state.transactions.get(i);
                if (t.userid.equals(u.userid)) {
                    JsonObject row = new JsonObject();
                    row.addProperty("providername", t.operator);
                    row.addProperty("mn", t.number);
                    row.addProperty("amt", t.amount.toPlainString());
                    row.addProperty("status", t.status);
                    row.addProperty("timestamp", t.timestamp);
                    rows.add(row);
                }
            }
            JsonObject reply = Reply.success();
            reply.add("lastten", rows);
            return reply;
        });
        signedIn(server, "/api/account-summary", (u, params) -> {
            JsonObject reply = Reply.success();
            for (String status : List.of("SUCCESS", "FAILED", "PENDING", "REFUND")) {
                BigDecimal total = BigDecimal.ZERO;
                for (Txn t : state.transactions) {
                    if (t.userid.equals(u.userid) && t.status.equals(status)) {
                        total = total.add(t.amount);
                    }
                }
                reply.addProperty("total" + status.toLowerCase(), total.toPlainString());
            }
            return reply;
        });
        signedIn(server, "/api/account-check/enable", (u, params) -> accountCheck(u, true));
        signedIn(server, "/api/account-check/disable", (u, params) -> accountCheck(u, false));
        signedIn(server, "/api/profile/update", (u, params) -> {
            for (String field : List.of("firstname", "lastname", "email")) {
                if (blank(params.get(field))) {
                    return Reply.failed("Please fill in " + field);
                }
            }
            u.firstname = params.get("firstname");
            u.lastname = params.get("lastname");
            u.email = params.get("email");
            u.profile.addProperty("dob", params.getOrDefault("dob", ""));
            if (!blank(params.get("image"))) {
                state.files.put("profile/" + u.userid + ".jpg", Base64.getDecoder().decode(params.get("image")));
            }
            JsonObject reply = message("Profile updated");
            reply.addProperty("profilepicturepath", photo(state, u));
            return reply;
        });
        server.post("/api/logout", (params, remote) -> {
            state.sessions.remove(params.getOrDefault("sessionid", ""));
            return message("Logged out");
        });
    }

    /** Answers the path for the user whose session token the request carries. */
    private static void signedIn(StandInServer server, String path, BiFunction<User, Map<String, String>, JsonObject> answer) {
        server.post(path, (params, remote) -> {
            User u = server.state().bySession(params);
            return u == null ? Reply.failed("LOGIN FAILED") : answer.apply(u, params);
        });
    }

    private static JsonObject accountCheck(User u, boolean on) {
        u.profile.addProperty("accountcheck", on);
        return message(on ? "Account check is on" : "Account check is off");
    }

    /** The user's photo under /files/, or "" when there is none. */
    private static String photo(State state, User u) {
        String path = "profile/" + u.userid + ".jpg";
        return state.files.containsKey(path) ? "files/" + path : "";
    }

    private static JsonArray banners(String files, List<String> names) {
        JsonArray rows = new JsonArray();
        for (String name : names) {
            JsonObject row = new JsonObject();
            row.addProperty("bannerurl", files + name);
            rows.add(row);
        }
        return rows;
    }

    private static JsonObject with(String name, JsonObject value) {
        JsonObject reply = Reply.success();
        reply.add(name, value.deepCopy());
        return reply;
    }

    private static JsonObject message(String text) {
        JsonObject reply = Reply.success();
        reply.addProperty("message", text);
        return reply;
    }

    private static boolean blank(String value) {
        return value == null || value.trim().isEmpty();
    }
}
