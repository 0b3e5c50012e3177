/*
 * Binds a WheelPickerQuestionFragment to its layout. The question header and the WheelPicker are
 * looked up as typed required views. The skip, up and down views each get a debounced click
 * handler that calls onSkipViewClicked, pickerUpOption or pickerDownOption. These three views are
 * kept so unbind can clear their listeners after nulling the fragment's fields, and a second
 * unbind throws.
 */
package com.zentafen.matchlocal.flows.newonboarding.profile.self;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zentafen.matchlocal.flows.newonboarding.widget.wheelpicker.WheelPicker;
import com.zentafen.swipe.R;

public class WheelPickerQuestionFragment_ViewBinding implements Unbinder {
    private WheelPickerQuestionFragment target;

    /**
     * The three clickable views are held only so unbind can detach their listeners.
     */
    private View skipView;
    private View pickerUpView;
    private View pickerDownView;

    public WheelPickerQuestionFragment_ViewBinding(final WheelPickerQuestionFragment target, View source) {
        this.target = target;

        // One local is reused for each clickable view in turn, so each view is copied to its own
        // field before the next lookup overwrites it.
        View view;
        target.mQuestionView = Utils.findRequiredViewAsType(source, R.id.questionHeader, "field 'mQuestionView'", TextView.class);
        // Throws if the view with this id is not a WheelPicker.
        target.mAnswerPicker = Utils.findRequiredViewAsType(source, R.id.answerPicker, "field 'mAnswerPicker'", WheelPicker.class);
        view = Utils.findRequiredView(source, R.id.skip, "method 'onSkipViewClicked'");
        skipView = view;
        // The debouncing listener filters out rapid repeat taps, so a quick double tap on skip
        // calls onSkipViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onSkipViewClicked();
            }
        });
        view = Utils.findRequiredView(source, R.id.pickerup, "method 'pickerUpOption'");
        pickerUpView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.pickerUpOption();
            }
        });
        view = Utils.findRequiredView(source, R.id.pickerDown, "method 'pickerDownOption'");
        pickerDownView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.pickerDownOption();
            }
        });
    }

    @Override
    public void unbind() {
        WheelPickerQuestionFragment target = this.target;
        // A second unbind is rejected here, before any listener is touched.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mQuestionView = null;
        target.mAnswerPicker = null;

        // Detaching each listener drops the anonymous handler, and with it the handler's reference
        // to the fragment.
        skipView.setOnClickListener(null);
        skipView = null;
        pickerUpView.setOnClickListener(null);
        pickerUpView = null;
        pickerDownView.setOnClickListener(null);
        pickerDownView = null;
    }
}
