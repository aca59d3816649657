/*
 * Shows a flat Swing button whose background colour follows hover, press and disabled state, with
 * an optional centred icon painted over it. The mouse listener sets the hover and active flags and
 * calls updateBackground, which derives the shown colour from the stored base colour. The custom
 * UI then fills that colour, lets the basic UI paint the text, and draws the icon last.
 */
package app.ui;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.border.EmptyBorder;
import javax.swing.plaf.basic.BasicButtonUI;

import lombok.NonNull;

public final class ActionButton extends JButton {
	
	/**
	 * Base colour set by the caller; the colour actually shown is derived from it and is never
	 * written back here.
	 */
	private Color backgroundColor;
	
	private boolean hover, active;
	/**
	 * scaledIcon caches the last resized copy of iconImage, so repaints at an unchanged size skip
	 * rescaling.
	 */
	private Image iconImage, scaledIcon;
	private boolean fitIcon;
	
	public ActionButton(final String text) {
		super(text);
		
		backgroundColor = Palette.inputBackground;
		fitIcon = true;
		setBackground(backgroundColor);
		setForeground(Palette.shadowColor);
		setBorder(new EmptyBorder(0, 0, 0, 0));
		
		setUI(new ActionButtonUI(this));
		addMouseListener(new ActionButtonMouseListener(this));
	}
	
	public void setBackgroundColor(@NonNull final Color backgroundColor) {
		this.backgroundColor = backgroundColor;
		
		// Non-opaque lets the parent paint beneath a translucent fill; an opaque colour makes the
		// button opaque again, so update fills it.
		setOpaque(backgroundColor.getAlpha() == 255);
		
		updateBackground();
	}
	
	private void paintIconImage(final Graphics g) {
		final Image icon = iconImage;
		int buttonWidth;
		int buttonHeight;
		
		// Fit mode scales the icon to 90 percent of the button's shorter side and keeps its aspect
		// ratio; a 200x50 button with a 64x32 icon gives height 45 and width 90.
		if(fitIcon) {
			final double padding = 0.9;
			
			if(getWidth() > getHeight()) {
				buttonHeight = (int) (getHeight() * padding);
				buttonWidth = (int) (icon.getWidth(null) / (double) icon.getHeight(null) * buttonHeight);
			} else {
				buttonWidth = (int) (getWidth() * padding);
				buttonHeight = (int) (icon.getHeight(null) / (double) icon.getWidth(null) * buttonWidth);
			}
			
			// The cache is reused only while its size matches the computed target.
			boolean needsResize = scaledIcon == null;
			
			if(!needsResize) {
				if(scaledIcon.getWidth(null) != buttonWidth || scaledIcon.getHeight(null) != buttonHeight) {
					needsResize = true;
				}
			}
			
			if(needsResize) {
				scaledIcon = icon.getScaledInstance(buttonWidth, buttonHeight, Image.SCALE_SMOOTH);
			}
		} else {
			scaledIcon = icon;
			buttonWidth = icon.getWidth(null);
			buttonHeight = icon.getHeight(null);
		}
		
		// The offset is negative when the icon is larger than the button, so an oversized icon is
		// clipped about equally on both sides.
		final int x = (getWidth() - buttonWidth) / 2;
		final int y = (getHeight() - buttonHeight) / 2;
		
		g.drawImage(scaledIcon, x, y, null);
	}
	
	@Override
	public void setEnabled(final boolean b) {
		super.setEnabled(b);
		updateBackground();
	}
	
	/**
	 * Disabled takes precedence over hover and press; hover or press brightens, otherwise the base
	 * colour is shown.
	 */
	private void updateBackground() {
		if(!isEnabled()) {
			// Greys the colour by averaging its channels and keeps alpha, so (90, 120, 150)
			// becomes (120, 120, 120).
			final int grayValue =
					(backgroundColor.getRed() + backgroundColor.getGreen() + backgroundColor.getBlue()) / 3;
			setBackground(new Color(grayValue, grayValue, grayValue, backgroundColor.getAlpha()));
			return;
		}
		
		if(active || hover) {
			Color newColor;
			
			// Translucent colours also gain 40 percent alpha, capped at 255: alpha 100 becomes
			// 140, and alpha 200 becomes 280 and is clamped to 255.
			if(backgroundColor.getAlpha() != 255) {
				int newAlpha = (int) (backgroundColor.getAlpha() * 1.4);
				newAlpha = Math.min(255, newAlpha);
				newColor = backgroundColor.brighter();
				
				newColor = new Color(
						newColor.getRed(),
						newColor.getGreen(),
						newColor.getBlue(),
						newAlpha
				);
			} else {
				newColor = backgroundColor.brighter();
			}
			
			setBackground(newColor);
		} else {
			setBackground(backgroundColor);
		}
	}
	
	
	
	private static class ActionButtonUI extends BasicButtonUI {
		
		private final ActionButton button;
		
		public ActionButtonUI(final ActionButton button) {
			this.button = button;
		}
		
		@Override
		public void update(final Graphics g, final JComponent c) {
			// Translucent backgrounds are filled even when the button is not opaque
			if(button.isOpaque() || button.getBackground().getAlpha() != 255) {
				g.setColor(c.getBackground());
				g.fillRect(0, 0, c.getWidth(), c.getHeight());
			}
			
			// The basic UI paints text after the fill, and the icon comes last so it sits on top.
			paint(g, c);
			
			if(button.iconImage != null) {
				button.paintIconImage(g);
			}
		}
	}
	
	private static class ActionButtonMouseListener extends MouseAdapter {
		
		private final ActionButton button;
		
		public ActionButtonMouseListener(final ActionButton button) {
			this.button = button;
		}
		
		@Override
		public void mouseEntered(final MouseEvent event) {
			button.hover = true;
			button.updateBackground();
		}
		
		/**
		 * Leaving also clears the pressed state, so dragging out of the button does not leave it
		 * highlighted.
		 */
		@Override
		public void mouseExited(final MouseEvent event) {
			button.hover = false;
			button.active = false;
			button.updateBackground();
		}
		
		@Override
		public void mousePressed(final MouseEvent event) {
			button.active = true;
			button.updateBackground();
		}
		
		@Override
		public void mouseReleased(final MouseEvent event) {
			button.active = false;
			button.updateBackground();
		}
	}
	
	
	
	public void setIconImage(final Image icon) {
		this.iconImage = icon;
		// Dropping the cache makes the next fitted paint rescale the new icon.
		scaledIcon = null;
	}
	
	public void setFitIcon(final boolean b) {
		this.fitIcon = b;
	}
	
}
