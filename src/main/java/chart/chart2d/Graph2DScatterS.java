package chart.chart2d;

import chart.data.ChartDataSet;

/**
 * Scatter chart, sub type 512: nodes joined by a smooth curve.
 */
public class Graph2DScatterS extends Graph2DScatter
{
    Graph2DScatterS(ChartDataSet dataset, Chart2DPaper paper, Chart2DLayer layer)
    {
        super(dataset, paper, layer);
        scatterType = 2;
        // scatterType 2, with a curve for the smooth line.
        curve = new Graph2DScatterCurve();
    }
}
