/*
 * Shows the company's contact details and app version, refreshes them from the server, and offers
 * buttons that open outside apps or web pages. onCreate sends the contact request through
 * ContactApi and fills the text views from values already held by SessionManager. When onResult
 * receives "SET", it rereads those stored values into the views; any other result changes nothing.
 * The buttons share the activity's onClick, which launches an email, WhatsApp, dial or SMS intent
 * built from the stored details, or opens AppPolicyActivity with a title and a URL.
 */
package com.valvolor.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.appcompat.widget.Toolbar;

import com.valvolor.R;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import config.AppConstants;

import dialog.DialogType;

import java.util.HashMap;
import java.util.Map;

import listener.ResponseListener;

import app.login.ContactApi;

import session.SessionManager;

public class ContactDetailsActivity extends AppCompatActivity implements View.OnClickListener, ResponseListener {

    static {
        // Runs once at class load so AppCompat can inflate vector drawables from resources for
        // this screen.
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }
    public static final String TAG = ContactDetailsActivity.class.getSimpleName();

    public TextView nameView;
    public TextView contactView;
    public TextView addressView;
    public TextView versionView;
    public TextView emailView;
    public TextView mobileView;
    public TextView phoneView;
    /**
     * Reads every company value shown here and builds the offline alert.
     */
    public SessionManager utils;
    public Context context;
    public ResponseListener listener;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        setContentView(R.layout.activity_contact_details);

        context = this;
        listener = this;
        utils = new SessionManager(getApplicationContext());

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle(getResources().getString(R.string.label_contact_us));
        toolbar.setNavigationIcon(R.drawable.back_circle_icon);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // The request is sent before the views are looked up. onResult therefore finds each view
        // again itself instead of relying on these fields.
        loadContactDetails();

        nameView = (TextView) findViewById(R.id.tvName);
        // The stored values are shown at once, so the screen has content before any response
        // arrives or when the device is offline.
        nameView.setText(utils.getCompanyName());

        contactView = (TextView) findViewById(R.id.tvContPerson);
        // The label and the value are separated by a blank line.
        contactView.setText(getResources().getString(R.string.label_contact_person) + "\n\n" + utils.getContactPerson());

        addressView = (TextView) findViewById(R.id.tvAddress);
        addressView.setText(getResources().getString(R.string.label_address) + "\n\n" + utils.getCompanyAddress());

        emailView = (TextView) findViewById(R.id.tvEmail);
        emailView.setText(utils.getCompanyEmail());

        mobileView = (TextView) findViewById(R.id.tvMobile);
        mobileView.setText(utils.getCompanyMobile());

        phoneView = (TextView) findViewById(R.id.tvPhone);
        phoneView.setText(utils.getCompanyPhone());

        versionView = (TextView) findViewById(R.id.tvVersion);

        try {
            // Reads the version name of the installed package. A failure only leaves the version
            // text empty.
            PackageInfo pInfo = context.getPackageManager().getPackageInfo(getPackageName(), 0);
            versionView.setText("App Version: " + pInfo.versionName);

        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
            e.printStackTrace();
        }

        // All seven buttons share this activity's onClick, which picks the action by view id.
        findViewById(R.id.btnWhatsApp).setOnClickListener(this);
        findViewById(R.id.btnEmail).setOnClickListener(this);
        findViewById(R.id.btnCall).setOnClickListener(this);
        findViewById(R.id.btnMessage).setOnClickListener(this);
        findViewById(R.id.btnTerms).setOnClickListener(this);
        findViewById(R.id.btnPrivacy).setOnClickListener(this);
        findViewById(R.id.btnHome).setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {

        try {
            Uri uri;
            Intent intent;
            Activity activity;

            if (v.getId() == R.id.btnEmail) {
                // The "TEXT" placeholder in the template is replaced with the stored company email
                // before parsing.
                uri = Uri.parse(AppConstants.CONTACT_URI_TEMPLATE.replace("TEXT", utils.getCompanyEmail()));
                intent = new Intent(Intent.ACTION_VIEW, uri);
                startActivity(intent);

            } else if (v.getId() == R.id.btnWhatsApp) {
                // WhatsApp and message reach the company's mobile, and call its phone, as shown
                // on this screen.
                uri = Uri.parse(AppConstants.SHARE_URL_TEMPLATE.replace("TEXT", utils.getCompanyMobile()));
                intent = new Intent(Intent.ACTION_VIEW, uri);
                startActivity(intent);

            } else if (v.getId() == R.id.btnCall) {
                // ACTION_VIEW opens the dialer without placing the call.
                uri = Uri.parse("tel:" + utils.getCompanyPhone());
                intent = new Intent(Intent.ACTION_VIEW, uri);
                startActivity(intent);

            } else if (v.getId() == R.id.btnMessage) {
                uri = Uri.parse("smsto:" + utils.getCompanyMobile());
                // ACTION_SENDTO with an smsto: URI opens a messaging app addressed to the company
                // mobile.
                intent = new Intent(Intent.ACTION_SENDTO, uri);
                startActivity(intent);

            } else if (v.getId() == R.id.btnTerms) {

                // AppPolicyActivity receives a page title and a URL as extras; the terms page is
                // the website URL plus a fixed path.
                intent = new Intent(context, AppPolicyActivity.class);
                intent.putExtra(AppConstants.EXTRA_TITLE, context.getResources().getString(R.string.label_terms));
                intent.putExtra(AppConstants.EXTRA_URL, AppConstants.WEBSITE_URL + "/terms-conditions");
                // context holds this activity, set in onCreate, so the cast holds.
                activity = (Activity) context;
                activity.startActivity(intent);

            } else if (v.getId() == R.id.btnPrivacy) {

                intent = new Intent(context, AppPolicyActivity.class);
                intent.putExtra(AppConstants.EXTRA_TITLE, context.getResources().getString(R.string.label_privacy));
                intent.putExtra(AppConstants.EXTRA_URL, AppConstants.WEBSITE_URL + "/privacy-policy");
                activity = (Activity) context;
                activity.startActivity(intent);

            } else if (v.getId() == R.id.btnHome) {

                intent = new Intent(context, AppPolicyActivity.class);
                intent.putExtra(AppConstants.EXTRA_TITLE, context.getResources().getString(R.string.label_hometxt));
                // The home button opens the bare website URL, with no path added.
                intent.putExtra(AppConstants.EXTRA_URL, AppConstants.WEBSITE_URL);
                activity = (Activity) context;
                activity.startActivity(intent);
            }

        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
            e.printStackTrace();
        }
    }

    /**
     * Unlike the other requests here, no session id is sent and no progress dialog is shown. Only
     * the common parameter goes to the contact URL.
     */
    public final void loadContactDetails() {

        try {
            if (SessionManager.network.isConnected(context)) {

                Map<String, String> params = new HashMap<String, String>();
                params.put(AppConstants.COMMON_PARAM_KEY, AppConstants.COMMON_PARAM_VALUE);
                ContactApi.getInstance(context).sendRequest(listener, AppConstants.CONTACT_URL, params);

            } else {

                utils.showDialog(context, DialogType.ALERT, getString(R.string.alert_wait_oops), getString(R.string.alert_msg_no_internet));
            }

        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
            e.printStackTrace();
        }
    }

    /**
     * Only "SET" updates the screen, and each view is looked up again before being refilled. Any
     * other flag, including an error, is ignored without an alert.
     */
    @Override
    public void onResult(String flag, String msg) {

        try {
            if (flag.equals("SET")) {
                nameView = (TextView) findViewById(R.id.tvName);
                nameView.setText(utils.getCompanyName());
                contactView = (TextView) findViewById(R.id.tvContPerson);
                contactView.setText(getResources().getString(R.string.label_contact_person) + "\n\n" + utils.getContactPerson());
                addressView = (TextView) findViewById(R.id.tvAddress);
                addressView.setText(getResources().getString(R.string.label_address) + "\n\n" + utils.getCompanyAddress());
                emailView = (TextView) findViewById(R.id.tvEmail);
                emailView.setText(utils.getCompanyEmail());
                mobileView = (TextView) findViewById(R.id.tvMobile);
                mobileView.setText(utils.getCompanyMobile());
                phoneView = (TextView) findViewById(R.id.tvPhone);
                phoneView.setText(utils.getCompanyPhone());
            }
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
            e.printStackTrace();
        }
    }

    /**
     * Only calls the superclass; nothing is reloaded when the user returns to the screen.
     */
    @Override
    public void onResume() {

        super.onResume();
    }

    /**
     * Only calls the superclass.
     */
    @Override
    public void onRestart() {

        super.onRestart();
    }
}
