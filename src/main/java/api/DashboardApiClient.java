/*
 * Fills the shared AppCache lists from the dashboard reply and stores the reply as text in the
 * session. The two banner arrays are required and always replaced. Operators and provider types
 * are replaced only when present; otherwise their lists keep their earlier contents. Each operator
 * becomes a GetOperatorBean, and its field1options to field10options arrays feed the ten field
 * lists. A JSONException from a malformed part passes out of onSuccess before the reply is sent.
 */
package api;

import android.content.Context;

import com.google.gson.Gson;
import com.valvolor.model.Banner2Model;
import com.valvolor.model.BannerModel;
import com.valvolor.model.FieldEightContent;
import com.valvolor.model.FieldFiveContent;
import com.valvolor.model.FieldFourContent;
import com.valvolor.model.FieldNineContent;
import com.valvolor.model.FieldOneContent;
import com.valvolor.model.FieldSevenContent;
import com.valvolor.model.FieldSixContent;
import com.valvolor.model.FieldTenContent;
import com.valvolor.model.FieldThreeContent;
import com.valvolor.model.FieldTwoContent;
import com.valvolor.model.GetOperatorBean;
import com.valvolor.model.ProviderTypes;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;
import java.util.Map;

import cache.AppCache;
import listener.ResponseListener;
import network.ApiClient;
import session.SessionManager;

/** Asks for the dashboard (the home screen's banners, the services' operators) and keeps it; replies "SUCCESS". */
public class DashboardApiClient extends ApiClient {
    private static DashboardApiClient instance;
    private final SessionManager session;

    private DashboardApiClient(Context context) {
        super(context);
        session = new SessionManager(context);
    }

    public static synchronized DashboardApiClient getInstance(Context context) {
        if (instance == null) {
            instance = new DashboardApiClient(context);
        }
        return instance;
    }

    public void sendRequest(ResponseListener listener, String url, Map params) {
        post(listener, url, params);
    }

    @Override
    @SuppressWarnings("unchecked")
    protected void onSuccess(JSONObject reply) throws JSONException {
        Gson gson = new Gson();
        // Both banner arrays are fetched before either list is cleared, so a reply missing either
        // one throws here and leaves both banner lists as they were.
        JSONArray top = reply.getJSONArray("banners");
        JSONArray bottom = reply.getJSONArray("banners2");
        AppCache.banners.clear();
        for (int i = 0; i < top.length(); i++) {
            AppCache.banners.add(gson.fromJson(top.getJSONObject(i).toString(), BannerModel.class));
        }
        AppCache.secondBanners.clear();
        for (int i = 0; i < bottom.length(); i++) {
            AppCache.secondBanners.add(gson.fromJson(bottom.getJSONObject(i).toString(), Banner2Model.class));
        }
        // the operators of every service, their list fields' options and the service types' wallets
        JSONArray operators = reply.optJSONArray("operators");
        // fieldLists[n], fieldTypes[n] and the key "field(n+1)options" belong together, so the two
        // arrays must keep the same order and length.
        List<?>[] fieldLists = {AppCache.fieldOneList, AppCache.fieldTwoList, AppCache.fieldThreeList, AppCache.fieldFourList,
                AppCache.fieldFiveList, AppCache.fieldSixList, AppCache.fieldSevenList, AppCache.fieldEightList,
                AppCache.fieldNineList, AppCache.fieldTenList};
        Class<?>[] fieldTypes = {FieldOneContent.class, FieldTwoContent.class, FieldThreeContent.class, FieldFourContent.class,
                FieldFiveContent.class, FieldSixContent.class, FieldSevenContent.class, FieldEightContent.class,
                FieldNineContent.class, FieldTenContent.class};
        if (operators != null) {
            // Cleared only inside this branch, so a reply without operators keeps the earlier
            // operators and options.
            AppCache.operatorList.clear();
            for (List<?> list : fieldLists) {
                list.clear();
            }
            // An entry that is not an object throws after the lists were cleared, which leaves
            // them partly refilled.
            for (int i = 0; i < operators.length(); i++) {
                JSONObject operator = operators.getJSONObject(i);
                AppCache.operatorList.add(gson.fromJson(operator.toString(), GetOperatorBean.class));
                for (int n = 0; n < fieldLists.length; n++) {
                    // For n = 2 this reads "field3options" and parses each entry as
                    // FieldThreeContent into fieldThreeList. The options of all operators go into
                    // the same list one after another, in operator order, and missing arrays are
                    // skipped.
                    JSONArray options = operator.optJSONArray("field" + (n + 1) + "options");
                    for (int k = 0; options != null && k < options.length(); k++) {
                        ((List<Object>) fieldLists[n]).add(gson.fromJson(options.getJSONObject(k).toString(), fieldTypes[n]));
                    }
                }
            }
        }
        JSONArray types = reply.optJSONArray("providertypes");
        if (types != null) {
            AppCache.providerTypes.clear();
            for (int i = 0; i < types.length(); i++) {
                AppCache.providerTypes.add(gson.fromJson(types.getJSONObject(i).toString(), ProviderTypes.class));
            }
        }
        // The whole reply, including parts not parsed here, is stored only after all parsing
        // succeeded.
        session.setCachedDashboard(reply.toString());
        reply("SUCCESS", reply.optString("message"));
    }
}
