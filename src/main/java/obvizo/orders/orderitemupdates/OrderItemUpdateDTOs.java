/*
 * Defines immutable, JSON-mappable value types that carry an order item's attributes and status
 * for an account, plus a pair of two such snapshots. Lombok generates the getters, the all-args
 * constructor and a builder. Jackson reads JSON through that builder, with setter names equal to
 * field names, skips unknown properties, and leaves null fields out when writing.
 */
package obvizo.orders.orderitemupdates;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.fasterxml.jackson.databind.annotation.JsonPOJOBuilder;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.NonNull;
import lombok.Value;

import n_planning_tool_dtos.AccountDTOs.AccountId;

import obvizo.orders.jalnotra.OPLJalnoTra.OPLId;
import obvizo.orders.jalnotra.OPLJalnoTra.UserOPLId;
import obvizo.orders.jalnotra.OTLJalnoTra.OTLId;
import obvizo.orders.jalnotra.OTLJalnoTra.UserOTLId;
import obvizo.orders.jalnotra.OrderItemJalnoTra.VersionedOrderItemId;
import obvizo.orders.orderhash.OrderHashDTOs.OrderItemBctxHash;
import obvizo.orders.orderstatus.OrderStatusDTOs.OrderStatus;
import obvizo.orders.ordertype.OrderTypeDTOs.TypeOfOrder;

import org.joda.time.DateTime;

import utils.serialization.DateTimeSerializationUtils.DateTimeAsEpochSerializer;
import utils.serialization.DateTimeSerializationUtils.DateTimeFromEpochDeserializer;

/**
 * OrderItemUpdateDTOs represent the state of a particular order-item at a particular moment in
 * time. DTOs in this file can be used to relay changes in the attributes or state of an
 * order-item
 */
public interface OrderItemUpdateDTOs {

  @Value
  @Builder
  @AllArgsConstructor
  @JsonDeserialize(builder = AccountOrderItemDTO.AccountOrderItemDTOBuilder.class)
  @JsonIgnoreProperties(ignoreUnknown = true)
  @JsonInclude(JsonInclude.Include.NON_NULL)
  class AccountOrderItemDTO {
    @NonNull AccountId accountId;
    @NonNull VersionedOrderItemId versionedOrderItemId;
    @NonNull OTLId otlId;
    @NonNull UserOTLId userOTLId;
    @NonNull OPLId oplId;
    @NonNull UserOPLId userOPLId;
    @NonNull OrderItemBctxHash orderItemBctxHash;

    @NonNull String buyer;
    @NonNull String style;
    @NonNull String season;
    /**
     * Unlike the other strings, erp may be null; it is then left out of written JSON.
     */
    String erp;
    @NonNull String po;
    @NonNull String color;
    @NonNull String size;
    @NonNull String productType;
    @NonNull String productCode;
    /**
     * The numeric fields smv, qty and tolerance are primitives, so a JSON document without them
     * yields 0 rather than failing.
     */
    double smv;
    int qty;
    double tolerance;
    /**
     * All three DateTime fields are written and read through the same serializer and deserializer
     * pair.
     */
    @NonNull
    @JsonSerialize(using = DateTimeAsEpochSerializer.class)
    @JsonDeserialize(using = DateTimeFromEpochDeserializer.class)
    DateTime deliveryDate;
    /**
     * orderDate, unlike deliveryDate and updatedAt, has no null check and may be absent.
     */
    @JsonSerialize(using = DateTimeAsEpochSerializer.class)
    @JsonDeserialize(using = DateTimeFromEpochDeserializer.class)
    DateTime orderDate;
    @NonNull String destination;
    String shipmentMode;

    @NonNull TypeOfOrder typeOfOrder;
    @NonNull OrderStatus orderStatus;
    @NonNull
    @JsonSerialize(using = DateTimeAsEpochSerializer.class)
    @JsonDeserialize(using = DateTimeFromEpochDeserializer.class)
    DateTime updatedAt;

    // Filled in by Lombok; annotated so Jackson can deserialize through it
    @JsonIgnoreProperties(ignoreUnknown = true)
    @JsonPOJOBuilder(withPrefix = "", buildMethodName = "build")
    public static class AccountOrderItemDTOBuilder {}
  }

  /**
   * Pairs two snapshots of an order item.
   */
  @Value
  @Builder
  @AllArgsConstructor
  @JsonDeserialize(builder = AccountOrderItemUpdateDTO.AccountOrderItemUpdateDTOBuilder.class)
  @JsonIgnoreProperties(ignoreUnknown = true)
  @JsonInclude(JsonInclude.Include.NON_NULL)
  class AccountOrderItemUpdateDTO {
    /**
     * Only latest is checked for null; a null old is accepted and left out of written JSON.
     */
    AccountOrderItemDTO old;
    @NonNull AccountOrderItemDTO latest;

    // Filled in by Lombok; annotated so Jackson can deserialize through it
    @JsonIgnoreProperties(ignoreUnknown = true)
    @JsonPOJOBuilder(withPrefix = "", buildMethodName = "build")
    public static class AccountOrderItemUpdateDTOBuilder {}
  }
}
