/*
 * Sends login-type POST requests on a shared Volley queue and turns each reply into stored session
 * values plus a call to a ResponseListener. getInstance creates the handler and the static
 * SessionManager it writes to, so it must run before any request. sendRequest records the
 * listener, can build login parameters from saved credentials, and queues a PostRequest whose
 * listeners route back into onResponse or onErrorResponse. parseResponse stores status values and,
 * for a successful login, many profile, balance and feature settings, then notifies the listener.
 * onErrorResponse maps HTTP codes to fixed messages and reports each error to CrashReporter.
 */
package app.login;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.util.Log;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

import config.AppConstants;
import crash.CrashReporter;
import listener.ResponseListener;
import network.PostRequest;
import network.RequestQueueProvider;
import session.SessionManager;

/**
 * Acts as both Volley listeners. The per-request listeners made in sendRequest forward to these
 * two overrides, so every reply and error ends at the single callback field.
 */
public class LoginResponseHandler implements Response.Listener, Response.ErrorListener {

    /**
     * Log tag for the debug messages in this class; each log call is guarded by
     * AppConstants.DEBUG.
     */
    public static final String TAG = "b0";
    public static LoginResponseHandler instance;
    public SharedPreferences prefs;
    /**
     * Starts as "logout" and is set to "login" on each sendRequest call.
     */
    public String action = "logout";
    /**
     * Context passed to the constructor. When the handler comes from getInstance, this is the
     * first caller's Context.
     */
    public Context context;
    /**
     * Obtained from RequestQueueProvider in the constructor rather than created here. sendRequest
     * adds each request to this queue.
     */
    public RequestQueue requestQueue;
    /**
     * Listener that receives the outcome. All requests share this one field: sendRequest sets it,
     * and each request's reply listener sets it back to that request's listener before handling. A
     * newer sendRequest call may have replaced it in the meantime.
     */
    public ResponseListener callback;
    /**
     * URL of the most recent sendRequest call, or "blank" before the first one. It is prefixed to
     * crash reports. Because it tracks the latest call, a reply to an older request is reported
     * with the newer URL.
     */
    public String lastRequest = "blank";
    /**
     * Session store that parseResponse writes and sendRequest reads for credentials. It is static
     * and created only inside getInstance, so a handler built directly with the constructor finds
     * it null until getInstance has run once.
     */
    public static SessionManager userSession;


    /**
     * Keeps the Context, opens the private preferences file and takes the request queue. It does
     * not create userSession.
     */
    public LoginResponseHandler(Context ctx) {
        context = ctx;
        // Private mode restricts the preferences file to this app. The handle is kept in prefs.
        prefs = ctx.getSharedPreferences(
                "com.squareup.picasso", context.MODE_PRIVATE);
        requestQueue = RequestQueueProvider.getInstance(ctx).getRequestQueue();
    }

    /**
     * Lazily creates the shared handler and, in the same step, the static SessionManager. Later
     * calls return the existing handler and ignore their Context argument, so the session and
     * queue stay bound to the first caller's Context.
     */
    public static LoginResponseHandler getInstance(Context ctx) {
        if (instance == null) {
            instance = new LoginResponseHandler(ctx);
            // Created here rather than in the constructor, so it exists only once getInstance has
            // built the instance.
            userSession = new SessionManager(ctx);

        }
        return instance;
    }

    @Override
    public void onResponse(Object response) {
        // The body is cast to String before parsing. A body of any other type would throw here,
        // outside parseResponse's exception handling.
        parseResponse((String) response);

    }

    @Override
    public void onErrorResponse(VolleyError error) {
        // Any exception while choosing the message still ends in an ERROR callback that carries
        // the exception text.
        try {

            // An HTTP status is needed to pick a specific message. Errors without a network
            // response, such as timeouts or failed connections, fall to the generic branch below.
            if (error.networkResponse != null && error.networkResponse.data != null) {

                // Four status codes get fixed messages from AppConstants. In every branch the
                // listener receives the tag "ERROR" plus a message.
                if (error.networkResponse.statusCode == 404) {
                    callback.onResult("ERROR", AppConstants.NOT_FOUND_MESSAGE);
                } else if (error.networkResponse.statusCode == 500) {
                    callback.onResult("ERROR", AppConstants.SERVER_ERROR_MESSAGE);
                } else if (error.networkResponse.statusCode == 503) {
                    callback.onResult("ERROR", AppConstants.SERVICE_UNAVAILABLE_MESSAGE);
                } else if (error.networkResponse.statusCode == 504) {
                    callback.onResult("ERROR", AppConstants.GATEWAY_TIMEOUT_MESSAGE);
                } else {
                    // Any other code keeps its number in front of the generic text. For example, a
                    // 401 reply yields "401 - " followed by UNKNOWN_ERROR_MESSAGE.
                    callback.onResult("ERROR", error.networkResponse.statusCode + " - " + AppConstants.UNKNOWN_ERROR_MESSAGE);
                }
                // Logged only when a network response exists and DEBUG is on. The no-response
                // branch logs nothing.
                if (AppConstants.DEBUG)
                    Log.e(TAG, "onErrorResponse  :: " + error.getMessage());
            } else {
                // No status code is available here, so the listener gets the generic message
                // alone.
                callback.onResult("ERROR", AppConstants.UNKNOWN_ERROR_MESSAGE);
            }
        } catch (Exception e) {
            e.printStackTrace();
            // The listener receives the exception's class and message instead of a mapped message.
            callback.onResult("ERROR", e.toString());
        }
        // Runs after both branches and after the catch, so every error is reported with the latest
        // URL and the VolleyError's text. This includes ordinary HTTP failures such as 404.
        CrashReporter.getInstance().recordException(new Exception(lastRequest + " " + error.toString()));
    }

    /**
     * Interprets the text body. Three sentinel bodies yield "ELSE". Otherwise the JSON status
     * decides: SUCCESS or LOGINOTP fills the session, FAILED reports status and code, and anything
     * else reports ERROR with the raw body. Session writes happen one at a time, so an exception
     * partway through leaves the session holding the values written before it.
     */
    public void parseResponse(String response) {
        try {
            // A literal "null", an empty body or an empty JSON array is passed back unchanged with
            // the tag "ELSE", and the session is not touched. A null reference fails on equals and
            // ends in the catch as ERROR.
            if (response.equals("null") || response.equals("") || response.equals("[]")) {
                callback.onResult("ELSE", response);
            } else {
                // Throws for text that is not a JSON object, for example "[1]" or an HTML page.
                // That case lands in the catch and reports ERROR.
                JSONObject object = new JSONObject(response);

                // Both status values are stored before the status is checked. Even a FAILED or
                // unknown reply therefore overwrites the previous status and code in the session.
                // Missing keys store empty text.
                userSession.setStatusCode(object.has("statuscode") ? object.getString("statuscode") : "");
                userSession.setStatus(object.has("status") ? object.getString("status") : "");

                // The status is read back from the session, so the comparison uses the value just
                // stored. Matching is exact and case-sensitive: "success" would fall through to
                // the ERROR branch.
                if (userSession.getStatus().equals("SUCCESS") || userSession.getStatus().equals("LOGINOTP")) {
                    //Login Successful
                    userSession.setUserName(object.has("username") ? object.getString("username") : "");

                    // Permission flags default to false. A reply that omits one turns that ability
                    // off rather than keeping the previous login's value.
                    userSession.setAllowCreateMember(object.has("allowcreatemember") ? object.getBoolean("allowcreatemember") : false);
                    userSession.setAllowAddBalance(object.has("allowaddbalance") ? object.getBoolean("allowaddbalance") : false);
                    userSession.setAllowReverseBalance(object.has("allowreversebalance") ? object.getBoolean("allowreversebalance") : false);
                    userSession.setAllowRequestPayment(object.has("allowrequestpayment") ? object.getBoolean("allowrequestpayment") : false);
                    userSession.setValidateAadharAndPan(object.has("validateaadharandpan") ? object.getBoolean("validateaadharandpan") : false);
                    userSession.setAllowCreateMDealer(object.has("allowcreatemdealer") ? object.getBoolean("allowcreatemdealer") : false);
                    userSession.setAllowCreateVendor(object.has("allowcreatevendor") ? object.getBoolean("allowcreatevendor") : false);
                    userSession.setAllowCreateDealer(object.has("allowcreatedealer") ? object.getBoolean("allowcreatedealer") : false);
                    userSession.setAllowCreateSDealer(object.has("allowcreatesdealer") ? object.getBoolean("allowcreatesdealer") : false);
                    userSession.setAllowCreateFranchise(object.has("allowcreatefranchise") ? object.getBoolean("allowcreatefranchise") : false);
                    // Stored as text, empty when absent.
                    userSession.setPgAmtBox(object.has("pgamtbox") ? object.getString("pgamtbox") : "");


                    // Balances are kept as text rather than numbers, with "0.0" when absent.
                    // getString turns a numeric JSON value into its text, so 1250.5 is stored as
                    // "1250.5".
                    userSession.setBalance(object.has("balance") ? object.getString("balance") : "0.0");
                    userSession.setDmrBalance(object.has("dmrbalance") ? object.getString("dmrbalance") : "0.0");


                    // Minimum balances default to "0", unlike the "0.0" used for the balances
                    // above.
                    userSession.setMinBalance(object.has("minbalance") ? object.getString("minbalance") : "0");
                    userSession.setMinBalanceDmr(object.has("minbalancedmr") ? object.getString("minbalancedmr") : "0");

                    // Same "0.0" default as the main balances.
                    userSession.setBusWalletBalance(object.has("buswalletbalance") ? object.getString("buswalletbalance") : "0.0");

                    // Login and activity times are stored as the server's text without parsing,
                    // and are empty when absent.
                    userSession.setLastLogin(object.has("lastlogin") ? object.getString("lastlogin") : "");
                    userSession.setLastActivity(object.has("lastactivity") ? object.getString("lastactivity") : "");
                    // Service toggles, each false when missing. A complete parse runs every
                    // setter, so each flag from an earlier login is replaced.
                    userSession.setEnableMobile(object.has("enablemobile") ? object.getBoolean("enablemobile") : false);
                    userSession.setEnableDth(object.has("enabledth") ? object.getBoolean("enabledth") : false);
                    userSession.setEnableDataCard(object.has("enabledatacard") ? object.getBoolean("enabledatacard") : false);
                    userSession.setEnablePostpaid(object.has("enablepostpaid") ? object.getBoolean("enablepostpaid") : false);
                    userSession.setEnableElectricity(object.has("enableelectricity") ? object.getBoolean("enableelectricity") : false);
                    userSession.setEnableGas(object.has("enablegas") ? object.getBoolean("enablegas") : false);
                    userSession.setEnableInsurance(object.has("enableinsurance") ? object.getBoolean("enableinsurance") : false);
                    userSession.setEnableMoneyTransferImps(object.has("enablemoneytransferimps") ? object.getBoolean("enablemoneytransferimps") : false);
                    userSession.setEnableDthConnection(object.has("enabledthconnection") ? object.getBoolean("enabledthconnection") : false);
                    userSession.setEnableBusBooking(object.has("enablebusbooking") ? object.getBoolean("enablebusbooking") : false);
                    userSession.setEnableUtilities(object.has("enableutilities") ? object.getBoolean("enableutilities") : false);
                    userSession.setEnableMicroAtm(object.has("enablemicroatm") ? object.getBoolean("enablemicroatm") : false);
                    userSession.setEnableAeps(object.has("enableaeps") ? object.getBoolean("enableaeps") : false);
                    userSession.setEnableAadhaarPay(object.has("enableaadhaarpay") ? object.getBoolean("enableaadhaarpay") : false);

                    // More service toggles with the same false default.
                    userSession.setEnableHotel(object.has("enablehotel") ? object.getBoolean("enablehotel") : false);
                    userSession.setEnableFlight(object.has("enableflight") ? object.getBoolean("enableflight") : false);
                    userSession.setEnableLandline(object.has("enablelandline") ? object.getBoolean("enablelandline") : false);
                    userSession.setEnableWaterBill(object.has("enablewaterbill") ? object.getBoolean("enablewaterbill") : false);
                    userSession.setEnablePanCardApplication(object.has("enablepancardapplication") ? object.getBoolean("enablepancardapplication") : false);
                    userSession.setEnableJioPhoneBooking(object.has("enablejiophonebooking") ? object.getBoolean("enablejiophonebooking") : false);
                    userSession.setEnableBroadband(object.has("enablebroadband") ? object.getBoolean("enablebroadband") : false);
                    userSession.setEnableTrain(object.has("enabletrain") ? object.getBoolean("enabletrain") : false);
                    userSession.setEnableTrafficChallan(object.has("enabletrafficchallan") ? object.getBoolean("enabletrafficchallan") : false);
                    userSession.setEnableFastag(object.has("enablefastag") ? object.getBoolean("enablefastag") : false);
                    userSession.setEnableWalletRecharge(object.has("enablewalletrecharge") ? object.getBoolean("enablewalletrecharge") : false);
                    userSession.setEnableGiftingSolutions(object.has("enablegiftingsolutions") ? object.getBoolean("enablegiftingsolutions") : false);

                    userSession.setEnableDmrNepal(object.has("enabledmrnepal") ? object.getBoolean("enabledmrnepal") : false);
                    // Profile fields are plain text, empty when absent.
                    userSession.setFirstName(object.has("firstname") ? object.getString("firstname") : "");
                    userSession.setMiddleName(object.has("middlename") ? object.getString("middlename") : "");
                    userSession.setLastName(object.has("lastname") ? object.getString("lastname") : "");
                    userSession.setOutletName(object.has("outletname") ? object.getString("outletname") : "");
                    userSession.setEmail(object.has("email") ? object.getString("email") : "");
                    userSession.setDob(object.has("dob") ? object.getString("dob") : "");
                    userSession.setAddress(object.has("address") ? object.getString("address") : "");
                    userSession.setPincode(object.has("pincode") ? object.getString("pincode") : "");
                    userSession.setTaluk(object.has("taluk") ? object.getString("taluk") : "");
                    userSession.setDistrict(object.has("district") ? object.getString("district") : "");

                    userSession.setCity(object.has("city") ? object.getString("city") : "");
                    userSession.setState(object.has("state") ? object.getString("state") : "");
                    // The role is stored exactly as sent; nothing here checks it against known
                    // roles.
                    userSession.setRole(object.has("role") ? object.getString("role") : "");
                    userSession.setAllowUpdatePaymentRequests(object.has("allowupdatepaymentrequests") ? object.getBoolean("allowupdatepaymentrequests") : false);

                    // Unlike the fields above, lastrecharge has no has() check. A reply without
                    // this object throws, the catch reports ERROR, and the session keeps the
                    // values already written above.
                    JSONObject objheader = object.getJSONObject("lastrecharge");
                    // Inside lastrecharge the keys are optional again. Its "status" belongs to the
                    // recharge and is separate from the top-level status stored earlier.
                    userSession.setLastRechargeProviderName(objheader.has("providername") ? objheader.getString("providername") : "");
                    userSession.setLastRechargeMobileNumber(objheader.has("mn") ? objheader.getString("mn") : "");

                    userSession.setLastRechargeAmount(objheader.has("amt") ? objheader.getString("amt") : "");
                    userSession.setLastRechargeTimestamp(objheader.has("timestamp") ? objheader.getString("timestamp") : "");
                    userSession.setLastRechargeStatus(objheader.has("status") ? objheader.getString("status") : "");

                    // Also required: a missing or non-array "notices" throws. The array is saved
                    // as its compact JSON text, for example ["a","b"].
                    userSession.setNotices(String.valueOf(object.getJSONArray("notices")));
                    userSession.setShowBackground(object.has("showbackground") ? object.getBoolean("showbackground") : false);
                    userSession.setBackgroundImagePath(object.has("backgroundimagepath") ? object.getString("backgroundimagepath") : "");

                    userSession.setEnableClareImps(object.has("enableclareimps") ? object.getBoolean("enableclareimps") : false);

                    // Separate-balance switches, each false when missing.
                    userSession.setSeparateDmrBalance(object.has("separatedmrbalance") ? object.getBoolean("separatedmrbalance") : false);
                    userSession.setSeparatePostpaidBalance(object.has("separatepostpaidbalance") ? object.getBoolean("separatepostpaidbalance") : false);
                    userSession.setSeparateElectricityBalance(object.has("separateelectricitybalance") ? object.getBoolean("separateelectricitybalance") : false);
                    userSession.setSeparateGasBalance(object.has("separategasbalance") ? object.getBoolean("separategasbalance") : false);
                    userSession.setSeparateInsuranceBalance(object.has("separateinsurancebalance") ? object.getBoolean("separateinsurancebalance") : false);
                    userSession.setSeparateBusBookingBalance(object.has("separatebusbookingbalance") ? object.getBoolean("separatebusbookingbalance") : false);
                    userSession.setSeparateHotelBookingBalance(object.has("separatehotelbookingbalance") ? object.getBoolean("separatehotelbookingbalance") : false);
                    userSession.setSeparateEcommerceBalance(object.has("separateecommercebalance") ? object.getBoolean("separateecommercebalance") : false);
                    userSession.setSeparateUtilitiesBalance(object.has("separateutilitiesbalance") ? object.getBoolean("separateutilitiesbalance") : false);
                    userSession.setSeparateAntivirusBalance(object.has("separateantivirusbalance") ? object.getBoolean("separateantivirusbalance") : false);
                    userSession.setSeparateDthConBalance(object.has("separatedthconbalance") ? object.getBoolean("separatedthconbalance") : false);
                    userSession.setSeparateBroadbandBalance(object.has("separatebroadbandbalance") ? object.getBoolean("separatebroadbandbalance") : false);
                    userSession.setSeparateWaterBillBalance(object.has("separatewaterbillbalance") ? object.getBoolean("separatewaterbillbalance") : false);
                    userSession.setSeparateLandlineBalance(object.has("separatelandlinebalance") ? object.getBoolean("separatelandlinebalance") : false);
                    // Path text, empty when absent.
                    userSession.setIconPath(object.has("iconpath") ? object.getString("iconpath") : "");
                    userSession.setEnableEkoImps(object.has("enableekoimps") ? object.getBoolean("enableekoimps") : false);
                    userSession.setShowCustomerMobileInElectricity(object.has("showcustomermobileinelectricity") ? object.getBoolean("showcustomermobileinelectricity") : false);
                    // Unlike the other enable flags, this one is stored as text. A JSON true
                    // becomes "true", and a missing key becomes the text "false" rather than a
                    // boolean.
                    userSession.setEnableMembers(object.has("enablemembers") ? object.getString("enablemembers") : "false");
                    userSession.setEnableSDealer(object.has("enablesdealer") ? object.getBoolean("enablesdealer") : false);
                    userSession.setEnableMDealer(object.has("enablemdealer") ? object.getBoolean("enablemdealer") : false);
                    userSession.setEnableDealer(object.has("enabledealer") ? object.getBoolean("enabledealer") : false);
                    userSession.setEnableVendor(object.has("enablevendor") ? object.getBoolean("enablevendor") : false);
                    userSession.setEnableApiMember(object.has("enableapimember") ? object.getBoolean("enableapimember") : false);


                    // Identity and bank details are stored as plain text, empty when absent.
                    userSession.setAadhaarNumber(object.has("aadhaarnumber") ? object.getString("aadhaarnumber") : "");
                    userSession.setPanCard(object.has("pancard") ? object.getString("pancard") : "");
                    userSession.setGstin(object.has("gstin") ? object.getString("gstin") : "");
                    userSession.setVoterIdNumber(object.has("voteridnumber") ? object.getString("voteridnumber") : "");
                    // has() is case-sensitive, so these two lookups need the server's exact
                    // capitalised key names. A lowercase key would leave the field empty.
                    userSession.setBankAccountNumber(object.has("BankAccountNumber") ? object.getString("BankAccountNumber") : "");
                    userSession.setIfsCode(object.has("IFSCODE") ? object.getString("IFSCODE") : "");

                    userSession.setAadhaarFilePath(object.has("aadhaarfilepath") ? object.getString("aadhaarfilepath") : "");
                    userSession.setPanCardFilePath(object.has("pancardfilepath") ? object.getString("pancardfilepath") : "");
                    // Verification results default to false, so a missing key reads as not
                    // verified.
                    userSession.setAadharVerified(object.has("isaadharverified") ? object.getBoolean("isaadharverified") : false);
                    userSession.setPanCardVerified(object.has("ispancardverified") ? object.getBoolean("ispancardverified") : false);
                    userSession.setGstinVerified(object.has("isgstinverified") ? object.getBoolean("isgstinverified") : false);

                    // Package identifiers for each downline level, stored as text with empty
                    // defaults.
                    userSession.setDownlineMasterDistPackage(object.has("downlinemasterdistpackage") ? object.getString("downlinemasterdistpackage") : "");
                    userSession.setDownlineDistributorPackage(object.has("downlinedistributorpackage") ? object.getString("downlinedistributorpackage") : "");
                    userSession.setDownlineRetailerPackage(object.has("downlineretailerpackage") ? object.getString("downlineretailerpackage") : "");
                    userSession.setDownlineMemberPackage(object.has("downlinememberpackage") ? object.getString("downlinememberpackage") : "");
                    userSession.setDownlineSuperDistributorPackage(object.has("downlinesuperdistributorpackage") ? object.getString("downlinesuperdistributorpackage") : "");

                    userSession.setEnableTranserveDmr(object.has("enabletranservedmr") ? object.getBoolean("enabletranservedmr") : false);
                    // Transaction totals stay as text with empty defaults, unlike balances, which
                    // default to "0.0".
                    userSession.setTotalSuccess(object.has("totalsuccess") ? object.getString("totalsuccess") : "");
                    userSession.setTotalFailed(object.has("totalfailed") ? object.getString("totalfailed") : "");
                    userSession.setTotalPending(object.has("totalpending") ? object.getString("totalpending") : "");
                    userSession.setTotalRefund(object.has("totalrefund") ? object.getString("totalrefund") : "");

                    userSession.setEnableCredit(object.has("enablecredit") ? object.getBoolean("enablecredit") : false);

                    userSession.setEnableInstantPayDmr(object.has("enableinstantpaydmr") ? object.getBoolean("enableinstantpaydmr") : false);
                    userSession.setEnableDmr6(object.has("enabledmr6") ? object.getBoolean("enabledmr6") : false);
                    userSession.setEnableSaleTarget(object.has("enablesaletarget") ? object.getBoolean("enablesaletarget") : false);
                    // Target figures are text with empty defaults. Nothing here computes the
                    // remaining target from the others, so the server's three values are kept as
                    // sent.
                    userSession.setSaleTarget(object.has("saletarget") ? object.getString("saletarget") : "");
                    userSession.setTotalSales(object.has("totalsales") ? object.getString("totalsales") : "");
                    userSession.setRemainingTarget(object.has("remainingtarget") ? object.getString("remainingtarget") : "");
                    userSession.setEnableBillingTarget(object.has("enablebillingtarget") ? object.getBoolean("enablebillingtarget") : false);
                    userSession.setEnableBtIncentive(object.has("enablebtincentive") ? object.getBoolean("enablebtincentive") : false);

                    userSession.setBillingTarget(object.has("billingtarget") ? object.getString("billingtarget") : "");
                    userSession.setTotalBilling(object.has("totalbilling") ? object.getString("totalbilling") : "");
                    userSession.setRemainingBillingTarget(object.has("remainingbillingtarget") ? object.getString("remainingbillingtarget") : "");
                    // KYC flag plus status, remark and value text, each with its own default.
                    userSession.setEnableKyc(object.has("enablekyc") ? object.getBoolean("enablekyc") : false);
                    userSession.setKycStatus(object.has("kycstatus") ? object.getString("kycstatus") : "");
                    userSession.setKycRemark(object.has("kycremark") ? object.getString("kycremark") : "");
                    userSession.setKyc(object.has("kyc") ? object.getString("kyc") : "");
                    userSession.setUtiUserName(object.has("utiusername") ? object.getString("utiusername") : "");
                    userSession.setUtiPassword(object.has("utipassword") ? object.getString("utipassword") : "");
                    userSession.setIpayOutletId(object.has("ipayoutletid") ? object.getString("ipayoutletid") : "");
                    userSession.setEnableBulkImps(object.has("enablebulkimps") ? object.getBoolean("enablebulkimps") : false);

                    userSession.setEnableQRecharge(object.has("enableqrecharge") ? object.getBoolean("enableqrecharge") : false);
                    // The only integer field, defaulting to 0 when missing. getInt narrows a
                    // numeric value, so 3.7 is stored as 3.
                    userSession.setQRechargeCount(object.has("qrechargecount") ? object.getInt("qrechargecount") : 0);

                    userSession.setPanCardBookingOpCode(object.has("pancardbookingopcode") ? object.getString("pancardbookingopcode") : "");
                    userSession.setPanCardBookingAmount(object.has("pancardbookingamount") ? object.getString("pancardbookingamount") : "");
                    userSession.setJioPhoneBookingOpCode(object.has("jiophonebookingopcode") ? object.getString("jiophonebookingopcode") : "");
                    userSession.setJioPhoneBookingAmount(object.has("jiophonebookingamount") ? object.getString("jiophonebookingamount") : "");

                    // Menu name text for each member type, empty when absent.
                    userSession.setVendorMenuName(object.has("vendormenuname") ? object.getString("vendormenuname") : "");
                    userSession.setDealerMenuName(object.has("dealermenuname") ? object.getString("dealermenuname") : "");
                    userSession.setMDealerMenuName(object.has("mdealermenuname") ? object.getString("mdealermenuname") : "");
                    userSession.setSDealerMenuName(object.has("sdealermenuname") ? object.getString("sdealermenuname") : "");
                    userSession.setApiMemberMenuName(object.has("apimembermenuname") ? object.getString("apimembermenuname") : "");
                    userSession.setMemberMenuName(object.has("membermenuname") ? object.getString("membermenuname") : "");

                    // Wallet name text, empty when absent.
                    userSession.setMainWalletName(object.has("mainwalletname") ? object.getString("mainwalletname") : "");
                    userSession.setDmrWalletName(object.has("dmrwalletname") ? object.getString("dmrwalletname") : "");
                    userSession.setCommWalletName(object.has("commwalletname") ? object.getString("commwalletname") : "");

                    userSession.setEnableMoveWalletDmrToMain(object.has("enablemovewalletdmrtomain") ? object.getBoolean("enablemovewalletdmrtomain") : false);

                    userSession.setEnableMPlan(object.has("enablemplan") ? object.getBoolean("enablemplan") : false);
                    // These six keys and the six after them are copied as text with empty
                    // defaults; nothing here interprets them.
                    userSession.setTaip1(object.has("taip1") ? object.getString("taip1") : "");
                    userSession.setTaip2(object.has("taip2") ? object.getString("taip2") : "");
                    userSession.setTaip3(object.has("taip3") ? object.getString("taip3") : "");
                    userSession.setTaiv1(object.has("taiv1") ? object.getString("taiv1") : "");
                    userSession.setTaiv2(object.has("taiv2") ? object.getString("taiv2") : "");
                    userSession.setTaiv3(object.has("taiv3") ? object.getString("taiv3") : "");
                    userSession.setAtaip1(object.has("ataip1") ? object.getString("ataip1") : "");
                    userSession.setAtaip2(object.has("ataip2") ? object.getString("ataip2") : "");
                    userSession.setAtaip3(object.has("ataip3") ? object.getString("ataip3") : "");
                    userSession.setAtaiv1(object.has("ataiv1") ? object.getString("ataiv1") : "");
                    userSession.setAtaiv2(object.has("ataiv2") ? object.getString("ataiv2") : "");
                    userSession.setAtaiv3(object.has("ataiv3") ? object.getString("ataiv3") : "");

                    // The key is read as "iscreatedbyadmin", while the setter drops the "is"
                    // prefix. The same pattern applies to the other "is..." keys below.
                    userSession.setCreatedByAdmin(object.has("iscreatedbyadmin") ? object.getBoolean("iscreatedbyadmin") : false);
                    // Capitalised key "Remarks"; has() must match it exactly.
                    userSession.setRemarks(object.has("Remarks") ? object.getString("Remarks") : "");

                    userSession.setEnableAepsSettlement(object.has("enableaepssettlement") ? object.getBoolean("enableaepssettlement") : false);
                    userSession.setEnableEkoSettlement(object.has("enableekosettlement") ? object.getBoolean("enableekosettlement") : false);
                    userSession.setEnablePaysprintSettlement(object.has("enablepaysprintsettlement") ? object.getBoolean("enablepaysprintsettlement") : false);
                    userSession.setShowQrCode(object.has("showqrcode") ? object.getBoolean("showqrcode") : false);

                    // Gateway limits are kept as text with empty defaults, so an absent limit is
                    // "" rather than zero.
                    userSession.setEnablePg(object.has("enablepg") ? object.getBoolean("enablepg") : false);
                    userSession.setPgMaxAmt(object.has("pgmaxamt") ? object.getString("pgmaxamt") : "");
                    userSession.setPgMinAmt(object.has("pgminamt") ? object.getString("pgminamt") : "");
                    userSession.setEnablePgMain(object.has("enablepgmain") ? object.getBoolean("enablepgmain") : false);
                    userSession.setEnablePgDmr(object.has("enablepgdmr") ? object.getBoolean("enablepgdmr") : false);


                    // Same text-with-empty-default rule for the native UPI limits, while the three
                    // switches after them default to false.
                    userSession.setPgUpiNativeMinAmt(object.has("pgupinativeminamt") ? object.getString("pgupinativeminamt") : "");
                    userSession.setPgUpiNativeMaxAmt(object.has("pgupinativemaxamt") ? object.getString("pgupinativemaxamt") : "");
                    userSession.setEnableUpiNative(object.has("enableupinative") ? object.getBoolean("enableupinative") : false);
                    userSession.setEnablePgUpiNativeMain(object.has("enablepgupinativemain") ? object.getBoolean("enablepgupinativemain") : false);
                    userSession.setEnablePgUpiNativeDmr(object.has("enablepgupinativedmr") ? object.getBoolean("enablepgupinativedmr") : false);

                    userSession.setBulkPayToken(object.has("bulkpaytoken") ? object.getString("bulkpaytoken") : "");
                    // The user id is kept as text even when the server sends a number, because
                    // getString converts it.
                    userSession.setUserId(object.has("userid") ? object.getString("userid") : "");
                    userSession.setEnableScanToPay(object.has("enablescantopay") ? object.getBoolean("enablescantopay") : false);
                    userSession.setEnableWalletToWalletTransfer(object.has("enablewallettowallettransfer") ? object.getBoolean("enablewallettowallettransfer") : false);

                    userSession.setEnableOfferCheck(object.has("enableoffercheck") ? object.getBoolean("enableoffercheck") : false);
                    userSession.setEnableEcommerce(object.has("enableecommerce") ? object.getBoolean("enableecommerce") : false);

                    userSession.setEnableSlPrepaid(object.has("enableslprepaid") ? object.getBoolean("enableslprepaid") : false);
                    userSession.setEnableSlPostpaid(object.has("enableslpostpaid") ? object.getBoolean("enableslpostpaid") : false);
                    userSession.setEnableSlUtility(object.has("enableslutility") ? object.getBoolean("enableslutility") : false);
                    userSession.setEnableSlBanking(object.has("enableslbanking") ? object.getBoolean("enableslbanking") : false);

                    userSession.setEnableCableTv(object.has("enablecabletv") ? object.getBoolean("enablecabletv") : false);
                    userSession.setEnableClubsAndAssociations(object.has("enableclubsandassociations") ? object.getBoolean("enableclubsandassociations") : false);
                    userSession.setEnableCreditCard(object.has("enablecreditcard") ? object.getBoolean("enablecreditcard") : false);
                    userSession.setEnableEducationFees(object.has("enableeducationfees") ? object.getBoolean("enableeducationfees") : false);
                    userSession.setEnableHealthInsurance(object.has("enablehealthinsurance") ? object.getBoolean("enablehealthinsurance") : false);
                    userSession.setEnableHospital(object.has("enablehospital") ? object.getBoolean("enablehospital") : false);
                    userSession.setEnableHousingSociety(object.has("enablehousingsociety") ? object.getBoolean("enablehousingsociety") : false);
                    userSession.setEnableLifeInsurance(object.has("enablelifeinsurance") ? object.getBoolean("enablelifeinsurance") : false);
                    userSession.setEnableLpgGas(object.has("enablelpggas") ? object.getBoolean("enablelpggas") : false);
                    userSession.setEnableMunicipalServices(object.has("enablemunicipalservices") ? object.getBoolean("enablemunicipalservices") : false);
                    userSession.setEnableMunicipalTaxes(object.has("enablemunicipaltaxes") ? object.getBoolean("enablemunicipaltaxes") : false);
                    userSession.setEnableMutualFund(object.has("enablemutualfund") ? object.getBoolean("enablemutualfund") : false);
                    userSession.setEnableSubscriptionFees(object.has("enablesubscriptionfees") ? object.getBoolean("enablesubscriptionfees") : false);
                    userSession.setEnableLoan(object.has("enableloan") ? object.getBoolean("enableloan") : false);

                    userSession.setFilesDomain(object.has("filesdomain") ? object.getString("filesdomain") : "");
                    // Mixed-case key with an underscore; the lookup must match it exactly.
                    userSession.setFingpayMerchantLoginPin(object.has("fingpay_merchantLoginPin") ? object.getString("fingpay_merchantLoginPin") : "");

                    userSession.setValidateAepsSettlementAmt(object.has("validateaepssettlementamt") ? object.getBoolean("validateaepssettlementamt") : false);

                    userSession.setEnableIpayAeps(object.has("enableipayaeps") ? object.getBoolean("enableipayaeps") : false);
                    userSession.setEnableFingpayAeps(object.has("enablefingpayaeps") ? object.getBoolean("enablefingpayaeps") : false);
                    userSession.setEnableEzypayAeps(object.has("enableezypayaeps") ? object.getBoolean("enableezypayaeps") : false);

                    // Merchant identifiers are stored as text, empty when absent.
                    userSession.setEzypayAuthId(object.has("ezypayauthid") ? object.getString("ezypayauthid") : "");
                    userSession.setEzypayMerchantId(object.has("ezypaymerchantid") ? object.getString("ezypaymerchantid") : "");
                    userSession.setEzypayRetailerId(object.has("ezypayretailerid") ? object.getString("ezypayretailerid") : "");
                    userSession.setEzypayMpin(object.has("ezypaympin") ? object.getString("ezypaympin") : "");
                    userSession.setEnableEzypaySettlement(object.has("enableezypaysettlement") ? object.getBoolean("enableezypaysettlement") : false);
                    userSession.setEnableRazorpayUpiIntent(object.has("enablerazorpayupiintent") ? object.getBoolean("enablerazorpayupiintent") : false);
                    userSession.setEnableRazorpayPg(object.has("enablerazorpaypg") ? object.getBoolean("enablerazorpaypg") : false);
                    userSession.setUpiNativeApi(object.has("upinativeapi") ? object.getString("upinativeapi") : "");
                    userSession.setEnableClareInfotechUpiApis(object.has("enableclareinfotechupiapis") ? object.getBoolean("enableclareinfotechupiapis") : false);
                    userSession.setClareInfotechUpiApis(object.has("clareinfotechupiapis") ? object.getString("clareinfotechupiapis") : "");
                    userSession.setEnablePaytmUpiIntent(object.has("enablepaytmupiintent") ? object.getBoolean("enablepaytmupiintent") : false);
                    userSession.setEnableIciciUpiIntent(object.has("enableiciciupiintent") ? object.getBoolean("enableiciciupiintent") : false);
                    // Per-provider KYC approvals default to false, so a missing key reads as not
                    // approved.
                    userSession.setIpayKycApproved(object.has("isipaykycapproved") ? object.getBoolean("isipaykycapproved") : false);
                    userSession.setFingpayKycApproved(object.has("isfingpaykycapproved") ? object.getBoolean("isfingpaykycapproved") : false);
                    userSession.setEkoKycApproved(object.has("isekokycapproved") ? object.getBoolean("isekokycapproved") : false);
                    userSession.setEzypayKycApproved(object.has("isezypaykycapproved") ? object.getBoolean("isezypaykycapproved") : false);
                    userSession.setMahagramKycApproved(object.has("ismahagramkycapproved") ? object.getBoolean("ismahagramkycapproved") : false);
                    userSession.setPaysprintKycApproved(object.has("ispaysprintkycapproved") ? object.getBoolean("ispaysprintkycapproved") : false);

                    userSession.setEnableQrLinking(object.has("enableqrlinking") ? object.getBoolean("enableqrlinking") : false);
                    userSession.setEnableVoiceNotification(object.has("enablevoicenotification") ? object.getBoolean("enablevoicenotification") : false);
                    userSession.setLogView(object.has("logview") ? object.getBoolean("logview") : false);
                    userSession.setEnableCashfreeAutoCollect(object.has("enablecashfreeautocollect") ? object.getBoolean("enablecashfreeautocollect") : false);
                    userSession.setEnableMerchantUpiGateway(object.has("enablemerchantupigateway") ? object.getBoolean("enablemerchantupigateway") : false);

                    userSession.setPlanApiName(object.has("planapiname") ? object.getString("planapiname") : "");
                    userSession.setReferralTitle(object.has("referraltitle") ? object.getString("referraltitle") : "");
                    // Defaults to "[]", the text of an empty JSON array, so a missing value still
                    // reads as an empty list.
                    userSession.setReferralSteps(object.has("referralsteps") ? object.getString("referralsteps") : "[]");
                    userSession.setReferralNotes(object.has("referralnotes") ? object.getString("referralnotes") : "");
                    userSession.setReferralCode(object.has("referalcode") ? object.getString("referalcode") : "");
                    userSession.setReferralMessage(object.has("referralmessage") ? object.getString("referralmessage") : "");
                    userSession.setPayuMerchantSalt(object.has("payumerchantsalt") ? object.getString("payumerchantsalt") : "");


                    userSession.setEmailVerified(object.has("isemailverified") ? object.getBoolean("isemailverified") : false);
                    userSession.setMobileVerified(object.has("ismobileverified") ? object.getBoolean("ismobileverified") : false);

                    userSession.setEnableQrAutoSettlement(object.has("enableqrautosettlement") ? object.getBoolean("enableqrautosettlement") : false);

                    // Flags that default to false when absent.
                    userSession.setCreatePin(object.has("createpin") ? object.getBoolean("createpin") : false);
                    userSession.setEditEmail(object.has("editemail") ? object.getBoolean("editemail") : false);
                    userSession.setIpayDmrKycMandatory(object.has("ipaydmrkycmandatory") ? object.getBoolean("ipaydmrkycmandatory") : false);
                    userSession.setDmr6KycMandatory(object.has("dmr6kycmandatory") ? object.getBoolean("dmr6kycmandatory") : false);

                    userSession.setEnablePaysprintAeps(object.has("enablepaysprintaeps") ? object.getBoolean("enablepaysprintaeps") : false);
                    userSession.setEnableEkoAeps(object.has("enableekoaeps") ? object.getBoolean("enableekoaeps") : false);
                    userSession.setEnablePaysprintDmt(object.has("enablepaysprintdmt") ? object.getBoolean("enablepaysprintdmt") : false);
                    userSession.setEnablePaysprintMatm(object.has("enablepaysprintmatm") ? object.getBoolean("enablepaysprintmatm") : false);
                    userSession.setEnableVpaVerification(object.has("enablevpaverification") ? object.getBoolean("enablevpaverification") : false);
                    userSession.setScanToPayOpCode(object.has("scantopayopcode") ? object.getString("scantopayopcode") : "");

                    // Verification feature switches, each false when missing.
                    userSession.setEnableVerifications(object.has("enableverifications") ? object.getBoolean("enableverifications") : false);
                    userSession.setEnableAadhaarVerify(object.has("enableaadhaarverify") ? object.getBoolean("enableaadhaarverify") : false);
                    userSession.setEnablePanVerify(object.has("enablepanverify") ? object.getBoolean("enablepanverify") : false);
                    userSession.setEnableVoterIdVerify(object.has("enablevoteridverify") ? object.getBoolean("enablevoteridverify") : false);
                    userSession.setEnableDlVerify(object.has("enabledlverify") ? object.getBoolean("enabledlverify") : false);
                    userSession.setEnablePassportVerify(object.has("enablepassportverify") ? object.getBoolean("enablepassportverify") : false);
                    userSession.setEnableRcVerify(object.has("enablercverify") ? object.getBoolean("enablercverify") : false);
                    userSession.setEnableBankAcVerify(object.has("enablebankacverify") ? object.getBoolean("enablebankacverify") : false);
                    userSession.setEnableVpaVerify(object.has("enablevpaverify") ? object.getBoolean("enablevpaverify") : false);
                    userSession.setEnableUdyogAadhaarVerify(object.has("enableudyogaadhaarverify") ? object.getBoolean("enableudyogaadhaarverify") : false);
                    userSession.setEnableGstinVerify(object.has("enablegstinverify") ? object.getBoolean("enablegstinverify") : false);
                    userSession.setEnableCompanyVerify(object.has("enablecompanyverify") ? object.getBoolean("enablecompanyverify") : false);
                    userSession.setEnableDinVerify(object.has("enabledinverify") ? object.getBoolean("enabledinverify") : false);

                    userSession.setEnableAadhaarDemographicVerify(object.has("enableaadhaardemographicverify") ? object.getBoolean("enableaadhaardemographicverify") : false);
                    userSession.setEnableCompanySearch(object.has("enablecompanysearch") ? object.getBoolean("enablecompanysearch") : false);

                    userSession.setEnableAadhaarPanLinkVerify(object.has("enableaadhaarpanlinkverify") ? object.getBoolean("enableaadhaarpanlinkverify") : false);
                    userSession.setEnableSearchGstinByPan(object.has("enablesearchgstinbypan") ? object.getBoolean("enablesearchgstinbypan") : false);
                    userSession.setEnableSearchIfsc(object.has("enablesearchifsc") ? object.getBoolean("enablesearchifsc") : false);
                    userSession.setEnableCardBinVerify(object.has("enablecardbinverify") ? object.getBoolean("enablecardbinverify") : false);
                    userSession.setEnableAeps2faIpay(object.has("enableaeps2faipay") ? object.getBoolean("enableaeps2faipay") : false);
                    userSession.setEnableAeps2faFingpay(object.has("enableaeps2fafingpay") ? object.getBoolean("enableaeps2fafingpay") : false);
                    userSession.setEnableAeps2faEko(object.has("enableaeps2faeko") ? object.getBoolean("enableaeps2faeko") : false);
                    userSession.setEnableAeps2faPaysprint(object.has("enableaeps2fapaysprint") ? object.getBoolean("enableaeps2fapaysprint") : false);
                    userSession.setEnableAeps2faClareInfotech(object.has("enableaeps2faclareinfotech") ? object.getBoolean("enableaeps2faclareinfotech") : false);
                    userSession.setEnableAeps2faRegPaysprint(object.has("enableaeps2faregpaysprint") ? object.getBoolean("enableaeps2faregpaysprint") : false);

                    // KYC settings: flags default to false, while the charge and messages default
                    // to empty text.
                    userSession.setKycMandatory(object.has("kycmandatory") ? object.getBoolean("kycmandatory") : false);
                    userSession.setEnableKycCharge(object.has("enablekyccharge") ? object.getBoolean("enablekyccharge") : false);
                    userSession.setKycCharge(object.has("kyccharge") ? object.getString("kyccharge") : "");
                    userSession.setKycChargeMsg(object.has("kycchargemsg") ? object.getString("kycchargemsg") : "");
                    userSession.setDefaultKyc(object.has("defaultkyc") ? object.getString("defaultkyc") : "");
                    userSession.setEnableKycMobileVerify(object.has("enablekycmobileverify") ? object.getBoolean("enablekycmobileverify") : false);
                    userSession.setEnableKycAadhaarVerify(object.has("enablekycaadhaarverify") ? object.getBoolean("enablekycaadhaarverify") : false);
                    userSession.setEnableKycEmailVerify(object.has("enablekycemailverify") ? object.getBoolean("enablekycemailverify") : false);
                    userSession.setEnableKycPanVerify(object.has("enablekycpanverify") ? object.getBoolean("enablekycpanverify") : false);
                    userSession.setEnableKycGstinVerify(object.has("enablekycgstinverify") ? object.getBoolean("enablekycgstinverify") : false);
                    userSession.setEnableKycBankAcVerify(object.has("enablekycbankacverify") ? object.getBoolean("enablekycbankacverify") : false);
                    userSession.setEnableKycVoterIdVerify(object.has("enablekycvoteridverify") ? object.getBoolean("enablekycvoteridverify") : false);
                    // A missing key reads as terms not accepted.
                    userSession.setTermsAccepted(object.has("istermsaccepted") ? object.getBoolean("istermsaccepted") : false);
                    userSession.setCertificateUrl(object.has("certificateurl") ? object.getString("certificateurl") : "");

                    userSession.setAgreementUrl(object.has("agreementurl") ? object.getString("agreementurl") : "");
                    userSession.setEnableEkoGateway(object.has("enableekogateway") ? object.getBoolean("enableekogateway") : false);
                    userSession.setEkoEkycApproved(object.has("ekoekycapproved") ? object.getBoolean("ekoekycapproved") : false);
                    userSession.setEnableJustClickWhiteLabel(object.has("enablejustlickwhitelabel") ? object.getBoolean("enablejustlickwhitelabel") : false);
                    userSession.setJustClickWlUrl(object.has("justclickwlurl") ? object.getString("justclickwlurl") : "");
                    userSession.setEnableAppLog(object.has("enableapplog") ? object.getBoolean("enableapplog") : false);
                    userSession.setEnableDownlineTransactions(object.has("enabledownlinetransactions") ? object.getBoolean("enabledownlinetransactions") : false);
                    userSession.setEnableSocialMediaIcons(object.has("enablesocialmediaicons") ? object.getBoolean("enablesocialmediaicons") : false);
                    userSession.setEnableGooglePlayRecharge(object.has("enablegoogleplayrecharge") ? object.getBoolean("enablegoogleplayrecharge") : false);
                    userSession.setEnablePlans(object.has("enableplans") ? object.getBoolean("enableplans") : false);

                    // Stored before the branch below, which reads the key again to decide how the
                    // API token is set.
                    userSession.setOtpStatus(object.has("otpstatus") ? object.getBoolean("otpstatus") : false);

                    // When the OTP flag is true, the API token is cleared to empty text so no
                    // earlier token remains in the session. The listener still receives status and
                    // code. For example, a LOGINOTP reply with otpstatus true leaves the token
                    // empty.
                    if (object.has("otpstatus") && object.getBoolean("otpstatus")) {
                        userSession.setApiToken("");
                        callback.onResult(userSession.getStatus(), userSession.getStatusCode());

                    } else {
                        // Without the OTP flag, the token is taken from the case-sensitive
                        // "apiToken" key, or cleared to empty when absent.
                        userSession.setApiToken(object.has("apiToken") ? object.getString("apiToken") : "");
                        callback.onResult(userSession.getStatus(), userSession.getStatusCode());
                    }

                } else if (userSession.getStatus().equals("FAILED")) {
                    // The listener gets "FAILED" and the server's status code. No session fields
                    // change beyond the status pair stored above.
                    callback.onResult(userSession.getStatus(), userSession.getStatusCode());
                } else {
                    // Any other status, including an absent one stored as empty text, returns the
                    // tag ERROR with the whole raw body.
                    callback.onResult("ERROR", response);
                }
            }
        } catch (Exception e) {
            //Exception while parsing the response
            callback.onResult("ERROR", e.toString());
            // Only the exception's class name is reported, not its message, together with the most
            // recent URL.
            CrashReporter.getInstance().recordException(new Exception(lastRequest + " " + e.getClass().getName()));
            // Debug builds also log the full exception text.
            if (AppConstants.DEBUG)
                Log.e(TAG, e.toString());
        }
        // The body carries tokens and credentials, so only its arrival is logged
        if (AppConstants.DEBUG)
            Log.e(TAG, "Response received");
    }

    /**
     * Queues a POST to urlFinal and later reports the outcome through l. When method is "1", the
     * passed params are discarded and replaced by login fields built from the session; any other
     * value sends params as given. The call returns at once, and the reply arrives later through
     * Volley's listeners.
     */
    public void sendRequest(final ResponseListener l, String method, String urlFinal, Map params) {
        // Stored now so the shared callback points at this listener; the reply listeners below set
        // it again.
        callback = l;
        // String comparison: a null method throws here before anything is queued.
        if (method.equals("1")) {
            params = new HashMap<>();
            // Credentials and domain come from values saved earlier in the session, so those must
            // be set before a login call.
            params.put(AppConstants.KEY_USER_NAME, userSession.getLoginUserName());
            params.put(AppConstants.KEY_PASSWORD, userSession.getLoginPassword());
            params.put(AppConstants.KEY_DOMAIN, userSession.getDomain());
            params.put(AppConstants.KEY_VERSION, AppConstants.APP_VERSION);
            // The device name is manufacturer and model joined by one space, so maker "M" and
            // model "X" give "M X".
            params.put(AppConstants.KEY_DEVICE_NAME, Build.MANUFACTURER + " " + Build.MODEL);
            params.put(AppConstants.KEY_PLATFORM, "android");
            params.put(AppConstants.KEY_APP_TYPE, AppConstants.APP_TYPE);
        }
        action = "login";
        // Each request's reply or error goes to its own listener.
        Request MyStringRequest = new PostRequest(urlFinal, params, new Response.Listener() {
            @Override
            public void onResponse(Object o) {
                // Restores this request's listener, since a later sendRequest may have replaced
                // the shared field before this reply arrived.
                callback = l;
                LoginResponseHandler.this.onResponse(o);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                // Same reset on the error path, so the error message reaches the listener that
                // made this request.
                callback = l;
                LoginResponseHandler.this.onErrorResponse(volleyError);
            }
        });
        // Request parameters hold the password, so only the URL is logged and reported
        if (AppConstants.DEBUG) Log.e(TAG, urlFinal.toString());
        // Recorded after the request is built and before it is queued. A reply or error handled
        // later reports this URL unless a newer request has replaced it.
        lastRequest = urlFinal.toString();
        // Sets a 300000 ms (300 s) timeout, one retry and a backoff multiplier of 1. After a
        // timeout, Volley adds the timeout times the multiplier, so the retry waits up to 600 s. A
        // stalled login can therefore take about 900 s before the error listener runs.
        MyStringRequest.setRetryPolicy(new DefaultRetryPolicy(300000, 1, 1f));
        // Adding the request to the queue starts it on Volley's threads; results come back through
        // the listeners above.
        requestQueue.add(MyStringRequest);
    }

}
