/*
 * Shows the details of a combined delivery: package count, state, package photos, a description
 * and a time note, plus an optional courier card and a second photo list. The fragment is created
 * by one of two factories. One puts a parcelable delivery entity into the arguments and the other
 * puts a logistics id. initView reads these arguments and calls the presenter, which answers
 * through the show methods of the contract View. The courier card and the photo list sit in
 * ViewStubs that are inflated when first shown. Calling the courier goes through a confirm dialog
 * and a CALL_PHONE check, and a denial of request code 4 is answered with an alert.
 */
package com.dornevik.pifa.business.order.view;

import android.Manifest;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewStub;
import android.widget.TextView;

import butterknife.BindView;

import com.google.android.flexbox.FlexboxLayout;
import com.dornevik.pifa.R;
import com.dornevik.pifa.business.order.contract.TradeCombineDetailsContract;
import com.dornevik.pifa.business.order.entity.DeliverInfoEntity;
import com.dornevik.pifa.business.order.logisticimage.LogisticImageView;
import com.dornevik.pifa.business.order.presenter.TradeCombineDetailsPresenter;
import com.dornevik.pifa.medium.base.fragmentation.BaseBackFragment;
import com.youzan.mobile.core.component.YZDialog;
import com.youzan.mobile.core.utils.DensityUtils;
import com.youzan.mobile.core.utils.PhoneUtils;
import com.youzan.mobile.core.utils.Preconditions;
import com.youzan.mobile.gallery.GalleryBuilder;
import com.youzan.mobile.zanpermissions.AfterPermissionGranted;
import com.youzan.mobile.zanpermissions.PermissionCallbacks;
import com.youzan.mobile.zanpermissions.PermissionHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * @desc 展示合并发货的物流详情
 */
public class TradeCombineDetailsFragment extends BaseBackFragment implements TradeCombineDetailsContract.View, PermissionCallbacks {
    @BindView(R.id.toolbar)
    Toolbar mToolbar;

    @BindView(R.id.deliver_num)
    TextView mDeliverNumView;

    @BindView(R.id.deliver_state)
    TextView mDeliverStateView;

    @BindView(R.id.deliver_pack_imgs)
    FlexboxLayout mDeliverPackImage;

    @BindView(R.id.deliver_desc)
    TextView mDeliverDescView;

    @BindView(R.id.deliver_time)
    TextView mDeliverTImeView;

    /**
     * Set only through setPresenter or bindPresenter. initView, initData and onViewDestroyed all
     * dereference it, so it must be bound before the base class runs them.
     */
    private TradeCombineDetailsContract.Presenter presenter;

    /**
     * Stores the entity under "deliver_entity". initView then hands it to the presenter and
     * requests the pack, description, courier and image loads.
     */
    public static TradeCombineDetailsFragment createWithEntity(DeliverInfoEntity deliverInfoEntity) {
        Bundle args = new Bundle();
        TradeCombineDetailsFragment fragment = new TradeCombineDetailsFragment();

        args.putParcelable("deliver_entity", deliverInfoEntity);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Stores the id under "logistics_id". initView passes it to presenter.loadByLogisticsId only
     * when it is non-empty.
     */
    public static TradeCombineDetailsFragment createWithLogisticsId(String logisticsId) {
        Bundle args = new Bundle();
        TradeCombineDetailsFragment fragment = new TradeCombineDetailsFragment();

        args.putString("logistics_id", logisticsId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void showMessage(int resId) {
        showToast(resId);
    }

    @Override
    public void showPackInfo(int packageNum, String deliverState, ArrayList<String> deliverImgUrls, String timeTips) {
        // The format resource must hold one integer placeholder, which packageNum fills.
        mDeliverNumView.setText(String.format(getString(R.string.pf_trade_my_deliver_num), packageNum));
        mDeliverStateView.setText(deliverState);

        // One margin of 8 dp, converted to pixels, goes on the left, top and bottom of each image.
        // No right margin is set.
        int imgMargin = DensityUtils.dpToPx(activity, 8.0f);
        // Images are appended after the container's existing children, and an empty url list adds
        // nothing.
        for (int i = 0; i < deliverImgUrls.size(); i++) {
            // Each view gets its list index. The click handler reads the position back through
            // getPosition to open the gallery at that image.
            final LogisticImageView imageView = new LogisticImageView(activity, i);
            imageView.radius(6).placeholder(R.mipmap.image_yz_placeholder).load(deliverImgUrls.get(i));
            mDeliverPackImage.addView(imageView);
            // The cast only works after addView, because adding a view that has no params gives it
            // the container's default FlexboxLayout params.
            FlexboxLayout.LayoutParams imgLayoutParams = (FlexboxLayout.LayoutParams) imageView.getLayoutParams();
            imgLayoutParams.leftMargin = imgMargin;
            imgLayoutParams.bottomMargin = imgMargin;
            imgLayoutParams.topMargin = imgMargin;
            imageView.setLayoutParams(imgLayoutParams);

            // A final alias lets the anonymous listener capture the url list, because the
            // parameter itself is not final.
            final List<String> urls = deliverImgUrls;
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opens a non-editable gallery over all urls and starts it for a result with
                    // request code 255.
                    GalleryBuilder.create().urls(urls).position(imageView.getPosition()).editable(false)
                            .startForResult(activity, 255);
                }
            });
        }
        mDeliverTImeView.setText(timeTips);
    }

    /**
     * A grant is not acted on here. The call is placed from the confirm dialog once the permission
     * is already held.
     */
    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {

    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        setupToolbar(mToolbar);
        mToolbar.setTitle(R.string.pf_trade_my_deliver);

        // getArguments is dereferenced directly, so the fragment must be created through one of
        // the factories.
        Bundle args = getArguments();
        DeliverInfoEntity deliverInfoEntity = args.getParcelable("deliver_entity");
        String logisticsId = args.getString("logistics_id");

        // The two branches are independent. If both keys were set, both loads would run; if
        // neither is set, nothing is requested.
        if (deliverInfoEntity != null) {
            // The entity is set on the presenter first, and then pack info, description, courier
            // info and images are requested in that order.
            presenter.setDeliverInfo(deliverInfoEntity);
            presenter.loadPackInfo();
            presenter.loadDeliverDesc();
            presenter.loadCourierInfo();
            presenter.loadLogisticImages();
        }
        if (!TextUtils.isEmpty(logisticsId)) {
            presenter.loadByLogisticsId(logisticsId);
        }
    }

    /**
     * checkNotNull guards the assignment against a null presenter.
     */
    public void bindPresenter(TradeCombineDetailsContract.Presenter presenter) {
        this.presenter = Preconditions.checkNotNull(presenter);
    }

    @Override
    public void showDeliverDesc(String deliverDesc) {
        mDeliverDescView.setText(deliverDesc);
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void showMessage(String msg) {
        showToastMessage(msg);
    }

    /**
     * Inflates the courier stub and fills its views, which are looked up through the activity. A
     * ViewStub inflates only once and is then replaced, so this expects a single call per view.
     */
    @Override
    public void showCourierInfo(String courierName, final String courierMobile) {
        ((ViewStub) activity.findViewById(R.id.view_stub_pickup_info)).inflate();

        // smsCourier receives the formatted courier name, and messageCourier receives the
        // formatted mobile number.
        final TextView smsCourier = (TextView) activity.findViewById(R.id.deliver_courier_name);
        final TextView messageCourier = (TextView) activity.findViewById(R.id.deliver_courier_mobile);
        TextView tvCallCourier = (TextView) activity.findViewById(R.id.deliver_call_courier);

        smsCourier.setText(String.format(getString(R.string.pf_trade_my_deliver_courier), courierName));
        messageCourier.setText(String.format(getString(R.string.pf_trade_deliver_mobile), courierMobile));

        // Tapping call first asks for confirmation. On yes, the number is dialled if CALL_PHONE is
        // already held; otherwise the permission is requested with code 4, which
        // onPermissionsDenied reacts to.
        tvCallCourier.setOnClickListener(new View.OnClickListener() {
            @Override
            @AfterPermissionGranted(4)
            public void onClick(View v) {
                YZDialog.confirm(activity)
                        .message(R.string.pf_trade_deliver_determine_call_courier)
                        .cancelable(true)
                        .positiveText(R.string.pf_trade_deliver_yes).onPositive(new YZDialog.OnPositiveListener() {
                    @Override
                    public void onClick() {
                        String[] perms = new String[]{Manifest.permission.CALL_PHONE};
                        if (PermissionHelper.hasPermissions(activity, perms)) {
                            PhoneUtils.call(activity, courierMobile);
                        } else {
                            PermissionHelper.requestPermissions(activity, null, 4, perms);
                        }
                    }
                })
                        .negativeText(R.string.pf_trade_deliver_no)
                        .show();
            }
        });
    }

    /**
     * Inflates the logistics stub and adds one clickable image per url, with the same margins and
     * gallery behaviour as the pack images. Like the courier stub, it inflates only once.
     */
    @Override
    public void showLogisticsList(final List<String> urls) {
        ((ViewStub) activity.findViewById(R.id.view_stub_logistics_list)).inflate();

        FlexboxLayout deliverLogisticList = (FlexboxLayout) activity.findViewById(R.id.deliver_logistic_list);
        int imgMargin = DensityUtils.dpToPx(activity, 8.0f);
        for (int i = 0; i < urls.size(); i++) {
            final LogisticImageView imageView = new LogisticImageView(activity, i);
            imageView.radius(6).placeholder(R.mipmap.image_yz_placeholder).load(urls.get(i));
            deliverLogisticList.addView(imageView);
            FlexboxLayout.LayoutParams imgLayoutParams = (FlexboxLayout.LayoutParams) imageView.getLayoutParams();
            imgLayoutParams.leftMargin = imgMargin;
            imgLayoutParams.topMargin = imgMargin;
            imgLayoutParams.bottomMargin = imgMargin;
            imageView.setLayoutParams(imgLayoutParams);
            // urls is already a final parameter, so the listener captures it directly.
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    GalleryBuilder.create().urls(urls).position(imageView.getPosition()).editable(false)
                            .startForResult(activity, 255);
                }
            });
        }
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        // Only request code 4, the CALL_PHONE request from the courier dialog, gets an alert.
        // Other codes are ignored.
        switch (requestCode) {
            case 4:
                YZDialog.alert(activity)
                        .message(R.string.phone_permission_denied)
                        .buttonText(R.string.pf_ok)
                        .show();
                break;
            default:
                break;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.frag_deliver_details;
    }

    /**
     * Starts the presenter after the view is set up. onViewDestroyed stops it again.
     */
    @Override
    protected void initData() {
        presenter.onStart();
    }

    @Override
    protected void onViewDestroyed() {
        presenter.onStop();
    }

    @Override
    public void setPresenter(Object presenter) {
        bindPresenter((TradeCombineDetailsContract.Presenter) presenter);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The presenter is built with this view but not kept here. The field is filled only when
        // setPresenter is called.
        new TradeCombineDetailsPresenter(this);
    }
}
