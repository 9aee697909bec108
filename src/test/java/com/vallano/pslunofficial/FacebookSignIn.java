package com.vallano.pslunofficial;

import com.facebook.AccessToken;
import com.facebook.FacebookSdk;
import com.facebook.Profile;
import com.facebook.internal.FacebookInitProvider;

import org.robolectric.Robolectric;

// Does the host's part for the real Facebook SDK, and signs in without Facebook's servers through its own API
public class FacebookSignIn {

    // Android runs FacebookInitProvider at start-up; Robolectric does not
    public static void startSdk() {
        Robolectric.setupContentProvider(FacebookInitProvider.class, "com.vallano.pslunofficial.FacebookInitProvider");
    }

    public static void signIn() {
        // Token and profile both carry id 123, the FBID the tests expect. The app id comes from
        // the started SDK, so startSdk must run first.
        AccessToken.setCurrentAccessToken(new AccessToken("tok", FacebookSdk.getApplicationId(), "123", null, null, null, null, null, null));
        Profile.setCurrentProfile(new Profile("123", "Ali", "", "Khan", "Ali Khan", null));
    }

    public static void signOut() {
        AccessToken.setCurrentAccessToken(null);
        Profile.setCurrentProfile(null);
    }
}
