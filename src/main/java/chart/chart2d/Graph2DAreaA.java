/*
 * Builds and paints an area chart whose series are filled from their value line down to the
 * baseline, optionally with a depth effect. locate() turns each series' values into transformed
 * points and appends polygons to the inherited per-series shapes (seriesShapes,
 * seriesTopFaceShapes, seriesRightFaceShapes, itemShapes), and records dropline coordinates.
 * paint() then fills those shapes, splitting a fill into value bands when a series carries a
 * type-2 condition. In depth mode each series takes a 1/row share of the depth offset, pushed back
 * by its index, so series stand one behind another.
 */
package chart.chart2d;

import chart.ChartShowValueCondition;
import chart.ChartShowValueSubCondition;
import chart.data.ChartDataSet;
import chart.graphics.ChartFillPattern;
import chart.graphics.ChartShading;

import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.Shape;
import java.awt.geom.Area;
import java.awt.geom.GeneralPath;
import java.util.Vector;

/**
 * A area graph plotting the interior of the area between the column values
 * and the baseline.
 */
public class Graph2DAreaA extends Graph2DArea {

  /**
   * Scratch results of shiftPoint; each call assigns a new array here, so a value only lasts until
   * the next shift.
   */
  float[] rightPoint=new float[2];
  float[] basePoint=new float[2];
  /**
   * The constructor.
   */

  Graph2DAreaA(ChartDataSet dat,Chart2DPaper pap,Chart2DLayer laye){

    super(dat,pap,laye);

  }

  Graph2DAreaA(ChartDataSet dat,Chart2DPaper pap,Chart2DLayer laye,int row){

    super(dat,pap,laye,row);

  }

  /**
   * Init (reserve memory, preinitialize things, ...).
   */
  @Override
  public void init(){

    super.init();

  }

  /**
   * Build the shapes of every series and the droplines.
   */
  @Override
  public void locate(){
    // The parent layout runs before the per-series polygons are appended below.
    super.locate();
    int i;

    for(i=0;i<row;i++){
        if(layer.isDepth()){
            // topPath and rightPath are shared by all rows and only accumulate segments, so they
            // are cleared per row; otherwise one row's faces would be appended into the next row's
            // shapes.
            topPath.reset();
            rightPath.reset();
            // The faces use offsetW/offsetH, while the front polygon of the series uses
            // depthW/depthH.
            drawTopFace(i,offsetW,offsetH);
            buildSeriesShapes(i,depthW,depthH);
            drawRightFace(i,offsetW,offsetH);
        }else{
            buildSeriesShapes(i,0,0);
        }
    }
    // construtDroplines runs after every row has filled droplinePoints and, through row 0,
    // bottomDroplinePoints.
    super.construtDroplines();
  }

  /*
   * Build the right side face of a series in depth mode, between the last
   * value point and the baseline.
   */
  void drawRightFace(int rowIndex,float offsetX,float offsetY){

      // The baseline point and value point of the last visible category are shifted back by this
      // row's share and joined to copies moved a further offset/row, giving a quadrilateral. For
      // example, with row=2, offsetX=40 and rowIndex=1, the front edge moves 20 left and the back
      // edge 40. At least one visible category is needed, since index icount-1 is read.
      int  icount = getVisibleCategoryCount();

    for(int i=0;i<icount;i++){
        lastpoint[i][0] = startX + unitX*i;
        lastpoint[i][1] = layer.availableValue(0) * unitY;

    }

    // tlastpoint is left holding the baseline here, the same values buildSeriesShapes reads for
    // later rows.
    layer.transformPoints(lastpoint,tlastpoint);

    for(int i=0;i<icount;i++){
        point[i][0] = startX + unitX*i;
        point[i][1] = unitY * layer.availableValue(value[rowIndex][i]);
    }
    layer.transformPoints(point,tpoint);
    rightPoint = shiftPoint(rowIndex,(float)tpoint[icount-1][0] - startOffsetW ,
                          tpoint[icount-1][1] + startOffsetH,
                          offsetX,offsetY);
    basePoint = shiftPoint(rowIndex,(float)tlastpoint[icount-1][0] - startOffsetW ,
                          tlastpoint[icount-1][1] + startOffsetH,
                          offsetX,offsetY);


      rightPath.moveTo(rightPoint[0],rightPoint[1]);

    rightPath.lineTo(basePoint[0],basePoint[1]);

    rightPath.lineTo(basePoint[0]-offsetX/row,basePoint[1]+offsetY/row);

    rightPath.lineTo(rightPoint[0]-offsetX/row,rightPoint[1]+offsetY/row);
      ((GeneralPath)seriesRightFaceShapes[rowIndex]).append(rightPath,false);

  }

    /**
     * Each pair of neighbouring categories gives a quadrilateral whose front edge joins the two
     * value points and whose back edge lies offset/row further back, both shifted by
     * rowIndex*offset/row. dPoint is one flat array for all rows, with row r in slots icount*r to
     * icount*r+icount-1, and the whole array is transformed on every call.
     */
    void drawTopFace(int rowIndex,float offsetX,float offsetY){
        int  icount = getVisibleCategoryCount();
        for(int i=0;i<icount;i++){
            dPoint[icount*rowIndex+i][0] = startX + unitX*i;
            dPoint[icount*rowIndex+i][1] = unitY * layer.availableValue(value[rowIndex][i] );
        }

        layer.transformPoints(dPoint,tDPoint);

        for(int i=0;i<icount-1;i++){
            rightPoint = shiftPoint(rowIndex,(float)tDPoint[icount*rowIndex+i][0] - startOffsetW ,
                                  tDPoint[icount*rowIndex+i][1] + startOffsetH,
                                  offsetX,offsetY);
            basePoint = shiftPoint(rowIndex,(float)tDPoint[icount*rowIndex+i+1][0] - startOffsetW ,
                                  tDPoint[icount*rowIndex+i+1][1] + startOffsetH,
                                  offsetX,offsetY);


          topPath.moveTo(rightPoint[0],rightPoint[1]);

        topPath.lineTo(basePoint[0],basePoint[1]);

        topPath.lineTo(basePoint[0]-offsetX/row,basePoint[1]+offsetY/row);

        topPath.lineTo(rightPoint[0]-offsetX/row,rightPoint[1]+offsetY/row);
            ((GeneralPath)seriesTopFaceShapes[rowIndex]).append(topPath,false);
        }
    }
  /**
   * Walks the baseline from the last visible category to the first, climbs through the value
   * points from first to last, then drops back to the baseline at the last category, ending where
   * it began; with three categories the vertices are B2, B1, B0, V0, V1, V2, B2. Each vertex is
   * moved by shiftPoint and then a further offset/row, so row r sits at (r+1)/row of the offset;
   * with zero offsets nothing moves.
   */
  void buildSeriesShapes(int rowIndex,float offsetX, float offsetY){
      int j;
      int icount = getVisibleCategoryCount();
      float x,y;
      // The baseline is computed only for row 0 and kept in tlastpoint for later rows, so rows are
      // built in order from 0. A transformed copy also fills bottomDroplinePoints.
      if(rowIndex==0){
          for(int i=0;i<icount;i++){
              lastpoint[i][0] = startX + unitX*i;
              lastpoint[i][1] = layer.availableValue(0) * unitY;
          }

          layer.transformPoints(lastpoint,tlastpoint);
          layer.transformPoints(lastpoint,bottomDroplinePoints);
      }

      for(int i=icount-1;i>=0;i--){
          rightPoint = shiftPoint(rowIndex,tlastpoint[i][0],
                                  tlastpoint[i][1],
                                  offsetX,offsetY);
          if(i==(icount-1))
            ((GeneralPath)seriesShapes[rowIndex]).moveTo(rightPoint[0]-offsetX/row,rightPoint[1]+offsetY/row);
          else
            ((GeneralPath)seriesShapes[rowIndex]).lineTo(rightPoint[0]-offsetX/row,rightPoint[1]+offsetY/row);
      }

      for(int i=0;i<icount;i++){
          point[i][0] = startX + unitX*i;
          point[i][1] = unitY * layer.availableValue(value[rowIndex][i]);
      }
      layer.transformPoints(point,tpoint);

      for(int i=0;i<icount;i++){
            rightPoint = shiftPoint(rowIndex,tpoint[i][0],
                                    tpoint[i][1],
                                    offsetX,offsetY);
          ((GeneralPath)seriesShapes[rowIndex]).lineTo(rightPoint[0]-offsetX/row,rightPoint[1]+offsetY/row);

      }
      // Guards the empty case, where icount-1 would be -1.
      if(icount>0){
          rightPoint = shiftPoint(rowIndex,(float)tlastpoint[icount-1][0],
                                  tlastpoint[icount-1][1],
                                  offsetX,offsetY);

          ((GeneralPath)seriesShapes[rowIndex]).lineTo(rightPoint[0]-offsetX/row,rightPoint[1]+offsetY/row);

      }

      // Each category gets an item shape: a square of half-size gap around its value point, or in
      // depth mode an outline reaching back by startOffset plus offset.
      for(j=0;j<icount;j++){
          x = tpoint[j][0  ];
          y = tpoint[j][1];
          if(layer.isDepth()){
              ((GeneralPath)itemShapes[rowIndex][j]).moveTo(x-gap,y+gap);

              ((GeneralPath)itemShapes[rowIndex][j]).lineTo(x-gap-startOffsetW-offsetX,y+gap+startOffsetH+offsetY);

              ((GeneralPath)itemShapes[rowIndex][j]).lineTo(x+gap-startOffsetW-offsetX,y+gap+startOffsetH+offsetY);

              ((GeneralPath)itemShapes[rowIndex][j]).lineTo(x+gap,y+gap);

              ((GeneralPath)itemShapes[rowIndex][j]).lineTo(x+gap,y-gap);

              ((GeneralPath)itemShapes[rowIndex][j]).lineTo(x+gap-startOffsetW-offsetX,y-gap+startOffsetH+offsetY);

              ((GeneralPath)itemShapes[rowIndex][j]).lineTo(x-gap-startOffsetW-offsetX,y-gap+startOffsetH+offsetY);

              ((GeneralPath)itemShapes[rowIndex][j]).lineTo(x-gap,y-gap);

              ((GeneralPath)itemShapes[rowIndex][j]).lineTo(x-gap,y+gap);
          }else{
              ((GeneralPath)itemShapes[rowIndex][j]).moveTo(x-gap,y+gap);
              ((GeneralPath)itemShapes[rowIndex][j]).lineTo(x+gap,y+gap);
              ((GeneralPath)itemShapes[rowIndex][j]).lineTo(x+gap,y-gap);
              ((GeneralPath)itemShapes[rowIndex][j]).lineTo(x-gap,y-gap);
              ((GeneralPath)itemShapes[rowIndex][j]).lineTo(x-gap,y+gap);
          }
          droplinePoints[rowIndex][j] = tpoint[j][  1  ];

      }
  }

  // Shifts a point by the row's share of the given depth offset.
  float[] shiftPoint(int rowIndex,float x,float y,float shiftX,float shiftY){
      // Example: row=4, shiftX=40, shiftY=20 and rowIndex=2 give x-20 and y+10; row 0 is not
      // moved.
      float point[] = new float[2];
      point[0] = x-shiftX/row*rowIndex;
      point[1] = y+shiftY/row*rowIndex;
      return point;
  }
  /**
   * Main drawing methode. Draw the area graph at the paper.
   * @param g2d graphic context
   */
  @Override
  public void paint(Graphics2D g2d){
    // In both modes each row is filled, optionally outlined with the contour pen, and labelled by
    // a Graph2DStaticHint for rows i to i+1 when valueLabelPosition is non-zero; in scroll mode
    // the hint first gets the visible category count.
    int i;

    boolean flag;

    flag = paper.isScrollChart();
    int icount = this.getVisibleCategoryCount();
    // Depth mode hands filling to drawDepthArea, which handles the faces and conditional bands.
    if(layer.isDepth()){
        for(i=0;i<row;i++){
          if(seriesPattern[i]!=null){
            drawDepthArea(g2d,i);
          }
            if(objectProperties.isContour()){
                objectProperties.getContourPen().draw(g2d,seriesShapes[i]);
            }
            if(valueLabelPosition!=0){
              Graph2DStaticHint sh =new Graph2DStaticHint(this.paper.model,g2d,dataset,paper,layer,tHint,i,i+1,this.valueLabelPosition,SumOfRows);
              if(flag==false){
                sh.paint();
              }else{
                  sh.setColumnNumber(this.getVisibleCategoryCount());
                  sh.paint();
              }
            }
          }
    }else{
        for(i=0;i<row;i++){
          if(seriesPattern[i]!=null){
          // Only the condition of column 0 is consulted; type 2 splits the whole series into value
          // bands, and any other type falls back to the plain pattern.
          if(dataset.getCondition(i,0) != null){
              if(dataset.getCondition(i,0).getConditionType()==2){
                  fillConditionalArea(g2d,i,0 ,  dataset.getCondition(i,0),seriesShapes[i]);
              }else{
                  seriesPattern[i].fill(g2d,seriesShapes[i]);
              }
          }else{
              seriesPattern[i].fill(g2d,seriesShapes[i]);
          }
        }

        if(objectProperties.isContour()){
          objectProperties.getContourPen().draw(g2d,seriesShapes[i]);
        }
            if(valueLabelPosition!=0){
              Graph2DStaticHint sh =new Graph2DStaticHint(this.paper.model,g2d,dataset,paper,layer,tHint,i,i+1,this.valueLabelPosition,SumOfRows);
              if(flag==false){
                sh.paint();
              }else{
                  sh.setColumnNumber(this.getVisibleCategoryCount());
                  sh.paint();
              }
            }
        }
     }
    // Droplines are painted only without depth, one per visible category, with the contour pen.
    if (!layer.isDepth() && useDropline){
        for(i=0;i<icount;i++){
            objectProperties.getContourPen().draw(g2d,droplines[i]);
        }
    }
  }
  /**
   * Each sub-condition gives a horizontal band between its start and end values through
   * getUsedShape, and the part of shape inside it is filled with that band's colour if set. Bands
   * are painted in sub-condition order, so where they overlap a later band paints over an earlier
   * one.
   */
  void fillConditionalArea(Graphics2D g2d,int i,int j,ChartShowValueCondition c,Shape shape){
      Shape usShape;
      Vector vtshape = new Vector();
      float[] range = this.getAxisYRange();
      ChartShowValueSubCondition subCondition;

      for(int k=0;k<c.getSubConditons().size();k++){
          subCondition = (ChartShowValueSubCondition)c.getSubConditons().get(k);
          usShape = this.getUsedShape(range[0],range[1],subCondition.getStartValue(),subCondition.getEndValue());
          vtshape.add(usShape);

          if(subCondition.getFillColor() != null){
              Area area = new Area(shape);
              area.intersect(new Area(usShape));
              subCondition.getFillColor().fill(g2d,area);
          }
      }
      // Bands without a fill colour are still subtracted, so they stay unpainted instead of taking
      // the other colour.
      Area totalArea = new Area(shape);
      for(int k=0;k<vtshape.size();k++){
          totalArea.subtract(new Area((Shape)vtshape.get(k)));
      }



      if(c.getOtherColor() != null){
          c.getOtherColor().fill(g2d,totalArea);
      }
  }
  /**
   * The plain depth fill paints the top face, the front, then the right face, with both faces
   * using the series pattern shaded by -20 through ChartShading.HighLightPattern.
   */
  @Override
  public void drawDepthArea(Graphics2D g2d,int rowIndex){
      if(seriesPattern[rowIndex]!=null){
          if(dataset.getCondition(rowIndex,0) != null && dataset.getCondition(rowIndex,0).getConditionType()==2){
              drawConditionalDepthArea(g2d,rowIndex,0 ,  dataset.getCondition(rowIndex,0),seriesShapes[rowIndex]);
          }else{
                ChartFillPattern pattern = ChartShading.HighLightPattern(seriesPattern[rowIndex], -20);
                pattern.fill(g2d,seriesTopFaceShapes[rowIndex]);
                seriesPattern[rowIndex].fill(g2d,seriesShapes[rowIndex]);
                pattern.fill(g2d,seriesRightFaceShapes[rowIndex]);
          }
      }
  }
      /**
       * Depth form of fillConditionalArea: inside each band the top face is highlighted by 20, the
       * front is filled plainly and the right face is highlighted by -20; outside all bands the
       * three parts take the other colour, with both faces shaded by -20.
       */
      void drawConditionalDepthArea(Graphics2D g2d,int rowIndex,int j,ChartShowValueCondition c,Shape shape){
      Shape usShape;
      Vector vtshape = new Vector();
      float[] range = this.getAxisYRange();
      ChartShowValueSubCondition subCondition;
      for(int k=0;k<c.getSubConditons().size();k++){
          subCondition = (ChartShowValueSubCondition)c.getSubConditons().get(k);
          usShape = this.getUsedShape(range[0],range[1],subCondition.getStartValue(),subCondition.getEndValue());
          vtshape.add(usShape);

          if(subCondition.getFillColor() != null){
              Area upperArea = new Area(usShape);
              Area upArea =new Area(seriesTopFaceShapes[rowIndex]);
              Area area;
              upArea.intersect(upperArea);
              subCondition.getFillColor().highLightFill(g2d,upArea,20);
              area = new Area(shape);
              area.intersect(upperArea);
              subCondition.getFillColor().fill(g2d,area);
              area = new Area(seriesRightFaceShapes[rowIndex]);
              area.intersect(upperArea);
              subCondition.getFillColor().highLightFill(g2d,area,-20);
          }
      }
      Area totalArea = new Area(shape);
      Area topArea =new Area(seriesTopFaceShapes[rowIndex]);
      Area rightArea =new Area(seriesRightFaceShapes[rowIndex]);
      for(int k=0;k<vtshape.size();k++){
          totalArea.subtract(new Area((Shape)vtshape.get(k)));
          topArea.subtract(new Area((Shape)vtshape.get(k)));
          rightArea.subtract(new Area((Shape)vtshape.get(k)));
      }
      if(c.getOtherColor() != null){
          c.getOtherColor().fill(g2d,totalArea);
          ChartFillPattern otherPattern = ChartShading.HighLightPattern(c.getOtherColor(), -20);
          otherPattern.fill(g2d,topArea);
          otherPattern.fill(g2d,rightArea);
      }
  }
  /**
   * Callers pass the axis range as startValue/endValue and the sub-condition bounds as min/max;
   * the result is a band across the graph area between the screen heights of min and max.
   */
  protected Shape getUsedShape(float startValue, float endValue,float min,float max){
      float gap =Math.abs(endValue-startValue);
      // A zero-length axis becomes 0.01 so the divisions below stay finite.
      gap = gap==0?0.01f:gap;
      boolean reverse = (startValue > endValue);
      // miny and maxy are the band bounds as fractions of the axis measured from its lower end; an
      // axis of 0..100 with a band of 20..60 gives 0.2 and 0.6.
      float miny = (min - Math.min(startValue,endValue))/gap;
      float maxy = (max - Math.min(startValue,endValue))/gap;
      Rectangle papt = new Rectangle(this.paper.getGraphArea());
      if (layer.useDepth()) {

      }
      // The band starts at the left edge and runs 2*unitX past the right edge of the graph area.
      float width = papt.width + unitX * 2;
      float papery1,papery2;
      // An ascending axis measures up from the bottom of the area, a reversed one down from its
      // top. Continuing the example with y=50 and height=200: papery1=250-40=210 and
      // papery2=250-120=130.
      if(reverse==false){
        papery1 = papt.y + papt.height - (papt.height)*miny;
        papery2 = papt.y + papt.height - (papt.height)*maxy;
      }else{
          papery1 = (papt.y) + (papt.height)*miny;
          papery2 = (papt.y) + (papt.height)*maxy;

      }
      GeneralPath path = new GeneralPath();
      // Without depth the band is a rectangle; with depth the left edge and the papery1 edge are
      // moved by -depthW/+depthH while the papery2 edge stays in front, giving a five-point
      // outline.
      if(layer.useDepth()==false){
        path.moveTo(papt.x,papery1);
        path.lineTo(papt.x,papery2);
          path.lineTo(papt.x+width,papery2);
          path.lineTo(papt.x+width,papery1);
      }else{
          path.moveTo(papt.x - this.depthW,papery1 + this.depthH);
          path.lineTo(papt.x - this.depthW,papery2 + this.depthH);
        path.lineTo(papt.x ,papery2);
        path.lineTo(papt.x+width ,papery2);
        path.lineTo(papt.x+width - this.depthW,papery1+this.depthH);
      }

      path.closePath();
      return path;

  }
}
