package app.ui;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.concurrent.TimeUnit;

import com.google.gson.Gson;

import org.junit.jupiter.api.Test;

/**
 * Value types around accounts: tokens, records, keys, symbols, generated names and wildcard
 * matching.
 */
class AccountsTest {

    @Test
    void authTokenEncodesToARecordThatReadsBackAndExpiresAfterADay() {
        long now = System.currentTimeMillis();
        AuthToken token = new AuthToken("Steve", "steve@example.org", "abc123", now);
        // An encoded token must read back equal through the record constructor.
        assertEquals(token, new AuthToken(token.encode()));

        Gson gson = new Gson();
        // Gson reads every number back as a Double, so the token must survive its timestamp
        // becoming a double.
        PropertySource throughJson = PropertySource.wrap(gson.fromJson(gson.toJson(token.encode().getEntries()), Map.class));
        assertEquals(token, new AuthToken(throughJson));

        assertFalse(token.isExpired());
        // A token 25 hours old is past its one-day life; a fresh one is not.
        assertTrue(new AuthToken("Steve", "steve@example.org", "abc123", now - TimeUnit.HOURS.toMillis(25)).isExpired());

        AuthToken same = new AuthToken("Steve", "steve@example.org", "abc123", now);
        assertEquals(token.hashCode(), same.hashCode());
        assertEquals(token.toString(), same.toString());
        assertTrue(token.toString().contains("steve@example.org"));
        // Each case changes one field, including a 1 ms timestamp change, so all four fields count
        // in equals and toString.
        for (AuthToken other : List.of(new AuthToken("Alex", "steve@example.org", "abc123", now),
                new AuthToken("Steve", "alex@example.org", "abc123", now),
                new AuthToken("Steve", "steve@example.org", "xyz", now),
                new AuthToken("Steve", "steve@example.org", "abc123", now + 1))) {
            assertNotEquals(token, other);
            assertNotEquals(token.toString(), other.toString());
        }
    }

    @Test
    void recordGettersGiveStoredValuesOrNullFalseAndZero() {
        // 42.0 is a double, as Gson produces for numbers; getLong reads it as 42.
        PropertySource record = PropertySource.of("text", "value", "flag", true, "number", 42.0);
        assertEquals("value", record.getString("text"));
        assertTrue(record.getBoolean("flag"));
        assertEquals(42L, record.getLong("number"));
        // Missing keys give null, false and 0 rather than throwing.
        assertNull(record.getString("missing"));
        assertFalse(record.getBoolean("missing"));
        assertEquals(0L, record.getLong("missing"));
    }

    @Test
    void accountTakesItsFieldsFromTheRecord() {
        List<String> asked = new ArrayList<>();
        // Records each key asked for, so the checks hold without knowing the key names.
        PropertySource record = new PropertySource() {
            @Override
            public String getString(String key) {
                asked.add(key);
                return "text for " + key;
            }

            @Override
            public boolean getBoolean(String key) {
                asked.add(key);
                return true;
            }
        };
        Account account = new Account(record);
        // Four distinct keys are read, and the first two feed label and value in that order.
        assertEquals(4, asked.stream().distinct().count());
        assertEquals("text for " + asked.get(0), account.getLabel());
        assertEquals("text for " + asked.get(1), account.getValue());
        assertTrue(account.isActive());
        assertTrue(account.isEnabled());

        // An empty record gives the all-default account, equal in equals and hashCode.
        Account empty = new Account(new PropertySource());
        assertEquals(new Account(null, null, false, false), empty);
        assertEquals(new Account(null, null, false, false).hashCode(), empty.hashCode());
        // Active and enabled are separate fields, so swapping them breaks equality.
        assertNotEquals(new Account("a", "b", true, false), new Account("a", "b", false, true));
    }

    @Test
    void lookupKeyFlagHolderAndSymbolCompareByTheirValues() {
        Identity owner = new Identity();
        assertEquals(new LookupKey(owner, "label"), new LookupKey(owner, "label"));
        assertEquals(new LookupKey(owner, "label").hashCode(), new LookupKey(owner, "label").hashCode());
        // Identity defines no equals, so a fresh owner makes the key differ even with the same
        // label.
        assertNotEquals(new LookupKey(owner, "label"), new LookupKey(new Identity(), "label"));
        assertNotEquals(new LookupKey(owner, "label"), new LookupKey(owner, "other"));
        assertTrue(new LookupKey(owner, "label").toString().contains("label"));

        assertEquals(new FlagHolder(true), new FlagHolder(true));
        assertEquals(new FlagHolder(false), FlagHolder.createDisabled());
        assertFalse(FlagHolder.createDisabled().getEnabled());
        assertNotEquals(new FlagHolder(true), new FlagHolder(false));
        // The true and false hashes must differ.
        assertNotEquals(new FlagHolder(true).hashCode(), new FlagHolder(false).hashCode());
        assertTrue(new FlagHolder(true).toString().contains("true"));
        assertTrue(new FlagHolder(false).toString().contains("false"));

        // Exactly three symbols, each found again by its own name.
        assertEquals(3, Symbol.VALUES.size());
        for (Symbol symbol : Symbol.VALUES) {
            assertEquals(Optional.of(symbol), Symbol.findByName(symbol.getName()));
            assertTrue(symbol.toString().contains(symbol.getCode()));
        }
        assertEquals(Optional.empty(), Symbol.findByName("no such symbol"));
    }

    @Test
    void generatedNamesAreLettersThenTwoDigits() {
        // 500 draws to catch rare shapes; both digits are 1 to 9, never 0, and names stay within
        // 16 characters.
        for (int i = 0; i < 500; i++) {
            String name = WordGenerator.generateName();
            assertTrue(name.matches("\\p{L}+[1-9]{2}"), name);
            assertTrue(name.length() <= 16, name);
        }
    }

    @Test
    void wildcardsMatchAndRegexCharactersAreLiteral() {
        // Only * and ? are wildcards; regex characters match literally, and case matters.
        assertTrue(TextMatcher.isMatch("a*c", "abbbc"));
        assertTrue(TextMatcher.isMatch("a?c", "abc"));
        assertFalse(TextMatcher.isMatch("a?c", "abbc"));
        assertTrue(TextMatcher.isMatch("*", "anything"));
        // An empty pattern matches only empty text.
        assertTrue(TextMatcher.isMatch("", ""));
        assertFalse(TextMatcher.isMatch("", "x"));
        assertFalse(TextMatcher.isMatch("a.c", "abc"));
        assertTrue(TextMatcher.isMatch("a.c", "a.c"));
        assertFalse(TextMatcher.isMatch("a+b", "aab"));
        assertTrue(TextMatcher.isMatch("(x)[y]", "(x)[y]"));
        assertFalse(TextMatcher.isMatch("A*", "abc"));
    }

    @Test
    void nullArgumentsAreRefused() {
        // Null arguments throw NullPointerException rather than giving an empty result.
        assertThrows(NullPointerException.class, () -> new AuthToken(null));
        assertThrows(NullPointerException.class, () -> new Account(null));
        assertThrows(NullPointerException.class, () -> Symbol.findByName(null));
        assertThrows(NullPointerException.class, () -> TextMatcher.isMatch(null, "x"));
        assertThrows(NullPointerException.class, () -> TextMatcher.isMatch("x", null));
    }
}
