/*
 * Lists bank account beans, one row each, reading the caller's list at every bind and count
 * without copying it. Changes to that list show once the caller notifies the adapter.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.valvolor.R;
import com.valvolor.model.BankAccountBean;

import java.util.List;

/** The company's bank accounts: bank, account holder, number, IFSC and branch. */
public class AccountAdapter extends RecyclerView.Adapter<AccountAdapter.Holder> {
    private final List<BankAccountBean> accounts;

    public AccountAdapter(Context context, List<BankAccountBean> accounts) {
        this.accounts = accounts;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates with the parent's context, so the row picks up the parent's theme.
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_bank_account, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        BankAccountBean account = accounts.get(position);
        holder.bank.setText(account.getBankname());
        holder.name.setText(account.getAccountname());
        holder.number.setText(account.getAccountnumber());
        // The IFSC and branch share one view, joined by " - ", while bank, holder name and number
        // each fill their own view.
        holder.ifsc.setText(account.getIfsc() + " - " + account.getBranch());
    }

    @Override
    public int getItemCount() {
        return accounts.size();
    }

    public static class Holder extends RecyclerView.ViewHolder {
        final TextView bank, name, number, ifsc;

        Holder(View view) {
            super(view);
            bank = view.findViewById(R.id.accountBank);
            name = view.findViewById(R.id.accountName);
            number = view.findViewById(R.id.accountNumber);
            ifsc = view.findViewById(R.id.accountIfsc);
        }
    }
}
