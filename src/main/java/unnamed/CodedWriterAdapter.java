package unnamed;

import java.nio.charset.Charset;

/**
 * Bridges schema writes onto a CodedOutputStream.
 */
public final class CodedWriterAdapter implements Writer {
    public final CodedOutputStream output;

    public CodedWriterAdapter(CodedOutputStream output) {
        Charset charset = Internal.UTF_8;
        this.output = output;
        // The stream keeps this adapter so nested group bodies can write through it.
        output.wrapper = this;
    }

    @Override
    public final void writeDouble(int i, double d) throws CodedOutputStream.OutOfSpaceException {
        CodedOutputStream output = this.output;
        // Raw bits keep NaN payloads unchanged.
        output.writeFixed64(i, Double.doubleToRawLongBits(d));
    }

    @Override
    public final void writeFloat(int i, float f) throws CodedOutputStream.OutOfSpaceException {
        this.output.writeFixed32(i, Float.floatToRawIntBits(f));
    }

    @Override
    public final void writeSInt64(int i, long j) throws CodedOutputStream.OutOfSpaceException {
        this.output.writeUInt64(i, CodedOutputStream.encodeZigZag64(j));
    }

    @Override
    public final void writeSInt32(int i, int i2) {
        this.output.writeUInt32(i, CodedOutputStream.encodeZigZag32(i2));
    }

    @Override
    public final void writeObject(int i, Object obj) throws CodedOutputStream.OutOfSpaceException {
        // ByteString values are written as bytes. Anything else must be a MessageLite, or the cast
        // throws.
        if (obj instanceof ByteString) {
            this.output.writeBytes(i, (ByteString) obj);
        } else {
            this.output.writeMessage(i, (MessageLite) obj);
        }
    }

    @Override
    public final void writeMessage(int i, Object obj, Schema schema) throws CodedOutputStream.OutOfSpaceException {
        this.output.writeMessage(i, (MessageLite) obj, schema);
    }

    @Override
    public final void writeGroup(int i, Object obj, Schema schema) throws CodedOutputStream.OutOfSpaceException {
        CodedOutputStream output = this.output;
        MessageLite message = (MessageLite) obj;
        // Wire types 3 and 4 mark the start and end of a group
        output.writeTag(i, 3);
        schema.writeTo(message, output.wrapper);
        output.writeTag(i, 4);
    }
}
