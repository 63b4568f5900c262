/*
 * Hosts a single fragment that shows either the R-offers or the plans, chosen from an intent
 * extra. onCreate sets the toolbar to match and adds the fragment once. The fragment gets the
 * operator code and name, the number and the plan type, copied from the intent through text().
 * text() turns missing extras into "", so the fragment never receives null.
 */
package com.valvolor.plan.activity;

import android.os.Bundle;

import androidx.appcompat.widget.Toolbar;

import com.valvolor.R;

import app.operator.OfferFragment;
import app.operator.PlanFragment;
import base.BaseActivity;
import base.BaseFragment;
import config.AppConstants;

/**
 * Plans and R-offers of an operator: the R-offers of the number (PLAN_ROFFER) in OfferFragment,
 * else the operator's plan tabs in PlanFragment (a mobile operator's simple plans, PLAN_SIMPLE, by
 * category). The amount picked goes back to the recharge form through AppConstants.amountListener.
 */
public class PlanActivity extends BaseActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_plan);
        // Comparing on the constant side means a missing extra gives false, which falls back to
        // plans.
        boolean offers = AppConstants.PLAN_ROFFER.equals(getIntent().getStringExtra(AppConstants.EXTRA_PLAN_TYPE));
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle(getString(offers ? R.string.title_offers : R.string.title_plans));
        toolbar.setNavigationIcon(R.drawable.ic_back);
        toolbar.setNavigationOnClickListener(v -> finish());
        // When the activity is re-created, the fragment manager restores the fragment it already
        // had. Adding another fragment here would stack a duplicate page in the container.
        if (savedInstanceState == null) {
            Bundle args = new Bundle();
            args.putString(AppConstants.OPCODE_KEY, text(AppConstants.EXTRA_OPERATOR_CODE));
            args.putString(AppConstants.OPNAME_KEY, text(AppConstants.EXTRA_OPERATOR_NAME));
            args.putString(AppConstants.PRESET_PHONE_KEY, text(AppConstants.EXTRA_NUMBER));
            // The plan type is passed on as well, so PlanFragment can tell the simple plans apart
            // from the other tabs.
            args.putString(AppConstants.EXTRA_PLAN_TYPE, text(AppConstants.EXTRA_PLAN_TYPE));
            BaseFragment page = offers ? new OfferFragment() : new PlanFragment();
            page.setArguments(args);
            getSupportFragmentManager().beginTransaction().add(R.id.plan_container, page).commit();
        }
    }

    private String text(String extra) {
        // Returns "" for an absent extra so that no fragment argument is null.
        String value = getIntent().getStringExtra(extra);
        return value == null ? "" : value;
    }
}
