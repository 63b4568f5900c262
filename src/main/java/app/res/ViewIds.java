package app.res;

/** The bill payment screen's fetched-bill areas, pointing at the generated R. */
public abstract class ViewIds
{
    public static int billDetailsLayout = R.id.bill_details_layout;
    public static int billAmountLayout = R.id.bill_amount_layout;
    public static int partPayLayout = R.id.part_pay_layout;
    public static int addInfoLayout = R.id.add_info_layout;
    public static int fetchBillLayout = R.id.fetch_bill_layout;
}
