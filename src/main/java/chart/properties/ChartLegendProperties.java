/*
 * Holds the settings of a chart legend as plain fields with getters and setters, on top of what
 * ChartComponentProperties provides. These cover label placement and spacing, icon styles, label
 * order, the label style, whether values and percentages are shown and how they are formatted,
 * tips, and an attached message. No method checks or transforms its input. Every setter stores the
 * value as given, and every getter hands back the stored object, so arrays and property objects
 * are shared with callers rather than copied. Defaults come from the field initialisers.
 */
package chart.properties;

import chart.data.ChartDataFilter;

/**
 * Legend属性
 */
public class ChartLegendProperties extends ChartComponentProperties implements Cloneable
{    
    private boolean autoSize = true;
    /**
     * Placement defaults to 2 and subPlacement to 1; neither setter checks its code, so any int is
     * accepted.
     */
    private int placement = 2;
    private int labelFilterSource = 0;
    //	对labelsource过滤后的cache
    private ChartDataFilter legendFilter = null;
    /**
     * Both spacings start at -1 and are stored exactly as set, including negative values.
     */
    private float labelVSpacing = -1;
    private float labelHSpacing = -1;
    //	Legend的形状
    private int[] iconStyleList = null;
    //	是否逆向排列，缺省为FALSE
    private boolean reverseLabels = false;
    /**
     * Created eagerly, so getLabelStyle returns a usable object unless setLabelStyle is given
     * null.
     */
    private ChartLabelProperties labelStyle = new ChartLabelProperties();
    //	Legend的字符和图框的关系
    private int subPlacement = 1;
    //	是否在Legend中显示Value
    private boolean showValues = false;
    //	Value的格式
    private ChartDataFilter valueFormat = null;
    //	是否在Legend中显示Percent
    private boolean showPercent = false;
    private ChartDataFilter percentFormat = null;
    
    /**
     * Public as well as reachable through setShowTips and isShowTips, so code can also write it
     * directly without the setter.
     */
    public boolean showTips = false;
    
    public boolean showLineForLineChart = false;
    
    /**
     * Has no initialiser, so it starts as false, the Java default for boolean fields.
     */
    private boolean inheritShapeFromNode;

    public static final int MARKNODE_CUSTOMISIZED = 0;
    public static final int MARKNODE_LINENODEASMARK = 1;
    public static final int MARKNODE_INHERITFROMSHAPE = 2;
 
    /**
     * Null until setLegendMessage is called. getLegendMessage and setLegendMessage read and write
     * this field under a different name. Because it is protected, subclasses and the package can
     * also reach it directly.
     */
    protected ChartMessageProperties message = null;
	
	public boolean isAutoSize()
    {
        return autoSize;
    }

    public void setAutoSize( boolean autoSize )
    {
        this.autoSize = autoSize;
    }

    /**
     * Returns the stored array itself, so changing its elements changes this legend's icon styles;
     * it is null until set.
     */
    public int[] getIconStyleList()
    {
        return iconStyleList;
    }

    public void setIconStyleList( int[] iconStyleList )
    {
        this.iconStyleList = iconStyleList;
    }

    public int getLabelFilterSource()
    {
        return labelFilterSource;
    }

    public void setLabelFilterSource( int labelFilterSource )
    {
        this.labelFilterSource = labelFilterSource;
    }

    public float getLabelHSpacing()
    {
        return labelHSpacing;
    }

    public void setLabelHSpacing( float labelHSpacing )
    {
        this.labelHSpacing = labelHSpacing;
    }

    public ChartLabelProperties getLabelStyle()
    {
        return labelStyle;
    }

    public void setLabelStyle( ChartLabelProperties labelStyle )
    {
        this.labelStyle = labelStyle;
    }

    public float getLabelVSpacing()
    {
        return labelVSpacing;
    }

    public void setLabelVSpacing( float labelVSpacing )
    {
        this.labelVSpacing = labelVSpacing;
    }

    public ChartDataFilter getLegendFilter()
    {
        return legendFilter;
    }

    public void setLegendFilter( ChartDataFilter legendFilter )
    {
        this.legendFilter = legendFilter;
    }

    public int getPlacement()
    {
        return placement;
    }

    public void setPlacement( int placement )
    {
        this.placement = placement;
    }

    public boolean isReverseLabels()
    {
        return reverseLabels;
    }

    public void setReverseLabels( boolean reverseLabels )
    {
        this.reverseLabels = reverseLabels;
    }

    public int getSubPlacement()
    {
        return subPlacement;
    }

    public void setSubPlacement( int subPlacement )
    {
        this.subPlacement = subPlacement;
    }
    
    public void setShowTips(boolean v)
    {
        this.showTips = v;
    }
    
    public void setPercentFormat(ChartDataFilter f)
    {
        this.percentFormat = f;
    }
    
    public void setShowPercent(boolean b)
    {
        this.showPercent = b;
    }
    
    public void setValueFormat(ChartDataFilter f)
    {
        this.valueFormat = f;
    }
    
    public void setShowValues(boolean b)
    {
        this.showValues = b;
    }
    
    public boolean isShowValues()
    {
        return showValues;
    }

    public ChartDataFilter getValueFormat()
    {
        return valueFormat;
    }

    public boolean isShowPercent()
    {
        return showPercent;
    }

    public ChartDataFilter getPercentFormat()
    {
        return percentFormat;
    }
    
    public boolean isShowTips()
    {
        return showTips;
    }
    
    public boolean isShowLineForLineChart() 
    {
        return showLineForLineChart;
    }
    
    public void setShowLineForLineChart(boolean v)
    {
        this.showLineForLineChart = v;
    }
    
    public boolean getInheritShapeFromNode()
    {
        return inheritShapeFromNode;
    }
    
    public void setInheritShapeFromNode(boolean b)
    {
        inheritShapeFromNode = b;
    }
    
    public ChartMessageProperties getLegendMessage()
	{
		return message;
	}
    
    public void setLegendMessage(ChartMessageProperties value)
	{
		message = value;
	}
}
