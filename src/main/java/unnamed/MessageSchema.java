/*
 * Schema for messages in the MessageSet form, whose content is only unknown fields plus
 * extensions. Size, merge, equality and hash combine the unknown-field part, handled by
 * unknownFieldSchema, with the extension set from extensionSchema, and leave the extensions out
 * when hasExtensions is false. writeTo emits each extension as a MessageSet item and then the
 * unknown fields. mergeFromBytes walks raw bytes item by item, keeping the message bytes of items
 * without a registered extension as unknown fields keyed by their type id.
 */
package unnamed;

import java.util.Iterator;
import java.util.Map;

public final class MessageSchema<T> implements Schema<T> {
    public final UnknownFieldSchema<?, ?> unknownFieldSchema;

    @Override
    public final void makeImmutable(T message) {
        this.unknownFieldSchema.makeImmutable(message);
        this.extensionSchema.makeImmutable(message);
    }

    /**
     * Fixed at construction from extensionSchema.isSupported; writeTo and isInitialized read the
     * extensions whatever its value.
     */
    public final boolean hasExtensions;

    @Override
    public final int getSerializedSize(T message) {
        UnknownFieldSchema<?, ?> unknownFieldSchema = this.unknownFieldSchema;
        // Starts from the unknown-field size; with extensions it adds each entry's element size,
        // walking the field map's array entries and then its overflow entries so every entry is
        // counted.
        int serializedSize = 0 + ((UnknownFieldSchema) unknownFieldSchema).getSerializedSize(unknownFieldSchema.getFromMessage(message));
        if (this.hasExtensions) {
            FieldSet<?> extensions = this.extensionSchema.getExtensions(message);
            int extensionsSize = 0;
            for (int index = 0; index < extensions.fields.getNumArrayEntries(); index++) {
                Map.Entry<?, Object> entry = extensions.fields.getArrayEntryAt(index);
                extensionsSize += FieldSet.computeElementSize(entry);
            }
            for (Map.Entry<?, Object> entry2 : extensions.fields.getOverflowEntries()) {
                extensionsSize += FieldSet.computeElementSize(entry2);
            }
            serializedSize += extensionsSize;
        }
        return serializedSize;
    }

    @Override
    public final void mergeFrom(T message, T other) {
        // Merges the two unknown-field sets and stores the result back on message; other is only
        // read.
        UnknownFieldSchema<?, ?> unknownFieldSchema = this.unknownFieldSchema;
        Class<?> cls = SchemaUtil.GENERATED_MESSAGE_CLASS;
        ((UnknownFieldSchema) unknownFieldSchema).setToMessage(message, ((UnknownFieldSchema) unknownFieldSchema).merge(unknownFieldSchema.getFromMessage(message), unknownFieldSchema.getFromMessage(other)));
        if (this.hasExtensions) {
            SchemaUtil.mergeExtensions(this.extensionSchema, message, other);
        }
    }

    @Override
    public final void writeTo(T message, Writer writer) throws ProtoException.ParseException {
        // Every extension must be a singular, unpacked message field, or IllegalStateException is
        // thrown; lazily parsed entries are unwrapped through LazyField.getValue before writing,
        // and the unknown fields follow the extensions.
        Iterator it = this.extensionSchema.getExtensions(message).iterator();
        while (it.hasNext()) {
            Map.Entry next = (Map.Entry) it.next();
            FieldDescriptor fieldDescriptor = (FieldDescriptor) next.getKey();
            if (fieldDescriptor.getLiteType() != WireType.MESSAGE || fieldDescriptor.isRepeated() || fieldDescriptor.isPacked()) {
                throw new IllegalStateException("Found invalid MessageSet item.");
            }
            ((CodedWriterAdapter) writer).writeObject(fieldDescriptor.getNumber(), next instanceof LazyEntry ? ((LazyField) ((LazyEntry) next).entry.getValue()).getValue() : next.getValue());
        }
        UnknownFieldSchema<?, ?> unknownFieldSchema = this.unknownFieldSchema;
        ((UnknownFieldSchema) unknownFieldSchema).writeTo(unknownFieldSchema.getFromMessage(message), writer);
    }

    /**
     * Tags follow protobuf wire format, field number in tag >>> 3 and wire type in tag & 7, so 11
     * is field 1 starting a group, which opens one MessageSet item, and 12 is the matching
     * end-group tag.
     */
    @Override
    public final void mergeFromBytes(T message, byte[] data, int position, int limit, Registers registers) throws CodingException {
        GeneratedMessageLite generatedMessage = (GeneratedMessageLite) message;
        UnknownFieldSetLite unknownFields = generatedMessage.unknownFields;
        // The shared default instance is swapped for a fresh set before anything is added, so
        // parsed fields never land in it.
        if (unknownFields == UnknownFieldSetLite.DEFAULT_INSTANCE) {
            unknownFields = UnknownFieldSetLite.newInstance();
            generatedMessage.unknownFields = unknownFields;
        }
        ((GeneratedMessageLite.ExtendableMessage) message).ensureExtensionsAreMutable();
        GeneratedMessageLite.GeneratedExtension extension = null;
        while (position < limit) {
            // readVarint leaves the decoded value in registers.tag and returns the position after
            // it.
            position = CharCodec.readVarint(data, position, registers);
            int tag = registers.tag;
            if (tag != 11) {
                // A top-level length-delimited field with no matching extension is kept as an
                // unknown field; fields of any other wire type are skipped.
                if ((tag & 7) == 2) {
                    extension = (GeneratedMessageLite.GeneratedExtension) this.extensionSchema.findExtensionByNumber(registers.extensionRegistry, this.messageInfo, tag >>> 3);
                    if (extension != null) {
                        UnsafeHolder holder = UnsafeHolder.INSTANCE;
                        throw new NoSuchMethodError();
                    }
                    position = CharCodec.parseUnknownField(tag, data, position, limit, unknownFields, registers);
                    continue;
                }
                position = CharCodec.skipField(tag, data, position, limit, registers);
                continue;
            }
            // MessageSet item group: type id (field 2) and message bytes (field 3)
            int typeId = 0;
            ByteString byteString = null;
            while (position < limit) {
                position = CharCodec.readVarint(data, position, registers);
                int itemTag = registers.tag;
                int fieldNumber = itemTag >>> 3;
                int wireType = itemTag & 7;
                if (fieldNumber != 2) {
                    if (fieldNumber == 3) {
                        if (extension != null) {
                            UnsafeHolder holder = UnsafeHolder.INSTANCE;
                            throw new NoSuchMethodError();
                        }
                        if (wireType == 2) {
                            position = CharCodec.readBytes(data, position, registers);
                            byteString = (ByteString) registers.value;
                            continue;
                        }
                    }
                } else if (wireType == 0) {
                    // Field 2 as a varint is the type id, used to look up the extension for this
                    // item.
                    position = CharCodec.readVarint(data, position, registers);
                    typeId = registers.tag;
                    extension = (GeneratedMessageLite.GeneratedExtension) this.extensionSchema.findExtensionByNumber(registers.extensionRegistry, this.messageInfo, typeId);
                    continue;
                }
                // Any other field is skipped until the end-group tag 12 closes the item.
                if (itemTag == 12) {
                    break;
                }
                position = CharCodec.skipField(itemTag, data, position, limit, registers);
            }
            if (byteString != null) {
                // Example: type id 5 with message bytes is stored under tag (5 << 3) | 2 = 42, a
                // length-delimited field 5.
                unknownFields.addLengthDelimited((typeId << 3) | 2, byteString);
            }
        }
        // A field read that runs past limit leaves position beyond it, which is reported as a
        // truncated message.
        if (position != limit) {
            throw CodingException.truncatedMessage();
        }
    }

    public MessageSchema(UnknownFieldSchema<?, ?> unknownFieldSchema, ExtensionSchema<?> extensionSchema, MessageInfo messageInfo) {
        this.unknownFieldSchema = unknownFieldSchema;
        this.hasExtensions = extensionSchema.isSupported(messageInfo);
        this.extensionSchema = extensionSchema;
        this.messageInfo = messageInfo;
    }

    @Override
    public final T newInstance() {
        // buildPartial returns the message without checking that it is initialized.
        return (T) ((GeneratedMessageLite.GeneratedBuilder) this.messageInfo.newBuilder()).buildPartial();
    }

    public final ExtensionSchema<?> extensionSchema;

    @Override
    public final boolean isEqual(T message, T other) {
        // Equal only when the unknown fields match and, with extensions, the extension sets match
        // as well.
        if (!this.unknownFieldSchema.getFromMessage(message).equals(this.unknownFieldSchema.getFromMessage(other))) {
            return false;
        }
        if (this.hasExtensions) {
            return this.extensionSchema.getExtensions(message).equals(this.extensionSchema.getExtensions(other));
        }
        return true;
    }

    @Override
    public final boolean isInitialized(T message) {
        // Only the extension set decides initialization; unknown fields are not consulted.
        return this.extensionSchema.getExtensions(message).isInitialized();
    }

    @Override
    public final int computeHashCode(T message) {
        int hashCode = this.unknownFieldSchema.getFromMessage(message).hashCode();
        if (!this.hasExtensions) {
            return hashCode;
        }
        // Example: unknown-field hash 2 and extension hash 7 give 7 + 2 * 53 = 113.
        return this.extensionSchema.getExtensions(message).hashCode() + (hashCode * 53);
    }
    public final MessageInfo messageInfo;
}
