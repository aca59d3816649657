package app.ui;

import java.awt.Graphics;
import java.awt.geom.Rectangle2D;

import javax.swing.JTextArea;
import javax.swing.text.BadLocationException;

/**
 * Text area that underlines every character that has a link target.
 */
public class LinkTextArea extends JTextArea {
    /**
     * One entry per character offset; null means no link at that offset.
     */
    private final String[] linkTargets;

    public LinkTextArea(LinkTextDialog owner, String text, String[] linkTargets) {
        super(text);
        this.linkTargets = linkTargets;
    }

    @Override
    protected void paintComponent(Graphics g) {
        super.paintComponent(g);
        g.setColor(getForeground());
        // A length mismatch is tolerated: text past the array stays plain, and extra entries are
        // ignored.
        int length = Math.min(linkTargets.length, getDocument().getLength());
        for (int i = 0; i < length; i++) {
            if (linkTargets[i] == null) {
                continue;
            }
            try {
                Rectangle2D from = modelToView2D(i);
                Rectangle2D to = modelToView2D(i + 1);
                // One pixel above the bottom of the character box.
                int y = (int) from.getMaxY() - 1;
                // On the same line the underline runs to the next character's left edge. At a line
                // break it ends one pixel past this character.
                int end = to.getY() == from.getY() ? (int) to.getX() : (int) from.getMaxX() + 1;
                g.drawLine((int) from.getX(), y, end, y);
            } catch (BadLocationException e) {
                // A bad offset stops underlining for the rest of this paint.
                return;
            }
        }
    }
}
