package app.ui;

import java.io.PrintStream;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.function.BiConsumer;
import java.util.function.Predicate;

/**
 * A named node of the configuration tree: a section (PropertySource) or a list (ElementSet). Maps
 * and lists stored in a node become child nodes, and typed views read its values.
 */
public abstract class Descriptor {
    protected final String name;
    protected SourceConfig context;
    protected Descriptor parent;

    protected Descriptor(String name, SourceConfig config) {
        this.name = name;
        this.context = config;
    }

    /**
     * The names from the root down, joined by the path separator; the root's own name is empty.
     */
    public String getPath() {
        if (parent == null) {
            return name;
        }
        String parentPath = parent.getPath();
        return parentPath.isEmpty() ? name : parentPath + context.pathSyntax().separatorText + name;
    }

    /**
     * A map becomes a child section and a list a child list, both under this node and its context;
     * anything else is kept as it is.
     */
    protected Object transformValue(String key, Object value) {
        Descriptor child;
        if (value instanceof Map) {
            child = new PropertySource(key, (Map) value, context);
        } else if (value instanceof List) {
            child = new ElementSet(key, (List) value, context);
        } else {
            return value;
        }
        child.parent = this;
        return child;
    }

    /**
     * Replaces every nested section and list by a copy, so this node shares no subtree with the
     * node it was copied from.
     */
    protected void copyNestedValues() {
        Object entries = getEntries();
        if (entries instanceof Map) {
            ((Map<String, Object>) entries).replaceAll((key, value) -> copyOf(value));
        } else {
            ((List<Object>) entries).replaceAll(this::copyOf);
        }
    }

    private Object copyOf(Object value) {
        Descriptor copy;
        if (value instanceof PropertySource) {
            copy = ((PropertySource) value).copySource();
        } else if (value instanceof ElementSet) {
            ElementSet set = (ElementSet) value;
            copy = new ElementSet(set.name, new ArrayList<>(set.items()), set.context.duplicate());
            copy.copyNestedValues();
        } else {
            return value;
        }
        copy.parent = this;
        return copy;
    }

    /**
     * Plain values (neither sections nor lists), as they are stored.
     */
    public AbstractAdapter scalars() {
        return storedValues(Object.class, o -> !(o instanceof Descriptor || o instanceof List || o instanceof Map));
    }

    /**
     * Child sections.
     */
    public AbstractAdapter sections() {
        return storedValues(PropertySource.class, o -> true);
    }

    private AbstractAdapter storedValues(Class<?> type, Predicate<Object> predicate) {
        return new AbstractAdapter(type, this) {
            @Override
            protected boolean matchesAny() {
                return false;
            }

            @Override
            protected boolean matches(Object o) {
                return predicate.test(o);
            }

            @Override
            protected Object convert(Object o) {
                return o;
            }
        };
    }

    /**
     * Child lists whose elements are all of the given type, as plain lists.
     */
    public FilteredListAdapter listsOf(Class<?> elementType) {
        return new FilteredListAdapter(this, List.class, this, elementType);
    }

    /**
     * Plain values as text.
     */
    public ValueConverter getResolver() {
        return new ValueConverter(this, String.class, this, String::valueOf);
    }

    public abstract void forEachEntry(BiConsumer consumer);

    public abstract void putAllObject(Object source);

    public abstract Collection<Object> values();

    public abstract boolean containsKey(Object key);

    public abstract Object resolveValue(Object key);

    protected abstract void putValue(Object key, Object value);

    protected abstract void setValue(Object key, Object value);

    public abstract Collection keys();

    public abstract ElementSet createList(Object key);

    public abstract Object getEntries();

    public abstract String contentString();

    protected abstract void transformValues();

    protected abstract void printTree(PrintStream printStream, int depth);

    public abstract Descriptor resolveChild(Object key);
}
