/*
 * Renders a numbered disc whose fill colour is picked from isWatched on each draw, with the text
 * in the primary colour. Every constructor runs init to set up both paints, the font and the
 * default number 1. setNumber stores the value and requests a redraw.
 */
package by.si.soundsleeper.free.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.View;

import by.si.soundsleeper.free.R;
import by.si.soundsleeper.free.utils.TypefaceUtil;
import by.si.soundsleeper.free.utils.Utils;

/**
 * Draws number centred in a circle filled grey when isWatched is set and white otherwise. The
 * radius is half the width.
 */
public class CircleNumberView extends View
{
    /**
     * Assigning this directly skips the redraw that setNumber requests.
     */
    public int number;
    /**
     * Read only in onDraw. Changing it does not redraw, so call invalidate() afterwards.
     */
    public boolean isWatched;

    private Paint paint, numberPaint;

    public CircleNumberView(Context context)
    {
        super(context);

        init();
    }

    public CircleNumberView(Context context, AttributeSet attrs)
    {
        super(context, attrs);

        init();
    }

    public CircleNumberView(Context context, AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);

        init();
    }

    public CircleNumberView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes)
    {
        super(context, attrs, defStyleAttr, defStyleRes);

        init();
    }

    @Override
    protected void onDraw(Canvas canvas)
    {
        super.onDraw(canvas);

        // Only the width is used, so the disc at (radius, radius) fits fully only when the height
        // is at least the width.
        int radius = getWidth() / 2;
        // ascent is negative: with radius 30, ascent -20 and descent 6, (6 - 20) / 2 = -7 and the
        // baseline is 30 + 7 = 37, which centres the text box vertically.
        int baseLine = radius - (int)((numberPaint.descent() + numberPaint.ascent()) / 2) ;

        if (isWatched)
        {
            paint.setColor(Utils.getColor(R.color.grey_500));
        }
        else
        {
            paint.setColor(Color.WHITE);
        }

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

        // Looks up the typeface stored under the same path key that was passed to initFont.
        TypefaceUtil.initFont("fonts/avenir_roman.ttf");
        Typeface typeface = TypefaceUtil.sTypeFaceMap.get("fonts/avenir_roman.ttf");

        numberPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        numberPaint.setColor(Utils.getColor(R.color.color_primary));
        numberPaint.setTextAlign(Paint.Align.CENTER);
        numberPaint.setTextSize(Utils.getPixelsOffset(22));
        numberPaint.setTypeface(typeface);

        number = 1;
    }
}
