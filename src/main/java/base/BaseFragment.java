package base;

import android.content.Context;
import android.content.Intent;

import androidx.fragment.app.Fragment;

/** The fragments' common base. */
public class BaseFragment extends Fragment {
    public Context getAppContext() {
        return requireContext().getApplicationContext();
    }

    public String getLocalizedString(int resId) {
        return getString(resId);
    }

    public void launchActivity(Intent intent) {
        startActivity(intent);
    }
}
