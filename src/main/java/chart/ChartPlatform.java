/*
 * Acts as the container component of a chart: init() counts series across the data sets, builds
 * fill patterns from the platform properties, gathers per-layer value ranges into renderInfo and
 * decides whether the chart can scroll, then initializes every child and picks out the coordinate
 * paper, legend and title labels. locate() carves the component area into title bands, an optional
 * scroll strip and the paper rectangle, then places the titles again around the paper and lays out
 * the legend. fillPatterns (indexed by global series number) and fillPatternLists (one list per
 * data set) are read by painters and the legend. The scroll fields hold the visible category
 * window. init() must run before locate(), and locate() before paint().
 */
package chart;

import chart.axis.ChartNumericAxis;
import chart.chart2d.Chart2DMotionPanel;
import chart.chart2d.Chart2DPaper;
import chart.chart2d.Chart2DSimplePaper;
import chart.chart3d.Chart3DPaper;
import chart.data.Chart1DDataSet;
import chart.data.Chart2DDataSet;
import chart.data.Chart3DDataSet;
import chart.data.ChartDataSet;
import chart.data.ChartDataSetModel;
import chart.data.ChartTypeInfo;
import chart.graphics.ChartBackground;
import chart.graphics.ChartColorPattern;
import chart.graphics.ChartFillPattern;
import chart.graphics.ChartLineStyle;
import chart.properties.ChartCoordinatePaperProperties;
import chart.properties.ChartPlatformProperties;
import chart.util.ChartRenderTools;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;

/**
 * 作为chart的背景，用于chart的定位
 *
 */

public class ChartPlatform extends ChartComponent {

	// Chart数据及相关定义
	private ChartDataSetModel dataSetModel;

	/**
	 * Platform settings; init() reads patterns, background, antialiasing and legend visibility
	 * from it, and setPatterns() writes the expanded pattern array back into it.
	 */
	private ChartPlatformProperties properties;

	// 是否设置抗锯齿
	private boolean antiAliasing;

	// 平台上所有数据点的图案
	private ChartFillPattern[] fillPatterns;

	// 展示在平台上所有CHART的图案
	private List fillPatternLists;

	// Surface图中三维图着色包含图案
	private ChartFillPattern[] surfacePatterns;

	// 系列总数
	private int totalSeriesCount;

	// 数据集合
	private List dataSets;

	// 坐标系位子的信息
	private ChartCoordinatePaper coordinatePaper;

	// legend信息
	private ChartLegend legend;

	// legend是否重新定位
	private boolean legendRelocated;

	// 是否显示LEGEND
	private boolean showLegend;

	// 指示是否自动定位
	private boolean autoLayoutLegend = true;

	private boolean autoLayoutPaper = true;

	/**
	 * getDatePosition() declares a local float also named gap, which hides this constant inside
	 * that method.
	 */
	public static final int gap = 10;

	// 定义平台和当前对象之间的距离
	public static final int GAP = 0;

	private ChartDefinition definition;

	/**
	 * Built afresh by collectRenderInfo() on each init(); computeScrollChart() reads its primary
	 * and secondary layers, so it must exist before that call.
	 */
	private ChartRenderInfo renderInfo;

	/**
	 * Null until the first locate(); getGraphisRect() then falls back to the full component size.
	 */
	private Rectangle graphRect = null;

	/**
	 * Recreated on every init() and filled with each ChartLabel child, in reverse child order, for
	 * use by locate() and relocateTitles().
	 */
	private List titleLabels;

	// Resolution changed.
	private int res = 0;

	// CHART滚动
	private ChartCoordinatePaper scrollPaper = null;

	// chart动态表
	private Chart2DMotionPanel motionPanel = null;

	/**
	 * Set only to true by computeScrollChart() when a layer allows it, and read by
	 * addScrollPaper() to decide whether a scroll strip is created.
	 */
	private boolean scrollChart = false;

	/**
	 * Index of the first visible category; setScrollPosition() writes it only for non-negative
	 * values.
	 */
	private int scrollPosition = 0;

	/**
	 * Used as the exclusive end index of the visible category window, not as a count:
	 * setScrollbarInfo() stores getDatePosition()[1] here. The default of 10 is used when no
	 * visible value is configured.
	 */
	private int scrollVisibleCount = 10;

	/**
	 * 横滚动条是否可用。
	 */
	private boolean benchScrollbar = true;

	/**
	 * Pair of fractions {start, end} of the category range shown by the scroll strip, for example
	 * {0, 0.25} for the first quarter. getDatePosition() dereferences it, so it must be set before
	 * that method is called.
	 */
	private float[] scrollbarInfo = null;

	/**
	 * Constructor.
	 */
	public ChartPlatform() {
		// With this constructor, init() would dereference null fields, so setDataSetModel,
		// setProperties and setChartDefinition must be called first.
		definition = null;
		dataSetModel = null;
		properties = null;
	}

	/**
	 * Constructor.
	 * 
	 * @param definition
	 * @param dataSetModel
	 * @param properties
	 */
	public ChartPlatform(ChartDefinition definition,
			ChartDataSetModel dataSetModel, ChartPlatformProperties properties) {
		this.definition = definition;
		this.dataSetModel = dataSetModel;
		this.properties = properties;
	}

	/**
	 * initialization.
	 */
	@Override
	public void init() {
		// Reset first so that repeated init() calls do not add onto the previous total. The loop
		// counts one slot per category or per series, depending on the chart type of each data
		// set.
		totalSeriesCount = 0;
		dataSets = dataSetModel.getChartDataSets();
		ChartDataSet dataSet = null;
		int chartTypeMini;
		for (int i = 0; i < dataSets.size(); i++) {
			dataSet = (ChartDataSet) dataSets.get(i);
			chartTypeMini = ChartTypeInfo.getPrimType(dataSet
					.getChartDataSetInfo().getChartType());
			// In one-group-for-bar mode, which is only active when X and Z are not turned, every
			// data set contributes its categories, whatever its type. For example, two data sets
			// with 4 categories each give 8 slots.
			if (dataSetModel.isOneGroupForBar() && !dataSetModel.isTurnedXZ()) {
				totalSeriesCount += dataSet.getCategorySize();
			} else {
				switch (chartTypeMini) {
				case 4:
					totalSeriesCount += dataSet.getCategorySize();
					break;
				// Type 10 data sets take no pattern slots at all, which matches splitPattern();
				// there, type 10 gets an empty list.
				case 10:
					continue;
				case 11:
					totalSeriesCount += dataSet.getCategorySize();
					break;
				default:
					totalSeriesCount += dataSet.getSeriesSize();
					break;
				}
			}
		}
		// Order matters here. applyProperties() sizes fillPatterns from totalSeriesCount.
		// computeScrollChart() needs the renderInfo built by collectRenderInfo().
		// addScrollPaper(), in the child loop below, needs scrollChart. setBindedLineStyleList()
		// runs last because it needs the coordinatePaper found in the loop.
		applyProperties();
		collectRenderInfo();
		computeScrollChart();

		this.titleLabels = new ArrayList(); // 创建用于存放标题信息的集合
		ChartComponent comp = null;
		// The loop walks backwards from the last index. Children appended during the loop, such as
		// the scroll paper, land beyond the start index and are never visited here, so they are
		// initialized where they are added. When several papers exist, the lowest-indexed one
		// stays in coordinatePaper.
		for (int i = children.size() - 1; i >= 0; i--) {
			comp = (ChartComponent) children.get(i);
			if (comp instanceof ChartCoordinatePaper) {
				this.coordinatePaper = (ChartCoordinatePaper) comp;
				// The coordinatePaper field is assigned before these calls because
				// addScrollPaper() reads the field, not its parameter.
				addScrollPaper(coordinatePaper);
				addMotionPanel(coordinatePaper);
			} else if (comp instanceof ChartLegend) {
				this.legend = (ChartLegend) comp;
			} else if (comp instanceof ChartLabel) {
				this.titleLabels.add(comp);
				((ChartLabel) comp).setTitle(true);
			}
			// Each child, including the paper, legend and labels, is initialized only after the
			// platform's own patterns and renderInfo are in place.
			comp.init();
		}

		// 枚举线条类型。
		setBindedLineStyleList();

	}

	/**
	 * add(如果需要)动态表的控制面版
	 * 
	 * @param paper
	 *            ChartCoordinatePaper
	 */
	void addMotionPanel(ChartCoordinatePaper paper) {
		boolean isShowMotionControl = !getChartDefinition().isComboChart()
				&& getChartDefinition().isMotionChart()
				&& (ChartTypeInfo.getPrimType(getChartDefinition()
						.getChartDataSetInfos()[0].getChartType()) == 0
						|| ChartTypeInfo.getPrimType(getChartDefinition()
								.getChartDataSetInfos()[0].getChartType()) == 9 || ChartTypeInfo
						.getPrimType(getChartDefinition()
								.getChartDataSetInfos()[0].getChartType()) == 1);

		// 控制面版当前不被添加
		if (false) {
			motionPanel = new Chart2DMotionPanel(this, (Chart2DPaper) paper);
			if (ChartTypeInfo.getPrimType(getChartDefinition()
					.getChartDataSetInfos()[0].getChartType()) == 9) {
				// 气泡复选框
				motionPanel.getMotionControl().setIsShowChoice(true);

				if (coordinatePaper.getProperties().getGraphProperties()
						.getShowMotionBubble()) {
					motionPanel.getMotionControl().setIsShowBubbleChoice(true);
				}
				if (coordinatePaper.getProperties().getGraphProperties()
						.getShowMotionLine()) {
					motionPanel.getMotionControl().setIsShowLineChoice(true);
				}

			}
			// 设置动画速度
			motionPanel
					.getMotionControl()
					.setMotionSpeed(
							coordinatePaper.getProperties()
									.getGraphProperties()
									.getMotionControlSpeed());
			this.children.add(motionPanel);
		}
	}

	/**
	 * add 滚动条的panel
	 * 
	 * @param paper
	 *            ChartCoordinatePaper
	 */
	void addScrollPaper(ChartCoordinatePaper paper) {
		// No strip is created unless computeScrollChart() has enabled scrolling. Beyond that, the
		// X axis must be marked scrollable and the paper must be a Chart2DPaper.
		if (!isScrollChart()) { // 非滚动chart
			return;
		}
		// 非二维滚动chart
		if (!(coordinatePaper.getProperties().getAxisXProperties()
				.getScrollableChart() && coordinatePaper instanceof Chart2DPaper)) {
			return;
		}
		// The strip gets fresh paper properties and then copies the graph properties of the main
		// paper, so that its series are drawn like the main chart.
		ChartCoordinatePaperProperties scrollPaperProperties = new ChartCoordinatePaperProperties();
		// 创建滚动条张贴页
		this.scrollPaper = new Chart2DSimplePaper(this, coordinatePaper,
				scrollPaperProperties);
		// 复制图例相关的paper中的属性。
		((Chart2DSimplePaper) scrollPaper).dupGraphProperties(coordinatePaper
				.getProperties());
		// The strip is initialized here because init()'s backward loop never reaches a child
		// appended at the end. It must exist before setScrollbarInfo() below, because
		// getDatePosition() reads its bar width.
		scrollPaper.init();
		children.add(scrollPaper);

		// The initial window is set only on first use, while scrollbarInfo is null; a window set
		// earlier is kept. Example: a visible value of 5 with 20 categories gives {0, 0.25}.
		int scrollableVisible = coordinatePaper.getProperties()
				.getAxisXProperties().getScrollableVisibleValue();
		// getScrollbarInfo()为空意味：切换至滚动chart。
		if (getScrollbarInfo() == null) {
			if (scrollableVisible <= dataSetModel.getCategoryCount()
					&& scrollableVisible > 0) {
				scrollVisibleCount = scrollableVisible;
				float startPostion = 0;
				float endPostion = (float) scrollVisibleCount
						/ (float) dataSetModel.getCategoryCount();
				setScrollbarInfo(new float[] { startPostion,
						endPostion });
			} else if (scrollableVisible <= 0) {
				// With no positive configured value, the default scrollVisibleCount of 10 is used.
				// With 4 categories this gives an end fraction of 2.5, which getDatePosition()
				// clamps to the category count.
				setScrollbarInfo(new float[] { 0,
						(float) scrollVisibleCount
								/ (float) dataSetModel.getCategoryCount() });
			} else if (scrollableVisible > dataSetModel.getCategoryCount()) {
				// A visible value larger than the category count shows the whole range, {0, 1}.
				setScrollbarInfo(new float[] { 0,
						1 });
			}
		}
	}

	/**
	 * 判断是否是Scroll Chart，
	 * 
	 */
	void computeScrollChart() {
		// The flag can only be switched on from its false default. A later init() that finds no
		// scrollable layer does not reset it.
		int xCoordinateType = -1;
		boolean stacked = false;
		if (renderInfo.primLayer != null) {
			xCoordinateType = renderInfo.primLayer.getCoordinateType();
			// Example: primary coordinate type 2 with 3 categories enables scrolling and marks the
			// layer as stacked. Type 6 always disables it. Other types leave the flag unchanged.
			switch (xCoordinateType) {
			case 1:
			case 2:
				// 只有Category >=1才允许启用滚动
				if (dataSetModel.getCategoryCount() >= 1) {
					scrollChart = true;
				}
				// 针对堆积的特殊处理
				if (xCoordinateType == 2) {
					stacked = true;
				}
				break;
			// 针对二维图暂不考虑饼图
			case 6:
				scrollChart = false;
				break;
			default:
				break;
			}
			// Both layers must agree on stacking. Primary type 2 with secondary type 1 disables
			// scrolling, and so does primary type 1 with secondary type 2.
			if (scrollChart && renderInfo.secLayer != null) {
				// 分别取对应的值
				int yCoordinateType = renderInfo.secLayer.getCoordinateType();
				// 坐标堆积类型不同。
				if (stacked && (yCoordinateType != 2)) {
					scrollChart = false;
				}
				// 坐标非堆积类型不同。
				if ((!stacked) && (yCoordinateType == 2)) {
					scrollChart = false;
				}
			}
		} else if (renderInfo.secLayer != null) {
			// When only a secondary layer exists, types 1, 2 and 6 all allow scrolling, provided
			// there is at least one category. No stacking check is made.
			xCoordinateType = renderInfo.secLayer.getCoordinateType();
			switch (xCoordinateType) {
			case 1:
			case 2:
			case 6:
				if (dataSetModel.getCategoryCount() >= 1) {
					scrollChart = true;
				}
				break;
			default:
				break;
			}
		}
	}

	/**
	 * 为平台中所有的系列设置图案
	 * 
	 */
	public void setPatterns() {
		// Builds one pattern per counted series slot. Configured patterns are reused cyclically:
		// with 3 patterns and 5 slots, the slots get patterns 0, 1, 2, 0, 1.
		ChartFillPattern[] patterns = properties.getPatterns();
		fillPatterns = new ChartFillPattern[totalSeriesCount];
		// 如果图案不空(即pattern属性中已设置)
		if (patterns != null) {
			// A non-null but empty pattern array leaves every slot null.
			if (patterns.length > 0) {
				// 循环设置图案
				for (int i = 0; i < totalSeriesCount; i++)
					fillPatterns[i] = patterns[i % patterns.length];
			}
		} else {// 没设置patterns时使用默认颜色
			// Default colors also cycle: slot i takes DEFAULTCOLORS[i % COLORLENGTH].
			for (int i = 0; i < totalSeriesCount; i++)
				fillPatterns[i] = new ChartColorPattern(new Color(
						ChartPropertyValues.DEFAULTCOLORS[i
								% ChartPropertyValues.COLORLENGTH]));
		}
		// The expanded array replaces the configured one. A later init() therefore starts from
		// this array, and getChartFillPatternForSurface() may overwrite it again.
		properties.setPatterns(fillPatterns);
	}

	/**
	 * 枚举线条类型，便于向PAINTER传递线条类型，以进行绘制。
	 * 
	 */
	public void setBindedLineStyleList() {
		// Binds line styles to the line series of type 2 data sets. Styles are looked up by series
		// label in the platform properties and stored in the paper's graph properties map, keyed
		// by a running series index.
		int seriesCountTmp = 0;
		for (int i = 0; i < dataSets.size(); i++) {
			// 其他数据集中线条取默认值。
			List lineStyles = new ArrayList();
			ChartDataSet chartDataSet = (ChartDataSet) dataSets.get(i);
			List seriesLabelList = chartDataSet.getLegendSeriesLabels();
			int chartTypeMini = ChartTypeInfo.getPrimType(chartDataSet
					.getChartDataSetInfo().getChartType());
			// In one-group-for-bar mode, every data set is skipped and no line styles are bound.
			if (dataSetModel.isOneGroupForBar() && !dataSetModel.isTurnedXZ()) {
				continue;
			}
			switch (chartTypeMini) {
			case 2: {
				// The map is shared with the paper's graph properties, so entries added here are
				// visible to the paper's painters. It is created once when missing.
				Map map = coordinatePaper.getProperties().getGraphProperties()
						.getBindedLineStyle();
				// 如果为空，则创建一个
				if (map == null) {
					map = new Hashtable();
					coordinatePaper.getProperties().getGraphProperties()
							.setBindedLineStyle(map);
				}
				// 设置线条风格。
				for (int j = 0; j < chartDataSet.getSeriesSize(); j++) {
					ChartLineStyle style = null;
					String seriesLabel = null;

					// A series without a label, or whose index lies beyond the label list, gets no
					// style entry.
					if (seriesLabelList != null && seriesLabelList.size() > 0) // 存在系列LABEL
					{
						if (j < seriesLabelList.size()) {
							seriesLabel = String.valueOf(seriesLabelList.get(j));
						}
					}

					// 获取风格
					if (seriesLabel != null) {
						style = lookupLineStyle(seriesLabel);
					}

					// 如果风格不为空，则设置上
					if (style != null) {
						// The key is the series index counted only over type 2 data sets. Example:
						// two line data sets with 3 and 2 series give keys 0 to 2 and 3 to 4.
						map.put(new Integer(j + seriesCountTmp), style);
					}
				}
				// Only type 2 data sets advance the running index, so series of other chart types
				// do not shift the keys.
				seriesCountTmp += chartDataSet.getSeriesSize();
				break;
			}
			default:
				break;
			}
		}
	}

	/**
	 * 得到每个系列对应的线条风格。
	 * 
	 * @param label
	 *            系列label
	 */
	private ChartLineStyle lookupLineStyle(String label) {
		// Checks and reads the bound line style map.
		if (properties.getBindedLineStyles() == null) {
			return null;
		}
		// Returns null when no style is bound to that label; callers then leave the series without
		// an entry.
		ChartLineStyle style = (ChartLineStyle) properties
				.getBindedLineStyles().get(label);
		return style;
	}

	/**
	 * 将平台属性定义附加到平台
	 * 
	 */
	private void applyProperties() {
		// setPatterns() must run before splitPattern(), because splitPattern() reads and
		// overwrites slots of the fillPatterns array it creates.
		antiAliasing = properties.isAntiAliasing();

		// 设置背景
		this.setBackground(properties.getBackground());

		// 设置平台上绘图图案
		setPatterns();
		splitPattern();
	}

	/**
	 * patterns分割
	 */
	public void splitPattern() {
		// Builds one list per data set, in data set order, so getFillPatternByList(i) is indexed
		// by data set. skipStep is the running offset of the data set's first slot in
		// fillPatterns. Patterns bound to a label in the properties replace the slot before it is
		// copied into the list.
		fillPatternLists = new ArrayList();
		String name = null;
		List fillPatternList = null;
		ChartDataSet dataSet = null;
		int skipStep = 0;
		int hasLabelNum = 0;
		int chartTypeMini;
		for (int i = 0; i < dataSets.size(); i++) {
			fillPatternList = new ArrayList();
			dataSet = (ChartDataSet) dataSets.get(i);
			chartTypeMini = ChartTypeInfo.getPrimType(dataSet
					.getChartDataSetInfo().getChartType());
			int seriesType = 0;

			// 循环patterns，组装成新的pattern集合
			if (dataSetModel.isOneGroupForBar() && !dataSetModel.isTurnedXZ()) {
				// In one-group-for-bar mode, slots are matched by category name, and every data
				// set advances skipStep by its category count.
				for (int j = 0; j < dataSet.getCategorySize(); j++) {
					name = String.valueOf(dataSet.getChartDataSetModel()
							.getCategoryName(j));
					ChartFillPattern pattern = null;
					// 获取图案
					if (name != null) {
						pattern = lookupPattern(name);
					}

					// 如果图案不为空，则设置上
					if (pattern != null) {
						fillPatterns[skipStep + j] = pattern;
					}

					fillPatternList.add(fillPatterns[skipStep + j]);
				}
				skipStep += dataSet.getCategorySize();
			} else {
				switch (chartTypeMini) {
				default: {
					List seriesLabelList = dataSet.getLegendSeriesLabels();
					// 累计count 以区分Dimension中存在条件染色的情况。
					int localOffset = 0;
					// localOffset picks the slot copied into the list and advances only for series
					// without a condition. conditionOffset counts those series and becomes the
					// step to the next data set when any condition exists.
					int conditionOffset = 0;
					// 表维有条件染色的情况下，即存在CONDITION.
					boolean existZone = false;
					for (int j = 0; j < dataSet.getSeriesSize(); j++) {
						name = null;
						if ((dataSet.getLegendSeriesLabels() != null)
								&& (dataSet.getLegendSeriesLabels().size() > 0)) // 存在系列LABEL
						{
							if (j < seriesLabelList.size()) {
								name = String.valueOf(seriesLabelList.get(j));
							}
						}

						ChartFillPattern pattern = null;
						// 获取图案
						if (name != null) {
							pattern = lookupPattern(name);
						}
						// 如果图案不为空，则设置上
						if (pattern != null) {
							fillPatterns[j + skipStep] = pattern;
						}

						// Example for a data set at offset s: series 0 has no condition, series 1
						// has one, series 2 has none. The list then gets slots s, s+1 and s+1, and
						// skipStep advances by 2.
						fillPatternList
								.add(fillPatterns[skipStep + localOffset]);
						if (dataSet.getCondition(j, seriesType) == null) {
							localOffset++;
							conditionOffset++;
						} else// 表维有条件染色的情况下，即存在CONDITION.
						{
							existZone = true;
						}
					}
					// For a plain type 0 data set with display label indexes, the offset is pulled
					// back by the number of those indexes before the normal advance.
					if (chartTypeMini == 0) {
						int chartType = dataSet.getChartDataSetInfo()
								.getChartType();
						int subType = ChartTypeInfo.getSubType(chartType);
						int eff = ChartTypeInfo.getEffect(chartType);
						if (subType == 0 && eff == 0
								&& ((Chart1DDataSet) dataSet).getDispleyLabelIndex() != null) {
							hasLabelNum = ((Chart1DDataSet) dataSet)
									.getDispleyLabelIndex().size();
						}
						skipStep -= hasLabelNum;
					}
					// Without any conditioned series, the offset advances by the full series
					// count, which matches the count init() used for this data set.
					if (!existZone) {
						skipStep += dataSet.getSeriesSize();
					} else {
						skipStep += conditionOffset;
					}
					break;
				}
				// An empty list is still added for type 10, so list indexes stay aligned with data
				// set indexes.
				case 10:
					break;
				case 4:
				// Types 4 and 11 take one slot per category, matched by category name, the same
				// way init() counts them.
				case 11: {
					for (int j = 0; j < dataSet.getCategorySize(); j++) {
						name = String.valueOf(dataSet.getChartDataSetModel()
								.getCategoryName(j));
						ChartFillPattern pattern = null;
						// 获取图案
						if (name != null) {
							pattern = lookupPattern(name);
						}
						// 如果图案不为空，则设置上
						if (pattern != null) {
							fillPatterns[j + skipStep] = pattern;
						}

						fillPatternList.add(fillPatterns[skipStep + j]);
					}
					skipStep += dataSet.getCategorySize();
					break;
				}
				}
			}
			// 将新取得的fillPatterns放进列表
			fillPatternLists.add(fillPatternList);
		}
	}

	/**
	 * 得到每个系列对应的图案
	 * 
	 * @param seriesLabel
	 *            系列label
	 */
	private ChartFillPattern lookupPattern(String seriesLabel) {
		// Returns null when no patterns are bound or the label has no entry; the slot then keeps
		// its pattern from setPatterns().
		if (properties.getBindedPatterns() == null) {
			return null;
		}
		// 获取图案
		ChartFillPattern pattern = (ChartFillPattern) properties
				.getBindedPatterns().get(seriesLabel);
		return pattern;
	}

	/**
	 * re-adjust the positions of the children components to fit self
	 */
	@Override
	public synchronized void locate() {
		// When a border style is set, the layout is inset on every side by the pen width plus the
		// component gap.
		int border = 0;
		if (properties.getBackground().getBorderStyle() != 0) {
			border = (int) properties.getBackground().getPen().getPenWidth() + ChartEnv.GAP_BETWEEN_COMPNENT;
		}
		int w = this.width - 2 * border;
		int h = this.height - 2 * border;

		// 首次计算GraphRect,此GRAPH RECT是指不包含图例和图标的image
		graphRect = new Rectangle(border, border, w, h);
		// 定位专用同一布局管理器
		int size = titleLabels.size();
		// Each title narrows graphRect in turn: type 1 cuts its band automatically, type 0 only
		// lays itself out, and the other types cut a band when they have no position of their own.
		for (int i = 0; i < size; i++) {
			ChartLabel label = (ChartLabel) titleLabels.get(i);
			int pos = label.getTitleType();
			if (pos == 1) {// 表格顶上的title，比较特殊，单独处理，第一个标题做为全图标题处理
				graphRect = locateFirstTitle(label, graphRect);
			} else if (pos == 0) {// 自动
				// 在locateDefaultTitle中会做locate，因此，最后不用统一做定位。
				graphRect = locateDefaultTitle(label, graphRect);
			} else {
				Rectangle rest = locateOtherTitle(label, graphRect);
				// locateOtherTitle() returns null for a title type it does not handle; the current
				// rectangle is then kept.
				graphRect = rest == null ? graphRect : rest;
			}
		}

		// 用graphRect的clone对象来获得图例的定位信息，修改graphRect将使图例根据平台定位
		Rectangle platformRect = (Rectangle) graphRect.clone();

		// motion定位。
		if (motionPanel != null) {
			// 预留滚动画的高度。
			platformRect = ChartLayoutManager.calculatePlatformRect(
					platformRect,
					new Rectangle(0, 0, 1, 57),
					2);
			Rectangle rect = new Rectangle();
			rect.setBounds(platformRect.x, platformRect.y + platformRect.height,
					platformRect.width, 57);
			motionPanel.setBounds(rect);
		}
		// The scroll strip is placed first, and its area is then removed from platformRect. Bench
		// mode and bottom mode use different cut modes.
		if (scrollPaper != null) {
			Rectangle scrollPrect = scrollPaperRect(platformRect);
			this.locatePaper(scrollPaper, scrollPrect);
			if (((Chart2DSimplePaper) scrollPaper).isBench()) {
				platformRect = ChartLayoutManager
						.calculatePlatformRect(platformRect, scrollPrect,
								1);
			} else {
				platformRect = ChartLayoutManager
						.calculatePlatformRect(platformRect, scrollPrect,
								2);
			}
		}

		// reserve the rect without legend
		Rectangle restrictRect = ChartLayoutManager.getPaperRect(this, platformRect);

		// paperRect is derived from graphRect, not from platformRect. platformRect reaches it only
		// through restrictRect, which is applied when the paper's bounds are still all zero.
		Rectangle paperRect = legendRect(graphRect);

		// 如果Paper的默认大小
		if (coordinatePaper.getBounds() != null
				&& coordinatePaper.getBounds().x == 0
				&& coordinatePaper.getBounds().y == 0
				&& coordinatePaper.getBounds().width == 0
				&& coordinatePaper.getBounds().height == 0) {
			// Only a paper with all-zero bounds is restricted. A paper with existing bounds keeps
			// the rectangle computed by legendRect().
			ChartLayoutManager.restrictRect(restrictRect, paperRect);
		}

		// The paper is laid out before relocateTitles(), because titles are positioned from the
		// paper's graph area and offsets.
		this.locatePaper(coordinatePaper, paperRect);

		// relocateTitles puts the X and right titles into the bands cut off graphRect above;
		// from there on graphRect is the reduced area that the legend is placed in.
		this.relocateTitles(coordinatePaper.getGraphArea());

		// From here on, graphRect and getGraphisRect() report the platform area less any scroll
		// strip, not the area cut by the titles.
		graphRect = platformRect;

		// The legend is laid out last, after graphRect has been replaced.
		locateLegend(legend);
	}

	/**
	 * 计算滚动条paper的区域。
	 * 
	 * @return 滚动条paper的定位
	 */
	Rectangle scrollPaperRect(final Rectangle platformRect) {
		// The strip takes the share of platformRect that the display-area percent leaves over,
		// either along the bottom or along the left side in bench mode.
		Rectangle hrect = new Rectangle();
		Rectangle clonePlatformRect = (Rectangle) platformRect.clone();

		int hx, hy, hWidth, hHeight;
		hx = hy = hWidth = hHeight = 0;
		boolean isBench = ((Chart2DSimplePaper) scrollPaper).isBench();

		// 设置滚动的区间: the display area percent is the chart's share, the strip takes the rest
		float areaPercent = 1 - coordinatePaper.getProperties()
				.getAxisXProperties().getDisplayAreaPercent() / 100.0F;

		hx = clonePlatformRect.x;
		if (!isBench) {
			// Example: a display area of 75 percent and a height of 400 give a strip 100 pixels
			// high, starting 300 pixels below the top of platformRect.
			hHeight = (int) (clonePlatformRect.height * areaPercent);
			hWidth = clonePlatformRect.width;
			hy = clonePlatformRect.y + clonePlatformRect.height - hHeight;
		} else {
			// In bench mode, the strip spans the full height and takes the leftover share of the
			// width, starting at the left edge.
			hHeight = clonePlatformRect.height;
			hWidth = (int) (clonePlatformRect.width * areaPercent);
			hy = clonePlatformRect.y;
		}
		hrect.x = hx;
		hrect.y = hy;
		hrect.width = hWidth;
		hrect.height = hHeight;
		return hrect;
	}

	/**
	 * Computes the rectangle the coordinate paper is given. It uses the paper's own bounds when
	 * any of them is positive. Otherwise it shrinks the area to leave a band for a visible legend,
	 * or insets it by 10 pixels on each side when there is no visible legend.
	 */
	private Rectangle legendRect(final Rectangle platformRect) {
		Rectangle rect = new Rectangle();
		// 如果设置了Paper的内部区域。
		boolean flag = coordinatePaper.x > 0 || coordinatePaper.y > 0
				|| coordinatePaper.height > 0 || coordinatePaper.width > 0;
		// The check uses OR, so a paper whose x alone is positive keeps all of its bounds, even if
		// its width and height are zero.
		if (flag) {
			rect
					.setRect(coordinatePaper.x, coordinatePaper.y,
							coordinatePaper.width, coordinatePaper.height);
		} else {
			// 显示legend
			if ((this.legend != null) && (properties.isShowLegend())) { // Legend中的文字需要一定的位置偏移
				// 设置图例的范围。
				switch (legend.getPreferredPlacement()) {
				// Placements 1 and 3 keep 15/16 of the width and 12/16 of the height; all other
				// placements keep 12/16 of the width and 15/16 of the height. Twice the component
				// gap is taken off each dimension.
				case 1:
				case 3:
					rect.setSize((int) (platformRect.width * 15 / 16.0F - 2 * ChartEnv.GAP_BETWEEN_COMPNENT),
							(int) (platformRect.height * 12 / 16.0F - 2 * ChartEnv.GAP_BETWEEN_COMPNENT));
					break;
				case 2:
				case 4:
					rect.setSize((int) (platformRect.width * 12 / 16.0F - 2 * ChartEnv.GAP_BETWEEN_COMPNENT),
							(int) (platformRect.height * 15 / 16.0F - 2 * ChartEnv.GAP_BETWEEN_COMPNENT));
					break;
				default:
					rect.setSize((int) (platformRect.width * 12 / 16.0F - 2 * ChartEnv.GAP_BETWEEN_COMPNENT),
							(int) (platformRect.height * 15 / 16.0F - 2 * ChartEnv.GAP_BETWEEN_COMPNENT));
					break;
				}

				// 不同图例位置分别设置不同的偏移量
				int legendWidth = (int) rect.getSize().getWidth();
				int legendHeight = (int) rect.getSize().getHeight();
				// Example for placement 1 with a height of 640 and gap g: the height is 480-2g and
				// y is the top plus 160 plus 2g. The paper sits in the lower 12/16, and the top
				// quarter stays free.
				switch (legend.getPreferredPlacement()) {
				case 1:
					rect.setLocation(platformRect.x
							+ (platformRect.width - legendWidth) / 2
							+ ChartEnv.GAP_BETWEEN_COMPNENT,
							platformRect.y + platformRect.height * 4 / 16
									+ (platformRect.height * 12 / 16 - legendHeight)
									/ 2 + ChartEnv.GAP_BETWEEN_COMPNENT);
					break;
				case 2:
					rect.setLocation(platformRect.x
							+ (platformRect.width * 12 / 16
							- legendWidth)
							/ 2 + ChartEnv.GAP_BETWEEN_COMPNENT, platformRect.y
							+ (platformRect.height - legendHeight)
							/ 2 + ChartEnv.GAP_BETWEEN_COMPNENT);
					break;
				case 3:
					rect.setLocation(platformRect.x
							+ (platformRect.width - legendWidth) / 2
							+ ChartEnv.GAP_BETWEEN_COMPNENT, platformRect.y
							+ (platformRect.height * 12 / 16 - legendHeight) / 2
							+ ChartEnv.GAP_BETWEEN_COMPNENT);
					break;
				case 4:
					rect.setLocation(platformRect.x + platformRect.width * 4
							/ 16
							+ (platformRect.width * 12 / 16 - legendWidth)
							/ 2 + ChartEnv.GAP_BETWEEN_COMPNENT, platformRect.y
							+ (platformRect.height - legendHeight)
							/ 2 + ChartEnv.GAP_BETWEEN_COMPNENT);
					break;
				default:
					rect.setLocation(platformRect.x
							+ (platformRect.width * 12 / 16 - legendWidth)
							/ 2 + ChartEnv.GAP_BETWEEN_COMPNENT, platformRect.y
							+ (platformRect.height - legendHeight)
							/ 2 + ChartEnv.GAP_BETWEEN_COMPNENT);
					break;
				}
			} else {
				// Without a visible legend, the paper gets the area inset by 10 pixels on each
				// side.
				rect
						.setLocation(platformRect.x + 10, platformRect.y + 10);
				rect
						.setSize(platformRect.width - 20,
								platformRect.height - 20);
			}
		}
		return rect;
	}

	/**
	 * 对第一个标题进行处理
	 * 
	 * @param title
	 *            标题label
	 * @param platformRect
	 *            平台的引用
	 * @return 减去标题后的平台
	 */
	private Rectangle locateFirstTitle(ChartLabel title,
			final Rectangle platformRect) {
		// A title that has no position of its own is given an automatic rectangle across the top.
		// Its band is cut off the platform area. A title with a position is laid out where it is
		// and cuts nothing.
		if (title.x <= 0 && title.y <= 0) {
			Rectangle rect = ChartRenderTools.calculateTitleAutoPos(
					platformRect, title, 0);
			title.setBounds(rect);
			title.setBackground(new ChartBackground(Color.red));
			title.getProperties().setTextAlignment(1);
			title.locate();
			return ChartRenderTools.cutRectangle(platformRect, rect, 0);
		} else {
			title.locate();
			return platformRect;
		}
	}

	/**
	 * 对默认的标题进行处理
	 * 
	 * @param title
	 *            标题label
	 * @param platformRect
	 *            平台的引用
	 * @return 平台
	 */
	private Rectangle locateDefaultTitle(ChartLabel title,
			final Rectangle platformRect) {
		// Type 0 titles are laid out in place and never reduce the platform area.
		title.locate();
		return platformRect;
	}

	/**
	 * 对非默认其他的标题进行处理
	 * 
	 * @param title
	 *            标题label
	 * @param platformRect
	 *            平台的引用
	 * @return 减去标题后的平台
	 */
	private Rectangle locateOtherTitle(ChartLabel title,
			final Rectangle platformRect) {
		// 标题没有设置位置
		if (title.x <= 0 && title.y <= 0) {
			// Only the size is set here, at the origin; relocateTitles() later moves the title
			// next to the paper. Type 3 cuts the left side, type 4 the right (side code 1) and
			// type 2 the bottom.
			int pos = title.getTitleType();
			Rectangle rect = null;
			switch (pos) {
			case 3:
				Rectangle LeftRect = ChartRenderTools.calculateTitleAutoPos(
						platformRect, title, 3);
				title.setBounds(0, 0, LeftRect.width, LeftRect.height); // 此处要注意，将titile的定位信息设定到图例内部
				rect = ChartRenderTools.cutRectangle(platformRect, LeftRect, 3);
				break;
			case 4:
				Rectangle rightRect = ChartRenderTools
						.calculateTitleAutoPos(platformRect, title, 1);
				title
						.setBounds(0, 0, rightRect.width,
								rightRect.height); // 此处要注意，将titile的定位信息设定到图例内部
				rect = ChartRenderTools.cutRectangle(platformRect, rightRect, 1);
				break;
			case 2:
				Rectangle bottomRect = ChartRenderTools
						.calculateTitleAutoPos(platformRect, title, 2);
				title
						.setBounds(0, 0, bottomRect.width,
								bottomRect.height); // 此处要注意，将titile的定位信息设定到图例内部
				rect = ChartRenderTools.cutRectangle(platformRect, bottomRect, 2);
				break;
			default:

			}
			// Null for any other title type. locate() treats null as leaving the area unchanged.
			return rect;
		}

		// A title with its own position is laid out in place and cuts nothing.
		title.locate();
		return platformRect;
	}

	/**
	 * 根据坐标系的位置，确定标题的位置
	 * 
	 * @param platformRect
	 */
	private void relocateTitles(final Rectangle platformRect) {

		// Runs after the paper is laid out. platformRect here is the paper's graph area, and
		// graphRect is still the area left after the title cuts. Each title is laid out again at
		// the end, whether or not it was moved.
		for (int i = 0; i < titleLabels.size(); i++) {
			ChartLabel title = (ChartLabel) titleLabels.get(i);
			// 标题没有设置位置
			if (title.x <= 0 && title.y <= 0) {
				int posX = 0;
				int posY = 0;
				switch (title.getTitleType()) {
				case 2:
					// Bottom and right titles go into the band that locate() cut for them off
					// graphRect; a left title is kept at x 0 or more.
					posY = graphRect.y + graphRect.height;
					posX = coordinatePaper.x + platformRect.x
							+ (platformRect.width - title.width) / 2;
					title.setLocation(posX, posY);
					break;
				case 3:
					// The left title is put just left of the paper. If it would start left of the
					// component, it is pinned at x 0.
					posX = coordinatePaper.x - title.width;
					if (posX < 0) {
						posX = 0;
					}
					posY = coordinatePaper.y + platformRect.y
							+ (platformRect.height - title.height) / 2;
					title.setLocation(posX, posY);
					break;
				case 4:
					// The right title starts at the right edge of the title-reduced area, which is
					// the band locateOtherTitle() cut for it.
					posX = graphRect.x + graphRect.width;
					posY = coordinatePaper.y + platformRect.y
							+ (platformRect.height - title.height) / 2;
					title.setLocation(posX, posY);
					break;
				default:

				}
			}
			title.locate();
		}
	}

	/**
	 * Layout the legend component
	 * 
	 * @param legend
	 */
	private void locateLegend(ChartLegend legend) {
		// A hidden legend is given zero-size bounds instead of being removed, so it stays among
		// the children.
		if (legend != null) {
			if (properties.isShowLegend()) {
				legend.locate();
			} else {
				legend.setBounds(0, 0, 0, 0);
			}
		}
	}

	/**
	 * 定位子对象
	 * 
	 * @param paper
	 * @param platformRect
	 */
	private void locatePaper(ChartCoordinatePaper paper,
			final Rectangle platformRect) {
		// The bounds are set before locate(), in that order, for both the main paper and the
		// scroll strip.
		paper.setBounds(platformRect);
		paper.locate();
	}

	/**
	 * 重写PAINT，以支持抗锯齿
	 * 
	 * @param g
	 */
	@Override
	public synchronized void paint(Graphics2D g) {
		// Antialiasing is switched on only around super.paint(). The previous hint is put back
		// afterwards when one was present.
		Object oldHint = null;
		// 设置背影颜色
		background = properties.getBackground();
		if (antiAliasing) {
			oldHint = g.getRenderingHint(RenderingHints.KEY_ANTIALIASING);
			g.setRenderingHint(RenderingHints.KEY_ANTIALIASING,
					RenderingHints.VALUE_ANTIALIAS_ON);
		}
		super.paint(g);

		if (oldHint != null) {
			g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, oldHint);
		}
	}

	@Override
	protected void paintBorder(Graphics2D g) {
	}

	public boolean getLegendRelocated() {
		return legendRelocated;
	}

	public boolean getShowLegend() {
		return showLegend;
	}

	public List getFillPatterns() {
		return fillPatternLists;
	}

	/**
	 * Indexed by data set position, as built by splitPattern(). Type 10 data sets yield an empty
	 * list.
	 */
	public List getFillPatternByList(int i) {
		return (List) fillPatternLists.get(i);
	}

	public ChartFillPattern[] getFillPatternByArarry(int i) {
		List fillPatterns = getFillPatternByList(i);
		// Copies the list into a new array, so callers writing into the array do not change the
		// stored list.
		ChartFillPattern[] pattns = new ChartFillPattern[fillPatterns.size()];
		for (int j = 0; j < fillPatterns.size(); j++) {
			pattns[j] = (ChartFillPattern) fillPatterns.get(j);
		}
		return pattns;
	}

	/**
	 * Returns the platform-wide array indexed by global series slot, not the per-data-set lists.
	 */
	public ChartFillPattern[] getFillPatternsForLegend() {
		return fillPatterns;
	}

	/**
	 * 如果是Dimension处理
	 * 
	 * @param i
	 * @return
	 */
	public ChartFillPattern getFillPatternForLegend(int i) {
		// Returns slot 0 for every legend entry in two cases: one-group-for-bar mode with varying
		// colors off, or any pie-type (11) data set with varying colors off. Otherwise it returns
		// slot i.
		if (dataSetModel.isOneGroupForBar() && !dataSetModel.isTurnedXZ()) {
			// 堆积条，Y轴非单分类，且一根柱子一种颜色，返回同一种颜色
			if (coordinatePaper != null
					&& !coordinatePaper.getProperties().getGraphProperties()
							.isVaryColorbyValues()) {
				return fillPatterns[0];
			}
		}
		ChartDataSet dataSet = null;
		for (int h = 0; h < dataSets.size(); h++) {
			dataSet = (ChartDataSet) dataSets.get(h);
			if (ChartTypeInfo.getPrimType(dataSet.getChartDataSetInfo()
					.getChartType()) == 11) {
				// 饼不用变颜色，返回同一种颜色
				if (!coordinatePaper.getProperties().getGraphProperties()
						.isVaryColorbyValues()) {
					return fillPatterns[0];
				}
			}
		}
		return fillPatterns[i];
	}

	public void setAutoLayoutPaper(boolean autoLayout) {
		this.autoLayoutPaper = autoLayout;
	}

	public void setAutoLayoutLegend(boolean autoLayout) {
		this.autoLayoutLegend = autoLayout;
	}

	/**
	 * 设置平台属性
	 * 
	 * @param properties
	 *            平台属性
	 */
	public void setProperties(ChartPlatformProperties properties) {
		this.properties = properties;
	}

	public ChartPlatformProperties getProperties() {
		return this.properties;
	}

	/**
	 * 取得surface的legend标签
	 * 
	 * @return labels
	 */
	public List getSurfaceLegendLabels() {
		// Builds one "start~end" label per band of the paper's Y1 axis. Example: start 0, step 10,
		// 3 ticks and only flag[1] set give "0.0~10.0", "10.0~20.0", "20.0~30.0" and "30.0~40.0".
		List dateRange = new ArrayList();
		ChartNumericAxis axis = coordinatePaper.getAxisY1();
		int num = axis.getNumOfTick();
		double step = axis.getTickPace();
		double startLabel = axis.getLabelStartValue();
		boolean[] flag = axis.surfacePatternIncrea();
		// flag[0] adds a band below the first label value.
		if (flag[0]) {
			dateRange.add((startLabel - step) + "~" + startLabel);
		}
		// flag[1] adds one more band after the last tick.
		if (flag[1]) {
			num++;
		}
		for (int i = 0; i < num; i++) {
			String dataBegin = String.valueOf(startLabel + i * step);
			String dataEnd = String.valueOf(startLabel + (i + 1) * step);
			dateRange.add(dataBegin + "~" + dataEnd);
		}
		return dateRange;
	}

	public ChartLegend getChartLegend() {
		return legend;
	}

	protected void setChartLegend(ChartLegend legend) {
		this.legend = legend;
	}

	public ChartCoordinatePaper getChartCoordinatePaper() {
		return coordinatePaper;
	}

	protected void setChartCoordinatePaper(ChartCoordinatePaper coordinatePaper) {
		this.coordinatePaper = coordinatePaper;
	}

	/**
	 * @return
	 */
	public ChartDataSetModel getDataSetModel() {
		return dataSetModel;
	}

	/**
	 * @param model
	 */
	public void setDataSetModel(ChartDataSetModel model) {
		dataSetModel = model;
	}

	/**
	 * 获得Surface图三维图形覆盖的颜色
	 * 
	 * @param paper
	 * @return ChartFillPattern surfacePatterns[]
	 */
	public ChartFillPattern[] getChartFillPatternForSurface(Chart3DPaper paper) {
		// One pattern per band. Bands beyond the platform's fillPatterns take default colors.
		// Example: 6 bands and 4 patterns give default colors 4 and 5 for the last two.
		ChartNumericAxis axis = paper.getAxisY1();
		int num = axis.getNumOfTick();
		boolean[] flag = axis.surfacePatternIncrea();
		if (flag[0]) {
			num++;
		}
		if (flag[1]) {
			num++;
		}
		surfacePatterns = new ChartFillPattern[num];
		for (int i = 0; i < num; i++) {
			if (i > fillPatterns.length - 1) {
				surfacePatterns[i] = new ChartColorPattern(new Color(
						ChartPropertyValues.DEFAULTCOLORS[i
								% ChartPropertyValues.COLORLENGTH]));
			} else {
				surfacePatterns[i] = fillPatterns[i];
			}
		}
		// Replaces the platform patterns with the surface bands, so later reads of the properties
		// see this array.
		properties.setPatterns(surfacePatterns);
		return surfacePatterns;
	}

	/**
	 * 根据序号得到Surface图三维图形覆盖的颜色
	 * 
	 * @param i 序号
	 * @return ChartFillPattern pattern
	 */
	public ChartFillPattern getChartFillPatternForSurface(int i) {

		// Reads the array built by the Chart3DPaper overload, which must have run first.
		return surfacePatterns[i];
	}

	@Override
	public ChartObject getChartObject(int eventX, int eventY) {
		// Hit-testing uses local coordinates from (0, 0), whereas contains() below tests against
		// the bounds in the parent's coordinates.
		ChartObject response = null;
		if (new Rectangle(0, 0, this.getWidth(), this.getHeight()).contains(
				eventX, eventY)) {
			response = this;
		}
		return response;
	}

	public boolean contains(int x, int y) {
		return this.getBounds().contains(x, y);
	}

	public ChartDefinition getChartDefinition() {
		return definition;
	}

	public void setChartDefinition(ChartDefinition definition) {
		this.definition = definition;
	}

	private void collectRenderInfo() {
		// The definition fills in the primary and secondary layers. Each data set is then sorted
		// by its axis info: 0 goes to the primary layer, 1 to the secondary, and any other value
		// to neither.
		renderInfo = new ChartRenderInfo();

		// ComboChart的哪些坐标数据
		getChartDefinition().getCoordinateInfo(renderInfo);

		List primaryLayerDataSets = new ArrayList();
		List secondaryLayerDataSets = new ArrayList();

		// 确定哪些数据是Layer1，哪些是Layer2
		ChartDataSet dataSet = null;
		for (int i = 0; i < dataSets.size(); i++) {
			dataSet = (ChartDataSet) dataSets.get(i);
			switch (dataSet.getChartDataSetInfo().getAxisInfo()) {
			case 0:
				primaryLayerDataSets.add(dataSet);
				break;

			case 1:
				secondaryLayerDataSets.add(dataSet);
				break;
			default:
				// ignore;
			}
		}

		// Both layers fold their X range into the shared renderInfo. The secondary layer therefore
		// starts from the range already widened by the primary one.
		computeLayerRange(renderInfo, renderInfo.primLayer,
				primaryLayerDataSets);
		computeLayerRange(renderInfo, renderInfo.secLayer,
				secondaryLayerDataSets);

		// True only when exactly one layer exists and every data set in it left allLineArea set.
		renderInfo.xAxisLineUnit = (renderInfo.primLayer != null
				&& renderInfo.secLayer == null && renderInfo.primLayer.allLineArea)
				|| (renderInfo.secLayer != null && renderInfo.primLayer == null && renderInfo.secLayer.allLineArea);

		// 设置在CHART平台上是否有图例
		renderInfo.setHasLegend(properties.isShowLegend());
	}

	/**
	 * Compute range of x, y in a layer
	 * 
	 * @param renderInfo
	 *            global ChartRenderInfo
	 * @param layer
	 *            ChartLayerRenderInfo
	 * @param dataSets
	 *            List
	 */
	private void computeLayerRange(ChartRenderInfo renderInfo,
			ChartRenderInfo.ChartLayerRenderInfo layer, List dataSets) {
		// A null layer adds nothing, and the shared X range stays as it was.
		double xMin = renderInfo.xMin;
		double xMax = renderInfo.xMax;
		int chType = -1;
		int subType = -1;
		int seriesType = -1;
		if (layer != null) { // 存在没有Y轴的情况？
			// The Y range starts at 0, so it always includes zero. Example: values from 5 to 20
			// give a range of 0 to 20.
			double yMin = 0.0;
			double yMax = 0.0;

			ChartDataSet dataSet = null;
			boolean allIsIntegerData = true;
			boolean depthEnable = true;
			boolean depthEnable2 = true;
			boolean allLineArea = true;
			boolean hasBubble = false;
			boolean hasPercent = false;
			for (int i = 0; i < dataSets.size(); i++) {
				dataSet = (ChartDataSet) dataSets.get(i);
				if (allIsIntegerData && !dataSet.isIntegerData()) {
					allIsIntegerData = false;
				}
				int thisType = dataSet.getChartDataSetInfo().getChartType();
				chType = ChartTypeInfo.getPrimType(thisType);
				subType = ChartTypeInfo.getSubType(thisType);
				seriesType = ChartTypeInfo.getSeriesType(thisType);
				// Each chart type clears some flags. Only type 1 and type 11 data sets keep
				// depthEnable2, and only types 2 and 3 keep allLineArea.
				switch (chType) {
				case 0:
					depthEnable2 = false;
					allLineArea = false;
					break;
				case 1:
					depthEnable = false;
					allLineArea = false;
					break;
				case 2:
				case 3:
					depthEnable = false;
					depthEnable2 = false;
					break;
				case 9:
					depthEnable = false;
					depthEnable2 = false;
					allLineArea = false;
					hasBubble = true;
					break;
				case 11:
					depthEnable = false;
					allLineArea = false;
					break;
				default:
					depthEnable = false;
					depthEnable2 = false;
					allLineArea = false;
					break;
				}
				// Subtype 256 marks the layer as having percent data.
				switch (subType) {
				case 256:
					hasPercent = true;
					break;
				default:
					break;
				}

				// The series type chooses where the range comes from: plain min and max for types
				// 0 and 196608, and X plus Y ranges from the 2D or 3D data set for 65536 and
				// 131072.
				switch (seriesType) {
				case 0:
				case 196608: {
					double yMinTmp = dataSet.getMin();
					double yMaxTmp = dataSet.getMax();

					yMin = (yMin < yMinTmp) ? yMin : yMinTmp;
					yMax = (yMax > yMaxTmp) ? yMax : yMaxTmp;
					break;
				}

				case 65536: {
					// 得到X范围
					double xMinTmp = ((Chart2DDataSet) dataSet).getXMin();
					double xMaxTmp = ((Chart2DDataSet) dataSet).getXMax();
					xMin = (xMin < xMinTmp) ? xMin : xMinTmp;
					xMax = (xMax > xMaxTmp) ? xMax : xMaxTmp;

					// 得到Y范围
					double yMinTmp = ((Chart2DDataSet) dataSet).getYMin();
					double yMaxTmp = ((Chart2DDataSet) dataSet).getYMax();
					yMin = (yMin < yMinTmp) ? yMin : yMinTmp;
					yMax = (yMax > yMaxTmp) ? yMax : yMaxTmp;

					break;
				}
				case 131072: {
					// 得到X范围
					double xMinTmp = ((Chart3DDataSet) dataSet).getXMin();
					double xMaxTmp = ((Chart3DDataSet) dataSet).getXMax();
					xMin = (xMin < xMinTmp) ? xMin : xMinTmp;
					xMax = (xMax > xMaxTmp) ? xMax : xMaxTmp;

					// 得到Y范围
					double yMinTmp = ((Chart3DDataSet) dataSet).getYMin();
					double yMaxTmp = ((Chart3DDataSet) dataSet).getYMax();
					yMin = (yMin < yMinTmp) ? yMin : yMinTmp;
					yMax = (yMax > yMaxTmp) ? yMax : yMaxTmp;
					break;
				}

				default:
					// ignore;
					break;

				}
			}
			// An empty data set list still writes a range of 0 to 0 and leaves every boolean flag
			// at its starting value.
			layer.yMin = yMin;
			layer.yMax = yMax;

			layer.allIsIntegerData = allIsIntegerData;
			// Depth is enabled when either flag survives, for example when every data set is type
			// 0, or every one is type 1.
			layer.depthEnable = depthEnable || depthEnable2;
			layer.allLineArea = allLineArea;
			layer.hasBubble = hasBubble;
			layer.hasPercent = hasPercent;
			// The bench scrollbar is only ever cleared. Once any layer disables it, it stays
			// disabled for this platform.
			if (!depthEnable2) {
				benchScrollbar = false;
			}
		}

		// 取两个数中较小的和较大的
		renderInfo.xMin = renderInfo.xMin < xMin ? renderInfo.xMin : xMin;
		// The shared X range only widens, taking the smaller minimum and the larger maximum.
		renderInfo.xMax = renderInfo.xMax > xMax ? renderInfo.xMax : xMax;
	}

	public ChartRenderInfo getChartRenderInfo() {
		return this.renderInfo;
	}

	public Rectangle getGraphisRect() {
		// Before locate() has run, this reports the full component size.
		if (graphRect == null) {
			return new Rectangle(0, 0, width, height);
		} else {
			return graphRect;
		}
	}

	/**
	 * 判断resolution是否与先前设置的相同
	 * 
	 * @param i
	 *            int resolution
	 * @return 相同则返回TRUE,否则返回FALSE
	 */
	public boolean isSameRes(int i) {
		if (res == i) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * 设置先前参数的Resolution值
	 * 
	 * @param i
	 *            原Resolution
	 */
	public void setRes(int i) {
		res = i;
	}

	/**
	 * 取得当前正在显示的滚动LABEL总数
	 * 
	 * @return
	 */
	public int showScrollLabelCount() {
		// Since scrollVisibleCount holds the end index, this is end minus start. Example: start 4
		// and end 10 give 6 labels.
		return scrollVisibleCount - scrollPosition;
	}

	/**
	 * 取得当前正在显示的LABEL起始位置
	 * 
	 * @return
	 */
	public int showScrollLabelStart() {
		// Never negative, even if scrollPosition were below 0.
		return scrollPosition < 0 ? 0 : scrollPosition;
	}

	/**
	 * 取得当前正在显示的LABEL结束位置
	 * 
	 * @return
	 */
	public int showScrollLabelEnd() {
		// The end index is clamped to the number of categories.
		return scrollVisibleCount > dataSetModel.getCategoryCount() ? dataSetModel
				.getCategoryCount()
				: scrollVisibleCount;
	}

	public int getMousePosition(int x, int y) {
		int position = -1;
		if (scrollPaper != null) {
			// 原坐标转为滚动条的坐标。
			int scrollX = x - scrollPaper.getBounds().x;
			int scrollY = y - scrollPaper.getBounds().y;
			position = ((Chart2DSimplePaper) scrollPaper)
					.getMousePositionInScrollbar(scrollX, scrollY);
		}
		return position;
	}

	/**
	 * 设置滚动的起始位置及结束位置
	 * 
	 * @param index
	 * @param count
	 */
	public void setScrollPosition(int index, int count) {
		// Out-of-range input is ignored silently, and the previous window stays unchanged.
		if (index >= 0 && count <= dataSetModel.getCategoryCount()) {
			scrollPosition = index;
			scrollVisibleCount = count;
		}
	}

	/**
	 * 移动的结束位置
	 * 
	 * @param index
	 */
	public void setScrollEndPosition(int index) {
		// Accepted only between 1 and the category count, inclusive.
		if (index >= 1 && index <= dataSetModel.getCategoryCount()) {
			scrollVisibleCount = index;
		}
	}

	public void setMoveLenght(float leftMoveLength, float rightMoveLength) {
		// Has no effect when no scroll strip was created.
		if (scrollPaper != null) {
			((Chart2DSimplePaper) scrollPaper).setMoveLength(leftMoveLength,
					rightMoveLength);
		}
	}

	public Chart2DSimplePaper getSimplePaper() {
		return (Chart2DSimplePaper) scrollPaper;
	}

	public boolean canUseBenchScrollbar() {
		return this.benchScrollbar;
	}

	public void setScrollbarInfo(float[] scrollbarInfo) {
		this.scrollbarInfo = scrollbarInfo;
		// Also converts the fractions into the category window at once, so the scroll fields stay
		// consistent with the strip.
		if (scrollbarInfo != null) {
			setScrollPosition(getDatePosition()[0], getDatePosition()[1]);
		}
	}

	public float[] getScrollbarInfo() {
		return this.scrollbarInfo;
	}

	public int[] getDatePosition() {
		int[] datePosition = new int[2];
		float gap = 0f;

		if (scrollPaper != null) {
			// Half of the unused bar width. The start is rounded up past it, and the end takes the
			// complementary share.
			gap = (1.0F - scrollPaper.getProperties().getGraphProperties()
					.getBarWidth()) / 2.0F;
		}

		// Example: {0.2, 0.5}, 20 categories and a bar width of 0.6 give a gap of 0.2. The start
		// is (int)(4 + 0.2) = 4 and the end is (int)(10 + 0.8) = 10.
		datePosition[0] = (int) (scrollbarInfo[0] * dataSetModel
				.getCategoryCount() + gap);
		datePosition[1] = (int) (scrollbarInfo[1] * dataSetModel
				.getCategoryCount() + (1.0F - gap));

		// 当超过的时候，显示全部。
		datePosition[1] = datePosition[1] >= dataSetModel.getCategoryCount() ? dataSetModel
				.getCategoryCount()
				: datePosition[1];
		// 不小于0.
		datePosition[0] = datePosition[0] < 0 ? 0 : datePosition[0];

		// 至少显示一个值。
		if ((datePosition[1] - datePosition[0]) < 1) {
			// At least one category stays visible: the end is moved up when there is room,
			// otherwise the start is moved down.
			if (datePosition[1] < dataSetModel.getCategoryCount()) {
				datePosition[1] += 1;
			} else if (datePosition[0] > 0) {
				datePosition[0] -= 1;
			}
		}
		return datePosition;
	}

	public boolean isScrollChart() {
		return this.scrollChart;
	}

	/*
	 * show value功能
	 */
	ChartShowValueConditionControl showValueConditions = new ChartShowValueConditionControl();

	public ChartShowValueConditionControl getShowValueConditions() {
		return showValueConditions;
	}

	public void setShowValueConditions(ChartShowValueConditionControl ccc) {
		showValueConditions = ccc;
	}

}
