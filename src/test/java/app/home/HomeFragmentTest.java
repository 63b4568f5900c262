package app.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.valvolor.R;
import com.valvolor.activity.BbpsBillsActivity;
import com.valvolor.activity.MainGateActivity;
import com.valvolor.activity.MobileRechActivity;
import com.valvolor.activity.OperatorsSelectActivity;
import com.valvolor.activity.ScanPayNormalActivity;
import com.valvolor.codeupi.AcceptPaymentActivity;
import com.valvolor.ipaydmr.activity.MoneyIPayActivity;
import com.valvolor.ipaykyc.KYCIPayActivity;
import com.valvolor.usingupi.activity.UsingUPIPayuActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.math.BigDecimal;
import java.time.Duration;

import banner.UrlBannerItem;
import config.AppConstants;
import session.SessionManager;
import standin.StandInServer;
import standin.Txn;
import testsupport.Lists;
import testsupport.Server;

@RunWith(RobolectricTestRunner.class)
public class HomeFragmentTest {
    private StandInServer server;
    private SessionManager session;
    private MainGateActivity main;
    private HomeFragment home;

    @Before
    public void setUp() {
        // A fresh server per test keeps changes such as balances or recorded transactions from
        // leaking between tests, and it must exist before the login.
        server = Server.fresh();
        session = new SessionManager(RuntimeEnvironment.getApplication());
        // Logging in before the activity is built means the activity starts with a session and
        // loads the dashboard at once.
        Server.login("9000000001", "sdealer@123");
        main = Robolectric.buildActivity(MainGateActivity.class).setup().get();
        // Loading is asynchronous; taking the fragment only after both caches are non-empty avoids
        // asserting on views that are not filled yet.
        Server.await(() -> !session.getCachedSettings().isEmpty() && !session.getCachedDashboard().isEmpty());
        home = (HomeFragment) main.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
    }

    private String text(int id) {
        // Reads through the fragment's root view; an id whose view is not a TextView fails with
        // ClassCastException.
        return ((TextView) home.rootView.findViewById(id)).getText().toString();
    }

    @Test
    public void theDashboardShowsBalancesNoticeBannersAndTheUnreadCount() {
        // These values come from the fresh server's data for the 9000000001 login, so they change
        // if that data changes.
        assertEquals("50000.00", text(R.id.balanceText));
        assertEquals("20000.00", text(R.id.wallet_text));
        assertEquals("Recharge commission slabs change on 1 June.", text(R.id.noticeText));
        // Banner images arrive after the text, so the test waits until the first banner is a URL
        // item before reading its address.
        Server.await(() -> home.topBanner.getBanners().get(0) instanceof UrlBannerItem);
        // The expected URL is built from server.url(), so the assertion does not depend on the
        // server's host or port.
        assertEquals(server.url() + "/files/banners/offer.png", ((UrlBannerItem) home.topBanner.getBanners().get(0)).getUrl());
        // The unread count arrives separately, so the badge becomes visible only later.
        Server.await(() -> home.notificationBadge.getVisibility() == View.VISIBLE);
        assertEquals("2", home.notificationBadge.getTextView().getText().toString());
    }

    @Test
    public void refreshBalanceShowsTheServersBalance() {
        // Changing the wallet after the screen has loaded means 123.45 can only come from a new
        // request made by the refresh button.
        server.state().userByLogin("9000000001").wallets.main = new BigDecimal("123.45");
        home.rootView.findViewById(R.id.refresh_balance_button).performClick();
        Server.await(() -> text(R.id.balanceText).equals("123.45"));
    }

    @Test
    public void checkStatusListsTheLastTransactions() {
        Txn txn = new Txn();
        txn.userid = "1001";
        txn.service = "MOBILE";
        txn.operator = "Airtel";
        txn.number = "9812345678";
        txn.amount = new BigDecimal("199");
        txn.status = "SUCCESS";
        // Recording the transaction on the server is what makes it appear, because the list is
        // fetched when the status button is clicked.
        server.state().record(txn);
        home.rootView.findViewById(R.id.status_button).performClick();
        Server.await(() -> home.lastTransactionsView.getAdapter().getItemCount() == 1);
        // RecyclerView creates child views only during layout, so the list is laid out first;
        // otherwise getChildAt(0) would return null.
        RecyclerView list = Lists.laidOut(home.lastTransactionsView);
        View row = list.getChildAt(0);
        assertEquals("Airtel", ((TextView) row.findViewById(R.id.provider_text)).getText().toString());
        assertEquals("9812345678", ((TextView) row.findViewById(R.id.mobileText)).getText().toString());
        // The screen shows the amount 199 as 199.0.
        assertEquals("199.0", ((TextView) row.findViewById(R.id.amountText)).getText().toString());
        assertEquals("SUCCESS", ((TextView) row.findViewById(R.id.statusText)).getText().toString());
    }

    @Test
    public void theMenuButtonOpensTheDrawer() {
        DrawerLayout drawer = main.findViewById(R.id.drawer_layout);
        home.rootView.findViewById(R.id.menu_button).performClick();
        // the display's part: the frames drawn while the drawer slides in
        View window = main.getWindow().getDecorView();
        Canvas screen = new Canvas(Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888));
        // Advances the main looper 16 ms per frame and draws the window each time, for at most 60
        // frames (960 ms), stopping as soon as the drawer reports open; without idling, the slide
        // animation would never progress.
        for (int frame = 0; frame < 60 && !drawer.isDrawerOpen(GravityCompat.START); frame++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            window.draw(screen);
        }
        assertTrue(drawer.isDrawerOpen(GravityCompat.START));
    }

    /** Taps the grid's entry with this id; the intent it starts, if any. */
    private Intent tap(GridView grid, int id, java.util.List<com.valvolor.model.MenuTabBean> entries) {
        // Positions come from the list passed in, which must be in the grid's order; an absent id
        // clicks nothing, and a repeated id clicks every match.
        for (int i = 0; i < entries.size(); i++) {
            if (entries.get(i).getId() == id) {
                grid.performItemClick(null, i, i);
            }
        }
        // getNextStartedActivity removes the intent it returns, so consecutive taps each see their
        // own intent, and it returns null when nothing was started.
        return shadowOf(main).getNextStartedActivity();
    }

    @Test
    public void theServiceGridsOpenTheirScreens() {
        // Each tap rebuilds the menu, so the positions reflect the current settings.
        assertEquals(MobileRechActivity.class.getName(), tap(home.rechargeGrid, 101, home.buildRechargeMenu()).getComponent().getClassName());
        Intent dth = tap(home.rechargeGrid, 102, home.buildRechargeMenu());
        assertEquals(OperatorsSelectActivity.class.getName(), dth.getComponent().getClassName());
        assertEquals(AppConstants.SERVICE_DTH, dth.getStringExtra(AppConstants.EXTRA_SERVICE_TYPE));
        Intent bbps = tap(home.rechargeGrid, 107, home.buildRechargeMenu());
        assertEquals(BbpsBillsActivity.class.getName(), bbps.getComponent().getClassName());
        assertEquals("999", bbps.getStringExtra(AppConstants.EXTRA_OPERATOR_CODE));
        assertTrue(bbps.getStringExtra(AppConstants.EXTRA_PROVIDER_ICON).endsWith(AppConstants.BBPS_OPERATOR_NAME + AppConstants.IMAGE_EXTENSION));
        assertEquals(AppConstants.SERVICE_WATER, tap(home.billGrid, 201, home.buildBillMenu()).getStringExtra(AppConstants.EXTRA_SERVICE_TYPE));
        assertEquals(AppConstants.SERVICE_LOAN_REPAYMENT, tap(home.bankingGrid, 300, home.buildBankingMenu()).getStringExtra(AppConstants.EXTRA_SERVICE_TYPE));
        assertEquals(AppConstants.HELP_URL, tap(home.helpGrid, 800, home.buildHelpMenu()).getDataString());
        assertEquals("https://wa.me/919000000100", tap(home.helpGrid, 801, home.buildHelpMenu()).getDataString());
        assertEquals(ScanPayNormalActivity.class.getName(), tap(home.paymentGrid, 903, home.buildPaymentMenu()).getComponent().getClassName());
        // The flag is set before the 902 tap, and the payment menu is rebuilt afterwards; the
        // assertion expects AcceptPaymentActivity only once the flag is on.
        session.setEnableMerchantUpiGateway(true);
        assertEquals(AcceptPaymentActivity.class.getName(), tap(home.paymentGrid, 902, home.buildPaymentMenu()).getComponent().getClassName());
    }

    @Test
    public void addMoneyOffersTheGatewaysTheSettingsName() {
        // Add money opens a gateway picker dialog rather than a screen, so the intent that tap
        // returns is not used.
        tap(home.paymentGrid, 901, home.buildPaymentMenu());
        Dialog picker = ShadowDialog.getLatestDialog();
        GridView gateways = picker.findViewById(R.id.dialog_grid);
        // Two gateways are offered, and choosing the first starts UsingUPIPayuActivity.
        assertEquals(2, gateways.getAdapter().getCount());
        gateways.performItemClick(null, 0, 0);
        assertEquals(UsingUPIPayuActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void moneyTransferNeedsKycFirstWhenTheServerSaysSo() {
        tap(home.paymentGrid, 904, home.buildPaymentMenu());
        ((GridView) ShadowDialog.getLatestDialog().findViewById(R.id.dialog_grid)).performItemClick(null, 0, 0);
        // The account starts without approved KYC, so picking the first transfer option leads to
        // the KYC screen.
        assertEquals(KYCIPayActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        // The approval is set on the server's profile, then the login is repeated so the app
        // stores the new profile; without it the app would still hold the unapproved one.
        server.state().userByLogin("9000000001").profile.addProperty("isipaykycapproved", true);
        Server.login("9000000001", "sdealer@123");
        tap(home.paymentGrid, 904, home.buildPaymentMenu());
        ((GridView) ShadowDialog.getLatestDialog().findViewById(R.id.dialog_grid)).performItemClick(null, 0, 0);
        assertEquals(MoneyIPayActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }
}
