/*
 * Drives the voice-notification settings screen under Robolectric and checks that its choices
 * reach the push service. Each test builds the screen through open(), taps its views and reads
 * what the shadowed TextToSpeech last spoke. pushAlertSpoken then runs a payment message through a
 * newly created MyFirebaseMessagingService, so the spoken alert reflects whatever the screen
 * saved. Persistence is checked by opening a second instance, which has none of the first
 * instance's fields. Server.fresh() runs before every test.
 */
package com.valvolor.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ContentResolver;
import android.net.Uri;
import android.speech.tts.TextToSpeech;
import android.view.View;
import android.widget.Switch;

import com.google.firebase.messaging.RemoteMessage;
import com.valvolor.R;
import com.valvolor.service.MyFirebaseMessagingService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowTextToSpeech;
import org.robolectric.shadows.util.DataSource;

import java.util.Locale;

import app.res.Sounds;
import config.AppConstants;
import session.SessionManager;
import testsupport.Server;

@RunWith(RobolectricTestRunner.class)
public class VoiceNotificationSetTest {
    private Application app;

    @Before
    public void setUp() {
        Server.fresh();
        // app supplies string resources, the package name in the alert sound URI and the context
        // for SessionManager.
        app = RuntimeEnvironment.getApplication();
    }

    private static VoiceNotificationSet open() {
        // setup() takes the activity through create, start and resume, so its views and tts field
        // exist when the test reads them.
        return Robolectric.buildActivity(VoiceNotificationSet.class).setup().get();
    }

    /** What the push service says for a payment alert that asks to be spoken. */
    private String pushAlertSpoken(String spoken) {
        // Builds the android.resource URI of the alert sound so that the matching MediaInfo can be
        // registered on the next line.
        Uri alert = Uri.parse(ContentResolver.SCHEME_ANDROID_RESOURCE + "://" + app.getPackageName() + "/" + Sounds.alertSound);
        // ShadowMediaPlayer needs MediaInfo for a data source before a player on it can be
        // prepared; here the duration is 500 ms with no preparation delay.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(app, alert), new ShadowMediaPlayer.MediaInfo(500, 0));
        MyFirebaseMessagingService service = Robolectric.buildService(MyFirebaseMessagingService.class).create().get();
        // The shadowed engine never finishes initialising by itself, so the test calls the init
        // listener with SUCCESS before the message arrives.
        shadowOf(service.tts).getOnInitListener().onInit(TextToSpeech.SUCCESS);
        // The speak flag is "true" and the spoken text goes both as the body and under messageKey,
        // while speakOnStart is "false".
        service.onMessageReceived(new RemoteMessage.Builder("1@fcm.googleapis.com")
                .addData(AppConstants.titleKey, "Fund received").addData(AppConstants.bodyKey, spoken)
                .addData(AppConstants.iconKey, "").addData(AppConstants.speakFlagKey, "true")
                .addData(AppConstants.messageKey, spoken).addData(AppConstants.speakOnStartKey, "false").build());
        // Only the last utterance is returned, so the result is the text spoken for this one
        // message.
        return shadowOf(service.tts).getLastSpokenText();
    }

    @Test
    public void eachVoiceSpeaksItsSampleAndThePushAlertsUseTheOneChosen() {
        // Marks the second language as available to the shadowed engine before the screen is
        // built, so that choosing voice two can speak its sample.
        ShadowTextToSpeech.addLanguageAvailability(Locale.forLanguageTag(AppConstants.languageSecond));
        VoiceNotificationSet screen = open();
        ShadowTextToSpeech tts = shadowOf(screen.tts);

        screen.findViewById(R.id.voiceTwoOption).performClick();
        assertEquals(app.getString(R.string.voice_two_sample), tts.getLastSpokenText());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.voiceTwoCheck).getVisibility());
        assertEquals(View.INVISIBLE, screen.findViewById(R.id.voiceOneCheck).getVisibility());
        // With voice two chosen, the spoken alert is a fixed prefix, then the message, then the
        // second voice's outro, with nothing in between the message and the outro.
        assertEquals("कृपया ध्यान दें। Five hundred rupees received" + app.getString(R.string.speech_outro_second),
                pushAlertSpoken("Five hundred rupees received"));

        screen.findViewById(R.id.voiceOneOption).performClick();
        assertEquals(app.getString(R.string.voice_one_sample), tts.getLastSpokenText());
        // A second instance is opened to show that the choice of voice one was stored, not only
        // drawn on the first screen.
        VoiceNotificationSet again = open();
        assertEquals(View.VISIBLE, again.findViewById(R.id.voiceOneCheck).getVisibility());
        assertEquals(View.INVISIBLE, again.findViewById(R.id.voiceTwoCheck).getVisibility());
    }

    @Test
    public void theSwitchTurnsSpokenAlertsOffAndOn() {
        VoiceNotificationSet screen = open();
        Switch speech = screen.findViewById(R.id.speechSwitch);
        SessionManager session = new SessionManager(app);
        // Spoken alerts start on in a fresh session.
        assertTrue(speech.isChecked());

        speech.performClick();
        assertFalse(speech.isChecked());
        // SessionManager keeps the flag as the string "false", not as a boolean.
        assertEquals("false", session.getSoundEnabled());
        // A newly opened screen reads the stored flag, so its switch starts off.
        assertFalse(open().ttsSwitch.isChecked());

        speech.performClick();
        assertTrue(speech.isChecked());
        assertEquals("true", session.getSoundEnabled());
    }
}
