/*
 * Static helpers for SDK screens. They scale sizes from a 750 px design to the screen's short
 * side, check strings, and launch apps, activities and URLs, with a toast when no app can handle
 * one. They also format dates, build slide animations, and build drawables, text views, images and
 * edit fields. The drawable and widget builders size everything through scale, so the UI follows
 * the screen.
 */
package com.c3733.sdk.core;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.net.Uri;
import android.text.InputFilter;
import android.text.method.PasswordTransformationMethod;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import com.c3733.sdk.core.util.ResourceLoader;
import com.c3733.sdk.core.util.Toast;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class CommonUtils {
    private static final String NO_APP = "未找到相关应用";

    /** Sizes are given for a 750 px wide design and scaled to the screen's short side. */
    public static int scale(int px) {
        // Example: on a 1080x1920 screen the short side is 1080, so scale(30) = round(30 * 1080 /
        // 750) = round(43.2) = 43 px. Taking the short side gives the same result in portrait and
        // in landscape.
        return Math.round(px * Math.min(getScreenWidth(), getScreenHeight()) / 750f);
    }

    public static int getScreenWidth() {
        // Reads the system display metrics, not those of a particular window.
        return Resources.getSystem().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight() {
        return Resources.getSystem().getDisplayMetrics().heightPixels;
    }

    public static boolean isEmpty(String s) {
        return s == null || s.length() == 0;
    }

    public static boolean isAppInstalled(Context context, String pkg) {
        // Any exception, including a package that is not installed, counts as not installed.
        try {
            return context.getPackageManager().getPackageInfo(pkg, 0) != null;
        } catch (Exception e) {
            return false;
        }
    }

    public static String formatChannel(String channel) {
        // Null or empty gives "0", and anything else is trimmed. The emptiness check runs before
        // the trim, so " 12 " gives "12" and "   " gives "".
        return isEmpty(channel) ? "0" : channel.trim();
    }

    public static void launchApp(Context context, String pkg, int flags) {
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(pkg);
        // With no launch intent for the package, the method does nothing.
        if (intent == null) return;
        // NEW_TASK is always added so that a non-activity context can start the app; the caller's
        // flags are ORed in.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | flags);
        context.startActivity(intent);
    }

    /** The activity belongs to the app whose package is the class name's first three segments. */
    public static void launchActivity(Context context, String className) {
        // Example: "com.example.game.MainActivity" targets package "com.example.game". A name with
        // fewer than three dot-separated parts throws ArrayIndexOutOfBoundsException.
        String[] p = className.split("\\.");
        Intent intent = new Intent().setClassName(p[0] + "." + p[1] + "." + p[2], className);
        start(context, intent);
    }

    /** A non-empty packageName makes that app open the URL. */
    public static void openUrl(Context context, String url, String packageName) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        // Without a package, the system chooses the app that opens the URL.
        if (!isEmpty(packageName)) intent.setPackage(packageName);
        start(context, intent);
    }

    private static void start(Context context, Intent intent) {
        // NEW_TASK lets a non-activity context start the intent. Only ActivityNotFoundException is
        // caught and turned into the NO_APP toast; other exceptions still propagate.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Toast.show(NO_APP);
        }
    }

    public static String getAppName(Context context) {
        return context.getApplicationInfo().loadLabel(context.getPackageManager()).toString();
    }

    public static String formatDate(long ms) {
        return formatTime(ms, "yyyy-MM-dd");
    }

    public static String formatTime(long ms, String pattern) {
        // A new formatter is made on each call, because SimpleDateFormat is not thread-safe. It
        // uses the default locale and time zone, so formatDate(0) gives "1970-01-01" only in a UTC
        // zone.
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(ms));
    }

    public static Animation getPushEnterAnim() {
        return slide(1, 0);
    }

    public static Animation getPushExitAnim() {
        return slide(0, -1);
    }

    public static Animation getPopEnterAnim() {
        return slide(-1, 0);
    }

    public static Animation getPopExitAnim() {
        return slide(0, 1);
    }

    /**
     * Offsets are fractions of the parent's width: 1 is one width to the right and -1 one width to
     * the left. A push brings the new view in from the right and moves the old one out to the
     * left; a pop does the reverse. Y does not move, and each slide lasts 300 ms.
     */
    private static Animation slide(float fromX, float toX) {
        int p = Animation.RELATIVE_TO_PARENT;
        Animation a = new TranslateAnimation(p, fromX, p, toX, p, 0, p, 0);
        a.setDuration(300);
        return a;
    }

    public static GradientDrawable createRoundDrawable(int color, int radius) {
        return createStrokeDrawable(color, radius, 0, 0);
    }

    /**
     * A stroke width of 0 draws no outline, so createRoundDrawable gives a plain rounded fill.
     */
    public static GradientDrawable createStrokeDrawable(int fill, int radius, int strokeWidth, int strokeColor) {
        GradientDrawable d = new GradientDrawable();
        d.setColor(fill);
        d.setCornerRadius(radius);
        d.setStroke(strokeWidth, strokeColor);
        return d;
    }

    public static Drawable createGradientDrawable(int startColor, int endColor) {
        // Blends the two colours from left to right, with 5 design px corners.
        GradientDrawable d = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, new int[]{startColor, endColor});
        d.setCornerRadius(scale(5));
        return d;
    }

    public static Drawable createSecondaryButtonDrawable() {
        return createRoundDrawable(0xffff8905, scale(5));
    }

    public static Drawable createColorDrawable(int color) {
        return new ColorDrawable(color);
    }

    public static Drawable createSelector(int normalColor, int pressedColor) {
        return states(new ColorDrawable(pressedColor), new ColorDrawable(normalColor));
    }

    /** Orange outline on white; filled orange while pressed (the caller turns the text white). */
    public static Drawable createPrimaryButtonBackground() {
        return createButtonBackground(0xffff6905, 0xffff6905);
    }

    public static Drawable createButtonBackground(int normalColor, int pressedColor) {
        // The first argument to states is the pressed drawable: a filled pressedColor shape. The
        // normal drawable is white with a 2 design px outline in normalColor.
        return states(createRoundDrawable(pressedColor, scale(5)), createStrokeDrawable(0xffffffff, scale(5), scale(2), normalColor));
    }

    private static Drawable states(Drawable pressed, Drawable normal) {
        StateListDrawable d = new StateListDrawable();
        // StateListDrawable uses the first state that matches. The empty set matches every state,
        // so it must be added last, or the pressed look would never show.
        d.addState(new int[]{android.R.attr.state_pressed}, pressed);
        d.addState(new int[]{}, normal);
        return d;
    }

    public static TextView createTextView(Context context, String text, int color, int pxSize) {
        return createGravityTextView(context, text, color, Gravity.CENTER, false, pxSize);
    }

    public static TextView createGravityTextView(Context context, String text, int color, int gravity, boolean bold, int pxSize) {
        TextView tv = new TextView(context);
        tv.setText(text);
        tv.setTextColor(color);
        tv.setGravity(gravity);
        tv.setTypeface(null, bold ? Typeface.BOLD : Typeface.NORMAL);
        // The size is in raw pixels, so callers pass values already run through scale, not sp.
        tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, pxSize);
        return tv;
    }

    public static ImageView createImageView(Context context, String imageName) {
        ImageView iv = new ImageView(context);
        iv.setScaleType(ImageView.ScaleType.FIT_CENTER);
        iv.setImageBitmap(ResourceLoader.getBitmap(imageName));
        return iv;
    }

    /** inputType and maxLength both 0: a password field that starts masked. */
    public static EditText createEditText(Context context, String hint, int inputType, int maxLength) {
        EditText et = new EditText(context);
        // A unique id lets the system save and restore the field's text.
        et.setId(View.generateViewId());
        et.setHint(hint);
        et.setSingleLine(true);
        // Removes the default underline background.
        et.setBackgroundDrawable(null);
        et.setTextSize(TypedValue.COMPLEX_UNIT_PX, scale(28));
        // Right padding leaves room for the eye toggle.
        et.setPadding(scale(28), 0, scale(90), 0);
        // The pair 0/0 marks a password field: it keeps the default input type and masks its text.
        // Any other pair sets inputType, and a positive maxLength adds a length filter; for
        // example, 16 stops input at 16 characters.
        if (inputType == 0 && maxLength == 0) {
            et.setTransformationMethod(PasswordTransformationMethod.getInstance());
        } else {
            et.setInputType(inputType);
            if (maxLength > 0) et.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});
        }
        return et;
    }
}
