/*
 * Checks the snake_case JSON of OPL details. The delivery date is an epoch-millisecond number that
 * reads back as a UTC DateTime. Leaving out a required key such as "buyer" fails the read.
 */
package obvizo.orders.orders;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static support.Json.MAPPER;
import static support.Json.roundTrip;

import com.fasterxml.jackson.databind.JsonMappingException;

import obvizo.orders.jalnotra.OPLJalnoTra;
import obvizo.orders.orderstatus.OrderStatusDTOs.OrderStatus;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;
import org.junit.jupiter.api.Test;

class OPLInfoDTOsTest {

    /**
     * A fixture with snake_case keys and an epoch delivery date. "pos" is a list of PO strings.
     */
    static final String DETAILS = """
            {"opl_id":"OPL-1","user_oplid":"U-1","otl_id":"OTL-1","product_type":"shirt","product_code":"SH-1",
             "buyer":"ACME","style":"ST-1","pos":["PO-1","PO-2"],"delivery_date":1767312000000,"order_status":"OPEN"}""";

    @Test
    void readsAndWritesDetailsWithEpochDeliveryDate() throws Exception {
        OPLInfoDTOs.OPLDetails details = roundTrip(DETAILS, OPLInfoDTOs.OPLDetails.class);
        // A bare string id becomes a typed OPLId, equal by its text.
        assertEquals(new OPLJalnoTra.OPLId("OPL-1"), details.getOplId());
        // Joda DateTime equality also compares the zone, so this checks that the value is read in
        // UTC, not only that the instant matches.
        assertEquals(new DateTime(2026, 1, 2, 0, 0, DateTimeZone.UTC), details.getDeliveryDate());
        assertEquals(OrderStatus.OPEN, details.getOrderStatus());
    }

    @Test
    void rejectsMissingRequiredKey() {
        // replace removes the buyer entry with its trailing comma, so the JSON stays valid and
        // only the missing key can cause the failure.
        assertThrows(JsonMappingException.class,
                () -> MAPPER.readValue(DETAILS.replace("\"buyer\":\"ACME\",", ""), OPLInfoDTOs.OPLDetails.class));
    }
}
