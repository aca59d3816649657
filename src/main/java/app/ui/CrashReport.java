/*
 * Holds one crash record in final fields that Gson reads and writes under the short JSON keys
 * given by @SerializedName: a name, string labels, free-form attributes, a frame list, signal
 * details and exception details. ThrowableInfo.from turns a Throwable into nested records by
 * mapping each stack element through FrameInfo.from and recursing into its cause and every
 * suppressed throwable. Each toString builds its text from masked long constants that unmaskBytes
 * and unmaskText turn back into strings on every call, with nothing cached. The outer equals and
 * hashCode walk the same six fields and rely on the equals and hashCode that Lombok's @Value
 * generates for the nested classes.
 */
package app.ui;

import com.google.gson.annotations.SerializedName;

import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import lombok.NonNull;
import lombok.Value;

public final class CrashReport {
    /**
     * The JSON key differs from the Java field name, so renaming the field leaves serialized data
     * readable, while changing the key string breaks reading output written before the change.
     */
    @SerializedName("t")
    private final String name;

    @SerializedName("s")
    private final Map<String, String> labels;

    @SerializedName("a")
    private final Map<String, Object> attributes;

    @SerializedName("A")
    private final List<FrameInfo> frames;

    @SerializedName("v")
    private final SignalInfo signal;

    @SerializedName("e")
    private final ThrowableInfo exception;

    // Texts are stored XOR-masked; each long holds eight bytes, lowest byte first.
    private static byte[] unmaskBytes(long[] words, long key) {
        // The output always has eight bytes per word whatever text length is wanted, e.g. two
        // words give sixteen bytes; unmaskText trims the excess.
        byte[] bytes = new byte[words.length * 8];
        for (int i = 0; i < words.length; i++) {
            for (int j = 0; j < 8; j++) {
                // The key is XORed into the whole word first; shifting right by j*8 and masking
                // with 0xff then picks byte j, so j=0 takes the lowest byte and j=7 the highest,
                // and the mask drops the sign bits that >> copies in for negative words.
                bytes[i * 8 + j] = (byte) ((words[i] ^ key) >> j * 8 & 0xffL);
            }
        }
        return bytes;
    }

    private static String unmaskText(long[] words, long key, int length) {
        // Cuts the decoded bytes to length before building the string, e.g. two words give sixteen
        // bytes and a length of 15 keeps the first fifteen; the bytes are read with the platform
        // default charset.
        return new String(Arrays.copyOf(unmaskBytes(words, key), length), 0, length);
    }

    /**
     * Each text helper decodes again on every call, so one toString repeats the unmasking of all
     * its pieces.
     */
    private static String beforeSignalText() {
        return unmaskText(new long[]{-8552631286345507956L, -46186954421121861L}, -43198322490753314L, 15);
    }

    private static String beforeNameText() {
        return unmaskText(new long[]{-4921980589420603840L, -3475941264787776755L}, -3475941263897545108L, 12);
    }

    private static String beforeLabelsText() {
        return unmaskText(new long[]{-7347671570984364969L, -620749163026916814L}, -620749279374429061L, 13);
    }

    private static String beforeAttributesText() {
        return unmaskText(new long[]{8842642073519921210L, 8981698490334991993L, 1423992326509115435L},
                1423992326509115414L, 17);
    }

    private static String beforeFramesText() {
        return unmaskText(new long[]{23377581348250440L, 2905669227299286789L, 4841473869954429232L},
                4841479208005354340L, 22);
    }

    private static String beforeExceptionText() {
        return unmaskText(new long[]{7221578808998112762L, 1173283124467557055L}, 1173283125086064086L, 12);
    }

    private static String closingText() {
        return unmaskText(new long[]{7918073786947213898L}, 7918073786947213923L, 1);
    }

    @Value
    public static class SignalInfo {
        @SerializedName("M")
        private final int code;
        @SerializedName("m")
        private final int address;
        @SerializedName("b")
        private final int signalNumber;
        @SerializedName("t")
        private final String name;

        private static String beforeCodeText() {
            return unmaskText(new long[]{-6374610787460265985L, -7165561953022259000L, -1033961990230259508L},
                    -1033961831544216915L, 21);
        }

        private static String beforeAddressText() {
            // Unlike the helpers that take a length, this one keeps all eight decoded bytes of its
            // single word.
            return new String(unmaskBytes(new long[]{2365662662130354810L}, 2136653209958246998L));
        }

        private static String beforeSignalNumberText() {
            return new String(unmaskBytes(new long[]{-4383566282103705567L}, -122127324249976819L));
        }

        private static String beforeNameText() {
            return unmaskText(new long[]{1882414559794617168L, 4473942554233247253L, 5655327581536713537L},
                    5655327581536713596L, 17);
        }

        private static String closingText() {
            return unmaskText(new long[]{2828605131423594686L}, 2828605131423594647L, 1);
        }

        @Override
        public String toString() {
            // Pieces are joined in the order code, address, signal number, name, and the three
            // ints print in decimal.
            return beforeCodeText() + this.code + beforeAddressText() + this.address + beforeSignalNumberText() + this.signalNumber + beforeNameText() + this.name + closingText();
        }
    }

    @Value
    public static class FrameInfo {
        @SerializedName("c") private final String className;
        @SerializedName("m") private final String methodName;
        @SerializedName("f") private final String fileName;
        @SerializedName("l") private final int lineNumber;

        /**
         * Copies the four values as given: the file name can be null and the line number negative
         * when the element carries no such information, and neither is replaced.
         */
        public static FrameInfo from(@NonNull StackTraceElement stackTraceElement) {
            // A null element stops here with a NullPointerException carrying the unmasked message.
            if (stackTraceElement == null) {
                throw new NullPointerException(nullElementMessage());
            }
            return new FrameInfo(stackTraceElement.getClassName(),
                                 stackTraceElement.getMethodName(),
                                 stackTraceElement.getFileName(),
                                 stackTraceElement.getLineNumber());
        }

        private static String nullElementMessage() {
            return new String(unmaskBytes(new long[]{-2542627167396046464L, -8954910474565804914L,
                    -2692368556320060277L, -4414690512921718587L}, -5848017366449849883L));
        }

        private static String beforeClassNameText() {
            return new String(unmaskBytes(new long[]{8471896634623760056L, 5034249487221035678L,
                    5967876459812861583L, 5750582171576735682L, 2003888569384473732L}, 2791190978267182058L));
        }

        private static String beforeMethodNameText() {
            return unmaskText(new long[]{-3794082747310214386L, -5820940318951689620L}, -5820940298061098206L, 13);
        }

        private static String beforeFileNameText() {
            return unmaskText(new long[]{5788110517758902511L, 3539014247057163694L}, 3539014247056859331L, 11);
        }

        private static String beforeLineNumberText() {
            return unmaskText(new long[]{-7620025687627166938L, -2085625873718261401L}, -2085625759127459062L, 13);
        }

        private static String closingText() {
            return unmaskText(new long[]{-7017520265938628828L}, -7017520265938628851L, 1);
        }

        @Override
        public String toString() {
            // A null file name appears as the word null in the text.
            return beforeClassNameText() + className + beforeMethodNameText() + methodName + beforeFileNameText() + fileName + beforeLineNumberText() + lineNumber + closingText();
        }
    }

    /**
     * Instances form a tree: cause links a chain of records and suppressed holds branches, and
     * every node keeps its own frame list.
     */
    @Value
    public static class ThrowableInfo {
        @SerializedName("c")
        private final String className;
        @SerializedName("m")
        private final String message;
        @SerializedName("s")
        private final List<FrameInfo> frames;
        @SerializedName("C")
        private final ThrowableInfo cause;
        @SerializedName("S")
        private final List<ThrowableInfo> suppressed;

        private static String nullThrowableMessage() {
            return new String(unmaskBytes(new long[]{-7837409431174424461L, -3732094394887561859L,
                    -7696684037430571656L, -8271153272252329674L}, -2208311354309969898L));
        }

        private static String beforeClassNameText() {
            return unmaskText(new long[]{1922370484372095303L, 3597457748748715885L, 4525456562288707389L,
                    6882579639000940920L}, 6882579638997066773L, 27);
        }

        private static String beforeMessageText() {
            return unmaskText(new long[]{1741536244903529277L, 9172247562547910260L}, 9172247562547915537L, 10);
        }

        private static String beforeFramesText() {
            return unmaskText(new long[]{-1635469306790247834L, -4816945011370835144L}, -4816944816535002550L, 13);
        }

        private static String beforeCauseText() {
            return new String(unmaskBytes(new long[]{6684901656568111248L}, 7034897315861790908L));
        }

        private static String beforeSuppressedText() {
            return unmaskText(new long[]{1178808747078063868L, 8442428519771817379L}, 8442428781297481424L, 13);
        }

        private static String closingText() {
            return unmaskText(new long[]{6077643170548115371L}, 6077643170548115330L, 1);
        }

        @Override
        public String toString() {
            // frames, cause and suppressed print through List.toString and the nested toString
            // methods, so the text contains the whole tree; an absent cause prints as null.
            return beforeClassNameText() + className + beforeMessageText() + message + beforeFramesText() + frames + beforeCauseText() + cause + beforeSuppressedText() + suppressed + closingText();
        }

        public static ThrowableInfo from(@NonNull Throwable throwable) {
            // Rejects a null throwable before any getter call, so the recursive calls below only
            // receive non-null values, since causes pass through Optional and suppressed arrays
            // hold no nulls.
            if (throwable == null) {
                throw new NullPointerException(nullThrowableMessage());
            }
            // getName gives the runtime class's binary name, so a nested exception class shows
            // with a $ separator.
            final String className = throwable.getClass().getName();
            final String message = throwable.getMessage();
            // An empty stack trace yields an empty list, not null.
            final List<FrameInfo> frames =
                    Stream.of(throwable.getStackTrace())
                          .map(FrameInfo::from)
                          .collect(Collectors.toList());

            // Recursion follows getCause until it returns null; a throwable without a cause leaves
            // this field null.
            final ThrowableInfo cause =
                    Optional.ofNullable(throwable.getCause())
                            .map(ThrowableInfo::from)
                            .orElse(null);

            // Each suppressed throwable gets the full conversion, including its own cause and
            // suppressed entries; having none gives an empty list.
            final List<ThrowableInfo> suppressed =
                    Stream.of(throwable.getSuppressed())
                          .map(ThrowableInfo::from)
                          .collect(Collectors.toList());

            return new ThrowableInfo(className,
                                     message,
                                     frames,
                                     cause,
                                     suppressed);
        }
    }

    /**
     * Checks the six fields in the same order hashCode mixes them; two nulls count as equal, and
     * lists and maps compare element by element through the nested equals methods.
     */
    @Override
    public boolean equals(Object o) {
        if (o == this) return true;
        // instanceof suffices here because the class is final, so no subclass can make the
        // comparison asymmetric.
        if (!(o instanceof CrashReport)) return false;
        final CrashReport other = (CrashReport) o;
        final Object thisSignal = this.getSignal();
        final Object otherSignal = other.getSignal();
        if (thisSignal == null ? otherSignal != null : !thisSignal.equals(otherSignal)) return false;
        final Object thisName = this.getName();
        final Object otherName = other.getName();
        if (thisName == null ? otherName != null : !thisName.equals(otherName)) return false;
        final Object thisLabels = this.getLabels();
        final Object otherLabels = other.getLabels();
        if (thisLabels == null ? otherLabels != null : !thisLabels.equals(otherLabels)) return false;
        final Object thisAttributes = this.getAttributes();
        final Object otherAttributes = other.getAttributes();
        if (thisAttributes == null ? otherAttributes != null : !thisAttributes.equals(otherAttributes))
            return false;
        final Object thisFrames = this.getFrames();
        final Object otherFrames = other.getFrames();
        if (thisFrames == null ? otherFrames != null : !thisFrames.equals(otherFrames)) return false;
        final Object thisException = this.getException();
        final Object otherException = other.getException();
        return thisException == null ? otherException == null : thisException.equals(otherException);
    }

    @Override
    public int hashCode() {
        // With every field null each step adds 43, giving 102, 6061, 357642, 21100921, 1244954382
        // and then a value that wraps in int arithmetic to 437864549; the overflow is expected and
        // keeps the result consistent with equals.
        final int PRIME = 59;
        int result = 1;
        final Object signal = this.getSignal();
        result = result * PRIME + (signal == null ? 43 : signal.hashCode());
        final Object name = this.getName();
        result = result * PRIME + (name == null ? 43 : name.hashCode());
        final Object labels = this.getLabels();
        result = result * PRIME + (labels == null ? 43 : labels.hashCode());
        final Object attributes = this.getAttributes();
        result = result * PRIME + (attributes == null ? 43 : attributes.hashCode());
        final Object frames = this.getFrames();
        result = result * PRIME + (frames == null ? 43 : frames.hashCode());
        final Object exception = this.getException();
        result = result * PRIME + (exception == null ? 43 : exception.hashCode());
        return result;
    }

    @Override
    public String toString() {
        // Text starts with the signal even though the fields are declared starting with the name;
        // the order here is independent of declaration and JSON order.
        return beforeSignalText() + this.signal + beforeNameText() + this.name + beforeLabelsText() + this.labels + beforeAttributesText() + this.attributes + beforeFramesText() + this.frames + beforeExceptionText() + this.exception + closingText();
    }

    /**
     * Stores the given references directly, so later changes the caller makes to the maps or lists
     * show up in this report, its hash and its text.
     */
    public CrashReport(final SignalInfo signal, final String name, final Map<String, String> labels, final Map<String, Object> attributes, final List<FrameInfo> frames,
                       final ThrowableInfo exception) {
        this.signal = signal;
        this.name = name;
        this.labels = labels;
        this.attributes = attributes;
        this.frames = frames;
        this.exception = exception;
    }

    /**
     * Getters return the stored references, which equals and hashCode read instead of the fields.
     */
    public SignalInfo getSignal() {
        return this.signal;
    }

    public String getName() {
        return this.name;
    }

    public Map<String, String> getLabels() {
        return this.labels;
    }

    public Map<String, Object> getAttributes() {
        return this.attributes;
    }

    public List<FrameInfo> getFrames() {
        return this.frames;
    }

    public ThrowableInfo getException() {
        return this.exception;
    }
}
