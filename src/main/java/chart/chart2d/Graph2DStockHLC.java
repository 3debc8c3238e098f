package chart.chart2d;

import chart.data.Chart3DDataSet;
import chart.data.ChartDataSet;

import java.awt.Shape;
import java.awt.geom.GeneralPath;

/**
 * Stock chart, sub type 256: high (X), low (Y) and close (Z) per item, drawn as a high-low line
 * with a close tick to its right (stockType 1).
 */
public class Graph2DStockHLC extends Graph2DStockOC
{
    Graph2DStockHLC(ChartDataSet dataSet, Chart2DPaper paper, Chart2DLayer layer)
    {
        super(dataSet, paper, layer);
        stockType = 1;
    }

    @Override
    public void init()
    {
        super.init();
        // One path per series collects all the close ticks of that series.
        smallLineShapes = new Shape[row];
        for (int i = 0; i < row; i++)
        {
            smallLineShapes[i] = new GeneralPath();
        }
    }

    @Override
    Number[] readItem(int i, int j)
    {
        Chart3DDataSet ds = (Chart3DDataSet) dataset;
        // The order is high, low, open, close, with open left null.
        return new Number[] {ds.getX(i, j), ds.getY(i, j), null, ds.getZ(i, j)};
    }

    @Override
    public void locate()
    {
        // the base skips these resets for high-low-close
        for (int i = 0; i < row; i++)
        {
            ((GeneralPath) smallLineShapes[i]).reset();
            for (int j = 0; j < col; j++)
            {
                ((GeneralPath) stockCItemShapes[i][j]).reset();
            }
        }
        // The paths are reset before the base locate, because locateItem appends to them and the
        // ticks of a previous layout would otherwise remain.
        super.locate();
    }

    @Override
    void locateItem(int i, int j, float x)
    {
        // A NaN close draws no tick.
        if (Float.isNaN(items[i][j][CLOSE]))
        {
            return;
        }
        float y = screenY(j, toY(items[i][j][CLOSE]));
        GeneralPath tick = (GeneralPath) stockCItemShapes[i][j];
        tick.moveTo(x, y);
        // The close tick runs gap pixels to the right of x.
        tick.lineTo(x + gap, y);
        ((GeneralPath) smallLineShapes[i]).append(tick, false);
    }
}
