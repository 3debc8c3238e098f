/*
 * Lays out a chart legend in three steps that doLayout runs in order. computeLabelSizes measures
 * every label and gives all of them one common cell size. positionLegend picks the legend bounds
 * inside the platform's graphics rectangle from the placement and sub-placement codes.
 * layoutLabels truncates text, adjusts the legend size and places each label in a grid. The steps
 * share state only through fields: labels, wordWrap and the maximum cell size come from the first
 * step, and legendX/legendY come from the second. Placements 1 and 3 use a band a quarter of the
 * height, 2 and 4 a band a quarter of the width, and 0 keeps the legend's own bounds.
 */
package chart;

import chart.properties.ChartLegendProperties;
import chart.util.ChartRenderTools;

import java.awt.Font;
import java.awt.Rectangle;
import java.awt.font.FontRenderContext;
import java.awt.geom.Rectangle2D;
import java.util.List;

public class ChartLegendLM {
  /**
   * Supplies the labels, properties and bounds, and receives the computed bounds and size.
   */
  private ChartLegend legend;
  private ChartLegendProperties properties;
  private ChartPlatform platform;
  /**
   * Taken from the legend in computeLabelSizes; each entry is resized, retexted and moved in
   * place.
   */
  private ChartLabel[] labels;
  //    The size of the largest label
  private int maxLabelHeight;
  private int maxLabelWidth;
  //    The position of the label being placed
  private int labelX;
  private int labelY;
  //    The bounds of the legend
  private int legendX;
  private int legendY;
  private int legendWidth;
  private int legendHeight;
  //    The series labels
  private List legendSeriesLabels;

  /**
   * Copied from the label text style on each sizing pass; when true, layoutLabels never truncates
   * label text.
   */
  private boolean wordWrap;
  /**
   * Optional extra row below the grid; null means no row is reserved for it.
   */
  private ChartLabel totalValueLabel;

  /**
   * properties is cached here but re-read in computeLabelSizes and layoutLabels, so later property
   * changes are seen by the next doLayout.
   */
  public ChartLegendLM(ChartLegend legend) {
    this.legend = legend;
    this.properties = legend.getProperties();
    this.platform = legend.getChartPlatform();
  }

  //      Measures the labels and gives all of them the size of the largest one
  private void computeLabelSizes() {
    // The running maxima restart at zero so sizes from an earlier layout never carry over.
    maxLabelWidth = 0;
    maxLabelHeight = 0;

    labels = legend.getLabels();
    legendSeriesLabels = legend.getLegendSeriesLabels();
    properties = legend.getProperties();
    wordWrap = properties.getLabelStyle().getTextStyle().getWordWrapper();
    this.totalValueLabel = legend.getTotalValueLabel();
    float rowWidth = 0;
    int maxLabels = 0;
    // Available width and height for the current placement; these are used only to estimate how
    // many cells fit.
    int[] size = computeAvailableSize();
    //      When the legend is too small, some labels will not be shown
    int overLabel = 0;
    int a = 0;
    // Starting with a 1 x 1 grid means label 0 always passes the capacity check below.
    int row = 1;
    int col = 1;
     if(wordWrap){
      int borderStyle = 0;
      float penWidth=0;
      // The legend's own pen is taken off the wrap width, while the platform pen only counts when
      // the platform border style is non-zero.
      float penWidthLegend = legend.getProperties().getBackground().getPen().getPenWidth();;
      if(platform.getProperties().getBackground()!=null){
        borderStyle = platform.getProperties().getBackground().getBorderStyle();
        penWidth =  platform.getProperties().getBackground().getPen().getPenWidth();
      }
      float tempPenW = penWidth;
      if(borderStyle==0){
        tempPenW = 0;
      }
      // Wrap width is a quarter of the platform width less 6, e.g. 800 wide with no border gives
      // 194. After subtracting 2 x spacing 5, 2 x pen 1, icon 12 and gap 4 this leaves 166, which
      // ceil turns into 167.
      rowWidth = (float)(((platform.getBounds().getWidth() - tempPenW * 2) * 4 / 16 - 2 * 3));
      if(legend.getProperties().getPlacement()==0){
        rowWidth = (float)legend.getBounds().getWidth();
      }
      rowWidth = rowWidth - 2*legend.getProperties().getLabelHSpacing() - 2*penWidthLegend - legend.getProperties().getLabelStyle().getIcon().getIconWidth() - legend.getProperties().getLabelStyle().getIconTextGap() ;
      rowWidth = (float) ceil(rowWidth);
    }
    // -1 marks "not yet set". The first label's font size then fixes the padding, e.g. size 12
    // gives 12/4 + 2 = 5, and this padding is added to both cell dimensions after the loop.
    int topPadding = -1;
    for (int i = 0; i < labels.length; i++) {
      Rectangle2D.Float box;
      int width;
      int height;
      if(wordWrap){
        // The wrap width must be set before measuring so the dimension reflects the wrapped lines.
        labels[i].getChartTextStyle().setWordWrap(rowWidth);
        box = (Rectangle2D.Float)labels[i].getChartTextStyle().getDimension(labels[i].getText()) ;
        height = ceil(box.getHeight());
        width = ceil(box.getWidth()+ceil(labels[i].getIconWidth())+labels[i].getIconTextGap());
      }else{
        box = (Rectangle2D.Float) labels[i].getChartTextStyle().getDimension(labels[i].getText());
        height = ceil(box.getHeight());
        width = (int)(ceil(box.getWidth()) + ceil(labels[i].getIconWidth()) + labels[i].getIconTextGap());
      }
      if (topPadding == -1){
      topPadding=labels[i].getChartTextStyle().getFontSize() / 4 + 2;
      }
      if (labels[i].getChartTextStyle().getUnderline() != 0) {
        height = (int) (height * 1.8f); //reserve enough space for the underline.
      }
      // For icon alignments other than 1 and 4 the icon height and gap are added to the height
      // rather than the width.
      if(labels[i].getIconAlignment()!= 1&&labels[i].getIconAlignment()!= 4)
        height = (int)(height+labels[i].getIconHeight()+labels[i].getIconTextGap());
      // The icon height plus its pen width acts as a floor for the cell height even when the text
      // is shorter.
      float iconHeight = labels[i].getIconHeight()+(labels[i].getIcon().getPen()!=null?labels[i].getIcon().getPen().getPenWidth():0);
      if(maxLabelHeight < iconHeight)
        maxLabelHeight = ceil(iconHeight);

      // Spacing is added only while estimating grid capacity and is taken off again after the
      // loop.
      width = width + ceil(properties.getLabelHSpacing());
      height = height + ceil(properties.getLabelVSpacing());
      // Capacity is recomputed only when a maximum grows. For example, 400x100 available with a
      // 90x30 cell gives 4 per row and 3 rows, so 12 labels.
      if (width > maxLabelWidth || height > maxLabelHeight) {
        if (width > maxLabelWidth) {
          maxLabelWidth = width;
        }
        if (height > maxLabelHeight) {
          maxLabelHeight = height;
        }
      int availWidth = size[0];
      int label_per_row = availWidth / maxLabelWidth;
      int availHeight = size[1];
      int label_per_col = availHeight / maxLabelHeight;
      col = (label_per_row > 0) ? label_per_row : 1;
      row = (label_per_col > 0) ? label_per_col : 1;
      }

      // Once index i reaches the capacity, the remaining labels stop influencing the cell size and
      // the loop ends.
      if (row * col <= i) {
        overLabel = i;
        break;
      }
    }

    // The spacing is removed only when the maximum exceeds it, which keeps the cell size positive.
    if(maxLabelWidth>ceil(1.0f*properties.getLabelHSpacing())){
      maxLabelWidth-=ceil(1.0f*properties.getLabelHSpacing());
    }
    if(maxLabelHeight> ceil(1.0f*properties.getLabelVSpacing()))
      maxLabelHeight-=ceil(1.0f*properties.getLabelVSpacing());
    maxLabelWidth +=(topPadding==-1?0:topPadding);
    maxLabelHeight +=(topPadding==-1?0:topPadding);
    // Every label gets the same cell size, so the grid math in the later steps can use one width
    // and one height.
    for(int i=0;i<labels.length;i++){
      labels[i].setSize(maxLabelWidth,maxLabelHeight);
    }
    // The total row spans the full legend width and is at least as tall as a cell; otherwise its
    // height is the text height plus 4, and this is raised by 1.8 when underlined.
    if(totalValueLabel!=null){
      float width = (float)legend.getBounds().getWidth();
      float height = ceil(totalValueLabel.getChartTextStyle().getDimension(totalValueLabel.getText()).getHeight())+4;
      if(totalValueLabel.getChartTextStyle().getUnderline() != 0) {
           height = height * 1.8f; //reserve enough space for the underline.
      }
      if(maxLabelHeight>height)
      height = maxLabelHeight;
      totalValueLabel.setSize((int)width,(int)height);
    }


  }

  /**
   * compute the available size ,the advance compute the size of the legend so that after compute the size of every label we can get the
   * label number a line that we want to display to the user
   *
   * @return int[]
   */
  private int[] computeAvailableSize() {
    int[] result = new int[2];

      int availableWidth = 0;
      int availableHeight = 0;

      float background_border_width;
      float hGap;
      float vGap;
      background_border_width = properties.getBackground().getPen().getPenWidth();
      hGap = properties.getLabelHSpacing();
      vGap = properties.getLabelVSpacing();
      Rectangle rect;
      double temp=0;
      rect = legend.getChartPlatform().getGraphisRect();
      // Placement 0 uses the legend bounds minus the border pen on each side. Other placements use
      // the same quarter bands as positionLegend; e.g. placement 2 with an 800-wide rectangle, gap
      // 5 and pen 1 gives 200 - 10 - 2 = 188. Negative results clamp to 0, and an unknown
      // placement leaves both values at 0.
      if (properties.getPlacement()==0) {
          temp = legend.getBounds().getWidth() - 2 * background_border_width;
          availableWidth =(int)((temp)>0? temp : 0);
          temp = legend.getBounds().getHeight() - 2 * background_border_width;
          availableHeight = (int)((temp) > 0 ?  temp : 0);
      }
      else {
          switch (properties.getPlacement()) {
              case 1:
              case 3:
                  temp = rect.getWidth() - 2 *
                      ChartEnv.GAP_BETWEEN_COMPNENT - 2 * background_border_width;
                  availableWidth =(int)((temp) > 0 ? temp : 0);
                  temp = rect.getHeight() * 4 / 16 - 2 *
                      ChartEnv.GAP_BETWEEN_COMPNENT - 2 * background_border_width;
                  availableHeight = (int)((temp) > 0 ? temp : 0);
                  break;
              case 2:
              case 4:
                  temp = rect.getWidth() * 4 / 16 - 2 *
                      ChartEnv.GAP_BETWEEN_COMPNENT - 2 * background_border_width;
                  availableWidth = (int)((temp) > 0 ? temp : 0);
                  temp = rect.getHeight() - 2 *
                      ChartEnv.GAP_BETWEEN_COMPNENT - 2 * background_border_width;
                  availableHeight = (int)((temp) > 0 ? temp : 0);
                  break;
          }
  }
      result[0] = availableWidth;
      result[1] = availableHeight;
      return result;
  }

  private void positionLegend() {
    Rectangle rect = legend.getChartPlatform().getGraphisRect();
    // Only the clone's x and y (as offsets) and its width and height (as band limits) are used.
    Rectangle newRect = (Rectangle) rect.clone();
    float n1, n2;
    n1 = n2 = 0;

    float background_border_width = properties.getBackground().getPen().getPenWidth();
    // Both gaps include the border pen on top of the label spacing.
    float hGap =  properties.getLabelHSpacing() + background_border_width;
    float vGap =  properties.getLabelVSpacing() + background_border_width;
    float widthMax = newRect.width;
    float heightMax = newRect.height;
    float heightMin = 0;
    int i, j, m, h, w;
    int subPlacement = properties.getSubPlacement();

    // Counts the total row as one more cell; this count is used only by the vertical placements.
    int labelCount = labels.length;
    if (this.totalValueLabel != null) {
      labelCount++;
    }
    switch (properties.getPlacement()) {
      case 0:
        // The method returns here without calling setBounds, so the legend keeps whatever bounds
        // it already has.
        return;
      case 1:
      case 3:
        // One-row width: e.g. 5 cells of 60, spacing 4 and hGap 5 give 10 + 300 + 16 = 326. When
        // this fits in m, the legend is one row high, or two rows when there is a total row.
        int needW = (int) (2 * hGap + maxLabelWidth * labels.length +
                           properties.getLabelHSpacing() * (labels.length - 1));
        m = (int) (widthMax - 2 * ChartEnv.GAP_BETWEEN_COMPNENT);
        h = (int) (heightMax * 4 / 16 - 2 * ChartEnv.GAP_BETWEEN_COMPNENT);
        legendWidth = (needW < m ? needW : m);
        if (needW <= m) {
                if (this.totalValueLabel != null) {
                    legendHeight = (int) (Math.min(2 * vGap + maxLabelHeight * 2, h));
                } else {
                    legendHeight = (int) (Math.min(2 * vGap + maxLabelHeight, h));
                }

        }
        else {
                // Columns that fit: e.g. widthMax 300 gives (300 - 10 + 4) / 64 = 4. The row count
                // is then rounded up, so 5 labels need 2 rows.
                i = (int) ((widthMax - 2 * hGap + properties.getLabelHSpacing()) /
                           (maxLabelWidth + properties.getLabelHSpacing()));
                i = (i == 0) ? 1 : i;
                 j = (labels.length % i == 0) ?
                        labels.length / i : labels.length / i + 1;
                if (this.totalValueLabel != null) {
                j++;
            }
            legendHeight = (int) (Math.min(j * maxLabelHeight + (j - 1) * properties.getLabelVSpacing() + 2 * vGap, h));
        }

        // i and j are reused as the free space left in the band, which is used for alignment.
        i = Math.max(m - legendWidth, 0);
        j = Math.max(h - legendHeight, 0);

        // Sub-placement 0 aligns to the start of the band, 1 centres the legend and 2 aligns it to
        // the end. Any other value leaves the previous legendX.
        switch (subPlacement) {
          case 0:
            legendX = (int) (ChartEnv.GAP_BETWEEN_COMPNENT);
            break;
          case 1:
            legendX = (int) (i / 2 + ChartEnv.GAP_BETWEEN_COMPNENT);
            break;
          case 2:
            legendX = (int) (i + ChartEnv.GAP_BETWEEN_COMPNENT);
            break;
        }

        // Placement 1 sits in the top band; otherwise the legend goes in the bottom band, which
        // starts at 12/16 of the height.
        if (properties.getPlacement() ==
            1) {
          legendY = (int) (j / 2 + ChartEnv.GAP_BETWEEN_COMPNENT);
        }
        else {
          legendY = (int) (heightMax * 12 / 16 + j / 2 + ChartEnv.GAP_BETWEEN_COMPNENT);
        }
        break;
      case 2:
      case 4:
        // Stacks every cell, the total row included, in one column and compares that height with
        // the band height.
        float needH = maxLabelHeight * labelCount + 2 * vGap +
                       properties.getLabelVSpacing() * (labelCount - 1);

        m = (int) (widthMax * 4 / 16 - 2 * ChartEnv.GAP_BETWEEN_COMPNENT);
        h = (int) (heightMax - 2 * ChartEnv.GAP_BETWEEN_COMPNENT);

        if (needH <= h) {
          legendHeight = (int) (needH);
          legendWidth = (int) (Math.min(m, maxLabelWidth + 2 * hGap));
        }
        else {
          legendWidth = m;
          i = (int) ((m - 2 * hGap + properties.getLabelHSpacing()) /
                     (maxLabelWidth + properties.getLabelHSpacing()));
          i = (i == 0) ? 1 : i;
          j = (labelCount % i == 0) ? labelCount / i :
              labelCount / i + 1;

          legendHeight = (int) (Math.min(j * maxLabelHeight + (j - 1) * properties.getLabelVSpacing() + 2 * vGap, h));
        }

        i = Math.max(m - legendWidth, 0);
        j = Math.max(h - legendHeight, 0);

        // Placement 2 uses the band starting at 12/16 of the width; other vertical placements
        // start near the left edge. In both cases the legend is centred horizontally in its band.
        legendX = ((properties.getPlacement() == 2) ? (int) (widthMax * 12 / 16 + i / 2 + ChartEnv.GAP_BETWEEN_COMPNENT)
                                                             : i / 2 + ChartEnv.GAP_BETWEEN_COMPNENT);
        // Sub-placement 0 puts the legend at the top, 1 in the middle and 2 at the bottom. The
        // default keeps the previous legendY, and offsets are relative to the graphics rectangle.
        switch (subPlacement) {
          case 0:
                legendY = ChartEnv.GAP_BETWEEN_COMPNENT;
                legend.setBounds(legendX + newRect.x, legendY + newRect.y, legendWidth, legendHeight);
                return;
          case 1:
                legendY = j / 2 + ChartEnv.GAP_BETWEEN_COMPNENT;
                legend.setBounds(legendX + newRect.x, legendY + newRect.y, legendWidth, legendHeight);
                return;
            case 2:
                legendY = j + ChartEnv.GAP_BETWEEN_COMPNENT;
                legend.setBounds(legendX + newRect.x, legendY + newRect.y, legendWidth, legendHeight);
                return;
            default:
                legend.setBounds(legendX + newRect.x, legendY + newRect.y, legendWidth, legendHeight);
                return;
          }
        default:
        }
        legend.setBounds(legendX + newRect.x, legendY + newRect.y, legendWidth, legendHeight);
    }

  private void layoutLabels() {
    properties = legend.getProperties();
    float background_border_width = properties.getBackground().getPen().getPenWidth();
    float hGap = properties.getLeftMargin() +   background_border_width;
    float vGap = properties.getTopMargin() +  background_border_width;
    legendWidth = (int) legend.getBounds().getWidth();
    legendHeight = (int) legend.getBounds().getHeight();

    // Truncation happens only when the legend is narrower than one cell and word wrap is off.
    if (legendWidth < maxLabelWidth + 2 * hGap && !wordWrap) {
      int alignment = properties.getLabelStyle().getIconAlignment();
      int trueLength;
      // Icon alignments 3 and 5 give the whole inner width to the text; the others also subtract
      // the icon width and the gap.
      if (alignment == 5 || alignment == 3) {
        trueLength = (int) (legendWidth - 2 * hGap);
      }
      else {
        trueLength = ceil(legendWidth - 2 * hGap -
                                ceil(properties.getLabelStyle().getIcon().getIconWidth()) -
                                properties.getLabelStyle().getIconTextGap());
      }

      for (int i = 0; i < labels.length; i++) {
        String labelText = truncateText(legend.getLabels()[i].getText(), trueLength);
        labels[i].setText(labelText);
      }
    }
    else {
      // Restoring the full text undoes truncation or "..." set by an earlier layout.
      for (int i = 0; i < labels.length; i++) {
        String labelText = legend.getLabels()[i].getText();
        labels[i].setText(labelText);
      }
    }

    // This grows the legend to hold at least one cell; the width is widened only when the height
    // also had to grow.
    if (legendHeight < maxLabelHeight + 2 * vGap) {
      legendHeight = (int) (maxLabelHeight + 2 * vGap);

      if (legendWidth < maxLabelWidth + 2 * hGap) {
        legendWidth = (int) (maxLabelWidth + 2 * hGap);
      }
   }

    if(legendWidth < (properties.getLabelStyle().getIcon().getIconWidth() + 2 * hGap)) {
           legendWidth = (int)(properties.getLabelStyle().getIcon().getIconWidth()+2*hGap);
    }

    // With auto-size on, the legend is shifted left so that legendX plus its width stays within
    // the graphics width.
    if (properties.isAutoSize()) {
      float maxWidth = (float) platform.getGraphisRect().getWidth();

      if (legendX + legendWidth > maxWidth) {
        legendX = (int) (maxWidth - legendWidth);
        legend.setBounds(legendX, legendY, legendWidth, legendHeight);
      } else {
        legend.setSize(legendWidth, legendHeight);
      }
    } else {
      legend.setSize(legendWidth, legendHeight);
    }

    float xOffset;
    float yOffset;

    int colCount = 0;
    int rowCount = 0;
    // Columns: e.g. width 200, hGap 5, spacing 4 and cell 60 give 194 / 64 = 3. The count is
    // capped at the number of labels and is at least 1; rows are rounded up, plus one for the
    // total row.
    if (maxLabelWidth != 0) {
      colCount = (int) ( (legendWidth - 2 * hGap + properties.getLabelHSpacing()) / (maxLabelWidth + properties.getLabelHSpacing()));
    }

    rowCount = 0;

    colCount = Math.min(colCount, labels.length);
    colCount = (colCount == 0) ? 1 : colCount;
    rowCount = (labels.length % colCount == 0) ? labels.length / colCount : labels.length / colCount +
        1;
    if (this.totalValueLabel != null) {
      rowCount++;
    }
    float labelWidthGap = maxLabelWidth + properties.getLabelHSpacing();
    float labelHeightGap = maxLabelHeight + properties.getLabelVSpacing();

    // Center the label block inside the legend
    xOffset = (float) ( (legendWidth - labelWidthGap * colCount) - 2 * hGap +
                        properties.getLabelHSpacing()) / 2;
    // e.g. width 200 with 3 columns of 64 gives (200 - 192 - 10 + 4) / 2 = 1; a negative offset
    // clamps to 0.
    int leftOffset = (int) xOffset;
    leftOffset = leftOffset < 0 ? 0 : leftOffset;
    yOffset = (float) ( (legendHeight - rowCount * labelHeightGap) - 2 * vGap +
                        properties.getLabelVSpacing()) / 2;
    int topOffset = (int) yOffset;
    topOffset = (topOffset < 0 ? 0 : topOffset);
    // Normal order fills cells row by row from label 0; reversed order puts the last label in the
    // first cell.
    if (!properties.isReverseLabels()) {
      for (int i = 0; i < labels.length; i++) {
        // Icon width and font are reset from the style on every pass because overflow handling
        // below changes them on "..." labels.
        labels[i].setIconWidth(properties.getLabelStyle().getIcon().getIconWidth());
        if(properties.getLabelStyle().getIcon().getIconWidth()==0)
        labels[i].setIconWidth(properties.getLabelStyle().getIcon().getIconWidth());

        labels[i].getChartTextStyle().setFontSize(properties.getLabelStyle().getTextStyle().getFontSize());
        labels[i].getChartTextStyle().setFontStyle(properties.getLabelStyle().getTextStyle().getFontStyle());
        // Border style 3 insets the grid by only half the gaps.
        if(properties.getBackground().getBorderStyle() != 3){
            labelX = (int) (i % colCount * labelWidthGap + hGap + leftOffset);
            labelY = (int) (i / colCount * labelHeightGap + vGap + topOffset);
        }else{
            labelX = (int) (i % colCount * labelWidthGap + hGap / 2f + leftOffset) ;
            labelY = (int) (i / colCount * labelHeightGap + vGap / 2f + topOffset);
        }

        // 如果重排之后的label超出了legend的高度时，则显示label的最大个数加...，其余label直接置于不可见的位置
        if (labelY + maxLabelHeight + vGap > legendHeight &&
            (i / colCount) > 0) {
          labelY = legendHeight + 1000;
          if (i != 0) {
            labels[i - 1].setText("...");
            labels[i - 1].setIconWidth(0);
            int fontSize = properties.getLabelStyle().getTextStyle().getFontSize();
            labels[i - 1].getChartTextStyle().setFontSize(fontSize);
            labels[i - 1].getChartTextStyle().setFontStyle(properties.getLabelStyle().getTextStyle().getFontStyle());
          }
        }
        labels[i].setLocation(labelX, labelY);

      }
    }
    else {
      for (int i = 0; i < labels.length; i++) {
        labels[i].setIconWidth(properties.getLabelStyle().getIcon().getIconWidth());
        if(properties.getLabelStyle().getIcon().getIconWidth()==0)
        labels[i].setIconWidth(properties.getLabelStyle().getIcon().getIconWidth());

        labels[i].getChartTextStyle().setFontSize(properties.getLabelStyle().getTextStyle().getFontSize());
        labels[i].getChartTextStyle().setFontStyle(properties.getLabelStyle().getTextStyle().getFontStyle());
        if(properties.getBackground().getBorderStyle() != 3){
            labelX = (int) (
                                 (labels.length - i - 1) % colCount *
                                 labelWidthGap + hGap + leftOffset);
            labelY = (int) ( (labels.length - i - 1) / colCount *
                                 labelHeightGap + vGap + topOffset);
        }else{
            labelX = (int) (
                                 (labels.length - i - 1) % colCount *
                                 labelWidthGap + hGap / 2f + leftOffset);
            labelY = (int) ( (labels.length - i - 1) / colCount *
                                 labelHeightGap + vGap / 2f + topOffset);
        }

        // 如果重排之后的label超出了legend的高度时，则显示label的最大个数加...，其余label直接置于不可见的位置
        if (labelY + maxLabelHeight + vGap > legendHeight &&
            (labels.length - i) / colCount > 0) {
          labelY = legendHeight + 1000;
          if (i != labels.length - 1) {
            labels[i + 1].setText("...");
            labels[i + 1].setIconWidth(0);
            int fontSize = properties.getLabelStyle().getTextStyle().getFontSize();
            labels[i + 1].getChartTextStyle().setFontSize(fontSize);
            labels[i + 1].getChartTextStyle().setFontStyle(properties.getLabelStyle().getTextStyle().getFontStyle());
          }
        }
        labels[i].setLocation(labelX, labelY);
      }
    }

    // Labels are located only after every position is set.
    for (int i = 0; i < labels.length; i++) {

      labels[i].locate();
    }

    // The total row starts at x 0 below the last grid row, under the last label or, when reversed,
    // label 0, with an hGap margin, and spans the full legend width.
    if (this.totalValueLabel != null) {
      if(properties.getLabelStyle().getIcon().getIconWidth()==0)
          totalValueLabel.setIconWidth(properties.getLabelStyle().getIcon().getIconWidth());
        totalValueLabel.getChartTextStyle().setFontSize(properties.getLabelStyle().getTextStyle().getFontSize());
        totalValueLabel.getChartTextStyle().setFontStyle(properties.getLabelStyle().getTextStyle().getFontStyle());

        labelX = 0;
        if (!properties.isReverseLabels()) {
          labelY = labels[labels.length - 1].y + labels[labels.length - 1].height + (int) hGap;
        }
        else {
          labelY = labels[0].y + labels[0].height + (int) hGap;
        }

        totalValueLabel.setLocation(labelX, labelY);

        totalValueLabel.setSize(legendWidth, totalValueLabel.height);
        totalValueLabel.locate();
        }

  }

  /**
   * The order is required: positionLegend needs the cell sizes and labels from computeLabelSizes,
   * and layoutLabels needs wordWrap and the legend position.
   */
  public void doLayout() {
    computeLabelSizes();
    positionLegend();
    layoutLabels();

   }

  /**
   * Null or empty text gives "". Otherwise characters are dropped from the end until the rest plus
   * "..." is strictly narrower than length. If length is no wider than "..." itself, the result is
   * "..." alone. Widths are measured in the legend text font, unhinted and without fractional
   * metrics.
   */
  private String truncateText(String text, float length) {
    if (text == null || text.length() == 0) {
      return "";
    }
    int len = text.length() - 1;

    Font font;
    FontRenderContext frc;
    Rectangle2D box;
    double width;
    String ellipsis = "...";

    font = properties.getLabelStyle().getTextStyle().getFont();
    frc = new FontRenderContext(font.getTransform(), false, false);

    box = font.getStringBounds(text, frc);
    width = box.getWidth();

    box = font.getStringBounds(ellipsis, frc);
    float ellipsisWidth = (float) box.getWidth();
    float actualStr = (float) width;

    if (actualStr > length) {
      for (int i = len; i >= 0; i--) {
        text = text.substring(0, i);

        box = font.getStringBounds(text, frc);
        width = box.getWidth();

        if ( (float) width < length - ellipsisWidth) {
          text = text + ellipsis;
          break;
        }
      }
    }

    if (length <= ellipsisWidth) {
      text = ellipsis;
    }
    return text;
  }

  /**
   * Rounds up: 2.3 and 2.7 both give 3, and a whole number gains one, so 2.0 gives 3.
   */
  public static int ceil(double d) {
    return (Math.round(d) != (int) d) ?
        (int) (Math.round(d)) : (int) (d) + 1;
  }

  /**
   * Estimates capacity as the available area divided by the area of one "1" character plus its
   * icon. For example, 188x500 with a 19x27 cell gives 94000 / 513, truncated to 183.
   */
  public int getMaxNumsOfLabels() {
    int result=0 ;
    int[] memSize = computeAvailableSize();
    double width = ChartRenderTools.getStringBounds("1", legend.getProperties().getLabelStyle().getTextStyle().getFont()).getWidth() + legend.getProperties().getLabelStyle().getIcon().getIconWidth();
    double height = ChartRenderTools.getStringBounds("1", legend.getProperties().getLabelStyle().getTextStyle().getFont()).getHeight() + legend.getProperties().getLabelStyle().getIcon().getIconHeight();
    result = (int) ((memSize[0]*memSize[1])/(width*height));
    return result;
  }

}
