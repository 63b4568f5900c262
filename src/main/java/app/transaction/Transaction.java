package app.transaction;

/**
 * Plain holder for one transaction. Every value, including amounts and status codes, is kept as
 * text. When TransactionFetcher fills it, no field is Java null, and a JSON null arrives as the
 * string "null".
 */
public class Transaction {

    /**
     * Each annotation key matches the key TransactionFetcher reads for the same field, so renaming
     * one means renaming the other.
     */
    @pb.a_2
    @pb.c_2("username")
    private String username;
    @pb.a_2
    @pb.c_2("pgmode")
    private String pgMode;
    @pb.a_2
    @pb.c_2("pgrefno")
    private String pgRefNo;
    /**
     * Amount is text, which lets the adapter's filter match it by substring.
     */
    @pb.a_2
    @pb.c_2("amt")
    private String amount;
    @pb.a_2
    @pb.c_2("aeps_matm_mobile")
    private String mobile;
    @pb.a_2
    @pb.c_2("outletname")
    private String outletName;
    @pb.a_2
    @pb.c_2("id")
    private String transactionId;
    @pb.a_2
    @pb.c_2("FirstName")
    private String firstName;
    @pb.a_2
    @pb.c_2("MiddleName")
    private String middleName;
    @pb.a_2
    @pb.c_2("LastName")
    private String lastName;
    @pb.a_2
    @pb.c_2("ist")
    private String ist;
    @pb.a_2
    @pb.c_2("declinereason")
    private String declineReason;
    @pb.a_2
    @pb.c_2("printurl")
    private String printUrl;
    @pb.a_2
    @pb.c_2("pdfurl")
    private String pdfUrl;
    @pb.a_2
    @pb.c_2("aeps_matm_bank")
    private String bank;
    @pb.a_2
    @pb.c_2("aeps_aadhaar_matm_card")
    private String aadhaarCard;
    @pb.a_2
    @pb.c_2("aeps_matm_type")
    private String type;
    @pb.a_2
    @pb.c_2("settledamt")
    private String settledAmount;
    /**
     * ogStatus is the code the adapter maps to a colour ("0", "1" or "2"). status, below, is the
     * text shown in the row.
     */
    @pb.a_2
    @pb.c_2("ogstatus")
    private String ogStatus;
    @pb.a_2
    @pb.c_2("status")
    private String status;
    @pb.a_2
    @pb.c_2("comm")
    private String comment;
    /**
     * userName comes from "uname" and username from "username". They are separate fields read from
     * separate keys.
     */
    @pb.a_2
    @pb.c_2("uname")
    private String userName;
    @pb.a_2
    @pb.c_2("timestamp")
    private String timestamp;
    @pb.a_2
    @pb.c_2("pgname")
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
