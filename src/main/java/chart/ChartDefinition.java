/*
 * Holds a chart's layout: its category and series fields, an ordered list of chart type names
 * split between a primary (Y1) and a secondary (Y2) axis, and for each type the list of values it
 * shows. addType and changeType check each new type against the first type in the sequence, the
 * number of values it needs and a coordinate code kept per axis, throwing IllegalArgumentException
 * when a combination is refused. The position-based readers treat the first y1Datasets.size()
 * entries of typeSequence as Y1 types and the rest as Y2. writeToString and readFromString turn
 * the definition into one comma-separated string and back, which getCopyInstance also uses, while
 * per-value detail fields travel in a separate string format.
 */
package chart;

import chart.data.ChartDataSetInfo;
import chart.data.ChartTypeInfo;

import com.mirevo.util.JRLog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.StringTokenizer;
import java.util.Vector;

import jet.util.JRInterruptedException;
import jet.util.JStringToolKit;
import jet.util.StringToolKit;

public class ChartDefinition {
	/**
	 * Written as the first token by writeToString; readFromString skips that token without
	 * checking it.
	 */
	public static String Magic = "ChartDefinition";

	/**
	 * Written as the second token; readFromString parses it into a local and, below 257, reads
	 * each value as a bare name instead of a serialized triple.
	 */
	public static int version = 257;

	private String category;

	/**
	 * When non-null, checkValueCount refuses any type whose primary type is 10.
	 */
	private String series;

	/**
	 * Maps each Y1 type name to its list of ShowValueInfo, or to null while the type has no values
	 * yet; the key count decides how many leading sequence slots are Y1.
	 */
	private Map y1Datasets;

	private Map y2Datasets;

	/**
	 * Order of all types on both axes; the position-based readers take its first y1Datasets.size()
	 * entries as Y1, so Y1 types must come before Y2 types. A type on both axes appears twice, and
	 * removeType uses indexOf for Y1 and lastIndexOf for Y2 to tell the copies apart.
	 */
	private List typeSequence;

	/**
	 * Coordinate code claimed by the Y1 types, 0 while none is claimed; set by setCoordinateFlag
	 * from coordinateOf, so codes 257 and 258 carry the 0x100 3D bit.
	 */
	private int primaryCoordinate = 0;

	/**
	 * Same for Y2; claiming a code of 4 to 7, 257 or 258 on the primary axis forces this back to
	 * 0.
	 */
	private int secondaryCoordinate = 0;

	/**
	 * Regex for the escaped form of a comma: the backslash quotes the caret, and
	 * Integer.toHexString(',') gives 2c, so escape turns each comma into ^2c and unescape turns it
	 * back. This keeps commas inside names from splitting fields when readFromString tokenizes on
	 * commas.
	 */
	private static final String escapedComma = "\\^"
			+ Integer.toHexString((int) ',');

	/**
	 * Token written in place of a null piece, a caret followed by 0; unescape maps exactly this
	 * token back to null.
	 */
	private static final String nullMarker = "^"
			+ Integer.toHexString((int) 0);

	private boolean detail;

	private boolean bvData;

	private String dataSplitSize;// used for bullet chart only; format x;y;z

	/**
	 * Set when the type passed to addTypeWithValues or changeType equals
	 * ChartTypeInfo.BUILTINTYPES[4][2], and by readFromString when a type name contains donut in
	 * any case.
	 */
	private boolean donut;// only used for Donut Pie

	private boolean realTimeChart;

	/**
	 * refreshInterval and displayValueNumber are written and read only when realTimeChart is set;
	 * otherwise readFromString leaves their current values.
	 */
	private int refreshInterval = 5;

	private int displayValueNumber = 20;

	private String motionField;// used for Motion Chart only

	public ChartDefinition() {
		this(null, null);
	}

	/**
	 * Starts with empty axis maps and sequence and both coordinates at 0, so the first type added
	 * may claim any coordinate.
	 */
	public ChartDefinition(String category, String series) {
		this.category = category;
		this.series = series;
		y1Datasets = new HashMap();
		y2Datasets = new HashMap();
		typeSequence = new ArrayList();
	}

	/**
	 * Adds a type with no values yet, leaving a null list in the axis map. The checks run in
	 * order: duplicate on the same axis, the first type's combinability, Y2 eligibility, then the
	 * coordinate. An index of -1 appends; any other index inserts into typeSequence, so the caller
	 * must keep Y1 types ahead of Y2.
	 */
	public void addType(String type, boolean secondAxis, int index) {
		if (secondAxis) {
			if (y2Datasets.containsKey(type)) {
				throw new IllegalArgumentException(
						"The Chart type has been existed in secondary axis!");
			}
		} else {
			if (y1Datasets.containsKey(type)) {
				throw new IllegalArgumentException(
						"The Chart type has been existed in primary axis!");
			}
		}
		// Tests only typeSequence.get(0), so the very first type is never tested and every later
		// type needs a combinable first type.
		checkCombPrevious();
		int intType = ChartPropertyValues.mapTypeFromStrToInt(type);
		if (secondAxis) {
			canRelyAxisY2(intType);
		}
		// May update primaryCoordinate or secondaryCoordinate; it throws before the type is added
		// when the new coordinate cannot share the axes.
		setCoordinateFlag(intType, secondAxis);
		if (index == -1) {
			typeSequence.add(type);
		} else {
			typeSequence.add(index, type);
		}
		if (secondAxis) {
			y2Datasets.put(type, null);
		} else {
			y1Datasets.put(type, null);
		}
	}

	public void addType(String type, boolean secondAxis) {
		addType(type, secondAxis, -1);
	}

	public void addType(String type, List dataSet, boolean secondAxis) {
		addType(type, dataSet, secondAxis, -1);
	}

	/**
	 * Each element of dataSetList is a String or a String[] triple; toPrimaryInfos turns them into
	 * ShowValueInfo before any check runs.
	 */
	public void addType(String type, List dataSetList, boolean secondAxis,
			int index) {
		addTypeWithValues(type, toPrimaryInfos(dataSetList), secondAxis, index);
	}

	/**
	 * Unlike addType, a type already on the axis is not rejected: its new values are appended to
	 * the old list, if it has one, and the whole list is then replaced by the new dataSet. The
	 * type keeps its place in the sequence.
	 */
	private void addTypeWithValues(String type, List dataSet,
			boolean secondAxis, int index) {

		boolean existing = (secondAxis ? y2Datasets : y1Datasets).containsKey(type);
		if (secondAxis) {
			if (y2Datasets.get(type) != null) {
				((List) y2Datasets.get(type)).addAll(dataSet);
			}
		} else {
			if (y1Datasets.get(type) != null) {
				((List) y1Datasets.get(type)).addAll(dataSet);
			}
		}
		checkCombPrevious();
		int intType = ChartPropertyValues.mapTypeFromStrToInt(type);
		// Each call overwrites donut, so it reflects the type most recently added with values or
		// changed, not the whole sequence.
		int subType = ChartTypeInfo.BUILTINTYPES[4][2];
		if (intType == subType) {
			donut = true;
		} else {
			donut = false;
		}
		// Throws for a wrong value count before the type is placed in the sequence or map.
		checkValueCount(intType, dataSet);
		if (secondAxis) {
			canRelyAxisY2(intType);
		}
		setCoordinateFlag(intType, secondAxis);
		// An existing type keeps its slot; a new one is placed as in addType.
		if (existing) {
			// already in the sequence
		} else if (index == -1) {
			typeSequence.add(type);
		} else {
			typeSequence.add(index, type);
		}
		if (secondAxis) {
			y2Datasets.put(type, dataSet);
		} else {
			y1Datasets.put(type, dataSet);
		}
	}

	/**
	 * Swaps one type for another on the same axis, keeping its position and, where possible, its
	 * values. The new coordinate and the value count are checked first; the old type is then
	 * removed so the re-add sees a freed axis and no duplicate, bullet conversions trim the
	 * values, and the new type is re-added at the remembered index.
	 */
	public void changeType(String fromType, String toType, boolean secondAxis) {
		List dataset = null;
		if (secondAxis) {
			dataset = (List) y2Datasets.get(fromType);
		} else {
			dataset = (List) y1Datasets.get(fromType);
		}
		// With a single type in the sequence, removing it frees the coordinate anyway, so the
		// trial check is skipped.
		if (typeSequence.size() >= 2) {
			resetCoordinateIfSingle(toType, secondAxis);
		}
		if (dataset != null && dataset.size() > 0) {
			int intType = ChartPropertyValues.mapTypeFromStrToInt(toType);
			int subType = ChartTypeInfo.BUILTINTYPES[4][2];
			if (intType == subType) {
				donut = true;
			} else {
				donut = false;
			}
			// Checked against the untrimmed dataset; the bullet trimming below happens afterwards
			// and addTypeWithValues checks the result again.
			checkValueCount(intType, dataset);
		}
		int typeIndex = -1;
		if (secondAxis) {
			// A type on both axes sits twice in the sequence, Y1 copy first, so Y2 searches from
			// the end.
			typeIndex = typeSequence.lastIndexOf(fromType);
		} else {
			typeIndex = typeSequence.indexOf(fromType);
		}
		removeType(fromType, secondAxis);
		// Process Bullet Chart
		int intType = ChartPropertyValues.mapTypeFromStrToInt(toType);
		int tmptp = ChartTypeInfo.getEffect(intType);
		// Converting into a bullet type (primary type 11) from a non-bullet type keeps only the
		// first value and sets dataSplitSize to 0;0;1, unless the target has the 4096 effect.
		// Example: three values lose indices 2 and 1, leaving one.
		if (ChartTypeInfo.getPrimType(intType) == 11) {
			int tp = ChartTypeInfo.getPrimType(ChartPropertyValues
					.mapTypeFromStrToInt(fromType));
			if (tmptp == 4096 || tp == 11) {
				// not process
			} else {
				if (dataset != null) {
					int len = dataset.size();
					dataSplitSize = 0 + ";" + 0 + ";" + 1;
					for (int i = len - 1; i > 0; i--) {
						dataset.remove(i);
					}
				}
			}
		} else {
			int tp = ChartTypeInfo.getPrimType(ChartPropertyValues
					.mapTypeFromStrToInt(fromType));
			// Converting out of a bullet type drops the values counted by the first two split
			// sizes and keeps the third. Example: dataSplitSize 1;2;3 with six values removes
			// index 0, then indices 1 and 0, leaving three, and dataSplitSize becomes 0;0;3.
			if (tmptp != 4096 && tp == 11 && dataSplitSize != null) {
				String[] tmp = dataSplitSize.split(";");
				int len = tmp.length;
				int[] vs = new int[len];
				for (int i = 0; i < len; i++) {
					vs[i] = Integer.parseInt(tmp[i]);
				}
				// drop the leading values counted by the first size
				for (int i = vs[0] - 1; i >= 0; i--) {
					dataset.remove(i);
				}
				// drop the leading values counted by the second size
				for (int i = vs[1] - 1; i >= 0; i--) {
					dataset.remove(i);
				}
				dataSplitSize = 0 + ";" + 0 + ";" + vs[2];
			}
		}
		// A type left with no values goes back through addType, which stores a null list;
		// otherwise the values travel with it.
		if (dataset == null || dataset.size() == 0) {
			addType(toType, secondAxis, typeIndex);
		} else {
			addTypeWithValues(toType, dataset, secondAxis, typeIndex);
		}
	}

	/**
	 * Resets the axis coordinate only when exactly one type holds it, so a replacement type may
	 * claim a different coordinate; with more types the new type must fit the existing one. Both
	 * coordinates are restored after the check, so the definition is unchanged.
	 */
	private void resetCoordinateIfSingle(String aNewType, boolean secondAxis) {
		int intType = ChartPropertyValues.mapTypeFromStrToInt(aNewType);
		int primary = primaryCoordinate;
		int secondary = secondaryCoordinate;
		if (secondAxis) {
			if (y2Datasets.size() == 1) {
				secondaryCoordinate = 0;
			}
		} else {
			if (y1Datasets.size() == 1) {
				primaryCoordinate = 0;
			}
		}
		// The exception from setCoordinateFlag still reaches changeType after the finally block,
		// aborting it before anything is removed.
		try {
			setCoordinateFlag(intType, secondAxis);
		} finally {
			primaryCoordinate = primary;
			secondaryCoordinate = secondary;
		}
	}

	/**
	 * Removes the type from one axis map and one sequence slot. When the axis is left with no
	 * types its coordinate returns to 0, so the next type added there may claim any coordinate. An
	 * unknown type changes nothing.
	 */
	public void removeType(String type, boolean secondAxis) {
		int index = -1;
		if (secondAxis) {
			index = typeSequence.lastIndexOf(type);
			y2Datasets.remove(type);
			if (y2Datasets.size() == 0) {
				secondaryCoordinate = 0;
			}
		} else {
			index = typeSequence.indexOf(type);
			y1Datasets.remove(type);
			if (y1Datasets.size() == 0) {
				primaryCoordinate = 0;
			}
		}
		if (index != -1)
			typeSequence.remove(index);
	}

	/**
	 * Allows a further type only when the first type has effect 0 and a primary type of 0, 1, 2,
	 * 3, 8, 9 or 10.
	 */
	private void checkCombPrevious() {
		if (typeSequence.size() > 0) {
			int typeFirst = ChartPropertyValues
					.mapTypeFromStrToInt((String) typeSequence.get(0));
			int effect = ChartTypeInfo.getEffect(typeFirst);
			int primType = ChartTypeInfo.getPrimType(typeFirst);
			boolean allows = (effect == 0 && (primType == 0
					|| primType == 1
					|| primType == 2
					|| primType == 3
					|| primType == 10
					|| primType == 8 || primType == 9));
			if (!allows) {
				throw new IllegalArgumentException(
						"The previous type can not be comb chart!");
			}
		}
	}

	/**
	 * Same rule as checkCombPrevious, applied to the type being put on Y2 rather than to the first
	 * type; public, so callers can test a type before adding it.
	 */
	public void canRelyAxisY2(int aIntType) {
		int effect = ChartTypeInfo.getEffect(aIntType);
		int primType = ChartTypeInfo.getPrimType(aIntType);
		boolean allows = (effect == 0 && (primType == 0
				|| primType == 1
				|| primType == 2
				|| primType == 3
				|| primType == 8
				|| primType == 9 || primType == 10));
		if (!allows) {
			throw new IllegalArgumentException(
					"can not set current dataset to Y2 axis.");
		}
	}

	/**
	 * Replaces a type's value list without count or coordinate checks and without touching
	 * typeSequence; a null list leaves the type with no values.
	 */
	public void changeDatasetOrder(String type, List dataset,
			boolean secondAxis) {
		if (dataset == null) {
			putDataset(type, null, secondAxis);
		} else {
			putDataset(type, toPrimaryInfos(dataset), secondAxis);
		}
	}

	private void putDataset(String type, List dataset, boolean secondAxis) {
		if (secondAxis) {
			y2Datasets.put(type, dataset);
		} else {
			y1Datasets.put(type, dataset);
		}
	}

	public void addValuesToExistType(String type, List dataset,
			boolean secondAxis) {
		addValuesToExistType2(type, toPrimaryInfos(dataset), secondAxis);
	}

	/**
	 * Replaces, not appends, the type's list after the count check; typeSequence and the
	 * coordinates stay as they are.
	 */
	public void addValuesToExistType2(String type, List dataset, boolean secondAxis) {
		checkValueCount(ChartPropertyValues.mapTypeFromStrToInt(type), dataset);
		if (secondAxis) {
			y2Datasets.put(type, dataset);
		} else {
			y1Datasets.put(type, dataset);
		}
	}

	/**
	 * Rules by type: the 4096 effect needs exactly one value, primary type 8 at least one, 9 at
	 * least two, and 10 refuses any series and needs four, three or two values for subtypes 0, 256
	 * and 512. Other subtypes of 10 are refused with a null message. aDataset must not be null.
	 */
	private void checkValueCount(int aIntType, List aDataset) {
		boolean allows = true;
		int effect = ChartTypeInfo.getEffect(aIntType);
		int primType = ChartTypeInfo.getPrimType(aIntType);
		int count = aDataset.size();
		String info = null;
		if (effect == 4096) {
			if (count != 1) {
				allows = false;
				info = "You must choose only 1 value for current effect 3d type.";
			}
		} else {
			switch (primType) {
			case 8:
				if (count < 1) {
					allows = false;
					info = "You must choose 1 value at least for current type.";
				}
				break;
			case 9:
				if (count < 2) {
					allows = false;
					info = "You must choose 2 values at least for current type";
				}
				break;
			case 10:
				if (series != null) {
					allows = false;
					info = "You can not add series group for current type";
				} else {
					int subType = ChartTypeInfo.getSubType(aIntType);
					switch (subType) {
					case 0:
						if (count != 4) {
							allows = false;
							info = "You must choose only 4 values for current type";
						}
						break;
					case 256:
						if (count != 3) {
							allows = false;
							info = "You must choose only 3 values for current type";
						}
						break;
					case 512:
						if (count != 2) {
							allows = false;
							info = "You must choose only 2 values for current type";
						}
						break;
					default:
						allows = false;
						break;
					}
				}
				break;
			default:
				if (count < 0) {
					allows = false;
					info = "You must choose 1 value at least for current type";
				}
				break;
			}
		}

		if (!allows) {
			throw new IllegalArgumentException(info);
		}
	}

	/**
	 * Whether one primary coordinate and one secondary coordinate can co-exist.
	 * Need consider 3D coordinates: one 3d-bar/area only, can't co-exist with 2D coordinates
	 */
	private void setCoordinateFlag(int aIntType, boolean secondAxis)
			throws IllegalArgumentException {
		// Example: primary type 0 with effect 4096 gives 1 | 0x100 = 257, which may only take the
		// primary axis and clears the secondary one.
		int coordinateType = coordinateOf(aIntType);

		boolean allows = false;
		switch (coordinateType) {
		// Codes 1 and 2 may be shared by several types on one axis and may sit on either axis, but
		// not beside code 3; the chosen axis must be empty or already hold the same code.
		case 1:
			if ((primaryCoordinate != 3 && secondaryCoordinate != 3)) {
				if (secondAxis) {
					if ((secondaryCoordinate == 0
							|| secondaryCoordinate == 1)) {
						secondaryCoordinate = 1;
						allows = true;
					}
				} else {
					if ((primaryCoordinate == 0 || primaryCoordinate == 1)) {
						primaryCoordinate = 1;
						allows = true;
					}
				}
			}
			break;
		case 2:
			if ((primaryCoordinate != 3 && secondaryCoordinate != 3)) {
				if (secondAxis) {
					if ((secondaryCoordinate == 0
							|| secondaryCoordinate == 2)) {
						secondaryCoordinate = 2;
						allows = true;
					}
				} else {
					if (primaryCoordinate == 0
							|| primaryCoordinate == 2) {
						primaryCoordinate = 2;
						allows = true;
					}
					if (primaryCoordinate == 2) {
						allows = true;
					}
				}
			}
			break;
		// Code 3 needs both axes to be empty or already 3, so it cannot be combined with codes 1
		// or 2.
		case 3:
			if ((primaryCoordinate == 0 || primaryCoordinate == 3)
					&& (secondaryCoordinate == 0 || secondaryCoordinate == 3)) {

				if (secondAxis) {
					secondaryCoordinate = 3;
				} else {
					primaryCoordinate = 3;
				}
				allows = true;
			}
			break;
		// Codes 4 to 7, 257 and 258 need an empty primary axis, take it whatever axis was asked
		// for, and clear the secondary one.
		case 4:
			if (primaryCoordinate == 0) {
				primaryCoordinate = 4;
				secondaryCoordinate = 0;
				allows = true;
			}
			break;
		case 5:
			if (primaryCoordinate == 0) {
				primaryCoordinate = 5;
				secondaryCoordinate = 0;
				allows = true;
			}
			break;
		case 6:
			if (primaryCoordinate == 0) {
				primaryCoordinate = 6;
				secondaryCoordinate = 0;
				allows = true;
			}
			break;
		case 7:
			if (primaryCoordinate == 0) {
				primaryCoordinate = 7;
				secondaryCoordinate = 0;
				allows = true;
			}
			break;
		case 257:
			if (primaryCoordinate == 0) {
				primaryCoordinate = 257;
				secondaryCoordinate = 0;
				allows = true;
			}
			break;
		case 258:
			if (primaryCoordinate == 0) {
				primaryCoordinate = 258;
				secondaryCoordinate = 0;
				allows = true;
			}
			break;
		// Code 0, from an unlisted primary type, and 3D codes other than 257 and 258, such as 8
		// with the 4096 effect giving 259, land here.
		default:
			throw new IllegalArgumentException("unknown type, please check!");
		}
		if (!allows) {
			throw new IllegalArgumentException(
					"incompatible coordinate for this type.");
		}
	}

	/**
	 * Primary types 0, 2, 3, 7 and 10 give 1; 1 gives 2; 8 and 9 give 3; 5 gives 4; 4 gives 5; 6
	 * gives 6; 11 gives 7; anything else gives 0. The 4096 effect then adds 0x100.
	 */
	private int coordinateOf(int intType) {
		int rt = 0;
		int effect = ChartTypeInfo.getEffect(intType);
		switch (ChartTypeInfo.getPrimType(intType)) {
		case 0:
		case 2:
		case 3:
		case 7:
		case 10:
			rt = 1;
			break;
		case 1:
			rt = 2;
			break;
		case 4:
			rt = 5;
			break;
		case 5:
			rt = 4;
			break;
		case 6:
			rt = 6;
			break;
		case 8:
		case 9:
			rt = 3;
			break;
		case 11:
			rt = 7;
			break;
		}
		// 3D effect flag
		if (effect == 4096) {
			rt |= 0x100;
		}
		return rt;
	}

	/**
	 * Creates a render layer only for an axis with a claimed coordinate, so an empty axis gets
	 * none; the 3D flag is set only together with the primary layer.
	 */
	public void getCoordinateInfo(ChartRenderInfo info) {
		if (primaryCoordinate != 0) {
			info.createPrimaryLayer();
			applyCoordinate(info.primLayer, primaryCoordinate);
			info.is3DEffect = is3DEffect();
		}

		if (secondaryCoordinate != 0) {
			info.createSecondLayer();
			applyCoordinate(info.secLayer, secondaryCoordinate);
		}
	}

	/**
	 * Translates an internal code into the layer's coordinate type: 257 and 258 share 1 and 2 with
	 * their 2D codes; 4, 5 and 6 map to 4, 0 and 5; 7 maps to 6. Codes 1, 2, 3, 7 and the 3D forms
	 * also get a wall; other codes leave the layer unchanged.
	 */
	private void applyCoordinate(
			ChartRenderInfo.ChartLayerRenderInfo layerInfo, int coordinateType) {
		switch (coordinateType) {
		case 1:
		case 257:
			layerInfo.setCoordinateType(1);
			layerInfo.setHasWall(true);
			break;
		case 2:
		case 258:
			layerInfo.setCoordinateType(2);
			layerInfo.setHasWall(true);
			break;
		case 3:
			layerInfo.setCoordinateType(3);
			layerInfo.setHasWall(true);
			break;
		case 4:
			layerInfo.setCoordinateType(4);
			break;
		case 5:
			layerInfo.setCoordinateType(0);
			break;
		case 6:
			layerInfo.setCoordinateType(5);
			break;
		case 7:
			layerInfo.setCoordinateType(6);
			layerInfo.setHasWall(true);
			break;
		}
	}

	/**
	 * Only the primary code can carry the 0x100 bit, since setCoordinateFlag never stores 257 or
	 * 258 on the secondary axis.
	 */
	public boolean is3DEffect() {
		return (primaryCoordinate & 0x100) > 0;
	}

	/**
	 * One entry per sequence slot, in order; slots past the Y1 count get axis info 1.
	 */
	public ChartDataSetInfo[] getChartDataSetInfos() {
		ChartDataSetInfo[] infos = new ChartDataSetInfo[typeSequence.size()];

		for (int i = 0; i < typeSequence.size(); i++) {
			String type = (String) typeSequence.get(i);
			infos[i] = new ChartDataSetInfo(ChartPropertyValues
					.mapTypeFromStrToInt(type));
			if (i >= y1Datasets.size()) {
				infos[i].setAxisInfo(1);
			}
		}
		return infos;
	}

	/**
	 * Returns the live list, so changes by the caller alter this definition.
	 */
	public List getChartDatasetSequence() {
		return typeSequence;
	}

	/**
	 * Normal values contribute their field name, every other series type its display name.
	 */
	public String[] getFakeDataValueNames() {
		List valueNames = new ArrayList();
		int size = typeSequence.size();
		int y1Size = y1Datasets.size();
		for (int i = 0; i < size; i++) {
			String type = (String) typeSequence.get(i);
			List theDataset = null;
			if (i < y1Size) {
				theDataset = (List) y1Datasets.get(type);
			} else {
				theDataset = (List) y2Datasets.get(type);
			}
			if (theDataset != null) {
				for (Iterator dataset = theDataset.iterator(); dataset
						.hasNext();) {
					ShowValueInfo valueInfo = (ShowValueInfo) dataset.next();
					if (valueInfo.seriesType == SHOWVALUE_NORMAL) {
						valueNames.add(valueInfo.fieldName);
					} else if (valueInfo.seriesType == SHOWVALUE_AVGFIELD) {
						valueNames.add(valueInfo.displayName);
					} else {
						valueNames.add(valueInfo.displayName);
					}
				}
			}
		}
		return (String[]) valueNames.toArray(new String[0]);
	}

	/**
	 * Field names of every value except average constants, in sequence order; getIndexedValueNames
	 * builds the same list.
	 */
	public String[] getIndexedFakeDataValueNames() {
		List valueNames = new ArrayList();
		int size = typeSequence.size();
		int y1Size = y1Datasets.size();
		for (int i = 0; i < size; i++) {
			String type = (String) typeSequence.get(i);
			List theDataset = null;
			if (i < y1Size) {
				theDataset = (List) y1Datasets.get(type);
			} else {
				theDataset = (List) y2Datasets.get(type);
			}
			if (theDataset != null) {
				for (Iterator dataset = theDataset.iterator(); dataset
						.hasNext();) {
					ShowValueInfo valueInfo = (ShowValueInfo) dataset.next();
					if (valueInfo.seriesType != SHOWVALUE_AVGCONSTANT) {
						valueNames.add(valueInfo.fieldName);
					}
				}
			}
		}
		return (String[]) valueNames.toArray(new String[0]);
	}

	public String[] getIndexedValueNames() {
		List valueNames = new ArrayList();
		int size = typeSequence.size();
		int y1Size = y1Datasets.size();
		for (int i = 0; i < size; i++) {
			String type = (String) typeSequence.get(i);
			List theDataset = null;
			if (i < y1Size) {
				theDataset = (List) y1Datasets.get(type);
			} else {
				theDataset = (List) y2Datasets.get(type);
			}
			if (theDataset != null) {
				for (Iterator dataset = theDataset.iterator(); dataset
						.hasNext();) {
					ShowValueInfo valueInfo = (ShowValueInfo) dataset.next();
					if (valueInfo.seriesType != SHOWVALUE_AVGCONSTANT) {
						valueNames.add(valueInfo.fieldName);
					}
				}
			}
		}
		return (String[]) valueNames.toArray(new String[0]);
	}

	/**
	 * Prefix sums of value counts per sequence slot, so slot i owns names from result[i] up to
	 * result[i+1] - 1. Example: types with 2 values, no list and 3 values give 0, 2, 2, 5.
	 */
	public int[] getSeparatingIndex() {
		int[] result = new int[typeSequence.size() + 1];
		result[0] = 0;
		int size = y1Datasets.size();
		for (int i = 0; i < typeSequence.size(); i++) {
			String type = (String) typeSequence.get(i);
			if (i < size) {
				result[i + 1] = result[i]
						+ (y1Datasets.get(type) == null ? 0
								: ((List) y1Datasets.get(type)).size());
			} else {
				result[i + 1] = result[i]
						+ (y2Datasets.get(type) == null ? 0
								: ((List) y2Datasets.get(type)).size());
			}
		}
		return result;
	}

	/**
	 * Token order: magic, version, category flag and value, series flag and value, type count and
	 * names, Y1 count, then per type its value count and serialized values, both coordinates,
	 * detail, dataSplitSize when a Bullet 2-D type exists, the realtime flag with interval and
	 * value number when set, and motionField. Each piece is escaped and joined with commas;
	 * readFromString reads in exactly this order.
	 */
	public String writeToString() {
		List theDataset;
		List pieces;
		String result;
		String item;
		boolean bullet = false;
		pieces = new ArrayList();
		pieces.add(Magic);
		pieces.add(String.valueOf(version));
		pieces.add(category == null ? "0" : "1");
		pieces.add(category);
		pieces.add(series == null ? "0" : "1");
		pieces.add(series);
		pieces.add("" + typeSequence.size());
		// Y1 types are recognised on read only by position against the Y1 count written next, so
		// the sequence must list them first.
		pieces.addAll(typeSequence);
		int size = y1Datasets.size();
		pieces.add("" + size);
		String type;
		for (int i = 0; i < typeSequence.size(); i++) {
			type = (String) typeSequence.get(i);
			if (type.equals("Bullet 2-D")) {
				bullet = true;
			}
			if (i < size) {
				theDataset = (List) y1Datasets.get(type);
			} else {
				theDataset = (List) y2Datasets.get(type);
			}
			// A null list is written as a count of 0 and read back as null.
			if (theDataset == null) {
				pieces.add("0");
			} else {
				int ds_size = theDataset.size();
				pieces.add("" + ds_size);
				ShowValueInfo valueInfo;
				for (Iterator dataset = theDataset.iterator(); dataset
						.hasNext(); pieces.add(valueInfo.serialize())) {
					valueInfo = (ShowValueInfo) dataset.next();
				}

			}
		}

		pieces.add("" + primaryCoordinate);
		pieces.add("" + secondaryCoordinate);
		pieces.add("" + detail);
		// Written only when a type is exactly Bullet 2-D; readFromString uses the same test to
		// decide whether to read it.
		if (bullet) {
			pieces.add("" + dataSplitSize);
		}
		if (realTimeChart) {
			pieces.add("1");
			pieces.add("" + refreshInterval);
			pieces.add("" + displayValueNumber);
		} else {
			pieces.add("0");
		}
		pieces.add(motionField);
		result = "";
		for (int i = 0; i < pieces.size() - 1; i++) {
			item = (String) pieces.get(i);
			result = result + escape(item) + ",";
		}

		item = (String) pieces.get(pieces.size() - 1);
		result = result + escape(item);
		return result;
	}

	/**
	 * Rebuilds the definition from writeToString output. Flag tokens are skipped because the null
	 * marker already encodes null. The realtime block and motionField are read only if tokens
	 * remain. Any failure other than an interrupt is logged and swallowed, leaving whatever fields
	 * were already assigned.
	 */
	public void readFromString(String s) {
		List list;

		try {
			boolean bullet = false;
			StringTokenizer stringtokenizer = new StringTokenizer(s, ",");
			stringtokenizer.nextToken();
			// Shadows the static field: this is the version of the string being read.
			int version = Integer.parseInt(stringtokenizer.nextToken());
			stringtokenizer.nextToken();
			category = unescape(stringtokenizer.nextToken());
			stringtokenizer.nextToken();
			series = unescape(stringtokenizer.nextToken());
			int i = Integer.parseInt(stringtokenizer.nextToken());
			typeSequence = new ArrayList();
			for (int j = 0; j < i; j++) {
				typeSequence.add(unescape(stringtokenizer.nextToken()));
			}

			y1Datasets = new HashMap();
			y2Datasets = new HashMap();
			int k = Integer.parseInt(stringtokenizer.nextToken());
			for (int l = 0; l < i; l++) {
				String s2 = (String) typeSequence.get(l);
				if (s2.equals("Bullet 2-D")) {
					bullet = true;
				}

				// Unlike the add methods, this sets the donut flag from the type name and only
				// ever turns it on.
				if (s2.toLowerCase().indexOf("donut") != -1) {
					donut = true;
				}
				int j = Integer.parseInt(stringtokenizer.nextToken());
				if (j == 0) {
					list = null;
				} else {
					list = new ArrayList();
					for (int i1 = 0; i1 < j; i1++) {
						ShowValueInfo valueInfo = new ShowValueInfo();
						// Strings older than version 257 hold one bare name per value, used as
						// both display and field name.
						if (version < 257) {
							valueInfo.seriesType = SHOWVALUE_NORMAL;
							valueInfo.displayName = valueInfo.fieldName = unescape(stringtokenizer
									.nextToken());
						} else {
							valueInfo.parse(unescape(stringtokenizer
									.nextToken()));
						}
						list.add(valueInfo);
					}

				}
				// Slot position decides the axis, so a type on both axes gets its Y1 list from the
				// earlier slot and its Y2 list from the later one.
				if (l < k)
					y1Datasets.put(s2, list);
				else
					y2Datasets.put(s2, list);
			}

			primaryCoordinate = Integer.parseInt(stringtokenizer.nextToken());
			secondaryCoordinate = Integer.parseInt(stringtokenizer.nextToken());
			detail = Boolean.valueOf(stringtokenizer.nextToken())
					.booleanValue();
			if (bullet) {
				dataSplitSize = unescape(stringtokenizer.nextToken());
			}
			// check if next token is realtime chart setting
			if (stringtokenizer.hasMoreTokens()) {
				int realtimeFlag = Integer.parseInt(stringtokenizer.nextToken());
				if (realtimeFlag == 1) {
					realTimeChart = true;
					refreshInterval = Integer.parseInt(stringtokenizer
							.nextToken());
					displayValueNumber = Integer.parseInt(stringtokenizer
							.nextToken());
				}
			}
			if (stringtokenizer.hasMoreTokens()) {
				motionField = unescape(stringtokenizer.nextToken());
			}
		} catch (JRInterruptedException e) {
			// Interrupts are logged and rethrown as a new exception instead of being swallowed
			// like other failures.
			if (JRLog.isError(2))
				JRLog.error(2, "get JRInterruptedException ", e);
			throw new JRInterruptedException();
		} catch (Exception e) {
			JRLog.error(2, e);
		}
	}

	private static final String escape(String s) {
		// Example: a,b becomes a^2cb, and null becomes the null marker.
		return s == null ? nullMarker : s.replaceAll(",", escapedComma);
	}

	private static final String unescape(String s) {
		// Exactly the null marker yields null; s itself must not be null.
		return s.equals(nullMarker) ? null : s.replaceAll(escapedComma, ",");
	}

	public void setDetail(boolean b) {
		detail = b;
	}

	public boolean isDetail() {
		return detail;
	}

	public String[] getIndexedFieldNames() {
		return getIndexedValueNames();
	}

	/**
	 * Copies through a string round trip; bvData and the detail-field tables are not in that
	 * string, so they are copied afterwards. Hashtable.clone is shallow, so the detail-field lists
	 * are shared with this instance.
	 */
	public ChartDefinition getCopyInstance() {
		ChartDefinition d = new ChartDefinition();
		d.readFromString(writeToString());
		d.setBVData(bvData);
		d.y1DetailFields = (Hashtable) y1DetailFields.clone();
		d.y2DetailFields = (Hashtable) y2DetailFields.clone();
		return d;
	}

	/**
	 * Returns a new map of String[] triples (series type, display name, field name) per type; a
	 * type without values maps to an empty Vector. Changing it does not change this definition.
	 */
	public Map getY1Datasets() {
		return copyDatasets(y1Datasets);
	}

	public Map getY2Datasets() {
		return copyDatasets(y2Datasets);
	}

	private Map copyDatasets(Map source) {
		Map result = new HashMap(source.size());
		for (Iterator it = source.entrySet().iterator(); it.hasNext();) {
			Map.Entry e = (Map.Entry) it.next();
			List infos = (List) e.getValue();
			if (infos == null) {
				result.put(e.getKey(), new Vector());
			} else {
				result.put(e.getKey(), copyInfos(infos));
			}
		}
		return result;
	}

	/**
	 * Coordinates, category, series, flags and the detail-field tables are kept, so types added
	 * next must fit the coordinates already claimed.
	 */
	public void clearDataSets() {
		y1Datasets = new HashMap();
		y2Datasets = new HashMap();
		typeSequence = new ArrayList();
	}

	public String getCategory() {
		return category;
	}

	public void setCategory(String aCategory) {
		category = aCategory;
	}

	/**
	 * With the flag set the value is stored as given; with it clear, only a null argument has an
	 * effect, and category becomes the first non-constant field name, or null. A non-null argument
	 * with the flag clear is ignored.
	 */
	public void setCategory(String aCategory, boolean aUpdateImmediatelyIfNull) {
		if (aUpdateImmediatelyIfNull)
			setCategory(aCategory);
		else if (aCategory == null)
			category = firstValueName();
	}

	/**
	 * Walks the sequence like the value-name getters and stops at the first value that is not an
	 * average constant.
	 */
	private String firstValueName() {
		int size = typeSequence.size();
		int y1Size = y1Datasets.size();
		for (int i = 0; i < size; i++) {
			String type = (String) typeSequence.get(i);
			List theDataset = null;
			if (i < y1Size) {
				theDataset = (List) y1Datasets.get(type);
			} else {
				theDataset = (List) y2Datasets.get(type);
			}
			if (theDataset != null) {
				for (Iterator dataset = theDataset.iterator(); dataset
						.hasNext();) {
					ShowValueInfo valueInfo = (ShowValueInfo) dataset.next();
					if (valueInfo.seriesType != SHOWVALUE_AVGCONSTANT) {
						return valueInfo.fieldName;
					}
				}
			}
		}
		return null;
	}

	public String getSeries() {
		return series;
	}

	public void setSeries(String series) {
		this.series = series;
	}

	public boolean isBVData() {
		return bvData;
	}

	public void setBVData(boolean bvData) {
		this.bvData = bvData;
	}

	/**
	 * Renames a field, ignoring case, in normal values, category and series. Display names,
	 * non-normal values and detail-field keys keep the old name.
	 */
	public void processReplaceChartDefinition(String oldName, String newName) {
		int size = typeSequence.size();
		int y1Size = y1Datasets.size();
		for (int i = 0; i < size; ++i) {
			String type = (String) typeSequence.get(i);
			List theDataset = null;
			if (i < y1Size) {
				theDataset = (List) y1Datasets.get(type);
			} else {
				theDataset = (List) y2Datasets.get(type);
			}
			if (theDataset != null) {
				for (Iterator dataset = theDataset.iterator(); dataset
						.hasNext();) {
					ShowValueInfo valueInfo = (ShowValueInfo) dataset.next();
					if (valueInfo != null
							&& valueInfo.seriesType == SHOWVALUE_NORMAL
							&& valueInfo.fieldName.equalsIgnoreCase(oldName)) {
						valueInfo.fieldName = newName;
					}
				}
			}
		}
		if (category != null && category.equalsIgnoreCase(oldName)) {
			category = newName;
		}
		if (series != null && series.equalsIgnoreCase(oldName)) {
			series = newName;
		}
	}

	public String getDataSplitSize() {
		return dataSplitSize;
	}

	public void setDataSplitSize(String dataSplitSize) {
		this.dataSplitSize = dataSplitSize;
	}

	// y=dtl1,dtl2;y=dtl1,dtl2,dtl3[^y=dtl1,dtl2,dtl3;y=dtl1,dtl2]
	// dtl means detail fields;
	private static String entrySeparator = ";";

	private static String fieldSeparator = ",";

	private static String keyValueSeparator = "=";

	/**
	 * Joins type name and show-value name into a detail-field key, which is then upper-cased.
	 */
	private static String detailKeySeparator = "@";

	/**
	 * Separates the Y1 part of the detail-field string from the Y2 part.
	 */
	private static String coordinateSeparator = "^";

	// kept per axis, since Y1 and Y2 may hold show values of the same name
	private Hashtable y1DetailFields = new Hashtable();

	private Hashtable y2DetailFields = new Hashtable();

	/**
	 * Only SHOWVALUE_NORMAL values take part in renames and detail fields; SHOWVALUE_AVGCONSTANT
	 * values are left out of the field-name lists.
	 */
	public static final int SHOWVALUE_NORMAL = 0;

	public static final int SHOWVALUE_AVGCONSTANT = 1;

	public static final int SHOWVALUE_AVGFIELD = 2;

	/**
	 * The key is the type name and show-value name joined by @ and upper-cased, e.g. Bar and Sales
	 * give BAR@SALES. The list is stored as given, replacing any earlier one.
	 */
	public void setShowValueGotoDetailFields( String value, String showValueName, boolean isSecondAxis,
		List detailFieldNames )
	{
		String key = value + detailKeySeparator + showValueName;
		key = key.toUpperCase();
		if ( isSecondAxis )
		{
			y2DetailFields.put( key, detailFieldNames );
		}
		else
		{
			y1DetailFields.put( key, detailFieldNames );
		}
	}

	/**
	 * value is the type name on the chosen axis. Returns null when the axis lacks the type or the
	 * type has no normal value of that name, ignoring case; otherwise returns the stored list,
	 * first storing an empty Vector, so additions by the caller are kept.
	 */
	public List getShowValueGotoDetailFields( String value, String showValueName, boolean isSecondAxis )
	{
		List theDataset = null;
		Hashtable detail = null;
		if ( isSecondAxis )
		{
			theDataset = (List) y2Datasets.get( value );
			detail = y2DetailFields;
		}
		else
		{
			theDataset = (List) y1Datasets.get( value );
			detail = y1DetailFields;
		}

		if ( theDataset == null )
			return null;

		// try to find the showvalue 'showValueName' in the dataset
		boolean valueFound = false;
		for ( Iterator dataset = theDataset.iterator(); dataset.hasNext(); )
		{
			ShowValueInfo valueInfo = (ShowValueInfo) dataset.next();
			if ( valueInfo != null && valueInfo.seriesType == SHOWVALUE_NORMAL
					&& showValueName.equalsIgnoreCase( ( valueInfo.fieldName ) ) )
			{
				valueFound = true;
				break;
			}
		}
		if ( valueFound == false )
		{
			return null;
		}

		String key = value + detailKeySeparator + showValueName;
		key = key.toUpperCase();
		if ( detail.containsKey( key ) == false )
		{
			detail.put( key, new Vector( 0 ) );// prevent from NPE
		}

		return (List) detail.get( key );
	}

	/**
	 * Parses the toShowValuesGotoDetailFieldsString format into the two tables without clearing
	 * them first. Each entry's key is the text before its first =, upper-cased; its fields are
	 * split on commas, trimmed, and blanks dropped. A blank entry ends parsing of that axis. Any
	 * failure, such as an entry without =, empties both tables.
	 */
	public void loadFromShowValuesGotoDetailFieldsString( String stringValue )
	{
		try
		{
			if ( stringValue == null )
			{
				return;
			}
			if ( stringValue.length() == 0 )
			{
				return;
			}

			String str1 = null;// Y1
			String str2 = null;// Y2

			// The first piece is for Y1 and, when there are exactly two pieces, the second is for
			// Y2.
			String[] axisStrs = StringToolKit.splitString( stringValue, coordinateSeparator );
			str1 = axisStrs[0];
			if ( axisStrs.length == 2 )
			{
				str2 = axisStrs[1];
			}

			String key = null;
			String[] entryStrs1 = StringToolKit.splitString( str1, entrySeparator );
			for ( String entryStr : entryStrs1 )
			{
				if ( entryStr.trim().length() == 0 )
					break;

				key = entryStr.substring( 0, entryStr.indexOf( keyValueSeparator ) );
				key = key.toUpperCase();
				String[] keyValueSplits = StringToolKit.splitString( entryStr.substring( entryStr.indexOf( keyValueSeparator ) + 1 ),
					fieldSeparator );

				List nodeVec = new Vector();
				for ( String keyValue : keyValueSplits )
				{
					if ( keyValue.trim().length() > 0 )
					{
						nodeVec.add( keyValue.trim() );
					}
				}
				y1DetailFields.put( key, nodeVec );
			}

			if ( str2 == null )
			{
				return;
			}

			String[] entryStrs2 = StringToolKit.splitString( str2, entrySeparator );
			for ( String entryStr : entryStrs2 )
			{
				if ( entryStr.trim().length() == 0 )
					break;

				key = entryStr.substring( 0, entryStr.indexOf( keyValueSeparator ) );
				key = key.toUpperCase();
				String[] keyValueSplits = StringToolKit.splitString( entryStr.substring( entryStr.indexOf( keyValueSeparator ) + 1 ),
					fieldSeparator );

				List nodeVec = new Vector();
				for ( String keyValue : keyValueSplits )
				{
					if ( keyValue.trim().length() > 0 )
					{
						nodeVec.add( keyValue.trim() );
					}
				}
				y2DetailFields.put( key, nodeVec );
			}
		}
		catch ( JRInterruptedException e )
		{
			if ( JRLog.isError( 2 ) )
				JRLog.error( 2, "get JRInterruptedException ", e );
			throw new JRInterruptedException();
		}
		catch ( Throwable ite )
		{
			y1DetailFields.clear();// init
			y2DetailFields.clear();
			JRLog.trace( 6, "[ChartDefinition][FR53487] loadFromShowValuesGotoDetailFieldsString(" + stringValue + ") error, " + ite );
		}
	}

	/**
	 * The first Y2 type writes the one "^" in front of the Y2 entries.
	 */
	public String toShowValuesGotoDetailFieldsString()
	{
		String result = "";
		int size = typeSequence.size();
		int y1Size = y1Datasets.size();
		for ( int i = 0; i < size; i++ )
		{
			String type = (String) typeSequence.get( i );
			List theDataset = null;
			if ( i < y1Size )
			{
				theDataset = (List) y1Datasets.get( type );
				if ( theDataset != null )
				{
					for ( int j = 0; j < theDataset.size(); j++ )
					{
						ShowValueInfo valueInfo = (ShowValueInfo) theDataset.get( j );
						if ( valueInfo != null && valueInfo.seriesType == SHOWVALUE_NORMAL )
						{
							String key = type + detailKeySeparator + valueInfo.fieldName;
							key = key.toUpperCase();
							result = result + key + keyValueSeparator;
							List detail = (List) y1DetailFields.get( key );
							if ( detail != null )
							{
								for ( String detailStr : (List<String>) detail )
								{
									result = result + detailStr + fieldSeparator;
								}
							}
							result = result + entrySeparator;
						}
					}
				}
			}
			else
			{
				if ( i == y1Size )
					result = result + coordinateSeparator;
				theDataset = (List) y2Datasets.get( type );
				if ( theDataset != null )
				{
					for ( int j = 0; j < theDataset.size(); j++ )
					{
						ShowValueInfo valueInfo = (ShowValueInfo) theDataset.get( j );
						if ( valueInfo != null && valueInfo.seriesType == SHOWVALUE_NORMAL )
						{
							String key = type + detailKeySeparator + valueInfo.fieldName;
							key = key.toUpperCase();
							result = result + key + keyValueSeparator;
							List detail = (List) y2DetailFields.get( key );
							if ( detail != null )
							{
								for ( String detailStr : (List<String>) detail )
								{
									result = result + detailStr + fieldSeparator;
								}
							}
							result = result + entrySeparator;
						}
					}
				}
			}
		}
		JRLog.trace( 6, "[ChartDefinition][FR53487] toShowValuesGotoDetailFieldsString() return:" + result );
		return result;
	}

	public boolean isDonutType()
	{
		return donut;
	}

	/**
	 * Each element is a String[] of series type, display name and field name (the series type
	 * must parse as an int), or a plain String name, read as a normal value shown under that name.
	 */
	private List toPrimaryInfos( List infos )
	{
		List list = new Vector( infos.size() );
		for ( Iterator iterator = infos.iterator(); iterator.hasNext(); )
		{
			Object o = iterator.next();
			String[] val = o instanceof String ? new String[] { String.valueOf( SHOWVALUE_NORMAL ), (String) o, (String) o } : (String[]) o;
			list.add( new ShowValueInfo( val ) );
		}
		return list;
	}

	/**
	 * Turns each ShowValueInfo into its String[] triple for callers outside this class.
	 */
	private List copyInfos( List source )
	{
		List result = new Vector( source.size() );
		for ( Iterator iterator = source.iterator(); iterator.hasNext(); )
		{
			ShowValueInfo val = (ShowValueInfo) iterator.next();
			result.add( val.toStringArray() );
		}
		return result;
	}

	/**
	 * Series types in the order of getAllShowValues, which, unlike getIndexedValueNames, includes
	 * average constants, so the two arrays can differ in length.
	 */
	public int[] getIndexedValueTypes()
	{
		List allShowVals = getAllShowValues();
		List usedValues = new ArrayList( allShowVals.size() );
		for ( Iterator iterator = allShowVals.iterator(); iterator.hasNext(); )
		{
			String infos[] = (String[]) iterator.next();
			usedValues.add( Integer.decode( infos[0] ) );
		}

		Integer values[] = (Integer[]) usedValues.toArray( new Integer[0] );
		int[] result = new int[values.length];
		for ( int i = 0; i < values.length; i++ )
		{
			result[i] = values[i].intValue();
		}
		return result;
	}

	/**
	 * Every value of every type as a String[] triple, in sequence order; slots past the Y1 count
	 * read from Y2.
	 */
	public List getAllShowValues()
	{
		List valueNames = new ArrayList();
		int size = typeSequence.size();
		int y1Size = y1Datasets.size();
		for ( int i = 0; i < size; i++ )
		{
			String type = (String) typeSequence.get( i );
			List theDataset = null;
			if ( i < y1Size )
			{
				theDataset = (List) y1Datasets.get( type );
			}
			else
			{
				theDataset = (List) y2Datasets.get( type );
			}
			if ( theDataset != null )
			{
				for ( Iterator dataset = theDataset.iterator(); dataset.hasNext(); )
				{
					ShowValueInfo valueInfo = (ShowValueInfo) dataset.next();
					valueNames.add( valueInfo.toStringArray() );
				}
			}
		}
		return valueNames;
	}

	/**
	 * Replaces the list only when the type is already on Y1; no count or coordinate check runs.
	 */
	public void resetY1Dataset( String chartDatasetName, List newDataset )
	{
		if ( y1Datasets.containsKey( chartDatasetName ) )
		{
			y1Datasets.put( chartDatasetName, toPrimaryInfos( newDataset ) );
		}
	}

	public void resetY2Dataset( String chartDatasetName, List newDataset )
	{
		if ( y2Datasets.containsKey( chartDatasetName ) )
		{
			y2Datasets.put( chartDatasetName, toPrimaryInfos( newDataset ) );
		}
	}

	public void setIsRealTimeChart( boolean real )
	{
		this.realTimeChart = real;
	}

	public boolean getIsRealTimeChart()
	{
		return this.realTimeChart;
	}

	public void setRefreshInterval( int interval )
	{
		this.refreshInterval = interval;
	}

	public int getRefreshInterval()
	{
		return this.refreshInterval;
	}

	public void setDisplayValueNumber( int number )
	{
		this.displayValueNumber = number;
	}

	public int getDisplayValueNumber()
	{
		return this.displayValueNumber;
	}

	/**
	 * True only for a realtime chart that has no category field.
	 */
	public boolean isUsedSystemRefreshTimeForCategory()
	{
		if ( realTimeChart && category == null )
		{
			return true;
		}
		return false;
	}

	public String getMotionField()
	{
		return this.motionField;
	}

	public void setMotionField( String motionField )
	{
		this.motionField = motionField;
	}

	/**
	 * A non-null motionField alone marks the chart as a motion chart.
	 */
	public boolean isMotionChart()
	{
		if ( motionField != null )
		{
			return true;
		}
		return false;
	}

	/**
	 * One value shown by a chart type: its series type, the name it is displayed under, and its
	 * field name.
	 */
	class ShowValueInfo
	{
		int seriesType;

		String displayName;

		String fieldName;

		String[] toStringArray()
		{
			return new String[] { String.valueOf( seriesType ), displayName, fieldName };
		}

		/**
		 * Fields joined by semicolons, e.g. 0;Sales;Sales; escape later protects only commas.
		 */
		String serialize()
		{
			StringBuffer buff = new StringBuffer();
			buff.append( seriesType ).append( ";" );
			buff.append( displayName ).append( ";" );
			buff.append( fieldName );
			return buff.toString();
		}

		/**
		 * Reverse of serialize; data must hold at least three parts and a numeric first part.
		 */
		void parse( String data )
		{
			String[] tmp = JStringToolKit.splitString( data, ";" );
			seriesType = Integer.parseInt( tmp[0] );
			displayName = tmp[1];
			fieldName = tmp[2];
		}

		ShowValueInfo()
		{
		}

		/**
		 * data is a String[] triple as built by toStringArray or toPrimaryInfos; the first element
		 * must parse as an int.
		 */
		ShowValueInfo( String[] data )
		{
			seriesType = Integer.parseInt( data[0] );
			displayName = data[1];
			fieldName = data[2];
		}
	}

	/**
	 * A chart counts as combined as soon as it has any Y2 type or more than one Y1 type.
	 */
	public boolean isComboChart()
	{
		if ( y2Datasets != null && y2Datasets.size() > 0 )
		{
			return true;
		}

		if ( y1Datasets.size() > 1 )
		{
			return true;
		}

		return false;
	}

	public boolean isBenchCoordinateType()
	{
		// Code 2 comes from primary type 1 through coordinateOf.
		return primaryCoordinate == 2;
	}

	/**
	 * Walks typeSequence by position, not by map key, so the Y1 count taken from the key set must
	 * match the number of leading Y1 types. A type with a null dataset gives no entries.
	 */
	public List getShowValueInfoList()
	{
		ArrayList list = new ArrayList();
		int indexInSequence = 0;
		if ( y1Datasets != null )
		{
			Set set = y1Datasets.keySet();
			int size = set.size();
			Object key = null;
			List showValue = null;
			int intType = 0;
			int seriesType = 0;
			for ( int i = 0; i < size; ++i )
			{
				key = typeSequence.get( indexInSequence );
				showValue = (List) y1Datasets.get( key );
				intType = ChartPropertyValues.mapTypeFromStrToInt( (String) key );
				// Axis info 0 marks Y1 values and 1 marks Y2 values, matching
				// getChartDataSetInfos.
				int axisInfo = 0;
				for ( int j = 0; showValue != null && j < showValue.size(); j++ )
				{
					ShowValueInfo valueInfo = (ShowValueInfo) showValue.get( j );
					seriesType = valueInfo.seriesType;
					ChartShowValueInfo chartShowValueInfo = new ChartShowValueInfo( seriesType, intType, axisInfo, valueInfo.displayName );
					chartShowValueInfo.setValueOrignName( valueInfo.fieldName );
					list.add( chartShowValueInfo );
				}
				++indexInSequence;
			}
		}
		if ( y2Datasets != null )
		{
			Set set = y2Datasets.keySet();
			int size = set.size();
			Object key = null;
			List showValue = null;
			int intType = 0;
			int seriesType = 0;
			for ( int i = 0; i < size; ++i )
			{
				key = typeSequence.get( indexInSequence );
				showValue = (List) y2Datasets.get( key );
				intType = ChartPropertyValues.mapTypeFromStrToInt( (String) key );
				int axisInfo = 1;
				for ( int j = 0; showValue != null && j < showValue.size(); j++ )
				{
					ShowValueInfo valueInfo = (ShowValueInfo) showValue.get( j );
					seriesType = valueInfo.seriesType;
					ChartShowValueInfo chartShowValueInfo = new ChartShowValueInfo( seriesType, intType, axisInfo, valueInfo.displayName );
					chartShowValueInfo.setValueOrignName( valueInfo.fieldName );
					list.add( chartShowValueInfo );
				}
				++indexInSequence;
			}
		}
		return list;
	}

	/**
	 * Realtime display is offered only for a non-combined chart whose primary layer has coordinate
	 * type 1 or 2, which applyCoordinate gives for internal codes 1, 2, 257 and 258.
	 */
	public boolean supportRealtimeChart()
	{
		boolean support = false;
		ChartRenderInfo chartRenderInfo = new ChartRenderInfo();
		getCoordinateInfo( chartRenderInfo );
		if ( isComboChart() == false && this.getIsRealTimeChart() )
		{
			switch ( chartRenderInfo.primLayer.getCoordinateType() )
			{
				case 1:
				case 2:
					support = true;
					break;
				default:
					support = false;
					break;
			}
		}
		return support;
	}
}
