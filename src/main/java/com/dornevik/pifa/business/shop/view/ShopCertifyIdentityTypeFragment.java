/*
 * Shows a fixed list of identity card types from a string array and reports the chosen one back to
 * the fragment that opened it. onCreate builds an IdentityTypePresenter from the id_type argument,
 * and the presenter field is filled only through setPresenter. A row tap goes to the presenter,
 * which calls finishWithIdType; that sets the fragment result and pops this screen. The presenter
 * is subscribed in initData and unsubscribed when the view is destroyed.
 */
package com.dornevik.pifa.business.shop.view;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dornevik.pifa.R;
import com.dornevik.pifa.business.shop.contract.IdentityTypeContract;
import com.dornevik.pifa.business.shop.presenter.IdentityTypePresenter;
import com.dornevik.pifa.medium.base.fragmentation.BaseRecyclerFragment;
import com.youzan.mobile.core.utils.Preconditions;
import com.youzan.titan.TitanAdapter;

import java.util.Arrays;

public class ShopCertifyIdentityTypeFragment extends BaseRecyclerFragment<String> implements IdentityTypeContract.View {

    /**
     * Null until setPresenter runs; the click listener, initData and onViewDestroyed all
     * dereference it.
     */
    private IdentityTypeContract.Presenter presenter;

    /**
     * id_type is only handed to the IdentityTypePresenter in onCreate; this screen does not preselect a
     * row with it.
     */
    public static ShopCertifyIdentityTypeFragment newInstance(int id_type) {
        Bundle bundle = new Bundle();
        bundle.putInt("id_type", id_type);

        ShopCertifyIdentityTypeFragment fragment = new ShopCertifyIdentityTypeFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void onLazyInit(@Nullable Bundle savedInstanceState) { }

    @Override
    protected void onViewReady(View view, Bundle savedInstanceState) {
        getToolbar().setTitle(R.string.pf_shop_certify_identify_card_type);

        // Row order on screen follows the order of entries in this array.
        String[] types = getResources().getStringArray(R.array.certify_idcard_type);

        setAdapter(new IdentityTypeAdapter(mActivity, types));

        // The list is static, so pull-to-refresh is switched off and onRefresh does nothing.
        setRefreshEnabled(false);
        setItemClickListener(new com.youzan.titan.internal.ItemClickSupport.OnItemClickListener() {
            @Override public void onItemClick(RecyclerView recyclerView, View view, int position, long id) {
                // position is the row index; selectIdType passes back one more.
                presenter.selectIdType(position);
            }
        });
    }

    public void bindPresenter(IdentityTypeContract.Presenter presenter) {
        // A null presenter is rejected here with an exception rather than failing later on first
        // use.
        this.presenter = Preconditions.requireNonNull(presenter);
    }

    /**
     * -1 matches Activity.RESULT_OK. The result is one more than the row index in
     * R.array.certify_idcard_type order; for example, the third entry gives 3.
     */
    @Override
    public void finishWithIdType(int idType) {
        Bundle res = new Bundle();
        res.putInt("id_type", idType);
        setFragmentResult(-1, res);
        // The result is set before popping so that the previous fragment receives it when it
        // returns to the front.
        pop();
    }


    @Override
    protected void initData() {
        presenter.subscribe();
    }

    @Override
    protected void onViewDestroyed() {
        presenter.unsubscribe();
    }

    static class IdentityTypeAdapter extends TitanAdapter<String> {

        Context context;
        LayoutInflater inflater;

        public IdentityTypeAdapter(Context context, String[] types) {
            this.context = context;
            inflater = LayoutInflater.from(context);
            // Arrays.asList gives a fixed-size list backed by the array, so this adapter never
            // adds or removes rows.
            this.mData = Arrays.asList(types);
        }

        @Override public long getAdapterItemId(int position) {
            // Ids equal positions, which stay stable because the data never changes.
            return position;
        }

        @Override protected RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
            // attachToRoot is false because RecyclerView attaches row views itself.
            return new CertifyCardTypeViewHolder(inflater.inflate(R.layout.layout_single_text_list_item, parent, false));
        }

        @Override protected void onBindItemViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
            String typeName = mData.get(position);
            ((CertifyCardTypeViewHolder)viewHolder).typeNameTv.setText(typeName);
        }
    }

    static class CertifyCardTypeViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.single_text_list_item_tv)
        TextView typeNameTv;

        public CertifyCardTypeViewHolder(View itemView) {
            super(itemView);
            // Fills typeNameTv through the companion row binding class.
            ButterKnife.bind(this, itemView);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // getInt returns 0 if the key is absent; getArguments is null when the fragment was not
        // built through newInstance.
        int id_type = getArguments().getInt("id_type");
        new IdentityTypePresenter(this, id_type);
    }

    @Override public void onRefresh() {

    }

    @Override public void setPresenter(IdentityTypeContract.Presenter presenter) {
        bindPresenter(presenter);
    }
}
