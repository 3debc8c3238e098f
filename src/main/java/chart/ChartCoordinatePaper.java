/*
 * Abstract drawing area for coordinate-based charts: subclasses supply the axes, the per-series
 * item shapes, the axis shapes and label texts, the dimension values, the hint text and the hit
 * testing. This base class holds the state those parts share, namely the properties, the selected
 * series index and the hint text. setProperties stores the properties and also copies their
 * background into the inherited background field. The other concrete methods return fixed defaults
 * here.
 */
package chart;

import chart.axis.ChartAxis;
import chart.axis.ChartNumericAxis;
import chart.properties.ChartCoordinatePaperProperties;

import java.awt.Rectangle;
import java.awt.Shape;
import java.util.Vector;

public abstract class ChartCoordinatePaper extends ChartComponent
{

  public abstract ChartNumericAxis getAxisY1();

  public abstract ChartAxis getAxisX1();

  public abstract void init();

  

  public abstract Shape[][] getItemShapes(int serieIndex);

  public abstract Shape[] getAxisXShapes();

  public abstract Shape[] getAxisZShapes();

  public abstract Shape[] getAxisYShapes();

  public abstract Shape[] getAxisY2Shapes();

  public abstract String[] getXLabels();

  public abstract String[] getZLabels();

  public abstract String[] getYLabels();

  public abstract String[] getY2Labels();

  public abstract void setXDimValue(Vector dimValue);

  public abstract void setZDimValue(Vector dimValue);

  public abstract Vector getChartObjects();

  public abstract String[] getHintValue(int xDimIndex, int rowIndex);

  public abstract void searchSelectedSeriesIndex(int x, int y);


  public ChartCoordinatePaperProperties properties;

  /**
   * Starts at -1, before any series has been selected.
   */
  public int selectedSeriesIndex = -1;

  public String [] hintText;


  /**
   *
   * @param properties ChartCoordinatePaperProperties
   */
  public void setProperties(ChartCoordinatePaperProperties properties)
  {
    this.properties = properties;
    // Copies the background into the inherited field, so it changes only when setProperties is
    // called again.
    background = properties.getBackground();
  }


  /**
   * <p>Returns the properties of this chart.</p>
   *
   * @return <code>ChartCoordinatePaperProperties</code>
   */
  public ChartCoordinatePaperProperties getProperties()
  {
    return properties;
  }


  /**
   * getGraphArea
   *
   * @return Rectangle
   */
  public Rectangle getGraphArea()
  {
    // Always null here, so callers of the base version must handle a missing area.
    return null;
  }


  /**
   * getDrilldown
   *
   * @return int[]
   */
  public int[] getDrilldown()
  {
    return null;
  }


  /**
   * getXDim
   *
   * @return String
   */
  public String getXDim()
  {
    return null;
  }


  /**
   * getZDim
   *
   * @return String
   */
  public String getZDim()
  {
    return null;
  }


  /**
   * getDrilldownGroup
   *
   * @return String[]
   */
  public String[] getDrilldownGroup()
  {
    return null;
  }


  /**
   * getLineChartSizeInfo
   *
   * @return Vector
   */
  public Vector getLineChartSizeInfo()
  {
    return null;
  }


  /**
   * getAxisXLabelStep
   *
   * @return int
   */
  public int getAxisXLabelStep()
  {
    return 1;
  }

  public int getSelectShowValueAxisType(int mouseX,int mouseY)
  {
    // Returns 0 for every mouse position at this level.
    return 0;
  }


}
