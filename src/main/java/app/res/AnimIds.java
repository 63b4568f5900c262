/*
 * Static aliases of animation resource ids. The in/out pair and the enter/exit pair point at the
 * same two animations.
 */
package app.res;

/** Animation ids, pointing at the generated R. */
public abstract class AnimIds {
    public static int activityIn = R.anim.enter_anim;
    public static int activityOut = R.anim.exit_anim;
    public static int enter = R.anim.enter_anim;
    public static int exit = R.anim.exit_anim;
}
