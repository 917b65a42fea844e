/*
 * Shows the result of a shop certification in one of three states chosen by an integer status:
 * approved (0), waiting for review (2) or refused (3). newInstance stores the status, onCreate
 * reads the refusal notice from the arguments bundle and onCreateView inflates the layout.
 * updateView then switches between the message layout and the failed layout and fills in their
 * text. In the approved and waiting states part of the message is colored as a link, and a tap
 * opens the page from AppUrls.getBbsUrl in a web view. The retry button restarts the certification
 * screen with the same arguments and finishes the current activity.
 */
package com.dornevik.pifa.business.shop.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.google.gson.JsonArray;
import com.dornevik.pifa.R;
import com.dornevik.pifa.business.web.ui.CustomWebViewActivity;
import com.dornevik.pifa.medium.base.BaseFragment;
import com.dornevik.pifa.medium.config.AppUrls;

/**
 * 该类用于显示认证结果：认证成功、审核中、认证拒绝。
 */
public class ShopAuthResultFragment extends BaseFragment implements View.OnClickListener {
    /**
     * These view fields are filled by the generated view binder from these ids, and are null
     * before binding and after unbinding.
     */
    @Bind(R.id.frag_certify_result_certify_again_btn)
    Button certifyAgainButton;
    @Bind(R.id.fragment_shop_certify_msg_title_tv)
    TextView certifyMsgTitleTv;
    @Bind(R.id.fragment_shop_certify_msg_tv)
    TextView certifyMsgTextTv;
    @Bind(R.id.fragment_shop_certify_msg_layout)
    RelativeLayout certifyMsgLayout;
    //认证失败时显示的布局
    @Bind(R.id.fragment_shop_certify_failed_layout)
    RelativeLayout certifyFailedLayout;

    @Bind(R.id.frag_certify_tv_result_certify_reason)
    TextView certifyResultReasonTv;
    @Bind(R.id.frag_certify_result_certify_reason_detail_layout)
    LinearLayout certifyResultReasonLayout;
    @Bind(R.id.frag_certify_result_certify_reason_detail_container)
    LinearLayout certifyResultReasonContainer;

    /**
     * Refusal notice taken from the arguments under "cert_notice", empty when the key is absent
     * and null when the fragment has no arguments.
     */
    private String certifyNotice;
    /**
     * Refusal reasons; when null or empty the reason detail layout is hidden in the refused state.
     */
    private JsonArray certifyReasons;

    //message to certify again
    private Bundle arguments;

    //用于判断进入何种页面：0 认证成功，2 审核中，3 认证拒绝
    private int status;

    /**
     * set link text color
     */
    private SpannableString highlightLink(int start, int end, String rawLinkText) {
        // Colors characters start to end-1 of rawLinkText with font_link; the inclusive flags also
        // extend the color to text later inserted at either edge. For example start 4 and end 7
        // colors indexes 4, 5 and 6.
        SpannableString spannableString = new SpannableString(rawLinkText);
        ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(activity.getResources()
                .getColor(R.color.font_link));
        spannableString.setSpan(foregroundColorSpan, start, end,
                Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        return spannableString;
    }

    /**
     * The status is kept only in a field, not in the arguments bundle.
     */
    public static ShopAuthResultFragment newInstance(int status) {
        ShopAuthResultFragment fragment = new ShopAuthResultFragment();
        fragment.status = status; //设置当前认证状态
        return fragment;
    }

    @Override
    public void updateView() {
        super.updateView();
        // The link text is searched for inside each hint; its first occurrence gives the start
        // index and start plus its length the end. For a link text of three characters found at
        // index 5, the span covers indexes 5 to 7.
        String rawLinkText = activity.getString(R.string.text_bbs);
        switch (status) {
            // Refused: only the failed layout is shown, with the notice as its reason text.
            case 3://认证拒绝
                certifyFailedLayout.setVisibility(View.VISIBLE);
                certifyMsgLayout.setVisibility(View.GONE);
                certifyResultReasonTv.setText(certifyNotice);
                if (null == certifyReasons || certifyReasons.size() == 0) {
                    certifyResultReasonLayout.setVisibility(View.GONE);
                }
                break;
            case 2://认证等待
                certifyFailedLayout.setVisibility(View.GONE);
                certifyMsgLayout.setVisibility(View.VISIBLE);
                certifyMsgTitleTv.setText(R.string.title_certify_waiting);
                String contentWaiting = activity.getString(R.string.hint_certify_waiting);
                certifyMsgTextTv.setText(highlightLink(contentWaiting.indexOf(rawLinkText),
                        contentWaiting.indexOf(rawLinkText) + rawLinkText.length(), contentWaiting));
                // A tap anywhere in the message text, not just the colored part, opens the web
                // page.
                certifyMsgTextTv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        CustomWebViewActivity.start(activity, AppUrls.getBbsUrl());
                    }
                });
                break;
            case 0://认证成功
                certifyFailedLayout.setVisibility(View.GONE);
                certifyMsgLayout.setVisibility(View.VISIBLE);
                certifyMsgTitleTv.setText(R.string.title_certify_success);
                String contentSuccess = activity.getString(R.string.hint_certify_success);
                certifyMsgTextTv.setText(highlightLink(contentSuccess.indexOf(rawLinkText),
                        contentSuccess.indexOf(rawLinkText) + rawLinkText.length(), contentSuccess));
                certifyMsgTextTv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        CustomWebViewActivity.start(activity, AppUrls.getBbsUrl());
                    }
                });
                break;
        }
        // The retry button gets its listener in every state, including statuses the switch does
        // not match, whose layouts are left as inflated.
        certifyAgainButton.setOnClickListener(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Kept as a field because onClick forwards the whole bundle unchanged to the retry screen.
        arguments = getArguments();
        if (arguments != null) {
            certifyNotice = arguments.getString("cert_notice", "");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment framework adds the returned view to the
        // container itself.
        final View view = inflater.inflate(R.layout.fragment_shop_certify_result, container, false);
        return view;
    }


    /**
     * Nothing to load; all content comes from the arguments and the status.
     */
    @Override
    protected void onDataLoaded() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.frag_certify_result_certify_again_btn:
                // Opens ShopAuthActivity with the original arguments under "cert_data" and
                // finishes the host activity, so back does not return to this result.
                Intent intent = new Intent(activity, ShopAuthActivity.class);
                intent.putExtra("cert_data", arguments);
                activity.startActivity(intent);
                activity.finish();
                break;
            default:
                break;
        }
    }
}
