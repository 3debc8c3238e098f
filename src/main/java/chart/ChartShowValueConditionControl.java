/*
 * Keeps the show-value conditions of a chart, with at most one ChartShowValueCondition for each
 * value as judged by ChartShowValueInfo.isEqual. The two addCondition overloads that take an info
 * find the matching condition or create it, then add the sub condition. A ChartShowValueCondition
 * passed directly is appended without this check. initAppletP discards the list and rebuilds it
 * from a map.
 */
package chart;

import chart.util.ChartRenderTools;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Vector;

/**
 * this is used to store the conditions for show value
 */
public class ChartShowValueConditionControl {

	List conditions = new Vector();
	
	public ChartShowValueConditionControl(){
		
	}
	
	
	//add subcondition  like add(series1,condition11);
	
	public void addCondition(ChartShowValueInfo info,ChartShowValueSubCondition condition){
		// A null info is ignored, so the sub condition is not stored anywhere.
		if(info != null){
			// Looking up by isEqual makes sub conditions for the same value gather in one
			// condition object.
			ChartShowValueCondition c = getShowValueCondition(info);
			if(c == null){
				c = new ChartShowValueCondition(info);
				conditions.add(c);
			}

			c.addCondition(condition);

		}
	}
	
	public void addCondition(ChartShowValueInfo info, ChartShowValueSubCondition condition, int index){
		if (info != null) {
			ChartShowValueCondition c = getShowValueCondition(info);
			if(c == null){
				c = new ChartShowValueCondition(info);
				conditions.add(c);
			}
			
			c.addCondition(condition, index);
			
		}
	}
	
	public boolean hasShowValue(ChartShowValueInfo info) {
		if (info != null) {
			for (int i=0; i<conditions.size(); i++) {
				ChartShowValueCondition cond = (ChartShowValueCondition)conditions.get(i);
				ChartShowValueInfo showInfo = cond.getShowValueInfo();
				if (showInfo != null && showInfo.isEqual(info)) {
					return true;
				}
			}
		}
		
		return false;
	}
	
	/**
	 * Adds an empty condition only when no stored condition has an equal info.
	 */
	public void addShowValueCondition(ChartShowValueInfo info){
		if (info != null){
			//check if there is same info
			for (int i=0; i<conditions.size(); i++) {
				ChartShowValueCondition cond = (ChartShowValueCondition)conditions.get(i);
								
				ChartShowValueInfo showInfo = cond.getShowValueInfo();
				if (showInfo != null && showInfo.isEqual(info)) {
					return;
				}
			}
	
			conditions.add(new ChartShowValueCondition(info));
		}
	}
	
	
	// get showvalue condition
	public ChartShowValueCondition getShowValueCondition(ChartShowValueInfo info) {
		ChartShowValueCondition condition = null;
		if(info != null){
			for (int i=0; i<conditions.size(); i++) {
				ChartShowValueCondition cond = (ChartShowValueCondition)conditions.get(i);
								
				ChartShowValueInfo showInfo = cond.getShowValueInfo();
				if (showInfo != null && showInfo.isEqual(info)) {
					condition = (ChartShowValueCondition)conditions.get(i);
					return condition;
				}
			}
		} 
		return condition;
	}
	
	/**
	 * Unlike the other add methods, this one appends without checking for an existing condition
	 * with an equal info.
	 */
	public void addCondition(ChartShowValueCondition condition){
		if (conditions == null) {
			conditions = new Vector();
			conditions.add(condition);
		} else {
			conditions.add(condition);
		}
	}
	
	public List getConditions(){
		// Returns the live list, so changes by the caller affect this object.
		List list = conditions; 
		return list;
	}
	
	public void initAppletP(HashMap map){
		// The map must hold this key; a missing entry makes cconditions.size() throw a
		// NullPointerException.
		ArrayList cconditions = (ArrayList)map.get(ChartRenderTools.conditionalShowValueInfoKey);
		// Any earlier conditions are discarded before the list is rebuilt.
		this.conditions = new ArrayList();
		
		for(int i = 0;i<cconditions.size();i++){
			ChartShowValueCondition cccc = new ChartShowValueCondition();
			cccc.initAppletP((HashMap)cconditions.get(i));
			this.conditions.add(cccc);
		}
	}
}
