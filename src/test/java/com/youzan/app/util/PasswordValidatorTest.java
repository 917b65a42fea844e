/*
 * Checks PasswordValidator.isInvalid against sample passwords: eight characters mixing letters and
 * digits pass, while seven characters, letters only, digits only or double-byte characters are
 * refused.
 */
package com.youzan.app.util;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PasswordValidatorTest {

    @Test
    public void passwordRulesFollowTheStoredPolicy() {
        Context context = RuntimeEnvironment.getApplication();
        assertFalse(PasswordValidator.isInvalid(context, "abc12345"));
        assertTrue("too short", PasswordValidator.isInvalid(context, "abc1234"));
        assertTrue("letters only", PasswordValidator.isInvalid(context, "abcdefgh"));
        assertTrue("digits only", PasswordValidator.isInvalid(context, "12345678"));
        assertTrue("double-byte characters", PasswordValidator.isInvalid(context, "abc1234密码"));
    }
}
