/*
 * Checks the JSON forms of the OPL DTOs. Order details use camelCase keys and leave out null
 * fields, while the allocation request and response use snake_case keys at the top level. Nested
 * order items keep camelCase keys, and delivery dates are epoch-millisecond numbers.
 */
package obvizo.orders.opldtos;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static support.Json.roundTrip;

import java.util.List;

import n_planning_tool_dtos.AccountDTOs.FactoryId;

import obvizo.orders.jalnotra.OrderItemJalnoTra.BaseOrderItemId;
import obvizo.orders.orderhash.OrderHashDTOs.OrderItemBctxHash;
import obvizo.orders.ordertype.OrderTypeDTOs.TypeOfOrder;

import org.junit.jupiter.api.Test;

class OPLDTOsTest {

    /**
     * A shared camelCase order item, inserted by formatted into both details and response JSON. It
     * has no erp or color keys.
     */
    static final String ORDER_ITEM = """
            {"orderItemId":"OI-9","orderItemBctxHash":"h-42","po":"PO-1","destination":"Hamburg",
             "deliveryDate":1767312000000,"tolerance":2.5,"orderQty":100,"shippableQty":102}""";

    @Test
    void readsOrderDetailsWithCamelCaseKeysAndLeavesOutNulls() throws Exception {
        // erp and color are absent. roundTrip's check that written JSON matches the input means
        // null fields are left out when writing, not written as null.
        OPLDTOs.OPLToOrderDetails details = roundTrip("""
                {"oplId":"OPL-1","userOPLId":"U-1","otlId":"OTL-1","productType":"shirt","productCode":"SH-1",
                 "buyer":"ACME","style":"ST-1","season":"SS26","typeOfOrder":"CONFIRMED","smv":12.5,
                 "orderItemAndQtyDetails":[%s]}""".formatted(ORDER_ITEM), OPLDTOs.OPLToOrderDetails.class);
        assertNull(details.getErp());
        assertNull(details.getColor());
        assertEquals(TypeOfOrder.CONFIRMED, details.getTypeOfOrder());
        // Order items stay in the same order in the list, so index 0 is the one item given.
        OPLDTOs.OrderDetailsDTO item = details.getOrderItemAndQtyDetails().get(0);
        // Plain strings in JSON become typed ids and hashes, compared by their text.
        assertEquals(new BaseOrderItemId("OI-9"), item.getOrderItemId());
        assertEquals(new OrderItemBctxHash("h-42"), item.getOrderItemBctxHash());
        // The epoch number keeps its exact millisecond value.
        assertEquals(1767312000000L, item.getDeliveryDate().getMillis());
    }

    @Test
    void readsAllocationRequestAndResponseWithSnakeCaseKeys() throws Exception {
        // The same DTO the example builds: every key is snake_case and the factory ids are a bare
        // string array.
        OPLDTOs.OPLToAllocationsRequestDTO request = roundTrip(
                "{\"account_id\":\"ACC-1\",\"opl_id\":\"OPL-1\",\"factory_ids\":[\"F-1\",\"F-2\"]}",
                OPLDTOs.OPLToAllocationsRequestDTO.class);
        assertEquals(List.of(new FactoryId("F-1"), new FactoryId("F-2")), request.getFactoryIds());

        // The top-level keys are snake_case, but inside the list "orderItemDetails",
        // "allocations", "factoryId" and "orderQty" stay camelCase. The key "user_oplid" must be
        // written exactly as shown.
        OPLDTOs.OPLToAllocationsResponseDTO response = roundTrip("""
                {"opl_id":"OPL-1","user_oplid":"U-1","otl_id":"OTL-1","product_type":"shirt","product_code":"SH-1",
                 "buyer":"ACME","style":"ST-1","season":"SS26","erp":"E-1","po":"PO-1","color":"red",
                 "type_of_order":"PROJECTION","smv":12.5,"order_item_and_allocated_qty_details":[
                 {"orderItemDetails":%s,"allocations":[{"factoryId":"F-1","orderQty":60,"shippableQty":61},
                 {"factoryId":"F-2","orderQty":40,"shippableQty":41}]}]}""".formatted(ORDER_ITEM),
                OPLDTOs.OPLToAllocationsResponseDTO.class);
        // Each list entry pairs one order item with its allocations across factories. Here 60 plus
        // 40 splits the item's order quantity of 100.
        OPLDTOs.OrderItemAndAllocatedQtyDetailsDTO allocated = response.getOrderItemAndAllocatedQtyDetails().get(0);
        assertEquals("Hamburg", allocated.getOrderItemDetails().getDestination());
        // The allocations keep their JSON order, so index 1 is the F-2 entry.
        assertEquals(new FactoryId("F-2"), allocated.getAllocations().get(1).getFactoryId());
        assertEquals(40, allocated.getAllocations().get(1).getOrderQty());
    }
}
