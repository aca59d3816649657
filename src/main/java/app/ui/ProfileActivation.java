/*
 * Decides whether a profile is active from up to three optional settings in a PropertySource: an
 * activation type, a regular expression that one system property must fully match, and an exact
 * value that another system property must equal. The constructor reads each setting once, by key,
 * only when its path is present, and leaves the field null otherwise. isActive then checks only
 * the settings that are present against the current JVM system properties on every call. The keys,
 * property names, null message and toString labels all come from private helpers that rebuild text
 * from long constants through decodeBytes.
 */
package app.ui;

import java.util.Arrays;
import java.util.Locale;
import java.util.regex.Pattern;

import lombok.NonNull;

public final class ProfileActivation {

    public static int counter;

    private final ActivationType type;
    /**
     * Compiled once in the constructor and reused by every isActive call; null means there is no
     * pattern condition.
     */
    private final Pattern propertyPattern;
    /**
     * Compared with equals, so case and whitespace must match exactly; null means there is no
     * value condition.
     */
    private final String expectedValue;

    private static String typePrefix() {
        long[] longs = new long[2];
        longs[0] = -2889862605339415357L;
        longs[1] = -5570913858745509890L;
        // Two longs decode to 16 bytes; copyOf keeps the first 15, and new String decodes them
        // with the platform default charset.
        byte[] bytes = Arrays.copyOf(ProfileActivation.decodeBytes(longs, -5580727183111716980L), 15);
        return new String(bytes, 0, 15);
    }

    private static String suffix() {
        long[] longs = new long[1];
        do {
            longs[0] = 7929448697835927201L;
        } while (counter != 0);
        // One long gives eight bytes, and only the first of them is kept below.
        byte[] bytes = ProfileActivation.decodeBytes(longs, 7929448697835927176L);
        do {
            bytes = Arrays.copyOf(bytes, 1);
        } while (counter + 1 == 0);
        return new String(bytes, 0, 1);
    }

    private static String valuePrefix() {
        long[] longs = new long[2];
        longs[0] = 7421565933296356887L;
        longs[1] = 1345098494159899998L;
        byte[] bytes = Arrays.copyOf(ProfileActivation.decodeBytes(longs, 1339779684722028091L), 15);
        return new String(bytes, 0, 15);
    }

    private static String patternKey() {
        long[] longs = new long[1];
        do {
            longs[0] = 7959509175815796411L;
        } while (counter + 1 == 0);
        byte[] bytes = ProfileActivation.decodeBytes(longs, 7934133105894626253L);
        do {
            bytes = Arrays.copyOf(bytes, 7);
        } while (counter + 1 == 0);
        return new String(bytes, 0, 7);
    }

    private static String valueKey() {
        long[] longs = new long[1];
        do {
            longs[0] = 1407217444152139914L;
        } while (counter != 0);
        byte[] bytes = ProfileActivation.decodeBytes(longs, 1407217443474543339L);
        do {
            bytes = Arrays.copyOf(bytes, 4);
        } while (counter != 0);
        return new String(bytes, 0, 4);
    }

    private static String typeKey() {
        long[] longs = new long[1];
        do {
            longs[0] = 6294968366898924740L;
        } while (counter + 1 == 0);
        byte[] bytes = ProfileActivation.decodeBytes(longs, 6294968367350132138L);
        do {
            bytes = Arrays.copyOf(bytes, 4);
        } while (counter != 0);
        return new String(bytes, 0, 4);
    }

    public ProfileActivation(@NonNull PropertySource source) {
        if (source == null) {
            // Rejects a null source before any lookup, with the message built by nullMessage.
            throw new NullPointerException(ProfileActivation.nullMessage());
        }
        // Locale.ROOT keeps upper-casing independent of the default locale. Enum.valueOf throws
        // IllegalArgumentException for a name with no matching constant, and the cast throws
        // ClassCastException if the scalar is not a String.
        this.type = source.containsPath(ProfileActivation.typeKey()) ? ActivationType.valueOf(((String) source.scalars().get(ProfileActivation.typeKey())).toUpperCase(Locale.ROOT)) : null;
        // An invalid expression makes Pattern.compile throw PatternSyntaxException here, so a bad
        // pattern fails construction rather than a later check.
        this.propertyPattern = source.containsPath(ProfileActivation.patternKey()) ? Pattern.compile((String) source.scalars().get(ProfileActivation.patternKey())) : null;
        this.expectedValue = source.containsPath(ProfileActivation.valueKey()) ? (String) source.scalars().get(ProfileActivation.valueKey()) : null;
    }

    // Every configured condition must hold; unset ones are ignored.
    public boolean isActive() {
        if (this.type != null && this.type != ActivationType.ENABLED) {
            return false;
        }
        // matches() requires the whole property value to match, not just a substring; an unset
        // property leaves the profile inactive.
        if (this.propertyPattern != null) {
            // The property is read on every call, so changing system properties after construction
            // changes the result.
            String patternProperty = System.getProperty(ProfileActivation.patternPropertyName());
            if (patternProperty == null || !this.propertyPattern.matcher(patternProperty).matches()) {
                return false;
            }
        }
        // Calling equals on the expected value covers an unset property: equals(null) is false, so
        // the profile is inactive.
        if (this.expectedValue != null && !this.expectedValue.equals(System.getProperty(ProfileActivation.valuePropertyName()))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        // StringBuilder appends null fields as the text null, so the four label fragments always
        // appear, in this fixed order.
        StringBuilder builder = new StringBuilder();
        builder.append(ProfileActivation.typePrefix());
        builder.append(this.type);
        builder.append(ProfileActivation.patternPrefix());
        builder.append(this.propertyPattern);
        builder.append(ProfileActivation.valuePrefix()).append(this.expectedValue).append(ProfileActivation.suffix());
        return builder.toString();
    }

    private static String nullMessage() {
        long[] longs = new long[5];
        longs[0] = 8159172740808187699L;
        longs[1] = 4568964656968830260L;
        longs[2] = 8152695333121294902L;
        longs[3] = 4568952578330007867L;
        longs[4] = 5857033847051321388L;
        // Five longs decode to 40 bytes, trimmed to 35.
        byte[] bytes = Arrays.copyOf(ProfileActivation.decodeBytes(longs, 5857033847044271193L), 35);
        return new String(bytes, 0, 35);
    }

    private static String patternPropertyName() {
        long[] longs = new long[2];
        longs[0] = 9141036714882414580L;
        longs[1] = 1704627923181415156L;
        byte[] bytes = Arrays.copyOf(ProfileActivation.decodeBytes(longs, 1704627923181421723L), 10);
        return new String(bytes, 0, 10);
    }

    private static String valuePropertyName() {
        long[] longs = new long[1];
        do {
            longs[0] = -7615838428113674388L;
        } while (counter + 1 == 0);
        byte[] bytes = ProfileActivation.decodeBytes(longs, -7626995233281168381L);
        do {
            bytes = Arrays.copyOf(bytes, 7);
        } while (counter != 0);
        return new String(bytes, 0, 7);
    }

    private static String patternPrefix() {
        long[] longs = new long[3];
        longs[0] = -7419439596444839892L;
        longs[1] = -7488416384957325202L;
        longs[2] = -693086443240280003L;
        // Three longs give 24 bytes, of which only 17 are kept.
        byte[] bytes = Arrays.copyOf(ProfileActivation.decodeBytes(longs, -693086443240280064L), 17);
        return new String(bytes, 0, 17);
    }

    // XORs each long with the key and splits it into little-endian bytes.
    private static byte[] decodeBytes(long[] input, long key) {
        // Each input long yields eight output bytes, and callers trim the surplus.
        byte[] output = new byte[input.length * 8];
        for (int i = 0; i < input.length; ++i) {
            for (int j = 0; j < 8; ++j) {
                // For j = 2 the XOR result is shifted right 16 bits and masked with 255, so its
                // third byte lands at index i*8+2. The mask also drops the sign bits that the
                // arithmetic shift brings in.
                output[i * 8 + j] = (byte) ((input[i] ^ key) >> (j * 8) & 255);
            }
        }
        return output;
    }
}
