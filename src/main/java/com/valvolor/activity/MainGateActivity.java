/*
 * Runs the main screen: a navigation drawer whose header shows the user's name, balance, version
 * and a grid of menu tiles, with a home fragment in the content area. onCreate picks which server
 * data to load. It loads everything on first launch, when the auto-refresh flag is set, or inside
 * a daily hour window once a 20-hour gap has passed; otherwise it reuses non-empty cached values
 * kept in SessionManager. The API clients report back through onResult, because this activity
 * passes itself as the ResponseListener. onResult updates header text, rebuilds the grid or
 * returns to the login screen. buildMenuTabs decides which tiles exist from the user type and
 * session permissions, and setupMenuGrid maps each tile id to an activity or an action. In-app
 * updates go through AppUpdateManager with request code 1100, which onActivityResult and
 * onUpdateState continue.
 */
package com.valvolor.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.FragmentTransaction;

import app.adapter.MenuTabListAdapter;
import api.AccountCheckApiClient;
import api.AppSettingsApiClient;
import app.login.ContactApi;
import api.DashboardApiClient;
import app.login.LoginResponseHandler;
import api.NotificationApiClient;
import api.ProfileDetailsApiClient;
import api.TransactionLimitsApiClient;
import api.WalletSummaryApiClient;

import com.valvolor.R;
import com.valvolor.model.MenuTabBean;
import com.valvolor.model.RechargeBean;
import com.valvolor.secure.ForgotMpinActivity;
import com.valvolor.secure.PinEnableDisActivity;
import com.google.android.material.navigation.NavigationView;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.squareup.picasso.Picasso;

import config.AppConstants;

import dialog.DialogBuilder;
import dialog.DialogType;

import callback.DialogCallback;

import app.home.HomeFragment;

import image.ImageUtils;

import listener.ActionListener2;
import listener.ResponseListener;

import session.SessionManager;

import update.AppUpdateManager;
import update.UpdateMode;
import update.UpdateResult;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

/**
 * Implements the drawer, click, API-response, action and update callbacks itself, so each client,
 * view and manager is handed this same instance as its listener.
 */
public class MainGateActivity extends AppCompatActivity implements
        NavigationView.OnNavigationItemSelectedListener,
        View.OnClickListener, ResponseListener, ActionListener2, AppUpdateManager.UpdateListener {

    /**
     * Used as the Crashlytics log message written before each recorded exception.
     */
    public static final String TAG = "MainGateActivity";
    /**
     * Set to this in onCreate; the many casts of context to Activity depend on that assignment.
     */
    public Context context;
    public Bundle savedInstanceState = null;
    /**
     * Assigned only by fetchPendingRequests and dismissed at the start of every onResult call; the
     * field is never reset to null, so later responses dismiss the same dialog again.
     */
    public DialogBuilder progressDialog;
    public SessionManager userSession;
    public View headerView;
    public TextView nameText, walletText, versionText, appVersionText;
    public ImageView profileImageView;
    public NavigationView navigationView;
    /**
     * Both listener fields are set to this in onCreate and must be set before any fetch runs,
     * since the requests pass responseListener along.
     */
    public ResponseListener responseListener;
    public ActionListener2 eventListener;
    public DrawerLayout drawerLayout;
    public GridView menuGrid;
    public MenuTabListAdapter menuAdapter;
    /**
     * Created by startInAppUpdate; onActivityResult and onUpdateState call it directly, so they
     * rely on startInAppUpdate having run first.
     */
    public AppUpdateManager updateManager;
    /**
     * Set to true only by the check-update tile, so onUpdateState shows its up-to-date toast once
     * for a request the user made, then clears it.
     */
    public boolean updateRequested = false;

    /**
     * Asks the server for the account status with only the app type as parameter. It passes null
     * instead of this activity as the listener, so the reply is not routed to onResult here.
     * Offline, it shows an alert and sends nothing.
     */
    private void fetchAccountStatus() {
        try {
            if (SessionManager.network.isConnected(context)) {
                Map<String, String> params = new HashMap<>();
                params.put(AppConstants.KEY_APP_TYPE, AppConstants.VALUE_APP_TYPE);
                ContactApi.getInstance(context).sendRequest(null, AppConstants.URL_ACCOUNT_STATUS, params);
            } else {
                userSession.showDialog(context, DialogType.ALERT, getString(R.string.offline_title), getString(R.string.offline_message));
            }
        } catch (Exception exception) {
            // The tag is logged first so the recorded exception carries this activity's name in
            // its Crashlytics breadcrumb.
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(exception);
            exception.printStackTrace();
        }
    }

    /**
     * Builds a cancelable update manager that reports to this activity and uses request code 1100,
     * the code onActivityResult checks. It then resumes the flow in immediate mode. Failures are
     * only printed, not sent to Crashlytics.
     */
    public final void startInAppUpdate() {
        try {
            updateManager = AppUpdateManager.create(this, 1100)
                    .setCancelable(true)
                    .setListener(this);

            updateManager.setUpdateMode(UpdateMode.IMMEDIATE);
            updateManager.resumeUpdate();
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    /* ================= ACCOUNT CHECK API ================= */

    public void requestAccountCheck(boolean isEnabled) {
        try {
            if (SessionManager.network.isConnected(context)) {
                Map<String, String> params = new HashMap<>();
                params.put(AppConstants.KEY_USER_CODE, userSession.getSessionId());
                params.put(AppConstants.KEY_APP_TYPE, AppConstants.VALUE_APP_TYPE);
                if (isEnabled) {
                    AccountCheckApiClient.getInstance(context)
                            .sendRequest(responseListener, AppConstants.URL_ACCOUNT_CHECK_ENABLED, params);
                } else {
                    AccountCheckApiClient.getInstance(context)
                            .sendRequest(responseListener, AppConstants.URL_ACCOUNT_CHECK_DISABLED, params);
                }
            } else {
                userSession.showDialog(context, DialogType.ALERT,
                        getString(R.string.offline_title),
                        getString(R.string.offline_message));
            }
        } catch (Exception exception) {
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(exception);
            exception.printStackTrace();
        }
    }

    /* ================= MENU TABS DATA ================= */

    public final void setupMenuGrid() {
        try {
            List<MenuTabBean> menuList = buildMenuTabs();
            // The refresh tile is added first, so the list is empty only when buildMenuTabs failed
            // before that add; the grid then keeps its previous adapter.
            if (menuList.isEmpty()) return;
            menuAdapter = new MenuTabListAdapter(context, menuList, "");
            menuGrid.setAdapter(menuAdapter);
            menuGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // The tile is looked up in a freshly built list rather than the adapter's. A
                    // position therefore maps to the same tile only while the session values that
                    // drive buildMenuTabs are unchanged since setupMenuGrid ran.
                    MenuTabBean selectedTab = (MenuTabBean) buildMenuTabs().get(position);
                    Intent intent = null;
                    // Ids are the ones assigned in buildMenuTabs. Cases that break fall through to
                    // the single startActivity after the switch; cases that return have already
                    // done their own work or do nothing.
                    switch (selectedTab.getId()) {
                        case 1:
                            intent = new Intent(context, TransactionNumberActivity.class);
                            break;
                        case 2:
                            intent = new Intent(context, AllReportsActivity.class);
                            break;
                        case 3:
                            intent = new Intent(context, CommListViewActivity.class);
                            break;
                        case 4:
                            intent = new Intent(context, KycUpdateActivity.class);
                            break;
                        case 5:
                            intent = new Intent(context, PaymentReqActivity.class);
                            break;
                        case 6:
                            intent = new Intent(context, BankAccountDetailsActivity.class);
                            break;
                        case 7:
                            intent = new Intent(context, HelplineActivity.class);
                            break;
                        case 8:
                            intent = new Intent(context, UpdatePasswordActivity.class);
                            break;
                        case 9:
                            // The forgot-mPIN and PIN settings screens start here and also close
                            // the drawer, unlike the plain cases, which leave it open.
                            intent = new Intent(context, ForgotMpinActivity.class);
                            ((Activity) context).startActivity(intent);
                            drawerLayout.closeDrawer(GravityCompat.START);
                            return;
                        case 21:
                            intent = new Intent(context, PinEnableDisActivity.class);
                            ((Activity) context).startActivity(intent);
                            drawerLayout.closeDrawer(GravityCompat.START);
                            return;
                        case 10:
                            intent = new Intent(context, LoginDeviceHistoryActivity.class);
                            break;
                        case 11:
                            intent = new Intent(context, AboutCompanyActivity.class);
                            break;
                        case 12:
                            intent = new Intent(context, ContactDetailsActivity.class);
                            break;
                        // Tiles 13 to 15 all open the policy viewer, each with its own title
                        // string and a path appended to BASE_URL.
                        case 13:
                            intent = new Intent(context, AppPolicyActivity.class);
                            intent.putExtra(AppConstants.EXTRA_TITLE, context.getResources().getString(R.string.terms_title));
                            intent.putExtra(AppConstants.EXTRA_URL, AppConstants.BASE_URL + "/terms-conditions");
                            break;
                        case 14:
                            intent = new Intent(context, AppPolicyActivity.class);
                            intent.putExtra(AppConstants.EXTRA_TITLE, context.getResources().getString(R.string.privacy_title));
                            intent.putExtra(AppConstants.EXTRA_URL, AppConstants.BASE_URL + "/privacy-policy");
                            break;
                        case 15:
                            intent = new Intent(context, AppPolicyActivity.class);
                            intent.putExtra(AppConstants.EXTRA_TITLE, context.getResources().getString(R.string.refund_title));
                            intent.putExtra(AppConstants.EXTRA_URL, AppConstants.BASE_URL + "/refund-policy");
                            break;
                        case 16:
                            intent = new Intent(context, ReferActivity.class);
                            break;
                        // Settings is the only tile that finishes this activity after starting its
                        // screen.
                        case 17:
                            intent = new Intent(context, AppSettingActivity.class);
                            ((Activity) context).startActivity(intent);
                            ((Activity) context).finish();
                            return;
                        case 18:
                            return;
                        case 19:
                            requestAccountCheck(false);
                            return;
                        case 20:
                            requestAccountCheck(true);
                            return;
                        // The flag is set after startInAppUpdate, so the toast appears on the next
                        // onUpdateState callback of the new manager.
                        case 22:
                            startInAppUpdate();
                            updateRequested = true;
                            return;
                        case 100:
                            intent = new Intent(context, CreateAccountActivity.class);
                            break;
                        case 101:
                            intent = new Intent(context, BalanceTransferActivity.class);
                            break;
                        // Tiles 103 to 105 open the same user list and differ only in the
                        // user-type string passed as an extra: MDealer, Dealer or Vendor.
                        case 103:
                            intent = new Intent(context, UsersListActivity.class);
                            intent.putExtra(AppConstants.EXTRA_USER_TYPE, "MDealer");
                            startActivity(intent);
                            return;
                        case 104:
                            intent = new Intent(context, UsersListActivity.class);
                            intent.putExtra(AppConstants.EXTRA_USER_TYPE, "Dealer");
                            startActivity(intent);
                            return;
                        case 105:
                            intent = new Intent(context, UsersListActivity.class);
                            intent.putExtra(AppConstants.EXTRA_USER_TYPE, "Vendor");
                            startActivity(intent);
                            return;
                        case 106:
                            intent = new Intent(context, UserPaymentRequestActivity.class);
                            break;
                        case 107:
                            intent = new Intent(context, DownLineUsersActivity.class);
                            break;
                        // The refresh tile reruns six fetches; only fetchPendingRequests shows a
                        // progress dialog, and only callers that pass responseListener get their
                        // reply through onResult.
                        case 2100:
                            fetchAccountStatus();
                            fetchProfileDetails();
                            fetchNotifications();
                            fetchWalletSummary();
                            fetchTransactionLimits();
                            fetchPendingRequests();
                            return;
                        // Unknown ids return before the final startActivity, so a null intent
                        // never reaches it.
                        default:
                            return;
                    }
                    ((Activity) context).startActivity(intent);
                }
            });
        } catch (Exception exception) {
            exception.printStackTrace();
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(exception);
        }
    }

    /**
     * Shows a title-less dialog with a transparent background, containing the notice title and
     * HTML stored in the session. requireNonNull throws if the dialog has no window; that
     * exception, like any other here, is logged and no dialog appears.
     */
    public final void showNoticeDialog() {
        try {
            Dialog noticeDialog = new Dialog(context);
            noticeDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            Objects.requireNonNull(noticeDialog.getWindow()).setBackgroundDrawableResource(android.R.color.transparent);
            noticeDialog.setContentView(R.layout.dialog_notice);
            TextView noticeTitleText = noticeDialog.findViewById(R.id.notice_title);
            noticeTitleText.setText(userSession.getNoticeTitle());
            WebView noticeWebView = noticeDialog.findViewById(R.id.notice_web_view);
            // Load HTML content into the WebView
            noticeWebView.loadData(userSession.getNoticeHtml(), "text/html", "UTF-8");
            noticeDialog.show();
        } catch (Exception exception) {
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(exception);
            exception.printStackTrace();
        }
    }

    /**
     * Returns tiles in grid order. The refresh tile is first, then dealer-only tiles, then the
     * tiles every user gets. Example: for a Dealer with canCreateAccount and canCreateVendor true,
     * the list gets 2100, 100, 101 and 105, skipping 103 (SDealer only) and 104 (SDealer or
     * MDealer), then the shared tiles. If anything throws, the tiles added so far are returned.
     */
    public List buildMenuTabs() {
        List<MenuTabBean> menuList = new ArrayList<>();
        try {
            menuList.add(new MenuTabBean(2100, R.drawable.ic_refresh, getResources().getString(R.string.menu_refresh), "false"));
            // A null user type makes equals throw; the catch logs it and the list returned then
            // holds only the refresh tile.
            if (userSession.getUserType().equals("SDealer") || userSession.getUserType().equals("MDealer") || userSession.getUserType().equals("Dealer")) {
                menuList.add(new MenuTabBean(100, R.mipmap.ic_create_account, getResources().getString(R.string.menu_create_account), "true"));
                if (userSession.canCreateAccount()) {
                    // The credit flag only changes the label of the balance-transfer tile; its id
                    // stays 101 either way.
                    if (userSession.isCreditEnabled()) {
                        menuList.add(new MenuTabBean(101, R.drawable.ic_balance_transfer, getResources().getString(R.string.menu_balance_transfer_alt), "false"));
                    } else {
                        menuList.add(new MenuTabBean(101, R.drawable.ic_balance_transfer, getResources().getString(R.string.menu_balance_transfer), "false"));
                    }
                }
                if (userSession.getUserType().equals("SDealer") && userSession.canCreateSDealer()) {
                    menuList.add(new MenuTabBean(103, R.drawable.ic_users, getResources().getString(R.string.menu_mdealer_list), "false"));
                }
                if ((userSession.getUserType().equals("SDealer") || userSession.getUserType().equals("MDealer")) && userSession.canCreateMDealer()) {
                    menuList.add(new MenuTabBean(104, R.drawable.ic_users, getResources().getString(R.string.menu_dealer_list), "false"));
                }
                // The type check repeats the enclosing one, so for all three dealer types
                // canCreateVendor alone decides tile 105.
                if ((userSession.getUserType().equals("SDealer") || userSession.getUserType().equals("MDealer") || userSession.getUserType().equals("Dealer")) && userSession.canCreateVendor()) {
                    menuList.add(new MenuTabBean(105, R.drawable.ic_users, getResources().getString(R.string.menu_vendor_list), "false"));
                }
                if (userSession.canViewUserPaymentRequests()) {
                    menuList.add(new MenuTabBean(106, R.drawable.ic_user_payment_requests, getResources().getString(R.string.menu_user_payment_requests), "false"));
                }
                if (userSession.canViewDownlines()) {
                    menuList.add(new MenuTabBean(107, R.mipmap.ic_downline_users, getResources().getString(R.string.menu_downline_users), "true"));
                }
            }
            // From here on the tiles do not depend on the user type; only tiles 5 and 9 depend on
            // session flags.
            menuList.add(new MenuTabBean(1, R.drawable.ic_transactions, getResources().getString(R.string.menu_transactions), "false"));
            menuList.add(new MenuTabBean(2, R.drawable.ic_reports, getResources().getString(R.string.menu_reports), "false"));
            menuList.add(new MenuTabBean(3, R.drawable.ic_commission, getResources().getString(R.string.menu_commission), "false"));
            menuList.add(new MenuTabBean(4, R.drawable.ic_kyc, getResources().getString(R.string.menu_kyc), "false"));
            if (userSession.canViewPaymentRequests()) {
                menuList.add(new MenuTabBean(5, R.drawable.ic_payment_request, getResources().getString(R.string.menu_payment_request), "false"));
            }
            menuList.add(new MenuTabBean(6, R.drawable.ic_bank, getResources().getString(R.string.menu_bank_accounts), "false"));
            menuList.add(new MenuTabBean(7, R.drawable.ic_helpline, getResources().getString(R.string.menu_helpline), "false"));
            menuList.add(new MenuTabBean(8, R.drawable.ic_password, getResources().getString(R.string.menu_change_password), "false"));
            if (userSession.isPinEnabled()) {
                menuList.add(new MenuTabBean(9, R.drawable.ic_mpin, getResources().getString(R.string.menu_forgot_mpin), "false"));
            }
            menuList.add(new MenuTabBean(21, R.drawable.ic_mpin, getResources().getString(R.string.menu_pin_settings), "false"));
            menuList.add(new MenuTabBean(10, R.mipmap.ic_login_history, getResources().getString(R.string.menu_login_history), "true"));
            menuList.add(new MenuTabBean(11, R.drawable.ic_about, getResources().getString(R.string.menu_about), "false"));
            menuList.add(new MenuTabBean(12, R.mipmap.ic_contact, getResources().getString(R.string.menu_contact), "true"));
            menuList.add(new MenuTabBean(16, R.drawable.ic_refer, getResources().getString(R.string.menu_refer), "false"));
            menuList.add(new MenuTabBean(13, R.drawable.ic_policy, getResources().getString(R.string.menu_terms), "false"));
            menuList.add(new MenuTabBean(14, R.drawable.ic_policy, getResources().getString(R.string.menu_privacy), "false"));
            menuList.add(new MenuTabBean(15, R.drawable.ic_policy, getResources().getString(R.string.menu_refund), "false"));
            menuList.add(new MenuTabBean(17, R.mipmap.ic_settings, getResources().getString(R.string.menu_settings), "true"));
            menuList.add(new MenuTabBean(22, R.drawable.ic_update, getResources().getString(R.string.menu_check_update), "false"));
            // The device manufacturer name is appended to this tile's label.
            menuList.add(new MenuTabBean(19, R.drawable.ic_account_check_disable, getResources().getString(R.string.menu_account_check_disable) + Build.MANUFACTURER, "false"));
            menuList.add(new MenuTabBean(20, R.drawable.ic_account_check_enable, getResources().getString(R.string.menu_account_check_enable), "false"));
        } catch (Exception exception) {
            exception.printStackTrace();
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(exception);
        }
        return menuList;
    }

    /**
     * Requests dashboard data with the session id and app type and routes the reply to onResult.
     * It uses the application context for both the network check and the client.
     */
    public void fetchDashboardData() {
        try {
            if (SessionManager.network.isConnected(getApplicationContext())) {
                Map<String, String> params = new HashMap<>();
                params.put(AppConstants.KEY_USER_CODE, userSession.getSessionId());
                params.put(AppConstants.KEY_APP_TYPE, AppConstants.VALUE_APP_TYPE);

                DashboardApiClient.getInstance(getApplicationContext())
                        .sendRequest(responseListener, AppConstants.URL_DASHBOARD, params);
            } else {
                userSession.showDialog(context, DialogType.ALERT, getString(R.string.offline_title), getString(R.string.offline_message));
            }
        } catch (Exception exception) {
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(exception);
            exception.printStackTrace();
        }
    }

    /**
     * Sends the session id and app type with a null listener, so this reply is not delivered to
     * onResult.
     */
    public void fetchWalletSummary() {
        try {
            if (SessionManager.network.isConnected(context)) {
                Map<String, String> params = new HashMap<>();
                params.put(AppConstants.KEY_USER_CODE, userSession.getSessionId());
                params.put(AppConstants.KEY_APP_TYPE, AppConstants.VALUE_APP_TYPE);
                WalletSummaryApiClient.getInstance(context)
                        .sendRequest(null, AppConstants.URL_WALLET_SUMMARY, params);
            } else {
                userSession.showDialog(context, DialogType.ALERT, getString(R.string.offline_title), getString(R.string.offline_message));
            }
        } catch (Exception exception) {
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(exception);
            exception.printStackTrace();
        }
    }

    /**
     * Like the wallet fetch: the limits request also passes null as its listener.
     */
    public void fetchTransactionLimits() {
        try {
            if (SessionManager.network.isConnected(context)) {
                Map<String, String> params = new HashMap<>();
                params.put(AppConstants.KEY_USER_CODE, userSession.getSessionId());
                params.put(AppConstants.KEY_APP_TYPE, AppConstants.VALUE_APP_TYPE);
                TransactionLimitsApiClient.getInstance(context)
                        .sendRequest(null, AppConstants.URL_TRANSACTION_LIMITS, params);
            } else {
                userSession.showDialog(context, DialogType.ALERT, getString(R.string.offline_title), getString(R.string.offline_message));
            }
        } catch (Exception exception) {
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(exception);
            exception.printStackTrace();
        }
    }

    /**
     * Fetches app settings for the session id and app type, with the reply going to onResult.
     */
    public final void fetchAppSettings() {
        try {
            if (SessionManager.network.isConnected(context)) {
                Map<String, String> params = new HashMap<>();
                params.put(AppConstants.KEY_USER_CODE, userSession.getSessionId());
                params.put(AppConstants.KEY_APP_TYPE, AppConstants.VALUE_APP_TYPE);
                AppSettingsApiClient.getInstance(getApplicationContext())
                        .sendRequest(responseListener, AppConstants.URL_APP_SETTINGS, params);
            } else {
                userSession.showDialog(context, DialogType.ALERT, getString(R.string.offline_title), getString(R.string.offline_message));
            }
        } catch (Exception exception) {
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(exception);
            exception.printStackTrace();
        }
    }

    /**
     * Fetches profile details, with the reply going to onResult, where SUCCESS refreshes the
     * header name.
     */
    public final void fetchProfileDetails() {
        try {
            if (SessionManager.network.isConnected(context)) {
                Map<String, String> params = new HashMap<>();
                params.put(AppConstants.KEY_USER_CODE, userSession.getSessionId());
                params.put(AppConstants.KEY_APP_TYPE, AppConstants.VALUE_APP_TYPE);
                ProfileDetailsApiClient.getInstance(context)
                        .sendRequest(responseListener, AppConstants.URL_PROFILE_DETAILS, params);
            } else {
                userSession.showDialog(context, DialogType.ALERT, getString(R.string.offline_title), getString(R.string.offline_message));
            }
        } catch (Exception exception) {
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(exception);
            exception.printStackTrace();
        }
    }

    /**
     * Fetches notifications through the application-context client, with the reply going to
     * onResult.
     */
    public final void fetchNotifications() {
        try {
            if (SessionManager.network.isConnected(context)) {
                Map<String, String> params = new HashMap<>();
                params.put(AppConstants.KEY_USER_CODE, userSession.getSessionId());
                params.put(AppConstants.KEY_APP_TYPE, AppConstants.VALUE_APP_TYPE);
                NotificationApiClient.getInstance(getApplicationContext())
                        .sendRequest(responseListener, AppConstants.URL_NOTIFICATIONS, params);
            } else {
                userSession.showDialog(context, DialogType.ALERT, getString(R.string.offline_title), getString(R.string.offline_message));
            }
        } catch (Exception exception) {
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(exception);
            exception.printStackTrace();
        }
    }

    /**
     * Unlike the other fetches, this sends an empty parameter map through LoginResponseHandler,
     * with the extra argument "1".
     */
    public final void fetchPendingRequests() {
        try {
            if (SessionManager.network.isConnected(context)) {
                // This is the only fetch that shows a progress dialog. onResult dismisses it. A
                // second call replaces the field, so only the newest dialog is tracked.
                progressDialog = userSession.showDialog(context, DialogType.PROGRESS, 0, false);
                HashMap params = new HashMap<>();
                LoginResponseHandler.getInstance(getApplicationContext())
                        .sendRequest(responseListener, "1", AppConstants.URL_PENDING_REQUESTS, params);
            } else {
                userSession.showDialog(context, DialogType.ALERT, getString(R.string.offline_title), getString(R.string.offline_message));
            }
        } catch (Exception exception) {
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(exception);
            exception.printStackTrace();
        }
    }

    /**
     * The item id is read but not used: any item just closes the drawer and returns true. It
     * returns false only if that step throws.
     */
    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        try {
            item.getItemId();
            ((DrawerLayout) findViewById(R.id.drawer_layout)).closeDrawer(GravityCompat.START);
            return true;
        } catch (Exception exception) {
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(exception);
            exception.printStackTrace();
        }
        return false;
    }

    /**
     * Shows the numeric error code and the throwable's text in a long toast.
     */
    @Override
    public void onUpdateError(int i, Throwable throwable) {
        Toast.makeText(context, "InAppUpdateError : " + i + " " + throwable, Toast.LENGTH_LONG).show();
    }

    /**
     * Branches on the response code. PARENTS updates the balance text; LOGOUT, and FAILED with the
     * message LOGIN FAILED, clear the login status and go to the login screen; SUCCESS refreshes
     * the header and grid; any other code becomes a non-cancelable alert titled with the code. A
     * null code makes equals throw, and the catch logs it.
     */
    @Override
    public void onResult(String responseCode, String responseMessage) {
        try {
            if (progressDialog != null) {
                progressDialog.dismiss();
            }
            // PARENTS, LOGOUT and SUCCESS are matched case-sensitively, while FAILED and its
            // message are matched ignoring case.
            if (responseCode.equals("PARENTS")) {
                // The stored balance joins preference values "0" and "1" with a space; the header
                // then shows getOtherBalance rather than that joined value.
                userSession.setWalletBalance(SessionManager.getPreferenceValue("0") + " " + SessionManager.getPreferenceValue("1"));
                walletText.setText(userSession.getOtherBalance());
            } else if (responseCode.equals("LOGOUT")) {
                userSession.clearSessionValue(AppConstants.KEY_LOGIN_STATUS);
                startActivity(new Intent(context, LoginPageActivity.class));
                ((Activity) context).finish();
                ((Activity) context).overridePendingTransition(R.anim.logout_enter, R.anim.screen_exit);
                // Concatenating with an empty string turns a null message into the text "null"
                // instead of throwing.
                Toast.makeText(context, "" + responseMessage, Toast.LENGTH_LONG).show();
            } else if (responseCode.equals("SUCCESS")) {
                nameText.setText(userSession.getFullName());
                walletText.setText(userSession.getOtherBalance());
                // This label is hard-coded, while the separate appVersionText set in onCreate
                // reads the installed version name.
                versionText.setText("App Version : " + "5.0");
                setupMenuGrid();
                // homeListener is static and may not be set yet, hence the null check before
                // sending the HOME action.
                if (AppConstants.homeListener != null) {
                    AppConstants.homeListener.onAction(null, null, "HOME", "", "");
                }
            } else if (responseCode.equalsIgnoreCase("FAILED") && responseMessage.equalsIgnoreCase("LOGIN FAILED")) {
                userSession.clearSessionValue(AppConstants.KEY_LOGIN_STATUS);
                startActivity(new Intent(context, LoginPageActivity.class));
                ((Activity) context).finish();
                ((Activity) context).overridePendingTransition(R.anim.logout_enter, R.anim.screen_exit);
                Toast.makeText(context, "" + responseMessage, Toast.LENGTH_LONG).show();
            } else {
                DialogBuilder.create(context)
                        .setType(DialogType.ALERT)
                        .setTitle(responseCode)
                        .setMessage(responseMessage)
                        .setCancelable(false)
                        .show(new DialogCallback() {
                            @Override
                            public void onShow(Dialog dialog) {
                                super.onShow(dialog);
                            }
                        });
            }
        } catch (Exception exception) {
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(exception);
            exception.printStackTrace();
        }
    }

    /**
     * The up-to-date toast depends only on updateRequested, not on the result. A downloaded update
     * is then installed through completeUpdate.
     */
    @Override
    public void onUpdateState(final UpdateResult result) {
        if (updateRequested) {
            Toast.makeText(context, "Application is up to date.", Toast.LENGTH_LONG).show();
            updateRequested = false;
        }
        if (result.isDownloaded()) {
            updateManager.completeUpdate();
        }
    }

    /**
     * Menu opens the drawer and rebuilds the grid so it reflects current flags; AUTO fetches
     * pending requests and account status. Other actions are ignored.
     */
    @Override
    public void onAction(SessionManager sessionManager, RechargeBean rechargeBean, String action, String param1, String param2) {
        try {
            if (action.equals("Menu")) {
                DrawerLayout drawer = findViewById(R.id.drawer_layout);
                drawer.openDrawer(GravityCompat.START);
                setupMenuGrid();
            } else if (action.equals("AUTO")) {
                fetchPendingRequests();
                fetchAccountStatus();
            }
        } catch (Exception exception) {
            exception.printStackTrace();
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(exception);
        }
    }

    /**
     * 1100 is the request code given to AppUpdateManager.create. A result of 0 equals
     * Activity.RESULT_CANCELED, so cancelling the immediate update starts it again. super runs for
     * every request code.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 1100) {
            if (resultCode == 0) {
                updateManager.resumeUpdate();
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * The profile header closes the drawer before opening the profile. Terms and privacy open the
     * same policy pages as tiles 13 and 14. Errors here are recorded without the tag log.
     */
    @Override
    public void onClick(View view) {
        try {
            if (view.getId() == R.id.header_profile) {
                drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
                drawerLayout.closeDrawer(GravityCompat.START);
                ((Activity) context).startActivity(new Intent(context, UserProfileActivity.class));
            } else if (view.getId() == R.id.header_terms) {
                Intent intent = new Intent(context, AppPolicyActivity.class);
                intent.putExtra(AppConstants.EXTRA_TITLE, context.getResources().getString(R.string.terms_title));
                intent.putExtra(AppConstants.EXTRA_URL, AppConstants.BASE_URL + "/terms-conditions");
                ((Activity) context).startActivity(intent);
            } else if (view.getId() == R.id.header_privacy) {
                Intent intent = new Intent(context, AppPolicyActivity.class);
                intent.putExtra(AppConstants.EXTRA_TITLE, context.getResources().getString(R.string.privacy_title));
                intent.putExtra(AppConstants.EXTRA_URL, AppConstants.BASE_URL + "/privacy-policy");
                ((Activity) context).startActivity(intent);
            }
        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }

    /**
     * The soft keyboard is hidden before super.onCreate. The context, listeners and userSession
     * are set up before the try, because every fetch below depends on them.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_gate);
        this.savedInstanceState = savedInstanceState;
        context = this;
        responseListener = this;
        eventListener = this;
        // The home screen's Menu button reaches this instance through this static reference.
        AppConstants.menuListener = this;
        userSession = new SessionManager(getApplicationContext());
        // Any exception in this block is logged and skips every later step, including drawer,
        // header, grid and update setup.
        try {
            // On a non-first launch it reloads everything once the stored next time has passed,
            // but only inside the hours from start (inclusive) to end (exclusive). Example: with a
            // 9 to 21 window, 20:59 qualifies and 21:00 does not. 72000000 ms divided by 3600000
            // is the 20 hours noted.
            if (!userSession.isFirstLaunch()) {
                int hour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
                if (hour >= userSession.getNotificationStartHour() && hour < userSession.getNotificationEndHour()) {
                    if (System.currentTimeMillis() > userSession.getNextNotificationTime()) {
                        userSession.setNextNotificationTime(System.currentTimeMillis() + 72000000);  /* 20 Hours */
                        fetchDashboardData();
                        fetchAccountStatus();
                        fetchProfileDetails();
                        fetchPendingRequests();
                        fetchNotifications();
                        if (userSession.getShowNoticeFlag().equals("true")) {
                            showNoticeDialog();
                        }
                        fetchWalletSummary();
                        fetchTransactionLimits();
                    }
                }
            }
            // This chain runs regardless of the timed block above, so a non-first launch that just
            // reloaded can still take the auto-refresh or cache branch and issue further fetches.
            if (userSession.isFirstLaunch()) {
                userSession.setFirstLaunch(false);
                userSession.setNextNotificationTime(System.currentTimeMillis() + 72000000);  /* 20 Hours */
                fetchDashboardData();
                fetchAccountStatus();
                fetchAppSettings();
                fetchProfileDetails();
                fetchNotifications();
                if (userSession.getShowNoticeFlag().equals("true")) {
                    showNoticeDialog();
                }
                fetchWalletSummary();
                fetchTransactionLimits();
            } else if (userSession.getAutoRefreshFlag().equalsIgnoreCase("true")) {
                userSession.setAutoRefreshFlag("false");
                fetchPendingRequests();
                fetchDashboardData();
                fetchAccountStatus();
                fetchAppSettings();
                fetchProfileDetails();
                fetchNotifications();
                if (userSession.getShowNoticeFlag().equals("true")) {
                    showNoticeDialog();
                }
                fetchWalletSummary();
                fetchTransactionLimits();
            } else {
                // For each cached value, a non-empty cache is written back to the session as is,
                // and an empty one triggers its fetch; for example, an empty cached wallet calls
                // fetchWalletSummary.
                if (!userSession.getCachedDashboard().isEmpty()) {
                    userSession.setCachedDashboard(userSession.getCachedDashboard());
                } else {
                    fetchDashboardData();
                }
                if (!userSession.getCachedWallet().isEmpty()) {
                    // The wallet setter takes a second argument, passed here as null.
                    userSession.setCachedWallet(userSession.getCachedWallet(), null);
                } else {
                    fetchWalletSummary();
                }

                if (!userSession.getCachedNotifications().isEmpty()) {
                    userSession.setCachedNotifications(userSession.getCachedNotifications());
                } else {
                    fetchNotifications();
                }
                if (!userSession.getCachedLimits().isEmpty()) {
                    userSession.setCachedLimits(userSession.getCachedLimits());
                } else {
                    fetchTransactionLimits();
                }
                if (!userSession.getCachedSettings().isEmpty()) {
                    userSession.setCachedSettings(userSession.getCachedSettings());
                } else {
                    fetchAppSettings();
                }
            }
            // The cached profile is written back in every branch when it is non-empty; an empty
            // one is not fetched here.
            if (!userSession.getCachedProfile().isEmpty()) {
                userSession.setCachedProfile(userSession.getCachedProfile());
            }
            // The toggle gets no toolbar; syncState matches its state to the drawer.
            drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
            ActionBarDrawerToggle drawerToggle = new ActionBarDrawerToggle(this,
                    drawerLayout, null,
                    R.string.drawer_open, R.string.drawer_close);
            drawerLayout.addDrawerListener(drawerToggle);
            drawerToggle.syncState();

            // The name, balance and version views, and the menu grid, all live in the first header
            // view of the navigation view.
            navigationView = (NavigationView) findViewById(R.id.nav_view);
            headerView = navigationView.getHeaderView(0);
            nameText = headerView.findViewById(R.id.header_name);
            nameText.setText(userSession.getFullName());
            walletText = headerView.findViewById(R.id.header_wallet);
            walletText.setText(userSession.getOtherBalance());
            versionText = headerView.findViewById(R.id.header_version);
            versionText.setText("App Version : " + "5.0");
            profileImageView = headerView.findViewById(R.id.header_profile_image);
            // A non-empty picture path is appended to the session's base URL and loaded by Picasso
            // with a placeholder; otherwise only the placeholder is shown.
            if (!userSession.getProfileBean().getProfilepicturepath().isEmpty()) {
                Picasso.get()
                        .load(userSession.getBaseUrl() + userSession.getProfileBean().getProfilepicturepath())
                        .placeholder(R.drawable.ic_profile_placeholder)
                        .into(profileImageView);
            } else {
                ImageUtils.showPlaceholder(profileImageView, R.drawable.ic_profile_placeholder, true);
            }
            appVersionText = headerView.findViewById(R.id.header_app_version);
            // A separate try, so a failed version lookup does not skip the remaining setup.
            try {
                PackageInfo packageInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
                String versionName = packageInfo.versionName;
                appVersionText.setText("App Version: " + versionName);
            } catch (Exception e) {
                FirebaseCrashlytics.getInstance().log(TAG);
                FirebaseCrashlytics.getInstance().recordException(e);
                e.printStackTrace();
            }
            menuGrid = (GridView) headerView.findViewById(R.id.menu_grid);
            headerView.findViewById(R.id.header_profile).setOnClickListener(this);
            headerView.findViewById(R.id.header_terms).setOnClickListener(this);
            headerView.findViewById(R.id.header_privacy).setOnClickListener(this);
            // Puts a new HomeFragment into the container, replacing whatever fragment is there.
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.replace(R.id.fragment_container, HomeFragment.newInstance());
            transaction.commit();
            // POST_NOTIFICATIONS is a runtime permission only from API 33, so older versions skip
            // the request; request code 100 is used.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                // Android 13 or higher
                if (ContextCompat.checkSelfPermission(this, android.Manifest.permission.POST_NOTIFICATIONS) != PackageManager.PERMISSION_GRANTED) {
                    // Permission not granted, request it
                    ActivityCompat.requestPermissions(
                            this,
                            new String[]{android.Manifest.permission.POST_NOTIFICATIONS},
                            100
                    );
                }
            }
            // The mPIN reset screen opens only when PIN is enabled and a reset is required. This
            // activity stays underneath it, unfinished.
            if (userSession.isPinEnabled()) {
                if (userSession.isMpinResetRequired()) {
                    Intent intent = new Intent(context, ForgotMpinActivity.class);
                    ((Activity) context).startActivity(intent);
                    ((Activity) context).overridePendingTransition(R.anim.screen_enter, R.anim.screen_exit);
                }
            }
            // Must come after menuGrid is found above, since setupMenuGrid sets the adapter on
            // that view.
            setupMenuGrid();
            // When auto-update is on, the update flow starts without updateRequested, so no
            // up-to-date toast follows.
            if (userSession.isAutoUpdateEnabled()) {
                startInAppUpdate();
            }
        } catch (Exception exception) {
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(exception);
            exception.printStackTrace();
        }
    }

    static {
        // Lets AppCompat load vector drawables from resources; it is set once, when the class
        // loads.
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }

    /**
     * Only calls the superclass; returning to this screen triggers no reload.
     */
    @Override
    public void onRestart() {
        super.onRestart();
    }

    /**
     * Data is reloaded only through onCreate, the refresh tile or the AUTO action, not on resume.
     */
    @Override
    public void onResume() {
        super.onResume();
    }
}
