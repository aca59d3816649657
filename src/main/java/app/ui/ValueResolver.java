/*
 * Contract that tests a Context and resolves a Node under Options into a Result.
 */
package app.ui;

public interface ValueResolver {
	boolean accepts(Context context);
	Result resolve(Context context, Node node, Options options);

}
