package com.example.kwabena_danquah.projectbag.BackgroundTasks;

import android.content.Context;
import android.os.AsyncTask;
import android.widget.Toast;

import com.example.kwabena_danquah.projectbag.R;

import java.io.IOException;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Posts a submitted idea to the form as its six fields, off the main thread, then tells the user
 * whether it was sent. Parameters follow the url in this order: title, description, level, name,
 * email, category.
 */
public class BackgroundTask extends AsyncTask<String, Void, Boolean> {

    // The form's field for each parameter, in the order the parameters come.
    private static final String[] FIELDS = {
            "entry.1000001", // title
            "entry.1000002", // description
            "entry.1000003", // level
            "entry.1000004", // name
            "entry.1000005", // email
            "entry.1000006"  // category
    };

    private Context context;

    public BackgroundTask(Context context) {
        this.context = context;
    }

    @Override
    protected Boolean doInBackground(String... params) {
        FormBody.Builder form = new FormBody.Builder();
        for (int i = 0; i < FIELDS.length; i++) {
            form.add(FIELDS[i], params[i + 1]);
        }
        Request request = new Request.Builder().url(params[0]).post(form.build()).build();

        // A network error counts as not sent, the same as an error status.
        try (Response response = new OkHttpClient().newCall(request).execute()) {
            return response.isSuccessful();
        } catch (IOException e) {
            return false;
        }
    }

    @Override
    protected void onPostExecute(Boolean sent) {
        Toast.makeText(context, sent ? R.string.idea_sent : R.string.idea_not_sent, Toast.LENGTH_LONG).show();
    }
}
