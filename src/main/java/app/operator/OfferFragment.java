/*
 * Lets the user pick an operator and, once the phone field holds ten characters, requests that
 * operator's offers and lists them. onCreate prepares the session, the progress dialog and this
 * fragment as response listener. onCreateView then fills the spinner from the session's operator
 * JSON and publishes every parsed entry to OperatorCache.offerDetails. A spinner selection or an
 * edit of the phone field builds a request URL and calls sendRequest, which hands it to
 * OfferRequester. onResult receives the outcome and, on success, shows OperatorCache.packList in a
 * RecyclerView; a request goes out only while selectedOperator holds a real operator code rather
 * than the placeholder text.
 */
package app.operator;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.Spinner;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.R;
import app.adapter.OffersAdapter;
import app.adapter.OperatorSpinnerAdapter;
import base.BaseFragment;
import cache.OperatorCache;
import config.AppConstants;
import crash.CrashReporter;
import dialog.DialogType;
import listener.RecyclerTouchListener;
import listener.ResponseListener;
import app.model.OfferInfo;
import app.model.SpinnerItem;
import app.plan.OfferRequester;
import session.SessionManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class OfferFragment extends BaseFragment implements ResponseListener {

    public static final String TAG = "b";

    public View rootView;
    public Spinner operatorSpinner;
    public EditText phoneInput;

    /**
     * Holds the SpinnerItem rows given to the spinner adapter (raw type, cast back on read); the
     * selection listener indexes it with the spinner position, so it must be the same list, in the
     * same order, that the current adapter shows.
     */
    public ArrayList mItems;

    /**
     * Every operator entry parsed from the session JSON, including those left out of the spinner;
     * it is also published as OperatorCache.offerDetails, which the selection listener searches by
     * name.
     */
    public List<OfferInfo> offerDetails;

    /**
     * Holds either the code of the operator chosen in the spinner or, while none is chosen, the
     * same text as defaultOperator; isOperatorChanged compares the two before any request is sent.
     */
    public String selectedOperator = "Select Operator";
    /**
     * Label of the placeholder spinner row and sentinel value of selectedOperator; selecting that
     * row leaves selectedOperator at this value unless some operator entry carries the same name.
     */
    public String defaultOperator = "Select Operator";

    public SessionManager sessionManager;
    public ProgressDialog progressDialog;

    /**
     * Creates the fragment without arguments; onCreateView then reads the operator code, name and
     * preset phone as empty strings and builds the full operator list.
     */
    public static OfferFragment newInstance() {
        return new OfferFragment();
    }

    public ResponseListener responseListener;

    public OffersAdapter oAdapter;

    /**
     * These are static, so all instances share them; onCreateView overwrites all three from the
     * arguments each time, with "" for a missing key, so these initial values are replaced before
     * they are used.
     */
    public static String opcodeLabel = "OPCODE";
    public static String opnameLabel = "OPNAME";
    public static String presetPhone = "";

    public static String getLogTag() {

        return TAG;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);


        rootView = inflater.inflate(R.layout.fragment_offers, container, false);

        try {

            Bundle bb = getArguments();
            // Without arguments an empty Bundle is used, so each getString falls back to "", which
            // leads to the unfiltered spinner below.
            if (bb == null) {
                bb = new Bundle();
            }
            opcodeLabel = bb.getString(AppConstants.OPCODE_KEY, "");
            opnameLabel = bb.getString(AppConstants.OPNAME_KEY, "");

            presetPhone = bb.getString(AppConstants.PRESET_PHONE_KEY, "");

            operatorSpinner = (Spinner) rootView.findViewById(R.id.operator_spinner);

            // Both the code and the name must be non-empty to restrict the spinner to that
            // operator; if either is missing, the full list with a placeholder row is built.
            if (opcodeLabel.length() > 0 && opnameLabel.length() > 0) {
                populateFilteredOfferSpinner(opcodeLabel);
            } else {
                populateOfferSpinner();
            }

            // Maps the selected row's name back to an operator code and requests offers when the
            // phone field holds exactly ten characters after trimming. selectedOperator is reset
            // first so that a row without a matching entry, such as the placeholder, cannot keep
            // the previous code.
            operatorSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                    try {
                        selectedOperator = defaultOperator;
                        String operator = ((SpinnerItem) mItems.get(i)).getName();
                        if (OperatorCache.offerDetails != null && OperatorCache.offerDetails.size() > 0) {
                            // The loop does not stop at a match, so if two entries share a name,
                            // the last one's code wins.
                            for (int j = 0; j < OperatorCache.offerDetails.size(); j++) {
                                if (OperatorCache.offerDetails.get(j).getOperator().equals(operator)) {
                                    selectedOperator = OperatorCache.offerDetails.get(j).getCode();
                                }
                            }
                        }
                        if(phoneInput.getText().toString().trim().length() == 10) {
                            if (isOperatorChanged()) {
                                // Fills the session's offer URL template with the session id, the
                                // trimmed phone number and the operator code, then turns every
                                // remaining space into %20. replaceAll treats each placeholder as
                                // a regular expression and each value as a replacement pattern, so
                                // a backslash or dollar sign in a value is interpreted rather than
                                // copied. Example: an operator code "AB CD" appears in the URL as
                                // "AB%20CD".
                                String apiRoute = AppConstants.REQUEST_URL_PREFIX + sessionManager.getOfferUrlTemplate().
                                        replaceAll(AppConstants.USER_KEY_PLACEHOLDER, sessionManager.getSessionId()).
                                        replaceAll(AppConstants.PHONE_PLACEHOLDER, phoneInput.getText().toString().trim()).
                                        replaceAll(AppConstants.OPERATOR_PLACEHOLDER, selectedOperator).replaceAll(" ", "%20");
                                sendRequest(apiRoute);
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        CrashReporter.getInstance().recordException(e);
                    }
                }

                @Override
                public void onNothingSelected(AdapterView<?> adapterView) {
                }
            });

            phoneInput = (EditText) rootView.findViewById(R.id.phone_number);

            // A preset ten-digit number is shown read-only
            if (presetPhone.length() == 10) {
                phoneInput.setClickable(false);
                phoneInput.setFocusable(false);
                phoneInput.setText(presetPhone);
                // Puts the cursor after the preset digits before the field is disabled.
                phoneInput.setSelection(phoneInput.length());
                phoneInput.setEnabled(false);
            }

            // The watcher is attached after the preset text is set, so the setText above does not
            // fire it; with a preset number the request comes from the spinner selection instead.
            phoneInput.addTextChangedListener(new PhoneTextWatcher(phoneInput));

        } catch (Exception e) {
            e.printStackTrace();
            CrashReporter.getInstance().log(TAG);
            CrashReporter.getInstance().recordException(e);
        }
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onAttach(Context context) {

        super.onAttach(context);

    }

    /**
     * Returns true only when selectedOperator differs from the placeholder, that is, when a real
     * operator code was found; a null selectedOperator makes equals throw, and the method then
     * returns false.
     */
    private boolean isOperatorChanged() {
        boolean changed = true;
        try {
            if (selectedOperator.equals(defaultOperator)) {
                changed = false;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        return changed;
    }

    /**
     * Shows the progress dialog and hands the URL to OfferRequester with an empty parameter map;
     * the result comes back through onResult on responseListener, which onCreate sets to this
     * fragment. Without a network connection, only an alert is shown and no request or progress
     * dialog is started. onCreate must have run first, since progressDialog and sessionManager are
     * created there.
     */
    public final void sendRequest(String url) {

        try {
            if (SessionManager.network.isConnected(getActivity())) {
                progressDialog.setMessage(AppConstants.PROGRESS_MESSAGE);
                showProgress();

                Map<String, String> params = new HashMap<String, String>();

                Object requester = OfferRequester.getInstance(getActivity());
                ((OfferRequester) requester).request(responseListener, url, params);
            } else {
                sessionManager.showDialog(getActivity(), DialogType.ALERT, getString(R.string.alert_title), getString(R.string.network_unavailable));
            }
        } catch (Exception e) {
            CrashReporter.getInstance().log(TAG);
            CrashReporter.getInstance().recordException(e);
            e.printStackTrace();
        }
    }

    /**
     * Dispatches on the status string from the requester: SUCCESS rebuilds the list, FAILED and
     * ERROR show dialogs of different types with the message, and any other status becomes the
     * dialog title. The progress dialog is hidden first, so it goes away whatever the outcome.
     */
    @Override
    public void onResult(String response, String message) {
        try {
            hideProgress();
            if (response.equals("SUCCESS")) {

                // The list shows OperatorCache.packList as it stands when the response arrives.
                setupRecyclerView();

            } else if (response.equals("FAILED")) {

                sessionManager.showDialog(getActivity(), DialogType.FAILED, getString(R.string.alert_title), message);

            } else if (response.equals("ERROR")) {
                sessionManager.showDialog(getActivity(), DialogType.ALERT, getString(R.string.alert_title), message);

            } else {
                sessionManager.showDialog(getActivity(), DialogType.ALERT, response, message);

            }
        } catch (Exception e) {
            CrashReporter.getInstance().log(TAG);
            CrashReporter.getInstance().recordException(e);
            e.printStackTrace();
        }
    }

    /**
     * The isShowing check keeps an already visible dialog from being shown a second time;
     * hideProgress likewise dismisses only a visible one.
     */
    private void showProgress() {

        if (!progressDialog.isShowing()) {
            progressDialog.show();
        }
    }

    private void hideProgress() {

        if (progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    /**
     * Builds the full spinner: a placeholder row first, then one row per JSON entry whose "roffer"
     * value is longer than one character, while every entry goes into offerDetails with a 1-based
     * serial. Example: three entries where the second has roffer "" give the rows Select Operator,
     * first, third, and the serials 1, 2, 3. A missing key makes getString throw, which abandons
     * the build before the adapter is set; an absent or empty operator string leaves the spinner
     * unchanged.
     */
    public final void populateOfferSpinner() {
        try {
            if (getActivity() != null) {

                if (sessionManager.getOfferOperators() != null && sessionManager.getOfferOperators().length() > 0) {

                    offerDetails = new ArrayList<>();
                    mItems = new ArrayList<>();

                    SpinnerItem where = new SpinnerItem(defaultOperator, R.drawable.ic_select_operator);
                    mItems.add(0, where);

                    int cnt = 1;

                    JSONArray jsonarray = new JSONArray(sessionManager.getOfferOperators());
                    for (int i = 0; i < jsonarray.length(); i++) {

                        JSONObject jsonobject = jsonarray.getJSONObject(i);

                        OfferInfo offerInfo = new OfferInfo();

                        offerInfo.setSerial(cnt + "");
                        offerInfo.setOperator(jsonobject.getString("operator"));
                        offerInfo.setCode(jsonobject.getString("code"));
                        offerInfo.setSimple(jsonobject.getString("simple"));
                        offerInfo.setRoffer(jsonobject.getString("roffer"));

                        offerDetails.add(offerInfo);

                        if (jsonobject.getString("roffer").length() > 1) {
                            SpinnerItem operatorItem = new SpinnerItem(jsonobject.getString("operator"), R.drawable.ic_operator);
                            mItems.add(operatorItem);
                        }
                        cnt++;
                    }

                    // Published so that the selection listener can look codes up by operator name.
                    OperatorCache.offerDetails = offerDetails;

                    // The adapter is given mItems; the selection listener relies on spinner
                    // position i being mItems.get(i).
                    OperatorSpinnerAdapter adapter = new OperatorSpinnerAdapter(getActivity(), R.id.spinner_text, mItems, 14, getResources().getColor(R.color.spinner_text), Gravity.TOP);
                    operatorSpinner.setAdapter(adapter);

                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            CrashReporter.getInstance().recordException(e);
        }
    }

    /**
     * Works like populateOfferSpinner but shows only rows whose code equals opcode and sets no
     * serials; each match is inserted at index 0, so later matches come first. The placeholder is
     * added only when nothing matched, so with a match the operator itself is the first row and
     * the spinner starts on it.
     */
    public final void populateFilteredOfferSpinner(String opcode) {
        try {
            if (getActivity() != null) {

                if (sessionManager.getOfferOperators() != null && sessionManager.getOfferOperators().length() > 0) {

                    offerDetails = new ArrayList<>();
                    mItems = new ArrayList<>();

                    JSONArray jsonarray = new JSONArray(sessionManager.getOfferOperators());
                    for (int i = 0; i < jsonarray.length(); i++) {

                        JSONObject jsonobject = jsonarray.getJSONObject(i);

                        OfferInfo offerInfo = new OfferInfo();

                        offerInfo.setOperator(jsonobject.getString("operator"));
                        offerInfo.setCode(jsonobject.getString("code"));
                        offerInfo.setSimple(jsonobject.getString("simple"));
                        offerInfo.setRoffer(jsonobject.getString("roffer"));

                        offerDetails.add(offerInfo);

                        // Only the operator with the given code is offered in the spinner
                        if (jsonobject.getString("roffer").length() > 1 && jsonobject.getString("code").equals(opcode)) {
                            SpinnerItem operatorItem = new SpinnerItem(jsonobject.getString("operator"), R.drawable.ic_operator);
                            mItems.add(0, operatorItem);
                        }
                    }
                    // With no match, the spinner still gets one row, the placeholder, which maps
                    // to no code and so sends no request.
                    if (mItems.size() == 0) {
                        SpinnerItem where = new SpinnerItem(defaultOperator, R.drawable.ic_select_operator);
                        mItems.add(0, where);
                    }

                    OperatorCache.offerDetails = offerDetails;

                    OperatorSpinnerAdapter adapter = new OperatorSpinnerAdapter(getActivity(), R.id.spinner_text, mItems, 14, getResources().getColor(R.color.spinner_text), Gravity.TOP);
                    operatorSpinner.setAdapter(adapter);

                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            CrashReporter.getInstance().recordException(e);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        //setting windowSoftInputMode to SOFT_INPUT_STATE_ALWAYS_HIDDEN for this fragment
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        super.onCreate(savedInstanceState);

        // sessionManager, responseListener and progressDialog must exist before onCreateView fills
        // the spinner and before any request; the dialog is made non-cancelable so the user cannot
        // cancel it before onResult hides it.
        sessionManager = new SessionManager(getActivity());
        responseListener = this;
        progressDialog = new ProgressDialog(getActivity());
        progressDialog.setCancelable(false);

    }

    /**
     * Requests offers from the phone field as it is edited, building the URL the same way as the
     * spinner listener.
     */
    public class PhoneTextWatcher implements TextWatcher {

        public View view;

        public PhoneTextWatcher(View view) {
            this.view = view;
        }

        @Override
        public void afterTextChanged(Editable editable) {
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // The id check limits the handler to the phone field this watcher was built for.
            if (view.getId() == R.id.phone_number) {
                try {
                    // Fires on every edit that leaves exactly ten characters after trimming:
                    // typing the tenth digit sends a request, nine or eleven characters do
                    // nothing, and each later edit that again yields ten characters sends another
                    // request.
                    if (!phoneInput.getText().toString().trim().isEmpty() && (phoneInput.getText().toString().trim().length() == 10)) {
                        if (isOperatorChanged()) {
                            String apiRoute = AppConstants.REQUEST_URL_PREFIX + sessionManager.getOfferUrlTemplate().
                                    replaceAll(AppConstants.USER_KEY_PLACEHOLDER, sessionManager.getSessionId()).
                                    replaceAll(AppConstants.PHONE_PLACEHOLDER, phoneInput.getText().toString().trim()).
                                    replaceAll(AppConstants.OPERATOR_PLACEHOLDER, selectedOperator).replaceAll(" ", "%20");
                            sendRequest(apiRoute);
                        }
                        // Once a ten-character number is present the keyboard is hidden; a failure
                        // here is ignored, so it cannot stop the rest of the handler.
                        try {
                            InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                            imm.hideSoftInputFromWindow(phoneInput.getWindowToken(), 0);
                        } catch (Exception e) {
                        }
                        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    CrashReporter.getInstance().log(getLogTag() + " " + " input_pn");
                    CrashReporter.getInstance().recordException(e);
                }
            }
        }
    }

    /**
     * Builds a new OffersAdapter over OperatorCache.packList and attaches it with a linear layout;
     * the click and long-click callbacks registered here do nothing.
     */
    public void setupRecyclerView() {
        try {

            RecyclerView recyclerView = (RecyclerView) rootView.findViewById(R.id.offers_list);

            oAdapter = new OffersAdapter(getActivity(), OperatorCache.packList, "");

            // Tells RecyclerView that adapter content changes do not change its own size.
            recyclerView.setHasFixedSize(true);

            recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
            recyclerView.setItemAnimator(new DefaultItemAnimator());
            recyclerView.setAdapter(oAdapter);

            recyclerView.addOnItemTouchListener(new RecyclerTouchListener(getActivity(), recyclerView, new RecyclerTouchListener.ClickCallback() {
                @Override
                public void onClick(View view, int position) {

                }

                @Override
                public void onLongClick(View view, int position) {

                }

            }));

        } catch (Exception e) {
            CrashReporter.getInstance().log(TAG);
            CrashReporter.getInstance().recordException(e);
            e.printStackTrace();
        }
    }
}
