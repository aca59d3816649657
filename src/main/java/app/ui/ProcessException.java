/*
 * Builds an IOException whose message is assembled from text kept as XOR-packed long constants,
 * and which records whether a process was still alive, its exit code and a required collector
 * handle. The constructor calls buildMessage in its super call, before anything else runs.
 * buildMessage starts with decodeNote's text, then appends decodeLabel's text for a live process,
 * or decodeSuffix's text followed by the exit code. Each decode method fills a long array, passes
 * it with its own key to unpackBytes, trims the bytes to a fixed length and makes a String with
 * the platform default charset. The decode steps and loop exits test the shared static guard, and
 * the traces below assume it is zero.
 */
package app.ui;

import java.io.IOException;
import java.util.Arrays;

import lombok.NonNull;

/**
 * A checked exception, so callers must declare or catch it; the three fields are fixed at
 * construction and read only through the getters.
 */
public final class ProcessException extends IOException {
    /**
     * True when the process was still running; it selects the label text instead of the exit-code
     * text in the message.
     */
    private final boolean processAlive;
    /**
     * Appears in the message only when processAlive is false, written in decimal after the suffix
     * text, so 137 adds the characters "137".
     */
    private final int exitCode;
    /**
     * Never null once construction finishes, because the constructor throws before any field is
     * assigned if the argument is null.
     */
    private final Handle collector;
    // Control-flow guard checked throughout this class.
    public static int guard;

    /**
     * Returns the text used when the process is still alive: three packed longs unpack to 24
     * bytes, and the first 22 become the string.
     */
    private static String decodeLabel() {
        long[] packed = new long[3];
        first:
        while (true) {
            second:
            while (true) {
                // The slots are filled at different loop depths, so a jump back to an outer label
                // refills the earlier slots before the checks run again.
                packed[0] = 9040813845373521964L;
                third:
                while (true) {
                    while (true) {
                        packed[1] = 3560225642234712373L;
                        while (true) {
                            int check;
                            try {
                                check = guard + 1;
                            } catch (VirtualMachineError e) {
                                e.printStackTrace();
                                // A VirtualMachineError during the check gives up and returns
                                // null, which StringBuilder.append in buildMessage would write as
                                // the four characters "null".
                                return null;
                            }
                            if (check == 0) {
                                continue second;
                            }
                            int secondCheck;
                            try {
                                secondCheck = guard + 1;
                            } catch (VirtualMachineError e) {
                                e.printStackTrace();
                                return null;
                            }
                            if (secondCheck == 0) {
                                break;
                            }
                            packed[2] = 6702616671593366396L;
                            int current;
                            try {
                                current = guard;
                            } catch (InternalError e) {
                                e.printStackTrace();
                                return null;
                            }
                            // With guard zero this branch is taken, and the two guard + 1 tests
                            // that follow, both 1, lead straight to decoding; a nonzero guard
                            // keeps the method in the innermost loop.
                            if (current == 0) {
                                int thirdCheck;
                                try {
                                    thirdCheck = guard + 1;
                                } catch (VirtualMachineError e) {
                                    e.printStackTrace();
                                    return null;
                                }
                                if (thirdCheck != 0) {
                                    int fourthCheck;
                                    try {
                                        fourthCheck = guard + 1;
                                    } catch (VirtualMachineError e) {
                                        e.printStackTrace();
                                        return null;
                                    }
                                    if (fourthCheck != 0) {
                                        // Trimming 24 unpacked bytes to 22 keeps the two highest
                                        // bytes of the last long out of the string.
                                        byte[] bytes = Arrays.copyOf(unpackBytes(packed, 6702516434951692892L), 22);
                                        return new String(bytes, 0, 22);
                                    }
                                    continue first;
                                }
                                continue third;
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Returns the text placed before the exit code when the process has ended. Both longs are
     * written through a shared index: the first pass stores the first constant in slot 0, then
     * index becomes 1 and value switches to the second constant, which goes into slot 1 once guard
     * reads zero.
     */
    private static String decodeSuffix() {
        long[] packed = new long[2];
        first:
        while (true) {
            second:
            while (true) {
                int index = 0;
                third:
                while (true) {
                    long value = 3829290550029294999L;
                    while (true) {
                        packed[index] = value;
                        while (true) {
                            int check;
                            try {
                                check = guard + 1;
                            } catch (VirtualMachineError e) {
                                e.printStackTrace();
                                return null;
                            }
                            if (check == 0) {
                                continue second;
                            }
                            int secondCheck;
                            try {
                                // From here on index is 1, so every later store targets slot 1,
                                // including the store at the top of the third loop after a jump
                                // back.
                                index = 1;
                                secondCheck = guard + 1;
                            } catch (VirtualMachineError e) {
                                e.printStackTrace();
                                return null;
                            }
                            if (secondCheck == 0) {
                                continue third;
                            }
                            int current;
                            try {
                                value = 5857842224393471383L;
                                current = guard;
                            } catch (InternalError e) {
                                e.printStackTrace();
                                return null;
                            }
                            // A nonzero guard breaks to the enclosing loop, which writes value
                            // into slot 1 again before the checks repeat.
                            if (current != 0) {
                                break;
                            }
                            packed[index] = value;
                            int thirdCheck;
                            try {
                                thirdCheck = guard + 1;
                            } catch (VirtualMachineError e) {
                                e.printStackTrace();
                                return null;
                            }
                            if (thirdCheck != 0) {
                                int latest;
                                try {
                                    latest = guard;
                                } catch (InternalError e) {
                                    e.printStackTrace();
                                    return null;
                                }
                                if (latest == 0) {
                                    // Sixteen unpacked bytes are cut to 13; buildMessage then
                                    // concatenates the exit code, so exit code 2 gives this text
                                    // followed by "2".
                                    byte[] bytes = Arrays.copyOf(unpackBytes(packed, 5857842088781604338L), 13);
                                    return new String(bytes, 0, 13);
                                }
                                continue first;
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Joins decodeNote's text with one part chosen by processAlive, and with guard zero each
     * do-while loop runs once. Example: processAlive false and exitCode 1 give note + suffix +
     * "1"; processAlive true ignores exitCode and gives note + label.
     */
    private static String buildMessage(boolean processAlive, int exitCode) {
        StringBuilder builder = new StringBuilder();
        int outerCheck;
        do {
            builder = builder.append(decodeNote());
            int innerCheck;
            do {
                String part;
                chosen:
                {
                    // For a live process, guard + 1 being nonzero (1 when guard is zero) leaves
                    // the chosen block with part set; every other path through this block ends in
                    // an IllegalStateException.
                    if (processAlive) {
                        part = decodeLabel();
                        IllegalStateException failure;
                        failed:
                        {
                            try {
                                if (guard + 1 != 0) {
                                    break chosen;
                                }
                            } catch (VirtualMachineError e) {
                                e.printStackTrace();
                                break failed;
                            }
                            IllegalStateException pending;
                            try {
                                pending = new IllegalStateException();
                            } catch (InternalError e) {
                                e.getCause().printStackTrace();
                                int check;
                                try {
                                    check = guard + 1;
                                } catch (VirtualMachineError e1) {
                                    e1.printStackTrace();
                                    throw new IllegalStateException();
                                }
                                if (check != 0) {
                                    failure = new IllegalStateException();
                                    int secondCheck;
                                    try {
                                        secondCheck = guard + 1;
                                    } catch (VirtualMachineError e1) {
                                        e1.printStackTrace();
                                        throw new IllegalStateException();
                                    }
                                    if (secondCheck != 0) {
                                        throw failure;
                                    }
                                    throw failure;
                                }
                                break failed;
                            }
                            throw pending;
                        }
                        failure = new IllegalStateException();
                        throw failure;
                    }
                    // Reached only when processAlive is false; string concatenation writes
                    // exitCode in decimal, with a leading minus sign for negative codes.
                    part = decodeSuffix() + exitCode;
                }
                // The append sits inside the inner loop, so each extra pass, taken only when guard
                // is -1, would add the part once more.
                builder = builder.append(part);
                try {
                    innerCheck = guard + 1;
                } catch (VirtualMachineError e) {
                    e.printStackTrace();
                    throw new IllegalStateException();
                }
            } while (innerCheck == 0);
            // The outer loop repeats the note and part while guard is nonzero; at zero the built
            // string is returned after one pass.
            try {
                outerCheck = guard;
            } catch (InternalError e) {
                e.printStackTrace();
                throw new IllegalStateException();
            }
        } while (outerCheck != 0);
        return builder.toString();
    }

    /**
     * Returns the detail message for the NullPointerException thrown on a null collector; all 40
     * bytes of the five unpacked longs are kept, with no trimming.
     */
    private static String decodeText() {
        long[] packed = new long[5];
        first:
        while (true) {
            // Slot 0 is filled in the outermost loop, so a jump back to first rewrites every slot
            // before the next check.
            packed[0] = 253718960419980234L;
            second:
            while (true) {
                packed[1] = 2202377082830851291L;
                third:
                while (true) {
                    packed[2] = 4728612515462072770L;
                    while (true) {
                        packed[3] = 1766648321744394695L;
                        while (true) {
                            packed[4] = 44316948158367113L;
                            int check;
                            try {
                                check = guard + 1;
                            } catch (VirtualMachineError e) {
                                e.printStackTrace();
                                return null;
                            }
                            if (check == 0) {
                                continue second;
                            }
                            int secondCheck;
                            try {
                                secondCheck = guard + 1;
                            } catch (VirtualMachineError e) {
                                e.printStackTrace();
                                return null;
                            }
                            if (secondCheck == 0) {
                                continue third;
                            }
                            int current;
                            try {
                                current = guard;
                            } catch (InternalError e) {
                                e.printStackTrace();
                                return null;
                            }
                            // At guard zero the path reads guard twice more and tests guard + 1
                            // once before decoding; a nonzero value stays in the innermost loop
                            // and refills slot 4.
                            if (current == 0) {
                                int latest;
                                try {
                                    latest = guard;
                                } catch (InternalError e) {
                                    e.printStackTrace();
                                    return null;
                                }
                                if (latest == 0) {
                                    int thirdCheck;
                                    try {
                                        thirdCheck = guard + 1;
                                    } catch (VirtualMachineError e) {
                                        e.printStackTrace();
                                        return null;
                                    }
                                    if (thirdCheck != 0) {
                                        byte[] bytes = unpackBytes(packed, 7850063776005041321L);
                                        return new String(bytes);
                                    }
                                    break;
                                }
                                continue first;
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Returns the leading text of every message buildMessage makes: four longs unpack to 32 bytes,
     * cut to 30.
     */
    private static String decodeNote() {
        long[] packed = new long[4];
        first:
        while (true) {
            second:
            while (true) {
                packed[0] = -3816674446772325937L;
                third:
                while (true) {
                    packed[1] = -8212752876288065538L;
                    while (true) {
                        packed[2] = -8139568238609947402L;
                        while (true) {
                            int current;
                            try {
                                current = guard;
                            } catch (InternalError e) {
                                e.printStackTrace();
                                return null;
                            }
                            // A nonzero guard jumps back to second before slot 3 is written, so
                            // slot 3 is set only on the path where guard reads zero.
                            if (current != 0) {
                                continue second;
                            }
                            packed[3] = -1481899184938336328L;
                            int check;
                            try {
                                check = guard + 1;
                            } catch (VirtualMachineError e) {
                                e.printStackTrace();
                                return null;
                            }
                            if (check == 0) {
                                continue first;
                            }
                            int secondCheck;
                            try {
                                secondCheck = guard + 1;
                            } catch (VirtualMachineError e) {
                                e.printStackTrace();
                                return null;
                            }
                            if (secondCheck == 0) {
                                continue third;
                            }
                            int thirdCheck;
                            try {
                                thirdCheck = guard + 1;
                            } catch (VirtualMachineError e) {
                                e.printStackTrace();
                                return null;
                            }
                            if (thirdCheck != 0) {
                                int latest;
                                try {
                                    latest = guard;
                                } catch (InternalError e) {
                                    e.printStackTrace();
                                    return null;
                                }
                                if (latest == 0) {
                                    // The two highest bytes of the last long are dropped before
                                    // the String is made.
                                    byte[] bytes = Arrays.copyOf(unpackBytes(packed, -1481934250864652136L), 30);
                                    return new String(bytes, 0, 30);
                                }
                                break;
                            }
                        }
                    }
                }
            }
        }
    }

    // XORs each long with the key and splits it into eight bytes, lowest byte first.
    private static byte[] unpackBytes(long[] values, long key) {
        // The output is exactly eight bytes per input long, and the callers' fixed trim lengths
        // rely on that size; an empty input array yields an empty result.
        byte[] bytes = new byte[values.length * 8];
        int index = 0;
        while (index < values.length) {
            int shift = 0;
            while (true) {
                // Once all eight bytes of the current long are written, index advances and, with
                // guard + 1 nonzero, control leaves the byte loop so the outer loop tests the next
                // long.
                if (shift >= 8) {
                    index++;
                    int check;
                    try {
                        check = guard + 1;
                    } catch (VirtualMachineError e) {
                        e.printStackTrace();
                        return null;
                    }
                    try {
                        if (check != 0) {
                            break;
                        }
                        return null;
                    } catch (InternalError e) {
                        e.getCause().printStackTrace();
                        int secondCheck;
                        try {
                            secondCheck = guard + 1;
                        } catch (VirtualMachineError e1) {
                            e1.printStackTrace();
                            return null;
                        }
                        if (secondCheck == 0) {
                            return null;
                        }
                        int current;
                        try {
                            current = guard;
                        } catch (InternalError e1) {
                            e1.printStackTrace();
                            return null;
                        }
                        if (current != 0) {
                            return null;
                        }
                        int repeated;
                        try {
                            repeated = guard;
                        } catch (InternalError e1) {
                            e1.printStackTrace();
                            return null;
                        }
                        if (repeated != 0) {
                            continue;
                        }
                        int latest;
                        try {
                            latest = guard;
                        } catch (InternalError e1) {
                            e1.printStackTrace();
                            return null;
                        }
                        if (latest == 0) {
                            int thirdCheck;
                            try {
                                thirdCheck = guard + 1;
                            } catch (VirtualMachineError e1) {
                                e1.printStackTrace();
                                return null;
                            }
                            if (thirdCheck != 0) {
                                return null;
                            }
                            return null;
                        }
                    }
                } else {
                    // Position index * 8 + shift keeps each long's bytes together, and masking
                    // with 0xffL drops the sign bits that the arithmetic shift copies in. Example:
                    // if values[index] ^ key were 0x0102, shift 0 stores 0x02, shift 1 stores
                    // 0x01, and shifts 2 to 7 store 0.
                    bytes[index * 8 + shift] = (byte) ((values[index] ^ key) >> shift * 8 & 0xffL);
                }
                shift++;
                int check;
                try {
                    check = guard + 1;
                } catch (VirtualMachineError e) {
                    e.printStackTrace();
                    return null;
                }
                try {
                    // With guard + 1 nonzero the loop moves on to the next shift; a zero value
                    // stops the whole conversion and returns null.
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
        return bytes;
    }

    /**
     * The super call builds the message before the null check, so a null collector still runs
     * buildMessage and then throws NullPointerException carrying decodeText's text, with no field
     * set.
     */
    public ProcessException(boolean processAlive, int exitCode, @NonNull Handle collector) {
        super(buildMessage(processAlive, exitCode));
        if (collector == null) {
            throw new NullPointerException(decodeText());
        } else {
            this.processAlive = processAlive;
            this.exitCode = exitCode;

            int check;
            // Repeats while guard is -1, before the collector is stored; at any other value it
            // runs once.
            do {
                try {
                    check = guard + 1;
                } catch (VirtualMachineError e) {
                    e.printStackTrace();
                    throw new IllegalStateException();
                }
            } while (check == 0);

            this.collector = collector;
        }
    }

    public boolean isProcessAlive() {
        return this.processAlive;
    }

    public int getExitCode() {
        return this.exitCode;
    }

    /**
     * Returns the collector given to the constructor, which cannot be null after construction
     * succeeds.
     */
    public Handle getCollector() {
        return this.collector;
    }
}
