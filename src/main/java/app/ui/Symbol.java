/*
 * Holds exactly three Symbol constants, each built during class initialization from name, label
 * and code strings that static helpers unpack from long arrays through decode. The constants are
 * gathered into an unmodifiable list, which findByName scans to look a symbol up by name. Equality
 * and hashing are value-based over the same three fields, and toString joins them with fixed text
 * that is rebuilt by decode on every call.
 */
package app.ui;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Objects;
import java.util.Optional;

import lombok.Getter;
import lombok.NonNull;

/**
 * A fixed set of symbols, each with a name, a label and a code.
 */
public final class Symbol {

public static int opaqueFlag = 0;

  public static final Symbol ALPHA = new Symbol(alphaName()
      , alphaLabel()
      , alphaCode());

  public static final Symbol BETA  = new Symbol(betaName()
      , betaLabel()
      , betaCode());

  public static final Symbol GAMMA = new Symbol(gammaName()
      , gammaLabel()
      , gammaCode());

  /**
   * Static fields initialize in textual order, so this list must stay below the three constants;
   * declared above them it would capture nulls.
   */
  public static final List<Symbol> VALUES = Collections.unmodifiableList(Arrays.asList(
      ALPHA,
      BETA,
      GAMMA
  ));

  @Getter private final String name;
  @Getter private final String label;
  @Getter private final String code;

  private Symbol(String name, String label, String code) {
    this.name = name;
    this.label = label;
    this.code = code;
  }

  /**
   * Yields an empty Optional when no symbol has that name; if several symbols shared a name,
   * findAny may return any one of them.
   */
  public static Optional<Symbol> findByName(@NonNull String name) {
    if (name == null) {
      throw new NullPointerException(nullNameMessage());
    }
    // Compares with equals on each symbol's own name, which the helpers always produce as a
    // non-null String.
    return VALUES.stream().filter(symbol -> symbol.name.equals(name)).findAny();
  }

  @Override
  public String toString() {
    // Each helper decodes its text again per call, so every toString call allocates fresh arrays
    // and strings.
    return toStringPrefix() + getName() +
        labelSeparator() + getLabel() +
        codeSeparator() + getCode() + toStringSuffix();
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    } else if (o instanceof Symbol) {
      Symbol symbol = (Symbol) o;
      // Objects.equals treats two null fields as equal, and because the class is final, the
      // instanceof test keeps equality symmetric.
      return Objects.equals(this.getName(), symbol.getName())
          && Objects.equals(this.getLabel(), symbol.getLabel()) 
          && Objects.equals(this.getCode(), symbol.getCode());
    } else {
      return false;
    }
  }

  @Override
  public int hashCode() {
    // Uses the same three fields as equals, so equal symbols hash alike; with all three null the
    // result is ((1*59+43)*59+43)*59+43 = 357642.
    final int PRIME = 59;
    int result = 1;
    final Object name = this.getName();
    result = result * PRIME + (name == null ? 43 : name.hashCode());
    final Object label = this.getLabel();
    result = result * PRIME + (label == null ? 43 : label.hashCode());
    final Object code = this.getCode();
    result = result * PRIME + (code == null ? 43 : code.hashCode());
    return result;
  }

  private static String alphaName() {
    long[] blocks = {7889992483580405543L, 6652831551188808549L};
    // decode returns 16 bytes for two blocks; copyOf keeps the first 13 and the String uses the
    // platform default charset.
    byte[] bytes = Arrays.copyOf(decode(blocks, 6652831769461031499L), 13);
    return new String(bytes, 0, 13);
  }

  private static String alphaLabel() {
    long[] blocks = {5082196659257042981L, 6161941299972439092L, 1860770280535974710L, 3811445629496728166L};
    byte[] bytes = Arrays.copyOf(decode(blocks, 3811445629496728149L), 25);
    return new String(bytes, 0, 25);
  }

  private static String alphaCode() {
    long[] blocks = {-8459092849566163252L};
    // A single block yields 8 bytes, trimmed here to 6.
    byte[] bytes = Arrays.copyOf(decode(blocks, -8459043293928427267L), 6);
    return new String(bytes, 0, 6);
  }

  private static String betaName() {
    long[] blocks = {324393334819280535L, 7398585669594727326L};
    byte[] bytes = Arrays.copyOf(decode(blocks, 7398585669588367355L), 11);
    return new String(bytes, 0, 11);
  }

  private static String betaLabel() {
    long[] blocks = {-7188812078038579129L, -8130334786169201578L};
    // Unlike the other helpers, all 16 decoded bytes are kept with no trimming, decoded in the
    // default charset.
    byte[] bytes = decode(blocks, -1270196562922407369L);
    return new String(bytes);
  }

  private static String betaCode() {
    long[] blocks = {4490827010185773641L, 744117989109557321L, 6068545793943032392L,
        -5427911057392136933L, -8826458721132940383L};
    byte[] bytes = Arrays.copyOf(decode(blocks, -8826458720448094823L), 36);
    // Five blocks give 40 bytes, cut to 36 and read explicitly as UTF-8, unlike the
    // default-charset helpers.
    return new String(bytes, 0, 36, StandardCharsets.UTF_8);
  }

  private static String gammaName() {
    long[] blocks = {-6183603362871172358L, -2881603918470172685L};
    byte[] bytes = Arrays.copyOf(decode(blocks, -2881712277792013418L), 14);
    return new String(bytes, 0, 14);
  }

  private static String gammaLabel() {
    long[] blocks = {1140588804987354938L, 9058779604068985643L};
    byte[] bytes = Arrays.copyOf(decode(blocks, 9058779604073942346L), 11);
    return new String(bytes, 0, 11);
  }

  private static String gammaCode() {
    long[] blocks = {1929891631351473227L, 3371338185689009739L, -7410121411797961654L, -6838474248788538699L};
    byte[] bytes = Arrays.copyOf(decode(blocks, -6838474248787018853L), 27);
    return new String(bytes, 0, 27, StandardCharsets.UTF_8);
  }

  private static String nullNameMessage() {
    long[] blocks = {5117354452936377825L, 5189889016032152314L, 5984016013524225957L,
        5340196653443842556L, 2767847558086205924L};
    // Gives the message thrown by findByName; the 40 decoded bytes are cut to 33.
    byte[] bytes = Arrays.copyOf(decode(blocks, 2767847558086205832L), 33);
    return new String(bytes, 0, 33);
  }

  private static String toStringPrefix() {
    long[] blocks = {-6030753311579068640L, -2377490554363401970L};
    byte[] bytes = Arrays.copyOf(decode(blocks, -2360993933275904409L), 15);
    return new String(bytes, 0, 15);
  }

  private static String labelSeparator() {
    long[] blocks = {-5707921070270708498L, -3052032720464822133L};
    byte[] bytes = Arrays.copyOf(decode(blocks, -3052032720463059774L), 11);
    return new String(bytes, 0, 11);
  }

  private static String codeSeparator() {
    long[] blocks = {8938376729380290688L, 2118718573144829653L};
    byte[] bytes = Arrays.copyOf(decode(blocks, 2118677768185094316L), 14);
    return new String(bytes, 0, 14);
  }

  private static String toStringSuffix() {
    long[] blocks = {-147029431359359492L};
    // One block gives 8 bytes, of which only the lowest byte forms the one-character suffix.
    byte[] bytes = Arrays.copyOf(decode(blocks, -147029431359359531L), 1);
    return new String(bytes, 0, 1);
  }

  // XORs each block with the key and unpacks it into eight bytes, lowest byte first.
  private static byte[] decode(long[] blocks, long key) {
    // The output holds eight bytes per block, so an empty array yields an empty result.
    byte[] bytes = new byte[blocks.length * 8];
    for (int i = 0; i < blocks.length; i++) {
      for (int j = 0; j < 8; j++) {
        // Multiplication binds tighter than shift, so byte j takes bits 8j to 8j+7; for j = 1 that
        // is bits 8–15. The 0xff mask discards any sign bits that the arithmetic shift copies in.
        bytes[i * 8 + j] = (byte) ((blocks[i] ^ key) >> j * 8 & 0xffL);
      }
    }
    return bytes;
  }
}
