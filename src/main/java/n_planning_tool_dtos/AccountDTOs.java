/*
 * Two string-backed id types. Lombok equality compares the id text and checks the class, so new
 * AccountId("F-1") never equals new FactoryId("F-1"). That keeps an account id from matching a
 * factory id with the same text.
 */
package n_planning_tool_dtos;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonValue;

import jalnotra.JalnoTra;

import lombok.EqualsAndHashCode;
import lombok.Getter;

/**
 * Each type here is a bare JSON string both ways: read through its constructor, written by
 * toString.
 */
public interface AccountDTOs {
    @EqualsAndHashCode @Getter
    final class AccountId implements JalnoTra.StringIdLike {
        private final String id;

        @JsonCreator
        public AccountId(String id) {
            // Nothing is checked here, so null or empty text is stored as given and returned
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
    final class FactoryId implements JalnoTra.StringIdLike {
        private final String id;

        @JsonCreator
        public FactoryId(String id) {
            this.id = id;
        }

        @Override
        @JsonValue
        public String toString() {
            return id;
        }
    }
}
