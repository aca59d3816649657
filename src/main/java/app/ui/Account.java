package app.ui;

import java.util.Arrays;

import lombok.NonNull;

/**
 * Instances are immutable apart from the public static guard, which no shown code reads or writes.
 */
public final class Account {
    private final String label;
    private final String value;
    private final boolean active;
    private final boolean enabled;
    public static int guard;

    @Override
    public int hashCode() {
        // Seed 1 and multiplier 59 with 79/97 for true/false and 43 for null; the fields used must
        // stay the same as those compared in equals, or equal objects could hash apart.
        int result = 1;
        result = result * 59 + (this.isActive() ? 79 : 97);
        result = result * 59 + (this.isEnabled() ? 79 : 97);
        String labelValue = this.getLabel();
        result = result * 59 + (labelValue == null ? 43 : labelValue.hashCode());
        String fieldValue = this.getValue();
        result = result * 59 + (fieldValue == null ? 43 : fieldValue.hashCode());
        return result;
    }

    public String getLabel() {
        return this.label;
    }

    public String getValue() {
        return this.value;
    }

    public boolean isActive() {
        return this.active;
    }

    public boolean isEnabled() {
        return this.enabled;
    }

    public Account(String label, String value, boolean active, boolean enabled) {
        this.label = label;
        this.value = value;
        this.active = active;
        this.enabled = enabled;
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) return true;
        // Matching by instanceof is enough only because the class is final, so no subclass can
        // break symmetry.
        if (!(o instanceof Account)) return false;
        Account other = (Account) o;
        if (this.isActive() != other.isActive()) return false;
        if (this.isEnabled() != other.isEnabled()) return false;
        String thisLabel = this.getLabel();
        String otherLabel = other.getLabel();
        // Two null labels count as equal; a null on one side only does not.
        if (thisLabel == null ? otherLabel != null : !thisLabel.equals(otherLabel)) return false;
        String thisValue = this.getValue();
        String otherValue = other.getValue();
        return !(thisValue == null ? otherValue != null : !thisValue.equals(otherValue));
    }

    @Override
    public String toString() {
        // Null label or value is printed as the text "null" by string concatenation rather than
        // failing.
        return Account.toStringStart() + this.getLabel() + Account.labelSuffix() + this.getValue() + Account.valueSuffix() + this.isActive() + Account.activeSuffix() + this.isEnabled() + Account.toStringEnd();
    }

    /**
     * The annotation alone does not stop a null argument in plain Java, so the explicit check
     * keeps the failure at the call rather than at the first field read.
     */
    public Account(@NonNull PropertySource authResult) {
        if (authResult == null) {
            throw new NullPointerException(Account.nullMessage());
        }
        // Fields are read by fixed keys; whatever PropertySource returns for a missing key is stored
        // as is.
        this.label = authResult.getString(Account.labelKey());
        this.value = authResult.getString(Account.valueKey());
        this.active = authResult.getBoolean(Account.activeKey());
        this.enabled = authResult.getBoolean(Account.enabledKey());
    }

    /**
     * Each of these helpers rebuilds one fixed string at run time with decodeText; the array
     * length and the copy length must stay in step, since a longer copy pads with zero bytes and a
     * shorter one cuts text off.
     */
    private static String nullMessage() {
        long[] words = new long[5];
        words[0] = -473508383141466926L;
        words[1] = -853188366828982578L;
        words[2] = -272229267525607267L;
        words[3] = -2079371421915107631L;
        words[4] = -8048576103122345827L;
        byte[] bytes = Arrays.copyOf(Account.decodeText(words, -8048576018899497283L), 37);
        return new String(bytes, 0, 37);
    }

    private static String labelSuffix() {
        long[] words = new long[1];
        words[0] = 6495724168805289160L;
        byte[] bytes = Arrays.copyOf(Account.decodeText(words, 6491964006901361892L), 7);
        return new String(bytes, 0, 7);
    }

    private static String valueKey() {
        long[] words = new long[1];
        words[0] = 8584113955033609305L;
        byte[] bytes = Arrays.copyOf(Account.decodeText(words, 8584113954562310444L), 4);
        return new String(bytes, 0, 4);
    }

    private static String activeKey() {
        long[] words = new long[1];
        words[0] = 6175324609116232154L;
        // Unlike the other helpers this one keeps all eight decoded bytes, so the resulting string
        // is always eight characters long, including any trailing zero bytes.
        byte[] bytes = Account.decodeText(words, 3665165291523189427L);
        return new String(bytes);
    }

    private static String enabledKey() {
        long[] words = new long[2];
        words[0] = -7672569740299407259L;
        words[1] = -1807355105222859421L;
        byte[] bytes = Arrays.copyOf(Account.decodeText(words, -1807355105221573876L), 11);
        return new String(bytes, 0, 11);
    }

    private static String valueSuffix() {
        long[] words = new long[2];
        words[0] = -1982179520776755892L;
        words[1] = -8856454599350394354L;
        byte[] bytes = Arrays.copyOf(Account.decodeText(words, -8856454599349566112L), 11);
        return new String(bytes, 0, 11);
    }

    private static String toStringStart() {
        long[] words = new long[2];
        words[0] = 2547439176891740067L;
        words[1] = 5637165635783291784L;
        byte[] bytes = Arrays.copyOf(Account.decodeText(words, 5637165635783282413L), 10);
        return new String(bytes, 0, 10);
    }

    private static String toStringEnd() {
        long[] words = new long[1];
        words[0] = 2602711404786964390L;
        byte[] bytes = Arrays.copyOf(Account.decodeText(words, 2602711404786964367L), 1);
        return new String(bytes, 0, 1);
    }

    private static String labelKey() {
        long[] words = new long[1];
        words[0] = -2492019604803200174L;
        byte[] bytes = Arrays.copyOf(Account.decodeText(words, -2492019606336030148L), 4);
        return new String(bytes, 0, 4);
    }

    private static String activeSuffix() {
        long[] words = new long[2];
        words[0] = 6548371794951715553L;
        words[1] = 2919222385335789986L;
        byte[] bytes = Arrays.copyOf(Account.decodeText(words, 2919199242471971533L), 14);
        return new String(bytes, 0, 14);
    }

    // XORs each long with the key and unpacks it into 8 bytes, lowest byte first.
    private static byte[] decodeText(long[] words, long key) {
        byte[] bytes = new byte[words.length * 8];
        for (int i = 0; i < words.length; i++) {
            for (int j = 0; j < 8; j++) {
                // The arithmetic shift is harmless here because the mask keeps only the low eight
                // bits; a two-long input yields sixteen bytes, in array order.
                bytes[i * 8 + j] = (byte) ((words[i] ^ key) >> j * 8 & 0xFFL);
            }
        }
        return bytes;
    }
}
