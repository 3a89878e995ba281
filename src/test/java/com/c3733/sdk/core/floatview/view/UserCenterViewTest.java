/*
 * Exercises the user centre list against the stub server with a new user per test, so a changed
 * profile cannot leak into another test. Each test opens the view on a game activity and clicks
 * list rows to open form pages in their own dialogs. It fills their EditTexts in tree order,
 * presses the last TextView as submit and waits for the error line above it. The PanelCallback
 * records navigation in calls and keeps the view passed to showPage.
 */
package com.c3733.sdk.core.floatview.view;

import static com.c3733.sdk.TestSupport.waitFor;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.text.method.PasswordTransformationMethod;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.c3733.sdk.TestSupport;
import com.c3733.sdk.core.CoreApi;
import com.c3733.sdk.core.bean.UserInfo2;
import com.c3733.sdk.core.pay.PaymentActivity;
import com.c3733.sdk.core.ui.SettingsItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class UserCenterViewTest {
    /**
     * Callback names are appended with a trailing space and compared as one string.
     */
    private final StringBuilder calls = new StringBuilder();
    private View page;
    private Activity game;
    private UserCenterView uc;
    private ListView lv;
    private Dialog dialog;

    /**
     * Added with password secret1 so that TestSupport.login can sign in as this user.
     */
    private void open(String user) {
        game = TestSupport.initSdk();
        TestSupport.server.addUser(user, "secret1", 100);
        TestSupport.login(user);
        uc = new UserCenterView(game, new PanelCallback() {
            public void openNews(int id, String typeName) {}
            public void openNewsList() {}
            public void openConsumeRecords() { calls.append("records "); }
            public void logout() { calls.append("logout "); }
            public void showPage(View v) { page = v; }
            public void goBack() { calls.append("back "); }
        });
        game.setContentView(uc);
        // Child 1 of the view is the settings list; child 0 is the header, whose second child goes
        // back.
        lv = (ListView) uc.getChildAt(1);
    }

    private String value(int pos) {
        return ((SettingsItem) lv.getAdapter().getItem(pos)).value;
    }

    private void click(int pos) {
        lv.performItemClick(lv, pos, lv.getAdapter().getItemId(pos));
        dialog = ShadowDialog.getLatestDialog(); // the page's; later ones are loading dialogs
    }

    /**
     * Depth-first pre-order walk, so results follow layout order with the title first and the
     * submit button last.
     */
    private static <T extends View> List<T> find(View v, Class<T> type, List<T> out) {
        if (type.isInstance(v)) out.add(type.cast(v));
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) find(((ViewGroup) v).getChildAt(i), type, out);
        return out;
    }

    private List<TextView> texts() {
        return find(dialog.getWindow().getDecorView(), TextView.class, new ArrayList<>());
    }

    /** Fills the page's fields in order and presses its submit button (the last text). */
    private void submit(String... input) {
        List<EditText> f = find(dialog.getWindow().getDecorView(), EditText.class, new ArrayList<>());
        // Fields left without input are cleared so that text from an earlier attempt does not
        // remain.
        for (int i = 0; i < f.size(); i++) f.get(i).setText(i < input.length ? input[i] : "");
        // The list also holds the EditTexts, since EditText extends TextView, yet the submit
        // button is still last.
        texts().get(texts().size() - 1).performClick();
    }

    /** Waits until the page's error line (before the submit button) shows msg. */
    private void error(String msg) {
        // The error line is second to last, directly before the submit button.
        waitFor(() -> msg.equals(texts().get(texts().size() - 2).getText().toString()));
    }

    @Test
    public void rowsFollowProfileOnAttachAndRefresh() {
        open("rows");
        String s = "";
        // Collects each row's id and value in order; rows with id 0 carry no value, and position 2
        // is not enabled.
        for (int i = 0; i < 9; i++) s += lv.getAdapter().getItemId(i) + ":" + value(i) + " ";
        assertEquals("1:rows 2:rows 0:null 3:未认证 4:未绑定 5:null 0:null 6:100   7:null ", s);
        assertFalse(lv.getAdapter().isEnabled(2));
        // Child 2 of a row view holds its value: the unverified status gets the highlight colour
        // and an ordinary value does not.
        TextView status = (TextView) ((ViewGroup) lv.getAdapter().getView(3, null, lv)).getChildAt(2);
        TextView nick = (TextView) ((ViewGroup) lv.getAdapter().getView(1, null, lv)).getChildAt(2);
        assertEquals(0xffff6905, status.getCurrentTextColor());
        assertNotEquals(0xffff6905, nick.getCurrentTextColor());
        UserInfo2.getInstance().nickname = "a";
        // onRefresh rebinds the rows from the current profile.
        uc.onRefresh();
        assertEquals("a", value(1));
        UserInfo2.getInstance().nickname = "b";
        // Detaching and reattaching also rebinds, picking up the second nickname.
        game.setContentView(new View(game));
        game.setContentView(uc);
        assertEquals("b", value(1));
    }

    @Test
    public void nicknameIsSavedAndShown() {
        open("nick");
        click(1);
        // The blank input is trimmed to empty and refused before any request is made.
        submit(" ");
        error("请输入昵称");
        submit("新昵称");
        // subPage becomes null once the save succeeds and the page closes.
        waitFor(() -> uc.subPage == null);
        assertEquals("新昵称", value(1));
        assertFalse(dialog.isShowing());
    }

    @Test
    public void verificationByStatus() {
        open("verify");
        // Statuses 1 and 2 only show a toast and open no page, while status 0 opens the form.
        UserInfo2.getInstance().realNameStatus = 1;
        click(3);
        assertEquals("审核中", ShadowToast.getTextOfLatestToast());
        UserInfo2.getInstance().realNameStatus = 2;
        click(3);
        assertEquals("已认证", ShadowToast.getTextOfLatestToast());
        assertNull(uc.subPage);
        UserInfo2.getInstance().realNameStatus = 0;
        click(3);
        // The empty name is reported first, even though an id is given.
        submit("", "1");
        error("请输入真实姓名");
        submit("张三");
        error("请输入身份证号码");
        // This id is rejected, and the next one, which differs only in its last character, is
        // accepted.
        submit("张三", "110105194912310021");
        error("身份证号码错误");
        submit("张三", "11010519491231002X");
        waitFor(() -> uc.subPage == null);
        assertEquals("已认证", value(3));
    }

    @Test
    public void phoneIsValidatedAndBound() {
        open("phone");
        click(4);
        submit("");
        error("请输入手机号码");
        // A five-digit number fails the format check.
        submit("12345");
        error("手机号码格式错误");
        submit("13800138000");
        waitFor(() -> uc.subPage == null);
        assertEquals("13800138000", value(4));
    }

    @Test
    public void changePassword() {
        open("pwd");
        click(5);
        submit();
        error("请输入原密码");
        submit("a");
        error("请输入新密码");
        submit("a", "b");
        error("请确认新密码");
        // The mismatch is reported before anything is sent to the server.
        submit("a", "bbbbbb", "cccccc");
        error("两次输入的密码不一致");
        List<ImageView> eyes = find(dialog.getWindow().getDecorView(), ImageView.class, new ArrayList<>());
        List<EditText> f = find(dialog.getWindow().getDecorView(), EditText.class, new ArrayList<>());
        // The second eye unmasks only the second field, and a second tap masks it again.
        eyes.get(1).performClick();
        assertNull(f.get(1).getTransformationMethod());
        assertTrue(f.get(0).getTransformationMethod() instanceof PasswordTransformationMethod);
        eyes.get(1).performClick();
        assertTrue(f.get(1).getTransformationMethod() instanceof PasswordTransformationMethod);
        // The server refuses a wrong old password, and its message shows on the error line.
        submit("wrong1", "newpass", "newpass");
        error("原密码错误");
        submit("secret1", "newpass", "newpass");
        waitFor(() -> uc.subPage == null);
        assertEquals("修改成功，请重新登录", ShadowToast.getTextOfLatestToast());
        // A successful change calls logout on the panel callback.
        assertEquals("logout ", calls.toString());
        assertFalse(dialog.isShowing());
    }

    @Test
    public void actionsReachPanelCallback() {
        open("acts");
        // Row 8 asks for records, row 10's button logs out and the header's second child goes
        // back.
        click(8);
        ((ViewGroup) lv.getAdapter().getView(10, null, lv)).getChildAt(0).performClick();
        ((ViewGroup) uc.getChildAt(0)).getChildAt(1).performClick();
        assertEquals("records logout back ", calls.toString());

        ((ViewGroup) lv.getAdapter().getView(9, null, lv)).getChildAt(0).performClick();
        // Row 9's button hands a recharge page to showPage, and its last text is the pay button,
        // tapped first with no amount.
        List<TextView> t = find(page, TextView.class, new ArrayList<>());
        t.get(t.size() - 1).performClick();
        assertEquals("请输入充值金额", ShadowToast.getTextOfLatestToast());
        // Entering 30 and tapping the next text starts PaymentActivity with amount 30 in the core
        // params.
        t.get(1).setText("30");
        t.get(2).performClick();
        assertEquals(PaymentActivity.class.getName(), shadowOf(game).getNextStartedActivity().getComponent().getClassName());
        assertEquals(30, CoreApi.getCoreApi().getParams().amount);
        // The recharge page's first image calls goBack.
        find(page, ImageView.class, new ArrayList<>()).get(0).performClick();
        assertEquals("records logout back back ", calls.toString());

        click(1);
        // The back key on the view closes an open page and its dialog at once.
        uc.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertNull(uc.subPage);
        assertFalse(dialog.isShowing());
        click(1);
        // The dialog's own back cancels it, and its cancel listener closes the page, which clears
        // subPage.
        dialog.onBackPressed();
        waitFor(() -> uc.subPage == null);
    }
}
