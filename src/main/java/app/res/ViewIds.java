package app.res;

/** The views of the money-transfer KYC's OTP screen. */
public abstract class ViewIds
{
    public static int toolbar = R.id.toolbar;
    public static int otp_input = R.id.otp_input;
    public static int otp_error = R.id.otp_error;
    public static int btn_resend_otp = R.id.btn_resend_otp;
    public static int btn_submit_otp = R.id.btn_submit_otp;
}
