/*
 * Turns an ElementSet into a plain list only when every element is an instance of elementType, and
 * rejects every other input.
 */
package app.ui;

import java.util.ArrayList;
import java.util.List;

import lombok.NonNull;

public class FilteredListAdapter extends AbstractAdapter
{
    private final Descriptor owner;
    private final Class<?> elementType;

    public FilteredListAdapter(Descriptor owner, Class<?> type, Descriptor descriptor, Class<?> elementType) {
        // The superclass gets the list class and the descriptor it reads, while the element check
        // uses elementType.
        super(type, descriptor);
        this.owner = owner;
        this.elementType = elementType;
    }

    @Override
    protected boolean matchesAny()
    {
        return true;
    }

    @Override
    protected List<?> convert(@NonNull Object o)
    {
        // Any element failing the type check makes the whole result null, so a three-element set
        // with a wrong second element gives null, not a partial list.
        if (o instanceof ElementSet) {
            ElementSet set = (ElementSet) o;
            List<Object> filtered = new ArrayList<>(set.size());
            for (int i = 0; i < set.size(); ++i)
            {
                Object element = set.get(i);
                if (elementType.isInstance(element)) filtered.add(element);
                else return null;
            }
            return filtered;
        }
        return null;
    }

    @Override
    protected boolean matches(Object o)
    {
        // Applies the same type test as convert, so an empty set matches here and converts to an
        // empty list.
        return o instanceof ElementSet && ((ElementSet) o).items().stream().allMatch(elementType::isInstance);
    }
}
