/*
 * Checks the push-message service. It takes incoming data or notification messages, posts a single
 * notification whose tap opens NotificationActivity with the title and body as extras, and stores
 * new tokens. Voice messages go to the service's tts field, and the spoken text is kept under
 * last_speech. Speech waits for the engine's onInit and respects the session's sound setting.
 * Tests read results from the shadow notification manager, the saved intents of pending intents,
 * and the valvolor_session preferences.
 */
package com.valvolor.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.speech.tts.TextToSpeech;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.firebase.messaging.RemoteMessage;
import com.valvolor.R;
import com.valvolor.activity.NotificationActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowTextToSpeech;
import org.robolectric.shadows.util.DataSource;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import app.res.Sounds;
import config.AppConstants;
import testsupport.Server;

@RunWith(RobolectricTestRunner.class)
public class MyFirebaseMessagingServiceTest {
    private Application app;
    private MyFirebaseMessagingService service;

    @Before
    public void setUp() {
        Server.fresh();
        app = RuntimeEnvironment.getApplication();
        // The shadow engine only accepts a language that has been registered as available, so
        // English is registered before the service creates its engine.
        ShadowTextToSpeech.addLanguageAvailability(Locale.forLanguageTag(AppConstants.languageEnglish));
        service = Robolectric.buildService(MyFirebaseMessagingService.class).create().get();
    }

    private static RemoteMessage dataMessage(String speak, String spoken) {
        // A data message with every key the service reads, where speakFlagKey and messageKey
        // decide whether and what to speak.
        return new RemoteMessage.Builder("1@fcm.googleapis.com")
                .addData(AppConstants.titleKey, "Fund received")
                .addData(AppConstants.bodyKey, "Rs 500 credited to your wallet")
                .addData(AppConstants.iconKey, "")
                .addData(AppConstants.speakFlagKey, speak)
                .addData(AppConstants.messageKey, spoken)
                .addData(AppConstants.speakOnStartKey, "false")
                .build();
    }

    private Notification posted() {
        List<Notification> all = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
        // Exactly one notification must exist, even after two messages, so a later message has to
        // replace the earlier one rather than add a second.
        assertEquals(1, all.size());
        return all.get(0);
    }

    private static Intent tapOf(Notification notification) {
        // The tap's target and extras are read from the intent saved inside the notification's
        // contentIntent.
        return shadowOf(notification.contentIntent).getSavedIntent();
    }

    private SharedPreferences session() {
        return app.getSharedPreferences("valvolor_session", Context.MODE_PRIVATE);
    }

    @Test
    public void dataMessagePostsNotificationThatOpensTheMessage() {
        service.onMessageReceived(dataMessage("false", ""));

        Notification notification = posted();
        assertEquals("Fund received", notification.extras.getString(Notification.EXTRA_TITLE));
        Intent tap = tapOf(notification);
        assertEquals(NotificationActivity.class.getName(), tap.getComponent().getClassName());
        assertEquals("Fund received", tap.getStringExtra("title"));
        assertEquals("Rs 500 credited to your wallet", tap.getStringExtra("body"));
    }

    @Test
    public void aDataMessageWithoutIconOrSpeakFlagIsPostedAndItsTapShowsItNotTheOneBefore() {
        service.onMessageReceived(dataMessage("false", ""));
        // This second message has no icon, speak or message keys, and its tap must carry its own
        // title and body rather than those of the first message.
        service.onMessageReceived(new RemoteMessage.Builder("1@fcm.googleapis.com")
                .addData(AppConstants.titleKey, "Offer")
                .addData(AppConstants.bodyKey, "Cashback on DTH today")
                .build());

        Intent tap = tapOf(posted());
        assertEquals("Offer", tap.getStringExtra("title"));
        assertEquals("Cashback on DTH today", tap.getStringExtra("body"));
    }

    @Test
    public void notificationPayloadMessagePostsNotification() {
        Bundle bundle = new Bundle();
        bundle.putString("from", "1@fcm.googleapis.com");
        // These bundle keys make the library treat the message as a notification message, so the
        // title and body arrive as notification fields rather than data.
        bundle.putString("gcm.n.e", "1");
        bundle.putString("gcm.notification.title", "Offer");
        bundle.putString("gcm.notification.body", "Cashback on DTH today");
        service.onMessageReceived(new RemoteMessage(bundle));

        Intent tap = tapOf(posted());
        assertEquals(NotificationActivity.class.getName(), tap.getComponent().getClassName());
        assertEquals("Offer", tap.getStringExtra("title"));
        assertEquals("Cashback on DTH today", tap.getStringExtra("body"));
        // Without an icon in the payload, the tap intent carries an empty icon extra.
        assertEquals("", tap.getStringExtra("icon"));
    }

    @Test
    public void newTokenIsStoredAndBroadcast() {
        List<Intent> received = new ArrayList<>();
        // The receiver listens for the local "registrationComplete" broadcast that a new token
        // sends.
        LocalBroadcastManager.getInstance(app).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                received.add(intent);
            }
        }, new IntentFilter("registrationComplete"));

        service.onNewToken("token-123");
        // Local broadcasts are delivered on the main looper, so it is idled before the received
        // list is checked.
        shadowOf(Looper.getMainLooper()).idle();

        // The token is written to two places: regId in ah_firebase and fcm_token in the session.
        assertEquals("token-123", app.getSharedPreferences("ah_firebase", Context.MODE_PRIVATE).getString("regId", null));
        assertEquals("token-123", session().getString("fcm_token", null));
        assertEquals(1, received.size());
        assertEquals("token-123", received.get(0).getStringExtra("token"));
    }

    @Test
    public void voiceMessageIsSpokenOnceTheEngineIsReadyAndDirectlyAfter() {
        String intro = "Attention please. ";
        String outro = app.getString(R.string.speech_outro);
        ShadowTextToSpeech tts = shadowOf(service.tts);
        // The alert sound is given a 500 ms duration so the shadow media player can prepare and
        // play it while the message is handled.
        Uri alert = Uri.parse(ContentResolver.SCHEME_ANDROID_RESOURCE + "://" + app.getPackageName() + "/" + Sounds.alertSound);
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(app, alert), new ShadowMediaPlayer.MediaInfo(500, 0));

        service.onMessageReceived(dataMessage("true", "Five hundred rupees received"));
        assertEquals(NotificationActivity.class.getName(), tapOf(posted()).getComponent().getClassName());
        // Nothing is spoken before the engine reports that it is ready, but the notification is
        // still posted.
        assertNull(tts.getLastSpokenText());

        // When onInit reports SUCCESS, the waiting message is spoken as the intro, the message and
        // the speech_outro string, and the same text is saved as last_speech.
        tts.getOnInitListener().onInit(TextToSpeech.SUCCESS);
        assertEquals(intro + "Five hundred rupees received" + outro, tts.getLastSpokenText());
        assertEquals(intro + "Five hundred rupees received" + outro, session().getString("last_speech", null));

        // With the engine already ready, the next message is spoken straight away and replaces
        // last_speech.
        service.onMessageReceived(dataMessage("true", "Recharge successful"));
        assertEquals(intro + "Recharge successful" + outro, tts.getLastSpokenText());
        assertEquals(intro + "Recharge successful" + outro, session().getString("last_speech", null));
    }

    @Test
    public void nothingIsSpokenWhenSoundIsOffInTheSession() {
        // commit() writes the setting at once, so the service sees sound "false" when the message
        // arrives.
        session().edit().putString("sound", "false").commit();
        ShadowTextToSpeech tts = shadowOf(service.tts);
        tts.getOnInitListener().onInit(TextToSpeech.SUCCESS);

        service.onMessageReceived(dataMessage("true", "Five hundred rupees received"));

        // Nothing is spoken and last_speech stays unset even though the engine is ready, yet the
        // notification is still posted.
        assertNull(tts.getLastSpokenText());
        assertNull(session().getString("last_speech", null));
        assertEquals("Fund received", tapOf(posted()).getStringExtra("title"));
    }
}
