/*
 * Wraps one immutable boolean flag and gives it value behaviour: equality on the flag, a fixed
 * hash for each flag value, and a text form built from two strings decoded at run time around the
 * flag. Every method reads the shared static counter before and between its steps. The results
 * traced in the comments below hold while counter is 0, its default; other values can send the
 * constructor, equals and the decoders into endless loops or alternate returns. Both decoders XOR
 * stored long words with a key through xorBytes and keep a fixed number of the resulting bytes.
 */
package app.ui;

import java.util.Arrays;

public final class FlagHolder {
    /**
     * Shared by every instance and every static helper, and each method reads it to choose its
     * path. Zero, the default for a static int, is the value under which they all finish normally.
     * It is public and non-final, so any code can change it and so change how the methods below
     * behave.
     */
    public static int counter;
    /**
     * Set once at construction and the only per-instance state, so equals, hashCode and toString
     * depend on it alone.
     */
    private final boolean enabled;

    /**
     * Stores the flag before the wait, then returns only after reading counter as 0, which with
     * the default value happens on the first pass.
     */
    public FlagHolder(boolean enabled) {
        this.enabled = enabled;
        int check;
        // Spins for as long as counter is non-zero
        do {
            try {
                check = counter;
            } catch (InternalError e) {
                // A failure while reading counter is reported and turned into
                // IllegalStateException, so construction does not complete.
                e.printStackTrace();
                throw new IllegalStateException();
            }
        } while (check != 0);
    }

    /**
     * Same as new FlagHolder(false), so it is subject to the same wait on counter.
     */
    public static FlagHolder createDisabled() {
        return new FlagHolder(false);
    }

    public boolean getEnabled() {
        return this.enabled;
    }

    /**
     * Two holders are equal when their flags match. Traced with counter 0: a FlagHolder argument
     * leaves the do loop; if the flags differ it returns false, otherwise same becomes true,
     * counter + 1 reads 1 and counter reads 0, and the return at the bottom of the loop gives
     * true.
     */
    @Override
    public boolean equals(Object o) {
        // Comparing an object with itself returns true before counter is read at all.
        if (o == this) {
            return true;
        }
        int check;
        do {
            boolean matches = o instanceof FlagHolder;
            // Entered only for arguments that are not FlagHolders, null included, and its body
            // returns on the first pass. A non-zero counter returns false at the first test, and a
            // zero counter makes counter + 1 equal 1, which returns false at the second.
            while (!matches) {
                try {
                    check = counter;
                } catch (InternalError e) {
                    e.printStackTrace();
                    return (counter + 1 & 1) != 0;
                }
                if (check != 0) {
                    return false;
                }
                try {
                    check = counter + 1;
                } catch (VirtualMachineError e) {
                    e.printStackTrace();
                    return counter != 0;
                }
                if (check != 0) {
                    return false;
                }
            }
            // For a FlagHolder argument the do loop repeats while counter is non-zero, so equals
            // waits here until counter reads 0.
            try {
                check = counter;
            } catch (InternalError e) {
                e.printStackTrace();
                return counter != 0;
            }
        } while (check != 0);
        // The cast cannot fail, because the inner loop returns for every argument that is not a
        // FlagHolder.
        FlagHolder that = (FlagHolder) o;
        boolean same = getEnabled();
        while (true) {
            if (same != that.getEnabled()) {
                return false;
            }
            try {
                // From here same is true, so any later return of same reports the flags as equal.
                same = true;
                check = counter + 1;
            } catch (VirtualMachineError e) {
                e.printStackTrace();
                return counter != 0;
            }
            // counter + 1 is 0 only when counter is -1, which leaves the loop for the final
            // return, still true.
            if (check == 0) {
                break;
            }
            try {
                check = counter;
            } catch (InternalError e) {
                e.printStackTrace();
                return (counter + 1 & 1) != 0;
            }
            if (check == 0) {
                return same;
            }
        }
        return same;
    }

    /**
     * Gives one fixed value per flag. Traced with counter 0: result becomes 1 * 59 = 59; an
     * enabled holder sets factor to 79, finds counter + 1 non-zero, breaks and returns 59 + 79 =
     * 138; a disabled one sets factor to 97 and returns 59 + 97 = 156. Equal holders share a flag
     * and therefore a hash.
     */
    @Override
    public int hashCode() {
        int result = 1;
        int factor = 59;
        outer:
        while (true) {
            result *= factor;
            // The flag is mapped to 1 or 0 here; factor is then reused for the constant that gets
            // added.
            factor = getEnabled() ? 1 : 0;
            retry:
            while (true) {
                if (factor != 0) {
                    factor = 79;
                    while (true) {
                        try {
                            // Any counter other than -1 breaks out to return result + factor.
                            if (counter + 1 != 0) {
                                break;
                            }
                        } catch (VirtualMachineError e) {
                            e.printStackTrace();
                            result = counter;
                            factor = 2;
                            return result + factor;
                        }
                        try {
                            // Reached only when counter is -1, giving -1 + 11 = 10 for an enabled
                            // holder in place of 138.
                            return counter + 11;
                        } catch (InternalError e) {
                            // This branch resets result and factor to counter and 4, then returns
                            // or re-enters one of the labelled loops depending on repeated
                            // readings of counter.
                            e.getCause().printStackTrace();
                            result = counter;
                            factor = 4;
                            int check;
                            try {
                                check = counter + 1;
                            } catch (VirtualMachineError e1) {
                                e1.printStackTrace();
                                return counter + 4;
                            }
                            if (check == 0) {
                                continue retry;
                            }
                            try {
                                check = counter;
                            } catch (InternalError e1) {
                                e1.printStackTrace();
                                return counter;
                            }
                            if (check == 0) {
                                try {
                                    check = counter + 1;
                                } catch (VirtualMachineError e1) {
                                    e1.printStackTrace();
                                    return counter + 12;
                                }
                                if (check != 0) {
                                    try {
                                        check = counter;
                                    } catch (InternalError e1) {
                                        e1.printStackTrace();
                                        return counter + 9;
                                    }
                                    if (check == 0) {
                                        try {
                                            check = counter + 1;
                                        } catch (VirtualMachineError e1) {
                                            e1.printStackTrace();
                                            return counter + 6;
                                        }
                                        if (check != 0) {
                                            return result + factor;
                                        }
                                        continue outer;
                                    }
                                    break;
                                }
                                continue;
                            }
                        }
                        return result + factor;
                    }
                } else {
                    // For a disabled flag, 97 is added to the 59 from above.
                    factor = 97;
                }
                return result + factor;
            }
        }
    }

    /**
     * Appends the 29 characters from decodeText, then the flag as "true" or "false", then the one
     * character from decodeSingle. With counter 0 every check passes straight through, so the
     * result has 34 or 35 characters.
     */
    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        outer:
        while (true) {
            // Decoded anew on every call; nothing is cached.
            String part = decodeText();
            appendPart:
            while (true) {
                builder = builder.append(part);
                while (true) {
                    builder = builder.append(getEnabled());
                    while (true) {
                        part = decodeSingle();
                        int check;
                        try {
                            check = counter;
                        } catch (InternalError e) {
                            // A failure while reading counter makes toString return null rather
                            // than a partial text.
                            e.printStackTrace();
                            return null;
                        }
                        // A non-zero counter goes back to appendPart, appending the single
                        // character and the flag again, so the text keeps growing while counter
                        // stays non-zero.
                        if (check != 0) {
                            continue appendPart;
                        }
                        builder = builder.append(part);
                        try {
                            check = counter;
                        } catch (InternalError e) {
                            e.printStackTrace();
                            return null;
                        }
                        // This break leaves only the innermost loop, so the flag and another
                        // single character are appended again.
                        if (check != 0) {
                            break;
                        }
                        try {
                            check = counter;
                        } catch (InternalError e) {
                            e.printStackTrace();
                            return null;
                        }
                        if (check == 0) {
                            try {
                                check = counter;
                            } catch (InternalError e) {
                                e.printStackTrace();
                                return null;
                            }
                            if (check == 0) {
                                // Two readings of 0 end the loops and return the accumulated text.
                                return builder.toString();
                            }
                            continue outer;
                        }
                    }
                }
            }
        }
    }

    /**
     * Builds a 29-character string from four stored long words. xorBytes turns the words and key
     * into 32 bytes, Arrays.copyOf keeps the first 29, and new String decodes them with the
     * platform default charset. The fourth word is stored inside the loop, before the only return.
     */
    private static String decodeText() {
        long[] parts = new long[4];
        parts[0] = 558687026062848038L;
        parts[1] = 4450005015020659211L;
        parts[2] = 3809722981301249025L;
        while (true) {
            int check;
            try {
                check = counter + 1;
            } catch (VirtualMachineError e) {
                e.printStackTrace();
                return null;
            }
            // A counter of -1 makes this loop repeat without end, and so does any other non-zero
            // counter at the two checks that follow.
            if (check == 0) {
                continue;
            }
            parts[3] = 6175208814281064219L;
            try {
                check = counter;
            } catch (InternalError e) {
                e.printStackTrace();
                return null;
            }
            if (check != 0) {
                continue;
            }
            try {
                check = counter;
            } catch (InternalError e) {
                e.printStackTrace();
                return null;
            }
            if (check != 0) {
                continue;
            }
            try {
                check = counter + 1;
            } catch (VirtualMachineError e) {
                e.printStackTrace();
                return null;
            }
            if (check != 0) {
                try {
                    check = counter + 1;
                } catch (VirtualMachineError e) {
                    e.printStackTrace();
                    return null;
                }
                if (check != 0) {
                    // With counter 0 both tests see 1, so this return is reached on the first
                    // pass, dropping the last three of the 32 bytes.
                    return new String(Arrays.copyOf(xorBytes(parts, 6175208662218707310L), 29), 0, 29);
                }
            }
        }
    }

    /**
     * Uses the same scheme with one stored word: xorBytes gives 8 bytes, and only the first, the
     * lowest byte of word XOR key, becomes a one-character string in the default charset.
     */
    private static String decodeSingle() {
        long[] parts = new long[1];
        int check;
        do {
            parts[0] = 7201050858578739549L;
            try {
                check = counter + 1;
            } catch (VirtualMachineError e) {
                e.printStackTrace();
                return null;
            }
        } while (check == 0);
        byte[] result = xorBytes(parts, 7201050858578739572L);
        do {
            result = Arrays.copyOf(result, 1);
            try {
                check = counter;
            } catch (InternalError e) {
                e.printStackTrace();
                return null;
            }
        } while (check != 0);
        return new String(result, 0, 1);
    }

    /**
     * XORs each word with key and writes the eight bytes of the result into out at positions w*8
     * to w*8+7, lowest byte first. For example, word 0x0302 with key 0x0001 gives 0x0303, so the
     * first two bytes are 3 and 3 and the other six are 0. The output holds eight bytes per word,
     * and an empty array gives an empty result.
     */
    private static byte[] xorBytes(long[] words, long key) {
        byte[] out = new byte[(words.length * 8)];
        int w = 0;
        nextWord:
        while (w < words.length) {
            int b = 0;
            while (true) {
                byteDone:
                {
                    // All eight bytes of this word are written, so w advances and the outer loop
                    // restarts; it ends once w reaches words.length.
                    if (b >= 8) {
                        w++;
                        while (true) {
                            int check;
                            try {
                                check = counter + 1;
                            } catch (VirtualMachineError e) {
                                e.printStackTrace();
                                return null;
                            }
                            try {
                                if (check != 0) {
                                    continue nextWord;
                                }
                                // counter + 1 is 0 only when counter is -1, and then the bytes
                                // built so far are dropped and null is returned.
                                return null;
                            } catch (InternalError e) {
                                e.getCause().printStackTrace();
                                try {
                                    check = counter;
                                } catch (InternalError e1) {
                                    e1.printStackTrace();
                                    return null;
                                }
                                if (check == 0) {
                                    try {
                                        check = counter + 1;
                                    } catch (VirtualMachineError e1) {
                                        e1.printStackTrace();
                                        return null;
                                    }
                                    if (check != 0) {
                                        try {
                                            check = counter + 1;
                                        } catch (VirtualMachineError e1) {
                                            e1.printStackTrace();
                                            return null;
                                        }
                                        if (check != 0) {
                                            try {
                                                check = counter;
                                            } catch (InternalError e1) {
                                                e1.printStackTrace();
                                                return null;
                                            }
                                            if (check == 0) {
                                                try {
                                                    check = counter;
                                                } catch (InternalError e1) {
                                                    e1.printStackTrace();
                                                    return null;
                                                }
                                                return null;
                                            }
                                            return null;
                                        }
                                        break;
                                    }
                                    break byteDone;
                                }
                            }
                        }
                    } else {
                        // Shifting by b*8 and masking with 255 takes byte b of the XOR result; the
                        // cast keeps the low 8 bits, so values above 127 become negative bytes.
                        out[(w * 8) + b] = (byte) (((words[w] ^ key) >> (b * 8)) & 255);
                    }
                    b++;
                }
                // Counter is checked again after every byte; any value but -1 goes on to the next
                // byte.
                int check;
                try {
                    check = counter + 1;
                } catch (VirtualMachineError e) {
                    e.printStackTrace();
                    return null;
                }
                try {
                    if (check != 0) {
                        continue;
                    }
                    return null;
                } catch (InternalError e) {
                    e.getCause().printStackTrace();
                    return null;
                }
            }
        }
        // Reached once every word has been processed and the outer loop condition fails.
        return out;
    }
}
