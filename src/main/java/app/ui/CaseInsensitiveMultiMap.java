package app.ui;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import lombok.EqualsAndHashCode;
import lombok.NonNull;

/**
 * A mapping from case insensitive string to one or more string values.
 */
@SuppressWarnings({"ClassWithoutLogger", "explicitlyDeclaredException", "UnnecessaryFinalOnLocalVariableOrParameter", "UseOfConcreteClass"})
@Deprecated
public final class CaseInsensitiveMultiMap {

    // Builds the null-value exception message at run time from packed longs; used by put and
    // replace when val is null.
    private static String valueMessage() {
        long[] data = new long[5];
        data[0] = 461556108541885116L;
        data[1] = 6154876820908013290L;
        data[2] = 1829186982732821668L;
        data[3] = 6160237717517367786L;
        data[4] = 8434932799131938468L;
        // Five longs give 40 bytes, and only the first 36 are kept for the message.
        byte[] bytes = Arrays.copyOf(decodeBytes(data, 8434932798399224778L), 36);
        return new String(bytes, 0, 36);
    }

    protected CaseInsensitiveMultiMap() {
        this(new LinkedHashMap<>());
    }

    // The given map is stored as is, not copied, so later changes to it show through this
    // instance. Keys in it must already be lower case, or lookups will miss them.
    protected CaseInsensitiveMultiMap(@NonNull Map<String, Entry> entries) {
        if (entries == null) {
            throw new NullPointerException(entriesMessage());
        } else {
            this.entries = entries;
        }
    }

    public int size() {
        return this.entries.size();
    }

    public boolean isEmpty() {
        return this.entries.isEmpty();
    }

    private static String entriesMessage() {
        long[] data = new long[5];
        data[0] = 2513854043471071683L;
        data[1] = 7492583414227591106L;
        data[2] = 8646453775865384143L;
        data[3] = 7759709850111885511L;
        data[4] = 184681566223109336L;
        byte[] bytes = Arrays.copyOf(decodeBytes(data, 184773528634305707L), 38);
        return new String(bytes, 0, 38);
    }

    public void clear() {
        this.entries.clear();
    }


    /**
     * Get all the values for a key
     *
     * @param key Key to return values for, if any
     * @return A list of values. If none are found, returns an empty list
     * @throws NullPointerException if key is null
     */
    public List<String> get(@NonNull String key) {
        if (key == null) {
            throw new NullPointerException(keyMessage());
        } else {
            // Every lookup lower-cases the key with the default locale, so "Content-Type" and
            // "content-type" reach the same entry.
            Entry vals = this.entries.get(key.toLowerCase());
            if (vals == null) {
                return Collections.emptyList();
            }
            // The view is read-only, but it is backed by the live value list, so later put or
            // replace calls show through it.
            return Collections.unmodifiableList(vals.values);
        }
    }

    // Calls the consumer once per value, not once per key. A key with three values is visited
    // three times, always with the spelling stored when the key was first added. An exception
    // thrown by the consumer stops the walk at once.
    public <E extends Throwable> void forEachEntry(@NonNull ThrowingBiConsumer<String, String, E> consumer)
            throws E {
        if (consumer == null) {
            throw new NullPointerException(consumerMessage());
        }
        Iterator<Entry> entryIterator = this.entries.values().iterator();

        while (entryIterator.hasNext()) {
            Entry e = (Entry) entryIterator.next();
            String key = e.key;
            Iterator<String> valueIterator = e.values.iterator();

            while (valueIterator.hasNext()) {
                consumer.accept(key, (String) valueIterator.next());
            }
        }

    }

    /**
     * Determine whether this map contains the given key
     *
     * @param key Key to return values for, if any
     * @return True if any value exists for the passed key
     * @throws NullPointerException if key is null
     */
    public boolean containsKey(@NonNull String key) {
        if (key == null) {
            throw new NullPointerException(keyMessage());
        } else {
            return this.entries.containsKey(key.toLowerCase());
        }
    }

    private static String keyMessage() {
        long[] data = new long[5];
        data[0] = -5118104946059276310L;
        data[1] = -4992656187340777248L;
        data[2] = -5190176820109981713L;
        data[3] = -6866153585152975116L;
        data[4] = -3037495694969633043L;
        byte[] bytes = Arrays.copyOf(decodeBytes(data, -3037495694969607551L), 34);
        return new String(bytes, 0, 34);
    }

    /**
     * Get the first value for a key
     *
     * @param key The key
     * @return Either the first available value, or null if no values exist
     */
    public String getFirst(@NonNull String key) {
        if (key == null) {
            throw new NullPointerException(keyMessage());
        } else {
            // Reuses get, so a missing key yields an empty list here rather than null.
            List<String> vals = this.get(key);
            if (vals.isEmpty()) {
                return null;
            }

            return vals.get(0);
        }
    }


    // Like getFirst, but a missing key raises IllegalArgumentException, whose message ends with
    // the key as it was passed in.
    public String getRequired(@NonNull String key) {
        if (key == null) {
            throw new NullPointerException(keyMessage());
        } else {
            List<String> vals = this.get(key);
            if (vals.isEmpty()) {
                StringBuilder sb = (new StringBuilder()).append(requiredMessage());
                sb.append(key);
                throw new IllegalArgumentException(sb.toString());
            }

            return vals.get(0);
        }
    }


    private static String requiredMessage() {
        long[] data = new long[4];
        data[0] = 7500914669010643906L;
        data[1] = 7731996841728434860L;
        data[2] = 7496689229148550883L;
        data[3] = 967700280139654398L;
        byte[] bytes = Arrays.copyOf(decodeBytes(data, 967700280139646092L), 26);
        return new String(bytes, 0, 26);
    }


    /**
     * Set a value for a key, overriding any values previously set
     *
     * @param key The key
     * @param val The value to set
     */
    public void replace(@NonNull String key, @NonNull String val) {
        if (key == null) {
            throw new NullPointerException(keyMessage());
        } else if (val == null) {
            throw new NullPointerException(valueMessage());
        } else {
            // The lambda captures the caller's spelling, so the stored original key only changes
            // when the entry is first created. replace("FOO", ...) after put("foo", ...) keeps
            // "foo" as the original key.
            Entry v = this.entries.computeIfAbsent(key.toLowerCase(), (k) -> new Entry(key, new ArrayList<>(1)));
            // The existing list is cleared in place rather than swapped out, so views returned
            // earlier by get now show only the new value.
            v.values.clear();
            v.values.add(val);
        }
    }

    /**
     * Get the value for a key if it has exactly one
     *
     * @param key The key
     * @return The only value, or null if the key has no values or more than one
     */
    public String getSingle(@NonNull String key) {
        if (key == null) {
            throw new NullPointerException(keyMessage());
        } else {
            List<String> vals = this.get(key);
            // Two or more values also give null, so null here does not prove that the key is
            // absent.
            if (vals.size() != 1) {
                return null;
            }

            return vals.get(0);
        }
    }

    /**
     * Remove a key and all its values
     *
     * @param key The key
     */
    public void remove(@NonNull String key) {
        if (key == null) {
            throw new NullPointerException(keyMessage());
        } else {
            this.entries.remove(key.toLowerCase());
        }
    }

    // Gives each key in the spelling used when it was first added, in insertion order with the
    // default map, as a snapshot that later changes do not affect.
    public Set<String> getOriginalKeys() {
        Set<String> result = new LinkedHashSet<>();
        Iterator<Entry> entryIterator = this.entries.values().iterator();

        while (entryIterator.hasNext()) {
            Entry e = (Entry) entryIterator.next();
            result.add(e.key);
        }

        return Collections.unmodifiableSet(result);
    }

    /**
     * Associate a key and a value, allowing for multiple values for the same key
     *
     * @param key The key
     * @param val The value to be added
     */
    public void put(@NonNull String key, @NonNull String val) {
        if (key == null) {
            throw new NullPointerException(keyMessage());
        } else if (val == null) {
            throw new NullPointerException(valueMessage());
        } else {
            // The list starts with room for one value, since most keys hold a single value, and
            // grows as more values are added. Duplicate values are kept.
            Entry entry = this.entries.computeIfAbsent(key.toLowerCase(), (k) -> new Entry(key, new ArrayList<>(1)));
            entry.values.add(val);
        }
    }


    private static String consumerMessage() {
        long[] data = new long[5];
        data[0] = 4151946982182946144L;
        data[1] = 2344582996089635619L;
        data[2] = 2726558842896453222L;
        data[3] = 7750613453450446454L;
        data[4] = 5447012250832017770L;
        byte[] bytes = Arrays.copyOf(decodeBytes(data, 5475181690855582211L), 39);
        return new String(bytes, 0, 39);
    }

    @Override
    public int hashCode() {
        int result = 1;
        Map<String, Entry> entries = this.entries;
        // entries is final and set to a non-null map in every constructor, so in practice the 43
        // branch is not reached.
        result = result * 59 + (entries == null ? 43 : entries.hashCode());
        return result;
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        } else if (!(o instanceof CaseInsensitiveMultiMap)) {
            return false;
        } else {
            CaseInsensitiveMultiMap other = (CaseInsensitiveMultiMap) o;
            Map<String, Entry> thisEntries = this.entries;
            Map<String, Entry> otherEntries = other.entries;
            if (thisEntries == null) {
                return otherEntries == null;
            }
            // Entry compares its key spelling and values, so two maps holding equal keys and values
            // in separate Entry objects compare equal, and the same applies to hashCode.
            return thisEntries.equals(otherEntries);
        }
    }

    @Override
    public String toString() {
        return this.entries.toString();
    }

    /**
     * Get all the values available for a param.
     *
     * @param key The key to get values for
     * @return All the values for a key, or null if the key is absent
     */
    public List<String> getAll(@NonNull String key) {
        if (key == null) {
            throw new NullPointerException(keyMessage());
        } else {
            // Unlike get, which returns an empty list, this returns null for an absent key, so
            // callers can tell "absent" apart from "present".
            Entry vals = this.entries.get(key.toLowerCase());
            if (vals == null) {
                return null;
            }
            return Collections.unmodifiableList(vals.values);
        }
    }

    /**
     * Spreads each long, XORed with the key, into eight bytes, lowest byte first.
     */
    private static byte[] decodeBytes(long[] data, long key) {
        // Each long turns into exactly 8 bytes, so the output length is always data.length * 8,
        // which is why callers trim the result.
        byte[] bytes = new byte[data.length * 8];
        for (int i = 0; i < data.length; i++) {
            for (int j = 0; j < 8; j++) {
                // Byte j of the word comes from bits 8j to 8j+7 of the XORed long, lowest byte
                // first. For j = 1 that is (x >> 8) & 0xff.
                bytes[i * 8 + j] = (byte) ((data[i] ^ key) >> j * 8 & 0xffL);
            }
        }
        return bytes;
    }

    // Maps the lower-cased key to an Entry holding the original spelling and its values. Keys with
    // no values never appear here, since entries are only created with a value added right away.
    private final Map<String, Entry> entries;

    public static int guard;

    @Deprecated
    @EqualsAndHashCode
    private static final class Entry {
        public final String key;
        public final List<String> values;

        public Entry(String key, List<String> values) {
            this.key = key;
            this.values = values;
        }

        public static int guard;
    }

    @FunctionalInterface
    public interface ThrowingBiConsumer<T, U, E extends Throwable> {
        /**
         * Symmetrical to {@link java.util.function.BiConsumer#accept(Object, Object)} but allows checked exceptions
         * through.
         *
         * @param t passed to java.util.function.BiConsumer#accept(Object, Object) from the object on which
         *          {@link CaseInsensitiveMultiMap#forEachEntry(ThrowingBiConsumer)} was called.
         * @param u used just like the 2nd argument to {@link java.util.function.BiConsumer#accept(Object, Object)}
         * @throws E an exception
         */
        void accept(T t, U u) throws E;
    }
}
