/*
 * Lays out one or more pie or donut charts in a grid on the paper, one pie per series, and draws
 * each slice as a Graph2DPieArc that is stacked in passes to give it depth. init totals each
 * series, picks the grid size and radius, and fills every arc's vertex data with its origin,
 * ellipse size, start angle and extent. locate chains the slices' start angles, flattens the
 * ellipses by the vertical view angle, records base geometry for exploding, places value labels
 * and then rebuilds the hit-test shapes. paint re-applies patterns and conditions and draws the
 * passes, while drag, dragArc and shiftArcs move the slices of a single-series pie outward from
 * its centre. init must run before locate, and locate before paint, search or drag, because they
 * share arcs, arcParams, pieCenter, baseRadius and the shape arrays.
 */
package chart.chart2d;

import chart.ChartLabelBase;
import chart.ChartShowValueCondition;
import chart.data.Chart1DDataSet;
import chart.data.ChartDataSet;
import chart.data.ChartDataSetModel;
import chart.graphics.ChartFillPattern;
import chart.graphics.ChartPenStyle;
import chart.graphics.ChartTextStyle;
import chart.util.ChartHintLabel;

import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.Shape;
import java.awt.geom.Arc2D;
import java.awt.geom.GeneralPath;
import java.awt.geom.Line2D;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.util.ArrayList;
import java.util.List;

public class Graph2DPie extends Chart2DObject {
    /**
     * Codes compared with the graph properties' value label type; only LABELTYPE_PERCENT and
     * LABELTYPE_VLAUE_PERCENT change the number handed to each arc in init.
     */
    public static final int LABELTYPE_VLAUE = 0;
    public static final int LABELTYPE_CATEGORYNAME = 1;
    public static final int LABELTYPE_PERCENT = 2;
    public static final int LABELTYPE_VLAUE_PERCENT = 3;

    private Chart2DPaper paper;
    private ChartDataSet dataSet;
    /**
     * Indexed [series][category]. It stays all null when the paper has zero width or height,
     * because init returns before filling it; that is why locate, paint and drawArcs skip null
     * entries.
     */
    private Graph2DPieArc[][] arcs;
    private int categoryCount;
    private int seriesCount;
    /**
     * Passed to every arc's draw call: paint uses 1 up to the depth height for the side layers,
     * then 0 for the surface, then -1 for a final pass.
     */
    private int drawPass;
    private ChartFillPattern[] fillPatterns;
    /**
     * Index 0 is the start angle of each series' first slice; index 1 is the vertical tilt in
     * degrees, clamped to 85 in locate.
     */
    private float[] angles;
    private int selectedItem = -1;
    private float pieRadius;

    //pieCenter: center of donut
    private Point2D.Double pieCenter;
    //defined for the radius of Donut
    private float baseRadius;

    private double explodeDistance;

    /**
     * Per category of series 0: centre x, centre y0, centre y1, ellipse width and ellipse height
     * before any explode shift. It is filled only for a single series, and shiftArcs offsets from
     * these values so that repeated shifts do not add up.
     */
    private double[][] arcParams;

    /**
     * Hit-test polygons from arcPath, rebuilt by refreshShapes after every change to the geometry.
     */
    private Shape[][] itemShapes;
    private int selectedSeries = -1;
    private int selectedObject = -1;
    /**
     * Indexed by category: each entry joins that category's slices from all series.
     */
    private Shape[] seriesShapes;

    /**
     * [series][category][3] hint strings filled in init; items with a null value keep their three
     * null entries.
     */
    private String[][][] hintLabels;

    private ChartTextStyle hintTextStyle;
    private boolean contour = false;

    private boolean showPieName;
    private Point2D.Float[] labelPositions;
    private ChartLabelBase[] pieNameLabels;
    private ChartTextStyle labelTextStyle;
    private Rectangle2D[] labelBounds;
    private float maxLabelHeight;
    private int labelLines = 2;
    private int columns = 1;
    private int rows = 1;
    private int pieGap;
    private boolean donut;

    public Graph2DPie(ChartDataSet dataSet, Chart2DPaper paper, Chart2DLayer layer) {
        super(dataSet, paper, layer);
        this.dataSet = dataSet;
        this.paper = paper;

    }

    /**
     * First, sets the parameter values, then create DrawUnits.
     */
    @Override
    public void init() {
        super.init();

        this.categoryCount = dataSet.getCategorySize();
        this.seriesCount = dataSet.getSeriesSize();
        // Sized from the data set's counts; categoryCount and seriesCount bound every loop below.
        arcParams = new double[categoryCount][5];
        hintLabels = new String[seriesCount][categoryCount][3];
        hintTextStyle = paper.getProperties().getHintTextStyle();
        hintTextStyle.setWordWrapper(false);
        fillPatterns = paper.getChartPlatform().getFillPatternByArarry(0);
        explodeDistance = paper.getProperties().getGraphProperties().getPieExplodeDistance();
        angles = new float[2];
        if (paper != null) {
            angles[0] = paper.getProperties().getAngleX();
            angles[1] = paper.getProperties().getAngleY();
            contour = paper.properties.getGraphProperties().isContour();
        }
        itemShapes = new Shape[seriesCount][categoryCount];
        seriesShapes = new Shape[categoryCount];
        Shape pieShape = null;
        arcs = new Graph2DPieArc[seriesCount][categoryCount];
        // itemValues holds each value with null read as 0; groups holds each series' sum of
        // absolute values, which becomes its 360 degrees.
        float[][] itemValues = new float[seriesCount][categoryCount];
        double[] groups = new double[seriesCount];

        for (int i = 0; i < seriesCount; i++) {
            for (int j = 0; j < categoryCount; j++) {
                Number v = ((Chart1DDataSet) dataSet).getValue(i, j);
                float value;
                // A null value becomes a zero-size slice and gets no hint text.
                if (v == null) {
                    value = 0;
                } else {
                    value = v.floatValue();
                    String[] str;
                    if (layer.isShowCategoryAndSeries()) {
                        ChartHintLabel hl = new ChartHintLabel(this, dataSet, paper, 3);
                        str = hl.hintLabelShowCategoryAndSeriesFor2d(i, j);
                        hintLabels[i][j] = str;
                    } else
                        hintLabels[i][j][0] = dataSet.getFormatedHintValue(v);
                }
                itemValues[i][j] = value;
                // Absolute values, so negatives still take space: values 10 and -30 give a total
                // of 40 and slices of 90 and 270 degrees.
                groups[i] += Math.abs(value);
            }
            // avoid dividing by zero when all values are 0
            if (groups[i] == 0) groups[i] = 1;
        }

        float sWidth = paper.getBounds().width;
        float sHeight = paper.getBounds().height;
        float dim1, dim2;
        int columns0 = 1, rows0 = 1, count = 1;
        int rows = 0, columns = 0;
        boolean end = false;

        // dim1 is the short side of the paper and dim2 the long side; the grid search below
        // measures along the long side.
        dim1 = Math.min(sWidth, sHeight);
        dim2 = Math.max(sWidth, sHeight);

        // Nothing is built for an empty paper, which leaves arcs full of nulls.
        if (sWidth == 0 || sHeight == 0) {
            return;
        }

        // For each column count i it tries row counts up to the number of cells of size dim1 / i
        // that fit along the long side, and stops at the first grid with at least seriesCount
        // cells. Example: a 600x200 paper with 3 series tries i = 1 with j up to 3, and j = 3
        // fits, so columns0 = 1 and count = 3.
        for (int i = 1; i <= seriesCount; i++) {
            columns0 = i;
            for (int j = 1; j <= (int) (dim2 / (dim1 / columns0)); j++) {
                rows0 = j;
                if (columns0 * rows0 >= seriesCount) {
                    count = rows0;
                    end = true;
                    break;
                }
            }
            if (end) {
                break;
            }
        }
        // On wide paper the counts swap, so the 600x200 example becomes 1 row of 3 columns; on
        // tall paper it would be 3 rows of 1 column.
        if (sWidth >= sHeight) {
            rows = columns0;
            columns = count;
        } else {
            rows = count;
            columns = columns0;
        }
        showPieName = paper.getProperties().getGraphProperties().isShowPieName();
        if (showPieName) {
            this.labelTextStyle = paper.getProperties().getAxisXProperties().getLabelTextStyle();
            labelTextStyle.setRotation(0);
            labelTextStyle.setShearing(0);
            List valuesName;
            // A one-group model labels pies with the value names, otherwise with the series names;
            // i % valuesCount repeats names when there are fewer names than pies.
            if (dataSet.getChartDataSetModel().isOneGroup()) {
                valuesName = new ArrayList();
                String[] s = dataSet.getChartDataSetModel().getValuesName();
                for (String value : s) {
                    valuesName.add(value);
                }
            } else {
                valuesName = dataSet.getChartDataSetModel().getSeriesNames();
            }
            int seriesCount = this.seriesCount;
            labelPositions = new Point2D.Float[seriesCount];
            pieNameLabels = new ChartLabelBase[seriesCount];
            labelBounds = new Rectangle2D[seriesCount];
            int valuesCount = valuesName.size();
            maxLabelHeight = 0;
            for (int i = 0; i < seriesCount; i++) {
                pieNameLabels[i] = createLabel(String.valueOf(valuesName.get(i % valuesCount)), labelTextStyle);
                labelPositions[i] = new Point2D.Float();
                labelBounds[i] = labelTextStyle.getDimension(String.valueOf(valuesName.get(i % valuesCount)));
                // The tallest name height is kept so that every cell reserves room for a name
                // below its pie.
                maxLabelHeight = (float) (maxLabelHeight > labelBounds[i].getHeight() ? maxLabelHeight : labelBounds[i].getHeight());
            }
        }
        float gap = 0;
        // The gap between pies applies only when there is more than one pie.
        if (seriesCount > 1) {
            gap = paper.properties.getGraphProperties().getPieGap();
            this.pieGap = (int) gap;
        }

        this.columns = columns;
        this.rows = rows;
        this.pieGap = pieGap;
        // The radius is half the cell height less the gap and the label height, clamped at 0, then
        // capped by half the cell width. Example: 600x200 with 1 row, 3 columns, gap 10 and no
        // names gives min(90, 100) = 90.
        float pieSpaceHeight = sHeight / rows / 2 - gap - maxLabelHeight;
        pieRadius = Math.min((pieSpaceHeight < 0 ? 0 : pieSpaceHeight), sWidth / columns / 2);
        // s is half the radius and k a quarter of s; 3s becomes the ellipse size and s/3 the depth
        // set in the vertices below.
        float s = pieRadius / 2;
        float k = s / 4;

        int x0, y0;
        double angle = 0;

        int labelType = 0;
        String labelText = null;

        String label;
        List filterSeriesLabels = dataSet.getFilterLegendSeriesLabels();
        labelType = paper.getProperties().getGraphProperties().getValueLabelType();
        ChartDataSetModel dse = paper.model;

        boolean shadow = paper.getProperties().isShadowContents();
        ChartPenStyle cps = paper.getProperties().getGraphProperties().getContourPen();
        int donutWidth = paper.getProperties().getGraphProperties().getDonutWidth();

        for (int i = 0; i < seriesCount; i++) {
            // 1-based row and column of pie i: with 3 columns, i = 4 gives row 2 and column 2.
            y0 = (i / columns + 1);
            x0 = i - (y0 - 1) * columns + 1;
            // Cell centre minus half of the 3s ellipse width, because vertex 0's x is the left
            // edge of the ellipse box (arcMidpoint adds half the width back).
            float originX = (2 * x0 - 1) * sWidth / (2 * columns) - 3 * s / 2;
            float originY = (2 * y0 - 1) * sHeight / (2 * rows);

			double offset = 0;
			if (showPieName) {
				// With names shown, the pie moves up by half the label height and the name is
				// placed under the pie, centred in its column.
				originY -= maxLabelHeight / 2;
				labelPositions[i].x = (float) (sWidth / columns * x0 - sWidth / columns / 2
						- labelBounds[i].getWidth() / 2);
				labelPositions[i].y = originY + pieRadius - paper.getProperties().getBottomMargin();
			}

			// angle is the cumulative start angle within one series, so it restarts at 0 for each
			// pie.
			angle = 0;

			for (int j = 0; j < categoryCount; j++) {
				arcs[i][j] = new Graph2DPieArc();
				arcs[i][j].setPattern(fillPatterns[0]); //fill color.
				arcs[i][j].setIsDonut(donut);   //set donut property for every single sector
				arcs[i][j].setDonutWidth(donutWidth / 100.0f);  //set donut width for every single sector

				// The previous slice's extent is added before this slice's extent is computed:
				// values 1, 1 and 2 give extents 90, 90 and 180 and starts 0, 90 and 180.
				if (j != 0) {
					angle += offset;
				}
				offset = Math.abs(itemValues[i][j] * 360.0f / (float) groups[i]);

				// Run twice, so the same four vertices fill indices 0–3 and again 4–7; the next
				// two addVertex calls become indices 8 and 9, which locate, shiftArcs and the
				// shape code read directly.
				for (int n = 0; n < 2; n++) {
					arcs[i][j].addVertex(originX, originY, s / 3);
					arcs[i][j].addVertex(0, 0, 0);
					arcs[i][j].addVertex(0, 0, 0);
					arcs[i][j].addVertex(originX, originY + 2 * k, s / 3);
				}

				double number2 = 0;
				// A null value gets Float.MIN_VALUE, the smallest positive float, as the z of
				// vertex 9 instead of 0.
				if (((Chart1DDataSet) dataSet).getValue(i, j) == null) {
					number2 = Float.MIN_VALUE;
				} else {
					number2 = ((Chart1DDataSet) dataSet).getValue(i, j).floatValue();
				}

				// Labels use the origin value, not the float read above.
				Number number25 = ((Chart1DDataSet) dataSet).getOriginValue(i, j);

				switch (paper.getProperties().getGraphProperties().getValueLabelType()) {
					case LABELTYPE_PERCENT:
						if (number25 != null) {
							// Percent types divide by the series' absolute total: 25 out of a
							// total of 100 becomes 0.25. labelText is declared outside the loops,
							// so it keeps its last value for an item whose origin value is null.
							number25 = new Double(number25.doubleValue() / groups[i]);
						}
						break;
					case LABELTYPE_VLAUE_PERCENT:
						if (number25 != null) {
							labelText = dataSet.getFormatedHintValue(number25);
							number25 = new Double(number25.doubleValue() / groups[i]);
						}
						break;
					default :
						break;
				}

				String hintStr = dataSet.getFormatedHintValue(number25);
				// Vertex 8 is the ellipse size, 1.5 times pieRadius on both axes; locate later
				// flattens its height by the tilt.
				arcs[i][j].addVertex(s * 3, s * 3, 0);

				// Vertex 9 holds start angle, extent and value; locate overwrites the start angle
				// by chaining extents from angles[0].
				arcs[i][j].addVertex((float) angle, (float) offset, (float) number2);

				// The slice's category name is read from the filtered legend labels by category
				// index.
				label = String.valueOf(filterSeriesLabels.get(j));
				arcs[i][j].setAcrProperties(dse, cps, number25, label, valueLabelPosition,
						labelType, shadow, angles[1], pieRadius, contour, hintStr, labelText, hintTextStyle,
						paper.getProperties().getGraphProperties().isSuppressZeroLabel());

				//Core geometry for pie Drawn:
				//Vertex[9][0]:   start Angle, Vertex[9][1]:  ArcExtend Angle;
				//Vertex[0][2]:   Depth,           Vertex[8][0,1]:  ellipse outline size
			}
		}
	}

	/**
	 * Here you locate DrawUnits one by one.
	 */
	@Override
	public void locate() {
		// clamp the vertical view angle
		if (angles[1] >= 85) {
			// Clamping keeps cos(tilt) above 0, so the flattened ellipse height never reaches
			// zero.
			angles[1] = 85;
		}

		// Each series' first slice starts at the horizontal view angle, and later slices start
		// where the one before them ends.
		float angleChange = angles[0];
		for (int i = 0; i < seriesCount; i++) {
			if (arcs[i][0] != null) {
				arcs[i][0].vertex[9][0] = angleChange;        //calculate the starting point
				//ellipse for pies
				arcs[i][0].vertex[8][1] = arcs[i][0].vertex[8][0] * (float) Math.cos(angles[1] * Math.PI / 180);
				arcs[i][0].vertex[3][1] = arcs[i][0].vertex[0][1] + arcs[i][0].vertex[0][2] * (float) Math.sin(angles[1] * Math.PI / 180);
			}

			for (int j = 1; j < categoryCount; j++) {
				if (arcs[i][j] == null) {
					continue;
				}
				// The start angle is the previous slice's start plus its extent.
				arcs[i][j].vertex[9][0] = arcs[i][j - 1].vertex[9][0] + arcs[i][j - 1].vertex[9][1];

				//ellipse for pies
				arcs[i][j].vertex[8][1] = arcs[i][j].vertex[8][0] * (float) Math.cos(angles[1] * Math.PI / 180);
				arcs[i][j].vertex[3][1] = arcs[i][j].vertex[0][1] + arcs[i][j].vertex[0][2] * (float) Math.sin(angles[1] * Math.PI / 180);

				float startAngle =  arcs[i][j].vertex[9][0];
				// Brings start angles above 360 back down by whole turns rounded to the nearest
				// one: 400 becomes 40. Only slices after the first are wrapped.
				if (startAngle > 360){
					startAngle = startAngle - Math.round(startAngle / 360) * 360;
				}
				arcs[i][j].vertex[9][0] = startAngle;
			}
		}

		//Record the information if Explode can be changed.
		if (arcs[0][0] == null) {
			return;
		}
		// The centre and radius are read from the first slice before any explode shift; shiftArcs
		// measures against them.
		pieCenter = arcs[0][0].getArcCenter();
		baseRadius = (float) arcs[0][0].getArcRadius();
		// Exploding applies only to a single pie; arcParams keeps its unshifted geometry so that
		// drags can start over from it.
		if (seriesCount == 1) {
			for (int i = 0; i < categoryCount; i++) {
				arcParams[i][0] = arcs[0][i].vertex[0][0];    //pie center x
				arcParams[i][1] = arcs[0][i].vertex[0][1];    //pie center y0
				arcParams[i][2] = arcs[0][i].vertex[3][1];    //pie center y1
				arcParams[i][3] = arcs[0][i].vertex[8][0];    //arcRadius-x
				arcParams[i][4] = arcs[0][i].vertex[8][1]; //arcRadius-y

			}
			// The configured explode distance is applied at load with onload true, which doubles
			// the sideways offset and the shrink in shiftArcs.
			if (explodeDistance > 0) {
				shiftArcs(explodeDistance, true);
			}
		}

		for (int i = 0; i < seriesCount; i++) {
			for (int j = 0; j < categoryCount; j++) {
				// Patterns are applied per category here; init gave every arc pattern 0.
				arcs[i][j].setPattern(fillPatterns[j]); //fill color.
				arcs[i][j].locate(0);
			}
		}
		// Of these two, adjustPieLabel returns at once when valueLabelPosition is 50 and
		// cutBefLabels returns at once otherwise, so at most one of them places labels.
		adjustPieLabel();
		cutBefLabels();

		// Shapes are rebuilt last, once vertices and explode shifts are final, so search matches
		// what is drawn.
		refreshShapes();
	}

	@Override
	public void paint(Graphics2D g) {

		// With no categories or series there is nothing to draw, and arcs may be empty.
		if (categoryCount <= 0 || seriesCount <= 0) {
			return;
		}
		for (int i = 0; i < seriesCount; i++) {
			// The condition for category 0 decides conditional fill for the whole series;
			// condition types 0 and 2 leave it off.
			ChartShowValueCondition condition = dataSet.getCondition(i,0);

			int conditionalFill = 0;
			if (condition != null) {
				if (condition.getConditionType() != 2 && condition.getConditionType() != 0)
					conditionalFill = 1;
			}

			for (int j = 0; j < categoryCount; j++) {
				if (arcs[i][j] == null){
					continue;
				}
				// Each arc is re-located here, so vertex changes made since locate, for example by
				// a drag, appear in this paint.
				arcs[i][j].setPattern(fillPatterns[j]); //fill color.
				arcs[i][j].locate(0);
				//Gerneral Graphics consist of color fill and pattern show condition.
				if(conditionalFill == 1){
					arcs[i][j].setIsUseConditionalFill(true);
					arcs[i][j].setSubCondition(dataSet.getSubCondition(i, j));
					arcs[i][j].setCondition(dataSet.getCondition(i,j));
				}
			}
		}
		//locate label value
		adjustPieLabel();
		//remove overlapping labels
		cutBefLabels();

		// A flat pie (tilt 0) needs only the surface pass.
		if (angles[1] == 0) {
			drawPass = 0;
			drawArcs(g);

		} else {
			if (arcs[0][0] != null)
			{
				drawPass = 1;
				// Side passes run from 1 while below depth * sin(tilt): a depth of 10 at a 30
				// degree tilt gives a height of 5 and passes 1 to 4, followed by the surface pass
				// 0.
				float height = arcs[0][0].vertex[0][2] * (float) Math.sin(angles[1] * Math.PI / 180);
				while (drawPass<height) {
					drawArcs(g);
					drawPass++;
				}
				drawPass = 0;
				drawArcs(g);
			}
		}

		// A last pass with -1 runs after the surfaces for every tilt.
		drawPass = -1;

		drawArcs(g);
		//paint PieName label-------------
		if (showPieName) {
			// Pie names are painted after all arcs, so they sit on top.
			for (int i = 0; i < pieNameLabels.length; i++) {
				pieNameLabels[i].locate();
				pieNameLabels[i].paint(g, labelPositions[i].x, labelPositions[i].y);
			}
		}

	}

	private void drawArcs(Graphics2D g) {
		for (int i = 0; i < seriesCount; i++) {
			for (int j = 0; j < categoryCount; j++) {
				if (arcs[i][j] == null) {
					continue;
				}
				arcs[i][j].draw(g, drawPass);
			}
		}
	}

	public double drag(double cx, double cy, double tx, double ty) {
		//only do when one series:
		if (arcs.length == 1) {
			if (selectedObject != -1 || selectedSeries != -1) {
				dragArc(cx, cy, tx, ty);
			}
		}
		explodeDistance = explodeDistance < 0 ? 0 : explodeDistance;
		explodeDistance = Math.floor(explodeDistance);
		return explodeDistance;
	}

	private void dragArc(double cx, double cy, double tx, double ty) {
		// selectedSeries is used as the category index into the single series; the projected drag
		// length is floored and halved before shifting all slices.
		double temp = signedDistance(arcs[0][selectedSeries], cx, cy, tx, ty);
		double distance = Math.floor(temp) / 2;
		shiftArcs(distance, false);
		refreshShapes();
	}

	private void shiftArcs(double distance, boolean onload) {
		double deltax = 0, deltay = 0;
		// shift starts equal to the base radius, which makes wide = baseRadius - shift zero,
		// meaning no shrink.
		double shift = baseRadius;
		// A load-time shift doubles both the extra sideways offset and the ellipse shrink compared
		// with a drag.
		int multiple = onload ? 2 : 1;

		for (int i = 0; i < arcs[0].length; i++) {
			// The shrink is worked out once from the first slice and reused for all slices.
			// Example: radius 60, base 60 and distance 20 give shift = 60 * 60 / 80 = 45 and wide
			// = 15. Capping at baseRadius keeps wide at 0 or more.
			if (i == 0) {
				if (distance > (arcs[0][i].getArcRadius() - baseRadius)) {
					shift = arcs[0][i].getArcRadius() * baseRadius / (baseRadius + distance);
				}else {
					shift = baseRadius;
                }
				if (shift >= baseRadius) {
					shift = baseRadius;
                }
			}
			// rates[0] is the y and rates[1] the x of the unit direction from the pie centre to
			// this slice's midpoint.
			double[] rates = unitDirection(arcs[0][i]);
			double wide = baseRadius - shift;
			// Each slice moves by distance + wide along its own direction, plus wide * multiple
			// more to the right.
			deltax = (distance + wide) * rates[1] + (wide) * multiple;
			deltay = (distance + wide) * rates[0];

			//judge whether deltax or deltay can be added.
			if (((arcParams[i][3] - 2 * wide) / 2) >= baseRadius) { //Disallow more shift!
				arcs[0][i].vertex[0][0] = (float) arcParams[i][0];      //pie center x
				arcs[0][i].vertex[0][1] = (float) arcParams[i][1];      //pie center y0
				arcs[0][i].vertex[3][1] = (float) arcParams[i][2]; //pie center y1
				arcs[0][i].vertex[8][0] = (float) arcParams[i][3];  //arcRadius-x
				arcs[0][i].vertex[8][1] = (float) arcParams[i][4];  //arcRadius-y
			} else {
				// Offsets are added to the recorded base values, not to the current vertices, so
				// each call replaces the previous shift instead of adding to it.
				arcs[0][i].vertex[0][0] = (float) (arcParams[i][0] + deltax);
				arcs[0][i].vertex[0][1] = (float) (arcParams[i][1] + deltay);
				arcs[0][i].vertex[3][1] = (float) (arcParams[i][2] + deltay);
				arcs[0][i].vertex[8][0] = (float) (arcParams[i][3] - 2 * wide * multiple);
				arcs[0][i].vertex[8][1] = (float) (arcParams[i][4] - 2 * wide * multiple);
			}
		}
		// The stored explode distance is half the distance the first slice's centre has moved from
		// the original pie centre.
		explodeDistance = pieCenter.distance(arcs[0][0].getArcCenter()) / 2;
	}

	/**
	 * Projects the press and release points onto the line from the pie centre through the slice
	 * midpoint and returns the length between the projections. The result is negative when the
	 * movement points toward the centre's side.
	 */
	private double signedDistance(Graph2DPieArc arc, double cx, double cy, double tx, double ty) {
		Point2D start;
		Point2D end;
		double distance;
		Point2D.Double midpoint = arcMidpoint(arc);
		//Note: Approximate compare.
		if (Math.round(pieCenter.x - midpoint.getX()) == 0) {
			start = new Point2D.Double(pieCenter.x, cy);
			end = new Point2D.Double(pieCenter.x, ty);
			distance = Math.abs(ty - cy);        //both down or up correct.
		} else if (Math.round(pieCenter.y - midpoint.getY()) == 0) {
			start = new Point2D.Double(cx, pieCenter.y);
			end = new Point2D.Double(tx, pieCenter.y);
			distance = Math.abs(tx - cx);        //both left or right correct;
		} else {
			// k0 is the slope perpendicular to the centre-to-midpoint line; each point's line with
			// slope k0 is cut with the line through the centre, which gives the foot of its
			// perpendicular.
			double k0 = -(midpoint.getX() - pieCenter.x) / (midpoint.getY() - pieCenter.y);
			double b0 = cy - k0 * cx;
			double x = (pieCenter.x - k0 * b0 + k0 * pieCenter.y) / (k0 * k0 + 1);
			double y = k0 * x + b0;
			//start point
			start = new Point2D.Double(x, y);
			double b1 = ty - k0 * tx;
			x = (pieCenter.x - k0 * b1 + k0 * pieCenter.y) / (k0 * k0 + 1);
			y = k0 * x + b1;
			//end point
			end = new Point2D.Double(x, y);
			distance = Point2D.distance(start.getX(), start.getY(), end.getX(), end.getY());
		}

		// A non-negative dot product of the movement with the vector from the start to the centre
		// means the drag points toward the centre, so the length is negated; no movement also
		// counts as toward it.
		if ((end.getY() - start.getY()) * (pieCenter.y - start.getY())
				+ (end.getX() - start.getX()) * (pieCenter.x - start.getX()) >= 0) {
			distance = -distance;
		}
		return distance;
	}

	private Point2D.Double arcMidpoint(Graph2DPieArc arc) {
		double x = 0, y = 0;

		// Angle = start + half the extent + 90, so sin gives cos of the mid angle and cos gives
		// minus its sine, which turns y downward. Example: start 0 and extent 90 place the
		// midpoint up and to the right of the centre.
		x = (float) (Math.sin((arc.vertex[9][0] + arc.vertex[9][1] / 2 + 90) * Math.PI / 180) * arc.vertex[8][0] / 2.0
				+ arc.vertex[0][0] + arc.vertex[8][0] / 2);
		//!!Note: There is a y-axis difference between chart coordinate and overall cell coordinates.
		y = (float) (Math.cos((arc.vertex[9][0] + arc.vertex[9][1] / 2 + 90) * Math.PI / 180) * arc.vertex[8][1] / 2.0
				+ arc.vertex[0][1]);

		return new Point2D.Double(x, y);
	}

	private GeneralPath arcPath(Graph2DPieArc arc) {
		// The arc outline is cut into steps of about one degree: an extent of 30.5 gives 30 steps
		// of about 1.017 degrees, and anything under one degree gives a single straight step.
		float pathInterval = 1;//path interval

		double extendAngle = arc.getArcExtendAngle();
		int nLineCount = (int) (extendAngle/pathInterval);
		if(nLineCount == 0){
			nLineCount = 1;
		}
		extendAngle = extendAngle/nLineCount;

		GeneralPath path = new GeneralPath();
		// Holds the centre, the start point, nLineCount - 1 inner points and the end point; the
		// loop below fills the inner points from index 2.
		Point2D.Double[] ps = new Point2D.Double[nLineCount+2];
		for(int i=0; i<nLineCount+2; i++){
			ps[i] = new Point2D.Double();
		}

		ps[0] = arc.getArcCenter();
		ps[1] = arc.getStartPoint();
		ps[nLineCount+1] = arc.getEndPoint();
		for(int i=0; i<nLineCount-1; i++){
			ps[i+2].x =(float)( Math.sin((arc.vertex[9][0] + extendAngle*(i+1) + 90) * Math.PI / 180)*arc.vertex[8][0]/2 + arc.vertex[0][0] + arc.vertex[8][0] / 2);
			ps[i+2].y =(float)( Math.cos((arc.vertex[9][0] + extendAngle*(i+1) + 90) * Math.PI / 180)* arc.vertex[8][1]/2 + arc.vertex[0][1]);
		}

		// The polygon runs centre, start, inner points, end and back to the centre, closing a
		// wedge for contains tests.
		path.moveTo((float)ps[0].x, (float)ps[0].y);
		for(int i=1; i<ps.length; i++){
			path.lineTo((float)ps[i].x, (float)ps[i].y);
		}
		path.lineTo((float)ps[0].x, (float)ps[0].y);
		return path;

	}

	private double[] unitDirection(Graph2DPieArc arc) {
		//Find the directions given arc and move,, Nomalize the results.
		double[] rates = new double[2];
		Point2D.Double midpoint = arcMidpoint(arc);
		// The distance from the pie centre to the slice midpoint, used to turn the offset into a
		// unit vector.
		double magnitude = Math.sqrt(Math.pow((midpoint.getX() - pieCenter.x), 2)
				+ Math.pow((midpoint.getY() - pieCenter.y), 2));
		double ry = (midpoint.getY() - pieCenter.y) / magnitude;
		double rx = (midpoint.getX() - pieCenter.x) / magnitude;
		rates[0] = ry;
		rates[1] = rx;
		return rates;
	}

	/**
	 * The function searches expected data properties by current mouse position. It needn't necessarily returns a string,
	 * that depends on the chart type.
	 *
	 * @param x mouse position x;
	 * @param y mouse position y;
	 * @return A string array containing expected data hints.
	 */
	@Override
	public String[] search(int x, int y) {
		// drilldown is cleared first and set to series and category only on a hit; the first
		// matching shape in series-then-category order wins.
		drilldown = null;
		for (int i = 0; i < seriesCount; i++) {
			for (int j = 0; j < categoryCount; j++) {
				if (itemShapes[i][j].contains(x, y)) {
					drilldown = new int[2];
					drilldown[0] = i;//series
					drilldown[1] = j;//category
					// The stored hint array itself is returned, with null entries for items that
					// had no value.
					return hintLabels[i][j];
				}
			}
		}
		return null;
	}


	private void refreshShapes() {
		// Item shapes must come first, because series shapes are built by appending them.
		buildItemShapes();
		buildSeriesShapes();
	}

	private void buildItemShapes() {

		for (int i = 0; i < seriesCount; i++) {
			for (int j = 0; j < categoryCount; j++) {
				itemShapes[i][j] = arcPath(arcs[i][j]);
			}
		}
	}

	@Override
	public Shape getShapeBySeries(int series) {
		return seriesShapes[series];
	}

	@Override
	public Shape getShapeByItem(int series, int category) {
		return itemShapes[series][category];
	}

	public Shape[][] getItemShapes(int series) {
		return itemShapes;
	}

	public boolean contains(int x, int y) {
		if (selectedItem != -1) {
			return true;
		} else {
			return false;
		}
	}

	@Override
	public int searchSeries(int x, int y) {
		// Tests the per-category shapes, so the index returned is a category; -1 when no shape
		// contains the point.
		for (int i = 0; i < categoryCount; i++) {
			if (seriesShapes[i].contains(x, y)) {
				return i;
			}
		}
		return -1;
	}

	@Override
	public float[][] getStaticHintLocation() {
		return null;
	}

	@Override
	Shape[][] getItemShapes() {
		return itemShapes;
	}

	Shape[][] createItemShapes() {
		Shape[][] shapes = new Shape[seriesCount][categoryCount];
		for (int i = 0; i < seriesCount; i++)
			for (int j = 0; j < categoryCount; j++)
				if (arcs[i][j].vertex[9][1] >= 360)
				{
					shapes[i][j] = new Arc2D.Double(arcs[i][j].vertex[0][0], arcs[i][j].vertex[0][1] - arcs[i][j].vertex[8][1] / 2, arcs[i][j].vertex[8][0], arcs[i][j].vertex[8][1], arcs[i][j].vertex[9][0], arcs[i][j].vertex[9][1], Arc2D.OPEN);
				} else {
					shapes[i][j] = new Arc2D.Double(arcs[i][j].vertex[0][0], arcs[i][j].vertex[0][1] - arcs[i][j].vertex[8][1] / 2, arcs[i][j].vertex[8][0], arcs[i][j].vertex[8][1], arcs[i][j].vertex[9][0], arcs[i][j].vertex[9][1], Arc2D.PIE);
				}
		return shapes;
	}

	public void setSelectedSeriesIndex(int seriesIndex) {
		this.selectedSeries = seriesIndex;
	}

	public void setSelectedObjectIndex(int objectIndex) {
		this.selectedObject = objectIndex;
	}

	private void buildSeriesShapes() {
		for (int j = 0; j < categoryCount; j++) {
			// Fresh paths each call, so shapes from earlier refreshes do not pile up.
			seriesShapes[j] = new GeneralPath();
		}
		for (int i = 0; i < seriesCount; i++) {
			for (int j = 0; j < categoryCount; j++) {
				((GeneralPath) seriesShapes[j]).append(itemShapes[i][j], false);
			}
		}
	}

	public Point2D.Double getPieCenter() {
		return pieCenter;
	}

	private ChartLabelBase createLabel(String text, ChartTextStyle textStyle) {
		ChartLabelBase label = null;
		// A null text gives a null label.
		if (text != null) {
			label = new ChartLabelBase(text);
			label.setChartTextStyle(textStyle);
		}
		return label;
	}

	/**
	 * Removes the Label Value overlaps of the Pie based on the
	 * avilibility of the space around the pie sector
	 */
	public void cutBefLabels() {
		// Runs only for label position 50, the case that adjustPieLabel skips.
		if (valueLabelPosition != 50)
			return;

		Line2D.Double[] tempSrcLabelBounds = null;
		Line2D.Double[] tempDestLabelBounds = null;
		Graph2DPieArc arcSource = null;
		Graph2DPieArc arcDest = null;
		// srcArcCount is the last slice whose label was kept and triCount the first labelled slice
		// of the series.
		int srcArcCount = -1;
		int triCount = -1;
		for (int i = 0; i < seriesCount; i++) {
			srcArcCount = -1;
			triCount = -1;
			for (int j = 0; j < categoryCount; j++) {
				if (arcs[i][j] != null && arcs[i][j].getValueLabel() != null
						&& arcs[i][j].getLabelPosition() != null) {
					if (srcArcCount == -1) {
						srcArcCount = j;
						triCount = j;
					} else {
						// Both outlines are measured with the current slice's label size, so the
						// kept label and the candidate are compared at the same size.
						tempSrcLabelBounds = arcs[i][srcArcCount].getBefLabelBounds(
								arcs[i][j].labelWidth + 2.0, arcs[i][j].labelHeight);
						tempDestLabelBounds = arcs[i][j].getBefLabelBounds(
								arcs[i][j].labelWidth + 2.0, arcs[i][j].labelHeight);
						// A candidate with no outline is skipped; if only the kept label has none,
						// the candidate becomes the new kept one.
						if (tempDestLabelBounds == null) {
							continue;
						} else if (tempSrcLabelBounds == null) {
								srcArcCount = j;
						} else {
							if (tempSrcLabelBounds == null)
								tempSrcLabelBounds = arcs[i][srcArcCount].getBefLabelBounds(
										arcs[i][j].labelWidth + 2.0, arcs[i][j].labelHeight);
							boolean check = false;
							for (int k = 0; k < tempSrcLabelBounds.length; k++) {
								for (int l = 0; l < tempDestLabelBounds.length; l++) {
									if (tempSrcLabelBounds[k].intersectsLine(tempDestLabelBounds[l]))
										check = true;
								}
							}
							// If no edge crosses, the candidate is kept and becomes the reference;
							// otherwise its label position is cleared and it is hidden.
							if (!check) {
								srcArcCount = j;
							} else {
								arcs[i][j].setLabelPosition(null);
							}
						}
					}
				}
			}
			// Wrap-around check between the first and the last kept label; if they cross, the last
			// one is hidden.
			if (triCount != -1 && srcArcCount > 0) {
				// another Triangle overlap check
				tempSrcLabelBounds = arcs[i][triCount].getBefLabelBounds(
						arcs[i][triCount].labelWidth + 2.0, arcs[i][triCount].labelHeight);
				tempDestLabelBounds = arcs[i][srcArcCount].getBefLabelBounds(
						arcs[i][srcArcCount].labelWidth + 2.0, arcs[i][srcArcCount].labelHeight);

				for (int k = 0; k < tempSrcLabelBounds.length; k++) {
					for (int l = 0; l < tempDestLabelBounds.length; l++) {
						if (tempSrcLabelBounds[k].intersectsLine(tempDestLabelBounds[l])) {
							arcs[i][srcArcCount].setLabelPosition(null);
							break;
						}
					}
				}
				// end another Triangle check
			}


		}
	}

	/**
	 * Makes layout of the PieLabels according to there availibility within the page.
	 */
	public void adjustPieLabel() {
		// Position 50 is handled by cutBefLabels instead.
		if (valueLabelPosition == 50)
			return;

		int ROW_SPACING = 1;
		ArrayList labelSpots = new ArrayList();
		Rectangle unitBounds = new Rectangle(paper.getBounds());
		double centerX = -1;
		double centerY = -1;
		double tmpX = 0.0;
		double tmpY = 0.0;
        Point2D.Double tempDbl = null;
        // Cell size after removing the gaps between cells: width 600, 3 columns and gap 10 give
        // (600 - 20) / 3 = 193.
        int width = unitBounds.width-pieGap>0?(unitBounds.width-(columns-1)*pieGap)/columns:0;
        int height = unitBounds.height-pieGap>0?(unitBounds.height-(rows-1)*pieGap)/rows:0;
        if(width==0 || height ==0)
            return;
		// pie center X and Y of the first valid pie
		for (int count = 0; count < categoryCount; count++) {
			if (arcs[0][count] != null) {
				centerX = arcs[0][count].getArcCenter().x;
				centerY = arcs[0][count].getArcCenter().y;
				count = categoryCount;
			}
		}
		// Without any slice in the first pie, the middle of one cell is used instead.
		if (centerX < 0 && centerY < 0) {
			centerX = width / 2;
			centerY = height / 2;
		}

		for (int i = 0; i < seriesCount; i++) {
         	boolean isAllNull = true;
           	for (int j = 0; j < categoryCount; j++) {
				if (arcs[i][j] != null) {
					labelSpots.add(arcs[i][j]);
					isAllNull = false;
				}
			}
            if(isAllNull== true)
                continue;
            Point2D.Double tempNode = new Point2D.Double();
            for (int count = 0; count < categoryCount; count++) {
				if (arcs[i][count] != null) {
					tmpX = arcs[i][count].getArcCenter().x;
					tmpY = arcs[i][count].getArcCenter().y;
					tempNode = arcs[i][count].getArcCenter();
					count = categoryCount;

				}
			}

			// Each pie's bounds start at its offset from the first pie's centre, with the cell
			// size worked out above.
			tmpX = tmpX - centerX;
			tmpY = tmpY - centerY;
			Rectangle pieBouds = new Rectangle((int) tmpX, (int) tmpY, width, height);

			PieLabelModification lbl = new PieLabelModification(labelSpots, labelLines, pieBouds, baseRadius, tempNode, i, rows, columns);


			// For position 49, overlapping labels are first placed by setLabelsLocation: a
			// non-null entry moves only the y, a null entry hides that label; every visible label
			// is then adjusted with the overlap flag.
			if (valueLabelPosition == 49) {
				boolean isoverlap = lbl.islabelovrlap();
                if(isoverlap) {
					//then place the label in Triangle position
					ArrayList al = lbl.setLabelsLocation();
					for (int labelCount = 0; labelCount < categoryCount; labelCount++) {
						if (al.get(labelCount) != null) {
							tempDbl = (Point2D.Double) al.get(labelCount);
							arcs[i][labelCount].getLabelPosition().y = tempDbl.y;
							arcs[i][labelCount].setOverlaped();

						} else {
							arcs[i][labelCount].setLabelPosition(null);
						}

					}
				}
				for (int count = 0; count < categoryCount; count++) {
					if (arcs[i][count] != null && arcs[i][count].getLabelPosition() != null
							&& arcs[i][count].getStartPoint() != null && arcs[i][count].getValueLabel() != null) {
						if (!isoverlap) {
							lbl.moveSlimLegLabel(pieBouds, arcs[i][count], arcs[i][count].getLabelPosition()
									, (arcs[i][count].getValueLabel().getLabelBaseDimension().width), arcs[i][count].LabelSide());
						} else {
							lbl.moveSlimLegLabel(pieBouds, arcs[i][count], arcs[i][count].getLabelPosition()
									, (arcs[i][count].getValueLabel().getLabelBaseDimension().width), arcs[i][count].LabelSide(), true);
						}
					}
				}
			} else {
				// adjust the label locations
				ArrayList temp = lbl.adjustLabelLocation();
				for (int labelCount = 0; labelCount < categoryCount; labelCount++) {
					tempDbl = (Point2D.Double) temp.get(labelCount);
					if (arcs[i][labelCount] != null && !arcs[i][labelCount].isLabelInSlice()) {
						arcs[i][labelCount].setLabelPosition(tempDbl);
					}
				}
			}
			//reseting the label containers
			labelSpots.clear();

		}

	}
	//Donut structure.
	public void setIsDonut(boolean is){
		// Must be set before init, which copies it into each arc.
		this.donut = is;
	}
	public boolean isDonut(){
		return donut;
	}
}
