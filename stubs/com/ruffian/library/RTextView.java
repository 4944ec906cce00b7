/*
 * Stand-in for RTextView (com.ruffian.library), which no registry here serves: the app only uses it as a TextView
 * styled in XML, so it is a plain TextView.
 */
package com.ruffian.library;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class RTextView extends TextView {

    public RTextView(Context context) {
        super(context);
    }

    public RTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
