/*
 * Builds and paints a 3D area chart, one depth slot per series, and finds which category point
 * lies under a given screen position. init turns each series' values into a chain of sloped top
 * strips over flat baseline strips, splitting any span whose values change sign into two halves at
 * the zero crossing. It also precomputes translucent threshold pieces for every segment. transform
 * applies the view matrix to all pieces and refreshes the ascending flags, which paint uses to
 * order series, strips, end faces and threshold pieces. search and getItemShapes test 10 by 10
 * boxes around each category point against the faces of series already passed; all of these walk
 * arrays that only init allocates.
 */
package chart.chart3d;

import chart.ChartShowValueCondition;
import chart.data.Chart1DDataSet;
import chart.data.ChartDataSet;
import chart.graphics.ChartFillPattern;
import chart.graphics.ChartPenStyle;
import chart.properties.ChartNumericAxisProperties;
import chart.util.ChartHintLabel;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.Shape;
import java.awt.geom.Area;
import java.awt.geom.GeneralPath;

// 3D area chart.
public class Graph3DAreaA extends Chart3DObject {
	
    /**
     * Read as a Chart1DDataSet for values and category sums; init and search cast it that way.
     */
    ChartDataSet dataSet;
	
	/**
	 * The same paper given to the superclass; it supplies units, axis limits, properties and the
	 * shown-face mask that sets drawing order.
	 */
	Chart3DPaper paper;
	
    int faceTypes[];
    /**
     * flipped[series][segment], one slot more than there are segments; set in init when a
     * segment's start value is negative or, for the halves of a sign-changing span, on the
     * negative half. paint and bottomFace read it to decide whether the top strip or the baseline
     * strip goes first.
     */
    boolean flipped[][];
    
	
    // all item strips
    protected Chart3DStrip strip[][];
    
    /**
     * Baseline strips at height y, index-aligned with strip: each covers the same x span as its
     * top strip and closes that segment from below.
     */
    protected Chart3DStrip bottom[][];
    
    /**
     * areas[series][segment][threshold][0..2]: threshold areas of each strip segment
	 */
	protected Chart3DStrip areas[][][][];

    // fill pattern for this object
    protected ChartFillPattern pattern[];
     
    protected ChartCompass compass;

    
    // number of categories and series 
    int categoryCount, seriesCount;
    
    // whether to draw the contour
    boolean closePath;
    /**
     * Pen for the outline drawn when closePath is true; read from the graph properties in init.
     */
    private ChartPenStyle contourPen;

    /**
     * Shared scratch path that paintInnerFace, paintOuterFace, innerFaceCover and outerFaceCover
     * each reset and rebuild, so one of them must finish using it before another starts.
     */
    GeneralPath path;
	
	/**
	 * Set from bit 5 of the shown-face mask; when false paint takes series from last to first. It
	 * also picks which long side face and which threshold side pieces are drawn first.
	 */
	protected boolean outerAscending;
	/**
	 * True when bit 0 of the shown-face mask is clear; when false segments and category pairs are
	 * walked from last to first, and the end face is taken from the first segment instead of the
	 * last.
	 */
	protected boolean innerAscending;
	
	/**
	 * Per-axis unit sizes from the paper: [0] is the x step per category, [1] scales values into
	 * lengths, [2] is the depth slot per series.
	 */
	float unit [];
	
	/**
	 * Reassigned in search for every tested category; holds the last hit box.
	 */
	Rectangle hitRect = new Rectangle();
	
	// 原始数据的计算（考虑了百分比值）
	float outline [][];
    
    // 普通阈值线
    int thresholdCount = 2;
    
    /** 阈值点 */
    float[] thresholdValues;
    
    // counts[series][segment][threshold][0..3]: number of threshold line pieces per kind
    int [][][][] counts;
    
    /** 阈值填充的颜色 */
    Color [] thresholdColors;
    
    /**
     *  阈值填充的透明度 
     */
    float transparency ;
    

	// 构造函数
	Graph3DAreaA(ChartDataSet dataSet, Chart3DPaper paper) {
		super(dataSet, paper);
		this.dataSet = dataSet;
		faceTypes = paper.getIntType();
        this.paper = paper;
        // init sizes every array from these cached counts rather than rereading the dataset.
        categoryCount = dataSet.getCategorySize();
        seriesCount = dataSet.getSeriesSize();
        // Indexed by series when filling strips and faces; entry 0 also fills every threshold
        // piece.
        pattern = paper.getChartPlatform().getFillPatternByArarry(0);
        // One transparency shared by every threshold piece, paired with each threshold's own color
        // in init.
        transparency = paper.getProperties().getGraphProperties().getThresholdFillTransparency();
	}
	
	/**
	 *  定位（空实现）
	 */
	@Override
	public void locate() {
	}
	
	/**
	 * 数据变比矩阵
	 */
	@Override
	void transform(ChartMatrix matrix) {
	    // With fewer than two categories init builds no strips, so there is nothing to transform;
	    // paint and search return early on the same test.
	    if (categoryCount < 2) {
			return;
		}
	    
		for (int i = 0; i < seriesCount; i++) {
		    if (strip[i] != null) {
		        for (int j = 0; j < strip[i].length; j++) {
		            strip[i][j].transform(matrix);
		            bottom[i][j].transform(matrix);
                    // init creates all three threshold pieces for every segment and threshold, so
                    // each of them can be transformed here.
                    for (int m = 0; m < thresholdCount; m++) {
                        for (int n = 0; n < 3; n++) {
                            areas[i][j][m][n].transform(matrix);
                        }
                    }
		        }
		    }
		}
        // Refreshing the flags after each matrix change makes paint's drawing order follow the
        // shown-face mask of the current view.
        updateFlags();
	}
	
	/**
	 *  重写 initialize 函数，初始化各种矩阵
	 */
	@Override
	public void init(){
		path = new GeneralPath();
		closePath = paper.getProperties().getGraphProperties().isContour();
		contourPen = properties.getGraphProperties().getContourPen();
	    // A single category has no span between two points, so no strips are built; path,
	    // closePath and contourPen are already set by this point.
	    if (categoryCount < 2) {
			return;
		}
	    setCompass(paper.getCompass());
	    
		strip = new Chart3DStrip[seriesCount][];
		
		bottom = new Chart3DStrip[seriesCount][];

		areas = new Chart3DStrip[seriesCount][][][];
		counts = new int[seriesCount][][][];
		unit = paper.getUnit();
		// 基准条宽度
		float stripWidth = 20.0f;
		// Strip depth is 20 but never more than the depth slot unit[2].
		if(stripWidth > unit[2])
			stripWidth = unit[2];
		
		float startX = 0;
		// y is the baseline height in the same length units as ly, ry and thresholdLines; every
		// baseline strip and every zero crossing lies at this height.
		float y = paper.availableOriginY(paper.getOriginY());
		float stepX = unit[0];
		float x = startX;
		// Centers the strip in its slot, e.g. unit[2] = 30 and stripWidth = 20 give z = 15 - 10 =
		// 5.
		float z = unit[2]/2 - stripWidth/2;
		float dz=unit[2];
		
        outline = new float[seriesCount][categoryCount];
		flipped = new boolean [seriesCount][];
		
		// 计算出每个类别对应值的和
        float [] sums = new float[categoryCount];
        // In one-group mode each sums[c] becomes the total of all categories' absolute sums, so
        // percentages are taken against the grand total; otherwise each category uses its own
        // absolute sum. E.g. absolute sums 2 and 6 give [8, 8] in one-group mode and [2, 6]
        // otherwise. A sum of 0 becomes 1, so dividing an all-zero category leaves zeros instead
        // of NaN.
        if(dataSet.getChartDataSetModel().isOneGroupForBar()){
            for(int c = 0;c < categoryCount;c++){
                for(int i = 0;i < categoryCount;i++){
                	sums[c] += ((Chart1DDataSet) dataSet).getAbsoluteValueSumOfCategory(i);
            	}
            	sums[c] = (sums[c]==0)?1:sums[c];
            }
        }else{
            for(int i = 0;i < categoryCount;i++){
            	sums[i] = (float) ((Chart1DDataSet) dataSet).getAbsoluteValueSumOfCategory(i);
            	sums[i] = (sums[i]==0)?1:sums[i];
        	}
        }
		
		// negLines[i] counts the adjacent pairs of series i whose values have strictly opposite
		// signs; each such pair is later split at zero into two segments. A zero on either side
		// does not count, so 5, 0, -3 gives no split.
		int [] negLines = new int [seriesCount];
		for (int i = 0; i < seriesCount; i++) {
			for (int j = 0; j < categoryCount - 1; j++) {
				Number left = ((Chart1DDataSet) dataSet).getValue(i, j);
				
				Number right = ((Chart1DDataSet) dataSet).getValue(i, j + 1);

				float la = (left == null ? 0 : left.floatValue()), lb = (right == null ? 0 : right.floatValue());
					
				if (((la > 0) && (lb < 0)) || ((la < 0) && (lb > 0))) {
					negLines[i]++;
				}	
				// Each pair writes its left value and the last pair also its right value, so all
				// categoryCount columns of outline are filled, with null read as 0.
				outline[i][j] = la;
				if(j == categoryCount - 2)
					outline[i][j + 1] = lb;
			}
		}
		
		//百分比值计算
        if(((ChartNumericAxisProperties)paper.yAxis.getProperties()).getIsShowPercent()){
            // Each value becomes a fraction of its category sum, e.g. 3 with absolute sum 12
            // becomes 0.25. negLines was counted before this step, but the sums are positive, so
            // every sign and every split stays the same.
            for (int i = 0; i < seriesCount; i++) {
    			for (int j = 0; j < categoryCount; j++) {
    			    
    				//百分比轴，数值即%
                    outline[i][j] = outline[i][j]/sums[j];
    			}
    		}		
        }
        
        // 阈值类型与个数
        if (paper.getProperties().getGraphProperties().isShowThresholdLine() && paper.getProperties().getGraphProperties().isShowThresholdLine2()) {
            // Both switches on give two thresholds; one switch gives a single threshold taken from
            // the value and color that switch controls.
            thresholdCount=2;
            thresholdValues = new float [thresholdCount];
            this.thresholdColors = new Color[thresholdCount];
            thresholdValues[0] = (float) paper.getProperties().getGraphProperties().getThresholdValue();
            thresholdValues[1] = (float) paper.getProperties().getGraphProperties().getThresholdValue2();
            thresholdColors[0] = paper.getProperties().getGraphProperties().getThresholdLineColor();
            thresholdColors[1] = paper.getProperties().getGraphProperties().getThresholdLineColor2();
        } else if (paper.getProperties().getGraphProperties().isShowThresholdLine()){
            thresholdCount=1;
            thresholdValues = new float [thresholdCount];
            this.thresholdColors = new Color[thresholdCount];
            thresholdValues[0] = (float) paper.getProperties().getGraphProperties().getThresholdValue();
            thresholdColors[0] = paper.getProperties().getGraphProperties().getThresholdLineColor();
        } else if (paper.getProperties().getGraphProperties().isShowThresholdLine2()){
            thresholdCount=1;
            thresholdValues = new float [thresholdCount];
            this.thresholdColors = new Color[thresholdCount];
            thresholdValues[0] = (float) paper.getProperties().getGraphProperties().getThresholdValue2();
            thresholdColors[0] = paper.getProperties().getGraphProperties().getThresholdLineColor2();
        } else{
            // With no thresholds every threshold loop below runs zero times and areas and counts
            // get an empty threshold dimension.
            thresholdCount = 0;
            thresholdValues = new float [thresholdCount];
            this.thresholdColors = new Color[thresholdCount];
        }
        // Sorts thresholds ascending and swaps each color with its value so the pairs stay
        // matched, e.g. values [50, 10] with colors [red, blue] become [10, 50] with [blue, red].
        for(int i = 0;i < thresholdCount;i++){
        	float temp = 0;
        	for(int j = i;j< thresholdCount;j++){
            	if(thresholdValues[i]>thresholdValues[j]){
	            	temp = thresholdValues[j];
	            	thresholdValues[j] = thresholdValues[i];
	            	thresholdValues[i] = temp;
	            	Color tempC =thresholdColors[j];
	            	thresholdColors[j]=thresholdColors[i];
	            	thresholdColors[i]=tempC;
            	}
        	}
        }
        
        float thresholdLines[] = new float[thresholdCount];
        for (int i = 0; i < thresholdCount; i++) {
            // Threshold values are scaled by unit[1] into the same length units as ly, ry and y,
            // so the comparisons below are direct; any non-zero result below 2 is raised by 3.
            thresholdLines[i] = paper.availableLength(thresholdValues[i]*unit[1]);
            if((thresholdLines[i]<2)&&(thresholdLines[i]!=0))
            	thresholdLines[i] += 3;
        }
		
		for (int i = 0; i < seriesCount; i++) {
			// One segment per adjacent category pair plus one per sign change, e.g. 4 categories
			// with one sign change give 3 + 1 = 4 segments. flipped gets one extra slot because
			// the unsplit branch also flags the start of the following segment.
			int catNum = categoryCount - 1 + negLines[i];

			strip[i] = new Chart3DStrip[catNum];
			bottom[i] = new Chart3DStrip[catNum];
			flipped[i] = new boolean [catNum + 1];

			// For each segment and threshold, [0] and [1] are the side pieces in the gaps of the
			// depth slot, [2] holds the pieces over the strip; counts keeps four tallies of the
			// [2] pieces.
			areas[i] = new Chart3DStrip [catNum][thresholdCount][3];
			counts[i] = new int [catNum][thresholdCount][4];
		}
		
	    // x is reset to baseX after each series, while baseZ advances one depth slot per series.
	    float baseX = x;
	    float baseZ = z;
	    
	    float nextX = 0;
	    float lx = 0;
	    float ly = 0;
	    float rx = 0;
	    float ry = 0;
		float newX = 0;
		
		for (int i = 0; i < seriesCount; i++) {
		    
            // 记录正负分隔产生的额外段数
		    int PSegmet = 0;
			// PSegmet is the offset from pair index j to segment index: it grows by one after each
			// split, so pair j writes segment j + PSegmet, and the one after it too when split.
			for (int j = 0; j < categoryCount - 1; j++) {
			    
				nextX = x + stepX;
				lx = outline[i][j];
				rx = outline[i][j + 1];
				
				// ly and ry are the left and right top heights in the same length units as y and
				// thresholdLines.
				ly = paper.availableLength(lx*unit[1]);
				ry = paper.availableLength(rx*unit[1]);

				// 当前条被正负分隔开
				if (((outline[i][j] > 0) && (outline[i][j + 1] < 0))
					|| ((outline[i][j] < 0) && (outline[i][j + 1] > 0))) {
					// 计算分隔点原点的坐标
				    float dx = (ry == ly ? nextX : ((x * ry + (nextX - x) * y - nextX * ly) / (ry - ly
							)));
					
					// 前半部分，原点到第一个条的顶部中心
					strip[i][j + PSegmet] = new Chart3DStrip(pattern[i], closePath, contourPen);
					// dx, computed above, is where the straight top edge from (x, ly) to (nextX,
					// ry) reaches height y, e.g. x = 0, nextX = 10, ly = 20, ry = -10, y = 0 gives
					// dx = -200 / -30 = 6.67; the ry == ly test keeps the division defined. The
					// left half runs from the top point down to the crossing, with end value 0.
					strip[i][j + PSegmet].setAreaSurfaceVertex(x, ly, baseZ, dx, y, baseZ, stripWidth);
                    strip[i][j + PSegmet].setStartValue(outline[i][j]);
                    strip[i][j + PSegmet].setEndValue(0);
					// 后半部分，第一个与第二个条连接部分
                    strip[i][j + PSegmet + 1] = new Chart3DStrip(pattern[i], closePath, contourPen);
                    // The right half starts at the crossing with value 0 and runs to the right
                    // value; both halves keep the series' own pattern.
                    strip[i][j + PSegmet + 1].setAreaSurfaceVertex(dx, y, baseZ, nextX, ry, baseZ, stripWidth);
                    strip[i][j + PSegmet + 1].setStartValue(0);
                    strip[i][j + PSegmet + 1].setEndValue(outline[i][j+1]);
                    
				    // 把基准分隔成两块
                    bottom[i][j + PSegmet]
							= new Chart3DStrip(pattern[i], closePath, contourPen);
                    // The baseline strip is split at the same dx so each half keeps a baseline
                    // partner at the same segment index.
                    bottom[i][j + PSegmet].setAreaSurfaceVertex(x, y, baseZ, dx, y, baseZ, stripWidth);
                    
                    bottom[i][j + PSegmet + 1]
                                    = new Chart3DStrip(pattern[i], closePath, contourPen);
                    bottom[i][j + PSegmet + 1].setAreaSurfaceVertex(dx, y, baseZ, nextX, y, baseZ, stripWidth);

					// Only the half on the negative side is flagged: 5 then -3 flags the second
					// half, -3 then 5 flags the first.
					if (outline[i][j] > 0) {
						flipped[i][j + PSegmet + 1] = true;
					} else {
						flipped[i][j + PSegmet] = true;
					}
                    
                    // Both halves get zeroed counters and three fresh threshold pieces per
                    // threshold, all filled with pattern[0] tinted by that threshold's color and
                    // the shared transparency.
                    for(int k = 0; k < 2; k++){
                        for(int m = 0; m < thresholdCount; m++){
                            counts[i][j + PSegmet + k][m][0] = 0;//x
                            counts[i][j + PSegmet + k][m][1] = 0;//x-1
                            counts[i][j + PSegmet + k][m][2] = 0;//x+1
                            counts[i][j + PSegmet + k][m][3] = 0;//x_1
                            areas[i][j + PSegmet + k][m][0] = new Chart3DStrip (pattern[0],closePath,contourPen);
                            areas[i][j + PSegmet + k][m][1] = new Chart3DStrip (pattern[0],closePath,contourPen);
                            areas[i][j + PSegmet + k][m][2] = new Chart3DStrip (pattern[0],closePath,contourPen);  

                            areas[i][j + PSegmet + k][m][0].setThresholdColor(thresholdColors[m], transparency);
                            areas[i][j + PSegmet + k][m][1].setThresholdColor(thresholdColors[m], transparency);
                            areas[i][j + PSegmet + k][m][2].setThresholdColor(thresholdColors[m], transparency);
                        }
                    }
                    
                    // A threshold strictly between the two top heights meets the sloped edge. Its
                    // piece runs between that meeting point and dx, on the left half when the
                    // threshold is above y and the edge falls, on the right half when it is above
                    // y and the edge rises, and the other way round at or below y. Pieces above y
                    // count in slot 1, the rest in slot 3.
                    for(int k = 0 ; k < thresholdCount; k++){
                        if(thresholdLines[k] < ly && thresholdLines[k] > ry){//x-1
                            if(thresholdLines[k] > y){
                                // unit[0] * j equals x here. E.g. x = 0, dx = 6, y = 0, ly = 20
                                // and a threshold at 5 start the piece at (5 - 20) / (0 - 20) * 6
                                // = 4.5 with length 1.5; the z given is the strip's own z, baseZ.
                                areas[i][j + PSegmet][k][2].setLineVertex1(unit[0] * j + (thresholdLines[k]-ly)/(y - ly) * (dx - x), 
                                                                           thresholdLines[k], 
                                                                           i * unit[2] + unit[2] / 2 - stripWidth / 2, 0,
                                                                           stripWidth,dx - x - (thresholdLines[k]-ly)/(y - ly) * (dx - x));
                                counts[i][j + PSegmet][k][1]++;
                            }else{
                                areas[i][j + PSegmet + 1][k][2].setLineVertex1(dx, 
                                                                               thresholdLines[k], 
                                                                               i * unit[2] + unit[2] / 2 - stripWidth / 2, 0,
                                                                               stripWidth,nextX - dx - (thresholdLines[k]-ry)/(y - ry) * (nextX - dx));
                                counts[i][j + PSegmet + 1][k][3]++;
                            }
                            
                        }else if(thresholdLines[k] > ly && thresholdLines[k] < ry){//x+1
                            if(thresholdLines[k] > y){
                                areas[i][j + PSegmet + 1][k][2].setLineVertex1(dx, 
                                                                               thresholdLines[k], 
                                                                               i * unit[2] + unit[2] / 2 - stripWidth / 2, 0,
                                                                               stripWidth,nextX - dx - (thresholdLines[k]-ry)/(y - ry) * (nextX - dx));
                                counts[i][j + PSegmet + 1][k][1]++;
                            }else{
                                areas[i][j + PSegmet][k][2].setLineVertex1(unit[0] * j + (thresholdLines[k]-ly)/(y-ly) * (dx - x), 
                                                                           thresholdLines[k], 
                                                                           i * unit[2] + unit[2] / 2 - stripWidth / 2, 0,
                                                                           stripWidth,dx - x - (thresholdLines[k]-ly)/(y-ly) * (dx - x));
                                counts[i][j + PSegmet][k][3]++;
                            }
                        }
                    }
                    
                    // A threshold beyond a whole half gets a full-width piece on that half: above
                    // y and above the half's outer height counts in slot 0, below y and below it
                    // in slot 2. A threshold equal to y gets no full-width piece.
                    for(int k = 0 ; k < thresholdCount;k++){
                        if(thresholdLines[k] > y){
                            if(thresholdLines[k] > ly){
                                areas[i][j + PSegmet][k][2].setLineVertex1(unit[0] * j, 
                                                                           thresholdLines[k], 
                                                                           i * unit[2] + unit[2] / 2 - stripWidth / 2, 0,
                                                                           stripWidth,dx - x);
                                counts[i][j + PSegmet][k][0]++;
                            }
                            if(thresholdLines[k] > ry){
                                areas[i][j + PSegmet + 1][k][2].setLineVertex1(dx, 
                                                                               thresholdLines[k], 
                                                                               i * unit[2] + unit[2] / 2 - stripWidth / 2, 0,
                                                                               stripWidth,nextX - dx);
                                counts[i][j + PSegmet + 1][k][0]++;
                            }
                            
                        }else if(thresholdLines[k] < y){
                            if(thresholdLines[k] < ly){
                                areas[i][j + PSegmet][k][2].setLineVertex1(unit[0] * j, 
                                                                           thresholdLines[k], 
                                                                           i * unit[2] + unit[2] / 2 - stripWidth / 2, 0,
                                                                           stripWidth,dx - x);
                                counts[i][j + PSegmet][k][2]++;
                            }
                            if(thresholdLines[k] < ry){
                                areas[i][j + PSegmet + 1][k][2].setLineVertex1(dx, 
                                                                               thresholdLines[k], 
                                                                               i * unit[2] + unit[2] / 2 - stripWidth / 2, 0,
                                                                               stripWidth,nextX - dx);
                                counts[i][j + PSegmet + 1][k][2]++;
                            }
                        }
                    }
                    // Checked case by case, the two loops add at most one [2] piece per half and
                    // threshold. Raising PSegmet shifts every later pair past the extra half.
                    PSegmet++;    
				}else{
					// A span without a strict sign change, zeros included, keeps one top strip
					// from (x, ly) to (nextX, ry) over one baseline strip.
					strip[i][j + PSegmet] = new Chart3DStrip(pattern[i], closePath, contourPen);
					strip[i][j + PSegmet].setAreaSurfaceVertex(x, ly, baseZ, nextX, ry, baseZ, stripWidth);
					strip[i][j + PSegmet].setStartValue(outline[i][j]);
					strip[i][j + PSegmet].setEndValue(outline[i][j + 1]);
					
					bottom[i][j + PSegmet]
							= new Chart3DStrip(pattern[i], closePath, contourPen);
                    bottom[i][j + PSegmet].setAreaSurfaceVertex(x, y, baseZ, nextX, y, baseZ, stripWidth);
					
					// A segment is flagged when its start value is negative; the right-value test
					// marks the next segment, whose start is that same value.
					if (outline[i][j] < 0) {
						flipped[i][j + PSegmet] = true;
					} 
					if (outline[i][j + 1] < 0) {
						flipped[i][j + PSegmet + 1] = true;
					}
                    
                    for(int k = 0; k < thresholdCount; k++){
                        counts[i][j + PSegmet][k][0] = 0;
                        counts[i][j + PSegmet][k][1] = 0;
                        counts[i][j + PSegmet][k][2] = 0;
                        counts[i][j + PSegmet][k][3] = 0;
                        areas[i][j + PSegmet][k][0] = new Chart3DStrip (pattern[0],closePath,contourPen);
                        areas[i][j + PSegmet][k][1] = new Chart3DStrip (pattern[0],closePath,contourPen);
                        areas[i][j + PSegmet][k][2] = new Chart3DStrip (pattern[0],closePath,contourPen);  

                        areas[i][j + PSegmet][k][0].setThresholdColor(thresholdColors[k], transparency);
                        areas[i][j + PSegmet][k][1].setThresholdColor(thresholdColors[k], transparency);
                        areas[i][j + PSegmet][k][2].setThresholdColor(thresholdColors[k], transparency);   
                    }
                    
                    // (t - ly) / (ry - ly) is how far along the span the edge meets the threshold
                    // t, e.g. ly = 10, ry = 30, t = 15 gives 0.25, 10 in from x when unit[0] = 40.
                    // Above y the piece covers the part where the edge is below t and counts in
                    // slot 1; at or below y it covers the part where the edge is above t and
                    // counts in slot 3.
                    for(int k = 0 ; k < thresholdCount; k++){
                        if(thresholdLines[k] < ly && thresholdLines[k] > ry){
                            if(thresholdLines[k] > y){
                                areas[i][j + PSegmet][k][2].setLineVertex1(unit[0] * j + (thresholdLines[k]-ly)/(ry - ly) * unit[0], 
                                                                           thresholdLines[k], 
                                                                           i * unit[2] + unit[2] / 2 - stripWidth / 2, 0,
                                                                           stripWidth,unit[0] - (thresholdLines[k]-ly)/(ry - ly) * unit[0]);
                                counts[i][j + PSegmet][k][1]++;                               
                            }else{
                                areas[i][j + PSegmet][k][2].setLineVertex1(unit[0] * j, 
                                                                           thresholdLines[k], 
                                                                           i * unit[2] + unit[2] / 2 - stripWidth / 2, 0,
                                                                           stripWidth,(thresholdLines[k]-ly)/(ry - ly) * unit[0]);
                                counts[i][j + PSegmet][k][3]++;                                     
                            }
                            
                        }else if(thresholdLines[k] > ly && thresholdLines[k] < ry){
                            if(thresholdLines[k] > y){
                                areas[i][j + PSegmet][k][2].setLineVertex1(unit[0] * j, 
                                                                           thresholdLines[k], 
                                                                           i * unit[2] + unit[2] / 2 - stripWidth / 2, 0,
                                                                           stripWidth,(thresholdLines[k]-ly)/(ry - ly) * unit[0]);
                                counts[i][j + PSegmet][k][1]++;
                            }else{
                                areas[i][j + PSegmet][k][2].setLineVertex1(unit[0] * j + (thresholdLines[k]-ly)/(ry - ly) *unit[0], 
                                                                           thresholdLines[k], 
                                                                           i * unit[2] + unit[2] / 2 - stripWidth / 2, 0,
                                                                           stripWidth, unit[0] - (thresholdLines[k]-ly)/(ry - ly) * unit[0]);
                                counts[i][j + PSegmet][k][3]++;    
                            }      
                        }
                    }

                    // A threshold above both ends and above y gives a full-width piece in slot 0;
                    // one below both ends and below y gives slot 2. These cases exclude the ones
                    // above, so each segment gets at most one [2] piece per threshold.
                    for(int k = 0 ; k < thresholdCount; k++){
                        if(thresholdLines[k] > ly && thresholdLines[k] > ry && thresholdLines[k] > y){
                            areas[i][j + PSegmet][k][2].setLineVertex1(unit[0] * j, 
                                                                       thresholdLines[k], 
                                                                       i * unit[2] + unit[2] / 2 - stripWidth / 2, 0,
                                                                       stripWidth, unit[0]);
                            counts[i][j + PSegmet][k][0]++;                                                                                  
                        }else if(thresholdLines[k] < ly && thresholdLines[k] < ry && thresholdLines[k] < y){
                            areas[i][j + PSegmet][k][2].setLineVertex1(unit[0] * j, 
                                                                       thresholdLines[k], 
                                                                       i * unit[2] + unit[2] / 2 - stripWidth / 2, 0,
                                                                       stripWidth, unit[0]);
                            counts[i][j + PSegmet][k][2]++;
                        }
                    }                                     
				}
                x = nextX; 
                // Side pieces are indexed by pair j, not by segment, and span the whole unit[0].
                // [0] starts at the slot's front z and [1] just past the strip's far side, each
                // given a width of unit[2] / 2 - stripWidth / 2, the gap between strip and slot
                // edge.
                for(int k = 0 ; k < thresholdCount; k++){
                    areas[i][j][k][0].setLineVertex1(unit[0] * j, thresholdLines[k], unit[2] * i, 0,
                                                     unit[2] / 2 - stripWidth / 2,unit[0]);//x 
                    areas[i][j][k][1].setLineVertex1(unit[0] * j , thresholdLines[k], unit[2] * i + unit[2] / 2 + stripWidth / 2, 0,
                                                     unit[2] / 2 - stripWidth / 2,unit[0]);//x 
                }               
			}  
			// Back to the first category for the next series, one depth slot further along z.
			x = baseX;
			baseZ += dz;
		}
	}
	
	/**
	 *  覆写父类的 paint() 函数，绘图
	 */
	@Override
	public void paint(Graphics2D g) {
        // Only the first show-value condition is used; with an empty list the condition from an
        // earlier paint stays in effect.
        if(paper.platform.getShowValueConditions().getConditions()!=null&&paper.platform.getShowValueConditions().getConditions().size()>0)
            condition = (ChartShowValueCondition)paper.platform.getShowValueConditions().getConditions().get(0);
	    if (categoryCount < 2) {
			return;
		}
		// Per series the order is: one set of threshold side pieces, each segment with its
		// threshold pieces, the end face and long side face, then the other set of side pieces.
		// Series run in reverse when outerAscending is false.
		for (int i = 0; i < seriesCount; i++) {
			int si = i;
						
			if (!outerAscending) {
				si = seriesCount - i - 1;
			}

			for (int j = 0; j < categoryCount - 1; j++) {
			    int cj = j;
				if (!innerAscending) {
					// cj runs over pairs 0 to categoryCount - 2, reversed when innerAscending is
					// false, because side pieces are stored per pair.
					cj = categoryCount - j - 1 - 1;
				}
                
                for(int k  = 0; k < thresholdCount; k++){
                    if (!outerAscending) {
                        // The set drawn here is [1] when outerAscending is false and [0] when it
                        // is true; the other set is drawn after the faces.
                        areas[si][cj][k][1].drawArea(g, 0); //x+1
                    } else {
                        areas[si][cj][k][0].drawArea(g, 0); //x
                    }    
                }
            }
			
		    for (int j = 0; j < strip[si].length; j++) {
		        int cj = j;
				
				if (!innerAscending) {
					// Segments, split halves included, are walked in reverse when innerAscending
					// is false.
					cj = strip[si].length - j - 1;
				}
	
				float start = strip[si][cj].getStartValue();
                float end = strip[si][cj].getEndValue();
				float min = paper.getMinAxisValue();
				float v1 = paper.getMaxAxisValue();
				float v2 = paper.getMaxAxisValue();
                // Works out the value range the strip is filled over. With neither end positive,
                // v1 and v2 are the ends raised to at least the axis minimum (left at the axis
                // maximum if above it), and min becomes 0, or the axis maximum when that is
                // negative. Otherwise v1 and v2 are capped at the axis maximum; min is raised to 0
                // if negative, or else lifts v1 and v2 to at least min. E.g. axis -10 to 100 with
                // ends 30 and 50 gives min 0, v1 30, v2 50.
                if(!(start > 0) && !(end > 0)){
					if(!(start > v1)){
						if(start > min){	
							v1 = start;
						}else{
							v1 = min;
						}
					}
					if(!(end > paper.getMaxAxisValue())){
						if(end > min){	
							v2 = end;
						}else{
							v2 = min;
						}
					}
					if(paper.getMaxAxisValue() < 0)
						min = paper.getMaxAxisValue();
					else
						min = 0;
				}else{					
					if(v1 > start){
						v1 = start;
					}
					if(v2 > end){
						v2 = end;
					}
					if(min < 0)	{
						min = 0;
					}else{
						if(min > start){
							v1 = min;
						}
						if(min > end){
							v2 = min;
						}
					}
				}

				// The top strip gets this range and the sorted threshold values; the baseline
				// strip gets a zero-height range at min.
				strip[si][cj].setValueScope(min,v1,v2,v1,v2,thresholdValues);
				strip[si][cj].setConditionalFill(this.condition);
				
				bottom[si][cj].setConditionalFill(this.condition);
				bottom[si][cj].setValueScope(min,min,min,min,min,thresholdValues);
                
                // Bit 3 of the shown-face mask picks the threshold slots: 2 and 3 before the
                // strips and 1 and 0 after when set, the reverse when clear. Together with flipped
                // it also picks whether the top strip or the baseline strip is drawn first.
                if((paper.getShownFace() >> 3 & 1) == 1) {
                    if (flipped[si][cj]) {
                        
                        for(int k = 0 ; k < thresholdCount; k++){
                            for(int n = 0; n<counts[si][cj][k][2]; n++){
                                // drawArea indexes the [2] pieces as if stored in slot order 3, 1,
                                // 0, 2. Since init adds at most one piece per segment and
                                // threshold, whichever slot holds it gets offset 0.
                                areas[si][cj][k][2].drawArea(g, n + counts[si][cj][k][0]+counts[si][cj][k][1]+counts[si][cj][k][3]);
                            }                             
                            for(int n = 0; n<counts[si][cj][k][3]; n++){
                                areas[si][cj][k][2].drawArea(g, n);
                            }
                        }
                        
                        
                        strip[si][cj].drawAreaSurface(g, closePath);
                        bottom[si][cj].drawAreaSurface(g, closePath);
    
                        for(int k = 0 ; k < thresholdCount; k++){
                            for(int n = 0; n<counts[si][cj][k][1]; n++){
                                areas[si][cj][k][2].drawArea(g, n + counts[si][cj][k][3]);
                            }
                            for(int n = 0; n<counts[si][cj][k][0]; n++){
                                areas[si][cj][k][2].drawArea(g, n + counts[si][cj][k][1]+counts[si][cj][k][3]);
                            }                            
                        }
                        
                    }else {
                        
                        for(int k = 0 ; k < thresholdCount; k++){
                            for(int n = 0; n<counts[si][cj][k][2]; n++){
                                areas[si][cj][k][2].drawArea(g, n + counts[si][cj][k][0]+counts[si][cj][k][1]+counts[si][cj][k][3]);
                            }                            
                            for(int n = 0; n<counts[si][cj][k][3]; n++){
                                areas[si][cj][k][2].drawArea(g, n);
                            }
                        }
                        
                        bottom[si][cj].drawAreaSurface(g, closePath);
                        strip[si][cj].drawAreaSurface(g, closePath);
                        
                        for(int k = 0 ; k < thresholdCount; k++){
                            for(int n = 0; n<counts[si][cj][k][1]; n++){
                                areas[si][cj][k][2].drawArea(g, n + counts[si][cj][k][3]);
                            }
                            for(int n = 0; n<counts[si][cj][k][0]; n++){
                                areas[si][cj][k][2].drawArea(g, n + counts[si][cj][k][1]+counts[si][cj][k][3]);
                            }                            
                        }
                        
                    }                    
                }else{
                    if (flipped[si][cj]) {
                        
                        for(int k = 0 ; k < thresholdCount; k++){
                            for(int n = 0; n<counts[si][cj][k][0]; n++){
                                areas[si][cj][k][2].drawArea(g, n + counts[si][cj][k][1]+counts[si][cj][k][3]);
                            }                             
                            for(int n = 0; n<counts[si][cj][k][1]; n++){
                                areas[si][cj][k][2].drawArea(g, n + counts[si][cj][k][3]);
                            }
                        }
                        
                        bottom[si][cj].drawAreaSurface(g, closePath);
                        strip[si][cj].drawAreaSurface(g, closePath);
    
                        for(int k = 0 ; k < thresholdCount; k++){
                            for(int n = 0; n<counts[si][cj][k][3]; n++){
                                areas[si][cj][k][2].drawArea(g, n);
                            }
                            for(int n = 0; n<counts[si][cj][k][2]; n++){
                                areas[si][cj][k][2].drawArea(g, n + counts[si][cj][k][1]+counts[si][cj][k][0]+counts[si][cj][k][3]);
                            }                            
                        }
                        
                    }else {
                        
                        for(int k = 0 ; k < thresholdCount; k++){
                            for(int n = 0; n<counts[si][cj][k][0]; n++){
                                areas[si][cj][k][2].drawArea(g, n + counts[si][cj][k][1]+counts[si][cj][k][3]);
                            }                            
                            for(int n = 0; n<counts[si][cj][k][1]; n++){
                                areas[si][cj][k][2].drawArea(g, n + counts[si][cj][k][3]);
                            }
                        }
                        
                        strip[si][cj].drawAreaSurface(g, closePath);
                        bottom[si][cj].drawAreaSurface(g, closePath);
                        
                        for(int k = 0 ; k < thresholdCount; k++){
                            for(int n = 0; n<counts[si][cj][k][3]; n++){
                                areas[si][cj][k][2].drawArea(g, n);
                            }
                            for(int n = 0; n<counts[si][cj][k][2]; n++){
                                areas[si][cj][k][2].drawArea(g, n + counts[si][cj][k][3]+counts[si][cj][k][0]+counts[si][cj][k][1]);
                            }                            
                        }
                    }                      
                }             
			}
			// The end face and long side face are drawn after all strips of the series, so they
			// end up on top of them.
			paintInnerFace(g, si);
			paintOuterFace(g, si);
			
            for (int j = 0; j < categoryCount - 1; j++) {
			    int cj = j;
				if (!innerAscending) {
					cj = categoryCount - j - 1 - 1;
				}
                
                for(int k = 0; k < thresholdCount; k++){
                    if (!outerAscending) {
                        areas[si][cj][k][0].drawArea(g, 0); // x
                    } else {
                        areas[si][cj][k][1].drawArea(g, 0); // x+1
                    }    
                }
            }
		}
        // Selection outlines are drawn last, over every series.
        drawSelectedSurfaces(g);
	}
	
	/**
	 * 根据当前坐标寻找 Shape
	 */
	@Override
	public Shape getShapeBySeries(int series) {
		return null;
	}
	
	/**
	 * 根据当前坐标寻找 Shape
	 */
	@Override
	public Shape getShapeByItem(int series, int index) {
		// index is a segment index into strip, which counts split halves, so it matches the
		// category index only up to the first sign change.
		return strip[series][index].toHtml();
	}
	
	/**
	 * 标签查找
	 */
	@Override
	public String[] search(int x, int y) {
	    // drilldown is cleared first so a miss never reports one from an earlier call.
	    drilldown = null;
        String[] hint = null;
	    if(categoryCount < 2) {
			selectedSeriesIndex = -1;
			return null;
		}
        // a collects the faces of series already tested; a hit box fully inside it is hidden, so
        // the search stops with nothing selected instead of reporting a covered point.
        Area a = new Area();
		for (int n = 0; n < seriesCount; n++) {
            // nearest series first (painted last), so its faces cover the points behind it
            int i = outerAscending ? seriesCount - n - 1 : n;
            // negNum skips the extra halves of split spans, so category j maps to segment j +
            // negNum and the last category uses the far end of the final segment. E.g. values 5,
            // -3, 2 split both spans into 4 segments, and categories 0, 1, 2 test strip 0, strip 2
            // and the end of strip 3.
            int negNum = 0;
		    for(int j = 0; j < categoryCount; j++){
	            if(j != categoryCount - 1){
	                hitRect = new Rectangle((int)strip[i][j+negNum].tVertex[0][0] - 5,
	                                         (int) strip[i][j+negNum].tVertex[0][1] - 5, 10, 10);
	                if (((outline[i][j] > 0) && (outline[i][j + 1] < 0))
	    					|| ((outline[i][j] < 0) && (outline[i][j + 1] > 0))) {
	                    negNum++;
	                }
	            }else{
	                hitRect = new Rectangle((int)strip[i][j + negNum - 1].tVertex[1][0] - 5,
	                                         (int) strip[i][j + negNum - 1].tVertex[1][1] - 5, 10, 10);
	            }
                // The box is 10 by 10 around the transformed point, truncated to integer pixels.
                if (hitRect.contains(x, y)) {
                    if(a.contains(hitRect)){
                        selectedSeriesIndex = -1;
                        return null;
                    } 
                    // The hint is either the category and series label or just the formatted
                    // value; drilldown records [series, category] with the category index, not the
                    // segment index.
                    if(paper.getProperties().isShowCategoryAndSeries()) {
                        ChartHintLabel hintLabel = new ChartHintLabel(this, dataSet, paper, 3);
                        hint = hintLabel.hintLabelShowCategoryAndSeries(i, j);
                    }
                    else {
                        hint = new String[1];
                        hint[0] = dataSet.getFormatedHintValue(((Chart1DDataSet) dataSet).getValue(i, j));
                    }
                    selectedSeriesIndex = i;
                    drilldown = new int[2];
                    drilldown[0] = i;
                    drilldown[1] = j;
                    return hint;
                }   
    	    }
            // A series' faces join the occluder only after its own points are tested, so it never
            // hides itself.
            addFaces(a, i);
		}
		selectedSeriesIndex = -1;
		return null;
	}	
    /**
     * The union of the long side face, the end face and all top and baseline strips of series i,
     * used to hide points of series tested later.
     */
    protected void addFaces(Area a, int i) {
        a.add(outerFaceCover(i));
        a.add(innerFaceCover(i));
        a.add(bottomFace(i));
    }
    
    /**
     *  绘制内部面
     *  
     *  @param  g   Graphics2D 用于绘图
     *  @param  index 哪个内部面
     */
    protected  void paintInnerFace (Graphics2D g, int index) {
        // Fills the end face between the baseline and the top at the first segment when
        // innerAscending is false, or at the last one otherwise. corners[0] to [1] is one vertical
        // edge, bottom to top, and [2] to [3] the other, the layout conditionArea expects.
        int end = strip[index].length - 1;		
        path.reset();
	    float corners[][] = new float[4][2];

        float left, right;
        if (!innerAscending) {
			path.moveTo(bottom[index][0].tVertex[0][0], bottom[index][0].tVertex[0][1]);
			path.lineTo(strip[index][0].tVertex[0][0], strip[index][0].tVertex[0][1]);
			path.lineTo(strip[index][0].tVertex[3][0], strip[index][0].tVertex[3][1]);
			path.lineTo(bottom[index][0].tVertex[3][0], bottom[index][0].tVertex[3][1]);
			path.lineTo(bottom[index][0].tVertex[0][0], bottom[index][0].tVertex[0][1]);
			corners[0][0] = bottom[index][0].tVertex[0][0];
			corners[0][1] = bottom[index][0].tVertex[0][1];
			corners[1][0] = strip[index][0].tVertex[0][0];
			corners[1][1] = strip[index][0].tVertex[0][1];
			corners[3][0] = strip[index][0].tVertex[3][0];
			corners[3][1] = strip[index][0].tVertex[3][1];
			corners[2][0] = bottom[index][0].tVertex[3][0];
			corners[2][1] = bottom[index][0].tVertex[3][1];
            // Both edges of this face carry the same value, the first segment's start value, so a
            // condition band crosses it level.
            left = strip[index][0].getStartValue();
            right = strip[index][0].getStartValue();
	    } else {
			path.moveTo(bottom[index][end].tVertex[1][0], bottom[index][end].tVertex[1][1]);
			path.lineTo(strip[index][end].tVertex[1][0], strip[index][end].tVertex[1][1]);
			path.lineTo(strip[index][end].tVertex[2][0], strip[index][end].tVertex[2][1]);
			path.lineTo(bottom[index][end].tVertex[2][0], bottom[index][end].tVertex[2][1]);
			path.lineTo(bottom[index][end].tVertex[1][0], bottom[index][end].tVertex[1][1]);
			corners[0][0] = bottom[index][end].tVertex[1][0];
			corners[0][1] = bottom[index][end].tVertex[1][1];
			corners[1][0] = strip[index][end].tVertex[1][0];
			corners[1][1] = strip[index][end].tVertex[1][1];
			corners[3][0] = strip[index][end].tVertex[2][0];
			corners[3][1] = strip[index][end].tVertex[2][1];
			corners[2][0] = bottom[index][end].tVertex[2][0];
			corners[2][1] = bottom[index][end].tVertex[2][1];
            left = strip[index][end].getEndValue();
            right = strip[index][end].getEndValue();
		}
        int type = 0;
        if(condition!=null){
            type = condition.getConditionType();
        }

        // Condition type 2 fills value bands across the face; any other type, or no condition,
        // uses the series pattern.
        if(type==2){
            float start = left;
            float end1 = right;
            float min = paper.getMinAxisValue();
            float v1 = paper.getMaxAxisValue();
            float v2 = paper.getMaxAxisValue();
            // Same range rules as in paint, except that when min is not below 0, v1 and v2 are
            // only capped at the maximum and are not raised to min.
            if(!(start > 0) && !(end1 > 0)){
                if(!(start > v1)){
                    if(start > min){    
                        v1 = start;
                    }else{
                        v1 = min;
                    }
                }
                if(!(end1 > paper.getMaxAxisValue())){
                    if(end1 > min){ 
                        v2 = end1;
                    }else{
                        v2 = min;
                    }
                }
                if(paper.getMaxAxisValue() < 0)
                    min = paper.getMaxAxisValue();
                else
                    min = 0;
            }else{		
                if(min < 0) {
                    min = 0;
                    if(v1 > start){
                        v1 = start;
                    }
                    if(v2 > end1){
                        v2 = end1;
                    }                                        
                }else{					
                    if(v1 > start){
                        v1 = start;
                    }
                    if(v2 > end1){
                        v2 = end1;
                    }
                }
            }
            fillConditions(g,condition,corners,v1,v2,min,path);
        }else{
            if (pattern[index] != null) {
                pattern[index].fill(g, path);
            }        
        }
        
        if (closePath) {
                contourPen.draw(g, path);
        }
	}
	
    /**
     * Set in paint and read by both face painters.
     */
    private ChartShowValueCondition condition=null;
    
    /**
     *  绘制外部面
     *  
     *  @param  g   Graphics2D 用于绘图
     *  @param  index 哪个外部面
     */
	protected void paintOuterFace(Graphics2D g, int index) {
		// Fills the long side face: a polygon from the baseline start, along one side of every
		// segment's top (vertices 0 and 1 when outerAscending is false, 3 and 2 otherwise), to the
		// baseline end. For condition fills it also takes the first segment with a non-zero start
		// value and the last with a non-zero end value as the face's top corners and edge values.
		int end = strip[index].length - 1;
		path.reset();
	    float corners[][] = new float[4][2];
        int start = -1;
        int endFlag = -1;
        boolean startFound = false, endFound = false;
        float value1 = 0, value2 = 0; 
		if (!outerAscending) {
			path.moveTo(bottom[index][0].tVertex[0][0], bottom[index][0].tVertex[0][1]);
			for (int i = 0; i <= end; i++) {
				path.lineTo(strip[index][i].tVertex[0][0], strip[index][i].tVertex[0][1]);
			    // One pass scans both ways: i looks for the first non-zero start, end - i for the
			    // last non-zero end.
			    if(strip[index][i].getStartValue() != 0 && !startFound){
			        start = i;
			        value1 = strip[index][start].getStartValue();
			        startFound = true;
			    }
			    if(strip[index][end - i].getEndValue() != 0 && !endFound){
			        endFlag = end - i;
			        value2 = strip[index][endFlag].getEndValue();
			        endFound = true;
			    }
			}
			path.lineTo(strip[index][end].tVertex[1][0], strip[index][end].tVertex[1][1]);
			path.lineTo(bottom[index][end].tVertex[1][0], bottom[index][end].tVertex[1][1]);
			path.lineTo(bottom[index][0].tVertex[0][0], bottom[index][0].tVertex[0][1]);
			// If one scan found nothing, it borrows the other's segment and value, e.g. values 0,
			// 0, 5 give start values 0, 0 and end values 0, 5, so both top corners come from
			// segment 1's end vertex. If neither found anything the whole face is used with both
			// values at the axis minimum.
			if(start == -1 || endFlag == -1){
			    corners[0][0] = bottom[index][0].tVertex[0][0];
			    corners[0][1] = bottom[index][0].tVertex[0][1];
		        corners[2][0] = bottom[index][end].tVertex[1][0];
                corners[2][1] = bottom[index][end].tVertex[1][1];
                // 全部为 0 时使用整个外部面
                if(start == -1 && endFlag == -1){
                    start = 0;endFlag = end;
                    value1 = value2 = paper.getMinAxisValue();
                }
                if(start == -1){
                    start = endFlag;
                    value1 = value2;
                    corners[1][0] = strip[index][start].tVertex[1][0];
                    corners[1][1] = strip[index][start].tVertex[1][1];
                }else{
                    corners[1][0] = strip[index][start].tVertex[0][0];
                    corners[1][1] = strip[index][start].tVertex[0][1];
                }
                if(endFlag == -1){
                    endFlag = start;
                    value2 = value1;
                    corners[3][0] = strip[index][endFlag].tVertex[0][0];
                    corners[3][1] = strip[index][endFlag].tVertex[0][1];
                }else{
                    corners[3][0] = strip[index][endFlag].tVertex[1][0];
                    corners[3][1] = strip[index][endFlag].tVertex[1][1];
                }
			}else{
			    corners[0][0] = bottom[index][0].tVertex[0][0];
			    corners[0][1] = bottom[index][0].tVertex[0][1];
			    corners[1][0] = strip[index][start].tVertex[0][0];
			    corners[1][1] = strip[index][start].tVertex[0][1];
			    corners[3][0] = strip[index][endFlag].tVertex[1][0];
			    corners[3][1] = strip[index][endFlag].tVertex[1][1];
		        corners[2][0] = bottom[index][end].tVertex[1][0];
                corners[2][1] = bottom[index][end].tVertex[1][1];
			}
		} else {
			path.moveTo(bottom[index][0].tVertex[3][0], bottom[index][0].tVertex[3][1]);
			for (int i =0; i <= end; i++) {
				path.lineTo(strip[index][i].tVertex[3][0], strip[index][i].tVertex[3][1]);
			    if(strip[index][i].getStartValue() != 0 && !startFound){
			        start = i;
			        value1 = strip[index][start].getStartValue();
			        startFound = true;
			    }
			    if(strip[index][end - i].getEndValue() != 0 && !endFound){
			        endFlag = end - i;
			        value2 = strip[index][endFlag].getEndValue();
			        endFound = true;
			    }
			}
			path.lineTo(strip[index][end].tVertex[2][0], strip[index][end].tVertex[2][1]);
			path.lineTo(bottom[index][end].tVertex[2][0], bottom[index][end].tVertex[2][1]);
			path.lineTo(bottom[index][0].tVertex[3][0], bottom[index][0].tVertex[3][1]);			
			if(start == -1 || endFlag == -1){
			    corners[0][0] = bottom[index][0].tVertex[3][0];
			    corners[0][1] = bottom[index][0].tVertex[3][1];
		        corners[2][0] = bottom[index][end].tVertex[2][0];
                corners[2][1] = bottom[index][end].tVertex[2][1];
                // 全部为 0 时使用整个外部面
                if(start == -1 && endFlag == -1){
                    start = 0;endFlag = end;
                    value1 = value2 = paper.getMinAxisValue();
                }
                if(start == -1){
                    start = endFlag;
                    value1 = value2;
                    corners[1][0] = strip[index][start].tVertex[2][0];
                    corners[1][1] = strip[index][start].tVertex[2][1];
                }else{
                    corners[1][0] = strip[index][start].tVertex[3][0];
                    corners[1][1] = strip[index][start].tVertex[3][1];
                }
                if(endFlag == -1){
                    endFlag = start;
                    value2 = value1;
                    corners[3][0] = strip[index][endFlag].tVertex[3][0];
                    corners[3][1] = strip[index][endFlag].tVertex[3][1];
                }else{
                    corners[3][0] = strip[index][endFlag].tVertex[2][0];
                    corners[3][1] = strip[index][endFlag].tVertex[2][1];
                }
			}else{
			    corners[0][0] = bottom[index][0].tVertex[3][0];
			    corners[0][1] = bottom[index][0].tVertex[3][1];
			    corners[1][0] = strip[index][start].tVertex[3][0];
			    corners[1][1] = strip[index][start].tVertex[3][1];
			    corners[3][0] = strip[index][endFlag].tVertex[2][0];
			    corners[3][1] = strip[index][endFlag].tVertex[2][1];
		        corners[2][0] = bottom[index][end].tVertex[2][0];
                corners[2][1] = bottom[index][end].tVertex[2][1];
			}
		}
		
        int type = 0;
        if(condition!=null){
            type = condition.getConditionType();
        }

        if(type==2){
            float min = paper.getMinAxisValue();
            float v1 = paper.getMaxAxisValue();
            float v2 = paper.getMaxAxisValue();
            // Same range rules as paintInnerFace.
            if(!(value1 > 0) && !(value2 > 0)){
                if(!(value1 > v1)){
                    if(value1 > min){   
                        v1 = value1;
                    }else{
                        v1 = min;
                    }
                }
                if(!(value2 > paper.getMaxAxisValue())){
                    if(value2 > min){   
                        v2 = value2;
                    }else{
                        v2 = min;
                    }
                }
                if(paper.getMaxAxisValue() < 0)
                    min = paper.getMaxAxisValue();
                else
                    min = 0;
            }else{  
                if(min < 0) {
                    min = 0;
                }
                if(v1 > value1){
                    v1 = value1;
                }
                if(v2 > value2){
                    v2 = value2;
                }                
            }
            
            // conditionArea divides by v1 - min and v2 - min, and no fill happens when either edge
            // value equals min.
            if(v1!=min&&v2!=min)
                fillConditions(g,condition,corners,v1,v2,min,path);
        }else{
            if (pattern[index] != null) {
                pattern[index].fill(g, path);
            }        
        }
        
		if (closePath) {
			contourPen.draw(g, path);
		}
	}
	
	/**
	 * Called from transform after every matrix change, so paint's order always follows the current
	 * shown-face mask.
	 */
	private void updateFlags() {
		updateInnerAscending();
		updateOuterAscending();
	}
	
	private void updateOuterAscending() {
		if ((paper.getShownFace() >> 5 & 1) == 1) {
			outerAscending = true;
		}else {
			outerAscending = false;
		}
	}

	private void updateInnerAscending() {
		if ((paper.getShownFace() & 1) == 1) {
			innerAscending = false;
		}else {
			innerAscending = true;
		}
	}

	public void setCompass(ChartCompass compass) {
	    this.compass = compass;
	}
	
	/**
	 * Builds the same end-face outline as paintInnerFace as an Area for hit testing, overwriting
	 * the shared path.
	 */
	protected Area innerFaceCover(int index) {
		int end = strip[index].length - 1;
		path.reset();
		
		if (!innerAscending) {
			path.moveTo(bottom[index][0].tVertex[0][0], bottom[index][0].tVertex[0][1]);
			path.lineTo(strip[index][0].tVertex[0][0], strip[index][0].tVertex[0][1]);
			path.lineTo(strip[index][0].tVertex[3][0], strip[index][0].tVertex[3][1]);
			path.lineTo(bottom[index][0].tVertex[3][0], bottom[index][0].tVertex[3][1]);
			path.lineTo(bottom[index][0].tVertex[0][0], bottom[index][0].tVertex[0][1]);
		} else {
			path.moveTo(bottom[index][end].tVertex[1][0], bottom[index][end].tVertex[1][1]);
			path.lineTo(strip[index][end].tVertex[1][0], strip[index][end].tVertex[1][1]);
			path.lineTo(strip[index][end].tVertex[2][0], strip[index][end].tVertex[2][1]);
			path.lineTo(bottom[index][end].tVertex[2][0], bottom[index][end].tVertex[2][1]);
			path.lineTo(bottom[index][end].tVertex[1][0], bottom[index][end].tVertex[1][1]);
		}
        Area a = new Area(path);
        return a;
	}
	
	/**
	 * Builds the same long side face outline as paintOuterFace, without its condition scanning,
	 * overwriting the shared path.
	 */
	protected Area outerFaceCover(int index) {		
		int end = strip[index].length - 1;
		path.reset();

		if (!outerAscending) {
			path.moveTo(bottom[index][0].tVertex[0][0], bottom[index][0].tVertex[0][1]);
			for (int i = 0; i <= end; i++) {
				path.lineTo(strip[index][i].tVertex[0][0], strip[index][i].tVertex[0][1]);
			}
			path.lineTo(strip[index][end].tVertex[1][0], strip[index][end].tVertex[1][1]);
			path.lineTo(bottom[index][end].tVertex[1][0], bottom[index][end].tVertex[1][1]);
			path.lineTo(bottom[index][0].tVertex[0][0], bottom[index][0].tVertex[0][1]);
		} else {
			path.moveTo(bottom[index][0].tVertex[3][0], bottom[index][0].tVertex[3][1]);
			for (int i =0; i <= end; i++) {
				path.lineTo(strip[index][i].tVertex[3][0], strip[index][i].tVertex[3][1]);
			}
			path.lineTo(strip[index][end].tVertex[2][0], strip[index][end].tVertex[2][1]);
			path.lineTo(bottom[index][end].tVertex[2][0], bottom[index][end].tVertex[2][1]);
			path.lineTo(bottom[index][0].tVertex[3][0], bottom[index][0].tVertex[3][1]);			
		}
        Area a = new Area(path);
		return a;
	}	
	
	/**
	 * Union of every top and baseline strip surface of the series, walked in the same order and
	 * pairing as paint.
	 */
	protected Area bottomFace(int index) {
        Area b = new Area();
        for (int k = 0; k < strip[index].length; k++) {
            int i = k;
            if (!innerAscending) {
                i = strip[index].length - k - 1;
            }
			if((paper.getShownFace() >> 3 & 1) == 1){
				if (flipped[index][i]) {
					b.add(strip[index][i].areaSurface());
					b.add(bottom[index][i].areaSurface());
				} else {
					b.add(bottom[index][i].areaSurface());
					b.add(strip[index][i].areaSurface());
				}				
			}else{
				if (flipped[index][i]) {
					b.add(bottom[index][i].areaSurface());
					b.add(strip[index][i].areaSurface());
				} else {
					b.add(strip[index][i].areaSurface());
					b.add(bottom[index][i].areaSurface());
				}
			}
		}
        return b;
	}
    
    //返回各个条指定Shape,遮盖层的范围	
	// 填充图
    @Override
    public Shape[][] getItemShapes(int index)
    {
        // Mirrors search: for each category a 10 by 10 square around its point, or null where the
        // square lies inside the faces of series already walked.
        if(categoryCount<2)
            return ((Shape [][])(null));
        Area a = new Area();
            // y[series][category] is indexed by category, with rows filled in search's series
            // order.
            Shape y[][] = new Shape[seriesCount][categoryCount];
        for (int n = 0; n < seriesCount; n++) {
            int i = outerAscending ? seriesCount - n - 1 : n;
            int negNum = 0;
            for(int j = 0; j < categoryCount; j++){
                Rectangle rect;
                if(j != categoryCount - 1){
                    rect = new Rectangle((int)strip[i][j+negNum].tVertex[0][0] - 5,
                                             (int) strip[i][j+negNum].tVertex[0][1] - 5, 10, 10);
                    if (((outline[i][j] > 0) && (outline[i][j + 1] < 0))
                        || ((outline[i][j] < 0) && (outline[i][j + 1] > 0))) {
                        negNum++;
                    }
                }else{
                    rect = new Rectangle((int)strip[i][j + negNum - 1].tVertex[1][0] - 5,
                                             (int) strip[i][j + negNum - 1].tVertex[1][1] - 5, 10, 10);
                } 
                if(a.contains(rect))
                {
                    y[i][j] = null;
                }
                else
                {
                    // A closed square path matching the hit box, from (x0, y1) round to its start.
                    y[i][j] = new GeneralPath();
                    int x0 = (int)rect.getX();											
                    int y0 = (int)rect.getY();											
                    int x1 = x0 + 10;									
                    int y1 = y0 + 10;											
                    ((GeneralPath)y[i][j]).moveTo(x0, y1);									
                    ((GeneralPath)y[i][j]).lineTo(x1, y1);									
                    ((GeneralPath)y[i][j]).lineTo(x1, y0);									
                    ((GeneralPath)y[i][j]).lineTo(x0, y0);								
                    ((GeneralPath)y[i][j]).lineTo(x0, y1);
                }
            }
            addFaces(a, i);
        }

        return y;
    }

    @Override
    public int searchSeries(int i, int j){return 0;}
    
    public boolean contains(int i, int j){return false;}
    /**
     *  绘制被选中的面
     */
    private void drawSelectedSurfaces(Graphics2D g) {
        // Outlines every segment of the series chosen by search, only while status is 1.
        if (categoryCount < 2) {
            return;
        }
        for (int i = 0; i < seriesCount; i++) {
            if (strip[i] == null) {
                continue;
            }
            for (int j = 0; j < strip[i].length; j++) {
                if (selectedSeriesIndex == i) {
                    if (status == 1 ) {
                        strip[i][j].drawSelectedOutLine(g);
                    }
                }
            }
        }
    }
	
    /**
     * Builds one condition's band across a face. Called with min, the left edge value as max, the
     * right edge value as v1, and the band's start and end as v2 and v3; each corner sits along
     * its edge at (value - min) / (edge value - min). E.g. min 0, edge values 100 and 50 and band
     * 20 to 40 cut the left edge at 0.2 and 0.4 and the right edge at 0.4 and 0.8.
     */
    private Area conditionArea(float[][] corner,float min,float max,float v1,float v2,float v3){
        float[][] corner1 = new float[4][2];
        GeneralPath path = new GeneralPath();
        
        int index = 0;
        float value1 = v2;
        float value2 = v3;
        float in_min = min;

        //计算条件区域四个顶点坐标
        if(index == 0){
            corner1[0][0] = corner[0][0] + (corner[1][0] - corner[0][0]) * (value1 - in_min)/(max - in_min); //左上X
            corner1[0][1] = corner[0][1] + (corner[1][1] - corner[0][1]) * (value1 - in_min)/(max - in_min); //左上Y
            
            corner1[1][0] = corner[2][0] + (corner[3][0] - corner[2][0]) * (value1 - in_min)/(v1 - in_min); //左下X
            corner1[1][1] = corner[2][1] + (corner[3][1] - corner[2][1]) * (value1 - in_min)/(v1 - in_min); //左下Y
        }
        if(index == 0){
            corner1[2][0] = corner[2][0] + (corner[3][0] - corner[2][0]) * (value2 - in_min)/(v1 - in_min); //右下X
            corner1[2][1] = corner[2][1] + (corner[3][1] - corner[2][1]) * (value2 - in_min)/(v1 - in_min); //右下Y
            
            corner1[3][0] = corner[0][0] + (corner[1][0] - corner[0][0]) * (value2 - in_min)/(max - in_min); //右上X
            corner1[3][1] = corner[0][1] + (corner[1][1] - corner[0][1]) * (value2 - in_min)/(max - in_min); //右上Y
        }       
        path.moveTo(corner1[0][0], corner1[0][1]);
        path.lineTo(corner1[1][0], corner1[1][1]);
        path.lineTo(corner1[2][0], corner1[2][1]);
        path.lineTo(corner1[3][0], corner1[3][1]);		
        path.closePath();			
        return new Area(path);
    }
    /**
     * Paints each sub-condition's band clipped to the face, then removes it from root, so a later
     * overlapping band paints only what earlier ones left; whatever remains of the face gets the
     * condition's other color.
     */
    private void fillConditions(Graphics2D g,ChartShowValueCondition condition,float[][] corner,float v1,float v2,float v3,GeneralPath path){
        int condcount = condition.getSubConditons().size();
        Area root = new Area();
        root.add(new Area(path));			
        
        for(int i=0;i<condcount;i++){
            Area son = conditionArea(corner,v3,v1,v2,condition.getCondition(i).getStartValue(),condition.getCondition(i).getEndValue());						
            if(son!=null){
                son.intersect(root);
                condition.getCondition(i).getFillColor().fill(g, son);
                root.subtract(new Area(son));								
            }		
        }
        
        if(root!=null){
            condition.getOtherColor().fill(g, root);						
        }   	
    }

}
