/*
 * Wraps any value except a Descriptor, List or Map in a ConvertedValue that holds its toString
 * text and the configured string function.
 */
package app.ui;

import java.util.List;
import java.util.Map;
import java.util.function.Function;

import lombok.NonNull;

import org.jetbrains.annotations.Nullable;

public class ValueConverter extends AbstractAdapter
{
    private final Descriptor owner;
    private final Function<Object, String> function;

    public ValueConverter(Descriptor owner, Class<?> type, Descriptor descriptor, Function<Object, String> function) {
        super(type, descriptor);
        this.owner = owner;
        this.function = function;
    }

    @Override
    protected boolean matchesAny()
    {
        return true;
    }

    @Nullable
    @Override
    protected ConvertedValue convert(@NonNull Object o)
    {
        // These three kinds give null here and are rejected by matches too, so the two checks must
        // change together.
        if (o instanceof Descriptor || o instanceof List || o instanceof Map) {
            return null;
        }

        return new ConvertedValue(o.toString(), function);
    }

    @Override
    protected boolean matches(Object o)
    {
        return !(o instanceof Descriptor || o instanceof List || o instanceof Map);
    }
}
