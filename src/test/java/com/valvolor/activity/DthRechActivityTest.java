package com.valvolor.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.valvolor.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.math.BigDecimal;

import config.AppConstants;
import standin.StandInServer;
import standin.Txn;
import testsupport.Operators;
import testsupport.Screens;
import testsupport.Server;

@RunWith(RobolectricTestRunner.class)
public class DthRechActivityTest {
    private StandInServer server;

    @Before
    public void setUp() {
        server = Server.fresh();
        ShadowAlertDialog.reset();
        Server.login("9000000001", "sdealer@123");
        Operators.load(server);
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    private static void type(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    /** The DTH recharge screen as the operator picker opens it for an operator. */
    private static DthRechActivity open(String code, String name) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DthRechActivity.class)
                .putExtra(AppConstants.EXTRA_SERVICE_TYPE, AppConstants.SERVICE_DTH)
                .putExtra(AppConstants.EXTRA_PROVIDER_CODE, code)
                .putExtra(AppConstants.EXTRA_PROVIDER_ICON, "")
                .putExtra(AppConstants.EXTRA_PROVIDER_NAME, name);
        return Screens.open(DthRechActivity.class, intent);
    }

    /** Taps a list field's button and its first option; gives back the value the dialog shows for it. */
    private static String pickFirst(DthRechActivity screen, int button) {
        screen.findViewById(button).performClick();
        ((ListView) Screens.latest().findViewById(R.id.popup_list)).performItemClick(null, 0, 0);
        return ((TextView) Screens.latest().findViewById(R.id.dialogSelectedText)).getText().toString();
    }

    @Test
    public void theSubscriberIsFoundByIdOrRegisteredMobileWithItsAccountAndPlan() {
        DthRechActivity screen = open("TP", "Tata Play");
        // The registered mobile, in its row once asked for, gives the subscriber id and name.
        assertEquals(View.GONE, screen.findViewById(R.id.mobileInputLayout).getVisibility());
        screen.findViewById(R.id.selectAlternet).performClick();
        // The mobile row stays hidden until the alternate option is tapped.
        assertEquals(View.VISIBLE, screen.findViewById(R.id.mobileInputLayout).getVisibility());
        type(screen, R.id.numberAlternate, "9000000001");
        // Typing the registered mobile starts a lookup whose reply fills the subscriber id field;
        // the await polls until it arrives.
        Server.await(() -> text(screen, R.id.numberInput).equals("1012345678"));
        assertEquals("Name : Ravi Kumar", text(screen, R.id.customerNameLabel));
        // Lookups go on after it: the subscriber id names its operator and state.
        Server.await(() -> text(screen, R.id.transStateText).equals("Kerala"));
        assertEquals("Tata Play", text(screen, R.id.dthOperatorName));

        screen.findViewById(R.id.viewBill).performClick();
        // The bill view joins the name with the id in brackets and marks plan and balance lines
        // with '=>'; the balance label carries the rupee sign.
        Server.await(() -> text(screen, R.id.customerNameText).equals("Name : Ravi Kumar [1012345678]"));
        assertEquals("=> Plan Name : Hindi Value", text(screen, R.id.planNameText));
        assertEquals("=> Balance (\u20b9) : 120.50", text(screen, R.id.balanceInfoText));

        screen.findViewById(R.id.viewPlans).performClick();
        // The latest dialog is null until the plans reply shows, so it is tested for null before
        // its message is read.
        Server.await(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                && Screens.message(Screens.dialog()).equals("Hindi Value: 200 channels, Rs 350 a month"));
        // The plans dialog is titled with the dth_info string.
        assertEquals(screen.getString(R.string.dth_info), Screens.title(Screens.dialog()));
    }

    @Test
    public void theRechargeIsCheckedThenDebitsTheWalletAndShowsInTheLastTen() {
        DthRechActivity screen = open("TP", "Tata Play");
        type(screen, R.id.numberInput, "1012345678");
        // The amount checks start only after the id's lookups have filled in the state.
        Server.await(() -> text(screen, R.id.transStateText).equals("Kerala"));
        // An amount of "null" is the amount's fault, not the subscriber id's.
        type(screen, R.id.amount, "null");
        screen.findViewById(R.id.submitButton).performClick();
        // The id passed its check, so only the amount row flags the error.
        assertEquals(View.GONE, screen.findViewById(R.id.rowErrorDTHNumb).getVisibility());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.rowErrorAmount).getVisibility());
        // Under the operator's minimum.
        type(screen, R.id.amount, "50");
        screen.findViewById(R.id.submitButton).performClick();
        // 50 is below the operator's minimum, so the error row stays and no confirm dialog is
        // showing.
        assertEquals(View.VISIBLE, screen.findViewById(R.id.rowErrorAmount).getVisibility());
        assertFalse(Screens.dialog().isShowing());
        // A lone decimal point is no amount either.
        type(screen, R.id.amount, ".");
        screen.findViewById(R.id.submitButton).performClick();
        assertEquals(View.VISIBLE, screen.findViewById(R.id.rowErrorAmount).getVisibility());
        assertFalse(Screens.dialog().isShowing());

        type(screen, R.id.amount, "350");
        screen.findViewById(R.id.submitButton).performClick();
        // The confirm title stacks the operator name, the subscriber id and the currency-prefixed
        // amount on three lines.
        assertEquals("Tata Play\n1012345678\n" + AppConstants.CURRENCY + "350", Screens.title(Screens.dialog()));
        // Accepting the confirm dialog sends the recharge; the SUCCESS dialog follows once the
        // server replies.
        Screens.ok();
        Server.await(() -> Screens.title(Screens.dialog()).equals("SUCCESS"));

        Txn txn = server.state().transactions.get(0);
        assertEquals("DTH", txn.service);
        assertEquals("1012345678", txn.number);
        // 49650.00 + 350 = 50000.00, so the whole amount left the main wallet.
        assertEquals(new BigDecimal("49650.00"), server.state().user("1001").wallets.main);
        assertEquals(AppConstants.CURRENCY + "49650.00", text(screen, R.id.balanceText));
        assertEquals("", text(screen, R.id.amount));
        RecyclerView lastTen = screen.findViewById(R.id.lastTenRecyclerView);
        // The last-ten list fills after the payment; the await waits for an adapter that holds
        // exactly this one transaction.
        Server.await(() -> lastTen.getAdapter() != null && lastTen.getAdapter().getItemCount() == 1);
    }

    @Test
    public void aSubscriberOfAnotherOperatorShowsOnlyItsFieldKindsAndAListPickTakesTheOperatorsOwnValue() {
        // The screen opens for one operator, but each subscriber id resolves its own. The field
        // rows then follow the kinds of the resolved operator.
        DthRechActivity screen = open("ZD", "Zing Digital");
        // Zing's ZMD is the one the server takes.
        assertEquals("ZMD", pickFirst(screen, R.id.spinnerField1));
        type(screen, R.id.numberInput, "4012345678");
        // This id resolves to an operator other than the one the screen was opened for.
        Server.await(() -> text(screen, R.id.dthOperatorName).equals("Sun Direct"));
        // Sun Direct's field 1 is a text box and its field 2 a list: Zing's rows of the other kinds go.
        assertEquals(View.GONE, screen.findViewById(R.id.spinRowField1).getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.inputRowField2).getVisibility());
        // Its pack list is optional: left unpicked, it is sent empty.
        type(screen, R.id.inputField1, "Meena Devi");
        type(screen, R.id.amount, "300");
        screen.findViewById(R.id.submitButton).performClick();
        Screens.ok();
        Server.await(() -> Screens.title(Screens.dialog()).equals("SUCCESS"));
        // Dish TV has a "Basic" and a "Madurai" too (DT-B, DT-MDU); each pick takes its operator's own.
        assertEquals("SUN-B", pickFirst(screen, R.id.spinnerField2));
        type(screen, R.id.numberInput, "3012345678");
        // The next id resolves back to the opened operator, whose field kinds are the other way
        // round, so the rows swap back.
        Server.await(() -> text(screen, R.id.dthOperatorName).equals("Zing Digital"));
        assertEquals(View.GONE, screen.findViewById(R.id.inputRowField1).getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.spinRowField2).getVisibility());

        // The operator change emptied the first pick, so the required region is asked for again.
        assertEquals("", text(screen, R.id.inputSpinnerField1));
        type(screen, R.id.amount, "250");
        screen.findViewById(R.id.submitButton).performClick();
        // A required list left unpicked is reported in a dialog whose message is the field's
        // label.
        assertEquals("Region", Screens.message(Screens.dialog()));
        assertEquals("ZMD", pickFirst(screen, R.id.spinnerField1));
        // With the region picked again, submit reaches the confirm dialog.
        screen.findViewById(R.id.submitButton).performClick();
        Screens.ok();
        Server.await(() -> Screens.title(Screens.dialog()).equals("SUCCESS"));
    }
}
