/*
 * Draws stock series (high-low, high-low-close, open-high-low-close) on a 2D chart and answers
 * pointer hit tests with hint text. init sizes the arrays from the dataset and lays out category x
 * positions and plot corners in data units. locate converts these to screen coordinates through
 * the layer and builds one thin vertical strip per category. paint then strokes each series
 * according to stockType and, on interactive papers, a cursor line at the last position passed to
 * search. search and searchSeries read the screen arrays, so locate must run before them.
 */
package chart.chart2d;

import chart.axis.ChartNumericAxis;
import chart.data.Chart2DDataSet;
import chart.data.Chart3DDataSet;
import chart.data.Chart4DDataSet;
import chart.data.ChartDataSet;
import chart.graphics.ChartColorPattern;
import chart.graphics.ChartFillPattern;
import chart.graphics.ChartPenStyle;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Shape;
import java.awt.geom.GeneralPath;

public class Graph2DStock extends Chart2DObject {
    protected int col;
    protected int row;
    protected int stockType; //0: high-low, 1: high-low-close, 2: open-high-low-close
    protected ChartPenStyle stockLinePen;
    protected float stockLine[][];
    protected float[][] tStockLine;
    protected GeneralPath stockBarPath;
    protected float stockBar[][];
    protected float tStockBar[][];
    protected ChartFillPattern stockUpBarPattern;
    protected ChartFillPattern stockDownBarPattern;
    protected float smallLine[][];
    protected float tSmallLine[][];
    protected GeneralPath smallLinePath;
    protected float unitX, unitY;
    protected float startX, startY;
    protected static final float gap = 5.0f;
    protected Shape[] stockLineShapes;
    protected Shape[][] stockOItemShapes;//Open Mark
    protected Shape[][] stockCItemShapes;//Close Mark
    protected Shape[] smallLineShapes;
    protected Shape[][] stockHItemShapes;//High Mark
    protected Shape[][] stockLItemShapes;//Low Mark
    protected Shape[] downShapes;
    protected Shape[] upShapes;
    /**
     * Last pointer position given to search; paint draws the cursor line there.
     */
    private int mouseX, mouseY;

    /**
     * Two corners of the plot area in data units, with [0] the min corner and [1] the max corner;
     * plotBounds holds them in screen coordinates after locate.
     */
    private float[][] axisBounds;
    private float[][] plotBounds;

    /**
     * Per-category x positions in data units; only column 0 is set, so column 1 stays 0.
     * categoryLineX holds the screen version.
     */
    private float[][] categoryX;
    private float[][] categoryLineX;
    /**
     * One 2-pixel-wide vertical strip per category spanning the plot height, used for hover hit
     * tests.
     */
    private Shape[] categoryFills;

    /**
     * Hint lines of the latest hit in buildHintStrings; null when nothing was hit.
     */
    private String[] hintStrings = null;

    Graph2DStock(ChartDataSet dataSet, Chart2DPaper paper,
                 Chart2DLayer layer) {
        super(dataSet, paper, layer);
    }

    @Override
    public void init() {
        super.init();
        // Series count becomes the row count and category count the column count of the per-item
        // arrays.
        row = dataset.getSeriesSize();
        col = dataset.getCategorySize();
        unitX = layer.getXUnitLength();
        unitY = layer.getYUnitLength();
        // Two points per item, so 2 * row * col entries of (x, y).
        stockLine = new float[2 * row * col][2];
        tStockLine = new float[2 * row * col][2];
        stockLinePen = new ChartPenStyle();
        stockLinePen.setPenColor(new ChartColorPattern(objectProperties.getStockLineColor()));
        stockLinePen.setPenWidth(objectProperties.getLineThickness());

        axisBounds = new float[2][2];
        plotBounds = new float[2][2];

        categoryX = new float[col][2];
        categoryLineX = new float[col][2];

        // High-low-close puts categories at whole unit steps, while the other types shift them
        // half a unit to centre them in their slot; e.g. unitX 20 gives x 10, 30, 50 for types 0
        // and 2, and 0, 20, 40 for type 1.
        float w = (stockType == 1 ? 0.0f : 0.5f);
        for (int i = 0; i < col; i++) {
            categoryX[i][0] = unitX * (i + w);
        }

        // The plot runs from a tenth of a unit past the origin to nine tenths into the last
        // visible slot; with unitX 20 and 5 visible categories, x spans 2 to 4*20+18 = 98, and y
        // spans axis min to max scaled by unitY.
        axisBounds[0][0] = unitX / 10.0f;
        axisBounds[0][1] = (float) (((ChartNumericAxis) layer.
                getAxisY()).getMin() * unitY);
        axisBounds[1][0] = (getVisibleCategoryCount() - 1) * unitX + 9.0f * unitX / 10.0f;
        axisBounds[1][1] = (float) (((ChartNumericAxis) layer.
                                     getAxisY()).getMax() * unitY);

    }

    @Override
    public void locate() {
        // Both conversions go through the layer, so the strips and the bounds share one screen
        // mapping.
        layer.transformPoints(axisBounds, plotBounds);
        layer.transformPoints(categoryX, categoryLineX);

        categoryFills = new Shape[col];

        // Each strip spans x ± 1 around the category line, from plotBounds[1][1] to
        // plotBounds[0][1]; this is the same ±1 band that buildHintStrings tests.
        for (int i = 0; i < col; i++) {
            categoryFills[i] = new GeneralPath();

            ( (GeneralPath) categoryFills[i]).moveTo(categoryLineX[i][0] - 1,
                    plotBounds[1][1]);
            ( (GeneralPath) categoryFills[i]).lineTo(categoryLineX[i][0] - 1,
                    plotBounds[0][1]);
            ( (GeneralPath) categoryFills[i]).lineTo(categoryLineX[i][0] + 1,
                    plotBounds[0][1]);
            ( (GeneralPath) categoryFills[i]).lineTo(categoryLineX[i][0] + 1,
                    plotBounds[1][1]);
            ( (GeneralPath) categoryFills[i]).closePath();
        }

        // Except for high-low-close, the series line paths and open/close mark paths are emptied
        // so they can be rebuilt for the new screen positions.
        if (stockType != 1) {
            for (int i = 0; i < row; i++) {
                ( (GeneralPath) stockLineShapes[i]).reset();
                for (int j = 0; j < col; j++) {
                    ( (GeneralPath) stockOItemShapes[i][j]).reset();
                    ( (GeneralPath) stockCItemShapes[i][j]).reset();
                }
            }
        }

    }

    @Override
    public void paint(Graphics2D g2d) {
        // Each series gets its vertical line, plus small close ticks for type 1 or up/down bars
        // for type 2; any other stockType value draws nothing.
        for (int i = 0; i < row; i++) {
            switch (stockType) {
                case 0:
                    drawStockLine(g2d, i);
                    break;
                case 1:
                    drawStockLine(g2d, i);
                    drawSmallLine(g2d, i);
                    break;
                case 2:
                    drawStockLine(g2d, i);
                    drawBars(g2d, i);
                    break;
            }
        }
        // mouseX and mouseY come from the latest search call, so the cursor follows the last
        // hover.
        if (paper.getProperties().isInteractive()) {
            drawCursorLine(g2d, mouseX, mouseY);

        }
    }

    private void drawStockLine(Graphics2D g2d, int i) {
        stockLinePen.draw(g2d, stockLineShapes[i]);

    }

    private void drawBars(Graphics2D g2d, int i) {
        stockUpBarPattern.fill(g2d, upShapes[i]);
        stockDownBarPattern.fill(g2d, downShapes[i]);
        // The outline is drawn after both fills so it stays on top of them.
        if (objectProperties.isContour()) {
            objectProperties.getContourPen().draw(g2d, upShapes[i]);
            objectProperties.getContourPen().draw(g2d, downShapes[i]);
        }
    }

    private void drawSmallLine(Graphics2D g2d, int i) {
        stockLinePen.draw(g2d, smallLineShapes[i]);
    }

    private void drawCursorLine(Graphics2D g2d, int mx, int my) {
        g2d.setColor(Color.black);
        // The bounds test is strict and treats plotBounds[1][1] as the top edge, so the line
        // appears only with the pointer inside the plot, not on its border.
        if (mx > plotBounds[0][0] && mx < plotBounds[1][0] &&
            my > plotBounds[1][1] && my < plotBounds[0][1]) {
            g2d.drawLine((int) mx, (int) plotBounds[0][1], (int) mx,
                         (int) plotBounds[1][1]);
        }
    }

    /**
     * Scans every series and category for the strip under the pointer. Each hit allocates a fresh
     * array through intHintString, so when several series share the strip the last one wins.
     * Returns null when nothing was hit.
     */
    private String[] buildHintStrings(int mx, int my) {
        Number v1 = null, high = null, low = null, close = null;
        StringBuffer strHint1 = new StringBuffer(),
               strHigh = new StringBuffer(), strLow = new StringBuffer(),
               strClose = new StringBuffer();
        hintStrings = null;
        for (int i = 0; i < row; i++) {
            for (int j = 0; j < col; j++) {
                int categoryIndex = j;

                // Screen slot j maps to data index j plus the scroll start, clamped to the last
                // category; e.g. with col 10 and start 8, slots 0, 1, 2 read categories 8, 9, 9.
                if (paper.isScrollChart()) {
                    if (j + paper.platform.showScrollLabelStart() >= col) {
                        categoryIndex = col - 1;

                    } else {
                        categoryIndex = j + paper.platform.showScrollLabelStart();
                    }
                }
                // The buffers are reused across iterations, so each is cleared before a new item.
                strHint1.setLength(0);
                strHigh.setLength(0);
                strLow.setLength(0);
                strClose.setLength(0);
                // break leaves only the switch and goes on to formatting, while continue skips to
                // the next category when the pointer misses. Type 0 ignores the vertical position;
                // types 1 and 2 also require it inside the plot.
                switch (stockType) {
                    case 0:
                        if (mx < categoryLineX[j][0] + 1.0f &&
                            mx >
                            categoryLineX[j][0] - 1.0f && stockType == 0) {
                            intHintString(4, i, categoryIndex);
                            // For type 0 the dataset's X is the high and Y the low.
                            high = ( (Chart2DDataSet) dataset).
                                    getX(i, categoryIndex);
                            low = ( (Chart2DDataSet) dataset).
                                    getY(i, categoryIndex);
                            break;
                        }
                        continue;

                    case 1:
                        if (my > plotBounds[1][1] && my < plotBounds[0][1] &&
                            mx <
                            categoryLineX[j][0] + 1.0f &&
                            mx >
                            categoryLineX[j][0] - 1.0f && stockType == 1) {
                            intHintString(5, i, categoryIndex);
                            high = ( (Chart3DDataSet) dataset).
                                    getX(i, categoryIndex);
                            low = ( (Chart3DDataSet) dataset).
                                    getY(i, categoryIndex);
                            // Type 1 reads the close from Z.
                            close = ( (Chart3DDataSet) dataset).
                                    getZ(i, categoryIndex);
                            break;
                        }
                        continue;
                    case 2:
                        if (my > plotBounds[1][1] && my < plotBounds[0][1] &&
                            mx <
                            categoryLineX[j][0] + 1.0f &&
                            mx >
                            categoryLineX[j][0] - 1.0f && stockType ==
                            2) {
                            intHintString(6, i, categoryIndex);
                            // Type 2 reads open, high, low and close from V1 to V4 in that order.
                            v1 = ( (Chart4DDataSet) dataset).
                                    getV1(i, categoryIndex);
                            high = ( (Chart4DDataSet) dataset).
                                    getV2(i, categoryIndex);
                            low = ( (Chart4DDataSet) dataset).
                                    getV3(i, categoryIndex);
                            close = ( (Chart4DDataSet) dataset).
                                    getV4(i, categoryIndex);
                            break;
                        }
                        continue;
                }

                // Close appears for types 1 and 2, and open only for type 2; a null value leaves
                // just the label.
                if (stockType != 0) {
                    if (close == null) {
                        strClose.append(" Close:").append("");
                    } else {
                        strClose.append(" Close: ").append(dataset.
                                getFormatedHintValue(close));
                    }
                    if (stockType == 2) {
                        if (v1 == null) {
                            strHint1.append(" Open: ").append("");
                        } else {
                            strHint1.append(" Open: ").append(dataset.
                                    getFormatedHintValue(v1));
                        }
                    }
                }

                if (high == null) {
                    strHigh.append(" High:  ").append("");
                } else {
                    strHigh.append(" High:  ").append(dataset.getFormatedHintValue(
                            high));
                }
                if (low == null) {
                    strLow.append(" Low:  ").append("");
                } else {
                    strLow.append(" Low:   ").append(dataset.getFormatedHintValue(
                            low));
                }

                // Without the category and series lines, the array from intHintString is two
                // shorter, so each index shifts down by 2; e.g. type 2 then fills a 4-entry array
                // as open, high, low, close at 0 to 3.
                int withSeries = 0;
                if (!layer.isShowCategoryAndSeries()) {
                    withSeries = 2;
                }
                switch (stockType) {
                    case 0:
                        hintStrings[2 - withSeries] = strHigh.toString();
                        hintStrings[3 - withSeries] = strLow.toString();
                        break;
                    case 1:
                        hintStrings[2 - withSeries] = strHigh.toString();
                        hintStrings[3 - withSeries] = strLow.toString();
                        hintStrings[4 - withSeries] = strClose.toString();
                        break;
                    case 2:
                        hintStrings[2 - withSeries] = strHint1.toString();
                        hintStrings[3 - withSeries] = strHigh.toString();
                        hintStrings[4 - withSeries] = strLow.toString();
                        hintStrings[5 - withSeries] = strClose.toString();
                        break;
                }

            }
        }
        return hintStrings;
    }

    @Override
    public float[][] getStaticHintLocation() {
        return null;
    }

    @Override
    public Shape getShapeBySeries(int index) {
        // The argument indexes categories, matching what searchSeries returns.
        return categoryFills[index];
    }

    @Override
    public Shape getShapeByItem(int serie, int category) {
        return null;
    }

    @Override
    public Shape[][] getItemShapes() {
        return null;
    }

    @Override
    public String[] search(int mx, int my) {
        // Stored for the cursor line drawn in the next paint.
        mouseX = mx;
        mouseY = my;
        return buildHintStrings(mx, my);
    }

    public Shape getStockLineShapes(int i) {
        return stockLineShapes[i];
    }

    public Shape getStockOItemShapes(int i, int j) {
        return stockOItemShapes[i][j];
    }

    public Shape getStockCItemShapes(int i, int j) {
        return stockCItemShapes[i][j];
    }

    public boolean contains(int realX, int realY) {
        return false;
    }

    @Override
    public int searchSeries(int mx, int my) {
        // Tests a 5 by 5 pixel box starting at (mx-2, my-2) against each category strip, and
        // returns the first category hit or -1.
        for (int i = 0; i < col; i++) {
            if (categoryFills[i].intersects(mx - 2, my - 2, 5.0, 5.0)) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Allocates the hint array. It has numHints slots, with category and series in 0 and 1, when
     * the layer shows them; otherwise it has numHints-2 slots, all left for the values.
     */
    public void intHintString(int numHints, int serie, int categoryIndex) {
        if (layer.isShowCategoryAndSeries()) {
            hintStrings = new String[numHints];
            hintStrings[0] = getCategoryString(categoryIndex);
            hintStrings[1] = getSerieString(serie);
        } else {
            hintStrings = new String[numHints - 2];
        }
    }

    public String getCategoryString(int i) {
        StringBuffer strCategory = new StringBuffer();
        // Without a category title no category line is shown, and the result is empty.
        if (paper.model.getCategoryNmae() != null) {
            strCategory.append(" " + paper.model.getCategoryNmae() + ": ");
            strCategory.append(dataset.getFormatedHintCategoryValue(paper.model.
                    getCategoryName(i), i));
        } else {
            return "";
        }
        return strCategory.toString();
    }

    public String getSerieString(int i) {
        StringBuffer strSeries = new StringBuffer();
        // The series index wraps around the name list, so with 3 names series 4 uses name 1.
        if (paper.model.getSeriesN() != null) {
            strSeries.append(paper.model.getSeriesN() + ": ");
            strSeries.append(" " + dataset.getFormatedHintSeriesValue(paper.model.
                    getSeriesName(i % paper.model.getSeriesNames().size()),
                    i % paper.model.getSeriesNames().size()));
        } else {
            return "";
        }
        return strSeries.toString();
    }

    // Moves the points of the visible scroll window to the front of each series.
    void clipToScrollWindow(float [][] [] data) {
           // Does nothing unless the window fits within the columns; e.g. start 2 and width 3 copy
           // columns 2, 3, 4 into 0, 1, 2 of every series and leave the rest as they were.
           if (paper.isScrollChart()) {
               int start = paper.platform.showScrollLabelStart();
               int width = paper.platform.showScrollLabelCount();
               if (start >= 0 && start + width <= col) {
                   float [] [] src = null;
                   float [] sourceX = null;
                   float [] destX = null;
                   for (int i = 0; i < row; i++) {
                       // The clone is shallow and shares its point arrays with data[i]. Copying in
                       // ascending order still works because source slot j+start is never a slot
                       // already overwritten.
                       src = (float [][]) data[i].clone();
                       for (int j = 0, js = start; j < width; j++, js++) {
                           sourceX = (float []) src[js].clone();
                           destX = data[i][j];
                           copyArray(sourceX, destX);
                       }
                   }

               }

           }

       }

       /**
        * Copies as many leading values as both arrays hold; extra source values are ignored and
        * extra destination values keep theirs.
        */
       void copyArray(float [] source, float [] dest) {
           for (int i = 0; i < source.length; i++) {
               if (i < dest.length) {
                   dest[i] = source[i];
               }
           }

       }

       /**
        * Used by init to place the plot's right edge; scrolling charts count only the window
        * width.
        */
       int getVisibleCategoryCount() {
           if (paper.isScrollChart()) {
               return getScrollLabelCount();
           } else {
               return col;
           }
       }

}
