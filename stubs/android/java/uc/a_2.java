// Stand-in for the image picker library, which no registry serves: a replacement written for
// this project with the members the app calls. The camera and the gallery are other apps: the
// pick goes to the system (see ImagePickActivity), and the picture comes back to the caller's
// onActivityResult under the caller's request code, as a file Uri.
package uc;

import android.app.Activity;
import android.content.Intent;

import androidx.fragment.app.Fragment;

import java.io.File;

import kotlin.jvm.functions.Function1;

/** Starts an image pick for an activity or a fragment. */
public final class a_2 {
    /** The result code of a pick that failed; {@link #a(Intent)} reads why. */
    public static final int RESULT_ERROR = 64;
    static final String EXTRA_ERROR = "uc.error";

    private a_2() {
    }

    /** A pick whose result goes to this activity. */
    public static a_3 b(Activity activity) {
        return new a_3(activity, null);
    }

    /** A pick whose result goes to this fragment. */
    public static a_3 c(Fragment fragment) {
        return new a_3(fragment.requireActivity(), fragment);
    }

    /** The reason a pick failed (result code {@link #RESULT_ERROR}). */
    public static String a(Intent data) {
        String error = data == null ? null : data.getStringExtra(EXTRA_ERROR);
        return error != null ? error : "Unknown Error!";
    }

    /** The pick being set up; {@link #p(int)} starts it. */
    public static final class a_3 {
        private final Activity activity;
        private final Fragment fragment;
        private vc.a_2 source = vc.a_2.BOTH;
        private boolean square;
        private int maxKb;
        private int maxWidth;
        private int maxHeight;
        private File saveDir;
        private Function1 interceptor;
        private wc.a_2 dismissListener;

        a_3(Activity activity, Fragment fragment) {
            this.activity = activity;
            this.fragment = fragment;
        }

        /** Lets the user crop; this stand-in has no crop screen, so the whole picture is kept. */
        public a_3 g() {
            return this;
        }

        /** Crops the picture to a square (its centre). */
        public a_3 i() {
            square = true;
            return this;
        }

        /** Takes the picture from one source only, the camera. */
        public a_3 e() {
            source = vc.a_2.CAMERA;
            return this;
        }

        /** Compresses the picture to at most this many kilobytes. */
        public a_3 f(int kb) {
            maxKb = kb;
            return this;
        }

        /** Scales the picture down to fit this size. */
        public a_3 k(int width, int height) {
            maxWidth = width;
            maxHeight = height;
            return this;
        }

        /** The folder the picture is saved in (the last one given). */
        public a_3 l(File dir) {
            saveDir = dir;
            return this;
        }

        /** Told when the choice of source is over. */
        public a_3 m(wc.a_2 listener) {
            dismissListener = listener;
            return this;
        }

        /** Told which source the pick uses (a {@link vc.a_2}). */
        public a_3 n(Function1 listener) {
            interceptor = listener;
            return this;
        }

        /** Starts the pick; the result comes back under this request code. */
        @SuppressWarnings("unchecked")
        public void p(int requestCode) {
            Intent intent = new Intent(activity, ImagePickActivity.class)
                    .putExtra(ImagePickActivity.EXTRA_SOURCE, source.name())
                    .putExtra(ImagePickActivity.EXTRA_SQUARE, square)
                    .putExtra(ImagePickActivity.EXTRA_MAX_KB, maxKb)
                    .putExtra(ImagePickActivity.EXTRA_MAX_WIDTH, maxWidth)
                    .putExtra(ImagePickActivity.EXTRA_MAX_HEIGHT, maxHeight);
            if (saveDir != null) {
                intent.putExtra(ImagePickActivity.EXTRA_SAVE_DIR, saveDir.getAbsolutePath());
            }
            if (interceptor != null) {
                interceptor.invoke(source);
            }
            if (dismissListener != null) {
                dismissListener.onDismiss();
            }
            if (fragment != null) {
                fragment.startActivityForResult(intent, requestCode);
            } else {
                activity.startActivityForResult(intent, requestCode);
            }
        }
    }
}
