/*
 * Shows one customer's profile and opens the screens that edit it. onCreateView reads the
 * serialized customer from the arguments, binds the views and requests its detail from the server;
 * showCustomer then fills every field from a Customer object. onClick passes the current customer
 * to the remark/tag screen with request code 2 and to the VIP screen with request code 3.
 * onActivityResult applies what those screens send back to the shared customer field and redraws
 * only the affected views. The order counters each open the trade list, and the SMS and call
 * buttons use the customer's phone number.
 */
package com.dornevik.pifa.business.customer.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dornevik.pifa.R;
import com.dornevik.pifa.business.customer.api.CustomerApi;
import com.dornevik.pifa.business.customer.model.Customer;
import com.dornevik.pifa.business.customer.model.CustomerTag;
import com.dornevik.pifa.business.order.ui.TradesListPagerContainerActivity;
import com.dornevik.pifa.medium.base.BaseFragment;
import com.dornevik.pifa.medium.utils.AnalyticsTracker;
import com.dornevik.pifa.medium.utils.ImageLoader2;
import com.youzan.mobile.core.utils.StringUtils;
import com.dornevik.pifa.medium.view.TextAvatar;

import java.util.ArrayList;
import java.util.List;

public class CustomerMemberProfileFragment extends BaseFragment implements View.OnClickListener{

    private TextAvatar avatar;
    private TextView markText;
    private TextView nickNameText;
    private TextView totalConsumeText;
    private TextView tradeCountText;
    private TextView vipRightText;
    private TextView phoneText;
    private TextView tagsText;
    //tag: 设置备注和标签
    private TextView tagsLabelText;

    private TextView waitSendMarkText;
    private TextView onTheWayMarkText;
    private TextView completeMarkText;
    private TextView closedMarkText;

    /**
     * Shared by every display, click and result handler. It stays null when no "customer_member"
     * argument was given, and then no detail is loaded.
     */
    private Customer customer = null;

    public static CustomerMemberProfileFragment newInstance() {
        return new CustomerMemberProfileFragment();
    }

    @Override
    public void onLazyLoad() {
    }

    /**
     * Must run before any show method, because those write straight into these fields. Every
     * clickable row routes to the single onClick below, which tells them apart by view id.
     */
    private void bindViews(View view) {

        avatar = (TextAvatar) view.findViewById(R.id.customer_avatar);
        markText = (TextView) view.findViewById(R.id.customer_mark);
        phoneText = (TextView) view.findViewById(R.id.customer_phone);
        nickNameText = (TextView) view.findViewById(R.id.customer_nick_name);
        totalConsumeText = (TextView) view.findViewById(R.id.total_consume);
        tradeCountText = (TextView) view.findViewById(R.id.total_trade_count);
        tagsLabelText = (TextView) view.findViewById(R.id.tags_text_label);
        tagsText = (TextView) view.findViewById(R.id.tags_text);
        vipRightText = (TextView) view.findViewById(R.id.customer_member_right_text);

        waitSendMarkText = (TextView) view.findViewById(R.id.textview_customer_order_wait_send_mark);
        onTheWayMarkText = (TextView) view.findViewById(R.id.textview_customer_order_ontheway_mark);
        completeMarkText = (TextView) view.findViewById(R.id.textview_customer_order_complete_mark);
        closedMarkText = (TextView) view.findViewById(R.id.textview_customer_order_closed_mark);

        //tag: 设置备注和标签
        view.findViewById(R.id.customer_set_mark_and_tag).setOnClickListener(this);
        view.findViewById(R.id.customer_member_right).setOnClickListener(this);
        view.findViewById(R.id.button_send_sms).setOnClickListener(this);
        view.findViewById(R.id.button_make_call).setOnClickListener(this);

        //点击订单事件，跳转至全部订单
        view.findViewById(R.id.rl_customer_order_wait_send).setOnClickListener(this);
        view.findViewById(R.id.rl_customer_order_ontheway).setOnClickListener(this);
        view.findViewById(R.id.rl_customer_order_complete).setOnClickListener(this);
        view.findViewById(R.id.rl_customer_order_closed).setOnClickListener(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout is inflated with no parent, so its root layout params are not taken from the
        // container. The argument key matches the one onClick uses when it passes the customer on
        // to other screens.
        View view = inflater.inflate(R.layout.fragment_customer_member_profile, null);
        Bundle bundle = getArguments();
        if (bundle != null) {
            customer = (Customer) bundle.getSerializable("customer_member");
        }
        bindViews(view);

        // Detail is requested only when a customer with an id is known; otherwise the views keep
        // their layout defaults.
        if (customer != null) {
            loadCustomerDetail();
        }

        return view;
    }

    /**
     * Replaces the shared customer before drawing, so later clicks and results act on this object.
     * A null customer leaves every view unchanged. The four order counts are ints, so they are
     * joined with "" to make strings, because setText(int) would treat the number as a resource
     * id.
     */
    private void showCustomer(Customer customer) {
        this.customer = customer;
        if (this.customer != null) {
            showNameAndMark();
            phoneText.setText(String.format(activity.getResources().getString(R.string.label_member_phone), customer.getPhone()));
            totalConsumeText.setText(customer.getTotalConsume());
            tradeCountText.setText(customer.getTradeCount());
            showVipRight();
            //tag: 设置备注和标签
            showTags(customer.getTags());

            waitSendMarkText.setText(customer.getWaitSendCount() + "");
            onTheWayMarkText.setText(customer.getOnTheWayCount() + "");
            completeMarkText.setText(customer.getCompleteCount() + "");
            closedMarkText.setText(customer.getClosedCount() + "");

            updateAvatar(customer, this.avatar, 0);
        }
    }

    /**
     * Chooses between three looks. With an avatar URL, the image is loaded. Without one, a
     * customer with a mark name gets a text avatar and a customer with no mark name gets the
     * default empty image. The position argument is only passed on to TextAvatar.setAvatar.
     */
    private void updateAvatar(Customer customer, TextAvatar currentAvatar, int position) {
        if (StringUtils.isEmpty(customer.getAvatarUrl())) {
            if (StringUtils.isEmpty(customer.getMarkName())) {
                //没有昵称，用自定义头像代替
                currentAvatar.setAndShowUserEmpty(R.mipmap.image_default_empty);
            } else {
                showAvatarWithText(context, customer, currentAvatar, position);
            }
        } else {
            loadAvatarImage(context, customer, currentAvatar);
        }
    }

    //tag: 设置备注和标签
    private void showTags(List<CustomerTag> tags) {
        // With no tags, the label switches back to the remark-and-tag prompt and the tag text is
        // cleared, so stale tags are not left on screen.
        if (tags == null || tags.isEmpty()) {
            tagsLabelText.setText(R.string.label_mark_and_tag);
            tagsText.setText("");
        } else {
            tagsLabelText.setText(R.string.customer_tag);
            // Each name is given a leading comma, and the first comma is then removed. For tags
            // "VIP" and "New", the loop builds ",VIP,New" and replaceFirst turns it into
            // "VIP,New".
            String tagNames = "";
            for (CustomerTag tag : tags) {
                tagNames += ",";
                tagNames += tag.getName();
            }
            tagNames = tagNames.replaceFirst(",", "");
            tagsText.setText(tagNames);
        }

    }

    private void loadCustomerDetail() {
        // The detail result goes to CustomerDetailCallback, which holds this fragment.
        CustomerApi.getCustomerDetail(activity, customer.getId(), new CustomerDetailCallback(this));
    }

    private void showAvatarWithText(Context context, Customer customer, TextAvatar avatar, int position) {
        String markName = customer.getMarkName();
        //头像是名字的前两个字
        String avatarStr = markName.length() > 2 ? markName.substring(0, 2) : markName;
        avatar.setAvatar(position, customer.getAvatarUrl(), avatarStr, null);
        // Whether an image or the text is shown depends on the URL the avatar reports after
        // setAvatar.
        if (!avatar.hasAvatarUrl()) {
            avatar.showTextAvatar();
        } else {
            loadAvatarImage(context, customer, avatar);
        }
    }

    /**
     * The avatar is cleared first, then the chained calls set up the image request into the
     * avatar's image view, and start() begins it.
     */
    private void loadAvatarImage(Context context, Customer customer, TextAvatar currentAvatar) {
        currentAvatar.clearAvatar();
        //显示头像图片
        ImageLoader2.getInstance()
                .with(context)
                .load(customer.getAvatarUrl())
                .into(currentAvatar.getAvatarView())
                .start();
    }

    /**
     * The nickname line is filled only when the remark is non-empty; otherwise it is blanked. It
     * is also called after the remark screen returns, so it is kept separate from showCustomer.
     */
    private void showNameAndMark() {
        markText.setText(customer.getMarkName());
        String remark = customer.getRemark();
        if (!StringUtils.isEmpty(remark)) {
            nickNameText.setText(String.format(activity.getResources().getString(R.string.label_member_nick_name), customer.getNickName()));
        } else {
            nickNameText.setText("");
        }
    }

    private void showVipRight() {
        if (customer.isVip()) {
            vipRightText.setText(R.string.label_member_vip_on);
        } else {
            vipRightText.setText(R.string.label_member_vip_off);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Codes 2 and 3 match the requests made in onClick. They update the remark or the VIP flag
        // on the shared customer and redraw only that part. The tag extra is checked for any
        // request code whose result is OK.
        if (data != null) {
            if (requestCode == 2 && resultCode == Activity.RESULT_OK) {
                String remark = data.getStringExtra("customer_remark");
                customer.setRemark(remark);
                showNameAndMark();
            } else if (requestCode == 3 && resultCode == Activity.RESULT_OK) {
                boolean vipRight = data.getBooleanExtra("member_vip_right", false);
                customer.setVip(vipRight);
                showVipRight();
            }

            //tag: 设置备注和标签
            if (resultCode == Activity.RESULT_OK && data.hasExtra("customer_set_member_tags")) {
                ArrayList<CustomerTag> tags = (ArrayList<CustomerTag>) data.getSerializableExtra("customer_set_member_tags");
                //收到回传过来的标签，并赋值
                customer.setTags(tags);
                showTags(tags);
            }

        }
    }

    @Override
    public void onClick(View view) {
        // A fresh bundle holding the current customer is built on every click, even for buttons
        // that do not use it.
        Bundle bundle = new Bundle();
        bundle.putSerializable("customer_member", customer);

        switch (view.getId()) {
            case R.id.customer_set_mark_and_tag:
                startActivityForResult(CustomerMemberMarkInfoActivity.class, 2, bundle);
                break;
            case R.id.customer_member_right:
                startActivityForResult(CustomerMemberRightActivity.class, 3, bundle);
                break;
            case R.id.rl_customer_order_wait_send:
            case R.id.rl_customer_order_ontheway:
            case R.id.rl_customer_order_complete:
            case R.id.rl_customer_order_closed:
                // All four order-status rows open the same trade list, with no extras.
                startActivity(TradesListPagerContainerActivity.class, null);
                break;
            case R.id.button_send_sms:
                AnalyticsTracker.sendSms(activity, customer.getPhone());
                break;
            case R.id.button_make_call:
                AnalyticsTracker.makeCall(activity, customer.getPhone());
                break;
            default:
                break;
        }
    }

}
