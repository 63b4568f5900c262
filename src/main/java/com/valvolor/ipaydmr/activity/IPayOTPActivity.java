/*
 * Confirms an OTP for adding a beneficiary or for a refund. onCreate reads the purpose,
 * beneficiary, OTP reference and remitter from the intent and titles the screen. The Verify button
 * calls submitOtp, which checks the input and the network, picks one of four endpoints by purpose
 * and DMR type, and sends the request through OtpRequest while a progress dialog shows. The reply
 * arrives in onResult, which closes the dialog. On success it moves to IPayTabsActivity; otherwise
 * it shows the message.
 */
package com.valvolor.ipaydmr.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import java.util.HashMap;
import java.util.Map;

import app.res.DrawableIds;
import app.res.LayoutIds;
import app.res.ResourceIds;
import app.res.StringIds;
import base.BaseActivity;
import callback.DialogCallback;
import config.AppConstants;
import crash.CrashReporter;
import dialog.DialogBuilder;
import dialog.DialogType;
import listener.ResponseListener;
import request.OtpRequest;
import session.SessionManager;

/**
 * The OTP step that completes adding a beneficiary (marker "ADD_BEN") or refunding a failed
 * transfer ("REFUND"). The marker comes under the extra key "false".
 */
public class IPayOTPActivity extends BaseActivity implements ResponseListener {
    public static final String TAG = "IPayOTPActivity";
    public static final String REFUND = "REFUND";

    public SessionManager session;
    public DialogBuilder progressDialog;
    public EditText otpInput;
    public TextView otpError;
    /**
     * Filled once in onCreate and read by submitOtp. Any of them may be null when the intent lacks
     * the extra.
     */
    public String purpose, beneficiaryId, otpReference, remitterId;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutIds.activityIpayOtp);
        session = new SessionManager(getApplicationContext());
        Intent intent = getIntent();
        purpose = intent.getStringExtra("false");
        beneficiaryId = intent.getStringExtra("beneficiary_id");
        otpReference = intent.getStringExtra("otpReference");
        remitterId = intent.getStringExtra(AppConstants.EXTRA_REMITTER_ID);

        Toolbar toolbar = findViewById(ResourceIds.toolbar);
        // REFUND.equals(purpose) also handles a null purpose, so any value other than "REFUND",
        // null included, gets the add-beneficiary title.
        toolbar.setTitle(getString(REFUND.equals(purpose) ? StringIds.refundTitle : StringIds.addBeneficiaryTitle));
        toolbar.setNavigationIcon(DrawableIds.backArrow);
        toolbar.setNavigationOnClickListener(v -> finish());
        otpInput = findViewById(ResourceIds.input_otp);
        otpError = findViewById(ResourceIds.error_otp);
        findViewById(ResourceIds.btn_verify).setOnClickListener(v -> submitOtp());
    }

    public final void submitOtp() {
        try {
            String otp = otpInput.getText().toString().trim();
            // The text is trimmed first, so input made only of spaces counts as empty and nothing
            // is sent.
            if (otp.isEmpty()) {
                otpError.setText(getString(StringIds.err_otp));
                otpError.setVisibility(View.VISIBLE);
                return;
            }
            // Hides the error left by an earlier empty attempt.
            otpError.setVisibility(View.GONE);
            // Without a connection the user sees an alert and no progress dialog is opened.
            if (!SessionManager.network.isConnected(this)) {
                session.showDialog(this, DialogType.ALERT, getString(StringIds.oops), getString(StringIds.network_error));
                return;
            }
            // A DMR6 session chooses the secondary endpoints. For example, REFUND with DMR6 gives
            // REFUND_URL_ALTERNATE, and adding a beneficiary under any other type gives
            // ACTION_ADD_BENEFICIARY_PRIMARY.
            boolean secondary = session.getDmrType().equals(AppConstants.DMR_TYPE_DMR6);
            String url = REFUND.equals(purpose)
                    ? (secondary ? AppConstants.REFUND_URL_ALTERNATE : AppConstants.REFUND_URL)
                    : (secondary ? AppConstants.ACTION_ADD_BENEFICIARY_SECONDARY : AppConstants.ACTION_ADD_BENEFICIARY_PRIMARY);
            Map<String, String> params = new HashMap<>();
            params.put(AppConstants.KEY_USER_ID, session.getUserId());
            params.put(AppConstants.KEY_SESSION_ID, session.getSessionId());
            params.put(AppConstants.KEY_MOBILE, session.getSenderMobile());
            // A missing remitter or OTP reference is sent as an empty string. beneficiaryId is
            // passed through unchanged.
            params.put(AppConstants.EXTRA_REMITTER_ID, remitterId == null ? "" : remitterId);
            params.put(AppConstants.KEY_BENEFICIARY, beneficiaryId);
            params.put("otpReference", otpReference == null ? "" : otpReference);
            params.put("otp", otp);
            // Kept in a field so that onResult can dismiss it when the reply comes.
            progressDialog = session.showDialog(this, DialogType.PROGRESS, 0, false);
            // "/confirm" is added to whichever base URL was chosen above.
            OtpRequest.getInstance(this).send(this, url + "/confirm", params);
        } catch (Exception e) {
            CrashReporter.getInstance().log(TAG);
            CrashReporter.getInstance().recordException(e);
        }
    }

    /** TXN: done, and the dashboard opens once the message is confirmed; else the message only. */
    @Override
    public void onResult(String code, String message) {
        // The field is null when no request opened a progress dialog.
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
        if (code.equals("TXN")) {
            // The dialog cannot be cancelled, so leaving it means pressing OK, which opens the
            // tabs screen.
            DialogBuilder.create(this).setType(DialogType.SUCCESS).setTitle(getString(StringIds.success))
                    .setMessage(message).setCancelable(false).show(new DialogCallback() {
                        @Override
                        public void onOk(Dialog dialog) {
                            startActivity(new Intent(IPayOTPActivity.this, IPayTabsActivity.class));
                            // Finishing this screen keeps Back from returning to an OTP that has
                            // already been used.
                            finish();
                        }
                    });
        } else {
            session.showDialog(this, DialogType.ALERT, getString(StringIds.oops), message);
        }
    }
}
