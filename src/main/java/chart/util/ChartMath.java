/*
 * Base-10 logarithm and power helpers for log-scaled axes; power10 undoes log10.
 */
package chart.util;

/**
 * Logarithms for the log scale of numeric axes.
 */
public final class ChartMath
{
    private ChartMath()
    {
    }

    public static double log10(double v)
    {
        return Math.log10(v);
    }

    public static Number log10(Number n)
    {
        // Null passes through as null.
        if (n == null)
            return null;
        return new Double(Math.log10(n.doubleValue()));
    }

    public static double power10(double v)
    {
        return Math.pow(10, v);
    }
}
