/*
 * Tests three helpers of the util package: date parsing, extraction of the bundled ROM asset to a
 * file, and the tag that debug logs go under.
 */
package me.lanvedor.pueer.util;

import static org.junit.Assert.*;

import java.io.File;
import java.nio.file.Files;
import java.text.SimpleDateFormat;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class UtilTest {
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@Test
	public void parseDateParsesOrGivesNullAndRejectsNull() throws Exception {
		assertEquals(new SimpleDateFormat("yyyy-MM-dd").parse("2014-04-12"), DateParser.parseDate("2014-04-12", "yyyy-MM-dd"));
		// Text that does not parse gives null, but a null input throws, with the input and the
		// pattern joined by | in the message.
		assertNull(DateParser.parseDate("not a date", "yyyy-MM-dd"));
		try {
			DateParser.parseDate(null, "yyyy-MM-dd");
			fail();
		} catch (Exception e) {
			assertTrue(e.getMessage().contains("null|yyyy-MM-dd"));
		}
	}

	@Test
	public void extractResourceCopiesSkipsExistingAndFailsOnMissing() throws Exception {
		File rom = new File(tmp.getRoot(), "rom_file.gba");
		// The first call copies the classpath asset byte for byte and reports true.
		assertTrue(ResourceExtractor.extractResource(rom));
		assertArrayEquals(UtilTest.class.getResourceAsStream("/assets/rom_file.gba").readAllBytes(), Files.readAllBytes(rom.toPath()));

		// An existing file is left as it is and still counts as a success.
		Files.write(rom.toPath(), new byte[] {7});
		assertTrue(ResourceExtractor.extractResource(rom));
		assertArrayEquals(new byte[] {7}, Files.readAllBytes(rom.toPath()));

		File missing = new File(tmp.getRoot(), "missing.gba");
		// A name with no matching asset returns false and leaves no file behind.
		assertFalse(ResourceExtractor.extractResource(missing));
		assertFalse(missing.exists());
	}

	@Test
	public void debugLogsUnderOneTag() {
		DebugLog.debug("hello");
		assertEquals("hello", ShadowLog.getLogsForTag("DebugLog").get(0).msg);
	}
}
