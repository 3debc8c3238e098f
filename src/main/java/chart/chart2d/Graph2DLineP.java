/*
 * Builds geometry for a percentage line chart: each point's value is divided by the sum of
 * absolute values in its category before scaling, and each series is filled down to the zero
 * baseline. init computes categoryScale and the untransformed points in lines, with a shifted
 * category index when the paper scrolls. locate transforms the points into tLines, appends segment
 * or depth-ribbon shapes per series, calls buildAreaShape, and then builds square or prism markers
 * for items with data. The baseline is built only when series 0 is processed and is reused, so
 * series are handled in ascending order.
 */
package chart.chart2d;

import chart.data.Chart1DDataSet;
import chart.data.ChartDataSet;

import java.awt.geom.GeneralPath;
import java.awt.geom.Line2D;

/**
 * 百分比图
 */
public class Graph2DLineP extends Graph2DLine {
	
	/**
	 * This holds only the value of the point being placed; each point overwrites it before it is
	 * read.
	 */
	private float currentValue; //存储被加入到绘图点阵数组的值
	/**
	 * There is one entry per category (col), indexed by absolute item number rather than by
	 * visible position.
	 */
	private float[] categoryScale;//各category的数值绝对值的总和

	///////////////////////////////////////////////////////////////////////////////
	//
	//	构造函数
	//
	///////////////////////////////////////////////////////////////////////////////
	
	Graph2DLineP(ChartDataSet dataset, Chart2DPaper paper, Chart2DLayer layer){
		super(dataset, paper, layer);
	}
	
	Graph2DLineP(ChartDataSet dataset, Chart2DPaper paper, Chart2DLayer layer, int seriesOnShow){
		super(dataset, paper, layer, seriesOnShow);
	}

	///////////////////////////////////////////////////////////////////////////////
	//
	//	初始化  scrollchart
	//
	///////////////////////////////////////////////////////////////////////////////

	@Override
	public void init() {

		super.init();
        int visibleCount = getVisibleItemCount();
        
		categoryScale = new float[col];
		for(int j = 0; j < col; j++){
			// A category whose absolute sum is 0 gets a scale of 1, so the division cannot produce
			// NaN. For example, values 2 and -3 give a scale of 5, so they plot at 0.4 and -0.6.
			categoryScale[j] = (float)((Chart1DDataSet)dataset).getAbsoluteValueSumOfCategory(j) == 0F? 1F :(float)((Chart1DDataSet)dataset).getAbsoluteValueSumOfCategory(j);							
		} 
		// In a non-scrolling chart a missing value is plotted as 0, so the line runs down to the
		// baseline instead of breaking.
		if(!paper.isScrollChart()){//非滚动图
			for (int i = 0; i < row; i++) {
				currentValue = 0f;
				for (int j = 0; j < visibleCount; j++) {
					if(((Chart1DDataSet)dataset).getValue(i, j) == null) {
						currentValue = 0f;
					}
					else {
						currentValue = value[i][j];				
				    }
				    lines[visibleCount * i + j][0] = startX + j * unitX;
				    // Here the visible position j indexes categoryScale directly.
				    lines[visibleCount * i + j][1] =  unitY * layer.availableValue(currentValue / categoryScale[j]) ;
				 }
			}
		}
		else {//滚动图：按当前起始项取对应category的总和
			// In a scrolling chart, visible position j maps to category j + currentStartItem, the
			// start offset the platform reports.
			int currentStartItem = paper.platform.showScrollLabelStart();
			for (int i = 0; i < row; i++) {
				currentValue = 0f;
				for (int j = 0; j < visibleCount; j++) {
					// This branch plots value[i][j] as it stands, with no null substitution.
					currentValue = value[i][j];		
				    lines[visibleCount * i + j][0] = startX + j * unitX;
				    lines[visibleCount * i + j][1] =  unitY * layer.availableValue(currentValue / categoryScale[j + currentStartItem]) ;
				 }
			}
		}
	}


	///////////////////////////////////////////////////////////////////////////////
	//
	//	  作 图
	//
	///////////////////////////////////////////////////////////////////////////////
	
	@Override
	public void locate() {
		super.locate();
		layer.transformPoints(lines, tLines);
		int visibleCount = getVisibleItemCount();
		
		for(int i = 0; i < row; i++) {//需要先绘制线，再绘制面积图，以符合视觉习惯
			 depthPath.reset();
			 // Segments are built for every adjacent pair of visible items, with no check for
			 // missing data.
			 for(int j=0; j < visibleCount-1; j++) {
			    noDepthPath.reset();//清空上一段路径
			    if(layer.isDepth()) {
			    	// In depth mode each segment becomes a ribbon from the front plane, shifted by
			    	// startOffsetW/H, to a back plane a further offsetW left and offsetH down. All
			    	// series share that full depth.
			    	depthPath.moveTo(tLines[visibleCount * i + j][0] - startOffsetW, tLines[visibleCount * i + j][1] + startOffsetH );
			    	depthPath.lineTo(tLines[visibleCount * i + j+1][0] - startOffsetW, tLines[visibleCount * i + j+1][1] + startOffsetH);
				    depthPath.lineTo(tLines[visibleCount * i + j+1][0] -startOffsetW - offsetW, tLines[visibleCount * i + j+1][1] + startOffsetH + offsetH);
				    depthPath.lineTo(tLines[visibleCount * i + j][0] - startOffsetW - offsetW, tLines[visibleCount * i + j][1] + startOffsetH + offsetH);
				    ((GeneralPath)seriesShapes[i]).append(depthPath, false);
			     }
			     else{
			     	 noDepthPath.moveTo(tLines[visibleCount * i + j][0], tLines[visibleCount * i + j][1]);
			     	 noDepthPath.lineTo(tLines[visibleCount * i + j+1][0], tLines[visibleCount * i + j+1][1]);
				     ((GeneralPath)seriesShapes[i]).append(noDepthPath, false);
			     }
			  }//for(int j=0; j < visibleCount-1; j++)
			 buildAreaShape(i);
		 }//for(int i = 0; i < row; i++)
		 
		  for(int i = 0; i < row; i++) {
			 for(int j=0; j < visibleCount; j++) {
				 // A marker is built only when the dataset item at j + getVisibleItemStart() holds
				 // a value.
				 if(((Chart1DDataSet)dataset).getValue(i, j + getVisibleItemStart()) != null){
					 float x = tLines[visibleCount * i + j][0];
					 float y = tLines[visibleCount * i + j][1];
					 if(layer.isDepth()) {
					 	((GeneralPath)itemShapes[i][j]).moveTo(x - gap, y + gap);
					    ((GeneralPath)itemShapes[i][j]).lineTo(x - gap - startOffsetW - offsetW, y + gap + startOffsetH + offsetH);
					    ((GeneralPath)itemShapes[i][j]).lineTo(x + gap - startOffsetW - offsetW, y + gap + startOffsetH + offsetH);
					    ((GeneralPath)itemShapes[i][j]).lineTo(x + gap, y + gap);
					    ((GeneralPath)itemShapes[i][j]).lineTo(x + gap, y - gap);
					    ((GeneralPath)itemShapes[i][j]).lineTo(x + gap - startOffsetW - offsetW, y - gap + startOffsetH + offsetH);
					    ((GeneralPath)itemShapes[i][j]).lineTo(x - gap - startOffsetW - offsetW, y - gap + startOffsetH + offsetH);
					    ((GeneralPath)itemShapes[i][j]).lineTo(x - gap, y - gap);
					    ((GeneralPath)itemShapes[i][j]).lineTo(x - gap, y + gap);
					    // The depth line spans the full depth at this point, matching the edges of
					    // the ribbon.
					    depthlines[i][j] = new Line2D.Float();
					    depthlines[i][j].setLine(x - startOffsetW, y + startOffsetH , x - startOffsetW - offsetW, y + startOffsetH + offsetH);
				    }
					else {
					 	((GeneralPath)itemShapes[i][j]).moveTo(x - gap, y + gap);
					    ((GeneralPath)itemShapes[i][j]).lineTo(x + gap, y + gap);
					    ((GeneralPath)itemShapes[i][j]).lineTo(x + gap, y - gap);
					    ((GeneralPath)itemShapes[i][j]).lineTo(x - gap, y - gap);
					    ((GeneralPath)itemShapes[i][j]).lineTo(x - gap, y + gap);
					 }
				 }
			}// for(int j=0; j < visibleCount; j++)
		 }//for(int i = 0; i < row; i++)
		 
	 }
	

	/**
	 * 构建第i个系列的面积填充图形。
	 */
	void buildAreaShape(int i) {
		int visibleCount = getVisibleItemCount();
		// The baseline is computed and transformed only for series 0 and reused by later series,
		// so series 0 must come first in each pass.
		if (i == 0) {//画zero所在的第一个基座面aera，
			for (int j = 0; j < visibleCount; j++) {
				lastpoint[j][0] = startX + j * unitX;
				lastpoint[j][1] = layer.availableValue(0) * unitY;
			}
			layer.transformPoints(lastpoint, tlastpoint);
		}
		
		// The outline starts at the right end of the baseline and walks left along it.
		for (int j = visibleCount - 1; j >= 0; j--) {//沿基线反向起笔
			if (j == visibleCount - 1)
				((GeneralPath) seriesAreaShapes[i]).moveTo(
					tlastpoint[j][0],
					tlastpoint[j][1]);
			else
				((GeneralPath) seriesAreaShapes[i]).lineTo(
					tlastpoint[j][0],
					tlastpoint[j][1]);
		}
		
		// This relies on init having filled lines before locate runs.
		for (int j = 0; j < visibleCount; j++) {
			point[j][0] = startX + j * unitX;
			// The area uses the percentage already held in lines, so it matches the plotted line.
			point[j][1] = lines[visibleCount * i + j][1];
		}
		
		layer.transformPoints(point, tpoint);
		
		for (int j = 0; j < visibleCount; j++) {
			((GeneralPath)seriesAreaShapes[i]).lineTo(tpoint[j][0], tpoint[j][1]);
		}
		// Returning to the right end of the baseline closes the outline. The guard avoids index -1
		// when nothing is visible.
		if (visibleCount > 0)
			((GeneralPath) seriesAreaShapes[i]).lineTo(
				tlastpoint[visibleCount- 1][0],
				tlastpoint[visibleCount- 1][1]);
	}
	
	
}
