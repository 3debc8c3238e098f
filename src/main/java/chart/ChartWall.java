package chart;

import chart.graphics.ChartFillPattern;
import chart.graphics.ChartPenStyle;
import chart.properties.ChartWallProperties;

import java.awt.Graphics2D;
import java.awt.geom.GeneralPath;
import java.awt.geom.Point2D;

/**
 * The wall behind a 2D graph: a quadrilateral filled with a pattern and outlined with a pen, and
 * the bands filled on it.
 */
public class ChartWall extends ChartObject
{
    private ChartWallProperties properties;
    private Point2D.Float[] points;
    private Point2D.Float[][] boundFillPoints;
    private ChartFillPattern pattern;
    private ChartPenStyle pen;

    /**
     * The wall has no layout of its own; setPoint and setBoundFillPoint supply its points.
     */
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

    /**
     * Fills the wall with the pattern and outlines it with the pen.
     */
    public void draw(Graphics2D g)
    {
        // Nothing is drawn until setPoint has been called.
        if (points == null)
            return;
        GeneralPath path = toPath(points);
        // The fill comes before the outline so the pen stays visible on top.
        if (pattern != null)
            pattern.fill(g, path);
        if (pen != null)
            pen.draw(g, path);
    }

    /**
     * Fills each band of the bound fill points with the pattern.
     */
    public void boundFill(Graphics2D g)
    {
        // Bands use the wall's pattern and are never outlined, so without a pattern nothing is
        // drawn.
        if (boundFillPoints == null || pattern == null)
            return;
        for (int i = 0; i < boundFillPoints.length; i++)
            pattern.fill(g, toPath(boundFillPoints[i]));
    }

    private static GeneralPath toPath(Point2D.Float[] pts)
    {
        GeneralPath path = new GeneralPath();
        // Each polygon needs at least one point. closePath joins the last point back to the first,
        // so the first point need not be repeated.
        path.moveTo(pts[0].x, pts[0].y);
        for (int i = 1; i < pts.length; i++)
            path.lineTo(pts[i].x, pts[i].y);
        path.closePath();
        return path;
    }

    public ChartWallProperties getProperties()
    {
        return properties;
    }

    public void setProperties(ChartWallProperties properties)
    {
        this.properties = properties;
    }

    public void setPoint(Point2D.Float[] points)
    {
        this.points = points;
    }

    public void setBoundFillPoint(Point2D.Float[][] boundFillPoints)
    {
        this.boundFillPoints = boundFillPoints;
    }

    public void setPattern(ChartFillPattern pattern)
    {
        this.pattern = pattern;
    }

    public void setPen(ChartPenStyle pen)
    {
        this.pen = pen;
    }
}
