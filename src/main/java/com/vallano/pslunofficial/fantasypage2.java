/*
 * Runs a fantasy team picker behind a Facebook login. onCreate first checks that an access token
 * and a profile exist. AsyncHttpTask then downloads the player list into fifteen parallel arrays
 * and builds the grid adapter, after which getsavedteam loads the user's stored picks into
 * str_selected_team. Taps on a grid item's buy/sell view add or drop a player through
 * addremoveteam, and updateteam recomputes the listed names, prices, total and remaining cash from
 * that list. btnsaveteam sends exactly eleven ids through saveteam, and all three tasks share the
 * ProgressDialog that the first download creates.
 */
package com.vallano.pslunofficial;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.AccessToken;
import com.facebook.AccessTokenTracker;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.Profile;
import com.facebook.ProfileTracker;
import com.facebook.login.LoginResult;
import com.facebook.login.widget.LoginButton;
import com.facebook.login.widget.ProfilePictureView;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Lets the user build an eleven-player team within a budget of 10,000,000; the activity is its own
 * grid click listener.
 */
public class fantasypage2 extends Activity implements AdapterView.OnItemClickListener
{
    GridView gridview;
    /**
     * Fifteen parallel arrays, one per field "A" to "O" of each entry in the downloaded "tot"
     * array, all sized and filled together by parseResult so that index i describes the same entry
     * in every array. str_tot1 holds the id the other methods match on, str_tot3 the text id2name
     * returns and str_tot6 the code id2price turns into a price.
     */
    String[] str_tot1;
    String[] str_tot2;
    String[] str_tot3;
    String[] str_tot4;
    String[] str_tot5;
    String[] str_tot6;
    String[] str_tot7;
    String[] str_tot8;
    String[] str_tot9;
    String[] str_tot10;
    String[] str_tot11;
    String[] str_tot12;
    String[] str_tot13;
    String[] str_tot14;
    String[] str_tot15;
    /**
     * Player list endpoint, fetched once when the activity starts.
     */
    private String FEED_URL = "http://psl-fantasy.example/psl18/teams.php";
    /**
     * Prefix for loading the saved team; getsavedteam appends the profile id to this field before
     * its request.
     */
    private String FEED_URL_CURRENT_TEAM = "http://psl-fantasy.example/psl18/getteam.php?b=";
    /**
     * Built by saveteam.onPreExecute from the profile id and the eleven selected ids;
     * saveteam.doInBackground reads this field directly.
     */
    String FEED_URL_SAVE;
    /**
     * Created only after the first download succeeds, and updateteam calls notifyDataSetChanged on
     * it, so updateteam cannot run before then.
     */
    TeamSelectAdapter  master;

    /**
     * Created by AsyncHttpTask.onPreExecute and then reused by getsavedteam and saveteam, which
     * only retitle and show it again.
     */
    ProgressDialog progress;
    /**
     * Latest task started, kept so onDestroy can cancel it.
     */
    AsyncTask<String, ?, ?> task;
    /**
     * Ids from str_tot1 the user has picked, capped at eleven by addremoveteam; this same list
     * object is handed to the adapter.
     */
    ArrayList<String> str_selected_team;
    TextView tv_fbname,pname,pprice,ptotal,tv_cash;

    /**
     * Cash left; updateteam resets it to 10,000,000 and subtracts the total of the current
     * selection each time it runs.
     */
    int balance=10000000;
    CallbackManager callbackManager;
    Profile profile;
    AccessToken accessToken;



    private ProfilePictureView profilePictureView;

    AccessTokenTracker accessTokenTracker;
    ProfileTracker profileTracker;

    /**
     * Without both a current access token and a profile the activity calls finish, but onCreate
     * still runs to the end. The trackers are therefore still created, and the isFinishing check
     * is what keeps the download from starting.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fantasypage2);
        callbackManager = CallbackManager.Factory.create();
        LoginButton buttonLogin = (LoginButton) findViewById(R.id.login_button);
         profilePictureView = (ProfilePictureView) findViewById(R.id.image);

        tv_fbname= (TextView) findViewById(R.id.tv_name);
        pname= (TextView) findViewById(R.id.textView19);
        pprice= (TextView)findViewById(R.id.textView20);
        ptotal= (TextView) findViewById(R.id.textView21);
        tv_cash= (TextView) findViewById(R.id.tv_cash);

        profile=Profile.getCurrentProfile();
        accessToken=AccessToken.getCurrentAccessToken();

        if(accessToken!=null&&profile!=null){
            Log.i("PSL_FB","initialize : Access Token is not null and profile is not null");
            profilePictureView.setProfileId(profile.getId());
            tv_fbname.setText(profile.getName());
        }else {
            if(accessToken==null){
                Log.i("PSL_FB","initialize : Access Token is null");
            }
            if(profile==null){
                Log.i("PSL_FB","initialize : profile is null");
            }
            profilePictureView.setProfileId(null);
            finish();
        }

        // The login button callbacks only log; leaving the activity after logout is handled by the
        // trackers below.
        buttonLogin.registerCallback(callbackManager, new FacebookCallback<LoginResult>() {
            @Override
            public void onSuccess(LoginResult loginResult) {
                Log.i("PSL_FB","LoginButton FacebookCallback onSuccess");



            }

            @Override
            public void onCancel() {
                Log.i("PSL_FB","LoginButton FacebookCallback onCancel");
            }

            @Override
            public void onError(FacebookException error) {
                Log.i("PSL_FB","LoginButton FacebookCallback onError");
            }
        });
        // Closes the activity when the current token is cleared, for example after logging out
        // with the button.
        accessTokenTracker=new AccessTokenTracker() {
            @Override
            protected void onCurrentAccessTokenChanged(AccessToken oldAccessToken, AccessToken currentAccessToken) {
                Log.i("PSL_FB","Access Token Tracker");
                if (currentAccessToken==null) {
                    Log.i("PSL_FB","Access Token Tracker : Current Access Token is null");
                    finish();
                }  else {
                    Log.i("PSL_FB","Access Token Tracker : Current Access Token is not null");
                }
            }
        };
        // Refreshes the picture and name when the profile changes, and closes the activity when
        // the profile is cleared.
        profileTracker=new ProfileTracker() {
            @Override
            protected void onCurrentProfileChanged(Profile oldProfile, Profile currentProfile) {
                Log.i("PSL_FB","Provile Tracker");
                if(currentProfile==null){
                    Log.i("PSL_FB","Provile Tracker : current profile is null");
                    profilePictureView.setProfileId(null);
                    finish();

                }else {
                    Log.i("PSL_FB","Provile Tracker : current profile is not null");
                    profile=Profile.getCurrentProfile();
                    profilePictureView.setProfileId(profile.getId());
                    tv_fbname.setText(profile.getName());
                }
            }
        };


        gridview = (GridView) findViewById(R.id.teamgridselect);
        gridview.setOnItemClickListener(this);

        // Must exist before the download starts, because the adapter and getsavedteam both work on
        // this list.
        str_selected_team=new ArrayList<>();
        AsyncHttpTask ht = new AsyncHttpTask();
        // Start Async Download
        if (!isFinishing()) task = ht.execute(FEED_URL);
    }
    /**
     * Forwards login results to callbackManager; without this the login button's callback is never
     * invoked.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        callbackManager.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Stops both trackers so they no longer call finish, cancels any running task and dismisses
     * the dialog so its window is not left attached to a destroyed activity.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        profileTracker.stopTracking();
        accessTokenTracker.stopTracking();
        if (task != null) task.cancel(true);
        if (progress != null) progress.dismiss();
    }

    /**
     * Acts only when the clicked item view has the id buttonbuysell. position is used directly as
     * an index into str_tot1 to get the player id.
     */
    public void onItemClick(AdapterView<?>l,View v,int position,long id)
    {
        Log.e("PSL_clicks","inside on item click in activity");

        switch (v.getId())
        {
            case R.id.buttonbuysell:
                addremoveteam(str_tot1[position]);
                break;
            default :
                break;

        }

    }

    /**
     * Toggles one id: a selected id is removed; otherwise it is added only if fewer than eleven
     * are picked and its price does not exceed balance. balance is the cash left after the last
     * updateteam, so with 9,500,000 spent a 750,000 player is refused because 750000 > 500000.
     * updateteam runs in all three cases, refusals included.
     */
    public void addremoveteam(String s)
    {

        if(str_selected_team.contains(s))
        {
            str_selected_team.remove(s);
        }


        else if(str_selected_team.size()<11)
        {
            if(Integer.parseInt(id2price(s))> balance)
            {
                Toast.makeText(this,"You do not have enough money to buy this player.",Toast.LENGTH_LONG).show();
            }
            else {
                str_selected_team.add(s);
            }
        }
        else
        {Toast.makeText(this,"You have already selected 11 players, sell some before buying more.",Toast.LENGTH_LONG).show();;}

        updateteam();
        Log.e("PSL_TEAM",str_selected_team.toString()+id2name(s));

    }

    /**
     * Linear search of str_tot1 that returns the matching str_tot3 value, or "not found", which
     * getsavedteam uses to drop unknown ids.
     */
    public String id2name(String id)
    {
        for (int i=0;i<str_tot1.length;i++)
        {
            if(id.equals(str_tot1[i]))
            {
                return str_tot3[i];
            }
        }

        return "not found";
    }

    /**
     * Maps the str_tot6 code of the matching entry to a price: "1" to 1000000, "2" to 750000, "3"
     * to 500000 and "4" to 250000. Any other code is returned unchanged, and callers parse the
     * result with Integer.parseInt.
     */
    public String id2price(String id)
    {
        for (int i=0;i<str_tot1.length;i++)
        {
            if(id.equals(str_tot1[i]))
            {
                if(str_tot6[i].equals("1"))
                {
                    return "1000000";
                }
                else if(str_tot6[i].equals("2"))
                {
                    return "750000";
                }
                else if(str_tot6[i].equals("3"))
                {
                    return "500000";
                }
                else if(str_tot6[i].equals("4"))
                {
                    return "250000";
                }
                else
                {
                    return str_tot6[i];
                }
            }
        }

        return "not found";
    }

    /**
     * Rebuilds the numbered name and price columns from scratch and recomputes balance from the
     * full selection. For example, two code-1 players and one code-4 player give a total of
     * 2,250,000 and cash of 7,750,000.
     */
    public void updateteam()
    {
        master.notifyDataSetChanged();
        pname.setText("");
        pprice.setText("");
        balance=10000000;
        int total=0;

        for (int i=0;i<str_selected_team.size();i++)
        {
            pname.append((i+1)+". "+ id2name(str_selected_team.get(i))+"\n");
            pprice.append("$ "+id2price(str_selected_team.get(i))+"\n");
            total=total+Integer.parseInt(id2price(str_selected_team.get(i)));


        }

        ptotal.setText("$ "+total);
        balance=balance-total;
        tv_cash.setText("$ "+balance);


    }

    /**
     * Click handler taking the tapped view. Saving is allowed only with exactly eleven players,
     * since saveteam reads list indexes 0 to 10.
     */
    public void btnsaveteam(View v)
    {
        if(str_selected_team.size()==11)
        {
            saveteam st=new saveteam();
            task = st.execute(FEED_URL_SAVE);
        }
        else
        {
            Toast.makeText(this,"You must first buy 11 players to complete your team.",Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Downloads and parses the player list, returning 1 on HTTP 200 with parseable JSON and 0
     * otherwise, including when any exception is thrown.
     */
    public class AsyncHttpTask extends AsyncTask<String, Void, Integer> {

        @Override
        protected Integer doInBackground(String... params) {
            Integer result = 0;
            try {
                DefaultHttpClient httpclient = new DefaultHttpClient();
                HttpGet httpget = new HttpGet(params[0]);
                HttpResponse httpresponse = httpclient.execute(httpget);
                int statusCode = httpresponse.getStatusLine().getStatusCode();

                // 200 represents HTTP OK
                if (statusCode == 200)
                {
                    // A missing "tot" array or malformed JSON throws inside parseResult and is
                    // caught below, leaving result at 0.
                    String response =streamToString(httpresponse.getEntity().getContent());
                    parseResult(response);
                    result = 1; // Successful
                } else
                {
                    result = 0; //"Failed to fetch data!"
                }

            } catch (Exception e)
            {
                Log.d("PSL_async_fail", String.valueOf(e.getLocalizedMessage()));
            }
            return result;
        }

        @Override
        protected void onPreExecute() {
            progress = ProgressDialog.show(fantasypage2.this, "Loading", "Please wait while data is fetched. This may take a while depending on your internet connection", true);

        }
        @Override
        protected void onPostExecute(Integer result) {
            //Download complete. Let us update UI
            progress.dismiss();
            // The arrays are filled only after a successful parse, so the adapter and the
            // saved-team load start only here; on failure the grid stays empty.
            if (result == 1)
            {
                master= new TeamSelectAdapter(fantasypage2.this, str_tot1, str_tot2,str_tot3, str_tot4,str_tot5,str_tot6, str_tot7, str_tot8,str_tot9,str_tot10,str_tot11,str_tot12,str_tot13,str_tot14,str_tot15,str_selected_team);
                gridview.setAdapter(master);
                task = new getsavedteam().execute(FEED_URL_CURRENT_TEAM);
            }
            else
            {
                Toast.makeText(getBaseContext(), "Failed to fetch data!", Toast.LENGTH_SHORT).show();
            }
        }
    }

    // Reads the whole stream into one string, dropping line breaks
    String streamToString(InputStream stream) throws IOException
    {
        BufferedReader rd = new BufferedReader(new InputStreamReader(stream));
        String line = "";
        String result = "";
        while ((line = rd.readLine()) != null)
        {
            result += line;
        }
        if (stream != null)
        {
            stream.close();
        }
        return result;
    }

    /**
     * Replaces all fifteen arrays with new ones sized to "tot", so a repeat call discards earlier
     * data. A JSONException is printed and rethrown to doInBackground.
     */
    private void parseResult(String result) throws JSONException
    {
        try
        {
            JSONObject res = new JSONObject(result);
            JSONArray tot =res.optJSONArray("tot");
            str_tot1 = new String[tot.length()];
            str_tot2 = new String[tot.length()];
            str_tot3 = new String[tot.length()];
            str_tot4 = new String[tot.length()];
            str_tot5 = new String[tot.length()];
            str_tot6 = new String[tot.length()];
            str_tot7 = new String[tot.length()];
            str_tot8 = new String[tot.length()];
            str_tot9 = new String[tot.length()];
            str_tot10 = new String[tot.length()];
            str_tot11 = new String[tot.length()];
            str_tot12 = new String[tot.length()];
            str_tot13 = new String[tot.length()];
            str_tot14 = new String[tot.length()];
            str_tot15 = new String[tot.length()];
            Log.e("PSL_HTTP","TOT OK"+tot.length());
            for (int i = 0; i < tot.length(); i++)
            {
                JSONObject player = tot.optJSONObject(i);
                str_tot1[i] = player.optString("A");
                str_tot2[i] = player.optString("B");
                str_tot3[i] = player.optString("C");
                str_tot4[i] = player.optString("D");
                str_tot5[i] = player.optString("E");
                str_tot6[i] = player.optString("F");
                str_tot7[i] = player.optString("G");
                str_tot8[i] = player.optString("H");
                str_tot9[i] = player.optString("I");
                str_tot10[i] = player.optString("J");
                str_tot11[i] = player.optString("K");
                str_tot12[i] = player.optString("L");
                str_tot13[i] = player.optString("M");
                str_tot14[i] = player.optString("N");
                str_tot15[i] = player.optString("O");
            }
        }
        catch (JSONException e)
        {
            e.printStackTrace();
            throw e;
        }
    }



    /**
     * Saves the eleven picks with a single GET request. doInBackground returns null on any failure
     * and the body text otherwise, and the body is checked only for null.
     */
    public class saveteam extends AsyncTask<String , String, String> {
        HttpURLConnection urlConnection;

        @Override
        protected void onPreExecute() {
            // progress must already exist from the first download, because here it is only
            // reconfigured and shown again.
            progress.setTitle("Saving");
            progress.setMessage("Please wait, your team is being saved... This may take a while, ensure your internet connection is enabled");
            progress.setCancelable(false);
            progress.show();

            // Built here rather than in btnsaveteam, so the argument passed to execute is the
            // value from before this line runs; that is why doInBackground ignores args and reads
            // the field instead.
            FEED_URL_SAVE="http://psl-fantasy.example/psl18/saveteam.php?b="+profile.getId()+"&c="+str_selected_team.get(0)+"&d="+str_selected_team.get(1)+"&e="+str_selected_team.get(2)+"&f="+str_selected_team.get(3)+"&g="+str_selected_team.get(4)+"&h="+str_selected_team.get(5)+"&i="+str_selected_team.get(6)+"&j="+str_selected_team.get(7)+"&k="+str_selected_team.get(8)+"&l="+str_selected_team.get(9)+"&m="+str_selected_team.get(10);
            Log.i("PSL_save","output : " + FEED_URL_SAVE);

        }

        @Override
        protected String doInBackground(String... args) {

            StringBuilder result = new StringBuilder();

            try {
                URL url = new URL(FEED_URL_SAVE);
                urlConnection = (HttpURLConnection) url.openConnection();
                // getInputStream sends the request, and an HTTP error status makes it throw, so a
                // rejected save also ends up as null.
                InputStream in = new BufferedInputStream(urlConnection.getInputStream());

                BufferedReader reader = new BufferedReader(new InputStreamReader(in));

                String line;
                while ((line = reader.readLine()) != null) {
                    result.append(line);

                }

            }catch( Exception e) {
                e.printStackTrace();
                return null;
            }
            finally {
                urlConnection.disconnect();
            }
            return result.toString();
        }

        @Override
        protected void onPostExecute(String result) {
            progress.dismiss();
            // null means the request threw; any returned body, even an empty one, counts as a
            // successful save.
            if (result == null) {
                Toast.makeText(fantasypage2.this,"Your team could not be saved, please check your internet connection and try again.",Toast.LENGTH_LONG).show();
                return;
            }

            AlertDialog.Builder builder;
            // The Material alert dialog theme is available only from Lollipop on.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
            {
                builder = new AlertDialog.Builder(fantasypage2.this, android.R.style.Theme_Material_Dialog_Alert);
            }
            else
            {
                builder = new AlertDialog.Builder(fantasypage2.this);
            }
            builder.setTitle("Team Saved")
                    .setMessage("Your team has been successfully saved, you can update the team anytime before the start of each match.")
                    .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener()
                    {
                        public void onClick(DialogInterface dialog, int which)
                        {
                        }
                    })
                    .setIcon(android.R.drawable.ic_menu_save)
                    .show();
        }

    }


    /**
     * Loads the user's stored picks from the server and rebuilds the selection from them.
     */
    public class getsavedteam extends AsyncTask<String , String, String> {
        HttpURLConnection urlConnection;

        @Override
        protected void onPreExecute() {
            progress.setTitle("Loading");
            progress.setMessage("Please wait, your selected team is being downloaded... This may take a while, ensure your internet connection is enabled");
            progress.setCancelable(false);
            progress.show();

            // Appends the profile id to the prefix field itself rather than to a local copy.
            FEED_URL_CURRENT_TEAM=FEED_URL_CURRENT_TEAM+profile.getId();
            // Cleared before the request so that the server's ids replace the current selection.
            str_selected_team.clear();

        }

        @Override
        protected String doInBackground(String... args) {

            StringBuilder result = new StringBuilder();

            try {
                URL url = new URL(FEED_URL_CURRENT_TEAM);
                urlConnection = (HttpURLConnection) url.openConnection();
                InputStream in = new BufferedInputStream(urlConnection.getInputStream());

                BufferedReader reader = new BufferedReader(new InputStreamReader(in));

                String line;
                while ((line = reader.readLine()) != null) {
                    result.append(line);

                }

            } catch (Exception e) {
                // On failure the partial or empty text is still returned, and it then fails JSON
                // parsing in onPostExecute.
                e.printStackTrace();
            } finally {
                urlConnection.disconnect();
            }
            return result.toString();
        }

        @Override
        protected void onPostExecute(String result) {
            try
            {
                // Expects a "get_team_current" array whose entries carry Player1 to Player11. A
                // slot holding "0" is empty and skipped, so a partly saved team yields fewer than
                // eleven ids. Every entry in the array is read, and ids from all entries are
                // appended in order.
                JSONObject jsonObj = new JSONObject(result);

                // Getting JSON Array node
                JSONArray team = jsonObj.getJSONArray("get_team_current");
                // An empty array means no stored team, so the user starts from an empty selection.
                if(team.length()==0){
                    Toast.makeText(fantasypage2.this,"team not found",Toast.LENGTH_LONG).show();
                }else {
                    for(int i=0;i<team.length();i++){
                        JSONObject c=team.optJSONObject(i);
                          if (!c.optString("Player1").equalsIgnoreCase("0")){
                              str_selected_team.add(c.optString("Player1"));
                          }
                        if (!c.optString("Player2").equalsIgnoreCase("0")){
                            str_selected_team.add(c.optString("Player2"));
                        }
                        if (!c.optString("Player3").equalsIgnoreCase("0")){
                            str_selected_team.add(c.optString("Player3"));
                        }
                        if (!c.optString("Player4").equalsIgnoreCase("0")){
                            str_selected_team.add(c.optString("Player4"));
                        }
                        if (!c.optString("Player5").equalsIgnoreCase("0")){
                            str_selected_team.add(c.optString("Player5"));
                        }
                        if (!c.optString("Player6").equalsIgnoreCase("0")){
                            str_selected_team.add(c.optString("Player6"));
                        }
                        if (!c.optString("Player7").equalsIgnoreCase("0")){
                            str_selected_team.add(c.optString("Player7"));
                        }
                        if (!c.optString("Player8").equalsIgnoreCase("0")){
                            str_selected_team.add(c.optString("Player8"));
                        }
                        if (!c.optString("Player9").equalsIgnoreCase("0")){
                            str_selected_team.add(c.optString("Player9"));
                        }
                        if (!c.optString("Player10").equalsIgnoreCase("0")){
                            str_selected_team.add(c.optString("Player10"));
                        }
                        if (!c.optString("Player11").equalsIgnoreCase("0")){
                            str_selected_team.add(c.optString("Player11"));
                        }



                    }
                }
                // A saved player who is no longer listed has no price: leave him out
                for (int i = str_selected_team.size() - 1; i >= 0; i--) {
                    if (id2name(str_selected_team.get(i)).equals("not found")) str_selected_team.remove(i);
                }

                // Refreshes the columns and cash even for an empty team; on a parse error this is
                // skipped and the selection stays cleared.
                updateteam();
            }
            catch (JSONException e)
            {
                e.printStackTrace();
            }

            // Runs on both paths, since the JSON error is caught above.
            progress.dismiss();
        }

    }



}
