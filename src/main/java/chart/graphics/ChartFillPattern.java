package chart.graphics;

import java.awt.Graphics2D;
import java.awt.Paint;
import java.awt.Shape;
import java.awt.geom.Rectangle2D;

/**
 * Chart fill pattern.
 */
public interface ChartFillPattern extends Cloneable 
{

	/** No pattern. */
    public final static int NONE = 0;
    
    /** Color pattern id. */
    public final static char CHR_COLOR = 'c';

    /** Texture pattern id. */
    public final static char CHR_TEXTURE = 't';

    /** Image pattern id. */
    public final static char CHR_IMAGE = 'i'; 

    /** Gradient pattern id. */
    public final static char CHR_GRADIENT = 'g'; 
    
	/**
	 * highLightPercent is passed on to the implementation's highlight calculation.
	 */
	public void highLightFill(Graphics2D g, Shape shape, int highLightPercent);
	
  	public void fill(Graphics2D g, Shape shape);
  	
  	/**
  	 * May return null when the pattern cannot be expressed as a single Paint.
  	 */
  	public Paint getPaint(Graphics2D g, Rectangle2D r);

  	public Object clone();
  	
  	/**
  	 * Alpha is treated as transparency: 0 opaque, 1 fully clear.
  	 */
  	public float getAlpha();
  	
  	public void setAlpha(float alpha);
}
