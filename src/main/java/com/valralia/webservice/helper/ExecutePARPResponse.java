package com.valralia.webservice.helper;

import java.io.IOException;

import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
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
		NodeList nodeList = root.getChildNodes();
		for (int i = 0; i < nodeList.getLength(); i++)
		{
			Node node = nodeList.item(i);
			if (node.getNodeType() != Node.ELEMENT_NODE)
				continue;
			Element element = (Element)node;
			if ("RequestError".equals(element.getTagName()))
				throw new RequestError(element.getTextContent());
			if ("OverlayExecutionResult".equals(element.getTagName()))
				result = getFirstResult(element);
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
	 * Reads the first child element of an element as a result.
	 * @param element Element holding the result
	 * @return The value, or <code>null</code> if the element has no child element
	 * @throws InvalidResultXMLException If the result can not be read
	 */
	private static Object getFirstResult(Element element) throws InvalidResultXMLException
	{
		NodeList nodeList = element.getChildNodes();
		for (int i = 0; i < nodeList.getLength(); i++)
		{
			Node node = nodeList.item(i);
			if (node.getNodeType() == Node.ELEMENT_NODE)
				return NestedResultParser.getResult((Element)node);
		}
		return null;
	}
	
	private Object result = null;
}
