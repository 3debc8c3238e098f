/*
 * A coordinate paper with no axes, labels, shapes or chart objects, whose only job is to hold and
 * paint a Chart2DMotionControl. Every query override returns null or does nothing, so callers that
 * treat it as a normal chart paper get no data from it. setBounds passes the same rectangle to the
 * control, which reads its width and height when painting.
 */
package chart.chart2d;

import chart.ChartCoordinatePaper;
import chart.ChartObject;
import chart.ChartPlatform;
import chart.axis.ChartAxis;
import chart.axis.ChartNumericAxis;

import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.Shape;
import java.util.Vector;

public class Chart2DMotionPanel extends ChartCoordinatePaper
{
    ChartCoordinatePaper paper;

    Chart2DMotionControl motionControl = null;

    /**
     * The platform argument is not stored, and the control is built against the given chart paper.
     */
    public Chart2DMotionPanel(ChartPlatform platform, Chart2DPaper paper)
    {
        this.paper = paper;

        motionControl = new Chart2DMotionControl(paper);
    }

    /**
     * Get the paper.
     */
    public ChartCoordinatePaper getPaper()
    {
        return paper;
    }

    /** Do nothing. */
    @Override
    public void init()
    {
    }

    /**
     * Do nothing.
     */
    @Override
    public void locate()
    {
    }

    /**
     * painting method.
     */
    @Override
    public void paint(Graphics2D graphics)
    {
        // Painting is delegated entirely to the control; the panel draws nothing else.
        motionControl.paint(graphics);
    }

    @Override
    public ChartNumericAxis getAxisY1()
    {
        return null;
    }

    @Override
    public ChartAxis getAxisX1()
    {
        return null;
    }

    @Override
    public Shape[][] getItemShapes(int index)
    {
        return null;
    }

    @Override
    public Shape[] getAxisXShapes()
    {
        return null;
    }

    @Override
    public Shape[] getAxisZShapes()
    {
        return null;
    }

    @Override
    public Shape[] getAxisYShapes()
    {
        return null;
    }

    @Override
    public Shape[] getAxisY2Shapes()
    {
        return null;
    }

    @Override
    public String[] getXLabels()
    {
        return null;
    }

    @Override
    public String[] getZLabels()
    {
        return null;
    }

    @Override
    public String[] getYLabels()
    {
        return null;
    }

    @Override
    public String[] getY2Labels()
    {
        return null;
    }

    @Override
    public void setXDimValue(Vector categoryValues)
    {
    }

    @Override
    public void setZDimValue(Vector categoryValues)
    {
    }

    @Override
    public Vector getChartObjects()
    {
        return null;
    }

    @Override
    public String[] getHintValue(int x, int y)
    {
        return null;
    }

    @Override
    public void searchSelectedSeriesIndex(int x, int y)
    {

    }

    @Override
    public ChartObject getChartObject(int index1, int index2)
    {
        return null;
    }

    /**
     * overwrite setBounds method.
     */
    @Override
    public void setBounds(Rectangle bounds)
    {
        // The control keeps this same Rectangle, so later changes to that object show up in both.
        super.setBounds(bounds);
        motionControl.setBounds(bounds);
    }

    /**
     * Get the motion control.
     */
    public Chart2DMotionControl getMotionControl()
    {
        // Owners use this to set speed, caption and check box state before the next paint.
        return this.motionControl;
    }
}
