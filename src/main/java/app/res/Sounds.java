/*
 * Static alias of the alert sound's raw resource id.
 */
package app.res;

/** Raw sound resources. */
public abstract class Sounds
{
    public static int alertSound = R.raw.alert_sound;
}
