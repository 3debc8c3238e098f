package chart.graphics;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Paint;
import java.awt.Shape;
import java.awt.Stroke;

/**
 * A pen: width, color, dash pattern, end caps, line joints and transparency.
 * The dash pattern is an index into BUILTIN_PEN_NAMES; NONE (9) draws nothing.
 * End caps: 1 butt, 2 square, 3 round. Line joints: 1 miter, 2 bevel, 3 round.
 * 0 is the default (butt, miter).
 */
public class ChartPenStyle implements Cloneable
{
	/** Dash pattern that draws no line. */
	private final static int NONE = 9;

	/** Round line joint; backgrounds draw rounded corners with it. */
	private final static int JOINT_ROUND = 3;

	/** A name's index is its dash pattern number. */
	private final static String[] BUILTIN_PEN_NAMES = { "Dot Line", "Dash Line",
			"Solid Line", "Dash Dot Line", "Dash Dot Dot Line", "Long Dash Line",
			"Long Dash Dot Line", "Short Dash Line", "Sparse Dot Line", "None" };

	/** Dash arrays for a 1 pixel pen, parallel to BUILTIN_PEN_NAMES; null is solid. */
	private final static float[][] DASHES = { { 1f, 2f }, { 6f, 4f }, null,
			{ 6f, 3f, 1f, 3f }, { 6f, 3f, 1f, 3f, 1f, 3f }, { 12f, 4f },
			{ 12f, 3f, 1f, 3f }, { 3f, 3f }, { 1f, 5f }, null };

	private float penWidth = 1f;

	private ChartColorPattern penColor;

	private int dashPattern = 2;

	private int endCaps = 0;

	private int lineJoints = 0;

	/**
	 * Read by getJointRadiusPixel; no setter changes it.
	 */
	private float jointRadius = 10f;

	private boolean outlined = false;

	private boolean variabledDash = false;

	/**
	 * A solid black pen 1 pixel wide.
	 */
	public ChartPenStyle()
	{
		penColor = new ChartColorPattern();
	}

	/**
	 * A black pen 1 pixel wide with the dash pattern.
	 * @param dashPattern the dash pattern
	 */
	public ChartPenStyle(int dashPattern)
	{
		this();
		this.dashPattern = dashPattern;
	}

	/**
	 * A black pen 1 pixel wide with the builtin dash pattern of the name.
	 * @param name the dash pattern name
	 */
	public ChartPenStyle(String name)
	{
		this(getBuiltinPenStyle(name));
	}

	/**
	 * A solid pen 1 pixel wide in the color.
	 * @param color the pen color
	 */
	public ChartPenStyle(ChartColorPattern color)
	{
		// Keeps the defaults: width 1, solid line. A null color makes draw do nothing.
		penColor = color;
	}

	public ChartPenStyle(int dashPattern, ChartColorPattern color)
	{
		this.dashPattern = dashPattern;
		penColor = color;
	}

	public ChartPenStyle(float penWidth, int endCaps, int lineJoints, int dashPattern,
			boolean outlined, boolean variabledDash, ChartColorPattern color)
	{
		// No checks: a width of 0 or less makes createStroke return null.
		this.penWidth = penWidth;
		this.endCaps = endCaps;
		this.lineJoints = lineJoints;
		this.dashPattern = dashPattern;
		this.outlined = outlined;
		this.variabledDash = variabledDash;
		penColor = color;
	}

	public float getPenWidth()
	{
		return penWidth;
	}

	public void setPenWidth(float penWidth)
	{
		this.penWidth = penWidth;
	}

	/**
	 * Returns the pen's own color object: changes to it show in the next draw.
	 */
	public ChartColorPattern getPenColor()
	{
		return penColor;
	}

	public void setPenColor(ChartColorPattern penColor)
	{
		this.penColor = penColor;
	}

	public int getDashPattern()
	{
		return dashPattern;
	}

	public void setDashPattern(int dashPattern)
	{
		this.dashPattern = dashPattern;
	}

	public void setEndCaps(int endCaps)
	{
		this.endCaps = endCaps;
	}

	public int getLineJoints()
	{
		return lineJoints;
	}

	public void setLineJoints(int lineJoints)
	{
		this.lineJoints = lineJoints;
	}

	/**
	 * The corner diameter in pixels used for round joints.
	 */
	public float getJointRadiusPixel()
	{
		return jointRadius;
	}

	public void setOutlined(boolean outlined)
	{
		this.outlined = outlined;
	}

	public void setVariabledDash(boolean variabledDash)
	{
		this.variabledDash = variabledDash;
	}

	/**
	 * Sets the transparency of the pen color: 0 opaque, 1 fully clear.
	 */
	public void setTransparency(float transparency)
	{
		// With no color, the transparency is dropped.
		if (penColor != null)
		{
			penColor.setAlpha(transparency);
		}
	}

	/**
	 * Builds the stroke; null when the pen draws nothing (no width or dash pattern NONE).
	 * The dash lengths grow with the width when variabledDash is set.
	 */
	public Stroke createStroke()
	{
		if (penWidth <= 0 || dashPattern == NONE)
		{
			return null;
		}
		int cap = BasicStroke.CAP_BUTT;
		if (endCaps == 2)
		{
			cap = BasicStroke.CAP_SQUARE;
		}
		else if (endCaps == 3)
		{
			cap = BasicStroke.CAP_ROUND;
		}
		int join = BasicStroke.JOIN_MITER;
		if (lineJoints == 2)
		{
			join = BasicStroke.JOIN_BEVEL;
		}
		else if (lineJoints == JOINT_ROUND)
		{
			join = BasicStroke.JOIN_ROUND;
		}
		float[] dash = null;
		// A dash number outside the table draws a solid line. The table row is cloned because
		// scaling it in place would grow the shared array on each call. Example: width 2 turns {6,
		// 4} into {12, 8}.
		if (dashPattern >= 0 && dashPattern < DASHES.length && DASHES[dashPattern] != null)
		{
			dash = (float[]) DASHES[dashPattern].clone();
			if (variabledDash)
			{
				for (int i = 0; i < dash.length; i++)
				{
					dash[i] *= penWidth;
				}
			}
		}
		// 10 is the miter limit, the usual BasicStroke default.
		Stroke stroke = new BasicStroke(penWidth, cap, join, 10f, dash, 0f);
		if (outlined)
		{
			// The outline of the stroked line: a hollow line one pixel wide.
			stroke = new OutlineStroke(stroke);
		}
		return stroke;
	}

	/**
	 * Draws the shape with the pen's current width, dash and color; g's stroke and paint are
	 * restored afterwards.
	 */
	public void draw(Graphics2D g, Shape s)
	{
		if (penColor == null)
		{
			return;
		}
		Color color = penColor.getColor();
		Stroke stroke = createStroke();
		if (color == null || stroke == null)
		{
			return;
		}
		Stroke oldStroke = g.getStroke();
		Paint oldPaint = g.getPaint();
		g.setStroke(stroke);
		// setColor also replaces the paint, which is why the old paint is restored with setPaint.
		g.setColor(color);
		g.draw(s);
		g.setStroke(oldStroke);
		g.setPaint(oldPaint);
	}

	public Object clone()
	{
		try
		{
			ChartPenStyle pen = (ChartPenStyle) super.clone();
			if (penColor != null)
			{
				// Copies the color, so setTransparency on a clone leaves the original pen alone.
				pen.penColor = (ChartColorPattern) penColor.clone();
			}
			return pen;
		}
		catch (CloneNotSupportedException e)
		{
			// Not reached, since the class implements Cloneable.
			return null;
		}
	}

	/**
	 * Gets the dash pattern of the name; an unknown name gives the solid line.
	 */
	public static int getBuiltinPenStyle(String name)
	{
		// Exact, case-sensitive match. A null name matches nothing.
		for (int i = 0; i < BUILTIN_PEN_NAMES.length; i++)
		{
			if (BUILTIN_PEN_NAMES[i].equals(name))
			{
				return i;
			}
		}
		// 2 is "Solid Line".
		return 2;
	}

	/**
	 * Strokes the outline of another stroke's shape with a 1 pixel line.
	 */
	private static class OutlineStroke implements Stroke
	{
		private final Stroke inner;

		private final Stroke outer = new BasicStroke(1f);

		OutlineStroke(Stroke inner)
		{
			this.inner = inner;
		}

		public Shape createStrokedShape(Shape s)
		{
			// The inner shape is the filled outline of the line; stroking it 1 pixel wide leaves a
			// hollow line.
			return outer.createStrokedShape(inner.createStrokedShape(s));
		}
	}
}
