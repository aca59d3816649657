/*
 * Builds random display names by joining one entry of a 63-entry leading-word table, one entry of
 * a 20-entry trailing-word table and two random digits from 1 to 9. Both tables are filled once,
 * when the class initializes, with one helper per entry. Each helper XORs a constant long array
 * with a constant key through xorUnpack and turns a fixed number of the resulting bytes into a
 * String. generateName then reads the finished tables and one shared Random. It keeps the two
 * words together at 14 characters or fewer, so each name is at most 16 characters long.
 */
package app.ui;

import java.util.Arrays;
import java.util.List;
import java.util.Random;
import java.util.stream.Collectors;

/**
 * All state and behaviour are static, and generateName is the only public method. Callers need no
 * setup, because the static initializer has built both tables before generateName can run.
 */
public final class WordGenerator
{
    /**
     * Supplies the first part of every name and holds 63 strings; index n comes from
     * decodeCommonWordNN. generateName picks one of these uniformly, then narrows WORDS to fit it.
     */
    private static final String[] COMMON_WORDS;

    /**
     * Supplies the second part of every name and holds 20 strings; index n comes from
     * decodeWordNN. It is never drawn from whole: generateName first drops entries that would push
     * the combined length past 14.
     */
    private static final String[] WORDS;

    /**
     * A single Random shared by every call and built with the no-argument constructor, so names
     * differ between runs and cannot be reproduced. Each generateName call draws from it four
     * times: the leading word, the trailing word and two digits.
     */
    private static final Random RNG = new Random();

    /**
     * Runs once, when the class is initialized, before generateName can read either table. Both
     * fields are final, so this block is the only place they can be assigned. WORDS is built
     * before COMMON_WORDS, but neither build reads the other.
     */
    static
    {
        // Array positions follow the helper numbers. Removing or reordering a call shifts every
        // later index, which changes the word a given random index selects, but not the set of
        // possible words.
        WORDS = new String[]
        { decodeWord00(), decodeWord01(), decodeWord02(), decodeWord03(), decodeWord04(), decodeWord05(), decodeWord06(), decodeWord07(),
          decodeWord08(), decodeWord09(), decodeWord10(), decodeWord11(), decodeWord12(), decodeWord13(), decodeWord14(), decodeWord15(),
          decodeWord16(), decodeWord17(), decodeWord18(), decodeWord19() };
        // Built the same way as WORDS, with 63 entries. The length of this array is the bound for
        // the random index in generateName, so adding an entry needs only a new helper and its
        // call in this list.
        COMMON_WORDS = new String[]
        { decodeCommonWord00(), decodeCommonWord01(), decodeCommonWord02(), decodeCommonWord03(), decodeCommonWord04(), decodeCommonWord05(),
          decodeCommonWord06(), decodeCommonWord07(), decodeCommonWord08(), decodeCommonWord09(), decodeCommonWord10(), decodeCommonWord11(),
          decodeCommonWord12(), decodeCommonWord13(), decodeCommonWord14(), decodeCommonWord15(), decodeCommonWord16(), decodeCommonWord17(),
          decodeCommonWord18(), decodeCommonWord19(), decodeCommonWord20(), decodeCommonWord21(), decodeCommonWord22(), decodeCommonWord23(),
          decodeCommonWord24(), decodeCommonWord25(), decodeCommonWord26(), decodeCommonWord27(), decodeCommonWord28(), decodeCommonWord29(),
          decodeCommonWord30(), decodeCommonWord31(), decodeCommonWord32(), decodeCommonWord33(), decodeCommonWord34(), decodeCommonWord35(),
          decodeCommonWord36(), decodeCommonWord37(), decodeCommonWord38(), decodeCommonWord39(), decodeCommonWord40(), decodeCommonWord41(),
          decodeCommonWord42(), decodeCommonWord43(), decodeCommonWord44(), decodeCommonWord45(), decodeCommonWord46(), decodeCommonWord47(),
          decodeCommonWord48(), decodeCommonWord49(), decodeCommonWord50(), decodeCommonWord51(), decodeCommonWord52(), decodeCommonWord53(),
          decodeCommonWord54(), decodeCommonWord55(), decodeCommonWord56(), decodeCommonWord57(), decodeCommonWord58(), decodeCommonWord59(),
          decodeCommonWord60(), decodeCommonWord61(), decodeCommonWord62() };
    }

    /**
     * Fills WORDS[0]. xorUnpack XORs the one long with the key into eight bytes, least significant
     * first. copyOf keeps the first three, the low-order three bytes of the XOR result, and drops
     * the upper five. The String constructor decodes those three bytes with the platform default
     * charset. Its offset and length repeat the copy, so both counts must change together, or the
     * constructor throws for a length past the copied array.
     */
    private static String decodeWord00()
    {
        long[] obfuscatedWords =
        { 2831483063886859267L };
        byte[] decodedBytes = xorUnpack(obfuscatedWords, 2831483063894130498L);
        byte[] exactBytes = Arrays.copyOf(decodedBytes, 3);
        return new String(exactBytes, 0, 3);
    }

    /**
     * Same steps as decodeWord00 but keeps four bytes. The count passed to copyOf decides how many
     * bytes reach the string; nothing stored in the long marks where the word ends.
     */
    private static String decodeWord01()
    {
        long[] obfuscatedWords =
        { -5457265761126842511L };
        byte[] decodedBytes = xorUnpack(obfuscatedWords, -5457265760889955789L);
        byte[] exactBytes = Arrays.copyOf(decodedBytes, 4);
        return new String(exactBytes, 0, 4);
    }

    private static String decodeWord02()
    {
        long[] obfuscatedWords =
        { -5810202310850276382L };
        byte[] decodedBytes = xorUnpack(obfuscatedWords, -5810202310845271391L);
        byte[] exactBytes = Arrays.copyOf(decodedBytes, 3);
        return new String(exactBytes, 0, 3);
    }

    /**
     * Keeps six of the eight unpacked bytes. With a single long, any count from 1 to 8 trims the
     * array. A count above 8 would make copyOf pad with zero bytes, and the String constructor
     * would decode those too.
     */
    private static String decodeWord03()
    {
        long[] obfuscatedWords =
        { 2338641200878791160L };
        byte[] decodedBytes = xorUnpack(obfuscatedWords, 2338741103220312251L);
        byte[] exactBytes = Arrays.copyOf(decodedBytes, 6);
        return new String(exactBytes, 0, 6);
    }

    private static String decodeWord04()
    {
        long[] obfuscatedWords =
        { 5794366716701696156L };
        byte[] decodedBytes = xorUnpack(obfuscatedWords, 5766820562180540639L);
        byte[] exactBytes = Arrays.copyOf(decodedBytes, 7);
        return new String(exactBytes, 0, 7);
    }

    private static String decodeWord05()
    {
        long[] obfuscatedWords =
        { 6341374432435133746L };
        byte[] decodedBytes = xorUnpack(obfuscatedWords, 6341374432206862454L);
        byte[] exactBytes = Arrays.copyOf(decodedBytes, 4);
        return new String(exactBytes, 0, 4);
    }

    private static String decodeWord06()
    {
        long[] obfuscatedWords =
        { 1809911951080583316L };
        byte[] decodedBytes = xorUnpack(obfuscatedWords, 1809911951074205648L);
        byte[] exactBytes = Arrays.copyOf(decodedBytes, 3);
        return new String(exactBytes, 0, 3);
    }

    private static String decodeWord07()
    {
        long[] obfuscatedWords =
        { 6101201740780872861L };
        byte[] decodedBytes = xorUnpack(obfuscatedWords, 6101201740095181273L);
        byte[] exactBytes = Arrays.copyOf(decodedBytes, 4);
        return new String(exactBytes, 0, 4);
    }

    /**
     * Unlike its neighbours, passes all eight unpacked bytes straight to the String constructor
     * without trimming, so every byte of the XOR result, lowest to highest, is decoded.
     */
    private static String decodeWord08()
    {
        long[] obfuscatedWords =
        { 2385835787619629194L };
        byte[] decodedBytes = xorUnpack(obfuscatedWords, 6157072058462115023L);
        return new String(decodedBytes);
    }

    private static String decodeWord09()
    {
        long[] obfuscatedWords =
        { -6477416155399993866L };
        byte[] decodedBytes = xorUnpack(obfuscatedWords, -6477416155392136528L);
        byte[] exactBytes = Arrays.copyOf(decodedBytes, 3);
        return new String(exactBytes, 0, 3);
    }

    /**
     * Keeps five bytes. The three bytes above the fifth never reach the string, so their values in
     * the XOR result have no effect on the word.
     */
    private static String decodeWord10()
    {
        long[] obfuscatedWords =
        { 5462737440482432252L };
        byte[] decodedBytes = xorUnpack(obfuscatedWords, 5462737323194186683L);
        byte[] exactBytes = Arrays.copyOf(decodedBytes, 5);
        return new String(exactBytes, 0, 5);
    }

    private static String decodeWord11()
    {
        long[] obfuscatedWords =
        { 948679187290704889L };
        byte[] decodedBytes = xorUnpack(obfuscatedWords, 948679337395528881L);
        byte[] exactBytes = Arrays.copyOf(decodedBytes, 5);
        return new String(exactBytes, 0, 5);
    }

    private static String decodeWord12()
    {
        long[] obfuscatedWords =
        { -3946178549048786325L };
        byte[] decodedBytes = xorUnpack(obfuscatedWords, -3946178550490387673L);
        byte[] exactBytes = Arrays.copyOf(decodedBytes, 4);
        return new String(exactBytes, 0, 4);
    }

    private static String decodeWord13()
    {
        long[] obfuscatedWords =
        { -2381141662824069363L };
        byte[] decodedBytes = xorUnpack(obfuscatedWords, -2381269303386216865L);
        byte[] exactBytes = Arrays.copyOf(decodedBytes, 6);
        return new String(exactBytes, 0, 6);
    }

    private static String decodeWord14()
    {
        long[] obfuscatedWords =
        { -5008357750014095129L };
        byte[] decodedBytes = xorUnpack(obfuscatedWords, -5008357545384822604L);
        byte[] exactBytes = Arrays.copyOf(decodedBytes, 5);
        return new String(exactBytes, 0, 5);
    }

    private static String decodeWord15()
    {
        long[] obfuscatedWords =
        { -6910772530573232555L };
        byte[] decodedBytes = xorUnpack(obfuscatedWords, -6910772529195466490L);
        byte[] exactBytes = Arrays.copyOf(decodedBytes, 4);
        return new String(exactBytes, 0, 4);
    }

    private static String decodeWord16()
    {
        long[] obfuscatedWords =
        { 2613745200142599496L };
        byte[] decodedBytes = xorUnpack(obfuscatedWords, 2613744800067269147L);
        byte[] exactBytes = Arrays.copyOf(decodedBytes, 5);
        return new String(exactBytes, 0, 5);
    }

    private static String decodeWord17()
    {
        long[] obfuscatedWords =
        { -1936777129919450603L };
        byte[] decodedBytes = xorUnpack(obfuscatedWords, -1936777618918761663L);
        byte[] exactBytes = Arrays.copyOf(decodedBytes, 5);
        return new String(exactBytes, 0, 5);
    }

    private static String decodeWord18()
    {
        long[] obfuscatedWords =
        { -3053222759519152132L };
        byte[] decodedBytes = xorUnpack(obfuscatedWords, -3053222333979787349L);
        byte[] exactBytes = Arrays.copyOf(decodedBytes, 5);
        return new String(exactBytes, 0, 5);
    }

    /**
     * Last trailing-word helper, WORDS[19], keeping four bytes. Adding a WORDS entry means adding
     * both a helper like this and its call in the static initializer, since the array size comes
     * only from that list.
     */
    private static String decodeWord19()
    {
        long[] obfuscatedWords =
        { -7331140015713173378L };
        byte[] decodedBytes = xorUnpack(obfuscatedWords, -7331140017358655703L);
        byte[] exactBytes = Arrays.copyOf(decodedBytes, 4);
        return new String(exactBytes, 0, 4);
    }

    /**
     * First leading-word helper, COMMON_WORDS[0]. It is built like the WORDS helpers and keeps the
     * low four bytes of its one XORed long.
     */
    private static String decodeCommonWord00()
    {
        long[] obfuscatedWords =
        { 6778504933503855727L };
        byte[] decodedBytes = xorUnpack(obfuscatedWords, 6778504934025305390L);
        byte[] exactBytes = Arrays.copyOf(decodedBytes, 4);
        return new String(exactBytes, 0, 4);
    }

    private static String decodeCommonWord01()
    {
        long[] obfuscatedWords =
        { 5213710801944909842L };
        byte[] decodedBytes = xorUnpack(obfuscatedWords, 5213710676559553107L);
        byte[] exactBytes = Arrays.copyOf(decodedBytes, 5);
        return new String(exactBytes, 0, 5);
    }

    private static String decodeCommonWord02()
    {
        long[] obfuscatedWords =
        { -3229146122196096142L };
        byte[] decodedBytes = xorUnpack(obfuscatedWords, -3229146007790776784L);
        byte[] exactBytes = Arrays.copyOf(decodedBytes, 5);
        return new String(exactBytes, 0, 5);
    }

    private static String decodeCommonWord03()
    {
        long[] obfuscatedWords =
        { 1604585714843608951L };
        byte[] decodedBytes = xorUnpack(obfuscatedWords, 1604626452351290933L);
        byte[] exactBytes = Arrays.copyOf(decodedBytes, 6);
        return new String(exactBytes, 0, 6);
    }

    private static String decodeCommonWord04()
    {
        long[] obfuscatedWords =
        { 2158114038262726221L };
        byte[] decodedBytes = xorUnpack(obfuscatedWords, 2158113880902963727L);
        byte[] exactBytes = Arrays.copyOf(decodedBytes, 5);
        return new String(exactBytes, 0, 5);
    }

    private static String decodeCommonWord05()
    {
        long[] obfuscatedWords =
        { -3068121113118148838L };
        byte[] decodedBytes = xorUnpack(obfuscatedWords, -3068121114778395816L);
        byte[] exactBytes = Arrays.copyOf(decodedBytes, 4);
        return new String(exactBytes, 0, 4);
    }

    private static String decodeCommonWord06()
    {
        long[] obfuscatedWords =
        { 4299009579758427551L };
        byte[] decodedBytes = xorUnpack(obfuscatedWords, 4299009109080928221L);
        byte[] exactBytes = Arrays.copyOf(decodedBytes, 5);
        return new String(exactBytes, 0, 5);
    }

    /**
     * Uses two longs, both XORed with the same key, so xorUnpack returns sixteen bytes: eight from
     * the first long, then eight from the second. Keeping nine takes the whole first long plus
     * only the lowest byte of the second, which is how this table holds strings longer than eight
     * bytes.
     */
    private static String decodeCommonWord07()
    {
        long[] obfuscatedWords =
        { -8012112818607351025L, -1968585718651325655L };
        byte[] decodedBytes = xorUnpack(obfuscatedWords, -1968585718651325620L);
        byte[] exactBytes = Arrays.copyOf(decodedBytes, 9);
        return new String(exactBytes, 0, 9);
    }

    private static String decodeCommonWord08()
    {
        long[] obfuscatedWords =
        { 6606296636739707598L };
        byte[] decodedBytes = xorUnpack(obfuscatedWords, 6606296483715616141L);
        byte[] exactBytes = Arrays.copyOf(decodedBytes, 5);
        return new String(exactBytes, 0, 5);
    }

    /**
     * Keeps all eight bytes of a single long with no trim, as decodeWord08 does, so exactly eight
     * bytes go to the decoder.
     */
    private static String decodeCommonWord09()
    {
        long[] obfuscatedWords =
        { 8578759404774019796L };
        byte[] decodedBytes = xorUnpack(obfuscatedWords, 2045066659297410455L);
        return new String(decodedBytes);
    }

    private static String decodeCommonWord10()
    {
        long[] obfuscatedWords =
        { -8929568705421640834L };
        byte[] decodedBytes = xorUnpack(obfuscatedWords, -8899777098922817219L);
        byte[] exactBytes = Arrays.copyOf(decodedBytes, 7);
        return new String(exactBytes, 0, 7);
    }

    private static String decodeCommonWord11()
    {
        long[] obfuscatedWords =
        { -7298443828993275135L };
        byte[] decodedBytes = xorUnpack(obfuscatedWords, -7298443827615387070L);
        byte[] exactBytes = Arrays.copyOf(decodedBytes, 4);
        return new String(exactBytes, 0, 4);
    }

    private static String decodeCommonWord12()
    {
        long[] obfuscatedWords =
        { -625299434128719679L };
        byte[] decodedBytes = xorUnpack(obfuscatedWords, -7915338887093608059L);
        return new String(decodedBytes);
    }

    private static String decodeCommonWord13()
    {
        long[] obfuscatedWords =
        { 5597190481531276120L };
        byte[] decodedBytes = xorUnpack(obfuscatedWords, 2579522814036732444L);
        return new String(decodedBytes);
    }

    private static String decodeCommonWord14()
    {
        long[] obfuscatedWords =
        { 104956338787199901L };
        byte[] decodedBytes = xorUnpack(obfuscatedWords, 8652984422014143193L);
        return new String(decodedBytes);
    }

    private static String decodeCommonWord15()
    {
        long[] obfuscatedWords =
        { -5379482369609758786L };
        byte[] decodedBytes = xorUnpack(obfuscatedWords, -3729737994029144326L);
        return new String(decodedBytes);
    }

    /**
     * Another two-long entry trimmed to nine bytes. As in decodeCommonWord07, the copy drops the
     * upper seven bytes unpacked from the second long.
     */
    private static String decodeCommonWord16()
    {
        long[] obfuscatedWords =
        { 2494307342418247702L, 5186173247922594108L };
        byte[] decodedBytes = xorUnpack(obfuscatedWords, 5186173247922594130L);
        byte[] exactBytes = Arrays.copyOf(decodedBytes, 9);
        return new String(exactBytes, 0, 9);
    }

    private static String decodeCommonWord17()
    {
        long[] obfuscatedWords =
        { 8768780619609948835L, 1356040647686759310L };
        byte[] decodedBytes = xorUnpack(obfuscatedWords, 1356040647686759399L);
        byte[] exactBytes = Arrays.copyOf(decodedBytes, 9);
        return new String(exactBytes, 0, 9);
    }

    private static String decodeCommonWord18()
    {
        long[] obfuscatedWords =
        { 6118013515519311892L };
        byte[] decodedBytes = xorUnpack(obfuscatedWords, 6089968075487256912L);
        byte[] exactBytes = Arrays.copyOf(decodedBytes, 7);
        return new String(exactBytes, 0, 7);
    }

    private static String decodeCommonWord19()
    {
        long[] obfuscatedWords =
        { -6013954642724754756L };
        byte[] decodedBytes = xorUnpack(obfuscatedWords, -5986606141437173766L);
        byte[] exactBytes = Arrays.copyOf(decodedBytes, 7);
        return new String(exactBytes, 0, 7);
    }

    /**
     * Two-long entry. The key is XORed into both longs, so changing it alters the first eight
     * bytes as well as the ninth; the array and the key only give this word as a pair.
     */
    private static String decodeCommonWord20()
    {
        long[] obfuscatedWords =
        { 8834919740784938032L, 645302010941009176L };
        byte[] decodedBytes = xorUnpack(obfuscatedWords, 645302010941009271L);
        byte[] exactBytes = Arrays.copyOf(decodedBytes, 9);
        return new String(exactBytes, 0, 9);
    }

    private static String decodeCommonWord21()
    {
        long[] obfuscatedWords =
        { 4980839913203058874L };
        byte[] decodedBytes = xorUnpack(obfuscatedWords, 4980839911530833917L);
        byte[] exactBytes = Arrays.copyOf(decodedBytes, 4);
        return new String(exactBytes, 0, 4);
    }

    private static String decodeCommonWord22()
    {
        long[] obfuscatedWords =
        { 8729061725321292067L };
        byte[] decodedBytes = xorUnpack(obfuscatedWords, 8729061727353346916L);
        byte[] exactBytes = Arrays.copyOf(decodedBytes, 4);
        return new String(exactBytes, 0, 4);
    }

    private static String decodeCommonWord23()
    {
        long[] obfuscatedWords =
        { -4183348079980354778L };
        byte[] decodedBytes = xorUnpack(obfuscatedWords, -4183348081446612639L);
        byte[] exactBytes = Arrays.copyOf(decodedBytes, 4);
        return new String(exactBytes, 0, 4);
    }

    private static String decodeCommonWord24()
    {
        long[] obfuscatedWords =
        { -6891257479118043217L };
        byte[] decodedBytes = xorUnpack(obfuscatedWords, -6891257589266434584L);
        byte[] exactBytes = Arrays.copyOf(decodedBytes, 5);
        return new String(exactBytes, 0, 5);
    }

    private static String decodeCommonWord25()
    {
        long[] obfuscatedWords =
        { -3762682042856861935L };
        byte[] decodedBytes = xorUnpack(obfuscatedWords, -3762709138314698408L);
        byte[] exactBytes = Arrays.copyOf(decodedBytes, 6);
        return new String(exactBytes, 0, 6);
    }

    private static String decodeCommonWord26()
    {
        long[] obfuscatedWords =
        { -1778896253962688455L };
        byte[] decodedBytes = xorUnpack(obfuscatedWords, -1778896352514105744L);
        byte[] exactBytes = Arrays.copyOf(decodedBytes, 5);
        return new String(exactBytes, 0, 5);
    }

    private static String decodeCommonWord27()
    {
        long[] obfuscatedWords =
        { 4433731932180527224L };
        byte[] decodedBytes = xorUnpack(obfuscatedWords, 4433732101137518643L);
        byte[] exactBytes = Arrays.copyOf(decodedBytes, 5);
        return new String(exactBytes, 0, 5);
    }

    private static String decodeCommonWord28()
    {
        long[] obfuscatedWords =
        { -4237951616028595664L };
        byte[] decodedBytes = xorUnpack(obfuscatedWords, -5239198078851560580L);
        return new String(decodedBytes);
    }

    private static String decodeCommonWord29()
    {
        long[] obfuscatedWords =
        { 3228993565151366474L, 6459273464535180387L };
        byte[] decodedBytes = xorUnpack(obfuscatedWords, 6459273464535180294L);
        byte[] exactBytes = Arrays.copyOf(decodedBytes, 9);
        return new String(exactBytes, 0, 9);
    }

    private static String decodeCommonWord30()
    {
        long[] obfuscatedWords =
        { 6955484713261766457L, 144004184088772123L };
        byte[] decodedBytes = xorUnpack(obfuscatedWords, 144004184088772213L);
        byte[] exactBytes = Arrays.copyOf(decodedBytes, 9);
        return new String(exactBytes, 0, 9);
    }

    private static String decodeCommonWord31()
    {
        long[] obfuscatedWords =
        { -8924467881163670016L, -1920876729820489931L };
        byte[] decodedBytes = xorUnpack(obfuscatedWords, -1920876729820489908L);
        byte[] exactBytes = Arrays.copyOf(decodedBytes, 9);
        return new String(exactBytes, 0, 9);
    }

    private static String decodeCommonWord32()
    {
        long[] obfuscatedWords =
        { 6195490228818413876L, 3497197933412442113L };
        byte[] decodedBytes = xorUnpack(obfuscatedWords, 3497197933412442232L);
        byte[] exactBytes = Arrays.copyOf(decodedBytes, 9);
        return new String(exactBytes, 0, 9);
    }

    private static String decodeCommonWord33()
    {
        long[] obfuscatedWords =
        { 209771967390531123L, 7818268788754929428L };
        byte[] decodedBytes = xorUnpack(obfuscatedWords, 7818268788754929535L);
        byte[] exactBytes = Arrays.copyOf(decodedBytes, 9);
        return new String(exactBytes, 0, 9);
    }

    /**
     * Four-byte entry. Leading words here keep between three and nine bytes. A longer leading word
     * leaves fewer WORDS entries that pass generateName's length filter.
     */
    private static String decodeCommonWord34()
    {
        long[] obfuscatedWords =
        { 1602367588082690252L };
        byte[] decodedBytes = xorUnpack(obfuscatedWords, 1602367586386428288L);
        byte[] exactBytes = Arrays.copyOf(decodedBytes, 4);
        return new String(exactBytes, 0, 4);
    }

    private static String decodeCommonWord35()
    {
        long[] obfuscatedWords =
        { 4532650897440864290L, 6593911688171098368L };
        byte[] decodedBytes = xorUnpack(obfuscatedWords, 6593911688171098478L);
        byte[] exactBytes = Arrays.copyOf(decodedBytes, 9);
        return new String(exactBytes, 0, 9);
    }

    private static String decodeCommonWord36()
    {
        long[] obfuscatedWords =
        { -6190636262615282160L };
        byte[] decodedBytes = xorUnpack(obfuscatedWords, -6190635910912776356L);
        byte[] exactBytes = Arrays.copyOf(decodedBytes, 5);
        return new String(exactBytes, 0, 5);
    }

    private static String decodeCommonWord37()
    {
        long[] obfuscatedWords =
        { -6801221966099262567L };
        byte[] decodedBytes = xorUnpack(obfuscatedWords, -6774468518622088492L);
        byte[] exactBytes = Arrays.copyOf(decodedBytes, 7);
        return new String(exactBytes, 0, 7);
    }

    private static String decodeCommonWord38()
    {
        long[] obfuscatedWords =
        { -8951527099903672511L };
        byte[] decodedBytes = xorUnpack(obfuscatedWords, -8951564066040111604L);
        byte[] exactBytes = Arrays.copyOf(decodedBytes, 6);
        return new String(exactBytes, 0, 6);
    }

    private static String decodeCommonWord39()
    {
        long[] obfuscatedWords =
        { -3209776719889096145L };
        byte[] decodedBytes = xorUnpack(obfuscatedWords, -4819442635195134622L);
        return new String(decodedBytes);
    }

    private static String decodeCommonWord40()
    {
        long[] obfuscatedWords =
        { 1288514215651904544L };
        byte[] decodedBytes = xorUnpack(obfuscatedWords, 1288514216299294062L);
        byte[] exactBytes = Arrays.copyOf(decodedBytes, 4);
        return new String(exactBytes, 0, 4);
    }

    private static String decodeCommonWord41()
    {
        long[] obfuscatedWords =
        { 9105675027437590311L };
        byte[] decodedBytes = xorUnpack(obfuscatedWords, 9105675179680955240L);
        byte[] exactBytes = Arrays.copyOf(decodedBytes, 5);
        return new String(exactBytes, 0, 5);
    }

    private static String decodeCommonWord42()
    {
        long[] obfuscatedWords =
        { -5114618711439887667L };
        byte[] decodedBytes = xorUnpack(obfuscatedWords, -5114580620140461950L);
        byte[] exactBytes = Arrays.copyOf(decodedBytes, 6);
        return new String(exactBytes, 0, 6);
    }

    private static String decodeCommonWord43()
    {
        long[] obfuscatedWords =
        { 5717653325960088557L };
        byte[] decodedBytes = xorUnpack(obfuscatedWords, 5717683671650924962L);
        byte[] exactBytes = Arrays.copyOf(decodedBytes, 6);
        return new String(exactBytes, 0, 6);
    }

    private static String decodeCommonWord44()
    {
        long[] obfuscatedWords =
        { 3946680783614428254L };
        byte[] decodedBytes = xorUnpack(obfuscatedWords, 3946680784336757006L);
        byte[] exactBytes = Arrays.copyOf(decodedBytes, 4);
        return new String(exactBytes, 0, 4);
    }

    private static String decodeCommonWord45()
    {
        long[] obfuscatedWords =
        { 490035604860361862L };
        byte[] decodedBytes = xorUnpack(obfuscatedWords, 490035604165277142L);
        byte[] exactBytes = Arrays.copyOf(decodedBytes, 4);
        return new String(exactBytes, 0, 4);
    }

    private static String decodeCommonWord46()
    {
        long[] obfuscatedWords =
        { 220229495383928801L };
        byte[] decodedBytes = xorUnpack(obfuscatedWords, 220229495831479217L);
        byte[] exactBytes = Arrays.copyOf(decodedBytes, 4);
        return new String(exactBytes, 0, 4);
    }

    private static String decodeCommonWord47()
    {
        long[] obfuscatedWords =
        { -1470501513174355570L };
        byte[] decodedBytes = xorUnpack(obfuscatedWords, -1470460710711261986L);
        byte[] exactBytes = Arrays.copyOf(decodedBytes, 6);
        return new String(exactBytes, 0, 6);
    }

    private static String decodeCommonWord48()
    {
        long[] obfuscatedWords =
        { -5123666276365925548L };
        byte[] decodedBytes = xorUnpack(obfuscatedWords, -5123666276359870970L);
        byte[] exactBytes = Arrays.copyOf(decodedBytes, 3);
        return new String(exactBytes, 0, 3);
    }

    private static String decodeCommonWord49()
    {
        long[] obfuscatedWords =
        { 7508625833350455780L };
        byte[] decodedBytes = xorUnpack(obfuscatedWords, 7508504462223245495L);
        byte[] exactBytes = Arrays.copyOf(decodedBytes, 6);
        return new String(exactBytes, 0, 6);
    }

    private static String decodeCommonWord50()
    {
        long[] obfuscatedWords =
        { 5617603478020701513L };
        byte[] decodedBytes = xorUnpack(obfuscatedWords, 5617640167336137754L);
        byte[] exactBytes = Arrays.copyOf(decodedBytes, 6);
        return new String(exactBytes, 0, 6);
    }

    private static String decodeCommonWord51()
    {
        long[] obfuscatedWords =
        { -6896467886388962135L };
        byte[] decodedBytes = xorUnpack(obfuscatedWords, -6896523294392322566L);
        byte[] exactBytes = Arrays.copyOf(decodedBytes, 6);
        return new String(exactBytes, 0, 6);
    }

    private static String decodeCommonWord52()
    {
        long[] obfuscatedWords =
        { -7458847237038777822L };
        byte[] decodedBytes = xorUnpack(obfuscatedWords, -7486763134005333647L);
        byte[] exactBytes = Arrays.copyOf(decodedBytes, 7);
        return new String(exactBytes, 0, 7);
    }

    private static String decodeCommonWord53()
    {
        long[] obfuscatedWords =
        { -8427465276988734305L };
        byte[] decodedBytes = xorUnpack(obfuscatedWords, -8427465276600440116L);
        byte[] exactBytes = Arrays.copyOf(decodedBytes, 4);
        return new String(exactBytes, 0, 4);
    }

    /**
     * Three-byte entry, the smallest count kept by any helper in either table. Counts run from
     * three to nine bytes across all helpers.
     */
    private static String decodeCommonWord54()
    {
        long[] obfuscatedWords =
        { 8520591170613135094L };
        byte[] decodedBytes = xorUnpack(obfuscatedWords, 8520591170615093154L);
        byte[] exactBytes = Arrays.copyOf(decodedBytes, 3);
        return new String(exactBytes, 0, 3);
    }

    private static String decodeCommonWord55()
    {
        long[] obfuscatedWords =
        { -7638386346749382463L };
        byte[] decodedBytes = xorUnpack(obfuscatedWords, -7638386348429257323L);
        byte[] exactBytes = Arrays.copyOf(decodedBytes, 4);
        return new String(exactBytes, 0, 4);
    }

    private static String decodeCommonWord56()
    {
        long[] obfuscatedWords =
        { -2269035608241659745L };
        byte[] decodedBytes = xorUnpack(obfuscatedWords, -2240637199330424629L);
        byte[] exactBytes = Arrays.copyOf(decodedBytes, 7);
        return new String(exactBytes, 0, 7);
    }

    private static String decodeCommonWord57()
    {
        long[] obfuscatedWords =
        { -8745521051390696320L };
        byte[] decodedBytes = xorUnpack(obfuscatedWords, -8745491826803913772L);
        byte[] exactBytes = Arrays.copyOf(decodedBytes, 6);
        return new String(exactBytes, 0, 6);
    }

    private static String decodeCommonWord58()
    {
        long[] obfuscatedWords =
        { 6660275989182599540L, 3388785873070367813L };
        byte[] decodedBytes = xorUnpack(obfuscatedWords, 3388785873070367776L);
        byte[] exactBytes = Arrays.copyOf(decodedBytes, 9);
        return new String(exactBytes, 0, 9);
    }

    private static String decodeCommonWord59()
    {
        long[] obfuscatedWords =
        { -7615706118983931689L };
        byte[] decodedBytes = xorUnpack(obfuscatedWords, -7615613602499739263L);
        byte[] exactBytes = Arrays.copyOf(decodedBytes, 6);
        return new String(exactBytes, 0, 6);
    }

    private static String decodeCommonWord60()
    {
        long[] obfuscatedWords =
        { -991929676105899921L };
        byte[] decodedBytes = xorUnpack(obfuscatedWords, -991929622965827528L);
        byte[] exactBytes = Arrays.copyOf(decodedBytes, 5);
        return new String(exactBytes, 0, 5);
    }

    private static String decodeCommonWord61()
    {
        long[] obfuscatedWords =
        { -3612129226400164103L };
        byte[] decodedBytes = xorUnpack(obfuscatedWords, -3612128801393869138L);
        byte[] exactBytes = Arrays.copyOf(decodedBytes, 5);
        return new String(exactBytes, 0, 5);
    }

    /**
     * Last helper, COMMON_WORDS[62], keeping six bytes. Its position makes COMMON_WORDS.length 63,
     * the bound passed to nextInt in generateName.
     */
    private static String decodeCommonWord62()
    {
        long[] obfuscatedWords =
        { -1751827453606715122L };
        byte[] decodedBytes = xorUnpack(obfuscatedWords, -1751841598484593577L);
        byte[] exactBytes = Arrays.copyOf(decodedBytes, 6);
        return new String(exactBytes, 0, 6);
    }

    // XORs each long with the key and unpacks it into 8 bytes, lowest byte first.
    private static byte[] xorUnpack(long[] obfuscatedWords, long key)
    {
        // The output holds exactly eight bytes per input long, and an empty input array gives an
        // empty result. Every helper passes one or two longs, so results here are 8 or 16 bytes.
        byte[] decodedBytes = new byte[obfuscatedWords.length * 8];
        // The outer loop fills output slots i*8 through i*8+7 for long i, so each long's bytes
        // stay together and in array order.
        for (int i = 0; i < obfuscatedWords.length; i++)
        {
            // j selects the byte: the shift j*8 runs from 0 bits for the lowest byte up to 56 bits
            // for the highest.
            for (int j = 0; j < 8; j++)
            {
                // Precedence groups this as ((long ^ key) >> (j*8)) & 0xFF, because multiplication
                // binds tighter than the shift and the shift tighter than the mask. The arithmetic
                // shift copies the sign bit into the top of negative values, but the mask removes
                // it. The cast keeps the low eight bits, so 0xFF becomes byte -1. Example: for an
                // XOR result of 0x0A0B, j=0 gives 0x0B, j=1 gives 0x0A, and j=2 through 7 give 0.
                decodedBytes[i * 8 + j] = (byte) ((obfuscatedWords[i] ^ key) >> j * 8 & 0xFF);
            }
        }
        return decodedBytes;
    }

    /**
     * Builds one name per call from four random draws, using only the static tables and RNG. It
     * takes no argument and touches no instance state.
     */
    public static String generateName()
    {
        // nextInt(bound) returns 0 through bound-1, so each of the 63 indices is equally likely.
        String first = COMMON_WORDS[RNG.nextInt(COMMON_WORDS.length)];
        // Keeps, in their original order, the WORDS entries whose String length plus the leading
        // word's length is at most 14. The list is rebuilt on each call because it depends on the
        // word just picked. Example: a 9-character leading word leaves only trailing words of 5
        // characters or fewer. If no entry passed, nextInt(0) below would throw
        // IllegalArgumentException. The tables must therefore hold at least one trailing word
        // short enough for the longest leading word.
        List<String> filteredWords = Arrays.stream(WORDS).filter(word -> (first.length() + word.length()) <= 14).collect(Collectors.toList());
        StringBuilder builder = new StringBuilder();
        builder.append(first);
        // Picks uniformly among the filtered entries only, so after a long leading word the short
        // trailing words take a larger share of the picks.
        builder.append(filteredWords.get(RNG.nextInt(filteredWords.size())));
        // 1 + nextInt(9) yields 1 through 9, never 0. A draw of 0 appends "1" and a draw of 8
        // appends "9", so each digit adds exactly one character.
        builder.append(1 + RNG.nextInt(9));
        // The second digit is drawn independently, giving 81 equally likely endings from 11 to 99,
        // none containing a 0.
        builder.append(1 + RNG.nextInt(9));

        // The length is the filtered word length, 14 or less, plus two digit characters, so at
        // most 16 characters.
        return builder.toString();
    }
}
