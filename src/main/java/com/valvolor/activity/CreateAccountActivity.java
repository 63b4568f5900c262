/*
 * Collects the details for a new account, checks them field by field, and posts them to an
 * account-creation endpoint. onCreate binds each input to its error label and attaches a
 * FieldWatcher to most inputs for live checks. It also builds the role list from the session's
 * permissions into AppCache.roleTypes and wires the role and package spinners. Choosing a role
 * either takes a package id stored in SessionManager or requests the package list; onResult treats
 * a "PK" result by filling the package spinner from AppCache.packages. The create button runs the
 * check chain in onClick and calls submitAccount when it passes; onResult then reports the outcome
 * and resets the form on "SUCCESS". selectedRole, selectedRoleName and selectedCompanyId are the
 * state shared by the spinner listeners, the checks and the submission.
 */
package com.valvolor.activity;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Patterns;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.appcompat.widget.Toolbar;

import cache.AppCache;

import callback.DialogCallback;

import com.valvolor.model.PackageBean;
import com.valvolor.model.RoleTypeBean;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import config.AppConstants;

import dialog.DialogBuilder;
import dialog.DialogType;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import listener.ResponseListener;

import requests.AccountRequester;
import requests.CompanyRequester;

import app.res.DrawableIds;
import app.res.LayoutIds;
import app.res.ResourceIds;
import app.res.StringIds;

import session.SessionManager;

/**
 * Implements ResponseListener so that both network requests report back to onResult, and
 * OnClickListener for the create button, which onClick identifies by view id.
 */
public class CreateAccountActivity extends AppCompatActivity implements ResponseListener, View.OnClickListener {

    /**
     * Used as the Crashlytics log message in the catch blocks, so recorded exceptions can be
     * traced to this screen.
     */
    public static final String TAG = "CreateAccountActivity";

    /**
     * Both are set to this activity in onCreate and passed to dialogs and requesters;
     * progressDialog holds the most recent progress dialog so that onResult can dismiss it.
     */
    public Context context;
    public ResponseListener responseListener;
    public SessionManager appHelper;
    public DialogBuilder progressDialog;

    public EditText firstNameField, lastNameField, phoneField, userNameField, companyNameField, emailField, passwordField, addressField, idNumberField;
    public TextView firstNameError, lastNameError, phoneError, userNameError, companyNameError, emailError, passwordError, addressError, idNumberError;
    public LinearLayout roleContainer, packageContainer;

    /**
     * Holds the role code sent to the server, such as "Vendor", not the display name. It starts as
     * "Vendor" and becomes "" when the hint entry is selected or no role types are cached.
     */
    public String selectedRole = "Vendor";
    /**
     * roleHint is entry 0 of the role spinner. selectedRoleName equal to it means no role has been
     * chosen, which is the test checkRoleSelected applies.
     */
    public String roleHint = "Select User Type";
    public String selectedRoleName = "Select User Type";

    /**
     * Package id sent as the package parameter; empty or the literal text "null" makes
     * checkCompanyId fail.
     */
    public String selectedCompanyId = "";

    public Spinner roleSpinner, packageSpinner;
    /**
     * Raw lists backing the two spinners, rebuilt on every populate call with a hint or current
     * name at index 0.
     */
    public ArrayList roleNames, packageNames;

    /**
     * Starts as the package hint and then holds the text of the selected package entry;
     * populatePackageSpinner puts its current value at index 0.
     */
    public String packageName = "Select Package";

    static {
        // Runs once when the class loads, before any instance exists, so vector drawable resources
        // can be loaded through AppCompat's compatibility path.
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }

    /**
     * Moves focus to the failing field and, only when the view accepts focus, switches the window
     * to keep the soft keyboard visible. onCreate starts with the keyboard hidden, so it only
     * appears after a check has failed.
     */
    private void focusWithKeyboard(View view) {
        if (view.requestFocus()) {
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Keeps the keyboard closed when the form first opens; focusWithKeyboard later overrides
        // this mode.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        setContentView(LayoutIds.activityCreateAccount);

        context = this;
        responseListener = this;
        // Built on the application context; it supplies the role permissions, stored package ids,
        // the session id, the validators and the dialogs used below.
        appHelper = new SessionManager(getApplicationContext());

        Toolbar toolbar = findViewById(ResourceIds.toolbar);
        toolbar.setTitle(getResources().getString(StringIds.createAccountTitle));
        toolbar.setNavigationIcon(DrawableIds.backIcon);
        // The back arrow simply finishes the activity, dropping any typed data.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        phoneField = findViewById(ResourceIds.phoneInput);
        phoneError = findViewById(ResourceIds.phoneError);

        lastNameField = findViewById(ResourceIds.lastNameInput);
        lastNameError = findViewById(ResourceIds.lastNameError);

        emailField = findViewById(ResourceIds.emailInput);
        emailError = findViewById(ResourceIds.emailError);

        firstNameField = findViewById(ResourceIds.firstNameInput);
        firstNameError = findViewById(ResourceIds.firstNameError);

        addressField = findViewById(ResourceIds.addressInput);
        addressError = findViewById(ResourceIds.addressError);

        userNameField = findViewById(ResourceIds.userNameInput);
        userNameError = findViewById(ResourceIds.userNameError);

        companyNameField = findViewById(ResourceIds.companyNameInput);
        companyNameError = findViewById(ResourceIds.companyNameError);

        idNumberField = findViewById(ResourceIds.idNumberInput);
        idNumberError = findViewById(ResourceIds.idNumberError);

        passwordField = findViewById(ResourceIds.passwordInput);
        passwordError = findViewById(ResourceIds.passwordError);

        // Each watcher is told which field it observes so that one FieldWatcher class can route to
        // the right check. companyNameField gets no watcher, so its error label changes only when
        // the create button is pressed.
        phoneField.addTextChangedListener(new FieldWatcher(phoneField));
        lastNameField.addTextChangedListener(new FieldWatcher(lastNameField));
        emailField.addTextChangedListener(new FieldWatcher(emailField));
        firstNameField.addTextChangedListener(new FieldWatcher(firstNameField));
        addressField.addTextChangedListener(new FieldWatcher(addressField));
        userNameField.addTextChangedListener(new FieldWatcher(userNameField));
        idNumberField.addTextChangedListener(new FieldWatcher(idNumberField));
        passwordField.addTextChangedListener(new FieldWatcher(passwordField));

        roleContainer = findViewById(ResourceIds.roleLayout);
        roleSpinner = findViewById(ResourceIds.roleSpinner);

        packageContainer = findViewById(ResourceIds.packageLayout);
        packageSpinner = findViewById(ResourceIds.packageSpinner);

        // Roles are added in a fixed order, SDealer, MDealer, Dealer, Vendor, and each only when
        // the session grants permission for it. The first argument is the role code and the second
        // is the display name shown in the spinner.
        List<RoleTypeBean> roleItems = new ArrayList<>();

        if (appHelper.canCreateSDealer())
            roleItems.add(new RoleTypeBean("SDealer", AppConstants.ROLE_NAME_SDEALER));

        if (appHelper.canCreateMDealer())
            roleItems.add(new RoleTypeBean("MDealer", AppConstants.ROLE_NAME_MDEALER));

        if (appHelper.canCreateDealer())
            roleItems.add(new RoleTypeBean("Dealer", AppConstants.ROLE_NAME_DEALER));

        if (appHelper.canCreateVendor())
            roleItems.add(new RoleTypeBean("Vendor", AppConstants.ROLE_NAME_VENDOR));

        // With no permitted role the list stays empty, so populateRoleSpinner sets no adapter and
        // selectedRoleName keeps the hint; checkRoleSelected then fails and no account can be
        // submitted.
        if (!appHelper.canCreateSDealer() && !appHelper.canCreateMDealer() && !appHelper.canCreateDealer() && !appHelper.canCreateVendor()) {
            roleContainer.setVisibility(View.GONE);
            roleSpinner.setVisibility(View.GONE);
        }

        // AppCache.roleTypes is a static shared list; the role listener and populateRoleSpinner
        // both read it, so it is replaced here on every onCreate.
        AppCache.roleTypes = roleItems;

        populateRoleSpinner();

        // Maps the chosen display name back to a role code by scanning AppCache.roleTypes, then
        // decides where the package id comes from.
        roleSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                try {
                    // selectedRoleName is updated before the lookup, so checkRoleSelected sees the
                    // latest choice even if the lookup below throws.
                    selectedRoleName = roleSpinner.getSelectedItem().toString();

                    if (!selectedRoleName.equals(roleHint)) {
                        // Example: picking the entry named AppConstants.ROLE_NAME_DEALER sets
                        // selectedRole to "Dealer". If getDealerPackageId then returns a non-empty
                        // value other than "null", the package area is hidden and that id is used;
                        // otherwise the area is shown and the list is fetched.
                        if (AppCache.roleTypes != null && AppCache.roleTypes.size() > 0) {
                            for (int i = 0; i < AppCache.roleTypes.size(); i++) {
                                if (AppCache.roleTypes.get(i).getRolename().equals(selectedRoleName)) {
                                    selectedRole = AppCache.roleTypes.get(i).getRole();

                                    // A package already stored for the role is used directly; otherwise the user picks one
                                    if (selectedRole.equals("MDealer")) {
                                        // A stored id counts as missing when it is empty or equals
                                        // the literal text "null".
                                        if (!appHelper.getMDealerPackageId().equals("null") && appHelper.getMDealerPackageId().length() != 0) {
                                            packageContainer.setVisibility(View.GONE);
                                            selectedCompanyId = appHelper.getMDealerPackageId();
                                        } else {
                                            packageContainer.setVisibility(View.VISIBLE);
                                            requestCompanyList();
                                        }
                                    } else if (selectedRole.equals("Dealer")) {
                                        if (!appHelper.getDealerPackageId().equals("null") && appHelper.getDealerPackageId().length() != 0) {
                                            packageContainer.setVisibility(View.GONE);
                                            selectedCompanyId = appHelper.getDealerPackageId();
                                        } else {
                                            packageContainer.setVisibility(View.VISIBLE);
                                            requestCompanyList();
                                        }
                                    } else if (selectedRole.equals("Vendor")) {
                                        if (!appHelper.getVendorPackageId().equals("null") && appHelper.getVendorPackageId().length() != 0) {
                                            packageContainer.setVisibility(View.GONE);
                                            selectedCompanyId = appHelper.getVendorPackageId();
                                        } else {
                                            packageContainer.setVisibility(View.VISIBLE);
                                            requestCompanyList();
                                        }
                                    } else {
                                        // Any code without a stored-id lookup, such as "SDealer",
                                        // always shows the package area and fetches the list.
                                        packageContainer.setVisibility(View.VISIBLE);
                                        requestCompanyList();
                                    }
                                }
                            }
                        } else {
                            // An empty role cache leaves no code to map to; checkRoleSelected
                            // still relies on selectedRoleName, not on this field.
                            selectedRole = "";
                        }
                    } else {
                        // Selecting the hint clears the role code; selectedRoleName now equals
                        // roleHint, so submission stops at checkRoleSelected.
                        selectedRole = "";
                    }
                } catch (Exception e) {
                    // A failed lookup is printed and recorded to Crashlytics; fields already set
                    // before the failure keep their new values.
                    e.printStackTrace();
                    FirebaseCrashlytics.getInstance().log(TAG);
                    FirebaseCrashlytics.getInstance().recordException(e);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        // Maps the chosen package name back to its id from AppCache.packages.
        packageSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                try {
                    packageName = packageSpinner.getSelectedItem().toString();

                    if (packageName.length() > 0) {
                        if (AppCache.packages != null && AppCache.packages.size() > 0) {
                            // Clearing first means a name with no match, such as the hint, leaves
                            // "" and checkCompanyId rejects it. The loop does not break, so if two
                            // packages share a name the last one's id wins.
                            selectedCompanyId = "";
                            for (int i = 0; i < AppCache.packages.size(); i++) {
                                if (AppCache.packages.get(i).getName().equals(packageName)) {
                                    selectedCompanyId = AppCache.packages.get(i).getId();
                                }
                            }
                        } else {
                            selectedCompanyId = "";
                        }
                    } else {
                        selectedCompanyId = "";
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    FirebaseCrashlytics.getInstance().log(TAG);
                    FirebaseCrashlytics.getInstance().recordException(e);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        // The create button is the only view routed to onClick.
        findViewById(ResourceIds.createButton).setOnClickListener(this);
    }

    /**
     * Only the default state is saved, so a recreated instance starts selectedRole,
     * selectedRoleName and selectedCompanyId from their initial values.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
    }

    public static boolean isValidEmail(String strEmail) {
        return !TextUtils.isEmpty(strEmail) && Patterns.EMAIL_ADDRESS.matcher(strEmail).matches();
    }

    /**
     * Tests the display name against the hint rather than the role code, and reports a missing
     * role in an alert dialog instead of an inline label; an exception also yields false.
     */
    public final boolean checkRoleSelected() {
        try {
            if (selectedRoleName.equals(roleHint)) {
                appHelper.showDialog(context, DialogType.ALERT, getString(StringIds.dialogTitle), getString(StringIds.roleRequired));
                return false;
            } else {
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
        }
        return false;
    }

    /**
     * Rejects an empty id or the literal text "null" with an alert dialog. onClick tests
     * selectedCompanyId for null before calling this.
     */
    public final boolean checkCompanyId() {
        try {
            if (selectedCompanyId.length() == 0 || selectedCompanyId.equals("null")) {
                appHelper.showDialog(context, DialogType.ALERT, getString(StringIds.dialogTitle), getString(StringIds.packageRequired));
                return false;
            } else {
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
        }
        return false;
    }

    /**
     * Trims the text first, so a field of only spaces counts as empty. On failure it sets the
     * message, shows the label and focuses the field with the keyboard; on success it hides the
     * label.
     */
    public final boolean checkFirstName() {
        try {
            if (firstNameField.getText().toString().trim().length() < 1) {
                firstNameError.setText(getString(StringIds.firstNameEmpty));
                firstNameError.setVisibility(View.VISIBLE);
                focusWithKeyboard(firstNameField);
                return false;
            } else {
                firstNameError.setVisibility(View.GONE);
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().recordException(e);
        }
        return false;
    }

    public final boolean checkLastName() {
        try {
            if (lastNameField.getText().toString().trim().length() < 1) {
                lastNameError.setText(getString(StringIds.lastNameEmpty));
                lastNameError.setVisibility(View.VISIBLE);
                focusWithKeyboard(lastNameField);
                return false;
            } else {
                lastNameError.setVisibility(View.GONE);
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().recordException(e);
        }
        return false;
    }

    /**
     * Phone numbers need more than nine characters after trimming: "12345" gets the invalid
     * message, while "0123456789" (ten characters) passes. Only the length is checked here, not
     * which characters are used.
     */
    public final boolean checkPhone() {
        try {
            if (phoneField.getText().toString().trim().length() < 1) {
                phoneError.setText(getString(StringIds.phoneEmpty));
                phoneError.setVisibility(View.VISIBLE);
                focusWithKeyboard(phoneField);
                return false;
            } else if (phoneField.getText().toString().trim().length() <= 9) {
                phoneError.setText(getString(StringIds.phoneInvalid));
                phoneError.setVisibility(View.VISIBLE);
                focusWithKeyboard(phoneField);
                return false;
            } else {
                phoneError.setVisibility(View.GONE);
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().recordException(e);
        }
        return false;
    }

    public final boolean checkEmail() {
        try {
            String email = emailField.getText().toString().trim();
            if (!email.isEmpty() && isValidEmail(email)) {
                emailError.setVisibility(View.GONE);
                return true;
            } else {
                emailError.setText(getString(StringIds.emailInvalid));
                emailError.setVisibility(View.VISIBLE);
                focusWithKeyboard(emailField);
                return false;
            }
        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().recordException(e);
        }
        return false;
    }

    /**
     * Unlike the other field checks it does not move focus on failure, so the keyboard stays as it
     * was.
     */
    public final boolean checkCompanyName() {
        try {
            if (companyNameField.getText().toString().trim().length() < 1) {
                companyNameError.setText(getString(StringIds.companyNameEmpty));
                companyNameError.setVisibility(View.VISIBLE);
                return false;
            } else {
                companyNameError.setVisibility(View.GONE);
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().log(TAG + " VA");
            FirebaseCrashlytics.getInstance().recordException(e);
        }
        return false;
    }

    /**
     * Same empty-after-trim rule as the name checks, with focus moved to the user name field on
     * failure.
     */
    public final boolean checkUserName() {
        try {
            if (userNameField.getText().toString().trim().length() < 1) {
                userNameError.setText(getString(StringIds.userNameEmpty));
                userNameError.setVisibility(View.VISIBLE);
                focusWithKeyboard(userNameField);
                return false;
            } else {
                userNameError.setVisibility(View.GONE);
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().recordException(e);
        }
        return false;
    }

    /**
     * Same empty-after-trim rule, with focus moved to the address field on failure.
     */
    public final boolean checkAddress() {
        try {
            if (addressField.getText().toString().trim().length() < 1) {
                addressError.setText(getString(StringIds.addressEmpty));
                addressError.setVisibility(View.VISIBLE);
                focusWithKeyboard(addressField);
                return false;
            } else {
                addressError.setVisibility(View.GONE);
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().recordException(e);
        }
        return false;
    }

    /**
     * Has no try block, so exceptions reach the caller's catch. A blank field gets the empty
     * message; non-blank text is judged by SessionManager.isValidIdNumber on the trimmed value.
     */
    public final boolean checkIdNumber() {
        if (idNumberField.getText().toString().trim().length() < 1) {
            idNumberError.setText(getString(StringIds.idNumberEmpty));
            idNumberError.setVisibility(View.VISIBLE);
            focusWithKeyboard(idNumberField);
            return false;
        } else if (SessionManager.isValidIdNumber(idNumberField.getText().toString().trim())) {
            idNumberError.setVisibility(View.GONE);
            return true;
        } else {
            idNumberError.setText(getString(StringIds.idNumberInvalid));
            idNumberError.setVisibility(View.VISIBLE);
            focusWithKeyboard(idNumberField);
            return false;
        }
    }

    /**
     * Has no try block. The trimmed password must pass SessionManager.isValidPassword and be at
     * least 12 characters, so an 11-character value fails even if the validator accepts it; both
     * failures share one message.
     */
    public final boolean checkPassword() {
        if (passwordField.getText().toString().trim().length() < 1) {
            passwordError.setText(getString(StringIds.passwordEmpty));
            passwordError.setVisibility(View.VISIBLE);
            focusWithKeyboard(passwordField);
            return false;
        } else if (SessionManager.isValidPassword(passwordField.getText().toString().trim()) && passwordField.getText().toString().trim().length() >= 12) {
            passwordError.setVisibility(View.GONE);
            return true;
        } else {
            passwordError.setText(getString(StringIds.passwordInvalid));
            passwordError.setVisibility(View.VISIBLE);
            focusWithKeyboard(passwordField);
            return false;
        }
    }

    /**
     * Receives replies from both requesters. The progress dialog is dismissed first so that it
     * closes whatever the result is.
     */
    @Override
    public void onResult(String result, String response) {
        try {
            if (progressDialog != null) {
                progressDialog.dismiss();
            }

            if (result.equals("PK")) {
                // The package list has arrived, so the spinner is rebuilt from AppCache.packages.
                populatePackageSpinner();
            } else if (result.equals("SUCCESS")) {
                // The success dialog uses the result string itself as its title and the server
                // response as its message; the OK callback adds nothing beyond the default.
                DialogBuilder.create(this)
                        .setType(DialogType.SUCCESS)
                        .setTitle(result)
                        .setMessage(response)
                        .setCancelable(false)
                        .show(new DialogCallback() {
                            @Override
                            public void onOk(Dialog d) {
                                super.onOk(d);
                            }
                        });

                // Setting new adapters returns both spinners to entry 0; for roles that is the
                // hint, which sets selectedRole back to "".
                populatePackageSpinner();
                populateRoleSpinner();

                // Clearing the text fires each watcher with empty text, which hides the error
                // labels rather than showing empty-field messages.
                firstNameField.setText("");
                addressField.setText("");
                lastNameField.setText("");
                phoneField.setText("");
                userNameField.setText("");
                emailField.setText("");
                packageContainer.setVisibility(View.GONE);
            } else if (result.equals("FAILED")) {
                // "FAILED" and "ERROR" are handled the same way: the response is shown under the
                // standard dialog title.
                appHelper.showDialog(context, DialogType.FAILED, getString(StringIds.dialogTitle), response);
            } else if (result.equals("ERROR")) {
                appHelper.showDialog(context, DialogType.FAILED, getString(StringIds.dialogTitle), response);
            } else {
                // Any other result string becomes the dialog title, with the response as its
                // message.
                appHelper.showDialog(context, DialogType.FAILED, result, response);
            }
        } catch (Exception e) {
            // Failures while handling a reply are recorded to Crashlytics but not printed.
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }

    /**
     * Requests the package list only when connected. It keeps the progress dialog for onResult to
     * dismiss and sends the session id plus the data checker, with the reply routed to this
     * activity. When offline, only an alert is shown and no progress dialog is created.
     */
    public final void requestCompanyList() {
        try {
            if (SessionManager.network.isConnected(context)) {
                progressDialog = appHelper.showDialog(context, DialogType.PROGRESS, 0, false);
                Map<String, String> params = new HashMap<>();
                params.put(AppConstants.KEY_SESSION_ID, appHelper.getSessionId());
                params.put(AppConstants.KEY_DATA_CHECKER, AppConstants.dataChecker);
                CompanyRequester.getInstance(context).request(responseListener, AppConstants.URL_PACKAGE_LIST, params);
            } else {
                appHelper.showDialog(context, DialogType.ALERT, getString(StringIds.dialogTitle), getString(StringIds.networkUnavailable));
            }
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
            e.printStackTrace();
        }
    }

    /**
     * Sends the values exactly as passed; onClick supplies trimmed field text plus the two spinner
     * selections. The progress dialog and connectivity handling match requestCompanyList, and the
     * reply arrives in onResult.
     */
    public final void submitAccount(String role, String companyId, String firstName, String lastName, String phone, String userName, String email, String companyName, String address, String idNumber, String password) {
        try {
            if (SessionManager.network.isConnected(context)) {
                progressDialog = appHelper.showDialog(context, DialogType.PROGRESS, 0, false);
                Map<String, String> params = new HashMap<>();
                params.put(AppConstants.KEY_SESSION_ID, appHelper.getSessionId());
                params.put(AppConstants.KEY_ROLE, role);
                params.put(AppConstants.KEY_PACKAGE_ID, companyId);
                params.put(AppConstants.KEY_PHONE, phone);
                params.put(AppConstants.KEY_FIRST_NAME, firstName);
                params.put(AppConstants.KEY_LAST_NAME, lastName);
                params.put(AppConstants.KEY_EMAIL, email);
                params.put(AppConstants.KEY_USER_NAME, userName);
                params.put(AppConstants.KEY_ADDRESS, address);
                params.put(AppConstants.KEY_COMPANY_NAME, companyName);
                params.put(AppConstants.KEY_PASSWORD, password);
                params.put(AppConstants.KEY_ID_NUMBER, idNumber);
                params.put(AppConstants.KEY_DATA_CHECKER, AppConstants.dataChecker);
                AccountRequester.getInstance(context).request(responseListener, AppConstants.URL_CREATE_ACCOUNT, params);
            } else {
                appHelper.showDialog(context, DialogType.ALERT, getString(StringIds.dialogTitle), getString(StringIds.networkUnavailable));
            }
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
            e.printStackTrace();
        }
    }

    /**
     * Builds the list with packageName at index 0 and then the cached package names in cache
     * order. ctr always equals i + 1, so each add appends; e.g. packages [A, B] with the hint give
     * [hint, A, B]. A null or empty cache leaves the spinner unchanged, and exceptions are only
     * printed.
     */
    public final void populatePackageSpinner() {
        try {
            if (context != null) {
                if (AppCache.packages != null && AppCache.packages.size() > 0) {
                    int ctr = 1;
                    packageNames = new ArrayList();
                    packageNames.add(0, packageName);
                    for (int i = 0; i < AppCache.packages.size(); i++) {
                        packageNames.add(ctr, AppCache.packages.get(i).getName());
                        ctr++;
                    }
                    // The single-choice row layout is used both for the closed spinner and for its
                    // dropdown.
                    ArrayAdapter packageAdapter = new ArrayAdapter(context, android.R.layout.simple_list_item_single_choice, packageNames);
                    packageAdapter.setDropDownViewResource(android.R.layout.simple_list_item_single_choice);
                    packageSpinner.setAdapter(packageAdapter);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same construction as the package spinner, with roleHint fixed at index 0; e.g. Dealer and
     * Vendor permissions give [hint, Dealer name, Vendor name]. A null or empty cache leaves the
     * spinner without a new adapter.
     */
    public final void populateRoleSpinner() {
        try {
            if (context != null) {
                if (AppCache.roleTypes != null && AppCache.roleTypes.size() > 0) {
                    int ctr = 1;
                    roleNames = new ArrayList();
                    roleNames.add(0, roleHint);
                    for (int i = 0; i < AppCache.roleTypes.size(); i++) {
                        roleNames.add(ctr, AppCache.roleTypes.get(i).getRolename());
                        ctr++;
                    }
                    ArrayAdapter roleAdapter = new ArrayAdapter(context, android.R.layout.simple_list_item_single_choice, roleNames);
                    roleAdapter.setDropDownViewResource(android.R.layout.simple_list_item_single_choice);
                    roleSpinner.setAdapter(roleAdapter);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View v) {
        try {
            // The checks run in this order: role, package, phone, last name, email, company name,
            // address, user name, ID number, password. The first failure stops the chain, so only that
            // field's error or dialog is shown.
            if (v.getId() == ResourceIds.createButton) {
                try {
                    if (selectedRole != null) {
                        if (checkRoleSelected()) {
                            if (selectedCompanyId != null) {
                                if (checkCompanyId()) {
                                    if (checkPhone()) {
                                        if (checkLastName()) {
                                            if (checkEmail()) {
                                                if (checkCompanyName()) {
                                                    if (checkAddress()) {
                                                        if (checkUserName()) {
                                                            // && stops at the first false, so the password is
                                                            // checked only after the ID number passes.
                                                            if (checkIdNumber() && checkPassword()) {
                                                                submitAccount(
                                                                        selectedRole,
                                                                        selectedCompanyId,
                                                                        firstNameField.getText().toString().trim(),
                                                                        lastNameField.getText().toString().trim(),
                                                                        phoneField.getText().toString().trim(),
                                                                        userNameField.getText().toString().trim(),
                                                                        emailField.getText().toString().trim(),
                                                                        companyNameField.getText().toString().trim(),
                                                                        addressField.getText().toString().trim(),
                                                                        idNumberField.getText().toString().trim(),
                                                                        passwordField.getText().toString().trim()
                                                                );
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                } catch (Exception e) {
                    // Exceptions from the checks or from submitAccount end here and are only
                    // printed; the outer catch covers the id comparison.
                    e.printStackTrace();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }

    /**
     * One watcher class serves every field; afterTextChanged dispatches on the observed view's id,
     * and the other two callbacks do nothing.
     */
    public class FieldWatcher implements TextWatcher {

        /**
         * Only its id is read, to choose which check to run.
         */
        public final View view;

        public FieldWatcher(View view) {
            this.view = view;
        }

        @Override
        public void beforeTextChanged(CharSequence sequence, int i, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence sequence, int i, int before, int count) {
        }

        /**
         * Non-blank text runs the full field check, which on failure also focuses the field and
         * shows the keyboard. Blank text only hides the label, so emptying a field never shows an
         * empty-field message while typing. An id with no branch, such as the company name field,
         * does nothing.
         */
        @Override
        public void afterTextChanged(Editable editable) {
            try {
                if (view.getId() == ResourceIds.firstNameInput) {
                    if (!firstNameField.getText().toString().trim().isEmpty()) {
                        checkFirstName();
                    } else {
                        firstNameError.setVisibility(View.GONE);
                    }
                } else if (view.getId() == ResourceIds.lastNameInput) {
                    if (!lastNameField.getText().toString().trim().isEmpty()) {
                        checkLastName();
                    } else {
                        lastNameError.setVisibility(View.GONE);
                    }
                } else if (view.getId() == ResourceIds.phoneInput) {
                    if (!phoneField.getText().toString().trim().isEmpty()) {
                        checkPhone();
                    } else {
                        phoneError.setVisibility(View.GONE);
                    }
                } else if (view.getId() == ResourceIds.addressInput) {
                    if (!addressField.getText().toString().trim().isEmpty()) {
                        checkAddress();
                    } else {
                        addressError.setVisibility(View.GONE);
                    }
                } else if (view.getId() == ResourceIds.userNameInput) {
                    if (!userNameField.getText().toString().trim().isEmpty()) {
                        checkUserName();
                    } else {
                        userNameError.setVisibility(View.GONE);
                    }
                } else if (view.getId() == ResourceIds.emailInput) {
                    if (!emailField.getText().toString().trim().isEmpty()) {
                        checkEmail();
                    } else {
                        emailError.setVisibility(View.GONE);
                    }
                } else if (view.getId() == ResourceIds.passwordInput) {
                    if (!passwordField.getText().toString().trim().isEmpty()) {
                        checkPassword();
                    } else {
                        passwordError.setVisibility(View.GONE);
                    }
                } else if (view.getId() == ResourceIds.idNumberInput) {
                    if (!idNumberField.getText().toString().trim().isEmpty()) {
                        checkIdNumber();
                    } else {
                        idNumberError.setVisibility(View.GONE);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                FirebaseCrashlytics.getInstance().recordException(e);
            }
        }
    }
}
