// Stand-in for the app's company server: a replacement written for this project,
// in-memory, seeded from stubs/server/seed.json.
package standin;

import com.google.gson.JsonObject;
import java.security.SecureRandom;
import java.util.Map;

/**
 * Settings and security: PIN login on and off and a new MPIN, each confirmed by an OTP texted to
 * the user's mobile (kept in {@link State#pinOtps}); the PIN lock's check; the password change.
 * A user's PIN is on when the profile flag "enablepin" is (the app settings carry it too).
 */
final class SettingsEndpoints {
    private static final SecureRandom RANDOM = new SecureRandom();

    private SettingsEndpoints() {
    }

    static void register(StandInServer server) {
        State state = server.state();

        Handler sendOtp = (params, remote) -> {
            User u = state.userByLogin(params.getOrDefault("phone", ""));
            if (u == null) {
                return Reply.failed("No account has this mobile number");
            }
            state.pinOtps.put(u.mobile, String.format("%06d", RANDOM.nextInt(1000000)));
            return message("OTP sent to your mobile");
        };
        server.post("/api/pin/enable/request", sendOtp);
        server.post("/api/pin/disable/request", sendOtp);
        server.post("/api/mpin/otp", sendOtp);

        server.post("/api/pin/enable/verify", (params, remote) -> pinLogin(state, params, true));
        server.post("/api/pin/disable/verify", (params, remote) -> pinLogin(state, params, false));

        server.post("/api/mpin/reset", (params, remote) -> {
            User u = withOtp(state, params);
            if (u == null) {
                return Reply.failed("Invalid OTP");
            }
            if (!params.getOrDefault("pin", "").matches("\\d{4}")) {
                return Reply.failed("The PIN must have 4 digits");
            }
            state.pinOtps.remove(u.mobile);
            u.pin = params.get("pin");
            u.profile.addProperty("createpin", false);
            return message("Your MPIN is changed");
        });

        // The app's details, which the PIN screen fetches again after a change (as /api/contact).
        server.post("/api/pin/status", (params, remote) -> {
            if (params.getOrDefault("channel", "").isEmpty()) {
                return Reply.failed("Invalid request");
            }
            return InfoEndpoints.company(state);
        });

        // The PIN lock: "1" the PIN is right, "2" PIN login is off (a full login is needed), "0" wrong.
        server.post("/api/pin/login", (params, remote) -> {
            User u = state.userByLogin(params.getOrDefault("phone", ""));
            if (u == null) {
                return Reply.failed("No account has this mobile number");
            }
            JsonObject reply = Reply.success();
            reply.addProperty("pin", !pinOn(u) ? "2" : u.pin.equals(params.get("pin")) ? "1" : "0");
            return reply;
        });

        // A new password ends every session of the user.
        server.post("/api/password/change", (params, remote) -> {
            User u = state.user(params.getOrDefault("userid", ""));
            if (u == null || !u.password.equals(params.get("currentpassword"))) {
                return Reply.failed("The current password is wrong");
            }
            if (params.getOrDefault("newpassword", "").trim().isEmpty()) {
                return Reply.failed("Enter the new password");
            }
            u.password = params.get("newpassword");
            state.sessions.values().removeIf(u.userid::equals);
            return message("Password changed. Please log in again.");
        });
    }

    /** The user whose mobile this is, when the OTP texted to it is the one sent back; else null. */
    private static User withOtp(State state, Map<String, String> params) {
        User u = state.userByLogin(params.getOrDefault("phone", ""));
        return u != null && params.getOrDefault("otp", "").equals(state.pinOtps.get(u.mobile)) ? u : null;
    }

    private static JsonObject pinLogin(State state, Map<String, String> params, boolean on) {
        User u = withOtp(state, params);
        if (u == null) {
            return Reply.failed("Invalid OTP");
        }
        state.pinOtps.remove(u.mobile);
        u.profile.addProperty("enablepin", on);
        JsonObject reply = message(on ? "PIN login is on" : "PIN login is off");
        reply.addProperty("enablepin", on);
        return reply;
    }

    private static boolean pinOn(User u) {
        return u.profile.has("enablepin") && u.profile.get("enablepin").getAsBoolean();
    }

    private static JsonObject message(String text) {
        JsonObject reply = Reply.success();
        reply.addProperty("message", text);
        return reply;
    }
}
