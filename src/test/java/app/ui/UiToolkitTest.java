package app.ui;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Color;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Rectangle;
import java.awt.event.MouseEvent;
import java.awt.event.WindowEvent;
import java.awt.geom.Rectangle2D;
import java.awt.image.BufferedImage;
import java.io.InputStream;
import java.util.Hashtable;
import java.util.concurrent.atomic.AtomicReference;

import javax.swing.Icon;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.border.EmptyBorder;
import javax.swing.border.MatteBorder;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class UiToolkitTest {
    private LauncherWindow owner;

    /**
     * A real window is opened, so these tests need a display and cannot run headless.
     */
    @BeforeEach
    void openMainWindow() throws Exception {
        owner = Swing.call(() -> {
            LauncherWindow window = new LauncherWindow();
            window.setVisible(true);
            return window;
        });
    }

    @AfterEach
    void closeMainWindow() throws Exception {
        // Disposing keeps this window out of the showing() search in later tests.
        Swing.run(owner::dispose);
    }

    private LoginDialog openLogin(AtomicReference<LoginDialog> returned) throws Exception {
        // The constructor returns only after the dialog closes, so it runs later on the event
        // thread and returned is set only then.
        SwingUtilities.invokeLater(() -> returned.set(new LoginDialog(owner)));
        return Swing.await(() -> Swing.showing(LoginDialog.class));
    }

    @Test
    void loginDialogReturnsWhatWasTypedWhenItsButtonIsPressed() throws Exception {
        AtomicReference<LoginDialog> returned = new AtomicReference<>();
        LoginDialog dialog = openLogin(returned);
        JPanel content = (JPanel) dialog.getContentPane();
        assertNotNull(Swing.find(content, JLabel.class, 1));
        LoginField login = Swing.find(content, LoginField.class, 0);
        PasswordField password = Swing.find(content, PasswordField.class, 0);
        ActionButton button = Swing.find(content, ActionButton.class, 0);

        // Every direct child is at x 16, and each sits strictly below the one before.
        int previousY = -1;
        for (Component child : content.getComponents()) {
            assertEquals(16, child.getX());
            assertTrue(child.getY() > previousY);
            previousY = child.getY();
        }

        Swing.run(() -> {
            login.setText("player");
            password.setText("secret");
            button.doClick();
        });
        // returned is filled only once the constructor returns, which happens after the click
        // closes the dialog.
        LoginDialog done = Swing.await(returned::get);
        assertSame(dialog, done);
        assertFalse(done.isShowing());
        assertTrue(done.isDone());
        assertEquals("player", done.getLogin());
        assertEquals("secret", done.getPassword());
    }

    @Test
    void loginDialogClosedOtherwiseIsNotDone() throws Exception {
        AtomicReference<LoginDialog> returned = new AtomicReference<>();
        LoginDialog dialog = openLogin(returned);
        // This sends the same event as the window's close button.
        Swing.run(() -> dialog.dispatchEvent(new WindowEvent(dialog, WindowEvent.WINDOW_CLOSING)));
        assertFalse(Swing.await(returned::get).isDone());
    }

    @Test
    void linkTextDialogShowsHandOverLinksAndOpensTheClickedOne() throws Exception {
        String text = "Docs at https://example.org/help and news at http://example.com/news here.";
        SwingUtilities.invokeLater(() -> new LinkTextDialog(owner, "Links", text));
        LinkTextDialog dialog = Swing.await(() -> Swing.showing(LinkTextDialog.class));
        LinkTextArea area = Swing.find(dialog.getContentPane(), LinkTextArea.class, 0);
        assertEquals("Links", dialog.getTitle());

        try (LogCapture log = new LogCapture()) {
            Swing.run(() -> {
                // The offset of "example.org" falls inside the first link, and "Docs" is plain
                // text.
                mouse(area, MouseEvent.MOUSE_MOVED, text.indexOf("example.org"));
                assertEquals(Cursor.HAND_CURSOR, area.getCursor().getType());
                mouse(area, MouseEvent.MOUSE_MOVED, text.indexOf("Docs"));
                assertEquals(Cursor.DEFAULT_CURSOR, area.getCursor().getType());
                mouse(area, MouseEvent.MOUSE_MOVED, text.indexOf("example.com"));
                assertEquals(Cursor.HAND_CURSOR, area.getCursor().getType());
                mouse(area, MouseEvent.MOUSE_CLICKED, text.indexOf("Docs"));
                mouse(area, MouseEvent.MOUSE_CLICKED, text.indexOf("example.com"));
            });
            // Only the click on a link logs anything; the click on plain text is ignored.
            assertEquals(1, log.events.size());
            assertEquals("http://example.com/news", log.events.get(0).getMessage().getParameters()[0]);
        }
        Swing.run(dialog::dispose);
    }

    private static void mouse(LinkTextArea area, int id, int offset) {
        try {
            // The view rectangle sits at the character's left edge, so one pixel right of its
            // centre lands inside that character and not on the one before.
            Rectangle2D at = area.modelToView2D(offset);
            area.dispatchEvent(new MouseEvent(area, id, System.currentTimeMillis(), 0,
                    (int) at.getCenterX() + 1, (int) at.getCenterY(), 1, false));
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    @Test
    void signInRowShowsItsButtonAtTheLeftFillingTheRowHeight() throws Exception {
        ButtonRowPanel row = Swing.find(owner.getContentPane(), ButtonRowPanel.class, 0);
        Component button = row.getComponent(0);
        assertEquals(0, button.getX());
        assertEquals(0, button.getY());
        // The window has already been shown and laid out, so the row has a real height.
        assertEquals(row.getHeight(), button.getHeight());
        assertTrue(row.getHeight() > 0);
    }

    @Test
    void actionButtonChangesColourOnHoverAndPressAndGreysWhenDisabled() throws Exception {
        Swing.run(() -> {
            ActionButton button = new ActionButton("Play");
            button.setBackgroundColor(Palette.cautionColor);
            assertEquals(Palette.cautionColor, button.getBackground());
            button.dispatchEvent(new MouseEvent(button, MouseEvent.MOUSE_ENTERED, 0, 0, 1, 1, 0, false));
            Color hover = button.getBackground();
            assertEquals(Palette.cautionColor.brighter(), hover);
            button.dispatchEvent(new MouseEvent(button, MouseEvent.MOUSE_EXITED, 0, 0, 1, 1, 0, false));
            assertEquals(Palette.cautionColor, button.getBackground());
            button.dispatchEvent(new MouseEvent(button, MouseEvent.MOUSE_PRESSED, 0, 0, 1, 1, 1, false));
            // Pressing after leaving shows the hover colour again.
            assertEquals(hover, button.getBackground());

            button.setBackgroundColor(Palette.dimOverlay);
            assertFalse(button.isOpaque());
            // A translucent colour makes the button non-opaque and raises the alpha it actually
            // uses.
            assertTrue(button.getBackground().getAlpha() > Palette.dimOverlay.getAlpha());
            button.setBackgroundColor(Palette.cautionColor);
            button.setSize(20, 10);
            // The button must have a size before painting, because the image takes that size.
            assertEquals(button.getBackground().getRGB(), paint(button).getRGB(1, 1));

            button.setEnabled(false);
            Color grey = button.getBackground();
            // When disabled, the colour is an equal-channel grey.
            assertEquals(grey.getRed(), grey.getGreen());
            assertEquals(grey.getGreen(), grey.getBlue());
        });
    }

    @Test
    void spacerFactoriesBuildTheImageButtonTextButtonAndSpacer() throws Exception {
        Swing.run(() -> {
            BufferedImage white = new BufferedImage(8, 8, BufferedImage.TYPE_INT_ARGB);
            white.getGraphics().fillRect(0, 0, 8, 8);
            ActionButton image = Spacer.createImageView(white);
            assertEquals("", image.getText());
            image.setSize(40, 40);
            // The image is drawn in panelColor, not in its own white.
            assertEquals(Palette.panelColor.getRGB(), paint(image).getRGB(20, 20));

            ActionButton text = Spacer.createStyledText("Play", new JLabel().getFont());
            assertEquals("Play", text.getText());
            // The text is set in size 18 whatever the base font's size.
            assertEquals(18f, text.getFont().getSize2D());
            assertEquals(Palette.panelColor, text.getForeground());

            JPanel spacer = Spacer.createSpacer(12);
            assertEquals(new Dimension(12, 12), spacer.getPreferredSize());
            assertFalse(spacer.isOpaque());
        });
    }

    @Test
    void imageTintKeepsShapeAndAlpha() {
        BufferedImage source = new BufferedImage(2, 1, BufferedImage.TYPE_INT_ARGB);
        source.setRGB(0, 0, 0x80FFFFFF);
        BufferedImage tinted = (BufferedImage) ImageTinter.tint(source, Color.RED);
        // Alpha is kept and only the RGB changes: 0x80FFFFFF becomes 0x80FF0000. A fully
        // transparent pixel stays transparent.
        assertEquals(0x80FF0000, tinted.getRGB(0, 0));
        assertEquals(0, tinted.getRGB(1, 0) >>> 24);
    }

    @Test
    void progressBarFillsInProportionToItsValue() throws Exception {
        Swing.run(() -> {
            ProgressBar bar = new ProgressBar();
            bar.setMinimum(0);
            bar.setMaximum(100);
            bar.setValue(50);
            bar.setSize(200, 20);
            BufferedImage image = paint(bar);
            int filled = 0;
            for (int x = 0; x < 200; x++) {
                if (image.getRGB(x, 10) == Palette.cautionColor.getRGB()) {
                    filled++;
                }
            }
            // The track is 200 - 6 = 194 pixels wide, and a value of 50 out of 100 fills 97 of
            // them.
            assertEquals((200 - 6) / 2, filled);
        });
    }

    @Test
    void sliderScrollBarComboBoxAndTextPaneUseTheirStyles() throws Exception {
        Swing.run(() -> {
            LabeledSlider slider = new LabeledSlider(5, 100, 50);
            Hashtable<?, ?> labels = slider.createLabels(20, 20);
            assertEquals("5", ((JLabel) labels.get(5)).getText());
            // The minimum 5 gets a label, and so does 40, a multiple of the step 20.
            assertTrue(labels.containsKey(40));
            slider.setSize(200, 40);
            paint(slider);

            ThemedScrollBar bar = new ThemedScrollBar(ThemedScrollBar.VERTICAL);
            bar.setValues(0, 50, 0, 100);
            bar.setSize(12, 200);
            bar.doLayout();
            BufferedImage scroll = paint(bar);
            // Value 0 and extent 50 out of 100 put the thumb over the top half of the track: y 20
            // is inside it and y 180 is clear.
            assertEquals(Palette.hoverOverlay.getAlpha(), scroll.getRGB(6, 20) >>> 24);
            assertEquals(0, scroll.getRGB(6, 180) >>> 24);
            assertEquals(32, bar.getUnitIncrement());

            UnderlinedComboBox<String> combo = new UnderlinedComboBox<>();
            assertInstanceOf(CustomComboBoxUI.class, combo.getUI());
            assertEquals(Palette.lightText, combo.getForeground());
            assertEquals(Palette.disabledColor, ((MatteBorder) combo.getBorder()).getMatteColor());
            combo.addItem("one");
            combo.setSize(120, 30);
            BufferedImage comboImage = paint(combo);
            int lookAndFeelFill = UIManager.getColor("ComboBox.background").getRGB();
            for (int x = 0; x < 120; x++) {
                for (int y = 0; y < 30; y++) {
                    // No pixel shows the look-and-feel fill, so the custom UI paints the whole box
                    // itself.
                    assertNotEquals(lookAndFeelFill, comboImage.getRGB(x, y));
                }
            }

            assertFalse(new ReadOnlyTextPane().isEditable());
        });
    }

    @Test
    void panelBaseKeepsItsOwnerAndResourceHolderBoundsItsBuffer() throws Exception {
        Swing.run(() -> {
            PanelBase panel = new PanelBase(owner) {
            };
            assertSame(owner, panel.parent);
            assertFalse(panel.isOpaque());
            assertThrows(NullPointerException.class, () -> new PanelBase(null) {
            });
        });
        ResourceHolder holder = new ResourceHolder() {
        };
        // Exactly 20000 bytes fit; one more byte throws, and closing keeps what was written.
        holder.stream.write(new byte[20000], 0, 20000);
        assertThrows(IllegalStateException.class, () -> holder.stream.write(1));
        holder.close();
        assertEquals(20000, holder.stream.size());
    }

    @Test
    void resourcesAreFoundOrRefusedAndImagesAreCached() throws Exception {
        try (InputStream in = ResourceLoader.openResource("sign-in.png")) {
            assertTrue(in.read() >= 0);
        }
        IllegalStateException missing = assertThrows(IllegalStateException.class,
                () -> ResourceLoader.openResource("no-such.png"));
        assertTrue(missing.getMessage().contains("no-such.png"));
        // A repeated load returns the same cached image.
        assertSame(ImageLoader.loadImage("sign-in.png"), ImageLoader.loadImage("sign-in.png"));
    }

    @Test
    void listRendererShowsNameImageAndTheBadgeTheFlagsCallFor() throws Exception {
        Swing.run(() -> {
            IconListCellRenderer renderer = new IconListCellRenderer();
            JList<ListItem> list = new JList<>();
            BufferedImage image = new BufferedImage(64, 64, BufferedImage.TYPE_INT_ARGB);

            JLabel plain = (JLabel) renderer.getListCellRendererComponent(list,
                    new ListItem(new Account("Steve", "v", false, false), image), 0, false, false);
            assertEquals("Steve", plain.getText());
            // Without the first flag, the 64-pixel image is scaled to a plain 16 by 16 icon.
            assertEquals(16, plain.getIcon().getIconWidth());
            assertEquals(16, plain.getIcon().getIconHeight());

            for (boolean alternate : new boolean[] {false, true}) {
                JLabel badged = (JLabel) renderer.getListCellRendererComponent(list,
                        new ListItem(new Account("Alex", "v", true, alternate), image), 0, false, false);
                Icon icon = badged.getIcon();
                assertEquals(35, icon.getIconWidth());
                assertEquals(16, icon.getIconHeight());
                BufferedImage drawn = new BufferedImage(35, 16, BufferedImage.TYPE_INT_ARGB);
                icon.paintIcon(badged, drawn.getGraphics(), 0, 0);
                // The source image is fully transparent, so x 8 stays clear while x 27 is the
                // opaque badge, whichever value the last flag has.
                assertEquals(0, drawn.getRGB(8, 8) >>> 24);
                assertEquals(255, drawn.getRGB(27, 8) >>> 24);
            }
        });
    }

    @Test
    void alignmentLayoutPlacesChildrenByOrientationAndAlignment() {
        JPanel row = panel(AlignmentLayout.Orientation.HORIZONTAL, AlignmentLayout.HorizontalAlignment.RIGHT,
                AlignmentLayout.VerticalAlignment.CENTER);
        // The children total 50 wide, so right alignment starts at 100 - 50 = 50, and vertical
        // centring gives (100 - 10) / 2 = 45.
        assertEquals(new Rectangle(50, 45, 20, 10), row.getComponent(0).getBounds());
        assertEquals(new Rectangle(70, 40, 30, 20), row.getComponent(1).getBounds());

        JPanel centred = panel(AlignmentLayout.Orientation.HORIZONTAL, AlignmentLayout.HorizontalAlignment.CENTER,
                AlignmentLayout.VerticalAlignment.BOTTOM);
        // Horizontal centring starts at (100 - 50) / 2 = 25, and bottom alignment at 100 - 10 =
        // 90.
        assertEquals(new Rectangle(25, 90, 20, 10), centred.getComponent(0).getBounds());

        JPanel filledRow = panel(AlignmentLayout.Orientation.HORIZONTAL, AlignmentLayout.HorizontalAlignment.FILL,
                AlignmentLayout.VerticalAlignment.FILL);
        // The 50 spare pixels are split evenly, 20 + 25 and 30 + 25.
        assertEquals(new Rectangle(0, 0, 45, 100), filledRow.getComponent(0).getBounds());
        assertEquals(new Rectangle(45, 0, 55, 100), filledRow.getComponent(1).getBounds());

        JPanel column = panel(AlignmentLayout.Orientation.VERTICAL, AlignmentLayout.HorizontalAlignment.CENTER,
                AlignmentLayout.VerticalAlignment.BOTTOM);
        // The heights total 30, so the column starts at 70, and each child is centred on its own
        // width.
        assertEquals(new Rectangle(40, 70, 20, 10), column.getComponent(0).getBounds());
        assertEquals(new Rectangle(35, 80, 30, 20), column.getComponent(1).getBounds());

        JPanel stretched = panel(AlignmentLayout.Orientation.VERTICAL, AlignmentLayout.HorizontalAlignment.FILL,
                AlignmentLayout.VerticalAlignment.TOP);
        assertEquals(new Rectangle(0, 0, 100, 10), stretched.getComponent(0).getBounds());

        stretched.setBorder(new EmptyBorder(1, 2, 3, 4));
        // The insets add 2 + 4 across and 1 + 3 down to the preferred 30 by 30.
        assertEquals(new Dimension(30 + 6, 30 + 4), stretched.getPreferredSize());
    }

    private static JPanel panel(AlignmentLayout.Orientation orientation, AlignmentLayout.HorizontalAlignment horizontal,
                                AlignmentLayout.VerticalAlignment vertical) {
        JPanel panel = new JPanel(new AlignmentLayout(orientation, horizontal, vertical));
        panel.add(sized(20, 10));
        panel.add(sized(30, 20));
        panel.setSize(100, 100);
        panel.doLayout();
        return panel;
    }

    private static Component sized(int width, int height) {
        JPanel child = new JPanel();
        child.setPreferredSize(new Dimension(width, height));
        return child;
    }

    /**
     * The component must already have a size, because the image takes its width and height.
     */
    private static BufferedImage paint(Component component) {
        BufferedImage image = new BufferedImage(component.getWidth(), component.getHeight(), BufferedImage.TYPE_INT_ARGB);
        component.paint(image.getGraphics());
        assertNotEquals(0, image.getWidth());
        return image;
    }
}
