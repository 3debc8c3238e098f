package chart.graphics;

import com.mirevo.util.JRLog;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Paint;
import java.awt.Shape;
import java.awt.geom.Rectangle2D;
import java.text.DecimalFormat;
import java.text.ParseException;

/**
 * Color pattern.
 */
public class ChartColorPattern implements ChartFillPattern 
{
	/**
	 * Packed 0xRRGGBB values, parallel to BUILTINNAMES: the entry at index i is the color named at
	 * index i, so both arrays must keep the same length and order.
	 */
	public static final int[] BUILTINCOLORS =
	{
		16711680, 65280, 255, 16776960, 15631086, 16753920, 10027161, 10824234,
		16737095, 15787660, 65535, 16770229, 14204888, 10506797, 13882323, 14596231, 16761035, 8388352, 128,
		16766720, 10494192, 16416882, 7372944, 13789470, 11674146, 10145074, 4251856, 16775388, 14524637, 15794160,
		12500670, 13808780, 13639824, 65407, 8388564, 15654274, 11546720, 16744272, 16768685, 9127187, 16729344,
		3050327, 4620980, 16773077, 14315734, 16770244, 16777215, 16032864, 14381203, 2263842, 6970061, 16777184,
		16711935, 16747520, 16445670, 12357519, 16770273, 7048739, 8900331, 12092939, 16773365, 16767673, 16113331,
		16119260, 13458524, 8190976, 9055202, 16775885, 9699539, 15761536, 0, 13468991
	};

    public final static String[] BUILTINNAMES = {
        "Red",
        "Green",
        "Blue",
        "Yellow",
        "Violet",
        "Orange",
        "Pain",
    	"Brown",
    	"Tomato",
    	"Khaki",
    	"Cyan",
    	"Moccasin",
    	"Thistle",
    	"Sienna",
    	"LightGray",
    	"Burlywood",
    	"Pink",
    	"Chartreuse",
    	"Navy",
    	"Gold",
    	"Purple",
    	"Salmon",
    	"SlateGray",
    	"Chocolate",
    	"Firebrick",
    	"YellowGreen",
    	"Turquoise",
    	"Cornsilk",
    	"Plum",
    	"Honeydew",
    	"Grey",
    	"Tan",
    	"VioletRed",
    	"SpringGreen",
    	"Aquamarine",
    	"LightGoldenrod",
    	"Maroon",
    	"Coral",
    	"NavajoWhite",
    	"SaddleBrown",
    	"OrangeRed",
    	"SeaGreen",
    	"SteelBlue",
    	"PapayaWhip",
    	"Orchid",
    	"Bisque",
    	"White",
    	"SandyBrown",
    	"PaleVioletRed",
    	"ForestGreen",
    	"SlateBlue",
    	"LightYellow",
    	"Magenta",
    	"DarkOrange",
    	"Linen",
    	"RosyBrown",
    	"MistyRose",
    	"OliveDrab",
    	"SkyBlue",
    	"DarkGoldenrod",
    	"LavenderBlush",
    	"PeachPuff",
    	"Wheat",
    	"Beige",
    	"IndianRed",
    	"LawnGreen",
    	"BlueViolet",
    	"LemonChiffon",
    	"DarkViolet",
    	"LightCoral",
    	"Black",
    	"Peru"
		};

    /**
     * Index 70 is the entry named "Black" in BUILTINNAMES.
     */
    public final static ChartColorPattern DEFAULT_COLORPATTERN =
    	new ChartColorPattern(BUILTINCOLORS[70]);
    
    /**
     * One past the last builtin index; used as the "no color" index and as the not-found result of
     * both getBuiltinIndex overloads.
     */
    public final static int NOCOLOR = BUILTINCOLORS.length;
    
    public final static String TRANSPARENT = "c0xffffff100";

    private Color color;
    
    private int index;
    
    private boolean noFill = false;

    /**
     * Constructs a ChartColorPattern with builtin color.
     */
    public ChartColorPattern() 
    {
    	// Same default as DEFAULT_COLORPATTERN: builtin index 70, the color named "Black".
    	color = new Color(BUILTINCOLORS[70]);
    	index = 70;
    }

    /**
     * Constructs a ChartColorPattern with the builtin color at the index.
     * NOCOLOR gives a pattern without color.
     * @param index the builtin color index
     */
    public ChartColorPattern(int index) 
    {
    	this.index = index;
    	// Only exactly NOCOLOR means colorless; any other index outside 0..NOCOLOR-1 throws
    	// ArrayIndexOutOfBoundsException.
    	if(this.index == NOCOLOR)
    	{
			color = null;
    	}
    	else
    	{
    		color = new Color(BUILTINCOLORS[index]);
    	}
    }

    /**
     * Constructs a ChartColorPattern with the given color.
     * @param color the color for background
     */
    public ChartColorPattern(Color color) 
    {
    	this.color = color;
    	// A color that matches no builtin entry gets index NOCOLOR even though the color itself is
    	// kept.
    	index = getBuiltinIndex(color);
    }
    
    /**
     * Constructs a ChartColorPattern with the builtin color of the name.
     * @param name the color name
     */
    public ChartColorPattern(String name)
    {
    	index = getBuiltinIndex(name);
		// An unknown name yields index NOCOLOR and a null color, so the pattern is colorless.
		color = getBuiltinColor(index);
    }
    
    /**
     * Constructs a ChartColorPattern with the color and builtin index.
     * @param color the color
     * @param index the builtin color index
     */
    public ChartColorPattern(Color color, int index) 
    {
    	// No check is made that the index matches the color; callers use this to keep an index
    	// after changing alpha.
    	this.color = color;
    	this.index = index;
    }

    /**
     * Sets the color.
     * @param color the color
     */
    public void setColor(Color color) 
    {
        this.color = color;
    }

    /**
     * Gets the color.
     * @return the color
     */
    public Color getColor() 
    {
        return color;
    }
    
    /**
     * Gets the builtin color index.
     * @return the color index
     */
    public int getIndex() 
    {
        return index;
    }

    /**
     * Whether it is colorless.
     * @return true if it is colorless, false otherwise
     */
    public boolean isNoColor() 
    {
    	return (color == null);
    } 
   
    /**
     * Returns transparency, not opacity: 0 is opaque, 1 fully clear, and a null color reports 0.
     * For example, color alpha 128 gives 1 - 128/255 = 0.498, rounded to 0.5.
     */
    public float getAlpha() 
	{
	   float alpha = (float) 0;
	   if(color!=null)
	   {
		   alpha = (float)1 - (float)color.getAlpha()/255;
	   }
	   try 
	   {
	   	   // Round-trip through "#.##" rounds the value to at most two decimals.
	   	   DecimalFormat formatter = new DecimalFormat("#.##");
		   alpha = Float.parseFloat(formatter.parse(formatter.format(alpha)).toString());
	   } catch (ParseException e)
	   {
	   	   JRLog.error(2, e);
	   }
	   return alpha;
   }

   public void setAlpha(float p) 
   {
      // The value is clamped to 0..1 and treated as transparency; a null color stays null.
      color = transparent(color,p);		
   }
   
    /**
     * Gets a ChartColorPattern which is transparent.
     *
     * @return the ChartColorPattern which is transparent
     */
    public ChartColorPattern createAlphaColor(float alpha)
    {
    	// The builtin index is carried over unchanged, even though the new color has different
    	// alpha.
    	return new ChartColorPattern(transparent(color, alpha), index);
    }
    
    public ChartColorPattern darkerColor() 
    {
        // Throws NullPointerException when the pattern is colorless; the new pattern's index is
        // recomputed from the darker color.
        return new ChartColorPattern(color.darker());
    }

    public ChartColorPattern brighterColor() 
    {
        return new ChartColorPattern(color.brighter());
    }

	public Paint getPaint(Graphics2D g, Rectangle2D bounds) 
	{
		return getColor();
	}

	public void fill(Graphics2D g, Shape shape) 
	{
		// Nothing is drawn for a colorless pattern or when noFill is set; the Graphics color is
		// changed only when drawing.
		if(color!=null && !noFill)
		{
			g.setColor(color);
			g.fill(shape);
		} else {
			return;
		}
	}
	
	public void highLightFill(Graphics2D g, Shape shape, int percent) {
		if(color!=null && !noFill) {
			Color highlighted = ChartGraphicsUtil.highlight(color, percent);
			g.setColor(highlighted);
			g.fill(shape);
		} else {
			return;
		}
	}
	
	public Object clone() {
		if(this == null)
			return null;
		// The new pattern shares this Color and index, but noFill is not copied and resets to
		// false.
		return new ChartColorPattern(color, index);
	}

	/**
	 * Gets the builtin color names.
	 * @return the builtin color names
	 */
	public static String[] getBuiltinColorNames() 
	{
		// The shared array is returned, so edits by the caller change the builtin names for
		// everyone.
		return BUILTINNAMES;
	}
	
	/**
	 * Gets the builtin colors.
	 * @return the builtin colors
	 */
	public static int[] getBuiltinColors() 
	{
		return BUILTINCOLORS;
	}
	
	/**
	 * Gets the builtin color by index.
	 * @return the builtin color
	 */
	public static Color getBuiltinColor(int index)
	{
		// Negative indexes are not caught here and throw ArrayIndexOutOfBoundsException.
		if(index>=NOCOLOR)
		{
			return null;
		}
		return new Color(BUILTINCOLORS[index]);
	}
	
	/**
	 * Gets the builtin index of the color name.
	 * @return the builtin index
	 */
	public static int getBuiltinIndex(String name)
	{
		for(int i=0; i<NOCOLOR; ++i)
		{
			// The match is exact and case-sensitive; a null name throws NullPointerException.
			if(name.equals(BUILTINNAMES[i]))
			{
				return i;
			}
		}
		return NOCOLOR;
	}
	
	/**
	 * Gets the builtin index of the color.
	 * @return the builtin index
	 */
	public static int getBuiltinIndex(Color color)
	{
		for(int i=0; i<BUILTINCOLORS.length; ++i)
		{
			// Color.equals compares ARGB, so a translucent version of a builtin color does not
			// match.
			if(ChartColorPattern.getBuiltinColor(i).equals(color))
			{
				return i;
			}
		}
		return BUILTINCOLORS.length;
	}
	
	/**
	 * Gets the builtin color of the color name.
	 * @return the builtin color
	 */
	public static Color getBuiltinColor(String name)
	{
		return getBuiltinColor(getBuiltinIndex(name));
	}

	/**
	 * Gets the transparent color.
	 * @return the transparent color
	 */
	public static Color transparent(Color color, float p) 
	{
		if (color == null){
			return null;
		}
		// p is clamped to 0..1 and read as transparency, so resulting alpha = 1 - p; p = 0.25
		// gives alpha 0.75. Original alpha is discarded.
		float p2 = p > 1 ? 1f : p;
		float p3 = p2 < 0 ? 0f : p2;
		float[] ca = color.getRGBColorComponents(null);
		return new Color(ca[0], ca[1], ca[2], 1.0f - p3);
	}
	
	public void setNoFill(boolean noFill) {
		this.noFill = noFill;
	}
	
	public boolean getNoFill() {
		return this.noFill;
	}
}
