// Stand-in for the app's company server: a replacement written for this project,
// in-memory, seeded from stubs/server/seed.json.
package standin;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import java.io.IOException;
import java.io.Reader;
import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * Everything the server knows, read from seed.json (one top-level key per field) and then
 * changed by requests. The server runs one handler at a time while holding this object's lock.
 */
public class State {
    /** Timestamp format of the seed and the replies. */
    public static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss");

    public Company company = new Company();
    public List<User> users = new ArrayList<>();
    public List<Notification> notifications = new ArrayList<>();
    public List<LoginRecord> logins = new ArrayList<>();
    public Map<String, String> pages = new LinkedHashMap<>();
    /** The OTPs texted for a change of the PIN, by mobile (where a test reads them, as the phone would). */
    public Map<String, String> pinOtps = new LinkedHashMap<>();
    /** Money moved by the app's jobs: recharges, bills, transfers, credits (seed key "transactions"). */
    public List<Txn> transactions = new ArrayList<>();
    /** Money transfer: senders, beneficiaries, banks (seed key "dmr"). */
    public Dmr dmr = new Dmr();
    /** Operators of each service type, with the app's operator fields (seed key "operators"). */
    public List<JsonObject> operators = new ArrayList<>();
    /** Customers' bills at the billers that offer bill fetch (seed key "bills"). */
    public List<JsonObject> bills = new ArrayList<>();
    /** Each service type's wallet and PIN settings (seed key "providertypes"). */
    public List<JsonObject> providertypes = new ArrayList<>();
    /** Mobile number prefixes: their operator and circle (seed key "numberseries"). */
    public List<JsonObject> numberseries = new ArrayList<>();
    /** DTH subscribers: id, operator, registered mobile, name, plan and account (seed key "dthcustomers"). */
    public List<JsonObject> dthcustomers = new ArrayList<>();
    /** The users area: payment modes and company bank accounts (seed keys of the same names),
     *  the packages a new account gets, commission rates by operator, and payment requests. */
    public List<JsonObject> paymentmodes = new ArrayList<>();
    public List<JsonObject> bankaccounts = new ArrayList<>();
    public List<JsonObject> packages = new ArrayList<>();
    public List<JsonObject> commissions = new ArrayList<>();
    public List<PaymentRequest> paymentrequests = new ArrayList<>();
    /** Payment orders: UPI top-ups and amount QR codes (seed key "orders"). */
    public List<Order> orders = new ArrayList<>();
    /** Session tokens given at login, to the user id they stand for. */
    public Map<String, String> sessions = new LinkedHashMap<>();

    public static State load(Path seed) throws IOException {
        try (Reader in = Files.newBufferedReader(seed, StandardCharsets.UTF_8)) {
            State state = new Gson().fromJson(in, State.class);
            if (state == null) {
                throw new IOException("empty seed: " + seed);
            }
            return state;
        }
    }

    public static String now() {
        return LocalDateTime.now().format(TIME);
    }

    /** The user with this userid, or null. */
    public User user(String userid) {
        for (User u : users) {
            if (u.userid.equals(userid)) {
                return u;
            }
        }
        return null;
    }

    /** The user's notifications, newest first. */
    public List<Notification> notificationsOf(String userid) {
        List<Notification> result = new ArrayList<>();
        for (Notification n : notifications) {
            if (n.userid.equals(userid)) {
                result.add(n);
            }
        }
        result.sort(newestFirst(n -> n.timestamp));
        return result;
    }

    /** The logins from this device, newest first. */
    public List<LoginRecord> loginsOf(String deviceid) {
        List<LoginRecord> result = new ArrayList<>();
        for (LoginRecord l : logins) {
            if (l.deviceid.equals(deviceid)) {
                result.add(l);
            }
        }
        result.sort(newestFirst(l -> l.timestamp));
        return result;
    }

    private static <T> Comparator<T> newestFirst(java.util.function.Function<T, String> timestamp) {
        return Comparator.comparing((T t) -> LocalDateTime.parse(timestamp.apply(t), TIME)).reversed();
    }

    /** The user whose login name or mobile this is, or null. */
    public User userByLogin(String login) {
        for (User u : users) {
            if (u.username.equals(login) || u.mobile.equals(login)) {
                return u;
            }
        }
        return null;
    }

    /** A new session token for the user. */
    public String issueToken(User u) {
        String token = UUID.randomUUID().toString();
        sessions.put(token, u.userid);
        return token;
    }

    /** The user whose session token the request carries (form field "sessionid"), or null. */
    public User bySession(Map<String, String> params) {
        String userid = sessions.get(params.getOrDefault("sessionid", ""));
        return userid == null ? null : user(userid);
    }

    /** Takes the amount from the user's wallet ("main" or "dmr"); false, and nothing taken, when it is short. */
    public boolean debit(User u, String wallet, BigDecimal amount) {
        BigDecimal balance = u.wallets.get(wallet);
        if (amount.signum() <= 0 || balance.compareTo(amount) < 0) {
            return false;
        }
        u.wallets.set(wallet, balance.subtract(amount));
        return true;
    }

    /** Whether the user is below the ancestor in the user tree (parent, parent's parent, ...). */
    public boolean isBelow(User u, User ancestor) {
        for (User p = user(u.parent); p != null; p = user(p.parent)) {
            if (p == ancestor) {
                return true;
            }
        }
        return false;
    }

    /** The users below this one, in seed order. */
    public List<User> downline(User ancestor) {
        List<User> result = new ArrayList<>();
        for (User u : users) {
            if (isBelow(u, ancestor)) {
                result.add(u);
            }
        }
        return result;
    }

    /** Records a transaction with the next id and the current time, and hands it back. */
    public Txn record(Txn t) {
        t.id = String.valueOf(1000001 + transactions.size());
        t.timestamp = now();
        transactions.add(t);
        return t;
    }

    /** The operator with this provider code, or null. */
    public JsonObject operator(String code) {
        for (JsonObject op : operators) {
            if (op.get("providercode").getAsString().equals(code)) {
                return op;
            }
        }
        return null;
    }

    /** Whether payments of this service type come from the main wallet (else the DMR wallet). */
    public boolean usesMainWallet(String type) {
        for (JsonObject t : providertypes) {
            if (t.get("providertype").getAsString().equals(type)) {
                return t.get("usemainwallet").getAsString().equals("true");
            }
        }
        return true;
    }

    /** The DTH subscriber whose field (subscriberid, mobile) is this value, or null. */
    public JsonObject dthCustomer(String value, String field) {
        for (JsonObject c : dthcustomers) {
            if (c.get(field).getAsString().equals(value)) {
                return c;
            }
        }
        return null;
    }

    /** The biller's unpaid bill for this consumer number, or null. */
    public JsonObject bill(String biller, String number) {
        for (JsonObject b : bills) {
            if (b.get("biller").getAsString().equals(biller) && b.get("number").getAsString().equals(number)
                    && !b.get("paid").getAsBoolean()) {
                return b;
            }
        }
        return null;
    }
}
