/*
 * Lays out a category axis whose labels come one per entry of an item list rather than from a
 * numeric range. init turns each item into a styled label, passing it through the filter when one
 * is set, and only then runs the shared axis setup. getUnit divides the available space either by
 * item slots or by the gaps between items, depending on lineUnit. getLabelsForHtml returns the
 * label strings, preferring a dimension value list set just before the call.
 */
package chart.axis;

import chart.ChartLabelBase;
import chart.properties.ChartAxisProperties;

import java.awt.Graphics2D;
import java.util.List;
import java.util.Vector;

public class ChartCategoryAxis extends ChartAxis {

    List items;             // labels for items (not limited by numOfLabels)
    /**
     * Read only by the next getLabelsForHtml call, which resets it to null.
     */
    Vector dimValues;
    boolean lineUnit;       // units span the gaps between items instead of item slots

    public ChartCategoryAxis(ChartAxisProperties properties, List items) {
        super(properties);
        this.items = items;
    }


    /**
     * With no item list, neither the labels nor the shared setup are built. Each null item becomes
     * an empty label so the label array stays aligned with item indexes; the filter receives the
     * raw item together with its index.
     */
    public void init() {
        if (items == null) {
            return;
        }

        paintingLabels = new ChartLabelBase[items.size()];

        for (int i = 0; i < items.size(); i++) {
            String obj = null;
            if(items.get(i) == null){
                  obj = "";
            }else{
                if (filter != null) {
                    obj = filter.filter(items.get(i), i);
                } else {
                    obj = items.get(i).toString();
                }
            }
            paintingLabels[i] = new ChartLabelBase(obj);//类似于‘苹果’这样的
            paintingLabels[i].setChartTextStyle(properties.getLabelTextStyle());
        }
        // Called last, once paintingLabels holds a label for every item.
        super.init();
    }

    public void paint(Graphics2D g) {
        super.paint(g);
    }

    public float getZeroPosition(float length) {
        return 0;
    }

    /**
     * With space 300 and 4 items, gap mode gives 300 / 3 = 100 and slot mode gives 300 / 4 = 75. A
     * single item in gap mode takes the whole space, and an empty or missing list gives half the
     * space.
     */
    public float getUnit(float space) {
        float unit = 0f;
        if (items != null && items.size() > 0) {
            if (lineUnit) {
                unit = (items.size() == 1) ? space : space / (items.size() - 1);
            } else {
                unit = space / items.size();
            }
        } else {
            unit = space / 2;
        }
        return unit;
    }

    public void setIsLineUnit(boolean b) {
        this.lineUnit = b;
    }

    public float[][] getLabelsPosition() {
        return null;
    }

    public boolean isLineUnit() {
        return lineUnit;
    }

    public void setDimValue(Vector dimValues) {
        this.dimValues = dimValues;
    }

    /**
     * The label count is the axis numOfLabels setting when it lies between 0 and the list size,
     * and the whole list otherwise; with 10 values and a setting of 4, the first 4 are returned.
     * Null entries stay null, and the result is null only when both lists are missing.
     */
    public String[] getLabelsForHtml() {
        String[] labels = null;
        if (this.dimValues == null) {
            if (items != null) {
                int numOfLabels = (properties.getNumOfLabels() < 0 || properties.getNumOfLabels() > items.size() ? items.size() : properties.getNumOfLabels());
                labels = new String[numOfLabels];
                for (int i = 0; i < numOfLabels; i++) {
                    labels[i] = items.get(i) == null ? null : items.get(i).toString();
                }
            }
        } else {
            int numOfLabels = (properties.getNumOfLabels() < 0 || properties.getNumOfLabels() > dimValues.size() ? dimValues.size() : properties.getNumOfLabels());
            labels = new String[numOfLabels];
            for (int i = 0; i < numOfLabels; i++) {
                labels[i] = dimValues.get(i) == null ? null : dimValues.get(i).toString();
            }
        }
        // A later call falls back to the item labels unless setDimValue is called again.
        this.dimValues = null;
        return labels;
    }

    public void locate() {
        super.locate();
    }

    public boolean contains(int x, int y) {
        return false;
    }

    public float getLabelUnit(float space) {
        return getUnit(space);
    }
}
