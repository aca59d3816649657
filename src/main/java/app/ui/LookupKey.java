/*
 * Holds an owner and a label as an immutable key, with equals and hashCode built on exactly those
 * two fields and a toString that wraps them in fixed text. Each fixed piece of text is rebuilt on
 * every call: a helper writes long constants into an array, decodeBytes XORs them with a key into
 * bytes, and the bytes are cut to a set length and turned into a String with the platform default
 * charset. Every method routes its steps through checks on the static guard, and at guard 0 each
 * check falls through to the straight path traced in the comments below. The constructor runs the
 * same checks after storing both fields.
 */
package app.ui;

import java.util.Arrays;

public final class LookupKey {
   // stays 0 unless set from outside; the checks on it only change the flow when it is not 0
   public static int guard;
   /**
    * Compared and hashed after the owner; null is allowed, and both equals and hashCode handle it
    * without calling methods on it.
    */
   private final String label;
   /**
    * Compared first in equals and hashed first in hashCode; a null owner is allowed and
    * contributes 43 to the hash.
    */
   private final Identity owner;

   /**
    * With guard at 0, one pass appends, in order, the decoded prefix, the owner, the decoded
    * separator, the label and the decoded suffix, then returns. Owner and label go through
    * StringBuilder.append, so a null in either field shows up as the text "null" rather than
    * failing.
    */
   @Override
   public String toString() {
      StringBuilder builder = new StringBuilder();

      restart:
      while(true) {
         String text = prefixText();

         appendText:
         while(true) {
            builder = builder.append(text);
            // key only ever refers to this object; the owner and label are read through it.
            LookupKey key = this;

            while(true) {
               builder = builder.append(key.getOwner());
               text = separatorText();

               while(true) {
                  builder = builder.append(text);
                  key = this;
                  int check;

                  try {
                     check = guard + 1;
                  } catch (VirtualMachineError e) {
                     e.printStackTrace();
                     return null;
                  }

                  // guard + 1 is 0 only when guard is -1, so at the default 0 this break is
                  // skipped and the label is appended next.
                  if(check == 0) {
                     break;
                  }

                  // text now switches from the separator to the label, which the inner loop
                  // appends first.
                  text = key.getLabel();

                  while(true) {
                     builder = builder.append(text);
                     text = suffixText();
                     int state;

                     try {
                        state = guard;
                     } catch (InternalError e) {
                        e.printStackTrace();
                        return null;
                     }

                     // A non-zero guard sends control back to appendText instead of finishing;
                     // only at 0 does the flow go on toward the suffix.
                     if(state != 0) {
                        continue appendText;
                     }

                     try {
                        check = guard + 1;
                     } catch (VirtualMachineError e) {
                        e.printStackTrace();
                        return null;
                     }

                     if(check == 0) {
                        break;
                     }

                     try {
                        state = guard;
                     } catch (InternalError e) {
                        e.printStackTrace();
                        return null;
                     }

                     if(state == 0) {
                        // text holds the suffix decoded at the top of this loop, so this is the
                        // last piece appended.
                        builder = builder.append(text);

                        try {
                           state = guard;
                        } catch (InternalError e) {
                           e.printStackTrace();
                           return null;
                        }

                        if(state == 0) {
                           // The fixed pieces come from 22, 11 and 1 decoded bytes, so for an
                           // owner printing as "a" and a label "b" the result is those three
                           // pieces around "a" and "b".
                           return builder.toString();
                        }

                        continue restart;
                     }
                  }
               }
            }
         }
      }
   }

   // XORs each word with the key and splits it into eight bytes, lowest first
   private static byte[] decodeBytes(long[] words, long key) {
      // The output always holds words.length * 8 bytes: three words give 24 bytes, and callers
      // then cut the array down to the length they need.
      byte[] bytes = new byte[words.length * 8];
      int index = 0;

      while(index < words.length) {
         int offset = 0;

         nextByte:
         while(true) {
            if(offset >= 8) {
               ++index;
               break;
            }

            // Takes byte number offset of the XORed word, lowest first: if words[index] ^ key were
            // 0x0102, offset 0 would give 2, offset 1 would give 1, and offsets 2 to 7 would give
            // 0.
            bytes[index * 8 + offset] = (byte)((words[index] ^ key) >> offset * 8 & 255L);

            while(true) {
               ++offset;
               int check;

               try {
                  // At guard 0 check is 1, so control goes back to nextByte for the next offset;
                  // guard -1 would make the method return null instead.
                  check = guard + 1;
               } catch (VirtualMachineError e) {
                  e.printStackTrace();
                  return null;
               }

               try {
                  if(check != 0) {
                     continue nextByte;
                  }

                  return null;
               } catch (InternalError e) {
                  e.getCause().printStackTrace();
                  int state;

                  try {
                     state = guard;
                  } catch (InternalError inner) {
                     inner.printStackTrace();
                     return null;
                  }

                  if(state == 0) {
                     try {
                        state = guard;
                     } catch (InternalError inner) {
                        inner.printStackTrace();
                        return null;
                     }

                     if(state == 0) {
                        try {
                           check = guard + 1;
                        } catch (VirtualMachineError inner) {
                           inner.printStackTrace();
                           return null;
                        }

                        if(check != 0) {
                           try {
                              state = guard;
                           } catch (InternalError inner) {
                              inner.printStackTrace();
                              return null;
                           }

                           if(state == 0) {
                              try {
                                 state = guard;
                              } catch (InternalError inner) {
                                 inner.printStackTrace();
                                 return null;
                              }

                              if(state == 0) {
                                 return null;
                              }

                              continue nextByte;
                           }

                           continue;
                        }

                        return null;
                     }

                     return null;
                  }

                  break;
               }
            }

            break;
         }

         int check;

         try {
            // The same check runs after each finished word; at guard 0 the outer loop goes on to
            // the next word until index reaches words.length.
            check = guard + 1;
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

      // Reached once index passes the last word; an empty words array skips the loop and returns
      // an empty array.
      return bytes;
   }

   /**
    * Two keys are equal when their owners are both null or equal by Identity.equals, and their
    * labels are both null or equal by String.equals. The owner test runs first, and a mismatch
    * there returns false before the labels are read.
    */
   @Override
   public boolean equals(Object o) {
      if(o == this) {
         return true;
      } else if(!(o instanceof LookupKey)) {
         return false;
      } else {
         LookupKey other = (LookupKey)o;
         Identity owner = this.getOwner();
         Identity otherOwner = other.getOwner();

         ownersMatch: {
            int state;

            ownersDiffer: {
               compared: {
                  // Null owner on this side: a non-null other owner leads through ownersDiffer to
                  // false, while a null one jumps past the owner test straight to the labels.
                  if(owner == null) {
                     if(otherOwner != null) {
                        Throwable error;

                        try {
                           state = guard;
                        } catch (VirtualMachineError e) {
                           error = e;
                           error.printStackTrace();
                           return guard != 0;
                        }

                        while(true) {
                           try {
                              // state was just read from guard, so state + 1 is 1 at guard 0 and
                              // control breaks to the false result.
                              if(state + 1 != 0) {
                                 break ownersDiffer;
                              }
                           } catch (VirtualMachineError e) {
                              error = e;
                              break;
                           }

                           try {
                              state = guard;
                           } catch (InternalError e) {
                              e.getCause().printStackTrace();
                              state = guard;
                              int current;

                              do {
                                 int check;

                                 try {
                                    ++state;
                                    check = guard + 1;
                                 } catch (VirtualMachineError inner) {
                                    inner.printStackTrace();
                                    return guard != 0;
                                 }

                                 if(check == 0) {
                                    return (state + 1 & 1) != 0;
                                 }

                                 try {
                                    current = guard;
                                 } catch (InternalError inner) {
                                    inner.printStackTrace();
                                    return (guard + 1 & 1) != 0;
                                 }
                              } while(current != 0);

                              int check;

                              try {
                                 check = guard + 1;
                              } catch (VirtualMachineError inner) {
                                 inner.printStackTrace();
                                 return (guard + 1 & 1) != 0;
                              }

                              if(check != 0) {
                                 try {
                                    current = guard;
                                 } catch (InternalError inner) {
                                    inner.printStackTrace();
                                    return guard != 0;
                                 }

                                 if(current == 0) {
                                    try {
                                       current = guard;
                                    } catch (InternalError inner) {
                                       inner.printStackTrace();
                                       return guard != 0;
                                    }

                                    if(current == 0) {
                                       return (state & 1) != 0;
                                    }

                                    continue;
                                 }

                                 return (state & 1) != 0;
                              }

                              break compared;
                           }

                           return (state + 1 & 1) != 0;
                        }

                        error.printStackTrace();
                        return guard != 0;
                     }

                     break ownersMatch;
                  }

                  // Non-null owner: Identity.equals decides, and its result may receive a null
                  // otherOwner; 1 goes on to the labels, 0 falls through to the false result.
                  state = owner.equals(otherOwner) ? 1 : 0;
               }

               if(state != 0) {
                  break ownersMatch;
               }
            }

            // Every owner mismatch ends here, so equals returns false without comparing labels.
            state = 0;
            return (state & 1) != 0;
         }

         String ownLabel = this.getLabel();
         String otherLabel = other.getLabel();
         // Labels follow the same null rule as owners: a null label matches only another null
         // label.
         if(ownLabel == null) {
            if(otherLabel != null) {
               try {
                  // At guard 0 guard + 1 is 1, so a null label against a non-null one returns
                  // false.
                  if(guard + 1 != 0) {
                     return false;
                  }
               } catch (VirtualMachineError e) {
                  e.printStackTrace();
                  return guard != 0;
               }

               try {
                  return (guard + 1 & 1) != 0;
               } catch (InternalError e) {
                  e.getCause().printStackTrace();
                  return guard != 0;
               }
            }

            return true;
         }

         // ownLabel is non-null here, and String.equals returns false for a null otherLabel, so no
         // extra check is needed.
         if(ownLabel.equals(otherLabel)) {
            return true;
         }

         return false;
      }
   }

   /**
    * Writes three words, passes the guard checks, then decodes them with a fixed key and keeps the
    * first 22 of the 24 resulting bytes.
    */
   private static String prefixText() {
      long[] words = new long[3];

      restart:
      while(true) {
         long[] target = words;

         refill:
         while(true) {
            target[0] = -5933511339323608644L;

            resume:
            while(true) {
               target = words;

               while(true) {
                  target[1] = -6086427108680453748L;

                  while(true) {
                     int state;

                     try {
                        target = words;
                        state = guard;
                     } catch (InternalError e) {
                        e.printStackTrace();
                        return null;
                     }

                     // A non-zero guard re-enters refill and rewrites the first word; at 0 the
                     // flow goes on to the third word.
                     if(state != 0) {
                        continue refill;
                     }

                     int check;

                     try {
                        check = guard + 1;
                     } catch (VirtualMachineError e) {
                        e.printStackTrace();
                        return null;
                     }

                     if(check == 0) {
                        break;
                     }

                     target[2] = -3537929532888503909L;

                     try {
                        state = guard;
                     } catch (InternalError e) {
                        e.printStackTrace();
                        return null;
                     }

                     // Three reads of guard in a row must all be 0 to reach the decode; a non-zero
                     // read sends control back to resume or restart, rewriting words from an
                     // earlier step.
                     if(state == 0) {
                        try {
                           state = guard;
                        } catch (InternalError e) {
                           e.printStackTrace();
                           return null;
                        }

                        if(state == 0) {
                           try {
                              state = guard;
                           } catch (InternalError e) {
                              e.printStackTrace();
                              return null;
                           }

                           if(state == 0) {
                              byte[] bytes = Arrays.copyOf(decodeBytes(words, -3537996701111525649L), 22);
                              // This String constructor takes no charset argument, so the platform
                              // default charset turns the 22 bytes into text.
                              return new String(bytes, 0, 22);
                           }

                           continue resume;
                        }

                        continue restart;
                     }
                  }
               }
            }
         }
      }
   }

   /**
    * Computes (59 + ownerHash) * 59 + labelHash, where a null owner or label counts as 43; with
    * both null that is (59 + 43) * 59 + 43 = 6061. The hash uses the same two fields equals
    * compares, so equal keys hash alike as long as Identity.hashCode agrees with Identity.equals.
    */
   @Override
   public int hashCode() {
      int prime = 59;
      int start = 1;
      Identity owner = this.getOwner();
      int result = start;
      int part = 59;

      ownerPart:
      while(true) {
         // result starts at 1 and part at 59, so this first multiply gives 59; the owner's part is
         // added to it at ownerHash.
         result *= part;
         if(owner != null) {
            part = owner.hashCode();
            break;
         }

         // A null owner contributes 43 in place of a hash code.
         part = 43;

         while(true) {
            int check;

            try {
               // At guard 0 check is 1, so the break below leaves both loops with part still 43.
               check = guard + 1;
            } catch (VirtualMachineError e) {
               e.printStackTrace();
               result = guard;
               part = 7;
               return result + part;
            }

            try {
               if(check != 0) {
                  break;
               }

               return guard;
            } catch (InternalError e) {
               e.getCause().printStackTrace();
               result = guard;
               part = 2;
               int state;

               try {
                  state = guard;
               } catch (InternalError inner) {
                  inner.printStackTrace();
                  return guard + 5;
               }

               if(state != 0) {
                  continue;
               }

               try {
                  state = guard;
               } catch (InternalError inner) {
                  inner.printStackTrace();
                  return guard + 7;
               }

               if(state == 0) {
                  try {
                     state = guard;
                  } catch (InternalError inner) {
                     inner.printStackTrace();
                     return guard + 6;
                  }

                  if(state == 0) {
                     try {
                        check = guard + 1;
                     } catch (VirtualMachineError inner) {
                        inner.printStackTrace();
                        return guard + 5;
                     }

                     if(check != 0) {
                        return result + part;
                     }

                     break;
                  }

                  continue ownerPart;
               }
            }

            return result + part;
         }

         break;
      }

      // For an owner hashing to 10 this gives 69, and total becomes 69 * 59 = 4071; for a null
      // owner it gives 102 and total 6018.
      int ownerHash = result + part;
      String ownLabel = this.getLabel();
      int total = ownerHash * 59;
      int labelPart;

      labelDone: {
         if(ownLabel == null) {
            Throwable error;

            checkFailed: {
               int check;

               try {
                  // A null label counts as 43; at guard 0 check is 1 and the loop below breaks
                  // straight out to the final sum.
                  labelPart = 43;
                  check = guard + 1;
               } catch (VirtualMachineError e) {
                  error = e;
                  break checkFailed;
               }

               try {
                  int state;

                  do {
                     try {
                        if(check != 0) {
                           break labelDone;
                        }
                     } catch (VirtualMachineError e) {
                        error = e;
                        break checkFailed;
                     }

                     check = guard + 10;
                     state = guard;
                  } while(state != 0);

                  return check;
               } catch (InternalError e) {
                  e.getCause().printStackTrace();
                  return guard + 2;
               }
            }

            error.printStackTrace();
            return guard;
         }

         // A non-null label adds its String.hashCode; int arithmetic here wraps silently on
         // overflow rather than failing.
         labelPart = ownLabel.hashCode();
      }

      return total + labelPart;
   }

   public String getLabel() {
      return this.label;
   }

   public Identity getOwner() {
      return this.owner;
   }

   /**
    * Stores both fields without null checks, then makes one pass through the guard checks; at
    * guard 0 it returns on that first pass, and each catch branch in it throws
    * IllegalStateException.
    */
   public LookupKey(Identity owner, String label) {
      this.owner = owner;
      this.label = label;

      // returns only once the guard reads 0 on consecutive checks
      while(true) {
         int state;

         try {
            state = guard;
         } catch (InternalError e) {
            e.printStackTrace();
            throw new IllegalStateException();
         }

         if(state != 0) {
            continue;
         }

         int check;

         try {
            check = guard + 1;
         } catch (VirtualMachineError e) {
            e.printStackTrace();
            throw new IllegalStateException();
         }

         if(check != 0) {
            try {
               state = guard;
            } catch (InternalError e) {
               e.printStackTrace();
               throw new IllegalStateException();
            }

            if(state == 0) {
               return;
            }
         }
      }
   }

   /**
    * Fills two words, then decodes them with a fixed key and keeps the first 11 of the 16
    * resulting bytes.
    */
   private static String separatorText() {
      long[] words = new long[2];

      restart:
      while(true) {
         long[] target = words;

         reset:
         while(true) {
            int slot = 0;

            fill:
            while(true) {
               long value = -1688972201972131512L;

               while(true) {
                  // The first write goes to slot 0; slot and value are then switched to 1 and the
                  // second constant before the second write at target[slot].
                  target[slot] = value;

                  while(true) {
                     int state;

                     try {
                        target = words;
                        state = guard;
                     } catch (InternalError e) {
                        e.printStackTrace();
                        return null;
                     }

                     if(state != 0) {
                        // A non-zero guard re-enters reset, which puts slot back to 0 and rewrites
                        // both words.
                        continue reset;
                     }

                     int check;

                     try {
                        slot = 1;
                        check = guard + 1;
                     } catch (VirtualMachineError e) {
                        e.printStackTrace();
                        return null;
                     }

                     // At guard -1 this would go back to fill and write the first constant into
                     // slot 1; at 0 the second constant is loaded next.
                     if(check == 0) {
                        continue fill;
                     }

                     try {
                        value = -8867875908145423059L;
                        check = guard + 1;
                     } catch (VirtualMachineError e) {
                        e.printStackTrace();
                        return null;
                     }

                     if(check == 0) {
                        break;
                     }

                     target[slot] = value;

                     try {
                        state = guard;
                     } catch (InternalError e) {
                        e.printStackTrace();
                        return null;
                     }

                     if(state == 0) {
                        try {
                           check = guard + 1;
                        } catch (VirtualMachineError e) {
                           e.printStackTrace();
                           return null;
                        }

                        if(check != 0) {
                           // Same decoding as prefixText, cut to 11 bytes and turned into text
                           // with the platform default charset.
                           byte[] bytes = Arrays.copyOf(decodeBytes(words, -8867875908149429916L), 11);
                           return new String(bytes, 0, 11);
                        }

                        continue restart;
                     }
                  }
               }
            }
         }
      }
   }

   /**
    * Decodes a single word into 8 bytes and keeps only the first, returning a String built from
    * that one byte.
    */
   private static String suffixText() {
      long[] words = new long[1];
      int state;

      // Repeats only while guard is non-zero; at 0 the word is written once.
      do {
         words[0] = -7197585113837799313L;

         try {
            state = guard;
         } catch (InternalError e) {
            e.printStackTrace();
            return null;
         }
      } while(state != 0);

      byte[] bytes = decodeBytes(words, -7197585113837799354L);
      int check;

      do {
         // copyOf to length 1 drops the other seven decoded bytes; the loop repeats only if guard
         // is -1.
         bytes = Arrays.copyOf(bytes, 1);

         try {
            check = guard + 1;
         } catch (VirtualMachineError e) {
            e.printStackTrace();
            return null;
         }
      } while(check == 0);

      return new String(bytes, 0, 1);
   }
}
