/*
 * Parses a whole PARPResponse and scans the root's child elements in document order. It either
 * throws the text of a RequestError element or reads the first result element inside
 * OverlayExecutionResult into a Java object. Parsing failures are wrapped as
 * InvalidResultXMLException, and the value is then only read through getResult.
 */
package com.valralia.webservice.helper;

import java.io.IOException;
import java.util.Iterator;
import java.util.List;

import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Element;
import org.xml.sax.SAXException;

/**
 * ExecutePARPResponse holds the result of a PARPResponse that has an
 * <code>OverlayExecutionResult</code> element, or reports the error of its
 * <code>RequestError</code> element.
 */
public class ExecutePARPResponse
{
	/**
	 * Parses a PARPResponse.
	 * @param response Whole PARPResponse XML
	 * @throws InvalidResultXMLException If the XML can not be parsed, or its result can not be read
	 * @throws RequestError If the response has a <code>RequestError</code> element
	 */
	public ExecutePARPResponse(String response) throws InvalidResultXMLException, RequestError
	{
		Element root = null;
		try
		{
			root = ResultParser.parseXML(response).getDocumentElement();
		}
		catch (SAXException | IOException | ParserConfigurationException e)
		{
			throw new InvalidResultXMLException("Got an error parsing the PARPResponse XML", e);
		}
		
		// Look for the error or the execution result
		Iterator it = NestedResultParser.getChildElements(root).iterator();
		while (it.hasNext())
		{
			Element element = (Element)it.next();
			// Thrown as soon as the element is seen, even if an OverlayExecutionResult was already
			// read, so any RequestError child makes the constructor fail.
			if ("RequestError".equals(element.getTagName()))
				throw new RequestError(element.getTextContent());
			if ("OverlayExecutionResult".equals(element.getTagName()))
			{
				// The result is the first child element, if any
				List lsResults = NestedResultParser.getChildElements(element);
				// Every child after the first is ignored. If several OverlayExecutionResult
				// elements occur, the last one sets the value.
				result = lsResults.isEmpty() ? null : NestedResultParser.getResult((Element)lsResults.get(0));
			}
		}
	}
	
	/**
	 * Gets the value held in the <code>OverlayExecutionResult</code> element.
	 * @return The value, or <code>null</code> if there is none
	 */
	public Object getResult()
	{
		return result;
	}
	
	/**
	 * Field initializers run before the constructor body, so this null never overwrites the value
	 * set during parsing.
	 */
	private Object result = null;
}
