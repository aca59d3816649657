package app.ui;

import java.awt.Graphics;
import java.awt.Rectangle;

import javax.swing.JButton;
import javax.swing.SwingConstants;
import javax.swing.plaf.basic.BasicArrowButton;
import javax.swing.plaf.basic.BasicComboBoxUI;

/**
 * Flat combo box UI: no raised border and a plain arrow.
 */
public class CustomComboBoxUI extends BasicComboBoxUI {
    @Override
    protected JButton createArrowButton() {
        JButton arrow = new BasicArrowButton(SwingConstants.SOUTH, Palette.darkColor, Palette.darkColor,
                Palette.lightText, Palette.darkColor);
        arrow.setBorder(null);
        arrow.setContentAreaFilled(false);
        return arrow;
    }

    @Override
    public void paintCurrentValueBackground(Graphics g, Rectangle bounds, boolean hasFocus) {
        // Not filled: the combo is transparent, so the parent's background shows behind the value.
    }
}
