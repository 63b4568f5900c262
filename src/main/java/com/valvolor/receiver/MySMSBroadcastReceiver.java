/*
 * A broadcast receiver for SMS Retriever results. onReceive checks the action, the extras and the
 * status. On success it pulls the first standalone run of 4 to 8 digits from the message and
 * passes it to the listener set by setSmsListener; on timeout it calls onTimeout. Any other
 * status, or a message with no such digit run, is dropped without a callback.
 */
package com.valvolor.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.google.android.gms.auth.api.phone.SmsRetriever;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.Status;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Hears the SMS Retriever's broadcast (a text that carries this app's hash, within five minutes
 * of the retriever's start) and hands the OTP in it, the first group of 4 to 8 digits, to the
 * listener; the retriever's timeout is passed on too.
 */
public class MySMSBroadcastReceiver extends BroadcastReceiver {
    /**
     * Word boundaries mean a longer digit run never matches part-way. For "Call 9876543210, OTP
     * 4821" the ten-digit number is skipped and 4821 is found.
     */
    private static final Pattern OTP = Pattern.compile("\\b\\d{4,8}\\b");

    /**
     * Must be set before the broadcast arrives; while it is null, onReceive returns straight away
     * and the message is lost.
     */
    private SmsListener smsListener;

    public interface SmsListener {
        void onSmsReceived(String otp);

        void onTimeout();
    }

    public void setSmsListener(SmsListener smsListener) {
        this.smsListener = smsListener;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        Bundle extras = intent.getExtras();
        // Exits early unless there is a listener, the action is SMS_RETRIEVED_ACTION and the
        // intent has extras.
        if (smsListener == null || !SmsRetriever.SMS_RETRIEVED_ACTION.equals(intent.getAction()) || extras == null) {
            return;
        }
        Status status = (Status) extras.get(SmsRetriever.EXTRA_STATUS);
        if (status == null) {
            return;
        }
        if (status.getStatusCode() == CommonStatusCodes.SUCCESS) {
            // String.valueOf turns a missing message into the text "null", which has no digits, so
            // no OTP is reported instead of throwing.
            Matcher otp = OTP.matcher(String.valueOf(extras.getString(SmsRetriever.EXTRA_SMS_MESSAGE)));
            if (otp.find()) {
                smsListener.onSmsReceived(otp.group());
            }
        } else if (status.getStatusCode() == CommonStatusCodes.TIMEOUT) {
            smsListener.onTimeout();
        }
    }
}
