/*
 * Holds a name, email, token and issue time as an immutable value, and converts it to and from a
 * PropertySource keyed by four strings. The private static key and label methods rebuild those
 * strings on every call from arrays of longs passed through unpackBytes. Both encode and the
 * PropertySource constructor call the same key methods, so writing and reading agree on the keys.
 * Every loop and early return reads the shared static guard: when it is zero, each do-while body
 * runs once; other values change which branch is taken.
 */
package app.ui;

import java.util.Arrays;
import java.util.concurrent.TimeUnit;

import lombok.Data;
import lombok.NonNull;

@Data
public final class AuthToken {
    private final String name, email, token;
    /**
     * Epoch milliseconds, since isExpired subtracts it from System.currentTimeMillis().
     */
    private final long issuedAt;

    /**
     * Static and not volatile, so one value is seen by every instance. Each method reads it to
     * decide whether to repeat a loop, wait, or return early.
     */
    public static int guard;

    /**
     * Returns null instead of a PropertySource if building the keys throws an InternalError or
     * another VirtualMachineError.
     */
    public PropertySource encode() {
        int index;
        // Eight slots hold four key/value pairs in order: name, email, token, issuedAt. The
        // AuthToken(PropertySource) constructor reads them back by key through the same decoders, so a key
        // changed here must change there too.
        Object[] authToken = new Object[8];

        try {
            do {
                index = 0;
                authToken[index++] = nameKey();
                authToken[index++] = name;
                authToken[index++] = emailKey();
                authToken[index++] = email;
                authToken[index++] = tokenKey();
                authToken[index++] = token;
                // After this step index is 7, the last slot, which receives issuedAt once the loop
                // ends.
                authToken[index++] = issuedAtKey();
            } while (guard != 0);
        } catch (InternalError ie) {
            ie.printStackTrace();
            return null;
        } catch (VirtualMachineError vme) {
            vme.printStackTrace();
            return null;
        }
        // issuedAt is autoboxed to a Long here; the other constructor reads it back with getLong.
        authToken[index] = issuedAt;
        return PropertySource.of(authToken);
    }

    public String getToken() {
        return token;
    }

    public AuthToken(String name, String email, String token, long issuedAt) {
        super();
        this.name = name;
        this.email = email;
        this.token = token;
        // Any VirtualMachineError during the wait is rethrown as IllegalStateException, so no
        // instance with issuedAt unassigned is returned to the caller.
        try {
            // waits while the guard is set
            while (guard != 0) ;
        } catch (InternalError ie) {
            ie.printStackTrace();
            throw new IllegalStateException();
        } catch (VirtualMachineError vme) {
            vme.printStackTrace();
            throw new IllegalStateException();
        }
        this.issuedAt = issuedAt;
    }

    /**
     * Expired means more than 24 hours since issuedAt. Example: issued 25 hours ago gives elapsed
     * 90,000,000 ms, which exceeds 86,400,000 ms, so the result is true.
     */
    public boolean isExpired() {
        boolean isExpried = false;
        long elapsed = System.currentTimeMillis() - issuedAt;
        long maxAge = TimeUnit.HOURS.toMillis(24);

        try {
            // keeps subtracting a day while the guard is set
            while (guard != 0) {
                elapsed -= maxAge;
            }
        } catch (InternalError ie) {
            ie.printStackTrace();
            // This parses as ((guard + 1) & 1) != 0, so it is true for even guard values. For
            // example, guard 0 gives 1 and true, while guard 1 gives 2 & 1 = 0 and false.
            return (guard + 1 & 1) != 0;
        }
        // The comparison is strict, so a token exactly 24 hours old is not expired. An issuedAt in
        // the future makes elapsed negative and also gives false.
        if (elapsed > maxAge) {
            isExpried = true;
        }
        return isExpried;
    }

    /**
     * Rebuilds a 17-character key: three longs decode to 24 bytes and copyOf keeps the first 17.
     * Each call decodes afresh, so encode and the PropertySource constructor get equal strings.
     */
    private static String nameKey() {
        long[] actualContent = new long[3];

        try {
            do {
                int i = 0;
                actualContent[i++] = 3769145657611201305L;
                actualContent[i++] = 1823581865493937210L;
                actualContent[i++] = 5776929071677263374L;
            } while (guard != 0);
        } catch (InternalError ie) {
            ie.printStackTrace();
            return null;
        } catch (VirtualMachineError vme) {
            vme.printStackTrace();
            return null;
        }
        // The bytes become characters through the platform default charset, as in every key and
        // label method here.
        byte[] decodeToBytes = Arrays.copyOf(unpackBytes(actualContent, 5776929071677263466L), 17);
        return new String(decodeToBytes, 0, 17);
    }

    /**
     * Same scheme as nameKey: two longs give 16 bytes, which are trimmed to an 11-character key.
     */
    private static String emailKey() {
        long[] actualContent = new long[2];
        try {
            do {
                int i = 0;
                actualContent[i++] = 7157162596641284361L;
                actualContent[i++] = 866711036433213441L;
            } while (guard != 0);
        } catch (InternalError ie) {
            ie.printStackTrace();
            return null;
        } catch (VirtualMachineError vme) {
            vme.printStackTrace();
            return null;
        }
        byte[] decodeToBytes = Arrays.copyOf(unpackBytes(actualContent, 866711036440169834L), 11);
        return new String(decodeToBytes, 0, 11);
    }

    /**
     * Rebuilds the 19-character label that toString places before issuedAt; three longs give 24
     * bytes.
     */
    private static String issuedAtLabel() {
        long[] actualContent = new long[3];
        try {
            do {
                int i = 0;
                actualContent[i++] = 3712204488786521887L;
                actualContent[i++] = 2419953982968453979L;
                actualContent[i++] = 4675040110800306014L;
            } while (guard != 0);
        } catch (InternalError ie) {
            ie.printStackTrace();
            return null;
        } catch (VirtualMachineError vme) {
            vme.printStackTrace();
            return null;
        }
        byte[] decodeToBytes = Arrays.copyOf(unpackBytes(actualContent, 4675040110797459251L), 19);
        return new String(decodeToBytes, 0, 19);
    }

    /**
     * Unlike the other key methods, this one keeps all 16 decoded bytes with no trim, so every
     * byte is part of the key.
     */
    private static String issuedAtKey() {
        long[] actualContent = new long[2];
        try {
            do {
                int i = 0;
                actualContent[i++] = 5232302583951836685L;
                actualContent[i++] = 7825511688736460310L;
            } while (guard != 0);
        } catch (InternalError ie) {
            ie.printStackTrace();
            return null;
        } catch (VirtualMachineError vme) {
            vme.printStackTrace();
            return null;
        }
        byte[] decodeToBytes = unpackBytes(actualContent, 2086481776987382655L);
        return new String(decodeToBytes);
    }

    // XORs each value with the seed and spreads it into little-endian bytes
    private static byte[] unpackBytes(long actualContent[], long seed) {
        // The output holds eight bytes per input long, and an empty input array yields an empty
        // result.
        byte[] decodedBytes = new byte[actualContent.length * 8];

        for (int i = 0; i < actualContent.length; i++) {
            for (int k = 0; k < 8; k++) {
                // The shift binds tighter than the mask. Example: if actualContent[i] ^ seed is
                // 0x4241, k = 0 stores 0x41, k = 1 stores 0x42, and k = 2 through 7 store zero.
                decodedBytes[i * 8 + k] = (byte) ((actualContent[i] ^ seed) >> (8 * k) & 0xFF);
                try {
                    // This check runs after every byte, so a guard of -1 ends decoding with null
                    // at whatever byte has been reached.
                    if (guard + 1 == 0) {
                        return null;
                    }
                } catch (VirtualMachineError vme) {
                    vme.printStackTrace();
                    return null;
                }
            }
        }
        return decodedBytes;
    }

    /**
     * Builds the 37-character message for the NullPointerException thrown by the PropertySource
     * constructor; five longs give 40 bytes.
     */
    private static String nullArgumentMessage() {
        long[] actualContent = new long[5];
        try {
            do {
                int i = 0;
                actualContent[i++] = 7382852929261461547L;
                actualContent[i++] = 7723733346627592759L;
                actualContent[i++] = 7142765984142716004L;
                actualContent[i++] = 8952168184884797992L;
                actualContent[i++] = 1104892159003978852L;
            } while (guard != 0);
        } catch (InternalError ie) {
            ie.printStackTrace();
            return null;
        } catch (VirtualMachineError vme) {
            vme.printStackTrace();
            return null;
        }
        byte[] decodeToBytes = Arrays.copyOf(unpackBytes(actualContent, 1104892624277242436L), 37);
        return new String(decodeToBytes, 0, 37);
    }

    /**
     * Builds the one-character string that toString appends last: one long decodes to eight bytes
     * and only the first is kept. Its first try catches only InternalError, unlike the other
     * builders.
     */
    private static String toStringSuffix() {
        long[] actualContent = new long[1];

        try {
            do {
                actualContent[0] = -4649770097287915589L;
            } while (guard != 0);
        } catch (InternalError ie) {
            ie.printStackTrace();
            return null;
        }

        byte[] decodeToBytes = unpackBytes(actualContent, -4649770097287915630L);

        try {
            do {
                // The loop repeats only while guard is -1; with any other value copyOf runs once.
                decodeToBytes = Arrays.copyOf(decodeToBytes, 1);
            } while (guard + 1 == 0);
        } catch (VirtualMachineError vme) {
            vme.printStackTrace();
            return null;
        }

        return new String(decodeToBytes, 0, 1);
    }

    /**
     * Joins prefix, name, label, email, label, token, label, issuedAt and suffix in that order. A
     * null field appears as the text null, because StringBuilder.append writes it that way. If
     * guard is nonzero, the body repeats and all pieces are appended again.
     */
    @Override
    public String toString() {
        StringBuilder listFile = new StringBuilder();
        try {
            do {
                listFile.append(toStringPrefix());
                listFile.append(name);
                listFile.append(emailLabel());
                listFile.append(email);
                listFile.append(tokenLabel());
                listFile.append(token);
                listFile.append(issuedAtLabel());
                listFile.append(issuedAt);
                listFile.append(toStringSuffix());
            } while (guard != 0);
        } catch (InternalError ie) {
            ie.printStackTrace();
            return null;
        } catch (VirtualMachineError vme) {
            vme.printStackTrace();
            return null;
        }

        return listFile.toString();
    }

    /**
     * Builds the 31-character opening text of toString: four longs give 32 bytes and the last byte
     * is dropped.
     */
    private static String toStringPrefix() {
        long[] actualContent = new long[4];
        try {
            do {
                int i = 0;
                actualContent[i++] = -2313329566129972368L;
                actualContent[i++] = -2534273962185191082L;
                actualContent[i++] = -2322924961088137384L;
                actualContent[i++] = -5725090924163490469L;
            } while (guard != 0);
        } catch (InternalError ie) {
            ie.printStackTrace();
            return null;
        } catch (VirtualMachineError vme) {
            vme.printStackTrace();
            return null;
        }
        byte[] decodeToBytes = Arrays.copyOf(unpackBytes(actualContent, -5714785995765812163L), 31);
        return new String(decodeToBytes, 0, 31);
    }

    /**
     * Builds the 14-character label placed between name and email in toString.
     */
    private static String emailLabel() {
        long[] actualContent = new long[2];
        try {
            do {
                int i = 0;
                actualContent[i++] = 5660920911329990310L;
                actualContent[i++] = 4242946740097898974L;
            } while (guard != 0);
        } catch (InternalError ie) {
            ie.printStackTrace();
            return null;
        } catch (VirtualMachineError vme) {
            vme.printStackTrace();
            return null;
        }
        byte[] decodeToBytes = Arrays.copyOf(unpackBytes(actualContent, 4242888902400325258L), 14);
        return new String(decodeToBytes, 0, 14);
    }

    /**
     * Builds the 14-character label placed between email and token in toString.
     */
    private static String tokenLabel() {
        long[] actualContent = new long[2];
        try {
            do {
                int i = 0;
                actualContent[i++] = -4461263956727246152L;
                actualContent[i++] = -5664068057584198208L;
            } while (guard != 0);
        } catch (InternalError ie) {
            ie.printStackTrace();
            return null;
        } catch (VirtualMachineError vme) {
            vme.printStackTrace();
            return null;
        }
        byte[] decodeToBytes = Arrays.copyOf(unpackBytes(actualContent, -5664106172779203948L), 14);
        return new String(decodeToBytes, 0, 14);
    }

    /**
     * Builds the 11-character key for the token entry, written by encode and read by the
     * PropertySource constructor.
     */
    private static String tokenKey() {
        long[] actualContent = new long[2];
        try {
            do {
                int i = 0;
                actualContent[i++] = -6007143999825655680L;
                actualContent[i++] = -4326229535717011830L;
            } while (guard != 0);
        } catch (InternalError ie) {
            ie.printStackTrace();
            return null;
        } catch (VirtualMachineError vme) {
            vme.printStackTrace();
            return null;
        }
        byte[] decodeToBytes = Arrays.copyOf(unpackBytes(actualContent, -4326229535719248927L), 11);
        return new String(decodeToBytes, 0, 11);
    }

    /**
     * Reads the three strings and the long by the same keys that encode writes. The issuedAt key
     * is built before the guard wait and the long is read after it, so the final field is set only
     * once the wait ends.
     */
    public AuthToken(@NonNull PropertySource authResult) {
        // Throws with a message built at runtime rather than a fixed literal; @NonNull states the
        // same precondition.
        if (authResult == null) {
            throw new NullPointerException(nullArgumentMessage());
        }
        name = authResult.getString(nameKey());
        email = authResult.getString(emailKey());
        token = authResult.getString(tokenKey());
        String issuedAtKey = issuedAtKey();

        try {
            // waits while the guard is set
            while (guard != 0) ;
        } catch (InternalError ie) {
            ie.printStackTrace();
            throw new IllegalStateException();
        } catch (VirtualMachineError vme) {
            vme.printStackTrace();
            throw new IllegalStateException();
        }
        issuedAt = authResult.getLong(issuedAtKey);
    }

    /**
     * Mixes the fields in the order issuedAt, name, email, token with multiplier 59, using 43 for
     * a null string; these are the same fields equals compares. Example: issuedAt 0 and all
     * strings null give 59, then 59*59+43 = 3524, then 3524*59+43 = 207959, then 207959*59+43 =
     * 12269624.
     */
    @Override
    public int hashCode() {
        int i = 1;
        long bits = getIssuedAt();
        // The long is folded to an int by XORing its high and low 32-bit halves; for example,
        // issuedAt 1 gives 59 + 1 = 60.
        int result = ((i) * 59) + (int) ((bits >>> 32) ^ bits);

        String name = getName();
        // This early return is taken only when name is null and guard is -1.
        if (name == null && guard + 1 == 0) {
            return guard + 9;
        }
        result = (result * 59) + ((name == null) ? 43 : name.hashCode());

        String email = getEmail();
        if (email == null && guard + 1 == 0) {
            return guard + 5;
        }
        result = result * 59 + ((email == null) ? 43 : email.hashCode());

        String token = getToken();
        if (token == null && guard + 1 == 0) {
            return guard + 9;
        }
        return result * 59 + ((token == null) ? 43 : token.hashCode());
    }

    /**
     * Compares issuedAt first, then name, email and token, treating two nulls as equal. With guard
     * other than -1, a null on only one side gives false.
     */
    @Override
    public boolean equals(Object other) {
        if (other == this)
            return true;

        if (!(other instanceof AuthToken))
            return false;

        AuthToken otherObj = (AuthToken) other;

        if (getIssuedAt() != otherObj.getIssuedAt())
            return false;

        String corrField = getName();
        String otherField = otherObj.getName();

        if (corrField == null) {
            if (otherField != null) {
                // When guard is -1, this branch falls through to return guard != 0, which is true.
                if (guard + 1 != 0) {
                    return false;
                }
                return guard != 0;
            }
        } else if (!corrField.equals(otherField))
            return false;

        corrField = getEmail();
        otherField = otherObj.getEmail();

        if (corrField == null) {
            if (otherField != null) {
                if (guard + 1 != 0) {
                    return false;
                }
                return guard != 0;
            }
        } else if (!corrField.equals(otherField))
            return false;

        corrField = getToken();
        otherField = otherObj.getToken();

        if (corrField == null) {
            if (otherField != null) {
                if (guard + 1 != 0) {
                    return false;
                }
                return guard != 0;
            }
        } else if (!corrField.equals(otherField))
            return false;

        return true;
    }

}
