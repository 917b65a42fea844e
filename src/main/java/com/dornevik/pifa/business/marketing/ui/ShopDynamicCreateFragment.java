package com.dornevik.pifa.business.marketing.ui;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.dornevik.pifa.R;
import com.dornevik.pifa.business.marketing.api.DynamicApi;
import com.dornevik.pifa.business.marketing.entity.DynamicType;
import com.dornevik.pifa.business.marketing.entity.MarketingCampaign;
import com.dornevik.pifa.business.product.entity.Product;
import com.dornevik.pifa.medium.base.BaseFragment;
import com.dornevik.pifa.medium.manager.upload.UploadManager;
import com.dornevik.pifa.medium.utils.CameraFileUtils;
import com.dornevik.pifa.medium.utils.CameraLauncher;
import com.dornevik.pifa.medium.utils.DialogUtil;
import com.dornevik.pifa.medium.utils.ImageLoader2;
import com.dornevik.pifa.medium.utils.ImagePickUtil;
import com.youzan.mobile.core.utils.StringUtils;
import com.youzan.mobile.gallery.ImageSelector;
import com.dornevik.pifa.medium.view.dialog.ListDialog;
import com.dornevik.pifa.medium.view.formlabel.FormLabelButtonView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 创建动态
 */
public class ShopDynamicCreateFragment extends BaseFragment implements View.OnClickListener {
    private EditText describeInput;
    private ImageView productImg1;
    private ImageView productImg2;
    private TextView chooseProductText;
    private FormLabelButtonView typeButton;
    private ImageView img1;
    private ImageView img2;
    private ImageView img3;
    private ImageView addImgButton;
    private List<String> imagePaths;
    private String dynamicType;
    private ArrayList<Product> chosenProducts;
    /**
     * Holds the camera output file from startCapture until the result for request 4 hands it to
     * the pick dialog.
     */
    private String cameraPath;
    String croppedPath;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_shop_dynamic_create, container, false);
        // The image path list starts empty each time a new view is created.
        imagePaths = new ArrayList<>();

        initDynamicViews(view);
        return view;
    }

    /**
     * Each call creates a new image file and overwrites cameraPath. ratioX:ratioY is the requested
     * aspect, 3:4 from the add image button.
     */
    private void startCapture(int ratioX, int ratioY) {
        List<String> imagePaths = new ArrayList<>();
        cameraPath = CameraFileUtils.createImageFile().getPath();
        CameraLauncher.pickImage(activity, ratioX, ratioY, cameraPath);
    }

    private void initDynamicViews(View view) {
        describeInput = (EditText) view.findViewById(R.id.dynamic_describe_input);
        typeButton = (FormLabelButtonView) view.findViewById(R.id.dynamic_type_button);
        typeButton.setOnClickListener(this);

        view.findViewById(R.id.dynamic_product_img_add).setOnClickListener(this);

        productImg1 = (ImageView) view.findViewById(R.id.dynamic_product_img_1);
        productImg2 = (ImageView) view.findViewById(R.id.dynamic_product_img_2);
        chooseProductText = (TextView) view.findViewById(R.id.dynamic_choose_product);
        String text = getResources().getString(R.string.dynamic_product_count);
        chooseProductText.setText(String.format(text, "0"));

        img1 = (ImageView) view.findViewById(R.id.dynamic_img_1);
        img2 = (ImageView) view.findViewById(R.id.dynamic_img_2);
        img3 = (ImageView) view.findViewById(R.id.dynamic_img_3);
        addImgButton = (ImageView) view.findViewById(R.id.dynamic_img_add);
        addImgButton.setOnClickListener(this);
    }

    /**
     * Offers crop or original for imagePath. Any dialog still tagged CROP_PIC is removed first so
     * only one shows, and the back stack entry lets back dismiss it.
     */
    private void showPickDialog(String imagePath, final int requestCode) {
        List<String> titles = new ArrayList<>();
        titles.add(getString(R.string.crop));
        titles.add(getString(R.string.origin_pic));
        final ListDialog typeDialog = ListDialog.newInstance(titles);
        typeDialog.setCallback(new PicturePickCallback(this, imagePath, requestCode, typeDialog));

        FragmentTransaction ft = getFragmentManager().beginTransaction();
        Fragment prev = getFragmentManager().findFragmentByTag("CROP_PIC");
        if (prev != null) {
            ft.remove(prev);
        }
        ft.addToBackStack(null);
        typeDialog.setCancelable(true);
        typeDialog.show(ft, "CROP_PIC");
    }

    /**
     * A null or empty list hides both previews and leaves the count label unchanged. One product
     * fills the first slot. Two or more show the last two: with 5 products, indexes 3 and 4 fill
     * the first and second slots.
     */
    private void showChosenProducts(ArrayList<Product> chosenProducts) {
        this.chosenProducts = chosenProducts;
        if (chosenProducts != null && !chosenProducts.isEmpty()) {
            int count = this.chosenProducts.size();
            String text = getResources().getString(R.string.dynamic_product_count);
            chooseProductText.setText(String.format(text, "" + count));

            if (count == 1) {
                Product product = chosenProducts.get(0);
                productImg1.setVisibility(View.VISIBLE);
                productImg2.setVisibility(View.GONE);
                ImageLoader2.getInstance().with(activity).load(product.getImageUrl()).into(productImg1).display();
            } else if (count >= 2) {
                Product product = chosenProducts.get(count - 2);
                productImg1.setVisibility(View.VISIBLE);
                ImageLoader2.getInstance().with(activity).load(product.getImageUrl()).into(productImg1).display();

                product = chosenProducts.get(count - 1);
                productImg2.setVisibility(View.VISIBLE);
                ImageLoader2.getInstance().with(activity).load(product.getImageUrl()).into(productImg2).display();
            }

        } else {
            productImg1.setVisibility(View.GONE);
            productImg2.setVisibility(View.GONE);
        }
    }

    public static ShopDynamicCreateFragment newInstance() {
        return new ShopDynamicCreateFragment();
    }

    @Override
    protected void initData() {

    }

    /**
     * Request codes are 1 for type chosen, 2 for products chosen, 3 for image picked, 4 for camera
     * capture and 5 for cropped file. A result other than RESULT_OK is ignored.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1 && resultCode == Activity.RESULT_OK) { //店铺动态类型选择
            if (data != null) {
                // The result must carry a DynamicType under "dynamic_type"; its id is what publish
                // sends as the tag.
                DynamicType type = (DynamicType) data.getSerializableExtra("dynamic_type");
                dynamicType = type.getTypeId();
                typeButton.setItemTextHint(type.getTypeName());
            }
        } else if (requestCode == 2 && resultCode == Activity.RESULT_OK) { //选择店铺动态商品
            if (data != null) {
                ArrayList<Product> checkedProducts = (ArrayList<Product>) data.getSerializableExtra("dynamic_choose_product");
                showChosenProducts(checkedProducts);
            }
        } else if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 3) {
                String imagePath = ImagePickUtil.getImagePath(activity, data);
                // Picked and captured images both go through the crop-or-original choice, with 5
                // as the follow-up request code.
                showPickDialog(imagePath, 5);
            } else if (requestCode == 4) {
                showPickDialog(cameraPath, 5);
            } else if (requestCode == 5) { //文件裁剪后选择文件
                if (data != null) { // the crop's answer names the cropped file
                    croppedPath = ImageSelector.getCropOutput(data).getPath();
                }
                String imagePath = "file://" + croppedPath;
                imagePaths.add(croppedPath);
                ImageView[] slots = {img1, img2, img3};
                ImageLoader2.getInstance().with(activity).load(imagePath).into(slots[imagePaths.size() - 1]).display();
                addImgButton.setVisibility(imagePaths.size() < slots.length ? View.VISIBLE : View.GONE);
            }
        }
    }

    @Override
    public void onClick(View view) {
        Bundle bundle;
        switch (view.getId()) {
            case R.id.dynamic_type_button: //选择店铺动态类型
                openActivityForResult(ShopDynamicTypeActivity.class, null, 1);
                break;
            case R.id.dynamic_product_img_add: //选择店铺商品
                // Products already chosen go back to the chooser so they start checked and
                // counted. With none chosen, the chooser opens with no extras.
                bundle = null;
                if (chosenProducts != null) {
                    bundle = new Bundle();
                    bundle.putSerializable("dynamic_choose_product", chosenProducts);
                }
                openActivityForResult(ProductChooseActivity.class, bundle, 2);
                break;
            case R.id.dynamic_img_add:
                startCapture(3, 4);
                break;
            default:
                break;
        }
    }

    /**
     * Checks run in order: description, then products, then type. The first one missing shows its
     * hint and nothing is sent.
     */
    public void publish() {
        String describe = describeInput.getEditableText().toString();
        if (StringUtils.isEmpty(describe)) {
            DialogUtil.showMessage(activity, R.string.dynamic_describe_hint);
        } else if (chosenProducts == null || chosenProducts.isEmpty()) {
            DialogUtil.showMessage(activity, R.string.dynamic_product_hint);
        } else if (StringUtils.isEmpty(dynamicType)) {
            DialogUtil.showMessage(activity, R.string.dynamic_type_hint);
        } else {
            HashMap<String, String> map = new HashMap<>();
            map.put("text", describe);
            map.put("tag", dynamicType);
            List<String> goods = new ArrayList<>();
            for (Product product : chosenProducts) {
                goods.add(String.valueOf(product.getId()));
            }
            map.put("goods", TextUtils.join(",", goods));
            // the campaign the share page opened this screen for, if any
            MarketingCampaign campaign = (MarketingCampaign) activity.getIntent().getSerializableExtra("marketing_campaign_entity");
            map.put("activity", campaign == null ? "" : campaign.getActivityId());
            // The photos go up first; their URLs, comma-separated, are the post's pics.
            UploadManager.getUploader().upload(UploadManager.createJobBuilder().setFilePaths(imagePaths).build())
                    .map(response -> response.data.attachmentFullUrl)
                    .toList()
                    .subscribe(urls -> {
                        map.put("pics", TextUtils.join(",", urls));
                        // The server reply is handled by PublishCallback with this fragment.
                        DynamicApi.publishDynamic(activity, map, new PublishCallback(this));
                    }, error -> showToast(R.string.images_upload_failed));
        }
    }
}
