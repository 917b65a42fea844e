/*
 * Lists membership applications in a RecyclerView through TitanAdapter, showing name, reason,
 * formatted apply time, avatar and agree state. Each row takes one of three states: already agreed
 * shows a label, needing action shows an agree button that calls the presenter given to
 * setListener, and otherwise both are hidden. The click handler reads the presenter field when
 * tapped, so setListener must be called before the user taps agree.
 */
package com.dornevik.pifa.business.customer.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dornevik.pifa.R;
import com.dornevik.pifa.business.customer.contract.CustomerApplyContract;
import com.dornevik.pifa.business.customer.entity.CustomerApplyEntity;
import com.dornevik.pifa.medium.view.TextAvatar;
import com.youzan.mobile.core.utils.DateUtils;
import com.youzan.mobile.core.utils.StringUtils;
import com.youzan.titan.TitanAdapter;

import java.util.List;

public class MemberApplyAdapter extends TitanAdapter<CustomerApplyEntity> {
    private Context context;
    /**
     * Read when the button is clicked, not at bind time, so setting it after binding still
     * applies.
     */
    private CustomerApplyContract.CustomerApplyPresenter listener;

    public MemberApplyAdapter(final Context context, List<CustomerApplyEntity> newApply) {
        this.context = context;
        data = newApply;
    }

    /**
     * The default picture appears only when both avatar and name are empty. Otherwise setAvatar
     * gets at most two leading characters of the name, or "" for an empty name, e.g. "Catherine"
     * gives "Ca". No image load follows here.
     */
    private void loadMemberAvatar(CustomerApplyEntity member, TextAvatar applyAvatar, int pos) {
        String name = member.getMemberName();
        String avatar = member.getMemberAvatar();
        if (StringUtils.isEmpty(avatar) && StringUtils.isEmpty(name)) {
            applyAvatar.setAndShowUserEmpty(R.mipmap.image_default_empty);
        } else {
            String shortName = StringUtils.isEmpty(name) ? "" : (name.length() > 2 ? name.substring(0, 2) : name);
            applyAvatar.setAvatar(pos, member.getMemberAvatar(), shortName, null);
        }
    }

    @Override
    public long getDataItemId(int position) {
        // Ids are positions, so they shift when applications are inserted or removed.
        return position;
    }

    @Override
    protected RecyclerView.ViewHolder createDataViewHolder(ViewGroup parent, int viewType) {
        return new MemberApplyViewHolder(LayoutInflater.from(context)
                .inflate(R.layout.layout_member_apply_item, parent, false));
    }

    /**
     * Child views found once per holder.
     */
    private class MemberApplyViewHolder extends RecyclerView.ViewHolder {
        TextAvatar avatar;
        TextView name;
        TextView reason;
        TextView alreadyAgree;
        TextView agreeButton;
        TextView applyTime;

        private MemberApplyViewHolder(final View itemView) {
            super(itemView);
            avatar = (TextAvatar) itemView.findViewById(R.id.customer_avatar);
            name = (TextView) itemView.findViewById(R.id.customer_name);
            reason = (TextView) itemView.findViewById(R.id.apply_content);
            alreadyAgree = (TextView) itemView.findViewById(R.id.apply_already_agree);
            agreeButton = (TextView) itemView.findViewById(R.id.apply_agree);
            applyTime = (TextView) itemView.findViewById(R.id.apply_time);
        }
    }

    @Override
    protected void bindDataViewHolder(RecyclerView.ViewHolder holder, int position) {
        MemberApplyViewHolder memberApplyViewHolder = (MemberApplyViewHolder) holder;
        final CustomerApplyEntity apply = data.get(position);
        memberApplyViewHolder.name.setText(apply.getMemberName());
        memberApplyViewHolder.reason.setText(apply.getReason());
        memberApplyViewHolder.applyTime.setText(DateUtils.formatTime(apply.getApplyTime()));
        // Already agreed is checked first, so it wins when an application is also marked as
        // needing action.
        if (apply.isAlreadyAgree()) {
            memberApplyViewHolder.alreadyAgree.setVisibility(View.VISIBLE);
            memberApplyViewHolder.agreeButton.setVisibility(View.GONE);
            // The listener is cleared because holders are reused: a holder last bound to a pending
            // row would otherwise keep a click handler for another application.
            memberApplyViewHolder.agreeButton.setOnClickListener(null);
        } else if (apply.isNeedDeal()) {
            memberApplyViewHolder.alreadyAgree.setVisibility(View.GONE);
            memberApplyViewHolder.agreeButton.setVisibility(View.VISIBLE);
            // The anonymous listener captures this row's final apply, so a tap acts on the entity
            // bound here.
            memberApplyViewHolder.agreeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.agreeApply(apply);
                }
            });
        } else {
            memberApplyViewHolder.alreadyAgree.setVisibility(View.GONE);
            memberApplyViewHolder.agreeButton.setVisibility(View.GONE);
            memberApplyViewHolder.agreeButton.setOnClickListener(null);
        }

        loadMemberAvatar(apply, memberApplyViewHolder.avatar, position);
    }

    public void setListener(CustomerApplyContract.CustomerApplyPresenter listener) {
        this.listener = listener;
    }
}
