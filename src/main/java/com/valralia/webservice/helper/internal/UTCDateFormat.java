package com.valralia.webservice.helper.internal;

import java.text.DateFormat;
import java.text.NumberFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.TimeZone;

/**
 * UTC Date Format
 */
public class UTCDateFormat extends SimpleDateFormat
{
	public UTCDateFormat()
	{
		super(DATE_TIME_FORMAT);
		// This calls the superclass directly because this class's own setTimeZone override always
		// throws.
		super.setTimeZone(ourTZ);
	}
	
	/**
	 * We are a fixed format class so this method will not work.
	 * @param newCalendar
	 */
	@Override
	public void setCalendar(Calendar newCalendar)
	{
		// We are a fixed format so do not allow this
		throw new UnsupportedOperationException("UTCDateFormat is fixed");
	}

	/**
	 * We are a fixed format class so this method will not work.
	 * @param newNumberFormat
	 */
	@Override
	public void setNumberFormat(NumberFormat newNumberFormat)
	{
		// We are a fixed format so do not allow this
		throw new UnsupportedOperationException("UTCDateFormat is fixed");
	}

	/**
	 * We are a fixed format class so this method will not work.
	 * @param zone
	 */
	@Override
	public void setTimeZone(TimeZone zone)
	{
		// We are a fixed format so do not allow this
		throw new UnsupportedOperationException("TimeZone is fixed to UTC");
	}
	
	/**
	 * Parses in a ISO 8601 date.
	 * @param iso8601 Date to parse in
	 * @return Parsed date
	 * @throws ParseException If there is a problem parsing date
	 */
	public static Date parseDate(String iso8601) throws ParseException
	{
		// Parsing requires the literal Z suffix and the milliseconds part. An offset such as
		// +01:00, or a string without .SSS, fails with ParseException. Fields are read as UTC.
		return getDateFormat().parse(iso8601);
	}
	
	/**
	 * Parses in a ISO 8601 date and generates a calendar.
	 * @param iso8601 Date to parse in
	 * @return Parsed date in a calendar
	 * @throws ParseException If there is a problem parsing date
	 */
	public static Calendar parseCalendar(String iso8601) throws ParseException
	{
		// The calendar uses the JVM default time zone. The instant is unchanged, but its field
		// values are local.
		Calendar cal = new GregorianCalendar();
		cal.setTime(parseDate(iso8601));
		return cal;
	}
	
	/**
	 * Formats a date based on the ISO 8601 syntax.
	 * @param date Date to get ISO 8601 string for
	 * @return ISO 8601 string for date 
	 */
	public static String formatDate(Date date)
	{
		return getDateFormat().format(date);
	}
	
	/**
	 * Gets a DateFormat for UTC timezone.
	 * @return New UTC date format
	 */
	private static DateFormat getDateFormat()
	{
		// A fresh instance is made on every call, so the static helpers share no SimpleDateFormat
		// state across threads.
		return new UTCDateFormat();
	}
	
	/** Date format - see SimpleDateFormat */
	public final static String DATE_TIME_FORMAT = "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'";
	private final static TimeZone ourTZ = TimeZone.getTimeZone("UTC");
}
