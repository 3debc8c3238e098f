/*
 * Identifies one displayed value by chart type, axis type, value type and display name. isEqual
 * matches the three numbers exactly and the display name ignoring case. The origin name is stored
 * but takes no part in the comparison.
 */
package chart;

/**
 * this is used to store the info for show value
 */
public class ChartShowValueInfo {
	
	String valueOrignName;
	String valueDisplayName;
	int chartType;
	int axisType;
	int valueType;
	
	public ChartShowValueInfo () {
		
	}
	
	/**
	 * The origin name is left null by this constructor.
	 */
	public ChartShowValueInfo (int valueType, int chartType, int axisType, String displayName) {
		this.chartType = chartType;
		this.valueType = valueType;
		this.axisType = axisType;
		this.valueDisplayName = displayName;
	}
	
	// getters & setters
	public String getValueOrignName() {
		return this.valueOrignName;
	}
	
	public void setValueOrignName(String orignName) {
		this.valueOrignName = orignName;
	}
	
	public String getValueDisplayName() {
		return this.valueDisplayName;
	}
	
	public void setValueDisplayName(String displayName) {
		this.valueDisplayName = displayName;
	}
	
	public int getChartType() {
		return this.chartType;
	}
	
	public void setChartType(int chartType) {
		this.chartType = chartType;
	}
	
	public int getAixsType() {
		return this.axisType;
	}
	
	public void setAxisType(int axisType) {
		this.axisType = axisType;
	}

	public int getValueType() {
		return this.valueType;
	}
	
	public void setValueType(int valueType) {
		this.valueType = valueType;
	}
	
	public boolean isEqual(ChartShowValueInfo info) {
		if (info == null) return false;
		
		boolean flag = false;
		
		// A null display name on either side makes the infos unequal, even when both are null.
		if (this.valueDisplayName == null || info.getValueDisplayName() == null) {
			return false;
		}
		
		if (this.chartType == info.getChartType()
			&& this.axisType == info.getAixsType()
			&& this.valueType == info.getValueType()){
		
			// Names are compared ignoring case, so "Sales" and "SALES" match.
			flag = this.valueDisplayName.equalsIgnoreCase(info.getValueDisplayName());
		}
					
		return flag;
	}
}
