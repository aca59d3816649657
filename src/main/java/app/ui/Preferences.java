package app.ui;

public interface Preferences {
    /**
     * Stores a value under a key; the value's type is not restricted.
     */
    void put(String key, Object object);
}
