/*
 * Checks the DMR sender dashboard reached after a sender lookup: its header with the name and
 * limits, its three tabs, the bank lookup that fills the IFSC, the paid account check and adding a
 * beneficiary. setUp signs in, stores the IPay DMR type in the session and opens IPayTabsActivity
 * with the Intent that SenderRegistrationTest.lookUp builds for a known sender. Helpers move to
 * the add-account tab, open the bank picker and find a beneficiary in the server state. Screens
 * handles the dialogs, and Screens.settle() follows every step whose result arrives later. The DMR
 * wallet of user 1001 starts at 20000.00, which the fee checks rely on.
 */
package com.valvolor.ipaydmr.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.valvolor.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.math.BigDecimal;

import config.AppConstants;
import session.SessionManager;
import standin.Dmr;
import standin.StandInServer;
import standin.Txn;
import testsupport.Screens;
import testsupport.Server;

@RunWith(RobolectricTestRunner.class)
public class DmrDashboardTest {
    private StandInServer server;
    private IPayTabsActivity dashboard;

    @Before
    public void setUp() {
        server = Server.fresh();
        Screens.countRequests();
        Server.login("9000000001", "sdealer@123");
        // The type is stored before the dashboard is opened on the next line, so the dashboard
        // starts with the IPay type already in the session.
        new SessionManager(RuntimeEnvironment.getApplication()).setDmrType(AppConstants.DMR_TYPE_IPAY);
        dashboard = Screens.open(IPayTabsActivity.class, SenderRegistrationTest.lookUp("9876500001"));
        Screens.settle();
    }

    private String text(int id) {
        return ((TextView) dashboard.findViewById(id)).getText().toString();
    }

    private ViewPager pager() {
        return dashboard.findViewById(R.id.viewPager);
    }

    /** Opens the add-account tab and types the account number. */
    private void addAccountTab(String account) {
        // Tab 2 is "Bank A/C (+)", and idling the main looper lets the pager attach that page
        // before its fields are looked up.
        pager().setCurrentItem(2);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        ((EditText) dashboard.findViewById(R.id.etAccountNo)).setText(account);
    }

    /** Looks the banks up for the account typed and picks one from the list. */
    private Dialog pickBank(String name) {
        // Tapping ivClearIFSC opens the bank picker for the typed account, and once the lookup
        // settles the picker is the latest dialog.
        dashboard.findViewById(R.id.ivClearIFSC).performClick();
        Screens.settle();
        Dialog picker = ShadowDialog.getLatestDialog();
        ListView banks = picker.findViewById(R.id.lvBanks);
        for (int i = 0; i < banks.getCount(); i++) {
            // Every row equal to the name is clicked, with the row's own view passed along.
            if (banks.getItemAtPosition(i).equals(name)) {
                banks.performItemClick(banks.getChildAt(i), i, i);
            }
        }
        Screens.settle();
        // The picker is returned so that a test can read the IFSC it shows.
        return picker;
    }

    private Dmr.Payee payee(String account) {
        // Returns null when no beneficiary has that account, which
        // addsABeneficiaryConfirmedByItsOtp uses to show that nothing was added.
        return server.state().dmr.beneficiaries.stream().filter(b -> b.account.equals(account)).findFirst().orElse(null);
    }

    @Test
    public void showsTheSenderTheLimitsAndTheTabsAndFetchesTheCheckFee() {
        assertEquals("Suresh Nair ( 9876500001 )", text(R.id.nameView));
        // The limit is 25000.0 and nothing is used yet, so 25000.0 remains and 0.0 is shown as
        // used.
        assertEquals("Limit \u20b9 25000.0", text(R.id.totalBalanceView));
        assertEquals("\u20b9 25000.0", text(R.id.mainBalanceView));
        assertEquals("Used \u20b9 0.0", text(R.id.usedBalanceView));
        TabLayout tabs = dashboard.findViewById(R.id.tabs);
        assertEquals(3, tabs.getTabCount());
        assertEquals("Bank A/C (+)", String.valueOf(tabs.getTabAt(2).getText()));
        // The dashboard opens on the beneficiary tab, which lists the sender's two beneficiaries.
        assertEquals(0, pager().getCurrentItem());
        assertEquals(2, ((ListView) dashboard.findViewById(R.id.beneficiaryList)).getCount());
        // The fee message is fetched when the dashboard opens and kept in the session, ready for
        // the confirm dialog of the account check.
        assertEquals("Verifying the account costs \u20b93.00. Continue?",
                new SessionManager(RuntimeEnvironment.getApplication()).getConfirmMessage());
    }

    @Test
    public void findsTheBanksForAnAccountAndTheIfscOfThePickedOne() {
        addAccountTab("11122233344");
        // Typing the account number shows the extra block that holds the bank fields.
        assertEquals(View.VISIBLE, dashboard.findViewById(R.id.llExtra).getVisibility());
        pickBank("State Bank of India");
        assertEquals("SBIN0000001", text(R.id.etIFSC));
        assertEquals("State Bank of India", text(R.id.etBankName));
        // Picking a second bank replaces the IFSC and the bank name, and the picker shows the new
        // IFSC as well.
        Dialog picker = pickBank("Canara Bank");
        assertEquals("CNRB0000003", text(R.id.etIFSC));
        assertEquals("CNRB0000003", ((TextView) picker.findViewById(R.id.tvIfsc)).getText().toString());
    }

    @Test
    public void checksAnAccountForItsFeeAndFillsTheHoldersName() {
        addAccountTab("11122233344");
        pickBank("Canara Bank");
        dashboard.findViewById(R.id.btnSubmit).performClick();
        // The check first asks to confirm the fee, and the request is sent only after OK.
        assertEquals("Verifying the account costs \u20b93.00. Continue?", Screens.message(Screens.dialog()));
        Screens.ok();
        Screens.settle();
        assertEquals("Kiran Menon", text(R.id.etName));
        assertEquals("Account holder: Kiran Menon", Screens.message(Screens.dialog()));
        // The 3.00 fee comes out of the DMR wallet, 20000.00 − 3.00 = 19997.00, and is recorded as
        // the newest transaction, a DMR entry on the dmr wallet.
        assertEquals(new BigDecimal("19997.00"), server.state().user("1001").wallets.dmr);
        Txn fee = server.state().transactions.get(server.state().transactions.size() - 1);
        assertEquals("DMR", fee.service);
        assertEquals("dmr", fee.wallet);
    }

    @Test
    public void anAccountNoBankHoldsIsReportedAndCostsNothing() {
        // No bank holds "99999999999", so the check fails.
        addAccountTab("99999999999");
        pickBank("Canara Bank");
        dashboard.findViewById(R.id.btnSubmit).performClick();
        Screens.ok();
        Screens.settle();
        AlertDialog failed = Screens.dialog();
        assertEquals("FAILED", Screens.title(failed));
        assertEquals("", text(R.id.etName));
        // A failed check leaves the wallet at 20000.00 and the holder's name empty.
        assertEquals(new BigDecimal("20000.00"), server.state().user("1001").wallets.dmr);
    }

    @Test
    public void addsABeneficiaryConfirmedByItsOtp() {
        addAccountTab("11122233344");
        // A bank name typed in, not picked from the list, gives no bank id.
        ((EditText) dashboard.findViewById(R.id.etBankName)).setText("Canara Bank");
        ((EditText) dashboard.findViewById(R.id.etIFSC)).setText("CNRB0000003");
        ((EditText) dashboard.findViewById(R.id.etName)).setText("Kiran M");
        dashboard.findViewById(R.id.btnAddBeneficiary).performClick();
        Screens.settle();
        // Without a bank id the screen refuses the add, and no beneficiary is created.
        assertEquals(dashboard.getString(R.string.err_select_bank), Screens.message(Screens.dialog()));
        assertNull(payee("11122233344"));
        Screens.ok();
        pickBank("Canara Bank");
        ((EditText) dashboard.findViewById(R.id.etName)).setText("Kiran M");
        dashboard.findViewById(R.id.btnAddBeneficiary).performClick();
        // Adding opens the OTP screen; the step kind travels under the extra key "false" and the
        // new beneficiary's id under "beneficiary_id".
        Intent otpStep = Screens.next(dashboard);
        assertEquals("ADD_BEN", otpStep.getStringExtra("false"));
        Dmr.Payee added = payee("11122233344");
        assertEquals(added.id, otpStep.getStringExtra("beneficiary_id"));
        // The beneficiary already exists on the server but stays inactive until its OTP is
        // confirmed.
        assertEquals(false, added.active);

        // The OTP is read from the server state under "payee:" followed by the beneficiary id.
        IPayOTPActivity otpScreen = Screens.open(IPayOTPActivity.class, otpStep);
        ((EditText) otpScreen.findViewById(R.id.input_otp)).setText(server.state().dmr.otps.get("payee:" + added.id));
        otpScreen.findViewById(R.id.btn_verify).performClick();
        Screens.settle();
        assertEquals("Beneficiary Kiran M added", Screens.message(Screens.dialog()));
        Screens.ok();
        // Accepting the success dialog returns to the dashboard.
        assertEquals(IPayTabsActivity.class.getName(), Screens.next(otpScreen).getComponent().getClassName());
        assertTrue(added.active);
    }

    @Test
    public void aCheckedAccountIsAddedWithoutAnOtp() {
        addAccountTab("11122233344");
        pickBank("Canara Bank");
        // The account is checked first; the first ok confirms the fee and the second closes the
        // dialog that gives the holder's name.
        dashboard.findViewById(R.id.btnSubmit).performClick();
        Screens.ok();
        Screens.settle();
        Screens.ok();
        // A checked account is added straight away, with no OTP screen, and is active at once.
        dashboard.findViewById(R.id.btnAddBeneficiary).performClick();
        Screens.settle();
        assertEquals("Transaction Successful", Screens.message(Screens.dialog()));
        assertTrue(payee("11122233344").active);
        Screens.ok();
        assertEquals(IPayTabsActivity.class.getName(), Screens.next(dashboard).getComponent().getClassName());
    }
}
