/*
 * Tests the main screen after sign-in: the first sync that fills the session caches and header, an
 * expired session, the drawer tabs, a re-login refresh, the account-check toggle and the in-app
 * update tab. signedIn logs in on the server and stores the mobile and password as the login
 * screen does, then builds the activity. awaitSync waits until six cached sections are non-empty,
 * because the sync finishes after setup returns. Tabs are tapped by finding their id in
 * buildMenuTabs and clicking that grid position.
 */
package com.valvolor.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.google.android.play.core.appupdate.testing.FakeAppUpdateManager;
import com.google.android.play.core.install.model.AppUpdateType;

import com.valvolor.model.MenuTabBean;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import cache.AppCache;
import config.AppConstants;
import session.SessionManager;
import standin.StandInServer;
import testsupport.Screens;
import testsupport.Server;
import update.AppUpdateManager;

@RunWith(RobolectricTestRunner.class)
public class MainGateActivityTest {
    private StandInServer server;
    private SessionManager session;

    @Before
    public void setUp() {
        server = Server.fresh();
        session = new SessionManager(RuntimeEnvironment.getApplication());
    }

    /** Signs the SDealer in, with the credentials kept as the login screen keeps them. */
    private MainGateActivity signedIn() {
        Server.login("9000000001", "sdealer@123");
        session.setMobile("9000000001");
        session.setLoginPassword("sdealer@123");
        return Robolectric.buildActivity(MainGateActivity.class).setup().get();
    }

    /**
     * The wait ends only when every one of the six cached sections has content, so checks after it
     * see the whole sync.
     */
    private void awaitSync() {
        Server.await(() -> !session.getCachedDashboard().isEmpty() && !session.getCachedSettings().isEmpty()
                && !session.getCachedProfile().isEmpty() && !session.getCachedNotifications().isEmpty()
                && !session.getCachedWallet().isEmpty() && !session.getCachedLimits().isEmpty());
    }

    @Test
    public void theFirstStartSyncsTheSessionAndFillsTheHeader() {
        // AppCache's lists are static and outlive a test in the same JVM, so they are cleared
        // first; otherwise the size checks below could pass on an earlier test's contents.
        AppCache.operatorList.clear();
        AppCache.fieldOneList.clear();
        AppCache.providerTypes.clear();
        MainGateActivity main = signedIn();
        awaitSync();
        assertEquals("Ravi Kumar", main.nameText.getText().toString());
        assertEquals("20000.00", main.walletText.getText().toString());
        assertEquals(2, AppCache.banners.size());
        // the services' operators, their list options and wallets, and the plan services' operators
        assertEquals(server.state().operators.size(), AppCache.operatorList.size());
        assertFalse(AppCache.fieldOneList.isEmpty());
        assertEquals(server.state().providertypes.size(), AppCache.providerTypes.size());
        // The plan operators are kept as JSON text, so a field is checked by its serialized pair.
        assertTrue(session.getPlanOperators().contains("\"custinfo\":\"TP\""));
        assertEquals("919000000100", session.getSupportContact());
        assertEquals("Money Transfer", session.getIpayConfig().getName());
        assertEquals("true", session.getShowNoticeFlag());
        assertEquals("Welcome", session.getNoticeTitle());
        assertFalse(session.isFirstLaunch());
        assertEquals("Valvolor Retail Services", session.getCompanyName());
    }

    @Test
    public void anExpiredSessionSendsTheUserToLogin() {
        Server.login("9000000001", "sdealer@123");
        // Marking the session logged in while clearing the server's sessions leaves a stored
        // session id the server no longer knows.
        session.setLoggedIn(true);
        server.state().sessions.clear();
        MainGateActivity main = Robolectric.buildActivity(MainGateActivity.class).setup().get();
        assertEquals(LoginPageActivity.class.getName(), Screens.awaitStarted(main).getComponent().getClassName());
        assertTrue(main.isFinishing());
        assertFalse(session.isLoggedIn());
    }

    @Test
    public void eachDrawerTabOpensItsScreen() {
        // The profile flag is set before sign-in so the menu built afterwards reflects it; tab 100
        // is then expected to open CreateAccountActivity.
        server.state().user("1001").profile.addProperty("allowcreatemdealer", true);
        MainGateActivity main = signedIn();
        // LinkedHashMap keeps insertion order, so tabs are tapped in the order listed; 104 and 105
        // both open UsersListActivity and differ only in the user type extra.
        Map<Integer, Class<?>> screens = new LinkedHashMap<>();
        screens.put(100, CreateAccountActivity.class);
        screens.put(101, BalanceTransferActivity.class);
        screens.put(104, UsersListActivity.class);
        screens.put(105, UsersListActivity.class);
        screens.put(1, TransactionNumberActivity.class);
        screens.put(2, AllReportsActivity.class);
        screens.put(3, CommListViewActivity.class);
        screens.put(4, KycUpdateActivity.class);
        screens.put(5, PaymentReqActivity.class);
        screens.put(6, BankAccountDetailsActivity.class);
        screens.put(7, HelplineActivity.class);
        screens.put(8, UpdatePasswordActivity.class);
        screens.put(21, com.valvolor.secure.PinEnableDisActivity.class);
        screens.put(10, LoginDeviceHistoryActivity.class);
        screens.put(11, AboutCompanyActivity.class);
        screens.put(12, ContactDetailsActivity.class);
        screens.put(16, ReferActivity.class);
        screens.put(13, AppPolicyActivity.class);
        screens.put(14, AppPolicyActivity.class);
        screens.put(15, AppPolicyActivity.class);
        screens.put(17, AppSettingActivity.class);
        List<MenuTabBean> tabs = main.buildMenuTabs();
        for (Map.Entry<Integer, Class<?>> screen : screens.entrySet()) {
            // The scan keeps the last index whose id matches, and position stays -1 when no tab
            // has the id.
            int position = -1;
            for (int i = 0; i < tabs.size(); i++) {
                position = tabs.get(i).getId() == screen.getKey() ? i : position;
            }
            // getNextStartedActivity takes one intent per call, so each check reads only the
            // intent its own tap started.
            main.menuGrid.performItemClick(null, position, position);
            Intent started = shadowOf(main).getNextStartedActivity();
            // Putting the tab id in the failure message shows which tab opened the wrong screen.
            assertEquals("tab " + screen.getKey(), screen.getValue().getName(), started.getComponent().getClassName());
            if (screen.getKey() == 105) {
                assertEquals("Vendor", started.getStringExtra(AppConstants.EXTRA_USER_TYPE));
            } else if (screen.getKey() == 15) {
                assertEquals(AppConstants.BASE_URL + "/refund-policy", started.getStringExtra(AppConstants.EXTRA_DATA));
            }
        }
        assertTrue(main.isFinishing());
    }

    /**
     * Clicks every position with the given id, so a repeated id is tapped more than once and an
     * absent id taps nothing.
     */
    private void tab(MainGateActivity main, int id) {
        List<MenuTabBean> tabs = main.buildMenuTabs();
        for (int i = 0; i < tabs.size(); i++) {
            if (tabs.get(i).getId() == id) {
                main.menuGrid.performItemClick(null, i, i);
            }
        }
    }

    @Test
    public void refreshLogsInAgainAndShowsWhatChangedOnTheServer() {
        MainGateActivity main = signedIn();
        awaitSync();
        // The first name is changed on the server after the sync, so the header can only show the
        // new name if tab 2100 logs in again and reloads the profile.
        server.state().userByLogin("9000000001").firstname = "Ravindra";
        tab(main, 2100);
        Server.await(() -> main.nameText.getText().toString().equals("Ravindra Kumar"));
    }

    @Test
    public void theAccountCheckTabsTurnTheCheckOnAndOff() {
        MainGateActivity main = signedIn();
        assertTrue(((List<MenuTabBean>) main.buildMenuTabs()).stream().anyMatch(t -> t.getName().equals("Account check off on robolectric")));
        // Tab 20 turns the check on and tab 19 turns it off; each wait reads the server's profile,
        // so it passes only once the server has handled the request.
        tab(main, 20);
        Server.await(() -> server.state().userByLogin("9000000001").profile.has("accountcheck")
                && server.state().userByLogin("9000000001").profile.get("accountcheck").getAsBoolean());
        tab(main, 19);
        Server.await(() -> !server.state().userByLogin("9000000001").profile.get("accountcheck").getAsBoolean());
    }

    @Test
    public void withNoUpdateOutTheUpdateTabSaysTheAppIsUpToDate() {
        FakeAppUpdateManager play = new FakeAppUpdateManager(RuntimeEnvironment.getApplication());
        // playService is static, so assigning play here makes the update tab query it.
        AppUpdateManager.playService = play;
        MainGateActivity main = signedIn();
        tab(main, 22);
        // Idling the main looper delivers the update check's result before the toast is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Application is up to date.", ShadowToast.getTextOfLatestToast());
        assertFalse(play.isImmediateFlowVisible());
    }

    @Test
    public void anUpdateOutOnPlayOpensItsImmediateFlowAndAgainWhenPutOff() {
        FakeAppUpdateManager play = new FakeAppUpdateManager(RuntimeEnvironment.getApplication());
        // An IMMEDIATE update with version code 2 is offered, so the tab's check finds an update
        // and opens the immediate flow.
        play.setUpdateAvailable(2, AppUpdateType.IMMEDIATE);
        AppUpdateManager.playService = play;
        MainGateActivity main = signedIn();
        tab(main, 22);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(play.isImmediateFlowVisible());
        assertNotEquals("Application is up to date.", ShadowToast.getTextOfLatestToast());
        play.userRejectsUpdate();
        // The rejection closes the flow; reporting a cancelled result for request code 1100 must
        // make the screen open it again, as the last assertion requires.
        main.onActivityResult(1100, Activity.RESULT_CANCELED, null);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(play.isImmediateFlowVisible());
    }

    @Test
    public void theUpdateTabAsksGooglePlayWhichThisDeviceLacks() {
        // The error arrives asynchronously, so the toast is awaited rather than read after a
        // single looper idle.
        MainGateActivity main = signedIn();
        tab(main, 22);
        Server.await(() -> ShadowToast.getTextOfLatestToast() != null
                && ShadowToast.getTextOfLatestToast().startsWith("InAppUpdateError : -9"));
    }
}
