/*
 * Turns raw nested value lists into x/y series, then derives axis bounds and legend labels from
 * those series. initDataSeries pads the raw list through padSeriesData and walks it two sets at a
 * time. For each model series it reads the x and y lists and maps every cell through the model's
 * value map into a Chart2DDataSeries. calculateMinMax then scans the series built there into the
 * four bound fields that the getters report. The two static generators build nested lists of
 * random Doubles.
 */
package chart.data;

import java.util.ArrayList;
import java.util.List;

//
// chart data set for 2D;
//
public class Chart2DDataSet extends ChartDataSet {

    /**
     * Bounds are written by calculateMinMax and stay 0.0 until it runs. The scan starts from zero,
     * so the range always includes 0.0.
     */
    double minX, maxX, minY, maxY;

    public Chart2DDataSet(ChartDataSetModel model, ChartDataSetInfo info) {
        super(model, info);
    }

    public Chart2DDataSet(ChartDataSetModel model, List values,
            ChartDataSetInfo info) {
        super(model, info);
        // The raw nested list is stored as given; initDataSeries later replaces it with the result
        // of convertSubListToArrayList.
        super.values = values;
    }

    @Override
    public void initDataSeries() {
        int seriesCount = model.getSeriesCount();
        int categoryCount = model.getCategoryCount();

        series = new ArrayList();

        ChartValueMap valueMap = model.getValueMap();

        values = convertSubListToArrayList(values);

        // Padding must happen before the pair loop, because an odd set count under primitive type
        // 8 would otherwise leave the last x set without a matching y set.
        padSeriesData(values, seriesCount, categoryCount);

        // values come in pairs: x set followed by y set
        for (int i = 0; i < values.size(); i = i + 2) {

            // Each set is indexed by series, and each series entry by category. With 2 model
            // series, 2 sets add 2 series, and 4 sets add 4, with the second pair's series
            // following the first pair's.
            List xSetValues = (List) values.get(i);
            List ySetValues = (List) values.get(i + 1);

            for (int seriesIndex = 0; seriesIndex < seriesCount; seriesIndex++) {
                Chart2DDataSeries dataSeries = new Chart2DDataSeries();

                List xValues = (List) xSetValues.get(seriesIndex);
                List yValues = (List) ySetValues.get(seriesIndex);

                for (int categoryIndex = 0; categoryIndex < categoryCount; categoryIndex++) {
                    dataSeries.addValue(valueMap.getValue(xValues
                            .get(categoryIndex)), valueMap.getValue(yValues
							.get(categoryIndex)));
                }
                series.add(dataSeries);
            }
        }
    }

    /**
     * For primitive type 8 an odd set count is made even; type 10 requires exactly two sets; other
     * types pass through. The list is changed in place.
     */
    private void padSeriesData(List values, int seriesCount, int categoryCount) {
        int primType = ChartTypeInfo.getPrimType(info.getChartType());
        boolean catIsNumber = model.isNumberCatgoryName();

        int size = values.size();
        switch (primType) {
        case 8:
            // odd number of value sets: add the missing x or y set
            if (size % 2 != 0) {
                // Every series entry added below references this same categoryData list, so
                // changing one series' cells changes all of them.
                List seriesData = new ArrayList();
                List categoryData = new ArrayList();

                // A lone set becomes the y data. A generated x set is inserted in front of it,
                // holding the model's category names when those are numbers and 1..categoryCount
                // otherwise (for example 1, 2, 3 for three categories).
                if (size == 1) {
                    if (catIsNumber) {
                        for (int i = 0; i < categoryCount; i++) {
                            categoryData.add(model.getCategoryName(i));
                        }
                    } else {
                        for (int i = 0; i < categoryCount; i++) {
                            categoryData.add(new Integer(i + 1));
                        }
                    }
                    for (int i = 0; i < seriesCount; i++) {
                        seriesData.add(categoryData);
                    }
                    values.add(0, seriesData);
                } else {
                    // For 3, 5 or more sets, a y set of zeros is appended after the trailing x
                    // set, so 3 sets become 4.
                    for (int i = 0; i < categoryCount; i++) {
                        categoryData.add(new Integer(0));
                    }
                    for (int i = 0; i < seriesCount; i++) {
                        seriesData.add(categoryData);
                    }
                    values.add(seriesData);
                }
            }
            break;
        case 10:
            if (size != 2)
                throw new RuntimeException("wrong values size for stock_2v");
            break;
        default:
            break;
        }
    }

    /**
     * Returns seriesCount lists, each of categoryCount lists of valueCount random Doubles. Even
     * series indexes draw from [valuemin2, valuemax2) and odd ones from [valuemin1, valuemax1).
     */
    static List generateRandomSeries(int valueCount, int categoryCount,
            int seriesCount, double valuemin1, double valuemax1,
            double valuemin2, double valuemax2) {
        List values = new ArrayList();

        for (int seriesIndex = 0; seriesIndex < seriesCount; seriesIndex++) {
            List seriesValues = new ArrayList();

            for (int categoryIndex = 0; categoryIndex < categoryCount; categoryIndex++) {
                List value = new ArrayList();

                for (int pointIndex = 0; pointIndex < valueCount; pointIndex++) {
                    if ((seriesIndex % 2) == 0)
                        value.add(new Double(valuemin2 + Math.random()
                                * (valuemax2 - valuemin2)));
                    else
                        value.add(new Double(valuemin1 + Math.random()
                                * (valuemax1 - valuemin1)));
                }
                seriesValues.add(value);
            }
            values.add(seriesValues);
        }
        return values;
    }

    static List generateRandomValues(int categoryCount, int seriesCount,
            double rmin, double rmax) {
        // Holds one row per series-category cell. Both columns use the same random factor rn, so
        // both sample values in a row are scaled together.
        double[][] xyValues = new double[categoryCount * seriesCount][2];

        for (int i = 0; i < categoryCount * seriesCount; i++) {
            double rn = Math.random();

            // Example: a sample of 50 with rmin 0, rmax 10 and rn 0.4 gives 50 / 100 * 10 * 0.4 +
            // 0 = 2.0. The sample index wraps every categoryCount cells.
            xyValues[i][0] = ChartDataSetModel.sampleRow0[i % categoryCount]
                    / 100.0f * (rmax - rmin) * rn + rmin;
            xyValues[i][1] = ChartDataSetModel.sampleRow3[i % categoryCount]
                    / 100.0f * (rmax - rmin) * rn + rmin;

        }

        List values = new ArrayList();

        // A series takes column 0 when its index is even and column 1 when it is odd. Each series
        // is returned as a list wrapping a single category list.
        for (int seriesIndex = 0; seriesIndex < seriesCount; seriesIndex++) {
            List seriesData = new ArrayList();
            List categoryData = new ArrayList();

            for (int categoryIndex = 0; categoryIndex < categoryCount; categoryIndex++) {
                switch (seriesIndex % 2) {
                case 0:
                    categoryData.add(new Double(
                                    xyValues[seriesIndex * categoryCount
                                            + categoryIndex][0]));
                    break;
                case 1:
                    categoryData.add(new Double(
                                    xyValues[seriesIndex * categoryCount
                                            + categoryIndex][1]));
                    break;
                default:
                    break;
                }
            }
            seriesData.add(categoryData);
            values.add(seriesData);
        }
        return values;
    }

    /**
     * Only minMaxMode 0 scans the data; any other mode leaves all four bounds at 0.0.
     */
    @Override
    public void calculateMinMax() {
        minX = 0.0;
        maxX = 0.0;
        minY = 0.0;
        maxY = 0.0;

        switch (info.minMaxMode) {
        case 0:
            // calculate the min and max over the entire data set
            // uniform scaling for each series
            computeBounds();
            break;
        default:
            break;
        }
    }

    /**
     * Folds every non-null x and y into bounds that start at zero. For x values 3 and 7 this gives
     * minX 0 and maxX 7, not 3 and 7.
     */
    private void computeBounds() {
        for (int s = 0; s < getSeriesSize(); s++) {
            Chart2DDataSeries series = (Chart2DDataSeries) this.series.get(s);

            for (int c = 0; c < getCategorySize(); c++) {
                Number no = series.getX(c);
                Number yo = series.getY(c);

                if (no != null) {
                    double n = no.doubleValue();

                    minX = (minX < n) ? minX : n;
                    maxX = (maxX > n) ? maxX : n;
                }
                if (yo != null) {
                    double y = yo.doubleValue();

                    minY = (minY < y) ? minY : y;
                    maxY = (maxY > y) ? maxY : y;
                }
            }
        }
    }

    public double getXMin() {
        return minX;
    }

    public double getXMax() {
        return maxX;
    }

    public double getYMin() {
        return minY;
    }

    public double getYMax() {
        return maxY;
    }

    @Override
    public double getMin() {
        double v0 = 0.0;
        // Returns the smallest of 0.0, minX and minY, so one range covers both axes; minX -2 and
        // minY -5 give -5.
        v0 = v0 < minX ? v0 : minX;
        v0 = v0 < minY ? v0 : minY;
        return v0;
    }

    @Override
    public double getMax() {
        double v0 = 0.0;
        v0 = v0 > maxX ? v0 : maxX;
        v0 = v0 > maxY ? v0 : maxY;
        return v0;
    }

    // for accessing data
    public Number getX(int seriesIndex, int categoryIndex) {
        // seriesIndex counts across all value-set pairs, not just the model's series, and both
        // indexes must be within the lists built by initDataSeries.
        return ((Chart2DDataSeries) series.get(seriesIndex)).getX(categoryIndex);
    }

    public Number getY(int seriesIndex, int categoryIndex) {
        return ((Chart2DDataSeries) series.get(seriesIndex)).getY(categoryIndex);
    }

    @Override
    public List getLegendSeriesLabels() {
        List labels = new ArrayList();
        int primType = ChartTypeInfo.getPrimType(info.getChartType());

        boolean oneGroup = model.isOneGroup();

        switch (primType) {
        case 8:

            if (oneGroup) {
                for (int i = 0; i < series.size(); i++) {
                    labels.add("Series" + (i + 1));
                }
            } else {
                for (int i = 0; i < series.size(); i++) {
                    labels.add(model.getSeriesName(i
                                    % model.getSeriesCount()));
                }
            }
            break;
        default:
            break;
        }
        return labels;
    }

    @Override
    public List getFilterLegendSeriesLabels() {
        List labels = new ArrayList();
        int primType = ChartTypeInfo.getPrimType(info.getChartType());

        boolean oneGroup = model.isOneGroup();

        switch (primType) {
        case 8:

            if (oneGroup) {
                for (int i = 0; i < series.size(); i++) {
                    labels.add("Series" + (i + 1));
                }
            } else {
                for (int i = 0; i < series.size(); i++) {
                    labels.add(model.getFilteredSeriesName(i
                                    % model.getSeriesCount()));
                }
            }
            break;
        default:
            break;
        }
        return labels;
    }

    /**
	 * @return Returns the isConditionalDataSet.
	 */
    @Override
    public boolean isChartConditionalDataSet() {
        return false;
    }

}
