/*
 * Lays out and paints a grid of gauge balls, with one row per series and one column per category.
 * Each ball is filled with a white-to-color gradient, and the color depends on which of three
 * value ranges holds the cell's value. For one-group data the grid has three fixed rows, one per
 * range, and each category column shows three balls; only the balls whose range holds the value
 * get that range's color. init() reads the data, ranges, colors, hint texts and patterns. locate()
 * must follow it to compute the cell sizes, ball arcs, grid lines and label positions that paint()
 * and the hit tests read.
 */
package chart.chart2d;

import chart.ChartLabelBase;
import chart.axis.ChartNumericAxis;
import chart.data.Chart1DDataSet;
import chart.data.ChartDataSet;
import chart.graphics.ChartColorPattern;
import chart.graphics.ChartGradientPattern;
import chart.util.ChartHintLabel;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics2D;
import java.awt.Shape;
import java.awt.geom.Arc2D;
import java.awt.geom.GeneralPath;
import java.awt.geom.Line2D;

/**
 * 仪表球图
 */
public class Graph2DGuageBalls extends Chart2DObject{

	/**
	 * Indexed [row][column], the same as every other per-cell array here; each ball gets its arc
	 * and pattern in locate.
	 */
	Graph2DGuageBall[][] balls;

	ChartLabelBase[] categoryLabels;
	ChartLabelBase[] seriesLabels;
	/**
	 * Per-cell hint strings; in one-group mode the first dimension has length 1 and is indexed by
	 * category only.
	 */
	String[][][] hintLabels;

	/**
	 * Index 0, 1 and 2 hold the normal, alert and error bounds; after computeRanges each min is at
	 * most its max.
	 */
	float[] rangeMin;
	float[] rangeMax;
	float[][] values;

	private Shape[] seriesShapes;
	private Shape[][] itemShapes;

	int seriesCount;
	int categoryCount;

	/**
	 * Top-left corner of each ball's square bounding box.
	 */
	float[][] itemX;
	float[][] itemY;

	boolean[][] nullValues;
	ChartGradientPattern[][] patterns;
	Color[] gaugeColors;

	/**
	 * Integer pixel size of one grid cell, set in layoutItems and reused by every grid and label
	 * layout.
	 */
	int cellWidth; 
	int cellHeight; 

	Line2D[] verticalGrid;
	Line2D[] horizonalGrid;
	/**
	 * Top-left [x, y] where each label is drawn.
	 */
	float[][] categoryLabelPositions;
	float[][] seriesLabelPositions;
	float scaleX;
	float scaleY;
	
	Graph2DGuageBalls(ChartDataSet dataset, Chart2DPaper paper,
			Chart2DLayer layer) {
		super(dataset, paper, layer);
	}

	@Override
	public void init() {
		super.init();

		// One-group data always gets three rows, one per gauge range, whatever the dataset's
		// series size.
		seriesCount = dataset.getChartDataSetModel().isOneGroup()?3:dataset.getSeriesSize();
		categoryCount = dataset.getCategorySize();
		// Empty data stops here and leaves balls, shapes and patterns unallocated.
		if(seriesCount == 0 || categoryCount == 0){
			return;
		}
		scaleX = paper.getProperties().getScaleX()==1?1:paper.getProperties().getScaleX();
		scaleY = paper.getProperties().getScaleY()==1?1:paper.getProperties().getScaleY();
		
		// Order matters: createPatterns reads gaugeColors, the ranges and the values filled by
		// computeHintLabels, so it must run after all three.
		setGaugeColors();
		createLabels();
		computeRanges();
		computeHintLabels();
		createPatterns();
		
		balls = new Graph2DGuageBall[seriesCount][categoryCount];
		seriesShapes = new Shape[seriesCount];
		itemShapes = new Shape[seriesCount][categoryCount];
		itemX = new float[seriesCount][categoryCount];
		itemY = new float[seriesCount][categoryCount];
		
		for (int i = 0; i < seriesCount; i++) {
			for (int j = 0; j < categoryCount; j++) {
				balls[i][j] = new Graph2DGuageBall();
				balls[i][j].setContour(objectProperties.isContour());
				balls[i][j].setContourPen(objectProperties.getContourPen());
			}
		}
	}

	private void setGaugeColors(){
		gaugeColors = new Color[3];
		// For each of the three gauge patterns, a solid pattern gives its color and a gradient
		// gives its start color; any other pattern type leaves that slot null.
		if(objectProperties.getGuagePatterns()[0] instanceof ChartColorPattern){
			gaugeColors[0] = ((ChartColorPattern)objectProperties.getGuagePatterns()[0]).getColor();
		}else if(objectProperties.getGuagePatterns()[0] instanceof ChartGradientPattern){
			gaugeColors[0] = ((ChartGradientPattern)objectProperties.getGuagePatterns()[0]).getStartColor().getColor();
		}
		if(objectProperties.getGuagePatterns()[1] instanceof ChartColorPattern){
			gaugeColors[1] = ((ChartColorPattern)objectProperties.getGuagePatterns()[1]).getColor();
		}else if(objectProperties.getGuagePatterns()[1] instanceof ChartGradientPattern){
			gaugeColors[1] = ((ChartGradientPattern)objectProperties.getGuagePatterns()[1]).getStartColor().getColor();
		}
		if(objectProperties.getGuagePatterns()[2] instanceof ChartColorPattern){
			gaugeColors[2] = ((ChartColorPattern)objectProperties.getGuagePatterns()[2]).getColor();
		}else if(objectProperties.getGuagePatterns()[2] instanceof ChartGradientPattern){
			gaugeColors[2] = ((ChartGradientPattern)objectProperties.getGuagePatterns()[2]).getStartColor().getColor();
		}
	}
	
	private void createLabels() {
		String[] cls = dataset.getChartDataSetModel().getFilteredCategoryNames();
		String[] sls = dataset.getChartDataSetModel().getFilteredSeriesNames();
		if (cls != null) {
			int len = cls.length;
			categoryLabels = new ChartLabelBase[len];
			for (int i = 0; i < len; i++) {
				categoryLabels[i] = new ChartLabelBase(cls[i]);
				// Category labels use the X axis text style, and series labels below use the Z
				// axis style.
				categoryLabels[i].setChartTextStyle(paper.getProperties().getAxisXProperties().getLabelTextStyle());
			}
		}
		if (sls != null) {
			int len = sls.length;
			seriesLabels = new ChartLabelBase[len];
			for (int i = 0; i < len; i++) {
				seriesLabels[i] = new ChartLabelBase(sls[i]);
				seriesLabels[i].setChartTextStyle(paper.getProperties().getAxisZProperties().getLabelTextStyle());
			}
		}
	}
	
	private void computeRanges() {
		// The Y axis bounds are used only when no gauge range is configured.
		float max = (float)((ChartNumericAxis)layer.getAxisY()).getMax();
		float min = (float)((ChartNumericAxis)layer.getAxisY()).getMin();
		rangeMin = new float[3]; 
		rangeMax = new float[3];
		rangeMin[0] = (float)objectProperties.getGaugeNormalValueMin();
		rangeMin[1] = (float)objectProperties.getGaugeAlertValueMin();
		rangeMin[2] = (float)objectProperties.getGaugeErrorValueMin();
		rangeMax[0] = (float)objectProperties.getGaugeNormalValueMax();
		rangeMax[1] = (float)objectProperties.getGaugeAlertValueMax();
		rangeMax[2] = (float)objectProperties.getGaugeErrorValueMax();
		
		boolean all0 = true;
		for (int i=0 ;i<3; i++){
			// An inverted range is swapped, so a configured 80..20 becomes 20..80.
			if(rangeMin[i] > rangeMax[i]){
				float tmp = rangeMin[i];
				rangeMin[i] = rangeMax[i];
				rangeMax[i] = tmp;
			}
			// all0 stays true only while every upper bound is exactly 0; x != x is true only for
			// NaN, so a NaN bound also clears it.
			all0 = rangeMax[i] != rangeMax[i]||rangeMax[i] != 0?false:all0;
		}
		if (all0) {
			// With no ranges set, the axis is cut into three equal bands: min 0 and max 90 give
			// 0..30, 30..60 and 60..90.
			float offset = (max - min) / 3;
			for (int i = 0; i < rangeMax.length; i++) {
				rangeMin[i] = (float) (min+ i * offset);
				rangeMax[i] = (float) (rangeMin[i] + offset);
			}
		}
	}
	
	private void computeHintLabels() {
		boolean oneGroup = dataset.getChartDataSetModel().isOneGroup();
		nullValues = ((Chart1DDataSet)dataset).isNullValue();
		if(oneGroup){
			// One group reads only series 0 into a single row; null cells keep value 0 and an
			// all-null hint array.
			values = new  float[1][categoryCount];
			hintLabels = new String[1][categoryCount][3];
			for (int j = 0; j < categoryCount; j++) {
				if(!nullValues[0][j]){
					Number value = ((Chart1DDataSet)dataset).getValue(0, j);
					values[0][j] = value.floatValue();
					if (layer.isShowCategoryAndSeries()) {
						// The hint is either the full category-and-series text, or only slot 0
						// holding the formatted value.
						ChartHintLabel hintLabel = new ChartHintLabel(this, dataset, paper, 3);
						hintLabels[0][j] = hintLabel.hintLabelShowCategoryAndSeriesFor2d(0, j);
					} else {
						hintLabels[0][j][0] = dataset.getFormatedHintValue(value);
					}
				}
			}
		}else{
			values = new  float[seriesCount][categoryCount];
			hintLabels = new String[seriesCount][categoryCount][3];
			for (int i = 0; i < seriesCount; i++) {
				for (int j = 0; j < categoryCount; j++) {
					if(!nullValues[i][j]){
						Number value = ((Chart1DDataSet)dataset).getValue(i, j);
						values[i][j] = value.floatValue();
						if (layer.isShowCategoryAndSeries()) {
							ChartHintLabel hintLabel = new ChartHintLabel(this, dataset, paper, 3);
							hintLabels[i][j] = hintLabel.hintLabelShowCategoryAndSeriesFor2d(i, j);
						} else {
							hintLabels[i][j][0] = dataset.getFormatedHintValue(value);
						}
					}
				}
			}
		}
	}
	
	@Override
	public void locate(){
		// layoutItems must come first because it sets cellWidth and cellHeight, which the grid and
		// label layouts use.
		layoutItems();
		locateLabels();
		for (int i = 0; i < seriesCount; i++) {
			for (int j = 0; j < categoryCount; j++) {
				// Null cells have no arc, so their ball is given null.
				balls[i][j].setArc((Arc2D)itemShapes[i][j]);
				balls[i][j].setPattern(patterns[i][j]);
			}
		}
		layoutHorizontalGrid();
		layoutVerticalGrid();
		layoutCategoryLabels();
		layoutSeriesLabels();
	}
	
	
	private void locateLabels(){
		if (seriesLabels != null) {
			for (int i = 0; i < seriesLabels.length; i++) {
				seriesLabels[i].locate();
			}
		}
		if (categoryLabels != null) {
			for (int i = 0; i < categoryLabels.length; i++) {
				categoryLabels[i].locate();
			}
		}
	}

	private void layoutItems() {
		float hmargin = objectProperties.getHorizonalMargin();
		float vmargin = objectProperties.getVerticalMargin();
		// Example: width 400, scale 1, margin 40 and 3 categories give a cellWidth of 120; height
		// 300, margin 30 and 3 rows give a cellHeight of 90.
		cellWidth = (int)((paper.getBounds().width*scaleX-hmargin)/categoryCount); // 计算列的宽度
		cellHeight = (int)((paper.getBounds().height*scaleY-vmargin)/seriesCount); // 计算行的高度
		// The halves use integer division. With cells of 120x90 and a radius range of 0.8, the
		// radius is min(60, 45) * 0.8 = 36.
		float radius = Math.min(cellWidth / 2, cellHeight / 2)* paper.getProperties().getGraphProperties().getRadiusRange();
		
		// A scale below 1 shrinks the drawn area, and this offset centers it within the paper.
		float xDivisionsOffsetTemp = paper.getBounds().width * (1-scaleX)/2;//隐藏轴时左内偏移
		float yDivisionsOffsetTemp = paper.getBounds().height * (1-scaleY)/2;//隐藏轴时上内偏移
		boolean oneGroup = dataset.getChartDataSetModel().isOneGroup();
		if(oneGroup){
			for (int i = 0; i < seriesCount; i++) {
				seriesShapes[i] = new GeneralPath();
				for (int j = 0; j < categoryCount; j++) {
					// Every row checks series 0, so a null category drops all three of its balls.
					if(!nullValues[0][j]){
						// Centers the ball in its cell past the margin. With the numbers above,
						// column 0 gives 0 + 0 + 60 - 36 + 40 = 64, so the ball spans 64..136
						// around the cell center at 100.
						itemX[i][j] = xDivisionsOffsetTemp + j * cellWidth + cellWidth / 2 - radius +hmargin;
						itemY[i][j] = yDivisionsOffsetTemp + i * cellHeight + cellHeight / 2 - radius +vmargin;
						// A 0 to 360 degree arc in a square box is a full circle; it is also
						// appended to the row's path, which searchSeries tests.
						itemShapes[i][j] = new Arc2D.Float(itemX[i][j], itemY[i][j], 2 * radius, 2 * radius, 0F, 360F, Arc2D.OPEN);
						((GeneralPath) seriesShapes[i]).append(itemShapes[i][j], false);
					}
				}
			}
		}else{
			for (int i = 0; i < seriesCount; i++) {
				seriesShapes[i] = new GeneralPath();
				for (int j = 0; j < categoryCount; j++) {
					// Each cell checks its own series, so only that one ball is dropped.
					if(!nullValues[i][j]){
						itemX[i][j] = xDivisionsOffsetTemp + j * cellWidth + cellWidth / 2 - radius +hmargin;
						itemY[i][j] = yDivisionsOffsetTemp + i * cellHeight + cellHeight / 2 - radius +vmargin;
						itemShapes[i][j] = new Arc2D.Float(itemX[i][j], itemY[i][j], 2 * radius, 2 * radius, 0F, 360F, Arc2D.OPEN);
						((GeneralPath) seriesShapes[i]).append(itemShapes[i][j], false);
					}
				}
			}
		}
	}
	
	private void createPatterns() {
		boolean oneGroup = dataset.getChartDataSetModel().isOneGroup();
		// Sized by rows; in one-group mode the row index is also the range index.
		patterns = new ChartGradientPattern[seriesCount][categoryCount];
		if(oneGroup){
			fillPatternsOneGroup();
		}else{
			fillPatternsPerSeries();
		}
	}
	
	private void fillPatternsOneGroup() {
		for (int j = 0; j < categoryCount; j++) {
			for (int i = 0; i < 3; i++) {
				// Ranges are half-open (min, max]. With 0..30 and 30..60, a value of 30 lights row
				// 0 only, and a value of exactly 0 lights neither. Overlapping ranges can light
				// several rows of the same column.
				if (values[0][j] > rangeMin[i] && values[0][j] <= rangeMax[i]) {
					ChartColorPattern startColor = new ChartColorPattern(new Color(255, 255, 255));
					ChartColorPattern endColor = new ChartColorPattern(gaugeColors[i]);
					patterns[i][j] = new ChartGradientPattern(3);
					patterns[i][j].setStartColor(startColor);
					patterns[i][j].setEndColor(endColor);
					continue;
				}
				// Rows whose range misses the value get a white-to-black gradient.
				patterns[i][j] = new ChartGradientPattern(3);
				patterns[i][j].setStartColor(new ChartColorPattern(new Color(255, 255, 255)));
				patterns[i][j].setEndColor(new ChartColorPattern(new Color(0, 0, 0)));
			}
		}
	}
	private void fillPatternsPerSeries() {
		for (int i = 0; i < seriesCount; i++) {
			for (int j = 0; j < categoryCount; j++) {
				boolean hasRange = false;
				for (int k = 0; k < 3; k++) {
					// The first range holding the value sets the color, so with overlapping ranges
					// the lower index wins.
					if (values[i][j] > rangeMin[k] && values[i][j] <= rangeMax[k]) {
						ChartColorPattern startColor = new ChartColorPattern(new Color(255, 255, 255));
						ChartColorPattern endColor = new ChartColorPattern(gaugeColors[k]);
						patterns[i][j] = new ChartGradientPattern(3);
						patterns[i][j].setStartColor(startColor);
						patterns[i][j].setEndColor(endColor);
						hasRange = true;
						break;
					}
				}
				if (hasRange) {
					continue;
				}
				// A value outside all three ranges, including a null cell's 0 if no range holds
				// it, gets white to black.
				patterns[i][j] = new ChartGradientPattern(3);
				patterns[i][j].setStartColor(new ChartColorPattern(new Color(255, 255, 255)));
				patterns[i][j].setEndColor(new ChartColorPattern(new Color(0, 0, 0)));
			}
		}
		
	}

	
	private void layoutCategoryLabels() {
		if (categoryLabels == null || categoryLabels.length == 0) {
			return; // 直接返回
		}
		// These margins come from the paper's graph properties, whereas layoutItems positions
		// balls with the objectProperties margins.
		float HorizonalMarginTemp = paper.getProperties().getGraphProperties().getHorizonalMargin();
		float VerticalMarginTemp = paper.getProperties().getGraphProperties().getVerticalMargin();
		float xDivisionsOffsetTemp = paper.getBounds().width * (1-scaleX)/2;
		float yDivisionsOffsetTemp = paper.getBounds().height * (1-scaleY)/2;
		paper.getProperties().getAxisXProperties().getLabelTextStyle();
		categoryLabelPositions = new float[categoryLabels.length][2];
		for (int i = 0; i < categoryLabels.length; i++) {
			ChartLabelBase label = categoryLabels[i];
			// Null or empty labels are skipped; their position stays [0, 0], and painting skips
			// them too.
			if(label == null || label.getLabelText().equals("")){
				continue;
			}
			label.locate();
			Dimension d = label.getLabelBaseDimension();
			// Centers the label across its column and, vertically, inside the top margin band
			// above the first row.
			float leftPos = (float) (xDivisionsOffsetTemp + HorizonalMarginTemp + i * cellWidth + (cellWidth - d.getWidth()) / 2);
			float topPos = yDivisionsOffsetTemp+(float)(VerticalMarginTemp-d.getHeight())/2;
			categoryLabelPositions[i][0] = leftPos;
			categoryLabelPositions[i][1] = topPos;
		}
	}
	
	private void layoutSeriesLabels() {
		if (seriesLabels == null || seriesLabels.length == 0) {
			return; // 直接返回
		}
		float HorizonalMarginTemp = paper.getProperties().getGraphProperties().getHorizonalMargin();
		float VerticalMarginTemp = paper.getProperties().getGraphProperties().getVerticalMargin();
		float xDivisionsOffsetTemp = paper.getBounds().width * (1-scaleX)/2;
		float yDivisionsOffsetTemp = paper.getBounds().height * (1-scaleY)/2;
		paper.getProperties().getAxisZProperties().getLabelTextStyle();
		seriesLabelPositions = new float[seriesLabels.length][2];
		
		for (int i = 0; i < seriesLabels.length; i++) {
			ChartLabelBase label = seriesLabels[i];
			if (label == null || label.getLabelText().equals("")) {
				continue;
			}
			label.locate();
			Dimension d = label.getLabelBaseDimension();
			// Centers the label inside the left margin band and, vertically, within its row.
			float leftPos = (float) (xDivisionsOffsetTemp + (HorizonalMarginTemp-d.getWidth())/2);
			float topPos = (float) (yDivisionsOffsetTemp + VerticalMarginTemp + i * cellHeight+ (cellHeight-d.getHeight())/2);
			seriesLabelPositions[i][0] = leftPos;
			seriesLabelPositions[i][1] = topPos;
		}
	}
	
	private void layoutHorizontalGrid() { // 水平网格线
		float x0;
		float y0 = paper.getBounds().height * (1-scaleY)/2;
		float x;
		float y = paper.getBounds().height * (1-scaleY)/2;
		// In one-group mode the lines start after the left margin, so they span only the ball
		// columns; otherwise they also cross the series label column.
		if(dataset.getChartDataSetModel().isOneGroup()){
			x0 = paper.getBounds().width * (1-scaleX)/2 + objectProperties.getHorizonalMargin();	
			x = x0 + categoryCount * cellWidth;
			y += objectProperties.getVerticalMargin() + seriesCount * cellHeight;
		}else{
			x0 = paper.getBounds().width * (1-scaleX)/2;
			x = x0 + objectProperties.getHorizonalMargin() + categoryCount * cellWidth;
			y += objectProperties.getVerticalMargin() + seriesCount * cellHeight;
		}
		int lineCount = seriesCount;
		// There are seriesCount + 2 lines: the top edge, then every row boundary. With 3 rows they
		// sit at y0, y0+vm, y0+vm+ch, y0+vm+2ch and y0+vm+3ch.
		horizonalGrid = new Line2D[lineCount+2];
		horizonalGrid[0] = new Line2D.Float(x0, y0, x, y0);
		for (int i = 0; i < lineCount+1; i++) {
			horizonalGrid[i+1] = new Line2D.Float(x0,y0+i*cellHeight+objectProperties.getVerticalMargin(),x,y0+i*cellHeight+objectProperties.getVerticalMargin());
		}
	}
	
	private void layoutVerticalGrid() { // 垂直网格线
		// Reads the paper's scale directly, which equals the scaleX field set in init.
		float x0 = paper.getBounds().width * (1-paper.getProperties().getScaleX())/2;
		float y0 = paper.getBounds().height * (1-scaleY)/2;
		float x = x0 + objectProperties.getHorizonalMargin() + categoryCount * cellWidth;
		float y = y0 + objectProperties.getVerticalMargin() + seriesCount * cellHeight;
		if(dataset.getChartDataSetModel().isOneGroup()){
			int lineCount = categoryCount;
			// One group draws only the categoryCount + 1 column boundaries after the margin.
			verticalGrid = new Line2D[lineCount + 1];
			for (int i = 0; i < lineCount + 1; i++) {
				verticalGrid[i] = new Line2D.Float( x0 + i * cellWidth + objectProperties.getHorizonalMargin(), y0, x0 + i * cellWidth + objectProperties.getHorizonalMargin(), y);
			}
		}else{
			int lineCount = categoryCount;
			verticalGrid = new Line2D[lineCount + 2];
			verticalGrid[0] = new Line2D.Float(x0, y0, x0,y);
			for (int i = 0; i < lineCount + 1; i++) {
				verticalGrid[i+1] = new Line2D.Float(x0 + i * cellWidth + objectProperties.getHorizonalMargin(), y0, x0 + i * cellWidth + objectProperties.getHorizonalMargin(), y);
			}
		}
	}
	
	@Override
	public void paint(Graphics2D g) {	
		// Balls are painted first, so labels and grid lines draw over them.
		for (int i = 0; i < seriesCount; i++) {
			for (int j = 0; j < categoryCount; j++) {
				balls[i][j].paint(g);
			}
		}
		if(paper.getProperties().getAxisXProperties().isShowTickMarkLabels()){
			paintCategoryLabels(g);
		}
		if(paper.getProperties().getAxisZProperties().isShowTickMarkLabels()){
			paintSeriesLabels(g);
		}
		// The horizontal grid follows the Z axis setting and the vertical grid follows the X axis
		// setting, the same axes whose styles the row and column labels use.
		if(paper.getProperties().getAxisZProperties().isShowGrid()){
			paintHorizontalGrid(g);
		}
		if(paper.getProperties().getAxisXProperties().isShowGrid()){
			paintVerticalGrid(g);
		}
	}
	
	public void paintCategoryLabels(Graphics2D g) {
		if (categoryLabels == null || categoryLabels.length == 0) {
			return;
		}
		for (int i = 0; i < categoryLabels.length; i++) {
			ChartLabelBase label = categoryLabels[i];
			if (label == null || label.getLabelText().equals("")) {
				continue;
			}
			// Positions come from locate, so painting before locate finds the position arrays
			// unset.
			label.locate();
			label.paint(g,categoryLabelPositions[i][0],categoryLabelPositions[i][1]);
		}
	}
	
	private void paintSeriesLabels(Graphics2D g) {
		if (seriesLabels == null || seriesLabels.length == 0) {
			return;
		}
		for (int i = 0; i < seriesLabels.length; i++) {
			ChartLabelBase label = seriesLabels[i];
			if ((label == null) || label.getLabelText().equals("")) {
				continue;
			}
			label.locate();
			label.paint(g, seriesLabelPositions[i][0], seriesLabelPositions[i][1]);
		}
	}
	
	private void paintHorizontalGrid(Graphics2D g){
		int length = horizonalGrid.length;
		for (int i = 0; i < length; i++) {
			paper.getProperties().getAxisZProperties().getGridPen().draw(g,horizonalGrid[i]);
		}
	}
	
	private void paintVerticalGrid(Graphics2D g){
		int length = verticalGrid.length;
		for (int i = 0; i < length; i++) {
			paper.getProperties().getAxisXProperties().getGridPen().draw(g,verticalGrid[i]);
		}
	}
	
	@Override
	float[][] getStaticHintLocation() {
		// This chart has no fixed hint position.
		return null;
	}

	@Override
	Shape[][] getItemShapes() {
		return itemShapes;
	}
	
	@Override
	public Shape getShapeBySeries(int series) {
		return seriesShapes[series];
	}
	
	@Override
	public Shape getShapeByItem(int series, int category) {
		return itemShapes[series][category];
	}

	@Override
	public String[] search(int x, int y) {
		boolean oneGroup = dataset.getChartDataSetModel().isOneGroup();
		// Cleared first, so a miss leaves drilldown null.
		drilldown = null;
		if(oneGroup){
			for (int i = 0; i < seriesCount; i++) {
				for (int j = 0; j < categoryCount; j++) {
					// Cells are scanned row by row, and the first ball containing the point wins.
					if(itemShapes[i][j] != null  && itemShapes[i][j].contains(x, y)){
						drilldown = new int[2];
						drilldown[0] = i;
						drilldown[1] = j;
						// In one-group mode the hint is indexed by category only, so all three
						// balls in a column return the same text, while drilldown still records
						// the range row.
						return hintLabels[0][j];
					}
				}
			}
		}else{
			for (int i = 0; i < seriesCount; i++) {
				for (int j = 0; j < categoryCount; j++) {
					if(itemShapes[i][j] != null  && itemShapes[i][j].contains(x, y)){
						drilldown = new int[2];
						drilldown[0] = i;
						drilldown[1] = j;
						return hintLabels[i][j];
					}
				}
			}
		}
		return null;
	}
	
	@Override
	public int searchSeries(int x, int y) {
		for (int i = 0; i < seriesCount; i++) {
			// Returns the first row whose combined ball path contains the point, or -1 if none
			// does.
			if (seriesShapes[i].contains(x, y)){
				return i;
			}
		}
		return -1;
	}
	
	public boolean searchHorizonalGrid(int x,int y){
		if(horizonalGrid == null || !paper.properties.getAxisZProperties().isShowGrid()){
			return false;
		}
		int length = horizonalGrid.length;
		for (int i = 0; i < length; i++) {
			// The 5x5 square centered on the point counts a hit within 2 pixels of a line.
			if(horizonalGrid[i].intersects(x-2, y-2, 5, 5)){
				return true;
			}
		}
		return false;
	}
	
	public boolean searchVerticalGrid(int x,int y){
		if(verticalGrid == null || !paper.properties.getAxisXProperties().isShowGrid()){
			return false;
		}
		int length = verticalGrid.length;
		for (int i = 0; i < length; i++) {
			if(verticalGrid[i].intersects(x-2, y-2, 5, 5)){
				return true;
			}
		}
		return false;
	}
	
	
	/**
	 * Returns the array built by locate, which is null before locate runs.
	 */
	public Shape[] getHorizonalGrid(){
		return horizonalGrid;
	}
	
	public Shape[] getVerticalGrid(){
		return verticalGrid;
	}
}
