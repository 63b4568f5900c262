/*
 * Static aliases of view resource ids, so code can refer to these views through this class. The
 * fields are public, non-final ints, copied from R when the class loads.
 */
package app.res;

/** The bill payment screen's fetched-bill areas and the money-transfer KYC's OTP screen's views, pointing at the generated R. */
public abstract class ViewIds
{
    public static int billDetailsLayout = R.id.bill_details_layout;
    public static int billAmountLayout = R.id.bill_amount_layout;
    public static int partPayLayout = R.id.part_pay_layout;
    public static int addInfoLayout = R.id.add_info_layout;
    public static int fetchBillLayout = R.id.fetch_bill_layout;
    public static int toolbar = R.id.toolbar;
    public static int otp_input = R.id.otp_input;
    public static int otp_error = R.id.otp_error;
    public static int btn_resend_otp = R.id.btn_resend_otp;
    public static int btn_submit_otp = R.id.btn_submit_otp;
}
