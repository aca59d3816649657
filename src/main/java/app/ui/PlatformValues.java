/*
 * Builds a map from platform to string value out of a PropertySource. The constructor walks the
 * source's keys and compares each one with three key strings that are rebuilt at run time by
 * decodeString. When a key matches, the resolved value is stored under the matching
 * ActivationType, and keys that match none of the three are skipped. The same decode helpers
 * rebuild the fixed prefix and suffix that toString wraps around the map. Lombok derives equality,
 * hashing and the getter from the map alone.
 */
package app.ui;

import java.util.Arrays;
import java.util.EnumMap;
import java.util.Map;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.NonNull;

@Getter
@EqualsAndHashCode
public final class PlatformValues {

    /**
     * EnumMap iterates in enum declaration order, so toString output does not depend on the order
     * in which the source yields its keys. A platform whose key is absent simply has no entry.
     */
    private final Map<ActivationType, String> valuesByPlatform = new EnumMap<>(ActivationType.class);

    public PlatformValues(@NonNull PropertySource propertySource) {
        if (propertySource == null) {
            throw new NullPointerException(nullMessage());
        }
        // Each resolved value is cast to String, so a non-String value throws ClassCastException
        // partway through the loop. The key strings are rebuilt for every comparison.
        for (String propertyKey : propertySource.keySet()) {
            if (propertyKey.equals(windowsKey())) {
                valuesByPlatform.put(ActivationType.WINDOWS, (String) propertySource.getResolver().get(propertyKey));
            } else if (propertyKey.equals(osxKey())) {
                valuesByPlatform.put(ActivationType.OSX, (String) propertySource.getResolver().get(propertyKey));
            } else if (propertyKey.equals(linuxKey())) {
                valuesByPlatform.put(ActivationType.LINUX, (String) propertySource.getResolver().get(propertyKey));
            }
        }
    }

    @Override
    public String toString() {
        return new StringBuilder()
                .append(toStringPrefix())
                .append(getValuesByPlatform())
                .append(toStringSuffix())
                .toString();
    }

    private static String nullMessage() {
        return decodeString(new long[] {
                -354034506580759496L,
                -5384833763230810561L,
                -357699543904030403L,
                -5384848074950645200L,
                -2637598250629663961L
        }, -2637598250623131822L, 35);
    }

    private static String windowsKey() {
        return decodeString(new long[] {8010252096834164603L}, 8023539563392581132L, 7);
    }

    private static String osxKey() {
        return decodeString(new long[] {-1181782184819476769L}, -1181782184826288720L, 3);
    }

    private static String linuxKey() {
        return decodeString(new long[] {-3394163866084311043L}, -3394164314146498927L, 5);
    }

    private static String toStringPrefix() {
        return decodeString(new long[] {
                -5575294602868512208L,
                -885626808701311203L,
                -7290212413673457381L
        }, -7290212413491983490L, 20);
    }

    private static String toStringSuffix() {
        return decodeString(new long[] {-2908379553207288858L}, -2908379553207288881L, 1);
    }

    /**
     * Cuts the decoded bytes down to length, which drops the unused tail of the last word. For
     * example, one word gives 8 bytes and a length of 3 keeps the first 3. The bytes become chars
     * through the platform default charset.
     */
    private static String decodeString(long[] words, long key, int length) {
        byte[] bytes = Arrays.copyOf(decode(words, key), length);
        return new String(bytes, 0, length);
    }

    // Each word is XORed with the key and unpacked into 8 bytes, lowest byte first.
    private static byte[] decode(long[] words, long key) {
        byte[] bytes = new byte[words.length * 8];
        for (int i = 0; i < words.length; i++) {
            for (int j = 0; j < 8; j++) {
                // For word i, byte j comes from bits 8j to 8j+7 of the XORed word. For example,
                // i=1 and j=2 fills index 10 from bits 16 to 23.
                bytes[i * 8 + j] = (byte) ((words[i] ^ key) >> j * 8 & 0xffL);
            }
        }
        return bytes;
    }

}
