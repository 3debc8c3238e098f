/*
 * Builds and draws a 3D bar chart in which each category's bars stack by sign and are scaled by
 * that category's sum of absolute values. Optional threshold planes cut across the bars. init
 * turns every series/category value into a ChartCube holding a base quad, one quad per threshold
 * inside the bar, a top quad and full-width threshold planes. transform then moves the cubes and
 * reads the paper's shown-face bits into the ordering flags. paint draws the cubes layer by layer
 * using orderCol, and search hit-tests in the reverse order and records the series that paint
 * highlights, so init and transform must run before either.
 */
package chart.chart3d;

import chart.ChartShowValueCondition;
import chart.data.Chart1DDataSet;
import chart.data.ChartDataSet;
import chart.data.ChartTypeInfo;
import chart.graphics.ChartFillPattern;
import chart.graphics.ChartPenStyle;
import chart.util.ChartHintLabel;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Shape;

public class Graph3DBarP extends Chart3DObject{

  ChartDataSet barDataset;
  Chart3DPaper paper;

  protected int[] grpIdx;
  protected int[][] barIdx;
  protected boolean contour = false;
  private ChartPenStyle contourPenStyle;

  private ChartCompass compass;

  /**
   * One cube per bar, indexed [series][category]; filled by init and read by paint, search and the
   * shape getters.
   */
  ChartCube[][] cubes;
  /**
   * True where the raw value is below zero; such bars get mirrored face bits and the other draw
   * routine.
   */
  boolean[][] negative;
  /**
   * Scratch face bits shared by paint, search and mirrorFaceBits; each bar resets it before use.
   */
  int faceMask;
  protected ChartMatrix tempM = new ChartMatrix();
  private boolean barWidthFlag;
  private boolean categoryAscending;
  private boolean seriesAscending;
  int[] intType;
  protected ChartMatrix matrix;
  protected int col;
  protected int row;
  protected int numofTicks;
  protected ChartFillPattern[] pattern;
  /**
   * Per-axis scale from the paper: [0] is the width of one category slot, [1] multiplies values,
   * and init sets [2] to half the paper depth.
   */
  float[] units;
  
  /**
   * Replaced in init by the number of enabled threshold lines, 0 to 2.
   */
  int conditionCount = 2;
  /**
   * Sorted ascending by init, with thresholdColors swapped alongside so index k always pairs a
   * value with its color.
   */
  float[] thresholds;
  Color[] thresholdColors;
  float fillTransparency = 0.6f;
  /**
   * Per-bar null flags, replaced in init by the dataset's own array.
   */
  boolean[][] nullValue;
    
  private boolean filled;
  private ChartShowValueCondition showValueCondition = null;

  /**
   * Column count is the category count and row count is the series count, which fixes the shape of
   * every [row][col] array.
   */
  Graph3DBarP(ChartDataSet dataset, Chart3DPaper paper) {
     super(dataset,paper);
    this.barDataset = dataset;
    intType = paper.getIntType();
    this.paper = paper;
    col = dataset.getCategorySize();
    row = dataset.getSeriesSize();
    pattern = paper.getChartPlatform().getFillPatternByArarry(0);
    fillTransparency = paper.getProperties().getGraphProperties().getThresholdFillTransparency();
  }
  
  @Override
  public void init() {
	  
	// Kept only for isBench; init does not use it.
	filled = ChartTypeInfo.getPrimType(dataset.getChartDataSetInfo().getChartType()) == 1; 
	
    setCompass(paper.getCompass());
    contour = paper.getProperties().getGraphProperties().isContour();
    contourPenStyle = properties.getGraphProperties().getContourPen();
    
    cubes = new ChartCube[row][col];
    units = paper.getUnit();
    // Half the paper depth; maxZ below uses it to centre the bars in depth.
    units[2] = paper.getLength()[2]/2;
    float barWidth = units[0] * paper.getProperties().getGraphProperties().getBarWidth();
    // Right edge of the first bar, centred in its slot: with units[0] = 40 and a bar width factor
    // of 0.5, barWidth = 20, so the bar spans 10 to 30.
    float barStartX = (units[0] + barWidth) / 2;
    float topZ = units[2];
    float baseY = 0;
    float leftX = 0;
    float[][] values = new float[row][col];
    negative = new boolean[row][col];
    nullValue = new boolean[row][col];
    float[] total = new float[col];
    for (int j = 0; j < col; j++) {
      for (int i = 0; i < row; i++) {
    	  values[i][j] = 0;
          float value;
          // A null value counts as 0 for layout, but the bar is still flagged through nullValue.
          if (((Chart1DDataSet) dataset).getValue(i, j) == null)
            value = 0;
          else {
            value = ((Chart1DDataSet) dataset).getValue(i, j).floatValue();
            if (value < 0) {
              negative[i][j] = true;
            } 
          }
          values[i][j] = value;
          total[j] =
            (float) ((Chart1DDataSet) dataset).getAbsoluteValueSumOfCategory(j);
      }
      // Guards the division by total[j] below; a category whose values are all zero keeps
      // zero-height bars instead of dividing by zero.
      if (total[j] == 0)
        total[j] = 1; //all data are 0!
    }
      // Overwrites the array allocated above, so nullValue must match the [row][col] shape of the
      // dataset.
      nullValue = ((Chart1DDataSet)dataset).isNullValue();
      
      
    // process threshold lines logic
    if (paper.getProperties().getGraphProperties().isShowThresholdLine() &&
    		paper.getProperties().getGraphProperties().isShowThresholdLine2()) {
    	// Each enabled line takes a slot; when only one is on, it goes to slot 0 whichever
    	// property it came from.
    	conditionCount = 2;
    	thresholds = new float[conditionCount];
    	thresholdColors = new Color[conditionCount];
    	thresholds[0] = (float) paper.getProperties().getGraphProperties().getThresholdValue();
    	thresholds[1] = (float) paper.getProperties().getGraphProperties().getThresholdValue2();
    	thresholdColors[0] = paper.getProperties().getGraphProperties().getThresholdLineColor();
    	thresholdColors[1] = paper.getProperties().getGraphProperties().getThresholdLineColor2();
    } else if (paper.getProperties().getGraphProperties().isShowThresholdLine()) {
    	conditionCount = 1;
    	thresholds = new float[conditionCount];
    	thresholdColors = new Color[conditionCount];
    	thresholds[0] = (float) paper.getProperties().getGraphProperties().getThresholdValue();
    	thresholdColors[0] = paper.getProperties().getGraphProperties().getThresholdLineColor();
    } else if (paper.getProperties().getGraphProperties().isShowThresholdLine2()) {
    	conditionCount = 1;
    	thresholds = new float[conditionCount];
    	thresholdColors = new Color[conditionCount];
    	thresholds[0] = (float) paper.getProperties().getGraphProperties().getThresholdValue2();
    	thresholdColors[0] = paper.getProperties().getGraphProperties().getThresholdLineColor2();
    } else {
    	conditionCount = 0;
    	thresholds = new float[conditionCount];
    	thresholdColors = new Color[conditionCount];
    }
    
    // sort the threshold lines by value, keeping their colors aligned
    for (int i = 0; i < conditionCount; i++) {
    	float temp = 0;
    	// Swaps slot i with any later slot holding a smaller value, so after pass i the smallest
    	// remaining value sits at i; 80, 20 becomes 20, 80 with the colors swapped too.
    	for (int j = i; j < conditionCount; j++) {
    		if (thresholds[i] > thresholds[j]) {
    			temp = thresholds[j]; 
    			thresholds[j] = thresholds[i];
    			thresholds[i] = temp;
    			Color tempColor = thresholdColors[j];
    			thresholdColors[j] = thresholdColors[i];
    			thresholdColors[i] = tempColor;
    		}
    	}
    }
    
    // calculate the y value (location on screen)
    float[] thresholdY= new float[conditionCount];
    for (int i = 0; i < conditionCount; i++) {
    	// The threshold's screen position, on the same scale as the bar ends startY and afterY.
    	thresholdY[i] = paper.availableLength(thresholds[i] * units[1]);
    	
    	// A non-zero position below 2 is raised by 3, so 1.5 becomes 4.5; an exact 0 stays where
    	// it is.
    	if (thresholdY[i] < 2 && thresholdY[i] != 0) {
    		thresholdY[i] += 3;
    	}
    }
    
    float maxZ = 0;
    // topZ is half the depth, so for a depth of 40 maxZ = 20 + 10 = 30 and each bar spans z from
    // 10 to 30, the middle half of the depth.
    maxZ = paper.getLength()[2]/2 + topZ/2;
    
    for (int j = 0; j < col; j++) {
      // Separate bases for positive and negative bars, so each sign stacks away from zero on its
      // own side.
      float plus = 0;
      float minus = 0;
      
      // The values are already running totals of each sign (Chart1DDataSet.formatValues), so
      // plus or minus, the last share of that sign, is the base of the next bar.
      float beforeY = 0;
      float afterY = 0;
      float preBarStartX = barStartX;
      float nullY = 0;
      for (int i = 0; i < row; i++) {
        cubes[i][j] = new ChartCube();
        // Scaled by units[1] and later divided by the category total, so the bar end is its share
        // of the absolute sum.
        float value = values[i][j] * units[1];
        
          
        // the base line location
        float startY = 0;
        // The bar starts where the last bar of the same sign ended, or at zero for the first of
        // that sign.
        if (value < 0) {
          startY = paper.availableLength(minus);
        }
        else {
          startY = paper.availableLength(plus);
        } 
          
        // [0] holds the threshold count, [1] counts thresholds that cut this bar, and [2] counts
        // thresholds lying behind its base.
        int[] number = new int[3];
        number[0] = conditionCount;
        
          float lastHeight = 0;
          float nextHeight = 0;
          
          // Side 1
          cubes[i][j].addVertex(preBarStartX - barWidth, startY, maxZ - topZ);// q0
          // Vertices go in as quads of four, so the cube can read base, threshold slices and top
          // as consecutive groups.
          cubes[i][j].addVertex(preBarStartX, startY, maxZ - topZ);// q1
          cubes[i][j].addVertex(preBarStartX, startY, maxZ);// q2
          cubes[i][j].addVertex(preBarStartX - barWidth, startY, maxZ);// q3
          
          // Both signs compute afterY the same way; only the running base that the next bar of
          // that sign reads differs.
          if (value >= 0) {
            afterY = paper.availableLength(value / total[j]);
            plus = value / total[j];
          }
          else {
            afterY = paper.availableLength(value / total[j]);
            minus = value / total[j];
          }
          
          // set number of threshold lines in the Cube for Side 1
          if (startY <= afterY) {
            // Thresholds run ascending for an upward bar, so slice quads follow from base to top.
            for (int k = 0; k < conditionCount; k++) {
                if (thresholdY[k] < afterY && thresholdY[k] > startY) {
                      cubes[i][j].addVertex(preBarStartX - barWidth, thresholdY[k], maxZ - topZ);// q0
                      cubes[i][j].addVertex(preBarStartX, thresholdY[k], maxZ - topZ);// q1
                      cubes[i][j].addVertex(preBarStartX, thresholdY[k], maxZ);// q2
                      cubes[i][j].addVertex(preBarStartX - barWidth, thresholdY[k], maxZ);// q3
                      number[1]++;
                }
                else if ((thresholdY[k] == startY && thresholdY[k] == paper.availableLength(0)) ||
                           thresholdY[k] < startY) {
                    // A threshold below the base, or one on the base when the base is the zero
                    // line, counts as already passed.
                    number[2]++;
                }
            }
          }
          else {  // bar extends downward from its base line
            // A downward bar runs the sorted thresholds from the top down, so slices again follow
            // from base to end.
            for (int k = conditionCount - 1; k >=0; k--) {
                if (thresholdY[k] > afterY && thresholdY[k] < startY) {
                    cubes[i][j].addVertex(preBarStartX - barWidth, thresholdY[k], maxZ - topZ);// q0
                    cubes[i][j].addVertex(preBarStartX, thresholdY[k], maxZ - topZ);// q1
                    cubes[i][j].addVertex(preBarStartX, thresholdY[k], maxZ);// q2
                    cubes[i][j].addVertex(preBarStartX - barWidth, thresholdY[k], maxZ);// q3
                    number[1]++;
                }
                else if ((thresholdY[k] == startY && thresholdY[k] == paper.availableLength(0)) ||
                        thresholdY[k] > startY) {
                        number[2]++;
                   }
            }
          }
          
          // The top quad always comes after every slice, so its index depends on how many
          // thresholds cut the bar.
          cubes[i][j].addVertex(preBarStartX - barWidth, afterY, maxZ - topZ);// q0
          cubes[i][j].addVertex(preBarStartX, afterY, maxZ - topZ);// q1
          cubes[i][j].addVertex(preBarStartX, afterY, maxZ);// q2
          cubes[i][j].addVertex(preBarStartX - barWidth, afterY, maxZ);// q3
            
          // Side 2
          // threshold planes spanning the whole category slot
          if (startY <= afterY) {
            // Each threshold plane covers the whole category slot and the full depth, 0 to 2 *
            // units[2], whether or not it cuts the bar.
            for (int k = 0; k < conditionCount; k++) {
                cubes[i][j].addVertex(leftX, thresholdY[k], baseY);// p0
                cubes[i][j].addVertex(leftX + units[0], thresholdY[k], baseY);// p1
                cubes[i][j].addVertex(leftX + units[0], thresholdY[k], baseY + units[2] * 2);// p2
                cubes[i][j].addVertex(leftX, thresholdY[k], baseY + units[2] * 2);// p3
            }
          }
          else {  // bar extends downward from its base line
            for (int k = conditionCount - 1; k >= 0; k--) {
                cubes[i][j].addVertex(leftX, thresholdY[k], baseY);// p0
                cubes[i][j].addVertex(leftX + units[0], thresholdY[k], baseY);// p1
                cubes[i][j].addVertex(leftX + units[0], thresholdY[k], baseY + units[2] * 2);// p2
                cubes[i][j].addVertex(leftX, thresholdY[k], baseY + units[2] * 2);// p3
            }
          }  
           
          
        // Must follow all addVertex calls, since the counts tell the cube how to split its vertex
        // list.
        cubes[i][j].setNumber(number);
        cubes[i][j].setThresholdColor(thresholdColors, fillTransparency);
        if (nullValue[i][j]) {
        	cubes[i][j].isNullValueBar(true);
        }
      }
      // Moves both the bar edge and the slot edge one slot right for the next category.
      barStartX += units[0];
      leftX += units[0];
    }
  }
  
  @Override
  public void paint(Graphics2D d) {
	  // Only the first show-value condition is used.
	  if (paper.platform.getShowValueConditions().getConditions() != null && 
	  		paper.platform.getShowValueConditions().getConditions().size() > 0) {
		  showValueCondition = (ChartShowValueCondition)paper.platform.getShowValueConditions().getConditions().get(0);
	  }
	  
    int[][] tagArray0 = new int[row][col];
    // Layer numbers from the current vertex heights; each series is drawn when the loop reaches
    // its layer.
    int[][] order = orderCol();
    
    for (int c = 0; c < col; c++) {
      int colIdx = c;
      // categoryAscending and seriesAscending come from transform, so the walk order follows the
      // current view; cubes drawn later paint over earlier ones.
      if (!categoryAscending) {
        colIdx = col-c-1;
      }
      for (int r = 0; r < row; r++) {
        int layer = r;
        if (!seriesAscending) {
          layer = row-r-1;
        }
        for (int i = 0; i < row; i++) {
          // manage selected series
      	  if (status == 1 
      		 && i == selectedSeriesIndex) {
      		  // Sets the flag on every cube of the column, so only the series that search last hit
      		  // stays highlighted while status is 1.
      		  cubes[i][colIdx].setSelectedStatus(true);
      	  } else {
      		cubes[i][colIdx].setSelectedStatus(false);
      	  }
          if (order[i][colIdx] == layer) {
            // Visible faces come from the transformed vertices; mirrorFaceBits swaps them for bars
            // below zero.
            faceMask = compass.shownFace(cubes[i][colIdx].tVertex, 0);
            if (negative[i][colIdx]) mirrorFaceBits();
            // The per-series pattern is the default; condition types 1 and 5 below replace it.
            cubes[i][colIdx].setPattern(pattern[i]);  
            cubes[i][colIdx].setConditionalFill(showValueCondition);
            
            if (showValueCondition != null) {
            	switch (showValueCondition.getConditionType()) {
        			case 1:
        			case 5:
        				int exprIdx =showValueCondition.getExpressionIndex(i,colIdx);
        				// An expression index of -1 means no sub-condition matched this item, so
        				// the condition's fallback color is used.
        				ChartFillPattern pattern = (exprIdx != -1) ? showValueCondition.getSubCondition(exprIdx).getFillColor() : showValueCondition.getOtherColor();
        				cubes[i][colIdx].setPattern(pattern);
        				break;
        			default:
        				break;
        		}
            }
            
            // The layer position flags are reversed between the two series directions, so the
            // first and last drawn layers swap roles.
            if (seriesAscending) {
              if (layer == 0) {
                cubes[i][colIdx].setBVPosition(true, true, false);
              }
              else if (layer == (row - 1)) {
                cubes[i][colIdx].setBVPosition(false, true, true);
              }
              else {
                cubes[i][colIdx].setBVPosition(false, true, false);
              }
              
              // The draw routine depends on whether seriesAscending matches the bar's sign, so
              // draw1 or draw2 is chosen case by case.
              if (!negative[i][colIdx]) {
                cubes[i][colIdx].draw1(d, faceMask, contour, true,contourPenStyle);
              }
              else {
                cubes[i][colIdx].draw2(d, faceMask, contour,false,contourPenStyle);
              }
            }else {
              if (layer == 0) {
                cubes[i][colIdx].setBVPosition(false, true, true);
              }
              else if (layer == (row - 1)) {
                cubes[i][colIdx].setBVPosition(true, true, false);
              }
              else {
                cubes[i][colIdx].setBVPosition(false, true, false);
              }
              
              if (!negative[i][colIdx]) {
                cubes[i][colIdx].draw2(d, faceMask, contour,true,contourPenStyle);
              }
              else {
                cubes[i][colIdx].draw1(d, faceMask, contour,false,contourPenStyle);
              }
            }
          }
        }
      }
    }
  }

  @Override
  public void locate() {
  }
  
  // swaps each pair of opposite face bits (0<->1, 2<->3, 4<->5) for bars drawn below the axis
  private void mirrorFaceBits() {
    int[] bit = new int[6];
    int tempFaceMask = 0;
    // Each result bit j takes the bit of its pair partner, so 0b000101 (bits 0 and 2) becomes
    // 0b001010 (bits 1 and 3); bits above 5 are dropped.
    for (int j = 0; j < 6; j++) {
      bit[j] = (faceMask >> j) & 1;
    }
    faceMask = 0;
    // Builds from the top bit down, shifting after every bit but the last, so the bit for j lands
    // at position j.
    for (int j = 5; j >= 0; j--) {
      int idx = (j % 2 == 0) ? (j + 1) : (j - 1);
      faceMask += bit[idx];
      if (j != 0) {
        faceMask <<= 1;
      }
    }
  }
  
  @Override
  void transform(ChartMatrix matrix) {
    for (int i = 0; i < row; i++) {
      for (int j = 0; j < col; j++) {
        cubes[i][j].transform(matrix);
        // Runs right after each cube's transform, so it works on the newly moved cube.
        cubes[i][j].updateXUnit();
      }
    }
    // Must follow the transform so paint and search order their walks by the current view.
    readFaceFlags();    
  }
  
  private void readFaceFlags() {
    readCategoryFlag();
    readBarWidthFlag();
    readSeriesFlag();
  }
  
  private void readBarWidthFlag() {
    if (((paper.getShownFace() >> 5) & 1) == 1 ) {
      barWidthFlag = true;
    }
    else {
      barWidthFlag = false;
    }
  }
  
  private void readCategoryFlag() {
    // Bit 0 of the paper's shown face reverses the category walk.
    if ((paper.getShownFace() & 1) == 1 ) {
      categoryAscending = false;
    }
    else {
      categoryAscending = true;
    }
  }
  
  private void readSeriesFlag() {
    // Bit 3 sets the series walk direction and the draw routine choice in paint.
    if (((paper.getShownFace() >> 3) & 1) == 1) {
      seriesAscending = true;
    }
    else {
      seriesAscending = false;
    }
  }
  
  /**
   * For each category, splits bars into those whose eighth vertex lies above the first vertex of
   * cubes[0][0] and the rest, then gives each a layer number in 0..row-1.
   */
  public int[][] orderCol() {
    int[][] order = new int[row][col];
    int[] upOrder = new int[row];
    int[] downOrder = new int[row];
    int seriesCountUp;
    int seriesCountDown;
    int tempLayer;
    for (int c = 0; c < col; c++) {
      seriesCountUp = 0;
      seriesCountDown = 0;
      tempLayer = 0;
      for (int r = 0; r < row; r++) {
        // Vertex 7 is the fourth vertex of the first quad after the base quad, a threshold slice
        // or the top.
        if (cubes[0][0].vertex[0][1] < cubes[r][c].vertex[7][1]) {
          if (seriesCountUp < row) {
            seriesCountUp++;
          }
          // Bars above the reference take layers from row-1 downward, and bars below it take
          // layers from 0 upward.
          order[r][c] = row - seriesCountUp;
          upOrder[seriesCountUp-1] = r;
          for (int i = 0; i < seriesCountUp; i++) {
            // Swaps layers with every earlier bar of the same group whose base is no higher. With
            // three rows, r0 at base 0 gets 2 and r1 at base 10 gets 1, then they swap, so r1 ends
            // on 2; a bar's swap with itself changes nothing.
            if (cubes[upOrder[i]][c].vertex[0][1] <= cubes[r][c].vertex[0][1]) {
              //switch order
              tempLayer = order[upOrder[i]][c];
              order[upOrder[i]][c] = order[r][c];
              order[r][c] = tempLayer;
            }
          }
        }
        else {
          if (seriesCountDown < row) {
            seriesCountDown++;
          }
          order[r][c] = seriesCountDown - 1;
          downOrder[seriesCountDown - 1] = r;
          for (int i = 0; i < seriesCountDown; i++) {
            if (cubes[downOrder[i]][c].vertex[0][1] >= cubes[r][c].vertex[0][1]) {
              //switch order
              tempLayer = order[downOrder[i]][c];
              order[downOrder[i]][c] = order[r][c];
              order[r][c] = tempLayer;
            }
          }
        }
      }
    }
    return order;
  }
  
  /**
   * init replaces this with the paper's compass, so a compass set earlier is lost.
   */
  public void setCompass(ChartCompass compass) {
    this.compass = compass;
  }

    @Override
    public Shape getShapeBySeries(int tagSeries) {
        // Series-level shapes are not built; callers get null.
        return null;
    }  
    @Override
    public Shape getShapeByItem(int tagSeries, int tagCategory) {
        // Indexed [series][category] like cubes, so both tags must be in range.
        return cubes[tagSeries][tagCategory].toHtml();
    } 
    
    @Override
    public Shape[][] getItemShapes(int tagSeries) {
        // Ignores tagSeries and returns the shape of every bar.
        Shape[][] shapes = new Shape[row][col];
        for (int r=0; r<row; r++){
            for (int c=0; c<col; c++){
                shapes[r][c] = getShapeByItem(r,c);
            }
        }
        return shapes;
    }

  @Override
  public String[] search(int tilt, int wAngle) {
      // Cleared so that a miss leaves no drill-down target.
      drilldown = null;
    int[] tag = new int[2];
    int[][] tagArray0 = new int[row][col];
    int[][] order = orderCol();
    String[] graphicString = null;
    
    for (int c = 0; c < col; c++) {
      int colIdx = c;
      // Walks both axes the opposite way to paint, so the first hit is the bar painted last, the
      // one on top.
      if (categoryAscending) {
        colIdx = col - c - 1;
      }
      for (int r = 0; r < row; r++) {
        int layer = r;
        if (seriesAscending) {
          layer = row - r - 1;
        }
        if (cubes[layer][colIdx] != null) {
          for (int i = 0; i < row; i++) {
            if (order[i][colIdx] == layer) {
              // Takes face bits straight from the paper rather than the compass used in paint.
              faceMask = paper.getShownFace();
              if (negative[i][colIdx]) mirrorFaceBits();
              if (cubes[i][colIdx].inBar(i, colIdx, tilt, wAngle)) {
                if (paper.getProperties().isShowCategoryAndSeries()) {
                  graphicString = new String[3];
                  // The array made on the line above is replaced by the label helper's result.
                  graphicString = new ChartHintLabel(this, dataset, paper, 3).hintLabelShowCategoryAndSeries(i,colIdx);
                } else {
                  graphicString = new String[1];
                  graphicString[0] = dataset.getFormatedHintValue(((Chart1DDataSet)dataset).getOriginValue(i,colIdx));
                }
                // Records the hit series for paint to highlight and the [series, category] pair
                // for drill-down.
                selectedSeriesIndex = i;
                drilldown = new int[2];
                drilldown[0] = i;
                drilldown[1] = colIdx;
                return graphicString;
              }
            }
          }
        }
      }
    }
    // A miss clears the selection, so the next paint highlights nothing.
    selectedSeriesIndex = -1;
    return null;
  }
  
  public boolean contains(int tilt,int wangle){
      return false;
  }
  
    @Override
    public int searchSeries(int tilt,int wangle){
        return 0;
    }
  
  public boolean isBench() {
      // True when the chart type's primary type is 1, as set in init.
      return filled;
  }

}
