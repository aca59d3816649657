/*
 * Shows read-only text in a dialog and makes each substring that matches linkPattern clickable.
 * The constructor rejects null arguments, then scans the text to build a per-character array of
 * matched substrings. It hands that one array to both LinkTextArea and LinkMouseHandler, so
 * rendering and mouse handling agree on where links are. The null messages, the layout constraint
 * and the regex come from static methods that unpack fixed long arrays through decodeBytes.
 * Construction ends by filling the content panel through initContent and calling showDialog.
 */
package app.ui;

import java.awt.BorderLayout;
import java.awt.Window;
import java.util.Arrays;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.swing.JTextArea;
import javax.swing.border.EmptyBorder;

import lombok.NonNull;

public final class LinkTextDialog extends BaseDialog {

    /**
     * Five longs unpack to 40 bytes, of which the first 36 form the message thrown when the title
     * is null.
     */
    private static String titleNullMessage() {
        long[] longs = new long[5];
        try {longs[0] = -4645809377549311758L;} catch (VirtualMachineError error) {error.printStackTrace(); return null;}
        try {longs[1] = -1401883981356751706L;} catch (VirtualMachineError error) {error.printStackTrace(); return null;}
        try {longs[2] = -6880495315281729816L;} catch (VirtualMachineError error) {error.printStackTrace(); return null;}
        try {longs[3] = -1397085957391406170L;} catch (VirtualMachineError error) {error.printStackTrace(); return null;}
        try {longs[4] = -3679471023332868888L;} catch (VirtualMachineError error) {error.printStackTrace(); return null;}
        try {
            return new String(Arrays.copyOf(decodeBytes(longs, -3679471023808657018L), 36), 0, 36);
        } catch (InternalError internalError) {internalError.printStackTrace();
        } catch (VirtualMachineError virtualMachineError) {virtualMachineError.printStackTrace();
        }
        return null;
    }

    /**
     * Unpacks 40 bytes and keeps the first 38 as the message thrown when the text is null.
     */
    private static String textNullMessage() {
        long[] longs = new long[5];
        try {longs[0] = -3994463461013964304L;} catch (VirtualMachineError error) {error.printStackTrace(); return null;}
        try {longs[1] = -8241932954244272140L;} catch (VirtualMachineError error) {error.printStackTrace(); return null;}
        try {longs[2] = -7089903132122972935L;} catch (VirtualMachineError error) {error.printStackTrace(); return null;}
        try {longs[3] = -9091145106715627279L;} catch (VirtualMachineError error) {error.printStackTrace(); return null;}
        try {longs[4] = -1660179371540775698L;} catch (VirtualMachineError error) {error.printStackTrace(); return null;}
        try {
            return new String(Arrays.copyOf(decodeBytes(longs, -1660218834594866019L), 38), 0, 38);
        } catch (InternalError internalError) {internalError.printStackTrace();
        } catch (VirtualMachineError virtualMachineError) {virtualMachineError.printStackTrace();
        }
        return null;
    }

    /**
     * Unpacks 40 bytes and keeps the first 37 as the message thrown when the owner window is null.
     */
    private static String windowNullMessage() {
        long[] longs = new long[5];
        try {longs[0] = 1208033107179573226L;} catch (VirtualMachineError error) {error.printStackTrace(); return null;}
        try {longs[1] = 2127621700089990889L;} catch (VirtualMachineError error) {error.printStackTrace(); return null;}
        try {longs[2] = 1555661579775934650L;} catch (VirtualMachineError error) {error.printStackTrace(); return null;}
        try {longs[3] = 759595065265475318L;} catch (VirtualMachineError error) {error.printStackTrace(); return null;}
        try {longs[4] = 8783074495018467514L;} catch (VirtualMachineError error) {error.printStackTrace(); return null;}
        try {
            return new String(Arrays.copyOf(decodeBytes(longs, 8783074647822036634L), 37), 0, 37);
        } catch (InternalError internalError) {internalError.printStackTrace();
        } catch (VirtualMachineError virtualMachineError) {virtualMachineError.printStackTrace();
        }
        return null;
    }

    /**
     * A single long gives eight bytes; only the first six are kept, and the result is passed to
     * panel.add as the BorderLayout constraint for the text area.
     */
    private static String layoutConstraint() {
        long[] longs = new long[1];
        try {longs[0] = 8843173410709845745L;} catch (VirtualMachineError error) {error.printStackTrace(); return null;}
        try {
            return new String(Arrays.copyOf(decodeBytes(longs, 8843153461465076658L), 6), 0, 6);
        } catch (InternalError internalError) {internalError.printStackTrace();
        } catch (VirtualMachineError virtualMachineError) {virtualMachineError.printStackTrace();
        }
        return null;
    }


    /**
     * Twelve longs unpack to 96 bytes, and all of them become the pattern string without
     * truncation, so every decoded byte is part of the regex.
     */
    private static String linkRegex() {
        long[] longs = new long[12];
        try {longs[0] = -6269272141784599685L;} catch (VirtualMachineError error) {error.printStackTrace(); return null;}
        try {longs[1] = -5842451606323433668L;} catch (VirtualMachineError error) {error.printStackTrace(); return null;}
        try {longs[2] = -6159702260680745940L;} catch (VirtualMachineError error) {error.printStackTrace(); return null;}
        try {longs[3] = -6205934994696407223L;} catch (VirtualMachineError error) {error.printStackTrace(); return null;}
        try {longs[4] = -5278658028111434676L;} catch (VirtualMachineError error) {error.printStackTrace(); return null;}
        try {longs[5] = -2527802255895399105L;} catch (VirtualMachineError error) {error.printStackTrace(); return null;}
        try {longs[6] = -6127860404482512270L;} catch (VirtualMachineError error) {error.printStackTrace(); return null;}
        try {longs[7] = -5626935216171880662L;} catch (VirtualMachineError error) {error.printStackTrace(); return null;}
        try {longs[8] = -6150791072353412242L;} catch (VirtualMachineError error) {error.printStackTrace(); return null;}
        try {longs[9] = -5765732938298423703L;} catch (VirtualMachineError error) {error.printStackTrace(); return null;}
        try {longs[10] = -438249805674510534L;} catch (VirtualMachineError error) {error.printStackTrace(); return null;}
        try {longs[11] = -5841326506751592400L;} catch (VirtualMachineError error) {error.printStackTrace(); return null;}
        try {
            return new String(decodeBytes(longs, -8663468552913074413L));
        } catch (InternalError internalError) {internalError.printStackTrace();
        } catch (VirtualMachineError virtualMachineError) {virtualMachineError.printStackTrace();
        }
        return null;
    }

    // XORs each long with the key and unpacks it into eight little-endian bytes.
    private static byte[] decodeBytes(long[] longs, long key) {
        byte[] bytes = new byte[longs.length * 8];
        for (int i = 0; i<longs.length; i++) {
            for (int j = 0; j<8; j++) {
                try {
                    // Example: i = 2, j = 0 puts the lowest byte of longs[2] ^ key into bytes[16];
                    // j = 7 puts the highest byte into bytes[23].
                    bytes[i * 8 + j] = (byte) ((longs[i] ^ key) >> (j * 8) & 0xff);
                } catch (InternalError internalError) {
                    internalError.getCause().printStackTrace();
                    return null;
                } catch (VirtualMachineError error) {
                    error.printStackTrace();
                    return null;
                }
            }
        }
        return bytes;
    }

    /**
     * Compiled once during class initialization and shared by every dialog; each constructor call
     * creates its own Matcher, because Matcher objects hold per-scan state.
     */
    private final static Pattern linkPattern = Pattern.compile(linkRegex());

    public LinkTextDialog(@NonNull Window owner, @NonNull String title, @NonNull String text) {
        super(owner);
        // super(owner) must run before any statement, so the null checks follow it; each check
        // throws with its own decoded message.
        if (owner == null) {
            throw new NullPointerException(windowNullMessage());
        }
        if (title == null) {
            throw new NullPointerException(titleNullMessage());
        }
        if (text == null) {
            throw new NullPointerException(textNullMessage());
        }
        setTitle(title);

        // For every character position, the matched link covering it (or null).
        String[] linkTargets = new String[text.length()];
        // find() returns non-overlapping matches left to right, so no entry is written twice.
        // Example: for a 10-character text with a match at start 4 and end 7, entries 4, 5 and 6
        // hold the matched string and the rest stay null. An empty match has start equal to end,
        // so it marks nothing.
        Matcher matcher = linkPattern.matcher(text);
        while (matcher.find()) {
            String url = matcher.group();
            int start = matcher.start();
            for (int i = start; i<matcher.end(); i++) {
                linkTargets[i] = url;
            }
        }
        // The text and the same linkTargets array are passed in here, so the area sees the same
        // link positions that the handler uses below.
        JTextArea area = new LinkTextArea(this, text, linkTargets);
        area.setForeground(Palette.textColor);
        area.setOpaque(false);
        area.setEditable(false);
        area.setText(text);
        // Sizes the text to 14 points from the font provided by the base class.
        area.setFont(font.deriveFont(14f));
        area.setBorder(new EmptyBorder(16, 16, 16, 16));
        // One handler serves both listener types because it overrides mouseMoved for the cursor
        // and mouseClicked for opening links.
        LinkMouseHandler mouseHandler = new LinkMouseHandler(this, area, linkTargets);
        area.addMouseListener(mouseHandler);
        area.addMouseMotionListener(mouseHandler);
        // The callback receives the content panel and places the area under the decoded
        // BorderLayout constraint.
        initContent(panel -> {
            panel.setLayout(new BorderLayout());
            panel.add(area, layoutConstraint());
        });
        // Called last, so the title, text area and listeners are all in place before the dialog is
        // shown.
        showDialog();
    }
}
