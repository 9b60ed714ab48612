/*
 * Checks reading an order item update. The update holds an optional old state and a required
 * latest state, each a full account order item with typed ids, a versioned item id, an hash, a
 * status and a type. A missing "old" reads as null, while a missing "latest" fails the read.
 */
package obvizo.orders.orderitemupdates;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static support.Json.MAPPER;
import static support.Json.roundTrip;

import com.fasterxml.jackson.databind.JsonMappingException;

import n_planning_tool_dtos.AccountDTOs.AccountId;

import obvizo.orders.jalnotra.OrderItemJalnoTra.BaseOrderItemId;
import obvizo.orders.orderhash.OrderHashDTOs.OrderItemBctxHash;
import obvizo.orders.orderitemupdates.OrderItemUpdateDTOs.AccountOrderItemDTO;
import obvizo.orders.orderitemupdates.OrderItemUpdateDTOs.AccountOrderItemUpdateDTO;
import obvizo.orders.orderstatus.OrderStatusDTOs.OrderStatus;
import obvizo.orders.ordertype.OrderTypeDTOs.TypeOfOrder;

import org.junit.jupiter.api.Test;

class OrderItemUpdateDTOsTest {

    /**
     * A template for one order item, with the version and status filled in by formatted. It has no
     * orderDate key.
     */
    static final String ITEM = """
            {"accountId":"ACC-1","versionedOrderItemId":{"id":"OI-9","version":%d},"otlId":"OTL-1",
             "userOTLId":"UT-1","oplId":"OPL-1","userOPLId":"U-1","orderItemBctxHash":"h-42","buyer":"ACME",
             "style":"ST-1","season":"SS26","po":"PO-1","color":"red","size":"M","productType":"shirt",
             "productCode":"SH-1","smv":12.5,"qty":100,"tolerance":2.5,"deliveryDate":1767312000000,
             "destination":"Hamburg","typeOfOrder":"CONFIRMED","orderStatus":"%s","updatedAt":1765500000000}""";

    @Test
    void readsUpdatesWithAndWithoutOldState() throws Exception {
        // old and latest differ only in version and status, so the asserts can tell which is
        // which.
        AccountOrderItemUpdateDTO update = roundTrip("{\"old\":%s,\"latest\":%s}"
                .formatted(ITEM.formatted(1, "OPEN"), ITEM.formatted(2, "CANCELLED")), AccountOrderItemUpdateDTO.class);
        AccountOrderItemDTO latest = update.getLatest();
        assertEquals(new AccountId("ACC-1"), latest.getAccountId());
        // The versioned id nests the plain item id and the version, read from
        // {"id":...,"version":...}.
        assertEquals(new BaseOrderItemId("OI-9"), latest.getVersionedOrderItemId().getId());
        assertEquals(2, latest.getVersionedOrderItemId().getVersion());
        assertEquals(1, update.getOld().getVersionedOrderItemId().getVersion());
        assertEquals(new OrderItemBctxHash("h-42"), latest.getOrderItemBctxHash());
        assertEquals(OrderStatus.CANCELLED, latest.getOrderStatus());
        assertEquals(TypeOfOrder.CONFIRMED, latest.getTypeOfOrder());
        // orderDate is absent and reads as null. The round trip also shows that a null field is
        // left out on write.
        assertNull(latest.getOrderDate());

        // An update without "old" is valid and reads old as null.
        assertNull(roundTrip("{\"latest\":%s}".formatted(ITEM.formatted(1, "OPEN")),
                AccountOrderItemUpdateDTO.class).getOld());
    }

    @Test
    void rejectsUpdateWithoutLatest() {
        // A missing "latest" is a mapping error, while a missing "old" above is not.
        assertThrows(JsonMappingException.class, () -> MAPPER.readValue(
                "{\"old\":%s}".formatted(ITEM.formatted(1, "OPEN")), AccountOrderItemUpdateDTO.class));
    }
}
