package com.valralia.webservice.helper;

import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * PropertyResult represents a Property Result. This is a helper class used
 * to generate the proper XML and string representation for a result.
 */
public class PropertyResult
	implements IPropertyResult
{
	/**
	 * Intializes an unnamed top-level result (such as a List or Map) with
	 * a given value.
	 * @param value Value to use for the result. Can not be null.
	 */
	public PropertyResult(Object value)
	{
		this(null, value);
	}
	
	/**
	 * Initializes a named result (such as a Property) with a given value.
	 * @param id Name of the result (used for Map values)
	 * @param value Value to use for the result. Can not be null.
	 */
	public PropertyResult(String id, Object value)
	{
		this(id, value, null);
	}
	
	/**
	 * Initializes a named result (such as a Property) with a given value
	 * and base tag name.
	 * @param id Name of the result (used for Map values)
	 * @param value Value to use for the result. Can not be null.
	 * @param baseTagName Base tag name to use, default is PropertyResult.
	 */
	public PropertyResult(String id, Object value, String baseTagName)
	{
		// Check the value
		if (value == null)
			throw new IllegalArgumentException("PropertyResult value cannot be null");
		
		// Save the ID and the base tag name
		this.id = id;
		// A null base tag keeps the default "PropertyResult".
		if (baseTagName != null)
			this.baseTagName = baseTagName;
			
		// Parse the value
		loadPropertyResult(value);
	}

	/**
	 * Returns the ID associated with a PropertyResult. IDs are set
	 * for properties in Maps and are optional otherwise.
	 * @return ID associated with the PropertyResult
	 */
	public String getID()
	{
		return id;
	}
	
    /**
     * Gets the actual value of a PropertyResult.
     * @return Value of the PropertyResult
     */
    public Object getValue()
    {
    	return value;
    }
    
    /**
     * Gets the type of the PropertyResult
     * @return Type of the PropertyResult
     * @see IPropertyResult
     */
    public int getType()
    {
    	return type.intValue();
    }
	
	/**
	 * Gets a string representation of the PropertyResult's value.
	 * @return String representation of the PropertyResult's value.
	 */
	public String getValueAsString()
	{
		StringBuffer bfrReturn = new StringBuffer();
		
		// Check what kind of value it is
		switch (type.intValue())
		{
			case 1: // string
			case 2: // integer
			case 3: // boolean
			case 5: // float
			case 6: // character
			case 7: // unknown
				// Simply return the value
				bfrReturn.append(value);
				break;
			case 4: // date
				// Return formatted date
				bfrReturn.append(DateFormat.getDateInstance().format((Date)value));
				break;
			case 8: // list
				// List - get PropertyResult's and add each value
				List lsValue = (List)value;
				// Example: a list of "a" and 5 gives {{LIST}[0]a,[1]5}, and an empty list gives
				// {{LIST}}. Nested values are appended without escaping.
				bfrReturn.append("{{LIST}");
				
				// Add results if any
				int nCount = 0;
				Iterator it = lsValue.iterator();
				while (it.hasNext())
				{
					PropertyResult currentResult = (PropertyResult)it.next();
					if (currentResult != null)
					{
						// Add comma if needed
						if (nCount > 0)
							bfrReturn.append(",");
						
						// Append index and value
						bfrReturn.append("[");
						bfrReturn.append(nCount++);
						bfrReturn.append("]");
						
						// Append value (if any)
						String resultStringVal = currentResult.getValueAsString();
						if (resultStringVal != null)
						{
							bfrReturn.append(resultStringVal);
						}
					}
				}
				bfrReturn.append("}");
				break;
			case 9: // map
				// Map... similar to a List but we need to retrieve the key
				Map mpValue = (Map)value;
				// Example: a map of "k" to "v" gives {{MAP}[k]v}.
				bfrReturn.append("{{MAP}");
				
				// Add entries
				nCount = 0;
				it = mpValue.entrySet().iterator();
				while (it.hasNext())
				{
					Map.Entry currentEntry = (Map.Entry)it.next();
					PropertyResult currentResult = (PropertyResult)currentEntry.getValue();
					if (currentResult != null)
					{
						// Add comma if needed
						if (nCount++ > 0)
							bfrReturn.append(",");
						
						// Append key and value
						bfrReturn.append("[");
						bfrReturn.append((String)currentEntry.getKey());
						bfrReturn.append("]");
						
						// Append value (if any)
						String resultStringVal = currentResult.getValueAsString();
						if (resultStringVal != null)
						{
							bfrReturn.append(resultStringVal);
						}
					}
				}
				bfrReturn.append("}");
				break;
			default:
				// Return null by default
				return null;
		}
		return bfrReturn.toString();    	
	}

	/**
	 * Gets the XML for a PropertyResult including any sub-Results.
	 * @return XML representation of this PropertyResult
	 */
	public String getValueAsXML()
	{
		boolean complexType = false;
		
		// Get XML for PropertyResult
		StringBuffer body = new StringBuffer();
		
		// Do we have a value?
		if (value != null)
		{
			// Check the type
			switch (type.intValue())
			{
				case 8: // list
					// List - get PropertyResult's and add each value
					complexType = true;
					List lsValue = (List)value;
					Iterator it = lsValue.iterator();
					while (it.hasNext())
					{
						PropertyResult currentResult = (PropertyResult)it.next();
						if (currentResult != null)
						{
							// Nested results are built without a base tag name, so child tags
							// always use PropertyResult. Only the outermost tag uses the caller's
							// name.
							String resultXML = currentResult.getValueAsXML();
							if (resultXML != null)
								body.append(resultXML);
						}
					}
					break;
				case 9: // map
					// Map - get PropertyResult's and add each value
					complexType = true;
					Map mpValue = (Map)value;
					it = mpValue.values().iterator();
					while (it.hasNext())
					{
						PropertyResult currentResult = (PropertyResult)it.next();
						if (currentResult != null)
						{
							// Map children carry their key as the name attribute, while list
							// children have none.
							String resultXML = currentResult.getValueAsXML();
							if (resultXML != null)
								body.append(resultXML);
						}
					}
					break;
				default:
					// Get string representation
					String valueAsString = getValueAsString();
					if (valueAsString == null)
						return null;
					
					// Add type and escaped value to result
					body.append("<value type=\"" + PropertyResultType.getTypeName(type.intValue()) + "\">" + escapeXML(valueAsString) + "</value>"); 
			}
		}
		
		// Put together the result XML
		StringBuffer strReturn = new StringBuffer();
		// Example with base tag R, id a and value 1: <R name="a"><value type="...">1</value></R>.
		// Lists and maps instead get a type attribute on this tag and child tags in place of a
		// value element.
		strReturn.append("<" + baseTagName);
		
		// Add name only if there is one
		if (id != null)
			strReturn.append(" name=\"" + escapeXML(id) + "\"");
		
		// Add type for list and map
		if (complexType)
			strReturn.append(" type=\"" + PropertyResultType.getTypeName(type.intValue()) + "\"");
			
		strReturn.append(">");
		
		// Add body
		strReturn.append(body);
		
		// End
		strReturn.append("</" + baseTagName + ">");

		// Return XML
		return strReturn.toString();
	}
	
    /**
     * Inner method to load a PropertyResult from a value.
     * @param propResultValue Value to load the result from
     */
	private void loadPropertyResult(Object propResultValue)
	{
		// Check for null
		Object resultValue = propResultValue;
		if (resultValue == null)
			resultValue = "";
		
		// Check if we got a Map (must be first since a Map is also an Object)
		if (Map.class.isInstance(resultValue))
		{
			// Map values are copied into a new map of the same ordering kind. TreeMap keeps keys
			// sorted in natural String order, and the source comparator is not carried over.
			// LinkedHashMap keeps insertion order, and any other map becomes a HashMap with no
			// defined order. getValueAsString and getValueAsXML emit entries in this order.
			type = new Integer(9); // map
			Map mpValue = (Map)resultValue;
			if (resultValue instanceof TreeMap)
				value = new TreeMap();
			else if (resultValue instanceof LinkedHashMap)
				value = new LinkedHashMap();
			else
				value = new HashMap();
			
			// Loop through the entries
			Iterator it = mpValue.entrySet().iterator();
			while (it.hasNext())
			{
				Map.Entry currentEntry = (Map.Entry)it.next();
				Object objKey = currentEntry.getKey();
				// Entries with a null key are dropped silently.
				if (objKey == null)
					continue;
				
				// Get the key value
				String resultID = null;
				// Non-String keys are stored under toString(), so Integer 1 and String "1" collide
				// and the later entry in iteration order wins. A null entry value makes the nested
				// constructor throw IllegalArgumentException.
				if (!String.class.isInstance(objKey))
					resultID = objKey.toString();
				else
					resultID = (String)objKey;
					
				// Get the current entry value
				Object entryValue = currentEntry.getValue();
				
				// Add the new property result by loading the result value
				((Map)value).put(resultID, new PropertyResult(resultID, entryValue));
			}
		}
		// Check if we got a List
		else if (List.class.isInstance(resultValue))
		{
			type = new Integer(8); // list
			
			List lsValue = (List)resultValue;
			value = new ArrayList();
			Iterator it = lsValue.iterator();
			while (it.hasNext())
			{
				// Each element is wrapped in its own PropertyResult, so a null element throws
				// IllegalArgumentException and lists must not contain nulls.
				Object listValue = it.next();
				((List)value).add(new PropertyResult(listValue));
			}
		}
		else
		{
			value = resultValue;
			
			// Check the type
			if (String.class.isInstance(resultValue))
			{
				type = new Integer(1); // string
			}
			else if (Integer.class.isInstance(resultValue))
			{
				type = new Integer(2); // integer
			}
			else if (Boolean.class.isInstance(resultValue))
			{
				type = new Integer(3); // boolean
			}
			else if (Date.class.isInstance(resultValue))
			{
				type = new Integer(4); // date
			}
			else if (Float.class.isInstance(resultValue))
			{
				type = new Integer(5); // float
			}
			else if (Character.class.isInstance(resultValue))
			{
				type = new Integer(6); // character
			}
			else if (Object.class.isInstance(resultValue))
			{
				type = new Integer(7); // unknown
				// Any other type, such as Long or Double, is kept only as its toString() text, so
				// getValue() returns a String here rather than the original object.
				value = resultValue.toString();
			}
		}
	}

	/**
     * Escapes the provided XML.
     * @param xmlToEscape XML that needs to be escaped
     * @return Escaped version of the XML
     */
    private static String escapeXML(String xmlToEscape)
    {
        // Only the five XML special characters are escaped. Other characters, including non-ASCII,
        // pass through unchanged.
        if (xmlToEscape == null)
            return null;
        
        // Go through the string
        StringBuffer bufReturn = new StringBuffer();
        int xmlLength = xmlToEscape.length();
        for (int x=0; x < xmlLength; x++)
        {
            // Check this item
            char currentChar = xmlToEscape.charAt(x);
            switch (currentChar)
            {
                case '&':
                    bufReturn.append("&amp;");
                    break;
                case '"':
                    bufReturn.append("&quot;");
                    break;
                case '<':
                    bufReturn.append("&lt;");
                    break;
                case '>':
                    bufReturn.append("&gt;");
                    break;
                case '\'':
                    bufReturn.append("&apos;");
                    break;
                default:
                	// Just add the character
                	bufReturn.append(currentChar);
                	break;
            }
        }
        
        return bufReturn.toString();
    }
    
    private Object value = null;
    private String id = null;
    /**
     * Set during construction by loadPropertyResult to one of the codes 1 to 9.
     */
    private Integer type = new Integer(0);
    private String baseTagName = "PropertyResult";
}
