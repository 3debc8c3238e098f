/*
 * Lays out a stacked bar chart: init gives every series a full-width bar in each visible category
 * and stacks it on the running total of earlier series of the same sign. Positive values grow
 * upward from zero and negative values downward. Each bar's four corners go into the shared vertex
 * array.
 */
package chart.chart2d;

import chart.data.ChartDataSet;

// this class represents the stackable bar
public class Graph2DBarSt extends Graph2DBar
{
	// threshold of the negative series
	private float[] negativeSums; 
	// threshold of the positive series
	private float[] positiveSums;
	
	// constructor of <code>Graph2DBarSt</code>
	Graph2DBarSt(ChartDataSet dataset,Chart2DPaper paper,Chart2DLayer layer)
	{
		super(dataset, paper, layer);
	}
	
	// constructor of <code>Graph2DBarSt</code> for scrollable object
	Graph2DBarSt(ChartDataSet dataset,Chart2DPaper paper,Chart2DLayer layer,int maxRow)
	{
		super(dataset, paper, layer, maxRow);
	}
	
	// initialize parameters
	public void init(){
		super.init();
		
		barWidth=unitX*percentBarWidth;
		negativeSums=new float[col];
		positiveSums=new float[col];
		
		int count = getVisibleCategoryCount();
		
		for(int i=0;i<row;i++){ // row
			for(int j=0;j<count;j++){
				vertex[i*4*count+4*j][0]=unitX*(1-percentBarWidth)/2 + j*unitX;
				vertex[i*4*count+4*j+1][0]=vertex[i*4*count+4*j][0]+barWidth;
				vertex[i*4*count+4*j+2][0]=vertex[i*4*count+4*j+1][0];
				vertex[i*4*count+4*j+3][0]=vertex[i*4*count+4*j][0];
				
				// The bottom is this sign's current total and the top is that total after adding
				// the value; e.g. values 3, -2 and 4 in one category give bars 0..3, 0..-2 and
				// 3..7.
				if(value[i][j] >= 0){
					vertex[i*4*count+4*j][1]= layer.availableValue(positiveSums[j]) *unitY;
					positiveSums[j] += value[i][j];
					vertex[i*4*count+4*j+2][1]=unitY*layer.availableValue(positiveSums[j]);
				}else{
					vertex[i*4*count+4*j][1]= layer.availableValue(negativeSums[j]) *unitY;
					negativeSums[j] += value[i][j];
					vertex[i*4*count+4*j+2][1]=unitY*layer.availableValue(negativeSums[j]);
				}
				vertex[i*4*count+4*j+1][1]=vertex[i*4*count+4*j][1];
				vertex[i*4*count+4*j+3][1]=vertex[i*4*count+4*j+2][1];
			}
		}
		
	}
	
}
