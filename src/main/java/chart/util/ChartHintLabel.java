package chart.util;

import chart.ChartCoordinatePaper;
import chart.ChartObject;
import chart.data.Chart1DDataSet;
import chart.data.Chart2DDataSet;
import chart.data.Chart3DDataSet;
import chart.data.ChartDataSet;
import chart.data.ChartDataSetModel;

/**
 * Builds the hint texts that name the series and the category of an item as well as its value.
 * The instance form gives one line per array element for the viewer; the static forms give the
 * title of an HTML map area, with the lines joined by "\n".
 */
public class ChartHintLabel
{
    private ChartDataSet dataSet;
    private int count;

    /**
     * count is the number of lines; the object and the paper the item belongs to add nothing.
     */
    public ChartHintLabel(ChartObject object, ChartDataSet dataSet, ChartCoordinatePaper paper, int count)
    {
        this.dataSet = dataSet;
        this.count = count;
    }

    /**
     * Lines for a 2D item: the series, the category and the value.
     */
    public String[] hintLabelShowCategoryAndSeriesFor2d(int series, int category)
    {
        // The array always has count entries. Entries past the three lines stay null, and lines
        // past count are dropped: a count of 2 gives only the series and category lines.
        String[] result = new String[count];
        ChartDataSetModel model = dataSet.getChartDataSetModel();
        // dataSet must be a Chart1DDataSet here, or the cast throws. A line whose title is not set
        // becomes "" in the result.
        String[] lines = {seriesLine(dataSet, model, series, ": "),
                categoryLine(dataSet, model, category, ": "),
                dataSet.getFormatedHintValue(((Chart1DDataSet) dataSet).getOriginValue(series, category))};
        for (int i = 0; i < result.length && i < lines.length; i++)
            result[i] = lines[i] == null ? "" : lines[i];
        return result;
    }

    /**
     * Lines for a 3D item, the same as for a 2D item.
     */
    public String[] hintLabelShowCategoryAndSeries(int series, int category)
    {
        // The 3D form shares the same Chart1DDataSet cast.
        return hintLabelShowCategoryAndSeriesFor2d(series, category);
    }

    /**
     * The title of an item of a one-value chart: series, category and value.
     */
    public static String hintLbaelForNormalObjectToHtml(Chart1DDataSet ds, ChartDataSetModel model, int i, int j)
    {
        // names ends each line with "\n", so the value sits on its own line. With no titles set,
        // only the value is returned.
        return names(ds, model, i, j) + ds.getFormatedHintValue(i, j);
    }

    /**
     * The series and category part of a scatter point's title; the caller appends X and Y.
     */
    public static String hintLabelForScatter(Chart2DDataSet ds, ChartDataSetModel model, int i, int j)
    {
        // Only the last "\n" is dropped, so the caller can join X and Y with its own separator.
        // With no titles set, this gives "".
        return trimEnd(names(ds, model, i, j));
    }

    /**
     * The series and category part of a bubble's title; the caller appends X, Y and R.
     */
    public static String hintLabelForbubble(Chart3DDataSet ds, ChartDataSetModel model, int i, int j)
    {
        return trimEnd(names(ds, model, i, j));
    }

    /**
     * The series and category lines, each ended by "\n"; a line whose title is not set is left out.
     */
    private static String names(ChartDataSet ds, ChartDataSetModel model, int i, int j)
    {
        StringBuffer sb = new StringBuffer();
        // The static forms use " : " as the separator, the instance form ": ".
        String s = seriesLine(ds, model, i, " : ");
        if (s != null)
            sb.append(s).append("\n");
        String c = categoryLine(ds, model, j, " : ");
        if (c != null)
            sb.append(c).append("\n");
        return sb.toString();
    }

    private static String trimEnd(String s)
    {
        return s.endsWith("\n") ? s.substring(0, s.length() - 1) : s;
    }

    /**
     * "title: name" for the series, with the name index wrapping over the series names; null when
     * the model has no series title.
     */
    private static String seriesLine(ChartDataSet ds, ChartDataSetModel model, int series, String sep)
    {
        // getSeriesN is the series title. An empty names list gives no line, which also keeps the
        // modulo below from dividing by zero.
        if (model.getSeriesN() == null || model.getSeriesNames() == null || model.getSeriesNames().size() == 0)
            return null;
        // For example, with 3 names, series 4 uses name 1.
        int k = series % model.getSeriesNames().size();
        String name = ds.getFormatedHintSeriesValue(model.getSeriesName(k), k);
        return model.getSeriesN() + sep + (name == null ? "" : name);
    }

    /**
     * "title: name" for the category; null when the model has no category title.
     */
    private static String categoryLine(ChartDataSet ds, ChartDataSetModel model, int category, String sep)
    {
        if (model.getCategoryNmae() == null)
            return null;
        // The category index is not wrapped; it goes to the model as it is.
        String name = ds.getFormatedHintCategoryValue(model.getCategoryName(category), category);
        return model.getCategoryNmae() + sep + (name == null ? "" : name);
    }
}
