/*
 * Holds one dependency read from a PropertySource: the constructor splits a three-part coordinate
 * string into group, artifact and version, and also collects optional exclusion entries, a parent
 * section and a scope section. buildPath turns group, artifact and version into a relative
 * directory path using the platform file separator, and toDescriptor and resolveEntry append
 * further pieces to that path. The strings the class needs as map keys, a split separator,
 * exception messages and toString text are produced at run time by the decodeString methods, which
 * XOR stored long words with a key in xorDecode and keep a fixed number of bytes. Many methods
 * branch on the static counter field; with counter at zero, which this class never changes, each
 * takes one fixed path, traced in the comments below. equals and hashCode cover the same seven
 * fields and tolerate nulls.
 */
package app.ui;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import lombok.NonNull;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * Declared final, and every instance field is final, so after construction only the contents of
 * the exclusions list can change.
 */
public final class Dependency
{
    /**
     * Built from the section found under the decodeString14 key when the root contains that path,
     * otherwise null; compared last in equals and mixed in last by hashCode.
     */
    private final PlatformValues scope;
    /**
     * The raw value read from root.scalars() under the decodeString2 key; group, artifact and
     * version are the three pieces split from it, so all four agree for the object's lifetime.
     */
    private final String         coordinate;
    /**
     * Wraps the section under the decodeString4 key when present, else null; equals and hashCode
     * treat null as a value distinct from any holder.
     */
    private final StringListHolder parent;
    /**
     * Third piece of the coordinate; buildPath uses it as the last directory level, and
     * toDescriptor and resolveEntry append it once more after the artifact.
     */
    private final String         version;
    /**
     * First piece of the coordinate, kept in dotted form; buildPath replaces each '.' with the
     * file separator, so "a.b" becomes the nested directories "a/b" where the separator is '/'.
     */
    private final String         group;
    /**
     * Assigned once in the static initializer, keyed to this class.
     */
    private static final Logger  logger;
    /**
     * Second piece of the coordinate; it appears twice in toDescriptor's output, once as a
     * directory from buildPath and once directly after that path.
     */
    private final String         artifact;
    /**
     * Shared guard read by the decoders, buildPath, the text builders, equals, hashCode and the
     * constructor. It is public, static and mutable, starts at zero and is not assigned anywhere
     * in this class; the traces in this file assume zero, where counter reads as 0 and counter + 1
     * as 1.
     */
    public static int            counter;
    /**
     * A fresh ArrayList created by the constructor and filled from the decodeString16 list when
     * present, so it is never null for a constructed instance; getExclusions hands out this same
     * list, so changes made through it alter equals and hashCode results.
     */
    private final List<Exclusion> exclusions;
    
    /**
     * Returns a 10-character string decoded from two stored words; toString appends it between the
     * exclusions and the parent. With counter at zero the loops run straight through once: the
     * first constant goes into words[0], index becomes 1, the second constant goes into words[1],
     * and xorDecode is called with the third constant as the key. Only 10 of the 16 decoded bytes
     * are kept, and they become a String in the platform default charset.
     */
    private static String decodeString11() {
        long[] words = new long[2];
        outer: while (true) {
            long[] target = words;
            middle: while (true) {
                int index = 0;
                inner: while (true) {
                    long key = 6603638244981425448L;
                    while (true) {
                        target[index] = key;
                        while (true) {
                            int guard;
                            try {
                                target = words;
                                guard = counter;
                            }
                            catch (InternalError e) {
                                e.printStackTrace();
                                return null;
                            }
                            // First guard: counter reads 0, so control does not go back to rewrite
                            // the words; the next test likewise stays put, now with index set to
                            // 1.
                            if (guard != 0) {
                                continue middle;
                            }
                            try {
                                index = 1;
                                guard = counter;
                            }
                            catch (InternalError e) {
                                e.printStackTrace();
                                return null;
                            }
                            if (guard != 0) {
                                continue inner;
                            }
                            try {
                                key = 4090860053876725872L;
                                guard = counter + 1;
                            }
                            catch (VirtualMachineError e) {
                                e.printStackTrace();
                                return null;
                            }
                            // counter + 1 reads 1 here, so the break is skipped and the second
                            // constant is stored in words[1].
                            if (guard == 0) {
                                break;
                            }
                            target[index] = key;
                            try {
                                guard = counter + 1;
                            }
                            catch (VirtualMachineError e) {
                                e.printStackTrace();
                                return null;
                            }
                            if (guard != 0) {
                                try {
                                    guard = counter + 1;
                                }
                                catch (VirtualMachineError e) {
                                    e.printStackTrace();
                                    return null;
                                }
                                if (guard != 0) {
                                    final byte[] decodedBytes = xorDecode(words, 4090860053876729092L);
                                    // xorDecode yields eight bytes per word, 16 here;
                                    // Arrays.copyOf cuts them to 10 so the trailing bytes never
                                    // reach the String.
                                    final byte[] bytes = Arrays.copyOf(decodedBytes, 10);
                                    return new String(bytes, 0, 10);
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
     * Three stored words give 24 decoded bytes, of which 17 are kept; toString appends the result
     * right after the coordinate. With counter at zero, words[0] and words[1] are filled, both
     * guard tests read 0 and fall through, words[2] is filled, and three more zero tests lead to
     * xorDecode with the last constant as the key.
     */
    private static String decodeString12() {
        long[] words = new long[3];
        outer: while (true) {
            long[] target = words;
            middle: while (true) {
                target[0] = 2666351458303475185L;
                inner: while (true) {
                    target = words;
                    while (true) {
                        target[1] = 3604809959864831396L;
                        while (true) {
                            int guard;
                            try {
                                target = words;
                                guard = counter;
                            }
                            catch (InternalError e) {
                                e.printStackTrace();
                                return null;
                            }
                            if (guard != 0) {
                                continue middle;
                            }
                            try {
                                guard = counter;
                            }
                            catch (InternalError e) {
                                e.printStackTrace();
                                return null;
                            }
                            if (guard != 0) {
                                break;
                            }
                            target[2] = 6296519243930918368L;
                            try {
                                guard = counter;
                            }
                            catch (InternalError e) {
                                e.printStackTrace();
                                return null;
                            }
                            if (guard == 0) {
                                try {
                                    guard = counter;
                                }
                                catch (InternalError e) {
                                    e.printStackTrace();
                                    return null;
                                }
                                if (guard == 0) {
                                    try {
                                        guard = counter;
                                    }
                                    catch (InternalError e) {
                                        e.printStackTrace();
                                        return null;
                                    }
                                    if (guard == 0) {
                                        final byte[] decodedBytes = xorDecode(words, 6296519243930918365L);
                                        final byte[] bytes = Arrays.copyOf(decodedBytes, 17);
                                        return new String(bytes, 0, 17);
                                    }
                                    continue inner;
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
     * Single-word decoder for the 1-character text toString appends last. The first do-while
     * stores the word and exits because counter reads 0; the second cuts the 8 decoded bytes to 1
     * and exits because counter + 1 reads 1. Each loop repeats only while its guard holds, so with
     * counter at zero each body runs once.
     */
    private static String decodeString13() {
        long[] words = new long[1];
        int guard;
        do {
            words[0] = 1121732504820133585L;
            try {
                guard = counter;
            }
            catch (InternalError e) {
                e.printStackTrace();
                return null;
            }
        } while (guard != 0);
        byte[] bytes = xorDecode(words, 1121732504820133624L);
        do {
            bytes = Arrays.copyOf(bytes, 1);
            try {
                guard = counter + 1;
            }
            catch (VirtualMachineError e) {
                e.printStackTrace();
                return null;
            }
        } while (guard == 0);
        return new String(bytes, 0, 1);
    }
    
    /**
     * Keeps 7 of 8 decoded bytes. The result is the key that the constructor both tests with
     * containsPath and looks up in root.sections() to build the scope, so it is decoded twice per
     * construction.
     */
    private static String decodeString14() {
        long[] words = new long[1];
        int guard;
        do {
            words[0] = -9191789540888263733L;
            try {
                guard = counter;
            }
            catch (InternalError e) {
                e.printStackTrace();
                return null;
            }
        } while (guard != 0);
        byte[] bytes = xorDecode(words, -9222438093192158555L);
        do {
            bytes = Arrays.copyOf(bytes, 7);
            try {
                guard = counter + 1;
            }
            catch (VirtualMachineError e) {
                e.printStackTrace();
                return null;
            }
        } while (guard == 0);
        return new String(bytes, 0, 7);
    }
    
    /**
     * Unlike the other one-word decoders this keeps all 8 bytes and uses the String(byte[])
     * constructor, which decodes with the platform default charset; toString appends the result
     * after the version. The do-while guard is counter + 1, which reads 1, so the word is stored
     * once.
     */
    private static String decodeString15() {
        long[] words = new long[1];
        int guard;
        do {
            words[0] = -2390486019907455655L;
            try {
                guard = counter + 1;
            }
            catch (VirtualMachineError e) {
                e.printStackTrace();
                return null;
            }
        } while (guard == 0);
        final byte[] decodedBytes = xorDecode(words, -2044584971249461899L);
        return new String(decodedBytes);
    }
    
    /**
     * Keeps 5 bytes. The constructor uses the result twice, as the path tested with containsPath
     * and as the key into root.listsOf(PropertySource.class) that selects the list turned into
     * Exclusion objects. Both loops test counter itself, not counter + 1, so each ends after one
     * pass when counter is zero.
     */
    private static String decodeString16() {
        long[] words = new long[1];
        int guard;
        do {
            words[0] = 5268354642386210213L;
            try {
                guard = counter;
            }
            catch (InternalError e) {
                e.printStackTrace();
                return null;
            }
        } while (guard != 0);
        byte[] bytes = xorDecode(words, 5268354842725300439L);
        do {
            bytes = Arrays.copyOf(bytes, 5);
            try {
                guard = counter;
            }
            catch (InternalError e) {
                e.printStackTrace();
                return null;
            }
        } while (guard != 0);
        return new String(bytes, 0, 5);
    }
    
    /**
     * One-character text used as a separator: toDescriptor puts it between the artifact and the
     * version, and resolveEntry uses it twice, after the artifact and again after the version.
     * Both loops run once with counter at zero, the second cutting 8 decoded bytes down to 1.
     */
    private static String decodeString17() {
        long[] words = new long[1];
        int guard;
        do {
            words[0] = -8120613573215916967L;
            try {
                guard = counter + 1;
            }
            catch (VirtualMachineError e) {
                e.printStackTrace();
                return null;
            }
        } while (guard == 0);
        byte[] bytes = xorDecode(words, -8120613573215916940L);
        do {
            bytes = Arrays.copyOf(bytes, 1);
            try {
                guard = counter + 1;
            }
            catch (VirtualMachineError e) {
                e.printStackTrace();
                return null;
            }
        } while (guard == 0);
        return new String(bytes, 0, 1);
    }
    
    /**
     * Four-character text that toDescriptor and resolveEntry append as the last piece of their
     * output. The first loop tests counter + 1 and the second tests counter, so each exits after
     * one pass when counter is zero.
     */
    private static String decodeString18() {
        long[] words = new long[1];
        int guard;
        do {
            words[0] = -4996508893718941462L;
            try {
                guard = counter + 1;
            }
            catch (VirtualMachineError e) {
                e.printStackTrace();
                return null;
            }
        } while (guard == 0);
        byte[] bytes = xorDecode(words, -4996508893956007228L);
        do {
            bytes = Arrays.copyOf(bytes, 4);
            try {
                guard = counter;
            }
            catch (InternalError e) {
                e.printStackTrace();
                return null;
            }
        } while (guard != 0);
        return new String(bytes, 0, 4);
    }
    
    /**
     * One-character text that the constructor passes to String.split as the coordinate separator.
     * split reads its argument as a regular expression, so the character produced here is matched
     * under regex rules rather than always as itself.
     */
    private static String decodeString1() {
        long[] words = new long[1];
        int guard;
        do {
            words[0] = 6572487086644219770L;
            try {
                guard = counter + 1;
            }
            catch (VirtualMachineError e) {
                e.printStackTrace();
                return null;
            }
        } while (guard == 0);
        byte[] bytes = xorDecode(words, 6572487086644219712L);
        do {
            bytes = Arrays.copyOf(bytes, 1);
            try {
                guard = counter + 1;
            }
            catch (VirtualMachineError e) {
                e.printStackTrace();
                return null;
            }
        } while (guard == 0);
        return new String(bytes, 0, 1);
    }
    
    /**
     * Four-character key under which the constructor reads the coordinate from root.scalars();
     * each construction runs xorDecode again to rebuild it.
     */
    private static String decodeString2() {
        long[] words = new long[1];
        int guard;
        do {
            words[0] = -7929626660670140772L;
            try {
                guard = counter + 1;
            }
            catch (VirtualMachineError e) {
                e.printStackTrace();
                return null;
            }
        } while (guard == 0);
        byte[] bytes = xorDecode(words, -7929626660085207054L);
        do {
            bytes = Arrays.copyOf(bytes, 4);
            try {
                guard = counter + 1;
            }
            catch (VirtualMachineError e) {
                e.printStackTrace();
                return null;
            }
        } while (guard == 0);
        return new String(bytes, 0, 4);
    }
    
    /**
     * Produces the 13-character text toString starts with. At counter zero: words[0] gets the
     * first constant, index moves to 1, the key is replaced, the zero test skips the break,
     * words[1] is filled, the next zero test skips continue outer, and counter + 1 reading 1 leads
     * to decoding with the third constant, keeping 13 of 16 bytes.
     */
    private static String decodeString3() {
        long[] words = new long[2];
        outer: while (true) {
            long[] target = words;
            middle: while (true) {
                int index = 0;
                inner: while (true) {
                    long key = -5524854292493752663L;
                    while (true) {
                        target[index] = key;
                        while (true) {
                            int guard;
                            try {
                                target = words;
                                guard = counter;
                            }
                            catch (InternalError e) {
                                e.printStackTrace();
                                return null;
                            }
                            if (guard != 0) {
                                continue middle;
                            }
                            try {
                                index = 1;
                                guard = counter;
                            }
                            catch (InternalError e) {
                                e.printStackTrace();
                                return null;
                            }
                            if (guard != 0) {
                                continue inner;
                            }
                            try {
                                key = -7265797038282822005L;
                                guard = counter;
                            }
                            catch (InternalError e) {
                                e.printStackTrace();
                                return null;
                            }
                            if (guard != 0) {
                                break;
                            }
                            target[index] = key;
                            try {
                                guard = counter;
                            }
                            catch (InternalError e) {
                                e.printStackTrace();
                                return null;
                            }
                            if (guard != 0) {
                                continue outer;
                            }
                            try {
                                guard = counter + 1;
                            }
                            catch (VirtualMachineError e) {
                                e.printStackTrace();
                                return null;
                            }
                            if (guard != 0) {
                                final byte[] decodedBytes = xorDecode(words, -7265796949641768987L);
                                final byte[] bytes = Arrays.copyOf(decodedBytes, 13);
                                return new String(bytes, 0, 13);
                            }
                        }
                    }
                }
            }
        }
    }
    
    /**
     * Builds group, artifact and version as nested directories, using File.separatorChar after
     * each one and turning the dots in the group into separators. With counter at zero the
     * labelled loops are passed through once, in order: group, separator, artifact, separator, two
     * guard tests, version, then the inner loop adds the closing separator and returns. Example
     * where the separator is '/': group "org.example", artifact "lib" and version "1.0" give
     * "org/example/lib/1.0/". Because the result ends with a separator, the artifact that
     * toDescriptor and resolveEntry append next lands inside the version directory.
     */
    private String buildPath() {
        final char separator = File.separatorChar;
        StringBuilder sb = new StringBuilder();
        Dependency self = this;
        outer: while (true) {
            // StringBuilder.append returns the same builder, so sb and next always name one
            // object; the alternating assignments only track which reference is used next. group
            // comes from split and is never null for a constructed instance, so replace is safe to
            // call here.
            StringBuilder next = sb.append(self.group.replace('.', separator));
            char sep = separator;
            middle: while (true) {
                sb = next.append(sep);
                self = this;
                while (true) {
                    next = sb.append(self.artifact);
                    sep = separator;
                    inner: while (true) {
                        sb = next.append(sep);
                        self = this;
                        int guard;
                        try {
                            guard = Dependency.counter;
                        }
                        catch (InternalError e) {
                            e.printStackTrace();
                            return null;
                        }
                        if (guard != 0) {
                            // counter reads 0, so the break is skipped; the following counter + 1
                            // test reads 1, so the outer restart is skipped too and the version is
                            // appended.
                            break;
                        }
                        try {
                            guard = Dependency.counter + 1;
                        }
                        catch (VirtualMachineError e) {
                            e.printStackTrace();
                            return null;
                        }
                        if (guard == 0) {
                            continue outer;
                        }
                        next = sb.append(self.version);
                        while (true) {
                            try {
                                sep = separator;
                                guard = Dependency.counter + 1;
                            }
                            catch (VirtualMachineError e) {
                                e.printStackTrace();
                                return null;
                            }
                            // counter + 1 reads 1 and counter reads 0, so neither the inner
                            // restart nor the break fires and the closing separator is appended.
                            if (guard == 0) {
                                continue inner;
                            }
                            try {
                                guard = Dependency.counter;
                            }
                            catch (InternalError e) {
                                e.printStackTrace();
                                return null;
                            }
                            if (guard != 0) {
                                break;
                            }
                            next = next.append(sep);
                            try {
                                guard = Dependency.counter;
                            }
                            catch (InternalError e) {
                                e.printStackTrace();
                                return null;
                            }
                            if (guard == 0) {
                                // With counter at zero this returns the finished path; the only
                                // other exits are the null returns in the catch handlers.
                                return next.toString();
                            }
                        }
                        continue middle;
                    }
                }
            }
        }
    }
    
    private static String decodeString4() {
        long[] words = new long[1];
        int guard;
        do {
            words[0] = 1336804446870810471L;
            try {
                guard = counter;
            }
            catch (InternalError e) {
                e.printStackTrace();
                return null;
            }
        } while (guard != 0);
        byte[] bytes = xorDecode(words, 1367172266299873026L);
        do {
            bytes = Arrays.copyOf(bytes, 7);
            try {
                guard = counter + 1;
            }
            catch (VirtualMachineError e) {
                e.printStackTrace();
                return null;
            }
        } while (guard == 0);
        return new String(bytes, 0, 7);
    }
    
    static {
        // Runs once when the class is initialised, before any instance exists, and gives the
        // static final logger its only assignment.
        logger = LogManager.getLogger(Dependency.class);
    }
    
    /**
     * Compares fields in the order coordinate, group, artifact, version, exclusions, parent,
     * scope, stopping at the first difference. A field matches when both sides are null or when
     * the receiver's value equals the other's; a null on only one side gives false because counter
     * + 1 reads 1. hashCode mixes the same seven fields, so equal instances get equal hash codes
     * as long as those field types keep their own equals and hashCode in step.
     */
    @Override
    public boolean equals(final Object o) {
        // Identity short cut: the same instance is equal without reading any field.
        if (o == this) {
            return true;
        }
        // instanceof is false for null, so equals(null) returns false here; because the class is
        // final, no subclass can make the comparison one-sided.
        if (!(o instanceof Dependency)) {
            return false;
        }
        final Dependency that = (Dependency)o;
        final String $coordinate = this.getCoordinate();
        final String other$coordinate = that.getCoordinate();
        // Coordinate null on this side only: guard is counter + 1, which is 1, so false is
        // returned. When both are null, control falls through to the group comparison. A
        // constructed instance always has a coordinate, since split would fail on null.
        if ($coordinate == null) {
            if (other$coordinate != null) {
                int guard;
                try {
                    guard = Dependency.counter + 1;
                }
                catch (VirtualMachineError e) {
                    e.printStackTrace();
                    return Dependency.counter != 0;
                }
                try {
                    if (guard != 0) {
                        return false;
                    }
                    return Dependency.counter != 0;
                }
                catch (InternalError e) {
                    e.getCause().printStackTrace();
                    return (Dependency.counter + 1 & 1) != 0;
                }
            }
        }
        else if (!$coordinate.equals(other$coordinate)) {
            return false;
        }
        final String $group = this.getGroup();
        final String other$group = that.getGroup();
        // Compact form of the same null-safe rule used for the other fields: unequal when exactly
        // one side is null or when equals reports a difference.
        if ($group == null ? other$group != null : !$group.equals(other$group)) {
            return false;
        }
        final String $artifact = this.getArtifact();
        final String other$artifact = that.getArtifact();
        if ($artifact == null ? other$artifact != null : !$artifact.equals(other$artifact)) {
            return false;
        }
        final String $version = this.getVersion();
        final String other$version = that.getVersion();
        // Version follows the same rule: a one-sided null returns false through the counter + 1
        // test, both null moves on, and otherwise String.equals decides.
        if ($version == null) {
            if (other$version != null) {
                int guard;
                try {
                    guard = Dependency.counter + 1;
                }
                catch (VirtualMachineError e) {
                    e.printStackTrace();
                    return (Dependency.counter + 1 & 1) != 0;
                }
                try {
                    if (guard != 0) {
                        return false;
                    }
                    return Dependency.counter != 0;
                }
                catch (InternalError e) {
                    e.getCause().printStackTrace();
                    return Dependency.counter != 0;
                }
            }
        }
        else if (!$version.equals(other$version)) {
            return false;
        }
        // Exclusions are compared with List.equals, which is order sensitive: two dependencies
        // listing the same exclusions in a different order are unequal.
        final List<Exclusion> $exclusions = this.getExclusions();
        final List<Exclusion> other$exclusions = that.getExclusions();
        if ($exclusions == null) {
            if (other$exclusions != null) {
                int guard;
                try {
                    guard = Dependency.counter + 1;
                }
                catch (VirtualMachineError e) {
                    e.printStackTrace();
                    return (Dependency.counter + 1 & 1) != 0;
                }
                try {
                    if (guard != 0) {
                        return false;
                    }
                    return Dependency.counter != 0;
                }
                catch (InternalError e) {
                    e.getCause().printStackTrace();
                    return Dependency.counter != 0;
                }
            }
        }
        else if (!$exclusions.equals(other$exclusions)) {
            return false;
        }
        // When the receiver has a parent, StringListHolder.equals decides; a one-sided null again
        // returns false through the counter + 1 test.
        final StringListHolder $parent = this.getParent();
        final StringListHolder other$parent = that.getParent();
        if ($parent == null) {
            if (other$parent != null) {
                int guard;
                try {
                    guard = Dependency.counter + 1;
                }
                catch (VirtualMachineError e) {
                    e.printStackTrace();
                    return (Dependency.counter + 1 & 1) != 0;
                }
                try {
                    if (guard != 0) {
                        return false;
                    }
                    return Dependency.counter != 0;
                }
                catch (InternalError e) {
                    e.getCause().printStackTrace();
                    return (Dependency.counter + 1 & 1) != 0;
                }
            }
        }
        else if (!$parent.equals(other$parent)) {
            return false;
        }
        final PlatformValues $scope = this.getScope();
        final PlatformValues other$scope = that.getScope();
        // Scope is the last field: both null means every field matched, so the result is true; a
        // null here with a non-null scope on the other side gives false, since counter + 1 is 1.
        if ($scope == null) {
            if (other$scope != null) {
                try {
                    if (Dependency.counter + 1 != 0) {
                        return false;
                    }
                }
                catch (VirtualMachineError e) {
                    e.printStackTrace();
                    return Dependency.counter != 0;
                }
                try {
                    return (Dependency.counter + 1 & 1) != 0;
                }
                catch (InternalError e) {
                    e.getCause().printStackTrace();
                    return Dependency.counter != 0;
                }
            }
            return true;
        }
        // Otherwise PlatformValues.equals gives the final answer.
        if ($scope.equals(other$scope)) {
            return true;
        }
        return false;
    }
    
    /**
     * Returns the internal list itself, not a copy; adding or removing through it changes this
     * instance's equals, hashCode and toString results.
     */
    public List<Exclusion> getExclusions() {
        return this.exclusions;
    }
    
    /**
     * Null when the source had no scope section.
     */
    public PlatformValues getScope() {
        return this.scope;
    }
    
    /**
     * Delegates to Exclusion.allValid. The list itself is never null for an instance built by the
     * constructor, because the constructor always creates an ArrayList.
     */
    public boolean hasExclusions() {
        return Exclusion.allValid(this.exclusions);
    }
    
    /**
     * Multiplies the running value by 59 before adding each field's hash, over coordinate, group,
     * artifact, version, exclusions, parent and scope in that order, with 43 used for any null
     * field. The arithmetic is plain int and wraps on overflow. Example with every field null: the
     * value goes 1, then 1*59+43 = 102, then 102*59+43 = 6061, then 6061*59+43 = 357642, and so on
     * for seven rounds.
     */
    @Override
    public int hashCode() {
        final int PRIME = 59;
        int result = 1;
        final String $coordinate = this.getCoordinate();
        result = result * 59;
        int coordinateHash;
        coordinatePart: {
            // Null coordinate: coordinateHash becomes 43, and because counter + 1 reads 1 the
            // labelled block is left, so 43 is added like any other field hash.
            if ($coordinate == null) {
                try {
                    coordinateHash = 43;
                    if (Dependency.counter + 1 != 0) {
                        break coordinatePart;
                    }
                }
                catch (VirtualMachineError e) {
                    e.printStackTrace();
                    return Dependency.counter + 7;
                }
                try {
                    return Dependency.counter + 15;
                }
                catch (InternalError e) {
                    e.getCause().printStackTrace();
                    return Dependency.counter + 1;
                }
            }
            coordinateHash = $coordinate.hashCode();
        }
        result = result + coordinateHash;
        final String $group = this.getGroup();
        result = result * 59;
        int groupHash;
        groupPart: {
            // Group, version, parent and scope each repeat this pattern: 43 for null, left through
            // the counter + 1 test, or the field's own hashCode otherwise.
            if ($group == null) {
                try {
                    groupHash = 43;
                    if (Dependency.counter + 1 != 0) {
                        break groupPart;
                    }
                }
                catch (VirtualMachineError e) {
                    e.printStackTrace();
                    return Dependency.counter + 4;
                }
                try {
                    return Dependency.counter + 4;
                }
                catch (InternalError e) {
                    e.getCause().printStackTrace();
                    return Dependency.counter + 15;
                }
            }
            groupHash = $group.hashCode();
        }
        result = result + groupHash;
        final String $artifact = this.getArtifact();
        // Artifact uses the inline form of the same rule: multiply by 59, then add the field hash,
        // or 43 for null.
        result = result * 59 + (($artifact == null) ? 43 : $artifact.hashCode());
        final String $version = this.getVersion();
        result = result * 59;
        int versionHash;
        versionPart: {
            if ($version == null) {
                try {
                    versionHash = 43;
                    if (Dependency.counter + 1 != 0) {
                        break versionPart;
                    }
                }
                catch (VirtualMachineError e) {
                    e.printStackTrace();
                    return Dependency.counter + 7;
                }
                try {
                    return Dependency.counter + 4;
                }
                catch (InternalError e) {
                    e.getCause().printStackTrace();
                    return Dependency.counter + 1;
                }
            }
            versionHash = $version.hashCode();
        }
        result = result + versionHash;
        final List<Exclusion> $exclusions = this.getExclusions();
        // List.hashCode depends on element order and on each Exclusion's hashCode, matching the
        // order-sensitive List.equals used in equals.
        result = result * 59 + (($exclusions == null) ? 43 : $exclusions.hashCode());
        final StringListHolder $parent = this.getParent();
        result = result * 59;
        int parentHash;
        parentPart: {
            if ($parent == null) {
                try {
                    parentHash = 43;
                    if (Dependency.counter + 1 != 0) {
                        break parentPart;
                    }
                }
                catch (VirtualMachineError e) {
                    e.printStackTrace();
                    return Dependency.counter + 6;
                }
                try {
                    return Dependency.counter + 3;
                }
                catch (InternalError e) {
                    e.getCause().printStackTrace();
                    return Dependency.counter + 11;
                }
            }
            parentHash = $parent.hashCode();
        }
        result = result + parentHash;
        final PlatformValues $scope = this.getScope();
        result = result * 59;
        int scopeHash;
        scopePart: {
            if ($scope == null) {
                try {
                    scopeHash = 43;
                    if (Dependency.counter + 1 != 0) {
                        break scopePart;
                    }
                }
                catch (VirtualMachineError e) {
                    e.printStackTrace();
                    return Dependency.counter + 13;
                }
                try {
                    return Dependency.counter + 8;
                }
                catch (InternalError e) {
                    e.getCause().printStackTrace();
                    return Dependency.counter + 3;
                }
            }
            scopeHash = $scope.hashCode();
        }
        // Scope contributes last, with no multiplication after it.
        return result + scopeHash;
    }
    
    /**
     * Returns buildPath() followed by the artifact, the decodeString17 separator, the version and
     * the decodeString18 text. For group "org.example", artifact "lib" and version "1.0" where the
     * separator is '/', the result begins "org/example/lib/1.0/lib", then comes the separator,
     * "1.0" and the closing text. Each call rebuilds the path and decodes both strings again, so
     * nothing is cached.
     */
    public String toDescriptor() {
        StringBuilder result = new StringBuilder();
        outer: while (true) {
            result = result.append(this.buildPath());
            middle: while (true) {
                result = result.append(this.artifact);
                inner: while (true) {
                    result = result.append(decodeString17());
                    while (true) {
                        result = result.append(this.version);
                        while (true) {
                            result = result.append(decodeString18());
                            int guard;
                            try {
                                guard = Dependency.counter;
                            }
                            catch (InternalError internalError) {
                                internalError.printStackTrace();
                                return null;
                            }
                            // Trace at counter zero: this test reads 0 and falls through, counter
                            // + 1 reads 1 so outer does not restart, the next zero test skips the
                            // break, the next counter + 1 test skips continue middle, and the last
                            // one returns the text.
                            if (guard != 0) {
                                continue inner;
                            }
                            try {
                                guard = Dependency.counter + 1;
                            }
                            catch (VirtualMachineError virtualMachineError) {
                                virtualMachineError.printStackTrace();
                                return null;
                            }
                            if (guard == 0) {
                                continue outer;
                            }
                            try {
                                guard = Dependency.counter;
                            }
                            catch (InternalError internalError) {
                                internalError.printStackTrace();
                                return null;
                            }
                            if (guard != 0) {
                                break;
                            }
                            try {
                                guard = Dependency.counter + 1;
                            }
                            catch (VirtualMachineError virtualMachineError) {
                                virtualMachineError.printStackTrace();
                                return null;
                            }
                            if (guard == 0) {
                                continue middle;
                            }
                            try {
                                guard = Dependency.counter + 1;
                            }
                            catch (VirtualMachineError virtualMachineError) {
                                virtualMachineError.printStackTrace();
                                return null;
                            }
                            if (guard != 0) {
                                return result.toString();
                            }
                        }
                    }
                }
            }
        }
    }
    
    private static String decodeString9() {
        long[] words = new long[2];
        outer: while (true) {
            long[] target = words;
            middle: while (true) {
                int index = 0;
                inner: while (true) {
                    long key = -954860046535026691L;
                    while (true) {
                        target[index] = key;
                        while (true) {
                            int guard;
                            try {
                                target = words;
                                guard = counter + 1;
                            }
                            catch (VirtualMachineError e) {
                                e.printStackTrace();
                                return null;
                            }
                            if (guard == 0) {
                                continue middle;
                            }
                            try {
                                index = 1;
                                guard = counter + 1;
                            }
                            catch (VirtualMachineError e) {
                                e.printStackTrace();
                                return null;
                            }
                            if (guard == 0) {
                                continue inner;
                            }
                            try {
                                key = -7792970438999718990L;
                                guard = counter;
                            }
                            catch (InternalError e) {
                                e.printStackTrace();
                                return null;
                            }
                            if (guard != 0) {
                                break;
                            }
                            target[index] = key;
                            try {
                                guard = counter;
                            }
                            catch (InternalError e) {
                                e.printStackTrace();
                                return null;
                            }
                            if (guard != 0) {
                                continue outer;
                            }
                            try {
                                guard = counter + 1;
                            }
                            catch (VirtualMachineError e) {
                                e.printStackTrace();
                                return null;
                            }
                            if (guard != 0) {
                                final byte[] decodedBytes = xorDecode(words, -7792970438997428271L);
                                final byte[] bytes = Arrays.copyOf(decodedBytes, 11);
                                return new String(bytes, 0, 11);
                            }
                        }
                    }
                }
            }
        }
    }
    
    private static String decodeString10() {
        long[] words = new long[2];
        outer: while (true) {
            long[] target = words;
            middle: while (true) {
                int index = 0;
                inner: while (true) {
                    long key = 4661142729890796907L;
                    while (true) {
                        target[index] = key;
                        while (true) {
                            int guard;
                            try {
                                target = words;
                                guard = counter + 1;
                            }
                            catch (VirtualMachineError e) {
                                e.printStackTrace();
                                return null;
                            }
                            if (guard == 0) {
                                continue middle;
                            }
                            try {
                                index = 1;
                                guard = counter;
                            }
                            catch (InternalError e) {
                                e.printStackTrace();
                                return null;
                            }
                            if (guard != 0) {
                                continue inner;
                            }
                            try {
                                key = 2727455044695164980L;
                                guard = counter;
                            }
                            catch (InternalError e) {
                                e.printStackTrace();
                                return null;
                            }
                            if (guard != 0) {
                                break;
                            }
                            target[index] = key;
                            try {
                                guard = counter + 1;
                            }
                            catch (VirtualMachineError e) {
                                e.printStackTrace();
                                return null;
                            }
                            if (guard != 0) {
                                try {
                                    guard = counter + 1;
                                }
                                catch (VirtualMachineError e) {
                                    e.printStackTrace();
                                    return null;
                                }
                                if (guard != 0) {
                                    final byte[] decodedBytes = xorDecode(words, 2727455044695176519L);
                                    final byte[] bytes = Arrays.copyOf(decodedBytes, 10);
                                    return new String(bytes, 0, 10);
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
     * Null when the source had no parent section; otherwise a StringListHolder built from that
     * section.
     */
    public StringListHolder getParent() {
        return this.parent;
    }
    
    /**
     * The unsplit coordinate text as read; equals and hashCode compare it alongside the three
     * pieces split from it.
     */
    public String getCoordinate() {
        return this.coordinate;
    }
    
    /**
     * Reads one dependency from root: the coordinate scalar is split into exactly three parts, an
     * optional list is mapped to Exclusion objects, and optional sections become the parent and
     * the scope. Each section is first tested with containsPath, so a missing section leaves a
     * null field instead of failing. A coordinate that is not exactly three parts throws
     * IllegalArgumentException before group, artifact, version, parent or scope are assigned.
     */
    public Dependency(@NonNull final PropertySource root) {
        // Rejects a null root before anything is read, with a NullPointerException carrying the
        // 35-character decodeString6 message.
        if (root == null) {
            throw new NullPointerException(decodeString6());
        }
        // Created first so the list exists even when the source has no exclusions; every instance
        // that finishes construction holds a non-null, possibly empty list.
        this.exclusions = new ArrayList<Exclusion>();
        // A value that is not a String makes the cast throw ClassCastException; a null value makes
        // the split that follows throw NullPointerException.
        this.coordinate = (String) root.scalars().get(decodeString2());
        // split reads its argument as a regular expression and drops trailing empty strings, so a
        // coordinate ending in the separator yields fewer than three parts.
        final String[] parts = this.coordinate.split(decodeString1());
        // Example: three pieces pass, while two or four pieces are rejected with the coordinate
        // itself as the exception message.
        if (parts.length != 3) {
            throw new IllegalArgumentException(this.coordinate);
        }
        String[] source = parts;
        String groupPart;
        String artifactPart;
        String versionPart;
        // With counter at zero the loops run once in order: parts[0] becomes the group and
        // parts[1] the artifact, both counter + 1 tests read 1 so neither restart nor break
        // happens, and parts[2] becomes the version.
        restart: while (true) {
            groupPart = source[0];
            reread: while (true) {
                source = parts;
                while (true) {
                    artifactPart = source[1];
                    while (true) {
                        int guard;
                        try {
                            source = parts;
                            guard = Dependency.counter + 1;
                        }
                        catch (VirtualMachineError virtualMachineError) {
                            virtualMachineError.printStackTrace();
                            throw new IllegalStateException();
                        }
                        if (guard == 0) {
                            continue restart;
                        }
                        try {
                            guard = Dependency.counter + 1;
                        }
                        catch (VirtualMachineError virtualMachineError) {
                            virtualMachineError.printStackTrace();
                            throw new IllegalStateException();
                        }
                        if (guard == 0) {
                            break;
                        }
                        versionPart = source[2];
                        // Exclusions are added only when root contains that path; each
                        // PropertySource in the list becomes one Exclusion, in list order,
                        // appended to the list created above.
                        if (root.containsPath(decodeString16())) {
                            ((List<PropertySource>) root.listsOf(PropertySource.class).get(decodeString16())).stream().map(Exclusion::new).forEach(this.exclusions::add);
                        }
                        PropertySource current = root;
                        while (true) {
                            StringListHolder protoParent;
                            parentBlock: {
                                // The parent is built from root.sections() under the decodeString4
                                // key; after that, counter + 1 reads 1 and the labelled block is
                                // left with protoParent set.
                                if (current.containsPath(decodeString4())) {
                                    protoParent = new StringListHolder((PropertySource) root.sections().get(decodeString4()));
                                    try {
                                        if (Dependency.counter + 1 != 0) {
                                            break parentBlock;
                                        }
                                    }
                                    catch (VirtualMachineError virtualMachineError) {
                                        virtualMachineError.printStackTrace();
                                        throw new IllegalStateException();
                                    }
                                    IllegalStateException failure;
                                    try {
                                        failure = new IllegalStateException();
                                    }
                                    catch (InternalError internalError) {
                                        internalError.getCause().printStackTrace();
                                        throw new IllegalStateException();
                                    }
                                    throw failure;
                                }
                                // Reached only when the path is absent, so the parent stays null.
                                protoParent = null;
                            }
                            try {
                                guard = Dependency.counter + 1;
                            }
                            catch (VirtualMachineError virtualMachineError) {
                                virtualMachineError.printStackTrace();
                                throw new IllegalStateException();
                            }
                            // Two counter + 1 tests both read 1 and fall through, then counter
                            // itself reads 0, which leads into the scope step and the field
                            // assignments.
                            if (guard == 0) {
                                continue reread;
                            }
                            try {
                                guard = Dependency.counter + 1;
                            }
                            catch (VirtualMachineError virtualMachineError) {
                                virtualMachineError.printStackTrace();
                                throw new IllegalStateException();
                            }
                            if (guard == 0) {
                                break;
                            }
                            try {
                                current = root;
                                guard = Dependency.counter;
                            }
                            catch (InternalError internalError) {
                                internalError.printStackTrace();
                                throw new IllegalStateException();
                            }
                            if (guard == 0) {
                                PlatformValues protoScope;
                                scopeBlock: {
                                    // Same pattern as the parent step, with the decodeString14 key
                                    // and a PlatformValues wrapper; current has been reset to root
                                    // just before.
                                    if (current.containsPath(decodeString14())) {
                                        protoScope = new PlatformValues((PropertySource) root.sections().get(decodeString14()));
                                        try {
                                            if (Dependency.counter + 1 != 0) {
                                                break scopeBlock;
                                            }
                                        }
                                        catch (VirtualMachineError virtualMachineError) {
                                            virtualMachineError.printStackTrace();
                                            throw new IllegalStateException();
                                        }
                                        IllegalStateException failure;
                                        try {
                                            failure = new IllegalStateException();
                                        }
                                        catch (InternalError internalError) {
                                            internalError.getCause().printStackTrace();
                                            throw new IllegalStateException();
                                        }
                                        throw failure;
                                    }
                                    // No scope section: the field is left null, which equals and
                                    // hashCode handle through their null branches.
                                    protoScope = null;
                                }
                                // final fields are set once the parts have been read
                                this.group = groupPart;
                                this.artifact = artifactPart;
                                this.version = versionPart;
                                this.parent = protoParent;
                                this.scope = protoScope;
                                // The only normal exit; by here all seven final fields have been
                                // assigned.
                                return;
                            }
                        }
                    }
                }
            }
        }
    }
    
    /**
     * Builds the descriptor of one entry inside this dependency: buildPath(), the artifact, the
     * decodeString17 separator, the version, the same separator again, the entry and the
     * decodeString18 text. It differs from toDescriptor only in the extra separator and entry
     * between the version and the closing text. Example with path "org/example/lib/1.0/", artifact
     * "lib", version "1.0" and entry "x": the pieces in order are the path, "lib", separator,
     * "1.0", separator, "x", closing text.
     */
    public String resolveEntry(@NonNull final String entry) {
        // A null entry is refused up front with the 41-character decodeString8 message, since
        // StringBuilder.append would otherwise insert the text "null".
        if (entry == null) {
            throw new NullPointerException(decodeString8());
        }
        StringBuilder descriptor = new StringBuilder();
        outer: while (true) {
            descriptor = descriptor.append(this.buildPath());
            middle: while (true) {
                descriptor = descriptor.append(this.artifact).append(decodeString17());
                inner: while (true) {
                    descriptor = descriptor.append(this.version);
                    while (true) {
                        // The separator placed after the artifact is repeated after the version,
                        // ahead of the entry.
                        descriptor = descriptor.append(decodeString17()).append(entry);
                        while (true) {
                            descriptor = descriptor.append(decodeString18());
                            int guard;
                            try {
                                guard = Dependency.counter;
                            }
                            catch (InternalError internalError) {
                                internalError.printStackTrace();
                                return null;
                            }
                            // Trace at counter zero: counter reads 0 (no outer restart), counter +
                            // 1 reads 1 (no break), then three more zero reads skip the inner and
                            // middle restarts and return the built text.
                            if (guard != 0) {
                                continue outer;
                            }
                            try {
                                guard = Dependency.counter + 1;
                            }
                            catch (VirtualMachineError virtualMachineError) {
                                virtualMachineError.printStackTrace();
                                return null;
                            }
                            if (guard == 0) {
                                break;
                            }
                            try {
                                guard = Dependency.counter;
                            }
                            catch (InternalError internalError) {
                                internalError.printStackTrace();
                                return null;
                            }
                            if (guard != 0) {
                                continue inner;
                            }
                            try {
                                guard = Dependency.counter;
                            }
                            catch (InternalError internalError) {
                                internalError.printStackTrace();
                                return null;
                            }
                            if (guard != 0) {
                                continue middle;
                            }
                            try {
                                guard = Dependency.counter;
                            }
                            catch (InternalError internalError) {
                                internalError.printStackTrace();
                                return null;
                            }
                            if (guard == 0) {
                                return descriptor.toString();
                            }
                        }
                    }
                }
            }
        }
    }
    
    /**
     * Writes all seven fields in the order coordinate, group, artifact, version, exclusions,
     * parent, scope, each preceded by a decoded text (decodeString3, 12, 9, 7, 15, 11, 10) and
     * followed at the end by decodeString13. Any null field or null decoded text appears as
     * "null", as StringBuilder.append does for null.
     */
    @Override
    public String toString() {
        // The first four pieces are appended before the labelled loops begin; the loops add the
        // remaining texts and fields.
        StringBuilder sb = new StringBuilder().append(decodeString3()).append(this.getCoordinate()).append(decodeString12()).append(this.getGroup());
        outer: while (true) {
            sb = sb.append(decodeString9());
            middle: while (true) {
                sb = sb.append(this.getArtifact()).append(decodeString7());
                inner: while (true) {
                    sb = sb.append(this.getVersion()).append(decodeString15());
                    while (true) {
                        // Exclusions print through the list's toString, which wraps the elements'
                        // toString results in square brackets; parent and scope use their own
                        // toString.
                        sb = sb.append(this.getExclusions()).append(decodeString11()).append(this.getParent()).append(decodeString10());
                        while (true) {
                            sb = sb.append(this.getScope()).append(decodeString13());
                            int guard;
                            try {
                                guard = Dependency.counter;
                            }
                            catch (InternalError internalError) {
                                internalError.printStackTrace();
                                return null;
                            }
                            // With counter at zero: the zero test skips the break, two counter + 1
                            // tests skip the inner and middle restarts, and the final pair returns
                            // the text.
                            if (guard != 0) {
                                break;
                            }
                            try {
                                guard = Dependency.counter + 1;
                            }
                            catch (VirtualMachineError virtualMachineError) {
                                virtualMachineError.printStackTrace();
                                return null;
                            }
                            if (guard == 0) {
                                continue inner;
                            }
                            try {
                                guard = Dependency.counter + 1;
                            }
                            catch (VirtualMachineError virtualMachineError) {
                                virtualMachineError.printStackTrace();
                                return null;
                            }
                            if (guard == 0) {
                                continue middle;
                            }
                            try {
                                guard = Dependency.counter;
                            }
                            catch (InternalError internalError) {
                                internalError.printStackTrace();
                                return null;
                            }
                            if (guard == 0) {
                                try {
                                    guard = Dependency.counter + 1;
                                }
                                catch (VirtualMachineError virtualMachineError) {
                                    virtualMachineError.printStackTrace();
                                    return null;
                                }
                                if (guard != 0) {
                                    return sb.toString();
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
     * Five stored words decoded into the 35-character message of the constructor's
     * NullPointerException. At counter zero all five words are stored on the first pass, counter
     * reads 0 (no inner restart), counter + 1 reads 1 twice (no outer restart, enter the block),
     * and two more zero reads lead to decoding with the last constant as key; 40 bytes come out
     * and 35 are kept.
     */
    private static String decodeString6() {
        long[] words = new long[5];
        outer: while (true) {
            words[0] = -7747128825213948483L;
            middle: while (true) {
                words[1] = -2724776575400411206L;
                inner: while (true) {
                    words[2] = -7754162594374684488L;
                    while (true) {
                        words[3] = -2724764462401328203L;
                        while (true) {
                            words[4] = -5471941436562869598L;
                            int guard;
                            try {
                                guard = counter;
                            }
                            catch (InternalError e) {
                                e.printStackTrace();
                                return null;
                            }
                            if (guard != 0) {
                                continue inner;
                            }
                            try {
                                guard = counter + 1;
                            }
                            catch (VirtualMachineError e) {
                                e.printStackTrace();
                                return null;
                            }
                            if (guard == 0) {
                                continue outer;
                            }
                            try {
                                guard = counter + 1;
                            }
                            catch (VirtualMachineError e) {
                                e.printStackTrace();
                                return null;
                            }
                            if (guard != 0) {
                                try {
                                    guard = counter;
                                }
                                catch (InternalError e) {
                                    e.printStackTrace();
                                    return null;
                                }
                                if (guard == 0) {
                                    try {
                                        guard = counter;
                                    }
                                    catch (InternalError e) {
                                        e.printStackTrace();
                                        return null;
                                    }
                                    if (guard == 0) {
                                        final byte[] decodedBytes = xorDecode(words, -5471941436569968937L);
                                        final byte[] bytes = Arrays.copyOf(decodedBytes, 35);
                                        return new String(bytes, 0, 35);
                                    }
                                    break;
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
     * Two-word decoder for the 10-character text toString puts between the artifact and the
     * version. It follows the same steps as decodeString11: the first constant into words[0],
     * index set to 1, the second constant into words[1], then xorDecode and truncation to 10 of 16
     * bytes.
     */
    private static String decodeString7() {
        long[] words = new long[2];
        outer: while (true) {
            long[] target = words;
            middle: while (true) {
                int index = 0;
                inner: while (true) {
                    long key = -6453365921724084709L;
                    while (true) {
                        target[index] = key;
                        while (true) {
                            int guard;
                            try {
                                target = words;
                                guard = counter;
                            }
                            catch (InternalError e) {
                                e.printStackTrace();
                                return null;
                            }
                            if (guard != 0) {
                                continue middle;
                            }
                            try {
                                index = 1;
                                guard = counter;
                            }
                            catch (InternalError e) {
                                e.printStackTrace();
                                return null;
                            }
                            if (guard != 0) {
                                continue inner;
                            }
                            try {
                                key = -3956277510203747495L;
                                guard = counter + 1;
                            }
                            catch (VirtualMachineError e) {
                                e.printStackTrace();
                                return null;
                            }
                            if (guard == 0) {
                                break;
                            }
                            target[index] = key;
                            try {
                                guard = counter + 1;
                            }
                            catch (VirtualMachineError e) {
                                e.printStackTrace();
                                return null;
                            }
                            if (guard != 0) {
                                try {
                                    guard = counter + 1;
                                }
                                catch (VirtualMachineError e) {
                                    e.printStackTrace();
                                    return null;
                                }
                                if (guard != 0) {
                                    final byte[] decodedBytes = xorDecode(words, -3956277510203740617L);
                                    final byte[] bytes = Arrays.copyOf(decodedBytes, 10);
                                    return new String(bytes, 0, 10);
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
     * Six words, 48 decoded bytes, 41 kept, forming the NullPointerException message for a null
     * entry in resolveEntry. words[0] and words[1] are written together at the top of the outer
     * loop; at counter zero the five tests read 1, 0, 0, 1, 0 and fall through to decoding.
     */
    private static String decodeString8() {
        long[] words = new long[6];
        outer: while (true) {
            words[0] = -7134006336061741642L;
            words[1] = -7713080627600917584L;
            middle: while (true) {
                words[2] = -7208032799127543129L;
                inner: while (true) {
                    words[3] = -9152825069004429320L;
                    while (true) {
                        words[4] = -7354962736785184351L;
                        while (true) {
                            words[5] = -749705870970582599L;
                            int guard;
                            try {
                                guard = counter + 1;
                            }
                            catch (VirtualMachineError e) {
                                e.printStackTrace();
                                return null;
                            }
                            if (guard == 0) {
                                continue middle;
                            }
                            try {
                                guard = counter;
                            }
                            catch (InternalError e) {
                                e.printStackTrace();
                                return null;
                            }
                            if (guard != 0) {
                                continue outer;
                            }
                            try {
                                guard = counter;
                            }
                            catch (InternalError e) {
                                e.printStackTrace();
                                return null;
                            }
                            if (guard != 0) {
                                break;
                            }
                            try {
                                guard = counter + 1;
                            }
                            catch (VirtualMachineError e) {
                                e.printStackTrace();
                                return null;
                            }
                            if (guard == 0) {
                                continue inner;
                            }
                            try {
                                guard = counter;
                            }
                            catch (InternalError e) {
                                e.printStackTrace();
                                return null;
                            }
                            if (guard == 0) {
                                final byte[] decodedBytes = xorDecode(words, -749705870970582571L);
                                final byte[] bytes = Arrays.copyOf(decodedBytes, 41);
                                return new String(bytes, 0, 41);
                            }
                        }
                    }
                }
            }
        }
    }
    
    /**
     * Dotted form as written in the coordinate; within this class only buildPath turns the dots
     * into separators.
     */
    public String getGroup() {
        return this.group;
    }
    
    /**
     * Expands each long into eight bytes after XOR-ing it with key, lowest byte first, so word i
     * fills bytes 8*i through 8*i+7. Example: word 0x0A0B with key 0x0001 gives 0x0A0A, stored as
     * 0x0A, 0x0A and six zero bytes. An empty words array returns an empty byte array at once;
     * callers cut the full result to the string length they need.
     */
    private static byte[] xorDecode(final long[] words, final long key) {
        final int base = 8;
        // Allocated at full size up front; the byte loop writes each position once.
        final byte[] bytes = new byte[words.length * base];
        int index = 0;
        // Outer pass over the words; idx is reset to 0 each time a new word starts.
        rows: while (index < words.length) {
            int idx = 0;
            while (true) {
                column: {
                    // Word finished: index moves on, and since counter + 1 reads 1, continue rows
                    // re-checks index against words.length and starts the next word.
                    if (idx >= base) {
                        ++index;
                        while (true) {
                            int guard;
                            try {
                                guard = counter + 1;
                            }
                            catch (VirtualMachineError virtualMachineError) {
                                virtualMachineError.printStackTrace();
                                return null;
                            }
                            try {
                                if (guard != 0) {
                                    continue rows;
                                }
                                return null;
                            }
                            catch (InternalError internalError) {
                                internalError.getCause().printStackTrace();
                                try {
                                    guard = counter + 1;
                                }
                                catch (VirtualMachineError virtualMachineError) {
                                    virtualMachineError.printStackTrace();
                                    return null;
                                }
                                if (guard != 0) {
                                    try {
                                        guard = counter + 1;
                                    }
                                    catch (VirtualMachineError virtualMachineError) {
                                        virtualMachineError.printStackTrace();
                                        return null;
                                    }
                                    if (guard != 0) {
                                        try {
                                            guard = counter + 1;
                                        }
                                        catch (VirtualMachineError virtualMachineError) {
                                            virtualMachineError.printStackTrace();
                                            return null;
                                        }
                                        if (guard != 0) {
                                            try {
                                                guard = counter + 1;
                                            }
                                            catch (VirtualMachineError virtualMachineError) {
                                                virtualMachineError.printStackTrace();
                                                return null;
                                            }
                                            if (guard != 0) {
                                                try {
                                                    guard = counter + 1;
                                                }
                                                catch (VirtualMachineError virtualMachineError) {
                                                    virtualMachineError.printStackTrace();
                                                    return null;
                                                }
                                                if (guard != 0) {
                                                    return null;
                                                }
                                                break column;
                                            }
                                            break;
                                        }
                                        continue;
                                    }
                                    return null;
                                }
                                return null;
                            }
                        }
                    }
                    else {
                        // Shifting by idx * 8 and masking with 0xFF selects byte idx of the XOR
                        // result; >> on a negative long sign-extends, but the mask keeps only the
                        // low eight bits, so the sign does not reach the byte.
                        bytes[index * base + idx] = (byte)((words[index] ^ key) >> idx * base & 0xFFL);
                    }
                    ++idx;
                }
                // After each byte the guard reads counter + 1, which is 1, so the inner loop
                // continues with the next idx.
                int guard;
                try {
                    guard = counter + 1;
                }
                catch (VirtualMachineError virtualMachineError) {
                    virtualMachineError.printStackTrace();
                    return null;
                }
                try {
                    if (guard != 0) {
                        continue;
                    }
                    return null;
                }
                catch (InternalError internalError) {
                    internalError.getCause().printStackTrace();
                    return null;
                }
            }
        }
        // Reached once index equals words.length, when every byte has been filled.
        return bytes;
    }
    
    /**
     * Third coordinate piece; non-null for a constructed instance, because split never puts null
     * elements in its array.
     */
    public String getVersion() {
        return this.version;
    }
    
    /**
     * Second coordinate piece, likewise non-null for a constructed instance.
     */
    public String getArtifact() {
        return this.artifact;
    }
}
