package chart.axis;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Paint;
import java.awt.geom.AffineTransform;
import java.awt.geom.GeneralPath;

/**
 * The arrow head drawn at the end of a radar value axis. Style 1 is an open head of two strokes;
 * any other style is a filled triangle.
 */
public class ChartAxisArrowStyle
{
    private static final float LENGTH = 8;
    private static final float HALF_WIDTH = 4;

    private int style;

    public ChartAxisArrowStyle(int style)
    {
        this.style = style;
    }

    /**
     * Draws the head in black with its tip at (x, y). Angle 0 points up the screen, and a positive
     * angle turns the head counter-clockwise.
     */
    public void draw(Graphics2D g, int x, int y, double angle)
    {
        // The head is built pointing up with its tip at the origin.
        GeneralPath head = new GeneralPath();
        // The base corners are 8 px below the tip, which is 8 px wide, since screen y grows
        // downwards.
        head.moveTo(-HALF_WIDTH, LENGTH);
        head.lineTo(0, 0);
        head.lineTo(HALF_WIDTH, LENGTH);
        AffineTransform at = AffineTransform.getTranslateInstance(x, y);
        // On the screen a positive rotate turns clockwise, so the angle is negated to turn
        // counter-clockwise.
        at.rotate(-angle);
        // setColor replaces the paint, so the old paint is saved and restored after drawing.
        Paint old = g.getPaint();
        g.setColor(Color.black);
        if (style == 1)
        {
            g.draw(at.createTransformedShape(head));
        }
        else
        {
            // Only the filled head is closed; the open head stays as two strokes.
            head.closePath();
            g.fill(at.createTransformedShape(head));
        }
        g.setPaint(old);
    }
}
