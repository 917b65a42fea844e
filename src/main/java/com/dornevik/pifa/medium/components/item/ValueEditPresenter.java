/*
 * Holds the settings of one value edit and drives ValueEditFragment through the contract view. The
 * constructor registers the presenter on the view. The view then calls configureInputType and
 * populateView to set up its widgets, and calls save to read the text and return it with the key
 * and a changed flag. No method here changes the stored settings after construction.
 */
package com.dornevik.pifa.medium.components.item;

import android.support.annotation.NonNull;
import android.text.InputType;

import com.youzan.mobile.core.utils.Preconditions;

public class ValueEditPresenter implements ValueEditContract.ValueEditContractPresenter {

    @NonNull
    private final ValueEditContract.ValueEditContractView view;
    private String defaultValue;
    private String title;
    private String tip;
    private String hint;
    private int type;
    private int maxLength;
    private String key;

    public ValueEditPresenter(ValueEditContract.ValueEditContractView view,
                              String defaultValue,
                              String key,
                              String title,
                              String tip,
                              int type,
                              String hint,
                              int maxLength) {
        this.view = Preconditions.requireNonNull(view);
        // The presenter registers itself before its fields are set, so setPresenter must not call
        // back into the presenter.
        this.view.setPresenter(this);
        this.defaultValue = defaultValue;
        this.title = title;
        this.tip = tip;
        this.hint = hint;
        this.type = type;
        this.maxLength = maxLength;
        this.key = key;
    }

    @Override
    public void populateView() {
        view.setTitle(title);
        view.setHint(hint);
        view.setMaxLength(maxLength);
        view.setValue(defaultValue, type);
        view.setTip(tip);
    }

    /**
     * Compares the untrimmed text, so a default of "abc" with "abc " typed counts as changed. Type
     * 5 reads the area; any other type reads the single-line field.
     */
    public boolean isChanged(int type, String originalValue) {
        if (type == 5) {
            return !originalValue.equals(view.getTextAreaValue());
        }
        return !originalValue.equals(view.getValue());
    }

    @Override
    public void configureInputType() {
        // Types 1 and 3 give the same number input. A type outside 0 to 5 calls nothing, leaving
        // both widgets as the layout has them.
        switch (type) {
            case 0: // 正常的代表string类型
                view.setInputType(InputType.TYPE_CLASS_TEXT);
                break;
            case 1:
                view.setInputType(InputType.TYPE_CLASS_NUMBER);
                break;
            case 2: // 代表小数类型数字
                view.setInputType(InputType.TYPE_NUMBER_FLAG_DECIMAL | InputType.TYPE_CLASS_NUMBER);
                break;
            case 3:
                view.setInputType(InputType.TYPE_CLASS_NUMBER);
                break;
            case 4:
                view.setInputType(InputType.TYPE_CLASS_PHONE);
                break;
            case 5: // 代表多行string类型
                view.showTextArea();
                break;
            default:
                break;
        }
    }

    @Override
    public void save() {
        // Picks the field the same way isChanged does, so the result and the changed flag describe
        // the same widget.
        String result = type == 5 ? view.getTextAreaValue() : view.getValue();
        view.returnResult(result, key, isChanged(type, defaultValue));
    }

    @Override
    public void onVisible() {

    }

    @Override
    public void onInvisible() {

    }
}
