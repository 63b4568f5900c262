/*
 * Builds the transactions screen: a copy of FieldConfigStore.transactions goes into a
 * TransactionAdapter shown in a vertical RecyclerView, and a TextWatcher on the search field hands
 * each new text to the adapter's filter. The adapter owns the listed items from then on, so later
 * changes to the store reach this list only when the view is created again.
 */
package dmr;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import app.remittance.TransactionAdapter;
import app.res.LayoutIds;
import app.res.ResourceIds;
import store.FieldConfigStore;

/** The sender's transfers, with a search over them; each row offers its receipt, share and refund. */
public class TransactionsFragment extends Fragment {
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(LayoutIds.fragmentDmrTransactions, container, false);
        // The adapter finishes its activity when a refund moves on to the OTP screen.
        final TransactionAdapter adapter = new TransactionAdapter(requireActivity(), new ArrayList<>(FieldConfigStore.transactions));
        RecyclerView list = rootView.findViewById(ResourceIds.transactionList);
        list.setLayoutManager(new LinearLayoutManager(requireContext()));
        list.setAdapter(adapter);
        EditText search = rootView.findViewById(ResourceIds.transactionSearch);
        search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Called after every edit with the field's whole current text, not just the
                // changed part; the two other watcher callbacks are left empty.
                adapter.filter(s.toString());
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        return rootView;
    }
}
