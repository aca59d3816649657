package app.ui;

import java.util.List;

import lombok.EqualsAndHashCode;
import lombok.NonNull;
import lombok.ToString;

/**
 * One rule of a rules list: allow or disallow, when its platform condition holds or it has none.
 */
@ToString
@EqualsAndHashCode
public final class Exclusion {
    private final boolean allow;
    private final ProfileActivation condition;

    public Exclusion(@NonNull PropertySource section) {
        this.allow = "allow".equals(section.scalars().get("action"));
        this.condition = section.containsPath("os") ? new ProfileActivation((PropertySource) section.sections().get("os")) : null;
    }

    /**
     * An empty list allows; otherwise the result starts disallowed and each rule that applies sets
     * it to its action, the last one winning.
     */
    public static boolean allValid(@NonNull List<Exclusion> rules) {
        if (rules.isEmpty()) {
            return true;
        }
        boolean allowed = false;
        for (Exclusion rule : rules) {
            if (rule.condition == null || rule.condition.isActive()) {
                allowed = rule.allow;
            }
        }
        return allowed;
    }
}
