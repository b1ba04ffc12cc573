/*
 * Jackson deserializer that reads a Unix timestamp in seconds as text and turns it into a Joda
 * DateTime, giving null for blank or unparsable input.
 */
package com.bradanix.bradanix.common;

import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.DeserializationContext;
import com.fasterxml.jackson.databind.JsonDeserializer;

import java.io.IOException;

import org.joda.time.DateTime;

public class DateDeserializer extends JsonDeserializer<DateTime> {
	
	@Override
	public DateTime deserialize(JsonParser jp, DeserializationContext ctxt) throws IOException,
			JsonProcessingException {
		DateTime result = null;
		String dateString = jp.getText().trim();
		if (dateString.isEmpty()) {
			return null;
		}
		
		// Value is in seconds; append "000" to get milliseconds
		try {
			// Appending digits multiplies by 1000, e.g. "1500000000" becomes 1500000000000 ms; a
			// fraction such as "12.5" gives "12.5000", which fails to parse and yields null.
			long timestamp = Long.valueOf(dateString + "000");
			result = new DateTime(timestamp);
		} catch (NumberFormatException nfe) {
			result = null;
		}
		
		return result;
	}
	
}
