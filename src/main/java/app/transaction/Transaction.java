/*
 * Holds one transaction record as plain strings, including amounts, status codes and times.
 * TransactionFetcher.parseResponse creates instances and fills them field by field through the
 * setters, reading a JSON object whose keys match the @SerializedName values. TransactionAdapter
 * reads them back through the getters to build list rows and to filter them. JSON null values
 * arrive as the text "null" rather than Java null, which is why the adapter compares against that
 * string.
 */
package app.transaction;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Transaction {

    /**
     * Holds the "username" key; the separate field userName holds "uname", so the two keys land in
     * different fields.
     */
    @Expose
    @SerializedName("username")
    private String username;
    @Expose
    @SerializedName("pgmode")
    private String pgMode;
    @Expose
    @SerializedName("pgrefno")
    private String pgRefNo;
    /**
     * Kept as text; the adapter prefixes the currency symbol for display, and the list filter
     * matches typed text as a substring of it, so "50" matches "1500".
     */
    @Expose
    @SerializedName("amt")
    private String amount;
    @Expose
    @SerializedName("aeps_matm_mobile")
    private String mobile;
    @Expose
    @SerializedName("outletname")
    private String outletName;
    @Expose
    @SerializedName("id")
    private String transactionId;
    @Expose
    @SerializedName("FirstName")
    private String firstName;
    @Expose
    @SerializedName("MiddleName")
    private String middleName;
    @Expose
    @SerializedName("LastName")
    private String lastName;
    /**
     * Parsed by the adapter with the pattern yyyy-MM-dd'T'HH:mm:ss; a value in any other form is
     * shown raw.
     */
    @Expose
    @SerializedName("ist")
    private String ist;
    @Expose
    @SerializedName("declinereason")
    private String declineReason;
    @Expose
    @SerializedName("printurl")
    private String printUrl;
    @Expose
    @SerializedName("pdfurl")
    private String pdfUrl;
    @Expose
    @SerializedName("aeps_matm_bank")
    private String bank;
    /**
     * Holds either an Aadhaar number or a card number; the adapter chooses the label from its
     * serviceType, not from this value.
     */
    @Expose
    @SerializedName("aeps_aadhaar_matm_card")
    private String aadhaarCard;
    @Expose
    @SerializedName("aeps_matm_type")
    private String type;
    /**
     * Shown under "Amt Credited" with the currency symbol when it is neither empty nor "null".
     */
    @Expose
    @SerializedName("settledamt")
    private String settledAmount;
    /**
     * Status code that the adapter maps to colours: "1" success, "0" failure, "2" pending,
     * anything else black.
     */
    @Expose
    @SerializedName("ogstatus")
    private String ogStatus;
    /**
     * Display text for the status, shown as is; the colour comes from ogStatus instead.
     */
    @Expose
    @SerializedName("status")
    private String status;
    @Expose
    @SerializedName("comm")
    private String comment;
    @Expose
    @SerializedName("uname")
    private String userName;
    @Expose
    @SerializedName("timestamp")
    private String timestamp;
    @Expose
    @SerializedName("pgname")
    private String pgName;


    public void setMiddleName(String middleName) {
        this.middleName = middleName;
    }

    public void setOgStatus(String ogStatus) {
        this.ogStatus = ogStatus;
    }

    public void setOutletName(String outletName) {
        this.outletName = outletName;
    }

    public void setPdfUrl(String pdfUrl) {
        this.pdfUrl = pdfUrl;
    }

    public void setPgMode(String pgMode) {
        this.pgMode = pgMode;
    }

    public void setPgName(String pgName) {
        this.pgName = pgName;
    }

    public void setPgRefNo(String pgRefNo) {
        this.pgRefNo = pgRefNo;
    }

    public void setPrintUrl(String printUrl) {
        this.printUrl = printUrl;
    }

    public void setSettledAmount(String settledAmount) {
        this.settledAmount = settledAmount;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getAadhaarCard() {
        return aadhaarCard;
    }

    public String getBank() {
        return bank;
    }

    public String getMobile() {
        return mobile;
    }

    public String getType() {
        return type;
    }

    public String getAmount() {
        return amount;
    }

    public String getDeclineReason() {
        return declineReason;
    }

    public String getFirstName() {
        return firstName;
    }

    public String getIst() {
        return ist;
    }

    public String getOgStatus() {
        return ogStatus;
    }

    public String getOutletName() {
        return outletName;
    }

    public String getPdfUrl() {
        return pdfUrl;
    }

    public String getPgRefNo() {
        return pgRefNo;
    }

    public String getPrintUrl() {
        return printUrl;
    }

    public String getSettledAmount() {
        return settledAmount;
    }

    public String getStatus() {
        return status;
    }

    public void setAadhaarCard(String aadhaarCard) {
        this.aadhaarCard = aadhaarCard;
    }

    public void setBank(String bank) {
        this.bank = bank;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setTransactionId(String transactionId) {
        this.transactionId = transactionId;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public void setDeclineReason(String declineReason) {
        this.declineReason = declineReason;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public void setIst(String ist) {
        this.ist = ist;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

}
