/*
 * Turns an in-memory bitmap into a PNG file under the app's cache directory, wraps that file in a
 * FileProvider content URI and hands it, with a caption, to the system chooser for ACTION_SEND.
 * The whole path runs in one static call on the caller's thread: folder, then file, then URI, then
 * intent, then chooser.
 */
package share;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/** Saves a picture the app made and, when asked, offers it to other apps with a text. */
public final class ImageSaver {
    private ImageSaver() {
    }

    /**
     * Writes {@code bitmap} as a PNG named {@code fileName} into the app's shared-images folder,
     * then opens the share sheet titled {@code title} with the image and {@code text}. Returns the
     * saved file's content URI. Every caller is a share button: the flag they pass (true for the
     * referral, false for receipts and QR codes) changes nothing.
     */
    public static Uri shareImage(AppCompatActivity activity, Bitmap bitmap, String fileName, String title,
                                 String text, boolean flag) throws IOException {
        File folder = new File(activity.getCacheDir(), "images");
        // mkdirs is tried only when the folder is missing, so a false result means it could not be
        // made, and the share stops with an IOException before any file is opened.
        if (!folder.isDirectory() && !folder.mkdirs()) {
            throw new IOException("Cannot create " + folder);
        }
        File file = new File(folder, fileName + ".png");
        // FileOutputStream truncates an existing file, so sharing the same fileName twice replaces
        // the earlier picture. Try-with-resources closes the stream before the URI is built, so
        // the receiver never reads a half-written file; for PNG the quality 100 is ignored because
        // the format is lossless.
        try (OutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // The authority must match a FileProvider declared in the manifest whose paths cover this
        // cache folder, or getUriForFile throws IllegalArgumentException.
        Uri uri = FileProvider.getUriForFile(activity, activity.getPackageName() + ".fileprovider", file);
        Intent send = new Intent(Intent.ACTION_SEND);
        send.setType("image/png");
        send.putExtra(Intent.EXTRA_STREAM, uri);
        send.putExtra(Intent.EXTRA_TEXT, text);
        // Without this grant the receiving app could not open the content URI, since the file sits
        // in this app's private cache.
        send.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        activity.startActivity(Intent.createChooser(send, title));
        return uri;
    }
}
