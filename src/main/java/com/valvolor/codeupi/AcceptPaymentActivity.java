/*
 * Shows the merchant's payment QR code for the selected wallet mode, fetched from the server, and
 * lets the user share it as an image. onCreate fills the merchant details from SessionManager,
 * marks the main button selected and requests the QR for mode "main". RequestManager reports back
 * through onResult, which closes the progress dialog. On success it loads the response as an image
 * source into qrImageView and keeps it in upiId. The wallet buttons switch mode and request a new
 * QR. The share button renders either the whole QR layout or the image alone into a bitmap for
 * ImageSaver.
 */
package com.valvolor.codeupi;

import crash.CrashReporter;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import image.ImageLoader;

import listener.ResponseListener;

import base.BaseActivity;
import base.ActivityConfig;

import java.util.HashMap;
import java.util.Map;

import app.res.DrawableIds;
import app.res.LayoutIds;
import app.res.ResourceIds;
import app.res.StringIds;

import session.SessionManager;
import dialog.DialogBuilder;
import dialog.DialogType;

import androidx.core.content.ContextCompat;
import share.ImageSaver;
import config.AppConstants;
import network.RequestManager;

/**
 * Acts as its own click listener for the wallet and share buttons and as its own ResponseListener
 * for the QR request.
 */
public class AcceptPaymentActivity extends BaseActivity implements View.OnClickListener, ResponseListener {
    /**
     * Initializing data
     */
    public final static String TAG = AcceptPaymentActivity.class.getSimpleName();
    /**
     * Set to this activity in onCreate and used for dialogs, drawables and resources, so it is
     * null before onCreate runs.
     */
    public Context context;
    /**
     * Initializing Views
     */
    public String mode = "main", upiId = "";
    public LinearLayout optionsLayout, qrLayout, containerLayout;
    public Button mainButton, dmrButton;
    public ImageView qrImageView;
    /**
     * Initializing  Objects
     */
    public SessionManager appHelper;
    /**
     * Holds the progress dialog opened by the latest requestQrCode call; onResult dismisses it.
     */
    public DialogBuilder progressDialog;
    /**
     * Points at this activity and is the callback handed to RequestManager.
     */
    public ResponseListener listener;
    public TextView merchantNameView, merchantAddressView, customerCareView;

    static {
        // Runs once when the class loads, before any instance inflates its layout.
        ActivityConfig.setVectorsFromResourcesEnabled(true);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Keeps the keyboard hidden when the screen opens; this screen takes no text input.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        setContentView(LayoutIds.activityAcceptPayment);
        context = AcceptPaymentActivity.this;
        listener = this;
        appHelper = new SessionManager(getApplicationContext());
        Toolbar myToolbar = findViewById(ResourceIds.toolbar);
        myToolbar.setTitle(getString(StringIds.acceptPaymentTitle));
        myToolbar.setNavigationIcon(DrawableIds.backArrow);
        myToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        qrLayout = findViewById(ResourceIds.qrLayout);
        // The drawing cache enabled here is built again in shareQrLayout before the capture.
        qrLayout.setDrawingCacheEnabled(true);
        containerLayout = findViewById(ResourceIds.contentLayout);
        qrImageView = findViewById(ResourceIds.qrImage);
        merchantNameView = findViewById(ResourceIds.merchantName);
        merchantNameView.setText(appHelper.getMerchantName());
        customerCareView = findViewById(ResourceIds.customerCare);
        customerCareView.setText("Customer Care Number " + appHelper.getCustomerCareNumber());
        merchantAddressView = findViewById(ResourceIds.merchantAddress);
        merchantAddressView.setText(appHelper.getAddress());
        optionsLayout = findViewById(ResourceIds.optionsLayout);
        mainButton = findViewById(ResourceIds.mainButton);
        mainButton.setText(appHelper.getMainWalletName());
        dmrButton = findViewById(ResourceIds.dmrButton);
        dmrButton.setText(appHelper.getDmrWalletName());
        // The starting styles mark the main button selected, matching the starting value of mode.
        mainButton.setTextColor(Color.WHITE);
        mainButton.setBackground(ContextCompat.getDrawable(context, DrawableIds.buttonSelected));
        dmrButton.setTextColor(Color.BLACK);
        dmrButton.setBackground(ContextCompat.getDrawable(context, DrawableIds.buttonUnselected));
        // The wallet choice row appears only when the session enables options; GONE also removes
        // the space it takes.
        if (appHelper.isOptionsEnabled()) {
            optionsLayout.setVisibility(View.VISIBLE);
        } else {
            optionsLayout.setVisibility(View.GONE);
        }
        findViewById(ResourceIds.mainButton).setOnClickListener(this);
        findViewById(ResourceIds.dmrButton).setOnClickListener(this);
        // Loads the QR for the starting mode right away; the outcome arrives in onResult.
        requestQrCode(mode);
        findViewById(ResourceIds.shareButton).setOnClickListener(this);
    }

    /**
     * Sends a QR request carrying the merchant id from the session, the given mode and the Android
     * source tag. With no connection it shows a network alert and sends nothing, and no progress
     * dialog is opened. Exceptions are logged to the crash reporter and not rethrown.
     */
    public final void requestQrCode(String mode) {
        try {
            if (SessionManager.network.isConnected(getApplicationContext())) {
                // Progress is shown before the request is sent; onResult dismisses it.
                progressDialog = appHelper.showDialog(context, DialogType.PROGRESS, 0, false);
                Map<String, String> params = new HashMap<>();
                params.put(AppConstants.KEY_MERCHANT_ID, appHelper.getUserId());
                params.put(AppConstants.KEY_MODE, mode);
                params.put(AppConstants.KEY_SOURCE, AppConstants.SOURCE_ANDROID);
                RequestManager.getInstance(getApplicationContext()).sendRequest(listener, AppConstants.ACTION_GET_QR, params);
            } else {
                appHelper.showDialog(context, DialogType.ALERT, getString(StringIds.networkErrorTitle), getString(StringIds.networkErrorMessage));
            }
        } catch (Exception e) {
            CrashReporter.getInstance().log(TAG);
            CrashReporter.getInstance().recordException(e);
            e.printStackTrace();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case 1: {
                try {
                    // The map is seeded with read storage marked as granted, then each returned
                    // permission is written with its result, matching the two arrays index by
                    // index.
                    Map<String, Integer> perms = new HashMap<>();
                    // Initial
                    perms.put(Manifest.permission.READ_EXTERNAL_STORAGE, PackageManager.PERMISSION_GRANTED);
                    for (int i = 0; i < permissions.length; i++) {
                        perms.put(permissions[i], grantResults[i]);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    CrashReporter.getInstance().recordException(e);
                }
                break;
            }
            default:
                break;
        }
    }

    /**
     * Renders a view into a new ARGB_8888 bitmap at its current size. The background drawable is
     * drawn first, or plain white when there is none so transparent areas come out white, and then
     * the view itself. If the view has not been laid out, its zero width or height makes
     * createBitmap throw; the catch logs it and null is returned.
     */
    public final Bitmap captureView(View view) {
        Bitmap bitmap = null;
        try {
            bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            Drawable bgDrawable = view.getBackground();
            if (bgDrawable != null) {
                bgDrawable.draw(canvas);
            } else {
                canvas.drawColor(Color.WHITE);
            }
            view.draw(canvas);
            return bitmap;
        } catch (Exception e) {
            CrashReporter.getInstance().log(TAG);
            CrashReporter.getInstance().recordException(e);
            e.printStackTrace();
        }
        return bitmap;
    }

    /**
     * Shares only the QR image view as a picture named from the current millis, an underscore and
     * the suffix string. Its share text ends with upiId from the last result.
     */
    public final void shareQrImage() {
        try {
            qrImageView.buildDrawingCache();
            ImageSaver.shareImage(AcceptPaymentActivity.this, captureView(qrImageView), System.currentTimeMillis() + "_" + (context.getResources().getString(StringIds.fileNameSuffix)), "QR Code", "Scan this QR Code Any UPI ID : " + upiId, false);
        } catch (Exception e) {
            CrashReporter.getInstance().log(TAG);
            CrashReporter.getInstance().recordException(e);
            e.printStackTrace();
        }
    }

    /**
     * Shares the whole QR layout, so everything drawn inside that view is captured along with the
     * code; its share text carries no id.
     */
    private void shareQrLayout() {
        try {
            qrLayout.buildDrawingCache();
            ImageSaver.shareImage(AcceptPaymentActivity.this, captureView(qrLayout), System.currentTimeMillis() + "_" + (context.getResources().getString(StringIds.fileNameSuffix)), "QR Code", "Scan this QR Code Any UPI ID ", false);
        } catch (Exception e) {
            CrashReporter.getInstance().log(TAG);
            CrashReporter.getInstance().recordException(e);
            e.printStackTrace();
        }
    }

    @Override
    public void onResult(String operation, String response) {
        try {
            if (progressDialog != null) {
                progressDialog.dismiss();
            }
            // Operation "QR" means success: the actions row is shown even for an empty response,
            // but only a non-empty one becomes upiId and is loaded into the image view. Any other
            // operation is an error: it becomes the dialog title, the response becomes the
            // message, the placeholder replaces the image, and INVISIBLE hides the actions while
            // keeping their space.
            if (operation.equals("QR")) {
                findViewById(ResourceIds.qrActions).setVisibility(View.VISIBLE);
                if (response.length() > 0) {
                    upiId = response;
                    ImageLoader.get().load(response).into(qrImageView);
                }
            } else {
                qrImageView.setImageDrawable(ContextCompat.getDrawable(context, DrawableIds.qrPlaceholder));
                findViewById(ResourceIds.qrActions).setVisibility(View.INVISIBLE);
                appHelper.showDialog(context, DialogType.ALERT, operation, response);
            }
        } catch (Exception e) {
            CrashReporter.getInstance().log(TAG);
            CrashReporter.getInstance().recordException(e);
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View view) {
        try {
            if (view.getId() == ResourceIds.mainButton) {
                try {
                    mode = "main";
                    requestQrCode(mode);
                    mainButton.setTextColor(Color.WHITE);
                    findViewById(ResourceIds.mainButton).setBackground(ContextCompat.getDrawable(context, DrawableIds.buttonSelected));
                    dmrButton.setTextColor(Color.BLACK);
                    findViewById(ResourceIds.dmrButton).setBackground(ContextCompat.getDrawable(context, DrawableIds.buttonUnselected));
                } catch (Exception e) {
                    e.printStackTrace();
                    CrashReporter.getInstance().recordException(e);
                }

            } else if (view.getId() == ResourceIds.dmrButton) {
                try {
                    mode = "dmr";
                    requestQrCode(mode);
                    mainButton.setTextColor(Color.BLACK);
                    findViewById(ResourceIds.mainButton).setBackground(ContextCompat.getDrawable(context, DrawableIds.buttonUnselected));
                    dmrButton.setTextColor(Color.WHITE);
                    findViewById(ResourceIds.dmrButton).setBackground(ContextCompat.getDrawable(context, DrawableIds.buttonSelected));
                } catch (Exception e) {
                    e.printStackTrace();
                    CrashReporter.getInstance().recordException(e);
                }
            } else if (view.getId() == ResourceIds.shareButton) {
                // Order matters here. With QR payments enabled, the first provider key shares the
                // whole layout. The second key is checked only when the first is not allowed, and
                // it shares the image alone. Every other case, including QR payments switched off,
                // shares the layout.
                if (appHelper.isQrPaymentEnabled() && appHelper.isQrProviderAllowed("iciciqr")) {
                    shareQrLayout();
                } else if (appHelper.isQrPaymentEnabled() && appHelper.isQrProviderAllowed("razorpayqr")) {
                    shareQrImage();
                } else {
                    shareQrLayout();
                }
            }
        } catch (Exception e) {
            CrashReporter.getInstance().log(TAG);
            CrashReporter.getInstance().recordException(e);
            e.printStackTrace();
        }
    }
}
