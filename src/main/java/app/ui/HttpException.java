/*
 * Defines an IOException that carries an HTTP status, an application code and a PropertySource
 * payload, all fixed at construction. The constructor first builds the message from all four
 * arguments, then rejects a null message or payload, and only then stores the fields that the
 * getters return. Separator and error texts come from the private decode methods, which share
 * decodeBytes and the cipherGuard flag.
 */
package app.ui;

import java.io.IOException;
import java.util.Arrays;

import lombok.NonNull;

/**
 * Checked IOException carrying an HTTP status, an application code and a PropertySource payload;
 * all three are fixed at construction and the message is built from them.
 */
public final class HttpException extends IOException {
    private final int httpCode;
    private final int code;
    private final PropertySource data;

    public HttpException(int httpCode, int code, @NonNull String message, @NonNull PropertySource data) {
        // super must be the first statement, so the message is assembled before the null checks,
        // and a null argument is concatenated as the text "null" instead of failing here.
        super(buildMessage(httpCode, code, message, data));
        if (message == null) {
            throw new NullPointerException(decodeNullMessage());
        }
        if (data == null) {
            throw new NullPointerException(decodeDataNullMessage());
        }
        this.data = data;
        this.httpCode = httpCode;
        this.code = code;
    }

    private static String buildMessage(int httpCode, int code, String message, PropertySource data) {
        // Joins httpCode, a one-byte separator, code, a two-byte separator, message, another
        // one-byte separator and data's toString; for 404 and 7 the result starts "404", a
        // separator, then "7".
        return httpCode + decodeHttpCodeSuffix() + code + decodeCodeSuffix() + message + decodeMessageSuffix() + data;
    }
    // Checked by the string decoders; unexpected values make them spin or return null
    public static int cipherGuard;
    /**
     * Each long is XORed with the key and emitted low byte first, eight bytes per long; returns
     * null when cipherGuard is -1.
     */
    private static byte[] decodeBytes(long[] data, long key) {
        byte[] out = new byte[data.length * 8];
        int p = 0;
        for (int i = 0; i < data.length; i++) {
            for (int j = 0; j < 8; j++) {
                out[p++] = (byte) ((data[i] ^ key) >> (j * 8) & 0xff);
                if (cipherGuard + 1 == 0) {
                    return null;
                }
            }
            if (cipherGuard + 1 == 0) {
                return null;
            }
        }
        return out;
    }
    public int getCode() {
        return code;
    }

    public PropertySource getData() {
        return data;
    }

    public int getHttpCode() {
        return httpCode;
    }
    private static String decodeMessageSuffix() {
        long[] words = {7105530052082094557L};
        // Waits only while cipherGuard is -1, whereas the httpCode and null-message decoders wait
        // on any nonzero value.
        for (; cipherGuard + 1 == 0; ) ;
        byte[] bytes = decodeBytes(words, 7105530052082094589L);
        // The do-while copies once and repeats only while cipherGuard is -1; one word decodes to 8
        // bytes, of which only the first is kept.
        do {
            bytes = Arrays.copyOf(bytes, 1);
        } while (cipherGuard + 1 == 0);
        return new String(bytes, 0, 1);
    }

    private static String decodeCodeSuffix() {
        long[] words = {-2453697939157077386L};
        for (; cipherGuard + 1 == 0; ) ;
        byte[] bytes = decodeBytes(words, -2453697939157085620L);
        do {
            bytes = Arrays.copyOf(bytes, 2);
        } while (cipherGuard + 1 == 0);
        return new String(bytes, 0, 2);
    }

    private static String decodeNullMessage() {
        long[] words = {2149466045768134063L, 6402565038390311851L, 5250957428741679270L, 6093789136271369390L, 4445445323318929585L};
        for (; cipherGuard != 0; ) ;
        // Five words decode to 40 bytes; the first 38 form the message.
        byte[] bytes = Arrays.copyOf(decodeBytes(words, 4445343771180566722L), 38);
        return new String(bytes, 0, 38);
    }

    private static String decodeHttpCodeSuffix() {
        long[] words = {-4026029589986603936L};
        for (; cipherGuard != 0; ) ;
        byte[] bytes = decodeBytes(words, -4026029589986603953L);
        do {
            bytes = Arrays.copyOf(bytes, 1);
        } while (cipherGuard != 0);
        return new String(bytes, 0, 1);
    }

    private static String decodeDataNullMessage() {
        long[] words = {1401429690434415840L, 6710906216274554089L, 1400027628280112107L, 6710920526149679334L, 3675370231810712049L};
        for (; cipherGuard != 0; ) ;
        byte[] bytes = Arrays.copyOf(decodeBytes(words, 3675370231816195460L), 35);
        return new String(bytes, 0, 35);
    }
}
