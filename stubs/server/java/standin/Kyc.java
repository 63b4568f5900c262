// Stand-in for the app's company server: a replacement written for this project,
// in-memory, seeded from stubs/server/seed.json.
package standin;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** A user's KYC record (a user's seed key "kyc"): REQUIRED, then SCREENING once sent, then APPROVED or REJECTED. */
public class Kyc {
    public String status = "REQUIRED";
    public String remark = "Please complete your KYC";
    public String fathername = "";
    /** The form's numbers under their request keys (mobile, email, aadhaar, pancard, gstin, voterid, accountno, ifsc). */
    public Map<String, String> values = new LinkedHashMap<>();
    /** The keys of the numbers that were verified. */
    public List<String> verified = new ArrayList<>();
    /** Each uploaded document: the reply's path field to its path under /files/. */
    public Map<String, String> files = new LinkedHashMap<>();
    /** OTPs sent and not used yet: the number's key to {otp, reference, hash, number}. */
    public transient Map<String, String[]> otps = new HashMap<>();
    /** The money-transfer KYC waiting for its OTP: {otp, reference, hash, pancard, aadhaar, email, accountno, ifsc}. */
    public transient String[] transfer;
}
