/*
 * Defines two immutable JSON payloads for product types, each made by a Lombok builder that
 * Jackson also uses when reading them. On read, each JSON key goes to the builder method of the
 * same bare name, and build() then calls the constructor, which rejects a null required field. On
 * write, null fields are left out.
 */
package obvizo.producttype;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.PropertyNamingStrategy;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.fasterxml.jackson.databind.annotation.JsonNaming;
import com.fasterxml.jackson.databind.annotation.JsonPOJOBuilder;

import java.util.List;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.NonNull;
import lombok.ToString;

import obvizo.orders.OrderFieldDTOs;

public interface ProductTypeDTOs {
  @AllArgsConstructor
  @EqualsAndHashCode
  @ToString
  @Getter
  @Builder(builderClassName = "ProductTypeInfoDTOBuilder")
  @JsonInclude(JsonInclude.Include.NON_NULL)
  @JsonNaming(PropertyNamingStrategy.SnakeCaseStrategy.class)
  @JsonDeserialize(builder = ProductTypeInfoDTO.ProductTypeInfoDTOBuilder.class)
  final class ProductTypeInfoDTO {
    /**
     * Required: the generated constructor throws NullPointerException when this is null, so JSON
     * without product_type fails to deserialize.
     */
    @JsonProperty("product_type")
    @NonNull
    private final String productType;
    /**
     * Required in the same way as productType.
     */
    @JsonProperty("product_code")
    @NonNull
    private final String productCode;
    /**
     * Primitive, so it is never null and NON_NULL never drops it; a JSON body without smv builds
     * with 0.0.
     */
    @JsonProperty("smv")
    private final double smv;

    /**
     * Left empty for Lombok to fill in; the annotations let Jackson call its setters by bare field
     * name and map snake_case keys onto them.
     */
    @JsonNaming(PropertyNamingStrategy.SnakeCaseStrategy.class)
    @JsonPOJOBuilder(withPrefix = "", buildMethodName = "build")
    public static class ProductTypeInfoDTOBuilder {}
  }

  @AllArgsConstructor
  @EqualsAndHashCode
  @ToString
  @Getter
  @Builder(builderClassName = "OrderedProductTypeInputsDTOBuilder")
  @JsonInclude(JsonInclude.Include.NON_NULL)
  @JsonNaming(PropertyNamingStrategy.SnakeCaseStrategy.class)
  @JsonDeserialize(builder = OrderedProductTypeInputsDTO.OrderedProductTypeInputsDTOBuilder.class)
  final class OrderedProductTypeInputsDTO {
    /**
     * types and codes are required like the fields above, while smvs may be null and is then left
     * out of the written JSON.
     */
    @NonNull
    private final List<OrderFieldDTOs.StringOFieldV> types;
    @NonNull
    private final List<OrderFieldDTOs.StringOFieldV> codes;
    private final List<OrderFieldDTOs.DoubleOFieldV> smvs;

    @JsonNaming(PropertyNamingStrategy.SnakeCaseStrategy.class)
    @JsonPOJOBuilder(withPrefix = "", buildMethodName = "build")
    public static class OrderedProductTypeInputsDTOBuilder {}
  }
}
