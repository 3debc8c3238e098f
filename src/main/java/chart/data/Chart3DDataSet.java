/*
 * Turns raw nested value lists into series of x/y/z triples, then derives three-axis bounds,
 * legend labels and value-name slices from them. initDataSeries pads the raw list first. For
 * primitive type 9 this goes through padBubbleData, or through padLegacyBubbleData when
 * useNewBubbleData is false. It then walks the list three sets at a time, building one
 * Chart3DDataSeries per model series per triple, and calculateMinMax fills the six bound fields
 * from those series. padBubbleData also records in useCategoryAsX whether it generated a
 * zero-based x set.
 */
package chart.data;

import java.util.ArrayList;
import java.util.List;

//
//chart data set for 3D;
//
public class Chart3DDataSet extends ChartDataSet {

    double minX, maxX, minY, maxY, minZ, maxZ;
	/**
	 * Chooses the padding routine for type 9. It must be set through setUseNewBubbleData before
	 * initDataSeries runs to have any effect.
	 */
	boolean useNewBubbleData = true;
	/**
	 * Set only when padBubbleData generates the x set: true for zero-based indexes and false for
	 * 1-based ones. Other padding paths leave it unchanged.
	 */
	private boolean useCategoryAsX = false;
	
	/**
	 * Holds the slice stored by setValuesName; getValuesName hands back this same array without
	 * copying it.
	 */
	private String[] valuesNames = null;
	/**
	 * When non-null, getSeriesNames reads names from this array instead of from the model.
	 */
	String[] seriesNames = null;

    public Chart3DDataSet(ChartDataSetModel model, ChartDataSetInfo info) {
        super(model, info);
    }

    public Chart3DDataSet(ChartDataSetModel model, List values,
            ChartDataSetInfo info) {
        super(model, info);
        // The raw list is stored as given; initDataSeries replaces it with the result of
        // convertSubListToArrayList.
        super.values = values;
    }

    @Override
    public void initDataSeries() {
        int seriesCount = model.getSeriesCount();
        int categoryCount = model.getCategoryCount();

        series = new ArrayList();

        ChartValueMap valueMap = model.getValueMap();

        values = convertSubListToArrayList(values);

        padSeriesData(values, seriesCount, categoryCount);

        // values come in triples: x, y and z sets
        for (int i = 0; i < values.size(); i = i + 3) {

            // After this loop the series count is the number of triples times seriesCount, so 6
            // sets and 2 model series give 4 series.
            List xSetValues = (List) values.get(i);
            List ySetValues = (List) values.get(i + 1);
            List zSetValues = (List) values.get(i + 2);

            for (int seriesIndex = 0; seriesIndex < seriesCount; seriesIndex++) {
                Chart3DDataSeries dataSeries = new Chart3DDataSeries();

                List xValues = (List) xSetValues.get(seriesIndex);
                List yValues = (List) ySetValues.get(seriesIndex);
                List zValues = (List) zSetValues.get(seriesIndex);

                for (int categoryIndex = 0; categoryIndex < categoryCount; categoryIndex++) {
                    dataSeries.addValue(valueMap.getValue(xValues
                            .get(categoryIndex)), valueMap.getValue(yValues
                            .get(categoryIndex)), valueMap.getValue(zValues
							.get(categoryIndex)));
                }
                series.add(dataSeries);
            }
        }
    }

    /**
     * Pads type 9 data to whole x/y/z triples and requires exactly three sets for type 10; other
     * types pass through. The list is changed in place.
     */
    private void padSeriesData(List values, int seriesCount, int categoryCount) {
        int primType = ChartTypeInfo.getPrimType(info.getChartType());
        boolean catIsNumber = model.isNumberCatgoryName();

        int size = values.size();
        switch (primType) {
        case 9:
			if(useNewBubbleData) {
				padBubbleData(values, seriesCount, categoryCount);
			}else {
	            padLegacyBubbleData(values, seriesCount, categoryCount);				
			}
            break;
        case 10:
            if (size != 3)
                throw new RuntimeException("wrong values size for stock_3v");
            break;
        default:
            break;
        }
    }
	
	

	/**
	 * Completes a set count that is not a multiple of three. Two sets get a generated x set in
	 * front (category names if numeric, else 1..categoryCount). Any other remainder gets shared
	 * all-zero sets appended: 4 sets gain two, 5 gain one, and a single set gains two and becomes
	 * the x set.
	 */
	private void padLegacyBubbleData(List values, int seriesCount,
			int categoryCount) {
		int size = values.size();
		boolean catIsNumber = model.isNumberCatgoryName();

		if (size % 3 != 0) {
			List seriesData = new ArrayList();
			List categoryData = new ArrayList();

			if (size == 2)
			{
				if (catIsNumber) {
					for (int i = 0; i < categoryCount; i++) {
						categoryData.add(model.getCategoryName(i));
					}
				} else {
					for (int i = 0; i < categoryCount; i++) {
						categoryData.add(new Integer(i + 1));
					}
				}
				for (int i = 0; i < seriesCount; i++) {
					seriesData.add(categoryData);
				}
				values.add(0, seriesData);
			} else {
				for (int i = 0; i < categoryCount; i++) {
					categoryData.add(new Integer(0));
				}
				for (int i = 0; i < seriesCount; i++) {
					seriesData.add(categoryData);
				}
				if (size % 3 == 2) {
					values.add(seriesData);
				} else {
					values.add(seriesData);
					values.add(seriesData);
				}

			}

		}

	}

	/**
	 * Inserts x sets so the list becomes x/y/z triples, with each inserted set shared by
	 * reference. Exactly three sets are returned untouched.
	 */
	private void padBubbleData(List values, int seriesCount, int categoryCount) {
		boolean catIsNumber = model.isNumberCatgoryName();
		int size = values.size();		
		if(size ==3 ) {
			return;
		}
		List xValues = new ArrayList();
		List xSeriesData=new ArrayList();
		
		if(size%2 ==1 && size != 1) {			
			// reuse the first x set for every further y/z pair
			int numSeriesToAdd = (size -3) /2;
			xSeriesData = (List) values.get(0);
			for(int i=0; i<numSeriesToAdd; i++ ) {				
				values.add((i+1)*3, xSeriesData);
			}
			return;
		}else {
		// Reached when no set can serve as x, and each y/z pair gets a generated one. 2 sets give
		// [x,a,b], and 4 sets give [x,a,b,x,c,d] from insertions at 0 and 3. 0 sets get no
		// insertion, though useCategoryAsX is still set.
		int numSeriesToAdd = (size + 1)/2;
		
		
		// Numeric category names yield x values 1..categoryCount. Otherwise the x values run
		// 0..categoryCount-1 and the category axis is flagged for use as x.
		if(catIsNumber) {
			for ( int i=0; i<categoryCount; i++) {
				Object catName = model.getCategoryName(i);
				xValues.add(new Integer(i+1));
			}
			useCategoryAsX = false;
		}else {
			for(int i=0; i<categoryCount; i++) {
				xValues.add(new Integer(i));
			}
			useCategoryAsX =true;
		}
		
		// All series of the generated set share one xValues list, and every insertion reuses the
		// same xSeriesData.
		for ( int j=0; j<seriesCount; j++) {
			xSeriesData.add(xValues);
		}
		for(int i=0; i<numSeriesToAdd; i++ ) {			
			values.add(i*3, xSeriesData);
		}

		// A single set becomes y after the insertion, and a z set of zeros is appended and shared
		// across series, so [a] becomes [x,a,zeros].
		if(size == 1 ) { // only one list of Y values
			List ySetData = new ArrayList();
			List zlist = new ArrayList();
			for(int i=0; i< categoryCount; i++) {
				ySetData.add(new Integer(0));
			}
			for(int j=0; j< seriesCount; j++) {
				zlist.add(ySetData);
			}
			values.add(zlist);
		}
		}			
	}


	/**
	 * Has the same nested shape as the 2D generator, but only series indexes divisible by 3 draw
	 * from the second range; all others draw from the first.
	 */
	static List generateRandomSeries3D(int valueCount, int categoryCount,
            int seriesCount, double valuemin1, double valuemax1,
            double valuemin2, double valuemax2) {
        List values = new ArrayList();

        for (int seriesIndex = 0; seriesIndex < seriesCount; seriesIndex++) {
            List seriesValues = new ArrayList();

            for (int categoryIndex = 0; categoryIndex < categoryCount; categoryIndex++) {
                List value = new ArrayList();

                for (int pointIndex = 0; pointIndex < valueCount; pointIndex++) {
                    if ((seriesIndex % 3) == 0)
                        value.add(new Double(valuemin2 + Math.random()
                                * (valuemax2 - valuemin2)));
                    else
                        value.add(new Double(valuemin1 + Math.random()
                                * (valuemax1 - valuemin1)));
                }
                seriesValues.add(value);
            }
            values.add(seriesValues);
        }
        return values;
    }

    static List generateRandomValues3D(int categoryCount, int seriesCount,
            double rmin, double rmax) {
        // Holds three columns per cell, taken from sample rows 1, 2 and 3 and scaled by the same
        // rn. Series s later takes column s % 3.
        double[][] xyzValues = new double[categoryCount * seriesCount][3];

        for (int i = 0; i < categoryCount * seriesCount; i++) {
            double rn = Math.random();

            xyzValues[i][0] = ChartDataSetModel.sampleRow1[i % categoryCount]
                    / 100.0f * (rmax - rmin) * rn + rmin;
            xyzValues[i][1] = ChartDataSetModel.sampleRow2[i % categoryCount]
                    / 100.0f * (rmax - rmin) * rn + rmin;
            xyzValues[i][2] = ChartDataSetModel.sampleRow3[i % categoryCount]
                    / 100.0f * (rmax - rmin) * rn + rmin;

        }

        List values = new ArrayList();

        for (int seriesIndex = 0; seriesIndex < seriesCount; seriesIndex++) {
            List seriesData = new ArrayList();
            List categoryData = new ArrayList();

            for (int categoryIndex = 0; categoryIndex < categoryCount; categoryIndex++) {
                switch (seriesIndex % 3) {
                case 0:
                    categoryData.add(new Double(
                                    xyzValues[seriesIndex * categoryCount
                                            + categoryIndex][0]));
                    break;
                case 1:
                    categoryData.add(new Double(
                                    xyzValues[seriesIndex * categoryCount
                                            + categoryIndex][1]));
                    break;
                case 2:
                    categoryData.add(new Double(
                                    xyzValues[seriesIndex * categoryCount
                                            + categoryIndex][2]));
                    break;
                default:
                    break;
                }
            }
            seriesData.add(categoryData);
            values.add(seriesData);
        }
        return values;
    }

    /**
     * Only minMaxMode 0 fills the bounds; any other mode leaves all six at 0.0.
     */
    @Override
    public void calculateMinMax() {
        minX = 0.0;
        minY = 0.0;
        minZ = 0.0;

        maxX = 0.0;
        maxY = 0.0;
        maxZ = 0.0;

        switch (info.minMaxMode) {
        case 0:
            // calculate the min and max over the entire data set
            // uniform scaling for each series
            computeBounds();
            break;
        default:
            break;
        }
    }

    /**
     * Each bound starts at 0.0, so every axis range spans zero. Nulls are skipped per axis, so a
     * point with a null z still updates x and y.
     */
    private void computeBounds() {
        for (int s = 0; s < getSeriesSize(); s++) {
            Chart3DDataSeries series = (Chart3DDataSeries) this.series.get(s);

            for (int c = 0; c < getCategorySize(); c++) {
                Number vo1 = series.getX(c);
                Number vo2 = series.getY(c);
                Number vo3 = series.getZ(c);

                if (vo1 != null) {
                    double v1 = vo1.doubleValue();

                    minX = (minX < v1) ? minX : v1;
                    maxX = (maxX > v1) ? maxX : v1;
                }
                if (vo2 != null) {
                    double v2 = vo2.doubleValue();

                    minY = (minY < v2) ? minY : v2;
                    maxY = (maxY > v2) ? maxY : v2;
                }
                if (vo3 != null) {
                    double v3 = vo3.doubleValue();

                    minZ = (minZ < v3) ? minZ : v3;
                    maxZ = (maxZ > v3) ? maxZ : v3;
                }
            }
        }
    }

    public double getXMin() {
        return minX;
    }

    public double getXMax() {
        return maxX;
    }

    public double getYMin() {
        return minY;
    }

    public double getYMax() {
        return maxY;
    }

    public double getZMin() {
        return minZ;
    }

    public double getZMax() {
        return maxZ;
    }

    @Override
    public double getMin() {
        // Returns the smallest of 0.0 and the three minimums, giving one range shared by all axes.
        double v0 = 0.0;
        v0 = v0 < minX ? v0 : minX;
        v0 = v0 < minY ? v0 : minY;
        v0 = v0 < minZ ? v0 : minZ;
        return v0;
    }

    @Override
    public double getMax() {
        double v0 = 0.0;
        v0 = v0 > maxX ? v0 : maxX;
        v0 = v0 > maxY ? v0 : maxY;
        v0 = v0 > maxZ ? v0 : maxZ;
        return v0;
    }

    // for accessing data
    public Number getX(int seriesIndex, int categoryIndex) {
        return ((Chart3DDataSeries) series.get(seriesIndex)).getX(categoryIndex);
    }

    public Number getY(int seriesIndex, int categoryIndex) {
        return ((Chart3DDataSeries) series.get(seriesIndex)).getY(categoryIndex);
    }

    public Number getZ(int seriesIndex, int categoryIndex) {
        return ((Chart3DDataSeries) series.get(seriesIndex)).getZ(categoryIndex);
    }

    @Override
    public List getLegendSeriesLabels() {
        // Labels exist only for primitive type 9; other types get an empty list. Non-grouped names
        // cycle by the model's series count, so the second triple's series reuse the first
        // triple's names.
        List labels = new ArrayList();
        int primType = ChartTypeInfo.getPrimType(info.getChartType());
        int seriesDataSize = model.getSeriesCount();

        boolean oneGroup = model.isOneGroup();

        switch (primType) {
        case 9:

            if (oneGroup) {
                for (int i = 0; i < series.size(); i++) {
                    labels.add("Series" + (i + 1));
                }
            } else {
                for (int i = 0; i < series.size(); i++) {
                    labels.add(model.getSeriesName(i
                                    % seriesDataSize));
                }
            }
            break;
        default:
            break;
        }
        return labels;
    }

    @Override
    public List getFilterLegendSeriesLabels() {
        // Works like getLegendSeriesLabels, but non-grouped names come from the model's filtered
        // series names.
        List labels = new ArrayList();
        int primType = ChartTypeInfo.getPrimType(info.getChartType());
        int seriesDataSize = model.getSeriesCount();

        boolean oneGroup = model.isOneGroup();

        switch (primType) {
        case 9:

            if (oneGroup) {
                for (int i = 0; i < series.size(); i++) {
                    labels.add("Series" + (i + 1));
                }
            } else {
                for (int i = 0; i < series.size(); i++) {
                    labels.add(model.getFilteredSeriesName(i
                                    % seriesDataSize));
                }
            }
            break;
        default:
            break;
        }
        return labels;
    }

	public String[] getValueNames() {
        // With exactly one dataset info, the model's full name array is returned directly.
        // Otherwise the slice between the inherited show-value indexes is copied, with begin
        // raised to 0 and end capped at the array length. For 5 names, begin -1 and end 7 copy all
        // 5.
        if(model.getDatasetInfos() != null && model.getDatasetInfos().length ==1) {

        	return model.getValuesName();
        }
        int beginIndex = super.getShowValueBeginIndex();
        int endIndex = super.getShowValueEndIndex();
        
        String[] values = model.getValuesName();

        if(beginIndex < 0) {
            beginIndex = 0;
        }
        if(endIndex > (values == null ? 1 : values.length)) {
            endIndex = values.length;
        }
        
        String[] valuesNames = new String[endIndex - beginIndex];
        
        
        for(int i = beginIndex; i < endIndex; i++) {
            valuesNames[i - beginIndex] = values[i];            	
        }
        return valuesNames;
        
	}

	public String getCategoryName() {
		return model.getCategoryNmae();
	}

	public String getSeriesName() {
		return model.getSeriesN();
	}

	public String getSeriesNames(int index) {
		// The index must be valid for whichever source is used; a name taken from the model is
		// converted with toString.
		if ( seriesNames == null) {
			return model.getSeriesName(index).toString();
		}
		return seriesNames[index];
	}

	public void setUseNewBubbleData(boolean useImprovedBubbleData) {
		this.useNewBubbleData = useImprovedBubbleData;
	}

	public boolean isUseCategoryAsX() {		
		return this.useCategoryAsX;
	}
	
	@Override
	public void setValuesName(String[] names, int startIndex, int endIndex) 
			throws ArrayIndexOutOfBoundsException {
		
		// Copies names[startIndex] through names[endIndex - 1] into a new array, so start 1 and
		// end 3 keep two names. A null array leaves the previous slice in place. An end below the
		// start raises NegativeArraySizeException, and indexes past the array raise
		// ArrayIndexOutOfBoundsException.
		if(names != null) {
			int count = endIndex - startIndex;
			valuesNames = new String[count];
			for(int i = 0; i < count; i++) {
				valuesNames[i] = names[i + startIndex];
			}
		}
	}
	
	@Override
	public String[] getValuesName() {		
		return this.valuesNames;
	}
}
