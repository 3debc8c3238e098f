/*
 * Builds and paints a 3D area chart in which each series' top edge follows the absolute values of
 * its data across categories, with up to two horizontal threshold lines clipped against the area.
 * init must run first: it turns the data set into Chart3DStrip top and bottom pieces for each
 * segment between adjacent categories, plus three threshold strips per segment and threshold, all
 * in model coordinates. transform projects these pieces with a matrix and recomputes two
 * view-direction flags from the paper's shown-face bits. paint uses those flags to draw threshold
 * planes, surfaces and end faces back to front, while search and getItemShapes hit-test against
 * the projected tVertex coordinates. With fewer than two categories, init, transform, paint,
 * search and getItemShapes return early and build or draw nothing.
 */
package chart.chart3d;

import chart.data.Chart1DDataSet;
import chart.data.ChartDataSet;
import chart.graphics.ChartFillPattern;
import chart.graphics.ChartGraphicsUtil;
import chart.graphics.ChartPenStyle;
import chart.properties.ChartNumericAxisProperties;
import chart.util.ChartHintLabel;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.Shape;
import java.awt.geom.Area;
import java.awt.geom.GeneralPath;

/**
 * layer堆积面积图
 */
public class Graph3DAreaSt extends Chart3DObject {
	ChartDataSet dataSet;
	Chart3DPaper paper;
	int[] areaSurface;
	boolean[][] availableLength;// 矩形被划分成的小区域的顶点值都可用
	protected Chart3DStrip strip[][];// 矩形表面的区域数组
	protected Chart3DStrip bottom[][];// 矩形底部的区域数组
	protected ChartFillPattern[] pattern; // 区域的填充样式

	protected ChartCompass compass;

	int categoryCount;
	int seriesCount;
	boolean contour;
	private ChartPenStyle contourPen;

	GeneralPath outlinePath;

	protected boolean outerAscending; // 分类轴的增长方向
	protected boolean innerAscending; // 系列轴的增长方向

	/**
	 * Array returned by paper.getUnit(), indexed by axis. init writes index 2 of this same array
	 * as half the paper's z length.
	 */
	float[] unit;
	Rectangle bounds = new Rectangle();

	/**
	 * Holds one value per series and category: the absolute data value, with null counted as 0. In
	 * percent mode each value is divided by its category divisor from sums.
	 */
	float[][] magnitudes;

	/**
	 * Indexed by segment, then threshold, then part. Part 0 is one vertical threshold plane, part
	 * 1 is the opposite plane, and part 2 collects the threshold line pieces that counts
	 * describes.
	 */
	protected Chart3DStrip areas[][][];

	/**
	 * init always overwrites this with 0, 1 or 2, depending on which threshold lines the graph
	 * properties enable.
	 */
	int thresholdCount = 2;
	/**
	 * init sorts these in ascending order. thresholdColors is permuted in step, so index t always
	 * pairs a value with its own color.
	 */
	float thresholdValues[];
	/**
	 * Indexed by segment, then threshold, then kind. Kind 0 counts full-width lines above both
	 * ends of the segment, kind 1 counts partial lines cut at a crossing, and kind 3 counts
	 * full-width lines at or below the origin. paint turns these counts into drawArea indices.
	 */
	int counts[][][];
	Color thresholdColors[];
	/**
	 * Passed to setThresholdColor for every threshold strip.
	 */
	float fillTransparency;

	/**
	 * Caches category and series counts. Geometry is not built here; init builds it.
	 */
	Graph3DAreaSt(ChartDataSet dataSet, Chart3DPaper paper) {
		super(dataSet, paper);
		this.dataSet = dataSet;
		areaSurface = paper.getIntType();
		this.paper = paper;
		categoryCount = dataSet.getCategorySize();
		seriesCount = dataSet.getSeriesSize();
		// The pattern array is indexed by series in init and in the face painters, so it needs at
		// least seriesCount entries.
		this.pattern = paper.getChartPlatform().getFillPatternByArarry(0);
		fillTransparency = paper.getProperties().getGraphProperties()
				.getThresholdFillTransparency();
	}

	@Override
	public void locate() {
	}

	/**
	 * Requires init to have run with at least two categories, because it walks the strip, bottom
	 * and areas arrays that init allocates. The early return mirrors init's own.
	 */
	@Override
	void transform(ChartMatrix matrix) {
		if (categoryCount < 2)
			return;
		for (int i = 0; i < seriesCount; i++) {
			if (strip[i] != null) {
				for (int j = 0; j < strip[i].length; j++) {
					strip[i][j].transform(matrix);
					bottom[i][j].transform(matrix);
				}
			}
		}
		// areas holds categoryCount-1 segments with thresholdCount entries each, and every entry
		// has exactly 3 strips.
		for (int i = 0; i < categoryCount - 1; i++) {
			for (int j = 0; j < thresholdCount; j++) {
				for (int k = 0; k < 3; k++) {
					areas[i][j][k].transform(matrix);
				}
			}
		}
		// The flags are recomputed after each projection, so that paint's ordering follows the
		// current view.
		updateAscending();
	}

	/**
	 * The outline path and contour settings are set before the early return, so the face painters
	 * have a path even when no geometry exists.
	 */
	@Override
	public void init() {
		outlinePath = new GeneralPath();

		contour = paper.getProperties().getGraphProperties().isContour();
		contourPen = properties.getGraphProperties().getContourPen();

		if (categoryCount < 2)
			return;
		setCompass(paper.getCompass());
		// There is one strip per gap between neighbouring categories. For example, 5 categories
		// give 4 segments per series.
		strip = new Chart3DStrip[seriesCount][categoryCount - 1];
		bottom = new Chart3DStrip[seriesCount][categoryCount - 1];

		unit = paper.getUnit();
		// This line overwrites the z unit with half the paper's z length.
		unit[2] = paper.getLength()[2] / 2.0F;
		// The slab depth is capped at the z unit. For example, a z length of 40 gives unit[2] =
		// 20, depth = 20 and topZ = 20 - 10 = 10. A z length of 100 gives depth 30 and topZ = 50 -
		// 15 = 35.
		float depth = 30;
		if (depth > unit[2])
			depth = unit[2];

		float originX = 0;
		float originY = paper.getOriginY();
		// Each segment is unit[0] wide, and x restarts at 0 for every series.
		float baseX = unit[0];
		float baseZ = originX;
		float topZ = unit[2] - depth / 2;

		magnitudes = new float[seriesCount][categoryCount];
		availableLength = new boolean[seriesCount][];
		float[] sums = new float[categoryCount];

		// 若为layer堆积，分类轴上的数据要累加;若为累加，取分类轴上、系列轴上的和总和的绝对值
		if (dataSet.getChartDataSetModel().isOneGroupForBar()) {
			// In this branch every entry receives the same total, the sum over all categories of
			// their absolute value sums, with 0 replaced by 1. Every category therefore divides by
			// one shared divisor.
			for (int i = 0; i < categoryCount; i++) {
				for (int j = 0; j < categoryCount; j++) {
					sums[i] += ((Chart1DDataSet) dataSet)
							.getAbsoluteValueSumOfCategory(j);
				}
				sums[i] = sums[i] == 0 ? 1 : sums[i];
			}
		} else {
			// In this branch each category uses its own absolute sum, which may be 0. The percent
			// step below guards against that case.
			for (int i = 0; i < categoryCount; i++) {
				sums[i] = (float) ((Chart1DDataSet) dataSet)
						.getAbsoluteValueSumOfCategory(i);
			}
		}

		// Taking absolute values means negative data rises above the base like positive data.
		for (int i = 0; i < seriesCount; i++) {
			for (int j = 0; j < categoryCount; j++) {
				Number num = ((Chart1DDataSet) dataSet).getValue(i, j);
				float v;
				if (num == null)
					v = 0f;
				else
					v = (float) Math.abs(num.floatValue());

				magnitudes[i][j] = v;

			}
		}
		if (((ChartNumericAxisProperties) (ChartNumericAxisProperties) paper.yAxis
				.getProperties()).getIsShowPercent()) {
			for (int i = 0; i < seriesCount; i++) {
				for (int j = 0; j < categoryCount; j++) {
					// For example, values 2 and 6 in a category whose divisor is 8 become 0.25 and
					// 0.75. A zero divisor yields 0 instead of dividing.
					magnitudes[i][j] = sums[j] == 0 ? 0 : magnitudes[i][j] / sums[j];
				}
			}
		}

		// The enabled threshold lines decide the count. Both lines give 2 slots, either line alone
		// gives 1 slot filled from that line's value and color, and neither gives 0.
		if (paper.getProperties().getGraphProperties().isShowThresholdLine()
				&& paper.getProperties().getGraphProperties()
						.isShowThresholdLine2()) {
			thresholdCount = 2;
			thresholdValues = new float[thresholdCount];
			thresholdColors = new Color[thresholdCount];
			thresholdValues[0] = (float) paper.getProperties()
					.getGraphProperties().getThresholdValue();
			thresholdValues[1] = (float) paper.getProperties()
					.getGraphProperties().getThresholdValue2();
			thresholdColors[0] = paper.getProperties().getGraphProperties()
					.getThresholdLineColor();
			thresholdColors[1] = paper.getProperties().getGraphProperties()
					.getThresholdLineColor2();
		} else if (paper.getProperties().getGraphProperties()
				.isShowThresholdLine()) {
			thresholdCount = 1;
			thresholdValues = new float[thresholdCount];
			thresholdColors = new Color[thresholdCount];
			thresholdValues[0] = (float) paper.getProperties()
					.getGraphProperties().getThresholdValue();
			thresholdColors[0] = paper.getProperties().getGraphProperties()
					.getThresholdLineColor();
		} else if (paper.getProperties().getGraphProperties()
				.isShowThresholdLine2()) {
			thresholdCount = 1;
			thresholdValues = new float[thresholdCount];
			thresholdColors = new Color[thresholdCount];
			thresholdValues[0] = (float) paper.getProperties()
					.getGraphProperties().getThresholdValue2();
			thresholdColors[0] = paper.getProperties().getGraphProperties()
					.getThresholdLineColor2();
		} else {
			thresholdCount = 0;
			thresholdValues = new float[thresholdCount];
			thresholdColors = new Color[thresholdCount];
		}
		// These arrays are allocated after the count is known, so later loops can rely on
		// areas[i][t][k] existing for every t below thresholdCount.
		areas = new Chart3DStrip[categoryCount - 1][thresholdCount][3];
		counts = new int[categoryCount - 1][thresholdCount][4];
		float temp = 0; // 排序
		Color colt;
		// The swap sort pairs each i with every later j, so the values end in ascending order. For
		// example, {80, 20} becomes {20, 80}, and the two colors swap along with them.
		for (int i = 0; i < thresholdCount; i++)
			for (int j = i; j < thresholdCount; j++)
				if (thresholdValues[i] > thresholdValues[j]) {
					temp = thresholdValues[j];

					thresholdValues[j] = thresholdValues[i];
					thresholdValues[i] = temp;

					colt = thresholdColors[j];

					thresholdColors[j] = thresholdColors[i];
					thresholdColors[i] = colt;
				}
		float thresholdValueLines[] = new float[thresholdCount];
		for (int i = 0; i < thresholdCount; i++) {

			// The threshold value is scaled by the y unit and then converted into the same screen
			// length that the strip heights use, so the two can be compared directly.
			thresholdValueLines[i] = paper
					.availableLength(thresholdValues[i] * unit[1]);
			// 过小的非零位置向内偏移3
			if ((thresholdValueLines[i] < 2) && (thresholdValueLines[i] != 0)) {
				// Negative lengths also pass this test. For example, -4 becomes -1.
				thresholdValueLines[i] = thresholdValueLines[i] + 3;
			}
		}

		float lastSublayer = 0;
		float firstSublayer = 0;
		float curX = baseZ;
		float curZ;
		float nextX;
		float bottomRowY;
		float lastSum = 0;
		float curSum = 0;
		float rightCurSum = 0;
		float rightSum = 0;
		// Holds the scaled left and right heights of each segment. Because the series loop
		// overwrites it, only the last series' heights remain for the threshold tests.
		float y1[][] = new float[categoryCount - 1][2];
		for (int i = 0; i < categoryCount - 1; i++) {
			y1[i][0] = 0;
			y1[i][1] = 0;
		}
		for (int i = 0; i < seriesCount; i++) {
			curZ = topZ;
			bottomRowY = originY;
			// For each segment, the top edge runs from height(value j) to height(value j+1), and
			// the bottom edge stays on the origin line at both ends.
			for (int j = 0; j < categoryCount - 1; j++) {
				nextX = curX + baseX;
				curSum = magnitudes[i][j] * unit[1];
				lastSum = magnitudes[i][j + 1] * unit[1];
				// Top and bottom strips share the series pattern, so fill style follows the
				// series.
				strip[i][j] = new Chart3DStrip(pattern[i], contour, contourPen);
				strip[i][j].setAreaSurfaceVertex(curX,
						paper.availableLength(curSum), curZ, nextX,
						paper.availableLength(lastSum), curZ, depth);
				bottom[i][j] = new Chart3DStrip(pattern[i], contour, contourPen);
				bottom[i][j].setAreaSurfaceVertex(curX,
						paper.availableOriginY(bottomRowY), curZ, nextX,
						paper.availableOriginY(bottomRowY), curZ, depth);
				// Advancing x by unit[0] places segment j over x in [j*unit[0], (j+1)*unit[0]].
				curX = nextX;
				y1[j][0] = curSum;
				y1[j][1] = lastSum;
			}
			// Resetting x here starts every series at the same origin.
			curX = baseZ;
		}

		for (int i = 0; i < categoryCount - 1; i++) {

			// lastSum is reused here as the left height of the segment, and rightCurSum as its
			// right height, both in converted screen length.
			lastSum = paper.availableLength(y1[i][0]);
			rightCurSum = paper.availableLength(y1[i][1]);
			for (int j = 0; j < thresholdCount; j++) {
				// Kind 3 is not reset here; the int array starts at zero when it is allocated.
				counts[i][j][0] = 0;
				counts[i][j][1] = 0;
				counts[i][j][2] = 0;

				areas[i][j][0] = new Chart3DStrip(pattern[0], contour,
						contourPen);
				areas[i][j][1] = new Chart3DStrip(pattern[0], contour,
						contourPen);
				areas[i][j][2] = new Chart3DStrip(pattern[0], contour,
						contourPen);

				// All three strips of a threshold share its color and the configured transparency.
				areas[i][j][0].setThresholdColor(thresholdColors[j],
						fillTransparency);
				areas[i][j][1].setThresholdColor(thresholdColors[j],
						fillTransparency);
				areas[i][j][2].setThresholdColor(thresholdColors[j],
						fillTransparency);
			}
			// This loop handles a threshold that crosses the top edge inside the segment. In that
			// case a line piece is drawn only over the part where the surface lies below the
			// threshold.
			for (int j = 0; j < thresholdCount; j++) {

				// This is the falling case: the left end is at or above the threshold and the
				// right end is below it.
				if ((thresholdValueLines[j] <= lastSum && thresholdValueLines[j] > rightCurSum)) {
					if (thresholdValueLines[j] > originY) {
						// The crossing lies at the fraction (left - t)/(left - right) of the
						// width. For example, left 100, right 50 and t 80 give 0.4, so the piece
						// starts 0.4*unit[0] into the segment and is 0.6*unit[0] long.
						areas[i][j][2]
								.setLineVertex1(
										i
												* unit[0]
												+ (lastSum - thresholdValueLines[j])
												/ (lastSum - rightCurSum)
												* (unit[0]),
										thresholdValueLines[j], unit[2]
												- depth / 2, 0, depth, unit[0]
												- (lastSum - thresholdValueLines[j])
												/ (lastSum - rightCurSum)
												* (unit[0]));
						counts[i][j][1] += 1;
					} else {
						// When the threshold sits at or below the origin, a full-width line is
						// added only if the right end is also at or below the origin.
						if (rightCurSum <= originY) {
							// 框图背面左端直线
							areas[i][j][2].setLineVertex1(i * unit[0],
									thresholdValueLines[j], unit[2] - depth / 2,
									0, depth, unit[0]);
							counts[i][j][3] += 1;
						}
					}
				} else if ((thresholdValueLines[j] > lastSum) && (thresholdValueLines[j] <= rightCurSum)) {
					// This is the rising case: the left end is below the threshold and the right
					// end is at or above it. The piece starts at the left edge and runs (t -
					// left)/(right - left)*unit[0]. For example, left 50, right 100 and t 80 give
					// 0.6*unit[0].
					if (thresholdValueLines[j] > originY) {
						// 框图背面右端直线
						areas[i][j][2].setLineVertex1(i * unit[0],
								thresholdValueLines[j], unit[2] - depth / 2, 0,
								depth,

								((thresholdValueLines[j] - lastSum) / (rightCurSum - lastSum))
										* (unit[0]));
						counts[i][j][1] += 1;
					} else {
						if (lastSum <= originY) {
							// 框图背面左端直线
							areas[i][j][2].setLineVertex1(i * unit[0],
									thresholdValueLines[j], unit[2] - depth / 2,
									0, depth, unit[0]);
							counts[i][j][3] += 1;
						}
					}
				}
			}
			// This loop adds a full-width line when the threshold lies above both ends and above
			// the origin, or when it exactly equals both ends.
			for (int j = 0; j < thresholdCount; j++) {
				// 框图上端横线
				if (thresholdValueLines[j] > lastSum
						&& thresholdValueLines[j] > rightCurSum
						&& thresholdValueLines[j] > originY) {
					areas[i][j][2].setLineVertex1(i * unit[0],
							thresholdValueLines[j], unit[2] - depth / 2, 0,
							depth, unit[0]);
					counts[i][j][0] += 1;
				} else if ((thresholdValueLines[j] == lastSum && thresholdValueLines[j] == rightCurSum)) {
					areas[i][j][2].setLineVertex1(i * unit[0],
							thresholdValueLines[j], unit[2] - depth / 2, 0,
							depth, unit[0]);
					counts[i][j][0] += 1;
				}
			}

			// The two planes of each threshold are spaced by z start and span. Part 0 starts at z
			// 0 and spans unit[2]-depth/2, while part 1 starts at unit[2]+depth/2.
			for (int j = 0; j < thresholdCount; j++) {
				areas[i][j][0].setLineVertex1(i * unit[0],
						thresholdValueLines[j], 0, 0, unit[2] - depth / 2,
						unit[0]);
				areas[i][j][1].setLineVertex1(i * unit[0],
						thresholdValueLines[j], unit[2] + depth / 2, 0,
						unit[2] - depth / 2, unit[0]);
			}
		}
	}

	/**
	 * Drawing is back to front. First come the far threshold planes and lines, then the surfaces,
	 * then the series end and side faces, then the near threshold planes, and last the selection
	 * outline.
	 */
	@Override
	public void paint(Graphics2D g) {
		if (categoryCount < 2)
			return;
		// Only the last series' top strip and series 0's bottom strip are painted as surfaces.
		int surfaceSeriesIndex = seriesCount - 1;
		
		
		for (int i = 0; i < categoryCount - 1; i++) {
			int j = i;
			// In reversed order j runs from categoryCount-2 down to 0. For example, with 5
			// categories i = 0 maps to j = 3.
			if (!innerAscending)
				j = categoryCount - i - 1 - 1;
			
			for (int t = 0; t < thresholdCount; t++) {
				if (!outerAscending)
					//后面立面
					areas[j][t][1].drawArea(g, 0);
				else
					//前面立面
					areas[j][t][0].drawArea(g, 0);
			}
			
			// Bit 3 of the shown-face mask decides whether line pieces of kinds 2 and 3 go behind
			// the surfaces while kinds 1 and 0 go in front of them, or the other way round.
			if (((paper.getShownFace() >> 3) & 0x01) == 1) {
				for (int t = 0; t < thresholdCount; t++) {
					// The drawArea indices follow init's order of setLineVertex1 calls. Kind 3 or
					// kind 1 comes first, at offset 0, and then kind 0 at offset
					// counts[1]+counts[3].
					for (int k = 0; k < counts[j][t][2]; k++) {
						
						areas[j][t][2].drawArea(g, k + counts[j][t][0]
								+ counts[j][t][1] + counts[j][t][3]);
					}
					
					for (int k = 0; k < counts[j][t][3]; k++) {
						areas[j][t][2].drawArea(g, k);
					}
				}
				bottom[0][j].drawAreaSurface(g, contour);
				strip[surfaceSeriesIndex][j].drawAreaSurface(g, contour);
				for (int t = 0; t < thresholdCount; t++) {
					for (int k = 0; k < counts[j][t][1]; k++) {
						areas[j][t][2].drawArea(g, k + counts[j][t][3]);
					}
					for (int k = 0; k < counts[j][t][0]; k++) {
						
						areas[j][t][2].drawArea(g, k + counts[j][t][1]
								+ counts[j][t][3]);
					}
				}
				
			} else {
				for (int t = 0; t < thresholdCount; t++) {
					for (int k = 0; k < counts[j][t][0]; k++) {
						areas[j][t][2].drawArea(g, k + counts[j][t][1]
								+ counts[j][t][3]);
					}
					for (int k = 0; k < counts[j][t][1]; k++) {
						areas[j][t][2].drawArea(g, k + counts[j][t][3]);
					}
				}
				strip[surfaceSeriesIndex][j].drawAreaSurface(g, contour);
				bottom[0][j].drawAreaSurface(g, contour);
				for (int t = 0; t < thresholdCount; t++) {
					for (int k = 0; k < counts[j][t][3]; k++) {
						areas[j][t][2].drawArea(g, k);
					}
					for (int k = 0; k < counts[j][t][2]; k++) {
						areas[j][t][2].drawArea(g, k + counts[j][t][1]
								+ counts[j][t][0] + counts[j][t][3]);
					}
				}
				
			}
		}
		// Series are painted from last to first, so series 0's faces are drawn over the others.
		for (int i = seriesCount - 1; i >= 0; i--) {
			paintInnerFace(g, i);
			paintOuterFace(g, i);
		}
		
		
		for (int i = 0; i < categoryCount - 1; i++) {
			int j = i;
			if (!innerAscending)
				j = categoryCount - 1 - i - 1;
			
			for (int t = 0; t < thresholdCount; t++) {
				if (!outerAscending)
					//前面立面
					areas[j][t][0].drawArea(g, 0);
				else
					//后面立面
					areas[j][t][1].drawArea(g, 0);
				
			}
			
		}
		
		// This runs last, so the selection outline is not covered by anything painted before it.
		areaSurface(g);
		
	}

	@Override
	public Shape getShapeBySeries(int seriesIndex) {
		return null;
	}
	
	/**
	 * Only segment indices below categoryCount-1 exist in strip.
	 */
	@Override
	public Shape getShapeByItem(int seriesIndex, int categoryIndex) {
		return strip[seriesIndex][categoryIndex].toHtml();
	}

	/**
	 * Returns labels for the first hit. Series are searched in order and segments in order.
	 * drilldown and selectedSeriesIndex are set to the hit, or cleared to null and -1 when nothing
	 * is hit.
	 */
	@Override
	public String[] search(int radix, int ordinate) {
		drilldown = null;
		String[] labels=null;
		if (categoryCount < 2) {
			selectedSeriesIndex = -1;
			return null;
		}

		for (int i = 0; i < seriesCount; i++){
			for (int j = 0; j < categoryCount - 1; j++) {
				if (inSide(i, j, radix, ordinate)) {
					// With category and series shown, ChartHintLabel builds a three-entry label.
					// Otherwise the label is the formatted raw value.
					if (paper.getProperties().isShowCategoryAndSeries()) {
						labels = new String[3];

						labels = new ChartHintLabel(this, dataSet, paper, 3)
								.hintLabelShowCategoryAndSeries(i, j);

					} else {
						// 当不显示System.SeriesName和System.CategoryName时加入对Hint的Format支持
						labels = new String[1];
						labels[0] = dataSet
								.getFormatedHintValue(((chart.data.Chart1DDataSet) (chart.data.Chart1DDataSet) dataSet)
										.getValue(i, j));
					}
					selectedSeriesIndex = i;
					drilldown = new int[2];
					drilldown[0] = i;
					drilldown[1] = j;
					return labels;
				}

				// 最后一段还需检测其右端点
				if (j == (categoryCount - 2)) {
					// Segments test only their left end, so the last category's point is checked
					// here against the right end of the last segment. The box spans x from min-5
					// to max+5 and y from leftY-5 to leftY+10.
					float leftX = Math.min(strip[i][j].tVertex[1][0], strip[i][j].tVertex[2][0]);
					float rightX = Math.max(strip[i][j].tVertex[1][0], strip[i][j].tVertex[2][0]);
					float leftY = strip[i][j].tVertex[1][1];
					float rightY = strip[i][j].tVertex[1][1] + 5;
					float grndLines = 5;
					// For example, with leftY = 100, any ordinate from 95 to 110 is a hit if x
					// lies within the widened span.
					if (radix >= leftX - grndLines && radix <= rightX
							+ grndLines
							&& ordinate <= Math.max(leftY + grndLines, rightY
									+ grndLines)
							&& ordinate >= Math.min(leftY - grndLines, rightY
									- grndLines)) {
						if (paper.getProperties().isShowCategoryAndSeries()) {
							labels = new String[3];
							labels = new ChartHintLabel(this, dataSet, paper, 3)
									.hintLabelShowCategoryAndSeries(i, j + 1);
						} else {
							// 当不显示System.SeriesName和System.CategoryName时加入对Hint的Format支持
							labels = new String[1];
							labels[0] = dataSet
									.getFormatedHintValue(((chart.data.Chart1DDataSet) dataSet)
											.getValue(i, j + 1));
						}
						selectedSeriesIndex = i;
						drilldown = new int[2];
						drilldown[0] = i;
						drilldown[1] = j + 1;
						return labels;
					}
				}
				
			}
		}
	
		selectedSeriesIndex = -1;
		return null;
	}

	/**
	 * inside determine whether the point (radix,ordinate) is inside the
	 * strip[n][j] or not,if so,show the Hint
	 * 
	 * @param n
	 *            int series index
	 * @param j
	 *            int category index
	 * @param radix
	 *            int
	 * @param ordinate
	 *            int
	 * @return boolean
	 */
	public boolean inSide(int n, int j, int radix, int ordinate) {
		// This tests a box around the segment's left end on the projected top edge. The box spans
		// x from the smaller to the larger of vertices 0 and 3, widened by 5 on each side, and y
		// from y1-5 to y1+10.
		float x1, y1, x2, y2;

		float hotSpots = 5;

		// the front end of the edge lies left or right of the back one, as the view turns
		x1 = Math.min(strip[n][j].tVertex[0][0], strip[n][j].tVertex[3][0]);
		x2 = Math.max(strip[n][j].tVertex[0][0], strip[n][j].tVertex[3][0]);
		y1 = strip[n][j].tVertex[0][1];
		y2 = strip[n][j].tVertex[0][1] + hotSpots;
		// For example, with y1 = 200, x1 = 40 and x2 = 60, the point (38, 207) is inside, while
		// (38, 212) is not.
		if (radix >= x1 - hotSpots && radix <= x2 + hotSpots
				&& ordinate <= Math.max(y2 + hotSpots, y1 - hotSpots)
				&& ordinate >= Math.min(y2 + hotSpots, y1 - hotSpots)) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * This always reports no hit.
	 */
	public boolean contains(int radix, int ordinate) {
		return false;
	}

	/**
	 * This always returns series 0.
	 */
	@Override
	public int searchSeries(int radix, int ordinate) {
		return 0;
	}

	/**
	 * Draws the closing face at one end of a series. When innerAscending is false it uses vertices
	 * 0 and 3 of the first segment; otherwise it uses vertices 1 and 2 of the last segment.
	 */
	protected void paintInnerFace(Graphics2D g, int i) {

		int lastCategoryIndex = strip[i].length - 1;
		outlinePath.reset();
		if (!innerAscending) {
			outlinePath.moveTo(bottom[i][0].tVertex[0][0],
					bottom[i][0].tVertex[0][1]);
			outlinePath.lineTo(strip[i][0].tVertex[0][0],
					strip[i][0].tVertex[0][1]);
			outlinePath.lineTo(strip[i][0].tVertex[3][0],
					strip[i][0].tVertex[3][1]);
			outlinePath.lineTo(bottom[i][0].tVertex[3][0],
					bottom[i][0].tVertex[3][1]);
			outlinePath.lineTo(bottom[i][0].tVertex[0][0],
					bottom[i][0].tVertex[0][1]);
		} else {
			outlinePath.moveTo(bottom[i][lastCategoryIndex].tVertex[1][0],
					bottom[i][lastCategoryIndex].tVertex[1][1]);
			outlinePath.lineTo(strip[i][lastCategoryIndex].tVertex[1][0],
					strip[i][lastCategoryIndex].tVertex[1][1]);
			outlinePath.lineTo(strip[i][lastCategoryIndex].tVertex[2][0],
					strip[i][lastCategoryIndex].tVertex[2][1]);
			outlinePath.lineTo(bottom[i][lastCategoryIndex].tVertex[2][0],
					bottom[i][lastCategoryIndex].tVertex[2][1]);
			outlinePath.lineTo(bottom[i][lastCategoryIndex].tVertex[1][0],
					bottom[i][lastCategoryIndex].tVertex[1][1]);
		}
		if (pattern[i] != null)
			pattern[i].fill(g, outlinePath);
		// contour is read again from the properties on every call, which also updates the field
		// that paintOuterFace uses next.
		contour = paper.getProperties().getGraphProperties().isContour();
		if (contour)
			contourPen.draw(g, outlinePath);
		// The highlight is drawn only when this series was selected by search and status equals 1.
		if (i == selectedSeriesIndex && status == 1)
			ChartGraphicsUtil.drawSelectedShape(g, outlinePath);

	}

	/**
	 * Draws the side profile of a series: bottom start, along one top edge across every segment,
	 * then down to the bottom end. The edge used is vertex 0 when outerAscending is false, else
	 * vertex 3.
	 */
	protected void paintOuterFace(Graphics2D g, int i) {
		int lastCategoryIndex = strip[i].length - 1;
		outlinePath.reset();
		if (!outerAscending) {
			outlinePath.moveTo(bottom[i][0].tVertex[0][0],
					bottom[i][0].tVertex[0][1]);
			for (int j = 0; j <= lastCategoryIndex; j++) {
				outlinePath.lineTo(strip[i][j].tVertex[0][0],
						strip[i][j].tVertex[0][1]);
			}
			outlinePath.lineTo(strip[i][lastCategoryIndex].tVertex[1][0],
					strip[i][lastCategoryIndex].tVertex[1][1]);
			outlinePath.lineTo(bottom[i][lastCategoryIndex].tVertex[1][0],
					bottom[i][lastCategoryIndex].tVertex[1][1]);
			outlinePath.lineTo(bottom[i][0].tVertex[0][0],
					bottom[i][0].tVertex[0][1]);
		} else {
			outlinePath.moveTo(bottom[i][0].tVertex[3][0],
					bottom[i][0].tVertex[3][1]);
			for (int j = 0; j <= lastCategoryIndex; j++) {
				outlinePath.lineTo(strip[i][j].tVertex[3][0],
						strip[i][j].tVertex[3][1]);
			}
			outlinePath.lineTo(strip[i][lastCategoryIndex].tVertex[2][0],
					strip[i][lastCategoryIndex].tVertex[2][1]);
			outlinePath.lineTo(bottom[i][lastCategoryIndex].tVertex[2][0],
					bottom[i][lastCategoryIndex].tVertex[2][1]);
			outlinePath.lineTo(bottom[i][0].tVertex[3][0],
					bottom[i][0].tVertex[3][1]);
		}
		if (pattern[i] != null)
			pattern[i].fill(g, outlinePath);
		if (contour)
			contourPen.draw(g, outlinePath);
		if (i == selectedSeriesIndex && status == 1)
			ChartGraphicsUtil.drawSelectedShape(g, outlinePath);
	}

	/**
	 * This is called from transform, so the flags reflect the projected view before paint reads
	 * them.
	 */
	private void updateAscending() {
		updateInnerAscending();
		updateOuterAscending();
	}

	/**
	 * Bit 5 of the shown-face mask set means outerAscending is true.
	 */
	private void updateOuterAscending() {
		if (((paper.getShownFace() >> 5) & 0x01) == 1)
			outerAscending = true;
		else
			outerAscending = false;
	}

	/**
	 * Bit 0 of the shown-face mask set means innerAscending is false, so categories are walked in
	 * reverse.
	 */
	private void updateInnerAscending() {
		if ((paper.getShownFace() & 0x01) == 1)
			innerAscending = false;
		else
			innerAscending = true;
	}

	public void setCompass(ChartCompass compass) {
		this.compass = compass;
	}

	/**
	 * Builds the same outline as paintInnerFace and returns it as an Area. The shared outlinePath
	 * is reset by each of these builders, so the Area must be made before the next call.
	 */
	protected Area innerFaceCover(int i) {
		int lastCategoryIndex = strip[i].length - 1;
		outlinePath.reset();
		if (!innerAscending) {
			outlinePath.moveTo(bottom[i][0].tVertex[0][0],
					bottom[i][0].tVertex[0][1]);
			outlinePath.lineTo(strip[i][0].tVertex[0][0],
					strip[i][0].tVertex[0][1]);
			outlinePath.lineTo(strip[i][0].tVertex[3][0],
					strip[i][0].tVertex[3][1]);
			outlinePath.lineTo(bottom[i][0].tVertex[3][0],
					bottom[i][0].tVertex[3][1]);
			outlinePath.lineTo(bottom[i][0].tVertex[0][0],
					bottom[i][0].tVertex[0][1]);
		} else {
			outlinePath.moveTo(bottom[i][lastCategoryIndex].tVertex[1][0],
					bottom[i][lastCategoryIndex].tVertex[1][1]);
			outlinePath.lineTo(strip[i][lastCategoryIndex].tVertex[1][0],
					strip[i][lastCategoryIndex].tVertex[1][1]);
			outlinePath.lineTo(strip[i][lastCategoryIndex].tVertex[2][0],
					strip[i][lastCategoryIndex].tVertex[2][1]);
			outlinePath.lineTo(bottom[i][lastCategoryIndex].tVertex[2][0],
					bottom[i][lastCategoryIndex].tVertex[2][1]);
			outlinePath.lineTo(bottom[i][lastCategoryIndex].tVertex[1][0],
					bottom[i][lastCategoryIndex].tVertex[1][1]);
		}
		return new Area(outlinePath);
	}

	/**
	 * Builds the same outline as paintOuterFace and returns it as an Area, again reusing the
	 * shared outlinePath.
	 */
	protected Area outerFaceCover(int i) {
		int lastCategoryIndex = strip[i].length - 1;
		outlinePath.reset();
		if (!outerAscending) {
			outlinePath.moveTo(bottom[i][0].tVertex[0][0],
					bottom[i][0].tVertex[0][1]);
			for (int j = 0; j <= lastCategoryIndex; j++) {
				outlinePath.lineTo(strip[i][j].tVertex[0][0],
						strip[i][j].tVertex[0][1]);
			}
			outlinePath.lineTo(strip[i][lastCategoryIndex].tVertex[1][0],
					strip[i][lastCategoryIndex].tVertex[1][1]);
			outlinePath.lineTo(bottom[i][lastCategoryIndex].tVertex[1][0],
					bottom[i][lastCategoryIndex].tVertex[1][1]);
			outlinePath.lineTo(bottom[i][0].tVertex[0][0],
					bottom[i][0].tVertex[0][1]);
		} else {
			outlinePath.moveTo(bottom[i][0].tVertex[3][0],
					bottom[i][0].tVertex[3][1]);
			for (int j = 0; j <= lastCategoryIndex; j++) {
				outlinePath.lineTo(strip[i][j].tVertex[3][0],
						strip[i][j].tVertex[3][1]);
			}
			outlinePath.lineTo(strip[i][lastCategoryIndex].tVertex[2][0],
					strip[i][lastCategoryIndex].tVertex[2][1]);
			outlinePath.lineTo(bottom[i][lastCategoryIndex].tVertex[2][0],
					bottom[i][lastCategoryIndex].tVertex[2][1]);
			outlinePath.lineTo(bottom[i][0].tVertex[3][0],
					bottom[i][0].tVertex[3][1]);
		}
		return new Area(outlinePath);
	}

	/**
	 * Unions the top and bottom surfaces of series i over all its segments, walking the segments
	 * in view order.
	 */
	protected Area bottomCover(int i) {
		Area available = new Area();
		for (int j = 0; j < strip[i].length; j++) {
			int categoryIndex = j;
			if (!innerAscending)
				categoryIndex = strip[i].length - j - 1;
			// Bit 3 and availableLength only change the order in which the two surfaces are added
			// to the union.
			if (((paper.getShownFace() >> 3) & 0x01) == 1) {
				if (availableLength[i][categoryIndex]) {
					available.add(strip[i][categoryIndex].areaSurface());
					available.add(bottom[i][categoryIndex].areaSurface());
				} else {
					available.add(bottom[i][categoryIndex].areaSurface());
					available.add(strip[i][categoryIndex].areaSurface());
				}
			} else if (availableLength[i][categoryIndex]) {
				available.add(bottom[i][categoryIndex].areaSurface());
				available.add(strip[i][categoryIndex].areaSurface());
			} else {
				available.add(strip[i][categoryIndex].areaSurface());
				available.add(bottom[i][categoryIndex].areaSurface());
			}
		}
		return available;
	}

	/**
	 * Builds hit boxes for every series and category. Each box is a rectangle 5 units wide on
	 * every side around one projected point of the top edge.
	 */
	@Override
	public Shape[][] getItemShapes(int series) {
		if (categoryCount < 2)
			return null;
		Shape shapes[][] = new Shape[seriesCount][categoryCount];
		int[] drill = new int[2];
		float drillRange = 5;

		for (int j = 0; j < seriesCount; j++)
			for (int i = 0; i < categoryCount; i++) {

				float left, right, top, bottom;
				// The last category has no segment of its own, so it uses vertices 1 and 2 of the
				// previous segment. The box height comes from vertex 1 alone, so it spans y-5 to
				// y+5.
				if (i == (categoryCount - 1)) {
					left = Math.min(strip[j][i - 1].tVertex[1][0],
							strip[j][i - 1].tVertex[2][0]);
					right = Math.max(strip[j][i - 1].tVertex[2][0],
							strip[j][i - 1].tVertex[1][0]);
					top = Math.max(strip[j][i - 1].tVertex[1][1],
							strip[j][i - 1].tVertex[1][1]);
					bottom = Math.min(strip[j][i - 1].tVertex[1][1],
							strip[j][i - 1].tVertex[1][1]);
				} else {
					// Other categories use the left end of their own segment, vertices 0 and 3,
					// with y taken from vertex 0.
					left = Math.min(strip[j][i].tVertex[0][0],
							strip[j][i].tVertex[3][0]);
					right = Math.max(strip[j][i].tVertex[3][0],
							strip[j][i].tVertex[0][0]);
					bottom = Math.min(strip[j][i].tVertex[0][1],
							strip[j][i].tVertex[0][1]);
					top = Math.max(strip[j][i].tVertex[0][1],
							strip[j][i].tVertex[0][1]);
				}
				// The closed rectangle is built corner by corner. For example, left 10, right 20
				// and y 50 give x from 5 to 25 and y from 45 to 55.
				shapes[j][i] = new GeneralPath();
				((GeneralPath) shapes[j][i]).moveTo(left - drillRange, top
						+ drillRange);
				((GeneralPath) shapes[j][i]).lineTo(right + drillRange, top
						+ drillRange);
				((GeneralPath) shapes[j][i]).lineTo(right + drillRange, bottom
						- drillRange);
				((GeneralPath) shapes[j][i]).lineTo(left - drillRange, bottom
						- drillRange);
				((GeneralPath) shapes[j][i]).lineTo(left - drillRange, top
						+ drillRange);
			}
		return shapes;
	}

	// 选中系列时绘制其各区域的选中轮廓
	private void areaSurface(Graphics2D g) {
		// Only segments of the selected series get an outline, and only while status equals 1.
		if (categoryCount < 2)
			return;
		for (int i = 0; i < seriesCount; i++) {
			if (strip[i] != null) {
				for (int j = 0; j < strip[i].length; j++) {
					if (selectedSeriesIndex == i
							&& status == 1)
					{
						strip[i][j].drawSelectedOutLine(g);
					}
				}
			}
		}
	}
}
