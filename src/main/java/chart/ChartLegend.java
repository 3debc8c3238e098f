/*
 * Builds and paints the chart legend: a list of icon-plus-text labels created by a
 * ChartLegendTableModel and positioned by a ChartLegendLM, both constructed with this legend. init
 * must run first, because it obtains the label array, backs up their texts in oriLabels and
 * applies the first styling. locate reapplies label and icon styles and then runs the layout. Icon
 * shapes and colours come from the legend properties, or, when node inheritance or lines for line
 * charts are on, from the graph's line node list for line icons and node marks. Hit testing and
 * hint text read the laid-out label bounds.
 */
package chart;

import chart.data.ChartDataSet;
import chart.graphics.ChartColorPattern;
import chart.graphics.ChartIcon;
import chart.graphics.ChartPenStyle;
import chart.graphics.ChartTextStyle;
import chart.properties.ChartComponentProperties;
import chart.properties.ChartLabelProperties;
import chart.properties.ChartLegendProperties;
import chart.properties.ChartNodeProperties;

import java.awt.Graphics2D;
import java.awt.Shape;
import java.awt.geom.GeneralPath;
import java.util.ArrayList;
import java.util.List;

public class ChartLegend extends ChartComponent{

    /**
     * Legend placement codes stored in ChartLegendProperties. NONE means no side is reserved for
     * the legend.
     */
    public final static int NONE    = 0;
    public final static int NORTH   = 1;
    public final static int EAST    = 2;
    public final static int SOUTH   = 3;
    public final static int WEST    = 4;

    /**
     * Alignment codes. CENTER is passed as the text alignment of every series label.
     */
    public static final int L_T = 0;
    public static final int CENTER = 1;
    public static final int R_B = 2;

    private ChartPlatform platform;

    private ChartLegendProperties legendProperties;

    private ChartLegendLM layoutManager;

    private ChartLegendTableModel tableModel;

    private List legendSeriesLabels;

    private ChartLabel[] labels; // 所有图例标签

    private ChartLabel[] oriLabels; // 备份标签

    /**
     * Icon styles in use: either the configured list from the properties or an array rebuilt from
     * the label icons by getIconStyleList.
     */
    private int[] iconStyles;

    public String[] hintText; // 鼠标提示框内容

    /**
     * Optional extra total label created by the table model. It is styled and hit-tested
     * separately from labels and may be null.
     */
    private ChartLabel totalValueLabel;

    public ChartLegend(ChartPlatform chartPlatform){
        this.platform = chartPlatform;
        this.legendProperties = new ChartLegendProperties();


        // The table model and layout manager are built with this legend. No labels exist until
        // init runs.
        this.tableModel = new ChartLegendTableModel(this);
        this.layoutManager = new ChartLegendLM(this);
    }

    public ChartLegend(ChartPlatform chartPlatform, ChartLegendProperties legendProperties){
        this.platform = chartPlatform;
        this.legendProperties = legendProperties;

        this.tableModel = new ChartLegendTableModel(this);
        this.layoutManager = new ChartLegendLM(this);
    }

    @Override
    public void init(){

        setBackground(legendProperties.getBackground());

        // 自动调整且图例位置为“无”时
        if(legendProperties.isAutoSize() && legendProperties.getPlacement() == ChartLegend.NONE){
            // 默认放在东侧
            legendProperties.setPlacement(ChartLegend.EAST);
        }

        // The layout manager's label limit is handed to the table model before it creates the
        // labels.
        int curMaxNumsOfLabel = layoutManager.getMaxNumsOfLabels();

        tableModel.setMaxNumsOfLabel(curMaxNumsOfLabel);

        tableModel.createChildrenLabels();

        legendSeriesLabels = tableModel.getSeriesLabels();
        labels = tableModel.getLabels();

        totalValueLabel = tableModel.getTotalValueLabel();

        // Texts are copied into separate labels before styling, so getHintValue can report each
        // text as first created, independent of later changes to labels.
        oriLabels = new ChartLabel[labels.length];

        for (int i = 0; i < labels.length; i++) {
            oriLabels[i] = new ChartLabel(labels[i].getText());
        }

        setLabelStyle();
        setIconStyle();
    }

    public void createChildren(ChartComponentProperties properties){

    }

    /**
     * 设置图标样式
     */
    public void setIconStyle(){
        // Node styling applies only when the legend inherits node shapes or shows lines for line
        // charts. Even then, it applies only to labels whose icon is a line icon or a node mark.
        boolean parseLabelWithNodeStyle = false;
        if (legendProperties.getInheritShapeFromNode() || legendProperties.isShowLineForLineChart()) {
            parseLabelWithNodeStyle = true;
        }
        List lineNodeList = platform.getChartCoordinatePaper().getProperties()
            .getGraphProperties().getLineNodeList();
        iconStyles = legendProperties.getIconStyleList();

        // 系列大于节点个数时循环获取节点属性
        int kk = 0;
        // Two indices are used: i cycles the configured styles over all labels, and kk cycles the
        // line nodes over node-styled labels only. Example: with 3 configured styles, label 4 gets
        // iconStyles[1]. With 2 nodes, the third node-styled label uses node 0.
        for (int i = 0; i < labels.length; i++) {
            if (!parseLabelWithNodeStyle ||
                !labels[i].getIcon().getIsLineIcon() && !labels[i].getIcon().getIsNodeMark()) {
                // With no configured styles, every non-node label gets style 0.
                if (iconStyles == null || iconStyles.length == 0) {
                    labels[i].setIconStyle(0);
                } else {
                    labels[i].setIconStyle(iconStyles[i % iconStyles.length]);
                }
            } else {
                ChartNodeProperties nodeProp = (ChartNodeProperties)lineNodeList.get(
                    kk % lineNodeList.size());
                // 遵循节点样式
                labels[i].setIconStyle(nodeProp.getShapeStyle());
                kk ++;
            }
        }

        // This must follow the loop, because it reads the icon styles just assigned.
        buildLegendIconStyleList();
    }

    /**
     * Splits the label styles into one array per dataset, in dataset order, and stores the list in
     * the render info. Each dataset takes the next run of labels, sized by its series label count
     * capped at the label total. Example: datasets of 3 and 2 series with 4 labels give [s0,s1,s2]
     * and [s3,0]. Slots beyond the last label stay 0.
     */
    private void buildLegendIconStyleList(){
        List chartDataSets = platform.getDataSetModel().getChartDataSets();

        List legendIconStyleList = new ArrayList();

        int size = chartDataSets.size();

        int previousLegendNum = 0;

        for(int i = 0; i < size; i ++){
            ChartDataSet chartDataSet = (ChartDataSet)chartDataSets.get(i);
            int legendNum = (chartDataSet.getLegendSeriesLabels().size() > labels.length) ? labels.length : chartDataSet.getLegendSeriesLabels().size();
            int[] currentIconStyle = new int[legendNum];

            for(int j = 0; (j < legendNum) && (j + previousLegendNum < labels.length); j ++){
                currentIconStyle[j] = labels[j + previousLegendNum].getIconStyle();
            }
            legendIconStyleList.add(currentIconStyle);
            previousLegendNum = previousLegendNum + legendNum;
        }

        platform.getChartRenderInfo().setLegendIconStyleList(legendIconStyleList);
    }
    /**
     * 获取图例图标样式列表
     */
    public int[] getIconStyleList(){
        // The cached array is reused unless it is missing or shorter than the labels; in that case
        // it is rebuilt from each label's icon style. A longer configured array is returned as is.
        if (iconStyles == null || iconStyles.length < labels.length) {
            iconStyles = new int[labels.length];

            for (int i = 0; i < labels.length; i++) {
                iconStyles[i] = labels[i].getIcon().getIconStyle();
            }
        }
        return iconStyles;
    }

    public void setLabelStyle(){
        boolean parseLabelWithNodeStyle = false;
        if (legendProperties.getInheritShapeFromNode() || legendProperties.isShowLineForLineChart()) {
            parseLabelWithNodeStyle = true;
        }
        List lineNodeList = platform.getChartCoordinatePaper().getProperties()
            .getGraphProperties().getLineNodeList();

        int kk = 0;
        // Each label gets its own clone of the legend's label style template, so per-label changes
        // do not leak into the template or into other labels.
        for (int i = 0; i < labels.length; i++) {
            ChartLabelProperties labelProperties = (ChartLabelProperties)legendProperties.
                getLabelStyle().clone();
            if (!parseLabelWithNodeStyle ||
                !labels[i].getIcon().getIsLineIcon() && !labels[i].getIcon().getIsNodeMark()) {

                labelProperties.getIcon().setColor(labels[i].getIcon().getColor());
                labelProperties.getIcon().setPen(labels[i].getIcon().getPen());
            } else {
                // Node-styled labels take fill and border from the node chosen by kk, which counts
                // only these labels.
                ChartNodeProperties nodeProp = (ChartNodeProperties)lineNodeList.get(
                    kk % lineNodeList.size());

                ChartColorPattern chartColorPattern = new
                    ChartColorPattern(nodeProp.getNFillClr());
                // Node transparency is a percentage, so dividing by 100 gives the alpha fraction;
                // for example, 40 becomes 0.4.
                chartColorPattern.setAlpha(nodeProp.getNFillClrTrans() / 100f);

                // A conditionally coloured icon keeps its own colour and the condition flag.
                // Otherwise the node fill replaces its colour.
                if(labels[i].getIcon().getUseCondition() == false){
                    labelProperties.getIcon().setColor(chartColorPattern);
                }else{
                    labelProperties.getIcon().setUseCondition(true);
                    labelProperties.getIcon().setColor(labels[i].getIcon().getColor());
                }

                ChartPenStyle penStyle = new ChartPenStyle();
                penStyle.setDashPattern(nodeProp.getBorderStyle());
                penStyle.setPenWidth(nodeProp.getBorderThickness());
                penStyle.setPenColor(new ChartColorPattern(nodeProp.getBorderClr()));
                penStyle.setTransparency(nodeProp.getBorderClrTrans());
                labelProperties.getIcon().setPen(penStyle);

                kk ++;
            }
            // Icon flags, the line pen and the text are carried over from the label's current
            // icon, because the clone came from the template, not from the label.
            labelProperties.getIcon().setIsLineIcon(labels[i].getIcon().getIsLineIcon());
            labelProperties.getIcon().setIsNodeMark(labels[i].getIcon().getIsNodeMark());
            labelProperties.getIcon().setLineStylePen(labels[i].getIcon().getLineStylePen());
            labelProperties.setText(labels[i].getText());
            labelProperties.setBackground(null);
            labelProperties.setTextAlignment(CENTER);
            labels[i].setProperties(labelProperties);
            // The line colour cycles through the platform's legend fill patterns by label index.
            labels[i].getIcon().setLineColor(platform.getFillPatternsForLegend()[i %
                platform.getFillPatternsForLegend().length]);
            labels[i].background = null;

        }

        // 合计标签样式
        if (totalValueLabel != null) {
            ChartLabelProperties labelProperties = (ChartLabelProperties)legendProperties.
                getLabelStyle().clone();
            labelProperties.setText(totalValueLabel.getText());
            labelProperties.setBackground(null);
            labelProperties.setTextAlignment(4);
            totalValueLabel.setProperties(labelProperties);
            totalValueLabel.background = null;
        }
    }

    /**
     * Applies one icon, font, alignment and gap to all labels at once. Each label gets the pen of
     * its own clone of iconState, while size, colour and font are read from the shared arguments.
     * The line style pen is changed only for line icons, so other labels keep theirs.
     */
    public void setLabelStyle(ChartIcon iconState, ChartTextStyle fontState, int iconAlignment, int textAlignment,
            int textGap){

        for (int i = 0; i < labels.length; i++) {

            labels[i].setIconAlignment(iconAlignment);
            labels[i].setTextAlignment(textAlignment);
            labels[i].setIconTextGap(textGap);

            ChartIcon tmpIcon = (ChartIcon)iconState.clone();

            labels[i].getIcon().setPen(tmpIcon.getPen());
            labels[i].getIcon().setIconWidth(iconState.getIconWidth());
            labels[i].getIcon().setIconHeight(iconState.getIconHeight());
            labels[i].setChartTextStyle(fontState);
            labels[i].getIcon().setColor(iconState.getColor());
            labels[i].getIcon().setIsLineIcon(iconState.getIsLineIcon());
            if (iconState.getIsLineIcon()) {
                labels[i].getIcon().setLineStylePen(iconState.getLineStylePen());
            }
        }
    }

    @Override
    public void locate(){

        // Styles are reapplied on every locate, so property changes made since init take effect
        // before the layout manager positions the labels.
        setLabelStyle();
       setIconStyle();

        layoutManager.doLayout();
    }

    public void doLayout(){
    }


    /**
     * Paints the legend when the platform shows legends.
     * @param g2 Graphics2D
     */
    @Override
    public void paint(Graphics2D g2){
        // Nothing is drawn when the platform hides the legend. The background is refreshed from
        // the properties before the superclass fills it and paints the border.
        if(!platform.getProperties().isShowLegend()) return;

        background = legendProperties.getBackground();
        super.paint(g2);
        super.paintBorder(g2);
    }

    /**
     * 向上取整数
     *@param d double
     *@return int
     */
    public static int ceil(double d) {
        // Returns the rounded value when d rounds up, and otherwise the truncated value plus one.
        // Examples: 2.6 gives 3, 2.3 gives 3, and a whole 2.0 also gives 3.
        int n = 0;
        if (Math.round(d) != (int) d) {
            n = (int) Math.round(d);
        }
        else {
            n = (int) d + 1;
        }
        return n;
    }


    public List getLegendSeriesLabels(){
        return legendSeriesLabels;
    }

    public ChartLabel[] getLabels(){
        return labels;
    }



    /**
     * Both placement getters read the same property.
     */
    public int getPrePlacement(){
        return legendProperties.getPlacement();
    }

    public int getPreferredPlacement(){
        return legendProperties.getPlacement();
    }

    public ChartPlatform getChartPlatform() {
        return platform;
    }

    public ChartLegendProperties getProperties() {
        return legendProperties;
    }

    public void setProperties(ChartLegendProperties properties) {
        this.legendProperties = properties;
    }

    @Override
    public ChartObject getChartObject(int x, int y) {
        // Any point inside the legend's bounds hits the legend itself, not an individual label.
        if (getBounds().contains(x, y)) {

            return this;
        }
        return null;
    }

    public boolean contains(int x, int y) {
        return false;
    }

    /**
     * Returns a one-element array with the hovered text, or null when tips are off or no label is
     * under the point.
     */
    public String[] getHintValue(int x, int y) {
        if (!legendProperties.isShowTips()) {
            return null;
        }

        hintText = new String[1];
        ChartLabel[] labels = this.getLabels();
        ChartLabel[] oriLabels = this.getOriLabels();
        int len = oriLabels.length;
        int deltaX = x -this.getBounds().x;
        int deltaY = y -this.getBounds().y;

        // Labels are tested in order and the first hit wins. Its text comes from the backup made
        // in init at the same index.
        for (int i = 0; i < len; i++) {
            if (labels[i].contains(x, y)) {
                hintText[0] = oriLabels[i].getText();
                break;
            }
        }

        // A hit on the total label overrides any series label hit.
        if(totalValueLabel != null && totalValueLabel.contains(x, y))
            hintText[0] = totalValueLabel.getText();

        if (hintText[0] == null) hintText = null;
        return hintText;
    }

    public ChartLabel[] getOriLabels() {
        return oriLabels;
    }

    public ChartLabel getTotalValueLabel() {
        return totalValueLabel;
    }

    /**
     * 得到标签形状
     * @return Shape[]
     */
    public Shape[] getLabelsShapes() {
        // Each shape is a closed rectangle tracing a label's bounds from its top-left corner
        // through the right and bottom edges, in the same order as labels.
        int len = labels.length;
        GeneralPath[] shapes = new GeneralPath[len];
        for (int i = 0; i < len; i++) {
            shapes[i] = new GeneralPath();
            shapes[i].reset();
            float tx = labels[i].x;
            float ty = labels[i].y;
            float width = labels[i].getWidth();
            float height = labels[i].getHeight();
            shapes[i].moveTo(tx, ty);
            shapes[i].lineTo(tx + width, ty);
            shapes[i].lineTo(tx + width, ty + height);
            shapes[i].lineTo(tx, ty + height);
            shapes[i].lineTo(tx, ty);
            shapes[i].closePath();
        }
        return shapes;
    }

}
