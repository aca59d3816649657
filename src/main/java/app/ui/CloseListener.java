/*
 * Forwards each window-closing event to the close handler that Owner.getCloseHandler returns for
 * the stored owner.
 */
package app.ui;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

public class CloseListener extends WindowAdapter {
    public final Owner owner;

    @Override
    public void windowClosing(WindowEvent e)
    {
        Owner.getCloseHandler(owner).handleClose();
    }

    public CloseListener(Owner owner)
    {
        this.owner = owner;
    }
}
