/*
 * Turns a bar layer's data into bar shapes in chart coordinates, paints them and answers hit tests
 * on them. init sizes every per-item array from the series count and the visible category count,
 * works out the depth offsets, and fills value and hintLabel through computeValues. locate resets
 * all paths, moves the world vertices when labels sit on tick marks, transforms vertex into
 * tVertex through the layer, and then builds one of three forms for each item: a flat quad, a
 * depth prism with front, top and right faces, or an elliptical cylinder. paint, search and
 * searchSeries then read these shapes, so init must run before locate and locate before them. Item
 * (s, c) always owns tVertex rows s*4*cc + 4*c to +3, where cc is the visible category count.
 */
package chart.chart2d;

import chart.ChartShowValueCondition;
import chart.ChartShowValueSubCondition;
import chart.axis.ChartNumericAxis;
import chart.data.Chart1DDataSet;
import chart.data.ChartDataSet;
import chart.data.ChartTypeInfo;
import chart.graphics.ChartColorPattern;
import chart.graphics.ChartFillPattern;
import chart.graphics.ChartGradientPattern;
import chart.graphics.ChartShading;
import chart.properties.ChartNumericAxisProperties;
import chart.util.ChartHintLabel;
import chart.util.ChartRenderTools;

import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.Shape;
import java.awt.geom.Area;
import java.awt.geom.GeneralPath;
import java.awt.geom.Point2D;
import java.util.Vector;

/**
 * 2D bar shapes factory: builds the facet shapes, fills them and runs the hit tests.
 */
public class Graph2DBar extends Chart2DObject {
    protected float startX, startY;
    /**
     * barWidth is handed unchanged to Graph2DStaticHint as the label width when value labels are
     * painted.
     */
    protected float barWidth, barHeight;
    protected float top, bottom;
    /**
     * World coordinate vertices, four for every item of every series and category.
     */
    protected float[][] vertex;
    /**
     * The vertices transformed from world coordinates into chart coordinates.
     */
    protected float[][] tVertex;
    /**
     * All item shapes of a series combined into one shape.
     * Used for the series hit test.
     */
    protected Shape[] seriesShapes;
    /**
     * The shape of every item.
     * Used for filling and the click hit test.
     */
    protected Shape[][] itemShapes;
    /**
     * The top faces of the depth bars
     */
    protected Shape[][] topItemShapes;
    /**
     * The right faces of the depth bars
     */
    protected Shape[][] rightItemShapes;
    /**
     * when the circle bar to record the highlight shape
     */
    Shape[][] highLightShapes;
    /**
     * when the circle bar graph to record the item shape edge lines
     */
    Shape[][] edgeShapes;

    /**
     * unitX per category coordinates unit size
     * unitY per unit size of numerical coordinates
     */
    protected float unitX, unitY;
    /**
     * value two-dimensional array
     * the first dimension - series
     * Second dimension - category
     */
    protected float[][] value;
    /**
     * Total number of categories
     */
    protected int col;
    /**
     * Total number of series
     */
    protected int row;
    /**
     * the depth.
     */
    protected float depth;
    /**
     * One [x, y] label anchor for each item, stored at row cc*s + c; paint fills it just before it
     * builds the value labels.
     */
    private float[][] labelPositions;

    /**
     * Taken from the dataset in init and indexed by absolute category (visible index plus the
     * scroll start); drawDepthBar skips any item flagged true here.
     */
    private boolean[][] nullValues;

    /**
     * True when the chart's primary type is 1. In that layout the bar length runs along x: labels
     * anchor on corner 2's x, the cylinders are built by buildEdgeShapes, and clipVertices cuts
     * along x.
     */
    private boolean bench;

    /**
     * Depth in the vertical length
     */
    private float depthHeight = 0;
    /*
     * Depth in the horizontal length
     */
    private float depthWidth = 0;
    /**
     * Start of the bar offset relative to the ground
     */
    protected float startOffsetW = 0;
    /**
     * startOffsetW and startOffsetH are the depth used by the earlier charts in the stack,
     * (offsetN - 1) slices. init clamps them to zero or more, so depth directions with a negative
     * cosine or sine give no start offset.
     */
    protected float startOffsetH = 0;
    /**
     * End of the ground of the item offset
     */
    protected float offsetW = 0;
    /**
     * offsetW and offsetH are one chart's share of the projected depth, depthWidth / offsetN; the
     * top and right faces span from startOffset to startOffset + offset.
     */
    protected float offsetH = 0;
    /**
     * N-order object
     */
    protected int offsetN = 1;
    /**
     * Chart hint text
     * The first dimension series
     * Second dimension category
     * Third dimension label items (three when category and series are shown, else one)
     */
    protected String[][][] hintLabel;
    /**
     * Absolute sums, one for each visible category, filled by initSum and passed to the static
     * hint painter; the array stays unallocated unless computeValues calls initSum.
     */
    private double[] sums;

    /**
     * Passed unchanged to Graph2DStaticHint together with sums.
     */
    private boolean sumAll;
    /*
     *bar width percentage  
     */
    protected float percentBarWidth;

    /**
     * For each circle item, six outline points: indices 0 to 2 lie on the base ellipse and 5 down
     * to 3 on the same positions of the shifted ellipse, so joining 0..5 gives a closed hexagon
     * around the cylinder, which getCircleSeriesShape uses.
     */
    protected float[][][][] cBarPos;

    /**
     * Any bar style other than 0 counts as a circle bar; the cylinder shapes are only built when
     * the layer also has depth.
     */
    protected boolean isCircleBar;
    /**
     * Set in init; when true, locate moves the world vertices through shiftForTickmark before
     * transforming them, and paint may switch to the edge-aware fill order.
     */
    protected  boolean labelOnTickmark;

    /**
     * Instantiation
     * @param aDataSet Reference to dataset
     * @param aPaper parent graph paper
     * @param aLayer parent chart layer
     */
    Graph2DBar(ChartDataSet aDataSet, Chart2DPaper aPaper, Chart2DLayer aLayer) {
        // offsetN keeps its default of 1 here, so this chart starts at the front of the depth and
        // uses a single depth slice.
        super(aDataSet, aPaper, aLayer);
    }

    /**
     * offsetN is this chart's place in the depth stack; init multiplies the depth by it and
     * derives the start offsets from offsetN - 1.
     */
    Graph2DBar(ChartDataSet aDataSet, Chart2DPaper aPaper, Chart2DLayer aLayer,
               int offsetN) {
        super(aDataSet, aPaper, aLayer);
        this.offsetN = offsetN;
    }

    /**
     * 2D bar initialization
     */
    @Override
    public void init() {
        super.init();

        // col and row are the full dataset sizes, but all arrays below use the visible count,
        // which equals col unless the paper is a scroll chart.
        col = dataset.getCategorySize();
        row = dataset.getSeriesSize();
        int categoryCount = getVisibleCategoryCount();
        value = new float[row][categoryCount];
        // Each item gets three label slots when category and series are shown with the value,
        // otherwise a single slot for the formatted value.
        if (layer.isShowCategoryAndSeries()) {
            hintLabel = new String[row][categoryCount][3];
        } else {
            hintLabel = new String[row][categoryCount][1];
        }

        // cBarPos is only allocated for circle styles, so getCircleSeriesShape must not be reached
        // for other styles.
        isCircleBar = objectProperties.getBarStyle() != 0;
        if (objectProperties.getBarStyle() != 0) {
            cBarPos = new float[row][categoryCount][6][2];
        }
        bench = ChartTypeInfo.getPrimType(dataset.getChartDataSetInfo().getChartType()) == 1;

        // Converts the depth direction from degrees to radians for the cos and sin projections
        // below.
        double r = 0.017453292519943295 * objectProperties.getDepthDirection();
        // The layer's depth is split evenly across its charts. Example: depth 40 with 2 charts
        // gives 20 for each chart.
        depth = objectProperties.getDepth() / layer.getChartCount();

        // Worked example: depth 20, offsetN 2, direction 45° gives startOffsetW = 20*1*cos45 ≈
        // 14.14. After depth *= 2, depthWidth ≈ 28.28 and offsetW ≈ 14.14.
        startOffsetW = (float) (depth * (offsetN - 1) * Math.cos(r));
        startOffsetH = (float) (depth * (offsetN - 1) * Math.sin(r));
        startOffsetW = startOffsetW < 0 ? 0 : startOffsetW;
        startOffsetH = startOffsetH < 0 ? 0 : startOffsetH;
        // From here on, depth and depthWidth/depthHeight cover this chart and every chart in front
        // of it, which is how far the front face is pushed in buildDepthShapes.
        depth *= offsetN;
        depthWidth = (float) (depth * Math.cos(r));
        depthHeight = (float) (depth * Math.sin(r));
        depthWidth = depthWidth < 0 ? 0 : depthWidth;
        depthHeight = depthHeight < 0 ? 0 : depthHeight;
        offsetW = depthWidth / offsetN;
        offsetH = depthHeight / offsetN;
        // computeValues writes into value and hintLabel, so it must follow their allocation above;
        // it may also call initSum.
        computeValues();
        seriesShapes = new Shape[row];
        itemShapes = new Shape[row][categoryCount];
        // The top and right faces exist only for depth layers; locate and paint touch them only
        // under the same isDepth test, so they stay null otherwise.
        if (layer.isDepth()) {
            topItemShapes = new Shape[row][categoryCount];
            rightItemShapes = new Shape[row][categoryCount];
            for (int i = 0; i < row; i++) {
                for (int j = 0; j < categoryCount; j++) {
                    topItemShapes[i][j] = new GeneralPath();
                    rightItemShapes[i][j] = new GeneralPath();
                }
            }
            
            // The highlight and edge-line paths are needed only for cylinders, which is why they
            // hang on both isDepth and isCircleBar.
            if (isCircleBar) {
                highLightShapes = new Shape[row][categoryCount];
                edgeShapes = new Shape[row][categoryCount];
                for (int i = 0; i < row; i++) {
                    for (int j = 0; j < categoryCount; j++) {
                        highLightShapes[i][j] = new GeneralPath();
                        edgeShapes[i][j] = new GeneralPath();
                    }
                }
            }
        }
        for (int i = 0; i < row; i++) {
            seriesShapes[i] = new GeneralPath();
        }
        for (int i = 0; i < row; i++) {
            for (int j = 0; j < categoryCount; j++) {
                itemShapes[i][j] = new GeneralPath();
            }
        }
        //build initial of polygon
        vertex = new float[row * categoryCount * 4][2];
        // tVertex mirrors vertex row for row, because layer.transformPoints writes into it in
        // place on each locate.
        tVertex = new float[row * categoryCount * 4][2];
        // One label anchor per item, indexed cc*s + c, unlike the four rows per item in vertex.
        labelPositions = new float[categoryCount * row][2];
        // The category and value unit lengths are read once here; shiftForTickmark uses unitX
        // later, so a layer rescale needs a new init.
        unitX = layer.getXUnitLength();
        unitY = layer.getYUnitLength();
        // The null flags cover every category of the dataset, not only the visible ones, hence the
        // scroll offset applied when reading them.
        nullValues = ((Chart1DDataSet) dataset).isNullValue();

        // Bars are shifted onto the tick marks only when the X axis position setting is 0, the
        // paper supports it and the layer draws no depth.
        labelOnTickmark = this.layer.getAxisX().getProperties().getPositionAxis() == 0 && paper.isSupportLabelOnTickmark() && !layer.useDepth();
    }

    /**
     * Builds the cylinder shapes of the circle bars (vertical bars, 3D)
     */
    private void buildCircleShapes() {
        //The need of Parameters
        boolean firstDone = false;
        float semimajorAxis = 0f;//major axis radius
        float  semiminorAxis = 0f;//the minor axis radius
        float f = 0f;
        double p = 0;//start angle of the ellipse points
        double m = 0;//tilt angle 2D->3D
        float b = 0f;//bar height
        int count = 16;//number of points on the ellipse
        float tox = 0f;
        float toy = 0f;
        int categoryCount = getVisibleCategoryCount();
        for (int i = 0; i < categoryCount; i++) {
        	for (int j = 0; j < row; j++){
        		// firstDone is never set, so the parameters are computed for every item
        		if (!firstDone){
					//Prepare the common parameters
					m = -0.017453292519943295 * objectProperties.getDepthDirection();//going to 2D into the depth direction
					// semimajorAxis is half the front edge width between corners 0 and 1. For
					// example, corners at x 100 and 120 give a radius of 10.
					semimajorAxis = Math.abs(tVertex[(j * 4 * categoryCount) + (4 * i + 0)][0] - tVertex[(j * 4 * categoryCount) + (4 * i + 1)][0]) / 2F;
					// The ellipse's vertical radius is half the projected depth height, so the cap
					// looks as deep as a prism bar would.
					semiminorAxis = depthHeight / 2F;
					// b is the bar height taken from corners 0 and 3; the sign flip for negative
					// values makes the later shift of the ellipse move downward instead of upward.
					b = Math.abs(tVertex[(j * 4 * categoryCount) + (4 * i + 0)][1] - tVertex[(j * 4 * categoryCount) + (4 * i + 3)][1]);
					b = value[j][i] >= 0 ? b : -b;
					// After the shear x' = a*cos t + b*sin t*tan m, x' is greatest where tan t =
					// tan m * b/a. Starting at p puts point 0 on the rightmost and point length/2
					// on the leftmost silhouette, where the vertical edges are drawn.
					p = Math.atan((float) Math.tan(m) * semiminorAxis / semimajorAxis);
					
					// The point count grows with the ellipse size. Example: radii 10 and 5 give
					// (15*2)*2 = 60, so arcCircle has 62 points; small ellipses fall back to 16,
					// giving 18 points.
					count = (int) ((semimajorAxis + semiminorAxis) * 2);
					count = count * 2;
					count = count < 16 ? 16 : count;
				}
        		//Loops of the common variables Correction
        		tox = (tVertex[(j * 4 * categoryCount) + (4 * i + 0)][0] + semimajorAxis) - depthWidth / 2;
        		toy = (tVertex[(j * 4 * categoryCount) + (4 * i + 0)][1] + semiminorAxis);

        		//drawing
        		float[][] arcCircle = new float[count + 2][2];
        		// Points are spread evenly over a full turn, starting at p; dividing by
        		// arcCircle.length means the last point stops one step short of point 0.
        		for(int ii = 0; ii < arcCircle.length; ii++){
        			final double a = p + (ii * 2 * Math.PI / arcCircle.length);
        			
        			arcCircle[ii][0] = (float)(semimajorAxis * Math.cos(a));
        			arcCircle[ii][1] = (float)(semiminorAxis * Math.sin(a));
        			
        			// The shear slants the ellipse along the depth direction so it matches the
        			// parallelogram a prism bar would show.
        			arcCircle[ii][0] += (float) (arcCircle[ii][1] * Math.tan(m));//2D -> 3D
        			arcCircle[ii][0] += tox;
        			arcCircle[ii][1] += toy;
        		}
        		
        		//shape assignment
        		((GeneralPath )rightItemShapes[j][i]).moveTo(arcCircle[0][0], arcCircle[0][1]);
				((GeneralPath )itemShapes[j][i]).moveTo(arcCircle[0][0], arcCircle[0][1]);
				((GeneralPath )highLightShapes[j][i]).moveTo(arcCircle[0][0], arcCircle[0][1]);
				
				//high light
				if(value[j][i] >= 0)
					addHighLightArc(j,i,false, arcCircle);
				//right side
				for(int ii = 2; ii < arcCircle.length; ii++){
					((GeneralPath) rightItemShapes[j][i]).lineTo(arcCircle[ii][0], arcCircle[ii][1]);
					// Only the half of the base ellipse from point 0 to point length/2 goes into
					// the item outline; the outline then climbs to the shifted ellipse and returns
					// along its other side.
					if(ii <= arcCircle.length / 2)
						((GeneralPath) itemShapes[j][i]).lineTo(arcCircle[ii][0], arcCircle[ii][1]);
				}
				//closed
				((GeneralPath) rightItemShapes[j][i]).closePath();
				
				//edge line
				((GeneralPath )edgeShapes[j][i]).moveTo(arcCircle[0][0], arcCircle[0][1]);
				((GeneralPath )edgeShapes[j][i]).lineTo(arcCircle[0][0], arcCircle[0][1] - b);
				((GeneralPath )edgeShapes[j][i]).moveTo(arcCircle[arcCircle.length / 2][0], arcCircle[arcCircle.length / 2][1]);
				((GeneralPath )edgeShapes[j][i]).lineTo(arcCircle[arcCircle.length / 2][0], arcCircle[arcCircle.length / 2][1] - b);
				
				// Slots 0, 1 and 2 take points 0, length/4 and length/2 of the base ellipse: the
				// two silhouette points and the point between them.
				cBarPos[j][i][0][0] = arcCircle[0][0];
				cBarPos[j][i][0][1] = arcCircle[0][1];
				
				cBarPos[j][i][1][0] = arcCircle[arcCircle.length / 4][0];
				cBarPos[j][i][1][1] = arcCircle[arcCircle.length / 4][1];
				
				cBarPos[j][i][2][0] = arcCircle[arcCircle.length / 2][0];
				cBarPos[j][i][2][1] = arcCircle[arcCircle.length / 2][1];
				
				//Cylinder heights
				for(int ii = 0; ii < arcCircle.length; ii++)
					arcCircle[ii][1] -= b;
				
				// Slots 5, 4 and 3 repeat the same three positions on the ellipse shifted by b.
				// Filling them in reverse keeps the six-point outline non-crossing.
				cBarPos[j][i][5][0] = arcCircle[0][0];
				cBarPos[j][i][5][1] = arcCircle[0][1];
				
				cBarPos[j][i][4][0] = arcCircle[arcCircle.length / 4][0];
				cBarPos[j][i][4][1] = arcCircle[arcCircle.length / 4][1];
				
				cBarPos[j][i][3][0] = arcCircle[arcCircle.length / 2][0];
				cBarPos[j][i][3][1] = arcCircle[arcCircle.length / 2][1];
				
				((GeneralPath) itemShapes[j][i]).lineTo(arcCircle[arcCircle.length / 2][0], arcCircle[arcCircle.length / 2][1]);
				
        		//Top
        		((GeneralPath )topItemShapes[j][i]).moveTo(arcCircle[0][0], arcCircle[0][1]);
				
				//Deep highlight hit test
				if(value[j][i] < 0)
					addHighLightArc(j,i,true, arcCircle);
				// The top path traces the whole shifted ellipse. The item outline walks it back
				// from index length/2 - 1 to 0, which closes the cylinder's side silhouette.
				for(int ii = 1; ii < arcCircle.length; ii++){
					((GeneralPath) topItemShapes[j][i]).lineTo(arcCircle[ii][0], arcCircle[ii][1]);
					// Example with 62 points: ii runs 1..31, so the outline visits indices 30 down
					// to 0 of the shifted ellipse.
					if(ii <= arcCircle.length / 2)
						((GeneralPath) itemShapes[j][i]).lineTo(arcCircle[arcCircle.length / 2 - ii][0], arcCircle[arcCircle.length / 2 - ii][1]);
				}
				((GeneralPath) topItemShapes[j][i]).closePath();
				((GeneralPath) itemShapes[j][i]).closePath();
				//Set the shape object
				((GeneralPath) seriesShapes[j]).append(itemShapes[j][i], false);
				//Deep highlight hit test
				if(value[j][i] < 0)
					((GeneralPath) seriesShapes[j]).append(topItemShapes[j][i], false);
        	}
        }
    }

    /**
     * Builds the cylinder shapes of the circle bars (horizontal bars, 3D)
     */
    private void buildEdgeShapes() {
        //The need of Parameters
        boolean firstDone = false;
        float semimajorAxis = 0f;//major axis radius
        float semiminorAxis = 0f;//the minor axis radius
        float f = 0f;
        double p = 0;//start angle of the ellipse points
        double m = 0;//tilt angle 2D->3D
        float b = 0f;//bar height
        int count = 16;//number of points on the ellipse
        float tox = 0f;
        float toy = 0f;
        int categoryCount = getVisibleCategoryCount();
        for (int i = 0; i < categoryCount; i++) {
            for (int j = 0; j < row; j++) {
                // firstDone is never set, so the parameters are computed for every item
                if (!firstDone) {
                    // The depth angle is turned a quarter turn because this layout's cylinder lies
                    // along x, so the ellipse is sheared in y instead of x.
                    m = Math.PI / 2D - 0.017453292519943295 * objectProperties.getDepthDirection();//going to 2D into the depth direction
                    // Here the horizontal radius comes from the depth width, and the vertical
                    // radius is half the item's extent in y between corners 0 and 1.
                    semimajorAxis = depthWidth / 2F;
                    semiminorAxis = Math.abs(tVertex[(j * 4 * categoryCount) + (4 * i + 0)][1] - tVertex[(j * 4 * categoryCount) + (4 * i + 1)][1]) / 2F;
                    // b is the bar length along x between corners 0 and 3, negated for negative
                    // values so the ellipse is shifted the other way.
                    b = Math.abs(tVertex[(j * 4 * categoryCount) + (4 * i + 0)][0] - tVertex[(j * 4 * categoryCount) + (4 * i + 3)][0]);
                    b = value[j][i] >= 0 ? b : -b;

                    // With the shear y' = b*sin t - a*cos t*tan m, y' is extremal where tan t =
                    // -b/(a*tan m). Starting at p puts points 0 and length/2 on the upper and
                    // lower silhouette.
                    p = Math.atan(-(1F / (float) Math.tan(m)) * semiminorAxis / semimajorAxis);

                    count = (int) ((semimajorAxis + semiminorAxis) * 2);
                    count = count * 2;
                    count = count < 16 ? 16 : count;
                }
                //Loops of the common variables Correction
                if (tVertex[(j * 4 * categoryCount) + (4 * i + 1)][1] > tVertex[(j * 4 * categoryCount) + (4 * i + 0)][1]) {//In the lower right corner
                    tox = tVertex[(j * 4 * categoryCount) + (4 * i + 1)][0] - semimajorAxis;//x
                    toy = (tVertex[(j * 4 * categoryCount) + (4 * i + 1)][1] + depthHeight / 2F) - semiminorAxis;//y
                } else {
                    tox = tVertex[(j * 4 * categoryCount) + (4 * i + 0)][0] - semimajorAxis;//x
                    toy = (tVertex[(j * 4 * categoryCount) + (4 * i + 0)][1] + depthHeight / 2F) - semiminorAxis;//y
                }
                //drawing
                float[][] arcCircle = new float[count + 2][2];
                // Same even spacing as the vertical case: count + 2 points over one turn, starting
                // at p.
                for (int ii = 0; ii < arcCircle.length; ii++) {
                    final double a = p + (ii * 2 * Math.PI / arcCircle.length);

                    arcCircle[ii][0] = (float) (semimajorAxis * Math.cos(a));
                    arcCircle[ii][1] = (float) (semiminorAxis * Math.sin(a));

                    // The y shear follows the rotated depth angle; the sign is the opposite of the
                    // vertical case because the tilt is applied to y from x.
                    arcCircle[ii][1] -= (float) (arcCircle[ii][0] * Math.tan(m));//2D -> 3D
                    arcCircle[ii][0] += tox;
                    arcCircle[ii][1] += toy;
                }

                //shape assignment
                ((GeneralPath) rightItemShapes[j][i]).moveTo(arcCircle[0][0], arcCircle[0][1]);
                ((GeneralPath) itemShapes[j][i]).moveTo(arcCircle[arcCircle.length / 2][0], arcCircle[arcCircle.length / 2][1]);

                //highlight the hit test
                if (value[j][i] >= 0) {
                    // For non-negative bars the base ellipse's second half, from length/2 to the
                    // end, becomes the highlight.
                    addHighLightBack(j, i, false, arcCircle);
                }
                //Right
                for (int ii = 1; ii < arcCircle.length; ii++) {
                    ((GeneralPath) rightItemShapes[j][i]).lineTo(arcCircle[ii][0], arcCircle[ii][1]);
                    // The item outline starts at point length/2 and takes only the points after
                    // it, then the first point, which is the far half of the base ellipse.
                    if (ii > arcCircle.length / 2) {
                        ((GeneralPath) itemShapes[j][i]).lineTo(arcCircle[ii][0], arcCircle[ii][1]);
                    }
                }

                //closed
                ((GeneralPath) rightItemShapes[j][i]).closePath();
                ((GeneralPath) itemShapes[j][i]).lineTo(arcCircle[0][0], arcCircle[0][1]);

                //Edge line
                ((GeneralPath) edgeShapes[j][i]).moveTo(arcCircle[0][0], arcCircle[0][1]);
                ((GeneralPath) edgeShapes[j][i]).lineTo(arcCircle[0][0] + b, arcCircle[0][1]);
                ((GeneralPath) edgeShapes[j][i]).moveTo(arcCircle[arcCircle.length / 2][0], arcCircle[arcCircle.length / 2][1]);
                ((GeneralPath) edgeShapes[j][i]).lineTo(arcCircle[arcCircle.length / 2][0] + b, arcCircle[arcCircle.length / 2][1]);

                // Slots 0, 1 and 2 take points 0, length*3/4 and length/2. With 62 points these
                // are indices 0, 46 and 31.
                cBarPos[j][i][0][0] = arcCircle[0][0];
                cBarPos[j][i][0][1] = arcCircle[0][1];

                cBarPos[j][i][1][0] = arcCircle[arcCircle.length * 3 / 4][0];
                cBarPos[j][i][1][1] = arcCircle[arcCircle.length * 3 / 4][1];

                cBarPos[j][i][2][0] = arcCircle[arcCircle.length / 2][0];
                cBarPos[j][i][2][1] = arcCircle[arcCircle.length / 2][1];
                //Cylinder depth
                for (int ii = 0; ii < arcCircle.length; ii++)
                    arcCircle[ii][0] += b;

                // Slots 5, 4 and 3 take the same indices on the ellipse shifted by b along x, in
                // reverse, to close the six-point outline.
                cBarPos[j][i][5][0] = arcCircle[0][0];
                cBarPos[j][i][5][1] = arcCircle[0][1];

                cBarPos[j][i][4][0] = arcCircle[arcCircle.length * 3 / 4][0];
                cBarPos[j][i][4][1] = arcCircle[arcCircle.length * 3 / 4][1];

                cBarPos[j][i][3][0] = arcCircle[arcCircle.length / 2][0];
                cBarPos[j][i][3][1] = arcCircle[arcCircle.length / 2][1];

                ((GeneralPath) itemShapes[j][i]).lineTo(arcCircle[0][0], arcCircle[0][1]);

                //Top
                ((GeneralPath) topItemShapes[j][i]).moveTo(arcCircle[0][0], arcCircle[0][1]);
                //Deep highlight hit test
                if (value[j][i] < 0)
                    addHighLightBack(j, i, true, arcCircle);
                // The top path traces the whole shifted ellipse, while the item outline walks back
                // from index length - 1 to length/2 on it.
                for (int ii = 1; ii < arcCircle.length; ii++) {
                    ((GeneralPath) topItemShapes[j][i]).lineTo(arcCircle[ii][0], arcCircle[ii][1]);
                    // Example with 62 points: ii runs 1..31, so the outline visits indices 61 down
                    // to 31.
                    if (ii <= arcCircle.length / 2 && ii >= 1) {
                        ((GeneralPath) itemShapes[j][i]).lineTo(arcCircle[arcCircle.length - ii][0], arcCircle[arcCircle.length - ii][1]);
                    }
                }
                ((GeneralPath) topItemShapes[j][i]).closePath();
                ((GeneralPath) itemShapes[j][i]).closePath();
                //Set the shape object
                ((GeneralPath) seriesShapes[j]).append(itemShapes[j][i], false);
                //Deep highlight hit test
                if (value[j][i] < 0)
                    ((GeneralPath) seriesShapes[j]).append(topItemShapes[j][i], false);
            }
        }
    }


    /**
     * Appends points 0 through length/2 of the given ellipse to the item's highlight path. Both
     * branches trace the same half; the callers pass the base ellipse for non-negative values and
     * the shifted one for negative values.
     */
    private void addHighLightArc(int j, int i, boolean deep, float[][] arcCircle) {
        if (!deep) {
            ((GeneralPath) highLightShapes[j][i]).moveTo(arcCircle[0][0], arcCircle[0][1]);
            for (int ii = 1; ii <= arcCircle.length / 2; ii++) {
                ((GeneralPath) highLightShapes[j][i]).lineTo(arcCircle[ii][0], arcCircle[ii][1]);
            }
        } else {
            ((GeneralPath) highLightShapes[j][i]).moveTo(arcCircle[0][0], arcCircle[0][1]);
            for (int ii = 1; ii <= arcCircle.length / 2; ii++) {
                ((GeneralPath) highLightShapes[j][i]).lineTo(arcCircle[ii][0], arcCircle[ii][1]);
            }
        }
    }

    /**
     * Appends points length/2 through the last point of the given ellipse to the highlight path,
     * the half opposite to addHighLightArc. The deep flag again only reflects which ellipse the
     * caller passes.
     */
    private void addHighLightBack(int j, int i, boolean deep, float[][] arcCircle) {
        if (!deep) {
            ((GeneralPath) highLightShapes[j][i]).moveTo(arcCircle[arcCircle.length / 2][0], arcCircle[arcCircle.length / 2][1]);
            for (int ii = arcCircle.length / 2 + 1; ii < arcCircle.length; ii++) {
                ((GeneralPath) highLightShapes[j][i]).lineTo(arcCircle[ii][0], arcCircle[ii][1]);
            }
        } else {
            ((GeneralPath) highLightShapes[j][i]).moveTo(arcCircle[arcCircle.length / 2][0], arcCircle[arcCircle.length / 2][1]);
            for (int ii = arcCircle.length / 2 + 1; ii < arcCircle.length; ii++) {
                ((GeneralPath) highLightShapes[j][i]).lineTo(arcCircle[ii][0], arcCircle[ii][1]);
            }
        }
    }

    /**
     * Builds a hit-test outline for a series by closing the six cBarPos points of each visible
     * category into a hexagon and appending the hexagons unconnected. It reads cBarPos, so a
     * cylinder builder must have run in locate first.
     */
    Shape getCircleSeriesShape(int series) {
        GeneralPath seriesShape = new GeneralPath();
        GeneralPath disk = null;
        for (int i = 0; i < getVisibleCategoryCount(); i++) {
            GeneralPath item = new GeneralPath();
            item.moveTo(cBarPos[series][i][0][0], cBarPos[series][i][0][1]);
            for (int pi = 1; pi < 6; pi++) {
                item.lineTo(cBarPos[series][i][pi][0], cBarPos[series][i][pi][1]);
            }
            item.closePath();
            seriesShape.append(item, false);
        }
        return seriesShape;
    }

    /**
     * Builds the three faces of each depth bar. The top face is a parallelogram on the edge
     * between corners 3 and 2, spanning this chart's depth slice from startOffset to startOffset +
     * offset. The front face is the quad pushed by the full depth (-depthWidth, +depthHeight) and
     * is the only face appended to the series shape. The right face lies on edge 1-2, or on edge
     * 0-3 for combo layers.
     */
    private void buildDepthShapes() {
        int s, c;
        // cc must equal the count used when vertex and tVertex were sized, or the s*4*cc indices
        // would point at another item.
        int cc = getVisibleCategoryCount();
        float a;
        float b;
        for (c = 0; c < cc; c++) {
            for (s = 0; s < row; s++) {
                // Value 0 counts as positive, so a zero bar gets its top face at corners 3 and 2
                // like any positive bar.
                if (value[s][c] >= 0) {//The positive side
                    //top side
                    ((GeneralPath) topItemShapes[s][c]).moveTo(tVertex[(s * 4 * cc) + (4 * c + 3)][0] - startOffsetW - offsetW, tVertex[(s * 4 * cc) + (4 * c + 3)][1] + startOffsetH + offsetH);
                    ((GeneralPath) topItemShapes[s][c]).lineTo(tVertex[(s * 4 * cc) + (4 * c + 2)][0] - startOffsetW - offsetW, tVertex[(s * 4 * cc) + (4 * c + 2)][1] + startOffsetH + offsetH);
                    ((GeneralPath) topItemShapes[s][c]).lineTo(tVertex[(s * 4 * cc) + (4 * c + 2)][0] - startOffsetW, tVertex[(s * 4 * cc) + (4 * c + 2)][1] + startOffsetH);//平行线
                    ((GeneralPath) topItemShapes[s][c]).lineTo(tVertex[(s * 4 * cc) + (4 * c + 3)][0] - startOffsetW, tVertex[(s * 4 * cc) + (4 * c + 3)][1] + startOffsetH);
                } else {//The negative side
                    // For negative bars the top face is moved by -a in y, where a is the bar
                    // height between corners 0 and 3. This puts the face at the level of corners 0
                    // and 1, the end of the bar nearer the top of the chart.
                    if (!isBench()) {
                        a = Math.abs(tVertex[(s * 4 * cc) + (4 * c + 0)][1] - tVertex[(s * 4 * cc) + (4 * c + 3)][1]);
                        //纵向深度
                        ((GeneralPath) topItemShapes[s][c]).moveTo(tVertex[(s * 4 * cc) + (4 * c + 3)][0] - startOffsetW - offsetW, (tVertex[(s * 4 * cc) + (4 * c + 3)][1] + startOffsetH + offsetH) - a);
                        ((GeneralPath) topItemShapes[s][c]).lineTo(tVertex[(s * 4 * cc) + (4 * c + 2)][0] - startOffsetW - offsetW, (tVertex[(s * 4 * cc) + (4 * c + 2)][1] + startOffsetH + offsetH) - a);
                        ((GeneralPath) topItemShapes[s][c]).lineTo(tVertex[(s * 4 * cc) + (4 * c + 2)][0] - startOffsetW, (tVertex[(s * 4 * cc) + (4 * c + 2)][1] + startOffsetH) - a);
                        ((GeneralPath) topItemShapes[s][c]).lineTo(tVertex[(s * 4 * cc) + (4 * c + 3)][0] - startOffsetW, (tVertex[(s * 4 * cc) + (4 * c + 3)][1] + startOffsetH) - a);
                    } else {
                        // In the bench layout the same shift is done along x by b, the bar length
                        // between corners 0 and 3.
                        b = Math.abs(tVertex[(s * 4 * cc) + (4 * c + 0)][0] - tVertex[(s * 4 * cc) + (4 * c + 3)][0]);
                        //Lateral depth
                        ((GeneralPath) topItemShapes[s][c]).moveTo(tVertex[(s * 4 * cc) + (4 * c + 3)][0] + b - startOffsetW - offsetW, tVertex[(s * 4 * cc) + (4 * c + 3)][1] + startOffsetH + offsetH);
                        ((GeneralPath) topItemShapes[s][c]).lineTo(tVertex[(s * 4 * cc) + (4 * c + 2)][0] + b - startOffsetW - offsetW, tVertex[(s * 4 * cc) + (4 * c + 2)][1] + startOffsetH + offsetH);
                        ((GeneralPath) topItemShapes[s][c]).lineTo(tVertex[(s * 4 * cc) + (4 * c + 2)][0] + b - startOffsetW, tVertex[(s * 4 * cc) + (4 * c + 2)][1] + startOffsetH);//平行线
                        ((GeneralPath) topItemShapes[s][c]).lineTo(tVertex[(s * 4 * cc) + (4 * c + 3)][0] + b - startOffsetW, tVertex[(s * 4 * cc) + (4 * c + 3)][1] + startOffsetH);
                    }
                }
                ((GeneralPath) topItemShapes[s][c]).closePath();
                //Front Figure
                ((GeneralPath) itemShapes[s][c]).moveTo(tVertex[(s * 4 * cc) + (4 * c + 0)][0] - depthWidth, tVertex[(s * 4 * cc) + (4 * c + 0)][1] + depthHeight);//proximal
                ((GeneralPath) itemShapes[s][c]).lineTo(tVertex[(s * 4 * cc) + (4 * c + 1)][0] - depthWidth, tVertex[(s * 4 * cc) + (4 * c + 1)][1] + depthHeight);
                ((GeneralPath) itemShapes[s][c]).lineTo(tVertex[(s * 4 * cc) + (4 * c + 2)][0] - depthWidth, tVertex[(s * 4 * cc) + (4 * c + 2)][1] + depthHeight);
                ((GeneralPath) itemShapes[s][c]).lineTo(tVertex[(s * 4 * cc) + (4 * c + 3)][0] - depthWidth, tVertex[(s * 4 * cc) + (4 * c + 3)][1] + depthHeight);
                ((GeneralPath) itemShapes[s][c]).closePath();
                //each series, specify a shape
				((GeneralPath) seriesShapes[s]).append(itemShapes[s][c], false);
                //right side
                if (!layer.isCombo()) {
                    ((GeneralPath) rightItemShapes[s][c]).moveTo(tVertex[(s * 4 * cc) + (4 * c + 1)][0] - startOffsetW - offsetW, tVertex[(s * 4 * cc) + (4 * c + 1)][1] + startOffsetH + offsetH);
                    ((GeneralPath) rightItemShapes[s][c]).lineTo(tVertex[(s * 4 * cc) + (4 * c + 1)][0] - startOffsetW, tVertex[(s * 4 * cc) + (4 * c + 1)][1] + startOffsetH);//平行线
                    ((GeneralPath) rightItemShapes[s][c]).lineTo(tVertex[(s * 4 * cc) + (4 * c + 2)][0] - startOffsetW, tVertex[(s * 4 * cc) + (4 * c + 2)][1] + startOffsetH);
                    ((GeneralPath) rightItemShapes[s][c]).lineTo(tVertex[(s * 4 * cc) + (4 * c + 2)][0] - startOffsetW - offsetW, tVertex[(s * 4 * cc) + (4 * c + 2)][1] + startOffsetH + offsetH);
                } else {
                    ((GeneralPath) rightItemShapes[s][c]).moveTo(tVertex[(s * 4 * cc) + (4 * c + 0)][0] - startOffsetW - offsetW, tVertex[(s * 4 * cc) + (4 * c + 0)][1] + startOffsetH + offsetH);
                    ((GeneralPath) rightItemShapes[s][c]).lineTo(tVertex[(s * 4 * cc) + (4 * c + 0)][0] - startOffsetW, tVertex[(s * 4 * cc) + (4 * c + 0)][1] + startOffsetH);//平行线
                    ((GeneralPath) rightItemShapes[s][c]).lineTo(tVertex[(s * 4 * cc) + (4 * c + 3)][0] - startOffsetW, tVertex[(s * 4 * cc) + (4 * c + 3)][1] + startOffsetH);
                    ((GeneralPath) rightItemShapes[s][c]).lineTo(tVertex[(s * 4 * cc) + (4 * c + 3)][0] - startOffsetW - offsetW, tVertex[(s * 4 * cc) + (4 * c + 3)][1] + startOffsetH + offsetH);
                }
                ((GeneralPath) rightItemShapes[s][c]).closePath();
            }
        }
    }

    /**
     * Graphics calculation.
     * Transforms the vertices into chart coordinates and builds the item shapes from them.
     */
    @Override
    public void locate() {
        // cc is read once so that the reset, the transform and the shape builders all use the same
        // per-item index layout.
        int cc = getVisibleCategoryCount();
        int s, c;
        // GeneralPath only appends, so every face is cleared before rebuilding; otherwise a second
        // locate would stack new outlines on top of the old ones and break both painting and hit
        // tests.
        if (layer.isDepth()) {
            for (s = 0; s < row; s++) {
                for (c = 0; c < cc; c++) {
                    //Reset the top shape object
                    ((GeneralPath) topItemShapes[s][c]).reset();
                    ((GeneralPath) rightItemShapes[s][c]).reset();
                    if (isCircleBar) {
                        ((GeneralPath) highLightShapes[s][c]).reset();
                        ((GeneralPath) edgeShapes[s][c]).reset();
                    }
                }
            }
        }
        // The series paths are cleared too, since every builder appends each item to
        // seriesShapes[s].
        for (s = 0; s < row; s++) {
            //Reset each 2D object set of shapes
            ((GeneralPath) seriesShapes[s]).reset();
            for (c = 0; c < cc; c++) {
                //Reset each shape
                ((GeneralPath) itemShapes[s][c]).reset();
            }
        }
        //Shift the bars when the labels sit on the tick marks
        shiftForTickmark();
        //transformation coordinates
        layer.transformPoints(vertex, tVertex);
        // Cylinder faces exist only in depth layers. Bench cylinders lie along x and use
        // buildEdgeShapes; other cylinders use buildCircleShapes; plain depth bars use
        // buildDepthShapes.
        if (layer.isDepth()) {
            if (isCircleBar) {
                if (bench) {
                    buildEdgeShapes();
                } else {
                    buildCircleShapes();
                }
            } else {
                buildDepthShapes();
            }
        } else {//2D graphics generation
            // Without depth each item is just the quad through its four transformed corners in
            // order 0-1-2-3.
            for (s = 0; s < row; s++) {
                for (c = 0; c < cc; c++) {
                    //turn into graphics
                    ((GeneralPath) itemShapes[s][c]).moveTo(tVertex[(s * 4 * cc) + (4 * c)][0], tVertex[(s * 4 * cc) + (4 * c)][1]);
                    ((GeneralPath) itemShapes[s][c]).lineTo(tVertex[(s * 4 * cc) + (4 * c + 1)][0], tVertex[(s * 4 * cc) + (4 * c + 1)][1]);
                    ((GeneralPath) itemShapes[s][c]).lineTo(tVertex[(s * 4 * cc) + (4 * c + 2)][0], tVertex[(s * 4 * cc) + (4 * c + 2)][1]);
                    ((GeneralPath) itemShapes[s][c]).lineTo(tVertex[(s * 4 * cc) + (4 * c + 3)][0], tVertex[(s * 4 * cc) + (4 * c + 3)][1]);
                    ((GeneralPath) itemShapes[s][c]).closePath();
                    //each series, specify a shape
                    ((GeneralPath) seriesShapes[s]).append(itemShapes[s][c], false);
                }
            }
        }
    }

    /**
     * Works on world vertices, before the transform in locate. All bars move left by half a
     * category unit so they centre on the tick marks; the layout sub-type and series count then
     * decide which outer edges of the first and last categories are pulled back inside the plot.
     */
    private void shiftForTickmark() {
        if (!labelOnTickmark) {
            return;
        }
        int cc = getVisibleCategoryCount();
        // Example: unitX 40 moves every vertex 20 world units left.
        float shift = unitX / 2;
        int theWay = ChartTypeInfo.getSubType(dataset.getChartDataSetInfo().getChartType());
        for (int i = 0; i < vertex.length; i++) {
            vertex[i][0] -= shift;
        }
        float gap = objectProperties.getBarGap();
        float groupWidth = unitX * percentBarWidth;//bar group width
        // Width of one bar when row bars and row - 1 gaps share the group width. Example:
        // groupWidth 30, 3 series, gap 0.2 gives 30 / (2*0.2 + 3) ≈ 8.82.
        float singleWidth = groupWidth / ((row - 1) * gap + row);

        // For sub-types 0 and 256 every series is trimmed the same way: the left edge (corners 0
        // and 3) of its first item moves right and the right edge (corners 1 and 2) of its last
        // item moves left, by half the group width.
        if (theWay == 0 || theWay == 256) {

            shift = unitX * percentBarWidth / 2;
            // With a single category only the left edge moves, by groupWidth / 2. Example: unitX
            // 40 and percentBarWidth 0.5 give groupWidth 20, so the shift is 10.
            if (cc == 1) {
                float dd = groupWidth / 2;
                for (int s = 0; s < row; s++) {
                    int beg = s * cc * 4;
                    vertex[beg][0] += dd;
                    vertex[beg + 3][0] += dd;
                }
            } else {
                for (int s = 0; s < row; s++) {
                    int beg = s * 4 * cc;
                    vertex[beg][0] += shift;
                    vertex[beg + 3][0] += shift;
                    int end = beg + (cc - 1) * 4;
                    vertex[end + 1][0] -= shift;
                    vertex[end + 2][0] -= shift;
                }
            }
        } else if (row == 1) {
            shift = unitX * percentBarWidth / 2;
            vertex[0][0] += shift;
            vertex[3][0] += shift;
            if (getVisibleCategoryCount() != 1) {
                vertex[vertex.length - 2][0] -= shift;
                vertex[vertex.length - 3][0] -= shift;
            }

        } else if (row % 2 != 0) {//The odd series offset
            //the middle series is shifted at the first and the last category
            shift = singleWidth / 2;
            int ii = 0;

            int jj = row / 2;
            vertex[(jj * 4 * cc) + (4 * ii + 0)][0] += shift;
            vertex[(jj * 4 * cc) + (4 * ii + 3)][0] += shift;
            ii = cc - 1;
            jj = row / 2;

            vertex[(jj * 4 * cc) + (4 * ii + 1)][0] -= shift;
            vertex[(jj * 4 * cc) + (4 * ii + 2)][0] -= shift;
        }

    }

    /**
     * True only for layout sub-types other than 0 and 256 with labels on tick marks and more than
     * one series. This is the case where paint must drop the bars that fall outside the plot at
     * the first and last categories.
     */
    private boolean needsOffsetLayout() {
        int theWay = ChartTypeInfo.getSubType(dataset.getChartDataSetInfo().getChartType());
        if (theWay == 0 || theWay == 256) {
            return false;
        }
        if (!this.labelOnTickmark) {
            return false;
        }
        if (row == 1) {
            return false;
        }
        return true;
    }

    /**
     * 2D bar rendering.
     * Traversing each series and the corresponding category, the drawing is divided into two steps, first fill, after the pen drawn contour
     */
    @Override
    public void paint(Graphics2D g) {
        // Depth layers paint through drawDepthBar; value labels below are added in either case.
        if (layer.isDepth()) {
            drawDepthBar(g);
        } else {

            boolean offset = needsOffsetLayout();
            int cc = getVisibleCategoryCount();
            // Without the offset layout every item is filled in series-then-category order, so
            // later series paint over earlier ones where they overlap.
            if (!offset) {
                for (int s = 0; s < row; s++) {
                    for (int c = 0; c < cc; c++) {
                        //Perform each shape filling
                        fillItem(g, s, c);
                    }
                }
            } else {
                for (int s = 0; s < row; s++) {
                    // With the offset layout the inner categories are filled normally and the two
                    // outer categories go through fillEdgeItem, which skips the series that
                    // isSkippedItem places outside the plot.
                    for (int c = 1; c < cc - 1; c++) {
                        //Perform each shape filling
                        fillItem(g, s, c);
                    }
                }
                for (int s = 0; s < row; s++) {
                    fillEdgeItem(g, s, 0);
                }
                // The cc > 1 test keeps a single category from being passed to fillEdgeItem twice.
                if (cc > 1) {
                    for (int s = 0; s < row; s++) {
                        fillEdgeItem(g, s, cc - 1);
                    }
                }
            }
        }


        // value labels
        if(valueLabelPosition != 0){
        	// A value label position of 0 turns the labels off; otherwise one anchor and one
        	// length is computed for every item.
        	int cc = getVisibleCategoryCount();
        	float labelLength[][] = new float[row][cc];
        	for (int s = 0; s < row; s++) {
                for (int c = 0; c < cc; c++) {
                    //position-x 居中
                	if(bench){
                		labelPositions[cc * s + c][0] = tVertex[(s * 4 * cc) + (4 * c + 2)][0];//x
                		labelPositions[cc * s + c][1] = (tVertex[(s * 4 * cc) + (4 * c + 2)][1]+tVertex[(s * 4 * cc) + (4 * c + 3)][1])/2f;//y
                		//label length
                		labelLength[s][c] = tVertex[(s * 4 * cc) + (4 * c + 2)][0] - tVertex[(s * 4 * cc) + (4 * c + 1)][0];//轴向
                	}else{
                		// Otherwise the label sits midway between corners 2 and 3 in x at corner
                		// 2's y, and its length is the y extent from corner 2 down to corner 1.
                		labelPositions[cc * s + c][0] = (tVertex[(s * 4 * cc) + (4 * c + 2)][0]+tVertex[(s * 4 * cc) + (4 * c + 3)][0])/2f;//x
                		labelPositions[cc * s + c][1] = tVertex[(s * 4 * cc) + (4 * c + 2)][1];//y
                		//label length
                		labelLength[s][c] = tVertex[(s * 4 * cc) + (4 * c + 1)][1] - tVertex[(s * 4 * cc) + (4 * c + 2)][1];//轴向	
                	}
                	// In depth layers the anchor moves by the full depth, the same offset as the
                	// front face in buildDepthShapes.
                	if (layer.isDepth()) {
                		labelPositions[cc * s + c][0] -= depthWidth;
                		labelPositions[cc * s + c][1] += depthHeight;
                	}
                }
        	}
        	
			Graph2DStaticHint bh = new Graph2DStaticHint(paper.model, g, dataset, paper, layer, 
					labelPositions, barWidth, labelLength, 
					0, row, 
					valueLabelPosition, sums,sumAll);
			// A scroll chart also tells the hint painter how many categories are visible; both
			// branches then paint once.
			if(!paper.isScrollChart()){
				bh.paint();
				bh=null;
			}else{
				bh.setColumnNumber(getVisibleCategoryCount());
				bh.paint();
				bh=null;
			}
        }

    }

    /**
     * Paints the depth bars: fills every item and draws its contour with the pen.
     *
     * @param g Graphics context
     */
    public void drawDepthBar(Graphics2D g) {
        Object aa = null;
        Object sc = null;
        // Cylinders are drawn with antialiasing and pure stroke control. The previous hints are
        // saved and put back after the loop so later drawing on g is not affected.
        if (isCircleBar) {
            aa = g.getRenderingHint(RenderingHints.KEY_ANTIALIASING);
            sc = g.getRenderingHint(RenderingHints.KEY_STROKE_CONTROL);
            g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
            g.setRenderingHint(RenderingHints.KEY_STROKE_CONTROL, RenderingHints.VALUE_STROKE_PURE);
        }

        int cc = getVisibleCategoryCount();
        int s, c;
        // labelStart turns a visible category index into an absolute one, for the null flags and
        // the per-value colours.
        int labelStart = 0;
        if (paper.isScrollChart()) {
            labelStart = paper.platform.showScrollLabelStart();
        }
        for (c = 0; c < cc; c++) {
            int[] o = null;
            // getDrawOrder delegates to getSeriesOrder, so both layouts paint negative bars first
            // and positive bars last in each category.
            if (!isBench()) {
                o = getSeriesOrder(c);
            } else {
                o = getDrawOrder(c);
            }
            for (int oo = 0; oo < row; oo++) {
                s = o[oo];
                // Items flagged null in the dataset are neither filled nor outlined.
                if (!nullValues[s][c + labelStart]) {
                    // With one group per bar, not turned, colour varies by absolute category when
                    // vary-by-values is on. Example: labelStart 5, c 2 and 4 patterns pick pattern
                    // 7 % 4 = 3. Otherwise every bar uses pattern 0.
                    if (dataset.getChartDataSetModel().isOneGroupForBar() && !dataset.getChartDataSetModel().isTurnedXZ()) {
                        if (objectProperties.isVaryColorbyValues()) {
                            if (seriesPattern[(c + labelStart) % seriesPattern.length] != null) {
                                int labelcount0 = c + labelStart;
                                if (!isCircleBar) {
                                    fillDepthItem(g, s, c, seriesPattern[labelcount0 % seriesPattern.length]);
                                } else {
                                    fillCircleItem(g, s, c, seriesPattern[labelcount0 % seriesPattern.length]);
                                }
                            }
                        } else {
                            if (seriesPattern[0] != null) {
                                if (!isCircleBar) {
                                    fillDepthItem(g, s, c, seriesPattern[0]);
                                } else {
                                    fillCircleItem(g, s, c, seriesPattern[0]);
                                }
                            }
                        }
                    } else {
                        // Otherwise each series keeps its own pattern; a null pattern skips the
                        // fill, but the contour below is still drawn.
                        if (seriesPattern[s] != null) {
                            if (!isCircleBar) {
                                fillDepthItem(g, s, c, seriesPattern[s]);
                            } else {
                                fillCircleItem(g, s, c, seriesPattern[s]);
                            }
                        }
                    }
                    // Non-negative cylinders and all prisms outline the top face; prisms then
                    // outline the right and front faces, and cylinders their highlight arc and
                    // vertical edges. Negative cylinders outline only the edges, the base ellipse
                    // and the highlight.
                    if (objectProperties.isContour()) {
                        if (value[s][c] >= 0 || !isCircleBar) {
                            objectProperties.getContourPen().draw(g, topItemShapes[s][c]);
                            if (!isCircleBar) {
                                objectProperties.getContourPen().draw(g, rightItemShapes[s][c]);
                                objectProperties.getContourPen().draw(g, itemShapes[s][c]);
                            } else {
                                objectProperties.getContourPen().draw(g, highLightShapes[s][c]);
                                objectProperties.getContourPen().draw(g, edgeShapes[s][c]);
                            }
                        } else {
                            objectProperties.getContourPen().draw(g, edgeShapes[s][c]);
                            objectProperties.getContourPen().draw(g, rightItemShapes[s][c]);
                            objectProperties.getContourPen().draw(g, highLightShapes[s][c]);
                        }
                    }
                }
            }
        }
        if (isCircleBar) {
            if (g != null) {
                if (aa != null) {
                    g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, aa);
                }
                if (sc != null) {
                    g.setRenderingHint(RenderingHints.KEY_STROKE_CONTROL, sc);
                }
            }
        }
    }

    /**
     * Stereo bar fill
     *
     * @param g            Graphics context
     * @param s            series index
     * @param c            category index
     * @param pattern      fill pattern
     */
    private void fillDepthItem(Graphics2D g, int s, int c, ChartFillPattern pattern) {
        // A condition type of 0 means no condition; type 2 is only honoured by Graph2DBarSi
        // instances, and other classes fall back to the pattern fill.
        ChartShowValueCondition condition = dataset.getCondition(s, c);
        boolean conditionFill = (condition != null
                && condition.getConditionType() != 0);
        if (conditionFill && !(this instanceof Graph2DBarSi) && (condition
                .getConditionType() == 2)) {
            conditionFill = false;
        }
        if (conditionFill) {
            fillDepthCondition(g, s, c, dataset.getCondition(s, c));
            return;
        }
        if (pattern == null) {
            return;
        }
        // The faces are filled back to front: the right face darkened by 20, then the front, then
        // the top lightened by 20, so the front covers the shared edge of the right face.
        ChartShading.HighLightPattern(pattern, -20).fill(g, rightItemShapes[s][c]);
        //fill the front
        pattern.fill(g, itemShapes[s][c]);
        //filling top shape
        ChartShading.HighLightPattern(pattern, 20).fill(g, topItemShapes[s][c]);
    }

    /**
     * Uses the same condition rule as fillDepthItem. p01 is the pattern darkened by 20 and p02 the
     * pattern lightened by 30.
     */
    private void fillCircleItem(Graphics2D g, int s, int c, ChartFillPattern pattern) {
        ChartShowValueCondition condition = dataset.getCondition(s, c);
        boolean conditionFill = (condition != null && condition.getConditionType() != 0);
        if (conditionFill && !(this instanceof Graph2DBarSi) && (condition.getConditionType() == 2)) {
            conditionFill = false;
        }
        if (conditionFill) {
            drawCylinderCondition(g, s, c, dataset.getCondition(s, c));
            return;
        }
        if (pattern == null) {
            return;
        }
        ChartFillPattern p01 = ChartShading.HighLightPattern(pattern, -20);
        ChartFillPattern p02 = ChartShading.HighLightPattern(pattern, 30);
        // Non-negative cylinders fill the base ellipse dark, the side with a gradient, then the
        // shifted ellipse light. The outlines are drawn with whatever paint g holds at that point.
        if (value[s][c] >= 0) {
            //Right
            p01.fill(g, rightItemShapes[s][c]);
            //Front
            if (pattern instanceof ChartColorPattern) {
                // Plain colours get a lighter-to-darker gradient across the side, left to right
                // for vertical cylinders (0.28 to 0.98 of the width) and bottom to top for bench
                // ones; other patterns fill flat.
                ChartGradientPattern grad = null;
                if (!bench) {
                    grad = new ChartGradientPattern(1, true, (ChartColorPattern) ChartShading.HighLightPattern(pattern, 40), new Point2D.Float(0.28F, 0.5F), (ChartColorPattern) ChartShading.HighLightPattern(pattern, -25), new Point2D.Float(0.98F, 0.5F));
                } else {
                    grad = new ChartGradientPattern(1, true, (ChartColorPattern) ChartShading.HighLightPattern(pattern, 40), new Point2D.Float(0.5F, 0.72F), (ChartColorPattern) ChartShading.HighLightPattern(pattern, -25), new Point2D.Float(0.5F, 0.02F));
                }
                grad.fill(g, itemShapes[s][c]);
            } else {
                pattern.fill(g, itemShapes[s][c]);
            }
            g.draw(highLightShapes[s][c]);
            g.draw(edgeShapes[s][c]);
            //top shape
            p02.fill(g, topItemShapes[s][c]);
            g.draw(topItemShapes[s][c]);
        } else {
            //top shape
            p01.fill(g, topItemShapes[s][c]);
            //Front
            if (pattern instanceof ChartColorPattern) {
                ChartGradientPattern grad = null;
                if (!bench) {
                    grad = new ChartGradientPattern(1, true, (ChartColorPattern) ChartShading.HighLightPattern(pattern, 50), new Point2D.Float(0.28F, 0.5F), (ChartColorPattern) ChartShading.HighLightPattern(pattern, -25), new Point2D.Float(0.98F, 0.5F));
                } else {
                    grad = new ChartGradientPattern(1, true, (ChartColorPattern) ChartShading.HighLightPattern(pattern, 50), new Point2D.Float(0.5F, 0.72F), (ChartColorPattern) ChartShading.HighLightPattern(pattern, -25), new Point2D.Float(0.5F, 0.02F));
                }
                grad.fill(g, itemShapes[s][c]);
                grad.fill(g, topItemShapes[s][c]);
                g.draw(highLightShapes[s][c]);
                g.draw(edgeShapes[s][c]);
                g.draw(topItemShapes[s][c]);
            } else {
                pattern.fill(g, itemShapes[s][c]);
            }
            //right highlight
            p02.fill(g, rightItemShapes[s][c]);
            g.draw(rightItemShapes[s][c]);
        }
    }

    /**
     * Fills a single two columns.
     *
     * @param g            Graphics context
     * @param s            series index
     * @param c            category index
     */
    private void fillItem(Graphics2D g, int s, int c) {
        // Conditional fills replace the pattern fill completely, but the contour is still drawn on
        // top before returning.
        ChartShowValueCondition condition = dataset.getCondition(s, c);
        boolean conditionFill = (condition != null
                && condition.getConditionType() != 0);
        if (conditionFill && !(this instanceof Graph2DBarSi) && (condition
                .getConditionType() == 2)) {
            conditionFill = false;
        }
        if (conditionFill) {
            fillConditionShape(g, s, c, condition, itemShapes[s][c]);
            if (objectProperties.isContour()) {
                objectProperties.getContourPen().draw(g, itemShapes[s][c]);
            }
            return;
        }
        // The same colour choice as drawDepthBar, with the scroll start added so colours stay tied
        // to absolute categories while scrolling.
        if (dataset.getChartDataSetModel().isOneGroupForBar() && !dataset.getChartDataSetModel().isTurnedXZ()) {
            int labelcount = 0;
            if (paper.isScrollChart()) {
                labelcount = paper.platform.showScrollLabelStart();
            }
            if (objectProperties.isVaryColorbyValues()) {
                if (seriesPattern[(c + labelcount) % seriesPattern.length] != null) {
                    seriesPattern[(c + labelcount) % seriesPattern.length].fill(g, itemShapes[s][c]);
                }
            } else {
                if (seriesPattern[0] != null) {
                    seriesPattern[0].fill(g, itemShapes[s][c]);
                }
            }
        } else {
            if (seriesPattern[s] != null) {
                seriesPattern[s].fill(g, itemShapes[s][c]);
            }
        }
        if (objectProperties.isContour()) {
            objectProperties.getContourPen().draw(g, itemShapes[s][c]);
        }
    }

    /**
     * Fills an item of the first or last category only when isSkippedItem keeps it.
     */
    private void fillEdgeItem(Graphics2D g, int s, int c) {
        if (isSkippedItem(s, c)) {
            return;
        }
        fillItem(g, s, c);
    }

    /**
     * Bars have no static hint location.
     */
    @Override
    float[][] getStaticHintLocation() {
        // Bar layers report no static hint points; callers must accept null.
        return null;
    }

    /**
     * Hint
     */
    @Override
    public Shape getShapeBySeries(int s) {
        //circle bars use the outlines of their cylinders
        if (isCircleBar && layer.isDepth())
            return getCircleSeriesShape(s);
        // Non-cylinder bars use the combined series path built in locate; cylinders switch to the
        // hexagon outlines so the hit area follows the whole cylinder.
        return seriesShapes[s];
    }

    @Override
    public Shape getShapeByItem(int s, int c) {
        // Returns the front or flat face only; depth faces are not part of the returned shape.
        return itemShapes[s][c];
    }

    public boolean contains(int x, int y) {
        // Reports no hit for any point.
        return false;
    }

    /**
     * Hot spot
     */
    @Override
    public int searchSeries(int x, int y) {
        // Series are tested in index order, so where series shapes overlap the lower index wins;
        // -1 means the point hits no series.
        for (int i = 0; i < seriesShapes.length; i++) {
            if (seriesShapes[i].contains(x, y))
                return i;
        }
        return -1;
    }

    /**
     * Hit
     */
    @Override
    public String[] search(int x, int y) {
        // drilldown is cleared first so a miss leaves it null; a hit stores the series and the
        // visible category index.
        drilldown = null;
        int s, c;
        if (layer.isDepth()) {
            // Categories from last to first and series from the end of the draw order reverse the
            // painting order, so the shape painted last, which is on top, is tested first.
            for (c = getVisibleCategoryCount() - 1; c >= 0; c--) {
                int[] o = getSeriesOrder(c);
                //Hit test in reverse drawing order, so the front shapes are tested first
                if (o != null) {
                    for (int oo = row - 1; oo >= 0; oo--) {
                        s = o[oo];
                        if (itemShapes[s][c].contains(x, y)) {
                            drilldown = new int[2];
                            drilldown[0] = s;
                            drilldown[1] = c;
                            return hintLabel[s][c];
                        } else if (topItemShapes[s][c].contains(x, y)) {
                            drilldown = new int[2];
                            drilldown[0] = s;
                            drilldown[1] = c;
                            return hintLabel[s][c];
                        } else if (rightItemShapes[s][c].contains(x, y)) {
                            drilldown = new int[2];
                            drilldown[0] = s;
                            drilldown[1] = c;
                            return hintLabel[s][c];
                        }
                    }
                }
            }
        } else {
            // In flat layers the first item in series-then-category order that contains the point
            // wins.
            for (s = 0; s < row; s++) {
                for (c = 0; c < getVisibleCategoryCount(); c++) {
                    if (itemShapes[s][c].contains(x, y)) {
                        drilldown = new int[2];
                        drilldown[0] = s;
                        drilldown[1] = c;
                        return hintLabel[s][c];
                    }
                }
            }
        }
        return null;
    }

    /**
     * Stereo bar show order of value
     *
     * @param category which category
     * @return the series indices in drawing order, or null if the category is out of range
     */
    private int[] getSeriesOrder(int category) {
        // Example: values [3, -1, 2, -4] put series 1 and then series 3 at the front of bs, giving
        // bs [3, 1], and fs is [0, 2], so the order is [3, 1, 0, 2]. Zero counts as positive.
        int visibleCount = getVisibleCategoryCount();
        if (category < 0 || category >= visibleCount) {
            return null;
        }
        //Drawing order: the negative values first, from the last series back, then the positive values in series order
        Vector bs = new Vector();
        Vector fs = new Vector();
        int s = 0;
        for (; s < row; s++) {
            if (value[s][category] >= 0) {//The positive value of
                fs.add(new Integer(s));
            } else {//negative values
                bs.add(0, new Integer(s));
            }
        }
        fs.addAll(0, bs);//negative values come first
        int[] order = new int[fs.size()];
        for (s = 0; s < fs.size(); s++) {
            order[s] = ((Integer) fs.get(s)).intValue();
        }
        bs = null;
        fs = null;
        return order;
    }

    private int[] getDrawOrder(int category) {
        // Delegates to getSeriesOrder, so the bench layout paints in the same order.
        return getSeriesOrder(category);
    }

    @Override
    Shape[][] getItemShapes() {
        return itemShapes;
    }

    public boolean isBench() {
        return bench;
    }

    public void setBarWidth(float per) {
        // The fraction of a category unit taken by a bar group; shiftForTickmark multiplies unitX
        // by it.
        percentBarWidth = per;
    }

    public void initSum() {
        // Only the single-series one-group branch replaces a zero sum by 1; the per-category sums
        // are stored as returned.
        sums = new double[getVisibleCategoryCount()];
        // A single series in one group measures every category against the grand absolute sum
        // instead of its own category.
        if (dataset.getChartDataSetModel().isOneGroup() && row == 1) {
            for (int i = 0; i < sums.length; i++) {
                sums[i] = ((Chart1DDataSet) dataset).getAbsoluteValueSum();
                sums[i] = sums[i] == 0 ? 1 : sums[i];
            }
        } else if (paper.isScrollChart()) {
            // While scrolling, visible category i reads the sum of absolute category i + start.
            int start = paper.platform.showScrollLabelStart();
            for (int i = 0; i < sums.length; i++) {
                sums[i] = ((Chart1DDataSet) dataset).getAbsoluteValueSumOfCategory(i + start);
            }
        } else {
            for (int i = 0; i < sums.length; i++) {
                sums[i] = ((Chart1DDataSet) dataset).getAbsoluteValueSumOfCategory(i);
            }
        }
    }

    void computeValues() {
        Number d = null;
        int cc = getVisibleCategoryCount();
        //with a percent axis every value is divided by the absolute sum of its category
        boolean calculateXiet = ((ChartNumericAxisProperties) layer.axisY.getProperties()).getIsShowPercent()&& !(this instanceof Graph2DBarP) ;
        boolean one_group = false;
        float[] cnt = null;
        if (calculateXiet) {
            one_group = dataset.getChartDataSetModel().isOneGroup();
            // cnt covers all col categories, so the scroll branch can index it by absolute
            // category j + start.
            cnt = new float[col];
            if (one_group && row == 1) {
                for (int i = 0; i < cnt.length; i++) {
                    cnt[i] = (float) ((Chart1DDataSet) dataset).getAbsoluteValueSum();
                    cnt[i] = cnt[i] == 0 ? 1 : cnt[i];
                }
            } else {
                for (int i = 0; i < cnt.length; i++) {
                    cnt[i] = (float) ((Chart1DDataSet) dataset).getAbsoluteValueSumOfCategory(i);
                    // A zero sum is replaced by 1 so an all-zero category divides cleanly and
                    // stays at zero.
                    cnt[i] = cnt[i] == 0 ? 1 : cnt[i];
                }
            }
        }
        if (!paper.isScrollChart()) {
            for (int i = 0; i < row; i++) {
                for (int j = 0; j < col; j++) {
                    // Graph2DBarSt instances read the origin value, all others the dataset's
                    // value; a null value becomes 0, so it draws as a zero-height bar.
                    if(this instanceof Graph2DBarSt){
                    	d = ((Chart1DDataSet) dataset).getOriginValue(i, j);
                    }else{
                    	d = ((Chart1DDataSet) dataset).getValue(i, j);
                    }
                    if (d == null) {
                        value[i][j] = 0;
                    } else {
                        if (calculateXiet) {
                            value[i][j] = d.floatValue() / cnt[j];
                        } else {
                            value[i][j] = d.floatValue();
                        }
                    }
                }
            }
        } else {
            // While scrolling, visible column j reads absolute category j + start; value only has
            // the visible columns.
            int start = paper.platform.showScrollLabelStart();
            for (int i = 0; i < row; i++) {
                for (int j = 0; j < cc; j++) {
                	if(this instanceof Graph2DBarSt){
                		d = ((Chart1DDataSet) dataset).getOriginValue(i, j + start);
                	}else{
                		d = ((Chart1DDataSet) dataset).getValue(i, j + start);
                	}
                    if (d == null) {
                        value[i][j] = 0;
                    } else {
                        if (calculateXiet) {
                            value[i][j] = d.floatValue() / cnt[j + start];
                        } else {
                            value[i][j] = d.floatValue();
                        }
                    }
                }
            }
        }
        // Category sums are needed only when the graph shows a value label type and labels are on,
        // so initSum is skipped otherwise.
        if (paper.getProperties().getGraphProperties().getValueLabelType() != 0
                && valueLabelPosition != 0)
            initSum();
        // Hint labels are rebuilt at the end so they follow the same visible window as value.
        buildHintLabels();
    }

    void buildHintLabels() {
        if (!paper.isScrollChart()) {
            for (int s = 0; s < row; s++) {
                for (int c = 0; c < col; c++) {
                    // Items whose value is null keep their label slots null. The null test uses
                    // getValue, while the text is formatted from getOriginValue.
                    if (((Chart1DDataSet) dataset).getValue(s, c) != null) {
                        if (layer.isShowCategoryAndSeries()) {
                            // With category and series shown, the item's whole slot array is
                            // replaced by the three strings ChartHintLabel builds.
                            ChartHintLabel label = new ChartHintLabel(this, dataset, paper, 3);
                            hintLabel[s][c] = label.hintLabelShowCategoryAndSeriesFor2d(s, c);
                        } else {
                            hintLabel[s][c][0] = dataset.getFormatedHintValue(((Chart1DDataSet) dataset).getOriginValue(s, c));
                        }
                    }
                }
            }
        } else {
            // While scrolling, labels are stored by visible index but built from absolute category
            // j + startCount.
            int startCount = paper.platform.showScrollLabelStart();
            int cc = getVisibleCategoryCount();
            for (int i = 0; i < row; i++) {
                for (int j = 0; j < cc; j++) {
                    if (((Chart1DDataSet) dataset).getValue(i, j + startCount) != null) {
                        if (layer.isShowCategoryAndSeries()) {
                            ChartHintLabel label = new ChartHintLabel(this, dataset, paper, 3);
                            hintLabel[i][j] = label.hintLabelShowCategoryAndSeriesFor2d(i, j + startCount);
                        } else {
                            hintLabel[i][j][0] = dataset.getFormatedHintValue(((Chart1DDataSet) dataset).getOriginValue(i, j + startCount));
                        }
                    }
                }
            }
        }
    }

    int getVisibleCategoryCount() {
        // A scroll chart only lays out the categories in its window; the scroll label count then
        // sizes every per-item array.
        if (paper.isScrollChart())
            return this.getScrollLabelCount();
        return col;
    }

    private boolean isSkippedItem(int s, int c) {
        int visibleCategory = getVisibleCategoryCount();
        // Only the first and last visible categories can skip series. The first skips s < row/2
        // and the last skips s >= (row + 1)/2. Example: row 3 skips series 0 first and series 2
        // last, drawing the middle series at both; row 4 skips 0 and 1, then 2 and 3.
        if (c != 0 && c != visibleCategory - 1) {
            return false;
        }
        if (c == 0) {
            return s < row / 2;
        }
        return s >= (row + 1) / 2;
    }


    void fillConditionShape(Graphics2D g, int s, int c, ChartShowValueCondition property, Shape shape) {

        // The sub-condition lookup needs an absolute category, so the scroll start is added unless
        // the paper is a Chart2DSimplePaper.
        int xx = c;
        if (!(paper instanceof Chart2DSimplePaper)) {
            xx = xx + paper.platform.showScrollLabelStart();
        }
        // Conditions other than type 2 paint the item flat with its matching sub-condition's
        // colour, or with the condition's other colour when no sub-condition matches.
        if (property.getConditionType() != 2) {
            ChartShowValueSubCondition sub = dataset.getSubCondition(s, xx);
            if (sub != null) {
                if (sub.getFillColor() != null) {
                    sub.getFillColor().fill(g, shape);
                }
            } else {
                if (property.getOtherColor() != null) {
                    property.getOtherColor().fill(g, shape);
                }
            }
        } else {
            // Type 2 cuts the item into one slice for each sub-condition value range, fills each
            // slice, then fills what the slices leave of the shape with the other colour.
            Vector vv = new Vector();
            float[][] ss = getItemVertices(s, c);
            float[] vall = getValueRange(s, c);
            for (int i = 0; i < property.getSubConditons().size(); i++) {
                ChartShowValueSubCondition subProperty = (ChartShowValueSubCondition) property.getSubConditons().get(i);
                float[][] vs = clipVertices(ss, vall[0], vall[1], subProperty.getStartValue(), subProperty.getEndValue());
                if (vs != null) {
                    Shape area = ChartRenderTools.getNormalBarItemFace(vs);
                    vv.add(area);
                    if (subProperty.getFillColor() != null) {
                        subProperty.getFillColor().fill(g, area);
                    }
                }
            }
            // The remainder is computed with Area subtraction, so overlapping or empty slices
            // still leave the correct leftover region.
            Area remains = new Area(shape);
            for (int i = 0; i < vv.size(); i++) {
                remains.subtract(new Area((Shape) vv.get(i)));
            }
            if (property.getOtherColor() != null) {
                property.getOtherColor().fill(g, remains);
            }
        }
    }

    void fillDepthCondition(Graphics2D g, int s, int c, ChartShowValueCondition property) {
        if (property.getConditionType() != 2) {
            // Here the sub-condition is looked up by visible category c, without the scroll offset
            // used in fillConditionShape.
            ChartShowValueSubCondition sub = dataset.getSubCondition(s, c);
            if (sub != null) {
                // The front is filled plain, the top lightened by 20 and the right darkened by 20,
                // matching the shading of fillDepthItem.
                if (sub.getFillColor() != null && itemShapes[s][c] != null) {
                    sub.getFillColor().fill(g, itemShapes[s][c]);
                    sub.getFillColor().highLightFill(g, topItemShapes[s][c], 20);
                    sub.getFillColor().highLightFill(g, rightItemShapes[s][c], -20);
                }
            } else {
                if (property != null && property.getOtherColor() != null) {
                    property.getOtherColor().fill(g, itemShapes[s][c]);
                    property.getOtherColor().highLightFill(g, topItemShapes[s][c], 20);
                    property.getOtherColor().highLightFill(g, rightItemShapes[s][c], -20);
                }
            }
        } else {
            Vector vv1 = new Vector();
            Vector vv2 = new Vector();
            float[][] ss = getItemVertices(s, c);
            float[] vall = getValueRange(s, c);
            for (int i = 0; i < property.getSubConditons().size(); i++) {
                ChartShowValueSubCondition subProperty = (ChartShowValueSubCondition) property.getSubConditons().get(i);
                float[][] vs = clipVertices(ss, vall[0], vall[1], subProperty.getStartValue(), subProperty.getEndValue());
                if (vs == null) {
                    continue;
                }
                // Each slice gets its own front and right faces from ChartRenderTools; the top
                // face of each slice is built but neither stored nor filled.
                Shape cylinder = ChartRenderTools.getDepthBarFontFace(vs, depthWidth, depthHeight, bench);
                Shape top = ChartRenderTools.getDepthBarTopFace(vs, depthWidth, depthHeight, bench, value[s][c] >= 0);
                Shape right = ChartRenderTools.getDepthBarRightFace(vs, depthWidth, depthHeight, bench, value[s][c] >= 0);
                vv1.add(cylinder);
                vv2.add(right);
                if (subProperty.getFillColor() != null) {
                    subProperty.getFillColor().fill(g, cylinder);
                    subProperty.getFillColor().highLightFill(g, right, -20);
                }
            }
            Area remains = new Area(itemShapes[s][c]);
            Area remains2 = new Area(rightItemShapes[s][c]);
            for (int i = 0; i < vv1.size(); i++) {
                remains.subtract(new Area((Shape) vv1.get(i)));
                remains2.subtract(new Area((Shape) vv2.get(i)));
            }
            if (property.getOtherColor() != null) {
                property.getOtherColor().fill(g, remains);
                property.getOtherColor().highLightFill(g, remains2, -20);
            }
            // The top face takes the condition fill chosen for the bar's value, with negative
            // values passed as 0.
            ChartFillPattern patten = property.getValueConditionFill(value[s][c] < 0 ? 0 : value[s][c]);
            if (patten != null) {
                patten.highLightFill(g, topItemShapes[s][c], 20);
            }
        }
    }

    void drawCylinderCondition(Graphics2D g, int s, int c, ChartShowValueCondition property) {
        if (property.getConditionType() != 2) {
            ChartShowValueSubCondition sub = dataset.getSubCondition(s, c);
            if (sub != null) {
                if (sub.getFillColor() != null && itemShapes[s][c] != null) {
                    // Cylinders use ChartRenderTools to fill the side and lighten the shifted
                    // ellipse by 30.
                    ChartRenderTools.fillCylindarFace(g, bench, sub.getFillColor(), itemShapes[s][c]);
                    sub.getFillColor().highLightFill(g, topItemShapes[s][c], 30);
                }
            } else {
                if (property.getOtherColor() != null) {
                    ChartRenderTools.fillCylindarFace(g, bench, property.getOtherColor(), itemShapes[s][c]);
                    property.getOtherColor().highLightFill(g, topItemShapes[s][c], 30);
                }
            }
        } else {
            Vector vv1 = new Vector();
            float[][] ss = getItemVertices(s, c);
            float[] vall = getValueRange(s, c);
            for (int i = 0; i < property.getSubConditons().size(); i++) {
                ChartShowValueSubCondition subProperty = (ChartShowValueSubCondition) property.getSubConditons().get(i);
                float[][] vs = clipVertices(ss, vall[0], vall[1], subProperty.getStartValue(), subProperty.getEndValue());
                if (vs == null) {
                    continue;
                }
                // The depth direction is converted to radians here with PI / 180, the same factor
                // init uses.
                Shape cylinder = ChartRenderTools.getCylindarItemFaces(vs, objectProperties.getDepthDirection() * Math.PI / 180, depthWidth, depthHeight, bench, false);
                vv1.add(cylinder);
                if (subProperty.getFillColor() != null) {
                    ChartRenderTools.fillCylindarFace(g, bench, subProperty.getFillColor(), cylinder);
                }
            }
            Area remains = new Area(itemShapes[s][c]);
            for (int i = 0; i < vv1.size(); i++) {
                remains.subtract(new Area((Shape) vv1.get(i)));
            }
            if (property.getOtherColor() != null) {
                ChartRenderTools.fillCylindarFace(g, bench, property.getOtherColor(), remains);
            }
            // As with prisms, the top is coloured by the fill chosen for the value, with negatives
            // passed as 0.
            ChartFillPattern patten = property.getValueConditionFill(value[s][c] < 0 ? 0 : value[s][c]);
            if (patten != null) {
                patten.highLightFill(g, topItemShapes[s][c], 20);
            }
        }
    }

    float[] getValueRange(int s, int c) {
        float[] vall = new float[2];
        float positive = 0;
        float negative = 0;
        // Returns {negative, positive} with the other end 0, clipped to the axis label range.
        // Examples: 120 with end 100 gives [0, 100]; -30 with start -20 gives [-20, 0]; 0 gives
        // [0, 0].
        if (value[s][c] > 0) {
            positive = value[s][c];
        } else {
            negative = value[s][c];
        }
        float max = (float) ((ChartNumericAxis) layer.getAxisY()).getLabelEndValue();
        positive = positive > max ? max : positive;
        max = (float) ((ChartNumericAxis) layer.getAxisY()).getLabelStartValue();
        negative = negative < max ? max : negative;
        vall[0] = negative;
        vall[1] = positive;
        return vall;
    }

    /**
     * Vertices of the part of an item between min and max, or null if there is no such part.
     * bMax and bMin are the lower and the upper end of the item's value range.
     */
    private float[][] clipVertices(float[][] ss, float bMax, float bMin, float min, float max) {
        // Only the cross-axis coordinates are copied here; the along-value coordinates are
        // computed below from the clipped range.
        float[][] a = new float[4][2];
        if (!bench) {
            a[0][0] = ss[0][0];
            a[1][0] = ss[1][0];
            a[2][0] = ss[2][0];
            a[3][0] = ss[3][0];
        } else {
            a[0][1] = ss[0][1];
            a[1][1] = ss[1][1];
            a[2][1] = ss[2][1];
            a[3][1] = ss[3][1];
        }
        float axean = 0;
        float faceMax = 0;
        float faceMin = 0;
        faceMax = max;
        faceMin = min;
        float arean = 0;
        float areanEnd = 0;
        // For a non-negative bar the slice is the overlap of [bMax, bMin] with [min, max]. For a
        // negative bar the slice runs from max(min, bMax) up to min(max, 0).
        if (bMax >= 0 && bMin >= 0) {
            arean = bMax > faceMin ? bMax : faceMin;
            areanEnd = bMin < faceMax ? bMin : faceMax;
        } else {
            arean = faceMin > 0 ? 0 : faceMin;
            arean = arean < bMax ? bMax : arean;
            areanEnd = faceMax > 0 ? 0 : faceMax;
        }
        // all is the bar's value span; 0 becomes 0.01 so a zero-height bar does not divide by
        // zero.
        float all = Math.abs(bMax - bMin);
        all = all == 0 ? 0.01f : all;

        if (!bench) {
            axean = Math.abs(ss[3][1] - ss[0][1]);
        } else {
            axean = Math.abs(ss[3][0] - ss[0][0]);
        }
        if (!bench) {
            if (bMax >= 0 && bMin >= 0) {

                if (max < 0 && min < 0) {
                    return null;
                }
                if (min > areanEnd) {
                    return null;
                }

                // Example: a bar from 0 to 100, range 20..50, ss[0] y = 300, ss[3] y = 100. This
                // gives axean 200, arean 20 and areanEnd 50, so the slice runs from y 260 to y
                // 200.
                a[0][1] = ss[0][1] - Math.abs((arean - bMax) / all) * axean;
                a[1][1] = a[0][1];
                a[3][1] = ss[0][1] - Math.abs((areanEnd - bMax) / all) * axean;
                a[2][1] = a[3][1];

            } else {

                // A negative bar yields no slice when the whole range is non-negative or ends
                // below the bar's lowest value.
                if (max >= 0 && min >= 0) {
                    return null;
                }
                if (max < bMax) {
                    return null;
                }
                // Example: bar -40..0, range -30..-10, axean 80. This gives arean -30 and areanEnd
                // -10, so the slice runs from ss[0] y + 60 to ss[0] y + 20.
                a[0][1] = ss[0][1] + Math.abs(arean / all) * axean;
                a[1][1] = a[0][1];
                a[3][1] = ss[0][1] + Math.abs(areanEnd / all) * axean;
                a[2][1] = a[3][1];
            }
        } else {
            // When the X axis position is 4, the direction along x is flipped in both bench
            // branches.
            boolean up = layer.getAxisX() != null && layer.getAxisX().getAxisPosition() == 4;
            if (bMax >= 0 && bMin >= 0) {

                if (max < 0 && min < 0) {
                    return null;
                }
                if (min > areanEnd) {
                    return null;
                }

                if (up) {
                    a[0][0] = ss[0][0] - Math.abs((arean - bMax) / all) * axean;
                    a[1][0] = a[0][0];
                    a[3][0] = ss[0][0] - Math.abs((areanEnd - bMax) / all) * axean;
                    a[2][0] = a[3][0];
                } else {
                    a[0][0] = ss[0][0] + Math.abs((arean - bMax) / all) * axean;
                    a[1][0] = a[0][0];
                    a[3][0] = ss[0][0] + Math.abs((areanEnd - bMax) / all) * axean;
                    a[2][0] = a[3][0];
                }
            } else {
                if (max >= 0 && min >= 0) {
                    return null;
                }
                if (max < bMax) {
                    return null;
                }
                if (up) {
                    a[0][0] = ss[0][0] + Math.abs(arean / all) * axean;
                    a[1][0] = a[0][0];
                    a[3][0] = ss[0][0] + Math.abs(areanEnd / all) * axean;
                    a[2][0] = a[3][0];
                } else {
                    a[0][0] = ss[0][0] - Math.abs(arean / all) * axean;
                    a[1][0] = a[0][0];
                    a[3][0] = ss[0][0] - Math.abs(areanEnd / all) * axean;
                    a[2][0] = a[3][0];
                }
            }
        }
        return a;
    }

    float[][] getItemVertices(int s, int c) {
        // Copies the item's four transformed corners in order 0..3; the copy lets clipVertices
        // read them without touching tVertex.
        int startIndex = s * 4 * getVisibleCategoryCount() + (4 * c);
        float[][] a = new float[4][2];
        for (int j = 0; j < a.length; j++) {
            a[j][0] = tVertex[startIndex + j][0];
            a[j][1] = tVertex[startIndex + j][1];
        }
        return a;
    }
}
