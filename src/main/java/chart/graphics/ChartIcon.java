/*
 * Describes and paints a small chart marker: either one of the built-in shapes indexed by
 * BUILTINICON, or an image loaded from a file, sized by a Dimension. paintIcon reads the type,
 * size, pen, fill and flags set through the accessors and draws onto a Graphics2D, and
 * getPaintedIcon wraps that as a Swing Icon. Strikethrough triples the stored width so a
 * horizontal line can run through a marker drawn in the middle third. Line-icon mode draws a
 * horizontal line in the line color and shrinks shapes to the central half. The index
 * BUILTINICON.length means no built-in shape.
 */
package chart.graphics;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.Shape;
import java.awt.geom.Ellipse2D;
import java.awt.geom.GeneralPath;
import java.awt.image.BufferedImage;

import javax.swing.Icon;

public class ChartIcon implements Cloneable
{
  /**
   * Display names of the built-in shapes; a name's position is the iconType value that paintIcon's
   * switch handles, e.g. "Circle" at 6 and "Star1" at 10. Index 9 ("None") has no case in that
   * switch, so it paints no shape.
   */
  public static final String[] BUILTINICON =
    {
    "Rectangle",
    "Diamond",
    "Triangle Up",
    "Triangle Down",
    "Triangle Left",
    "Triangle Right",
    "Circle",
    "Cross1",
    "Cross2",
    "None",
    "Star1",
    "Star2"};

  private final static String[] V_ALIGNMENT =
    {
    "Top",
    "Center",
    "Bottom"};

  private final static String[] H_ALIGNMENT =
    {
    "Left",
    "Center",
    "Right"};

  /**
   * Equals the iconType value that means no built-in shape; the constructors and setIconFileName
   * use BUILTINICON.length for it.
   */
  public static final int NUMBUILTINICON = BUILTINICON.length;
  private ChartFillPattern fillPattern;
  private ChartPenStyle penStyle;
  private boolean strikethrough = false;
  /**
   * Painted size; setStrikethrough changes its width in place, and the protected constructor
   * stores the caller's Dimension by reference, so both see later changes.
   */
  private Dimension size;
  private int iconType;
  private String iconFileName;
  /**
   * Decoded image; paintIcon loads it lazily when it is null, and clone hands the same object to
   * the copy.
   */
  private BufferedImage image;
  /**
   * When true, paintIcon first draws a horizontal line in lineColor across the icon and draws
   * built-in shapes at half size in the centre of the cell.
   */
  private boolean isLineIcon;
  private ChartPenStyle lineStylePen;
  /**
   * Pattern that colors the line drawn in line-icon mode, reduced to one color by
   * getColorPattern(ChartFillPattern); when it is null no line is drawn.
   */
  private ChartFillPattern lineColor;
  private boolean isNodeMark;
  boolean useCondition;
  boolean isLineSeriesIcon;

  public ChartIcon()
  {
    // Starts with no shape and a 12 by 12 size; pen and fill stay null until set, and paintIcon
    // supplies a blue pen if none was given.
    this.iconType = BUILTINICON.length;//none
    size = new Dimension(12, 12);
  }

  public ChartIcon(int type)
  {
    this.iconType = type;
    size = new Dimension(12, 12);
  }

  public ChartIcon(int type, int width, int height)
  {
    this.iconType = type;
    size = new Dimension(width, height);
  }

  /**
   * If the image cannot be loaded the constructor returns early with the default size and no
   * built-in shape, so such an instance paints nothing.
   */
  public ChartIcon(String file)
  {
    // The load result picks the path: the file name is recorded only on success, so after a failed
    // load isNoIcon returns true.
    this.image = ChartGraphicsUtil.copyImage(file);
    if (image == null)
    {
      this.size = new Dimension(12, 12);
      this.iconType = BUILTINICON.length;//none
      return;
    }
    this.iconFileName = file;
    // A loaded image makes the icon take the image's natural pixel size.
    this.size = new Dimension(image.getWidth(), image.getHeight());
    this.iconType = BUILTINICON.length;//none
  }

  protected ChartIcon(int iconType, Dimension size, String iconFileName,
                      ChartPenStyle penStyle, ChartFillPattern fillPattern,
                      boolean strikethrough)
  {
    // A file that fails to load here is tried again by paintIcon.
    this.image = iconFileName != null ? ChartGraphicsUtil.copyImage(iconFileName) : null;
    this.iconType = iconType;
    this.size = size;
    this.iconFileName = iconFileName;
    this.penStyle = penStyle;
    this.fillPattern = fillPattern;
    this.strikethrough = strikethrough;
  }

  /**
   * Pen and fill are deep-copied, but lineStylePen and the image are shared with the original and
   * lineColor and node/condition flags are not carried over.
   */
  public Object clone()
  {
    ChartPenStyle penStyleCopy = null;
    if (penStyle != null)
    {
      penStyleCopy = (ChartPenStyle) penStyle.clone();
    }
    ChartFillPattern fillPatternCopy = null;
    if (fillPattern != null)
    {
      fillPatternCopy = (ChartFillPattern) fillPattern.clone();
    }
    // Starting from the no-shape constructor gives the copy its own 12 by 12 Dimension, so it
    // never shares the size object with the original.
    ChartIcon obj = new ChartIcon();
    obj.setColor(fillPatternCopy);
    obj.setPen(penStyleCopy);
    // Strikethrough is set before the width is copied, so the already widened width is not
    // tripled again.
    obj.setStrikethrough(this.getStrikethrough());
    obj.setIconWidth(this.getIconWidth());
    obj.setIconHeight(this.getIconHeight());
    obj.setIconStyle(this.getIconStyle());
    obj.iconFileName = this.iconFileName;
    obj.image = this.image;
    obj.setIsLineIcon( isLineIcon ) ;
    obj.setLineStylePen( this.lineStylePen ) ; 
    
    return obj;
  }

  /**
   * True only for the no-shape type with no file name; a no-shape icon that has a file name, even
   * one whose image failed to load, counts as an icon.
   */
  public boolean isNoIcon()
  {
    return (iconType == BUILTINICON.length && iconFileName == null);
  }

  public int getIconStyle()
  {
    return iconType;
  }

  public void setIconStyle(int iconStyle)
  {
    this.iconType = iconStyle;
  }

  /**
   * Keeps size.width tripled while strikethrough is on: turning it on multiplies by 3, turning it
   * off divides by 3, and setting the same value again changes nothing. Example: width 12 becomes
   * 36 when enabled and 12 again when disabled; a widened width of 37 would drop to 12 through
   * integer division.
   */
  public void setStrikethrough(boolean strikethrough)
  {
    if (strikethrough && !this.strikethrough)
    {
      size.width *= 3;
    }
    if (!strikethrough && this.strikethrough)
      {
      size.width /= 3;
    }
    this.strikethrough = strikethrough;
  }

  public boolean getStrikethrough()
  {
    return strikethrough;
  }

  public void setColor(ChartFillPattern color)
  {
    this.fillPattern = color;
  }

  public ChartFillPattern getColor()
  {
    return fillPattern;
  }

  public void setPen(ChartPenStyle pen)
  {
    this.penStyle = pen;
  }

  public ChartPenStyle getPen()
  {
    return penStyle;
  }

  public String getIconFileName()
  {
    return iconFileName;
  }

  public void setIconFileName(String name)
  {
    // Choosing a file also resets the type to no shape, so paintIcon's switch matches no case and
    // continues to the image step.
    this.iconFileName = name;
    this.iconType = BUILTINICON.length;//none
  }

  public int getIconType()
  {
    return iconType;
  }

  public void setIconType(int type)
  {
    this.iconType = type;
  }

  public int getIconHeight()
  {
    return size.height;
  }

  public void setIconHeight(int height)
  {
    size.height = height;
  }

  public int getIconWidth()
  {
    return size.width;
  }

  public void setIconWidth(int width)
  {
    size.width = width;
  }

  /**
   * Draws at (x, y) in stages: the optional line-icon line, the optional strike line, the built-in
   * shape, and then the image when a file is set. A missing pen is replaced by a blue one stored
   * in the field, so later calls reuse it.
   */
  public void paintIcon(Graphics g, int x, int y)
  {
    if (penStyle == null)
    {
      penStyle = new ChartPenStyle(new ChartColorPattern(Color.blue));
    }
    Graphics2D g2D = (Graphics2D) g;
    GeneralPath path = new GeneralPath();
    java.awt.Shape clip = null;
    int width = size.width;
    int height = size.height;
    // A 2-pixel horizontal line spans the full width at mid height in lineColor's color; the path
    // is then replaced so the shape below starts from an empty path.
    if ( this.isLineIcon )
    {
      path.moveTo(x, (y + height / 2));
      path.lineTo(x + width, (y + height / 2));
      ChartPenStyle lineStyle = new ChartPenStyle() ;
      lineStyle.setPenWidth( 2.0f ) ;
      if ( this.getColorPattern( this.lineColor ) != null )
      {
        lineStyle.setPenColor( this.getColorPattern( this.lineColor ) ) ;
        lineStyle.draw( g2D , path ) ;
      }
      path = new GeneralPath() ;
    }
    
    // The strike line spans the full widened width, and afterwards width and x are narrowed.
    // Example: x 0 and width 36 give a line from 0 to 35, then the marker is drawn at x 12 with
    // width 12.
    if (this.strikethrough)
    {
      path.moveTo(x, (y + height / 2 - 1));
      path.lineTo(x + width - 1, (y + height / 2 - 1));
      penStyle.draw(g2D, path);
      path = new GeneralPath();
      // the marker occupies the middle third of the widened icon
      width /= 3;
      x += width;
    }
    switch (iconType)
    {
      // Rectangle: the whole cell, or in line-icon mode a half-size box at the quarter point, e.g.
      // x 0 and width 12 give x 3 and width 6. Under strikethrough this and the other filled
      // shapes get only their fill, no outline.
      case 0:
                
        java.awt.Rectangle rect = null;
        if ( !isLineIcon)
        {
          rect = new Rectangle(x, y, width - 1, height - 1);
        }
        else
        {
          rect = new Rectangle(x + width / 4, y + height / 4, width / 2,
            height / 2);
        }
        
        if (fillPattern != null)
        {
          fillPattern.fill(g2D, rect);
        }
                
        if (!this.strikethrough)
        {
          penStyle.draw(g2D, rect);
        }
                
        return;
      // The diamond runs through the midpoints of the cell edges; line-icon mode uses the quarter
      // points for a half-size diamond.
      case 1: // Diamond
        if ( !isLineIcon)
        {
          path.moveTo(x + width / 2, y);
          path.lineTo(x + width, y + height / 2);
          path.lineTo(x + width / 2, y + height);
          path.lineTo(x, y + height / 2);
        }
        else
        {
          path.moveTo((x + width / 2), (y + height / 4));
          path.lineTo((x + width * 3 / 4), (y + height / 2));
          path.lineTo((x + width / 2), (y + height * 3 / 4));
          path.lineTo((x + width / 4), y + height / 2);
        }
        
        path.closePath();
        if (fillPattern != null)
        {
          fillPattern.fill(g2D, path);
        }
                
        if (!this.strikethrough)
        {
          penStyle.draw(g2D, path);
        }
        return;
                
      // Outer coordinates stop one pixel short of width and height so the outline stays inside a
      // width by height cell; the other triangles follow the same rule.
      case 2: // Triangle Up
        if ( !isLineIcon)
        {
          path.moveTo(x + width / 2 - 1, y);
          path.lineTo(x + width - 1, y + height - 1);
          path.lineTo(x, y + height - 1);
        }
        else
        {
          path.moveTo(x + width / 2, y + height / 4);
          path.lineTo(x + width * 3 / 4, y + height * 3 / 4);
          path.lineTo(x + width / 4, y + height * 3 / 4);
        }
        
        path.closePath();
        if (fillPattern != null)
        {
          fillPattern.fill(g2D, path);
        }
                
        if (!this.strikethrough)
        {
          penStyle.draw(g2D, path);
        }
        return;
                
      case 3: // Triangle Down
        if ( !isLineIcon)
        {
          path.moveTo(x + width / 2 - 1, y + height - 1);
          path.lineTo(x + width - 1, y);
          path.lineTo(x, y);
        }
        else
        {
          path.moveTo(x + width / 2, y + height * 3 / 4);
          path.lineTo(x + width * 3 / 4, y + height / 4);
          path.lineTo(x + width / 4, y + height / 4);
        }
                
        path.closePath();
        if (fillPattern != null)
        {
          fillPattern.fill(g2D, path);
        }
        
        if (!this.strikethrough)
        {
          penStyle.draw(g2D, path);
        }
                
        return;
                
      case 4: // Triangle Left
        if ( !isLineIcon)
        {
          path.moveTo(x, y + height / 2 - 1);
          path.lineTo(x + width - 1, y);
          path.lineTo(x + width - 1, y + height - 1);
        }
        else
        {
          path.moveTo(x + width / 4, y + height / 2);
          path.lineTo(x + width * 3 / 4, y + height / 4);
          path.lineTo( x + width * 3 / 4, y + height * 3 / 4);
        }
        
        path.closePath();
        if (fillPattern != null)
        {
          fillPattern.fill(g2D, path);
        }
        
        if (!this.strikethrough)
        {
          penStyle.draw(g2D, path);
        }
        return;
      case 5: // Triangle Right
        if ( !isLineIcon)
        {
          path.moveTo(x, y);
          path.lineTo(x, y + height - 1);
          path.lineTo(x + width - 1, y + height / 2 - 1);
        }
        else
        {
          path.moveTo(x + width / 4, y + height / 4);
          path.lineTo(x + width / 4, y + height * 3 / 4);
          path.lineTo(x + width * 3/4, y + height / 2);
        }
        
        path.closePath();
        if (fillPattern != null)
        {
          fillPattern.fill(g2D, path);
        }
                
        if (!this.strikethrough)
        {
          penStyle.draw(g2D, path);
        }
        return;
      // The ellipse uses the full width and height, not width - 1 as the rectangle does.
      case 6: // Circle
        java.awt.geom.Ellipse2D.Float circle = null;
        if ( !isLineIcon)
        {
           circle = new Ellipse2D.Float(x, y, width, height);
        }
        else
        {
          circle = new Ellipse2D.Float(x + width / 4, y + height / 4,
            width / 2, height / 2);
        }
        
        if (fillPattern != null)
        {
          fillPattern.fill(g2D, circle);
        }
        if (!this.strikethrough)
        {
          penStyle.draw(g2D, circle);
        }
               
        return;
      // Crosses and stars are open strokes and are never filled: with no fill pattern they use the
      // pen as is, otherwise drawShape strokes them with a pen recolored to the fill's
      // representative color. Strikethrough does not suppress these strokes.
      case 7: // Cross1
        if (isLineIcon)
        {
          path.moveTo(x + width / 2 - 1, y + height / 4);
          path.lineTo(x + width / 2 - 1, y + 3 * height / 4);

          path.moveTo(x + width / 4, y + height / 2 - 1);
          path.lineTo(x + width*3/4, y + height / 2 - 1);        
        }
        else
        {
          path.moveTo(x + width / 2 - 1, y);
          path.lineTo(x + width / 2 - 1, y + height - 1);

           path.moveTo(x, y + height / 2 - 1);
           path.lineTo(x + width - 1, y + height / 2 - 1);                       
        }        
        if (fillPattern == null)
        {
          penStyle.draw(g2D, path);
        }
        else
        {
          drawShape(g2D, penStyle, getColorPattern(), path);
        }
        return;
      case 8: // Cross2
      
        if (isLineIcon)
        {
          path.moveTo(x + width / 4, y + height / 4);
          path.lineTo(x + width* 3 / 4, y + 3 * height / 4);

          path.moveTo(x + width * 3 / 4, y + height / 4);
          path.lineTo(x + width / 4, y + height * 3 / 4);            
        }
        else
        {
          path.moveTo(x, y);
          path.lineTo(x + width - 1, y + height - 1);

          path.moveTo(x + width - 1, y);
          path.lineTo(x, y + height - 1);        
        }
        
        if (fillPattern == null)
        {
          penStyle.draw(g2D, path);
        }
        else
        {
           drawShape(g2D, penStyle, getColorPattern(), path);
        }

        return;
      case 10: // Star1
        if (isLineIcon)
        {
          path.moveTo(x + width / 4, y + height / 4);
          path.lineTo(x + width* 3 / 4, y + 3 * height / 4);

          path.moveTo(x + width/2, y + height / 4);
          path.lineTo(x + width/2, y + height*3 / 4);
          
          path.moveTo(x + width * 3 / 4, y + height / 4);
          path.lineTo(x + width / 4, y + height * 3 / 4);            
        }
        else
        {
          path.moveTo(x, y);
          path.lineTo(x + width, y + height);
          
          path.moveTo(x + width / 2, y);
          path.lineTo(x + width / 2, y + height);          

          path.moveTo(x + width, y);
          path.lineTo(x, y + height);
        }
                
        if (fillPattern == null)
        {
          penStyle.draw(g2D, path);
        }
        else
        {
           drawShape(g2D, penStyle, getColorPattern(), path);
        }

        return;
      // Star2 ends with break rather than return, so execution continues to the image step below.
      case 11: // Star2
        if (isLineIcon )
        {
          path.moveTo(x + width / 4, y + height / 4);
          path.lineTo(x + width * 3/4, y + height * 3 / 4);

          path.moveTo(x + width * 3 / 4, y + height / 4);
          path.lineTo(x + width / 4, y + height * 3 / 4);
    
          path.moveTo(x + width / 2, y + height / 4);
          path.lineTo(x + width / 2, y + height * 3 / 4);
          
          path.moveTo(x + width / 4, y + height / 2);
          path.lineTo(x + width* 3 / 4, y + height / 2);
        }
        else
        {
          path.moveTo(x, y);
          path.lineTo(x + width, y + height);

          path.moveTo(x + width, y);
          path.lineTo(x, y + height);
          
          path.moveTo(x + width / 2, y);
          path.lineTo(x + width / 2, y + height);          
          
          path.moveTo(x, y + height / 2);
          path.lineTo(x + width, y + height / 2);
        }                
        
        if (fillPattern == null)
        {
          penStyle.draw(g2D, path);
        }
        else
        {
           drawShape(g2D, penStyle, getColorPattern(), path);
        }

        break;
    }
    // Image step, reached for Star2 and for any type without a case, such as 9 or the no-shape
    // value. The image is scaled into the current width and height, which under strikethrough is
    // the middle third.
    if (iconFileName == null || iconFileName.length() == 0)
    {
      return;
    }
    // Loaded lazily; a failed load leaves image null, so the next paint tries again.
    if (image == null)
    {
      image = ChartGraphicsUtil.copyImage(iconFileName);
      if (image == null)
      {
        return;
      }
    }
    g.drawImage(image, x, y, width, height, null);
    if (!this.strikethrough)
    {
      penStyle.draw(g2D, new java.awt.Rectangle(x, y, width, height));
    }
  }

  public static String[] getBuiltinIcons()
  {
    return BUILTINICON;
  }

  public static String[] getVAlignment()
  {
    return V_ALIGNMENT;
  }

  public static String[] getHAlignment()
  {
    return H_ALIGNMENT;
  }

  /**
   * Exact, case-sensitive match on the display name, returning a new 12 by 12 icon of that index
   * or null for an unknown name; a null name throws NullPointerException.
   */
  public static ChartIcon getBuiltinIcon(String name)
  {
    for (int i = 0; i < BUILTINICON.length; i++)
    {
      if (name.equals(BUILTINICON[i]))
      {
        return new ChartIcon(i);
      }
    }
    return null;
  }

  /**
   * The adapter reads this icon's live size and state on every call rather than a snapshot, and
   * ignores the component argument.
   */
  public Icon getPaintedIcon()
  {
    return new Icon()
    {
      public void paintIcon(Component c, Graphics g, int x, int y)
      {
            ChartIcon.this.paintIcon(g, x, y);
      }

      public int getIconWidth()
      {
        return ChartIcon.this.getIconWidth();
      }

      public int getIconHeight()
      {
        return ChartIcon.this.getIconHeight();
      }
    };
  }

  /**
   * Strokes the shape with a clone of the given pen whose color is replaced, so the given pen
   * object is not recolored; nothing is drawn when the pen or shape is null.
   */
  public void drawShape(Graphics2D g2D, ChartPenStyle lineStyle,
                        ChartColorPattern colorPattern, Shape clip)
  {
    if ( lineStyle == null || clip == null)
    {
      return;
    }
    if ( lineStyle != null)
    {
            ChartPenStyle drawLineStyle = (ChartPenStyle) lineStyle.clone();
            drawLineStyle.setPenColor(colorPattern);
            drawLineStyle.draw(g2D, clip);
    }
  }
  
  public void setIsLineIcon( boolean isLineIcon )
  {
    this.isLineIcon = isLineIcon;
  }
  
  public boolean getIsLineIcon( )
  {
    return this.isLineIcon;
  }
  
  public void setLineStylePen( ChartPenStyle style )
  {
    this.lineStylePen = style;
  }
  
  public ChartPenStyle getLineStylePen( )
  {
    return this.lineStylePen;
  }
  
  /**
   * Reduces the fill to one color: a gradient's start color, a texture's foreground, a color
   * pattern itself, or a round gradient's point color. A null fill gives null and any other
   * pattern type a new default ChartColorPattern.
   */
  public ChartColorPattern getColorPattern( )
  {

    if ( this.fillPattern == null )
    {
      return null;
    }
    if ( this.fillPattern instanceof ChartGradientPattern )
    {
      return ( (ChartGradientPattern) this.fillPattern ).getStartColor( );
    }
    else if ( this.fillPattern instanceof ChartTexturePattern )
    {
      return ( (ChartTexturePattern) this.fillPattern ).getForeground( );
    }
    else if ( this.fillPattern instanceof ChartColorPattern )
    {
      return (ChartColorPattern) this.fillPattern;
    }
    else if ( this.fillPattern instanceof RoundGradientPaint )
    {
      return ( (RoundGradientPaint) this.fillPattern ).getPointColor(); 
    }
    return new ChartColorPattern();
  }
  public void setLineColor( ChartFillPattern pattern )
  {
    lineColor = pattern;
  }
  
  /**
   * Same reduction applied to the argument instead of the fill; paintIcon uses it to color the
   * line-icon line from lineColor.
   */
  public ChartColorPattern getColorPattern( 
    ChartFillPattern fillPattern )
  {
    if ( fillPattern == null )
    {
      return null;
    }
    if ( fillPattern instanceof ChartGradientPattern )
    {
      return ( (ChartGradientPattern) fillPattern ).getStartColor( );
    }
    else if ( fillPattern instanceof ChartTexturePattern )
    {
      return ( (ChartTexturePattern) fillPattern ).getForeground( );
    }
    else if ( fillPattern instanceof ChartColorPattern )
    {
      return (ChartColorPattern) fillPattern;
    }
    else if ( fillPattern instanceof RoundGradientPaint )
    {
      return ( (RoundGradientPaint) fillPattern ).getPointColor(); 
    }
    return new ChartColorPattern();
  }
  
  public boolean getIsNodeMark()
  {
    return this.isNodeMark;
  }
  
  public void setIsNodeMark( boolean isNodeMark )
  {
    this.isNodeMark = isNodeMark;
  }
  
  public void setUseCondition( boolean useCondition )
  {
    this.useCondition = useCondition;
  }
  
  public boolean getUseCondition( )
  {
    return this.useCondition;
  }
  
  public void setIsLineSeriesIcon( boolean isLineSeriesIcon )
  {
    this.isLineSeriesIcon = isLineSeriesIcon;
  }
  
  public boolean getIsLineSeriesIcon()
  {
    return this.isLineSeriesIcon;
  }
}
