/*
 * Runs a payment-request form: the user picks a payment mode and a bank from spinners, enters a
 * reference and an amount, may attach a slip image, and submits. Spinner contents come from
 * AppCache; when the AppConstants reload flags are set, onCreateView first requests modes or banks
 * from the server, and onResult fills the spinner when the reply arrives. The fragment is itself
 * the ResponseListener for all three requests, and onResult tells the replies apart by status
 * string ("MODE", "BANK", "PAY" or any other). State flows through fields: the spinner listeners
 * store the selected names and codes, the radio group sets selectedMode, and onActivityResult
 * stores slipBitmap, which onClick hands to submitPayment. Validation runs in a fixed order on
 * each click, and the first failing check stops the rest.
 */
package app.home;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Base64;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.Fragment;

import crash.CrashReporter;

import app.login.ApiRequestQueue;
import app.login.PaymentModeApi;
import app.login.PaymentSubmitApi;

import cache.AppCache;

import config.AppConstants;

import dialog.DialogBuilder;
import dialog.DialogType;

import image.ImageLoader;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import listener.ResponseListener;

import app.res.DrawableIds;
import app.res.LayoutIds;
import app.res.ResourceIds;
import app.res.StringIds;

import session.SessionManager;

/**
 * Implements View.OnClickListener for the browse and submit buttons, and ResponseListener so the
 * API replies come back to this fragment's onResult.
 */
public class PaymentFragment extends Fragment implements View.OnClickListener, ResponseListener {

    public View rootView;
    public CoordinatorLayout coordinatorLayout;
    public EditText referenceInput;
    public EditText amountInput;
    public TextView referenceError;
    public TextView amountError;
    public Button payButton;

    public Spinner paymentModeSpinner;
    /**
     * Built by loadPaymentModes with the hint at index 0 followed by the cached mode names. It
     * stays null until AppCache holds at least one mode, and the mode spinner listener looks up a
     * code only once it is non-null.
     */
    public ArrayList paymentModes;
    /**
     * Both start null. selectedPaymentMode is set only by the spinner listener, so a click before
     * any selection reaches checkPaymentModeSelected with null.
     */
    public String selectedPaymentMode = null, selectedBank = null;

    public ImageView slipImage;
    public Uri slipUri;

    public Spinner bankSpinner;
    public ArrayList bankNames;
    /**
     * Codes sent in the request; empty until a real selection maps to a code. selectedBankCode
     * goes back to empty whenever the bank hint is chosen.
     */
    public String paymentModeCode = "", selectedBankCode = "";
    /**
     * Each hint is both the first spinner entry and the value compared against to tell that no
     * real choice was made.
     */
    public String paymentModeHint = "Select PaymentMode", bankHint = "Select Bank";

    public SessionManager dialogHelper;
    public Context appContext;
    public Activity activity = null;
    public DialogBuilder progressDialog;

    public LinearLayout bankTypeLayout;
    public RadioGroup paymentTypeGroup;
    public RadioButton mainTypeButton, dmrTypeButton;
    /**
     * Sent as the wallet type with the payment and used as the bank filter in loadBankSpinner;
     * only "main" and "dmr" produce bank entries.
     */
    public String selectedMode = "main";
    public static final String logTag = "c";

    public PaymentFragment() {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Keeps the keyboard hidden when the screen opens; focusView switches it to visible when a
        // check fails.
        requireActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        super.onCreate(savedInstanceState);
        // All three API calls pass this reference, so every reply arrives at this fragment's
        // onResult.
        paymentCallback =this;
        appContext = getActivity();
        activity = getActivity();
        dialogHelper = new SessionManager(getActivity());
    }

    public Bitmap slipBitmap = null;
    // Responses callback interface for payment modes, bank and payment submit
    public ResponseListener paymentCallback;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // Inflate the view
        activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        rootView = inflater.inflate(LayoutIds.fragment_payment_request, container, false);
        coordinatorLayout =  rootView.findViewById(ResourceIds.coordinatorLayout);

        // Detect changes at Reference input box
        referenceInput =  rootView.findViewById(ResourceIds.et_Reference);
        // Display reference error if reference input is empty
        referenceError =  rootView.findViewById(ResourceIds.tv_ReferenceError);
        // Detect changes at Amount input box
        amountInput =  rootView.findViewById(ResourceIds.et_Amount);
        // Display amount error if amount input is empty
        amountError =  rootView.findViewById(ResourceIds.tv_AmountError);
        // Send the request to server with all required data
        payButton =  rootView.findViewById(ResourceIds.button_submit);

        // Spinner for payment modes
        paymentModeSpinner =  rootView.findViewById(ResourceIds.spinner_CMT);

        // Spinner for banks
        bankSpinner =  rootView.findViewById(ResourceIds.spinner_PM);

        // Load payment modes and banks
        if (AppConstants.reloadPaymentModes) {
            // Fetch the payment modes
            fetchPaymentModes();
        } else {
            // Load payment modes
            loadPaymentModes();
        }

        // Load banks
        if (AppConstants.reloadBanks) {
            // Fetch the banks
            fetchBanks();
        } else {
            // Load banks
            loadBankSpinner(selectedMode);
        }

        bankTypeLayout =  rootView.findViewById(ResourceIds.layoutBankType);
        paymentTypeGroup =  rootView.findViewById(ResourceIds.radioGrp);
        mainTypeButton =  rootView.findViewById(ResourceIds.radio_main);
        dmrTypeButton =  rootView.findViewById(ResourceIds.radio_dmr);

        // Radio labels come from the session's wallet names rather than fixed strings.
        mainTypeButton.setText(dialogHelper.getMainWalletName());
        dmrTypeButton.setText(dialogHelper.getDmrWalletName());

        // Without DMR the listener is never attached, so selectedMode stays "main" and only
        // main-wallet banks are listed.
        if(dialogHelper.isDmrEnabled()){
            bankTypeLayout.setVisibility(View.VISIBLE);
            paymentTypeGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(RadioGroup group, int checkedId) {
                    // A change here updates selectedMode and rebuilds the bank list from it.
                    switch (checkedId) {
                        case ResourceIds.radio_main:
                            selectedMode = "main";
                            break;

                        case ResourceIds.radio_dmr:
                            selectedMode = "dmr";
                            break;
                    }
                    // Runs even when the id matched neither case, rebuilding the list for the
                    // unchanged mode. The new adapter puts the bank hint back at position 0.
                    loadBankSpinner(selectedMode);
                }
            });
        }

        // When user select any payment mode from spinner
        paymentModeSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                try {
                    // Selected payment modes
                    selectedPaymentMode = paymentModeSpinner.getSelectedItem().toString();
                    // Code of the selected payment mode
                    if (paymentModes != null) {
                        // Maps the displayed name back to its code through SessionManager. While
                        // paymentModes is null the lookup is skipped and the previous code stays.
                        paymentModeCode = SessionManager.getPaymentModeCode(getActivity(), selectedPaymentMode);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    CrashReporter.getInstance().recordException(e);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        // When user select any bank from spinner
        bankSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                try {
                    selectedBank = bankSpinner.getSelectedItem().toString();
                    // The hint, or no bank list, leaves no code; a real bank gives its code.
                    if (bankNames == null || selectedBank.equals( bankHint )) {
                        selectedBankCode = "";
                    } else {
                        // Linear search by display name over the cached banks. It does not stop at
                        // the first hit, so if two banks share a name the last one's id wins.
                        // Example: with banks A (id 1) and B (id 2), selecting "B" sets
                        // selectedBankCode to 2.
                        for (int i = 0; i < AppCache.bankList.size(); i++) {
                            if (AppCache.bankList.get(i).getBankname().equals(selectedBank)) {
                                selectedBankCode = AppCache.bankList.get(i).getId();
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        // Browse for image
        rootView.findViewById(ResourceIds.button_browse).setOnClickListener(this);
        // Display the bitmap
        slipImage =  rootView.findViewById(ResourceIds.iv_Photo);
        // Stays hidden until onActivityResult receives an image.
        slipImage.setVisibility(View.GONE);

        // Send the request to server with all required data
        rootView.findViewById(ResourceIds.button_submit).setOnClickListener(this);

        // Reference and Amount edit text input watcher
        referenceInput.addTextChangedListener(new ValidationWatcher( referenceInput));
        // One watcher class serves both fields; it tells them apart by the id of the watched view.
        amountInput.addTextChangedListener(new ValidationWatcher(amountInput));

        return rootView;
    }

    // Validate reference and amount input when user type
    public class ValidationWatcher implements TextWatcher {
        public View watchedView;
        public ValidationWatcher(View theView) {watchedView = theView;}

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            try {
                // Non-empty text runs the full check, which hides the error, and empty text also
                // hides it. Typing therefore only clears errors; errors are shown only on the
                // click path.
                switch(watchedView.getId()) {

                    case ResourceIds.et_Reference:
                        if (!referenceInput.getText().toString().trim().isEmpty()) {
                            checkReferenceInput();
                        } else {
                            referenceError.setVisibility(View.GONE);
                        }
                        break;

                    case ResourceIds.et_Amount:
                        if (!amountInput.getText().toString().trim().isEmpty()) {
                            checkAmountInput();
                        } else {
                            amountError.setVisibility(View.GONE);
                        }
                        break;
                    default:
                        break;
                }
            } catch (Exception e) {
                e.printStackTrace();
                CrashReporter.getInstance().recordException(e);
            }
        }
    }

    // Request focus and let user to type input
    private void focusView(View viewToFocus) {
        // The keyboard switches to always visible only when focus actually moves, overriding the
        // hidden state set in onCreate.
        if (viewToFocus.requestFocus()) {
           activity.getWindow().
                    setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        }
    }

    // Check reference input and show custom error if it's empty when user click on Pay button
    private boolean checkReferenceInput() {
        try {
            // The text is trimmed, so whitespace-only input such as "   " counts as empty and
            // fails.
            if (referenceInput.getText().toString().trim().length() < 1) {
                referenceError.setText( getString(StringIds.error_reference));
                referenceError.setVisibility(View.VISIBLE);
                focusView(referenceInput);
                return false;
            } else {
                referenceError.setVisibility(View.GONE);
            }

        } catch (Exception e) {
            e.printStackTrace();
            CrashReporter.getInstance().recordException(e);
        }
        // Also reached after a caught exception, so a failure inside the check lets validation
        // continue.
        return true;
    }

    // Check amount input and show custom error if it's empty when user click on Pay button
    private boolean checkAmountInput() {
        try {
            // Same trimmed-length rule as the reference check; the amount is not parsed as a
            // number, so any non-blank text passes.
            if (amountInput.getText().toString().trim().length() < 1) {
                amountError.setText( getString(StringIds.error_amount));
                amountError.setVisibility(View.VISIBLE);
                focusView(amountInput);
                return false;
            } else {
                amountError.setVisibility(View.GONE);
            }

        } catch (Exception e) {
            e.printStackTrace();
            CrashReporter.getInstance().recordException(e);
        }
        return true;
    }

    // Validate payment mode has valid spinner text
    private boolean checkPaymentModeSelected() {
        try {
            // Position 0 of the adapter is the hint, so leaving the spinner untouched fails here.
            // If selectedPaymentMode is still null, the exception is caught and the method returns
            // false.
            if (selectedPaymentMode.equals(paymentModeHint)) {
                dialogHelper.showDialog(appContext, DialogType.ALERT, getString(StringIds.alert_title), getString(StringIds.error_payment_mode));
                return false;
            }

        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        return true;
    }

    // Validate a code was found for the selected payment mode
    private boolean checkPaymentCode() {
        try {
            // Only a null code fails here; an empty string passes.
            if (paymentModeCode == null) {
                dialogHelper.showDialog(appContext, DialogType.ALERT, getString(StringIds.alert_title), getString(StringIds.error_payment_mode_code));
                return false;
            }

        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        return true;
    }

    // Request code for picking the slip image
    private static final int SLIP_PIC_RESULT = 203;

    @Override
    public void onDetach() {super.onDetach();}

    // Fetch payment modes
    public void fetchPaymentModes() {
        try {
            // Connectivity is checked first. When offline, an alert is shown, no request is sent
            // and no progress dialog is created.
            if (SessionManager.network.isConnected(activity)) {

                // Show progress and request the payment modes
                progressDialog = dialogHelper.showDialog(appContext, DialogType.PROGRESS, 0, false);

                Map<String, String> paymentModeTag = new HashMap<>();

                // Request parameters: the current session id and the fixed source value.
                paymentModeTag.put(AppConstants.KEY_SESSION_ID, dialogHelper.getSessionId());
                paymentModeTag.put(AppConstants.KEY_SOURCE, AppConstants.SOURCE_VALUE);
                // The reply comes back through paymentCallback. On status "MODE", onResult clears
                // the reload flag and fills the spinner from AppCache.
                PaymentModeApi.getInstance(activity).sendRequest(paymentCallback, AppConstants.URL_PAYMENT_MODES, paymentModeTag);

            } else {
                // Create alert dialog with     internet error
                dialogHelper.showDialog(appContext, DialogType.ALERT, getString(StringIds.alert_title), getString(StringIds.error_no_internet));
            }
        } catch (Exception e) {
            e.printStackTrace();
            CrashReporter.getInstance().recordException(e);
        }
    }

    // Convert the bitmap to base64 string
    public String encodeBitmap(Bitmap bitmap) {
        // A null bitmap and any failure both yield an empty string, which submitPayment sends as
        // the slip value.
        if (bitmap != null) {
            try {
                ByteArrayOutputStream baos = new ByteArrayOutputStream();
                bitmap.compress(Bitmap.CompressFormat.JPEG, 80, baos);

                byte[] imageBytes = baos.toByteArray();

                // NO_WRAP keeps the Base64 text on one line with no newline characters, so it fits
                // in a single request value.
                return Base64.encodeToString(imageBytes, Base64.NO_WRAP);
            } catch (Exception e) {
                e.printStackTrace();
                CrashReporter.getInstance().log(logTag);
                CrashReporter.getInstance().recordException(e);
                return "";
            }
        } else {
            return "";
        }
    }

    // Load payment modes to spinner
    private void loadPaymentModes() {
        try {
            // Does nothing when the cache is missing or empty, or when there is no activity,
            // leaving the spinner as it was.
            if (activity != null && AppCache.paymentModeList != null
                    && AppCache.paymentModeList.size() > 0) {
                paymentModes = new ArrayList();
                paymentModes.add(0, paymentModeHint);
                // count always equals i + 1, placing each mode after the hint. Example: cached
                // modes Cash and NEFT give [Select PaymentMode, Cash, NEFT].
                int count = 1;
                for (int i = 0; i < AppCache.paymentModeList.size(); i++) {
                    paymentModes.add(count, AppCache.paymentModeList.get(i).getPaymentmode());
                    count++;
                }

                ArrayAdapter<String> paymentModeAdapter =
                        new ArrayAdapter<String>(activity,
                                android.R.layout.simple_list_item_1, paymentModes);
                paymentModeAdapter.setDropDownViewResource(android.R.layout.simple_list_item_1);
                // Setting a fresh adapter puts the spinner back on position 0, so after a reload
                // the hint is selected again.
                paymentModeSpinner.setAdapter(paymentModeAdapter);
            }
        } catch (Exception e) {
            e.printStackTrace();
            CrashReporter.getInstance().recordException(e);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // activity is also set in onCreate; this assignment makes it available from attachment
        // onward.
        if (context instanceof Activity) {
            activity = (Activity) context;
        }
    }

    public final void loadBankSpinner(String modes) {
        try {
            // A missing or empty bank cache leaves the spinner untouched.
            if (activity != null && AppCache.bankList != null
                    && AppCache.bankList.size() > 0) {

                bankNames = new ArrayList();
                bankNames.add(0, bankHint);
                int count = 1;
                // Each bank must allow payment requests and be flagged for the chosen wallet, with
                // flags compared as the string "true". Example: a bank with allowpaymentrequest
                // "true", ismain "true" and isdmr "false" appears only in the main list. A mode
                // other than "main" or "dmr" leaves only the hint.
                for (int i = 0; i < AppCache.bankList.size(); i++) {
                    if (modes.equals("main")) {
                        if (AppCache.bankList.get(i).getAllowpaymentrequest().equals("true") &&
                                AppCache.bankList.get(i).getIsmain().equals("true")) {
                            bankNames.add(count, AppCache.bankList.get(i).getBankname());
                            count++;
                        }
                    }
                    if (modes.equals("dmr")) {
                        if (AppCache.bankList.get(i).getAllowpaymentrequest().equals("true") &&
                                AppCache.bankList.get(i).getIsdmr().equals("true")) {
                            bankNames.add(count, AppCache.bankList.get(i).getBankname());
                            count++;
                        }
                    }
                }

                ArrayAdapter<String> bankAdapter =
                        new ArrayAdapter<String>(activity,
                                android.R.layout.simple_list_item_1, bankNames);
                bankAdapter.setDropDownViewResource(android.R.layout.simple_list_item_1);
                bankSpinner.setAdapter(bankAdapter);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void fetchBanks() {
        try {
            // Unlike fetchPaymentModes, no progress dialog is opened for the bank request.
            if (SessionManager.network.isConnected(activity)) {
                Map<String, String> bankTag = new HashMap<>();
                bankTag.put(AppConstants.KEY_SESSION_ID, dialogHelper.getSessionId());
                bankTag.put(AppConstants.KEY_SOURCE, AppConstants.SOURCE_VALUE);
                // On status "BANK", onResult clears the reload flag and rebuilds the list for the
                // current selectedMode.
                ApiRequestQueue.getInstance(activity).sendRequest(paymentCallback, AppConstants.URL_BANKS, bankTag);

            } else {
                // Create alert dialog with     internet error
                dialogHelper.showDialog(appContext, DialogType.ALERT, getString(StringIds.alert_title), getString(StringIds.error_no_internet));
            }
        } catch (Exception e) {
            e.printStackTrace();
            CrashReporter.getInstance().recordException(e);
        }
    }

    // Submit the payment request
    public final void submitPayment(String bank, String reference, String amount, String paymentMode, Bitmap slip) {
        try {
            if (SessionManager.network.isConnected(activity)) {
                // Dismissed by onResult when the reply arrives.
                progressDialog = dialogHelper.showDialog(appContext, DialogType.PROGRESS, 0, false);
                String encodeString = "";

                // Without a slip the request still goes out, with an empty slip value.
                if (slip != null) {
                    encodeString = encodeBitmap(slip);
                }

                Map<String, String> paymentTag = new HashMap<>();
                paymentTag.put(AppConstants.KEY_SESSION_ID, dialogHelper.getSessionId());
                paymentTag.put(AppConstants.KEY_REFERENCE, reference);
                paymentTag.put(AppConstants.KEY_PAYMENT_MODE, paymentMode);
                paymentTag.put(AppConstants.KEY_BANK, bank);
                // The wallet type is read from the field rather than passed in, so it reflects the
                // radio choice at submit time.
                paymentTag.put(AppConstants.KEY_WALLET_TYPE, selectedMode);
                paymentTag.put(AppConstants.KEY_AMOUNT, amount);
                paymentTag.put("slip", encodeString);
                paymentTag.put(AppConstants.KEY_SOURCE, AppConstants.SOURCE_VALUE);
                // A "PAY" status in the reply makes onResult clear the form.
                PaymentSubmitApi.getInstance(activity).request(paymentCallback, AppConstants.URL_PAYMENT_REQUEST, paymentTag);

            } else {
                // Create alert dialog with     internet error
                dialogHelper.showDialog(appContext, DialogType.ALERT, getString(StringIds.alert_title), getString(StringIds.error_no_internet));
            }
        } catch (Exception e) {
            e.printStackTrace();
            CrashReporter.getInstance().recordException(e);
        }
    }

    public void pickSlipImage(){
        try{
            // SLIP_PIC_RESULT is the request code that onActivityResult matches before accepting
            // the returned image.
            uc.a_2.c(this)
                    .g()
                    .f(1024)
                    .k(1080, 1080)
                    .n(new Function1() {
                        public Unit onProviderSelected(vc.a_2 imageProvider) {
                            // Logs the selected provider only when AppConstants.DEBUG is set; the
                            // callback returns null in every case.
                            if (AppConstants.DEBUG) {
                                Log.d("ImagePicker", "Selected ImageProvider: " + imageProvider.toString());
                            }
                            return null;
                        }

                        @Override
                        public Object invoke(Object provider) {
                            return onProviderSelected((vc.a_2) provider);
                        }
                    })
                    .m(new wc.a_2() {
                        @Override
                        public void onDismiss() {
                            if (AppConstants.DEBUG) {
                                Log.d("ImagePicker", "Dialog Dismiss");
                            }
                        }
                    })
                    .p(SLIP_PIC_RESULT);
        }catch(Exception e){
            e.printStackTrace();
            CrashReporter.getInstance().recordException(e);
        }
    }

    @Override
    public void onClick(View view) {
        try {
            switch (view.getId()) {

                case ResourceIds.button_browse:
                    // The same four checks as submit must pass before the picker opens, so a slip
                    // can be attached only once the mode, code, reference and amount are filled.
                    // The && chain stops at the first failure, so only one error shows at a time.
                    try {
                        // Validate payment mode has valid spinner text
                        // Validate a code was found for the selected payment mode
                        // Check reference input is not empty when user click on Confirm button
                        // Check amount input is not empty when user click on Confirm button
                        if (checkPaymentModeSelected() && checkPaymentCode()
                                && checkReferenceInput() && checkAmountInput()) {
                            pickSlipImage();
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                        CrashReporter.getInstance().recordException(e);
                    }
                    break;

                case ResourceIds.button_submit:
                    // Reference and amount are sent as trimmed text. slipBitmap may be null, in
                    // which case the slip value is empty.
                    try {
                        // Validate payment mode has valid spinner text
                        // Validate a code was found for the selected payment mode
                        // Check reference input is not empty when user click on Confirm button
                        // Check amount input is not empty when user click on Confirm button
                        if (checkPaymentModeSelected() && checkPaymentCode()
                                && checkReferenceInput() && checkAmountInput()) {
                            // Submit the payment request
                            submitPayment(selectedBankCode, referenceInput.getText().toString().trim(),
                                    amountInput.getText().toString().trim(),
                                    paymentModeCode, slipBitmap);
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                        CrashReporter.getInstance().recordException(e);
                    }
                    break;

                default:
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
            CrashReporter.getInstance().recordException(e);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        try {
            // Any result other than OK or the error code, including a cancel, shows the "Task
            // Cancelled" toast.
            if (resultCode == Activity.RESULT_OK) {
                Uri uri = data.getData();
                if (requestCode == SLIP_PIC_RESULT) {
                    slipUri = uri;
                    slipImage.setVisibility(View.VISIBLE);
                    slipImage.setImageURI(slipUri);
                    // The bitmap is read back from the ImageView's drawable after setImageURI;
                    // slipBitmap is what the submit path encodes.
                    BitmapDrawable drawable =
                            (BitmapDrawable) slipImage.getDrawable();
                    slipBitmap = drawable.getBitmap();
                    // ImageLoader then loads the same uri into the view; slipBitmap was already
                    // taken from the earlier drawable.
                    ImageLoader.load(slipImage, uri, false);
                }

            } else if (resultCode == uc.a_2.RESULT_ERROR) {
                Toast.makeText(getActivity(),
                        uc.a_2.a(data),
                        Toast.LENGTH_SHORT).show();

            } else {
                Toast.makeText(getActivity(),
                        "Task Cancelled",
                        Toast.LENGTH_SHORT).show();
            }
        }catch(Exception e){
            e.printStackTrace();
            CrashReporter.getInstance().recordException(e);
        }
    }

    /**
     * Handles the responses of the payment mode, bank and payment requests
     */
    @Override
    public void onResult(String status, String message) {
        try {
            // Dismissed before any status is handled, including errors.
            if (progressDialog != null) {
                progressDialog.dismiss();
            }

            // On PAY, the global listener is notified with nulls if one is set, a success dialog
            // shows the server message, and the form is reset.
            if (status.equals("PAY")) {
                if(AppConstants.paymentRequestListener!=null)
                    AppConstants.paymentRequestListener.onAction(null,null,null);
                dialogHelper.showDialog(appContext, DialogType.SUCCESS, getString(StringIds.success_title), message);
                // Clearing the fields fires ValidationWatcher, whose empty-text branch hides both
                // errors.
                referenceInput.setText("");
                amountInput.setText("");

                // Rebuilding both spinners from the cache puts each back on its hint, so the next
                // submission needs a fresh selection.
                loadPaymentModes();
                loadBankSpinner(selectedMode);

                slipImage.setImageDrawable(ResourcesCompat.getDrawable(getResources(), DrawableIds.ic_photo_placeholder, null));
                slipImage.setVisibility(View.GONE);
                // With the bitmap cleared, a later submission without a new pick sends an empty
                // slip.
                slipBitmap = null;

            }else if (status.equals("MODE")) {
                // Clearing the flag makes later onCreateView calls load from AppCache instead of
                // fetching again.
                AppConstants.reloadPaymentModes = false;
                loadPaymentModes();

            } else if (status.equals("BANK")) {
                // Same as for modes: later views load banks from AppCache, filtered by the current
                // wallet mode.
                AppConstants.reloadBanks = false;
                loadBankSpinner(selectedMode);

            } else if (status.equals("FAILED")) {
                // FAILED, ELSE, ERROR and any unknown status all show an alert titled with the raw
                // status and carrying the server message.
                dialogHelper.showDialog(appContext, DialogType.ALERT, status, message);

            } else if (status.equals("ELSE")) {
                dialogHelper.showDialog(appContext, DialogType.ALERT, status, message);

            } else if (status.equals("ERROR")) {
                dialogHelper.showDialog(appContext, DialogType.ALERT, status, message);

            }else{
                dialogHelper.showDialog(appContext, DialogType.ALERT, status, message);
            }
        } catch (Exception e) {
            e.printStackTrace();
            CrashReporter.getInstance().recordException(e);
        }
    }
}
