/*
 * Holds chart source values as a three-level list (value entry, then series row, then category
 * cell), along with names for categories, series and value entries, and builds one ChartDataSet
 * per ChartDataSetInfo from them. The data comes from the full constructor, from createFakeData
 * (random preview values within given ranges) or from createRealtimeChartData (empty slots), and
 * can then be rewritten by the rules in allShowValue and indexValueTypes. init optionally swaps or
 * transposes the groups, cuts the data to the table window, reverses the order, and slices the
 * value entries by separatingIndex. The name getters read the same window and reverse flags, so
 * the names they return line up with the data each dataset received. Swaps rewrite data, names,
 * window, filters and flags in place, so later calls see the swapped state.
 */
package chart.data;

import chart.ChartDefinition;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class ChartDataSetModel {

	public final static int DATASET_TYPE_STANDARD = 0;

	public final static int DATASET_TYPE_DYNAMIC = 1;

	/**
	 * Despite its default, it ends up holding the chart type code of the last dataset examined by
	 * createFakeData or createRealtimeChartData.
	 */
	int chartType = DATASET_TYPE_STANDARD;
	
	/**
	 * The reverse flags are applied to the data copy in init and to the name getters, and
	 * transposing or swapping exchanges them so they follow their axis.
	 */
	private boolean reverseCategory;

	private boolean reverseSeries;

	private List categoryNames = new ArrayList();

	private List seriesNames = new ArrayList();

	/**
	 * Nested lists indexed as data[valueEntry][series][category]; the outer size is what yCount
	 * counts.
	 */
	private List data;

	/**
	 * One entry per dataset to build; the full constructor substitutes a single default info when
	 * given null.
	 */
	private ChartDataSetInfo[] datasetInfos;

	/**
	 * Dataset i owns value entries from separatingIndex[i] up to, but not including,
	 * separatingIndex[i + 1], so the array needs datasetInfos.length + 1 items.
	 */
	private int separatingIndex[];

	private int categoryTotal = 0;

	private int seriesTotal = 0;

	/**
	 * Number of value entries in data; swapSeriesAndCategories resets it to 1 and addValueNames
	 * can raise it.
	 */
	private int yCount;

	List chartDataSets;

	/**
	 * True when no series names were supplied, in which case a single blank series stands in for
	 * them.
	 */
	boolean oneGroup = false;

	/**
	 * Computed in updateOneGroupFlags: a single blank series, a single dataset of primary type 0
	 * or 1, and exactly one value entry.
	 */
	boolean oneGroupForBar = false;

	/**
	 * Remembers whether data is currently transposed for a turned XZ layout, so
	 * updateOneGroupFlags transposes only when this state changes.
	 */
	private boolean turnedXZ;

	/**
	 * Window over categories and series; all four indexes start at -1, which TableRange reads as
	 * the full range.
	 */
	TableRange tableRange;

	ChartValueMap valueMap;

	/**
	 * primFilter and secFilter are attached to datasets in init, the category and series hint
	 * filters format names, and hintFilter formats values.
	 */
	ChartDataFilter categoryHintFilter,
			seriesHintFilter,
			primFilter, secFilter, // default global format for prim/sec axis
			hintFilter, hintPercentFilter;

	private static String[] fakeSeriesNames = new String[] { "Series 1", "Series 2", "Series 3", "Series 4" };

	private static String[] fakeCategoryNames = new String[] { "Category 1", "Category 2", "Category 3", "Category 4" };

	/**
	 * Twenty names, one per value in each sampleRows row, used as categories when a dataset has
	 * primary type 10.
	 */
	private static String[] indexedFakeNames = new String[] { "1", "2", "3", "4", "5", "6", "7", "8", "9", "10", "11",
			"12", "13", "14", "15", "16", "17", "18", "19", "20" };

	private static float[][] sampleRows = new float[][] { { 12.42F, 10.5F, 26.3F, 37.9F, 45.5F, 50.99F, 55.23F, 48.32F,
			63.87F, 50.56F, 42.42F, 45.5F, 36.3F, 55.7F, 85.5F, 73.99F, 65.23F, 68.32F, 83.87F, 92.56F },
			{ 14.6F, 16.9F, 29.9F, 45.7F, 46.0F, 60.65F, 56.78F, 52.65F, 68.99F, 55.68F, 44.6F, 46.9F, 39.9F, 55.7F,
					86.0F, 75.65F, 66.78F, 69.65F, 88.99F, 95.68F },
			{ 11.55F, 7.99F, 24.32F, 35.7F, 42.88F, 45.22F, 54.32F, 39.88F, 59.66F, 48.32F, 41.55F, 42.99F, 34.32F,
					45.7F, 82.88F, 71.22F, 64.32F, 59.88F, 82.66F, 88.32F },
			{ 13.56F, 9.87F, 25.66F, 39.1F, 44.6F, 53.54F, 55.0F, 40.55F, 65.33F, 50.56F, 43.56F, 43.87F, 34.32F, 49.1F,
					84.6F, 72.54F, 65.0F, 65.55F, 85.33F, 93.56F } };

	/**
	 * These alias the rows of sampleRows rather than copying them, so a change through either name
	 * shows in both.
	 */
	static float[] sampleRow0 = sampleRows[0], sampleRow1 = sampleRows[1], sampleRow2 = sampleRows[2],
			sampleRow3 = sampleRows[3];

	/**
	 * Display name per value entry, indexed in the same way as the outer level of data.
	 */
	private String[] valuesName;

	/**
	 * Requests a group switch in testSwitchGroup; swapSeriesAndCategories also sets it, and init
	 * checks it when fixing the show-value end index.
	 */
	private boolean swapGroup = false;

	protected String categoryNmae;

	protected String seriesN;
	
	private boolean detail;

	/**
	 * Parsed by setBulletDataSize and handed to the type 11 generator in createFakeData, so it
	 * must be set before that call.
	 */
	private int[] bulletSizes;

	/**
	 * Rule code per value position: 1 inserts an entry filled with a constant and 2 replaces an
	 * entry's values with their average.
	 */
	private int[] indexValueTypes;

	/**
	 * Each row holds a numeric type code at [0], a name at [1] and constant text at [2] that the
	 * fill rules parse.
	 */
	private String[][] allShowValue;

	/**
	 * Set at the end of addValueNames so the renaming and insertion of names happen once.
	 */
	private boolean seriesInitialized = false;

	// remember names for charts that hide same one
	List orignValuesNameList = null;

	/**
	 * Set only by swapSeriesAndCategories; it is never cleared here.
	 */
	boolean swapped = false;
	
	/**
	 * createRealtimeChartData clears this, which makes canSwitchGroup return false.
	 */
	boolean canSwapGroups = true;

	/**
	 * Leaves data, datasetInfos and separatingIndex unset, so createFakeData or
	 * createRealtimeChartData must fill them before init, which reads all three.
	 */
	public ChartDataSetModel() {

		categoryNames = new ArrayList();
		seriesNames = new ArrayList();
		categoryTotal = 0;
		seriesTotal = 0;
		oneGroup = false;
		chartDataSets = new ArrayList();
		tableRange = new TableRange();
	}

	/**
	 * The name lists are kept, not copied, so null names are replaced with "" inside the caller's
	 * own lists.
	 */
	public ChartDataSetModel(List categoryNames, List seriesNames, List data, ChartValueMap valueMap,
			ChartDataSetInfo[] datasetInfos, int[] seriesNumberList) {
		this();

		this.valueMap = valueMap;

		if (categoryNames == null || categoryNames.size() < 1) {
			throw new RuntimeException("categoryNames < 1");
		} else {
			categoryTotal = categoryNames.size();
			this.categoryNames = categoryNames;
		}

		for (int i = 0; i < categoryNames.size(); i++) {
			if (categoryNames.get(i) == null) {
				this.categoryNames.set(i, "");
			}
		}

		// Missing series names become one blank series and set oneGroup, so seriesTotal is never 0
		// here.
		if (seriesNames == null || seriesNames.size() < 1) {

			this.seriesNames.add("");
			seriesTotal = 1;
			this.oneGroup = true;
		} else {
			seriesTotal = seriesNames.size();
			this.seriesNames = seriesNames;

			for (int i = 0; i < seriesNames.size(); i++) {
				if (seriesNames.get(i) == null) {
					this.seriesNames.set(i, "");
				}
			}
		}

		if (this.data == null) {
			this.data = new ArrayList();
		}
		// Only the outer list is copied; the inner series and category lists stay shared with the
		// caller.
		this.data.addAll(data);
		this.yCount = this.data.size();

		if (datasetInfos == null) {
			this.datasetInfos = new ChartDataSetInfo[1];
			this.datasetInfos[0] = new ChartDataSetInfo();
		} else {
			this.datasetInfos = datasetInfos;
		}

		// Stored as given; init indexes it with i + 1 for each dataset.
		this.separatingIndex = seriesNumberList;

	}

	/**
	 * minMax holds six values as (min, max) pairs for x, the primary y axis and the secondary y
	 * axis, and it is normalised in place in the caller's array.
	 */
	public void createFakeData(ChartDefinition chartDef, double[] minMax) {
		this.data = new ArrayList();
		this.valueMap = new ChartDefaultValueMap();

		this.datasetInfos = chartDef.getChartDataSetInfos();

		boolean isBubble = false;
		// Scans the dataset infos until one has primary type 10; that choice switches the fake
		// categories from four names to twenty.
		for (int i = 0; i < datasetInfos.length; i++) {
			this.chartType = datasetInfos[i].getChartType();
			if (ChartTypeInfo.getPrimType(chartType) == 10) {
				isBubble = true;
				break;
			}

		}
		String[] categoryNames = isBubble ? indexedFakeNames : fakeCategoryNames;
		for (int i = 0; i < categoryNames.length; i++) {
			this.categoryNames.add(categoryNames[i]);
		}
		categoryTotal = categoryNames.length;

		// Without series in the definition, one blank series is used, which is the same rule the
		// full constructor applies.
		if (chartDef.getSeries() == null) {

			this.seriesNames.add(""); //$NON-NLS-1$
			this.seriesTotal = 1;
			this.oneGroup = true;
		} else {
			for (int i = 0; i < fakeSeriesNames.length; i++) {
				this.seriesNames.add(fakeSeriesNames[i]);
			}
			this.seriesTotal = categoryNames.length;
		}
		valuesName = chartDef.getFakeDataValueNames();
		yCount = chartDef.getIndexedFakeDataValueNames().length;

		separatingIndex = chartDef.getSeparatingIndex();
		// Each pair is widened by 100 when max is not above min, and then swapped if still
		// inverted: (5, 5) becomes (5, 105), and (200, 10) becomes (200, 110) and then (110, 200).
		for (int i = 0; i < 3; i++) {
			if (minMax[1 + 2 * i] - minMax[2 * i] < Double.MIN_VALUE) {
				minMax[1 + 2 * i] += 100;
			}

			if (minMax[1 + 2 * i] < minMax[2 * i]) {
				double temp = minMax[1 + 2 * i];
				minMax[1 + 2 * i] = minMax[2 * i];
				minMax[2 * i] = temp;
			}
		}
		double minX = minMax[0];
		double maxX = minMax[1];
		for (int i = 0; i < datasetInfos.length; i++) {

			int chartType = datasetInfos[i].getChartType();
			int dimension = ChartTypeInfo.getSeriesType(chartType);
			int primType = ChartTypeInfo.getPrimType(chartType);
			double minY = 0, maxY = 0;
			// Axis info 0 takes the primary range at minMax[2..3]; any other value takes the
			// secondary range at minMax[4..5].
			if (datasetInfos[i].getAxisInfo() == 0) {
				minY = minMax[2];
				maxY = minMax[3];
			} else {
				minY = minMax[4];
				maxY = minMax[5];
			}
			// Number of value entries this dataset owns, which each generator is asked to produce;
			// the results are appended in dataset order, matching the order in which init slices
			// data.
			int len = separatingIndex[i + 1] - separatingIndex[i];
			switch (dimension) {
			// Series type codes 0, 65536, 131072 and 196608 choose the 1D, 2D, 3D and 4D
			// generators, and within each type the primary type picks the variant.
			case 0:
				switch (primType) {
				case 11:
					this.data.addAll(Chart1DDataSet.createRandomData(this.categoryTotal,
							this.seriesTotal, len, minY, maxY, (len > 1)
									|| (this.datasetInfos.length > 1),this.bulletSizes));
					break;
				default:
					this.data.addAll(Chart1DDataSet.createRangeData(this.categoryTotal,
							this.seriesTotal, len, minY, maxY, (len > 1)
									|| (this.datasetInfos.length > 1)));
					break;
				}
				break;
			case 65536:
				switch (primType) {
				case 8:
					this.data.addAll(Chart2DDataSet.generateRandomSeries(
							this.categoryTotal, this.seriesTotal, len, minY, maxY, minX, maxX));
					break;
				case 10:
					this.data.addAll(Chart2DDataSet.generateRandomValues(
							this.categoryTotal, len, minY, maxY));
					break;
				}
				break;
			case 131072:
				switch (primType) {
				case 9:
					this.data.addAll(Chart3DDataSet.generateRandomSeries3D(
							this.categoryTotal, this.seriesTotal, len, minY, maxY, minX, maxX));
					break;
				case 10:
					this.data.addAll(Chart3DDataSet.generateRandomValues3D(
							this.categoryTotal, len, minY, maxY));
					break;
				}
				break;
			case 196608:
				this.data.addAll(Chart4DDataSet.generateStockValues(
						this.categoryTotal, len, minY, maxY));

			}

		}
	}

	
	/**
	 * Builds placeholder slots for a chart that is filled live: one blank series and a number of
	 * blank categories equal to the display-value count.
	 */
	public void createRealtimeChartData(ChartDefinition chartDef) {
		this.data = new ArrayList();
		this.valueMap = new ChartDefaultValueMap();

		this.datasetInfos = chartDef.getChartDataSetInfos();
		
		this.categoryNames = new ArrayList();
		this.seriesNames = new ArrayList();
		List list = chartDef.getAllShowValues();
		valuesName = new String[list.size()];
		// Names come from the second element of each show-value row.
		for (int i = 0; i <list.size(); i++) {
			valuesName[i] = ((String[])list.get(i))[1];
		}
		int disValNumber = chartDef.getDisplayValueNumber();
		// A display count below 1 is raised to 1, so there is always at least one category.
		if (disValNumber < 1)
			disValNumber =1;
		for (int i = 0; i <disValNumber; i++) {
			this.categoryNames.add("");
		}
		categoryTotal = disValNumber;

		this.seriesNames.add(""); //$NON-NLS-1$
		this.seriesTotal = 1;
		this.oneGroup = true;
		
		// 每一行存一个series的value列表
		yCount = chartDef.getIndexedFakeDataValueNames().length;

		separatingIndex = chartDef.getSeparatingIndex();
		double minX = 0, maxX = 80;
		for (int i = 0; i < datasetInfos.length; i++) {

			int len = separatingIndex[i + 1] - separatingIndex[i];
			this.chartType = datasetInfos[i].getChartType();
			this.data.addAll(Chart1DDataSet.createEmptyData(this.categoryTotal,
					this.seriesTotal, len));

		}
		// Locks out group switching, so testSwitchGroup leaves this layout alone in init.
		this.canSwapGroups = false;
	}

	/**
	 * null counts as 0; boxed primitives are widened directly, and any other Number is parsed from
	 * its toString, which throws NumberFormatException if that text is not a number.
	 */
	private double toDouble(Number n) {
		if (n == null) {
			return 0d;
		}
		if (n instanceof Integer) {
			return ((Integer) n).intValue();
		}
		if (n instanceof Byte) {
			return ((Byte) n).byteValue();
		}
		if (n instanceof Short) {
			return ((Short) n).shortValue();
		}
		if (n instanceof Long) {
			return ((Long) n).longValue();
		}
		if (n instanceof Float) {
			return ((Float) n).floatValue();
		}
		if (n instanceof Double) {
			return ((Double) n).doubleValue();

		}
		return Double.parseDouble(n.toString());
	}

	/**
	 * Walks allShowValue with index counting only type 0 and type 2 rows, because valuesName has a
	 * slot only for those. A type 0 row skips a slot, a type 2 row renames the slot, and any other
	 * code is kept as a (name, position) pair to be inserted later.
	 */
	public void addValueNames() {
		if (allShowValue == null || seriesInitialized) {
			return;
		}

		List valueNames = new ArrayList();

		int index = 0;

		for (int i = 0; i < allShowValue.length; i++) {
			String[] tempNames = allShowValue[i];
			// Integer.parseInt throws if the type code text is not an integer.
			switch (Integer.parseInt(tempNames[0])) {
			case 0:
				index++;
				break;
			case 2:
				valuesName[index] = new String(tempNames[1]);
				index++;
				break;
			default:
				valueNames.add(new String(tempNames[1]));
				valueNames.add(new Integer(i));
			}
		}

		// For example, codes [0, 1, 2] with valuesName [A, B] give slot 1 the name of row 2, then
		// grow the array to [A, X, name2], where X is row 1's name at its own position.
		if (valueNames.size() > 0) {
			// add series to yCount when combined series like "A+B" exist
			if (allShowValue.length > yCount) {
				yCount += valueNames.size() / 2;
			}

			if (valuesName.length == allShowValue.length)
				return;

			// initialize name for hidden series
			String[] pretVName = (String[]) valuesName.clone();
			// The new array has room for the old names plus one slot per collected pair;
			// valueNames stores two items per name.
			valuesName = new String[valuesName.length + valueNames.size()
					/ 2];

			for (int i = 0; i < valueNames.size(); i += 2) {
				valuesName[((Integer) valueNames.get(i + 1)).intValue()] = (String) valueNames
						.get(i);
			}

			// Remaining empty slots take the earlier names in their original order.
			int k = 0;
			for (int j = 0; j < valuesName.length; j++) {
				if (valuesName[j] == null) {
					valuesName[j] = pretVName[k];
					k++;
				}
			}
		}

		seriesInitialized = true;
	}

	/**
	 * Unlike addValueNames, position i here matches allShowValue row i directly; null names stay
	 * null and only type "2" rows overwrite.
	 */
	public void replaceShowValueNames() {
		if (allShowValue == null) {
			return;
		}

		for (int i = 0; i < allShowValue.length && i < valuesName.length; i++) {
			valuesName[i] = (valuesName[i] == null) ? null
					: (valuesName[i] = allShowValue[i][0].equals("2") ? new String(
							allShowValue[i][1])
							: valuesName[i]);
		}
	}

	/**
	 * Multi-series rules, handled in ascending x: a type 1 insertion shifts later entries, so each
	 * later x addresses data after the earlier insertions.
	 */
	private void applyValueRules() {
		if (indexValueTypes == null || allShowValue == null) {
			return;
		}

		for (int x = 0; x < indexValueTypes.length; x++) {
			switch (indexValueTypes[x]) {
			case 1:
				fillSeriesRow(x);

				break;
			case 2:
				List v = (List) data.get(x);
				if (v.size() > 0) {
					double avg = 0;
					int cSize = 0;
					for (int i = 0; i < v.size(); i++) {
						List l = (List) v.get(i);
						for (int j = 0; j < l.size(); j++) {
							Object o = l.get(j);
							// Blank strings and nulls are left out of both the sum and the count,
							// so 2, "", 4 and null average to 3, and every cell, blanks included,
							// then becomes 3.0.
							if (o != null && !o.equals("")) {
								if (o instanceof Number) {
									avg += toDouble((Number) o);
								} else if (o instanceof String) {
									avg += Double.parseDouble((String) o);
								}
								cSize++;
							}
						}
					}

					avg = (cSize != 0) ? avg / cSize : 0;

					for (int i = 0; i < v.size(); i++) {
						List l = (List) v.get(i);
						for (int j = 0; j < l.size(); j++) {
							l.set(j, new Double(avg));
						}
					}
				}
				break;
			}
		}
	}

	/**
	 * Builds a new value entry of seriesTotal rows by categoryTotal cells, all holding the
	 * constant parsed from allShowValue[index][2], or 0 when that text is empty, and inserts it at
	 * index.
	 */
	private void fillSeriesRow(int index) {
		String[] tempNames;
		List v = new ArrayList();
		List l;
		tempNames = allShowValue[index];
		String tempstr = tempNames[2];
		if (!tempstr.equals("")) {

			double svalue = Double.parseDouble(tempstr);
			for (int i = 0; i < seriesTotal; i++) {
				l = new ArrayList();

				for (int j = 0; j < categoryTotal; j++) {
					l.add(new Double(svalue));
				}
				v.add(l);

			}
			;
		} else {
			for (int i = 0; i < seriesTotal; i++) {
				l = new ArrayList();

				for (int j = 0; j < categoryTotal; j++) {
					l.add(new Double(0));
				}
				v.add(l);
			}
			;
		}
		data.add(index, v);
	}

	/**
	 * Single-series version of applyValueRules: each value entry has one row, so only vec.get(0)
	 * is read or built.
	 */
	private void applySingleRules() {
		if (indexValueTypes == null || allShowValue == null) {
			return;
		}

		int vSize = data.size();

		for (int x = 0; x < indexValueTypes.length; x++) {
			switch (indexValueTypes[x]) {
			case 1:// setValue

				List v = new ArrayList();
				List l = new ArrayList();

				v.add(l);
				String tempstr = allShowValue[x][2];
				if (tempstr.equals("")) {
					for (int j = 0; j < categoryTotal; j++) {
						l.add(new Double(0));
					}
				} else {

					double svalue = Double.parseDouble(tempstr);
					for (int j = 0; j < categoryTotal; j++) {
						l.add(new Double(svalue));
					}
				}

				// Insertion shifts later entries, just as fillSeriesRow does for the multi-series
				// case.
				data.add(x, v);
				break;
			case 2:
				double avg = 0;
				int count = 0;
				List vec = (List) data.get(x);
				l = (List) vec.get(0);

				for (int i = 0; i < l.size(); i++) {

					Object o = l.get(i);
					// Here an empty string is counted but adds nothing, so 2, "", 4 average to 2,
					// not 3 as in applyValueRules.
					if (o != null) {
						count++;
						if (!o.equals("")) {
							if (o instanceof Number) {
								avg += toDouble((Number) o);
							} else if (o instanceof String) {
								avg += Double.parseDouble((String) o);
							}
						}
					}
				}
				for (int i = 0; i < l.size(); i++) {
					l.set(i, (count != 0) ? avg / count : 0);

				}
				break;
			}
		}
	}

	// apply user defined rules
	public void initSpecialValue() {
		// A seriesTotal below 1 applies no rules.
		if (seriesTotal == 1) {
			applySingleRules();
		} else if (seriesTotal > 1) {
			applyValueRules();
		}
	}

	/**
	 * The order matters: switching and transposing rewrite the full data first, then the table
	 * window cuts it, then reversal copies it, and only after that is it sliced per dataset.
	 */
	public void init() {
		this.chartDataSets = new ArrayList();
		
		testSwitchGroup();

		updateOneGroupFlags();

		int len = data.size();
		// When the window covers everything, this returns data itself, so unless a reversal copies
		// it, the datasets receive views that share lists with the model's data.
		List v = applyTableRange(data);

		v = applyReverseOrder(v);

		ChartDataSet temp = null;

		for (int i = 0; i < datasetInfos.length; i++) {

			int startIndex = separatingIndex[i];
			// The end is clamped to yCount: with separatingIndex [0, 2, 5] and yCount 4, the
			// second dataset gets entries 2 and 3.
			int endIndex = separatingIndex[i + 1] > this.yCount ? this.yCount : separatingIndex[i + 1];

			// Only the 1D and 3D datasets receive the value names for their slice.
			switch (ChartTypeInfo.getSeriesType(datasetInfos[i].getChartType())) {

			case 0:
				temp = new Chart1DDataSet(this, v == null ? null : v.subList(
						startIndex, endIndex), datasetInfos[i]);

				((Chart1DDataSet) temp)
						.setValuesName(valuesName, startIndex, endIndex);
				break;
			case 65536:
				temp = new Chart2DDataSet(this, v == null ? null : v.subList(
						startIndex, endIndex), datasetInfos[i]);
				break;
			case 131072:
				temp = new Chart3DDataSet(this, v == null ? null : v.subList(
						startIndex, endIndex), datasetInfos[i]);
				((Chart3DDataSet) temp)
						.setValuesName(valuesName, startIndex, endIndex);
				break;
			case 196608:
				temp = new Chart4DDataSet(this, v == null ? null : v.subList(
						startIndex, endIndex), datasetInfos[i]);
				break;
			}

			if (temp != null) {
				temp.setShowValueBeginIndex(startIndex);
				temp.setShowValueEndIndex(endIndex);
				// After a swap, yCount is 1, so the clamped end would cut the slice short; here
				// the end is widened back to the unclamped boundary.
				if (isSwapGroup() && yCount==1 && getCategoryNmae()==null)
				 {
						// multiple series are grouped in the same cateagory
						temp.setShowValueEndIndex(separatingIndex[i + 1]);
				}

			}

			// Primary-axis datasets get primFilter; the secondary filter then goes to the dataset
			// at position 1 whatever its axis, and it replaces any primary filter set just before.
			if (datasetInfos[i].getAxisInfo() == 0
					&& this.primFilter != null)
				temp.setDataFilter(this.primFilter);

			if (i == 1 && this.secFilter != null)
				temp.setDataFilter(this.secFilter);

			temp.setDataSetIndex(i);

			// Filter and index are set before initDataSeries and calculateMinMax run.
			temp.initDataSeries();

			temp.calculateMinMax();

			chartDataSets.add(temp);
		}

	}

	/**
	 * Returns v itself when neither flag is set; otherwise it returns new outer lists that still
	 * share the cell values.
	 */
	private List applyReverseOrder(List v) {
		if (!reverseCategory && !reverseSeries) {
			return v;
		}

		List dup = null;

		// Series reversal flips the order of the series rows inside each value entry.
		if (reverseSeries) {
			dup = new ArrayList();
			for (int i = 0; i < v.size(); i++) {
				dup.add(reversedCopy((List) v.get(i)));
			}
		}

		// Category reversal flips the cells inside each series row and works on the
		// series-reversed copy when one was made.
		if (reverseCategory) {
			List old = dup == null ? v : dup;
			dup = new ArrayList();

			for (int i = 0; i < old.size(); i++) {
				List r = (List) old.get(i);
				List t = new ArrayList();
				for (int j = 0; j < r.size(); j++) {
					t.add(reversedCopy((List) r.get(j)));
				}
				dup.add(t);
			}
		}
		return dup;
	}

	/**
	 * Because turnedXZ is compared with its previous value, only a change triggers transposeData,
	 * so repeated init calls keep the orientation, and turning the flag off transposes the data
	 * back.
	 */
	private void updateOneGroupFlags() {
		oneGroupForBar = oneGroup
				&& (datasetInfos.length == 1)
				&& ((ChartTypeInfo.getPrimType(datasetInfos[0].getChartType()) == 0) || (ChartTypeInfo
						.getPrimType(datasetInfos[0].getChartType()) == 1))
				&& (yCount == 1);

		boolean before = turnedXZ;
		turnedXZ = oneGroupForBar && datasetInfos[0].xzTurned != 0;

		if (before ^ turnedXZ) {
			transposeData();
		}
	}

	// rotate vector of series and vector of categories
	public void testSwitchGroup() {
		// This is not guarded by a flag: each call with the switch enabled and oneGroup false
		// transposes again. With one group, it swaps only when there are several value entries.
		if (canSwitchGroup()) {
			if (oneGroup) {
				if (yCount > 1) {
					swapSeriesAndCategories();
				}
			} else
			{

				transposeData();
			}
		}
		
	}

	/**
	 * Needs swapping allowed and requested, exactly one dataset, and a primary type other than 8,
	 * 9, 10 or 11. datasetInfos[0] is read before the length is checked.
	 */
	public boolean canSwitchGroup() {
		int type = ChartTypeInfo.getPrimType(datasetInfos[0].getChartType());
		if (canSwapGroups && swapGroup&&datasetInfos.length == 1
				&& type != 9
				&& type != 8
				 && type != 10
				 && type != 11) 
			return true;
		return false;
	}

	/**
	 * Moves the value entries onto the category axis: new data[series][category][value] comes from
	 * old data[value][series][category]. With 1 series, 3 categories and 2 values, the 2x1x3 data
	 * becomes 1x3x2, the value names become the categories and the old categories become the
	 * series.
	 */
	private void swapSeriesAndCategories() {
		// rotate data
		Object[][][] temp = new Object[data.size()][seriesNames.size()][this.categoryNames
				.size()];

		// store
		for (int i = 0; i < data.size(); i++) {
			List v = (List) data.get(i);
			for (int j = 0; j < seriesNames.size(); j++) {
				List l = (List) v.get(j);
				for (int k = 0; k < this.categoryNames.size(); k++) {
					temp[i][j][k] = l.get(k);
				}
			}
		}

		// restore
		List vec = new ArrayList();
		for (int j = 0; j < seriesNames.size(); j++) {
			List v = new ArrayList();
			for (int k = 0; k < this.categoryNames.size(); k++) {
				List l = new ArrayList();
				for (int i = 0; i < data.size(); i++) {
					l.add(temp[i][j][k]);
				}
				v.add(l);
			}
			vec.add(v);
		}
		data = vec;

		// swap category and series
		List list = this.categoryNames;
		// The new category names come from valuesName, so valuesName must have one name per former
		// value entry.
		List list2= new ArrayList();
		for (int i=0;i<valuesName.length;i++)
		{
			list2.add(valuesName[i]);
		}
		this.categoryNames = list2;
		this.categoryTotal = valuesName.length;
		this.seriesNames = list;
		this.seriesTotal = seriesNames.size();

		
		// All values now sit in one entry, which init relies on when it extends the show-value end
		// after a swap.
		this.yCount = 1;

		// swap data range for table over

		int categoryTemp = tableRange.categoryStartIndex;
		// The window, hint filters and reverse flags are exchanged so that each one stays with the
		// names it used to apply to.
		tableRange.categoryStartIndex = tableRange.seriesStartIndex;
		tableRange.seriesStartIndex = categoryTemp;

		categoryTemp = tableRange.categoryEndIndex;
		tableRange.categoryEndIndex = tableRange.seriesEndIndex;
		tableRange.seriesEndIndex = categoryTemp;

		ChartDataFilter tFilter = this.categoryHintFilter;
		categoryHintFilter = this.seriesHintFilter;
		seriesHintFilter = tFilter;

		boolean tb = reverseCategory;
		reverseCategory = reverseSeries;
		reverseSeries = tb;
		// After this, oneGroup is false, so a later testSwitchGroup call takes the transpose
		// branch.
		swapGroup = true;
		this.oneGroup = false;
		swapped = true;
	}

	// rotate 2 dimention data only
	private void transposeData() {

		// rotate data
		Object[][][] temp = new Object[data.size()][seriesNames.size()][this.categoryNames
				.size()];

		// store
		for (int i = 0; i < data.size(); i++) {
			List v = (List) data.get(i);
			for (int j = 0; j < seriesNames.size(); j++) {
				List l = (List) v.get(j);
				for (int k = 0; k < this.categoryNames.size(); k++) {
					temp[i][j][k] = l.get(k);
				}
			}
		}

		// restore
		List vec = new ArrayList();
		// Within each value entry, series and categories trade places: new
		// data[i][category][series] comes from old data[i][series][category]. The value entry
		// count stays the same.
		for (int i = 0; i < data.size(); i++) {
			List v = new ArrayList();
			for (int k = 0; k < this.categoryNames.size(); k++) {
				List l = new ArrayList();
				for (int j = 0; j < seriesNames.size(); j++) {
					l.add(temp[i][j][k]);
				}
				v.add(l);
			}
			vec.add(v);
		}
		data = vec;

		// swap category and series
		List list = this.categoryNames;
		// Unlike swapSeriesAndCategories, the category and series hint filters are not exchanged
		// here.
		this.categoryNames = this.seriesNames;
		this.seriesNames = list;

		this.seriesTotal = seriesNames.size();
		this.categoryTotal = this.categoryNames.size();

		// swap data range for table over

		int categoryTemp = tableRange.categoryStartIndex;
		tableRange.categoryStartIndex = tableRange.seriesStartIndex;
		tableRange.seriesStartIndex = categoryTemp;

		categoryTemp = tableRange.categoryEndIndex;
		tableRange.categoryEndIndex = tableRange.seriesEndIndex;
		tableRange.seriesEndIndex = categoryTemp;

		boolean tb = reverseCategory;
		reverseCategory = reverseSeries;
		reverseSeries = tb;
	}

	/*
	 * cut data to the current table range
	 */
	private List applyTableRange(List v) {
		// The window bounds are start-inclusive and end-exclusive, already clamped by TableRange.
		int catStartIndex = tableRange.categoryStart();
		int catEndIndex = tableRange.categoryEnd();
		int sernStartIndex = tableRange.seriesStart();
		int sernEndIndex = tableRange.seriesEnd();

		if ((catStartIndex == 0) && (catEndIndex == categoryTotal)
				&& (sernStartIndex == 0) && (sernEndIndex == this.seriesTotal)) {
			return v;
		}
		
		List newVector1 = new ArrayList();
		List newVector2 = new ArrayList();

		// The series rows are cut first and then the categories inside each row; both steps
		// produce subList views of the source lists.
		for (int m = 0; m < this.yCount; m++) {
			List temp = (List) v.get(m);
			newVector1.add(temp.subList(sernStartIndex, sernEndIndex));
		}

		for (int m = 0; m < this.yCount; m++) {
			List temp = (List) newVector1.get(m);
			List t = new ArrayList();
			for (int j = 0; j < temp.size(); j++) {
				t.add((((List) temp.get(j)).subList(catStartIndex, catEndIndex)));
			}
			newVector2.add(t);
		}

		return newVector2;
	}

	/*
	 * receive a reversed new List from input
	 */
	private List reversedCopy(List old) {
		// Copies into a new list in reverse order; the elements themselves are shared.
		List n = new ArrayList();

		for (int i = old.size() - 1; i >= 0; i--) {
			n.add(old.get(i));
		}

		return n;
	}

	/**
	 * Decided by the first non-null name only; an empty list or a list of all nulls gives false.
	 */
	public boolean isNumberCatgoryName() {
		for (int i = 0; i < categoryNames.size(); i++) {
			if (categoryNames.get(i) != null) {
				if (categoryNames.get(i) instanceof Number) {
					return true;
				} else {
					return false;
				}
			}
		}

		return false;
	}

	public void setValueMap(ChartValueMap valueMap) {
		this.valueMap = valueMap;
	}

	public ChartValueMap getValueMap() {

		return valueMap;

	}

	public boolean isOneGroup() {
		return oneGroup;
	}

	public List getChartDataSets() {
		return chartDataSets;
	}

	public ChartDataSet getChartDataSet(int index) {
		return (ChartDataSet) chartDataSets.get(index);
	}

	public List getOriginalSeriesNames() {
		return seriesNames;
	}

	public List getOriginalCategoryNames() {
		return categoryNames;
	}

	public int getSeriesCount() {
		// Counts come from the clamped window, not from the full name lists.
		return tableRange.seriesCount();
	}

	public int getCategoryCount() {
		return tableRange.categoryCount();
	}

	public List getSeriesNames() {
		int start = tableRange.seriesStart();
		int end = tableRange.seriesEnd();

		// A subList view, so with no reversal, changes made through it write into seriesNames.
		List sublist = seriesNames.subList(start, end);

		return this.reverseSeries ? reversedCopy(sublist) : sublist;
	}

	public List getCategoryNames() {
		int start = tableRange.categoryStart();
		int end = tableRange.categoryEnd();

		List sublist = categoryNames.subList(start, end);

		return this.reverseCategory ? reversedCopy(sublist) : sublist;
	}

	/**
	 * i is a position inside the visible window: with the window [1, 4), i = 0 maps to index 3
	 * when reversed and to index 1 otherwise.
	 */
	public Object getSeriesName(int i) {
		return this.reverseSeries ? seriesNames.get(tableRange.seriesEnd() - 1
				- i) : seriesNames.get(i + tableRange.seriesStart());
	}

	public Object getCategoryName(int i) {
		return this.reverseCategory ? categoryNames
				.get(tableRange.categoryEnd() - 1 - i) : categoryNames
				.get(i + tableRange.categoryStart());
	}

	/**
	 * The list version calls the one-argument filter, while getFilteredSeriesName passes the
	 * position as well.
	 */
	public String[] getFilteredSeriesNames()
	{
		ChartDataFilter filter = getSeriesFilter();

		List nameList = getSeriesNames();

		String[] names = new String[nameList.size()];

		if (filter != null) {
			for (int i = 0; i < nameList.size(); i++) {
				names[i] = filter.filter(nameList.get(i));
			}
		} else {
			for (int i = 0; i < nameList.size(); i++) {
				names[i] = nameList.get(i).toString();
			}
		}

		return names;
	}

	public String[] getFilteredCategoryNames() {
		ChartDataFilter filter = getCategoryFilter();

		List nameList = getCategoryNames();
		String[] names = new String[nameList.size()];
		if (filter != null) {
			for (int i = 0; i < nameList.size(); i++) {
				names[i] = filter.filter(nameList.get(i));
			}
		} else {
			for (int i = 0; i < nameList.size(); i++) {
				names[i] = nameList.get(i).toString();
			}
		}

		return names;
	}

	public String getFilteredSeriesName(int i) {
		ChartDataFilter filter = getSeriesFilter();
		Object n = getSeriesName(i);
		return filter != null ? filter.filter(n, i) : n.toString();
	}

	public String getFilteredCategoryName(int i) {
		ChartDataFilter filter = getCategoryFilter();

		Object n = getCategoryName(i);
		return filter != null ? filter.filter(n, i) : n.toString();
	}

	/**
	 * Turns the raw indexes into bounds over the current name lists. A start below 0, or a start
	 * past a positive end, gives 0, and a start past the list is clamped to the last index. An end
	 * inside the list and not below start becomes end + 1; anything else gives the list size. For
	 * example, start 1 and end 2 over four categories give the range [1, 3), which holds 2
	 * categories.
	 */
	class TableRange {
		int categoryStartIndex = -1;

		int seriesStartIndex = -1;

		int categoryEndIndex = -1;

		int seriesEndIndex = -1;

		int categoryCount() {
			return this.categoryEnd() - this.categoryStart();
		}

		int seriesCount() {
			return this.seriesEnd() - this.seriesStart();
		}

		int categoryStart() {
			if (categoryStartIndex < 0
					|| (categoryStartIndex > categoryEndIndex && categoryEndIndex > 0))
				return 0;
			return (categoryStartIndex >= categoryNames.size()) ? categoryNames
					.size() - 1 : categoryStartIndex;
		}

		int categoryEnd() {
			if (categoryEndIndex < categoryNames.size()
					&& categoryEndIndex >= 0
					&& categoryStartIndex <= categoryEndIndex)
				return categoryEndIndex + 1;
			return categoryNames.size();
		}

		int seriesStart() {
			if (seriesStartIndex < 0
					|| (seriesStartIndex > seriesEndIndex && seriesEndIndex > 0))
				return 0;
			return (seriesStartIndex >= seriesNames.size()) ? seriesNames
					.size() - 1 : seriesStartIndex;
		}

		int seriesEnd() {
			if (seriesEndIndex < seriesNames.size() && seriesEndIndex >= 0
					&& seriesStartIndex <= seriesEndIndex)
				return seriesEndIndex + 1;

			return seriesNames.size();
		}
	}

	/**
	 * Order is category start, series start, category end, series end, with both ends exclusive.
	 */
	public int[] getDataWindow() {
		int[] dataRange = new int[4];

		dataRange[0] = tableRange.categoryStart();
		dataRange[1] = tableRange.seriesStart();
		dataRange[2] = tableRange.categoryEnd();
		dataRange[3] = tableRange.seriesEnd();

		return dataRange;
	}

	/**
	 * The end arguments are inclusive last indexes, because TableRange adds one, so feeding back
	 * the exclusive ends from getDataWindow widens the window by one until the list size caps it.
	 */
	public void setDataWindow(int catstart, int senstart, int catend,
			int senend) {
		tableRange.categoryStartIndex = catstart;
		tableRange.seriesStartIndex = senstart;
		tableRange.categoryEndIndex = catend;
		tableRange.seriesEndIndex = senend;
	}

	public ChartDataSetInfo[] getDatasetInfos() {
		return datasetInfos;
	}

	public void setDatasetInfos(ChartDataSetInfo[] datasetInfos) {
		this.datasetInfos = datasetInfos;
	}

	public int[] getSeparatingIndex() {
		return separatingIndex;
	}

	public void setSeparatingIndex(int[] separatingIndex) {
		this.separatingIndex = separatingIndex;
	}

	public ChartDataFilter getCategoryFilter() {
		return this.categoryHintFilter;
	}

	public ChartDataFilter getSeriesFilter() {
		return this.seriesHintFilter;
	}

	public void setSeriesFilter(ChartDataFilter hintFilter) {
		this.seriesHintFilter = hintFilter;
	}

	public void setCategoryFilter(ChartDataFilter hintFilter) {
		this.categoryHintFilter = hintFilter;
	}

	public ChartDataFilter getPrimFilter() {
		return primFilter;
	}

	public void setPrimFilter(ChartDataFilter primFilter) {
		this.primFilter = primFilter;
	}

	public ChartDataFilter getSecFilter() {
		return secFilter;
	}

	public void setSecFilter(ChartDataFilter secFilter) {
		this.secFilter = secFilter;
	}

	public ChartDataFilter getHintFilter() {
		return hintFilter;
	}

	public void setHintFilter(ChartDataFilter hintFilter) {
		this.hintFilter = hintFilter;
	}

	public boolean isOneGroupForBar() {
		return oneGroupForBar;
	}

	public boolean isTurnedXZ() {
		return turnedXZ;
	}

	/**
	 * A null value gives null. Without hintFilter, a default-locale DecimalFormat is used, which
	 * keeps at most three fraction digits, so 1234.5678 prints as "1,234.568" under US
	 * conventions.
	 */
	public String getFormatedHintValue(Number v) {
		if (v != null) {

			if (hintFilter == null) {
				DecimalFormat df = new DecimalFormat();
				return df.format(v);
			} else {
				return hintFilter.filter(v);
			}

		}

		return null;
	}

	public String getFormatedHintValue(double v) {
		return getFormatedHintValue(new Double(v));
	}

	public boolean isReverseCategory() {
		return reverseCategory;
	}

	public void setReverseCategory(boolean reverseCategory) {
		this.reverseCategory = reverseCategory;
	}

	public boolean isReverseSeries() {
		return reverseSeries;
	}

	public void setReverseSeries(boolean reverseSeries) {
		this.reverseSeries = reverseSeries;
	}

	public void setValuesName(String[] valuesName) {
		this.valuesName = valuesName;
	}

	public String[] getValuesName() {
		return valuesName;
	}

	/**
	 * The index wraps around the list size, so index 4 over three stored arrays returns the second
	 * one.
	 */
	public String[] getOrignValuesName(int index) {
		return (orignValuesNameList == null) ? null
				: (String[]) orignValuesNameList.get(index
						% orignValuesNameList.size());
	}

	public void setOrignValuesName(List valuesNameList) {
		this.orignValuesNameList = valuesNameList;
	}

	/**
	 * Splits series times categories evenly across the names: with 2 series, 3 categories and 3
	 * names, each name covers 2 positions, so index 5 maps to name 2.
	 */
	public String getSingleValuesName(int index) {
		if (valuesName.length == 1) {
			return valuesName[0];
		}
		// dividing series * categorys by valuesname count
		int perSeres = (seriesTotal * categoryTotal) / valuesName.length;
		return valuesName[index / perSeres];
	}

	public void setOneGroup(boolean oneGroup) {
		this.oneGroup = oneGroup;
	}

	public int getYcnt() {
		return yCount;
	}

	/**
	 * The blank name that the constructors substitute for a missing row name maps back to null
	 * here.
	 */
	public String mapRowName(String rowname) {
		return rowname.equals("") ? null : rowname; //$NON-NLS-1$
	}

	public boolean isSwapGroup() {
		return swapGroup;
	}

	public void setSwapGroup(boolean swapGroup) {
		this.swapGroup = swapGroup;
	}

	public List getData() {
		return data;
	}

	public String getCategoryNmae() {
		return categoryNmae;
	}

	public void setCategoryNmae(String mapRow) {
		this.categoryNmae = mapRow;
	}

	public String getSeriesN() {
		return seriesN;
	}

	public void setSeriesN(String seriesNLabel) {
		this.seriesN = seriesNLabel;
	}

	public String getFormatedHintCategoryValue(Object v, int idx) {
		if (v != null) {
			if (categoryHintFilter == null) {
				return v.toString();
			} else {
				return categoryHintFilter.filter(v, idx);
			}
		}
		return null;
	}

	public String getFormatedHintSeriesValue(Object v, int idx) {
		if (v != null) {
			if (seriesHintFilter == null)
				return v.toString();
			return seriesHintFilter.filter(v, idx);
		}
		return null;
	}

	public String getValuesName(int index) {
		return valuesName[index];
	}

	public boolean isDetail() {
		return detail;
	}

	public void setDetail(boolean detail) {
		this.detail = detail;
	}

	public ChartDataFilter getHintPercentFilter() {
		return hintPercentFilter;
	}

	public void setHintPercentFilter(ChartDataFilter hintPercentFilter) {
		this.hintPercentFilter = hintPercentFilter;
	}

	/**
	 * For example, "3;5;8" gives [3, 5, 8]; a part that is not an integer throws
	 * NumberFormatException.
	 */
	public void setBulletDataSize(String key) {
		if (key == null) {
			return;
		}
		final String[] strs = key.split(";");
		final int size = strs.length;
		int[] tempBulletSize = new int[size];
		this.bulletSizes = tempBulletSize;
		for (int s = 0; s < size; s++) {
			String val = strs[s];

			int t = Integer.parseInt(val);
			tempBulletSize[s] = t;
		}
	}

	public void setIndexValueTypes(int[] indexValueTypes) {
		this.indexValueTypes = indexValueTypes;
	}

	/**
	 * Copies the list into an array, but the row arrays themselves are shared with the caller.
	 */
	public void setAllShowValue(List allShowValue) {
		this.allShowValue = new String[allShowValue.size()][];

		for (int j = 0; j < allShowValue.size(); j++) {
			this.allShowValue[j] = (String[]) allShowValue.get(j);
		}
	}

	public String[][] getAllShowValue() {
		return allShowValue;
	}

	public boolean isSwapedGroups() {
		return swapped;
	}
	public boolean getIsCanSwaproups() {
		return canSwapGroups;
	}
	public void setIsCanSwaproups(boolean canSwapGroups) {
		this.canSwapGroups = canSwapGroups;
	}
}
