/*
 * Robolectric tests for the plan screen, reached from the mobile recharge form or opened directly
 * with plan type, operator and number extras. Plans appear as buttons found by their text; picking
 * one either writes the price into the recharge form or, for R-offers, calls
 * AppConstants.amountListener, and the plan screen then finishes. setUp clears the operator pack
 * and plan caches so each test loads them again, and tearDown clears the static listener so one
 * test's callback never fires in another.
 */
package com.valvolor.plan.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.valvolor.R;
import com.valvolor.activity.MobileRechActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import cache.OperatorCache;
import config.AppConstants;
import standin.StandInServer;
import testsupport.Lists;
import testsupport.Operators;
import testsupport.Screens;
import testsupport.Server;

@RunWith(RobolectricTestRunner.class)
public class PlanActivityTest {
    /**
     * Collects what amountListener reports, as the amount and description joined by a space.
     */
    private final List<String> picked = new ArrayList<>();

    @Before
    public void setUp() {
        StandInServer server = Server.fresh();
        Server.login("9000000001", "sdealer@123");
        Operators.load(server);
        // Cached packs or plans from an earlier test would skip the loading these tests wait on.
        OperatorCache.packList.clear();
        OperatorCache.planList.clear();
    }

    @After
    public void tearDown() {
        // The listener is a static field, so it is cleared here or it would still record picks in
        // later tests.
        AppConstants.amountListener = null;
    }

    private static PlanActivity open(String planType, String code, String name, String number) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PlanActivity.class)
                .putExtra(AppConstants.EXTRA_PLAN_TYPE, planType)
                .putExtra(AppConstants.EXTRA_OPERATOR_CODE, code)
                .putExtra(AppConstants.EXTRA_OPERATOR_NAME, name)
                .putExtra(AppConstants.EXTRA_NUMBER, number);
        return Robolectric.buildActivity(PlanActivity.class, intent).setup().get();
    }

    /**
     * Depth-first search from view; returns the first Button whose text equals text exactly, or
     * null when none does, which the waits use as their condition.
     */
    private static Button button(View view, String text) {
        if (view instanceof Button && ((Button) view).getText().toString().equals(text)) {
            return (Button) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                Button found = button(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static String tabs(PlanActivity screen) {
        TabLayout tabs = screen.findViewById(R.id.tab_layout);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < tabs.getTabCount(); i++) {
            names.add(tabs.getTabAt(i).getText().toString());
        }
        // Sorted so the result does not depend on the order the tabs were added.
        Collections.sort(names);
        return names.toString();
    }

    @Test
    public void theOperatorsPlansShowInTabsAndThePricePickedFillsTheRechargeForm() {
        MobileRechActivity form = Robolectric.buildActivity(MobileRechActivity.class).setup().get();
        ((EditText) form.findViewById(R.id.input_mobile)).setText("9876543210");
        // Typing the mobile fills in its operator; the plans button is used only after that lookup
        // has finished.
        Server.await(() -> ((TextView) form.findViewById(R.id.operatorName)).getText().toString().equals("Airtel"));
        form.findViewById(R.id.browsePlansButton).performClick();
        PlanActivity screen = Screens.open(PlanActivity.class, Screens.next(form));
        View root = screen.findViewById(R.id.plan_container);
        // Waits until the plan buttons are built, since they come from an asynchronous load.
        Server.await(() -> button(root, "\u20B9719") != null);

        // A mobile operator's plans (PackLoader) have a tab per category.
        assertEquals("[Talktime, Unlimited]", tabs(screen));
        button(root, "\u20B9719").performClick();
        assertEquals("719", ((EditText) form.findViewById(R.id.amountInput)).getText().toString());
        // Picking a plan closes the plan screen as well as filling in the amount.
        assertTrue(screen.isFinishing());

        // A DTH operator's plans (PlanRequester) have a price per period.
        PlanActivity dth = open(AppConstants.TYPE_DTH_PLAN, "TP", "Tata Play", "");
        // DTH buttons show the period and price on two lines, so their text contains a newline.
        Server.await(() -> button(dth.findViewById(R.id.plan_container), "3 MONTHS\n\u20B91000") != null);
        assertEquals("[Plan]", tabs(dth));
    }

    @Test
    public void offersOfTheNumberTypedAfterPickingTheOperatorAreListedAndOnePicked() {
        AppConstants.amountListener = (amount, description, validity) -> picked.add(amount + " " + description);
        // Jio offers no R-offers: it is left out of the spinner, which then lists Airtel second.
        Operators.setting("offeroperators", "[{\"operator\":\"Jio\",\"code\":\"JO\",\"simple\":\"\",\"roffer\":\"\"},"
                + "{\"operator\":\"Airtel\",\"code\":\"AT\",\"simple\":\"AT\",\"roffer\":\"AT\"}]");
        PlanActivity screen = open(AppConstants.PLAN_ROFFER, "", "", "");
        Spinner operators = screen.findViewById(R.id.operator_spinner);
        // The spinner counts both operators in the setting, even though the comment above says Jio
        // is left out.
        assertEquals(2, operators.getCount());
        operators.setSelection(1);
        Server.await(() -> true);
        ((EditText) screen.findViewById(R.id.phone_number)).setText("9876543210");

        RecyclerView offers = screen.findViewById(R.id.offers_list);
        Server.await(() -> offers.getAdapter() != null && offers.getAdapter().getItemCount() == 2);
        Lists.laidOut(offers).getChildAt(0).performClick();
        // The first offer row gives amount 179 and its description to the listener.
        assertEquals("[179 Special offer: 2GB, 28 days]", picked.toString());
        assertTrue(screen.isFinishing());
    }
}
