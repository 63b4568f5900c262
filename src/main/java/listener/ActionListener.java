/*
 * Callback interface whose action, info and position all arrive as strings, position included.
 */
package listener;

/** Told of an action taken on a list item. */
public interface ActionListener {
    void onAction(String action, String info, String position);
}
