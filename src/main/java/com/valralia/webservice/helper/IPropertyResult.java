package com.valralia.webservice.helper;

/**
 * IPropertyResult is a result with an optional name, a value and a type.
 * The type is one of the codes:
 * <ul>
 * <li>1 - string</li>
 * <li>2 - integer</li>
 * <li>3 - boolean</li>
 * <li>4 - date</li>
 * <li>5 - float</li>
 * <li>6 - character</li>
 * <li>7 - unknown (any other object, kept as its text)</li>
 * <li>8 - list</li>
 * <li>9 - map</li>
 * </ul>
 * @see PropertyResultType
 */
public interface IPropertyResult
{
	/**
	 * Returns the ID associated with the result.
	 * @return ID associated with the result
	 */
	public String getID();

	/**
	 * Gets the actual value of the result.
	 * @return Value of the result
	 */
	public Object getValue();

	/**
	 * Gets the type code of the result.
	 * @return Type of the result, from 1 to 9
	 */
	public int getType();

	/**
	 * Gets a string representation of the result's value.
	 * @return String representation of the result's value
	 */
	public String getValueAsString();

	/**
	 * Gets the XML for the result including any sub-results.
	 * @return XML representation of the result
	 */
	public String getValueAsXML();
}
