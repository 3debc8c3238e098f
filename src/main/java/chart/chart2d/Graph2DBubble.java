/*
 * Builds and draws bubbles for a chart layer whose data set carries an X, Y and Z value per item.
 * init reads those values, builds the hover text for each item and turns X and Y into scaled plot
 * coordinates and Z into a bubble size relative to the largest Z. locate passes the points through
 * the layer's transform and builds one circle per item plus one combined path per series. paint
 * fills and outlines these shapes, optionally cut to the graph area, and search and searchSeries
 * hit-test them. init must run before locate, and locate before paint or any search, because all
 * of them share the flat per-item arrays indexed as series times categoryCount plus category.
 */
package chart.chart2d;

import chart.axis.ChartNumericAxis;
import chart.data.Chart3DDataSet;
import chart.data.ChartDataSet;
import chart.graphics.ChartGraphicsUtil;
import chart.graphics.ChartPenStyle;

import java.awt.Graphics2D;
import java.awt.Shape;
import java.awt.geom.Arc2D;
import java.awt.geom.Area;
import java.awt.geom.GeneralPath;

/**
 * 泡泡图对象类
 */
public class Graph2DBubble extends Chart2DObject {
    /**
     * One path per series that collects all of that series' bubbles, used for the contour and for
     * searchSeries.
     */
    private Shape[] seriesShapes;
    /**
     * One shape per series and category; locate replaces each drawable item with a circle.
     */
    private Shape[][] itemShapes;
    private ChartPenStyle contourPen;
    /**
     * 过滤后X轴的数据最大值
     */
    private float maxX;
    /**
     * 过滤后X轴的数据最小值
     */
    private float minX;
    
    private int seriesCount;
    private int categoryCount;
    
    /**
     * Layer scale factors that turn plot values into coordinates before the layer transform is
     * applied.
     */
    private float xUnitLength;
    private float yUnitLength;
    /**
     * the coordinates of data points
     */
    private float[][] itemPoints;
    /**
     * the data point coordinates after transformation by the layer
     */
    private float[][] oridinateTransformedPoints;
    /**
     * the Z vaules of diameters of the bubbles
     */
    private float[] zValues;
    /**
     * the adjusted bubble sizes, at least 6
     */
    private float[] radii;
    /**
     * the values on X-axis and Y-axis
     */
    private float[][] plotValues;
    /**
     * Running maximum of all Z values, starting from the field default of zero; bubble sizes are Z
     * divided by this value.
     */
    private float maxZ;
    /**
     * Step for a full-size bubble: the numeric X axis tick pace, or the axis unit for the graph
     * width on other axes.
     */
    private double tickPace;
    /**
     * 当前项对应数据的含义说明
     * seriesIdx,categoryIdx, xValueLable,yValueLable,value
     */
    private String[][][] hintLabels;
    /**
     * 气泡是否被去掉框外部分
     */
    private boolean cutByXYArea = true;
	
	Graph2DBubble(ChartDataSet dataset, Chart2DPaper paper, Chart2DLayer layer) {
		super(dataset, paper, layer);
	}

	@Override
	public void init() {
		super.init();
		contourPen = objectProperties.getContourPen();
		
		seriesCount = dataset.getSeriesSize();
		categoryCount = dataset.getCategorySize();
		xUnitLength = layer.getXUnitLength();
		yUnitLength = layer.getYUnitLength();
		
		// Flat arrays hold one slot per item at s*categoryCount+c; with 4 categories, series 1
		// category 2 is slot 6.
		zValues = new float[seriesCount * categoryCount];
		radii = new float[seriesCount * categoryCount];
		itemPoints = new float[seriesCount * categoryCount][2];
		oridinateTransformedPoints = new float[seriesCount * categoryCount][2];
		plotValues = new float[seriesCount * categoryCount][2];
		
		itemShapes = new Shape[seriesCount][categoryCount];//new shapes of items series by series
		seriesShapes = new Shape[seriesCount];//new shape of the series
		
		// Three label slots per item; the category-and-series branch replaces the row with a
		// five-slot array.
		hintLabels = new String[seriesCount][categoryCount][3];
			
		// Every slot starts as an empty path, so paint, search and searchSeries never meet a null
		// shape, even for items that locate skips.
		for(int s = 0; s < seriesCount; s++){
			for(int c = 0; c < categoryCount; c++){
				itemShapes[s][c] = new GeneralPath();
			}
			seriesShapes[s] = new GeneralPath();
		}	
		   
        // One buffer serves every label; each label is read with toString and the buffer is
        // cleared with setLength(0), so text never carries into the next label.
        StringBuffer hintBuffer = new StringBuffer();    
		for(int s = 0; s < seriesCount; s++){
			for(int c = 0; c < categoryCount; c++){
				Number X=((Chart3DDataSet)dataset)
						.getX(s, c);
				// The helper also stores X, Y and Z into plotValues and zValues; the else branch
				// does the same storing itself.
				if(layer.isShowCategoryAndSeries()) {
					hintLabels[s][c] = hintLabelShowCategoryAndSeries(5,s,c,X);
				}else {
					String[] vName = ((Chart3DDataSet)dataset).getValueNames();					
					if(X != null){
						plotValues[s*categoryCount+ c][0] = X.floatValue();	
						// An even number of value names means X is labelled with the category
						// title, and also with the category name when categories serve as X; an
						// odd count labels X with the first value name.
						if(vName.length%2==0){   
							hintBuffer.append(paper.model.getCategoryNmae());
		                    hintBuffer.append(" : ");
		                    if(((Chart3DDataSet)dataset)
		                    		.isUseCategoryAsX()){                    	
		                    	Object o=paper.model.getCategoryNames().get(c);
		                    	if(o!=null)
		                    		hintBuffer.append(o.toString());		                    	
		                    }else{
					            hintBuffer.append(dataset
					            		.getFormatedHintValue(X));
		                    }
						}else{
							hintBuffer.append(vName[0]);
		                    hintBuffer.append(" : ");
				            hintBuffer.append(dataset
				            		.getFormatedHintValue(X));
						}
			            hintLabels[s][c][0] = hintBuffer.toString();
		                hintBuffer.setLength(0);
					}

					Number Y=((Chart3DDataSet)dataset)
			                    .getY(s, c);
					if(Y != null){
						plotValues[s*categoryCount+ c][1] = Y.floatValue();	
						// Series index divided by the model series count picks a group of value
						// names; e.g. model count 3 and s=4 give group 1, so Y uses name 2 with an
						// even count and name 3 with an odd count.
						int Yindex=(s/paper.model.getSeriesCount());
						if(vName.length%2==0){
							Yindex=Yindex*2;							
						}else{
							Yindex=Yindex*2+1;					
						}
				        // The index is clamped into the name array so a short name list reuses its
				        // first or last name.
				        Yindex=Yindex<0?0:Yindex;
				        Yindex=
				        	Yindex>=vName.length?
				        				vName.length-1:Yindex;
				        hintBuffer.append(vName[Yindex]);
				        hintBuffer.append(" : ");
				        hintBuffer.append(dataset
				            .getFormatedHintValue(Y));
			            hintLabels[s][c][1] = hintBuffer.toString();
		                hintBuffer.setLength(0);
					}
						
					Number Z=((Chart3DDataSet)dataset)
														.getZ(s, c);
					if(Z != null){
						zValues[s*categoryCount+ c] = Z.floatValue();
						// Z takes the name after Y's; in the example above it is name 3 for an
						// even count and name 4 for an odd count, clamped the same way.
						int Zindex=(s/paper.model.getSeriesCount());
						if(vName.length%2==0){
							Zindex=Zindex*2+1;							
						}else{
							Zindex=Zindex*2+2;					
						}
						Zindex=Zindex<0?0:Zindex;
						Zindex=
				        	Zindex>=vName.length?
				        				vName.length-1:Zindex;
						hintBuffer.append(vName[Zindex]);
				        hintBuffer.append(" : ");
						hintBuffer.append(dataset
					            .getFormatedHintValue(Z));
						hintLabels[s][c][2] = hintBuffer.toString();
                        hintBuffer.setLength(0);
					}
				}
				//adjust MAX Z to get contrast                   
				maxZ = maxZ < zValues[s*categoryCount + c] ? zValues[s*categoryCount + c] : maxZ;	
			}
		}
		
		//2.each point's coordinate
		boolean dicreate=false;
		// A numeric axis supplies range and tick pace; any other axis places items by category
		// index.
		if(layer.getAxisX() instanceof ChartNumericAxis){
			maxX = (float)((ChartNumericAxis)layer.getAxisX()).getMax();
			minX = (float)((ChartNumericAxis)layer.getAxisX()).getMin();
			tickPace = ((ChartNumericAxis)layer.getAxisX()).getTickPace();
		}else{
			tickPace = layer.getAxisX().getUnit(paper.getGraphArea().width);
			dicreate=true;
		}
		// The clip flag is reloaded from graph properties on every init, replacing any earlier
		// setIsCutByXYArea value.
		cutByXYArea=paper.getProperties().getGraphProperties().getCutBubble();
		for(int s = 0; s < seriesCount; s++ ){
			for(int c = 0; c < categoryCount; c++ ){
				if(dicreate){
					// Discrete axis: X is the category index times the unit length, e.g. c=3 gives
					// 3*xUnitLength, whatever the X value.
					itemPoints[s*categoryCount + c][0] = xUnitLength * c;
				}else{
					itemPoints[s*categoryCount + c][0] = 
						xUnitLength * layer.availableValueX(plotValues[s*categoryCount + c][0]);
				}
				itemPoints[s*categoryCount + c][1] = 
					yUnitLength * layer.availableValue(plotValues[s*categoryCount + c][1]);
				
				//   get the adjusted radius value
				if(maxZ == 0)
					maxZ = 1;
				if(!dicreate){
					// Size scales linearly with Z; e.g. Z=5, maxZ=10, tickPace=2 and an axis unit
					// of 30 give 0.5*2*30 = 30.
					radii[s*categoryCount + c] = 
						(float)(zValues[s*categoryCount + c]/maxZ * tickPace * layer.getAxisX().getUnit(paper.getGraphArea().width));
				}else{
					radii[s*categoryCount + c] = 
						(float)(zValues[s*categoryCount + c]/maxZ * tickPace );
				}
				// Sizes below 6 are raised to 6, so tiny or zero-Z bubbles stay visible and
				// clickable.
				if(radii[s*categoryCount + c] < 6)
					radii[s*categoryCount + c] = 6;
			}
		}
	}

	@Override
	public void locate() {
		// reset the shape of all items series by series
        for(int s = 0; s < seriesCount; s++){
            for(int c = 0; c < categoryCount; c++){
                ((GeneralPath)itemShapes[s][c]).reset();
            }
            // reset the shape of the series
            ((GeneralPath)seriesShapes[s]).reset();
        }
        
		// Oridinate transformation
        layer.transformPoints(itemPoints, oridinateTransformedPoints);
        
        //locate each oval depends on oridinate value
        for(int s = 0; s < seriesCount; s++){
            for(int c = 0; c < categoryCount; c++){
            	// skip items with a missing X, Y or Z value or a negative size
                if(((Chart3DDataSet)dataset)
				        .getX(s, c) == null || ((Chart3DDataSet)dataset)
				        .getY(s, c) == null || ((Chart3DDataSet)dataset)
				        .getZ(s, c) == null || radii[s*categoryCount + c] < 0)
			        continue; 
                
                // The size value is used as both width and height of a full circle, offset by half
                // of it so the point is the centre; e.g. size 30 at (100,50) gives a box from
                // (85,35). The X offset halves the size after truncating it to an int.
                itemShapes[s][c] = new GeneralPath(new Arc2D.Double(oridinateTransformedPoints[s*categoryCount + c][0] - (int)radii[s*categoryCount + c]/2.0F, 
                        oridinateTransformedPoints[categoryCount * s + c][1] - radii[s*categoryCount + c]/2.0F, 
                        radii[s*categoryCount + c], radii[s*categoryCount + c], 0, 360, Arc2D.OPEN));
                
                ((GeneralPath)seriesShapes[s]).append(itemShapes[s][c], false);
            }
        }
	}

	@Override
	public void paint(Graphics2D g2d) {
		// Later series paint over earlier ones, which is why search scans series in reverse.
		for(int s = 0; s < seriesCount; s++){
			drawBubble(g2d, s);
		}
	}
	
    public void drawBubble(Graphics2D g2d, int seriesIdx){
        // Turned off when the 3D-effect fill is used, so filled 3D bubbles get no outline.
        boolean drawContour = true;
        // A series without a pattern gets no fill, but its contour can still be drawn.
        if(seriesPattern[seriesIdx] != null){
            for(int category = 0; category < categoryCount; category++){
				if(objectProperties.isUse3DEffect()){
					ChartGraphicsUtil.get3DEffectFill(
					        seriesPattern[seriesIdx]).fill(g2d, 
					                !cutByXYArea?itemShapes[seriesIdx][category]
                                                   :clipToGraphArea(itemShapes[seriesIdx][category]));
					drawContour = false;
				}else{
					seriesPattern[seriesIdx].fill(g2d, 
					        !cutByXYArea?itemShapes[seriesIdx][category]
                                       :clipToGraphArea(itemShapes[seriesIdx][category]));
				}
            }
        }
        // The contour traces the whole series path, clipped like the fills when clipping is on.
        if(objectProperties.isContour() && drawContour)
            contourPen.draw(g2d,(!cutByXYArea?seriesShapes[seriesIdx]
                                            :clipToGraphArea(seriesShapes[seriesIdx])));
    }
	/**
	 * 取得气泡处于X-Y轴包围的框内的部分返回，即去掉框外部分
	 * @param sh 输入的气泡全形，可能框外也有
	 * @return 足除框外部分的气泡
	 */
	Area clipToGraphArea(Shape sh) {
		if(sh==null)return null;
		// A fresh Area is built on each call, so the stored shapes are left unchanged.
		Area a=new Area(sh); 	    
        a.intersect(new Area(paper.getGraphArea()));
		return a;
	}

	@Override
	float[][] getStaticHintLocation() {
		return null;
	}

	@Override
	public Shape getShapeBySeries(int series) {
		return seriesShapes[series];
	}

	@Override
	public Shape getShapeByItem(int series, int category) {
		return itemShapes[series][category];
	}

	@Override
	public Shape[][] getItemShapes() {
		return itemShapes;
	}

	@Override
	public String[] search(int x, int y) {
		// Cleared first so that a miss leaves no earlier drilldown behind.
		drilldown = null;
		// Reverse order returns the topmost painted bubble when bubbles overlap.
		for(int series = seriesCount - 1; series >= 0; series--){
			for(int category = categoryCount - 1; category >= 0; category--){
				if(itemShapes[series][category].contains(x, y)){
					drilldown = new int[2];
					drilldown[0] = series;
					drilldown[1] = category;
					// Returns the stored label array itself, and records the hit item's indices in
					// drilldown.
					return hintLabels[series][category];
				}
			}
		}
		return null;
	}
	
	public boolean contains(int x, int y){
        return false;
	}

	@Override
	public int searchSeries(int x, int y) {
        // Unlike search, this scans forward and returns the first series whose path holds the
        // point, or -1.
        for(int idx = 0; idx < seriesShapes.length; idx++){
            if(seriesShapes[idx].contains(x, y))
                return idx;
        }
        return -1;
	}
	/**
	 * ToolTip文字要素分割显示处理
	 * @param hintsCount    ToolTip文字要素个数
	 * @param seriesIdx 系列的索引
	 * @param categoryIdx   项的索引
	 * @param X X值
	 * @return  孤立要素的字符串数组
	 */
	public String[] hintLabelShowCategoryAndSeries(int hintsCount,
            int seriesIdx,int categoryIdx,Number X){
		StringBuffer hintBuffer = new StringBuffer();
        // Slots hold series, category, X, Y and Z text in that order; a slot stays null when its
        // value or name is missing, except slot 0, which becomes empty.
        String[] hint=new String[hintsCount];
        if(paper.model.getSeriesN()!=null){
            hintBuffer.append(paper.model.getSeriesN()+": ");
            // The index wraps around the series names list; e.g. with 5 names, series 7 uses name
            // 2.
            hintBuffer.append(dataset.getFormatedHintSeriesValue
         		   (paper.model.getSeriesNames().get(seriesIdx%paper.model.getSeriesNames().size()),seriesIdx%paper.model.getSeriesNames().size()));		            					
            hint[0]=hintBuffer.toString();
            hintBuffer.setLength(0);
		}else{
			hint[0]="";
			hintBuffer.setLength(0);
		}
		if(paper.model.getCategoryNmae()
				!=null){//处理类目名称
            hintBuffer.append(paper.model.getCategoryNmae());
            Object o=paper.model.getCategoryName(categoryIdx);
            if(o!=null){
            	 hintBuffer.append(" : ");
            	hintBuffer.append(o.toString());
            		
            }
            
            hint[1]=hintBuffer.toString();
            hintBuffer.setLength(0);
       }
        String[] vName = ((Chart3DDataSet)dataset)
        		.getValueNames();
		// When categories serve as X, the X label shows the category name, using "X" as the title
		// when there is no category title.
		if(((Chart3DDataSet)dataset)
        		.isUseCategoryAsX()){                    	
        	Object o=paper.model.getCategoryNames().get(categoryIdx);
        	if(o!=null){
        		 hintBuffer.append(paper.model.getCategoryNmae()==null?"X":paper.model.getCategoryNmae());
                 hintBuffer.append(" : ");
        		hintBuffer.append(o.toString());		
        		hint[2]=hintBuffer.toString();
                hintBuffer.setLength(0);
        	}
        	// X is stored for plotting even when no category name exists for the label.
        	if(X != null)
                plotValues[seriesIdx*categoryCount+ categoryIdx][0] = X.floatValue();
        }else{
        	if(X != null){
        		plotValues[seriesIdx*categoryCount+ categoryIdx][0] = X.floatValue();
				if(vName.length%2==0){
					Object o=paper.model.getCategoryNames().get(categoryIdx);
					if(o!=null){
						 hintBuffer.append(paper.model.getCategoryNmae()==null?"X":paper.model.getCategoryNmae());
		                 hintBuffer.append(" : ");
		                hintBuffer.append(o.toString());		                    			
					}
				}else{
					hintBuffer.append(vName[0]);
			        hintBuffer.append(" : ");
			        // Here X, Y and Z are appended with toString instead of the data set's
			        // formatted hint value used in init.
			        hintBuffer.append(X.toString());
				}
			     hint[2] = hintBuffer.toString();
			     hintBuffer.setLength(0);
        	}
			
        }
				            
		Number Y=((Chart3DDataSet)dataset)
                .getY(seriesIdx, categoryIdx);
		if(Y != null){
			plotValues[seriesIdx*categoryCount+ categoryIdx][1] = Y.floatValue();
			int Yindex=0;
			if(vName.length%2==0){
				// Same name grouping as init; e.g. model count 2 and seriesIdx 3 give group 1, so
				// Y uses name 2 with an even count.
				Yindex=(seriesIdx/paper.model.getSeriesCount())*2;
				
			}else{
				Yindex=(seriesIdx/paper.model.getSeriesCount())*2+1;

			}
	        hintBuffer.append(vName[Yindex]);
	        hintBuffer.append(" : ");
	        hintBuffer.append(Y.toString());
	        hint[3] = hintBuffer.toString();
	        hintBuffer.setLength(0);
		}
					
		Number Z=((Chart3DDataSet)dataset)
											.getZ(seriesIdx, categoryIdx);
		if(Z != null){
			zValues[seriesIdx*categoryCount+ categoryIdx] = Z.floatValue();
			int Zindex=0;
			if(vName.length%2==0){
				// Z takes the value name right after Y's in the same group.
				Zindex=(seriesIdx/paper.model.getSeriesCount())*2+1;						
			}else{
				Zindex=(seriesIdx/paper.model.getSeriesCount())*2+2;
								
			}
			hintBuffer.append(vName[Zindex]);
			hintBuffer.append(" : ");
			hintBuffer.append(Z.toString());
			hint[4] = hintBuffer.toString();
			hintBuffer.setLength(0);
		}
		return hint;
		
	}
	
	/**
	 * 气泡是否被去掉框外部分
	 * @return 是否去掉框外部分
	 */
	public boolean getIsCutByXYArea(){
		return this.cutByXYArea;
	}
	/**
	 * 气泡是否被去掉框外部分
	 * @param on 是否去掉框外部分
	 */
	public void setIsCutByXYArea(boolean on){
		// The value holds only until the next init, which reloads it from graph properties.
		this.cutByXYArea=on;
	}

}
