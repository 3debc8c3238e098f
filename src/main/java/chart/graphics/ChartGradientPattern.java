/*
 * Builds two-color gradient fills whose start and end points are fractions of the target bounds,
 * mapped onto each shape's bounding box at draw time. pattern selects the drawing: 0 and 1 use a
 * java.awt.GradientPaint, cyclic or not, 2 paints four linear gradients each clipped to one
 * quarter around the start point, and 3 uses RoundGradientPaint with the start-to-end distance as
 * radius. The colors are ChartColorPattern objects, so alpha and highlighting act on both
 * together, and a missing color is derived from the other one.
 */
package chart.graphics;

import java.awt.Color;
import java.awt.GradientPaint;
import java.awt.Graphics2D;
import java.awt.Paint;
import java.awt.Shape;
import java.awt.geom.Area;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;

public class ChartGradientPattern implements ChartFillPattern 
{

	/**
	 * The index in this array is the pattern number that the int constructor, getPaint and fill
	 * switch on.
	 */
	private final static String[] BUILTIN_GRADIENT_NAMES = {
		"Linear",
		"Cyclic Linear",
		"Square Radial",
		"Round Radial",
	};

	private int pattern;
	
	private boolean cyclic;
	
	private ChartColorPattern startColor;
	
	/**
	 * Fraction of the bounds: (0.5, 0.28) on bounds (0, 0, 200, 100) maps to (100, 28).
	 */
	private Point2D.Float startPoint;
	
	private ChartColorPattern endColor;
	
	private Point2D.Float endPoint;

	public ChartGradientPattern(
			int pattern, 
			boolean cyclic, 
			ChartColorPattern startColor, 
			Point2D.Float startPoint,
			ChartColorPattern endColor, 
			Point2D.Float endPoint) {
	    this.pattern = pattern;
		this.cyclic = cyclic;
		this.startColor = startColor;
	    this.startPoint = startPoint;
	    this.endColor = endColor;
	    this.endPoint = endPoint;
	}
	
	/**
	 * Presets for the four builtin patterns; any other number, such as -1 from an unknown name,
	 * only dumps a stack trace and leaves colors and points null.
	 */
	public ChartGradientPattern(int pattern) 
	{
		this.pattern = pattern;
		switch(pattern){
		
		// Linear
		case 0:
		  startColor = new ChartColorPattern("Navy");
		  endColor = new ChartColorPattern("LightCoral");
		  startPoint = new Point2D.Float(0.5f, 0.28f);
		  endPoint = new Point2D.Float(0.5f, 0.93f);
		  cyclic = false;
		  break;
		// Cyclic Linear
		case 1:
		  startColor = new ChartColorPattern("Blue");
		  endColor = new ChartColorPattern("White");
		  startPoint = new Point2D.Float(0.4f, 0.6f);
		  endPoint = new Point2D.Float(0.6f, 0.4f);
		  cyclic = true;
		  break;
		// Square Radial
		case 2:
	      startColor = new ChartColorPattern("White");
	      endColor = new ChartColorPattern("Navy");
	      startPoint = new Point2D.Float(0.35f, 0.37f);
	      endPoint = new Point2D.Float(0.7f, 0.84f);
	      cyclic = false;
		  break;
		// Round Radial
		case 3:
	      startColor = new ChartColorPattern("White");
	      endColor = new ChartColorPattern("Black");
	      startPoint = new Point2D.Float(0.28f, 0.19f);
	      endPoint = new Point2D.Float(0.98f, 0.75f);
	      cyclic = false;
		  break;
			default:
				Thread.dumpStack();
		  	break;
		}
	}
	 
	public ChartGradientPattern(String gradientName) 
	{
		this(getBuiltinGradient(gradientName));
	}
	
	public int getPattern() {
		return pattern;
	}

	public ChartColorPattern getStartColor() {
		return startColor;
	}

	public ChartColorPattern getEndColor() {
		return endColor;
	}

	public Point2D.Float getStartPoint() {
		return startPoint;
	}

	public Point2D.Float getEndPoint() {
		return endPoint;
	}
	
	/**
	 * A start pattern with no color defers to the end color's alpha.
	 */
	public float getAlpha()
	{
		return startColor.isNoColor()? endColor.getAlpha() : startColor.getAlpha(); 
	}
	
	public void setAlpha(float alpha)
	{
		startColor.setAlpha(alpha);
		endColor.setAlpha(alpha);
	}
	
	public boolean isCyclic() {
		return cyclic;
	}

	/**
	 * Only the linear patterns 0 and 1 yield a Paint; the radial ones need the clipping or custom
	 * paint done in fill, so this returns null for them.
	 */
	public Paint getPaint(Graphics2D g, Rectangle2D r){
		Color startPaint = null;
		Color endPaint = null;

		startPaint = startColor.getColor();
		endPaint = endColor.getColor();
				
		// A missing start becomes the end's brighter shade and a missing end the start's darker
		// shade; with neither, nothing is painted.
		if(startPaint == null) {
			if(endPaint == null)
				return null;
			else 
				startPaint = endPaint.brighter();
		}
		if(endPaint == null) {
			if(startPaint == null)
				return null; 
			else 
				endPaint = startPaint.darker();
		}	
		
		float rx = (float) r.getX();
		float ry = (float) r.getY();
		float rw = (float) r.getWidth();
		float rh = (float) r.getHeight();
		
		// With the Linear preset and r (0, 0, 200, 100), sPoint is (100, 28) and ePoint (100, 93).
		Point2D.Float sPoint = new Point2D.Float(rx + rw * startPoint.x, ry + rh * startPoint.y);
		Point2D.Float ePoint = new Point2D.Float(rx + rw * endPoint.x, ry + rh * endPoint.y);

		Paint paint = null;
		
		switch(pattern){
			case 0:
			case 1:
				paint = new GradientPaint(sPoint, startPaint, ePoint, endPaint, cyclic);
				break;
			case 2:
			case 3:
				paint = null;
			  	break;
			default:
				paint = null;	
		}
		
		return paint;	
	}

	public void fill(Graphics2D g, Shape shape) 
	{
		Color startPaint = null;
		Color endPaint = null;
	
		startPaint = startColor.getColor();
		endPaint = endColor.getColor();
		
		if(startPaint == null) {
			if(endPaint == null)
				return;
			else 
				startPaint = endPaint.brighter();
		}
		if(endPaint == null) {
			if(startPaint == null)
				return; 
			else 
				endPaint = startPaint.darker();
		}	
		
		Rectangle2D r = shape.getBounds2D();
		
		float rx = (float) r.getX();
		float ry = (float) r.getY();
		float rw = (float) r.getWidth();
		float rh = (float) r.getHeight();
		
		Point2D.Float sPoint = new Point2D.Float(rx + rw * startPoint.x, ry + rh * startPoint.y);
		Point2D.Float ePoint = new Point2D.Float(rx + rw * endPoint.x, ry + rh * endPoint.y);
		
		switch(pattern){
		
			case 0:
			case 1:
				Paint paint = new GradientPaint(sPoint, startPaint, ePoint, endPaint, cyclic);
			
				g.setPaint(paint);
				g.fill(shape);
			  	break;
		  
			case 2:
				// The end point's offset from the start is mirrored into each quadrant, so every
				// quarter fades outward from sPoint over the same spans.
				float xSpan = Math.abs(ePoint.x - sPoint.x);
				float ySpan = Math.abs(ePoint.y - sPoint.y);
			
				// Fill second quadrant
				ePoint.x = sPoint.x - xSpan;
				ePoint.y = sPoint.y - ySpan;
			
				// Non-cyclic, so the end color holds past the mirrored end point out to the corner
				// of the bounds.
				paint = new GradientPaint(sPoint, startPaint, ePoint, endPaint, false);
				g.setPaint(paint);

				// Top-left quarter: from the corner of the bounds to sPoint.
				Rectangle2D.Double clip = 
					new Rectangle2D.Double(rx, ry, sPoint.x - rx, sPoint.y - ry);
			
				Shape oldClip = g.getClip();
			
				g.clip(intersect(clip, shape));
				g.fill(shape);
			
				g.setClip(oldClip);

				// Fill first quadrant
				ePoint.x = sPoint.x + xSpan;
				paint = new GradientPaint(sPoint, startPaint, ePoint, endPaint, false);
				g.setPaint(paint);

				clip.x = sPoint.x;
				// Width becomes what lies right of sPoint; for rw 200 and sPoint.x 70 at rx 0 that
				// is 200 - 70 = 130.
				clip.width = rw - clip.width;
				clip.height = clip.height;
				
				oldClip = g.getClip();
				g.clip(intersect(clip, shape));
				g.fill(shape);
				g.setClip(oldClip);
				
				// Fill third quadrant
				ePoint.x = sPoint.x - xSpan;
				ePoint.y = sPoint.y + ySpan;
				paint = new GradientPaint(sPoint, startPaint, ePoint, endPaint, false);
				g.setPaint(paint);

				// Bottom-left quarter: y starts at sPoint.y and height becomes rh minus the upper
				// height.
				clip.x = rx;
				clip.y = sPoint.y;
				clip.width = sPoint.x - rx;
				clip.height = rh - clip.height;

				oldClip = g.getClip();
				g.clip(intersect(clip, shape));
				g.fill(shape);
				g.setClip(oldClip);
				
				// Fill fourth quadrant
				ePoint.x = sPoint.x + xSpan;
				ePoint.y = sPoint.y + ySpan;
				paint = new GradientPaint(sPoint, startPaint, ePoint, endPaint, false);
				g.setPaint(paint);

				// Bottom-right quarter keeps the lower height; width switches from the left part
				// to the remainder.
				clip.x = sPoint.x;
				clip.y = sPoint.y;
				clip.height = clip.height;
				clip.width = rw - clip.width;

				oldClip = g.getClip();
				g.clip(intersect(clip, shape));
				g.fill(shape);
				g.setClip(oldClip);
				
			  	break;
		  
			case 3:
				// Equal start and end points would give a zero radius, so the distance is forced
				// to 1.
				double distance = Point2D.distance(sPoint.x, sPoint.y, ePoint.x, ePoint.y);
				if(distance<=0)
				{
					distance = 1;
				}
				Point2D.Double radius = new Point2D.Double(0, distance);
				paint = new RoundGradientPaint(sPoint, startPaint, radius, endPaint);
				g.setPaint(paint);
				g.fill(shape);
			  	break;
			default:
		}
	}
	
	/**
	 * Computes the overlap as shape2 minus (shape2 minus shape1); clipping to it keeps each
	 * quarter inside the filled shape.
	 */
	private static Shape intersect(Shape shape1, Shape shape2) {
		Area a = new Area(shape2);
		Area b = new Area(shape1);

		Area b2 = (Area)a.clone();
		b2.subtract(b);
		a.subtract(b2);

		return a;
	}
	
	public void setPattern(int pattern) 
	{
		this.pattern = pattern;
	}

	public void setStartColor(ChartColorPattern startColor) 
	{
		this.startColor = startColor;
	}
	
	public void setEndColor(ChartColorPattern endColor) 
	{
		this.endColor = endColor;
	}

	public void setStartPoint(Point2D.Float startPoint) 
	{
		this.startPoint = startPoint;
	}
	
	public void setEndPoint(Point2D.Float endPoint) 
	{
		this.endPoint = endPoint;
	}
	
	public void setCyclic(boolean cyclic)
	{
		this.cyclic = cyclic;
	}
	
	public Object clone() {
		if(this == null)
			return null;
			
		// Colors are cloned but the point objects are shared with the copy, so changing a point's
		// coordinates in place affects both.
		return new ChartGradientPattern(pattern, cyclic, (ChartColorPattern)startColor.clone(), startPoint, (ChartColorPattern)endColor.clone(), endPoint);
	}
	
	/**
	 * Gets the builtin gradient names.
	 * @return the builtin gradient names
	 */
	public static String[] getBuiltinGradientNames() 
	{
		return BUILTIN_GRADIENT_NAMES;
	}
	
	/**
	 * Gets the builtin gradient index.
	 * @return the builtin gradient index
	 */
	public static int getBuiltinGradient(String gradientName)
	{
		for(int i=0; i<BUILTIN_GRADIENT_NAMES.length; ++i)
		{
			if(gradientName.equals(BUILTIN_GRADIENT_NAMES[i]))
			{
				return i;
			}
		}
		// -1 for an unknown name, which the name constructor passes to the int constructor's
		// default case.
		return -1;
	}
	
	public void highLightFill(Graphics2D g, Shape shape, int highLightPercent) {
		if(startColor != null && endColor != null) {
			// Clones keep the highlight off this pattern's own colors; a temporary gradient with
			// the same pattern and points draws the result.
			ChartColorPattern sColor = (ChartColorPattern)startColor.clone();
			ChartColorPattern eColor = (ChartColorPattern)endColor.clone();
			sColor.setColor(ChartGraphicsUtil.highlight(sColor.getColor(), highLightPercent));
			eColor.setColor(ChartGraphicsUtil.highlight(eColor.getColor(), highLightPercent));
    		ChartGradientPattern gradient = new ChartGradientPattern(pattern, cyclic, sColor, startPoint, eColor, endPoint);
    		gradient.fill(g, shape);		

		} else {
			return;
		}		
	}
}
