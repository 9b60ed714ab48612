/*
 * Checks order levels. Lookup by name ignores case and gives an Optional, levels compare by their
 * order number, and each level lists its own order fields.
 */
package obvizo.orders;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;
import java.util.Optional;

import obvizo.orders.OrderFieldDTOs.OrderField;
import obvizo.orders.OrderLevelDTOs.OrderLevel;

import org.junit.jupiter.api.Test;

class OrderLevelDTOsTest {

    @Test
    void findsLevelsIgnoringCase() {
        // Unlike OrderField.fromString, a miss here returns empty rather than throwing, as the
        // next line shows.
        assertEquals(Optional.of(OrderLevel.VARIATION_2), OrderLevel.fromString("variation_2"));
        assertEquals(Optional.empty(), OrderLevel.fromString("VARIATION_5"));
    }

    @Test
    void ranksLevelsByOrderNumber() {
        assertTrue(OrderLevel.VARIATION_4.hasLowerOrder(OrderLevel.VARIATION_7));
        assertFalse(OrderLevel.VARIATION_8.hasLowerOrder(OrderLevel.VARIATION_1));
        // The comparison is strict: a level compared with itself is not lower.
        assertFalse(OrderLevel.VARIATION_3.hasLowerOrder(OrderLevel.VARIATION_3));
        // List equality is positional, so the field order of a level is part of what is checked.
        assertEquals(List.of(OrderField.BUYER, OrderField.STYLE, OrderField.SEASON, OrderField.PO, OrderField.ERP),
                OrderLevel.VARIATION_7.getOrderFields());
    }
}
