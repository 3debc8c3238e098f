package chart.chart2d;

import chart.data.Chart1DDataSet;
import chart.data.ChartDataSet;

// this class represents the percentage bar
public class Graph2DBarP extends Graph2DBar
{
	private float[] availableValue=null; 
	// threshold of the negative series
	private float[] negativeSums; 
	// threshold of the positive series
	private float[] positiveSums;
	
	// constructor of <code>Graph2DBarP</code>
	Graph2DBarP(ChartDataSet dataset,Chart2DPaper paper,Chart2DLayer layer)
	{
		super(dataset, paper, layer);
	}
	
	// constructor of <code>Graph2DBarP</code> (for scollable object)
	Graph2DBarP(ChartDataSet dataset,Chart2DPaper paper,Chart2DLayer layer, int maxRow)
	{
		super(dataset, paper, layer, maxRow);
	}
	
	// initialize parameters
	public void init(){
		super.init();
		
		// get the available value for the percentage bar
		availableValue = new float[col];
		
		for(int i=0;i<col;i++){
			// The divisor is the sum of absolute values in the category, so positive and negative
			// parts share one 100% scale. An all-zero category uses 1 to avoid dividing by zero.
			availableValue[i] = (float)((Chart1DDataSet)dataset).getAbsoluteValueSumOfCategory(i);
            availableValue[i] = availableValue[i]==0?1:availableValue[i];
		}
		
		negativeSums=new float[getVisibleCategoryCount()];
		positiveSums=new float[getVisibleCategoryCount()];
		
		int startColumn = 0;
		// availableValue is indexed by the full column, but the bars cover only the visible
		// window, so j is offset by the scroll start.
		if(paper.isScrollChart())
			startColumn = paper.platform.showScrollLabelStart();
		
		barWidth=unitX*percentBarWidth;
		for(int i=0;i<row;i++){ // row
			for(int j=0;j<getVisibleCategoryCount();j++){
				// Vertex layout is 4 per bar, at series*4*count + 4*category. The order is
				// bottom-left, bottom-right, top-right, top-left.
				vertex[i*4*getVisibleCategoryCount()+4*j][0]=unitX*(1-percentBarWidth)/2 + j*unitX;
				vertex[i*4*getVisibleCategoryCount()+4*j+1][0]=vertex[i*4*getVisibleCategoryCount()+4*j][0]+barWidth;
				vertex[i*4*getVisibleCategoryCount()+4*j+2][0]=vertex[i*4*getVisibleCategoryCount()+4*j+1][0];
				vertex[i*4*getVisibleCategoryCount()+4*j+3][0]=vertex[i*4*getVisibleCategoryCount()+4*j][0];
				
				if(value[i][j] >= 0){
					vertex[i*4*getVisibleCategoryCount()+4*j][1]= layer.availableValue(positiveSums[j]/availableValue[j+startColumn]) *unitY;
				}else{
					vertex[i*4*getVisibleCategoryCount()+4*j][1]= layer.availableValue(negativeSums[j]/availableValue[j+startColumn]) *unitY;
				}
				vertex[i*4*getVisibleCategoryCount()+4*j+1][1]=vertex[i*4*getVisibleCategoryCount()+4*j][1];
				vertex[i*4*getVisibleCategoryCount()+4*j+2][1]=layer.availableValue(value[i][j]/availableValue[j+startColumn]) *unitY;
				vertex[i*4*getVisibleCategoryCount()+4*j+3][1]=vertex[i*4*getVisibleCategoryCount()+4*j+2][1];
				
				if(value[i][j] >= 0){
					// The values are already running totals of each sign (Chart1DDataSet.formatValues),
					// so this value is the base of the next bar of that sign.
					positiveSums[j] = value[i][j];
				}else{
					negativeSums[j] = value[i][j];
				}
			}
		}
		
	}
}
