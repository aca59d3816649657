/*
 * A scroll bar with a flat look. The constructor sets the step size, background and thumb colour,
 * then installs a nested UI delegate. The delegate's paint fills the track only when the bar is
 * opaque and draws the thumb as an antialiased rectangle in the bar's own colour. Both arrow
 * buttons are replaced by zero-size, disabled, unfocusable buttons, so they take no room in the
 * layout.
 */
package app.ui;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.geom.Rectangle2D;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JScrollBar;
import javax.swing.plaf.basic.BasicScrollBarUI;

@SuppressWarnings("serial")
public final class ThemedScrollBar extends JScrollBar
{

    private static final class ThemedScrollBarUI extends BasicScrollBarUI
    {
        @Override
        public void paint(final Graphics graphicsContext, final JComponent c)
        {
            final var g = (Graphics2D) graphicsContext;
            // The cast holds because this delegate is private and is only created in the
            // ThemedScrollBar constructor, so c is always a ThemedScrollBar.
            final var scrollBar = (ThemedScrollBar) c;

            // The constructor turns opacity off, so by default the track is left unpainted;
            // calling setOpaque(true) later makes the faint background show.
            if (scrollBar.isOpaque())
            {
                g.setColor(scrollBar.getBackground());
                g.fillRect(this.trackRect.x, this.trackRect.y, this.trackRect.width, this.trackRect.height);
            }

            // When a repaint only touches part of the track away from the thumb, the thumb is not
            // redrawn.
            if (!this.thumbRect.intersects(g.getClipBounds()))
            {
                return;
            }

            g.setColor(getThumbColor(scrollBar));
            GraphicsHelper.enableAntialiasing(g);
            g.fill(new Rectangle2D.Double(this.thumbRect.x, this.thumbRect.y, this.thumbRect.width, this.thumbRect.height));
        }

        @Override
        protected JButton createDecreaseButton(final int orientation)
        {
            return createArrowButton();
        }

        @Override
        protected JButton createIncreaseButton(final int orientation)
        {
            return createArrowButton();
        }

        private static JButton createArrowButton()
        {
            final var result = new JButton();

            // A preferred and maximum size of zero keeps the layout from giving the arrow buttons
            // any length.
            result.setPreferredSize(new Dimension(0, 0));
            result.setMaximumSize(new Dimension(0, 0));

            // Disabled and unfocusable, so the invisible buttons can neither be clicked nor
            // reached with the keyboard.
            result.setEnabled(false);
            result.setRequestFocusEnabled(false);
            result.setFocusable(false);

            return result;
        }
    }

    public ThemedScrollBar(final int orientation)
    {
        super(orientation);
        this.thumbColor = Palette.hoverOverlay;
        // Each unit step, such as a mouse-wheel notch in a scroll pane, moves the view 32 units.
        setUnitIncrement(32);

        setBackground(Palette.faintOverlay);
        setOpaque(false);

        setUI(new ThemedScrollBarUI());
    }

    private static Color getThumbColor(final ThemedScrollBar scrollBar)
    {
        return scrollBar.thumbColor;
    }

    private final Color thumbColor;

}
