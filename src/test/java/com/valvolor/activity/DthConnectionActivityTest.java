package com.valvolor.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.android.material.textfield.TextInputLayout;
import com.valvolor.R;
import com.valvolor.secure.TransactionPinActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.math.BigDecimal;

import config.AppConstants;
import standin.StandInServer;
import standin.Txn;
import testsupport.Operators;
import testsupport.Server;

@RunWith(RobolectricTestRunner.class)
public class DthConnectionActivityTest {
    /**
     * Replaced in every setUp; assertions read its transactions and wallets directly rather than
     * through the screen.
     */
    private StandInServer server;

    @Before
    public void setUp() {
        server = Server.fresh();
        // Clears Robolectric's record of alert dialogs, so getLatestAlertDialog returns only
        // dialogs raised by this test.
        ShadowAlertDialog.reset();
        Server.login("9000000001", "sdealer@123");
        Operators.load(server);
    }

    /** Opens the screen for the operator, as the operator grid does, and picks the package once the list is in. */
    private static DthConnectionActivity openAndPick(String packageName) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DthConnectionActivity.class)
                .putExtra(AppConstants.EXTRA_SERVICE_TYPE, AppConstants.SERVICE_DTH_CONNECTION)
                .putExtra(AppConstants.EXTRA_PROVIDER_CODE, "TPC")
                .putExtra(AppConstants.EXTRA_PROVIDER_NAME, "Tata Play Connection");
        DthConnectionActivity screen = Robolectric.buildActivity(DthConnectionActivity.class, intent).setup().get();
        Spinner plans = screen.findViewById(R.id.planSpinner);
        // The spinner's adapter stays null until the package list has arrived, so without this
        // wait the loop below would find no rows.
        Server.await(() -> plans.getAdapter() != null);
        // Every row whose label matches is selected, so with duplicate labels the last one wins;
        // no match leaves the default selection in place.
        for (int i = 0; i < plans.getCount(); i++) {
            if (plans.getItemAtPosition(i).equals(packageName)) {
                plans.setSelection(i);
            }
        }
        // The condition is already true, so this call matters only for what Server.await does
        // before it checks; callers then read the amount and description the selection filled in.
        Server.await(() -> true);
        return screen;
    }

    private static void type(DthConnectionActivity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    /**
     * Fills every customer field with valid text, taps recharge and accepts the confirm dialog
     * after checking its two-line title. Idling the main looper runs the work the click posted
     * before the caller asserts.
     */
    private static void fillAndConfirm(DthConnectionActivity screen, String box) {
        type(screen, R.id.etName, "Asha Menon");
        type(screen, R.id.etNumber, "9876543210");
        type(screen, R.id.etPIN, "682011");
        type(screen, R.id.etAddress, "12 Market Road");
        screen.findViewById(R.id.btnRecharge).performClick();
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Tata Play Connection\n" + box, shadowOf(confirm).getTitle().toString());
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void thePackagePickedIsBookedAndPaidFromTheWallet() {
        DthConnectionActivity screen = openAndPick("Hindi Basic HD");
        // Picking a package copies its price into the amount and its text into the description.
        assertEquals("1899", ((EditText) screen.findViewById(R.id.etAmount)).getText().toString());
        assertEquals("HD box with 1 month of Hindi Basic", ((TextView) screen.findViewById(R.id.etDescription)).getText().toString());

        fillAndConfirm(screen, "HD Box");
        // Waits for both the server record and the SUCCESS dialog; String.valueOf turns a null
        // title into the text null instead of throwing.
        Server.await(() -> !server.state().transactions.isEmpty() && "SUCCESS".equals(
                String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle())));

        Txn txn = server.state().transactions.get(0);
        assertEquals("DTH", txn.service);
        assertEquals("9876543210", txn.number);
        // 48101.00 + 1899 = 50000.00, the same total the recharge test gives with 49650.00 + 350,
        // so the whole price is taken from the main wallet.
        assertEquals(new BigDecimal("48101.00"), server.state().user("1001").wallets.main);
        assertEquals(AppConstants.CURRENCY + "48101.00", ((TextView) screen.findViewById(R.id.textBalance)).getText().toString());
        // A successful booking clears the amount field.
        assertEquals("", ((EditText) screen.findViewById(R.id.etAmount)).getText().toString());
    }

    @Test
    public void everyDetailIsRequiredAndWithThePinSettingOnThePinScreenSendsIt() {
        DthConnectionActivity screen = openAndPick("Hindi Basic SD");
        // With every field empty the check stops at the name, so only the name layout shows an
        // error.
        screen.findViewById(R.id.btnRecharge).performClick();
        assertEquals(screen.getString(R.string.err_msg_name), ((TextInputLayout) screen.findViewById(R.id.layoutName)).getError().toString());
        type(screen, R.id.etName, "Asha Menon");
        // A five-digit mobile fails the number check, which is the next one after the name.
        type(screen, R.id.etNumber, "98765");
        screen.findViewById(R.id.btnRecharge).performClick();
        assertEquals(screen.getString(R.string.err_msg_valid_number), ((TextInputLayout) screen.findViewById(R.id.layoutNumber)).getError().toString());

        // Switched on after the screen opened and still obeyed at confirm, so the screen reads the
        // setting when it confirms.
        Operators.setting("enablepin", true);
        fillAndConfirm(screen, "SD Box");
        Intent pin = shadowOf(screen).getNextStartedActivity();
        assertEquals(TransactionPinActivity.class.getName(), pin.getComponent().getClassName());
        assertEquals(AppConstants.TYPE_DTH_CONNECTION, pin.getStringExtra(AppConstants.EXTRA_TYPE));
        assertEquals("9876543210", pin.getStringExtra(AppConstants.KEY_MOBILE));
        // The PIN screen gets the amount with no decimals and the package code as field 1.
        assertEquals("1499", pin.getStringExtra(AppConstants.KEY_AMOUNT));
        assertEquals("HB-SD", pin.getStringExtra(AppConstants.KEY_FIELD1));
        // Field 2 packs the PIN code, name and address, each form-encoded so that spaces become
        // '+', and each followed by '|'.
        assertEquals("682011|Asha+Menon|12+Market+Road|", pin.getStringExtra(AppConstants.KEY_FIELD2));
        // Nothing is booked before the PIN screen completes.
        assertTrue(server.state().transactions.isEmpty());
    }
}
