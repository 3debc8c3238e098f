/*
 * Builds an area chart in which each value is divided by the absolute sum of its category, so
 * points are plotted as fractions of their column. init caches those sums. locate then builds each
 * series' front polygon between the previous series' line and its own, passing the line on through
 * the shared tlastpoint array. In depth mode it adds a right face for every series and a top face
 * for the last series only; painting is inherited from Graph2DArea.
 */
package chart.chart2d;

import chart.data.Chart1DDataSet;
import chart.data.ChartDataSet;

import java.awt.geom.GeneralPath;

/**
 * A area graph showing the different percentage values in one column.
 */
public class Graph2DAreaP extends Graph2DArea {
  float[] categorySums;

  /**
   * The constructor.
   */

  Graph2DAreaP(ChartDataSet dat,Chart2DPaper pap,Chart2DLayer laye){

    super(dat,pap,laye);

  }

  Graph2DAreaP(ChartDataSet dat,Chart2DPaper pap,Chart2DLayer laye,int row){

    super(dat,pap,laye,row);

  }

  /**
   * Init (reserve memory, preinitialize things, ...). Computes the absolute
   * value sum of every category; a zero sum is replaced by one.
   */
  @Override
  public void init(){

    super.init();
    // The sums cover all col categories, not just the visible ones. A zero sum means every value
    // is zero, so it becomes 1 and those values plot as 0 without dividing by zero. Values 3 and
    // -1 give a sum of 4 and fractions 0.75 and -0.25.
    categorySums=new float[col];

    for(int i=0;i<col;i++){
    categorySums[i]=(float)((Chart1DDataSet)dataset).getAbsoluteValueSumOfCategory(i);
      categorySums[i]=categorySums[i]==0?1:categorySums[i];
    }
  }

  /**
   * Build the shapes of every series and the droplines.
   */
  @Override
  public void locate(){
    super.locate();
    int i;

    // Rows are processed from 0 upward, because each buildSeriesShapes call reads the line that
    // the previous row left in tlastpoint.
    for(i=0;i<row;i++){
        if(layer.isDepth()){
            topPath.reset();
            rightPath.reset();
            drawTopFace(i,offsetW,offsetH);
            buildSeriesShapes(i,depthW,depthH);
            drawRightFace(i,offsetW,offsetH);
        }else{
            buildSeriesShapes(i,0,0);
        }
    }
    super.construtDroplines();
  }

    void drawRightFace(int rowIndex,float offsetX,float offsetY){
        // The face runs from the value point of the last visible category down to the zero
        // baseline and is pushed back by the full offset, not a per-row share. The baseline goes
        // into tlastpoint2 and overwrites the base point buildSeriesShapes saved there, which has
        // already been used because locate calls this method afterwards.
        int  icount = getVisibleCategoryCount();
        for(int j=0;j<icount;j++){
          lastpoint[j][0] = startX + unitX*j;
          lastpoint[j][1] = layer.availableValue(0.0f) * unitY;
      }
      layer.transformPoints(lastpoint,tlastpoint2);

      // In scroll mode visible column j belongs to category start+j, so the sum is looked up with
      // that offset; without it each column would be divided by another category's sum.
      if(paper.isScrollChart() == false)
        for(int j=0;j<icount;j++){
          point[j][0] = startX + unitX*j;
          point[j][1] = unitY * layer.availableValue(value[rowIndex][j] / categorySums[j] );
        }
      else{
          int start = paper.platform.showScrollLabelStart();
          for(int j=0;j<icount;j++){
          point[j][0] = startX + unitX*j;
          point[j][1] = unitY * layer.availableValue(value[rowIndex][j] / categorySums[start+j] );
        }
      }

      layer.transformPoints(point,tpoint);
      rightPath.moveTo((float)tpoint[icount-1][0] - startOffsetW,tpoint[icount-1][1] + startOffsetH);
      rightPath.lineTo((float)tlastpoint2[icount-1][0] - startOffsetW,tlastpoint2[icount-1][1] + startOffsetH);

      rightPath.lineTo((float)tlastpoint2[icount-1][0] - startOffsetW - offsetX,tlastpoint2[icount-1][1] + startOffsetH + offsetY);
      rightPath.lineTo((float)tpoint[icount-1][0] - startOffsetW - offsetX ,  tpoint[icount-1][1] + startOffsetH +offsetY);
      ((GeneralPath)seriesRightFaceShapes[rowIndex]).append(rightPath,false);
  }
    void drawTopFace(int rowIndex,float offsetX , float offsetY){
        // Points are stored for every row, but only the last row gets faces: one quadrilateral for
        // each pair of neighbouring categories, pushed back by the full offset.
        int icount = getVisibleCategoryCount();
      if(paper.isScrollChart() == false)
        for(int j=0;j<icount;j++){
            dPoint[icount*rowIndex+j][0] = startX + unitX*j;
            dPoint[icount*rowIndex+j][1] = unitY * layer.availableValue(value[rowIndex][j]/categorySums[j] );
        }
      else{
          int start = paper.platform.showScrollLabelStart();
          for(int j=0;j<icount;j++){
            dPoint[icount*rowIndex+j][0] = startX + unitX*j;
            dPoint[icount*rowIndex+j][1] = unitY * layer.availableValue(value[rowIndex][j] / categorySums[j+start] );
          }
      }
      layer.transformPoints(dPoint,tDPoint);
      // only the topmost series gets a top face
      if(rowIndex == row-1){
          for(int j=0;j<icount-1;j++){
              topPath.moveTo((float)tDPoint[icount*rowIndex+j][0] - startOffsetW  ,(float)tDPoint[icount*rowIndex+j][1] + startOffsetH);
              topPath.lineTo((float)tDPoint[icount*rowIndex+j+1][0] - startOffsetW ,
                             (float)tDPoint[icount*rowIndex+j+1][1] + startOffsetH);
              topPath.lineTo((float)tDPoint[icount*rowIndex+j+1][0] - startOffsetW - offsetX,
                             (float)tDPoint[icount*rowIndex+j+1][1] + startOffsetH+ offsetY  );

              topPath.lineTo((float)tDPoint[icount*rowIndex+j][0]-startOffsetW - offsetX,
                             (float)tDPoint[icount*rowIndex+j][1] + startOffsetH+ offsetY );
              ((GeneralPath)seriesTopFaceShapes[rowIndex]).append(topPath, false);
          }
      }

    }

  /**
   * Runs right to left along the base in tlastpoint (the zero baseline for row 0, otherwise the
   * previous series' points), then left to right through this series' points, then back to the
   * base at the last category, all moved by offsetX/offsetY. With two categories and previous
   * points P0 and P1 the path is P1, P0, V0, V1, P1.
   */
  void buildSeriesShapes(int rowIndex,float offsetX,float offsetY){
      int j;
      float x,y;
      int icount = getVisibleCategoryCount();
      if(rowIndex==0){
          for(int i=0;i<icount;i++){
              lastpoint[i][0] = startX + unitX*i;
              lastpoint[i][1] = layer.availableValue(0.0f) * unitY;
            }
          layer.transformPoints(lastpoint,tlastpoint);
          layer.transformPoints(lastpoint,bottomDroplinePoints);
      }

          for(int i=icount-1;i>=0;i--){
            if(i==(icount-1))
              ((GeneralPath)seriesShapes[rowIndex]).moveTo((float)tlastpoint[i][0] - offsetX,tlastpoint[i][1]+offsetY);
            else
                ((GeneralPath)seriesShapes[rowIndex]).lineTo((float)tlastpoint[i][0] - offsetX,tlastpoint[i][1]+offsetY);
          }

      if(paper.isScrollChart() == false)
          for(int i=0;i<icount;i++){
            point[i][0] = startX + unitX*i;
            point[i][1] = unitY * layer.availableValue(value[rowIndex][i]/categorySums[i] );
          }
      else{
          int start = paper.platform.showScrollLabelStart();
          for(int i=0;i<icount;i++){
            point[i][0] = startX + unitX*i;
            point[i][1] = unitY * layer.availableValue(value[rowIndex][i] / categorySums[i+start] );
          }
      }
        layer.transformPoints(point,tpoint);

        // the points of this series become the base of the next one
        for(int i=0;i<icount;i++){
              // The old base point of the last category is saved before tlastpoint is overwritten,
              // because the closing edge below needs it.
              if(i==icount-1){
                  tlastpoint2[i][0]=tlastpoint[i][0];
                  tlastpoint2[i][1]=tlastpoint[i][1];
              }
              tlastpoint[i][0]=tpoint[i][0];
              tlastpoint[i][1]=tpoint[i][1];
        }
      for(int i=0;i<icount;i++)
        ((GeneralPath)seriesShapes[rowIndex]).lineTo((float)tpoint[i][0] - offsetX,tpoint[i][1]+offsetY);
      // Guards the case with no visible categories, where icount-1 would be -1.
      if (icount>0)
        ((GeneralPath)seriesShapes[rowIndex]).lineTo((float)tlastpoint2[icount-1][0] - offsetX,tlastpoint2[icount-1][1]+offsetY);



      // Each value point gets an item shape, either a square of half-size gap or, in depth mode,
      // an outline reaching back by startOffset plus offset, and its transformed y is kept for the
      // droplines.
      for(j=0;j<icount;j++){

              x = tpoint[j][0  ];
              y = tpoint[j][1  ];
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
}
