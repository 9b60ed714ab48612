/*
 * A pair of Jackson handlers that store a DateTime as a plain epoch-millisecond number. Only the
 * instant survives the trip. A value in another zone comes back as the same instant in UTC, and
 * Joda DateTime equality also compares the zone. Such a value is therefore not equal to the
 * original after a round trip.
 */
package utils.serialization;

import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.databind.DeserializationContext;
import com.fasterxml.jackson.databind.JsonDeserializer;
import com.fasterxml.jackson.databind.JsonSerializer;
import com.fasterxml.jackson.databind.SerializerProvider;

import java.io.IOException;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;

/**
 * Writes a DateTime as its epoch milliseconds, a JSON number, and reads that number back as a
 * DateTime in UTC.
 */
public interface DateTimeSerializationUtils {

    class DateTimeAsEpochSerializer extends JsonSerializer<DateTime> {

        @Override
        public void serialize(DateTime dateTime, JsonGenerator jsonGenerator, SerializerProvider serializerProvider) throws IOException {
            // getMillis is zone-independent, so the zone is dropped at this point.
            jsonGenerator.writeNumber(dateTime.getMillis());
        }
    }

    class DateTimeFromEpochDeserializer extends JsonDeserializer<DateTime> {

        @Override
        public DateTime deserialize(JsonParser jsonParser, DeserializationContext deserializationContext) throws IOException {
            // The zone is always UTC here, whatever zone the writer used.
            return new DateTime(jsonParser.getLongValue(), DateTimeZone.UTC);
        }
    }
}
