package auth;

/** Told that the user confirmed a transaction with their PIN. */
public interface AuthCallback {
    /** token: the PIN entered, which the request carries; userId: the signed-in user; time: when (ms). */
    void onAuthSuccess(String token, String userId, String time);
}
