// Stand-in for the app's company server: a replacement written for this project,
// in-memory, seeded from stubs/server/seed.json.
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.math.BigDecimal;
import java.util.Map;

/**
 * Recharges and payments (the wallet is debited and a transaction recorded), and the plan
 * service: an operator's plans and a number's R-offers. Operators are the seed's "operators"
 * (the app's operator fields), with their "plans" and "offers"; "providertypes" say which wallet
 * each service type pays from.
 */
final class RechargeEndpoints {
    private RechargeEndpoints() {
    }

    static void register(StandInServer server) {
        State state = server.state();

        server.post("/api/recharge", (params, remote) -> {
            // On the PIN screen the user is named and the PIN stands for the session.
            User u;
            if (params.containsKey("pin")) {
                u = state.user(params.getOrDefault("userid", ""));
                if (u == null || !u.pin.equals(params.get("pin"))) {
                    return Reply.failed("Invalid transaction PIN");
                }
            } else {
                u = state.bySession(params);
                if (u == null) {
                    return Reply.failed("Session expired, please log in again");
                }
            }
            JsonObject op = state.operator(params.getOrDefault("op", ""));
            if (op == null || !op.get("isenabled").getAsString().equals("true")) {
                return Reply.failed("Invalid operator");
            }
            String number = params.getOrDefault("mobile", "");
            if (number.length() < op.get("mnlengthmin").getAsInt() || number.length() > op.get("mnlengthmax").getAsInt()) {
                return Reply.failed("Invalid " + op.get("mnlabel").getAsString());
            }
            BigDecimal amount;
            try {
                amount = new BigDecimal(params.getOrDefault("amt", ""));
            } catch (NumberFormatException e) {
                return Reply.failed("Invalid amount");
            }
            if (amount.compareTo(new BigDecimal(op.get("minamt").getAsInt())) < 0 || amount.compareTo(new BigDecimal(op.get("maxamt").getAsInt())) > 0) {
                return Reply.failed("Amount must be between " + op.get("minamt").getAsInt() + " and " + op.get("maxamt").getAsInt());
            }
            if (op.has("packages") && pack(op, params.getOrDefault("field1", "")) == null) {
                return Reply.failed("Invalid package");
            }
            String missing = BillEndpoints.missingField(op, params);
            if (missing != null) {
                return Reply.failed("Enter " + missing);
            }
            String type = op.get("providertype").getAsString();
            String wallet = state.usesMainWallet(type) ? "main" : "dmr";
            BigDecimal opening = u.wallets.get(wallet);
            if (!state.debit(u, wallet, amount)) {
                return Reply.failed("Insufficient balance");
            }
            Txn t = new Txn();
            t.userid = u.userid;
            t.service = type.equals("Prepaid") ? "MOBILE" : type.startsWith("DTH") ? "DTH" : "BILL";
            t.operator = op.get("providername").getAsString();
            t.number = number;
            t.amount = amount;
            t.status = "SUCCESS";
            t.wallet = wallet;
            t.opening = opening;
            t.closing = u.wallets.get(wallet);
            t.remark = "Recharge of Rs " + amount.toPlainString() + " to " + number + " done";
            state.record(t).opref = op.get("providercode").getAsString() + t.id;
            JsonObject bill = state.bill(op.get("providercode").getAsString(), number);
            if (bill != null) {
                bill.addProperty("paid", true);
            }
            JsonObject reply = Reply.success();
            reply.addProperty("remark", t.remark);
            reply.addProperty("txnid", t.id);
            reply.addProperty("balance", t.closing.toPlainString());
            return reply;
        });

        server.post("/api/dth/packages", (params, remote) -> {
            if (state.bySession(params) == null) {
                return Reply.failed("Session expired, please log in again");
            }
            JsonObject op = state.operator(params.getOrDefault("op", ""));
            if (op == null || !op.has("packages")) {
                return Reply.failed("No packages for this operator");
            }
            JsonObject reply = Reply.success();
            reply.add("packages", op.get("packages"));
            return reply;
        });

        // A mobile number's operator and circle (from the seed's number series), or a DTH
        // subscriber's operator (lookup "dth"); empty ids when nothing matches.
        server.post("/api/operator-lookup", (params, remote) -> {
            if (state.bySession(params) == null) {
                return Reply.failed("Session expired, please log in again");
            }
            String number = params.getOrDefault("mobile", "");
            JsonObject data = new JsonObject();
            data.addProperty("opid", "");
            data.addProperty("cname", "");
            data.addProperty("code", "");
            data.addProperty("provider", "");
            data.addProperty("state", "");
            if ("dth".equals(params.get("lookup"))) {
                JsonObject customer = state.dthCustomer(number, "subscriberid");
                if (customer != null) {
                    JsonObject op = state.operator(customer.get("operator").getAsString());
                    data.addProperty("opid", op.get("providercode").getAsString());
                    data.addProperty("code", op.get("providercode").getAsString());
                    data.addProperty("provider", op.get("providername").getAsString());
                    data.addProperty("state", customer.get("state").getAsString());
                }
            } else {
                for (JsonObject series : state.numberseries) {
                    if (number.startsWith(series.get("prefix").getAsString())) {
                        data.addProperty("opid", series.get("operator").getAsString());
                        data.addProperty("cname", series.get("circle").getAsString());
                    }
                }
            }
            JsonObject reply = Reply.success();
            reply.add("data", data);
            return reply;
        });

        // The user's last ten transactions with an operator, newest first.
        server.post("/api/last-ten", (params, remote) -> {
            User u = state.bySession(params);
            JsonObject op = null;
            for (JsonObject o : state.operators) {
                if (o.get("id").getAsString().equals(params.get("providerid"))) {
                    op = o;
                }
            }
            if (u == null || op == null) {
                return Reply.failed(u == null ? "Session expired, please log in again" : "Invalid operator");
            }
            JsonArray rows = new JsonArray();
            for (int i = state.transactions.size() - 1; i >= 0 && rows.size() < 10; i--) {
                Txn t = state.transactions.get(i);
                if (t.userid.equals(u.userid) && t.operator.equals(op.get("providername").getAsString())) {
                    JsonObject row = new JsonObject();
                    row.addProperty("status", t.status);
                    row.addProperty("amt", t.amount.toPlainString());
                    row.addProperty("mn", t.number);
                    row.addProperty("providername", t.operator);
                    row.addProperty("timestamp", t.timestamp);
                    rows.add(row);
                }
            }
            JsonObject reply = Reply.success();
            reply.add("lastten", rows);
            return reply;
        });

        // DTH subscribers by registered mobile (the plan service's "roffer" method).
        server.post("/api/dth/roffer", (params, remote) -> {
            String mobile = params.getOrDefault("mobile", "");
            if (state.bySession(params) == null || !"roffer".equals(params.get("method"))) {
                return Reply.failed("Invalid request");
            }
            JsonArray records = new JsonArray();
            for (JsonObject c : state.dthcustomers) {
                if (c.get("mobile").getAsString().equals(mobile) && c.get("operator").getAsString().equals(params.get("op"))) {
                    JsonObject r = new JsonObject();
                    r.addProperty("Custmerid", c.get("subscriberid").getAsString());
                    r.addProperty("customerName", c.get("name").getAsString());
                    records.add(r);
                }
            }
            JsonObject reply = new JsonObject();
            reply.addProperty("tel", mobile);
            reply.addProperty("operator", params.getOrDefault("op", ""));
            reply.add("records", records);
            return reply;
        });

        // A DTH subscriber's account (customer info) and plan (plan info).
        server.post("/api/dth/info", (params, remote) -> {
            JsonObject c = state.dthCustomer(params.getOrDefault("mobile", ""), "subscriberid");
            if (state.bySession(params) == null || c == null) {
                return planReply(null);
            }
            JsonObject r = new JsonObject();
            r.addProperty("customerName", c.get("name").getAsString());
            r.addProperty("MonthlyRecharge", c.get("monthly").getAsString());
            r.addProperty("Balance", c.get("balance").getAsString());
            r.addProperty("status", c.get("status").getAsString());
            r.addProperty("NextRechargeDate", c.get("nextrecharge").getAsString());
            r.addProperty("planname", c.get("plan").getAsString());
            JsonArray records = new JsonArray();
            records.add(r);
            JsonObject reply = planReply(records);
            reply.addProperty("tel", params.get("mobile"));
            reply.addProperty("operator", c.get("operator").getAsString());
            return reply;
        });

        server.post("/api/dth/plan", (params, remote) -> {
            JsonObject c = state.dthCustomer(params.getOrDefault("mobile", ""), "subscriberid");
            if (state.bySession(params) == null || c == null) {
                return planReply(null);
            }
            JsonObject r = new JsonObject();
            r.addProperty("desc", c.get("plan").getAsString() + ": " + c.get("plandesc").getAsString());
            JsonArray records = new JsonArray();
            records.add(r);
            return planReply(records);
        });

        // The plan service answers as its clients read it: status "1" and the records, a mobile
        // operator's plans by category (PackLoader), a DTH operator's by section (PlanRequester).
        server.post("/api/plans", (params, remote) -> {
            JsonObject op = state.operator(params.getOrDefault("op", ""));
            if (state.bySession(params) == null || op == null || !op.has("plans")) {
                return planReply(null);
            }
            return planReply(op.get("plans"));
        });

        server.post("/api/plans/roffer", (params, remote) -> {
            JsonObject op = state.operator(params.getOrDefault("op", ""));
            String number = params.getOrDefault("mobile", "");
            if (state.bySession(params) == null || op == null || !op.has("offers") || !number.matches("[6-9][0-9]{9}")) {
                return planReply(null);
            }
            JsonObject reply = planReply(op.get("offers"));
            reply.addProperty("tel", number);
            reply.addProperty("operator", op.get("providername").getAsString());
            return reply;
        });
    }

    /** The operator's package with this key, or null. */
    private static JsonObject pack(JsonObject op, String key) {
        for (JsonElement p : op.getAsJsonArray("packages")) {
            if (p.getAsJsonObject().get("package_key").getAsString().equals(key)) {
                return p.getAsJsonObject();
            }
        }
        return null;
    }

    private static JsonObject planReply(JsonElement records) {
        JsonObject reply = new JsonObject();
        reply.addProperty("status", records == null ? "0" : "1");
        reply.add("records", records == null ? new JsonArray() : records);
        return reply;
    }
}
