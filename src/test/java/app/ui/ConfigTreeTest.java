package app.ui;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;

import com.google.gson.Gson;

import org.junit.jupiter.api.Test;

class ConfigTreeTest {
    /**
     * Gson accepts the single-quoted JSON here, and its numbers come back as Double, hence 1.0
     * below.
     */
    static PropertySource tree(String json) {
        return PropertySource.wrap(new Gson().fromJson(json, Map.class));
    }

    @Test
    void treeGivesValuesByPathAndWritesThroughIt() {
        PropertySource root = tree("{'a': {'b': {'c': 'deep'}}, 'dotted.key': 1, 'list': ['x', {'y': true}]}");
        assertEquals("deep", root.get("a.b.c"));
        assertTrue(root.containsPath("a.b"));
        assertFalse(root.containsPath("a.x"));
        assertFalse(root.containsPath("x.y.z"));
        // The escaped dot names the one key dotted.key; unescaped, it is read as two levels and
        // gives null.
        assertEquals(1.0, root.get("dotted\\.key"));
        assertNull(root.get("dotted.key"));
        // An empty path gives the tree itself.
        assertSame(root, root.get(""));

        PropertySource b = (PropertySource) root.get("a.b");
        // A section knows its full path from the root.
        assertEquals("a.b", b.getPath());
        ElementSet list = (ElementSet) root.get("list");
        assertEquals(2, list.size());
        assertEquals(true, ((PropertySource) list.get(1)).get("y"));

        // set creates missing sections along the path; setting null removes the entry.
        root.set("n.m.o", 5);
        assertEquals(5, root.get("n.m.o"));
        assertInstanceOf(PropertySource.class, root.get("n.m"));
        root.set("n.m.o", null);
        assertFalse(root.containsPath("n.m.o"));
        // Removing through a path that does not exist creates nothing on the way.
        root.set("q.r", null);
        assertFalse(root.containsPath("q"));

        // createPath makes an empty list and stores it at that path.
        ElementSet created = root.createPath("p.list");
        assertSame(created, root.get("p.list"));
        assertEquals("p.list", created.getPath());
        PropertySource child = root.getChild("s.t");
        assertSame(child, root.get("s.t"));
        assertEquals(0, child.keySet().size());
        // getChild returns an existing section with its data, not a replacement.
        assertSame(b, root.getChild("a.b"));
        assertEquals("deep", root.get("a.b.c"));
    }

    @Test
    void badPathsAreRefused() {
        PropertySource root = tree("{'a': 1}");
        // An empty path is refused for writing, even though get("") gives the root.
        assertThrows(IllegalArgumentException.class, () -> root.set("", 1));
        assertThrows(IllegalArgumentException.class, () -> root.createPath(""));
        // A leading or trailing separator is refused, and the message quotes the path.
        IllegalArgumentException leading = assertThrows(IllegalArgumentException.class, () -> root.get(".a"));
        assertTrue(leading.getMessage().contains(".a"));
        IllegalArgumentException trailing = assertThrows(IllegalArgumentException.class, () -> root.containsPath("a."));
        assertTrue(trailing.getMessage().contains("a."));
        // An escaped trailing dot is one key, a., which is absent rather than an error.
        assertFalse(root.containsPath("a\\."));
        assertThrows(IllegalArgumentException.class, () -> root.putAllObject("not a map"));
    }

    @Test
    void putAllOverwritesAndMergeAllKeeps() {
        PropertySource target = tree("{'keep': 1, 'both': 1, 'sec': {'x': 1, 'y': 1}, 'plain': 1}");
        // putAll: incoming values win, sections merge key by key, and a section may replace a
        // scalar.
        target.putAll(tree("{'both': 2, 'sec': {'y': 2, 'z': 2}, 'plain': {'now': 'section'}, 'new': 2}"));
        assertEquals(tree("{'keep': 1, 'both': 2, 'sec': {'x': 1, 'y': 2, 'z': 2}, 'plain': {'now': 'section'}, 'new': 2}"), target);

        PropertySource kept = tree("{'keep': 1, 'sec': {'x': 1}, 'over': {'a': 1}}");
        // mergeAll: existing values win, new keys are added, nested sections gain only missing
        // keys, and a scalar never replaces a section.
        kept.mergeAll(tree("{'keep': 2, 'sec': {'x': 2, 'y': 2}, 'over': 3, 'new': 2}"));
        assertEquals(tree("{'keep': 1, 'sec': {'x': 1, 'y': 2}, 'over': {'a': 1}, 'new': 2}"), kept);
    }

    @Test
    void copyIsDeep() {
        PropertySource original = tree("{'sec': {'x': 1}, 'list': [{'y': 1}]}");
        // The copy is deep: nested sections and lists are new objects, and their paths are kept.
        PropertySource copy = original.copySource();
        assertEquals(original, copy);
        assertEquals(original.hashCode(), copy.hashCode());
        ((PropertySource) copy.get("sec")).set("x", 2);
        ((PropertySource) ((ElementSet) copy.get("list")).get(0)).set("y", 2);
        assertEquals(1.0, original.get("sec.x"));
        assertEquals(1.0, ((PropertySource) ((ElementSet) original.get("list")).get(0)).get("y"));
        assertNotEquals(original, copy);
        assertNotSame(original.get("list"), copy.get("list"));
        assertEquals("sec", ((PropertySource) copy.get("sec")).getPath());
    }

    @Test
    void treePrintsItsPathContentAndTree() {
        PropertySource root = tree("{'a': {'b': 'text'}, 'list': ['x', {'y': 2}]}");
        PropertySource section = (PropertySource) tree("{'a': {'b': {'x': 1, 'y': 2, 'z': 3}}}").get("a.b");
        assertTrue(section.toString().contains("a.b"), section.toString());
        assertTrue(section.toString().contains("3"), section.toString());
        // contentString prints plain map and list form, with numbers as doubles.
        assertEquals("{a={b=text}, list=[x, {y=2.0}]}", root.contentString());

        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        // printTree colours keys cyan and scalars magenta; list indices print as keys.
        root.printTree(new PrintStream(bytes, true, StandardCharsets.UTF_8), 0);
        String printed = bytes.toString(StandardCharsets.UTF_8);
        String[] lines = printed.split("\n");
        // Six lines: a, b, list, 0, 1, y. Each deeper level starts further right.
        assertEquals(6, lines.length, printed);
        assertTrue(lines[1].contains(Ansi.CYAN + "b" + Ansi.RST) && lines[1].contains(Ansi.MGTA + "text" + Ansi.RST), lines[1]);
        assertTrue(lines[3].contains(Ansi.CYAN + "0" + Ansi.RST) && lines[3].contains("x"), lines[3]);
        assertTrue(lines[5].contains(Ansi.CYAN + "y" + Ansi.RST) && lines[5].contains("2.0"), lines[5]);
        assertTrue(lines[5].indexOf(Ansi.CYAN) > lines[3].indexOf(Ansi.CYAN));
    }

    @Test
    void viewsGiveTypedValuesAndNothingOfAnotherType() {
        PropertySource root = tree("{'n': 3, 's': 'text', 'sec': {'a': 1}, 'words': ['a', 'b'], 'mixed': ['a', 1], 'empty': []}");
        // The scalars view gives numbers and strings, and null for sections or missing keys.
        assertEquals(3.0, root.scalars().get("n"));
        assertEquals("text", root.scalars().get("s"));
        assertNull(root.scalars().get("sec"));
        assertNull(root.scalars().get("missing"));

        assertSame(root.get("sec"), root.sections().get("sec"));
        assertNull(root.sections().get("n"));

        // listsOf gives only lists whose every element has the type; an empty list qualifies.
        assertEquals(List.of("a", "b"), root.listsOf(String.class).get("words"));
        assertTrue(root.listsOf(String.class).contains("words"));
        assertNull(root.listsOf(String.class).get("mixed"));
        assertFalse(root.listsOf(String.class).contains("mixed"));
        assertEquals(List.of("a", 1.0), root.listsOf(Object.class).get("mixed"));
        assertEquals(List.of(), root.listsOf(String.class).get("empty"));
        assertNull(root.listsOf(String.class).get("s"));

        // The resolver turns scalars into strings and gives null for sections and lists.
        assertEquals("3.0", root.getResolver().get("n"));
        assertNull(root.getResolver().get("sec"));
        assertNull(root.getResolver().get("words"));
    }

    @Test
    void logFormatterWritesThePathOfAValueInANestedSection() {
        PropertySource root = tree("{'outer': {'inner': {'key': 1}}}");
        PropertySource inner = (PropertySource) root.get("outer.inner");
        // Anonymous subclass so LogFormatter's own describe methods are used unchanged.
        LogFormatter formatter = new LogFormatter() {
        };
        // With a component given, the text ends in String; with null, it ends in the path
        // inner.key.
        String described = formatter.describe(inner, Integer.class, "key", "component");
        assertTrue(described.contains("Integer"), described);
        assertTrue(described.contains("inner.key"), described);
        assertTrue(described.endsWith("String"), described);
        assertTrue(formatter.describe(inner, Integer.class, "key", null).endsWith("inner.key"));

        // describeAll appends the list of names at the end.
        String all = formatter.describeAll(inner, Integer.class, "key", null, List.of("f1", "f2"));
        assertTrue(all.contains("inner.key"), all);
        assertTrue(all.endsWith("[f1, f2]"), all);
    }
}
