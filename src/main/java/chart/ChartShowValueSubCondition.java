/*
 * Holds one conditional colouring rule for shown values. The rule is an inclusive numeric range,
 * plus the fill pattern, node pattern and legend text to use when a value falls in that range. It
 * also carries flags and type codes that callers read back. The fields are filled either through
 * the setters or in one pass by initAppletP from a parameter map, and valueInRange is the only
 * test the class performs.
 */
package chart;

import chart.graphics.ChartFillPattern;
import chart.util.ChartRenderTools;

import java.util.HashMap;

public class ChartShowValueSubCondition {
    ChartFillPattern fillColor;
    ChartFillPattern nodeColor;
    String legendText;
    boolean defaultCondition;
    float startValue;
    float endValue;
    int startValueType;
    int endValueType;
    /**
     * Starts at -2 and keeps that value until setExpressionIndex or an ExpressionIndex parameter
     * replaces it.
     */
    int expressionIndex = -2;
    boolean usePercentage;
    boolean customLabel;

    /**
     * Both constructors leave the range at 0 to 0, so valueInRange accepts only 0 until the bounds
     * are set.
     */
    public ChartShowValueSubCondition() {
    }

    public ChartShowValueSubCondition(ChartFillPattern fillColor,ChartFillPattern nodeColor,String legendText) {
        this.fillColor = fillColor;
        this.nodeColor = nodeColor;
        this.legendText = legendText;
    }

    public void setFillColor(ChartFillPattern fillColor) {
        this.fillColor = fillColor;
    }

    public ChartFillPattern getFillColor() {
        return fillColor;
    }

    public void setNodeColor(ChartFillPattern nodeColor) {
        this.nodeColor = nodeColor;
    }

    public ChartFillPattern getNodeColor() {
        return nodeColor;
    }

    public void setLegendText(String legendText) {
        this.legendText = legendText;
    }

    public String getLegendText() {
        return legendText;
    }

    public boolean isDefaultCondition() {
        return defaultCondition;
    }

    public void setIsDefaultCondition(boolean defaultCondition) {
        this.defaultCondition = defaultCondition;
    }

    public void setStartValue(float startValue) {
        this.startValue = startValue;
    }

    public void setEndValue(float endValue) {
        this.endValue = endValue;
    }

    public int getStartValueType() {
        return startValueType;
    }

    public void setStartValueType(int startValueType) {
        this.startValueType = startValueType;
    }

    public int getEndValueType() {
        return endValueType;
    }

    public void setEndValueType(int endValueType) {
        this.endValueType = endValueType;
    }

    /**
     * Both ends are inclusive, so with start 10 and end 20 the values 10 and 20 both match. If
     * start is above end, no value matches, and a NaN value never matches.
     */
    public boolean valueInRange(float value){
        return value >= startValue && value <= endValue;
    }

    public float getStartValue() {
        return startValue;
    }

    public float getEndValue() {
        return endValue;
    }

    public void setExpressionIndex(int expressionIndex) {
        this.expressionIndex = expressionIndex;
    }

    public int getExpressionIndex() {
        return expressionIndex;
    }

    /**
     * Applies only the keys whose values are non-null and leaves every other field unchanged;
     * nodeColor is never set here. Keys are read in this order, so FillColor overrides Color and
     * ShowLabel overrides Expression. Numeric entries go through Integer.parseInt or
     * Float.parseFloat on their toString, so a non-numeric value throws NumberFormatException and
     * the keys after it are not applied.
     */
    public void initAppletP(HashMap params) {
        if (params.get("Expression") != null) {
            legendText = params.get("Expression").toString();
        }
        if (params.get("Color") != null) {
            fillColor = ChartRenderTools.mapFillPattern(params.get("Color").toString());
        }
        if (params.get("ExpressionIndex") != null) {
            expressionIndex = Integer.parseInt(params.get("ExpressionIndex").toString());
        }
        if (params.get("StartValueType") != null) {
            startValueType = Integer.parseInt(params.get("StartValueType").toString());
        }
        if (params.get("StartValue") != null) {
            startValue = Float.parseFloat(params.get("StartValue").toString());
        }
        if (params.get("EndValueType") != null) {
            endValueType = Integer.parseInt(params.get("EndValueType").toString());
        }
        if (params.get("EndValue") != null) {
            endValue = Float.parseFloat(params.get("EndValue").toString());
        }
        if (params.get("FillColor") != null) {
            fillColor = ChartRenderTools.mapFillPattern(params.get("FillColor").toString());
        }
        if (params.get("ShowLabel") != null) {
            legendText = params.get("ShowLabel").toString();
        }
    }

    public void setIsUsePercentage(boolean usePercentage) {
        this.usePercentage = usePercentage;
    }

    public boolean getIsUsetPercentage() {
        return usePercentage;
    }

    public void setIsCustomLabel(boolean customLabel) {
        this.customLabel = customLabel;
    }

    public boolean getIsCustomLabel() {
        return customLabel;
    }
}
