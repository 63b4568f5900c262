/*
 * Collects a four-digit PIN from an on-screen keypad and submits it with a recharge request.
 * onCreate first merges the static pendingExtras bundle into the intent, then copies the request
 * details from the intent extras into static fields. The keypad listeners feed digits into the pin
 * view. When the code reaches four characters, submitTransaction picks which fields to send, and
 * sendTransactionRequest builds the parameter map and calls RechargeApi with this activity as the
 * listener. The reply arrives in onRechargeResponse, which dismisses the progress dialog, shows a
 * result dialog and finishes the activity when that dialog is dismissed or after ten seconds.
 * Because the request fields are static, every instance shares them, and they keep their values
 * from one launch to the next.
 */
package com.valvolor.secure;

import crash.CrashReporter;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import listener.ActionListener2;

import callback.DialogCallback;

import listener.ClickCallback;

import image.ImageLoader;

import com.valvolor.model.RechargeBean;

import base.BaseActivity;

import java.util.HashMap;
import java.util.Map;

import app.login.RechargeApi;

import app.res.ResourceIds;
import app.res.LayoutIds;
import app.res.StringIds;

import session.SessionManager;

import dialog.DialogBuilder;
import dialog.DialogType;

import config.AppConstants;

/**
 * Implements ClickCallback so the RechargeApi response comes back to this screen through onRechargeResponse.
 */
public class TransactionPinActivity extends BaseActivity implements View.OnClickListener, ClickCallback {
    /**
     * These static fields start with short literal strings and are overwritten in onCreate
     * whenever the intent has extras. Bundle.get returns null for a missing key, so an absent
     * extra sets its field to null. A launch without extras reuses whatever the previous launch
     * stored.
     */
    public static String requestType = "type";
    public static String mobileNumber = "mn";
    public static String operator = "op";
    public static String amount = "amt";
    public static String customerMobile = "custmn";
    public static String field1Value = "field1";
    public static String field2Value = "field2";
    public static String field3Value = "field3";
    public static String field4Value = "field4";
    public static String field5Value = "field5";
    public static String field6Value = "field6";
    public static String field7Value = "field7";
    public static String field8Value = "field8";
    public static String field9Value = "field9";
    public static String field10Value = "field10";
    public static String displayText = "text";
    /** Extras handed over in memory, for values (attached files) too large for an intent. */
    public static Bundle pendingExtras;
    public static final String TAG = "TransactionPinActivity";

    public View deleteButton;
    /**
     * Stays empty unless extras are present. It becomes null when the image extra is missing, and
     * onCreate then skips loading a logo.
     */
    public String imageUrl = "";
    public PinPFCodeView pinView;
    public Context context;
    public ImageView logoView;
    public TextView messageView;
    public TextView titleView;
    public ClickCallback responseListener;
    public SessionManager commonHelper;
    /**
     * Assigned only when a request is actually sent. onRechargeResponse checks it for null before
     * dismissing it.
     */
    public DialogBuilder progressDialog;

    /**
     * The ten digit buttons share this listener. A tap appends only when the view is a TextView
     * whose text is exactly one character; any other view adds no digit.
     */
    public final View.OnClickListener keypadListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            int remaining;
            if (view instanceof TextView) {
                String value = ((TextView) view).getText().toString();
                if (value.length() != 1) {
                    return;
                }
                // The count returned by appendDigit decides whether the delete button is shown.
                remaining = getPinView(TransactionPinActivity.this).appendDigit(value);
                refreshDeleteButton(TransactionPinActivity.this, remaining);
            }
            // Submit as soon as four digits have been entered
            if (getPinView(TransactionPinActivity.this).getCode().length() > 3) {
                submitWhenComplete(TransactionPinActivity.this);
            }
        }
    };

    /**
     * Removes the last digit. The returned count hides the delete button once it reaches 0.
     */
    public final View.OnClickListener deleteListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            int remaining = getPinView(TransactionPinActivity.this).deleteLastDigit();
            refreshDeleteButton(TransactionPinActivity.this, remaining);
        }
    };

    /**
     * A long press on the delete button clears the whole code and passes 0, which hides the
     * button. Returning true consumes the long press, so Android does not also deliver a click
     * that would delete a digit.
     */
    public final View.OnLongClickListener clearListener = new View.OnLongClickListener() {
        @Override
        public boolean onLongClick(View view) {
            getPinView(TransactionPinActivity.this).clear();
            refreshDeleteButton(TransactionPinActivity.this, 0);
            return true;
        }
    };

    /**
     * These static helpers let the anonymous listeners reach the pin view and the private methods
     * through an explicit activity reference.
     */
    public static PinPFCodeView getPinView(TransactionPinActivity activity) {
        return activity.pinView;
    }

    public static void refreshDeleteButton(TransactionPinActivity activity, int remaining) {
        activity.setDeleteButtonState(remaining);
    }

    public static void submitWhenComplete(TransactionPinActivity activity) {
        activity.submitTransaction();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before any findViewById call below, or those lookups find no
        // views.
        setContentView(LayoutIds.activityTransactionPin);
        context = this;
        // onRechargeResponse is delivered to this activity, because RechargeApi is handed this listener.
        responseListener = this;
        commonHelper = new SessionManager(getApplicationContext());
        logoView = (ImageView) findViewById(ResourceIds.logoImage);
        messageView = (TextView) findViewById(ResourceIds.messageText);
        pinView = (PinPFCodeView) findViewById(ResourceIds.pinCodeView);
        bindKeypadListeners();
        titleView = (TextView) findViewById(ResourceIds.titleText);
        titleView.setText(getString(StringIds.transactionPinTitle));
        deleteButton = findViewById(ResourceIds.deleteButton);
        deleteButton.setOnClickListener(deleteListener);
        deleteButton.setOnLongClickListener(clearListener);

        // If reading the extras throws, for example when an extra is not a String, the exception
        // is printed and ignored. Fields assigned before the failure keep their new values; the
        // rest keep their earlier ones.
        try {
            if (pendingExtras != null) {
                // putExtras overwrites keys that are already present, so values in pendingExtras
                // take precedence over extras with the same key.
                getIntent().putExtras(pendingExtras);
                pendingExtras = null;
            }
            Bundle extrasBundle = getIntent().getExtras();
            if (extrasBundle != null) {
                requestType = (String) extrasBundle.get(AppConstants.EXTRA_TYPE);
                mobileNumber = (String) extrasBundle.get(AppConstants.KEY_MOBILE);
                operator = (String) extrasBundle.get(AppConstants.KEY_OPERATOR);
                amount = (String) extrasBundle.get(AppConstants.KEY_AMOUNT);
                customerMobile = (String) extrasBundle.get(AppConstants.KEY_CUSTOMER_MOBILE);
                field1Value = (String) extrasBundle.get(AppConstants.KEY_FIELD1);
                field2Value = (String) extrasBundle.get(AppConstants.KEY_FIELD2);
                field3Value = (String) extrasBundle.get(AppConstants.KEY_FIELD3);
                field4Value = (String) extrasBundle.get(AppConstants.KEY_FIELD4);
                field5Value = (String) extrasBundle.get(AppConstants.KEY_FIELD5);
                field6Value = (String) extrasBundle.get(AppConstants.KEY_FIELD6);
                field7Value = (String) extrasBundle.get(AppConstants.KEY_FIELD7);
                field8Value = (String) extrasBundle.get(AppConstants.KEY_FIELD8);
                field9Value = (String) extrasBundle.get(AppConstants.KEY_FIELD9);
                field10Value = (String) extrasBundle.get(AppConstants.KEY_FIELD10);
                imageUrl = (String) extrasBundle.get(AppConstants.IMAGE_URL);
                displayText = (String) extrasBundle.get(AppConstants.KEY_TEXT);
                // The logo is loaded only when an image URL was supplied.
                if (imageUrl != null) {
                    ImageLoader.get().load(imageUrl).into(logoView);
                }
                messageView.setText(displayText);
            }
        } catch (Exception ignored) {
            ignored.printStackTrace();
        }
    }

    /**
     * Required by View.OnClickListener and intentionally empty. The keypad and delete button use
     * their own listeners.
     */
    @Override
    public void onClick(View view) {
    }

    /**
     * A positive count shows the button; 0 or a negative count hides it with GONE. The second
     * check also enables it. For example, 2 makes the button visible and enabled, while 0 hides it
     * and leaves its enabled state as it was.
     */
    private void setDeleteButtonState(int remaining) {
        try {
            if (remaining > 0) {
                deleteButton.setVisibility(View.VISIBLE);
            } else {
                deleteButton.setVisibility(View.GONE);
            }
            if (remaining > 0) {
                deleteButton.setVisibility(View.VISIBLE);
                deleteButton.setEnabled(true);
            }
        } catch (Exception ignored) {
            ignored.printStackTrace();
        }
    }

    /**
     * Binds buttons 0 through 9 to the same listener, which reads the digit from each button's
     * text.
     */
    private void bindKeypadListeners() {
        findViewById(ResourceIds.keypadButton0).setOnClickListener(keypadListener);
        findViewById(ResourceIds.keypadButton1).setOnClickListener(keypadListener);
        findViewById(ResourceIds.keypadButton2).setOnClickListener(keypadListener);
        findViewById(ResourceIds.keypadButton3).setOnClickListener(keypadListener);
        findViewById(ResourceIds.keypadButton4).setOnClickListener(keypadListener);
        findViewById(ResourceIds.keypadButton5).setOnClickListener(keypadListener);
        findViewById(ResourceIds.keypadButton6).setOnClickListener(keypadListener);
        findViewById(ResourceIds.keypadButton7).setOnClickListener(keypadListener);
        findViewById(ResourceIds.keypadButton8).setOnClickListener(keypadListener);
        findViewById(ResourceIds.keypadButton9).setOnClickListener(keypadListener);
    }

    /**
     * The three named types send only mobile, amount, operator, field1 and field2, with empty
     * strings everywhere else, including customer mobile; every other type sends all fields. A
     * null requestType makes equals throw a NullPointerException, which the catch reports to
     * CrashReporter.
     */
    private void submitTransaction() {
        try {
            if (requestType.equals(AppConstants.TYPE_ONE)) {
                sendTransactionRequest(mobileNumber, amount, operator, "", field1Value, field2Value, "", "", "", "", "", "", "", "");
            } else if (requestType.equals(AppConstants.TYPE_TWO)) {
                sendTransactionRequest(mobileNumber, amount, operator, "", field1Value, field2Value, "", "", "", "", "", "", "", "");
            } else if (requestType.equals(AppConstants.TYPE_THREE)) {
                sendTransactionRequest(mobileNumber, amount, operator, "", field1Value, field2Value, "", "", "", "", "", "", "", "");
            } else {
                sendTransactionRequest(mobileNumber, amount, operator, customerMobile, field1Value, field2Value, field3Value, field4Value, field5Value, field6Value, field7Value, field8Value, field9Value, field10Value);
            }
        } catch (Exception e) {
            CrashReporter.getInstance().recordException(e);
            e.printStackTrace();
        }
    }

    /**
     * Sends nothing without a connection. In that case it shows an alert and the entered PIN stays
     * in the pin view.
     */
    public final void sendTransactionRequest(String mobileNumber, String amount, String operator, String customerMobile, String field1, String field2, String field3, String field4, String field5, String field6, String field7, String field8, String field9, String field10) {
        try {
            if (SessionManager.network.isConnected(context)) {
                // This dialog stays open until onRechargeResponse dismisses it.
                progressDialog = commonHelper.showDialog(context, DialogType.PROGRESS, 0, false);
                Map<String, String> params = new HashMap<>();
                params.put(AppConstants.KEY_USER_ID, commonHelper.getUserId());
                params.put(AppConstants.KEY_MOBILE, mobileNumber);
                params.put(AppConstants.KEY_OPERATOR, operator);
                params.put(AppConstants.KEY_AMOUNT, amount);
                params.put(AppConstants.KEY_CUSTOMER_MOBILE, customerMobile);
                params.put(AppConstants.KEY_FIELD1, field1);
                params.put(AppConstants.KEY_FIELD2, field2);
                params.put(AppConstants.KEY_FIELD3, field3);
                params.put(AppConstants.KEY_FIELD4, field4);
                params.put(AppConstants.KEY_FIELD5, field5);
                params.put(AppConstants.KEY_FIELD6, field6);
                params.put(AppConstants.KEY_FIELD7, field7);
                params.put(AppConstants.KEY_FIELD8, field8);
                params.put(AppConstants.KEY_FIELD9, field9);
                params.put(AppConstants.KEY_FIELD10, field10);
                // The transaction id is the user id, an underscore and the current epoch
                // milliseconds, for example "u7_1234567890123". It is distinct only per user per
                // millisecond.
                params.put(AppConstants.KEY_TRANSACTION_ID, commonHelper.getUserId() + "_" + System.currentTimeMillis());
                // The PIN is read at send time, so it is the code that just reached four digits.
                params.put(AppConstants.KEY_PIN, pinView.getCode());
                params.put(AppConstants.KEY_ACTION, AppConstants.ACTION_RECHARGE);
                // responseListener is this activity, so the reply comes back through
                // onRechargeResponse.
                RechargeApi.getInstance(context).request(responseListener, AppConstants.API_RECHARGE, params);
            } else {
                commonHelper.showDialog(context, DialogType.ALERT, getString(StringIds.alertTitle), getString(StringIds.noInternetMessage));
            }
        } catch (Exception e) {
            e.printStackTrace();
            CrashReporter.getInstance().log(TAG + "  oRC");
            CrashReporter.getInstance().recordException(e);
        }
    }

    @Override
    public void onRechargeResponse(String requestType, String jsonResponse, RechargeBean rechargeBean) {
        try {
            if (progressDialog != null) {
                progressDialog.dismiss();
            }
            if (requestType.equals("RECHARGE") && rechargeBean != null) {
                // Clearing these static fields means a later submit without new extras sends empty
                // mobile, amount and operator values.
                mobileNumber = "";
                amount = "";
                operator = "";
                // The four branches differ only in dialog style: SUCCESS and PENDING use the
                // success style, FAILED uses the failed style and any other status uses an alert.
                // Each dialog is non-cancelable and finishes the activity when dismissed. A null
                // status throws, and the catch below records it.
                if (rechargeBean.getStatus().equals("SUCCESS")) {
                    DialogBuilder.create(TransactionPinActivity.this)
                            .setType(DialogType.SUCCESS)
                            .setTitle(rechargeBean.getStatus())
                            .setMessage(rechargeBean.getRemark())
                            .setCancelable(false)
                            .show(new DialogCallback() {
                                @Override
                                public void onDismiss(Dialog dialog) {
                                    super.onDismiss(dialog);
                                    finish();
                                }
                            });
                } else if (rechargeBean.getStatus().equals("PENDING")) {
                    DialogBuilder.create(TransactionPinActivity.this)
                            .setType(DialogType.SUCCESS)
                            .setTitle(rechargeBean.getStatus())
                            .setMessage(rechargeBean.getRemark())
                            .setCancelable(false)
                            .show(new DialogCallback() {
                                @Override
                                public void onDismiss(Dialog dialog) {
                                    super.onDismiss(dialog);
                                    finish();
                                }
                            });
                } else if (rechargeBean.getStatus().equals("FAILED")) {
                    DialogBuilder.create(TransactionPinActivity.this)
                            .setType(DialogType.FAILED)
                            .setTitle(rechargeBean.getStatus())
                            .setMessage(rechargeBean.getRemark())
                            .setCancelable(false)
                            .show(new DialogCallback() {
                                @Override
                                public void onDismiss(Dialog dialog) {
                                    super.onDismiss(dialog);
                                    finish();
                                }
                            });
                } else {
                    DialogBuilder.create(TransactionPinActivity.this)
                            .setType(DialogType.ALERT)
                            .setTitle(rechargeBean.getStatus())
                            .setMessage(rechargeBean.getRemark())
                            .setCancelable(false)
                            .show(new DialogCallback() {
                                @Override
                                public void onDismiss(Dialog dialog) {
                                    super.onDismiss(dialog);
                                    finish();
                                }
                            });
                }
                // The shared rechargeListener is notified after every RECHARGE result, whatever
                // its status, with empty strings and a null argument.
                ActionListener2 billSelectListener = AppConstants.rechargeListener;
                if (billSelectListener != null) {
                    billSelectListener.onAction(commonHelper, "", "", null);
                }
                // Close the screen automatically after ten seconds
                (new CountDownTimer(10000, 1000) {
                    public void onTick(long millisUntilFinished) {
                    }

                    public void onFinish() {
                        finish();
                    }
                }).start();
            } else {
                // Shows jsonResponse as the alert message and closes the screen once the alert is
                // dismissed.
                DialogBuilder.create(TransactionPinActivity.this)
                        .setType(DialogType.ALERT)
                        .setTitle(getString(StringIds.alertTitle))
                        .setMessage(jsonResponse)
                        .setCancelable(false)
                        .show(new DialogCallback() {
                            @Override
                            public void onDismiss(Dialog dialog) {
                                super.onDismiss(dialog);
                                finish();
                            }
                        });
            }
        } catch (Exception e) {
            e.printStackTrace();
            CrashReporter.getInstance().log(TAG + "  oR");
            CrashReporter.getInstance().recordException(e);
        }
    }
}
