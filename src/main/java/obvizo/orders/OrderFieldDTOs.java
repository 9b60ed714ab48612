/*
 * Defines the fixed set of order fields, each tied to a lookup key, a value data type, a
 * spreadsheet data type and a sort position, plus named groups of those fields. Field values are
 * wrapped in typed holders (string, double, integer, date) and paired with their field in
 * key-value classes. Jackson reads and writes a pair as an object with the field key under "k" and
 * the value under "v", and the field's data type decides how v is written and which holder is
 * built on reading. A pair's holder must therefore match its field's data type. A bare value
 * holder serializes as a single JSON scalar, while its deserializer expects the k/v object shape.
 */
package obvizo.orders;

import com.fasterxml.jackson.annotation.JsonValue;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.databind.DeserializationContext;
import com.fasterxml.jackson.databind.JsonDeserializer;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.JsonSerializer;
import com.fasterxml.jackson.databind.SerializerProvider;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;

import java.io.IOException;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Optional;
import java.util.stream.Collectors;

import lombok.EqualsAndHashCode;
import lombok.NonNull;
import lombok.Value;

import org.joda.time.LocalDate;

import utils.serialization.LocalDateSerializationUtils;

/**
 * Members of an interface are implicitly public and static, so each nested enum and class here is
 * reachable as OrderFieldDTOs.X without an enclosing instance.
 */
public interface OrderFieldDTOs {

    enum OrderField {

        /**
         * fieldOrder runs 0 to 20 in declaration order, matching each constant's ordinal, so a new
         * constant needs its own value.
         */
        ID("ID", OrderFieldDTOs.OFDataType.STRING, OFExcelDataType.OFE_STRING, 0),
        TYPE_OF_ORDER("type_of_order", OrderFieldDTOs.OFDataType.STRING, OFExcelDataType.OFE_STRING, 1),
        BUYER("buyer", OrderFieldDTOs.OFDataType.STRING, OFExcelDataType.OFE_STRING, 2),
        STYLE("style", OrderFieldDTOs.OFDataType.STRING, OFExcelDataType.OFE_STRING, 3),
        SEASON("season", OrderFieldDTOs.OFDataType.STRING, OFExcelDataType.OFE_STRING, 4),
        /**
         * PRODUCT_TYPE, PRODUCT_CODE and SMV keep scalar value types but use the plural
         * spreadsheet types OFE_STRINGS and OFE_DOUBLES; the same three make up
         * PRODUCT_TYPE_LEVEL_ORDER_FIELDS.
         */
        PRODUCT_TYPE("product_type", OrderFieldDTOs.OFDataType.STRING, OFExcelDataType.OFE_STRINGS, 5),
        PRODUCT_CODE("product_code", OrderFieldDTOs.OFDataType.STRING, OFExcelDataType.OFE_STRINGS, 6),
        PO("po", OrderFieldDTOs.OFDataType.STRING, OFExcelDataType.OFE_STRING, 7),
        ERP("erp", OrderFieldDTOs.OFDataType.STRING, OFExcelDataType.OFE_STRING, 8),
        COLOR("color", OrderFieldDTOs.OFDataType.STRING, OFExcelDataType.OFE_STRING, 9),
        SIZE("size", OrderFieldDTOs.OFDataType.STRING, OFExcelDataType.OFE_STRING, 10),
        SMV("smv", OrderFieldDTOs.OFDataType.DOUBLE, OFExcelDataType.OFE_DOUBLES, 11),
        DESTINATION("destination", OrderFieldDTOs.OFDataType.STRING, OFExcelDataType.OFE_STRING, 12),
        // todo: VERIFY id this is used anywhere
        SHIPMENT_MODE("shipment_mode", OrderFieldDTOs.OFDataType.STRING, OFExcelDataType.OFE_STRING, 13),
        DELIVERY_DATE("delivery_date", OrderFieldDTOs.OFDataType.DATE, OFExcelDataType.OFE_DATE, 14),
        ORDER_DATE("order_date", OrderFieldDTOs.OFDataType.DATE, OFExcelDataType.OFE_DATE, 15),
        TOLERANCE_PERCENTAGE("tolerance_percentage", OrderFieldDTOs.OFDataType.DOUBLE, OFExcelDataType.OFE_DOUBLE, 16),
        /**
         * The key is "qty", not "order_qty", so fromString lookups and JSON "k" values must use
         * "qty".
         */
        ORDER_QTY("qty", OrderFieldDTOs.OFDataType.INTEGER, OFExcelDataType.OFE_INTEGER, 17),
        SHIPPABLE_QTY("shippable_qty", OrderFieldDTOs.OFDataType.INTEGER, OFExcelDataType.OFE_INTEGER, 18),
        PLANNED_QTY("planned_qty", OrderFieldDTOs.OFDataType.INTEGER, OFExcelDataType.OFE_INTEGER, 19),
        PRODUCED_QTY("produced_qty", OrderFieldDTOs.OFDataType.INTEGER, OFExcelDataType.OFE_INTEGER, 20);

        /**
         * Matched case-insensitively by fromStringOpt, and returned by toString, get and getKey.
         */
        private final String key;
        /**
         * Decides how values of this field are written and read by the JSON classes below.
         */
        private final OrderFieldDTOs.OFDataType dataType;
        private final OFExcelDataType excelDataType;
        // Position of the field when fields are ordered by this value
        private final int fieldOrder;

        public final static List<OrderField> DEFAULT_TNA_LEVEL_ORDER_FIELDS =
                Collections.singletonList(OrderField.TYPE_OF_ORDER);
        public final static List<OrderField> PRODUCT_TYPE_LEVEL_ORDER_FIELDS =
                Arrays.asList(OrderField.PRODUCT_TYPE, OrderField.PRODUCT_CODE, OrderField.SMV);
        public final static List<OrderField> OPTIONAL_ORDER_FIELDS =
                Arrays.asList(OrderField.SHIPMENT_MODE, OrderField.ORDER_DATE);
        public final static List<OrderField> NON_EDITABLE_ORDER_FIELDS =
                Arrays.asList(OrderField.BUYER, OrderField.STYLE, OrderField.SEASON, OrderField.PRODUCT_TYPE,
                              OrderField.PRODUCT_CODE);
        /**
         * Holds seven of the nine fields that getOFFieldType classes as BCTX; SEASON and
         * PRODUCT_CODE are not in it.
         */
        public final static List<OrderField> BCTX_ORDER_FIELDS =
                Arrays.asList(OrderField.BUYER, OrderField.STYLE, OrderField.PRODUCT_TYPE, OrderField.PO, OrderField.ERP,
                              OrderField.COLOR, OrderField.SIZE);
        /**
         * Evaluates to BUYER, STYLE, PO, ERP, COLOR, which is BCTX_ORDER_FIELDS without
         * PRODUCT_TYPE and SIZE, in the same order. It reads BCTX_ORDER_FIELDS during class
         * initialization, so that list must stay declared above it.
         */
        public final static List<OrderField> COLOR_LEVEL_MINUS_PT_BCTX_ORDER_FIELDS =
                BCTX_ORDER_FIELDS
                        .stream()
                        .filter(f -> !Arrays.asList(OrderField.PRODUCT_TYPE, OrderField.SIZE).contains(f))
                        .collect(Collectors.toList());
        public final static List<OrderField> QTY_ORDER_FIELDS =
                Arrays.asList(OrderField.ORDER_QTY, OrderField.SHIPPABLE_QTY, OrderField.PLANNED_QTY,
                              OrderField.PRODUCED_QTY);
        /**
         * Evaluates to SHIPPABLE_QTY, PLANNED_QTY, PRODUCED_QTY, and reads QTY_ORDER_FIELDS, so it
         * must stay declared after it.
         */
        public final static List<OrderField> QTY_NON_ORDER_QTY_FIELDS =
                QTY_ORDER_FIELDS
                        .stream()
                        .filter(f -> !f.equals(OrderField.ORDER_QTY))
                        .collect(Collectors.toList());
        /**
         * Built from values(), so it follows declaration order and takes in new constants
         * automatically; it currently holds 20 fields.
         */
        public final static List<OrderField> ALL_ORDER_RELATED_FIELDS =
                Arrays.stream(OrderField.values())
                        // Every field except ID
                        .filter(f -> !Collections.singletonList(OrderField.ID).contains(f))
                        .collect(Collectors.toList());
        /**
         * Evaluates to the 16 fields left after removing the four quantity fields, in declaration
         * order; both source lists must be initialized before this line runs.
         */
        public final static List<OrderField> NON_QTY_ORDER_FIELDS =
                ALL_ORDER_RELATED_FIELDS
                        .stream()
                        .filter(f -> !QTY_ORDER_FIELDS.contains(f))
                        .collect(Collectors.toList());

        OrderField(String key, OFDataType dataType, OFExcelDataType excelDataType, int fieldOrder) {
            this.key = key;
            this.dataType = dataType;
            this.excelDataType = excelDataType;
            this.fieldOrder = fieldOrder;
        }

        public static Optional<OrderField> fromStringOpt(@NonNull String fieldKeyString) {
            return Arrays.stream(OrderField.values())
                    .filter(of -> of.key.equalsIgnoreCase(fieldKeyString))
                    .findFirst();
        }

        /**
         * Throws a RuntimeException naming the key when it is unknown; both JSON deserializers
         * call this, so an unrecognised "k" stops reading.
         */
        public static OrderField fromString(@NonNull String fieldKeyString) {
            return fromStringOpt(fieldKeyString)
                    .orElseThrow(() -> new RuntimeException(String.format("Unknown order field key: %s", fieldKeyString)));
        }

        @Override
        @JsonValue
        public String toString() {
            return key;
        }

        /**
         * Returns the same text as getKey and toString; the key-value serializer uses this one.
         */
        public String get() {
            return key;
        }

        /**
         * Sorts fields into BCTX, VALUE or DELIVERY_DATE; the ID, DATETIME and AUXILIARY types are
         * never returned, and the ID field itself maps to VALUE.
         */
        public OFFieldType getOFFieldType() {
            switch (this) {
                case BUYER:
                case STYLE:
                case SEASON:
                case PRODUCT_TYPE:
                case PRODUCT_CODE:
                case PO:
                case ERP:
                case COLOR:
                case SIZE:
                    return OFFieldType.BCTX;

                case ID:
                case TYPE_OF_ORDER:
                case SMV:
                case ORDER_QTY:
                case SHIPMENT_MODE:
                case ORDER_DATE:
                case SHIPPABLE_QTY:
                case PLANNED_QTY:
                case PRODUCED_QTY:
                case TOLERANCE_PERCENTAGE:
                case DESTINATION:
                    return OFFieldType.VALUE;

                case DELIVERY_DATE:
                    return OFFieldType.DELIVERY_DATE;

                // Every current constant has a case, so this is reached only if a constant is
                // added without extending the switch.
                default:
                    throw new RuntimeException(String.format("Unknown datatype: %s", this));
            }
        }


        public String getKey() {
            return key;
        }

        public OrderFieldDTOs.OFDataType getDataType() {
            return dataType;
        }

        public OFExcelDataType getExcelDataType() {
            return excelDataType;
        }

        public int getFieldOrder() {
            return fieldOrder;
        }
    }

    /**
     * Chooses the holder class for a field's value: STRING gives StringOFieldV, DATE gives
     * DateOFieldV, DOUBLE gives DoubleOFieldV and INTEGER gives IntegerOFieldV.
     */
    enum OFDataType {
        STRING,
        DATE,
        DOUBLE,
        INTEGER
    }

    enum OFFieldType {
        ID,
        DATETIME,
        DELIVERY_DATE,
        BCTX,
        VALUE,
        AUXILIARY
    }

    /**
     * Exposed only through getExcelDataType; the JSON code switches on OFDataType instead.
     */
    enum OFExcelDataType {
        OFE_STRING,
        OFE_STRINGS,
        OFE_DATE,
        OFE_DOUBLE,
        OFE_DOUBLES,
        OFE_INTEGER
    }

    /**
     * Jackson writes and reads OFieldV through the two custom classes below rather than by bean
     * properties.
     */
    @JsonSerialize(using = OrderFieldDTOs.OFieldVSerializer.class)
    @JsonDeserialize(using = OrderFieldDTOs.OFieldVDeserializer.class)
    @EqualsAndHashCode
    abstract class OFieldV {
        /**
         * Each subclass returns a fixed constant, and the value serializer switches on it to
         * choose its cast.
         */
        public abstract OFDataType dataType();

        /**
         * Text form of the value; dates use the shared formatter, so the text matches the JSON
         * date form.
         */
        public abstract String asString();
    }

    class OFieldVSerializer extends JsonSerializer<OFieldV> {

        @Override
        public void serialize(OFieldV v, JsonGenerator jsonGenerator, SerializerProvider serializerProvider) throws IOException {

            OrderFieldDTOs.OFDataType oFieldDataType = v.dataType();

            switch (oFieldDataType) {

                case DATE:
                    // Uses the same formatter the deserializers parse with, so written dates can
                    // be read back.
                    jsonGenerator.writeString(((OrderFieldDTOs.DateOFieldV) v).getValue().toString(LocalDateSerializationUtils.dateTimeFormatter));
                    break;

                case STRING:
                    jsonGenerator.writeString(((OrderFieldDTOs.StringOFieldV) v).getValue());
                    break;

                case DOUBLE:
                    jsonGenerator.writeNumber(((OrderFieldDTOs.DoubleOFieldV) v).getValue());
                    break;

                case INTEGER:
                    jsonGenerator.writeNumber(((OrderFieldDTOs.IntegerOFieldV) v).getValue());
                    break;

                default:
                    throw new IllegalStateException("Unexpected value: " + v.dataType());
            }
        }
    }

    class OFieldVDeserializer extends JsonDeserializer<OFieldV> {

        @Override
        public OFieldV deserialize(JsonParser jsonParser, DeserializationContext deserializationContext) throws IOException {

            // Reads the whole value as a tree, so "k" and "v" may appear in either order.
            JsonNode jsonNode = jsonParser.readValueAsTree();
            // A missing "k" makes get return null and asText throw NullPointerException; an
            // unknown key throws from fromString.
            OrderFieldDTOs.OFDataType oFDataType = OrderFieldDTOs.OrderField.fromString(jsonNode.get("k").asText()).getDataType();
            JsonNode vNode = jsonNode.get("v");

            switch (oFDataType) {
                case STRING:
                    return new OrderFieldDTOs.StringOFieldV(vNode.asText());

                case DATE:
                    // The value must be text in the shared formatter's pattern; parse throws on
                    // anything else.
                    LocalDate date = LocalDate.parse(vNode.asText(), LocalDateSerializationUtils.dateTimeFormatter);
                    return new OrderFieldDTOs.DateOFieldV(date);

                case DOUBLE:
                    return new OrderFieldDTOs.DoubleOFieldV(vNode.asDouble());

                case INTEGER:
                    // asInt truncates a decimal such as 2.9 to 2 and yields 0 for text that is not
                    // a number.
                    return new OrderFieldDTOs.IntegerOFieldV(vNode.asInt());

                default:
                    throw new IllegalStateException("Unexpected value: " + oFDataType);
            }
        }
    }

    /**
     * All the data associated with an order field, except the field itself.
     */
    @Value
    @EqualsAndHashCode(callSuper = true)
    class StringOFieldV extends OrderFieldDTOs.OFieldV {

        @NonNull String value;

        @Override
        public OrderFieldDTOs.OFDataType dataType() {
            return OrderFieldDTOs.OFDataType.STRING;
        }

        @Override
        public String asString() {
            return value;
        }
    }


    /**
     * All the data associated with an order field, except the field itself.
     */
    @Value
    @EqualsAndHashCode(callSuper = true)
    class DoubleOFieldV extends OrderFieldDTOs.OFieldV {

        @NonNull Double value;

        @Override
        public OrderFieldDTOs.OFDataType dataType() {
            return OrderFieldDTOs.OFDataType.DOUBLE;
        }

        @Override
        public String asString() {
            // Uses Double.toString, so 3.0 becomes "3.0" and 10000000.0 becomes "1.0E7".
            return value.toString();
        }
    }

    /**
     * All the data associated with an order field, except the field itself.
     */
    @Value
    @EqualsAndHashCode(callSuper = true)
    class IntegerOFieldV extends OrderFieldDTOs.OFieldV {

        @NonNull Integer value;

        @Override
        public OrderFieldDTOs.OFDataType dataType() {
            return OrderFieldDTOs.OFDataType.INTEGER;
        }

        @Override
        public String asString() {
            return value.toString();
        }
    }

    /**
     * All the data associated with an order field, except the field itself.
     */
    @Value
    @EqualsAndHashCode(callSuper = true)
    class DateOFieldV extends OrderFieldDTOs.OFieldV {

        @NonNull LocalDate value;

        @Override
        public OrderFieldDTOs.OFDataType dataType() {
            return OrderFieldDTOs.OFDataType.DATE;
        }

        @Override
        public String asString() {
            // Uses the same formatter as the JSON code, so this text parses back with
            // LocalDate.parse and that formatter.
            return value.toString(LocalDateSerializationUtils.dateTimeFormatter);
        }
    }

    @JsonSerialize(using = OrderFieldDTOs.OFieldKVSerializer.class)
    @JsonDeserialize(using = OrderFieldDTOs.OFieldKVDeserializer.class)
    @EqualsAndHashCode
    abstract class OFieldKV<V extends OrderFieldDTOs.OFieldV> {

        public abstract OrderFieldDTOs.OrderField getK();

        public abstract V getV();

    }


    class OFieldKVSerializer extends JsonSerializer<OrderFieldDTOs.OFieldKV<OrderFieldDTOs.OFieldV>> {

        @Override
        public void serialize(OrderFieldDTOs.OFieldKV kvObj, JsonGenerator jsonGenerator, SerializerProvider serializerProvider) throws IOException {

            jsonGenerator.writeStartObject();

            // For ORDER_QTY this writes "qty", the same key fromString looks up when reading back.
            jsonGenerator.writeStringField("k", kvObj.getK().get());

            OrderFieldDTOs.OFieldV v = kvObj.getV();

            OrderFieldDTOs.OFDataType ofkDataType = kvObj.getK().getDataType();

            switch (ofkDataType) {

                case STRING:
                    jsonGenerator.writeStringField("v", ((StringOFieldV) v).getValue());
                    break;

                case DOUBLE:
                    jsonGenerator.writeNumberField("v", ((DoubleOFieldV) v).getValue());
                    break;

                case INTEGER:
                    jsonGenerator.writeNumberField("v", ((IntegerOFieldV) v).getValue());
                    break;

                case DATE:
                    // Dates go through asString, which applies the shared formatter.
                    jsonGenerator.writeStringField("v", ((DateOFieldV) v).asString());
                    break;

                default:
                    throw new IllegalStateException("Unexpected value: " + kvObj.getK().getDataType());
            }

            jsonGenerator.writeEndObject();
        }
    }


    class OFieldKVDeserializer extends JsonDeserializer<OrderFieldDTOs.OFieldKV<? extends OrderFieldDTOs.OFieldV>> {

        @Override
        public OrderFieldDTOs.OFieldKV<? extends OrderFieldDTOs.OFieldV> deserialize(JsonParser jsonParser, DeserializationContext deserializationContext) throws IOException {

            JsonNode jsonNode = jsonParser.readValueAsTree();

            OrderField orderField = OrderField.fromString(jsonNode.get("k").asText());
            OFDataType dataType = orderField.getDataType();
            JsonNode vNode = jsonNode.get("v");

            switch (dataType) {
                case STRING:
                    return new OFieldStringV(orderField, new StringOFieldV(vNode.asText()));

                case DOUBLE:
                    return new OFieldDoubleV(orderField, new DoubleOFieldV(vNode.asDouble()));

                case INTEGER:
                    // The factory boxes the int and builds the same pair a direct constructor call
                    // would.
                    return OFieldIntegerV.fromKeyAndValue(orderField, vNode.asInt());

                case DATE:
                    LocalDate date = LocalDate.parse(vNode.asText(), LocalDateSerializationUtils.dateTimeFormatter);
                    return new OFieldDateV(orderField, new DateOFieldV(date));

                default:
                    throw new IllegalStateException("Unexpected value: " + dataType);
            }


        }
    }

    @Value
    @EqualsAndHashCode(callSuper = true)
    class OFieldStringV extends OFieldKV<OrderFieldDTOs.StringOFieldV> {
        OrderField k;
        StringOFieldV v;
    }

    @Value
    @EqualsAndHashCode(callSuper = true)
    class OFieldIntegerV extends OFieldKV<OrderFieldDTOs.IntegerOFieldV> {
        OrderField k;
        IntegerOFieldV v;

        /**
         * Wraps a primitive int in its holder, so callers need not build IntegerOFieldV
         * themselves.
         */
        public static OFieldIntegerV fromKeyAndValue(OrderField k, int v) {
            return new OFieldIntegerV(k, new IntegerOFieldV(v));
        }
    }


    @Value
    class OFieldDoubleV extends OFieldKV<OrderFieldDTOs.DoubleOFieldV> {
        OrderField k;
        DoubleOFieldV v;
    }

    /**
     * Holds a date field with its DateOFieldV; the date is serialized as formatted text.
     */
    @Value
    @EqualsAndHashCode(callSuper = true)
    class OFieldDateV extends OFieldKV<OrderFieldDTOs.DateOFieldV> {
        OrderField k;
        DateOFieldV v;
    }

}
