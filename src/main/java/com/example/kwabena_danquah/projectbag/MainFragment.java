/*
 * Fetches the main activity list over HTTP with OkHttp, parses it and hands it to List_Adapater
 * for display. onCreateView checks connectivity first and calls getActivities only when a network
 * is connected. OkHttp delivers the response on a background thread, so parsing happens there and
 * every view change is posted back through on_ui_thread. A successful response passes through
 * fetch_Activities and then display_List, while a network error or malformed JSON goes to
 * not_loaded. All messages go through snack_bar, which needs the view field set in onCreateView.
 */
package com.example.kwabena_danquah.projectbag;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.example.kwabena_danquah.projectbag.Adapter.List_Adapater;
import com.example.kwabena_danquah.projectbag.MainActivities.Activity_class;

import dmax.dialog.SpotsDialog;

import java.io.IOException;
import java.util.ArrayList;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Shows the list of main activities fetched as JSON from the server. A spinner stays up until the
 * list arrives or fails to, or until the offline check fails.
 */
public class MainFragment extends Fragment {

    private RecyclerView mRecyclerView;
    private RecyclerView.Adapter mAdapter;
    private RecyclerView.LayoutManager mLayoutManager;
    private SpotsDialog progressDialog;
    /**
     * Kept from onCreateView so that later callbacks can find the RecyclerView and anchor
     * snackbars.
     */
    private View view;

    /**
     * Fragments are recreated through a public no-argument constructor, so this one has to exist.
     */
    public MainFragment() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

       view =  inflater.inflate(R.layout.fragment_main, container, false);
        progressDialog = new SpotsDialog(getActivity(), R.style.Custom);

        // The dialog is shown before the network check, so each branch has to dismiss it: the
        // offline branch right away, the online branch on the UI thread once the list is parsed or
        // could not be had.
        progressDialog.show();
        // Locks the orientation so that rotating the device does not recreate the screen while the
        // request is in flight.
        getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_NOSENSOR);
        getActivity().overridePendingTransition(R.anim.in,R.anim.out);

        if (isNetworkAvailable()) {
            String base_url = "https://projectbag.example/projectBag/get_main_activities.php";
            getActivities(base_url);
            // enqueue returns at once, so this loading message appears while the request is still
            // running.
            snack_bar(R.string.loading_activities,4000);
        }
        else {
            progressDialog.dismiss();
            snack_bar(R.string.connection,4000);
        }

        return view;

    }

    private void getActivities(String base_url){
        // A new client is built for each call. enqueue runs the request off the main thread and
        // invokes exactly one of the two callbacks on a worker thread.
        OkHttpClient okHttpClient = new OkHttpClient();
        Request request = new Request.Builder()
                .url(base_url)
                .build();

        Call call = okHttpClient.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, final IOException e) {
                not_loaded();
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // string() reads the whole body into memory, and a body can be consumed only once.
                final String res = response.body().string();
                try {
                    // Parsing stays on the worker thread; only the finished list crosses to the UI
                    // thread.
                    final ArrayList<Activity_class> activity_classes = fetch_Activities(res);
                    on_ui_thread(new Runnable() {
                        @Override
                        public void run() {

                            progressDialog.dismiss();
                            display_List(activity_classes);

                        }
                    });
                } catch (JSONException e) {
                    // Malformed JSON ends up the same way as a network failure: the spinner is
                    // dismissed and the failure message is shown.
                    e.printStackTrace();
                    not_loaded();
                }

            }
        });
    }

    /** Takes the spinner down and says the list could not be loaded. */
    private void not_loaded(){
        on_ui_thread(new Runnable() {
            @Override
            public void run() {
                progressDialog.dismiss();
                snack_bar(R.string.loading_failed,4000);
            }
        });
    }

    /**
     * Runs the view work on the UI thread, unless the user has left this screen before the answer
     * came.
     */
    private void on_ui_thread(Runnable work){
        // getActivity() is read once into a local, so the null check and the runOnUiThread call
        // use the same reference.
        final FragmentActivity activity = getActivity();
        if (activity != null) {
            activity.runOnUiThread(work);
        }
    }

    /**
     * Called only on the UI thread. It sets up the RecyclerView and its layout manager each time
     * and installs a fresh adapter over the parsed list.
     */
    private void display_List(ArrayList<Activity_class> activity_classes){
        mRecyclerView = view.findViewById(R.id.recycler_view);
        mRecyclerView.setHasFixedSize(true);
        mLayoutManager = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(mLayoutManager);

        mAdapter = new List_Adapater(getActivity(),activity_classes);
        mRecyclerView.setAdapter(mAdapter);

    }

    /**
     * Expects an object whose "Activities" array holds entries with "Activity_name", "Icon" and
     * "DB_name". An array of two such entries gives a list of two in the same order. A missing key
     * or a non-object entry throws JSONException, so no partial list is returned.
     */
    private ArrayList<Activity_class> fetch_Activities(String json) throws JSONException {

        ArrayList<Activity_class> activity_classes = new ArrayList<>();

        JSONObject firstObj = new JSONObject(json);
        JSONArray ActivitiesArray = firstObj.getJSONArray("Activities");
        for (int i = 0; i < ActivitiesArray.length(); i++) {

            Activity_class activity_class = new Activity_class();

            JSONObject jsonObject = ActivitiesArray.getJSONObject(i);
            activity_class.setActivity_name(jsonObject.getString("Activity_name"));
            activity_class.setActivity_icon(jsonObject.getString("Icon"));
            activity_class.setDatabase_name(jsonObject.getString("DB_name"));

            activity_classes.add(activity_class);


        }
        return activity_classes;
    }

    private Boolean isNetworkAvailable() {
        ConnectivityManager manager = (ConnectivityManager)
                getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = manager.getActiveNetworkInfo();
        boolean isAvailable = false;
        // No active network gives a null NetworkInfo, and a network that is present but not
        // connected also counts as unavailable.
        if (networkInfo != null && networkInfo.isConnected()) {
            isAvailable = true;
        }
        return isAvailable;
    }

    //-------------------------- Displaying message -------------------------------
    private void snack_bar(int val, int duration){
        // The LENGTH_LONG passed here is replaced by setDuration below; callers pass 4000, which
        // is read as milliseconds, so the bar stays up for four seconds.
        Snackbar mSnackbar = Snackbar.make(view, val, Snackbar.LENGTH_LONG);
        mSnackbar.setAction("Action", null);
        mSnackbar.setDuration(duration);
        mSnackbar.show();
    }
}
