/*
 * An order item's id comes in two forms: a plain string id, and that id paired with a version
 * number. In JSON the nested "id" is a bare string that goes through BaseOrderItemId's
 * constructor. Equality of the versioned form needs both the id and the version to match.
 */
package obvizo.orders.jalnotra;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonValue;

import jalnotra.JalnoTra;

import lombok.Builder;
import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.NonNull;
import lombok.Value;
import lombok.extern.jackson.Jacksonized;

public interface OrderItemJalnoTra {
    /**
     * A bare JSON string both ways: read through the constructor, written by toString.
     */
    @EqualsAndHashCode @Getter
    final class BaseOrderItemId implements JalnoTra.BaseIdLike {
        private final String id;

        @JsonCreator
        public BaseOrderItemId(String id) {
            this.id = id;
        }

        @Override
        @JsonValue
        public String toString() {
            return id;
        }
    }

    /**
     * A JSON object such as {"id":"OI-9","version":2}.
     */
    @Value
    @Builder
    @Jacksonized
    class VersionedOrderItemId implements JalnoTra.VersionedIdLike {
        /**
         * Jackson reads through the builder, so an absent or null "id" fails when build runs its
         * Lombok null check.
         */
        @NonNull BaseOrderItemId id;
        /**
         * A primitive in the builder, so JSON without "version" reads as 0 rather than failing.
         */
        int version;
    }
}
