/*
 * Lists the user's payment requests: loadRequests posts the session id and the app source to
 * MY_REQUESTS_URL through MyRequestsApi, and onResult fills the RecyclerView from
 * AppCache.myRequestList when the reply is MYREQ. The fragment is the response listener for that
 * request, the action listener of each row's adapter, and AppConstants.paymentRequestListener, so
 * a cancel in a row and a request sent from elsewhere both come back to onAction and reload. It
 * loads once in onCreateView and unregisters itself in onDestroyView.
 */
package fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.valvolor.R;

import java.util.HashMap;
import java.util.Map;

import app.adapter.RequestsAdapter;
import app.login.MyRequestsApi;
import cache.AppCache;
import config.AppConstants;
import dialog.DialogType;
import listener.ActionListener;
import listener.ResponseListener;
import session.SessionManager;

/**
 * The "All Payment Request" tab: the user's own payment requests, newest first, each of which can
 * be cancelled while pending. It loads them when shown, after a cancel, and after the other tab
 * sent a new request.
 */
public class AllPaymentRequestsFragment extends Fragment implements ResponseListener, ActionListener {
    public RecyclerView list;
    public AppCompatImageView emptyImage;
    public SessionManager session;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_all_payment_requests, container, false);
        list = root.findViewById(R.id.recyclerView);
        list.setLayoutManager(new LinearLayoutManager(getActivity()));
        emptyImage = root.findViewById(R.id.emptyImage);
        session = new SessionManager(requireActivity());
        AppConstants.paymentRequestListener = this;
        loadRequests();
        return root;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cleared only while it still points here, so a newer instance that has registered itself
        // is left in place.
        if (AppConstants.paymentRequestListener == this) {
            AppConstants.paymentRequestListener = null;
        }
    }

    public void loadRequests() {
        if (SessionManager.network.isConnected(requireActivity())) {
            Map<String, String> params = new HashMap<>();
            params.put(AppConstants.KEY_SESSION_ID, session.getSessionId());
            params.put(AppConstants.KEY_SOURCE, AppConstants.SOURCE_APP);
            MyRequestsApi.getInstance(requireActivity()).sendRequest(this, AppConstants.MY_REQUESTS_URL, params);
        } else {
            session.showDialog(getActivity(), DialogType.ALERT, getString(R.string.alert_title), getString(R.string.alert_msg_no_internet));
        }
    }

    @Override
    public void onResult(String code, String message) {
        // A reply can arrive after the fragment has left its activity; without this check
        // getString would throw.
        if (getActivity() == null) {
            return;
        }
        if (code.equals("MYREQ")) {
            // A fresh adapter per load, with this fragment as its ActionListener, so a cancel in a
            // row ends in onAction.
            list.setAdapter(new RequestsAdapter(getActivity(), AppCache.myRequestList, this));
            emptyImage.setImageResource(R.drawable.ic_no_data);
            // The no-data image shows only when the loaded list is empty.
            emptyImage.setVisibility(AppCache.myRequestList.isEmpty() ? View.VISIBLE : View.GONE);
        } else {
            session.showDialog(getActivity(), DialogType.ALERT, getString(R.string.alert_title), message);
        }
    }

    /** A request was cancelled here or sent from the other tab: the list is loaded again. */
    @Override
    public void onAction(String action, String info, String position) {
        loadRequests();
    }
}
