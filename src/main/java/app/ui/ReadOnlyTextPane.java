package app.ui;

import javax.swing.JTextPane;

/**
 * Read-only, transparent JTextPane without text highlighting.
 */
public final class ReadOnlyTextPane extends JTextPane {

    /**
     * Instantiates a new read-only text pane.
     */
    public ReadOnlyTextPane() {
        super();
        setEditable(false);
        setOpaque(false);
        // With no highlighter, selected text is not painted as highlighted.
        setHighlighter(null);
    }
}
