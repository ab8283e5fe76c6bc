/*
 * A text view whose typeface TypefaceUtil.initAvenirNormal sets in the constructor, after super
 * has applied the XML attributes.
 */
package by.si.soundsleeper.free.views.avenir;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import by.si.soundsleeper.free.utils.TypefaceUtil;

public class AvenirRomanTextView extends AppCompatTextView {

    public AvenirRomanTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypefaceUtil.initAvenirNormal(this);
    }
}
