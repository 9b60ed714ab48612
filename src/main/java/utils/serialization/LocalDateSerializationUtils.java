package utils.serialization;

import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;

/**
 * The one text format for order field dates, yyyy-MM-dd, both written and parsed.
 */
public interface LocalDateSerializationUtils {
    /**
     * MM is month and dd is day, so 1 March 2026 prints as 2026-03-01.
     */
    DateTimeFormatter dateTimeFormatter = DateTimeFormat.forPattern("yyyy-MM-dd");
}
