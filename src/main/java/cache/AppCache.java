package cache;

import com.valvolor.model.DthPackage;
import com.valvolor.model.LastLogin;
import com.valvolor.model.NotificationBean;
import com.valvolor.model.ProviderTypes;

import java.util.ArrayList;
import java.util.List;

/** Lists the API clients fill from the server's replies and the screens show. */
public final class AppCache {
    private AppCache() {
    }

    public static final List<NotificationBean> notifications = new ArrayList<>();
    public static final List<LastLogin> loginHistory = new ArrayList<>();
    /** Each service type's wallet and PIN settings. */
    public static final List<ProviderTypes> providerTypes = new ArrayList<>();
    /** The packages of a new DTH connection's operator. */
    public static final List<DthPackage> dthPackages = new ArrayList<>();
}
