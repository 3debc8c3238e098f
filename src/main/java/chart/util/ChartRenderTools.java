/*
 * Static drawing helpers for the chart code: text measuring and layout rectangles for titles and
 * cut areas, two-way text codecs for data filters and fill patterns, path builders for flat,
 * tilted-depth and cylinder bars, and a painter that draws a drop-down list image from throwaway
 * Swing components. Each codec pair mirrors the other's layout: mapPatternString writes the
 * fixed-width fields that mapFillPattern reads back by offset, and mapFilterString writes the
 * type-then-value entries that mapChartDataFilter splits. DELIM separates items inside one encoded
 * string, while HighLightPattern separates whole filters inside a filter list. Every cylinder
 * builder starts from cylindarOutline, which samples a sheared end ellipse, and then joins those
 * points with copies moved by the bar length. Nothing is cached between calls; each method works
 * only from its arguments and the static fields.
 */
package chart.util;

import chart.ChartLabel;
import chart.ChartPropertyValues;
import chart.data.ChartDataFilter;
import chart.graphics.ChartColorPattern;
import chart.graphics.ChartFillPattern;
import chart.graphics.ChartGradientPattern;
import chart.graphics.ChartPenStyle;
import chart.graphics.ChartShading;
import chart.graphics.ChartTextStyle;
import chart.graphics.ChartTexturePattern;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Shape;
import java.awt.font.FontRenderContext;
import java.awt.font.LineMetrics;
import java.awt.geom.AffineTransform;
import java.awt.geom.GeneralPath;
import java.awt.geom.PathIterator;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.util.List;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.AbstractButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;

/**
 * Every member is static, and no method keeps state between calls.
 */
public class ChartRenderTools
{
    /**
     * Side codes for calculateTitleAutoPos; cutRectangle switches on the same values written as
     * the literals 0 to 3. NONE (4) matches no case in either switch, so both return an all-zero
     * Rectangle for it.
     */
    final static public int NORTH = 0;
    final static public int EAST = 1;
    final static public int SOUTH = 2;
    final static public int WEST = 3;
    final static public int NONE = 4;
    /**
     * Gap added in every layout calculation below; at 0 it changes no result, and raising it
     * shifts and shrinks all cut and title rectangles by that many pixels.
     */
    final static public int margine = 0;
    /**
     * Public, non-final key strings; no method in this class reads any of them.
     */
    public static String platformKey = "CHARTPLATFORM";
    public static String paperKey = "CHARTCOORDINATEPAPER";
    public static String legendKey = "CHARTLEGEND";
    public static String labelKey = "CHARTLABEL";
    public static String CategoryKey = "CATEGORIES";
    public static String SeriesKey = "SERIES";
    public static String ValueKey = "VALUES";
    public static String lineNodeKey = "CHARTLINENODE";
    public static String conditionalKey = "CHARTCONDITIONAL";
    public static String conditionalShowValueInfoKey = "SHOWVALUEINFO";
    public static String conditionalFillByRangeKey = "CONDITIONALFILLBYRANGE";
    public static String conditionalFillByExpressionKey = "CONDITIONALFILLBYEXPRESSION";
    public static String conditionalExpressionIndexListKey =
        "CONDITIONALEXPRESSIONINDEXLIST";
    public static String allCategoryNamesKey = "CATEGORYALLNAMES";
    public static String allSeriesNamesKey = "SERIESALLNAMES";
    /**
     * Separator between items in filter, pattern and rotation-matrix strings; it is a
     * one-character string that differs from every character mapPatternString writes.
     */
    final static public String DELIM = "" + (char)7;
    /**
     * One char code above DELIM, so it never equals DELIM. It separates whole filters in a filter
     * list while DELIM separates entries inside one filter, and splitting on it alone keeps each
     * filter's inner DELIMs intact for mapChartDataFilter.
     */
    final static private String HighLightPattern = "" +
        (char)(DELIM.charAt(0) + 1);

    /**
     * Bounds for layout: the width is rounded up to a whole pixel, and the height is replaced by
     * the line-metrics height, which covers a full text line rather than the glyph box; x and y
     * stay as the font reports them. Example: a reported width of 37.2 becomes 38. Null or empty
     * text gives a zero-size rectangle, not null.
     */
    public static Rectangle2D getStringBounds(String aString,
                                              FontRenderContext frc, Font font) {
        if (aString != null && aString.length() > 0)
        {
            Rectangle2D rect = font.getStringBounds(aString, frc);
            LineMetrics lineMetric = font.getLineMetrics(aString, frc);
            rect.setRect(rect.getX(), rect.getY(), Math.ceil(rect.getWidth()),
                         lineMetric.getHeight());
            return rect;
        }
        return new Rectangle2D.Float();
    }

    /**
     * Unlike the overload above, this one makes its own FontRenderContext from the font's
     * transform, with anti-aliasing off and fractional metrics on, and returns the font's bounds
     * unchanged: the width is not rounded and the height is not taken from line metrics. The two
     * overloads can therefore give different sizes for the same text.
     */
    public static Rectangle2D getStringBounds(String aString, Font font)
    {
        if (aString == null || aString.length() == 0)
            return new Rectangle2D.Float();
        return font.getStringBounds(aString,
                                    new FontRenderContext(font.getTransform(),
                false, true));
    }

    /**
     * Returns what is left of original after removing cutter's strip on one side. Direction codes
     * match NORTH to WEST; any other value returns an all-zero Rectangle. Example: original
     * (0,0,200,100) with a 20-high cutter and direction 0 gives (0,20,200,80).
     */
    public static Rectangle cutRectangle(Rectangle original, Rectangle cutter,
                                         int direction)
    {
        Rectangle rect = new Rectangle();
        switch (direction)
        {
        case 0:
            rect.x = original.x + margine;
            rect.y = original.y + cutter.height + margine;
            rect.width = original.width - margine;
            rect.height = original.height - cutter.height - margine;
            break;
        case 1:
            rect.x = original.x + margine;
            rect.y = original.y + margine;
            rect.width = original.width - cutter.width - margine;
            rect.height = original.height - margine;
            break;
        // SOUTH keeps the top-left corner and only shortens the height, so the strip removed is
        // the bottom one.
        case 2:
            rect.x = original.x + margine;
            rect.y = original.y + margine;
            rect.width = original.width - margine;
            rect.height = original.height - cutter.height - margine;
            break;
        // WEST starts at cutter's right edge rather than at original.x, so the result only lines
        // up when cutter sits at the left of original. Example: original (0,0,200,100) with cutter
        // (0,0,30,100) gives (30,0,170,100).
        case 3:
            rect.x = cutter.x + cutter.width + margine;
            rect.y = original.y + margine;
            rect.width = original.width - margine - cutter.width;
            rect.height = original.height - margine;
            break;
        }
        return rect;
    }

    public static Vector getCoordFromPath(GeneralPath path)
    { //collects the first point of every path segment
        Vector retVect = new Vector();
        // Six floats is the size PathIterator.currentSegment needs for a cubic segment.
        float[] points = new float[6];
        PathIterator it = path.getPathIterator(new AffineTransform());
        while (!it.isDone())
        {
            // Coordinates are truncated to int. For curve segments the first pair is a control
            // point, not the end point. A close segment writes no coordinates, so its entry
            // repeats the values left in the array by the previous segment.
            it.currentSegment(points);
            int x = (int)points[0];
            int y = (int)points[1];
            Point pt = new Point();
            pt.setLocation(x, y);
            retVect.add(pt);
            it.next();
        }
        return retVect;
    }

    /**
     * Sizes a title box from the label text, growing it by the icon when there is one. It then
     * places the box against the given side of rectangle, centred along that side; for EAST and
     * WEST the box is turned, so text height becomes box width.
     */
    public static Rectangle calculateTitleAutoPos(Rectangle rectangle,
        ChartLabel label, int direction)
    { //rectangle is the whole area of the platform
        String text = label.getText();
        // Empty text is measured as the word Title, so a label without text still gets a non-empty
        // box.
        if (text == null || text.length() == 0)
            text = "Title";
        Rectangle2D bounds = ChartRenderTools.getStringBounds(text, label.getChartTextStyle().
                                                              getFont());
        // The two-argument measuring overload is used, so width and height are truncated here
        // rather than rounded up.
        int width = (int)bounds.getWidth();
        int height = (int)bounds.getHeight();
        int imgHeight = 0;
        int imgWidth = 0;
        // The icon alignment code picks how icon and text sizes combine. Cases 0, 2, 3 and 5 add
        // to both dimensions, with the gap in the width. Cases 1 and 4 add to the width without
        // the gap and keep the larger height. Cases 6 and 7 keep the larger width and add to the
        // height with the gap. Any other code leaves the text size as it is.
        if (label.getIcon() != null && !label.getIcon().isNoIcon())
        {
            imgHeight = label.getIconHeight();
            imgWidth = label.getIconWidth();
            int iconTextGap = (int)label.getIconTextGap();
            switch (label.getIconAlignment())
            {
            case 0:
            case 2:
            case 3:
            case 5:
                width = width + iconTextGap + imgHeight;
                height = height + imgWidth;
                break;
            case 1:
            case 4:
                height = height > imgWidth ? height : imgWidth;
                width = width + imgHeight;
                break;
            case 6:
            case 7:
                width = width > imgHeight ? width : imgHeight;
                height = height + iconTextGap + imgWidth;
                break;
            }
        }
        Rectangle rect = new Rectangle();
        switch (direction)
        { //add 6 empty width and height for title
        // Example for NORTH: text 80 by 14 in rectangle (0,0,400,300) gives width 86, height 20, x
        // = (400-86)/2 = 157 and y 0. A direction outside NORTH to WEST returns an all-zero
        // Rectangle.
        case NORTH:
            rect.width = width + 6;
            rect.height = height + 6;
            rect.x = rectangle.x + (rectangle.width - rect.width) / 2;
            rect.y = rectangle.y + margine;
            break;
        case EAST:
            // Vertical placement swaps the axes: box width comes from text height and box height
            // from text width.
            rect.width = height + 6;
            rect.height = width + 12; //add 6 empty ex again for veritical title
            rect.x = rectangle.x + rectangle.width - rect.width - margine;
            rect.y = rectangle.y + (rectangle.height - rect.height) / 2;
            break;
        case SOUTH:
            rect.width = width + 12;
            rect.height = height + 6;
            rect.x = rectangle.x + (rectangle.width - rect.width) / 2;
            rect.y = rectangle.y + rectangle.height - rect.height - margine;
            break;
        case WEST:
            rect.width = height + 6;
            rect.height = width + 12;
            rect.x = rectangle.x + margine;
            rect.y = rectangle.y + (rectangle.height - rect.height) / 2;
            break;
        }
        return rect;
    }

    /**
     * Parses one filter string. Each DELIM-separated token holds a filter type in its first
     * character, read as a decimal digit, followed by that filter's value text. Example: the token
     * 10.00% becomes {1, "0.00%"}. Null or empty input returns null, and a token starting with a
     * non-digit throws NumberFormatException.
     */
    public static ChartDataFilter mapChartDataFilter(String chartDataFilter)
    {
        if (chartDataFilter == null || chartDataFilter.equals(""))
            return null;
        ChartDataFilter chartDataFilter_ = null;
        StringTokenizer marks = new StringTokenizer(chartDataFilter, DELIM);
        // A string made only of delimiters has no tokens, so it also returns null.
        int count = marks.countTokens();
        if (chartDataFilter != null && count > 0)
        {
            Vector filters = null;
            Object[] filter = null;
            chartDataFilter_ = new ChartDataFilter();
            filters = new Vector();
            for (int j = 0; j < count; j++)
            {
                String str = marks.nextToken();
                filter = new Object[2];
                // Only one character is read as the type, so only types 0 to 9 round-trip with
                // mapFilterString, which writes the full number.
                filter[0] = new Integer(Integer.valueOf(str.substring(0, 1)).
                                        intValue());
                filter[1] = str.substring(1);
                filters.add(filter);
            }
            chartDataFilter_.setFilters(filters);
        }
        return chartDataFilter_;
    }

    /**
     * Splits a filter list on HighLightPattern and parses each piece with mapChartDataFilter. The
     * result has one entry per non-empty piece, and empty input gives null rather than an empty
     * array.
     */
    public static ChartDataFilter[] mapChartDataFilters(String chartDataFilters)
    {
        StringTokenizer marks = new StringTokenizer(chartDataFilters,
            HighLightPattern);
        int count = marks.countTokens();
        ChartDataFilter[] chartDataFilterList = null;
        if (chartDataFilters != null && count > 0)
        {
            chartDataFilterList = new ChartDataFilter[count];
            for (int i = 0; i < count; i++)
            {
                chartDataFilterList[i] = mapChartDataFilter(marks.nextToken());
            }
        }
        return chartDataFilterList;
    }

    /**
     * Inverse of mapChartDataFilter: each entry's type and value are concatenated, and entries are
     * joined by DELIM. Example: {1,"0%"} and {2,"x"} give 10%, then DELIM, then 2x. A null filter
     * gives the empty string.
     */
    public static String mapFilterString(ChartDataFilter filter)
    {
        String filters = "";
        if (filter != null)
        {
            for (int i = 0; i < filter.getFilters().size(); i++)
            {
                if (i != 0)
                    filters = filters + DELIM;
                // Each entry must be an Object array holding the type at index 0 and the value at
                // index 1.
                Object[] o = ( (Object[])filter.getFilters().get(i));
                filters = filters + (o[0]).toString() +
                    (o[1]).toString();
            }
        }
        return filters;
    }

    /**
     * Joins the string of each filter with HighLightPattern. A null filter writes an empty piece,
     * and StringTokenizer skips empty pieces, so mapChartDataFilters returns one entry fewer for
     * each such filter.
     */
    public static String mapChartDataFilterList(ChartDataFilter[] filters)
    {
        String patterns = "";
        if (filters != null)
        {
            for (int i = 0; i < filters.length; i++)
            {
                if (i != 0)
                    patterns = patterns + HighLightPattern;
                patterns = patterns + mapFilterString(filters[i]);
            }
        }
        return patterns;
    }

    /**
     * Decodes one fill pattern in the layout mapPatternString writes. After the kind letter the
     * fields sit at fixed offsets. Colour: colour at 1 to 9, then alpha. Texture: index at 1 to 3,
     * foreground at 3 to 11, background at 11 to 19, then alpha. Gradient: index at 1 to 3, start
     * and end colours at 3 to 11 and 11 to 19, four coordinates at 19 to 31, then alpha. A leading
     * character other than c, t, g or n returns null.
     */
    public static ChartFillPattern mapFillPattern(String fillPattern)
    {
        ChartFillPattern chartFillPattern = null;
        // the first char selects the kind: c color, t texture, g gradient, n none
        // colors take 8 chars, pattern indexes 2, gradient point coordinates 3 each
        // the trailing digits give the alpha value in percent: 5 = 0.05, 56 = 0.56, 100 = 1.0
        Color color = null;
        float alpha = 1.0f;
        Color color1 = null;
        Color color2 = null;
        alpha = 1.0f;
        float s_startx = 0.0f;
        float s_starty = 0.0f;
        float s_endx = 0.0f;
        float s_endy = 0.0f;
        // Only the first character picks the kind, so an empty string throws
        // StringIndexOutOfBoundsException before any field is read.
        switch (fillPattern.charAt(0))
        {
        case 'C':
        case 'c':
            String s_color1 = fillPattern.substring(1, 9);
            // The No_Color marker leaves color1 null, so the pattern is built with a null colour
            // rather than a default one.
            if (!s_color1.equals("No_Color"))
                color1 = ChartRenderTools.mapStringToColor(s_color1);
            chartFillPattern = new ChartColorPattern(color1);
            alpha = Integer.valueOf(fillPattern.substring(9)).intValue() / 100f;
            ( (ChartColorPattern)chartFillPattern).setAlpha(alpha);
            break;
        case 'N':
        case 'n':
            chartFillPattern = null;
            break;
        case 'T':
        case 't':
            String s_pattern;
            if (fillPattern.charAt(1) != '0')
            {
                s_pattern = fillPattern.substring(1, 3);
            }
            else
            {
                s_pattern = fillPattern.substring(1, 3);
            }
            // Example: t05, then two colours, then 080 gives texture index 5 with alpha 0.8.
            int pattern = Integer.valueOf(s_pattern).intValue();
            String s_color = fillPattern.substring(3, 11);
            if (!s_color.equals("No_Color"))
                color = mapStringToColor(s_color);
            String s_bgcolor = fillPattern.substring(11,
                19);
            if (!s_bgcolor.equals("No_Color"))
                color1 = mapStringToColor(s_bgcolor);
            chartFillPattern = new ChartTexturePattern(pattern,
                new ChartColorPattern(color),
                new ChartColorPattern(color1));
            alpha = Integer.valueOf(fillPattern.substring(19)).intValue() / 100f;
            ( (ChartTexturePattern)chartFillPattern).setAlpha(alpha);
            break;
        case 'G':
        case 'g':
            int pattern_ = Integer.valueOf(fillPattern.substring(1, 3)).intValue();
            String s_color_ = fillPattern.substring(3, 11);
            if (!s_color_.equals("No_Color"))
                color1 = mapStringToColor(s_color_);
            String s_color_1 = fillPattern.substring(11, 19);
            if (!s_color_1.equals("No_Color"))
                color2 = mapStringToColor(s_color_1);
            // Coordinates are three-digit percentages. Y is stored inverted, so the field 100
            // decodes to y 0 and 000 decodes to y 1. Example: start fields 000 and 100 give the
            // start point (0, 0).
            s_startx = Integer.valueOf(fillPattern.substring(19, 22)).intValue() / 100f;
            s_starty = 1.0f - Integer.valueOf(fillPattern.substring(22, 25)).intValue() / 100f;
            s_endx = Integer.valueOf(fillPattern.substring(25, 28)).intValue() / 100f;
            s_endy = 1.0f - Integer.valueOf(fillPattern.substring(28, 31)).intValue() / 100f;
            // Everything after offset 31 is the alpha, so it may have any number of digits.
            String alpha_ = fillPattern.substring(31);
            chartFillPattern = new ChartGradientPattern(pattern_);
            ( (ChartGradientPattern)chartFillPattern).setStartColor(new
                ChartColorPattern(color1));
            ( (ChartGradientPattern)chartFillPattern).setEndColor(new
                ChartColorPattern(color2));
            ( (ChartGradientPattern)chartFillPattern).setStartPoint(new Point2D.
                Float(s_startx, s_starty));
            ( (ChartGradientPattern)chartFillPattern).setEndPoint(new Point2D.
                Float(s_endx, s_endy));
            alpha = Integer.valueOf(alpha_).intValue() / 100f;
            ( (ChartGradientPattern)chartFillPattern).setAlpha(alpha);
            break;
        }
        return chartFillPattern;
    }

    public static ChartFillPattern[] mapPatterns(String fillPatterns)
    {
        // Splits a DELIM-joined list and decodes each piece. A piece starting with n becomes a
        // null entry, so the array length equals the number of pieces. Empty input returns null.
        StringTokenizer marks = new StringTokenizer(fillPatterns, DELIM);
        int count = marks.countTokens();
        ChartFillPattern[] patterns = null;
        if (fillPatterns != null && count > 0)
        {
            patterns = new ChartFillPattern[count];
            for (int i = 0; i < count; i++)
            {
                patterns[i] = mapFillPattern(marks.nextToken());
            }
        }
        return patterns;
    }

    /**
     * Encodes a fill pattern into the fixed-width text that mapFillPattern reads. Null becomes the
     * single letter n with no alpha; every other handled kind ends with a three-digit alpha.
     */
    public static String mapPatternString(ChartFillPattern chartFillPattern)
    {
        String fillPattern = "";
        if (chartFillPattern == null)
        {
            fillPattern = fillPattern + "n";
        }
        else if (chartFillPattern instanceof ChartColorPattern)
        {
            fillPattern = fillPattern + "c";
            Color c_color = ( (ChartColorPattern)chartFillPattern).
                getColor();
            if (c_color != null)
            {
                fillPattern = fillPattern + mapColorToString(c_color);
            }
            else
                fillPattern = fillPattern + "No_Color";
        }
        else if (chartFillPattern instanceof ChartTexturePattern)
        {
            fillPattern = fillPattern + "t";
            ChartTexturePattern texturePattern = (ChartTexturePattern)
                chartFillPattern;
            int pattern = texturePattern.getPattern();
            String s_pattern_ = "";
            // Indexes below 10 get a leading zero so the field is always two digits; the index
            // must stay within 0 to 99, or every later field moves out of its slot.
            if (pattern < 10)
                s_pattern_ = "0";
            String s_pattern = s_pattern_ +
                String.valueOf(new Integer(pattern));
            Color c_color = texturePattern.getForeground().getColor();
            String s_color = "No_Color";
            if (c_color != null)
            {
                s_color = mapColorToString(c_color);
            }
            Color bc_color = texturePattern.getBackground().getColor();
            String s_bcolor = "No_Color";
            if (bc_color != null)
            {
                s_bcolor = mapColorToString(bc_color);
            }
            fillPattern = fillPattern + s_pattern + s_color + s_bcolor;
        }
        else if (chartFillPattern instanceof ChartGradientPattern)
        {
            fillPattern = fillPattern + "g";
            ChartGradientPattern gradientPattern = (ChartGradientPattern)
                chartFillPattern;
            int pattern = gradientPattern.getPattern();
            String s_pattern_ = "";
            if (pattern < 10)
                s_pattern_ = "0";
            String s_pattern = s_pattern_ +
                String.valueOf(new Integer(pattern));
            Color color1 = gradientPattern.getStartColor().getColor();
            String s_color1 = "No_Color";
            if (color1 != null)
            {
                s_color1 = mapColorToString(color1);
            }
            Color color2 = gradientPattern.getEndColor().getColor();
            String s_color2 = "No_Color";
            if (color2 != null)
            {
                s_color2 = mapColorToString(color2);
            }
            // Coordinates are multiplied by 100 and truncated, and y is written as 100 times one
            // minus y, matching the inversion in mapFillPattern. Example: start (0.25, 0.75)
            // writes 025 and 025.
            int startx = (int) (gradientPattern.getStartPoint().
                                getX() * 100);
            int starty = (int) (100 *
                                (1 - gradientPattern.getStartPoint().getY()));
            int endx = (int) (gradientPattern.getEndPoint().getX() * 100);
            int endy = (int) (100 * (1 - gradientPattern.getEndPoint().getY()));
            // Zero-padding to three digits keeps the fields fixed-width; values must stay between
            // 0 and 999 to fit.
            String s_startx_ = "";
            if (startx < 10)
                s_startx_ = "00";
            else if (startx < 100)
                s_startx_ = "0";
            String s_startx = s_startx_ + String.valueOf(new Integer(startx));
            String s_endx_ = "";
            if (endx < 10)
                s_endx_ = "00";
            else if (endx < 100)
                s_endx_ = "0";
            String s_endx = s_endx_ + String.valueOf(new Integer(endx));
            String s_starty_ = "";
            if (starty < 10)
                s_starty_ = "00";
            else if (starty < 100)
                s_starty_ = "0";
            String s_starty = s_starty_ + String.valueOf(new Integer(starty));
            String s_endy_ = "";
            if (endy < 10)
                s_endy_ = "00";
            else if (endy < 100)
                s_endy_ = "0";
            String s_endy = s_endy_ + String.valueOf(new Integer(endy));
            fillPattern = fillPattern + s_pattern + s_color1 + s_color2 +
                s_startx + s_starty + s_endx + s_endy;
        }
        if (chartFillPattern != null)
        {
            String saplha_ = "";
            // Example: alpha 0.56 writes 056, which mapFillPattern reads back as 56/100. The
            // product is truncated, not rounded.
            int alpha = (int) (100 * chartFillPattern.getAlpha());
            if (alpha < 10)
                saplha_ = "00";
            else if (alpha < 100)
                saplha_ = "0";
            String s_alpha = saplha_ + String.valueOf(new Integer(alpha));
            fillPattern = fillPattern + s_alpha;
        }
        return fillPattern;
    }

    /**
     * Joins encoded patterns with DELIM. Null entries encode as n, so, unlike the filter list, the
     * entry count survives a round trip through mapPatterns.
     */
    public static String mapPatternList(ChartFillPattern[] patterns)
    {
        String patterns_ = "";
        if (patterns != null)
        {
            for (int i = 0; i < patterns.length; i++)
            {
                if (i != 0)
                    patterns_ = patterns_ + DELIM;
                patterns_ = patterns_ + mapPatternString(patterns[i]);
            }
        }
        return patterns_;
    }

    /**
     * Maps the color to a string;
     * @param color Color
     * @return String
     */
    public static String mapColorToString(Color color)
    {
        // Written as "0x" and six hex digits so it always fills the 8-char slices, for example
        // red is "0xff0000". The alpha byte is dropped.
        return "0x" + Integer.toHexString(0x1000000 | (color.getRGB() & 0xFFFFFF)).substring(1);
    }

    /**
     * Maps the string to the color
     * @param colorString String
     * @return Color
     */
    public static Color mapStringToColor(String colorString)
    {
        // A "0x" prefix is read as hex, as written by mapColorToString. Anything else is read as
        // signed decimal. The Color(int) constructor drops the alpha byte, so the result is
        // always opaque.
        if (colorString.length() > 2 &&
            colorString.substring(0, 2).equals(
                "0x"))
        {
            // The hex path expects the six digits that mapColorToString writes; non-hex text
            // throws NumberFormatException.
            colorString = colorString.substring(2);
            return new Color(Integer.parseInt(colorString, 16));
        }
        else
        {
            // Example of the decimal path: -65536 is 0xFFFF0000, whose low three bytes give
            // ff0000, red.
            return new Color(Integer.parseInt(colorString));
        }
    }

    /**
     * Applies the first set of font special effects:
     * 1 embossed, 2 engraved, 3 shadowed, 4 outlined, 5 shadowed and outlined.
     * @param chartTextStyle ChartTextStyle
     * @param specialEffect int
     */
    public static void setFontSpecialEffect1(ChartTextStyle chartTextStyle,
                                             int specialEffect)
    {
        // Values outside 1 to 5 do nothing; 5 makes two calls, to the shadowed and then the
        // outlined method.
        switch (specialEffect)
        {
        case 1:
            chartTextStyle.toggleEmbossed();
            break;
        case 2:
            chartTextStyle.toggleEngraved();
            break;
        case 3:
            chartTextStyle.toggleShadowed();
            break;
        case 4:
            chartTextStyle.toggleOutlined();
            break;
        case 5:
            chartTextStyle.toggleShadowed();
            chartTextStyle.toggleOutlined();
            break;
        }
    }

    /**
     * Applies the second set of font special effects:
     * 1 superscript, 2 subscript.
     * @param chartTextStyle ChartTextStyle
     * @param specialEffect int
     */
    public static void setFontSpecialEffect2(ChartTextStyle chartTextStyle,
                                             int specialEffect)
    {
        // Only 1 and 2 have an effect; any other value, including 0, leaves the style as it is.
        switch (specialEffect)
        {
        case 1:
            chartTextStyle.toggleSuperscript();
            break;
        case 2:
            chartTextStyle.toggleSubscript();
            break;
        }
    }

    /**
     * Parses a delimited rotation matrix string
     * @param rotationMatrix String
     * @return float[]
     */
    public static float[] mapRotationMatrix(String rotationMatrix)
    {
        // One float per DELIM-separated token, so the array length is the token count, not a fixed
        // matrix size. Empty input returns null, and a non-numeric token throws
        // NumberFormatException.
        float retRotationMatrix[] = null;
        StringTokenizer marks = new StringTokenizer(rotationMatrix, DELIM);
        int count = marks.countTokens();
        if (rotationMatrix != null && count > 0)
        {
            retRotationMatrix = new float[count];
            for (int i = 0; i < count; i++)
            {
                retRotationMatrix[i] = Float.parseFloat(marks.nextToken());
            }
        }
        return retRotationMatrix;
    }

    /**
     * Returns one minor tick point midway between each adjacent pair of major points. Example:
     * majors (0,0), (10,0) and (20,4) give (5,0) and (15,2). majorPoints needs at least one point;
     * one point gives an empty array. If either array is null the result is null.
     */
    public static float[][] formatMinorTickMark(float[][] majorPoints,
                                                float[][] minorPoints,
                                                float length)
    { //minor ticks are placed midway between the major points
        float[][] points = null;
        if (majorPoints != null && minorPoints != null)
        {
            int number = majorPoints.length;
            boolean firstPointComp = false;
            boolean endPointComp = false;
            if (!firstPointComp && !endPointComp)
            {
                points = new float[number - 1][2];
            }
            else if (firstPointComp && endPointComp) //both begin and end
            {
                points = new float[number + 1][2];
                points[number - 1] = pointOnSegment(majorPoints[0],
                    minorPoints[0], length);
                points[number] = pointOnSegment(majorPoints[number - 1],
                    minorPoints[1], length);
            }
            else
            {
                points = new float[number][2];
                if (firstPointComp)
                    points[number - 1] = pointOnSegment(majorPoints[0],
                        minorPoints[0], length);
                else
                    points[number - 1] = pointOnSegment(majorPoints[number - 1],
                        minorPoints[1], length);
            }
            for (int i = 0; i < number - 1; i++)
            {
                points[i][0] = (majorPoints[i][0] + majorPoints[i + 1][0]) / 2;
                points[i][1] = (majorPoints[i][1] + majorPoints[i + 1][1]) / 2;
            }
            return points;
        }
        return null;
    }

    /**
     * Point on the line from p1 toward p2 that lies length units short of p2. Example: p1 (0,0),
     * p2 (10,0) and length 3 give (7,0). Equal p1 and p2 make tl zero, and the division yields
     * NaN.
     */
    private static float[] pointOnSegment(float[] p1, float[] p2, float length)
    {
        float[] retPoint = new float[2];
        float tl = (float) Math.sqrt(Math.pow(p1[1] - p2[1], 2) +
                                     Math.pow(p1[0] - p2[0], 2));
        retPoint[0] = p1[0] + (tl - length) / tl * (p2[0] - p1[0]);
        retPoint[1] = p1[1] + (tl - length) / tl * (p2[1] - p1[1]);
        return retPoint;
    }

    /**
     * construct up the percent filter
     * @param filter ChartDataFilter
     * @return ChartDataFilter
     */
    public static ChartDataFilter constructPercentFilter(ChartDataFilter filter,
        boolean fixedLayout)
    {
        // Builds a filter whose type-1 entries carry a percent format: two decimals for a fixed
        // layout, none otherwise. With no usable input it makes a new filter holding just that
        // entry. Otherwise it copies the input and replaces each type-1 entry, adding none if the
        // input has none.
        ChartDataFilter retFilter = null;
        if (filter == null || filter.getFilters().size() == 0)
        {
            retFilter = new ChartDataFilter();
            if (fixedLayout)
                ChartPropertyValues.addFilter(retFilter, 1, "0.00%");
            else
                ChartPropertyValues.addFilter(retFilter, 1, "0%");
        }
        else
        {
            // Vector.clone copies only the list, so the entry arrays are still shared with the
            // input. A matching entry is therefore replaced by a new array below rather than
            // edited in place, which keeps the caller's filter unchanged. getFilters must return a
            // Vector for this cast.
            retFilter = new ChartDataFilter( (Vector)
                                            ( (Vector) filter.getFilters()).
                                            clone());
            List filters = retFilter.getFilters();
            int size = filters.size();
            for (int i = 0; i < size; i++)
            {
                Object[] o = (Object[]) filters.get(i);
                if ( ( (Integer) o[0]).intValue() == 1)
                { // we find the fill unit data filter
                    o = new Object[2];
                    o[0] = new Integer(1);
                    if (fixedLayout)
                        o[1] = "0.00%";
                    else
                        o[1] = "0%";
                    filters.set(i, o);
                }
            }
            retFilter.init();
        }
        return retFilter;
    }

    /**
     * Create a ChartColorPattern to fill the select area on the platform
     * @return ChartColorPattern
     */
    public static ChartColorPattern getSelectAreaFillColor()
    {
        // A new object on each call, so a caller may change it without affecting other callers;
        // the fill is 75 percent opaque.
        ChartColorPattern retPaintor = new ChartColorPattern(new Color(0, 0,
            225));
        retPaintor.setAlpha(0.75f);
        return retPaintor;
    }

    /**
     * Create a ChartPenStyle to draw the select area frame on the platform
     * @return ChartPenStyle
     */
    public static ChartPenStyle getSelectAreaPen()
    {
        // A new pen on each call, one unit wide.
        ChartPenStyle retPen = new ChartPenStyle(new ChartColorPattern(new Color(0,
            0, 75)));
        retPen.setPenWidth(1f);
        return retPen;
    }

    /**
     * Divides the original polygon into the small ones according to the factor
     * @param basePoints float[][] should be an array of four point coord
     * @param dfactor float[]
     * @return float[][][]
     * the points should be ordered as below
     * 0 - 1
     * | \
     * 3 - 2
     */
    public static float[][][] divide(float[][] basePoints,
                                     float[] dfactor)
    {
        // Every slice keeps the top edge 0 to 1 of the base and puts its bottom edge dfactor[i] of
        // the way along the vector from point 0 to point 3, so slices overlap from the top rather
        // than following one another. Example: base (0,0),(10,0),(10,20),(0,20) with factors 0.25
        // and 0.5 gives bottoms at y 5 and y 10, both starting at y 0. The result is null unless
        // dfactor is given and there are exactly four base points.
        float factor[][][] = null;
        if (dfactor != null && basePoints != null && basePoints.length == 4)
        {
            factor = new float[dfactor.length][4][2];
            // Point 1 is moved by the same vector, so each slice's sides stay parallel to the 0 to
            // 3 edge even when edge 1 to 2 is not.
            float headLineVectorX = (float) (basePoints[3][0] - basePoints[0][0]);
            float headLineVectorY = (float) (basePoints[3][1] - basePoints[0][1]);
            for (int i = 0; i < dfactor.length; i++)
            {
                float[][] points = new float[4][2];
                if (i == 0)
                {
                    points[0][0] = (float) basePoints[0][0];
                    points[0][1] = (float) basePoints[0][1];
                    points[1][0] = (float) basePoints[1][0];
                    points[1][1] = (float) basePoints[1][1];
                    points[2][0] = (float) (points[1][0] +
                                            headLineVectorX * dfactor[i]);
                    points[2][1] = (float) (points[1][1] +
                                            headLineVectorY * dfactor[i]);
                    points[3][0] = (float) (points[0][0] +
                                            headLineVectorX * dfactor[i]);
                    points[3][1] = (float) (points[0][1] +
                                            headLineVectorY * dfactor[i]);
                    factor[i] = points;
                }
                else
                {
                    points[0][0] = (float) factor[i - 1][0][0];
                    points[0][1] = (float) factor[i - 1][0][1];
                    points[1][0] = (float) factor[i - 1][1][0];
                    points[1][1] = (float) factor[i - 1][1][1];
                    points[2][0] = (float) (points[1][0] +
                                            headLineVectorX * dfactor[i]);
                    points[2][1] = (float) (points[1][1] +
                                            headLineVectorY * dfactor[i]);
                    points[3][0] = (float) (points[0][0] +
                                            headLineVectorX * dfactor[i]);
                    points[3][1] = (float) (points[0][1] +
                                            headLineVectorY * dfactor[i]);
                    factor[i] = points;
                }
            }
        }
        return factor;
    }

    /**
     * Builds the bar paths; only the front face (index 0) is filled in.
     * @param basePoints float[][] four points of the bar
     * @param three3Dwidth double
     * @param xDepth float
     * @param yDepth float
     * @param xStackable boolean
     * @param xReverse boolean
     * @return Shape[]
     */
    public static Shape[] getBarPath(float[][] basePoints,
                                     double three3Dwidth,
                                     float xDepth, float yDepth,
                                     boolean xStackable, boolean xReverse)
    {
        // Only entry 0 of the six slots is set, so callers must check the other entries for null.
        // Anything but exactly four points returns null.
        GeneralPath[] generalPaths = null;
        if (basePoints != null && basePoints.length == 4)
        {
            GeneralPath frontPath = new GeneralPath();
            frontPath.moveTo(basePoints[0][0], basePoints[0][1]);
            frontPath.lineTo(basePoints[1][0], basePoints[1][1]);
            frontPath.lineTo(basePoints[2][0], basePoints[2][1]);
            frontPath.lineTo(basePoints[3][0], basePoints[3][1]);
            frontPath.closePath();
            generalPaths = new GeneralPath[6];
            generalPaths[0] = frontPath;
        }
        return generalPaths;
    }

    /**
     * Fills a cylinder face; plain colors get a shaded gradient
     * @param g2d Graphics2D
     * @param xStackable boolean
     * @param pattern ChartFillPattern
     * @param itemGP1 Shape
     */
    public static void fillCylindarFace(Graphics2D g2d,
                                        boolean xStackable,
                                        ChartFillPattern pattern, Shape itemGP1)
    {
        // Null pattern or null shape draws nothing. Plain colour patterns are filled with a
        // gradient between two HighLightPattern variants of the colour: 40 and -25 for non-stacked
        // bars, running along x from 0.28 to 0.98 at y 0.5; 50 and -25 for stacked bars, running
        // along y from 0.72 to 0.02 at x 0.5. Other pattern kinds fill the shape with their own
        // fill.
        if (pattern == null || itemGP1 == null)
            return;
        if (pattern instanceof ChartColorPattern)
        {
            if (!xStackable)
            {
                ChartGradientPattern chartGradientPattern =
                    new ChartGradientPattern(1,
                                             true,
                                             (ChartColorPattern)
                                             ChartShading.HighLightPattern(
                    pattern, 40), new Point2D.Float(0.28f, 0.5f),
                                             (ChartColorPattern)
                                             ChartShading.HighLightPattern(
                    pattern, -25), new Point2D.Float(0.98f, 0.5f));
                chartGradientPattern.fill(g2d, itemGP1);
            }
            else
            {
                ChartGradientPattern chartGradientPattern =
                    new ChartGradientPattern(1,
                                             true,
                                             (ChartColorPattern)
                                             ChartShading.HighLightPattern(
                    pattern, 50), new Point2D.Float(0.5f, 0.72f),
                                             (ChartColorPattern)
                                             ChartShading.HighLightPattern(
                    pattern, -25), new Point2D.Float(0.5f, 0.02f));
                chartGradientPattern.fill(g2d, itemGP1);
            }
        }
        else
        {
            pattern.fill(g2d, itemGP1);
        }
    }

    /**
     *
     * @param basePoints float[][]
     * @return Shape
     */
    public static Shape getNormalBarItemFace(float[][] basePoints)
    {
        // Unlike getBarPath this never returns null: without exactly four points the path is
        // simply empty.
        GeneralPath frontPath = new GeneralPath();
        if (basePoints != null && basePoints.length == 4)
        {
            frontPath.moveTo(basePoints[0][0], basePoints[0][1]);
            frontPath.lineTo(basePoints[1][0], basePoints[1][1]);
            frontPath.lineTo(basePoints[2][0], basePoints[2][1]);
            frontPath.lineTo(basePoints[3][0], basePoints[3][1]);
            frontPath.closePath();
        }
        return frontPath;
    }

    /**
     *
     * @param basePoints float[][]
     * @param xTiltAngle float
     * @param yTiltAngle float
     * @param xStackable boolean
     * @return Shape
     */
    public static Shape getDepthBarFontFace(float[][] basePoints,
                                            float xTiltAngle, float yTiltAngle,
                                            boolean xStackable)
    {
        GeneralPath shape = new GeneralPath();
        if (basePoints != null && basePoints.length == 4)
        {
            // The tilt values are used directly as coordinate offsets: each corner moves by minus
            // xTiltAngle in x and plus yTiltAngle in y. Example: tilts 5 and 3 move (10,0) to
            // (5,3).
            float offsetX = xTiltAngle;
            float offsetY = -yTiltAngle;
            //add the front face
            shape.moveTo(basePoints[0][0] - offsetX, basePoints[0][1] - offsetY);
            shape.lineTo(basePoints[1][0] - offsetX, basePoints[1][1] - offsetY);
            shape.lineTo(basePoints[2][0] - offsetX, basePoints[2][1] - offsetY);
            shape.lineTo(basePoints[3][0] - offsetX, basePoints[3][1] - offsetY);
            shape.closePath();
        }
        return shape;
    }

    /**
     *
     * @param basePoints float[][]
     * @param xTiltAngle float
     * @param yTiltAngle float
     * @param xStackable boolean
     * @param xReverse boolean
     * @return Shape
     */
    public static Shape getDepthBarTopFace(float[][] basePoints,
                                           float xTiltAngle, float yTiltAngle,
                                           boolean xStackable, boolean xReverse)
    {
        // Builds the face that joins one bar edge to its copy, shifted as in getDepthBarFontFace:
        // edge 3 to 2 normally, edge 0 to 1 when xReverse is set. Without exactly four points the
        // path is empty.
        GeneralPath shape = new GeneralPath();
        if (basePoints != null && basePoints.length == 4)
        {
            float offsetX;
            float offsetY;
            if (!xStackable)
            {
                offsetX = xTiltAngle;
                offsetY = -yTiltAngle;
            }
            else
            {
                offsetY = -yTiltAngle;
                offsetX = xTiltAngle;
            }
            // Example: base (0,0),(10,0),(10,20),(0,20) with tilts 5 and 3 gives the corners
            // (0,20), (10,20), (5,23) and (-5,23).
            if (!xReverse)
            {
                shape.moveTo(basePoints[3][0], basePoints[3][1]);
                shape.lineTo(basePoints[2][0], basePoints[2][1]);
                //add top face
                shape.lineTo(basePoints[2][0] - offsetX,
                             basePoints[2][1] - offsetY);
                shape.lineTo(basePoints[3][0] - offsetX,
                             basePoints[3][1] - offsetY);
                shape.closePath();
            }
            else
            {
                shape.moveTo(basePoints[1][0], basePoints[1][1]);
                shape.lineTo(basePoints[0][0], basePoints[0][1]);
                //add top face
                shape.lineTo(basePoints[0][0] - offsetX,
                             basePoints[0][1] - offsetY);
                shape.lineTo(basePoints[1][0] - offsetX,
                             basePoints[1][1] - offsetY);
                shape.closePath();
            }
        }
        return shape;
    }

    /**
     *
     * @param basePoints float[][]
     * @param xTiltAngle float
     * @param yTiltAngle float
     * @param xStackable boolean
     * @param xReverse boolean
     * @return Shape
     */
    public static Shape getDepthBarRightFace(float[][] basePoints,
                                             float xTiltAngle, float yTiltAngle,
                                             boolean xStackable,
                                             boolean xReverse)
    {
        // Face between edge 1 to 2 and its copy shifted by minus xTiltAngle in x and plus
        // yTiltAngle in y; without exactly four points the path is empty.
        GeneralPath shape = new GeneralPath();
        if (basePoints != null && basePoints.length == 4)
        {
            float offsetX;
            float offsetY;
            if (!xStackable)
            {
                offsetX = xTiltAngle;
                offsetY = -yTiltAngle;
            }
            else
            {
                offsetY = -yTiltAngle;
                offsetX = xTiltAngle;
            }
            shape.moveTo(basePoints[1][0], basePoints[1][1]);
            shape.lineTo(basePoints[2][0], basePoints[2][1]);
            //add right face
            shape.lineTo(basePoints[2][0] - offsetX,
                         basePoints[2][1] - offsetY);
            shape.lineTo(basePoints[1][0] - offsetX,
                         basePoints[1][1] - offsetY);
            shape.closePath();
        }
        return shape;
    }

    //computes the points of the cylinder's end ellipse
    static float[][] cylindarOutline(float[][] basePoints, double three3Dwidth,
                                     float xDepth,float yDepth,
                                     boolean xStackable,
                                     boolean xReverse_)
    {
        // Samples a sheared ellipse that forms one end of a cylinder bar; each cylinder builder
        // below joins these points. Non-stacked bars get an ellipse whose depth comes from yDepth,
        // stacked bars one whose depth comes from xDepth. Without exactly four base points it
        // returns null.
        float[][] points = null;
        if (basePoints!=null && basePoints.length==4){
            three3Dwidth=-three3Dwidth; //  here the angle is measured upward
            if (!xStackable)
            {
                // height is the bar's extent from point 0 to point 3 and is used only to move the
                // ellipse to the other end when xReverse_ is set.
                double height = basePoints[3][1] - basePoints[0][1];
                double width = Math.abs(basePoints[0][0] - basePoints[1][0]) /
                    2;
                double h = yDepth / 2.0;
                // ell is the parameter where x = width cos t + h sin t tan(a) has zero derivative.
                // This makes points[0] an x extreme of the sheared ellipse and the sample half-way
                // round the other extreme, and the faces join those two samples as the cylinder's
                // straight sides.
                double ell = Math.atan( ( (float) Math.tan(three3Dwidth) * h) / width);
                double dx = (basePoints[0][0] + width) - (float) xDepth / 2;
                double dy = basePoints[0][1] + h;
                // The sample count is about twice width plus h, with a minimum of 16, plus 2.
                // Example: width 10 and h 5 give 30, so 32 samples, with sample 16 exactly
                // half-way round. An odd total puts the half-way index slightly short of the
                // opposite extreme.
                int count = (int) ((width + h) * 2);
                float[][] extraPoints = new float[(count < 16 ? 16 : count) + 2][2];
                for (int z = 0; z < extraPoints.length; z++)
                {
                    // Samples are evenly spaced in angle from ell, so index 0 always lands on the
                    // first extreme.
                    double ang = ell + (2 * Math.PI) * z / extraPoints.length;
                    extraPoints[z][0] = (float) (width * Math.cos(ang));
                    extraPoints[z][1] = (float) (h * Math.sin(ang));
                    // The shear adds y tan(a) to x, which tilts the ellipse to the 3D angle; the
                    // centre then moves to (dx, dy).
                    extraPoints[z][0] += (float) (extraPoints[z][1] *
                                                  Math.tan(three3Dwidth));
                    extraPoints[z][0] += dx;
                    extraPoints[z][1] += dy;
                    if (xReverse_)
                        extraPoints[z][1] += height; //symmetrical OK
                }
                points = extraPoints;
            }
            else
            {
                double lh = Math.PI / 2 + three3Dwidth; //rotate 90 degree, three3Dwidth is already negated
                double width = basePoints[3][0] - basePoints[0][0];
                double hight = Math.abs(basePoints[1][1] - basePoints[0][1]) / 2;
                double h = (float) xDepth / 2.0;
                // Same idea with the axes swapped: y = hight sin t - h cos t tan(lh), and ell
                // makes its derivative zero, so points[0] and the half-way sample are the y
                // extremes that the stacked faces join.
                double ell = Math.atan( -(1 / (float) Math.tan(lh)) * hight / h);
                // The ellipse centre sits h left of point 0 and, vertically, at the larger y of
                // points 0 and 1 plus yDepth/2 minus hight.
                double dy = ( (basePoints[0][1] > basePoints[1][1]) ? basePoints[0][1] :
                     basePoints[1][1]) + (float) yDepth / 2.0 - hight;
                double dx = basePoints[0][0] - h;
                int count = (int) ((hight + h) * 2);
                int size = count < 16 ? 16 : count;
                float[][] extraPoints = new float[size + 2][2];
                float[][] extraPoints_ccw = new float[size + 2][2];
                for (int ti = 0; ti < extraPoints.length; ti++)
                {
                    double ang = ell + (2 * Math.PI) * (float) ti /
                        extraPoints.length;
                    extraPoints[ti][0] = (float) (h * Math.cos(ang));
                    extraPoints[ti][1] = (float) (hight * Math.sin(ang));
                    extraPoints[ti][1] -= (float) (extraPoints[ti][0] *
                                                   Math.tan(lh));
                    extraPoints[ti][0] += dx;
                    extraPoints[ti][1] += dy;
                    if (xReverse_)
                        extraPoints[ti][0] += width;
                }
                points = extraPoints;
            }
        }
        return points;
    }

    /**
     * Returns three shapes built from one outline: [0] the body silhouette, [1] the full ellipse
     * moved eh along the bar, and [2] the full ellipse at the outline's own position. The result
     * is null when the outline is null.
     */
    public static Shape[] getCylindarFaces(float[][] basePoints,
                                           double three3Dwidth, float xDepth,float yDepth,
                                           boolean xStackable,
                                           boolean xReverse_)
    {
        Shape[] shapes = null;
        float[][] points=cylindarOutline
        (basePoints,
                 three3Dwidth,
                 xDepth,
                 yDepth,
                 xStackable,
                 xReverse_);
        if ( points !=null ){
            GeneralPath smallLeftOva=new GeneralPath();
            GeneralPath ell=new GeneralPath();//main shape
            GeneralPath smallRightOva=new GeneralPath();
            // eh is the bar length along its axis, y for non-stacked bars and x for stacked ones.
            // It is negated for xReverse_ because cylindarOutline has already moved the ellipse to
            // the far end.
            float eh=0f;
            if (!xStackable){
                eh=basePoints[3][1]-basePoints[0][1];
            }else{
                eh=basePoints[3][0]-basePoints[0][0];
            }
            if (xReverse_){
                eh=-eh;
            }
            // indexRB is the sample half-way round, the second silhouette extreme found by
            // cylindarOutline.
            int indexRB=points.length/2;
            int len=points.length;
            smallLeftOva.moveTo(points[0][0],points[0][1]);
            ell.moveTo(points[0][0],points[0][1]);
            if (xStackable) {
                // For stacked bars the body starts at points[indexRB] instead; this moveTo
                // replaces the one above.
                ell.moveTo(points[indexRB][0],points[indexRB][1]);
            }
            if (!xStackable){
                smallRightOva.moveTo(points[0][0],points[0][1]+eh);
            }else{
                smallRightOva.moveTo(points[0][0]+eh,points[0][1]);
            }
            for(int z=0;z<points.length;z++){
                smallLeftOva.lineTo(points[z][0],points[z][1]);
                if (!xStackable){
                    smallRightOva.lineTo(points[z][0],points[z][1]+eh);
                }else{
                    smallRightOva.lineTo(points[z][0]+eh,points[z][1]);
                }
                // Non-stacked body: samples 0 to indexRB trace one half of the near ellipse, a
                // line runs eh along the bar at indexRB, and later samples walk the same half back
                // from indexRB-1 down to 1 on the shifted ellipse. closePath then returns to the
                // start.
                if (z<=indexRB){
                    if (!xStackable){
                        ell.lineTo(points[z][0],points[z][1]);
                    }else{
                        // Stacked body: this part reads indices indexRB-1 up to 2·indexRB-1 and
                        // then jumps to points[0] shifted by eh; the later samples take indices
                        // from 1 upward, shifted by eh along x.
                        ell.lineTo(points[z+indexRB-1][0],points[z+indexRB-1][1]);
                    }
                    if (z==indexRB){
                        if (!xStackable){
                            ell.lineTo(points[z][0],points[z][1]+eh);
                        }else{
                            ell.lineTo(points[0][0]+eh,points[0][1]);
                        }
                    }
                }else {
                    if(!xStackable){
                        ell.lineTo(points[len-z][0],points[len-z][1]+eh);
                    }else{
                        ell.lineTo(points[z-indexRB][0]+eh,points[z-indexRB][1]);
                    }
                }
            }
            if (xStackable) {
                ell.lineTo(points[indexRB][0],points[indexRB][1]);
            }
            // Each of the three paths is closed back to its own first point.
            ell.closePath();
            smallRightOva.closePath();
            smallLeftOva.closePath();
            shapes=new GeneralPath[3];
            shapes[0]=ell;
            shapes[1]=smallRightOva;
            shapes[2]=smallLeftOva;
        }
        return shapes;
    }

    /**
     * Builds an outline for stroking rather than filling: the whole shifted ellipse, half of the
     * other ellipse left open, and the two straight side lines joining the extremes. Appending
     * with connect false keeps each piece a separate subpath, so no lines are drawn between them.
     * A null outline gives an empty path.
     */
    public static Shape getCylindarDrawShape(float[][] basePoints,
                                           double three3Dwidth, float xDepth,float yDepth,
                                           boolean xStackable,
                                           boolean xReverse_){
        float[][] points=cylindarOutline
        (basePoints,
                 three3Dwidth,
                 xDepth,
                 yDepth,
                 xStackable,
                 xReverse_);
        GeneralPath ell=new GeneralPath();//main shape
        if ( points !=null ){
            GeneralPath smallLeftOva=new GeneralPath();
            GeneralPath smallRightOva=new GeneralPath();
            GeneralPath borderLines=new GeneralPath();//border lines
            float eh=0f;
            if (!xStackable){
                eh=basePoints[3][1]-basePoints[0][1];
            }else{
                eh=basePoints[3][0]-basePoints[0][0];
            }
            if (xReverse_){
                eh=-eh;
            }
            int indexRB=points.length/2;
            int len=points.length;
            if (!xStackable){
                smallLeftOva.moveTo(points[0][0],points[0][1]);
                smallRightOva.moveTo(points[0][0],points[0][1]+eh);
                // The side lines join points[0] and points[indexRB], the two silhouette extremes,
                // to their copies eh along the bar axis.
                borderLines.moveTo(points[0][0],points[0][1]);
                borderLines.lineTo(points[0][0],points[0][1]+eh);
                borderLines.moveTo(points[indexRB][0],points[indexRB][1]);
                borderLines.lineTo(points[indexRB][0],points[indexRB][1]+eh);
            }else{
                 smallLeftOva.moveTo(points[indexRB][0],points[indexRB][1]);
                 smallRightOva.moveTo(points[0][0]+eh,points[0][1]);
                 borderLines.moveTo(points[0][0]+eh,points[0][1]);
                 borderLines.lineTo(points[0][0],points[0][1]);
                 borderLines.moveTo(points[indexRB][0],points[indexRB][1]);
                 borderLines.lineTo(points[indexRB][0]+eh,points[indexRB][1]);
             }
            for(int z=0;z<points.length;z++){
                if (!xStackable){
                    smallRightOva.lineTo(points[z][0],points[z][1]+eh);
                    if  (z<=indexRB){
                        smallLeftOva.lineTo(points[z][0],points[z][1]);
                    }
                }else{
                    smallRightOva.lineTo(points[z][0]+eh,points[z][1]);
                    if  (z>indexRB){
                        smallLeftOva.lineTo(points[z][0],points[z][1]);
                    }
                }
            }
            // Only the full ellipse is closed; closing the half arc would add a straight chord
            // across that end.
            smallRightOva.closePath();
            ell.append(smallRightOva, false);
            ell.append(smallLeftOva, false);
            ell.append(borderLines,false);
        }
        return ell;
    }

    /**
     * A coarse six-corner version of the body: samples 0, indexRB/2 and indexRB of the outline,
     * then the same three shifted eh along the bar in reverse order. Example: with 32 samples it
     * uses indices 0, 8 and 16. A null outline gives an empty path.
     */
    public static Shape getCylindarDesignFace(float[][] basePoints,
                                           double three3Dwidth, float xDepth,float yDepth,
                                           boolean xStackable,
                                           boolean xReverse_)
    {
        GeneralPath shape = new GeneralPath();
        float[][] points=cylindarOutline
        (basePoints,
                 three3Dwidth,
                 xDepth,
                 yDepth,
                 xStackable,
                 xReverse_);
        if (points!=null){
          float eh=0f;
          if (!xStackable){
             eh=basePoints[3][1]-basePoints[0][1];
         }else{
             eh=basePoints[3][0]-basePoints[0][0];
         }
         if (xReverse_){
          eh=-eh;
         }
         int indexRB=points.length/2;
         shape.moveTo(points[0][0],points[0][1]);
         if (!xStackable) {
            shape.lineTo(points[indexRB/2][0],points[indexRB/2][1]);
            shape.lineTo(points[indexRB][0],points[indexRB][1]);
            shape.lineTo(points[indexRB][0],points[indexRB][1]+eh);
            shape.lineTo(points[indexRB/2][0],points[indexRB/2][1]+eh);
            shape.lineTo(points[0][0],points[0][1]+eh);
        }else{
            shape.lineTo(points[indexRB/2][0],points[indexRB/2][1]);
            shape.lineTo(points[indexRB][0],points[indexRB][1]);
            shape.lineTo(points[indexRB][0]+eh,points[indexRB][1]);
            shape.lineTo(points[indexRB/2][0]+eh,points[indexRB/2][1]);
            shape.lineTo(points[0][0]+eh,points[0][1]);
        }
        shape.closePath();
        }
        return shape;
    }

    /**
     * Builds the cylinder body as one path. The non-stacked walk uses the same indices as the body
     * in getCylindarFaces; the stacked far side instead walks backward from index len-1 to
     * indexRB+1, shifted by eh along x. Here eh keeps the sign of the point 0 to 3 distance for
     * both values of xReverse_.
     */
    public static Shape getCylindarItemFaces(float[][] basePoints,
                                           double three3Dwidth, float xDepth,float yDepth,
                                           boolean xStackable,
                                           boolean xReverse_)
    {
        GeneralPath shape = new GeneralPath();
        float[][] points=cylindarOutline
        (basePoints,
                 three3Dwidth,
                 xDepth,
                 yDepth,
                 xStackable,
                 xReverse_);
        if (points !=null ){
            float eh=0f;
            if (!xStackable){
                eh=basePoints[3][1]-basePoints[0][1];
            }else{
                eh=basePoints[3][0]-basePoints[0][0];
            }
            int indexRB=points.length/2;
            int len=points.length;
            shape.moveTo(points[0][0],points[0][1]);
            if (xStackable) {
             shape.moveTo(points[indexRB][0],points[indexRB][1]);
         }
         for(int z=0;z<points.length;z++){
             if (z<=indexRB){
                 if (!xStackable){
                     shape.lineTo(points[z][0],points[z][1]);
                 }else{
                     shape.lineTo(points[z+indexRB-1][0],points[z+indexRB-1][1]);
                 }
                 if (z==indexRB){
                     if (!xStackable){
                         shape.lineTo(points[z][0],points[z][1]+eh);
                     }else{
                        shape.lineTo(points[0][0]+eh,points[0][1]);
                     }
                 }
             }else {
                 if(!xStackable){
                     shape.lineTo(points[len-z][0],points[len-z][1]+eh);
                 }else{
                     shape.lineTo(points[len-(z-indexRB)][0]+eh,points[len-(z-indexRB)][1]);
                 }
             }
         }
        shape.closePath();
    }
    return shape;
}

    /**
     * Paint the dropdown list
     * @param g2d Graphics2D
     * @param x int
     * @param y int
     * @param w int
     * @param h int
     * @param bGround Color
     * @param fGround Color
     * @param font Font
     * @param text String
     */
    public static void paintDropDownList(Graphics2D g2d, int x, int y, int w,
                                         int h,
                                         Color bGround, Color fGround, Font font,
                                         String text)
    {
        // Renders the look of a drop-down list into g2d without adding anything to a container. A
        // throwaway combo box and label are painted into a sub-context, then the first button
        // child is painted at the right end. A negative x or y draws nothing.
        if (x < 0 || y < 0)
            return;
        JComboBox comboBox = new JComboBox();
        if (text != null)
        {
            // The item only gives the combo box content to paint; the visible text comes from the
            // label painted over it, and no item is added when text is null.
            comboBox.addItem("1234");
        }
        comboBox.setBackground(bGround);
        comboBox.setForeground(bGround);
        comboBox.setFont(font);
        comboBox.setAlignmentX(0);

        // create(x, y, w, h) moves the origin to (x, y) and clips to w by h, so the components
        // paint at that context's origin. Disposing in finally releases the sub-context even if
        // painting throws.
        Graphics2D g2d_ = (Graphics2D) g2d.create(x, y, w, h);
        comboBox.setBounds(x, y, w, h);
        JLabel jLabel = new JLabel(text);
        jLabel.setBounds(x, y, w, h);
        jLabel.setAlignmentX(0);
        jLabel.setForeground(fGround);
        jLabel.setFont(font);
        try
        {
            comboBox.paint(g2d_); //this method paints the entire comboBox, including the button
            jLabel.paint(g2d_);
        }
        finally
        {
            g2d_.dispose();
        }
        // get the button from the combo box and draw it
        int comboIdx = 0;
        Component comboSubComp = comboBox.getComponent(comboIdx);
        // Scans the combo box's children for the first AbstractButton.
        while (comboSubComp != null && ! (comboSubComp instanceof AbstractButton))
        {
            comboSubComp = comboBox.getComponent(comboIdx++);
        } //find the first instance of a button on this combo
        if (comboSubComp != null)
        {
            // The button is a square h wide that ends one pixel inside the right edge and is inset
            // one pixel at top and bottom. Example: x 10, y 5, w 120 and h 20 give (109, 6, 20,
            // 18). The width drops to 0 when w is less than h + 1.
            int bx = x + w - h - 1;
            int by = y + 1;
            int bw = (bx < x) ? 0 : h;
            int bh = ( (h - 2) < y) ? 0 : h - 2;
            comboSubComp.setBounds(bx, by, bw, bh);
            // A separate sub-context for the button, also disposed in finally.
            Graphics2D g2d_Button = (Graphics2D) g2d.create(bx, by, bw, bh); // create a graphics context
            // for drawing the button.
            try
            {
                comboSubComp.paint(g2d_Button);
            }
            finally
            {
                g2d_Button.dispose();
            }
        }
    }
}
