/*
 * Lays out and paints one chart axis: the axis line, optional radar arrow, major and minor tick
 * marks, and the tick labels, plus hit testing and size queries used by the surrounding chart
 * layout. The caller supplies endpoints, tick points and label anchor points through the setters,
 * and the labels array must be filled before init, which sizes the per-label arrays from it. Each
 * paint runs locate, which computes every label's drawing position and rotated corner box
 * (labelCoords, labelBounds), then draws; overlap avoidance, getAxisShapes and searchAxisLabel all
 * reuse those boxes. Layout state such as the cached tick spacing, the shear width difference and
 * the inside-label offsets lives in fields and carries from one label, or one layout, to the next.
 */
package chart.axis;

import chart.ChartLabelBase;
import chart.ChartObject;
import chart.data.ChartDataFilter;
import chart.graphics.ChartPenStyle;
import chart.graphics.ChartTextStyle;
import chart.properties.ChartAxisProperties;
import chart.properties.ChartNumericAxisProperties;

import java.awt.Dimension;
import java.awt.Graphics2D;
import java.awt.Shape;
import java.awt.geom.GeneralPath;
import java.awt.geom.Line2D;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;

public class ChartAxis
extends ChartObject
{
	/**
	 * No tick marks are drawn.
	 */
	public static final int TICK_TYPE_NONE = 0;
	
	/**
	 * Tick marks are drawn outside the axis.
	 */
	public static final int TICK_TYPE_OUTSIDE = 1;
	
	/**
	 * Tick marks are drawn inside the axis.
	 */
	public static final int TICK_TYPE_INSIDE = 2;
	
	/**
	 * Tick marks cross the axis.
	 */
	public static final int TICK_TYPE_CROSS = 3;
	
	/**
	 * Axis total invisible.
	 */
	public static final int POSITION_NONE = 0;
	
	/**
	 * Axis position is top.
	 */
	public static final int POSITION_TOP = 1;
	
	/**
	 * Axis position is left.
	 */
	public static final int POSITION_LEFT = 2;
	
	/**
	 * Axis position is bottom.
	 */
	public static final int POSITION_BOTTOM = 3;
	
	/**
	 * Axis position is right.
	 */
	public static final int POSITION_RIGHT = 4;
	
	/**
	 * user change the 3D axis position.
	 */
	public static final int POSITION_3D_AUTO = 5;
	
	/**
	 * the label position is outside of the axis.
	 */
	public static final int LABEL_TYPE_OUTSIDE = 0;
	
	/**
	 * the label position is inside of the axis.
	 */
	public static final int LABEL_TYPE_INSIDE = 1;
	
	/**
	 * Axis endpoints as {start, end}, each {x, y}; every angle, length and direction test in this
	 * class is derived from these two points.
	 */
	protected float[][] axisPoint;
	
	/**
	 * One {x, y} row per major tick; its length also sets numOfTicks and decides whether labels
	 * sit on the ticks (same count as labels) or between them.
	 */
	protected float[][] majorTickMarkPoint;
	
	private float[][] minorTickMarkPoint;
	
	/**
	 * Anchor point for each label, indexed like paintingLabels and used by the unrotated and
	 * axisPoint layouts.
	 */
	protected float[][] labelPoint;
	
	/**
	 * Integer drawing origin per label, written by placeLabel and read by paintLabel; allocated
	 * only when tick labels are shown.
	 */
	private int[][] labelCoords;
	
	/**
	 * Zero means no arrow; any other value is handed to ChartAxisArrowStyle in drawAxis.
	 */
	private int radarArrowStyle;  //radar arrow Style
	
	/**
	 * Width per category item for word wrapping; -1 means unset, and the wrap checks require a
	 * value above zero.
	 */
	private int unitWidth = -1;
	
	/**
	 * The angle of axis in polar coordinate.
	 */
	private double layoutAngle;
	
	/**
	 * One of the POSITION_ constants; POSITION_NONE suppresses painting and label layout.
	 */
	private  int axisPosition;  // the position of axis,detail see above .
	/**
	 * Last drawn axis segment, kept for getAxisAreaPath and the click test in searchSelectedAxis.
	 */
	private Line2D.Float axisLine;
	
	/**
	 * Width of a label as measured with its rotation and shear minus its width with both cleared;
	 * set in placeLabel and consumed by shearAdjust.
	 */
	private float shearWidthDiff;	
	protected ChartAxisProperties properties; // the properties of axis
	protected ChartDataFilter filter;

	/**
	 * Labels in tick order; null entries are skipped by layout and drawing but not by the
	 * measuring loops.
	 */
	protected ChartLabelBase[] paintingLabels;
	/**
	 * Label style used for measuring and layout; init makes it a clone of the properties style,
	 * while filter later replaces it with what the properties return.
	 */
	private ChartTextStyle labelTextStyle;
	
	private boolean shown;
	
	/**
	 * Four corners per label, in drawing order around the box, used for best-effort overlap tests
	 * and for label hit testing.
	 */
	private Point2D.Double[][] labelBounds;
	/**
	 * Only every labelStep-th label is laid out and drawn; kept at 1 or more.
	 */
	private int labelStep;
	/**
	 * How many labels from the start are laid out and drawn, capped by the label count and, on
	 * numeric axes, by the custom tick count.
	 */
	private int labelCountToDraw;
	
	/**
	 * Number of major tick marks drawn; minor marks use one fewer.
	 */
	protected int numOfTicks;
	private int labelTotal;
	
	/**
	 * Offsets added to every label position when labels sit inside the axis; x adds directly, y is
	 * subtracted, so a positive axisOffsetY moves labels up.
	 */
	private float axisOffsetX;
	private float axisOffsetY;
	
	/**
	 * When true, inside labels are not shifted by calculateAxisOffset.
	 */
	protected boolean isDepth = false;

	/**
	 * Label rotation as configured, before formatAngle normalizes it; its sign drives
	 * calculateAxisOffset.
	 */
	protected double orignRotate = 0;
	
	public static final int POSITION_AXIS_BETWEEN_TICKMARKS = 1;
	
	public static final int POSITION_AXIS_ON_TICKMARKS = 0;
	
    /**
     * Only stores the properties; init must run afterwards, once paintingLabels is set, because it
     * reads paintingLabels.length.
     */
    ChartAxis(ChartAxisProperties properties)
    {
        this.properties = properties;
    }
	
    @Override
    public void init()
    {
        // Every per-label array below is sized from this count, so paintingLabels must not change
        // length without re-running init.
        labelTotal = paintingLabels.length;
        radarArrowStyle = 0;
        // Works on a clone so the rotation normalization below does not write back into the
        // properties style.
        labelTextStyle = (ChartTextStyle) properties.getLabelTextStyle()
        		.clone();
        
        axisLine = new Line2D.Float();
        axisPoint = new float[2][2];
        
        axisOffsetX = 0f;
        axisOffsetY = 0f;
        
        if (properties.isShowTickMarkLabels())
        {
            // Label arrays exist only when tick labels are shown; getAxisShapes and
            // searchAxisLabel rely on labelBounds staying null otherwise.
            labelCoords = new int[labelTotal][2];
            labelBounds = new Point2D.Double[labelTotal][4];

            labelStep = properties.getLabelEveryNTickMarks();
            // Zero or negative step values become 1, so the label loops always advance.
            labelStep = labelStep > 1 ? labelStep : 1;

            orignRotate = labelTextStyle.getRotation();
            
            // For example a configured rotation of -π/2 becomes 3π/2, so later range tests only
            // have to deal with non-negative angles.
            double r = formatAngle(labelTextStyle.getRotation());

            labelTextStyle.setRotation(r);
            
            if (r != 0 && labelTextStyle.getWordWrapper())
            {
            	//如果旋转图文字不进行折行
            	labelTextStyle.setWordWrapper(false);
            	
            	// The properties style is changed too because paintLabel and placeLabel read the
            	// wrap flag from it rather than from the clone.
            	properties.getLabelTextStyle().setWordWrapper(false);
            }

        }
        

    }
    
    @Override
    public void locate()
    {
        // The wrap width must be set before layout, since the label dimensions measured in
        // layoutLabels depend on it.
        setWrapWidth();
        
        if (properties.isShowTickMarkLabels() && axisPosition != POSITION_NONE)
        {
            layoutLabels();
        }
    }

    /**
     * Wraps labels at the width of the items they span: with labelStep 3 and unitWidth 40, lines
     * wrap at 120; with step 1 the unit width is used as is.
     */
    public void setWrapWidth()
    {
        if (labelTextStyle.getWordWrapper() && unitWidth > 0)
        {
            labelTextStyle.setWordWrap(labelStep > 1 ? (float) (labelStep * unitWidth) : unitWidth);
        }
    }
    
    /**
     * 得到3D时的坐标轴上标签的最大高度和宽度
     */
    public Dimension getMaxDimensionOfLabelsFor3D()
    {
        // filter swaps in the properties style, and applyStyle hands that style to every label
        // before measuring.
        filter();
        applyStyle(labelTextStyle);
        Dimension coords = new Dimension();

        if (paintingLabels != null)
        {
        	// Measures with a one-unit wrap width regardless of labelStep, unlike setWrapWidth.
        	if (labelTextStyle.getWordWrapper() && unitWidth > 0)
        	{
        		labelTextStyle.setWordWrap(unitWidth);
        	}
        	
            float[] coord = maxLabelSize();
            coords.width = (int) coord[0];
            coords.height =(int) coord[1];
        }

        return coords;
    }
    
    /**
     * 得到标签的最大高度和宽度
     */
    public Dimension getMaxDimensionOfLabels()
    {
        filter();
        applyStyle(labelTextStyle);
        Dimension coords = new Dimension();

        if (paintingLabels != null)
        {
        	if (labelTextStyle.getWordWrapper() && unitWidth > 0)
        	{
        		labelTextStyle.setWordWrap(unitWidth);
        	}
        	
        	// Inside labels overlap the plot area, so no outer space is reported for them.
        	if (properties.getLabelPosition() == LABEL_TYPE_INSIDE)
        	{
        		coords.width = 0;
        		coords.height = 0;
                return coords;
        	}
        	
            // Measures only the label with the longest text, so the result approximates the
            // largest box rather than being an exact maximum.
            float[] coord = maxLabelSize();

            coords.width = (int) coord[0];
            coords.height = (int) coord[1];
        }

        return coords;
    }

    /**
     * 得到坐标轴第一个刻度点标签的宽度。
     * @return 第一个点标签宽度
     */
    public double getAxisFristLabelWidht()
    {
    	// Measured with the current label style, including its rotation; fails if there are no
    	// labels.
    	double result = labelTextStyle.getDimension(paintingLabels[0].getLabelText()).getWidth();

    	return result;
    }
    
    /**
     * 得到坐标轴第一个刻度点标签的宽度，并按标签旋转角度调整。
     * @return 第一个点标签宽度
     */
    public double getBottomAxisFristLabelWidht()
    {
    	double result = labelTextStyle.getDimension(paintingLabels[0].getLabelText()).getWidth();

    	// On a bottom axis, rotations in (0, π/2] or [π, 3π/2) lean the first label away from the
    	// axis start, so no room is reported; other non-zero rotations report twice the width, and
    	// zero rotation reports the plain width.
    	double r = formatAngle(labelTextStyle.getRotation());

    	if (r != 0) {
			if ((r > 0 && r<= Math.PI / 2)||
					(r >= Math.PI && r<  Math.PI * 1.5)) {

				return 0;
			} else {

				result = result * 2;
				return result;
			}
		} else {
			double len = getAxisLength();
			len=result;
			return len;
		}
    }
    
    /**
     * 得到坐标轴的最末端的一个刻度点的标签宽度.
     * @return 最后一个点标签宽度
     */
   public double getAxisLastLabelWidht()
    {
        double result = 0;
        // A single label is treated as the first one, so its width is not counted again here.
        if (paintingLabels != null && paintingLabels.length != 1)
        {
        	result = labelTextStyle.getDimension(paintingLabels[paintingLabels.length - 1].getLabelText()).getWidth();
        }
        return result;
    }
   
   /**
    * Mirror of getBottomAxisFristLabelWidht for the last label: rotations in [π/2, π) or [3π/2,
    * 2π) report no room, other non-zero rotations twice the width, zero rotation the plain width,
    * and zero when there are fewer than two labels.
    */
   public double getBottomAxisLastLabelWidht()
   {
       double result = 0;
       if (paintingLabels != null && paintingLabels.length != 1)
       {
       	result = labelTextStyle.getDimension(paintingLabels[paintingLabels.length - 1].getLabelText()).getWidth();
       	
       	double r = formatAngle(labelTextStyle.getRotation());

       	if (r != 0) {
   			if ((r >= Math.PI / 2 && r< Math.PI)||
   					(r >= Math.PI * 1.5 && r <  Math.PI * 2)) {

   				return 0;
   			} else {
   				result = result * 2;
   				return result;
   			}
   		} 
       }
       return result;
   }

    @Override
    public void paint(Graphics2D g)
    {     
        if (axisPosition == POSITION_NONE)
        {
            return;
        }

        // Layout runs on every paint, so label positions always follow the current endpoints, tick
        // points and styles.
        locate();  // locate all label contents.

        drawAxis(g, axisPoint);  // draw the chart axis line.

        if (properties.isShowTickMarkLabels())
        {
            drawLabels(g);  // draw lables
        }

        if (properties.getTickMarkType() != TICK_TYPE_NONE) // whether draw or not draw the tick mark.
        {
            drawTickMark(g, properties.getTickMarkPen(), majorTickMarkPoint,
                    properties.getTickMarkLength(), properties.getTickMarkType(),
                    numOfTicks);
        }

        if (properties.getMinorTickMarkType() != TICK_TYPE_NONE) // whether draw or not draw the minor tick mark.
        {
            // Minor marks share the major tick pen and draw numOfTicks - 1 entries, one per
            // interval between major ticks; the minor point array must hold at least that many
            // rows.
            drawTickMark(g, properties.getTickMarkPen(), minorTickMarkPoint,
            		properties.getMinorTickMarkLength(),
            		properties.getMinorTickMarkType(), numOfTicks - 1);
        }
    }
	
    protected void drawAxis(Graphics2D g, float[][] points)
    {
        GeneralPath p = new GeneralPath();
        
        p.reset();
        p.moveTo(points[0][0], points[0][1]);
        p.lineTo(points[1][0], points[1][1]);
        
        properties.getAxisPen().draw(g, p);
        // Stores the drawn segment so clicks can later be tested against the axis.
        axisLine.setLine(points[0][0], points[0][1],
				points[1][0], points[1][1]);
        
        if(!(this instanceof ChartCategoryAxis)){
	        if(this.radarArrowStyle != 0)
	        {
	        	// The arrow is turned to the axis direction; angleOf measures that direction
	        	// counter-clockwise from the positive x axis, and π/2 is taken off before drawing
	        	// at the end point.
	        	double angle = angleOf(points[1][1] - points[0][1], points[1][0]
						- points[0][0])
						- (Math.PI / 2);
				ChartAxisArrowStyle arrow = new ChartAxisArrowStyle(this.radarArrowStyle);
			    arrow.draw(g, (int)points[1][0],(int)points[1][1],angle);
	        }
        }
    }

    /**
     * Draws count tick marks from the first count rows of points, each perpendicular to the axis,
     * with the pen style doing the stroke.
     */
    protected void drawTickMark(Graphics2D g, ChartPenStyle tickMarkPen,
            float[][] points, float length, int tickType,
            int count)
    {
        if (points == null || points.length == 0)
        {
            return;
        }
        
        GeneralPath path = new GeneralPath();
        
        float x1 = 0, x2 = 0, y1 = 0, y2 = 0;
        
        float[] point = new float[2];
        
        // The tick direction is the axis angle plus π/2, wrapped back below 2π; for a bottom axis
        // (angle π) that gives 3π/2, so cos is 0 and sin is -1.
        float tempf = (float) (axisAngle() + Math.PI / 2);
        
        tempf = (float) (tempf - ((tempf > (Math.PI * 2)) ? (Math.PI * 2)
        		: 0));

        float cos = (float) Math.cos(tempf);
        float sin = (float) Math.sin(tempf);

        for (int i = 0; i < count; i++)
        {
            point[0] = points[i][0];
            point[1] = points[i][1];
            path.reset();
            
            switch (tickType)
            {
                case TICK_TYPE_OUTSIDE:
                    // The y term is subtracted because screen y grows downward; on a bottom axis
                    // with length 5 this puts y1 five pixels below the axis point.
                    x1 = point[0] + Math.round(cos * (length));
                    y1 = point[1] - Math.round(sin * (length));
                    x2 = point[0];
                    y2 = point[1];
                    path.moveTo(x1, y1);
                    path.lineTo(x2, y2);
                    break;
                case TICK_TYPE_INSIDE:
                    // Opposite direction to the outside case, so on a bottom axis the mark rises
                    // into the plot area.
                    x1 = point[0] - Math.round(cos * (length));
                    y1 = point[1] + Math.round(sin * (length));
                    x2 = point[0];
                    y2 = point[1];
                    path.moveTo(x1, y1);
                    path.lineTo(x2, y2);
                    break;
                case TICK_TYPE_CROSS:
                	//与坐标轴重叠的
                    x1 = point[0] - Math.round(cos * (length + 1) / 2);
                    y1 = point[1] + Math.round(sin * (length + 1) / 2);
                    x2 = point[0] + Math.round(cos * (length + 1) / 2);
                    y2 = point[1] - Math.round(sin * (length + 1) / 2);
                    path.moveTo(x1, y1);
                    path.lineTo(x2, y2);
                    break;
                case TICK_TYPE_NONE:
                    break;
            }
            
            tickMarkPen.draw(g, path);
        }
    }
    
    /**
     * 为最佳选择方式下，绘制标签时进行判断每个标签是否与先前绘制的有重叠。
     * @param lastIdx int 上一个有效标签的Idx.
     * @param curIdx int 正在被绘制的Idx的数值，不一定是有效标签。
     * @param b1 Point2D.Double[] 上一次Bound
     * @param b2 Point2D.Double[] 当前（如果有效）Bound
     * @return 是否与先前有重叠。
     */
    private boolean isOverlapping(int lastIdx, int curIdx, Point2D.Double b1[], Point2D.Double b2[])
    {
        // Tests five points per label, the four corners and the centre of the 0-2 diagonal; the
        // labels overlap if any point of one lies inside the other's quadrilateral.
        Point2D.Double bounds1[] = new Point2D.Double[5];
        bounds1[0] = new Point2D.Double(b1[0].x, b1[0].y);
        bounds1[1] = new Point2D.Double(b1[1].x, b1[1].y);
        bounds1[2] = new Point2D.Double(b1[2].x, b1[2].y);
        bounds1[3] = new Point2D.Double(b1[3].x, b1[3].y);
        bounds1[4] = new Point2D.Double((b1[0].x + b1[2].x) / 2d, (b1[0].y + b1[2].y) / 2d);

        Point2D.Double bounds2[] = new Point2D.Double[5];
        bounds2[0] = new Point2D.Double(b2[0].x, b2[0].y);    //各个标签内5点
        bounds2[1] = new Point2D.Double(b2[1].x, b2[1].y);
        bounds2[2] = new Point2D.Double(b2[2].x, b2[2].y);
        bounds2[3] = new Point2D.Double(b2[3].x, b2[3].y);
        bounds2[4] = new Point2D.Double((b2[0].x + b2[2].x) / 2d, (b2[0].y + b2[2].y) / 2d);
        
        // 按标签实际大小矩形判断：上一个标签的点是否落在当前标签内，反之亦然。
        GeneralPath gp = new GeneralPath();
        // Uses labelBounds directly for the polygons, so b1 and b2 must be labelBounds[lastIdx]
        // and labelBounds[curIdx] as passed by drawLabels.
        gp.moveTo((float)labelBounds[curIdx][0].x, (float)labelBounds[curIdx][0].y);
        gp.lineTo((float)labelBounds[curIdx][1].x, (float)labelBounds[curIdx][1].y);
        gp.lineTo((float)labelBounds[curIdx][2].x, (float)labelBounds[curIdx][2].y);
        gp.lineTo((float)labelBounds[curIdx][3].x, (float)labelBounds[curIdx][3].y);
        gp.closePath();
        for (int i = 0; i < bounds1.length; i++)
        {
        	if(gp.contains(bounds1[i]))
                return true;
        }
        gp.reset();
        gp.moveTo((float)labelBounds[lastIdx][0].x, (float)labelBounds[lastIdx][0].y);
        gp.lineTo((float)labelBounds[lastIdx][1].x, (float)labelBounds[lastIdx][1].y);
        gp.lineTo((float)labelBounds[lastIdx][2].x, (float)labelBounds[lastIdx][2].y);
        gp.lineTo((float)labelBounds[lastIdx][3].x, (float)labelBounds[lastIdx][3].y);
        gp.closePath();
        for (int i = 0; i < bounds2.length; i++)
        {
            if(gp.contains(bounds2[i]))
                return true;
        }
        
        return false;
    }
    
    /**
     * Bounds must already be computed by locate, because best-effort mode compares each candidate
     * against the last label actually drawn.
     */
    protected void drawLabels(Graphics2D g)
    {
    	int lastDraw = 0;  //此值为已绘制的最后有效的ChartLabelBase的Idx.
        for (int i = 0; i < labelCountToDraw; i += labelStep)
        {
        	if (paintingLabels[i] == null){
        		continue; // 如果当前位置标签无效，则不处理
        	}
        	
            if (properties.isBestEffort())
            {
                boolean isOverlap = false;
                
                // The label at index 0 has nothing earlier to collide with and is always drawn
                // when present.
                if(i > 0){
                    isOverlap = isOverlapping(lastDraw, i, labelBounds[lastDraw], labelBounds[i]);
                }
                if (!isOverlap)
                {
                    // Only drawn labels become the comparison reference, so a skipped label cannot
                    // block the next one.
                    lastDraw = i;
                    this.paintLabel(g, i);
                }
            }
            else
            {
            	this.paintLabel(g, i);
            }
        }
    }
 
    /**
     * Recalculates the label before painting and clears its cached dimension afterwards, so the
     * next measurement starts fresh.
     */
    private void paintLabel(Graphics2D g, int idx){
        paintingLabels[idx].locate();

        // Uses the simpler unrotated paint when the configured rotation is a whole multiple of π
        // and wrapping is off; any other case goes through the general paint.
        if(properties.getLabelTextStyle().getRotation() % Math.PI * 2d == 0D && !properties.getLabelTextStyle().getWordWrapper())
        {
        	paintingLabels[idx].paintTextNoRotation(g, labelCoords[idx][0],labelCoords[idx][1]);
        }
        else
        {
        	paintingLabels[idx].paint(g, labelCoords[idx][0], labelCoords[idx][1]);
        }
        
        paintingLabels[idx].clearLabelBaseDimension();
    }
    
    private void layoutLabels()
    {
        // The angle is kept in layoutAngle because axisPoint combines it with each label's
        // rotation.
        float axisAngle = axisAngle();
        layoutAngle = axisAngle;
        float cos = (float) Math.cos(axisAngle);
        float sin = (float) Math.sin(axisAngle);

        int num = properties.getNumOfLabels();
        labelCountToDraw = labelTotal;
        // Caps the configured count at labelTotal; a negative count means all labels, so with 10
        // labels a setting of 4 draws 4 and -1 draws 10.
        num = num > labelCountToDraw ? labelCountToDraw : num;
        labelCountToDraw = num > -1 ? num : labelCountToDraw;

        // 去掉自定义刻度点时的最后几个刻度点标签
        if (this instanceof ChartNumericAxis)
        {
        	ChartNumericAxisProperties p = (ChartNumericAxisProperties) properties;
        	
        	if (p.getNumOfTickMarks() > 0)
        	{
        		// A custom count of N tick intervals gives N + 1 ticks, capped at labelTotal; with
        		// N = 5 and 10 labels, only the first 6 labels are drawn.
        		numOfTicks = p.getNumOfTickMarks() + 1;
        		numOfTicks = numOfTicks > labelTotal ? labelTotal : numOfTicks;
        		labelCountToDraw = labelCountToDraw > numOfTicks ? numOfTicks : labelCountToDraw;
        	}
        }
        
        // Forces offsetPoint to recompute the spacing for this layout instead of reusing a value
        // from an earlier axis length or label count.
        cachedTickSpacing = -1f;
        float axisLabelWidth = 0;
        int len, loc;
        int maxLen = 0;
        loc = 0;
        // Finds the longest label text among the stepped labels; ties go to the later index
        // because an equal length replaces loc.
        for (int i = 0; i < labelTotal; i = i + labelStep)
        {
            if (paintingLabels[i] == null)
            {
                continue;
            }
            len = paintingLabels[i].getLabelText().length();
            loc = maxLen > len ? loc: i;
            maxLen = maxLen > len ? maxLen: len;
        }
        
        // One shared height from the longest label keeps unwrapped labels on a common baseline.
        float labelHeight = (float) labelTextStyle.getDimension(
				paintingLabels[loc].getLabelText()).getHeight();
        for (int i = 0; i < labelCountToDraw; i = i + labelStep)
        {
        	if (paintingLabels[i] == null)
            {
                continue;
            }
            
            placeLabel(paintingLabels[i], labelPoint[i], cos, sin, i,
					labelHeight);
        }
    }

    /**
     * Computes one label's drawing origin in labelCoords and its corner box in labelBounds,
     * choosing between the rotated axis-point layout, the between-ticks layout and the unrotated
     * layout.
     */
    private void placeLabel(ChartLabelBase label, float[] labelPoint, float cos, float sin,
    		int idx, float labelHeight)
    {
        float labelWidth = 0, labelHeight2 = 0, offsetAlongAxis = 0;
        float[] point = new float[2];
        float tickLength = 0;
        float labelAxisGap = properties.getLabelAxisGap();
        
        // Labels start beyond the part of the tick that sticks out of the axis: all of an outside
        // tick, half of a crossing one, none for inside ticks or no ticks.
        switch (properties.getTickMarkType())
        {
            case TICK_TYPE_CROSS:
                tickLength = properties.getTickMarkLength() / 2; break;
            case TICK_TYPE_OUTSIDE:
                tickLength = properties.getTickMarkLength(); break;
            case TICK_TYPE_INSIDE:
                tickLength = 0; break;
            default:
                break;
        }
        
        double rotation = formatAngle(labelTextStyle.getRotation());
        
        Rectangle2D.Float dim = (Rectangle2D.Float)labelTextStyle.getDimension(label.getLabelText());

        labelHeight2 = dim.height;
        float shearing = labelTextStyle.getShearing();
        
        if (shearing != 0)
        {
        	// Measures again with rotation and shear cleared; the difference from dim is kept in
        	// shearWidthDiff for shearAdjust, then shear and rotation are put back.
        	labelTextStyle.setRotation(0.0);
        	
        	float widthShearZero = dim.width;
        	
        	labelTextStyle.setShearing(0);
        	
        	label.setChartTextStyle(labelTextStyle);
        	
        	float compactWidthShearZero = (float) labelTextStyle.getDimension(label.getLabelText()).getWidth();
        	
        	shearWidthDiff = widthShearZero - compactWidthShearZero;
        	
        	labelTextStyle.setShearing(shearing);
        	
        	if (rotation != 0 && (rotation % (Math.PI / 2)) == 0)
        	{
        		//如果剪切设置且斜度为90度整倍数时 强制减去0.5°（弧度）
        		rotation = rotation - Math.PI / 360;
        	}
        	
        	labelTextStyle.setRotation(rotation);
        	
        	label.setChartTextStyle(labelTextStyle);
        }
        
		switch(properties.getLabelPosition()){
		case LABEL_TYPE_INSIDE:
			// The inside offsets are only computed when labels sit on the ticks; otherwise any
			// earlier offsets stay in effect.
			if(!this.isDepth && majorTickMarkPoint!=null && majorTickMarkPoint.length == labelCountToDraw){
				calculateAxisOffset(label);
			}
			break;
		}
		
        if (rotation != 0 && majorTickMarkPoint != null)
        {
        	// Labels sitting on ticks, or any label on a 3D auto axis, go through axisPoint;
        	// otherwise labels sit between ticks and are placed from the tick point with
        	// offsetPoint.
        	if(majorTickMarkPoint != null && majorTickMarkPoint.length == labelCountToDraw || 
        			this.axisPosition == ChartAxis.POSITION_3D_AUTO){
        		point = axisPoint(labelPoint, labelWidth, labelHeight2, offsetAlongAxis, rotation, sin, cos, tickLength, label.getLabelText(),(Rectangle2D.Float)dim);
        		point[0] = point[0] + axisOffsetX;
        		point[1] = point[1] - axisOffsetY;
        	}
        	else
        	{
				float tickmarkLength = (properties
						.getTickMarkType() == ChartAxis.TICK_TYPE_CROSS) ? (properties
						.getTickMarkLength() / 2)
						: (properties.getTickMarkLength());

				// Anchored at the tick with the same index, so majorTickMarkPoint must have at
				// least as many rows as the labels placed.
				point = offsetPoint(
						majorTickMarkPoint[idx],
						dim.width, dim.height, tickmarkLength,
						labelAxisGap,
						orignRotate,
						properties.getLabelPosition(),
						Math.sin(rotation));
				point[0] = point[0] + axisOffsetX;
				point[1] = point[1] - axisOffsetY;
				
				setLabelBounds(idx, point[0], point[1], label, (Rectangle2D.Float) dim);
				labelCoords[idx][0] = (int) point[0];
				labelCoords[idx][1] = (int) point[1];
				// Returns early so adjustForRotation is not applied to the between-ticks layout.
				return;
        	}
        }
        else
        {
            // Centres or side-aligns by the axis sine: on a bottom axis sin is about 0, giving
            // half the width, so the label is centred on its anchor; on a left axis sin is 1,
            // giving the full width plus the tick.
            labelWidth = (sin + 1) / 2 * dim.width 
            			+ sin * tickLength;
            
            point[0] = labelPoint[0] - Math.round(sin * labelAxisGap)
			- labelWidth + axisOffsetX;
            
            // On a bottom axis cos is -1, so y moves down by gap plus tick; e.g. gap 3 and tick 5
            // place the text 8 pixels below the anchor before the height term.
            point[1] = labelPoint[1] - cos * labelAxisGap - 
					cos * tickLength - axisOffsetY;
            
            if(!properties.getLabelTextStyle().getWordWrapper())
            {
        		// With cos -1 this adds one labelHeight, moving the baseline of unwrapped text
        		// below its top.
        		point[1] -= (cos - 1) / 2 * labelHeight;
        	}
        	else
        	{
        		// Wrapped text with cos -1 is not shifted, while on a top axis (cos 1) it moves up
        		// by its full measured height.
        		point[1] -= (cos + 1) / 2 * dim.height;
        	}
            
				// Labels not placed outside and not on the ticks are mirrored to the other side of
				// the axis by positionOffset.
				if(majorTickMarkPoint != null && majorTickMarkPoint.length != labelCountToDraw
        			&& properties.getLabelPosition()!=ChartAxis.LABEL_TYPE_OUTSIDE)
        		{
        			float tickmarkLength = (properties
						.getTickMarkType() == ChartAxis.TICK_TYPE_CROSS) ? (properties
						.getTickMarkLength() / 2)
						: (properties.getTickMarkLength());
					
					float[] posOffset = positionOffset(
							dim.width,
							dim.height, 
							labelAxisGap, 
							tickmarkLength);
					
					point[0] += posOffset[0];
					point[1] += posOffset[1];
        		}
        }

        double angle = rotation;
		// The rotation is already normalized to [0, 2π), so this covers every non-zero case
		// reaching here.
		if (angle > 0) {
			point = adjustForRotation(rotation, point[0], point[1],
					dim.width, dim.height);
		}
        
		setLabelBounds(idx, point[0], point[1], label, (Rectangle2D.Float)dim);
        labelCoords[idx][0] = (int) point[0];
        labelCoords[idx][1] = (int) point[1];
		
    }

    /**
     * Moves a label across the axis by its size plus twice the tick and gap: on a bottom axis with
     * height 12, tick 5 and gap 3 it goes up 12 + 10 + 6 = 28; other positions give no offset.
     */
    float[] positionOffset(float labelWidth, float labelHeight, float labelAxisGap, float tickmarkLength)
    {
    	float[] offset = {0f, 0f};
    	
    	switch(axisPosition)
    	{
    	case POSITION_BOTTOM:
    		offset[1] -= labelHeight + 2 * tickmarkLength + 2 * labelAxisGap;
    		break;
    	case POSITION_LEFT:
    		offset[0] += labelWidth + 2 * tickmarkLength + 2 * labelAxisGap;
    		break;
    	case POSITION_TOP:
    		offset[1] += labelHeight + 2 * tickmarkLength + 2 * labelAxisGap;
    		break;
    	case POSITION_RIGHT:
    		offset[0] -= labelWidth + 2 * tickmarkLength + 2 * labelAxisGap;
    		break;
    	}
    	
    	return offset;
    }
    
    /**
     * Returns the origin of a rotated label sitting on a tick; x holds an amount subtracted from
     * the anchor's x, and y is the final y before the shear and diagonal corrections.
     */
    private float[] axisPoint(float labelPoint[], float labelWidth, float labelHeight,
    		float offset, double r, float sin, float cos, float tickLength, String label, Rectangle2D.Float dim)
    {
    	float labelAxisGap = this.properties.getLabelAxisGap();
    	
    	float[] point = new float[2];
    	int r1 = 0;
    	int r2 = 0;
    	// cosar and sinar are the signs (-1, 0 or 1) of the rotation's cosine and sine.
    	float cosar = Math.cos(r) == 0 ? 0 : (float) (Math.cos(r) / Math
				.abs(Math.cos(r)));
    	float sinar = Math.sin(r) == 0 ? 0 : (float) (Math.sin(r) / Math
    			.abs(Math.sin((r))));
		
		// Exact remainder tests: horizontal means a whole multiple of π, vertical any other whole
		// multiple of π/2; all other angles are diagonal.
		boolean isHorizontal = (r % (Math.PI) == 0) ? true : false;
		boolean isVertical = (isHorizontal == true) ? false : (r % (Math.PI / 2) == 0) ? true : false;

		float x = 0;
		float y = 0;
    	if(isHorizontal){
    		// For r = π on a bottom axis sin is about 0, so x is -width/2 and the label ends up
    		// centred on its anchor, half a width to the right after subtraction.
    		x = (sin - 1) * (dim.width/2) + sin * tickLength;
			y = labelPoint[1] - Math.round(cos * (labelAxisGap + tickLength))+
							(dim.height * (cos-1) /2);
			
		}else if(isVertical){
			x = sin * tickLength + sinar * (sin * sinar + 1) / 4 * dim.width ;
    		y = labelPoint[1] - Math.round(cos * (labelAxisGap + tickLength))+
							(sinar * dim.height * (cos - 1) /2) - cos * (sinar + 1)/2 * dim.height;
		}else{
			x = sin * tickLength;
			y = labelPoint[1] - Math.round(cos * (labelAxisGap + tickLength));
		}
		
		// The sum of label rotation and axis angle decides the side: below π, diagonal labels are
		// shifted back by a full width and height by the signs of their rotation, and shear is
		// corrected.
		double temp = formatAngle(r + layoutAngle);
		point[0] = labelPoint[0] - Math.round(sin * labelAxisGap) - x;
		if (temp < Math.PI) {
			if (!(isHorizontal || isVertical)) {
				point[0] -= cosar * dim.width;
				y -= sinar * dim.height;
			}
			float rotation = labelTextStyle.getShearing();
			if (rotation != 0)
			{
				float[] shApoint = shearAdjust(point[0], y, dim.width, dim.height, temp, layoutAngle);
				point[0] = shApoint[0];
				y = shApoint[1];
			}
		}
		
		point[1] = y;
    	return point;
    }
    
    /**
     * True when the axis end point lies above its start on screen, i.e. the axis runs upward.
     */
    private boolean isUpward()
    {
        boolean result = false;
        if (axisPoint != null && axisPoint.length == 2)
        {
            result = axisPoint[1][1] < axisPoint[0][1];
        }
        return result;
    }
    
    /**
     * True when the axis end point lies left of its start.
     */
    private boolean isFlippedX()
    {
        boolean result = false;
        if (axisPoint != null && axisPoint.length == 2)
        {
            result = axisPoint[1][0] < axisPoint[0][0];
        }
        return result;
    }
    
    //缓存的刻度间宽度，小于0表示尚未计算。
    private float cachedTickSpacing = -1f;
    
    /**
     * 计算刻度间宽度并写入缓存。
     * @return float 刻度间宽度
     */
    private float computeTickSpacing()
    {
		if (axisPoint == null)
		{
			return 0;

		} else {
			float tickSpacing = 0;
			
			tickSpacing = (axisPoint[0][0] - axisPoint[1][0]) != 0 ? 
						Math.abs(axisPoint[0][0] - axisPoint[1][0])
					: Math.abs(axisPoint[0][1] - axisPoint[1][1]);
			
			tickSpacing = tickSpacing / labelCountToDraw;

			// Once computed, the spacing is reused from the cache by offsetPoint for the later
			// labels of the same layout.
			cachedTickSpacing = tickSpacing;
			return tickSpacing;
		}
    }
    
    /**
     * Places a label in the gap between two ticks, starting from the tick point and moving by the
     * spacing, the label size, the tick length and the gap according to axis position and inside
     * or outside placement.
     */
    private float[] offsetPoint(float[] labelPoint, float labelWidth, float labelHeight,
    		float tickmarkLength, float labelAxisGap, double angle, int position, double sin)
    {
    	float[] point = new float[2];
    	point[0] = labelPoint[0];
    	point[1] = labelPoint[1];
		float tickmarkSpacing = (cachedTickSpacing < 0f) ? computeTickSpacing()
				: cachedTickSpacing;

		switch (axisPosition) {
		case ChartAxis.POSITION_TOP:
			// Centres the label across the spacing: spacing 50 and width 30 move it 10 pixels
			// right.
			point[0] += (tickmarkSpacing - labelWidth) / 2f;
			if(position==ChartAxis.LABEL_TYPE_OUTSIDE)
			{
				point[1] -= labelHeight + tickmarkLength + labelAxisGap;
			}
			else
			{
				point[1] += tickmarkLength + labelAxisGap;
			}
			
			break;
			
		case ChartAxis.POSITION_LEFT:
			if(position==ChartAxis.LABEL_TYPE_OUTSIDE)
			{
				point[0] -= labelWidth + tickmarkLength + labelAxisGap;
				// The sign of the rotation's sine decides whether the label hangs a full spacing
				// or its own height above the tick; axes that do not run upward then move it back
				// down one spacing.
				if(sin < 0d){
					point[1] -= tickmarkSpacing;
				} else {
					point[1] -= labelHeight;
				}
				if (!isUpward())
					point[1] += tickmarkSpacing;
			}
			else
			{
				point[0] += tickmarkLength + labelAxisGap;
				if(sin < 0d){
					point[1] -= labelHeight;
				} else {
					point[1] -= tickmarkSpacing;
				}
				if (!isUpward())
					point[1] += tickmarkSpacing;
			}
				
			break;
			
		case ChartAxis.POSITION_BOTTOM:
			// A reversed axis counts ticks from the right, so the label moves one spacing left to
			// stay in the same gap.
			if (isFlippedX())
			{
				point[0] -= tickmarkSpacing;
			}
			if(position == ChartAxis.LABEL_TYPE_OUTSIDE)
			{
				point[1] += tickmarkLength + labelAxisGap;
				point[0] += tickmarkSpacing / 2f;
				
				if (sin < 0d)
				{
					// Negative-sine rotations put the label's reference point on its other side,
					// so the whole width is taken off.
					point[0] -= labelWidth;
				}
			}
			else{
				point[1] -= labelHeight + tickmarkLength + labelAxisGap;
				point[0] += tickmarkSpacing / 2f;
			}
			
			break;
			
		case ChartAxis.POSITION_RIGHT:
			if(position==ChartAxis.LABEL_TYPE_OUTSIDE)
			{
				if (isUpward())
				{
					point[1] -= labelHeight;
				}
				point[0] += tickmarkLength + labelAxisGap;
			}
			else{
				point[0] -= labelWidth + tickmarkLength + labelAxisGap;
				if (isUpward())
				{
					point[1] -= tickmarkSpacing;
				}
			}
			
			break;
		}
    	
    	return point;
    }
    
    /**
     * Corrects a sheared, rotated label's origin using the axis angle; on a bottom axis (cos -1,
     * sin about 0) with positive shear and rotation up to π/2 the x moves left by shearWidthDiff /
     * 2.
     */
    private float[] shearAdjust(float x, float y, float w, float h, double rotAngle, double angle)
	{
		float[] changedPoint = new float[2];

		float cos_angle = (float) Math.cos(angle);
		float sin_angle = (float) Math.sin(angle);
		
		float r = labelTextStyle.getShearing();
		float newCoordX = x;
		float newCoordY = y;
		if (rotAngle <= 0.5 * Math.PI) {
			if (r > 0) {
				
				newCoordX = newCoordX - ((cos_angle + 1 -(2 * sin_angle)) * w - (cos_angle * shearWidthDiff / 2f));
			    
			}
			else{
				newCoordX = newCoordX + ((cos_angle -1 + sin_angle) * w - (cos_angle * shearWidthDiff /2f));
			}
			
		} else {

			if (r > 0) {
				newCoordX = newCoordX - ((cos_angle - 1 + sin_angle) * w - (cos_angle * shearWidthDiff /2f));
				
				newCoordY = newCoordY + sin_angle * h;
			}
			else{
				newCoordX = newCoordX - ((cos_angle + 1 -(2 * sin_angle)) * w - (cos_angle * shearWidthDiff /2f));
				
				newCoordY = newCoordY + sin_angle * h;
			}
		}
		changedPoint[0] = newCoordX;
		changedPoint[1] = newCoordY;
		
		return changedPoint;
	}
    
	/**
	 * Non-negative angles are reduced modulo 2π; negative ones get 2π added to their remainder, so
	 * -π/2 becomes 3π/2.
	 */
	public double formatAngle(double r)
    {
        r = (r < 0) ? (2 * Math.PI + r % (2 * Math.PI)) 
            : r % (2 * Math.PI);
        
        return r;
    }

    /**
     * Returns the direction of (dx = p2, dy = p1) counter-clockwise from the positive x axis in
     * [0, 2π); p1 is negated because screen y grows downward.
     */
    private float angleOf(double p1, double p2)
    {
        float theta = 0, temp;
        float offset = (float)(Math.PI);
        p1 *= -1;

        if (p2 == 0)
        {
            // Vertical vectors: a screen step upward (dy -10) gives π/2, any other, including a
            // zero vector, gives 3π/2.
            theta = (p1 > 0) ? offset / 2 : (offset *
 3)
                    / 2;
        }
        else
        {
            temp = (float) Math.atan(p1 / p2);
            if (p2 > 0)
            {
                theta = (p1 >= 0) ? temp : offset * 2 + temp;
            }
            else
            {
                // For dx negative atan only covers half the circle, so π is added: dx -10, dy 0
                // gives π.
                theta = temp + offset;
            }
        }

        return theta;
    }
    
    /**
     * 返回最大文字尺寸和所对应序号。
     * @return float[]{width, height, Labelidx}
     */
    private float[] maxLabelSize()
    {
        float maxLength = 0;
        float length;
        float maxLabelSize[] = new float[3];
        int len, loc;
        int maxLen = 0;
        loc = 0;
        for (int i = 0; i < labelTotal; i++)
        {
            // Picks the label with the most characters, later index on ties, and measures only
            // that one: for "10", "100", "5" index 1 is measured.
            len = paintingLabels[i].getLabelText().length();
            loc = maxLen > len ? loc : i;
            maxLen = maxLen > len ? maxLen : len;
        }
        Rectangle2D.Float dim = (Rectangle2D.Float)(labelTextStyle.getDimension(paintingLabels[loc].getLabelText()));
        length = dim.width;
        maxLabelSize[0] = length;
        maxLabelSize[1] = dim.height;
        maxLabelSize[2] = loc;
        
        return maxLabelSize;
    }

    /**
     * Every label receives the same style object, so a later change to the style shows up in all
     * of them.
     */
    private void applyStyle(ChartTextStyle labelTextStyle)
    {
        for (int i = 0; i < labelTotal; i++)
        {
            paintingLabels[i].setChartTextStyle(labelTextStyle);
        }
    }
    
    /**
     * The four edge positions use fixed angles (top 0, left π/2, bottom π, right 3π/2) regardless
     * of the endpoints; other positions, such as 3D auto, use the geometric direction.
     */
    private float axisAngle()
    {
        float axisAngle = angleOf(axisPoint[1][1] - axisPoint[0][1], axisPoint[1][0]-axisPoint[0][0]);

        if (this.axisPosition != ChartAxis.POSITION_NONE)
        {
            switch (axisPosition)
            {
                case POSITION_TOP:
                    axisAngle = 0;
                    break;
                case POSITION_LEFT:
                    axisAngle = (float) (Math.PI / 2);
                    break;
                case POSITION_BOTTOM:
                    axisAngle = (float) Math.PI;
                    break;
                case POSITION_RIGHT:
                    axisAngle = (float) (Math.PI * 1.5);
                    break;
                default:
                    break;
            }             
        }
        return axisAngle;
    }
    
    /**
     * Moves the origin by the rotated label's quadrant: past π/2 it moves left a width, past π
     * also up a height, and past 3π/2 only up a height.
     */
    private float[] adjustForRotation(double angle, float x, float y, float width, float height)
    {
        if (angle > Math.PI / 2 && angle <= Math.PI)
        {
        	x -= width;
        }
        else if (angle > Math.PI && angle <= Math.PI * 1.5)
        {
            x -= width;
            y -= height;
        }
        else if (angle > Math.PI * 1.5 && angle < Math.PI * 2)
        {
            y -= height;
        }
        
        float[] changePoint = new float[2];
        changePoint[0] = x;
        changePoint[1] = y;
        
        return changePoint;
    }
    
    /**
     * Stores the label's four corners for overlap and hit tests, starting from the drawing origin
     * computed in placeLabel.
     */
    private void setLabelBounds(int id, float x, float y, ChartLabelBase label,
			Rectangle2D.Float dim) {

		double angle = labelTextStyle.getRotation();
		ChartTextStyle style = label.getChartTextStyle();

		if (style.getWordWrapper()) {
			// Wrapped text is drawn from its first line, so the box is lifted by that line's
			// height.
			double firstLineHeight = style.getWordWrapFristLineHeight();

			labelBounds[id][0] = new Point2D.Double(x, y + dim.height
					- firstLineHeight);
			labelBounds[id][1] = new Point2D.Double(x + dim.width, y
					+ dim.height - firstLineHeight);
			labelBounds[id][2] = new Point2D.Double(x + dim.width, y
					- firstLineHeight);
			labelBounds[id][3] = new Point2D.Double(x, y - firstLineHeight);
		} else {
			if (angle == 0.0) {
				labelBounds[id][0] = new Point2D.Double(x, y);
				labelBounds[id][1] = new Point2D.Double(x + dim.width, y);
				labelBounds[id][2] = new Point2D.Double(x + dim.width, y
						- dim.height);
				labelBounds[id][3] = new Point2D.Double(x, y - dim.height);
			} else if (angle == Math.PI / 2) {
				labelBounds[id][0] = new Point2D.Double(x, y);
				labelBounds[id][1] = new Point2D.Double(x + dim.width, y);
				labelBounds[id][2] = new Point2D.Double(x + dim.width, y
						+ dim.height);
				labelBounds[id][3] = new Point2D.Double(x, y + dim.height);
			} else if (angle == Math.PI) {
				labelBounds[id][0] = new Point2D.Double(x, y);
				labelBounds[id][1] = new Point2D.Double(x + dim.width, y);
				labelBounds[id][2] = new Point2D.Double(x + dim.width, y
						+ dim.height);
				labelBounds[id][3] = new Point2D.Double(x, y + dim.height);
			} else {
				// Temporarily clears the rotation to measure the unrotated width and height, then
				// restores the normalized angle before returning.
				style.setRotation(0.0);

				Rectangle2D.Float unrotated = (Rectangle2D.Float) style.getDimension(label
						.getLabelText());

				float h = unrotated.height;
				float w = unrotated.width;

				double cosAngle = Math.cos(angle), sinAngle = Math.sin(angle), tanAngle = Math
						.abs(Math.tan(angle));

				angle = angle < 0 ? (2 * Math.PI + angle
						% (2 * Math.PI))
						: angle % (2 * Math.PI);
		
				double angleDegree = angle / Math.PI
						* 180.0;
		
				if (angleDegree <= 90.0)
		        {
		        	//如果角度为0--90度
		        	y += h * cosAngle;
		        	
		        } else if (angleDegree > 90.0 && angleDegree <= 180.0)
		        {
		        	//如果角度为90--180度
		        	x += dim.width;
		        	
		        	y += (float) (-h * cosAngle);
		        } else if (angleDegree > 180.0 && angleDegree <= 270.0)
		        {
		        	//如果角度为180--270度
		        	x += dim.width;
		        	
		        	y += dim.height - (float)Math.ceil(-h * cosAngle);
		        } else if (angleDegree > 270.0)
		        {
		        	//如果角度为270--360度
		        	x += (float) (-h * sinAngle);
		        	
		        	y += dim.height;
		        }
		
		        labelBounds[id][0] = new Point2D.Double(x,
		                y);
		        
		        // Edges run w along (cos, sin) and h along (sin, -cos); at 30° corner 1 is w *
		        // 0.866 right of corner 0 and w * 0.5 below it.
		        labelBounds[id][1] = new Point2D.Double(x + (w * cosAngle),
		                y + (w * sinAngle));
		        
		        labelBounds[id][2] = new Point2D.Double(x + (w * cosAngle)+(h*sinAngle),
		                y + (w * sinAngle)-(h*cosAngle));
		        
		        labelBounds[id][3] = new Point2D.Double(x + (h * sinAngle),
		                y - (h * cosAngle));
		
		        style.setRotation(angle);
			}
		}
		
	}
    
	/**
	 * Returns every label text in order, including those skipped by labelStep, or null before
	 * labels exist.
	 */
	public String[] getLabels()
	{
		if (paintingLabels == null)
		{
			return null;
		}
		String[] labels = new String[labelTotal];
		for (int i = 0; i < labelTotal; i++)
		{
			labels[i] = paintingLabels[i].getLabelText();
		}
		return labels;
		
	}
    
    private void filter()
    {
    	// Replaces the working style, including the clone from init, with the one the properties
    	// return.
    	labelTextStyle = properties.getLabelTextStyle();
    }

    /**
     * @return float
     */
    public float getAxisLength()
    {
        float length = 0;
        if (axisPoint != null)
        {
            // Plain Euclidean length: endpoints (0, 0) and (3, 4) give 5.
            length = (float) Math.sqrt(Math.abs((axisPoint[0][0] - axisPoint[1][0])
					* (axisPoint[0][0] - axisPoint[1][0]))
                    + Math.abs((axisPoint[0][1] - axisPoint[1][1])
							* (axisPoint[0][1] - axisPoint[1][1])));
        }
        return length;
    }
    
    /**
     * 计算当不能显示任何标签时，在不重叠和还能保持标签正序呈现情况下，每隔几项需要显现标签。
     * @return
     */  
    public int getAixsLabelStep()
    {
        int result = 1;// 默认为0时有最小间距为1
    	float length = getAxisLength();
    	if(length==0){
    		return result;
    	}else{
    		// If each label gets less than one pixel, the step is how many labels share one:
    		// length 50 with 200 labels gives 0.25 and a step of 4; with no labels the float
    		// division yields infinity and the step stays 1.
    		float labelUnit = length/this.labelTotal;
    		if(labelUnit<1)
    			result = (int)(1/labelUnit);
    	}
        
        return result;
    }

    public ChartAxisProperties getProperties()
    {
        return properties;
    }

    public void setProperties(ChartAxisProperties properties)
    {
        this.properties = properties;
    }

    public ChartDataFilter getFilter()
    {
        return filter;
    }

    public void setFilter(ChartDataFilter filter)
    {
        this.filter = filter;
    }

    public void setAxisPoint(float[][] axisPoint)
    {
        this.axisPoint = axisPoint;
    }

    public void setMajorTickMarkPoint(float[][] majorTickMarkPoint)
    {
        this.majorTickMarkPoint = majorTickMarkPoint;
        
        if (majorTickMarkPoint != null)
        {
        	// Keeps the drawn tick count in step with the points; a null array leaves the previous
        	// count.
        	numOfTicks = this.majorTickMarkPoint.length;
        }
    }

    public void setMinorTickMarkPoint(float[][] minorTickMarkPoint)
    {
        this.minorTickMarkPoint = minorTickMarkPoint;
    }

    public void setLabelPoint(float[][] labelPoint)
    {
        this.labelPoint = labelPoint;
    }

    public void setAxisPosition(int axisPosition)
    {
        this.axisPosition = axisPosition;
    }
    
    public int getAxisPosition()
    {
    	return axisPosition;
    }
    
    /**
	 * 得到坐标轴各刻度点标签区域的图形路径，返回的顺序对应标签顺序。
	 * 
	 * @return 各标签区域的图形Path
	 */
    public Shape[] getAxisShapes()
	{
		// Returns one path per label in label order, empty for labels without bounds, or null when
		// labelBounds was never allocated because labels are hidden.
		GeneralPath[] area = new GeneralPath[labelTotal];
		for (int i = 0; i < labelTotal; i++)
		{
			if (labelBounds == null)
			{
				return null;
			}
			else if (labelBounds[i] == null)
			{
				area[i] = new GeneralPath();

			}
			else if (labelBounds[i][0] == null)
			{
				area[i] = new GeneralPath();
			}
			else
			{
				area[i] = new GeneralPath();
				area[i].reset();
				area[i].moveTo((float) labelBounds[i][0].x,
						(float) labelBounds[i][0].y);
				area[i].lineTo((float) labelBounds[i][1].x,
						(float) labelBounds[i][1].y);
				area[i].lineTo((float) labelBounds[i][2].x,
						(float) labelBounds[i][2].y);
				area[i].lineTo((float) labelBounds[i][3].x,
						(float) labelBounds[i][3].y);
				area[i].closePath();
			}
		}
		return area;
	}
    
    /**
     * Returns the text of the first label, by index, whose box contains the point, or null if none
     * does.
     */
    public String searchAxisLabel(int x, int y)
	{
    	GeneralPath path = new GeneralPath();
		if (labelBounds != null)
		{
			for (int i = 0; i < labelBounds.length; i++)
			{
				path.reset();
				if (labelBounds[i] == null)
				{
					continue;
				}
				else if (labelBounds[i][0] == null)
				{
					continue;
				}
				
				path.moveTo((float) labelBounds[i][0].x,
						(float) labelBounds[i][0].y);
				path.lineTo((float) labelBounds[i][1].x,
						(float) labelBounds[i][1].y);
				path.lineTo((float) labelBounds[i][2].x,
						(float) labelBounds[i][2].y);
				path.lineTo((float) labelBounds[i][3].x,
						(float) labelBounds[i][3].y);
				path.lineTo((float) labelBounds[i][0].x,
						(float) labelBounds[i][0].y);
				path.closePath();
				if (path.contains(x, y))
				{
					if (paintingLabels[i] != null)
					{
						return paintingLabels[i].getLabelText();
					}
				}
			}
		}
		
		return null;
	}
    
    /**
     * 设置当axis position="none"的雷达图的步阶箭头样式。
     * @param radarArrowStyle int
     */
    public void setRadarArrowStyle(int radarArrowStyle)
    {
        // Any non-zero style makes drawAxis add an arrow at the axis end, except on category axes.
        this.radarArrowStyle = radarArrowStyle;
    }
    
    /**
     * 当Axis时Category模式时，外界可以设置此值，会根据每项目的宽度影响压缩标签换行时的每行多少宽度。
     * @param unitWidth
     */
    public void setUnitWidth(int unitWidth)
    {
    	// Takes two pixels off values above 2, so 30 becomes 28 and 2 stays 2.
    	this.unitWidth = (unitWidth>2 ? (unitWidth- 2): unitWidth);
    }
    
    public Shape getShapeBySeries(int nCurrentSeries)
    {
    	return null;
    }

	public int[] search(int clickX, int clickY)
	{
		return null;
	}

	public Shape getShapeByItem(int nCurrentSeries, int index)
	{
		return null;
	}
	
	/**
	 * Space from the axis line to the labels: the gap plus the longer active tick, so gap 3.5,
	 * major 5 and minor 2 give 8 after truncation.
	 */
	public int getAxisWithTickLength()
	{	
		float f1 = (properties.getTickMarkType()!= TICK_TYPE_NONE) ? 
				properties.getTickMarkLength() : 0f;
				
		float f2 = (properties.getMinorTickMarkType()!= TICK_TYPE_NONE)?
				properties.getMinorTickMarkLength() : 0f;
				
		float temp =  f1 > f2 ? f1 : f2;	
		
		temp = temp > 0 ? temp : 0f;
		
		return (int) (properties.getLabelAxisGap() + temp);
	}
	
	public float[][] getLabelsPosition(){
		return null;
	}
	
	/**
	 * 输出坐标轴0点的位置
	 * @return float
	 */
	public float getZeroPosition(float scroll)
	{
		return 0f;
	}
	
	public float getUnit(float scroll){
		return 0f;
	}
	
	public Line2D getAxisAreaPath()
	{
		return axisLine;
	}
	
	public boolean contains(int x, int y){
		return false;
	}
	
	public boolean searchSelectedAxis(int clickX, int clickY) {

		if (axisLine != null) {
			// Hits within 5 pixels of the line; before the first paint the line is the zero-length
			// segment created by init.
			return axisLine.intersects((double) (clickX - 5),
					(double) (clickY - 5), 10d, 10d);
		} else {
			return false;
		}
	}
	
	public boolean isShow()
    {
        return shown;
    }

    public void setShow(boolean shown)
    {
        this.shown = shown;
    }
    
    public ChartTextStyle getLabelsTextStyle()
	{
    	return labelTextStyle;
	}
    
    /**
     * True as soon as one label's unrotated width exceeds unitWidth, and only when automatic
     * orientation is enabled.
     */
    public boolean getAutoOritention(float unitWidth){
    	boolean result = false;
        if (properties.IsLabelFontAutomaticOrientation())
        {
            float[] maxWidth = new float[labelTotal];
            for(int i=0; i< labelTotal; i++){
            	ChartTextStyle style = labelTextStyle;

            	Rectangle2D.Float d = (Rectangle2D.Float) style.getZeroRotationDimension(paintingLabels[i].getLabelText());
            	
                maxWidth[i] = d.width;
                
                if(maxWidth[i] > unitWidth){
                    return true;
                }
            }
        }

        return result;
    }
    
    /**
     * Same test as getAutoOritention but on unrotated label height against unitHeight.
     */
    public boolean getYAutoOritention(float unitHeight){
    	boolean result = false;
        if (properties.IsLabelFontAutomaticOrientation())
        {
            float[] maxHeight = new float[labelTotal];
            for(int i=0; i< labelTotal; i++){
            	ChartTextStyle style = labelTextStyle;

            	Rectangle2D.Float d = (Rectangle2D.Float) style.getZeroRotationDimension(paintingLabels[i].getLabelText());
            	
                maxHeight[i] = d.height;
                
                if(maxHeight[i] > unitHeight){
                    return true;
                }
            }
        }

        return result;
    }
    
    public boolean IsShowLabelTips()
    {
    	return properties.IsShowLabelTips();
    }
    
    /**
     * Shifts labels placed inside the axis across it by label size, tick length and gap, and along
     * it by half a label (or a full width for line-unit category axes at the bottom) by the sign
     * of the configured rotation.
     */
    public void calculateAxisOffset(ChartLabelBase label){
    	int rotation = 0;
    	if (orignRotate > 0) {
			rotation = 1;
		} 
		else if(orignRotate < 0)
		{
			rotation = -1;
		}
    	
    	float labelAxisGap = properties.getLabelAxisGap();
    	float tickMarkLength = properties.getTickMarkLength();

    	Rectangle2D.Float dim = (Rectangle2D.Float)labelTextStyle.getDimension(label.getLabelText());
    	//判断是否是line类型
    	boolean isLineType = false;
    	if (this instanceof ChartCategoryAxis)
    	{
    		isLineType = ((ChartCategoryAxis)this).isLineUnit();
    	}
    	
    	switch(axisPosition){
    	case POSITION_TOP:
    		// Negative because y offsets are subtracted: this moves top-axis labels down into the
    		// plot by height plus tick plus gap.
    		axisOffsetY = -(dim.height + tickMarkLength + labelAxisGap);
    		if(rotation<0){
        		axisOffsetX = -dim.width/2;
        	}else if(rotation > 0){
        		axisOffsetX = dim.width/2;
        	}
    		break;
    	case POSITION_LEFT:
    		axisOffsetX = dim.width + tickMarkLength + labelAxisGap;
        	if(rotation<0){
        		axisOffsetY = dim.height/2;
        	}else if(rotation > 0){
        		axisOffsetY = -dim.height/2;
        	}
    		break;
    	case POSITION_BOTTOM:
    		// Moves bottom-axis labels up above the axis; with zero rotation the x offset keeps
    		// its previous value.
    		axisOffsetY = dim.height + tickMarkLength + labelAxisGap;
        	if(rotation<0){
        		axisOffsetX = isLineType ?  dim.width   :   (dim.width/2);
        	}else if(rotation > 0){
        		axisOffsetX = isLineType ? -dim.width :  -(dim.width/2);
        	}
    		break;
    	case POSITION_RIGHT:
    		axisOffsetX = -(dim.width + tickMarkLength + labelAxisGap);
        	if(rotation<0){
        		axisOffsetY = -dim.height/2;
        	}else if(rotation > 0){
        		axisOffsetY = dim.height/2;
        	}
    	}
    }
    
    public boolean isDepth()
    {
    	return isDepth;
    }
    
    public void setDepth(boolean isDepth)
    {
    	this.isDepth = isDepth;
    }
    
    public String[] getLabelsForHtml()
    {
		return null;
	}
    
    /**
     * Returns the value unchanged.
     */
    public float getLabelUnit(float v)
    {
		return v;
	}
}
