// Stand-in for the app's company server: a replacement written for this project,
// in-memory, seeded from stubs/server/seed.json.
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import java.math.BigDecimal;
import java.security.SecureRandom;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Users and wallet: creating a downline account, the downline by role and its report, password
 * reset and unlock, the minimum balance, balance credit and debit between a user and one below
 * it, payment modes, company bank accounts, commission rates, and payment requests (raised,
 * listed, cancelled, approved or rejected by the user above).
 */
final class UserEndpoints {
    private static final SecureRandom RANDOM = new SecureRandom();
    private static final DateTimeFormatter DAY = DateTimeFormatter.ofPattern("dd-MM-yyyy");
    private static final List<String> ROLES = List.of("SDealer", "MDealer", "Dealer", "Vendor");

    private UserEndpoints() {
    }

    static void register(StandInServer server) {
        State state = server.state();

        server.post("/api/packages", (p, remote) -> {
            if (state.bySession(p) == null) {
                return Reply.failed("Session expired");
            }
            JsonObject reply = Reply.success();
            reply.add("packages", array(state.packages));
            return reply;
        });

        server.post("/api/users/create", (p, remote) -> {
            User creator = state.bySession(p);
            if (creator == null) {
                return Reply.failed("Session expired");
            }
            String role = p.getOrDefault("role", "");
            if (!ROLES.contains(role) || !flag(creator, "allowcreate" + role.toLowerCase())) {
                return Reply.failed("You may not create a " + role + " account");
            }
            if (byId(state.packages, p.get("packageid")) == null) {
                return Reply.failed("Invalid package");
            }
            String username = p.getOrDefault("username", "").trim();
            String phone = p.getOrDefault("phone", "").trim();
            if (username.isEmpty() || !phone.matches("\\d{10}") || p.getOrDefault("password", "").isEmpty()) {
                return Reply.failed("Please enter the user name, a 10-digit phone and a password");
            }
            if (state.userByLogin(username) != null || state.userByLogin(phone) != null) {
                return Reply.failed("A user with this user name or phone already exists");
            }
            User u = new User();
            u.userid = String.valueOf(1001 + state.users.size());
            u.role = role;
            u.username = username;
            u.password = p.get("password");
            u.pin = "";
            u.firstname = p.getOrDefault("firstname", "");
            u.lastname = p.getOrDefault("lastname", "");
            u.email = p.getOrDefault("email", "");
            u.mobile = phone;
            u.parent = creator.userid;
            u.profile.addProperty("outletname", p.getOrDefault("companyname", ""));
            u.profile.addProperty("address", p.getOrDefault("address", ""));
            u.profile.addProperty("idnumber", p.getOrDefault("idnumber", ""));
            u.profile.addProperty("packageid", p.get("packageid"));
            state.users.add(u);
            JsonObject reply = Reply.success();
            reply.addProperty("message", role + " account " + username + " created");
            reply.addProperty("userid", u.userid);
            return reply;
        });

        server.post("/api/users", (p, remote) -> {
            User u = state.bySession(p);
            if (u == null) {
                return Reply.failed("Session expired");
            }
            String type = p.getOrDefault("usertype", "");
            JsonArray rows = new JsonArray();
            for (User d : state.downline(u)) {
                if (type.isEmpty() || d.role.equals(type)) {
                    rows.add(userRow(d));
                }
            }
            JsonObject reply = Reply.success();
            reply.add("users", rows);
            return reply;
        });

        server.post("/api/downline/users", (p, remote) -> {
            User u = state.user(p.getOrDefault("userid", ""));
            if (u == null) {
                return Reply.failed("Invalid user");
            }
            JsonArray rows = new JsonArray();
            for (User d : state.downline(u)) {
                rows.add(userRow(d));
            }
            JsonObject reply = Reply.success();
            reply.add("users", rows);
            return reply;
        });

        server.post("/api/downline", (p, remote) -> {
            User u = state.user(p.getOrDefault("userid", ""));
            LocalDate from = day(p.get("fromdate"));
            LocalDate to = day(p.get("todate"));
            if (u == null || from == null || to == null || to.isBefore(from)) {
                return Reply.failed(u == null ? "Invalid user" : "Invalid date range");
            }
            String only = p.getOrDefault("downlineuser", "");
            List<JsonObject> rows = new ArrayList<>();
            for (Txn t : state.transactions) {
                User d = state.user(t.userid);
                LocalDate on = LocalDateTime.parse(t.timestamp, State.TIME).toLocalDate();
                if (d != null && state.isBelow(d, u) && (only.isEmpty() || d.username.equals(only))
                        && !on.isBefore(from) && !on.isAfter(to)) {
                    JsonObject row = new JsonObject();
                    row.addProperty("id", t.id);
                    row.addProperty("username", d.username);
                    row.addProperty("name", name(d));
                    row.addProperty("service", t.service);
                    row.addProperty("operator", t.operator == null ? "" : t.operator);
                    row.addProperty("number", t.number == null ? "" : t.number);
                    row.addProperty("amount", t.amount.toPlainString());
                    row.addProperty("status", t.status);
                    row.addProperty("timestamp", t.timestamp);
                    rows.add(0, row);
                }
            }
            int start = Math.max(0, number(p.get("from"), 0));
            int end = Math.min(rows.size(), number(p.get("to"), rows.size()));
            JsonArray page = new JsonArray();
            for (int i = start; i < end; i++) {
                page.add(rows.get(i));
            }
            JsonObject reply = Reply.success();
            reply.add("downline", page);
            return reply;
        });

        server.post("/api/users/minimum-balance", (p, remote) -> {
            User u = state.bySession(p);
            BigDecimal amount = amount(p.get("amt"));
            if (u == null || amount == null || amount.signum() < 0) {
                return Reply.failed(u == null ? "Session expired" : "Invalid amount");
            }
            u.profile.addProperty("minbalance", amount.toPlainString());
            JsonObject reply = Reply.success();
            reply.addProperty("message", "Minimum balance set to Rs " + amount.toPlainString()
                    + ". Transfers will keep this much in your main wallet.");
            return reply;
        });

        server.post("/api/users/reset-password", (p, remote) -> {
            User u = state.userByLogin(p.getOrDefault("username", ""));
            if (u == null) {
                return Reply.failed("User not found");
            }
            u.password = String.valueOf(10000000 + RANDOM.nextInt(90000000));
            JsonObject reply = Reply.success();
            reply.addProperty("message", "A new password was sent to " + u.mobile);
            return reply;
        });

        server.post("/api/users/unlock", (p, remote) -> {
            User u = state.bySession(p);
            User target = state.user(p.getOrDefault("userid", ""));
            if (u == null || target == null || !state.isBelow(target, u)) {
                return Reply.failed(u == null ? "Session expired" : "User not found in your downline");
            }
            if (!target.locked) {
                return Reply.failed(target.username + " is not locked");
            }
            target.locked = false;
            JsonObject reply = Reply.success();
            reply.addProperty("message", target.username + " is unlocked");
            return reply;
        });

        server.post("/api/balance", (p, remote) -> {
            User u = state.bySession(p);
            if (u == null) {
                return Reply.failed("Session expired");
            }
            JsonObject reply = Reply.success();
            reply.addProperty("balance", u.wallets.main.toPlainString());
            reply.addProperty("dmrbalance", u.wallets.dmr.toPlainString());
            return reply;
        });

        server.post("/api/balance/credit", (p, remote) -> transfer(state, p, true));
        server.post("/api/balance/debit", (p, remote) -> transfer(state, p, false));

        server.post("/api/payment-modes", (p, remote) -> {
            if (state.bySession(p) == null) {
                return Reply.failed("Session expired");
            }
            JsonObject reply = Reply.success();
            reply.add("paymentmodes", array(state.paymentmodes));
            return reply;
        });

        server.post("/api/banks", (p, remote) -> {
            if (state.bySession(p) == null) {
                return Reply.failed("Session expired");
            }
            JsonObject reply = Reply.success();
            reply.add("banks", array(state.bankaccounts));
            return reply;
        });

        server.post("/api/commission", (p, remote) -> {
            if (state.bySession(p) == null) {
                return Reply.failed("Session expired");
            }
            return commissions(state);
        });

        server.post("/api/payment-request", (p, remote) -> {
            User u = state.bySession(p);
            if (u == null) {
                return Reply.failed("Session expired");
            }
            String wallet = p.getOrDefault("wallettype", "main");
            JsonObject bank = byId(state.bankaccounts, p.get("bank"));
            BigDecimal amount = amount(p.get("amt"));
            if (byId(state.paymentmodes, p.get("paymentmode")) == null) {
                return Reply.failed("Please select a payment mode");
            }
            if (bank == null || !bank.get("allowpaymentrequest").getAsString().equals("true")
                    || !bank.get(wallet.equals("dmr") ? "isdmr" : "ismain").getAsString().equals("true")) {
                return Reply.failed("Please select a bank that takes " + wallet + " wallet requests");
            }
            if (amount == null || amount.signum() <= 0 || p.getOrDefault("reference", "").isEmpty()) {
                return Reply.failed("Please enter the reference and a valid amount");
            }
            for (PaymentRequest r : state.paymentrequests) {
                if (r.reference.equals(p.get("reference")) && !r.status.equals("Cancelled")) {
                    return Reply.failed("A request with this reference already exists");
                }
            }
            PaymentRequest r = new PaymentRequest();
            r.prid = String.valueOf(501 + state.paymentrequests.size());
            r.userid = u.userid;
            r.amount = amount;
            r.paymentmode = p.get("paymentmode");
            r.bank = p.get("bank");
            r.wallet = wallet;
            r.reference = p.get("reference");
            r.slip = p.getOrDefault("slip", "");
            r.timestamp = State.now();
            state.paymentrequests.add(r);
            JsonObject reply = Reply.success();
            reply.addProperty("message", "Payment request " + r.prid + " of Rs " + amount.toPlainString() + " submitted");
            return reply;
        });

        server.post("/api/payment-requests", (p, remote) -> {
            User u = state.bySession(p);
            if (u == null) {
                return Reply.failed("Session expired");
            }
            JsonArray rows = new JsonArray();
            for (int i = state.paymentrequests.size() - 1; i >= 0; i--) {
                PaymentRequest r = state.paymentrequests.get(i);
                if (r.userid.equals(u.userid)) {
                    JsonObject bank = byId(state.bankaccounts, r.bank);
                    JsonObject row = new JsonObject();
                    row.addProperty("prid", r.prid);
                    row.addProperty("amt", r.amount.toPlainString());
                    row.addProperty("paymentmode", modeName(state, r.paymentmode));
                    row.addProperty("wallettype", r.wallet);
                    row.addProperty("status", r.status);
                    row.addProperty("paymentinfo", (bank == null ? "" : bank.get("bankname").getAsString()) + " / " + r.reference);
                    row.addProperty("declinereason", r.reason);
                    row.addProperty("slip", slipPath(r));
                    row.addProperty("timestamp", r.timestamp);
                    rows.add(row);
                }
            }
            JsonObject reply = Reply.success();
            reply.add("requests", rows);
            return reply;
        });

        server.post("/api/payment-requests/cancel", (p, remote) -> {
            User u = state.bySession(p);
            PaymentRequest r = request(state, p.get("referenceid"));
            if (u == null || r == null || !r.userid.equals(u.userid)) {
                return Reply.failed(u == null ? "Session expired" : "Request not found");
            }
            if (!r.status.equals("Pending")) {
                return Reply.failed("Request " + r.prid + " is already " + r.status);
            }
            r.status = "Cancelled";
            JsonObject reply = Reply.success();
            reply.addProperty("message", "Request " + r.prid + " cancelled");
            return reply;
        });

        server.post("/api/payment-requests/incoming", (p, remote) -> {
            User u = state.bySession(p);
            if (u == null) {
                return Reply.failed("Session expired");
            }
            JsonArray rows = new JsonArray();
            for (PaymentRequest r : state.paymentrequests) {
                User from = state.user(r.userid);
                if (r.status.equals("Pending") && from != null && from.parent.equals(u.userid)) {
                    JsonObject bank = byId(state.bankaccounts, r.bank);
                    JsonObject row = new JsonObject();
                    row.addProperty("prid", r.prid);
                    row.addProperty("name", name(from));
                    row.addProperty("username", from.username);
                    row.addProperty("paymentmode", modeName(state, r.paymentmode));
                    row.addProperty("paymentmodeid", r.paymentmode);
                    row.addProperty("amt", r.amount.toPlainString());
                    row.addProperty("bank", bank == null ? "" : bank.get("bankname").getAsString());
                    row.addProperty("accountnumber", bank == null ? "" : bank.get("accountnumber").getAsString());
                    row.addProperty("type", r.wallet);
                    row.addProperty("slip", slipPath(r));
                    row.addProperty("timestamp", r.timestamp);
                    rows.add(row);
                }
            }
            JsonObject reply = Reply.success();
            reply.add("requests", rows);
            return reply;
        });

        server.post("/api/payment-requests/update", (p, remote) -> {
            User u = state.bySession(p);
            PaymentRequest r = request(state, p.get("rid"));
            User from = r == null ? null : state.user(r.userid);
            if (u == null || from == null || !from.parent.equals(u.userid)) {
                return Reply.failed(u == null ? "Session expired" : "Request not found");
            }
            if (!r.status.equals("Pending")) {
                return Reply.failed("Request " + r.prid + " is already " + r.status);
            }
            String status = p.getOrDefault("rstatus", "");
            if (status.equals("2") && p.getOrDefault("rreason", "").trim().isEmpty()) {
                return Reply.failed("Please give the reason for rejecting");
            }
            if (!status.equals("1") && !status.equals("2")) {
                return Reply.failed("Invalid status");
            }
            r.status = status.equals("1") ? "Approved" : "Rejected";
            r.reason = status.equals("2") ? p.get("rreason").trim() : "";
            JsonObject reply = Reply.success();
            reply.addProperty("message", "Request " + r.prid + " " + r.status.toLowerCase());
            return reply;
        });

        server.image("/files/slip", q -> {
            PaymentRequest r = request(state, q.getOrDefault("prid", ""));
            return r == null ? new byte[0] : java.util.Base64.getDecoder().decode(r.slip);
        });
    }

    /**
     * Credit: the session user's wallet pays the user below it. Debit: the user below pays back.
     * A PIN, when sent (authtoken), must be the session user's; the session user's main wallet
     * keeps its minimum balance.
     */
    private static JsonObject transfer(State state, Map<String, String> p, boolean credit) {
        User u = state.bySession(p);
        if (u == null) {
            return Reply.failed("Session expired");
        }
        User target = state.userByLogin(p.getOrDefault("username", ""));
        if (target == null || !state.isBelow(target, u)) {
            return Reply.failed("User not found in your downline");
        }
        BigDecimal amount = amount(p.get("amt"));
        if (amount == null || amount.signum() <= 0) {
            return Reply.failed("Invalid amount");
        }
        if (byId(state.paymentmodes, p.get("paymentmode")) == null) {
            return Reply.failed("Invalid payment mode");
        }
        if (p.containsKey("authtoken") && !p.get("authtoken").equals(u.pin)) {
            return Reply.failed("Invalid PIN");
        }
        String wallet = "dmr".equals(p.get("wallettype")) ? "dmr" : "main";
        User payer = credit ? u : target;
        User payee = credit ? target : u;
        BigDecimal keep = credit && wallet.equals("main") && u.profile.has("minbalance")
                ? new BigDecimal(u.profile.get("minbalance").getAsString()) : BigDecimal.ZERO;
        BigDecimal opening = payer.wallets.get(wallet);
        if (opening.subtract(amount).compareTo(keep) < 0 || !state.debit(payer, wallet, amount)) {
            return Reply.failed("Insufficient balance in " + payer.username + "'s " + wallet + " wallet");
        }
        payee.wallets.set(wallet, payee.wallets.get(wallet).add(amount));
        Txn t = new Txn();
        t.userid = payer.userid;
        t.service = "TRANSFER";
        t.operator = modeName(state, p.get("paymentmode"));
        t.number = payee.userid;
        t.amount = amount;
        t.status = "SUCCESS";
        t.wallet = wallet;
        t.opening = opening;
        t.closing = payer.wallets.get(wallet);
        t.remark = (credit ? "Credit" : "Debit") + " by " + u.username + " " + p.getOrDefault("reference", "")
                + " " + p.getOrDefault("remark", "");
        t.remark = t.remark.trim();
        state.record(t);
        JsonObject reply = Reply.success();
        reply.addProperty("message", "Rs " + amount.toPlainString() + (credit ? " credited to " : " debited from ")
                + target.username + " (" + wallet + " wallet). Transaction " + t.id);
        return reply;
    }

    /**
     * Commission rates grouped by service type. Each group carries its count and, as the app reads
     * it, the whole flattened provider list; each provider the whole flattened slab list.
     */
    private static JsonObject commissions(State state) {
        Map<String, List<JsonObject>> byType = new LinkedHashMap<>();
        for (JsonObject c : state.commissions) {
            JsonObject op = state.operator(c.get("providercode").getAsString());
            if (op != null) {
                byType.computeIfAbsent(op.get("providertype").getAsString(), k -> new ArrayList<>()).add(c);
            }
        }
        JsonArray providers = new JsonArray();
        JsonArray slabs = new JsonArray();
        JsonArray groups = new JsonArray();
        for (Map.Entry<String, List<JsonObject>> e : byType.entrySet()) {
            for (JsonObject c : e.getValue()) {
                JsonArray own = c.has("slab") ? c.getAsJsonArray("slab") : new JsonArray();
                JsonObject row = new JsonObject();
                row.addProperty("providername", state.operator(c.get("providercode").getAsString()).get("providername").getAsString());
                row.addProperty("commission", c.has("commission") ? c.get("commission").getAsString() : "0");
                row.addProperty("ispercent", c.has("ispercent") && c.get("ispercent").getAsBoolean());
                row.addProperty("isslab", own.size() > 0);
                row.addProperty("slabcount", own.size());
                row.add("slab", slabs);
                own.forEach(slabs::add);
                providers.add(row);
            }
            JsonObject group = new JsonObject();
            group.addProperty("providertype", e.getKey());
            group.addProperty("icon", e.getKey().toLowerCase().replace(' ', '_'));
            group.addProperty("providerscount", e.getValue().size());
            group.add("data", providers);
            groups.add(group);
        }
        JsonObject reply = Reply.success();
        reply.add("commissions", groups);
        return reply;
    }

    private static JsonObject userRow(User d) {
        JsonObject row = new JsonObject();
        row.addProperty("userid", d.userid);
        row.addProperty("username", d.username);
        row.addProperty("name", name(d));
        row.addProperty("role", d.role);
        row.addProperty("outletname", d.profile.has("outletname") ? d.profile.get("outletname").getAsString() : "");
        row.addProperty("balance", d.wallets.main.toPlainString());
        row.addProperty("dmrbalance", d.wallets.dmr.toPlainString());
        row.addProperty("islockedout", String.valueOf(d.locked));
        return row;
    }

    private static String name(User u) {
        return (u.firstname + " " + u.lastname).trim();
    }

    private static boolean flag(User u, String key) {
        return u.profile.has(key) && u.profile.get(key).getAsBoolean();
    }

    private static JsonArray array(List<JsonObject> items) {
        JsonArray a = new JsonArray();
        items.forEach(a::add);
        return a;
    }

    private static JsonObject byId(List<JsonObject> items, String id) {
        for (JsonObject o : items) {
            if (o.get("id").getAsString().equals(id)) {
                return o;
            }
        }
        return null;
    }

    private static PaymentRequest request(State state, String prid) {
        for (PaymentRequest r : state.paymentrequests) {
            if (r.prid.equals(prid)) {
                return r;
            }
        }
        return null;
    }

    private static String modeName(State state, String id) {
        JsonObject mode = byId(state.paymentmodes, id);
        return mode == null ? "" : mode.get("paymentmode").getAsString();
    }

    /** Where the slip is served, relative to the files address ("" when none was sent). */
    private static String slipPath(PaymentRequest r) {
        return r.slip.isEmpty() ? "" : "files/slip?prid=" + r.prid;
    }

    private static BigDecimal amount(String text) {
        try {
            return new BigDecimal(text.trim());
        } catch (RuntimeException e) {
            return null;
        }
    }

    private static int number(String text, int fallback) {
        try {
            return Integer.parseInt(text.trim());
        } catch (RuntimeException e) {
            return fallback;
        }
    }

    private static LocalDate day(String text) {
        try {
            return LocalDate.parse(text, DAY);
        } catch (RuntimeException e) {
            return null;
        }
    }
}
