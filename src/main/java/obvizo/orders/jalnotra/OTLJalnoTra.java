/*
 * Two string-backed id types, OTLId and UserOTLId. Lombok equality compares the id text and checks
 * the class, so an OTLId and a UserOTLId with equal text are never equal and cannot be swapped
 * silently.
 */
package obvizo.orders.jalnotra;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonValue;

import jalnotra.JalnoTra;

import lombok.EqualsAndHashCode;
import lombok.Getter;

/**
 * Each type here is a bare JSON string both ways: read through its constructor, written by
 * toString.
 */
public interface OTLJalnoTra {
    @EqualsAndHashCode @Getter
    final class OTLId implements JalnoTra.StringIdLike {
        private final String id;

        @JsonCreator
        public OTLId(String id) {
            // Nothing is checked here, so null or empty text is kept as given and returned
            // unchanged by toString.
            this.id = id;
        }

        @Override
        @JsonValue
        public String toString() {
            return id;
        }
    }

    @EqualsAndHashCode @Getter
    final class UserOTLId implements JalnoTra.StringIdLike {
        private final String id;

        @JsonCreator
        public UserOTLId(String id) {
            this.id = id;
        }

        @Override
        @JsonValue
        public String toString() {
            return id;
        }
    }
}
