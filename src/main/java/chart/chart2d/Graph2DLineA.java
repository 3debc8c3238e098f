/*
 * Builds the line, filled-area and marker geometry for a line chart in which each series sits in
 * its own depth slab and is filled down to the zero baseline. init turns each series' visible
 * values into untransformed points in the flat lines array. locate transforms those points into
 * tLines, appends segment shapes to seriesShapes, calls buildAreaShape for area outlines, and then
 * builds square or prism markers in itemShapes. depthPoint pushes a point back by the series'
 * share of the depth offset, so series i sits i slabs behind series 0. init must run before
 * locate, which reads the points init stored.
 */
package chart.chart2d;

import chart.data.Chart1DDataSet;
import chart.data.ChartDataSet;

import java.awt.geom.GeneralPath;
import java.awt.geom.Line2D;

/**
 *可实现叠加面积图，范围图
 */
public class Graph2DLineA extends Graph2DLine {

	///////////////////////////////////////////////////////////////////////////////
	//
	//	构造函数
	//
	///////////////////////////////////////////////////////////////////////////////
	
	Graph2DLineA(ChartDataSet dataset, Chart2DPaper paper, Chart2DLayer layer){
		super(dataset, paper, layer);
	}
	
	Graph2DLineA(ChartDataSet dataset, Chart2DPaper paper, Chart2DLayer layer, int seriesOnShow){
		super(dataset, paper, layer, seriesOnShow);
	}


	///////////////////////////////////////////////////////////////////////////////
	//
	//	图表事件方法
	//
	///////////////////////////////////////////////////////////////////////////////
	
	@Override
	public void init() {
		 super.init();	 
		 int visibleCount = getVisibleItemCount();
		 for (int i = 0; i < row; i++) {
			 for (int j = 0; j < visibleCount; j++) {
				 // lines is flat: series i, visible item j sits at index visibleCount * i + j. For
				 // example, with 5 visible items, series 2 item 3 is index 13.
				 lines[visibleCount * i + j][0] = startX + j * unitX;
				 // x depends only on the visible position. y is the value after
				 // layer.availableValue, scaled by unitY.
				 lines[visibleCount * i + j][1] =  unitY * layer.availableValue(value[i][j]);
			 }
		 }
	}


	@Override
	public void locate() {
		super.locate();
		layer.transformPoints(lines, tLines);
		int visibleCount = getVisibleItemCount();
		// start maps a visible position j to dataset item j + start for the null checks below.
		int start = getVisibleItemStart();
		
		for(int i = 0; i < row; i++) {//需要先绘制线，再绘制面积图，以符合视觉习惯
			 depthPath.reset();
			 for(int j=0; j < visibleCount-1; j++) {
				 noDepthPath.reset();
				 // A segment is built only when both of its ends hold data, so a null value leaves
				 // a gap in the line.
				 if(((Chart1DDataSet)dataset).getValue(i, j + start) != null &&
				   ((Chart1DDataSet)dataset).getValue(i, j + start + 1) != null){
				     if(layer.isDepth()) {
				     	// Both ends are first shifted by startOffsetW/startOffsetH, then moved by
				     	// depthPoint into series i's slab.
				     	float[] p1 = depthPoint(i, tLines[visibleCount * i + j][0] - startOffsetW, tLines[visibleCount * i + j][1] + startOffsetH , offsetW, offsetH);
				     	float[] p2 = depthPoint(i, tLines[visibleCount * i + j+1][0] - startOffsetW, tLines[visibleCount * i + j+1][1] + startOffsetH , offsetW, offsetH);
				     	depthPath.moveTo(p1[0], p1[1]);
				     	depthPath.lineTo(p2[0], p2[1]);
					    // The back edge of the ribbon is one slab deeper, offsetW/row left and
					    // offsetH/row down. For example, offsetW 30 with 3 series gives a ribbon
					    // 10 units deep.
					    depthPath.lineTo(p2[0] - offsetW/row, p2[1] + offsetH/row);
					    depthPath.lineTo(p1[0] - offsetW/row, p1[1] + offsetH/row);
				       ((GeneralPath)seriesShapes[i]).append(depthPath, false);
				     }
				     else{
				     	 noDepthPath.moveTo(tLines[visibleCount * i + j][0], tLines[visibleCount * i + j][1]);
				     	 noDepthPath.lineTo(tLines[visibleCount * i + j+1][0], tLines[visibleCount * i + j+1][1]);
					     ((GeneralPath)seriesShapes[i]).append(noDepthPath, false);
				     }
			     }
			  }//for(int j=0; j < visibleCount-1; j++)
			 //buildAreaShape()必须要在前面一个for循环所有点全画完再进入，否则无法合成完整图形
			 buildAreaShape(i);
		  }//for(int i = 0; i < row; i++)
		  
		  for(int i = 0; i < row; i++) {
			 for(int j=0; j < visibleCount; j++) {
				 // Markers are built only for items with data; itemShapes for null items are left
				 // as they were.
				 if(((Chart1DDataSet)dataset).getValue(i, j + start) != null){
					 float x = tLines[visibleCount * i + j][0];
					 float y = tLines[visibleCount * i + j][1];
					 // In depth mode the marker is a square 2*gap wide joined to a copy shifted
					 // back by startOffset plus the full offset, forming a prism.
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
					    
					    // The depth line crosses series i's slab at this point, from its front
					    // edge to one slab deeper.
					    float[] p = depthPoint(i, x - startOffsetW, y + startOffsetH , offsetW, offsetH);
					    depthlines[i][j] = new Line2D.Float();
					    depthlines[i][j].setLine(p[0], p[1], p[0] - offsetW/row, p[1] + offsetH/row);//初始化，完成在深度x轴上的安放
				    } 
					else {
					 	((GeneralPath)itemShapes[i][j]).moveTo(x - gap, y + gap);
					    ((GeneralPath)itemShapes[i][j]).lineTo(x + gap, y + gap);
					    ((GeneralPath)itemShapes[i][j]).lineTo(x + gap, y - gap);
					    ((GeneralPath)itemShapes[i][j]).lineTo(x - gap, y - gap);
					    ((GeneralPath)itemShapes[i][j]).lineTo(x - gap, y + gap);
					 }
				 }//if(((Chart1DDataSet)dataset).getValue(i, j) != null)
			  }//for(int j=0; j < visibleCount; j++)
		   }//for(int i = 0; i < row; i++)
		
	}
	
	/**
	 * 按系列序号在深度方向上偏移一个点
	 */
	float[] depthPoint(int i, float x, float y, float offsetW, float offsetH) {
		float[] p = new float[2];
		// Example: with offsetW 30, offsetH 30, row 3 and i 2, (x, y) becomes (x-20, y+20); series
		// 0 is not moved.
		p[0] = x - offsetW / row * i;
		p[1] = y + offsetH / row * i;
		return p;
	}
	
	/**
	 * 构建第i个系列的面积填充图形。
	 */
	void buildAreaShape(int i) {
		// The zero baseline is computed and transformed only for series 0 and reused by later
		// series. A pass must therefore call this with i == 0 before any other series.
		if (i == 0) {//画zero所在的第一个基座面aera，
			for (int j = 0; j < getVisibleItemCount(); j++) {
				lastpoint[j][0] = startX + j * unitX;
				lastpoint[j][1] = layer.availableValue(0) * unitY;
			}
			layer.transformPoints(lastpoint, tlastpoint);
		}
		
		// The outline starts at the right end of the baseline and walks left to the first visible
		// item.
		for (int j = getVisibleItemCount() - 1; j >= 0; j--) {//沿基线反向起笔
			if (j == getVisibleItemCount() - 1)
				((GeneralPath) seriesAreaShapes[i]).moveTo(
					tlastpoint[j][0],
					tlastpoint[j][1]);
			else
				((GeneralPath) seriesAreaShapes[i]).lineTo(
					tlastpoint[j][0],
					tlastpoint[j][1]);
		}
		
		// It then climbs to the series' first point and follows its values left to right, using
		// the same y formula as init.
		for (int j = 0; j < getVisibleItemCount(); j++) {
			point[j][0] = startX + j * unitX;
			point[j][1] = unitY * layer.availableValue(value[i][j]);
		}
		
		layer.transformPoints(point, tpoint);
		
		for (int j = 0; j < getVisibleItemCount(); j++) {
			((GeneralPath)seriesAreaShapes[i]).lineTo(tpoint[j][0], tpoint[j][1]);
		}
		
		// Returning to the right end of the baseline closes the outline. The guard avoids index -1
		// when no items are visible, in which case nothing is added to the path.
		if (getVisibleItemCount() > 0)
			((GeneralPath) seriesAreaShapes[i]).lineTo(
				tlastpoint[getVisibleItemCount() - 1][0],
				tlastpoint[getVisibleItemCount() - 1][1]);
	}
	

}
