/*
 * Lists the beneficiaries held in FieldConfigStore.items as two-line text rows and, on a tap,
 * starts IPayTransferActivity with that beneficiary's id, name, mobile, account and getIfsc value
 * as intent extras. The rows and the click handler both read one copy of the list, taken when the
 * view is created, so a row's position always picks the matching beneficiary even if the store
 * changes later.
 */
package dmr;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import com.valvolor.ipaydmr.activity.IPayTransferActivity;
import com.valvolor.model.Beneficiary;

import java.util.ArrayList;
import java.util.List;

import app.res.LayoutIds;
import app.res.ResourceIds;
import config.AppConstants;
import store.FieldConfigStore;

/** The sender's beneficiaries; picking one opens the transfer to it. */
public class BeneficiaryFragment extends Fragment {
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(LayoutIds.fragmentBeneficiary, container, false);
        final List<Beneficiary> beneficiaries = new ArrayList<>(FieldConfigStore.items);
        List<String> rows = new ArrayList<>();
        for (Beneficiary b : beneficiaries) {
            // Each row is the name, then bank, account and getIfsc value on a second line; a
            // beneficiary with name N, bank B, account 123 and code C shows as N, a newline, then
            // "B  A/C 123  C".
            rows.add(b.getName() + "\n" + b.getBank() + "  A/C " + b.getAccount() + "  " + b.getIfsc());
        }
        ListView list = rootView.findViewById(ResourceIds.beneficiaryList);
        // With no beneficiaries the list hides and the beneficiaryEmpty view shows in its place.
        list.setEmptyView(rootView.findViewById(ResourceIds.beneficiaryEmpty));
        list.setAdapter(new ArrayAdapter<>(requireContext(), android.R.layout.simple_list_item_1, rows));
        list.setOnItemClickListener((parent, view, position, id) -> {
            Beneficiary b = beneficiaries.get(position);
            Intent intent = new Intent(requireActivity(), IPayTransferActivity.class);
            intent.putExtra("bencode", b.getId());
            intent.putExtra(AppConstants.KEY_PAYEE_NAME, b.getName());
            intent.putExtra(AppConstants.KEY_PAYEE_MOBILE, b.getMobile());
            intent.putExtra(AppConstants.KEY_PAYEE_ACCOUNT_NUMBER, b.getAccount());
            intent.putExtra(AppConstants.KEY_PAYEE_ACCOUNT, b.getIfsc());
            startActivity(intent);
        });
        return rootView;
    }
}
