/*
 * Collects, for a chart its platform has already laid out, one HashMap per clickable region:
 * legend labels, plotted items, and the X, Z, Y and Y2 axis labels. Each map holds an HTML
 * image-map shape, its coordinates and a tooltip title, value or filled-in link template.
 * exportAll runs the collectors in a fixed order and offsets the paper's shapes by the paper's
 * location; getResultMap joins the lists afterwards. For each data set, objectToHtml sets the
 * shared fields seriesCount, categoryCount and itemShapes before it calls the per-chart-type
 * method, and that method reads those fields. The lists only grow, so each export appends to what
 * earlier exports left.
 */
package chart.util;

import chart.ChartComponent;
import chart.ChartCoordinatePaper;
import chart.ChartLabel;
import chart.ChartLegend;
import chart.ChartPlatform;
import chart.chart2d.Chart2DPaper;
import chart.chart3d.Chart3DPaper;
import chart.data.Chart1DDataSet;
import chart.data.Chart2DDataSet;
import chart.data.Chart3DDataSet;
import chart.data.Chart4DDataSet;
import chart.data.ChartDataSet;
import chart.data.ChartDataSetInfo;
import chart.data.ChartDataSetModel;
import chart.data.ChartTypeInfo;

import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Shape;
import java.awt.geom.AffineTransform;
import java.awt.geom.PathIterator;
import java.awt.geom.Rectangle2D;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;


/**
 * An instance is tied to one platform, and its result lists accumulate across calls, so only a
 * fresh instance gives the result of a single export.
 */
public class ChartHtmlMapExport {
    /**
     * Kept for the scroll label range used in place of the category count, and for the component
     * areas in getCompInfoForDHTML.
     */
    private ChartPlatform platform;
    /**
     * Source of series and category names, the name mapping used for links, the turned-X-and-Z
     * flag, the data set infos and hint formatting.
     */
    private ChartDataSetModel dataSetModel;
    /**
     * Supplies the item shapes, axis labels and shapes, the graph area and the properties; its
     * location is the offset added to all of its shapes.
     */
    private ChartCoordinatePaper coordinatePaper;
    /**
     * Shapes of the data set being exported, indexed [series][category]; objectToHtml replaces
     * them for each data set before it dispatches.
     */
    private Shape[][] itemShapes;
    private Shape[] axisXShapes;
    private Shape[] axisZShapes;
    /**
     * Series count of the current data set; the per-type loops take their bounds from this field,
     * not from the data set they are passed.
     */
    private int seriesCount;
    /**
     * Category count of the current data set, or for a scroll chart the length of the visible
     * label range, as set in objectToHtml.
     */
    private int categoryCount;
    private List axisXMaps = new ArrayList();
    private List axisZMaps = new ArrayList();
    /**
     * Receives legend maps first and then data item maps, in the order they are produced.
     */
    private List objectMaps = new ArrayList();
    /**
     * Keys of each area map. SHAPE takes "rect", "poly" or "circle", the shape names of HTML area
     * elements, and COORDS takes the matching comma-separated coordinates.
     */
    public static final String TITLE = "title";
    public static final String SHAPE = "shape";
    public static final String COORDS = "coords";

    /**
     * XVALUE and ZVALUE carry the raw names when no link template is given, for items as well as
     * for the X and Z axes.
     */
    public static final String XVALUE = "xValue";

    public static final String ZVALUE = "zValue";

    public static final String XLINK = "xHyperLink";

    public static final String ZLINK = "zHyperLink";

    public static final String LINK = "hyperLink";

    /**
     * YVALUE and Y2VALUE are set for every Y and Y2 label; those axes have no link variant.
     */
    public static final String YVALUE = "yValue";

    public static final String Y2VALUE = "y2Value";

    /**
     * INSTANCENAME and OBJECTTYPE are put only by getCompInfoForDHTML, where OBJECTTYPE takes
     * PLATFORM, PAPER, LABEL or LEGEND.
     */
    public static final String INSTANCENAME = "instanceName";

    public static final String OBJECTTYPE = "objectType";

    public static final String PAPER = "paper";

    public static final String LEGEND = "legend";

    public static final String LABEL = "label";

    public static final String PLATFORM = "platform";

    private ChartLegend legend;

    /**
     * Read from the paper in addYAxisMaps and indexed like the label arrays, so shape i outlines
     * label i.
     */
    private Shape[] labelYShapes;
    private Shape[] axisY2Shapes;
    /**
     * Filled by addYAxisMaps and placed after the X axis maps in getResultMap.
     */
    private List yLabelMaps = new ArrayList();
    private List y2LabelMaps = new ArrayList();

    /**
     * The model, paper and legend are read from the platform once, and this instance keeps using
     * the references read here.
     */
    public ChartHtmlMapExport(ChartPlatform platform) {
        this.platform = platform;
        this.dataSetModel = platform.getDataSetModel();
        this.coordinatePaper = platform.getChartCoordinatePaper();
        this.legend = platform.getChartLegend();
    }

    /**
     * exportDHTML and exportHTML both pass their arguments straight to exportAll, so they produce
     * identical maps.
     */
    public void exportDHTML(String objectDIV, String xDIV, String zDIV) {
        exportAll(objectDIV, xDIV, zDIV);
    }

    /**
     * The three arguments are link templates for items, the X axis and the Z axis; null or blank
     * means raw values are stored instead of links.
     */
    public void exportHTML(String objectDIV, String xDIV, String zDIV) {
        exportAll(objectDIV, xDIV, zDIV);
    }

    /**
     * Legend maps enter objectMaps before any data item, so they lead the object part of
     * getResultMap. The axis and Y maps go to their own lists, so the order of those calls does
     * not affect the result order.
     */
    private void exportAll(String objectDIV, String xDIV, String zDIV) {
        // The paper's shapes are relative to this point, so every paper area adds it; legend
        // shapes use the legend's own location instead.
        Point p = coordinatePaper.getLocation();
        addLegendMaps(p);
        objectToHtml(p, objectDIV);
        axisToHtml(p, xDIV, zDIV);
        addYAxisMaps(p);
    }

    /**
     * Adds one map per Y and Y2 label, with no thinning step, unlike the X and Z axes. If the
     * shape array for an axis is null, its maps carry values but no shape or coordinates.
     */
    private void addYAxisMaps(Point p) {
        ChartDataSetInfo[] infos = dataSetModel.getDatasetInfos();
        // A single data set of primitive type 4, 5, 6, 8, 9 or 10 suppresses all Y maps for the
        // chart, even when other data sets have another type; axisToHtml applies the same test.
        for (int i = 0; i < infos.length; i++) {
            int primType = ChartTypeInfo.getPrimType(infos[i].getChartType());
            if (primType == 9 ||
                primType == 6 ||
                primType == 5 ||
                primType == 8 ||
                primType == 10 ||
                primType == 4) {
                return;
            }
        }
        String[] yLabels = coordinatePaper.getYLabels();
        String[] y2Labels = coordinatePaper.getY2Labels();
        // Each shape array is indexed by label index, so whenever it is not null it must be at
        // least as long as its label array.
        this.labelYShapes = coordinatePaper.getAxisYShapes();
        this.axisY2Shapes = coordinatePaper.getAxisY2Shapes();
        // Each axis is checked separately below, so a null array skips only that axis.
        if (yLabels == null && y2Labels == null) {
            return;
        }
        if (yLabels != null) {
            // With label tips on, the label text also becomes the title; otherwise the map carries
            // only the value.
            if (coordinatePaper.getProperties().getAxisYProperties().
                IsShowLabelTips()) {
                for (int i = 0; i < yLabels.length; i++) {
                    HashMap map = new HashMap();
                    String yTip = yLabels[i];
                    map.put(YVALUE, yTip);
                    map.put(TITLE, yTip);
                    yLabelMaps.add(map);
                    if (labelYShapes != null) {
                        // The area is computed after the map is already in the list; the list
                        // holds the same map object, so the shape and coordinates still appear in
                        // the result.
                        getPolyAreaString(this.labelYShapes[i], p, map);
                    }
                }
            }
            else {
                for (int i = 0; i < yLabels.length; i++) {
                    HashMap map = new HashMap();
                    map.put(YVALUE, yLabels[i]);
                    yLabelMaps.add(map);
                    if (labelYShapes != null) {
                        getPolyAreaString(this.labelYShapes[i], p, map);
                    }
                }
            }
        }
        if (y2Labels != null) {
            if (coordinatePaper.getProperties().getAxisY2Properties().
                IsShowLabelTips()) {
                for (int i = 0; i < y2Labels.length; i++) {
                    HashMap map = new HashMap();
                    String y2Tip = y2Labels[i];
                    map.put(Y2VALUE, y2Tip);
                    map.put(TITLE, y2Labels[i]);
                    y2LabelMaps.add(map);
                    if (axisY2Shapes != null) {
                        getPolyAreaString(this.axisY2Shapes[i], p, map);
                    }
                }
            }
            else {
                for (int i = 0; i < y2Labels.length; i++) {
                    HashMap map = new HashMap();
                    map.put(Y2VALUE, y2Labels[i]);
                    y2LabelMaps.add(map);
                    if (axisY2Shapes != null) {
                        getPolyAreaString(this.axisY2Shapes[i], p, map);
                    }
                }
            }
        }
    }

    /**
     * Legend areas are rectangles around each label shape's bounds, offset by the legend's
     * location rather than the paper's, and are stored in objectMaps. Nothing is added when legend
     * tips are turned off.
     */
    private void addLegendMaps(Point p) {
        if (!legend.getProperties().isShowTips()) {
            return;
        }
        // The count comes from getOriLabels and lShapes[i] is read for each label, so the legend
        // must supply at least that many shapes.
        int size = legend.getOriLabels().length;
        Shape[] lShapes = legend.getLabelsShapes();
        Point lLoc = legend.getLocation();
        for (int i = 0; i < size; i++) {
            HashMap map = new HashMap();
            map.put(TITLE, legend.getOriLabels()[i].getText());
            getRectAreaString(lShapes[i], lLoc, map);
            objectMaps.add(map);
        }

    }

    /**
     * Walks the model's data sets, loading each one's counts and item shapes into the fields, then
     * dispatches on its effect and primitive type. A data set for which the paper returns null
     * shapes adds no maps.
     */
    public void objectToHtml(Point p, String objectDIV) {
        boolean reversePaintingOrder = false;
        List dss = dataSetModel.getChartDataSets();
        int size = dss.size();

        // Scroll and reverse-order settings exist only on a 2D paper; for any other paper both
        // stay false, so the data sets are walked from last to first.
        boolean isScrollChart = false;
        if (coordinatePaper instanceof Chart2DPaper) {
            reversePaintingOrder =
                ( (Chart2DPaper) coordinatePaper).getProperties().
                isReversePaintingOrder();
            isScrollChart = ( (Chart2DPaper) coordinatePaper).isScrollChart();
        }
        // The walk order sets the order of maps in objectMaps: with reverse painting on, the first
        // data set is handled first, otherwise the last. Where areas overlap, an HTML image map
        // uses the earliest matching area.
        if (reversePaintingOrder) {
            for (int i = 0; i < size; i++) {
                ChartDataSet dataSet = (ChartDataSet) dss.get(i);

                this.seriesCount = dataSet.getSeriesSize();
                if (!isScrollChart) {
                    this.categoryCount = dataSet.getCategorySize();
                }
                else {
                    // For a scroll chart only the visible label range counts; for example, start
                    // 10 and end 25 give 15 categories.
                    categoryCount = platform.showScrollLabelEnd() -
                        platform.showScrollLabelStart();
                }
                int primType = ChartTypeInfo.getPrimType(dataSet.
                    getChartDataSetInfo().getChartType());
                int effect = ChartTypeInfo.getEffect(dataSet.
                    getChartDataSetInfo().getChartType());
                // Shapes are fetched by the data set's position in the model's list, so the
                // paper's shape index has to follow the same order.
                this.itemShapes = coordinatePaper.getItemShapes(i);
                if (this.itemShapes == null) {
                    continue;
                }

                // Effect 0 dispatches by primitive type and 4096 uses the 3D method; any other
                // effect adds no maps for this data set.
                switch (effect) {
                    case 0:

                        switch (primType) {
                            case 4:
                                pieObjectToHtml(p, objectDIV,
                                                (Chart1DDataSet) dataSet,
                                                itemShapes);
                                break;
                            case 6:
                                guageObjectToHtml(p, objectDIV,
                                                  (Chart1DDataSet) dataSet,
                                                  itemShapes);
                                break;
                            case 8:
                                scatterObjectToHtml(p, objectDIV,
                                                    (Chart2DDataSet) dataSet,
                                                    itemShapes);
                                break;
                            case 9:
                                bubbleObjectToHtml(p, objectDIV,
                                                   (Chart3DDataSet) dataSet,
                                                   itemShapes);
                                break;
                            case 10:
                                stockObjectToHtml(p, objectDIV, dataSet,
                                                  itemShapes);
                                break;
                            // Every other primitive type, 5 included, goes to normalObjectToHtml,
                            // which needs a Chart1DDataSet; for any other class the cast throws
                            // ClassCastException.
                            default:
                                normalObjectToHtml(p, objectDIV,
                                                   (Chart1DDataSet) dataSet,
                                                   itemShapes);
                        }
                        break;
                    case 4096:
                        effect3DObjectToHtml(p, objectDIV,
                                             (Chart1DDataSet) dataSet,
                                             itemShapes);
                }
            }
        }
        else {
            // Same dispatch as the loop above, walking the data sets from last to first.
            for (int i = size - 1; i >= 0; i--) {
                ChartDataSet dataSet = (ChartDataSet) dss.get(i);

                this.seriesCount = dataSet.getSeriesSize();
                if (!isScrollChart) {
                    this.categoryCount = dataSet.getCategorySize();
                }
                else {
                    categoryCount = platform.showScrollLabelEnd() -
                        platform.showScrollLabelStart();
                }
                int primType = ChartTypeInfo.getPrimType(dataSet.
                    getChartDataSetInfo().getChartType());
                int effect = ChartTypeInfo.getEffect(dataSet.
                    getChartDataSetInfo().getChartType());
                this.itemShapes = coordinatePaper.getItemShapes(i);
                if (this.itemShapes == null) {
                    continue;
                }

                switch (effect) {
                    case 0:

                        switch (primType) {
                            case 4:
                                pieObjectToHtml(p, objectDIV,
                                                (Chart1DDataSet) dataSet,
                                                itemShapes);
                                break;
                            case 6:
                                guageObjectToHtml(p, objectDIV,
                                                  (Chart1DDataSet) dataSet,
                                                  itemShapes);
                                break;
                            case 8:
                                scatterObjectToHtml(p, objectDIV,
                                                    (Chart2DDataSet) dataSet,
                                                    itemShapes);
                                break;
                            case 9:
                                bubbleObjectToHtml(p, objectDIV,
                                                   (Chart3DDataSet) dataSet,
                                                   itemShapes);
                                break;
                            case 10:
                                stockObjectToHtml(p, objectDIV, dataSet,
                                                  itemShapes);
                                break;
                            default:
                                normalObjectToHtml(p, objectDIV,
                                                   (Chart1DDataSet) dataSet,
                                                   itemShapes);
                        }
                        break;
                    case 4096:
                        effect3DObjectToHtml(p, objectDIV,
                                             (Chart1DDataSet) dataSet,
                                             itemShapes);
                }
            }
        }
    }

    /**
     * For each non-null value, builds a rectangle area with a title, plus either the raw series
     * and category names or a filled link. Unlike the other per-type methods, it thins items with
     * getLabelStep over the graph area and walks categories from last to first.
     */
    public void normalObjectToHtml(Point p, String objectDIV,
                                   Chart1DDataSet dataSet,
                                   Shape[][] itemShapes) {
        Object x, z;
        x = z = null;

        boolean isScrollChart = false;
        if (coordinatePaper instanceof Chart2DPaper) {
            isScrollChart = ( (Chart2DPaper) coordinatePaper).isScrollChart();
        }
        // In both cases this equals the categoryCount set by objectToHtml; for scroll charts it is
        // read again from the platform.
        int itemsX = isScrollChart ?
            (platform.showScrollLabelEnd() - platform.showScrollLabelStart()) :
            this.categoryCount;
        // Example: a graph area 300 by 200 with 1000 categories gives step1 3, so categories 999,
        // 996 and so on are exported; series are thinned the same way by step2.
        int step1 = getLabelStep(coordinatePaper.getGraphArea(), itemsX);
        int step2 = getLabelStep(coordinatePaper.getGraphArea(), this.seriesCount);
        for (int i = 0; i < this.seriesCount; i += step2) {
            for (int j = itemsX - 1; j >= 0; j -= step1) {
                Object num = dataSet.getValue(i, j);
                if (num == null) {
                    continue;
                }
                // Series names are looked up modulo the model's series count, so a data set with
                // more series than the model reuses names: with 3 model series, series 4 takes
                // name 1. The name is trimmed and mapped through mapRowName, and a null name
                // leaves the value null.
                String hyperlink = dataSetModel.getSeriesName(i %
                    dataSetModel.getSeriesCount()) == null ? null :
                    dataSetModel.mapRowName(dataSetModel.getSeriesName(i %
                    dataSetModel.getSeriesCount())
                                            .toString().trim());
                String xValue = dataSetModel.getCategoryName(j) == null ? null :
                    dataSetModel.getCategoryName(j).toString().trim();
                HashMap map = new HashMap();
                String tmp;
                // When the model has X and Z turned, the category name takes the series name's
                // place and the other way round, both in the stored values and in the link.
                if (dataSetModel.isTurnedXZ()) {
                    tmp = hyperlink;
                    hyperlink = xValue;
                    xValue = tmp;
                }
                // With a null or blank template only the raw names are stored; otherwise only the
                // link is stored. In parseHyperLink the series-side value fills @OUTER and the
                // category-side value fills @INNER.
                if (objectDIV == null || objectDIV.trim().equals("")) {
                    map.put(XVALUE, xValue);
                    map.put(ZVALUE, hyperlink);
                }
                else {
                    map.put(LINK, parseHyperLink(objectDIV, hyperlink, xValue));
                }
                String formatedChn;
                // Category-and-series hint text is used only on a 2D paper that has that option
                // on; otherwise the title is the formatted value alone.
                if (coordinatePaper instanceof Chart2DPaper) {
                    if (coordinatePaper.properties.isShowCategoryAndSeries()) {
                        formatedChn = ChartHintLabel.
                            hintLbaelForNormalObjectToHtml(dataSet, dataSetModel,
                            i, j)
                            ;
                    }
                    else {
                        formatedChn = dataSet.getFormatedHintValue(i, j);
                    }
                }
                else {
                    formatedChn = dataSet.getFormatedHintValue(i, j);
                }
                map.put(TITLE, formatedChn);
                // Uses the bar variant so that a very thin but non-empty item still gets an area
                // at least one unit wide.
                getBarRectAreaString(itemShapes[i][j], p, map);
                this.objectMaps.add(map);
            }
        }
    }

    /**
     * Uses the same names, links and titles as normalObjectToHtml, but visits every series and
     * category without thinning, does not swap for turned X and Z, and stores each arc as a
     * polygon.
     */
    public void pieObjectToHtml(Point p, String objectDIV,
                                Chart1DDataSet dataSet,
                                Shape[][] itemShapes) {
        Object hyperlink, xValue;
        hyperlink = xValue = null;
        for (int i = 0; i < this.seriesCount; i++) {
            for (int j = 0; j < this.categoryCount; j++) {
                if (dataSet.getValue(i, j) == null) {
                    continue;
                }
                int rowCount = dataSetModel.getSeriesCount();
                hyperlink = dataSetModel.getSeriesName(i % rowCount) == null ?
                    null :
                    dataSetModel.mapRowName(dataSetModel.getSeriesName(i %
                    rowCount)
                                            .toString().trim());
                xValue = dataSetModel.getCategoryName(j) == null ? null :
                    dataSetModel.getCategoryName(j).toString().
                    trim();
                HashMap map = new HashMap();
                if (objectDIV == null || objectDIV.trim().equals("")) {
                    map.put(XVALUE, xValue);
                    map.put(ZVALUE, hyperlink);
                }
                else {
                    map.put(LINK, parseHyperLink(objectDIV, (String) hyperlink,
                                                 (String) xValue));
                }
                String formatedChn;
                if (coordinatePaper instanceof Chart2DPaper) {
                    if (coordinatePaper.properties.isShowCategoryAndSeries()) {
                        formatedChn = ChartHintLabel.
                            hintLbaelForNormalObjectToHtml(dataSet, dataSetModel,
                            i, j)
                            ;
                    }
                    else {
                        formatedChn = dataSet.getFormatedHintValue(i, j);
                    }
                }
                else {
                    formatedChn = dataSet.getFormatedHintValue(i, j);
                }
                map.put(TITLE, formatedChn);
                getArcAreaString(itemShapes[i][j], p, map);
                this.objectMaps.add(map);
            }
        }
    }

    /**
     * Adds a rectangle around the shape bounds of each point whose X and Y are both present. The
     * map holds only a title and an area, with no value or link entries.
     */
    public void scatterObjectToHtml(Point p, String objectDIV,
                                    Chart2DDataSet dataSet,
                                    Shape[][] itemShapes) {
        for (int i = 0; i < this.seriesCount; i++) {
            for (int j = 0; j < this.categoryCount; j++) {
                if (dataSet.getX(i, j) == null || dataSet.getY(i, j) == null) {
                    continue;
                }
                HashMap map = new HashMap();
                // The title is "X: " with the formatted X, a newline, then "Y:" with the formatted
                // Y, with no space after the second colon. On a 2D paper with category-and-series
                // hints, a hint line goes in front.
                String chn = "X: " +
                    dataSetModel.getFormatedHintValue(dataSet.getX(i, j)) +
                    "\n" +
                    "Y:" + dataSetModel.getFormatedHintValue(dataSet.getY(i, j))
                    ;
                if (coordinatePaper instanceof Chart2DPaper) {
                    if (coordinatePaper.properties.isShowCategoryAndSeries()) {
                        chn = ChartHintLabel.hintLabelForScatter(dataSet,
                            dataSetModel, i, j) + "\n" + chn;
                    }
                }
                getRectAreaString(itemShapes[i][j], p, map);
                map.put(TITLE, chn);
                this.objectMaps.add(map);
            }
        }
    }

    /**
     * Builds a multi-line title for each bubble from the model's series and category headings and
     * the data set's value names, walking series and categories from last to first, and adds a
     * circle area. Items missing X, Y or Z, and data sets with no value names, are skipped.
     */
    public void bubbleObjectToHtml(Point p, String objectDIV,
                                   Chart3DDataSet dataSet,
                                   Shape[][] itemShapes) {

        // One buffer serves all items and is emptied after each map gets its title, so the text
        // appended in one iteration belongs to that item only.
        StringBuffer bffer = new StringBuffer();

        String[] names = dataSet.getValueNames();
        for (int i = this.seriesCount - 1; i >= 0; i--) {
            for (int j = this.categoryCount - 1; j >= 0; j--) {

                if (dataSet.getX(i, j) == null || dataSet.getY(i, j) == null
                    || dataSet.getZ(i, j) == null || names == null)
                    continue;
                if (names.length < 2) {

                }
                ArrayList list = new ArrayList();
                // All title text is built only on a 2D paper; on any other paper the buffer stays
                // empty and the title is an empty string.
                if (coordinatePaper instanceof Chart2DPaper) {
                    if (coordinatePaper.properties.isShowCategoryAndSeries()) {

                        // The series line appears only when the model has a non-empty series
                        // heading; the name index wraps modulo the size of the model's series name
                        // list.
                        if (dataSet.getChartDataSetModel().getSeriesN() !=
                            null &&
                            !dataSet.getChartDataSetModel().getSeriesN().equals(
                            "")) {
                            bffer.append(dataSet.getChartDataSetModel().
                                         getSeriesN()
                                         ).append(" : ");
                            int seriesSize = dataSet.getChartDataSetModel().
                                getSeriesNames().
                                size();
                            Object seriesName = dataSet.getChartDataSetModel().
                                getSeriesNames().
                                get(i % seriesSize);
                            if (seriesName != null) {
                                bffer.append(seriesName.toString());
                            }
                            bffer.append(" ").append("\n");
                        }

                        // Likewise, the category line needs a non-empty category heading, and its
                        // name is taken from the model's category name list at index j.
                        if (dataSet.getChartDataSetModel().getCategoryNmae() !=
                            null &&
                            !dataSet.getChartDataSetModel().getCategoryNmae().
                            equals("")) {
                            bffer.append(dataSet.getChartDataSetModel().
                                         getCategoryNmae());
                            Object categoryName = dataSet.getChartDataSetModel().
                                getCategoryNames().
                                get(j);
                            bffer.append(" : ");
                            if (categoryName != null) {
                                bffer.append(categoryName.toString());
                            }
                            bffer.append(" ").append("\n");
                        }
                    }

                    // With an even number of value names, the X line is labelled with the data
                    // set's category name and shows either the category name or the formatted X;
                    // with an odd number, X is labelled names[0].
                    if (names.length % 2 == 0) {
                        bffer.append(dataSet.getCategoryName());
                        bffer.append(" : ");
                        if (dataSet.isUseCategoryAsX()) {
                            Object categoryName = dataSet.getChartDataSetModel().
                                getCategoryName(j);
                            if (categoryName != null) {
                                bffer.append(categoryName.toString());
                            }
                        }
                        else {
                            bffer.append(dataSet.getFormatedHintValue(dataSet.
                                getX(i, j)));
                        }

                    }
                    else {
                        bffer.append(names[0]);
                        bffer.append(" : ");
                        bffer.append(dataSet.getFormatedHintValue(dataSet.
                            getX(i, j)));
                    }
                    bffer.append(" ").append("\n");
                    int step;
                    int whichName;
                    // Picks the names for Y and Z by series group, where step is i divided by the
                    // model's series count. Example: 2 model series and i of 3 give step 1; with 5
                    // names, Y uses names[3] and Z names[4]; with 4 names, Y uses names[2] and Z
                    // names[3].
                    step = i / dataSet.getChartDataSetModel().getSeriesCount();
                    whichName = 0;
                    if (names.length % 2 != 0) {
                        whichName += (2 * step + 1);
                    }
                    else {
                        whichName += 2 * step;
                    }
                    // Both indexes are clamped to the last name, so with 3 names and step 1, Y and
                    // Z are both labelled names[2].
                    whichName = whichName >= names.length ?
                        names.length - 1 : whichName;
                    bffer.append(names[whichName]);
                    bffer.append(" : ");
                    bffer.append(dataSet.getFormatedHintValue(dataSet.getY(i, j)));
                    bffer.append(" ").append("\n");
                    bffer.append(names[(++whichName) >= names.length ?
                                 names.length - 1 : whichName]);
                    bffer.append(" : ");
                    bffer.append(dataSet.getFormatedHintValue(dataSet.getZ(i, j)));
                }
                HashMap map = new HashMap();
                String[] params = new String[list.size()];
                for (int k = 0; k < params.length; k++) {
                    params[k] = list.get(k).toString();
                }
                // The map is added before its area is set; because the list holds the same object,
                // the circle coordinates added next still reach the result.
                map.put(TITLE, bffer.toString());
                this.objectMaps.add(map);
                bffer.setLength(0);
                getCircleAreaString(itemShapes[i][j], p, map);
            }
        }
    }

    /**
     * Bubble variant with a fixed X, Y and R title and a forward walk. objectToHtml dispatches to
     * bubbleObjectToHtml instead, and like the others this method takes its loop bounds from
     * seriesCount and categoryCount.
     */
    public void bubbleObjectToHtmlV10(Point p, String objectDIV,
                                      Chart3DDataSet dataSet,
                                      Shape[][] itemShapes) {
        for (int i = 0; i < this.seriesCount; i++) {
            for (int j = 0; j < this.categoryCount; j++) {
                if (dataSet.getX(i, j) == null || dataSet.getY(i, j) == null ||
                    dataSet.getZ(i, j) == null) {
                    continue;
                }
                String chn = "X: " +
                    dataSetModel.getFormatedHintValue(dataSet.getX(i, j)) +
                    "\n" +
                    "Y:" + dataSetModel.getFormatedHintValue(dataSet.getY(i, j)) +
                    "\n" +
                    "R:" + dataSetModel.getFormatedHintValue(dataSet.getZ(i, j));
                if (coordinatePaper instanceof Chart2DPaper) {
                    if (coordinatePaper.properties.isShowCategoryAndSeries()) {
                        chn = ChartHintLabel.hintLabelForbubble(dataSet,
                            dataSetModel, i, j) + "\n" + chn;
                    }
                }
                HashMap map = new HashMap();
                map.put(TITLE, chn);
                this.objectMaps.add(map);
                getCircleAreaString(itemShapes[i][j], p, map);
            }
        }
    }

    /**
     * Dispatches on the chart type's series type: 65536 expects a Chart2DDataSet with two values,
     * 131072 a Chart3DDataSet with three, and 196608 a Chart4DDataSet with four. Any other series
     * type adds nothing, and each complete item gets a rectangle around its shape bounds.
     */
    public void stockObjectToHtml(Point p, String objectDIV,
                                  ChartDataSet dataSet, Shape[][] itemShapes) {
        switch (ChartTypeInfo.getSeriesType(dataSet.getChartDataSetInfo().
                                            getChartType())) {
            case 65536:
                for (int i = 0; i < this.seriesCount; i++) {
                    for (int j = 0; j < this.categoryCount; j++) {
                        if (((Chart2DDataSet) dataSet).getX(i, j) == null ||
                            ((Chart2DDataSet) dataSet).getY(i, j) == null) {
                            continue;
                        }
                        HashMap map = new HashMap();
                        // These two values go through the model's hint formatting; the three- and
                        // four-value cases below use plain toString instead.
                        String chn = "H: " +
                            dataSetModel.getFormatedHintValue( ( (Chart2DDataSet)
                            dataSet).getX(i, j)) + "\n" +
                            "L:" +
                            dataSetModel.getFormatedHintValue( ( (Chart2DDataSet)
                            dataSet).getY(i, j))
                            ;
                        if (coordinatePaper instanceof Chart2DPaper) {
                            if (coordinatePaper.properties.
                                isShowCategoryAndSeries()) {
                                if (dataSetModel.getCategoryNmae() != null) {
                                    // The prefix is a space, the model's category heading, ": "
                                    // and the formatted category value, and it is joined to the
                                    // value text with no separator.
                                    chn = " " + dataSetModel.getCategoryNmae() +
                                        ": " +
                                        dataSet.getFormatedHintCategoryValue(
                                            dataSetModel.getCategoryName(j), j) +
                                        chn;
                                }
                            }
                        }
                        getRectAreaString(itemShapes[i][j], p, map);
                        map.put(TITLE, chn);
                        this.objectMaps.add(map);
                    }
                }
                break;
            case 131072:
                for (int i = 0; i < this.seriesCount; i++) {
                    for (int j = 0; j < this.categoryCount; j++) {
                        if (((Chart3DDataSet) dataSet).getX(i, j) == null ||
                            ((Chart3DDataSet) dataSet).getY(i, j) == null ||
                            ( (Chart3DDataSet) dataSet).getZ(i, j) == null) {
                            continue;
                        }
                        HashMap map = new HashMap();
                        // The values are shown unformatted through toString and labelled H, L and
                        // C in that order.
                        String chn = "H: " +
                            ( (Chart3DDataSet) dataSet).getX(i, j).toString() + "\n" +
                            "L:" +
                            ( (Chart3DDataSet) dataSet).getY(i, j).toString() + "\n" +
                            "C:" +
                            ( (Chart3DDataSet) dataSet).getZ(i, j);
                        if (coordinatePaper instanceof Chart2DPaper) {
                            if (coordinatePaper.properties.
                                isShowCategoryAndSeries()) {
                                if (dataSetModel.getCategoryNmae() != null) {
                                    chn = " " + dataSetModel.getCategoryNmae() +
                                        ": " +
                                        dataSet.getFormatedHintCategoryValue(
                                            dataSetModel.getCategoryName(j), j) +
                                        chn;
                                }
                            }
                        }
                        getRectAreaString(itemShapes[i][j], p, map);
                        map.put(TITLE, chn);
                        this.objectMaps.add(map);
                    }
                }
                break;
            case 196608:
                for (int i = 0; i < this.seriesCount; i++) {
                    for (int j = 0; j < this.categoryCount; j++) {
                        if ( ( (Chart4DDataSet) dataSet).getV1(i, j) == null ||
                            ( (Chart4DDataSet) dataSet).getV2(i, j) == null ||
                            ( (Chart4DDataSet) dataSet).getV3(i, j) == null ||
                            ( (Chart4DDataSet) dataSet).getV4(i, j) == null) {
                            continue;
                        }
                        HashMap map = new HashMap();
                        // The four values, getV1 to getV4, are labelled O, H, L and C.
                        String chn = "O: " +
                            ( (Chart4DDataSet) dataSet).getV1(i, j).toString() + "\n" +
                            "H: " +
                            ( (Chart4DDataSet) dataSet).getV2(i, j).toString() + "\n" +
                            "L:" +
                            ( (Chart4DDataSet) dataSet).getV3(i, j).toString() + "\n" +
                            "C:" +
                            ( (Chart4DDataSet) dataSet).getV4(i, j);
                        if (coordinatePaper instanceof Chart2DPaper) {
                            if (coordinatePaper.properties.
                                isShowCategoryAndSeries()) {
                                if (dataSetModel.getCategoryNmae() != null) {
                                    chn = " " + dataSetModel.getCategoryNmae() +
                                        ": " +
                                        dataSet.getFormatedHintCategoryValue(
                                            dataSetModel.getCategoryName(j), j) +
                                        chn;
                                }
                            }
                        }
                        map.put(TITLE, chn);
                        getRectAreaString(itemShapes[i][j], p, map);
                        this.objectMaps.add(map);
                    }
                }
                break;
        }
    }

    /**
     * Handles names, links and titles the same way as the pie method, then picks the area by sub
     * type: 512 gives a circle from the shape's bounds, and any other sub type a polygon from its
     * path.
     */
    public void guageObjectToHtml(Point p, String objectDIV,
                                  Chart1DDataSet dataSet,
                                  Shape[][] itemShapes) {
        Object hyperlink, xValue;
        hyperlink = xValue = null;
        for (int i = 0; i < this.seriesCount; i++) {
            for (int j = 0; j < this.categoryCount; j++) {
                if (dataSet.getValue(i, j) == null) {
                    continue;
                }
                hyperlink = dataSetModel.getSeriesName(i %
                    dataSetModel.getSeriesCount()) == null ? null :
                    dataSetModel.mapRowName(dataSetModel.getSeriesName(i %
                    dataSetModel.
                    getSeriesCount()).toString().trim());
                xValue = dataSetModel.getCategoryName(j) == null ? null :
                    dataSetModel.getCategoryName(j).toString().
                    trim();
                HashMap map = new HashMap();
                if (objectDIV == null || objectDIV.trim().equals("")) {
                    map.put(XVALUE, xValue);
                    map.put(ZVALUE, hyperlink);
                }
                else {
                    map.put(LINK, parseHyperLink(objectDIV, (String) hyperlink,
                                                 (String) xValue));
                }
                String formatedChn;
                if (coordinatePaper instanceof Chart2DPaper) {
                    if (coordinatePaper.properties.isShowCategoryAndSeries()) {
                        formatedChn = ChartHintLabel.
                            hintLbaelForNormalObjectToHtml(dataSet, dataSetModel,
                            i, j)
                            ;
                    }
                    else {
                        formatedChn = dataSet.getFormatedHintValue(i, j);
                    }
                }
                else {
                    formatedChn = dataSet.getFormatedHintValue(i, j);
                }
                // The sub type is read from the data set's own chart type, so data sets of one
                // chart can differ in area shape.
                if (ChartTypeInfo.getSubType(dataSet.getChartDataSetInfo().
                                             getChartType()) == 512) {
                    getCircleAreaString(itemShapes[i][j], p, map);
                }
                else {
                    getPolyAreaString(itemShapes[i][j], p, map);
                }
                map.put(TITLE, formatedChn);
                this.objectMaps.add(map);

            }
        }
    }

    /**
     * Used for data sets with effect 4096. It also skips items whose shape is null, swaps names
     * when X and Z are turned, and outlines each item as a polygon from its path.
     */
    public void effect3DObjectToHtml(Point p, String objectDIV,
                                     Chart1DDataSet dataSet,
                                     Shape[][] itemShapes) {
        Object hyperlink, xValue;
        hyperlink = xValue = null;
        for (int i = 0; i < this.seriesCount; i++) {
            for (int j = 0; j < this.categoryCount; j++) {
                if (dataSet.getValue(i, j) == null ||
                    itemShapes[i][j] == null) {
                    continue;
                }
                hyperlink = dataSetModel.getSeriesName(i %
                    dataSetModel.getSeriesCount()) == null ? null :
                    dataSetModel.mapRowName(dataSetModel.getSeriesName(i %
                    dataSetModel.
                    getSeriesCount()).toString().trim());
                xValue = dataSetModel.getCategoryName(j) == null ? null :
                    dataSetModel.getCategoryName(j).toString().
                    trim();
                HashMap map = new HashMap();
                Object tmp;
                // Same swap as in normalObjectToHtml: the category name takes the @OUTER role and
                // the series name the @INNER role.
                if (dataSetModel.isTurnedXZ()) {
                    tmp = hyperlink;
                    hyperlink = xValue;
                    xValue = tmp;
                }
                if (objectDIV == null || objectDIV.trim().equals("")) {
                    map.put(XVALUE, xValue);
                    map.put(ZVALUE, hyperlink);
                }
                else {
                    map.put(LINK, parseHyperLink(objectDIV, (String) hyperlink,
                                                 (String) xValue));
                }
                String formatedChn;
                // Here the hint option applies on a 3D paper rather than a 2D one.
                if (coordinatePaper instanceof Chart3DPaper) {
                    if (coordinatePaper.properties.isShowCategoryAndSeries()) {
                        formatedChn = ChartHintLabel.
                            hintLbaelForNormalObjectToHtml(dataSet, dataSetModel,
                            i, j)
                            ;
                    }
                    else {
                        formatedChn = dataSet.getFormatedHintValue(i, j);
                    }
                }
                else {
                    formatedChn = dataSet.getFormatedHintValue(i, j);
                }
                getPolyAreaString(itemShapes[i][j], p, map);
                map.put(TITLE, formatedChn);
                this.objectMaps.add(map);
            }
        }
    }

    /**
     * Adds maps for the X axis labels and then the Z axis labels, and skips everything for the
     * same primitive types as addYAxisMaps. With no X labels, the Z axis is skipped as well.
     */
    public void axisToHtml(Point p, String xDIV, String zDIV) {
        ChartDataSetInfo[] infos = dataSetModel.getDatasetInfos();
        for (int i = 0; i < infos.length; i++) {
            int primType = ChartTypeInfo.getPrimType(infos[i].getChartType());
            if (primType == 9 ||
                primType == 6 ||
                primType == 5 ||
                primType == 8 ||
                primType == 10 ||
                primType == 4) {
                return;
            }
        }
        String[] xLabels = coordinatePaper.getXLabels();
        String[] zLabels = coordinatePaper.getZLabels();
        this.axisXShapes = coordinatePaper.getAxisXShapes();
        this.axisZShapes = coordinatePaper.getAxisZShapes();
        if (xLabels == null) {
            return;
        }
        if (xDIV == null || xDIV.trim().equals("")) {
            // The X step comes from the paper, so only labels the paper thins to get areas; the
            // step must be at least 1, or the loop does not advance.
            int step = coordinatePaper.getAxisXLabelStep();
            if (coordinatePaper.getProperties().getAxisXProperties().
                IsShowLabelTips()) {
                for (int i = 0; i < xLabels.length; i += step) {
                    HashMap map = new HashMap();
                    String xTip = xLabels[i];
                    map.put(XVALUE, xTip);
                    map.put(TITLE, xTip);
                    this.axisXMaps.add(map);
                    if (this.axisXShapes != null) {
                        getPolyAreaString(this.axisXShapes[i], p, map);
                    }
                }
            }
            else {
                for (int i = 0; i < xLabels.length; i += step) {
                    HashMap map = new HashMap();
                    map.put(XVALUE, xLabels[i]);
                    this.axisXMaps.add(map);
                    if (this.axisXShapes != null) {
                        getPolyAreaString(this.axisXShapes[i], p, map);
                    }
                }
            }
        }
        else {
            int step = coordinatePaper.getAxisXLabelStep();
            if (coordinatePaper.getProperties().getAxisXProperties().
                IsShowLabelTips()) {
                for (int i = 0; i < xLabels.length; i += step) {
                    HashMap map = new HashMap();
                    String xtip = xLabels[i];
                    // With a template, the map holds the link with @XDIM replaced by the label
                    // instead of the raw value.
                    map.put(XLINK, parseXHyperLink(xDIV, (String) xLabels[i]));
                    map.put(TITLE, xtip);
                    this.axisXMaps.add(map);
                    if (this.axisXShapes != null) {
                        getPolyAreaString(this.axisXShapes[i], p, map);
                    }
                }
            }
            else {
                for (int i = 0; i < xLabels.length; i += step) {
                    HashMap map = new HashMap();
                    map.put(XLINK, parseXHyperLink(xDIV, (String) xLabels[i]));
                    this.axisXMaps.add(map);
                    if (this.axisXShapes != null) {
                        getPolyAreaString(this.axisXShapes[i], p, map);
                    }
                }
            }
        }
        // Z maps are made only after the X axis has produced its maps.
        if (zLabels == null) {
            return;
        }
        if (zDIV == null || zDIV.trim().equals("")) {
            // The Z step is computed here from the graph area, in the same way as the item
            // thinning in normalObjectToHtml.
            int step = getLabelStep(coordinatePaper.getGraphArea(), zLabels.length);
            if (coordinatePaper.getProperties().getAxisZProperties().
                IsShowLabelTips()) {
                for (int i = 0; i < zLabels.length; i += step) {
                    HashMap map = new HashMap();
                    map.put(ZVALUE, zLabels[i]);
                    map.put(TITLE, zLabels[i]);
                    if (this.axisZShapes != null) {
                        getPolyAreaString(this.axisZShapes[i], p, map);
                    }
                    this.axisZMaps.add(map);
                }
            }
            else {
                for (int i = 0; i < zLabels.length; i += step) {
                    HashMap map = new HashMap();
                    map.put(ZVALUE, zLabels[i]);
                    this.axisZMaps.add(map);
                    if (this.axisZShapes != null) {
                        getPolyAreaString(this.axisZShapes[i], p, map);
                    }
                }
            }
        }
        else {
            int step = getLabelStep(coordinatePaper.getGraphArea(), zLabels.length);
            if (coordinatePaper.getProperties().getAxisZProperties().
                IsShowLabelTips()) {
                for (int i = 0; i < zLabels.length; i += step) {
                    HashMap map = new HashMap();
                    map.put(ZLINK, parseZHyperLink(zDIV, (String) zLabels[i]));
                    map.put(TITLE, zLabels[i]);
                    if (this.axisZShapes != null) {
                        getPolyAreaString(this.axisZShapes[i], p, map);
                    }
                    this.axisZMaps.add(map);
                }
            }
            else {
                for (int i = 0; i < zLabels.length; i += step) {
                    HashMap map = new HashMap();
                    map.put(ZLINK, parseZHyperLink(zDIV, (String) zLabels[i]));
                    this.axisZMaps.add(map);
                    if (this.axisZShapes != null) {
                        getPolyAreaString(this.axisZShapes[i], p, map);
                    }
                }
            }
        }
    }

    /**
     * Replaces each of the characters \ / : * ? " < > | with '-', so "a/b:c" becomes "a-b-c". Each
     * replace changes every occurrence of that character, so meeting the same character again
     * changes nothing more. A null input throws NullPointerException.
     */
    public static String escapeFileName(String inputString) {
        String outputString = inputString;
        char outChar = '-';
        char tempChar = '\0';
        int stringLength = inputString.length();
        for (int i = 0; i < stringLength; i++) {
            tempChar = inputString.charAt(i);
            if ( (tempChar == '\\') || (tempChar == '/') || (tempChar == ':') ||
                (tempChar == '*') || (tempChar == '?') || (tempChar == '"') ||
                (tempChar == '<') || (tempChar == '>') || (tempChar == '|')) {
                outputString = outputString.replace(tempChar, outChar);
            }
        }
        return outputString;
    }

    public static String parseXHyperLink(String xHyperLink, String xLabels) {
        StringBuffer sub = new StringBuffer(xHyperLink);
        int idx = -1;
        idx = sub.toString().indexOf("@XDIM");
        if (idx != -1) {
            sub.replace(idx,
                        idx + 5,
                        xLabels);
        }
        return sub.toString();
    }

    public static String parseZHyperLink(String target, String zLabels) {
        StringBuffer sub = new StringBuffer(target);
        int idx = -1;
        idx = sub.toString().indexOf("@ZDIM");
        if (idx != -1) {
            sub.replace(idx,
                        idx + 5,
                        zLabels);
        }
        return sub.toString();
    }

    public static String parseHyperLink(String target, String zaixLabels,
                                        String xaixLabels) {
        StringBuffer sub = new StringBuffer(target);
        int idx = -1;

        // Each search restarts one character after the last match, so markers are handled from
        // left to right even though each replacement changes the buffer's length.
        for (idx = sub.toString().indexOf("@OUTER");
             idx != -1; idx = sub.toString().indexOf("@OUTER",
                                                     idx + 1)) {
            if (zaixLabels != null)
                sub.replace(idx,
                            idx + 6,
                            zaixLabels);
            else
                sub.replace(idx,
                            idx + 6,
                            xaixLabels);
        }
        if (zaixLabels == null && idx != -1) {
            return sub.toString();
        }

        for (idx = sub.toString().indexOf("@INNER");
             idx != -1; idx = sub.toString().indexOf("@INNER",
                                                     idx + 1)) {
            sub.replace(idx,
                        idx + 6,
                        xaixLabels);
        }
        return sub.toString();
    }

    /**
     * Writes the shape's bounding box as "x1,y1,x2,y2" in floats, offset by p. Bounds at 10, 20
     * with width 30 and height 40 and p at 5, 5 give "15.0,25.0,45.0,65.0". A non-rectangular
     * shape gets its bounding box.
     */
    public void getRectAreaString(Shape s, Point p, HashMap map) {
        Rectangle2D rect2D = s.getBounds2D();
        float[][] rectangle = new float[2][2];
        float x = (float) rect2D.getX();
        float y = (float) rect2D.getY();
        float width = (float) rect2D.getWidth();
        float height = (float) rect2D.getHeight();
        rectangle[0][0] = p.x + x;
        rectangle[0][1] = p.y + y;
        rectangle[1][0] = p.x + x + width;
        rectangle[1][1] = p.y + y + height;
        String coords =
            "" + rectangle[0][0] + "," + rectangle[0][ 1] +
            "," + rectangle[1][0] + "," + rectangle[1][
            1];
        map.put(SHAPE, "rect");
        map.put(COORDS, coords);
    }

    // Like getRectAreaString, but a non-empty side is at least one unit long.
    void getBarRectAreaString(Shape s, Point p, HashMap map) {
        Rectangle2D rect2D = s.getBounds2D();
        float[][] rectangle = new float[2][2];
        float x = (float) rect2D.getX();
        float y = (float) rect2D.getY();
        float width = (float) rect2D.getWidth();
        float height = (float) rect2D.getHeight();
        // Width 0.3 becomes 1 while width 0 stays 0, so an empty item still yields a zero-size
        // area.
        width = (width == 0 ? 0 : (width < 1 ? 1 : width));
        height = (height == 0 ? 0 : (height < 1 ? 1 : height));
        rectangle[0][0] = p.x + x;
        rectangle[0][1] = p.y + y;
        rectangle[1][0] = p.x + x + width;
        rectangle[1][1] = p.y + y + height;
        String coords =
            "" + rectangle[0][0] + "," + rectangle[0][ 1] +
            "," + rectangle[1][0] + "," + rectangle[1][
            1];
        map.put(SHAPE, "rect");
        map.put(COORDS, coords);
    }

    /**
     * Lists one point per path segment, each offset by p, as "x,y,x,y" with the trailing comma
     * removed. A shape with no segments gives an empty coordinate string.
     */
    public void getPolyAreaString(Shape s, Point p, HashMap map) {
        boolean hasData = false;
        float[] coords = new float[6];
        AffineTransform at = new AffineTransform();

        PathIterator path = s.getPathIterator(at);
        String coordStr = "";
        while (!path.isDone()) {
            hasData = true;
            // Only the first point of each segment is used, which for a curve segment is its first
            // control point. A close segment writes no points, so the values left in coords from
            // the previous segment are listed again.
            path.currentSegment(coords);
            float x = coords[0];
            float y = coords[1];
            coordStr += "" + (x + p.x) + "," + (y + p.y) + ",";
            path.next();
        }
        int coordStrLen = coordStr.length();
        if (hasData) {
            coordStr = coordStr.substring(0, coordStrLen - 1);
        }
        map.put(SHAPE, "poly");
        map.put(COORDS, coordStr);
    }

    /**
     * Builds the circle from the centre of the bounds, offset by p, with half the bounds width as
     * radius; the height is ignored and the radius is not offset. Bounds 0, 0, 20, 20 with p at
     * 100, 50 give "110.0,60.0,10.0".
     */
    public void getCircleAreaString(Shape circle, Point p, HashMap map) {
        Rectangle2D rect2D = circle.getBounds2D();
        float xmid = (float) rect2D.getCenterX();
        float ymid = (float) rect2D.getCenterY();
        float radius = (float) rect2D.getWidth() / 2;
        float x1 = xmid + p.x;
        float y1 = ymid + p.y;
        String coords = "" + x1 + "," + y1 + "," + radius;
        map.put(SHAPE, "circle");
        map.put(COORDS, coords);
    }

    /**
     * Arcs are exported as polygons of their path points.
     */
    public void getArcAreaString(Shape arc, Point p, HashMap map) {
        getPolyAreaString(arc, p, map);
    }

    public String[] getResult() {
        return null;
    }

    /**
     * Joins the lists into a new list in the order X axis, Y, Y2, Z axis, then objects (legend and
     * items); the maps are shared with this instance, not copied. Before any export it returns an
     * empty list.
     */
    public List getResultMap() {
        List list = new ArrayList();
        int size = this.axisXMaps.size();
        for (int i = 0; i < size; i++)
            list.add(this.axisXMaps.get(i));
        size = this.yLabelMaps.size();
        for (int i = 0; i < size; i++)
            list.add(this.yLabelMaps.get(i));
        size = this.y2LabelMaps.size();
        for (int i = 0; i < size; i++)
            list.add(this.y2LabelMaps.get(i));
        size = this.axisZMaps.size();
        for (int i = 0; i < size; i++)
            list.add(this.axisZMaps.get(i));
        size = this.objectMaps.size();
        for (int i = 0; i < size; i++)
            list.add(this.objectMaps.get(i));
        return list;
    }

    /**
     * Lists the platform's own area first, then one map per component, apart from the export
     * lists. These areas use raw bounds with no location offset, and components other than a
     * paper, label or legend get only a shape and coordinates.
     */
    public List getCompInfoForDHTML() {
        List list = new ArrayList();
        HashMap map = new HashMap();
        map.put(INSTANCENAME, platform.getProperties().getInstanceName());
        map.put(OBJECTTYPE, PLATFORM);
        // The map is added after its area is set; name and type are put into component maps after
        // they join the list, which still works because the list holds the same objects.
        getComponentAreaString(platform, map);
        list.add(map);
        int size = platform.getComponentCount();
        for (int i = 0; i < size; i++) {
            ChartComponent comp = platform.getComponent(i);
            HashMap hMap = new HashMap();
            getComponentAreaString(comp, hMap);
            list.add(hMap);
            if (comp instanceof ChartCoordinatePaper) {
                hMap.put(INSTANCENAME,
                         ( (ChartCoordinatePaper) comp).getProperties().
                         getInstanceName());
                hMap.put(OBJECTTYPE, PAPER);
            }
            if (comp instanceof ChartLabel) {
                hMap.put(INSTANCENAME,
                         ( (ChartLabel) comp).getProperties().getInstanceName());
                hMap.put(OBJECTTYPE, LABEL);
            }
            if (comp instanceof ChartLegend) {
                hMap.put(INSTANCENAME,
                         ( (ChartLegend) comp).getProperties().getInstanceName());
                hMap.put(OBJECTTYPE, LEGEND);
            }
        }
        return list;
    }

    private void getComponentAreaString(ChartComponent comp, HashMap map) {
        Rectangle rect = comp.getBounds();
        // Integer bounds become "x,y,x2, y2" with a space before the last number; bounds at 10,
        // 20, 100 wide and 50 high give "10,20,110, 70".
        String coords = rect.x + "," + rect.y + "," + (rect.width + rect.x) +
            ", " +
            (rect.y + rect.height);
        map.put(SHAPE, "rect");
        map.put(COORDS, coords);
    }

    // Step between items so that, on the longer side of the area, each item gets at least one unit.
    int getLabelStep(Rectangle rect, int itemCount) {
        int divideCount = 1;
        if (rect == null) {
            return divideCount;
        }
        // Example: a 300 by 200 area with 1000 items uses the 300 side, giving 0.3 units per item
        // and a step of (int) 3.33, which is 3.
        float size = rect.width > rect.height ? rect.width : rect.height;
        // With zero items the ratio is infinite and the step is 1. With both sides zero the ratio
        // is 0, 1/0 is infinite, and the int cast yields Integer.MAX_VALUE, so only the first item
        // the caller visits is exported.
        if (size / itemCount >= 1) {
            return 1;
        }
        else {
            return (int) (1 / (size / itemCount));
        }
    }
}
