/*
 * Groups static helpers in one class. The protocol buffer and UTF-8 methods throw
 * UnsupportedOperationException whenever they are called, isAscii is the only method with logic of
 * its own, and the rest pass their arguments unchanged to gms Preconditions and SafeParcelReader.
 */
package unnamed;

import android.os.Bundle;
import android.os.Parcel;

import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

/**
 * Static helpers: safe parcel fields (through gms SafeParcelReader) and argument checks (through
 * gms Preconditions); the protocol buffer and UTF-8 decoders that nothing runs are unsupported.
 */
public final class CharCodec {
    /**
     * Throws whatever the arguments are, so any caller that reaches this fails at once; the same
     * holds for the three methods below and for the decode methods.
     */
    public static int readVarint(byte[] data, int position, Registers registers) {
        throw new UnsupportedOperationException();
    }

    public static int readBytes(byte[] data, int position, Registers registers) {
        throw new UnsupportedOperationException();
    }

    public static int skipField(int tag, byte[] data, int position, int limit, Registers registers) {
        throw new UnsupportedOperationException();
    }

    public static int parseUnknownField(int tag, byte[] data, int position, int limit, UnknownFieldSetLite unknownFields, Registers registers) {
        throw new UnsupportedOperationException();
    }

    /**
     * Java bytes are signed, so only 0 to 127 count: 0x41 gives true, while 0xC3 becomes -61 and
     * gives false.
     */
    public static boolean isAscii(byte b) {
        return b >= 0;
    }

    public static void decodeTwoByte(byte b1, byte b2, char[] out, int position) {
        throw new UnsupportedOperationException();
    }

    public static void decodeThreeByte(byte b1, byte b2, byte b3, char[] out, int position) {
        throw new UnsupportedOperationException();
    }

    public static void decodeFourByte(byte b1, byte b2, byte b3, byte b4, char[] out, int position) {
        throw new UnsupportedOperationException();
    }

    /**
     * Returns the value unchanged when the check passes.
     */
    public static String checkNotEmpty(String value) {
        return Preconditions.checkNotEmpty(value);
    }

    public static void checkArgument(boolean condition) {
        Preconditions.checkArgument(condition);
    }

    /**
     * The int it returns marks the end of the object and is the value to pass later to
     * ensureAtEnd.
     */
    public static int validateObjectHeader(Parcel parcel) {
        return SafeParcelReader.validateObjectHeader(parcel);
    }

    public static void skipUnknownField(Parcel parcel, int header) {
        SafeParcelReader.skipUnknownField(parcel, header);
    }

    public static Bundle createBundle(Parcel parcel, int header) {
        return SafeParcelReader.createBundle(parcel, header);
    }

    /**
     * Throws if reading has not stopped exactly at end, so a parcel that was read short or too far
     * is caught here.
     */
    public static void ensureAtEnd(Parcel parcel, int end) {
        SafeParcelReader.ensureAtEnd(parcel, end);
    }
}
