/*
 * Builds a benefits panel and shows it inside a ContentDialog. The panel has an activity title or
 * install hint, a speed row with slow-down and speed-up buttons around a seek bar, a
 * customer-service button, an offline rebate button, and a speed on/off toggle. Nothing appears
 * until refresh() is called: it creates the popup on first use, wires the dismiss and back-key
 * handlers, shows it, and broadcasts that the tool float should hide. Clicks go to
 * SpeedController, customer service or a NoticeDialog. The speedEnabled flag is shared with
 * SpeedCallback and decides whether seek bar moves reach the controller.
 */
package com.c3733.sdk.core.floatview.dialog;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.graphics.drawable.StateListDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.c3733.sdk.core.CommonUtils;
import com.c3733.sdk.core.base.BaseFloatView;
import com.c3733.sdk.core.data.GameConfig;
import com.c3733.sdk.core.floatview.FloatViewManager;
import com.c3733.sdk.core.floatview.view.ServiceView;
import com.c3733.sdk.core.net.ApiUrls;
import com.c3733.sdk.core.speed.SpeedController;
import com.c3733.sdk.core.speed.SpeedService;
import com.c3733.sdk.core.util.ResourceLoader;
import com.c3733.sdk.core.widget.SpeedSeekBar;
import com.c3733.sdk.core.widget.window.ContentDialog;
import com.c3733.sdk.utils.LightBroadcastManager;

@SuppressLint("ResourceAsColor")
public final class BenefitDialog extends BaseFloatView implements DialogInterface.OnDismissListener {
    private RelativeLayout container;
    private TextView activityTitle;
    private TextView installHint;
    private TextView submitButton;
    private TextView offlineRebateButton;
    private SpeedSeekBar speedView;
    private TextView slowDownButton;
    private TextView speedUpButton;
    private ImageView speedToggle;
    ContentDialog popup;
    private NoticeDialog noticeDialog;
    boolean speedEnabled = true;

    public BenefitDialog(Context context) {
        super(context);
        // The speed service is attached with this view's context as soon as the panel is built,
        // before any refresh.
        SpeedService.getInstance().attach(getContext());
    }
    /**
     * Reuses one NoticeDialog, made on first call, and overwrites its title, message and scroll
     * mode each time.
     */
    private void showNotice(String title, String msg, boolean scrollable) {
        if(noticeDialog == null) {
            noticeDialog = new NoticeDialog(getContext());
        }
        noticeDialog.setTitle(title);
        noticeDialog.setMessage(msg);
        noticeDialog.setScrollable(scrollable);
        noticeDialog.show();
        // A fresh DismissListener is set on each call; when the notice closes it shows the popup
        // again, so the notice only stands in for the panel for a while.
        noticeDialog.setOnDismissListener(new DismissListener(this));
    }
    /**
     * Callable more than once: each call re-checks the install state and shows the same popup
     * again.
     */
    public final void refresh() {
        boolean installed = CommonUtils.isAppInstalled(getContext(), "com.a3733.gamebox");
        installHint.setVisibility(installed ? View.GONE : View.VISIBLE);
        // The title goes INVISIBLE rather than GONE because the speed row is laid out BELOW it;
        // keeping its space stops the row from jumping up when the hint takes that top spot
        // instead.
        activityTitle.setVisibility(installed ? View.VISIBLE : View.INVISIBLE);
        // The popup is made once and reused, so the listeners below are attached only on the first
        // refresh.
        if(popup == null) {
            popup = new ContentDialog(getContext());
            popup.setOnDismissListener(this);
            // A dim amount of zero leaves the screen behind the popup at full brightness.
            popup.setDimAmount(0.0f);
            popup.setOnKeyListener(new BackKeyListener(this));
        }
        popup.show(this);
        // 通知隐藏悬浮工具条
        Intent intent = new Intent("action.3733sdk.tool.state");
        intent.putExtra("show_tool_float", false);
        LightBroadcastManager.getInstance().sendBroadcast(intent);
    }

    /**
     * Builds the whole view tree in code; every size goes through scaleSize or scaleWidth, so the
     * numbers below are design units, not pixels.
     */
    @Override
    protected final void initView(Context context) {
        container = new RelativeLayout(context);
        container.setBackgroundDrawable(CommonUtils.createRoundDrawable(0xffffffff, scaleSize(5)));
        // Clickable so taps inside the card stop here and never reach the outer view, whose click
        // closes the popup.
        container.setClickable(true);
        int padding = scaleSize(30);
        container.setPadding(padding, padding, padding, padding);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(scaleWidth(680), LayoutParams.WRAP_CONTENT);
        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        addView(container, layoutParams);

        activityTitle = new TextView(context);
        // Views named in a later RelativeLayout rule (BELOW, LEFT_OF, ALIGN_BOTTOM) get an id from
        // their hash code so the rules can refer to them.
        activityTitle.setId(activityTitle.hashCode());
        // The pressed state is listed first because the first matching state set wins; the empty
        // set matches everything, so it must come last as the default.
        ColorStateList colorStateList = new ColorStateList(new int[][]{
                new int[]{android.R.attr.state_pressed}, new int[]{}
        }, new int[]{0xffff4900, 0xffff6905});
        activityTitle.setTextColor(colorStateList);
        activityTitle.setText(String.format("《%s》日常线下返利活动", CommonUtils.getAppName(context)));
        activityTitle.setVisibility(View.INVISIBLE);
        activityTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, scaleSize(30));
        layoutParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        container.addView(activityTitle, layoutParams);

        installHint = new TextView(context);
        installHint.setId(installHint.hashCode());
        installHint.setText("立刻安装示例游戏盒APP");
        installHint.setBackgroundDrawable(CommonUtils.createRoundDrawable(0xffff6905, scaleSize(5)));
        installHint.setTextColor(0xffffffff);
        installHint.setTextSize(TypedValue.COMPLEX_UNIT_PX, scaleSize(28));
        installHint.setPadding(padding, padding/2, padding, padding/2);
        layoutParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        // The hint and the title are both centred at the top of the card, so they share one spot,
        // and refresh shows only one of them at a time.
        container.addView(installHint, layoutParams);

        RelativeLayout speedRow = new RelativeLayout(context);
        speedRow.setId(speedRow.hashCode());
        layoutParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        layoutParams.topMargin = scaleSize(30);
        layoutParams.addRule(RelativeLayout.BELOW, activityTitle.getId());
        container.addView(speedRow, layoutParams);

        speedView = new SpeedSeekBar(context);
        speedView.setTextColor(0xff000000);
        speedView.setPadding(0, padding/2, 0, padding/2);
        // The bar fills the row minus 110 units on each side, the same as the width of the two
        // 110-unit buttons, so it sits exactly between them.
        layoutParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, scaleSize(80));
        layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
        layoutParams.leftMargin = scaleSize(110);
        layoutParams.rightMargin = scaleSize(110);
        speedRow.addView(speedView, layoutParams);

        slowDownButton = new TextView(context);
        slowDownButton.setGravity(Gravity.CENTER);
        slowDownButton.setText("-\n减速");
        colorStateList = new ColorStateList(new int[][]{
                new int[]{android.R.attr.state_pressed}, new int[]{}
        }, new int[]{0xffffffff, 0xffff6905});
        slowDownButton.setTextColor(colorStateList);
        slowDownButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, scaleSize(30));
        // At rest the button is white with a one-unit orange outline and orange text; when pressed
        // it turns solid orange with white text.
        StateListDrawable background = new StateListDrawable();
        background.addState(new int[]{android.R.attr.state_pressed}, CommonUtils.createRoundDrawable(0xffff6905, scaleSize(5)));
        background.addState(new int[]{}, CommonUtils.createStrokeDrawable(0xffffffff, scaleSize(5), scaleSize(1), 0xffff6905));
        slowDownButton.setBackgroundDrawable(background);
        layoutParams = new RelativeLayout.LayoutParams(scaleSize(110), scaleSize(90));
        // With no alignment rule this button sits at the top-left of the speed row.
        speedRow.addView(slowDownButton, layoutParams);

        speedUpButton = new TextView(context);
        speedUpButton.setGravity(Gravity.CENTER);
        speedUpButton.setText("+\n加速");
        colorStateList = new ColorStateList(new int[][]{
                new int[]{android.R.attr.state_pressed}, new int[]{}
        }, new int[]{0xffffffff, 0xffff6905});
        speedUpButton.setTextColor(colorStateList);
        speedUpButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, scaleSize(30));
        background = new StateListDrawable();
        background.addState(new int[]{android.R.attr.state_pressed}, CommonUtils.createRoundDrawable(0xffff6905, scaleSize(5)));
        background.addState(new int[]{}, CommonUtils.createStrokeDrawable(0xffffffff, scaleSize(5), scaleSize(1), 0xffff6905));
        speedUpButton.setBackgroundDrawable(background);
        layoutParams = new RelativeLayout.LayoutParams(scaleSize(110), scaleSize(90));
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        speedRow.addView(speedUpButton, layoutParams);

        submitButton = new TextView(context);
        submitButton.setId(submitButton.hashCode());
        submitButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, scaleSize(28));
        submitButton.setTextColor(0xffffffff);
        submitButton.setText("向客服提交");
        // The horizontal padding is 1.5 times the base padding, truncated to int: with a base of
        // 30 that is 45 left and right and 15 top and bottom.
        submitButton.setPadding((int)(padding * 1.5), padding / 2, (int)(padding * 1.5), padding / 2);
        submitButton.setBackgroundDrawable(CommonUtils.createGradientDrawable(0xff00a4ef, 0xff0188fb));
        layoutParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        layoutParams.addRule(RelativeLayout.BELOW, speedRow.getId());
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        layoutParams.topMargin = scaleSize(20);
        container.addView(submitButton, layoutParams);

        offlineRebateButton = new TextView(context);
        offlineRebateButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, scaleSize(28));
        offlineRebateButton.setTextColor(0xffffffff);
        offlineRebateButton.setPadding((int)(padding * 1.5), padding / 2, (int)(padding * 1.5), padding / 2);
        offlineRebateButton.setText("线下返利");
        offlineRebateButton.setBackgroundDrawable(CommonUtils.createSecondaryButtonDrawable());
        layoutParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        layoutParams.addRule(RelativeLayout.ALIGN_BOTTOM, submitButton.getId());// 底部与提交按钮对齐
        // Placed left of the submit button, with a gap of one base padding between the two.
        layoutParams.addRule(RelativeLayout.LEFT_OF, submitButton.getId());
        layoutParams.rightMargin = padding;
        container.addView(offlineRebateButton, layoutParams);

        speedToggle = new ImageView(context);
        speedToggle.setScaleType(ScaleType.FIT_XY);
        // The first icon matches speedEnabled starting as true; onClick swaps it whenever the flag
        // flips.
        speedToggle.setImageBitmap(ResourceLoader.getBitmap("icon_speed_stop"));
        // The padding is the base padding divided by 2.5 and truncated: a base of 30 gives 12 on
        // each side of the 80-unit icon.
        speedToggle.setPadding((int)(padding/2.5), (int)(padding/2.5), (int)(padding/2.5), (int)(padding/2.5));
        layoutParams = new RelativeLayout.LayoutParams(scaleSize(80), scaleSize(80));
        layoutParams.addRule(RelativeLayout.BELOW, speedRow.getId());
        layoutParams.topMargin = padding;
        container.addView(speedToggle, layoutParams);
    }

    @Override
    protected final void onPostCreate(Context context) {
    }

    /**
     * This view is the one click listener for itself and every button, and onClick tells them
     * apart by identity.
     */
    @Override
    protected final void bindListeners() {
        this.setOnClickListener(this);
        slowDownButton.setOnClickListener(this);
        speedUpButton.setOnClickListener(this);
        installHint.setOnClickListener(this);
        submitButton.setOnClickListener(this);
        offlineRebateButton.setOnClickListener(this);
        activityTitle.setOnClickListener(this);
        speedToggle.setOnClickListener(this);
        // Seek bar changes go through SpeedCallback, which drops them while the toggle is off.
        speedView.setOnSpeedChangeListener(new SpeedCallback(this));
    }

    @Override
    public final void onClick(View view) {
        // A tap on the outer area around the card brings the tool float back and closes the popup.
        if(view == this) {
            FloatViewManager.showToolFloat();
            popup.dismiss();
        } else if(view == slowDownButton) {
            // The speed that slowDown and speedUp return is passed to the seek bar, so its display
            // follows the controller.
            speedView.setSpeed(SpeedController.getInstance().slowDown());
        } else if(view == speedUpButton) {
            speedView.setSpeed(SpeedController.getInstance().speedUp());
        } else if(view == installHint) {
            CommonUtils.openUrl(getContext(), ApiUrls.getAppDownloadUrl(), null);
        } else if(view == submitButton) {
            // The popup closes after customer service opens, and the tool float comes back as it
            // does for an outside tap.
            ServiceView.openCustomerService();
            popup.dismiss();
            FloatViewManager.showToolFloat();
        } else if(view == activityTitle) {
            // The notice shows the rebate text from GameConfig without scrolling. The popup is
            // dismissed here and reopened by DismissListener when the notice closes.
            showNotice(String.format("《%s》日常线下返利活动", CommonUtils.getAppName(getContext())), GameConfig.getInstance().getRebateNotice(), false);
            popup.dismiss();
        } else if(view == offlineRebateButton) {
            // This fixed instruction text is long and uses <br> breaks, so the notice is made
            // scrollable.
            showNotice("游戏线下返利说明", "返利提交格式如下(双击复制返利提交格式)：<br>游戏名称：<br>游戏区服：<br>示例账号：<br>游戏角色名：<br>游戏角色ID：<br>充值金额：<br>充值日期：<br>(角色id查看方法：点击游戏内角色头像或在设置内查看游戏id，如果没有id，可不提供)<br>1、当日累积充值达到额度即可返利!只限一日累积，不能多日累积<br>2、游戏内不送任何装备和道具!<br>3.达到充值返利条件的玩家请联系客服，登记领取奖励。<br>PS：充值返利会在2个工作日(24-48小时)内发放到玩家邮件内<br>充值返利按照游戏基础比例发放，请在充值后24小时内尽快向客服提交返利申请哦!", true);
            popup.dismiss();
        } else if(view == speedToggle) {
            // The flag, the icon and the controller's enabled state always change together;
            // SpeedCallback reads the same flag.
            speedEnabled = !speedEnabled;
            speedToggle.setImageBitmap(ResourceLoader.getBitmap(speedEnabled ? "icon_speed_stop" : "icon_speed_start"));
            SpeedController.getInstance().setEnabled(speedEnabled);
        }
    }

    @Override
    protected final void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    /**
     * Runs on every dismissal of the popup, including the short ones while a notice is open, and
     * clears the speed service listener each time.
     */
    @Override
    public final void onDismiss(DialogInterface dialogInterface) {
        SpeedService.getInstance().setListener(null);
    }
}
