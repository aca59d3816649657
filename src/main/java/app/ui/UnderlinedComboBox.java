/*
 * Sets up a JComboBox that fills no background and draws only a 2-pixel bottom line, using colors
 * from Palette, and hands painting to CustomComboBoxUI. All of the work happens in the
 * constructor, where the public static guard decides whether steps repeat; with guard at zero,
 * each setter runs once.
 */
package app.ui;

import java.awt.Color;

import javax.swing.JComboBox;
import javax.swing.border.MatteBorder;

public final class UnderlinedComboBox<E> extends JComboBox<E> {
    // Control-flow guard checked in the constructor.
    public static int guard;

    /**
     * Foreground, transparent background, the non-opaque flag and the border are set before setUI
     * installs the custom delegate; with guard zero, secondCheck and thirdCheck are both 1, so
     * setUI runs once and the constructor returns.
     */
    public UnderlinedComboBox() {
        restart:
        while (true) {
            this.setForeground(Palette.lightText);
            while (true) {
                while (true) {
                    // Alpha 0 together with setOpaque(false) lets whatever lies behind the box
                    // show through instead of a solid fill.
                    this.setBackground(new Color(0, 0, 0, 0));
                    int check;
                    do {
                        this.setOpaque(false);
                        int current;
                        do {
                            // Insets top, left, bottom, right of 0, 0, 2, 0 draw only the
                            // underline.
                            this.setBorder(new MatteBorder(0, 0, 2, 0, Palette.disabledColor));
                            try {
                                current = guard;
                            } catch (InternalError e) {
                                e.printStackTrace();
                                throw new IllegalStateException();
                            }
                        } while (current != 0);
                        try {
                            check = guard + 1;
                        } catch (VirtualMachineError e) {
                            e.printStackTrace();
                            throw new IllegalStateException();
                        }
                    } while (check == 0);
                    int current;
                    try {
                        current = guard;
                    } catch (InternalError e) {
                        e.printStackTrace();
                        throw new IllegalStateException();
                    }
                    // A nonzero guard restarts from the foreground setter and repeats every step.
                    if (current != 0) {
                        continue restart;
                    }
                    int secondCheck;
                    try {
                        secondCheck = guard + 1;
                    } catch (VirtualMachineError e) {
                        e.printStackTrace();
                        throw new IllegalStateException();
                    }
                    if (secondCheck != 0) {
                        this.setUI(new CustomComboBoxUI());
                        int thirdCheck;
                        try {
                            thirdCheck = guard + 1;
                        } catch (VirtualMachineError e) {
                            e.printStackTrace();
                            throw new IllegalStateException();
                        }
                        if (thirdCheck != 0) {
                            return;
                        }
                        break;
                    }
                }
            }
        }
    }
}
