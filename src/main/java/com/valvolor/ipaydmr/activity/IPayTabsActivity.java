/*
 * Shows a sender's name and balance figures in a header, above a tab strip with three pages
 * (beneficiaries, transactions and transfer) in a ViewPager. onCreate binds the header views and
 * calls initView. initView sends a remitter lookup, a customer-info request and a verification
 * request, each chosen by the session's DMR type, then builds the pager and fills the header from
 * session values. Replies reach onResult keyed by a type string, which may refresh the header,
 * rebuild the pager, store a total or show the reply text. onAction redraws the header from a
 * passed SessionManager, or from this activity's own.
 */
package com.valvolor.ipaydmr.activity;

import crash.CrashReporter;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import login.LoginRequester;
import app.res.LayoutIds;
import app.res.ResourceIds;
import app.res.StringIds;

import store.FieldConfigStore;

import com.valvolor.model.RechargeBean;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import session.SessionManager;

import dialog.DialogBuilder;
import dialog.DialogType;

import org.json.JSONObject;

import dmr.BeneficiaryFragment;
import payment.dmr.DmrTransferFragment;
import dmr.TransactionsFragment;

import config.AppConstants;

import listener.ActionListener2;
import listener.ResponseListener;

import api.RemitterApiRequester;

import network.RequestClient;

/**
 * Implements the three callback interfaces so that it can hand itself to requesters and fragments
 * as listener; onClick has an empty body.
 */
public class IPayTabsActivity extends AppCompatActivity implements View.OnClickListener, ResponseListener, ActionListener2 {

    public static final String TAG = "IPayTabsActivity";
    public Context mContext;
    public Bundle mSavedInstanceState;

    public TabLayout tabLayout;
    public ViewPager viewPager;
    public DialogBuilder pDialog;

    public String gender = "FEMALE";

    // Session Manager Class
    public SessionManager session;

    public ResponseListener responseListener;
    /**
     * Both fields are assigned this activity in onCreate, so calling onAction through either of
     * them refreshes this screen's header.
     */
    public ActionListener2 headerUpdateListener;
    public ActionListener2 actionListener2;

    public TextView tvName, tvTotalBal, tvMainBal, tvUsedBal;

    /**
     * Given the page order in setupViewPager, 0 is the Beneficiary tab and 2 is the "Bank A/C (+)"
     * transfer tab.
     */
    public int pageToShow = 0, defaultPage = 2;

    static { AppCompatDelegate.setCompatVectorFromResourcesEnabled(true); }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate and setContentView, so the keyboard stays hidden when the
        // screen first opens.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        super.onCreate(savedInstanceState);
        setContentView(LayoutIds.ipayTabsLayout);

        this.mContext = this;
        this.mSavedInstanceState = savedInstanceState;

        // The requests pass responseListener, so their replies come back to onResult here.
        this.responseListener = this;
        this.actionListener2 = this;
        this.headerUpdateListener = this;

        // Publishes this activity through two static fields of AppConstants.
        AppConstants.CURRENT_ACTIVITY_A = this;
        AppConstants.CURRENT_ACTIVITY_B = this;

        // Reset on every creation, so a recreated activity starts from the first tab and not from
        // any earlier value.
        pageToShow = 0;

        // Built on the application context; every later session read in this class goes through
        // this instance.
        session = new SessionManager(getApplicationContext());

        tvName = findViewById(ResourceIds.nameView);

        tvTotalBal = findViewById(ResourceIds.totalBalanceView);
        tvMainBal = findViewById(ResourceIds.mainBalanceView);
        tvUsedBal = findViewById(ResourceIds.usedBalanceView);

        // Must run after the four header TextViews are found, because initView writes their text
        // at its end.
        initView();
    }

    /**
     * Each call builds a new adapter with new fragment instances, and onResult calls it again
     * for TXN and IPAYH0.
     */
    private void setupViewPager(ViewPager viewPager) {
        // Each call attaches a fresh adapter to the same ViewPager, replacing the previous one.
        TabPagerAdapter adapter = new TabPagerAdapter(getSupportFragmentManager());

        // The order of these calls fixes the indices: 0 Beneficiary, 1 Transactions, 2 Bank A/C
        // (+).
        adapter.addPage(new BeneficiaryFragment(), "Beneficiary");
        adapter.addPage(new TransactionsFragment(), "Transactions");
        adapter.addPage(new DmrTransferFragment(), "Bank A/C (+)");

        viewPager.setAdapter(adapter);
    }

    /**
     * Keeps two parallel lists in which index i of fragments and index i of titles describe the
     * same page, and addPage keeps them the same length.
     */
    public static class TabPagerAdapter extends FragmentPagerAdapter {

        public final List<Fragment> fragments = new ArrayList<>();
        public final List<String> titles = new ArrayList<>();

        public TabPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Throws IndexOutOfBoundsException for a position outside 0 to getCount() - 1.
            return titles.get(position);
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        public void addPage(Fragment fragment, String title) {
            fragments.add(fragment);
            titles.add(title);
        }
    }

    /**
     * Sends the agent id, the given code, the type as flag and the default type value to the
     * verify endpoint, and the reply goes to onResult. When offline it shows an alert and sends
     * nothing; any exception is logged and reported rather than rethrown.
     */
    public final void requestVerification(String type, String code) {
        try {

            if (SessionManager.network.isConnected(mContext)) {

                Map<String, String> params = new HashMap<>();
                params.put(AppConstants.KEY_AGENT_ID, session.getUserId());
                params.put(AppConstants.KEY_CODE, code);
                params.put(AppConstants.KEY_FLAG, type);
                params.put(AppConstants.KEY_TYPE, AppConstants.VALUE_TYPE_DEFAULT);

                LoginRequester.getInstance(mContext).request(responseListener, AppConstants.VERIFY_ENDPOINT, params);

            } else {
                session.showDialog(mContext, DialogType.ALERT, getString(StringIds.alertTitle), getString(StringIds.noConnection));
            }

        } catch (Exception exception) {
            Log.e("Exception", " == " + exception);
            CrashReporter.getInstance().log(IPayTabsActivity.TAG);
            CrashReporter.getInstance().recordException(exception);
        }
    }

    /**
     * Looks up the remitter by the sender's mobile number, with the URL picked by DMR type. If the
     * type matches neither constant, no request is sent and no message is shown; a null type makes
     * equals throw, and the catch reports it.
     */
    public void fetchRemitter() {
        try {

            if (SessionManager.network.isConnected(mContext)) {

                Map<String, String> params = new HashMap<>();
                params.put(AppConstants.KEY_AGENT_ID, session.getUserId());
                params.put("remitter_id", session.getSenderMobile());
                params.put(AppConstants.KEY_TYPE, AppConstants.VALUE_TYPE_DEFAULT);

                if (session.getDmrType().equals(AppConstants.ACCOUNT_TYPE_A)) {
                    RemitterApiRequester.getInstance(mContext).request(responseListener, AppConstants.REMITTER_URL_A, params);
                } else if (session.getDmrType().equals(AppConstants.ACCOUNT_TYPE_B)) {
                    RemitterApiRequester.getInstance(mContext).request(responseListener, AppConstants.REMITTER_URL_B, params);
                }
            } else {
                session.showDialog(mContext, DialogType.ALERT, getString(StringIds.alertTitle), getString(StringIds.noConnection));
            }

        } catch (Exception exception) {
            Log.e("Exception", " == " + exception);
            CrashReporter.getInstance().log(IPayTabsActivity.TAG);
            CrashReporter.getInstance().recordException(exception);
        }
    }

    /**
     * Posts the agent id, sender mobile and email through RequestClient, to the customer URL for
     * the session's DMR type. As in fetchRemitter, an unmatched type sends nothing.
     */
    public final void fetchCustomerInfo() {
        try {

            if (SessionManager.network.isConnected(mContext)) {

                Map<String, String> params = new HashMap<>();
                params.put(AppConstants.KEY_AGENT_ID, session.getUserId());
                params.put("mobile", session.getSenderMobile());
                params.put(AppConstants.KEY_EMAIL, session.getEmail());
                params.put(AppConstants.KEY_TYPE, AppConstants.VALUE_TYPE_DEFAULT);

                if (session.getDmrType().equals(AppConstants.ACCOUNT_TYPE_A)) {
                    RequestClient.getInstance(mContext).post(responseListener, AppConstants.CUSTOMER_URL_A, params);
                } else if (session.getDmrType().equals(AppConstants.ACCOUNT_TYPE_B)) {
                    RequestClient.getInstance(mContext).post(responseListener, AppConstants.CUSTOMER_URL_B, params);
                }
            } else {
                session.showDialog(mContext, DialogType.ALERT, getString(StringIds.alertTitle), getString(StringIds.noConnection));
            }

        } catch (Exception exception) {
            Log.e("Exception", " == " + exception);
            CrashReporter.getInstance().log(IPayTabsActivity.TAG);
            CrashReporter.getInstance().recordException(exception);
        }
    }

    public final void initView() {
        try {

            fetchRemitter();
            fetchCustomerInfo();

            if (session.getDmrType().equals(AppConstants.ACCOUNT_TYPE_A)) {
                // The verification code depends on the DMR type; a type matching neither constant
                // skips verification without a message.
                requestVerification("1", "504");
            } else if (session.getDmrType().equals(AppConstants.ACCOUNT_TYPE_B)) {
                requestVerification("1", "DMR6ACVERIFY");
            }

            viewPager = findViewById(ResourceIds.viewPager);
            setupViewPager(viewPager);
            // This call is overridden by the branch below, which settles the page: page 0 when the
            // store has items, page 2 otherwise.
            viewPager.setCurrentItem(pageToShow);

            // Open the default tab when there is nothing in the store
            if (!FieldConfigStore.items.isEmpty()) {
                viewPager.setCurrentItem(pageToShow);
            } else {
                viewPager.setCurrentItem(defaultPage);
            }

            tabLayout = findViewById(ResourceIds.tabs);
            // The tab labels come from TabPagerAdapter.getPageTitle, so they follow the strings
            // given to addPage.
            tabLayout.setupWithViewPager(viewPager);

            // Both values must be whole-number strings. "12.50" makes parseInt throw, and the
            // catch then skips every step below, leaving the header text unset. With "15" of the
            // monthly limit used and "100" left, the total is 115, shown as "115.0".
            int total = Integer.parseInt(session.getCommission()) + Integer.parseInt(session.getMonthlyLimit());

            // Shows the name followed by the mobile in brackets, such as "Ravi ( 9000000000 )".
            tvName.setText(session.getSenderName() + " ( " + session.getSenderMobile() + " )");
            tvTotalBal.setText(AppConstants.LABEL_TOTAL + Double.valueOf(total).toString());
            // Double.valueOf parses the string again here, so a limit of "100" is shown as
            // "100.0".
            tvMainBal.setText(AppConstants.LABEL_BALANCE + Double.valueOf(session.getMonthlyLimit()).toString());
            tvUsedBal.setText(AppConstants.LABEL_COMMISSION + Double.valueOf(session.getCommission()).toString());

        } catch (Exception exception) {
            Log.e("Exception", " == " + exception);
            CrashReporter.getInstance().log(IPayTabsActivity.TAG);
            CrashReporter.getInstance().recordException(exception);
        }
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void onResult(String type, String response) {
        try {

            // Any open progress dialog is closed first, whatever the reply type.
            if (pDialog != null) pDialog.dismiss();
            // A null type throws here and lands in the catch. TXN repeats the header refresh and
            // pager setup from initView, rebuilding the adapter with new fragments.
            if (type.equals("TXN")) {

                int totalBalance = Integer.parseInt(session.getCommission()) + Integer.parseInt(session.getMonthlyLimit());
                tvName.setText(session.getSenderName() + " ( " + session.getSenderMobile() + " )");
                tvTotalBal.setText(AppConstants.LABEL_TOTAL + Double.valueOf(totalBalance).toString());
                tvMainBal.setText(AppConstants.LABEL_BALANCE + Double.valueOf(session.getMonthlyLimit()).toString());
                tvUsedBal.setText(AppConstants.LABEL_COMMISSION + Double.valueOf(session.getCommission()).toString());

                setupViewPager(viewPager);
                viewPager.setCurrentItem(pageToShow);

                if (FieldConfigStore.items.size() > 0) {
                    viewPager.setCurrentItem(pageToShow);
                } else {
                    viewPager.setCurrentItem(defaultPage);
                }
            } else if (type.equals("IPAYH0")) {
                // Unlike TXN, this path does not consult the store, so it always lands on
                // pageToShow.
                setupViewPager(viewPager);
                viewPager.setCurrentItem(pageToShow);
            } else if (type.equals("IPAYH1")) {

            } else if (type.equals("RGH1")) {
                // Shows the raw reply text as a long toast.
                Toast.makeText(getApplicationContext(), response, Toast.LENGTH_LONG).show();
            } else if (type.equals("DIS")) {
                // getString throws JSONException if any of the four keys is missing, so the total
                // is saved only when all are present. For
                // {"amt":"100","discount":"2","returnonsurcharge":"0","total":"98"}, "98" is
                // stored.
                JSONObject root = new JSONObject(response);
                root.getString("amt");
                root.getString("discount");
                root.getString("returnonsurcharge");
                String total = root.getString("total");

                session.setTotal(total);
            } else {
                // Any other type, including an unknown one, shows the reply text in an alert
                // dialog.
                session.showDialog(mContext, DialogType.ALERT, getString(StringIds.alertTitle), response);
            }
        } catch (Exception exception) {
            Log.e("Exception", " == " + exception);
            CrashReporter.getInstance().log(IPayTabsActivity.TAG);
            CrashReporter.getInstance().recordException(exception);
        }
    }

    /**
     * Only sessionManager is read; rechargeBean, type, spinner and goneOperator are ignored. The
     * passed SessionManager is used when it is non-null, and otherwise this activity's session.
     * The total is parsed before any text is set, so a non-integer value leaves the whole header
     * unchanged.
     */
    @Override
    public void onAction(SessionManager sessionManager, RechargeBean rechargeBean, String type, String spinner, String goneOperator) {
        try {

            if (sessionManager != null) {
                int total = Integer.parseInt(sessionManager.getCommission()) + Integer.parseInt(sessionManager.getMonthlyLimit());
                tvName.setText(sessionManager.getSenderName() + " ( " + sessionManager.getSenderMobile() + " )");
                tvTotalBal.setText(AppConstants.LABEL_TOTAL + Double.valueOf(total).toString());
                tvMainBal.setText(AppConstants.LABEL_BALANCE + Double.valueOf(sessionManager.getMonthlyLimit()).toString());
                tvUsedBal.setText(AppConstants.LABEL_COMMISSION + Double.valueOf(sessionManager.getCommission()).toString());
            } else {
                int total = Integer.parseInt(session.getCommission()) + Integer.parseInt(session.getMonthlyLimit());
                tvName.setText(session.getSenderName() + " ( " + session.getSenderMobile() + " )");
                tvTotalBal.setText(AppConstants.LABEL_TOTAL + Double.valueOf(total).toString());
                tvMainBal.setText(AppConstants.LABEL_BALANCE + Double.valueOf(session.getMonthlyLimit()).toString());
                tvUsedBal.setText(AppConstants.LABEL_COMMISSION + Double.valueOf(session.getCommission()).toString());
            }
        } catch (Exception exception) {
            Log.e("Exception", " == " + exception);
            CrashReporter.getInstance().log(IPayTabsActivity.TAG);
            CrashReporter.getInstance().recordException(exception);
        }
    }
}
