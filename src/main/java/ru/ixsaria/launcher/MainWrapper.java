/*
 * Entry point that hands its command-line arguments unchanged to Launcher.main.
 */
package ru.ixsaria.launcher;

import app.ui.Launcher;

public final class MainWrapper {
    public static void main(String[] args) {
        Launcher.main(args);
    }
}
