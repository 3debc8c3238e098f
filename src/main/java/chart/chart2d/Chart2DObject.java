/*
 * Abstract base for the drawable items of a 2D chart. It holds the data set, paper and layer they
 * belong to, plus the fill patterns and label settings that subclasses draw with. init pulls the
 * graph properties from the paper, so the paper must be set and carry properties before init runs.
 * isConditionFill lets subclasses ask whether one data cell carries a fill condition.
 */
package chart.chart2d;

import chart.ChartDataObject;
import chart.ChartShowValueCondition;
import chart.data.ChartDataSet;
import chart.data.ChartTypeInfo;
import chart.graphics.ChartFillPattern;
import chart.properties.ChartGraphProperties;

import java.awt.Shape;

/**
 * Chart2DObject
 */
public abstract class Chart2DObject extends ChartDataObject
{
    protected ChartDataSet dataset;

    protected Chart2DPaper paper;

    protected Chart2DLayer layer;

    protected ChartGraphProperties objectProperties;

    /**
     * Per-series fill patterns, set through setChartFillPatters.
     */
    protected ChartFillPattern[] seriesPattern;

    protected ChartFillPattern[] lineAreaPattern;

    /** value label position **/
    protected int valueLabelPosition;
    
    protected int scrollLabelCount;

    /**
     * Package private, so only classes in chart.chart2d can extend it. The dataset and layer may
     * be null, as the motion control passes them.
     */
    Chart2DObject(ChartDataSet dataset, Chart2DPaper paper, Chart2DLayer layer)
    {
        this.dataset = dataset;
        this.paper = paper;
        this.layer = layer;
    }

    abstract float[][] getStaticHintLocation();

    abstract Shape[][] getItemShapes();

    @Override
    public void init()
    {
        // Replaced from the paper on every init.
        objectProperties = paper.getProperties().getGraphProperties();
    }

    public void setChartFillPatters(ChartFillPattern[] fp)
    {
        this.seriesPattern = fp;
    }

    public int getValueLabelPosition()
    {
        return this.valueLabelPosition;

    }

    public void setValueLabelPosition(int position)
    {
        this.valueLabelPosition = position;
    }

    public ChartFillPattern[] getSeriesPattern()
    {
        return seriesPattern;
    }

    @Override
    public ChartDataSet getChartDataSet()
    {
        return this.dataset;
    }

    /**
     * Get the lineAreaPattern
     * 
     * @return ChartFillPattern[] pattern
     */
    public ChartFillPattern[] getLineAreaPattern()
    {
        return lineAreaPattern;
    }

    /**
     * Set the lineAreaPattern.
     * 
     * @param lineAreaPattern
     */
    public void setLineAreaPattern(ChartFillPattern[] lineAreaPattern)
    {
        this.lineAreaPattern = lineAreaPattern;
    }
    
    /**
     * Get the scroll label count.
     */
    public int getScrollLabelCount()
    {
        return scrollLabelCount;
    }

    public void setScrollLabelCount(int scrollLabelCount)
    {
        this.scrollLabelCount = scrollLabelCount;
    }
    
    /**
     * Is fill by condition.
     */
    public boolean isConditionFill(int series,int item)
    {
        // False when there is no data set, no condition for this series and item, or a condition
        // of type 0; otherwise the result is true.
        boolean bRet = false;
        
        if (dataset!=null)
        {
            ChartShowValueCondition condition = dataset.getCondition(series,item);
            bRet = condition!=null && condition.getConditionType()!=0;
            if (bRet)
            {
                switch (ChartTypeInfo.getPrimType(dataset.getChartDataSetInfo().getChartType()))
                {
                    case 0:
                    case 1:
                        if (this instanceof Graph2DBarSi)
                        {
                            bRet = true;
                        }
                        break;
                    case 2:    
                        if (condition.singleFillType())
                        {
                            bRet = true;
                        }
                        break;
                    case 3:
                        if (condition.getConditionType()==2 && this instanceof Graph2DLineA)
                        {
                            bRet = true;
                        }
                        break;
                    default:
                        break;
                }
            }
        }
        
        return bRet;
    }
}
