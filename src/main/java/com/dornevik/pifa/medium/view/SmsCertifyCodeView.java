/*
 * A code input field with a "send code" text button that asks SmsService for an SMS and then locks
 * the button for a 60-second countdown. setPhoneAndCode must run first: it stores the target,
 * marks the view ready and builds the timer. That step also installs a click handler unless an
 * external one was already supplied. The built-in handler either requests right away or, when a
 * confirm message is set, asks in a dialog first. A true service result disables the button and
 * starts the countdown; the timer's onFinish makes it clickable again.
 */
package com.dornevik.pifa.medium.view;

import android.content.Context;
import android.os.CountDownTimer;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dornevik.pifa.R;
import com.dornevik.pifa.medium.manager.sms.SmsService;
import com.youzan.mobile.core.component.YZDialog;
import com.youzan.mobile.core.remote.RemoteApiException;
import com.youzan.mobile.core.remote.subscriber.BaseSubscriber;
import com.youzan.mobile.core.utils.StringUtils;
import com.youzan.mobile.core.utils.ToastUtils;

public class SmsCertifyCodeView extends LinearLayout implements View.OnClickListener {

  private Context context;

  private TextView requestCodeView;

  private String phone;

  private String areaCode = "";

  private boolean ready = false;

  private String waitTextFormat;

  private CountDownTimer countDownTimer;

  private EditText inputEdit;

  private boolean codeSent = false;

  private String confirmMsg;

  private OnClickListener sendCodeClickListener;

  /**
   * Gives pressed-colour feedback only. Returning false lets the click still reach the click
   * listener.
   */
  private final OnTouchListener touchListener = new OnTouchListener() {
    @Override
    public boolean onTouch(View v, MotionEvent event) {
      switch (event.getAction()) {
        case MotionEvent.ACTION_DOWN:
          requestCodeView.setTextColor(context.getResources()
                  .getColor(R.color.create_team_sms_code_send_pressed));
          break;
        case MotionEvent.ACTION_CANCEL:
        case MotionEvent.ACTION_UP:
          requestCodeView.setTextColor(context.getResources()
                  .getColor(R.color.button_view_text_color_tip));
          break;
        default:
          break;
      }

      return false;
    }
  };

  public SmsCertifyCodeView(Context context, AttributeSet attrs) {
    super(context, attrs);

    this.context = context;
    View root = LayoutInflater.from(context)
            .inflate(R.layout.sms_certify_code_input_layout, this, false);
    requestCodeView = (TextView) root.findViewById(R.id.sms_certify_code_request_code);
    inputEdit = (EditText) root.findViewById(R.id.sms_certify_code_input_edt);
    this.addView(root);
  }

  /**
   * Runs on every setPhoneAndCode call and replaces any earlier timer.
   */
  private void setupTimer() {
    waitTextFormat = context.getResources().getString(R.string.create_team_sms_code_wait);

    // cancel() alone would not run onFinish, so calling it by hand resets the button to its
    // clickable, normal-colour state before the old timer is dropped.
    if (countDownTimer != null) {
      countDownTimer.cancel();
      countDownTimer.onFinish();
    }

    // 60000 ms in total with 1000 ms ticks. Each tick shows whole seconds left, e.g. 45300 ms left
    // gives 45.
    countDownTimer = new CountDownTimer(1000 * 60, 1000) {
      @Override
      public void onFinish() {
        requestCodeView.setText(R.string.create_team_sms_code_send);
        requestCodeView.setClickable(true);
        requestCodeView.setOnTouchListener(touchListener);
        requestCodeView.setTextColor(context.getResources()
                .getColor(R.color.button_view_text_color_tip));
      }

      @Override
      public void onTick(long millisUntilFinished) {
        requestCodeView.setText(String.format(waitTextFormat, millisUntilFinished / 1000));
      }
    };

    requestCodeView.setOnTouchListener(touchListener);

    // A listener set earlier through setSmsCodeSendOnClickListener takes precedence. One set later
    // replaces this handler anyway.
    if (ready && sendCodeClickListener == null) {
      requestCodeView.setOnClickListener(new OnClickListener() {
        @Override
        public void onClick(View v) {
          if (StringUtils.isEmpty(confirmMsg)) {
            requestCode(phone, areaCode);
          } else {
            showConfirmDialog();
          }
        }
      });
    }
  }

  private void showConfirmDialog() {
    YZDialog.confirm(context)
            .setMessage(confirmMsg)
            .setPositiveText(R.string.pf_ok)
            .setNegativeText(R.string.cancel)
            .setPositiveListener(new YZDialog.PositiveListener() {
              @Override
              public void onPositive() {
                requestCode(phone, areaCode);
              }
            })
            .show();
  }

  public void setPhoneAndCode(String phone, String areaCode) {
    this.phone = phone;
    this.areaCode = areaCode;
    ready = true;
    setupTimer();
  }

  /**
   * Uses countDownTimer on success, so setPhoneAndCode must already have run.
   */
  public void requestCode(String phone, String areaCode) {
    SmsService.sendSms(phone, areaCode).subscribe(
        new BaseSubscriber() {
          @Override
          public void onCompleted() {

          }

          @Override
          public void onError(Throwable throwable) {
            // A RemoteApiException cause supplies its own message for the toast. Any other error
            // shows the generic send-failure string.
            if (throwable.getCause() instanceof RemoteApiException) {
              ToastUtils.show(context,
                  throwable.getCause().getMessage());
            } else {
              ToastUtils.show(context, R.string.sms_verification_code_send_fail);
            }
          }

          @Override
          public void onNext(Object result) {
            // The result is cast to Boolean. A false result leaves the button clickable, with no
            // countdown.
            handleResult((Boolean) result);
          }

          public void handleResult(Boolean result) {
            if (result) {
              requestCodeView.setClickable(false);
              requestCodeView.setOnTouchListener(null);
              countDownTimer.start();
              requestCodeView.setTextColor(context.getResources()
                      .getColor(R.color.create_team_sms_code_wait));
              codeSent = true;
            }
          }
        }

    );
  }

  /**
   * Returns the raw typed text, untrimmed.
   */
  public String getText() {
    return inputEdit.getText().toString();
  }

  @Override
  public void onClick(View v) {
    if (v == requestCodeView && ready) {
    }
  }

  public void setConfirmMsg(String confirmMsg) {
    this.confirmMsg = confirmMsg;
  }

  /**
   * Replaces whatever click handler the button has, including the one setupTimer installs.
   */
  public void setSmsCodeSendOnClickListener(OnClickListener sendCodeClickListener) {
    this.sendCodeClickListener = sendCodeClickListener;
    requestCodeView.setOnClickListener(this.sendCodeClickListener);
  }
}
