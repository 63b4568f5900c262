// Stand-in for the banner slider library, which no registry serves: a replacement written for
// this project with the members the app calls.
package bannerevent;

/** Told which banner was tapped. */
public interface BannerClickListener {
    void onClick(int position);
}
