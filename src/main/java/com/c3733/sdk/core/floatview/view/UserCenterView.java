/*
 * Builds a user center panel: a title bar with a back button above a ListView of settings rows,
 * with recharge and switch-account buttons added as list footers. refreshItems builds SettingsItem
 * rows from the UserInfo2 singleton into the items list that SettingsAdapter shows. It runs in
 * initData, on each attach to a window and in onRefresh. Row taps go to
 * UserCenterItemClickListener, which may open a SubPage, store it in subPage and register this
 * view as its Refreshable. While subPage is set, the back key goes to that page; the buttons
 * forward to the PanelCallback.
 */
package com.c3733.sdk.core.floatview.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.ColorStateList;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.c3733.sdk.core.CommonUtils;
import com.c3733.sdk.core.adapter.SettingsAdapter;
import com.c3733.sdk.core.base.BaseFloatView;
import com.c3733.sdk.core.bean.UserInfo2;
import com.c3733.sdk.core.ui.SettingsItem;
import com.c3733.sdk.core.ui.page.Refreshable;
import com.c3733.sdk.core.ui.page.SubPage;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("ResourceAsColor")
public final class UserCenterView extends BaseFloatView implements Refreshable {
    private TextView titleTV;
    private ImageView backBtn;
    private ListView settingsLV;

    private TextView rechargeBtn;
    private TextView switchBtn;

    private SettingsAdapter adapter;
    private List items;

    /**
     * UserCenterItemClickListener sets this when it opens a page; onRefresh and release clear it.
     */
    SubPage      subPage;
    PanelCallback callback;

    public UserCenterView(Context context, PanelCallback callback) {
        super(context);
        this.callback = callback;
    }

    /**
     * Calls callback.logout, the same call the switch-account button makes.
     */
    public final void requestClose() {
        callback.logout();
    }

    @Override
    protected final void initView(Context context) {
        setBackgroundColor(0xffffffff);

        RelativeLayout titleBar = new RelativeLayout(context);
        titleBar.setOnClickListener(this);
        // The title bar needs an id for the list's BELOW rule, and its hash code is used as that
        // id.
        titleBar.setId(titleBar.hashCode());
        titleBar.setBackgroundColor(0xffffffff);
        addView(titleBar, new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, scale(107)));

        titleTV = CommonUtils.createTextView(context, "个人中心", 0xff000000, scale(36));
        // The title fills the bar and the back button is added after it, so the button is drawn on
        // top at the left and gets touches there first.
        titleBar.addView(titleTV, new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        backBtn = CommonUtils.createImageView(context, "arrow_left_black");
        int padding = scale(28);
        backBtn.setPadding(padding, scale(34), padding, scale(34));
        titleBar.addView(backBtn, new RelativeLayout.LayoutParams(scale(77), scale(107)));

        View v = new View(context);
        v.setBackgroundColor(0xffe5e5e5);
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, scale(1));
        lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        titleBar.addView(v, lp);

        settingsLV = new ListView(context);
        settingsLV.setSelector(CommonUtils.createSelector(0, 0x55ff6905));
        settingsLV.setDividerHeight(0);
        settingsLV.setCacheColorHint(0);
        settingsLV.setBackgroundColor(0xffffffff);
        lp = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        lp.addRule(RelativeLayout.BELOW, titleBar.getId());
        addView(settingsLV, lp);

        // RechargeBtn
        LinearLayout footer = new LinearLayout(context);
        // A clickable footer handles its own touches, so taps on its padding are not reported to
        // the ListView as item clicks.
        footer.setClickable(true);
        footer.setOrientation(LinearLayout.HORIZONTAL);
        footer.setPadding(scale(28), scale(67), scale(28), scale(15));

        rechargeBtn = CommonUtils.createTextView(context, "充值平台币", 0xffff6905, scale(32));
        rechargeBtn.setTextColor(new ColorStateList(new int[][]{ { android.R.attr.state_pressed }, {} }, new int[]{ 0xffffffff, 0xffff6905 }));
        rechargeBtn.setBackgroundDrawable(CommonUtils.createPrimaryButtonBackground());
        footer.addView(rechargeBtn, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, scale(90)));
        footer.setLayoutParams(new AbsListView.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        settingsLV.addFooterView(footer);

        // SwitchBtn
        footer = new LinearLayout(context);
        footer.setClickable(true);
        footer.setOrientation(LinearLayout.HORIZONTAL);
        footer.setPadding(scale(28), scale(15), scale(28), scale(30));

        switchBtn = CommonUtils.createTextView(context, "切换账号", 0xff666666, scale(32));
        switchBtn.setTextColor(new ColorStateList(new int[][]{ { android.R.attr.state_pressed }, {} }, new int[]{ 0xffffffff, 0xff666666 }));
        switchBtn.setBackgroundDrawable(CommonUtils.createButtonBackground(0xffe5e5e5, 0xffe5e5e5));
        footer.addView(switchBtn, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, scale(90)));
        footer.setLayoutParams(new AbsListView.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        settingsLV.addFooterView(footer);
    }

    @Override
    protected final void initData(Context context) {
        // SettingsAdapter gets this same list. refreshItems changes it in place and notifies the
        // adapter, so the list must not be replaced while the adapter uses it.
        items = new ArrayList();
        adapter = new SettingsAdapter(getContext(), this, items);
        settingsLV.setAdapter(adapter);
        // refreshItems calls adapter.notifyDataSetChanged, so the adapter has to exist first.
        refreshItems();
    }

    @Override
    public final void onRefresh() {
        refreshItems();
        // Clearing subPage hands the back key back to normal handling after the page reports a
        // refresh.
        subPage = null;
    }

    /**
     * This must be the last call on the view. refreshItems, onClick and onKeyDown read fields set
     * to null here.
     */
    public final void release() {
        titleTV = null;
        settingsLV = null;
        rechargeBtn = null;
        switchBtn = null;
        adapter = null;
        items.clear();
        items = null;
        callback = null;
        subPage = null;
    }

    @Override
    protected final void initListener() {
        rechargeBtn.setOnClickListener(this);
        switchBtn.setOnClickListener(this);
        titleTV.setOnClickListener(this);
        backBtn.setOnClickListener(this);
        settingsLV.setOnItemClickListener(new UserCenterItemClickListener(this));
    }

    @Override
    protected final void onAttachedToWindow() {
        // Rebuilding on attach picks up UserInfo2 changes made while the view was detached.
        refreshItems();
        super.onAttachedToWindow();
    }

    @Override
    public final void onClick(View v) {
        if(v == rechargeBtn) {
            // A new RechargePage is built on each tap and shown through callback.showPage.
            callback.showPage(new RechargePage(getContext(), callback));
        } else if(v == switchBtn) {
            callback.logout();
        } else if(v == backBtn){
            callback.goBack();
        }
    }

    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean handled;
        // While a sub page is open, the back key is consumed and passed to its onBackPressed.
        if(subPage != null && keyCode == KeyEvent.KEYCODE_BACK) {
            subPage.onBackPressed();
            handled = true;
        } else {
            // Other keys, and the back key when no sub page is open, go to the superclass.
            handled = super.onKeyDown(keyCode, event);
        }
        return handled;
    }

    public final void refreshItems() {
        UserInfo2 ui = UserInfo2.getInstance();
        items.clear();
        // Rows are added in display order. The first argument uses the same numbers, 2 to 7, that
        // UserCenterItemClickListener's cases match.
        items.add(new SettingsItem(1, "account_org", "账号", ui.username, null));
        items.add(new SettingsItem(2, "user_org", "昵称", ui.nickname, "arrow_right_dg"));
        items.add(new SettingsItem());

        String certificationInfo;
        // Any status other than 1 or 2 falls to the default text.
        switch (ui.realNameStatus) {
        case 1:
            certificationInfo = "审核中";
            break;
        case 2:
            certificationInfo = "已认证";
            break;
        default:
            certificationInfo = "未认证";
            break;
        }
        // ui.realNameStatus != 2 is true for every status but 2, so 0 or 1 give true. The phone
        // row passes an empty-phone test in the same position.
        items.add(new SettingsItem(3, "certificate_org", "实名认证", certificationInfo, "arrow_right_dg", ui.realNameStatus != 2, scale(39), scale(36)));
        // An empty phone shows placeholder text instead of the number.
        items.add(new SettingsItem(4, "phone_org", "手机号", CommonUtils.isEmpty(ui.phone) ? "未绑定" : ui.phone, "arrow_right_dg", CommonUtils
                .isEmpty(ui.phone), scale(24), scale(36)));
        items.add(new SettingsItem(5, "pwd_org", "修改密码", null, "arrow_right_dg", false, scale(29), scale(36)));
        items.add(new SettingsItem());
        // Two spaces are appended after the balance value.
        items.add(new SettingsItem(6, "rmb_org", "平台币余额", ui.balance + "  ", "refresh_org", false, scale(34), scale(36)));
        items.add(new SettingsItem(7, "detail_org", "消费记录", null, "arrow_right_dg", false, scale(32), scale(36)));
        // A single notify after the whole rebuild makes the list redraw once with the new rows.
        adapter.notifyDataSetChanged();
    }
}
