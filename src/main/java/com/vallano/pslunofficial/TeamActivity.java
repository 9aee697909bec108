/*
 * Downloads a JSON roster feed on a background thread, splits it into six team groups of fifteen
 * parallel string arrays, and shows one group at a time in a grid through TeamAdapter. onCreate
 * starts AsyncHttpTask once. doInBackground fetches the feed and calls parseResult, which fills
 * the arrays held as fields of the activity. onPostExecute then gives the spinner its entries and
 * shows the first group. After that, each spinner choice swaps the grid adapter for the matching
 * group, so the arrays are written on the worker thread and read on the UI thread once
 * onPostExecute has run.
 */
package com.vallano.pslunofficial;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.Spinner;
import android.widget.Toast;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Registered in onCreate as the spinner's own selection listener, so spinner choices arrive at
 * onItemSelected below.
 */
public class TeamActivity extends Activity implements AdapterView.OnItemSelectedListener{

    /**
     * Passed to the task as params[0]. The response must be a JSON object holding arrays under the
     * keys isb, khi, psh, qut, mul and lhr, or parsing fails.
     */
    private String FEED_URL = "http://data.example/psl18/teams.php";

    /**
     * There are fifteen parallel arrays per team. str_<team>N[i] holds key number N (1 is "A"
     * through 15 is "O") of the team's i-th JSON entry, so str_khi3[2] is the "C" value of the
     * third khi entry. All fifteen arrays of a team share the length of that team's JSON array,
     * and they stay null until parseResult assigns them.
     */
    String[]
            str_isb1,str_isb2,str_isb3,str_isb4,str_isb5,str_isb6,str_isb7,str_isb8,str_isb9,str_isb10,str_isb11,str_isb12,str_isb13,str_isb14,str_isb15,
            str_khi1,str_khi2,str_khi3,str_khi4,str_khi5,str_khi6,str_khi7,str_khi8,str_khi9,str_khi10,str_khi11,str_khi12,str_khi13,str_khi14,str_khi15,
            str_lhr1,str_lhr2,str_lhr3,str_lhr4,str_lhr5,str_lhr6,str_lhr7,str_lhr8,str_lhr9,str_lhr10,str_lhr11,str_lhr12,str_lhr13,str_lhr14,str_lhr15,
            str_psh1,str_psh2,str_psh3,str_psh4,str_psh5,str_psh6,str_psh7,str_psh8,str_psh9,str_psh10,str_psh11,str_psh12,str_psh13,str_psh14,str_psh15,
            str_qut1,str_qut2,str_qut3,str_qut4,str_qut5,str_qut6,str_qut7,str_qut8,str_qut9,str_qut10,str_qut11,str_qut12,str_qut13,str_qut14,str_qut15,
            str_mul1,str_mul2,str_mul3,str_mul4,str_mul5,str_mul6,str_mul7,str_mul8,str_mul9,str_mul10,str_mul11,str_mul12,str_mul13,str_mul14,str_mul15;
    GridView gridview;
    Spinner spinner;
    /**
     * Created in onPreExecute and dismissed either when the task finishes or in onDestroy.
     */
    ProgressDialog progress;
    /**
     * One task instance per activity. An AsyncTask may be executed only once, so onCreate is the
     * single place that starts it.
     */
    AsyncHttpTask task = new AsyncHttpTask();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_team);

        gridview = (GridView) findViewById(R.id.teamgrid);
        // Starting the task before the spinner is looked up works because execute runs
        // onPreExecute synchronously on the UI thread, and the spinner is first used in
        // onPostExecute, which cannot run before onCreate returns.
        task.execute(FEED_URL);
        spinner = (Spinner) findViewById(R.id.spinner);
        // The spinner has no adapter yet, so it has no items to select until a download succeeds.
        spinner.setOnItemSelectedListener(this);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // cancel(true) interrupts the worker thread and makes AsyncTask skip onPostExecute, so a
        // late result does not reach the views of the destroyed activity.
        task.cancel(true);
        // Dismissing here keeps the dialog from outliving the activity window while the task is
        // still running.
        progress.dismiss();
    }

    /**
     * Reports 1 when the feed came back with status 200 and was fully parsed, and 0 in every other
     * case.
     */
    public class AsyncHttpTask extends AsyncTask<String, Void, Integer> {


        @Override
        protected Integer doInBackground(String... params) {
            // Starts at 0 so that an exception thrown anywhere below falls through to the failure
            // code. This includes a JSONException or a NullPointerException raised inside
            // parseResult.
            Integer result = 0;
            try {
                HttpResponse httpResponse = new DefaultHttpClient().execute(new HttpGet(params[0]));
                int statusCode = httpResponse.getStatusLine().getStatusCode();
                // Only an exact 200 counts as success. A 204 or 304, for example, takes the else
                // branch and yields 0.
                if (statusCode == 200) {
                    String response = streamToString(httpResponse.getEntity().getContent());
                    // parseResult runs here on the worker thread, so the arrays are assigned
                    // before onPostExecute reads them. A parse failure throws past the assignment
                    // of 1 below.
                    parseResult(response);
                    result = 1;
                } else {
                    result = 0;
                }

            } catch (Exception e) {
                // String.valueOf turns a null message into the text "null" for the log line.
                Log.d("PSL_async_fail", String.valueOf(e.getLocalizedMessage()));
            }
            return result;
        }

        @Override
        protected void onPreExecute() {
            // The final true argument makes the dialog's progress indeterminate, since the
            // download reports no progress.
            progress = ProgressDialog.show(TeamActivity.this, "Loading", "Please wait while data is fetched. This may take a while depending on your internet connection", true);
        }

        @Override
        protected void onPostExecute(Integer result) {
            progress.dismiss();
            // On success the spinner receives its entries and the grid starts on the isb group,
            // which corresponds to spinner position 0.
            if (result == 1) {
                ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(getBaseContext(),R.array.team_names, android.R.layout.simple_spinner_item);
                adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                spinner.setAdapter(adapter);
                gridview.setAdapter(new TeamAdapter(TeamActivity.this, str_isb1, str_isb2, str_isb3, str_isb4, str_isb5, str_isb6, str_isb7, str_isb8, str_isb9, str_isb10, str_isb11, str_isb12, str_isb13, str_isb14, str_isb15));
                spinner.setEnabled(true);
            } else {
                // On failure the spinner keeps no entries, so no team can be chosen and
                // onItemSelected is not reached.
                Toast.makeText(getBaseContext(), "Failed to fetch data!", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Reads the whole stream line by line and joins the lines with no separator. For example, the
     * two lines "{"a":" and "1}" yield "{"a":1}". JSON only allows line breaks as whitespace
     * between tokens, so the parsed result does not change. An IOException while reading skips the
     * close and propagates to doInBackground.
     */
    String streamToString(InputStream stream) throws IOException {
        BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(stream));
        String line;
        String result = "";
        while ((line = bufferedReader.readLine()) != null) {
            result += line;
        }

        if (stream != null) stream.close();
        return result;
    }

    /**
     * Fills the fifteen arrays of every team from the response object. optJSONArray returns null
     * for a missing or non-array key, so the following length() call throws a
     * NullPointerException, which doInBackground catches like any other failure. All six groups
     * are allocated before any values are copied, so a failure during copying can leave some
     * groups allocated but only partly filled.
     */
    private void parseResult(String result) throws JSONException {
        try {
            JSONObject response = new JSONObject(result);
            JSONArray isb = response.optJSONArray("isb");
            JSONArray khi = response.optJSONArray("khi");
            JSONArray psh = response.optJSONArray("psh");
            JSONArray qut = response.optJSONArray("qut");
            JSONArray mul = response.optJSONArray("mul");
            JSONArray lhr = response.optJSONArray("lhr");
            Log.e("PSL_HTTP", isb.length()+response.toString());

            // Each group's arrays are sized from its own JSON array, so the copy loops index 0 to
            // length-1. A group with 0 entries yields empty arrays, and TeamAdapter then shows an
            // empty grid.
            int isbLength = isb.length();
            str_isb1 = new String[isbLength];
            str_isb2 = new String[isbLength];
            str_isb3 = new String[isbLength];
            str_isb4 = new String[isbLength];
            str_isb5 = new String[isbLength];
            str_isb6 = new String[isbLength];
            str_isb7 = new String[isbLength];
            str_isb8 = new String[isbLength];
            str_isb9 = new String[isbLength];
            str_isb10 = new String[isbLength];
            str_isb11 = new String[isbLength];
            str_isb12 = new String[isbLength];
            str_isb13 = new String[isbLength];
            str_isb14 = new String[isbLength];
            str_isb15 = new String[isbLength];

            Log.e("PSL_HTTP", "ISB OK" + isbLength);

            int khiLength = khi.length();
            str_khi1 = new String[khiLength];
            str_khi2 = new String[khiLength];
            str_khi3 = new String[khiLength];
            str_khi4 = new String[khiLength];
            str_khi5 = new String[khiLength];
            str_khi6 = new String[khiLength];
            str_khi7 = new String[khiLength];
            str_khi8 = new String[khiLength];
            str_khi9 = new String[khiLength];
            str_khi10 = new String[khiLength];
            str_khi11 = new String[khiLength];
            str_khi12 = new String[khiLength];
            str_khi13 = new String[khiLength];
            str_khi14 = new String[khiLength];
            str_khi15 = new String[khiLength];

            Log.e("PSL_HTTP", "KHI OK" + khiLength);

            int pshLength = psh.length();
            str_psh1 = new String[pshLength];
            str_psh2 = new String[pshLength];
            str_psh3 = new String[pshLength];
            str_psh4 = new String[pshLength];
            str_psh5 = new String[pshLength];
            str_psh6 = new String[pshLength];
            str_psh7 = new String[pshLength];
            str_psh8 = new String[pshLength];
            str_psh9 = new String[pshLength];
            str_psh10 = new String[pshLength];
            str_psh11 = new String[pshLength];
            str_psh12 = new String[pshLength];
            str_psh13 = new String[pshLength];
            str_psh14 = new String[pshLength];
            str_psh15 = new String[pshLength];

            Log.e("PSL_HTTP", "PSH OK" + pshLength);

            int qutLength = qut.length();
            str_qut1 = new String[qutLength];
            str_qut2 = new String[qutLength];
            str_qut3 = new String[qutLength];
            str_qut4 = new String[qutLength];
            str_qut5 = new String[qutLength];
            str_qut6 = new String[qutLength];
            str_qut7 = new String[qutLength];
            str_qut8 = new String[qutLength];
            str_qut9 = new String[qutLength];
            str_qut10 = new String[qutLength];
            str_qut11 = new String[qutLength];
            str_qut12 = new String[qutLength];
            str_qut13 = new String[qutLength];
            str_qut14 = new String[qutLength];
            str_qut15 = new String[qutLength];

            Log.e("PSL_HTTP", "QUT OK" + qutLength);

            int lhrLength = lhr.length();
            str_lhr1 = new String[lhrLength];
            str_lhr2 = new String[lhrLength];
            str_lhr3 = new String[lhrLength];
            str_lhr4 = new String[lhrLength];
            str_lhr5 = new String[lhrLength];
            str_lhr6 = new String[lhrLength];
            str_lhr7 = new String[lhrLength];
            str_lhr8 = new String[lhrLength];
            str_lhr9 = new String[lhrLength];
            str_lhr10 = new String[lhrLength];
            str_lhr11 = new String[lhrLength];
            str_lhr12 = new String[lhrLength];
            str_lhr13 = new String[lhrLength];
            str_lhr14 = new String[lhrLength];
            str_lhr15 = new String[lhrLength];

            Log.e("PSL_HTTP", "LHR OK" + lhrLength);

            int mulLength = mul.length();
            str_mul1 = new String[mulLength];
            str_mul2 = new String[mulLength];
            str_mul3 = new String[mulLength];
            str_mul4 = new String[mulLength];
            str_mul5 = new String[mulLength];
            str_mul6 = new String[mulLength];
            str_mul7 = new String[mulLength];
            str_mul8 = new String[mulLength];
            str_mul9 = new String[mulLength];
            str_mul10 = new String[mulLength];
            str_mul11 = new String[mulLength];
            str_mul12 = new String[mulLength];
            str_mul13 = new String[mulLength];
            str_mul14 = new String[mulLength];
            str_mul15 = new String[mulLength];

            Log.e("PSL_HTTP", "MUL OK" + mulLength);

            // Each team has one holder variable, reassigned on every iteration of its loop.
            JSONObject object_isb, object_khi, object_lhr, object_psh, object_qut, object_mul;

            // Entry i's keys "A" to "O" land at index i of arrays 1 to 15, in order. optString
            // yields a default string for an absent key instead of throwing. An element that is
            // not an object makes optJSONObject return null, and the next line then throws.
            for (int i = 0; i < isb.length(); i++) {
                object_isb = isb.optJSONObject(i);
                str_isb1[i] = object_isb.optString("A");
                str_isb2[i] = object_isb.optString("B");
                str_isb3[i] = object_isb.optString("C");
                str_isb4[i] = object_isb.optString("D");
                str_isb5[i] = object_isb.optString("E");
                str_isb6[i] = object_isb.optString("F");
                str_isb7[i] = object_isb.optString("G");
                str_isb8[i] = object_isb.optString("H");
                str_isb9[i] = object_isb.optString("I");
                str_isb10[i] = object_isb.optString("J");
                str_isb11[i] = object_isb.optString("K");
                str_isb12[i] = object_isb.optString("L");
                str_isb13[i] = object_isb.optString("M");
                str_isb14[i] = object_isb.optString("N");
                str_isb15[i] = object_isb.optString("O");
            }

            for (int i=0; i<khi.length();i++){
                object_khi =khi.optJSONObject(i);
                str_khi1[i] = object_khi.optString("A");
                str_khi2[i] = object_khi.optString("B");
                str_khi3[i] = object_khi.optString("C");
                str_khi4[i] = object_khi.optString("D");
                str_khi5[i] = object_khi.optString("E");
                str_khi6[i] = object_khi.optString("F");
                str_khi7[i] = object_khi.optString("G");
                str_khi8[i] = object_khi.optString("H");
                str_khi9[i] = object_khi.optString("I");
                str_khi10[i] = object_khi.optString("J");
                str_khi11[i] = object_khi.optString("K");
                str_khi12[i] = object_khi.optString("L");
                str_khi13[i] = object_khi.optString("M");
                str_khi14[i] = object_khi.optString("N");
                str_khi15[i] = object_khi.optString("O");
            }

            for (int i = 0; i < lhr.length(); i++) {
                object_lhr = lhr.optJSONObject(i);
                str_lhr1[i] = object_lhr.optString("A");
                str_lhr2[i] = object_lhr.optString("B");
                str_lhr3[i] = object_lhr.optString("C");
                str_lhr4[i] = object_lhr.optString("D");
                str_lhr5[i] = object_lhr.optString("E");
                str_lhr6[i] = object_lhr.optString("F");
                str_lhr7[i] = object_lhr.optString("G");
                str_lhr8[i] = object_lhr.optString("H");
                str_lhr9[i] = object_lhr.optString("I");
                str_lhr10[i] = object_lhr.optString("J");
                str_lhr11[i] = object_lhr.optString("K");
                str_lhr12[i] = object_lhr.optString("L");
                str_lhr13[i] = object_lhr.optString("M");
                str_lhr14[i] = object_lhr.optString("N");
                str_lhr15[i] = object_lhr.optString("O");
            }

            for (int i = 0; i < psh.length(); i++) {
                object_psh = psh.optJSONObject(i);
                str_psh1[i] = object_psh.optString("A");
                str_psh2[i] = object_psh.optString("B");
                str_psh3[i] = object_psh.optString("C");
                str_psh4[i] = object_psh.optString("D");
                str_psh5[i] = object_psh.optString("E");
                str_psh6[i] = object_psh.optString("F");
                str_psh7[i] = object_psh.optString("G");
                str_psh8[i] = object_psh.optString("H");
                str_psh9[i] = object_psh.optString("I");
                str_psh10[i] = object_psh.optString("J");
                str_psh11[i] = object_psh.optString("K");
                str_psh12[i] = object_psh.optString("L");
                str_psh13[i] = object_psh.optString("M");
                str_psh14[i] = object_psh.optString("N");
                str_psh15[i] = object_psh.optString("O");
            }

            for (int i = 0; i < qut.length(); i++) {
                object_qut = qut.optJSONObject(i);
                str_qut1[i] = object_qut.optString("A");
                str_qut2[i] = object_qut.optString("B");
                str_qut3[i] = object_qut.optString("C");
                str_qut4[i] = object_qut.optString("D");
                str_qut5[i] = object_qut.optString("E");
                str_qut6[i] = object_qut.optString("F");
                str_qut7[i] = object_qut.optString("G");
                str_qut8[i] = object_qut.optString("H");
                str_qut9[i] = object_qut.optString("I");
                str_qut10[i] = object_qut.optString("J");
                str_qut11[i] = object_qut.optString("K");
                str_qut12[i] = object_qut.optString("L");
                str_qut13[i] = object_qut.optString("M");
                str_qut14[i] = object_qut.optString("N");
                str_qut15[i] = object_qut.optString("O");
            }

            for (int i=0; i<mul.length();i++){
                object_mul= mul.optJSONObject(i);
                str_mul1[i] = object_mul.optString("A");
                str_mul2[i] = object_mul.optString("B");
                str_mul3[i] = object_mul.optString("C");
                str_mul4[i] = object_mul.optString("D");
                str_mul5[i] = object_mul.optString("E");
                str_mul6[i] = object_mul.optString("F");
                str_mul7[i] = object_mul.optString("G");
                str_mul8[i] = object_mul.optString("H");
                str_mul9[i] = object_mul.optString("I");
                str_mul10[i] = object_mul.optString("J");
                str_mul11[i] = object_mul.optString("K");
                str_mul12[i] = object_mul.optString("L");
                str_mul13[i] = object_mul.optString("M");
                str_mul14[i] = object_mul.optString("N");
                str_mul15[i] = object_mul.optString("O");
            }
        } catch (JSONException e) {e.printStackTrace(); throw e;}
    }

    /**
     * Positions 0 to 5 select isb, khi, lhr, psh, qut and mul, in that order, which differs from
     * the order in which parseResult reads the groups. The entries of R.array.team_names must
     * follow this order for the grid to match the chosen label. Each choice builds a new
     * TeamAdapter over the existing arrays, and any other position leaves the grid unchanged.
     */
    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        Log.e("PSL_SPINNER","position: "+position);
        if(position==0) {
            gridview.setAdapter(null);
            gridview.setAdapter(new TeamAdapter(TeamActivity.this, str_isb1,str_isb2,str_isb3,str_isb4,str_isb5,str_isb6,str_isb7,str_isb8,str_isb9,str_isb10,str_isb11,str_isb12,str_isb13,str_isb14,str_isb15));
        }
        else if(position==1) {
            gridview.setAdapter(null);
            gridview.setAdapter(new TeamAdapter(TeamActivity.this, str_khi1,str_khi2,str_khi3,str_khi4,str_khi5,str_khi6,str_khi7,str_khi8,str_khi9,str_khi10,str_khi11,str_khi12,str_khi13,str_khi14,str_khi15));
        }
        else if(position==2) {
            gridview.setAdapter(null);
            gridview.setAdapter(new TeamAdapter(TeamActivity.this, str_lhr1,str_lhr2,str_lhr3,str_lhr4,str_lhr5,str_lhr6,str_lhr7,str_lhr8,str_lhr9,str_lhr10,str_lhr11,str_lhr12,str_lhr13,str_lhr14,str_lhr15));
        }
        else if(position==3) {
            gridview.setAdapter(null);
            gridview.setAdapter(new TeamAdapter(TeamActivity.this, str_psh1,str_psh2,str_psh3,str_psh4,str_psh5,str_psh6,str_psh7,str_psh8,str_psh9,str_psh10,str_psh11,str_psh12,str_psh13,str_psh14,str_psh15));
        }
        else if(position==4) {
            gridview.setAdapter(null);
            gridview.setAdapter(new TeamAdapter(TeamActivity.this, str_qut1,str_qut2,str_qut3,str_qut4,str_qut5,str_qut6,str_qut7,str_qut8,str_qut9,str_qut10,str_qut11,str_qut12,str_qut13,str_qut14,str_qut15));
        }
        else if(position==5){
            gridview.setAdapter(null);
            gridview.setAdapter(new TeamAdapter(TeamActivity.this, str_mul1,str_mul2,str_mul3,str_mul4,str_mul5,str_mul6,str_mul7,str_mul8,str_mul9,str_mul10,str_mul11,str_mul12,str_mul13,str_mul14,str_mul15));
        }
    }

    /**
     * Does nothing, so the grid keeps showing the last chosen team.
     */
    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }
}
