/*
 * Maps speeds to progress as speed minus MIN, so MIN..MAX become 0..MAX-MIN, and labels the
 * current speed next to the bar. It starts at the SpeedController's speed but never writes to the
 * controller. User drags and setSpeed calls only reach the OnSpeedChangeListener, whose owner must
 * apply them.
 */
package com.c3733.sdk.core.widget;

import android.content.Context;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.c3733.sdk.core.CommonUtils;
import com.c3733.sdk.core.speed.SpeedController;

/** A seek bar over the speeds MIN..MAX of SpeedController, with the speed shown as text. */
public final class SpeedSeekBar extends LinearLayout implements SeekBar.OnSeekBarChangeListener {
    private final SeekBar bar;
    private final TextView text;
    private OnSpeedChangeListener listener;

    public SpeedSeekBar(Context context) {
        super(context);
        setGravity(Gravity.CENTER_VERTICAL);
        bar = new SeekBar(context);
        bar.setMax(SpeedController.MAX - SpeedController.MIN);
        bar.setOnSeekBarChangeListener(this);
        addView(bar, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        text = CommonUtils.createTextView(context, "", 0xff000000, CommonUtils.scale(26));
        text.setMinWidth(CommonUtils.scale(70));
        addView(text, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        bar.setProgress(SpeedController.getInstance().getSpeed() - SpeedController.MIN);
        showSpeed(SpeedController.getInstance().getSpeed());
    }

    public void setTextColor(int color) {
        text.setTextColor(color);
    }

    public void setOnSpeedChangeListener(OnSpeedChangeListener listener) {
        this.listener = listener;
    }

    /**
     * The listener is called here with adjusted false. The onProgressChanged that setProgress
     * causes passes fromUser false, so it does not call the listener again.
     */
    public void setSpeed(int speed) {
        bar.setProgress(speed - SpeedController.MIN);
        showSpeed(speed);
        if (listener != null) {
            listener.onSpeedChanged(false, speed);
        }
    }

    private void showSpeed(int speed) {
        // Labels match the rates SpeedService applies: NORMAL shows 正常, 2 shows x3, and -3 shows
        // x1/4.
        text.setText(speed == SpeedController.NORMAL ? "正常" : speed > 0 ? "x" + (speed + 1) : "x1/" + (1 - speed));
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Progress 0 gives MIN; with MIN at -4, progress 6 is speed 2.
        int speed = progress + SpeedController.MIN;
        showSpeed(speed);
        if (fromUser && listener != null) {
            listener.onSpeedChanged(true, speed);
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
