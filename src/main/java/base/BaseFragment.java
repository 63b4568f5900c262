/*
 * Thin helpers over Fragment for subclasses. They cover creating a fragment by class name with
 * arguments, the application context, string lookup and starting an activity.
 */
package base;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

/** The screens' common base for fragments. */
public class BaseFragment extends Fragment {
    /** A new fragment of the named class, with the given arguments. */
    public static BaseFragment instantiate(Context context, String className, Bundle args) {
        // The cast throws ClassCastException if the named class is not a BaseFragment.
        return (BaseFragment) Fragment.instantiate(context, className, args);
    }

    public Context getAppContext() {
        // requireContext throws IllegalStateException when the fragment is not attached, so call
        // this only while attached.
        return requireContext().getApplicationContext();
    }

    public String getLocalizedString(int resId) {
        return getString(resId);
    }

    public void launchActivity(Intent intent) {
        startActivity(intent);
    }
}
