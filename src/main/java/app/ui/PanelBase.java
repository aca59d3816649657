/*
 * Abstract base for transparent Swing panels that each hold a final, non-null owner. The
 * constructor rejects a null owner with a NullPointerException whose message is rebuilt by
 * unpackBytes. The empty init method is a hook that subclasses can override.
 */
package app.ui;

import java.util.Arrays;

import javax.swing.JPanel;

import lombok.NonNull;

public abstract class PanelBase extends JPanel {
    public static int counter;

    /**
     * XORs each long with the key and unpacks its bytes, lowest byte first.
     */
    private static byte[] unpackBytes(long[] encodedLong, long key) {
        byte[] decodedByte = new byte[encodedLong.length * Long.BYTES];
        for (int i = 0; i < encodedLong.length; ) {
            for (int y = 0; y < Long.BYTES; y++) {
                // Byte y of long i lands at index y + i * 8, taken from bits y*8 to y*8+7.
                decodedByte[y + i * Long.BYTES] = (byte) ((encodedLong[i] ^ key) >> y * Byte.SIZE & 0xFF);
            }
            i++;
        }
        return decodedByte;
    }

    public final Owner parent;

    /**
     * The null check runs before the field is set, so no instance ever exists without an owner.
     * Its message keeps 37 of the 40 bytes unpacked from five longs.
     */
    public PanelBase(@NonNull Owner parent) {
        if (parent == null) {
            long[] encodedLong = new long[5];
            encodedLong[0] = 6899937381090430431L;
            encodedLong[1] = 5946052649551580380L;
            encodedLong[2] = 6527011353583452815L;
            encodedLong[3] = 5010488126649781443L;
            encodedLong[4] = 3954710776611242639L;
            throw new NullPointerException(new String(Arrays.copyOf(unpackBytes(encodedLong, 3954710314429705391L), 37), 0, 37));
        }
        this.parent = parent;
        // A non-opaque panel skips painting its background, so whatever is behind it shows
        // through.
        setOpaque(false);
    }

    /**
     * This method does nothing here, so calling it on a subclass that does not override it has no
     * effect.
     */
    public void init() {

    }
}
