/*
 * Asks a remote service, through the request method of its BaseService parent, for a yes-or-no
 * answer and returns it from isAllowed. The service name handed to the parent constructor, the
 * request key, the entry name read from the reply and the error message are each rebuilt on every
 * call by XOR-decoding long constants with this file's own decodeBytes, trimming the bytes and
 * converting them with the platform default charset. Those helpers pass through checks on the
 * static flag, which at 0 fall through to the straight path; none of them read LookupKey.guard.
 */
package app.ui;

import java.io.IOException;
import java.util.Arrays;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public final class RemoteFetcher extends BaseService {
   private static final Logger logger = LogManager.getLogger(RemoteFetcher.class);
   // stays 0 unless set from outside; the checks on it only change the flow when it is not 0
   public static int flag;

   /**
    * Writes three words, passes the flag checks, and decodes them into 24 bytes, of which the
    * first 19 form the key sent with the request.
    */
   private static String requestKey() {
      long[] words = new long[3];

      restart:
      while(true) {
         long[] target = words;

         refill:
         while(true) {
            target[0] = 8269831769542130942L;

            resume:
            while(true) {
               target = words;

               while(true) {
                  target[1] = 7909578927674195198L;

                  while(true) {
                     int state;

                     try {
                        target = words;
                        state = flag;
                     } catch (InternalError e) {
                        e.printStackTrace();
                        return null;
                     }

                     // A non-zero flag re-enters refill and rewrites the first word; at 0 the
                     // third word is written next.
                     if(state != 0) {
                        continue refill;
                     }

                     int check;

                     try {
                        check = flag + 1;
                     } catch (VirtualMachineError e) {
                        e.printStackTrace();
                        return null;
                     }

                     if(check == 0) {
                        break;
                     }

                     target[2] = 2207093965774744291L;

                     try {
                        state = flag;
                     } catch (InternalError e) {
                        e.printStackTrace();
                        return null;
                     }

                     if(state == 0) {
                        try {
                           state = flag;
                        } catch (InternalError e) {
                           e.printStackTrace();
                           return null;
                        }

                        // Two more reads of flag and one check of flag + 1 must all pass at 0
                        // before the decode runs.
                        if(state == 0) {
                           try {
                              check = flag + 1;
                           } catch (VirtualMachineError e) {
                              e.printStackTrace();
                              return null;
                           }

                           if(check != 0) {
                              // 19 of the 24 decoded bytes are kept.
                              byte[] bytes = Arrays.copyOf(decodeBytes(words, 2207093965769609111L), 19);
                              return new String(bytes, 0, 19);
                           }

                           continue restart;
                        }

                        continue resume;
                     }
                  }
               }
            }
         }
      }
   }

   // XORs each word with the key and splits it into eight bytes, lowest first
   private static byte[] decodeBytes(long[] words, long key) {
      // Same byte order as LookupKey's copy: the result has words.length * 8 bytes, with word 0
      // filling bytes 0 to 7 and word 1 filling bytes 8 to 15.
      byte[] bytes = new byte[words.length * 8];
      int index = 0;

      nextWord:
      while(index < words.length) {
         int offset = 0;

         nextByte:
         while(true) {
            if(offset < 8) {
               // Shifts by offset * 8 and masks to one byte; the extra int cast does not change
               // the value, so offset 3 still takes bits 24 to 31 of the XORed word.
               bytes[index * 8 + offset] = (byte)((int)((words[index] ^ key) >> offset * 8 & 255L));
               ++offset;
               int check;

               try {
                  // At flag 0 check is 1 and the loop takes the next byte; flag -1 would make the
                  // method return null.
                  check = flag + 1;
               } catch (VirtualMachineError e) {
                  e.printStackTrace();
                  return null;
               }

               try {
                  if(check != 0) {
                     continue;
                  }

                  return null;
               } catch (InternalError e) {
                  e.getCause().printStackTrace();
                  return null;
               }
            }

            // All eight bytes of this word are written; the check below moves on to the next word
            // when flag is 0.
            ++index;

            while(true) {
               int check;

               try {
                  check = flag + 1;
               } catch (VirtualMachineError e) {
                  e.printStackTrace();
                  return null;
               }

               try {
                  if(check != 0) {
                     continue nextWord;
                  }

                  return null;
               } catch (InternalError e) {
                  e.getCause().printStackTrace();
                  int state;

                  try {
                     state = flag;
                  } catch (InternalError inner) {
                     inner.printStackTrace();
                     return null;
                  }

                  if(state == 0) {
                     try {
                        state = flag;
                     } catch (InternalError inner) {
                        inner.printStackTrace();
                        return null;
                     }

                     if(state == 0) {
                        try {
                           state = flag;
                        } catch (InternalError inner) {
                           inner.printStackTrace();
                           return null;
                        }

                        if(state == 0) {
                           try {
                              state = flag;
                           } catch (InternalError inner) {
                              inner.printStackTrace();
                              return null;
                           }

                           if(state == 0) {
                              try {
                                 state = flag;
                              } catch (InternalError inner) {
                                 inner.printStackTrace();
                                 return null;
                              }

                              if(state == 0) {
                                 return null;
                              }

                              return null;
                           }

                           continue nextByte;
                        }

                        continue;
                     }

                     break;
                  }

                  return null;
               }
            }

            return null;
         }
      }

      // Reached once every word is decoded; an empty words array returns an empty array without
      // entering the loop.
      return bytes;
   }

   /**
    * Writes six words, which decode to 48 bytes; the first 45 become the name passed to the
    * BaseService constructor.
    */
   private static String serviceName() {
      long[] words = new long[6];

      restart:
      while(true) {
         words[0] = 179932704641212456L;
         words[1] = 5493383088891651632L;

         fromThird:
         while(true) {
            words[2] = 5656089854841879093L;

            fromFourth:
            while(true) {
               words[3] = 4719610594423372079L;

               while(true) {
                  words[4] = 153791768662860065L;

                  while(true) {
                     words[5] = 3265115826526449954L;
                     int state;

                     try {
                        state = flag;
                     } catch (InternalError e) {
                        e.printStackTrace();
                        return null;
                     }

                     // Five reads of flag in a row must all be 0 to reach the decode; a non-zero
                     // read sends control back to rewrite words from an earlier step.
                     if(state != 0) {
                        break;
                     }

                     try {
                        state = flag;
                     } catch (InternalError e) {
                        e.printStackTrace();
                        return null;
                     }

                     if(state == 0) {
                        try {
                           state = flag;
                        } catch (InternalError e) {
                           e.printStackTrace();
                           return null;
                        }

                        if(state == 0) {
                           try {
                              state = flag;
                           } catch (InternalError e) {
                              e.printStackTrace();
                              return null;
                           }

                           if(state == 0) {
                              try {
                                 state = flag;
                              } catch (InternalError e) {
                                 e.printStackTrace();
                                 return null;
                              }

                              if(state == 0) {
                                 // 45 of the 48 decoded bytes are kept and turned into text with
                                 // the platform default charset.
                                 byte[] bytes = Arrays.copyOf(decodeBytes(words, 3265115932311753792L), 45);
                                 return new String(bytes, 0, 45);
                              }

                              continue fromFourth;
                           }

                           continue restart;
                        }

                        continue fromThird;
                     }
                  }
               }
            }
         }
      }
   }

   public RemoteFetcher() {
      // serviceName is static, so it can run inside the super call, before the parent constructor
      // and before any field of this object exists.
      super(serviceName());
   }

   public boolean isAllowed() {
      try {
         // requestKey and Context.current() are evaluated before request is called, while entryKey
         // runs inside the lambda, so it is decoded each time a reply is mapped. The result of
         // getOrThrow is cast to Boolean and unboxed, so a null there would raise
         // NullPointerException.
         return (Boolean)
                 request(false, requestKey(), Context.current(), data -> data.getBoolean(entryKey()))
                 .getOrThrow();
      } catch (IOException e) {
         // An IOException is wrapped in an unchecked RuntimeException, and the message text is
         // decoded only on this path.
         throw new RuntimeException(failureMessage(), e);
      }
   }

   /**
    * Writes five words, which decode to 40 bytes; the first 35 form the message of the exception
    * thrown from isAllowed.
    */
   private static String failureMessage() {
      long[] words = new long[5];

      restart:
      while(true) {
         words[0] = -833946168357416300L;

         fromSecond:
         while(true) {
            words[1] = -6906765492287417411L;

            fromThird:
            while(true) {
               words[2] = -925443381459478864L;

               while(true) {
                  words[3] = -1429846234631482458L;

                  while(true) {
                     words[4] = -9201595085037305669L;
                     int check;

                     try {
                        check = flag + 1;
                     } catch (VirtualMachineError e) {
                        e.printStackTrace();
                        return null;
                     }

                     // flag -1 would rewrite from the first word; at 0 the flow goes on to the
                     // remaining checks.
                     if(check == 0) {
                        continue restart;
                     }

                     int state;

                     try {
                        state = flag;
                     } catch (InternalError e) {
                        e.printStackTrace();
                        return null;
                     }

                     if(state != 0) {
                        break;
                     }

                     try {
                        check = flag + 1;
                     } catch (VirtualMachineError e) {
                        e.printStackTrace();
                        return null;
                     }

                     if(check == 0) {
                        continue fromThird;
                     }

                     try {
                        check = flag + 1;
                     } catch (VirtualMachineError e) {
                        e.printStackTrace();
                        return null;
                     }

                     if(check != 0) {
                        try {
                           check = flag + 1;
                        } catch (VirtualMachineError e) {
                           e.printStackTrace();
                           return null;
                        }

                        if(check != 0) {
                           // 35 of the 40 decoded bytes are kept.
                           byte[] bytes = Arrays.copyOf(decodeBytes(words, -9201595085040684078L), 35);
                           return new String(bytes, 0, 35);
                        }

                        continue fromSecond;
                     }
                  }
               }
            }
         }
      }
   }

   /**
    * Decodes one word into 8 bytes and keeps 7 as the name of the entry read from the reply data.
    */
   private static String entryKey() {
      long[] words = new long[1];
      int state;

      do {
         words[0] = -1990028253134717438L;

         try {
            state = flag;
         } catch (InternalError e) {
            e.printStackTrace();
            return null;
         }
      } while(state != 0);

      byte[] bytes = decodeBytes(words, -2016035179595459997L);
      int check;

      do {
         // copyOf to 7 drops the last decoded byte; the loop repeats only if flag is -1.
         bytes = Arrays.copyOf(bytes, 7);

         try {
            check = flag + 1;
         } catch (VirtualMachineError e) {
            e.printStackTrace();
            return null;
         }
      } while(check == 0);

      return new String(bytes, 0, 7);
   }
}
