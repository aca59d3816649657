package app.ui;

import java.io.PrintStream;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BiConsumer;
import java.util.stream.Collectors;
import java.util.stream.IntStream;

/**
 * The list node of the configuration tree; its keys are the element indexes.
 */
public class ElementSet extends Descriptor implements Iterable<Object> {
    private final List<Object> elements;

    public ElementSet(String name, List elements, SourceConfig config) {
        super(name, config);
        this.elements = elements;
        transformValues();
    }

    public int size() {
        return elements.size();
    }

    public Object get(int index) {
        return elements.get(index);
    }

    public List<Object> items() {
        return elements;
    }

    @Override
    public Iterator<Object> iterator() {
        return elements.iterator();
    }

    @Override
    public void forEachEntry(BiConsumer consumer) {
        for (int i = 0; i < elements.size(); i++) {
            consumer.accept(i, elements.get(i));
        }
    }

    @Override
    public void putAllObject(Object source) {
        elements.clear();
        elements.addAll((List) source);
        transformValues();
    }

    @Override
    public Collection<Object> values() {
        return elements;
    }

    @Override
    public boolean containsKey(Object key) {
        int index = (Integer) key;
        return index >= 0 && index < elements.size();
    }

    @Override
    public Object resolveValue(Object key) {
        return containsKey(key) ? elements.get((Integer) key) : null;
    }

    @Override
    protected void putValue(Object key, Object value) {
        elements.add((Integer) key, transformValue(String.valueOf(key), value));
    }

    @Override
    protected void setValue(Object key, Object value) {
        elements.set((Integer) key, transformValue(String.valueOf(key), value));
    }

    @Override
    public Collection keys() {
        return IntStream.range(0, elements.size()).boxed().collect(Collectors.toList());
    }

    @Override
    public ElementSet createList(Object key) {
        setValue(key, new ArrayList<>());
        return (ElementSet) resolveValue(key);
    }

    @Override
    public Object getEntries() {
        return elements;
    }

    @Override
    public String contentString() {
        return elements.stream()
                .map(value -> value instanceof Descriptor ? ((Descriptor) value).contentString() : String.valueOf(value))
                .collect(Collectors.joining(", ", "[", "]"));
    }

    @Override
    protected void transformValues() {
        for (int i = 0; i < elements.size(); i++) {
            elements.set(i, transformValue(String.valueOf(i), elements.get(i)));
        }
    }

    /**
     * Prints the elements under their indexes, the way a section prints its entries.
     */
    @Override
    protected void printTree(PrintStream printStream, int depth) {
        Map<String, Object> byIndex = new LinkedHashMap<>();
        forEachEntry((index, value) -> byIndex.put(String.valueOf(index), value));
        new PropertySource(name, byIndex, context).printTree(printStream, depth);
    }

    @Override
    public Descriptor resolveChild(Object key) {
        setValue(key, new LinkedHashMap<>());
        return (Descriptor) resolveValue(key);
    }

    @Override
    public boolean equals(Object obj) {
        return obj == this || obj instanceof ElementSet && elements.equals(((ElementSet) obj).elements);
    }

    @Override
    public int hashCode() {
        return elements.hashCode();
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + '(' + getPath() + ", " + size() + ')';
    }
}
