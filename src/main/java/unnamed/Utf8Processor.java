/*
 * Converts between Java strings and UTF-8 bytes and checks byte ranges for well-formed UTF-8,
 * reading and writing arrays through UnsafeMemory. decodeUtf8 copies runs of ASCII directly and
 * hands each multi-byte sequence to CharCodec. partialIsValidUtf8 returns 0 when the range ends on
 * a sequence boundary and -1 on malformed input. A range that ends inside a sequence gives a
 * nonzero state describing the cut-off bytes, built by partialSequenceState. encodeUtf8 writes
 * into a window of out and returns the position just past the last byte written.
 */
package unnamed;

public final class Utf8Processor extends Processor {

    // State for a multi-byte sequence cut off by the end of the input
    public static int partialSequenceState(byte[] bytes, int state, long currentPos, int length) {
        switch (length) {
            case 0:
                return state > -12 ? -1 : state;
            case 1:
                byte nextByte = UnsafeMemory.getByte(bytes, currentPos);
                return state > -12 || nextByte > -65 ? -1 : state ^ ((int) nextByte << 8);
            case 2:
                return Utf8Helper.combineThreeBytes(state, UnsafeMemory.getByte(bytes, currentPos), UnsafeMemory.getByte(bytes, currentPos + 1L));
            default:
                throw new AssertionError();
        }
    }

    @Override
    public final String decodeUtf8(byte[] bytes, int index, int length) throws CodingException {
        // The OR is negative if index, length or the room after them is negative; e.g. 10 bytes,
        // index 8, length 4 gives 10-8-4 = -2 and throws.
        if ((index | length | (bytes.length - index - length)) < 0) {
            throw new ArrayIndexOutOfBoundsException(String.format("buffer length=%d, index=%d, size=%d", bytes.length, index, length));
        } else {
            int offset = index;
            int limit = offset + length;
            // Each input byte yields at most one char, since a four-byte sequence gives two chars,
            // so length chars always suffice.
            char[] resultChars = new char[length];
            int resultIndex = 0;

            // Fast path: copies a leading ASCII run until the first byte with its high bit set.
            while (offset < limit) {
                byte b = UnsafeMemory.getByte(bytes, (long) (offset));
                if (!CharCodec.isAscii(b)) {
                    break;
                }

                offset++;
                resultChars[resultIndex++] = (char) b;
            }

            while (offset < limit) {
                byte byte1 = UnsafeMemory.getByte(bytes, (long) (offset++));
                if (CharCodec.isAscii(byte1)) {
                    resultChars[resultIndex++] = (char) byte1;

                    // After one ASCII char, keeps copying the rest of that ASCII run before
                    // re-entering the general branch test.
                    while (offset < limit) {
                        byte1 = UnsafeMemory.getByte(bytes, (long) (offset));
                        if (!CharCodec.isAscii(byte1)) {
                            break;
                        }

                        offset++;
                        resultChars[resultIndex++] = (char) byte1;
                    }
                } else if (byte1 < -32) {
                    if (offset >= limit) {
                        throw CodingException.malformed();
                    }

                    CharCodec.decodeTwoByte(byte1, UnsafeMemory.getByte(bytes, (long) (offset++)), resultChars, resultIndex++);
                } else if (byte1 < -16) {
                    // A three-byte sequence needs two more bytes, so offset must be at most
                    // limit-2.
                    if (offset >= limit - 1) {
                        throw CodingException.malformed();
                    }

                    CharCodec.decodeThreeByte(byte1, UnsafeMemory.getByte(bytes, (long) (offset++)), UnsafeMemory.getByte(bytes, (long) (offset++)), resultChars, resultIndex++);
                } else {
                    // Remaining leads, 0xF0 and up, need three more bytes before limit.
                    if (offset >= limit - 2) {
                        throw CodingException.malformed();
                    }

                    CharCodec.decodeFourByte(byte1, UnsafeMemory.getByte(bytes, (long) (offset++)), UnsafeMemory.getByte(bytes, (long) (offset++)), UnsafeMemory.getByte(bytes, (long) (offset++))
                            , resultChars, resultIndex++);
                    // a four-byte sequence yields a surrogate pair
                    ++resultIndex;
                }
            }

            // resultIndex is below length whenever multi-byte sequences were decoded, so only the
            // filled prefix becomes the string.
            return new String(resultChars, 0, resultIndex);
        }
    }

    @Override
    public final int partialIsValidUtf8(int state, byte[] bytes, int index, int limit) {
        // Checks that index and limit are not negative and that limit fits in bytes.
        if ((index | limit | (bytes.length - limit)) < 0) {
            throw new ArrayIndexOutOfBoundsException(String.format("Array length=%d, index=%d, limit=%d", bytes.length, index, limit));
        } else {
            long offset = (long) index;
            int remaining = (int) (limit - offset);

            int skipped;
            // For 16 or more bytes, a tight loop first skips the ASCII prefix; the loop body is
            // empty because the condition does all the work.
            if (remaining >= 16) {
                long tmpOffset = offset;

                for (skipped = 0; skipped < remaining && UnsafeMemory.getByte(bytes, tmpOffset++) >= 0; ++skipped) {
                }

                remaining -= skipped;
                offset += (long) skipped;
            }

            // Each pass skips ASCII, then validates one multi-byte sequence or returns.
            while (true) {
                byte firstByte = 0;
                // On a non-ASCII byte the loop breaks with offset already past it; remaining is
                // decremented for it below.
                while (remaining > 0) {
                    firstByte = UnsafeMemory.getByte(bytes, offset++);
                    if (firstByte < 0) {
                        break;
                    }

                    --remaining;
                }

                // Running out of bytes between sequences means the range ended on a boundary,
                // reported as 0.
                if (remaining == 0) {
                    return 0;
                }

                --remaining;
                // A two-byte lead with nothing after it is returned itself as the state, which is
                // negative and so nonzero.
                if (firstByte < -32) {
                    if (remaining == 0) {
                        return firstByte;
                    }

                    --remaining;
                    // Leads below 0xC2 (signed -62) are overlong encodings or continuation bytes,
                    // and the second byte must be a continuation byte.
                    if (firstByte < -62 || UnsafeMemory.getByte(bytes, offset++) > -65) {
                        return -1;
                    }
                } else if (firstByte < -16) {
                    if (remaining < 2) {
                        return partialSequenceState(bytes, firstByte, offset, remaining);
                    }

                    remaining -= 2;
                    byte nextByte = UnsafeMemory.getByte(bytes, offset++);
                    // After 0xE0 the second byte must be at least 0xA0 to rule out overlong forms.
                    // After 0xED it must be below 0xA0 to rule out the surrogate range U+D800 to
                    // U+DFFF.
                    if (nextByte > -65 || firstByte == -32 && nextByte < -96 || firstByte == -19 && nextByte >= -96 || UnsafeMemory.getByte(bytes, offset++) > -65) {
                        return -1;
                    }
                } else {
                    if (remaining < 3) {
                        return partialSequenceState(bytes, firstByte, offset, remaining);
                    }

                    remaining -= 3;
                    int nextByte = UnsafeMemory.getByte(bytes, offset++);
                    if (nextByte > -65) {
                        return -1;
                    }

                    // Adding 112 and placing the lead's low nibble in bits 28 and up checks lead
                    // and second byte together. For lead 0xF4, nibble 4 gives 0x40000000. A second
                    // byte of 0x90 (-112) adds 0, and >>30 gives 1, so it is rejected. 0x8F adds
                    // -1, giving 0x3FFFFFFF and 0, so it passes. For 0xF0, a second byte below
                    // 0x90 goes negative, which rejects overlong forms.
                    nextByte += 112;
                    // rejects code points above U+10FFFF
                    if (nextByte + (firstByte << 28) >> 30 != 0) {
                        return -1;
                    }

                    // The third and fourth bytes must both be continuation bytes.
                    if (UnsafeMemory.getByte(bytes, offset++) > -65 || UnsafeMemory.getByte(bytes, offset++) > -65) {
                        return -1;
                    }
                }
            }
        }
    }

    @Override
    public final int encodeUtf8(CharSequence in, byte[] out, int offset, int length) {
        long off = (long) offset;
        long outLen = off + (long)length;
        int len = in.length();
        // Only proceeds if in has no more chars than length and the window offset..offset+length
        // fits in out. Otherwise it throws, naming the last char.
        if (len <= length && out.length - length >= offset) {
            int index;
            char ch;
            // Pure ASCII needs no room check here, since len <= length guarantees one byte per
            // char fits.
            for(index = 0; index < len && (ch = in.charAt(index)) < 128; ++index) {
                UnsafeMemory.putByte(out, off++, (byte)ch);
            }

            if (index == len) {
                return (int)off;
            } else {
                for (; index < len; ++index) {
                    ch = in.charAt(index);
                    char ch2;
                    // Each branch first checks the room left before outLen.
                    if (ch < 128 && off < outLen) {
                        UnsafeMemory.putByte(out, off++, (byte)ch);
                    } else if (ch < 2048 && off <= outLen - 2L) {
                        UnsafeMemory.putByte(out, off++, (byte)(960 | ch >>> 6));
                        UnsafeMemory.putByte(out, off++, (byte)(128 | 63 & ch));
                    } else if (ch >= Character.MIN_SURROGATE && Character.MAX_SURROGATE >= ch || off > outLen - 3L) {
                        // With four bytes of room, a valid high/low pair is written as one
                        // four-byte sequence. A lone surrogate throws UnpairedSurrogateException.
                        if (off <= outLen - 4L) {
                            if (index + 1 != len) {
                                ch2 = in.charAt(index + 1);
                                if (Character.isSurrogatePair(ch, ch2)) {
                                    int codepoint = Character.toCodePoint(ch, ch2);
                                    // e.g. U+1F600 becomes 0xF0 0x9F 0x98 0x80; index is advanced
                                    // past the low surrogate below.
                                    UnsafeMemory.putByte(out, off++, (byte)(240 | codepoint >>> 18));
                                    UnsafeMemory.putByte(out, off++, (byte)(128 | 63 & codepoint >>> 12));
                                    UnsafeMemory.putByte(out, off++, (byte)(128 | 63 & codepoint >>> 6));
                                    UnsafeMemory.putByte(out, off++, (byte)(128 | 63 & codepoint));
                                    ++index;
                                    continue;
                                }

                                ++index;
                            }

                            --index;
                            throw new UnpairedSurrogateException(index, len);
                        }

                        // Out of room: a lone surrogate is still reported as unpaired before the
                        // generic out-of-bounds error.
                        if (Character.MIN_SURROGATE <= ch && ch <= Character.MAX_SURROGATE) {
                            if (index + 1 == len || !Character.isSurrogatePair(ch, in.charAt(index + 1))) {
                                throw new UnpairedSurrogateException(index, len);
                            }
                        }

                        throw new ArrayIndexOutOfBoundsException("Failed writing " + ch + " at index " + off);
                    } else {
                        // The rest of the Basic Multilingual Plane takes three bytes, and the byte
                        // cast turns 480 into the 0xE0 prefix; e.g. '€' U+20AC becomes 0xE2 0x82
                        // 0xAC.
                        UnsafeMemory.putByte(out, off++, (byte)(480 | ch >>> 12));
                        UnsafeMemory.putByte(out, off++, (byte)(128 | 63 & ch >>> 6));
                        UnsafeMemory.putByte(out, off++, (byte)(128 | 63 & ch));
                    }
                }

                return (int)off;
            }
        } else {
            char ch = in.charAt(len - 1);
            throw new ArrayIndexOutOfBoundsException("Failed writing " + ch + " at index " + (offset + length));
        }
    }

}
