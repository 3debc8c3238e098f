/*
 * Holds one chart's values as a nested list of instances, each a list of series rows of raw
 * category entries. initDataSeries turns it into a flat list of Chart1DDataSeries and then calls
 * formatValues, which builds the series-by-category array that getValue, calculateMinMax and the
 * percent methods read. formatValues also applies log, stacking or percent changes to that array.
 * Legend methods choose category names, series names or condition labels from the chart type
 * codes, and each one resets displayLabelIndex. setChartConditions fills conditions, initCondition
 * then builds subConditions from them, and getSubCondition reads the result.
 */
package chart.data;

import chart.ChartLegendLabel;
import chart.ChartPlatform;
import chart.ChartShowValueCondition;
import chart.ChartShowValueInfo;
import chart.ChartShowValueSubCondition;
import chart.util.ChartMath;
import chart.util.ChartRenderTools;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

/**
 * 一维图表的数据集类
 *
 */
public class Chart1DDataSet extends ChartDataSet {
	/**
	 * Fixed ratios of the range, indexed [group][series], used when data is not random. For
	 * example min 0, max 100 and ratio 0.54 give 54. Only 4 groups by 4 series are defined.
	 */
	static final float[][] RATIOS = {{0.54f, 0.75f, 0.85f, 0.75f}, {0.92f, 0.6f, 0.7f, 0.6f}, {0.68f, 0.87f, 0.37f, 0.67f}, {0.38f, 0.77f, 0.27f, 0.87f}};		// for non-random data
	
	/**
	 * Both are set only by calculateMinMax and both start at 0, so the range always contains zero.
	 */
	double minValue, maxValue;							// Min/max data size
	/**
	 * formattedValues is the array after formatValues' changes. originValues holds per-row clones
	 * taken before those changes.
	 */
	Number[][] 
	formattedValues,
	originValues;// Formatted values in a 2-dimensional array, series correspond to first index, categories to the second
	// Each of the special conditions for each series
	ChartShowValueCondition[] conditions;
	// 全为零的系列在图例中的序号
	private Vector displayLabelIndex;
	/**
	 * While false, isZeroSeries always returns false, so no series is ever dropped from the
	 * legend.
	 */
	public boolean filterNullValue = false;
	// Special fill condition for each value: subConditions[series][category]
	ChartShowValueSubCondition subConditions[][];

	public Chart1DDataSet(ChartDataSetModel dataSetModel, ChartDataSetInfo info) {
		super(dataSetModel, info);
	}

	/**
	 * 构造函数
	 * @param dataSetModel 数据模型
	 * @param seriesData 所有系列数据
	 * @param info 单个图表数据对象信息
	 */
	public Chart1DDataSet(ChartDataSetModel dataSetModel, List seriesData, ChartDataSetInfo info) {
		super(dataSetModel, info);
		// seriesData must nest as instance, then series index, then category index, because
		// initDataSeries reads it in that order.
		values = seriesData;		
	}

    /**
     * 根据所有系列数据初始化各个系列数据集
     */
	@Override
	public void initDataSeries() {
		// Series are added in instance-major order, so for a given series count index = instance ×
		// seriesCount + series. With 2 instances and 3 series there are 6 entries, and entry 4 is
		// instance 1, series 1. The legend code recovers the series name with i % seriesCount.
		// Each raw entry is mapped through the model's value map before it is stored.
		series = new ArrayList();
        ChartValueMap valueMap = model.getValueMap();
        int categoryCount = model.getCategoryCount();
        int seriesCount = model.getSeriesCount();

		for (int i = 0; i < values.size(); i++) {
			List groups = (List)values.get(i);
			for (int j = 0; j < seriesCount; j++){
				Chart1DDataSeries categoriesList = new Chart1DDataSeries();
				List ckval = (List)groups.get(j);
				for (int k = 0; k < categoryCount; k++) {
					categoriesList.addValue(valueMap.getValue(ckval.get(k)));
				}
				series.add(categoriesList);
			}
		}
		// Must run after the series list is built, because formatValues copies each series into
		// the array.
		formattedValues = formatValues();
	}

	/**
	 * 构造随机数据
	 * @param seriesCount 系列数值个数
	 * @param groupCount 分组数
	 * @param instNum 数据集个数
	 * @param min 最小值
	 * @param max 最大值
	 * @param random 是否随机构造
	 * @param pos  子柱数量(正，负，HL)
	 * @return  随机数据
	 */
	static List createRandomData(int seriesCount, int groupCount, int instNum, double min, double max, boolean random, int[] pos) {		
		// Returns data[instance][group][series]. Each group and series pair gets pos[0] + pos[1] +
		// pos[2] generated numbers, placed along the instance axis of randomintdata. That sum
		// therefore has to stay within instNum.
		List data = new ArrayList();
		double val;
		
	    int[][][] randomintdata = new int[groupCount][seriesCount][instNum];
	    
	    for (int i = 0; i < groupCount ; i++)
	    {
	        for (int j = 0; j < seriesCount ; j++)
	        {	            	     
	             // A shared random start in [0, max-min) for every sub-value of this group and
	             // series.
	             double base = Math.random() * (max-min);	  	            	             
	             for(int m = 0 ; m < pos[0] ; m++)
	             {
	            	 randomintdata[i][j][m] = (int)base;
	            	 
	                 // After the first, each positive value is the previous one times a factor in
	                 // [1.2, 2.2), so the positive sub-values grow.
	                 if(m > 0)
	                 {
	                	 randomintdata[i][j][m] = (int)(randomintdata[i][j][m-1] * ( 1 + Math.random() + 0.2));
	                 }
	             }
	             
	             // With positive values present, the negative block continues from the last
	             // positive value and shrinks it by (1 - random). The HL block scales a randomly
	             // chosen positive slot, because index % pos[0] always lands in 0..pos[0]-1.
	             if(pos[0] >= 1)
	             {
		             // for negative
		             for(int m = 0; m < pos[1]; m++)
		             {
		                 randomintdata[i][j][m + pos[0]] =
		                      (int)(randomintdata[i][j][m - 1 + pos[0]] * (1 - Math.random()) ); 
		             }	
		             
		             for(int m = 0; m < pos[2]; m++)
		             {
		                 int index = (int)(10*Math.random()) ;
		                 randomintdata[i][j][m + pos[0] + pos[1]] =
		                  (int)(randomintdata[i][j][index%pos[0]] * (1- Math.random() ) ); 
		             }
	             }
	             else
	             {
		             // With no positive block, this block starts at base itself and grows by a
		             // factor in [1, 2).
		             for(int m = 0 ; m < pos[1] ; m++)
		             {
		            	 randomintdata[i][j][m] = (int)base;
		            	 
		                 if(m > 0)
		                 {
		                	 randomintdata[i][j][m] = (int)(randomintdata[i][j][m-1] * ( 1 + Math.random()));
		                 }
		             }
		            
		             for(int m = 0; m < pos[2]; m++)
		             {
		                 // HL values here are base times a sum of two randoms, which lies in [0,
		                 // 2).
		                 randomintdata[i][j][m + pos[0] + pos[1]] = (int)(base * (Math.random()+Math.random())); 
		             }
	            }
	        }
	    }	    
		List tsdl;		
		List subtsdl;
		
		for (int i = 0; i < instNum; i++) {
			tsdl = new ArrayList();
			
			for (int j = 0; j < groupCount; j++) {
				subtsdl = new ArrayList();
				
				for (int k = 0; k < seriesCount; k++) {
					val = 0;
					if (random) {					
						val = min + randomintdata[j][k][i];
					}
					else {
						val = min + RATIOS[j][k] * (max - min);
					}					
					// Ranges wider than 5 are stored as Integer, truncating. Narrower ranges keep
					// a Double. For example min 0, max 1 and ratio 0.6 store 0.6, where the
					// truncation would have lost the value.
					if (max - min > 5) {
						subtsdl.add(new Integer((int) val));
					} else {
						subtsdl.add(new Double(val));
					}
				}
				tsdl.add(subtsdl);
			}
			data.add(tsdl);
		}
		return data;
	}
	
	/**
	 * 构建数据范围内的随机数据
	 * @return 数据范围内的随机数据
	 */
    static List createRangeData(int seriesCount, int groupCount,  int instNum, double min, double max, boolean random) {
        // Same layout and Integer/Double rule as createRandomData, but each random value is drawn
        // independently and uniformly from [min, max).
        double val;
        List data = new ArrayList();
        
        List tsdl;
        List subtsdl;
        
        for (int i = 0; i < instNum; i++) {
            tsdl = new ArrayList();
            
            for (int j = 0; j < groupCount; j++) {
                subtsdl = new ArrayList();                
                for (int k = 0; k < seriesCount; k++) {
                    
                    val = 0 ;
                    if(random) 
                    {                    
                        val =  min + Math.random() *(max-min);
                    }
                    else
                    {
                        val = min + RATIOS[j][k] * (max - min);
                    }
                    if (max - min > 5) {
                        subtsdl.add(new Integer((int) val));
                    } else {
                        subtsdl.add(new Double(val));
                    }
                }
                tsdl.add(subtsdl);
            }
            data.add(tsdl);
        }
        return data;
    }    
	
	/**
	 * Every leaf is null, so initDataSeries maps nulls for every cell. The middle level is read
	 * there by series index and the innermost level by category.
	 */
	static List createEmptyData(int seriesCount, int categoryCount, int instNum) {
		List seriesData = new ArrayList();
		List tempList;
		List subList;
		
		//产生一个空的列表
		for (int i = 0; i < instNum; i++) {
			tempList = new ArrayList();
			
			for (int j = 0; j < categoryCount; j++) {
				subList = new ArrayList();
				
				for (int k = 0; k < seriesCount; k++)
					subList.add(null);
				
				tempList.add(subList);
			}
			seriesData.add(tempList);
		}
		return seriesData;
	}

	/**
	 * Returns {min, max} of each formatted value divided by the absolute sum of the raw values.
	 * Both bounds start at 0, so zero is always inside the range.
	 */
	public double[] calculatePercentMinMaxPercentOfCategory() {
		double Min = 0, Max = 0;
		double[] returnValue = new double[2];

		double total;

		// With one group and one series the divisor is the absolute total over all categories.
		// Otherwise each category is divided by its own absolute total. For example, raw values 3
		// and -1 in one category give total 4, which yields -0.25 and 0.75.
		if (model.isOneGroup() && getSeriesSize() == 1) {
			// Calculate min and max of this coordinate axis
			total = 0;
			for (int j = 0; j < getCategorySize(); j++) {
				total += getAbsoluteValueSumOfCategory(j);
			}

			for (int i = 0; i < getSeriesSize(); i++) {
				for (int j = 0; j < getCategorySize(); j++) {
					Number value = formattedValues[i][j];
					// The absolute sums are never negative, so this only catches a zero total. It
					// is replaced by 1 to avoid dividing by zero.
					if (total < Double.MIN_VALUE) {
						total = 1;
					}
					if (value != null) {
						double val = value.doubleValue() / total;
						// Checking min
						Min = Min < val ? Min : val;
						// Checking max
						Max = Max > val ? Max : val;
					}
				}
			}
		} else {
			// Calculate min and max of this coordinate axis
			for (int i = 0; i < getSeriesSize(); i++) {
				for (int j = 0; j < getCategorySize(); j++) {
					Number value = formattedValues[i][j];
					total = getAbsoluteValueSumOfCategory(j);
					if (total < Double.MIN_VALUE) {
						total = 1;
					}
					if (value != null) {
						double val = value.doubleValue() / total;
						// Checking min
						Min = Min < val ? Min : val;
						// Checking max
						Max = Max > val ? Max : val;
					}
				}
			}
		}
		returnValue[0] = Min;
		returnValue[1] = Max;
		return returnValue;
	}

	// Calculate minimun and maximun value for the coordinate axis
	@Override
	public void calculateMinMax() {
		// Reset on every call. Only non-null cells widen the range, so an all-null data set yields
		// {0, 0}.
		minValue = 0;
		maxValue = 0;

		// Calculate min and max of this coordinate axis
		for (int i = 0; i < getSeriesSize(); i++) {
			for (int j = 0; j < getCategorySize(); j++) {
				Number value = formattedValues[i][j];
				double total = getAbsoluteValueSumOfCategory(j);

				if (total < Double.MIN_VALUE) {
					total = 1;
				}

				if (value != null) {
					double val;

					// For value type 2 the axis range is measured on each value's share of its
					// category's absolute total, not on the value itself.
					if (info.valueType == 2) {
						val = value.doubleValue() / total;
					} else {
						val = value.doubleValue();
					}
					// Checking min
					minValue = minValue < val ? minValue : val;
					// Checking max
					maxValue = maxValue > val ? maxValue : val;
				}
			}
		}
	}

	/** 获取数据集中的最小值 **/
	@Override
	public double getMin() {
		return minValue;
	}

	/** 获取数据集中的最大值 **/
	@Override
	public double getMax() {
		return maxValue;
	}

    /**
     * Returns the transformed value, so it may be a log, cumulative or null cell. Raw values come
     * from getOriginValue.
     */
    public Number getValue(int i, int j) {
        return formattedValues[i][j];
    }

	/** 获取数据集中的所有值 **/
	public Number[][] getValues() { return formattedValues; }
	
	/**
	 * Returns the field itself, not a copy.
	 */
	public Number[][] getOriginValues() { return originValues; }

	/**
	 * Reads the series list, not originValues, so it works before formatValues has run. It yields
	 * null while there are no series.
	 */
	public Number getOriginValue(int i , int j){
		if(getSeriesSize() > 0)
		{
		  return ((Chart1DDataSeries)series.get(i)).getValue(j);
		}
		else
		  return null;
	}
	
	/**
	 * Returns null when there are no series. Every helper below reads tempArray[0].length, so they
	 * are only reached when at least one row exists. tempArray and result are the same array, and
	 * the helpers change it in place.
	 */
	public Number[][] formatValues() {
		Number[][] result = null;
		boolean isLog = false;
		// Percent value type replaces the filter with a percent filter, turns its log scale off
		// and publishes it to the model. Axis info 0 selects the primary filter, any other value
		// the secondary one.
		if (info.valueType == 2) {			
			dataFilter = ChartRenderTools.constructPercentFilter(dataFilter, false);
			dataFilter.setLogScale(false);
			if (info.getAxisInfo() == 0)
			{
				model.setPrimFilter(dataFilter);
			}
			else
			{
				model.setSecFilter(dataFilter);
			}

		}

		if (dataFilter != null) {
			dataFilter.init();
			isLog = dataFilter.isLogScale();
		}

		// Stack type 2 marks stacking. Any non-zero value type counts as percent here, while the
		// percent filter above is only used for type 2.
		boolean setStack = info.stackType == 2 ? true : false;
		boolean setPercent = info.valueType != 0 ? true : false;
        int categorySize = getCategorySize();
        int seriesSize = getSeriesSize();
        
		if (seriesSize > 0) {

			result = new Number[seriesSize][categorySize];
			Number tempArray[][] = result;
	
			for(int i = 0 ; i < seriesSize; i++)	{	
				Chart1DDataSeries dataSeries = (Chart1DDataSeries)series.get(i);
	
				for(int j = 0; j < categorySize; j++)	{
					tempArray[i][j] = dataSeries.getValue(j);
				}
			}
			// Each row is copied, so the in-place steps below leave originValues holding the raw
			// values.
			originValues = new Number[seriesSize][];
			for (int i = 0; i < seriesSize; i++) {
				originValues[i] = (Number[])tempArray[i].clone();
			}
			// Log-scale paths drop non-positive values first, because log10 needs positive input.
			if (isLog) {
				if (setStack) {
					if (setPercent) {
						// Flagged cells are nulled before accumulating, so the running sums can
						// fill them. After taking logs they are cleared again, leaving gaps in
						// place of the dropped values.
						boolean[][] mfAll = new boolean[seriesSize][categorySize];
						nullNonPositive(tempArray, mfAll);
						accumulate(tempArray);
						logValues(tempArray);
						clearFlagged(tempArray, mfAll);
						copyNegatives(tempArray);
					} else {
						removeNonPositive(tempArray);
						logValues(tempArray);
						copyNegatives(tempArray);
					}
				} else {
					if (setPercent) {
						boolean[][] mfAll = new boolean[seriesSize][categorySize];
						nullNonPositive(tempArray, mfAll);
						accumulate(tempArray);
						logValues(tempArray);
						clearFlagged(tempArray, mfAll);
					} else {
						removeNonPositive(tempArray);
						logValues(tempArray);
					}
				}
			} else {
				if (setStack) {
					copyNegatives(tempArray);
					if (setPercent) {
						accumulate(tempArray);
					}
				} else if (setPercent) {
					// Positives and negatives are accumulated separately so each sign stacks on
					// its own. For example, the column [5, -2, 3] splits into [5, null, 3] and
					// [null, -2, null]. These accumulate to [5, 5, 8] and [null, -2, -2]. Clearing
					// the flagged cells gives [5, null, 8], and restoring the negatives gives [5,
					// -2, 8].
					Number tempPos[][] = new Number[seriesSize][categorySize];
					Number tempNeg[][] = new Number[seriesSize][categorySize];
					boolean[][] mfAll = new boolean[tempArray.length][tempArray[0].length];
					splitBySign(tempArray, tempPos, tempNeg, mfAll);
					accumulate(tempPos);
					accumulate(tempNeg);
					clearFlagged(tempPos, mfAll);
					result = restoreNegatives(tempPos, tempNeg, mfAll);
				}
			}
		}
		return result;
	}

	/**
	 * Fills each cell flagged as negative, and still null after clearFlagged, with the cumulative
	 * negative value.
	 */
	private Number[][] restoreNegatives(Number[][] tempPos, Number[][] tempNeg, boolean[][] mfAll) {
		int nsets = mfAll.length;
		int len = mfAll[0].length;

		for (int l = 0; l < nsets; l++) {
			for (int i = 0; i < len; i++) {
				if (tempPos[l][i] == null && mfAll[l][i]) {
					tempPos[l][i] = tempNeg[l][i];
				}
			}
		}
		return tempPos;
	}

	/**
	 * Zero counts as positive. Null cells stay null in both arrays and are not flagged.
	 */
	private void splitBySign(Number[][] tempArray, Number[][] tempPos, Number[][] tempNeg, boolean[][] mfAll) {
		int nsets = tempArray.length;
		int len = tempArray[0].length;

		for (int l = 0; l < nsets; l++) {
			for (int i = 0; i < len; i++) {
				if (tempArray[l][i] != null) {
					if (tempArray[l][i].doubleValue() < 0) {
						tempNeg[l][i] = tempArray[l][i];
						mfAll[l][i] = true;
					} else {
						tempPos[l][i] = tempArray[l][i];
					}
				}
			}
		}
	}

	/**
	 * Same as nullNonPositive but keeps no record of which cells were dropped.
	 */
	private void removeNonPositive(Number[][] tempArray) {
		int nsets = tempArray.length;
		int len = tempArray[0].length;
		for (int l = 0; l < nsets; l++) {
			for (int i = 0; i < len; i++) {
				if (tempArray[l][i] != null) {
					if (tempArray[l][i].doubleValue() <= 0.0) {
						tempArray[l][i] = null;
					}
				}
			}
		}
	}

	/**
	 * Sets mfAll to true for each value at or below zero that it nulls, so clearFlagged can blank
	 * those cells again after accumulation.
	 */
	private void nullNonPositive(Number[][] tempArray, boolean[][] mfAll) {
		int nsets = tempArray.length;
		int len = tempArray[0].length;

		for (int l = 0; l < nsets; l++) {
			for (int i = 0; i < len; i++) {
				if (tempArray[l][i] != null) {
					if (tempArray[l][i].doubleValue() <= 0.0) {
						tempArray[l][i] = null;
						mfAll[l][i] = true;
					}
				}
			}
		}
	}

	/**
	 * Nulls every flagged cell, whatever accumulate or logValues left there.
	 */
	private void clearFlagged(Number[][] tempArray, boolean[][] mfAll) {
		int nsets = tempArray.length;
		int len = tempArray[0].length;

		for (int l = 0; l < nsets; l++) {
			for (int i = 0; i < len; i++) {
				if (mfAll[l][i]) {
					tempArray[l][i] = null;
				}
			}
		}
	}

	/**
	 * Replaces each negative value with a Double holding the same number, so the value is kept but
	 * its type becomes Double.
	 */
	private void copyNegatives(Number[][] tempArray) {
		int nsets = tempArray.length;
		int len = tempArray[0].length;
		for (int l = 0; l < nsets; l++) {
			for (int i = 0; i < len; i++) {
				if (tempArray[l][i] != null) {
					if (tempArray[l][i].doubleValue() < 0) {
						tempArray[l][i] = new Double(tempArray[l][i].doubleValue());
					}
				}
			}
		}
	}

	/**
	 * Builds a running sum down each category column, over the series index. A null cell after the
	 * first non-null takes the running total, while leading nulls stay null. For example [2, null,
	 * 3] becomes [2, 2, 5], and [null, 4, 1] becomes [null, 4, 5].
	 */
	private void accumulate(Number[][] tempArray) {
		int nsets = tempArray.length;
		int len = tempArray[0].length;

		for (int i = 0; i < len; i++) {
			Number base = tempArray[0][i];
			for (int l = 1; l < nsets; l++) {
				if (base != null) {
					if (tempArray[l][i] != null) {
						tempArray[l][i] = new Double(tempArray[l][i].doubleValue() + base.doubleValue());
						base = tempArray[l][i];
					} else
						tempArray[l][i] = base;
				} else if (tempArray[l][i] != null)
					base = tempArray[l][i];
			}
		}
	}

	/**
	 * Null cells are left as they are. Every other cell becomes a Double holding ChartMath.log10
	 * of its value.
	 */
	private void logValues(Number[][] tempArray) {
		int nsets = tempArray.length;
		int len = tempArray[0].length;

		for (int l = 0; l < nsets; l++) {
			for (int i = 0; i < len; i++) {
				if (tempArray[l][i] != null) {
					tempArray[l][i] = new Double(ChartMath.log10(tempArray[l][i]).doubleValue());
				}
			}
		}
	}

	/** 获取某分类在所有系列中的数据总和 **/
	public double getSumOfCategory(int numCategory) {
		// Sums raw series values rather than formatted ones, skipping nulls, so log or stacking
		// changes do not affect the result.
		Number value;
		double total = 0;
        Chart1DDataSeries dseries;

		for (int i = 0; i < series.size(); i++) {
			dseries = (Chart1DDataSeries)series.get(i);
			value = dseries.getValue(numCategory);
			if (value != null)
				total += value.doubleValue();
		}
		return total;
	}

	/** 获取某分类在所有系列中的数据绝对值总和 **/
	public double getAbsoluteValueSumOfCategory(int numCategory) {
		// Used as the percent divisor elsewhere. A category holding only nulls gives 0.
		Number value;
		double total = 0;
        Chart1DDataSeries dseries;

		for (int i = 0; i < series.size(); i++) {
			dseries = (Chart1DDataSeries) series.get(i);
			value = dseries.getValue(numCategory);
			if (value != null)
				total += Math.abs(value.doubleValue());
		}
		return total;
	}

	/** 获取所有数据的绝对值总和 **/
	public double getAbsoluteValueSum() {
		// Covers every series entry across getCategorySize() categories, skipping nulls.
		Number value;
		double total = 0;
        Chart1DDataSeries dseries;

		for (int i = 0; i < series.size(); i++)
			for (int j = 0; j < getCategorySize(); j++) {
				dseries = (Chart1DDataSeries) series.get(i);
				value = dseries.getValue(j);
				if (value != null)
					total += Math.abs(value.doubleValue());
			}
		return total;
	}

	/** 获取某系列所有分类数值的合计 **/
	public double getSumOfSeries(int numSeries) {
        // Delegates to the series' own sum, taken over raw values.
        Chart1DDataSeries dseries = (Chart1DDataSeries) series.get(numSeries);
		return dseries.getSum();
	}

	/** 获取某系列所有分类数值的绝对值总和**/
	public double getAbsoluteValueSumOfSeries(int numSeries) {
        Chart1DDataSeries dseries = (Chart1DDataSeries) series.get(numSeries);
		return dseries.getAbsoluteValueSum();
	}

	/** 获得所有系列 标签 */
	@Override
	public List getLegendSeriesLabels() {
		// Returns category names for the single bar data set case. It returns valuesNames in the
		// one-group case and otherwise uses names chosen by type code: category names for 4 and
		// 11, none for 7, and series names for the rest. Series names come from i % seriesCount,
		// because series are stored instance-major.
		List labelList = new ArrayList();
		int primType = ChartTypeInfo.getPrimType(info.getChartType());
		boolean isOneGroup = model.isOneGroup();
		if(model.isOneGroupForBar() && !model.isTurnedXZ() && model.chartDataSets.size() == 1){
			for (int i = 0; i < getCategorySize(); i++) {
				labelList.add(model.getCategoryName(i));
			}
		  } else if (isOneGroup && (primType == 2
			|| primType == 3
			|| primType == 5
			|| primType == 6
			|| model.chartDataSets.size() > 1 || (primType == 0 || primType == 1) && model.getYcnt() > 1)) {
			if (valuesNames != null) {
				int subType = ChartTypeInfo.getSubType(info.getChartType());
				int effect = ChartTypeInfo.getEffect(info.getChartType());
				// For this type, subtype and effect combination, a series with only zero or null
				// values is left out of the legend. Its index is recorded in displayLabelIndex
				// instead.
				if (primType == 0 && subType == 0 && effect == 0) {
					if (displayLabelIndex != null) {
						displayLabelIndex = null;
					}
					//对于普通柱形，判别每系列数据是否都为零
					for (int i = 0; i < valuesNames.length; i++) {						
						if(!isZeroSeries(i)){
							labelList.add(valuesNames[i]);
						}else {//如果某系列数据都为零那么记录该系列在领表中的位置
							if(displayLabelIndex==null)
								displayLabelIndex = new Vector();
							displayLabelIndex.add(new Integer(i));
						}	
					}
				} else {
					for (int i = 0; i < valuesNames.length; i++){
						labelList.add(valuesNames[i]);
					}
				}
			}
		} else {
			switch (primType) {
				case 0 : {
					int subType = ChartTypeInfo.getSubType(info.getChartType());
					int effect = ChartTypeInfo.getEffect(info.getChartType());
					if (subType == 0 && effect == 0) {
						if (displayLabelIndex != null) {
							displayLabelIndex = null;
						}
						//对于普通柱形，判别每系列数据是否都为零
						for (int i = 0; i < series.size(); i++){
							if(!isZeroSeries(i)){
								labelList.add(model.getSeriesName(i % model.getSeriesCount()));
							}else{//如果某系列数据都为零那么记录该系列在领表中的位置
								if(displayLabelIndex==null)
									displayLabelIndex = new Vector();
								displayLabelIndex.add(new Integer(i));
							}
						}						
						break;
					}
					for (int i = 0; i < series.size(); i++){
						labelList.add(model.getSeriesName(i % model.getSeriesCount()));
					}
					break;
				}
				case 4 :
					for (int i = 0; i < getCategorySize(); i++){
						labelList.add(model.getCategoryName(i));
					}
					break;				
				case 7:
					break;
				case 11:
					for (int i = 0; i < getCategorySize(); i++){
						labelList.add(model.getCategoryName(i));
					}
					break;
				default :
					for (int i = 0; i < series.size(); i++){
						labelList.add(model.getSeriesName(i % model.getSeriesCount()));
					}
					break;
			}
		}
		return labelList;
	}
	/**
	 * 获得当前数据集系列(视图维度除外)的过滤后的图例名称
	 * @return   图例名称
	 */
	@Override
	public List getFilterLegendSeriesLabels() {
		// Same branches as getLegendSeriesLabels, but it takes names from the model's filtered
		// category and series name lists.
		List labelList = new ArrayList();
		int primType = ChartTypeInfo.getPrimType(info.getChartType());
		boolean isOneGroup = model.isOneGroup();
		if(model.isOneGroupForBar() && !model.isTurnedXZ() && model.chartDataSets.size() == 1){
			for (int i = 0; i < getCategorySize(); i++) {
				labelList.add(model.getFilteredCategoryName(i));
			}
		  } else if (isOneGroup && (primType == 2
			|| primType == 3
			|| primType == 5
			|| primType == 6
			|| model.chartDataSets.size() > 1 
			   || (primType == 0 || primType == 1) && model.getYcnt() > 1)) {
			if (valuesNames != null) {
				int subType = ChartTypeInfo.getSubType(info.getChartType());
				int effect = ChartTypeInfo.getEffect(info.getChartType());
				if (primType == 0 && subType == 0 && effect == 0) {
					if (displayLabelIndex != null) {
						displayLabelIndex = null;
					}
					//对于普通柱形，判别每系列数据是否都为零
					for (int i = 0; i < valuesNames.length; i++) {						
						if(!isZeroSeries(i)){
							labelList.add(valuesNames[i]);
						}else {//如果某系列数据都为零那么记录该系列在领表中的位置
							if(displayLabelIndex==null)
								displayLabelIndex = new Vector();
							displayLabelIndex.add(new Integer(i));
						}	
					}
				} else {
					for (int i = 0; i < valuesNames.length; i++){
						labelList.add(valuesNames[i]);
					}
				}
			}
		} else {
			switch (primType) {
				case 0 : {
					int subType = ChartTypeInfo.getSubType(info.getChartType());
					int effect = ChartTypeInfo.getEffect(info.getChartType());
					if (subType == 0 && effect == 0) {
						if (displayLabelIndex != null) {
							displayLabelIndex = null;
						}
						//对于普通柱形，判别每系列数据是否都为零
						for (int i = 0; i < series.size(); i++){
							if(!isZeroSeries(i)){
								labelList.add(model.getFilteredSeriesName(i % model.getSeriesCount()));
							}else{//如果某系列数据都为零那么记录该系列在领表中的位置
								if(displayLabelIndex==null)
									displayLabelIndex = new Vector();
								displayLabelIndex.add(new Integer(i));
							}
						}						
						break;
					}
					for (int i = 0; i < series.size(); i++){
						labelList.add(model.getFilteredSeriesName(i % model.getSeriesCount()));
					}
					break;
				}
				case 4 :
					for (int i = 0; i < getCategorySize(); i++){
						labelList.add(model.getFilteredCategoryName(i));
					}
					break;
				case 7:
					break;
				case 11:
					for (int i = 0; i < getCategorySize(); i++){
						labelList.add(model.getFilteredCategoryName(i));
					}
					break;
				default :
					for (int i = 0; i < series.size(); i++){
						labelList.add(model.getFilteredSeriesName(i % model.getSeriesCount()));
					}
					break;
			}
		}
		return labelList;
	}
	/**
	 * 在柱形等图表，判断某个系列是否全是0（或者空），通过系列序号和模型中的data结构得到
	 * @param row  系列序号
	 * @return  系列中数据全为0则true否则返回false
	 */
	private boolean isZeroSeries(int row){
		// An empty category list leaves the result false. One non-zero value stops the scan with
		// false. The values are compared as floats.
		boolean returnValue = false;
		if(filterNullValue){
			int scount = getCategorySize();
			for(int j = 0;j < scount;j ++){
				Number num = getOriginValue(row,j);
				if(num == null || num.floatValue() == 0){
					returnValue = true;
				}else{
					returnValue = false;
					// 该系列不是全部为零，跳出循环并且返回false
					break;
				}
			}			
		}
		return returnValue;
	}

	/**
	 * Each formatted cell is divided by the absolute raw total of its series row. Null cells stay
	 * 0.0.
	 */
	public double[][] getPercentOfGroup() {
		int numGroup = series.size();
		int numSeries = model.getCategoryCount();
		double[][] percentValue = new double[numGroup][numSeries];

		for (int i = 0; i < numGroup; i++) {
			double total = getAbsoluteValueSumOfSeries(i);
			for (int j = 0; j < numSeries; j++) {
				if (getValue(i, j) != null)
					percentValue[i][j] = getValue(i, j).doubleValue() / total;
			}
		}
		return percentValue;
	}

	/**
	 * Reads the raw series value and leaves the formatting to the model.
	 */
	public String getFormatedHintValue(int numInst, int numCategory) {
		Chart1DDataSeries dseries = (Chart1DDataSeries)series.get(numInst);
		Number value = dseries.getValue(numCategory);
		return model.getFormatedHintValue(value);		
	}	

    /**
     * Flags cells whose raw series value is null, whatever formatValues did to them.
     */
    public boolean[][] isNullValue() {
        
        int seriesSize = getSeriesSize();
        int categorySize = getCategorySize();
        boolean[][] result = new boolean [seriesSize] [categorySize];
        Chart1DDataSeries dseries ;
        
        for(int i = 0; i < seriesSize ; i++) {
            dseries = (Chart1DDataSeries)series.get(i);            
            for(int j = 0; j < categorySize ; j++) {
                if(dseries.getValue(j) == null) {
                    result[i][j] = true;
                }else {
                    result[i][j] = false;
                }
            }
        }        
        return result;
    }	
	
    /**
     * Null cells add nothing but still count in the divisor. For example 4, null and 8 over 3
     * series give 12/3 = 4. When the filter is on log scale, each mean is passed through
     * ChartMath.log10.
     */
    public double[] getMeanValue(){
        int seriesSize = getSeriesSize();
        int categorySize = getCategorySize();
        double[] means = new double[categorySize];        
        Chart1DDataSeries dataSeries;               
        
        boolean logScale = false;
        if(dataFilter != null){
            logScale = dataFilter.isLogScale();
        }
        for(int j=0; j<categorySize; j++){
            double value = 0.0d;            
            for(int i=0; i<seriesSize; i++){
                dataSeries = (Chart1DDataSeries)series.get(i);
                if(dataSeries.getValue(j) != null){
                    value += dataSeries.getValue(j).doubleValue();
                }                
            }
            
            //记录平均数据
            if(seriesSize>0){
                means[j] = value/(double)seriesSize;
            }
            
            //如果做了对数处理
            if(logScale){
                means[j] = ChartMath.log10(means[j]);
            }
        }                
        return means;
    }
    
	/**
	 * 从名称数组中截取[from, to)区间作为数值名称
	 * @param seriesData  名称数组
	 * @param from  存在系列名称的起始列
	 * @param to  存在系列名称的终止列
	 * @throws ArrayIndexOutOfBoundsException
	 */
	@Override
	public void setValuesName(String seriesData[], int from, int to) throws ArrayIndexOutOfBoundsException {
		// A null array leaves valuesNames unchanged. For example, from 2 and to 5 copy
		// seriesData[2..4] into three names.
		if (seriesData != null) {
			int length = to - from;
			this.valuesNames = new String[length];
			for (int i = 0; i < length; i++) {
				this.valuesNames[i] = seriesData[i + from];
			}
		}
	}
	
	/**
	 * With several names, consecutive blocks of switch_ series share one name. For example, 6
	 * series and 3 names give switch_ 2, so series 4 maps to name 2.
	 */
	public String getValuesName(int i) {
		if (valuesNames.length == 1) {
			return valuesNames[0];
		}
		else {
			int switch_ = getSeriesSize()/valuesNames.length;
			return valuesNames[i/switch_];
		}
	}

    /**
     * 返回所有系列的名称
     * @return 系列的名称列表
     */
	public List getLegendSeriesAllLabels() {
		// Same branches as getLegendSeriesLabels, but it never drops zero series. Type 11 is not
		// handled separately here, so it takes series names.
		List labelList = new ArrayList();
		int primType = ChartTypeInfo.getPrimType(info.getChartType());
		boolean isOneGroup = model.isOneGroup();
		if(model.isOneGroupForBar() && !model.isTurnedXZ() && model.chartDataSets.size() == 1){
			for (int i = 0; i < getCategorySize(); i++) {
				labelList.add(model.getCategoryName(i));
			}
		  } else if (isOneGroup && (primType == 2
			|| primType == 3
			|| primType == 5
			|| primType == 6
			|| model.chartDataSets.size() > 1 || (primType == 0 || primType == 1) && model.getYcnt() > 1)) {

			if (valuesNames != null) {
				for (int i = 0; i < valuesNames.length; i++){
					labelList.add(valuesNames[i]);
				}
			}
		} else {
			switch (primType) {
				case 4 :
					for (int i = 0; i < getCategorySize(); i++){
						labelList.add(model.getCategoryName(i));
					}
					break;				
				case 7:
					break;
				default :
					for (int i = 0; i < series.size(); i++){
						labelList.add(model.getSeriesName(i % model.getSeriesCount()));
					}
					break;
			}
		}
		return labelList;
	}
	/**
	 * 返回displayLabelIndex，表示从数据源向领表填值时，某些柱形全是0，记录这些柱形在领表中的序号
	 */
	public Vector getDispleyLabelIndex(){
		// Null until a legend method finds a zero series, and reset by each such method.
		return displayLabelIndex;
	}
	
	@Override
	public boolean isChartConditionalDataSet(){
		return true;
	}

	/**
	 * conditions[r] corresponds to show-value row from + r. Column 0 of each row is parsed as the
	 * group number and column 1 is the drill information. Integer.parseInt throws
	 * NumberFormatException on a non-numeric group.
	 */
	@Override
	public void setChartConditions(ChartPlatform chartPlatform) {
		if (chartPlatform.getShowValueConditions() != null){
			int from = getShowValueBeginIndex();
			int to  = getShowValueEndIndex();
			conditions = new ChartShowValueCondition[to - from];
			int chartType = this.getChartDataSetInfo().getChartType();
			int axisInfo = this.getChartDataSetInfo().getAxisInfo();
			
			String[][] showValueArrays = model.getAllShowValue();
			for (int i = from, r = 0; i < to; i++ , r++) {
				int group = Integer.parseInt(showValueArrays[i][0]);
				// 钻取相关信息
				String drillInfo = showValueArrays[i][1];
				ChartShowValueInfo showValueInfo = new ChartShowValueInfo(group, chartType, axisInfo, drillInfo);
				
				ChartShowValueCondition showValueCondition =
					chartPlatform.getShowValueConditions().getShowValueCondition(showValueInfo);
				
				if (showValueCondition == null)
					continue;
				
				if (showValueCondition.getConditionType() == 0)
					continue;
				else
					conditions[r] =
						chartPlatform.getShowValueConditions().getShowValueCondition(showValueInfo);
			}
		}
	}

	protected void isSwapedGroup() {
		getSeriesSize();
	}

	/**
	 * Does nothing when no condition is set, and keeps any earlier subConditions in that case.
	 */
	@Override
	public void initCondition(){
		if(conditions != null){
			boolean nullValue = true;
			for(int i=0; i<conditions.length;i++){
				if(conditions[i] != null){
					nullValue = false;
					break;
				}
			}
			if(nullValue)
				return;
			
			int numInst = getSeriesSize();
			int numCategory = getCategorySize();
			// In this mode each condition belongs to a category j. For series i, the first entry
			// of its index list selects the sub-condition.
			if(model.canSwitchGroup() && model.getCategoryNmae() == null && conditions.length >1 ){				
				subConditions = new ChartShowValueSubCondition[numInst][numCategory];				
				for(int j = 0;j < conditions.length && j < numCategory;j ++){
					if(conditions[j]==null)					
						continue;
					List conditionGroupArray = conditions[j].getConditionIndexList();	
					if(conditionGroupArray == null) continue;
					
					for(int i = 0;i < numInst;i ++){					
						subConditions[i][j] =
			  	 			conditions[j].getSubCondition(((Integer)((List)(conditionGroupArray.get(i))).get(0)));
					}
				}
			}else{
				subConditions = new ChartShowValueSubCondition[numInst][numCategory];				
				for(int i = 0;i < numInst;i ++){					
					for(int j = 0;j < numCategory;j ++){
						initSubCondition(i,j);
				  	}
				}
			}
		}
	}
	/**
	 * 设置某个值的条件填充图案
	 * @param i	数据序号
	 * @param j	指标序号
	 */
	void initSubCondition(int i,int j){
		// For example, with 3 series names and i = 4, gIndex = 1 picks the condition and sIndex =
		// 1 picks its index list. Entry j of that list chooses the sub-condition. Cells past the
		// end of that list stay null.
		int seriesCount = model.getSeriesNames()==null?0:model.getSeriesNames().size();
        int gIndex = (seriesCount <=1 ? i : i / seriesCount);
        
        if(gIndex >= 0 && gIndex < conditions.length  ){     	        	
        	// With 0 or 1 series names, the series index is always 0.
        	int sIndex = (seriesCount <= 1 ? 0 : i%seriesCount);      	        	
        	int cIndex = j;
        	ChartShowValueCondition condition = conditions[gIndex];
        	if(condition == null)
        		return;
        	if(condition.getConditionIndexList()==null)
        		return;
        	List conditionArray = (List) condition.getConditionIndexList().get(sIndex);
        	if(conditionArray.size() > j){
        		subConditions[i][j] =
        			condition.getSubCondition((Integer) conditionArray.get(j));
        	}       	        	
         }
		
	}
	/**
	 * The category argument is not used. With 3 series, numInst 5 maps to condition 1. The divisor
	 * becomes 1 when the series count is 0, to avoid dividing by zero.
	 */
	@Override
	public ChartShowValueCondition getCondition(int numInst, int numCategory) {
		if(conditions != null){
			int numGroup=model.getSeriesCount()==0?1:model.getSeriesCount();
			int gIndex =  numInst / numGroup;
	        if(gIndex >= 0 && gIndex < conditions.length ){
	        	return conditions[gIndex];
	        }
		  }
		 return null;		 
	}

	/**
	 * Null until initCondition has built the table.
	 */
	@Override
	public ChartShowValueSubCondition getSubCondition(int numInst, int numCategory) {
		return  subConditions == null ? null : subConditions[numInst][numCategory];		
	}

	/**
	 * 获取图例标签列表
	 */
	@Override
	public List getLegnedLabels(){
		// Realtime mode always uses the per-value labels. Otherwise it follows the same branching
		// as getLegendSeriesLabels, except that type 4 with at most one Y item goes to the
		// condition labels.
		if(realtime){
			return valueLegendLabels();
		}
		int primType = ChartTypeInfo.getPrimType(info.getChartType());
		boolean isOneGroup = model.isOneGroup();
		if((primType == 4 && model.getYcnt() <= 1) || model.isOneGroupForBar() && !model.isTurnedXZ() && model.chartDataSets.size() == 1){
			return conditionLegendLabels();
	   }else if (isOneGroup && (primType == 2
		 || primType == 3
		 || primType == 5
		 || primType == 6
		 || model.chartDataSets.size() > 1 || (primType == 0 || primType == 1) && model.getYcnt() > 1)) {
		 return valueLegendLabels();	 
	 }else{
		 return defaultLegendLabels();	  
	 }
	}
	
	/**
	 * 判断条件的应用范围，根据图表类型和子类型将当前实例的图例设置一系列标签
	 * @return 返回以ChartLegendLabel为元素的列表
	 */
	List conditionLegendLabels(){
		// Only conditions[0] is consulted. Without an applicable condition, each category name
		// becomes a plain, non-fill label.
		List labelList =  new ArrayList();		
		int chartType = ChartTypeInfo.getPrimType(this.getChartDataSetInfo().getChartType());
		int subtype = ChartTypeInfo.getSubType(this.getChartDataSetInfo().getChartType());
		if(conditions == null || conditions[0] == null || !isConditionApplicable(chartType, subtype, conditions[0])){
			for(int i = 0; i < getCategorySize();i ++){
				ChartLegendLabel leLabel = new ChartLegendLabel(model.getCategoryName(i), false);
				labelList.add(leLabel);
			}
		}	else{
			addConditionLabels(labelList,conditions[0],0);
		} 
		return labelList;
	}
	/**
	 * 值系轴颜色条件对应label列表
	 * @return 返回以ChartLegendLabel为元素的列表
	 */
	List valueLegendLabels(){
		// Returns an empty list when valuesNames is null. Zero series are recorded in
		// displayLabelIndex, but each name still gets a label. conditions[i] is indexed by name
		// index.
		List labelList =  new ArrayList();		
		if (valuesNames != null) {
			int subtype = ChartTypeInfo.getSubType(info.getChartType());
			int effect = ChartTypeInfo.getEffect(info.getChartType());
			int chartType = ChartTypeInfo.getPrimType(info.getChartType());
			
			// 只有普通柱形图才作去零处理
			if(chartType == 0 && subtype == 0 && effect == 0)
			{
				if(displayLabelIndex != null){
					displayLabelIndex = null;
				} 
				for (int i = 0; i < valuesNames.length; i++){						
					if(isZeroSeries(i)){//如果某系列数据都为零那么记录该系列在领表中的位置
						if(displayLabelIndex==null)
							displayLabelIndex = new Vector();
						displayLabelIndex.add(new Integer(i));
					}					
				}
			}
			for (int i = 0; i < valuesNames.length; i++) {
				if(conditions != null && conditions[i] != null && isConditionApplicable(chartType, subtype, conditions[i])) {
					addConditionLabels(labelList, conditions[i], i);
				}		
				else {
					ChartLegendLabel leLabel = new ChartLegendLabel(valuesNames[i], false);
					labelList.add(leLabel);
				}				
			}
		}
		return labelList;
	}
	/**
	 * 其余情况下的图例标签
	 * @return 返回以ChartLegendLabel为元素的列表
	 */
    List defaultLegendLabels(){
        // For types 0 to 4, each name without an applicable condition appends the full series name
        // list. For example, 2 names with no conditions and 3 series names give 6 labels. Type 4
        // instead appends the category names once in total, guarded by categoryLabel.
        List labelList =  new ArrayList();
        int chartType = ChartTypeInfo.getPrimType(info.getChartType());
        int subtype = ChartTypeInfo.getSubType(this.getChartDataSetInfo().getChartType());
        switch (chartType) {
            case 0:
            case 1:
            case 2:
            case 3:
            case 4:
			   {
				int effect = ChartTypeInfo.getEffect(info.getChartType());
				if(subtype == 0 && effect == 0)
				{
				//判别每系列数据是否都为零
				if(displayLabelIndex != null){
					displayLabelIndex = null;
				}	
				
				for(int i = 0;i < series.size();i ++){
					if(isZeroSeries(i))
					{
						//如果某系列数据都为零那么记录该系列在领表中的位置
						if(displayLabelIndex==null)
							displayLabelIndex = new Vector();
						displayLabelIndex.add(new Integer(i));
				  	 }
				 }
			    } 
			   // 分类名称只添加一次
			   boolean categoryLabel = false;
			   for (int i = 0; i < valuesNames.length; i++){
					if(conditions != null && conditions[i] != null && isConditionApplicable(chartType, subtype, conditions[i])) {
						addConditionLabels(labelList, conditions[i], i);
					}
					else{
						if(chartType == 4){
							
							if(!categoryLabel){
							   	for(int j = 0;j < model.getCategoryNames().size();j ++){
								   ChartLegendLabel leLabel = new ChartLegendLabel(model.getCategoryNames().get(j), false);
								   labelList.add(leLabel);
							   	}
							   	categoryLabel = true;
						   }
						}
						else{
					   	for(int j = 0;j < model.getSeriesNames().size();j ++){
						   ChartLegendLabel leLabel = new ChartLegendLabel(model.getSeriesNames().get(j), false);
						   labelList.add(leLabel);
					   	}
						}
					}					
			  	}
				break;
            }
            case 7:
            break;
            case 11:
            	labelList = conditionLegendLabels();					
            	break;
			default:
				// Here any non-zero condition type qualifies, without isConditionApplicable. Each
				// sub-condition becomes a fill label.
				for(int i = 0;i < valuesNames.length;i ++){
					if(conditions != null && conditions[i] != null && this.conditions[i].getConditionType() != 0){
						List list = this.conditions[i].getSubConditons();
						for(int n = 0;n < list.size();n ++){
							ChartLegendLabel leLabel = new ChartLegendLabel(((ChartShowValueSubCondition)list.get(n)).getLegendText(), true);
							leLabel.setFillPattern(((ChartShowValueSubCondition)list.get(n)).getFillColor());
							labelList.add(leLabel);							
						}
					}	
					else{					
						for(int j = 0;j < model.getSeriesNames().size();j ++){
							ChartLegendLabel leLabel = new ChartLegendLabel(model.getSeriesNames().get(j), false);
							labelList.add(leLabel);
						}
					}					
				}
			   break;
        }
        return labelList;
    }
	
	public int getModleSeriesCount() {
		return model.getSeriesCount();
	}
	
    public ChartDataSetModel getModle(){
    	return this.model;
    }
	
	/**
	 * 根据不同的图例类型判断是否需要进行条件设置
	 * @param chartType
	 * @param subtype
	 * @param condition
	 * @return 根据不同的图例类型判断是否需要进行条件设置
	 */
	boolean isConditionApplicable(int chartType, int subtype, ChartShowValueCondition condition){
		// Condition types 1, 4 and 5 apply to chart types 0, 1, 2 and 4. Type 2 applies to chart
		// types 0, 1 and 3, but only with subtype 512 or 768. Any other combination returns false.
		boolean ret = false;
		if(condition != null){
			switch(condition.getConditionType()){
			case 1:
			case 4:
			case 5: {
				if(chartType == 0 || chartType == 1
						|| chartType == 4 || chartType == 2)
					ret = true;
				break;
			}	
			case 2:{
				if(chartType == 0 	|| chartType == 1
						|| chartType == 3)
					if(subtype == 512 
							|| subtype == 768)
					ret = true;
				break;
			}
			}
		}
		return ret;		
	}

	/**
	 * 根据数字providerIndex, 配合condition的数据，写label到labelList列表
	 * @param labelList	为传人的空列表，目的载入属性
	 * @param condition	条件对象
	 * @param showValueInfoIndex 数字providerIndex
	 */
	void addConditionLabels(List labelList, ChartShowValueCondition condition, int showValueInfoIndex){
		// Type 1 uses getRangeFillConditions, whose list ends with an entry for the remaining
		// values. Types 4 and 5 scan the sub-conditions directly. Every other type goes through
		// collectSubConditions.
		switch(condition.getConditionType()){
		case 1:
			{
				List list = this.getRangeFillConditions(showValueInfoIndex,condition);
				for(int i = 0; i < list.size(); i ++){
					ChartLegendLabel legendLabel = new ChartLegendLabel(((ChartShowValueSubCondition)list.get(i)).getLegendText(), true);
					legendLabel.setFillPattern(((ChartShowValueSubCondition)list.get(i)).getFillColor());
					labelList.add(legendLabel);
				}
				break;
			}
		case 4:
		case 5: {
			List subconditionList = condition.getSubConditons();
			
			ChartLegendLabel labelNull = null;
			String otherCustLabel = null;
				for(int i = 0;i < subconditionList.size();i ++){
					
					// An expression index of -2 supplies only the custom label text, and is not
					// added itself. Custom labels take the text seen so far in the scan, so the -2
					// entry must come before them. Entries with other negative indices are
					// skipped.
					if(((ChartShowValueSubCondition)subconditionList.get(i)).getExpressionIndex() == -2){
						otherCustLabel = ((ChartShowValueSubCondition)subconditionList.get(i)).getLegendText();
					}
					else if(((ChartShowValueSubCondition)subconditionList.get(i)).getExpressionIndex() >= 0){
							ChartLegendLabel label = new ChartLegendLabel(((ChartShowValueSubCondition)subconditionList.get(i)).getLegendText(), true);
							label.setFillPattern(((ChartShowValueSubCondition)subconditionList.get(i)).getFillColor());
							//自定义的label都设置成otherCustLabel
							if(((ChartShowValueSubCondition)subconditionList.get(i)).getIsCustomLabel()){
								label.setLabel(otherCustLabel);
							}
							labelList.add(label);
					}
				}
				// A closing label with the condition's other text and color is appended after the
				// scanned entries.
				if(labelNull == null){
					labelNull = new ChartLegendLabel(condition.getOtherCusLabel(), true);
					labelNull.setFillPattern(condition.getOtherColor());
					labelList.add(labelNull);
				} 
				break;
			}		
		default: {
			List subconditionList = new Vector();
			int index = (model.getSeriesNames() == null ? 1 : model.getSeriesNames().size()) * showValueInfoIndex;
			collectSubConditions(index, condition, subconditionList);
			for(int i = 0; i < subconditionList.size();i ++){
				ChartLegendLabel labelNull = new ChartLegendLabel(((ChartShowValueSubCondition)subconditionList.get(i)).getLegendText(), true);
				labelNull.setFillPattern(((ChartShowValueSubCondition)subconditionList.get(i)).getFillColor());
				labelList.add(labelNull);
            }
                break;
            }
    	}
    }
	/**
	 * 依次取条件中的非空子条件，并追加一个表示其余值的子条件
	 * @param index	指标序号
	 * @param condition	为原始的条件对象
	 * @param list 为组装的子条件结构
	 */
	void collectSubConditions(int index, ChartShowValueCondition condition, List list){
		// Null sub-conditions are skipped, and a null list adds nothing. The closing entry uses
		// expression index -1 to mark the remaining values.
		List showValueList = condition.getSubConditons();
		for(int i=0; showValueList != null && i<showValueList.size(); i++){
			if(showValueList.get(i) != null)
				list.add(showValueList.get(i));
		}
		ChartShowValueSubCondition subCondition = new ChartShowValueSubCondition();
		subCondition.setFillColor(condition.getOtherColor());
		subCondition.setExpressionIndex(-1);
		subCondition.setLegendText(condition.getOtherCusLabel());
		list.add(subCondition);
	}
	
	/**
	 *  按区间填充，根据条件和数字providerType,返回条件和数字provider对应的指标区间上的变色条件
	 * @param axisIndex
	 * @param condition
	 * @return 返回条件和数字provider对应的指标区间上的变色条件
	 */
	protected List getRangeFillConditions(int axisIndex, ChartShowValueCondition condition){
		// Returns null when the condition or its index list is missing. Otherwise it copies every
		// sub-condition and appends an entry for the remaining values. That entry uses the other
		// color and expression index -1, with an empty label when none is set.
		if(condition == null)
			return null;
		if(condition.getConditionIndexList()==null)
			return null;
		List list = new Vector();	
		List abList = condition.getSubConditons();
		for(int i = 0;i <abList.size();i ++){
				list.add(abList.get(i));
		}
		ChartShowValueSubCondition deCondition = new ChartShowValueSubCondition();
		deCondition.setFillColor(condition.getOtherColor());
		deCondition.setExpressionIndex(-1);
		deCondition.setLegendText(condition.getOtherCusLabel()==null?"":condition.getOtherCusLabel());
		list.add(deCondition);	
		return list;		
	}

}
