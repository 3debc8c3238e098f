package chart;

import java.awt.Graphics2D;

/**
 * Base of every chart object: it is laid out by locate and drawn by paint.
 */
public abstract class ChartObject
{
    /**
     * 1 when this object is selected, 0 otherwise.
     */
    protected int status = 0;

    /**
     * Which axis, grid or wall this object stands for, e.g. "x1", "y1", "z", "xy".
     */
    protected String type;

    /**
     * ChartWall and GridLine leave init and locate empty, because their points are set from
     * outside before paint.
     */
    public abstract void init();

    public abstract void locate();

    public abstract void paint(Graphics2D g);

    public int getStatus()
    {
        return status;
    }

    public void setType(String type)
    {
        this.type = type;
    }
}
