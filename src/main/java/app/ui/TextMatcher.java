/*
 * Decides whether a text matches a pattern, with isMatch as the only public method. An empty
 * pattern is settled at once, a pattern equal to decode1b's one-character string accepts any text,
 * and any other pattern goes to matchRegex. matchRegex rewrites the pattern with three literal
 * replacements, wraps it in a fixed prefix and suffix and runs a whole-text java.util.regex match.
 * Every fixed string is rebuilt on each call by a decode method that feeds constant longs and a
 * key through decryptBytes. Each branch also reads the shared static guard, so the outcomes traced
 * here hold while guard is zero.
 */
package app.ui;

import java.util.Arrays;
import java.util.regex.Pattern;

import lombok.NonNull;

/**
 * Nothing in this class assigns guard, so at its default of zero each method follows one fixed
 * path. Outside code that writes the public field changes those paths.
 */
@Deprecated
public class TextMatcher {
  // Defaults to zero; every branch check in this class reads it.
  public static int guard;

  /**
   * Returns true when both strings are empty, false for an empty pattern with non-empty text, true
   * for any text when the pattern equals decode1b's string, and otherwise matchRegex's whole-text
   * result.
   */
  public static boolean isMatch(@NonNull String pattern, @NonNull String text) {
    // A null pattern throws NullPointerException with decode39's string as its message, and a null
    // text throws one with decodeFull's string.
    if (pattern == null) {
      throw new NullPointerException(decode39());
    }
    if (text == null) {
      throw new NullPointerException(decodeFull());
    }
    // result is a 0/1 flag whose lowest bit the returns read. compared records whether the
    // equality test has already run.
    int result = 0;
    String left = null;
    String right = null;
    int compared;
    compare:
    {
      // When both strings are empty, the loop below sets state to guard (0) and step to 1. Their
      // sum is 1, so the method returns result's bit, which is 1.
      if (pattern.length() == 0) {
        if (text.length() == 0) {
          result = 1;
          Throwable failure;
          retry:
          while (true) {
            int state;
            int step;
            try {
              state = guard;
              step = 1;
            } catch (VirtualMachineError e) {
              failure = e;
              break;
            }
            while (true) {
              try {
                if (state + step != 0) {
                  return (result & 1) != 0;
                }
              } catch (VirtualMachineError e) {
                failure = e;
                break;
              }
              try {
                state = guard;
                step = 1;
                if (guard != 0) {
                  continue;
                }
              } catch (InternalError e) {
                e.getCause().printStackTrace();
                result = guard;
                int check;
                try {
                  check = guard + 1;
                } catch (VirtualMachineError e1) {
                  e1.printStackTrace();
                  return guard != 0;
                }
                if (check != 0) {
                  int nextCheck;
                  try {
                    nextCheck = guard + 1;
                  } catch (VirtualMachineError e1) {
                    e1.printStackTrace();
                    return (guard + 1 & 1) != 0;
                  }
                  if (nextCheck != 0) {
                    int lastCheck;
                    try {
                      lastCheck = guard + 1;
                    } catch (VirtualMachineError e1) {
                      e1.printStackTrace();
                      return guard != 0;
                    }
                    if (lastCheck != 0) {
                      return (result & 1) != 0;
                    }
                    continue retry;
                  }
                  return (result & 1) != 0;
                }
                compared = 1;
                break compare;
              }
              return (state + step & 1) != 0;
            }
            break;
          }
          failure.printStackTrace();
          return guard != 0;
        }
        // An empty pattern with non-empty text fails whatever guard holds.
        result = 0;
        return (result & 1) != 0;
      }
      // For a non-empty pattern, setting compared to 0 makes the loop below run the equality test
      // with decode1b's string first.
      left = pattern;
      right = decode1b();
      compared = 0;
    }
    // With guard zero the loop makes two passes. The first stores whether the pattern equals
    // decode1b's string. The second returns true on equality and otherwise calls matchRegex with
    // the unchanged pattern and text.
    while (true) {
      if (compared != 0) {
        if (result != 0) {
          // An equal pattern accepts every text, including an empty one, without building an
          // expression.
          return true;
        }
        int check;
        try {
          left = pattern;
          right = text;
          check = guard + 1;
        } catch (VirtualMachineError e) {
          e.printStackTrace();
          return (guard + 1 & 1) != 0;
        }
        if (check != 0) {
          return matchRegex(left, right);
        }
        compared = 0;
        continue;
      }
      result = left.equals(right) ? 1 : 0;
      compared = 1;
    }
  }

  /**
   * Builds an expression from decode2b's string as prefix, the rewritten pattern as body and
   * decode2a's string as suffix, then matches it against the whole text. The replacements run in
   * sequence, so a later one also sees text an earlier one inserted. Pattern.compile throws
   * PatternSyntaxException if the assembled expression is invalid.
   */
  private static boolean matchRegex(@NonNull String pattern, @NonNull String text) {
    if (pattern == null) {
      throw new NullPointerException(decode39());
    }
    // checked first holds the text only for the null test. It is later reused for the assembled
    // expression, while the match still runs on text.
    String checked = text;
    build:
    while (true) {
      if (checked == null) {
        throw new NullPointerException(decodeFull());
      }
      // The prefix goes in first, and the body and suffix are appended last. This append order
      // fixes the expression's layout.
      StringBuilder builder = new StringBuilder().append(decode2b());
      String escaped = pattern;
      String target = decode2a();
      first:
      while (true) {
        String replacement = decode7();
        second:
        while (true) {
          // String.replace treats target and replacement as literals, not as regular expressions.
          // Here each occurrence of decode2a's string becomes decode7's string.
          escaped = escaped.replace(target, replacement);
          target = decode1a();
          while (true) {
            replacement = decode5();
            while (true) {
              // The second replacement turns decode1a's string into decode5's string in the output
              // of the first.
              escaped = escaped.replace(target, replacement);
              target = decode1b();
              int state;
              try {
                state = guard;
              } catch (InternalError e) {
                e.printStackTrace();
                return (guard + 1 & 1) != 0;
              }
              // With guard zero none of these tests jumps away: state and nextState are 0 and
              // check is 1. Control therefore reaches the final replacement and the match. The
              // labelled jumps are taken only for other guard values.
              if (state != 0) {
                break;
              }
              int check;
              try {
                check = guard + 1;
              } catch (VirtualMachineError e) {
                e.printStackTrace();
                return (guard + 1 & 1) != 0;
              }
              if (check == 0) {
                continue first;
              }
              // decode6's string replaces decode1b's string, the same one-character string that
              // isMatch compares the whole pattern against.
              replacement = decode6();
              int nextState;
              try {
                nextState = guard;
              } catch (InternalError e) {
                e.printStackTrace();
                return (guard + 1 & 1) != 0;
              }
              if (nextState != 0) {
                continue second;
              }
              int lastState;
              try {
                lastState = guard;
              } catch (InternalError e) {
                e.printStackTrace();
                return (guard + 1 & 1) != 0;
              }
              if (lastState == 0) {
                // The third replacement is applied inline during the append and is never stored
                // back in escaped.
                checked = builder.append(escaped.replace(target, replacement)).append(decode2a()).toString();
                int lastCheck;
                try {
                  lastCheck = guard + 1;
                } catch (VirtualMachineError e) {
                  e.printStackTrace();
                  return (guard + 1 & 1) != 0;
                }
                if (lastCheck != 0) {
                  // Matcher.matches succeeds only if the expression covers the entire text.
                  return Pattern.compile(checked).matcher(text).matches();
                }
                continue build;
              }
            }
          }
        }
      }
    }
  }

  // Recursive wildcard match: '*' stands for any run of characters, '?' for any single one.
  private static boolean matchFrom(@NonNull String pattern, @NonNull String text, int patternIndex, int textIndex) {
    if (pattern == null) {
      throw new NullPointerException(decode39());
    }
    if (text == null) {
      throw new NullPointerException(decodeFull());
    }
    chars:
    while (patternIndex < pattern.length()) {
      char current = pattern.charAt(patternIndex);
      compare:
      while (true) {
        if (current == '*') {
          patternIndex++;
          break;
        }
        // A literal or '?' needs one text character, so running out of text fails. '?' accepts any
        // character, and a literal must be equal. For example, "a?c" on "abc" consumes 'a', then
        // 'b', then 'c', and both indexes reach 3.
        if (textIndex >= text.length()) {
          return false;
        }
        if (current != '?' && current != text.charAt(textIndex)) {
          return false;
        }
        textIndex++;
        advance:
        while (true) {
          patternIndex++;
          while (true) {
            try {
              // guard + 1 is 1 at the default, so control returns straight to the next pattern
              // character. The rest of this block runs only for other guard values or a caught
              // error.
              if (guard + 1 != 0) {
                continue chars;
              }
            } catch (VirtualMachineError e) {
              e.printStackTrace();
              return (guard + 1 & 1) != 0;
            }
            try {
              return (guard + 1 & 1) != 0;
            } catch (InternalError e) {
              e.getCause().printStackTrace();
              int state;
              try {
                state = guard;
              } catch (InternalError e1) {
                e1.printStackTrace();
                return guard != 0;
              }
              if (state != 0) {
                break;
              }
              int nextState;
              try {
                nextState = guard;
              } catch (InternalError e1) {
                e1.printStackTrace();
                return (guard + 1 & 1) != 0;
              }
              if (nextState != 0) {
                continue;
              }
              int check;
              try {
                check = guard + 1;
              } catch (VirtualMachineError e1) {
                e1.printStackTrace();
                return guard != 0;
              }
              if (check == 0) {
                continue compare;
              }
              int thirdState;
              try {
                thirdState = guard;
              } catch (InternalError e1) {
                e1.printStackTrace();
                return guard != 0;
              }
              if (thirdState == 0) {
                int lastState;
                try {
                  lastState = guard;
                } catch (InternalError e1) {
                  e1.printStackTrace();
                  return guard != 0;
                }
                if (lastState == 0) {
                  return guard != 0;
                }
                break advance;
              }
            }
            return (guard + 1 & 1) != 0;
          }
        }
        break;
      }
      // Matches the rest of the pattern recursively at each start from textIndex up to the last
      // text character, and returns true on the first success. For example, "a*c" on "abbc"
      // reaches the star with textIndex 1 and tries starts 1, 2 and 3; start 3 matches "c".
      int start = textIndex;
      while (start < text.length()) {
        if (matchFrom(pattern, text, patternIndex, start)) {
          return true;
        }
        start++;
        try {
          if (guard + 1 != 0) {
            continue;
          }
        } catch (VirtualMachineError e) {
          e.printStackTrace();
          return guard != 0;
        }
        try {
          return (guard + 1 & 1) != 0;
        } catch (InternalError e) {
          e.getCause().printStackTrace();
          return (guard + 1 & 1) != 0;
        }
      }
      // Reached when every start fails, or when textIndex is already at the end of the text so no
      // start is tried.
      return false;
    }
    boolean matched;
    // Succeeds when the text is used up too. With an empty pattern and text remaining, charAt(-1)
    // throws StringIndexOutOfBoundsException.
    if (textIndex >= text.length() || pattern.charAt(pattern.length() - 1) == '*') {
      int check;
      try {
        matched = true;
        check = guard + 1;
      } catch (VirtualMachineError e) {
        e.printStackTrace();
        return guard != 0;
      }
      try {
        if (check != 0) {
          return matched;
        }
        return guard != 0;
      } catch (InternalError e) {
        e.getCause().printStackTrace();
        return (guard + 1 & 1) != 0;
      }
    }
    matched = false;
    return matched;
  }

  // Each long is XORed with the key and unpacked into eight bytes, lowest byte first.
  private static byte[] decryptBytes(long[] encrypted, long key) {
    // Each long yields eight bytes, so five longs give 40 bytes and an empty input gives an empty
    // array. Every caller except decodeFull trims the result with Arrays.copyOf.
    byte[] result = new byte[encrypted.length * 8];
    int i = 0;
    words:
    while (i < encrypted.length) {
      int j = 0;
      unpack:
      while (true) {
        store:
        {
          // After a word's eighth byte, i advances. check is then 1, so the words loop restarts
          // with j back at 0. The nested tests below matter only for other guard values or caught
          // errors, and those paths return null.
          if (j >= 8) {
            i++;
            while (true) {
              int check;
              try {
                check = guard + 1;
              } catch (VirtualMachineError e) {
                e.printStackTrace();
                return null;
              }
              try {
                if (check != 0) {
                  continue words;
                }
                return null;
              } catch (InternalError e) {
                e.getCause().printStackTrace();
                int state;
                try {
                  state = guard;
                } catch (InternalError e1) {
                  e1.printStackTrace();
                  return null;
                }
                if (state == 0) {
                  int nextCheck;
                  try {
                    nextCheck = guard + 1;
                  } catch (VirtualMachineError e1) {
                    e1.printStackTrace();
                    return null;
                  }
                  if (nextCheck != 0) {
                    int nextState;
                    try {
                      nextState = guard;
                    } catch (InternalError e1) {
                      e1.printStackTrace();
                      return null;
                    }
                    if (nextState == 0) {
                      int thirdState;
                      try {
                        thirdState = guard;
                      } catch (InternalError e1) {
                        e1.printStackTrace();
                        return null;
                      }
                      if (thirdState == 0) {
                        int lastState;
                        try {
                          lastState = guard;
                        } catch (InternalError e1) {
                          e1.printStackTrace();
                          return null;
                        }
                        if (lastState == 0) {
                          return null;
                        }
                        continue;
                      }
                      break;
                    }
                    break store;
                  }
                  continue unpack;
                }
                return null;
              }
            }
          } else {
            // Byte j of word i goes to index i * 8 + j and holds bits j*8 to j*8+7 of the XORed
            // word. For i 1 and j 3, that is index 11 from bits 24 to 31. The mask with 255 drops
            // the sign bits that the arithmetic shift copies in.
            result[i * 8 + j] = (byte) ((encrypted[i] ^ key) >> j * 8 & 255L);
          }
          j++;
        }
        // proceed is 1 at guard's default, so unpacking continues with the next byte. A guard of
        // -1 would return null instead.
        int proceed;
        try {
          proceed = guard + 1;
        } catch (VirtualMachineError e) {
          e.printStackTrace();
          return null;
        }
        try {
          if (proceed != 0) {
            continue;
          }
          return null;
        } catch (InternalError e) {
          e.getCause().printStackTrace();
          return null;
        }
      }
    }
    return result;
  }

  /**
   * Passes one constant long and a key through decryptBytes, keeps the first seven bytes and
   * builds a String with the platform default charset. Its loops run once while guard is zero.
   * matchRegex uses the result as the first replacement.
   */
  private static String decode7() {
    long[] bytes = new long[1];
    int state;
    do {
      bytes[0] = -2825791790219265230L;
      try {
        state = guard;
      } catch (InternalError e) {
        e.printStackTrace();
        return null;
      }
    } while (state != 0);
    byte[] decrypted = decryptBytes(bytes, -2839069778992185746L);
    int check;
    do {
      decrypted = Arrays.copyOf(decrypted, 7);
      try {
        check = guard + 1;
      } catch (VirtualMachineError e) {
        e.printStackTrace();
        return null;
      }
    } while (check == 0);
    return new String(decrypted, 0, 7);
  }

  /**
   * Follows decode7's steps with its own constant and key, trimmed to six bytes. It supplies the
   * replacement for decode1b's string.
   */
  private static String decode6() {
    long[] bytes = new long[1];
    int check;
    do {
      bytes[0] = -1706501004664040811L;
      try {
        check = guard + 1;
      } catch (VirtualMachineError e) {
        e.printStackTrace();
        return null;
      }
    } while (check == 0);
    byte[] decrypted = decryptBytes(bytes, -1706552836700416055L);
    int nextCheck;
    do {
      decrypted = Arrays.copyOf(decrypted, 6);
      try {
        nextCheck = guard + 1;
      } catch (VirtualMachineError e) {
        e.printStackTrace();
        return null;
      }
    } while (nextCheck == 0);
    return new String(decrypted, 0, 6);
  }

  /**
   * Follows the same steps, trimmed to five bytes. It replaces decode1a's string in matchRegex.
   */
  private static String decode5() {
    long[] bytes = new long[1];
    int check;
    do {
      bytes[0] = 2327242676637649328L;
      try {
        check = guard + 1;
      } catch (VirtualMachineError e) {
        e.printStackTrace();
        return null;
      }
    } while (check == 0);
    byte[] decrypted = decryptBytes(bytes, 2327242473500544236L);
    int state;
    do {
      decrypted = Arrays.copyOf(decrypted, 5);
      try {
        state = guard;
      } catch (InternalError e) {
        e.printStackTrace();
        return null;
      }
    } while (state != 0);
    return new String(decrypted, 0, 5);
  }

  /**
   * Follows the same steps, trimmed to two bytes. It becomes the prefix of every expression
   * matchRegex builds.
   */
  private static String decode2b() {
    long[] bytes = new long[1];
    int state;
    do {
      bytes[0] = 2293045271336849110L;
      try {
        state = guard;
      } catch (InternalError e) {
        e.printStackTrace();
        return null;
      }
    } while (state != 0);
    byte[] decrypted = decryptBytes(bytes, 2293045271336869770L);
    int check;
    do {
      decrypted = Arrays.copyOf(decrypted, 2);
      try {
        check = guard + 1;
      } catch (VirtualMachineError e) {
        e.printStackTrace();
        return null;
      }
    } while (check == 0);
    return new String(decrypted, 0, 2);
  }

  /**
   * Follows the same steps, trimmed to two bytes. matchRegex uses it both as the first replacement
   * target and as the suffix.
   */
  private static String decode2a() {
    long[] bytes = new long[1];
    int state;
    do {
      bytes[0] = -7815773000892278905L;
      try {
        state = guard;
      } catch (InternalError e) {
        e.printStackTrace();
        return null;
      }
    } while (state != 0);
    byte[] decrypted = decryptBytes(bytes, -7815773000892263717L);
    int check;
    do {
      decrypted = Arrays.copyOf(decrypted, 2);
      try {
        check = guard + 1;
      } catch (VirtualMachineError e) {
        e.printStackTrace();
        return null;
      }
    } while (check == 0);
    return new String(decrypted, 0, 2);
  }

  /**
   * Follows the same steps, trimmed to one byte. isMatch compares whole patterns with it, and
   * matchRegex replaces it inside patterns.
   */
  private static String decode1b() {
    long[] bytes = new long[1];
    int check;
    do {
      bytes[0] = 4529739782589631287L;
      try {
        check = guard + 1;
      } catch (VirtualMachineError e) {
        e.printStackTrace();
        return null;
      }
    } while (check == 0);
    byte[] decrypted = decryptBytes(bytes, 4529739782589631261L);
    int state;
    do {
      decrypted = Arrays.copyOf(decrypted, 1);
      try {
        state = guard;
      } catch (InternalError e) {
        e.printStackTrace();
        return null;
      }
    } while (state != 0);
    return new String(decrypted, 0, 1);
  }

  /**
   * Follows the same steps, trimmed to one byte. It is matchRegex's second replacement target.
   */
  private static String decode1a() {
    long[] bytes = new long[1];
    int check;
    do {
      bytes[0] = -3544644442849697016L;
      try {
        check = guard + 1;
      } catch (VirtualMachineError e) {
        e.printStackTrace();
        return null;
      }
    } while (check == 0);
    byte[] decrypted = decryptBytes(bytes, -3544644442849696969L);
    int state;
    do {
      decrypted = Arrays.copyOf(decrypted, 1);
      try {
        state = guard;
      } catch (InternalError e) {
        e.printStackTrace();
        return null;
      }
    } while (state != 0);
    return new String(decrypted, 0, 1);
  }

  /**
   * Fills five constant longs, decrypts them to 40 bytes and keeps 39 for the null-pattern
   * message. With guard zero each word is stored once and every test falls through to the decrypt.
   */
  private static String decode39() {
    long[] bytes = new long[5];
    first:
    while (true) {
      bytes[0] = -2186936926606940643L;
      second:
      while (true) {
        bytes[1] = -1250188160156588470L;
        while (true) {
          bytes[2] = -1442982019118879985L;
          while (true) {
            bytes[3] = -6512094616170749153L;
            int state;
            do {
              bytes[4] = -8811154795166123005L;
              try {
                state = guard;
              } catch (InternalError e) {
                e.printStackTrace();
                return null;
              }
            } while (state != 0);
            int check;
            try {
              check = guard + 1;
            } catch (VirtualMachineError e) {
              e.printStackTrace();
              return null;
            }
            if (check == 0) {
              break;
            }
            int nextCheck;
            try {
              nextCheck = guard + 1;
            } catch (VirtualMachineError e) {
              e.printStackTrace();
              return null;
            }
            if (nextCheck != 0) {
              int nextState;
              try {
                nextState = guard;
              } catch (InternalError e) {
                e.printStackTrace();
                return null;
              }
              if (nextState == 0) {
                int lastState;
                try {
                  lastState = guard;
                } catch (InternalError e) {
                  e.printStackTrace();
                  return null;
                }
                if (lastState == 0) {
                  byte[] decrypted = Arrays.copyOf(decryptBytes(bytes, -8803392607510802582L), 39);
                  return new String(decrypted, 0, 39);
                }
                continue second;
              }
              continue first;
            }
          }
        }
      }
    }
  }

  /**
   * Fills four constant longs and turns all 32 decrypted bytes into the null-text message without
   * trimming. With guard zero, state 0 lets the fourth word be stored, and the later tests fall
   * through to the decrypt.
   */
  private static String decodeFull() {
    long[] bytes = new long[4];
    first:
    while (true) {
      bytes[0] = 6205207579086439845L;
      second:
      while (true) {
        third:
        while (true) {
          bytes[1] = 653674115110994109L;
          while (true) {
            bytes[2] = 5767242411281944760L;
            while (true) {
              int state;
              try {
                state = guard;
              } catch (InternalError e) {
                e.printStackTrace();
                return null;
              }
              if (state != 0) {
                continue third;
              }
              bytes[3] = 5192732992477859062L;
              int check;
              try {
                check = guard + 1;
              } catch (VirtualMachineError e) {
                e.printStackTrace();
                return null;
              }
              if (check != 0) {
                int nextState;
                try {
                  nextState = guard;
                } catch (InternalError e) {
                  e.printStackTrace();
                  return null;
                }
                if (nextState == 0) {
                  int thirdState;
                  try {
                    thirdState = guard;
                  } catch (InternalError e) {
                    e.printStackTrace();
                    return null;
                  }
                  if (thirdState == 0) {
                    int lastState;
                    try {
                      lastState = guard;
                    } catch (InternalError e) {
                      e.printStackTrace();
                      return null;
                    }
                    if (lastState == 0) {
                      byte[] decrypted = decryptBytes(bytes, 2629044773623391702L);
                      return new String(decrypted);
                    }
                    continue first;
                  }
                  break;
                }
                continue second;
              }
            }
          }
        }
      }
    }
  }
}
