/*
 * Shows an avatar as either a loaded image or placeholder text on one of eight round backgrounds.
 * The constructor reads the text size and colour from styled attributes before inflating, because
 * initView applies them to the text view. setAvatar picks the background by index and chooses
 * image or text depending on whether a URL is given. showImage and showText switch views
 * afterwards, and showText reapplies the remembered background.
 */
package com.dornevik.pifa.medium.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.dornevik.pifa.AppAttrs;
import com.dornevik.pifa.R;
import com.youzan.yzimg.YzImgView;

public class TextAvatar extends FrameLayout {

  /**
   * Backgrounds are cycled by index, so indices 8 apart share a background.
   */
  private static final int[] avatarDrawables = new int[]{
          R.drawable.round_admin_avatar_text_0,
          R.drawable.round_admin_avatar_text_1,
          R.drawable.round_admin_avatar_text_2,
          R.drawable.round_admin_avatar_text_3,
          R.drawable.round_admin_avatar_text_4,
          R.drawable.round_admin_avatar_text_5,
          R.drawable.round_admin_avatar_text_6,
          R.drawable.round_admin_avatar_text_7,
  };

  private YzImgView imageView;

  private TextView textView;

  /**
   * Only setAvatar updates this; showImage, showText and setAndShowUserEmpty leave it unchanged.
   */
  private boolean showingImage = false;

  private int currentBackground = R.drawable.round_admin_avatar_text_0;

  private float textSize;

  private int textColor;

  public TextAvatar(Context context, AttributeSet attrs) {
    super(context, attrs);
    // Must come before initView, which reads textSize and textColor.
    readAttributes(context, attrs);
    initView(context);
  }

  private void initView(Context context) {
    View view = LayoutInflater.from(context).inflate(R.layout.admin_avatar_framelayout, null);
    imageView = (YzImgView) view.findViewById(R.id.admin_avatar_image);
    textView = (TextView) view.findViewById(R.id.admin_avatar_text);

    textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
    textView.setTextColor(textColor);

    this.addView(view);
  }

  private void readAttributes(Context context, AttributeSet attrs) {
    TypedArray typedArray = context.obtainStyledAttributes(attrs,
        AppAttrs.Styleable.AdminAvatarFrameLayout);

    // Positions 1 and 0 of the styleable array give the size in pixels (default 36) and the colour
    // (default white).
    textSize = typedArray.getDimensionPixelSize(1, 36);
    textColor = typedArray.getColor(0, getResources().getColor(R.color.white));
    typedArray.recycle();
  }

  public void setAvatar(int index, String url, String textPlaceholderText,
                        OnAvatarClickListener listener) {
    // E.g. index 10 gives 10 % 8 = 2, background text_2. A negative index yields a negative
    // remainder and throws ArrayIndexOutOfBoundsException.
    currentBackground = avatarDrawables[index % avatarDrawables.length];
    textView.setBackgroundResource(currentBackground);
    // A null or empty URL shows the placeholder text; any other value is loaded into the image
    // view.
    if (TextUtils.isEmpty(url)) {
      showingImage = false;
      imageView.setVisibility(View.GONE);
      textView.setVisibility(VISIBLE);
      setAvatarText(textPlaceholderText);
    } else {
      showingImage = true;
      imageView.setVisibility(View.VISIBLE);
      textView.setVisibility(View.GONE);
      imageView.loadUrl(url);
    }
  }

  public boolean isShowingImage() {
    return showingImage;
  }

  public void showImage() {
    imageView.setVisibility(View.VISIBLE);
    textView.setVisibility(View.GONE);
  }

  public void showText() {
    imageView.setVisibility(View.GONE);
    textView.setVisibility(View.VISIBLE);
    textView.setBackgroundResource(currentBackground);
  }

  public YzImgView getAvatarView() {
    return imageView;
  }

  /**
   * Shows a local drawable in the image view instead of a URL.
   */
  public void setAndShowUserEmpty(int drawableId) {
    imageView.setVisibility(View.VISIBLE);
    textView.setVisibility(View.GONE);
    imageView.setImageResource(drawableId);
  }

  public void setAvatarText(String text) {
    textView.setText(text);
    textView.setVisibility(VISIBLE);
  }

  public interface OnAvatarClickListener {
    void onClick();
  }

  public void setOnAvatarClickListener(OnAvatarClickListener listener) {

  }
}
