/*
 * Renders each list entry as a label with its text, a 16-pixel icon and, for active or enabled
 * entries, a badge image drawn beside the icon. The badge resource name comes from buildTextOne or
 * buildTextTwo, which XOR-unpack packed long constants through unpackBytes.
 */
package app.ui;

import java.awt.Component;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.image.BufferedImage;
import java.util.Arrays;

import javax.swing.DefaultListCellRenderer;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.border.EmptyBorder;

/**
 * ListCellRenderer showing an item's name and icon, optionally followed by a badge image.
 */
public final class IconListCellRenderer extends DefaultListCellRenderer {

    /**
     * {@inheritDoc}
     */
    @Override
    public Component getListCellRendererComponent(final JList<?> list, final Object value, final int index,
                                                  final boolean isSelected, final boolean cellHasFocus) {
        final JLabel label = (JLabel) super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);
        if (label.getBackground()
                .getAlpha() != 255) {
            // Backgrounds that are not fully opaque are replaced by the frame colour so that the
            // cell paints over whatever is behind it.
            label.setBackground(Palette.frameColor);
        }
        // Every value must be a ListItem or null; any other type makes this cast throw
        // ClassCastException.
        final ListItem listItem = (ListItem) value;
        if (listItem != null) {
            label.setText(listItem.getEntry()
                    .getLabel());
            label.setBorder(new EmptyBorder(0, 5, 0, 0));
            Image iconImg = listItem.getImage();
            iconImg = iconImg.getScaledInstance(16, 16, Image.SCALE_FAST);
            // When an entry is both active and enabled, the enabled badge wins, because isEnabled
            // is tested first below.
            if (listItem.getEntry()
                    .isActive() || listItem.getEntry().isEnabled()) {
                Image bgImg;
                if (listItem.getEntry()
                        .isEnabled()) {
                    bgImg = ImageLoader.loadImage(buildTextTwo());
                } else {
                    bgImg = ImageLoader.loadImage(buildTextOne());
                }
                // fixed width for the icon and the badge, plus the gap between them
                int bgWidth = 32;
                final int gap = 3;
                bgWidth += gap;
                // The canvas is 35 by 16: the icon occupies x 0 to 15, and the badge starts at x
                // 19 after the 3-pixel gap.
                final BufferedImage img = new BufferedImage(bgWidth, 16, BufferedImage.TYPE_INT_ARGB);
                final Graphics graphics = img.getGraphics();
                graphics.drawImage(iconImg, 0, 0, null);
                graphics.drawImage(bgImg, 16 + gap, 0, null);
                graphics.dispose();
                label.setIcon(new ImageIcon(img));
            } else {
                label.setIcon(new ImageIcon(iconImg));
            }
        }
        return label;
    }

    private static String buildTextOne() {
        // Two chunks unpack to 16 bytes, and only the first 15 are kept.
        final byte[] b = Arrays.copyOf(unpackBytes(new long[] { -4642666160583284563L, -2964522321526593373L },
                -2973351192964462656L), 15);
        return new String(b, 0, 15);
    }

    private static String buildTextTwo() {
        // Three chunks unpack to 24 bytes, and only the first 18 are kept.
        final byte[] b = Arrays.copyOf(unpackBytes(new long[] { -1302515592159655913L, -311427905225700338L,
                -8393588653514193388L }, -8393588653514169990L), 18);
        return new String(b, 0, 18);
    }

    private static byte[] unpackBytes(long[] chunks, long xorKey) {
        byte[] bytes = new byte[chunks.length * 8];
        for (int i = 0; i < chunks.length; i++) {
            long chunk = chunks[i] ^ xorKey;
            for (int j = 0; j < 8; j++) {
                // Bytes are taken lowest first, so an unpacked chunk of 0x0201 yields 0x01 and
                // then 0x02.
                bytes[i * 8 + j] = (byte) ((chunk >> (j * 8)) & 0xFF);
            }
        }
        return bytes;
    }
}
