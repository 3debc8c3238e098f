/*
 * Draws one slice of a pie or donut chart and positions and paints its value label with an
 * optional leader line. Slice geometry comes from vertex rows: row 0 holds the left x, centre y
 * and a z value; row 8 holds width and height; row 9 holds start angle and extent in degrees.
 * Callers first pass data and styles through setAcrProperties. locate(0) then copies the geometry
 * into arcParams, builds the wedge and chooses the label text, which placeLabel positions. draw is
 * called once per pass. Placement results in arcMiddle, arcStrPoint and labelPosition are read by
 * painting and by the bound getters, and callers may adjust them through setOverlaped and
 * setLabelPosition before painting.
 */
package chart.chart2d;

import chart.ChartEnv;
import chart.ChartLabelBase;
import chart.ChartShowValueCondition;
import chart.ChartShowValueSubCondition;
import chart.chart3d.ChartBlock;
import chart.data.ChartDataFilter;
import chart.data.ChartDataSetModel;
import chart.graphics.ChartColorPattern;
import chart.graphics.ChartFillPattern;
import chart.graphics.ChartGradientPattern;
import chart.graphics.ChartPenStyle;
import chart.graphics.ChartTextStyle;
import chart.graphics.ChartTexturePattern;
import chart.util.ChartRenderTools;

import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.geom.Arc2D;
import java.awt.geom.Area;
import java.awt.geom.Ellipse2D;
import java.awt.geom.Line2D;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;

public class Graph2DPieArc extends ChartBlock {
    private ChartFillPattern defaultPattern;
    private ChartColorPattern greyPattern;
    private ChartDataSetModel dataSetModel;
    /**
     * Filled by locate: [0] left x of the ellipse, [1] its centre y, [2] full width, [3] half
     * height, [4] start angle and [5] extent, both in degrees. Almost all geometry below reads
     * these slots rather than vertex.
     */
    private double[] arcParams = new double[6];
    private Arc2D.Double arc;
    private boolean shadow;
    // the leader type of the label
    private int leaderType = 0;
    /**
     * Picks the label text in updateLabel: 0 plain text, 1 value text, 2 percentage, 3 prefix with
     * percentage; any other value produces no label.
     */
    private int labelContent = 0;
    private Number value;
    private String valueText;
    private int paramCount = 6;
    private double paperAngleY;
    private Arc2D.Double arcShape;
    private double offset;
    private ChartLabelBase label;
    private boolean showArcCenter;
    private ChartPenStyle arcPen;

    private String plainText;
    private ChartTextStyle textStyle;
    /**
     * When true, a slice whose value is exactly zero gets no label or leader.
     */
    private boolean drawOnlyNonZero;
    /**
     * Stays null when no label could be placed, or when placement ends at (0,0). The leader code
     * treats it as the label's top-left corner, since it adds half the label height to reach the
     * label's middle.
     */
    private Point2D.Double labelPosition = null;

    /**
     * Both points lie on the slice bisector and are set by placeLabel: arcMiddle sits on the rim,
     * and arcStrPoint sits a sixteenth of the width further out, where leaders bend and outer
     * labels start.
     */
    private Point2D.Double arcMiddle = null;
    private Point2D.Double arcStrPoint = null;
    private String prefixText;
    /**
     * Set only through setOverlaped. It switches the style-49 leader from a horizontal run at
     * arcStrPoint.y to a route that ends at the label's vertical middle.
     */
    private boolean overlaped = false;
    /**
     * Set by style 51 once the label fits inside the wedge. Nothing shown here sets it back to
     * false.
     */
    protected boolean isLabelInSlice = false;
    //the width of itemlabel
    double labelWidth;
    //the height of itemlabel
    double labelHeight;
    private boolean isDonut = false;
    /**
     * Fraction of the outer size cut away for the donut hole. With the default 0.25 and a 200-wide
     * slice, the inner ellipse is 150 wide and inset 25 on each side.
     */
    private float donutRatio = 0.25f;
    /**
     * Used only when useConditionalFill is true; a non-null subCondition takes precedence over
     * condition when draw picks the fill.
     */
    ChartShowValueSubCondition subCondition;
    boolean useConditionalFill = false;
    ChartShowValueCondition condition;
	
    /**
     * Allocates ten vertex rows. Only rows 0, 3, 8 and 9 are read in this class. Red is the fill
     * until setPattern replaces it.
     */
    public Graph2DPieArc() {
        vertex = new float[10][3];
        tVertex = new float[10][2];
        defaultPattern = new ChartColorPattern("Red");
        greyPattern = new ChartColorPattern("Grey");
    }

    /**
     * Must run before draw and the label getters, because it fills arcParams from vertex rows 0, 8
     * and 9. Row 8's height is halved, so arcParams[3] is a half height. Only a call with angle 0
     * rebuilds the wedge and recomputes the label.
     */
    public void locate(int angle) {
        int index = 0;
        arcParams[0] = (double) vertex[index][0];
        arcParams[1] = (double) vertex[index][1];
        index += 8;
        arcParams[2] = (double) (vertex[index][0]);
        arcParams[3] = (double) (vertex[index][1]) / 2;
        index++;
        arcParams[4] = (double) vertex[index][0];
        arcParams[5] = (double) vertex[index][1];
        // arcShape must hold the wedge before updateLabel runs, because style 51 tests label
        // rectangles against it in fitInsideArc.
        if (angle == 0) {
            arc = new Arc2D.Double(arcParams[0], arcParams[1] - arcParams[3], arcParams[2], arcParams[3] * 2, arcParams[4], arcParams[5], Arc2D.PIE);
            arcShape = arc;
            updateLabel();
        }
        if (angle == 0) {
            updateLabel();
        }
    }
	
    /**
     * Chooses the label text from labelContent, builds a zero-rotation label, measures it into
     * labelWidth and labelHeight, and lets placeLabel compute arcMiddle, arcStrPoint and
     * labelPosition. Requires dataSetModel for content 1 to 3, and textStyle from
     * setAcrProperties.
     */
    private void updateLabel() {
        String t = null;
        // 0: plain text, 1: value, 2: percentage, 3: prefix with percentage
        switch (labelContent) {
            case 0:
                t = plainText;
                break;
            case 1:
                ChartDataFilter filter = dataSetModel.
                        getHintFilter();
                if (filter != null) {
                    t = filter.filter(valueText);
                }
                else {
                    t = valueText;
                }
                break;
            case 2:
                filter = dataSetModel.
                        getHintPercentFilter();
                // When the data set supplies no percent filter, a default one is built from
                // ChartRenderTools; the passed filter is null at this point.
                if (filter == null) {
                    filter = ChartRenderTools.
                            constructPercentFilter(filter, true);
                }
                t = filter.filter(value);
                break;
            case 3:
                filter = dataSetModel.
                        getHintPercentFilter();
                if (filter == null) {
                    filter = ChartRenderTools.
                            constructPercentFilter(filter, true);
                }
                // With prefix "Sales" and a filter that yields 25%, the text reads Sales(25%).
                t = prefixText + "(" + filter.filter(value) +
                ")";
        }
        if (t == null) { //没有标签内容时labelPosition保持不变
            return;
        }
        // The label must be located and measured before placeLabel, because the stored width and
        // height feed getLabelBaseSize and the bound methods.
        label = setLabels(t);
        label.locate();
        labelWidth = label.getLabelBaseDimension().getWidth();
        labelHeight = label.getLabelBaseDimension().getHeight();
        placeLabel(label, leaderType, 0);
 	   // placeLabel may swap in a rotated text style for style 50, so the label is located again
 	   // to match that style.
 	   if(labelPosition!=null)
 	  		label.locate();
    }
	
    /**
     * Paints one pass of the slice. angle 0 fills the top face and may outline it. angle 1 or more
     * fills the face at a smaller y, offset by angle, using a negative highlight amount. angle -1
     * paints only the label and leader. Other negative values paint nothing.
     */
    public void draw(Graphics2D g, int angle) {
            ChartFillPattern temp = defaultPattern;
                // The fill can end up null when a condition returns no colour. The slice is then
                // only outlined, and only if showArcCenter is set.
                if(useConditionalFill && subCondition!=null){
                	temp = subCondition.getFillColor();
                }else if(useConditionalFill && condition!=null){
                	temp = condition.getOtherColor();
                }
        Ellipse2D innerEllipse = null;
        Arc2D innerArc = null;
        arc = null;

        // Geometry is built only when something will be filled or stroked. Otherwise arc stays
        // null.
        if(temp != null || showArcCenter){
            if (angle == 0) {
            	arc = new Arc2D.Double(arcParams[0], arcParams[1] - arcParams[3], arcParams[2], arcParams[3] * 2, arcParams[4], arcParams[5], Arc2D.PIE);
            	arcShape = arc;
            if(isDonut){
            		// The inner arc and ellipse share the outer centre. With width 200, half
            		// height 50 and donutRatio 0.25, they are inset 25 horizontally and 12.5
            		// vertically, giving a 150 by 75 box.
            		innerArc = new Arc2D.Double(arcParams[0] + arcParams[2]*donutRatio/2, arcParams[1] - arcParams[3] + arcParams[3]*donutRatio, arcParams[2]*(1-donutRatio), arcParams[3] *2*(1-donutRatio), arcParams[4], arcParams[5], Arc2D.PIE);
            		innerEllipse = new Ellipse2D.Double(arcParams[0] + arcParams[2]*donutRatio/2, arcParams[1] - arcParams[3] + arcParams[3]*donutRatio, arcParams[2]*(1-donutRatio), arcParams[3] *2*(1-donutRatio));
            	}
            } else {
            	// Passes other than 0 use vertex row 3's y minus the pass number as the ellipse
            	// centre, so each later pass sits one unit lower in y than the one before. Only
            	// the donut ellipse is built here, not innerArc.
            	arc = new Arc2D.Double(arcParams[0], vertex[3][1] - angle - arcParams[3], arcParams[2], arcParams[3] * 2, arcParams[4], arcParams[5], Arc2D.PIE);
            	if(isDonut)
            		innerEllipse = new Ellipse2D.Double(arcParams[0] + arcParams[2]*donutRatio/2, vertex[3][1] - angle - arcParams[3] + arcParams[3]*donutRatio, arcParams[2]*(1-donutRatio), arcParams[3] *2*(1-donutRatio));
            }
        }
        // the pass with angle -1 paints only the label
        if (angle == -1) {
            // A slice without a value never gets a label. With drawOnlyNonZero, a zero value is
            // skipped as well.
            if(value != null) {
                if(!drawOnlyNonZero) {
                    paintLabel(g);
                } else if(value.doubleValue()!=0) {
                    paintLabel(g);
                }
            }
        } else {
            if(temp != null || showArcCenter) {
                // For a donut, the hole is cut from the pie wedge, leaving a ring segment to fill.
                Area area = new Area(arc);
                if(isDonut)
                	area.subtract(new Area(innerEllipse));
                if(angle == 0) {
                	if (temp != null) {
                		// Solid colours go through highLightFill with +10. Every other pattern is
                		// filled as is.
                		if(temp instanceof ChartColorPattern)
                			temp.highLightFill(g, area, 10);
                		else 
                			temp.fill(g, area);
                	}
					
                    if (showArcCenter) {
                        if(isDonut && innerEllipse!=null) {
                        	// The arcs are switched to OPEN so the pen traces only the curved
                        	// edges; the two straight edges of the ring are drawn separately
                        	// below.
                        	arc.setArcType(Arc2D.OPEN);
                        	if(innerArc!=null) {
                        		innerArc.setArcType(Arc2D.OPEN);
                        		arcPen.draw(g,innerArc);
                        	}
                        	arcPen.draw(g,arc);
                        	new Line2D.Double(new Point2D.Double(Math.sin((arcParams[4]+90)*Math.PI/180)*(arc.getWidth()/2)+arc.getX()+arc.getWidth()/2,
                        			Math.cos((arcParams[4]+90)*Math.PI/180)*(arc.getHeight()/2)+arc.getY()+arc.getHeight()/2),
                        			new Point2D.Double(0,0));
                        	// A rim point at angle a is computed as centre plus (half width times
                        	// sin(a+90°), half height times cos(a+90°)), which equals (cos a, −sin
                        	// a) scaled. For a = 0 it is the right end of the ellipse, and for a =
                        	// 90 it is the top. This segment joins the outer and inner rims at the
                        	// start angle.
                        	Line2D.Double line = new Line2D.Double(new Point2D.Double(Math.sin((arcParams[4]+90)*Math.PI/180)*(arc.getWidth()/2)+arc.getX()+arc.getWidth()/2,
                        			Math.cos((arcParams[4]+90)*Math.PI/180)*(arc.getHeight()/2)+arc.getY()+arc.getHeight()/2),
                        			new Point2D.Double(Math.sin((arcParams[4]+90)*Math.PI/180)*(innerEllipse.getWidth()/2)+innerEllipse.getX()+innerEllipse.getWidth()/2,
                        			Math.cos((arcParams[4]+90)*Math.PI/180)*(innerEllipse.getHeight()/2)+innerEllipse.getY()+innerEllipse.getHeight()/2));
                        	arcPen.draw(g,line);
                        	// Same construction at the end angle, start plus extent, closing the
                        	// ring segment's other straight side.
                        	Line2D.Double line1 = new Line2D.Double(new Point2D.Double(Math.sin((arcParams[4]+arcParams[5]+90)*Math.PI/180)*(arc.getWidth()/2)+arc.getX()+arc.getWidth()/2,
                        			Math.cos((arcParams[4]+arcParams[5]+90)*Math.PI/180)*(arc.getHeight()/2)+arc.getY()+arc.getHeight()/2),
                        			new Point2D.Double(Math.sin((arcParams[4]+arcParams[5]+90)*Math.PI/180)*(innerEllipse.getWidth()/2)+innerEllipse.getX()+innerEllipse.getWidth()/2,
                        					Math.cos((arcParams[4]+arcParams[5]+90)*Math.PI/180)*(innerEllipse.getHeight()/2)+innerEllipse.getY()+innerEllipse.getHeight()/2));
                        	arcPen.draw(g,line1);
                        	
                        } else
                            arcPen.draw(g, area);
                    }
                } else if(angle >= 1) {
                    // Solid colours are shaded by −50 and gradients by −30. Other patterns are
                    // filled unchanged.
                    if(temp != null) {
                    	if(temp instanceof ChartColorPattern)
                    		temp.highLightFill(g, area, -50);
                    	else if(temp instanceof ChartGradientPattern)
                    		temp.highLightFill(g, area, -30);
                    	else
                    		temp.fill(g, area);
                    }
                }
            }
        }
    }
	
    /**
     * Style 0 means no label is painted at all. For any other style, the leader is drawn first so
     * the label text paints over it.
     */
    private void paintLabel(Graphics2D g) {
        //无label内容
        if (leaderType == 0) {
            return;
        }

        //引导线情况
            if (leaderType != 0) {
                paintLeader(g, leaderType);
            }
            if(labelPosition!=null){
               label.paint(g, (float) labelPosition.getX(), (float) labelPosition.getY());
            }

    }

    /**
     * Draws the leader in one colour taken from the label's font fill. The colour is the solid
     * colour itself, a gradient's start colour, a texture's foreground, or a default colour
     * pattern. Nothing is drawn when the style has no font fill.
     */
    private void paintLeader(Graphics2D g, int leaderType) {
        Line2D line = null;
        ChartColorPattern fontFill = null;
        ChartFillPattern cfp =  textStyle.getFontColor();
        if(cfp == null) {
            return;
        }

        if(cfp instanceof ChartColorPattern) {
            fontFill = (ChartColorPattern)cfp;
        } else if(cfp instanceof ChartGradientPattern) {
            fontFill = ((ChartGradientPattern)cfp).getStartColor();
        }else if(cfp instanceof ChartTexturePattern){
            fontFill = ((ChartTexturePattern)cfp).getForeground();
        }else
            fontFill = new ChartColorPattern();

        g.setColor(fontFill.getColor());
        // Without a label position the side defaults to left. That case only matters for the
        // default style, which draws nothing.
        boolean leftSide = (labelPosition==null)?true:(labelPosition.x < arcMiddle.x);
        switch (leaderType) {
            // Style 50 draws a straight line from the rim point out to arcStrPoint.
            case 50:
                if (labelPosition != null && label != null)
                    g.drawLine((int)arcMiddle.x, (int)arcMiddle.y, (int)arcStrPoint.x, (int)arcStrPoint.y);
                break;
            // Style 49 matches placeLabel's column placement, where labels sit beside the pie at
            // arcStrPoint's height.
            case 49:
                //标签向外侧放置时采用的样式
                int gap = ChartEnv.STATIC_HINT_GAP;
                if(labelPosition!=null) { //如果没有标签，则labelPosition依然为null
                    if (!overlaped) {
                        double w = label.getLabelBaseDimension().width;
                        // p1 is the right end of a left-side label plus the hint gap. If it lies
                        // left of arcStrPoint, the leader bends there into a horizontal run;
                        // otherwise a single line goes straight from the rim to p1.
                        Point2D.Double p1 = new Point2D.Double(labelPosition.x+w+gap, arcStrPoint.y);
                        if (leftSide) { //标签显示在左边
                            if (p1.x < arcStrPoint.x) {
                                g.drawLine((int) arcMiddle.x, (int) arcMiddle.y, (int) arcStrPoint.x, (int) arcStrPoint.y);
                                g.drawLine((int) arcStrPoint.x, (int) arcStrPoint.y, (int) p1.x, (int) p1.y);
                            }
                            else {
                                g.drawLine((int) arcMiddle.x, (int) arcMiddle.y, (int) p1.x, (int) p1.y);
                            }
                        }
                        else { //标签显示在右边
                            // On the right, the leader ends at the label's left x and bends at
                            // arcStrPoint only when the label starts at or beyond it.
                            Point2D.Double p2 = new Point2D.Double(labelPosition.getX(), arcStrPoint.y);
                            if (p2.x >= arcStrPoint.x) {
                                g.drawLine((int) arcMiddle.x, (int) arcMiddle.y, (int) arcStrPoint.x, (int) arcStrPoint.y);
                                g.drawLine((int) arcStrPoint.x, (int) arcStrPoint.y, (int) p2.x, (int) arcStrPoint.y);
                            }
                            else
                                g.drawLine((int)arcMiddle.x, (int)arcMiddle.y, (int)p2.x, (int)p2.y);
                        }
                    }
                    // After overlap adjustment the label may have moved vertically, so the leader
                    // aims at its vertical middle, labelPosition.y plus half its height.
                    if (overlaped) {
                        Point2D.Double p1 = null, p2 = null;
                        double h = label.getLabelBaseDimension().height;
                        double w = label.getLabelBaseDimension().width;
                        if (leftSide) { //标签显示在左边
                            p1 = new Point2D.Double(labelPosition.x + w + gap, labelPosition.y + h / 2);
                            p2 = new Point2D.Double(arcMiddle.x, p1.y);
                            // Checks whether the label end moved toward the ellipse centre line,
                            // vertex[0][1]: either arcMiddle is above it and the end is lower than
                            // arcMiddle, or arcMiddle is below it and the end is higher. If so,
                            // and the end is left of the pie's left edge, the leader runs
                            // horizontally to that edge and then to the label.
                            if (((arcMiddle.y < vertex[0][1] && p1.y > arcMiddle.y) || (arcMiddle.y > vertex[0][1] && p1.y < arcMiddle.y)) && p1.x < vertex[0][0]) {
                                g.drawLine((int) arcMiddle.x, (int) arcMiddle.y, (int) vertex[0][0], (int) arcMiddle.y);
                                g.drawLine((int) vertex[0][0], (int) arcMiddle.y, (int) p1.x, (int) p1.y);
                            }
                            else if (p1.x < p2.x) {
                                // Otherwise the leader drops vertically from arcMiddle to the
                                // label's height, then runs horizontally to the label.
                                g.drawLine((int) arcMiddle.x, (int) arcMiddle.y, (int) p2.x, (int) p2.y);
                                g.drawLine((int) p2.x, (int) p2.y, (int) p1.x, (int) p1.y);
                            }
                            else
                                g.drawLine((int) arcMiddle.x, (int) arcMiddle.y, (int) p1.x, (int) p1.y);
                        }
                        else { //标签显示在右边
                            p1 = new Point2D.Double(labelPosition.getX(), labelPosition.y + h / 2);
                            p2 = new Point2D.Double(arcMiddle.x, p1.y);
                            // Mirror of the left case. The pie's right edge is its left x plus its
                            // width.
                            if (((arcMiddle.y < vertex[0][1] && p1.y > arcMiddle.y) || (arcMiddle.y > vertex[0][1] && p1.y < arcMiddle.y)) && p1.x > (vertex[0][0] + vertex[8][0])) {
                                g.drawLine((int) arcMiddle.x, (int) arcMiddle.y, (int) (vertex[0][0] + vertex[8][0]), (int) arcMiddle.y);
                                g.drawLine((int) (vertex[0][0] + vertex[8][0]), (int) arcMiddle.y, (int) p1.x, (int) p1.y);
                            }
                            else if (p1.x > p2.x) {
                                g.drawLine((int) arcMiddle.x, (int)arcMiddle.y, (int)p2.x, (int)p2.y);
                                g.drawLine((int)p2.x, (int)p2.y, (int)p1.x, (int)p1.y);
                            }
                            else
                                g.drawLine((int)arcMiddle.x, (int)arcMiddle.y, (int)p1.x, (int)p1.y);
                        }
                    }

                }
                break;
            default:
                break;
        }
    }

    /**
     * Computes arcMiddle and arcStrPoint on the slice bisector for the given radial depth, then
     * the label's top-left corner for the leader style. The result is stored in labelPosition,
     * which is null when no spot is found.
     */
    private void placeLabel(ChartLabelBase label, int leaderType, int depth){
		float gap = ChartEnv.WORDWRAPPER_GAP;
		Rectangle2D.Float rf = (Rectangle2D.Float)label.getChartTextStyle().getDimension(label.getLabelText());
		// arcMiddle, computed next, is the bisector point on the rim. Its x uses radius half-width
		// plus depth and its y uses the half height, so it follows the ellipse.
		Point2D.Double point = new Point2D.Double();
    	//截面中心点位置
		arcMiddle = new Point2D.Double(Math.sin((arcParams[4] + arcParams[5] / 2 + 90) * Math.PI / 180) * (arcParams[2]/2+ depth) + arcParams[0]+arcParams[2]/2,
						      Math.cos((arcParams[4] + arcParams[5] / 2 + 90) * Math.PI / 180) * arcParams[3] + arcParams[1]);
		double h = rf.height;
		// Same direction, but the horizontal radius grows by width/16 and the vertical one is
		// scaled by the ellipse's height/width ratio. Width 160, half height 40 and bisector 90°
		// give arcMiddle at centre y−40 and arcStrPoint at y−45.
		arcStrPoint = new Point2D.Double(Math.sin((arcParams[4]+arcParams[5]/2+90)*Math.PI/180)*(arcParams[2]/2+ depth+arcParams[2]/16)+arcParams[0]+arcParams[2]*.5,
					  Math.cos((arcParams[4]+arcParams[5]/2+90)*Math.PI/180)*(arcParams[2]/2+arcParams[2]/16)*arcParams[3]*2/arcParams[2]+arcParams[1]);
		// Because arcStrPoint is further out on the same ray, it lies left of arcMiddle exactly
		// when the bisector points left. At exactly 90° or 270° they are equal, and the label
		// counts as right.
		boolean leftSide =(arcStrPoint.x<arcMiddle.x);
		double x1 = arcParams[0]+arcParams[2]/2+offset/2-offset;
        // The vertex z value scaled by how flat the ellipse is. With z 20, width 160 and height 80
        // it is 20·80/160 = 10; for a circle it is 0. Points below the centre line are pushed down
        // by it.
        double changeStrY = vertex[0][2]*(arcParams[2]-arcParams[3]*2)/arcParams[2];
		switch (leaderType) {
		// Style 49 lines labels up in two columns outside the pie.
		case 49:
            if(!(arcParams[1]>=arcStrPoint.y)) {
                arcStrPoint.y+=changeStrY;
                arcMiddle.y+=changeStrY;
            }
			// The column lines sit a seventh of the width beyond each side. Left x 0 and width 140
			// give 20 and 160. Left labels end at the first and right labels start at the second,
			// each centred on arcStrPoint.y.
			double x2 = arcParams[0]-arcParams[2]/7,x3=arcParams[0]+8.f*arcParams[2]/7;
			Point2D.Double p1 = new Point2D.Double(x2,arcStrPoint.y);
			Point2D.Double p2 = new Point2D.Double(x3,arcStrPoint.y);
			if(leftSide)
				point.x = p1.x-rf.width;
			else
				point.x = p2.x;
			point.y = arcStrPoint.y - rf.height/2;

			break;
    // Style 50 rotates the label to follow the bisector. The rotated text style replaces the
    // label's zero-rotation style, and its bounding box drives the offset.
    case 50:
        // rotate the label and align it along the slice bisector
        if(!(arcParams[1]>=arcStrPoint.y)) {
            arcStrPoint.y+=changeStrY;
            arcMiddle.y+=changeStrY;
        }
        double extendAngle = arcParams[4]+arcParams[5]/2;
        double angle = extendAngle*(Math.PI/180d);
        // Converts the bisector in radians into a text rotation. For example, a 45° bisector gives
        // −45° and 135° gives +45°.
        double ang = normalizeAngle(angle);
        ChartTextStyle newStyle = (ChartTextStyle) textStyle.clone();
        newStyle.setRotation(ang);
        label.setChartTextStyle(newStyle);
        Rectangle2D.Float labelTempDim = (Rectangle2D.Float) label.getChartTextStyle().
                getDimension(label.getLabelText());
        new Point2D.Double(Math.sin((arcParams[4]+arcParams[5]/2+90)*Math.PI/180)*(arcParams[2]/2+depth+arcParams[2]/4)+arcParams[0]+arcParams[2]*.5,
                Math.cos((arcParams[4]+arcParams[5]/2+90)*Math.PI/180)*(arcParams[2]/2+arcParams[2]/4)*arcParams[3]*2/arcParams[2]+arcParams[1]);
        // Uses the unrotated height rf and the rotated bounding box so the label's centre line
        // runs through arcStrPoint.
        point = computeLabelPoint(arcStrPoint, angle, ang, rf,
                                  labelTempDim, gap, leftSide);
        break;

        //标签内部放置
      case 51:
            // Style 51 tries to fit the unrotated text inside the wedge. If no spot fits, it falls
            // back to outside placement.
            double width = rf.width;
            double lh = rf.height;
            double[] pt = fitInsideArc(arcStrPoint, width, lh);
            if (pt != null) {
                point.x = pt[0];
                point.y = pt[1];
                isLabelInSlice = true;
            }

            else {
                //向外延伸放置
                if (arcMiddle != null && arcStrPoint != null) {
                    // Outside fallback: left-side labels end at arcStrPoint.x and right-side ones
                    // start there, both vertically centred. The vertical tests do not change the
                    // result. The final branch is reached only if a coordinate is NaN.
                    if (arcStrPoint.x <= arcMiddle.x && arcStrPoint.y <=
                        arcMiddle.y) {
                        point = new Point2D.Double(arcStrPoint.x - width,
                                                   arcStrPoint.y -
                                                   lh / 2);
                    }
                    else if (arcStrPoint.x <= arcMiddle.x && arcStrPoint.y >
                             arcMiddle.y) {
                        point = new Point2D.Double(arcStrPoint.x - width,
                                                   arcStrPoint.y -
                                                   lh / 2);
                    }
                    else if (arcStrPoint.x > arcMiddle.x && arcStrPoint.y <=
                             arcMiddle.y) {
                        point = new Point2D.Double(arcStrPoint.x,
                                                   arcStrPoint.y - lh / 2);
                    }
                    else if (arcStrPoint.x > arcMiddle.x && arcStrPoint.y >
                             arcMiddle.y) {
                        point = new Point2D.Double(arcStrPoint.x,
                                                   arcStrPoint.y - lh / 2);
                    }
                    else {
                        point = arcStrPoint;
                    }
                }

            }
            break;

		default:
			// Default style: points on or above the centre line move up by the text height so the
			// label sits above its anchor. Points below move down by changeStrY.
			if(arcParams[1]>=arcStrPoint.y)
				arcStrPoint.y = arcStrPoint.y - h;
			else
				arcStrPoint.y+=changeStrY;
			if(leftSide)
				point.x = arcStrPoint.x-rf.width;
			else
				point.x = arcStrPoint.x;
		       point.y = arcStrPoint.y;
			break;
		}
		// (0,0) is treated as no position, which also suppresses painting in paintLabel.
		if (point != null && point.x == 0 && point.y == 0)
			point = null;
		labelPosition = point;
	}

    //寻找标签可以放下的位置
    private double[] fitInsideArc(Point2D.Double start, double width,
                                         double height) {
        // Walks from the rim inward in 3-unit steps, from radius minus half the label height down
        // to radius/3. It returns the top-left corner of the first centred rectangle that lies
        // fully inside arcShape, or null. Radius 80 and height 16 try 72, 69 and so on down to 27,
        // which is 16 spots.
        Point2D.Double center = this.getArcCenter();
        double[] pt = null;
        double radius = this.getArcRadius();
        double len = radius - height / 2;
        //向圆心方向移动
        for (double i = len; i >= radius/3; i -= 3) {
            // Moves from the centre toward start by the fraction i/radius of the centre-to-start
            // vector. start lies beyond the rim, so the point's real distance is somewhat more
            // than i.
            Point2D.Double p = interpolate(center, start, i,
                                           radius);
            Rectangle rect = rectAt(p, width, height);
            //判断该朝向上扇形内是否能容纳该文本宽高

            if (arcShape.contains(rect)) {
                // The probe point is the label's centre, so the corner is half a width left and
                // half a height up.
                pt = new double[2];
                pt[0] = p.x - width / 2;
                pt[1] = p.y - height / 2;
                break;
            }
        }
        return pt;
    }



    //获取指定中心及大小的矩形
    private Rectangle rectAt(Point2D.Double pt, double w, double h) {
        // Coordinates and size are truncated to int, so the tested rectangle can be up to one unit
        // smaller than the text.
        Rectangle rect = new Rectangle( (int) (pt.x - w / 2), (int) (pt.y - h / 2),
                                       (int) w, (int) h);
        return rect;
    }

    //取pt1到pt2连线上距pt1为radius/radius2比例处的点
    private Point2D.Double interpolate(Point2D.Double pt1, Point2D.Double pt2,
                                       double radius, double radius2) {
        // Returns pt1 plus (pt2 − pt1) times radius/radius2. A ratio of 0 returns pt1 and a ratio
        // of 1 returns pt2.
        Point2D.Double pt = new Point2D.Double( (pt1.x + (pt2.x - pt1.x) *
                                                radius / radius2),
                                               (pt1.y + (pt2.y - pt1.y) *
                                                radius / radius2));
        return pt;

    }

    /**将弧度换算为标签的旋转角度*/
	private double normalizeAngle(double angle) {
		// Folds an angle in radians into a text rotation, mapping each quadrant so the result
		// stays between −π/2 and π/2 for ordinary inputs.
		final double PI = Math.PI;
		// Takes off one turn when the magnitude exceeds 2π.
		if(Math.abs(angle/2) > PI) {
			angle -= (2*PI);
		}
  	 	// Negative angles are lifted into the 0 to 2π range.
  	 	if(angle < 0)
  	 		angle = 2*PI - (-angle);
		// Because % binds before *, the first test is (angle % 2)·π. The mapping is skipped for
		// angle 0 and for exactly π/2, which keeps its value. Example: 300° (5π/3) falls in the
		// last branch and becomes π/3.
		if(angle%2*PI != 0 && angle != PI/2) {
            if(angle < PI/2)
            	angle = -angle;
            else if(angle < PI)
            	angle = PI - angle;
            else if(angle == PI)
            	angle = 0;
            else if(angle <= 3*PI/2)
            	angle = PI - angle;
 		    else
 			    angle = 2*PI - angle;
		}

    	return angle;

    }

    /**
     * 根据旋转弧度ang计算旋转后标签相对点pt的放置位置
     */
    private Point2D.Double computeLabelPoint(Point2D.Double pt, double angle,
                                             double ang,
                                             Rectangle2D.Float rf,
                                             Rectangle2D.Float labelTempDim,
                                             float gap, boolean leftSide) {
        // Offsets pt by the gap along the rotated baseline direction (cos ang, sin ang), and by
        // half the text height across it. Left labels use twice the gap and are shifted back by
        // the rotated width. Right side with ang 0, pt (100,50), gap 2 and box height 14 gives
        // (102,43).
        Point2D.Double point = new Point2D.Double();


        // On the left, the rotated box is placed before pt, and the sign of ang decides which
        // corner the height correction applies to.
        if (leftSide) {
            float laGap = 2 * gap;
            if (ang > 0) {
                point.x = pt.x - labelTempDim.width -
                        laGap * Math.cos(ang) + rf.height / 2 * Math.sin(ang);
                point.y = pt.y - labelTempDim.height -
                        laGap * Math.sin(ang) + rf.height / 2 * Math.cos(ang);
            }
            else {
                point.x = pt.x - labelTempDim.width - rf.height * Math.sin(ang) / 2 -
                        laGap * Math.cos(ang);
                point.y = pt.y - rf.height *
                        Math.cos(ang) / 2 - laGap * Math.sin(ang);
            }
        }
        else {
            // With no rotation, a right-side label starts one gap after pt and is centred
            // vertically on it.
            if (ang == 0) {
                point.x = pt.x + gap;
                point.y = pt.y - labelTempDim.height / 2;
            }else if (ang > 0) {
                point.x = pt.x + gap * Math.cos(ang) -
                        rf.height / 2 * Math.sin(ang);
                point.y = pt.y + gap * Math.sin(ang) -
                        rf.height / 2 * Math.cos(ang);
            }
            else {
                point.x = pt.x + gap * Math.cos(ang) + rf.height / 2 * Math.sin(ang);
                point.y = pt.y - labelTempDim.height
                        + gap * Math.sin(ang) + rf.height / 2 * Math.cos(ang);
            }
        }
        return point;
    }

    public Point2D.Double getStartPoint() {
        // Reads vertex directly, so it is valid before locate. The rim point at the start angle is
        // (centre x + w/2·cos a, centre y − h/2·sin a), so a start of 0 gives the ellipse's right
        // end.
        double x = Math.sin((vertex[9][0] + 90.0F) * Math.PI / 180) * vertex[8][0] / 2.0 + vertex[0][0]
                + vertex[8][0] / 2.0F;
        double y = Math.cos((vertex[9][0] + 90.0F) * Math.PI / 180) * vertex[8][1] / 2.0 + vertex[0][1];
        return new Point2D.Double(x, y);
    }

    public Point2D.Double getEndPoint() {
        // Same rim formula at start plus extent, where the slice's last edge meets the rim.
        double x = Math.sin((vertex[9][0] + vertex[9][1] + 90.0F) * Math.PI / 180) * vertex[8][0] / 2.0
                + vertex[0][0] + vertex[8][0] / 2.0F;
        double y = Math.cos((vertex[9][0] + vertex[9][1] + 90.0F) * Math.PI / 180) * vertex[8][1] / 2.0
                + vertex[0][1];
        return new Point2D.Double(x, y);
    }

    public Point2D.Double getArcCenter() {
        // Vertex row 0's x is the left edge and its y is already the centre, so only the x moves
        // by half the width.
        return new Point2D.Double(vertex[0][0] + vertex[8][0] / 2.0F, vertex[0][1]);
    }

    public double getArcRadius() {
        return vertex[8][0] / 2.0F;
    }

    public double getArcExtendAngle() {
        return vertex[9][1];
    }

    /**
     * Reapplies the current horizontal distance between tVertex rows 0 and 4 to rows 4 to 7. If
     * row 0 has x 10 and row 4 has x 30, every row i+4 becomes row i plus 20. Skipped when there
     * are too few rows.
     */
    public synchronized void updateXUnit() {
        if (tVertex.length > 4) {
            float x = tVertex[4][0] - tVertex[0][0];
            for (int i = 0; i < 4; i++) {
                tVertex[i + 4][0] = tVertex[i][0] + x;
            }
        }
    }

    //getters and setters

	public void setPattern(ChartFillPattern defaultPattern_) {
		defaultPattern = defaultPattern_;
	}

	/**
	 * Returns null for null text. Otherwise the label gets a clone of textStyle with rotation 0,
	 * so a rotation set for style 50 does not carry over between updates. Requires
	 * setAcrProperties to have supplied textStyle.
	 */
	public ChartLabelBase setLabels(String text) {
		ChartLabelBase label = null;
		if (text != null) {
			label = new ChartLabelBase(text);
			ChartTextStyle newStyle = (ChartTextStyle) textStyle.clone();
			newStyle.setRotation(0);
			label.setChartTextStyle(newStyle);
		}
		return label;
	}

	public boolean getIsShadow() {
		return shadow;
	}

	public double getPaperAngleY() {
		return paperAngleY;
	}

	public Arc2D.Double  getItemShape() {
		return arcShape;
	}

    /**
     * Stores everything updateLabel, placeLabel and draw read. textStyle is cloned and must be
     * non-null. Call this before locate(0), because label text and placement depend on these
     * values.
     */
    public void setAcrProperties(ChartDataSetModel dataSetModel,
                                 ChartPenStyle arcPen,
                                 Number value, String valueText,
                                 int leaderType, int labelContent, boolean shadow,
                                 float paperAngleY,
                                 float offset, boolean showArcCenter,
                                 String plainText, String prefixText,
                                 ChartTextStyle textStyle,
                                 boolean drawOnlyNonZero) {
        this.dataSetModel = dataSetModel;
        this.arcPen = arcPen;
        this.value = value;
        this.valueText = valueText;
        this.leaderType = leaderType;
        this.labelContent =labelContent;
        this.shadow = shadow;
        this.paperAngleY = paperAngleY;
        this.offset = offset;
        this.showArcCenter = showArcCenter;
        this.prefixText = prefixText;
        this.plainText = plainText;
        this.textStyle = (ChartTextStyle) textStyle.clone();
        this.drawOnlyNonZero = drawOnlyNonZero;
    }

    /*
     * 置放Label之前判断与其他Label是否矩形相交：
     * 返回沿扇形二等分线从arcStrPoint起的标签矩形四条边
     */
    public Line2D.Double[] getBefLabelBounds() {
        // Returns the four edges of a label-sized rectangle that starts at arcStrPoint and runs
        // outward along the bisector, for overlap checks against other slices. Returns null until
        // a label has a position.
        if (label == null || labelPosition == null)
            return null;
        // The names swap on purpose: the label's width runs along the bisector and its height runs
        // across it.
        double height = labelWidth;
        double width = labelHeight;
        // Using 90° minus the bisector gives the unit vector (sin m, cos m), which is
        // perpendicular to the bisector direction (cos m, −sin m). p1 and p2 are therefore half a
        // label height to each side of the anchor.
        double ang = 90 - (arcParams[4] + arcParams[5] / 2);
        Point2D.Double p1 = new Point2D.Double(arcStrPoint.x + width*
                                               Math.cos(ang * Math.PI / 180) /
                                               2,
                                               arcStrPoint.y + width*
                                               Math.sin(ang * Math.PI / 180) /
                                               2);
        Point2D.Double p2 = new Point2D.Double(arcStrPoint.x - width*
                                               Math.cos(ang * Math.PI / 180) /
                                               2,
                                               arcStrPoint.y - width*
                                               Math.sin(ang * Math.PI / 180) /
                                               2);
        // p3 and p4 push p1 and p2 outward by the label width along the bisector, forming the far
        // side of the rectangle.
        Point2D.Double p3 = new Point2D.Double(p1.x + height*
                                               Math.
                                               sin( (arcParams[4] +
                                                     arcParams[5] / 2 + 90) *
                                                   Math.PI / 180),
                                               p1.y + height *
                                               Math.
                                               cos( (arcParams[4] +
                                                     arcParams[5] / 2 + 90) *
                                                   Math.PI / 180));
        Point2D.Double p4 = new Point2D.Double(p2.x + height*
                                               Math.
                                               sin( (arcParams[4] +
                                                     arcParams[5] / 2 + 90) *
                                                   Math.PI / 180),
                                               p2.y + height *
                                               Math.
                                               cos( (arcParams[4] +
                                                     arcParams[5] / 2 + 90) *
                                                   Math.PI / 180));
                // Edge order: near side, the two long sides, then the far side.
                Line2D.Double[] lines = new Line2D.Double[4];
                lines[0] = new Line2D.Double(p1, p2);
                lines[1] = new Line2D.Double(p1, p3);
                lines[2] = new Line2D.Double(p2, p4);
                lines[3] = new Line2D.Double(p3, p4);

                return lines;
	}

    /*
     * 置放Label之前判断与其他Label是否矩形相交：
     * 返回沿扇形二等分线从arcMiddle起的给定大小矩形四条边
     */
    public Line2D.Double[] getBefLabelBounds(double labelWidth,
                                             double labelHeight) {
        // Same rectangle, but anchored at the rim point arcMiddle and sized by the arguments,
        // which shadow the stored label size. The stored label must still exist.
        if (label == null || labelPosition == null)
            return null;
        double height = labelWidth;
        double width = labelHeight;
        double ang = 90 - (arcParams[4] + arcParams[5] / 2);
        Point2D.Double p1 = new Point2D.Double(arcMiddle.x + width*
                                               Math.cos(ang * Math.PI / 180) /
                                               2,
                                               arcMiddle.y + width*
                                               Math.sin(ang * Math.PI / 180) /
                                               2);
        Point2D.Double p2 = new Point2D.Double(arcMiddle.x - width*
                                               Math.cos(ang * Math.PI / 180) /
                                               2,
                                               arcMiddle.y - width*
                                               Math.sin(ang * Math.PI / 180) /
                                               2);
        Point2D.Double p3 = new Point2D.Double(p1.x + height*
                                               Math.
                                               sin( (arcParams[4] +
                                                     arcParams[5] / 2 + 90) *
                                                   Math.PI / 180),
                                               p1.y + height *
                                               Math.
                                               cos( (arcParams[4] +
                                                     arcParams[5] / 2 + 90) *
                                                   Math.PI / 180));
        Point2D.Double p4 = new Point2D.Double(p2.x + height*
                                               Math.
                                               sin( (arcParams[4] +
                                                     arcParams[5] / 2 + 90) *
                                                   Math.PI / 180),
                                               p2.y + height *
                                               Math.
                                               cos( (arcParams[4] +
                                                     arcParams[5] / 2 + 90) *
                                                   Math.PI / 180));
                Line2D.Double[] lines = new Line2D.Double[4];
                lines[0] = new Line2D.Double(p1, p2);
                lines[1] = new Line2D.Double(p1, p3);
                lines[2] = new Line2D.Double(p2, p4);
                lines[3] = new Line2D.Double(p3, p4);

                return lines;
	}

    public Arc2D getFullArc() {
        // The whole ellipse as a 360° CHORD arc, which makes a closed outline of the slice's full
        // ellipse.
        Arc2D arc = new Arc2D.Double(arcParams[0], arcParams[1] - arcParams[3],
                                     arcParams[2], arcParams[3] * 2, 0, 360,
                                     Arc2D.CHORD);
        return arc;
    }

	public Point2D.Double getArcMiddlePoint() {
		return arcMiddle;
	}

    public Point2D.Double getArcStrPoint() {
        return arcStrPoint;
    }

	public void setArcStrPoint(Point2D.Double strPoint) {
		arcStrPoint = strPoint;
	}

    public ChartLabelBase getValueLabel() {
        return label;
    }

    public Number getNumber() {
        return value;
    }

    public void setLabelPosition(Point2D.Double labelPosition) {
        this.labelPosition = labelPosition;
    }

    //offset the current position
    public void setLabelPosition(double x, double y) {
        // Adds a delta to the placed position rather than setting it. Does nothing when no label
        // was placed.
        if(labelPosition == null)
            return;
        this.labelPosition = new Point2D.Double(labelPosition.x+x, labelPosition.y+y);
    }

    public double[] getLabelBaseSize(){

                    return new double[]{labelWidth, labelHeight};

            }

    /**
     * One-way switch; nothing here clears it.
     */
    public void setOverlaped(){
        this.overlaped = true;
    }

    public Point2D.Double getLabelPosition(){
        return labelPosition;
    }

    public Line2D.Double getLabelBaseLine() {
        if(labelPosition==null)
            return null;

        // Segment from arcStrPoint outward along the bisector, as long as the label width. Null
        // when no label was placed.
        Point2D.Double p2 = new Point2D.Double(arcStrPoint.x +
                                              Math.sin( (arcParams[4] +
                arcParams[5] / 2 + 90) * Math.PI / 180) *
                                              labelWidth,
                                              arcStrPoint.y +
                                              Math.cos( (arcParams[4] +
                arcParams[5] / 2 + 90) * Math.PI / 180) *
                                              labelWidth);

        return new Line2D.Double(arcStrPoint, p2);
    }

    public Point2D.Double[] getLabelBaseP(){
     // Same two points as getLabelBaseLine, but gated on arcStrPoint rather than on the label
     // position.
     if(arcStrPoint == null)
                 return null;
             double angle= arcParams[4] + arcParams[5]/2;
             Point2D.Double p2 = new Point2D.Double(arcStrPoint.x + Math.sin((arcParams[4]+arcParams[5]/2+90)*Math.PI/180)*labelWidth,
                                           arcStrPoint.y + Math.cos((arcParams[4]+arcParams[5]/2+90)*Math.PI/180)*labelWidth);

           return new Point2D.Double[] {arcStrPoint,p2};
    }

    public void setIsDonut(boolean flag){
        this.isDonut = flag;
    }

    public void setDonutWidth(float value){
        // The stored ratio is 1 − value, and the hole's size is outer size times (1 − ratio). So
        // value is the hole's fraction of the outer size: 0.6 gives a hole 60% as wide.
        this.donutRatio = 1 - value;
    }

    //标签点在中心点左侧返回true，否则返回false
    public boolean LabelSide(){
        // True when the bisector points left. False before any placement.
        if(arcMiddle!=null&&arcStrPoint!=null){
            return arcStrPoint.x<arcMiddle.x;
        }
        return false;
    }

   public boolean isLabelInSlice(){
        return isLabelInSlice;
    }

	public boolean getIsUseConditionalFill() {
		return useConditionalFill;
	}
	public void setIsUseConditionalFill(boolean isUseConditionalFillProperty) {
		this.useConditionalFill = isUseConditionalFillProperty;
	}
	public ChartShowValueSubCondition getSubCondition() {
		return subCondition;
	}
	public void setSubCondition(ChartShowValueSubCondition subCondition) {
		this.subCondition = subCondition;
	}
	public ChartShowValueCondition getCondition() {
		return condition;
	}
	public void setCondition(ChartShowValueCondition condition) {
		this.condition = condition;
	}
	
}
