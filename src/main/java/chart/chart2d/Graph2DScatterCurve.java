package chart.chart2d;

import java.awt.BasicStroke;
import java.awt.Graphics2D;
import java.awt.Stroke;
import java.awt.geom.GeneralPath;

/**
 * Smooth curve through screen points, used by scatter curves, line splines and mean lines. The
 * caller sets the stroke and colour on the graphics first.
 */
public class Graph2DScatterCurve
{
    /** mean line: true when the categories run along x (the chart is not a horizontal bar) */
    boolean isBench;

    /** mean line: number of points of tpoint1 to draw */
    int col;

    /** mean line: the screen points */
    float[][] tpoint1;

    public Graph2DScatterCurve()
    {
    }

    /**
     * Draws a curve through every point in order: each segment is the cubic Bezier of a
     * Catmull-Rom spline, so the curve passes through the points. One point draws nothing and two
     * points draw a straight segment.
     */
    public void drawCurve(Graphics2D g, float[][] pts)
    {
        GeneralPath path = createCurve(pts, pts.length);
        if (path != null)
        {
            g.draw(path);
        }
    }

    /**
     * Paints the mean line through tpoint1: type 2 is the smooth curve, type 3 a dashed polyline.
     */
    public void paint(Graphics2D g, int meanLineType)
    {
        if (tpoint1 == null)
        {
            return;
        }
        switch (meanLineType)
        {
            case 2:
                // A col that is unset or past the point count means all points are drawn.
                int n = col > 0 && col <= tpoint1.length ? col : tpoint1.length;
                GeneralPath path = createCurve(tpoint1, n);
                if (path != null)
                {
                    g.draw(path);
                }
                break;
            case 3:
                // Fewer than two points draw nothing.
                if (tpoint1.length < 2)
                {
                    return;
                }
                GeneralPath line = new GeneralPath();
                line.moveTo(tpoint1[0][0], tpoint1[0][1]);
                // The dashed polyline uses every point, whatever col is.
                for (int i = 1; i < tpoint1.length; i++)
                {
                    line.lineTo(tpoint1[i][0], tpoint1[i][1]);
                }
                Stroke old = g.getStroke();
                float w = old instanceof BasicStroke ? ((BasicStroke) old).getLineWidth() : 1f;
                // The dashes scale with the line width. A width of 1 gives 6 px on and 4 px off.
                g.setStroke(new BasicStroke(w, BasicStroke.CAP_BUTT, BasicStroke.JOIN_ROUND, 10f, new float[] {4 * w + 2, 2 * w + 2}, 0f));
                g.draw(line);
                // The stroke the caller set is put back.
                g.setStroke(old);
                break;
            default:
                break;
        }
    }

    /**
     * The curve through the first n points, or null for fewer than two.
     */
    static GeneralPath createCurve(float[][] pts, int n)
    {
        if (n < 2)
        {
            return null;
        }
        GeneralPath path = new GeneralPath();
        path.moveTo(pts[0][0], pts[0][1]);
        for (int i = 0; i < n - 1; i++)
        {
            // The end points stand in as their own neighbours, so the end tangents use one-sided
            // differences.
            float[] p0 = pts[i > 0 ? i - 1 : i];
            float[] p1 = pts[i];
            float[] p2 = pts[i + 1];
            float[] p3 = pts[i + 2 < n ? i + 2 : i + 1];
            // Catmull-Rom to Bezier: each control point is the end point plus one sixth of the
            // neighbour difference. For (0,0), (10,0), (20,0), the first segment's controls are
            // (1.67,0) and (6.67,0).
            path.curveTo(p1[0] + (p2[0] - p0[0]) / 6f, p1[1] + (p2[1] - p0[1]) / 6f,
                    p2[0] - (p3[0] - p1[0]) / 6f, p2[1] - (p3[1] - p1[1]) / 6f,
                    p2[0], p2[1]);
        }
        return path;
    }
}
