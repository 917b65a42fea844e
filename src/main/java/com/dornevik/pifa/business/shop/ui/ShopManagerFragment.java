/*
 * Runs the shop profile screen: it loads the shop's data, shows the avatar, cover and field
 * values, and lets the user edit them or start verification. onFirstVisible calls loadShopInfo,
 * which stores the server's ShopInfo in shopInfo and fills the rows. Taps in onClick open edit
 * screens, verification screens or the image picker, and their answers come back through
 * onActivityResult. Image results go through showCropDialog, uploadImage and uploadShopImage. Text
 * edits go to updateShopField, which on success updates the row hint and the shared shopInfo, then
 * writes it to ShopHelper's cache. shopInfo stays null until the first load succeeds, so the
 * handlers that read it check for null first.
 */
package com.dornevik.pifa.business.shop.ui;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentTransaction;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.makeramen.RoundedImageView;
import com.dornevik.pifa.R;
import com.dornevik.pifa.business.others.ui.ShareQrcodeActivity;
import com.dornevik.pifa.business.product.api.ProductApi;
import com.dornevik.pifa.business.product.entity.BusinessCategory;
import com.dornevik.pifa.business.shop.api.ShopApi;
import com.dornevik.pifa.business.shop.model.ShopHelper;
import com.dornevik.pifa.business.shop.model.ShopInfo;
import com.dornevik.pifa.business.web.ui.CustomWebViewActivity;
import com.dornevik.pifa.medium.base.BaseFragment;
import com.dornevik.pifa.medium.components.item.ItemEditLauncher;
import com.dornevik.pifa.medium.manager.share.ShareActivity;
import com.dornevik.pifa.medium.manager.share.model.ShareImageParams;
import com.dornevik.pifa.medium.manager.upload.image.ImageUploader;
import com.dornevik.pifa.medium.utils.CameraFileUtils;
import com.dornevik.pifa.medium.utils.CameraLauncher;
import com.dornevik.pifa.medium.utils.ImageCropper;
import com.dornevik.pifa.medium.utils.ImagePickUtil;
import com.youzan.mobile.core.utils.ToastUtils;
import com.dornevik.pifa.medium.view.BezelImageView;
import com.dornevik.pifa.medium.view.LoadingDialog;
import com.dornevik.pifa.medium.view.dialog.ListDialog;
import com.dornevik.pifa.medium.view.formlabel.FormLabelButtonView;
import com.youzan.ovulaovum.model.ShareType;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * 店铺资料页
 */
public class ShopManagerFragment extends BaseFragment implements View.OnClickListener {

    //image views
    @Bind(R.id.shop_avatar_img)
    RoundedImageView mShopAvatarView;
    @Bind(R.id.shop_cover_img)
    BezelImageView mShopCoverView;
    @Bind(R.id.shop_cover_img_add_text)
    TextView mShopCoverImgAddTv;

    //button views
    @Bind(R.id.shop_name_item_btn)//店铺昵称
    FormLabelButtonView shopNameBtn;
    @Bind(R.id.shop_main_business_item_btn)//主营业务
    FormLabelButtonView shopBusinessBtn;
    @Bind(R.id.shop_identity_auth_item_btn)//实名认证
    FormLabelButtonView shopAuthItemBtn;
    @Bind(R.id.shop_brief_item_btn)//店铺简介
    FormLabelButtonView shopBriefItemBtn;
    @Bind(R.id.shop_physical_auth_item_btn)//实体店认证
    FormLabelButtonView shopPhysicalAuthItemBtn;
    @Bind(R.id.shop_bond_item_btn)//保证金
    FormLabelButtonView shopBondItemBtn;
    /**
     * Hidden together with the bond row in onFirstVisible, so the divider does not stay visible on
     * its own.
     */
    @Bind(R.id.shop_bond_item_btn_line)
    View shopBondItemLine;
    @Bind(R.id.shop_contact_item_btn)//联系人
    FormLabelButtonView shopContactItemBtn;
    @Bind(R.id.shop_contact_phone_item_btn)//联系电话
    FormLabelButtonView shopContactPhoneItemBtn;
    @Bind(R.id.shop_we_chat_account_item_btn)//微信账号
    FormLabelButtonView shopWechatAccountItemBtn;
    @Bind(R.id.shop_admin_employee_item_btn)//管理员/员工管理
    FormLabelButtonView shopAdminItemBtn;
    @Bind(R.id.shop_pay_way_item_btn)//支付方式
    FormLabelButtonView shopPayWayItemBtn;
    @Bind(R.id.shop_trading_logistics_settings_item_btn)//交易物流设置
    FormLabelButtonView shopLogisticsItemBtn;
    @Bind(R.id.shop_customer_server_settings_item_btn)//客服设置
    FormLabelButtonView shopCustomerItemBtn;

    /**
     * Handed to the base class through getLoadingView.
     */
    @Bind(R.id.progress_container)
    RelativeLayout progressContainer;

    /**
     * Created by showProgressDialog only when no dialog is already showing. showError checks it so
     * a toast can wait until the dialog closes.
     */
    private LoadingDialog progressDialog;

    /**
     * Taken from the loaded ShopInfo and passed to ImageUploader.updateShopImage. It is null until
     * loadShopInfo has succeeded.
     */
    String shopId;
    /**
     * File path made in startCamera before the picker opens. Results 173 and 174 read it as the
     * photo, and a cancelled result for codes 171 to 174 deletes it.
     */
    private String capturePath;
    /**
     * Mutated in place by the update callbacks and then passed to ShopHelper.updateCache, so the
     * cache and this screen share one object.
     */
    ShopInfo shopInfo;
    String photoPath;
    String logoPath = "";
    String backgroundPath = "";
    /**
     * Filled asynchronously by loadMainBusinessList. showMainBusinessDialog uses a tapped position
     * as a direct index into it.
     */
    List<BusinessCategory> mainBusinessList;

    private final ShopManagerFragmentHandler handler =
            new ShopManagerFragmentHandler(this);

    //图片选择及拍照
    private void startCamera(int galleryRequestId, int cameraRequestId) {
        // The file path has to exist before the picker opens, because a camera result comes back
        // with only a request code and is matched to this stored path.
        capturePath = CameraFileUtils.createImageFile().getPath();
        // A gallery pick returns under galleryRequestId and a camera shot under cameraRequestId.
        // For example, the avatar passes 171 and 173, and onActivityResult routes both to the logo
        // crop dialog.
        CameraLauncher.showPicker(activity, galleryRequestId, cameraRequestId, capturePath);
    }

    //开始实名认证
    private void startShopAuth(Bundle certData) {
        // certData is optional. When given, it travels under "cert_data" so the verification
        // screen can show earlier input. The result returns under request code 165.
        Intent intent = new Intent(activity, ShopAuthActivity.class);
        if (null != certData) {
            intent.putExtra("cert_data", certData);
        }
        activity.startActivityForResult(intent, 165);
    }

    /**
     * Registers this fragment as the click listener on the raw inflated view by id. The name and
     * main-business rows are not in this list; onFirstVisible attaches them through their bound
     * fields.
     */
    private void bindClickListeners(View view) {
        view.findViewById(R.id.shop_avatar_view).setOnClickListener(this);
        view.findViewById(R.id.shop_bg_cover_view).setOnClickListener(this);
        view.findViewById(R.id.shop_identity_auth_item_btn).setOnClickListener(this);
        view.findViewById(R.id.shop_brief_item_btn).setOnClickListener(this);
        view.findViewById(R.id.shop_identity_auth_item_btn).setOnClickListener(this);
        view.findViewById(R.id.shop_physical_auth_item_btn).setOnClickListener(this);

        view.findViewById(R.id.shop_bond_item_btn).setOnClickListener(this);

        view.findViewById(R.id.shop_contact_item_btn).setOnClickListener(this);
        view.findViewById(R.id.shop_contact_phone_item_btn).setOnClickListener(this);
        view.findViewById(R.id.shop_we_chat_account_item_btn).setOnClickListener(this);
        view.findViewById(R.id.shop_admin_employee_item_btn).setOnClickListener(this);
        view.findViewById(R.id.shop_pay_way_item_btn).setOnClickListener(this);
        view.findViewById(R.id.shop_trading_logistics_settings_item_btn).setOnClickListener(this);
        view.findViewById(R.id.shop_customer_server_settings_item_btn).setOnClickListener(this);

        view.findViewById(R.id.shop_preview_button).setOnClickListener(this);
        view.findViewById(R.id.shop_qr_code_button).setOnClickListener(this);
        view.findViewById(R.id.shop_share_button).setOnClickListener(this);

    }

    //修改主营业务
    private void updateMainBusiness(final BusinessCategory mainBusiness) {
        // A null category is ignored. The id is sent as a string, so id 12 is sent as "12".
        if (mainBusiness != null) {
            ShopApi.updateShopInfo(activity, "business", "" + mainBusiness.getId(), new ApiCallback<String>(activity) {
                @Override
                public void onSuccess(String s) {
                    ToastUtils.show(activity, getString(R.string.update_successfully));
                    // The hint, the model and the cache change only after the server confirms, so
                    // a failure leaves the old value on screen.
                    shopBusinessBtn.setItemTextHint(mainBusiness.getName());
                    shopInfo.setMainBusiness(mainBusiness);
                    ShopHelper.updateCache(shopInfo);
                }

                @Override
                public void onFailure(ServerError error) {
                    super.onFailure(error);
                    ToastUtils.show(activity, getString(R.string.settings_failure_prompt));
                }

                @Override
                public void onNetError(NetError error) {
                    super.onNetError(error);
                    ToastUtils.show(activity, getString(R.string.net_error));
                }
            });
        }
    }

    //设置Item hint
    private void setItemHint(final FormLabelButtonView itemBtn, final String hint) {
        //若修改字段为空，则显示"未填写"
        if (TextUtils.isEmpty(hint)) {
            // TextUtils.isEmpty treats null and "" the same, so either one shows the un_write
            // resource instead of an empty row.
            itemBtn.setItemTextHint(R.string.un_write);
        } else {
            itemBtn.setItemTextHint(hint);
        }
    }

    //剪裁并上传Logo
    private void cropAndUploadLogo(String path) {
        // Every logo crop writes to the same logo.jpg in the cache directory, overwriting the
        // previous one. The crop's returned path, not the source path, is what is uploaded.
        String out = activity.getCacheDir() + File.separator + "logo.jpg";
        uploadImage(ImageCropper.crop(path,
                out,
                1000,
                0,
                0), "logo");
    }

    //剪裁照片
    private void showCropDialog(final String path, final int type) {
        // The option order matters: position 0 is crop and any other position uploads the
        // original. Adding an entry before crop would change which branch runs.
        List<String> list = new ArrayList<>();
        list.add(getString(R.string.crop));
        list.add(getString(R.string.origin_pic));
        final ListDialog dialog = ListDialog.newInstance(list);
        dialog.setSelectListCallback(new ListDialog.SelectListCallback() {
            @Override
            public void select(int pos) {

                if (pos == 0) {//剪切图片
                    if (type == 167) {
                        cropAndUploadLogo("file://" + path);
                    } else if (type == 168) {
                        cropAndUploadBackground("file://" + path);
                    }
                } else {//原图
                    if (type == 167) {
                        uploadImage(path, "logo");
                    } else if (type == 168) {
                        uploadImage(path, "background_img");
                    }
                }
                dialog.dismiss();
            }
        });
        // Any dialog still attached under CROP_PIC is removed in the same transaction that shows
        // the new one, so repeated results cannot stack two crop dialogs. Adding to the back stack
        // lets Back close it.
        FragmentTransaction transaction = getFragmentManager().beginTransaction();
        Fragment f = getFragmentManager().findFragmentByTag("CROP_PIC");
        if (f != null) {
            transaction.remove(f);
        }
        transaction.addToBackStack(null);
        dialog.setCancelable(true);
        dialog.show(transaction, "CROP_PIC");

    }

    //上传图片
    private void uploadImage(String path, final String field) {
        // Only "logo" and "background_img" go ahead; any other field returns without showing
        // progress or contacting the server. The upload runs in two steps: first a token is
        // requested, then its access key is passed on.
        if (field.equals("logo") || field.equals("background_img")) {
            showProgressDialog();
            ImageUploader.requestUploadToken(activity, new ValueCallback<ValidateService.ValidateResult>() {
                @Override
                public void accept(ValidateService.ValidateResult validateResult) {
                    uploadShopImage(validateResult.accessKey, field);
                }
            });
        }
    }

    //剪裁并上传Background
    private void cropAndUploadBackground(String path) {
        // Same as the logo crop, except the output goes to bg.jpg and the upload field is
        // "background_img".
        String out = activity.getCacheDir() + File.separator + "bg.jpg";
        uploadImage(ImageCropper.crop(path,
                out,
                1000,
                0,
                0), "background_img");
    }

    //上传店铺图
    final void uploadShopImage(String ak, final String field) {
        // Progress is dismissed first in every callback, so showError then finds the dialog either
        // closed or closing. On success the view reloads its image from ShopHelper's getter rather
        // than from a local path.
        ImageUploader.updateShopImage(activity, ak, shopId, new Callback<String>() {
            @Override
            public void onSuccess(String s) {
                dismissProgressDialog();
                if (field.equals("logo")) {//Logo
                    ImageDisplayUtil.displayImage(ShopHelper.getShopLogo(),
                            mShopAvatarView, ImageDisplayUtil.getImageOptions(R.drawable
                                    .default_photo, R.drawable.default_photo));
                    ShopHelper.updateCache(shopInfo);
                } else if (field.equals("background_img")) {//背景
                    ImageDisplayUtil.displayImage(ShopHelper.getShopCover(),
                            mShopCoverView, ImageDisplayUtil.getImageOptions(R.drawable.bg_gradient,
                                    R.drawable.bg_gradient));
                    ShopHelper.updateCache(shopInfo);
                    //空字符串隐藏"添加背景图片"文字
                    mShopCoverImgAddTv.setText("");
                }
            }

            @Override
            public void onFailure(ServerError error) {
                dismissProgressDialog();
                showError(getString(R.string.upload_failed));
            }

            @Override
            public void onNetError(NetError error) {
                dismissProgressDialog();
                showError(getString(R.string.net_error));
            }
        });
    }

    //显示错误
    final void showError(final String msg) {
        // If the dialog is still showing after finish, the toast is attached to its dismiss
        // listener so it appears once the dialog is gone. Otherwise it shows at once.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.finish();
            progressDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    ToastUtils.show(activity, msg);
                }
            });
        } else {
            ToastUtils.show(activity, msg);
        }
    }

    //更新店铺信息
    final void updateShopField(final String field, final String value) {
        // The field keys match the ones onClick passes to ItemEditLauncher: team_name, intro,
        // contact_name, mobile and weixin. An unknown key changes no row but still caches
        // shopInfo. Those edit screens open only when shopInfo is set, so it is not null here.
        ShopApi.updateShopInfo(activity, field, value, new ApiCallback<Object>(activity) {
            @Override
            public void onSuccess(Object o) {
                //更新Cache
                if (field.equals("team_name")) {
                    // The value goes to setItemTextHint directly, not through setItemHint, so an
                    // emptied field is shown empty rather than as un_write.
                    shopNameBtn.setItemTextHint(value);
                    shopInfo.setName(value);
                } else if (field.equals("intro")) {
                    shopBriefItemBtn.setItemTextHint(value);
                    shopInfo.setIntro(value);
                } else if (field.equals("contact_name")) {
                    shopContactItemBtn.setItemTextHint(value);
                    shopInfo.setContactName(value);
                } else if (field.equals("mobile")) {
                    shopContactPhoneItemBtn.setItemTextHint(value);
                    shopInfo.setMobile(value);
                } else if (field.equals("weixin")) {
                    shopWechatAccountItemBtn.setItemTextHint(value);
                    shopInfo.setWeixin(value);
                }
                ShopHelper.updateCache(shopInfo);
            }

            @Override
            public void onFailure(ServerError error) {
                super.onFailure(error);
                showError(getString(R.string.update_failed));
            }

            @Override
            public void onNetError(NetError error) {
                super.onNetError(error);
                showError(getString(R.string.net_error));
            }
        });
    }

    public static ShopManagerFragment newInstance() {
        // No arguments bundle is set; all data is fetched after the view appears.
        ShopManagerFragment shopManagerFragment = new ShopManagerFragment();
        return shopManagerFragment;
    }

    //选择主营业务
    private void showMainBusinessDialog() {
        // Returns silently while the category list has not arrived or came back empty, so an early
        // tap does nothing.
        if (mainBusinessList == null || mainBusinessList.size() == 0) {
            return;
        }
        // Names are added in list order, so a dialog position p maps straight to
        // mainBusinessList.get(p).
        List<String> names = new ArrayList<>();
        for (int i = 0, len = mainBusinessList.size(); i < len; i++) {
            names.add(mainBusinessList.get(i).getName());
        }
        final ListDialog dialog = ListDialog.newInstance(names);

        dialog.setSelectListCallback(new ListDialog.SelectListCallback() {
            @Override
            public void select(int pos) {
                updateMainBusiness(mainBusinessList.get(pos));
                dialog.dismiss();
            }
        });
        dialog.setCancelable(true);
        FragmentTransaction fragmentTransaction = getFragmentManager().beginTransaction();

        // Removing any dialog already tagged select_business_fragment before showing keeps at most
        // one picker attached.
        Fragment prev = getFragmentManager().findFragmentByTag("select_business_fragment");
        if (prev != null) {
            fragmentTransaction.remove(prev);
        }
        fragmentTransaction.addToBackStack(null);
        dialog.show(fragmentTransaction, "select_business_fragment");
    }

    //显示进度（图片上传）
    private void showProgressDialog() {
        // A new dialog is built only when none is showing. A second upload started while one is
        // running reuses the visible dialog, so one dismiss closes it.
        if (progressDialog == null || !progressDialog.isShowing()) {
            progressDialog = new LoadingDialog(activity);
            progressDialog.show();
            progressDialog.getProgressBar().setMax(1000);
            progressDialog.setProgressVisible(true);
            progressDialog.startProgress();
        }
    }

    //关闭进度（图片上传）
    final void dismissProgressDialog() {
        // The callers are the upload callbacks, which run only after uploadImage has called
        // showProgressDialog, so progressDialog has been created by then.
        progressDialog.finish();
    }

    //开始实名认证或显示认证结果
    private void startIdentityAuth() {
        // Does nothing before shopInfo loads. With no identity record, verification starts fresh.
        // Statuses 0, 2 and 3 open the result screen and any other status restarts verification;
        // for example, status 1 goes to startShopAuth(null).
        if (shopInfo != null) {
            if (shopInfo.getIdentityAuth() == null) {
                //未认证，开始认证
                startShopAuth(null);
            } else {
                switch (shopInfo.getIdentityAuth().getStatus()) {
                    case 0:
                        showIdentityAuthResult();
                        break;

                    case 2:
                        showIdentityAuthResult();
                        break;

                    case 3:
                        showIdentityAuthResult();
                        break;

                    default:
                        startShopAuth(null);
                        break;
                }
            }
        }
    }

    //显示主体认证审核信息
    private void showIdentityAuthResult() {
        Intent intent = new Intent(activity, ShopAuthResultActivity.class);
        // Reached only for statuses 0, 2 and 3, and the data object is read without a null check.
        // Four fields always go into the bundle; cert_notice is added only when a notice exists.
        ShopInfo.IdentityAuthInfo.IdentityAuthData identityAuthInfo = shopInfo.getIdentityAuth().getData();

        Bundle data = new Bundle();
        data.putString("company_name", identityAuthInfo.getCompanyName());
        data.putString("license", identityAuthInfo.getLicense());
        data.putString("id_front", identityAuthInfo.getIdFront());
        data.putString("id_back", identityAuthInfo.getIdBack());
        //附加信息
        if (shopInfo.getIdentityAuth().getCertNotice() != null) {
            data.putString("cert_notice", shopInfo.getIdentityAuth().getCertNotice().getMessage());
        }

        intent.putExtra("cert_data", data);
        intent.putExtra("cert_status", shopInfo.getIdentityAuth().getStatus());
        intent.putExtra("cert_title", activity.getString(R.string.shop_identity_auth));
        activity.startActivityForResult(intent, 165);
    }

    //开始实体店认证或显示认证结果
    private void startPhysicalAuth() {
        // No physical record opens the offline form empty. Status 2 opens the result screen with
        // only status and title. Any other status reopens the form, filled with the stored
        // location, address, images and review errors when present, and always carries
        // cert_status.
        if (shopInfo != null) {
            if (shopInfo.getPhysicalAuth() == null) {
                openActivity(ShopOfflineAuthActivity.class, null);
            } else if (shopInfo.getPhysicalAuth().getStatus() == 2) {
                Intent intent = new Intent(activity, ShopAuthResultActivity.class);
                intent.putExtra("cert_status", shopInfo.getPhysicalAuth().getStatus());
                intent.putExtra("cert_title", activity.getString(R.string.shop_physical_auth));
                activity.startActivityForResult(intent, 165);
            } else {
                Intent intent = new Intent(activity, ShopOfflineAuthActivity.class);

                if (shopInfo.getPhysicalAuth().getData() != null) {
                    ShopInfo.PhysicalAuthInfo.PhysicalAuthData permitInfo = shopInfo.getPhysicalAuth().getData();
                    Bundle bundle = new Bundle();
                    bundle.putString("location", permitInfo.getLocation());
                    bundle.putString("address", permitInfo.getAddress());
                    bundle.putString("county", permitInfo.getCounty());
                    bundle.putString("loc_lat", permitInfo.getLat());
                    bundle.putString("loc_lng", permitInfo.getLng());
                    bundle.putStringArrayList("store_imgs", permitInfo.getStoreImages());

                    if (shopInfo.getPhysicalAuth().getCertErrors() != null) {
                        bundle.putString("address_error", shopInfo.getPhysicalAuth().getCertErrors().getAddressError());
                        bundle.putString("photo_error", shopInfo.getPhysicalAuth().getCertErrors().getPhotoError());
                    }

                    intent.putExtra("cert_data", bundle);
                }

                intent.putExtra("cert_status", shopInfo.getPhysicalAuth().getStatus());
                activity.startActivityForResult(intent, 165);
            }
        }
    }

    //店铺二维码
    private void startShareQrcode() {
        Intent intent = new Intent(activity, ShareQrcodeActivity.class);
        // REORDER_TO_FRONT brings an existing ShareQrcodeActivity forward instead of stacking a
        // second one.
        intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);  //不重复打开ShareQrcodeActivity
        intent.putExtra(ShareQrcodeActivity.EXTRA_TYPE, ShareQrcodeActivity.TYPE_SHOP);
        intent.putExtra(ShareQrcodeActivity.EXTRA_URL, ShopHelper.getShopUrl());
        // The logo URL gets "!200x200.jpg" appended, so "…/a.png" becomes "…/a.png!200x200.jpg".
        // shopInfo is read without a check because onClick calls this only when it is set.
        intent.putExtra(ShareQrcodeActivity.EXTRA_IMAGE, shopInfo.getLogo() + "!200x200.jpg");
        intent.putExtra(ShareQrcodeActivity.EXTRA_TITLE, activity.getString(R.string.shop_qrcode));
        startActivity(intent);
    }

    //主营业务列表
    private void loadMainBusinessList() {
        // Only success is handled. After a failure the list stays null and the main-business
        // picker will not open.
        ProductApi.getBusinessCategories(activity, new ApiCallback<List<BusinessCategory>>(activity) {
            @Override
            public void onSuccess(List<BusinessCategory> businessCategoryList) {
                mainBusinessList = businessCategoryList;
            }
        });

    }

    //获取店铺信息
    final void loadShopInfo() {
        ShopApi.getShopInfo(activity, new ApiCallback<ShopInfo>(activity) {
            @Override
            public void onSuccess(final ShopInfo info) {
                // The content is shown before the fields are filled. shopInfo and shopId are set
                // here, which is what enables the null-guarded click handlers and uploads.
                showContent();
                shopInfo = info;
                shopId = info.getId();
                //店铺头像
                ImageDisplayUtil.displayImage(info.getLogo(), mShopAvatarView, ImageDisplayUtil.getImageOptions(
                        R.drawable.default_photo, R.drawable.default_photo));

                //店铺背景图
                final String pictureUrl = ShopHelper.getShopCover();
                // The cover URL comes from ShopHelper, not from info. The "add background" text is
                // cleared only when a URL exists, so a shop without a cover keeps the prompt.
                if (!TextUtils.isEmpty(pictureUrl)) {
                    mShopCoverImgAddTv.setText("");
                }
                ImageDisplayUtil.displayImage(
                        pictureUrl,
                        mShopCoverView,
                        ImageDisplayUtil.getImageOptions(R.drawable.bg_gradient, R.drawable.bg_gradient));

                //更新Item Hint
                setItemHint(shopNameBtn, info.getName());
                // With no main business, the row is left untouched instead of showing un_write.
                if (info.getMainBusiness() != null) {
                    setItemHint(shopBusinessBtn, info.getMainBusiness().getName());
                }
                setItemHint(shopContactItemBtn, info.getContactName());
                setItemHint(shopContactPhoneItemBtn, info.getMobile());
                setItemHint(shopWechatAccountItemBtn, info.getWeixin());
                setItemHint(shopBriefItemBtn, info.getIntro());
            }

            @Override
            public void onFailure(ServerError error) {
                super.onFailure(error);
                // A server error shows the loading-error view and a network error shows the
                // no-network view, so the rows stay hidden either way.
                showLoadingErrorView();
            }

            @Override
            public void onNetError(NetError error) {
                super.onNetError(error);
                showNoNetworkView();
            }
        });
    }

    @Override
    protected View getLoadingView() {
        return progressContainer;
    }

    @Override
    public void onFirstVisible() {
        // Hides the bond row and its divider and attaches the two rows that bindClickListeners
        // skips. It then starts the first load; later reloads come from resultCode 19 in
        // onActivityResult.
        super.onFirstVisible();
        //隐藏保证金
        shopBondItemLine.setVisibility(View.GONE);
        shopBondItemBtn.setVisibility(View.GONE);
        shopNameBtn.setOnClickListener(this);
        shopBusinessBtn.setOnClickListener(this);
        loadShopInfo();

    }

    @Override
    public void onReload() {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Branches are tested in order. RESULT_OK is routed by request code, RESULT_CANCELED
        // cleans up, 242 with request 243 is a field edit, and 19 reloads the shop.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                //Logo
                case 173:
                    showCropDialog(capturePath, 167);
                    break;

                // Gallery results carry the image in data, so the path comes from ImagePickUtil,
                // not from capturePath.
                case 171:
                    showCropDialog(ImagePickUtil.getPath(activity, data), 167);
                    break;

                //Background
                case 174:
                    showCropDialog(capturePath, 168);
                    break;

                case 172:
                    showCropDialog(ImagePickUtil.getPath(activity, data), 168);
                    break;

                case 167:
                    cropAndUploadLogo("file://" + photoPath);
                    break;

                case 168:
                    cropAndUploadBackground("file://" + photoPath);
                default:
                    break;
            }
        } else if (resultCode == Activity.RESULT_CANCELED) {
            //取消时删除照片文件及其媒体库记录
            if (requestCode >= 171 && requestCode <= 174 && !TextUtils.isEmpty(capturePath)) {
                activity.getContentResolver().delete(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                        MediaStore.Images.Media.DATA + " = ?", new String[]{capturePath});
                CameraFileUtils.deleteFile(capturePath);
            }
        } else if (resultCode == 242
                && requestCode == 243) {
            String field = data.getStringExtra("value_key");
            String value = data.getStringExtra("result_value");
            // A missing "is_value_changed" extra defaults to true, so the update is sent unless
            // the edit screen reports no change.
            boolean changed = data.getBooleanExtra("is_value_changed", true);
            if (changed) {
                updateShopField(field, value);
            }
        } else if (resultCode == 19) {
            loadShopInfo();
        }
    }

    @Override
    public void onClick(View v) {
        // Each branch is keyed by the view id registered in bindClickListeners or onFirstVisible.
        // An id not handled here falls to the default branch and does nothing.
        switch (v.getId()) {
            case R.id.shop_avatar_view:// Logo
                startCamera(171, 173);
                break;

            case R.id.shop_bg_cover_view://背景
                startCamera(172, 174);
                break;

            // The key passed here ("team_name") is returned as "value_key" and picked up by
            // updateShopField. The same holds for intro, contact_name, mobile and weixin below.
            case R.id.shop_name_item_btn://店铺昵称
                if (shopInfo != null) {
                    ItemEditLauncher.start(activity,
                            shopInfo.getName(),
                            activity.getString(R.string.shop_name),
                            "team_name");
                }
                break;

            case R.id.shop_main_business_item_btn://主营业务
                showMainBusinessDialog();//弹框 选择
                break;

            case R.id.shop_brief_item_btn://店铺简介
                if (shopInfo != null) {
                    // startWithType takes an extra integer (5 here, 4 for the phone, 0 for
                    // WeChat), which is passed through as given.
                    ItemEditLauncher.startWithType(activity,
                            shopInfo.getIntro(),
                            getResources().getString(R.string.shop_brief),
                            "intro",
                            5);
                }
                break;

            case R.id.shop_identity_auth_item_btn://实名认证
                startIdentityAuth();
                break;

            case R.id.shop_physical_auth_item_btn://实体店认证
                startPhysicalAuth();
                break;

            case R.id.shop_bond_item_btn://保证金
                ToastUtils.show(activity, "building");
                break;

            case R.id.shop_contact_item_btn://联系人
                if (shopInfo != null) {
                    ItemEditLauncher.start(activity,
                            shopInfo.getContactName(),
                            activity.getString(R.string.contact),
                            "contact_name");
                }
                break;

            case R.id.shop_contact_phone_item_btn://联系电话
                if (shopInfo != null) {
                    ItemEditLauncher.startWithType(activity,
                            shopInfo.getMobile(),
                            getResources().getString(R.string.phone),
                            "mobile",
                            4);
                }
                break;

            case R.id.shop_we_chat_account_item_btn://微信号
                if (shopInfo != null) {
                    ItemEditLauncher.startWithType(activity, shopInfo.getWeixin(),
                            getResources().getString(R.string.we_chat_account),
                            "weixin",
                            0);

                }
                break;

            case R.id.shop_admin_employee_item_btn://管理员/员工
                openActivity(ShopAdminListActivity.class, null);

                break;

            case R.id.shop_pay_way_item_btn://支付方式
                openActivity(ShopPayWayActivity.class, null);
                break;

            case R.id.shop_trading_logistics_settings_item_btn://交易物流设置
                openActivity(ShopTradingLogisticsActivity.class, null);
                break;

            case R.id.shop_customer_server_settings_item_btn://客服设置
                openActivity(ShopCustomerServerSettingActivity.class, null);
                break;

            case R.id.shop_preview_button://本店小页
                CustomWebViewActivity.start(activity, ShopHelper.getShopUrl());
                break;

            case R.id.shop_qr_code_button://店铺二维码
                if (shopInfo != null) {
                    startShareQrcode();
                }
                break;

            case R.id.shop_share_button://分享
                // Name, URL and logo come from ShopHelper rather than shopInfo, so sharing is not
                // blocked before the load finishes.
                String shareContent = String.format(activity.getString(R.string.share_shop_page_desc_format_with_name),
                        ShopHelper.getShopName());
                ShareActivity.start(activity, ShareType.WEB_PAGE,
                        activity.getString(R.string.share_shop_page_title),
                        ShopHelper.getShopUrl(),
                        new ShareImageParams(ShopHelper.getShopLogo()),
                        shareContent);
                break;

            default:
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Starting the category request here lets it run while the view is being created. Until it
        // returns, the main-business picker stays closed.
        loadMainBusinessList();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without attaching to container. Only click wiring is done here, and bound
        // fields are used later from onFirstVisible.
        View view = inflater.inflate(R.layout.fragment_shop_management, container, false);
        bindClickListeners(view);
        return view;
    }

    //以弱引用持有Fragment
    static class ShopManagerFragmentHandler extends Handler {
        WeakReference<ShopManagerFragment> fragmentRef;

        ShopManagerFragmentHandler(ShopManagerFragment shopManagerFragment) {
            fragmentRef = new WeakReference<>(shopManagerFragment);
        }

        @Override
        public void handleMessage(Message msg) {
            ShopManagerFragment fragment = fragmentRef.get();
            switch (msg.what) {
                default:
                    break;
            }
        }
    }
}
