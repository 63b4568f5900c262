/*
 * Collects the one-time code sent to the user's mobile and sends it for verification. onCreate
 * reads the mobile number extra and sizes the pin input to 6 or 8 digits from the session. It also
 * starts the resend countdown and registers an SMS receiver that fills the code in and submits it
 * automatically. Verify and resend both send a map of session and device details through a
 * singleton client, with this activity as ResponseListener. onResult dismisses the progress
 * dialog, then restarts the countdown, marks the session logged in and opens MainGateActivity, or
 * shows a failure dialog. Pressing back opens LoginPageActivity instead of only closing this
 * screen.
 */
package com.valvolor.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.activity.OnBackPressedCallback;

import com.chaos.view.PinView;
import com.google.android.gms.auth.api.phone.SmsRetriever;
import com.google.android.gms.tasks.Task;
import com.valvolor.R;
import com.valvolor.receiver.MySMSBroadcastReceiver;

import base.BaseActivity;
import crash.CrashReporter;
import dialog.DialogBuilder;
import dialog.DialogType;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;
import java.util.Timer;

import listener.ResponseListener;

import app.login.LoginResponseHandler;
import network.OtpApiClient;

import session.SessionManager;

import static config.AppConstants.*;

public class OtpPageActivity extends BaseActivity implements View.OnClickListener, ResponseListener {
    public static final String LOG_TAG = OtpPageActivity.class.getSimpleName();
    public DialogBuilder progressDialog;
    public SessionManager session;
    public Context context;
    public PinView otpInput;
    public TextView mobileText,timerText,resendButton;
    public Timer timer = new Timer();
    public ResponseListener responseListener;
    /**
     * Filled from the intent extra in onCreate; it stays empty without extras and becomes null
     * when extras lack that key. It is sent alongside the session's stored mobile in both
     * requests.
     */
    public String mobileNumber = "";
    /**
     * Registered in onCreate and unregistered in onDestroy.
     */
    public MySMSBroadcastReceiver smsReceiver;
    /** The OTP's length: 8 when the settings say so. */
    public int otpLength = 6;


    /**
     * Only registers a back-press callback; the switch to LoginPageActivity and the finish happen
     * later, when back is pressed. The callback is tied to this activity's lifecycle.
     */
    public final void redirectToLogin(){
        try {
            getOnBackPressedDispatcher().addCallback(this, new OnBackPressedCallback(true) {
                @Override
                public void handleOnBackPressed() {
                    final Intent intent = new Intent(context, LoginPageActivity.class);
                    startActivity(intent);
                    finish();
                }
            });
        } catch (Exception e){
            CrashReporter.getInstance().log(LOG_TAG);
            CrashReporter.getInstance().recordException(e);
            e.printStackTrace();
        }
    }
    /**
     * Shows a progress dialog and keeps it in progressDialog so onResult can dismiss it, then
     * sends the verify request.
     */
    public final void submitOtp(String otp){
        try {
            if(SessionManager.network.isConnected(getApplicationContext())){
                progressDialog = session.showDialog(context, DialogType.PROGRESS, 0, false);
                Map<String, String> params = new HashMap<>();
                // Both the session's mobile and the mobileNumber extra are sent, under separate
                // keys.
                params.put(KEY_PHONE, session.getMobile());
                params.put(KEY_MOBILE_NUMBER, mobileNumber);
                params.put(KEY_OTP, otp);
                params.put(KEY_DEVICE_SERIAL, session.getDeviceId());
                params.put(KEY_DEVICE_TOKEN, session.getDeviceToken());
                params.put(KEY_LOCATION,session.getLocationInfo());
                params.put(KEY_CHANNEL, CHANNEL_ANDROID);
                // Manufacturer and model are joined by one space, so manufacturer M and model X
                // give "M X".
                params.put(KEY_DEVICE_MODEL, android.os.Build.MANUFACTURER + " " + Build.MODEL);
                params.put(KEY_PLATFORM, "android");
                params.put(KEY_SOURCE, SOURCE_APP);
                OtpApiClient.getInstance(getApplicationContext()).sendRequest(responseListener, ACTION_VERIFY_OTP, params);
            } else {
                session.showDialog(context, DialogType.ALERT, getString(R.string.error_title), getString(R.string.network_error_message));
            }
        } catch (Exception e){
            CrashReporter.getInstance().log(LOG_TAG);
            CrashReporter.getInstance().recordException(e);
            e.printStackTrace();
        }

    }

    /**
     * Sends the same fields as submitOtp minus the code, through LoginResponseHandler with "0" as
     * an extra argument; onResult restarts the countdown on a LOGINOTP reply.
     */
    public final void resendOtp(){
        try {
            if(SessionManager.network.isConnected(context)){
                progressDialog = session.showDialog(context, DialogType.PROGRESS, 0, false);
                Map<String, String> params = new HashMap<>();
                params.put(KEY_PHONE, session.getMobile());
                params.put(KEY_MOBILE_NUMBER, mobileNumber);
                params.put(KEY_DEVICE_SERIAL, session.getDeviceId());
                params.put(KEY_DEVICE_TOKEN, session.getDeviceToken());
                params.put(KEY_LOCATION,session.getLocationInfo());
                params.put(KEY_CHANNEL, CHANNEL_ANDROID);
                params.put(KEY_DEVICE_MODEL, android.os.Build.MANUFACTURER + " " + Build.MODEL);
                params.put(KEY_PLATFORM, "android");
                params.put(KEY_SOURCE, SOURCE_APP);
                LoginResponseHandler.getInstance(getApplicationContext()).sendRequest(responseListener, "0", ACTION_RESEND_OTP, params);
            } else {
                session.showDialog(context, DialogType.ALERT, getString(R.string.error_title), getString(R.string.network_error_message));
            }
        }catch (Exception e){
            CrashReporter.getInstance().log(LOG_TAG);
            CrashReporter.getInstance().recordException(e);
            e.printStackTrace();
        }

    }

    /**
     * Runs for seconds+1 seconds at one tick per second. The first tick arrives with just under
     * the full time left, so for 90 it sees about 90999 ms, truncates to 90 and shows 01:30 rather
     * than 01:29. Each call creates and starts a separate timer.
     */
    public void startCountdown(final int seconds, final TextView textView) {
        // Create CountDownTimer
        new CountDownTimer((seconds + 1) * 1000, 1000) {
            // Update every second

            public void onTick(long millisUntilFinished) {
                // Each tick shows the timer and hides resend, so a restarted countdown hides the
                // resend button again.
                timerText.setVisibility(View.VISIBLE);
                resendButton.setVisibility(View.GONE);

                // Integer division truncates, so 65999 ms gives 65 seconds, split into 1 minute
                // and 5 seconds and shown as 01:05.
                int totalSeconds = (int) (millisUntilFinished / 1000);

                int minutes = totalSeconds / 60;
                int remainingSeconds = totalSeconds % 60;

                // Display in mm:ss format
                textView.setText(
                        String.format("%02d", minutes) + ":" + String.format("%02d", remainingSeconds)
                );
            }

            // On finish end countdown
            public void onFinish() {
                // When the count ends, the timer text is hidden and the resend button becomes
                // visible and clickable.
                textView.setText("00:00");
                timerText.setVisibility(View.GONE);
                resendButton.setVisibility(View.VISIBLE);
                resendButton.setTextColor(Color.BLACK);
            }

        }.start();
    }

    /**
     * Asks Play services to watch for a matching incoming SMS; the message itself arrives as a
     * broadcast to smsReceiver, not through this task.
     */
    public final void startSmsRetriever() {
        Task<Void> task = SmsRetriever.getClient(this).startSmsRetriever();

        task.addOnSuccessListener(unused -> onAuthSuccess(unused));
        task.addOnFailureListener(OtpPageActivity::onAuthFailure);
    }

    public static void onAuthFailure(Exception e) {

    }

    public static void onAuthSuccess(Void unused) {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Keeps the soft keyboard hidden when the screen first opens.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_otp_page);
        context = this;
        responseListener = this;
        session = new SessionManager(getApplicationContext());
        redirectToLogin();
        try {
            Bundle extras = getIntent().getExtras();
            if (extras != null) {
                // When the key is missing this stores null, and when the extra is not a String the
                // cast throws; the failure is recorded and setup continues.
                mobileNumber = (String) extras.get(KEY_MOBILE_NUMBER);
            }
        }catch (Exception ignored){
            ignored.printStackTrace();
            CrashReporter.getInstance().recordException(ignored);
        }
        mobileText = findViewById(R.id.mobile_text);
        // Shows only the stored mobile from index 8 onward; a mobile shorter than 8 characters
        // makes substring throw, and nothing here catches it.
        mobileText.setText(getString(R.string.otp_sent_to) + session.getMobile().substring(8));
        otpInput = findViewById(R.id.otp_input);
        // The input has 6 cells by default; only a session value of exactly 8 widens both the view
        // and otpLength.
        if(session.getOtpDigits() == 8) {
            otpInput.setItemCount(8);
            otpLength = 8;
        }
        timerText = findViewById(R.id.timer_text);
        timerText.setVisibility(View.VISIBLE);
        // resendButton is looked up only after this, which works because CountDownTimer delivers
        // its ticks through the main thread's handler, after onCreate returns.
        startCountdown(session.getResendSeconds(), timerText);
        resendButton = findViewById(R.id.resend_button);
        resendButton.setVisibility(View.GONE);
        (findViewById(R.id.resend_button)).setOnClickListener(this);
        (findViewById(R.id.verify_button)).setOnClickListener(this);
        startSmsRetriever();
        smsReceiver = new MySMSBroadcastReceiver();

        // Listens only for the SMS-retrieved broadcast, from senders holding the Play services
        // SEND permission; it is exported so that another process can deliver it.
        registerReceiver(
                smsReceiver,
                new IntentFilter("com.google.android.gms.auth.api.phone.SMS_RETRIEVED"),
                "com.google.android.gms.auth.api.phone.permission.SEND",
                null,
                Context.RECEIVER_EXPORTED);

        smsReceiver.setSmsListener(new MySMSBroadcastReceiver.SmsListener() {
            @Override
            public void onSmsReceived(String otp) {
                // Auto fill OTP
                otpInput.setText(otp);
                // Submits when the trimmed code is longer than 5 characters, the same check the
                // verify button uses, so both 6- and 8-digit codes pass.
                if(Objects.requireNonNull(otpInput.getText()).toString().trim().length() > 5 ){
                    submitOtp(otpInput.getText().toString().trim());
                }
            }

            @Override
            public void onTimeout() {
            }
        });
    }

    /**
     * Unregisters the receiver from onCreate; the null check covers a destroy that happens before
     * registration.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();

        if (smsReceiver != null) {
            context.unregisterReceiver(smsReceiver);
        }
    }

    /**
     * Handles replies to both requests, dismissing whichever progress dialog is showing before
     * anything else.
     */
    @Override
    public void onResult(String title, String message) {
        try{
            if (progressDialog != null) {
                progressDialog.dismiss();
            }
            // LOGINOTP means a new code was sent, so the server's message is shown and the
            // countdown restarted.
            if(title.equals("LOGINOTP")){
                session.showDialog(context, DialogType.SUCCESS, title, message);
                startCountdown(session.getResendSeconds(), timerText);
            } else if (title.equals("SUCCESS")) {
                // The logged-in flag is stored before switching screens, and this activity
                // finishes so back cannot return to code entry.
                session.setLoggedIn(true);
                final Intent intent = new Intent(context, MainGateActivity.class );
                startActivity(intent);
                ((Activity) context).finish();

            } else if (title.equals("FAILED")) {
                session.showDialog(context,DialogType.FAILED, title, message);
            }else{
                // Any title other than the three above uses the generic error title with the
                // server's message.
                session.showDialog(context,DialogType.FAILED,getResources().getString(R.string.error_title), message);
            }
        } catch (Exception e){
            CrashReporter.getInstance().log(LOG_TAG);
            CrashReporter.getInstance().recordException(e);
            e.printStackTrace();
        }
    }

    /**
     * Verify ignores codes of 5 characters or fewer; resend goes straight to resendOtp, and its
     * button appears only once the countdown has ended.
     */
    @Override
    public void onClick(View v) {
        try{
            if (v.getId() == R.id.verify_button) { // Button : Verify
                if (otpInput.getText().toString().trim().length() > 5) {
                    submitOtp(otpInput.getText().toString().trim());
                }

            } else if (v.getId() == R.id.resend_button) { // Button : Resend OTP
                resendOtp();
            }
        } catch(Exception e){
            CrashReporter.getInstance().log(LOG_TAG);
            CrashReporter.getInstance().recordException(e);
            e.printStackTrace();
        }

    }
}
