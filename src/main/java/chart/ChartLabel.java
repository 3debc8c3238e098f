/*
 * Chart component that places a ChartLabelBase, which holds the text, icon and properties, inside
 * its core area. locate first sets the word-wrap width from the core area's width. It then has the
 * label base measure itself and turns the measured size plus the text alignment and margins into
 * the origin stored in textX and textY. paint fills the background, draws the label at that origin
 * and draws the border last. locate must therefore run before paint, or the label is drawn at the
 * previous origin. Most getters and setters forward to the label base's properties.
 */
package chart;

import chart.graphics.ChartIcon;
import chart.graphics.ChartTextStyle;
import chart.properties.ChartLabelProperties;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.Rectangle;

public class ChartLabel extends ChartComponent
{
    /**
     * Owns the text, icon and measured size; every property accessor here reads or writes its
     * properties.
     */
    private ChartLabelBase labelBase;

    public static final int LEFT_TOP = 0;
    public static final int LEFT_CENTER = 1;
    public static final int LEFT_BOTTOM = 2;
    public static final int CENTER_TOP = 3;
    public static final int CENTER_CENTER = 4;
    public static final int CENTER_BOTTOM = 5;
    public static final int RIGHT_TOP = 6;
    public static final int RIGHT_CENTER = 7;
    public static final int RIGHT_BOTTOM = 8;
    /**
     * Defaults to -1 until a legend index is set.
     */
    private int legendIndex = -1;
    private boolean applyAll = true;
    /**
     * Top-left origin handed to the label base when painting, computed by locate.
     */
    private float textX,textY;
    public static final int CUSTOMIZED_TITLE = 0;
    public static final int CHART_TITLE = 1;
    public static final int AXIS_X_TITLE = 2;
    public static final int AXIS_Y_TITLE = 3;
    public static final int AXIS_Y2_TITLE = 4;

    private int titleType = CUSTOMIZED_TITLE;

    private int id=-1;

    public ChartLabel()
    {
        super();
        labelBase = new ChartLabelBase( new ChartLabelProperties());
    }


    /**
     * Only this constructor reads titleType from the properties; setProperties later leaves
     * titleType unchanged.
     */
    public ChartLabel(ChartLabelProperties labelProperties)
    {
        titleType = labelProperties.getTitleType();
        labelBase = new ChartLabelBase(labelProperties);
    }

    /**
     * The label base turns a null text into an empty string.
     */
    public ChartLabel(String text){
      super();
      ChartLabelProperties labelProperties = new ChartLabelProperties();
      labelProperties.setText(text);
      labelBase = new ChartLabelBase(labelProperties);
    }

    public void doLayout()
    {
    }

    public void init() {
    }

    public void locate() {
      ChartLabelProperties props = labelBase.getLabelBaseProperties();
      // The wrap width is the full core width, unless a real icon shares the row.
      if ( props.getTextStyle().getWordWrapper())
      {
        if (props.getIcon() != null)
        {
          if (props.getIcon().isNoIcon())
          {
             props.getTextStyle().setWordWrap( (float)(this.getCoreArea().getBounds().
                 getWidth()));
          }
          else
          {
             // Example: a core width of 200 with a 16-pixel icon and a gap of 4 gives a wrap width
             // of 180.
             props.getTextStyle().setWordWrap( (float)(this.getCoreArea().getBounds().
                 getWidth() - props.getIcon().getIconWidth() -
                 props.getIconTextGap()));
          }
        }
        else
        {
           props.getTextStyle().setWordWrap( (float)(this.getCoreArea().getBounds().
               getWidth()));
        }
      }
      // Setting the properties again clears the base's initialized flag, so the next step measures
      // from scratch.
      labelBase.setLabelBaseProperties(props);
      labelBase.locate();
      Rectangle rec = getCoreArea();
      Dimension dim = labelBase.getLabelBaseDimension();
      float labelWidth = dim.width;
      float labelHeight = dim.height;
      // Space left over after the label; offsets are clamped to 0 below when the label is larger
      // than the area.
      float widthOffset = rec.width - labelWidth;
      float heightOffset = rec.height - labelHeight;
      textX = 0;
      textY = 0;
      widthOffset = widthOffset < 0 ? 0 : widthOffset;
      heightOffset = heightOffset < 0 ? 0 : heightOffset;
      float leftMargin = props.getLeftMargin();
      float topMargin = props.getTopMargin();
      float bottomMargin = props.getBottomMargin();
      float rightMargin = props.getRightMargin();
      float textDescend = 0;
      float textAscend = 0;
      // The text alignment uses this class's codes, where 3 is CENTER_TOP; the icon alignment is
      // read with ChartLabelBase's codes.
      switch (props.getTextAlignment())
      {
        case LEFT_TOP:
          textX = rec.x + leftMargin;
          textY = rec.y + topMargin;
          break;
        case LEFT_CENTER:
          textX = rec.x + leftMargin;
          textY = rec.y + heightOffset / 2;
          break;
        case LEFT_BOTTOM:
          textDescend = labelBase.getLabelBaseProperties().getTextStyle().
              getTextDescend();
          textX = rec.x + leftMargin;
          textY = rec.y + heightOffset - bottomMargin - (float) Math.ceil(textDescend);
          break;
        case CENTER_TOP:
          textX = rec.x + widthOffset / 2;
          textY = rec.y + topMargin;
          break;
        case CENTER_CENTER:
          // Example: core x 10, width 100 and label width 60 give a widthOffset of 40, so textX is
          // 10 + 20 = 30.
          textX = rec.x + widthOffset / 2;
          textY = rec.y + heightOffset / 2;
          break;
        case CENTER_BOTTOM:
          textDescend = labelBase.getLabelBaseProperties().getTextStyle().
            getTextDescend();
          textX = rec.x + widthOffset / 2;
          // Example: y 0, heightOffset 30, bottom margin 2 and descent 3.4 give 0 + 30 - 2 - 4 =
          // 24.
          textY = rec.y + heightOffset - bottomMargin - (float) Math.ceil(textDescend);
          break;
        case RIGHT_TOP:
          // Right alignments subtract the margin plus 2 more pixels; with x 10, offset 40 and
          // margin 5, textX is 43.
          textX = rec.x + widthOffset - rightMargin - 2;
          textY = rec.y + topMargin;
          break;
        case RIGHT_CENTER:
          textX = rec.x + widthOffset - rightMargin - 2;
          textY = rec.y + heightOffset / 2;
          break;
        case RIGHT_BOTTOM:
          textDescend =
              labelBase.getLabelBaseProperties().getTextStyle().getTextDescend();
          textX = rec.x + widthOffset - rightMargin - 2;
          textY = rec.y + heightOffset - bottomMargin - (float) Math.ceil(textDescend);
          break;
      }
    }


    public void paint(Graphics2D g)
    {
      // The background is reread from the label properties on each paint, so changes to the
      // properties show up without a call to setProperties.
      background=getProperties().getBackground();
      super.paint(g);
      labelBase.paint(g, textX,textY);
      // The border is drawn after the label, so it stays on top of the text and icon.
      super.paintBorder(g);
    }


    public float getIconTextGap() {
      return labelBase.getLabelBaseProperties().getIconTextGap();
    }


    public void setIconTextGap(int iconTextGap) {
      labelBase.getLabelBaseProperties().setIconTextGap(iconTextGap);
    }

    /**
     * The icon accessors require an icon in the properties.
     */
    public int getIconWidth(){
      return labelBase.getLabelBaseProperties().getIcon().getIconWidth();
    }

    public int getIconHeight(){
      return labelBase.getLabelBaseProperties().getIcon().getIconHeight();
    }

    public int getIconStyle(){
      return labelBase.getLabelBaseProperties().getIcon().getIconStyle();
    }

    public void setIconStyle(int style) {
        labelBase.getLabelBaseProperties().getIcon().setIconStyle(style);
    }

    public void setIconWidth(int width){
      labelBase.getLabelBaseProperties().getIcon().setIconWidth(width);
    }

    public void setIconHeight(int height){
      labelBase.getLabelBaseProperties().getIcon().setIconHeight(height);
    }

    public ChartIcon getIcon() {
      return labelBase.getLabelBaseProperties().getIcon();
    }


    public void setIcon(ChartIcon icon) {
      labelBase.getLabelBaseProperties().setIcon(icon);
    }


    public int getTextAlignment() {
      return labelBase.getLabelBaseProperties().getTextAlignment();
    }


    public void setTextAlignment(int textAlignment) {
      labelBase.getLabelBaseProperties().setTextAlignment(textAlignment);
    }


    public int getIconAlignment() {
      return labelBase.getLabelBaseProperties().getIconAlignment();
    }


    public void setIconAlignment(int iconAlignment) {
      labelBase.getLabelBaseProperties().setIconAlignment(iconAlignment);
    }


    public void setChartTextStyle(ChartTextStyle textStyle) {
      labelBase.getLabelBaseProperties().setTextStyle(textStyle);
    }

    public ChartTextStyle getChartTextStyle()
    {
      return labelBase.getLabelBaseProperties().getTextStyle();
    }

    public void setText(String text) {
      labelBase.setLabelText(text);
    }

    public String getText() {
      return (labelBase.getLabelText());
    }

      /**
       * The font and foreground are changed only when a text style is present.
       */
      public void setFont(Font font) {
        if (labelBase.getLabelBaseProperties().getTextStyle() != null)
          labelBase.getLabelBaseProperties().getTextStyle().setFont(font);
      }

    public void setForeground(Color color) {
      if (labelBase.getLabelBaseProperties().getTextStyle() != null)
        labelBase.getLabelBaseProperties().getTextStyle().setForeground(color);
    }

    public int getLegendIndex()
    {
       return legendIndex;
    }

    public void setLegendIndex(int legendIndex)
    {
      this.legendIndex = legendIndex;
    }

    public boolean getApplyAll()
    {
        return applyAll;
    }

    public void setApplyAll(boolean applyAll)
    {
        this.applyAll = applyAll;
    }

    public ChartLabelProperties getProperties()
    {
        return labelBase.getLabelBaseProperties();
    }

    /**
     * Replacing the properties also turns a null text into an empty string inside the label base.
     */
    public void setProperties(ChartLabelProperties props)
    {
        labelBase.setLabelBaseProperties(props);
    }


    /**
     * Any point maps to this label itself.
     */
    public ChartObject getChartObject(int x, int y){
      return this;
    }

    public boolean contains(int x, int y)
    {
        // Tests against the full bounds rather than the core area used for layout.
        return getBounds().contains(x,y);
    }

    public int getTitleType()
    {
        return titleType;
    }

    public void setTitleType(int titleType)
    {
        this.titleType=titleType;
    }

    public void setID(int id)
    {
        this.id=id;
    }

    public int getID()
    {
        return id;
    }

    /**
     * In title mode the label base leaves an icon of style 9 out of the measured size.
     */
    public boolean isTitle() {
    if (labelBase != null)
      return labelBase.isTitle();
    else
      return false;
  }


  public void setTitle(boolean title) {
    if (labelBase != null)
      labelBase.setTitle(title);
  }

}
