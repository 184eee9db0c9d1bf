/*
 * Escapes text for XML: each of the five reserved characters becomes its named entity from a
 * static table filled once at class load, each character above 0x7F becomes a decimal numeric
 * reference, and the rest pass through unchanged.
 */
package com.valralia.webservice.helper.internal;

import java.util.HashMap;
import java.util.Map;

/**
 * Escapes XML entities.
 *
 */
public class XMLEscaper
{
	private static final Map XML_ESCAPES = new HashMap();
	
	static
	{
		XML_ESCAPES.put(new Character('&'), "amp");
		XML_ESCAPES.put(new Character('"'), "quot");
		XML_ESCAPES.put(new Character('<'), "lt");
		XML_ESCAPES.put(new Character('>'), "gt");
		XML_ESCAPES.put(new Character('\''), "apos");
	}

	/**
	 * A null argument throws NullPointerException at xml.length().
	 */
	public static String escapeXML(String xml)
	{
		StringBuffer escapedXml = new StringBuffer();
		int len = xml.length();
		for (int i = 0; i < len; ++i)
		{
			char c = xml.charAt(i);
			String entityName = (String) XML_ESCAPES.get(new Character(c));
			if (entityName == null)
			{
				// non-ASCII characters become numeric character references
				if (c > 0x7f)
				{
					// Example: 'é' (0xE9) becomes "&#233;".
					// A surrogate pair becomes one reference to its code point.
					int codePoint = xml.codePointAt(i);
					escapedXml.append("&#").append(Integer.toString(codePoint)).append(';');
					// For a surrogate pair charCount is 2, so i skips the low surrogate already
					// covered by codePointAt.
					i += Character.charCount(codePoint) - 1;
				}
				else
				{
					escapedXml.append(c);
				}
			}
			else
			{
				escapedXml.append('&').append(entityName).append(';');
			}
		}
		return escapedXml.toString();
	}
}
