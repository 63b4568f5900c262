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
import model.PlanInfo;

/**
 * One tab of the plan screen: the cached plans of the section named by the argument "type", each
 * with a button per period price; a tap hands that price to the recharge form and closes the screen.
 */
public class PlanPageFragment extends BaseFragment {
    private static final String[] PERIODS = {"1 MONTHS", "3 MONTHS", "6 MONTHS", "1 YEAR"};

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_plan_page, container, false);
        LinearLayout rows = root.findViewById(R.id.plan_rows);
        String type = getArguments().getString("type");
        for (final PlanInfo plan : OperatorCache.planList) {
            if (!plan.getType().equals(type)) {
                continue;
            }
            View row = inflater.inflate(R.layout.item_plan, rows, false);
            ((TextView) row.findViewById(R.id.plan_name)).setText(plan.getPlanName());
            ((TextView) row.findViewById(R.id.plan_description)).setText(plan.getDesc());
            LinearLayout prices = row.findViewById(R.id.plan_prices);
            String[] amounts = plan.getPrices();
            for (int i = 0; i < amounts.length; i++) {
                final String amount = amounts[i];
                final String period = PERIODS[i];
                if (amount.equals("0") || amount.isEmpty()) {
                    continue;
                }
                Button button = new Button(getActivity());
                button.setText(period + "\n" + AppConstants.CURRENCY + amount);
                button.setOnClickListener(v -> {
                    if (AppConstants.amountListener != null) {
                        AppConstants.amountListener.onAmountSelected(amount, plan.getDesc(), period);
                    }
                    getActivity().finish();
                });
                prices.addView(button);
            }
            rows.addView(row);
        }
        return root;
    }
}
