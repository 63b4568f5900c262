package testsupport;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.Map;

import standin.StandInServer;
import standin.Txn;
import standin.User;

/** The reports' data (reports.json): Ravi's (1001) transactions of June 2024 and his report flags. */
public final class ReportData {
    private ReportData() {
    }

    /** Adds the data to the stand-in; sign in afterwards for the flags to reach the session. */
    public static void seed(StandInServer server) {
        // A failure to read the resource becomes an AssertionError, so the test fails at the point
        // of seeding.
        try (Reader in = new InputStreamReader(ReportData.class.getResourceAsStream("/reports.json"), StandardCharsets.UTF_8)) {
            JsonObject data = new Gson().fromJson(in, JsonObject.class);
            User ravi = server.state().user("1001");
            for (Map.Entry<String, JsonElement> flag : data.getAsJsonObject("profile").entrySet()) {
                // add replaces a profile key that already exists, so the file's flags win over the
                // seed's values.
                ravi.profile.add(flag.getKey(), flag.getValue());
            }
            for (JsonElement t : data.getAsJsonArray("transactions")) {
                // Transactions are appended, so seeding twice on the same server adds them twice.
                server.state().transactions.add(new Gson().fromJson(t, Txn.class));
            }
        } catch (java.io.IOException e) {
            throw new AssertionError(e);
        }
    }
}
