/*
 * Builds and draws a 3D line chart as one strip per series for each pair of adjacent categories,
 * split where the line crosses up to two threshold levels. init reads the data set and paper
 * settings, turns values (optionally shares of a category total) into y positions, and fills strip
 * and reversed. transform applies a matrix to every strip, then re-reads orientation bits from the
 * paper's shown face; those bits fix paint's drawing order and draw routine. search and
 * getItemShapes build padded screen boxes from the transformed strip vertices, so they, like
 * paint, need init and transform to have run. With fewer than two categories init builds nothing,
 * and paint, transform and getItemShapes return at once.
 */
package chart.chart3d;

import chart.data.Chart1DDataSet;
import chart.data.ChartDataSet;
import chart.graphics.ChartFillPattern;
import chart.graphics.ChartPenStyle;
import chart.properties.ChartNumericAxisProperties;
import chart.util.ChartHintLabel;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Shape;
import java.awt.geom.GeneralPath;

import jet.util.JRInterruptedException;

public class Graph3DLineA extends Chart3DObject {

	ChartDataSet data;
	Chart3DPaper paper;
	int[] intType;
	/**
	 * Indexed [series][segment]: column j joins category j to category j+1, so only the first
	 * categoryCount - 1 columns are filled and the last stays null.
	 */
	protected Chart3DStrip[][] strip;
	protected ChartFillPattern[] pattern;
	private ChartCompass compass;
	int categoryCount;
	int seriesCount;
	int shownFace;
	protected boolean hasLogY1;
	/**
	 * These three flags start false and are set only by transform through updateFlags; with both
	 * order flags false, paint walks series and segments from last to first.
	 */
	private boolean reverseSeries;
	private boolean reverseCategories;
	private boolean useDraw1;
	/**
	 * Paper scale replaced in init: [0] is the x step between categories, [1] multiplies values
	 * into y, and [2] is the depth slot given to each series.
	 */
	float[] unit = new float[3];
	/**
	 * Default only; init overwrites it with 0, 1 or 2 whenever it gets past its early return.
	 */
	int thresholdCount = 2;
	float[] thresholdValues;
	Color[] thresholdColors;
	/**
	 * reversed[s][j] is true when segment j of series s was built starting from its right end,
	 * because that end had the smaller y. search and getItemShapes use it to tell which vertex
	 * group belongs to which category.
	 */
	boolean[][] reversed;
	/**
	 * Taken from the contour setting, not from a percent option, and passed to every strip and
	 * every draw call.
	 */
	boolean showPercent;
	private ChartPenStyle contourPen;

	/**
	 * Replaced in the constructor by the threshold fill transparency from the graph properties.
	 */
	float fillTransparency = 0.60f;
	
	/**
	 * Only caches counts, patterns and the transparency; strips are built later by init.
	 */
	public Graph3DLineA(ChartDataSet data, Chart3DPaper paper){
		
		super(data,paper);
		this.data = data;
		this.intType = paper.getIntType();
		this.paper = paper;
		categoryCount = data.getCategorySize();
		seriesCount = data.getSeriesSize();
		pattern = paper.getChartPlatform().getFillPatternByArarry(0);
		
		fillTransparency = paper.getProperties().getGraphProperties().getThresholdFillTransparency();
	}

	public void init() {
		// No segment can be formed from fewer than two categories, so strip stays null; the other
		// methods repeat this guard before touching it.
		if (categoryCount < 2) {
			return;
		}
		// paint uses this compass to pick the visible face of each strip.
		setCompass(paper.getCompass());
		showPercent = paper.getProperties().getGraphProperties().isContour();
		contourPen = properties.getGraphProperties().getContourPen();		

		strip = new Chart3DStrip[seriesCount][categoryCount];
		unit = paper.getUnit();
		float x,z,stepX,stepZ;
		float y,lineWidth,zFront;
		lineWidth = Math.max(paper.getProperties().getGraphProperties().getLineThickness(), 0);
		// The line's depth is a fifth of a series slot. The clamp below can only act when unit[2]
		// is negative.
		zFront = unit[2]/5; 
				
		if (zFront > unit[2]) {
			zFront = unit[2];
		}
		x = 0;
		stepX = unit[0];
		z = 0;
		// Centres the line's depth slab in the first series slot; after each series z moves on by
		// one slot (stepZ).
		z = unit[2]/2-zFront/2;
		stepZ = unit[2];
		float[][] data = new float[seriesCount][categoryCount];
		reversed = new boolean[seriesCount][categoryCount - 1];

		float[] valueWeight = new float[categoryCount];
		
		// Weights for percent mode. In one-group mode every category gets the same grand total of
		// all category sums; otherwise each category gets its own sum. Example: sums 2, 3 and 5
		// give weights 10, 10, 10 here, or 2, 3, 5 in the else branch.
		if (dataset.getChartDataSetModel().isOneGroupForBar() ) {

			for (int i = 0; i < categoryCount; i++) {
				for (int j = 0; j < categoryCount; j++) {
					valueWeight[i] += (float) ((Chart1DDataSet) dataset).getAbsoluteValueSumOfCategory(j); 
				}
				// A zero total becomes 1, so the percent division below never divides by zero.
				valueWeight[i] = (valueWeight[i] == 0 ? 1 : valueWeight[i]);
			}
		} else {
			for (int i = 0; i < categoryCount; i++) {
				valueWeight[i] = (float) ((Chart1DDataSet) dataset).getAbsoluteValueSumOfCategory(i);
				valueWeight[i] = (valueWeight[i] == 0 ? 1 : valueWeight[i]);
			}
		}
		
		for (int i = 0; i < seriesCount; i++) {
			for (int j = 0; j < categoryCount; j++) {
				Number value = ((Chart1DDataSet) dataset).getValue(i, j);
				// Missing values are plotted at zero.
				if (value == null) {
					data[i][j] = 0;
				} else {
					if(!((ChartNumericAxisProperties) paper.yAxis.getProperties()).getIsShowPercent()){
						data[i][j] = value.floatValue();
					}else{
						// Percent mode stores a share, not a value: a value of 1 with weight 5
						// becomes 0.2.
						data[i][j] = value.floatValue() / valueWeight[j];
					}
				}
			}
		}
		// Screen y of the value origin; every endpoint is offset from it.
		y = paper.getOriginY() ;
		
		float yyy = 0, nextY = 0;
		float xxx = x;
		float xLine;
		// Either threshold can be switched on alone, and the arrays are sized to the number
		// switched on. When only the second is on, it sits at index 0.
		if(paper.getProperties().getGraphProperties().isShowThresholdLine() && paper.getProperties().getGraphProperties().isShowThresholdLine2()){
			thresholdCount = 2;
			thresholdValues = new float[thresholdCount];
			thresholdColors = new Color[thresholdCount];				
			thresholdValues[0] = (float)paper.getProperties().getGraphProperties().getThresholdValue();
			thresholdValues[1] = (float)paper.getProperties().getGraphProperties().getThresholdValue2();
			thresholdColors[0] = paper.getProperties().getGraphProperties().getThresholdLineColor();
			thresholdColors[1] = paper.getProperties().getGraphProperties().getThresholdLineColor2();
		}else if(paper.getProperties().getGraphProperties().isShowThresholdLine()){
			thresholdCount = 1;
			thresholdValues = new float[thresholdCount];
			thresholdColors = new Color[thresholdCount];
			thresholdValues[0] = (float)paper.getProperties().getGraphProperties().getThresholdValue();
			thresholdColors[0] = paper.getProperties().getGraphProperties().getThresholdLineColor();									
		}else if(paper.getProperties().getGraphProperties().isShowThresholdLine2()){
			thresholdCount = 1;
			thresholdValues = new float[thresholdCount];
			thresholdColors = new Color[thresholdCount];
			thresholdValues[0] = (float)paper.getProperties().getGraphProperties().getThresholdValue2();
			thresholdColors[0] = paper.getProperties().getGraphProperties().getThresholdLineColor2();									
		}else{
			thresholdCount = 0;
			thresholdValues = new float[thresholdCount];
			thresholdColors = new Color[thresholdCount];									
		}	
		
		// Sorts thresholds ascending and moves each colour with its value. Example: values 80 and
		// 20 become 20 and 80, with their colours swapped too.
		for(int sort = 0; sort < thresholdCount; sort++){
			float tempValue = 0;
			for(int anoSort = sort; anoSort < thresholdCount; anoSort++){
				if(thresholdValues[sort] > thresholdValues[anoSort]){
					tempValue = thresholdValues[anoSort];
					thresholdValues[anoSort] = thresholdValues[sort];
					thresholdValues[sort] = tempValue;
					
					Color tempColor = thresholdColors[anoSort];
					thresholdColors[anoSort] = thresholdColors[sort];
					thresholdColors[sort] = tempColor;
				}
			}
		}

		
		
		float[] thresholdsShow = new float[thresholdCount];
		for(int i = 0; i < thresholdCount; i++){

			// Converts each threshold to a screen length. Any nonzero result below 2, negatives
			// included, is pushed up by 3: 1.5 becomes 4.5.
			thresholdsShow[i] = paper.availableLength(thresholdValues[i] * unit[1]);
			if(thresholdsShow[i] < 2 && thresholdsShow[i] != 0){
				thresholdsShow[i] = thresholdsShow[i] + 3;
			}
		}
		
		for (int i = 0; i < seriesCount; i++) {
			for (int j = 0; j < categoryCount - 1; j++) {
				strip[i][j] = new Chart3DStrip(pattern[i], showPercent, contourPen);
				// yyy and nextY are the screen y of categories j and j+1. xxx starts at category
				// j, and xLine is one x step further.
				yyy = paper.availableValue(data[i][j]) * unit[1] + y;
				nextY = paper.availableValue(data[i][j+1]) * unit[1] + y; 
				xLine = xxx + stepX;
				int[] count = new int[3];
				count[0] = thresholdCount;
				count[1] = 0;
				count[2] = 0;
				reversed[i][j] = false;
				// Orders the endpoints by y so that vertices are always added from the lower y to
				// the higher y; reversed records that the x ends were swapped.
				if (yyy > nextY) {
					float temp = xxx;
					xxx = xLine;
					xLine = temp;
					temp = yyy;
					yyy = nextY;
					nextY = temp;
					reversed[i][j] = true;
				}
				strip[i][j].setLineVertex1(xxx, yyy, z, lineWidth, zFront, 0);
				for (int k = 0; k < thresholdCount; k++) {
					// A threshold strictly between the two endpoint heights adds a crossing
					// vertex, found by linear interpolation. Example: yyy 0, nextY 10, x from 0 to
					// 20 and a threshold at 5 give x 10.
					if ((thresholdsShow[k] < yyy && thresholdsShow[k] > nextY) || (thresholdsShow[k] > yyy && thresholdsShow[k] < nextY)) {
						strip[i][j].setLineVertex1((thresholdsShow[k]-yyy)/(nextY-yyy)*(xLine-xxx)+xxx, thresholdsShow[k], z, lineWidth, zFront, 0);
						count[1]++;
					} else if(thresholdsShow[k] <= yyy && thresholdsShow[k] <= nextY ) {
						count[2]++;
					}
				}
				// The higher-y end is added last, after any crossings. So a strip's vertex groups
				// run from the first end, through each crossing, to this end.
				strip[i][j].setLineVertex1(xLine, nextY, z, lineWidth, zFront, 0);
				// Undoes the swap so that xxx is again the left category, where the threshold band
				// vertices start and where the next segment begins.
				if (reversed[i][j]) {
					float temp = 0;
					temp = xxx;
					xxx = xLine;
					xLine = temp;
				} 
				// One band vertex per threshold, at that threshold's height. Each is moved back by
				// half a series slot and given a full slot of depth and one category step of
				// width.
				for (int k = 0; k < thresholdCount; k++) {
					strip[i][j].setLineVertex1(xxx, thresholdsShow[k], z - unit[2]/2, 0, unit[2], unit[0]);	
				}
				strip[i][j].setK(count);	
				strip[i][j].setThresholdColor(thresholdColors, fillTransparency);
				// The right end of this segment becomes the left end of the next one.
				xxx = xLine;
				
			}
			// Each series restarts at the first category, one depth slot further back.
			xxx = x;
			z += stepZ;
		}
	}
	
	
	/**
	 * Draws the strips in an order set by the flags from the last transform. It also reads tVertex
	 * and the compass, so transform and init must run first.
	 */
	public void paint(Graphics2D d) {
		if (categoryCount < 2) {
			return;
		}
		int i = 0, j = 0, si = 0;
		for (i = 0; i < seriesCount; i++) {
			si = i;
			if (!reverseSeries) {
				si = seriesCount - i -1;
			} 
			for (j = 0; j < categoryCount - 1; j++) {
				int sj = j;
				if (!reverseCategories) {
					// Maps j = 0 to the last segment index, categoryCount - 2, so segments are
					// drawn from right to left.
					sj = categoryCount - j - 1 - 1 ;
				}
				if (strip[si][sj] != null) {
					
					shownFace = compass.shownFace(strip[si][sj].tVertex, 0);
					// While status is 1, only strips of the selected series are drawn as selected;
					// every other strip is cleared.
					if (status == 1 && si == selectedSeriesIndex) {
						strip[si][sj].setSelectedStatus(true);
					} else {
						strip[si][sj].setSelectedStatus(false);
					}
					if (useDraw1) {
						strip[si][sj].draw1(d, shownFace, showPercent);
					}else{
						strip[si][sj].draw2(d, shownFace, showPercent);
					}
				}
			}
		}
	}

	/**
	 * Transforms every built strip, then recomputes the order flags from the paper's current shown
	 * face.
	 */
	public void transform(ChartMatrix matrix) {
		if (categoryCount < 2) {
			return;
		}
		for (int i = 0; i < seriesCount; i++) {
			for (int j = 0; j < categoryCount - 1; j++) {
				if (strip[i][j] != null) {
					strip[i][j].transform(matrix);
				}
			}
		}
		updateFlags();
	}
	
	private void updateFlags() {
		// With a single segment or a single series the order does not matter, so that flag keeps
		// its previous value.
		if (categoryCount - 1 != 1) {
			updateReverseCategories();
		}
		if (seriesCount != 1) {
			updateReverseSeries();
		}
		updateUseDraw1();
	}
	private void updateReverseSeries() {
		// Bit 5 of the shown face sets reverseSeries, a set bit 0 clears reverseCategories, and
		// bit 3 picks draw1. Example: 41 (binary 101001) gives reverseSeries true,
		// reverseCategories false and useDraw1 true.
		if ( ((paper.getShownFace()>>5) & 1) == 1) {
			reverseSeries = true;
		} else {
			reverseSeries = false;
		}
	}

	private void updateReverseCategories() {
		if (( paper.getShownFace() & 1) == 1) {
			reverseCategories = false;
		} else {
			reverseCategories = true;
		}
	}
	
	private void updateUseDraw1() {
		if ( ((paper.getShownFace() >> 3) & 1) == 1) {
			useDraw1 = true;
		} else {
			useDraw1 = false;
		}
	}

	public void setCompass(ChartCompass compass) {
		this.compass = compass;
	}

	/**
	 * Hit-tests a screen point against padded boxes around each data point's vertex group. On a
	 * hit it returns hint labels, selects the series and sets drilldown to {series, category};
	 * otherwise it returns null and clears the selection.
	 */
	public String[] search(int x, int y) {
        drilldown = null;
		if (categoryCount < 1) {
			this.selectedSeriesIndex = -1;
			return null;
		}
        final float PADDING = 5f;
        float xMin = Float.MAX_VALUE;
        float xMax = Float.MIN_VALUE;
        float yMin = Float.MAX_VALUE;
        float yMax = Float.MIN_VALUE;
		Shape shape = null;
		for (int si = 0; si < seriesCount; si++) {
			for (int j = 0; j < categoryCount - 1; j++) {
				if (strip[si][j] != null) {
					try {
						// The last segment also stands for the final category j+1, so its far-end
						// box is tested first.
						if (j == categoryCount - 2){
							if (reversed[si][j]) {
								xMin = Math.min(Math.min(strip[si][j].tVertex[0][0], strip[si][j].tVertex[2][0]), Math.min(strip[si][j].tVertex[1][0], strip[si][j].tVertex[3][0]));
								xMax = Math.max(Math.max(strip[si][j].tVertex[0][0], strip[si][j].tVertex[2][0]), Math.max(strip[si][j].tVertex[1][0], strip[si][j].tVertex[3][0]));
								yMin = Math.min(Math.min(strip[si][j].tVertex[0][1], strip[si][j].tVertex[2][1]), Math.min(strip[si][j].tVertex[1][1], strip[si][j].tVertex[3][1]));
								yMax = Math.max(Math.max(strip[si][j].tVertex[0][1], strip[si][j].tVertex[2][1]), Math.max(strip[si][j].tVertex[1][1], strip[si][j].tVertex[3][1]));
							}else{
								// The indexing treats each line vertex as four tVertex entries.
								// The first-added end is at 0 to 3, each crossing follows, and the
								// last-added end starts at 4 + 4 × crossings. With one crossing,
								// that is entries 8 to 11.
								xMin = Math.min(Math.min(strip[si][j].tVertex[6 + strip[si][j].counts[1]*4][0], strip[si][j].tVertex[4 + strip[si][j].counts[1]*4][0]), Math.min(strip[si][j].tVertex[5 + strip[si][j].counts[1]*4][0], strip[si][j].tVertex[7 + strip[si][j].counts[1]*4][0]));
								xMax = Math.max(Math.max(strip[si][j].tVertex[6 + strip[si][j].counts[1]*4][0], strip[si][j].tVertex[4 + strip[si][j].counts[1]*4][0]), Math.max(strip[si][j].tVertex[5 + strip[si][j].counts[1]*4][0], strip[si][j].tVertex[7 + strip[si][j].counts[1]*4][0]));
								yMin = Math.min(Math.min(strip[si][j].tVertex[6 + strip[si][j].counts[1]*4][1], strip[si][j].tVertex[4 + strip[si][j].counts[1]*4][1]), Math.min(strip[si][j].tVertex[5 + strip[si][j].counts[1]*4][1], strip[si][j].tVertex[7 + strip[si][j].counts[1]*4][1]));
								yMax = Math.max(Math.max(strip[si][j].tVertex[6 + strip[si][j].counts[1]*4][1], strip[si][j].tVertex[4 + strip[si][j].counts[1]*4][1]), Math.max(strip[si][j].tVertex[5 + strip[si][j].counts[1]*4][1], strip[si][j].tVertex[7 + strip[si][j].counts[1]*4][1]));
							}
							String[] hintLabels;
			                
							// The box is widened by PADDING (5 pixels) on every side, so a thin or
							// flat segment can still be hit.
							if (xMin - PADDING <= x
									&& x <= xMax + PADDING
									&& y <= yMax + PADDING
									&& y >= yMin - PADDING) {
								if (this.paper.getProperties().isShowCategoryAndSeries() == true){
									ChartHintLabel hintLabel = new ChartHintLabel(this, this.dataset, this.paper, 3); 
									hintLabels = hintLabel.hintLabelShowCategoryAndSeries(si, j + 1);
								}else{
									hintLabels = new String[1];
									hintLabels[0] = this.dataset.getFormatedHintValue(((Chart1DDataSet) dataset)
											.getValue(si, j + 1));
								}
								this.selectedSeriesIndex = si;
				               	this.drilldown = new int[2];
				               	this.drilldown[0] = si;
				               	this.drilldown[1] = j + 1;
								return hintLabels;
							}
						}
						// Box for category j: the first-added vertex group unless the segment was
						// reversed, in which case category j's end was added last.
						if (reversed[si][j]) {
							xMin = Math.min(Math.min(strip[si][j].tVertex[4 + strip[si][j].counts[1]*4][0], strip[si][j].tVertex[6 + strip[si][j].counts[1]*4][0]), Math.min(strip[si][j].tVertex[5 + strip[si][j].counts[1]*4][0], strip[si][j].tVertex[7 + strip[si][j].counts[1]*4][0]));
							xMax = Math.max(Math.max(strip[si][j].tVertex[4 + strip[si][j].counts[1]*4][0], strip[si][j].tVertex[6 + strip[si][j].counts[1]*4][0]), Math.max(strip[si][j].tVertex[5 + strip[si][j].counts[1]*4][0], strip[si][j].tVertex[7 + strip[si][j].counts[1]*4][0]));
							yMin = Math.min(Math.min(strip[si][j].tVertex[4 + strip[si][j].counts[1]*4][1], strip[si][j].tVertex[6 + strip[si][j].counts[1]*4][1]), Math.min(strip[si][j].tVertex[5 + strip[si][j].counts[1]*4][1], strip[si][j].tVertex[7 + strip[si][j].counts[1]*4][1]));
							yMax = Math.max(Math.max(strip[si][j].tVertex[4 + strip[si][j].counts[1]*4][1], strip[si][j].tVertex[6 + strip[si][j].counts[1]*4][1]), Math.max(strip[si][j].tVertex[5 + strip[si][j].counts[1]*4][1], strip[si][j].tVertex[7 + strip[si][j].counts[1]*4][1]));
						}else{
							xMin = Math.min(Math.min(strip[si][j].tVertex[1][0], strip[si][j].tVertex[3][0]), Math.min(strip[si][j].tVertex[2][0], strip[si][j].tVertex[0][0]));
							xMax = Math.max(Math.max(strip[si][j].tVertex[1][0], strip[si][j].tVertex[3][0]), Math.max(strip[si][j].tVertex[2][0], strip[si][j].tVertex[0][0]));
							yMin = Math.min(Math.min(strip[si][j].tVertex[1][1], strip[si][j].tVertex[3][1]), Math.min(strip[si][j].tVertex[2][1], strip[si][j].tVertex[0][1]));
							yMax = Math.max(Math.max(strip[si][j].tVertex[1][1], strip[si][j].tVertex[3][1]), Math.max(strip[si][j].tVertex[2][1], strip[si][j].tVertex[0][1]));
						}
						String[] hintLabels;
						if (xMin - PADDING <= x
								&& x <= xMax + PADDING
								&& y <= yMax + PADDING
								&& y >= yMin - PADDING) {
							if (this.paper.getProperties().isShowCategoryAndSeries() == true){
								ChartHintLabel hintLabel = new ChartHintLabel(this, this.dataset, this.paper, 3); 
								hintLabels = hintLabel.hintLabelShowCategoryAndSeries(si, j);
							}else{
								hintLabels = new String[1];
								hintLabels[0] = this.dataset.getFormatedHintValue(((Chart1DDataSet) dataset)
										.getValue(si, j));
							}
							this.selectedSeriesIndex = si;
			                this.drilldown = new int[2];
			                this.drilldown[0] = si;
			                this.drilldown[1] = j;
							return hintLabels;
						}
					} catch (JRInterruptedException e) {
						throw e;
					} catch (Exception e) {
						break;
					}
				}
			}
		}
		// No box contained the point, so nothing stays selected.
		this.selectedSeriesIndex = -1;
		return null;
	}
	
	/**
	 * categoryIndex indexes segments, so valid values run from 0 to categoryCount - 2; the shape
	 * comes from the strip's toHtml.
	 */
	public Shape getShapeByItem(int seriesIndex, int categoryIndex) {
        return strip[seriesIndex][categoryIndex].toHtml();
    }
    
    /**
     * No per-series shape is built; this returns null.
     */
    public Shape getShapeBySeries(int seriesIndex) {
        return null;
    }

	public void locate() {

	}

	public boolean contains(int x, int y) {
		return false;
	}

	public int searchSeries(int x, int y) {
		return 0;
	}

    /**
     * Builds one padded rectangle per data point, categoryCount per series. Points before the last
     * use the start box of their own segment; the last point uses the far-end box of the final
     * segment. A null strip leaves an empty path.
     */
    public Shape[][] getItemShapes(int selectedIndex) {
		if (categoryCount < 2) {
			return null;
		}
		final float PADDING = 5f;
        float xMin = Float.MAX_VALUE;
        float xMax = Float.MIN_VALUE;
        float yMin = Float.MAX_VALUE;
        float yMax = Float.MIN_VALUE;
        Shape[][] shapes = new Shape[seriesCount][categoryCount];
        for (int si = 0; si < seriesCount; si++) {
			for (int j = 0; j < categoryCount; j++) {
				shapes[si][j] = new GeneralPath();
				((GeneralPath) shapes[si][j]).reset();
				// Same vertex-group choice as in search: category j's end is at 0 to 3 unless the
				// segment is reversed.
				if (j < categoryCount - 1) {   
					if (strip[si][j] == null){
						continue;
					}
					if (reversed[si][j]) {
						xMin = Math.min(Math.min(strip[si][j].tVertex[4 + strip[si][j].counts[1]*4][0], strip[si][j].tVertex[6 + strip[si][j].counts[1]*4][0]), Math.min(strip[si][j].tVertex[5 + strip[si][j].counts[1]*4][0], strip[si][j].tVertex[7 + strip[si][j].counts[1]*4][0]));
						xMax = Math.max(Math.max(strip[si][j].tVertex[4 + strip[si][j].counts[1]*4][0], strip[si][j].tVertex[6 + strip[si][j].counts[1]*4][0]), Math.max(strip[si][j].tVertex[5 + strip[si][j].counts[1]*4][0], strip[si][j].tVertex[7 + strip[si][j].counts[1]*4][0]));
						yMin = Math.min(Math.min(strip[si][j].tVertex[4 + strip[si][j].counts[1]*4][1], strip[si][j].tVertex[6 + strip[si][j].counts[1]*4][1]), Math.min(strip[si][j].tVertex[5 + strip[si][j].counts[1]*4][1], strip[si][j].tVertex[7 + strip[si][j].counts[1]*4][1]));
						yMax = Math.max(Math.max(strip[si][j].tVertex[4 + strip[si][j].counts[1]*4][1], strip[si][j].tVertex[6 + strip[si][j].counts[1]*4][1]), Math.max(strip[si][j].tVertex[5 + strip[si][j].counts[1]*4][1], strip[si][j].tVertex[7 + strip[si][j].counts[1]*4][1]));
					}else{
						xMin = Math.min(Math.min(strip[si][j].tVertex[1][0], strip[si][j].tVertex[3][0]), Math.min(strip[si][j].tVertex[2][0], strip[si][j].tVertex[0][0]));
						xMax = Math.max(Math.max(strip[si][j].tVertex[1][0], strip[si][j].tVertex[3][0]), Math.max(strip[si][j].tVertex[2][0], strip[si][j].tVertex[0][0]));
						yMin = Math.min(Math.min(strip[si][j].tVertex[1][1], strip[si][j].tVertex[3][1]), Math.min(strip[si][j].tVertex[2][1], strip[si][j].tVertex[0][1]));
						yMax = Math.max(Math.max(strip[si][j].tVertex[1][1], strip[si][j].tVertex[3][1]), Math.max(strip[si][j].tVertex[2][1], strip[si][j].tVertex[0][1]));
					}						
				} else{
					// The final category has no segment of its own and borrows the far end of
					// segment j - 1.
					if (strip[si][j - 1] == null){
						continue;
					}
					if (reversed[si][j - 1]) {
						xMin = Math.min(Math.min(strip[si][j - 1].tVertex[0][0], strip[si][j - 1].tVertex[2][0]), Math.min(strip[si][j - 1].tVertex[1][0], strip[si][j - 1].tVertex[3][0]));
						xMax = Math.max(Math.max(strip[si][j - 1].tVertex[0][0], strip[si][j - 1].tVertex[2][0]), Math.max(strip[si][j - 1].tVertex[1][0], strip[si][j - 1].tVertex[3][0]));
						yMin = Math.min(Math.min(strip[si][j - 1].tVertex[0][1], strip[si][j - 1].tVertex[2][1]), Math.min(strip[si][j - 1].tVertex[1][1], strip[si][j - 1].tVertex[3][1]));
						yMax = Math.max(Math.max(strip[si][j - 1].tVertex[0][1], strip[si][j - 1].tVertex[2][1]), Math.max(strip[si][j - 1].tVertex[1][1], strip[si][j - 1].tVertex[3][1]));
					}else{
						xMin = Math.min(Math.min(strip[si][j - 1].tVertex[6 + strip[si][j - 1].counts[1]*4][0], strip[si][j - 1].tVertex[4 + strip[si][j - 1].counts[1]*4][0]), Math.min(strip[si][j - 1].tVertex[5 + strip[si][j - 1].counts[1]*4][0], strip[si][j - 1].tVertex[7 + strip[si][j - 1].counts[1]*4][0]));
						xMax = Math.max(Math.max(strip[si][j - 1].tVertex[6 + strip[si][j - 1].counts[1]*4][0], strip[si][j - 1].tVertex[4 + strip[si][j - 1].counts[1]*4][0]), Math.max(strip[si][j - 1].tVertex[5 + strip[si][j - 1].counts[1]*4][0], strip[si][j - 1].tVertex[7 + strip[si][j - 1].counts[1]*4][0]));
						yMin = Math.min(Math.min(strip[si][j - 1].tVertex[6 + strip[si][j - 1].counts[1]*4][1], strip[si][j - 1].tVertex[4 + strip[si][j - 1].counts[1]*4][1]), Math.min(strip[si][j - 1].tVertex[5 + strip[si][j - 1].counts[1]*4][1], strip[si][j - 1].tVertex[7 + strip[si][j - 1].counts[1]*4][1]));
						yMax = Math.max(Math.max(strip[si][j - 1].tVertex[6 + strip[si][j - 1].counts[1]*4][1], strip[si][j - 1].tVertex[4 + strip[si][j - 1].counts[1]*4][1]), Math.max(strip[si][j - 1].tVertex[5 + strip[si][j - 1].counts[1]*4][1], strip[si][j - 1].tVertex[7 + strip[si][j - 1].counts[1]*4][1]));
					}
					
				} 
				((GeneralPath) shapes[si][j]).moveTo(xMin - PADDING, yMax + PADDING);
				((GeneralPath) shapes[si][j]).lineTo(xMax + PADDING, yMax + PADDING);
				((GeneralPath) shapes[si][j]).lineTo(xMax + PADDING, yMin - PADDING);
				((GeneralPath) shapes[si][j]).lineTo(xMin - PADDING, yMin - PADDING);
				((GeneralPath) shapes[si][j]).lineTo(xMin - PADDING, yMax + PADDING);
			}
        }
        // Rows are series and columns are categories, one more column than strip has.
        return shapes;
    }
	
}
