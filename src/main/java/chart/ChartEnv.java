package chart;

import jet.util.FontSets;

import java.awt.Font;

/**
 * Layout gaps and margins shared by the chart components, in pixels.
 */
public class ChartEnv
{
    /**
     * Gap between the platform's components and around a drawn border.
     */
    public static final int GAP_BETWEEN_COMPNENT = 5;

    /**
     * Extra space between wrapped text lines.
     */
    public static final int WORDWRAPPER_GAP = 2;

    /**
     * Gap between adjacent static value labels and between a leader line and its label.
     */
    public static final int STATIC_HINT_GAP = 4;

    /**
     * Extra margin for each labelled axis when the graph is kept centred.
     */
    public static final int OLD_PAPER_MARGINE = 5;

    /**
     * How far a graph area that starts past the paper's right edge is pulled back.
     */
    public static final int PLATFORM_PAPER_MARGINE = 10;

    /**
     * The font for a user font name, which starts with "*".
     */
    public static Font getRealFont(String name, int style, int size)
    {
        // Name, style and size go to FontSets unchanged; this method does nothing with the "*"
        // prefix itself.
        return FontSets.getFont(name, style, size);
    }
}
