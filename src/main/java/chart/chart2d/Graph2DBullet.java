package chart.chart2d;

import chart.axis.ChartNumericAxis;
import chart.data.ChartDataSet;
import chart.data.ChartTypeInfo;
import chart.graphics.ChartFillPattern;

import java.awt.Graphics2D;
import java.awt.geom.Ellipse2D;
import java.awt.geom.GeneralPath;
import java.util.Vector;

/**
 * Bullet chart, a variation on the traditional bar graph.
 * Each group holds qualitative ranges, comparative measures and special
 * feature measures drawn as rectangles, circles or rhombuses.
 **/
public class Graph2DBullet extends Graph2DBar {
    /**
     * Holds three counts in this order: qualitative ranges, comparative measures, special
     * measures. Every group's series follow the same order, so a series' place in its group
     * decides how it is drawn.
     */
    private int[] bulletData = null;//counts of qualitative ranges, comparative measures and special measures
    private ChartFillPattern[] qualitativeRangePatterns;
    private ChartFillPattern[] comparativeMeasurePatterns;
	private int type;	//0-rectangle 1- circle 2-rhombus
	private float baseValue;	//the special shapes are only drawn if it is above zero
	private int groupCount;	//group count for the bullet 
	private int groupDataCount;	//the series count in each group
	/**
	 * Indexed as [series][category]. Built lazily by findNeighbourIndex and reset to null in init,
	 * so it is rebuilt whenever the values are laid out again.
	 */
	private int[][] next = null;	//this array marks the qualitative range items relative position
    
    /**
     * Creates a new bullet graph instance.
     * @param data bar data
     * @param paper a visual component that this bar graph has to
     * be drawn on
     * @param layer a layer that this bar graph is bound to
     */
    Graph2DBullet(ChartDataSet data, Chart2DPaper paper, Chart2DLayer layer) {
        super(data, paper, layer);
    }
    
    /**
     * Creates a new bullet graph instance.
     * @param data bar data
     * @param paper a visual component that this bar graph has to
     * be drawn on
     * @param layer a layer that this bar graph is bound to
     * @param barType bar type
     */
    Graph2DBullet(ChartDataSet data, Chart2DPaper paper, Chart2DLayer layer,
        int barType) {
        super(data, paper, layer, barType);

    }
    
    /**
     * Fills vertex with four corners per item at index (series*4*categoryCount + 4*k + corner).
     * Corners 0 and 1 share one y, and corners 2 and 3 share the other. locate and paint read the
     * same layout.
     */
    public void init() {
		super.init();
		//initializing the parameters for bullet chart
		//---------------------------------------------
		//get the general information:bulletData,groupCount, groupDataCount and the widths
		bulletData = objectProperties.getBulletData();
		groupDataCount = bulletData[0]+bulletData[1]+bulletData[2];
		// Integer division, so series beyond the last full group are never laid out.
		// groupDataCount must be non-zero, or this division throws.
		groupCount=row/groupDataCount;
		float qValue = objectProperties.getBarGap();
		float qualitativeWidth = unitX*(float)objectProperties.getQualitativeRangesWidth()/100;
		// The qualitative width is split among groupCount bars with gaps of qValue bar widths
		// between them. For example, unitX=100, width 50%, two groups and a gap of 0.5 give a
		// width of 50, a barWidth of 50/2.5=20 and a gap bw of 10. The groups then start at 25 and
		// 55.
		float barWidth = qualitativeWidth/((float)(groupCount-1)*qValue+(float)groupCount);
		float width = (float)objectProperties.getComparativeMeasureWidth()/100;
		float bulletRadio = (float)objectProperties.getSpecialFeatureMeasureWidth()/100;
		float bw = barWidth*qValue;
		
		//get the qualitative range color pattern and compative measure color pattern
		qualitativeRangePatterns = objectProperties.getQualitativeRangesColorList();
		comparativeMeasurePatterns = objectProperties.getComparativeMeasureColorList();
		
		//get the type for the special measures
		type = objectProperties.getSpecialFeatureMeasureType();
		
		//get the minimum of the y axis
		ChartNumericAxis ax = (ChartNumericAxis)layer.getAxisY();
		// The special shapes are drawn only when the axis minimum is above zero. Otherwise special
		// measures fall back to plain bars from zero.
		baseValue = (float)ax.getMin();
		// Forces findNeighbourIndex to rebuild its ordering from the current values.
		next = null;//next stores the neighbour series index of the qualitative range items
		//finally,locate the points for the bullet data item, which is the only difference from the bar chart.
		int categoryCount = getVisibleCategoryCount();
		for (int i = 0; i < groupCount; i++) { // create GeneralPath shape for
											   // each data
			for (int j = 0; j < groupDataCount; j++) { // overlay multiple dataset
				for (int k = 0; k < categoryCount; k++) {
					// build the shape for the qualitative range
					if(j<bulletData[0]){	//paint the qualitative once
						// Each category is centred in its unitX slot, and group i is shifted by i
						// bar-plus-gap widths.
						vertex[(i * groupDataCount + j)*4*categoryCount + 4*k][0] = (unitX-qualitativeWidth)/2 + k * unitX + i*(barWidth+bw);
						vertex[(i * groupDataCount + j)*4*categoryCount + 4*k+1][0] = vertex[(i * groupDataCount + j)*4*categoryCount + 4*k][0] + barWidth;
						vertex[(i * groupDataCount + j)*4*categoryCount + 4*k+2][0] = vertex[(i * groupDataCount + j)*4*categoryCount + 4*k+1][0];
						vertex[(i * groupDataCount + j)*4*categoryCount + 4*k+3][0] = vertex[(i * groupDataCount + j)*4*categoryCount + 4*k][0];
						//if it is in the first qualitative range, it will start from 0, else start from its previous range
						//Note:to find the index of previous range , we adopt the 2 dimensional array to store the indexes. 
						if( findNeighbourIndex(i * groupDataCount + j, k) == -1){
							vertex[(i * groupDataCount + j)*4*categoryCount + 4*k][1] = layer.availableValue((float)0) * unitY;
							vertex[(i * groupDataCount + j)*4*categoryCount + 4*k+1][1] = vertex[(i * groupDataCount + j)*4*categoryCount + 4*k][1];
							vertex[(i * groupDataCount + j)*4*categoryCount + 4*k+2][1] = layer.availableValue(value[i * groupDataCount + j][k]) * unitY;
							vertex[(i * groupDataCount + j)*4*categoryCount + 4*k+3][1] = vertex[(i * groupDataCount + j)*4*categoryCount + 4*k+2][1];
						}else{
							vertex[(i * groupDataCount + j)*4*categoryCount + 4*k][1] = layer.availableValue(value[findNeighbourIndex(i * groupDataCount + j, k)][k]) * unitY;
							vertex[(i * groupDataCount + j)*4*categoryCount + 4*k+1][1] = vertex[(i * groupDataCount + j)*4*categoryCount + 4*k][1];
							vertex[(i * groupDataCount + j)*4*categoryCount + 4*k+2][1] = layer.availableValue(value[i * groupDataCount + j][k]) * unitY;
							vertex[(i * groupDataCount + j)*4*categoryCount + 4*k+3][1] = vertex[(i * groupDataCount + j)*4*categoryCount + 4*k+2][1];
						}
					}else if(j<(bulletData[0]+bulletData[1])){	//paint the compative measures
						// Comparative measures are centred on the bar and narrowed to the
						// configured percentage of barWidth.
						vertex[(i * groupDataCount + j)*4*categoryCount + 4*k][0] = (unitX-qualitativeWidth)/2 + k * unitX + i*(barWidth+bw) 
								+ barWidth*(1-width)/2;
						vertex[(i * groupDataCount + j)*4*categoryCount + 4*k+1][0] = vertex[(i * groupDataCount + j)*4*categoryCount + 4*k][0] + barWidth*width;
						vertex[(i * groupDataCount + j)*4*categoryCount + 4*k+2][0] = vertex[(i * groupDataCount + j)*4*categoryCount + 4*k+1][0];
						vertex[(i * groupDataCount + j)*4*categoryCount + 4*k+3][0] = vertex[(i * groupDataCount + j)*4*categoryCount + 4*k][0];
							
						// The top corners sit one value unit below the value, so the measure
						// becomes a thin band ending at the value.
						vertex[(i * groupDataCount + j)*4*categoryCount + 4*k][1] = layer.availableValue(value[i * groupDataCount + j][k]) * unitY-1;
						vertex[(i * groupDataCount + j)*4*categoryCount + 4*k+1][1] = vertex[(i * groupDataCount + j)*4*categoryCount + 4*k][1];
						vertex[(i * groupDataCount + j)*4*categoryCount + 4*k+2][1] = layer.availableValue(value[i * groupDataCount + j][k]) * unitY;
						vertex[(i * groupDataCount + j)*4*categoryCount + 4*k+3][1] = vertex[(i * groupDataCount + j)*4*categoryCount + 4*k+2][1];
					}else if(baseValue>0){
						//paint the special measures by their shape type
						switch (type){
						// The x extent is the shared special-measure width. The y extent is a
						// one-unit band, and locate later resets its height in screen pixels.
						case 0:	//draw in rectangle
							vertex[(i * groupDataCount + j)*4*categoryCount + 4*k][0] = (unitX-qualitativeWidth)/2 + k * unitX + i*(barWidth+bw) 
									+ barWidth*(1-bulletRadio)/2;
							vertex[(i * groupDataCount + j)*4*categoryCount + 4*k+1][0] = vertex[(i * groupDataCount + j)*4*categoryCount + 4*k][0] + barWidth*bulletRadio;
							vertex[(i * groupDataCount + j)*4*categoryCount + 4*k+2][0] = vertex[(i * groupDataCount + j)*4*categoryCount + 4*k+1][0];
							vertex[(i * groupDataCount + j)*4*categoryCount + 4*k+3][0] = vertex[(i * groupDataCount + j)*4*categoryCount + 4*k][0];
								
							vertex[(i * groupDataCount + j)*4*categoryCount + 4*k][1] = layer.availableValue(value[i * groupDataCount + j][k]) * unitY-1;
							vertex[(i * groupDataCount + j)*4*categoryCount + 4*k+1][1] = vertex[(i * groupDataCount + j)*4*categoryCount + 4*k][1];
							vertex[(i * groupDataCount + j)*4*categoryCount + 4*k+2][1] = layer.availableValue(value[i * groupDataCount + j][k]) * unitY;
							vertex[(i * groupDataCount + j)*4*categoryCount + 4*k+3][1] = vertex[(i * groupDataCount + j)*4*categoryCount + 4*k+2][1];
							break;
						// Both y pairs sit at the value, so the shape is degenerate here. locate
						// gives it height after the transform.
						case 1:	//draw in circle
							vertex[(i * groupDataCount + j)*4*categoryCount + 4*k][0] = (unitX-qualitativeWidth)/2 + k * unitX + i*(barWidth+bw) 
									+ barWidth*(1-bulletRadio)/2;
							vertex[(i * groupDataCount + j)*4*categoryCount + 4*k+1][0] = vertex[(i * groupDataCount + j)*4*categoryCount + 4*k][0] + barWidth*bulletRadio;
							vertex[(i * groupDataCount + j)*4*categoryCount + 4*k+2][0] = vertex[(i * groupDataCount + j)*4*categoryCount + 4*k+1][0];
							vertex[(i * groupDataCount + j)*4*categoryCount + 4*k+3][0] = vertex[(i * groupDataCount + j)*4*categoryCount + 4*k][0];
								
							vertex[(i * groupDataCount + j)*4*categoryCount + 4*k][1] = layer.availableValue(value[i * groupDataCount + j][k]) * unitY;
							vertex[(i * groupDataCount + j)*4*categoryCount + 4*k+1][1] = vertex[(i * groupDataCount + j)*4*categoryCount + 4*k][1];
							vertex[(i * groupDataCount + j)*4*categoryCount + 4*k+2][1] = layer.availableValue(value[i * groupDataCount + j][k]) * unitY;
							vertex[(i * groupDataCount + j)*4*categoryCount + 4*k+3][1] = vertex[(i * groupDataCount + j)*4*categoryCount + 4*k+2][1];
							break;	
						case 2:	//draw in rhombus
							vertex[(i * groupDataCount + j)*4*categoryCount + 4*k][0] = (unitX-qualitativeWidth)/2 + k * unitX + i*(barWidth+bw) 
									+ barWidth*(1-bulletRadio)/2;
							vertex[(i * groupDataCount + j)*4*categoryCount + 4*k+1][0] = vertex[(i * groupDataCount + j)*4*categoryCount + 4*k][0] + barWidth*bulletRadio;
							vertex[(i * groupDataCount + j)*4*categoryCount + 4*k+2][0] = vertex[(i * groupDataCount + j)*4*categoryCount + 4*k+1][0];
							vertex[(i * groupDataCount + j)*4*categoryCount + 4*k+3][0] = vertex[(i * groupDataCount + j)*4*categoryCount + 4*k][0];
								
							vertex[(i * groupDataCount + j)*4*categoryCount + 4*k][1] = layer.availableValue(value[i * groupDataCount + j][k]) * unitY;
							vertex[(i * groupDataCount + j)*4*categoryCount + 4*k+1][1] = vertex[(i * groupDataCount + j)*4*categoryCount + 4*k][1];
							vertex[(i * groupDataCount + j)*4*categoryCount + 4*k+2][1] = layer.availableValue(value[i * groupDataCount + j][k]) * unitY;
							vertex[(i * groupDataCount + j)*4*categoryCount + 4*k+3][1] = vertex[(i * groupDataCount + j)*4*categoryCount + 4*k+2][1];
							break;
						default:	//draw as a bar from zero
							vertex[(i * groupDataCount + j)*4*categoryCount + 4*k][0] = (unitX-qualitativeWidth)/2 + k * unitX + i*(barWidth+bw) 
									+ barWidth*(1-bulletRadio)/2;
							vertex[(i * groupDataCount + j)*4*categoryCount + 4*k+1][0] = vertex[(i * groupDataCount + j)*4*categoryCount + 4*k][0] + barWidth*bulletRadio;
							vertex[(i * groupDataCount + j)*4*categoryCount + 4*k+2][0] = vertex[(i * groupDataCount + j)*4*categoryCount + 4*k+1][0];
							vertex[(i * groupDataCount + j)*4*categoryCount + 4*k+3][0] = vertex[(i * groupDataCount + j)*4*categoryCount + 4*k][0];
								
							vertex[(i * groupDataCount + j)*4*categoryCount + 4*k][1] = layer.availableValue((float)0) * unitY;
							vertex[(i * groupDataCount + j)*4*categoryCount + 4*k+1][1] = vertex[(i * groupDataCount + j)*4*categoryCount + 4*k][1];
							vertex[(i * groupDataCount + j)*4*categoryCount + 4*k+2][1] = layer.availableValue(value[i * groupDataCount + j][k]) * unitY;
							vertex[(i * groupDataCount + j)*4*categoryCount + 4*k+3][1] = vertex[(i * groupDataCount + j)*4*categoryCount + 4*k+2][1];
							break;
						}
					}else{
						//draw the special measures as bars from zero
						vertex[(i * groupDataCount + j)*4*categoryCount + 4*k][0] = (unitX-qualitativeWidth)/2 + k * unitX + i*(barWidth+bw) 
								+ barWidth*(1-bulletRadio)/2;
						vertex[(i * groupDataCount + j)*4*categoryCount + 4*k+1][0] = vertex[(i * groupDataCount + j)*4*categoryCount + 4*k][0] + barWidth*bulletRadio;
						vertex[(i * groupDataCount + j)*4*categoryCount + 4*k+2][0] = vertex[(i * groupDataCount + j)*4*categoryCount + 4*k+1][0];
						vertex[(i * groupDataCount + j)*4*categoryCount + 4*k+3][0] = vertex[(i * groupDataCount + j)*4*categoryCount + 4*k][0];
							
						vertex[(i * groupDataCount + j)*4*categoryCount + 4*k][1] = layer.availableValue((float)0) * unitY;
						vertex[(i * groupDataCount + j)*4*categoryCount + 4*k+1][1] = vertex[(i * groupDataCount + j)*4*categoryCount + 4*k][1];
						vertex[(i * groupDataCount + j)*4*categoryCount + 4*k+2][1] = layer.availableValue(value[i * groupDataCount + j][k]) * unitY;
						vertex[(i * groupDataCount + j)*4*categoryCount + 4*k+3][1] = vertex[(i * groupDataCount + j)*4*categoryCount + 4*k+2][1];
					}	
				}
			}
		}
    }
    
    //this function is used for find the neighbouring qualitative range series of current item.
    //return index as -1 if it is not found
    private int findNeighbourIndex(int index, int k){
    	int categoryCount = getVisibleCategoryCount();
    	if(next == null){
    		next = new int[row][categoryCount];
    		//use the Vector to record the order of the qualitative range items, from the smallest to the largest
    		Vector pre = new Vector();
    		for(int kk=0;kk<categoryCount;kk++){
    			for(int jj=0;jj<groupCount;jj++){
    				pre.removeAllElements();
    				// Insertion sort starting at the second range. The first pass seeds pre with
    				// ranges 0 and 1 in order, and later passes insert before the first larger
    				// value or append at the end.
    				for(int ii=1;ii<bulletData[0];ii++){	//qualitative ranges in the group
						if(pre.size()!=0){
		    				for(int i=0;i<pre.size();i++){
		    					if(value[jj*groupDataCount+ii][kk]< value[((Integer)pre.get(i)).intValue()][kk]){
		    						pre.add(i, new Integer(jj*groupDataCount+ii));
		    						break;
		    					}else if(i==pre.size()-1){
		    						pre.add(new Integer(jj*groupDataCount+ii));
		    						break;
		    					}
		    				}
						}else{	//only two elements for the ordering
							if(value[jj*groupDataCount+ii-1][kk]< value[jj*groupDataCount+ii][kk]){
								pre.add(new Integer(jj*groupDataCount+ii-1));
								pre.add(new Integer(jj*groupDataCount+ii));
							}else{
								pre.add(new Integer(jj*groupDataCount+ii));
								pre.add(new Integer(jj*groupDataCount+ii-1));
							}
						}
    				}
    				
    				// With a single range the loop above never runs, so the lone item is added
    				// here and always maps to -1.
    				if(bulletData[0]==1)	//if only one qualitative range
    					pre.add(new Integer(jj*groupDataCount));
    				for(int ii=0;ii<bulletData[0];ii++)	
    					for(int i=0;i<pre.size();i++){	//save the index(-1 or not)
    						if(jj*groupDataCount+ii==((Integer)pre.get(i)).intValue()){
    							if(value[jj*groupDataCount+ii][kk]>0){
    								if( i!=0 && value[((Integer)pre.get(i-1)).intValue()][kk]>0)
    									next[jj*groupDataCount+ii][kk] = ((Integer)pre.get(i-1)).intValue();
    								else
    									next[jj*groupDataCount+ii][kk] = -1;
    							}else{	//it is valid for both bulletData[0]==2 or more
    								if( i!=pre.size()-1 && value[((Integer)pre.get(i+1)).intValue()][kk]<0)
    									next[jj*groupDataCount+ii][kk] = ((Integer)pre.get(i+1)).intValue();
    								else
    									next[jj*groupDataCount+ii][kk] = -1;
    							}
    						}
    					}
    			}
    		}
    		return next[index][k];
    	}
    	else{
    		return next[index][k];
    	}
    }

	/**
     * Locates the points and creates a polygon corresponding to the graph.
     */
    public void locate() {
    	
		int categoryCount = getVisibleCategoryCount();
		for (int i = 0; i < row; i++) {
			((GeneralPath)seriesShapes[i]).reset();
			for (int j = 0; j < categoryCount; j++) {
				((GeneralPath)itemShapes[i][j]).reset();
			}
		}

		//get the actual vertex of the chart
		locateOnTickMark();
		layer.transformPoints(vertex, tVertex);
        
		for (int i = 0; i < groupCount; i++) { // create GeneralPath shape for
											   // each data
			for (int j = 0; j < groupDataCount; j++) { // overlay multiple dataset
				for (int k = 0; k < categoryCount; k++) {	
					// Special shapes are reshaped in screen space, after transformPoints, so their
					// thickness is in pixels rather than value units.
					if(j>=bulletData[0] && j>=bulletData[0]+bulletData[1] && baseValue>0){
						//reshape the special measures according to their shape type
						switch(type){
						// The rectangle becomes a 3-pixel band along the value axis.
						case 0://rectangle
							if(objectProperties.getIsHorizontal()){
								tVertex[(i * groupDataCount + j)*4*categoryCount + 4*k+1][0] = tVertex[(i * groupDataCount + j)*4*categoryCount + 4*k][0];
								tVertex[(i * groupDataCount + j)*4*categoryCount + 4*k+2][0] = tVertex[(i * groupDataCount + j)*4*categoryCount + 4*k][0]-3;
								tVertex[(i * groupDataCount + j)*4*categoryCount + 4*k+3][0] = tVertex[(i * groupDataCount + j)*4*categoryCount + 4*k+2][0];
							}else{
								tVertex[(i * groupDataCount + j)*4*categoryCount + 4*k+1][1] = tVertex[(i * groupDataCount + j)*4*categoryCount + 4*k][1];
								tVertex[(i * groupDataCount + j)*4*categoryCount + 4*k+2][1] = tVertex[(i * groupDataCount + j)*4*categoryCount + 4*k][1]-3;
								tVertex[(i * groupDataCount + j)*4*categoryCount + 4*k+3][1] = tVertex[(i * groupDataCount + j)*4*categoryCount + 4*k+2][1];
							}
							break;
						// The circle's box is given a depth of half its width. paint and search
						// rebuild the ellipse from these same corners.
						case 1://circle
							if(objectProperties.getIsHorizontal()){
								tVertex[(i * groupDataCount + j)*4*categoryCount + 4*k+1][0] = tVertex[(i * groupDataCount + j)*4*categoryCount + 4*k][0];
								tVertex[(i * groupDataCount + j)*4*categoryCount + 4*k+2][0] = tVertex[(i * groupDataCount + j)*4*categoryCount + 4*k][0]
										-(tVertex[(i * groupDataCount + j)*4*categoryCount + 4*k+1][1] - tVertex[(i * groupDataCount + j)*4*categoryCount + 4*k][1])/2;
								tVertex[(i * groupDataCount + j)*4*categoryCount + 4*k+3][0] = tVertex[(i * groupDataCount + j)*4*categoryCount + 4*k+2][0];
							}else{
								tVertex[(i * groupDataCount + j)*4*categoryCount + 4*k+1][1] = tVertex[(i * groupDataCount + j)*4*categoryCount + 4*k][1];
								tVertex[(i * groupDataCount + j)*4*categoryCount + 4*k+2][1] = tVertex[(i * groupDataCount + j)*4*categoryCount + 4*k][1]
										-(tVertex[(i * groupDataCount + j)*4*categoryCount + 4*k+1][0] - tVertex[(i * groupDataCount + j)*4*categoryCount + 4*k][0])/2;
								tVertex[(i * groupDataCount + j)*4*categoryCount + 4*k+3][1] = tVertex[(i * groupDataCount + j)*4*categoryCount + 4*k+2][1];
							}
							break;
						// The rhombus depth equals its width across the bar.
						case 2://rhombus
							if(objectProperties.getIsHorizontal()){
								tVertex[(i * groupDataCount + j)*4*categoryCount + 4*k+1][0] = tVertex[(i * groupDataCount + j)*4*categoryCount + 4*k][0];
								tVertex[(i * groupDataCount + j)*4*categoryCount + 4*k+2][0] = tVertex[(i * groupDataCount + j)*4*categoryCount + 4*k][0]
										-tVertex[(i * groupDataCount + j)*4*categoryCount + 4*k+1][1]+tVertex[(i * groupDataCount + j)*4*categoryCount + 4*k][1];
								tVertex[(i * groupDataCount + j)*4*categoryCount + 4*k+3][0] = tVertex[(i * groupDataCount + j)*4*categoryCount + 4*k+2][0];
							}else{
								tVertex[(i * groupDataCount + j)*4*categoryCount + 4*k+1][1] = tVertex[(i * groupDataCount + j)*4*categoryCount + 4*k][1];
								tVertex[(i * groupDataCount + j)*4*categoryCount + 4*k+2][1] = tVertex[(i * groupDataCount + j)*4*categoryCount + 4*k][1]
										-tVertex[(i * groupDataCount + j)*4*categoryCount + 4*k+1][0]+tVertex[(i * groupDataCount + j)*4*categoryCount + 4*k][0];
								tVertex[(i * groupDataCount + j)*4*categoryCount + 4*k+3][1] = tVertex[(i * groupDataCount + j)*4*categoryCount + 4*k+2][1];
							}
							break;
						default:break;
						}	
					}
				}
			}
		}
		
		
		 // Each item closes a four-corner path. The series shape appends all of its items so that
		 // searchSeries can hit-test a whole series.
		 for (int i = 0; i < row; i++) { // create GeneralPath shape for
				// each dataset
				for (int j = 0; j < categoryCount; j++) { // combine multiple
																// data shape to
																// one dataset
																// shape
					((GeneralPath)itemShapes[i][j]).moveTo(tVertex[i*4*categoryCount + 4*j][0], tVertex[i*4*categoryCount + 4*j][1]);
					((GeneralPath)itemShapes[i][j]).lineTo(tVertex[i*4*categoryCount + 4*j + 1][0], tVertex[i*4*categoryCount + 4*j + 1][1]);
					((GeneralPath)itemShapes[i][j]).lineTo(tVertex[i*4*categoryCount + 4*j + 2][0], tVertex[i*4*categoryCount + 4*j + 2][1]);
					((GeneralPath)itemShapes[i][j]).lineTo(tVertex[i*4*categoryCount + 4*j + 3][0], tVertex[i*4*categoryCount + 4*j + 3][1]);
					((GeneralPath)itemShapes[i][j]).closePath();
					
					((GeneralPath)seriesShapes[i]).append((GeneralPath)itemShapes[i][j], false);
				}
			}
    }

	/**
	 * Renders this graph to the graphics device using the rendering
	 * properties.
	 * @param g2d Graphics2D system
	 */
	public void paint(Graphics2D g2d) {
		int categoryCount = getVisibleCategoryCount();
		for (int i = 0; i < groupCount; i++) { // create GeneralPath shape for
			// each data
			for (int j = 0; j < groupDataCount; j++) { // overlay multiple dataset
				for (int k = 0; k < categoryCount; k++) {

					// The first and last categories are skipped for groups whose labels sit on
					// that side; see isLabelOnSide.
					if(k==0||k==(categoryCount-1)){
						// label on side, filter Last and Frist item painting
						if(isLabelOnSide(i,k==0)) continue;
					}
					//set the pattern for qualitative range
					if(j < bulletData[0]){
						// Patterns cycle when there are more ranges than colours. Empty lists and
						// null entries leave the item unfilled.
						if(qualitativeRangePatterns.length != 0 && qualitativeRangePatterns[j % qualitativeRangePatterns.length] != null){
							qualitativeRangePatterns[j % qualitativeRangePatterns.length].fill(g2d, itemShapes[i * groupDataCount + j][k]);
						}
						if (objectProperties.isContour()) {
							objectProperties.getContourPen().draw(g2d, itemShapes[i * groupDataCount + j][k]);
						}
					}else if(j < bulletData[0]+bulletData[1]){
						//set the pattern for compative measure
						if(comparativeMeasurePatterns.length != 0 && comparativeMeasurePatterns[(j-bulletData[0]) % comparativeMeasurePatterns.length] != null){
							comparativeMeasurePatterns[(j-bulletData[0]) % comparativeMeasurePatterns.length].fill(g2d, itemShapes[i * groupDataCount + j][k]);
						}
					}else{
						int index = 0;
						// Colours vary per category only when asked to and when patterns exist.
						// Otherwise the first series pattern is used.
						if (objectProperties.isVaryColorbyValues() && seriesPattern.length!=0)
							index = k % seriesPattern.length;
						if (seriesPattern[index] != null){
							if(baseValue>0){
								switch(type){
								case 0://rectangle
									seriesPattern[index].fill(g2d, itemShapes[i * groupDataCount + j][k]);
									break;	
								case 1://circle	
									// The circle is filled as a fresh ellipse, with xx and yy as
									// the top-left corner and r1 and r2 as width and height, not
									// as the item path.
									double xx=0, yy=0, r2=0, r1=0;
									if(objectProperties.getIsHorizontal()){
										xx = (double)tVertex[(i * groupDataCount + j)*4*categoryCount + 4*k+1][0];
										yy = (double)tVertex[(i * groupDataCount + j)*4*categoryCount + 4*k+1][1];
										r1 = (tVertex[(i * groupDataCount + j)*4*categoryCount + 4*k+3][1]-tVertex[(i * groupDataCount + j)*4*categoryCount + 4*k+1][1])/2;	
										r2 = 2*r1;
									}else{
										xx = (double)tVertex[(i * groupDataCount + j)*4*categoryCount + 4*k][0];
										yy = (double)tVertex[(i * groupDataCount + j)*4*categoryCount + 4*k+1][1];
										r1 = (double)tVertex[(i * groupDataCount + j)*4*categoryCount + 4*k+1][0]-tVertex[(i * groupDataCount + j)*4*categoryCount + 4*k][0];
										r2 = r1/(double)2;
									}
									Ellipse2D.Double circle = new Ellipse2D.Double(xx,yy,r1,r2);
									seriesPattern[index].fill(g2d, circle);
									break;
								case 2://rhombus
									seriesPattern[index].fill(g2d, itemShapes[i * groupDataCount + j][k]);
									break;
								default:break;
								}
							}else{
								seriesPattern[index].fill(g2d, itemShapes[i * groupDataCount + j][k]);
							}
								
							
						
						}
					}
					
				}
				
			}
		}
	}

	/**
	 * Scans from the last series down, so a later series wins where shapes overlap. Returns -1 on
	 * no hit.
	 */
	public int searchSeries(int x, int y) {
        for (int i = seriesShapes.length - 1; i >= 0; i--) {
            if (seriesShapes[i].contains(x, y)) {
                return i;
            }
        }
        return -1;
    }
	
	/**
	 * Returns [range index, measure index, item index], with 0 for the parts that do not apply.
	 */
	public int[] searchBulletBar(int x, int y) { // get series and item number
		// for get which BulletBar is clicked
		//return value: int[0]->number of qualitative range
					   //int[1]->number of compartitive measures
					   //int[2]->item number
		int[] pos = new int[3];
		for(int i=0;i<3;i++) pos[i]=-1;
		int series = -1;
		int element = -1;
		int item = -1;
		// search for series level
		for (int i = seriesShapes.length - 1; i >= 0; i--) {
			if (seriesShapes[i].contains(x, y)) {
				series = i;
				break;
			}
		}
		// search for item level
		for (int i = row - 1; i >= 0; i--) { // get the item index
			for (int j = getVisibleCategoryCount() - 1; j >= 0; j--) {
				if (itemShapes[i][j].contains(x, y)) {
					item = j;
					break;
				}
			}
		}
		
		// Reduces the series to its position inside the group. On no hit, series stays -1, and
		// Java's remainder keeps it -1, so pos[0] becomes -1.
		series = series%groupDataCount;
		if(series< bulletData[0]){
			pos[0]=series;
			pos[1]=0;
			pos[2]=item;
		}else if(series- bulletData[0]< bulletData[1]){
			pos[0]=0;
			pos[1]=series- bulletData[0];
			pos[2]=item;
		}else{
			pos[0]=0;
			pos[1]=0;
			pos[2]=item;
		}
		return pos;
	}
	
	
	
    /**
     * Circles are tested first because their drawn ellipse differs from the item path, and a click
     * on one would otherwise miss. Returns the hint label or null, and sets drilldown on a hit.
     */
    public String[] search(int x, int y) {
        drilldown = null; // reset drilldown to null
		int categoryCount = getVisibleCategoryCount();
		for (int i = 0; i < groupCount; i++) { // create GeneralPath shape for
			// each data
			for (int j = 0; j < groupDataCount; j++) { // overlay multiple dataset
				for (int k = 0; k < categoryCount; k++) {
					if(j>=bulletData[0] && j>=bulletData[0]+bulletData[1] && baseValue>=0){
						switch(type){
						case 1://circle
							double xx=0, yy=0, r2=0, r1=0;
							if(objectProperties.getIsHorizontal()){
								xx = (double)tVertex[(i * groupDataCount + j)*4*categoryCount + 4*k+1][0];
								yy = (double)tVertex[(i * groupDataCount + j)*4*categoryCount + 4*k+1][1];
								r1 = (tVertex[(i * groupDataCount + j)*4*categoryCount + 4*k+3][1]-tVertex[(i * groupDataCount + j)*4*categoryCount + 4*k+1][1])/2;	
								r2 = r1*2;
							}else{
								xx = (double)tVertex[(i * groupDataCount + j)*4*categoryCount + 4*k][0];
								yy = (double)tVertex[(i * groupDataCount + j)*4*categoryCount + 4*k+1][1];
								r1 = (double)tVertex[(i * groupDataCount + j)*4*categoryCount + 4*k+1][0]
								                     -tVertex[(i * groupDataCount + j)*4*categoryCount + 4*k][0];
								r2 = r1/(double)2;
							}
							Ellipse2D.Double circle = new Ellipse2D.Double(xx,yy,r1,r2);
							if(circle.contains(x,y)){
								drilldown = new int[2];
                       		 	drilldown[0] = i * groupDataCount + j;
                        		drilldown[1] = k;
                        		return hintLabel[i * groupDataCount + j][k];
							}
							break;
						default:break;
						}	
					}
				}
			}
		}
		
        // The item paths are tested from the last series down, so later series take precedence.
        for (int i = row - 1; i >= 0; i--) {
            for (int j = 0; j < categoryCount; j++) {
                if (itemShapes[i][j].contains(x, y)) {
                    // serie and category will be reversed in drill down data
                    drilldown = new int[2];
                    drilldown[0] = i;
                    drilldown[1] = j;
                    return hintLabel[i][j];
                }
            }
        }
	
        return null;
    }
    /**
     * Runs only when labels sit on tick marks. It moves every vertex left by half a unit so that
     * items centre on the tick rather than in the slot.
     */
    protected void locateOnTickMark() {
		// the basic line data vertex geometric information are saved in the same
		// vertex[][], (x ,y). The geometric order saved by the same submit is also
		// the JAVA index order.
		if (!labelOnTickmark) {
			return;
		}
		float offset = unitX / 2;
		ChartTypeInfo.getSubType(
				dataset.getChartDataSetInfo().getChartType());
		for (int i = 0; i < vertex.length; i++) {
			vertex[i][0] -= offset;
		}

		float baseBarWidth = percentBarWidth;
		float bGap = objectProperties.getBarGap();
		float barWidth = (unitX) * baseBarWidth / ((float) (row - 1) * bGap + row);
		int ngroup = dataset.getSeriesSize() / groupDataCount;
		// vertex splits into groupDataCount equal runs. With a single group, the first and last
		// corners of each run are pulled in by half the bar width.
		int vo = vertex.length / groupDataCount;
		if (ngroup == 1) {
			float offset1 = unitX * baseBarWidth / 2;
			for (int i = 0; i < groupDataCount; i++) {
				vertex[vo * i][0] += offset1;
				vertex[vo * i + 3][0] += offset1;
				vertex[vo * (i + 1) - 2][0] -= offset1;
				vertex[vo * (i + 1) - 3][0] -= offset1;
			}
		}
	}
	/**
	 * Splits the groups into a left half and a right half. For four groups, indices 0 and 1 are
	 * left and 2 and 3 are right. For three groups, 0 is left, 2 is right, and the middle group is
	 * neither. Always false when labels are not on tick marks.
	 */
	boolean isLabelOnSide(int index,boolean isleft){
		int size = row/groupDataCount;
		if(size%2==0)
			return labelOnTickmark &&
	    		 ((isleft && index<= (size/2-1)) || (!isleft && index>(size/2-1)));
		else
			return labelOnTickmark && 
					((isleft && index<= (size/2-1)) || (!isleft && index>(size/2)));
	}
}
