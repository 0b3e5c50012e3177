// Stand-in for TedPicker's CustomSquareFrameLayout (TedPicker is served only by JitPack): a
// FrameLayout whose height always equals its measured width.
package com.gun0912.tedpicker.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class CustomSquareFrameLayout extends FrameLayout {

    public CustomSquareFrameLayout(Context context) {
        super(context);
    }

    public CustomSquareFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomSquareFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The width decides the side; children are measured against the square.
        super.onMeasure(widthMeasureSpec, widthMeasureSpec);
    }
}
