/*
 * Shows the company's about page: a toolbar whose back icon finishes the activity, a version label
 * built from AppConstants.VERSION_LABEL and the installed package's versionName, and a WebView
 * loading AppConstants.BASE_URL + "/about-us". The inner AboutCompanyWebViewClient keeps
 * navigation inside the WebView. Through the static helpers, it shows a progress dialog at each
 * page start and dismisses it when the page finishes, so progressDialog is the state those
 * callbacks share.
 */
package com.valvolor.activity;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import base.ActivityConfig;
import base.BaseActivity;

import config.AppConstants;

import dialog.DialogBuilder;
import dialog.DialogType;

import res.R;

import session.SessionManager;

public class AboutCompanyActivity extends BaseActivity {

    public Context context;
    public SessionManager sessionManager;
    public TextView versionText;
    /**
     * Holds the latest progress dialog from SessionManager.showDialog; it is null until the first
     * page starts.
     */
    public DialogBuilder progressDialog;

    static {
        ActivityConfig.setVectorsFromResourcesEnabled(true);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps the soft keyboard hidden when the screen opens.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        setContentView(R.layout.activity_about_company);
        context = this;
        sessionManager = new SessionManager(getApplicationContext());
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle(getString(R.string.about_company));
        toolbar.setNavigationIcon(R.drawable.do_back);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Any exception here, such as PackageManager.NameNotFoundException from getPackageInfo, is
        // only printed, and the steps after the failing one are skipped, so the WebView may never
        // load the page.
        try {
            versionText = (TextView) findViewById(R.id.version_text);
            PackageInfo pInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
            String version = pInfo.versionName;
            versionText.setText(AppConstants.VERSION_LABEL + " " + version);
            WebView mWebView = (WebView) findViewById(R.id.reg_web_view);
            mWebView.setWebViewClient(new AboutCompanyWebViewClient());
            mWebView.getSettings().setLoadsImagesAutomatically(true);
            mWebView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
            mWebView.loadUrl(AppConstants.BASE_URL + "/about-us");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Stores the dialog in the field and returns it unchanged, so onPageStarted can save whatever
     * showDialog returns.
     */
    public static DialogBuilder setProgressDialog(AboutCompanyActivity aboutCompanyActivity, DialogBuilder createDialog) {
        aboutCompanyActivity.progressDialog = createDialog;
        return createDialog;
    }

    public static SessionManager getSessionManager(AboutCompanyActivity aboutCompanyActivity) {
        return aboutCompanyActivity.sessionManager;
    }

    public static void hideProgress(AboutCompanyActivity aboutCompanyActivity) {
        aboutCompanyActivity.dismissProgressDialog();
    }

    public final void dismissProgressDialog() {
        // Guards the case where no page has started yet and the field is still null.
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    public class AboutCompanyWebViewClient extends WebViewClient {
        public AboutCompanyWebViewClient() {
        }

        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            // Each page start dismisses the dialog in the field and stores a new one, which
            // onPageFinished dismisses.
            dismissProgressDialog();
            setProgressDialog(AboutCompanyActivity.this, getSessionManager(AboutCompanyActivity.this).showDialog(context, DialogType.PROGRESS, 0, false));
        }

        /**
         * Loads every requested link in this same WebView and returns true so the WebView does not
         * handle the navigation itself.
         */
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            view.loadUrl(url);
            return true;
        }

        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            // Dismisses the dialog saved by the latest onPageStarted.
            hideProgress(AboutCompanyActivity.this);
        }
    }
}
