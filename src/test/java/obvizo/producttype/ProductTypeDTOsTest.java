/*
 * Checks the product type DTOs. Two ProductTypeInfoDTO classes in different packages read and
 * write the same snake_case JSON. The ordered inputs DTO reads each value from a key/value pair
 * but writes it as a bare value.
 */
package obvizo.producttype;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static support.Json.MAPPER;
import static support.Json.roundTrip;

import java.util.List;

import obvizo.orders.OrderFieldDTOs;

import org.junit.jupiter.api.Test;

class ProductTypeDTOsTest {

    /**
     * Shared by both packages' info DTOs, which must agree on its keys and value types.
     */
    static final String INFO = "{\"product_type\":\"shirt\",\"product_code\":\"SH-1\",\"smv\":12.5}";

    @Test
    void readsAndWritesProductTypeInfo() throws Exception {
        // Both classes accept the same three constructor arguments and round trip the same JSON.
        assertEquals(new ProductTypeDTOs.ProductTypeInfoDTO("shirt", "SH-1", 12.5),
                roundTrip(INFO, ProductTypeDTOs.ProductTypeInfoDTO.class));
        assertEquals(new ixsalio.producttype.ProductTypeDTOs.ProductTypeInfoDTO("shirt", "SH-1", 12.5),
                roundTrip(INFO, ixsalio.producttype.ProductTypeDTOs.ProductTypeInfoDTO.class));
    }

    @Test
    void readsOrderedInputsFromPairsAndWritesBareValues() throws Exception {
        // Each list entry is a key/value pair, and its key picks the value type, as in
        // OrderFieldDTOsTest.
        ProductTypeDTOs.OrderedProductTypeInputsDTO inputs = MAPPER.readValue("""
                {"types":[{"k":"product_type","v":"shirt"},{"k":"product_type","v":"polo"}],
                 "codes":[{"k":"product_code","v":"SH-1"},{"k":"product_code","v":"PL-1"}],
                 "smvs":[{"k":"smv","v":12.5},{"k":"smv","v":9.0}]}""",
                ProductTypeDTOs.OrderedProductTypeInputsDTO.class);
        // The pairs reduce to their values, compared in list order.
        assertEquals(List.of(new OrderFieldDTOs.StringOFieldV("shirt"), new OrderFieldDTOs.StringOFieldV("polo")),
                inputs.getTypes());
        assertEquals(List.of(new OrderFieldDTOs.DoubleOFieldV(12.5), new OrderFieldDTOs.DoubleOFieldV(9.0)),
                inputs.getSmvs());
        // Values are written bare, so the written JSON differs from the input and roundTrip cannot
        // be used. Doubles keep their decimal form, 9.0 rather than 9.
        assertEquals("{\"types\":[\"shirt\",\"polo\"],\"codes\":[\"SH-1\",\"PL-1\"],\"smvs\":[12.5,9.0]}",
                MAPPER.writeValueAsString(inputs));
    }
}
