/*
 * Models an entry made of one or more names plus a list of Exclusion items, built either from a
 * bare string or from a PropertySource. fromElements walks an ElementSet and picks the constructor
 * by each element's runtime type. Both fields are set once in a constructor and then only read,
 * through getters, equals, hashCode and toString. Exception messages, toString pieces and the two
 * lookup keys are rebuilt on every call by unpacking long constants through unpackBytes.
 */
package app.ui;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.stream.Collectors;

import lombok.NonNull;

public final class TextList {
    /**
     * Never empty when built from a string: that constructor stores exactly one name.
     */
    private final List<String> names;
    /**
     * Empty for string-built entries; otherwise holds one Exclusion per PropertySource found under
     * itemsKey().
     */
    private final List<Exclusion> items;

    public TextList(
    @NonNull String s)
    {
        // The NullPointerException is thrown before any field is assigned, so no half-built
        // instance escapes.
        if (s == null) {
            throw new NullPointerException(stringNullMessage());
        }
        // Both lists are immutable, so a caller that tries to add to getNames() or getItems() here
        // gets UnsupportedOperationException.
        this.names = Collections.singletonList(s);
        this.items = Collections.emptyList();
    }

    public TextList(
    @NonNull PropertySource entryProperties)
    {
        super();
        if (entryProperties == null) {
            throw new NullPointerException(sourceNullMessage());
        }
        // A list stored under the key is taken whole, otherwise the single value is wrapped
        if (entryProperties.listsOf(String.class).contains(namesKey())) {
            // The list view hands over a copy of the stored list, so later changes to it through
            // the source do not show up in getNames().
            this.names = (List<String>) entryProperties.listsOf(String.class).get(namesKey());
        }
        else {
            this.names = Collections.singletonList((String) entryProperties.scalars().get(namesKey()));
        }
        final List<PropertySource> exclusions = (List<PropertySource>) entryProperties.listsOf(PropertySource.class).get(itemsKey());
        // Each nested PropertySource becomes one Exclusion, in the list's order, so equality of
        // two entries depends on that order.
        this.items = exclusions.stream().map(Exclusion::new).collect(Collectors.toList());
    }

    public List<String> getNames() {
        return this.names;
    }

    @Override
    public boolean equals(final Object o) {
        // Two entries are equal when their name lists and item lists are equal element by element;
        // a null list only matches another null list.
        return o == this || (o instanceof TextList && (((this.getNames() == null) ? (((TextList)o).getNames() == null) : this.getNames().equals(((TextList)o).getNames()))) && (((this.getItems() == null) ? (((TextList)o).getItems() == null) : this.getItems().equals(((TextList)o).getItems()))));
    }

    private static String stringNullMessage() {
        final long[] values = new long[5];
        values[0] = 6762147173015224808L;
        values[1] = 1070374607245086142L;
        values[2] = 4815100126106095600L;
        values[3] = 1066702491911258814L;
        values[4] = 3368368594294150640L;
        // unpackBytes yields 40 bytes for five longs, and copyOf keeps the first 36, dropping the
        // unused tail of the last long.
        return new String(Arrays.copyOf(unpackBytes(values, 3368368593548894366L), 36));
    }

    private static String setNullMessage() {
        final long[] values = new long[5];
        values[0] = -5307109736004885268L;
        values[1] = -573550803941823251L;
        values[2] = -5312454784522427409L;
        values[3] = -573573875314558750L;
        values[4] = -7626227011325369867L;
        return new String(Arrays.copyOf(unpackBytes(values, -7626227011331420800L), 35));
    }

    private static String sourceNullMessage() {
        final long[] values = new long[5];
        values[0] = 1160817474363569494L;
        values[1] = 6795650443215939409L;
        values[2] = 1153774737319766099L;
        values[3] = 6795675784479159134L;
        values[4] = 3490118702098197065L;
        return new String(Arrays.copyOf(unpackBytes(values, 3490118702105282108L), 35));
    }

    // Each long, XORed with the key, yields eight bytes, lowest byte first
    private static byte[] unpackBytes(final long[] values, final long key) {
        final byte[] bytes = new byte[values.length * 8];
        for (int i = 0; i < values.length; ++i) {
            for (int j = 0; j < 8; ++j) {
                // The mask keeps only the low eight bits, so the sign extension of >> on negative
                // longs never reaches the stored byte.
                bytes[i * 8 + j] = (byte)((values[i] ^ key) >> j * 8 & 0xFF);
            }
        }
        return bytes;
    }

    /**
     * Returns one TextList per element, in iterator order; an empty set gives an empty list.
     */
    public static List<TextList> fromElements(@NonNull final ElementSet set) {
        if (set == null) {
            throw new NullPointerException(setNullMessage());
        }
        final List<TextList> result = new ArrayList<>();
        final Iterator<?> iterator = set.iterator();
        while (iterator.hasNext()) {
            final Object element = iterator.next();
            if (element instanceof PropertySource) {
                result.add(new TextList((PropertySource)element));
            }
            else if (element instanceof String) {
                result.add(new TextList((String)element));
            }
            else {
                // The offending element is appended to the message, so its toString() appears in
                // the exception text.
                throw new IllegalArgumentException(new StringBuilder().append(unsupportedElementMessage()).append(element).toString());
            }
        }
        return result;
    }

    @Override
    public int hashCode() {
        final int result = 1;
        final Object names = this.getNames();
        // Uses seed 1 and multiplier 59, with 43 standing in for a null list, so two null lists
        // give (59 + 43) * 59 + 43 = 6061.
        final int namesHash = result * 59 + ((names == null) ? 43 : names.hashCode());
        final Object items = this.getItems();
        return namesHash * 59 + ((items == null) ? 43 : items.hashCode());
    }

    public boolean isValid() {
        // Validity depends only on the items; the names are not checked.
        return Exclusion.allValid(this.items);
    }

    @Override
    public String toString() {
        // The text is built as prefix, names, the items part, items, then suffix, each list
        // printed with its own toString().
        return new StringBuilder().append(toStringPrefix()).append(this.getNames()).append(toStringItemsPart()).append(this.getItems()).append(toStringSuffix()).toString();
    }

    private static String toStringPrefix() {
        final long[] values = new long[2];
        values[0] = -3079351423918684310L;
        values[1] = -6840701571911793917L;
        return new String(Arrays.copyOf(unpackBytes(values, -6832638635643456213L), 15));
    }

    public List<Exclusion> getItems() {
        return this.items;
    }

    private static String toStringSuffix() {
        final long[] values = new long[1];
        values[0] = 7219771552404652749L;
        return new String(Arrays.copyOf(unpackBytes(values, 7219771552404652772L), 1));
    }

    private static String toStringItemsPart() {
        final long[] values = new long[1];
        values[0] = 2882627051535317733L;
        // There is no copyOf here, so all eight unpacked bytes form the string.
        return new String(unpackBytes(values, 1545371751796677321L));
    }

    private static String unsupportedElementMessage() {
        final long[] values = new long[4];
        values[0] = -4221811019166932979L;
        values[1] = -2558291715983365571L;
        values[2] = -4294717460476026819L;
        values[3] = -5689602896419819971L;
        return new String(Arrays.copyOf(unpackBytes(values, -5689602896419828136L), 26));
    }

    private static String namesKey() {
        final long[] values = new long[1];
        values[0] = 3713913104739012993L;
        // The key is rebuilt on each call, so the map constructor unpacks it up to three times per
        // entry.
        return new String(Arrays.copyOf(unpackBytes(values, 3713912989532778743L), 5));
    }

    private static String itemsKey() {
        final long[] values = new long[1];
        values[0] = -7933934673397817130L;
        return new String(Arrays.copyOf(unpackBytes(values, -7933935167778089564L), 5));
    }
}
