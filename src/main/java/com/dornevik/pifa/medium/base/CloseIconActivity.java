/*
 * Toolbar activity whose back icon is a close icon: black when UserStorage.isPurchased() returns
 * true, white otherwise.
 */
package com.dornevik.pifa.medium.base;

import com.dornevik.pifa.R;
import com.dornevik.pifa.business.account.data.UserStorage;

public abstract class CloseIconActivity extends ThemedToolbarActivity {

    public CloseIconActivity() {
        super();
    }

    @Override
    protected int getBackIconRes() {
        return UserStorage.isPurchased() ? R.mipmap.ic_action_close_black : R.mipmap.ic_action_close_white;
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
    }
}
