/*
 * Builds one tab of the plan screen only from lists already held in OperatorCache, so it makes no
 * request of its own. onCreateView picks the source by the "simple" argument: packList entries
 * matched by category, or planList entries matched by type. Each match gets a row from row() and
 * one or more buttons from price(). A tap sends amount, description and validity to
 * AppConstants.amountListener and finishes the hosting activity.
 */
package app.operator;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valvolor.R;

import base.BaseFragment;
import cache.OperatorCache;
import config.AppConstants;
import model.PackInfo;
import model.PlanInfo;

/**
 * One tab of the plan screen: the cached plans of the section named by the argument "type", each
 * with a button per period price, or with "simple" the mobile plans of that category, each with its
 * price; a tap hands that price to the recharge form and closes the screen.
 */
public class PlanPageFragment extends BaseFragment {
    /**
     * Price slots by index: price i of a plan belongs to PERIODS[i], so getPrices()[1] is the
     * three-month price.
     */
    private static final String[] PERIODS = {"1 MONTHS", "3 MONTHS", "6 MONTHS", "1 YEAR"};

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_plan_page, container, false);
        LinearLayout rows = root.findViewById(R.id.plan_rows);
        String type = getArguments().getString("type");
        // Simple mode gives each matching pack a single button with no period label, and passes
        // the pack's validity on as the validity.
        if (getArguments().getBoolean("simple")) {
            for (PackInfo pack : OperatorCache.packList) {
                if (pack.getCategory().equals(type)) {
                    View row = row(inflater, rows, pack.getValidity(), pack.getDesc());
                    price(row, "", pack.getRs(), pack.getDesc(), pack.getValidity());
                }
            }
            return root;
        }
        for (final PlanInfo plan : OperatorCache.planList) {
            if (!plan.getType().equals(type)) {
                continue;
            }
            View row = row(inflater, rows, plan.getPlanName(), plan.getDesc());
            String[] amounts = plan.getPrices();
            for (int i = 0; i < amounts.length; i++) {
                // A price of "0" or an empty price means the plan has no such period, so it gets
                // no button. For example, prices {"300","0","","2000"} give buttons for 1 MONTHS
                // and 1 YEAR only.
                if (!amounts[i].equals("0") && !amounts[i].isEmpty()) {
                    price(row, PERIODS[i] + "\n", amounts[i], plan.getDesc(), PERIODS[i]);
                }
            }
        }
        return root;
    }

    private static View row(LayoutInflater inflater, LinearLayout rows, String name, String description) {
        View row = inflater.inflate(R.layout.item_plan, rows, false);
        ((TextView) row.findViewById(R.id.plan_name)).setText(name);
        ((TextView) row.findViewById(R.id.plan_description)).setText(description);
        rows.addView(row);
        return row;
    }

    private void price(View row, String label, String amount, String description, String validity) {
        Button button = new Button(getActivity());
        button.setText(label + AppConstants.CURRENCY + amount);
        button.setOnClickListener(v -> {
            if (AppConstants.amountListener != null) {
                AppConstants.amountListener.onAmountSelected(amount, description, validity);
            }
            // The activity finishes even when no listener is set, so any tap closes the screen.
            getActivity().finish();
        });
        ((LinearLayout) row.findViewById(R.id.plan_prices)).addView(button);
    }
}
