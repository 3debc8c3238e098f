package chart.chart2d;

import chart.data.ChartDataSet;

/**
 * Scatter chart, sub type 0: nodes only.
 */
public class Graph2DScatterN extends Graph2DScatter
{
    Graph2DScatterN(ChartDataSet dataset, Chart2DPaper paper, Chart2DLayer layer)
    {
        super(dataset, paper, layer);
        // Sub type 0 maps to scatterType 1.
        scatterType = 1;
    }
}
