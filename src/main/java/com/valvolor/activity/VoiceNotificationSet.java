/*
 * Lets the user turn spoken notifications on or off and pick one of two voices, previewing the
 * choice with the platform text-to-speech engine. The on/off setting is stored through
 * SessionManager as the strings "true" or "false", and the voice as a language code; onCreate
 * restores both into the switch and the check marks. The TextToSpeech made in onCreate calls
 * onInit later, which applies the stored voice. Each option tap stores the new voice, sets it on
 * the engine and speaks a sample through speak, and onDestroy stops and releases the engine.
 */
package com.valvolor.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.speech.tts.TextToSpeech;
import android.view.View;
import android.view.WindowManager;
import android.widget.Switch;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.appcompat.widget.Toolbar;

import config.AppConstants;
import crash.CrashReporter;

import java.util.Locale;

import app.res.ColorIds;
import app.res.DrawableIds;
import app.res.LayoutIds;
import app.res.ResourceIds;
import app.res.StringIds;

import session.SessionManager;

public class VoiceNotificationSet extends AppCompatActivity implements View.OnClickListener, TextToSpeech.OnInitListener {

    public static final String logTag = "VoiceNotificationSet";

    static {
        // Runs once when the class loads, before any instance exists, so AppCompat views can use
        // vector drawables from resources.
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }

    public TextView selectedVoice1, selectedVoice2;
    public Context context;
    public Switch ttsSwitch;
    public SessionManager prefs;
    public String speechEnabledState = "true";
    public TextToSpeech tts;
    /**
     * Set true by onInit only when the engine started and the stored language has data and is
     * supported; otherwise it stays false.
     */
    public boolean ttsReady;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        setContentView(LayoutIds.activityVoiceNotification);

        context = this;
        prefs = new SessionManager(context);
        // The engine named by TTS_ENGINE starts asynchronously and reports its status to this
        // activity's onInit.
        tts = new TextToSpeech(getApplicationContext(), this, AppConstants.TTS_ENGINE);

        final Toolbar toolbar = findViewById(ResourceIds.toolbar);
        toolbar.setTitle(getString(StringIds.voiceNotificationTitle));

        toolbar.setNavigationIcon(DrawableIds.backArrow);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        ttsSwitch = findViewById(ResourceIds.speechSwitch);
        // The switch starts checked only for a stored "true"; any other stored value leaves the
        // layout's default.
        if (prefs.getSoundEnabled().equals("true"))
            ttsSwitch.setChecked(true);

        ttsSwitch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The toggle reads the stored preference rather than the switch's checked state,
                // then forces the switch to match, so the two stay in step even if they disagree.
                if (prefs.getSoundEnabled().equals("true")) {
                    prefs.setSoundEnabled("false");
                    ttsSwitch.setChecked(false);
                } else {
                    prefs.setSoundEnabled("true");
                    ttsSwitch.setChecked(true);
                }
            }
        });

        selectedVoice1 = findViewById(ResourceIds.voiceOneText);
        selectedVoice2 = findViewById(ResourceIds.voiceTwoText);
        findViewById(ResourceIds.voiceOneOption).setOnClickListener(this);
        findViewById(ResourceIds.voiceTwoOption).setOnClickListener(this);

        // A stored language matching neither constant leaves the check marks and text colors as
        // the layout defines them.
        if (prefs.getLanguage().equals(AppConstants.VOICE_ONE)) {
            findViewById(ResourceIds.voiceOneCheck).setVisibility(View.VISIBLE);
            selectedVoice1.setTextColor(getColor(ColorIds.selectedText));

            findViewById(ResourceIds.voiceTwoCheck).setVisibility(View.INVISIBLE);
            selectedVoice2.setTextColor(Color.BLACK);

            prefs.setLanguage(AppConstants.VOICE_ONE);
        } else if (prefs.getLanguage().equals(AppConstants.VOICE_TWO)) {
            findViewById(ResourceIds.voiceTwoCheck).setVisibility(View.VISIBLE);
            selectedVoice2.setTextColor(getColor(ColorIds.selectedText));

            findViewById(ResourceIds.voiceOneCheck).setVisibility(View.INVISIBLE);
            selectedVoice1.setTextColor(Color.BLACK);

            prefs.setLanguage(AppConstants.VOICE_TWO);
        }
    }

    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View view) {
        try {
            // Both branches mirror each other: show their own check, highlight their text, hide
            // the other check, store the voice, set the engine locale and speak that voice's
            // sample.
            if (view.getId() == ResourceIds.voiceOneOption) {
                // Select and preview voice one
                findViewById(ResourceIds.voiceOneCheck).setVisibility(View.VISIBLE);
                selectedVoice1.setTextColor(getColor(ColorIds.selectedText));

                findViewById(ResourceIds.voiceTwoCheck).setVisibility(View.INVISIBLE);
                selectedVoice2.setTextColor(Color.BLACK);

                prefs.setLanguage(AppConstants.VOICE_ONE);
                tts.setLanguage(new Locale(AppConstants.VOICE_ONE, "IND"));
                speak(getString(StringIds.voiceOneSample));
            } else if (view.getId() == ResourceIds.voiceTwoOption) {
                // Select and preview voice two
                findViewById(ResourceIds.voiceTwoCheck).setVisibility(View.VISIBLE);
                selectedVoice2.setTextColor(getColor(ColorIds.selectedText));

                findViewById(ResourceIds.voiceOneCheck).setVisibility(View.INVISIBLE);
                selectedVoice1.setTextColor(Color.BLACK);

                prefs.setLanguage(AppConstants.VOICE_TWO);
                tts.setLanguage(new Locale(AppConstants.VOICE_TWO, "IND"));
                speak(getString(StringIds.voiceTwoSample));
            }
        } catch (Exception e) {
            CrashReporter.getInstance().log(logTag);
            CrashReporter.getInstance().recordException(e);
            e.printStackTrace();
        }
    }

    @Override
    public void onInit(int status) {
        if (status == TextToSpeech.SUCCESS) {
            try {
                // The stored voice is used as the locale language with country "IND". The language
                // is set here from the stored voice, and again when a voice option is tapped.
                int result = tts.setLanguage(new Locale(prefs.getLanguage(), "IND"));
                // setLanguage returns LANG_MISSING_DATA or LANG_NOT_SUPPORTED when the voice can't
                // be used; any other result counts as ready.
                if (result != TextToSpeech.LANG_MISSING_DATA && result != TextToSpeech.LANG_NOT_SUPPORTED) {
                    ttsReady = true;
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    public final void speak(String message) {
        try {
            if (tts != null) {
                // 1.0 is the normal pitch and rate, so 1.05 raises the pitch by 5% and 0.95 slows
                // speech by 5%.
                tts.setPitch(1.05f);
                tts.setSpeechRate(0.95f);
                // QUEUE_ADD appends to pending speech, so tapping both options quickly plays both
                // samples in order instead of cutting the first off; "tts2" is the utterance id.
                tts.speak(message, TextToSpeech.QUEUE_ADD, null, "tts2");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroy() {
        try {
            // Don't forget to shutdown tts!
            if (tts != null) {
                // stop drops queued speech and shutdown frees the engine's resources, both before
                // super.onDestroy.
                tts.stop();
                tts.shutdown();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        super.onDestroy();
    }
}
