/*
 * Holds one legend entry: its label object, an optional custom fill pattern, an index and a
 * line-legend flag.
 */
package chart;

import chart.graphics.ChartFillPattern;

/**
 * <p>Title: 自定义的类，用于显示图例Label</p>
 * <p>Description: 一些图例Label需要自定义显示的样式如富文本对其进行存储</p>
 */

public class ChartLegendLabel {
  Object label;
  boolean customFill=false;
  ChartFillPattern fillPattern;
  int index;
  boolean lineLegend;

  public ChartLegendLabel(Object label,boolean customFill) {
    this.label = label;
    this.customFill = customFill;
  }

  public Object getLabel(){
      return this.label;
  }

   /**
    * Returns null when label is the very "" literal object (reference comparison). Strings are
    * returned as they are and other objects go through toString, so a null label throws.
    */
   public String getLabelText(){
       return label=="" ? null:(label instanceof String ? (String)label: this.label.toString());
   }

  public boolean isCustomFill(){
      return customFill;
  }

  public ChartFillPattern getFillPattern(){
      return fillPattern;
  }

  public void setFillPattern(ChartFillPattern fillPattern){
      this.fillPattern=fillPattern;
  }

  public void setLabel(Object label){
      this.label = label;
  }

  public void setIndex(int index){
      this.index = index;
  }

  public int getIndex(){
      return this.index;
  }

  public void setIsLineLegend(boolean isLineLegend){
      this.lineLegend = isLineLegend;
  }

  public boolean getIsLineLegend(){
      return this.lineLegend;
  }
}
