package chart.chart2d;

import chart.data.Chart2DDataSet;
import chart.data.ChartDataSet;
import chart.graphics.ChartColorPattern;

import java.awt.Shape;
import java.awt.geom.GeneralPath;

/**
 * Stock chart, sub type 512: two values per item, high (X) and low (Y), drawn as a high-low line
 * (stockType 0). It also holds what the HLC and OHLC charts share: the item values, the high-low
 * lines and the item hit boxes.
 */
public class Graph2DStockOC extends Graph2DStock
{
    /** slots of an item in items */
    static final int HIGH = 0, LOW = 1, OPEN = 2, CLOSE = 3;

    /** per series and visible category: high, low, open, close; NaN where the value is missing */
    protected float[][][] items;

    /** hit box of each item: gap pixels either side of its line, from high to low */
    protected Shape[][] itemShapes;

    /** number of categories drawn (the scroll window, or all) */
    protected int visibleCount;

    Graph2DStockOC(ChartDataSet dataSet, Chart2DPaper paper, Chart2DLayer layer)
    {
        super(dataSet, paper, layer);
        // High-low items take x at the middle of their category slot; only stockType 1 puts x on
        // the slot edge. The same choice is made in init and screenY.
        stockType = 0;
    }

    @Override
    public void init()
    {
        super.init();
        stockUpBarPattern = new ChartColorPattern(objectProperties.getStockUpBarColor());
        stockDownBarPattern = new ChartColorPattern(objectProperties.getStockDownBarColor());

        stockLineShapes = new Shape[row];
        stockOItemShapes = new Shape[row][col];
        stockCItemShapes = new Shape[row][col];
        itemShapes = new Shape[row][col];
        for (int i = 0; i < row; i++)
        {
            stockLineShapes[i] = new GeneralPath();
            for (int j = 0; j < col; j++)
            {
                stockOItemShapes[i][j] = new GeneralPath();
                stockCItemShapes[i][j] = new GeneralPath();
                itemShapes[i][j] = new GeneralPath();
            }
        }

        // Every item gets four slots even here, where readItem gives no open or close. Those slots
        // end up NaN, so one layout serves all stock sub types.
        items = new float[row][col][4];
        for (int i = 0; i < row; i++)
        {
            for (int j = 0; j < col; j++)
            {
                Number[] v = readItem(i, j);
                for (int k = 0; k < 4; k++)
                {
                    // A missing value becomes NaN rather than 0, so isShown and locateItem can
                    // tell it from a real zero.
                    items[i][j][k] = v[k] == null ? Float.NaN : v[k].floatValue();
                }
            }
        }
        clipToScrollWindow(items);
        // Capped at col so the loops below never index past the second dimension of items or
        // itemShapes.
        visibleCount = Math.min(getVisibleCategoryCount(), col);

        // the same x as the base's category lines, so the hint strips lie on the items
        float w = (stockType == 1 ? 0.0f : 0.5f);
        for (int i = 0; i < row; i++)
        {
            for (int j = 0; j < visibleCount; j++)
            {
                // Each item takes two rows of stockLine, high then low, indexed by col rather than
                // visibleCount. locate and search use the same index. Example: col 5, series 1,
                // category 2 gives k = 14 for high and 15 for low.
                int k = 2 * (i * col + j);
                // The x must match screenY and the base's category lines, or marks and hint strips
                // drift off the line. Example: unitX 40, j 2 gives 100.
                stockLine[k][0] = stockLine[k + 1][0] = unitX * (j + w);
                stockLine[k][1] = toY(items[i][j][HIGH]);
                stockLine[k + 1][1] = toY(items[i][j][LOW]);
            }
        }
    }

    /**
     * The values of an item as {high, low, open, close}; null where missing or not used.
     */
    Number[] readItem(int i, int j)
    {
        return new Number[] {((Chart2DDataSet) dataset).getX(i, j), ((Chart2DDataSet) dataset).getY(i, j), null, null};
    }

    /**
     * Layer y of a value, clamped to the axis range.
     */
    float toY(float value)
    {
        // NaN maps to 0 only as a placeholder: items missing high or low are skipped in locate,
        // and missing open or close are skipped in locateItem.
        return Float.isNaN(value) ? 0 : layer.availableValue(value) * unitY;
    }

    /**
     * Whether the item is drawn: it needs its high and low.
     */
    boolean isShown(int i, int j)
    {
        return !Float.isNaN(items[i][j][HIGH]) && !Float.isNaN(items[i][j][LOW]);
    }

    @Override
    public void locate()
    {
        super.locate();
        layer.transformPoints(stockLine, tStockLine);
        for (int i = 0; i < row; i++)
        {
            ((GeneralPath) stockLineShapes[i]).reset();
            // All col boxes are cleared, not only the visible ones, so categories outside the
            // window keep no old path that search could hit.
            for (int j = 0; j < col; j++)
            {
                ((GeneralPath) itemShapes[i][j]).reset();
            }
            for (int j = 0; j < visibleCount; j++)
            {
                // A skipped item keeps an empty box, so search never matches it.
                if (!isShown(i, j))
                {
                    continue;
                }
                float[] high = tStockLine[2 * (i * col + j)];
                float[] low = tStockLine[2 * (i * col + j) + 1];
                GeneralPath line = (GeneralPath) stockLineShapes[i];
                line.moveTo(high[0], high[1]);
                line.lineTo(low[0], low[1]);

                GeneralPath box = (GeneralPath) itemShapes[i][j];
                // The box runs gap pixels beyond each end and each side of the line. Example: high
                // (100, 50), low (100, 150), gap 4 gives corners (96, 46), (104, 46), (104, 154),
                // (96, 154).
                box.moveTo(high[0] - gap, high[1] - gap);
                box.lineTo(high[0] + gap, high[1] - gap);
                box.lineTo(low[0] + gap, low[1] + gap);
                box.lineTo(low[0] - gap, low[1] + gap);
                box.closePath();
                // The high end's screen x is the item's x for its open and close marks.
                locateItem(i, j, high[0]);
            }
        }
    }

    /**
     * Builds the marks of a shown item beside its line at screen x; none for high-low.
     */
    void locateItem(int i, int j, float x)
    {
    }

    /**
     * Screen y of a layer y at the x of item j.
     */
    float screenY(int j, float y)
    {
        // Must use the same x as init, or the open and close marks land off the line.
        float[][] p = {{unitX * (j + (stockType == 1 ? 0.0f : 0.5f)), y}};
        float[][] t = new float[1][2];
        layer.transformPoints(p, t);
        return t[0][1];
    }

    /**
     * The hint of the item under the pointer, with its drill-down {series, category}; elsewhere
     * the base's category strip search.
     */
    @Override
    public String[] search(int mx, int my)
    {
        drilldown = null;
        for (int i = 0; i < row; i++)
        {
            for (int j = 0; j < visibleCount; j++)
            {
                if (itemShapes[i][j].contains(mx, my))
                {
                    // The category is shifted by the scroll start so it names the category in the
                    // whole data set, not its place in the window.
                    drilldown = new int[] {i, j + (paper.isScrollChart() ? paper.platform.showScrollLabelStart() : 0)};
                    // The search is redone at the item's own line x, so the base's strip search
                    // finds this item's category even when the pointer is at the box edge.
                    return super.search(Math.round(tStockLine[2 * (i * col + j)][0]), my);
                }
            }
        }
        return super.search(mx, my);
    }

    @Override
    public Shape getShapeByItem(int series, int category)
    {
        return itemShapes[series][category];
    }

    @Override
    public Shape[][] getItemShapes()
    {
        return itemShapes;
    }
}
