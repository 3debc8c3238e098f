package chart.chart2d;

import chart.graphics.ChartColorPattern;
import chart.graphics.ChartFillPattern;
import chart.graphics.ChartIcon;
import chart.graphics.ChartPenStyle;
import chart.properties.ChartNodeProperties;

import java.awt.Graphics2D;

/**
 * Node marker of lines, radar, scatter and mean lines. The shape codes are those of
 * ChartIcon.BUILTINICON (9 is "None" and draws nothing); the marker is centred on its location.
 */
public class Graph2DLineNode
{
    private ChartNodeProperties properties;

    private ChartFillPattern fillPattern;

    /**
     * This default pen stands until setProperties or setPenStyle replaces it.
     */
    private ChartPenStyle borderPen = new ChartPenStyle();

    private int x, y;

    public Graph2DLineNode()
    {
    }

    /**
     * Takes shape, fill and border from the node properties, as the legend icons do.
     */
    public void setProperties(ChartNodeProperties properties)
    {
        this.properties = properties;
        ChartColorPattern fill = new ChartColorPattern(properties.getNFillClr());
        // Transparency is given in percent, so 40 becomes an alpha of 0.4.
        fill.setAlpha(properties.getNFillClrTrans() / 100f);
        fillPattern = fill;

        // A new pen is made on every call, so a pen set earlier with setPenStyle is replaced.
        borderPen = new ChartPenStyle();
        borderPen.setDashPattern(properties.getBorderStyle());
        borderPen.setPenWidth(properties.getBorderThickness());
        borderPen.setPenColor(new ChartColorPattern(properties.getBorderClr()));
        borderPen.setTransparency(properties.getBorderClrTrans());
    }

    public void setLoc(int x, int y)
    {
        this.x = x;
        this.y = y;
    }

    /**
     * Draws the node of the properties at the location.
     */
    public void drawNode(Graphics2D g)
    {
        // Without properties there is no shape to draw.
        if (properties == null)
        {
            return;
        }
        drawNode(g, x, y, properties.getShapeStyle(), properties.getShapeWidth(), properties.getShapeHeight());
    }

    /**
     * Draws a node of the style, width and height centred on (x, y), filled with the fill pattern
     * and outlined with the border pen.
     */
    public void drawNode(Graphics2D g, int x, int y, int style, int width, int height)
    {
        ChartIcon icon = new ChartIcon(style, width, height);
        icon.setColor(fillPattern);
        icon.setPen(borderPen);
        // Centring uses integer division, so width 7 at x 100 puts the left edge at 97.
        icon.paintIcon(g, x - width / 2, y - height / 2);
    }

    public ChartFillPattern getFillPattern()
    {
        return fillPattern;
    }

    public void setFillPattern(ChartFillPattern fillPattern)
    {
        this.fillPattern = fillPattern;
    }

    public ChartPenStyle getBorderPen()
    {
        return borderPen;
    }

    /**
     * A null pen keeps the current border pen.
     */
    public void setPenStyle(ChartPenStyle pen)
    {
        if (pen != null)
        {
            borderPen = pen;
        }
    }
}
