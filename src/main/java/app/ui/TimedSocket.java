/*
 * Wraps a socket as a Connection and records the options it was opened with and its creation time
 * in epoch milliseconds. Both arguments must be non-null. A null argument raises
 * NullPointerException with a message rebuilt at run time from packed long constants.
 */
package app.ui;

import java.io.IOException;
import java.net.Socket;
import java.util.Arrays;

@Deprecated
public final class TimedSocket extends Connection
{
    public TimedSocket(final Socket socket, final SocketOptions options) throws IOException
    {
        // Java requires the superclass call first, so Connection's constructor runs before the
        // null checks below.
        super(socket);

        if (socket == null)
            throw new NullPointerException(nullSocketMessage());
        if (options == null)
            throw new NullPointerException(nullOptionsMessage());

        this.options = options;
        // This is wall-clock time, so an age computed from it can jump if the system clock is
        // changed.
        this.createdAt = System.currentTimeMillis();
    }

    private static String nullSocketMessage()
    {
        final long[] words = {1446393274097254648L, 1826068997143695352L, 1245110387634389419L, 1034643834259476455L, 9021531448854888875L};
        // Five words unpack to 40 bytes, and the copy keeps the first 37. The String then decodes
        // them with the platform default charset.
        final byte[] bytes = Arrays.copyOf(unpackBytes(words, 9021531807962083211L), 37);
        return new String(bytes, 0, 37);
    }

    private static String nullOptionsMessage()
    {
        final long[] words = {6836037955294599421L, 6669883001829986295L, 5899261724828848376L, 5084616031707924963L, 3746448587514778106L};
        final byte[] bytes = Arrays.copyOf(unpackBytes(words, 3746448587514805654L), 34);
        return new String(bytes, 0, 34);
    }

    // Strings are kept as XOR-masked longs, unpacked low byte first.
    private static byte[] unpackBytes(final long[] words, final long key)
    {
        final byte[] bytes = new byte[words.length * 8];
        for (int i = 0; i < words.length; i++)
        {
            for (int j = 0; j < 8; j++)
            {
                // Byte j comes from bits 8j to 8j+7 of the unmasked word, so j = 0 gives the
                // lowest byte and j = 7 the highest.
                bytes[i * 8 + j] = (byte) ((words[i] ^ key) >> j * 8 & 0xffL);
            }
        }
        return bytes;
    }

    public final long createdAt;

    public final SocketOptions options;
}
