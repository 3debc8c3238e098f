package chart;

import static org.junit.jupiter.api.Assertions.*;

import java.util.Arrays;
import java.util.List;

import org.junit.jupiter.api.Test;

/**
 * Combining chart types on the two axes, and the show value lists built from them.
 */
class ChartDefinitionTest {

	static final String BAR = "Bar Side-by-Side 2-D", LINE = "Line 2-D", BENCH = "Bench Stacked 2-D",
			AREA = "Area 2-D", SCATTER = "Scatter Nodes 2-D";

	static int primaryCoordinate(ChartDefinition def) {
		ChartRenderInfo info = new ChartRenderInfo();
		def.getCoordinateInfo(info);
		return info.primLayer == null ? 0 : info.primLayer.getCoordinateType();
	}

	@Test
	void aTypeThatDoesNotFitTheAxisIsRefusedAndChangesNothing() {
		// a second type on the same axis must fit the first one's coordinate
		ChartDefinition def = new ChartDefinition();
		def.addType(LINE, false);
		assertThrows(IllegalArgumentException.class, () -> def.addType(BENCH, false));
		assertEquals(1, primaryCoordinate(def));
		assertFalse(def.isBenchCoordinateType());

		// a refused change keeps the coordinate of the type that stays
		ChartDefinition combo = new ChartDefinition();
		combo.addType(BAR, Arrays.asList("Sales"), false);
		combo.addType(LINE, Arrays.asList("Cost"), true);
		assertThrows(IllegalArgumentException.class, () -> combo.changeType(BAR, SCATTER, false));
		assertEquals(1, primaryCoordinate(combo));
		assertEquals(Arrays.asList(BAR, LINE), combo.getChartDatasetSequence());
	}

	@Test
	void valuesForATypeAddedWithoutThemFillItsPlace() {
		ChartDefinition def = new ChartDefinition();
		def.addType(BAR, false);
		assertTrue(def.getShowValueInfoList().isEmpty());
		def.addType(BAR, Arrays.asList("Sales"), false);
		assertEquals(Arrays.asList(BAR), def.getChartDatasetSequence());
		assertEquals(1, def.getShowValueInfoList().size());
	}

	// a bar on Y1, a line and an area on Y2
	static ChartDefinition twoTypesOnY2() {
		ChartDefinition def = new ChartDefinition();
		def.addType(BAR, Arrays.asList("Sales"), false);
		def.addType(LINE, Arrays.asList("Cost"), true);
		def.addType(AREA, Arrays.asList("Stock"), true);
		return def;
	}

	@Test
	void detailFieldsOfEveryY2TypeSurviveTheirString() {
		ChartDefinition def = twoTypesOnY2();
		def.setShowValueGotoDetailFields(LINE, "Cost", true, Arrays.asList("Invoice"));
		def.setShowValueGotoDetailFields(AREA, "Stock", true, Arrays.asList("Depot"));

		ChartDefinition read = twoTypesOnY2();
		read.loadFromShowValuesGotoDetailFieldsString(def.toShowValuesGotoDetailFieldsString());
		assertEquals(List.of("Invoice"), read.getShowValueGotoDetailFields(LINE, "Cost", true));
		assertEquals(List.of("Depot"), read.getShowValueGotoDetailFields(AREA, "Stock", true));
	}
}
