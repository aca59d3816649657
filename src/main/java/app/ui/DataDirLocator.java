/*
 * Works out the application's data directory once, when the class loads. By default it is a fixed
 * folder name under the path held in a base system property. When an override property is set, its
 * path is used instead. Both property keys and the folder name are rebuilt from packed long
 * values.
 */
package app.ui;

import java.io.File;
import java.util.Arrays;

public final class DataDirLocator
{
    static {
        String homePath = System.getProperty(basePropertyKey());
        // If the base property is unset, homePath is null and the File is only the relative folder
        // name.
        dataDir = new File(homePath, dataDirName());

        // A set override property replaces the default location.
        String overridePath = System.getProperty(overridePropertyKey());
        if (overridePath != null)
        {
            dataDir = new File(overridePath);
        }
    }

    private static String dataDirName()
    {
        long[] data = new long[] {
                -8953827967227830439L,
                -2246477541173277179L
        };

        byte[] decoded = Arrays.copyOf(decodeBytes(data, -2246477540306768009L), 12);
        return new String(decoded, 0, 12);
    }

    // Each value is XORed with the key and split into its bytes, lowest byte first.
    private static byte[] decodeBytes(long[] words, long key)
    {
        byte[] decoded = new byte[words.length * 8];

        for (int i = 0; i < words.length; i++)
        {
            for (int j = 0; j < 8; j++)
            {
                decoded[i * 8 + j] = (byte) ((words[i] ^ key) >> j * 8 & 0xFFL);
            }
        }

        return decoded;
    }

    private static String basePropertyKey()
    {
        long[] data = new long[] {
                5783193083747044663L,
                4408302027073420839L };

        byte[] decoded = Arrays.copyOf(decodeBytes(data, 4408302027073420866L), 9);
        return new String(decoded, 0, 9);
    }

    private static String overridePropertyKey()
    {
        long[] data = new long[] {
                -5286280420031277410L,
                -1898148687363272059L,
                -8966350621934824785L
        };

        byte[] decoded = Arrays.copyOf(decodeBytes(data, -8966350623685433628L), 20);
        return new String(decoded, 0, 20);
    }

    /**
     * This field has no initializer, so the value set by the static block above is not reset.
     */
    private static File dataDir;

    /**
     * Later changes to the properties are not reflected, because the value is fixed when the class
     * loads.
     */
    public static File getDataDir()
    {
        return dataDir;
    }
}
