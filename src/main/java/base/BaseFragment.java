package base;

import androidx.fragment.app.Fragment;

/** The screens' fragments' common base. */
public class BaseFragment extends Fragment {
}
