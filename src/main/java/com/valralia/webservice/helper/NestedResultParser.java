/*
 * Converts a DOM result element back into Java values by recursion. List and map elements become
 * an ArrayList or LinkedHashMap filled from their child results, while any other element returns
 * the typed content of its first value child. Only element nodes count as children. A null return
 * means the element holds no result, which list and map callers turn into an error.
 */
package com.valralia.webservice.helper;

import java.text.DateFormat;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * NestedResultParser reads a result element, as written by
 * <code>PropertyResult.getValueAsXML</code>, back into a Java object.
 */
class NestedResultParser
{
	/**
	 * Reads a result element into a Java object.
	 * @param element Result element, whatever its tag name
	 * @return The value of the result, or <code>null</code> if the element is no result
	 * @throws InvalidResultXMLException If a value can not be read as its type
	 */
	static Object getResult(Element element) throws InvalidResultXMLException
	{
		String type = element.getAttribute("type");
		boolean isList = "list".equals(type);
		boolean isMap = "map".equals(type);
		// Stays null for a non-container element that has no value child, and that null is how "no
		// result" is signalled.
		Object result = null;
		if (isList)
			result = new ArrayList();
		else if (isMap)
			result = new LinkedHashMap();
		
		// Go through the child elements
		Iterator it = getChildElements(element).iterator();
		while (it.hasNext())
		{
			Element child = (Element)it.next();
			
			if (isList || isMap)
			{
				// Children of a list or map must be results themselves
				Object childResult = getResult(child);
				// For example, "<P type=\"list\"><x/></P>" fails here, since x has neither a
				// container type nor a value child. An empty child list, by contrast, returns an
				// empty container and is accepted.
				if (childResult == null)
					throw new InvalidResultXMLException("Got a " + type + " entry that is no result", null);
				if (isList)
					((List)result).add(childResult);
				else
					((Map)result).put(child.getAttribute("name"), childResult);
			}
			else if ("value".equals(child.getTagName()))
			{
				// Only the first value child is read; any later children are never looked at.
				return getValue(child.getAttribute("type"), child.getTextContent());
			}
		}
		return result;
	}
	
	/**
	 * Gets the child elements of an element, in document order.
	 * @param element Element to look in
	 * @return List of the child elements
	 */
	static List getChildElements(Element element)
	{
		List lsChildren = new ArrayList();
		NodeList nodeList = element.getChildNodes();
		for (int i = 0; i < nodeList.getLength(); i++)
		{
			Node node = nodeList.item(i);
			// Skips whitespace text, comments and other non-element nodes, so indentation never
			// counts as a result.
			if (node.getNodeType() == Node.ELEMENT_NODE)
				lsChildren.add(node);
		}
		return lsChildren;
	}
	
	/**
	 * Reads the text of a value element as its type.
	 * @param type Type name of the value
	 * @param text Text of the value
	 * @return The value, or <code>null</code> if the type is not known
	 * @throws InvalidResultXMLException If the text can not be read as its type
	 */
	private static Object getValue(String type, String text) throws InvalidResultXMLException
	{
		try
		{
			if ("string".equals(type) || "unknown".equals(type))
				return text;
			if ("integer".equals(type))
				return Integer.valueOf(text);
			if ("float".equals(type))
				return Float.valueOf(text);
			if ("date".equals(type))
				return DateFormat.getDateInstance().parse(text);
			if ("boolean".equals(type))
			{
				// Boolean.valueOf would turn any other text into false and accept "true" in any
				// case. Because of this check, anything but exact lowercase true or false, such as
				// "yes", is refused.
				if (!"true".equals(text) && !"false".equals(text))
					throw new IllegalArgumentException(text);
				return Boolean.valueOf(text);
			}
			if ("character".equals(type))
			{
				if (text.length() != 1)
					throw new IllegalArgumentException(text);
				return Character.valueOf(text.charAt(0));
			}
		}
		catch (IllegalArgumentException | ParseException e)
		{
			// IllegalArgumentException also catches NumberFormatException
			throw new InvalidResultXMLException("Got an invalid " + type + " value: " + text, e);
		}
		// Reached for unknown type names. getResult passes this null on, so inside a list or map
		// it becomes an error.
		return null;
	}
}
