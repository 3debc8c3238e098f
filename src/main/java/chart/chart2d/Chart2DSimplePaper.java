/*
 * Builds a small overview paper that sits beside a parent coordinate paper, mirrors some of its
 * graph settings, and draws its own charts beneath a scrollbar whose selected range is
 * highlighted. The constructor calls setDefalutValue, which first sets the bench flag from the
 * data set chart types and then sets margins from it. The bench flag moves the 15-pixel margin
 * from the bottom edge to the left edge and turns the border lines vertical. init builds the
 * scrollbar, locate sizes the border and the scrollbar, and paint layers border, charts, highlight
 * and scrollbar. getDatePosition turns the scrollbar's fractional range into category indices,
 * which setShowIndex passes to the platform.
 */
package chart.chart2d;

import chart.ChartCoordinatePaper;
import chart.ChartObject;
import chart.ChartPlatform;
import chart.data.ChartDataSet;
import chart.data.ChartTypeInfo;
import chart.graphics.ChartColorPattern;
import chart.graphics.ChartFillPattern;
import chart.graphics.ChartPenStyle;
import chart.properties.ChartCoordinatePaperProperties;
import chart.properties.ChartNodeProperties;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.Shape;
import java.awt.geom.GeneralPath;
import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.List;

/*
 * Small overview paper with a scrollbar that selects the visible category range.
 *
 * This plot type does not support depth.
 */

public class Chart2DSimplePaper extends Chart2DPaper {
	Chart2DScrollbar scrollbar = null;
	ChartCoordinatePaper parentPaper; // for get dimension
	/**
	 * Set only by initBench; it picks the margin layout, the border orientation and the highlight
	 * offsets.
	 */
	boolean bench = false;
	/**
	 * Two rectangles one pixel thick along opposite edges, filled in by updateGraphArea;
	 * drawClosePath draws only index 1.
	 */
	Rectangle[] borderLines;
	private ChartColorPattern borderPattern;
	protected BufferedImage img = null;
	protected ChartColorPattern highlightPattern = null;

	public Chart2DSimplePaper(ChartPlatform platform,ChartCoordinatePaper parentPaper,ChartCoordinatePaperProperties properties) {
		super(platform,properties);
		this.parentPaper = parentPaper;
		setDefalutValue();
	}

	@Override
	public void init() {
		super.init();
		if (primLayer != null) {
			// The primary layer takes precedence; the secondary layer is used only when no primary
			// layer exists.
			scrollbar = new Chart2DScrollbar(null,this,primLayer); // enable scrolling
		}
		else if (secLayer != null) {
			scrollbar = new Chart2DScrollbar(null,this,secLayer); // enable scrolling
		}
		scrollbar.init();
		scrollbar.setScrollLabelCount(platform.showScrollLabelCount());
		scrollbar.setIsBench( bench );
		scrollbar.setLabelFilter(platform.getDataSetModel().getCategoryFilter());

		// Created only when absent, so calling init again keeps the existing rectangles and
		// patterns.
		if (borderLines == null) {
			borderLines = new Rectangle[2];
			borderLines[0] = new Rectangle();
			borderLines[1] = new Rectangle();
		}
		if (highlightPattern == null) {
			// Semi-transparent at 0.7 alpha, so the charts under the selected range stay visible.
			highlightPattern = new ChartColorPattern(new Color(255,171,63));
			highlightPattern.setAlpha(0.7f);
		}
		if (borderPattern == null) {
			borderPattern = new ChartColorPattern(Color.black);
			borderPattern.setAlpha(0.75f);
		}
	}

	/**
	 * Set the default value of the properties of this paper.
	 */
	public void setDefalutValue() {

		// Must run before the margins below, because bench decides which edge gets the 15 and 2
		// margins. It reads platform, so platform must already be available when the constructor
		// calls this.
		initBench(platform.getDataSetModel().getChartDataSets());
		
		// set margin on top, bottom, left, right for Bench
		if (!bench){
			// The graph spans the full width, with 15 pixels below and 2 above; the bench branch
			// gives the same numbers to the left and right edges.
			properties.setBottomMargin(15f);
			properties.setLeftMargin(0f);
			properties.setTopMargin(2f);
			properties.setRightMargin(0f);
		} else {
			properties.setLeftMargin(15f);
			properties.setBottomMargin(0f);
			properties.setTopMargin(0f);
			properties.setRightMargin(2f);
		}

		properties.setShowAxisX(false);
		properties.setShowAxisY(false);
		properties.setShowAxisY2(false);
		properties.getAxisXProperties().setPositionAxis(1);
		// set node size to "1"; "1"; "1"
		properties.getGraphProperties().setBulletDataSize("1;1;1");

		// Three grey shades, darkest first, one for each qualitative range.
		ChartFillPattern[] qualitativeRangesColorList = new ChartFillPattern[3];
		qualitativeRangesColorList[0] = new ChartColorPattern(new Color(127,127,127));
		qualitativeRangesColorList[1] = new ChartColorPattern(new Color(178,178,178));
		qualitativeRangesColorList[2] = new ChartColorPattern(new Color(204,204,204));

		ChartFillPattern[] comparativeMeasureColorList = new ChartFillPattern[1];
		comparativeMeasureColorList[0] = new ChartColorPattern(new Color(0,0,0));

		properties.getGraphProperties().setQualitativeRangesColorList(qualitativeRangesColorList);
		properties.getGraphProperties().setComparativeMeasureColorList(comparativeMeasureColorList);

		properties.getGraphProperties().setQualitativeRangesWidth(80);

		properties.getGraphProperties().setComparativeMeasureWidth(70);
		properties.getGraphProperties().setSpecialFeatureMeasureWidth(50);

		// Orientation, painting order and stock colors come from the parent, which the constructor
		// assigns before calling this method.
		properties.getGraphProperties().setIsHorizontal(parentPaper.getProperties().getGraphProperties().getIsHorizontal());
		properties.getGraphProperties().setContour(false);

		properties.setReversePaintingOrder(parentPaper.getProperties().isReversePaintingOrder());
		properties.getGraphProperties().setVaryColorbyValues(parentPaper.getProperties().getGraphProperties().isVaryColorbyValues());
		properties.getGraphProperties().setStockLineColor(parentPaper.getProperties().getGraphProperties().getStockLineColor());
		properties.getGraphProperties().setStockUpBarColor(parentPaper.getProperties().getGraphProperties().getStockUpBarColor());
		properties.getGraphProperties().setStockDownBarColor(parentPaper.getProperties().getGraphProperties().getStockDownBarColor());

	}

	/**
	 * Locate the paper, it should calculate the plot area
	 */
	private boolean located = false;
	@Override
	public void locate() {
		if (!located) {
			super.locate();
			updateGraphArea();
			properties.getGraphProperties().setContour(false);
			if (parentPaper != null && parentPaper.getAxisX1() != null)
				scrollbar.setLabelTextStyle(parentPaper.getAxisX1().getProperties().getLabelTextStyle());
			located = true;
		}
		// Every call stretches the scrollbar over the whole paper, in the paper's local
		// coordinates.
		scrollbar.setBounds(new Rectangle(0, 0, super.getWidth(), super.getHeight()));

		scrollbar.locate();
	}

	/**
	 * Paints the border, the contained graphs, the highlighted scroll range
	 * and the scrollbar.
	 */
	@Override
	public void paint(Graphics2D d) {

		// Order matters: the border goes first, the charts on top of it, then the highlight, and
		// the scrollbar is painted last so it stays on top.
		drawClosePath(d);

		if (properties.isReversePaintingOrder()) {
			for (int i=chartObjects.length-1;i>=0;i--) chartObjects[i].paint(d);
		} else {
			for (int i=0;i<chartObjects.length;i++) chartObjects[i].paint(d);
		}

		// scrollVertex holds the four corners of the selected range, each as an x, y pair.
		if (scrollbar != null && scrollbar.scrollVertex != null) fillScrollVertex(d, scrollbar.scrollVertex);
		scrollbar.paint(d);

	}

	/** fill the highlighted scroll range*/
	private void fillScrollVertex(Graphics2D d, float[][] v) {
		if (v == null || highlightPattern == null) return;
		GeneralPath p = new GeneralPath();
		// The horizontal layout raises the third and fourth corners by 12 pixels; the bench layout
		// shifts the first two right by 15, matching the 15-pixel left margin.
		if (!bench){	// horizontal
			p.moveTo(v[0][0], v[0][1]);
			p.lineTo(v[1][0], v[1][1]);
			p.lineTo(v[2][0], v[2][1]-12f);
			p.lineTo(v[3][0], v[3][1]-12f);
		} else {
			p.moveTo(v[0][0]+15f, v[0][1]);
			p.lineTo(v[1][0]+15f, v[1][1]);
			p.lineTo(v[2][0],v[2][1]);
			p.lineTo(v[3][0],v[3][1]);
		}
		p.closePath();

		highlightPattern.fill(d, p);
	}

	/** draw border line*/
	private void drawClosePath(Graphics2D d) {
		// Only borderLines[1] is drawn: the top edge when bench is false, and the line at width-2
		// when bench is true.
		if (borderLines == null || borderPattern == null) return;
		ChartPenStyle ps = new ChartPenStyle(borderPattern);
		ps.setPenWidth(1f);
		ps.draw(d, borderLines[1]);
	}

	/** update border line rectangles*/
	private void updateGraphArea() {
		if (borderLines == null) return;
		if (!bench){	// horizontal
			borderLines[0].x = 0;
			// Placed at height-2 so the one-pixel line lies inside the bounds.
			borderLines[0].y = this.getBounds().height-2;
			borderLines[0].width = this.getBounds().width;
			borderLines[0].height = 1;

			borderLines[1].x = 0;
			borderLines[1].y = 0;
			borderLines[1].width = this.getBounds().width;
			borderLines[1].height = 1;
		} else {
			borderLines[0].x = 0;
			borderLines[0].y = 0;
			borderLines[0].width = 1;
			borderLines[0].height = this.getBounds().height;

			borderLines[1].x = this.getBounds().width-2;
			borderLines[1].y = 0;
			borderLines[1].width = 1;
			borderLines[1].height = this.getBounds().height;
		}
	}

	/**
	 * A single static grey pattern; the getter returns this same instance to every caller.
	 */
	private static ChartColorPattern downLightColor = new ChartColorPattern(new Color(189,189,189));

	public static ChartColorPattern getDownLightColor() {
		return downLightColor;
	}

	/** Not support the hint text */
	@Override
	public String[] getHintValue(int x, int y)  {
		return (String[])null;
	}

	/** Not support the depth */
	@Override
	public boolean canUseDepth()  {
		return false;
	}

	/** Not support this feature */
	@Override
	public void searchSelectedLineIndex(int x, int y) { }

	/** Not support this feature */
	@Override
	public ChartObject getChartObject(int x, int y) {
		return null;
	}

	/** Not support this feature */
	@Override
	public Shape[][] getItemShapes(int shapeIndex)  {
		return (Shape[][])null;
	}

	/** Not support this feature */
	@Override
	public int[] getDrilldown()  {
		return null;
	}

	/** Not support this feature */
	@Override
	public String[] getDrilldownGroup() {
		return null;
	}

	/** Get the position of the mouse within the scrollbar */
	public int getMousePositionInScrollbar(int x, int y) {
		return scrollbar.getPosition(x, y);
	}

	/** set scroll moving*/
	public void setMoveLength(float startP, float endP) {
		scrollbar.setMoveLength(startP, endP);
	}

	/** return int[0]-start, int[1]-end*/
	public int[] getDatePosition() {
		int[] index = new int[2];
		// half is the gap on each side of a bar as a fraction of one category; with barWidth 0.5
		// it is 0.25.
		float half = (1.0f-this.getProperties().getGraphProperties().getBarWidth())/2;
		// Example with 10 categories, barWidth 0.5 and fractions 0.3 and 0.6: the start index is
		// (int)(3+0.25)=3 and the end index is (int)(6+0.75)=6.
		index[0] = (int)(scrollbar.getStartAndEndP()[0]*model.getCategoryCount() + half);
		index[1] = (int)(scrollbar.getStartAndEndP()[1]*model.getCategoryCount() + (1f-half));
		// The end index is capped at the category count and the start index is raised to at least
		// 0.
		index[1] = index[1]>=model.getCategoryCount()?model.getCategoryCount():index[1];
		index[0] = index[0]<0?0:index[0];
		// Keeps the range at least one category wide. With barWidth 0, fractions 0.5 and 0.5 and
		// 10 categories, both indices are 5, so the end becomes 6; if the end is already at the
		// count, the start drops instead.
		if (index[1] - index[0] < 1) {
			if (index[1] < model.getCategoryCount()) index[1]++;
			else if (index[0] > 0) index[0]--;
		}
		return index;
	}

	/** set showing startIndex and endIndex*/
	public void setShowIndex() {
		// Calls getDatePosition twice; both calls read the same scrollbar state, so the start and
		// end come from one range.
		platform.setScrollPosition(getDatePosition()[0], getDatePosition()[1]);
	}

	/** duplicate graph properties*/
	public void dupGraphProperties(ChartCoordinatePaperProperties cpp) {
		getProperties().getGraphProperties().setContour(cpp.getGraphProperties().isContour());

		// Replaces the line node list with one new node and takes the contour flag, area patterns
		// and line styles from cpp.
		ChartNodeProperties np = new ChartNodeProperties();
		np.setShapeStyle(9);
		ArrayList nodes = new ArrayList();
		nodes.add(np);
		getProperties().getGraphProperties().setLineNodeList(nodes);

		getProperties().getGraphProperties().setAreaPatternList(cpp.getGraphProperties().getAreaPatternList());
		getProperties().getGraphProperties().setLineStyleList(cpp.getGraphProperties().getLineStyleList());
		
	}

	@Override
	public void calculateGraphArea() {
		// After the base calculation, the graph area is stretched to the full width, or to the
		// full height when bench is set, so the plot runs the whole length of the scroll
		// direction.
		super.calculateGraphArea();
		Rectangle bounds = super.getBounds();

		if (graphArea != null) {
			if (!bench) {
				graphArea.width = bounds.width;
			} else {
				graphArea.height = bounds.height;
			}
		}
	}

	public boolean isBench() {
		return bench;
	}

	private void initBench(List sets){
		if (sets == null) return;
		for (int i=0;i<sets.size();i++){
			// The first data set whose primary type is 1 or 11 decides the flag and ends the loop.
			// Type 1 always sets bench, while type 11 copies the parent's horizontal flag; with no
			// match, bench stays false.
			int type = ChartTypeInfo.getPrimType(((ChartDataSet)sets.get(i)).getChartDataSetInfo().getChartType());
			if (type == 1 || type == 11) {
				bench = true;
				if (type == 11) {
					this.bench = this.parentPaper.getProperties().getGraphProperties().getIsHorizontal();
				}
				break;
			}
		}
	}

	/**
	 * Returns the scrollbar's start and end as fractions, which getDatePosition scales by the
	 * category count.
	 */
	public float[] getStartAndEndP() {
		return scrollbar.getStartAndEndP();
	}

	public Chart2DScrollbar getScrollbar() {
		return scrollbar;
	}

}
