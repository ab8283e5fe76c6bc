/*
 * A button whose typeface TypefaceUtil.initAvenirNormal sets in the constructor, after super has
 * applied the XML attributes.
 */
package by.si.soundsleeper.free.views.avenir;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatButton;

import by.si.soundsleeper.free.utils.TypefaceUtil;

public class AvenirRomanButton extends AppCompatButton {

    public AvenirRomanButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypefaceUtil.initAvenirNormal(this);
    }
}
