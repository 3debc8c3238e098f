/*
 * Holds an axis, a pen and two points, and strokes one segment between the points; init and locate
 * do nothing, so the points must be set before painting.
 */
package chart;

import chart.axis.ChartAxis;
import chart.graphics.ChartPenStyle;

import java.awt.Graphics2D;
import java.awt.geom.Line2D;

/**
 * One grid line of an axis, drawn from its first point to its second with the grid pen.
 */
public class GridLine extends ChartObject
{
    private ChartAxis axis;
    private ChartPenStyle penStyle;
    private float[][] points;

    public void init()
    {
    }

    public void locate()
    {
    }

    public void paint(Graphics2D g)
    {
        draw(g);
    }

    public void draw(Graphics2D g)
    {
        if (penStyle == null || points == null)
            return;
        // Only rows 0 and 1 are read, each as {x, y}.
        penStyle.draw(g, new Line2D.Float(points[0][0], points[0][1], points[1][0], points[1][1]));
    }

    public void setLocation(float[][] points)
    {
        // The array is kept as is, so a caller can refill it and draw again with the same object,
        // as the radar ring grid does.
        this.points = points;
    }

    public void setPenStyle(ChartPenStyle penStyle)
    {
        this.penStyle = penStyle;
    }

    public ChartAxis getAxis()
    {
        return axis;
    }

    public void setAxis(ChartAxis axis)
    {
        this.axis = axis;
    }
}
