/*
 * Lays out and paints a two-dimensional coordinate chart and answers mouse hit tests on its parts.
 * init reads the platform's data set model and splits the data sets into primary and secondary
 * lists by axis info. It then accumulates each layer's value ranges, builds axes, grids and layers
 * by coordinate type, and creates one Chart2DObject per data set plus optional mean lines. locate
 * reserves margins around the graph area for the axes, positions the layers, may repeat that after
 * rotating labels, and then initializes and locates every chart object. paint draws wall, shadow,
 * grids, objects, axes, mean lines and selection highlight in a fixed order, so init, locate and
 * paint must run in that sequence. The search methods record selectedSeriesIndex,
 * selectedObjectIndex and related fields, which drawSelectedShapes and the selection getters read
 * afterwards.
 */
package chart.chart2d;

import chart.ChartCoordinatePaper;
import chart.ChartEnv;
import chart.ChartObject;
import chart.ChartPlatform;
import chart.ChartRenderInfo;
import chart.ChartWall;
import chart.GridLine;
import chart.axis.ChartAxis;
import chart.axis.ChartCategoryAxis;
import chart.axis.ChartNumericAxis;
import chart.axis.ChartNumericRadarAxis;
import chart.data.Chart1DDataSet;
import chart.data.Chart2DDataSet;
import chart.data.Chart3DDataSet;
import chart.data.ChartDataFilter;
import chart.data.ChartDataSet;
import chart.data.ChartDataSetInfo;
import chart.data.ChartDataSetModel;
import chart.data.ChartTypeInfo;
import chart.graphics.ChartColorPattern;
import chart.graphics.ChartGraphicsUtil;
import chart.graphics.ChartPenStyle;
import chart.graphics.ChartShadow;
import chart.properties.ChartCoordinatePaperProperties;

import java.awt.AlphaComposite;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.Shape;
import java.awt.geom.GeneralPath;
import java.awt.geom.Line2D;
import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

public class Chart2DPaper extends ChartCoordinatePaper {

	/**
	 * Compared against properties.getGraphPosition() in calculateGraphArea. KEEPCENTER sets each
	 * pair of opposite margins to the larger of the two. Any other value, AUTO included, takes the
	 * per-side branch.
	 */
	public  final static int GRAPH_POSITION_AUTO	    = 0; 
	public  final static int GRAPH_POSITION_KEEPCENTER	= 1; 

    /**
     * Source of the data set model, the chart definition, the fill patterns and the scroll label
     * range; it is set only by the constructor.
     */
    ChartPlatform      platform; 
    /**
     * Assigned from the platform in init. Every lookup of series, category and value names goes
     * through it, so it is null until init runs.
     */
    public ChartDataSetModel    model;
    /**
     * Keeps the model's order: index i here matches chartObjects[i], meanLines[i] and the fill
     * pattern index used in init.
     */
    List               dataSets;

    /**
     * Built in createAxesAndLayers, with X1/Y1 belonging to the primary layer and X2/Y2 to the
     * secondary. Either X axis may stay null for coordinate types 0, 4 or 5, and layoutLayers can
     * set axisX2 to null after it was built.
     */
    ChartAxis axisX1;
    ChartAxis axisX2;
    ChartAxis axisY1;
    ChartAxis axisY2;
    /**
     * Created only when one of the layers reports a wall; wallLayer then paints it and
     * getChartObject offers it as a selectable part.
     */
    protected ChartWall wall = null;
    /**
     * Fresh GridLine objects are made on each createAxesAndLayers call. They carry no geometry
     * here and serve as selection targets whose type and axis are set when they are picked.
     */
    protected GridLine gridX1 = null;  
    protected GridLine gridY1 = null;  
    protected GridLine gridX2 = null;  
    protected GridLine gridY2 = null;
    protected GridLine gridZ  = null;

    /**
     * wallLayer is not a separate layer: it refers to primLayer when the primary layer info has a
     * wall, otherwise to secLayer when that one does.
     */
    Chart2DLayer       primLayer;
    Chart2DLayer       secLayer;
    Chart2DLayer       wallLayer;
    ////////////////////////////////////////////////////
    //graph
    Chart2DObject[]       chartObjects;
    /**
     * Parallel to chartObjects. Entries stay null for data sets whose prim type gets no mean line,
     * and the whole array is null when mean lines are off.
     */
    Chart2DObject[]       meanLines;
    ////////////////////////////////////////////////////

    protected Rectangle graphArea;

    /**
     * Aliases of the axis fields that sit on each side of the wall, chosen in createAxesAndLayers.
     * calculateGraphArea reserves margin for each non-null one, and all stay null when there is no
     * wall.
     */
    private ChartAxis topAxis = null;
    private ChartAxis bottomAxis = null;
    private ChartAxis leftAxis = null;
    private ChartAxis rightAxis = null;
    
    private float meanLineStartX;
    /**
     * Holds the drilldown array of the last chart object searched in getHintValue, whether or not
     * that search hit.
     */
    private int[] drilldownIndexes;
	/**
	 * Category text under the pointer, written by searchAxisLabel and cleared at the start of
	 * getHintValue.
	 */
	private String xDim = null;
	
    /**
     * Data sets with axis info 0 and 1 respectively. A data set with any other axis info lands in
     * neither list, so it adds nothing to either layer's range.
     */
    private List primDataSets;
    private List secDataSets;
    
    /**
     * Filled by the chart definition in initCoordinateInfo. Its primLayer and secLayer entries are
     * null for an absent layer, and they decide which axes and layers exist.
     */
    private ChartRenderInfo renderInfo;

    /**
     * Index into chartObjects of the last series hit. A search that hits nothing resets
     * selectedSeriesIndex to -1 but leaves this value as it was, so readers check
     * selectedSeriesIndex first.
     */
    private int selectedObjectIndex=-1;
    /**
     * Paper-sized ARGB image, created in locate only when shadowed contents are enabled; paint
     * redraws the shadow into it on each call.
     */
    private BufferedImage shadowImage = null;
    /**
     * Running count of data sets with axis info 0 or 1. Each bar and line object receives it as
     * its position among those sets.
     */
    private int axisDataSetCount = 0;
    /**
     * Set in init from the last Chart3DDataSet's isUseCategoryAsX and forced off for combo charts;
     * it decides whether bubble x axes become category axes.
     */
    private boolean depthEnable = false;
    
    String[] valuesNames;
    /**
     * Running start indexes into the area pattern and line style lists, so each line object
     * continues where the previous one stopped.
     */
    private int areaPatternStartIndex =0;
    private int lineStyleStartIndex =0;
    /**
     * Entries are int[2] pairs: lineChartStartIndex at creation time and the data set's series
     * count. One is added for each prim type 2 data set, and the vector is null until the first
     * one.
     */
    public Vector lineChartSizeInfo;//line chart 开始索引和系列数
    /**
     * Sum of the series sizes of the data sets already handled in init whose prim type is not 10.
     * Example: before a line set that follows sets with 2 and 3 series, the value is 5.
     */
    public  int lineChartStartIndex=0;
    /**
     * Set to -1 before each search, so a miss clears the previous selection.
     */
    public int selectedLineIndex = -1;//当前选中线点的索引
    /**
     * Holds the result array of the bullet search for the last Graph2DBullet in chartObjects.
     */
    public int[] selectedBulletIndex;

    /**
     * Written by accumulateLayerRange, where the secondary pass overwrites the primary pass's
     * value. initCoordinateInfo copies the final value into both layer infos.
     */
    private boolean depthAllowed = true;
    /**
     * The isAreaFill result of the primary pass, kept so the secondary pass can compare its own
     * fill state against it.
     */
    private boolean areaFilled = false;
    
    /**
     * True only when the platform and the x-axis properties both allow scrolling and this paper is
     * not a Chart2DSimplePaper. updateScrollState computes it at the start of init.
     */
    private boolean scrollChart = false;
    
    /**
     * Set by updateLabelStep when any data set has prim type 0, 1, 2, 3 or 11; read through
     * isSupportLabelOnTickmark.
     */
    private boolean tickmarkLabelSupported = false;

    //
    //构造函数
    //
    public Chart2DPaper(ChartPlatform platform, ChartCoordinatePaperProperties properties) {
        // Only stores collaborators. Model, axes, layers and chart objects remain null until init,
        // so locate and paint must not run before it.
        this.platform      = platform;
        this.properties    = properties;
    }
    
    /**
     * Paints back to front in a fixed order: superclass content, wall, shadow, grids, chart
     * objects, axes, mean lines and threshold line, selection highlight, border. init and locate
     * must have run, since chartObjects is read without a null check.
     */
    @Override
    public void paint(Graphics2D g) {
        // Re-read on every paint, so a changed background property takes effect before the
        // superclass paint runs.
        background = properties.getBackground();
        super.paint(g);
        ////////////////////////////////////////////////////
        if (wallLayer != null)
            wallLayer.paintWall(g, wall);
        // shadowImage exists only after locate created it. The shadow is composed before grids and
        // objects, so everything drawn later covers it.
        if (this.shadowImage != null){
          this.drawShadowPath(g);
          ChartShadow.drawShadow(g, this.shadowImage, 3, 2);
        }
        if (primLayer != null) 
            primLayer.paintGrid(g);
        if (secLayer != null)
            secLayer.paintGrid(g);
        ////////////////////////////////////////////////////
        if (properties.isReversePaintingOrder()){
          // Reverse order paints the last data set first, which leaves the first one on top. In
          // both branches the axes are painted after the objects, so bars or areas never hide
          // them.
          for (int i=chartObjects.length-1;i>=0;i--) {
            chartObjects[i].paint(g);
          }
          if(primLayer != null)
        	  primLayer.paintAxis(g);
          if(secLayer != null)
        	  secLayer.paintAxis(g);
        }else{
          for (int i=0;i<chartObjects.length;i++) {
            chartObjects[i].paint(g);
          }
          if(primLayer != null)
        	  primLayer.paintAxis(g);
          if(secLayer != null)
        	  secLayer.paintAxis(g);
        }
        // Mean lines and the threshold line are skipped whenever any data set has prim type 8, 9,
        // 10 or 11. Individual mean line slots may be null, hence the per-entry check.
        if (append() == true) {
	        if (meanLines != null && properties.getGraphProperties().isShowMeanLine()){
	          for (int i=0;i<meanLines.length;i++) {
	            if(meanLines[i] != null) {
	              meanLines[i].paint(g);
	            }
	          }
	        }
	        if (wallLayer != null)
	        	wallLayer.paintThresholdLine(g);
        }
        ////////////////////////////////////////////////////
		drawSelectedShapes(g);
        // The border is painted last, so the selection highlight and chart content cannot cover
        // it.
        super.paintBorder(g);

    }
    
    /**
     * Collects the shapes of every chart object, for each series index up to the model's series
     * count, into one path. It then fills and outlines that path in shadowImage. Under the
     * even-odd winding rule, areas covered by an even number of appended shapes stay unfilled.
     * Only paint calls this, after checking that shadowImage exists.
     */
    private void drawShadowPath(Graphics2D g){
      GeneralPath shadowPath = new GeneralPath();
      shadowPath.setWindingRule(GeneralPath.WIND_EVEN_ODD);
      if (properties.isReversePaintingOrder()){
        for (int i=chartObjects.length-1;i>=0;i--) {
          for (int j=0; j<model.getSeriesCount();j++)  {
        	  shadowPath.append(chartObjects[i].getShapeBySeries(j), false);
          }
        }
      }else{
        for (int i=0; i<chartObjects.length;i++) {
          for (int j=0; j<model.getSeriesCount();j++)  {
        	  shadowPath.append(chartObjects[i].getShapeBySeries(j), false);
          }
        }
      }
      Graphics2D shadowG = this.shadowImage.createGraphics();
      // the image is reused on every paint, so the last shadow is cleared first
      shadowG.setComposite(AlphaComposite.Clear);
      shadowG.fillRect(0, 0, shadowImage.getWidth(), shadowImage.getHeight());
      shadowG.setComposite(AlphaComposite.SrcOver);
      // Black at alpha 0.55. Both fill and draw use this colour, so the shadow also covers shape
      // edges.
      shadowG.setColor(new Color(0f, 0f, 0f, 0.55f));
      shadowG.fill(shadowPath);
      shadowG.draw(shadowPath);
    }
    
    /**
     * Recomputed on each init. The flag needs the platform switch and the x-axis scrollable
     * setting together, and it is never set for Chart2DSimplePaper.
     */
    void updateScrollState() {
		this.scrollChart = platform.isScrollChart()
				&& getProperties().getAxisXProperties().getScrollableChart()
				&& !(this instanceof Chart2DSimplePaper)
				&& (this instanceof Chart2DPaper);
	}
    
    /**
     * Rebuilds all chart state from the platform's current model, and the steps depend on one
     * another in order. Ranges are accumulated first, then axes and layers are built from them,
     * then chart objects are created on those layers. Mean lines follow, and the tickmark flag is
     * derived last. The counters axisDataSetCount and lineChartStartIndex feed createChartObject
     * as it goes.
     */
    @Override
    public void init() {
    	////////////////////////////////////////////////////
    	model     = platform.getDataSetModel();
    	// Data sets keep model order; index i ties a data set to chartObjects[i], meanLines[i] and
    	// fill pattern i.
    	dataSets  = model.getChartDataSets();
    	this.valuesNames = model.getValuesName();
    	
    	updateScrollState();
    	
    	List dataSetsNew = null;
    	////////////////////////////////////////////////////
    	primDataSets = new ArrayList();
    	secDataSets  = new ArrayList();
    	// A data set with axis info other than 0 or 1 joins neither list. depthEnable ends as the
    	// isUseCategoryAsX value of the last Chart3DDataSet in the list.
    	for (int i=0;i<dataSets.size();i++) {
    		ChartDataSet dataSet = (ChartDataSet)dataSets.get(i);
    		switch (dataSet.getChartDataSetInfo().getAxisInfo()) {
    		case 0:
    			primDataSets.add(dataSet);
    			break;
    		case 1:
    			secDataSets.add(dataSet);
    			break;
    		}
    		
    		if(dataSet instanceof Chart3DDataSet)
    			this.depthEnable = ((Chart3DDataSet)dataSet).isUseCategoryAsX();
    	}
    	
    	//双坐标轴的3d处理操作
    	if(this.depthEnable == true){
    		// Combo charts never keep depthEnable, whatever the 3D data sets report.
    		this.depthEnable = ! platform.getChartDefinition().isComboChart();
    	}
    	
    	////////////////////////////////////////////////////
        initCoordinateInfo(); 
        ////////////////////////////////////////////////////
        createAxesAndLayers();
        ////////////////////////////////////////////////////
        chartObjects = new Chart2DObject[dataSets.size()];
        // currentLayer is not reset per data set. A set whose axis info is neither 0 nor 1 gets
        // the layer of the previously handled set, or null when it comes first, and it does not
        // advance axisDataSetCount.
        Chart2DLayer currentLayer = null;
        
        this.axisDataSetCount = 0;
        // In reverse order the counters run from the end. Example with three sets on axis 0: set 2
        // receives axisDataSetCount 1, set 1 receives 2 and set 0 receives 3. lineChartStartIndex
        // likewise sums the series of later sets.
        if (properties.isReversePaintingOrder()) {
          for (int i=chartObjects.length-1;i>=0;i--) {
        	ChartDataSet dataSet = (ChartDataSet)dataSets.get(i);;
        	// When the definition supports realtime charts, every data set is flagged before its
        	// object is built.
        	if(platform.getChartDefinition().supportRealtimeChart()){
        		dataSet.setRealtime(true);
        	}
        		
        	switch (dataSet.getChartDataSetInfo().getAxisInfo()) {
    		case 0:
    			currentLayer = primLayer;
    			axisDataSetCount ++;
    			break;
    		case 1:
    			currentLayer = secLayer;
    			axisDataSetCount ++;
    			break;
    		}	
            chartObjects[i] = createChartObject(dataSet, currentLayer, axisDataSetCount);
            
            // The sum is updated after createChartObject, so a line object's recorded start index
            // counts only the series of sets handled before it, never its own.
            if(ChartTypeInfo.getPrimType(dataSet.getChartDataSetInfo().getChartType())!=10)
            	lineChartStartIndex += dataSet.getSeriesSize();
            
            // The fill pattern is picked by array index i, so the pattern a data set gets does not
            // depend on painting order.
            chartObjects[i].setChartFillPatters(platform.getFillPatternByArarry(i));
          }
        }else {
          for (int i=0;i<chartObjects.length;i++) {
        	ChartDataSet dataSet = (ChartDataSet)dataSets.get(i);
        	if(platform.getChartDefinition().supportRealtimeChart()){
        		dataSet.setRealtime(true);
        	}
        	
        	switch (dataSet.getChartDataSetInfo().getAxisInfo()) {
    		case 0:
    			currentLayer = primLayer;
    			axisDataSetCount ++;
    			break;
    		case 1:
    			currentLayer = secLayer;
    			axisDataSetCount ++;
    			break;
    		}	
            chartObjects[i] = createChartObject(dataSet, currentLayer, axisDataSetCount);
            
            if(ChartTypeInfo.getPrimType(dataSet.getChartDataSetInfo().getChartType())!=10)
            	lineChartStartIndex += dataSet.getSeriesSize();
            chartObjects[i].setChartFillPatters(platform.getFillPatternByArarry(i));
          }
        }
        ////////////////////////////////////////////////////
        if (properties.getGraphProperties().isShowMeanLine()) {
          int size = chartObjects.length;
          int primType = 0;
          ChartDataSet dataSet = null;
          meanLines = new Chart2DObject[size]; 
          for (int i=0;i<size;i++) {
          	dataSet = (ChartDataSet)dataSets.get(i);
          	primType = ChartTypeInfo.getPrimType(dataSet.getChartDataSetInfo().getChartType());
          	int axisIndex=dataSet.getChartDataSetInfo().getAxisInfo();
          	boolean isPrim = axisIndex != 1;
            if (primType == 3 
			 ||	primType == 0 
			 || primType == 1
			 ||	primType == 2
			 ) {
        	  // Mean line start offset is 0.5 when there are several data sets or the type is 0 or
        	  // 1, and 0 otherwise. Example: a single data set of type 2 starts at 0, while two
        	  // sets of type 2 both start at 0.5.
        	  float MeanStart=0.0f;
        	  if(size>1||primType==0||primType==1)
        		  MeanStart =0.5f;
              boolean percentChart = false;
              // Prim type 1 marks the mean line as a percent line; locate later also calls
              // setPercent, based on subtype 256.
              if ((primType ==1 
            	|| (primType ==11&&properties.getGraphProperties().getIsHorizontal()))) {
            	  percentChart = true;
              }
              // Axis info 1 puts the mean line on the secondary layer; any other value uses the
              // primary layer.
              if (!isPrim) {
            	meanLines[i] = new Graph2DMeanLine(dataSet, this, secLayer, percentChart, false,MeanStart);
              } else {
              meanLines[i] = new Graph2DMeanLine(dataSet, this, primLayer, percentChart, true,MeanStart);
            }
          }
        }
      }
      // Runs after the objects exist; it reads only data set types and the object count.
      this.updateLabelStep();
    }

    //初始化2d的坐标信息，并计算出各layer的最大值和最小值。
    private void initCoordinateInfo(){
    	// The chart definition fills renderInfo with the layer descriptors and the starting x
    	// range. The primary pass must run before the secondary pass, because the secondary pass
    	// reads areaFilled written by the primary pass.
    	this.renderInfo = new ChartRenderInfo();
    	platform.getChartDefinition().getCoordinateInfo(this.renderInfo);
    	
    	//累计一次正负值。
    	accumulateLayerRange(renderInfo, renderInfo.primLayer, this.primDataSets, false);
    	accumulateLayerRange(renderInfo, renderInfo.secLayer, this.secDataSets, true);
    	
    	// Both layer infos receive the same depthAllowed. After a secondary pass it reflects the
    	// comparison between the two layers' fill states.
    	if(renderInfo.primLayer != null)
    		renderInfo.primLayer.depthEnable = this.depthAllowed;
    	if(renderInfo.secLayer != null)
    		renderInfo.secLayer.depthEnable = this.depthAllowed;
    	
    	// True only when exactly one layer exists and all of its data sets left allLineArea set.
    	renderInfo.xAxisLineUnit = (renderInfo.primLayer !=null && renderInfo.secLayer==null && renderInfo.primLayer.allLineArea) 
    							|| (renderInfo.secLayer !=null && renderInfo.primLayer==null && renderInfo.secLayer.allLineArea);
    }
	
    /**
     * Merges the value ranges and flags of one layer's data sets into layerInfo and widens the
     * shared x range in renderInfo. yMin and yMax start at 0, so every layer's y range includes
     * zero: data from 5 to 20 gives 0..20, and data from -3 to -1 gives -3..0. When layerInfo is
     * null, only the x range is written back, unchanged.
     */
    private void accumulateLayerRange(ChartRenderInfo renderInfo, ChartRenderInfo.ChartLayerRenderInfo layerInfo, List dataSets, boolean isSec) {
    	ChartDataSet dataSet  = null;
    	int primType = 0;
    	int subType  = 0;
    	int seriesType = 0;
    	int isHasPercentBar = 0;
    	
    	double yMin = 0;
        double yMax = 0;
        double xMin = renderInfo.xMin;
        double xMax = renderInfo.xMax;
        boolean allIsIntegerData = true;
        
        boolean hasBubble = false;
        // The flags start permissive, and any data set can clear them for the whole layer. isDepth
        // and isAreaFill are ints used as booleans.
        int isDepth   = 1;
        boolean allLineArea = true;
        boolean hasPercent = false;
        boolean isBulletBar = false;
        int isAreaFill = 1;
        
        if (layerInfo != null) {
        	////////////////////////////////////////////////////
        	for (int i=0;i<dataSets.size();i++) {
        		dataSet  = (ChartDataSet)dataSets.get(i);
        		// One non-integer data set is enough to turn integer axis increments off for the
        		// layer.
        		if(allIsIntegerData && dataSet.isIntegerData() == false){
        			allIsIntegerData = false;
        		}
        		primType = ChartTypeInfo.getPrimType(dataSet.getChartDataSetInfo().getChartType());
        		subType  = ChartTypeInfo.getSubType(dataSet.getChartDataSetInfo().getChartType());
        		seriesType = ChartTypeInfo.getSeriesType(dataSet.getChartDataSetInfo().getChartType());
        		// The prim types match the groups createChartObject builds: 0 and 1 bars, 2 line,
        		// 3 area, 5 radar, 9 bubble, 11 bullet. Any other type, scatter and stock
        		// included, clears all three flags.
        		switch (primType) {
        			case 0:
        				isAreaFill = 0;
        				allLineArea = false;
        				isHasPercentBar = 1;
        				break;
    				case 1:
    					isDepth    = 0;
    					allLineArea = false;
    					isHasPercentBar = 1;
    					break;
    				// Types 2 and 3 keep allLineArea, so a layer made only of these types reports
    				// allLineArea.
    				case 2:
    				case 3:
    					isDepth    = 0;
    					isAreaFill = 0;
    					isHasPercentBar = 1;
    					break;     					
    				case 5:
    					isDepth    = 0;
    					isAreaFill = 0;
    					allLineArea = false;
    					isHasPercentBar = 1;
    					break;
    				// Bubble data sets hasBubble, which later turns off auto-expand on the numeric
    				// axes.
    				case 9:
    					isDepth    = 0;
    					isAreaFill = 0;
    					allLineArea = false;
    					hasBubble = true;
    					break;
    				// A bullet clears isDepth when the graph is horizontal and isAreaFill
    				// otherwise. isBulletBar keeps the layer's depthEnable untouched further down.
    				case 11:
    					if (properties.getGraphProperties().getIsHorizontal())
    						isDepth    = 0;
	    				else 
    						isAreaFill = 0;
    						allLineArea = false;
    					isBulletBar = true;
    					isHasPercentBar = 1;
    					break;
    				default:
    					isDepth    = 0;
	    				isAreaFill = 0;
	    				allLineArea = false;
    			}
        		// Subtype 256 marks the layer as holding percent data, which keeps its value axis
        		// from auto-expanding.
        		switch (subType) {
        			case 256:
        				hasPercent = true;
        				break;
        		}
        		// Series types 0 and 196608 are handled as one-dimensional sets. Types 65536 and
        		// 131072 are cast to Chart2DDataSet and Chart3DDataSet, and they also widen the x
        		// range.
        		switch (seriesType){
		    		case 0:
		    		case 196608:
		    		{
		    			double min,max;
		    			int catCount = 0;
		    			boolean percentChart = false;
		    			if(isSec)
		    				percentChart = properties.getAxisY2Properties().getIsShowPercent();
		    			else
		    				percentChart = properties.getAxisYProperties().getIsShowPercent();
		    			// Percent min and max are used when the layer's y axis shows percent and
		    			// isHasPercentBar has been set by this or any earlier data set in the
		    			// loop; nothing clears it between sets.
		    			if(percentChart && (isHasPercentBar==1)){
		    				min = ((Chart1DDataSet)dataSet).calculatePercentMinMaxPercentOfCategory()[0];
		    				max = ((Chart1DDataSet)dataSet).calculatePercentMinMaxPercentOfCategory()[1];
		    				hasPercent = true;
		    			}else{
		    				min = dataSet.getMin();
		    				max = dataSet.getMax();
		    			}
		    			// Running merge: the layer keeps the smallest min and the largest max seen
		    			// so far.
		    			yMin = yMin < min ? yMin:min;
		    			yMax = yMax > max ? yMax:max;
		    		}
		    		break;
		    		case 65536:
		    		{
		    			double min,max;
		    			min = ((Chart2DDataSet)dataSet).getXMin();
		    			max = ((Chart2DDataSet)dataSet).getXMax();
		    			xMin = xMin < min ? xMin:min;
		    			xMax = xMax > max ? xMax:max;
		    			min = ((Chart2DDataSet)dataSet).getYMin();
		    			max = ((Chart2DDataSet)dataSet).getYMax();
		    			yMin = yMin < min ? yMin:min;
		    			yMax = yMax > max ? yMax:max;
		    			// For prim type 10, the layer's y range is replaced by this set's own
		    			// getMin and getMax rather than merged.
		    			if(primType == 10){
		    				yMin = dataSet.getMin();
			    			yMax = dataSet.getMax();
		    			}
		    		}
	    			break;
	    		case 131072:
	    		{
	    			double min,max;
	    			min = ((Chart3DDataSet)dataSet).getXMin();
	    			max = ((Chart3DDataSet)dataSet).getXMax();
	    			xMin = xMin < min ? xMin:min;
	    			xMax = xMax > max ? xMax:max;
	    			min = ((Chart3DDataSet)dataSet).getYMin();
	    			max = ((Chart3DDataSet)dataSet).getYMax();
	    			yMin = yMin < min ? yMin:min;
	    			yMax = yMax > max ? yMax:max;
	    			if(primType == 10){
	    				yMin = dataSet.getMin();
		    			yMax = dataSet.getMax();
	    			}
        		}
    			break;
    		}
        	}
        	// The results go back into layerInfo, which createAxesAndLayers reads to size the
        	// axes.
        	layerInfo.yMin   = yMin;
        	layerInfo.yMax   = yMax;
        	layerInfo.allIsIntegerData = allIsIntegerData;
        	// Without a bullet, depth is possible when the layer keeps either isDepth or
        	// isAreaFill.
        	if (isBulletBar == false)
        		layerInfo.depthEnable = isDepth == 1 || isAreaFill == 1;
        	// the secondary layer decides depth by comparing its fill state with the primary layer's
        	if(isSec==false){
        		// Primary pass: depthAllowed is false only when a bullet is present, and
        		// areaFilled records whether isAreaFill survived.
        		if (isBulletBar == false)
        			this.depthAllowed = true;
        		else
        			this.depthAllowed = false;
        		if (isAreaFill == 1)
        			this.areaFilled = true;
        		else
        			this.areaFilled = false;
        	}else{
        		// Secondary pass: depthAllowed is true only when both layers share the same fill
        		// state. Example: a primary layer of only type 1 sets areaFilled, a secondary
        		// layer containing type 0 clears isAreaFill, so depthAllowed becomes false.
        		if (isAreaFill == 1) {
        			if (areaFilled== true)
        				this.depthAllowed = true;
        			else
        				this.depthAllowed = false;
        		}else{
        			if (areaFilled== true)
        				this.depthAllowed= false;
        			else
        				this.depthAllowed = true;
        		}
        	}
        	layerInfo.allLineArea = allLineArea;
        	layerInfo.hasBubble = hasBubble; 
        	layerInfo.hasPercent = hasPercent; 
        }
    	
        // The shared x range is widened even when layerInfo is null, so the numeric x axes of both
        // layers use one range.
        renderInfo.xMin   = renderInfo.xMin < xMin ? renderInfo.xMin : xMin;
        renderInfo.xMax   = renderInfo.xMax > xMax ? renderInfo.xMax : xMax;
    }

    /**
     * Builds axes, grids and layers for the layers present in renderInfo, then, if a wall exists,
     * decides which axis sits on each side of it. Coordinate types 1, 2 and 6 give a category x
     * with a numeric y, 3 gives two numeric axes, 4 a radar axis, 5 only a y axis and 0 none.
     */
    private void createAxesAndLayers() {
      // primary 
      primLayer   = null;
      secLayer    = null;
      gridX1 = new GridLine();
      gridX2 = new GridLine();
      gridY1 = new GridLine();
      gridY2 = new GridLine();
      gridZ  = new GridLine();
      boolean percentChart = false;
      
      if (renderInfo.primLayer != null) {
        switch (renderInfo.primLayer.getCoordinateType()) {
	      	case 0:
	            axisX1  = null;
	            axisY1  = null;
	            break;        
	        	case 1:
	      		case 2:
	      		case 6:
      			// When scrolling, only the visible slice of category names is used, from
      			// showScrollLabelStart up to but not including showScrollLabelEnd.
      			if(this.isScrollChart() == false)
	          	 axisX1  = new ChartCategoryAxis(properties.getAxisXProperties(),  model.getCategoryNames());
	         	 else
	         		axisX1  = new ChartCategoryAxis(properties.getAxisXProperties(),  model.getCategoryNames().subList(platform.showScrollLabelStart(), platform.showScrollLabelEnd()));
	            axisY1  = new ChartNumericAxis(properties.getAxisYProperties(), renderInfo.primLayer.yMin, renderInfo.primLayer.yMax);
	            percentChart = true;
	            // Percent layers keep the axis range as given. Other layers may auto-expand, and
	            // they use integer steps when all their data are integers.
	            if(renderInfo.primLayer.hasPercent == false){
	            	((ChartNumericAxis)axisY1).setAutoExpand(true);
	            	((ChartNumericAxis)axisY1).setIntegerIncrement(renderInfo.primLayer.allIsIntegerData);
	            }		
        		break;
    			case 3:
    				// The numeric x axes of both layers take the shared renderInfo x range rather
    				// than a per-layer one.
    				axisX1  = new ChartNumericAxis(properties.getAxisXProperties(), this.renderInfo.xMin, this.renderInfo.xMax);
    				axisY1  = new ChartNumericAxis(properties.getAxisYProperties(), renderInfo.primLayer.yMin, renderInfo.primLayer.yMax);
    				((ChartNumericAxis)axisX1).setAutoExpand(true);
    				((ChartNumericAxis)axisY1).setAutoExpand(true);
    				// Bubbles on either layer turn off auto-expand on both primary numeric axes.
    				if(renderInfo.primLayer.hasBubble || (renderInfo.secLayer != null && renderInfo.secLayer.hasBubble)){
	    				((ChartNumericAxis)axisX1).setIsBubble(true);
	    				((ChartNumericAxis)axisY1).setIsBubble(true);	
	    				((ChartNumericAxis)axisX1).setAutoExpand(false);
	    				((ChartNumericAxis)axisY1).setAutoExpand(false);
    				}
    				//主次坐标轴的气泡和堆积3d的处理 - 当出现堆积情况的时候会变回类类型坐标。
    				if(renderInfo.primLayer.hasBubble && this.depthEnable){
    					// The numeric x axis is replaced here, after its bubble settings were
    					// applied; layoutLayers later casts axisX1 to ChartCategoryAxis for this
    					// case.
    					axisX1 = new ChartCategoryAxis(properties.getAxisXProperties(),  model.getCategoryNames());
    				}
    				break;  
        		case 4:
	    			axisY1  = new ChartNumericRadarAxis(properties.getAxisYProperties(), renderInfo.primLayer.yMin, renderInfo.primLayer.yMax, model.getCategoryNames(),this.properties.getAxisXProperties().getLabelTextStyle());
	    			((ChartNumericRadarAxis) axisY1).setIsShowRadarColumnName(properties.getGraphProperties().isRadarIsShowColumnName());
	    				percentChart = true;
	      			break;   
        		case 5:
        			axisX1 = null;
        			axisY1 = new ChartNumericAxis(properties.getAxisYProperties(), renderInfo.primLayer.yMin, renderInfo.primLayer.yMax);
        			break;    	
        		default:
        			break;
        	}
        	// Each axis gets its filter and visibility before init.
        	if(axisX1 != null){
	          axisX1.setFilter(model.getCategoryFilter());
	          axisX1.setShow(properties.isShowAxisX());
	          axisX1.init();
        	}
        	if(axisY1 != null){
		        axisY1.setFilter(model.getPrimFilter());
		        axisY1.setShow(properties.isShowAxisY());
		        if (axisY1 instanceof ChartNumericRadarAxis) {
		          ((ChartNumericRadarAxis) axisY1).setCategoryFilter(model.getCategoryFilter());
		        }
		        // fall back to a percent filter when no filter is set
		        if (model.getPrimFilter() == null && properties.getAxisYProperties().getIsShowPercent() && percentChart) {
			          // With no primary filter, a percent-showing axis gets a one-entry filter.
			          // The entry pairs the integer parsed from the first character of "10.00%",
			          // which is 1, with the rest of the text, "0.00%".
			          Vector filterContent = new Vector();
			          String filterValue		= "10.00%";
			          ChartDataFilter filter		= new ChartDataFilter();
			          filterContent.add( new Object[] { new Integer( Integer.valueOf(filterValue.substring(0,1)).intValue()), filterValue.substring(1) } );
			          filter.setFilters( filterContent );
		        	axisY1.setFilter(filter);
		        }
		        axisY1.init();
        	}
        	// The layer class follows the coordinate type: 0 and 5 share the pie layer, 4 uses the
        	// radar layer, and 1, 2, 3 and 6 the plain layer. The type has to be one of these,
        	// because the calls below use primLayer directly.
        	switch (renderInfo.primLayer.getCoordinateType()) {
	        	case 1:
	        		primLayer = new Chart2DLayer(this);
	        		break;        
	      		case 6:
	        		primLayer = new Chart2DLayer(this);
	      			break;  
	    		case 3:
	    			primLayer = new Chart2DLayer(this);
	    			break;       	
	      		case 2:
	      			primLayer = new Chart2DLayer(this);
	      			break;
	    		case 4:
	      			primLayer = new Chart2DRadarLayer(this);
	      			break;
	    		case 0:
	    		case 5:
	    			primLayer = new Chart2DPieLayer(this);
	    			break;    	
	    		default:
	    			break;
	    	}
        	primLayer.setAxisX(axisX1);
        	primLayer.setAxisY(axisY1);
        	primLayer.init();
        	// The chart count is the total number of data sets, not only the ones on this layer.
        	primLayer.setChartCount(dataSets.size());
        }
        
        //=======================secondary;
        if (renderInfo.secLayer != null) {
	        switch (renderInfo.secLayer.getCoordinateType()) {
	        	case 0:
	        		axisX2  = null;
	                axisY2  = null;
	        		break;        
	        	case 1:
	        	case 2:
	        	case 6:
	            if(this.isScrollChart() == false)
	            	axisX2  = new ChartCategoryAxis(properties.getAxisXProperties(),  model.getCategoryNames());
	            else
	            	axisX2  = new ChartCategoryAxis(properties.getAxisXProperties(),  model.getCategoryNames().subList(platform.showScrollLabelStart(), platform.showScrollLabelEnd()));

	            axisY2   = new ChartNumericAxis(properties.getAxisY2Properties(),
	            								renderInfo.secLayer.yMin, renderInfo.secLayer.yMax);
	            if(renderInfo.secLayer.hasPercent == false){
	            	((ChartNumericAxis)axisY2).setAutoExpand(true);
	            	((ChartNumericAxis)axisY2).setIntegerIncrement(renderInfo.secLayer.allIsIntegerData);
	            }		
	            break;   
        		case 3:
					axisX2  = new ChartNumericAxis(properties.getAxisXProperties(), this.renderInfo.xMin, this.renderInfo.xMax);
					axisY2  = new ChartNumericAxis(properties.getAxisY2Properties(), renderInfo.secLayer.yMin, renderInfo.secLayer.yMax);
					((ChartNumericAxis)axisX2).setAutoExpand(true);
					((ChartNumericAxis)axisY2).setAutoExpand(true);
					if(renderInfo.secLayer.hasBubble){
	    				((ChartNumericAxis)axisX2).setIsBubble(true);
	    				((ChartNumericAxis)axisY2).setIsBubble(true);	
	    				((ChartNumericAxis)axisX2).setAutoExpand(false);
	    				((ChartNumericAxis)axisY2).setAutoExpand(false);
					}	
					// Bubbles on the primary layer mark the secondary numeric axes as bubble axes
					// too, but they leave auto-expand on.
					if(primLayer != null){
						if(renderInfo.primLayer.hasBubble){
		    				((ChartNumericAxis)axisX2).setIsBubble(true);
		    				((ChartNumericAxis)axisY2).setIsBubble(true);	
						}
					}
					break;   
	            case 4:
	            	axisX2  = null;
					axisY2   = new ChartNumericAxis(properties.getAxisYProperties(),
							renderInfo.secLayer.yMin, renderInfo.secLayer.yMax);
					break;
	            default:
	            	break;
	        }
	        if(axisX2 != null){
	          axisX2.setFilter(model.getCategoryFilter());
	          axisX2.setShow(properties.isShowAxisX());
	          axisX2.init();
        	}
	        if (axisY2 != null) {
		        axisY2.setFilter(model.getSecFilter());
		        axisY2.setShow(properties.isShowAxisY2());
		        // fall back to a percent filter when no filter is set
			        if (model.getSecFilter() == null && properties.getAxisY2Properties().getIsShowPercent() && percentChart) {
				          Vector filterContent = new Vector();
				          String filterValue		= "10.00%";
				          ChartDataFilter filter		= new ChartDataFilter();
				          filterContent.add( new Object[] { new Integer( Integer.valueOf(filterValue.substring(0,1)).intValue()), filterValue.substring(1) } );
				          filter.setFilters( filterContent );
			        	  axisY2.setFilter(filter);
		      	}
		        axisY2.init();
	        } 
	        secLayer = new Chart2DLayer(this);
	        secLayer.setAxisX(axisX2);
	        secLayer.setAxisY(axisY2);
	        secLayer.init();
	        secLayer.setChartCount(dataSets.size());
        }
        
        // The primary layer's wall wins; the secondary one is used only when the primary has none.
        if ((renderInfo.primLayer != null) && renderInfo.primLayer.isHasWall()) {
        	wallLayer = primLayer;
        }else if( renderInfo.secLayer != null && renderInfo.secLayer.isHasWall()){
        	wallLayer = secLayer;
        }
        if (wallLayer != null) {
          wall = new ChartWall();
          wall.setProperties(properties.getWallProperties());
          // Side assignment when both layers exist; coordinate type 2 turns its category axis to
          // the left and its value axis to the top or bottom. Example: with both layers of type 2,
          // axisY1 goes on top, axisX1 on the left, axisY2 at the bottom, and nothing on the
          // right.
          if (primLayer != null && secLayer != null) {
            if (renderInfo.primLayer.getCoordinateType() == 2) {
            	if(renderInfo.secLayer.getCoordinateType() == 2){
            		topAxis    = axisY1;
            		leftAxis   = axisX1;
            		bottomAxis = axisY2;
            		rightAxis  = null;
            	}else{
            		topAxis     = axisY1;
            		leftAxis    = axisX1;
            		bottomAxis  = axisX2;
            		rightAxis   = axisY2;         		
            	}
            }else if(renderInfo.secLayer.getCoordinateType() == 2){
        		topAxis    = axisY2;
        		leftAxis   = axisY1;
        		bottomAxis = axisX1;
        		rightAxis  = axisX2;
            }else{
            	topAxis    = null;
            	leftAxis   = axisY1;            
            	bottomAxis = axisX1;            
            	rightAxis  = axisY2;             	
            } 
          }
          else if (primLayer != null) {
            // Primary layer only: types 2 and horizontal 6 put categories on the left and values
            // at the bottom, while types 1, 3 and vertical 6 do the reverse. Other types assign no
            // side.
            if (renderInfo.primLayer.getCoordinateType() == 2 || 
               (renderInfo.primLayer.getCoordinateType() == 6 && properties.getGraphProperties().getIsHorizontal())) {
              topAxis     = null;
              leftAxis    = axisX1;
              bottomAxis  = axisY1;
              rightAxis   = null;
            }
            else if (renderInfo.primLayer.getCoordinateType() == 1
            		|| renderInfo.primLayer.getCoordinateType() == 3  ||
                (renderInfo.primLayer.getCoordinateType() == 6 && !properties.getGraphProperties().getIsHorizontal())) {
              topAxis     = null;
              leftAxis    = axisY1;
              bottomAxis  = axisX1;
              rightAxis   = null;
            }   
          }
          else {
            // Secondary layer only: type 2 puts values at the bottom and categories on the right;
            // otherwise categories go at the bottom and values on the right, with nothing on top
            // or left.
            if (renderInfo.secLayer.getCoordinateType() == 2) {
              topAxis = null;
              leftAxis = null;
              bottomAxis = axisY2;
              rightAxis = axisX2;
            }
            else {
              topAxis = null;
              leftAxis = null;
              bottomAxis = axisX2;
              rightAxis = axisY2;
            }
          }
        }
    }

    /**
     * Derives graphArea from the paper bounds. It adds the insets between the bounds and the core
     * area, the configured margins, and room for each visible axis, its labels and the 3D depth.
     * Axis positions are also assigned here, so the axes from init must already exist.
     */
    public void calculateGraphArea() {
        // Insets
        Rectangle paperBounds = super.getBounds();
        Rectangle innerRect   = super.getCoreArea();
        
        // Insets are measured inside the paper. Example: bounds width 400 with core x 10 and core
        // width 370 give a left inset of 10 and a right inset of 20.
        int insetTop    = innerRect.y;
        int insetLeft   = innerRect.x;
        int insetRight  = paperBounds.width  - innerRect.x - innerRect.width;
        int insetBottom = paperBounds.height - innerRect.y - innerRect.height;
        
        // Margins may be fractional; the int cast drops the fraction.
        int widthMarginR  = (int)(insetRight  + properties.getRightMargin());
        int widthMarginL  = (int)(insetLeft   + properties.getLeftMargin());
        int widthMarginT  = (int)(insetTop    + properties.getTopMargin());
        int widthMarginB  = (int)(insetBottom + properties.getBottomMargin());
        
        
        // GraphArea
        if(!(this instanceof Chart2DSimplePaper)){
	        // Only wall charts reserve axis space. Radar charts fall back to the bare insets, and
	        // all other cases keep just insets plus margins.
	        if (wallLayer != null) {
	        	double firstLabelWidth = 0;
				double lastLabelWidth = 0;
				
				// 在使用bar图或者计算时,刻度线上下不显示，而在折线，线积图刻度线中间对齐显示。在计算leftMargin和rightMargin时,要考虑刻度线中的差别的
	        	boolean isSupportLabelOnTickmark = false;
	        	// Lines, areas, horizontal bullets, and primary coordinate types 2 or 3 put labels
	        	// on tick marks, which lets the first and last labels extend past the plot edge.
	        	for (int i=0; i<chartObjects.length; i++) {
	        		if (chartObjects[i] instanceof Graph2DLine || chartObjects[i] instanceof Graph2DArea
	        				|| (renderInfo.primLayer != null && renderInfo.primLayer.getCoordinateType() == 2)
	        				|| (chartObjects[i] instanceof Graph2DBullet && this.properties.getGraphProperties().getIsHorizontal())
	        				|| (renderInfo.primLayer != null && renderInfo.primLayer.getCoordinateType() == 3)) {
	        			isSupportLabelOnTickmark = true;
	        		}
	        	}
				// The flag is also set when an x axis sits at position 0, its layer draws no
				// depth, and the paper-wide tickmark flag is on.
				if (((renderInfo.primLayer != null && axisX1 != null
						&& axisX1.getProperties().getPositionAxis() == 0 && !this.primLayer.useDepth()) ||
					(renderInfo.secLayer  != null && axisX2 != null
							 && axisX2.getProperties().getPositionAxis() == 0 && !this.secLayer.useDepth()))
						&& isSupportLabelOnTickmark())
					isSupportLabelOnTickmark = true;

				// Half of the first and last bottom labels is kept as a minimum side margin,
				// because a label centred on an end tick overhangs by half its width. Example: a
				// 60 pixel first label guarantees 30 pixels on the left.
				if (isSupportLabelOnTickmark && bottomAxis != null && bottomAxis.getProperties().isShowTickMarkLabels() ) {
					firstLabelWidth = bottomAxis.getBottomAxisFristLabelWidht() / 2.0;
					lastLabelWidth = bottomAxis.getBottomAxisLastLabelWidht() / 2.0;
				}
	        	// Centred layout: each shown axis with labels adds its tick length, its label size
	        	// and OLD_PAPER_MARGINE. Each pair of opposite margins is then set to the larger
	        	// of the two; for example, left 50 and right 20 both become 50.
	        	if(this.properties.getGraphPosition() == this.GRAPH_POSITION_KEEPCENTER){
	        		if (topAxis != null) {
	        			if (topAxis.isShow()) {
	        				// Position codes used throughout: 1 top, 2 left, 3 bottom, 4 right.
	        				topAxis.setAxisPosition(1);
	        				if(topAxis.getProperties().isShowTickMarkLabels())
	        					widthMarginT += topAxis.getAxisWithTickLength() +topAxis.getMaxDimensionOfLabels().height+ChartEnv.OLD_PAPER_MARGINE;
	        			}
	        		}
	        		if (bottomAxis != null) {
	        			if (bottomAxis.isShow()) {
	        				bottomAxis.setAxisPosition(3);
	        				if(bottomAxis.getProperties().isShowTickMarkLabels())
	        					widthMarginB +=bottomAxis.getAxisWithTickLength() +bottomAxis.getMaxDimensionOfLabels().height+ChartEnv.OLD_PAPER_MARGINE;
	        			}
	        		}
	        		if(leftAxis != null){
	        			leftAxis.setAxisPosition(2);
				        if (leftAxis.isShow() ){
				        	if(leftAxis.getProperties().isShowTickMarkLabels()){
				        		// The left margin is never smaller than half the first bottom
				        		// label.
				        		double len = leftAxis.getAxisWithTickLength() + leftAxis.getMaxDimensionOfLabels().width;
				        		if(len<firstLabelWidth)
				        			len = firstLabelWidth;
				        		widthMarginL += len+ChartEnv.OLD_PAPER_MARGINE;
				        	}		
				      }
	        		}else{
	        			// With no left axis, only the label overhang is reserved.
	        			widthMarginL += firstLabelWidth;
	        		}
	        		if(rightAxis != null){
	        			rightAxis.setAxisPosition(4);
			        	if (rightAxis.isShow() ){
			        		if(rightAxis.getProperties().isShowTickMarkLabels()){
			        			double len = rightAxis.getAxisWithTickLength() + rightAxis.getMaxDimensionOfLabels().width;
			        			if(len<lastLabelWidth)
			        				len = lastLabelWidth;
				        		widthMarginR += len+ChartEnv.OLD_PAPER_MARGINE;
			        		}
			        	}
	        		}else{
	        			widthMarginR += lastLabelWidth;
	        		}
	        		//使用较大的边距保持居中
	        		if(widthMarginT > widthMarginB)
	        			widthMarginB = widthMarginT;
	        		else
	        			widthMarginT = widthMarginB;
	        		if(widthMarginL > widthMarginR)
	        			widthMarginR = widthMarginL;
	        		else
	        			widthMarginL = widthMarginR;
	        		
	        	}else{
	            // Default layout: each side adds its own axis space without the extra gap, and the
	            // 3D depth is added on the sides where it projects.
	            if (topAxis != null) {
	            	if (topAxis.isShow()) {
	            		topAxis.setAxisPosition(1);
	                if(topAxis.getProperties().isShowTickMarkLabels())
	                  widthMarginT += topAxis.getAxisWithTickLength() +topAxis.getMaxDimensionOfLabels().height;
	                }
	            	// Depth goes on top only when the chart has no primary layer.
	            	if (properties.getGraphProperties().getDepth() > 0 && primLayer==null &&
		        			renderInfo.secLayer.depthEnable && properties.getGraphProperties().isUseDepth())
		        		widthMarginT += properties.getGraphProperties().getDepth();
	              }
	              if(leftAxis != null) {
	            	  if (leftAxis.isShow()) {
	            		  leftAxis.setAxisPosition(2);
	            		  double len = 0;
	            		  if(leftAxis.getProperties().isShowTickMarkLabels())
	            			  len = leftAxis.getAxisWithTickLength() + leftAxis.getMaxDimensionOfLabels().width;
				        	if(len<firstLabelWidth)
				        		len = firstLabelWidth;
				        	widthMarginL += len;
	            	  }else{
	            		  widthMarginL += firstLabelWidth;
	            	  }
	            	  // The left side takes depth when the primary layer allows depth and depth is
	            	  // in use, or when a secondary layer allows it.
	            	  if(properties.getGraphProperties().getDepth() > 0 &&
	            		(renderInfo.primLayer.depthEnable && properties.getGraphProperties().isUseDepth() ||
	            		(secLayer != null && renderInfo.secLayer.depthEnable)))
				        	  widthMarginL += properties.getGraphProperties().getDepth();
	              }else{
	              	widthMarginL += firstLabelWidth;
	              }
	              if(bottomAxis != null) {
	              	if (bottomAxis.isShow()) {
	              		bottomAxis.setAxisPosition(3);
	                 if(bottomAxis.getProperties().isShowTickMarkLabels())
	                   widthMarginB +=bottomAxis.getAxisWithTickLength() +bottomAxis.getMaxDimensionOfLabels().height ;
	                }
	              	// The bottom takes depth whenever depth is in use and either existing layer
	              	// allows it.
	              	if(properties.getGraphProperties().getDepth() > 0 && properties.getGraphProperties().isUseDepth()&&
		        			(primLayer != null && renderInfo.primLayer.depthEnable||
		        			(secLayer  != null && renderInfo.secLayer.depthEnable)))
		        		widthMarginB += properties.getGraphProperties().getDepth();
	              }
	              if (rightAxis != null) {
	            	if (rightAxis.isShow()) {
	            	  rightAxis.setAxisPosition(4);
	            	  double len = 0;
	            	  if(rightAxis.getProperties().isShowTickMarkLabels())
	            		  len = rightAxis.getAxisWithTickLength() + rightAxis.getMaxDimensionOfLabels().width;
				        if(len<lastLabelWidth)
				        	len = lastLabelWidth;
				        widthMarginR += len;
	            	}else{
	            		widthMarginR += lastLabelWidth;
	            	}
	                // Depth goes on the right only for a secondary-only chart.
	                if(properties.getGraphProperties().getDepth() > 0 && primLayer == null &&renderInfo.secLayer.depthEnable && properties.getGraphProperties().isUseDepth())
		        		widthMarginR += properties.getGraphProperties().getDepth();		                  
	              }else{
	            	 widthMarginR += lastLabelWidth;  
	              }
	        	}
	        } else if (chartObjects[0] instanceof Graph2DRadar) {
	          // Radar charts drop the configured margins and use the bare insets. This branch
	          // reads chartObjects[0], so at least one data set is expected.
	          widthMarginT = innerRect.y;
	          widthMarginL = innerRect.x;
	          widthMarginR = paperBounds.width  - innerRect.x - innerRect.width;
	          widthMarginB = paperBounds.height - innerRect.y - innerRect.height;
	          ((ChartNumericRadarAxis)axisY1).setIsShowRadarColumnName(properties.getGraphProperties().isRadarIsShowColumnName());
	        }
        }
        
        // Negative results are clamped to 0, so the rectangle is never inverted.
        int gaLeft   = widthMarginL;
        int gaTop    = widthMarginT;
        int gaWidth  = paperBounds.width  - widthMarginL - widthMarginR;
        int gaHeight = paperBounds.height - widthMarginT - widthMarginB;
        gaLeft   = gaLeft   > 0 ? gaLeft : 0;
        // When the left margin exceeds the paper width, the area's x is pulled back to the paper
        // width minus PLATFORM_PAPER_MARGINE. Example: width 300 with left margin 320 gives x
        // equal to 300 minus that margin.
        int gaRight   = gaLeft   > paperBounds.width ? paperBounds.width-ChartEnv.PLATFORM_PAPER_MARGINE : gaLeft;
        gaTop    = gaTop    > 0 ? gaTop  : 0;
        gaWidth  = gaWidth  > 0 ? gaWidth: 0;
        gaHeight = gaHeight > 0 ? gaHeight: 0;
        
        graphArea = new Rectangle(gaRight, gaTop, gaWidth, gaHeight);
    }
    
    /**
     * Positions everything. It computes the graph area, lays out the layers, recreates the shadow
     * image, then checks whether any axis labels were rotated or wrap; if so, area and layout are
     * computed again so the margins use the new label sizes. Mean lines and chart objects are
     * initialized and located last, once the axes are final.
     */
    @Override
    public void locate() {
        calculateGraphArea();     
        layoutLayers(); 
        
        // A new image on each locate keeps it the same size as the paper.
        if(properties.isShadowContents())
        	this.shadowImage = new BufferedImage(this.getWidth(), this.getHeight(), BufferedImage.TYPE_INT_ARGB);
        
    	boolean isAutoRotated = false;
    	if (primLayer != null || secLayer != null) {
            if (primLayer != null) {
                if (primLayer.axisX != null) {
                    // When the layer asks for automatic orientation, its labels turn to -π/6, that
                    // is minus 30 degrees. Automatic-orientation and word-wrap settings also
                    // request the second pass, even when nothing is rotated here.
                    if (primLayer.getAutoOritention(true)) {
                    	primLayer.axisX.getProperties().getLabelTextStyle().setRotation(-Math.PI / 6);
                    	isAutoRotated = true;
                    }
                    else if (primLayer.axisX.getProperties().IsLabelFontAutomaticOrientation()){
                    	isAutoRotated = true;
                    }else if (primLayer.axisX.getProperties().getLabelTextStyle().getWordWrapper()){
                        isAutoRotated = true;
                    }
                }
                if (primLayer.axisY != null) {
                    if (primLayer.getAutoOritention(false)) {
                    	primLayer.axisY.getProperties().getLabelTextStyle().setRotation(-Math.PI / 6);
                    	isAutoRotated = true;
                    }
                    else if (primLayer.axisY.getProperties().IsLabelFontAutomaticOrientation()){
                    	isAutoRotated = true;
                    }else if (primLayer.axisY.getProperties().getLabelTextStyle().getWordWrapper()){
                        isAutoRotated = true;
                    }
                }
            }
            if (secLayer != null) {
                if (secLayer.axisX != null) {
                    if (secLayer.getAutoOritention(true)){
                    	secLayer.axisX.getProperties().getLabelTextStyle().setRotation(-Math.PI / 6);
                    	isAutoRotated = true;
                    }
                    else if (secLayer.axisX.getProperties().IsLabelFontAutomaticOrientation()) {
                    	isAutoRotated = true;
                    }else if (secLayer.axisX.getProperties().getLabelTextStyle().getWordWrapper()){
                        isAutoRotated = true;
                    }
                }
                if (secLayer.axisY != null) {
                    if (secLayer.getAutoOritention(false)) {
                    	secLayer.axisY.getProperties().getLabelTextStyle().setRotation(-Math.PI / 6);
                    	isAutoRotated = true;
                    }
                    else if (secLayer.axisY.getProperties().IsLabelFontAutomaticOrientation()){
                    	isAutoRotated = true;
                    }else if (secLayer.axisY.getProperties().getLabelTextStyle().getWordWrapper()){
                        isAutoRotated = true;
                    }
                }
            }
        }

        // Second pass, so the margins reflect the rotated or wrapped label sizes.
        if (isAutoRotated) {
            calculateGraphArea();
            layoutLayers();
        }
        
        // The percent flag comes from the data set's subtype being 256, looked up by the same
        // index as the mean line slot.
        if(meanLines != null){
          for (int i=0;i<meanLines.length;i++) {
            if(meanLines[i] != null) {
              ((Graph2DMeanLine)meanLines[i]).setPercent(ChartTypeInfo.getSubType(model.getChartDataSet(i).getChartDataSetInfo().getChartType()) == 256);
              meanLines[i].init();
      	      meanLines[i].locate();
            }
          }
        }
        //chart的valuelabel按dataset来设置
        int isVisible[] = this.properties.getValueLabelPositionList();
        // Counts bar objects that have one series; each such bar after the first is shrunk by 0.8
        // once per earlier one. Example: the first three get 1.0, 0.8 and 0.64 of the configured
        // width.
        int currentIndex = 0;
       
        // Line styles restart from the first style on each locate.
        this.lineStyleStartIndex = 0;
        for (int i=0; i<chartObjects.length; i++) {
        	// Positions apply by index; objects beyond the end of the list are left untouched.
        	if(isVisible != null && isVisible.length > 0){
        		if(i < isVisible.length)
        			chartObjects[i].setValueLabelPosition(isVisible[i]);
        	}
        		
      if(chartObjects[i] instanceof Graph2DBar){
          float barWidth = properties.getGraphProperties().getBarWidth();
          if(hasSingleSeries((Graph2DBar)chartObjects[i])){
            for(int index = 0 ;index < currentIndex ; index ++){
              barWidth = barWidth * 0.8f;
            }
            currentIndex ++;
          }
          ((Graph2DBar)chartObjects[i]).setBarWidth(barWidth);
      }
      if(this.isScrollChart()){
          // Scroll charts tell each object how many category labels are visible, computed as end
          // minus start.
          chartObjects[i].setScrollLabelCount(platform.showScrollLabelEnd()-platform.showScrollLabelStart());
      }
      // init runs before patterns, styles and locate, which all work on the initialized object.
      chartObjects[i].init();
      
      // Each line object takes patterns and styles from the running start index, and the index it
      // returns becomes the next object's start. Example: if the first line object's returned
      // style index is 3, the second begins at 3.
      if(chartObjects[i] instanceof Graph2DLine){
    	  	((Graph2DLine)chartObjects[i]).setAreaPatterns(properties.getGraphProperties().getAreaPatternList(), this.areaPatternStartIndex);
    	  	this.areaPatternStartIndex = ((Graph2DLine)chartObjects[i]).getStartIndex();
    	  	
    	  	((Graph2DLine)chartObjects[i]).setLineStyleList(properties.getGraphProperties().getLineStyles(),this.lineStyleStartIndex,properties.getGraphProperties().getBindedLineStyle());
    	  	this.lineStyleStartIndex = ((Graph2DLine)chartObjects[i]).getLineStyleStartIndex();
        }
      // locate comes last, so it sees the width, value labels and styles set above.
      chartObjects[i].locate();
        }
    }
    
    /**
     * Positions the layers inside graphArea and assigns axis positions, transforms and depth. With
     * two layers, both share the same bounds and graph area, and the pair of coordinate types
     * picks the transforms; with one layer, only that layer is handled. Depth settings are applied
     * before each layer's locate, and the axes take their depth state afterwards.
     */
    private void layoutLayers() {
      if (primLayer != null && secLayer != null) {
  	    primLayer.setShowCategoryAndSeries(properties.isShowCategoryAndSeries());
        secLayer.setShowCategoryAndSeries(properties.isShowCategoryAndSeries());
        // Category axes at position 0 get line units when tick-mark labels are supported and depth
        // is not enabled in the properties.
        if(axisX1 != null && isSupportLabelOnTickmark() && axisX1.getProperties().getPositionAxis() == 0 && !properties.getGraphProperties().isUseDepth()){
        	((ChartCategoryAxis)axisX1).setIsLineUnit(true);
        }
        if(axisX2 != null && isSupportLabelOnTickmark() && axisX2.getProperties().getPositionAxis() == 0 && !properties.getGraphProperties().isUseDepth()){
        	((ChartCategoryAxis)axisX2).setIsLineUnit(true);
        }
        
 		// Both layers get identical bounds, so they overlay each other in the same plot area.
 		primLayer.setBounds(super.getBounds(), graphArea, properties.getScaleX(), properties.getScaleY());
 		secLayer.setBounds(super.getBounds(), graphArea, properties.getScaleX(), properties.getScaleY());
        // Primary of type 2: combo transform, categories on the left (2) and values on top (1).
        if (renderInfo.primLayer.getCoordinateType() == 2) {
  	      //1.primLayer
  	      primLayer.setCombo(true);
  	      primLayer.transformBench1(); 
  	      ((ChartCategoryAxis)axisX1).setAxisPosition(2);
  	      ((ChartNumericAxis)axisY1).setAxisPosition(1);
          //2.secLayer
       	  if (renderInfo.secLayer.getCoordinateType() == 2) {
         	  // Both layers of type 2: the secondary value axis goes to the bottom and axisX2 is
         	  // dropped, so only the primary category axis is shown.
         	  secLayer.setCombo(true);
         	  secLayer.setAxisYOriginMode(2);
         	  secLayer.transformBench1(); 
         	  axisX2   = null;
         	  ((ChartNumericAxis)axisY2).setAxisPosition(3);
          }else{
         	  // Secondary not of type 2: normal transform, with its x axis at the bottom and its
         	  // value axis on the right.
         	  secLayer.setAxisYOriginMode(2);
         	  secLayer.transformNormal();
         	  if(axisX2 != null){
         		 // Coordinate type 3 or bubbles mean a numeric x axis; otherwise it is a category
         		 // axis.
         		 if(renderInfo.secLayer.getCoordinateType() == 3 
         				|| renderInfo.secLayer.hasBubble)
         			((ChartNumericAxis)axisX2).setAxisPosition(3);
         		 else
         			 ((ChartCategoryAxis)axisX2).setAxisPosition(3); 
         	}
         	((ChartNumericAxis)axisY2).setAxisPosition(4);
          }            
        }else{
          // Primary not of type 2: normal transform, with x at the bottom and y on the left.
          primLayer.transformNormal();
          if(renderInfo.primLayer.getCoordinateType() == 3 
        		  || renderInfo.primLayer.hasBubble)
        	  ((ChartNumericAxis)axisX1).setAxisPosition(3);
          else
        	  ((ChartCategoryAxis)axisX1).setAxisPosition(3);
          ((ChartNumericAxis)axisY1).setAxisPosition(2);
          //
          if (renderInfo.secLayer.getCoordinateType() == 2){
         	   // A type 2 secondary over another primary type puts its categories on the right (4)
         	   // and its values on top (1).
         	   secLayer.setAxisYOriginMode(2);
         	   secLayer.transformBench2();
         	   ((ChartCategoryAxis)axisX2).setAxisPosition(4);
         	   ((ChartNumericAxis)axisY2).setAxisPosition(1);
	      } 
          else {
        	  // Neither layer of type 2: primary origins follow the axis placement properties. The
        	  // secondary x axis is kept only when numeric, for type 3 or bubbles, and is
        	  // otherwise set to null, which leaves the primary category axis alone.
        	  primLayer.setAxisXOriginMode(this.properties.getAxisXProperties().getPlacement());
              primLayer.setAxisYOriginMode(this.properties.getAxisYProperties().getPlacement());
            	 
              secLayer.setAxisYOriginMode(2);
        	  secLayer.transformNormal();
        	  if(renderInfo.secLayer.getCoordinateType() == 3 
            		  || renderInfo.secLayer.hasBubble){
	      		 ((ChartNumericAxis)axisX2).setAxisPosition(3);
	      		 secLayer.setAxisXOriginMode(this.properties.getAxisXProperties().getPlacement());
        	  }else
	      		 axisX2 = null;
              ((ChartNumericAxis)axisY2).setAxisPosition(4);
          }
          
        }
        if(primLayer != null && secLayer != null){
        	// When the primary layer has coordinate type 3, any remaining secondary x axis is kept
        	// but not shown.
        	if(axisX2 != null && renderInfo.primLayer.getCoordinateType() == 3 && renderInfo.primLayer.getCoordinateType() == 3){
        		axisX2.setShow(false);
        	}
        }
        // Depth settings must be in place before locate.
        if(renderInfo.primLayer.depthEnable){
	        primLayer.setDepth((int)properties.getGraphProperties().getDepth());
	        primLayer.setDepthDirection(properties.getGraphProperties().getDepthDirection());
	        primLayer.setUseDepth(properties.getGraphProperties().isUseDepth());
        }
        if (renderInfo.secLayer.depthEnable) {
            secLayer.setDepth((int)properties.getGraphProperties().getDepth());
            secLayer.setDepthDirection(properties.getGraphProperties().getDepthDirection());
            secLayer.setUseDepth(properties.getGraphProperties().isUseDepth());
        }
        primLayer.locate();
        secLayer.locate();
        // calculate origin for using depth
	      if (renderInfo.secLayer.getCoordinateType() == 2
	         && renderInfo.primLayer.getCoordinateType() == 2) {
	        // Both layers of type 2 reset the depth origin on the primary layer; any other pairing
	        // resets it on the secondary layer.
	        if (primLayer.isDepth() || secLayer.isDepth()) 
	          primLayer.resetDepthPos(0,0);
        }
	      else {
	        if (primLayer.isDepth() || secLayer.isDepth()) {
	          secLayer.resetDepthPos(0,0);
	        }
        }
        
        // All four axes follow the primary layer's depth state, the secondary axes included.
        if (primLayer.isDepth() || secLayer.isDepth()) {
        	if(axisX1 != null)
        		axisX1.setDepth(primLayer.isDepth());
        	if(axisX2 != null)
        		axisX2.setDepth(primLayer.isDepth());
        	if(axisY1 != null)
        		axisY1.setDepth(primLayer.isDepth());
        	if(axisY2 != null)
        		axisY2.setDepth(primLayer.isDepth());
        }
            
      }
      else {
    	  // Single-layer case: exactly one of primLayer and secLayer is set.
    	  boolean isSupportLabelOnTickmark =  isSupportLabelOnTickmark();
          //1. prim : layers
          if (primLayer != null) {
        	primLayer.setBounds(super.getBounds(), graphArea, properties.getScaleX(), properties.getScaleY());
            // Primary of type 2 or horizontal 6: origin mode 0 and bench transform, with
            // categories on the left and values at the bottom.
            if (renderInfo.primLayer.getCoordinateType() == 2 || 
               (renderInfo.primLayer.getCoordinateType() == 6 && properties.getGraphProperties().getIsHorizontal())) {
              primLayer.setAxisYOriginMode(0);
              primLayer.transformBench0();
              ((ChartCategoryAxis)axisX1).setAxisPosition(2);
              ((ChartNumericAxis)axisY1).setAxisPosition(3);
            }
            else {
      	      // Radar layers use their own transform and put the radar axis at position 4.
      	      if(renderInfo.primLayer.getCoordinateType() == 4){
      	        primLayer.transformRadar();
    	    	((ChartNumericAxis)axisY1).setAxisPosition(4);
      	      }
    	    else{
      	        primLayer.transformNormal();
    	        if(axisX1 != null){
    	        	 if(renderInfo.primLayer.getCoordinateType() == 3  || renderInfo.primLayer.hasBubble)
    	        		 axisX1.setAxisPosition(3);
    	        	 else
    	        		 ((ChartCategoryAxis)axisX1).setAxisPosition(3);
    	        }
  	          if(axisY1 != null)
  	        	  ((ChartNumericAxis)axisY1).setAxisPosition(2);
    	      }
            }
            // Line and area layers drawn with depth use line units on the category axis.
            if(renderInfo.primLayer != null && primLayer != null && renderInfo.primLayer.allLineArea && primLayer.useDepth() ){
            	((ChartCategoryAxis)axisX1).setIsLineUnit(true);
            }
            //刻度线上下判断条件
            if(isSupportLabelOnTickmark && axisX1.getProperties().getPositionAxis() == 0 && !properties.getGraphProperties().isUseDepth())
            	((ChartCategoryAxis)axisX1).setIsLineUnit(true);
            // Bubbles with depth use the category axis that createAxesAndLayers built for that
            // case.
            if(axisX1 != null && renderInfo.primLayer!=null && renderInfo.primLayer.hasBubble && depthEnable)
            	 ((ChartCategoryAxis)axisX1).setIsLineUnit(true);
          if (renderInfo.primLayer.depthEnable) {
              primLayer.setDepth((int)properties.getGraphProperties().getDepth());
              primLayer.setDepthDirection(properties.getGraphProperties().getDepthDirection());
              primLayer.setUseDepth(properties.getGraphProperties().isUseDepth());
          }
              
          // Axis placements from the properties are applied after the transform call and before
          // locate.
          primLayer.setAxisYOriginMode(this.properties.getAxisYProperties().getPlacement());
          primLayer.setAxisXOriginMode(this.properties.getAxisXProperties().getPlacement());
		  primLayer.setShowCategoryAndSeries(properties.isShowCategoryAndSeries());
            
          primLayer.locate();
          // The axes take the layer's depth state only when the layer actually draws depth.
          if (primLayer.isDepth()) {
      	  if(axisX1 != null)
      		 axisX1.setDepth(primLayer.isDepth());
      	  if(axisY1 != null)
      		 axisY1.setDepth(primLayer.isDepth());
          }
          
        }
        //2. sec : layers
        else {
      	  // Secondary-only chart: the same steps as above, applied to secLayer and the X2/Y2 axes.
      	  secLayer.setBounds(super.getBounds(), graphArea, properties.getScaleX(), properties.getScaleY());
  		  secLayer.setShowCategoryAndSeries(properties.isShowCategoryAndSeries()
  				  );
      	// Type 2 secondary: categories on the right and values at the bottom.
      	if (renderInfo.secLayer.getCoordinateType() == 2) {
      		secLayer.transformBench2();
         	((ChartCategoryAxis)axisX2).setAxisPosition(4);
         	((ChartNumericAxis)axisY2).setAxisPosition(3);
        }
        else {
      	  // Otherwise the secondary value axis goes on the right, with origin mode 2, and its x
      	  // axis at the bottom.
      	  secLayer.setAxisYOriginMode(2);
      	  secLayer.transformNormal();
          if(axisX2 != null){
         		 if(renderInfo.secLayer.getCoordinateType() == 3 
            			|| renderInfo.secLayer.hasBubble)
         			((ChartNumericAxis)axisX2).setAxisPosition(3);
         		 else
         			 ((ChartCategoryAxis)axisX2).setAxisPosition(3); 
          }  
      	  ((ChartNumericAxis)axisY2).setAxisPosition(4);
        }
        
  		if(renderInfo.secLayer != null && secLayer != null && renderInfo.secLayer.allLineArea && secLayer.useDepth() ){
        	((ChartCategoryAxis)axisX2).setIsLineUnit(true);
        }
  		
  		// Line units also apply when tick-mark labels are supported, the x axis is at position 0,
  		// and depth is enabled in the properties but not used by this layer.
  		if(isSupportLabelOnTickmark && axisX2.getProperties().getPositionAxis() == 0 && !secLayer.useDepth() && properties.getGraphProperties().isUseDepth())
        	((ChartCategoryAxis)axisX2).setIsLineUnit(true);

        
  		if(renderInfo.secLayer.depthEnable){
  			secLayer.setDepth((int)properties.getGraphProperties().getDepth());
  			secLayer.setDepthDirection(properties.getGraphProperties().getDepthDirection());
  			secLayer.setUseDepth(properties.getGraphProperties().isUseDepth());
  		}
      	// Depth is set before locate and copied to the axes only when the layer draws it.
      	secLayer.locate();
       	if(secLayer.isDepth()){
  			if(axisX2 != null)
  				axisX2.setDepth(secLayer.isDepth());
  			if(axisY2 != null)
  				axisY2.setDepth(secLayer.isDepth());
  		}
        }
      }
    }
    
    /**
     * Maps a data set's prim type and subtype to a concrete chart object. Combinations not listed
     * return null, and init calls a method on the result at once, so every data set must carry one
     * of these types. Bar and line objects also receive axisDataSetCount; the other kinds do not.
     */
    private Chart2DObject createChartObject(ChartDataSet dataSet, Chart2DLayer layer, int axisDataSetCount) {
    	Chart2DObject chartObject = null;
    	int    seriesNum = 0;
    	int primType = ChartTypeInfo.getPrimType(dataSet.getChartDataSetInfo().getChartType());
    	int subType  = ChartTypeInfo.getSubType(dataSet.getChartDataSetInfo().getChartType());
    	switch (primType) {
	    	// Prim types 0 and 1 share the same three bar classes, picked by subtype 0, 256 or
	    	// 512.
	    	case 0:
	    		switch (subType) {
		    		case 0:
		    			chartObject = new Graph2DBarSt(dataSet, this, layer, axisDataSetCount);
		    			break;
			    	case 256:
			    		chartObject = new Graph2DBarP(dataSet, this, layer, axisDataSetCount);
			    		break;
			    	case 512:
			    		chartObject = new Graph2DBarSi(dataSet, this, layer, axisDataSetCount);
			    		break;	
		    	  }
		    	break;
	    	case 1:
	    		switch (subType) {
		    		case 0:
		    			chartObject = new Graph2DBarSt(dataSet, this, layer, axisDataSetCount);
		    			break;
			    	case 256:
			    		chartObject = new Graph2DBarP(dataSet, this, layer, axisDataSetCount);
			    		break;
			    	case 512:
			    		chartObject = new Graph2DBarSi(dataSet, this, layer, axisDataSetCount);
			    		break;	
		    	  }
		    	break;   	
	    	case 2:
	    		// Line data sets record their start index and series count before the object is
	    		// built; the vector is created on first use.
	    		seriesNum = dataSet.getSeriesSize();
	    		int[] info = new int[2];
	    		info[0] = lineChartStartIndex;
	    		info[1] = seriesNum;
	    		if(lineChartSizeInfo == null){
	    			lineChartSizeInfo = new Vector();
	    		}
	    		lineChartSizeInfo.add(info);
	    		
	    		// Line subtypes 0, 768 and 256; area types use the same three codes.
	    		switch (subType) {
		    		case 0:
		    			chartObject = new Graph2DLineSt(dataSet, this, layer, axisDataSetCount);
		    			break;
			    	case 768:
			    		chartObject = new Graph2DLineA(dataSet, this, layer, axisDataSetCount);
			    		break;		    	
			    	case 256:
			    		chartObject = new Graph2DLineP(dataSet, this, layer, axisDataSetCount);
			    		break;		    	
		    	  }
		    	break;
	    	case 3:
	    		switch (subType) {
		    		case 0:
		    			chartObject = new Graph2DAreaSt(dataSet, this, layer, axisDataSetCount);
		    			break;
			    	case 768:
			    		chartObject = new Graph2DAreaA(dataSet, this, layer, axisDataSetCount);
			    		break;		    	
			    	case 256:
			    		chartObject = new Graph2DAreaP(dataSet, this, layer, axisDataSetCount);
			    		break;		    	
		    	  }
		    	break;
	    	case 4:
	    		switch (subType) {
		    		case 0:
		    			chartObject = new Graph2DPie(dataSet, this, layer);
		    			break;
			    	// Subtype 256 builds the same pie object switched to donut.
			    	case 256:
			    		chartObject = new Graph2DPie(dataSet, this, layer);
			    		((Graph2DPie)chartObject).setIsDonut(true);
			    		break;		    	
		    	  }
		    	break;  	
	    	case 5:
	    		chartObject = new Graph2DRadar(dataSet, this, layer);
	    		break;
	    	// Gauge objects by subtype; drawSelectedShapes and getChartObject later cast
	    	// chartObjects[0] to these classes.
	    	case 6:
	    		switch (subType) {
		    		case 0:
		    			chartObject = new Graph2DGuageDials(dataSet, this, layer);
		    			break;
		    		case 256:
		    			chartObject = new Graph2DGuageBars(dataSet, this, layer);
		    			break;
		    		case 512:
		    			chartObject = new Graph2DGuageBalls(dataSet, this, layer);
		    			break;
	    		}
		    	break;
	    	case 8:
	    		switch (subType) {
		    		case 0:
		    			chartObject = new Graph2DScatterN(dataSet, this, layer);
		    			break;
			    	case 256:
			    		chartObject = new Graph2DScatterL(dataSet, this, layer);
			    		break;		    	
			    	case 512:
			    		chartObject = new Graph2DScatterS(dataSet, this, layer);
			    		break;		    	
		    	  }
		    	break;
	    	case 9:
	    		chartObject = new Graph2DBubble(dataSet, this, layer);
	    		break;
	    	// Stock objects by subtype; prim type 10 is also the type whose y range
	    	// accumulateLayerRange takes from the data set alone.
	    	case 10:
	    		switch (subType) {
		    		case 0:
		    			chartObject = new Graph2DStockOHLC(dataSet, this, layer);
		    			break;
		    		case 256:
		    			chartObject = new Graph2DStockHLC(dataSet, this, layer);
		    			break;
		    		case 512:
		    			chartObject = new Graph2DStockOC(dataSet, this, layer);
		    			break;
	    		}
		    	break;
	    	case 11:
    			chartObject = new Graph2DBullet(dataSet, this, layer);
		    	break;
    	}
    	
        return chartObject;
    }

    /**
     * Looks for an axis label under the point, primary layer first. An x label hit stores its text
     * in xDim even when x tips are off, but returns it only when the layer shows x tips; an x miss
     * clears xDim and tries the y labels. The secondary layer is searched only if the primary
     * returned nothing, and the result is null when no shown tip matches.
     */
    private String searchAxisLabel(int x, int y){
    	if(this.primLayer != null && axisX1 != null && axisX1.getProperties().IsShowLabelTips()){
	    	String dim = this.primLayer.searchAxisXLabel(x, y);
	    	if(dim != null){
	    		this.xDim = dim;
	    		if((this.primLayer.IsShowAxisXLabelTips())){
	    			return dim;
	    		}
	    	}else{
	    		this.xDim = null;
	    		String dimY = this.primLayer.searchAxisYLabel(x, y);
	    		if(dimY != null && (this.primLayer.IsShowAxisYLabelTips()))
	    			return dimY;
	    	}
    	}
    	if(this.secLayer != null && axisX2 != null && axisX2.getProperties().IsShowLabelTips()){
	    	String dim1 = this.secLayer.searchAxisXLabel(x, y);	    	
	    	if(dim1 != null){
	    		this.xDim = dim1;
	    		if(this.secLayer.IsShowAxisXLabelTips()){
	    			return dim1;
	    		}
	    	}else{
	    		this.xDim = null;
	    		String dimY1 = this.secLayer.searchAxisYLabel(x, y);
	    		if(dimY1 != null && (this.secLayer.IsShowAxisYLabelTips()))
	    			return dimY1;
	    	}
    	}
    	return null;
    }
    
    /**
     * Finds tip text for the point. Chart objects are searched in the opposite order to painting,
     * so the object drawn on top answers first, and drilldownIndexes follows each object searched.
     * When tips are off or no object matches, axis label tips are tried.
     */
    @Override
    public String[] getHintValue(int x, int y) {
      drilldownIndexes = null;
      xDim = null;
      String[] hint = null;
      
      if(properties.isShowTips()){
        int size = chartObjects.length;
        if (properties.isReversePaintingOrder()){
	      for (int i=0;i<size;i++) {
	    	hint  = chartObjects[i].search(x, y);
	    	drilldownIndexes = chartObjects[i].drilldown;
	        if (hint != null) {
	        	return hint;
	        }
	      }
        }
        else {
	      for (int i=size-1;i>=0;i--) {
	    	hint  = chartObjects[i].search(x, y);
	    	drilldownIndexes = chartObjects[i].drilldown;
	        if (hint != null) {
	        	return hint;
	        }
	      }
	    }
      }
      // fall back to axis label tips
      String dim = null;
      if((dim = this.searchAxisLabel(x,y)) != null){
    	  hint = new String[1];
    	  hint[0] = this.searchAxisLabel(x,y); 
    	  return hint;
      }
      return hint;
    }

    /**
     * Finds the line point under the cursor, checking line objects in topmost-first order and
     * stopping at the first hit.
     */
    public void searchSelectedLineIndex(int x, int y){
    	this.selectedLineIndex = -1;
    	if (this.chartObjects != null){
	    	if (properties.isReversePaintingOrder()){
	            for (int i=0;i<this.chartObjects.length;i++) {
	            	if(this.chartObjects[i] instanceof Graph2DLine){
	            		int lineIndex = ((Graph2DLine)this.chartObjects[i]).searchIndex(x,y);
	            		if(lineIndex != -1){
	            			this.selectedLineIndex = lineIndex;
	            			return;
	            		}
	            	}
	            }
	          }
	          else {
	          for (int i=this.chartObjects.length-1;i>=0;i--) {
	        	if(this.chartObjects[i] instanceof Graph2DLine){
	            	int lineIndex = ((Graph2DLine)this.chartObjects[i]).searchIndex(x,y);
		            if(lineIndex != -1){
		            	this.selectedLineIndex = lineIndex;
		            	return;
		            }
	            }
	          }
	      }
    	}
    }
    
    /**
	 * 根据坐标查找当前拖动为bullet柱哪儿种状态。
	 */
    private void searchBullet(int x, int y){
    	// Every bullet object in the array overwrites selectedBulletIndex, so the value left is
    	// the last bullet's search result.
    	if (this.chartObjects != null){
    		for (int i=0;i<this.chartObjects.length;i++) {
    			if (this.chartObjects[i] instanceof Graph2DBullet) {
    				selectedBulletIndex = new int[3];
    				selectedBulletIndex = ((Graph2DBullet)this.chartObjects[i]).searchBulletBar(x, y);
    			}
    		}
    	}
    }
    
    /**
     * Resets the series selection, refreshes the line and bullet selections, then takes the first
     * series hit in topmost-first order, setting both selectedSeriesIndex and selectedObjectIndex.
     * Coordinates are relative to the paper.
     */
    @Override
    public void searchSelectedSeriesIndex(int x, int y) {
        // [1] reset
        selectedSeriesIndex = -1;
        
        //1.查看是否在某一条线上面
        searchSelectedLineIndex(x,y);
        
        //2.查看bullet柱移动的状态。
        searchBullet(x,y);
        
        if (this.chartObjects != null) {
          if (properties.isReversePaintingOrder()){
            for (int i=0;i<this.chartObjects.length;i++) {
              int p = this.chartObjects[i].searchSeries(x,y);
              if (p != -1) {
                selectedSeriesIndex = p;
                selectedObjectIndex = i;
                return;
              }
            }
          }
          else {
            for (int i=this.chartObjects.length-1;i>=0;i--) {
              int p = this.chartObjects[i].searchSeries(x,y);
              if (p != -1) {
                selectedSeriesIndex = p;
                selectedObjectIndex = i;
                return;
              }
            }
          }
        }
    }
    
    /**
     * Returns the value name for the series at a point given in parent coordinates. Example with 3
     * series names and 2 value names: series index 7 in object 1 gives 7 / 3 = 2, plus 1 gives 3,
     * and 3 % 2 = 1 selects the second value name.
     */
    public String getSelectShowValue(int x, int y){
    	if(!this.contains(x, y)){
    		return null;
    	}
    	// The bounds origin is subtracted because the series search works in paper coordinates.
    	this.searchSelectedSeriesIndex(x - this.getBounds().x, y - this.getBounds().y);
    	if(this.selectedSeriesIndex != -1 && model.getValuesName() != null){
    		if(model.getSeriesNames() != null){
    			int valueIndex=selectedSeriesIndex / this.model.getSeriesNames().size();
				if(this.selectedObjectIndex > 0)
					valueIndex += this.selectedObjectIndex;
    			return this.model.getValuesName()[valueIndex % this.model.getValuesName().length];
    		}else
    			return this.model.getValuesName()[this.selectedSeriesIndex % this.model.getValuesName().length];
    	}else
    		return null;
    }

	 /**
	  * Like getSelectShowValue, but returns the original value names and offsets the index by the
	  * number of shown values in every earlier chart object. Example: 2 series names, series index
	  * 5 in object 2, and earlier objects showing 3 and 4 values give 5 / 2 = 2, plus 7, so index
	  * 9.
	  */
	 public String[] getSelectOrginShowValue(int x, int y){
		 if(!this.contains(x, y)){
		    	return null;
		    }
	    	this.searchSelectedSeriesIndex(x - this.getBounds().x, y - this.getBounds().y);
	    	if(selectedSeriesIndex != -1 && model.getValuesName() != null){
	    		if(model.getSeriesNames() != null){
	    			int valueIndex=selectedSeriesIndex / this.model.getSeriesNames().size();
	   				if(this.selectedObjectIndex > 0){
	   					for (int i = 0; i < selectedObjectIndex; i++) {
	   						valueIndex += this.chartObjects[i].getChartDataSet().getShowValueEndIndex() -  this.chartObjects[i].getChartDataSet().getShowValueBeginIndex();
						}
	   					
	   				}
	    			return this.model.getOrignValuesName(valueIndex);
	    		}else
	    			return this.model.getOrignValuesName(this.selectedSeriesIndex);
	    	}else
	    		return null;
		}
    
    public ChartPlatform getChartPlatform(){
        return platform;
    }

    public ChartDataSetInfo[] getDataSetInfos() {
        return model.getDatasetInfos();
    }
    
    //////////////////////////////////////////////////////////
    @Override
    public ChartNumericAxis getAxisY1() {
    	// The cast expects axisY1 to be a numeric axis; it is null before init and for coordinate
    	// type 0.
    	return ((ChartNumericAxis)axisY1);
    }
    
    @Override
    public ChartAxis getAxisX1() {
    	return axisX1;
    }

  @Override
  public Shape[][] getItemShapes(int i) {
        // Index i is a chart object index, the same as the data set index.
        return chartObjects[i].getItemShapes();
    }
  
  /**
   * Passes dimension values to the primary x axis, which must be a category axis here.
   */
  @Override
  public void setXDimValue(Vector dimValue){
	  ((ChartCategoryAxis)axisX1).setDimValue(dimValue);
  }
  
  /**
   * This paper has no z axis, so z dimension values are ignored.
   */
  @Override
  public void setZDimValue(Vector dimValue){
	  
  }
  
  @Override
  public String[] getXLabels() {
	// Null when no primary x axis exists, as for coordinate types 0, 4 and 5.
	if(axisX1 == null)
		return null;
    return ((ChartCategoryAxis)axisX1).getLabelsForHtml();
  }
  
  @Override
  public String[] getYLabels() {
	if(axisY1 == null)
	      return null;
    return ((ChartNumericAxis)axisY1).getLabelsForHtml();
  }
  
  @Override
  public String[] getY2Labels() {
	if(axisY2 == null)
	      return null;
    return ((ChartNumericAxis)axisY2).getLabelsForHtml();
  }

  @Override
  public String[] getZLabels() {
    return null;
  }
  
  @Override
  public Shape[] getAxisYShapes() {
	if(axisY1 == null)
	      return null;
	return axisY1.getAxisShapes();
  }
  
  @Override
  public Shape[] getAxisY2Shapes() {
		if(axisY2 == null)
		      return null;
	  return axisY2.getAxisShapes();
 }
  
  @Override
  public Shape[] getAxisXShapes() {
		if(axisX1 == null)
		      return null;
	  return axisX1.getAxisShapes();
  }
  
  @Override
  public int getAxisXLabelStep(){
	  // Step 1, meaning every label, when there is no primary x axis.
	  if(axisX1 == null)
		  return 1;
	   return axisX1.getAixsLabelStep();
  }
  

  @Override
  public Shape[] getAxisZShapes() {
    return null;
  }
  
  @Override
  public String getXDim() {
    return xDim;
  }
  @Override
  public int[] getDrilldown() {
      return drilldownIndexes;
  }
  public float getMeanLineStartX(){
    return meanLineStartX;
  }
  
  @Override
  public String[] getDrilldownGroup(){
	  // Two-element result, with both entries null when no drilldown happened. Series indexes wrap
	  // by the series count: drilldown index 5 with 2 series gives series 1. With turned X and Z,
	  // only the series entry is filled, in the second slot.
	  String[] res = new String[2];
	  if(drilldownIndexes!=null){
		  if (model.isTurnedXZ()){
			  res[0] = null;
			  res[1] = (model.getSeriesName(drilldownIndexes[0]%model.getSeriesCount()) == null ? null : model.mapRowName(model.getSeriesName(drilldownIndexes[0]%model.getSeriesCount()).toString()));
		  }
		  else{
			  res[0]= (model.getSeriesName(drilldownIndexes[0]%model.getSeriesCount()) == null ? null : model.mapRowName(model.getSeriesName(drilldownIndexes[0]%model.getSeriesCount()).toString()));
			  res[1]= (model.getCategoryName(drilldownIndexes[1])==null ? null : model.getCategoryName(drilldownIndexes[1]).toString());
		  }
	  }
	  return res;
  }
  
  public int formatLineNode(int lineNode,int linesNum){
	  // Returns linesNum unless it is 0, in which case lineNode is returned unchanged.
	  return (linesNum == 0 ? lineNode:linesNum);
  }

    ////////////////////////////////////////////////////////
    public boolean contains(int x, int y) {
        // Point and bounds are both in the parent's coordinates; callers subtract the bounds
        // origin before searching the layers.
        return this.getBounds().contains(x, y);
    }

    /**
     * Highlights at most one selected part, stopping at the first found in priority order: x axes,
     * y axes, grids, wall, series. Grids and wall count only when no series is selected. The
     * y-axis branch reads the first primary data set's type, so it needs a primary data set.
     */
    private void drawSelectedShapes(Graphics2D g) {
    	// 1. axis category
    	if (this.axisX1 != null && this.axisX1.getStatus() == 1) {
    		ChartGraphicsUtil.drawSelectedShape(g, this.axisX1.getAxisAreaPath());
    		return;
    	}
    	if (this.axisX2 != null && this.axisX2.getStatus() == 1) {
    		ChartGraphicsUtil.drawSelectedShape(g, this.axisX2.getAxisAreaPath());
    		return;
    	}

    	// 2. axis value
    	if (this.axisY1 != null && this.axisY1.getStatus() == 1) {
    		Shape shapes;
    		int chartType = ((ChartDataSet)primDataSets.get(0)).getChartDataSetInfo().getChartType();
    		int primType = ChartTypeInfo.getPrimType(chartType);
    		int subType  = ChartTypeInfo.getSubType(chartType);					    			
    		// Prim type 5 highlights each radar axis line, type 6 gauges draw their own axis
    		// shapes, and any other type uses the axis area path.
    		if(primType == 5){
    			Line2D[] shapes1 = ((ChartNumericRadarAxis)this.axisY1).getRadarAxisAreaPath();
    			for(int i=0;i<shapes1.length;i++){
    				ChartGraphicsUtil.drawSelectedShape(g, shapes1[i]);
    			}
    		}
    		else if (primType == 6){
    			if(subType == 256){
    				Line2D[] shapes2 = ((Graph2DGuageBars)chartObjects[0]).getAxisYShape();
    				for(int i=0;i<shapes2.length;i++){
    	    			ChartGraphicsUtil.drawSelectedShape(g, shapes2[i]);
    	    		}
    			}
				else if (subType == 0){
					 Shape[][] axisShapes= ((Graph2DGuageDials)chartObjects[0]).getAxisPaths();
		    		 for(int i=0;i<axisShapes.length;i++){
		    			 // The inner bound comes from the first row, so all rows are expected to
		    			 // have the same length.
		    			 for(int j=0;j<axisShapes[0].length;j++){
		    			ChartGraphicsUtil.drawSelectedShape(g, axisShapes[i][j]);
		    			 }
		    		 }
				}
			}
    		else{
    			shapes = this.axisY1.getAxisAreaPath();
    			ChartGraphicsUtil.drawSelectedShape(g, shapes);
    		} 			
    		return;
    	}
    	if (this.axisY2 != null && this.axisY2.getStatus() == 1) {
    		Shape shape = this.axisY2.getAxisAreaPath();
    		ChartGraphicsUtil.drawSelectedShape(g, shape);
    		return;
    	}
    	
    	// 3. grid
    	if (this.gridX1 != null && this.gridX1.getStatus() == 1 && this.selectedSeriesIndex == -1) {
    	  Shape[] shapes = null;
    	  // Gauge balls supply their own vertical grid; other charts use the primary layer's x
    	  // grid.
    	  if(chartObjects[0] instanceof Graph2DGuageBalls)
    		  shapes = ((Graph2DGuageBalls)this.chartObjects[0]).getVerticalGrid();
    	  else
    		  shapes = this.primLayer.getGridXPath();
    	  for (int i = 0; i < shapes.length; i++)
    		  ChartGraphicsUtil.drawSelectedShape(g, shapes[i]);
    	  return;
    	}
    	if (this.gridZ != null && this.gridZ.getStatus() == 1 && this.selectedSeriesIndex == -1) {
    	  Shape[] shapes = null;
    	  if(chartObjects[0] instanceof Graph2DGuageBalls)
    		  shapes = ((Graph2DGuageBalls)this.chartObjects[0]).getHorizonalGrid();
    	  
    	  for (int i = 0; i < shapes.length; i++)
    		  ChartGraphicsUtil.drawSelectedShape(g, shapes[i]);
    	  return;
      }
    	if (this.gridY1 != null && this.gridY1.getStatus() == 1 && this.selectedSeriesIndex == -1) {
    		int chartType = ((ChartDataSet)primDataSets.get(0)).getChartDataSetInfo().getChartType();
    		int primType = ChartTypeInfo.getPrimType(chartType);
    		int subType  = ChartTypeInfo.getSubType(chartType);	
    		if (primType == 6){
    			if (subType == 0){
    				  Shape[][] grids2 = ((Graph2DGuageDials)chartObjects[0]).getGridPath();
    		    		 for(int i=0;i<grids2.length;i++){
    		    			 for(int j=0;j<grids2[0].length;j++){
    		    				 ChartGraphicsUtil.drawSelectedShape(g, grids2[i][j]);
    		    		} 
    			}
    			}
    		}
    		else{
    	      Line2D[] shapes = this.primLayer.getGridYPath();
    	      for (int i = 0; i < shapes.length; i++)
    		    ChartGraphicsUtil.drawSelectedShape(g, shapes[i]);
    		}
    		return;
    	}
    	if (this.gridX2 != null && this.gridX2.getStatus() == 1 && this.selectedSeriesIndex == -1) {
    	  this.gridX2.getAxis().getProperties().getGridPen();
    	  Line2D[] shapes = this.secLayer.getGridXPath();
    	  for (int i = 0; i < shapes.length; i++)
    		  ChartGraphicsUtil.drawSelectedShape(g, shapes[i]);
    	  return;
    	}
    	if (this.gridY2 != null && this.gridY2.getStatus() == 1 && this.selectedSeriesIndex == -1) {
    	  this.gridY2.getAxis().getProperties().getGridPen();
    	  Line2D[] shapes = this.secLayer.getGridYPath();
    	  for (int i = 0; i < shapes.length; i++)
    		  ChartGraphicsUtil.drawSelectedShape(g, shapes[i]);
    	  return;
    	}
    	
    	// 4. wall
    	if (this.wall != null && this.wall.getStatus() == 1 && this.selectedSeriesIndex == -1) {
    	  ChartPenStyle pen = null;
    	  ChartColorPattern pattern = new ChartColorPattern(Color.black);
    	  pen = new ChartPenStyle(0, pattern);

    	  Shape wallShape = this.wallLayer.getWallPath();
    	  ChartGraphicsUtil.drawSelectedShape(g, wallShape);
    	  return;
    	}
    	
    	
    	// 5. series
    	if (this.selectedSeriesIndex != -1 && this.chartObjects[selectedObjectIndex].getStatus() == 1) {
            // selectedObjectIndex comes from the last successful series search and is read only
            // when a series is selected.
            if(this.chartObjects[selectedObjectIndex] instanceof Graph2DPie) {
            	// Pie item shapes are indexed [row][series], and the selected series is outlined
            	// in every row.
            	Shape[][] shapes = ((Graph2DPie)this.chartObjects[selectedObjectIndex]).createItemShapes();
            	for (int i = 0; i < shapes.length; i++) 
                	ChartGraphicsUtil.drawSelectedShape(g, shapes[i][this.selectedSeriesIndex]);
            }
            else{ 	 		
			    Shape shape = this.chartObjects[selectedObjectIndex].getShapeBySeries(this.selectedSeriesIndex);
	            ChartGraphicsUtil.drawSelectedShape(g, shape);
            }
        }
    }

    /**
     * Returns the part under a point in parent coordinates, or null outside the paper. The series
     * search runs first to update the selection. Checks then go in priority order: primary axes,
     * selected series, gauge-specific parts, primary grids, secondary axes, selected series again,
     * secondary grids, wall, and finally the paper itself. Returned axes and grids are tagged with
     * a type string.
     */
    @Override
    public ChartObject getChartObject(int x, int y) {
    	this.selectedSeriesIndex = -1;
    	if (this.contains(x, y)) {
        	x -= this.getBounds().x;
        	y -= this.getBounds().y;
        	
        	searchSelectedSeriesIndex(x, y);

        	if (this.primLayer != null) {
            	if (this.axisX1 != null
        			&& this.primLayer.searchAxisX(x, y) == true) {
            		this.axisX1.setType("x1");
            		return this.axisX1;
            	}
            	if (this.axisY1 != null
            		&& this.primLayer.searchAxisY(x, y) == true) {
            		this.axisY1.setType("y1");
            		return this.axisY1;
            	}
            	if (this.selectedObjectIndex != -1 && this.selectedSeriesIndex != -1) {
            		// Pie selection indexes are stored on the first chart object, whichever object
            		// was hit.
            		if(this.chartObjects[selectedObjectIndex] instanceof Graph2DPie){
            			((Graph2DPie)this.chartObjects[0]).setSelectedObjectIndex(selectedObjectIndex);
            			((Graph2DPie)this.chartObjects[0]).setSelectedSeriesIndex(selectedSeriesIndex);
            		}
            		return this.chartObjects[selectedObjectIndex];
            	}else{
            		// With no series selected, pie selection is cleared, and gauge charts test
            		// their own axis and grid shapes.
            		if(chartObjects[0] instanceof Graph2DPie){
            			((Graph2DPie)this.chartObjects[0]).setSelectedObjectIndex(-1);
            		}else if (chartObjects[0] instanceof Graph2DGuageBars){
            			if(((Graph2DGuageBars)this.chartObjects[0]).searchAxisY(x, y)){
            				this.axisY1.setType("y1");
                			return this.axisY1;
            			}		
            		}else if (chartObjects[0] instanceof Graph2DGuageDials){
            			if(((Graph2DGuageDials)this.chartObjects[0]).searchGrid(x, y)){
            			this.gridY1.setType("y1");
            			return this.gridY1;
            			}
            			if(((Graph2DGuageDials)this.chartObjects[0]).searchAxis(x, y)){
                			this.axisY1.setType("y1");
                			return this.axisY1;
                			}
                			
            		}else if (chartObjects[0] instanceof Graph2DGuageBalls){
            			if(((Graph2DGuageBalls)this.chartObjects[0]).searchHorizonalGrid(x, y)){
                			this.gridX1.setType("z");
                			return this.gridZ;
                			}
            			if (((Graph2DGuageBalls)this.chartObjects[0]).searchVerticalGrid(x, y)){
                			this.gridX1.setType("x1");
                			return this.gridX1;
                			}
            		}
            		
            	}
            	
            	// Grids are tied to their axis when picked, so later code can reach the axis
            	// properties through them.
            	if (this.gridX1 != null
            		&& this.primLayer.searchGridX(x, y) == true) {
            		this.gridX1.setType("x1");
            		this.gridX1.setAxis(this.axisX1);
            		return this.gridX1;
            	}
            	if (this.gridY1 != null
            		&& this.primLayer.searchGridY(x, y) == true) {
            		this.gridY1.setType("y1");
            		this.gridY1.setAxis(this.axisY1);
            		return this.gridY1;
            	}
        	}
        	if (this.secLayer != null) {
            	if (this.axisX2 != null
        			&& this.secLayer.searchAxisX(x, y) == true) {
            		this.axisX2.setType("x2");
            		return this.axisX2;
            	}
            	if (this.axisY2 != null
            		&& this.secLayer.searchAxisY(x, y) == true) {
            		this.axisY2.setType("y2");
            		return this.axisY2;
            	}
            	if (this.selectedObjectIndex != -1 && this.selectedSeriesIndex != -1) {
            		return this.chartObjects[selectedObjectIndex];
            	}
            	if (this.gridX2 != null
            		&& this.secLayer.searchGridX(x, y) == true) {
            		this.gridX2.setType("x2");
            		this.gridX2.setAxis(this.axisX2);
            		return this.gridX2;
            	}
            	if (this.gridY2 != null
            		&& this.secLayer.searchGridY(x, y) == true) {
            		this.gridY2.setType("y2");
            		this.gridY2.setAxis(this.axisY2);
            		return this.gridY2;
            	}
        	}
        	if (this.wallLayer != null 
            	&& this.wallLayer.searchWall(x, y) == true)
            	return this.wall;
        	return this;  	
    	}
    	else
    		return null;    	
    }

    /**
     * Lists every selectable part in a fixed order: paper, axes, grids paired with existing axes,
     * gauge-ball grids, wall. Gauge balls leave out the y axis and y grid, and gauge bars leave
     * out the y grid. chartObjects[0] is read, so at least one data set is expected.
     */
    @Override
    public Vector getChartObjects() {
    	Vector v = new Vector();
    	v.add(this);
    	if (this.axisX1 != null) {
    		this.axisX1.setType("x1");
    		v.add(this.axisX1);
    	}
    	if (this.axisX2 != null) {
    		this.axisX2.setType("x2");
    		v.add(this.axisX2);
    	}
    	if (this.axisY1 != null && !(chartObjects[0] instanceof Graph2DGuageBalls)) {
    		this.axisY1.setType("y1");
    		v.add(this.axisY1);
    	}
    	if (this.axisY2 != null) {
    		this.axisY2.setType("y2");
    		v.add(this.axisY2);
    	}
    	if (this.axisX1 != null && this.gridX1 != null) {
    		this.gridX1.setType("x1");
    		v.add(this.gridX1);
    	}
    	if (this.axisX2 != null && this.gridX2 != null) {
    		this.gridX2.setType("x2");
    		v.add(this.gridX2);
    	}
    	if (this.axisY1 != null && this.gridY1 != null && !(chartObjects[0] instanceof Graph2DGuageBalls) && !(chartObjects[0] instanceof Graph2DGuageBars)) {
    		this.gridY1.setType("y1");
    		v.add(this.gridY1);
    	}
    	if (this.axisY2 != null && this.gridY2 != null) {
    		this.gridY2.setType("y2");
    		v.add(this.gridY2);
    	}
    	
    	if(chartObjects[0] instanceof Graph2DGuageBalls && this.gridX1 != null){
    		this.gridX1.setType("x1");
    		v.add(this.gridX1);
    	}
    	if(chartObjects[0] instanceof Graph2DGuageBalls && this.gridZ != null){
    		this.gridZ.setType("z");
    		v.add(this.gridZ);
    	}
    	
    	if (this.wall != null) {
    		this.wall.setType("xy");
    		v.add(this.wall);
    	}

    	return v;
    }
    
    @Override
    public Rectangle getGraphArea() {
        return graphArea;
    }

    
    /**
     * 获得移动用legend的时候线图的图例的索引的一个数字的偏移量。
     * @param dataSet
     * @return int - offset
     */
    public int getLineLegendIconDescent(ChartDataSet dataSet){

		// Sums the legend label counts of all data sets before this one's index. Example: earlier
		// sets with 2 and 3 labels give an offset of 5 for the third set.
		int dataSetIndex  =dataSet.getDataSetIndex();
		int offset = 0;
		for(int i=0 ;i<dataSetIndex; i++){
			offset =offset + ((ChartDataSet)dataSets.get(i)).getLegendSeriesLabels().size();
		}
    	return offset;
    }
    
    /**
     * bar chart记录是否是只有一个series的情况。
     * @param bar
     * @return boolean
     */
    private boolean hasSingleSeries(Graph2DBar bar){
    	// Only the data set's series count matters; locate uses this to shrink later single-series
    	// bars.
    	if(bar.getChartDataSet().getSeriesSize() == 1){
    		return true;
    	}
    	return false;
    }
    
    /**
     * Returns false when any data set is a bubble, scatter, stock or bullet chart.
     */
    private boolean append(){
    	// paint uses the result to decide whether mean lines and the threshold line are drawn.
    	for (int i=0;i<dataSets.size();i++) {
    		int primType = ChartTypeInfo.getPrimType(((ChartDataSet)dataSets.get(i)).getChartDataSetInfo().getChartType());
    		if(primType == 9 || primType == 8 ||
			primType == 10 || primType == 11 )
    			return false;
    	}
    	
    	return true;
    }
    
    /**
     * Sets tickmarkLabelSupported as soon as one data set has prim type 0, 1, 2, 3 or 11, and
     * clears it when none does; calculateGraphArea and layoutLayers read it.
     */
    private void updateLabelStep(){
    	int size = chartObjects.length;
    	for (int i=0;i<size;i++) {
    		int primType = ChartTypeInfo.getPrimType(((ChartDataSet)dataSets.get(i)).getChartDataSetInfo().getChartType());
    		if(primType == 3
   			 ||	primType == 0 
   			 || primType == 1
   			 || primType == 2
   			 || primType == 11
   			 ){
    			this.tickmarkLabelSupported = true;
    			return;
    		}
    	}
    	
    	this.tickmarkLabelSupported = false;
    }
    
	public boolean canUseDepth() {
		// Value left by the range passes; the secondary pass sets it only when a secondary layer
		// info exists, otherwise the primary pass's value stands.
		return depthAllowed;
	}
	
	@Override
	public Vector getLineChartSizeInfo() {
		// Null until a line data set has been created.
		return lineChartSizeInfo;
	}
	
	 public boolean isSupportLabelOnTickmark(){
		 return this.tickmarkLabelSupported;
	 }
	 
	 public boolean isScrollChart(){
	  	// Effective flag including the platform setting; useScrollChart checks only the x-axis
	  	// property.
	  	return this.scrollChart;
	  }
	  
	  public boolean useScrollChart(){
		  return this.getProperties().getAxisXProperties().getScrollableChart();
	  }
	  
	  /**
        * Returns the axis info of the data set selected at the given point, or 0.
        */
	@Override
	public int getSelectShowValueAxisType(int x, int y) {
		// Only object indexes from 1 up are looked up, so index 0 and points outside the paper
		// give 0. When the search hits nothing, the index kept from an earlier search is used.
		if (this.contains(x, y)) {
	    	this.searchSelectedSeriesIndex(x - this.getBounds().x, y - this.getBounds().y);
			if (selectedObjectIndex > 0 && selectedObjectIndex < dataSets.size()) {
				return ((ChartDataSet) dataSets.get(selectedObjectIndex)).getChartDataSetInfo().getAxisInfo();
			}
		}
		return 0;
	}
}
