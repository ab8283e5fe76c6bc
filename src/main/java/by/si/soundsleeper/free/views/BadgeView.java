/*
 * Draws a filled red circle with a number centred on it, using the text colour and a text size
 * from Utils.getPixelsOffset(13). Every constructor runs init, which builds both paints and sets
 * the default number 1. setNumber stores a value and requests a redraw, and onDraw reads that
 * value.
 */
package by.si.soundsleeper.free.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.View;

import by.si.soundsleeper.free.R;
import by.si.soundsleeper.free.utils.TypefaceUtil;
import by.si.soundsleeper.free.utils.Utils;

public class BadgeView extends View
{
    private Paint paint, numberPaint;
    /**
     * Writing this field directly does not redraw; setNumber does.
     */
    public int number;

    public BadgeView(Context context)
    {
        super(context);

        init();
    }

    public BadgeView(Context context, AttributeSet attrs)
    {
        super(context, attrs);

        init();
    }

    public BadgeView(Context context, AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);

        init();
    }

    public BadgeView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes)
    {
        super(context, attrs, defStyleAttr, defStyleRes);

        init();
    }

    @Override
    protected void onDraw(Canvas canvas)
    {
        super.onDraw(canvas);

        // The radius is half the width and the circle is centred at (radius, radius), so the whole
        // disc shows only when the height is at least the width.
        int radius = getWidth() / 2;
        // ascent is negative, so this centres the text box on the middle: with radius 20, ascent
        // -12 and descent 4, (4 - 12) / 2 = -4 and the baseline is 20 - (-4) = 24.
        int baseLine = radius - (int)((numberPaint.descent() + numberPaint.ascent()) / 2) ;

        paint.setColor(Utils.getColor(R.color.red));

        canvas.drawCircle(radius, radius, radius, paint);

        canvas.drawText(String.valueOf(number), radius, baseLine, numberPaint);
    }

    public void setNumber(int number)
    {
        this.number = number;

        invalidate();
    }

    private void init()
    {
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.FILL);

        TypefaceUtil.initFont("fonts/avenir_roman.ttf");
        Typeface typeface = TypefaceUtil.sTypeFaceMap.get("fonts/avenir_roman.ttf");

        numberPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        numberPaint.setColor(Utils.getColor(R.color.text));
        numberPaint.setTextAlign(Paint.Align.CENTER);
        numberPaint.setTextSize(Utils.getPixelsOffset(13));
        numberPaint.setTypeface(typeface);

        number = 1;
    }
}
