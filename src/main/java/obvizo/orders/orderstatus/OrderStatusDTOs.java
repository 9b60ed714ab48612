package obvizo.orders.orderstatus;

public interface OrderStatusDTOs {
    /**
     * Written and read by name.
     */
    enum OrderStatus {
        /**
         * Names are the JSON values, so renaming one breaks stored payloads.
         */
        OPEN,
        CLOSED,
        CANCELLED
    }
}
