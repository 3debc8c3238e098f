/*
 * Base for chart data sets: it keeps the model, the info, the raw values and the series a subclass
 * builds from them. Subclasses fill series in initDataSeries and store ranges in calculateMinMax;
 * getSeries, getSeriesSize and the min/max getters only make sense after those run. Hint
 * formatting goes straight to the model, and the condition methods are no-op hooks that subclasses
 * may override.
 */
package chart.data;

import chart.ChartLegendLabel;
import chart.ChartPlatform;
import chart.ChartShowValueCondition;
import chart.ChartShowValueSubCondition;

import java.util.ArrayList;
import java.util.List;

public abstract class ChartDataSet {
	
	/**
	 * Null until initDataSeries runs, so getSeries and getSeriesSize need that call first.
	 */
	List series;

	List values;

	ChartDataSetModel model;

	ChartDataSetInfo info;
	
	ChartDataFilter dataFilter;
	
	/**
	 * Stays -1 until setDataSetIndex is called.
	 */
	private int dataSetIndex = -1;
	
	String[] valuesNames;
	
	boolean realtime;
	
	int showValueBeginIndex;
	
	int showValueEndIndex;
	
	public ChartDataSet(ChartDataSetModel model, ChartDataSetInfo info) {
		this.model = model;
		this.info = info;
	}

	public abstract void initDataSeries();

	public abstract void calculateMinMax();

	public abstract double getMin();

	public abstract double getMax();
	
	//圖例的series label
	public abstract List getLegendSeriesLabels();

	//filter
	public abstract List getFilterLegendSeriesLabels();
	
	
	public ChartDataSetInfo getChartDataSetInfo() {
		return info;
	}

	public ChartDataSetModel getChartDataSetModel() {
		return model;
	}

	public ChartDataSeries getSeries(int index) {
		return (ChartDataSeries) series.get(index);
	}

	public int getSeriesSize() {
		return series.size();
	}

	/**
	 * Comes from the model, not from the built series.
	 */
	public int getCategorySize() {
		return model.getCategoryCount();
	}
	
	public ChartDataFilter getDataFilter() {
		return dataFilter;
	}

	public void setDataFilter(ChartDataFilter df) {
		dataFilter = df;
	}
	
	public String getFormatedHintValue(Number n) {
		return model.getFormatedHintValue(n);
	}
	
	public String getFormatedHintCategoryValue(Object v, int index) {
		return model.getFormatedHintCategoryValue(v, index);
	}

	public String getFormatedHintSeriesValue(Object v, int index) {
		return model.getFormatedHintSeriesValue(v, index);
	}
	
	/**
	 * values is read as three nested list levels; the first non-null cell decides, so empty or
	 * all-null data gives false.
	 */
	public boolean isIntegerData() {
		Object obj = null;
		List list;
		
		for (int i = 0 ; i < values.size(); i++){
			list = (List)values.get(i);
			for (int j = 0; j < list.size(); j++){
				List row = (List)list.get(j);
				for (int k = 0; k < row.size(); k++){
					obj = row.get(k);
					
					if (obj != null)
						return obj instanceof Integer || obj instanceof Long;
				}
			}
		}
		return false;
	}
	
	/**
	 * Builds a new ArrayList holding the same element objects, so the result no longer follows
	 * structural changes to list.
	 */
	protected List convertSubListToArrayList(List list){
		List result = new ArrayList();
		for (int i = 0 ; i < list.size(); i++){
			result.add(list.get(i));
		}
		return result;
	}
	
	/**
	 * Copies names[from] up to names[to - 1]: from 2 and to 5 keep three names. A null names array
	 * leaves earlier names in place, and to below from throws NegativeArraySizeException.
	 */
	public void setValuesName(String[] names, int from, int to) throws ArrayIndexOutOfBoundsException{
		if (names != null) {
			int length = to-from;
			valuesNames = new String[length];
			for (int i = 0 ; i < length; i++){
				valuesNames[i]=names[i+from];
			}
		}
	}
	
	public String[] getValuesName(){
		return valuesNames;
	}
	
	public int getDataSetIndex() {
		return dataSetIndex;
	}

	protected void setDataSetIndex(int dataSetIndex) {
		this.dataSetIndex = dataSetIndex;
	}
	
	public int getShowValueBeginIndex() {
		return showValueBeginIndex;
	}

	public void setShowValueBeginIndex(int showValueBeginIndex) {
		this.showValueBeginIndex = showValueBeginIndex;
	}

	public boolean isChartConditionalDataSet(){
		return false;
	}
	
	public int getShowValueEndIndex() {
		return showValueEndIndex;
	}

	public void setShowValueEndIndex(int showValueEndIndex) {
		this.showValueEndIndex = showValueEndIndex;
	}
	
	public void setChartConditions(ChartPlatform p){
		//do nothing
	}
	
	/**
	 * Wraps each legend series label in a ChartLegendLabel with the flag false.
	 */
	public List getLegnedLabels(){
		List list = getLegendSeriesLabels();
		ArrayList res = new ArrayList();
		for (int i = 0 ; i < list.size(); i++)
			res.add(new ChartLegendLabel(list.get(i), false));
		
		return res;
	}
	
	public void initCondition(){
	}
	
	public ChartShowValueSubCondition getSubCondition (int series , int category){
		return null;
	}
	
	public ChartShowValueCondition getCondition(int series , int category){
		return null;
	}
	
	public void setRealtime(boolean realtime){
		this.realtime = realtime;
	}
	
	public boolean getRealtime() {
		return realtime;
	}

}
