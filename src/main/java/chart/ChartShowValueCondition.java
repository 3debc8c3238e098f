/*
 * Holds the conditional fill rules for one value, identified by a ChartShowValueInfo. The rules
 * are an ordered list of sub conditions, a fallback "other" fill, and a list of rows of expression
 * indexes. getValueConditionFill returns the fill of the first sub condition whose range accepts a
 * value, or the other fill. getRangeFillConditions reorders the sub conditions to follow the first
 * appearance of their indexes in the index rows and adds a synthetic "Other" entry. initAppletP
 * fills the whole object from a map.
 */
package chart;

import chart.data.ChartTypeInfo;
import chart.graphics.ChartFillPattern;
import chart.util.ChartRenderTools;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Vector;

/**
 * this is used to store the conditions for show value
 */
public class ChartShowValueCondition {
	
	/**
	 * Identifies the value these rules belong to; it is null after the no-argument constructor
	 * until initAppletP runs.
	 */
	ChartShowValueInfo showValueInfo;
	
	//hold all condition
	List subConditions = new Vector();
	
	/**
	 * A list of rows, each a list of Integer expression indexes; while it is null,
	 * getExpressionIndex returns -1 and getRangeFillConditions returns an empty list.
	 */
	List conditionIndexList = null;

	// condition (fill) type
	int conditionType;
	
	// fill used for values matching no sub condition
	ChartFillPattern otherColor = null;
	
	// whether the "other" label is customized
	boolean customizedOtherLabel = false;
	
	String otherCusLabel; //Other Customized Label
	
	public ChartShowValueCondition() {
		
	}
	
	public ChartShowValueCondition(ChartShowValueInfo showValueInfo){
		this.showValueInfo = showValueInfo;
	}
	
	public void addCondition(ChartShowValueSubCondition condition){
		this.subConditions.add(condition);
	}
	
	/**
	 * List.add with an index throws IndexOutOfBoundsException when the index is below 0 or above
	 * the current size.
	 */
	public void addCondition(ChartShowValueSubCondition condition, int index){
		this.subConditions.add(index, condition);
	}
	
	
	// clear all subconditions
	public void clearConditions() {
		this.subConditions.clear();
	}
	
	public ChartShowValueSubCondition getCondition (int index)
	{
		// An out-of-range index returns null instead of throwing, so callers must check the
		// result.
		if (index<0 || index>=subConditions.size()){
			return null;
		} else {
			return (ChartShowValueSubCondition)subConditions.get(index);
		}
	}
	
	// get the condition type
	public int getConditionType () {
		return this.conditionType;
	}
	// set Condition type
	public void setConditionType (int conditionType) {
		this.conditionType = conditionType;
	}
	
	// get ShowValue info
	public ChartShowValueInfo getShowValueInfo() {
		return this.showValueInfo;
	}
	
	// set conditionalIndexList
	public void setConditionIndexList(List conditionIndexList){
		this.conditionIndexList = conditionIndexList;
	}
	// get conditionalIndexList
	public List getConditionIndexList(){
		return this.conditionIndexList;
	}

	public int getExpressionIndex(int indexI, int indexJ) {
		// get indexed indexJ in ConditionList
		if (conditionIndexList != null) {
			// indexI picks the row and indexJ the position in it; either out of range throws from
			// List.get.
			return ((Integer)((List) conditionIndexList.get(indexI)).get(indexJ)).intValue();
		} else {
			return -1;
		}
	}
	
	public List getSubConditons(){
		return subConditions;
	}
	
	public ChartFillPattern getOtherColor(){
		return otherColor;
	}
	
	public void setOtherColor(ChartFillPattern fillColor){
		otherColor = fillColor;
	}
	
	// get & set the OtherLabel
	public String getOtherCusLabel () {
		return otherCusLabel;		
	}
	public void setOtherCusLabel (String otherLabel) {
		this.otherCusLabel = otherLabel;
	}
	
	public boolean isChart1DData(){
		boolean flag = false;
		// True only when an info is set and its series type is 0.
		if(showValueInfo != null 
			&& ChartTypeInfo.getSeriesType(showValueInfo.getChartType()) == 0)
		{
			flag = true;
		}
			 	 	
		return flag;
	}
	
	public ChartShowValueSubCondition getSubCondition(int index){
		ChartShowValueSubCondition result = null;
		// A linear search that returns the first sub condition with the given expression index, or
		// null if none has it.
		for(int i = 0; i < subConditions.size(); i++){
			ChartShowValueSubCondition sub = (ChartShowValueSubCondition)subConditions.get(i);
			if(sub.getExpressionIndex() == index){
				return sub;							
			}
		}
		
		return result; 
	}

	public ChartFillPattern getValueConditionFill(float value) {

		if(subConditions != null){
			// Order matters because the first match wins: with a ">10 red" condition before a ">5
			// blue" condition, the value 12 gets red.
			for(int i = 0; i < subConditions.size(); i++){
				ChartShowValueSubCondition subCondition = (ChartShowValueSubCondition)subConditions.get(i);
				if(subCondition.valueInRange(value)){
					return subCondition.getFillColor();
				}
			}
		}
		
		return otherColor;
	}
	
	public void initAppletP(HashMap map){
		this.showValueInfo = new ChartShowValueInfo();
		// Every key read here must be present; a missing key makes toString or intValue fail with
		// a NullPointerException.
		this.showValueInfo.setValueOrignName(map.get("ValueOrignName").toString());
		this.showValueInfo.setValueDisplayName(map.get("ValueDisplayName").toString());
		this.showValueInfo.setChartType(((Integer)map.get("ChartType")).intValue());
		this.showValueInfo.setAxisType(((Integer)map.get("AxisType")).intValue());
		this.showValueInfo.setValueType(((Integer)map.get("ValueType")).intValue());
		
		this.conditionType = ((Integer)map.get("FillType")).intValue();

		this.otherColor = ChartRenderTools.mapFillPattern(map.get("OtherColor").toString());

		this.otherCusLabel = map.get("OtherLabel").toString();
		
		List fillConditionList = new ArrayList();
		fillConditionList = (ArrayList)map.get(ChartRenderTools.conditionalFillByExpressionKey);
		
		// Expression conditions are added before range conditions, so they are checked first in
		// getValueConditionFill.
		if(fillConditionList != null && fillConditionList.size() > 0){
			for(int i = 0;i<fillConditionList.size();i++){
				ChartShowValueSubCondition cssubC = new ChartShowValueSubCondition();
				cssubC.initAppletP((HashMap)fillConditionList.get(i));
				this.subConditions.add(cssubC);
			}
		}
		
		List rangeConditionList = new ArrayList();
		rangeConditionList = (ArrayList)map.get(ChartRenderTools.conditionalFillByRangeKey);
		
		if(rangeConditionList != null && rangeConditionList.size() > 0){
			for(int i = 0;i<rangeConditionList.size();i++){
				ChartShowValueSubCondition cssubCR = new ChartShowValueSubCondition();
				cssubCR.initAppletP((HashMap)rangeConditionList.get(i));
				this.subConditions.add(cssubCR);
			}
		}
				
		this.conditionIndexList = (List)map.get(ChartRenderTools.conditionalExpressionIndexListKey);
		
	}

	
	public List getRangeFillConditions (){
		
		List list = new Vector();
		
		if(conditionIndexList != null){
			
			// initialize the order list
			Vector numbers =  new Vector();
			
			for(int k = 0;k<this.subConditions.size();k++){
				ChartShowValueSubCondition cs = (ChartShowValueSubCondition)this.subConditions.get(k);
				if(cs.getExpressionIndex() >= 0){
					numbers.add(new Integer(cs.getExpressionIndex()));
				}
			}
			
			numbers.add(new Integer(-1));
			
			Vector reOrderList = new Vector(); //the re-order list
			
			for(int m = 0;m<conditionIndexList.size();m++){
				List row = (List)conditionIndexList.get(m);
				
				if(row != null){
					for(int n = 0;n<row.size();n++){
						int expressIndex = ((Integer)row.get(n)).intValue();
						
						// Each matched index moves from numbers to reOrderList, so it is taken at
						// most once even when several rows repeat it.
						for(int p = 0;p<numbers.size();p++){
							
							if(expressIndex == ((Integer)numbers.get(p)).intValue()){
								reOrderList.add(numbers.get(p));
								numbers.remove(p);
							}
						}
					}
				}
			}
			
			// With sub condition indexes 0, 1 and 2 and rows [[2], [0, -1]], the result is
			// condition 2, condition 0, then Other; index 1 is dropped because no row names it.
			for(int l = 0;l<reOrderList.size();l++){
				
				int index = ((Integer)reOrderList.get(l)).intValue();
				
				if(index >= 0){
					list.add(this.getSubCondition(index));
				}
				else{
					// A fresh Other entry is built on every call from otherColor with the fixed
					// text "Other".
					ChartShowValueSubCondition subO = new ChartShowValueSubCondition();
					subO.setFillColor(otherColor);
					subO.setExpressionIndex(-1);
					subO.setLegendText("Other");
					list.add(subO);
				}
			}
		}
		return list;
	}
	
	public boolean singleFillType(){
		// True only for condition types 1, 4 and 5.
		if((this.conditionType == 4) 
			||(this.conditionType == 1)
			||(this.conditionType == 5)){
			return true;
		}
		return false;
	}

	public void setIsCustomizedOtherLabel (boolean flag){
		customizedOtherLabel = flag;
	}
	
	public boolean getIsCustomizedOtherLabel () {
		return customizedOtherLabel;
	}
}
