/*
 * Pays a user found by Scan & Pay. onCreate reads the payee from the JSON extra and closes the
 * screen if the extra is missing or has no userid. A tap on pay checks the amount and the
 * connection, shows a progress dialog, and posts the session, payee id, amount and source through
 * QrPayRequest. The reply comes back through onResult, which dismisses the dialog and shows
 * success or failure. Only the pay button is registered, so every onClick is a pay tap.
 */
package com.valvolor.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.valvolor.R;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

import base.BaseActivity;
import config.AppConstants;
import crash.CrashReporter;
import dialog.DialogBuilder;
import dialog.DialogType;
import listener.ResponseListener;
import request.QrPayRequest;
import session.SessionManager;

/**
 * Pays the user that Scan &amp; Pay found (EXTRA_QR_DATA, the lookup's reply: userid, name,
 * mobile) from the main wallet: the amount is typed, the server moves it and says how it went.
 */
public class QRScannerNormalActivity extends BaseActivity implements View.OnClickListener, ResponseListener {
    public static final String TAG = QRScannerNormalActivity.class.getSimpleName();
    public SessionManager session;
    public DialogBuilder progressDialog;
    public EditText amountInput;
    public TextView amountError;
    /**
     * If onCreate cannot read the payee, it returns before the pay button gets a listener, so a
     * payment is never sent with this left empty.
     */
    public String payeeId = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_qr_scanner_normal);
        session = new SessionManager(getApplicationContext());
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle(getString(R.string.pay_title));
        toolbar.setNavigationIcon(R.drawable.ic_back);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        amountInput = findViewById(R.id.amountInput);
        amountError = findViewById(R.id.amountError);
        try {
            // A missing extra makes the JSONObject constructor throw NullPointerException, and a
            // missing userid throws JSONException; both land in the catch below. name and mobile
            // use optString, so either may show blank.
            JSONObject payee = new JSONObject(getIntent().getStringExtra(AppConstants.EXTRA_QR_DATA));
            payeeId = payee.getString("userid");
            ((TextView) findViewById(R.id.payeeName)).setText(payee.optString("name"));
            ((TextView) findViewById(R.id.payeeMobile)).setText(payee.optString("mobile"));
        } catch (JSONException | NullPointerException e) {
            CrashReporter.getInstance().log(TAG);
            CrashReporter.getInstance().recordException(e);
            // finish() alone does not stop onCreate, so the return below also skips wiring the pay
            // button.
            finish();
            return;
        }
        findViewById(R.id.payButton).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        String amount = amountInput.getText().toString().trim();
        // Only emptiness is checked here; any other text goes to the server as typed.
        if (amount.isEmpty()) {
            amountError.setText(getString(R.string.err_amount));
            amountError.setVisibility(View.VISIBLE);
            return;
        }
        // Hides an error left over from an earlier empty tap.
        amountError.setVisibility(View.GONE);
        if (!SessionManager.network.isConnected(this)) {
            session.showDialog(this, DialogType.ALERT, getString(R.string.alert_title), getString(R.string.alert_msg_no_internet));
            return;
        }
        // Stored in a field so onResult can dismiss it.
        progressDialog = session.showDialog(this, DialogType.PROGRESS, 0, false);
        Map<String, String> params = new HashMap<>();
        params.put(AppConstants.KEY_SESSION_ID, session.getSessionId());
        params.put(AppConstants.KEY_PAYEE_ID, payeeId);
        params.put(AppConstants.KEY_AMOUNT, amount);
        params.put(AppConstants.KEY_SOURCE, AppConstants.SOURCE_ANDROID);
        // This activity is the listener, so the answer arrives in onResult.
        QrPayRequest.getInstance(this).request(this, AppConstants.REQUEST_SCAN_PAY_TRANSFER, params);
    }

    /** "200" is the payment made (its reply, with the message to show); any other code failed. */
    @Override
    public void onResult(String code, String message) {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
        if (code.equals("200")) {
            // On success the field is cleared, and message is parsed as JSON for its message
            // field, so {"message":"Paid"} shows Paid. JSON without that field shows an empty
            // text. Text that is not JSON leaves message unchanged, so the raw reply is shown.
            amountInput.setText("");
            try {
                message = new JSONObject(message).optString("message");
            } catch (JSONException e) {
                CrashReporter.getInstance().recordException(e);
            }
            session.showDialog(this, DialogType.SUCCESS, getString(R.string.pay_title), message);
        } else {
            // On failure the code becomes the dialog's title and the message its text.
            session.showDialog(this, DialogType.FAILED, code, message);
        }
    }
}
