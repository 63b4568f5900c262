// Stand-in for the app's company server: a replacement written for this project,
// in-memory, seeded from stubs/server/seed.json.
package standin;

/** A notification for one user (seed key "notifications"). */
public class Notification {
    public int id;
    public String userid;
    public String title;
    public String message;
    public String timestamp;
    public String image;
    public boolean read;
}
