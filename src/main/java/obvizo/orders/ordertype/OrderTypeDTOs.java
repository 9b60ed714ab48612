package obvizo.orders.ordertype;

public interface OrderTypeDTOs {
    /**
     * Written and read by name.
     */
    enum TypeOfOrder {
        /**
         * Names are the JSON values, so renaming either breaks existing payloads.
         */
        CONFIRMED,
        PROJECTION
    }
}
