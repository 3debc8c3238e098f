/*
 * Reads messages, numbered debug texts and XML tag names through the static lookups in JResource,
 * including what each lookup returns when nothing matches.
 */
package jet;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import org.junit.jupiter.api.Test;

/**
 * JRMessage is the shipped bundle; JRDebug and JRXMLTag come from src/test/resources, since the
 * shipped ones hold no keys.
 */
class JResourceTest {

	@Test
	void messagesComeFromTheBundle() {
		assertEquals("sales@vendor.example", JResource.getMessage("Sale"));
		assertEquals("Sorry, your UID or key is wrong.\nPlease check them, or contact support@vendor.example.",
				JResource.getMessage("RPT_1", new Object[0]));
		// An unknown message key comes back as the key itself.
		assertEquals("NoSuchKey", JResource.getMessage("NoSuchKey"));
	}

	@Test
	void debugTextsGetTheirParameters() {
		assertEquals("Cannot open {0}.", JResource.getDebug(1001));
		// The {0} placeholder is filled from the given argument, and the text without arguments
		// keeps it as it is.
		assertEquals("Cannot open chart.cht.", JResource.getDebug(1001, (Object) "chart.cht"));
		assertEquals("Read 3 of 5 rows.", JResource.getDebug(1002, new Object[] { 3, 5 }));
		// An unknown debug number comes back as its decimal text, and the argument is ignored.
		assertEquals("9999", JResource.getDebug(9999, (Object) "x"));
	}

	@Test
	void xmlTagsAreLookedUpWithUnderscores() {
		assertEquals("PageWidth", JResource.getXMLTag("page width"));
		// An unknown tag gives null, unlike getMessage.
		assertNull(JResource.getXMLTag("no such tag"));
	}
}
