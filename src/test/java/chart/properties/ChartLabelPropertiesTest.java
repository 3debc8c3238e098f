/*
 * Checks that cloning ChartLabelProperties gives the clone its own icon, text style and
 * background, so recolouring a clone leaves the source unchanged, while plain values such as text
 * and margin are copied across.
 */
package chart.properties;

import static org.junit.jupiter.api.Assertions.*;

import chart.graphics.ChartColorPattern;

import java.awt.Color;

import org.junit.jupiter.api.Test;

class ChartLabelPropertiesTest {

	@Test
	void aCloneOwnsItsIconTextStyleAndBackground() {
		// the legend clones one label style per label and recolours each clone's icon
		ChartLabelProperties shared = new ChartLabelProperties();
		shared.setText("Sales");
		shared.setLeftMargin(4);
		shared.getIcon().setColor(new ChartColorPattern(Color.green));
		ChartLabelProperties label = (ChartLabelProperties) shared.clone();

		label.getIcon().setColor(new ChartColorPattern(Color.red));
		label.getTextStyle().setFontColor(new ChartColorPattern(Color.blue));
		label.getBackground().setBorderStyle(4);

		assertNotSame(shared.getIcon(), label.getIcon());
		assertEquals(Color.green, ((ChartColorPattern) shared.getIcon().getColor()).getColor());
		assertNotSame(shared.getTextStyle(), label.getTextStyle());
		// The source's border stays 0 after the clone's is set to 4, so the two backgrounds are
		// separate objects.
		assertEquals(0, shared.getBackground().getBorderStyle());
		assertEquals("Sales", label.getText());
		assertEquals(4f, label.getLeftMargin());

		// a label without a background clones without one
		shared.setBackground(null);
		// A null background stays null in the clone.
		assertNull(((ChartLabelProperties) shared.clone()).getBackground());
	}
}
