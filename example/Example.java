/*
 * Builds an ordered map holding a string, a boolean and a mixed list, and writes it both as result
 * XML and as the bracketed string form. It then parses the XML back into a map and prints the
 * epoch instant in UTC form.
 */
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import com.valralia.webservice.helper.ResultParser;
import com.valralia.webservice.helper.internal.UTCDateFormat;

/**
 * Turns a map holding a list into XML and text, parses the XML back and formats a date.
 */
public class Example
{
	public static void main(String[] args) throws Exception
	{
		List lsColors = new ArrayList();
		lsColors.add("red");
		lsColors.add(Integer.valueOf(5));
		Map mpResult = new LinkedHashMap();
		// The ampersand must come out as an entity in the XML and be restored when that XML is
		// parsed.
		mpResult.put("name", "Tom & Jerry");
		mpResult.put("enabled", Boolean.TRUE);
		mpResult.put("colors", lsColors);

		String xml = ResultParser.objectToXMLString(mpResult);
		System.out.println("XML:    " + xml);
		System.out.println("String: " + ResultParser.getValueAsString(mpResult));
		System.out.println("Parsed: " + ResultParser.getResult(xml));
		System.out.println("Date:   " + UTCDateFormat.formatDate(new Date(0)));
	}
}
