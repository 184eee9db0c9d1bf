/*
 * Checked exception whose message is the text of a RequestError element, thrown while a
 * PARPResponse is parsed.
 */
package com.valralia.webservice.helper;

/**
 * The error that a <code>RequestError</code> element of a PARPResponse reports.
 */
public class RequestError extends Exception
{
	/**
	 * Initializes the error with the text of the <code>RequestError</code> element.
	 * @param message Text of the error
	 */
	public RequestError(String message)
	{
		super(message);
	}
}
