// Stand-in for the image picker library's screen, which no registry serves: a replacement
// written for this project (see uc.a_2).
package uc;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;

import androidx.core.content.FileProvider;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Asks the system for a picture (from the camera, or the gallery and the camera), then crops,
 * scales and compresses it as the pick asked, saves it as a JPEG file and hands the file's Uri
 * back; a failure hands back {@link a_2#RESULT_ERROR} with the reason.
 */
public class ImagePickActivity extends Activity {
    static final String EXTRA_SOURCE = "uc.source";
    static final String EXTRA_SQUARE = "uc.square";
    static final String EXTRA_MAX_KB = "uc.maxKb";
    static final String EXTRA_MAX_WIDTH = "uc.maxWidth";
    static final String EXTRA_MAX_HEIGHT = "uc.maxHeight";
    static final String EXTRA_SAVE_DIR = "uc.saveDir";
    private static final int PICK = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            try {
                // The camera writes the photo to a file of the app's, shared through its FileProvider.
                Uri output = FileProvider.getUriForFile(this, getPackageName() + ".fileprovider", photoFile());
                Intent camera = new Intent(MediaStore.ACTION_IMAGE_CAPTURE).putExtra(MediaStore.EXTRA_OUTPUT, output)
                        .addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
                Intent pick = camera;
                if (!vc.a_2.CAMERA.name().equals(getIntent().getStringExtra(EXTRA_SOURCE))) {
                    pick = Intent.createChooser(new Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), null)
                            .putExtra(Intent.EXTRA_INITIAL_INTENTS, new Intent[]{camera});
                }
                startActivityForResult(pick, PICK);
            } catch (Exception e) {
                fail(e);
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != RESULT_OK) {
            setResult(RESULT_CANCELED);
            finish();
            return;
        }
        try {
            // The gallery hands back the picture's Uri; the camera, nothing: the photo is in the file.
            Uri picked = data != null && data.getData() != null ? data.getData() : Uri.fromFile(photoFile());
            Bitmap picture = decode(picked);
            if (picture == null) {
                throw new IOException("The picture could not be read");
            }
            File file = save(scale(crop(picture)));
            setResult(RESULT_OK, new Intent().setData(Uri.fromFile(file)));
            finish();
        } catch (Exception e) {
            fail(e);
        }
    }

    private void fail(Exception e) {
        setResult(a_2.RESULT_ERROR, new Intent().putExtra(a_2.EXTRA_ERROR, String.valueOf(e.getMessage())));
        finish();
    }

    /** Where the camera puts its photo: the cache's images folder, which the FileProvider shares. */
    private File photoFile() {
        File folder = new File(getCacheDir(), "images");
        folder.mkdirs();
        return new File(folder, "camera.jpg");
    }

    /** Reads the picture, skipping pixels that scaling would drop anyway. */
    private Bitmap decode(Uri uri) throws IOException {
        BitmapFactory.Options options = new BitmapFactory.Options();
        int maxWidth = getIntent().getIntExtra(EXTRA_MAX_WIDTH, 0);
        int maxHeight = getIntent().getIntExtra(EXTRA_MAX_HEIGHT, 0);
        if (maxWidth > 0 && maxHeight > 0) {
            options.inJustDecodeBounds = true;
            try (InputStream in = getContentResolver().openInputStream(uri)) {
                BitmapFactory.decodeStream(in, null, options);
            }
            int sample = 1;
            while (options.outWidth / (sample * 2) >= maxWidth && options.outHeight / (sample * 2) >= maxHeight) {
                sample *= 2;
            }
            options = new BitmapFactory.Options();
            options.inSampleSize = sample;
        }
        try (InputStream in = getContentResolver().openInputStream(uri)) {
            return BitmapFactory.decodeStream(in, null, options);
        }
    }

    private Bitmap crop(Bitmap picture) {
        if (!getIntent().getBooleanExtra(EXTRA_SQUARE, false)) {
            return picture;
        }
        int side = Math.min(picture.getWidth(), picture.getHeight());
        return Bitmap.createBitmap(picture, (picture.getWidth() - side) / 2, (picture.getHeight() - side) / 2, side, side);
    }

    private Bitmap scale(Bitmap picture) {
        int maxWidth = getIntent().getIntExtra(EXTRA_MAX_WIDTH, 0);
        int maxHeight = getIntent().getIntExtra(EXTRA_MAX_HEIGHT, 0);
        if (maxWidth <= 0 || maxHeight <= 0 || (picture.getWidth() <= maxWidth && picture.getHeight() <= maxHeight)) {
            return picture;
        }
        float factor = Math.min((float) maxWidth / picture.getWidth(), (float) maxHeight / picture.getHeight());
        return Bitmap.createScaledBitmap(picture, Math.max(1, Math.round(picture.getWidth() * factor)),
                Math.max(1, Math.round(picture.getHeight() * factor)), true);
    }

    /** Writes the picture as a JPEG, at a lower quality each round until it fits the size asked. */
    private File save(Bitmap picture) throws IOException {
        int maxBytes = getIntent().getIntExtra(EXTRA_MAX_KB, 0) * 1024;
        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        int quality = 100;
        picture.compress(Bitmap.CompressFormat.JPEG, quality, jpeg);
        while (maxBytes > 0 && jpeg.size() > maxBytes && quality > 10) {
            quality -= 10;
            jpeg.reset();
            picture.compress(Bitmap.CompressFormat.JPEG, quality, jpeg);
        }
        String dir = getIntent().getStringExtra(EXTRA_SAVE_DIR);
        File folder = dir != null ? new File(dir) : getCacheDir();
        if (!folder.isDirectory() && !folder.mkdirs()) {
            throw new IOException("Cannot save in " + folder);
        }
        File file = new File(folder, "IMG_" + System.currentTimeMillis() + ".jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            jpeg.writeTo(out);
        }
        return file;
    }
}
