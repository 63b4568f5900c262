/*
 * Static store shared between the plan clients and the plan screens, in the same way as AppCache.
 * packList and planList start empty. offerDetails and operatorDetails stay null until assigned, so
 * iterating them before that throws NullPointerException.
 */
package cache;

import java.util.ArrayList;
import java.util.List;

import app.model.OfferInfo;
import app.model.OperatorInfo;
import model.PackInfo;
import model.PlanInfo;

/** The plans and offers the plan clients read from the server, and the operators the plan screens offer. */
public final class OperatorCache {
    private OperatorCache() {
    }

    /** R-offers or plans of a mobile operator (OfferRequester, PackLoader). */
    public static List<PackInfo> packList = new ArrayList<>();
    /** DTH plans of an operator (PlanRequester). */
    public static List<PlanInfo> planList = new ArrayList<>();
    public static List<OfferInfo> offerDetails;
    public static List<OperatorInfo> operatorDetails;
}
