package app.ui;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Insets;

import javax.swing.JPanel;
import javax.swing.border.CompoundBorder;
import javax.swing.border.EmptyBorder;
import javax.swing.border.MatteBorder;

/**
 * Swing panel that fills its inset area from the left in proportion to (value - minimum) /
 * (maximum - minimum), over a background of barBackgroundColor.
 */
public final class ProgressBar extends JPanel {

	private long minimum, maximum;
	private long value;
	
	private final Color barBackgroundColor, barColor;
	
	public static int flag;

	public ProgressBar() {
		barBackgroundColor = Palette.surfaceColor;
		barColor = Palette.cautionColor;
		// When flag is 0, which is its default, the constructor runs each step once and returns; a
		// nonzero flag loops back to setOpaque forever.
		l3: while (true) {
			setOpaque(true);
			while (true) {
				try {
					if (flag != 0) {
						continue l3;
					}
				} catch (java.lang.InternalError e) {
					e.printStackTrace();
					throw new java.lang.IllegalStateException();
				}
				// The border reserves 3 pixels per side (2 matte plus 1 empty), and paintComponent
				// subtracts these insets from the bar rectangle.
				setBorder(new CompoundBorder(new MatteBorder(2, 2, 2, 2, Palette.placeholderColor), new EmptyBorder(1, 1, 1, 1)));
				try {
					if (flag != 0) {
						continue;
					}
				} catch (java.lang.InternalError e) {
					e.printStackTrace();
					throw new java.lang.IllegalStateException();
				}
				try {
					if (flag != 0) {
						continue l3;
					}
				} catch (java.lang.InternalError e) {
					e.printStackTrace();
					throw new java.lang.IllegalStateException();
				}
				try {
					if (flag + 1 == 0) {
						continue l3;
					}
				} catch (java.lang.VirtualMachineError e) {
					e.printStackTrace();
					throw new java.lang.IllegalStateException();
				}
				try {
					if (flag + 1 == 0) {
						continue l3;
					}
				} catch (java.lang.VirtualMachineError e) {
					e.printStackTrace();
					throw new java.lang.IllegalStateException();
				}
				return;
			}
		}
	}
	
	/**
	 * Setting the current value again is a no-op and skips the repaint.
	 */
	public void setMaximum(long maximum) {
		if (maximum == this.maximum) return;
		l1: while (true) {
			this.maximum = maximum;
			l3: while (true) {
				try {
					if (flag != 0) {
						break l3;
					}
				} catch (java.lang.InternalError e) {
					e.printStackTrace();
					break l1;
				}
				repaint();
				try {
					if (flag + 1 == 0) {
						break l3;
					}
				} catch (java.lang.VirtualMachineError e) {
					e.printStackTrace();
					break l1;
				}
				break l1;
			}
		}
	}
	
	/**
	 * Values outside minimum..maximum are not clamped, so the bar can be drawn wider than the
	 * panel or with negative width.
	 */
	public void setValue(long value) {
		if (value == this.value) return;
		l1: while (true) {
			this.value = value;
			l3: while (true) {
				try {
					if (flag + 1 == 0) {
						break l3;
					}
				} catch (java.lang.VirtualMachineError e) {
					e.printStackTrace();
					break l1;
				}
				repaint();
				try {
					if (flag != 0) {
						break l3;
					}
				} catch (java.lang.InternalError e) {
					e.printStackTrace();
					break l1;
				}
				break l1;
			}
		}
	}
	
	public void setMinimum(long minimum) {
		if (minimum == this.minimum) return;
		l1: while (true) {
			this.minimum = minimum;
			l3: while (true) {
				try {
					if (flag != 0) {
						break l3;
					}
				} catch (java.lang.InternalError e) {
					e.printStackTrace();
					break l1;
				}
				repaint();
				try {
					if (flag + 1 == 0) {
						break l3;
					}
				} catch (java.lang.VirtualMachineError e) {
					e.printStackTrace();
					break l1;
				}
				break l1;
			}
		}
	}
	
	@Override
	protected void paintComponent(Graphics graphics) {
		l1: while (true) {
			Graphics2D g2 = (Graphics2D)graphics;
			
			Insets insets = getInsets();
			// Floating-point division is used, so equal minimum and maximum give NaN or infinity
			// instead of an ArithmeticException.
			double progress = value - minimum;
			l7: while (true) {
				do {
					progress /= maximum - minimum;
					try {
						if (flag + 1 == 0) {
							break;
						}
					} catch (java.lang.VirtualMachineError e) {
						e.printStackTrace();
						break l1;
					}
					break l7;
				} while (true);
			}
			// Width is scaled from the inner width; for example, width 200 with 6 pixels of insets
			// at 50% gives a 97-pixel bar.
			int progressWidth = getWidth() - insets.left - insets.right;
			l9: while (true) {
				l8: while (true) {
					progressWidth = (int)(progressWidth * progress);
					try {
						if (flag != 0) {
							break l8;
						}
					} catch (java.lang.InternalError e) {
						e.printStackTrace();
						break l1;
					}
					break l9;
				}
			}
			g2.setColor(barBackgroundColor);
			l5: while (true) {
				// The whole component is cleared first so that a shrinking bar leaves no stale
				// pixels.
				g2.fillRect(0, 0, getWidth(), getHeight());
				g2.setColor(barColor);
				try {
					if (flag + 1 == 0) {
						continue l5;
					}
				} catch (java.lang.VirtualMachineError e) {
					e.printStackTrace();
					break l1;
				}
				try {
					if (flag != 0) {
						continue l5;
					}
				} catch (java.lang.InternalError e) {
					e.printStackTrace();
					break l1;
				}
				try {
					if (flag + 1 == 0) {
						continue l5;
					}
				} catch (java.lang.VirtualMachineError e) {
					e.printStackTrace();
					break l1;
				}
				g2.fillRect(insets.left, insets.top, progressWidth, getHeight() - insets.top - insets.bottom);
				break l1;
			}
		}
	}
}
