/*
 * Rebuilds the child labels of a chart legend from the platform's data set model.
 * createChildrenLabels clears the legend and asks buildLegendLabels for one ChartLegendLabel per
 * legend entry across all data sets; each entry gets a running pattern index, and applyFilter
 * rewrites its text. At most maxNumsOfLabel of them are then wrapped in ChartLabels with a cloned,
 * coloured icon and added to the legend. buildLegendLabels sets the flags categoryFilter,
 * bindedLineStyles and effect3DFill, which later steps read; when effect3DFill is set,
 * fillValueLabels appends sums and percentages and adds a total label. setMaxNumsOfLabel must be
 * called first, because at its default of zero no labels are created.
 */
package chart;

import chart.data.Chart1DDataSet;
import chart.data.Chart3DDataSet;
import chart.data.ChartDataFilter;
import chart.data.ChartDataSet;
import chart.data.ChartDataSetModel;
import chart.data.ChartTypeInfo;
import chart.graphics.ChartFillPattern;
import chart.graphics.ChartGraphicsUtil;
import chart.graphics.ChartIcon;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

/**
 * Builds the labels shown in a chart legend.
 */
public class ChartLegendTableModel {
	
	/**
	 * Legend whose components are replaced on every createChildrenLabels call; its properties
	 * supply the icon style, filters and value formats.
	 */
	private ChartLegend legend;
	
    /** dataSet model */
    private ChartDataSetModel dataSetModel;

    /** chartPlatform */
    private ChartPlatform chartPlatform;
    
    private List seriesLabels;

    /**
     * Labels from the last createChildrenLabels call, in legend order; null before the first call,
     * and fillValueLabels returns early while it is null.
     */
    private ChartLabel[] labels;
    
    /**
     * Set only by fillValueLabels, so it stays null, or keeps an older label, when no value or
     * percent text is shown.
     */
    private ChartLabel totalValueLabel;
    
    /**
     * Upper bound on the number of legend labels; extra entries from buildLegendLabels are dropped
     * from the end.
     */
    private int maxNumsOfLabel;
    
	// true when value and percent texts are appended to the legend labels
	boolean effect3DFill;
	
	boolean bindedLineStyles;
	
	/**
	 * True when the last data set processed by buildLegendLabels has prim type 6 and sub type 512;
	 * createChildrenLabels then gives every icon a null colour.
	 */
	boolean categoryFilter;
	
    /**
     * ChartLegendTableModel Construction function
     * 
     * @param legend ChartLegend
     */
    public ChartLegendTableModel(ChartLegend legend) {
    	this.legend = legend;
        this.chartPlatform = legend.getChartPlatform();        
    }
    
    public List getSeriesLabels() {
    	return this.seriesLabels;
    }
    
    public ChartLabel[] getLabels() {
    	return this.labels;
    } 
    
    public ChartLabel getTotalValueLabel() {
    	return this.totalValueLabel;
    }
    
    public void setMaxNumsOfLabel(int chartsize) {
    	maxNumsOfLabel = chartsize;
    }
    
    /**
	 * sets chart legend, create sub labels of the legend
	 */
	public void createChildrenLabels() {
		
		// Re-read on each call so buildLegendLabels and fillValueLabels work on the platform's
		// current model.
		dataSetModel = this.legend.getChartPlatform().getDataSetModel();
		
		// Removing from the highest index down keeps the indexes of the remaining components valid
		// while the loop runs.
		for (int i = this.legend.getComponentCount() - 1; i >= 0; i--){
			this.legend.remove(i);
		}

		List list = buildLegendLabels();				
		int labelCount = list.size() > maxNumsOfLabel ? maxNumsOfLabel : list.size();
		labels = new ChartLabel[labelCount];		
		
		for (int i = 0; i < labelCount; i++) {
			// The style icon is cloned so per-label colour and shape changes do not alter the
			// shared style or the other labels.
			ChartIcon icon = (ChartIcon)(this.legend.getProperties().getLabelStyle().getIcon().clone());
			
			icon.setIsLineIcon(false);  // reset line and node shape; set again below for line charts
			icon.setIsNodeMark(false);
			
			labels[i] = new ChartLabel(((ChartLegendLabel)list.get(i)).getLabelText());
			
			ChartFillPattern[] patterns = chartPlatform.getProperties().getPatterns();
			
			// setting a transparent icon color
			if (categoryFilter) {
				icon.setColor(null);
			}
			else {								
				// A custom (condition) fill takes priority over the label's own fill pattern and
				// over the platform pattern list.
				if(((ChartLegendLabel)list.get(i)).isCustomFill()) { // condition
					icon.setColor(((ChartLegendLabel)list.get(i)).getFillPattern());
					icon.setUseCondition(true);  //when we draw the icon, use the condition style  if show value condition
				}
				else if (((ChartLegendLabel)list.get(i)).getFillPattern()== null) {
					// The running index wraps around the pattern list, so with 5 patterns the
					// label with index 7 gets pattern 2.
					icon.setColor(patterns[((ChartLegendLabel)list.get(i)).getIndex() % patterns.length]);
				}
				else{
					icon.setColor(((ChartLegendLabel)list.get(i)).getFillPattern());
				}
			
				// Only line legends are marked here; the line and node shape flags are applied
				// after all labels exist.
				if (((ChartLegendLabel)list.get(i)).getIsLineLegend() ) {
					icon.setIsLineSeriesIcon(true);
				}
			}
			
			labels[i].setIcon(icon);
			
		}	
		
		boolean showLineForLineChart = this.legend.getProperties().isShowLineForLineChart();
		boolean inheritShapeFromNode = this.legend.getProperties().getInheritShapeFromNode();
		
		Vector LineChartSizeInfoVect = chartPlatform.getChartCoordinatePaper().getLineChartSizeInfo();
		// Line shapes are applied only when the coordinate paper reports line chart size info and
		// at least one of the two legend options is on.
		if(LineChartSizeInfoVect != null && (showLineForLineChart || inheritShapeFromNode)){
			//get line style info
			chart.graphics.ChartLineStyle[] linestyles = this.legend.getChartPlatform().getChartCoordinatePaper().getProperties().getGraphProperties().getLineStyles();
			java.util.Map bindedLineStyles = this.legend.getChartPlatform().getProperties().getBindedLineStyles();
			int maxlines = 0;
			
			int lineChartSize[][] = new int[LineChartSizeInfoVect.size()][2];
			for (int i = 0; i < lineChartSize.length; i++) {
				lineChartSize[i] = (int[])LineChartSizeInfoVect.get(i);
			}										
					
			// Only icons marked as line series icons (labels from prim type 2 data sets) get the
			// line or node shape.
			for (int i = 0; i < labels.length; i++) {
				if (labels[i].getIcon() != null && labels[i].getIcon().getIsLineSeriesIcon()){

					if (showLineForLineChart){
						labels[i].getIcon().setIsLineIcon(true);
					}
					if (inheritShapeFromNode) {
						labels[i].getIcon().setIsNodeMark(true);
					}					
				}
			}
			
		}
		
		for(int i = 0; i < labels.length; i++) {

			// The legend index records each label's position; the total label later takes the next
			// index.
			labels[i].setLegendIndex(i);
			this.legend.add(labels[i]);
		}
		
		// effect3DFill is true only with exactly one 1D data set, because non-1D sets clear it, so
		// data set 0 is that set and the cast holds.
		if (effect3DFill) {
			fillValueLabels((Chart1DDataSet)dataSetModel.getChartDataSet(0));		
		}
	}
	
	/**
	 * legend labels of a surface chart
	 */
	List surfaceLabels() {
		List list = new ArrayList();
		List chartLabels =  chartPlatform.getSurfaceLegendLabels();
		for (int i=0; i<chartLabels.size(); i++){			
			list.add(new ChartLegendLabel(chartLabels.get(i),false)); // for surface extremum label, it is fill pattern label, not value label
		}	
		
		return list;
	}
	
	/**
	 * Collects the legend entries of all data sets in order, gives each non-custom-fill entry a
	 * running pattern index, sets the flag fields, then applies the label filter.
	 */
	List buildLegendLabels() {
        List list = new ArrayList();		
		List chartDataSets = dataSetModel.getChartDataSets();
		
		// Starts true only for a single data set; surface sets, non-1D sets and any custom-fill
		// label clear it.
		boolean effect3DFill = chartDataSets.size() == 1;
		
		// Shared across data sets, so indexes continue: two sets with 3 labels each get indexes 0
		// to 2 and 3 to 5.
		int iIndex = 0;
		
		boolean radar = false;  
		for (int i = 0; i < chartDataSets.size(); i++) {
			ChartDataSet chartDataSet = (ChartDataSet)chartDataSets.get(i);
			
			int primType = ChartTypeInfo.getPrimType(chartDataSet.getChartDataSetInfo().getChartType());
			int secondType = ChartTypeInfo.getSubType(chartDataSet.getChartDataSetInfo().getChartType());
		
			// These flags are overwritten for each data set, so the last data set decides them.
			boolean surface = (primType == 7);
			categoryFilter = ((primType == 6) && (secondType == 512));
			bindedLineStyles = (primType == 6);
			radar = (primType == 4);			

			List chartLabels;
			if (surface) {
				chartLabels = surfaceLabels();
				effect3DFill=false;
			}
			else {
				chartLabels = chartDataSet.getLegnedLabels();
			}

			ChartLegendLabel lastLabel = null;
			// 3D effect fills are built only for Chart3DDataSet instances of prim type 9 when the
			// graph properties enable 3D effect.
			boolean effect3D = (chartDataSet instanceof Chart3DDataSet)
							&& (primType == 9)
							&& chartPlatform.getChartCoordinatePaper().getProperties().getGraphProperties().isUse3DEffect();

			if (chartDataSet instanceof Chart1DDataSet) {
				for (int j = 0; j < chartLabels.size(); j++) {
					ChartLegendLabel label = (ChartLegendLabel)chartLabels.get(j);		
					//When part fill is conditional
					if(lastLabel != null && lastLabel.isCustomFill() && !label.isCustomFill())
						effect3DFill = false;

					// Custom-fill labels take no index and do not advance the counter, so the
					// default pattern sequence stays unbroken.
					if(!label.isCustomFill()) {
						label.setIndex(iIndex);
						iIndex++;					}
					else{
						effect3DFill = false;
					}

                    if (primType == 2)
                        label.setIsLineLegend(true);

					list.add(label);
					lastLabel = label;
				}
			} else {
				effect3DFill = false;
				for (int j = 0; j < chartLabels.size(); j++) {
					ChartLegendLabel label = (ChartLegendLabel)chartLabels.get(j);
					if(!label.isCustomFill()) { //Conditional filling class legend options to use the default legend fill
						label.setIndex(iIndex);
						if (effect3D) {
							ChartFillPattern[] patterns = chartPlatform.getProperties().getPatterns();
							// The 3D fill is derived from the same wrapped pattern that
							// createChildrenLabels would use for this index.
							label.setFillPattern(ChartGraphicsUtil.get3DEffectFill(patterns[iIndex % patterns.length]));
						}

						iIndex++;					
					}
					
					list.add(label);
				}
			}
		}
		// Published only after every data set is processed; createChildrenLabels reads it to
		// decide on value labels.
		this.effect3DFill = effect3DFill;
		applyFilter(list, categoryFilter, radar);
		
		return list;
	}

	/**
	 * Rewrites each label text through one filter; the filter receives the text and the label's
	 * index.
	 */
	void applyFilter(List list, boolean categoryFilter, boolean radar) {
		
		boolean useCategoryFilter;
		// The data set model's filters are used only for non-category-filter, non-radar charts
		// whose label filter source is 0; otherwise the legend's own filter applies.
		if (!categoryFilter && !radar) {
			useCategoryFilter = legend.getProperties().getLabelFilterSource() == 0;
		}
		else {
			useCategoryFilter = false;
		}
		if (useCategoryFilter) {
			// The series filter wins; the category filter is only a fallback when there is no
			// series filter.
			ChartDataFilter filter = dataSetModel.getSeriesFilter();
			if (filter == null) {
				filter = dataSetModel.getCategoryFilter();
			}
			
			if (filter != null) {
				for (int i = 0; i < list.size(); i++) {								
					String label = filter.filter(
						((ChartLegendLabel)list.get(i)).getLabel(),
						((ChartLegendLabel)list.get(i)).getIndex());
					((ChartLegendLabel)list.get(i)).setLabel(label);
				}
			}						
		}
		else {

			ChartDataFilter legendFilter = this.legend.getProperties().getLegendFilter();
			if(legendFilter != null){
				for (int i = 0; i < list.size(); i++) {								
					String label = legendFilter.filter(
						((ChartLegendLabel)list.get(i)).getLabel(),
						((ChartLegendLabel)list.get(i)).getIndex());
					((ChartLegendLabel)list.get(i)).setLabel(label);
				}						
			}

		}
	}
	   
	/**
	 * Appends a value and/or percent text to each label and adds a total label after them; it does
	 * nothing without labels, data or either show option.
	 */
	void fillValueLabels(Chart1DDataSet dataSet) {
	    
		if(dataSet ==null || labels ==null ){
			return;
		}
		Number[][] orginValues = dataSet.getOriginValues();
		if(orginValues == null || orginValues.length < 1 || orginValues[0].length < 1 )
		{
			return;
		}
		
		boolean showValue = legend.getProperties().isShowValues();
		boolean showPercent = legend.getProperties().isShowPercent();
		if(!showValue && !showPercent){
			return;
		}
		
		ChartDataFilter valueFilter = legend.getProperties().getValueFormat();
		ChartDataFilter percentFilter = legend.getProperties().getPercentFormat();
		float totalValue = 0;
		float[] sumValues = null;
		// One group for bar: each category value in the first row becomes one label's sum.
		if (dataSet.getModle().isOneGroupForBar()){
			sumValues = new float[orginValues[0].length];
			for(int j=0;j<sumValues.length;j++){
				sumValues[j] = orginValues[0][j] == null ? 0 : orginValues[0][j].floatValue();
				totalValue += orginValues[0][j] == null ? 0 : orginValues[0][j].floatValue();
			}			
		}						
		else if (ChartTypeInfo.getPrimType(dataSet.getChartDataSetInfo().getChartType()) == 4){ 
			sumValues = new float[orginValues[0].length];
			for(int j=0;j<sumValues.length;j++){
				sumValues[j] = 0;
				for(int i=0; i<orginValues.length;i++){
				sumValues[j] +=  (orginValues[i][j] == null ? 0 : orginValues[i][j].floatValue());
				totalValue +=  (orginValues[i][j] == null ? 0 : orginValues[i][j].floatValue());
				}
			}
		} else {
		
			// one sum per series; only used when it matches the label count
			sumValues = new float[orginValues.length];
			// Per-series sums are applied only when there is exactly one label per row; otherwise
			// no text and no total label are added.
			if(sumValues.length != labels.length){
				return;
			}			
			for(int j=0;j<sumValues.length;j++){
				sumValues[j] = 0;
				for(int i=0;i<orginValues[j].length;i++){
					sumValues[j] += (orginValues[j][i] == null ? 0 : orginValues[j][i].floatValue());
					totalValue += (orginValues[j][i] == null ? 0 : orginValues[j][i].floatValue());
				}
			}
					
		}

		// Both bounds are checked because the first two branches size the sums by column count,
		// which can differ from the label count.
		for(int j=0;j<sumValues.length && j<labels.length;j++){
			String prefix = ":";
			
			if(showValue){								
			    if (valueFilter != null) {
			    	Float v = new Float(sumValues[j]);
			    	prefix += ("  " + valueFilter.filter(v));
			    }
			    else if (sumValues[j] == (int)sumValues[j]) {
			    	prefix += ("  " + (int)sumValues[j]);
			    }
			    else{
			    	prefix += ("  " + sumValues[j]);
			    }
			}
			if(showPercent){
			    if (percentFilter != null) {
			    	// The percent filter receives the ratio between 0 and 1, not a value scaled by
			    	// 100; with a total of 0 the float division gives NaN or Infinity.
			    	prefix += ("  " + percentFilter.filter(new Float(sumValues[j]/totalValue)));
			    }
			    else {
			    	// Prints the ratio scaled to percent followed by "%", so 25 out of 100 shows as 25.0%.
			    	prefix += ("  " + (sumValues[j]/totalValue*100) + "%");			    	
			    }

			}
			
			// With value 12 out of a total of 48, label "A" becomes "A:  12  25.0%".
			labels[j].setText(labels[j].getText() + prefix);
		}
		
		String totalLabel = "TotalValue: ";
		if(showValue){								
		    // Unlike the per-label values, the total is always printed as a raw float, for example
		    // "100.0".
		    totalLabel += ("  " + totalValue);
		}
		if(showPercent){
		    totalLabel += ("  100%");
		}
		totalValueLabel = new ChartLabel(totalLabel);
		totalValueLabel.setLegendIndex(labels.length); // total label goes after the series labels
		legend.add(totalValueLabel);
		
	}
		   
}
