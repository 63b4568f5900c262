// Stand-in for the app's company server: a replacement written for this project,
// in-memory, seeded from stubs/server/seed.json.
package standin;

import com.google.gson.JsonArray;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/** Money transfer (seed key "dmr"): senders (remitters), their beneficiaries, and the banks. */
public class Dmr {
    /** The two providers, by the path they answer under ("dmr", "dmr6"). */
    public Map<String, Service> services = new HashMap<>();
    /** The sender form's fields, as the app reads them (name, title, type, limits, flags, parameterName). */
    public JsonArray fields = new JsonArray();
    /** What a sender may send in a month. */
    public BigDecimal monthlyLimit = new BigDecimal("25000");
    public List<Remitter> remitters = new ArrayList<>();
    public List<Payee> beneficiaries = new ArrayList<>();
    public List<Bank> banks = new ArrayList<>();
    /** The bank accounts that exist, with their holders (what an account check finds). */
    public List<Account> accounts = new ArrayList<>();
    /** OTPs sent and not yet used: "remitter:mobile", "payee:id" or "refund:beneficiaryid" to the code. */
    public transient Map<String, String> otps = new HashMap<>();
    /** Accounts whose holder an account check returned: "account|holder name". */
    public transient Set<String> checkedAccounts = new HashSet<>();

    public static class Service {
        public String name;
        public String displaymessage;
        public String minamt;
        public String maxamt;
        public String validationmessage;
        /** "1": IMPS, capped at 49999 by the app. */
        public String paymode;
        /** The account check's fee and the discount on it. */
        public BigDecimal charge = BigDecimal.ZERO;
        public BigDecimal discount = BigDecimal.ZERO;
    }

    public static class Remitter {
        public String id;
        public String mobile;
        public String name = "";
        /** REGISTERED or INCOMPLETE. */
        public String status;
        public boolean verified;
        /** The form's values, by parameter name. */
        public Map<String, String> details = new HashMap<>();
    }

    public static class Payee {
        public String id;
        public String remitter;
        public String name;
        public String account;
        public String ifsc;
        public String bankid;
        /** false until its OTP confirms it. */
        public boolean active;
    }

    public static class Bank {
        public String bankid;
        public String name;
        public String ifsc;
        /** Whether the bank list gives the IFSC; else the app asks for it by bank. */
        public boolean listsIfsc;
    }

    public static class Account {
        public String account;
        public String bankid;
        public String holder;
    }
}
