package app.ui;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.BitSet;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.zip.GZIPOutputStream;

import lombok.NonNull;

/**
 * Utility methods for encoding and decoding URL parts.
 *
 * @see StandardCharsets
 * @see java.net.URLDecoder
 * @see java.net.URLEncoder
 */
@Deprecated
public final class UrlCodec {
  // Characters that never need URL-encoding: ASCII letters, digits, '-', '_', '.' and '*'.
  private static final BitSet safeChars = new BitSet(128);

  static
  {
    for (byte c = 'a'; c <= 'z'; c = (byte)(c + '\001')) {
      safeChars.set(c);
    }
    for (byte c = 'A'; c <= 'Z'; c = (byte)(c + '\001')) {
      safeChars.set(c);
    }
    for (byte c = '0'; c <= '9'; c = (byte)(c + 1)) {
      safeChars.set(c);
    }
    // ASCII codes for '-', '_', '.' and '*'.
    safeChars.set(45);
    safeChars.set(95);
    safeChars.set(46);
    safeChars.set(42);
  }
  
  /**
   * Parses the "query" part of a URI into a map. If it happens for the same key to occur more than once, the last
   * value will be used in the map.
   *
   * @param urlWithQuery URL whose query to parse
   * @param charset      charset to use when decoding the URL parts
   *
   * @return map containing all keys and their values
   */
  public static Map<String, String> parseUrlQuery(@NonNull String urlWithQuery, @NonNull Charset charset) {
    if (urlWithQuery == null)
    {
      throw new NullPointerException(nullQueryMessage());
    }
    if (charset == null)
    {
      throw new NullPointerException(nullCharsetMessage());
    }
    int i = urlWithQuery.indexOf('?');
    // A URL without '?' yields an empty map, but "x?" reaches parseQueryString with "" and yields
    // the single empty-key entry.
    if (i == -1) {
      return Collections.emptyMap();
    }
    urlWithQuery = urlWithQuery.substring(i + 1);
    return parseQueryString(urlWithQuery, charset);
  }
  
  // XORs each long with the salt and unpacks it into eight bytes, lowest byte first.
  private static byte[] longsToBytes(long[] longs, long salt)
  {
    byte[] bytes = new byte[longs.length * 8];
    for (int i = 0; i < longs.length; i++) {
      // Byte j holds bits 8j to 8j+7 of the XORed long, e.g. with salt 0 the long 0x0102 gives 02,
      // 01, then six zeros.
      for (int j = 0; j < 8; j++) {
        bytes[(i * 8 + j)] = ((byte)((longs[i] ^ salt) >> j * 8 & 0xffL));
      }
    }
    return bytes;
  }
  
  private static String nullSourceMessage()
  {
    long[] words = new long[6];
    words[0] = 4724150912190382126L;
    words[1] = 6835248440162062135L;
    words[2] = 6671516808277332799L;
    words[3] = 5898502993437674544L;
    words[4] = 5086249700581971243L;
    words[5] = 3745830872146775346L;
    byte[] bytes = longsToBytes(words, 3745830872146796894L);
    // The byte array is cut to the message length, dropping the padding of the last long; the
    // bytes decode with the platform default charset.
    bytes = Arrays.copyOf(bytes, 42);
    return new String(bytes, 0, 42);
  }
  
  private static String emptyString()
  {
    return new String();
  }
  
  private static String nullCharsetMessage()
  {
    long[] words = new long[5];
    words[0] = 4180201787304097313L;
    words[1] = 9159222622804225323L;
    words[2] = 8005508417520795174L;
    words[3] = 8311145063689728558L;
    words[4] = 1907000112878059057L;
    byte[] bytes = longsToBytes(words, 1907109600538648130L);
    bytes = Arrays.copyOf(bytes, 38);
    return new String(bytes, 0, 38);
  }
  
  /**
   * Parses a query string into a map. If it happens for the same key to occur more than once, the last value
   * will be used in the map.
   *
   * @param s       query to parse
   * @param charset charset to use when decoding the URL parts
   *
   * @return map containing all keys and their values
   */
  public static Map<String, String> parseQueryString(@NonNull String s, @NonNull Charset charset) {
    if (s == null)
    {
      throw new NullPointerException(nullSourceMessage());
    }
    if (charset == null)
    {
      throw new NullPointerException(nullCharsetMessage());
    }
    // An empty query gives one entry with an empty key and a null value, not an empty map.
    if (s.isEmpty()) {
      return Collections.singletonMap(emptyString(), null);
    }
    // String.split takes a regex and drops trailing empty pieces, so a trailing delimiter adds no
    // entry.
    String[] pairs = s.split(pairDelimiter());
    double d = pairs.length;
    // Capacity is pairs / 0.8, e.g. 10 pairs give 12, which the default 0.75 load factor holds
    // without a resize.
    d /= 0.8D;
    Map<String, String> result = new LinkedHashMap<>((int)d);
    int i = pairs.length;
    for (int j = 0; j < i; j++)
    {
      String str = pairs[j];
      // Only the first '=' splits, so "a=b=c" maps "a" to "b=c"; "a=" gives an empty value, while
      // a bare "a" gives null.
      int k = str.indexOf('=');
      if (k == -1)
      {
        // A repeated key overwrites the value but keeps the position of its first occurrence.
        result.put(urlDecode(str, charset), null);
      }
      else
      {
        result.put(urlDecode(str.substring(0, k), charset), urlDecode(str.substring(k + 1), charset));
      }
    }
    return Collections.unmodifiableMap(result);
  }
  
  /**
   * Compresses binary content using the gzip compression algorithm.
   *
   * @param content binary content to compress
   *
   * @return the compressed content
   *
   * @throws IOException if i/o error occurred during compression
   */
  public static StreamableContent gzipCompress(@NonNull StreamableContent content)
    throws IOException
  {
    if (content == null)
    {
      throw new NullPointerException(nullStreamMessage());
    }
    // The initial capacity is a guess of one eighth of the input, e.g. 800 bytes start at 100; the
    // stream grows past it as needed.
    ExposedByteArrayOutputStream exposedByteArrayOutputStream = new ExposedByteArrayOutputStream(content
      .size() / 8);
    
    // Closing the gzip stream writes the trailer, so the buffer is read only after this block
    // ends; reading it inside would drop the trailer bytes.
    try (GZIPOutputStream gzipOutputStream = new GZIPOutputStream(exposedByteArrayOutputStream))
    {
      content.writeTo(gzipOutputStream);
    }
    // Only the first getCount() bytes were written; the buffer past that count is not part of the
    // result.
    return new StreamableContent(exposedByteArrayOutputStream.getBuffer(), 0, exposedByteArrayOutputStream
      .getCount());
  }
  
  /**
   * Parses the "query" part of a URL (the part after the question-mark) into a map, decoding it as UTF-8.
   *
   * @param urlWithQuery URL whose query to parse
   *
   * @return map containing all keys and their values
   */
  public static Map<String, String> parseQuery(@NonNull String urlWithQuery) {
    if (urlWithQuery == null)
    {
      throw new NullPointerException(nullQueryMessage());
    }
    return parseUrlQuery(urlWithQuery, StandardCharsets.UTF_8);
  }
  
  private static String nullQueryMessage()
  {
    long[] words = new long[5];
    words[0] = -8315834064375195648L;
    words[1] = -8154211366692923372L;
    words[2] = -8964371081828399333L;
    words[3] = -7721865901051748864L;
    words[4] = -2181910923021924839L;
    byte[] bytes = longsToBytes(words, -2181910923021931915L);
    bytes = Arrays.copyOf(bytes, 34);
    return new String(bytes, 0, 34);
  }
  
  private static String nullInputMessage()
  {
    long[] words = new long[4];
    words[0] = -4210101894844246027L;
    words[1] = -7305484079073242387L;
    words[2] = -4357591484424699160L;
    words[3] = -2621184113724989786L;
    byte[] bytes = longsToBytes(words, -5191564595999459450L);
    // All 32 bytes are used here, so no truncation step.
    return new String(bytes);
  }
  
  private static String nullStreamMessage()
  {
    long[] words = new long[5];
    words[0] = -7625641793956001251L;
    words[1] = -4242106999930331553L;
    words[2] = -8563293229318185967L;
    words[3] = -4236182577777454753L;
    words[4] = -1926019724412893679L;
    byte[] bytes = longsToBytes(words, -1926019725157649537L);
    bytes = Arrays.copyOf(bytes, 36);
    return new String(bytes, 0, 36);
  }
  
  /**
   * URL-decodes a string using the specified charset.
   * <p>
   * A string containing neither «%» nor «+» is returned unchanged without being decoded.
   *
   * @param s       string to decode
   * @param charset charset to use during decoding
   *
   * @return decoded string
   */
  public static String urlDecode(@NonNull String s, @NonNull Charset charset) {
    if (s == null)
    {
      throw new NullPointerException(nullInputMessage());
    }
    if (charset == null)
    {
      throw new NullPointerException(nullCharsetMessage());
    }
    String str = s;
    
    // Without '%' or '+' decoding would change nothing, so the same instance is returned.
    if (str.indexOf('%') == -1 && str.indexOf('+') == -1) {
      return str;
    }
    try
    {
      return URLDecoder.decode(str, charset.name());
    }
    catch (UnsupportedEncodingException e)
    {
      // The checked exception from the charset name lookup is rethrown unchecked.
      throw new RuntimeException(e);
    }
  }
  
  private static String pairDelimiter()
  {
    long[] words = new long[1];
    words[0] = 2958829193302983055L;
    byte[] bytes = longsToBytes(words, 2958829193302983081L);
    bytes = Arrays.copyOf(bytes, 1);
    return new String(bytes, 0, 1);
  }
  
  /**
   * Determines whether the string contains any character outside the ASCII range.
   *
   * @param s string to test
   *
   * @return true if the string contains a non-ASCII character
   */
  public static boolean containsNonAscii(@NonNull String s) {
    if (s == null)
    {
      throw new NullPointerException(nullInputMessage());
    }
    for (int j = 0; j < s.length(); j++)
    {
      // Each UTF-16 unit is tested, so both halves of a surrogate pair count as non-ASCII.
      int k = s.charAt(j);
      if (k > 127) {
        return true;
      }
    }
    return false;
  }
  
  /**
   * URL-encodes a string using the specified charset. A string made only of ASCII letters, digits and the
   * characters «-», «_», «.» and «*» is returned unchanged.
   *
   * @param s       string to encode
   * @param charset charset to use during encoding
   *
   * @return encoded string
   */
  public static String urlEncode(@NonNull String s, @NonNull Charset charset) {
    if (s == null)
    {
      throw new NullPointerException(nullInputMessage());
    }
    if (charset == null)
    {
      throw new NullPointerException(nullCharsetMessage());
    }
    for (int j = 0; j < s.length(); j++)
    {
      int k = s.charAt(j);
      // The range test comes first so only ASCII codes reach the bit set, which covers 0 to 127.
      if (k > 127 || !safeChars.get(k))
      {
        try
        {
          // One unsafe character encodes the whole string; URLEncoder turns a space into '+'.
          return URLEncoder.encode(s, charset.name());
        }
        catch (UnsupportedEncodingException e)
        {
          throw new RuntimeException(e);
        }
      }
    }
    return s;
  }
}
