// Stand-in for the app's company server: a replacement written for this project,
// in-memory, seeded from stubs/server/seed.json.
package standin;

import com.google.gson.JsonObject;

/** The envelope every JSON reply carries: status and statuscode, and a message on failure. */
public final class Reply {
    private Reply() {
    }

    public static JsonObject success() {
        JsonObject o = new JsonObject();
        o.addProperty("status", "SUCCESS");
        o.addProperty("statuscode", "TXN");
        return o;
    }

    public static JsonObject failed(String message) {
        JsonObject o = new JsonObject();
        o.addProperty("status", "FAILED");
        o.addProperty("statuscode", "ERR");
        o.addProperty("message", message);
        return o;
    }
}
