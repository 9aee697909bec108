/*
 * Shows the leaderboard. onCreate reads the FBID extra, binds a GridViewAdapter to mGridData, and
 * starts getleaderboard. That task shows a blocking dialog and downloads JSON. It turns each entry
 * of "Leaderboard_ka_status" into a GridItem and writes the user's rank when their FBID appears.
 * It then hands the list to the adapter and dismisses the dialog. onDestroy cancels the task and
 * dismisses the dialog.
 */
package com.vallano.pslunofficial;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.widget.GridView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LeaderBoardActivity extends Activity {
    private static final String TAG = "PSL_MLA";
    private GridView mGridView;
    private ProgressBar mProgressBar;
    /**
     * The viewing user's ID. It is compared without case against each entry's "FBID" to find the
     * user's rank.
     */
    String vFBID ="";
    ProgressDialog progress;
    /**
     * The user's 1-based rank. It is set only when a matching entry is found.
     */
    int position;
    private GridViewAdapter mGridAdapter;
    private ArrayList<GridItem> mGridData;
    /**
     * An AsyncTask can execute only once, so each activity instance fetches the leaderboard a
     * single time.
     */
    getleaderboard task = new getleaderboard();
    private String FEED_URL_GET_LEAD = "http://fantasy-backend.example/api/psl18/getleaderboard.php";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_leader_board);

        // The launching intent must carry extras. Otherwise getExtras() returns null and this line
        // throws.
        vFBID = getIntent().getExtras().getString("FBID");

        mGridView = (GridView) findViewById(R.id.gridView);

        mGridData = new ArrayList<>();
        // The adapter receives the same list object that onPostExecute later fills.
        mGridAdapter = new GridViewAdapter(this, R.layout.grid_item_layout_big, mGridData);
        mGridView.setAdapter(mGridAdapter);

        progress = new ProgressDialog(this);
        progress.setTitle("Loading");
        progress.setMessage("Please Wait while loading... ensure your internet connection is enabled");
        // Not cancelable by the user. The dialog stays until onPostExecute or onDestroy dismisses
        // it.
        progress.setCancelable(false);


        task.execute();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A task cancelled here does not run onPostExecute, so the grid is not touched after
        // destruction.
        task.cancel(true);
        progress.dismiss();
    }
    private class getleaderboard extends AsyncTask<String, String, String> {
        HttpURLConnection urlConnection;
        @Override
        protected void onPreExecute() {

            progress.show();
        }
        @Override
        protected String doInBackground(String... args) {

            StringBuilder result = new StringBuilder();
            try {
                URL url = new URL(FEED_URL_GET_LEAD);
                urlConnection = (HttpURLConnection) url.openConnection();
                InputStream in = new BufferedInputStream(urlConnection.getInputStream());
                BufferedReader reader = new BufferedReader(new InputStreamReader(in));
                String line;
                while ((line = reader.readLine()) != null) {
                    result.append(line);

                }

            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                urlConnection.disconnect();
            }


            return result.toString();
        }

        @Override
        protected void onPostExecute(String result) {
            JSONObject json = null;
            try {
                // An empty or malformed body throws JSONException. The catch then shows the
                // failure toast.
                json = new JSONObject(result);

                JSONArray jsonarray = json.getJSONArray("Leaderboard_ka_status");
                if(jsonarray.length()!=0)
                {
                    // Array order is taken as rank order. The entry at i = 2 is rank 3, giving
                    // "You are currently ranked 3 out of N players", where N is the array length.
                    for (int i = 0; i < jsonarray.length(); i++) {
                        JSONObject jsonobject = jsonarray.optJSONObject(i);

                        GridItem item = new GridItem();
                        // The keys UN, SC and FBID map to title, location and image as they stand.
                        item.setTitle(jsonobject.optString("UN"));
                        item.setLocation(jsonobject.optString("SC"));
                        item.setImage(jsonobject.optString("FBID"));
                        // If no entry matches, the rank text keeps its layout default.
                        if(jsonobject.optString("FBID").equalsIgnoreCase(vFBID))
                        {
                            position = i +1;
                            TextView tv_rank =(TextView) findViewById(R.id.textView27);
                            tv_rank.setText("You are currently ranked "  + position + " out of " + jsonarray.length() + " players" );
                        }

                        mGridData.add(item);

                    }
                }

            } catch (JSONException e) {
                e.printStackTrace();
                Toast.makeText(LeaderBoardActivity.this, "Failed to fetch data!", Toast.LENGTH_LONG).show();
            }
            // This runs even after a parse error, so the adapter gets whatever items were added
            // before the failure.
            mGridAdapter.setGridData(mGridData);


            progress.dismiss();
        }
    }


}
