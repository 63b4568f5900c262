/*
 * Single callback that the ApiClient subclasses answer through reply; code and message both arrive
 * as strings.
 */
package listener;

/** Told the outcome of a server request: a reply code and its message. */
public interface ResponseListener {
    void onResult(String code, String message);
}
