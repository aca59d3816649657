package app.ui;

/**
 * A typed, read-only view over the entries of one Descriptor: a key gives its value converted
 * when the value matches the view, and nothing otherwise.
 */
public abstract class AbstractAdapter {
    protected final Class<?> type;
    protected final Descriptor descriptor;

    protected AbstractAdapter(Class<?> type, Descriptor descriptor) {
        this.type = type;
        this.descriptor = descriptor;
    }

    /**
     * True when values of any class are offered to matches, false when only instances of type are.
     */
    protected abstract boolean matchesAny();

    protected abstract boolean matches(Object o);

    protected abstract Object convert(Object o);

    public boolean contains(Object key) {
        return descriptor.containsKey(key) && accepts(descriptor.resolveValue(key));
    }

    public Object get(Object key) {
        Object value = descriptor.resolveValue(key);
        if (!accepts(value)) {
            return null;
        }
        Object converted = convert(value);
        return converted instanceof ConvertedValue ? ((ConvertedValue) converted).get() : converted;
    }

    private boolean accepts(Object value) {
        return value != null && (matchesAny() || type.isInstance(value)) && matches(value);
    }
}
