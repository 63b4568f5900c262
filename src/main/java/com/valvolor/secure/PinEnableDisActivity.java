/*
 * Lets the user turn PIN login on or off through a two-step server exchange: a request, then
 * verification of a code. The switch or the BLASTRENUALONG view calls requestPinChange, which
 * picks the disable or enable request from session.isPinEnabled(); the action button validates the
 * code field and submitOtp sends it with the matching verify action. Replies arrive in onResult,
 * keyed by tag, which shows or hides the BLASTREN view, refreshes PIN status and resyncs the
 * switch. An SMS-retrieved broadcast receiver registered in onCreate fills the code field, and
 * onDestroy unregisters it.
 */
package com.valvolor.secure;

import tasks.PinLoadTask;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import com.valvolor.R;
import com.valvolor.receiver.MySMSBroadcastReceiver;
import com.github.angads25.toggle.widget.LabeledSwitch;

import java.util.HashMap;
import java.util.Map;

import crash.CrashReporter;
import listener.ResponseListener;
import base.BaseActivity;
import session.SessionManager;
import dialog.DialogBuilder;
import dialog.DialogType;
import callback.DialogCallback;
import app.login.ContactApi;
import config.AppConstants;
import api.PinApi;
import api.PinStatusApi;
import auth.AuthHelper;


/**
 * Serves as its own click listener and as the ResponseListener handed to PinApi, PinStatusApi and
 * ContactApi, so every reply for this screen arrives in onResult.
 */
public class PinEnableDisActivity extends BaseActivity implements View.OnClickListener, ResponseListener {
    public Context context;
    public SessionManager session;
    public ResponseListener callback;
    public static final String TAG = "PinEnableDisActivity";
    public ProgressDialog progressDialog;
    public Button actionButton;
    public EditText pinInput;
    public TextView errorText;
    public LabeledSwitch pinSwitch;


    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        // Keeps the keyboard hidden on open; focusAndShowKeyboard switches the mode to visible
        // only after validation fails.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        setContentView(R.layout.pinenb);

        context = PinEnableDisActivity.this;
        callback = this;
        session = new SessionManager(getApplicationContext());

        // One progress dialog is reused for every request; showProgress and hideProgress check
        // isShowing so repeated calls neither stack nor dismiss an unshown dialog.
        progressDialog = new ProgressDialog(context);


        Toolbar myToolbar = (Toolbar) findViewById(R.id.wtclostorROw);
        myToolbar.setTitle(getString(R.string.T151));
        myToolbar.setNavigationIcon(R.drawable.batc947);
        myToolbar.setNavigationOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                finish();
            }
        });



        pinSwitch = (LabeledSwitch) this.findViewById(R.id.BLASTEN);
        // The initial switch position mirrors the stored session flag.
        if (session.isPinEnabled()){
            pinSwitch.setLabelOn("ON");
            pinSwitch.setOn(true);
        }
        else {
            pinSwitch.setLabelOff("OFF");
            pinSwitch.setOn(false);
        }

        // The switch is flipped visually before anything is sent. Turning it off needs
        // confirmation: OK sends the disable request, and cancel restores the switch from the
        // session flag, which nothing has changed yet. Turning it on sends the enable request at
        // once.
        pinSwitch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (session.isPinEnabled()){
                    pinSwitch.setLabelOff("OFF");
                    pinSwitch.setOn(false);

                    DialogBuilder.create(context)
                                    .setType(DialogType.STANDARD)
                                    .setTitle(getString(R.string.T109))
                                    .setMessage(getString(R.string.T046))
                                    .setIcon(R.drawable.dialog964)
                                    .setCancelable(false)
                                    .show(new DialogCallback() {
                                        @Override
                                        public void onOk(Dialog dialog) {
                                            super.onOk(dialog);
                                            requestPinChange();
                                        }

                                        @Override
                                        public void onCancel(Dialog dialog) {
                                            super.onCancel(dialog);
                                            if (session.isPinEnabled()){
                                                pinSwitch.setLabelOn("ON");
                                                pinSwitch.setOn(true);
                                            }
                                            else {
                                                pinSwitch.setLabelOff("OFF");
                                                pinSwitch.setOn(false);
                                            }
                                        }
                                    });
                }
                else {
                    pinSwitch.setLabelOn("ON");
                    pinSwitch.setOn(true);
                    requestPinChange();
                }

            }
        });

        // The label follows the current PIN state, the same flag submitOtp reads to choose its
        // verify action.
        actionButton = (Button) findViewById(R.id.wtclosospb);
        if (session.isPinEnabled())
        actionButton.setText(getString(R.string.T034));
        else
        actionButton.setText(getString(R.string.pin_button_off));
        pinInput = (EditText) findViewById(R.id.footReviewerET);

        errorText = (TextView) findViewById(R.id.jigsawFooterError);

        findViewById(R.id.BLASTRENUALONG).setOnClickListener(this);
        findViewById(R.id.wtclosospb).setOnClickListener(this);

        observeResult();
        registerReceiver();

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    @Override
    public void onClick(View v) {
        try {
            // This view only resends the request; the action button submits the code, and only
            // after validatePinInput accepts it.
            if (v.getId() == R.id.BLASTRENUALONG) {
               requestPinChange();
            }
             else if (v.getId() == R.id.wtclosospb) {

                if (validatePinInput())
                    submitOtp(pinInput.getText().toString().trim());
            }

        } catch (Exception ex) {
            CrashReporter.getInstance().log(TAG);
            CrashReporter.getInstance().recordException(ex);
            ex.printStackTrace();
        }
    }

    /**
     * The action depends on the session flag at call time, not on the switch: enabled sends the
     * disable request, disabled sends the enable request. Offline, only an alert is shown and no
     * progress dialog appears.
     */
    public final void requestPinChange() {
        try {

            if (SessionManager.network.isConnected(context)) {
                progressDialog.setMessage(AppConstants.MSG_PLEASE_WAIT);
                showProgress();

                Map<String, String> postParam = new HashMap<>();

                postParam.put(AppConstants.KEY_PHONE, session.getMobile());
                postParam.put(AppConstants.KEY_CHANNEL, AppConstants.CHANNEL_APP);

                if (session.isPinEnabled()){
                    PinApi.getInstance(context).send(callback, AppConstants.ACTION_PIN_DISABLE_REQUEST, postParam);
                }
                else {
                    PinApi.getInstance(context).send(callback, AppConstants.ACTION_PIN_ENABLE_REQUEST, postParam);
                }
            }
            else
                session.showDialog(context, DialogType.ALERT, getString(R.string.T003), getString(R.string.error_connect));
        }
        catch (Exception ex) {
            CrashReporter.getInstance().log(TAG);
            CrashReporter.getInstance().recordException(ex);
            ex.printStackTrace();
        }
    }

    /**
     * Runs after a successful "PINV" reply; it sends only the channel, no phone, and shows no
     * progress dialog, so hideProgress in onResult does nothing for its reply.
     */
    private void fetchPinStatus() {
        try {

            if (SessionManager.network.isConnected(context)) {

                Map<String, String> postParam = new HashMap<>();
                postParam.put(AppConstants.KEY_CHANNEL, AppConstants.CHANNEL_APP);

                ContactApi.getInstance(context).sendRequest(callback, AppConstants.ACTION_PIN_STATUS, postParam);
            }
            else
                session.showDialog(context, DialogType.ALERT, getString(R.string.T003), getString(R.string.error_connect));
        }
        catch (Exception ex) {
            CrashReporter.getInstance().log(TAG);
            CrashReporter.getInstance().recordException(ex);
            ex.printStackTrace();
        }
    }

    /**
     * Only emptiness is checked after trimming: " 12 " passes as "12", while "   " fails, shows
     * E029 and focuses the field. An exception also counts as invalid.
     */
    private boolean validatePinInput(){
            try {
            String otp = pinInput.getText().toString().trim();

            if (otp.length() < 1) {
               errorText.setText(getString(R.string.E029));
               errorText.setVisibility(View.VISIBLE);
               focusAndShowKeyboard(pinInput);
               return false;
            } else {
                errorText.setVisibility(View.GONE);
                return true;
            }

        }catch (Exception ex) {
            ex.printStackTrace();
            CrashReporter.getInstance().log(TAG);
            CrashReporter.getInstance().recordException(ex);
            return false;
        }
    }

    /**
     * Sends the trimmed code under the key "otp" with phone and channel; an enabled PIN uses the
     * change-verify action, a disabled one the enable-verify action.
     */
    private void submitOtp(String otp){
        try {

            if (SessionManager.network.isConnected(context)) {
                progressDialog.setMessage(AppConstants.MSG_PLEASE_WAIT);
                showProgress();

                Map<String, String> postParam = new HashMap<>();
                postParam.put(AppConstants.KEY_PHONE, session.getMobile());
                postParam.put("otp", otp);
                postParam.put(AppConstants.KEY_CHANNEL, AppConstants.CHANNEL_APP);

                if (session.isPinEnabled()) {
                    PinStatusApi.getInstance(context).send(callback, AppConstants.ACTION_PIN_CHANGE_VERIFY, postParam);
                }
                else {
                    PinStatusApi.getInstance(context).send(callback, AppConstants.ACTION_PIN_ENABLE_VERIFY, postParam);
                }
            }
            else
                session.showDialog(context, DialogType.ALERT, getString(R.string.T003), getString(R.string.error_connect));
        }
        catch (Exception ex) {
            CrashReporter.getInstance().log(TAG);
            CrashReporter.getInstance().recordException(ex);
            ex.printStackTrace();
        }
    }

    /**
     * Kept so onDestroy can unregister the same receiver registered here; it stays null if
     * registerReceiver never ran.
     */
    public MySMSBroadcastReceiver smsBroadcastReceiver;

    private void registerReceiver(){
        smsBroadcastReceiver = new MySMSBroadcastReceiver();

        // The listener only writes the received code into the field; submission still needs the
        // action button.
        IntentFilter intentFilter = new IntentFilter("com.google.android.gms.auth.api.phone.SMS_RETRIEVED");
        registerReceiver(smsBroadcastReceiver, intentFilter, RECEIVER_EXPORTED);
        smsBroadcastReceiver.setSmsListener(new MySMSBroadcastReceiver.SmsListener() {
            @Override
            public void onSmsReceived(String code) {
                // called when a new sms is received

                pinInput.setText(code);
            }

            @Override
            public void onTimeout() {

            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (smsBroadcastReceiver != null) {
            // context is this activity, the same object that registered the receiver.
            context.unregisterReceiver(smsBroadcastReceiver);
        }

    }

    /**
     * The soft input mode changes only when the view actually takes focus.
     */
    private void focusAndShowKeyboard(View v) {
        if (v.requestFocus()) {
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        }
    }

    private void showProgress(){
        if (!progressDialog.isShowing())
            progressDialog.show();
    }
    private void hideProgress(){
        if (progressDialog.isShowing())
            progressDialog.dismiss();
    }

    /**
     * hideProgress runs first so the dialog closes whichever branch follows. "PIN" shows the
     * BLASTREN view and toasts the reply; "PINV" shows success, hides that view, clears the field
     * and re-fetches PIN status; "SET" hides the view and resyncs the switch from the session; any
     * other tag shows the reply as an alert and clears the field.
     */
    @Override
    public void onResult(String tag, String jsonStr) {
        try {
            hideProgress();
            if (tag.equals("PIN")) {
                findViewById(R.id.BLASTREN).setVisibility(View.VISIBLE);
                Toast.makeText(context,""+jsonStr,Toast.LENGTH_LONG).show();

            } else if (tag.equals("PINV")) {
                session.showDialog(context, DialogType.SUCCESS, getString(R.string.T200), jsonStr);
                findViewById(R.id.BLASTREN).setVisibility(View.GONE);
                pinInput.setText("");
                fetchPinStatus();
            } else if (tag.equals("SET")) {
                findViewById(R.id.BLASTREN).setVisibility(View.GONE);
                if (session.isPinEnabled()){
                    pinSwitch.setLabelOn("ON");
                    pinSwitch.setOn(true);
                }
                else {
                    pinSwitch.setLabelOff("OFF");
                    pinSwitch.setOn(false);
                }
                findViewById(R.id.BLASTREN).setVisibility(View.GONE);
            }
            else {
                session.showDialog(context, DialogType.ALERT, getString(R.string.T003), jsonStr);

                pinInput.setText("");
            }

        } catch (Exception ex) {
            CrashReporter.getInstance().log(TAG);
            CrashReporter.getInstance().recordException(ex);
            ex.printStackTrace();
        }
    }

    /**
     * Subscribes success and failure callbacks to the PIN-state load task from AuthHelper.
     */
    private void observeResult(){
        PinLoadTask task = AuthHelper.getInstance(this).loadPinState();
        task.onSuccess(result -> handleSuccess((Void) result));
        task.onFailure(ex -> handleError(ex));

    }

    private static void handleError(Exception ex) {

    }

    private static void handleSuccess(Void aVoid) {

    }


}
