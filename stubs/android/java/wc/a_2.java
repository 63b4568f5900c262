// Stand-in for the image picker library's dismiss listener, which no registry serves: a
// replacement written for this project (see uc.a_2).
package wc;

/** Told when the choice of source is over and the pick itself begins. */
public interface a_2 {
    void onDismiss();
}
