/*
 * Describes where a record came from: a required source type from a fixed set, plus an optional
 * free-form id. Both nested value types read and write as plain JSON strings. Source itself is
 * read through its builder, whose build() goes through the constructor and so rejects a missing
 * type.
 */
package obvizo.source;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonValue;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.fasterxml.jackson.databind.annotation.JsonPOJOBuilder;

import java.util.Arrays;

import lombok.Builder;
import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.NonNull;
import lombok.ToString;

@EqualsAndHashCode @ToString @Builder @Getter
@JsonDeserialize(builder = Source.SourceBuilder.class)
public final class Source {
  public static final String SOURCE_ID = "source_id";
  public static final String SOURCE_TYPE = "source_type";

  @NonNull
  @JsonProperty(SOURCE_TYPE)
  private final SourceType sourceType;
  @JsonProperty(SOURCE_ID)
  private final SourceId sourceId;

  public Source(@NonNull SourceType sourceType, SourceId sourceId) {
    this.sourceType = sourceType;
    this.sourceId = sourceId;
  }

  public enum SourceType {
    PLANNING_APP("planning-app"),
    CONFIGURATION_TEAM("configuration-team"),
    ORDER_SHEET("order-sheet");
    private final String type;

    SourceType(String type) {
      this.type = type;
    }

    @Override
    @JsonValue
    public String toString() {
      return type;
    }

    /**
     * Matches case-insensitively, so "ORDER-SHEET" yields ORDER_SHEET; an unknown or null string
     * matches nothing, and get() throws NoSuchElementException.
     */
    @JsonCreator
    public static SourceType fromString(String s) {
      return Arrays.stream(SourceType.values())
          .filter(type -> type.type.equalsIgnoreCase(s))
          .findFirst()
          .get();
    }
  }
  @JsonPOJOBuilder(withPrefix = "", buildMethodName = "build")
  public static class SourceBuilder {}

  @EqualsAndHashCode @Getter
  public static final class SourceId {
    private final String value;

    /**
     * Single-argument creator, so a bare JSON string such as "abc" becomes a SourceId; equality
     * compares the wrapped value.
     */
    @JsonCreator
    public SourceId(String value) {
      this.value = value;
    }

    @Override
    @JsonValue
    public String toString() {
      return value;
    }

  }
}
