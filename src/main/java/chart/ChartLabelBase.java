package chart;

import chart.graphics.ChartTextStyle;
import chart.properties.ChartLabelProperties;

import java.awt.Dimension;
import java.awt.Graphics2D;
import java.awt.geom.Rectangle2D;

/**
 * A noninteractive widget that is used for inserting pictures and/or text
 * for user assistance.
 */
public class ChartLabelBase
{
  /** Left and top. */
  public static final int LEFT_TOP = 0;
  /** Left and center. */
  public static final int LEFT_CENTER = 1;
  /** Left and bottom. */
  public static final int LEFT_BOTTOM = 2;
  /** Right and top. */
  public static final int RIGHT_TOP = 3;
  /** Right and center. */
  public static final int RIGHT_CENTER = 4;
  /** Right and bottom. */
  public static final int RIGHT_BOTTOM = 5;
  /** Center and top. */
  public static final int CENTER_TOP = 6;
  /** Center and bottom. */
  public static final int CENTER_BOTTOM = 7;
  /** The labelBaseProperties. */
  private ChartLabelProperties labelBaseProperties;
  /** The label size computed by locate. */
  private Dimension labelBaseDimension;
  /**
   * Offsets of the text origin and the icon from the label origin, set by locate.
   */
  private float textOffsetX, textOffsetY;
  private float iconOffsetX, iconOffsetY;
  /**
   * False whenever text, style or properties change; paint then calls locate again before drawing.
   */
  private boolean initialized;
  private boolean underlined;
  private float underlineHeight=0;
  private boolean title = false;

  /**
   * Creates a label base with the given properties.
   *
   * @param labelBaseProperties Properties of the label
   */
  public ChartLabelBase(ChartLabelProperties labelBaseProperties)
  {
    textOffsetX = textOffsetY = 0;
    this.labelBaseProperties = labelBaseProperties;
    // A null text is replaced with an empty string so measuring never gets null; the String
    // constructors do not do this.
    this.checkText();
    initialized = false;
  }

  /**
   * Creates a label base showing the given text.
   *
   * @param text Text shown
   */
  public ChartLabelBase(String text)
  {
    textOffsetX = textOffsetY = 0;
    labelBaseProperties = new ChartLabelProperties();
    labelBaseProperties.setText(text);
    initialized = false;
  }

  public ChartLabelBase(String text, ChartLabelProperties labelBaseProperties)
  {
    textOffsetX = textOffsetY = 0;
    this.labelBaseProperties = labelBaseProperties;
    this.labelBaseProperties.setText(text);
    initialized = false;
  }

  /**
   * Computes the text and icon offsets and the size of the label.
   */
  public void locate()
  {
    // Reset allocates a new Dimension, so a size returned earlier keeps its old values.
    this.reset();
    float w1, w2, h1, h2;
    w1 = w2 = h1 = h2 = 0;
    textOffsetX = textOffsetY = 0;
    iconOffsetX = iconOffsetY = 0;
    ChartTextStyle textStyle = labelBaseProperties.getTextStyle();
    String text = labelBaseProperties.getText();
    Rectangle2D.Float textDimension = (Rectangle2D.Float)textStyle.getDimension(text);
    w1 = textDimension.width;
    h1 = textDimension.height;
    if (labelBaseProperties.getIcon() != null)
    {
      if (!title)
      {
        w2 = labelBaseProperties.getIcon().getIconWidth();
        h2 = labelBaseProperties.getIcon().getIconHeight();
      }
      else
      {

        // On a title, an icon of style 9 takes no space.
        if (labelBaseProperties.getIcon().getIconStyle() != 9)
        {
          w2 = labelBaseProperties.getIcon().getIconWidth();
          h2 = labelBaseProperties.getIcon().getIconHeight();
        }
      }
    }
    // The underline adds height only to unrotated text; paint later raises the text by the same
    // amount.
    if (textStyle.getUnderline() != 0 &&
              textStyle.getRotation() == 0)
              {
                underlined = true;
                underlineHeight = textStyle.getUnderlineHeight();
                h1 +=underlineHeight;
              }


    if (textStyle.getRotation()==0){
      if (textStyle.getWordWrapper()){
        // Wrapped text is placed on its first line's height, rounded up, rather than the whole
        // block height.
        textOffsetY = (int)Math.ceil(textStyle.getWordWrapFristLineHeight());
      }else{
        textOffsetY = h1;
      }
    }
    else{
      double pi = Math.PI;
      double degree = textStyle.getRotation();
      // Rotation is in radians and is folded into 0 to 2π. For example, -π/2 becomes 3π/2, which
      // is 270 degrees.
      if (degree<0){
        degree = (2*pi +(degree % (2*pi)));
      } else{
        degree = (degree % (2*pi));
      }
      String firstChar="";
      // Rotation is set to 0 so the first character is measured upright, then restored below. An
      // exception here would leave the style at 0.
      textStyle.setRotation(0);
      if ((text!=null)&&(text.length()>=1))
        firstChar =text.substring(0,1);
      double firstCharHeight = textStyle.getDimension(firstChar).getHeight();
      double degreeToAngle = (degree/Math.PI)*180;
      if (degreeToAngle!=0){
        // Each quadrant moves the text origin so the rotated text starts inside the measured box.
        // The first character's height, times the cosine or sine, gives the extra room.
        if (degreeToAngle<=90){// quadrant 1
          textOffsetY += (float)Math.ceil(firstCharHeight * Math.cos(degree));
        }
        else if (degreeToAngle>90  &&
                  degreeToAngle<= 180){// quadrant 2
          textOffsetX +=w1;
          textOffsetY += (float)Math.ceil(-firstCharHeight*Math.cos(degree));
        }else if (degreeToAngle>180 &&
                  degreeToAngle<=270){ // quadrant 3
          textOffsetX+=w1;
          textOffsetY+=h1 - (float)Math.ceil(-firstCharHeight*Math.cos(degree));
        }
        else if (degreeToAngle>270){ // quadrant 4
          textOffsetX+=(float)Math.ceil(-firstCharHeight*Math.sin(degree));
          textOffsetY+=h1 ;
        }
      }
      textStyle.setRotation(degree);
    }

    // The gap is truncated to whole pixels.
    int gap = (int) labelBaseProperties.getIconTextGap();
    float deltaheight = 0;
    float w = w1;
    float h = h1;
    // With a visible icon, width and height start as sums; each alignment below then places text
    // and icon and corrects the size.
    if (labelBaseProperties.getIcon() != null &&
        labelBaseProperties.getIcon().isNoIcon() == false)
    {
      w = w1 + w2 + gap;
      h = h2 + h1;
      switch(labelBaseProperties.getIconAlignment())
      {
        case ChartLabelBase.LEFT_TOP:
          textOffsetX += w2 + gap;
          textOffsetY += h2;
          break;
        case ChartLabelBase.LEFT_CENTER:
          textOffsetX += w2 + gap;
          // Computed but never read.
          deltaheight = h2 < h1? h2 : h1;
          if (h1 > h2)
          {
            iconOffsetY += (h1 - h2) / 2;
            h = h1;
          }
          else
          {
            textOffsetY += (h2 - h1) / 2;
            h = h2;
          }
          break;
        case ChartLabelBase.LEFT_BOTTOM:
          iconOffsetY += h1;
          textOffsetX += w2 + gap;
          break;
        case ChartLabelBase.RIGHT_TOP:
          // Right alignments set the icon X with = instead of +=. This is harmless because the
          // icon offset is still 0 here.
          iconOffsetX = w1 + gap;
          textOffsetY += h2;
          break;
        case ChartLabelBase.RIGHT_CENTER:
          iconOffsetX = w1 + gap;
          if (h2 > h1)
          {
              textOffsetY +=(h2 - h1)/2;
              h = h2;
          }
          else
          {
              iconOffsetY += (h1 - h2) / 2;
              h = h1;
          }
          break;
        case ChartLabelBase.RIGHT_BOTTOM:
          iconOffsetX = w1 + gap;
          iconOffsetY += h1;
          break;
        case ChartLabelBase.CENTER_TOP:
          if (w2 > w1)
          {
            textOffsetX += (w2 - w1) / 2;
            w = w2;
          }
          else
          {
            iconOffsetX += (w1 - w2) / 2;
            w = w1;
          }
          // For vertical stacking the gap goes between icon and text and is added to the height.
          textOffsetY += h2 + gap;
          h += gap;
          break;
        case ChartLabelBase.CENTER_BOTTOM:
          iconOffsetY += h1 + gap;
          h += gap;
          if (w2 > w1)
          {
            textOffsetX += (w2 - w1) / 2;
            w = w2;
          }
          else
          {
            // Assigns rather than adds, unlike CENTER_TOP. Also harmless at this point, since the
            // offset is still 0.
            iconOffsetX = (w1 - w2) / 2;
            w = w1;
          }
          break;
      }
    }
    // Sizes are truncated to whole pixels.
    labelBaseDimension.width = (int) w;
    labelBaseDimension.height = (int) h;
    initialized = true;
  }


  /**
   * Paints the current icon or text.
   *
   * @param g The graphics context to use.
   */
  public void paint(Graphics2D g, float x, float y)
  {
    if (!initialized)
      locate();
    // Icons flagged as no icon are still asked to paint; only null is skipped.
    if (labelBaseProperties.getIcon() != null)
      labelBaseProperties.getIcon().paintIcon(g,(int) (x+iconOffsetX), (int) (y+iconOffsetY));
    if (underlined){
        // Underlined text is drawn higher by the underline height, matching the height added in
        // locate.
        labelBaseProperties.getTextStyle().drawText(g, labelBaseProperties.getText(), x + textOffsetX, y + textOffsetY-underlineHeight);
    }else{
        labelBaseProperties.getTextStyle().drawText(g, labelBaseProperties.getText(), x + textOffsetX, y + textOffsetY);
    }
  }

  
  
  /**
   * Draws at the given point with no offsets. It uses the style's current rotation despite the
   * name.
   */
  public void paintTextNoRotation(Graphics2D g,  float x, float y){
  if (!initialized)
      locate();
  labelBaseProperties.getTextStyle().drawText(g, labelBaseProperties.getText(), x,y);
  }


  private void reset()
  {
    initialized = false;
    labelBaseDimension = new Dimension();
  }


  /**
   * Sets the text of this label to an empty string if it is null.
   */
  private void checkText()
  {
    if (labelBaseProperties.getText() == null)
      labelBaseProperties.setText("");
  }


  /**
   * Returns the label size computed by locate.
   */
  public Dimension getLabelBaseDimension()
  {
    return labelBaseDimension;
  }


  /**
   * <p>Returns a boolean value indicating whether this component has not icon.</p>
   *
   * @return A boolean value indicating whether this component has not icon.
   */
  public boolean isNoIcon()
  {
    return (labelBaseProperties.getIcon() == null ||
            labelBaseProperties.getIcon().isNoIcon());
  }


  /**
   * Get the chart text's draw style.
   *
   * @return ChartTextStyle
   */
  public ChartTextStyle getChartTextStyle()
  {
    return labelBaseProperties.getTextStyle();
  }


  /**
   * Set the chart text's draw style.
   *
   * @param textStyle Chart Text's draw style.
   */
  public void setChartTextStyle(ChartTextStyle textStyle)
  {
    initialized = false;
    labelBaseProperties.setTextStyle(textStyle);
  }


  /**
   * Retrieves the text displayed by the labelBase.
   */
  public String getLabelText()
  {
    return labelBaseProperties.getText();
  }


  /**
   * Sets text displayed by the labelBase.
   * @param labelText Text displayed
   */
  public void setLabelText(String labelText)
  {
    initialized = false;
    labelBaseProperties.setText(labelText);
  }


  /**
   * Get the label base properties.
   *
   * @return ChartLabelProperties
   */
  public ChartLabelProperties getLabelBaseProperties()
  {
    return labelBaseProperties;
  }


  /**
   * Set the label base properties.
   *
   * @param labelProperties A collection of properties for this ChartLabelBase.
   */
  public void setLabelBaseProperties(ChartLabelProperties labelProperties)
  {
    this.labelBaseProperties = labelProperties;
    initialized = false;
    this.checkText();
  }


  /**
   * clearLabelBaseDimension
   */
  public void clearLabelBaseDimension()
  {
    // Until locate runs again, getLabelBaseDimension returns null.
    labelBaseDimension = null;
  }

  public boolean isTitle() {
    return this.title;
  }


  public void setTitle(boolean title) {
    this.title = title;
  }

}
