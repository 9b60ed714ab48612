/*
 * Enumerates order levels, each a fixed list of order fields with a rank. Construction checks the
 * fields against an allowed set, the rank orders levels, and the key serves as both the JSON value
 * and the lookup string.
 */
package obvizo.orders;

import com.fasterxml.jackson.annotation.JsonValue;

import java.util.Arrays;
import java.util.List;
import java.util.Optional;

import lombok.NonNull;

import obvizo.orders.OrderFieldDTOs.OrderField;

public interface OrderLevelDTOs {
    enum OrderLevel {
        VARIATION_1("VARIATION_1", Arrays.asList(OrderField.BUYER, OrderField.STYLE, OrderField.SEASON), 1),
        VARIATION_2("VARIATION_2", Arrays.asList(OrderField.BUYER, OrderField.STYLE, OrderField.SEASON, OrderField.COLOR), 2),
        VARIATION_3("VARIATION_3", Arrays.asList(OrderField.BUYER, OrderField.STYLE, OrderField.SEASON, OrderField.PO), 3),
        VARIATION_4("VARIATION_4", Arrays.asList(OrderField.BUYER, OrderField.STYLE, OrderField.SEASON, OrderField.PO, OrderField.COLOR), 4),
        VARIATION_7("VARIATION_7", Arrays.asList(OrderField.BUYER, OrderField.STYLE, OrderField.SEASON, OrderField.PO, OrderField.ERP), 7),
        VARIATION_8("VARIATION_8", Arrays.asList(OrderField.BUYER, OrderField.STYLE, OrderField.SEASON, OrderField.PO, OrderField.ERP, OrderField.COLOR), 8);
        /**
         * Instance field, so it is initialized before each constructor body runs and is available
         * for the check below.
         */
        public final List<OrderField> ELIGIBLE_ORDER_VARIATION_FIELDS =
                Arrays.asList(OrderField.BUYER, OrderField.STYLE, OrderField.SEASON, OrderField.PO, OrderField.COLOR, OrderField.ERP);

        OrderLevel(String key, List<OrderField> orderFields, int order) {
            // Any field outside the allowed set aborts enum initialization, making the whole
            // OrderLevel class unusable.
            if (orderFields.stream().anyMatch(of -> !ELIGIBLE_ORDER_VARIATION_FIELDS.contains(of))) {
                throw new RuntimeException(String.format("Invalid order field(s) in %s. Valid order fields are: %s", orderFields, ELIGIBLE_ORDER_VARIATION_FIELDS));
            }

            this.key = key;
            this.orderFields = orderFields;
            this.order = order;
        }

        @JsonValue
        @Override
        public String toString() {
            return key;
        }

        /**
         * Compares ranks: VARIATION_2 (2) is lower than VARIATION_7 (7), and a level is never
         * lower than itself.
         */
        public boolean hasLowerOrder(OrderLevel otherOrderVariation) {
            return this.order < otherOrderVariation.order;
        }

        /**
         * Case-insensitive key match, so "variation_3" yields VARIATION_3; unknown keys give an
         * empty Optional and null is rejected by Lombok.
         */
        public static Optional<OrderLevel> fromString(@NonNull String fieldKeyString) {
            return Arrays.stream(OrderLevel.values()).filter(ov -> ov.key.equalsIgnoreCase(fieldKeyString)).findFirst();
        }

        private final String key;
        private final List<OrderField> orderFields;
        private final int order;

        public List<OrderField> getOrderFields() {
            return orderFields;
        }
    }
}
