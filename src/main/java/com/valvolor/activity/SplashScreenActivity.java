/*
 * Shows a full-screen splash with an optional profile image and the app version, then opens the
 * next screen after a fixed delay. onCreate loads the layout and views. It loads the image from
 * the session's base URL plus image name when one is stored, sets the version text and schedules a
 * one-shot SplashTimerTask on a Timer. The task hops to the UI thread, cancels the timer and calls
 * navigateToNextScreen, which picks login, the PIN screen or the main gate from session state and
 * finishes this activity. onDestroy cancels the same timer so a pending task cannot navigate after
 * the activity is gone.
 */
package com.valvolor.activity;

import com.valvolor.secure.PinActivity;
import base.BaseActivity;
import config.AppConstants;
import crash.CrashReporter;
import image.ImageLoader;
import app.res.AttrIds;
import app.res.LayoutIds;
import app.res.ResourceIds;
import session.SessionManager;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.Timer;
import java.util.TimerTask;

@SuppressLint("CustomSplashScreen")
public class SplashScreenActivity extends BaseActivity {
    public static final String TAG = SplashScreenActivity.class.getSimpleName();
    public Context context;
    public SessionManager session;
    public Timer timer;
    public SplashTimerTask splashTask;
    public ImageView logoImage, bannerImage;
    public TextView versionText;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The window feature must be requested before any content is set, so these calls come
        // ahead of setContentView; requesting it later throws.
        getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
        setContentView(LayoutIds.splashScreen);
        context = this;
        session = new SessionManager(getApplicationContext());
        timer = new Timer();
        splashTask = new SplashTimerTask();
        logoImage = findViewById(ResourceIds.splashLogo);
        bannerImage = findViewById(ResourceIds.splashBanner);
        versionText = findViewById(ResourceIds.versionText);
        try {
            // The name is tested for null and empty before use. The URL is a plain concatenation,
            // so the base URL must end with its own separator: base "B/" and name "p.png" give
            // "B/p.png".
            if (session.hasProfileImage() && session.getProfileImageName() != null && !session.getProfileImageName().isEmpty()) {
                String base_url = session.getBaseUrl();
                String imageName = session.getProfileImageName();
                String imageUrl = base_url + imageName;
                ImageLoader.get().load(imageUrl).into(logoImage);
            }
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(getPackageName(), 0);
            // For example, a prefix of "v" and a versionName of "2.1" give "v2.1".
            String version = AppConstants.VERSION_PREFIX + packageInfo.versionName;
            versionText.setText(version);
            // Scheduling sits last in the try block, so it runs only when the image and version
            // steps above complete without throwing.
            timer.schedule(splashTask, AppConstants.SPLASH_DELAY_MS);
        }
        catch (Exception exception) {
            CrashReporter.getInstance().log(TAG);
            CrashReporter.getInstance().recordException(exception);
            exception.printStackTrace();
        }

    }
    public void navigateToNextScreen() {
        try {
            // A non-empty user id goes to the main screen, through the PIN lock when PIN login is
            // on and the lock may open (its own conditions), and an empty one goes to login. Any
            // exception here is only logged.
            if (!session.getUserId().isEmpty()) {
                // All four checks must hold for the PIN screen. For instance, a locked app
                // (isAppLocked true) or an empty mobile number sends the user straight to
                // MainGateActivity.
                boolean pinLock = session.isPinEnabled() && session.isLoggedIn() && !session.isAppLocked() && !session.getMobile().isEmpty();
                Intent intent = new Intent(SplashScreenActivity.this, pinLock ? PinActivity.class : MainGateActivity.class);
                startActivity(intent);
                ((Activity) context).finish();
                ((Activity) context).overridePendingTransition(AttrIds.enterTransition, AttrIds.exitTransition);
            } else {
                Intent intent = new Intent(getApplicationContext(), LoginPageActivity.class);
                startActivity(intent);
                ((Activity) context).finish();
                ((Activity) context).overridePendingTransition(AttrIds.enterTransition, AttrIds.exitTransition);
            }
        }
        catch (Exception exception) {
            CrashReporter.getInstance().log(TAG);
            CrashReporter.getInstance().recordException(exception);
            exception.printStackTrace();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops a task that has not yet fired, so navigation cannot start after destruction;
        // cancelling a Timer that the task already cancelled has no further effect.
        timer.cancel();
    }

    /**
     * Runs on the Timer's own background thread, so it posts its work to the UI thread before
     * starting an activity and finishing this one.
     */
    public class SplashTimerTask extends TimerTask {
        @Override
        public void run() {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Cancelling here ends the Timer's thread, since this single task is all it
                    // was scheduled to run.
                    timer.cancel();
                    navigateToNextScreen();
                }
            });
        }
    }
}
