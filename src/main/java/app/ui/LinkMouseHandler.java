/*
 * Maps mouse positions in a text area to link targets through a per-character array shared with
 * the dialog. On movement, the cursor becomes a hand over characters whose entry is non-null. On a
 * click, that entry is passed to LinkOpener.open.
 */
package app.ui;

import java.awt.Cursor;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JTextArea;

class LinkMouseHandler extends MouseAdapter {

    private final LinkTextDialog owner;
    private final JTextArea area;
    private final String[] linkTargets;

    public LinkMouseHandler(LinkTextDialog owner, JTextArea area, String[] linkTargets) {
        this.owner = owner;
        this.area = area;
        this.linkTargets = linkTargets;
    }

    @Override
    public void mouseMoved(MouseEvent e) {
        // viewToModel can return an offset outside the array, such as -1 or one past the last
        // character, so both bounds are checked before indexing.
        int position = area.viewToModel(e.getPoint());
        if (position >= 0 && position < linkTargets.length && linkTargets[position] != null) {
            area.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
        }
        else {
            area.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
        }
    }

    @Override
    public void mouseClicked(MouseEvent e) {
        int position = area.viewToModel(e.getPoint());
        // Same bounds guard as mouseMoved; null entries are plain text, and clicks on them do
        // nothing.
        if (position >= 0 && position < linkTargets.length) {
            String link = linkTargets[position];
            if (link != null) {
                LinkOpener.open(link);
            }
        }
    }
}
