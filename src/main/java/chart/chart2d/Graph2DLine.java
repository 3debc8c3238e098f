/*
 * Draws a 2D line chart layer in which each series is stroked either as a polyline or as a smooth
 * curve, with marker nodes at its points and an optional filled area. In depth mode it instead
 * fills the series shape with a highlighted pattern and draws one depth line per item. init must
 * run first: it loads the data into value, sizes every per-series and per-item array to the
 * visible item count, and derives depth offsets from offsetN. setLineStyleList must fill
 * lineStyles before paint runs, and setAreaPatterns optionally supplies area fills. Points are
 * read from tLines at index itemCount * series + item, and hit tests use itemShapes and
 * seriesShapes.
 */
package chart.chart2d;

import chart.axis.ChartCategoryAxis;
import chart.data.Chart1DDataSet;
import chart.data.ChartDataSet;
import chart.graphics.ChartColorPattern;
import chart.graphics.ChartFillPattern;
import chart.graphics.ChartGradientPattern;
import chart.graphics.ChartLineStyle;
import chart.graphics.ChartPenStyle;
import chart.graphics.ChartShading;
import chart.graphics.ChartTexturePattern;
import chart.properties.ChartNodeProperties;
import chart.properties.ChartNumericAxisProperties;
import chart.util.ChartHintLabel;

import java.awt.Graphics2D;
import java.awt.Shape;
import java.awt.Stroke;
import java.awt.geom.GeneralPath;
import java.awt.geom.Line2D;
import java.util.List;
import java.util.Map;

/**
 * 线图
 */
public class Graph2DLine extends Chart2DObject {

    /**
     * 线图线条的轨迹 series级
     */
    protected Shape[] seriesShapes;
    /**
     * Per-series area outline, filled with that series' areaPatterns entry only when the layer has
     * no depth.
     */
    protected Shape[] seriesAreaShapes;
    
    /**
     * 点的轨迹 占位置信息 item级
     */
    protected Shape[][] itemShapes;
    
    /**
     * Each geometry and offset field below is created or reset in init, so none of them is valid
     * before init has run.
     */
    protected GeneralPath depthPath;
    protected GeneralPath noDepthPath;
    protected ChartPenStyle linePen;
    
    /**
     * Node painters built from the graph's line node list, one per entry; series share them
     * cyclically by index modulo their count.
     */
    protected Graph2DLineNode[] lineNode;
    
    protected float startX;
    protected float unitX;
    protected float unitY;
    protected int row;
    protected int col;
    protected float[][] value;
    protected float depth;
    protected float depthH = 0.0f;
    protected float depthW = 0.0f;
    protected float startOffsetW = 0.0f;
    protected float startOffsetH = 0.0f;
    protected float offsetW = 0.0f;
    protected float offsetH = 0.0f;
    /**
     * Position of this chart among the layer's charts, counting from 1; init scales the depth
     * offsets by it.
     */
    protected int offsetN = 1;
    protected float[][] point;
    protected float[][] tpoint;
    protected float[][] lastpoint;
    protected float[][] tlastpoint;
    protected float[] len;
    /**
     * Flattened point arrays holding row blocks of itemCount entries each, so series i item j sits
     * at itemCount * i + j.
     */
    protected float[][] lines;
    protected float[][] tLines;
    /**
     * Per-series, per-item lines drawn only in depth mode; a null entry is skipped.
     */
    protected Line2D[][] depthlines;
    protected int gap = 5;
    protected int[] nodeStyleList;
    protected boolean isLineUnit;
    private int[] iconStyleList;
    private int legendIconDescent;
    private String[][][] hintLabels;
    private double[] seriesSums;
    /**
     * Set at most once by setAreaPatterns; while it stays null, no area is filled.
     */
    private ChartFillPattern areaPatterns[]; // 各series区域的填充色
    private int areaPatternStart;

    /**
     * Must hold at least row entries before paint or drawAllNodes reads it by series index.
     */
    private ChartLineStyle lineStyles[];
    private int lineStyleStart;

    /**
     * 构造函数
     * @param dataSet 数据
     * @param paper 父panel
     * @param layer 二维坐标系
     */
    Graph2DLine(ChartDataSet dataSet, Chart2DPaper paper, Chart2DLayer layer) {
        super(dataSet, paper, layer);
    }

    /**
     * 构造函数
     * @param dataSet 数据
     * @param paper 父panel
     * @param layer 二维坐标系
     * @param offsetN 用于标识偏移
     */
    Graph2DLine(ChartDataSet dataSet, Chart2DPaper paper, Chart2DLayer layer, int offsetN) {
        super(dataSet, paper, layer);
        // With offsetN equal to 1, init computes a start offset of zero; each higher value shifts
        // this chart one more depth step back.
        this.offsetN = offsetN;
    }

    /**
     * 初始化
     */
    @Override
    public void init() {
        super.init();
        // Categories become columns and series become rows, so value is indexed [series][item].
        col = dataset.getCategorySize(); // 得到分类的个数
        row = dataset.getSeriesSize(); // 得到每个分类对应的series的个数

        // For a scrolling chart this is the scroll window size, otherwise the full category count;
        // every per-item array uses it.
        int itemCount = getVisibleItemCount();
        value = new float[row][itemCount];	//各点位的值。
        hintLabels = new String[row][itemCount][3];


        double angle = Math.PI / 180 * objectProperties.getDepthDirection(); // 得到折线的倾斜角度
        
        // Worked example: depth 30 shared by 3 charts gives 10 per chart; with offsetN 2 and a 45
        // degree direction, startOffsetW is 10 * 1 * 0.707, about 7.07.
        depth = objectProperties.getDepth() / layer.getChartCount();
        startOffsetW = (float) (depth * (offsetN - 1) * Math.cos(angle));
        startOffsetH = (float) (depth * (offsetN - 1) * Math.sin(angle));
        // Directions whose cosine or sine is negative would give negative offsets, so both are
        // clamped to zero.
        startOffsetW = startOffsetW < 0 ? 0 : startOffsetW;
        startOffsetH = startOffsetH < 0 ? 0 : startOffsetH;
        
        // Continuing the example, depth becomes 20 and depthW about 14.14, so offsetW comes back
        // to about 7.07, the share of one chart.
        depth = depth * offsetN;
        depthW = (float) (depth * Math.cos(angle));
        depthH = (float) (depth * Math.sin(angle));


        depthW = depthW < 0 ? 0 : depthW;
        depthH = depthH < 0 ? 0 : depthH;
        
        offsetW = depthW / offsetN; // 依次增加的水平增量
        offsetH = depthH / offsetN; // 依次增加的垂直增量
        
        Object tempStyle = null;
        // value must already be allocated here, because initValues writes into it and builds the
        // hint labels.
        initValues(); // 计算各点的值及提示
         
        seriesAreaShapes = new Shape[row];
        seriesShapes = new Shape[row];
        itemShapes = new Shape[row][itemCount];
        depthPath = new GeneralPath();
        noDepthPath = new GeneralPath();
        for (int i = 0; i < row; i++) {
            seriesShapes[i] = new GeneralPath();
            seriesAreaShapes[i] = new GeneralPath();
            for(int j = 0; j < itemCount; j++){
                itemShapes[i][j] = new GeneralPath();
            }
        }
        // The pen is kept if one already exists; only its width is reset further down.
        if (linePen == null) {
            linePen = new ChartPenStyle();
        }
        List nodelist = paper.getProperties().getGraphProperties().getLineNodeList();
        lineNode = new Graph2DLineNode[nodelist.size()];
        for (int i = 0; i < lineNode.length; i++) {
            ChartNodeProperties properties = (ChartNodeProperties) nodelist.get(i);
            lineNode[i] = new Graph2DLineNode();
            lineNode[i].setProperties(properties);
        }
        
        // 得到线图例的式样
        if (paper.platform.getChartLegend() != null) {
            iconStyleList = paper.platform.getChartLegend().getIconStyleList();
        }
        point = new float[itemCount][2];
        tpoint = new float[itemCount][2];
        lastpoint = new float[itemCount][2];
        tlastpoint = new float[itemCount][2];
        lines = new float[itemCount * row][2];
        tLines = new float[itemCount * row][2];
        depthlines = new Line2D[row][itemCount];
        unitX = layer.getXUnitLength(); // X轴方向上各坐标之间的距离
        unitY = layer.getYUnitLength(); //Y轴...
        linePen.setPenWidth((int) objectProperties.getLineThickness()); // 线的粗细由objectProperties得到
        isLineUnit = ((ChartCategoryAxis) layer.getAxisX()).isLineUnit();
        // A line-unit axis puts points on the grid lines; otherwise each point is shifted half a
        // unit so it sits at the centre of its category slot.
        if (isLineUnit) {
            startX = 0;
        } else {
            startX = unitX / 2;
        }
    }

    /**
     * 定位
     */
    @Override
    public void locate() {
        // Only clears geometry, so it depends on init having sized the arrays for the same visible
        // item count.
        int itemCount = getVisibleItemCount();
        for (int i = 0; i < row; i++) {
            ((GeneralPath) seriesShapes[i]).reset();
            ((GeneralPath) seriesAreaShapes[i]).reset();
            for(int j = 0; j < itemCount; j++){
                ((GeneralPath) itemShapes[i][j]).reset();
            }
        }
        highlightPattern();
    }

    private void highlightPattern(){
    }
    
    /**
     * 按各series的线条类型画线
     * @param g Graphics2D
     */
    @Override
    public void paint(Graphics2D g) {
        // Each pass copies the series' style into the shared linePen, so one series' settings
        // never carry over to the next.
        legendIconDescent = paper.getLineLegendIconDescent(dataset); // 得到线图例的下部分高度
        for (int i = 0; i < row; i++) {
            linePen.setDashPattern(lineStyles[i].getPenStyle().getDashPattern()); // 虚线的间距等
            linePen.setPenWidth(lineStyles[i].getPenStyle().getPenWidth()); // 线的粗细
            linePen.setVariabledDash(true);
            // A curve type above zero selects the straight polyline; zero or less selects the
            // smooth curve.
            if (lineStyles[i].getCureType() > 0) { // 判断线的类型
                drawLine(g, i); // 画折线
            } else {
                drawCube(g, i); // 画样条曲线
            } 
        }
        // A zero valueLabelPosition turns static value labels off; otherwise they are placed from
        // tLines using seriesSums.
        if(valueLabelPosition != 0) {
        	/** 得到静态提示 */
        	Graph2DStaticHint staticHintl = new Graph2DStaticHint(paper.model, g, dataset, paper, layer, tLines, 0,
        	        row, valueLabelPosition, seriesSums);
        	if (!paper.isScrollChart()) staticHintl.paint(); // 画静态提示
    	    else {
    	        // When scrolling, the hint is told how many columns are visible so it matches the
    	        // shortened tLines blocks.
    	        staticHintl.setColumnNumber(getVisibleItemCount());
    	        staticHintl.paint();
    	    }
        }
    }

    private Graph2DScatterCurve scatterCurve = new Graph2DScatterCurve();
    /**
     * 画样条曲线
     * @param g Graphics2D
     * @param i int 代表第几个series
     */
    public void drawCube(Graphics2D g, int i) {
    	Object tempStyle  = null;
        int itemCount = getVisibleItemCount();
        float[][] points1 = new float[itemCount][2];
        
        if (seriesPattern[i] != null) {
        	ChartColorPattern f = null;
        	if (seriesPattern[i] instanceof ChartColorPattern) {
        		 f = (ChartColorPattern) seriesPattern[i]; 
        	}else if(seriesPattern[i] instanceof ChartGradientPattern) {
        		 f = ((ChartGradientPattern)seriesPattern[i]).getStartColor();
        	}else if(seriesPattern[i] instanceof ChartTexturePattern) {
        		 f = ((ChartTexturePattern)seriesPattern[i]).getForeground();
        	}else {
        		 f = new ChartColorPattern();
        	}

            // Dash pattern 9 returns before the curve and the nodes are drawn, so the whole series
            // is hidden.
            if (linePen.getDashPattern() == 9) return;
            tempStyle = g.getStroke(); // 要保存原来的画笔
            if (linePen.getPenWidth() != 0) {
            	g.setStroke(linePen.createStroke());
                g.setColor(f.getColor());
                for (int j = 0; j < itemCount; j++) {
                    // Copies this series' block of tLines into a dense array for the curve helper.
                    points1[j][0] = tLines[itemCount * i + j][0];
                    points1[j][1] = tLines[itemCount * i + j][1];
                }
                scatterCurve.drawCurve(g, points1); 
                g.setStroke((Stroke) tempStyle); // 还原原来的画笔
            }
            
            // The highest and lowest values of the series decide which nodes get the custom high
            // and low fills.
            float maxValue = value[i][0];
            float minValue = value[i][0];
            for (int j = 0; j < itemCount; j++) {
                float tmp = value[i][j];
                maxValue = max(maxValue, tmp);
                minValue = min(minValue, tmp);
            }

            for (int j = 0; j < getVisibleItemCount(); j++) {
                // The data set is indexed by absolute category, so the scroll start is added to
                // the visible index.
                if (((Chart1DDataSet) dataset).getValue(i, j + getVisibleItemStart()) == null) {
                    continue;
                }
                if (iconStyleList != null) {
                }
	            if(lineNode.length > 0) {
	                lineNode[i % lineNode.length].setLoc((int) tLines[itemCount * i + j][0], (int) tLines[itemCount * i + j][1]); // 画每个点
	                ChartNodeProperties properties = (ChartNodeProperties)paper.getProperties().getGraphProperties().getLineNodeList().get(i % lineNode.length);
		                // 在高低值填充颜色
				        float val = value[i][j]; // 当前值
				        // High fill is checked first, so when all values are equal and both fills
				        // are enabled, every node gets the high fill.
				        if (val == maxValue && properties.getCusHFill()) {
				            drawNodeFill(g, lineNode[i % lineNode.length], new ChartColorPattern(properties.getHFillClr()));
				            continue;
				        }
				        if (val == minValue && properties.getCusLFill()) {
				            drawNodeFill(g, lineNode[i % lineNode.length], new ChartColorPattern(properties.getLFillClr()));
				            continue;
				        }
					    lineNode[i % lineNode.length].drawNode(g);
            	}
            }
        }
    }
    //取较大值
    private float max(float a, float b) {
    	return b > a ? b : a;
    }
    //取较小值
    private float min(float a, float b) {
    	return b > a ? a : b;
    }

    /**
     * 画折线
     * @param g Graphics2D
     * @param i int 代表第几个series
     */
    public void drawLine(Graphics2D g, int i) {
        linePen.setPenColor(null);

        if (layer.isDepth()) {
            drawDepthLine(g, i);
        } else {
            drawNoDepthLine(g, i);
            drawLineNodes(g, i);
        }

        if(!layer.isDepth() /* notDepth */ && areaPatterns != null && areaPatterns.length > 0) {
            ChartFillPattern areaPattern = areaPatterns[i];
            if(areaPattern != null) {
                areaPattern.fill(g, seriesAreaShapes[i]); // 画需要填充的区域
            }
        }
    }
    
    /**
     * Returns null when there are no patterns, the index is out of range, or the entry is null.
     * Pattern types other than the three handled fall back to a default ChartColorPattern.
     */
    ChartColorPattern seriesColor(int i) {
        ChartColorPattern paints = null;
        if (seriesPattern != null) {
            if (i < 0 || i >= seriesPattern.length)  return paints;
            if (seriesPattern[i] == null) return paints;
            if (seriesPattern[i] instanceof ChartColorPattern) {
            	paints = (ChartColorPattern) seriesPattern[i]; 
            }else if(seriesPattern[i] instanceof ChartGradientPattern) {
            	paints = ((ChartGradientPattern)seriesPattern[i]).getStartColor();
            }else if(seriesPattern[i] instanceof ChartTexturePattern) {
            	paints = ((ChartTexturePattern)seriesPattern[i]).getForeground();
            }else {
            	paints = new ChartColorPattern();
            }
        }

        return paints;
    }

    /**
     * 画纵深的线
     * @param g Graphics2D
     * @param i int 代表第几个series
     */
    public void drawDepthLine(Graphics2D g, int i) {
        if (seriesPattern == null) return;
        if (seriesPattern[i] == null) return;
        // Fills the series shape with a highlighted form of its pattern before the depth lines are
        // drawn over it.
        ChartShading.HighLightPattern(seriesPattern[i], 20).fill(g, seriesShapes[i]);

        ChartColorPattern paints = seriesColor(i);
        linePen.setPenColor(paints);
        
        int itemCount = getVisibleItemCount();
        for (int j = 0; j < itemCount; j++) {
            if (((Chart1DDataSet) dataset).getValue(i, j + getVisibleItemStart()) == null) {
                continue;
            }
            // 画纵坐标上的线
            if (layer.isDepth() && depthlines[i][j] != null) {
                // Sets width 1 on the shared pen; paint resets the width from the line style
                // before the next series.
                linePen.setPenWidth(1);
                linePen.draw(g, depthlines[i][j]);
            }
        }
        
    }

    /**
     * 画线（非纵深）
     * @param g Graphics2D
     * @param i int
     */
    public void drawNoDepthLine(Graphics2D g, int i) {
        ChartColorPattern paints = seriesColor(i);
        // A series without a usable colour is not stroked at all.
        if (paints == null) return;
        linePen.setPenColor(paints);
        linePen.draw(g, seriesShapes[i]); // 画线
    }

    /**
     * 画每条线上的点
     * @param g Graphics2D
     * @param i int
     */
    public void drawLineNodes(Graphics2D g, int i) {
        if(value == null || lineNode == null)return;
        float maxValue = value[i][0];
        float minValue = value[i][0];

        int itemCount = getVisibleItemCount();
        for (int j = 0; j < itemCount; j++) {
            float tmp = value[i][j];
            maxValue = max(maxValue, tmp);
            minValue = min(minValue, tmp);
        }
        
        for (int j = 0; j < itemCount; j++) {
            if(((Chart1DDataSet) dataset).getValue(i, j + getVisibleItemStart()) == null || lineNode.length <= 0) {
                continue;
            }
            // Node positions are truncated to int pixels from the series' block of tLines.
            lineNode[(i + strindex) % lineNode.length].setLoc((int) tLines[itemCount * i + j][0], (int) tLines[itemCount * i + j][1]);

            float val = value[i][j];
            ChartNodeProperties properties = (ChartNodeProperties)paper.getProperties().getGraphProperties().getLineNodeList().get((i + strindex) % lineNode.length);
            
            if(isConditionFill(i, j)) {
                //是否为条件着色
                int conditionCode = 0;
                // When scrolling, condition lookups use absolute categories, so the scroll start
                // is added.
                if(paper.isScrollChart()) {//滚动
                	conditionCode =paper.platform.showScrollLabelStart();
                }
                // A sub-condition with a fill colour wins; otherwise the condition's other colour,
                // if any, is used.
                if (dataset.getSubCondition(i, j + conditionCode) != null) {
                    if (dataset.getSubCondition(i, j + conditionCode).getFillColor() != null) {
                        drawNodeFillPattern(g, lineNode[(i + strindex) % lineNode.length], dataset.getSubCondition(i, j + conditionCode).getFillColor());
                    }
                } else {
                    if (dataset.getCondition(i, j + conditionCode).getOtherColor() != null)
                        drawNodeFillPattern(g, lineNode[(i + strindex) % lineNode.length], dataset.getCondition(i, j + conditionCode).getOtherColor());
                }
            } else {	//非条件
	            // Low fill is checked before high fill here, so a series with all values equal
	            // gets the low fill.
	            if (val == minValue && properties.getCusLFill()) { //是否填充
	                ChartColorPattern fillcolor = new ChartColorPattern(properties.getLFillClr());
	                // Transparency is a percent, so 40 gives alpha 0.4.
	                fillcolor.setAlpha((float) ((properties.getNFillClrTrans()) / 100.0f));
	                drawNodeFill(g, lineNode[(i + strindex) % lineNode.length], fillcolor);
	                continue;
	            }
	            if (val == maxValue && properties.getCusHFill()) {
	                ChartColorPattern fillcolor = new ChartColorPattern(properties.getHFillClr());
	                fillcolor.setAlpha((float) ((properties.getNFillClrTrans()) / 100.0f));
	                drawNodeFill(g, lineNode[(i + strindex) % lineNode.length], fillcolor);
	                continue;
	            }
	            if (properties.getCusNFill()) {
	            	ChartFillPattern tempLineNodePattern = lineNode[(i + strindex) % lineNode.length].getFillPattern();
	            	if (tempLineNodePattern != null) {
		            	// A node set to no colour borrows the series colour for this one draw; its
		            	// own pattern is restored straight after because nodes are shared between
		            	// series.
		            	if (tempLineNodePattern instanceof ChartColorPattern && ((ChartColorPattern)tempLineNodePattern).isNoColor()) {
		            		 lineNode[(i + strindex) % lineNode.length].setFillPattern(seriesColor(i));
		 				}
	            	}
	                lineNode[(i + strindex) % lineNode.length].drawNode(g);
	                lineNode[(i + strindex) % lineNode.length].setFillPattern(tempLineNodePattern);
	                continue;
	            }
            }
        }
    }

    // 非纵深时，画出所有折线类型线条上的点
    public void drawAllNodes(Graphics2D g) {
        // Draws nodes for polyline series only, and nothing at all in depth mode or before line
        // styles are set.
        if (layer.isDepth() || lineStyles == null) return;
        for (int i = 0; i < row; i++) {
            if (lineStyles[i].getCureType() > 0) { // 判断线的类型
                drawLineNodes(g, i);
            }
        }
    }

    /**
     * 画Node
     * @param g Graphics2D
     * @param node Graph2DLineNode
     * @param newPaint ChartColorPattern
     */
    private void drawNodeFill(Graphics2D g, Graph2DLineNode node, ChartColorPattern newPaint) {
        // Swaps the fill in, draws, and restores the old fill, so the shared node keeps its
        // configured pattern. A null node or paint makes this a no-op.
        if (node == null || newPaint == null) return;
        ChartFillPattern oldPaint = node.getFillPattern();
        node.setFillPattern(newPaint);
        node.drawNode(g);
        node.setFillPattern(oldPaint);
    }
    
    private void drawNodeFillPattern(Graphics2D g, Graph2DLineNode node, ChartFillPattern newPaint) {
        if (node == null || newPaint == null) return;
        ChartFillPattern oldPaint = node.getFillPattern();
        node.setFillPattern(newPaint);
        node.drawNode(g);
        node.setFillPattern(oldPaint);
    }
    
    /**
     * 得到静态化提示处的位置
     * 
     * @return float[][]
     */
    @Override
    float[][] getStaticHintLocation() {
        return null;
    }

    @Override
    public Shape getShapeBySeries(int index) {
        return seriesShapes[index];
    }
    
    @Override
    public Shape getShapeByItem(int seriesIndex, int itemIndex) {
        return itemShapes[seriesIndex][itemIndex];
    }
    
    @Override
    public Shape [][] getItemShapes() {
    	return itemShapes;
    }
    
    @Override
    public String[] search(int x, int y) {
        drilldown = null;
        // Scans from the last series to the first, so where series overlap, the one drawn last
        // wins the hit.
        for (int i = row - 1; i >= 0; i--) {
            for (int j = 0; j < getVisibleItemCount(); j++) {
                if (itemShapes[i][j].contains(x, y)) {
                    // Records the series and the visible item index, not the absolute category,
                    // for drill-down.
                    drilldown = new int[2];
                    drilldown[0] = i;
                    drilldown[1] = j;
                    // Without show-category-and-series, only slot 0 of the returned array is set;
                    // an item with null data is never filled in.
                    return hintLabels[i][j];
                }
            }
        }
        return null;
    }

	public boolean contains(int x, int y) {
		return false;
	}

    @Override
    public int searchSeries(int x, int y) {
        for (int i = 0; i < seriesShapes.length; i++) {
            // Tests a 3 by 3 pixel box whose top-left corner is the point; when series overlap,
            // the lowest index wins.
            if (seriesShapes[i].intersects(x, y, 3, 3)) { 
                return i;
            }
        }
        return -1;
    }

    public void setAreaPatterns(ChartFillPattern[] lineLegend, int startIndex) {
        // Only the first call takes effect; later calls keep the patterns already assigned.
        if(areaPatterns != null) return;
        areaPatterns = new ChartFillPattern[row];
        for (int i = 0; i < row; i++) {   // 得到填充色
            // Wraps around the legend list, so row 3, startIndex 4 and five patterns pick entries
            // 4, 0 and 1, and areaPatternStart becomes 7.
            areaPatterns[i] = lineLegend[(startIndex + i) % lineLegend.length];
        }
        areaPatternStart = startIndex + row;
    }
    
    /** 返回下一个图着色开始索引 */
    public int getStartIndex() {
        return areaPatternStart;
    }
    
    public int searchIndex(int x, int y) {
        for (int i = 0; i < seriesShapes.length; i++) {
            if (seriesShapes[i].intersects(x, y, 3, 3)) {
                // If both start fields were advanced by row from the same start s, this is (2s +
                // 2row - 2row) / 2 = s, so the result is series i plus s.
                return i + ((areaPatternStart + lineStyleStart - 2 * row) / 2);
            }
        }
        return -1;
    }

    /** 设置样式 */
    public void setLineStyleList(ChartLineStyle[] lineStyleList, int startIndex) {
        // An empty list leaves lineStyles unchanged.
        if(lineStyleList.length == 0) return;
        lineStyles = new ChartLineStyle[row];
        for (int i = 0; i < row; i++) {
            // The offset is the accumulated lineStyleStart field, which each call advances by row,
            // so consecutive charts take consecutive styles.
            lineStyles[i] = lineStyleList[(lineStyleStart + i) % lineStyleList.length]; // 得到线条样式
        }
        lineStyleStart += row;
    }
    /**
     * Index offset for node painters in drawLineNodes, set by the mapping form of
     * setLineStyleList.
     */
    public int strindex = 0;
    /** 设置样式及关联样式 */
    public void setLineStyleList(ChartLineStyle[] lineStyleList, int startIndex, Map relation) {
        if(lineStyleList.length == 0) return;
        strindex=startIndex;
        lineStyles = new ChartLineStyle[row];
        for (int i = 0; i < row; i++) {
        	ChartLineStyle reStyle=null;
        	if(relation!=null)
        		reStyle=(ChartLineStyle)relation.get(startIndex + i);
        	if(reStyle!=null)
        		lineStyles[i]=reStyle;
        	else
        		lineStyles[i] = lineStyleList[(startIndex + i) % lineStyleList.length]; // 得到线条样式
        }
        // Unlike the two-argument form, this sets the next start absolutely from startIndex rather
        // than adding to the previous value.
        lineStyleStart = startIndex + row;
    }

    /** 返回样式 */
    public int getLineStyleStartIndex() {
        return lineStyleStart;
    }
    
    void initValues() {
        int itemCount = getVisibleItemCount();
        Object strokes = null;
        float[] seriesSums = null;

        // Percent mode comes from the Y axis properties, except for Graph2DLineP, which never uses
        // it.
        boolean isShowPercent =((ChartNumericAxisProperties)((ChartNumericAxisProperties)layer.axisY.getProperties())).getIsShowPercent() && !(this instanceof Graph2DLineP);
        if (isShowPercent) {
            if (dataset.getChartDataSetModel().isOneGroup()) {
                seriesSums = new float[row];
                for (int i = 0; i < seriesSums.length; i++) { // 指定series的所有group的值之和
                    seriesSums[i] = (float) ((Chart1DDataSet) dataset).getAbsoluteValueSumOfSeries(i);
                    // A zero sum is replaced by 1 so the division below cannot divide by zero;
                    // with a sum of 10, a value of 5 becomes 0.5.
                    seriesSums[i] = seriesSums[i] == 0 ? 1 : seriesSums[i];
                }

            } else { 
                seriesSums = new float[row];
                for (int i = 0; i < seriesSums.length; i++) {
                    seriesSums[i] = (float) ((Chart1DDataSet) dataset).getAbsoluteValueSumOfSeries(i);
                    seriesSums[i] = seriesSums[i] == 0 ? 1 : seriesSums[i];
                }
            }
        }
        // Without scrolling, every category is read; otherwise only the window starting at the
        // scroll start.
        if (!paper.isScrollChart()) {
            for (int i = 0; i < row; i++) {
                for (int j = 0; j < col; j++) {
                    Number number = ((Chart1DDataSet) dataset).getValue(i, j);

                    if (number == null) {
                        // Missing data is stored as 0 in value, but drawing still skips those
                        // points by checking the data set for null.
                        value[i][j] = 0;
                    } else {
                        if(!isShowPercent) {
                            value[i][j] = number.floatValue();
                        } else {
                            value[i][j] = number.floatValue() / seriesSums[i]; 
                        }
                    }
                }
            }
        } else {
            int conditionCode = paper.platform.showScrollLabelStart();
            for (int i = 0; i < row; i++) {
                for (int j = 0; j < itemCount; j++) {
                    Number number = ((Chart1DDataSet) dataset).getValue(i, j + conditionCode);
                    if (number == null) {
                        value[i][j] = 0;
                    } else {
                        if(!isShowPercent) {
                            value[i][j] = number.floatValue();
                        } else {
                            value[i][j] = number.floatValue() / seriesSums[i]; 
                        }
                    }
                }
            }
        }

        if (paper.getProperties().getGraphProperties().getValueLabelType() != 0) {
            // The double-precision sums in the seriesSums field are computed only when value
            // labels are both typed and positioned, and paint passes them on to the static hint.
            if (valueLabelPosition != 0) initSeriesSums(); 
        }
        initHintLabels();

    }

    void initHintLabels() {
        int itemCount = getVisibleItemCount();
        /* 得到动态化提示要显示的值 */
        if (!paper.isScrollChart()) {
            for (int i = 0; i < row; i++) {
                for (int j = 0; j < col; j++) {
                    if (((Chart1DDataSet) dataset).getValue(i, j) == null)
                        continue;
                    // With show-category-and-series enabled, the helper's array replaces the whole
                    // label slot; otherwise only the formatted original value goes into slot 0.
                    if (layer.isShowCategoryAndSeries()) {
                        ChartHintLabel hintLabel = new ChartHintLabel(this, dataset, paper, 3);
                        hintLabels[i][j] = hintLabel.hintLabelShowCategoryAndSeriesFor2d(i, j);
                    } else
                        hintLabels[i][j][0] = dataset.getFormatedHintValue( ((Chart1DDataSet) dataset).getOriginValue(i, j));
                }
            }
        } else {
            int conditionCode =paper.platform.showScrollLabelStart();
            for (int i = 0; i < row; i++) {
                for (int j = 0; j < itemCount; j++) {
                    // Items with null data keep their empty label slots.
                    if (((Chart1DDataSet) dataset).getValue(i, j + conditionCode) == null)
                        continue;
                    if (layer.isShowCategoryAndSeries()) {
                        ChartHintLabel hintLabel = new ChartHintLabel(this, dataset, paper, 3);
                        hintLabels[i][j] = hintLabel.hintLabelShowCategoryAndSeriesFor2d(i, j + conditionCode);
                    } else 
                        hintLabels[i][j][0] = dataset.getFormatedHintValue( ((Chart1DDataSet) dataset).getOriginValue(i, j + conditionCode));
                }
            }
        }
    }

    void initSeriesSums() {
        Object depth = null;
        // Same per-series sums as in initValues, kept at double precision, with zero replaced by
        // 1.
        seriesSums = new double[row];
        if (dataset.getChartDataSetModel().isOneGroup()) {
            seriesSums = new double[row];
            for (int i = 0; i < seriesSums.length; i++) { // 指定series的所有group的值之和
                seriesSums[i] = ((Chart1DDataSet) dataset).getAbsoluteValueSumOfSeries(i);
                seriesSums[i] = seriesSums[i] == 0 ? 1 : seriesSums[i];
            }

        } else { 
            seriesSums = new double[row];
            for (int i = 0; i < seriesSums.length; i++) {
                seriesSums[i] = ((Chart1DDataSet) dataset).getAbsoluteValueSumOfSeries(i);
                seriesSums[i] = seriesSums[i] == 0 ? 1 : seriesSums[i];
            }
        }

    }

    
	int getVisibleItemCount() {
		// Every per-item loop in this class depends on this count matching the size init used for
		// the arrays.
		if (paper.isScrollChart()) { //滚动
			return getScrollLabelCount();
		}else {
			return col;
		}
	}

	/**
	 * The data set category of visible item 0: the scroll start in a scrolling chart, else 0.
	 */
	int getVisibleItemStart() {
		// Added to a visible index to get the data set's category index.
		return paper.isScrollChart() ? paper.platform.showScrollLabelStart() : 0;
	}
}
