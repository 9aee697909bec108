/*
 * Handles Facebook login and registration with the backend. If onCreate finds both a current
 * access token and a profile, it opens fantasypage2 and finishes. Otherwise it clears the picture
 * and leaves the login button to the user. Login results reach the SDK through callbackManager in
 * onActivityResult. A new non-null profile seen by the ProfileTracker shows its picture and starts
 * registerperson. That task builds a GET URL from the profile, fetches the reply in the
 * background, and opens fantasypage2 only when the body equals "1". Both trackers are stopped in
 * onDestroy.
 */
package com.vallano.pslunofficial;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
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
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URI;
import java.net.URL;

public class FBActivity extends AppCompatActivity{
    CallbackManager callbackManager;
    /**
     * The current profile is read by registerperson.onPreExecute, so it must be non-null when that
     * task starts.
     */
    Profile profile;
    AccessToken accessToken;
    AccessTokenTracker accessTokenTracker;
    ProfileTracker profileTracker;
    /**
     * Overwritten in registerperson.onPreExecute before any request reads it.
     */
    private String FEED_URL_REGISTER = "mentioned below" ;
    private ProfilePictureView profilePictureView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fb);

        // Must exist before registerCallback and before onActivityResult forwards results to it.
        callbackManager = CallbackManager.Factory.create();

        LoginButton loginButton = (LoginButton)findViewById(R.id.login_button);
        profilePictureView = (ProfilePictureView) findViewById(R.id.image);

        profile = Profile.getCurrentProfile();
        accessToken = AccessToken.getCurrentAccessToken();
        // Login is skipped only when both are present. A token without a profile, or a profile
        // without a token, falls through to the else branch.
        if(accessToken!=null && profile!=null)
        {
            Log.i("PSL_FB", "initialize : Access Token is not null and profile is not null");
            profilePictureView.setProfileId(profile.getId());
            Intent intent = new Intent(getBaseContext(), fantasypage2.class);
            startActivity(intent);
            // Finishing removes this screen from the back stack, so Back from the next screen does
            // not return here.
            FBActivity.this.finish();

        }
        else
        {
            if(accessToken == null)
                Log.i("PSL_FB", "initialize : Access Token is null");

            if(profile==null)
                Log.i("PSL_FB", "initialize : profile is null");

            // A null ID clears any picture shown in the view.
            profilePictureView.setProfileId(null);
        }




        //FOR LOGIN

        loginButton.registerCallback(callbackManager, new FacebookCallback<LoginResult>() {
            // The login callbacks only log. Navigation after login is driven by the profile
            // tracker below.
            @Override
            public void onSuccess(LoginResult loginResult) {Log.i("PSL_FB", "LoginButton FacebookCallback onSuccess");}

            @Override
            public void onCancel() {Log.i("PSL_FB", "LoginButton FacebookCallback onCancel");}

            @Override
            public void onError(FacebookException exception) {Log.i("PSL_FB", "LoginButton FacebookCallback onError");}
        });

        // Only logs token changes. The tracker is stopped in onDestroy.
        accessTokenTracker = new AccessTokenTracker() {
            @Override
            protected void onCurrentAccessTokenChanged(AccessToken oldAccessToken, AccessToken newAccessToken) {
                Log.i("PSL_FB", "Access Token Tracker");

                if(newAccessToken == null)
                {
                    Log.i("PSL_FB", "Access Token Tracker : Current Access Token is null");
                }
                else
                {
                    Log.i("PSL_FB", "Access Token Tracker : Current Access Token is not null");
                }
            }
        };

        // Registration is triggered here, not by the login callback. Each change to a non-null
        // profile starts a new registerperson task.
        profileTracker = new ProfileTracker() {
            @Override
            protected void onCurrentProfileChanged(Profile oldProfile, Profile currentProfile) {
                Log.i("PSL_FB", "Provile Tracker");

                if(currentProfile == null)
                {
                    Log.i("PSL_FB", "Provile Tracker : current profile is null");
                    profilePictureView.setProfileId(null);
                }
                else
                {
                    Log.i("PSL_FB", "Provile Tracker : current profile is not null");
                    // Refreshes the field that registerperson reads, so this assignment must
                    // happen before execute().
                    profile = Profile.getCurrentProfile();

                    profilePictureView.setProfileId(profile.getId());
                    new registerperson().execute();

                }
            }
        };


    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Without this forwarding, the login button's result never reaches the SDK, and neither
        // the callback nor the trackers fire.
        callbackManager.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public  void onDestroy() {
        super.onDestroy();


        // Stops the trackers so they no longer call into a destroyed activity.
        profileTracker.stopTracking();
        accessTokenTracker.stopTracking();
    }

    /**
     * The request URL is built on the UI thread in onPreExecute, fetched in doInBackground, and
     * judged in onPostExecute. The steps share it through FEED_URL_REGISTER.
     */
    public class registerperson extends AsyncTask<String, String, String> {
        HttpURLConnection urlConnection;
        @Override
        protected void onPreExecute() {

            // The name fields are concatenated raw, so they may contain spaces or other characters
            // that are not legal in a URL.
            FEED_URL_REGISTER = "http://fantasy-backend.example/api/psl18/registerer.php?b=" + profile.getName() + "&c=" + profile.getFirstName() + "&d=" + profile.getId();

            try {

                URL u = new URL(FEED_URL_REGISTER);
                // Splitting the URL and rebuilding it with the multi-argument URI constructor
                // percent-encodes illegal characters, so a space in the query becomes %20. If this
                // fails, the raw string is kept.
                URI uri = new URI(u.getProtocol(), u.getUserInfo(), u.getHost(), u.getPort(), u.getPath(), u.getQuery(), u.getRef());
                URL correctEncodedURL = uri.toURL();
                FEED_URL_REGISTER = correctEncodedURL.toString();

            } catch (Exception e) {
                e.printStackTrace();
            }

            Log.i("PSL_MA","inside register person: " + FEED_URL_REGISTER);

        }


        @Override
        protected String doInBackground(String... args) {

            StringBuilder result = new StringBuilder();
            try {

                URL url = new URL(FEED_URL_REGISTER);
                urlConnection = (HttpURLConnection) url.openConnection();
                InputStream in = new BufferedInputStream(urlConnection.getInputStream());
                BufferedReader reader = new BufferedReader(new InputStreamReader(in));
                String line;
                // readLine drops line breaks, so a body of "1" followed by a newline becomes "1".
                while ((line = reader.readLine()) != null) {
                    result.append(line);

                }

            } catch (Exception e) {
                // On an exception, whatever was read so far is returned, possibly nothing, and
                // onPostExecute treats that as a failure.
                e.printStackTrace();
            } finally {
                urlConnection.disconnect();
            }


            return result.toString();
        }

        @Override
        protected void onPostExecute(String result) {

            // The comparison ignores case but needs the whole body to be "1". Any other reply
            // shows the failure toast.
            if (result.equalsIgnoreCase("1")) {
                Toast.makeText(FBActivity.this,"You have successfully registered, you can now play PSL Fantasy League 2019",Toast.LENGTH_LONG).show();
                Log.i("PSL_MA","registration succesfull");

                // Unlike the path in onCreate, this one does not finish the activity, so Back
                // returns to the login screen.
                Intent intent = new Intent(getBaseContext(), fantasypage2.class);
                startActivity(intent);
            } else {

                Toast.makeText(FBActivity.this,"Registration failed, please log out and log in again",Toast.LENGTH_LONG).show();
                Log.i("PSL_MA","registration failed");
            }
        }
    }
}
