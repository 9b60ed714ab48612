/*
 * Two string-backed id types, OPLId and UserOPLId. Lombok equality compares the id text and checks
 * the class, so an OPLId and a UserOPLId with equal text are never equal and cannot be swapped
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
public interface OPLJalnoTra {
    @EqualsAndHashCode @Getter
    final class OPLId implements JalnoTra.StringIdLike {
        private final String id;

        @JsonCreator
        public OPLId(String id) {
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
    final class UserOPLId implements JalnoTra.StringIdLike {
        private final String id;

        @JsonCreator
        public UserOPLId(String id) {
            this.id = id;
        }

        @Override
        @JsonValue
        public String toString() {
            return id;
        }
    }
}
