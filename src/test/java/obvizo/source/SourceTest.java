/*
 * Checks the JSON form of Source. The source type reads from lower-case hyphenated text with any
 * letter case and writes back in lower case. An unknown or missing source type fails the read.
 */
package obvizo.source;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static support.Json.MAPPER;
import static support.Json.roundTrip;

import com.fasterxml.jackson.databind.JsonMappingException;

import org.junit.jupiter.api.Test;

class SourceTest {

    @Test
    void readsAndWritesSourceTypeIgnoringCase() throws Exception {
        // "order-sheet" maps to the ORDER_SHEET constant. roundTrip also checks that it writes
        // back unchanged.
        Source source = roundTrip("{\"source_type\":\"order-sheet\",\"source_id\":\"SHEET-7\"}", Source.class);
        assertEquals(new Source(Source.SourceType.ORDER_SHEET, new Source.SourceId("SHEET-7")), source);

        // Mixed-case text is accepted when reading.
        Source upper = MAPPER.readValue("{\"source_type\":\"Planning-APP\",\"source_id\":\"P-1\"}", Source.class);
        assertEquals(Source.SourceType.PLANNING_APP, upper.getSourceType());
        // The type is written in its lower-case hyphenated form, whatever case was read.
        assertEquals("{\"source_type\":\"planning-app\",\"source_id\":\"P-1\"}", MAPPER.writeValueAsString(upper));
    }

    @Test
    void rejectsUnknownOrMissingSourceType() {
        // A type text that matches no constant is a mapping error.
        assertThrows(JsonMappingException.class,
                () -> MAPPER.readValue("{\"source_type\":\"fax\",\"source_id\":\"X\"}", Source.class));
        // A Source without source_type is also rejected, not read as a null type.
        assertThrows(JsonMappingException.class,
                () -> MAPPER.readValue("{\"source_id\":\"X\"}", Source.class));
    }
}
