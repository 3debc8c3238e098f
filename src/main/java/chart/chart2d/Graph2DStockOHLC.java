package chart.chart2d;

import chart.data.Chart4DDataSet;
import chart.data.ChartDataSet;

import java.awt.Shape;
import java.awt.geom.GeneralPath;

/**
 * Stock chart, sub type 0: open (V1), high (V2), low (V3) and close (V4) per item, drawn as a
 * high-low line with a body from open to close (stockType 2), in the up colour when the close is
 * not below the open, else in the down colour.
 */
public class Graph2DStockOHLC extends Graph2DStockOC
{
    Graph2DStockOHLC(ChartDataSet dataSet, Chart2DPaper paper, Chart2DLayer layer)
    {
        super(dataSet, paper, layer);
        // stockType 2 still takes the half-slot x from the base.
        stockType = 2;
    }

    @Override
    public void init()
    {
        super.init();
        upShapes = new Shape[row];
        downShapes = new Shape[row];
        for (int i = 0; i < row; i++)
        {
            upShapes[i] = new GeneralPath();
            downShapes[i] = new GeneralPath();
        }
    }

    @Override
    Number[] readItem(int i, int j)
    {
        Chart4DDataSet ds = (Chart4DDataSet) dataset;
        // The data set's V1..V4 are reordered into the HIGH, LOW, OPEN, CLOSE slot order.
        return new Number[] {ds.getV2(i, j), ds.getV3(i, j), ds.getV1(i, j), ds.getV4(i, j)};
    }

    /**
     * Whether an item is an up item: its close is not below its open.
     */
    boolean isUp(int i, int j)
    {
        // An equal open and close counts as up. NaN compares false here, but locateItem returns
        // before calling this when either value is NaN.
        return items[i][j][CLOSE] >= items[i][j][OPEN];
    }

    @Override
    public void locate()
    {
        // The up and down paths gather all items of a series. They must be cleared once, before
        // super.locate calls locateItem for each item; clearing them there would keep only the
        // last item.
        for (int i = 0; i < row; i++)
        {
            ((GeneralPath) upShapes[i]).reset();
            ((GeneralPath) downShapes[i]).reset();
        }
        super.locate();
    }

    @Override
    void locateItem(int i, int j, float x)
    {
        // Without both open and close there is no tick or body, though the high-low line is still
        // drawn.
        if (Float.isNaN(items[i][j][OPEN]) || Float.isNaN(items[i][j][CLOSE]))
        {
            return;
        }
        // The open tick goes left of the line and the close tick goes right, each gap pixels long.
        // The body spans both, from open to close.
        float open = screenY(j, toY(items[i][j][OPEN]));
        float close = screenY(j, toY(items[i][j][CLOSE]));
        GeneralPath o = (GeneralPath) stockOItemShapes[i][j];
        o.moveTo(x - gap, open);
        o.lineTo(x, open);
        GeneralPath c = (GeneralPath) stockCItemShapes[i][j];
        c.moveTo(x, close);
        c.lineTo(x + gap, close);

        GeneralPath body = (GeneralPath) (isUp(i, j) ? upShapes[i] : downShapes[i]);
        body.moveTo(x - gap, open);
        body.lineTo(x + gap, open);
        body.lineTo(x + gap, close);
        body.lineTo(x - gap, close);
        body.closePath();
    }
}
