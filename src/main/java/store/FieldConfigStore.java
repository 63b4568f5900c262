/*
 * Shares the last lists the money-transfer screens received through public static fields, so one
 * screen can read what another filled in without passing it along. Every list starts empty rather
 * than null, and readers see whatever list object was stored last, later changes to it included.
 */
package store;

import com.valvolor.model.BankEntry;
import com.valvolor.model.Beneficiary;

import java.util.ArrayList;
import java.util.List;

import model.FieldConfig;
import z4.TransactionItem;

/** What the money-transfer replies listed last, for the screens that show it. */
public final class FieldConfigStore {
    private FieldConfigStore() {
    }

    /** The fields of the sender forms (create, register). */
    public static List<FieldConfig> fields = new ArrayList<>();
    /** The verify screen's own fields: it sends the OTP alone, so no lookup fills them. */
    public static List<FieldConfig> senderFields = new ArrayList<>();
    public static List<FieldConfig> extraFields = new ArrayList<>();
    /** The sender's beneficiaries. */
    public static List<Beneficiary> items = new ArrayList<>();
    /** The sender's transfers, newest first. */
    public static List<TransactionItem> transactions = new ArrayList<>();
    /** The banks offered for the account number looked up last. */
    public static List<BankEntry> bankEntries = new ArrayList<>();
}
