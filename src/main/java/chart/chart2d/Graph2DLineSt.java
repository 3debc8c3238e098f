/*
 * Builds line, area and marker geometry for a filled line chart in which missing values are placed
 * at 0 and each series' area reaches down to the zero baseline. init stores untransformed points
 * in the flat lines array. locate transforms them into tLines and, for each series, appends
 * segment or depth-ribbon shapes to seriesShapes before calling buildAreaShape; it then builds
 * square or prism markers for items with data. The baseline is computed once, for series 0, and
 * reused, so series must be processed in ascending order.
 */
package chart.chart2d;

import chart.data.Chart1DDataSet;
import chart.data.ChartDataSet;

import java.awt.geom.GeneralPath;
import java.awt.geom.Line2D;

/**
*堆栈图，
*不适合实现有范围效果的喷发图。
 */
public class Graph2DLineSt extends Graph2DLine {

	/**
	 * This holds only the value of the point being placed; each point overwrites it before it is
	 * read.
	 */
	private float currentValue; //存储被加入到绘图点阵数组的值

	///////////////////////////////////////////////////////////////////////////////
	//
	//	构造函数
	//
	///////////////////////////////////////////////////////////////////////////////
	
	Graph2DLineSt(ChartDataSet dataset, Chart2DPaper paper, Chart2DLayer layer){
		super(dataset, paper, layer);
	}
	
	Graph2DLineSt(ChartDataSet dataset, Chart2DPaper paper, Chart2DLayer layer, int seriesOnShow){
		super(dataset, paper, layer, seriesOnShow);
	}


	///////////////////////////////////////////////////////////////////////////////
	//
	//	  初始化
	//
	///////////////////////////////////////////////////////////////////////////////

	@Override
	public void init() {

		super.init();
		int visibleCount = getVisibleItemCount();

		for (int i = 0; i < row; i++) {
			currentValue = 0f;
			
			for (int j = 0; j < visibleCount; j++) {
				// The visible position j maps to dataset item j + getVisibleItemStart(). A missing
				// value plots at 0, so the line runs down to the baseline instead of breaking.
				if (((Chart1DDataSet) dataset).getValue(i, j + getVisibleItemStart()) == null) {
					currentValue = 0f;
				} else {
					currentValue = value[i][j];
				}
				// Series i, visible item j is stored at flat index visibleCount * i + j. For
				// example, with 4 visible items, series 1 item 2 is index 6.
				lines[visibleCount * i + j][0] = startX + j * unitX;
				lines[visibleCount * i + j][1] = unitY * layer.availableValue(currentValue);
			}
		}
	}

	@Override
	public void locate() {
		super.locate();
		int visibleCount = getVisibleItemCount();
		
		// Both loops below read tLines, so the transform must come first.
		layer.transformPoints(lines, tLines);
		
		for(int i = 0; i < row; i++) {//需要先绘制线，再绘制面积图，以符合视觉习惯
			 depthPath.reset();
			 // A series with fewer than two visible items gets no segments, only markers and an
			 // area outline.
			 for(int j=0; j < visibleCount-1; j++) {
			 noDepthPath.reset();//清空上一段路径
			 if(layer.isDepth()) {
			    // The ribbon runs from the front plane, shifted by startOffsetW/H, to a back plane
			    // a further offsetW left and offsetH down.
			    depthPath.moveTo(tLines[visibleCount * i + j][0] - startOffsetW, tLines[visibleCount * i + j][1] + startOffsetH );
			    depthPath.lineTo(tLines[visibleCount * i + j+1][0] - startOffsetW, tLines[visibleCount * i + j+1][1] + startOffsetH);
			    depthPath.lineTo(tLines[visibleCount * i + j+1][0] -startOffsetW- offsetW, tLines[visibleCount * i + j+1][1] + startOffsetH + offsetH);
			    depthPath.lineTo(tLines[visibleCount * i + j][0] - startOffsetW - offsetW, tLines[visibleCount * i + j][1] + startOffsetH + offsetH);
			    ((GeneralPath)seriesShapes[i]).append(depthPath, false);
			    }
			    else{
			    	 noDepthPath.moveTo(tLines[visibleCount * i + j][0], tLines[visibleCount * i + j][1]);
			    	 noDepthPath.lineTo(tLines[visibleCount * i + j+1][0], tLines[visibleCount * i + j+1][1]);
				     ((GeneralPath)seriesShapes[i]).append(noDepthPath, false);
			    }
			 }
			 buildAreaShape(i);
		 }
		 
		 for(int i = 0; i < row; i++) {
			 for(int j=0; j < visibleCount; j++) {
				 // Markers are built only for items with data; itemShapes for null items are left
				 // as they were.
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
			 }
		 }

	 }
	
	/**
	 * 构建第i个系列的面积填充图形。
	 */
	void buildAreaShape(int i) {
		int visibleCount = getVisibleItemCount();
		// The baseline is built only for series 0 and reused by later series, so this must first
		// run with i == 0.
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
		
		// The top edge is recomputed from value[i][j] using unitY and availableValue, as in init.
		for (int j = 0; j < visibleCount; j++) {
			point[j][0] = startX + j * unitX;
			point[j][1] = unitY * layer.availableValue(value[i][j]);
		}
		
		layer.transformPoints(point, tpoint);
		
		for (int j = 0; j < visibleCount; j++) {
			((GeneralPath)seriesAreaShapes[i]).lineTo(tpoint[j][0], tpoint[j][1]);
		}
		
		// Returning to the right end of the baseline closes the outline. The guard avoids index -1
		// when nothing is visible.
		if (visibleCount > 0)
			((GeneralPath) seriesAreaShapes[i]).lineTo(
				tlastpoint[visibleCount - 1][0],
				tlastpoint[visibleCount - 1][1]);
	}


}
