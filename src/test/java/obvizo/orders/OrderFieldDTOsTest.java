/*
 * Checks how order fields behave. Keys are looked up without regard to case, each field reports
 * its field type, and the fixed field lists are derived from the enum. It also checks the JSON
 * forms: a {"k":...,"v":...} pair reads into a typed key/value object, while a value alone reads
 * from a pair but writes bare. Unknown keys are rejected on both read paths.
 */
package obvizo.orders;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static support.Json.MAPPER;
import static support.Json.roundTrip;

import java.util.List;
import java.util.Optional;

import obvizo.orders.OrderFieldDTOs.OFieldKV;
import obvizo.orders.OrderFieldDTOs.OFieldV;
import obvizo.orders.OrderFieldDTOs.OrderField;

import org.joda.time.LocalDate;
import org.junit.jupiter.api.Test;

class OrderFieldDTOsTest {

    @Test
    void findsFieldsByKeyIgnoringCase() {
        // The lookup text is the field's JSON key, not the constant name: "QTY" matches the key
        // "qty" of ORDER_QTY.
        assertEquals(OrderField.ORDER_QTY, OrderField.fromString("QTY"));
        assertEquals(Optional.of(OrderField.DELIVERY_DATE), OrderField.fromStringOpt("delivery_date"));
        assertEquals(Optional.empty(), OrderField.fromStringOpt("colour"));
        // For an unknown key the two lookups differ: fromString throws, while fromStringOpt gives
        // empty.
        assertThrows(RuntimeException.class, () -> OrderField.fromString("colour"));
    }

    @Test
    void givesFieldTypesAndDerivedLists() {
        assertEquals(OrderFieldDTOs.OFFieldType.BCTX, OrderField.COLOR.getOFFieldType());
        assertEquals(OrderFieldDTOs.OFFieldType.VALUE, OrderField.SMV.getOFFieldType());
        assertEquals(OrderFieldDTOs.OFFieldType.DELIVERY_DATE, OrderField.DELIVERY_DATE.getOFFieldType());
        // The result is discarded. The loop only makes the test fail if any constant's
        // getOFFieldType throws, so each constant added to the enum has to be given a type.
        for (OrderField field : OrderField.values()) {
            field.getOFFieldType();
        }

        // The order matters, since List equality compares position by position.
        assertEquals(List.of(OrderField.BUYER, OrderField.STYLE, OrderField.PO, OrderField.ERP, OrderField.COLOR),
                OrderField.COLOR_LEVEL_MINUS_PT_BCTX_ORDER_FIELDS);
        assertEquals(List.of(OrderField.SHIPPABLE_QTY, OrderField.PLANNED_QTY, OrderField.PRODUCED_QTY),
                OrderField.QTY_NON_ORDER_QTY_FIELDS);
        // Together with the exclusion check below, this ties the list to the enum. Adding a
        // constant that is neither ID nor a quantity field without putting it in this list moves
        // the difference away from five.
        assertEquals(OrderField.values().length - 5, OrderField.NON_QTY_ORDER_FIELDS.size());
        assertTrue(OrderField.NON_QTY_ORDER_FIELDS.stream()
                .noneMatch(f -> f == OrderField.ID || OrderField.QTY_ORDER_FIELDS.contains(f)));
    }

    @Test
    void readsTypedPairsAndWritesThemBack() throws Exception {
        // roundTrip also checks that the written JSON matches the input, so a pair writes back
        // with the same lower-case key and a value of the same JSON type.
        assertEquals(new OrderFieldDTOs.OFieldStringV(OrderField.BUYER, new OrderFieldDTOs.StringOFieldV("ACME")),
                roundTrip("{\"k\":\"buyer\",\"v\":\"ACME\"}", OFieldKV.class));
        // The key chooses the value class: "smv" gives a double, where "buyer" above gives a
        // string.
        assertEquals(new OrderFieldDTOs.OFieldDoubleV(OrderField.SMV, new OrderFieldDTOs.DoubleOFieldV(12.5)),
                roundTrip("{\"k\":\"smv\",\"v\":12.5}", OFieldKV.class));
        // fromKeyAndValue builds the integer pair from a plain int, and that pair equals the one
        // read from JSON.
        assertEquals(OrderFieldDTOs.OFieldIntegerV.fromKeyAndValue(OrderField.ORDER_QTY, 120),
                roundTrip("{\"k\":\"qty\",\"v\":120}", OFieldKV.class));
        // A date value is a yyyy-MM-dd string in JSON and a LocalDate in memory.
        assertEquals(new OrderFieldDTOs.OFieldDateV(OrderField.DELIVERY_DATE,
                        new OrderFieldDTOs.DateOFieldV(new LocalDate(2026, 3, 1))),
                roundTrip("{\"k\":\"delivery_date\",\"v\":\"2026-03-01\"}", OFieldKV.class));
    }

    @Test
    void writesValuesBareAndReadsThemFromPairs() throws Exception {
        // An OFieldV is read from the whole pair, and the key still picks the value type, here a
        // date.
        OFieldV date = MAPPER.readValue("{\"k\":\"order_date\",\"v\":\"2026-03-01\"}", OFieldV.class);
        assertEquals(new OrderFieldDTOs.DateOFieldV(new LocalDate(2026, 3, 1)), date);
        // It writes bare, without the key, so roundTrip cannot be used here: the written JSON
        // differs from the input.
        assertEquals("\"2026-03-01\"", MAPPER.writeValueAsString(date));

        OFieldV qty = MAPPER.readValue("{\"k\":\"planned_qty\",\"v\":40}", OFieldV.class);
        assertEquals(new OrderFieldDTOs.IntegerOFieldV(40), qty);
        // Integer values write as a bare JSON number, not a string.
        assertEquals("40", MAPPER.writeValueAsString(qty));
    }

    @Test
    void rejectsUnknownKey() {
        // The test expects a RuntimeException for an unknown key, not the JsonMappingException
        // other tests expect for bad JSON.
        assertThrows(RuntimeException.class,
                () -> MAPPER.readValue("{\"k\":\"colour\",\"v\":\"red\"}", OFieldKV.class));
        assertThrows(RuntimeException.class,
                () -> MAPPER.readValue("{\"k\":\"colour\",\"v\":\"red\"}", OFieldV.class));
    }
}
