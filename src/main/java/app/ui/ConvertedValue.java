package app.ui;

import java.util.function.Function;

/**
 * A value kept as text together with the function that gives its converted form.
 */
public final class ConvertedValue {
    private final String text;
    private final Function<Object, String> function;

    public ConvertedValue(String text, Function<Object, String> function) {
        this.text = text;
        this.function = function;
    }

    public String get() {
        return function.apply(text);
    }
}
