/*
 * Attaches a rolling file appender to the running Log4j root logger. configureFileAppender builds
 * it from a log directory under the data directory and from four decoded strings. Each string
 * comes from a private helper that fills a long array with constants, passes it with a key to
 * decodeBytes, and cuts the returned bytes to a fixed length. All of these methods read the shared
 * static state field between steps. The configuring method and the string helpers take their main
 * path only while state is zero, while decodeBytes only needs it not to be -1. An error caught
 * while reading state is printed and ends the method early.
 */
package app.ui;

import java.io.File;
import java.io.IOException;
import java.util.Arrays;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.core.LoggerContext;
import org.apache.logging.log4j.core.appender.RollingRandomAccessFileAppender;
import org.apache.logging.log4j.core.appender.rolling.CompositeTriggeringPolicy;
import org.apache.logging.log4j.core.appender.rolling.OnStartupTriggeringPolicy;
import org.apache.logging.log4j.core.appender.rolling.TimeBasedTriggeringPolicy;
import org.apache.logging.log4j.core.layout.PatternLayout;

public final class LogAppenderSetup {
    // Guard value read by the checks below; the main path is only taken while it is zero.
    public static int state;

    /**
     * Builds, starts and registers the appender in a single pass when state is zero. Only the
     * directory lookup and creation calls at its start can raise the IOException, since the Log4j
     * builder calls below declare none.
     */
    public static void configureFileAppender() throws IOException {
      // The directory name is a 4-character decoded string resolved against the data directory,
      // and both the active file and the rollover pattern are built from its absolute path.
      File logDir = new File(DataDirLocator.getDataDir(), getLogDirectory());
      FileUtils.ensureDirectory(logDir);
      // The cast to the core LoggerContext requires the Log4j core implementation behind the API,
      // since its configuration and root logger are used below.
      LoggerContext context = (LoggerContext)LogManager.getContext(false);
      RollingRandomAccessFileAppender.Builder builder = RollingRandomAccessFileAppender.newBuilder();
      outer:
      while (true) {
         // setName returns the generic builder type, so the result is cast back before the
         // rolling-file methods can be chained. The file name is the directory path plus an
         // 11-character suffix, and the pattern is the same path plus a 25-character suffix.
         builder = ((RollingRandomAccessFileAppender.Builder) builder.setName(getAppenderName()))
               .withFileName(logDir.getAbsolutePath() + getFileNameSuffix())
               .withFilePattern(logDir.getAbsolutePath() + getFilePatternSuffix());
         middle:
         while (true) {
            // The layout pattern is a 38-character decoded string, and a nonzero state sends
            // control back to this step to rebuild the layout.
            builder = (RollingRandomAccessFileAppender.Builder) builder.setLayout(PatternLayout.newBuilder()
                  .withPattern(getLayoutPattern()).build());
            while (true) {
               // Built with default settings, so its timing depends on the date part of the file
               // pattern, if there is one.
               TimeBasedTriggeringPolicy timePolicy = TimeBasedTriggeringPolicy.newBuilder().build();
               while (true) {
                  // Also rolls the file over when the appender starts, but only if the existing
                  // file holds at least 1 byte. withPolicy keeps only the last policy, so both go
                  // in one composite.
                  builder = builder.withPolicy(CompositeTriggeringPolicy.createPolicy(timePolicy, OnStartupTriggeringPolicy.createPolicy(1L)));
                  int nextState;
                  do {
                     // Ties the appender to the context's current configuration, which is the same
                     // configuration it is added to below.
                     builder = (RollingRandomAccessFileAppender.Builder) builder.setConfiguration(context.getConfiguration());
                     try {
                        // state + 1 is zero only when state is -1, and that case repeats this
                        // step. A VirtualMachineError here is printed and the method returns
                        // without adding any appender.
                        nextState = state + 1;
                     } catch (VirtualMachineError e) {
                        e.printStackTrace();
                        return;
                     }
                  } while (nextState == 0);

                  int stateValue;
                  try {
                     stateValue = state;
                  } catch (InternalError e) {
                     e.printStackTrace();
                     return;
                  }
                  // A nonzero state returns to the layout step instead of building.
                  if (stateValue != 0) {
                     continue middle;
                  }

                  int stateValue2;
                  try {
                     stateValue2 = state;
                  } catch (InternalError e) {
                     e.printStackTrace();
                     return;
                  }
                  // This second read sends a nonzero state further back, to the name and file
                  // settings.
                  if (stateValue2 != 0) {
                     continue outer;
                  }

                  int nextState2;
                  try {
                     nextState2 = state + 1;
                  } catch (VirtualMachineError e) {
                     e.printStackTrace();
                     return;
                  }
                  // Only state -1 breaks out to the loop that rebuilds the time policy.
                  if (nextState2 == 0) {
                     break;
                  }

                  int stateValue3;
                  try {
                     stateValue3 = state;
                  } catch (InternalError e) {
                     e.printStackTrace();
                     return;
                  }
                  if (stateValue3 == 0) {
                     // The order matters here. The appender is started before it is added, the
                     // root logger receives the instance fetched back from the configuration by
                     // name, and updateLoggers then makes existing loggers pick up the change.
                     RollingRandomAccessFileAppender appender = builder.build();
                     appender.start();
                     context.getConfiguration().addAppender(appender);
                     context.getRootLogger().addAppender(context.getConfiguration().getAppender(appender.getName()));
                     context.updateLoggers();
                     return;
                  }
               }
            }
         }
      }
    }

    /**
     * Fills a two-word array over two passes, index 0 and then index 1, decodes it to 16 bytes and
     * keeps the first 11.
     */
    private static String getFileNameSuffix() {
      long[] parts = new long[2];
      outer:
      while (true) {
         long[] target = parts;
         middle:
         while (true) {
            int index = 0;
            inner:
            while (true) {
               long value = -4713052201364542706L;
               while (true) {
                  // The first pass writes the first constant at index 0, after which index and
                  // value are moved on to the second word.
                  target[index] = value;
                  while (true) {
                     int stateValue;
                     try {
                        target = parts;
                        stateValue = state;
                     } catch (InternalError e) {
                        e.printStackTrace();
                        return null;
                     }
                     // A nonzero state restarts from the array assignment and index reset, so word
                     // 0 is written again.
                     if (stateValue != 0) {
                        continue middle;
                     }

                     int nextState;
                     try {
                        index = 1;
                        nextState = state + 1;
                     } catch (VirtualMachineError e) {
                        e.printStackTrace();
                        return null;
                     }
                     if (nextState == 0) {
                        continue inner;
                     }

                     int nextState2;
                     try {
                        value = -8006365930448934835L;
                        nextState2 = state + 1;
                     } catch (VirtualMachineError e) {
                        e.printStackTrace();
                        return null;
                     }
                     if (nextState2 == 0) {
                        break;
                     }

                     // Stores the second word, so with state zero both words are set before
                     // decoding.
                     target[index] = value;
                     int stateValue2;
                     try {
                        stateValue2 = state;
                     } catch (InternalError e) {
                        e.printStackTrace();
                        return null;
                     }
                     if (stateValue2 == 0) {
                        int nextState3;
                        try {
                           nextState3 = state + 1;
                        } catch (VirtualMachineError e) {
                           e.printStackTrace();
                           return null;
                        }
                        if (nextState3 != 0) {
                           byte[] bytes = Arrays.copyOf(decodeBytes(parts, -8006365930451220703L), 11);
                           return new String(bytes, 0, 11);
                        }
                        continue outer;
                     }
                  }
               }
            }
         }
      }
    }

    /**
     * Sets the five words in order, then decodes 40 bytes and keeps the first 38 as the layout
     * pattern.
     */
    private static String getLayoutPattern() {
      long[] parts = new long[5];
      outer:
      while (true) {
         parts[0] = 5995836132493444412L;
         middle:
         while (true) {
            parts[1] = 7880285975877671434L;
            inner:
            while (true) {
               parts[2] = 1954634105312066842L;
               while (true) {
                  parts[3] = 2176760438177072395L;
                  while (true) {
                     parts[4] = 4471893409533922626L;
                     int stateValue;
                     try {
                        stateValue = state;
                     } catch (InternalError e) {
                        e.printStackTrace();
                        return null;
                     }
                     // With a nonzero state, control resumes at the third word and rewrites words
                     // 2 to 4.
                     if (stateValue != 0) {
                        continue inner;
                     }

                     int stateValue2;
                     try {
                        stateValue2 = state;
                     } catch (InternalError e) {
                        e.printStackTrace();
                        return null;
                     }
                     if (stateValue2 == 0) {
                        int nextState;
                        try {
                           nextState = state + 1;
                        } catch (VirtualMachineError e) {
                           e.printStackTrace();
                           return null;
                        }
                        if (nextState != 0) {
                           int stateValue3;
                           try {
                              stateValue3 = state;
                           } catch (InternalError e) {
                              e.printStackTrace();
                              return null;
                           }
                           if (stateValue3 == 0) {
                              int stateValue4;
                              try {
                                 stateValue4 = state;
                              } catch (InternalError e) {
                                 e.printStackTrace();
                                 return null;
                              }
                              if (stateValue4 == 0) {
                                 byte[] bytes = Arrays.copyOf(decodeBytes(parts, 4471851751021830247L), 38);
                                 return new String(bytes, 0, 38);
                              }
                              break;
                           }
                           continue outer;
                        }
                        continue middle;
                     }
                  }
               }
            }
         }
      }
   }

   /**
    * One word decodes to 8 bytes, of which the first 4 form the appender name. The first loop
    * repeats only while state is -1, and the second only while it is nonzero.
    */
   private static String getAppenderName() {
      long[] parts = new long[1];
      int nextState;
      do {
         parts[0] = -6224956102326606888L;
         try {
            nextState = state + 1;
         } catch (VirtualMachineError e) {
            e.printStackTrace();
            return null;
         }
      } while (nextState == 0);

      byte[] bytes = decodeBytes(parts, -6224956103860401506L);
      int stateValue;
      do {
         // Copying 4 bytes of an array that already has 4 leaves it unchanged, so repeating this
         // step alters nothing.
         bytes = Arrays.copyOf(bytes, 4);
         try {
            stateValue = state;
         } catch (InternalError e) {
            e.printStackTrace();
            return null;
         }
      } while (stateValue != 0);
      // The String constructor without a charset uses the platform default, so bytes above 127 may
      // decode differently on different systems.
      return new String(bytes, 0, 4);
   }

   /**
    * Follows the same steps as getAppenderName with its own word and key, and yields the
    * 4-character directory name used under the data directory.
    */
   private static String getLogDirectory() {
      long[] parts = new long[1];
      int stateValue;
      do {
         parts[0] = -1422152918882413627L;
         try {
            stateValue = state;
         } catch (InternalError e) {
            e.printStackTrace();
            return null;
         }
      } while (stateValue != 0);

      byte[] bytes = decodeBytes(parts, -1422152916984267607L);
      int nextState;
      do {
         bytes = Arrays.copyOf(bytes, 4);
         try {
            nextState = state + 1;
         } catch (VirtualMachineError e) {
            e.printStackTrace();
            return null;
         }
      } while (nextState == 0);
      return new String(bytes, 0, 4);
   }

   /**
    * Four words give 32 decoded bytes, cut to the 25-byte rollover pattern suffix that is appended
    * to the log directory path.
    */
   private static String getFilePatternSuffix() {
      long[] parts = new long[4];
      outer:
      while (true) {
         parts[0] = -1960793713910486163L;
         middle:
         while (true) {
            long[] target = parts;
            inner:
            while (true) {
               target[1] = -5706692273515625617L;
               while (true) {
                  parts[2] = -387658561632491673L;
                  while (true) {
                     int nextState;
                     try {
                        // Re-points target at parts so that a jump back for state -1 rewrites word
                        // 1 in the same array.
                        target = parts;
                        nextState = state + 1;
                     } catch (VirtualMachineError e) {
                        e.printStackTrace();
                        return null;
                     }
                     if (nextState == 0) {
                        continue inner;
                     }

                     // Word 3 is set last, and only after the first state check has passed.
                     target[3] = -7083979724989411784L;
                     int stateValue;
                     try {
                        stateValue = state;
                     } catch (InternalError e) {
                        e.printStackTrace();
                        return null;
                     }
                     if (stateValue == 0) {
                        int stateValue2;
                        try {
                           stateValue2 = state;
                        } catch (InternalError e) {
                           e.printStackTrace();
                           return null;
                        }
                        if (stateValue2 == 0) {
                           int nextState2;
                           try {
                              nextState2 = state + 1;
                           } catch (VirtualMachineError e) {
                              e.printStackTrace();
                              return null;
                           }
                           if (nextState2 != 0) {
                              int stateValue3;
                              try {
                                 stateValue3 = state;
                              } catch (InternalError e) {
                                 e.printStackTrace();
                                 return null;
                              }
                              if (stateValue3 == 0) {
                                 byte[] bytes = Arrays.copyOf(decodeBytes(parts, -7083979724989411774L), 25);
                                 return new String(bytes, 0, 25);
                              }
                              continue middle;
                           }
                           break;
                        }
                        continue outer;
                     }
                  }
               }
            }
         }
      }
   }

   // XORs each word with the key and unpacks it into eight bytes, lowest byte first.
   private static byte[] decodeBytes(long[] words, long key) {
      // The output always holds eight bytes per word, so an empty array gives an empty result
      // without reading state, and a null array fails at the length read.
      byte[] bytes = new byte[words.length * 8];
      int wordIndex = 0;
      while (wordIndex < words.length) {
         int byteIndex = 0;
         while (byteIndex < 8) {
            // The XOR is redone for every byte. The shift brings byte j to the bottom and the mask
            // keeps 8 bits, so the sign of the shifted value does not matter. For example, word 1,
            // byte 2 lands at index 10 and holds bits 16 to 23. The cast maps values 128 to 255 to
            // negative bytes.
            bytes[wordIndex * 8 + byteIndex] = (byte)((words[wordIndex] ^ key) >> byteIndex * 8 & 255L);
            while (true) {
               // After advancing, state -1 makes the method return null at once, and any other
               // value breaks back to the byte loop.
               byteIndex++;
               int nextState;
               try {
                  nextState = state + 1;
               } catch (VirtualMachineError e) {
                  e.printStackTrace();
                  return null;
               }
               try {
                  if (nextState != 0) {
                     break;
                  }
                  return null;
               } catch (InternalError e) {
                  e.getCause().printStackTrace();
                  int stateValue;
                  try {
                     stateValue = state;
                  } catch (InternalError e1) {
                     e1.printStackTrace();
                     return null;
                  }
                  if (stateValue == 0) {
                     int stateValue2;
                     try {
                        stateValue2 = state;
                     } catch (InternalError e1) {
                        e1.printStackTrace();
                        return null;
                     }
                     if (stateValue2 == 0) {
                        int nextState2;
                        try {
                           nextState2 = state + 1;
                        } catch (VirtualMachineError e1) {
                           e1.printStackTrace();
                           return null;
                        }
                        if (nextState2 != 0) {
                           int stateValue3;
                           try {
                              stateValue3 = state;
                           } catch (InternalError e1) {
                              e1.printStackTrace();
                              return null;
                           }
                           if (stateValue3 == 0) {
                              int nextState3;
                              try {
                                 nextState3 = state + 1;
                              } catch (VirtualMachineError e1) {
                                 e1.printStackTrace();
                                 return null;
                              }
                              if (nextState3 != 0) {
                                 return null;
                              }
                              break;
                           }
                           return null;
                        }
                        continue;
                     }
                     return null;
                  }
                  return null;
               }
            }
         }
         // The same check runs between words: state -1 returns null, and any other value moves on
         // to the next word.
         wordIndex++;
         int nextState;
         try {
            nextState = state + 1;
         } catch (VirtualMachineError e) {
            e.printStackTrace();
            return null;
         }
         try {
            if (nextState != 0) {
               continue;
            }
            return null;
         } catch (InternalError e) {
            e.getCause().printStackTrace();
            return null;
         }
      }
      // Reached only when every word has been unpacked without state being -1.
      return bytes;
   }
}
