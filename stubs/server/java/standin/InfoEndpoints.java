// Stand-in for the app's company server: a replacement written for this project,
// in-memory, seeded from stubs/server/seed.json.
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import java.util.List;
import java.util.Locale;

/** Contact details, login history, notifications and alerts, and the company's web pages. */
final class InfoEndpoints {
    private InfoEndpoints() {
    }

    static void register(StandInServer server) {
        State state = server.state();

        server.post("/api/contact", (params, remote) -> {
            if (blank(params.get("apptype"))) {
                return Reply.failed("Invalid request");
            }
            return company(state);
        });

        server.post("/api/login-history", (params, remote) -> {
            String deviceid = params.get("deviceid");
            if (blank(deviceid)) {
                return Reply.failed("Invalid device");
            }
            if (!"LASTLOGIN".equals(params.get("requesttype"))) {
                return Reply.failed("Invalid request type");
            }
            JsonArray rows = new JsonArray();
            for (LoginRecord l : state.loginsOf(deviceid)) {
                JsonObject row = new JsonObject();
                row.addProperty("device", l.device);
                row.addProperty("ip", l.ip);
                row.addProperty("location", l.location);
                row.addProperty("timestamp", l.timestamp);
                row.addProperty("type", l.type);
                rows.add(row);
            }
            JsonObject reply = Reply.success();
            reply.add("lastlogin", rows);
            return reply;
        });

        server.post("/api/notifications", (params, remote) -> notifications(state, params.get("userid"), ""));

        server.post("/api/notifications/refresh", (params, remote) ->
                notifications(state, params.get("userid"), params.get("filter")));

        server.post("/api/alerts", (params, remote) -> {
            String userid = params.get("userid");
            if (blank(userid) || state.user(userid) == null) {
                return Reply.failed("Invalid user");
            }
            int marked = 0;
            for (Notification n : state.notificationsOf(userid)) {
                if (!n.read) {
                    n.read = true;
                    marked++;
                }
            }
            JsonObject reply = Reply.success();
            reply.addProperty("message", marked + " alerts read");
            return reply;
        });

        for (String name : List.of("about-us", "terms-conditions", "privacy-policy", "refund-policy")) {
            server.page("/" + name, () -> html(state, name));
        }
    }

    /**
     * The user's notifications whose title or message contains the filter (any case), newest
     * first; "unread" counts all the user's unread notifications, filtered or not (the bell badge).
     */
    private static JsonObject notifications(State state, String userid, String filter) {
        if (blank(userid) || state.user(userid) == null) {
            return Reply.failed("Invalid user");
        }
        String needle = filter == null ? "" : filter.trim().toLowerCase(Locale.ROOT);
        JsonArray rows = new JsonArray();
        int unread = 0;
        for (Notification n : state.notificationsOf(userid)) {
            if (!n.read) {
                unread++;
            }
            String text = (n.title + "\n" + n.message).toLowerCase(Locale.ROOT);
            if (!text.contains(needle)) {
                continue;
            }
            JsonObject row = new JsonObject();
            row.addProperty("id", n.id);
            row.addProperty("title", n.title);
            row.addProperty("message", n.message);
            row.addProperty("timestamp", n.timestamp);
            row.addProperty("image", n.image);
            row.addProperty("read", n.read);
            rows.add(row);
        }
        JsonObject reply = Reply.success();
        reply.add("notifications", rows);
        reply.addProperty("unread", unread);
        return reply;
    }

    private static String html(State state, String name) {
        String body = state.pages.getOrDefault(name, "<p>No content.</p>");
        return "<!DOCTYPE html>\n<html><head><meta charset=\"utf-8\"><title>" + name
                + "</title></head><body>\n" + body + "\n</body></html>\n";
    }

    static boolean blank(String s) {
        return s == null || s.trim().isEmpty();
    }

    /** A SUCCESS reply with the company's details (contact, app info, PIN status). */
    static JsonObject company(State state) {
        Company c = state.company;
        JsonObject reply = Reply.success();
        reply.addProperty("companyname", c.companyname);
        reply.addProperty("contactperson", c.contactperson);
        reply.addProperty("address", c.address);
        reply.addProperty("email", c.email);
        reply.addProperty("mobile", c.mobile);
        reply.addProperty("phone", c.phone);
        return reply;
    }
}
