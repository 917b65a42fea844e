package com.dornevik.pifa.business.cash.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dornevik.pifa.R;
import com.dornevik.pifa.medium.view.DeleteEditText;

/**
 * Connects CashDeskFragment to its layout: the constructor finds each required view in source,
 * writes it into the matching fragment field, and wires five of them to the fragment's click
 * methods. The clickable views are also kept in this object's own fields so that unbind can detach
 * their listeners. unbind clears every fragment field, removes the listeners and drops the target,
 * so calling it a second time throws.
 */
public class CashDeskFragment_ViewBinding<T extends CashDeskFragment> implements Unbinder {
  /**
   * Non-null from construction until unbind; unbind uses it to detect a repeated call.
   */
  protected T target;

  /**
   * The QR image view, kept so unbind can remove its lookQrCodeImg listener.
   */
  private View view2131689867;

  /**
   * The collect button, kept so unbind can remove its listener.
   */
  private View view2131689879;

  private View view2131689869;

  private View view2131689878;

  private View view2131689875;

  /**
   * Must run on the UI thread because it reads the view tree and sets listeners.
   */
  @UiThread
  public CashDeskFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails when the id is missing from source, and the description string names
    // the field and method in that error.
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    view = Utils.findRequiredView(source, R.id.qrcode_business_card, "field 'mQrCodeImgView' and method 'lookQrCodeImg'");
    // castView fails with the given description if the found view is not an ImageView.
    target.mQrCodeImgView = Utils.castView(view, R.id.qrcode_business_card, "field 'mQrCodeImgView'", ImageView.class);
    view2131689867 = view;
    // The debouncing listener ignores a rapid repeat tap, so one press cannot start two handlers
    // at once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.lookQrCodeImg();
      }
    });
    target.mPayPriceEdt = Utils.findRequiredViewAsType(source, R.id.fragment_cash_desk_layout_price, "field 'mPayPriceEdt'", DeleteEditText.class);
    target.mPayReasonEdt = Utils.findRequiredViewAsType(source, R.id.fragment_cash_desk_layout_reason, "field 'mPayReasonEdt'", DeleteEditText.class);
    // The collect button runs requestAndStartCashier, which validates the amount before calling
    // the presenter.
    view = Utils.findRequiredView(source, R.id.fragment_cash_desk_layout_collection, "field 'mPayActionBtn' and method 'requestAndStartCashier'");
    target.mPayActionBtn = Utils.castView(view, R.id.fragment_cash_desk_layout_collection, "field 'mPayActionBtn'", Button.class);
    view2131689879 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.requestAndStartCashier();
      }
    });
    // The save text runs saveQrCode, which hands off to the presenter.
    view = Utils.findRequiredView(source, R.id.fragment_cash_desk_qrcode_save, "field 'cashDeskSaveQrCodeTv' and method 'saveQrCode'");
    target.cashDeskSaveQrCodeTv = Utils.castView(view, R.id.fragment_cash_desk_qrcode_save, "field 'cashDeskSaveQrCodeTv'", TextView.class);
    view2131689869 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.saveQrCode();
      }
    });
    target.receiveCashReasonLayout = Utils.findRequiredViewAsType(source, R.id.fragment_cash_desk_layout_reason_layout, "field 'receiveCashReasonLayout'", LinearLayout.class);
    // The hide-reason text is wired to addReasonTipTv, and the add-reason tip just below it is
    // wired to receiveCashReason.
    view = Utils.findRequiredView(source, R.id.fragment_cash_desk_hide_reason_tv, "field 'hideReasonTipTv' and method 'addReasonTipTv'");
    target.hideReasonTipTv = Utils.castView(view, R.id.fragment_cash_desk_hide_reason_tv, "field 'hideReasonTipTv'", TextView.class);
    view2131689878 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.addReasonTipTv();
      }
    });
    view = Utils.findRequiredView(source, R.id.fragment_cash_desk_add_reason_tip, "field 'addReasonTipTv' and method 'receiveCashReason'");
    target.addReasonTipTv = Utils.castView(view, R.id.fragment_cash_desk_add_reason_tip, "field 'addReasonTipTv'", TextView.class);
    view2131689875 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.receiveCashReason();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and throws instead of running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling the fields stops the fragment from holding views after its layout is gone.
    target.mToolbar = null;
    target.mQrCodeImgView = null;
    target.mPayPriceEdt = null;
    target.mPayReasonEdt = null;
    target.mPayActionBtn = null;
    target.cashDeskSaveQrCodeTv = null;
    target.receiveCashReasonLayout = null;
    target.hideReasonTipTv = null;
    target.addReasonTipTv = null;

    // Each listener refers to target, so removing it ends that link before the stored view is
    // dropped.
    view2131689867.setOnClickListener(null);
    view2131689867 = null;
    view2131689879.setOnClickListener(null);
    view2131689879 = null;
    view2131689869.setOnClickListener(null);
    view2131689869 = null;
    view2131689878.setOnClickListener(null);
    view2131689878 = null;
    view2131689875.setOnClickListener(null);
    view2131689875 = null;

    // Cleared last; this is the marker that later unbind calls check.
    this.target = null;
  }
}
