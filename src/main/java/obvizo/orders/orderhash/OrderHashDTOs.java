package obvizo.orders.orderhash;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonValue;

import jalnotra.JalnoTra;

import lombok.EqualsAndHashCode;
import lombok.Getter;

/**
 * Each type here is a bare JSON string both ways: read through its constructor, written by
 * toString.
 */
public interface OrderHashDTOs {
    /**
     * Equality covers value only. The hash text is carried as given and is never computed or
     * checked here.
     */
    @EqualsAndHashCode @Getter
    final class OrderItemBctxHash implements JalnoTra.HashLike {
        private final String value;

        @JsonCreator
        public OrderItemBctxHash(String value) {
            this.value = value;
        }

        /**
         * This is the JSON form, so it must stay the bare value.
         */
        @Override
        @JsonValue
        public String toString() {
            return value;
        }
    }
}
