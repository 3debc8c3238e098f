/*
 * Abstract chart object over a data set that maps series and items to shapes, searches by index or
 * by mouse position, and keeps a set of selected series indices boxed as Integer.
 */
package chart;

import chart.data.ChartDataSet;

import java.awt.Shape;
import java.util.Set;

public abstract class ChartDataObject extends ChartObject
{

  Set selectedSeries;

  public abstract Shape getShapeBySeries(int seriesIndex);

  public abstract Shape getShapeByItem(int seriesIndex, int itemIndex);
  
  public int[] drilldown = null;

  public void selecteSeries(int seriesIndex)
  {
    selectedSeries.add(new Integer(seriesIndex));
  }


  public void deselectSeries(int seriesIndex)
  {

    selectedSeries.remove(new Integer(seriesIndex));
  }


  public void deselectSerieses()
  {

    // Passing the set to its own removeAll empties it.
    selectedSeries.removeAll(selectedSeries);
  }

  public abstract String[] search(int seriesIndex, int rowIndex);

  public abstract int searchSeries(int mouseX, int mouseY);

  public abstract ChartDataSet getChartDataSet();


}
