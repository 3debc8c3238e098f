package chart.chart2d;

import chart.data.ChartDataSet;

import java.awt.geom.GeneralPath;

// this class represents the stackable area
public class Graph2DAreaSt extends Graph2DArea
{
	// create <code>Graph2DAreaSt</code> object
	Graph2DAreaSt(ChartDataSet dataset,Chart2DPaper paper,Chart2DLayer layer)
	{
		super(dataset, paper, layer);
	}
	
	// create <code>Graph2DAreaSt</code> object for Scrollable chart
	Graph2DAreaSt(ChartDataSet dataset,Chart2DPaper paper,Chart2DLayer layer,int maxRow)
	{
		super(dataset, paper, layer, maxRow);
	}
	
	// initialize parameters
	public void init()
	{
		super.init();
	}
	
	// calculate the positions of vertexes and construct areas 
	public void locate()
	{
		super.locate();
					
		for(int i=0;i<row;i++){
			// In depth mode both paths are reset for each series, because buildTopFace and
			// buildRightFace append them to that series' face shapes.
			if(layer.isDepth()){
				// get the path of top face of depth
				topPath.reset();
				rightPath.reset();
				buildTopFace(i,offsetW,offsetH);
					
				// get the path of actual series
				buildSeriesShapes(i,depthW,depthH);
			
				// get the path of right face of depth
				buildRightFace(i,offsetW,offsetH);
            }else{
				// get the path of actual series
				buildSeriesShapes(i,0,0);
            }	
		}
		
		// construct the droplines of the transformed points of last data set
		super.construtDroplines();
            
	}
	
	
	void buildRightFace(int series,float w,float h){
		int count = getVisibleCategoryCount();
		
		// the lowest points and their transformations are the lastpoint and bottomDroplinePoints
		// calculate the positions of lowest points
	    for(int i=0;i<count;i++){
            lastpoint[i][0] = startX+i*unitX;
            lastpoint[i][1] = layer.availableValue(0)*unitY;
	    }
	    // calculate the transformations of lowest points
	    layer.transformPoints(lastpoint,bottomDroplinePoints);
	    
	    // calculate the transformations of actual points
	    for(int i=0;i<count;i++){
            point[i][0] = startX+i*unitX;
            point[i][1] = layer.availableValue(value[series][i])*unitY;
	    }
	    layer.transformPoints(point,tpoint);    // transform the points
	    
	    // The right face closes the depth at the last visible category, joining this series' top
	    // point to the baseline point and then shifting both back by the depth offset.
	    rightPath.moveTo(tpoint[count-1][0]-startOffsetW,tpoint[count-1][1]+startOffsetH);
	    rightPath.lineTo(bottomDroplinePoints[count-1][0]-startOffsetW,bottomDroplinePoints[count-1][1]+startOffsetH);
    	// With no visible category, count-1 is -1 and these array reads throw.
    	rightPath.lineTo(bottomDroplinePoints[count-1][0]-startOffsetW-w,bottomDroplinePoints[count-1][1]+startOffsetH+h);
    	rightPath.lineTo(tpoint[count-1][0]-startOffsetW-w,tpoint[count-1][1]+startOffsetH+h);
    
    	((GeneralPath)seriesRightFaceShapes[series]).append(rightPath,false);
	}
	
	void buildTopFace(int series,float w,float h){
		int count = getVisibleCategoryCount();
	
	    // calculate the locations and transformations for riser face
	    for(int i=0;i<count;i++){
            dPoint[count*series+i][0] = startX+i*unitX;
            dPoint[count*series+i][1] = layer.availableValue(value[series][i])*unitY;
	    }
	    layer.transformPoints(dPoint,tDPoint);
	    
	    // dPoint holds every series' points in blocks of count entries, series*count+i, but only
	    // the last series gets a top face, so it is the one drawn over the stack.
	    if(series == row-1){	// construct shapes when it is the last series
	    	// Each pair of neighbouring categories adds one quadrilateral strip of the top face,
	    	// so n categories give n-1 strips.
	    	for(int i=0;i<getVisibleCategoryCount()-1;i++){
    		  	topPath.moveTo(tDPoint[count*series+i][0]-startOffsetW,tDPoint[count*series+i][1]+startOffsetH);
    		  	topPath.lineTo(tDPoint[count*series+i+1][0]-startOffsetW,tDPoint[count*series+i+1][1]+startOffsetH);
    	    	topPath.lineTo(tDPoint[count*series+i+1][0]-startOffsetW-w,tDPoint[count*series+i+1][1]+startOffsetH+h);
    	    	topPath.lineTo(tDPoint[count*series+i][0]-startOffsetW-w,tDPoint[count*series+i][1]+startOffsetH+h);
    	    	((GeneralPath)seriesTopFaceShapes[series]).append(topPath,false);
    	  	}
	    }
	}
	// calculate the positions of vertexes and construct areas for the <code>series</code>'s series
	
	void buildSeriesShapes(int series,float w,float h)
	{
		int count = getVisibleCategoryCount();
		
		// the lowest points and their transformations are the lastpoint and tlastpoint
	    if(series == 0){	// calculate the lowest points when it is the first series
    	    // calculate the positions of lowest points
       	    for(int i=0;i<count;i++){
                lastpoint[i][0] = startX+i*unitX;
                lastpoint[i][1] = layer.availableValue(0)*unitY;
            }
            
        	// calculate the transformations of lowest points
            layer.transformPoints(lastpoint,tlastpoint);
        
            // The zero line is also kept as the bottom end of the droplines.
            layer.transformPoints(lastpoint,bottomDroplinePoints);
        }
        
        // construct series shapes
        for(int i=count-1;i>=0;i--){
     		// The outline starts at the rightmost baseline point and walks left, so the later
     		// lineTo calls along the top points close the area in one pass.
     		if(i==count-1){
     			((GeneralPath)seriesShapes[series]).moveTo(tlastpoint[i][0]-w,tlastpoint[i][1]+h);
     		}else{
     			((GeneralPath)seriesShapes[series]).lineTo(tlastpoint[i][0]-w,tlastpoint[i][1]+h);
     		}
     		
     	}
     		     	   
     	// calculate the actual points
     	for(int i=0;i<count;i++){
            point[i][0] = startX+i*unitX;
		    point[i][1] = layer.availableValue(value[series][i])*unitY;
     	    
     	};
     	   
     	layer.transformPoints(point,tpoint);    // transform the points
     	
     	
     	// The baseline of the last category is saved before tlastpoint is overwritten, because the
     	// closing lineTo below still needs it.
     	for(int i=0;i<count;i++){
     		if(i==count-1){
     			tlastpoint2[i][0]=tlastpoint[i][0];	// keep the bottom point of the last category
        		tlastpoint2[i][1]=tlastpoint[i][1];
        	}
     		// From here tlastpoint holds this series' top edge, so the next series stacks on it.
     		// This works only when series are built in increasing order starting at 0.
     		tlastpoint[i][0]=tpoint[i][0];	// the top points become the bottom of the next series
     		tlastpoint[i][1]=tpoint[i][1];
     	}
     	
     	for(int i=0;i<count;i++){	// construct the shape of current series
     		((GeneralPath)seriesShapes[series]).lineTo(tpoint[i][0]-w,tpoint[i][1]+h);
     	
     	}
     	// This closes the area back down to the saved baseline under the last category. It is
     	// skipped when no category is visible.
     	if(count > 0)
     		((GeneralPath)seriesShapes[series]).lineTo(tlastpoint2[count-1][0]-w,tlastpoint2[count-1][1]+h);
     	
     	// construct the item shapes and droplinePoints
     	for(int i=0;i<count;i++){
	     	float x=tpoint[i][0];
	     	float y=tpoint[i][1];
	     	
	     	// In depth mode, each item marker is stretched back through the depth offset so it
	     	// covers the side as well as the front.
	     	if(layer.isDepth()){
	     		((GeneralPath)itemShapes[series][i]).moveTo(x-gap,y+gap);
	     		((GeneralPath)itemShapes[series][i]).lineTo(x-gap-startOffsetW-w,y+gap+startOffsetH+h);
	     		((GeneralPath)itemShapes[series][i]).lineTo(x+gap-startOffsetW-w,y+gap+startOffsetH+h);
	     		((GeneralPath)itemShapes[series][i]).lineTo(x+gap,y+gap);
	     		((GeneralPath)itemShapes[series][i]).lineTo(x+gap,y-gap);
	     		((GeneralPath)itemShapes[series][i]).lineTo(x+gap-startOffsetW-w,y-gap+startOffsetH+h);
	     		((GeneralPath)itemShapes[series][i]).lineTo(x-gap-startOffsetW-w,y-gap+startOffsetH+h);
	     		((GeneralPath)itemShapes[series][i]).lineTo(x-gap,y-gap);
	     		((GeneralPath)itemShapes[series][i]).lineTo(x-gap,y+gap);
	     	}else{
	     		((GeneralPath)itemShapes[series][i]).moveTo(x-gap,y+gap);
	     		((GeneralPath)itemShapes[series][i]).lineTo(x+gap,y+gap);
	     		((GeneralPath)itemShapes[series][i]).lineTo(x+gap,y-gap);
	     		((GeneralPath)itemShapes[series][i]).lineTo(x-gap,y-gap);
	     		((GeneralPath)itemShapes[series][i]).lineTo(x-gap,y+gap);
	     	}
		    // Only the transformed y is kept, for construtDroplines after all series are built.
		    droplinePoints[series][i]=tpoint[i][1];
	    };     
	}
}
