/*
 * Shows a Facebook login button with the signed-in user's profile picture and name, and opens
 * fantasypage2 from a button handler. onCreate fills the views from the cached current token and
 * profile, then registers a login callback and creates two trackers. The profile tracker keeps the
 * views in step with later profile changes. onActivityResult feeds login results to the shared
 * callbackManager, and onDestroy stops both trackers.
 */
package com.vallano.pslunofficial;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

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

public class fantasypage1 extends AppCompatActivity {

    TextView tv_fbname;
    /**
     * Created in onCreate. It must exist before onActivityResult forwards results to it.
     */
    CallbackManager callbackManager;
    /**
     * Holds the profile the views were last filled from. The profile tracker replaces it when the
     * profile changes.
     */
    Profile profile;
    AccessToken accessToken;
    private ProfilePictureView profilePictureView;

    AccessTokenTracker accessTokenTracker;
    ProfileTracker profileTracker;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fantasypage1);

        callbackManager = CallbackManager.Factory.create();
        LoginButton loginButton = (LoginButton) findViewById(R.id.login_button);
        profilePictureView = (ProfilePictureView) findViewById(R.id.image);
        tv_fbname = (TextView) findViewById(R.id.tv_name);




        profile = Profile.getCurrentProfile();
        accessToken = AccessToken.getCurrentAccessToken();
        // Name and picture are filled only when both token and profile are present. If either is
        // missing, only the picture is cleared and the name text stays as the layout sets it.
        if( (accessToken != null) && (profile != null) )
        {
            Log.i("PSL_FB","initialize : Access Token is not null and profile is not null");
            profilePictureView.setProfileId(profile.getId());
            tv_fbname.setText(profile.getName());
        }
        else
        {
            if(accessToken == null)
            {
                Log.i("PSL_FB","initialize : Access Token is null");;
            }
            if(profile == null)
            {
                Log.i("PSL_FB","initialize : profile is null");
            }
            profilePictureView.setProfileId(null);
        }


        // Each outcome is only logged. The views change through the profile tracker, not here.
        loginButton.registerCallback(callbackManager, new FacebookCallback<LoginResult>(){


            @Override
            public void onSuccess(LoginResult loginResult) {
                Log.i("PSL_FB","LoginButton FacebookCallback onSuccess");
            }

            @Override
            public void onCancel() {
                Log.i("PSL_FB","LoginButton FacebookCallback onCancel");
            }

            @Override
            public void onError(FacebookException e) {
                Log.i("PSL_FB","LoginButton FacebookCallback onError");
            }
        });


        // Only logs token changes. Clearing the picture on logout relies on the profile tracker
        // receiving a null profile.
        accessTokenTracker = new AccessTokenTracker() {
            @Override
            protected void onCurrentAccessTokenChanged(AccessToken oldAccessToken, AccessToken currentAccessToken) {
                Log.i("PSL_FB","Access Token Tracker");
                if(currentAccessToken == null)
                {
                    Log.i("PSL_FB","Access Token Tracker : Current Access Token is null");
                }
                else
                {
                    Log.i("PSL_FB","Access Token Tracker : Current Access Token is not null");
                }
            }
        };

        profileTracker = new ProfileTracker() {
            @Override
            protected void onCurrentProfileChanged(Profile oldprofile, Profile currentProfile)
            {
                Log.i("PSL_FB","Provile Tracker");
                if(currentProfile == null)
                {
                    Log.i("PSL_FB","Provile Tracker : current profile is null");
                    // Only the picture is reset. tv_fbname keeps whatever name it last showed.
                    profilePictureView.setProfileId(null);
                }
                else
                {
                    Log.i("PSL_FB","Provile Tracker : current profile is not null");
                    // Reads the current profile into the field, so later reads of profile see the
                    // new user.
                    profile = Profile.getCurrentProfile();
                    profilePictureView.setProfileId(profile.getId());
                    tv_fbname.setText(profile.getName());
                }
            }

            };


    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Without this forwarding the login button's callback methods are never reached for this
        // activity.
        callbackManager.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onDestroy(){
        super.onDestroy();
        // Stops the tracker callbacks that would otherwise keep updating this destroyed activity's
        // views.
        profileTracker.stopTracking();
        accessTokenTracker.stopTracking();

    }

    /**
     * Takes a View so it fits the click-handler signature. It starts fantasypage2 with no extras.
     */
    public void selectteambtn(View v)
    {
        Intent i = new Intent(this, fantasypage2.class);
        startActivity(i);
    }


}
