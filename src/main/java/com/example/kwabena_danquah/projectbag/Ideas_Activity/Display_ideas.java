/*
 * Shows one idea passed in through the launching intent's extras and offers ways to act on it:
 * share, read aloud, bookmark, call or email the poster. onCreate reads the extras into fields
 * that the later handlers share, and starts a text-to-speech engine whose stop and shutdown are
 * tied to back, up, onStop and onDestroy. A round expand button toggles the call and message
 * buttons with animations, tracked by isOpened, while checker keeps the poster line hidden when
 * there is no name. Calls and emails are handed to other apps through intents, and the call first
 * needs the CALL_PHONE permission.
 */
package com.example.kwabena_danquah.projectbag.Ideas_Activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.speech.tts.TextToSpeech;
import android.support.annotation.RequiresApi;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AppCompatActivity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;
import android.widget.Toast;

import at.markushi.ui.CircleButton;

import com.example.kwabena_danquah.projectbag.Database.Database;
import com.example.kwabena_danquah.projectbag.Database.Favorite;
import com.example.kwabena_danquah.projectbag.R;

import java.util.Locale;

public class Display_ideas extends AppCompatActivity implements View.OnClickListener{

    /**
     * Copied from the intent extras in onCreate; share, bookmark, call, email and checker all read
     * them afterwards.
     */
    private String title, description, name, email_Address, phone_number;
    private CircleButton fb_expand, fb_call, fb_message;
    private Animation anim_Open, anim_Close,anim_rotateClockwise,anim_rotateAntiClockWise;
    /**
     * True while the call and message buttons are shown; open flips it on each tap of the expand
     * button.
     */
    private boolean isOpened = false;
    private TextToSpeech textToSpeech;
    private TextView title_txt, description_txt, name_text;



    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_display_ideas);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_NOSENSOR);
        overridePendingTransition(R.anim.in,R.anim.out);
        back_arrow();
        // textTo_Speech runs here in onCreate, before any menu item or button can be tapped, so
        // the handlers that use textToSpeech find it assigned.
        textTo_Speech();


        title_txt = findViewById(R.id.ideas_title);
        description_txt = findViewById(R.id.ideas_description);
        name_text = findViewById(R.id.poster_name);

        fb_expand = findViewById(R.id.fb_open);
        fb_call = findViewById(R.id.fb_call);
        fb_message = findViewById(R.id.fb_message);


        // animation on the buttons
        anim_Open = AnimationUtils.loadAnimation(getApplicationContext(),R.anim.fab_open);
        anim_Close = AnimationUtils.loadAnimation(getApplicationContext(),R.anim.fab_close);
        anim_rotateClockwise = AnimationUtils.loadAnimation(getApplicationContext(),R.anim.roatate_clockwise);
        anim_rotateAntiClockWise = AnimationUtils.loadAnimation(getApplicationContext(),R.anim.roatate_anticlockwise);

        //getting data from intent

        title = getIntent().getExtras().getString("Title");
        description =  getIntent().getExtras().getString("Description");
        name =  getIntent().getExtras().getString("Name");
        email_Address =  getIntent().getExtras().getString("Email");
        phone_number =  getIntent().getExtras().getString("PhoneNumber");


        fb_expand.setOnClickListener(this);
        fb_call.setOnClickListener(this);
        fb_message.setOnClickListener(this);


        //display data

        title_txt.setText(this.title);
        description_txt.setText(this.description);
        name_text.setText("By : " +name);

        checker();

    }

    private void back_arrow()
    {
        if(getSupportActionBar()!=null)
        {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }
    }

/**
 * Inflates the share_message menu for the panel; returning true lets the menu be shown.
 */
public boolean onCreatePanelMenu(int featureId, Menu menu)
{
    getMenuInflater().inflate(R.menu.share_message,menu);
    return true;
}

/**
 * The four-argument speak call below needs API 21, hence the annotation.
 */
@RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
@Override
    public boolean onOptionsItemSelected(MenuItem item)
{
    if(item.getItemId() == android.R.id.home){
        stopSpeech();
        finish();
    return super.onOptionsItemSelected(item);}
    else if(item.getItemId() == R.id.share_idea){
        stopSpeech();

        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_SUBJECT,title);
        intent.putExtra(Intent.EXTRA_TEXT,description);
        startActivity(Intent.createChooser(intent, "Share via"));
    }
    else if(item.getItemId() == R.id.read_out){
        // QUEUE_FLUSH drops anything still being spoken, so tapping read-out again restarts the
        // description from its start.
        textToSpeech.speak(description,TextToSpeech.QUEUE_FLUSH,null,null);
    }
    else if(item.getItemId() == R.id.bookmark){
       new Database(getBaseContext()).addToFav(new Favorite(title, "Level",description));
Toast.makeText(this,"Idea bookmarked",Toast.LENGTH_SHORT).show();
    }

return false;
}


    @Override
    public void onClick(View view)
    {
        switch (view.getId()) {

            case R.id.fb_open:
                open();
                break;

            case R.id.fb_call:
                make_call();
                break;


            case R.id.fb_message:
                send_email();
                break;

        }

    }


    private void open()

    {
        if(isOpened)

        {
            // Closing: the side buttons get the close animation and are made unclickable so they
            // ignore taps while hidden.
            fb_call.setAnimation(anim_Close);
            fb_message.setAnimation(anim_Close);
            fb_expand.startAnimation(anim_rotateAntiClockWise);

            fb_call.setClickable(false);
            fb_message.setClickable(false);

            isOpened = false;

            // The poster line comes back on close, then checker hides it again if the name is
            // empty; a name of "" leaves it INVISIBLE rather than VISIBLE.
            name_text.setVisibility(View.VISIBLE);

            checker();

        }
        else
        {
            fb_call.setAnimation(anim_Open);
            fb_message.setAnimation(anim_Open);
            fb_expand.startAnimation(anim_rotateClockwise);

            fb_call.setClickable(true);
            fb_message.setClickable(true);
            isOpened = true;

            // Opening uses GONE, so the poster line gives up its space to the expanded buttons;
            // checker then has nothing to change, since it only hides.
            name_text.setVisibility(View.GONE);
            checker();
        }
    }

    //sending mail using the message button
    private void send_email()
    {
        // An empty address stops here with a toast instead of opening a mail app with no
        // recipient.
        if(email_Address.isEmpty())
        {
            Toast.makeText(getApplicationContext(),R.string.email_error, Toast.LENGTH_LONG)
                    .show();

        }
        else
        {
            Intent intent = new Intent(Intent.ACTION_SEND);

            textToSpeech.stop();


            // EXTRA_EMAIL takes a String array, so the single address is wrapped in one.
            intent.putExtra(Intent.EXTRA_EMAIL, new String[] {email_Address});


            intent.putExtra(Intent.EXTRA_SUBJECT, "");



            intent.putExtra(Intent.EXTRA_TEXT,"");



            // The message/rfc822 type makes the chooser list apps that handle email.
            intent.setType("message/rfc822");



            startActivity(Intent.createChooser(intent, "Select Email Sending App :"));

        }
    }

    private void make_call()
    {
        if(phone_number.isEmpty())
        {
            Toast.makeText(getApplicationContext(),R.string.calling_error,Toast.LENGTH_LONG).show();
        }
        else
        {
            Intent intent = new Intent(Intent.ACTION_CALL);

            // The tel: scheme turns the number into a dialable URI, so 0241234567 becomes
            // tel:0241234567.
            intent.setData(Uri.parse("tel:" + phone_number));
            textToSpeech.stop();



            // without the call permission, ask for it: the next tap calls
            if (ActivityCompat.checkSelfPermission(this, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CALL_PHONE}, 1);
                return;
            }

            startActivity(intent);

            Toast.makeText(getApplicationContext(),"Calling "+name,Toast.LENGTH_LONG).show();


        }
    }

    //hiding the poster name when it is empty

    private void checker()
    {
        // This only ever hides the poster line; making it visible again is left to open.
        if(name.isEmpty())
        {
            name_text.setVisibility(View.INVISIBLE);
        }

    }

    private void textTo_Speech()
    {
        textToSpeech = new TextToSpeech(getApplicationContext(), new TextToSpeech.OnInitListener() {
            @Override
            public void onInit(int i) {
                // Any status other than ERROR counts as ready, and the spoken language is then set
                // to UK English.
                if(i != TextToSpeech.ERROR)
                {
                    textToSpeech.setLanguage(Locale.UK);
                }

            }
        });
    }


    @Override
    public void onBackPressed() {
        stopSpeech();
        super.onBackPressed();
    }

    @Override
    protected void onStop()
    {
        // Speech stops whenever the screen leaves view, not only on back or up.
        super.onStop();
        stopSpeech();
    }

    /**
     * Shuts the engine down, so that its service connection goes with the screen.
     */
    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        textToSpeech.shutdown();
    }



    private void stopSpeech()
    {
        // The guard covers any call made before textTo_Speech has assigned the engine.
        if(textToSpeech != null)
        {
            textToSpeech.stop();

        }
    }

}
