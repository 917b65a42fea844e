/*
 * Builds an Intent with only the settings-update action string and no extras.
 */
package com.dornevik.pifa.business.main.intent;

import android.content.Intent;

public class AccountIntentFactory {
    public static Intent buildSettingsUpdateIntent() {
        return new Intent("com.dornevik.pf.account.seetings.update");
    }
}
