/*
 * Checks that PropertyResult picks type codes 1 to 9 from the class of its value, and how it
 * treats null map keys and values.
 */
package com.valralia.webservice.helper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.junit.Test;

public class PropertyResultTest
{
	@Test
	public void setsTypeCodes()
	{
		// Values are listed in code order. Long matches no known type, so it gets code 7 and its
		// value becomes the text "7".
		Object[] values = {"s", Integer.valueOf(1), Boolean.TRUE, new Date(), Float.valueOf(1f),
			Character.valueOf('c'), Long.valueOf(7), new ArrayList(), new HashMap()};
		for (int i = 0; i < values.length; i++)
			assertEquals(i + 1, new PropertyResult(values[i]).getType());
		assertEquals("7", new PropertyResult(Long.valueOf(7)).getValue());
	}

	@Test
	public void dropsNullKeysAndRefusesNullValues()
	{
		Map map = new HashMap();
		// The test expects this null key to be dropped silently, but a null value, added below, to
		// be refused.
		map.put(null, "dropped");
		map.put("k", "v");
		assertEquals(1, ((Map)new PropertyResult(map).getValue()).size());
		map.put("n", null);
		try
		{
			new PropertyResult(map);
			fail();
		}
		catch (IllegalArgumentException e)
		{
		}
	}
}
