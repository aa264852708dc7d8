/*
 * Checks how AwardRow.formatAwardDate reads award times counted back from the current time and
 * from today's midnight.
 */
package com.fenvaza.mallcomm.awards;

import static org.junit.Assert.assertEquals;

import com.fenvaza.mallcomm.AppTestBase;
import com.fenvaza.mallcomm.awards.items.AwardRow;
import com.fenvaza.mallcomm.time.DateTime;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AwardDatesTest extends AppTestBase {
	private static final long DAY = 86400000L;

	private static String ago(long millis) {
		return AwardRow.formatAwardDate(DateTime.ofMillis(DateTime.now().getMillis() - millis), false);
	}

	@Test
	public void awardDatesReadAsTheirAge() {
		DateTime midnight = DateTime.now().startOfDay();
		// With the flag set to true, a time is shown as its clock time: midnight plus 60000 ms
		// reads "00:01".
		assertEquals("00:01", AwardRow.formatAwardDate(DateTime.ofMillis(midnight.getMillis() + 60000), true));
		assertEquals("Today", AwardRow.formatAwardDate(midnight, false));
		// Age is counted in calendar days. One millisecond before today's midnight is already "1
		// day ago", and a day and 1 ms before it is "2 days ago".
		assertEquals("1 day ago", AwardRow.formatAwardDate(DateTime.ofMillis(midnight.getMillis() - 1), false));
		assertEquals("2 days ago", AwardRow.formatAwardDate(DateTime.ofMillis(midnight.getMillis() - DAY - 1), false));
		assertEquals("6 days ago", ago(6 * DAY + 5000));
		// Subtracting whole days from now keeps the clock time, so these points are exactly 13, 34
		// and 35 calendar days old. They read "1 week ago", "4 weeks ago" and "Over a month ago".
		assertEquals("1 week ago", ago(13 * DAY));
		assertEquals("4 weeks ago", ago(34 * DAY));
		assertEquals("Over a month ago", ago(35 * DAY));
	}
}
