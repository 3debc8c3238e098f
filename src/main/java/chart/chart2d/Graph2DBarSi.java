/*
 * Lays out a side-by-side bar chart. After the superclass setup, init places each series' bar for
 * every visible category next to the other series' bars, within the category's share of width.
 * Each bar writes four corner points into the shared vertex array, with its base at zero and its
 * top at the series value.
 */
package chart.chart2d;

import chart.data.ChartDataSet;

// this class represnts side bar
public class Graph2DBarSi extends Graph2DBar
{
	// constructor of Graph2DBarSi
	Graph2DBarSi(ChartDataSet dataset,Chart2DPaper paper,Chart2DLayer layer)
	{
		super(dataset, paper, layer);
	}
	
	// constructor of <code>Graph2DBarSi</code> for scrollable class
	Graph2DBarSi(ChartDataSet dataset,Chart2DPaper paper,Chart2DLayer layer,int maxRow)
	{
		super(dataset, paper, layer, maxRow);
	}
	
	// init data value and construct the bars of side bar
	public void init(){
		super.init();
		
		float barGap=objectProperties.getBarGap();
		float totalWidth=unitX*percentBarWidth;
		// Splits the width among row bars and row-1 gaps, each gap barGap bar widths wide; e.g.
		// width 60, 3 series and barGap 0.5 give 60/4 = 15 per bar and 7.5 per gap.
		float sidebarWidth=totalWidth/((row - 1)*barGap+row);
		float gapWidth=sidebarWidth*barGap;
		int count = getVisibleCategoryCount();
		
		for(int i=0;i<row;i++){ // row
			for(int j=0;j<count;j++){
				vertex[i*4*count+4*j][0]=(unitX-totalWidth)/2+j*unitX+i*(sidebarWidth+gapWidth);
				vertex[i*4*count+4*j+1][0]=vertex[i*4*count+4*j][0]+sidebarWidth;
				vertex[i*4*count+4*j+2][0]=vertex[i*4*count+4*j+1][0];
				vertex[i*4*count+4*j+3][0]=vertex[i*4*count+4*j][0];
				vertex[i*4*count+4*j][1]= layer.availableValue(0) *unitY;
				vertex[i*4*count+4*j+1][1]=vertex[i*4*count+4*j][1];
				vertex[i*4*count+4*j+2][1]=layer.availableValue(value[i][j]) *unitY;
				vertex[i*4*count+4*j+3][1]=vertex[i*4*count+4*j+2][1];
			}
		}
		
	}
	
}
