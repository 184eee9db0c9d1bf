/*
 * Checked exception carrying a message and the underlying cause. NestedResultParser passes null as
 * cause when the fault lies in the result structure itself.
 */
package com.valralia.webservice.helper;

/**
 * Thrown when a result string looks like XML but can not be read as a result.
 */
public class InvalidResultXMLException extends Exception
{
	/**
	 * Initializes the exception with a message and its cause.
	 * @param message Description of the problem
	 * @param cause Cause of the problem, can be null
	 */
	public InvalidResultXMLException(String message, Throwable cause)
	{
		super(message, cause);
	}
}
