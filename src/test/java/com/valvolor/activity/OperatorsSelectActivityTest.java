/*
 * Tests the operator picker grid: which operators it lists for a service, how its search box
 * filters them, and where a tap leads. setUp loads the operators into a fresh server state and
 * installs the static AppConstants.operatorListener, which appends the picked code and name to
 * picked. Because that listener is static it outlives the activity, and tearDown clears it. A
 * mobile-recharge pick goes back to the recharge screen, while DTH picks start their own screens
 * and never reach the listener.
 */
package com.valvolor.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.valvolor.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import config.AppConstants;
import testsupport.Operators;
import testsupport.Screens;
import testsupport.Server;

@RunWith(RobolectricTestRunner.class)
public class OperatorsSelectActivityTest {
    private final StringBuilder picked = new StringBuilder();

    @Before
    public void setUp() {
        Operators.load(Server.fresh());
        // Records each pick as "code name", so a test can tell whether the listener was called at
        // all.
        AppConstants.operatorListener = (session, bean, code, name, icon) -> picked.append(code).append(' ').append(name);
    }

    @After
    public void tearDown() {
        AppConstants.operatorListener = null;
    }

    private static OperatorsSelectActivity open(String serviceType) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OperatorsSelectActivity.class)
                .putExtra(AppConstants.EXTRA_TITLE, "Operators")
                .putExtra(AppConstants.EXTRA_SERVICE_TYPE, serviceType)
                .putExtra(AppConstants.EXTRA_CATEGORY, "");
        return Robolectric.buildActivity(OperatorsSelectActivity.class, intent).setup().get();
    }

    private static void tap(OperatorsSelectActivity screen, int position) {
        GridView grid = screen.findViewById(R.id.gv_operators);
        // Simulates a tap with no row view, passing the position as both position and id.
        grid.performItemClick(null, position, position);
    }

    @Test
    public void theEnabledOperatorsOfTheServiceAreListedSearchedAndThePickGoesBackToTheMobileRecharge() {
        // Opens the picker from the mobile recharge screen's change-operator button, so the picker
        // receives the intent that screen builds and the pick can flow back to it.
        MobileRechActivity mobile = Screens.open(MobileRechActivity.class, new Intent());
        mobile.findViewById(R.id.changeOperator).performClick();
        OperatorsSelectActivity screen = Screens.open(OperatorsSelectActivity.class, Screens.next(mobile));
        GridView grid = screen.findViewById(R.id.gv_operators);
        // Vi is disabled; the DTH operators are of another service.
        assertEquals(4, grid.getAdapter().getCount());
        ((EditText) screen.findViewById(R.id.et_search)).setText("JI");
        // "JI" leaves only Jio, so the search ignores case.
        assertEquals(1, grid.getAdapter().getCount());
        tap(screen, 0);
        assertEquals("Jio", ((TextView) mobile.findViewById(R.id.operatorName)).getText().toString());
        // The picker closes itself once the pick is handed back.
        assertTrue(screen.isFinishing());
    }

    @Test
    public void aDthOperatorOpensItsRechargeScreenAndADthConnectionOperatorItsBookingScreen() {
        OperatorsSelectActivity dth = open(AppConstants.SERVICE_DTH);
        tap(dth, 0);
        Intent next = shadowOf(dth).getNextStartedActivity();
        assertEquals(DthRechActivity.class.getName(), next.getComponent().getClassName());
        // A DTH pick carries the operator code and name to the recharge screen as extras.
        assertEquals("TP", next.getStringExtra(AppConstants.KEY_OPERATOR_CODE));
        assertEquals("Tata Play", next.getStringExtra(AppConstants.KEY_OPERATOR_NAME));

        OperatorsSelectActivity connection = open(AppConstants.SERVICE_DTH_CONNECTION);
        tap(connection, 0);
        next = shadowOf(connection).getNextStartedActivity();
        assertEquals(DthConnectionActivity.class.getName(), next.getComponent().getClassName());
        // The connection flow passes the service type on as the provider type.
        assertEquals(AppConstants.SERVICE_DTH_CONNECTION, next.getStringExtra(AppConstants.KEY_PROVIDER_TYPE));
        // Neither DTH pick went through operatorListener.
        assertEquals("", picked.toString());
    }
}
