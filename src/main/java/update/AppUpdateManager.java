/*
 * Drives Play's in-app update for one activity. The constructor picks the Play service, registers
 * one install-state listener and, for lifecycle-aware activities, unregisters it on destroy.
 * resumeUpdate then asks Play for update info and either launches Play's flow or forwards Play's
 * answer, while progress from a running download reaches the same listener through the
 * install-state callback. Mode and listener are read only when Play answers, so set them before
 * calling resumeUpdate; answers that arrive with no listener set are dropped.
 */
package update;

import android.app.Activity;
import android.content.IntentSender;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import com.google.android.play.core.appupdate.AppUpdateInfo;
import com.google.android.play.core.appupdate.AppUpdateManagerFactory;
import com.google.android.play.core.install.InstallException;
import com.google.android.play.core.install.InstallStateUpdatedListener;
import com.google.android.play.core.install.model.UpdateAvailability;

/**
 * Google Play's in-app update for one screen: asks Play whether an update is out, starts Play's
 * update flow (result to the screen under the request code) and tells the listener what Play
 * reports.
 */
public class AppUpdateManager {
    /** Told of Play's answers and of failures. */
    public interface UpdateListener {
        void onUpdateState(UpdateResult result);

        void onUpdateError(int code, Throwable error);
    }

    /**
     * The Play update service to ask instead of the installed Play Store's, for a host without
     * Play (Play's own FakeAppUpdateManager); null asks Play. Only the host or a test sets it.
     */
    public static com.google.android.play.core.appupdate.AppUpdateManager playService;

    private final Activity activity;
    private final int requestCode;
    private final com.google.android.play.core.appupdate.AppUpdateManager play;
    private UpdateMode mode = UpdateMode.FLEXIBLE;
    private UpdateListener listener;
    /**
     * Install-state events carry only an install status, so availability is filled with UNKNOWN; a
     * caller waiting on a flexible download checks isDownloaded and then calls completeUpdate.
     */
    private final InstallStateUpdatedListener installListener = state -> {
        if (listener != null) {
            listener.onUpdateState(new UpdateResult(UpdateAvailability.UNKNOWN, state.installStatus()));
        }
    };

    private AppUpdateManager(Activity activity, int requestCode) {
        this.activity = activity;
        this.requestCode = requestCode;
        // playService is read once here, so setting it only affects managers created afterwards.
        play = playService != null ? playService : AppUpdateManagerFactory.create(activity);
        play.registerListener(installListener);
        if (activity instanceof LifecycleOwner) {
            ((LifecycleOwner) activity).getLifecycle().addObserver((LifecycleEventObserver) (owner, event) -> {
                if (event == Lifecycle.Event.ON_DESTROY) {
                    play.unregisterListener(installListener);
                }
            });
        }
    }

    public static AppUpdateManager create(Activity activity, int requestCode) {
        return new AppUpdateManager(activity, requestCode);
    }

    /** An immediate update cannot be dismissed by the user; Play decides, so this changes nothing. */
    public AppUpdateManager setCancelable(boolean cancelable) {
        return this;
    }

    public AppUpdateManager setListener(UpdateListener listener) {
        this.listener = listener;
        return this;
    }

    public void setUpdateMode(UpdateMode mode) {
        this.mode = mode;
    }

    /** Asks Play for the update and starts (or resumes) its flow when one is out, else reports Play's answer. */
    public void resumeUpdate() {
        play.getAppUpdateInfo().addOnSuccessListener(info -> {
            // && binds tighter than ||, so an available update must also allow the chosen mode,
            // while an update already in progress is resumed whatever the mode. For example, mode
            // FLEXIBLE with only IMMEDIATE allowed reports Play's answer instead of starting, yet
            // DEVELOPER_TRIGGERED_UPDATE_IN_PROGRESS starts the flow regardless.
            if (info.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE && info.isUpdateTypeAllowed(mode.playType)
                    || info.updateAvailability() == UpdateAvailability.DEVELOPER_TRIGGERED_UPDATE_IN_PROGRESS) {
                startFlow(info);
            } else if (listener != null) {
                listener.onUpdateState(new UpdateResult(info.updateAvailability(), info.installStatus()));
            }
        }).addOnFailureListener(error -> {
            if (listener != null) {
                // Play's own error code is passed when the failure is an InstallException; any
                // other failure is reported as -1.
                listener.onUpdateError(error instanceof InstallException ? ((InstallException) error).getErrorCode() : -1, error);
            }
        });
    }

    private void startFlow(AppUpdateInfo info) {
        try {
            // Play shows its update UI over this activity and delivers the outcome to the
            // activity's onActivityResult under requestCode.
            play.startUpdateFlowForResult(info, mode.playType, activity, requestCode);
        } catch (IntentSender.SendIntentException e) {
            if (listener != null) {
                // Here the code given to the listener is the request code, not a Play error code.
                listener.onUpdateError(requestCode, e);
            }
        }
    }

    /** Installs a downloaded flexible update (Play restarts the app). */
    public void completeUpdate() {
        play.completeUpdate();
    }
}
