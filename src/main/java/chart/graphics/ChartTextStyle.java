/*
 * Holds the font, colour, pen, underline, strikethrough, rotation, shear, decoration bits and word
 * wrap settings for one piece of chart text, and measures and draws strings with them. Each
 * measure or draw first builds a cached TextLayout, an affine transform for superscript,
 * subscript, shear and rotation, and underline and strikethrough paths sized to the text's visible
 * advance; getDimension and drawText then read that cached state. Measuring also records boundsX
 * and boundsY, which getX and getY return until the next measure. Setters that change geometry
 * clear the cache flag, and drawText lays the text out again on every call. The decoration
 * routines share one pen, borrowing and restoring its width and colour.
 */
package chart.graphics;

import chart.ChartEnv;

import com.mirevo.util.JRLog;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.Paint;
import java.awt.Shape;
import java.awt.font.FontRenderContext;
import java.awt.font.LineBreakMeasurer;
import java.awt.font.LineMetrics;
import java.awt.font.TextLayout;
import java.awt.geom.AffineTransform;
import java.awt.geom.GeneralPath;
import java.awt.geom.Rectangle2D;
import java.text.AttributedCharacterIterator;
import java.text.AttributedString;
import java.util.Vector;

import jet.util.JRInterruptedException;

public class ChartTextStyle implements Cloneable {

  /**
   * True once prepareLayout has built layout for the current settings; while it is set and a
   * layout exists, prepareLayout returns at once without checking which text was laid out, so
   * measure and drawText clear it first.
   */
  private boolean laidOut;

  /**
   * Gray used for the offset copy drawn behind shadowed, embossed and engraved text.
   */
  private static final ChartColorPattern GRAY_PATTERN = new ChartColorPattern(new Color(128, 128, 128));
  public static final int ROT_LEFT = 0;
  public static final int ROT_MID = 1;
  public static final int ROT_RIGHT = 2;

  /**
   * Each name's index is the underline code that initUnderline and drawUnderline switch on, so 0
   * means none and 8 means bold patterned.
   */
  private static final String[] UNDERLINE_NAMES = {"NONE", "Single", "Single Lower", "Bold Line", "Bold Lower", "Double Lines", "Bold Double", "Patterned Line", "Bold Patterned"};

  /**
   * Indexed by strikethrough code: 1 thin, 2 bold (drawn at the metric thickness), 3 two lines.
   */
  private static final String[] STRIKETHROUGH_NAMES = {"NONE", "Thin Line", "Bold Line", "Double Lines"};

  private static final String[] FONT_STYLE_NAMES = {"Plain", "Bold", "Italic", "Bold Italic"};

  /**
   * Decoration bits are powers of two so several can be ORed into decorationFlags; the toggle
   * methods keep embossed, engraved and shadowed apart, and superscript and subscript apart.
   */
  public static final int NONE = 0;
  public static final int EMBOSSED = 1;
  public static final int ENGRAVED = 2;
  public static final int SHADOWED = 4;
  public static final int SUPERSCRIPT = 8;
  public static final int SUBSCRIPT = 16;
  public static final int DRAWOUTLINE = 32;

  private String fontName;
  private int fontSize;
  private int fontStyle;
  private ChartPenStyle pen;
  private ChartFillPattern fontColor;
  private int underline;
  private int strikethrough;
  private double rotation;
  private float shearing;
  private int decorationFlags;
  private GeneralPath underlinePath, strikethroughPath;
  /**
   * Layout of the whole string on one line, built with the style's font and the render context;
   * wrapped lines are kept separately in lineLayouts.
   */
  private TextLayout layout;
  /**
   * Taken from the font's line metrics on each layout; the underline thickness also sets the
   * shadow offset and the bold underline pen width.
   */
  private float underlineThickness, strikethroughThickness;
  /**
   * Scale and shift for superscript or subscript, then shear, then rotation; drawText applies it
   * to the graphics and measure maps bounds through it.
   */
  private AffineTransform transform;

  /**
   * A negative width means no wrap width was set, and wrapping is skipped even when wordWrap is
   * true; setWordWrap stores only zero or more.
   */
  private float wordWrapWidth = -1;
  private boolean wordWrap;
  /**
   * Number of wrapped lines filled by wrapText; stays 1 until text is wrapped.
   */
  private int lineCount = 1;
  /**
   * After normalizeLines each entry is the bounding box of the line's bounds mapped through the
   * style transform.
   */
  private Rectangle2D lineBounds[]; // store the bounds for each wrapped line
  private Vector lineLayouts; // store the layout for each wrapped line

  // for wrapped text alignment
  private double boundsX;
  /**
   * Top edge of the measured text, the layout's top minus the measured height, kept with boundsX
   * for callers that align wrapped text.
   */
  private double boundsY;

  /**
     * underlineHeight
     */
  private float underlineHeight = 0f;

  public ChartTextStyle() {
    this("SansSerif", 12, Font.PLAIN, new ChartPenStyle(), null, NONE, NONE, 0.0, 0f, 0, false);
  }

  public ChartTextStyle(String fontName, int fontSize, int fontStyle) {
    this(fontName, fontSize, fontStyle, new ChartPenStyle(), null, NONE, NONE, 0.0, 0f, 0, false);
  }

  public ChartTextStyle(String fontName, int fontSize, int fontStyle, ChartPenStyle pen, ChartFillPattern fontColor, int underline, int strikethrough, double rotation, float shearing, int decorationFlags, boolean wordWrap) {
    this.fontName = fontName;
    this.fontSize = fontSize;
    this.fontStyle = fontStyle;
    this.pen = pen;
    this.fontColor = fontColor;
    this.underline = underline;
    this.strikethrough = strikethrough;
    this.rotation = rotation;
    this.shearing = shearing;
    this.decorationFlags = decorationFlags;
    this.wordWrap = wordWrap;
  }

  /**
   * Builds layout, transform and the decoration paths for text; null or empty text clears layout,
   * and a cached layout still marked valid is reused as is.
   */
  private void prepareLayout(FontRenderContext frc, String text) {
    if ((text == null) || (text.length() <= 0)) {
      layout = null;
      return;
    }
    if (laidOut && layout != null) {
      return;
    }

    // Rotated text is never wrapped: a non-zero rotation clears the wrap flag itself.
    wordWrap = (rotation == 0.0 ? wordWrap : false);

    Font font = new Font(fontName, fontStyle, fontSize);
    // Names starting with an asterisk are resolved through ChartEnv, as in getFont.
    if (fontName.startsWith("*")) {
      font = ChartEnv.getRealFont(fontName, fontStyle, fontSize);
    }

    // With a caller's context the style transform starts from identity, since the graphics already
    // carries the device transform, and it is then scaled, sheared and rotated below.
    if (frc == null) {
      transform = new AffineTransform();
      // Without a caller's context, an identity context with anti-aliasing and fractional metrics
      // on is used.
      frc = new FontRenderContext(transform, true, true);
    } else {
      transform = new AffineTransform();
    }

    LineMetrics lm = font.getLineMetrics(text, frc);
    // The visible advance leaves out trailing whitespace and sets the length of the underline and
    // strikethrough paths.
    float txtWidth = new TextLayout(text, font, frc).getVisibleAdvance();
    underlineThickness = lm.getUnderlineThickness();

    if (underline != NONE) {
      initUnderline(lm, txtWidth);
    }

    if (strikethrough != NONE) {
      initStrikethrough(lm, txtWidth);
    }

    // Superscript gives -1 and subscript +1; if both bits are set, subscript wins.
    float yMultiplier = 0.0f;
    yMultiplier = isSuperscript() ? -1.0f : 0.0f;
    yMultiplier = isSubscript() ? 1.0f : yMultiplier;
    // Text is scaled to two thirds and shifted to stay centred in its full-size width: for a
    // visible advance of 60 the shift is (1 - 2/3) * 60 / 2 = 10, and with an ascent of 12 it
    // moves 6 up or down, both in the scaled units.
    if (yMultiplier != 0) {
      float halfAscent = lm.getAscent() / 2;
      float mult = 2.0f / 3.0f;
      float xTrans = (1 - mult) * txtWidth / 2.0f;
      transform.scale(mult, mult);
      transform.translate(xTrans, yMultiplier * halfAscent);
    }

    // Each call concatenates onto the transform, so a point is rotated first, then sheared, then
    // scaled and shifted for superscript or subscript.
    transform.shear(shearing, 0.0);
    transform.rotate(rotation);

    // The layout itself is built untransformed; the transform is applied later when drawing or
    // measuring.
    layout = new TextLayout(text, font, frc);
    // Wrapping needs both the flag and a width set through setWordWrap.
    if (wordWrap && wordWrapWidth >= 0) {
      wrapText(frc, text);
    }

    laidOut = true;
  }

  public Rectangle2D getDimension(Graphics2D g2, String txt) {
    // Measured in the graphics' own context, so font hints match what drawText will render there.
    return measure(g2.getFontRenderContext(), txt);
  }

  public Rectangle2D getDimension(String txt) {
    // An identity context without anti-aliasing or fractional metrics, so widths can differ
    // slightly from those measured in a real graphics context.
    return measure(new FontRenderContext(new AffineTransform(), false, false), txt);
  }

  public Rectangle2D getZeroRotationDimension(String txt) {
    FontRenderContext frc = new FontRenderContext(new AffineTransform(), false, false);
    // Rotation is zeroed only for this measure and restored after; invalidate makes the next
    // layout use the real rotation again.
    double oldRotation = rotation;
    rotation = 0.0;
    Rectangle2D dim = measure(frc, txt);
    rotation = oldRotation;
    invalidate();
    return dim;
  }

  /**
   * Returns the size of text after the style transform and sets boundsX and boundsY as a side
   * effect; the cache is cleared first because a cached layout may belong to other text.
   */
  private Rectangle2D measure(FontRenderContext frc, String text) {
    laidOut = false;
    prepareLayout(frc, text);

    // Null or empty text measures as an empty rectangle at the origin.
    if ((layout == null) || (text == null)) {
      return new Rectangle2D.Float();
    }

    Rectangle2D dim = null;
    if (wordWrap && wordWrapWidth >= 0) {
      Rectangle2D bounds = (Rectangle2D) (((TextLayout) lineLayouts.get(0)).getBounds());
      double w = bounds.getWidth();
      double h = lineBounds[0].getHeight();
      for (int i = 1; i < lineCount; i++) {
        h += (lineBounds[i].getHeight() + ChartEnv.WORDWRAPPER_GAP);
        bounds.createUnion(lineBounds[i]);
        w = (w < lineBounds[i].getWidth()) ? lineBounds[i].getWidth() : w;
      }
      double height = h + ChartEnv.WORDWRAPPER_GAP;
      // The box starts at the unwrapped layout's origin and is then mapped through the transform,
      // so dim is the transformed box's bounds.
      bounds.setRect(layout.getBounds().getX(), layout.getBounds().getY(), w, height);

      boundsX = layout.getBounds().getX();
      boundsY = layout.getBounds().getY() - height;

      GeneralPath path = new GeneralPath();
      path.append(bounds.getPathIterator(transform), false);
      dim = path.getBounds2D();
    } else {
      Rectangle2D bounds = layout.getBounds();
      dim = layout.getOutline(transform).getBounds2D();

      // Rotated text takes the size of the rotated box: a 100 by 20 box at 30 degrees (sin 0.5,
      // cos 0.866) measures 100*0.866 + 20*0.5 = 96.6 wide and 100*0.5 + 20*0.866 = 67.3 high, and
      // at 90 degrees it becomes 20 by 100, with the origin reset to zero.
      if (rotation != 0.0) {
        double PI = Math.PI;

        double sina = Math.abs(Math.sin(rotation));
        double cosa = Math.abs(Math.cos(rotation));

        dim.setRect(0, 0, bounds.getWidth() * cosa + bounds.getHeight() * sina, bounds.getWidth() * sina + bounds.getHeight() * cosa);

      }
      // Unlike the wrapped case, the origin here comes from the untransformed layout bounds.
      boundsX = bounds.getX();
      boundsY = bounds.getY() - dim.getHeight();

    }

    return dim;
  }

  /**
   * Draws text with its baseline origin at x, y in the graphics' current space, then undoes each
   * translation and transform it made.
   */
  public void drawText(Graphics2D g2, String text, float x, float y) {

    // drawText lays out the given text again, so it never draws a layout left by an earlier
    // measure of other text.
    invalidate();
    prepareLayout(g2.getFontRenderContext(), text);
    if (layout == null) {
      return;
    }

    float shadowXY = 0.0f;
    boolean textHasAbsoluteLook = false;

    // The shadow, emboss and engrave effects draw a gray copy first, offset by the same amount on
    // both axes, and then draw the real text over it. The shadow offset is the underline
    // thickness, which is taken from the font's line metrics on every layout.
    if (isShadowed()) {
      shadowXY = underlineThickness;
      textHasAbsoluteLook = true;
    } else if (isEmbossed()) {
      shadowXY = 1.0f;
      textHasAbsoluteLook = true;
    } else if (isEngraved()) {
      shadowXY = -1.0f;
      textHasAbsoluteLook = true;
    }
    // The offset copy is translated inside the style transform, so the shadow follows rotation and
    // shear.
    g2.translate(x, y);
    g2.transform(transform);
    // The gray copy is drawn first so the real text covers it and only the offset edge shows:
    // shadow and emboss show it lower right, engrave upper left.
    if (textHasAbsoluteLook) {
      g2.translate(shadowXY, shadowXY);
      drawUnderline(g2, true);
      paintText(g2, true);
      drawStrikethrough(g2, true);
      g2.translate(-shadowXY, -shadowXY);
    }
    drawUnderline(g2, false);
    paintText(g2, false);
    drawStrikethrough(g2, false);

    try {
      // Inverting the style transform restores the graphics transform; JRInterruptedException is
      // rethrown, while any other failure, such as a transform that cannot be inverted, is logged
      // with JRLog and the method returns normally.
      g2.transform(transform.createInverse());
    } catch (JRInterruptedException e) {
      throw e;
    } catch (Exception e) {
      JRLog.error(2, e);
    }
    g2.translate(-x, -y);

  }

  /**
       *          paints the text, in gray when isPaintBorder is set
       *
       */
  private void paintText(Graphics2D g2, boolean isPaintBorder) {
    Paint paint = null;
    Rectangle2D bounds = layout.getBounds();
    // The fill pattern is asked for a paint over the layout bounds; with no font colour the paint
    // is null.
    paint = (fontColor == null ? null : fontColor.getPaint(g2, bounds));

    // Outlined text always goes through paintLayout, which fills and then strokes the outline with
    // the pen.
    if ((paint == null) || isOutlined()) {
      paintLayout(g2, isPaintBorder);
    } else {
      drawWithPaint(paint, g2, isPaintBorder);
    }
  }

  /**
     *          whether draw with the paint with gray colour
     */
  private void paintLayout(Graphics2D g2, boolean isPaintBorder) {
    // The outline is taken untransformed because the graphics already holds the style transform.
    Shape shape = layout.getOutline(null);
    if (isPaintBorder) {
      GRAY_PATTERN.fill(g2, shape);
    } else {
      // a style without a font colour paints in the default black of getFontColor
      getFontColor().fill(g2, shape);
      if (isOutlined()) {
        pen.draw(g2, shape);
      }
    }
  }

  /**
     * @param paint
     * @param g2
     * @param isPaintBorder            use gray colour or normal colour
     */
  private void drawWithPaint(Paint paint, Graphics2D g2, boolean isPaintBorder) {
    // The graphics paint is saved and put back after the draw, so later drawing on g2 keeps its
    // own paint.
    Paint oldPaint = g2.getPaint();
    if (isPaintBorder) {
      g2.setColor(GRAY_PATTERN.getColor());
    } else {
      g2.setPaint(paint);
    }
    // Only wrapped text with more than one line draws line by line; otherwise the whole layout is
    // filled.
    if (wordWrap && lineCount > 1) {
      paintWrappedLines(g2);
    } else {
      paintLayout(g2, isPaintBorder);
    }
    g2.setPaint(oldPaint);
  }

  /**
       *         whether to draw the gray or normal colour
       *
       */
  private void drawUnderline(Graphics2D g2, boolean isPaintBorder) {
    // The path is still null if no layout has yet run with an underline set.
    if (underline != NONE && underlinePath != null) {
      switch (underline) {
        case 1: // Single
        case 2: // Single Lower
        case 5: // Double Lines
          if (isPaintBorder) {
            drawInGray(g2, underlinePath);
          } else {
            pen.draw(g2, underlinePath);
          }
          break;
        case 3: // Bold Line
        case 4: // Bold Lower
        case 6: // Bold Double
          // Bold lines borrow the shared pen: its width is set to the underline thickness for this
          // draw and put back after.
          float origWidth = pen.getPenWidth();
          pen.setPenWidth(underlineThickness);
          if (isPaintBorder) {
            drawInGray(g2, underlinePath);
          } else {
            pen.draw(g2, underlinePath);
          }
          pen.setPenWidth(origWidth);
          break;
        case 7:
        case 8: // Patterned Line, Bold Patterned
          // Patterned lines are closed bands, so they are filled with the font colour rather than
          // stroked; with no font colour only the outline pen, if enabled, draws them.
          if (isPaintBorder) {
            GRAY_PATTERN.fill(g2, underlinePath);
          } else {
            if (fontColor != null) {
              fontColor.fill(g2, underlinePath);
            }
            if (isOutlined()) {
              pen.draw(g2, underlinePath);
            }
          }
          break;
      }
    }
  }

  /**
       *          Draw a border line with gray colour
       *
       */
  private void drawInGray(Graphics2D g2, GeneralPath borderPath) {
    // The pen's colour is swapped for gray and restored after, since the same pen draws the real
    // lines next.
    ChartColorPattern foreColorPattern = pen.getPenColor();
    pen.setPenColor(GRAY_PATTERN);
    pen.draw(g2, borderPath);
    pen.setPenColor(foreColorPattern);
  }

  private void drawStrikethrough(Graphics2D g2, boolean isPaintBorder) {
    if (strikethrough != NONE) {
      // Only the bold kind widens the pen to the strikethrough thickness; thin and double use the
      // pen's own width.
      if (strikethrough == 2) {
        float origWidth = pen.getPenWidth();
        pen.setPenWidth(strikethroughThickness);
        if (isPaintBorder) {
          drawInGray(g2, strikethroughPath);
        } else {
          pen.draw(g2, strikethroughPath);
        }
        pen.setPenWidth(origWidth);
      } else if (isPaintBorder) {
        drawInGray(g2, strikethroughPath);
      } else {
        pen.draw(g2, strikethroughPath);
      }
    }
  }

  /**
       *          initial underline style
       *
       */
  private void initUnderline(LineMetrics lm, float txtWidth) {
    // Reset here because the cases add to it; it ends as the y of the lowest underline below the
    // baseline.
    underlineHeight = 0f;

    underlineThickness = lm.getUnderlineThickness();

    if (underlinePath == null) {
      underlinePath = new GeneralPath();
    } else {
      underlinePath.reset();
    }

    // Positive y is below the baseline. singleSpace sits a third of a thickness under the font's
    // underline offset and singleLSpace the same under the descent: an offset of 2, descent of 4
    // and thickness of 1.5 give 2.5 and 4.5, and the bold kinds move down half a thickness more,
    // to 3.25 and 5.25.
    float offset = lm.getUnderlineOffset();
    float singleSpace = offset + underlineThickness / 3;
    float singleLSpace = lm.getDescent() + underlineThickness / 3;

    switch (underline) {
      case 1: // Single
        underlinePath.moveTo(0, singleSpace);
        underlinePath.lineTo(txtWidth, singleSpace);
        underlineHeight += singleSpace;
        break;
      case 2: // Single Lower
        underlinePath.moveTo(0, singleLSpace);
        underlinePath.lineTo(txtWidth, singleLSpace);
        underlineHeight += singleLSpace;
        break;
      case 3: // Bold Line
        underlinePath.moveTo(0, singleSpace + underlineThickness / 2);
        underlinePath.lineTo(txtWidth, singleSpace + underlineThickness / 2);
        underlineHeight += singleSpace + underlineThickness / 2;
        break;
      case 4: // Bold Lower
        underlinePath.moveTo(0, singleLSpace + underlineThickness / 2);
        underlinePath.lineTo(txtWidth, singleLSpace + underlineThickness / 2);
        underlineHeight += singleLSpace + underlineThickness / 2;
        break;
      // Double lines draw both the upper and lower positions as two separate subpaths.
      case 5: // Double Lines
        underlinePath.moveTo(0, singleSpace);
        underlinePath.lineTo(txtWidth, singleSpace);
        underlinePath.moveTo(0, singleLSpace);
        underlinePath.lineTo(txtWidth, singleLSpace);
        underlineHeight += singleLSpace;
        break;
      case 6: // Bold Double
        underlinePath.moveTo(0, singleSpace + underlineThickness / 2);
        underlinePath.lineTo(txtWidth, singleSpace + underlineThickness / 2);
        underlinePath.moveTo(0, singleLSpace + underlineThickness / 2);
        underlinePath.lineTo(txtWidth, singleLSpace + underlineThickness / 2);
        underlineHeight += singleLSpace + underlineThickness / 2;
        break;
      // A closed band one thickness high, filled by drawUnderline.
      case 7: // Patterned Line
        underlinePath.moveTo(0, singleSpace);
        underlinePath.lineTo(txtWidth, singleSpace);
        underlinePath.lineTo(txtWidth, singleSpace + underlineThickness);
        underlinePath.lineTo(0, singleSpace + underlineThickness);
        underlinePath.closePath();
        underlineHeight += singleSpace + underlineThickness;
        break;
      // A closed band from the upper position down to the lower one.
      case 8: // Bold Patterned
        underlinePath.moveTo(0, singleSpace);
        underlinePath.lineTo(txtWidth, singleSpace);
        underlinePath.lineTo(txtWidth, singleLSpace);
        underlinePath.lineTo(0, singleLSpace);
        underlinePath.closePath();
        underlineHeight += singleLSpace;
        break;
    }
  }

  /**
       *          Initialize the strikethrough style
       *
       */
  private void initStrikethrough(LineMetrics lm, float txtWidth) {
    // The strikethrough offset is measured from the baseline, with negative values above it.
    float yOffset = lm.getStrikethroughOffset();

    if (strikethroughPath == null) {
      strikethroughPath = new GeneralPath();
    } else {
      strikethroughPath.reset();
    }

    strikethroughThickness = lm.getStrikethroughThickness();

    switch (strikethrough) {
      case 1: // Thin Line
        strikethroughPath.moveTo(0, yOffset);
        strikethroughPath.lineTo(txtWidth, yOffset);
        break;
      case 2: // Bold Line
        strikethroughPath.moveTo(0, yOffset + strikethroughThickness / 2);
        strikethroughPath.lineTo(txtWidth, yOffset + strikethroughThickness / 2);
        break;
      // The two lines sit one thickness above and below the offset, two thicknesses apart.
      case 3: // Double Lines
        strikethroughPath.moveTo(0, yOffset - strikethroughThickness);
        strikethroughPath.lineTo(txtWidth, yOffset - strikethroughThickness);

        strikethroughPath.moveTo(0, yOffset + strikethroughThickness);
        strikethroughPath.lineTo(txtWidth, yOffset + strikethroughThickness);
        break;
    }
  }

  /**
   * Breaks text into lines no wider than wordWrapWidth using the style font's attributes, records
   * each line's layout and bounds, then maps the bounds through the style transform.
   */
  private void wrapText(FontRenderContext frc, String text) {
    AttributedString attrStr = new AttributedString(text, getFont().getAttributes());
    AttributedCharacterIterator styledText = attrStr.getIterator();
    LineBreakMeasurer measurer = new LineBreakMeasurer(styledText, frc);
    TextLayout line = null;

    lineCount = 0;
    lineLayouts = new Vector(0, 1);
    // One slot per character suffices, as each line the measurer returns holds at least one
    // character.
    lineBounds = new Rectangle2D[text.length()];
    line = measurer.nextLayout(wordWrapWidth);
    while (line != null) {
      lineLayouts.add(line);
      lineBounds[lineCount] = (Rectangle2D.Float) (line.getBounds());
      lineCount++;
      line = measurer.nextLayout(wordWrapWidth);
    }

    normalizeLines();
  }

  /**
   * Each line is shifted down by a running offset, filled with the font colour and shifted back; a
   * style without a font colour draws nothing here.
   */
  private void paintWrappedLines(Graphics2D g2) {
    Shape s;
    float y = 0.0f;
    TextLayout layout;

    for (int i = 0; i < lineCount; i++) {
      y += (i == 0 ? 0.0f : (float) lineBounds[i].getHeight() + ChartEnv.WORDWRAPPER_GAP);
      g2.translate(0, y);

      layout = (TextLayout) lineLayouts.get(i);
      s = layout.getOutline(null);

      if (fontColor != null) {
        fontColor.fill(g2, s);
      }

      g2.translate(0, -y);
    }
  }

  /**
   * Replaces each line's bounds with the bounding box of that rectangle after the style transform,
   * so measure works in transformed space.
   */
  private void normalizeLines() {
    GeneralPath path = new GeneralPath();
    for (int i = 0; i < lineCount; i++) {
      path.reset();
      path.append(lineBounds[i].getPathIterator(transform), false);
      lineBounds[i] = (Rectangle2D.Float) path.getBounds2D();
    }
  }

  public String getFontName() {
    return fontName;
  }

  public int getFontStyle() {
    return fontStyle;
  }

  public int getFontSize() {
    return fontSize;
  }

  public ChartPenStyle getFontPen() {
    return pen;
  }

  /**
   * Never null: with no fill set, a new default colour pattern is returned on each call.
   */
  public ChartFillPattern getFontColor() {
    if (fontColor != null) {
      return fontColor;
    } else {
      return new ChartColorPattern();
    }
  }

  /**
   * Black when the fill is unset or is not a plain colour pattern.
   */
  public Color getTextColor() {
    if (fontColor instanceof ChartColorPattern) {
      return ((ChartColorPattern) fontColor).getColor();
    } else {
      return new Color(0);
    }
  }

  public int getUnderline() {
    return underline;
  }

  public float getUnderlineHeight() {
    return underlineHeight;
  }

  public int getStrikethrough() {
    return strikethrough;
  }

  public double getRotation() {
    return rotation;
  }

  public float getShearing() {
    return shearing;
  }

  public boolean isEmbossed() {
    return (decorationFlags & EMBOSSED) == EMBOSSED;
  }

  public boolean isEngraved() {
    return (decorationFlags & ENGRAVED) == ENGRAVED;
  }

  public boolean isShadowed() {
    return (decorationFlags & SHADOWED) == SHADOWED;
  }

  public boolean isSuperscript() {
    return (decorationFlags & SUPERSCRIPT) == SUPERSCRIPT;
  }

  public boolean isSubscript() {
    return (decorationFlags & SUBSCRIPT) == SUBSCRIPT;
  }

  public boolean isOutlined() {
    return (decorationFlags & DRAWOUTLINE) == DRAWOUTLINE;
  }

  /**
   * Font, underline, strikethrough, rotation and shear setters clear the cache flag; the pen and
   * colour setters do not, as those affect only drawing.
   */
  public void setFontName(String fontName) {
    this.fontName = fontName;
    invalidate();
  }

  public void setFontStyle(int fontStyle) {
    this.fontStyle = fontStyle;
    invalidate();
  }

  public void setFontSize(int fontSize) {
    this.fontSize = fontSize;
    invalidate();
  }

  public void setFontPen(ChartPenStyle pen) {
    this.pen = pen;
  }

  public void setFontColor(ChartFillPattern fontColor) {
    this.fontColor = fontColor;
  }

  public void setUnderline(int underline) {
    this.underline = underline;
    invalidate();
  }

  public void setStrikethrough(int strikethrough) {
    this.strikethrough = strikethrough;
    invalidate();
  }

  public void setRotation(double rotation) {
    this.rotation = rotation;
    invalidate();
  }

  public void setShearing(float shearing) {
    this.shearing = shearing;
    invalidate();
  }

  //clear the DRAWOUTLINE, SHADOWED and ENGRAVED styles
  public void toggleEmbossed() {
    decorationFlags = decorationFlags ^ EMBOSSED;
    decorationFlags &= ~DRAWOUTLINE;
    decorationFlags &= ~SHADOWED;
    decorationFlags &= ~ENGRAVED;
  }

  /**
   * Clears embossed, shadowed and outlined, so engraving stands alone.
   */
  public void toggleEngraved() {
    decorationFlags = decorationFlags ^ ENGRAVED;
    decorationFlags &= ~DRAWOUTLINE;
    decorationFlags &= ~SHADOWED;
    decorationFlags &= ~EMBOSSED;
  }

  /**
   * Shadow may stay combined with outline; only embossed and engraved are cleared. No invalidate
   * is needed, since drawText lays out again anyway.
   */
  public void toggleShadowed() {
    decorationFlags = decorationFlags ^ SHADOWED;
    decorationFlags &= ~EMBOSSED;
    decorationFlags &= ~ENGRAVED;
  }

  public void toggleOutlined() {
    decorationFlags = decorationFlags ^ DRAWOUTLINE;
    decorationFlags &= ~EMBOSSED;
    decorationFlags &= ~ENGRAVED;
  }

  /**
   * Superscript and subscript change the layout transform, so these toggles clear the cache.
   */
  public void toggleSuperscript() {
    decorationFlags = decorationFlags ^ SUPERSCRIPT;
    decorationFlags &= ~SUBSCRIPT;
    invalidate();
  }

  public void toggleSubscript() {
    decorationFlags = decorationFlags ^ SUBSCRIPT;
    decorationFlags &= ~SUPERSCRIPT;
    invalidate();
  }

  private void invalidate() {
    laidOut = false;
  }

  /**
   * A new Font is built on each call; names beginning with an asterisk are resolved by ChartEnv.
   */
  public Font getFont() {
    if (fontName.startsWith("*")) {
      return ChartEnv.getRealFont(fontName, fontStyle, fontSize);
    } else {
      return new Font(fontName, fontStyle, fontSize);
    }
  }

  /**
   * These return the static arrays themselves, so a write into one changes it for every caller.
   */
  public static String[] getBuiltinFontStyles() {
    return FONT_STYLE_NAMES;
  }

  public static String[] getBuiltinUnderlines() {
    return UNDERLINE_NAMES;
  }

  public static String[] getBuiltinStrikethrough() {
    return STRIKETHROUGH_NAMES;
  }

  /**
   * Clamps a negative width to zero and turns wrapping on, so the field's -1 default is seen only
   * before the first call.
   */
  public void setWordWrap(float wordWrapWidth) {
    this.wordWrapWidth = (wordWrapWidth < 0.0f) ? 0.0f : wordWrapWidth;
    wordWrap = true;
    invalidate();
  }

  public boolean getWordWrapper() {
    return wordWrap;
  }

  /**
   * Turns wrapping on or off without setting a width, so turning it on alone wraps only if a width
   * was set before.
   */
  public void setWordWrapper(boolean wordWrapInd) {
    this.wordWrap = wordWrapInd;
    invalidate();
  }

  public int getWrapperGap() {
    return ChartEnv.WORDWRAPPER_GAP;
  }

  // for wrapped text independent alignment
  public double getX() {
    // Both values come from the last measure and are 0 before any.
    return boundsX;
  }

  public double getY() {
    return boundsY;
  }

  @Override
  public Object clone() {
    ChartFillPattern fontClr = null;
    if (fontColor != null) {
      fontClr = (ChartFillPattern) fontColor.clone();
    }
    // The clone copies the pen, fill and wrap width but not any cached layout, so it must be
    // measured again before drawing.
    ChartPenStyle fontP = (ChartPenStyle) pen.clone();
    ChartTextStyle copy = new ChartTextStyle(fontName, fontSize, fontStyle, fontP, fontClr, underline, strikethrough, rotation, shearing, decorationFlags, wordWrap);
    copy.wordWrapWidth = wordWrapWidth;
    return copy;
  }

  /**
   * Sets both the pen colour and the text fill; a fill that is not a plain colour pattern is
   * replaced by one.
   */
  public void setForeground(Color clr) {
    pen.getPenColor().setColor(clr);
    if (fontColor != null && (fontColor instanceof ChartColorPattern)) {
      ((ChartColorPattern) fontColor).setColor(clr);
    } else {
      fontColor = new ChartColorPattern(clr);
    }
  }

  /**
   * Copies name, size and style from f and clears the cache.
   */
  public void setFont(Font f) {
    fontName = f.getFontName();
    fontSize = f.getSize();
    fontStyle = f.getStyle();
    invalidate();
  }

  public double getWordWrapFristLineHeight() {
    // Returns -1 if text has never been wrapped; otherwise the first wrapped line's height after
    // the style transform.
    if (lineBounds != null) {
      return lineBounds[0].getHeight();
    }
    return -1;
  }

  /**
     * get the descend value of text
     * 
     * @return Float descend value
     */
  public float getTextDescend() {
    // Rotated and wrapped text report zero descent, and the same test guards getTextLeading.
    if (layout != null && rotation == 0 && !(wordWrap && wordWrapWidth >= 0)) {
      return layout.getDescent();
    } else {
      return 0f;
    }
  }

  /**
     * get the leading value of text
     * 
     * @return Float leading value
     */
  public float getTextLeading() {
    if (layout != null && rotation == 0 && !(wordWrap && wordWrapWidth >= 0)) {
      return layout.getLeading();
    } else {
      return 0f;
    }
  }
}
