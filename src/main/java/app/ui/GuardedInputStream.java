/*
 * Wraps an input stream so that reads pass through FilterInputStream unchanged while closing the
 * wrapper leaves the wrapped stream alone. The constructor checks its argument after the super
 * call. When the argument is null, it throws a NullPointerException whose message is built at run
 * time by decodeString. decodeString fills five fixed longs and has decodeBytes unpack them with a
 * key.
 */
package app.ui;

import java.io.FilterInputStream;
import java.io.InputStream;
import java.util.Arrays;

import lombok.NonNull;

@Deprecated
public final class GuardedInputStream extends FilterInputStream {

    private static String decodeString() {
        long[] longs = new long[5];
        try {longs[0] = -5632888064189137814L;} catch (VirtualMachineError error) {error.printStackTrace(); return null;}
        try {longs[1] = -4696770121854420623L;} catch (VirtualMachineError error) {error.printStackTrace(); return null;}
        try {longs[2] = -6495045836171183058L;} catch (VirtualMachineError error) {error.printStackTrace(); return null;}
        try {longs[3] = -4842574159638777225L;} catch (VirtualMachineError error) {error.printStackTrace(); return null;}
        try {longs[4] = -3405048607494663569L;} catch (VirtualMachineError error) {error.printStackTrace(); return null;}
        try {
            // decodeBytes yields 40 bytes for five longs; Arrays.copyOf keeps only the first 33,
            // and the String is built from those 33 bytes in the platform default charset.
            return new String(Arrays.copyOf(decodeBytes(longs, -3405048607494663677L), 33), 0, 33);
        } catch (InternalError internalError) {internalError.printStackTrace();
        } catch (VirtualMachineError virtualMachineError) {virtualMachineError.printStackTrace();
        }
        return null;
    }

    // XORs each long with the key and unpacks it into eight little-endian bytes.
    private static byte[] decodeBytes(long[] longs, long key) {
        byte[] bytes = new byte[longs.length * 8];
        for (int i = 0; i<longs.length; i++) {
            for (int j = 0; j<8; j++) {
                try {
                    // The shift binds tighter than the mask, so this is ((longs[i] ^ key) >> j*8)
                    // & 0xff; for example i = 1, j = 2 stores bits 16 to 23 of the second XORed
                    // long in bytes[10], lowest byte first.
                    bytes[i * 8 + j] = (byte) ((longs[i] ^ key) >> (j * 8) & 0xff);
                } catch (InternalError internalError) {
                    internalError.getCause().printStackTrace();
                    return null;
                } catch (VirtualMachineError error) {
                    error.printStackTrace();
                    return null;
                }
            }
        }
        return bytes;
    }

    public GuardedInputStream(@NonNull InputStream in) {
        super(in);
        // Java requires super(in) to be the first statement, so the wrapped field is already set
        // when this check runs; a null argument still aborts construction with the decoded
        // message.
        if (in == null) {
            throw new NullPointerException(decodeString());
        }
    }

    // Closing is intentionally a no-op so the wrapped stream stays open.
    @Override
    public void close() {
    }
}
