/*
 * Carries order details for JSON exchange: ids, product, buyer, style, purchase orders, delivery
 * date and status. Jackson builds instances through the Lombok builder, skips unknown input
 * properties, omits null fields on output, and maps camelCase names to snake_case, such as
 * productType to product_type.
 */
package obvizo.orders.orders;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.databind.PropertyNamingStrategy;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.fasterxml.jackson.databind.annotation.JsonNaming;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;

import java.util.List;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.NonNull;
import lombok.Value;
import lombok.extern.jackson.Jacksonized;

import obvizo.orders.jalnotra.OPLJalnoTra;
import obvizo.orders.jalnotra.OTLJalnoTra;
import obvizo.orders.orderstatus.OrderStatusDTOs;

import org.joda.time.DateTime;

import utils.serialization.DateTimeSerializationUtils;

public interface OPLInfoDTOs {

    @Value
    @AllArgsConstructor
    @JsonNaming(PropertyNamingStrategy.SnakeCaseStrategy.class)
    @JsonIgnoreProperties(ignoreUnknown = true)
    @Builder
    @Jacksonized
    @JsonInclude(JsonInclude.Include.NON_NULL)
    class OPLDetails {
        /**
         * Lombok inserts null checks, so building without any of these fields throws
         * NullPointerException.
         */
        @NonNull OPLJalnoTra.OPLId oplId;
        @NonNull OPLJalnoTra.UserOPLId userOPLId;
        @NonNull OTLJalnoTra.OTLId otlId;
        @NonNull String productType;
        @NonNull String productCode;
        @NonNull String buyer;
        @NonNull String style;
        @NonNull List<String> pos;
        /**
         * The DateTime is written and read through the epoch serializer pair rather than Jackson's
         * default date handling.
         */
        @JsonSerialize(using = DateTimeSerializationUtils.DateTimeAsEpochSerializer.class)
        @JsonDeserialize(using = DateTimeSerializationUtils.DateTimeFromEpochDeserializer.class)
        @NonNull DateTime deliveryDate;
        @NonNull OrderStatusDTOs.OrderStatus orderStatus;
    }

}
