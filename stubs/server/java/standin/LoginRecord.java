// Stand-in for the app's company server: a replacement written for this project,
// in-memory, seeded from stubs/server/seed.json.
package standin;

/** One past login from a device (seed key "logins"); type is Android, Desktop or Iphone. */
public class LoginRecord {
    public String deviceid;
    public String device;
    public String ip;
    public String location;
    public String timestamp;
    public String type;
}
