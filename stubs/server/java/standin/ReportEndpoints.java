// Stand-in for the app's company server: a replacement written for this project,
// in-memory, seeded from stubs/server/seed.json.
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import java.math.BigDecimal;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Predicate;

/**
 * Reports over the transactions the other jobs recorded: balance figures, search by number, the
 * history (paged) and complaints, funds sent and received, money transfers, AEPS/MATM, and a
 * transaction's web page (details, receipt, print, PDF).
 */
final class ReportEndpoints {
    /** Dates as the report screens send them. */
    static final DateTimeFormatter DAY = DateTimeFormatter.ofPattern("dd-MM-yyyy");
    /** Statuses a complaint may be raised about. */
    private static final Set<String> COMPLAINABLE = Set.of("SUCCESS", "PENDING");
    /** Services that pay into the user's wallet: a top-up, AEPS and MATM cash withdrawals. */
    private static final Set<String> CREDITS = Set.of("TOPUP", "AEPS", "MATM");

    private ReportEndpoints() {
    }

    static void register(StandInServer server) {
        State state = server.state();

        server.post("/api/report/monthly", (params, remote) -> balance(state, params, true));
        server.post("/api/report/daily", (params, remote) -> balance(state, params, false));

        server.post("/api/transaction/search", (params, remote) -> {
            User u = state.user(params.getOrDefault("userid", ""));
            String number = params.getOrDefault("transactionno", "").trim();
            if (u == null) {
                return Reply.failed("Invalid user");
            }
            if (number.isEmpty()) {
                return Reply.failed("Enter a transaction number");
            }
            JsonArray rows = new JsonArray();
            for (Txn t : newestFirst(state, t -> t.userid.equals(u.userid)
                    && (t.id.equals(number) || t.opref.equals(number) || number.equals(t.number)))) {
                JsonObject row = new JsonObject();
                row.addProperty("tranid", t.id);
                row.addProperty("reqid", t.id);
                row.addProperty("optranid", t.opref);
                row.addProperty("providername", t.operator);
                row.addProperty("mn", t.number);
                row.addProperty("amt", t.amount.toPlainString());
                row.addProperty("status", t.status);
                row.addProperty("timestamp", t.timestamp);
                rows.add(row);
            }
            JsonObject reply = Reply.success();
            reply.add("transactions", rows);
            return reply;
        });

        server.post("/api/history", (params, remote) -> {
            User u = state.user(params.getOrDefault("userid", ""));
            LocalDate[] range = range(params);
            if (u == null || range == null) {
                return Reply.failed(u == null ? "Invalid user" : "Invalid date");
            }
            String wallet = params.getOrDefault("optype", "");
            String status = params.getOrDefault("status", "");
            int offset;
            int size;
            try {
                offset = Integer.parseInt(params.getOrDefault("page", "0"));
                size = Integer.parseInt(params.getOrDefault("pagesize", "50"));
            } catch (NumberFormatException e) {
                return Reply.failed("Invalid page");
            }
            List<JsonObject> rows = new ArrayList<>();
            for (Txn t : newestFirst(state, t -> within(t, range) && (wallet.isEmpty() || t.wallet.equals(wallet)))) {
                boolean own = t.userid.equals(u.userid);
                if (!own && !receivedBy(t, u)) {
                    continue;
                }
                String rowStatus = !t.service.equals("TRANSFER") ? t.status : own ? "DEBIT" : "CREDIT";
                if (!status.isEmpty() && !status.equals(rowStatus)) {
                    continue;
                }
                JsonObject row = new JsonObject();
                row.addProperty("tranid", t.id);
                row.addProperty("optranid", t.opref);
                row.addProperty("opname", t.operator);
                row.addProperty("mn", own ? t.number : t.userid);
                row.addProperty("amt", t.amount.toPlainString());
                row.addProperty("comm", own ? t.commission.toPlainString() : "");
                row.addProperty("deduction", t.amount.subtract(t.commission).toPlainString());
                row.addProperty("balance", own ? t.closing.toPlainString() : "");
                row.addProperty("status", rowStatus);
                row.addProperty("timestamp", t.timestamp);
                row.addProperty("summary", t.remark.isEmpty()
                        ? t.service + " " + t.operator + " " + t.number + " of " + t.amount.toPlainString() : t.remark);
                row.addProperty("isrefundprocessed", !own ? "" : !t.complaint.isEmpty() ? "Complaint registered"
                        : t.status.equals("REFUNDED") ? "Refunded" : COMPLAINABLE.contains(t.status) ? "Complain" : "");
                rows.add(row);
            }
            JsonArray page = new JsonArray();
            rows.stream().skip(Math.max(offset, 0)).limit(Math.max(size, 0)).forEach(page::add);
            JsonObject reply = Reply.success();
            reply.add("history", page);
            return reply;
        });

        server.post("/api/complaint", (params, remote) -> {
            User u = state.user(params.getOrDefault("userid", ""));
            String text = params.getOrDefault("complaint", "").trim();
            Txn t = null;
            for (Txn x : state.transactions) {
                if (u != null && x.userid.equals(u.userid) && x.id.equals(params.get("tranid"))) {
                    t = x;
                }
            }
            if (t == null) {
                return Reply.failed("Transaction not found");
            }
            if (text.isEmpty()) {
                return Reply.failed("Describe the problem");
            }
            if (!t.complaint.isEmpty()) {
                return Reply.failed("A complaint about transaction " + t.id + " is already registered");
            }
            if (!COMPLAINABLE.contains(t.status)) {
                return Reply.failed("Transaction " + t.id + " is " + t.status);
            }
            t.complaint = text;
            JsonObject reply = Reply.success();
            reply.addProperty("message", "Complaint registered for transaction " + t.id);
            return reply;
        });

        server.post("/api/report/fund-transfer", (params, remote) -> list(state, params,
                (t, u) -> t.service.equals("TRANSFER") && t.userid.equals(u.userid), false));
        server.post("/api/report/fund-received", (params, remote) -> list(state, params,
                (t, u) -> t.service.equals("TRANSFER") && receivedBy(t, u), true));
        server.post("/api/report/dmt", (params, remote) -> list(state, params,
                (t, u) -> t.service.equals("DMR") && t.userid.equals(u.userid), false));

        server.post("/api/report/aeps", (params, remote) -> {
            User u = state.user(params.getOrDefault("userid", ""));
            LocalDate[] range = range(params);
            String service = params.getOrDefault("service", "");
            JsonObject reply = new JsonObject();
            if (u == null || range == null || !(service.equals("AEPS") || service.equals("MATM"))) {
                reply.addProperty("statuscode", "FAILED");
                reply.addProperty("status", u == null ? "Invalid user" : range == null ? "Invalid date" : "Invalid service");
                return reply;
            }
            JsonArray data = new JsonArray();
            for (Txn t : newestFirst(state, t -> t.userid.equals(u.userid) && t.service.equals(service) && within(t, range))) {
                data.add(aepsRow(server.url(), u, t));
            }
            reply.addProperty("statuscode", "SUCCESS");
            reply.addProperty("status", data.size() + " transactions");
            reply.add("data", data);
            return reply;
        });

        server.page("/transaction", query -> {
            Txn t = null;
            for (Txn x : state.transactions) {
                if (x.id.equals(query.get("id"))) {
                    t = x;
                }
            }
            String title = query.containsKey("receipt") ? "Receipt" : query.containsKey("print") ? "Print"
                    : query.containsKey("pdf") ? "PDF" : "Transaction";
            String body = t == null ? "<p>No such transaction.</p>"
                    : "<h1>" + title + " " + t.id + "</h1><p>" + t.service + " " + t.operator + " " + t.number
                    + "</p><p>Amount " + t.amount.toPlainString() + ", " + t.status + ", " + t.timestamp + "</p>";
            return "<!DOCTYPE html>\n<html><head><meta charset=\"utf-8\"><title>" + title
                    + "</title></head><body>\n" + body + "\n</body></html>\n";
        });
    }

    /** The user's balance figures: the month up to the last chosen day (monthly), or the chosen days. */
    private static JsonObject balance(State state, Map<String, String> params, boolean monthly) {
        User u = state.user(params.getOrDefault("userid", ""));
        LocalDate[] range = range(params);
        if (u == null || range == null) {
            return Reply.failed(u == null ? "Invalid user" : "Invalid date");
        }
        LocalDate from = monthly ? range[0].withDayOfMonth(1) : range[0];
        LocalDate[] period = {from, range[1]};
        BigDecimal added = BigDecimal.ZERO;
        BigDecimal transferred = BigDecimal.ZERO;
        BigDecimal spent = BigDecimal.ZERO;
        BigDecimal refunded = BigDecimal.ZERO;
        BigDecimal commission = BigDecimal.ZERO;
        BigDecimal surcharge = BigDecimal.ZERO;
        for (Txn t : state.transactions) {
            if (!t.wallet.equals("main") || !within(t, period)) {
                continue;
            }
            boolean own = t.userid.equals(u.userid);
            boolean success = t.status.equals("SUCCESS");
            if (success && (own && CREDITS.contains(t.service) || t.service.equals("TRANSFER") && receivedBy(t, u)
                    || t.service.equals("SCANPAY") && u.mobile.equals(t.number))) {
                added = added.add(t.amount);
            } else if (own && success && t.service.equals("TRANSFER")) {
                transferred = transferred.add(t.amount);
            } else if (own && success) {
                spent = spent.add(t.amount);
            } else if (own && t.status.equals("REFUNDED")) {
                refunded = refunded.add(t.amount);
            }
            if (own && success && t.commission.signum() > 0) {
                commission = commission.add(t.commission);
            } else if (own && success) {
                surcharge = surcharge.subtract(t.commission);
            }
        }
        JsonObject reply = Reply.success();
        reply.addProperty("user", u.username);
        reply.addProperty("openingbal", balanceAt(state, u, period[0].atStartOfDay()).toPlainString());
        reply.addProperty("closingbalance", balanceAt(state, u, period[1].plusDays(1).atStartOfDay()).toPlainString());
        reply.addProperty("addbalance", added.toPlainString());
        reply.addProperty("baltransfer", transferred.toPlainString());
        reply.addProperty("totalrecharge", spent.toPlainString());
        reply.addProperty("addoldrefund", refunded.toPlainString());
        reply.addProperty("commission", commission.toPlainString());
        reply.addProperty("surcharge", surcharge.toPlainString());
        return reply;
    }

    /** The main wallet's balance at that moment: its balance now less every movement of it since. */
    private static BigDecimal balanceAt(State state, User u, LocalDateTime moment) {
        BigDecimal balance = u.wallets.main;
        for (Txn t : state.transactions) {
            if (!t.wallet.equals("main") || LocalDateTime.parse(t.timestamp, State.TIME).isBefore(moment)) {
                continue;
            }
            if (t.userid.equals(u.userid)) {
                balance = balance.subtract(t.closing.subtract(t.opening));
            } else if (t.status.equals("SUCCESS") && (receivedBy(t, u) || t.service.equals("SCANPAY") && u.mobile.equals(t.number))) {
                balance = balance.subtract(t.amount);
            }
        }
        return balance;
    }

    /** A list report: the rows of one wallet (param "wallet", any when absent) in the chosen days. */
    private static JsonObject list(State state, Map<String, String> params,
                                   java.util.function.BiPredicate<Txn, User> pick, boolean received) {
        User u = state.user(params.getOrDefault("userid", ""));
        LocalDate[] range = range(params);
        if (u == null || range == null) {
            return Reply.failed(u == null ? "Invalid user" : "Invalid date");
        }
        String wallet = params.getOrDefault("wallet", "");
        JsonArray rows = new JsonArray();
        for (Txn t : newestFirst(state, t -> pick.test(t, u) && within(t, range) && (wallet.isEmpty() || t.wallet.equals(wallet)))) {
            User other = received ? state.user(t.userid) : null;
            JsonObject row = new JsonObject();
            row.addProperty("tranid", t.id);
            row.addProperty("name", received ? (other == null ? t.userid : other.firstname + " " + other.lastname) : t.operator);
            row.addProperty("number", received ? t.userid : t.number);
            row.addProperty("amount", t.amount.toPlainString());
            row.addProperty("status", t.status);
            row.addProperty("timestamp", t.timestamp);
            rows.add(row);
        }
        JsonObject reply = Reply.success();
        reply.add("rows", rows);
        return reply;
    }

    private static JsonObject aepsRow(String base, User u, Txn t) {
        String[][] fields = {
                {"username", u.username}, {"FirstName", u.firstname}, {"MiddleName", ""}, {"LastName", u.lastname},
                {"outletname", u.profile.has("outletname") ? u.profile.get("outletname").getAsString() : ""},
                {"id", t.id}, {"amt", t.amount.toPlainString()},
                {"settledamt", t.status.equals("SUCCESS") ? t.amount.toPlainString() : "0"},
                {"ogstatus", t.status.equals("SUCCESS") ? "1" : t.status.equals("PENDING") ? "2" : "0"},
                {"status", t.status}, {"pgrefno", t.opref}, {"aeps_matm_bank", t.operator},
                {"aeps_aadhaar_matm_card", t.number},
                {"aeps_matm_type", t.amount.signum() > 0 ? "Cash Withdrawal" : "Balance Enquiry"},
                {"aeps_matm_mobile", ""}, {"ist", t.timestamp}, {"comm", t.commission.toPlainString()},
                {"pgmode", t.service}, {"pgname", t.operator}, {"uname", u.username}, {"timestamp", t.timestamp},
                {"declinereason", t.status.equals("FAILED") ? t.remark : ""},
                {"printurl", base + "/transaction?id=" + t.id + "&print=1"},
                {"pdfurl", base + "/transaction?id=" + t.id + "&pdf=1"}};
        JsonObject row = new JsonObject();
        for (String[] f : fields) {
            row.addProperty(f[0], f[1]);
        }
        return row;
    }

    /** The user received this transfer (it names the user's id or mobile). */
    private static boolean receivedBy(Txn t, User u) {
        return t.service.equals("TRANSFER") && !t.userid.equals(u.userid)
                && (u.userid.equals(t.number) || u.mobile.equals(t.number));
    }

    /** The chosen days (fromdate, todate), or null when either is missing or unreadable. */
    private static LocalDate[] range(Map<String, String> params) {
        try {
            return new LocalDate[]{LocalDate.parse(params.getOrDefault("fromdate", ""), DAY),
                    LocalDate.parse(params.getOrDefault("todate", ""), DAY)};
        } catch (DateTimeParseException e) {
            return null;
        }
    }

    private static boolean within(Txn t, LocalDate[] range) {
        LocalDate day = LocalDateTime.parse(t.timestamp, State.TIME).toLocalDate();
        return !day.isBefore(range[0]) && !day.isAfter(range[1]);
    }

    private static List<Txn> newestFirst(State state, Predicate<Txn> pick) {
        List<Txn> result = new ArrayList<>();
        for (Txn t : state.transactions) {
            if (pick.test(t)) {
                result.add(t);
            }
        }
        result.sort(Comparator.comparing((Txn t) -> LocalDateTime.parse(t.timestamp, State.TIME))
                .thenComparing(t -> Long.parseLong(t.id)).reversed());
        return result;
    }
}
