/*
 * Tests the mobile recharge screen from number entry to recharge. Typing a number makes the screen
 * look up and show its operator, and rechargeAndConfirm types the amount, taps recharge and
 * accepts the confirmation dialog. With the pin setting off, the recharge goes straight to the
 * server, debiting the wallet and adding a transaction. With enablepin on, it starts the pin
 * screen with every value as extras and sends nothing. Operator-specific fields switch between
 * text boxes and option lists as the number's operator changes, and Contacts answers the contact
 * picker with one number.
 */
package com.valvolor.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.valvolor.R;
import com.valvolor.secure.TransactionPinActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.math.BigDecimal;

import config.AppConstants;
import standin.StandInServer;
import standin.Txn;
import testsupport.Operators;
import testsupport.Screens;
import testsupport.Server;

@RunWith(RobolectricTestRunner.class)
public class MobileRechActivityTest {
    private StandInServer server;

    @Before
    public void setUp() {
        server = Server.fresh();
        // Resetting the dialog shadow keeps getLatestAlertDialog from returning a dialog left over
        // from an earlier test.
        ShadowAlertDialog.reset();
        Server.login("9000000001", "sdealer@123");
        Operators.load(server);
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** Types the number and waits until its operator is found and shown. */
    private static MobileRechActivity openWithNumber(String number, String operator) {
        MobileRechActivity screen = Robolectric.buildActivity(MobileRechActivity.class).setup().get();
        ((EditText) screen.findViewById(R.id.input_mobile)).setText(number);
        // The operator lookup completes after the text change, so the helper waits until the
        // operator name is shown.
        Server.await(() -> text(screen, R.id.operatorName).equals(operator));
        return screen;
    }

    private static void rechargeAndConfirm(MobileRechActivity screen, String amount) {
        ((EditText) screen.findViewById(R.id.amountInput)).setText(amount);
        screen.findViewById(R.id.rechargeButton).performClick();
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        // The newest dialog's positive button is taken to be the confirmation; idling the looper
        // then runs the work the tap posted.
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void theNumbersOperatorIsFoundAndTheRechargeDebitsTheWalletAndShowsInTheLastTen() {
        MobileRechActivity screen = openWithNumber("9876543210", "Airtel");
        assertEquals("Kerala", text(screen, R.id.circleText));

        rechargeAndConfirm(screen, "149");
        // String.valueOf turns a missing title into "null", so the wait can poll before any dialog
        // has a title without throwing.
        Server.await(() -> "SUCCESS".equals(String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle())));

        // Fresh state holds no other transaction, so the recharge is at index 0.
        Txn txn = server.state().transactions.get(0);
        assertEquals("MOBILE", txn.service);
        assertEquals("9876543210", txn.number);
        // The operator reference is the operator's two-letter code followed by the transaction id.
        assertEquals("AT" + txn.id, txn.opref);
        // The main wallet shows the 149 debit, and the screen shows the same figure after the
        // currency sign.
        assertEquals(new BigDecimal("49851.00"), server.state().user("1001").wallets.main);
        assertEquals(AppConstants.CURRENCY + "49851.00", text(screen, R.id.balanceText));
        // A successful recharge empties the amount field.
        assertEquals("", text(screen, R.id.amountInput));
        RecyclerView lastTen = screen.findViewById(R.id.lastTenList);
        Server.await(() -> lastTen.getAdapter() != null && lastTen.getAdapter().getItemCount() == 1);
    }

    @Test
    public void aRequiredFieldAndTheOperatorsAmountLimitsAreCheckedAndWithThePinSettingThePinScreenSendsIt() {
        MobileRechActivity screen = openWithNumber("7012345678", "Jio");
        // Jio asks for a customer name (field 2), which it requires.
        assertEquals(View.VISIBLE, screen.findViewById(R.id.layout_field2).getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.field2DropdownLayout).getVisibility());
        ((EditText) screen.findViewById(R.id.amountInput)).setText("239");
        screen.findViewById(R.id.rechargeButton).performClick();
        // With field 2 empty, the recharge stops at the field's own error text before any dialog
        // opens.
        assertEquals("invalid Customer Name", text(screen, R.id.error_field2));
        ((EditText) screen.findViewById(R.id.input_field2)).setText("Meena");
        ((EditText) screen.findViewById(R.id.amountInput)).setText(".");
        // "." is not a number and 5 falls outside the operator's amount limits; both show the
        // amount error and open no confirmation dialog.
        screen.findViewById(R.id.rechargeButton).performClick();
        assertEquals(View.VISIBLE, screen.findViewById(R.id.amountError).getVisibility());
        assertTrue(!ShadowAlertDialog.getLatestAlertDialog().isShowing());
        ((EditText) screen.findViewById(R.id.amountInput)).setText("5");
        screen.findViewById(R.id.rechargeButton).performClick();
        assertEquals(View.VISIBLE, screen.findViewById(R.id.amountError).getVisibility());
        assertTrue(!ShadowAlertDialog.getLatestAlertDialog().isShowing());

        // With the pin setting on, confirming starts the pin screen instead of recharging.
        Operators.setting("enablepin", true);
        rechargeAndConfirm(screen, "239");
        Intent pin = shadowOf(screen).getNextStartedActivity();
        assertEquals(TransactionPinActivity.class.getName(), pin.getComponent().getClassName());
        assertEquals(AppConstants.TYPE_RECHARGE, pin.getStringExtra(AppConstants.EXTRA_TYPE));
        assertEquals("7012345678", pin.getStringExtra(AppConstants.KEY_MOBILE));
        // The operator travels as its code, not its display name.
        assertEquals("JO", pin.getStringExtra(AppConstants.KEY_OPERATOR));
        assertEquals("239", pin.getStringExtra(AppConstants.KEY_AMOUNT));
        assertEquals("Meena", pin.getStringExtra(AppConstants.KEY_FIELD2));
        // Nothing reaches the server until the pin screen sends it.
        assertTrue(server.state().transactions.isEmpty());
    }

    /** Taps a list field's button and its first option; gives back the value the dialog shows for it. */
    private static String pickFirst(MobileRechActivity screen, int button) {
        screen.findViewById(button).performClick();
        // Screens.latest is taken to be the option dialog the button just opened; both the click
        // and the read use it.
        Dialog dialog = Screens.latest();
        ((ListView) dialog.findViewById(R.id.optionList)).performItemClick(null, 0, 0);
        return ((TextView) dialog.findViewById(R.id.selectedValueText)).getText().toString();
    }

    @Test
    public void anotherOperatorsNumberShowsOnlyItsFieldKindsAndSendsItsOwnValues() {
        // Nova's pack list is optional: left unpicked on a fresh screen, it is sent empty.
        MobileRechActivity fresh = openWithNumber("6380012345", "Nova Mobile");
        ((EditText) fresh.findViewById(R.id.input_field1)).setText("Anil Kumar");
        // Field 1 is typed and field 2 is left untouched, yet the recharge still succeeds.
        rechargeAndConfirm(fresh, "199");
        Server.await(() -> "SUCCESS".equals(String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle())));

        MobileRechActivity screen = openWithNumber("9447012345", "BSNL");
        // Dish TV (DTH) has a "Madurai" and a "Basic" too (DT-MDU, DT-B); each pick takes its operator's own.
        assertEquals("MDU", pickFirst(screen, R.id.field1DropdownButton));
        ((EditText) screen.findViewById(R.id.input_mobile)).setText("6380012345");
        // Retyping the number on the same screen switches the operator without rebuilding the
        // activity, so the wait covers the new lookup.
        Server.await(() -> text(screen, R.id.operatorName).equals("Nova Mobile"));
        // Nova's field 1 is a text box and its field 2 a list: BSNL's rows of the other kinds go.
        assertEquals(View.GONE, screen.findViewById(R.id.field1DropdownLayout).getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.layout_field2).getVisibility());
        ((EditText) screen.findViewById(R.id.input_field1)).setText("Anil Kumar");
        pickFirst(screen, R.id.field2DropdownButton);
        Operators.setting("enablepin", true);
        rechargeAndConfirm(screen, "199");
        Intent pin = shadowOf(screen).getNextStartedActivity();
        assertEquals("Anil Kumar", pin.getStringExtra(AppConstants.KEY_FIELD1));
        // The field 2 value sent is the option's code belonging to the newly found operator, not
        // the other operator's option of the same name.
        assertEquals("NV-B", pin.getStringExtra(AppConstants.KEY_FIELD2));

        ((EditText) screen.findViewById(R.id.input_mobile)).setText("9447012345");
        Server.await(() -> text(screen, R.id.operatorName).equals("BSNL"));
        // Back on the first operator, the field 1 text box and the field 2 list are hidden again.
        assertEquals(View.GONE, screen.findViewById(R.id.layout_field1).getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.field2DropdownLayout).getVisibility());
        // The operator change emptied the earlier pick, so the required zone is asked for again.
        assertEquals("", text(screen, R.id.field1DropdownInput));
        screen.findViewById(R.id.rechargeButton).performClick();
        // Recharging with the zone empty opens a dialog whose message names the missing field.
        assertEquals("Zone", Screens.message(Screens.dialog()));
    }

    /** The contacts app's answer: one phone number row. */
    public static class Contacts extends ContentProvider {
        @Override
        public boolean onCreate() {
            return true;
        }

        /**
         * Every query, whatever its uri, projection or selection, gets a single column data1
         * holding one number in display form; the other operations change nothing and return null
         * or 0.
         */
        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor cursor = new MatrixCursor(new String[]{"data1"});
            cursor.addRow(new Object[]{"+91 98765-43210"});
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    @Test
    public void theNumberPickedFromContactsFillsTheField() {
        // Registered under the authority test.contacts, so the content URI handed back below
        // resolves to Contacts.
        Robolectric.setupContentProvider(Contacts.class, "test.contacts");
        MobileRechActivity screen = Robolectric.buildActivity(MobileRechActivity.class).setup().get();
        screen.findViewById(R.id.contactPicker).performClick();
        Intent pick = shadowOf(screen).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());

        // The picked "+91 98765-43210" lands in the field as "9876543210", with the country code,
        // space and dash gone, and the operator lookup then runs on it.
        shadowOf(screen).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://test.contacts/phones/1")));
        assertEquals("9876543210", text(screen, R.id.input_mobile));
        Server.await(() -> text(screen, R.id.operatorName).equals("Airtel"));
    }
}
