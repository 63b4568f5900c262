/*
 * Holds the KYC form's state in three parts: one Field object per verifiable item, a BankField for
 * the bank account, and private strings for the father's name and the uploaded document paths. The
 * Field objects are public and mutable, so callers read and change them in place. Each one starts
 * as a fresh object, so none is null unless something replaces it. The path strings start as "",
 * and only getters expose them.
 */
package com.valvolor.model;

/**
 * The user's KYC record as the login reply carries it (field "kyc"): for each field of the KYC
 * form whether it shows, whether it can be verified, whether it is verified and mandatory, its
 * title, value and length bounds; the father's name; and the paths of the uploaded documents
 * under the server's files ("" when none).
 */
public class KycVerification {
    /**
     * The capitalised public names are the names the fields are filled under, so renaming one
     * breaks that mapping.
     */
    public Field Mobileverify = new Field();
    public Field Emailidverify = new Field();
    public Field Aadhaarverify = new Field();
    public Field Pancardverify = new Field();
    public Field Gstinverify = new Field();
    public Field Voteridverify = new Field();
    public BankField Bankacverify = new BankField();
    private String fathername = "";
    private String aadhaarfilepathfront = "";
    private String aadhaarfilepathback = "";
    private String profilepicturepath = "";
    private String pancardfilepath = "";
    private String shoppicturepath = "";
    private String gstfilepath = "";
    private String bankpassbookfilepath = "";
    private String passportphotofilepath = "";

    /**
     * Settings and state of one KYC item. The booleans default to false and the bounds to 0 until
     * filled. Title and Value start as "".
     */
    public static class Field {
        public boolean Enabled;
        public boolean Verify;
        public boolean Isverified;
        public boolean Ismandatory;
        public String Title = "";
        public String Value = "";
        /**
         * Minlength and Maxlength are both 0 when unset, so a 0 maximum means no bound was given
         * rather than an empty allowed range.
         */
        public int Minlength;
        public int Maxlength;
    }

    /** The bank account: its number and IFSC in place of one value. */
    public static class BankField extends Field {
        public String Number = "";
        public String Ifsc = "";
    }

    public String getFathername() {
        return fathername;
    }

    public String getAadhaarfilepathfront() {
        return aadhaarfilepathfront;
    }

    public String getAadhaarfilepathback() {
        return aadhaarfilepathback;
    }

    public String getProfilepicturepath() {
        return profilepicturepath;
    }

    public String getPancardfilepath() {
        return pancardfilepath;
    }

    public String getShoppicturepath() {
        return shoppicturepath;
    }

    public String getGstfilepath() {
        return gstfilepath;
    }

    public String getBankpassbookfilepath() {
        return bankpassbookfilepath;
    }

    public String getPassportphotofilepath() {
        return passportphotofilepath;
    }
}
