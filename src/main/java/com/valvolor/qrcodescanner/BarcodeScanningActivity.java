/*
 * Runs a camera-then-decode flow with no layout of its own. onCreate launches the system camera
 * once. onActivityResult takes the returned thumbnail, decodes it with decode(), and finishes with
 * a result for the caller. decode is static and public, so other code can decode a Bitmap directly
 * without starting this activity.
 */
package com.valvolor.qrcodescanner;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.provider.MediaStore;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.NotFoundException;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;

/**
 * Reads a QR code: the camera app takes the picture, zxing decodes it. The result carries the
 * code's text under "GOT_QR_SCAN_RELULT"; a picture without a readable code comes back cancelled
 * with "error_decoding_image", and a cancelled camera comes back cancelled with nothing.
 */
public class BarcodeScanningActivity extends Activity {
    public static final String RESULT_KEY = "GOT_QR_SCAN_RELULT";
    public static final String ERROR_KEY = "error_decoding_image";
    /**
     * The request code matched in onActivityResult to recognise the camera's reply.
     */
    private static final int CAPTURE = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The camera is launched only on first creation. A re-created activity gets the existing
        // camera result instead of opening a second camera.
        if (savedInstanceState == null) {
            startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), CAPTURE);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Without an output URI, the camera app returns a small thumbnail Bitmap under the "data"
        // extra. It is read null-safely because a cancelled capture may return no intent at all.
        Bitmap picture = data == null ? null : (Bitmap) data.getParcelableExtra("data");
        // All three conditions must hold: our request, a confirmed capture and a picture. Anything
        // else falls through to a bare cancellation.
        if (requestCode == CAPTURE && resultCode == RESULT_OK && picture != null) {
            try {
                setResult(RESULT_OK, new Intent().putExtra(RESULT_KEY, decode(picture)));
            } catch (NotFoundException e) {
                // zxing throws NotFoundException when no code can be located. The caller then gets
                // RESULT_CANCELED plus the message under ERROR_KEY, so it can tell this case from
                // a plain cancel.
                setResult(RESULT_CANCELED, new Intent().putExtra(ERROR_KEY, "No QR code in the picture"));
            }
        } else {
            setResult(RESULT_CANCELED);
        }
        // The activity always finishes after one capture, whatever the outcome.
        finish();
    }

    /** The text of the code in the picture. */
    public static String decode(Bitmap picture) throws NotFoundException {
        int width = picture.getWidth();
        int height = picture.getHeight();
        // Holds one ARGB int per pixel, so a 160×120 thumbnail takes 19,200 ints.
        int[] pixels = new int[width * height];
        // The stride equals the width, so the rows are packed back to back with no padding.
        picture.getPixels(pixels, 0, width, 0, 0, width, height);
        // Pixels become luminance values, then a hybrid black-and-white bitmap. MultiFormatReader
        // tries every format it supports, not only QR, and returns the first decoded text.
        return new MultiFormatReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(width, height, pixels)))).getText();
    }
}
