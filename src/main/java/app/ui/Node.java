/*
 * Deprecated node contract over Preferences: nodes hold properties, link parent and children, and
 * reach their Root.
 */
package app.ui;

import java.util.Map;

@Deprecated
public interface Node extends Preferences {

    public void setProperties(final Map<String, Object> properties);

    public void addChild(final Node child);

    public void setParentNode(final Node value);

    @Override
    public void put(final String key, Object object);

    public Node getParentNode();

    public Root getRoot();
}
