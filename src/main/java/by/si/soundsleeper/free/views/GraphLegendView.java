/*
 * A frame layout that every constructor fills with the view_graph_legend layout, so the legend
 * works the same whether it is created in code or in XML.
 */
package by.si.soundsleeper.free.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import by.si.soundsleeper.free.R;

public class GraphLegendView extends FrameLayout
{
    public GraphLegendView(Context context)
    {
        super(context);

        init(context);
    }

    public GraphLegendView(Context context, AttributeSet attrs)
    {
        super(context, attrs);

        init(context);
    }

    public GraphLegendView(Context context, AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);

        init(context);
    }

    public GraphLegendView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes)
    {
        super(context, attrs, defStyleAttr, defStyleRes);

        init(context);
    }

    private void init(Context context)
    {
        // Passing this as the root attaches the inflated layout as a child of this frame.
        inflate(context, R.layout.view_graph_legend, this);
    }
}
