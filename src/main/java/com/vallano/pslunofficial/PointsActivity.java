/*
 * Downloads the points table and shows it in a ListView through PointsList. getiplpoints fetches
 * JSON in the background. For each entry of "psl_points_status", it appends to nine parallel
 * lists: a row number plus eight fields. Index i of every list therefore describes the same team.
 * The adapter is built after parsing, whether the data was empty, parsed or failed.
 */
package com.vallano.pslunofficial;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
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

public class PointsActivity extends Activity {
    private static final String TAG = "PSL_MLA";
    ListView list;
    /**
     * Each parsed entry appends to all nine lists, which keeps them the same length.
     */
    ArrayList<String> list_IPL_no = new ArrayList<String>();
    ArrayList<String> list_IPL_team = new ArrayList<String>();
    ArrayList<String> list_IPL_match = new ArrayList<String>();
    ArrayList<String> list_IPL_won = new ArrayList<String>();
    ArrayList<String> list_IPL_lost = new ArrayList<String>();
    ArrayList<String> list_IPL_tied = new ArrayList<String>();
    ArrayList<String> list_IPL_nr = new ArrayList<String>();
    ArrayList<String> list_IPL_pts = new ArrayList<String>();
    ArrayList<String> list_IPL_netrr = new ArrayList<String>();
    private String FEED_URL_IPL = "http://fantasy-backend.example/api/psl18/gettable.php";
    ProgressDialog progress;
    /**
     * Executes once per activity instance, since an AsyncTask cannot be run twice.
     */
    getiplpoints task = new getiplpoints();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_points);

        // Only created here. The title and message are set in onPreExecute, just before the dialog
        // is shown.
        progress = new ProgressDialog(this);
        task.execute();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling stops onPostExecute from running, so the list is not built for a destroyed
        // activity.
        task.cancel(true);
        progress.dismiss();
    }

    public class getiplpoints extends AsyncTask<String, String, String> {
        HttpURLConnection urlConnection;

        @Override
        protected void onPreExecute() {

            progress.setTitle("Loading");
            progress.setMessage("Please wait, latest points table is being downloaded.. This may take a while, ensure your internet connection is enabled");
            progress.show();
        }

        @Override
        protected String doInBackground(String... args) {

            StringBuilder result = new StringBuilder();
            Log.e("PSL_points", FEED_URL_IPL);
            try {
                URL url = new URL(FEED_URL_IPL);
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
                // Runs whether or not the read succeeded.
                urlConnection.disconnect();
            }


            return result.toString();
        }

        @Override
        protected void onPostExecute(String result) {
            Log.e("PSL_points", result);
            JSONObject json = null;
            try {
                json = new JSONObject(result);

                JSONArray jsonarray = json.getJSONArray("psl_points_status");
                // An empty array shows a toast, and the list is still set with no rows.
                if (jsonarray.length() == 0)
                    Toast.makeText(PointsActivity.this, "stats not found", Toast.LENGTH_LONG).show();
                else {

                    for (int i = 0; i < jsonarray.length(); i++) {
                        JSONObject jsonobject = jsonarray.optJSONObject(i);

                        // The row number comes from array position, so the third entry gets "3".
                        list_IPL_no.add(Integer.toString(i + 1));
                        // optString returns an empty string for an absent key, so a missing field
                        // gives a blank cell rather than an exception.
                        list_IPL_team.add(jsonobject.optString("TEAMS"));
                        list_IPL_match.add(jsonobject.optString("MAT"));
                        list_IPL_won.add(jsonobject.optString("WON"));
                        list_IPL_lost.add(jsonobject.optString("LOST"));
                        list_IPL_tied.add(jsonobject.optString("TIED"));
                        list_IPL_nr.add(jsonobject.optString("NR"));
                        list_IPL_pts.add(jsonobject.optString("PTS"));
                        list_IPL_netrr.add(jsonobject.optString("NETRR"));
                    }

                }
            } catch (JSONException e) {
                e.printStackTrace();
                Toast.makeText(PointsActivity.this, "Failed to fetch data!", Toast.LENGTH_LONG).show();

            }
            progress.dismiss();
            // The ListView is looked up here, after the download, rather than in onCreate.
            list = (ListView) findViewById(R.id.list);

            // The nine lists are passed in a fixed order that the PointsList constructor depends
            // on.
            PointsList adapter = new PointsList(PointsActivity.this, list_IPL_no, list_IPL_team, list_IPL_match, list_IPL_won, list_IPL_lost, list_IPL_tied, list_IPL_nr, list_IPL_pts, list_IPL_netrr);
            list.setAdapter(adapter);


            list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                @Override
                public void onItemClick(AdapterView<?> listView, View view,
                                        int position, long id) {
                }
            });
        }
    }
}
