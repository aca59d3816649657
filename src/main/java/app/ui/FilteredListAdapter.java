package app.ui;

import java.util.ArrayList;
import java.util.List;

import lombok.NonNull;

public class FilteredListAdapter extends AbstractAdapter
{
    private final Descriptor descriptor;
    private final Class<?> type;

    public FilteredListAdapter(Descriptor descriptor, Class<?> type, Descriptor descriptor2, Class<?> type2) {
        // The superclass gets the first class and the second descriptor, while the element check
        // uses type2.
        super(type, descriptor2);
        this.descriptor = descriptor;
        this.type = type2;
    }

    @Override
    protected boolean matchesAny()
    {
        return true;
    }

    @Override
    protected List<?> convert(@NonNull Object o)
    {
        if (o instanceof ElementSet) {
            ElementSet set = (ElementSet) o;
            List<Object> filtered = new ArrayList<>(set.size());
            for (int i = 0; i < set.size(); ++i)
            {
                Object element = set.get(i);
                // One element of another type rejects the whole set with null rather than dropping
                // it, so a mixed set never yields a partial list.
                if (type.isInstance(element)) filtered.add(element);
                else return null;
            }
            return filtered;
        }
        return null;
    }

    @Override
    protected boolean matches(Object o)
    {
        // An empty set matches, since allMatch is true on no elements.
        return o instanceof ElementSet && ((ElementSet) o).items().stream().allMatch(type::isInstance);
    }
}
