package app.ui;

import java.awt.Image;

import lombok.Value;

/**
 * One account as a list shows it: its record and its image.
 */
@Value
public class ListItem {
    Account entry;
    Image image;
}
