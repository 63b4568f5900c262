// Stand-in for the app's company server: a replacement written for this project,
// in-memory, seeded from stubs/server/seed.json.
package standin;

import com.google.gson.JsonObject;
import java.security.SecureRandom;
import java.util.Base64;
import java.util.List;
import java.util.Map;
import java.util.function.BiFunction;

/**
 * KYC: the profile's KYC form (its numbers verified by OTP or checked one by one, then the form
 * with its documents sent for screening), and the money-transfer provider's KYC with its OTP.
 * The login reply carries each user's record ({@link #addRecord}). Verification replies are the
 * KYC service's JSON: statuscode SUCCESS or FAILED, status the message; the provider's replies
 * have statuscode TXN when done. OTPs go out as texts (to the outbox).
 */
final class KycEndpoints {
    private static final SecureRandom RANDOM = new SecureRandom();
    /** The record's field of each number, and its request key. */
    private static final String[][] FIELDS = {{"Mobileverify", "mobile"}, {"Emailidverify", "email"},
            {"Aadhaarverify", "aadhaar"}, {"Pancardverify", "pancard"}, {"Gstinverify", "gstin"},
            {"Voteridverify", "voterid"}, {"Bankacverify", "accountno"}};
    /** Each document: the form's image key, the record's path field, the app setting that asks for it, its name. */
    private static final String[][] DOCUMENTS = {
            {"aadhaarfront", "aadhaarfilepathfront", "enablekycaadhaarcopy", "Aadhaar front"},
            {"aadhaarback", "aadhaarfilepathback", "enablekyckycbusinessproof", "Aadhaar back"},
            {"profileimage", "profilepicturepath", "enablekycselfie", "photo"},
            {"pancardimage", "pancardfilepath", "enablekycpancardcopy", "PAN card"},
            {"shopimage", "shoppicturepath", "enablekycphotoatshop", "shop photo"},
            {"gstimage", "gstfilepath", "enablekycgstcertificate", "GST certificate"},
            {"bankimage", "bankpassbookfilepath", "enablebankpassbook", "bank passbook"},
            {"passportimage", "passportphotofilepath", "enablekycpassportphoto", "passport photo"}};
    private static final String PAN = "[A-Z]{5}[0-9]{4}[A-Z]";
    private static final String AADHAAR = "[2-9][0-9]{11}";
    private static final String IFSC = "[A-Z]{4}0[A-Z0-9]{6}";
    private static final String EMAIL = "[^@\\s]+@[^@\\s]+\\.[^@\\s]+";

    private KycEndpoints() {
    }

    static void register(StandInServer server) {
        State state = server.state();

        // the numbers of the KYC form: an OTP to the mobile, the email or Aadhaar's mobile, then its check
        byUser(server, "/api/kyc/verify/mobile", (u, params) -> sendOtp(state, u, "mobile", number(u, "mobile"), u.mobile, true));
        byUser(server, "/api/kyc/verify/email", (u, params) -> {
            String email = params.getOrDefault("email", "");
            return email.matches(EMAIL) ? sendOtp(state, u, "email", email, email, false) : result(false, "Invalid email");
        });
        byUser(server, "/api/kyc/verify/aadhaar", (u, params) -> {
            String aadhaar = params.getOrDefault("aadhaar", "");
            return aadhaar.matches(AADHAAR) ? sendOtp(state, u, "aadhaar", aadhaar, u.mobile, true) : result(false, "Invalid Aadhaar number");
        });
        byUser(server, "/api/kyc/verify/mobile/confirm", (u, params) -> checkOtp(u, "mobile", params, true));
        byUser(server, "/api/kyc/verify/email/confirm", (u, params) -> checkOtp(u, "email", params, false));
        byUser(server, "/api/kyc/verify/aadhaar/confirm", (u, params) -> checkOtp(u, "aadhaar", params, true));
        byUser(server, "/api/kyc/verify/pan", (u, params) -> check(u, "pancard", params, PAN, "PAN"));
        byUser(server, "/api/kyc/verify/gstin", (u, params) -> check(u, "gstin", params, "[0-9]{2}" + PAN + "[1-9A-Z]Z[0-9A-Z]", "GSTIN"));
        byUser(server, "/api/kyc/verify/voterid", (u, params) -> check(u, "voterid", params, "[A-Z]{3}[0-9]{7}", "voter ID"));
        byUser(server, "/api/kyc/verify/bank", (u, params) -> {
            String ifsc = params.getOrDefault("ifsc", "");
            if (!ifsc.matches(IFSC)) {
                return result(false, "Invalid IFSC");
            }
            JsonObject reply = check(u, "accountno", params, "[0-9]{9,18}", "bank account");
            if (reply.get("statuscode").getAsString().equals("SUCCESS")) {
                u.kyc.values.put("ifsc", ifsc);
            }
            return reply;
        });

        byUser(server, "/api/kyc/details", (u, params) -> {
            JsonObject reply = Reply.success();
            addRecord(reply, state, u);
            return reply;
        });

        // the KYC form with its documents: taken for screening
        byUser(server, "/api/kyc/form", (u, params) -> {
            Kyc kyc = u.kyc;
            if (!kyc.status.equals("REQUIRED") && !kyc.status.equals("REJECTED")) {
                return Reply.failed("Your KYC is " + kyc.status);
            }
            for (String field : List.of("firstname", "lastname", "fathername", "dob", "address", "city", "district", "state", "pincode")) {
                if (params.getOrDefault(field, "").trim().isEmpty()) {
                    return Reply.failed("Please fill in " + field);
                }
            }
            for (String[] f : FIELDS) {
                JsonObject config = state.kycfields.getAsJsonObject(f[0]);
                String value = params.getOrDefault(f[1], "").trim();
                if (config != null && config.get("Enabled").getAsBoolean() && config.get("Ismandatory").getAsBoolean()
                        && (value.length() < config.get("Minlength").getAsInt() || value.length() > config.get("Maxlength").getAsInt())) {
                    return Reply.failed("Please fill in " + config.get("Title").getAsString());
                }
            }
            for (String[] d : DOCUMENTS) {
                boolean asked = state.settings.has(d[2]) && state.settings.get(d[2]).getAsBoolean();
                if (asked && params.getOrDefault(d[0], "").isEmpty() && !kyc.files.containsKey(d[1])) {
                    return Reply.failed("Please add the " + d[3]);
                }
            }
            u.firstname = params.get("firstname").trim();
            u.lastname = params.get("lastname").trim();
            for (String field : List.of("middlename", "dob", "address", "city", "district", "state", "pincode")) {
                u.profile.addProperty(field, params.getOrDefault(field, "").trim());
            }
            kyc.fathername = params.get("fathername").trim();
            for (String[] f : FIELDS) {
                String value = params.getOrDefault(f[1], "").trim();
                if (!value.equals(kyc.values.getOrDefault(f[1], ""))) {
                    kyc.verified.remove(f[1]);
                    kyc.values.put(f[1], value);
                }
            }
            for (String[] d : DOCUMENTS) {
                String image = params.getOrDefault(d[0], "");
                if (!image.isEmpty()) {
                    String path = "kyc/" + u.userid + "/" + d[0] + ".jpg";
                    state.files.put(path, Base64.getDecoder().decode(image));
                    kyc.files.put(d[1], path);
                }
            }
            kyc.status = "SCREENING";
            kyc.remark = "Your KYC is under review";
            JsonObject reply = Reply.success();
            reply.addProperty("status", "UPDATE");
            reply.addProperty("message", "KYC submitted. It is under review now.");
            return reply;
        });

        // the money-transfer provider's KYC: the details (again, for a new OTP) and the OTP's check
        server.post("/api/ipay/kyc", (params, remote) -> {
            User u = state.bySession(params);
            if (u == null) {
                return Reply.failed("LOGIN FAILED");
            }
            String[] kyc = {"", "", "", params.getOrDefault("pancard", ""), params.getOrDefault("aadhaar", ""),
                    params.getOrDefault("email", ""), params.getOrDefault("accountno", ""), params.getOrDefault("ifsc", "")};
            if (!params.getOrDefault("location", "").matches("-?[0-9.]+,-?[0-9.]+")) {
                return transfer("ERR", "Your location is needed for KYC");
            } else if (!kyc[3].matches(PAN) || !kyc[4].matches(AADHAAR) || !kyc[5].matches(EMAIL)
                    || !kyc[6].matches("[0-9]{9,18}") || !kyc[7].matches(IFSC)) {
                return transfer("ERR", "Invalid KYC details");
            }
            kyc[0] = otp();
            kyc[1] = token();
            kyc[2] = token();
            u.kyc.transfer = kyc;
            state.sendSms(u.mobile, kyc[0] + " is your money transfer KYC OTP.");
            JsonObject data = new JsonObject();
            data.addProperty("aadhaar", "XXXXXXXX" + kyc[4].substring(8));
            data.addProperty("otpReferenceID", kyc[1]);
            data.addProperty("hash", kyc[2]);
            JsonObject reply = transfer("TXN", "OTP sent to the mobile linked with your Aadhaar");
            reply.add("data", data);
            return reply;
        });
        server.post("/api/ipay/kyc/verify", (params, remote) -> {
            User u = state.user(params.getOrDefault("userid", ""));
            String[] kyc = u == null ? null : u.kyc.transfer;
            if (kyc == null) {
                return transfer("ERR", "No KYC is waiting for an OTP");
            } else if (!kyc[1].equals(params.get("otpReferenceID")) || !kyc[2].equals(params.get("hash"))) {
                return transfer("ERR", "This OTP has expired");
            } else if (!kyc[0].equals(params.get("otp"))) {
                return transfer("ERR", "Invalid OTP");
            }
            u.kyc.transfer = null;
            u.profile.addProperty("isipaykycapproved", true);
            u.profile.addProperty("pancard", kyc[3]);
            u.profile.addProperty("aadhaarnumber", kyc[4]);
            u.profile.addProperty("BankAccountNumber", kyc[6]);
            u.profile.addProperty("IFSCODE", kyc[7]);
            u.email = kyc[5];
            return transfer("TXN", "KYC verified");
        });
    }

    /** The login reply's KYC part: the status, its remark, and the record with each number's settings. */
    static void addRecord(JsonObject reply, State state, User u) {
        Kyc kyc = u.kyc;
        JsonObject record = new JsonObject();
        for (String[] f : FIELDS) {
            JsonObject field = state.kycfields.has(f[0]) ? state.kycfields.getAsJsonObject(f[0]).deepCopy() : new JsonObject();
            field.addProperty("Isverified", kyc.verified.contains(f[1]));
            if (f[1].equals("accountno")) {
                field.addProperty("Number", kyc.values.getOrDefault("accountno", ""));
                field.addProperty("Ifsc", kyc.values.getOrDefault("ifsc", ""));
            } else {
                field.addProperty("Value", number(u, f[1]));
            }
            record.add(f[0], field);
        }
        record.addProperty("fathername", kyc.fathername);
        for (String[] d : DOCUMENTS) {
            record.addProperty(d[1], kyc.files.getOrDefault(d[1], ""));
        }
        reply.addProperty("kycstatus", kyc.status);
        reply.addProperty("kycremark", kyc.remark);
        reply.add("kyc", record);
    }

    /** Answers the path for the user the request names (userid); an unknown one is not signed in. */
    private static void byUser(StandInServer server, String path, BiFunction<User, Map<String, String>, JsonObject> answer) {
        server.post(path, (params, remote) -> {
            User u = server.state().user(params.getOrDefault("userid", ""));
            return u == null ? Reply.failed("LOGIN FAILED") : answer.apply(u, params);
        });
    }

    /** The user's number: the one on the KYC record, else (mobile, email) the account's. */
    private static String number(User u, String key) {
        String fallback = key.equals("mobile") ? u.mobile : key.equals("email") ? u.email : "";
        return u.kyc.values.getOrDefault(key, fallback);
    }

    private static JsonObject sendOtp(State state, User u, String key, String number, String to, boolean withReference) {
        String[] otp = {otp(), withReference ? token() : "", withReference ? token() : "", number};
        u.kyc.otps.put(key, otp);
        state.sendSms(to, otp[0] + " is your KYC verification OTP.");
        JsonObject reply = result(true, "OTP sent to " + to);
        if (withReference) {
            JsonObject data = new JsonObject();
            data.addProperty("otpreference", otp[1]);
            data.addProperty("hash", otp[2]);
            reply.add("data", data);
        }
        return reply;
    }

    private static JsonObject checkOtp(User u, String key, Map<String, String> params, boolean withReference) {
        String[] otp = u.kyc.otps.get(key);
        if (otp == null || !otp[0].equals(params.get("value"))
                || withReference && (!otp[1].equals(params.get("otpreference")) || !otp[2].equals(params.get("hash")))) {
            return result(false, "Invalid OTP");
        }
        u.kyc.otps.remove(key);
        return verified(u, key, otp[3]);
    }

    private static JsonObject check(User u, String key, Map<String, String> params, String pattern, String name) {
        String value = params.getOrDefault(key, "");
        return value.matches(pattern) ? verified(u, key, value) : result(false, "Invalid " + name);
    }

    private static JsonObject verified(User u, String key, String value) {
        u.kyc.values.put(key, value);
        if (!u.kyc.verified.contains(key)) {
            u.kyc.verified.add(key);
        }
        return result(true, "Verified");
    }

    /** The KYC service's reply: statuscode SUCCESS or FAILED, status the message. */
    private static JsonObject result(boolean ok, String message) {
        JsonObject reply = new JsonObject();
        reply.addProperty("statuscode", ok ? "SUCCESS" : "FAILED");
        reply.addProperty("status", message);
        return reply;
    }

    /** The money-transfer provider's reply: statuscode TXN when done, status the message. */
    private static JsonObject transfer(String statuscode, String message) {
        JsonObject reply = new JsonObject();
        reply.addProperty("statuscode", statuscode);
        reply.addProperty("status", message);
        return reply;
    }

    private static String otp() {
        return String.format("%06d", RANDOM.nextInt(1000000));
    }

    private static String token() {
        return Long.toHexString(RANDOM.nextLong());
    }
}
