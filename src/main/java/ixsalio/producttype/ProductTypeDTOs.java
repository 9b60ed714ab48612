/*
 * Immutable product-type record exchanged as JSON with snake_case keys, built through a Lombok
 * builder that Jackson also uses for deserialization; productType and productCode must be
 * non-null.
 */
package ixsalio.producttype;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.PropertyNamingStrategy;
import com.fasterxml.jackson.databind.annotation.JsonNaming;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.NonNull;
import lombok.Value;
import lombok.extern.jackson.Jacksonized;

public interface ProductTypeDTOs {
    @Value
    @AllArgsConstructor
    @Builder
    @JsonNaming(PropertyNamingStrategy.SnakeCaseStrategy.class)
    @Jacksonized
    @JsonInclude(JsonInclude.Include.NON_NULL)
    class ProductTypeInfoDTO {
        @NonNull @JsonProperty("product_type") String productType;
        @NonNull @JsonProperty("product_code") String productCode;
        /**
         * Primitive, so it is never null and always serialized; when absent from input it stays
         * 0.0.
         */
        @JsonProperty("smv") double smv;
    }

}
