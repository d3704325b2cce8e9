package unnamed;

import android.os.Bundle;
import android.os.Parcel;

import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

import java.util.Arrays;

/**
 * Static decoding helpers: protocol buffer fields and UTF-8 sequences from byte arrays, safe
 * parcel fields (through gms SafeParcelReader) and argument checks (through gms Preconditions).
 */
public final class CharCodec {
    /** Reads a varint at position into registers.tag and returns the position after it. */
    public static int readVarint(byte[] data, int position, Registers registers) throws CodingException {
        int result = 0;
        for (int shift = 0; ; shift += 7) {
            if (position >= data.length) {
                throw CodingException.truncatedMessage();
            }
            byte b = data[position++];
            // Only the low 32 bits are kept; a varint is at most ten bytes long.
            if (shift < 32) {
                result |= (b & 0x7F) << shift;
            }
            if (b >= 0) {
                break;
            }
            if (shift >= 63) {
                throw new CodingException("The input holds a malformed varint.");
            }
        }
        registers.tag = result;
        return position;
    }

    /** Reads a length-delimited value into registers.value as a ByteString. */
    public static int readBytes(byte[] data, int position, Registers registers) throws CodingException {
        position = readVarint(data, position, registers);
        int length = registers.tag;
        if (length < 0 || length > data.length - position) {
            throw CodingException.truncatedMessage();
        }
        registers.value = new ByteString(Arrays.copyOfRange(data, position, position + length));
        return position + length;
    }

    /** Skips the field whose tag was just read and returns the position after it. */
    public static int skipField(int tag, byte[] data, int position, int limit, Registers registers) throws CodingException {
        switch (tag & 7) {
            case 0:
                return readVarint(data, position, registers);
            case 1:
                position += 8;
                break;
            case 2:
                position = readVarint(data, position, registers);
                if (registers.tag < 0) {
                    throw CodingException.truncatedMessage();
                }
                position += registers.tag;
                break;
            case 3:
                // A group runs up to the end-group tag of the same field number.
                int endTag = (tag & ~7) | 4;
                while (position < limit) {
                    position = readVarint(data, position, registers);
                    if (registers.tag == endTag) {
                        return position;
                    }
                    position = skipField(registers.tag, data, position, limit, registers);
                }
                throw CodingException.truncatedMessage();
            case 5:
                position += 4;
                break;
            default:
                throw new CodingException("The input holds a tag of an invalid wire type.");
        }
        if (position > limit) {
            throw CodingException.truncatedMessage();
        }
        return position;
    }

    /**
     * Keeps a length-delimited field in unknownFields; a field of any other wire type is skipped.
     */
    public static int parseUnknownField(int tag, byte[] data, int position, int limit, UnknownFieldSetLite unknownFields, Registers registers) throws CodingException {
        if ((tag & 7) != 2) {
            return skipField(tag, data, position, limit, registers);
        }
        position = readBytes(data, position, registers);
        unknownFields.addLengthDelimited(tag, (ByteString) registers.value);
        return position;
    }

    public static boolean isAscii(byte b) {
        return b >= 0;
    }

    public static void decodeTwoByte(byte b1, byte b2, char[] out, int position) throws CodingException {
        // Leads below 0xC2 are overlong; a following byte must be 0x80..0xBF.
        if (b1 < -62 || b2 > -65) {
            throw CodingException.malformed();
        }
        out[position] = (char) (((b1 & 0x1F) << 6) | (b2 & 0x3F));
    }

    public static void decodeThreeByte(byte b1, byte b2, byte b3, char[] out, int position) throws CodingException {
        // After 0xE0 the next byte is at least 0xA0 (not overlong); after 0xED it is below 0xA0
        // (not a surrogate).
        if (b2 > -65 || (b1 == -32 && b2 < -96) || (b1 == -19 && b2 >= -96) || b3 > -65) {
            throw CodingException.malformed();
        }
        out[position] = (char) (((b1 & 0x0F) << 12) | ((b2 & 0x3F) << 6) | (b3 & 0x3F));
    }

    /** Writes the surrogate pair of the code point at position and position + 1. */
    public static void decodeFourByte(byte b1, byte b2, byte b3, byte b4, char[] out, int position) throws CodingException {
        // The middle test rejects code points above U+10FFFF and overlong forms.
        if (b2 > -65 || (((b1 << 28) + (b2 + 112)) >> 30) != 0 || b3 > -65 || b4 > -65) {
            throw CodingException.malformed();
        }
        int codePoint = ((b1 & 0x07) << 18) | ((b2 & 0x3F) << 12) | ((b3 & 0x3F) << 6) | (b4 & 0x3F);
        out[position] = Character.highSurrogate(codePoint);
        out[position + 1] = Character.lowSurrogate(codePoint);
    }

    public static String checkNotEmpty(String value) {
        return Preconditions.checkNotEmpty(value);
    }

    public static void checkArgument(boolean condition) {
        Preconditions.checkArgument(condition);
    }

    public static int validateObjectHeader(Parcel parcel) {
        return SafeParcelReader.validateObjectHeader(parcel);
    }

    public static void skipUnknownField(Parcel parcel, int header) {
        SafeParcelReader.skipUnknownField(parcel, header);
    }

    public static Bundle createBundle(Parcel parcel, int header) {
        return SafeParcelReader.createBundle(parcel, header);
    }

    public static void ensureAtEnd(Parcel parcel, int end) {
        SafeParcelReader.ensureAtEnd(parcel, end);
    }
}
