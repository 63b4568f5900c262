/*
 * Takes a transaction number from the user, sends it to the server and shows the matching
 * transactions in a list that a search box can filter. A submit click runs validateInput, then
 * submitTransactionNumber, which opens a progress dialog and sends the request with this activity
 * as listener. onResult closes that dialog. For a "TRANS" reply it builds the list from
 * AppCache.transactions through setupRecyclerView, or it shows an empty-state image. The search
 * layout is shown and hidden by its own buttons, and its text filters whichever adapter
 * setupRecyclerView built last; progressDialog, transactionAdapter and AppCache.transactions are
 * the state these methods share.
 */
package com.valvolor.activity;

import app.adapter.TransactionsAdapter;
import base.BaseActivity;
import cache.AppCache;
import config.AppConstants;
import crash.CrashReporter;
import dialog.DialogBuilder;
import dialog.DialogType;
import listener.RecyclerTouchListener;
import listener.ResponseListener;
import request.TransactionRequester;
import app.res.DrawableIds;
import app.res.LayoutIds;
import app.res.ResourceIds;
import app.res.StringIds;
import session.SessionManager;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class TransactionNumberActivity extends BaseActivity implements View.OnClickListener, ResponseListener {
    public static final String TAG = TransactionNumberActivity.class.getSimpleName();
    public EditText transactionNumberInput, searchInput;
    public Context context;
    public ResponseListener resultListener;
    public DialogBuilder progressDialog;
    public SessionManager session;
    public TransactionsAdapter transactionAdapter;
    public AppCompatImageView emptyStateImage;
    public LinearLayout searchLayout;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The keyboard starts hidden. requestFocusAndShowKeyboard at the end of onCreate switches
        // the mode to visible if the number field takes focus, and that later setting wins.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        setContentView(LayoutIds.transactionNumber);
        context = this;
        resultListener = this;
        session = new SessionManager(context);
        Toolbar toolbar = findViewById(ResourceIds.toolbar);
        toolbar.setTitle(getString(StringIds.transactionNumberTitle));
        toolbar.setNavigationIcon(DrawableIds.navigationBack);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(ResourceIds.searchButton).setOnClickListener(this);
        searchLayout = findViewById(ResourceIds.searchLayout);
        searchInput = findViewById(ResourceIds.searchInput);
        findViewById(ResourceIds.searchClose).setOnClickListener(this);
        transactionNumberInput = findViewById(ResourceIds.transactionNumberInput);
        findViewById(ResourceIds.submitButton).setOnClickListener(this);
        emptyStateImage = findViewById(ResourceIds.emptyImage);
        requestFocusAndShowKeyboard(transactionNumberInput);
    }

    /**
     * Changes only the window's soft input mode, and only when the view actually takes focus; if
     * requestFocus returns false the mode is left as it was.
     */
    private void requestFocusAndShowKeyboard(View inputField) {
        if (inputField.requestFocus()) {
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        }
    }

    private boolean validateInput() {
        try {
            // The text is trimmed first, so a whitespace-only entry such as "   " has length 0 and
            // is rejected with an alert.
            if (transactionNumberInput.getText().toString().trim().length() < 1) {
                session.showDialog(context, DialogType.ALERT, getString(StringIds.alertTitle), getString(StringIds.transactionNumberRequired));
                return false;
            }
            return true;
        }
        catch (Exception exception) {
            CrashReporter.getInstance().log(TAG);
            CrashReporter.getInstance().recordException(exception);
            exception.printStackTrace();
            // Any exception counts as invalid input, so nothing is submitted.
            return false;
        }
    }

    @Override
    public void onClick(View view) {
        try {
            // The search button and the search layout are swapped: opening shows the layout and
            // hides the button, and closing reverses both.
            if (view.getId() == ResourceIds.searchButton) {
                searchLayout.setVisibility(View.VISIBLE);
                findViewById(ResourceIds.searchButton).setVisibility(View.GONE);
            } else if (view.getId() == ResourceIds.searchClose) {
                searchLayout.setVisibility(View.GONE);
                findViewById(ResourceIds.searchButton).setVisibility(View.VISIBLE);
                // Its own try keeps a failure to hide the keyboard from skipping the mode reset
                // and the clearing of the search text below.
                try {
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(searchLayout.getWindowToken(), 0);
                }
                catch (Exception exception) {
                    exception.printStackTrace();
                }
                getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
                // Once setupRecyclerView has attached its text watcher, clearing the text also
                // calls the adapter's filter with an empty string.
                searchInput.setText("");
            }
            else if (view.getId() == ResourceIds.submitButton) {
                try {
                    if (validateInput()) {
                        // The number is trimmed before sending, so " 12345 " is sent as "12345".
                        // The field is cleared right after the request is started.
                        String transactionNumber = transactionNumberInput.getText().toString().trim();
                        submitTransactionNumber(transactionNumber);
                        transactionNumberInput.setText("");
                        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                        // getCurrentFocus() returns null when no view has focus, and the resulting
                        // exception goes to the catch below, which clears the field again.
                        imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                    }
                    // Runs whether or not validation passed, so the keyboard mode is set to hidden
                    // after every submit click that reaches here.
                    getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
                }
                catch (Exception exception) {
                    // Any failure in this branch still empties the number field.
                    transactionNumberInput.setText("");
                    CrashReporter.getInstance().log(TAG);
                    CrashReporter.getInstance().recordException(exception);
                    exception.printStackTrace();
                }
            }
        }
        catch (Exception exception) {
            CrashReporter.getInstance().log(TAG);
            CrashReporter.getInstance().recordException(exception);
            exception.printStackTrace();
        }
    }

    public final void submitTransactionNumber(String transactionNumber) {
        try {
            // When offline, only an alert is shown: no progress dialog is created and no request
            // is sent, so this call never leads to onResult.
            if (SessionManager.network.isConnected(context)) {
                // The dialog is kept in a field so onResult can dismiss it. A second submit
                // replaces the reference.
                progressDialog = session.showDialog(context, DialogType.PROGRESS, 0, false);
                // Four parameters go out: the session's user id, the trimmed number, and the
                // platform key with the Android platform value.
                Map<String, String> params = new HashMap<>();
                params.put(AppConstants.USER_ID_KEY, session.getUserId());
                params.put(AppConstants.KEY_TRANSACTION_NO, transactionNumber);
                params.put(AppConstants.KEY_PLATFORM, AppConstants.PLATFORM_ANDROID);
                // The reply arrives through onResult, because resultListener is this
                // activity.
                TransactionRequester.getInstance(context).sendRequest(resultListener, AppConstants.TRANSACTION_SEARCH_ACTION, params);
            } else {
                session.showDialog(context, DialogType.ALERT, getString(StringIds.alertTitle), getString(StringIds.networkError));
            }
        }
        catch (Exception exception) {
            CrashReporter.getInstance().log(TAG);
            CrashReporter.getInstance().recordException(exception);
            exception.printStackTrace();
        }
    }

    /**
     * Called from onResult each time a "TRANS" reply finds cached transactions. Each call builds a
     * new adapter over AppCache.transactions and adds one more touch listener to the list and one
     * more text watcher to the search field. The watchers read the transactionAdapter field, so
     * they all filter the newest adapter.
     */
    public void setupRecyclerView() {
        try {
            RecyclerView transactionList = findViewById(ResourceIds.transactionList);
            transactionList.setVisibility(View.VISIBLE);
            transactionList.setFitsSystemWindows(true);
            transactionAdapter = new TransactionsAdapter(context, AppCache.transactions);
            transactionList.setHasFixedSize(true);
            transactionList.setLayoutManager(new LinearLayoutManager(context));
            transactionList.setItemAnimator(new DefaultItemAnimator());
            transactionList.setAdapter(transactionAdapter);
            transactionList.addOnItemTouchListener(new RecyclerTouchListener(context, transactionList, new RecyclerTouchListener.ClickCallback() {
                @Override
                public void onClick(View view, int position) {
                }

                @Override
                public void onLongClick(View view, int position) {
                }
            }));
            searchInput = findViewById(ResourceIds.searchInput);
            searchInput.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    // The query is lowercased with the device's default locale before filtering,
                    // so typing "ABC" passes "abc". Every keystroke, paste or clear triggers a new
                    // filter call.
                    transactionAdapter.filter(searchInput.getText().toString().toLowerCase(Locale.getDefault()));
                }
            });
        }
        catch (Exception exception) {
            CrashReporter.getInstance().log(TAG);
            CrashReporter.getInstance().recordException(exception);
            exception.printStackTrace();
        }
    }

    /**
     * Maps the reply key to a screen state. "TRANS" shows the list when AppCache.transactions
     * holds items and the empty image otherwise. "ERROR" or "ELSE" shows an alert and the empty
     * image, and any other key shows a no-record alert and the empty image.
     */
    @Override
    public void onResult(String key, String value) {
        try {
            // Dismissed first so the progress dialog closes for every key, including failures.
            dismissProgress();
            if (key.equals("TRANS")) {
                // The decision rests on the cached list size, not on value. For example, a "TRANS"
                // reply with 3 cached items builds the list, and one with 0 shows the
                // no-transactions image.
                if(AppCache.transactions.size()>0) {
                    findViewById(ResourceIds.transactionList).setVisibility(View.VISIBLE);
                    setupRecyclerView();
                    findViewById(ResourceIds.transactionList).setVisibility(View.VISIBLE);
                    emptyStateImage.setVisibility(View.GONE);
                    emptyStateImage.setImageResource(DrawableIds.transactionsFound);
                }else{
                    findViewById(ResourceIds.transactionList).setVisibility(View.GONE);
                    emptyStateImage.setVisibility(View.VISIBLE);
                    emptyStateImage.setImageResource(DrawableIds.noTransactions);
                }
            } else if (key.equals("ERROR") || key.equals("ELSE")) {
                // A value of exactly "[]" is replaced by the generic no-record message; any other
                // value is shown as the message, with the key itself as the title.
                if (value.equals("[]")) {
                    session.showDialog(context, DialogType.ALERT, getString(StringIds.alertTitle), getString(StringIds.noRecordFound));
                } else {
                    session.showDialog(context, DialogType.ALERT, key, value);
                }
                findViewById(ResourceIds.transactionList).setVisibility(View.GONE);
                emptyStateImage.setVisibility(View.VISIBLE);
                emptyStateImage.setImageResource(DrawableIds.noTransactions);
            } else {
                session.showDialog(context, DialogType.ALERT, getString(StringIds.alertTitle), getString(StringIds.noRecordFound));
                findViewById(ResourceIds.transactionList).setVisibility(View.GONE);
                emptyStateImage.setVisibility(View.VISIBLE);
                emptyStateImage.setImageResource(DrawableIds.noTransactions);
            }
        }
        catch (Exception exception) {
            CrashReporter.getInstance().log(TAG);
            CrashReporter.getInstance().recordException(exception);
            exception.printStackTrace();
        }
    }

    private void dismissProgress() {
        // progressDialog stays null until an online submit creates one, hence the check.
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

}
