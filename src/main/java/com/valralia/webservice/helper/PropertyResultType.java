/*
 * Maps a type code to its name by indexing the array at code minus one, so code 8 reads index 7,
 * "list". Codes outside 1 to 9 throw ArrayIndexOutOfBoundsException.
 */
package com.valralia.webservice.helper;

/**
 * PropertyResultType gives the names of the result type codes, as used
 * in the <code>type</code> attribute of the result XML.
 * @see IPropertyResult
 */
public class PropertyResultType
{
	/**
	 * Gets the name of a result type code.
	 * @param type Type code, from 1 to 9
	 * @return Name of the type
	 */
	public static String getTypeName(int type)
	{
		return TYPE_NAMES[type - 1];
	}

	private static final String[] TYPE_NAMES = {
		"string", "integer", "boolean", "date", "float", "character", "unknown", "list", "map"
	};
}
