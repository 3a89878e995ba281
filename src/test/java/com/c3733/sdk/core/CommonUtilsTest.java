/*
 * Checks shared UI helpers: the edit-text factory's masking, distinct ids and length limit, the
 * URL opener's intent, and that each named bitmap the views load resolves through ResourceLoader.
 */
package com.c3733.sdk.core;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.text.method.PasswordTransformationMethod;
import android.widget.EditText;
import com.c3733.sdk.core.util.ResourceLoader;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CommonUtilsTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void passwordFieldsStartMaskedWithTheirOwnIds() {
        // With the last two arguments 0 the field is a masked password field. Arguments 1 and 4
        // give a plain field capped at four characters, as the six-digit text cut to "1234" shows.
        EditText a = CommonUtils.createEditText(app, "a", 0, 0);
        EditText b = CommonUtils.createEditText(app, "b", 0, 0);
        assertTrue(a.getTransformationMethod() instanceof PasswordTransformationMethod);
        assertTrue(a.getId() > 0 && b.getId() > 0 && a.getId() != b.getId());
        EditText plain = CommonUtils.createEditText(app, "c", 1, 4);
        plain.setText("123456");
        assertEquals("1234", plain.getText().toString());
    }

    @Test
    public void openUrlWithPackageOpensItInThatApp() {
        CommonUtils.openUrl(app, "http://x/y", "com.other.app");
        Intent i = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, i.getAction());
        assertEquals("http://x/y", i.getDataString());
        assertEquals("com.other.app", i.getPackage());
        // NEW_TASK is needed because the application context, not an activity, starts it.
        assertTrue((i.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
    }

    @Test
    public void everyImageTheViewsLoadIsShipped() {
        // A missing asset makes getBitmap return null, and the failing name is the assertion
        // message.
        for (String n : ("icon_speed_stop icon_speed_start remove remove_ready eye_gray eye_org arrow_right_black"
                + " arrow_left_black arrow_right_dg account_org user_org certificate_org phone_org pwd_org rmb_org"
                + " refresh_org detail_org").split(" ")) {
            assertNotNull(n, ResourceLoader.getBitmap(n));
        }
    }
}
