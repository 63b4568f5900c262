/*
 * Shows the signed-in user's name, login name and a QR code generated on the device from the
 * session. onCreate builds a small JSON object, and encode() turns it into a bitmap using ZXing's
 * QRCodeWriter. Nothing is sent to the server. If building the JSON or the code fails, the error
 * is logged under this screen's tag and the image stays empty, while the two text fields are
 * already filled.
 */
package com.valvolor.activity;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.valvolor.R;

import org.json.JSONException;
import org.json.JSONObject;

import base.BaseActivity;
import crash.CrashReporter;
import session.SessionManager;

/**
 * The signed-in user's own QR code, for others to scan with Scan &amp; Pay: the QR holds
 * {"username": login mobile number, "name": the user's name}.
 */
public class QRCodeNormalActivity extends BaseActivity {
    public static final String TAG = QRCodeNormalActivity.class.getSimpleName();
    /**
     * Side of the square QR bitmap in pixels; 512 × 512 gives 262,144 ints in the pixel array.
     */
    private static final int QR_SIZE = 512;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_qr_code_normal);
        SessionManager session = new SessionManager(getApplicationContext());
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle(getString(R.string.my_qr_title));
        toolbar.setNavigationIcon(R.drawable.ic_back);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ((TextView) findViewById(R.id.userName)).setText(session.getAgentName());
        ((TextView) findViewById(R.id.payeeMobile)).setText(session.getUserName());
        try {
            JSONObject content = new JSONObject();
            content.put("username", session.getUserName());
            content.put("name", session.getAgentName());
            ((ImageView) findViewById(R.id.qrImage)).setImageBitmap(encode(content.toString()));
        } catch (JSONException | WriterException e) {
            CrashReporter.getInstance().log(TAG);
            CrashReporter.getInstance().recordException(e);
        }
    }

    /** The text as a black-on-white QR code. */
    public static Bitmap encode(String text) throws WriterException {
        // The matrix is requested at QR_SIZE on each side, so each matrix point maps to exactly
        // one bitmap pixel below.
        BitMatrix matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, QR_SIZE, QR_SIZE);
        int[] pixels = new int[QR_SIZE * QR_SIZE];
        for (int y = 0; y < QR_SIZE; y++) {
            for (int x = 0; x < QR_SIZE; x++) {
                // The fill is row-major: point (x, y) goes to index y * 512 + x, so (3, 1) lands
                // at 515. Set points are black and the rest are white.
                pixels[y * QR_SIZE + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
            }
        }
        // ARGB_8888 keeps the black and white fully opaque. This createBitmap overload copies the
        // array into an immutable bitmap.
        return Bitmap.createBitmap(pixels, QR_SIZE, QR_SIZE, Bitmap.Config.ARGB_8888);
    }
}
