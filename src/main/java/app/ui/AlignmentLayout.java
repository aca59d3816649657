package app.ui;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.LayoutManager;

/**
 * Lays the visible children one after another along the orientation at their preferred sizes.
 * The run is placed by the alignment on that axis and each child by the alignment across it; FILL
 * stretches.
 */
public class AlignmentLayout implements LayoutManager {
    public enum Orientation { HORIZONTAL, VERTICAL }

    public enum HorizontalAlignment { LEFT, CENTER, RIGHT, FILL }

    public enum VerticalAlignment { TOP, CENTER, BOTTOM, FILL }

    private static final int CENTER = 1;
    private static final int END = 2;
    private static final int FILL = 3;

    private final Orientation orientation;
    private final HorizontalAlignment horizontal;
    private final VerticalAlignment vertical;

    public AlignmentLayout(Orientation orientation, HorizontalAlignment horizontal, VerticalAlignment vertical) {
        this.orientation = orientation;
        this.horizontal = horizontal;
        this.vertical = vertical;
    }

    @Override
    public void addLayoutComponent(String name, Component comp) {
    }

    @Override
    public void removeLayoutComponent(Component comp) {
    }

    @Override
    public Dimension preferredLayoutSize(Container parent) {
        int along = 0;
        int across = 0;
        for (Component child : parent.getComponents()) {
            if (child.isVisible()) {
                Dimension size = child.getPreferredSize();
                along += alongOf(size);
                across = Math.max(across, acrossOf(size));
            }
        }
        Insets insets = parent.getInsets();
        return orientation == Orientation.HORIZONTAL
                ? new Dimension(along + insets.left + insets.right, across + insets.top + insets.bottom)
                : new Dimension(across + insets.left + insets.right, along + insets.top + insets.bottom);
    }

    @Override
    public Dimension minimumLayoutSize(Container parent) {
        return preferredLayoutSize(parent);
    }

    @Override
    public void layoutContainer(Container parent) {
        boolean horizontalRun = orientation == Orientation.HORIZONTAL;
        int hCase = AlignmentSwitchMap.horizontalCases[horizontal.ordinal()];
        int vCase = AlignmentSwitchMap.verticalCases[vertical.ordinal()];
        int alongCase = horizontalRun ? hCase : vCase;
        int acrossCase = horizontalRun ? vCase : hCase;

        Insets insets = parent.getInsets();
        int width = parent.getWidth() - insets.left - insets.right;
        int height = parent.getHeight() - insets.top - insets.bottom;
        int alongSpace = horizontalRun ? width : height;
        int acrossSpace = horizontalRun ? height : width;

        int run = 0;
        int visible = 0;
        for (Component child : parent.getComponents()) {
            if (child.isVisible()) {
                run += alongOf(child.getPreferredSize());
                visible++;
            }
        }
        int extra = alongSpace - run;
        int position = offset(alongCase, alongSpace, run);
        for (Component child : parent.getComponents()) {
            if (!child.isVisible()) {
                continue;
            }
            Dimension size = child.getPreferredSize();
            int along = alongOf(size);
            if (alongCase == FILL) {
                int share = extra / visible;
                along += share;
                extra -= share;
                visible--;
            }
            int across = acrossCase == FILL ? acrossSpace : acrossOf(size);
            int acrossPosition = offset(acrossCase, acrossSpace, across);
            if (horizontalRun) {
                child.setBounds(insets.left + position, insets.top + acrossPosition, along, across);
            } else {
                child.setBounds(insets.left + acrossPosition, insets.top + position, across, along);
            }
            position += along;
        }
    }

    /**
     * Where a run or child of the given length starts in the space; LEFT, TOP and FILL start at 0.
     */
    private static int offset(int alignmentCase, int space, int length) {
        switch (alignmentCase) {
            case CENTER:
                return (space - length) / 2;
            case END:
                return space - length;
            default:
                return 0;
        }
    }

    private int alongOf(Dimension size) {
        return orientation == Orientation.HORIZONTAL ? size.width : size.height;
    }

    private int acrossOf(Dimension size) {
        return orientation == Orientation.HORIZONTAL ? size.height : size.width;
    }
}
