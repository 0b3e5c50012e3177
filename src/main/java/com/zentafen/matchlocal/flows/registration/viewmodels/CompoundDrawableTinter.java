package com.zentafen.matchlocal.flows.registration.viewmodels;

import android.graphics.drawable.Drawable;
import android.widget.EditText;

import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;

import com.zentafen.swipe.R;

/**
 * Tints an EditText's left and right compound drawables: the left always takes the given color,
 * the right only when it is the green resource, otherwise transparent.
 */
public class CompoundDrawableTinter {

    public static void tintCompoundDrawables(EditText editText, int colorId) {
        Drawable[] compoundDrawables = editText.getCompoundDrawables();
        final Drawable leftIcon = DrawableCompat.wrap(compoundDrawables[0]);
        final Drawable rightIcon = DrawableCompat.wrap(compoundDrawables[2]);
        // Both drawables must be set; mutate gives each its own state so the tint stays off other
        // users of the resource.
        DrawableCompat.setTint(leftIcon.mutate(), ContextCompat.getColor(editText.getContext(), colorId));
        DrawableCompat.setTint(rightIcon.mutate(), ContextCompat.getColor(editText.getContext(),
                resolveIconColor(colorId)));
    }

    private static int resolveIconColor(int color) {
        return (color == R.color.style_guide_green) ? color
                : R.color.transparent;
    }
}
