/*
 * Shows every past Lotto 649 draw returned by a web API as a scrolling list of cards, with an
 * AdMob banner. onCreate queues a Volley request for a JSON array, then sets up the RecyclerView
 * and the banner. When the response arrives, each array element becomes a Lotto649 with seven
 * numbers and a draw date. The draws go into the shared Lotto649Historiques list, and a new
 * RVAdapter over that list is attached. A loading dialog opened before the request is closed on
 * success, on parse failure and on network error; the last two also show the error message.
 * onDestroy cancels the request by the tag it was queued with.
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
import com.app.canadalotto.ModelesCanada.Lotto649;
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

public class Lotto649HistoricalActivity extends AppCompatActivity {

    private LinearLayout adContainer;
    AdView mAdView;

    RecyclerView recyclerView;
    private Lotto649 lotto649;
    /**
     * Holds the parsed draws; RVAdapter is given this same list object, so clearing or adding to
     * it changes what the adapter reports.
     */
    List<Lotto649> Lotto649Historiques;
    RVAdapter rva;
    /**
     * Endpoint expected to return a JSON array of draw objects; only callAPI_canada reads it.
     */
    private String API_URL_Canada = "http://lotto-results.example/loto_canada_api_V2/Api/getAllLotto649.php";
    /**
     * Assigned inside callAPI_canada rather than here, so onDestroy relies on callAPI_canada
     * having run during onCreate.
     */
    private RequestQueue requestQueue;




    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lotto649_historical);

        setTitle("Lotto 649 - Past Drawings");

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        Lotto649Historiques= new ArrayList<Lotto649>();
        // The request starts before recyclerView is looked up. This works because Volley delivers
        // the response on the main thread, which runs it only after onCreate has returned and
        // recyclerView is assigned.
        callAPI_canada();

        recyclerView = (RecyclerView)findViewById(R.id.rv);
        // Tells the RecyclerView that changes in adapter content do not alter its own size, so it
        // can skip remeasuring itself.
        recyclerView.setHasFixedSize(true);
        LinearLayoutManager llm = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(llm);

        adContainer =(LinearLayout) findViewById(R.id.adViewLayout);
        mAdView = (AdView) findViewById(R.id.adView);
        showBannerAdMob_canada();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Leaving the screen drops its pending request and ends the queue's threads.
        requestQueue.cancelAll(this);
        requestQueue.stop();
    }

    private void showBannerAdMob_canada() {
        mAdView.setVisibility(View.VISIBLE);
        // Initializes the Mobile Ads SDK with the id from resources before the ad request is built
        // and loaded.
        MobileAds.initialize(this, getResources().getString(R.string.banner_admob_id_canada));
        // Create an ad request.
        AdRequest adRequest = new AdRequest.Builder().build();

        mAdView.setAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(int errorCode) {
            }
        });
        // Start loading the ad in the background.
        mAdView.loadAd(adRequest);
    }

    /**
     * Alternative banner path: hides the AdMob view, adds a Facebook banner 90 dp high into
     * adContainer, then loads it.
     */
    private void showBannerFacebookAds() {
        mAdView.setVisibility(View.GONE);
        com.facebook.ads.AdView adView = new com.facebook.ads.AdView(Lotto649HistoricalActivity.this,getString(R.string.fb_ad_banner_id),AdSize.BANNER_HEIGHT_90);
        adContainer.addView(adView);
        adView.loadAd();
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // android.R.id.home is the up arrow enabled in onCreate; pressing it finishes this
        // activity.
        if (id == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Opens the loading dialog and builds a GET request for the JSON array. It then queues the
     * request on a freshly created RequestQueue; the outcome arrives in one of the two listeners
     * below.
     */
    private void callAPI_canada() {
        Message.showLoadingDialog("Loading, Please wait...",Lotto649HistoricalActivity.this);

        JsonArrayRequest jsArrayRequest = new JsonArrayRequest
                (API_URL_Canada, new Response.Listener<JSONArray>() {

                    @Override
                    public void onResponse(JSONArray response) {
                        try {
                            // Clearing first means a repeated response replaces the rows instead
                            // of appending to them.
                            Lotto649Historiques.clear();
                            for (int i=0;i<response.length();i++){
                                // A new object is built for each element, so list entries stay
                                // distinct although the field is reused. For example, an array of
                                // 3 objects yields 3 rows, and getItemCount then returns 3.
                                lotto649 = new Lotto649();
                                // getString throws a JSONException if a key is missing, which
                                // jumps to the catch block. Rows added before that remain in the
                                // list, but no adapter is attached.
                                lotto649.setN1(response.getJSONObject(i).getString("n1"));
                                lotto649.setN2(response.getJSONObject(i).getString("n2"));
                                lotto649.setN3(response.getJSONObject(i).getString("n3"));
                                lotto649.setN4(response.getJSONObject(i).getString("n4"));
                                lotto649.setN5(response.getJSONObject(i).getString("n5"));
                                lotto649.setN6(response.getJSONObject(i).getString("n6"));
                                lotto649.setN7(response.getJSONObject(i).getString("n7"));
                                lotto649.setTirage_du(response.getJSONObject(i).getString("tirage_du"));

                                Lotto649Historiques.add(lotto649);
                            }
                            // The adapter is created only after the whole array has parsed, and it
                            // wraps the list itself rather than a copy.
                            rva = new RVAdapter(Lotto649Historiques);
                            recyclerView.setAdapter(rva);
                            Message.closeDialog();


                        } catch (Exception e) {
                            Message.closeDialog();
                            Message.showErrorDialog(e.getMessage(),Lotto649HistoricalActivity.this);
                        }
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // Network or HTTP failure: the loading dialog must be closed here too,
                        // since no other path dismisses it.
                        Message.closeDialog();
                        Message.showErrorDialog(error.getMessage(), Lotto649HistoricalActivity.this);
                    }
                });

        requestQueue = Volley.newRequestQueue(this);
        // Tagging with the activity lets onDestroy's cancelAll(this) match this request.
        jsArrayRequest.setTag(this);
        requestQueue.add(jsArrayRequest);
    }

    public class RVAdapter extends  RecyclerView.Adapter<RVAdapter.AdapterViewHolder>{
        List<Lotto649> Lotto649HistoriqueList;
        RVAdapter(List<Lotto649> list){
            this.Lotto649HistoriqueList = list;
        }


        public class AdapterViewHolder extends RecyclerView.ViewHolder {
            CardView cv;
            TextView txtTirageDu;
            TextView txtN1;
            TextView txtN2;
            TextView txtN3;
            TextView txtN4;
            TextView txtN5;
            TextView txtN6;
            TextView txtN7;

            /**
             * Looks up the card's views once per holder, so each bind only sets text.
             */
            AdapterViewHolder(View itemView) {
                super(itemView);
                cv = (CardView)itemView.findViewById(R.id.cv);
                txtTirageDu = (TextView)itemView.findViewById(R.id.txt_tirage_du);
                txtN1 = (TextView) itemView.findViewById(R.id.txt_canada_n1);
                txtN2 = (TextView) itemView.findViewById(R.id.txt_canada_n2);
                txtN3 = (TextView) itemView.findViewById(R.id.txt_canada_n3);
                txtN4 = (TextView) itemView.findViewById(R.id.txt_canada_n4);
                txtN5 = (TextView) itemView.findViewById(R.id.txt_canada_n5);
                txtN6 = (TextView) itemView.findViewById(R.id.txt_canada_n6);
                txtN7 = (TextView) itemView.findViewById(R.id.txt_canada_n7);


            }
        }

        @Override
        public Lotto649HistoricalActivity.RVAdapter.AdapterViewHolder onCreateViewHolder(ViewGroup parent, int i) {

            // Inflated with attachToRoot false, so the parent supplies layout params and
            // RecyclerView attaches the view itself.
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.lotto_649_cardview_item_canada,parent,false);
            return new AdapterViewHolder(view);
        }

        @Override
        public void onBindViewHolder(Lotto649HistoricalActivity.RVAdapter.AdapterViewHolder holder, int i) {
            holder.txtTirageDu.setText(Lotto649HistoriqueList.get(i).getTirage_du());

            holder.txtN1.setText(Lotto649HistoriqueList.get(i).getN1());
            holder.txtN2.setText(Lotto649HistoriqueList.get(i).getN2());
            holder.txtN3.setText(Lotto649HistoriqueList.get(i).getN3());
            holder.txtN4.setText(Lotto649HistoriqueList.get(i).getN4());
            holder.txtN5.setText(Lotto649HistoriqueList.get(i).getN5());
            holder.txtN6.setText(Lotto649HistoriqueList.get(i).getN6());
            holder.txtN7.setText(Lotto649HistoriqueList.get(i).getN7());
        }

        @Override
        public int getItemCount() {
            return   Lotto649HistoriqueList.size();
        }

        @Override
        public void onAttachedToRecyclerView(RecyclerView recyclerView) {
            super.onAttachedToRecyclerView(recyclerView);
        }
    }
}
