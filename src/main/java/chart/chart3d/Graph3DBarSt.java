/*
 * Builds and draws a stacked 3D bar chart: each series and category value becomes a ChartCube
 * whose base sits on the running total of the earlier bars of the same sign, and threshold planes
 * cut it into slices. init must run first to build the cubes from the data set and the paper
 * settings. transform then moves every cube by a matrix and reads the paper's visible-face bits
 * into the category and series order flags. paint and search both rank each category's bars with
 * orderCol, but they walk categories and ranks in opposite directions. search records a hit as the
 * selected series, which paint then uses to mark cubes as selected.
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

/**
 * Holds one cube per series and category in cubes[row][col], indexed by series first; negative and
 * nullValues use the same indexing.
 */
public class Graph3DBarSt extends Chart3DObject {
  
  ChartDataSet chartDataSet;
  
  Chart3DPaper paper;

  protected int grpIdx[];

  protected int[][] barIdx;

  /**
   * Read from the graph properties in init and passed, with contourPen, to every cube draw call.
   */
  protected boolean contour;

  private ChartPenStyle contourPen;

  private ChartCompass compass;

  ChartCube cubes[][];
  
  /**
   * True where the bar's value, after percent scaling, is below zero; a null value leaves it
   * false. paint and search use it to mirror the visible faces, and paint also uses it to choose
   * draw1 or draw2.
   */
  boolean negative[][];
  
  /**
   * Scratch face mask for the cube being drawn or tested; paint and search overwrite it for each
   * cube.
   */
  int shownFace;
  
  protected ChartMatrix tempM = new ChartMatrix();

  private boolean barWidthFlag;

  /**
   * Set from the paper's visible-face bits in transform, so it stays false until the first
   * transform.
   */
  private boolean categoryReversed;

  private boolean seriesReversed;

  int intType[];

  protected ChartMatrix matrix;

  protected int col;

  protected int row;

  protected int numofTicks;

  protected ChartFillPattern[] pattern;

  /**
   * Per-axis scale from the paper: index 0 is the width of one category slot, index 1 multiplies a
   * value before availableLength, and init sets index 2 to half the paper depth.
   */
  float[] unit;

  /**
   * init replaces this initial 2 with 0, 1 or 2, according to which threshold lines are shown.
   */
  int thresholdCount = 2;

  /**
   * After init these are sorted ascending, and each color stays with its value.
   */
  float[] thresholdValues;

  Color[] thresholdColors;

  /**
   * The constructor replaces this default with the property value, and init passes it to every
   * cube with the threshold colors.
   */
  float fillTransparency = 0.6f;
  
  boolean[][] nullValues;

  private boolean benchFlag;
  private ChartShowValueCondition fillCondition = null;

  /**
   * Reads only sizes and styles; no cube exists until init runs. pattern is indexed by series in
   * paint, so it needs at least row entries.
   */
  Graph3DBarSt(ChartDataSet chartDataSet, Chart3DPaper paper) {
    super(chartDataSet, paper);
    this.chartDataSet = chartDataSet;

    this.intType = paper.getIntType();
    this.paper = paper;
    this.col = chartDataSet.getCategorySize();
    this.row = chartDataSet.getSeriesSize();
    this.pattern = paper.getChartPlatform().getFillPatternByArarry(0);
    fillTransparency = paper.getProperties().getGraphProperties()
        .getThresholdFillTransparency();
  }

  @Override
  public void init() {
    // Fixed in init from the data set's chart type; isBench reports it.
    benchFlag = (ChartTypeInfo.getPrimType(dataset.getChartDataSetInfo().getChartType())
        == 1);
    setCompass(paper.getCompass());
    contour = paper.getProperties().getGraphProperties().isContour();
    this.contourPen = properties.getGraphProperties().getContourPen();
    cubes = new ChartCube[row][col];
    unit = paper.getUnit();
    // Bar depth becomes half the paper depth; e.g. a depth length of 40 gives unit[2] = 20.
    unit[2] = paper.getLength()[2] / 2.0f;

    float barWidthUnit = unit[0] * paper.getProperties().getGraphProperties().getBarWidth();
    // Right edge of the first bar, placed so the bar is centered in its slot; e.g. unit[0] = 50
    // and a bar width of 0.6 give barWidthUnit = 30 and barX = 40, so the bar runs from x = 10 to
    // x = 40.
    float barX = unit[0] / 2.0f + barWidthUnit / 2.0f;
    float barDepth = unit[2];
    float zStart = 0;
    float xStart = 0;
    float values[][] = new float[row][col];
    negative = new boolean[row][col];
    nullValues = new boolean[row][col];
    float categorySums[] = new float[col];
    
    // With one group for bars, every category gets the same divisor: the total of all categories'
    // absolute sums, e.g. sums 10 and 30 give 40 to both. Otherwise each category divides by its
    // own sum.
    if(dataset.getChartDataSetModel().isOneGroupForBar()) {
      for (int c = 0; c < col; c ++) {
        for(int k = 0; k < col; k ++) {
          categorySums[c] += ((Chart1DDataSet)dataset).getAbsoluteValueSumOfCategory(k);
        }
      }
    }else {
      for (int c = 0; c < col; c ++) {
        categorySums[c] = (float) ((Chart1DDataSet)dataset).getAbsoluteValueSumOfCategory(c);
      }      
    }


    for (int r = 0; r < row; r ++) {   
      for (int c = 0; c < col; c ++) {          
        Number value = ((Chart1DDataSet)dataset).getValue(r, c);
        //Empty Data Set    
        if(value == null) {
          // A null value becomes height 0 and is never marked negative.
          values[r][c] = 0;
          continue;
        }
        if (!((ChartNumericAxisProperties)paper.yAxis.getProperties()).getIsShowPercent()){
          values[r][c] = value.floatValue();       
        }else{          
          // A zero divisor yields 0 rather than the infinity or NaN that float division would
          // give.
          values[r][c] = categorySums[c] == 0 ? 0 : value.floatValue() / categorySums[c];
        }
        if(values[r][c] < 0) negative[r][c] = true;
      }
    }
    
    // Replaces the array allocated above with the data set's own flags, which later mark
    // null-value bars on the cubes.
    nullValues = ((Chart1DDataSet)dataset).isNullValue();

    // Chooses both, one or none of the two threshold lines, and sizes both arrays to exactly the
    // number shown.
    if (paper.getProperties().getGraphProperties().isShowThresholdLine()
        && paper.getProperties().getGraphProperties().isShowThresholdLine2()) {
      thresholdCount = 2;
      thresholdValues = new float[thresholdCount];
      thresholdColors = new Color[thresholdCount];
      thresholdValues[0] = (float) paper.getProperties().getGraphProperties()
          .getThresholdValue();
      thresholdValues[1] = (float) paper.getProperties().getGraphProperties()
          .getThresholdValue2();
      thresholdColors[0] = paper.getProperties().getGraphProperties()
          .getThresholdLineColor();
      thresholdColors[1] = paper.getProperties().getGraphProperties()
          .getThresholdLineColor2();
    } else if (paper.getProperties().getGraphProperties().isShowThresholdLine()) {
      thresholdCount = 1;
      thresholdValues = new float[thresholdCount];
      thresholdColors = new Color[thresholdCount];
      thresholdValues[0] = (float) paper.getProperties().getGraphProperties()
          .getThresholdValue();
      thresholdColors[0] = paper.getProperties().getGraphProperties()
          .getThresholdLineColor();
    } else if (paper.getProperties().getGraphProperties().isShowThresholdLine2()) {
      thresholdCount = 1;
      thresholdValues = new float[thresholdCount];
      thresholdColors = new Color[thresholdCount];
      thresholdValues[0] = (float) paper.getProperties().getGraphProperties()
          .getThresholdValue2();
      thresholdColors[0] = paper.getProperties().getGraphProperties()
          .getThresholdLineColor2();
    } else {
      thresholdCount = 0;
      thresholdValues = new float[thresholdCount];
      thresholdColors = new Color[thresholdCount];
    }

    // sorting the thresholds
    for (int c = 0; c < thresholdCount; c ++) {
      // Exchange sort into ascending order; e.g. values 5 and 3 become 3 and 5, and their colors
      // swap with them.
      for (int k = c; k < thresholdCount; k ++) {
        if (thresholdValues[c] > thresholdValues[k]) {
          float swap = thresholdValues[k];
          thresholdValues[k] = thresholdValues[c];
          thresholdValues[c] = swap;

          Color color = thresholdColors[k];
          thresholdColors[k] = thresholdColors[c];
          thresholdColors[c] = color;
        }
      }
    }

    float[] thresholdPositions = new float[thresholdCount];
    for (int c = 0; c < thresholdCount; c ++) {
      // Puts thresholds on the same vertical scale as bar ends, so the two can be compared
      // directly below.
      thresholdPositions[c] = paper.availableLength(thresholdValues[c] *unit[1]);
       // lift a threshold that lies just above the base
      if (thresholdPositions[c] < 2f && thresholdPositions[c] != 0)
        thresholdPositions[c] += 5f;
    }
    
    // Front z of every bar. Since barDepth is half the paper depth, the bar fills the middle half;
    // e.g. depth 40 gives z from 10 to 30.
    float topY = paper.getLength()[2]/2.0f + barDepth/2.0f;
    for (int c = 0; c < col; c ++) {
      // The values are already running totals of each sign (Chart1DDataSet.formatValues), so the
      // scaled value of the last bar of a sign starts the next bar of that sign.
      float positiveSum = 0;// last positive value in this category
      float negativeSum = 0;// last negative value in this category

      float x = barX;
      
      for (int r = 0; r < row; r ++) {  
        cubes[r][c] = new ChartCube();
        float scaled = values[r][c] * unit[1];
        float lowerEnd;
        // A bar starts at the previous total of its own sign, so the positive and negative stacks
        // grow away from zero independently; the first bar of each sign starts at
        // availableLength(0).
        if (scaled < 0){        
          lowerEnd = paper.availableLength(negativeSum);
        }else{   
          lowerEnd = paper.availableLength(positiveSum);
        }
        
        // The cube receives these counts, so it knows how many slice rings lie between the base
        // ring and the top ring, and how many threshold planes follow.
        int[] counts = new int[3];
        counts[0] = thresholdCount;
        counts[1] = 0; // threshold numbers inside the bar;
        counts[2] = 0; // threshold numbers below the bar;
        
        //x value would be different for each category
        cubes[r][c].addVertex(x - barWidthUnit, lowerEnd, topY - barDepth);
        cubes[r][c].addVertex(x, lowerEnd, topY - barDepth);
        cubes[r][c].addVertex(x, lowerEnd, topY);
        cubes[r][c].addVertex(x - barWidthUnit, lowerEnd, topY);
        
        // Both branches map scaled the same way; they differ only in which running total keeps
        // this bar's top for the next bar of its sign.
        float upperEnd;
        if (scaled >= 0){          
          upperEnd = paper.availableLength(scaled);
          positiveSum = scaled;         
        }else{          
          upperEnd = paper.availableLength(scaled);
          negativeSum = scaled;
        }
        
        // For an upward bar, thresholds are visited from low to high, so slice rings follow the
        // bar from base to top. A threshold exactly at either end adds no ring, and counts[2]
        // counts thresholds at or below the base.
        if (lowerEnd <= upperEnd){          
          for (int t = 0; t < thresholdCount; t++){        
            if (thresholdPositions[t] < upperEnd
                && thresholdPositions[t] > lowerEnd) {
              cubes[r][c].addVertex(x - barWidthUnit, thresholdPositions[t], topY - barDepth);
              cubes[r][c].addVertex(x, thresholdPositions[t], topY - barDepth);
              cubes[r][c].addVertex(x, thresholdPositions[t], topY);
              cubes[r][c].addVertex(x - barWidthUnit, thresholdPositions[t], topY);
              counts[1]++;
            } else if (thresholdPositions[t] <= lowerEnd) {
              counts[2]++;
            }
          }
        }else{          
          // For a downward bar, the loop runs from the highest threshold down, so rings still
          // follow the bar from its base toward its end. Here counts[2] counts thresholds at or
          // above the base.
          for (int t = thresholdCount - 1; t >= 0; t--){
            if (thresholdPositions[t] > upperEnd
                && thresholdPositions[t] < lowerEnd) {
              cubes[r][c].addVertex(x - barWidthUnit, thresholdPositions[t], topY - barDepth);
              cubes[r][c].addVertex(x, thresholdPositions[t], topY - barDepth);
              cubes[r][c].addVertex(x, thresholdPositions[t], topY);
              cubes[r][c].addVertex(x - barWidthUnit, thresholdPositions[t], topY);
              counts[1]++;
            } else if (thresholdPositions[t] >= lowerEnd) {
              counts[2]++;
            }
          }
        }
          
        cubes[r][c].addVertex(x - barWidthUnit, upperEnd, topY - barDepth);
        cubes[r][c].addVertex(x, upperEnd, topY - barDepth);
        cubes[r][c].addVertex(x, upperEnd, topY);
        cubes[r][c].addVertex(x - barWidthUnit, upperEnd, topY);

        // After the top ring, each threshold adds a plane one slot wide and the whole paper deep
        // (2 * unit[2]), in the same order as the slice rings.
        if (lowerEnd <= upperEnd){
          // draw the face upon which bar can stay
          for (int t = 0; t < thresholdCount; t++) {
            cubes[r][c].addVertex(xStart, thresholdPositions[t], zStart);
            cubes[r][c].addVertex(xStart + unit[0], thresholdPositions[t],zStart);
            cubes[r][c].addVertex(xStart + unit[0], thresholdPositions[t],zStart + unit[2]*2);
            cubes[r][c].addVertex(xStart, thresholdPositions[t], zStart + unit[2]*2);
          }
        }else{          
       // draw the face upon which bar can stay
          for (int t = thresholdCount - 1; t >= 0; t--) {
            cubes[r][c].addVertex(xStart, thresholdPositions[t], zStart);
            cubes[r][c].addVertex(xStart + unit[0], thresholdPositions[t],zStart);
            cubes[r][c].addVertex(xStart + unit[0], thresholdPositions[t],zStart + unit[2]*2);
            cubes[r][c].addVertex(xStart, thresholdPositions[t], zStart + unit[2]*2);
          }
        }

        cubes[r][c].setNumber(counts);
        cubes[r][c].setThresholdColor(thresholdColors, fillTransparency);
        if (nullValues[r][c]) cubes[r][c].isNullValueBar(true);
      }
      
      // Both move one slot right for the next category, keeping the bar offset within its slot.
      barX += unit[0];
      xStart += unit[0];
    }    
  }

  @Override
  public void paint(Graphics2D d) {
    
    // Only the first condition in the list is used; an empty list leaves the previous value in
    // place.
    if (paper.platform.getShowValueConditions().getConditions() != null
            && paper.platform.getShowValueConditions().getConditions().size() > 0) {
      fillCondition = (ChartShowValueCondition) paper.platform.getShowValueConditions().getConditions().get(0);
    }

    int a = 0; // initialize the figures for the bars within a group 
    int b = 0;
    int[][] counts = new int[row][col];
    int[][] order = orderCol();

    for (int c = 0; c < col; c ++) {
      a = c;
      // When the flag is false, categories are drawn from last to first.
      if (!categoryReversed) {
        a = col - c - 1;
      }
      for (int r = 0; r < row; r ++) {
        b = r;
        if (!seriesReversed) {
          b = row - r - 1;
        }
        // For each rank b every series is scanned, and selection flags are set again on each scan.
        // Only the series whose rank equals b is drawn, so each cube is drawn once per paint.
        for(int i=0; i < row; i++){
          if (status == 1 && i == selectedSeriesIndex)
            cubes[i][a].setSelectedStatus(true);
          else
            cubes[i][a].setSelectedStatus(false);
          if (order[i][a] == b) {
            // Visible faces come from the compass for the cube's transformed vertices. For a
            // negative bar, which grows downward, opposite faces are swapped.
            shownFace = compass.shownFace(cubes[i][a].tVertex, 0);      
            if(negative[i][a]) mirrorShownFace();            
            cubes[i][a].setPattern(pattern[i]);
            cubes[i][a].setConditionalFill(fillCondition);
            // Condition types 1 and 5 replace the series pattern with a per-item fill: the
            // matching sub-condition's color, or the condition's other color when
            // getExpressionIndex returns -1. Other types keep the series pattern.
            if (fillCondition !=  null) {
              switch (fillCondition.getConditionType()) {
                case 1:
                case 5:
                      //Get the item color from the condition list
                      int address = fillCondition.getExpressionIndex(i, a);
                      ChartFillPattern fillColor = null;
                      if (address != -1) {
                        fillColor = fillCondition.getSubCondition(address).getFillColor();
                      } else {
                        //Not match condition
                        fillColor = fillCondition.getOtherColor();
                      }
                      cubes[i][a].setPattern(fillColor);
                      break;
              }
            }
            // Ranks 0 and row - 1 are flagged as the two stack ends. seriesReversed decides which
            // end gets which flag, and whether positive or negative bars use draw1.
            if (seriesReversed){
              if (b == 0)
                cubes[i][a].setBVPosition(true, true, false);
              else if (b == row - 1)
                cubes[i][a].setBVPosition(false, true, true);
              else 
                cubes[i][a].setBVPosition(false, true, false);
                
              if(!negative[i][a]){
                cubes[i][a].draw1(d, shownFace, contour, true, contourPen);              
              }else{
                cubes[i][a].draw2(d, shownFace, contour, false, contourPen);                
              }
            }else{              
              if (b == 0)
                cubes[i][a].setBVPosition(false, true, true);
              else if (b == row - 1) 
                cubes[i][a].setBVPosition(true, true, false);   
              else 
                cubes[i][a].setBVPosition(false, true, false);
              if(!negative[i][a]){    
                cubes[i][a].draw2(d, shownFace, contour, true, contourPen);
              }else{  
                cubes[i][a].draw1(d, shownFace, contour, false, contourPen);                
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
  
  /**
   * swap each pair of opposite face bits of shownFace, used for negative bars.
   */
  private void mirrorShownFace() {
    // Faces pair as bits 0-1, 2-3 and 4-5, and the mask is rebuilt from bit 5 down with each bit's
    // partner in its place. For example, 0b000001 becomes 0b000010 and 0b001100 stays 0b001100;
    // bits above 5 are dropped.
    int []bits = new int[6];
    for(int i = 0; i < 6; i ++){
	    bits [i] = (shownFace >> i)&0x1;
	  }
	  shownFace = 0;
	  for(int i = 5; i>= 0; i--){
	    int index;
	    if(i%2==0){
	      index =  i + 1 ;
	    }else{
	      index = i - 1;
	    }
	    shownFace += bits[index];
	    if(i != 0) shownFace <<= 1;
	  }
  }

  @Override
  void transform(ChartMatrix matrix) {
    // init must have built the cubes first. The flags are refreshed here because paint and search
    // read them.
    for (int r = 0; r < row; r ++) {
      for (int c = 0; c < col; c ++) {
        cubes[r][c].transform(matrix);
        cubes[r][c].updateXUnit();
      }
    }
    updateFlags();
  }

  /**
   * update all the flags needed to draw 3D bars.
   */
  private void updateFlags() {
    updateCategoryOrder();
    updateBarWidthFlag();
    updateContourFlag();
  }

  /**
   * update the barWidthFlag according to the visible faces of cube.
   */
  private void updateBarWidthFlag() {
    // Bit 5 of the paper's visible-face mask decides this flag.
    if ((paper.getShownFace() >> 5 & 0x01) == 0x01) {
      barWidthFlag = true;
    } else {
      barWidthFlag = false;
    }
  }

  /**
   * update the categoryReversed flag according to Chart3DPaper.getShownFace().
   */
  private void updateCategoryOrder() {
    // Bit 0 of the paper's visible-face mask clears categoryReversed; without it, the flag is set.
    if ((paper.getShownFace() & 0x01) == 0x01) {
      categoryReversed = false;
    } else {
      categoryReversed = true;
    }
  }

  /**
   * update the seriesReversed flag according to the visible faces of cube.
   */
  private void updateContourFlag() {
    // Bit 3 of the paper's visible-face mask sets seriesReversed, which swaps the draw order and
    // the stack-end flags.
    if ((paper.getShownFace() >> 3 & 0x01) == 0x01) {
      seriesReversed = true;
    } else {
      seriesReversed = false;
    }
  }

  /**
   * Ranks each category's bars. A bar whose vertex[7] y is at or above the first cube's vertex[0]
   * y joins the upper group, which takes ranks from row - 1 downward; the rest take ranks from 0
   * up. Each category's ranks therefore form a permutation of 0 to row - 1. Within a group, an
   * earlier bar swaps ranks with the new one when its base is at or below the new base, or at or
   * above it in the lower group. For example, three upper bars with rising bases end with ranks 0,
   * 1 and 2.
   */
  public int[][] orderCol(){
    int order[][] = new int[row][col];
    int positive[] = new int[row];
    // This local array shadows the negative field; it lists lower-group series in arrival order.
    int negative[] = new int[row];
    for(int j = 0; j < col; j ++){
      int m = 0, n = 0, p = 0;
      for(int i = 0; i < row; i ++){
        if(cubes[0][0].vertex[0][1] <= cubes[i][j].vertex[7][1]){
          if(m < row) m ++;
          order[i][j] = row - m;
          positive[m - 1] = i;
          for(int k = 0; k < m; k ++){
            // The pass with k = m - 1 compares the bar with itself, so its swap changes nothing.
            if(cubes[positive[k]][j].vertex[0][1] <= cubes[i][j].vertex[0][1]){               
                int t = order[positive[k]][j];
                order[positive[k]][j] = order[i][j];
                order[i][j] = t;
            }
          }
        }else{
          if(n < row) n ++;
          order[i][j] = n - 1;
          negative[n-1] = i;
          for(int k=0; k < n; k++){
            if(cubes[negative[k]][j].vertex[0][1] >= cubes[i][j].vertex[0][1]){             
                int t = order[negative[k]][j];
                order[negative[k]][j] = order[i][j];
                order[i][j] = t;               
            }
          }
        }
      }
    }
    return order;
  }

  public void setCompass(ChartCompass compass) {
    this.compass = compass;
  }

  @Override
  public Shape getShapeBySeries(int series) {
    return null;
  }

  @Override
  public Shape getShapeByItem(int series, int item) {
    // Indexed series first, then item, to match cubes.
    return cubes[series][item].toHtml();
  }

  @Override
  public Shape[][] getItemShapes(int series) {
    // The series argument is ignored; the result covers every series and category.
    Shape[][] shapes = new Shape[row][col];
    for(int r = 0; r < row; r ++)
      for(int c = 0; c < col; c ++)
        shapes[r][c] = this.getShapeByItem(r, c);
    return shapes;
  }

  @Override
  public String[] search(int x, int y) {
    // Cleared first, so a miss leaves no drilldown.
    drilldown = null;
    int a = 0; // initialize the figures for the bars within a group 
    int b = 0;
    int[][] counts = new int[row][col];
    int[][] order = orderCol();
    String[] result = null;
    for (int c = 0; c < col; c ++) {
      a = c;
      // Categories and ranks are walked in exactly the reverse of paint's order, so the first bar
      // holding the point is the one paint drew last among those holding it.
      if (categoryReversed) {
        a = col - c - 1;
      }
      for (int r = 0; r < row; r ++) {
        b = r;
        if (seriesReversed) {
          b = row - r - 1;
        }
        for(int i=0; i < row; i++){   
          if (order[i][a] == b) { 
            // Unlike paint, the face mask comes from the paper rather than from the cube's own
            // vertices.
            shownFace = paper.getShownFace();     
            if(negative[i][a]) mirrorShownFace();
            
            if(cubes[i][a].inBar(i, a, x, y)){     
              if( paper.getProperties().isShowCategoryAndSeries() ) {
                result = new ChartHintLabel(this, dataset, paper, 3).hintLabelShowCategoryAndSeries(i, a);
              }else {
                result = new String[]{ dataset.getFormatedHintValue(((Chart1DDataSet)dataset).getOriginValue(i, a)) };
              }
              // The next paint marks this series as selected when status is 1; drilldown holds the
              // series, then the category.
              selectedSeriesIndex = i;
              drilldown = new int[2];
              drilldown[0] = i;
              drilldown[1] = a;
              return result;     
            }
          }  
        }
      }
    }
    // A miss clears the selection and returns null.
    selectedSeriesIndex = -1;
    return result;  
  }
  
  public boolean contains(int x, int y) {
    return false;
  }

  @Override
  public int searchSeries(int x, int y) {
    return 0;
  }

  /**
   * Meaningful only after init, which sets the flag.
   */
  public boolean isBench() {
    return benchFlag;
  }
}
