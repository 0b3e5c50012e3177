package com.zentafen.matchlocal.flows.newonboarding.profile.self;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.a.a_2;
import butterknife.a.b_2;

import com.appdynamics.eumagent.runtime.c_2;
import com.zentafen.matchlocal.flows.newonboarding.widget.wheelpicker.WheelPicker;
import com.zentafen.swipe.R;

public class WheelPickerQuestionFragment_ViewBinding implements Unbinder {
    private WheelPickerQuestionFragment target;

    private View skipView;
    private View pickerUpView;
    private View pickerDownView;

    /**
     * Binds the question header, the picker, and the click handlers for skip, up and down on
     * WheelPickerQuestionFragment.
     */
    public WheelPickerQuestionFragment_ViewBinding(final WheelPickerQuestionFragment target, View source) {
        this.target = target;

        View view;
        target.mQuestionView = b_2.b(source, R.id.questionHeader, "field 'mQuestionView'", TextView.class);
        target.mAnswerPicker = b_2.b(source, R.id.answerPicker, "field 'mAnswerPicker'", WheelPicker.class);
        view = b_2.a(source, R.id.skip, "method 'onSkipViewClicked'");
        skipView = view;
        c_2.a(view, new a_2() {
            @Override
            public void a(View p0) {
                target.onSkipViewClicked();
            }
        });
        // pickerup and pickerDown are tied to pickerUpOption and pickerDownOption, which scroll
        // the wheel by calling mAnswerPicker.
        view = b_2.a(source, R.id.pickerup, "method 'pickerUpOption'");
        pickerUpView = view;
        c_2.a(view, new a_2() {
            @Override
            public void a(View p0) {
                target.pickerUpOption();
            }
        });
        view = b_2.a(source, R.id.pickerDown, "method 'pickerDownOption'");
        pickerDownView = view;
        c_2.a(view, new a_2() {
            @Override
            public void a(View p0) {
                target.pickerDownOption();
            }
        });
    }
}
