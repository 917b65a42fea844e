/*
 * Binds a list of bank accounts to RecyclerView rows that show only the bank name.
 */
package com.dornevik.pifa.business.cash.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dornevik.pifa.R;
import com.dornevik.pifa.business.cash.entity.BankAccountInfo;
import com.youzan.titan.TitanAdapter;

import java.util.List;

/**
 * bank list adapter
 */
public class BankListAdapter extends TitanAdapter<BankAccountInfo> {
    private Context context;

    /**
     * Keeps the given list itself as the adapter's data, so later changes to that list appear
     * whenever rows are bound again.
     */
    public BankListAdapter(Context context, List<BankAccountInfo> data) {
        this.context = context;
        this.data = data;
    }

    @Override
    public long getItemId(int position) {
        // The id is the row position, so when the list changes it follows the row, not the bank.
        return position;
    }

    @Override
    protected RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.fragment_account_settings_withdrawal_bank_list_item, parent, false);
        return new BankViewHolder(view);
    }

    @Override
    protected void onBindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
        BankViewHolder viewHolder = (BankViewHolder) holder;
        // position must lie within the stored data.
        BankAccountInfo accountInfo = data.get(position);
        viewHolder.bankNameText.setText(accountInfo.getBankName());
    }

    /**
     * view holder
     */
    class BankViewHolder extends RecyclerView.ViewHolder {
        private TextView bankNameText;

        public BankViewHolder(View itemView) {
            super(itemView);
            // The text view is looked up once per holder and reused on every bind.
            bankNameText = (TextView) itemView.findViewById(R.id.fragment_account_settings_withdrawal_bank_list_item_text);
        }
    }
}
