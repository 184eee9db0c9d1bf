package com.valralia.webservice.helper;

import java.io.IOException;
import java.io.StringReader;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

/**
 * ResultParser is responsible for parsing the result string received
 * from an API call or test call into a corresponding Java object.
 * <p>
 * The ResultParser can also serialize Java objects to XML strings in the correct
 * XML format.  To achieve this, use the <code>objectToXMLString</code> static
 * method and pass in the object to convert.
 */
public class ResultParser
{
	/**
	 * Saves an object result to an XML string that can be a parsed back to an object
	 * at a later point using <code>getResult(String)</code>.
	 * @param result Result to convert to XML form
	 * @return Result saved as an XML string
	 */
	public static String objectToXMLString(Object result)
	{
		// Returns null for a null result and uses the default tag name.
		return getValueAsXML(null, result, null);
	}
	
	/**
	 * Saves an object result to an XML string that can be a parsed back to an object
	 * at a later point using <code>getResult(String)</code>.
	 * @param id Name to associate with the result
	 * @param value Result to convert to XML form
	 * @param baseTagName Base tag name to use, default is PropertyResult
	 * @return Result saved as an XML string, or <code>null</code> if the value is <code>null</code>
	 */
	public static String getValueAsXML(String id, Object value, String baseTagName)
	{
		// Make sure everything is valid
		if (value == null)
			return null;
		
		// Verify base tag
		if (baseTagName == null)
			baseTagName = defaultBaseTag;

		// Need to wrap the value into a PropertyResult
		PropertyResult propRes = new PropertyResult(id, value, baseTagName);
		return propRes.getValueAsXML();
	}

	/**
	 * Gets the string representation of a value.
	 * @param value Value to convert. Can not be null.
	 * @return String representation of the value
	 */
	public static String getValueAsString(Object value)
	{
		// Need to wrap the value into a PropertyResult
		PropertyResult propRes = new PropertyResult(value);
		// A null value throws IllegalArgumentException from the PropertyResult constructor.
		return propRes.getValueAsString();
	}
	
	/**
	 * Parses a result string to determine the type of object
	 * returned from the test call.
	 * @param result Result returned from the API call or test call
	 * @return An object that represents the result, the result string itself if it could not be parsed into an object, or <code>null</code> if the result is <code>null</code>
	 */
	public static Object getResult(String result) throws InvalidResultXMLException, RequestError
	{
		Object resultObject = null;
		
		if(result == null)
		{
			return null;
		}
		final String resultString = result;
		
		//if it is plain data, there is no extra logic required to parse
		if(!result.startsWith(XML_HEADER_START))
		{
			// Anything not starting with "<", including text with leading whitespace, is returned
			// unparsed as a String.
			if(isPlainStringNotXML(result))
			{
				return result;
			}					
			
			//prepend the XML header to the result string
			result = XML_HEADER + result;
		}
			
		// From here on, result includes the prepended header, so ExecutePARPResponse receives
		// the prefixed text.
		try
		{
			Document doc = parseXML(result);
			
		    //parsable result, look to see if it is a PARPResponse
			
			Element root =  doc.getDocumentElement();
			boolean parseResult = true;
			
			// Only direct child elements of a PARPResponse root are checked. If any of them is
			// OverlayExecutionResult or RequestError, the full result string goes to
			// ExecutePARPResponse and NestedResultParser is skipped.
			if ("PARPResponse".equals(root.getTagName())) {
				NodeList nodeList = root.getChildNodes();
				for (int i = 0; i < nodeList.getLength(); i++) {
				    Node node = nodeList.item(i);
				    if (node.getNodeType() == Node.ELEMENT_NODE) {
				    	final String tagName = ((Element)node).getTagName();
				    	if ("OverlayExecutionResult".equals(tagName) 
				    			|| "RequestError".equals(tagName)) {
				    		parseResult = false;
				    		resultObject = new ExecutePARPResponse(result);
				    	}
				    }
				    
				}
			}
			
		    if (parseResult) {
				// If this yields null, the caller gets the result string back instead.
				resultObject =  NestedResultParser.getResult( root );
		    }
		}
		catch (SAXException e) {
			// Malformed XML that starts with "<" throws here rather than falling back to the plain
			// string.
			throw new InvalidResultXMLException("Got an error parsing the result XML", e);
		} catch (IOException e) {
			throw new InvalidResultXMLException("Got an error parsing the result XML", e);
		} catch (ParserConfigurationException e) {
			throw new InvalidResultXMLException("Got an error parsing the result XML", e);
		}

		//if we can't parse the result we will just return the result string
		if(resultObject == null)
			return resultString;
		
		return resultObject;
	}
	
	/**
	 * Parses an XML string without resolving external entities or DTDs.
	 * @param xml XML to parse
	 * @return Parsed document
	 */
	static Document parseXML(String xml) throws SAXException, IOException, ParserConfigurationException
	{
		StringReader reader = new StringReader(xml);
	    InputSource source = new InputSource( reader );
	    
		DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
		try
		{
			// do not resolve external entities or DTDs
			factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
			factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			factory.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
		}
		catch (ParserConfigurationException e)
		{
			// parser does not support these features
		}
		return factory
			.newDocumentBuilder()
			.parse( source );
	}
	
	/**
	 * Checks to see if a result cannot be parsed into a Java object, and is instead a plain String
	 * @param result result object passed around
	 * @return true if the result value is a plain String
	 */
	private static boolean isPlainStringNotXML(String result)
	{
		//checking to see if typical XML values exist
		if(!result.startsWith(XML_BODY_START))
		{
			return true;
		}
		return false;
	}
	
	private static final String XML_HEADER_START = "<?xml";
	private static final String XML_HEADER = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>";
	private static final String XML_BODY_START = "<";
	private static String defaultBaseTag = "PropertyResult";
}
