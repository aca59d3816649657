package app.ui;

import java.awt.Color;

/**
 * The colours of the dark scheme. The overlays (dim, faint, hover) are translucent, the rest
 * opaque.
 */
public final class Palette {
    /**
     * Values are 0xRRGGBB; the one-argument constructor makes them fully opaque.
     */
    public static final Color darkColor = new Color(0x1E1F22);
    public static final Color frameColor = new Color(0x26282C);
    public static final Color surfaceColor = new Color(0x2E3035);
    public static final Color inputBackground = new Color(0x3A3D43);
    public static final Color placeholderColor = new Color(0x55585E);
    public static final Color disabledColor = new Color(0x6F737A);
    public static final Color noteColor = new Color(0x8A8E95);
    public static final Color iconColor = new Color(0xB4B8BE);
    public static final Color shadowColor = new Color(0xD0D3D8);
    public static final Color panelColor = new Color(0xE4E6EA);
    public static final Color textColor = new Color(0xECEEF1);
    public static final Color lightText = new Color(0xF6F7F9);
    public static final Color cautionColor = new Color(0xE0A030);
    /**
     * The fourth argument is alpha out of 255. 96 is about 38% black, 24 is about 9% white, and 80
     * is about 31% white.
     */
    public static final Color dimOverlay = new Color(0, 0, 0, 96);
    public static final Color faintOverlay = new Color(255, 255, 255, 24);
    public static final Color hoverOverlay = new Color(255, 255, 255, 80);
}
