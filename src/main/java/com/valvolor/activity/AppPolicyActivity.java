/*
 * Shows a web page whose toolbar title and address come from the starting intent's EXTRA_TITLE and
 * EXTRA_DATA extras, with a back icon that finishes the activity. A single DialogBuilder is
 * created in onCreate and reused. The inner AppPolicyWebViewClient calls startProgress on each
 * page start, which configures and shows the dialog, and stopProgress on each page finish, which
 * dismisses it. Links are loaded inside the same WebView.
 */
package com.valvolor.activity;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.widget.Toolbar;

import crash.CrashReporter;

import base.ActivityConfig;
import base.BaseActivity;

import res.R;

import session.SessionManager;

import dialog.DialogBuilder;
import dialog.DialogType;

import config.AppConstants;

public class AppPolicyActivity extends BaseActivity {

    public Context context;
    public String url;
    public String title;
    public WebView webView;
    public DialogBuilder progressDialog;
    public SessionManager sessionManager;

    static {
        ActivityConfig.setVectorsFromResourcesEnabled(true);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        setContentView(R.layout.activity_app_policy);
        context = this;
        sessionManager = new SessionManager(getApplicationContext());
        progressDialog = DialogBuilder.create(this);
        try {
            // Without extras, both fields stay null. A non-String extra makes its cast throw; the
            // exception is recorded and any field not yet assigned stays unset.
            Bundle extras = getIntent().getExtras();
            if (extras != null) {
                title = (String) extras.get(AppConstants.EXTRA_TITLE);
                url = (String) extras.get(AppConstants.EXTRA_DATA);
            }
        } catch (Exception e) {
            e.printStackTrace();
            CrashReporter.getInstance().recordException(e);
        }
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle(title);
        toolbar.setNavigationIcon(R.drawable.do_back);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                finish();
            }
        });

        webView = (WebView) findViewById(R.id.reg_web_view);
        webView.setWebViewClient(new AppPolicyWebViewClient());
        webView.getSettings().setLoadsImagesAutomatically(true);
        webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        webView.loadUrl(url);
    }

    public final void showProgress() {
        if (progressDialog != null) {
            // The dialog is configured again on every call, so each page start shows the same
            // instance as a non-cancelable progress dialog in colorThree.
            progressDialog.setType(DialogType.PROGRESS)
                    .setColor(getResources().getColor(R.color.colorThree))
                    .setCancelable(false)
                    .show();
        }
    }

    private void dismissProgress() {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }


    public class AppPolicyWebViewClient extends WebViewClient {

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            view.loadUrl(url);
            return true;
        }

        @Override
        public void onPageStarted(WebView view, String url, final Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            startProgress(AppPolicyActivity.this);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            stopProgress(AppPolicyActivity.this);
        }
    }

    /**
     * startProgress and stopProgress are static entry points the inner web client uses to reach
     * the activity's progress methods.
     */
    public static void startProgress(AppPolicyActivity activity) {
        activity.showProgress();
    }

    public static void stopProgress(AppPolicyActivity activity) {
        activity.dismissProgress();
    }
}
