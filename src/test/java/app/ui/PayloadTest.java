package app.ui;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.zip.GZIPInputStream;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import org.junit.jupiter.api.Test;

/**
 * URL coding, case-insensitive headers, stream wrappers, crash reports and process errors.
 */
class PayloadTest {

    @Test
    void urlCodecParsesQueriesEncodesAndCompresses() throws IOException {
        // A repeated key keeps its last value but its first position, a bare key maps to null, and
        // only the first = splits.
        Map<String, String> query = UrlCodec.parseQuery("https://example.org/p?a=1&b=x%20y&a=3&bare&eq=k=v");
        assertEquals(List.of("a", "b", "bare", "eq"), new ArrayList<>(query.keySet()));
        assertEquals("3", query.get("a"));
        assertEquals("x y", query.get("b"));
        assertNull(query.get("bare"));
        assertEquals("k=v", query.get("eq"));
        // A URL without a query gives an empty map; an empty query string still yields one empty
        // key.
        assertEquals(Map.of(), UrlCodec.parseUrlQuery("https://example.org/p", StandardCharsets.UTF_8));
        assertTrue(UrlCodec.parseQueryString("", StandardCharsets.UTF_8).containsKey(""));
        // Percent escapes are decoded in the given charset: two UTF-8 bytes give one character.
        assertEquals(Map.of("k", "\u00e9"), UrlCodec.parseQueryString("k=%C3%A9", StandardCharsets.UTF_8));

        String text = "a b&c=\u00e9/\u4e2d";
        String encoded = UrlCodec.urlEncode(text, StandardCharsets.UTF_8);
        // Encoded output is pure ASCII and decodes back to the input.
        assertFalse(UrlCodec.containsNonAscii(encoded));
        assertTrue(UrlCodec.containsNonAscii(text));
        assertEquals(text, UrlCodec.urlDecode(encoded, StandardCharsets.UTF_8));
        // Text needing no escapes comes back as the same instance.
        assertSame("safe-_.*Text09", UrlCodec.urlEncode("safe-_.*Text09", StandardCharsets.UTF_8));

        byte[] input = "compress me, compress me, compress me".repeat(20).getBytes(StandardCharsets.UTF_8);
        // Two spare bytes on each side check that only the slice at offset 2 is compressed.
        byte[] framed = new byte[input.length + 4];
        System.arraycopy(input, 0, framed, 2, input.length);
        StreamableContent zipped = UrlCodec.gzipCompress(new StreamableContent(framed, 2, input.length));
        // Highly repetitive input must come out smaller.
        assertTrue(zipped.size() < input.length);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        zipped.writeTo(out);
        try (InputStream unzipped = new GZIPInputStream(new ByteArrayInputStream(out.toByteArray()))) {
            assertArrayEquals(input, unzipped.readAllBytes());
        }
    }

    @Test
    void multiMapMatchesKeysWithoutCase() {
        CaseInsensitiveMultiMap map = new CaseInsensitiveMultiMap();
        map.put("Content-Type", "a");
        map.put("content-TYPE", "b");
        map.put("Accept", "c");
        // Values under one key keep insertion order whatever the case of the key.
        assertEquals(List.of("a", "b"), map.get("CONTENT-type"));
        assertEquals("a", map.getFirst("content-type"));
        // With two values getSingle gives null, while getFirst gives the first.
        assertNull(map.getSingle("content-type"));
        assertEquals("c", map.getSingle("ACCEPT"));
        assertEquals("c", map.getRequired("accept"));
        assertEquals(List.of("a", "b"), map.getAll("Content-Type"));
        // Original keys keep the case of their first put.
        assertEquals(Set.of("Content-Type", "Accept"), map.getOriginalKeys());

        List<String> visited = new ArrayList<>();
        map.forEachEntry((key, value) -> visited.add(key + "=" + value));
        assertEquals(List.of("Content-Type=a", "Content-Type=b", "Accept=c"), visited);

        // replace drops all old values and keeps the original key's case.
        map.replace("CONTENT-TYPE", "z");
        assertEquals("z", map.getSingle("content-type"));
        assertEquals(Set.of("Content-Type", "Accept"), map.getOriginalKeys());
        map.remove("accept");
        assertFalse(map.containsKey("Accept"));
        CaseInsensitiveMultiMap same = new CaseInsensitiveMultiMap();
        same.put("Content-Type", "z");
        assertEquals(same, map);
        assertEquals(same.hashCode(), map.hashCode());
        // For a missing key, get gives an empty list, getAll and getFirst give null, and
        // getRequired throws with the key at the end of the message.
        assertEquals(List.of(), map.get("accept"));
        assertNull(map.getAll("accept"));
        assertNull(map.getFirst("accept"));
        IllegalArgumentException missing = assertThrows(IllegalArgumentException.class, () -> map.getRequired("Accept"));
        assertTrue(missing.getMessage().endsWith("Accept"));
        // Null values are refused.
        assertThrows(NullPointerException.class, () -> map.put("k", null));
    }

    @Test
    void streamsLimitMeasureGuardAndStayEmpty() throws IOException {
        // A limit of 3 over 5 bytes: only 3 can ever be read.
        LimitedInputStream limited = new LimitedInputStream(new ByteArrayInputStream(new byte[] {1, 2, 3, 4, 5}), 3);
        assertEquals(3, limited.getLength());
        assertEquals(1, limited.read());
        assertEquals(1, limited.getOffset());
        // The metered wrapper reports the inner length and offset, including bytes read before
        // wrapping.
        MeteredInputStream metered = new MeteredInputStream(limited);
        assertEquals(3, metered.getLength());
        assertEquals(1, metered.getOffset());
        byte[] buffer = new byte[10];
        // Asks for 10 and gets the 2 left within the limit.
        assertEquals(2, limited.read(buffer, 0, 10));
        // At the limit both reads give -1, though the source still has 2 bytes.
        assertEquals(-1, limited.read());
        assertEquals(-1, limited.read(buffer, 0, 10));
        assertEquals(3, metered.getOffset());

        // A source shorter than its limit throws EOFException instead of returning -1.
        LimitedInputStream shortSource = new LimitedInputStream(new ByteArrayInputStream(new byte[] {1}), 4);
        assertEquals(1, shortSource.read());
        assertThrows(EOFException.class, shortSource::read);
        assertThrows(EOFException.class, () -> new LimitedInputStream(new ByteArrayInputStream(new byte[0]), 2).read(buffer, 0, 2));
        // A negative limit is refused.
        assertThrows(IllegalArgumentException.class, () -> new LimitedInputStream(new ByteArrayInputStream(new byte[0]), -1));

        boolean[] closed = {false};
        InputStream source = new ByteArrayInputStream(new byte[] {9}) {
            @Override
            public void close() {
                closed[0] = true;
            }
        };
        // The guarded wrapper leaves the source open, while the metered one closes it.
        new GuardedInputStream(source).close();
        assertFalse(closed[0]);
        assertEquals(9, source.read());
        new MeteredInputStream(source).close();
        assertTrue(closed[0]);

        // Always empty: -1 from every read, with 0 available and 0 length.
        EmptyInputStream empty = new EmptyInputStream();
        assertEquals(-1, empty.read());
        assertEquals(-1, empty.read(buffer));
        assertEquals(0, empty.available());
        assertEquals(0, empty.getLength());
    }

    @Test
    void crashReportKeepsTheExceptionAndSerialisesWithItsFieldNames() {
        IOException cause = new IOException("disk");
        IllegalStateException failure = new IllegalStateException("broken", cause);
        failure.addSuppressed(new RuntimeException("also"));
        // Copies class name, message, frames, cause chain and suppressed exceptions.
        CrashReport.ThrowableInfo info = CrashReport.ThrowableInfo.from(failure);
        assertEquals(IllegalStateException.class.getName(), info.getClassName());
        assertEquals("broken", info.getMessage());
        assertEquals(failure.getStackTrace().length, info.getFrames().size());
        assertEquals(failure.getStackTrace()[0].getMethodName(), info.getFrames().get(0).getMethodName());
        assertEquals(failure.getStackTrace()[0].getLineNumber(), info.getFrames().get(0).getLineNumber());
        assertEquals("disk", info.getCause().getMessage());
        assertNull(info.getCause().getCause());
        assertEquals("also", info.getSuppressed().get(0).getMessage());

        CrashReport report = new CrashReport(new CrashReport.SignalInfo(1, 2, 11, "SIGSEGV"), "crash",
                Map.of("os", "linux"), Map.of("memory", 1024), info.getFrames(), info);
        JsonObject json = new Gson().toJsonTree(report).getAsJsonObject();
        // The serialised field names are single letters; these sets pin them.
        assertEquals(Set.of("t", "s", "a", "A", "v", "e"), json.keySet());
        assertEquals("crash", json.get("t").getAsString());
        assertEquals(Set.of("M", "m", "b", "t"), json.getAsJsonObject("v").keySet());
        JsonObject exception = json.getAsJsonObject("e");
        assertEquals("broken", exception.get("m").getAsString());
        assertEquals("disk", exception.getAsJsonObject("C").get("m").getAsString());
        assertEquals(Set.of("c", "m", "f", "l"), exception.getAsJsonArray("s").get(0).getAsJsonObject().keySet());
        // Equality covers every field.
        assertEquals(report, new CrashReport(report.getSignal(), "crash", report.getLabels(), report.getAttributes(),
                report.getFrames(), report.getException()));
        // A null throwable is refused.
        assertThrows(NullPointerException.class, () -> CrashReport.ThrowableInfo.from(null));
    }

    @Test
    void processExceptionFollowsAliveStateAndExitCode() {
        Handle handle = new Handle() {
        };
        // When the process has exited, the message ends with its exit code.
        ProcessException exited = new ProcessException(false, 3, handle);
        assertFalse(exited.isProcessAlive());
        assertEquals(3, exited.getExitCode());
        assertSame(handle, exited.getCollector());
        assertTrue(exited.getMessage().endsWith("3"), exited.getMessage());
        ProcessException alive = new ProcessException(true, 0, handle);
        assertTrue(alive.isProcessAlive());
        assertNotEquals(exited.getMessage(), alive.getMessage());
        // When the process is alive, the message does not end with the exit code.
        assertFalse(alive.getMessage().endsWith("0"), alive.getMessage());
        // A null handle is refused.
        assertThrows(NullPointerException.class, () -> new ProcessException(false, 1, null));
    }
}
