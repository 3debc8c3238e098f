/*
 * Builds and paints a 3D bar chart where each series of each category is a prism, with optional
 * threshold rings cutting the bars and threshold planes spanning each category slot. init turns
 * the data set into per-cell values, sorts up to two threshold values, and fills the cubes grid,
 * indexed [series][category], with vertices in a fixed order. transform must run after init and
 * before paint or search, because it applies the view matrix to every cube and sets the direction
 * flags both of them read. paint walks the grid in an order picked by those flags, or from the
 * edges inward for a lone series seen nearly head-on. search tests bars in the reverse order to
 * return hint labels and record the drilldown cell.
 */
package chart.chart3d;

import chart.ChartShowValueCondition;
import chart.data.Chart1DDataSet;
import chart.data.ChartDataSet;
import chart.data.ChartTypeInfo;
import chart.graphics.ChartFillPattern;
import chart.graphics.ChartPenStyle;
import chart.properties.ChartNumericAxisProperties;
import chart.util.ChartHintLabel;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Shape;

public class Graph3DBarSi extends Chart3DObject{
	
	//data set
	ChartDataSet dataSet;
	Chart3DPaper paper;
	protected int[] grpIdx;
	protected int[][] barIdx;
	protected boolean contour;
	private ChartPenStyle contourPen;
	private ChartCompass compass;
	
	/**
	 * Indexed [series][category]; init allocates row by col, and values and negative use the same
	 * order.
	 */
	ChartCube[][] cubes;
	/**
	 * True only for non-null values below zero after scaling; paint and search swap face bits and
	 * the draw method for such bars.
	 */
	boolean[][] negative;
	
	//direction control
	int faceMask;
	protected ChartMatrix tempM = new ChartMatrix();
	private boolean absoluteFlag;
	private boolean angleFlag;
	private boolean barWidthFlag;
	int[] faceTypes;

	
	//basic parameters
	protected ChartMatrix matrix;
	protected int col;
	protected int row;
	protected int numofTicks;
	protected ChartFillPattern[] pattern;
	float[] unit;
	float[][] values;
	
	//threshold
	int thresholdCount=2;
	/**
	 * Sorted ascending by init, with thresholdColors swapped in step so each color stays with its
	 * value.
	 */
	float[] thresholdValues;
	Color[] thresholdColors;
	/**
	 * Replaced in the constructor by the graph's threshold fill transparency.
	 */
	float transparency = 0.6f;

	private boolean singleSeries;
	
	/**
	 * Set by paint to the first show-value condition when any exist; paint does not set it back to
	 * null when the list is later empty.
	 */
	private ChartShowValueCondition contourCondition=null;
	
	/**
	 * Columns come from categories and rows from series; the pattern array is indexed by series,
	 * and by category in vary-color mode, so it needs at least that many entries.
	 */
	Graph3DBarSi(ChartDataSet CategoryDataSet, Chart3DPaper paper) {
		super(CategoryDataSet,paper);
		dataSet = CategoryDataSet;
		this.faceTypes = paper.getIntType();
		this.paper=paper;
		col = dataSet.getCategorySize();
		row = dataSet.getSeriesSize();
		pattern = paper.getChartPlatform().getFillPatternByArarry(0);
		this.transparency=paper.getProperties().getGraphProperties().getThresholdFillTransparency();
	}
	
	
	@Override
	public void init(){

		// singleSeries is only read back by isBench.
		singleSeries = (ChartTypeInfo.getPrimType(dataset.getChartDataSetInfo().getChartType())==1 )?true:false;
		this.setCompass(this.paper.getCompass());
		contour=this.paper.getProperties().getGraphProperties().isContour();
		contourPen = this.properties.getGraphProperties().getContourPen();
		cubes = new ChartCube[row][col];
		values = new float[row][col];
		negative = new boolean[row][col];
		unit = this.paper.getUnit();
		// The depth unit is half the paper depth, so bars run from endV - y0 to endV, i.e. 0.5 to
		// 1.5 of unit[2]: with depth 40, unit[2] is 20 and bars span z 10..30, centred in the
		// 0..40 threshold planes.
		unit[2] = this.paper.getLength()[2] / 2f;
		// All series share one category slot of width unit[0]: with unit[0] 100, 4 series and
		// width ratio 0.8, barWidth is 20, x0 is (100 - 80) / 2 + 20 = 30 and space is 20, so the
		// bars fill 10..90 with a 10 margin on each side.
		float barWidth = unit[0] / row * this.paper.getProperties().getGraphProperties().getBarWidth();
		float x0 = (unit[0] - barWidth * row) / 2f + barWidth;
		float y0 = unit[2];
		float space = unit[0] * (1f - this.paper.getProperties().getGraphProperties().getBarWidth());
		float xTemp = 0;
		float yTemp = 0;
		float originY =this.paper.getOriginY();
		float endV = this.paper.getLength()[2] / 2f + y0 / 2f;
		float z = 0;
		float[] sumValue = new float[col];
		// In one-group mode every category's divisor is the sum over all categories, so
		// percentages are taken of the grand total. Otherwise each category is divided by its own
		// absolute sum. A zero sum gives a zero-height bar in percent mode.
		if (dataset.getChartDataSetModel().isOneGroupForBar()) {
			for (int i = 0; i < col; i++) {
				for (int j = 0; j < col; j++) {
					sumValue[i] += ((Chart1DDataSet)dataset)
					.getAbsoluteValueSumOfCategory(j);
				}
			}
		} else {
			for (int i = 0; i < col; i++) {
				sumValue[i] = (float) ((Chart1DDataSet)dataset)
				.getAbsoluteValueSumOfCategory(i);
			}
		}
		for (int i = 0; i < row; i++) {
			for (int j = 0; j < col; j++) {
				Number number = ((Chart1DDataSet)dataset).getValue(i, j);
				// Null cells become zero and are never marked negative; they are flagged on the
				// cube at the end of the build loop instead.
				if (number == null) {
					values[i][j] = 0.0f;
				} else {					
					if (!((ChartNumericAxisProperties) this.paper.yAxis.getProperties())
							.getIsShowPercent()) {
						values[i][j] = number.floatValue();
					} else {
						values[i][j] = sumValue[j] == 0 ? 0 : number.floatValue() / sumValue[j];
					}
					if (values[i][j] < 0) {
						negative[i][j] = true;
					}
				}
			}
		}
		
		
		// Builds 0, 1 or 2 thresholds from the two switches; with only the second switch on, its
		// value and color sit in slot 0.
		if(this.paper.getProperties().getGraphProperties().isShowThresholdLine()&&this.paper.getProperties().getGraphProperties().isShowThresholdLine2() ){
			thresholdCount=2;
			thresholdValues=new float[thresholdCount];
			thresholdColors=new Color[thresholdCount];
			thresholdValues[0]=(float)this.paper.getProperties().getGraphProperties().getThresholdValue();
			thresholdValues[1]=(float)this.paper.getProperties().getGraphProperties().getThresholdValue2();
			thresholdColors[0]=this.paper.getProperties().getGraphProperties().getThresholdLineColor();
			thresholdColors[1]=this.paper.getProperties().getGraphProperties().getThresholdLineColor2();
			
		}else if(this.paper.getProperties().getGraphProperties().isShowThresholdLine()){
			thresholdCount=1;
			thresholdValues=new float[thresholdCount];
			thresholdColors=new Color[thresholdCount];
			thresholdValues[0]=(float)this.paper.getProperties().getGraphProperties().getThresholdValue();
			thresholdColors[0]=this.paper.getProperties().getGraphProperties().getThresholdLineColor();
			
		}else if(this.paper.getProperties().getGraphProperties().isShowThresholdLine2()){
			thresholdCount=1;
			thresholdValues=new float[thresholdCount];
			thresholdColors=new Color[thresholdCount];
			thresholdValues[0]=(float)this.paper.getProperties().getGraphProperties().getThresholdValue2();
			thresholdColors[0]=this.paper.getProperties().getGraphProperties().getThresholdLineColor2();
		}else{
			thresholdCount=0;
			thresholdValues=new float[thresholdCount];
			thresholdColors=new Color[thresholdCount];
		}
		
		// order threshold values
		float temp;
		Color color;
		// Pairwise swap sort over at most two entries: for values 50 and 10, slot 0 ends as 10 and
		// the colors follow.
		for(int i=0;i<thresholdCount;i++){
			temp=0f;
			for(int j=i;j<thresholdCount;j++){
				if(thresholdValues[i]>thresholdValues[j]){
					temp=thresholdValues[j];
					thresholdValues[j]=thresholdValues[i];
					thresholdValues[i]=temp;
					color=thresholdColors[j];
					thresholdColors[j]=thresholdColors[i];
					thresholdColors[i]=color;
					
				}
			}
		}
		

		float[] thresholdRealPostions = new float[thresholdCount];
		// Threshold values map to paper length the same way as bar heights. A result below 2 that
		// is not exactly zero is raised by 3, so 1.5 becomes 4.5, while zero stays at the base.
		for(int thres=0;thres<thresholdCount;thres++){
			thresholdRealPostions[thres]=this.paper.availableLength(thresholdValues[thres]*unit[1]);
			if(thresholdRealPostions[thres] < 2){
								
				if(thresholdRealPostions[thres]!=0){ 
					thresholdRealPostions[thres]+=3;					
				}
			}
		}

		// xTemp is the left edge of this series' threshold plane and yTemp the right edge of its
		// bar, both moved i bar widths along: in the example above series 0 gives 10 and 30,
		// series 3 gives 70 and 90.
		for (int i = 0; i < row; i++) {
			xTemp = x0 - barWidth;
			yTemp = x0;
			for (int ii = 0; ii < i; ii++) {
				yTemp += barWidth;
				xTemp += barWidth;
			}
			for (int j = 0; j < col; j++) {
				cubes[i][j] = new ChartCube();
				cubes[i][j].thresholdCount=thresholdCount;
				
				cubes[i][j].setPattern(pattern[i]);
				float valueTmp = this.paper.availableLength(values[i][j]
						* unit[1]);
				float start=this.paper.availableOriginY(originY);

				// Counts passed to setNumber: [0] all thresholds, [1] thresholds strictly between
				// base and top, each adding a ring here, [2] thresholds at or beyond the base on
				// the side away from the bar.
				int[] thresholdCount_tmp=new int[3];
				thresholdCount_tmp[0]=thresholdCount;
				thresholdCount_tmp[1]=0;
				thresholdCount_tmp[2]=0;
			
				
				// Vertices are appended in a fixed order: four base corners, a ring per crossing
				// threshold, four top corners, then four per threshold for the wide planes.
				cubes[i][j].addVertex(yTemp-barWidth, start, endV-y0);//bottom point up-left
				cubes[i][j].addVertex(yTemp, start, endV-y0); //bottom point up-right
				cubes[i][j].addVertex(yTemp, start, endV); //bottom point bottom-right
				cubes[i][j].addVertex(yTemp-barWidth, start, endV);  //bottom point bottom-left
				// When the top is not below the base, thresholds are visited lowest first; the
				// else branch walks them highest first, so in both cases rings follow from the
				// base toward the top.
				if(start<=valueTmp)
				{
				
				for(int thres=0;thres<thresholdCount;thres++){
					if(thresholdRealPostions[thres]<valueTmp&&thresholdRealPostions[thres]>start){
						cubes[i][j].addVertex(yTemp-barWidth, thresholdRealPostions[thres], endV-y0);//up NO. thres up-left
						cubes[i][j].addVertex(yTemp, thresholdRealPostions[thres], endV-y0);//up NO. thres up-right
						cubes[i][j].addVertex(yTemp, thresholdRealPostions[thres], endV);//up NO. thres bottom-right
						cubes[i][j].addVertex(yTemp-barWidth, thresholdRealPostions[thres], endV);//up NO. thres bottom-left
						thresholdCount_tmp[1]++;
					}else if(thresholdRealPostions[thres]<=start){
						thresholdCount_tmp[2]++;
					}
				}
				}else{
					for(int thres=thresholdCount-1;thres>=0;thres--){
					
						if(thresholdRealPostions[thres]>valueTmp&&thresholdRealPostions[thres]<start){
							cubes[i][j].addVertex(yTemp-barWidth, thresholdRealPostions[thres], endV-y0);//up NO. thres up-left
							cubes[i][j].addVertex(yTemp, thresholdRealPostions[thres], endV-y0);//up NO. thres up-right
							cubes[i][j].addVertex(yTemp, thresholdRealPostions[thres], endV);//up NO. thres bottom-right
							cubes[i][j].addVertex(yTemp-barWidth, thresholdRealPostions[thres], endV);//up NO. thres bottom-left
							thresholdCount_tmp[1]++;
						}else if(thresholdRealPostions[thres]>=start){
							thresholdCount_tmp[2]++;
						}
					}
				}
				cubes[i][j].addVertex(yTemp-barWidth, valueTmp, endV-y0); //top point up-left
				cubes[i][j].addVertex(yTemp, valueTmp, endV-y0);//top point up-right
				cubes[i][j].addVertex(yTemp, valueTmp, endV); //top point bottom-right
				cubes[i][j].addVertex(yTemp-barWidth, valueTmp, endV);//top point bottom-left
				float oversize = 0f;
				float oversize2 = 0f;
				float sizeThreshold=0f;
				//for outline drawing
				if (i != 0 && i != row - 1) {
					oversize = 0;
					sizeThreshold=barWidth; 
				} else {
					if (i == 0) {
						sizeThreshold=barWidth+space / 2;
						oversize2=-space/2;
						oversize= 0;
					}
					if (i == row - 1) {
						oversize2=0;
						sizeThreshold=barWidth+space/2;
						oversize= 0;
					} 
					if(row==1){
						sizeThreshold=barWidth+space;
						oversize= 0;
						oversize2=-space/2;
					}
						
				}
				// Every threshold gets a plane here, whether or not it crosses the bar, in the
				// same order as the rings above.
				if(start<=valueTmp)
				{
				for(int thres=0;thres<thresholdCount;thres++){ 
					cubes[i][j].addVertex(xTemp+oversize2, thresholdRealPostions[thres], z);
					cubes[i][j].addVertex(xTemp+oversize2+sizeThreshold, thresholdRealPostions[thres], z);
					cubes[i][j].addVertex(xTemp+oversize2+sizeThreshold, thresholdRealPostions[thres], z + unit[2]*2f);
					cubes[i][j].addVertex(xTemp+oversize2, thresholdRealPostions[thres], z + unit[2]*2f);
				}
				}else{
					for(int thres=thresholdCount-1;thres>=0;thres--){ 
						cubes[i][j].addVertex(xTemp+oversize2, thresholdRealPostions[thres], z);
						cubes[i][j].addVertex(xTemp+oversize2+sizeThreshold, thresholdRealPostions[thres], z);
						cubes[i][j].addVertex(xTemp+oversize2+sizeThreshold, thresholdRealPostions[thres], z + unit[2]*2f);
						cubes[i][j].addVertex(xTemp+oversize2, thresholdRealPostions[thres], z + unit[2]*2f);
					}
				}
				
				cubes[i][j].setNumber(thresholdCount_tmp);
				cubes[i][j].setThresholdColor(thresholdColors,transparency);
				// A null cell keeps its zero-height geometry but is marked on the cube.
				if (((Chart1DDataSet)dataset).getValue(i, j) == null)
					cubes[i][j].isNullValueBar(true);
				// The next category shifts both edges by a full slot width.
				xTemp += unit[0];
				yTemp += unit[0];
			}
		}
	}
	
	@Override
	public void paint(Graphics2D g) {
		// Only the first configured condition is used, both for the conditional fill and for the
		// pattern override below.
		if (paper.platform.getShowValueConditions().getConditions() != null
				&& paper.platform.getShowValueConditions().getConditions()
						.size() > 0)
			contourCondition = (ChartShowValueCondition) paper.platform.getShowValueConditions()
					.getConditions().get(0); 
		
		// Java's % keeps the dividend's sign, so a lone series takes the centred path only when
		// the y angle lies at most 2 degrees past a multiple of 180 in the direction of its sign:
		// 181 leaves 1 and is taken, 179 leaves 179 and is not.
		double yAngle = ChartMatrix.getAngle(paper.rm)[1];
		if(row==1&&(yAngle%180)<=2&&(yAngle%180)>=-2){
			paintCentered(g);
		}else{
			int yy,xx;		
			// With angleFlag false both indices run from last to first; search walks the same
			// cells in the opposite order.
			for (int i = 0; i < col; i++) {
				xx=i;
				if (!angleFlag)
					xx=col - i - 1;

				for (int j = 0; j < row; j++) {
					yy=j;
					if (!angleFlag)
						yy=row  - j- 1;
					
					// faceMask is a shared field, so it must be set for this bar before
					// shuffleFaceBits reads it.
					faceMask = compass.shownFace(
							cubes[yy][xx].tVertex, 0);
					if (negative[yy][xx]) {
						shuffleFaceBits();
					}

					// In one-group mode without the XZ turn the color follows the category when
					// vary-by-values is on, else every bar uses the first pattern; in all other
					// modes it follows the series.
					if (dataset.getChartDataSetModel().isOneGroupForBar()
							&& !dataset.getChartDataSetModel().isTurnedXZ()) {
						if (paper.getProperties().getGraphProperties()
								.isVaryColorbyValues()) {
							cubes[yy][xx]
									.setPattern(pattern[xx]);
						} else {
							cubes[yy][xx].setPattern(pattern[0]);
						}

					} else {
						cubes[yy][xx].setPattern(pattern[yy]);
					}
					// Highlights every bar of the series last hit by search while status is 1.
					if (status == 1
							&& yy == selectedSeriesIndex) {
						cubes[yy][xx].setSelectedStatus(true);
					} else {
						cubes[yy][xx].setSelectedStatus(false);
					}
					// Clamps the drawn value into the axis range and sets the bar's span.
					// Positive: with axis -10..50 and value 70, b becomes 0 and t and temp become
					// 50. Negative: with axis -20..50 and value -30, t is 0, b stays -20 and temp
					// becomes -20. A null cell counts as 0.
					float temp = 0;
					if (((Chart1DDataSet)dataset).getValue(yy, xx) != null) {
						temp = ((Chart1DDataSet)dataset).getValue(yy, xx)
								.floatValue();
					}
					float b = paper.getMinAxisValue();
					float t = paper.getMaxAxisValue();
					if (temp >= 0) {
						if (b < 0)
							b = 0;
						if (t > temp)
							t = temp;
						temp = t;
					} else {
						if (paper.getMaxAxisValue() >= 0) {
							t = 0;
							if (b < temp) {
								b = temp;
							} else {
								temp = b;
							}
						} else {
							t = paper.getMaxAxisValue();
							if (b < temp) {
								b = temp;
							} else {
								temp = b;
							}
						}
					}
				
					cubes[yy][xx].setValueScope(b, t,temp, thresholdValues);
					
					//set conditional pattern
					cubes[yy][xx].setConditionalFill(contourCondition);
					
					// Types 1 and 5 replace the fill with the matching sub-condition's color, or
					// the other color when no expression matches (-1); other types change nothing
					// here.
					if (contourCondition != null)
					{
						switch (contourCondition.getConditionType()) {
						case 1:
						case 5:
							int expIdx = contourCondition.getExpressionIndex(
									yy, xx);
							ChartFillPattern pattern;
							if (expIdx != -1) {
								pattern = contourCondition.getSubCondition(expIdx).getFillColor();
							}
							else
							{
								pattern = contourCondition.getOtherColor();
							}
							cubes[yy][xx].setPattern(pattern);
							break;
						default:
						}
					}
				
					// barWidthFlag is bit 3 of the paper's shown face; negative bars take the
					// other draw method and pass false as the fourth argument.
					if (barWidthFlag) {
						if (!negative[yy][xx])
							cubes[yy][xx]
									.draw1(g, faceMask, contour, true,contourPen);
						else
							cubes[yy][xx]
									.draw2(g, faceMask, contour, false,contourPen);
					} else {
						if (!negative[yy][xx])
							cubes[yy][xx]
									.draw2(g, faceMask, contour, true,contourPen);
						else
							cubes[yy][xx]
									.draw1(g, faceMask, contour, false,contourPen);
					}
				}
			}
		}
	}
	
	/**
	 * Paints series 0 only, from the outer categories inward so the middle bars are drawn last.
	 * For col 5, center is 2 and i runs 3..0, giving pairs (0,4), (0,4), (1,3) and (2,2); indices
	 * are clamped to the grid, so edge and middle cells are painted more than once.
	 */
	private void paintCentered(Graphics2D g) {
		
		int center=col/2;
		int yy=0;
		for(int i=col/2+1;i >= 0; i--) 
		{
			int xx1=center-i>=0?center-i:0;
			int xx2=center+i<col?center+i:col-1;
			paintCell(g,yy,xx1);

			paintCell(g,yy,xx2);
		}
	}
	/**
	 * Does for one cell what paint's inner loop does, in the same order: face mask, pattern,
	 * selection, value clamping, conditional fill and draw call.
	 */
	private void paintCell(Graphics2D g,int y,int x){
		faceMask = compass.shownFace(
				cubes[y][x].tVertex, 0);
		if (negative[y][x]) {
			shuffleFaceBits();
		}

		if (dataset.getChartDataSetModel().isOneGroupForBar()
				&& !dataset.getChartDataSetModel().isTurnedXZ()) {
			if (paper.getProperties().getGraphProperties()
					.isVaryColorbyValues()) {
				cubes[y][x]
						.setPattern(pattern[x]);
			} else {
				cubes[y][x].setPattern(pattern[0]);
			}

		} else {
			cubes[y][x].setPattern(pattern[y]);
		}
		if (status == 1
				&& y == selectedSeriesIndex) {
			cubes[y][x].setSelectedStatus(true);
		} else {
			cubes[y][x].setSelectedStatus(false);
		}
		float temp = 0;
		if (((Chart1DDataSet)dataset).getValue(y, x) != null) {
			temp = ((Chart1DDataSet)dataset).getValue(y, x)
					.floatValue();
		}
		float b = paper.getMinAxisValue();
		float t = paper.getMaxAxisValue();
		if (temp >= 0) {
			if (b < 0)
				b = 0;
			if (t > temp)
				t = temp;
			temp = t;
		} else {
			if (paper.getMaxAxisValue() >= 0) {
				t = 0;
				if (b < temp) {
					b = temp;
				} else {
					temp = b;
				}
			} else {
				t = paper.getMaxAxisValue();
				if (b < temp) {
					b = temp;
				} else {
					temp = b;
				}
			}
		}
	
		cubes[y][x].setValueScope(b, t,temp, thresholdValues);
		
		//set conditional pattern
		cubes[y][x].setConditionalFill(contourCondition);
		
		if (contourCondition != null)
		{
			switch (contourCondition.getConditionType()) {
			case 1:
			case 5:
				int expIdx = contourCondition.getExpressionIndex(
						y, x);
				ChartFillPattern pattern;
				if (expIdx != -1) {
					pattern = contourCondition.getSubCondition(expIdx).getFillColor();
				}
				else
				{
					pattern = contourCondition.getOtherColor();
				}
				cubes[y][x].setPattern(pattern);
				break;
			default:
			}
		}
	
		if (barWidthFlag) {
			if (!negative[y][x])
				cubes[y][x]
						.draw1(g, faceMask, contour, true,contourPen);
			else
				cubes[y][x]
						.draw2(g, faceMask, contour, false,contourPen);
		} else {
			if (!negative[y][x])
				cubes[y][x]
						.draw2(g, faceMask, contour, true,contourPen);
			else
				cubes[y][x]
						.draw1(g, faceMask, contour, false,contourPen);
		}
	}
	@Override
	public void locate() {
	}
	
	// swaps each pair of opposite face bits in the shown-face mask
	private void shuffleFaceBits(){
		// Swaps bits 0 and 1, 2 and 3, 4 and 5 and drops higher bits: a mask of 1 ends as 2, and 6
		// (bits 1 and 2) becomes 9 (bits 0 and 3).
		int[] fc = new int[6];
		for(int j = 0; j < 6; j++)
			fc[j] = (faceMask >> j) & 1;
		faceMask = 0;
		for(int j = 5; j >= 0; j--){
			int ij;
			if(j % 2 == 0)
				ij = j + 1;
			else
				ij = j - 1;
			faceMask += fc[ij];
			if(j != 0)
				faceMask <<= 1;
		}
	}
	
	/**
	 * Applies the matrix to every cube and refreshes its x unit, then reads the direction flags;
	 * paint and search use the flags from the latest call.
	 */
	@Override
	void transform(ChartMatrix m1) {
		for (int i = 0; i < row; i++) {
			for (int j = 0; j < col; j++) {
				cubes[i][j].transform(m1);
				cubes[i][j].updateXUnit();
			}
		}
		applyAxisFlags();
	}

	private void applyAxisFlags() {
		readAngleFlag();
		readAbsoluteFlag();
		readBarWidthFlag();
	}

	private void readAbsoluteFlag() {
		// absoluteFlag is bit 5 of the shown face.
		int f1 = (paper.getShownFace() >> 5) & 1;
		if (f1 == 1)
			absoluteFlag = true;
		else
			absoluteFlag = false;
	}

	private void readAngleFlag() {
		// angleFlag is true when bit 0 of the shown face is clear.
		int f1 = paper.getShownFace() & 1;
		if (f1 == 1)
			angleFlag = false;
		else
			angleFlag = true;
	}

	private void readBarWidthFlag() {
		int f1 = (paper.getShownFace() >> 3) & 1;
		if (f1 == 1)
			barWidthFlag = true;
		else
			barWidthFlag = false;
	}
	
	public void setCompass(ChartCompass ch) {
		compass = ch;
	}

	@Override
	public Shape getShapeBySeries(int idx) {
		return null;
	}

	/**
	 * The first argument selects the cube row, which init fills per series, and the second the
	 * category column.
	 */
	@Override
	public Shape getShapeByItem(int detailIndex, int seriesIndex) {
		return this.cubes[detailIndex][seriesIndex].toHtml();
	}

	/**
	 * Returns one shape per cell in [series][category] order.
	 */
	@Override
	public Shape[][] getItemShapes(int idx) {
		Shape[][] shp = new Shape[row][col];
		for(int i=0;i<row;i++){
			for(int j=0;j<col;j++){				
				shp[i][j] = this.getShapeByItem(i, j);
			}
		}
		return shp;
	}

	/**
	 * Tests bars in the reverse of paint's non-centred order, so the bar painted last is hit
	 * first, using the paper's shown-face mask instead of the compass one. A hit stores the series
	 * as selectedSeriesIndex and {series, category} as drilldown and returns the labels; a miss
	 * clears the selection and returns null.
	 */
	@Override
	public String[] search(int x, int y) {
		drilldown = null;
		Shape ret = null;
		int yy,xx;
		for (int i = 0; i < col; i++) {
			xx=i;
			if (angleFlag)
				xx=col - i - 1;
			for (int j = 0; j < row; j++) {
				yy=j;
				if (angleFlag)
					yy=row  - j- 1;
				faceMask = paper.getShownFace();
				if (negative[yy][xx]) {
					shuffleFaceBits();
				}
				if (cubes[yy][xx].inBar(yy,xx,x, y)){
					String[] hintLabels;
					// With category-and-series labels on, ChartHintLabel builds them; otherwise
					// the only label is the cell's formatted value.
					if (paper.getProperties().isShowCategoryAndSeries()) {
						ChartHintLabel hintLabel = new ChartHintLabel(this, dataset, paper, 3);
						hintLabels = hintLabel.hintLabelShowCategoryAndSeries(yy,xx);
						
					}
					else
					{
						hintLabels = new String[1];
						hintLabels[0] = dataset.getFormatedHintValue(((Chart1DDataSet)dataset)
								.getValue(yy, xx));
					}
					
					selectedSeriesIndex = yy;
					drilldown = new int[2];
					drilldown[0] = yy;
					drilldown[1] = xx;
					return hintLabels;
				}
			}
		}
		selectedSeriesIndex = -1;
		return null;
	}
	
	@Override
	public int searchSeries(int x, int y) {
		return -1;
	}

	/**
	 * Reflects the single-series test made in init; false until init runs.
	 */
	public boolean isBench() {
		return singleSeries;
	}
}
