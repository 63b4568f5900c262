// Stand-in for the app's company server: a replacement written for this project,
// in-memory, seeded from stubs/server/seed.json.
package standin;

/** The company's contact details (seed key "company"). */
public class Company {
    public String companyname;
    public String contactperson;
    public String address;
    public String email;
    public String mobile;
    public String phone;
}
