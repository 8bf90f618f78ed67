/*
 * Fetches a list of ideas from a server as JSON and shows them in a RecyclerView. onCreate builds
 * the URL from the intent's Base_url extra, shows a spinner dialog and starts getIdeaList, which
 * enqueues an OkHttp request. A successful response is parsed by getList on the worker thread,
 * then display_ideas attaches the adapter on the UI thread; a parse or network failure goes to
 * not_loaded instead. Either path dismisses the shared progressDialog.
 */
package com.example.kwabena_danquah.projectbag.Ideas_Activity;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MenuItem;
import android.widget.Toast;

import com.example.kwabena_danquah.projectbag.Adapter.Ideas_Adapater;
import com.example.kwabena_danquah.projectbag.R;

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

public class IdeasActivity extends AppCompatActivity {

    private RecyclerView mRecyclerView;
    private RecyclerView.Adapter mAdapter;
    private RecyclerView.LayoutManager mLayoutManager;
    /**
     * Shown in onCreate and dismissed from the UI-thread runnables of both the success path and
     * not_loaded.
     */
    SpotsDialog progressDialog;



    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ideas);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_NOSENSOR);

        // The action bar title is the Title extra that the launching screen passed in.
        getSupportActionBar().setTitle(getIntent().getExtras().getString("Title"));

        overridePendingTransition(R.anim.in,R.anim.out);

        back_arrow();

        progressDialog = new SpotsDialog(this,R.style.Custom);
        // The dialog stays up until the parsed list, or word that it could not be had, reaches the
        // UI thread.
        progressDialog.show();

        String BaseUrl ="https://ideas-server.example/projectBag/";
        // For a Base_url extra of "web", the request goes to the base URL followed by web.php.
        String Urllink = BaseUrl + getIntent().getExtras().getString("Base_url") + ".php";
        getIdeaList(Urllink);
    }

    public void getIdeaList(final String urlLink)
    {
        final OkHttpClient client = new OkHttpClient();
        Request request = new Request.Builder().url(urlLink).build();

        // enqueue returns at once; onResponse and onFailure run on an OkHttp worker thread, so any
        // UI work must go through runOnUiThread.
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onResponse(Call call, Response response) throws IOException {
               // The body is read in full here, on the worker thread, before parsing.
               String json_status = response.body().string();

                try {
                    // Parsing also happens off the main thread; only the finished list is handed
                    // to the UI runnable.
                    final ArrayList<IdeasList_room> ideasList_rooms= getList(json_status);
                    IdeasActivity.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            progressDialog.dismiss();

                            display_ideas(ideasList_rooms);
                        }
                    });

                } catch (JSONException e) {
                    e.printStackTrace();
                    // A body that is not the expected JSON shape lands here and gets the same
                    // failure message as a network error.
                    not_loaded();
                }
            }

            @Override
            public void onFailure(Call call, IOException e) {
                not_loaded();
            }
        });
    }

    /** Takes the spinner down and says the list could not be loaded. */
    private void not_loaded()
    {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                progressDialog.dismiss();
                Toast.makeText(IdeasActivity.this, R.string.loading_failed, Toast.LENGTH_LONG).show();
            }
        });
    }


    private void display_ideas(ArrayList<IdeasList_room> ideasList)
    {
        mRecyclerView = findViewById(R.id.recycler_view_ideas);
        // The RecyclerView's own size does not depend on its items' contents, which lets it skip
        // re-measuring itself when items change.
        mRecyclerView.setHasFixedSize(true);

        // use a linear layout manager
        mLayoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(mLayoutManager);

        mAdapter = new Ideas_Adapater(this,ideasList);
        mRecyclerView.setAdapter(mAdapter);
    }

    /**
     * Expects an object whose Ideas array holds objects with six string keys; getString throws if
     * any key is missing, so one bad entry fails the whole list. An empty array yields an empty
     * list.
     */
    private ArrayList<IdeasList_room> getList(String response) throws JSONException
    {

        ArrayList<IdeasList_room> roomIdeas = new ArrayList<>();

        JSONObject jObject = new JSONObject(response);

        JSONArray jsonArray =jObject.getJSONArray("Ideas");

        for (int i=0; i<jsonArray.length(); i++)
        {
            IdeasList_room ideasList_room = new IdeasList_room();
            JSONObject json = jsonArray.getJSONObject(i);

            ideasList_room.setTitle(json.getString("Title"));
            ideasList_room.setDescription(json.getString("Description"));
            ideasList_room.setLevel(json.getString("Level"));
            ideasList_room.setName(json.getString("Name"));
            ideasList_room.setEmail(json.getString("Email"));
            ideasList_room.setPhoneNumber(json.getString("PhoneNumber"));

            roomIdeas.add(ideasList_room);

        }

        return roomIdeas;
    }


    public void back_arrow()
    {
        if(getSupportActionBar()!=null)
        {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        if(item.getItemId() == android.R.id.home){
            finish();
            return super.onOptionsItemSelected(item);}
        // Any other item is reported as not handled.
        return false;
    }



}
