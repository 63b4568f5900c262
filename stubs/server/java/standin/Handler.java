// Stand-in for the app's company server: a replacement written for this project,
// in-memory, seeded from stubs/server/seed.json.
package standin;

import com.google.gson.JsonObject;
import java.util.Map;

/** Answers one POST path: form parameters in, JSON reply out (built with {@link Reply}). */
public interface Handler {
    JsonObject handle(Map<String, String> params, String remoteAddress);
}
