// Stand-in for the material library's text input layout: a view whose end layout holds the end-icon view.
package com.google.android.material.textfield;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

/**
 * Real TextInputLayout extends LinearLayout, not FrameLayout.
 */
public class TextInputLayout extends FrameLayout {
    public EndLayout endLayout = new EndLayout();

    public TextInputLayout(Context context) {
        super(context);
    }

    public static class EndLayout {
        public View endIconView;
    }
}
