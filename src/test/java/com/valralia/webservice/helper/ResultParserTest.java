/*
 * Exercises ResultParser end to end. It checks the exact XML and bracketed string forms it writes,
 * and that its own XML reads back to equal objects. It also checks that text which is no result
 * passes through, that malformed result XML is refused, and that a PARPResponse becomes an
 * ExecutePARPResponse or a RequestError.
 */
package com.valralia.webservice.helper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.GregorianCalendar;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;

public class ResultParserTest
{
	@Test
	public void writesResultXML()
	{
		// The third argument sets the tag name and the first becomes the name attribute.
		// objectToXMLString instead writes PropertyResult, with no name on the top element and
		// none on list entries.
		assertEquals("<R name=\"a\"><value type=\"integer\">1</value></R>",
			ResultParser.getValueAsXML("a", Integer.valueOf(1), "R"));
		Map map = new LinkedHashMap();
		map.put("k", Arrays.asList(new Object[] {"x", Boolean.TRUE}));
		assertEquals("<PropertyResult type=\"map\"><PropertyResult name=\"k\" type=\"list\">"
			+ "<PropertyResult><value type=\"string\">x</value></PropertyResult>"
			+ "<PropertyResult><value type=\"boolean\">true</value></PropertyResult>"
			+ "</PropertyResult></PropertyResult>", ResultParser.objectToXMLString(map));
		// All five XML special characters are written as entities.
		assertEquals("<PropertyResult><value type=\"string\">&amp;&quot;&lt;&gt;&apos;</value></PropertyResult>",
			ResultParser.objectToXMLString("&\"<>'"));
		assertNull(ResultParser.objectToXMLString(null));
	}

	@Test
	public void writesStringForm()
	{
		// Each list entry is written as its index in brackets followed by its string form, with
		// entries joined by commas inside the outer braces. Map entries use the key in place of
		// the index.
		assertEquals("{{LIST}[0]a,[1]5}", ResultParser.getValueAsString(Arrays.asList(new Object[] {"a", Integer.valueOf(5)})));
		assertEquals("{{LIST}}", ResultParser.getValueAsString(new ArrayList()));
		Map map = new LinkedHashMap();
		map.put("k", "v");
		map.put("n", Integer.valueOf(2));
		assertEquals("{{MAP}[k]v,[n]2}", ResultParser.getValueAsString(map));
		try
		{
			ResultParser.getValueAsString(null);
			fail();
		}
		catch (IllegalArgumentException e)
		{
		}
	}

	@Test
	public void parsesBackWhatItWrites() throws Exception
	{
		Map map = new LinkedHashMap();
		map.put("s", "text");
		map.put("i", Integer.valueOf(-3));
		map.put("b", Boolean.FALSE);
		map.put("f", Float.valueOf(1.5f));
		map.put("c", Character.valueOf('x'));
		map.put("d", new GregorianCalendar(2026, 11, 16).getTime());
		map.put("l", Arrays.asList(new Object[] {"a", new ArrayList()}));
		Object result = ResultParser.getResult(ResultParser.objectToXMLString(map));
		// Map.equals ignores order, so the next assertion compares the key lists to check that
		// parsing keeps insertion order.
		assertEquals(map, result);
		assertEquals(new ArrayList(map.keySet()), new ArrayList(((Map)result).keySet()));
	}

	@Test
	public void returnsWhatIsNoResultAsItIs() throws Exception
	{
		assertEquals("plain text", ResultParser.getResult("plain text"));
		// XML whose root is no result comes back as the same string, like plain text, rather than
		// causing an error.
		assertEquals("<other><x/></other>", ResultParser.getResult("<other><x/></other>"));
		assertNull(ResultParser.getResult(null));
	}

	@Test
	public void refusesInvalidXML() throws Exception
	{
		String[] invalid = {
			"<PropertyResult><value",
			"<P><value type=\"integer\">1.5</value></P>",
			"<P><value type=\"boolean\">yes</value></P>",
			"<P type=\"list\"><x/></P>",
		};
		for (int i = 0; i < invalid.length; i++)
		{
			try
			{
				ResultParser.getResult(invalid[i]);
				fail(invalid[i]);
			}
			catch (InvalidResultXMLException e)
			{
			}
		}
	}

	@Test
	public void readsPARPResponse() throws Exception
	{
		List list = Arrays.asList(new Object[] {"a", Integer.valueOf(1)});
		Object response = ResultParser.getResult("<PARPResponse><OverlayExecutionResult>"
			+ ResultParser.objectToXMLString(list) + "</OverlayExecutionResult></PARPResponse>");
		// A PARPResponse root yields the response object instead of a plain value.
		assertTrue(response instanceof ExecutePARPResponse);
		assertEquals(list, ((ExecutePARPResponse)response).getResult());
		try
		{
			ResultParser.getResult("<PARPResponse><RequestError>No such overlay</RequestError></PARPResponse>");
			fail();
		}
		catch (RequestError e)
		{
			assertEquals("No such overlay", e.getMessage());
		}
	}
}
