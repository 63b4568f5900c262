// Stand-in for the image picker library's source kinds, which no registry serves: a
// replacement written for this project (see uc.a_2).
package vc;

/** Where a picked image comes from: the camera only, or the camera or the gallery. */
public enum a_2 {
    CAMERA, BOTH
}
