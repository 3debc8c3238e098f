package chart.graphics;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.geom.Arc2D;
import java.awt.geom.GeneralPath;
import java.awt.geom.Line2D;
import java.awt.geom.Rectangle2D;
import java.awt.geom.RoundRectangle2D;

/**
 *
 * Represents a background style. 
 */
public class ChartBackground implements Cloneable {

   // grey color used to draw the shadow border style
   private static final ChartColorPattern GREY_PATTERN = new ChartColorPattern(
         new Color(128, 128, 128));
   /**
	* Defines all built-in border styles. These styles are simple constants and
	* cannot be modified.
	*/
   private static final String[] BORDER_STYLES =
	{"None", "Raised", "Recess", "Shadow", "Solid"};
   private ChartPenStyle pen;
   private ChartFillPattern pattern;
   private ChartFillPattern[] patterns = new ChartFillPattern[2];
   private boolean opaque = false;
   private int borderStyle;
   private float left;
   private float bottom;
   private float right;
   private float top;
   private ChartFillPattern qualitativeRangesPattern;
   private ChartFillPattern comparativeMeasurePattern;
   // A specified value to be used for rounded corner instead of pen's value.
   private float radiusPixel = -1;

   /**
	* Constructor
	*/
   public ChartBackground() {
	  this(0, new ChartPenStyle(new ChartColorPattern("SlateGray")), 
		  new ChartColorPattern("Grey"), false, 0, 0, 0, 0);
   }

   /**
	* Constructor, specifies fill color of background.
	*
	* @param color the fill color of background.
	*/
   public ChartBackground(Color color) {
	  this(0, new ChartPenStyle(new ChartColorPattern("SlateGray")), 
		  new ChartColorPattern(color), true, 0, 0, 0, 0);
   }

   /**
	* Constructor, specifies all background properties.
	*
	* @param borderStyle specify the border style, the index of one of the
	* built-in styles.
	* @param pen the border line's style, include line style, width, color,
	* etc. This pen line is not drawn when border style is shadow style.
	* @param pattern the background fill color. The shadow line is drawn
	* with a fixed grey color.
	* @param opaque whether the background is opaque.
	* @param left the logical left location without any border style, for
	* example need to inset the background inside, display shadow, or
	* others relative scaling effects, etc (range between 0 to 1).
	* @param bottom the logical bottom location without any border style,
	* for example need to inset the background inside, display shadow, or
	* others relative scaling effects, etc (range between 0 to 1).
	* @param right the logical right location without any border style, for
	* example need to inset the background inside, display shadow, or
	* others relative scaling effects, etc (range between 0 to 1).
	* @param top the logical top location without any border style, for
	* example need to inset the background inside, display shadow, or
	* others relative scaling effects, etc (range between 0 to 1).
	*/
   public ChartBackground(int borderStyle, ChartPenStyle pen,
	   ChartFillPattern pattern, boolean opaque,
	   float left, float bottom, float right, float top) {
	  this.borderStyle = borderStyle;
	  this.pen = pen;
	  this.pattern = pattern;
	  // The line pattern starts as the fill pattern, but setPattern later does not update it.
	  patterns[0] = pattern;
	  this.opaque = opaque;
	  this.left = left;
	  this.bottom = bottom;
	  this.right = right;
	  this.top = top;
   }

   /**
	* Gets the logical area left location without border style processing,
	* the value is between 0 and 1.
	*
	* @return the logical area left location without border processing.
	*/
   public float getLeft() {
	  return left;
   }

   /**
	* Gets the logical area bottom location without border style processing,
	* the value is between 0 and 1.
	*
	* @return the logical area bottom location without border processing.
	*/
   public float getBottom() {
	  return this.bottom;
   }

   /**
	* Gets the logical area right location without border style processing,
	* the value is between 0 and 1.
	*
	* @return the logical area right location without border processing.
	*/
   public float getRight() {
	  return this.right;
   }

   /**
	* Gets the logical area top location without border style processing,
	* the value is between 0 and 1.
	*
	* @return the logical area top location without border processing.
	*/
   public float getTop() {
	  return this.top;
   }

   /**
	* Get the absolute location without border style processing, the returned
	* location values are in pixel.
	*
	* @param bounds the bounds with border width.
	*
	* @return the absolute location of the area without border
	* processing, i.e. margins added inside, etc.
	*/
   public Rectangle2D.Float getCoreArea(Rectangle bounds) {
	  float borderWidth = pen.getPenWidth();
	  Rectangle2D.Float area = new Rectangle2D.Float();

	  // Border style 3 (Shadow) reserves the pen width only once per axis, on the right and bottom
	  // where the shadow is drawn. Other styles reserve it on all four sides. With bounds 100x50,
	  // pen width 2 and every fraction 0.1, shadow gives x+8, y+4.8, 78.4x38.4.
	  if (borderStyle == 3) { // shadow
		 area.width = bounds.width - borderWidth;
		 area.height = bounds.height - borderWidth;

		 float abWidth = area.width * left;
		 float abHeight = area.height * bottom;
		 float abWidth2 = area.width * right;
		 float abHeight2 = area.height * top;

		 area.x = bounds.x + abWidth;
		 // Top, not bottom, moves y, because screen y grows downward. Top is the fraction measured
		 // from the upper edge.
		 area.y = bounds.y + abHeight2;
		 area.width -= abWidth + abWidth2;
		 area.height -= abHeight2 + abHeight;
	  }
	  else {
		 // Non-shadow styles take the pen width off each side. With bounds 100x50, pen width 2 and
		 // every fraction 0.1, the area is x+11.6, y+6.6, 76.8x36.8.
		 area.width = bounds.width - borderWidth * 2;
		 area.height = bounds.height - borderWidth * 2;

		 float abWidth = area.width * left;
		 float abHeight = area.height * bottom;
		 float abWidth2 = area.width * right;
		 float abHeight2 = area.height * top;

		 area.x = bounds.x + borderWidth + abWidth;
		 area.y = bounds.y + borderWidth + abHeight2;
		 area.width -= abWidth + abWidth2;
		 area.height -= abHeight2 + abHeight;
	  }

	  return area;
   }

   /**
	* Gets the border bounds of background by given logical locations. This
	* is used as reverse function of getCoreArea.
	*
	* @param area The rectangle that is border style unprocessed, i.e.
	* logical area location
	*
	* @return The border bounds of background.
	*
	* @see #getCoreArea(Rectangle)
	*/
   public Rectangle getBounds(Rectangle2D.Float area) {
	  Rectangle bounds = new Rectangle();
	  float borderWidth = pen.getPenWidth();

	  if (borderStyle == 3) { // shadow
		 // This divides by (1 - left - right) and (1 - bottom - top), so the fraction sums must
		 // stay below 1. At exactly 1 the division gives infinity, and the int cast then clamps
		 // it.
		 bounds.width = (int) (area.width / (1 - left - right) + borderWidth);
		 bounds.height = (int) (area.height / (1 - bottom - top) + borderWidth);
		 // The leftover space is split evenly on both sides, so the result inverts getCoreArea
		 // only when left equals right and top equals bottom.
		 bounds.x = (int) (area.x - (bounds.width - borderWidth -
			 area.width) / 2);
		 bounds.y = (int) (area.y - (bounds.height - borderWidth -
			 area.height) / 2);
	  }
	  else {
		 bounds.width = (int) (area.width / (1 - left - right) +
			 borderWidth * 2);
		 bounds.height = (int) (area.height / (1 - bottom - top) +
			 borderWidth * 2);
		 bounds.x = (int) (area.x - (bounds.width - area.width) / 2);
		 bounds.y = (int) (area.y - (bounds.height - area.height) / 2);
	  }

	  return bounds;
   }

   /**
	* Gets the border style of this background, the index of one of the
	* following built-in styles,
	* <ul>None, Raised, Recess, Shadow, Solid
	* </ul>
	*
	* @return the border style of the background.
	*/
   public int getBorderStyle() {
	  return this.borderStyle;
   }

   /**
	* Gets whether the chart background is opaque or transparent.
	*
	* @return true if the chart is opaque, otherwise false.
	*/
   public boolean isOpaque() {
	  return this.opaque;
   }

   /**
	* Gets the border line's pen style.
	*
	* @return the pen style of border line.
	*/
   public ChartPenStyle getPen() {
	  return this.pen;
   }

   /**
	* Gets the border line's color.
	*
	* @return the border line's color.
	*/
   public ChartColorPattern getBorderColor() {
	  return this.pen.getPenColor();
   }

   /**
	* Gets the background's paint fill color. The paint fill color is paints
	* inside the border boundary.
	*
	* @return the paint fill color of the border.
	*/
   public ChartFillPattern getPattern() {
	  return this.pattern;
   }

   /**
	* Sets the logical left location of the area.
	*
	* @param left the logical left location of the area. The value must be in
	* between 0 and 1.
	*/
   public void setLeft(float left) {
	  this.left = left;
   }

   /**
	* Sets the logical bottom location of the area.
	*
	* @param bottom the logical bottom location of the area. The value must
	* be in between 0 and 1.
	*/
   public void setBottom(float bottom) {
	  this.bottom = bottom;
   }

   /**
	* Sets the logical right location of the area.
	*
	* @param right the logical right location of the area. The value must be
	* in between 0 and 1.
	*/
   public void setRight(float right) {
	  this.right = right;
   }

   /**
	* Sets the logical top location of the area.
	*
	* @param top the logical top location of the area. The value must be in
	* between 0 and 1.
	*/
   public void setTop(float top) {
	  this.top = top;
   }

   /**
	* Sets the border style, the index of one of the built-in styles:
	* <ul>None, Raised, Recess, Shadow, Solid
	* </ul>
	*
	* @param borderStyle the border style to set.
	*/
   public void setBorderStyle(int borderStyle) {
	  this.borderStyle = borderStyle;
   }

   /**
	* Sets the option that allows chart background to be drawn transparent.
	*
	* @param opaque true if the chart can be drawn opaque, otherwise false
	* to make the chart background transparent.
	*/
   public void setOpaque(boolean opaque) {
	  this.opaque = opaque;
   }

   /**
	* Sets the border line's pen style.
	*
	* @param pen the pen style to set.
	*/
   public void setPen(ChartPenStyle pen) {
	  this.pen = pen;
   }

   /**
	* Sets the border line's color.
	*
	* @param borderColor the border line's color to set.
	*/
   public void setBorderColor(ChartColorPattern borderColor) {
	  pen.setPenColor(borderColor);
   }

   /**
	* Sets the background's paint fill color. The paint fill color is paints
	* inside the border boundary.
	*
	* @param pattern the paint fill color of the border to set.
	*/
   public void setPattern(ChartFillPattern pattern) {
	  this.pattern = pattern;
   }

   /**
	* Sets the line pattern.
	*/
   public void setLinePattern(ChartFillPattern pattern) {
	  patterns[0] = pattern;
   }

   /**
	* Sets the area pattern.
	*/
   public void setAreaPattern(ChartFillPattern pattern) {
	  patterns[1] = pattern;
   }

   /**
	* Gets the area for filling the shadow, background, drawing range
	* bar or something else.
	*/
   public Rectangle getFillBounds(Rectangle2D.Float area) {
	  Rectangle bounds = new Rectangle();
	  float borderWidth = pen.getPenWidth();

	  if (borderStyle == 3) { // shadow
		 // This scales by (1 - left - right), unlike getBounds, which divides by it. Under the
		 // shadow style the pen width is added back so the fill reaches under the shadow stroke.
		 // Each value is truncated to int.
		 bounds.width = (int) (area.width * (1 - left - right) +
			 borderWidth);
		 bounds.height = (int) (area.height * (1 - bottom - top) +
			 borderWidth);
		 // x and y are offset by the left and top fractions of the given area. For area x=10,
		 // width=100, left=0.1, x becomes 20.
		 bounds.x = (int) (area.width * left + area.x);
		 bounds.y = (int) (area.height * top + area.y);
	  }
	  else {
		 bounds.width = (int) (area.width * (1 - left - right));
		 bounds.height = (int) (area.height * (1 - bottom - top));
		 bounds.x = (int) (area.width * left + area.x);
		 bounds.y = (int) (area.height * top + area.y);
	  }

	  return bounds;
   }

   /**
	* Paints the background.
	*
	* @param g2d the specified graphics context.
	* @param bounds the boundary outlining the shape to be drawn.
	*/
   public void paintBackground(Graphics2D g2d, Rectangle bounds) {
	  float borderWidth = pen.getPenWidth();
	  //paints background for drawing range bar.
	  Rectangle2D.Float area = new Rectangle2D.Float();
	  // Setting either bullet pattern switches painting into range-bar mode. That mode skips the
	  // normal background fill and the solid outer border.
	  boolean hasRangeBar = qualitativeRangesPattern != null
		  || comparativeMeasurePattern != null;
	  boolean rounded = false;
	  
	  // Line joint code 3 is treated as round joints in all three places that check it.
	  if (pen.getLineJoints() == 3) { // round line joints
		 rounded = true;
	  }
	  
	  if (rounded) {
		 // radiusPixel is written back here. After the first paint it stops being -1, so later
		 // changes to the pen's joint radius no longer take effect unless setRadiusPixel(-1) is
		 // called.
		 radiusPixel = radiusPixel != -1 ? radiusPixel : pen.getJointRadiusPixel();
		 // A radius of 0 turns rounding off even when the pen uses round joints.
		 rounded = radiusPixel != 0;
	  }
	  
	  if (hasRangeBar) {
		 if (qualitativeRangesPattern != null) {
			area.x = bounds.x;
			// The qualitative-range band sits in the middle third of the height and covers the
			// left half of the width. With int bounds these divisions are integer divisions.
			area.y = bounds.y + bounds.height * 1 / 3;
			area.width = bounds.width / 2;
			area.height = bounds.height / 3;
			qualitativeRangesPattern.fill(g2d, getFillBounds(area));// qualitativeRanges.

			switch (this.borderStyle) {
			  case 4: // solid
				 // This half-pen inset with width and height reduced by pen width + 1 keeps the
				 // stroke inside the band. It mirrors the solid-border case below.
				 area.x = bounds.x + borderWidth / 2;
				 area.y = bounds.y + bounds.height * 1 / 3 + borderWidth / 2;
				 area.width = bounds.width / 2 - borderWidth - 1;
				 area.height = (bounds.height / 3 - borderWidth - 1);
				 pen.draw(g2d, area);
				 break;
			  default:
				 break;
			}
		 }

		 if (comparativeMeasurePattern != null) {
			// The comparative marker starts at two thirds of the width and is width/60 wide. It
			// shares the middle third of the height.
			area.x = bounds.x + bounds.width * 2 / 3;
			area.y = bounds.y + bounds.height / 3;
			area.width = bounds.width / 60;
			area.height = bounds.height / 3;
			comparativeMeasurePattern.fill(g2d, getFillBounds(area)); // comparativeMeasure.
		 }

		 if (pattern != null) {
			area.x = bounds.x;
			// The featured-measure bar spans 7/16 to 9/16 of the height and 4/5 of the width. It
			// is drawn last, so it lies on top of the range and marker fills.
			area.y = bounds.y + bounds.height * 7 / 16;
			area.width = bounds.width * 4 / 5;
			area.height = bounds.height / 8;
			pattern.fill(g2d, getFillBounds(area)); // featuredMeasures.
		 }
	  }

	  // paint background
	  if (pattern != null && !hasRangeBar) {
		 if (borderStyle != 3) { // not shadow
			area.x = bounds.x + borderWidth;
			area.y = bounds.y + borderWidth;
			area.width = bounds.width - borderWidth * 2;
			// This area is a strip one twentieth of the inner height. It is used only as the
			// line-pattern region when a separate area pattern exists, and the else branch below
			// replaces it.
			area.height = (bounds.height - borderWidth * 2) / 20;
		 }
		 else {
			area.x = bounds.x;
			area.y = bounds.y;
			area.width = bounds.width - borderWidth * 2;
			area.height = (bounds.height - borderWidth * 2) / 20;
		 }

		 // separate area and line patterns
		 if (patterns[1] != null) {
			Rectangle2D.Float innerArea = new Rectangle2D.Float();
			innerArea.x = bounds.x + borderWidth;
			innerArea.y = bounds.y + borderWidth;
			innerArea.width = bounds.width - borderWidth * 2;
			innerArea.height = bounds.height - borderWidth * 2;

			patterns[1].fill(g2d, getFillBounds(innerArea));

			if (patterns[0] != null) {
			   patterns[0].fill(g2d, getFillBounds(area));
			}
		 }
		 else {
			area.x = bounds.x + borderWidth;
			area.y = bounds.y + borderWidth;
			area.width = bounds.width - borderWidth * 2;
			area.height = bounds.height - borderWidth * 2;

			if (!rounded) {
			    pattern.fill(g2d, getFillBounds(area));
			}
			else {
			   if (borderStyle != 3) { // not shadow
				  // Rounded fills use a half-pen inset so the fill meets the centre of the rounded
				  // border stroke drawn in the solid case.
				  area.x = bounds.x + borderWidth / 2;
				  area.y = bounds.y + borderWidth / 2;
				  area.width = bounds.width - borderWidth;
				  area.height = bounds.height - borderWidth;
			   }
			   
			   radiusPixel = radiusPixel != -1 ? radiusPixel : pen.getJointRadiusPixel();
			   pattern.fill(g2d, getRoundBorder(getFillBounds(area), radiusPixel));
			}
		 }
	  }

	  switch (borderStyle) {
		 case 1: // raised
			drawBevel(g2d, bounds, 50, -30);
			break;
		 case 2: // recess
			drawBevel(g2d, bounds, -30, 50);
			break;
		 case 3: // shadow
		 {
			// Rounding is re-checked here without the radius test. With round joints and
			// radiusPixel 0, the rounded shadow is therefore still drawn.
			if (pen.getLineJoints() == 3) { // round line joints
			   rounded = true;
			}
			
			// paint shadow
			if (!rounded) {
			   ChartPenStyle shadowStyle = new ChartPenStyle(GREY_PATTERN);
			   shadowStyle.setPenWidth(borderWidth);

			   GeneralPath shadow1 = new GeneralPath();
			   // The non-rounded shadow is an L along the right and bottom edges, offset by half
			   // the pen width so the stroke stays inside bounds.
			   shadow1.moveTo((float) (bounds.x + bounds.width - borderWidth /
				   2), (float) (bounds.y + borderWidth));
			   shadow1.lineTo((float) (bounds.x + bounds.width - borderWidth /
				   2), (float) (bounds.y + bounds.height - borderWidth / 2));
			   shadow1.lineTo((float) (bounds.x + borderWidth),
				   (float) (bounds.y + bounds.height - borderWidth / 2));
			   shadowStyle.draw(g2d, shadow1);
			} else {
			   ChartPenStyle shadowStyle = new ChartPenStyle(GREY_PATTERN);
			   shadowStyle.setPenWidth(borderWidth);
			   
			   // The rounded shadow is built from the bottom-left 45-degree arc, the bottom line,
			   // the full bottom-right corner arc, the right line and the top-right 45-degree arc.
			   // Width is the corner diameter taken straight from the pen, not radiusPixel.
			   float length = borderWidth;
			   float width = pen.getJointRadiusPixel();
			   
			   // 3 arcs and 2 lines.
			   Line2D.Float line = new Line2D.Float();
			   
			   shadowStyle.draw(g2d, 
				   new Arc2D.Double(bounds.x + length / 2, 
					   bounds.y + bounds.height - width - length / 2, 
				   width, width, 225, 45, Arc2D.OPEN));
			   
			   line.setLine(bounds.x + width / 2 + length, 
				   bounds.y + bounds.height - length / 2, 
				   bounds.x + bounds.width - width / 2, 
				   bounds.y + bounds.height - length / 2);
			   shadowStyle.draw(g2d, line);
			   
			   shadowStyle.draw(g2d, 
				   new Arc2D.Double(bounds.x + bounds.width - width - length / 2, 
				   bounds.y + bounds.height - width - length / 2, width, width, 270, 90, 
				   Arc2D.OPEN));
			   
			   line.setLine(bounds.x + bounds.width - length / 2, 
				   bounds.y + width / 2 + length, 
				   bounds.x + bounds.width - length / 2, 
				   bounds.y + bounds.height - width / 2);
			   shadowStyle.draw(g2d, line);
			   
			   shadowStyle.draw(g2d, 
				   new Arc2D.Double(bounds.x + bounds.width - width - length / 2, 
				   bounds.y + length / 2, width, width, 0, 45, Arc2D.OPEN));
			}
			break;
		 }
		 case 4: // solid
			if (!hasRangeBar) {
			   area.x = bounds.x + borderWidth / 2;
			   area.y = bounds.y + borderWidth / 2;
			   // Subtracting one more pixel keeps the far stroke edges inside bounds, because a
			   // stroke at x+w extends one pixel past the rectangle.
			   area.width = bounds.width - borderWidth - 1;
			   area.height = bounds.height - borderWidth - 1;

			   if (!rounded) {
			      pen.draw(g2d, area);
			   }
			   else {
			      radiusPixel = radiusPixel != -1 ? radiusPixel : pen.getJointRadiusPixel();
			      // getFillBounds applies the left/right/top/bottom fractions, so the rounded
			      // border shrinks with them, while the square border above ignores them.
			      pen.draw(g2d, getRoundBorder(getFillBounds(area), radiusPixel));
			   }
			}
			break;
		 default:
			break;
	  }
	}

    /**
     * The radius is passed as both arc width and arc height of RoundRectangle2D, so it acts as the
     * corner diameter.
     */
    public RoundRectangle2D getRoundBorder(Rectangle bounds, float radius) {
	   return new RoundRectangle2D.Float(bounds.x, bounds.y, 
			bounds.width, bounds.height, radius, radius);
	}

   /**
	* Draw bevel border.
	*
	* @param g2d the specified graphics context.   
	* @param bounds the specified bounding box.
	*/
   private void drawBevel(Graphics2D g2d, Rectangle bounds, 
	   int highLight, int darkShadow) {
	  Color penColor = pen.getPenColor().getColor();      
	  boolean rounded = false;
	  
	  if (pen.getLineJoints() == 3) { // round line joints
		 rounded = true;
	  }
	  
	  if (!rounded) {
		 // The pen width is truncated to int, and it sets how many 1-pixel lines form each bevel
		 // side. A width below 1 draws no bevel.
		 int borderWidth = (int) pen.getPenWidth();
		 float penWidth = pen.getPenWidth();
		 Line2D.Float line = new Line2D.Float();

		 // This mutates the shared pen and its colour object, then restores both at the end. A
		 // failure between these points leaves the pen changed, and the pen must not be painted
		 // concurrently.
		 pen.setPenWidth(1);
		 // Top and left use the highLight adjustment, and bottom and right use darkShadow. Raised
		 // passes (50, -30) and Recess swaps them to (-30, 50).
		 pen.getPenColor().setColor(ChartGraphicsUtil.highlight(penColor,
			 highLight));
		 for (int i = 0; i < borderWidth; i++) {
			// Each pass i moves one pixel inward, so the nested lines form a bevel borderWidth
			// pixels thick.
			line.setLine(bounds.x + i, bounds.y + i, bounds.x + bounds.width - 1 - i,
				bounds.y + i);
			pen.draw(g2d, line);
		 }

		 for (int i = 0; i < borderWidth; i++) {
			line.setLine(bounds.x + i, bounds.y + i, bounds.x + i,
				bounds.y + bounds.height - 1 - i);
			pen.draw(g2d, line);
		 }

		 pen.getPenColor().setColor(ChartGraphicsUtil.highlight(penColor,
			 darkShadow));
		 for (int i = 0; i < borderWidth; i++) {
			line.setLine(bounds.x + i, bounds.y + bounds.height - 1 - i,
				bounds.x + bounds.width - 1 - i, bounds.y + bounds.height - 1 - i);
			pen.draw(g2d, line);
		 }

		 for (int i = 0; i < borderWidth; i++) {
			line.setLine(bounds.x + bounds.width - 1 - i, bounds.y + i,
				bounds.x + bounds.width - 1 - i,
				bounds.y + bounds.height - 1 - i);
			pen.draw(g2d, line);
		 }

		 pen.setPenWidth(penWidth);
		 pen.getPenColor().setColor(penColor);
	  }
	  else {
         // The rounded bevel does not cache the radius in radiusPixel, unlike paintBackground. It
         // keeps the pen width and draws each side as corner arcs joined by a line.
         float radius = radiusPixel != -1 ? radiusPixel : pen.getJointRadiusPixel();
		 Line2D.Float line = new Line2D.Float();
		 int borderWidth = (int) pen.getPenWidth();
		 
		 // Highlight
		 pen.getPenColor().setColor(ChartGraphicsUtil.highlight(penColor, highLight));
		 
		 // 4 arcs and 2 lines.
		 pen.draw(g2d, new Arc2D.Double(bounds.x + borderWidth / 2, 
				 bounds.y, radius - borderWidth, radius - borderWidth, 90, 45, Arc2D.OPEN));
		 line.setLine(bounds.x + radius / 2 + borderWidth / 2, 
				 bounds.y, 
				 bounds.x + bounds.width - 1 - radius / 2 - borderWidth / 2, 
				 bounds.y);
		 pen.draw(g2d, line);
		 pen.draw(g2d, new Arc2D.Double(bounds.x + bounds.width - 1 - radius + borderWidth / 2, 
				 bounds.y, radius - borderWidth, radius - borderWidth, 45, 45, Arc2D.OPEN));
		 pen.draw(g2d, new Arc2D.Double(bounds.x, bounds.y + borderWidth / 2, 
				 radius - borderWidth, radius - borderWidth, 135, 45, Arc2D.OPEN));
		 line.setLine(bounds.x, bounds.y + radius / 2 + borderWidth / 2, 
				 bounds.x, 
				 bounds.y + bounds.height - 1 - radius / 2 - borderWidth / 2);
		 pen.draw(g2d, line);
		 pen.draw(g2d, new Arc2D.Double(bounds.x, bounds.y + bounds.height - 1 - radius + borderWidth / 2, 
				 radius - borderWidth, radius - borderWidth, 180, 45, Arc2D.OPEN));
		 
		 // Shadow
		 pen.getPenColor().setColor(ChartGraphicsUtil.highlight(penColor, darkShadow));
		 
		 // 4 arcs and 2 lines.
		 pen.draw(g2d, new Arc2D.Double(bounds.x + borderWidth / 2, 
			 bounds.y + bounds.height - 1 - radius + borderWidth, 
			 radius - borderWidth, radius - borderWidth, 225, 45, Arc2D.OPEN));
		 line.setLine(bounds.x + radius / 2 + borderWidth / 2, bounds.y + bounds.height - 1, 
			 bounds.x + bounds.width - 1 - radius / 2 - borderWidth / 2, 
			 bounds.y + bounds.height - 1);
		 pen.draw(g2d, line);
		 pen.draw(g2d, new Arc2D.Double(bounds.x + bounds.width - 1 - radius + borderWidth / 2, 
			 bounds.y + bounds.height - 1 - radius + borderWidth, 
			 radius - borderWidth, radius - borderWidth, 270, 45, Arc2D.OPEN));
		 pen.draw(g2d, new Arc2D.Double(bounds.x + bounds.width - 1 - radius + borderWidth, 
			 bounds.y + bounds.height - 1 - radius + borderWidth / 2, 
			 radius - borderWidth, radius - borderWidth, 315, 45, Arc2D.OPEN));
		 line.setLine(bounds.x + bounds.width - 1, 
			 bounds.y + radius / 2 + borderWidth / 2, 
			 bounds.x + bounds.width - 1, 
			 bounds.y + bounds.height - 1 - radius / 2 - borderWidth / 2);
		 pen.draw(g2d, line);
		 pen.draw(g2d, new Arc2D.Double(bounds.x + bounds.width - 1 - radius + borderWidth, 
			 bounds.y + borderWidth / 2, radius - borderWidth, radius - borderWidth, 0, 45, Arc2D.OPEN));
		 
		 // Only the colour is restored here because the width was never changed in this branch.
		 pen.getPenColor().setColor(penColor);
	  }
   }

   /**
	* Return a new ChartBackground as the duplication of this
	* ChartBackground.
	*
	* @return a new ChartBackground as the duplication of
	* this ChartBackground.
	*/
   @Override
   public Object clone() {
	  // The clone copies only the style, pen, main pattern and fractions. The patterns array
	  // entries beyond the main pattern, the bullet patterns and radiusPixel start fresh. The pen
	  // must be non-null or this throws.
	  ChartFillPattern b = null;

	  if (pattern != null) {
		 b = (ChartFillPattern) pattern.clone();
	  }

	  return new ChartBackground(borderStyle, (ChartPenStyle) pen.clone(),
		  b, opaque, left, bottom, right, top);
   }

   /**
	* Return the String array of all built-in background border styles.
	*
	* @return the String array of all built-in background border styles.
	*/
   public static String[] getBuiltinBorderStyles() {
	  // This returns the internal array itself, so callers can overwrite entries despite the
	  // "cannot be modified" note.
	  return BORDER_STYLES;
   }

   /**
    * This returns the live array: index 0 is the line pattern and index 1 is the area pattern.
    * Writes to it change painting directly.
    */
   public ChartFillPattern[] getLinePattern() {
	  return patterns;
   }

   public void setBulletQualitativeRangesPattern(ChartFillPattern 
        qualitativeRangesPattern) {
      this.qualitativeRangesPattern = qualitativeRangesPattern;
   }
   
   public void setBulletComparativeMeasurePattern(ChartFillPattern 
        comparativeMeasurePattern) {
      this.comparativeMeasurePattern = comparativeMeasurePattern;
   }
   
   public ChartFillPattern getBulletComparativeMeasurePattern() {
      return this.comparativeMeasurePattern;
   }
   
   public ChartFillPattern getBulletQualitativeRangesPattern() {
      return this.qualitativeRangesPattern;
   }
   
   /**
    * A value of -1 means "use the pen's joint radius", and 0 disables rounding in paintBackground.
    */
   public void setRadiusPixel(float radius) {
	  this.radiusPixel = radius;
   }
   
   public float getRadiusPixel() {
	  return this.radiusPixel;
   }
}
