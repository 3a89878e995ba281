/*
 * Builds single panel views on a bare activity and checks their bindings. These cover the strategy
 * panel's rows, label span and tap callbacks, the recycle banner's launch, the info row's date and
 * time, and the hide zone's hit test and tip colour.
 */
package com.c3733.sdk.core.floatview.view;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.*;
import android.text.Spanned;
import android.view.*;
import android.widget.*;

import com.c3733.sdk.core.CommonUtils;
import com.c3733.sdk.core.bean.*;
import com.c3733.sdk.core.util.TextImageSpan;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;

import java.util.*;

@RunWith(RobolectricTestRunner.class)
public class FloatViewsTest {
    final Activity game = Robolectric.buildActivity(Activity.class).setup().get();

    static String text(ViewGroup g, int i) {
        return ((TextView) g.getChildAt(i)).getText().toString();
    }

    @Test
    public void strategyPanelBindsThreeRowsAndReportsTaps() {
        List<String> opened = new ArrayList<>();
        // A dynamic proxy records each callback as its method name plus arguments, so one list
        // captures the PanelCallback calls in order.
        PanelCallback cb = (PanelCallback) java.lang.reflect.Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class[]{PanelCallback.class}, (p, m, a) -> opened.add(m.getName() + Arrays.toString(a)));
        StrategyPanelView panel = new StrategyPanelView(game, cb);
        List<NewsItem> items = new ArrayList<>();
        for (int i = 1; i <= 4; i++) items.add(new NewsItem(i, "Tip" + i, "#ff6905", "News" + i));
        panel.bindItems(items);
        ViewGroup content = (ViewGroup) panel.getChildAt(1), rows = (ViewGroup) content.getChildAt(1);
        // Four items are bound but there are three rows, so the fourth item is not shown.
        assertEquals(3, rows.getChildCount());
        TextView row = (TextView) rows.getChildAt(1);
        Spanned s = (Spanned) row.getText();
        assertEquals("Tip2 News2", s.toString());
        TextImageSpan label = s.getSpans(0, 4, TextImageSpan.class)[0];
        Bitmap b = Bitmap.createBitmap(300, 60, Bitmap.Config.ARGB_8888);
        // Draws the label span into a bitmap to check that it is filled with the item's colour and
        // that nothing is drawn past the width getSize reports.
        label.draw(new Canvas(b), s, 0, 4, 0, 0, 40, 60, row.getPaint());
        assertEquals(0xffff6905, b.getPixel(1, 30));
        assertEquals(0, b.getPixel(label.getSize(row.getPaint(), s, 0, 4, null) + 1, 30));
        row.performClick();
        content.getChildAt(2).performClick();
        // A row tap passes the item's id and tip text; the link below the rows takes no arguments,
        // which the proxy prints as null.
        assertEquals(List.of("openNews[2, Tip2]", "openNewsListnull"), opened);
        // An empty list hides the whole panel.
        panel.bindItems(Collections.emptyList());
        assertEquals(View.GONE, panel.getVisibility());
        // Null and empty colour strings are both accepted, and binding again shows the panel at
        // wrap-content height with new row text.
        panel.bindItems(List.of(new NewsItem(5, "Tip5", null, "News5"), new NewsItem(6, "Tip6", "", "News6")));
        assertEquals(View.VISIBLE, panel.getVisibility());
        assertEquals(ViewGroup.LayoutParams.WRAP_CONTENT, panel.getLayoutParams().height);
        assertEquals("Tip6 News6", text(rows, 1));
    }

    @Test
    public void recycleBannerStartsRecycleActivity() {
        RecycleBannerView banner = new RecycleBannerView(game);
        banner.getChildAt(0).performClick();
        assertEquals("com.a3733.gamebox.ui.xiaohao.XiaoHaoRecycleActivity",
                shadowOf(game.getApplication()).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void infoRowShowsDateTimeAndNameAndIgnoresNull() {
        InfoRowView row = new InfoRowView(game);
        long ms = 1541901600000L;
        // TimedNotice takes seconds, so the milliseconds are divided by 1000; the expected texts
        // are the same instant as an ISO date and a 24-hour time.
        row.bindNotice(new TimedNotice(ms / 1000, "Open"));
        // Binding null keeps the previous notice on screen.
        row.bindNotice(null);
        assertEquals(String.format("%tF", ms), text(row, 0));
        assertEquals(String.format("%tR", ms), text(row, 1));
        assertEquals("Open", text(row, 2));
    }

    @Test
    public void hideZoneHitsOnlyBottomCentre() {
        HideZoneView zone = new HideZoneView(game);
        int w = CommonUtils.getScreenWidth(), h = CommonUtils.getScreenHeight();
        TextView tip = (TextView) zone.getChildAt(1);
        // The bottom-centre point hits and switches the tip to the highlight colour, and the
        // screen centre misses and restores white.
        assertTrue(zone.hitTest(w / 2f, h - 1));
        assertEquals(0xffff6905, tip.getCurrentTextColor());
        assertFalse(zone.hitTest(w / 2f, h / 2f));
        assertEquals(0xffffffff, tip.getCurrentTextColor());
    }
}
