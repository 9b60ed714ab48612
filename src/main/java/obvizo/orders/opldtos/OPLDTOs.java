/*
 * Defines the immutable JSON payloads for an OPL with its order items, a request for that OPL's
 * factory allocations, and the allocation response. Each class is a Lombok value type made by a
 * generated builder, and Jackson reads JSON through that same builder, so the @NonNull checks also
 * run on deserialization. The response repeats the header fields of OPLToOrderDetails but replaces
 * its item list with one entry per item, each holding an OrderDetailsDTO and per-factory
 * quantities.
 */
package obvizo.orders.opldtos;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.databind.PropertyNamingStrategy;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.fasterxml.jackson.databind.annotation.JsonNaming;
import com.fasterxml.jackson.databind.annotation.JsonPOJOBuilder;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;

import java.util.List;

import lombok.Builder;
import lombok.NonNull;
import lombok.Value;

import n_planning_tool_dtos.AccountDTOs;

import obvizo.orders.jalnotra.OPLJalnoTra;
import obvizo.orders.jalnotra.OTLJalnoTra;
import obvizo.orders.jalnotra.OrderItemJalnoTra;
import obvizo.orders.orderhash.OrderHashDTOs;
import obvizo.orders.ordertype.OrderTypeDTOs;

import org.joda.time.DateTime;

import utils.serialization.DateTimeSerializationUtils;

public interface OPLDTOs {

    @Value
    @JsonIgnoreProperties(ignoreUnknown = true)
    @JsonInclude(JsonInclude.Include.NON_NULL)
    @Builder(toBuilder = true)
    @JsonDeserialize(builder = OPLToOrderDetails.OPLToOrderDetailsBuilder.class)
    class OPLToOrderDetails {

        @NonNull
        OPLJalnoTra.OPLId oplId;

        @NonNull
        OPLJalnoTra.UserOPLId userOPLId;

        @NonNull
        OTLJalnoTra.OTLId otlId;

        @NonNull
        String productType;

        @NonNull
        String productCode;

        @NonNull
        String buyer;

        @NonNull
        String style;

        @NonNull
        String season;

        /**
         * Optional: when null, JsonInclude NON_NULL leaves the key out of the output, while
         * primitives such as smv are written even at zero.
         */
        String erp;

        String po;

        String color;

        @NonNull
        OrderTypeDTOs.TypeOfOrder typeOfOrder;

        /**
         * If the JSON has no such key, this keeps the builder default of 0.0.
         */
        double smv;

        /**
         * Only null is rejected, so an empty item list still builds.
         */
        @NonNull
        List<OrderDetailsDTO> orderItemAndQtyDetails;

        /**
         * Declaring the builder lets Jackson deserialize through it; withPrefix "" matches builder
         * methods named exactly like the fields, such as po(...).
         */
        @JsonIgnoreProperties(ignoreUnknown = true)
        @JsonPOJOBuilder(withPrefix = "", buildMethodName = "build")
        public static class OPLToOrderDetailsBuilder {}

    }

    @Value
    @JsonIgnoreProperties(ignoreUnknown = true)
    @JsonInclude(JsonInclude.Include.NON_NULL)
    @Builder(toBuilder = true)
    @JsonDeserialize(builder = OrderDetailsDTO.OrderDetailsDTOBuilder.class)
    class OrderDetailsDTO {

        @NonNull
        OrderItemJalnoTra.BaseOrderItemId orderItemId;

        @NonNull
        OrderHashDTOs.OrderItemBctxHash orderItemBctxHash;

        @NonNull
        String po;

        String erp;

        @NonNull
        String destination;

        @JsonSerialize(using = DateTimeSerializationUtils.DateTimeAsEpochSerializer.class)
        @JsonDeserialize(using = DateTimeSerializationUtils.DateTimeFromEpochDeserializer.class)
        @NonNull
        DateTime deliveryDate;

        double tolerance;

        int orderQty;

        int shippableQty;

        @JsonIgnoreProperties(ignoreUnknown = true)
        @JsonPOJOBuilder(withPrefix = "", buildMethodName = "build")
        public static class OrderDetailsDTOBuilder {}

    }

    /**
     * Asks for one OPL's allocations within one account, limited to the listed factories. With
     * SnakeCaseStrategy, accountId is read and written as account_id and factoryIds as
     * factory_ids. It has no toBuilder, so copies must be built from scratch.
     */
    @Value
    @JsonIgnoreProperties(ignoreUnknown = true)
    @JsonNaming(PropertyNamingStrategy.SnakeCaseStrategy.class)
    @JsonInclude(JsonInclude.Include.NON_NULL)
    @Builder
    @JsonDeserialize(builder = OPLToAllocationsRequestDTO.OPLToAllocationsRequestDTOBuilder.class)
    class OPLToAllocationsRequestDTO {

        @NonNull
        AccountDTOs.AccountId accountId;

        @NonNull
        OPLJalnoTra.OPLId oplId;

        @NonNull
        List<AccountDTOs.FactoryId> factoryIds;

        /**
         * The builder carries the same naming strategy because Jackson reads the JSON through the
         * builder.
         */
        @JsonIgnoreProperties(ignoreUnknown = true)
        @JsonNaming(PropertyNamingStrategy.SnakeCaseStrategy.class)
        @JsonPOJOBuilder(withPrefix = "", buildMethodName = "build")
        public static class OPLToAllocationsRequestDTOBuilder {}

    }

    @Value
    @JsonIgnoreProperties(ignoreUnknown = true)
    @JsonNaming(PropertyNamingStrategy.SnakeCaseStrategy.class)
    @JsonInclude(JsonInclude.Include.NON_NULL)
    @Builder
    @JsonDeserialize(builder = OPLToAllocationsResponseDTO.OPLToAllocationsResponseDTOBuilder.class)
    class OPLToAllocationsResponseDTO {

        @NonNull
        OPLJalnoTra.OPLId oplId;

        @NonNull
        OPLJalnoTra.UserOPLId userOPLId;

        @NonNull
        OTLJalnoTra.OTLId otlId;

        @NonNull
        String productType;

        @NonNull
        String productCode;

        @NonNull
        String buyer;

        @NonNull
        String style;

        @NonNull
        String season;

        String erp;

        String po;

        String color;

        @NonNull
        OrderTypeDTOs.TypeOfOrder typeOfOrder;

        double smv;

        @NonNull
        List<OrderItemAndAllocatedQtyDetailsDTO> orderItemAndAllocatedQtyDetails;

        @JsonIgnoreProperties(ignoreUnknown = true)
        @JsonNaming(PropertyNamingStrategy.SnakeCaseStrategy.class)
        @JsonPOJOBuilder(withPrefix = "", buildMethodName = "build")
        public static class OPLToAllocationsResponseDTOBuilder {}

    }

    /**
     * Pairs one order item's full details with its split across factories; allocations may be
     * empty but not null.
     */
    @Value
    @JsonIgnoreProperties(ignoreUnknown = true)
    @JsonInclude(JsonInclude.Include.NON_NULL)
    @Builder(toBuilder = true)
    @JsonDeserialize(builder = OrderItemAndAllocatedQtyDetailsDTO.OrderItemAndAllocatedQtyDetailsDTOBuilder.class)
    class OrderItemAndAllocatedQtyDetailsDTO {

        @NonNull
        OrderDetailsDTO orderItemDetails;

        @NonNull
        List<FactoryAndAllocatedQtyDetailsDTO> allocations;

        @JsonIgnoreProperties(ignoreUnknown = true)
        @JsonPOJOBuilder(withPrefix = "", buildMethodName = "build")
        public static class OrderItemAndAllocatedQtyDetailsDTOBuilder {}

    }

    /**
     * One factory's share of an order item; both quantities are primitives, so an absent key reads
     * as 0.
     */
    @Value
    @JsonIgnoreProperties(ignoreUnknown = true)
    @JsonInclude(JsonInclude.Include.NON_NULL)
    @Builder(toBuilder = true)
    @JsonDeserialize(builder = FactoryAndAllocatedQtyDetailsDTO.FactoryAndAllocatedQtyDetailsDTOBuilder.class)
    class FactoryAndAllocatedQtyDetailsDTO {

        @NonNull
        AccountDTOs.FactoryId factoryId;

        int orderQty;

        int shippableQty;

        @JsonIgnoreProperties(ignoreUnknown = true)
        @JsonPOJOBuilder(withPrefix = "", buildMethodName = "build")
        public static class FactoryAndAllocatedQtyDetailsDTOBuilder {}

    }

}
