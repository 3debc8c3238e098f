/*
 * Joins scatter nodes of each series, in category order, with straight segments. It runs after the
 * base locate and appends the segments to each series' shape.
 */
package chart.chart2d;

import chart.data.Chart2DDataSet;
import chart.data.ChartDataSet;

import java.awt.geom.GeneralPath;

/**
 * Scatter chart, sub type 256: nodes joined by straight lines in category order. A point without
 * X or Y breaks the line.
 */
public class Graph2DScatterL extends Graph2DScatter
{
    Graph2DScatterL(ChartDataSet dataset, Chart2DPaper paper, Chart2DLayer layer)
    {
        super(dataset, paper, layer);
        scatterType = 0;
    }

    @Override
    public void locate()
    {
        super.locate();
        for (int i = 0; i < row; i++)
        {
            // This relies on the base locate having stored a GeneralPath here for each series.
            GeneralPath path = (GeneralPath) seriesShapes[i];
            boolean open = false;
            for (int j = 0; j < col; j++)
            {
                if (((Chart2DDataSet) dataset).getX(i, j) == null || ((Chart2DDataSet) dataset).getY(i, j) == null)
                {
                    // A point without X or Y ends the current run, so the next valid point starts
                    // a new subpath.
                    open = false;
                    continue;
                }
                // Screen points are stored series by series, col entries per series.
                float[] p = tScatters[i * col + j];
                if (open)
                {
                    path.lineTo(p[0], p[1]);
                }
                else
                {
                    path.moveTo(p[0], p[1]);
                    open = true;
                }
            }
        }
    }
}
