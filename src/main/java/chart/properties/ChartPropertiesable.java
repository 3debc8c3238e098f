package chart.properties;

/**
 * Marks a class as chart object properties.
 */
public interface ChartPropertiesable
{
}
