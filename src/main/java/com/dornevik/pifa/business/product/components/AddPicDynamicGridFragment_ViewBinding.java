/*
 * Fills the fragment's three view fields by id, where findRequiredViewAsType fails if a view is
 * absent or of the wrong type. unbind clears those fields and the stored target, so a second
 * unbind throws IllegalStateException.
 */
package com.dornevik.pifa.business.product.components;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dornevik.pifa.R;
import com.dornevik.pifa.medium.view.dynamicgrid.DynamicGridView;

public class AddPicDynamicGridFragment_ViewBinding<T extends AddPicDynamicGridFragment> implements Unbinder {
  protected T target;

  @UiThread
  public AddPicDynamicGridFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.addPicDynamicGrid = Utils.findRequiredViewAsType(source, R.id.add_pic_dynamic_grid, "field 'addPicDynamicGrid'", DynamicGridView.class);
    target.addItemPics = Utils.findRequiredViewAsType(source, R.id.add_item_pics, "field 'addItemPics'", TextView.class);
    target.addPicButton = Utils.findRequiredViewAsType(source, R.id.add_pic_button, "field 'addPicButton'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A null target means unbind already ran; this is reported as an error rather than ignored.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.addPicDynamicGrid = null;
    target.addItemPics = null;
    target.addPicButton = null;

    this.target = null;
  }
}
