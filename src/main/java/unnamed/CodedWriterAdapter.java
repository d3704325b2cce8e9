/*
 * Adapts the Writer interface onto a CodedOutputStream, turning each typed field write into the
 * matching protobuf wire encoding. The constructor stores this adapter as output.wrapper, and
 * writeGroup hands that wrapper to the schema, so a group's nested fields are written back through
 * this same adapter and stream.
 */
package unnamed;

public final class CodedWriterAdapter implements Writer {
    public final CodedOutputStream output;

    public CodedWriterAdapter(CodedOutputStream output) {
        this.output = output;
        output.wrapper = this;
    }

    /**
     * Doubles and floats go out as fixed-width raw bit patterns, so NaN payloads and signed zeros
     * are written exactly as they are.
     */
    @Override
    public final void writeDouble(int fieldNumber, double value) throws CodedOutputStream.OutOfSpaceException {
        this.output.writeFixed64(fieldNumber, Double.doubleToRawLongBits(value));
    }

    @Override
    public final void writeFloat(int fieldNumber, float value) throws CodedOutputStream.OutOfSpaceException {
        this.output.writeFixed32(fieldNumber, Float.floatToRawIntBits(value));
    }

    /**
     * ZigZag maps signed values to small unsigned ones before the varint write, for example -1
     * becomes 1 and 1 becomes 2, so small negative numbers stay short.
     */
    @Override
    public final void writeSInt64(int fieldNumber, long value) throws CodedOutputStream.OutOfSpaceException {
        this.output.writeUInt64(fieldNumber, CodedOutputStream.encodeZigZag64(value));
    }

    @Override
    public final void writeSInt32(int fieldNumber, int value) {
        this.output.writeUInt32(fieldNumber, CodedOutputStream.encodeZigZag32(value));
    }

    @Override
    public final void writeObject(int fieldNumber, Object value) throws CodedOutputStream.OutOfSpaceException {
        // Anything that is not a ByteString is cast to MessageLite, so any other type throws
        // ClassCastException.
        if (value instanceof ByteString) {
            this.output.writeBytes(fieldNumber, (ByteString) value);
        } else {
            this.output.writeMessage(fieldNumber, (MessageLite) value);
        }
    }

    @Override
    public final void writeMessage(int fieldNumber, Object value, Schema schema) throws CodedOutputStream.OutOfSpaceException {
        this.output.writeMessage(fieldNumber, (MessageLite) value, schema);
    }

    @Override
    public final void writeGroup(int fieldNumber, Object value, Schema schema) throws CodedOutputStream.OutOfSpaceException {
        CodedOutputStream output = this.output;
        MessageLite message = (MessageLite) value;
        // Wire types 3 and 4 mark the start and end of a group
        output.writeTag(fieldNumber, 3);
        schema.writeTo(message, output.wrapper);
        output.writeTag(fieldNumber, 4);
    }
}
