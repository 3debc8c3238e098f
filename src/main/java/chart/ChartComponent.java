package chart;

import chart.graphics.ChartBackground;

import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Rectangle;
import java.util.ArrayList;
import java.util.List;

/**
 * A chart object with bounds, a background and child components. The bounds are relative to the
 * parent, and the component paints in its own space with the origin at its top left corner.
 */
public abstract class ChartComponent extends ChartObject
{
    public int x;
    public int y;
    public int width;
    public int height;

    protected ChartBackground background;

    /**
     * Holds only ChartComponent entries, because getComponent and paint cast every element to
     * ChartComponent.
     */
    protected List children = new ArrayList();

    public void add(ChartComponent c)
    {
        children.add(c);
    }

    public void remove(int i)
    {
        children.remove(i);
    }

    public ChartComponent getComponent(int i)
    {
        return (ChartComponent) children.get(i);
    }

    public int getComponentCount()
    {
        return children.size();
    }

    public void setBackground(ChartBackground background)
    {
        this.background = background;
    }

    public Rectangle getBounds()
    {
        return new Rectangle(x, y, width, height);
    }

    public void setBounds(Rectangle r)
    {
        setBounds(r.x, r.y, r.width, r.height);
    }

    public void setBounds(int x, int y, int width, int height)
    {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
    }

    public void setLocation(int x, int y)
    {
        this.x = x;
        this.y = y;
    }

    public Point getLocation()
    {
        return new Point(x, y);
    }

    public void setSize(int width, int height)
    {
        this.width = width;
        this.height = height;
    }

    public int getWidth()
    {
        return width;
    }

    public int getHeight()
    {
        return height;
    }

    /**
     * The area inside the border and the background margins, in this component's own space.
     */
    public Rectangle getCoreArea()
    {
        Rectangle r = new Rectangle(0, 0, width, height);
        if (background == null)
            return r;
        // The background's core area is a Shape, so its enclosing rectangle is returned.
        return background.getCoreArea(r).getBounds();
    }

    /**
     * The topmost object at the point, or null.
     */
    public abstract ChartObject getChartObject(int x, int y);

    /**
     * Fills the background, paints each child at its own origin and draws the border over them.
     */
    public void paint(Graphics2D g)
    {
        // The background fills the whole bounds before any child is painted, so the children lie
        // over it.
        if (background != null)
            background.paintBackground(g, new Rectangle(0, 0, width, height));
        for (int i = 0; i < children.size(); i++)
        {
            ChartComponent c = (ChartComponent) children.get(i);
            // Each child paints with its own top left at the origin. Translating back puts the
            // next sibling and the border into this component's space again.
            g.translate(c.x, c.y);
            c.paint(g);
            g.translate(-c.x, -c.y);
        }
        // The border comes last so that it lies over the children.
        paintBorder(g);
    }

    /**
     * Draws the border of the background alone, so it lies over what was painted inside.
     */
    protected void paintBorder(Graphics2D g)
    {
        // Border style 0 draws no border.
        if (background == null || background.getBorderStyle() == 0)
            return;
        // A clone is changed so this component's own background keeps its pattern. With the
        // pattern cleared, only the border is painted.
        ChartBackground border = (ChartBackground) background.clone();
        border.setPattern(null);
        border.setRadiusPixel(background.getRadiusPixel());
        border.paintBackground(g, new Rectangle(0, 0, width, height));
    }
}
