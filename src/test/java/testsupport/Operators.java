package testsupport;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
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

import org.robolectric.RuntimeEnvironment;

import java.util.List;

import cache.AppCache;
import standin.StandInServer;
import standin.State;

/**
 * Puts the server's operator settings where the app keeps them (the operators, their list fields' options and
 * the provider types in AppCache, the plan and offer services' operators in the session), as the app's settings sync does.
 */
public final class Operators {
    private Operators() {
    }

    @SuppressWarnings("unchecked")
    public static void load(StandInServer server) {
        State state = server.state();
        Gson gson = new Gson();
        // Clearing first keeps a second load from duplicating operators.
        AppCache.operatorList.clear();
        for (JsonObject op : state.operators) {
            // Icons are on the server (the stand-in's one placeholder).
            JsonObject withIcon = op.deepCopy();
            // The icon path is built from the provider code, so code "AB" gives the server URL
            // plus /icons/AB.png.
            withIcon.addProperty("providericon", server.url() + "/icons/" + op.get("providercode").getAsString() + ".png");
            GetOperatorBean bean = gson.fromJson(withIcon, GetOperatorBean.class);
            AppCache.operatorList.add(bean);
        }
        // The options of each operator's list fields, tagged with the operator they belong to.
        List<?>[] lists = {AppCache.fieldOneList, AppCache.fieldTwoList, AppCache.fieldThreeList, AppCache.fieldFourList,
                AppCache.fieldFiveList, AppCache.fieldSixList, AppCache.fieldSevenList, AppCache.fieldEightList,
                AppCache.fieldNineList, AppCache.fieldTenList};
        // lists and types are parallel arrays: index n-1 pairs the fieldN list with its content
        // class, so the two must stay in the same order.
        Class<?>[] types = {FieldOneContent.class, FieldTwoContent.class, FieldThreeContent.class, FieldFourContent.class,
                FieldFiveContent.class, FieldSixContent.class, FieldSevenContent.class, FieldEightContent.class,
                FieldNineContent.class, FieldTenContent.class};
        for (int n = 1; n <= 10; n++) {
            lists[n - 1].clear();
            for (JsonObject op : state.operators) {
                // An operator with no fieldNoptions array adds nothing to that list.
                if (op.has("field" + n + "options")) {
                    for (JsonElement option : op.getAsJsonArray("field" + n + "options")) {
                        JsonObject item = option.getAsJsonObject().deepCopy();
                        // The option's "id" is set to the operator's providercode, replacing any
                        // id it already had.
                        item.add("id", op.get("providercode"));
                        ((List<Object>) lists[n - 1]).add(gson.fromJson(item, types[n - 1]));
                    }
                }
            }
        }
        // Provider types are replaced as a whole, mapped one to one from the server's state.
        AppCache.providerTypes.clear();
        for (JsonObject type : state.providertypes) {
            AppCache.providerTypes.add(gson.fromJson(type, ProviderTypes.class));
        }
        // Every operator appears once in each array. A field holds the operator's code only when
        // the operator supports that feature, and "" otherwise.
        JsonArray offerOperators = new JsonArray();
        JsonArray planOperators = new JsonArray();
        for (JsonObject op : state.operators) {
            String code = op.get("providercode").getAsString();
            JsonObject entry = new JsonObject();
            entry.addProperty("operator", op.get("providername").getAsString());
            entry.addProperty("code", code);
            // An operator with plans but no offers gets simple set to its code and roffer set to
            // "".
            entry.addProperty("simple", op.has("plans") ? code : "");
            entry.addProperty("roffer", op.has("offers") ? code : "");
            offerOperators.add(entry);
            JsonObject plan = new JsonObject();
            plan.addProperty("operator", op.get("providername").getAsString());
            plan.addProperty("code", code);
            // Only operators whose providertype is exactly "DTH" get custinfo. An operator without
            // a providertype throws here.
            plan.addProperty("custinfo", op.get("providertype").getAsString().equals("DTH") ? code : "");
            plan.addProperty("plan", op.has("plans") ? code : "");
            planOperators.add(plan);
        }
        // Both arrays are stored as JSON text under their keys.
        setting("offeroperators", offerOperators.toString());
        setting("planoperators", planOperators.toString());
    }

    /** Writes one app setting into the session's preferences. */
    public static void setting(String key, Object value) {
        // Every call opens the same session preference file the app reads.
        android.content.SharedPreferences.Editor prefs = RuntimeEnvironment.getApplication()
                .getSharedPreferences("valvolor_session", Context.MODE_PRIVATE).edit();
        // Booleans are stored as booleans so getBoolean can read them. Everything else is stored
        // through toString, so 5 becomes "5", and a null value is not allowed.
        if (value instanceof Boolean) {
            prefs.putBoolean(key, (Boolean) value);
        } else {
            prefs.putString(key, value.toString());
        }
        // commit writes synchronously, so the app sees the value as soon as setting returns.
        prefs.commit();
    }
}
