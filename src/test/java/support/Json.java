package support;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.IOException;

/**
 * A plain ObjectMapper, as a caller uses one.
 */
public final class Json {
    public static final ObjectMapper MAPPER = new ObjectMapper();

    /**
     * Reads json as type, checks that writing it gives the same JSON and that reading that back
     * gives an equal value, and returns the value read.
     */
    public static <T> T roundTrip(String json, Class<T> type) throws IOException {
        T value = MAPPER.readValue(json, type);
        String written = MAPPER.writeValueAsString(value);
        // Trees are compared, so key order and spacing don't matter, but a key left out or added
        // does.
        assertEquals(MAPPER.readTree(json), MAPPER.readTree(written));
        // This also checks equality, so each DTO needs value equality to pass.
        assertEquals(value, MAPPER.readValue(written, type));
        return value;
    }
}
