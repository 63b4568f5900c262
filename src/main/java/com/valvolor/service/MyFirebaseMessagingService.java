/*
 * Receives Firebase Cloud Messaging tokens and messages, posts a notification for each message,
 * and can speak a message aloud with text-to-speech. onCreate builds the SessionManager and starts
 * the TextToSpeech engine, whose asynchronous onInit sets ttsReady once a language is accepted. A
 * data message has its fields copied into a JSONObject. When its speak flag is "true" and sound is
 * enabled, it plays an alert ringtone, speaks the text if the engine is ready, and posts a silent
 * notification through showCustomNotification; otherwise it posts through showDefaultNotification.
 * Each data message also leaves its flag and text in speakOnStart and pendingSpeech, so onInit can
 * speak one that arrived before the engine was ready.
 */
package com.valvolor.service;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.speech.tts.TextToSpeech;
import android.speech.tts.UtteranceProgressListener;
import android.util.Log;

import com.valvolor.activity.NotificationActivity;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import androidx.core.app.NotificationCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import app.res.ColorIds;
import app.res.DrawableIds;
import app.res.Sounds;
import app.res.StringIds;

import config.AppConstants;
import crash.CrashReporter;
import session.SessionManager;

import java.io.IOException;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as the TextToSpeech init listener too, so the engine created in onCreate reports back
 * through onInit on this same instance.
 */
public class MyFirebaseMessagingService extends FirebaseMessagingService implements
        TextToSpeech.OnInitListener {

    public static final String logTag = MyFirebaseMessagingService.class.getSimpleName();
    public static final String channelName = "Beep Notifications " + AppConstants.appName;

    /**
     * Counter shown as the notification number; each post pre-increments it, so the first post
     * shows 1 and the second shows 2. It lives on this service instance and restarts at 0 when the
     * service is recreated.
     */
    public int notificationCount = 0;
    public Intent notificationIntent;
    /**
     * Stays false until onInit accepts the language. Until then onMessageReceived plays the
     * ringtone but skips speaking.
     */
    public boolean ttsReady;
    public TextToSpeech tts;
    public SessionManager settings;
    /**
     * Compared as the string "true", not as a boolean. Each data message overwrites it with the
     * raw speak-flag value, which is null when the key is absent.
     */
    public String speakOnStart = "false";
    /**
     * Text onInit speaks if the engine becomes ready after a message asked for speech. Only the
     * latest data message's value is kept.
     */
    public String pendingSpeech = "";

    /**
     * The token is persisted before the broadcast, so receivers of "registrationComplete" can also
     * read it from the preference stores.
     */
    @Override
    public void onNewToken(String s) {
        storeToken(s);
        handleToken(s);

        Intent registrationComplete = new Intent("registrationComplete");
        registrationComplete.putExtra("token", s);
        // LocalBroadcastManager delivers only to receivers registered inside this app's process.
        LocalBroadcastManager.getInstance(this).sendBroadcast(registrationComplete);

        handleToken(s);
    }

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        // Check if message contains a data payload.
        try {
            super.onMessageReceived(remoteMessage);

            if (AppConstants.DEBUG) {
                Log.e("From", " = " + remoteMessage.getFrom());
            }

            // With no data payload, only the notification payload is used. If both are absent,
            // nothing is posted.
            if (remoteMessage.getData().isEmpty()) {
                if (remoteMessage.getNotification() != null) {
                    if (AppConstants.DEBUG) {
                        Log.e("Notification Body: ", " = " + remoteMessage.getNotification().getBody());
                    }

                    try {
                        // hh is a 12-hour field with an am/pm marker, so 14:05 formats as 02:05
                        // PM. The date and time are separated by two spaces.
                        SimpleDateFormat simpleTimeFormat = new SimpleDateFormat("yyyy-MM-dd  hh:mm aa");
                        String date = simpleTimeFormat.format(Calendar.getInstance().getTime());

                        String title = remoteMessage.getNotification().getTitle();
                        String message = remoteMessage.getNotification().getBody();
                        String icon = remoteMessage.getNotification().getIcon();

                        JSONObject copy = new JSONObject();

                        // A null icon and an empty icon both end up stored as "", and the
                        // notification methods treat "" as no picture to download.
                        if (icon != null) {
                            if (!icon.isEmpty()) {
                                copy.put(AppConstants.titleKey, title);
                                copy.put(AppConstants.bodyKey, message);
                                copy.put(AppConstants.iconKey, icon);
                            } else {
                                copy.put(AppConstants.titleKey, title);
                                copy.put(AppConstants.bodyKey, message);
                                copy.put(AppConstants.iconKey, "");
                            }
                        } else {
                            copy.put(AppConstants.titleKey, title);
                            copy.put(AppConstants.bodyKey, message);
                            copy.put(AppConstants.iconKey, "");
                        }

                        // The stored time is the moment of receipt on the device, not the time the
                        // message was sent.
                        copy.put("timestamp", date);

                        showDefaultNotification(copy);
                    } catch (JSONException e) {
                        if (AppConstants.DEBUG) {
                            Log.e("Json Exception: ", e.getMessage());
                        }
                    } catch (Exception e) {
                        if (AppConstants.DEBUG) {
                            Log.e("Exception: ", e.getMessage());
                        }
                    }
                }
            } else {
                String title = "";
                String message = "";
                String icon;
                String timestamp;
                String showOnLogin = "";

                if (AppConstants.DEBUG) {
                    Log.e("Data Payload: ", " = " + remoteMessage.getData().toString());
                }

                try {
                    SimpleDateFormat simpleTimeFormat = new SimpleDateFormat("yyyy-MM-dd  hh:mm aa");
                    timestamp = simpleTimeFormat.format(Calendar.getInstance().getTime());

                    // Any key missing from the data map yields null here. For title or body,
                    // org.json's put with a null value leaves the key out, so getString in the
                    // notification method throws, the exception is reported, and nothing is
                    // posted.
                    title = remoteMessage.getData().get(AppConstants.titleKey);
                    message = remoteMessage.getData().get(AppConstants.bodyKey);
                    icon = remoteMessage.getData().get(AppConstants.iconKey);
                    String speakFlag = remoteMessage.getData().get(AppConstants.speakFlagKey);
                    String speakMessage = remoteMessage.getData().get(AppConstants.messageKey);
                    showOnLogin = remoteMessage.getData().get(AppConstants.speakOnStartKey);

                    try {
                        // A missing key makes equalsIgnoreCase throw; the inner catch logs it and
                        // processing continues. Only "true" is saved, so a later "false" never
                        // clears an earlier saved value.
                        if (showOnLogin.equalsIgnoreCase("true")) {
                            settings.saveShowOnLogin(showOnLogin);
                        }
                    } catch (Exception e) {
                        Log.e("Exception ", " == " + e.toString());
                    }

                    // These are set before the readiness check, so if the engine is not ready yet,
                    // onInit can speak this message later.
                    speakOnStart = remoteMessage.getData().get(AppConstants.speakFlagKey);
                    pendingSpeech = remoteMessage.getData().get(AppConstants.messageKey);

                    JSONObject copy = new JSONObject();

                    copy.put(AppConstants.titleKey, title);
                    copy.put(AppConstants.bodyKey, message);
                    copy.put(AppConstants.iconKey, icon != null ? icon : "");
                    copy.put(AppConstants.speakFlagKey, speakFlag);
                    copy.put(AppConstants.messageKey, speakMessage);
                    copy.put("timestamp", timestamp);

                    // A missing speakFlag counts as off, and the default notification is posted.
                    if ("true".equals(speakFlag) && settings.getSoundEnabled().equals("true")) {
                        Uri soundUri = Uri.parse(ContentResolver.SCHEME_ANDROID_RESOURCE
                                + "://" + getApplicationContext().getPackageName() + "/" + Sounds.alertSound);
                        Ringtone r = RingtoneManager.getRingtone(getApplicationContext(), soundUri);
                        r.play();

                        if (ttsReady) {
                            // The saved last speech is exactly the spoken string: intro, message
                            // and outro joined with no separators. Any language other than the two
                            // known ones falls back to the English intro and outro.
                            if (settings.getLanguage().equals(AppConstants.languageEnglish)) {
                                settings.setLastSpeech(getString(StringIds.speechIntro) + speakMessage + getString(StringIds.speechOutro));

                                speak(getString(StringIds.speechIntro) + speakMessage + getString(StringIds.speechOutro));
                            } else if (settings.getLanguage().equals(AppConstants.languageSecond)) {
                                settings.setLastSpeech(getString(StringIds.speechIntroSecond) + speakMessage + getString(StringIds.speechOutroSecond));

                                speak(getString(StringIds.speechIntroSecond) + speakMessage + getString(StringIds.speechOutroSecond));
                            }
                            else{
                                settings.setLastSpeech(getString(StringIds.speechIntro) + speakMessage + getString(StringIds.speechOutro));

                                speak(getString(StringIds.speechIntro) + speakMessage + getString(StringIds.speechOutro));
                            }
                        }

                        showCustomNotification(copy);
                    } else {
                        showDefaultNotification(copy);
                    }
                } catch (Exception e) {
                    if (AppConstants.DEBUG) {
                        Log.e("Exception: ", e.getMessage());
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void handleToken(String s) {

    }

    /**
     * Posts on channel "101010com.valvolor"; the id passed to the builder must match the channel
     * created below.
     */
    public final void showDefaultNotification(JSONObject response) {
        // Works on a reparsed copy, so the caller's JSONObject is never changed.
        try {
            JSONObject json = new JSONObject(response.toString());

            String title, url, message, timestamp;
            title = json.getString(AppConstants.titleKey);
            message = json.getString(AppConstants.bodyKey);
            url = json.getString(AppConstants.iconKey);
            timestamp = json.getString("timestamp");

            notificationIntent = new Intent(this, NotificationActivity.class);
            notificationIntent.putExtra("title", title);
            notificationIntent.putExtra("body", message);
            notificationIntent.putExtra("time", timestamp);
            notificationIntent.putExtra("icon", url);

            // Request code 0 and FLAG_UPDATE_CURRENT, also used by showCustomNotification, make
            // every post reuse one PendingIntent. Its extras are replaced by the latest message's,
            // so tapping an older notification opens the newest content.
            PendingIntent intent = PendingIntent.getActivity(this, 0, notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

            NotificationCompat.Builder mBuilder =
                    new NotificationCompat.Builder(this, "101010com.valvolor") // channel id
                            .setContentTitle(title)
                            .setAutoCancel(true)
                            .setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION))
                            .setContentIntent(intent)
                            .setContentText(getString(StringIds.notificationInfo))
                            .setLargeIcon(BitmapFactory.decodeResource(this.getResources(), DrawableIds.notificationLogo))
                            .setColor(getColor(ColorIds.notificationAccent))
                            .setLights(Color.RED, 1000, 300)
                            .setDefaults(NotificationCompat.DEFAULT_VIBRATE)
                            .setNumber(++notificationCount)
                            .setPriority(NotificationCompat.PRIORITY_MAX)
                            .setChannelId("101010com.valvolor")
                            .setSmallIcon(DrawableIds.notificationIcon);

            try {
                // The icon string is downloaded as a URL on the calling thread. If the download
                // throws IOException, it is printed and the notification is still posted with no
                // style set.
                if (!"".equals(url)) {
                    URL url_icon = new URL(url);
                    Bitmap bitmap = BitmapFactory.decodeStream(url_icon.openConnection().getInputStream());
                    NotificationCompat.BigPictureStyle noti = new NotificationCompat.BigPictureStyle();
                    mBuilder.setStyle(noti.bigPicture(bitmap)
                            .setSummaryText(message));
                } else {
                    NotificationCompat.BigTextStyle s = new NotificationCompat.BigTextStyle();
                    mBuilder.setStyle(s.bigText(message));
                }
            } catch (IOException e) {
                e.printStackTrace();
            }

            NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

            // Channels exist only from API 26. Creating a channel whose id already exists keeps
            // the importance and vibration settings the user already has, so changes here do not
            // reach devices where the channel was created earlier.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                String channelId = "101010com.valvolor";
                NotificationChannel notificationChannel = new NotificationChannel(channelId, "Notifications", NotificationManager.IMPORTANCE_HIGH);

                notificationChannel.setDescription("Firebase Cloud Messaging");
                notificationChannel.setShowBadge(true);
                notificationChannel.canShowBadge();
                notificationChannel.enableLights(true);
                notificationChannel.setLightColor(Color.RED);
                notificationChannel.enableVibration(true);
                notificationChannel.setVibrationPattern(new long[]{100, 200, 300, 400, 500});

                notificationManager.createNotificationChannel(notificationChannel);
            }

            // Both notification methods post with id 0, so every new notification replaces the
            // previous one, whichever channel it came from.
            notificationManager.notify(0 /* ID of notification */, mBuilder.build());

        } catch (Exception e) {
            e.printStackTrace();
            // Failures, such as a missing title key, are logged under logTag and recorded by the
            // crash reporter, and no notification is shown.
            CrashReporter.getInstance().log(logTag);
            CrashReporter.getInstance().recordException(e);
        }
    }

    public final void storeToken(String token) {
        // The token is written to two stores, the "ah_firebase" preferences under "regId" and the
        // SessionManager. Code reading either one sees the same value.
        SharedPreferences pref = getApplicationContext().getSharedPreferences("ah_firebase", 0); // 0 - for private mode
        SharedPreferences.Editor editor = pref.edit();

        editor.putString("regId", token);

        editor.apply();

        SessionManager mAppSharedPref = new SessionManager(getApplicationContext());
        mAppSharedPref.setFcmToken(token);
    }

    /**
     * Used when speech is requested. It plays no default sound because the alert ringtone was
     * already started in onMessageReceived. It uses its own channel, "123456com.valvolor", named
     * after the app.
     */
    public final void showCustomNotification(JSONObject response) {
        try {
            JSONObject json = new JSONObject(response.toString());

            String title, url, message, timestamp;
            title = json.getString(AppConstants.titleKey);
            message = json.getString(AppConstants.bodyKey);
            url = json.getString(AppConstants.iconKey);
            timestamp = json.getString("timestamp");

            notificationIntent = new Intent(this, NotificationActivity.class);
            notificationIntent.putExtra("title", title);
            notificationIntent.putExtra("body", message);
            notificationIntent.putExtra("time", timestamp);
            notificationIntent.putExtra("icon", url);

            // Shares request code 0 with the default notification, so both kinds update the same
            // PendingIntent extras.
            PendingIntent intent = PendingIntent.getActivity(this, 0, notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

            NotificationCompat.Builder mBuilder =
                    new NotificationCompat.Builder(this, "123456com.valvolor") // channel id
                            .setContentTitle(title)
                            .setAutoCancel(true)
                            .setSilent(true)
                            .setContentIntent(intent)
                            .setContentText(getString(StringIds.notificationInfo))
                            .setLargeIcon(BitmapFactory.decodeResource(this.getResources(), DrawableIds.notificationLogo))
                            .setColor(getColor(ColorIds.notificationAccent))
                            .setLights(Color.RED, 1000, 300)
                            .setDefaults(NotificationCompat.DEFAULT_VIBRATE)
                            .setNumber(++notificationCount)
                            .setPriority(NotificationCompat.PRIORITY_MAX)
                            .setChannelId("123456com.valvolor")
                            .setSmallIcon(DrawableIds.notificationIcon);

            // Uses the same picture-or-big-text choice and the same IOException handling as
            // showDefaultNotification.
            try {
                if (!"".equals(url)) {
                    URL url_icon = new URL(url);
                    Bitmap bitmap = BitmapFactory.decodeStream(url_icon.openConnection().getInputStream());
                    NotificationCompat.BigPictureStyle noti = new NotificationCompat.BigPictureStyle();
                    mBuilder.setStyle(noti.bigPicture(bitmap)
                            .setSummaryText(message));
                } else {
                    NotificationCompat.BigTextStyle s = new NotificationCompat.BigTextStyle();
                    mBuilder.setStyle(s.bigText(message));
                }
            } catch (IOException e) {
                e.printStackTrace();
            }

            NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                String channelId = "123456com.valvolor";
                NotificationChannel notificationChannel = new NotificationChannel(channelId, channelName, NotificationManager.IMPORTANCE_HIGH);

                notificationChannel.setDescription("Firebase Cloud Messaging");
                notificationChannel.setShowBadge(true);
                notificationChannel.canShowBadge();
                notificationChannel.enableLights(true);
                notificationChannel.setLightColor(Color.RED);
                notificationChannel.enableVibration(true);
                notificationChannel.setVibrationPattern(new long[]{100, 200, 300, 400, 500});

                notificationManager.createNotificationChannel(notificationChannel);
            }

            // Id 0 again, so a spoken-message notification replaces any default one and vice
            // versa.
            notificationManager.notify(0 /* ID of notification */, mBuilder.build());

        } catch (Exception e) {
            e.printStackTrace();
            CrashReporter.getInstance().log(logTag);
            CrashReporter.getInstance().recordException(e);
        }
    }

    public final void speak(String speakString) {
        try {
            // Sound is checked again here, so both the immediate path and the onInit path respect
            // the setting at the moment of speaking. With tts null, nothing is spoken.
            if (tts != null && settings.getSoundEnabled().equals("true")) {
                // Pitch and rate are reapplied on every call rather than once at init.
                tts.setPitch(1.05f);
                tts.setSpeechRate(0.95f);

                // a short blank utterance flushes the queue before the message is added
                tts.speak(" ", TextToSpeech.QUEUE_FLUSH, null, "tts1");
                // QUEUE_ADD places the message after the blank utterance instead of cutting it
                // off.
                tts.speak(speakString, TextToSpeech.QUEUE_ADD, null, "tts2");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onCreate() {
        try {
            super.onCreate();

            // settings must be assigned before the TextToSpeech is created, because onInit and
            // onMessageReceived read it.
            settings = new SessionManager(getApplicationContext());
            // Construction starts engine binding asynchronously, and onInit is called later with
            // the status.
            tts = new TextToSpeech(this, this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroy() {
        try {
            if (tts != null) {
                // stop halts any utterance in progress, and shutdown releases the engine so the
                // service does not keep it bound after destruction.
                tts.stop();
                tts.shutdown();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        super.onDestroy();
    }

    @Override
    public void onInit(int status) {
        // On any non-success status, nothing runs: ttsReady stays false and no listener is set.
        if (status == TextToSpeech.SUCCESS) {
            try {
                // The stored language setting is used as a BCP 47 tag for the engine locale.
                int result = tts.setLanguage(Locale.forLanguageTag(settings.getLanguage()));

                if (result != TextToSpeech.LANG_MISSING_DATA && result != TextToSpeech.LANG_NOT_SUPPORTED) {
                    // A missing speak flag counts as off. With it on, pendingSpeech must be non-null
                    // here; a data message without the message key makes length() throw, and the
                    // catch skips the rest of init.
                    if ("true".equals(speakOnStart) && settings.getSoundEnabled().equals("true") && pendingSpeech.length() > 0) {
                        if (settings.getLanguage().equals(AppConstants.languageEnglish)) {
                            settings.setLastSpeech(getString(StringIds.speechIntro) + pendingSpeech + getString(StringIds.speechOutro));

                            speak(getString(StringIds.speechIntro) + pendingSpeech + getString(StringIds.speechOutro));
                        } else if (settings.getLanguage().equals(AppConstants.languageSecond)) {
                            settings.setLastSpeech(getString(StringIds.speechIntroSecond) + pendingSpeech + getString(StringIds.speechOutroSecond));

                            speak(getString(StringIds.speechIntroSecond) + pendingSpeech + getString(StringIds.speechOutroSecond));
                        }
                        else{
                            settings.setLastSpeech(getString(StringIds.speechIntro) + pendingSpeech + getString(StringIds.speechOutro));

                            speak(getString(StringIds.speechIntro) + pendingSpeech + getString(StringIds.speechOutro));
                        }
                    }

                    // Set only when the language is accepted, so with missing or unsupported
                    // language data, later messages never speak immediately.
                    ttsReady = true;
                }

                // Registered even when the language was rejected. All three callbacks do nothing,
                // so utterance progress has no effect on the service.
                tts.setOnUtteranceProgressListener(new UtteranceProgressListener() {
                    @SuppressWarnings("NullableProblems")
                    @Override
                    public void onStart(String utteranceId) {

                    }

                    @SuppressWarnings("NullableProblems")
                    @Override
                    public void onDone(String utteranceId) {
                    }

                    @SuppressWarnings("NullableProblems")
                    @Override
                    public void onError(String utteranceId) {
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
