/*
 * An image button whose performClick returns true without calling super, so its click listener
 * does not run through performClick.
 */
package com.lanrilin.daily.utils.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageButton;

public class TouchableImageButton extends ImageButton {


    public TouchableImageButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean performClick() {
        return true;
    }
}
