/*
 * A Swing panel that draws a horizontal bar whose width is proportional to where value lies
 * between minimum and maximum. Each setter stores its number and requests a repaint only when the
 * number changes. paintComponent then turns the three numbers into a fraction of the inner width
 * and fills first the whole background and then the bar. The colours come from Palette and are
 * fixed at construction. The static flag is checked throughout, and at its default of 0 every
 * check falls through to the normal path.
 */
package app.ui;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Insets;

import javax.swing.JPanel;
import javax.swing.border.CompoundBorder;
import javax.swing.border.EmptyBorder;
import javax.swing.border.MatteBorder;

public final class ProgressBar extends JPanel {

	/**
	 * All three start at 0, so until maximum differs from minimum the division in paintComponent
	 * has a zero divisor.
	 */
	private long minimum, maximum;
	private long value;
	
	private final Color barBackgroundColor, barColor;
	
	/**
	 * Static, so it is shared by every ProgressBar.
	 */
	public static int flag;

	public ProgressBar() {
		barBackgroundColor = Palette.surfaceColor;
		barColor = Palette.cautionColor;
		restart: while (true) {
			// Opaque is correct here because paintComponent fills the entire component area
			// itself.
			setOpaque(true);
			while (true) {
				try {
					if (flag != 0) {
						continue restart;
					}
				} catch (InternalError e) {
					e.printStackTrace();
					throw new IllegalStateException();
				}
				// A 2-pixel matte border plus a 1-pixel empty border gives 3 pixels of insets on
				// each side, 6 across.
				setBorder(new CompoundBorder(new MatteBorder(2, 2, 2, 2, Palette.placeholderColor), new EmptyBorder(1, 1, 1, 1)));
				try {
					if (flag != 0) {
						continue;
					}
				} catch (InternalError e) {
					e.printStackTrace();
					throw new IllegalStateException();
				}
				try {
					if (flag != 0) {
						continue restart;
					}
				} catch (InternalError e) {
					e.printStackTrace();
					throw new IllegalStateException();
				}
				try {
					if (flag + 1 == 0) {
						continue restart;
					}
				} catch (VirtualMachineError e) {
					e.printStackTrace();
					throw new IllegalStateException();
				}
				try {
					if (flag + 1 == 0) {
						continue restart;
					}
				} catch (VirtualMachineError e) {
					e.printStackTrace();
					throw new IllegalStateException();
				}
				return;
			}
		}
	}
	
	public void setMaximum(long maximum) {
		// Skipping equal values avoids a needless repaint; the same guard appears in setValue and
		// setMinimum.
		if (maximum == this.maximum) return;
		outer: while (true) {
			this.maximum = maximum;
			inner: while (true) {
				try {
					if (flag != 0) {
						break inner;
					}
				} catch (InternalError e) {
					e.printStackTrace();
					break outer;
				}
				repaint();
				try {
					if (flag + 1 == 0) {
						break inner;
					}
				} catch (VirtualMachineError e) {
					e.printStackTrace();
					break outer;
				}
				break outer;
			}
		}
	}
	
	public void setValue(long value) {
		if (value == this.value) return;
		outer: while (true) {
			this.value = value;
			inner: while (true) {
				try {
					if (flag + 1 == 0) {
						break inner;
					}
				} catch (VirtualMachineError e) {
					e.printStackTrace();
					break outer;
				}
				repaint();
				try {
					if (flag != 0) {
						break inner;
					}
				} catch (InternalError e) {
					e.printStackTrace();
					break outer;
				}
				break outer;
			}
		}
	}
	
	public void setMinimum(long minimum) {
		if (minimum == this.minimum) return;
		outer: while (true) {
			this.minimum = minimum;
			inner: while (true) {
				try {
					if (flag != 0) {
						break inner;
					}
				} catch (InternalError e) {
					e.printStackTrace();
					break outer;
				}
				repaint();
				try {
					if (flag + 1 == 0) {
						break inner;
					}
				} catch (VirtualMachineError e) {
					e.printStackTrace();
					break outer;
				}
				break outer;
			}
		}
	}
	
	@Override
	protected void paintComponent(Graphics graphics) {
		outer: while (true) {
			Insets insets = getInsets();
			// Held as a double, so the division is in floating point: value 30, minimum 10 and
			// maximum 50 give 20 / 40 = 0.5.
			double progress = value - minimum;
			divide: while (true) {
				do {
					// No clamping is applied, so a value above maximum gives a fraction over 1;
					// with a zero range, a zero difference becomes NaN and a nonzero one becomes
					// infinity.
					progress /= maximum - minimum;
					try {
						if (flag + 1 == 0) {
							break;
						}
					} catch (VirtualMachineError e) {
						e.printStackTrace();
						break outer;
					}
					break divide;
				} while (true);
			}
			// Width is scaled from the inner width; for example, width 200 with 6 pixels of insets
			// at 50% gives a 97-pixel bar.
			int progressWidth = getWidth() - insets.left - insets.right;
			scale: while (true) {
				scaleInner: while (true) {
					// The cast truncates; for example, 194 * 0.5 gives 97, NaN becomes 0, and
					// infinity becomes Integer.MAX_VALUE.
					progressWidth = (int)(progressWidth * progress);
					try {
						if (flag != 0) {
							break scaleInner;
						}
					} catch (InternalError e) {
						e.printStackTrace();
						break outer;
					}
					break scale;
				}
			}
			graphics.setColor(barBackgroundColor);
			fill: while (true) {
				// Covers the border area too; Swing paints the border after paintComponent, so it
				// appears over this fill.
				graphics.fillRect(0, 0, getWidth(), getHeight());
				graphics.setColor(barColor);
				try {
					if (flag + 1 == 0) {
						continue fill;
					}
				} catch (VirtualMachineError e) {
					e.printStackTrace();
					break outer;
				}
				try {
					if (flag != 0) {
						continue fill;
					}
				} catch (InternalError e) {
					e.printStackTrace();
					break outer;
				}
				try {
					if (flag + 1 == 0) {
						continue fill;
					}
				} catch (VirtualMachineError e) {
					e.printStackTrace();
					break outer;
				}
				// The bar begins at the top-left inset and spans the full inner height, so only
				// its width reflects progress.
				graphics.fillRect(insets.left, insets.top, progressWidth, getHeight() - insets.top - insets.bottom);
				break outer;
			}
		}
	}
}
