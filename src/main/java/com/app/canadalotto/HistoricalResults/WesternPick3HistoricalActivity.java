/*
 * Shows the full list of past Pick 3 draws fetched from a remote JSON endpoint, with a banner ad
 * below. onCreate starts the request through callAPI_canada, which raises a blocking loading
 * dialog. When the JSON array arrives, each element becomes a WesternPick3 added to the shared
 * list, and a new RVAdapter over that list is set on the RecyclerView, which binds the draw date
 * and three numbers into card rows. Success and failure both close the loading dialog through
 * Message, and a failure then shows an error dialog. onDestroy cancels the tagged request and
 * stops the queue.
 */
package com.app.canadalotto.HistoricalResults;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.CardView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonArrayRequest;
import com.android.volley.toolbox.Volley;
import com.app.canadalotto.ModelesCanada.WesternPick3;
import com.app.canadalotto.OtherCanada.Message;
import com.app.canadalotto.R;
import com.facebook.ads.AdSize;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

public class WesternPick3HistoricalActivity extends AppCompatActivity {

    RecyclerView recyclerView;

    /**
     * Returns a JSON array whose objects carry the string fields n1, n2, n3 and tirage_du read in
     * callAPI_canada.
     */
    private String API_URL_Canada = "http://api-host.example/loto_canada_api_V2/Api/getAllWestern_Pick_3";
    private RequestQueue requestQueue;

    /**
     * Backing list for the adapter; the same instance is cleared and refilled on each response, so
     * the adapter sees the new rows through its reference.
     */
    List<WesternPick3> WesternPick3Historiques;

    RVAdapter rva;

    /**
     * Reassigned to a fresh object for each parsed row, so no two list entries share an instance.
     */
    private WesternPick3 westernPick3;

    private LinearLayout adContainer;
    AdView mAdView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_western_pick3_historical);
        setTitle("Pick 3 - Past Drawings");

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        WesternPick3Historiques = new ArrayList<>();

        // The request is sent before recyclerView is looked up, but Volley posts its callbacks to
        // the main thread, so onResponse cannot run until onCreate has returned and recyclerView
        // is set.
        callAPI_canada();

        recyclerView = (RecyclerView) findViewById(R.id.rv);
        recyclerView.setHasFixedSize(true);
        LinearLayoutManager llm = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(llm);

        adContainer = (LinearLayout)findViewById(R.id.adViewLayout);

        mAdView = (AdView)findViewById(R.id.adView);
        showBannerAdMob_canada();

    }

    /**
     * cancelAll(this) finds the request through the activity tag set in callAPI_canada, and the
     * queue exists because onCreate always calls that method.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Leaving the screen drops its pending request and ends the queue's threads.
        requestQueue.cancelAll(this);
        requestQueue.stop();
    }

    // METHOD SHOW ADMOB BANNER ADS
    private void showBannerAdMob_canada() {
        mAdView.setVisibility(View.VISIBLE);
        MobileAds.initialize(this,getResources().getString(R.string.banner_admob_id_canada));
        // Build the ad request.
        AdRequest adRequest = new AdRequest.Builder().build();
        // A failed AdMob load is ignored here, so the AdMob view stays visible with no ad in it.
        mAdView.setAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(int i) {
            }
        });
        mAdView.loadAd(adRequest);
    }

    // METHOD SHOW FACEBOOK BANNER ADS
    private void showBannerFacebookAds() {
        // Swaps the AdMob view out for a 90dp-high Facebook banner added to adContainer.
        mAdView.setVisibility(View.GONE);
        com.facebook.ads.AdView adView = new com.facebook.ads.AdView(this, getString(R.string.fb_ad_banner_id), AdSize.BANNER_HEIGHT_90);
        adContainer.addView(adView);
        adView.loadAd();
    }

    // CHILD - RECYCLER VIEW - ADAPTER - CODE [START]
    public class RVAdapter extends RecyclerView.Adapter<RVAdapter.AdapterViewHolder> {

        /**
         * Held by reference rather than copied, so getItemCount and binding read the list as it
         * currently stands.
         */
        List<WesternPick3> WesternPick3HistoriqueList;

        RVAdapter(List<WesternPick3> WesternPick3HistoriqueList) {
            this.WesternPick3HistoriqueList = WesternPick3HistoriqueList;
        }

        @Override
        public AdapterViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
            View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.western_pick3_cardview_item, viewGroup, false);
            return new AdapterViewHolder(v);
        }

        @Override
        public void onBindViewHolder(AdapterViewHolder viewHolder, int i) {

            // Position i indexes straight into the list; RecyclerView only asks for positions
            // below getItemCount.
            viewHolder.txtTirageDu.setText(WesternPick3HistoriqueList.get(i).getTirage_du());

            viewHolder.txtN1.setText(WesternPick3HistoriqueList.get(i).getN1());
            viewHolder.txtN2.setText(WesternPick3HistoriqueList.get(i).getN2());
            viewHolder.txtN3.setText(WesternPick3HistoriqueList.get(i).getN3());
        }

        @Override
        public void onAttachedToRecyclerView(RecyclerView recyclerView) {
            super.onAttachedToRecyclerView(recyclerView);
        }

        @Override
        public int getItemCount() {
            return WesternPick3HistoriqueList.size();
        }

        public class AdapterViewHolder extends RecyclerView.ViewHolder {

            CardView cv;
            TextView txtTirageDu;
            TextView txtN1;
            TextView txtN2;
            TextView txtN3;

            AdapterViewHolder(View itemView) {
                super(itemView);
                cv = (CardView)itemView.findViewById(R.id.cv);
                txtTirageDu = (TextView)itemView.findViewById(R.id.txt_tirage_du);
                txtN1 = (TextView)itemView.findViewById(R.id.txt_canada_n1);
                txtN2 = (TextView)itemView.findViewById(R.id.txt_canada_n2);
                txtN3 = (TextView)itemView.findViewById(R.id.txt_canada_n3);
            }
        }
    }
    // ADAPTER - CODE [END]
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The up arrow enabled in onCreate arrives as android.R.id.home and closes the screen;
        // other items get the default handling.
        if (id == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    // METHOD CALL API
    private void callAPI_canada() {
        // Uses Message's shared dialog slot, so the later closeDialog calls dismiss this dialog
        // only if no other Message dialog has been shown in the meantime.
        Message.showLoadingDialog("Loading, Please wait...",this);
        JsonArrayRequest jsonArrayRequest = new JsonArrayRequest(API_URL_Canada,
                new Response.Listener<JSONArray>() {
                    @Override
                    public void onResponse(JSONArray response) {
                        try {
                            // Emptying first keeps a repeated delivery from appending duplicate
                            // rows.
                            WesternPick3Historiques.clear();
                            for (int i = 0; i < response.length(); i++) {
                                westernPick3 = new WesternPick3();
                                // A missing key or a non-object element throws JSONException,
                                // which goes to the catch below before the adapter is set.
                                westernPick3.setN1(response.getJSONObject(i).getString("n1"));
                                westernPick3.setN2(response.getJSONObject(i).getString("n2"));
                                westernPick3.setN3(response.getJSONObject(i).getString("n3"));
                                westernPick3.setTirage_du(response.getJSONObject(i).getString("tirage_du"));
                                WesternPick3Historiques.add(westernPick3);
                            }
                            // Each response builds a fresh adapter that replaces any earlier one,
                            // rather than notifying an existing adapter of changes.
                            rva = new RVAdapter(WesternPick3Historiques);
                            recyclerView.setAdapter(rva);

                            Message.closeDialog();
                        } catch (Exception ex) {
                            Message.closeDialog();
                            Message.showErrorDialog(ex.getMessage(),WesternPick3HistoricalActivity.this);
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Message.closeDialog();
                Message.showErrorDialog(error.getMessage(),WesternPick3HistoricalActivity.this);
            }
        });
        requestQueue = Volley.newRequestQueue(this);
        // onDestroy's cancelAll(this) matches requests on this activity tag.
        jsonArrayRequest.setTag(this);
        requestQueue.add(jsonArrayRequest);
    }
}
