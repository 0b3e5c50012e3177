/*
 * Stacks two SeekBars whose progress counts from min, so a value is min plus progress. One change
 * listener serves both bars: whenever a bar's move would cross the other, it drags the other bar
 * along, then reports the selected values. setRange sets the bounds and resets the selection, and
 * setSelectedRange then narrows the selection inside those bounds.
 */
package com.zentafen.matchlocal.flows.newonboarding.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.SeekBar;

/**
 * Picks a range between a minimum and a maximum with two bars, one per end; the lower end can't
 * pass the upper one.
 */
public class RangeSeekBar extends LinearLayout {

    /** Told when either end of the range moves. */
    public interface OnRangeChangedListener {
        void onRangeChanged(RangeSeekBar bar, int selectedMin, int selectedMax);
    }

    private final SeekBar lowerBar;
    private final SeekBar upperBar;
    private int min = 0;
    private int max = 100;
    private OnRangeChangedListener listener;

    public RangeSeekBar(Context context) {
        this(context, null);
    }

    public RangeSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        lowerBar = new SeekBar(context);
        upperBar = new SeekBar(context);
        addView(lowerBar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        addView(upperBar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        // A drag pushes the other bar through setProgress, which runs that bar's own callback too,
        // so one move can report the range twice.
        SeekBar.OnSeekBarChangeListener change = new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // For example, with lower at 40 and upper at 30 after a drag, upper is set to 40;
                // dragging upper below lower pulls lower down the same way.
                if (seekBar == lowerBar && lowerBar.getProgress() > upperBar.getProgress()) {
                    upperBar.setProgress(lowerBar.getProgress());
                } else if (seekBar == upperBar && upperBar.getProgress() < lowerBar.getProgress()) {
                    lowerBar.setProgress(upperBar.getProgress());
                }
                if (listener != null) {
                    listener.onRangeChanged(RangeSeekBar.this, getSelectedMinValue(), getSelectedMaxValue());
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        };
        lowerBar.setOnSeekBarChangeListener(change);
        upperBar.setOnSeekBarChangeListener(change);
        // Applies the default 0 to 100 bounds; no listener is set yet, so these moves report
        // nothing.
        setRange(min, max);
    }

    /** Sets the bounds; the selection becomes the whole range. */
    public void setRange(int min, int max) {
        // Swapped bounds are accepted: setRange(99, 18) gives min 18, max 99 and bars running 0 to
        // 81.
        this.min = Math.min(min, max);
        this.max = Math.max(min, max);
        lowerBar.setMax(this.max - this.min);
        upperBar.setMax(this.max - this.min);
        lowerBar.setProgress(0);
        upperBar.setProgress(this.max - this.min);
    }

    public void setSelectedRange(int selectedMin, int selectedMax) {
        // Upper is set before lower, so when selectedMin exceeds selectedMax the lower value wins:
        // with bounds 0 to 100, setSelectedRange(50, 30) ends at 50 to 50.
        upperBar.setProgress(clamp(selectedMax) - min);
        lowerBar.setProgress(clamp(selectedMin) - min);
    }

    public int getSelectedMinValue() {
        return min + lowerBar.getProgress();
    }

    public int getSelectedMaxValue() {
        return min + upperBar.getProgress();
    }

    public void setOnRangeChangedListener(OnRangeChangedListener listener) {
        this.listener = listener;
    }

    /**
     * Keeps a value within the bounds: with bounds 18 to 99, 120 becomes 99 (progress 81) and 10
     * becomes 18 (progress 0).
     */
    private int clamp(int value) {
        return Math.max(min, Math.min(max, value));
    }
}
