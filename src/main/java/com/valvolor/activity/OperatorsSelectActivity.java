/*
 * Shows a searchable grid of operators for a single service type and routes the tapped operator
 * either back to a shared listener or on to a follow-up screen. onCreate reads the title, service
 * type and category from the launching intent, then loadOperators filters the shared
 * AppCache.operatorList into the operators list, and bindGrid wraps that list in an
 * OperatorAdapter and attaches the tap and search handlers. A tap looks up the provider code, icon
 * and name at the tapped position and branches on serviceType and then category. The search box
 * sends its lowercased text to the adapter's filter on every change.
 */
package com.valvolor.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.appcompat.widget.Toolbar;

import app.adapter.OperatorAdapter;

import com.valvolor.R;
import com.valvolor.model.ClickOperatorBean;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import config.AppConstants;

import cache.AppCache;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import session.SessionManager;

/**
 * Implements View.OnClickListener, but its onClick body is empty, so every screen action runs
 * through the toolbar, grid and search listeners set up in onCreate and bindGrid.
 */
public class OperatorsSelectActivity extends AppCompatActivity implements View.OnClickListener {
    public SessionManager helper;
    public static final String TAG = OperatorsSelectActivity.class.getSimpleName();
    public Context context;

    /**
     * Raw List that loadOperators fills only with ClickOperatorBean instances, which is why each
     * getProvider...At method casts the element it reads. It is reassigned to a fresh list on
     * every loadOperators call, so it must be loaded before bindGrid passes it to the adapter.
     */
    public List operators;
    /**
     * These start with the defaults set in onCreate; title, serviceType and category may then be
     * replaced from the intent extras. providerCode, providerIcon and providerName are overwritten
     * on every grid tap. enabledFlag is the string that a cached operator's isenabled value must
     * equal exactly to be listed.
     */
    public String title, serviceType, category, rechargeType, providerCode, providerIcon, providerName, enabledFlag;
    public EditText searchBox;
    public GridView gridView;
    /**
     * Created in bindGrid and also used by the search watcher, which calls filter on it; the
     * watcher is registered after the adapter is assigned, so filter never runs on a null adapter.
     */
    public OperatorAdapter adapter;

    static {
        // Runs once when the class loads, before any instance inflates its layout, so vector
        // drawables referenced from resources can be loaded through AppCompat on every activity
        // created afterwards.
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }


    /**
     * Builds the screen in a fixed order: window mode, layout, defaults, toolbar and views, then
     * intent extras, then loadOperators followed by bindGrid. The views must be found before
     * bindGrid runs, because bindGrid attaches its adapter and listeners to gridView and
     * searchBox.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set before setContentView so the soft keyboard stays hidden when the screen opens, even
        // if the search EditText gets initial focus; it appears only once the user taps the field.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        setContentView(R.layout.activity_operators_select);

        // The activity itself, kept as a Context; the click handler later casts it back to
        // Activity to start the next screen, and that cast works only because this field always
        // holds this activity.
        context = OperatorsSelectActivity.this;

        // Built with the application context rather than the activity, so the session helper keeps
        // no reference to this screen.
        helper = new SessionManager(getApplicationContext());

        // Fallback values used when the launching intent carries no extras bundle. rechargeType is
        // never reassigned in this class, so the adapter always receives "Prepaid".
        title = "Operator";
        serviceType = "Recharge";
        category = "Recharge";
        rechargeType = "Prepaid";
        providerCode = "";
        providerIcon = "";
        providerName = "";
        // Stored as the string "true", not a boolean, because loadOperators compares it with
        // String.equals against each cached operator's isenabled value. "True" or "1" in the cache
        // would not match, and that operator would be left out.
        enabledFlag = "true";

        Toolbar toolbar = findViewById(R.id.toolbar);
        // Temporary title taken from the default serviceType; it is replaced with title inside the
        // try below, after the extras have been read.
        toolbar.setTitle(serviceType);
        toolbar.setNavigationIcon(R.drawable.ic_arrow_back_black_24dp);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The back arrow only closes this screen and reports no selection to
                // operatorListener, so a caller waiting on the listener receives no callback on
                // this path.
                finish();
            }
        });

        searchBox = findViewById(R.id.et_search);
        gridView = (GridView)findViewById(R.id.gv_operators);

        try {
            // Read inside the try so that a ClassCastException from the String casts below, raised
            // when an extra was stored with another type, is logged to Crashlytics instead of
            // crashing onCreate.
            Bundle bundle = getIntent().getExtras();
            if (bundle != null) {
                // Bundle.get returns null for a missing key, so when a bundle exists but lacks one
                // of these three extras, the field becomes null instead of keeping its default.
                // serviceType and category are later called with equals during a tap, so a
                // launcher that routes taps needs to supply them.
                title = (String) bundle.get(AppConstants.EXTRA_TITLE);
                serviceType = (String) bundle.get(AppConstants.EXTRA_SERVICE_TYPE);
                category = (String) bundle.get(AppConstants.EXTRA_CATEGORY);
            }

            // Uses title, which is either the intent's value or the "Operator" default, replacing
            // the serviceType text set earlier.
            toolbar.setTitle(title);
            // loadOperators must run first: bindGrid hands the operators field to the adapter, and
            // before this call that field is still null. With a null serviceType nothing in the
            // cache matches, and the grid ends up empty rather than failing.
            loadOperators(serviceType);
            bindGrid();

        } catch (Exception e) {
            // Each failure is printed, tagged with this class's simple name in the Crashlytics
            // log, and recorded as a non-fatal exception; the screen stays open with whatever was
            // set up before the throw.
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }

    /**
     * Wires the grid and the search box. The tap listener's body runs later, outside this try, so
     * an exception thrown during a tap is not caught by the catch at the end of this method.
     */
    private void bindGrid() {
        try {
            // Receives the list built by loadOperators and the fixed rechargeType. An empty
            // operators list gives an empty grid, and a tap can only happen on an item the adapter
            // shows.
            adapter = new OperatorAdapter(context, operators, rechargeType);

            // Called before the adapter is attached to the grid, when no view is observing it yet;
            // the grid takes its first data from setAdapter.
            adapter.notifyDataSetChanged();
            gridView.setAdapter(adapter);

            // Handles a tap in three steps: read the tapped operator's values, choose a branch by
            // serviceType, then within most branches choose by category. A serviceType that
            // matches none of the listed constants falls through every else-if, and the tap does
            // nothing.
            gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {

                    // position is used directly as an index into operators, so these lookups
                    // assume the grid item at a position stands for the operators entry at the
                    // same index. An index that does not exist yields "" from each lookup rather
                    // than an exception.
                    providerCode = getProviderCodeAt(position);
                    providerIcon = getProviderIconAt(position);
                    providerName = getProviderNameAt(position);

                    // serviceType is checked before category here, so for these two types category
                    // is never read and may be null.
                    if (serviceType.equals(AppConstants.SERVICE_VIEW_ONLY)) {
                        // selecting an operator of this type does nothing
                    } else if (serviceType.equals(AppConstants.SERVICE_PICK_OPERATOR)) {
                        // operatorListener is a static field on AppConstants shared across
                        // screens, so a caller must assign it before opening this screen to
                        // receive the result. The first two arguments are always null from this
                        // class; only the provider code, name and icon are passed.
                        if (AppConstants.operatorListener != null) {
                            AppConstants.operatorListener.onRechargeSelected(null, null, providerCode, providerName, providerIcon);
                        }

                        // Closes the screen whether or not a listener was present, so with a null
                        // listener the tap simply dismisses the grid.
                        finish();
                    } else if(serviceType.equals(AppConstants.SERVICE_DTH)) {
                        // category "1": hand the selection back to the listener instead of opening a screen
                        if (category.equals("1")) {
                            if(AppConstants.operatorListener!=null) {
                                AppConstants.operatorListener.onRechargeSelected(null, null, providerCode, providerName, providerIcon);
                            }

                            finish();
                        } else {
                            // The DTH branch opens DthRechActivity with only the service type and
                            // provider values; unlike the bill branches it passes no EXTRA_TITLE.
                            Intent intent = new Intent(context, DthRechActivity.class);
                            intent.putExtra(AppConstants.EXTRA_SERVICE_TYPE, serviceType);
                            intent.putExtra(AppConstants.EXTRA_PROVIDER_CODE, providerCode);
                            intent.putExtra(AppConstants.EXTRA_PROVIDER_ICON, providerIcon);
                            intent.putExtra(AppConstants.EXTRA_PROVIDER_NAME, providerName);
                            ((Activity) context).startActivity(intent);
                            ((Activity) context).overridePendingTransition(R.anim.zoom_enter, R.anim.zoom_exit);
                            ((Activity) context).finish();
                        }
                    } else if(serviceType.equals(AppConstants.SERVICE_ELECTRICITY)) {
                        // Same category "1" rule as the DTH branch: the selection goes back
                        // through operatorListener and the screen closes, while any other category
                        // opens a bill screen.
                        if (category.equals("1")) {
                            if(AppConstants.operatorListener!=null) {
                                AppConstants.operatorListener.onRechargeSelected(null, null, providerCode, providerName, providerIcon);
                            }

                            finish();
                        } else {
                            // Most bill-type branches share BbpsBillsActivity and differ only in
                            // the EXTRA_TITLE string resource, so the next screen tells them apart
                            // by EXTRA_SERVICE_TYPE and EXTRA_TITLE.
                            Intent intent = new Intent(context, BbpsBillsActivity.class);
                            intent.putExtra(AppConstants.EXTRA_SERVICE_TYPE, serviceType);
                            intent.putExtra(AppConstants.EXTRA_PROVIDER_CODE, providerCode);
                            intent.putExtra(AppConstants.EXTRA_PROVIDER_ICON, providerIcon);
                            intent.putExtra(AppConstants.EXTRA_PROVIDER_NAME, providerName);
                            // The title is resolved from resources at tap time, so it follows the
                            // device language rather than the title extra this screen received.
                            intent.putExtra(AppConstants.EXTRA_TITLE, context.getResources().getString(R.string.title_electricity));
                            ((Activity) context).startActivity(intent);
                            ((Activity) context).overridePendingTransition(R.anim.zoom_enter, R.anim.zoom_exit);
                            ((Activity) context).finish();
                        }
                    } else if(serviceType.equals(AppConstants.SERVICE_WATER)) {
                        // category is compared with equals on the category field, so a null
                        // category from an extras bundle without EXTRA_CATEGORY fails here at tap
                        // time, outside any try.
                        if (category.equals("1")) {
                            if(AppConstants.operatorListener!=null) {
                                AppConstants.operatorListener.onRechargeSelected(null, null, providerCode, providerName, providerIcon);
                            }

                            finish();
                        } else {
                            Intent intent = new Intent(context, BbpsBillsActivity.class);
                            intent.putExtra(AppConstants.EXTRA_SERVICE_TYPE, serviceType);
                            intent.putExtra(AppConstants.EXTRA_PROVIDER_CODE, providerCode);
                            intent.putExtra(AppConstants.EXTRA_PROVIDER_ICON, providerIcon);
                            intent.putExtra(AppConstants.EXTRA_PROVIDER_NAME, providerName);
                            // Water bills use the same BbpsBillsActivity flow as electricity,
                            // labelled with R.string.title_water.
                            intent.putExtra(AppConstants.EXTRA_TITLE, context.getResources().getString(R.string.title_water));
                            ((Activity) context).startActivity(intent);
                            ((Activity) context).overridePendingTransition(R.anim.zoom_enter, R.anim.zoom_exit);
                            ((Activity) context).finish();
                        }
                    } else if(serviceType.equals(AppConstants.SERVICE_GAS)) {
                        // Gas follows the same category "1" split: listener callback and close,
                        // otherwise a bill screen.
                        if (category.equals("1")) {
                            if(AppConstants.operatorListener!=null) {
                                AppConstants.operatorListener.onRechargeSelected(null, null, providerCode, providerName, providerIcon);
                            }

                            finish();
                        } else {
                            Intent intent = new Intent(context, BbpsBillsActivity.class);
                            intent.putExtra(AppConstants.EXTRA_SERVICE_TYPE, serviceType);
                            intent.putExtra(AppConstants.EXTRA_PROVIDER_CODE, providerCode);
                            intent.putExtra(AppConstants.EXTRA_PROVIDER_ICON, providerIcon);
                            intent.putExtra(AppConstants.EXTRA_PROVIDER_NAME, providerName);
                            // Title for the gas bill screen, taken from R.string.title_gas.
                            intent.putExtra(AppConstants.EXTRA_TITLE, context.getResources().getString(R.string.title_gas));
                            ((Activity) context).startActivity(intent);
                            ((Activity) context).overridePendingTransition(R.anim.zoom_enter, R.anim.zoom_exit);
                            ((Activity) context).finish();
                        }
                    } else if(serviceType.equals(AppConstants.SERVICE_LPG)) {
                        // LPG keeps the same two-way split on category as the other bill types.
                        if (category.equals("1")) {
                            if(AppConstants.operatorListener!=null) {
                                AppConstants.operatorListener.onRechargeSelected(null, null, providerCode, providerName, providerIcon);
                            }

                            finish();
                        } else {
                            Intent intent = new Intent(context, BbpsBillsActivity.class);
                            intent.putExtra(AppConstants.EXTRA_SERVICE_TYPE, serviceType);
                            intent.putExtra(AppConstants.EXTRA_PROVIDER_CODE, providerCode);
                            intent.putExtra(AppConstants.EXTRA_PROVIDER_ICON, providerIcon);
                            intent.putExtra(AppConstants.EXTRA_PROVIDER_NAME, providerName);
                            // Title for the LPG bill screen, taken from R.string.title_lpg.
                            intent.putExtra(AppConstants.EXTRA_TITLE, context.getResources().getString(R.string.title_lpg));
                            ((Activity) context).startActivity(intent);
                            ((Activity) context).overridePendingTransition(R.anim.zoom_enter, R.anim.zoom_exit);
                            ((Activity) context).finish();
                        }
                    } else if(serviceType.equals(AppConstants.SERVICE_BROADBAND)) {
                        // Broadband follows the same category check; a value such as "01" or " 1"
                        // does not equal "1" and goes to the bill screen.
                        if (category.equals("1")) {
                            if(AppConstants.operatorListener!=null) {
                                AppConstants.operatorListener.onRechargeSelected(null, null, providerCode, providerName, providerIcon);
                            }

                            finish();
                        } else {
                            Intent intent = new Intent(context, BbpsBillsActivity.class);
                            intent.putExtra(AppConstants.EXTRA_SERVICE_TYPE, serviceType);
                            intent.putExtra(AppConstants.EXTRA_PROVIDER_CODE, providerCode);
                            intent.putExtra(AppConstants.EXTRA_PROVIDER_ICON, providerIcon);
                            intent.putExtra(AppConstants.EXTRA_PROVIDER_NAME, providerName);
                            // Title for the broadband bill screen, taken from
                            // R.string.title_broadband.
                            intent.putExtra(AppConstants.EXTRA_TITLE, context.getResources().getString(R.string.title_broadband));
                            ((Activity) context).startActivity(intent);
                            ((Activity) context).overridePendingTransition(R.anim.zoom_enter, R.anim.zoom_exit);
                            ((Activity) context).finish();
                        }
                    } else if(serviceType.equals(AppConstants.SERVICE_LANDLINE)) {
                        // Landline also splits on category "1" between the listener callback and
                        // the bill screen.
                        if (category.equals("1")) {
                            if(AppConstants.operatorListener!=null) {
                                AppConstants.operatorListener.onRechargeSelected(null, null, providerCode, providerName, providerIcon);
                            }

                            finish();
                        } else {
                            Intent intent = new Intent(context, BbpsBillsActivity.class);
                            intent.putExtra(AppConstants.EXTRA_SERVICE_TYPE, serviceType);
                            intent.putExtra(AppConstants.EXTRA_PROVIDER_CODE, providerCode);
                            intent.putExtra(AppConstants.EXTRA_PROVIDER_ICON, providerIcon);
                            intent.putExtra(AppConstants.EXTRA_PROVIDER_NAME, providerName);
                            // Title for the landline bill screen, taken from
                            // R.string.title_landline.
                            intent.putExtra(AppConstants.EXTRA_TITLE, context.getResources().getString(R.string.title_landline));
                            ((Activity) context).startActivity(intent);
                            ((Activity) context).overridePendingTransition(R.anim.zoom_enter, R.anim.zoom_exit);
                            ((Activity) context).finish();
                        }
                    } else if(serviceType.equals(AppConstants.SERVICE_POSTPAID)) {
                        // Postpaid bills use the same category split as the other bill types.
                        if (category.equals("1")) {
                            if(AppConstants.operatorListener!=null) {
                                AppConstants.operatorListener.onRechargeSelected(null, null, providerCode, providerName, providerIcon);
                            }

                            finish();
                        } else {
                            Intent intent = new Intent(context, BbpsBillsActivity.class);
                            intent.putExtra(AppConstants.EXTRA_SERVICE_TYPE, serviceType);
                            intent.putExtra(AppConstants.EXTRA_PROVIDER_CODE, providerCode);
                            intent.putExtra(AppConstants.EXTRA_PROVIDER_ICON, providerIcon);
                            intent.putExtra(AppConstants.EXTRA_PROVIDER_NAME, providerName);
                            // Title for the postpaid bill screen, taken from
                            // R.string.title_postpaid.
                            intent.putExtra(AppConstants.EXTRA_TITLE, context.getResources().getString(R.string.title_postpaid));
                            ((Activity) context).startActivity(intent);
                            ((Activity) context).overridePendingTransition(R.anim.zoom_enter, R.anim.zoom_exit);
                            ((Activity) context).finish();
                        }
                    } else if(serviceType.equals(AppConstants.SERVICE_INSURANCE)) {
                        // Insurance follows the category "1" rule, returning the selection through
                        // operatorListener.
                        if (category.equals("1")) {
                            if(AppConstants.operatorListener!=null) {
                                AppConstants.operatorListener.onRechargeSelected(null, null, providerCode, providerName, providerIcon);
                            }

                            finish();
                        } else {
                            Intent intent = new Intent(context, BbpsBillsActivity.class);
                            intent.putExtra(AppConstants.EXTRA_SERVICE_TYPE, serviceType);
                            intent.putExtra(AppConstants.EXTRA_PROVIDER_CODE, providerCode);
                            intent.putExtra(AppConstants.EXTRA_PROVIDER_ICON, providerIcon);
                            intent.putExtra(AppConstants.EXTRA_PROVIDER_NAME, providerName);
                            // Title for the insurance bill screen, taken from
                            // R.string.title_insurance.
                            intent.putExtra(AppConstants.EXTRA_TITLE, context.getResources().getString(R.string.title_insurance));
                            ((Activity) context).startActivity(intent);
                            ((Activity) context).overridePendingTransition(R.anim.zoom_enter, R.anim.zoom_exit);
                            ((Activity) context).finish();
                        }
                    } else if(serviceType.equals(AppConstants.SERVICE_DTH_CONNECTION)) {
                        // DTH connection keeps the category split but opens its own screen instead
                        // of the shared bill screen.
                        if (category.equals("1")) {
                            if(AppConstants.operatorListener!=null) {
                                AppConstants.operatorListener.onRechargeSelected(null, null, providerCode, providerName, providerIcon);
                            }

                            finish();
                        } else {
                            // Opens DthConnectionActivity, like the DTH branch without an
                            // EXTRA_TITLE, so that screen gets only the service type and provider
                            // values.
                            Intent intent = new Intent(context, DthConnectionActivity.class);
                            intent.putExtra(AppConstants.EXTRA_SERVICE_TYPE, serviceType);
                            intent.putExtra(AppConstants.EXTRA_PROVIDER_CODE, providerCode);
                            intent.putExtra(AppConstants.EXTRA_PROVIDER_ICON, providerIcon);
                            intent.putExtra(AppConstants.EXTRA_PROVIDER_NAME, providerName);
                            ((Activity) context).startActivity(intent);
                            ((Activity) context).overridePendingTransition(R.anim.zoom_enter, R.anim.zoom_exit);
                            ((Activity) context).finish();
                        }
                    } else if(serviceType.equals(AppConstants.SERVICE_LOAN_REPAYMENT)) {
                        // Loan repayment follows the same category "1" split.
                        if (category.equals("1")) {
                            if(AppConstants.operatorListener!=null) {
                                AppConstants.operatorListener.onRechargeSelected(null, null, providerCode, providerName, providerIcon);
                            }

                            finish();
                        } else {
                            Intent intent = new Intent(context, BbpsBillsActivity.class);
                            intent.putExtra(AppConstants.EXTRA_SERVICE_TYPE, serviceType);
                            intent.putExtra(AppConstants.EXTRA_PROVIDER_CODE, providerCode);
                            intent.putExtra(AppConstants.EXTRA_PROVIDER_ICON, providerIcon);
                            intent.putExtra(AppConstants.EXTRA_PROVIDER_NAME, providerName);
                            // Title for the loan repayment bill screen, taken from
                            // R.string.title_loan_repayment.
                            intent.putExtra(AppConstants.EXTRA_TITLE, context.getResources().getString(R.string.title_loan_repayment));
                            ((Activity) context).startActivity(intent);
                            ((Activity) context).overridePendingTransition(R.anim.zoom_enter, R.anim.zoom_exit);
                            ((Activity) context).finish();
                        }
                    } else if(serviceType.equals(AppConstants.SERVICE_FASTAG)) {
                        // FASTag follows the same category "1" split.
                        if (category.equals("1")) {
                            if(AppConstants.operatorListener!=null) {
                                AppConstants.operatorListener.onRechargeSelected(null, null, providerCode, providerName, providerIcon);
                            }

                            finish();
                        } else {
                            Intent intent = new Intent(context, BbpsBillsActivity.class);
                            intent.putExtra(AppConstants.EXTRA_SERVICE_TYPE, serviceType);
                            intent.putExtra(AppConstants.EXTRA_PROVIDER_CODE, providerCode);
                            intent.putExtra(AppConstants.EXTRA_PROVIDER_ICON, providerIcon);
                            intent.putExtra(AppConstants.EXTRA_PROVIDER_NAME, providerName);
                            // Title for the FASTag bill screen, taken from R.string.title_fastag.
                            intent.putExtra(AppConstants.EXTRA_TITLE, context.getResources().getString(R.string.title_fastag));
                            ((Activity) context).startActivity(intent);
                            ((Activity) context).overridePendingTransition(R.anim.zoom_enter, R.anim.zoom_exit);
                            ((Activity) context).finish();
                        }
                    } else if(serviceType.equals(AppConstants.SERVICE_OTHER_BILLS)) {
                        // Other bills keep the same category split, but forward a different title
                        // from every other bill branch.
                        if (category.equals("1")) {
                            if(AppConstants.operatorListener!=null) {
                                AppConstants.operatorListener.onRechargeSelected(null, null, providerCode, providerName, providerIcon);
                            }

                            finish();
                        } else {
                            Intent intent = new Intent(context, BbpsBillsActivity.class);
                            intent.putExtra(AppConstants.EXTRA_SERVICE_TYPE, serviceType);
                            intent.putExtra(AppConstants.EXTRA_PROVIDER_CODE, providerCode);
                            intent.putExtra(AppConstants.EXTRA_PROVIDER_ICON, providerIcon);
                            intent.putExtra(AppConstants.EXTRA_PROVIDER_NAME, providerName);
                            // Passes on the title field received in this screen's own intent
                            // instead of a string resource, so the next screen shows whatever
                            // label the launcher supplied, or "Operator" when the intent had no
                            // extras.
                            intent.putExtra(AppConstants.EXTRA_TITLE, title);
                            ((Activity) context).startActivity(intent);
                            ((Activity) context).overridePendingTransition(R.anim.zoom_enter, R.anim.zoom_exit);
                            ((Activity) context).finish();
                        }
                    } else if(serviceType.equals(AppConstants.SERVICE_CABLE_TV)) {
                        // Cable TV follows the same category "1" split.
                        if (category.equals("1")) {
                            if(AppConstants.operatorListener!=null) {
                                AppConstants.operatorListener.onRechargeSelected(null, null, providerCode, providerName, providerIcon);
                            }

                            finish();
                        } else {
                            Intent intent = new Intent(context, BbpsBillsActivity.class);
                            intent.putExtra(AppConstants.EXTRA_SERVICE_TYPE, serviceType);
                            intent.putExtra(AppConstants.EXTRA_PROVIDER_CODE, providerCode);
                            intent.putExtra(AppConstants.EXTRA_PROVIDER_ICON, providerIcon);
                            intent.putExtra(AppConstants.EXTRA_PROVIDER_NAME, providerName);
                            // Title for the cable TV bill screen, taken from
                            // R.string.title_cable_tv.
                            intent.putExtra(AppConstants.EXTRA_TITLE, context.getResources().getString(R.string.title_cable_tv));
                            ((Activity) context).startActivity(intent);
                            ((Activity) context).overridePendingTransition(R.anim.zoom_enter, R.anim.zoom_exit);
                            ((Activity) context).finish();
                        }
                    } else if(serviceType.equals(AppConstants.SERVICE_MUNICIPAL_TAX)) {
                        // Municipal tax follows the same category "1" split.
                        if (category.equals("1")) {
                            if(AppConstants.operatorListener!=null) {
                                AppConstants.operatorListener.onRechargeSelected(null, null, providerCode, providerName, providerIcon);
                            }

                            finish();
                        } else {
                            Intent intent = new Intent(context, BbpsBillsActivity.class);
                            intent.putExtra(AppConstants.EXTRA_SERVICE_TYPE, serviceType);
                            intent.putExtra(AppConstants.EXTRA_PROVIDER_CODE, providerCode);
                            intent.putExtra(AppConstants.EXTRA_PROVIDER_ICON, providerIcon);
                            intent.putExtra(AppConstants.EXTRA_PROVIDER_NAME, providerName);
                            // Title for the municipal tax bill screen, taken from
                            // R.string.title_municipal_tax.
                            intent.putExtra(AppConstants.EXTRA_TITLE, context.getResources().getString(R.string.title_municipal_tax));
                            ((Activity) context).startActivity(intent);
                            ((Activity) context).overridePendingTransition(R.anim.zoom_enter, R.anim.zoom_exit);
                            ((Activity) context).finish();
                        }
                    } else if(serviceType.equals(AppConstants.SERVICE_EDUCATION_FEES)) {
                        // Education fees follow the same category "1" split.
                        if (category.equals("1")) {
                            if(AppConstants.operatorListener!=null) {
                                AppConstants.operatorListener.onRechargeSelected(null, null, providerCode, providerName, providerIcon);
                            }

                            finish();
                        } else {
                            Intent intent = new Intent(context, BbpsBillsActivity.class);
                            intent.putExtra(AppConstants.EXTRA_SERVICE_TYPE, serviceType);
                            intent.putExtra(AppConstants.EXTRA_PROVIDER_CODE, providerCode);
                            intent.putExtra(AppConstants.EXTRA_PROVIDER_ICON, providerIcon);
                            intent.putExtra(AppConstants.EXTRA_PROVIDER_NAME, providerName);
                            // Title for the education fees bill screen, taken from
                            // R.string.title_education_fees.
                            intent.putExtra(AppConstants.EXTRA_TITLE, context.getResources().getString(R.string.title_education_fees));
                            ((Activity) context).startActivity(intent);
                            ((Activity) context).overridePendingTransition(R.anim.zoom_enter, R.anim.zoom_exit);
                            ((Activity) context).finish();
                        }
                    } else if(serviceType.equals(AppConstants.SERVICE_CREDIT_CARD)) {
                        // Credit card follows the same category "1" split.
                        if (category.equals("1")) {
                            if(AppConstants.operatorListener!=null) {
                                AppConstants.operatorListener.onRechargeSelected(null, null, providerCode, providerName, providerIcon);
                            }

                            finish();
                        } else {
                            Intent intent = new Intent(context, BbpsBillsActivity.class);
                            intent.putExtra(AppConstants.EXTRA_SERVICE_TYPE, serviceType);
                            intent.putExtra(AppConstants.EXTRA_PROVIDER_CODE, providerCode);
                            intent.putExtra(AppConstants.EXTRA_PROVIDER_ICON, providerIcon);
                            intent.putExtra(AppConstants.EXTRA_PROVIDER_NAME, providerName);
                            // Title for the credit card bill screen, taken from
                            // R.string.title_credit_card.
                            intent.putExtra(AppConstants.EXTRA_TITLE, context.getResources().getString(R.string.title_credit_card));
                            ((Activity) context).startActivity(intent);
                            ((Activity) context).overridePendingTransition(R.anim.zoom_enter, R.anim.zoom_exit);
                            ((Activity) context).finish();
                        }
                    } else if(serviceType.equals(AppConstants.SERVICE_HOSPITAL)) {
                        // Hospital follows the same category "1" split.
                        if (category.equals("1")) {
                            if(AppConstants.operatorListener!=null) {
                                AppConstants.operatorListener.onRechargeSelected(null, null, providerCode, providerName, providerIcon);
                            }

                            finish();
                        } else {
                            Intent intent = new Intent(context, BbpsBillsActivity.class);
                            intent.putExtra(AppConstants.EXTRA_SERVICE_TYPE, serviceType);
                            intent.putExtra(AppConstants.EXTRA_PROVIDER_CODE, providerCode);
                            intent.putExtra(AppConstants.EXTRA_PROVIDER_ICON, providerIcon);
                            intent.putExtra(AppConstants.EXTRA_PROVIDER_NAME, providerName);
                            // Title for the hospital bill screen, taken from
                            // R.string.title_hospital.
                            intent.putExtra(AppConstants.EXTRA_TITLE, context.getResources().getString(R.string.title_hospital));
                            ((Activity) context).startActivity(intent);
                            ((Activity) context).overridePendingTransition(R.anim.zoom_enter, R.anim.zoom_exit);
                            ((Activity) context).finish();
                        }
                    } else if(serviceType.equals(AppConstants.SERVICE_HOUSING_SOCIETY)) {
                        // Housing society follows the same category "1" split.
                        if (category.equals("1")) {
                            if(AppConstants.operatorListener!=null) {
                                AppConstants.operatorListener.onRechargeSelected(null, null, providerCode, providerName, providerIcon);
                            }

                            finish();
                        } else {
                            Intent intent = new Intent(context, BbpsBillsActivity.class);
                            intent.putExtra(AppConstants.EXTRA_SERVICE_TYPE, serviceType);
                            intent.putExtra(AppConstants.EXTRA_PROVIDER_CODE, providerCode);
                            intent.putExtra(AppConstants.EXTRA_PROVIDER_ICON, providerIcon);
                            intent.putExtra(AppConstants.EXTRA_PROVIDER_NAME, providerName);
                            // Title for the housing society bill screen, taken from
                            // R.string.title_housing_society.
                            intent.putExtra(AppConstants.EXTRA_TITLE, context.getResources().getString(R.string.title_housing_society));
                            ((Activity) context).startActivity(intent);
                            ((Activity) context).overridePendingTransition(R.anim.zoom_enter, R.anim.zoom_exit);
                            ((Activity) context).finish();
                        }
                    } else if(serviceType.equals(AppConstants.SERVICE_SUBSCRIPTION)) {
                        // Subscription follows the same category "1" split.
                        if (category.equals("1")) {
                            if(AppConstants.operatorListener!=null) {
                                AppConstants.operatorListener.onRechargeSelected(null, null, providerCode, providerName, providerIcon);
                            }

                            finish();
                        } else {
                            Intent intent = new Intent(context, BbpsBillsActivity.class);
                            intent.putExtra(AppConstants.EXTRA_SERVICE_TYPE, serviceType);
                            intent.putExtra(AppConstants.EXTRA_PROVIDER_CODE, providerCode);
                            intent.putExtra(AppConstants.EXTRA_PROVIDER_ICON, providerIcon);
                            intent.putExtra(AppConstants.EXTRA_PROVIDER_NAME, providerName);
                            // Title for the subscription bill screen, taken from
                            // R.string.title_subscription.
                            intent.putExtra(AppConstants.EXTRA_TITLE, context.getResources().getString(R.string.title_subscription));
                            ((Activity) context).startActivity(intent);
                            ((Activity) context).overridePendingTransition(R.anim.zoom_enter, R.anim.zoom_exit);
                            ((Activity) context).finish();
                        }
                    } else if(serviceType.equals(AppConstants.SERVICE_CLUB)) {
                        // Club follows the same category "1" split.
                        if (category.equals("1")) {
                            if(AppConstants.operatorListener!=null) {
                                AppConstants.operatorListener.onRechargeSelected(null, null, providerCode, providerName, providerIcon);
                            }

                            finish();
                        } else {
                            Intent intent = new Intent(context, BbpsBillsActivity.class);
                            intent.putExtra(AppConstants.EXTRA_SERVICE_TYPE, serviceType);
                            intent.putExtra(AppConstants.EXTRA_PROVIDER_CODE, providerCode);
                            intent.putExtra(AppConstants.EXTRA_PROVIDER_ICON, providerIcon);
                            intent.putExtra(AppConstants.EXTRA_PROVIDER_NAME, providerName);
                            // Title for the club bill screen, taken from R.string.title_club.
                            intent.putExtra(AppConstants.EXTRA_TITLE, context.getResources().getString(R.string.title_club));
                            ((Activity) context).startActivity(intent);
                            ((Activity) context).overridePendingTransition(R.anim.zoom_enter, R.anim.zoom_exit);
                            ((Activity) context).finish();
                        }
                    } else if(serviceType.equals(AppConstants.SERVICE_DONATION)) {
                        // Donation follows the same category "1" split.
                        if (category.equals("1")) {
                            if(AppConstants.operatorListener!=null) {
                                AppConstants.operatorListener.onRechargeSelected(null, null, providerCode, providerName, providerIcon);
                            }

                            finish();
                        } else {
                            Intent intent = new Intent(context, BbpsBillsActivity.class);
                            intent.putExtra(AppConstants.EXTRA_SERVICE_TYPE, serviceType);
                            intent.putExtra(AppConstants.EXTRA_PROVIDER_CODE, providerCode);
                            intent.putExtra(AppConstants.EXTRA_PROVIDER_ICON, providerIcon);
                            intent.putExtra(AppConstants.EXTRA_PROVIDER_NAME, providerName);
                            // Title for the donation bill screen, taken from
                            // R.string.title_donation.
                            intent.putExtra(AppConstants.EXTRA_TITLE, context.getResources().getString(R.string.title_donation));
                            ((Activity) context).startActivity(intent);
                            ((Activity) context).overridePendingTransition(R.anim.zoom_enter, R.anim.zoom_exit);
                            ((Activity) context).finish();
                        }
                    } else if(serviceType.equals(AppConstants.SERVICE_RENTAL)) {
                        // Rental follows the same category "1" split.
                        if (category.equals("1")) {
                            if(AppConstants.operatorListener!=null) {
                                AppConstants.operatorListener.onRechargeSelected(null, null, providerCode, providerName, providerIcon);
                            }

                            finish();
                        } else {
                            Intent intent = new Intent(context, BbpsBillsActivity.class);
                            intent.putExtra(AppConstants.EXTRA_SERVICE_TYPE, serviceType);
                            intent.putExtra(AppConstants.EXTRA_PROVIDER_CODE, providerCode);
                            intent.putExtra(AppConstants.EXTRA_PROVIDER_ICON, providerIcon);
                            intent.putExtra(AppConstants.EXTRA_PROVIDER_NAME, providerName);
                            // Title for the rental bill screen, taken from R.string.title_rental.
                            intent.putExtra(AppConstants.EXTRA_TITLE, context.getResources().getString(R.string.title_rental));
                            ((Activity) context).startActivity(intent);
                            ((Activity) context).overridePendingTransition(R.anim.zoom_enter, R.anim.zoom_exit);
                            ((Activity) context).finish();
                        }
                    } else if(serviceType.equals(AppConstants.SERVICE_RECURRING_DEPOSIT)) {
                        // Recurring deposit follows the same category "1" split.
                        if (category.equals("1")) {
                            if(AppConstants.operatorListener!=null) {
                                AppConstants.operatorListener.onRechargeSelected(null, null, providerCode, providerName, providerIcon);
                            }

                            finish();
                        } else {
                            Intent intent = new Intent(context, BbpsBillsActivity.class);
                            intent.putExtra(AppConstants.EXTRA_SERVICE_TYPE, serviceType);
                            intent.putExtra(AppConstants.EXTRA_PROVIDER_CODE, providerCode);
                            intent.putExtra(AppConstants.EXTRA_PROVIDER_ICON, providerIcon);
                            intent.putExtra(AppConstants.EXTRA_PROVIDER_NAME, providerName);
                            // Title for the recurring deposit bill screen, taken from
                            // R.string.title_recurring_deposit.
                            intent.putExtra(AppConstants.EXTRA_TITLE, context.getResources().getString(R.string.title_recurring_deposit));
                            ((Activity) context).startActivity(intent);
                            ((Activity) context).overridePendingTransition(R.anim.zoom_enter, R.anim.zoom_exit);
                            ((Activity) context).finish();
                        }
                    } else if(serviceType.equals(AppConstants.SERVICE_NCMC)) {
                        // NCMC follows the same category "1" split.
                        if (category.equals("1")) {
                            if(AppConstants.operatorListener!=null) {
                                AppConstants.operatorListener.onRechargeSelected(null, null, providerCode, providerName, providerIcon);
                            }

                            finish();
                        } else {
                            Intent intent = new Intent(context, BbpsBillsActivity.class);
                            intent.putExtra(AppConstants.EXTRA_SERVICE_TYPE, serviceType);
                            intent.putExtra(AppConstants.EXTRA_PROVIDER_CODE, providerCode);
                            intent.putExtra(AppConstants.EXTRA_PROVIDER_ICON, providerIcon);
                            intent.putExtra(AppConstants.EXTRA_PROVIDER_NAME, providerName);
                            // Title for the NCMC bill screen, taken from R.string.title_ncmc.
                            intent.putExtra(AppConstants.EXTRA_TITLE, context.getResources().getString(R.string.title_ncmc));
                            ((Activity) context).startActivity(intent);
                            ((Activity) context).overridePendingTransition(R.anim.zoom_enter, R.anim.zoom_exit);
                            ((Activity) context).finish();
                        }
                    } else if(serviceType.equals(AppConstants.SERVICE_PREPAID_METER)) {
                        // Prepaid meter follows the same category "1" split.
                        if (category.equals("1")) {
                            if(AppConstants.operatorListener!=null) {
                                AppConstants.operatorListener.onRechargeSelected(null, null, providerCode, providerName, providerIcon);
                            }

                            finish();
                        } else {
                            Intent intent = new Intent(context, BbpsBillsActivity.class);
                            intent.putExtra(AppConstants.EXTRA_SERVICE_TYPE, serviceType);
                            intent.putExtra(AppConstants.EXTRA_PROVIDER_CODE, providerCode);
                            intent.putExtra(AppConstants.EXTRA_PROVIDER_ICON, providerIcon);
                            intent.putExtra(AppConstants.EXTRA_PROVIDER_NAME, providerName);
                            // Title for the prepaid meter bill screen, taken from
                            // R.string.title_prepaid_meter.
                            intent.putExtra(AppConstants.EXTRA_TITLE, context.getResources().getString(R.string.title_prepaid_meter));
                            ((Activity) context).startActivity(intent);
                            ((Activity) context).overridePendingTransition(R.anim.zoom_enter, R.anim.zoom_exit);
                            ((Activity) context).finish();
                        }
                    } else if(serviceType.equals(AppConstants.SERVICE_MUNICIPAL_SERVICES)) {
                        // Municipal services follow the same category "1" split.
                        if (category.equals("1")) {
                            if(AppConstants.operatorListener!=null) {
                                AppConstants.operatorListener.onRechargeSelected(null, null, providerCode, providerName, providerIcon);
                            }

                            finish();
                        } else {
                            Intent intent = new Intent(context, BbpsBillsActivity.class);
                            intent.putExtra(AppConstants.EXTRA_SERVICE_TYPE, serviceType);
                            intent.putExtra(AppConstants.EXTRA_PROVIDER_CODE, providerCode);
                            intent.putExtra(AppConstants.EXTRA_PROVIDER_ICON, providerIcon);
                            intent.putExtra(AppConstants.EXTRA_PROVIDER_NAME, providerName);
                            // Title for the municipal services bill screen, taken from
                            // R.string.title_municipal_services.
                            intent.putExtra(AppConstants.EXTRA_TITLE, context.getResources().getString(R.string.title_municipal_services));
                            ((Activity) context).startActivity(intent);
                            ((Activity) context).overridePendingTransition(R.anim.zoom_enter, R.anim.zoom_exit);
                            ((Activity) context).finish();
                        }
                    } else if(serviceType.equals(AppConstants.SERVICE_HEALTH_INSURANCE)) {
                        // Health insurance is the last branch tested; a serviceType equal to none
                        // of the constants above reaches no branch, and the tap leaves the screen
                        // unchanged.
                        if (category.equals("1")) {
                            if(AppConstants.operatorListener!=null) {
                                AppConstants.operatorListener.onRechargeSelected(null, null, providerCode, providerName, providerIcon);
                            }

                            finish();
                        } else {
                            Intent intent = new Intent(context, BbpsBillsActivity.class);
                            intent.putExtra(AppConstants.EXTRA_SERVICE_TYPE, serviceType);
                            intent.putExtra(AppConstants.EXTRA_PROVIDER_CODE, providerCode);
                            intent.putExtra(AppConstants.EXTRA_PROVIDER_ICON, providerIcon);
                            intent.putExtra(AppConstants.EXTRA_PROVIDER_NAME, providerName);
                            // Title for the health insurance bill screen, taken from
                            // R.string.title_health_insurance.
                            intent.putExtra(AppConstants.EXTRA_TITLE, context.getResources().getString(R.string.title_health_insurance));
                            ((Activity) context).startActivity(intent);
                            ((Activity) context).overridePendingTransition(R.anim.zoom_enter, R.anim.zoom_exit);
                            ((Activity) context).finish();
                        }
                    }
                }
            });


            // Registered after the adapter exists, so every text change has an adapter to filter;
            // only afterTextChanged does any work.
            searchBox.addTextChangedListener(new TextWatcher() {

                public void afterTextChanged(Editable s) {
                    // Reads the whole current text, not the changed span, and lowercases it with
                    // the device's default locale, so typing "AB" sends "ab" to the adapter.
                    // Clearing the box sends an empty string.
                    adapter.filter(searchBox.getText().toString()
                            .toLowerCase(Locale.getDefault()));
                }

                // Required by TextWatcher but left empty, because the filter runs once the edit is
                // complete in afterTextChanged.
                public void beforeTextChanged(CharSequence s, int start,
                                              int count, int after) {

                }

                public void onTextChanged(CharSequence s, int start,
                                          int before, int count) {

                }

            });
        } catch (Exception e) {
            // Logged the same way as in onCreate; if setup fails partway, the grid may be left
            // without its adapter or listeners.
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
        }

    }

    /**
     * Rebuilds operators from the shared AppCache.operatorList, keeping each entry whose provider
     * type equals operatorType and whose isenabled string equals enabledFlag. For example, with
     * operatorType "A" and entries of type "A"/"true", "B"/"true" and "A"/"false", only the first
     * entry is copied. A null or empty cache leaves operators as an empty list.
     */
    public final void loadOperators(String operatorType) {
        // A new list is created before the try, so operators is never null after this call, even
        // when the cache is missing or the loop throws.
        operators = new ArrayList<>();

        try {
            // Guards against a cache that has not been filled; in that case the empty list stays
            // in place and the grid shows nothing.
            if(AppCache.operatorList!=null && AppCache.operatorList.size()>0) {
                for(int a = 0;a<AppCache.operatorList.size();a++) {
                    // Both comparisons call equals on the cached values, so they are exact and
                    // case-sensitive. A cached entry with a null provider type or isenabled throws
                    // here, and the catch below stops the loop, leaving only the entries matched
                    // before it.
                    if (AppCache.operatorList.get(a).getProvidertype().equals(operatorType) && AppCache.operatorList.get(a).getIsenabled().equals(enabledFlag)) {
                        // Each match is copied field by field into a new ClickOperatorBean, so
                        // later changes to operators do not touch the objects held in
                        // AppCache.operatorList.
                        ClickOperatorBean clickOperatorBean = new ClickOperatorBean();
                        clickOperatorBean.setProvidercode(AppCache.operatorList.get(a).getProvidercode());
                        clickOperatorBean.setProvidername(AppCache.operatorList.get(a).getProvidername());
                        clickOperatorBean.setProvidericon(AppCache.operatorList.get(a).getProvidericon());
                        clickOperatorBean.setProvidersmscode(AppCache.operatorList.get(a).getProvidersmscode());
                        clickOperatorBean.setIsenabled(AppCache.operatorList.get(a).getIsenabled());
                        clickOperatorBean.setProvidertype(AppCache.operatorList.get(a).getProvidertype());
                        operators.add(clickOperatorBean);
                    }

                }
            }
        } catch (Exception e) {
            // Entries added before the failure stay in operators, so the grid can show a partial
            // list rather than none.
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }

    /**
     * Returns the provider code of the operators entry at selectedIndex, or "" when the list is
     * empty or the index is out of range. For example, with two entries, index 2 throws
     * IndexOutOfBoundsException, which is logged, and "" is returned.
     */
    public final String getProviderCodeAt(int selectedIndex) {
        String providerCode = "";

        try {

            // The size check stops the lookup only when the list is empty; a negative or too-large
            // index still reaches get and is handled by the catch.
            if (operators != null && operators.size() > 0) {
                // The cast holds because loadOperators adds nothing but ClickOperatorBean
                // instances; a null code stored on the bean is returned as null, not "".
                providerCode = ((ClickOperatorBean) operators.get(selectedIndex)).getProvidercode();
            }

        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
        }

        // The local default "" shadows the field of the same name; the caller assigns the returned
        // value to the field.
        return providerCode;
    }

    /**
     * Same lookup as getProviderCodeAt, returning the icon value of the entry, or "" for an empty
     * list or an out-of-range index.
     */
    public final String getProviderIconAt(int selectedIndex) {
        String providerIcon = "";

        try {

            if (operators != null && operators.size() > 0) {
                // Reads the icon that loadOperators copied from the cache; whatever string the
                // cache held there is passed on unchanged to the listener or the next screen.
                providerIcon = ((ClickOperatorBean) operators.get(selectedIndex)).getProvidericon();
            }

        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
        }

        return providerIcon;
    }

    /**
     * Same lookup as getProviderCodeAt, returning the name of the entry, or "" for an empty list
     * or an out-of-range index.
     */
    public final String getProviderNameAt(int selectedIndex) {
        String providerName = "";

        try {

            if (operators != null && operators.size() > 0) {
                // Reads the name that loadOperators copied from the cache; the tap handler sends
                // it on as EXTRA_PROVIDER_NAME or as the listener's name argument.
                providerName = ((ClickOperatorBean) operators.get(selectedIndex)).getProvidername();
            }

        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
        }

        return providerName;
    }


    /**
     * Satisfies View.OnClickListener with an empty body, so any view that had this activity as its
     * click listener would do nothing when clicked.
     */
    @Override
    public void onClick(View view) {

    }

}
