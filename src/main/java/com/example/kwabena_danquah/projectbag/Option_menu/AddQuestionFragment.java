/*
 * Collects a question or idea from a form and sends it to a web form endpoint in the background.
 * onCreateView inflates the layout, fills the two spinners from resource arrays and wires the
 * submit button to SubmitIdea. SubmitIdea checks connectivity and the title and description
 * fields, showing a snackbar when either check fails, and otherwise hands the trimmed field values
 * to a BackgroundTask. The inflated view is kept in a field because snack_bar anchors its messages
 * to it, so onCreateView must run before any message is shown.
 */
package com.example.kwabena_danquah.projectbag.Option_menu;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;

import com.example.kwabena_danquah.projectbag.BackgroundTasks.BackgroundTask;
import com.example.kwabena_danquah.projectbag.R;

public class AddQuestionFragment extends Fragment {

    private EditText title;
    private EditText description;
    private EditText name;
    private EditText email;
    private Spinner level;
    private Spinner database;
    private Button submitbtn;
    private ArrayAdapter<CharSequence> categories;
    private ArrayAdapter<CharSequence> Level;
    private View view;


    public AddQuestionFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        view = inflater.inflate(R.layout.fragment_add_question, container, false);
        /*keep the orientation fixed, ignoring the sensor*/
        getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_NOSENSOR);
        /*variable initialization*/
        database = view.findViewById(R.id.spinner);
        level = view.findViewById(R.id.level_box);
        submitbtn = view.findViewById(R.id.submit_btn);
        // Each spinner shows its array's entries in the simple item and dropdown layouts, and the
        // selected entry's text is what gets submitted.
        categories = ArrayAdapter.createFromResource(getActivity(), R.array.categories,
                android.R.layout.simple_spinner_item);
        categories.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        database.setAdapter(categories);
        Level = ArrayAdapter.createFromResource(getActivity(), R.array.Level,
                android.R.layout.simple_spinner_item);
        Level.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        level.setAdapter(Level);
        /*variable initialization*/
        title = view.findViewById(R.id.title_box);
        description = view.findViewById(R.id.description_box);
        name = view.findViewById(R.id.name_box);
        email = view.findViewById(R.id.email_box);

        submitbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SubmitIdea();
            }
        });
        return view;
    }

    private void SubmitIdea() {

        // Only title and description are required; name and email may be empty and are then sent
        // as empty strings.
        if (!isNetworkAvailable() || TextUtils.isEmpty(title.getText()) || TextUtils.isEmpty(description.getText())) {
            if (!isNetworkAvailable()) {
                snack_bar(R.string.connection, 4000);
            } else if (isNetworkAvailable() && (TextUtils.isEmpty(title.getText()) || TextUtils.isEmpty(description.getText()))) {
                snack_bar(R.string.text_fills, 4000);
            }

        } else {
            String Title = title.getText().toString().trim();
            String Description = description.getText().toString().trim();
            String Names = name.getText().toString().trim();
            String Email = email.getText().toString().trim();
            String Level = level.getSelectedItem().toString().trim();
            String Database = database.getSelectedItem().toString().trim();

            String url = "https://docs.google.com/forms/d/e/FORM_ID/formResponse";

            // Values are passed by position with the url first, so the task receives them in this
            // order: url, title, description, level, name, email, database.
            new BackgroundTask(getActivity()).execute(url, Title, Description, Level, Names, Email, Database);

        }
    }

    private Boolean isNetworkAvailable() { /*check if there is network*/
        ConnectivityManager connectivityManager = (ConnectivityManager)
                getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        // No active network yields null, which counts as offline just like a known but
        // disconnected network.
        return (networkInfo != null && networkInfo.isConnected());
    }

    private void snack_bar(int text, int display) {
        // setDuration overrides LENGTH_LONG, so the message stays for the display value in
        // milliseconds, 4000 for every caller here.
        Snackbar.make(view, text, Snackbar.LENGTH_LONG)
                .setAction("Action", null)
                .setDuration(display).show();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Warns each time the fragment starts, before the user has tried to submit anything.
        if (!isNetworkAvailable()) {
            snack_bar(R.string.connection, 4000);
        }
    }

}
