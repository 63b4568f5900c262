/*
 * Presents a PIN keypad and, once more than three digits are entered, posts the session's phone
 * number, the PIN and the app channel to VerifyApi, then routes on the reply. Digit keys feed
 * PinPFCodeView through createKeyListener, whose returned length drives updateDeleteButton; delete
 * and long-press shorten or clear the same view. onCreate first sends the user to the splash
 * screen when the session is locked, PIN is off, no mobile is stored or the user is not logged in.
 * verifyPin keeps its progress dialog in the dialog field so onResult can dismiss it before
 * opening the next screen or reporting an error.
 */
package com.valvolor.secure;

import crash.CrashReporter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import com.valvolor.R;
import com.valvolor.activity.LoginPageActivity;
import com.valvolor.activity.MainGateActivity;
import com.valvolor.activity.SplashScreenActivity;

import listener.ResponseListener;
import base.BaseActivity;
import session.SessionManager;
import dialog.DialogBuilder;
import dialog.DialogType;
import config.AppConstants;
import api.VerifyApi;

import java.util.HashMap;
import java.util.Map;

/**
 * Acts as its own click listener for the submit and forgot-PIN keys and as the ResponseListener
 * passed to VerifyApi, so both roles share the context, session and dialog fields set in onCreate.
 */
public class PinActivity extends BaseActivity implements View.OnClickListener, ResponseListener  {
    public Context context;
    public ResponseListener callback;
    public DialogBuilder dialog;
    public SessionManager session;
    public static final String TAG = "PinActivity";
    public PinPFCodeView inputCode;
    public View deleteBtn;
    public TextView  errorText, greetingText;

    /**
     * Shared by all ten keypad buttons: the pressed key's own text is the digit, and a label that
     * is not exactly one character is ignored. The length check runs after every press, so
     * entering the fourth digit verifies with no submit tap, e.g. "123" plus "4" gives length 4,
     * which is over 3, and "1234" is sent.
     */
    public final View.OnClickListener createKeyListener = new View.OnClickListener() {

        @Override
        public void onClick(View view) {

            if (view instanceof TextView) {
                String tag = ((TextView) view).getText().toString();

                if(tag.length()!=1)
                    return;

                // appendDigit drops the digit once the code reaches the view's box count, so extra
                // presses leave the length unchanged.
                int newCodeLength = inputCode.appendDigit(tag);

                updateDeleteButton(newCodeLength);
            }

            // verify as soon as the full PIN has been entered
            if(inputCode.getCode().length()>3)
                verifyPin(inputCode.getCode());
        }
    };

    /**
     * On an empty code deleteLastDigit returns 0, so this only hides the delete key.
     */
    public final View.OnClickListener deleteKeyListener = new View.OnClickListener() {

        @Override
        public void onClick(View view) {
            int len = inputCode.deleteLastDigit();
            updateDeleteButton(len);
        }
    };

    /**
     * Wipes the whole code and unchecks every box; returning true consumes the long press so the
     * short-click delete does not also run.
     */
    public final View.OnLongClickListener deleteLongClickListener = new View.OnLongClickListener() {

        @Override
        public boolean onLongClick(View view) {
            inputCode.clear();

            deleteBtn.setVisibility(View.GONE);

            return true;
        }
    };

    /**
     * Shows the delete key only while at least one digit is entered: length 1 shows it, length 0
     * hides it.
     */
    public final void updateDeleteButton(int length) {
        try {
            if (length > 0) {
                deleteBtn.setVisibility(View.VISIBLE);
            } else {
                deleteBtn.setVisibility(View.GONE);
            }
            if (length > 0) {
                deleteBtn.setVisibility(View.VISIBLE);
                deleteBtn.setEnabled(true);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Binds the ten digit buttons of the rlock layout; each button's text, not its id, supplies
     * the digit.
     */
    public final void bindKeypad() {
        findViewById(R.id.pin975).setOnClickListener(createKeyListener);
        findViewById(R.id.pin977).setOnClickListener(createKeyListener);
        findViewById(R.id.pin979).setOnClickListener(createKeyListener);
        findViewById(R.id.pin981).setOnClickListener(createKeyListener);
        findViewById(R.id.pin983).setOnClickListener(createKeyListener);
        findViewById(R.id.pin985).setOnClickListener(createKeyListener);
        findViewById(R.id.pin987).setOnClickListener(createKeyListener);
        findViewById(R.id.pin989).setOnClickListener(createKeyListener);
        findViewById(R.id.pin991).setOnClickListener(createKeyListener);
        findViewById(R.id.pin993).setOnClickListener(createKeyListener);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // The no-title feature must be requested before setContentView, so it comes after
        // super.onCreate but ahead of the layout.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        context = PinActivity.this;
        callback = this;
        session = new SessionManager(getApplicationContext());

        // Any one of these session states means PIN login cannot proceed, so control goes to the
        // splash screen.
        if (session.isAppLocked() || !session.isPinEnabled() || session.getMobile().isEmpty() || !session.isLoggedIn()){
            navigateToSplash();
        }

        setContentView(R.layout.rlock);

        inputCode = (PinPFCodeView) findViewById(R.id.pinFragm);

        bindKeypad();

        greetingText = findViewById(R.id.FINGER607);
        if (session.getUserName() == null || session.getUserName().isEmpty())
            greetingText.setText(getString(R.string.default_greeting));
        else
            greetingText.setText("Hello, " + session.getUserName());

        errorText = (TextView) findViewById(R.id.ENTER);
        errorText.setText(getString(R.string.T022));

        deleteBtn = findViewById(R.id.pin638);
        deleteBtn.setVisibility(View.GONE);
        deleteBtn.setOnClickListener(deleteKeyListener);
        deleteBtn.setOnLongClickListener(deleteLongClickListener);

        findViewById(R.id.pin739).setOnClickListener(this);
        findViewById(R.id.forgotPin).setOnClickListener(this);
    }



    /**
     * Starts the splash screen, finishes this activity and applies the custom transition; failures
     * go to the crash reporter instead of being thrown.
     */
    public final void navigateToSplash() {
        try {
            Intent i = new Intent(getApplicationContext(), SplashScreenActivity.class);
            startActivity(i);
            ((Activity)(context)).finish();
            ((Activity)(context)).overridePendingTransition(R.anim.screen_enter, R.anim.screen_exit);}
        catch (Exception ex) {
            CrashReporter.getInstance().recordException(ex);
            ex.printStackTrace();
        }

    }

    /**
     * Sends only when the network is up; the progress dialog is stored so onResult can dismiss it
     * when the reply arrives. Offline, an alert is shown and nothing is sent.
     */
    public final void verifyPin(String pin) {
        try {

            if (SessionManager.network.isConnected(context)) {
                dialog = session.showDialog(context, DialogType.PROGRESS, 0, false);

                Map<String, String> postParam = new HashMap<>();

                postParam.put(AppConstants.KEY_PHONE, session.getMobile());
                postParam.put(AppConstants.KEY_PIN, pin);
                postParam.put(AppConstants.KEY_CHANNEL, AppConstants.CHANNEL_APP);

                VerifyApi.getInstance(context).send(callback, AppConstants.ACTION_PIN_LOGIN, postParam);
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

    @Override
    public void onClick(View v) {
        try {
            // The submit key repeats the auto-verify length check, so a code of three or fewer
            // digits only shows a toast.
            if (v.getId() == R.id.pin739) {
                if(inputCode.getCode().length()>3)
                    verifyPin(inputCode.getCode());
                else
                    Toast.makeText(this, "Enter Pin", Toast.LENGTH_SHORT).show();
            }
             else if (v.getId() == R.id.forgotPin) {
                Intent intent = new Intent(context, ForgotMpinActivity.class);
                ((Activity)context).startActivity(intent);
            }

        } catch (Exception ex) {
            CrashReporter.getInstance().log(TAG);
            CrashReporter.getInstance().recordException(ex);
            ex.printStackTrace();
        }
    }


    /**
     * With tag "PIN", body "1" opens MainGateActivity and "2" opens LoginPageActivity, each
     * finishing this screen; any other body shows a toast. Any other tag shows jsonStr as an
     * alert. The code is cleared on every path that does not throw, so the next attempt starts
     * empty.
     */
    @Override
    public void onResult(String tag, String jsonStr) {
        try {
            if (dialog !=null)
                dialog.dismiss();

            if (tag.equals("PIN")) {

                if (jsonStr.equals("1")) {

                    // Start a new Activity
                    Intent i = new Intent(getApplicationContext(), MainGateActivity.class);
                    startActivity(i);
                    Context context = PinActivity.this;
                    ((Activity)(context)).finish();

                }else if (jsonStr.equals("2")) {
                      startActivity(new Intent(getApplicationContext(), LoginPageActivity.class));
                      Context context = PinActivity.this;
                      ((Activity) (context)).finish();
                    }

                    else
                      Toast.makeText(PinActivity.this, "Pin validation error", Toast.LENGTH_SHORT).show();
            } else
                session.showDialog(context, DialogType.ALERT, getString(R.string.T003), jsonStr);

            inputCode.clear();

        } catch (Exception ex) {
            CrashReporter.getInstance().log(TAG);
            CrashReporter.getInstance().recordException(ex);
            ex.printStackTrace();
        }
    }
}
