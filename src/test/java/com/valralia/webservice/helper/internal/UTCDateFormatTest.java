/*
 * Checks that UTCDateFormat writes milliseconds with a Z suffix, parses that form back to the same
 * instant, refuses a numeric offset, and does not let its time zone be changed.
 */
package com.valralia.webservice.helper.internal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import java.text.ParseException;
import java.util.Date;
import java.util.TimeZone;

import org.junit.Test;

public class UTCDateFormatTest
{
	@Test
	public void formatsAndParsesUTC() throws Exception
	{
		assertEquals("2009-02-13T23:31:30.123Z", UTCDateFormat.formatDate(new Date(1234567890123L)));
		assertEquals(new Date(1234567890123L), UTCDateFormat.parseDate("2009-02-13T23:31:30.123Z"));
		try
		{
			// The same clock time with an offset must fail rather than be converted.
			UTCDateFormat.parseDate("2009-02-13T23:31:30.123+01:00");
			fail();
		}
		catch (ParseException e)
		{
		}
	}

	@Test(expected = UnsupportedOperationException.class)
	public void refusesOtherTimeZones()
	{
		new UTCDateFormat().setTimeZone(TimeZone.getDefault());
	}
}
