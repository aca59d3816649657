package app.ui;

import java.awt.Font;
import java.awt.Window;

/**
 * A window that owns dialogs: it gives them their base font and decides what closing it does.
 */
public interface Owner {
    /**
     * Dialogs use this as their base font.
     */
    Font getBaseFont();

    /**
     * What closing the owner's window does: it is disposed, and with the last window gone the
     * program ends.
     */
    static CloseHandler getCloseHandler(Owner owner) {
        // The cast runs when the handler is created, so an Owner that is not a Window fails there
        // with ClassCastException.
        return ((Window) owner)::dispose;
    }

    interface CloseHandler {
        void handleClose();
    }
}
