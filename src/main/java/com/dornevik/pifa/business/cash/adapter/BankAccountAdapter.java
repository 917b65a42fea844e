/*
 * Shows a list of bank accounts in a RecyclerView, one row per BankAccountEntity. The create hook
 * inflates the row layout into a BankAccountViewHolder, whose fields ButterKnife binds. The bind
 * hook fills that holder from the entity at the given position. Taps on a row's details view go to
 * the listener passed in, together with the whole list and that position.
 */
package com.dornevik.pifa.business.cash.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.dornevik.pifa.R;
import com.dornevik.pifa.business.cash.contract.BankAccountContract;
import com.dornevik.pifa.business.cash.entity.BankAccountEntity;
import com.youzan.titan.TitanAdapter;

import java.util.List;

public class BankAccountAdapter extends TitanAdapter<BankAccountEntity> {

    private Context context;

    private BankAccountContract.OnItemDetailsClickListener listener;


    public BankAccountAdapter(Context context, List<BankAccountEntity> list, BankAccountContract.OnItemDetailsClickListener listener) {
        this.context = context;
        // e is the data list held by TitanAdapter
        this.e = list;
        this.listener = listener;
    }

    @Override
    public long a(int position) {
        return e.size();
    }

    @Override
    protected RecyclerView.ViewHolder a(ViewGroup parent, int viewType) {
        return new BankAccountAdapter.BankAccountViewHolder(LayoutInflater.from(context).inflate(R.layout.item_cash_bank_account, parent, false));
    }

    @Override
    protected void a(RecyclerView.ViewHolder holder, final int position) {
        BankAccountViewHolder bankAccountHolder = (BankAccountViewHolder) holder;
        BankAccountEntity account = e.get(position);

        String bankName = account.bankName;
        // Keeps only the last four characters, so "6222021234" shows as "1234". accountNo must be
        // non-null and at least four characters long, or substring throws.
        String accountNo = account.accountNo.substring(account.accountNo.length() - 4);
        String accountName = account.accountName;
        boolean isDefault = account.isDefault();
        String accountType = account.getAccountTypeText();

        // The icon is set in both branches because holders are recycled, so a row must not keep
        // the icon from the account it showed before.
        if (isDefault) {
            bankAccountHolder.mItemDefaultIcon.setImageResource(R.mipmap.selected_red);
        } else {
            bankAccountHolder.mItemDefaultIcon.setImageResource(R.mipmap.unselected);
        }

        // The format string receives bankName, then the four digits, in that order.
        bankAccountHolder.mItemBankName.setText(String.format(context.getString(R.string.cash_out_bank_account_no), bankName, accountNo));
        bankAccountHolder.mItemName.setText(accountName);
        bankAccountHolder.mItemType.setText(accountType);
        // A new listener is attached on every bind and replaces the one from the holder's previous
        // row; it captures position as it was at bind time.
        bankAccountHolder.mItemDetails.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                // The click goes to VdsAgent before it reaches the listener, which must be
                // non-null.
                VdsAgent.onClick(this, v);
                listener.onItemDetailsClick(e, position);
            }
        });

    }

    static class BankAccountViewHolder extends RecyclerView.ViewHolder{

        @BindView(R.id.item_bank_account)
        RelativeLayout mItemBank;

        @BindView(R.id.item_bank_account_bank_name)
        TextView mItemBankName;

        @BindView(R.id.item_bank_account_default_icon)
        ImageView mItemDefaultIcon;

        @BindView(R.id.item_bank_account_name)
        TextView mItemName;

        @BindView(R.id.item_bank_account_type)
        TextView mItemType;

        @BindView(R.id.item_bank_account_details)
        TextView mItemDetails;

        public BankAccountViewHolder(View itemView) {
            super(itemView);

            ButterKnife.bind(this, itemView);
        }
    }
}
