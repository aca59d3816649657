/*
 * A horizontal slider whose look comes from an anonymous BasicSliderUI: a round thumb in the
 * background colour, a thin bar for the track, ticks in the foreground colour and no focus mark.
 * The constructor installs that UI first, then sets colours from Palette and turns labels and
 * ticks on. createLabels extends the standard label table with a label for the minimum.
 */
package app.ui;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.util.Hashtable;

import javax.swing.JLabel;
import javax.swing.JSlider;
import javax.swing.plaf.basic.BasicSliderUI;

public final class LabeledSlider extends JSlider {
    private static String emptyText() {
        return new String();
    }
    
    public LabeledSlider(int min, int max, int value) {
        super(min, max, value);

        setUI(new BasicSliderUI(this) {
            @Override
            public void paintThumb(Graphics g) {
                // Translating to the thumb's corner lets the oval be drawn at 0,0.
                Rectangle r = thumbRect;
                int w = r.width;
                int h = r.height;
                g.translate(r.x, r.y);
                GraphicsHelper.enableAntialiasing((Graphics2D) g);
                g.setColor(getBackground());
                g.fillOval(0, 0, w, h);
            }

            @Override
            protected void paintMajorTickForHorizSlider(Graphics g, Rectangle r, int k) {
                g.setColor(getForeground());
                // The colour is set before the inherited drawing so that tick marks use the
                // foreground rather than whatever colour the Graphics held.
                super.paintMajorTickForHorizSlider(g, r, k);
            }

            @Override
            protected void paintMinorTickForHorizSlider(Graphics g, Rectangle r, int k) {
                g.setColor(getForeground());
                super.paintMinorTickForHorizSlider(g, r, k);
            }

            @Override
            protected Dimension getThumbSize() {
                // Width equals height, so the oval in paintThumb comes out as a circle.
                return new Dimension(15, 15);
            }

            @Override
            public void paintFocus(Graphics g) {
                // Leaving this empty suppresses the focus rectangle.
                return;
            }

            @Override
            public void paintTrack(Graphics g) {
                Rectangle r = trackRect;
                int orientation = slider.getOrientation();
                // Only horizontal sliders are handled, so painting a vertical one throws.
                if (orientation != JSlider.HORIZONTAL) {
                    throw new UnsupportedOperationException();
                }
                g.translate(r.x, r.y);
                g.setColor(getBackground());
                // With slope 1 the bar spans y from height/2 - 1 to height/2 + 1, e.g. track
                // height 20 gives rows 9 and 10.
                int slope = 1;
                // thin bar, two pixels high, centred vertically in the track
                g.fillRect(0, (r.height / 2) - slope, r.width, slope * 2);
                // Undoes the earlier translate so later painting uses the slider's own origin.
                g.translate(-r.x, -r.y);
            }
        });

        setBackground(Palette.noteColor);
        setForeground(Palette.iconColor);
        setOpaque(false);
        setPaintLabels(true);
        setPaintTicks(true);
    }

    /**
     * Starts from the standard labels placed every modulo units from min, then puts a label under
     * getMinimum(), replacing any existing one; e.g. range 3..20 with createLabels(5, 5) yields
     * labels 5, 10, 15, 20 plus 3.
     */
    public Hashtable createLabels(int modulo, int min) {
        Hashtable labels = super.createStandardLabels(modulo, min);
        // String concatenation renders the int minimum as the label text.
        JLabel label = new JLabel(emptyText() + getMinimum());
        label.setFont(getFont());
        label.setForeground(getForeground());
        labels.put(getMinimum(), label);
        return labels;
    }
}
