package app.ui;

import static app.ui.ConfigTreeTest.tree;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.stream.Collectors;

import org.junit.jupiter.api.Test;

class VersionModelTest {
    /**
     * The detected platform's lowercased name, written into rule JSON where a rule should apply on
     * this machine.
     */
    private static final String HERE = ActivationType.ENABLED.name().toLowerCase(Locale.ROOT);
    /**
     * A platform name that never matches this machine: "osx" when running on Windows, otherwise
     * "windows".
     */
    private static final String ELSEWHERE = ActivationType.ENABLED == ActivationType.WINDOWS ? "osx" : "windows";

    /**
     * The array is wrapped under a key so that tree gets an object. Every item must be an object,
     * or the PropertySource cast fails.
     */
    private static List<Exclusion> rules(String json) {
        ElementSet list = (ElementSet) tree("{'rules': " + json + "}").get("rules");
        return list.items().stream().map(o -> new Exclusion((PropertySource) o)).collect(Collectors.toList());
    }

    @Test
    void platformIsWorkedOutFromOsNameOnThisLinuxMachine() {
        // This passes only when the tests run on Linux.
        assertEquals(ActivationType.LINUX, ActivationType.ENABLED);
    }

    @Test
    void libraryEntryGivesItsPartsPathsRulesNativesAndExcludes() {
        Dependency library = new Dependency(tree("{'name': 'org.example.lib:core:1.2.3',"
                + " 'rules': [{'action': 'allow'}, {'action': 'disallow', 'os': {'name': '" + ELSEWHERE + "'}}],"
                + " 'natives': {'linux': 'natives-linux', 'windows': 'natives-windows', 'other': 'x'},"
                + " 'extract': {'exclude': ['META-INF/']}}"));
        assertEquals("org.example.lib", library.getGroup());
        assertEquals("core", library.getArtifact());
        assertEquals("1.2.3", library.getVersion());
        assertEquals("org.example.lib:core:1.2.3", library.getCoordinate());

        // File.separator keeps the expected path right on any platform.
        String prefix = String.join(File.separator, "org", "example", "lib", "core", "1.2.3", "core");
        String jar = library.toDescriptor();
        assertTrue(jar.startsWith(prefix), jar);
        assertTrue(jar.substring(prefix.length()).contains("1.2.3"), jar);
        String natives = library.resolveEntry("natives-linux");
        // Cutting the last 4 characters drops the extension. For example, "core-1.2.3.jar" gives
        // "core-1.2.3", so the natives path must start there and end with "natives-linux.jar".
        assertTrue(natives.startsWith(jar.substring(0, jar.length() - 4)), natives);
        assertTrue(natives.endsWith("natives-linux" + jar.substring(jar.length() - 4)), natives);

        assertEquals(2, library.getExclusions().size());
        assertTrue(library.hasExclusions());
        // The key 'other' names no platform, so it does not appear in the map.
        assertEquals(Map.of(ActivationType.LINUX, "natives-linux", ActivationType.WINDOWS, "natives-windows"),
                library.getScope().getValuesByPlatform());
        assertEquals(List.of("META-INF/"), library.getParent().getItems());
    }

    @Test
    void libraryEntryWithoutOptionalSectionsAndBadCoordinates() {
        Dependency bare = new Dependency(tree("{'name': 'a:b:c'}"));
        assertTrue(bare.getExclusions().isEmpty());
        assertNull(bare.getScope());
        assertNull(bare.getParent());
        // With no rules the library is allowed, so this reads true.
        assertTrue(bare.hasExclusions());
        assertEquals(bare, new Dependency(tree("{'name': 'a:b:c'}")));
        assertEquals(bare.hashCode(), new Dependency(tree("{'name': 'a:b:c'}")).hashCode());

        // The name must have exactly three colon-separated parts.
        assertThrows(IllegalArgumentException.class, () -> new Dependency(tree("{'name': 'a:b'}")));
        assertThrows(IllegalArgumentException.class, () -> new Dependency(tree("{'name': 'a:b:c:d'}")));
        assertFalse(new Dependency(tree("{'name': 'a:b:c', 'rules': [{'action': 'allow', 'os': {'name': '"
                + ELSEWHERE + "'}}]}")).hasExclusions());
    }

    @Test
    void argumentsBecomeTextListsThatFollowTheirRules() {
        ElementSet arguments = (ElementSet) tree("{'game': ['--demo',"
                + " {'rules': [{'action': 'allow', 'os': {'name': '" + HERE + "'}}], 'value': '--here'},"
                + " {'rules': [{'action': 'allow', 'os': {'name': '" + ELSEWHERE + "'}}], 'value': ['--a', '--b']}]}").get("game");
        List<TextList> parsed = TextList.fromElements(arguments);
        assertEquals(3, parsed.size());
        assertEquals(List.of("--demo"), parsed.get(0).getNames());
        assertTrue(parsed.get(0).getItems().isEmpty());
        assertTrue(parsed.get(0).isValid());
        assertEquals(List.of("--here"), parsed.get(1).getNames());
        assertTrue(parsed.get(1).isValid());
        assertEquals(List.of("--a", "--b"), parsed.get(2).getNames());
        // Its only rule allows it elsewhere, so it does not hold here.
        assertFalse(parsed.get(2).isValid());
        assertEquals(new TextList("--demo"), parsed.get(0));

        ElementSet odd = (ElementSet) tree("{'game': ['--ok', 7]}").get("game");
        IllegalArgumentException refused = assertThrows(IllegalArgumentException.class, () -> TextList.fromElements(odd));
        // Numbers come out of tree as doubles, so 7 appears as "7.0".
        assertTrue(refused.getMessage().endsWith("7.0"), refused.getMessage());
    }

    @Test
    void platformConditionHoldsByNameVersionAndArchitecture() {
        String version = System.getProperty("os.version");
        String arch = System.getProperty("os.arch");
        assertTrue(new ProfileActivation(tree("{'name': '" + HERE + "'}")).isActive());
        assertFalse(new ProfileActivation(tree("{'name': '" + ELSEWHERE + "'}")).isActive());
        // The version is a regular expression, so its dots are escaped to match literally.
        assertTrue(new ProfileActivation(tree("{'version': '" + version.replace(".", "\\\\.") + "'}")).isActive());
        assertTrue(new ProfileActivation(tree("{'version': '.*'}")).isActive());
        // A one-character prefix fails, so the pattern must match the whole version.
        assertFalse(new ProfileActivation(tree("{'version': '" + version.substring(0, 1) + "'}")).isActive());
        // Without os.version even '.*' fails. The finally block restores the property for later
        // tests.
        System.clearProperty("os.version");
        try {
            assertFalse(new ProfileActivation(tree("{'version': '.*'}")).isActive());
        } finally {
            System.setProperty("os.version", version);
        }
        assertTrue(new ProfileActivation(tree("{'arch': '" + arch + "'}")).isActive());
        assertFalse(new ProfileActivation(tree("{'arch': 'no-such-arch'}")).isActive());
        // Every given condition must hold, so one failing part fails the whole condition.
        assertFalse(new ProfileActivation(tree("{'name': '" + HERE + "', 'arch': 'no-such-arch'}")).isActive());
        // A condition with no parts always holds.
        assertTrue(new ProfileActivation(tree("{}")).isActive());
        assertThrows(IllegalArgumentException.class, () -> new ProfileActivation(tree("{'name': 'beos'}")));
    }

    @Test
    void platformValuesKeepOneValuePerPlatformKey() {
        // 'solaris' is not a platform key and is dropped. The number 3 becomes "3.0".
        PlatformValues values = new PlatformValues(tree("{'osx': 'mac', 'linux': 'lin', 'solaris': 'sun', 'windows': 3}"));
        assertEquals(Map.of(ActivationType.OSX, "mac", ActivationType.LINUX, "lin", ActivationType.WINDOWS, "3.0"),
                values.getValuesByPlatform());
        // Key order does not affect equality.
        assertEquals(values, new PlatformValues(tree("{'windows': 3, 'linux': 'lin', 'osx': 'mac'}")));
    }

    @Test
    void rulesEvaluateLastApplyingActionOrAllowWhenEmpty() {
        assertTrue(Exclusion.allValid(List.of()));
        assertTrue(Exclusion.allValid(rules("[{'action': 'allow'}]")));
        assertFalse(Exclusion.allValid(rules("[{'action': 'disallow'}]")));
        assertFalse(Exclusion.allValid(rules("[{'action': 'allow', 'os': {'name': '" + ELSEWHERE + "'}}]")));
        // The last rule that applies decides. A rule for another platform is skipped.
        assertTrue(Exclusion.allValid(rules("[{'action': 'allow'}, {'action': 'disallow', 'os': {'name': '" + ELSEWHERE + "'}}]")));
        assertFalse(Exclusion.allValid(rules("[{'action': 'allow'}, {'action': 'disallow', 'os': {'name': '" + HERE + "'}}]")));
        assertTrue(Exclusion.allValid(rules("[{'action': 'disallow'}, {'action': 'allow', 'os': {'name': '" + HERE + "'}}]")));
    }
}
