/*
 * Launch window contract: showing, hiding, resetting, and per-handle progress that may be unknown.
 */
package app.ui;

import java.util.OptionalInt;

import lombok.NonNull;

public interface LaunchView extends Playback {
    void show();

    void hide();

    void setProgress(@NonNull Handle handle, int progress);

    void setProgress(@NonNull Handle handle, @NonNull OptionalInt progress);

    void reset();
}
