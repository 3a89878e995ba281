/*
 * Drives BenefitDialog on a game activity with the SDK started against the stub server. Each test
 * begins with speed control enabled at step 0, a receiver logging the show_tool_float extra of
 * each tool-state broadcast, and a refreshed dialog whose popup is showing. Private views are read
 * by field name through reflection, so renaming a field in the dialog breaks these tests. Outside
 * taps are sent as real touch events so that dismissal goes through the popup's own handling.
 */
package com.c3733.sdk.core.floatview.dialog;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.*;
import android.content.pm.PackageInfo;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.*;
import android.widget.*;

import com.c3733.sdk.TestSupport;
import com.c3733.sdk.core.speed.*;
import com.c3733.sdk.core.util.ResourceLoader;
import com.c3733.sdk.utils.LightBroadcastManager;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.*;

import speedstub.SpeedEngine;

@RunWith(RobolectricTestRunner.class)
public class BenefitDialogTest {
    Activity game;
    BenefitDialog d;
    /**
     * One entry per tool-state broadcast; the assertions expect false when the popup opens and
     * true when it closes.
     */
    final List<Boolean> toolShown = new ArrayList<>();

    @Before
    public void setUp() {
        game = TestSupport.initSdk();
        SpeedController.getInstance().setEnabled(true);
        // Starting from step 0, one speed-up shows x2 and sets rate 2.
        SpeedController.getInstance().setSpeed(0);
        LightBroadcastManager.getInstance().registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context c, Intent i) {
                toolShown.add(i.getBooleanExtra("show_tool_float", false));
            }
        }, new IntentFilter("action.3733sdk.tool.state"));
        d = new BenefitDialog(game);
        d.refresh();
    }

    <T extends View> T v(String name) throws Exception {
        // Reads a private field of the dialog, and the unchecked cast lets each caller pick the
        // view type.
        java.lang.reflect.Field f = BenefitDialog.class.getDeclaredField(name);
        f.setAccessible(true);
        return (T) f.get(d);
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    String started() {
        // Returns the started URL relative to the stub server, for example "/download".
        return shadowOf(game.getApplication()).getNextStartedActivity().getDataString().replace(TestSupport.server.url(), "");
    }

    @Test
    public void refreshShowsHintOrTitleWhoseButtonsOpenPages() throws Exception {
        assertTrue(d.popup.isShowing());
        assertEquals(View.VISIBLE, v("installHint").getVisibility());
        assertEquals(View.INVISIBLE, v("activityTitle").getVisibility());
        v("installHint").performClick();
        assertEquals("/download", started());
        v("submitButton").performClick();
        assertEquals("/service", started());
        assertFalse(d.popup.isShowing());
        // Opening published false, and closing through the submit button published true.
        assertEquals(List.of(false, true), toolShown);
        // Once this package is installed, refresh swaps the install hint for the activity title.
        PackageInfo box = new PackageInfo();
        box.packageName = "com.a3733.gamebox";
        shadowOf(game.getPackageManager()).installPackage(box);
        Object first = d.popup;
        d.refresh();
        // Refresh reuses the same popup instance and shows it again.
        assertTrue(d.popup == first && d.popup.isShowing());
        assertEquals(View.GONE, v("installHint").getVisibility());
        assertEquals(View.VISIBLE, v("activityTitle").getVisibility());
    }

    @Test
    public void speedStepsWithinBoundsToggleAndBar() throws Exception {
        ViewGroup speed = v("speedView");
        v("speedUpButton").performClick();
        assertEquals("x2", ((TextView) speed.getChildAt(1)).getText().toString());
        assertEquals(2f, SpeedEngine.getRate(), 0);
        // Five more steps still give rate 5, so speeding up stops at that bound.
        for (int i = 0; i < 5; i++) v("speedUpButton").performClick();
        assertEquals(5f, SpeedEngine.getRate(), 0);
        v("slowDownButton").performClick();
        ImageView toggle = v("speedToggle");
        // Turning the toggle off changes its icon and resets the rate to 1.
        toggle.performClick();
        assertTrue(((BitmapDrawable) toggle.getDrawable()).getBitmap().sameAs(ResourceLoader.getBitmap("icon_speed_start")));
        assertEquals(1f, SpeedEngine.getRate(), 0);
        SeekBar bar = (SeekBar) speed.getChildAt(0);
        // Moving the bar while off leaves the rate at 1.
        shadowOf(bar).getOnSeekBarChangeListener().onProgressChanged(bar, 0, true);
        assertEquals(1f, SpeedEngine.getRate(), 0);
        toggle.performClick();
        // Turning it back on restores the kept step: rate 4, one slow-down below 5.
        assertEquals(4f, SpeedEngine.getRate(), 0);
        shadowOf(bar).getOnSeekBarChangeListener().onProgressChanged(bar, 0, true);
        // Bar position 0 while on gives the lowest rate, 0.2.
        assertEquals(0.2f, SpeedEngine.getRate(), 0.001);
    }

    @Test
    public void noticesShowTextsAndClosingBringsPopupBack() throws Exception {
        v("activityTitle").performClick();
        // Tapping the title opens a NoticeDialog and hides the popup; closing it brings the popup
        // back once the looper runs.
        NoticeDialog n = (NoticeDialog) ShadowDialog.getLatestDialog();
        assertFalse(d.popup.isShowing());
        String text = n.messageTV.getText().toString();
        assertTrue(text.startsWith("每日充值返利活动进行中\n单日") && !text.contains("<br>"));
        n.closeBtn.performClick();
        idle();
        assertTrue(d.popup.isShowing());
        v("offlineRebateButton").performClick();
        // The same notice dialog is shown again for the offline rebate, with its message area
        // given a positive fixed height.
        assertTrue(n.isShowing() && ((View) n.messageTV.getParent()).getLayoutParams().height > 0);
        n.closeBtn.performClick();
        idle();
        assertTrue(d.popup.isShowing());
    }

    // A real tap: touch events on the popup window's decor view, at a point on the screen
    void tap(View onScreen) {
        // Converts the target's screen position to the decor view's coordinates, plus 2 pixels so
        // the tap lands inside the target's edge.
        int[] at = new int[2], decor = new int[2];
        onScreen.getLocationOnScreen(at);
        View root = d.popup.getWindow().getDecorView();
        root.getLocationOnScreen(decor);
        for (int action : new int[] {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP})
            root.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, at[0] - decor[0] + 2, at[1] - decor[1] + 2, 0));
        idle();
    }

    @Test
    public void outsideTapAndBackKeyCloseAndClearSpeedListener() throws Exception {
        List<Integer> heard = new ArrayList<>();
        SpeedService.getInstance().setListener(heard::add);
        SpeedController.getInstance().speedUp();
        idle();
        // A tap inside the container keeps the popup open, while a tap on the game window lands
        // outside and closes it.
        tap(v("container"));
        assertTrue(d.popup.isShowing());
        tap(game.getWindow().getDecorView());
        assertFalse(d.popup.isShowing());
        d.refresh();
        // Set again after the first close, so the back key below is checked for clearing it too.
        SpeedService.getInstance().setListener(heard::add);
        d.popup.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        idle();
        assertFalse(d.popup.isShowing());
        SpeedController.getInstance().speedUp();
        // Only the speed-up made before the first close was heard, so both ways of closing cleared
        // the listener.
        assertEquals(List.of(1), heard);
        // Two open and close cycles give two false, true pairs.
        assertEquals(List.of(false, true, false, true), toolShown);
    }
}
