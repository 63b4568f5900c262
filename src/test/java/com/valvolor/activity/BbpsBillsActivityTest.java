/*
 * Drives the bill-payment screen under Robolectric against a freshly loaded server, from a
 * biller's form layout through field checks, bill fetch and payment. Helpers open the screen with
 * the same extras the operator picker sends, type into fields, pick from searchable option dialogs
 * and hand back photos or PDFs. Tests then assert on view visibility, texts, public fields of the
 * screen, and the transactions and wallets the server records. Setup reloads operators and resets
 * dialogs before each test, and teardown clears the static listeners in AppConstants.
 */
package com.valvolor.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.text.InputType;
import android.util.Base64;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.valvolor.R;
import com.valvolor.secure.TransactionPinActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.ByteArrayInputStream;
import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;

import config.AppConstants;
import standin.StandInServer;
import standin.Txn;
import testsupport.Operators;
import testsupport.Screens;
import testsupport.Server;

@RunWith(RobolectricTestRunner.class)
public class BbpsBillsActivityTest {
    /**
     * Reset in setUp for each test; open() also builds each biller's icon URL from its url().
     */
    private StandInServer server;

    @Before
    public void setUp() {
        // The server is renewed first so Operators.load fills this test's server and no earlier
        // test's users, bills or transactions remain.
        server = Server.fresh();
        Operators.load(server);
        Screens.countRequests();
        // Clears dialogs recorded by earlier tests, so a dialog lookup in this test can only see
        // dialogs this test opened.
        ShadowAlertDialog.reset();
    }

    @After
    public void tearDown() {
        // Both listeners are static, so without this they would still point at a screen from an
        // earlier test; the tests call operatorListener directly in place of the picker.
        AppConstants.operatorListener = null;
        AppConstants.rechargeListener = null;
    }

    /** The bill screen for a biller, as the operator picker opens it. */
    private BbpsBillsActivity open(String service, String code, String name) {
        // The title extra reuses the service type, and the icon URL takes the code: for "KWA" it
        // becomes server.url() + "/icons/KWA.png".
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BbpsBillsActivity.class)
                .putExtra(AppConstants.EXTRA_SERVICE_TYPE, service)
                .putExtra(AppConstants.EXTRA_PROVIDER_CODE, code)
                .putExtra(AppConstants.EXTRA_PROVIDER_ICON, server.url() + "/icons/" + code + ".png")
                .putExtra(AppConstants.EXTRA_PROVIDER_NAME, name)
                .putExtra(AppConstants.EXTRA_TITLE, service);
        return Screens.open(BbpsBillsActivity.class, intent);
    }

    private BbpsBillsActivity electricity() {
        return open(AppConstants.SERVICE_ELECTRICITY, "KSEB", "Kerala State Electricity Board");
    }

    private BbpsBillsActivity water() {
        return open(AppConstants.SERVICE_WATER, "KWA", "Kerala Water Authority");
    }

    private static void type(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /**
     * Returns a View visibility constant, compared in tests against View.VISIBLE or View.GONE.
     */
    private static int shown(Activity screen, int id) {
        return screen.findViewById(id).getVisibility();
    }

    /** Opens a list field's searchable dialog, searches it and taps the only match. */
    private static void pick(Activity screen, int button, String search) {
        // Opens the field's searchable option dialog, which is then taken as the latest dialog.
        screen.findViewById(button).performClick();
        Dialog dialog = Screens.latest();
        ((EditText) dialog.findViewById(R.id.searchInput)).setText(search);
        ListView list = dialog.findViewById(R.id.optionList);
        // The search text must leave exactly one option, so a pick cannot silently tap the wrong
        // entry; "north" and "central" each match one section.
        assertEquals(1, list.getAdapter().getCount());
        list.performItemClick(null, 0, 0);
        // Dismissed after the tap; dismissing a dialog that is already closed has no effect.
        dialog.dismiss();
    }

    /** Fetches the bill of a consumer of the central section. */
    private static void fetch(Activity screen, String consumer) {
        // Number first, then the section, because the fetch button reads both; the helper always
        // picks the "central" section.
        type(screen, R.id.frag_cardRe_pn, consumer);
        pick(screen, R.id.frag_cardRe_pas3, "central");
        screen.findViewById(R.id.frag_cardRe_pas).performClick();
        // Runs before any assertion reads the bill views, which are filled from the server's
        // reply.
        Screens.settle();
    }

    /** Hands a picked document (a content:// Uri) back to the field's PDF button. */
    private static void attachPdf(BbpsBillsActivity screen, int button, byte[] pdf) {
        screen.findViewById(button).performClick();
        // The PDF button must start an activity for a result; its request code and intent are
        // reused to deliver the answer.
        ShadowActivity.IntentForResult asked = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, asked.intent.getAction());
        assertEquals("application/pdf", asked.intent.getType());
        // Building the Uri from the request code gives each request its own document Uri.
        Uri uri = Uri.parse("content://com.android.providers.downloads.documents/document/" + asked.requestCode);
        // The screen reads the file through its content resolver, so the bytes must be registered
        // for that Uri before the result arrives.
        shadowOf(screen.getContentResolver()).registerInputStream(uri, new ByteArrayInputStream(pdf));
        // Delivers RESULT_OK with the Uri as the data, the form a document picker returns.
        shadowOf(screen).receiveResult(asked.intent, Activity.RESULT_OK, new Intent().setData(uri));
    }

    /** Taps pay, checks the confirmation's three lines and confirms. */
    private static void payAndConfirm(BbpsBillsActivity screen, String operator, String number, String amount) {
        screen.findViewById(R.id.frag_rchbtn).performClick();
        AlertDialog confirm = Screens.dialog();
        // The message holds operator, number and currency plus amount on three lines, for example
        // operator, "KWA12345" and CURRENCY_SYMBOL + "350" in the water payment.
        assertEquals(operator + "\n" + number + "\n" + AppConstants.CURRENCY_SYMBOL + amount, Screens.message(confirm));
        // Confirms the dialog; any payment or PIN step only follows this.
        Screens.ok();
    }

    @Test
    public void theBillerPickedInTheOperatorGridOpensItsBillScreen() {
        // An empty category asks the picker for the electricity billers with no category filter.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OperatorsSelectActivity.class)
                .putExtra(AppConstants.EXTRA_TITLE, "Electricity")
                .putExtra(AppConstants.EXTRA_SERVICE_TYPE, AppConstants.SERVICE_ELECTRICITY)
                .putExtra(AppConstants.EXTRA_CATEGORY, "");
        OperatorsSelectActivity picker = Screens.open(OperatorsSelectActivity.class, intent);
        ((GridView) picker.findViewById(R.id.gv_operators)).performItemClick(null, 0, 0);

        // The intent the picker started, checked for its target and then used to open the bill
        // screen, as the device would.
        Intent next = Screens.next(picker);
        assertEquals(BbpsBillsActivity.class.getName(), next.getComponent().getClassName());
        BbpsBillsActivity screen = Screens.open(BbpsBillsActivity.class, next);
        assertEquals(picker.getString(R.string.title_electricity), ((Toolbar) screen.findViewById(R.id.recharge_tool_bar)).getTitle());
        assertEquals("Kerala State Electricity Board", text(screen, R.id.operator_name));
        // The first grid entry must be the electricity biller loaded by Operators.load, so its
        // code reaches the screen.
        assertEquals("KSEB", screen.operatorCode);
        assertEquals(AppConstants.SERVICE_ELECTRICITY, screen.serviceType);
        // The number field's hint comes from the biller's own label for its number.
        assertEquals("Consumer Number", ((EditText) screen.findViewById(R.id.frag_cardRe_pn)).getHint().toString());
    }

    @Test
    public void theFormFollowsTheBillersFieldsAndMode() {
        BbpsBillsActivity water = water();
        // Direct pay: the amount is typed and paid, there is no bill to fetch.
        assertEquals(View.GONE, shown(water, R.id.frag_cardRe_pas));
        assertEquals(View.VISIBLE, shown(water, R.id.frag_rchbtn));
        assertEquals(View.VISIBLE, shown(water, R.id.amount_layout));
        assertEquals(View.VISIBLE, shown(water, R.id.field1_file_layout));
        // The water biller's first field is a file, so its text variant stays hidden.
        assertEquals(View.GONE, shown(water, R.id.field1_text_layout));
        assertEquals(View.VISIBLE, shown(water, R.id.field2_text_layout));
        assertEquals("Meter Reading", ((EditText) water.findViewById(R.id.field2_text_input)).getHint().toString());
        // The meter-reading field takes numbers only.
        assertEquals(InputType.TYPE_CLASS_NUMBER, ((EditText) water.findViewById(R.id.field2_text_input)).getInputType());
        assertEquals(View.VISIBLE, shown(water, R.id.field3_multi_layout));
        assertEquals(View.GONE, shown(water, R.id.field4_text_layout));
        assertEquals(View.GONE, shown(water, R.id.field10_file_layout));

        BbpsBillsActivity electricity = electricity();
        // Fetch mode: only the fetch button until a bill is fetched.
        assertEquals(View.VISIBLE, shown(electricity, R.id.frag_cardRe_pas));
        assertEquals(View.GONE, shown(electricity, R.id.frag_rchbtn));
        assertEquals(View.GONE, shown(electricity, R.id.amount_layout));
        // In the electricity biller, the first field is a list, shown through its dropdown layout.
        assertEquals(View.VISIBLE, shown(electricity, R.id.field1_dropdown_layout));
        assertEquals("Section Office", ((EditText) electricity.findViewById(R.id.field1_dropdown_input)).getHint().toString());

        // FASTag numbers are vehicle numbers: text, in capitals.
        BbpsBillsActivity fastag = open(AppConstants.SERVICE_FASTAG, "KWA", "Kerala Water Authority");
        assertEquals(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_CHARACTERS,
                ((EditText) fastag.findViewById(R.id.frag_cardRe_pn)).getInputType());
    }

    @Test
    public void anotherBillerPickedOnTheScreenBringsOnlyItsOwnFieldsAndPrice() {
        // The insurance biller has a fixed price: the amount comes filled with "1500" and cannot
        // be edited.
        BbpsBillsActivity screen = open(AppConstants.SERVICE_INSURANCE, "LICI", "LIC of India");
        EditText amount = screen.findViewById(R.id.amount_input);
        assertEquals("1500", amount.getText().toString());
        assertFalse(amount.isEnabled());
        assertEquals(View.VISIBLE, shown(screen, R.id.field1_text_layout));

        screen.findViewById(R.id.frag_cardlist1).performClick();
        Intent picker = Screens.next(screen);
        assertEquals(OperatorsSelectActivity.class.getName(), picker.getComponent().getClassName());
        // The picker is asked for category "1" and the same service, so only billers of that kind
        // are offered.
        assertEquals("1", picker.getStringExtra(AppConstants.EXTRA_CATEGORY));
        assertEquals(AppConstants.SERVICE_INSURANCE, picker.getStringExtra(AppConstants.EXTRA_SERVICE_TYPE));
        // The picker hands the choice back to the screen.
        AppConstants.operatorListener.onRechargeSelected(null, null, "KSEB", "Kerala State Electricity Board", server.url() + "/icons/KSEB.png");

        assertEquals(View.GONE, shown(screen, R.id.field1_text_layout));
        assertEquals(View.VISIBLE, shown(screen, R.id.field1_dropdown_layout));
        // The screen's public flags change together with the layouts, so code that reads them sees
        // the new biller's field kind.
        assertFalse(screen.field1IsTextbox);
        assertTrue(screen.field1IsDropdown);
        // The fixed price is dropped: the amount is emptied and becomes editable again for the new
        // biller.
        assertEquals("", amount.getText().toString());
        assertTrue(amount.isEnabled());
        assertEquals("KSEB", screen.operatorCode);
        // A pick does not outlive the biller's form.
        pick(screen, R.id.frag_cardRe_pas3, "north");
        AppConstants.operatorListener.onRechargeSelected(null, null, "KSEB", "Kerala State Electricity Board", server.url() + "/icons/KSEB.png");
        // After a section is picked, choosing the biller again rebuilds the form and clears the
        // biller name, giving "".
        assertEquals("", screen.getBillerName());
    }

    @Test
    public void aListFieldIsSearchedAndThePickedOptionsValueIsSent() {
        BbpsBillsActivity screen = electricity();
        screen.findViewById(R.id.frag_cardRe_pas3).performClick();
        // The unfiltered dialog lists all three sections of the biller's first field.
        assertEquals(3, ((ListView) Screens.latest().findViewById(R.id.optionList)).getAdapter().getCount());
        Screens.latest().dismiss();

        pick(screen, R.id.frag_cardRe_pas3, "north");

        assertEquals("Kochi North", text(screen, R.id.field1_dropdown_input));
        // The option's label is shown in the field, while its value "SEC-102" goes to amount_hint
        // and getBillerName(), which is the value sent.
        assertEquals("SEC-102", text(screen, R.id.amount_hint));
        assertEquals("SEC-102", screen.getBillerName());
    }

    @Test
    public void aPhotoOrAPdfIsAttachedToAFileField() {
        BbpsBillsActivity screen = water();
        screen.findViewById(R.id.frag_field9Camera).performClick();
        ShadowActivity.IntentForResult camera = shadowOf(screen).getNextStartedActivityForResult();
        // The camera button opens the image picker with request code 101.
        assertEquals(uc.ImagePickActivity.class.getName(), camera.intent.getComponent().getClassName());
        assertEquals(101, camera.requestCode);
        // The JVM host decodes no picture files, so the picture handed back is one of the app's.
        Uri photo = Uri.parse("android.resource://" + screen.getPackageName() + "/" + R.drawable.ic_operator);
        shadowOf(screen).receiveResult(camera.intent, Activity.RESULT_OK, new Intent().setData(photo));
        assertTrue(((ImageView) screen.findViewById(R.id.field1_file_image)).getDrawable() != null);
        // The picked picture is stored as text in field1FileData as well as shown in the image
        // view.
        assertTrue(screen.field1FileData.length() > 0);

        byte[] pdf = "%PDF-1.4 meter reading".getBytes(StandardCharsets.US_ASCII);
        attachPdf(screen, R.id.frag_field9ChooseFile, pdf);
        // A later PDF replaces the photo: the field then holds exactly the Base64 of the PDF
        // bytes, without line breaks.
        assertEquals(Base64.encodeToString(pdf, Base64.NO_WRAP), screen.field1FileData);
    }

    @Test
    public void theNumberMobileAndAmountAreCheckedAsTheyAreTyped() {
        // The setting is on before the screen opens, which shows the customer-mobile option
        // checked below.
        Operators.setting("showcustomermobileinelectricity", true);
        BbpsBillsActivity electricity = electricity();
        // A 12-digit consumer number is flagged and a 13-digit one clears the flag, so the
        // biller's rule accepts 13 digits.
        type(electricity, R.id.frag_cardRe_pn, "115501234567");
        assertEquals(View.VISIBLE, shown(electricity, R.id.number_label));
        assertEquals("invalid Consumer Number", text(electricity, R.id.number_label));
        type(electricity, R.id.frag_cardRe_pn, "1155012345678");
        assertEquals(View.GONE, shown(electricity, R.id.number_label));

        assertEquals(View.VISIBLE, shown(electricity, R.id.electricity_option_layout));
        // Five digits fail the mobile check and ten pass.
        type(electricity, R.id.frag_cardRe_pn2, "98765");
        assertEquals(electricity.getString(app.res.StringIds.mobileInvalid), text(electricity, R.id.second_number_label));
        type(electricity, R.id.frag_cardRe_pn2, "9876543210");
        assertEquals(View.GONE, shown(electricity, R.id.second_number_label));

        BbpsBillsActivity water = water();
        // 20001 is over the biller's limit, 0 clears the field, and 350 is accepted and shown on
        // the pay button as the min_rs text, two spaces, currency symbol and amount.
        type(water, R.id.amount_input, "20001");
        assertEquals("invalid Amount", text(water, R.id.amount_label));
        type(water, R.id.amount_input, "0");
        assertEquals("", text(water, R.id.amount_input));
        type(water, R.id.amount_input, "350");
        assertEquals(View.GONE, shown(water, R.id.amount_label));
        assertEquals(water.getString(R.string.min_rs) + "  " + AppConstants.CURRENCY_SYMBOL + "350", text(water, R.id.frag_rchbtn));
    }

    @Test
    public void theFetchedBillIsShownAndItsAmountFilled() {
        Server.login("9000000001", "sdealer@123");
        BbpsBillsActivity screen = electricity();
        // Fetches as the logged-in user for the central section.
        fetch(screen, "1155012345678");

        assertEquals(View.VISIBLE, shown(screen, R.id.bill_details_layout));
        assertEquals("Ravi Kumar", text(screen, R.id.bill_customer_name));
        assertEquals("Bill Number : KSEB/2024/0611", text(screen, R.id.bill_number));
        assertEquals("\u20b9 1450.00", text(screen, R.id.bill_amount));
        assertEquals("Bill Period : May 2024", text(screen, R.id.bill_period));
        assertEquals("Bill Due Date : 2024-06-20", text(screen, R.id.bill_due_date));
        assertEquals("Units : 212\nTariff : LT-1A\n", text(screen, R.id.bill_add_info));
        // The fetched amount is written into the amount field even though the amount layout stays
        // hidden, so the payment uses the bill's amount.
        assertEquals("1450.00", text(screen, R.id.amount_input));
        assertEquals(View.GONE, shown(screen, R.id.fetch_bill_layout));
        assertEquals(View.VISIBLE, shown(screen, R.id.frag_rchbtn));
        assertEquals(View.GONE, shown(screen, R.id.amount_layout));

        // The biller picked again brings the form back without the old bill.
        AppConstants.operatorListener.onRechargeSelected(null, null, "KSEB", "Kerala State Electricity Board", server.url() + "/icons/KSEB.png");
        assertEquals(View.VISIBLE, shown(screen, R.id.fetch_bill_layout));
        assertEquals(View.GONE, shown(screen, R.id.bill_details_layout));
        // A bill that takes part payment shows the amount to edit.
        fetch(screen, "1155098765432");
        // This bill allows part payment, so the part-pay notice and the editable amount show, and
        // it has no extra-info rows.
        assertEquals(View.VISIBLE, shown(screen, R.id.part_pay_layout));
        assertEquals(View.VISIBLE, shown(screen, R.id.amount_layout));
        assertEquals(View.GONE, shown(screen, R.id.add_info_layout));
        // The next bill shows its own rows again, and no part-pay notice when it says nothing of it.
        AppConstants.operatorListener.onRechargeSelected(null, null, "KSEB", "Kerala State Electricity Board", server.url() + "/icons/KSEB.png");
        fetch(screen, "1155055555555");
        // The due date and max amount rows come back for this bill, which shows that rows hidden
        // for the previous bill are shown again when a bill carries them.
        assertEquals(View.VISIBLE, shown(screen, R.id.bill_due_date));
        assertEquals(View.VISIBLE, shown(screen, R.id.bill_max_amount));
        assertEquals("Max Bill Amt : 600.00", text(screen, R.id.bill_max_amount));
        assertEquals(View.GONE, shown(screen, R.id.part_pay_layout));
    }

    @Test
    public void aNumberWithoutABillGetsTheBillersReason() {
        Server.login("9000000001", "sdealer@123");
        BbpsBillsActivity screen = electricity();
        // A number with no bill; the reason in the dialog comes from the server's reply.
        fetch(screen, "1155000000000");

        assertEquals("No bill is due for this Consumer Number", Screens.message(Screens.dialog()));
        // No bill details show after a refusal.
        assertEquals(View.GONE, shown(screen, R.id.bill_details_layout));
    }

    @Test
    public void aPaidBillIsRecordedAndTheWalletDebited() {
        Server.login("9000000001", "sdealer@123");
        BbpsBillsActivity screen = water();
        type(screen, R.id.frag_cardRe_pn, "KWA12345");
        // The water biller's file field is mandatory, so a PDF is attached before paying.
        attachPdf(screen, R.id.frag_field9ChooseFile, "%PDF-1.4".getBytes(StandardCharsets.US_ASCII));
        type(screen, R.id.amount_input, "350");

        payAndConfirm(screen, "Kerala Water Authority", "KWA12345", "350");
        // Lets the payment request finish before the result dialog and the server state are read.
        Screens.settle();

        assertEquals("SUCCESS", Screens.title(Screens.dialog()));
        Txn txn = server.state().transactions.get(0);
        assertEquals("BILL", txn.service);
        assertEquals("Kerala Water Authority", txn.operator);
        assertEquals("KWA12345", txn.number);
        assertEquals(new BigDecimal("350"), txn.amount);
        // The main wallet must stand at 49650.00, which is 350 below 50000.00, so this holds only
        // while user "1001" starts with 50000.00 and pays nothing else.
        assertEquals(new BigDecimal("49650.00"), server.state().user("1001").wallets.main);
    }

    @Test
    public void withThePinSettingOnTheFetchedBillIsPaidOnThePinScreen() {
        Server.login("9000000001", "sdealer@123");
        // With enablepin on, the confirmed payment goes to the PIN screen instead of being sent at
        // once.
        Operators.setting("enablepin", true);
        BbpsBillsActivity screen = electricity();
        type(screen, R.id.frag_cardRe_pn, "1155012345678");
        pick(screen, R.id.frag_cardRe_pas3, "north");
        screen.findViewById(R.id.frag_cardRe_pas).performClick();
        Screens.settle();

        payAndConfirm(screen, "Kerala State Electricity Board", "1155012345678", "1450.00");
        // The started intent goes to the PIN screen, and no transaction exists until the PIN is
        // entered.
        Intent pin = Screens.next(screen);
        assertEquals(TransactionPinActivity.class.getName(), pin.getComponent().getClassName());
        // The intent as started carries no field-1 value, while the opened PIN screen's own intent
        // holds the section value "SEC-102".
        assertNull(pin.getStringExtra(AppConstants.KEY_FIELD1));
        assertTrue(server.state().transactions.isEmpty());

        TransactionPinActivity pinScreen = Screens.open(TransactionPinActivity.class, pin);
        assertEquals("SEC-102", pinScreen.getIntent().getStringExtra(AppConstants.KEY_FIELD1));
        // Four taps of key 1 enter the PIN.
        int[] keys = {R.id.keypadButton1, R.id.keypadButton1, R.id.keypadButton1, R.id.keypadButton1};
        for (int key : keys) {
            pinScreen.findViewById(key).performClick();
        }
        Screens.settle();

        Txn txn = server.state().transactions.get(0);
        assertEquals("BILL", txn.service);
        assertEquals(new BigDecimal("1450.00"), txn.amount);
        // After payment the server no longer holds a bill for this consumer number.
        assertNull(server.state().bill("KSEB", "1155012345678"));
    }

    @Test
    public void anEmptyMandatoryFieldStopsThePaymentWithItsMessage() {
        Server.login("9000000001", "sdealer@123");
        BbpsBillsActivity screen = open(AppConstants.SERVICE_INSURANCE, "LICI", "LIC of India");
        // Only the number is filled, so the first empty mandatory field is reported.
        type(screen, R.id.frag_cardRe_pn, "123456789");
        screen.findViewById(R.id.frag_rchbtn).performClick();

        // The message is "invalid " followed by the field's label, as with "invalid Consumer
        // Number" and "invalid Amount".
        assertEquals("invalid Date of Birth", Screens.message(Screens.dialog()));
        Screens.settle();
        // Settling first makes sure that no request was sent in the background.
        assertTrue(server.state().transactions.isEmpty());

        BbpsBillsActivity water = water();
        type(water, R.id.frag_cardRe_pn, "KWA12345");
        type(water, R.id.amount_input, "350");
        water.findViewById(R.id.frag_rchbtn).performClick();
        // The missing attachment on the water biller stops the payment in the same way.
        assertEquals("invalid Meter Photo", Screens.message(Screens.dialog()));
    }

    @Test
    public void theHomeEntrysBillerIsPaidWithItsOptionalFileAndListLeftEmpty() {
        Server.login("9000000001", "sdealer@123");
        // Code "999" with the default BBPS operator name, as the home entry opens it.
        BbpsBillsActivity screen = open(AppConstants.SERVICE_ELECTRICITY, "999", AppConstants.BBPS_OPERATOR_NAME);
        type(screen, R.id.frag_cardRe_pn, "BB123456");
        // Neither the optional file nor the list field is filled, and payment still goes through.
        type(screen, R.id.amount_input, "200");

        payAndConfirm(screen, AppConstants.BBPS_OPERATOR_NAME, "BB123456", "200");
        Screens.settle();

        assertEquals("SUCCESS", Screens.title(Screens.dialog()));
        // The server records this payment under the operator "BBPS".
        assertEquals("BBPS", server.state().transactions.get(0).operator);
    }
}
