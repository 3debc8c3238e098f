/*
 * Keeps a list of ChartValProperty entries keyed by their ChartValInfo. Two entries match when
 * axis type, chart type, value type and display name are all equal. addValPropery appends only
 * entries that have no match, and getValProperty returns the first match or null.
 */
package chart.properties.control;

import java.util.ArrayList;
import java.util.List;

public class ChartValProperties {
	List valProperties = new ArrayList();//规定每个value是唯一的

	public List getChartValProperties()
	{
		return valProperties;
	}
	public void setChartValProperties(List valProperties)
	{
		this.valProperties = valProperties;
	}
	public void addValPropery (ChartValProperty vProperty)
	{
		// Null entries and entries with no info are ignored, and nothing is reported to the
		// caller.
		if(vProperty==null || vProperty.getChartValInfo()==null)
			return ;
		// A list set to null through setChartValProperties is recreated here instead of failing.
		if(valProperties==null)
		{
			valProperties = new ArrayList();
			valProperties.add(vProperty);
			return ;
		}
		else
		{
			if(valProperties.size()==0)
			{
				valProperties.add(vProperty);
				return;
			}
			else
			{
				ChartValInfo vInfo = vProperty.getChartValInfo();
				boolean isFind = false;
				for(int i=0; i< valProperties.size(); i++ )
				{
					ChartValProperty tempP = (ChartValProperty)valProperties.get(i);
					ChartValInfo tempI = tempP.getChartValInfo();
					if(vInfo.getAixsType()!=tempI.getAixsType())
						continue;
					if(vInfo.getChartType()!=tempI.getChartType())
						continue;
					if(vInfo.getValueType()!=tempI.getValueType())
						continue;
					if(!vInfo.getValueDisplayName().equals(tempI.getValueDisplayName()))
						continue;
					else
					{
						isFind = true;
					}
				}
				// Example: an entry named Sales on axis 0 is skipped if one with the same name and
				// type codes is already on axis 0, but is added if the existing one is on axis 1.
				if(!isFind)
				{
					valProperties.add(vProperty);
					return;
				}
			}
		}
	}
	
	public ChartValProperty getValProperty(ChartValInfo vInfo)
	{
		ChartValProperty result = null;
		if(valProperties!=null)
		{
			for(int i=0; i< valProperties.size(); i++ )
			{
				ChartValProperty tempP = (ChartValProperty)valProperties.get(i);
				ChartValInfo tempI = tempP.getChartValInfo();
				if(vInfo.getAixsType()!=tempI.getAixsType())
					continue;
				if(vInfo.getChartType()!=tempI.getChartType())
					continue;
				if(vInfo.getValueType()!=tempI.getValueType())
					continue;
				if(!vInfo.getValueDisplayName().equals(tempI.getValueDisplayName()))
					continue;
				else
				{
					return tempP;
				}
			}
		}
		return result;
	}
}
