// Stand-in for the app's company server: a replacement written for this project,
// in-memory, seeded from stubs/server/seed.json.
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.security.SecureRandom;
import java.util.Map;

/**
 * Money transfer (DMR), under /api/dmr (first provider) and /api/dmr6 (second): sender lookup,
 * registration and OTP verification, beneficiaries, bank and IFSC lookup, the account check, the
 * transfer from the DMR wallet, the refund of a failed transfer, and a transfer's receipt page. Replies are SUCCESS with the
 * outcome in statuscode (TXN, RNF, IRN, TXN11, TXN0, ...), or FAILED with a message.
 */
final class DmrEndpoints {
    private static final SecureRandom RANDOM = new SecureRandom();

    private DmrEndpoints() {
    }

    static void register(StandInServer server) {
        State state = server.state();
        Dmr dmr = state.dmr;
        server.page("/dmr/receipt", query -> {
            String body = "<p>No such transfer.</p>";
            for (Txn t : state.transactions) {
                if (t.id.equals(query.get("txnid")) && t.beneficiary != null) {
                    Dmr.Payee b = payee(dmr, t.beneficiary);
                    body = "<h1>Receipt " + t.id + "</h1><p>" + b.name + ", " + t.operator + " A/C " + t.number + ", IFSC " + b.ifsc
                            + "</p><p>Rs " + t.amount.toPlainString() + " " + t.mode + ", " + t.status + ", " + t.timestamp + "</p><p>Sender " + t.remitter + "</p>";
                }
            }
            return "<!DOCTYPE html>\n<html><head><meta charset=\"utf-8\"><title>Receipt</title></head><body>\n" + body + "\n</body></html>\n";
        });
        for (String provider : new String[]{"dmr", "dmr6"}) {
            String base = "/api/" + provider;

            server.post(base + "/remitter", (p, remote) -> {
                if (agent(state, p) == null) {
                    return Reply.failed("Session expired");
                }
                Dmr.Remitter r = remitter(dmr, p.get("mobile"));
                if (r == null) {
                    return withFields(dmr, code("RNF", "Remitter not found. Please register the sender."));
                }
                if (r.status.equals("INCOMPLETE")) {
                    JsonObject reply = withFields(dmr, code("IRN", "Remitter registration is incomplete."));
                    reply.add("remitter", remitterJson(state, r, "1"));
                    return reply;
                }
                String otpStatus = "1";
                if (!r.verified) {
                    sendOtp(dmr, "remitter:" + r.mobile);
                    otpStatus = "0";
                }
                return details(state, provider, r, code("TXN", "Remitter found"), otpStatus);
            });

            server.post(base + "/beneficiaries", (p, remote) -> {
                Dmr.Remitter r = remitter(dmr, p.get("remitter_id"));
                if (agent(state, p) == null || r == null) {
                    return Reply.failed("Remitter not found");
                }
                JsonArray payees = payees(state, r);
                JsonObject reply = code(payees.size() > 0 ? "IPAYH0" : "IPAYH1", payees.size() + " beneficiaries");
                reply.add("beneficiaries", payees);
                reply.add("transactions", transfers(state, r));
                return reply;
            });

            server.post(base + "/remitter/create", (p, remote) -> {
                String mobile = p.getOrDefault("mobile", "");
                if (agent(state, p) == null) {
                    return Reply.failed("Session expired");
                }
                if (!mobile.matches("\\d{10}")) {
                    return Reply.failed("Invalid mobile number");
                }
                if (remitter(dmr, mobile) != null) {
                    return Reply.failed("Remitter already registered");
                }
                String bad = badField(dmr, p);
                if (bad != null) {
                    return Reply.failed("Please enter the " + bad);
                }
                Dmr.Remitter r = new Dmr.Remitter();
                r.id = "R" + (5001 + dmr.remitters.size());
                r.mobile = mobile;
                r.status = "REGISTERED";
                keepDetails(dmr, r, p);
                dmr.remitters.add(r);
                sendOtp(dmr, "remitter:" + mobile);
                JsonObject reply = code("TXN11", "Remitter created. OTP sent to " + mobile);
                reply.add("remitter", remitterJson(state, r, "0"));
                return reply;
            });

            server.post(base + "/remitter/verify", (p, remote) -> {
                Dmr.Remitter r = remitter(dmr, p.get("mobile"));
                if (agent(state, p) == null || r == null || !r.id.equals(p.get("remitter_id"))) {
                    return Reply.failed("Remitter not found");
                }
                if (!useOtp(dmr, "remitter:" + r.mobile, p.get("otp"))) {
                    return Reply.failed("Invalid OTP");
                }
                r.verified = true;
                return details(state, provider, r, code("TXN0", "Remitter verified"), "1");
            });

            server.post(base + "/remitter/register", (p, remote) -> {
                if (agent(state, p) == null) {
                    return Reply.failed("Session expired");
                }
                Dmr.Remitter r = remitter(dmr, p.get("mobile"));
                if (r == null) {
                    return code("RNF", "Remitter not found. Please register the sender.");
                }
                String bad = badField(dmr, p);
                if (bad != null) {
                    return Reply.failed("Please enter the " + bad);
                }
                if (p.containsKey("otp") && !useOtp(dmr, "remitter:" + r.mobile, p.get("otp"))) {
                    return Reply.failed("Invalid OTP");
                }
                keepDetails(dmr, r, p);
                r.status = "REGISTERED";
                if (p.containsKey("otp")) {
                    r.verified = true;
                }
                if (!r.verified) {
                    return code("TXN11", "Registration saved. The sender's mobile must be verified by OTP.");
                }
                return details(state, provider, r, code("TXN", "Remitter registered"), "1");
            });

            server.post(base + "/remitter/otp", (p, remote) -> {
                Dmr.Remitter r = remitter(dmr, p.get("mobile"));
                if (agent(state, p) == null || r == null) {
                    return Reply.failed("Remitter not found");
                }
                sendOtp(dmr, "remitter:" + r.mobile);
                JsonObject reply = code("TXN", "OTP sent to " + r.mobile);
                reply.add("remitter", remitterJson(state, r, "0"));
                return reply;
            });

            server.post(base + "/charge", (p, remote) -> {
                if (agent(state, p) == null) {
                    return Reply.failed("Session expired");
                }
                Dmr.Service s = dmr.services.get(provider);
                JsonObject reply = code("DIS", "");
                reply.addProperty("amt", s.charge.toPlainString());
                reply.addProperty("discount", s.discount.toPlainString());
                reply.addProperty("returnonsurcharge", "0");
                reply.addProperty("total", s.charge.subtract(s.discount).toPlainString());
                return reply;
            });

            server.post(base + "/banks", (p, remote) -> {
                if (agent(state, p) == null) {
                    return Reply.failed("Session expired");
                }
                if (p.getOrDefault("accountno", "").length() < 5) {
                    return Reply.failed("Invalid account number");
                }
                JsonArray banks = new JsonArray();
                for (Dmr.Bank b : dmr.banks) {
                    JsonObject o = new JsonObject();
                    o.addProperty("bankId", b.bankid);
                    o.addProperty("name", b.name);
                    o.addProperty("ifsc", b.listsIfsc ? b.ifsc : "");
                    o.addProperty("otpStatus", b.listsIfsc ? "1" : "");
                    o.addProperty("extraFlag", "1");
                    o.addProperty("submitFlag", "1");
                    banks.add(o);
                }
                JsonObject reply = code("LOAD", "");
                reply.add("banks", banks);
                return reply;
            });

            server.post(base + "/ifsc", (p, remote) -> {
                Dmr.Bank b = bank(dmr, p.get("bankid"));
                if (agent(state, p) == null || b == null) {
                    return Reply.failed("Bank not found");
                }
                return code("IFSCCODE", b.ifsc);
            });

            server.post(base + "/account/verify", (p, remote) -> {
                User u = agent(state, p);
                if (u == null) {
                    return Reply.failed("Session expired");
                }
                if (p.containsKey("authtoken") && !u.pin.equals(p.get("authtoken"))) {
                    return Reply.failed("Invalid PIN");
                }
                Dmr.Bank b = bank(dmr, p.get("bankid"));
                if (b == null) {
                    return Reply.failed("Please select the bank");
                }
                JsonObject data = new JsonObject();
                Dmr.Account a = account(dmr, p.get("accountno"), b.bankid);
                if (a == null) {
                    data.addProperty("status", "FAILED");
                    data.addProperty("field1", "");
                    data.addProperty("remark", "No account " + p.get("accountno") + " at " + b.name);
                } else {
                    Dmr.Service s = dmr.services.get(provider);
                    BigDecimal fee = s.charge.subtract(s.discount);
                    BigDecimal opening = u.wallets.dmr;
                    if (!state.debit(u, "dmr", fee)) {
                        return Reply.failed("Insufficient DMR wallet balance");
                    }
                    Txn t = new Txn();
                    t.userid = u.userid;
                    t.service = "DMR";
                    t.operator = b.name;
                    t.number = a.account;
                    t.amount = fee;
                    t.status = "SUCCESS";
                    t.wallet = "dmr";
                    t.opening = opening;
                    t.closing = u.wallets.dmr;
                    t.remark = "Account check";
                    t.remitter = p.get("mobile");
                    state.record(t);
                    dmr.checkedAccounts.add(a.account + "|" + a.holder.toLowerCase());
                    data.addProperty("status", "SUCCESS");
                    data.addProperty("field1", a.holder);
                    data.addProperty("remark", "Account holder: " + a.holder);
                }
                JsonObject reply = code("RVB0", data.get("remark").getAsString());
                reply.add("data", data);
                reply.addProperty("dmrbalance", u.wallets.dmr.toPlainString());
                return reply;
            });

            server.post(base + "/beneficiary/add", (p, remote) -> {
                Dmr.Remitter r = remitter(dmr, p.get("mobile"));
                if (agent(state, p) == null || r == null || !r.verified) {
                    return Reply.failed("Remitter not found or not verified");
                }
                String account = p.getOrDefault("benificiary_account_no", "");
                String name = p.getOrDefault("benificiary_name", "").trim();
                if (bank(dmr, p.get("bankid")) == null || account.length() < 5 || name.isEmpty()
                        || p.getOrDefault("benificiary_ifsc", "").length() != 11) {
                    return Reply.failed("Invalid beneficiary details");
                }
                for (Dmr.Payee b : dmr.beneficiaries) {
                    if (b.remitter.equals(r.mobile) && b.account.equals(account) && b.active) {
                        return Reply.failed("Beneficiary already added");
                    }
                }
                Dmr.Payee b = new Dmr.Payee();
                b.id = "B" + (7001 + dmr.beneficiaries.size());
                b.remitter = r.mobile;
                b.name = name;
                b.account = account;
                b.ifsc = p.get("benificiary_ifsc");
                b.bankid = p.get("bankid");
                // an account whose holder a check returned needs no OTP
                b.active = dmr.checkedAccounts.contains(account + "|" + name.toLowerCase());
                dmr.beneficiaries.add(b);
                if (b.active) {
                    return code("ADD", "1");
                }
                sendOtp(dmr, "payee:" + b.id);
                return code("ADD", b.id);
            });

            server.post(base + "/beneficiary/add/confirm", (p, remote) -> {
                Dmr.Payee b = payee(dmr, p.get("beneficiary_id"));
                if (agent(state, p) == null || b == null) {
                    return Reply.failed("Beneficiary not found");
                }
                if (!useOtp(dmr, "payee:" + b.id, p.get("otp"))) {
                    return Reply.failed("Invalid OTP");
                }
                b.active = true;
                return code("TXN", "Beneficiary " + b.name + " added");
            });

            server.post(base + "/transfer", (p, remote) -> {
                User u = agent(state, p);
                Dmr.Remitter r = remitter(dmr, p.get("mobile"));
                Dmr.Payee b = payee(dmr, p.get("beneficiary_id"));
                if (u == null) {
                    return Reply.failed("Session expired");
                }
                if (p.containsKey("authtoken") && !u.pin.equals(p.get("authtoken"))) {
                    return Reply.failed("Invalid PIN");
                }
                if (r == null || !r.verified || b == null || !b.active || !b.remitter.equals(r.mobile)) {
                    return Reply.failed("Invalid sender or beneficiary");
                }
                Dmr.Service s = dmr.services.get(provider);
                BigDecimal amount;
                try {
                    amount = new BigDecimal(p.getOrDefault("amt", ""));
                } catch (NumberFormatException e) {
                    return Reply.failed("Invalid amount");
                }
                String mode = p.getOrDefault("mode", "");
                if (!mode.equals("IMPS") && !mode.equals("NEFT")) {
                    return Reply.failed("Invalid transfer mode");
                }
                if (amount.compareTo(new BigDecimal(s.minamt)) < 0 || amount.compareTo(new BigDecimal(s.maxamt)) > 0) {
                    return Reply.failed(s.validationmessage);
                }
                if (amount.compareTo(dmr.monthlyLimit.subtract(used(state, r))) > 0) {
                    return Reply.failed("Amount exceeds the sender's monthly limit");
                }
                BigDecimal opening = u.wallets.dmr;
                if (!state.debit(u, "dmr", amount)) {
                    return Reply.failed("Insufficient DMR wallet balance");
                }
                Txn t = new Txn();
                t.userid = u.userid;
                t.service = "DMR";
                t.operator = bank(dmr, b.bankid).name;
                t.number = b.account;
                t.amount = amount;
                // IMPS settles at once; NEFT waits for the next batch
                t.status = mode.equals("IMPS") ? "SUCCESS" : "PENDING";
                t.wallet = "dmr";
                t.opening = opening;
                t.closing = u.wallets.dmr;
                t.remark = p.getOrDefault("referenceid", "");
                t.remitter = r.mobile;
                t.beneficiary = b.id;
                t.mode = mode;
                state.record(t);
                JsonObject reply = code(mode.equals("IMPS") ? "SIPAY" : "PIPAY",
                        "Rs " + amount.toPlainString() + " to " + b.name + " (" + mode + "), transaction " + t.id + ": " + t.status);
                reply.addProperty("dmrbalance", u.wallets.dmr.toPlainString());
                reply.add("remitter", remitterJson(state, r, "1"));
                return reply;
            });

            server.post(base + "/refund", (p, remote) -> {
                User u = agent(state, p);
                if (u == null) {
                    return Reply.failed("Session expired");
                }
                Txn t = refundable(state, u, p.get("beneficiary_id"), null);
                if (t == null) {
                    return Reply.failed("No failed transfer to refund");
                }
                sendOtp(dmr, "refund:" + t.beneficiary);
                return code("TXN", "OTP sent to the sender's mobile " + t.remitter);
            });

            server.post(base + "/refund/confirm", (p, remote) -> {
                User u = agent(state, p);
                Txn t = u == null ? null : refundable(state, u, p.get("beneficiary_id"), p.get("otpReference"));
                if (t == null) {
                    return Reply.failed("No failed transfer to refund");
                }
                if (!useOtp(dmr, "refund:" + t.beneficiary, p.get("otp"))) {
                    return Reply.failed("Invalid OTP");
                }
                u.wallets.dmr = u.wallets.dmr.add(t.amount);
                t.status = "REFUNDED";
                JsonObject reply = code("TXN", "Rs " + t.amount.toPlainString() + " refunded to your DMR wallet");
                reply.addProperty("dmrbalance", u.wallets.dmr.toPlainString());
                return reply;
            });
        }
    }

    /** The signed-in user: by session token when the request carries one, else by user id. */
    private static User agent(State state, Map<String, String> p) {
        return p.containsKey("sessionid") ? state.bySession(p) : state.user(p.getOrDefault("userid", ""));
    }

    private static JsonObject code(String statuscode, String message) {
        JsonObject reply = Reply.success();
        reply.addProperty("statuscode", statuscode);
        reply.addProperty("message", message);
        return reply;
    }

    private static JsonObject withFields(Dmr dmr, JsonObject reply) {
        reply.add("fields", dmr.fields.deepCopy());
        return reply;
    }

    /** The sender with the provider, beneficiaries and transfers. */
    private static JsonObject details(State state, String provider, Dmr.Remitter r, JsonObject reply, String otpStatus) {
        reply.add("remitter", remitterJson(state, r, otpStatus));
        reply.add("service", serviceJson(state.dmr.services.get(provider)));
        reply.add("beneficiaries", payees(state, r));
        reply.add("transactions", transfers(state, r));
        return reply;
    }

    private static JsonObject remitterJson(State state, Dmr.Remitter r, String otpStatus) {
        BigDecimal used = used(state, r);
        JsonObject o = new JsonObject();
        o.addProperty("remitterid", r.id);
        o.addProperty("remittername", r.name);
        o.addProperty("verified", r.verified ? "1" : "0");
        o.addProperty("otpstatus", otpStatus);
        o.addProperty("usedlimit", used.toPlainString());
        o.addProperty("remaininglimit", state.dmr.monthlyLimit.subtract(used).toPlainString());
        return o;
    }

    private static JsonObject serviceJson(Dmr.Service s) {
        JsonObject o = new JsonObject();
        o.addProperty("name", s.name);
        o.addProperty("displaymessage", s.displaymessage);
        o.addProperty("minamt", s.minamt);
        o.addProperty("maxamt", s.maxamt);
        o.addProperty("validationmessage", s.validationmessage);
        o.addProperty("paymode", s.paymode);
        return o;
    }

    private static JsonArray payees(State state, Dmr.Remitter r) {
        JsonArray list = new JsonArray();
        for (Dmr.Payee b : state.dmr.beneficiaries) {
            if (b.remitter.equals(r.mobile) && b.active) {
                JsonObject o = new JsonObject();
                o.addProperty("id", b.id);
                o.addProperty("name", b.name);
                o.addProperty("mobile", r.mobile);
                o.addProperty("account", b.account);
                o.addProperty("ifsc", b.ifsc);
                o.addProperty("bank", bank(state.dmr, b.bankid).name);
                list.add(o);
            }
        }
        return list;
    }

    /** The sender's transfers, newest first. */
    private static JsonArray transfers(State state, Dmr.Remitter r) {
        JsonArray list = new JsonArray();
        for (int i = state.transactions.size() - 1; i >= 0; i--) {
            Txn t = state.transactions.get(i);
            if (r.mobile.equals(t.remitter) && t.beneficiary != null) {
                Dmr.Payee b = payee(state.dmr, t.beneficiary);
                JsonObject o = new JsonObject();
                o.addProperty("status", t.status);
                o.addProperty("bankName", t.operator);
                o.addProperty("ifsc", b.ifsc);
                o.addProperty("accountNumber", t.number);
                o.addProperty("transactionId", t.id);
                o.addProperty("amount", t.amount.toPlainString());
                o.addProperty("mode", t.mode);
                o.addProperty("bankRrn", t.status.equals("SUCCESS") ? "RRN" + t.id : "");
                o.addProperty("customerNo", r.mobile);
                o.addProperty("date", t.timestamp);
                o.addProperty("refundAllowed", String.valueOf(t.status.equals("FAILED")));
                o.addProperty("beneficiaryId", t.beneficiary);
                o.addProperty("remitterId", r.id);
                list.add(o);
            }
        }
        return list;
    }

    /** What the sender has sent this month (whole rupees, rounded up): transfers not failed or refunded. */
    private static BigDecimal used(State state, Dmr.Remitter r) {
        String month = State.now().substring(0, 7);
        BigDecimal sum = BigDecimal.ZERO;
        for (Txn t : state.transactions) {
            if (r.mobile.equals(t.remitter) && t.beneficiary != null && t.timestamp.startsWith(month)
                    && (t.status.equals("SUCCESS") || t.status.equals("PENDING"))) {
                sum = sum.add(t.amount);
            }
        }
        return sum.setScale(0, RoundingMode.UP);
    }

    /** The user's failed transfer to this beneficiary (that one, if an id is given) not yet refunded. */
    private static Txn refundable(State state, User u, String beneficiary, String txnid) {
        for (Txn t : state.transactions) {
            if (t.userid.equals(u.userid) && t.status.equals("FAILED") && t.wallet.equals("dmr")
                    && t.beneficiary != null && t.beneficiary.equals(beneficiary) && (txnid == null || t.id.equals(txnid))) {
                return t;
            }
        }
        return null;
    }

    /** The first field the form requires that is missing or of the wrong length, by title; null when all fit. */
    private static String badField(Dmr dmr, Map<String, String> p) {
        for (JsonElement e : dmr.fields) {
            JsonObject f = e.getAsJsonObject();
            String value = p.getOrDefault(f.get("parameterName").getAsString(), "").trim();
            int min = f.get("minLength").getAsInt();
            int max = f.get("maxLength").getAsInt();
            if (f.get("required").getAsBoolean() && (min > 0 || max > 0) && (value.length() < min || value.length() > max)) {
                return f.get("title").getAsString();
            }
        }
        return null;
    }

    /** Keeps the form's values; the name is the first and last name fields joined. */
    private static void keepDetails(Dmr dmr, Dmr.Remitter r, Map<String, String> p) {
        for (JsonElement e : dmr.fields) {
            String key = e.getAsJsonObject().get("parameterName").getAsString();
            if (p.containsKey(key)) {
                r.details.put(key, p.get(key).trim());
            }
        }
        r.name = (r.details.getOrDefault("firstname", "") + " " + r.details.getOrDefault("lastname", "")).trim();
    }

    private static void sendOtp(Dmr dmr, String key) {
        dmr.otps.put(key, String.format("%06d", RANDOM.nextInt(1_000_000)));
    }

    /** Whether the OTP is the one sent for the key; a right one is used up. */
    private static boolean useOtp(Dmr dmr, String key, String otp) {
        if (otp == null || !otp.equals(dmr.otps.get(key))) {
            return false;
        }
        dmr.otps.remove(key);
        return true;
    }

    private static Dmr.Remitter remitter(Dmr dmr, String mobile) {
        for (Dmr.Remitter r : dmr.remitters) {
            if (r.mobile.equals(mobile)) {
                return r;
            }
        }
        return null;
    }

    private static Dmr.Payee payee(Dmr dmr, String id) {
        for (Dmr.Payee b : dmr.beneficiaries) {
            if (b.id.equals(id)) {
                return b;
            }
        }
        return null;
    }

    private static Dmr.Bank bank(Dmr dmr, String bankid) {
        for (Dmr.Bank b : dmr.banks) {
            if (b.bankid.equals(bankid)) {
                return b;
            }
        }
        return null;
    }

    private static Dmr.Account account(Dmr dmr, String account, String bankid) {
        for (Dmr.Account a : dmr.accounts) {
            if (a.account.equals(account) && a.bankid.equals(bankid)) {
                return a;
            }
        }
        return null;
    }
}
