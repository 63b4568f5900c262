/*
 * Read-only holder for one transfer row. There are no setters, so the fields are filled from
 * outside the class, and every value, numbers and flags included, stays a string the screens must
 * parse themselves.
 */
package z4;

/** One money transfer of the sender, as the server lists it; every value is text. */
public class TransactionItem {
    private String status;
    private String bankName;
    private String ifsc;
    private String accountNumber;
    private String transactionId;
    private String amount;
    private String mode;
    private String bankRrn;
    private String customerNo;
    /** yyyy-MM-dd'T'HH:mm:ss, or "null". */
    private String date;
    /** "true" while the transfer failed and its money has not been refunded. */
    private String refundAllowed;
    private String beneficiaryId;
    private String remitterId;

    public String getStatus() {
        return status;
    }

    public String getBankName() {
        return bankName;
    }

    public String getIfsc() {
        return ifsc;
    }

    public String getAccountNumber() {
        return accountNumber;
    }

    public String getTransactionId() {
        return transactionId;
    }

    public String getAmount() {
        return amount;
    }

    public String getMode() {
        return mode;
    }

    public String getBankRrn() {
        return bankRrn;
    }

    public String getCustomerNo() {
        return customerNo;
    }

    public String getDate() {
        // Check for the text "null" before passing this to DateUtils.parse, which throws
        // IllegalArgumentException on it.
        return date;
    }

    public String getRefundAllowed() {
        // A string, not a boolean, so test it with "true".equals(...), which also handles a
        // missing value.
        return refundAllowed;
    }

    public String getBeneficiaryId() {
        return beneficiaryId;
    }

    public String getRemitterId() {
        return remitterId;
    }
}
