/*
 * Shows a calling service using the DTOs. It builds an allocation request with its builder and
 * prints it as JSON, then reads an order-field pair and a source from JSON strings with a plain
 * ObjectMapper that has no extra modules or naming settings.
 */
package example;

import com.fasterxml.jackson.databind.ObjectMapper;

import java.util.List;

import n_planning_tool_dtos.AccountDTOs.AccountId;
import n_planning_tool_dtos.AccountDTOs.FactoryId;

import obvizo.orders.OrderFieldDTOs;
import obvizo.orders.jalnotra.OPLJalnoTra.OPLId;
import obvizo.orders.opldtos.OPLDTOs;
import obvizo.source.Source;

/**
 * How a calling service uses the DTOs: build one and write it, read others from JSON.
 */
public class Example {
    public static void main(String[] args) throws Exception {
        // Needs no configuration: the key names and value shapes come from the DTO classes
        // themselves.
        ObjectMapper mapper = new ObjectMapper();

        // Each id is wrapped in its own type, so account, OPL and factory ids cannot be swapped
        // here.
        OPLDTOs.OPLToAllocationsRequestDTO request = OPLDTOs.OPLToAllocationsRequestDTO.builder()
                .accountId(new AccountId("ACC-1"))
                .oplId(new OPLId("OPL-1"))
                .factoryIds(List.of(new FactoryId("F-1"), new FactoryId("F-2")))
                .build();
        // As OPLDTOsTest's round trip shows, this prints snake_case keys with bare string ids:
        // {"account_id":"ACC-1","opl_id":"OPL-1","factory_ids":["F-1","F-2"]}.
        System.out.println(mapper.writeValueAsString(request));

        // Read through the raw OFieldKV class. The key picks the value type, and
        // OrderFieldDTOsTest reads this same JSON as the integer pair for ORDER_QTY with 120.
        OrderFieldDTOs.OFieldKV<?> pair = mapper.readValue("{\"k\":\"qty\",\"v\":120}", OrderFieldDTOs.OFieldKV.class);
        System.out.println(pair);

        // The lower-case hyphenated "planning-app" reads as the PLANNING_APP source type.
        Source source = mapper.readValue("{\"source_type\":\"planning-app\",\"source_id\":\"SHEET-7\"}", Source.class);
        System.out.println(source);
    }
}
