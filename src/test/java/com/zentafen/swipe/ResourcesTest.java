/*
 * Inflates one of the app's layouts through its generated R and reads a view's text, checking that
 * layout, id and string resources all resolve.
 */
package com.zentafen.swipe;

import static org.junit.Assert.assertEquals;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The resource pipeline: the app's own layout, inflated through its R, holds its views. */
@RunWith(RobolectricTestRunner.class)
public class ResourcesTest {
    @Test
    public void inflatesAppLayoutThroughR() {
        View root = LayoutInflater.from(RuntimeEnvironment.getApplication())
                .inflate(R.layout.activity_change_password_settings, null);
        TextView submit = root.findViewById(R.id.submit_change_password);
        assertEquals("Submit", submit.getText().toString());
    }
}
