package app.ui;

/**
 * Settings shared by the nodes of one configuration tree.
 */
public final class SourceConfig {
    private final PathSyntax pathSyntax;

    public SourceConfig() {
        // The default separator is '.', so a.b.c names three nested levels.
        this(new PathSyntax('.'));
    }

    private SourceConfig(PathSyntax pathSyntax) {
        this.pathSyntax = pathSyntax;
    }

    public PathSyntax pathSyntax() {
        return pathSyntax;
    }

    public SourceConfig duplicate() {
        // The copy shares the same PathSyntax, whose fields are all final.
        return new SourceConfig(pathSyntax);
    }
}
