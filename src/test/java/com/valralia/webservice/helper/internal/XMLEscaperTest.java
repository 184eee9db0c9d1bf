/*
 * Checks that special characters become entities and that non-ASCII is written as one decimal
 * reference per code point, even for a surrogate pair.
 */
package com.valralia.webservice.helper.internal;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class XMLEscaperTest
{
	@Test
	public void escapesSpecialsAndNonASCII()
	{
		assertEquals("a&amp;&quot;&lt;&gt;&apos;&#233;", XMLEscaper.escapeXML("a&\"<>'\u00e9"));
		assertEquals("&#128512;", XMLEscaper.escapeXML("\ud83d\ude00"));
	}
}
