/*
 * Builds one-line text descriptions of a descriptor entry for logs. Both default methods first
 * form a path from the descriptor's name, the separator text of its context's path syntax, and the
 * icon name. describe puts fixed label text and the class's simple name before that path, and adds
 * the component's class name when a component is given. describeAll puts other fixed text around
 * the path and then appends the features collection. Each fixed text piece is rebuilt from
 * constant longs by unpackBytes.
 */
package app.ui;

import java.util.Arrays;
import java.util.Collection;

@Deprecated
public interface LogFormatter {
    /**
     * StringBuilder.append(Object) writes "null" for a null iconName, so only a null descriptor,
     * context or syntax object stops this method with an exception.
     */
    default String describe(Descriptor descriptor, Class<?> c, Object iconName, Object component) {
        StringBuilder builder = new StringBuilder();
        builder.append(descriptor.name);
        builder.append(descriptor.context.pathSyntax().separatorText);
        builder.append(iconName);

        String path = builder.toString();
        // The output order is label text, the class's simple name, the class prefix text, then the
        // path.
        StringBuilder result = new StringBuilder().append(decodeLabel());
        result.append(c.getSimpleName()).append(decodeClassPrefix());
        result.append(path);

        // With no component the result ends at the path, and no footer text is added.
        if (component != null) {
            result.append(decodeFooter());
            result.append(component.getClass().getSimpleName());
        }
        return result.toString();
    }

    private static String decodeLabel() {
        long[] encodedLong = new long[3];
        encodedLong[0] = -8019033506977441311L;
        encodedLong[1] = -7209213428845078652L;
        encodedLong[2] = -796087581297884734L;
        // Three longs unpack to 24 bytes and copyOf keeps the first 23; the String constructor
        // decodes them with the platform default charset.
        return new String(Arrays.copyOf(unpackBytes(encodedLong, -805053753259990620L), 23), 0, 23);
    }

    private static String decodeSeparator() {
        long[] encodedLong = new long[2];
        encodedLong[0] = 8881880397197627322L;
        encodedLong[1] = 1090969851730856396L;
        // Two longs give 16 bytes, of which the first 10 form the text.
        return new String(Arrays.copyOf(unpackBytes(encodedLong, 1090969851730865900L), 10), 0, 10);
    }

    private static String decodeSuffix() {
        long[] encodedLong = new long[3];
        encodedLong[0] = 5606653366349227831L;
        encodedLong[1] = 5296657152855533429L;
        encodedLong[2] = 3453876065570866992L;
        // Three longs give 24 bytes, of which the first 17 are kept.
        return new String(Arrays.copyOf(unpackBytes(encodedLong, 3453876065570866960L), 17), 0, 17);
    }

    /**
     * XORs each long with the key and unpacks its bytes, lowest byte first.
     */
    private static byte[] unpackBytes(long[] encodedLong, long key) {
        // The output always holds 8 bytes per long, so an empty input array yields an empty
        // result.
        byte[] decodedByte = new byte[encodedLong.length * Long.BYTES];
        for (int i = 0; i < encodedLong.length; ) {
            for (int y = 0; y < Long.BYTES; y++) {
                // For example, i = 1 and y = 2 writes index 10 from bits 16 to 23 of
                // encodedLong[1] XOR key.
                decodedByte[y + i * Long.BYTES] = (byte) ((encodedLong[i] ^ key) >> y * Byte.SIZE & 0xFF);
            }
            i++;
        }
        return decodedByte;
    }

    private static String decodeFooter() {
        long[] encodedLong = new long[5];
        encodedLong[0] = -125087529823075533L;
        encodedLong[1] = -2371743790649911693L;
        encodedLong[2] = -1489325209075333541L;
        encodedLong[3] = -1421210494045796486L;
        encodedLong[4] = -6974463966592916673L;
        // Five longs give 40 bytes, of which the first 33 are kept.
        return new String(Arrays.copyOf(unpackBytes(encodedLong, -6974463966592916705L), 33), 0, 33);
    }

    private static String decodeClassPrefix() {
        long[] encodedLong = new long[1];
        encodedLong[0] = 4407803304647053783L;
        byte[] decodedBytes = unpackBytes(encodedLong, 4407803305182605559L);
        // The single long yields 8 bytes, and only the first 4 are kept.
        decodedBytes = Arrays.copyOf(decodedBytes, 4);
        return new String(decodedBytes, 0, 4);
    }

    /**
     * The c and component parameters are not read here; features is appended through its toString,
     * and a null collection appears as "null".
     */
    default String describeAll(Descriptor descriptor, Class<?> c, Object iconName, Object component, Collection<?> features) {
        StringBuilder builder = new StringBuilder();
        builder.append(descriptor.name);
        String path = builder.append(descriptor.context.pathSyntax().separatorText).append(iconName).toString();

        StringBuilder result = new StringBuilder();
        result.append(decodeSeparator());
        result.append(path);
        result.append(decodeSuffix()).append(features);
        return result.toString();
    }
}
