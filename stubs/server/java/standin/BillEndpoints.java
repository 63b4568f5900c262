// Stand-in for the app's company server: a replacement written for this project,
// in-memory, seeded from stubs/server/seed.json.
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import java.util.Map;

/**
 * Bill payment (BBPS): a biller's bill for a consumer number. The billers are operators of the
 * bill service types (seed "operators", with their ten optional fields); the bills are the seed's
 * "bills". A bill is paid through the recharge request, which settles it.
 */
final class BillEndpoints {
    private BillEndpoints() {
    }

    static void register(StandInServer server) {
        State state = server.state();

        server.post("/api/bill/fetch", (params, remote) -> {
            if (state.bySession(params) == null) {
                return Reply.failed("Session expired, please log in again");
            }
            JsonObject op = state.operator(params.getOrDefault("op", ""));
            if (op == null || !op.get("isenabled").getAsString().equals("true")
                    || !op.has("enablefetchbill") || !op.get("enablefetchbill").getAsBoolean()) {
                return Reply.failed("This biller does not fetch bills");
            }
            String number = params.getOrDefault("mobile", "");
            if (number.length() < op.get("mnlengthmin").getAsInt() || number.length() > op.get("mnlengthmax").getAsInt()) {
                return Reply.failed("Invalid " + op.get("mnlabel").getAsString());
            }
            String missing = missingField(op, params);
            if (missing != null) {
                return Reply.failed("Enter " + missing);
            }
            JsonObject bill = state.bill(op.get("providercode").getAsString(), number);
            if (bill == null) {
                return Reply.failed("No bill is due for this " + op.get("mnlabel").getAsString());
            }
            JsonObject shown = bill.deepCopy();
            JsonArray info = shown.remove("addinfo").getAsJsonArray();
            JsonObject reply = Reply.success();
            reply.add("bill", shown);
            reply.add("addinfo", info);
            return reply;
        });
    }

    /** The label of the first shown, mandatory field the request leaves empty (or whose option is not the biller's), or null. */
    static String missingField(JsonObject op, Map<String, String> params) {
        for (int n = 1; n <= 10; n++) {
            if (!op.has("showfield" + n) || !op.get("showfield" + n).getAsString().equals("true")) {
                continue;
            }
            String value = params.getOrDefault("field" + n, "");
            boolean mandatory = op.has("field" + n + "ismandatory") && op.get("field" + n + "ismandatory").getAsBoolean();
            if ((mandatory && value.isEmpty()) || (!value.isEmpty() && !offers(op, n, value))) {
                return op.get("field" + n + "label").getAsString();
            }
        }
        return null;
    }

    /** Whether the value is one of the field's options (any value, for a field without options). */
    private static boolean offers(JsonObject op, int n, String value) {
        if (!op.has("field" + n + "options")) {
            return true;
        }
        for (com.google.gson.JsonElement option : op.getAsJsonArray("field" + n + "options")) {
            if (option.getAsJsonObject().get("value").getAsString().equals(value)) {
                return true;
            }
        }
        return false;
    }
}
