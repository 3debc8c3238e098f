package jet.viewerchart1;

import chart.ChartComponent;
import chart.ChartCoordinatePaper;
import chart.ChartDefinition;
import chart.ChartLabel;
import chart.ChartLegend;
import chart.ChartPlatform;
import chart.ChartPropertyValues;
import chart.ChartShowValueConditionControl;
import chart.chart2d.Chart2DPaper;
import chart.chart3d.Chart3DPaper;
import chart.data.ChartAdapter;
import chart.data.ChartDataFilter;
import chart.data.ChartDataSetModel;
import chart.data.ChartDefaultValueMap;
import chart.data.ChartTypeInfo;
import chart.graphics.ChartColorPattern;
import chart.graphics.ChartFillPattern;
import chart.properties.ChartCoordinatePaperProperties;
import chart.properties.ChartGraphProperties;
import chart.properties.ChartLabelProperties;
import chart.properties.ChartLegendProperties;
import chart.properties.ChartPlatformProperties;
import chart.util.ChartRenderTools;

import java.awt.Color;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Vector;

/**
 * Builds a chart platform from a map of applet properties in the older layout (no "Version"):
 * the hooks give the property classes' defaults, and the chart type, names and data are read as
 * ChartAppletPropertiesLoader723 reads them. init() calls each hook with its own section map,
 * then joins the titles, the legend and, last, the coordinate paper to the platform.
 */
public class ChartAppletPropertiesLoader {
	/**
	 * Every section and list is read from this map; values must have the types cast below, or the
	 * cast throws.
	 */
	protected HashMap appletProperties;

	/**
	 * init() builds this only while it is null, so a definition set beforehand is kept.
	 */
	protected ChartDefinition def;

	// show-value conditions from the CHARTCONDITIONAL section
	ChartShowValueConditionControl control;

	/**
	 * Null until init() has run.
	 */
	private ChartPlatform platform;

	public ChartAppletPropertiesLoader(Map p) {
		// A HashMap is kept as given, so the caller's later changes are seen; any other map is
		// copied.
		appletProperties = p instanceof HashMap ? (HashMap) p : new HashMap(p);
	}

	/**
	 * Each call builds a new platform and a new condition control.
	 */
	public void init() {
		if (def == null) {
			initDefinition();
		}
		// Missing platform and paper sections are read as empty maps; a missing legend or label
		// list stays null.
		HashMap platformMap = section(ChartRenderTools.platformKey);
		HashMap paperMap = section(ChartRenderTools.paperKey);
		HashMap legendMap = (HashMap) appletProperties.get(ChartRenderTools.legendKey);
		List labelMaps = (List) appletProperties.get(ChartRenderTools.labelKey);

		ChartPlatformProperties platformProperties = getChartPlatformProperties(platformMap);
		// The model takes its data set layout from def, so the definition must exist before this
		// call.
		ChartDataSetModel model = createChartDataSetModel(def, appletProperties);
		platform = new ChartPlatform(def, model, platformProperties);
		// the applet's size, which appletChart puts into the text
		platform.setBounds(0, 0, intValue(appletProperties, "Width", 400),
				intValue(appletProperties, "Height", 300));

		// Titles are added in list order and before the legend and the paper.
		for (int i = 0; labelMaps != null && i < labelMaps.size(); i++) {
			HashMap m = (HashMap) labelMaps.get(i);
			ChartLabel label = new ChartLabel(getChartLabelProperties(m));
			label.setTitleType(intValue(m, "TitleType", ChartLabel.CHART_TITLE));
			setBounds(label, m);
			platform.add(label);
		}
		if (legendMap != null) {
			ChartLegendProperties legendProperties = getChartLegendProperties(legendMap);
			// ShowTips must be a Boolean when it is set.
			if (legendMap.get("ShowTips") != null) {
				legendProperties.setShowTips(((Boolean) legendMap.get("ShowTips")).booleanValue());
			}
			ChartLegend legend = new ChartLegend(platform, legendProperties);
			setBounds(legend, legendMap);
			platform.add(legend);
		} else {
			// With no legend section the legend is hidden instead of being shown with defaults.
			platformProperties.setShowLegend(false);
		}

		ChartCoordinatePaperProperties paperProperties = getChartPaperProperties(paperMap);
		if (paperMap.get("ShowTips") != null) {
			paperProperties.setShowTips(((Boolean) paperMap.get("ShowTips")).booleanValue());
		}
		// tips over the X and Z axis labels, which the axis drill-down links need
		if (paperMap.get("ShowLabelTipsX") != null) {
			paperProperties.getAxisXProperties().setShowLabelTips(
					((Boolean) paperMap.get("ShowLabelTipsX")).booleanValue());
		}
		if (paperMap.get("ShowLabelTipsZ") != null) {
			paperProperties.getAxisZProperties().setShowLabelTips(
					((Boolean) paperMap.get("ShowLabelTipsZ")).booleanValue());
		}
		// The visible count is read only together with ScrollableChart; it is 0 when missing.
		if (paperMap.get("ScrollableChart") != null) {
			paperProperties.getAxisXProperties().setScrollableChart(
					((Boolean) paperMap.get("ScrollableChart")).booleanValue());
			paperProperties.getAxisXProperties().setScrollableVisibleValue(
					intValue(paperMap, "ScrollableVisibleValue", 0));
		}
		// Graph2DLine, the legend and the scroll paper read these lists without a null check
		ChartGraphProperties graph = paperProperties.getGraphProperties();
		if (graph.getLineNodeList() == null) {
			graph.setLineNodeList(new ArrayList());
		}
		if (graph.getLineStyleList() == null) {
			graph.setLineStyleList("0,2");
		}
		if (graph.getAreaPatternList() == null) {
			ChartFillPattern[] areas = platformProperties.getPatterns();
			// With no platform patterns, there is one solid pattern per default colour,
			// COLORLENGTH of them; DEFAULTCOLORS must have at least that many.
			if (areas == null) {
				areas = new ChartFillPattern[ChartPropertyValues.COLORLENGTH];
				for (int i = 0; i < areas.length; i++)
					areas[i] = new ChartColorPattern(new Color(ChartPropertyValues.DEFAULTCOLORS[i]));
			}
			graph.setAreaPatternList(areas);
		}
		// gauge bands: normal, alert, error
		if (graph.getGuagePatterns() == null) {
			graph.setGuagePatterns(new ChartColorPattern(graph.getGaugeNormalColor()),
					new ChartColorPattern(graph.getGaugeAlertColor()),
					new ChartColorPattern(graph.getGaugeErrorColor()));
		}
		// the paper goes last: ChartPlatform.init walks its children backwards and the legend
		// needs the paper
		ChartCoordinatePaper paper = def.is3DEffect() ? (ChartCoordinatePaper) new Chart3DPaper(
				platform, paperProperties) : new Chart2DPaper(platform, paperProperties);
		// The paper keeps its bounds unless the section gives both Width and Height.
		setBounds(paper, paperMap);
		platform.add(paper);

		// the 3D graphs read the conditions without a null check, so there is always a control
		control = new ChartShowValueConditionControl();
		HashMap conditions = (HashMap) appletProperties.get(ChartRenderTools.conditionalKey);
		if (conditions != null) {
			// With no CHARTCONDITIONAL section the control stays empty.
			control.initAppletP(conditions);
		}
	}

	public ChartPlatform getChartPlatform() {
		return platform;
	}

	/**
	 * Null when the key is missing.
	 */
	public String getHyperLink() {
		return (String) appletProperties.get("HyperLink");
	}

	public String getXHyperLink() {
		return (String) appletProperties.get("XHyperLink");
	}

	public String getZHyperLink() {
		return (String) appletProperties.get("ZHyperLink");
	}

	/**
	 * Null, "" and "No_Color" give no colour; otherwise "0xRRGGBB" or a signed decimal RGB.
	 */
	public Color mapStringToColor(String s) {
		if (s == null || s.equals("") || s.equals("No_Color")) {
			return null;
		}
		return ChartRenderTools.mapStringToColor(s);
	}

	/**
	 * The chart type and the value names, as 723 reads them, without its combined (pie) types.
	 */
	protected void initDefinition() {
		// Only the first category name and the first series name are used.
		def = new ChartDefinition();
		List xNames = (List) appletProperties.get("CategoryName");
		List yNames = (List) appletProperties.get("SeriesName");
		List zNames = (List) appletProperties.get("ValueName");
		if (xNames != null && xNames.size() > 0)
			def.setCategory((String) xNames.get(0));
		if (yNames != null && yNames.size() > 0)
			def.setSeries((String) yNames.get(0));
		// Without SizeOfPart1 the first type gets the larger half: 5 value names give it 3 and the
		// second type 2.
		int size1 = intValue(appletProperties, "SizeOfPart1", -1);
		if (size1 < 0)
			size1 = (zNames.size() + 1) / 2;
		Integer type1;
		Integer type2 = null;
		// PrimaryType takes precedence over Type; SecondType is read only when IsCombo is
		// Boolean.TRUE.
		if (appletProperties.get("PrimaryType") != null) {
			type1 = (Integer) appletProperties.get("PrimaryType");
			if (Boolean.TRUE.equals(appletProperties.get("IsCombo")))
				type2 = (Integer) appletProperties.get("SecondType");
		} else {
			// Type must be present when PrimaryType is missing; the converted array holds one or
			// two types.
			int[] p = ChartAdapter.convertVersion2ToVersion3(((Number) appletProperties.get("Type")).intValue());
			type1 = Integer.valueOf(p[0]);
			if (p.length > 1)
				type2 = Integer.valueOf(p[1]);
		}
		// the definition takes a 3D pie (combined type) only as the first pie type; the donut stays
		if (ChartTypeInfo.getPrimType(type1.intValue()) == 4 && ChartTypeInfo.getEffect(type1.intValue()) != 0)
			type1 = Integer.valueOf(ChartTypeInfo.BUILTINTYPES[4][0]);
		// size1 must lie between 0 and the number of value names, or subList throws.
		if (type2 != null) {
			def.addType((String) ChartPropertyValues.CHART_TYPE_INTEGERS.get(type1),
					zNames.subList(0, size1), false);
			def.addType((String) ChartPropertyValues.CHART_TYPE_INTEGERS.get(type2),
					zNames.subList(size1, zNames.size()), true);
		} else {
			// A single type gets every value name.
			def.addType((String) ChartPropertyValues.CHART_TYPE_INTEGERS.get(type1), zNames, false);
		}
	}

	/**
	 * Only PatternList and AntiAliasing are read; everything else keeps the class defaults.
	 */
	protected ChartPlatformProperties getChartPlatformProperties(HashMap p) {
		ChartPlatformProperties properties = new ChartPlatformProperties();
		if (p.get("PatternList") != null)
			properties.setPatterns(ChartRenderTools.mapPatterns((String) p.get("PatternList")));
		if (p.get("AntiAliasing") != null)
			properties.setAntiAliasing(((Boolean) p.get("AntiAliasing")).booleanValue());
		return properties;
	}

	/**
	 * The section is ignored here; init() applies the few paper keys it reads itself.
	 */
	protected ChartCoordinatePaperProperties getChartPaperProperties(HashMap p) {
		return new ChartCoordinatePaperProperties();
	}

	/**
	 * The data as 723 reads it; the data windows and ReverseRows may be left out.
	 */
	protected ChartDataSetModel createChartDataSetModel(ChartDefinition definition, HashMap p) {
		ChartDataSetModel model = new ChartDataSetModel(
				(ArrayList) p.get(ChartRenderTools.CategoryKey),
				(ArrayList) p.get(ChartRenderTools.SeriesKey),
				(ArrayList) p.get(ChartRenderTools.ValueKey),
				new ChartDefaultValueMap(), definition.getChartDataSetInfos(),
				definition.getSeparatingIndex());
		// Each missing offset is -1; the setter takes the 2nd data set's start before the 1st's,
		// then the 2nd's end before the 1st's.
		model.setDataWindow(intValue(p, "StartOffset(2nd Data Set)", -1),
				intValue(p, "StartOffset(1st Data Set)", -1),
				intValue(p, "EndOffset(2nd Data Set)", -1),
				intValue(p, "EndOffset(1st Data Set)", -1));
		List names = (List) p.get("ValueName");
		// ValueName is required here as well.
		model.setValuesName((String[]) names.toArray(new String[names.size()]));
		model.setAllShowValue(definition.getAllShowValues());
		model.setCategoryFilter(ChartRenderTools.mapChartDataFilter((String) p.get("CategoryFilter")));
		model.setSeriesFilter(ChartRenderTools.mapChartDataFilter((String) p.get("SeriesFilter")));
		model.setPrimFilter(ChartRenderTools.mapChartDataFilter((String) p.get("PrimaryDataFilter")));
		model.setSecFilter(ChartRenderTools.mapChartDataFilter((String) p.get("SecondaryDataFilter")));
		if (p.get("HintFormat") != null) {
			Vector hint = new Vector();
			// The hint format becomes a NUMBER filter with the given text.
			hint.add(new Object[] { Integer.valueOf(ChartDataFilter.NUMBER), p.get("HintFormat") });
			model.setHintFilter(new ChartDataFilter(hint));
		}
		if (p.get("ReverseRows") != null) {
			// One ReverseRows flag reverses both the series and the categories.
			model.setReverseSeries(((Boolean) p.get("ReverseRows")).booleanValue());
			model.setReverseCategory(((Boolean) p.get("ReverseRows")).booleanValue());
		}
		// Called after every setter, so init sees the windows, filters and order.
		model.init();
		return model;
	}

	protected ChartLabelProperties getChartLabelProperties(HashMap p) {
		ChartLabelProperties properties = new ChartLabelProperties();
		if (p.get("Text") != null)
			properties.setText(p.get("Text").toString());
		// side titles are turned, as the layout sizes them (FontRotation 90 in the 723 layout)
		int type = intValue(p, "TitleType", ChartLabel.CHART_TITLE);
		if (type == 3 || type == 4)
			properties.getTextStyle().setRotation(Math.PI / 2);
		return properties;
	}

	protected ChartLegendProperties getChartLegendProperties(HashMap p) {
		ChartLegendProperties properties = new ChartLegendProperties();
		// the unset spacing -1 leaves the labels too little room
		properties.setLabelHSpacing(2);
		properties.setLabelVSpacing(2);
		if (p.get("Layout") != null)
			properties.setPlacement(((Number) p.get("Layout")).intValue());
		return properties;
	}

	private HashMap section(String key) {
		HashMap m = (HashMap) appletProperties.get(key);
		// A missing section gives a fresh empty map, which is not stored back.
		return m == null ? new HashMap() : m;
	}

	// optional X, Y, Width, Height: a component with preset bounds keeps them
	private static void setBounds(ChartComponent c, Map m) {
		// Both Width and Height are needed; X and Y default to 0.
		if (m.get("Width") != null && m.get("Height") != null) {
			c.setBounds(intValue(m, "X", 0), intValue(m, "Y", 0), intValue(m, "Width", 0),
					intValue(m, "Height", 0));
		}
	}

	private static int intValue(Map m, String key, int def) {
		Object v = m.get(key);
		// A set value must be a Number, or the cast throws.
		return v == null ? def : ((Number) v).intValue();
	}
}
