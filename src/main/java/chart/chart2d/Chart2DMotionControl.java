/*
 * Draws a horizontal motion control strip: a play button at the left, a position slider with a
 * caption, optional Bubble and Lines check boxes, and a Slow to Fast speed wedge at the right.
 * Only paint does work; the inherited shape, hint and search methods return null or 0, so the
 * strip is not hit tested through them. Owners push state in through the setters and setBounds.
 * paint reads only the width and height of the bounds and draws relative to the graphics origin.
 * The slider widths in computeSliderWidth are tied to the fixed offsets used by drawSpeedControl
 * and drawChoiceOptions, so those numbers must change together.
 */
package chart.chart2d;

import chart.graphics.ChartColorPattern;
import chart.graphics.ChartGradientPattern;
import chart.graphics.ChartPenStyle;
import chart.graphics.ChartShading;
import chart.graphics.ChartTextStyle;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.Shape;
import java.awt.geom.GeneralPath;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.awt.geom.RoundRectangle2D;

/**
 * Chart2DMotionControl class
 */
public class Chart2DMotionControl extends Chart2DObject
{
    /** The size of the play button. **/
    public static final int MOTION_PLAYBUTTON_HEIGHT = 37;

    /**
     * Play button width. The slider starts this far plus MOTION_COMPONENT_GAP from the left, at x
     * 47.
     */
    public static final int MOTION_PLAYBUTTON_WIDTH = 37;

    /** The height of the control. **/
    public static final int MOTION_HEIGHT = 57;

    /** The gap between the text and componnets. **/
    public static final int MOTION_TEXT_GAP = 5;

    /** The gap between content and componnets. **/
    public static final int MOTION_COMPONENT_GAP = 10;

    /**
     * Width of the speed wedge that the speed knob moves along.
     */
    public static final int MOTION_SPEED_WIDTH = 42;

    /**
     * Used only in the knob formula, where 15 + 20 gives the divisor 35.
     */
    public static final int MOTION_SPEED_HEIGHT = 15;

    /**
     * Captions drawn at the left and right ends of the speed wedge; Slow uses a 9 point font and
     * Fast a 10 point one.
     */
    public static final String MOTION_SLOW_TEXT = "Slow";

    public static final String MOTION_FAST_TEXT = "Fast";

    /** The play button background color. **/
    public static final ChartColorPattern MOTION_PLAYBUTTON_BG = new ChartColorPattern(new Color(232, 232, 232));

    /** The play button foreground color. **/
    public static final ChartColorPattern MOTION_PLAYBUTTON_FG = new ChartColorPattern(new Color(76, 76, 76));

    /** The border color of the shapes. **/
    public static final ChartColorPattern MOTION_SHAPE_BORDER = new ChartColorPattern(new Color(127, 127, 127));

    /** The bounds of the control. **/
    Rectangle bounds = null;

    /** Whether the choice options are shown. **/
    private boolean showChoice = false;

    /** Is the bubble option checked. **/
    private boolean showBubble = false;

    /** Is the line option checked. **/
    private boolean showLines = false;

    /** The speed of the motion. **/
    private int motionSpeed = 50;

    /** The text drawn above the slider. **/
    String sliderText = "";

    /**
     * constructor
     */
    public Chart2DMotionControl(Chart2DPaper paper)
    {
        // No dataset or layer is passed; this object paints only from its own fields.
        super(null, paper, null);
    }

    public void setBounds(Rectangle bounds)
    {
        // The reference is kept as given, and paint draws nothing while it is null.
        this.bounds = bounds;
    }

    public Rectangle getBounds()
    {
        return this.bounds;
    }

    /**
     * Virtual method inherit from Chart2DObject.
     */
    @Override
    Shape[][] getItemShapes()
    {
        // There are no item shapes, hint locations, series or item shapes, or search hits, because
        // the control belongs to no data series.
        return null;
    }

    /**
     * Virtual method inherit from Chart2DObject.
     */
    @Override
    float[][] getStaticHintLocation()
    {
        return null;
    }

    @Override
    public Shape getShapeBySeries(int series)
    {
        return null;
    }

    @Override
    public Shape getShapeByItem(int series, int item)
    {
        return null;
    }

    @Override
    public String[] search(int x, int y)
    {
        return null;
    }

    @Override
    public int searchSeries(int x, int y)
    {
        // Always reports series 0, since there are no series to hit.
        return 0;
    }

    /**
     * Nothing to locate.
     */
    @Override
    public void locate()
    {
        // nothing to do
    }

    /**
     * paint method.
     */
    @Override
    public void paint(Graphics2D graphics)
    {
        if (bounds == null) return;

        // Drawing order is play button, position slider, optional check boxes, then the speed
        // control.
        drawPlayButtonForeground(graphics);
        drawPlayButtonBackground(graphics);

        if (showChoice) drawChoiceOptions(graphics);
        drawSpeedControl(graphics);
    }

    /**
     * Draw the speed control.
     * The knob position uses the speed clamped to 2..35.
     */
    private void drawSpeedControl(Graphics2D g)
    {
        float x, y = 0;

        // The speed control's left edge is 92 pixels from the right, or 207 when the check boxes
        // take 115 pixels before it; with a width of 400 that is x 308 or x 193.
        if (showChoice) x = bounds.width - 100 - 15 - 92;
        else x = bounds.width - 92;
        // Integer division, so a height of 57 gives a centre line at 28.
        y = bounds.height / 2;

        ChartTextStyle ts = new ChartTextStyle("SansSerif", 9, Font.PLAIN);
        ts.setFontColor(new ChartColorPattern(new Color(0, 0, 0)));
        ChartColorPattern borderPattern = new ChartColorPattern(new Color(182, 182, 182));
        ChartPenStyle ps = new ChartPenStyle(borderPattern);
        ps.setPenWidth(1f);

        ts.drawText(g, MOTION_SLOW_TEXT, x, y + MOTION_TEXT_GAP);

        // The wedge starts right after the Slow caption, so that caption's measured width shifts
        // everything after it.
        x = x + (float) (ts.getDimension(MOTION_SLOW_TEXT).getWidth());
        //draw the slider
        GeneralPath path = new GeneralPath();
        // The wedge is a right triangle 42 wide and 10 high, flat along y + 5 and rising to the
        // right as speed increases.
        path.moveTo(x + MOTION_TEXT_GAP, y + MOTION_TEXT_GAP);
        path.lineTo(x + MOTION_TEXT_GAP + MOTION_SPEED_WIDTH, y + MOTION_TEXT_GAP);
        path.lineTo(x + MOTION_TEXT_GAP + MOTION_SPEED_WIDTH, y + MOTION_TEXT_GAP - MOTION_COMPONENT_GAP);
        path.closePath();
        ChartColorPattern fill = new ChartColorPattern(new Color(231, 231, 231));
        fill.fill(g, path);
        ps.draw(g, path);

        //draw the slider's knob
        float knobX = x + MOTION_TEXT_GAP;
        int speedValue = motionSpeed < 2 ? 2 : (motionSpeed > 35 ? 35:motionSpeed);
        
        // Integer arithmetic: the offset is speedValue * 36 / 35. Speed 2 puts the 6 pixel knob 2
        // pixels in, and speed 35, or the default 50, puts it 36 in, with its right edge flush
        // with the wedge's end.
        knobX = knobX + speedValue*(MOTION_SPEED_WIDTH-6)/ (MOTION_SPEED_HEIGHT + 20);
        RoundRectangle2D.Float knob = new RoundRectangle2D.Float(knobX,
                                                                 y + MOTION_TEXT_GAP - 9,
                                                                 6,
                                                                 12,
                                                                 MOTION_TEXT_GAP-1,
                                                                 MOTION_TEXT_GAP-1);
        ChartColorPattern color = new ChartColorPattern(new Color(242, 242, 242));
        ChartGradientPattern gradient = new ChartGradientPattern(
                1,
                false,
                (ChartColorPattern) ChartShading.HighLightPattern(color, 10),
                new Point2D.Float((float) 0.5, (float) 0.3),
                (ChartColorPattern) ChartShading.HighLightPattern(color, -30),
                new Point2D.Float((float) 0.5, (float) 0.8));
        gradient.fill(g, knob);
        ps.draw(g, knob);

        // Fast is placed one text gap past the wedge's right end.
        x = x + MOTION_TEXT_GAP + MOTION_SPEED_WIDTH;

        ChartTextStyle ts1 = new ChartTextStyle("SansSerif", 10, Font.PLAIN);
        ts1.setFontColor(new ChartColorPattern(new Color(0, 0, 0)));

        ts1.drawText(g, MOTION_FAST_TEXT, x + MOTION_TEXT_GAP, y + MOTION_TEXT_GAP);
    }

    /**
     * Draw the optional button.
     */
    private void drawChoiceOptions(Graphics2D g)
    {
        float x, y = 10;

        // The check boxes start 100 pixels from the right edge, on the same half-height centre
        // line as the speed control.
        x = bounds.width - 100;
        y = bounds.height / 2;

        ChartTextStyle ts = new ChartTextStyle("SansSerif", 10, Font.PLAIN);
        ts.setFontColor(new ChartColorPattern(new Color(0, 0, 0)));

        ChartColorPattern borderPattern = new ChartColorPattern(new Color(124, 124, 124));
        ChartPenStyle ps = new ChartPenStyle(borderPattern);
        ps.setPenWidth(1f);

        //draw check box;
        Rectangle2D.Float rcbb = new Rectangle2D.Float(x, y - MOTION_TEXT_GAP, 10, 10);
        // Each box is 10 by 10 with its top 5 pixels above the centre line, and its caption starts
        // 5 pixels past the box, on the box's bottom edge.
        ps.draw(g, rcbb);
        ts.drawText(g, "Bubble", rcbb.x + MOTION_TEXT_GAP + rcbb.width, rcbb.y + rcbb.height);

        if (showBubble)
        {
            ChartColorPattern checkPattern = new ChartColorPattern(new Color(55, 198, 55));
            ChartPenStyle checkPS = new ChartPenStyle(checkPattern);
            checkPS.setPenWidth(1.5f);
            GeneralPath path = new GeneralPath();
            // A three point tick runs from (x+2, y-1) down to (x+5, y+3) and up to (x+9, y-3),
            // where x is the box's left and y is the centre line.
            path.moveTo(rcbb.x + 2, rcbb.y + 4);
            path.lineTo(rcbb.x + 5, rcbb.y + MOTION_TEXT_GAP+3);
            path.lineTo(rcbb.x + 9, rcbb.y + 2);
            checkPS.draw(g, path);
        }
        // draw the lines check box
        Rectangle2D.Float rclb = new Rectangle2D.Float( rcbb.x + rcbb.width + MOTION_TEXT_GAP + (float)ts.getDimension("Bubble").getWidth() + MOTION_TEXT_GAP,
                                                        y - MOTION_TEXT_GAP,
                                                        10,
                                                        10 );
        // The Lines box follows the Bubble caption, so its x depends on the measured width of
        // Bubble.
        ps.draw(g, rclb);

        if (showLines)
        {
            ChartColorPattern checkPattern = new ChartColorPattern(new Color(55, 198, 55));
            ChartPenStyle checkPS = new ChartPenStyle(checkPattern);
            checkPS.setPenWidth(1.5f);
            GeneralPath path = new GeneralPath();
            path.moveTo(rclb.x + 2, rclb.y + 4);
            // rcbb.y and rclb.y are both y - 5, so this tick has the same shape as the Bubble one.
            path.lineTo(rclb.x + 5, rcbb.y + MOTION_TEXT_GAP+3);
            path.lineTo(rclb.x + 9, rclb.y + 2);
            checkPS.draw(g, path);
        }

        ChartTextStyle ts1 = new ChartTextStyle("SansSerif", 10, Font.PLAIN);
        ts1.setFontColor(new ChartColorPattern(new Color(0, 0, 0)));
        ts1.drawText(g, "Lines", rclb.x + MOTION_TEXT_GAP + rclb.width, rclb.y + rclb.height);
    }

    /**
     * Draw the position slider with its marker and text.
     */
    private void drawPlayButtonBackground(Graphics2D g)
    {
        // The slider starts 47 pixels in, past the play button and a 10 pixel gap.
        float x = MOTION_PLAYBUTTON_WIDTH + MOTION_COMPONENT_GAP;
        // The centre line is fixed at 28 from MOTION_HEIGHT, while the speed control and check
        // boxes use half the bounds height.
        float y = MOTION_HEIGHT / 2;
        float width = computeSliderWidth(showChoice, bounds.width);
        // When the strip is too narrow for a slider, the width falls back to 10 pixels instead of
        // zero or a negative value.
        width = width > 0 ? width : MOTION_COMPONENT_GAP * 1;

        // Draw the background rect of the slider
        Rectangle2D.Float sld = new Rectangle2D.Float(x, y, width, 3);
        ChartColorPattern sliderColor = new ChartColorPattern(new Color(230, 230, 230));
        ChartColorPattern sliderBorderPattern = new ChartColorPattern(new Color(167, 167, 167));
        sliderColor.fill(g, sld);
        // A darker 1 pixel line over the top of the 3 pixel track forms its border.
        sliderBorderPattern.fill(g, new Rectangle2D.Float(x, y, width, 1));

        // Draw the knob
        GeneralPath path = new GeneralPath();
        // The marker is a pentagon 6 wide, spanning from 5 above to 5 below the track with a point
        // 8 below, and it is always drawn at the left end of the track.
        path.moveTo(x, y - MOTION_TEXT_GAP);
        path.lineTo(x + 6, y - MOTION_TEXT_GAP);
        path.lineTo(x + 6, y + MOTION_TEXT_GAP);
        path.lineTo(x + 3, y + MOTION_TEXT_GAP + 3);
        path.lineTo(x, y + MOTION_TEXT_GAP);
        path.closePath();

        ChartColorPattern color = new ChartColorPattern(new Color(242, 242, 242));
        ChartGradientPattern gradient = new ChartGradientPattern(
                1,
                false,
                (ChartColorPattern) ChartShading.HighLightPattern(color, 10),
                new Point2D.Float((float) 0.5, (float) 0.3),
                (ChartColorPattern) ChartShading.HighLightPattern(color, -30),
                new Point2D.Float((float) 0.5, (float) 0.8));
        gradient.fill(g, path);

        // Set the border of the knob;
        ChartColorPattern borderPattern = new ChartColorPattern(new Color(182, 182, 182));
        ChartPenStyle ps = new ChartPenStyle(borderPattern);
        ps.setPenWidth(1f);
        ps.draw(g, path);

        //Draw the text above the slider
        if (sliderText != null)
        {
            ChartTextStyle ts = new ChartTextStyle("SansSerif", 10, Font.PLAIN);
            ts.setFontColor(new ChartColorPattern(new Color(0, 0, 0)));
            // The caption sits 10 pixels above the track at its left end; a null caption is
            // skipped.
            ts.drawText(g, sliderText, x, y - MOTION_COMPONENT_GAP);
        }
    }

    /**
     * Draw the play button.
     */
    private void drawPlayButtonForeground(Graphics2D g)
    {
        float x = 0;
        // The button is a 37 pixel rounded square with its top-left corner at (0, 10).
        float y = MOTION_TEXT_GAP+5;
        RoundRectangle2D.Float roundRect = new RoundRectangle2D.Float(x, y, MOTION_PLAYBUTTON_WIDTH, MOTION_PLAYBUTTON_HEIGHT, 4, 4);
        ChartColorPattern color = MOTION_PLAYBUTTON_BG;
        ChartGradientPattern gradient = new ChartGradientPattern(
                1,
                true,
                (ChartColorPattern) ChartShading.HighLightPattern(color, 40),
                new Point2D.Float((float) 0.5, (float) 0.52),
                (ChartColorPattern) ChartShading.HighLightPattern(color, 0),
                new Point2D.Float((float) 0.5, (float) 0.04));
        gradient.fill(g, roundRect);

        ChartColorPattern borderPattern = new ChartColorPattern(new Color(182, 182, 182));
        ChartPenStyle ps = new ChartPenStyle(borderPattern);
        ps.setPenWidth(1f);
        ps.draw(g, roundRect);

        // Draw the triangle
        GeneralPath path = new GeneralPath();
        // The play triangle has its left side at x 11, from y 19 to 38, and its tip at (28, 28),
        // pointing right.
        path.moveTo(x + 11, y + 11);
        path.lineTo(x + 11, y + MOTION_PLAYBUTTON_HEIGHT - 9);
        path.lineTo(x + MOTION_PLAYBUTTON_HEIGHT - 9, y + 18);
        path.lineTo(x + 11, y + 9);
        path.closePath();
        MOTION_PLAYBUTTON_FG.fill(g, path);
    }

    /**
     * compute the width of the slider;
     */
    private float computeSliderWidth(boolean showChoice, float totalWidth)
    {
        // These offsets leave a 5 pixel gap before the speed control: 47 for the slider start plus
        // 92 (or 207 with check boxes) plus 5 gives 144 (or 259). At a width of 400 the slider is
        // 256 or 141 wide.
        if (showChoice)
        {
            return totalWidth - 259;
        }
        else
        {
            return totalWidth - 144;
        }
    }

    /**
     * set the showChoice
     */
    public void setIsShowChoice(boolean showChoice)
    {
        // On the next paint this moves the speed control left, draws the check boxes and shortens
        // the slider.
        this.showChoice = showChoice;
    }

    /**
     * set the showBubble
     */
    public void setIsShowBubbleChoice(boolean showBubble)
    {
        // Only draws or clears the tick; no click handling is done here.
        this.showBubble = showBubble;
    }

    /**
     * set the showLine
     */
    public void setIsShowLineChoice(boolean showLine)
    {
        this.showLines = showLine;
    }

    /**
     * Set the motion speed.
     */
    public void setMotionSpeed(int motionSpeed)
    {
        // Any int is accepted, and every value above 35 draws the knob at the far end of the
        // wedge.
        this.motionSpeed = motionSpeed;
    }

    /**
     * set the sliderText.
     */
    public void setSliderText(String sliderText)
    {
        // A null caption is not drawn.
        this.sliderText = sliderText;
    }
}
