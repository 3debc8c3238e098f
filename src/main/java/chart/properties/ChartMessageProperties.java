package chart.properties;

/**
 * The message of a chart object (axis, legend).
 */
public class ChartMessageProperties implements Cloneable
{
}
